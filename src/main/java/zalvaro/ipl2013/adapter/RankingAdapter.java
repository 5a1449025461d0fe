/*
 * Lists rankings, each row with a number, a name and an image whose source depends on isTeam,
 * fixed at construction. For teams the image field names a flag loaded from app assets through
 * Common. For players it is spliced into a URL template and fetched with Picasso, which shows
 * noplayer while loading and on failure and passes the result through CircleTransform. Rows reuse
 * their views through a ViewHolder stored as the tag.
 */
package zalvaro.ipl2013.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.model.RankingResponse;
import zalvaro.ipl2013.utils.CircleTransform;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.WebService;

public class RankingAdapter extends BaseAdapter {

    Activity moContext;

    // Variables
    boolean isTeam = false;
    ArrayList<RankingResponse.Ranking> arrlstRanking;

    ViewHolder mHolder = null;

    public RankingAdapter(Activity context,
                          ArrayList<RankingResponse.Ranking> arrlstRanking, boolean isTeam) {

        moContext = context;

        // Store rankings
        this.arrlstRanking = arrlstRanking;

        this.isTeam = isTeam;

    }

    @Override
    public int getCount() {
        return arrlstRanking.size();
    }

    @Override
    public Object getItem(int position) {
        return arrlstRanking.get(position);
    }

    @Override
    public long getItemId(int position) {
        return arrlstRanking.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) moContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_ranking, null);

            mHolder = new ViewHolder();

            mHolder.txtNumber = (TextView) convertView
                    .findViewById(R.id.txtNumber);

            mHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);

            mHolder.ivRanking = (ImageView) convertView
                    .findViewById(R.id.ivRanking);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        RankingResponse.Ranking objRanking = (RankingResponse.Ranking) getItem(position);

        mHolder.txtNumber.setText(objRanking.getNumber());

        mHolder.txtName.setText(objRanking.getName());

        if (isTeam) {

            // country flag from assets
            String imageName = objRanking.getImage().replace("_.jpg", "");

            Common.loadFlagImageFromAssets(moContext,
                    imageName.toLowerCase(),
                    mHolder.ivRanking, null);

        } else {

            // The template from Common.cds(WebService.ipu()) contains "#player_img_name#", and
            // String.replace swaps every occurrence of it for the ranking's image value.
            String playerImageUrl = Common.cds(WebService.ipu());

            playerImageUrl = playerImageUrl.replace("#player_img_name#",
                    objRanking.getImage());

            // Calling into() on a recycled ImageView makes Picasso cancel that view's earlier
            // request, so a slow download cannot land in the wrong row, and the placeholder
            // replaces the old picture at once.
            Picasso.with(moContext).load(playerImageUrl)
                    .placeholder(R.drawable.noplayer)
                    .error(R.drawable.noplayer)
                    .transform(new CircleTransform())
                    .into(mHolder.ivRanking);

        }

        return convertView;
    }

    private class ViewHolder {

        // Text value

        public TextView txtNumber;
        public TextView txtName;
        // Image
        public ImageView ivRanking;

    }
}
