/*
 * Feeds a list of innings into list rows, one row per entry, each showing the batting team with
 * runs/wickets, the overs and the run rate. getView inflates item_score_inning only when no
 * recycled row is passed in, and keeps the row's three TextViews in a ViewHolder stored as the
 * view's tag, so a reused row skips the findViewById lookups. The constructor keeps the caller's
 * list itself rather than a copy, and every count, item and row is read from it on each call.
 */
package zalvaro.ipl2013.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.model.MiniScoreCardResponse;

public class MiniScoreInningsAdapter extends BaseAdapter {

	//Variables
	Context moContext; 
	ViewHolder mHolder=null;	
	ArrayList<MiniScoreCardResponse.Inning> arrlstInning;

	public MiniScoreInningsAdapter(Context context, ArrayList<MiniScoreCardResponse.Inning> arrlstInning) {
		
		moContext = context;

		//Store innings
		this.arrlstInning = arrlstInning;
	}

	@Override
	public int getCount() {
		
		return arrlstInning.size();
	}

	@Override
	public Object getItem(int position) {
		
		return arrlstInning.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// indexOf returns the index of the first element equal to this item, so the id matches
		// position unless an earlier entry is equal, in which case both rows get that earlier
		// index.
		return arrlstInning.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) moContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.item_score_inning,
					null);

			mHolder = new ViewHolder();

			mHolder.txtCountry = (TextView) convertView
					.findViewById(R.id.txtCountry);
			
			mHolder.txtOver = (TextView) convertView
					.findViewById(R.id.txtOver);
			
			mHolder.txtRR = (TextView) convertView
					.findViewById(R.id.txtRR);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		MiniScoreCardResponse.Inning objInning = (MiniScoreCardResponse.Inning) getItem(position);

		// Example: a team named X with 152 runs for 6 wickets shows as "X  152/6", with two spaces
		// before the score.
		mHolder.txtCountry.setText(objInning.getBat_team() + "  " + objInning.getRuns() + "/" + objInning.getWkt());
		
		mHolder.txtOver.setText("Ovs : " + objInning.getOvs());
		
		mHolder.txtRR.setText("RR : " + objInning.getRr());

		return convertView;
	}

	private class ViewHolder {

		public TextView txtCountry;
		public TextView txtOver;
		public TextView txtRR;
	}
}
