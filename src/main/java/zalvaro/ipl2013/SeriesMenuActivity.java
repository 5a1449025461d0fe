/*
 * Shows the menu for one series. It reads the series id, name and category from the launching
 * Intent and wires each menu row to a click handler. On a tap, the row plays a 300 ms fade-in and
 * then starts the matching screen with those values as extras. While the menu is open it loads a
 * Google interstitial into a static field that every instance shares. When the saved ads type is
 * "facebook" it also places an Audience Network banner in the ad container. Taps on most rows
 * raise the static counter, which is reset only when an interstitial is dismissed.
 */
package zalvaro.ipl2013;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.utils.RateUs;

/**
 * The activity is its own click listener, so one onClick serves every row and dispatches on the id
 * of the tapped view.
 */
public class SeriesMenuActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout layoutBack, layoutMain;
    TextView txtTitle, tvSeries;
    /**
     * Menu rows: each is bound and given this listener in setViews, and each is matched by its
     * view id in onClick.
     */
    RelativeLayout layoutSchedule, layoutPointTable, layoutSuperSix, layoutHighestRuns, layoutBestWickets,
            layoutMostMoMs, layoutMostRuns, layoutMostWickets, layoutMostHundreds, layoutMostFifties, layoutPastMatches, layoutViewScore;
    ScrollView svMain;

    private FrameLayout adContainerView;
    /**
     * Static, so it is shared by every instance of this screen. Each successful load replaces it;
     * it is cleared when it fails to show and when a hub screen is destroyed.
     */
    public static InterstitialAd mInterstitialAd;
    // Clicks counted toward the next interstitial; reset when an interstitial is dismissed
    public static int counter = 0;
    /**
     * This is the threshold the counter is compared with. A tap increments counter only while
     * counter <= clickPerAds, so with 5 the count climbs 0,1,...,5,6 and then holds at 6 until a
     * dismissal resets it.
     */
    public static int clickPerAds=5;

    /**
     * These are copied from the launching Intent in setViews and stay null when an extra is
     * absent. They are forwarded unchanged to every screen opened from here.
     */
    String seriesId, seriesName, seriesCategory, clickType;
    static final int MIN_DISTANCE = 150;
    private float x1, x2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_menu);
        // setViews must run before the analytics calls below, because it fills seriesName; without
        // the extra, the tracked name ends in "null" through string concatenation.
        setViews();
        RateUs.app_launched(this);
        // "Series Home - " is passed as the screen name and seriesName as the screen class
        // override, so both reach Firebase for this series.
        FirebaseAnalytics.getInstance(this)
                .setCurrentScreen(
                        this,
                        "Series Home - ",
                        seriesName
                );
        // A null instance skips tracking, and any exception from trackScreenView is printed and
        // swallowed so it cannot abort onCreate.
        if (Analytics_Activity.getInstance() != null) {
            try {
                Analytics_Activity.getInstance().trackScreenView("Series Home - "+seriesName);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }

        // The interstitial load is asynchronous; the ad arrives later in the callback and is
        // stored in the static mInterstitialAd, not returned here.
        loadInterstitial();

        checkFbAdsisLoaded();
    }

    /**
     * A banner is added only when the saved ads type equals "facebook" ignoring case; any other
     * value adds nothing. The container becomes visible only from onAdLoaded, and onError does
     * nothing, so a failed load leaves the container as the layout defines it.
     */
    private void checkFbAdsisLoaded() {

        SharedPreferenceManager sp = new SharedPreferenceManager(getApplicationContext());
        String adsType = sp.getAdsType();
        if(adsType.equalsIgnoreCase("facebook"))
        {
            // This logs MainActivity's ad type; the decision above uses the saved preference
            // instead.
            Log.d("adType = ", "ad type = "+ MainActivity.getAdType());
            final LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);
            try {
                // The banner is built with the application context and the Facebook unit id from
                // resources. Any exception while creating, adding or loading it is caught and
                // printed, leaving the screen without a banner.
                final AdView adViewFB = new AdView(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id_Facebook), AdSize.BANNER_HEIGHT_50);
                adContainer.addView(adViewFB);
                adViewFB.loadAd();

                adViewFB.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Visibility of the container and the banner is switched on only once an
                        // ad has actually arrived.
                        adContainer.setVisibility(View.VISIBLE);
                        adViewFB.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // System.gc() only requests a collection, which the runtime may ignore.
        System.gc();
    }

    /**
     * The three extras are read by exact key: "SeriesId" is capitalised, and the other two are
     * lower camel case. An absent key leaves the field null on a fresh instance. The method then
     * binds every row to this listener and sets the title and the series label.
     */
    private void setViews() {
        if(getIntent().getStringExtra("SeriesId") != null)
            seriesId = getIntent().getStringExtra("SeriesId");

        if(getIntent().getStringExtra("seriesCategory") != null)
            seriesCategory = getIntent().getStringExtra("seriesCategory");


        if(getIntent().getStringExtra("seriesName") != null)
            seriesName = getIntent().getStringExtra("seriesName");

        layoutBack = (LinearLayout)findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.tvTitle);
        txtTitle.setText(getResources().getString(R.string.series));

        layoutSchedule = (RelativeLayout) findViewById(R.id.layoutSchedule);
        layoutSchedule.setOnClickListener(this);
        layoutPointTable = (RelativeLayout) findViewById(R.id.layoutPointTable);
        layoutPointTable.setOnClickListener(this);
        layoutSuperSix = (RelativeLayout) findViewById(R.id.layoutSuperSix);
        layoutSuperSix.setOnClickListener(this);
        layoutMostMoMs = (RelativeLayout) findViewById(R.id.layoutMostMoMs);
        layoutMostMoMs.setOnClickListener(this);
        layoutMostRuns = (RelativeLayout) findViewById(R.id.layoutMostRuns);
        layoutMostRuns.setOnClickListener(this);
        layoutMostWickets = (RelativeLayout) findViewById(R.id.layoutMostWickets);
        layoutMostWickets.setOnClickListener(this);
        layoutHighestRuns = (RelativeLayout) findViewById(R.id.layoutHighestRuns);
        layoutHighestRuns.setOnClickListener(this);
        layoutBestWickets = (RelativeLayout) findViewById(R.id.layoutBestWickets);
        layoutBestWickets.setOnClickListener(this);
        layoutMostHundreds = (RelativeLayout) findViewById(R.id.layoutMostHundreds);
        layoutMostHundreds.setOnClickListener(this);
        layoutMostFifties = (RelativeLayout) findViewById(R.id.layoutMostFifties);
        layoutMostFifties.setOnClickListener(this);
        layoutPastMatches = (RelativeLayout) findViewById(R.id.layoutPastMatches);
        layoutPastMatches.setOnClickListener(this);
        layoutViewScore=(RelativeLayout) findViewById(R.id.layoutViewScore);
        layoutViewScore.setOnClickListener(this);

        tvSeries=(TextView)findViewById(R.id.tvSeries);
        // This must follow the extras reads above; otherwise the label is set before seriesName
        // holds the launched series.
        tvSeries.setText(seriesName);

    }

    /**
     * Every row fades in over 300 ms and posts its navigation 300 ms later on a Handler tied to
     * the main looper, so the next screen opens once the animation has ended. Best Wickets, Most
     * Fifties, Most Hundreds and Most MoMs do not raise counter; the other statistics, schedule,
     * points, past-match and score rows do.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.layoutBestWickets:
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutBestWickets);
                Handler handlerBestWickets=new Handler();
                handlerBestWickets.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,CommonScoreListActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        // The list label travels verbatim under "CommonScoreList"; the rows below
                        // reuse this key and target with a different label each.
                        i.putExtra("CommonScoreList","In Best Wickets");
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutHighestRuns:

                if (counter <=clickPerAds ){
                    counter++;
                }

                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutHighestRuns);
                Handler handlerHighestRuns=new Handler();
                handlerHighestRuns.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,CommonScoreListActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        i.putExtra("CommonScoreList","In Highest Runs");
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutMostFifties:
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutMostFifties);
                Handler handlerMostFifties=new Handler();
                handlerMostFifties.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,CommonScoreListActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        i.putExtra("CommonScoreList","Most Fifties");
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutMostHundreds:
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutMostHundreds);
                Handler handlerMostHundreds=new Handler();
                handlerMostHundreds.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,CommonScoreListActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        i.putExtra("CommonScoreList","Most Hundreds");
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutMostMoMs:
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutMostMoMs);
                Handler handlerMostMoMs=new Handler();
                handlerMostMoMs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,CommonScoreListActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        i.putExtra("CommonScoreList","Most MoMs");
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutMostRuns:

                // The guard matches the other counted rows: at counter 5 a tap still gives 6, and
                // later taps leave it at 6.
                if (counter <=clickPerAds ){
                    counter++;
                }

                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutMostRuns);
                Handler handlerMostRuns=new Handler();
                handlerMostRuns.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,CommonScoreListActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        i.putExtra("CommonScoreList","Most Runs");
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutMostWickets:

                if (counter <=clickPerAds ){
                    counter++;

                }
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutMostWickets);
                Handler handlerMostWickets=new Handler();
                handlerMostWickets.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,CommonScoreListActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        i.putExtra("CommonScoreList","Most Wickets");
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutPastMatches:

                if (counter <=clickPerAds ){
                    counter++;

                }
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutPastMatches);
                Handler handlerPastMatches=new Handler();
                handlerPastMatches.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Past matches and the points table receive only the id and the name, with
                        // no list label, because each has its own screen.
                        Intent i=new Intent(SeriesMenuActivity.this,PastMatchesActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutPointTable:

                if (counter <=clickPerAds ){
                    counter++;

                }
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutPointTable);
                Handler handlerPointTable=new Handler();
                handlerPointTable.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,PointTableActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutSchedule:

                if (counter <=clickPerAds ){
                    counter++;


                }
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutSchedule);
                Handler handlerSchedule=new Handler();
                handlerSchedule.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,ScheduleActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        // Only the schedule screen also receives seriesCategory.
                        i.putExtra("seriesCategory",seriesCategory);
                        i.putExtra("seriesName",seriesName);
                        startActivity(i);
                    }
                },300);
                break;
            case R.id.layoutSuperSix:

                if (counter <=clickPerAds ){
                    counter++;


                }
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutSuperSix);
                Handler handlerSuperSix=new Handler();
                handlerSuperSix.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(SeriesMenuActivity.this,CommonScoreListActivity.class);
                        i.putExtra("SeriesId",seriesId);
                        i.putExtra("seriesName",seriesName);
                        i.putExtra("CommonScoreList","Super Six");
                        startActivity(i);
                    }
                },300);
                break;

            case R.id.layoutViewScore:

                if (counter <=clickPerAds ){
                    counter++;


                }

                // The count rises at the tap itself, before the score screen opens 300 ms later in
                // changeActivity.
                changeActivity();
                break;



            case R.id.layoutBack:

                // Closing returns to whatever started this screen and leaves the counter and the
                // ad untouched.
                finish();
                break;

        }

    }

    /**
     * This uses the same fade-then-navigate sequence as the other rows, but wrapped in a try, so
     * an exception while starting the animation or posting is printed instead of crashing onClick.
     * The posted Runnable runs later, outside this try.
     */
    private void changeActivity() {

        try {
            YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutViewScore);
            Handler handlerViewScore=new Handler();
            handlerViewScore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i=new Intent(SeriesMenuActivity.this, MiniScoreCardActivity.class);
                    i.putExtra("SeriesId",seriesId);
                    i.putExtra("seriesName",seriesName);
                    startActivity(i);
                }
            },300);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad's callback holds this screen, so the ad is dropped with it. A new hub loads its
        // own.
        mInterstitialAd = null;
        super.onDestroy();

        try {
            // This is only a hint to the runtime; the try prints any exception raised by the call.
            System.gc();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This requests an interstitial asynchronously, using a default AdRequest and the unit id from
     * resources. On success the ad is stored in the static field and given a callback that loads
     * again after a dismissal or a failed show. On a load failure nothing is retried, and
     * mInterstitialAd keeps whatever it held.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getResources().getString(R.string.interstitial_ads_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // The callback has to be attached before the ad is shown; without it, a dismissal
                // would neither reset counter nor start the next load.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // An ad that failed to show is not shown again; the next one is loaded
                        // instead.
                        mInterstitialAd = null;
                        loadInterstitial();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A dismissal starts a new round of counted taps from zero and then
                        // fetches the next ad.
                        counter=0;
                        loadInterstitial();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * These getters are static, so the shared click count and threshold can be read without an
     * instance of this screen.
     */
    public static int getCounter() {
        return counter;
    }

    public static int getClickPerAds() {
        return clickPerAds;
    }
}
