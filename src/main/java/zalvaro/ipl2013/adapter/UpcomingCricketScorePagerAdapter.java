/*
 * Shows one upcoming match per ViewPager page. instantiateItem inflates item_cricket_score for the
 * position and fills date, time, match type, uppercase team short names, result and stadium. It
 * hides both score layouts, adds the page to the container and returns the page view itself as its
 * key. isViewFromObject and destroyItem rely on that key and cast it to LinearLayout, so the root
 * of item_cricket_score must be a LinearLayout or both throw ClassCastException.
 */
package zalvaro.ipl2013.adapter;

import android.content.Context;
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

public class UpcomingCricketScorePagerAdapter extends PagerAdapter
{
    private class ViewHolder
    {
        public TextView txtDate, txtTime, txtMatch;
        public ImageView ivFlag1, ivFlag2;
        public TextView txtCountry1, txtCountry2, txtScore1, txtScore2;
        public TextView txtOver1, txtOver2, txtInfo, txtPlace;
        LinearLayout layoutScore1, layoutScore2;
    }

    /**
     * Holds only the holder of the most recently built page; each page keeps its own holder as its
     * tag.
     */
    ViewHolder mHolder = null;

    /**
     * The caller's list itself; getCount reads its size on each call.
     */
    ArrayList<CricketScoreResponse.Upcoming> arrlstUpcomingScore;
    Context moContext;

    public UpcomingCricketScorePagerAdapter(Context context, ArrayList<CricketScoreResponse.Upcoming> arrlstUpcomingScore)
    {
        this.moContext = context;
        this.arrlstUpcomingScore = arrlstUpcomingScore;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    public int getCount() {
        return arrlstUpcomingScore.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) moContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout_* attributes are not applied; the page
        // joins the container only at addView below.
        View itemView = inflater.inflate(R.layout.item_cricket_score, null);
        mHolder = new ViewHolder();
        mHolder.txtDate = (TextView) itemView.findViewById(R.id.txtDate);
        mHolder.txtTime = (TextView) itemView.findViewById(R.id.txtTime);
        mHolder.txtMatch = (TextView) itemView.findViewById(R.id.txtMatch);
        mHolder.ivFlag1 = (ImageView) itemView.findViewById(R.id.ivFlag1);
        mHolder.ivFlag2 = (ImageView) itemView.findViewById(R.id.ivFlag2);
        mHolder.txtCountry1 = (TextView) itemView.findViewById(R.id.txtCountry1);
        mHolder.txtCountry2 = (TextView) itemView.findViewById(R.id.txtCountry2);
        mHolder.txtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
        mHolder.txtPlace = (TextView) itemView.findViewById(R.id.txtPlace);
        mHolder.layoutScore1 = (LinearLayout) itemView.findViewById(R.id.layoutScore1);
        mHolder.layoutScore2 = (LinearLayout) itemView.findViewById(R.id.layoutScore2);
        itemView.setTag(mHolder);

        CricketScoreResponse.Upcoming upcoming = arrlstUpcomingScore.get(position);

        mHolder.txtDate.setText(upcoming.getDate());
        mHolder.txtTime.setText(upcoming.getDay() + " " + upcoming.getTime());
        mHolder.txtMatch.setText(upcoming.getMatch_type());
        mHolder.layoutScore1.setVisibility(View.GONE);
        mHolder.layoutScore2.setVisibility(View.GONE);
        mHolder.txtCountry1.setText(upcoming.getTeam1_sname().toUpperCase());
        mHolder.txtCountry2.setText(upcoming.getTeam2_sname().toUpperCase());
        mHolder.txtInfo.setText(upcoming.getResult());
        mHolder.txtPlace.setText(upcoming.getStadium());

        // The page must be in the container before it is returned; destroyItem later removes this
        // same object.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison: a page matches only the exact view instantiateItem returned for it.
        return view == ((LinearLayout) object);
    }


}
