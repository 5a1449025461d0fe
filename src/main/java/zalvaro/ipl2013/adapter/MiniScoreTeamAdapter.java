/*
 * Feeds a list of teams into list rows, each row holding the team's name with a trailing colon and
 * its player text from item_score_team. A row is inflated only when none is recycled; its two
 * TextViews are kept in a ViewHolder set as the view's tag and read back on reuse. The constructor
 * keeps the caller's list by reference, so count, items and rows always reflect its current
 * contents.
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

public class MiniScoreTeamAdapter extends BaseAdapter {

	//Variables
	Context moContext; 
	ViewHolder mHolder=null;	
	ArrayList<MiniScoreCardResponse.Teams> arrlstTeams;

	public MiniScoreTeamAdapter(Context context, ArrayList<MiniScoreCardResponse.Teams> arrlstTeams) {
		
		moContext = context;

		//Store teams
		this.arrlstTeams = arrlstTeams;
	}

	@Override
	public int getCount() {
		
		return arrlstTeams.size();
	}

	@Override
	public Object getItem(int position) {
		
		return arrlstTeams.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The id is the index of the first equal element, so it equals position unless an earlier
		// entry is equal.
		return arrlstTeams.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) moContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.item_score_team,
					null);

			mHolder = new ViewHolder();

			mHolder.txtName = (TextView) convertView
					.findViewById(R.id.txtName);
			
			mHolder.txtPlayer = (TextView) convertView
					.findViewById(R.id.txtPlayer);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		MiniScoreCardResponse.Teams objTeam = (MiniScoreCardResponse.Teams) getItem(position);

		// A name "X" shows as "X:"; the player text is set exactly as returned.
		mHolder.txtName.setText(objTeam.getName() + ":");
		
		mHolder.txtPlayer.setText(objTeam.getPlayer());
		

		return convertView;
	}

	private class ViewHolder {

		public TextView txtName;
		public TextView txtPlayer;
	}

}
