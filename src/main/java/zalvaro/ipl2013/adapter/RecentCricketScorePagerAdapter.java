/*
 * Shows one finished match per page in a ViewPager, reusing the match row layout. instantiateItem
 * inflates the layout, fills it from the list entry at that position, adds it to the container and
 * returns the view itself as the page key. isViewFromObject then compares by identity, and
 * destroyItem removes that same view.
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

public class RecentCricketScorePagerAdapter extends PagerAdapter{

	/**
	 * Overwritten for each page created; each page's own holder is also kept as its view tag.
	 */
	ViewHolder mHolder=null;
	Context moContext;
	ArrayList<CricketScoreResponse.Past> arrlstRecentScore;

	public RecentCricketScorePagerAdapter(Context context,ArrayList<CricketScoreResponse.Past> arrlstRecentScore){
		this.moContext=context;
		this.arrlstRecentScore=arrlstRecentScore;
	}

	@Override
	public int getCount() {
		return arrlstRecentScore.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// The key is the LinearLayout root returned by instantiateItem, so identity with the view
		// decides the match.
		return view == ((LinearLayout) o);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((LinearLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view=null;
		LayoutInflater inflater=(LayoutInflater) moContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and added to the container explicitly below.
		view=inflater.inflate(R.layout.item_cricket_score, null);
		mHolder = new ViewHolder();
		mHolder.txtDate = (TextView) view.findViewById(R.id.txtDate);
		mHolder.txtTime = (TextView) view.findViewById(R.id.txtTime);
		mHolder.txtMatch = (TextView) view.findViewById(R.id.txtMatch);
		mHolder.ivFlag1 = (ImageView) view.findViewById(R.id.ivFlag1);
		mHolder.ivFlag2 = (ImageView) view.findViewById(R.id.ivFlag2);
		mHolder.txtCountry1 = (TextView) view.findViewById(R.id.txtCountry1);
		mHolder.txtCountry2 = (TextView) view.findViewById(R.id.txtCountry2);
		mHolder.txtInfo = (TextView) view.findViewById(R.id.txtInfo);
		mHolder.txtPlace = (TextView) view.findViewById(R.id.txtPlace);
		mHolder.layoutScore1 = (LinearLayout) view.findViewById(R.id.layoutScore1);
		mHolder.layoutScore2 = (LinearLayout) view.findViewById(R.id.layoutScore2);

		view.setTag(mHolder);

		final CricketScoreResponse.Past data = arrlstRecentScore.get(position);
		mHolder.txtDate.setText(data.getDate());


		mHolder.txtTime.setText(data.getDay() + " " + data.getTime());
		mHolder.txtMatch.setText(data.getMatch_type());
		// Only text is filled here; flags are not loaded and score rows stay hidden.
		mHolder.layoutScore1.setVisibility(View.GONE);
		mHolder.layoutScore2.setVisibility(View.GONE);
		mHolder.txtCountry1.setText(data.getTeam1_sname().toUpperCase());
		mHolder.txtCountry2.setText(data.getTeam2_sname().toUpperCase());
		mHolder.txtInfo.setText(data.getResult());
		mHolder.txtPlace.setText(data.getStadium());

		container.addView(view);
		return view;
	}



	private class ViewHolder {
		public TextView txtDate, txtTime, txtMatch, txtCountry1, txtCountry2, txtInfo, txtPlace, txtOver1, txtScore1, txtOver2, txtScore2;
		public ImageView ivFlag1, ivFlag2;
		LinearLayout layoutScore1, layoutScore2;
	}
}
