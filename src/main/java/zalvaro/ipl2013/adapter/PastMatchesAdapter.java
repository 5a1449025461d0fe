/*
 * Lists past matches, each row showing a heading, the non-empty score lines joined one per line,
 * and the result when there is one. The score loop walks getScores(), skips empty entries and
 * turns each "<br />" into a newline. The joined text decides both whether the score view shows
 * and whether the row's layout is enabled. Rows are inflated once and reused through a ViewHolder
 * kept as the view's tag, and the constructor keeps the caller's list and a series id.
 */
package zalvaro.ipl2013.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.model.PastMatchesResponse;

public class PastMatchesAdapter extends BaseAdapter {

	//Variables
	Context moContext; 
	ArrayList<PastMatchesResponse.PastMatches> arrlstPastMatches;

	ViewHolder mHolder=null;	
	String seriesId;
	
	public PastMatchesAdapter(Context context, ArrayList<PastMatchesResponse.PastMatches> arrlstPastMatches,String seriesId) {
		
		moContext = context;

		//Store past matches
		this.arrlstPastMatches = arrlstPastMatches;
		
		this.seriesId = seriesId;
	}

	@Override
	public int getCount() {
		
		return arrlstPastMatches.size();
	}

	@Override
	public Object getItem(int position) {
		
		return arrlstPastMatches.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return arrlstPastMatches.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) moContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.item_past_matches,
					null);

			mHolder = new ViewHolder();

			mHolder.txtHeading = (TextView) convertView
					.findViewById(R.id.txtHeading);
			
			mHolder.txtScore = (TextView) convertView
					.findViewById(R.id.txtScore);
			
			mHolder.txtResult = (TextView) convertView
					.findViewById(R.id.txtResult);
			
			mHolder.txtScoreCard = (TextView) convertView
					.findViewById(R.id.txtScoreCard);
			
			mHolder.layoutPastMatch = (LinearLayout) convertView
					.findViewById(R.id.layoutPastMatch);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		PastMatchesResponse.PastMatches objPastMatches = (PastMatchesResponse.PastMatches) getItem(position);

		mHolder.txtHeading.setText(objPastMatches.getHeading());
		
		// Example: scores ["", "A 150/4<br />20 ov", "B 140/8"] skip the empty entry, and
		// isScoreAdded adds a newline only between kept entries, giving "A 150/4\n20 ov\nB 140/8"
		// with no leading newline.
		String scoreText = "";
		Boolean isScoreAdded = false;
		
		for(int i=0;i<objPastMatches.getScores().size();i++){
			
			if(!TextUtils.isEmpty(objPastMatches.getScores().get(i))){
				
				if(isScoreAdded){
					scoreText += "\n" + objPastMatches.getScores().get(i).replace("<br />", "\n");
				}else{
					scoreText += objPastMatches.getScores().get(i).replace("<br />", "\n");
					isScoreAdded = true;
				}
				
			}
		}
		// Both branches set visibility and enabled state, because a recycled row otherwise keeps
		// whatever the previous match left. A match with no score text gets a disabled row layout.
		if(!TextUtils.isEmpty(scoreText)){
			mHolder.txtScore.setVisibility(View.VISIBLE);
			mHolder.txtScore.setText(scoreText);
			
			mHolder.layoutPastMatch.setEnabled(true);
		}else{
			mHolder.txtScore.setVisibility(View.GONE);
			
			mHolder.layoutPastMatch.setEnabled(false);
		}
		
		// TextUtils.isEmpty treats null and "" alike, so a missing result hides the view too, and
		// a reused row shows it again when a result exists.
		if(!TextUtils.isEmpty(objPastMatches.getResult())){
			mHolder.txtResult.setVisibility(View.VISIBLE);
			mHolder.txtResult.setText(objPastMatches.getResult());
		}else{
			mHolder.txtResult.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private class ViewHolder {

		public TextView txtHeading;
		public TextView txtScore;
		public TextView txtResult;
		public TextView txtScoreCard;
		LinearLayout layoutPastMatch;
	}

}
