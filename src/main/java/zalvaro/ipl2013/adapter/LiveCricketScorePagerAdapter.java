/*
 * Shows live score cards as ViewPager pages, one for each CricketScoreResponse.Live in the list.
 * instantiateItem inflates the score card layout, fills its text views and adds it to the
 * container. It returns the page view itself as the key object, so isViewFromObject can compare by
 * identity and destroyItem can remove that same view. getCount reads the list size directly, so a
 * list changed elsewhere needs notifyDataSetChanged before the pager reads it again.
 */
package zalvaro.ipl2013.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.model.CricketScoreResponse;

public class LiveCricketScorePagerAdapter extends PagerAdapter {
    ViewHolder mHolder = null;
    Context moContext;
    ArrayList<CricketScoreResponse.Live> arrlstLiveScore;

    public LiveCricketScorePagerAdapter(Context moContext, ArrayList<CricketScoreResponse.Live> arrlstLiveScore) {
        this.moContext = moContext;
        this.arrlstLiveScore = arrlstLiveScore;
    }

    /**
     * object is the view returned by instantiateItem. This cast requires the root of the score
     * card layout to be a LinearLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return arrlstLiveScore.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater myLayout = (LayoutInflater) moContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent skips the root's XML layout parameters; the view is
        // attached to the pager by addView below.
        View hView = myLayout.inflate(R.layout.item_cricket_score, null);

        // Each page gets a new holder, stored on its view as the tag. The mHolder field holds only
        // the most recently built one.
        mHolder = new ViewHolder();

        mHolder.txtDate = (TextView) hView.findViewById(R.id.txtDate);
        mHolder.txtTime = (TextView) hView.findViewById(R.id.txtTime);
        mHolder.txtMatch = (TextView) hView.findViewById(R.id.txtMatch);
        mHolder.txtScore1 = (TextView) hView.findViewById(R.id.txtScore1);
        mHolder.txtScore2 = (TextView) hView.findViewById(R.id.txtScore2);
        mHolder.txtOver1 = (TextView) hView.findViewById(R.id.txtOver1);
        mHolder.txtOver2 = (TextView) hView.findViewById(R.id.txtOver2);
        mHolder.ivFlag1 = (ImageView) hView.findViewById(R.id.ivFlag1);
        mHolder.ivFlag2 = (ImageView) hView.findViewById(R.id.ivFlag2);
        mHolder.txtCountry1 = (TextView) hView.findViewById(R.id.txtCountry1);
        mHolder.txtCountry2 = (TextView) hView.findViewById(R.id.txtCountry2);
        mHolder.txtInfo = (TextView) hView.findViewById(R.id.txtInfo);
        mHolder.txtPlace = (TextView) hView.findViewById(R.id.txtPlace);
        mHolder.layoutScore1 = (LinearLayout) hView.findViewById(R.id.layoutScore1);
        mHolder.layoutScore2 = (LinearLayout) hView.findViewById(R.id.layoutScore2);

        hView.setTag(mHolder);

        mHolder.txtDate.setText(arrlstLiveScore.get(position).getDate());
        mHolder.txtTime.setVisibility(View.INVISIBLE);
        mHolder.txtMatch.setGravity(Gravity.RIGHT);
        mHolder.txtMatch.setText(arrlstLiveScore.get(position).getMatch_type());
        // For example, R 145 and W 3 give 145/3, and an O of 18.2 gives 18.2 ovs on the next
        // lines.
        mHolder.txtScore1.setText(arrlstLiveScore.get(position).getInning1().getR() + "/" + arrlstLiveScore.get(position).getInning1().getW());
        mHolder.txtScore2.setText(arrlstLiveScore.get(position).getInning2().getR() + "/" + arrlstLiveScore.get(position).getInning2().getW());
        mHolder.txtOver1.setText(arrlstLiveScore.get(position).getInning1().getO() + " ovs");
        mHolder.txtOver2.setText(arrlstLiveScore.get(position).getInning2().getO() + " ovs");
        mHolder.txtCountry1.setText(arrlstLiveScore.get(position).getTeam1_sname().toUpperCase());
        mHolder.txtCountry2.setText(arrlstLiveScore.get(position).getTeam2_sname().toUpperCase());
        mHolder.txtInfo.setText(arrlstLiveScore.get(position).getResult());
        mHolder.txtPlace.setText(arrlstLiveScore.get(position).getStadium());

        container.addView(hView);
        return hView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key object and the page view are the same
        // instance. The cast needs a LinearLayout root, as in destroyItem.
        return view == ((LinearLayout) object);
    }

    private class ViewHolder {
        public TextView txtDate, txtTime, txtMatch, txtScore1, txtScore2, txtOver1, txtOver2, txtCountry1, txtCountry2,
                txtInfo, txtPlace;
        LinearLayout layoutScore1, layoutScore2;
        public ImageView ivFlag1, ivFlag2;
    }
}
