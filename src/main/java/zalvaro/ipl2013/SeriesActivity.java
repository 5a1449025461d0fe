/*
 * Shows a list of series split into three sections (ongoing, upcoming and recent), chosen by each
 * series' category number 1, 2 or 3. onCreate sets up the banner ad and calls setViews. setViews
 * wires the row clicks, draws any cached JSON from select_series.txt at once, and then asks the
 * server for fresh data through Retrofit. Both the cached and the network JSON pass through
 * setData, which parses the data, refills the three shared lists, deletes stored folders of series
 * the server no longer returns, and shows each list or its no-record message. Network or parse
 * failures raise a single connection dialog kept in alertDialogInternet, whose buttons close the
 * screen or reload.
 */
package zalvaro.ipl2013;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import zalvaro.ipl2013.adapter.SelectSeriesAdapter;
import zalvaro.ipl2013.business.SelectSeriesManager;
import zalvaro.ipl2013.model.SelectSeriesResponse;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.RateUs;
import zalvaro.ipl2013.utils.WebService;

public class SeriesActivity extends AppCompatActivity implements View.OnClickListener {

	TextView txtTitle;
	LinearLayout layoutBack;
	TextView txtOngoing, txtRecent, txtUpcoming;
	ListView lvRecent, lvUpcoming, lvOngoing;
	ScrollView svMain;
	/**
	 * The three category lists are shared by setData, the row click handlers and the close buttons
	 * of the error dialogs; each list backs the adapter of its ListView once data arrives.
	 */
	ArrayList<SelectSeriesResponse.SelectSeries> arrlstOngoing;
	ArrayList<SelectSeriesResponse.SelectSeries> arrlstUpcoming;
	ArrayList<SelectSeriesResponse.SelectSeries> arrlstRecent;
	CustomProgressBarHandler progress;
	/**
	 * Holds the most recent connection-error dialog, so that a new error can dismiss the old
	 * dialog before showing its own and only one is on screen.
	 */
	public AlertDialog alertDialogInternet;

	private AdView adView;
	private FrameLayout adContainerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_series);

		adContainerView = (FrameLayout) findViewById(R.id.adContaineView);
		// The completion listener is empty, and the banner request below is sent without waiting
		// for initialization to finish.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		setViews();
		RateUs.app_launched(this);

		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.setCurrentScreen(this, "Select Series ", "Screen");
		// Screen tracking through Analytics_Activity happens only when its instance exists;
		// otherwise it is skipped.
		if (Analytics_Activity.getInstance() != null)
			Analytics_Activity.getInstance().trackScreenView("Select Series");


		// The banner is built in code and added to the FrameLayout from the layout. loadBanner
		// sets its size and starts the request, and the listener that follows only logs load
		// results.
		adView = new AdView(SeriesActivity.this);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		adContainerView.addView(adView);
		loadBanner();
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				super.onAdFailedToLoad(adError);
				Log.d("mmmm", "Fail to load , error code = " + adError);

			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				Log.d("mmmm", "banner loaded");
			}
		});
	}

	private void setViews() {
		layoutBack = (LinearLayout) findViewById(R.id.layoutBack);
		layoutBack.setOnClickListener(this);

		txtTitle = (TextView) findViewById(R.id.tvTitle);
		txtTitle.setText(getResources().getString(R.string.series));

		txtOngoing = (TextView) findViewById(R.id.txtOngoing);
		txtUpcoming = (TextView) findViewById(R.id.txtUpcoming);
		txtRecent = (TextView) findViewById(R.id.txtRecent);

		lvOngoing = (ListView) findViewById(R.id.lvOngoing);
		lvUpcoming = (ListView) findViewById(R.id.lvUpcoming);
		lvRecent = (ListView) findViewById(R.id.lvRecent);
		// The lists start hidden and become visible only when setData finds entries for them, so
		// an empty section never shows a blank list.
		lvOngoing.setVisibility(View.GONE);
		lvUpcoming.setVisibility(View.GONE);
		lvRecent.setVisibility(View.GONE);

		arrlstOngoing = new ArrayList<>();
		arrlstUpcoming = new ArrayList<>();
		arrlstRecent = new ArrayList<>();

		lvOngoing.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, final View v, final int position, long id) {
				// The row fades in for 300 ms, and the next screen opens after the same 300 ms
				// delay so the animation can play first.
				YoYo.with(Techniques.FadeIn).duration(300).playOn(v);


				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// The size and null checks are inside a try, so a position the list no
							// longer holds is caught and printed instead of crashing; the extras
							// pass the series id, the fixed category label and the title to
							// SeriesMenuActivity.
							if (arrlstOngoing.size() > 0) {
								if (arrlstOngoing.get(position) != null) {
									Intent i = new Intent(SeriesActivity.this, SeriesMenuActivity.class);
									i.putExtra("SeriesId", arrlstOngoing.get(position).getSeries_id());
									i.putExtra("seriesCategory", "ongoing");
									i.putExtra("seriesName", arrlstOngoing.get(position).getSeries_title());
									startActivity(i);
								}
							}


						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 300);


			}
		});

		lvUpcoming.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, final View v, final int position, long id) {
				YoYo.with(Techniques.FadeIn).duration(300).playOn(v);
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// Same flow as the ongoing list, but it reads arrlstUpcoming and sends
							// the category label "upcoming".
							if (arrlstUpcoming.size() > 0) {
								if (arrlstUpcoming.get(position) != null) {
									Intent i = new Intent(SeriesActivity.this, SeriesMenuActivity.class);
									i.putExtra("SeriesId", arrlstUpcoming.get(position).getSeries_id());
									i.putExtra("seriesCategory", "upcoming");
									i.putExtra("seriesName", arrlstUpcoming.get(position).getSeries_title());
									startActivity(i);
								}
							}


						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 300);
			}
		});

		lvRecent.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, final View v,
									final int position, long id) {
				YoYo.with(Techniques.FadeIn).duration(300).playOn(v);
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// Same flow again, using arrlstRecent and the label "recent".
							if (arrlstRecent.size() > 0) {
								if (arrlstRecent.get(position) != null) {
									Intent i = new Intent(SeriesActivity.this, SeriesMenuActivity.class);
									i.putExtra("SeriesId", arrlstRecent.get(position).getSeries_id());
									i.putExtra("seriesCategory", "recent");
									i.putExtra("seriesName", arrlstRecent.get(position).getSeries_title());
									startActivity(i);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 300);

			}
		});


		// Cached JSON from the last successful download is drawn before the network call, so the
		// screen has content at once. setData is given true so that a bad cache raises no
		// connection dialog.
		String jsonData = Common.readFromFile(getApplicationContext(), "select_series.txt");

		if (!TextUtils.isEmpty(jsonData)) {
			setData(jsonData, true);
		}

		// Runs after the cache render, so progress is still unset during that first setData call;
		// the network result then replaces the cached lists.
		getSelectSeries();


	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layoutBack) {
			finish();
		}
	}

	private void getSelectSeries() {
		try {
			// Each call, including every reload, replaces the progress field with a new dialog,
			// and that is the one setData and the failure path later hide.
			progress = new CustomProgressBarHandler(SeriesActivity.this);
			progress.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		/**
		 * Create an instance of ApiInterface.
		 */
		ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

		// The argument for getData is built by passing WebService.ssu() through Common.cds; the
		// request runs asynchronously and its callbacks run later.
		String kk = Common.cds(WebService.ssu());

		Call<ResponseBody> listCall = apiService.getData(kk);

		listCall.enqueue(new retrofit2.Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					if (response.body() != null) {
						// The body is read into a string only once, and that same string is used
						// both to render the data and to write the cache.
						String jsonData = response.body().string();
						// setData runs before the cache is overwritten, so its stale-folder check
						// compares the new list against the previous download; swapping these two
						// lines would make it compare the data with itself and delete nothing.
						setData(jsonData, false);
						Common.writeToFile(getApplicationContext(), "select_series.txt", jsonData);
					} else {
						// With no body, an empty string goes to the parser, and setData acts on
						// whatever response code it returns.
						setData("", false);
					}

				} catch (Exception e) {
					if (!isFinishing()) {
						Common.hideProgressDialog(progress);
					}
					e.printStackTrace();
					// A body that cannot be read or parsed fails like the request itself: the
					// dialog offers close or reload.
					onFailure(call, e);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (!isFinishing()) {
					Common.hideProgressDialog(progress);
					try {
						// Any dialog still showing is dismissed first, so a repeated failure does
						// not stack dialogs.
						if (alertDialogInternet != null && alertDialogInternet.isShowing())
							alertDialogInternet.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						alertDialogInternet = new AlertDialog.Builder(SeriesActivity.this)
								.setMessage(getString(R.string.CONNECTION_ERROR_MSG))
								.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										// Close shuts the screen only when all three lists are
										// empty, meaning nothing from cache or network is shown;
										// otherwise it just dismisses and leaves the current data
										// on screen.
										if (arrlstOngoing.size() <= 0 && arrlstUpcoming.size() <= 0 && arrlstRecent.size() <= 0) {
											dialog.cancel();
											finish();
										} else {
											dialog.cancel();
										}

									}
								}).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// Reload runs the whole request again, with a new progress
										// dialog and new callbacks.
										getSelectSeries();
										dialog.cancel();
									}
								})
								.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});


	}

	private void setData(String jsonData, boolean readFromFile) {
		// setData parses first, then hides the progress dialog on both the cache and network
		// paths; the isFinishing check avoids touching the dialog while the activity is closing.
		SelectSeriesResponse response = new SelectSeriesManager(SeriesActivity.this).parseGetSelectSeries(jsonData);
		if (!isFinishing()) {
			Common.hideProgressDialog(progress);
		}

		TextView tvOngoingMessage = (TextView) findViewById(R.id.tvDisplayMessageOngoing);
		TextView tvUpcomingMessage = (TextView) findViewById(R.id.tvDisplayMessageUpcoming);
		TextView tvRecentMessage = (TextView) findViewById(R.id.tvDisplayMessageRecent);
		// Codes 0 to 3 each have a branch; any other code changes nothing on screen.
		switch (response.getResponseCode()) {
			case 0:
				// Code 0 raises the connection dialog only for network data; a cache that fails to
				// parse at startup is ignored silently, since the network request follows anyway.
				if (!readFromFile) {
					if (!isFinishing()) {
						try {
							if (alertDialogInternet != null && alertDialogInternet.isShowing())
								alertDialogInternet.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							alertDialogInternet = new AlertDialog.Builder(SeriesActivity.this)
									.setMessage(getString(R.string.CONNECTION_ERROR_MSG))
									.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											// The buttons work as in onFailure: close finishes
											// only when no series is shown, and reload restarts
											// getSelectSeries.
											if (arrlstOngoing.size() <= 0 && arrlstUpcoming.size() <= 0 && arrlstRecent.size() <= 0) {
												dialog.cancel();
												finish();
											} else {
												dialog.cancel();
											}

										}
									}).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											getSelectSeries();
											dialog.cancel();
										}
									})
									.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 1:
				// The lists are cleared first because setData can run twice, once for the cache
				// and once for the network; without this, every series would appear twice.
				arrlstOngoing.clear();
				arrlstUpcoming.clear();
				arrlstRecent.clear();
				// Each series goes into at most one list by category: 1 to ongoing, 2 to upcoming,
				// 3 to recent. Any other category is dropped from the screen.
				for (int i = 0; i < response.getArrlstSelectSeries().size(); i++) {
					if (response.getArrlstSelectSeries().get(i).getCategory() == 1)
						arrlstOngoing.add(response.getArrlstSelectSeries().get(i));
					if (response.getArrlstSelectSeries().get(i).getCategory() == 2)
						arrlstUpcoming.add(response.getArrlstSelectSeries().get(i));
					if (response.getArrlstSelectSeries().get(i).getCategory() == 3)
						arrlstRecent.add(response.getArrlstSelectSeries().get(i));
				}

				// The stored file is parsed again to find series that have disappeared. On the
				// network path it still holds the previous download; on the cache path it is the
				// same data, so nothing is removed.
				String data = Common.readFromFile(getApplicationContext(), "select_series.txt");
				SelectSeriesManager selectSeriesManager = new SelectSeriesManager(getApplicationContext());
				SelectSeriesResponse storedMatchSeriesResponse = selectSeriesManager.parseGetSelectSeries(data);
				if (storedMatchSeriesResponse != null && storedMatchSeriesResponse.getArrlstSelectSeries() != null) {
					List<SelectSeriesResponse.SelectSeries> nonAvailableArrayList = new ArrayList<>();
					// For each stored series, the new list is scanned for an equal series id. For
					// example, stored A and B against new A and C marks only B, whose folder is
					// removed below.
					for (int i = 0; i < storedMatchSeriesResponse.getArrlstSelectSeries().size(); i++) {
						boolean isSelectSeriesAvailable = false;
						for (int j = 0; j < response.getArrlstSelectSeries().size(); j++) {
							if (storedMatchSeriesResponse.getArrlstSelectSeries().get(i).getSeries_id().equals(response.getArrlstSelectSeries().get(j).getSeries_id())) {
								isSelectSeriesAvailable = true;
								break;
							}
						}
						if (!isSelectSeriesAvailable) {
							nonAvailableArrayList.add(storedMatchSeriesResponse.getArrlstSelectSeries().get(i));
						}
					}
					if (nonAvailableArrayList.size() > 0) {
						for (int i = 0; i < nonAvailableArrayList.size(); i++) {
							// Folders are keyed by series id, so only the data of dropped series
							// is deleted; series that are still present keep theirs.
							Common.removeFolder(getApplicationContext(), nonAvailableArrayList.get(i).getSeries_id());
						}
					}
				}
				txtOngoing.setVisibility(View.VISIBLE);
				txtUpcoming.setVisibility(View.VISIBLE);
				txtRecent.setVisibility(View.VISIBLE);


				// Each section either gets a new adapter over its list and a height worked out by
				// Common.setListViewHeightBasedOnChildren, or hides the list and shows the
				// no-record text. Exceptions here are printed and leave the section as it was.
				try {
					if (arrlstOngoing != null && arrlstOngoing.size() > 0) {
						lvOngoing.setVisibility(View.VISIBLE);
						tvOngoingMessage.setVisibility(View.GONE);
						SelectSeriesAdapter customAdapter = new SelectSeriesAdapter(SeriesActivity.this, arrlstOngoing);
						lvOngoing.setAdapter(customAdapter);
						Common.setListViewHeightBasedOnChildren(lvOngoing);

					} else {
						lvOngoing.setVisibility(View.GONE);
						tvOngoingMessage.setText(getString(R.string.no_record_found));
						tvOngoingMessage.setVisibility(View.VISIBLE);
					}

					if (arrlstUpcoming != null && arrlstUpcoming.size() > 0) {
						lvUpcoming.setVisibility(View.VISIBLE);
						tvUpcomingMessage.setVisibility(View.GONE);
						SelectSeriesAdapter customAdapter = new SelectSeriesAdapter(SeriesActivity.this, arrlstUpcoming);
						lvUpcoming.setAdapter(customAdapter);
						Common.setListViewHeightBasedOnChildren(lvUpcoming);

					} else {
						lvUpcoming.setVisibility(View.GONE);
						tvUpcomingMessage.setText(getString(R.string.no_record_found));
						tvUpcomingMessage.setVisibility(View.VISIBLE);
					}

					if (arrlstRecent != null && arrlstRecent.size() > 0) {
						lvRecent.setVisibility(View.VISIBLE);
						tvRecentMessage.setVisibility(View.GONE);
						SelectSeriesAdapter customAdapter = new SelectSeriesAdapter(SeriesActivity.this, arrlstRecent);
						lvRecent.setAdapter(customAdapter);
						Common.setListViewHeightBasedOnChildren(lvRecent);

					} else {
						lvRecent.setVisibility(View.GONE);
						tvRecentMessage.setText(getString(R.string.no_record_found));
						tvRecentMessage.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// Code 2 is handed to Common.invalidResponseError; the lists and views are left as
				// they are.
				Common.invalidResponseError(SeriesActivity.this);
				break;
			case 3:

				// Code 3 keeps all three headings visible but hides every list and shows the
				// no-record message in each section.
				txtOngoing.setVisibility(View.VISIBLE);
				txtUpcoming.setVisibility(View.VISIBLE);
				txtRecent.setVisibility(View.VISIBLE);
				lvOngoing.setVisibility(View.GONE);
				lvUpcoming.setVisibility(View.GONE);
				lvRecent.setVisibility(View.GONE);
				tvOngoingMessage.setText(getString(R.string.no_record_found));
				tvOngoingMessage.setVisibility(View.VISIBLE);
				tvUpcomingMessage.setText(getString(R.string.no_record_found));
				tvUpcomingMessage.setVisibility(View.VISIBLE);
				tvRecentMessage.setText(getString(R.string.no_record_found));
				tvRecentMessage.setVisibility(View.VISIBLE);
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Asks the runtime for a garbage collection after the activity is torn down; any
			// exception is printed.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the series through SelectSeriesManager.getSelectSeries on a background thread and
	 * renders the result on the main thread. It keeps its own progress dialog field, which hides
	 * the activity's field of the same name.
	 */
	private class SelectSeriesAsync extends AsyncTask<String, Void, SelectSeriesResponse> {


		private CustomProgressBarHandler progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progress = new CustomProgressBarHandler(SeriesActivity.this);
				progress.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected SelectSeriesResponse doInBackground(final String... param) {
			// The whole fetch runs here, off the main thread; the views are touched only in
			// onPostExecute.
			return new SelectSeriesManager(SeriesActivity.this).getSelectSeries();
		}

		@Override
		protected void onPostExecute(SelectSeriesResponse response) {

			super.onPostExecute(response);

			Common.hideProgressDialog(progress);

			TextView tvOngoingMessage = (TextView) findViewById(R.id.tvDisplayMessageOngoing);
			TextView tvUpcomingMessage = (TextView) findViewById(R.id.tvDisplayMessageUpcoming);
			TextView tvRecentMessage = (TextView) findViewById(R.id.tvDisplayMessageRecent);


			// Unlike setData, this code 0 dialog always finishes the screen on close. Reload
			// starts a new task instance, since an AsyncTask instance can run only once.
			switch (response.getResponseCode()) {
				case 0:
					try {
						if (alertDialogInternet != null && alertDialogInternet.isShowing())
							alertDialogInternet.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						alertDialogInternet = new AlertDialog.Builder(SeriesActivity.this)
								.setMessage(getString(R.string.CONNECTION_ERROR_MSG))
								.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
										finish();
									}
								}).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										SelectSeriesAsync loadSelectSeries = new SelectSeriesAsync();
										loadSelectSeries.execute();
										dialog.cancel();
									}
								})
								.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:
					// This branch adds to the lists without clearing them first, then runs the
					// same stale-folder cleanup and section rendering as setData. It does not
					// write the cache.
					for (int i = 0; i < response.getArrlstSelectSeries().size(); i++) {
						if (response.getArrlstSelectSeries().get(i).getCategory() == 1)
							arrlstOngoing.add(response.getArrlstSelectSeries().get(i));
						if (response.getArrlstSelectSeries().get(i).getCategory() == 2)
							arrlstUpcoming.add(response.getArrlstSelectSeries().get(i));
						if (response.getArrlstSelectSeries().get(i).getCategory() == 3)
							arrlstRecent.add(response.getArrlstSelectSeries().get(i));
					}

					String data = Common.readFromFile(getApplicationContext(), "select_series.txt");
					SelectSeriesManager selectSeriesManager = new SelectSeriesManager(getApplicationContext());
					SelectSeriesResponse storedMatchSeriesResponse = selectSeriesManager.parseGetSelectSeries(data);
					if (storedMatchSeriesResponse != null && storedMatchSeriesResponse.getArrlstSelectSeries() != null) {
						List<SelectSeriesResponse.SelectSeries> nonAvailableArrayList = new ArrayList<>();
						for (int i = 0; i < storedMatchSeriesResponse.getArrlstSelectSeries().size(); i++) {
							boolean isSelectSeriesAvailable = false;
							for (int j = 0; j < response.getArrlstSelectSeries().size(); j++) {
								if (storedMatchSeriesResponse.getArrlstSelectSeries().get(i).getSeries_id().equals(response.getArrlstSelectSeries().get(j).getSeries_id())) {
									isSelectSeriesAvailable = true;
									break;
								}
							}
							if (!isSelectSeriesAvailable) {
								nonAvailableArrayList.add(storedMatchSeriesResponse.getArrlstSelectSeries().get(i));
							}
						}
						if (nonAvailableArrayList.size() > 0) {
							for (int i = 0; i < nonAvailableArrayList.size(); i++) {
								Common.removeFolder(getApplicationContext(), nonAvailableArrayList.get(i).getSeries_id());
							}
						}
					}
					txtOngoing.setVisibility(View.VISIBLE);
					txtUpcoming.setVisibility(View.VISIBLE);
					txtRecent.setVisibility(View.VISIBLE);


					if (arrlstOngoing.size() > 0) {
						lvOngoing.setVisibility(View.VISIBLE);
						tvOngoingMessage.setVisibility(View.GONE);
						SelectSeriesAdapter customAdapter = new SelectSeriesAdapter(SeriesActivity.this, arrlstOngoing);
						lvOngoing.setAdapter(customAdapter);
						Common.setListViewHeightBasedOnChildren(lvOngoing);

					} else {
						lvOngoing.setVisibility(View.GONE);
						tvOngoingMessage.setText(getString(R.string.no_record_found));
						tvOngoingMessage.setVisibility(View.VISIBLE);
					}
					if (arrlstUpcoming.size() > 0) {
						lvUpcoming.setVisibility(View.VISIBLE);
						tvUpcomingMessage.setVisibility(View.GONE);
						SelectSeriesAdapter customAdapter = new SelectSeriesAdapter(SeriesActivity.this, arrlstUpcoming);
						lvUpcoming.setAdapter(customAdapter);
						Common.setListViewHeightBasedOnChildren(lvUpcoming);

					} else {
						lvUpcoming.setVisibility(View.GONE);
						tvUpcomingMessage.setText(getString(R.string.no_record_found));
						tvUpcomingMessage.setVisibility(View.VISIBLE);
					}
					if (arrlstRecent.size() > 0) {
						lvRecent.setVisibility(View.VISIBLE);
						tvRecentMessage.setVisibility(View.GONE);
						SelectSeriesAdapter customAdapter = new SelectSeriesAdapter(SeriesActivity.this, arrlstRecent);
						lvRecent.setAdapter(customAdapter);
						Common.setListViewHeightBasedOnChildren(lvRecent);

					} else {
						lvRecent.setVisibility(View.GONE);
						tvRecentMessage.setText(getString(R.string.no_record_found));
						tvRecentMessage.setVisibility(View.VISIBLE);
					}

					break;
				case 2:
					Common.invalidResponseError(SeriesActivity.this);
					break;
				case 3:
					txtOngoing.setVisibility(View.VISIBLE);
					txtUpcoming.setVisibility(View.VISIBLE);
					txtRecent.setVisibility(View.VISIBLE);
					lvOngoing.setVisibility(View.GONE);
					lvUpcoming.setVisibility(View.GONE);
					lvRecent.setVisibility(View.GONE);
					tvOngoingMessage.setText(getString(R.string.no_record_found));
					tvOngoingMessage.setVisibility(View.VISIBLE);
					tvUpcomingMessage.setText(getString(R.string.no_record_found));
					tvUpcomingMessage.setVisibility(View.VISIBLE);
					tvRecentMessage.setText(getString(R.string.no_record_found));
					tvRecentMessage.setVisibility(View.VISIBLE);
					break;
			}
		}

	}

	private void loadBanner() {
		AdRequest adRequest = new AdRequest.Builder().build();

		// The banner spans the full width and is 70 dp tall. The size is set before loadAd, since
		// the ad view needs a size before it can load.
		AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 70);
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
	}

	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts the screen width from pixels to dp for the adaptive size; for example, 1080 px
		// at density 2.75 gives 392 dp.
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
}
