/*
 * Supplies series titles to a list or spinner widget from the given list of
 * SelectSeriesResponse.SelectSeries, reusing recycled row views through a holder stored in each
 * view's tag.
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
import zalvaro.ipl2013.model.SelectSeriesResponse;

public class SelectSeriesAdapter extends BaseAdapter {
	Context moContext;
	ArrayList<SelectSeriesResponse.SelectSeries> arrlstSelectSeries;
	ViewHolder mHolder = null;

	public SelectSeriesAdapter(Context context, ArrayList<SelectSeriesResponse.SelectSeries> arrSeries) {
		moContext = context;
		arrlstSelectSeries = arrSeries;
	}

	@Override
	public int getCount() {
		return arrlstSelectSeries.size();
	}

	@Override
	public Object getItem(int position) {
		return arrlstSelectSeries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first element equal to this one, so equal entries share an id: if
		// positions 1 and 3 hold equal series, position 3 gets id 1.
		return arrlstSelectSeries.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater loLayoutInflater = (LayoutInflater) moContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated only when no recycled view is given. Its holder is stored as the
		// tag, so the else branch can reuse the TextView already found.
		if (convertView == null) {
			convertView = loLayoutInflater.inflate(R.layout.item_select_series, null);
			mHolder = new ViewHolder();
			mHolder.moTvSeriesTitle = (TextView) convertView.findViewById(R.id.tvSeriesTitle);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		SelectSeriesResponse.SelectSeries loSeries = (SelectSeriesResponse.SelectSeries) getItem(position);
		mHolder.moTvSeriesTitle.setText(loSeries.getSeries_title());
		return convertView;
	}

	private class ViewHolder {
		public TextView moTvSeriesTitle;
	}

}
