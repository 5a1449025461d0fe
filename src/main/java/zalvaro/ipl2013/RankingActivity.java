/*
 * Shows a ranking list chosen by two spinners, one for the ranking kind (team, batsman or bowler)
 * and one for the match type, and shows a banner ad below it. onCreate calls setViews, which
 * starts a background connectivity check for the ad area, fills both spinners from string arrays,
 * requests the first ranking and then requests again on later spinner selections. getRanking shows
 * a progress dialog and enqueues a Retrofit call. setData parses the response through
 * RankingManager and, by response code, shows the list, a "no record" message or an error dialog.
 * The progress field is shared between getRanking and its callbacks, and the ranking list is
 * reused across loads.
 */
package zalvaro.ipl2013;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import zalvaro.ipl2013.adapter.RankingAdapter;
import zalvaro.ipl2013.business.RankingManager;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.RankingResponse;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.RateUs;
import zalvaro.ipl2013.utils.WebService;

public class RankingActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Holds the dialog of the latest getRanking call; the callbacks hide whatever this field holds
	 * when they run, so a newer request replaces the one an older callback will hide.
	 */
	CustomProgressBarHandler progress;

	LinearLayout layoutBack;
	TextView txtTitle;
	Spinner spinRankingTeam,spinRankingMatch;
	ListView lvRanking;
	TextView tvDisplayMessage;
	LinearLayout layoutMain;

	/**
	 * Backing list handed to each new RankingAdapter; setData clears and refills it rather than
	 * replacing it.
	 */
	ArrayList<RankingResponse.Ranking> arrlstRanking;

	RankingAdapter rankingAdapter;

	/**
	 * Count how many times each spinner's listener has run; a reload happens only once a count
	 * passes 1.
	 */
	int checkTeam = 0;
	int checkMatch = 0;

	/**
	 * adContainerView receives the Google banner, while layoutAd wraps the whole ad area and is
	 * shown or hidden by NetworkAsync.
	 */
	private FrameLayout adContainerView;
	private AdView mAdView;
	LinearLayout layoutAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		setViews();
		RateUs.app_launched(RankingActivity.this);

	}
	
	private void setViews() {

		layoutBack = (LinearLayout) findViewById(R.id.layoutBack);
		layoutBack.setOnClickListener(this);
		txtTitle = (TextView) findViewById(R.id.tvTitle);
		txtTitle.setText(getResources().getString(R.string.ranking));

		layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
		adContainerView = findViewById(R.id.adView);

		// NetworkAsync.onPostExecute reads layoutAd and adContainerView, so their lookups above
		// must stay before this call.
		try {
			new NetworkAsync().execute();
		} catch(Exception e) {
			e.printStackTrace();
		}

		tvDisplayMessage = (TextView) findViewById(R.id.tvDisplayMessage);

		spinRankingTeam = (Spinner) findViewById(R.id.spinRankingTeam);
		spinRankingMatch = (Spinner) findViewById(R.id.spinRankingMatch);
		lvRanking = (ListView) findViewById(R.id.lvRanking);
		arrlstRanking = new ArrayList<>();

		// Team spinner labels must read exactly "Team", "Batsman" or "Bowler" for
		// getRankingTeamForApi to map them.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(RankingActivity.this, R.array.spin_ranking_team, R.layout.item_spinner);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinRankingTeam.setAdapter(adapter);

		ArrayAdapter<CharSequence> adapterMatchType = ArrayAdapter.createFromResource(RankingActivity.this, R.array.spin_ranking_match, R.layout.item_spinner);
		adapterMatchType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinRankingMatch.setAdapter(adapterMatchType);

		// The adapters must be set before this line, because getSelectedItem on a spinner with no
		// items returns null. With the first items selected, the match label is lower-cased and
		// put into the URL.
		getRanking(getRankingTeamForApi(), spinRankingMatch.getSelectedItem().toString().toLowerCase());

		// the first selection callback fires on setup, so only later ones reload
		spinRankingTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {

				checkTeam++;
				if(checkTeam>1) {
					getRanking(getRankingTeamForApi(), spinRankingMatch.getSelectedItem().toString().toLowerCase());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		spinRankingMatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View arg1, int arg2, long arg3) {

				checkMatch++;
				if(checkMatch>1) {
					getRanking(getRankingTeamForApi(), spinRankingMatch.getSelectedItem().toString().toLowerCase());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.setCurrentScreen(this, "Ranking - ", "Screen");

		// When no Analytics_Activity instance exists, screen tracking is skipped, and errors from
		// it are only logged.
		if (Analytics_Activity.getInstance() != null) {
			try {
				Analytics_Activity.getInstance().trackScreenView("Ranking");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {

		if(view.getId() == R.id.layoutBack) {
			finish();
		}
	}

	/**
	 * Maps the team spinner label to the API path value, for example "Batsman" to "players_bat".
	 * Any other label keeps the default "teams".
	 */
	private String getRankingTeamForApi() {

		String retValue = "teams";
		if(spinRankingTeam.getSelectedItem().toString().equals("Team")) retValue =  "teams";

		else if(spinRankingTeam.getSelectedItem().toString().equals("Batsman")) retValue = "players_bat";

		else if(spinRankingTeam.getSelectedItem().toString().equals("Bowler")) retValue = "players_bowl";

		return retValue;
	}

	/**
	 * Each call creates and shows a new progress dialog, builds the URL and enqueues the request.
	 * On Android, Retrofit delivers callbacks on the main thread, so setData may update views
	 * directly.
	 */
	private void getRanking(final String rankingTeam,final String rankingMatch) {

		try {
			progress = new CustomProgressBarHandler(RankingActivity.this);
			progress.show();
		}catch (Exception e){
			e.printStackTrace();
		}
		ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
		// Placeholders are replaced in the decoded URL; for example, rankingTeam "players_bowl"
		// replaces #ranking_team#, and the lower-cased match label replaces #ranking_match#.
		Call<ResponseBody> call = apiService.getData(Common.cds(WebService.ur()).replace("#ranking_team#", rankingTeam).replace("#ranking_match#", rankingMatch));
		call.enqueue(new retrofit2.Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					if (response.body() != null) {
						// string() reads the whole body and can throw; the catch below then hides
						// the dialog and shows the invalid-response error.
						String responseString = response.body().string();
						setData(responseString, false, rankingTeam, rankingMatch);
					} else {
						// A null body is passed on as an empty string, so the parser, not this
						// callback, picks the response code.
						setData("", false, rankingTeam, rankingMatch);
					}
				} catch (Exception ex) {
					// Dialogs are skipped once the activity is finishing, so none is shown on a
					// closing window.
					if(!RankingActivity.this.isFinishing()) {
						Common.hideProgressDialog(progress);
						Common.invalidResponseError(RankingActivity.this);
					}
					ex.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if(!RankingActivity.this.isFinishing()) {
					Common.hideProgressDialog(progress);
					Common.networkError(RankingActivity.this);
				}
			}
		});
	}

	/**
	 * Parses the response, hides the progress dialog and then acts on the response code: 1 shows
	 * data, 3 shows the empty message, 2 shows an invalid-response error and 0 shows a network
	 * error. Any other code leaves the screen as it was.
	 */
	private void setData(String responseString, boolean isLocalResponse, String rankingTeam, String rankingMatch) {

		RankingManager rankingManager = new RankingManager(RankingActivity.this, rankingTeam, rankingMatch);
		RankingResponse rankingResponse = rankingManager.parseGetRanking(responseString);

		if(!RankingActivity.this.isFinishing()) {
			Common.hideProgressDialog(progress);
		}
		switch (rankingResponse.getResponseCode()) {


			case 1:

				// Clearing before addAll replaces the previous selection's rows instead of
				// appending to them.
				arrlstRanking.clear();
				arrlstRanking.addAll(rankingResponse.getArrlstRanking());

				if(arrlstRanking.size() > 0) {

					lvRanking.setVisibility(View.VISIBLE);
					tvDisplayMessage.setVisibility(View.GONE);

					boolean isTeamRanking = false;
					// Only the "teams" ranking gets the team-row flag; batsman and bowler lists
					// pass false to the adapter.
					if(rankingTeam.equals("teams")) {
						isTeamRanking = true;
					} else {
						isTeamRanking = false;
					}

					rankingAdapter = new RankingAdapter(RankingActivity.this, arrlstRanking, isTeamRanking);
					lvRanking.setAdapter(rankingAdapter);

				} else {
					lvRanking.setVisibility(View.GONE);
					tvDisplayMessage.setText(getString(R.string.no_record_found));
					tvDisplayMessage.setVisibility(View.VISIBLE);
				}

				break;

			// Code 3 gives the same visible result as an empty list under code 1.
			case 3:
				lvRanking.setVisibility(View.GONE);
				tvDisplayMessage.setText(getString(R.string.no_record_found));
				tvDisplayMessage.setVisibility(View.VISIBLE);

				break;

			case 2:
				Common.invalidResponseError(RankingActivity.this);
				break;

			case 0:

				Common.networkError(RankingActivity.this);

				break;
		}

	}

	/**
	 * Fetches the ranking in the background through RankingManager.getRanking with its own
	 * progress dialog, then updates the screen in onPostExecute the same way setData does.
	 */
	private class RankingAsync extends AsyncTask<String, Void, RankingResponse> {

		private CustomProgressBarHandler progress;
		private String rankingTeam, rankingMatch;

		public RankingAsync(String rankingTeam, String rankingMatch) {

			this.rankingTeam = rankingTeam;
			this.rankingMatch = rankingMatch;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progress = new CustomProgressBarHandler(RankingActivity.this);
				progress.show();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		protected RankingResponse doInBackground(String... params) {
			// Runs off the main thread; the result reaches onPostExecute on the main thread, where
			// views may be changed.
			return new RankingManager(RankingActivity.this, rankingTeam, rankingMatch).getRanking();
		}

		@Override
		protected void onPostExecute(RankingResponse rankingResponse) {
			super.onPostExecute(rankingResponse);
			if(!RankingActivity.this.isFinishing()) {
				Common.hideProgressDialog(progress);
			}
			switch (rankingResponse.getResponseCode()) {


				case 1:

					arrlstRanking.clear();
					arrlstRanking.addAll(rankingResponse.getArrlstRanking());

					if(arrlstRanking.size() > 0) {

						lvRanking.setVisibility(View.VISIBLE);
						tvDisplayMessage.setVisibility(View.GONE);

						boolean isTeamRanking = false;
						if(rankingTeam.equals("teams")) {
							isTeamRanking = true;
						} else {
							isTeamRanking = false;
						}

						rankingAdapter = new RankingAdapter(RankingActivity.this, arrlstRanking, isTeamRanking);
						lvRanking.setAdapter(rankingAdapter);

					} else {
						lvRanking.setVisibility(View.GONE);
						tvDisplayMessage.setText(getString(R.string.no_record_found));
						tvDisplayMessage.setVisibility(View.VISIBLE);
					}

					break;

				case 3:
					lvRanking.setVisibility(View.GONE);
					tvDisplayMessage.setText(getString(R.string.no_record_found));
					tvDisplayMessage.setVisibility(View.VISIBLE);

					break;

				case 2:
					Common.invalidResponseError(RankingActivity.this);
					break;

				case 0:

					Common.networkError(RankingActivity.this);

					break;
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			System.gc();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Checks connectivity off the main thread. Offline, it hides the ad area; online, it loads a
	 * Facebook banner when the stored ads type is "facebook", and a Google adaptive banner
	 * otherwise.
	 */
	private class NetworkAsync extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean isNetworkAvailable = new ConnectionDetector(RankingActivity.this).isNetworkAvailable();
			return isNetworkAvailable;
		}

		@Override
		protected void onPostExecute(Boolean isNetworkAvailable) {
			super.onPostExecute(isNetworkAvailable);

			// The Facebook banner goes into banner_container, a different view from
			// adContainerView, which holds the Google banner.
			final LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

			if(!isNetworkAvailable) {

				layoutAd.setVisibility(View.GONE);

			} else {

				layoutAd.setVisibility(View.VISIBLE);

				SharedPreferenceManager sharedPf = new SharedPreferenceManager(getApplicationContext());
				// The match ignores case, so "Facebook" also selects Facebook; any other stored
				// value selects Google.
				if (sharedPf.getAdsType().equalsIgnoreCase("facebook")) {
					try {
						final com.facebook.ads.AdView adViewFB = new com.facebook.ads.AdView(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id_Facebook), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
						adContainer.addView(adViewFB);
						adViewFB.loadAd();

						adViewFB.setAdListener(new AdListener() {
							@Override
							public void onError(Ad ad, AdError adError) {
								layoutAd.setVisibility(View.VISIBLE);
								adContainerView.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAdLoaded(Ad ad) {
								adContainer.setVisibility(View.VISIBLE);
								adViewFB.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAdClicked(Ad ad) {
							}

							@Override
							public void onLoggingImpression(Ad ad) {
							}
						});
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else {
					// mAdView must be assigned and have its unit id before loadBanner runs, since
					// loadBanner reads this field.
					mAdView = new AdView(RankingActivity.this);
					mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
					adContainerView.addView(mAdView);
					loadBanner();
					layoutAd.setVisibility(View.VISIBLE);
					adContainerView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void loadBanner() {
		AdRequest adRequest = new AdRequest.Builder().build();
		AdSize adSize = getAdSize();
		// The size is set before loadAd, because the request uses the banner's size.
		mAdView.setAdSize(adSize);
		mAdView.loadAd(adRequest);
	}

	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts the screen width from pixels to dp; for example, 1080 px at density 2.625 gives
		// 411.43, which truncates to 411.
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
}
