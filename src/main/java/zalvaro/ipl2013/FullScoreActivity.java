/*
 * Shows a match's full score as two panes, a summary and a per-innings scorecard, each held by its
 * own fragment in a separate container, with a bottom switch and up to five innings tabs above the
 * scorecard. onCreate reads the series, match and innings extras from the launching intent, hands
 * them to both fragments as arguments, and starts a network check that decides whether the ad
 * strip is shown. The field innno is shared state: the innings tabs set it, updateTabViews draws
 * the underline from it, and the scorecard fragment is asked to redraw for it. CURRENT_BOTTOM_TAB
 * picks the visible pane, and updateSelectedView applies it to button colors, container visibility
 * and screen tracking. Innings labels come back into this screen through initializeTab.
 */
package zalvaro.ipl2013;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.fragment.ScorecardFragment;
import zalvaro.ipl2013.fragment.SummaryFragment;
import zalvaro.ipl2013.model.FullScoreResponse;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.RateUs;
import zalvaro.ipl2013.utils.StickyService;
import zalvaro.ipl2013.widgets.BaseFragmentActivity;

public class FullScoreActivity extends BaseFragmentActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Values for CURRENT_BOTTOM_TAB; updateSelectedView compares against exactly these two, so
     * with any other value neither of its branches runs and the panes stay as they are.
     */
    public static final int BOTTOM_SUMMARY = 1;
    public static final int BOTTOM_SCORECARD = 2;
    public TabLayout tabLayout;
    public LinearLayout layoutTabs, layoutBottomTab;
    public LinearLayout layoutTab1, layoutTab2, layoutTab3, layoutTab4, layoutTab5;
    public TextView txtTab1, txtTab2, txtTab3, txtTab4, txtTab5;
    public View viewLine1, viewLine2, viewLine3, viewLine4, viewLine5;
    FrameLayout tabContent;
    RelativeLayout fragSummary, fragScorecard;
    public FullScoreResponse moFullScoreResponse;
    public int CURRENT_TOP_TAB = 0;
    /**
     * Starts on the scorecard pane, so the first layout pass in setViews and in replaceFragment
     * shows fragScorecard and hides fragSummary.
     */
    public int CURRENT_BOTTOM_TAB = BOTTOM_SCORECARD;
    public TextView txtTitle;
    public AlertDialog alertDialog;
    boolean isFirstTimeTabSet = false;
    /**
     * Cache of the last non-empty innings label list given to initializeTab; a later null or empty
     * list rebuilds the tabs from this copy instead of hiding them.
     */
    ArrayList<String> moArrlstInn = new ArrayList<String>();
    /**
     * Zero-based index of the selected innings, 0 to 4 for the five tabs; it is -1 when the intent
     * has no "innno" extra, and then no tab underline is shown.
     */
    int innno;
    public CustomProgressBarHandler progress;
    boolean isFromPastMatch = false;
    /**
     * Empty strings by default, so the fragment bundles and the tracked screen names never receive
     * null when the intent lacks these extras.
     */
    String seriesId="", matchId="";
    private AdView mAdView;
    private FrameLayout adContainerView;
    LinearLayout layoutSummary, layoutScorecard, layoutBack;
    SharedPreferenceManager moSharedPreferenceManager;
    public ImageView ivRefresh, ivShare, ivSetting;
    SummaryFragment summaryFragment;
    ScorecardFragment scorecardFragment;
    FirebaseAnalytics mFirebaseAnalytics;
    LinearLayout layoutAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_score);
        moSharedPreferenceManager = new SharedPreferenceManager(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The keep-screen-on flag is added only when the stored setting is on, and nothing here
        // clears it, so it lasts for the life of this window.
        if (moSharedPreferenceManager.getSettingScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setViews(savedInstanceState);
        RateUs.app_launched(this);
    }

    private void setViews(Bundle savedInstanceState) {
        try {
            // The null checks keep the empty-string defaults when an extra is missing.
            if (getIntent().getStringExtra("SeriesId") != null) {
                seriesId = getIntent().getStringExtra("SeriesId");
            }
            if (getIntent().getStringExtra("matchId") != null) {
                matchId = getIntent().getStringExtra("matchId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);
        txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText(getResources().getString(R.string.all_matches));
        ivRefresh   = findViewById(R.id.ivRefresh);

        ivShare = findViewById(R.id.ivShare);
        ivShare.setVisibility(View.GONE);
        Common.setImageDrawableColor(ivShare, R.drawable.share, getResources().getColor(R.color.white));
        ivShare.setOnClickListener(this);
        ivSetting = findViewById(R.id.ivSetting);
        ivSetting.setVisibility(View.GONE);
        Common.setImageDrawableColor(ivSetting, R.drawable.ic_setting, getResources().getColor(R.color.white));
        ivSetting.setOnClickListener(this);
        // A past match always opens on the first innings, overriding whatever index the caller
        // passed.
        innno = getIntent().getIntExtra("innno", -1);
        isFromPastMatch = getIntent().getBooleanExtra("isPastMatch", false);
        if (isFromPastMatch) {
            innno = 0;
        }
        // layoutAd must be found before the task starts because onPostExecute uses it; that
        // callback is posted to the main thread, so it runs only after this method and onCreate
        // return, by which time adContainerView below is assigned too.
        layoutAd = findViewById(R.id.layoutAd);
        try {
            new NetworkAsync().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These lookups, together with layoutTabs and both fragment containers, must come before
        // the replaceFragment calls, because replaceFragment calls updateSelectedView, which
        // recolors and shows or hides them.
        layoutSummary = findViewById(R.id.layoutSummary);
        layoutSummary.setOnClickListener(this);
        layoutScorecard = findViewById(R.id.layoutScorecard);
        layoutScorecard.setOnClickListener(this);
        layoutBottomTab = findViewById(R.id.layoutBottomTab);
        layoutBottomTab.setVisibility(View.GONE);
        tabContent = findViewById(R.id.tabContent);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setOnTabSelectedListener(this);
        layoutTabs = findViewById(R.id.layoutTabs);
        layoutTab1 = findViewById(R.id.layoutTab1);
        layoutTab1.setOnClickListener(this);
        layoutTab2 = findViewById(R.id.layoutTab2);
        layoutTab2.setOnClickListener(this);
        layoutTab3 = findViewById(R.id.layoutTab3);
        layoutTab3.setOnClickListener(this);
        layoutTab4 = findViewById(R.id.layoutTab4);
        layoutTab4.setOnClickListener(this);
        layoutTab5 = findViewById(R.id.layoutTab5);
        layoutTab5.setOnClickListener(this);
        txtTab1 = findViewById(R.id.txtTab1);
        txtTab2 = findViewById(R.id.txtTab2);
        txtTab3 = findViewById(R.id.txtTab3);
        txtTab4 = findViewById(R.id.txtTab4);
        txtTab5 = findViewById(R.id.txtTab5);
        viewLine1 = findViewById(R.id.viewLine1);
        viewLine2 = findViewById(R.id.viewLine2);
        viewLine3 = findViewById(R.id.viewLine3);
        viewLine4 = findViewById(R.id.viewLine4);
        viewLine5 = findViewById(R.id.viewLine5);
        fragSummary = findViewById(R.id.fragSummary);
        fragScorecard = findViewById(R.id.fragScorecard);
        // Both fragments get the same series and match ids and the past-match flag; only the
        // scorecard also gets the innings index. They are kept in fields so onClick can ask them
        // to redraw directly.
        summaryFragment = new SummaryFragment();
        Bundle summaryBundle = new Bundle();
        summaryBundle.putBoolean("isPastMatch", isFromPastMatch);
        summaryBundle.putString("SeriesId", seriesId);
        summaryBundle.putString("matchId", matchId);
        summaryFragment.setArguments(summaryBundle);
        replaceFragment(summaryFragment, "SummaryFragment");
        scorecardFragment = new ScorecardFragment();
        Bundle scroreCardBundle = new Bundle();
        scroreCardBundle.putInt("innno", innno);
        scroreCardBundle.putBoolean("isPastMatch", isFromPastMatch);
        scroreCardBundle.putString("SeriesId", seriesId);
        scroreCardBundle.putString("matchId", matchId);
        scorecardFragment.setArguments(scroreCardBundle);
        replaceFragment(scorecardFragment, "ScorecardFragment");
        

        // CURRENT_BOTTOM_TAB still holds its initial scorecard value at this point, so the else
        // branch is the one that runs.
        if (CURRENT_BOTTOM_TAB == BOTTOM_SUMMARY) {
            layoutTabs.setVisibility(View.GONE);
            fragSummary.setVisibility(View.VISIBLE);
            fragScorecard.setVisibility(View.GONE);
        } else {
            fragSummary.setVisibility(View.GONE);
            fragScorecard.setVisibility(View.VISIBLE);
        }

        startService(new Intent(this, StickyService.class));

        // The AdMob banner is created and loaded whatever the network result; NetworkAsync only
        // decides whether the surrounding layoutAd strip is visible.
        adContainerView = findViewById(R.id.adView);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(mAdView);
        loadBanner();
    }

    /**
     * Delegates to MainActivity's shared interstitial only when one is held there; any exception
     * while showing it is printed and ignored.
     */
    public void showInterstitial() {
        try {
            if (MainActivity.mInterstitialAd != null) {
                MainActivity.ShowInterstitials(FullScoreActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one tab per label, in order, up to five; labels past the fifth get no tab. Every tab
     * is hidden first, so a list of two after a list of four leaves only tabs 1 and 2 visible. A
     * non-empty list replaces the cached moArrlstInn; a null or empty list reuses the cache, and
     * only when that is empty too is the tab row hidden. The underline is set from innno alone,
     * not from the labels.
     */
    public void initializeTab(ArrayList<String> arrInnings, boolean isSet) {
        try {
            if (arrInnings != null && arrInnings.size() > 0) {
                layoutTabs.setVisibility(View.VISIBLE);
                layoutTab1.setVisibility(View.GONE);
                layoutTab2.setVisibility(View.GONE);
                layoutTab3.setVisibility(View.GONE);
                layoutTab4.setVisibility(View.GONE);
                layoutTab5.setVisibility(View.GONE);
                for (int i = 0; i < arrInnings.size(); i++) {
                    if (i == 0) {
                        layoutTab1.setVisibility(View.VISIBLE);
                        txtTab1.setText(arrInnings.get(i));
                    } else if (i == 1) {
                        layoutTab2.setVisibility(View.VISIBLE);
                        txtTab2.setText(arrInnings.get(i));
                    } else if (i == 2) {
                        layoutTab3.setVisibility(View.VISIBLE);
                        txtTab3.setText(arrInnings.get(i));
                    } else if (i == 3) {
                        layoutTab4.setVisibility(View.VISIBLE);
                        txtTab4.setText(arrInnings.get(i));
                    } else if (i == 4) {
                        layoutTab5.setVisibility(View.VISIBLE);
                        txtTab5.setText(arrInnings.get(i));
                    }
                    updateTabViews();
                }
                // The labels are copied into the cache rather than kept by reference, so later
                // changes to the caller's list do not alter it.
                moArrlstInn.clear();
                moArrlstInn.addAll(arrInnings);
            } else {
                if (moArrlstInn != null && moArrlstInn.size() > 0) {
                    layoutTabs.setVisibility(View.VISIBLE);
                    layoutTab1.setVisibility(View.GONE);
                    layoutTab2.setVisibility(View.GONE);
                    layoutTab3.setVisibility(View.GONE);
                    layoutTab4.setVisibility(View.GONE);
                    layoutTab5.setVisibility(View.GONE);
                    for (int i = 0; i < moArrlstInn.size(); i++) {
                        if (i == 0) {
                            layoutTab1.setVisibility(View.VISIBLE);
                            txtTab1.setText(moArrlstInn.get(i));
                        } else if (i == 1) {
                            layoutTab2.setVisibility(View.VISIBLE);
                            txtTab2.setText(moArrlstInn.get(i));
                        } else if (i == 2) {
                            layoutTab3.setVisibility(View.VISIBLE);
                            txtTab3.setText(moArrlstInn.get(i));
                        } else if (i == 3) {
                            layoutTab4.setVisibility(View.VISIBLE);
                            txtTab4.setText(moArrlstInn.get(i));
                        } else if (i == 4) {
                            layoutTab5.setVisibility(View.VISIBLE);
                            txtTab5.setText(moArrlstInn.get(i));
                        }
                        updateTabViews();
                    }
                } else {
                    layoutTabs.setVisibility(View.GONE);
                }
            }
            // Set after either branch, including the one that hides the tab row.
            isFirstTimeTabSet = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The bottom buttons switch panes; each innings tab also forces the scorecard pane, sets
        // innno to its zero-based index and redraws the scorecard for it. innno has to change
        // first, since updateTabViews moves the underline from it and setViews receives it.
        switch (view.getId()) {
            case R.id.layoutSummary:
                CURRENT_BOTTOM_TAB = BOTTOM_SUMMARY;
                updateSelectedView();
                summaryFragment.setViews();
                break;
            case R.id.layoutScorecard:
                CURRENT_BOTTOM_TAB = BOTTOM_SCORECARD;
                updateSelectedView();
                scorecardFragment.setViews(innno);
                break;
            case R.id.layoutTab1:
                CURRENT_BOTTOM_TAB = BOTTOM_SCORECARD;
                innno = 0;
                updateTabViews();
                updateSelectedView();
                // The scorecard fragment's flag is cleared before each tab-driven redraw; the
                // bottom Scorecard button calls setViews without touching it.
                scorecardFragment.isfromfragment = false;
                scorecardFragment.setViews(innno);
                break;
            case R.id.layoutTab2:
                CURRENT_BOTTOM_TAB = BOTTOM_SCORECARD;
                innno = 1;
                updateTabViews();
                updateSelectedView();
                scorecardFragment.isfromfragment = false;
                scorecardFragment.setViews(innno);
                break;
            case R.id.layoutTab3:
                CURRENT_BOTTOM_TAB = BOTTOM_SCORECARD;
                innno = 2;
                updateTabViews();
                updateSelectedView();
                scorecardFragment.isfromfragment = false;
                scorecardFragment.setViews(innno);
                break;
            case R.id.layoutTab4:
                CURRENT_BOTTOM_TAB = BOTTOM_SCORECARD;
                innno = 3;
                updateTabViews();
                updateSelectedView();
                scorecardFragment.isfromfragment = false;
                scorecardFragment.setViews(innno);
                break;
            case R.id.layoutTab5:
                CURRENT_BOTTOM_TAB = BOTTOM_SCORECARD;
                innno = 4;
                updateTabViews();
                updateSelectedView();
                scorecardFragment.isfromfragment = false;
                scorecardFragment.setViews(innno);
                break;
            // The back area only closes this screen.
            case R.id.layoutBack:
                finish();
                break;
        }
    }

    /**
     * The TabLayout is registered with this listener in setViews, but all three callbacks do
     * nothing; innings switching goes through the layoutTab views in onClick instead.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Each tag maps to its own container, so the summary and scorecard fragments stay attached
     * side by side and are switched by visibility rather than swapped; any other tag commits
     * nothing. updateSelectedView runs first so the containers already match CURRENT_BOTTOM_TAB.
     * commitAllowingStateLoss lets the commit go ahead even after the activity state has been
     * saved, at the cost of the change being lost if that state is later restored.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        updateSelectedView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            if (tag.equals("SummaryFragment")) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.fragSummary, fragment, tag)
                        .commitAllowingStateLoss();
            } else if (tag.equals("ScorecardFragment")) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.fragScorecard, fragment, tag)
                        .commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            if (tag.equals("SummaryFragment")) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.fragSummary, fragment, tag)
                        .commitAllowingStateLoss();
            } else if (tag.equals("ScorecardFragment")) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.fragScorecard, fragment, tag)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Hides all five underlines and then shows the one for innno; any value outside 0 to 4, such
     * as the default -1, leaves them all hidden.
     */
    public void updateTabViews() {
        viewLine1.setVisibility(View.GONE);
        viewLine2.setVisibility(View.GONE);
        viewLine3.setVisibility(View.GONE);
        viewLine4.setVisibility(View.GONE);
        viewLine5.setVisibility(View.GONE);
        if (innno == 0) {
            viewLine1.setVisibility(View.VISIBLE);
        } else if (innno == 1) {
            viewLine2.setVisibility(View.VISIBLE);
        } else if (innno == 2) {
            viewLine3.setVisibility(View.VISIBLE);
        } else if (innno == 3) {
            viewLine4.setVisibility(View.VISIBLE);
        } else if (innno == 4) {
            viewLine5.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Besides recoloring the two bottom buttons, the summary branch hides the innings tab row; the
     * scorecard branch does not show it again and leaves that to initializeTab. Screen names join
     * the pane label with the match and series ids, tracking is skipped when Analytics_Activity
     * has no instance, and tracking failures are printed without stopping the view change.
     */
    public void updateSelectedView() {
        if (CURRENT_BOTTOM_TAB == BOTTOM_SUMMARY) {
            layoutSummary.setBackgroundColor(getResources().getColor(R.color.btn_red));
            layoutScorecard.setBackgroundColor(getResources().getColor(R.color.btn_gray));
            layoutTabs.setVisibility(View.GONE);
            fragSummary.setVisibility(View.VISIBLE);
            fragScorecard.setVisibility(View.GONE);
            if (Analytics_Activity.getInstance() != null) {
                try {
                    Analytics_Activity.getInstance().trackScreenView("Summary - " + matchId + " - " + seriesId);
                    mFirebaseAnalytics.setCurrentScreen(this, "Summary - ", matchId + " - " + seriesId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (CURRENT_BOTTOM_TAB == BOTTOM_SCORECARD) {
            layoutSummary.setBackgroundColor(getResources().getColor(R.color.btn_gray));
            layoutScorecard.setBackgroundColor(getResources().getColor(R.color.btn_red));
            fragSummary.setVisibility(View.GONE);
            fragScorecard.setVisibility(View.VISIBLE);
            if (Analytics_Activity.getInstance() != null) {
                try {
                    Analytics_Activity.getInstance().trackScreenView("FullScore - " + matchId + " - " + seriesId);
                    mFirebaseAnalytics.setCurrentScreen(this, "FullScore - ", matchId + " - " + seriesId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks for a garbage collection after the activity is torn down; System.gc is only a hint to
     * the runtime.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the banner to the current screen width before loading; the Mobile Ads SDK needs the ad
     * size set before loadAd is called.
     */
    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in density-independent pixels, truncated: a 1080-pixel-wide screen at density 2.75
        // gives 1080 / 2.75 = 392.7, so 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    /**
     * Checks connectivity off the main thread and then, back on it, decides which ad strip to
     * show. With no network the whole ad area is hidden. With network, the stored ads type picks
     * the provider: "facebook" in any letter case adds an Audience Network banner to
     * banner_container, and any other value shows the container where the AdMob banner is already
     * loading.
     */
    private class NetworkAsync extends AsyncTask<String, Void, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean doInBackground(String... args) {
            // The boolean from ConnectionDetector is the only value passed on to onPostExecute.
            return new ConnectionDetector(FullScoreActivity.this).isNetworkAvailable();
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            final LinearLayout adContainer = findViewById(R.id.banner_container);
            if (!result) {
                layoutAd.setVisibility(View.GONE);
            } else {
                layoutAd.setVisibility(View.VISIBLE);
                SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
                if (sharedPreferenceManager.getAdsType().equalsIgnoreCase("facebook")) {
                    try {
                        // The Audience Network banner is a fixed 50-dp strip, added to its
                        // container before loading starts; its listener is attached after loadAd
                        // is called.
                        final com.facebook.ads.AdView adViewFB = new com.facebook.ads.AdView(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id_Facebook), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        adContainer.addView(adViewFB);
                        adViewFB.loadAd();
                        adViewFB.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                layoutAd.setVisibility(View.VISIBLE);
                                adContainerView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // A successful load makes both the container and the banner itself
                                // visible.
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
                }
            }
        }
    }
}
