/*
 * Runs the app's home screen. Each tile either opens an app screen, the store page, an email draft
 * or the privacy page, or shows an interstitial ad first once the tap counter reaches clickPerAds.
 * onCreate picks the ad network from the stored preference: it either starts a Facebook
 * interstitial or builds the AdMob request, and it waits for user consent before starting the
 * Mobile Ads SDK. It also fires two background requests whose JSON replies are saved through
 * SharedPreferenceManager for later screens and launches. The counter field and the static
 * clickType, mInterstitialAd and adType fields are shared between onClick and the ad callbacks. A
 * tap records its tile in clickType, and when an ad is shown instead of the screen, the ad's
 * dismissal callback reads clickType to open that screen afterwards.
 */
package zalvaro.ipl2013;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.business.VersionCheckManager;
import zalvaro.ipl2013.model.VersionCheckResponse;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.WebService;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Bound in setViews. onClick matches taps by view id, and the ad dismissal callbacks replay
     * the fade animation on these same views before navigating.
     */
    RelativeLayout layoutSelectSeries, layoutCricketScore, layoutRanking, layoutOurApps, layoutRateUs, layoutFeedback;
    TextView tvPrivacyPolicy, tvVersionName;
    LinearLayout layoutMain;
    private Gson gson;
    private ConsentInformation consentInformation;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Counts direct screen opens since the last ad. It starts at 1, so with clickPerAds at 4 the
     * taps raise it 1→2, 2→3 and 3→4, and the fourth tap takes the ad branch. An ad branch with no
     * loaded ad leaves counter at 4, so every later tap tries the ad again until one is ready.
     */
    private int counter = 1;
    private int clickPerAds = 4;
    /**
     * Static, so ShowInterstitials and getAdType callers in other classes see the same ad object.
     * It is null until LoaInterstitialsAds succeeds, and it is set back to null after each
     * dismissal.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Set by each ad-eligible tile before an ad can be shown. The dismissal callbacks of both
     * networks read it to decide which screen to open, so it must hold one of the four tile names
     * by then.
     */
    public static String clickType;
    public static AdRequest adRequest;
    /**
     * Read only by getCustomAdsType, which turns each code into one character.
     */
    private static int[] adKey = {97, 100, 115, 47, 97, 100, 115, 46, 106, 115};
    public SharedPreferenceManager sharedPreferenceManager;


    /**
     * Non-null only when onCreate took the Facebook branch. initializeMobileAdsSdk checks this to
     * skip loading the AdMob interstitial.
     */
    public com.facebook.ads.InterstitialAd interstitialAdFB;
    /**
     * Read only by getAdsDataFromServer, which builds its request path from these codes.
     */
    private static int[] Key = {50, 48, 49, 55, 47, 118, 101, 114, 46, 106, 115};
    /**
     * Starts as admob on each process start and is replaced by the ad value from the server reply
     * in getAdsDataFromServer. onClick reads this field, not the stored preference, to choose
     * which interstitial to show.
     */
    public static String adType = "admob";
    /**
     * Ensures MobileAds.initialize and the first AdMob load run at most once. Both the consent
     * callback and the direct check in onCreate can call initializeMobileAdsSdk.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            sharedPreferenceManager = new SharedPreferenceManager(this);
            // The preference holds what getAdsDataFromServer or checkFbAdsisLoaded stored on an
            // earlier launch, so a network change from the server takes effect at the next launch.
            if (sharedPreferenceManager.getAdsType().equalsIgnoreCase("facebook")) {
                loadFbInterstitial();
            } else {
                // Kept in a static field because every reload after dismissal reuses the same
                // request. The first load waits for consent, in initializeMobileAdsSdk.
                adRequest = new AdRequest.Builder().build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        gson = new Gson();
        try {
            // Runs asynchronously and only writes list ad settings to preferences. Any failure
            // here is swallowed so the home screen still builds.
            getCustomAdsType();
        } catch (Exception e) {
        }


        AudienceNetworkAds.initialize(this);
        setViews();

        // Marks the user as not under the age of consent for the consent request.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The update is asynchronous. On success the form is shown only if the SDK decides one is
        // needed, and the callback then starts ads if consent now allows it.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    Log.w("TAG", String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }
                                // Checked after the form closes, so it reflects the answer the
                                // user just gave, or the stored one when no form was shown.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                requestConsentError -> {
                    // On a failed update nothing is started from this callback, and ads depend
                    // only on the check that follows.
                    Log.w("TAG", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // Uses consent stored from an earlier session, so returning users start the SDK without
        // waiting for the update. The AtomicBoolean guard makes a second call from the callback
        // above return at once.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }

        // The screen view is recorded only when that instance exists. A failure is logged and does
        // not stop onCreate.
        if (Analytics_Activity.getInstance() != null) {
            try {
                Analytics_Activity.getInstance().trackScreenView("Home");
                mFirebaseAnalytics.setCurrentScreen(this, "Home", "Screen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Decides the ad network for the next launch and sets adType for this one. It also
            // triggers the version check through setData.
            getAdsDataFromServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches per-list ad settings and stores, for each of live, recent and upcoming, a type and
     * content through setListAdsType. Nothing is written when the request fails or the reply
     * cannot be parsed.
     */
    private void getCustomAdsType() {
        StringBuilder sb = new StringBuilder();

        // request path is kept as character codes
        for (int adkey : adKey) {
            sb.append(Character.toString((char) adkey));
        }

        // The current time in milliseconds is appended as a query string so each request URL is
        // unique and no HTTP cache returns an earlier reply.
        Call<ResponseBody> responseBodyCall = ApiClient.getAdsClient().create(ApiInterface.class).getData(sb.toString() + "?" + System.currentTimeMillis());

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {

                    try {
                        String responseData = response.body().string();
                        // A body that is not a JSON object throws here. The catch below logs it,
                        // and no list setting is changed.
                        JSONObject jsonRootObject = new JSONObject(responseData);

                        // Compared with equals, so responseCode must be the JSON string CR01. Any
                        // other value, including a number, falls to the native fallback below.
                        if (jsonRootObject.get("responseCode").equals("CR01")) {
                            // All four objects and the default content must exist before any write
                            // happens. If one is missing, getJSONObject or getString throws and
                            // none of the three lists is updated.
                            JSONObject defaultObject = jsonRootObject.getJSONObject("default");
                            JSONObject liveObject = jsonRootObject.getJSONObject("live");
                            JSONObject recentObject = jsonRootObject.getJSONObject("recent");
                            JSONObject upcomingObject = jsonRootObject.getJSONObject("upcoming");

                            String defaultContent = defaultObject.getString("content");

                            // A web type stores its own content. A default type stores the default
                            // object's type and content. Any other type is stored with empty
                            // content. For example, live {type:default} with default {type:web,
                            // content:X} is saved as live, web, X.
                            switch (liveObject.getString("type")) {
                                case "web":
                                    sharedPreferenceManager.setListAdsType(MainActivity.this, "live", liveObject.getString("type"), liveObject.getString("content"));
                                    break;
                                case "default":
                                    sharedPreferenceManager.setListAdsType(MainActivity.this, "live", defaultObject.getString("type"), defaultContent);
                                    break;
                                default:
                                    sharedPreferenceManager.setListAdsType(MainActivity.this, "live", liveObject.getString("type"), "");
                                    break;
                            }
                            switch (recentObject.getString("type")) {
                                case "web":
                                    sharedPreferenceManager.setListAdsType(MainActivity.this, "recent", recentObject.getString("type"), recentObject.getString("content"));
                                    break;
                                case "default":
                                    sharedPreferenceManager.setListAdsType(MainActivity.this, "recent", defaultObject.getString("type"), defaultContent);
                                    break;
                                default:
                                    sharedPreferenceManager.setListAdsType(MainActivity.this, "recent", recentObject.getString("type"), "");
                                    break;
                            }

                            switch (upcomingObject.getString("type")) {
                                case "web":
                                    sharedPreferenceManager.setListAdsType(MainActivity.this, "upcoming", upcomingObject.getString("type"), upcomingObject.getString("content"));
                                    break;
                                case "default":
                                    sharedPreferenceManager.setListAdsType(MainActivity.this, "upcoming", defaultObject.getString("type"), defaultContent);
                                    break;
                                default:
                                    sharedPreferenceManager.setListAdsType(MainActivity.this, "upcoming", upcomingObject.getString("type"), "");
                                    break;
                            }
                        } else {
                            // Any other responseCode resets all three lists to native with empty
                            // content.
                            sharedPreferenceManager.setListAdsType(MainActivity.this, "live", "native", "");
                            sharedPreferenceManager.setListAdsType(MainActivity.this, "recent", "native", "");
                            sharedPreferenceManager.setListAdsType(MainActivity.this, "upcoming", "native", "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Opens the score screen after the same 300 ms fade used by the other tiles. The post delay
     * matches the animation length, so the transition starts after the fade ends. The Handler is
     * bound to the main looper because it is created on the UI thread.
     */
    private void changeActivity() {
        YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutCricketScore);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent iCricketScore = new Intent(MainActivity.this, CricketScoreActivity.class);
                startActivity(iCricketScore);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }, 300);
    }

    /**
     * Binds every clickable view to this activity's onClick and fills in the version label.
     */
    private void setViews() {
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        layoutSelectSeries = findViewById(R.id.layoutSelectSeries);
        layoutSelectSeries.setOnClickListener(this);
        layoutCricketScore = findViewById(R.id.layoutCricketScore);
        layoutCricketScore.setOnClickListener(this);
        layoutRanking = findViewById(R.id.layoutRanking);
        layoutRanking.setOnClickListener(this);
        layoutOurApps = findViewById(R.id.layoutOurApps);
        layoutOurApps.setOnClickListener(this);
        layoutRateUs = findViewById(R.id.layoutRateUs);
        layoutRateUs.setOnClickListener(this);
        layoutFeedback = findViewById(R.id.layoutFeedback);
        layoutFeedback.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);

        tvVersionName = findViewById(R.id.tvVersionName);
        try {
            // Written from a literal rather than package info, so the label changes only when this
            // string is edited.
            String appVersion = "3.0.21";
            tvVersionName.setText("v" + appVersion);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Series, score, ranking and other-apps taps count toward clickPerAds. Rate, feedback and
     * privacy taps never touch counter or show an ad.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutSelectSeries:
                clickType = "Series";
                // Below the limit, the tap opens the screen directly and advances counter. At the
                // limit, counter stays put and the ad branch decides.
                if (counter < clickPerAds) {
                    counter++;
                    YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutSelectSeries);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent iSeries = new Intent(MainActivity.this, SeriesActivity.class);
                            startActivity(iSeries);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }, 300);
                } else {
                    // adType chooses the network. When the chosen network has no ad ready, the tap
                    // falls through to plain navigation, and counter stays at the limit.
                    if (adType.equalsIgnoreCase("admob")) {
                        if (mInterstitialAd != null) {
                            // Navigation waits for the dismissal callback set in
                            // LoaInterstitialsAds, which reads clickType to open this screen.
                            mInterstitialAd.show(this);
                        } else {
                            YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutSelectSeries);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent iSeries = new Intent(MainActivity.this, SeriesActivity.class);
                                    startActivity(iSeries);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }, 300);
                        }
                    } else {
                        // A Facebook ad is shown only once it reports loaded. Its dismissal resets
                        // counter and reruns onClick for this tile.
                        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
                            interstitialAdFB.show();
                        } else {
                            YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutSelectSeries);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent iSeries = new Intent(MainActivity.this, SeriesActivity.class);
                                    startActivity(iSeries);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }, 300);
                        }
                    }
                }


                break;
            // Same counting and ad rules as Series, with navigation through changeActivity.
            case R.id.layoutCricketScore:
                clickType = "Score";
                if (counter < clickPerAds) {
                    counter++;
                    try {
                        changeActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (adType.equalsIgnoreCase("admob")) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(this);
                        } else {
                            try {
                                changeActivity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {

                        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
                            interstitialAdFB.show();
                        } else {
                            try {
                                changeActivity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
                break;
            case R.id.layoutRanking:
                clickType = "Ranking";

                if (counter < clickPerAds) {
                    counter++;
                    YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutRanking);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent iRanking = new Intent(MainActivity.this, RankingActivity.class);
                            startActivity(iRanking);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }, 300);
                } else {

                    if (adType.equalsIgnoreCase("admob")) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(this);
                        } else {
                            YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutRanking);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent iRanking = new Intent(MainActivity.this, RankingActivity.class);
                                    startActivity(iRanking);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }, 300);
                        }
                    } else {

                        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
                            interstitialAdFB.show();
                        } else {
                            YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutRanking);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent iRanking = new Intent(MainActivity.this, RankingActivity.class);
                                    startActivity(iRanking);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }, 300);
                        }
                    }


                }

                break;
            case R.id.layoutOurApps:
                clickType = "OurApp";

                if (counter < clickPerAds) {
                    counter++;
                    YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutOurApps);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent iOurApps = new Intent(MainActivity.this, OurAppsActivity.class);
                            startActivity(iOurApps);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }, 300);
                } else {
                    // Unlike the other three tiles, this branch checks only the AdMob
                    // interstitial, whatever adType holds.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(this);
                    } else {
                        YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutOurApps);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent iOurApps = new Intent(MainActivity.this, OurAppsActivity.class);
                                startActivity(iOurApps);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        }, 300);
                    }
                }

                break;
            // Opens the store page for this package after the fade. A failure to start the view
            // intent is only logged.
            case R.id.layoutRateUs:
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutRateUs);
                Handler handlerRate = new Handler();
                handlerRate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent iRate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=zalvaro.ipl2013"));
                            startActivity(iRate);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);

                break;
            case R.id.layoutFeedback:
                YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutFeedback);
                Handler handlerFeedback = new Handler();
                handlerFeedback.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String uriText =
                                "mailto:support@app.example" +
                                        "?subject=" + Uri.encode("Feedback for Live Cricket Scores & Schedule") +
                                        "&body=" + Uri.encode("Body of email");

                        Uri uri = Uri.parse(uriText);

                        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
                        // Subject and body are URI-encoded, so spaces and the ampersand survive
                        // parsing.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                        sendIntent.setData(uri);
                        try {
                            startActivity(sendIntent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 300);
                break;
            case R.id.tvPrivacyPolicy:
                // Opens at once, with no fade, delay or ad.
                Intent iPrivacy = new Intent(this, PrivacyPolicy.class);
                startActivity(iPrivacy);
                break;
        }
    }

    /**
     * Requests version info from the main API client and passes the body text to setData. A null
     * body passes an empty string instead.
     */
    private void getCheckVersion() {
        Call<ResponseBody> responseBodyCall = ApiClient.getClient().create(ApiInterface.class).getData(Common.cds(WebService.vuc()));

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        setData(responseString, false);
                    } else {
                        setData("", false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Parses the text through VersionCheckManager and posts the upgrade notification when the
     * parsed response code is 1 and the version is above 292. The flag argument is not read here.
     */
    private void setData(String data, boolean isFromPreference) {
        VersionCheckManager versionCheckManager = new VersionCheckManager(this);
        VersionCheckResponse versionCheckResponse;
        versionCheckResponse = versionCheckManager.parseGetVersion(data);
        if (versionCheckResponse.getResponseCode() == 1) {
            try {
                // A version that is not an integer throws NumberFormatException, and the catch
                // below skips the notification.
                if (Integer.parseInt(versionCheckResponse.getVersion()) > 292) {
                    showNotification();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On Android O and later a separate notification drawable is used. Older versions fall back to
     * the launcher mipmap.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        return useWhiteIcon ? R.drawable.ic_notification_2 : R.mipmap.ic_launcher;
    }

    /**
     * On Android O and later, posts a notification directly on its own channel. Older versions
     * schedule an immediate alarm that broadcasts to ReminderReceiver with the same title and
     * message.
     */
    private void showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(notificationIntent);

            // Request code 100 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
            // PendingIntent and update its extras instead of creating new ones.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT);

            // Channel id and notification id are both 100, so a repeat posting replaces the
            // earlier notification rather than stacking.
            String notificationChannelId = String.valueOf(100);
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, name, importance);
            Notification newMessageNotification = new NotificationCompat.Builder(this)
                    .setContentTitle("New Version Available")
                    .setContentText("Click to upgrade the current version")
                    .setSmallIcon(getNotificationIcon())
                    .setChannelId(notificationChannelId)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Light settings are applied before createNotificationChannel, since a channel's
            // behaviour is fixed once the system has created it.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);


            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.notify(100, newMessageNotification);
            }
        } else {
            Intent intent = new Intent(this, ReminderReceiver.class);
            intent.putExtra("title", "New Version Available");
            intent.putExtra("message", "Click to upgrade the current version");
            intent.putExtra("alarm_id", 100L);
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Request code 100 with FLAG_UPDATE_CURRENT replaces any alarm already pending for
            // this intent instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // RTC_WAKEUP at the current time makes the alarm fire almost at once, even if the
            // device is asleep.
            manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
        }
    }

    /**
     * Runs VersionCheckManager.getVersion on a background thread. On the UI thread it then
     * schedules the same immediate ReminderReceiver alarm used by showNotification below Android
     * O.
     */
    private class CheckVersionAsync extends AsyncTask<String, Void, VersionCheckResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VersionCheckResponse doInBackground(String... params) {
            VersionCheckManager versionCheckManager = new VersionCheckManager(MainActivity.this);
            return versionCheckManager.getVersion();
        }

        @Override
        protected void onPostExecute(VersionCheckResponse versionCheckResponse) {
            super.onPostExecute(versionCheckResponse);

            // Same rule as setData: response code 1 and an integer version above 292. A
            // non-integer version is caught and ignored.
            if (versionCheckResponse.getResponseCode() == 1) {
                try {
                    if (Integer.parseInt(versionCheckResponse.getVersion()) > 292) {
                        Intent intent = new Intent(MainActivity.this, ReminderReceiver.class);
                        intent.putExtra("title", "New Version Available");
                        intent.putExtra("message", "Click to upgrade the current version");
                        intent.putExtra("alarm_id", 100L);
                        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 100, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // System.gc is only a request; the runtime may ignore it.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the ad network choice and stores it for the next launch. It sets adType for the
     * current process and hands the reply's code to setData. No network, a failed call, or a null
     * or empty body each store facebook instead.
     */
    private void getAdsDataFromServer() {

        StringBuilder sb = new StringBuilder();

        for (int adkey : Key) {
            sb.append(Character.toString((char) adkey));
        }
        ConnectionDetector cd = new ConnectionDetector(this);
        // Without connectivity no request is made, and the preference is set to facebook at once.
        if (cd.networkConnectivity()) {
            // The timestamp query keeps each request URL distinct so a cached reply is not reused.
            Call<ResponseBody> responseBodyCall = ApiClient.getAdsClient().create(ApiInterface.class).getAdsData(sb.toString() + "?" + System.currentTimeMillis());
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            String responseString = response.body().string();
                            if (responseString != null && !responseString.isEmpty()) {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String msg = jsonObject.getString("msg");
                                // Only the exact success marker is acted on. Any other msg leaves
                                // both the preference and adType unchanged.
                                if (msg.equals("_success__")) {
                                    try {
                                        String serverAdType = jsonObject.getString("ad");
                                        Log.d("adType", "adType = " + serverAdType);
                                        int code = jsonObject.getInt("code");
                                        // The preference is written before adType, so even if
                                        // setData throws, the next launch still uses the new
                                        // network.
                                        sharedPreferenceManager.setAdsType(serverAdType);

                                        // The numeric code is passed as the text setData parses,
                                        // so the upgrade notification decision comes from this
                                        // reply rather than getCheckVersion.
                                        setData(String.valueOf(code), false);
                                        // From here onClick uses the server's choice, even though
                                        // onCreate already loaded the interstitial named by the
                                        // older stored preference.
                                        adType = serverAdType;
                                    } catch (JSONException je) {
                                    }
                                }

                            } else {
                                sharedPreferenceManager.setAdsType("facebook");
                            }
                        } else {
                            sharedPreferenceManager.setAdsType("facebook");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    sharedPreferenceManager.setAdsType("facebook");
                }
            });
        } else {
            sharedPreferenceManager.setAdsType("facebook");
        }
    }


    /**
     * Loads a Facebook banner that is never attached to a view, only to probe the network. On a
     * load error it stores admob as the ad type for the next launch.
     */
    private void checkFbAdsisLoaded() {
        try {
            AdView adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id_Facebook), AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    sharedPreferenceManager.setAdsType("admob");
                }

                @Override
                public void onAdLoaded(Ad ad) {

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
    }

    /**
     * Loads the AdMob interstitial into the static field that onClick and ShowInterstitials read.
     * The field stays null until a load succeeds, and again after the ad is dismissed. A failed
     * load is not retried here, so taps keep navigating directly.
     */
    private void LoaInterstitialsAds(Context mContext) {
        // adRequest is the static request built in onCreate's AdMob branch.
        InterstitialAd.load(mContext, mContext.getResources().getString(R.string.interstitial_ads_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // From this point onClick's AdMob branch finds an ad ready and shows it instead of
                // navigating.
                mInterstitialAd = interstitialAd;
                Log.d("AAAA", "Ad Loaded");
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // Replays the tapped tile's fade and delayed navigation, so an ad delays
                        // the screen but does not replace it.
                        if (clickType.equalsIgnoreCase("Score")) {
                            try {
                                changeActivity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (clickType.equalsIgnoreCase("Series")) {
                            YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutSelectSeries);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent iSeries = new Intent(MainActivity.this, SeriesActivity.class);
                                    startActivity(iSeries);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }, 300);
                        } else if (clickType.equalsIgnoreCase("Ranking")) {
                            YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutRanking);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent iRanking = new Intent(MainActivity.this, RankingActivity.class);
                                    startActivity(iRanking);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }, 300);

                        } else if (clickType.equalsIgnoreCase("OurApp")) {
                            YoYo.with(Techniques.FadeIn).duration(300).playOn(layoutOurApps);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent iOurApps = new Intent(MainActivity.this, OurAppsActivity.class);
                                    startActivity(iOurApps);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }, 300);
                        }

                        // Reset to 0, not 1, so the next ad comes after four direct opens: 0→1,
                        // 1→2, 2→3, 3→4, with the fifth tap at the limit.
                        counter = 0;
                        // An AdMob interstitial is shown once, so it is dropped and a new one is
                        // requested for the next cycle. Until that load succeeds, taps navigate
                        // directly.
                        mInterstitialAd = null;
                        LoaInterstitialsAds(mContext);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Only logged. mInterstitialAd stays null, so onClick keeps navigating without an
                // ad.
                Log.d("AAAA", "Ad error = " + loadAdError);
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }


    /**
     * The context must be an Activity or the cast throws. When dismissed, the callback set at load
     * time still runs, opening the screen named by clickType and requesting a new ad.
     */
    public static void ShowInterstitials(Context mContext) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show((Activity) mContext);
        }
    }

    /**
     * Returns the network chosen for this process: admob by default, or the server's value once
     * getAdsDataFromServer succeeds.
     */
    public static String getAdType() {
        return adType;
    }

    public static boolean isFirstTime = true;

    /**
     * Creates and loads the Facebook interstitial, which is shown as soon as it loads. Its
     * dismissal callback links it to the tile counter.
     */
    private void loadFbInterstitial() {
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.interstitial_ads_id_facebook));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FB_TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FB_TAG", "Interstitial ad dismissed.");
                // An ad shown from a tile's ad branch opens that tile's screen now: with counter
                // reset, onClick navigates directly. An ad shown on load finds counter below
                // clickPerAds and opens nothing.
                if (counter >= clickPerAds) {
                    counter = 0;
                    onClick(clickType.equals("Series") ? layoutSelectSeries : clickType.equals("Score") ? layoutCricketScore
                            : clickType.equals("Ranking") ? layoutRanking : layoutOurApps);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB_TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FB_TAG", "Interstitial ad is loaded and ready to be displayed!");
                // Shown straight away when loaded, so on the Facebook path an ad appears during
                // startup without any tap.
                interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FB_TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FB_TAG", "Interstitial ad impression logged!");
            }
        });
        // Loading starts here, and every later step happens in the listener callbacks above.
        interstitialAdFB.loadAd();
    }

    /**
     * Starts the Mobile Ads SDK once consent allows it. On the AdMob path it also requests the
     * first interstitial.
     */
    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and continues,
        // and every later call returns at once.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);
        // The AdMob interstitial is requested only once consent allows ads and the SDK has
        // started, when onCreate did not start a Facebook one.
        if (interstitialAdFB == null) {
            // The AdMob branch in onCreate leaves interstitialAdFB null and builds the adRequest
            // this load uses, while the Facebook branch skips the AdMob load entirely.
            LoaInterstitialsAds(this);
        }
    }

}
