/*
 * Shows cricket matches in three tabs (live, recent, upcoming). It fetches score data over
 * Retrofit, parses it with CricketScoreManager, stores it as JSON in shared preferences, then
 * calls setData on the fragment of the visible page. Fetches start on resume, on each page change,
 * and from a Timer whose ticks spawn a thread that checks the network and, while the started flag
 * is set, fetches on the UI thread. setData sets that flag and restarts the timer, while onPause
 * and onDestroy stop the timer and clear it. Failed requests are retried before an error dialog
 * appears, and a background connectivity check picks the Facebook or Google banner.
 */
package zalvaro.ipl2013;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zalvaro.ipl2013.adapter.LiveCricketScoreAdapter;
import zalvaro.ipl2013.adapter.Pager;
import zalvaro.ipl2013.business.CricketScoreManager;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.fragment.LiveFragment;
import zalvaro.ipl2013.fragment.RecentFragment;
import zalvaro.ipl2013.fragment.UpcomingFragment;
import zalvaro.ipl2013.model.CricketScoreResponse;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.RateUs;
import zalvaro.ipl2013.utils.StickyService;
import zalvaro.ipl2013.utils.WebService;

/**
 * Serves as the click listener for the back row and as the tab listener that moves the pager.
 */
public class CricketScoreActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    private ViewPager viewPager;
    String content;

    Timer timer;


    /**
     * Written by each Job_live thread with its latest network check and read right after on that
     * same thread.
     */
    Boolean Internet_status = false;
    Job_live run_live;
    Thread back_live;
    /**
     * Gate for timer-driven fetches and for pushing data into fragments: closeTimer clears it and
     * setData sets it again.
     */
    Boolean started = true;
    public AlertDialog alertDialogInternet;
    String listadsType;
    SharedPreferenceManager moSharedPreferenceManager;
    /**
     * True until the first response with code 1 or 3 builds the pager adapter, so the adapter is
     * created only once.
     */
    public boolean flagFirst=true;
    private FrameLayout adContainerView;
    Gson gson;
    private TabLayout tabLayout;
    /**
     * Static, so it holds the view of the most recently created instance of this activity.
     */
    public static LinearLayout adContainer;
    private AdView mAdView;
    Pager adapterPager;
    LinearLayout layoutBack;
    TextView txtTitle;
    /**
     * Static like adContainer; the tab listener and the connectivity check toggle its visibility.
     */
    public static LinearLayout layoutAd;
    YourTimerTask mTimerTask;
    SharedPreferenceManager sharedPreferenceManager;
    private float x1, x2;
    CustomProgressBarHandler progress;
    boolean isAdLoaded = false;
    /**
     * Consecutive failed requests. It is reset to 0 whenever a response body arrives, and a
     * failure that finds it at 3 shows the dialog instead of retrying.
     */
    private int counter = 0;
    /**
     * True once a response body has been received and until a code 1 response clears it; it
     * decides whether code 2 shows the invalid-response error.
     */
    private boolean myResponse=false;
    /**
     * Lets the first resume skip its fetch so that only onResumeFragments makes the first one.
     */
    boolean isRunOnce =true;
    /**
     * Set true when the matching tab's fragment receives data in initializeTabContent.
     */
    public boolean isvisibleRecentFragment = false;
    public boolean isvisibleupcomingFragment = false;
    private FragmentRefreshListener fragmentRefreshListener;

    public  FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    /**
     * Holds a single listener, so a second call replaces the first.
     */
    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    public  interface FragmentRefreshListener{
        void onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_score);
        moSharedPreferenceManager=new SharedPreferenceManager(CricketScoreActivity.this);
        // Keeps the display awake only when the stored setting asks for it; the flag is on this
        // window, so it ends with the activity.
        if(moSharedPreferenceManager.getSettingScreen())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setViews();
        RateUs.app_launched(CricketScoreActivity.this);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, "Home - Live Score", "Screen");
        // The analytics helper may not exist, so the call is skipped on null, and any exception it
        // throws is only logged.
        if (Analytics_Activity.getInstance() != null) {
            try {
                Analytics_Activity.getInstance().trackScreenView("Home - Live Score");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setViews() {
        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);
        txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText(getResources().getString(R.string.all_matches));
        layoutAd = findViewById(R.id.layoutAd);
        adContainer =  findViewById(R.id.banner_container);
        try {
            // The connectivity check runs in the background, and its onPostExecute is posted to
            // the UI thread. It therefore runs after setViews returns, by which point mAdView
            // below exists.
            new NetworkAsync().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        gson = new Gson();
        sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
        tabLayout = findViewById(R.id.tabLayout);
        // These tabs are placeholders until initializeTab links the tab row to the pager.
        tabLayout.addTab(tabLayout.newTab().setText("Live"));
        tabLayout.addTab(tabLayout.newTab().setText("Recent"));
        tabLayout.addTab(tabLayout.newTab().setText("Upcoming"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.pager);
        tabLayout.setOnTabSelectedListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change starts a new fetch; its response ends in initializeTabContent,
                // which hands data to the fragment now shown.
                getCricketScore();
            }
        });
        Intent intent = new Intent(CricketScoreActivity.this, StickyService.class);
        startService(intent);
        adContainerView = findViewById(R.id.adView);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(mAdView);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }

    /**
     * Builds the adapter over the three tabs. An offscreen limit of 3 keeps the fragments of every
     * page alive, so switching tabs does not recreate them.
     */
    private void initializeTab() {
        try {
            adapterPager = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapterPager);
            viewPager.setOffscreenPageLimit(3);
            // Linking the tab row to the pager removes the tabs added in setViews and recreates
            // them from the adapter, which is why the labels are set again below; a null tab from
            // getTabAt is caught and logged.
            tabLayout.setupWithViewPager(viewPager);
            try {
                tabLayout.getTabAt(0).setText("Live");
                tabLayout.getTabAt(1).setText("Recent");
                tabLayout.getTabAt(2).setText("Upcoming");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeTabContent() {
        // Runs only while the started flag is set; setData sets it just before calling here.
        if (getStart()) {
            // The adapter's getItem is used only to test the type at the selected position.
            // instantiateItem returns the fragment the pager already holds for the current page,
            // and that instance gets setData.
            if (adapterPager.getItem(tabLayout.getSelectedTabPosition()) instanceof LiveFragment) {
                CricketScoreActivity.isvisibleLiveFragment = true;
                ((LiveFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).setData();
            }
            if (adapterPager.getItem(tabLayout.getSelectedTabPosition()) instanceof RecentFragment) {
                isvisibleRecentFragment = true;
                ((RecentFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).setData();
            }
            if (adapterPager.getItem(tabLayout.getSelectedTabPosition()) instanceof UpcomingFragment) {
                isvisibleupcomingFragment = true;
                ((UpcomingFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).setData();
            }
        }
    }

    /**
     * Opens the given string as a URI with any app that handles ACTION_VIEW; if none does,
     * startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public void adslitnser(String ss) {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ss));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutBack)
            finish();
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // The ad row is toggled only when isAdLoaded is true: hidden on the first tab
            // (position 0) and shown on the others. Exceptions here are swallowed, so the page
            // switch below still runs.
            if (isAdLoaded) {
                if (tab.getPosition() == 0) {
                    layoutAd.setVisibility(View.GONE);
                } else {
                    layoutAd.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
        // Moving the pager fires onPageSelected, and so a fetch, only when the position differs
        // from the current page.
        viewPager.setCurrentItem(tab.getPosition());
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void getCricketScore() {
        try {
            // The previous progress dialog is hidden before a new one is shown and handed to
            // Common.progressTimeout; a failure here is logged and the request still goes out.
            Common.hideProgressDialog(progress);
            progress = new CustomProgressBarHandler(CricketScoreActivity.this);
            progress.show();
            Common.progressTimeout(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The appended query parameter is the current time in milliseconds, so each request uses a
        // URL that no earlier request used, and a cached response for an old URL cannot match it.
        Call<ResponseBody> call = apiService.getData(Common.cds(WebService.usl()) +"?_"+System.currentTimeMillis());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A body resets the failure counter and sets myResponse before parsing; a null
                    // body is passed on as an empty string for the parser to classify.
                    if (response.body() != null) {
                        counter = 0;
                        // string() reads the whole body. An exception while reading or handling it
                        // is caught below, where it only hides the progress dialog, with no retry.
                        String res = response.body().string();
                        myResponse=true;
                        setData(res, false);
                    } else {
                        setData("", false);
                    }
                } catch (Exception e) {
                    Common.hideProgressDialog(progress);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Nothing is shown or retried once the activity is finishing.
                if (!CricketScoreActivity.this.isFinishing()) {
                    Common.hideProgressDialog(progress);
                    try {
                        Log.d("mnp", "cricketScore_failed");
                        // Trace from counter 0: the first three failures each increment it and
                        // retry after 5 s, and the fourth consecutive failure finds 3 and shows
                        // the dialog. Reload does not reset the counter, so another failure after
                        // it shows the dialog again at once.
                        if (counter == 3) {
                            alertDialogInternet = new AlertDialog.Builder(CricketScoreActivity.this).
                                    setMessage(getString(R.string.CONNECTION_ERROR_MSG)).
                                    setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    finish();
                                }
                            }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CricketScoreActivity.this.getCricketScore();
                                    dialog.cancel();
                                }
                            }).show();
                        } else {
                            counter++;
                            // Retrofit on Android delivers callbacks on the main thread, so this
                            // Handler binds to the main looper and the retry runs there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getCricketScore();
                                }
                            }, 5000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Parses the raw text and acts on its response code: 0 shows the connection dialog, 1 and 3
     * store and display the data, and 2 shows the invalid-response error only while myResponse is
     * false. Any other code only hides the progress dialog and restarts the timer.
     */
    private void setData(String result, boolean isInternetOn) {
        CricketScoreResponse cricketScoreResponse = new CricketScoreManager(this).parseGetCricketScore(result);
        if (!CricketScoreActivity.this.isFinishing()) {
            // The progress dialog is hidden only while the activity is not finishing.
            Common.hideProgressDialog(progress);
        }

        // Every parsed response, whatever its code, reopens the refresh gate and, while the screen
        // is resumed, restarts the 60-second refresh cycle; onResume fetches again to restart it.
        setStart(true);
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            startTimer();
        switch (cricketScoreResponse.getResponseCode()) {
            case 0:
                if (!CricketScoreActivity.this.isFinishing()) {
                    try {
                        // A dialog left from an earlier failure is dismissed first, so only one
                        // connection dialog is on screen.
                        if (alertDialogInternet != null && alertDialogInternet.isShowing())
                            alertDialogInternet.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every caller passes false, so code 0 always shows the connection
                    // dialog.
                    if (!isInternetOn) {
                        try {
                            alertDialogInternet = new AlertDialog.Builder(CricketScoreActivity.this).
                                    setMessage(getString(R.string.CONNECTION_ERROR_MSG)).
                                    setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    finish();
                                }
                            }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getCricketScore();
                                    dialog.cancel();
                                }
                            }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:
                // Clearing myResponse lets a later code 2 show the error again until another body
                // arrives.
                myResponse=false;
                Log.d("mnp", "success");
                String responseJSON = gson.toJson(cricketScoreResponse);
                // The data is saved before initializeTabContent runs, so the fragments' setData
                // runs after the new data is stored.
                sharedPreferenceManager.setCricketScoreResponse(responseJSON);
                // The adapter is built only on the first usable response; later responses just
                // refresh the visible fragment.
                if (flagFirst) {
                    initializeTab();
                    flagFirst = false;
                }
                initializeTabContent();
                break;
            case 2:
                Log.d("mnp", "CricScore_null Json");
                // The body path sets myResponse before parsing, so only a code 2 from the
                // null-body path can show this error, and only before any body has arrived or
                // after code 1 cleared the flag.
                if (!myResponse)
                    Common.invalidResponseError(CricketScoreActivity.this);
                break;
            case 3:
                // Code 3 stores and displays data like code 1 but leaves myResponse unchanged.
                String responseJSON1 = gson.toJson(cricketScoreResponse);
                sharedPreferenceManager.setCricketScoreResponse(responseJSON1);
                if (flagFirst) {
                    initializeTab();
                    flagFirst = false;
                }
                initializeTabContent();
                break;
        }
    }

    /**
     * Creates a new Timer on every call, because a cancelled Timer cannot be scheduled again. The
     * first tick comes after 15 s, then ticks repeat every 60 s; since each response restarts this
     * schedule, a successful fetch at 15 s pushes the next tick to 15 s after its response. Only
     * ticks that skip the fetch, for lack of network or a cleared started flag, leave the 60 s
     * period in effect.
     */
    private void startTask() {
        timer = new Timer();
        mTimerTask = new YourTimerTask();
        timer.scheduleAtFixedRate(mTimerTask, 15000, 60000);
    }


    @Override
    public void onDestroy() {
        // Passes null to the stored-response setter, stops the timer, and drops the static
        // custom-ad references, which would otherwise outlive this activity.
        super.onDestroy();
        sharedPreferenceManager.setCricketScoreResponse(null);
        closeTimer();
        custAdsWebViewHolder = null;
        custAdWebView = null;
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timer also clears the started flag, so a Job_live thread already running
        // skips its fetch while the screen is paused.
        closeTimer();

    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // On the first resume isRunOnce is only cleared; onResumeFragments, which
            // AppCompatActivity calls after onResume, then makes the first fetch. On later resumes
            // both callbacks fetch, and the response restarts the timer that onPause stopped.
            if(!isRunOnce)
                getCricketScore();
            isRunOnce =false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The static custom-ad references and the adapter's loaded flag are reset on every
            // resume, not only the first.
            custAdsWebViewHolder = null;
            custAdWebView = null;
            LiveCricketScoreAdapter.isCustomAdLoaded = false;
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        try {
            if(!isRunOnce)
                getCricketScore();
            isRunOnce =false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the Timer's own thread. Each tick hops to the UI thread only to start a new thread
     * running Job_live, so the network check itself stays off the UI thread.
     */
    class YourTimerTask extends TimerTask {
        /**
         * Tells startTimer and closeTimer that this task still has a timer to cancel.
         */
        private boolean mIsTimerActive = true;

        public void deactivateTimer() {
            mIsTimerActive = false;
        }

        public boolean isTaskActive() {
            return mIsTimerActive;
        }

        @Override
        public void run() {

            CricketScoreActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        run_live = new Job_live();
                        back_live = new Thread(run_live);
                        back_live.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }


    /**
     * Checks connectivity on its own thread and fetches on the UI thread only if the network is
     * available and the started flag is still set. Otherwise the tick does nothing and shows no
     * error.
     */
    public class Job_live implements Runnable {
        @Override
        public void run() {
            ConnectionDetector connectivityDetector = new ConnectionDetector(CricketScoreActivity.this);
            Internet_status = connectivityDetector.isNetworkAvailable();
            if (Internet_status) {
                if (getStart()) {
                    CricketScoreActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            getCricketScore();
                        }
                    });
                }
            }
        }
    }


    public Boolean getStart() {
        return started;
    }

    public void setStart(Boolean val) {
        started = val;
    }

    /**
     * Cancels and purges any live schedule before starting a new one, so at most one refresh
     * schedule runs at a time; both branches end in startTask.
     */
    public void startTimer() {
        if (mTimerTask != null && mTimerTask.isTaskActive()) {
            mTimerTask.deactivateTimer();
            timer.cancel();
            timer.purge();
            mTimerTask = null;
            startTask();
        } else {
            startTask();
        }
    }

    public void closeTimer() {
        // With no active task, only the flag below changes.
        if (mTimerTask != null && mTimerTask.isTaskActive()) {
            mTimerTask.deactivateTimer();
            timer.cancel();
            timer.purge();
            mTimerTask = null;
        }
        // Cleared even when no task exists, so timer ticks fetch nothing until the next setData
        // sets it again.
        setStart(false);
    }

    private void enableDisableSwipeRefresh(boolean enable) {

    }

    private void loadBanner() {
        // The size has to be set on the AdView before loadAd: full width and 70 high.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 70);
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner
     * size: 1080 px at density 2.75 gives 392.7, which the cast truncates to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Static state shared beyond this activity; this class sets the flag in initializeTabContent
     * and clears the custom-ad references in onResume and onDestroy.
     */
    public static boolean isvisibleLiveFragment = false;
    public static LiveCricketScoreAdapter.CustomWebAdsViewHolder custAdsWebViewHolder;
    public static boolean isCustomWebViewLoaded = false;
    public static WebView custAdWebView;

    /**
     * Checks connectivity once, off the UI thread, then picks the banner on the UI thread in
     * onPostExecute: with no network the ad row is hidden and no banner loads, otherwise the
     * stored ads type decides.
     */
    private class NetworkAsync extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            ConnectionDetector mobj = new ConnectionDetector(CricketScoreActivity.this);
            return mobj.isNetworkAvailable();
        }

        @Override
        protected void onPostExecute(Boolean internet) {
            super.onPostExecute(internet);
            if (!internet) {
                layoutAd.setVisibility(View.GONE);
            } else {
                SharedPreferenceManager moSharedPreferenceManager = new SharedPreferenceManager(CricketScoreActivity.this.getApplicationContext());
                String adsType = moSharedPreferenceManager.getAdsType();
                // Only the stored value "facebook", in any letter case, selects the Facebook
                // banner. Any other value shows the row holding the banner created in setViews and
                // loads that banner.
                if (adsType.equalsIgnoreCase("facebook")) {
                    try {
                        // The Facebook banner uses its own unit id and a 50-high size and is added
                        // to the static banner container before loading starts.
                        final com.facebook.ads.AdView adViewFB = new com.facebook.ads.AdView(CricketScoreActivity.this.getApplicationContext(), CricketScoreActivity.this.getResources().getString(R.string.banner_ad_unit_id_Facebook), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        adContainer.addView(adViewFB);
                        adViewFB.loadAd();
                        adViewFB.setAdListener(new com.facebook.ads.AdListener() {
                            // If the Facebook ad fails, the row and the banner container from
                            // setViews are shown, and that banner is loaded, instead.
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                layoutAd.setVisibility(View.VISIBLE);
                                adContainerView.setVisibility(View.VISIBLE);
                                loadBanner();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // On success only the container and the Facebook view are made
                                // visible; the row around them is left as it is.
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    layoutAd.setVisibility(View.VISIBLE);
                    adContainerView.setVisibility(View.VISIBLE);
                    loadBanner();
                }
            }
        }
    }
}
