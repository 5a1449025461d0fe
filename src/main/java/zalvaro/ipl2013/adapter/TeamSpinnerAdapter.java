/*
 * Backs a spinner of team names, each row showing the name and a flag looked up by the lowercased
 * name. getView builds the closed spinner view with white text, and getDropDownView builds the
 * list rows with black text. Both reuse recycled views through a holder kept in the view tag.
 */
package zalvaro.ipl2013.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.utils.Common;

public class TeamSpinnerAdapter extends BaseAdapter {
	Context moContext;
	List<String> arrlstTeam;
	ViewHolder mHolder = null;

	public TeamSpinnerAdapter(Context context, List<String> rowItem) {
		moContext = context;
		arrlstTeam = rowItem;
	}

	@Override
	public int getCount() {
		return arrlstTeam.size();
	}

	@Override
	public Object getItem(int position) {
		return arrlstTeam.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Duplicate names share the id of the first: in ["India", "Australia", "India"], position
		// 2 gets id 0.
		return arrlstTeam.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater loLayoutInflater = (LayoutInflater) moContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = loLayoutInflater.inflate(R.layout.item_team_spinner,
					null);
			mHolder = new ViewHolder();

			mHolder.txtTeamName = (TextView) convertView
					.findViewById(R.id.txtTeamName);
			// The text color is set only when the view is inflated; a reused view keeps the color
			// it was created with.
			mHolder.txtTeamName.setTextColor(moContext.getResources()
					.getColor(R.color.white));

			mHolder.ivTeamFlag = (ImageView) convertView
					.findViewById(R.id.ivTeamFlag);

			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.txtTeamName.setText(arrlstTeam.get(position));

		// Exact, case-sensitive match: only "All Teams" hides the flag. Both branches set
		// visibility because a recycled row may come from either case.
		if (arrlstTeam.get(position).equals("All Teams")) {
			mHolder.ivTeamFlag.setVisibility(View.GONE);
		} else {
			mHolder.ivTeamFlag.setVisibility(View.VISIBLE);
			// Locale.US keeps the lowercase key the same under any device locale, and no URL is
			// passed.
			Common.loadFlagImageFromAssets(moContext,
					arrlstTeam.get(position).toLowerCase(Locale.US), mHolder.ivTeamFlag,
					null);
		}

		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		LayoutInflater loLayoutInflater = (LayoutInflater) moContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = loLayoutInflater.inflate(R.layout.item_team_spinner,
					null);
			mHolder = new ViewHolder();

			mHolder.txtTeamName = (TextView) convertView
					.findViewById(R.id.txtTeamName);
			// Black text for the drop-down rows, against the white text of the closed view.
			mHolder.txtTeamName.setTextColor(moContext.getResources()
					.getColor(R.color.black));

			mHolder.ivTeamFlag = (ImageView) convertView
					.findViewById(R.id.ivTeamFlag);

			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.txtTeamName.setText(arrlstTeam.get(position));

		if (arrlstTeam.get(position).equals("All Teams")) {
			mHolder.ivTeamFlag.setVisibility(View.GONE);
		} else {
			mHolder.ivTeamFlag.setVisibility(View.VISIBLE);
			Common.loadFlagImageFromAssets(moContext,
					arrlstTeam.get(position).toLowerCase(Locale.US), mHolder.ivTeamFlag,
					null);
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView txtTeamName;
		public ImageView ivTeamFlag;
	}

}
