/*
 * Renders the entries of a MiniScoreCardResponse.Com list as rows of a BaseAdapter. getView reuses
 * convertView together with the holder stored in its tag. For each entry it shows the over label
 * when present, then a circular badge whose background, text color, text and size depend on the R
 * and E values, then an HTML description built from P, Ev and Txt. The badge rules are checked in
 * a fixed order, and the first branch that matches decides the look.
 */
package zalvaro.ipl2013.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.model.MiniScoreCardResponse;

public class MiniScoreComAdapter extends BaseAdapter {
    ViewHolder mHolder = null;
    Context moContext;
    ArrayList<MiniScoreCardResponse.Com> arrlstCom;


    public MiniScoreComAdapter(Context moContext, ArrayList<MiniScoreCardResponse.Com> arrlstCom) {
        this.moContext = moContext;
        this.arrlstCom = arrlstCom;
    }

    @Override
    public int getCount() {
        return arrlstCom.size();
    }

    @Override
    public Object getItem(int position) {

        return arrlstCom.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so the id equals the position unless an earlier
        // element is equal, in which case both rows share an id.
        return arrlstCom.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater myLayout = (LayoutInflater) moContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row is inflated only when there is no view to recycle. Every badge branch below sets
        // background, text color, text and size, so nothing from a recycled row carries over.
        if (convertView == null) {
            convertView = myLayout.inflate(R.layout.item_score_com, null);
            mHolder = new ViewHolder();
            mHolder.txtOver = (TextView) convertView.findViewById(R.id.txtOver);
            mHolder.txtComData = (TextView) convertView.findViewById(R.id.txtComData);
            mHolder.txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        MiniScoreCardResponse.Com obj = (MiniScoreCardResponse.Com) getItem(position);

        // The over label is taken out of the layout when Ov is null or empty.
        if (!TextUtils.isEmpty(obj.getOv())) {
            mHolder.txtOver.setVisibility(View.VISIBLE);
            mHolder.txtOver.setText(obj.getOv());
        } else {
            mHolder.txtOver.setVisibility(View.GONE);
        }
        // R must be non-null here. Runs of 4, 5 or 6 get the green badge. Only an R of 5 with a
        // non-empty E shows two lines, for example R 5 and E x give 5 above x at size 12; an R of
        // 4 or 6 always shows R alone at 16.
        if (obj.getR().equals("4") || obj.getR().equals("5") || obj.getR().equals("6")) {
            mHolder.txtComData.setBackgroundResource(R.drawable.bg_green_circle);
            mHolder.txtComData.setTextColor(moContext.getResources().getColor(R.color.white));
            if (!TextUtils.isEmpty(obj.getE()) && obj.getR().equals("5")) {
                mHolder.txtComData.setText(obj.getR() + "\n" + obj.getE());
                mHolder.txtComData.setTextSize(12);
            } else {
                mHolder.txtComData.setText(obj.getR());
                mHolder.txtComData.setTextSize(16);
            }

        } else if (obj.getE().equalsIgnoreCase("W")) {
            mHolder.txtComData.setBackgroundResource(R.drawable.bg_red_circle);
            mHolder.txtComData.setTextColor(moContext.getResources().getColor(R.color.white));
            mHolder.txtComData.setText(obj.getE());
            mHolder.txtComData.setTextSize(16);
        } else if (obj.getR().equalsIgnoreCase("0")) {
            mHolder.txtComData.setBackgroundResource(R.drawable.bg_gray_circle);
            mHolder.txtComData.setTextColor(moContext.getResources().getColor(R.color.white));
            if (!TextUtils.isEmpty(obj.getE())) {
                mHolder.txtComData.setText(obj.getR() + "\n" + obj.getE());
                mHolder.txtComData.setTextSize(12);
            } else {
                mHolder.txtComData.setText(obj.getR());
                mHolder.txtComData.setTextSize(16);
            }
        } else {
            // In every remaining case: both values present give a two-line sky badge, E alone
            // gives a sky badge at 16, and otherwise R is shown in black on a white bordered
            // badge.
            if (!TextUtils.isEmpty(obj.getE()) && !TextUtils.isEmpty(obj.getR())) {
                mHolder.txtComData.setText(obj.getR() + "\n" + obj.getE());
                mHolder.txtComData.setBackgroundResource(R.drawable.bg_sky_circle);
                mHolder.txtComData.setTextColor(moContext.getResources().getColor(R.color.white));
                mHolder.txtComData.setTextSize(12);
            } else if (!TextUtils.isEmpty(obj.getE()) && TextUtils.isEmpty(obj.getR())) {
                mHolder.txtComData.setText(obj.getE());
                mHolder.txtComData.setBackgroundResource(R.drawable.bg_sky_circle);
                mHolder.txtComData.setTextColor(moContext.getResources().getColor(R.color.white));
                mHolder.txtComData.setTextSize(16);
            } else {
                mHolder.txtComData.setText(obj.getR());
                mHolder.txtComData.setBackgroundResource(R.drawable.bg_white_border_circle);
                mHolder.txtComData.setTextColor(moContext.getResources().getColor(R.color.black));

                // Longer R text gets a smaller size: for example, an R of 10 is shown at 14 and an
                // R of 2 at 16.
                if (!TextUtils.isEmpty(obj.getR()) && obj.getR().length() > 1) {
                    mHolder.txtComData.setTextSize(14);
                } else {
                    mHolder.txtComData.setTextSize(16);
                }
            }
        }
        String txtBuilder = "";
        if (!TextUtils.isEmpty(obj.getTxt())) {
            // The result is P, then Ev in bold light red, then a line break and Txt in small type.
            // Without Txt the text ends after Ev. The color is inserted as the decimal int that
            // getColor returns.
            txtBuilder = obj.getP() + ", " + "<b><font color='" + moContext.getResources().getColor(R.color.light_red)
                    + "'>" + obj.getEv() + ",<br/> </font></b>"
                    + "<small>" + obj.getTxt() + "</small>";

        } else {
            txtBuilder = obj.getP() + ", " + "<b><font color='" + moContext.getResources().getColor(R.color.light_red)
                    + "'>" + obj.getEv() + "</font></b>";
        }
        // fromHtml turns the bold, font, line break and small tags into styled text for the
        // description view.
        mHolder.txtDesc.setText(Html.fromHtml(txtBuilder));
        return convertView;
    }

    private class ViewHolder {
        public TextView txtOver, txtComData, txtDesc;
    }
}
