/*
 * Shows a list of apps, each row with a title, an HTML-rendered description and an icon, with the
 * install label hidden. Icons are cached on the device, keyed by app title. getView first asks
 * Common for a stored bitmap, and only when none is found does it have Picasso download the image
 * URL. The download callback then saves the bitmap that ended up in the ImageView under the title
 * held in that view's tag.
 */
package zalvaro.ipl2013.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.model.OurAppsResponse;
import zalvaro.ipl2013.utils.Common;

public class OurAppsAdapter extends BaseAdapter {

	Activity moContext;

	// Variables
	ArrayList<OurAppsResponse.OurApps> arrlstOurApps;

	ViewHolder mHolder = null;

	public OurAppsAdapter(Activity context,
			ArrayList<OurAppsResponse.OurApps> arrlstOurApps) {

		moContext = context;

		// Store apps
		this.arrlstOurApps = arrlstOurApps;

		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
	}

	@Override
	public int getCount() {
		return arrlstOurApps.size();
	}

	@Override
	public Object getItem(int position) {
		return arrlstOurApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return arrlstOurApps.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) moContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_ourapps, null);

			mHolder = new ViewHolder();

			mHolder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);

			mHolder.txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);

			mHolder.ivIcon = (ImageView) convertView
					.findViewById(R.id.ivIcon);

			mHolder.install = (TextView) convertView.findViewById(R.id.install);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		OurAppsResponse.OurApps objOurApps = (OurAppsResponse.OurApps) getItem(position);

		// Hidden on every bind, so a recycled row never shows it either.
		mHolder.install.setVisibility(View.GONE);

		mHolder.txtTitle.setText(objOurApps.getTitle());

		// The description carries HTML markup, which fromHtml turns into styled text.
		mHolder.txtDesc.setText(Html.fromHtml(objOurApps.getDesc()));

		// Loading Image
		mHolder.ivIcon.setTag(objOurApps.getTitle());

		Bitmap bitmapProfile = Common.loadImageFromStorage(moContext,
				objOurApps.getTitle());

		if (bitmapProfile != null) {
			// a download still pending for the row's previous app would replace this icon and
			// save its own under this title
			Picasso.with(moContext).cancelRequest(mHolder.ivIcon);
			mHolder.ivIcon.setImageBitmap(bitmapProfile);
		} else {

			// the row's own holder, since mHolder may point to another row when the load finishes
			final ViewHolder holder = mHolder;

			// A new into() on the same ImageView makes Picasso cancel that view's earlier request.
			// On failure ic_error is shown and onError does nothing, so nothing is saved and the
			// download is tried again the next time the row is bound.
			Picasso.with(moContext).load(objOurApps.getImg_url())
					.error(R.drawable.ic_error)
					.into(holder.ivIcon, new Callback() {

						@Override
						public void onSuccess() {

							try {

								// If the drawable is not a BitmapDrawable or saving throws, the
								// exception is caught and printed and the icon simply stays
								// uncached.
								Bitmap bitmap = ((BitmapDrawable) holder.ivIcon
										.getDrawable()).getBitmap();

								Common.saveImageToInternalStorage(moContext,
										bitmap, holder.ivIcon.getTag()
												.toString());

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError() {
						}
					});
		}

		return convertView;
	}

	private class ViewHolder {

		// Text value

		public TextView txtTitle;
		public TextView txtDesc;
		// Image
		public ImageView ivIcon;

		public TextView install;

	}
}
