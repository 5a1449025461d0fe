/*
 * Shows a live mini scorecard for one series and keeps it current while the screen is in front.
 * onCreate binds the views and sends the first request, and each Retrofit response goes to
 * setData. setData parses the response and re-arms a polling timer while the match has no M_o_m
 * value, then hands a successful response to setValues. setValues fills the header, innings list,
 * batting table, current over, bowler and teams. The started flag links these steps: closeTimer
 * clears it on pause, setData sets it again only while the activity is resumed, and setValues and
 * the polling job do nothing while it is false. Boundary and wicket balls can trigger an animation
 * and a sound once per ball, and a banner ad is added after a background connectivity check.
 */
package zalvaro.ipl2013;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import zalvaro.ipl2013.adapter.MiniScoreInningsAdapter;
import zalvaro.ipl2013.adapter.MiniScoreTeamAdapter;
import zalvaro.ipl2013.business.MiniScoreCardManager;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.MiniScoreCardResponse;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.GifImageView;
import zalvaro.ipl2013.utils.RateUs;
import zalvaro.ipl2013.utils.WebService;

/**
 * Activity that owns every view, list and timer of the mini scorecard. It is also the click
 * listener for the back button, both share icons, the settings icon and the full-scorecard row
 * wired in setViews.
 */
public class MiniScoreCardActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout layoutBack;
    ImageView ivShare, ivSetting;
    TextView txtTitle;
    /**
     * Series id from the "SeriesId" intent extra. getMiniScoreCard sends nothing while it is null,
     * and the id is also passed to FullScoreActivity and the analytics calls.
     */
    String seriesId;
    TableLayout tblBattingData;
    /**
     * Column titles from R.array.mini_batting. Their count fixes the number of cells per row in
     * BuildTable, whose columns 0 to 5 are filled from getPlayer_name, getR, getB, getF, getS and
     * getSr.
     */
    String[] headerArray;
    ScrollView scrollView;
    SwipeRefreshLayout swipeContainer;
    TextView txtDesc, txtCountryRun, txtScore, txtOver, txtRR, txtResult;
    ListView lvInnings, lvTeam;
    LinearLayout layoutFullScoreCard, layoutLiveInning, layoutTeam;
    ImageView ivSettingShare;
    AlertDialog alertDialog;
    /**
     * Count of failed requests in a row. onFailure retries while it is below 3 and shows the
     * connection dialog once it equals 3; any response resets it to 0.
     */
    private int counter = 0;
    /**
     * False until the first response has passed through setData, after which onResponse leaves it
     * true. In setData, case 2 reads it, so the invalid-response message can appear only for that
     * first response.
     */
    private boolean dataResponse = false;
    /**
     * setValues clears and refills these lists on each response. The adapters hold references to
     * arrlstOtherInnings and arrlstTeams, so the lists must be refilled in place, never replaced,
     * for notifyDataSetChanged to show the new rows.
     */
    ArrayList<MiniScoreCardResponse.Inning> arrlstLiveInnings = new ArrayList<>();
    ArrayList<MiniScoreCardResponse.Inning> arrlstOtherInnings = new ArrayList<>();
    ArrayList<MiniScoreCardResponse.Teams> arrlstTeams = new ArrayList<>();
    TextView txtBowler, txtThisOver;
    LinearLayout layoutBowler;
    /**
     * Progress dialog of the latest getMiniScoreCard call. Each call passes the previous one to
     * Common.hideProgressDialog before replacing this field.
     */
    CustomProgressBarHandler progress;
    MiniScoreInningsAdapter miniScoreInningsAdapter;
    MiniScoreTeamAdapter miniScoreTeamAdapter;
    /**
     * Last response that arrived with code 1. The share texts are built from it, and
     * changeActivity adds its match id only once it is set.
     */
    MiniScoreCardResponse moMiniScoreCardResponse;

    SharedPreferenceManager moSharedPreferenceManager;
    View line1, line2;
    RelativeLayout layoutMain;
    LinearLayout layoutOver;
    LinearLayout layoutAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_score_card);
        // initialize sharePreferenceManager object
        moSharedPreferenceManager = new SharedPreferenceManager(this);
        // The screen is kept on only when the saved screen setting is on, and only for this
        // window.
        if (moSharedPreferenceManager.getSettingScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // setViews reads the series id, so it must run before the analytics calls below that use
        // seriesId.
        setViews();
        // Shows the shared interstitial only when SeriesMenuActivity's click counter equals its
        // clicks-per-ad value and an ad has been loaded.
        if (SeriesMenuActivity.getCounter() == SeriesMenuActivity.getClickPerAds() && SeriesMenuActivity.mInterstitialAd != null) {
            SeriesMenuActivity.mInterstitialAd.show(MiniScoreCardActivity.this);
        }
        RateUs.app_launched(this);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Series - MiniScore - ", seriesId);
        // Screen tracking through Analytics_Activity runs only when its instance exists. Any
        // exception it throws is logged, so the screen still opens.
        if (Analytics_Activity.getInstance() != null) {
            try {
                Analytics_Activity.getInstance().trackScreenView("Series - MiniScore - " + seriesId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setViews() {
        // Without the extra, seriesId stays null and no request is ever sent from this screen.
        if (getIntent().getStringExtra("SeriesId") != null) {
            seriesId = getIntent().getStringExtra("SeriesId");
        }
        tblBattingData = findViewById(R.id.tblBattingData);
        headerArray = getResources().getStringArray(R.array.mini_batting);
        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);
        txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText("Scorecard");
        ivShare = findViewById(R.id.ivShare);
        // The share icon stays hidden until setValues has a response that can be shared.
        ivShare.setVisibility(View.GONE);
        Common.setImageDrawableColor(ivShare, R.drawable.share, getResources().getColor(R.color.white));
        ivShare.setOnClickListener(this);
        ivSetting = findViewById(R.id.ivSetting);
        ivSetting.setVisibility(View.VISIBLE);
        Common.setImageDrawableColor(ivSetting, R.drawable.ic_setting, getResources().getColor(R.color.white));
        ivSetting.setOnClickListener(this);
        layoutAd = findViewById(R.id.layoutAd);
        // NetworkAsync checks connectivity off the main thread and then sets up the banner. An
        // error while starting it is logged, and the screen carries on without an ad.
        try {
            NetworkAsync mNetwork = new NetworkAsync();
            mNetwork.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scrollView = findViewById(R.id.scrollView);
        // The scorecard body stays hidden until setData receives a response with code 1.
        scrollView.setVisibility(View.GONE);
        swipeContainer = findViewById(R.id.swipeContainer);
        txtDesc = findViewById(R.id.txtDesc);
        txtCountryRun = findViewById(R.id.txtCountryRun);
        txtScore = findViewById(R.id.txtScore);
        txtOver = findViewById(R.id.txtOver);
        txtRR = findViewById(R.id.txtRR);
        txtResult = findViewById(R.id.txtResult);
        lvInnings = findViewById(R.id.lvInnings);
        lvTeam = findViewById(R.id.lvTeam);
        layoutFullScoreCard = findViewById(R.id.layoutFullScoreCard);
        layoutFullScoreCard.setOnClickListener(this);
        layoutLiveInning = findViewById(R.id.layoutLiveInning);
        // The full-scorecard row is hidden until the first successful response, so
        // FullScoreActivity can't be opened before there is data.
        layoutFullScoreCard.setVisibility(View.GONE);
        txtBowler = findViewById(R.id.txtBowler);
        layoutBowler = findViewById(R.id.layoutBowler);
        layoutTeam = findViewById(R.id.layoutTeam);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        txtThisOver = findViewById(R.id.txtThisOver);
        ivSettingShare = findViewById(R.id.ivSettingShare);
        ivSettingShare.setOnClickListener(this);
        layoutMain = findViewById(R.id.layoutMain);
        layoutOver = findViewById(R.id.layoutOver);
        // First request. Later ones come from swipe refresh, the polling timer, the reload buttons
        // and onResume.
        getMiniScoreCard();
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMiniScoreCard();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh is enabled only while the scroll view sits at its top, so scrolling back
        // up through the content doesn't start a refresh.
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                    public void onScrollChanged() {
                        if (scrollView.getScrollY() == 0)
                            swipeContainer.setEnabled(true);
                        else
                            swipeContainer.setEnabled(false);

                    }
                });
        // The lists and table can't take focus, so focus stays on the swipe container after they
        // are filled.
        swipeContainer.requestFocus();
        lvInnings.setFocusable(false);
        lvTeam.setFocusable(false);
        tblBattingData.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Both share icons send the same plain-text ACTION_SEND, built by
        // Common.getScoreMessage from the last successful response.
        switch (v.getId()) {
            case R.id.layoutFullScoreCard:
                changeActivity();
                break;
            case R.id.ivShare:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Common.getScoreMessage(moMiniScoreCardResponse));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.ivSettingShare:
                Intent sendIntentSetting = new Intent();
                sendIntentSetting.setAction(Intent.ACTION_SEND);
                sendIntentSetting.putExtra(Intent.EXTRA_TEXT, Common.getScoreMessage(moMiniScoreCardResponse));
                sendIntentSetting.setType("text/plain");
                startActivity(sendIntentSetting);
                break;
            case R.id.ivSetting:
                Common.openSettingDialog(this);
                break;
            case R.id.layoutBack:
                // Back only finishes this activity; onPause and onDestroy then stop the timer and
                // the sound.
                finish();
                break;
            default:
                break;
        }
    }

    private void changeActivity() {
        try {
            Intent moIntent = new Intent(this, FullScoreActivity.class);
            // The live innings number is sent less one, so "2" becomes 1; with no live innings, 0
            // is sent. A non-numeric innno throws NumberFormatException, which is caught below,
            // and then no screen opens.
            if (arrlstLiveInnings.size() > 0) {
                moIntent.putExtra("innno", Integer.parseInt(arrlstLiveInnings.get(0).getInnno()) - 1);
            } else {
                moIntent.putExtra("innno", 0);
            }
            moIntent.putExtra("SeriesId", seriesId);
            if (moMiniScoreCardResponse != null && moMiniScoreCardResponse.getM_id() != null) {
                moIntent.putExtra("matchId", moMiniScoreCardResponse.getM_id());
            }
            startActivity(moIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one asynchronous request for the series scorecard. Any HTTP response goes to setData,
     * while a network failure retries every 5 seconds up to three times before asking the user.
     * Callers are setViews, swipe refresh, Job_live, onResume and the reload buttons.
     */
    private void getMiniScoreCard() {
        try {
            if (seriesId != null) {
                try {
                    // The old dialog is hidden only while the activity is not finishing; then a
                    // new dialog replaces the field.
                    if (!isFinishing()) {
                        Common.hideProgressDialog(progress);
                    }
                    progress = new CustomProgressBarHandler(MiniScoreCardActivity.this);
                    progress.show();
                    Common.progressTimeout(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiInterface apiService =
                        ApiClient.getClient().create(ApiInterface.class);
                // The endpoint comes from Common.cds applied to WebService.cmus(), with
                // "#series_id#" replaced by the series id. The "?_" suffix plus the current
                // millisecond count makes every request URL different.
                Call<ResponseBody> call = apiService.getData(Common.cds(WebService.cmus()).replace("#series_id#", seriesId) + "?_" + System.currentTimeMillis());
                call.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A response without a body, as Retrofit gives for a non-2xx status,
                            // is passed on as an empty string, so the parser in setData decides
                            // its code.
                            if (response.body() != null) {
                                String myResponse = response.body().string();
                                setData(myResponse, false);
                                // Any response ends a retry sequence, so a later failure starts
                                // counting from 0 again.
                                counter = 0;
                                dataResponse = true;
                            } else {
                                setData("", false);
                                counter = 0;
                                dataResponse = true;
                            }
                        } catch (Exception e) {
                            // If reading or handling the body throws, the spinner and the progress
                            // dialog are cleared so the screen isn't left loading.
                            swipeContainer.setRefreshing(false);
                            if (!isFinishing()) {
                                Common.hideProgressDialog(progress);
                            }
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Once the activity is finishing, a failure shows nothing and schedules no
                        // retry.
                        if (!isFinishing()) {
                            Common.hideProgressDialog(progress);
                            try {
                                // With counter at 0, 1 and 2, each failure schedules a retry 5
                                // seconds later and raises the counter; the fourth failure in a
                                // row finds 3 and opens the dialog instead. Only a response resets
                                // the counter, so if Reload from this dialog fails again, the
                                // dialog returns at once.
                                if (counter == 3) {
                                    alertDialog = new AlertDialog.Builder(MiniScoreCardActivity.this)
                                            .setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                            .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Close leaves the screen through onBackPressed, and
                                                    // Reload starts a new request.
                                                    onBackPressed();
                                                    dialog.cancel();
                                                }
                                            }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    getMiniScoreCard();
                                                    dialog.cancel();
                                                }
                                            }).show();
                                } else {
                                    // The retry is posted 5000 ms ahead, and counter is raised
                                    // just after the new request has been queued.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getMiniScoreCard();
                                            counter++;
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the body with MiniScoreCardManager, updates the polling state, then acts on the
     * response code: 1 shows the data, 0 shows the connection dialog, 2 may show an
     * invalid-response message and 3 only stops the spinner. isRefresh only suppresses the code 0
     * dialog, and the calls shown here pass false.
     */
    private void setData(String myResponse, boolean isRefresh) {
        final MiniScoreCardResponse loMiniScoreCardResponse = new MiniScoreCardManager(this, seriesId, null).parseGetMiniScoreCard(myResponse);
        if (!isFinishing()) {
            Common.hideProgressDialog(progress);
        }
        // This re-enables the flag that closeTimer clears in onPause. Job_live and setValues both
        // require it. A response arriving after onPause or onDestroy re-enables nothing and starts
        // no timer; onResume fetches again.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            setStart(true);
            // A new timer is started only while M_o_m is empty. Once a response carries a value
            // there, that response starts no further polling and stops the timer an earlier one
            // started; the flag is set again so this response is still shown.
            if (loMiniScoreCardResponse != null && TextUtils.isEmpty(loMiniScoreCardResponse.getM_o_m())) {
                startTimer();
            } else {
                closeTimer();
                setStart(true);
            }
        }
        switch (loMiniScoreCardResponse.getResponseCode()) {
            case 1:
                scrollView.setVisibility(View.VISIBLE);
                layoutFullScoreCard.setVisibility(View.VISIBLE);
                // Kept in the field so the share buttons and changeActivity use the latest
                // successful response.
                moMiniScoreCardResponse = loMiniScoreCardResponse;
                // Cleared here, but onResponse sets it to true right after setData returns, so
                // from the first response on it stays true.
                dataResponse = false;
                // runOnUiThread runs the Runnable at once when already on the main thread, and
                // queues it only when setData runs on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setValues(loMiniScoreCardResponse);
                    }
                });
                swipeContainer.setRefreshing(false);
                break;
            case 0:
                swipeContainer.setRefreshing(false);
                if (!isFinishing()) {
                    try {
                        // A connection dialog already on screen, from an earlier response, is
                        // dismissed so this one is not stacked on top of it.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!isRefresh) {
                        try {
                            alertDialog = new AlertDialog.Builder(MiniScoreCardActivity.this)
                                    .setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                    .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onBackPressed();
                                            dialog.cancel();
                                        }
                                    }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getMiniScoreCard();
                                            dialog.cancel();
                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 2:
                swipeContainer.setRefreshing(false);
                // If the very first response parses to code 2, the message is shown; a code 2
                // during later polling is passed over silently.
                if (!dataResponse) {
                    Common.invalidResponseError(MiniScoreCardActivity.this);
                }
                break;
            case 3:
                // Code 3 only stops the refresh spinner and leaves the current display as it is.
                swipeContainer.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds every section from one response, but only while started is true, so a response
     * handled after onPause changes nothing on screen. The innings and team lists are rebuilt from
     * scratch on each call.
     */
    private void setValues(final MiniScoreCardResponse moMiniScoreCardResponse) {
        if (getStart()) {
            if (moMiniScoreCardResponse != null) {
                ivShare.setVisibility(View.VISIBLE);
                txtDesc.setText(moMiniScoreCardResponse.getDesc());
                arrlstLiveInnings.clear();
                arrlstOtherInnings.clear();
                arrlstTeams.clear();
                if (moMiniScoreCardResponse.getIn() != null) {
                    for (int i = 0; i < moMiniScoreCardResponse.getIn().size(); i++) {
                        // Innings with batted "0" are dropped. Of the rest, those with live "1"
                        // feed the header and the others feed lvInnings. For example, innings with
                        // (live 1, batted 1), (live 0, batted 1) and (live 0, batted 0) become one
                        // live innings, one other innings and one that is skipped.
                        if (moMiniScoreCardResponse.getIn().get(i).getLive().equals("1") && !moMiniScoreCardResponse.getIn().get(i).getBatted().equals("0")) {
                            arrlstLiveInnings.add(moMiniScoreCardResponse.getIn().get(i));
                        } else if (!moMiniScoreCardResponse.getIn().get(i).getBatted().equals("0")) {
                            arrlstOtherInnings.add(moMiniScoreCardResponse.getIn().get(i));
                        }
                    }
                }
                // Only the first live innings fills the header; any further live innings is not
                // shown.
                if (arrlstLiveInnings.size() > 0) {
                    layoutLiveInning.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(arrlstLiveInnings.get(0).getBat_team())) {
                        txtCountryRun.setVisibility(View.VISIBLE);
                        txtCountryRun.setText(arrlstLiveInnings.get(0).getBat_team());
                    } else {
                        txtCountryRun.setVisibility(View.GONE);
                    }
                    // Score examples: runs "120" with wkt "3" gives "120/3"; empty runs with wkt
                    // "2" gives "0/2"; runs "45" with empty wkt gives "45/0".
                    if (!TextUtils.isEmpty(arrlstLiveInnings.get(0).getRuns()) && !TextUtils.isEmpty(arrlstLiveInnings.get(0).getWkt())) {
                        txtScore.setVisibility(View.VISIBLE);
                        txtScore.setText(arrlstLiveInnings.get(0).getRuns() + "/" + arrlstLiveInnings.get(0).getWkt());
                    } else if (TextUtils.isEmpty(arrlstLiveInnings.get(0).getRuns())) {
                        txtScore.setVisibility(View.VISIBLE);
                        txtScore.setText("0/" + arrlstLiveInnings.get(0).getWkt());
                    } else if (TextUtils.isEmpty(arrlstLiveInnings.get(0).getWkt())) {
                        txtScore.setVisibility(View.VISIBLE);
                        txtScore.setText(arrlstLiveInnings.get(0).getRuns() + "/0");
                    } else {
                        txtScore.setVisibility(View.GONE);
                    }
                    // Overs and run rate keep their previous text when the new value is empty.
                    if (!TextUtils.isEmpty(arrlstLiveInnings.get(0).getOvs())) {
                        txtOver.setText(arrlstLiveInnings.get(0).getOvs() + " ovs");
                    }
                    if (!TextUtils.isEmpty(arrlstLiveInnings.get(0).getRr())) {
                        txtRR.setText("RR : " + arrlstLiveInnings.get(0).getRr());
                    }
                } else {
                    layoutLiveInning.setVisibility(View.GONE);
                }
                if (arrlstOtherInnings.size() > 0) {
                    lvInnings.setVisibility(View.VISIBLE);
                    // The adapter is created once around the list itself; later calls refill that
                    // same list and only notify the adapter.
                    if (miniScoreInningsAdapter == null) {
                        miniScoreInningsAdapter = new MiniScoreInningsAdapter(getApplicationContext(), arrlstOtherInnings);
                        lvInnings.setAdapter(miniScoreInningsAdapter);
                    } else {
                        miniScoreInningsAdapter.notifyDataSetChanged();
                    }
                    // The list height is recomputed from its rows after each update through
                    // Common.setListViewHeightBasedOnChildren.
                    Common.setListViewHeightBasedOnChildren(lvInnings);
                } else {
                    lvInnings.setVisibility(View.GONE);
                }
                txtResult.setText(moMiniScoreCardResponse.getM_r());
                if (moMiniScoreCardResponse.getBat() != null && moMiniScoreCardResponse.getBat().size() > 0) {
                    line1.setVisibility(View.VISIBLE);
                    // The old rows are removed first, because BuildTable only appends rows.
                    tblBattingData.removeAllViewsInLayout();
                    BuildTable(moMiniScoreCardResponse.getBat());
                } else {
                    line1.setVisibility(View.GONE);
                }
                // The first entry of getOvers is taken as the current over, and its last element
                // as the latest ball.
                if (moMiniScoreCardResponse.getOvers() != null && moMiniScoreCardResponse.getOvers().size() > 0) {
                    if (moMiniScoreCardResponse.getOvers().get(0) != null && moMiniScoreCardResponse.getOvers().get(0).size() > 0) {
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.VISIBLE);
                        txtThisOver.setVisibility(View.VISIBLE);
                        Common.createThisOverLayout(this, layoutOver, moMiniScoreCardResponse.getOvers().get(0));
                        try {
                            // Ball events are checked only while M_o_m is empty, the same test
                            // that keeps polling alive in setData.
                            if (TextUtils.isEmpty(moMiniScoreCardResponse.getM_o_m())) {
                                if (moMiniScoreCardResponse.getOvers() != null && moMiniScoreCardResponse.getOvers().get(0) != null && moMiniScoreCardResponse.getOvers().get(0).size() > 0) {
                                    int last = moMiniScoreCardResponse.getOvers().get(0).size() - 1;
                                    // A ball value of exactly "4" or "6" counts as a boundary. It
                                    // fires only while some batsman in the bat list has live "1",
                                    // and the loop breaks at the first one, so it fires once.
                                    if (moMiniScoreCardResponse.getOvers().get(0).get(last).getBall().equals("4") || moMiniScoreCardResponse.getOvers().get(0).get(last).getBall().equals("6")) {
                                        // The key joins the series id, match id, ball number and
                                        // over number with underscores, for example "5_12_3_14". A
                                        // key already in arrlstDisplayedEvents is skipped, so when
                                        // polling returns the same ball again, nothing replays.
                                        String eventKey = moMiniScoreCardResponse.getS_id() + "_" + moMiniScoreCardResponse.getM_id() + "_"
                                                + moMiniScoreCardResponse.getOvers().get(0).get(last).getBall_number() + "_"
                                                + moMiniScoreCardResponse.getOvers().get(0).get(last).getOver_number();
                                        if (!arrlstDisplayedEvents.contains(eventKey)) {
                                            for (int i = 0; i < moMiniScoreCardResponse.getBat().size(); i++) {
                                                if (moMiniScoreCardResponse.getBat().get(i).getLive().equals("1")) {
                                                    // With the animation setting off, only the sound
                                                    // plays and the key is still recorded.
                                                    if (moSharedPreferenceManager.getSettingAnimation()) {
                                                        GifImageView gif = new GifImageView(getApplicationContext());
                                                        // The GIF overlay fills layoutMain and is centred in
                                                        // it; these are RelativeLayout params, matching
                                                        // layoutMain's type.
                                                        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                                        imageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                                        gif.setLayoutParams(imageViewLayoutParams);
                                                        gif.setVisibility(View.VISIBLE);
                                                        if (moMiniScoreCardResponse.getOvers().get(0).get(last).getBall().equals("4")) {
                                                            gif.setGifImageResource(R.drawable.anim_four);
                                                            // Before Jelly Bean only setBackgroundDrawable
                                                            // exists, so the background is set according to the
                                                            // API level, and alpha is applied from Honeycomb on.
                                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                                gif.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_four));
                                                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                                gif.setBackground(getResources().getDrawable(R.drawable.bg_four));
                                                            }
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                                gif.setAlpha(0.9f);
                                                            }
                                                        } else {
                                                            gif.setGifImageResource(R.drawable.anim_six);
                                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                                gif.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_six));
                                                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                                gif.setBackground(getResources().getDrawable(R.drawable.bg_six));
                                                            }
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                                gif.setAlpha(0.9f);
                                                            }
                                                        }
                                                        layoutMain.addView(gif);
                                                    }
                                                    playToast();
                                                    // The key is recorded only when a live batsman was
                                                    // found, so a boundary with no live batsman can
                                                    // still fire on a later response.
                                                    arrlstDisplayedEvents.add(eventKey);
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (moMiniScoreCardResponse.getOvers().get(0).get(last).getBall().endsWith("W")) {
                                        // Any ball value ending in "W" counts as a wicket, and
                                        // unlike a boundary it needs no live batsman.
                                        String eventKey = moMiniScoreCardResponse.getS_id() + "_" + moMiniScoreCardResponse.getM_id() + "_"
                                                + moMiniScoreCardResponse.getOvers().get(0).get(last).getBall_number() + "_"
                                                + moMiniScoreCardResponse.getOvers().get(0).get(last).getOver_number();
                                        if (!arrlstDisplayedEvents.contains(eventKey)) {
                                            if (moSharedPreferenceManager.getSettingAnimation()) {
                                                GifImageView gif = new GifImageView(getApplicationContext());
                                                RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                                imageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                                gif.setLayoutParams(imageViewLayoutParams);
                                                gif.setVisibility(View.VISIBLE);
                                                gif.setGifImageResource(R.drawable.anim_wicket);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                    gif.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_wicket));
                                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    gif.setBackground(getResources().getDrawable(R.drawable.bg_wicket));
                                                }
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                    gif.setAlpha(0.9f);
                                                }
                                                layoutMain.addView(gif);
                                            }
                                            playToast();
                                            arrlstDisplayedEvents.add(eventKey);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        txtThisOver.setVisibility(View.GONE);
                    }
                } else {
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    txtThisOver.setVisibility(View.GONE);
                }
                // The bowler row is shown only when the response names a bowler.
                if (!TextUtils.isEmpty(moMiniScoreCardResponse.getBowl_name())) {
                    layoutBowler.setVisibility(View.VISIBLE);
                    txtBowler.setText(moMiniScoreCardResponse.getBowl_name());
                } else {
                    layoutBowler.setVisibility(View.GONE);
                }
                // Teams with an empty name are left out, and if none remain the team section is
                // hidden.
                if (moMiniScoreCardResponse.getTeams() != null) {
                    for (int i = 0; i < moMiniScoreCardResponse.getTeams().size(); i++) {
                        if (!TextUtils.isEmpty(moMiniScoreCardResponse.getTeams().get(i).getName())) {
                            arrlstTeams.add(moMiniScoreCardResponse.getTeams().get(i));
                        }
                    }
                }
                if (arrlstTeams.size() > 0) {
                    layoutTeam.setVisibility(View.VISIBLE);
                    if (miniScoreTeamAdapter == null) {
                        miniScoreTeamAdapter = new MiniScoreTeamAdapter(getApplicationContext(), arrlstTeams);
                        lvTeam.setAdapter(miniScoreTeamAdapter);
                    } else {
                        miniScoreTeamAdapter.notifyDataSetChanged();
                    }
                    Common.setListViewHeightBasedOnChildren(lvTeam);
                } else {
                    layoutTeam.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Appends a header row and one row per batsman to tblBattingData; when the list is not empty,
     * each row is followed by a one-pixel separator row spanning all columns. With two batsmen
     * this gives header, separator, row, separator, row, separator: six rows in all. With an empty
     * list it builds the header and a single "no data" row instead, without separators.
     */
    @SuppressWarnings("deprecation")
    private void BuildTable(ArrayList<MiniScoreCardResponse.Batting> moArrayList) {
        int rows = moArrayList.size() + 1;
        int cols = headerArray.length;
        if (moArrayList.size() == 0) {
            cols = headerArray.length;
            rows = 2;
        }
        for (int i = 0; i < rows; i++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            for (int j = 0; j < cols; j++) {
                TextView tv = new TextView(this);
                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                // The first column is left-aligned with its own padding, and the others are
                // centred.
                if (j == 0) {
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tv.setPadding(10, 10, 0, 15);
                } else {
                    tv.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL);
                }
                // Data rows use 14sp, and the header keeps the default TextView size.
                if (i > 0) {
                    tv.setTextSize(14);
                }
                tv.setSingleLine(false);
                tv.setTextColor(getResources().getColor(R.color.commom_score_list_text));
                // Widths in pixels 240–319 use 11sp, 320–479 use 12sp, and 480–500 use 13sp, each
                // with tighter padding. Any other width keeps 14sp and the padding set above.
                int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
                // For example, a display 360 pixels wide falls in the second range, giving padding
                // 4, 9, 2, 9 and 12sp data text; a 720-pixel display matches no range and keeps
                // 14sp.
                if (widthPixels >= 240 && widthPixels < 320) {
                    tv.setPadding(3, 8, 2, 8);
                    if (i > 0) {
                        tv.setTextSize(11);
                    }
                } else if (widthPixels >= 320 && widthPixels < 480) {
                    tv.setPadding(4, 9, 2, 9);
                    if (i > 0) {
                        tv.setTextSize(12);
                    }
                } else if (widthPixels >= 480 && widthPixels <= 500) {
                    tv.setPadding(5, 9, 2, 9);
                    if (i > 0) {
                        tv.setTextSize(13);
                    }
                }
                // Row 0 is the header: transparent background, with white bold titles taken from
                // headerArray in column order.
                if (i == 0) {
                    tableRow.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setText(headerArray[j]);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    // Rows Background Color
                    tableRow.setBackgroundColor(getResources().getColor(android.R.color.white));
                    if (moArrayList.size() > 0) {
                        // Cell background color for even and odd columns
                        if (j % 2 == 0) {
                            tv.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            tv.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        // Row i shows batsman i - 1, because row 0 is the header.
                        final MiniScoreCardResponse.Batting mArrData = moArrayList.get(i - 1);
                        if (mArrData.getPlayer_name() != null && j == 0) {
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                            // A batsman with live "1" is marked with a trailing " *".
                            if (mArrData.getLive() != null && mArrData.getLive().equals("1")) {
                                tv.setText(mArrData.getPlayer_name() + " *");
                            } else {
                                tv.setText(mArrData.getPlayer_name());
                            }
                        } else if (mArrData.getR() != null && j == 1) {
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                            tv.setText(mArrData.getR());
                        } else if (mArrData.getB() != null && j == 2) {
                            tv.setText(mArrData.getB());
                        }
                        // Each column shows its field only when the field is non-null; otherwise
                        // the cell stays empty.
                        if (mArrData.getF() != null && j == 3) {
                            tv.setText(mArrData.getF());
                        }
                        if (mArrData.getS() != null && j == 4) {
                            tv.setText(mArrData.getS());
                        }
                        if (mArrData.getSr() != null && j == 5) {
                            tv.setText(mArrData.getSr());
                        }
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.black_20));
                        tableRow.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        // In the empty case only column 3 carries the no-data text, so the text
                        // appears only when there are at least four columns.
                        if (j == 3) {
                            tv.setGravity(Gravity.CENTER);
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                            tv.setText(getResources().getString(R.string.no_data));
                        }
                    }
                }
                tableRow.addView(tv);
            }
            // Add the TableRow to the TableLayout
            tblBattingData.addView(tableRow);
            // The separator row uses span = cols, so a single one-pixel View stretches across
            // every column.
            if (moArrayList.size() > 0) {
                TableRow tableRow1 = new TableRow(this);
                tableRow1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                View moView = new View(this);
                TableRow.LayoutParams paramJ = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1);
                paramJ.span = cols;
                moView.setLayoutParams(paramJ);
                moView.setBackgroundColor(getResources().getColor(R.color.commom_score_list_text));
                tableRow1.addView(moView);
                tblBattingData.addView(tableRow1);
            }
        }
    }

    /**
     * timer and mTimerTask are created together in startTask and cancelled together in startTimer
     * and closeTimer.
     */
    Timer timer;
    Thread back_live;
    Job_live run_live;
    /**
     * Written by Job_live on its own thread with the result of the latest connectivity check.
     */
    Boolean Internet_status = false;
    /**
     * Gate read by setValues and Job_live. It starts true, closeTimer clears it on every pause and
     * destroy, and setData sets it again only while the activity is resumed.
     */
    Boolean started = true;

    /**
     * First tick after 15 seconds, then every 60 seconds at a fixed rate. Callers go through
     * startTimer, which cancels any earlier timer first.
     */
    private void startTask() {
        timer = new Timer();
        mTimerTask = new YourTimerTask();
        timer.scheduleAtFixedRate(mTimerTask, 15000, 60000);
    }

    /**
     * Runs on its own thread so the connectivity check stays off the main thread. It posts a
     * request to the main thread only when the device is online and started is true; an offline
     * tick is simply skipped, and the next tick checks again.
     */
    public class Job_live implements Runnable {

        @Override
        public void run() {
            ConnectionDetector cd = new ConnectionDetector(MiniScoreCardActivity.this);
            Internet_status = cd.isNetworkAvailable();
            if (Internet_status && getStart()) {
                MiniScoreCardActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        getMiniScoreCard();
                    }
                });
            }
        }
    }

    /**
     * Stops polling and any sound still playing. closeTimer also clears started, so a response
     * still in flight changes nothing on screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeTimer();
        stopToast();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * closeTimer clears started, so a tick already inside Job_live, or a response arriving while
     * paused, changes nothing. onResume then sends a new request, and setData re-arms the timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        closeTimer();
        stopToast();
    }

    /**
     * The first onResume is skipped because setViews in onCreate has already sent a request; each
     * later resume sends one.
     */
    boolean isRunOnce = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isRunOnce) {
            getMiniScoreCard();
        }
        isRunOnce = false;
    }

    public Boolean getStart() {
        return this.started;
    }

    public void setStart(Boolean started) {
        this.started = started;
    }

    /**
     * Replaces any active schedule with a new one, so each response passing through setData
     * restarts the 15-second delay rather than adding a second timer.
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

    /**
     * Cancels and drops the active schedule if there is one, and always clears started, even when
     * no timer was running. setData sets started again right after when it still has to show a
     * response.
     */
    public void closeTimer() {
        if (mTimerTask != null && mTimerTask.isTaskActive()) {
            mTimerTask.deactivateTimer();
            timer.cancel();
            timer.purge();
            mTimerTask = null;
        }
        setStart(false);
    }

    MediaPlayer mpPlayerIn;
    YourTimerTask mTimerTask;

    /**
     * Plays R.raw.sport once when the sound setting is on and the ringer is in normal mode; silent
     * and vibrate modes play nothing. Each call creates a new MediaPlayer that releases itself on
     * completion, and mpPlayerIn points to the latest one.
     */
    private void playToast() {
        try {
            if (moSharedPreferenceManager.getSettingSound()) {
                AudioManager mgrIn = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int iMode = mgrIn.getRingerMode();
                if (iMode == AudioManager.RINGER_MODE_NORMAL) {
                    mpPlayerIn = MediaPlayer.create(this, R.raw.sport);
                    mpPlayerIn.start();
                    mpPlayerIn.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the latest player only while it is still playing and the ringer is in
     * normal mode.
     */
    private void stopToast() {
        try {
            AudioManager mgrIn = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int iMode = mgrIn.getRingerMode();
            if (iMode == AudioManager.RINGER_MODE_NORMAL) {
                if (mpPlayerIn != null) {
                    if (mpPlayerIn.isPlaying()) {
                        mpPlayerIn.stop();
                        mpPlayerIn.release();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer task whose mIsTimerActive flag tells startTimer and closeTimer that it still has to be
     * cancelled; they call deactivateTimer just before cancelling the timer.
     */
    class YourTimerTask extends TimerTask {
        private boolean mIsTimerActive = true;

        public void deactivateTimer() {
            mIsTimerActive = false;
        }

        public boolean isTaskActive() {
            return mIsTimerActive;
        }

        @Override
        public void run() {
            // Each tick runs on the timer thread, so it moves to the main thread and from there
            // starts a new thread running Job_live.
            MiniScoreCardActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        run_live = new Job_live();
                        back_live = new Thread(run_live);
                        back_live.start();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback, and empties
     * each ViewGroup after all its children have been visited.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * adContenarView holds the non-Facebook banner, and mAdView is the AdView that NetworkAsync
     * places in it and loadBanner loads.
     */
    private FrameLayout adContenarView;
    private AdView mAdView;

    /**
     * Checks connectivity on a worker thread, then on the main thread either hides the ad area
     * when offline or adds one banner according to the saved ads type.
     */
    private class NetworkAsync extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            ConnectionDetector cd = new ConnectionDetector(MiniScoreCardActivity.this);
            return cd.isNetworkAvailable();
        }

        @Override
        protected void onPostExecute(Boolean isConnected) {
            super.onPostExecute(isConnected);
            final LinearLayout adContainer = findViewById(R.id.banner_container);
            adContenarView = findViewById(R.id.adView);
            if (!isConnected) {
                layoutAd.setVisibility(View.GONE);
            } else {
                layoutAd.setVisibility(View.VISIBLE);
                SharedPreferenceManager utils = new SharedPreferenceManager(getApplicationContext());
                // An ads type of "facebook", in any letter case, selects the Facebook banner in
                // banner_container; any other value selects the Google AdView in adView.
                if (utils.getAdsType().equalsIgnoreCase("facebook")) {
                    try {
                        final com.facebook.ads.AdView adViewFB = new com.facebook.ads.AdView(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id_Facebook), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        adContainer.addView(adViewFB);
                        adViewFB.loadAd();
                        adViewFB.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // On a Facebook load error, the ad area and the adView container
                                // are made visible.
                                layoutAd.setVisibility(View.VISIBLE);
                                adContenarView.setVisibility(View.VISIBLE);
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    adContenarView = findViewById(R.id.adView);
                    mAdView = new AdView(MiniScoreCardActivity.this);
                    mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
                    adContenarView.addView(mAdView);
                    // loadBanner needs mAdView to be set first, which the lines above do.
                    loadBanner();
                    layoutAd.setVisibility(View.VISIBLE);
                    adContenarView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sets a size of WindowManager.LayoutParams.MATCH_PARENT by 70 and starts an asynchronous load
     * with a default request.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = new AdSize(WindowManager.LayoutParams.MATCH_PARENT, 70);
        mAdView.setAdSize(adSize);
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Converts the display width from pixels to density-independent units for an anchored adaptive
     * banner; for example, 1080 pixels at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Fetches through the manager on a worker thread. Unlike setData, it always starts the timer
     * while resumed, and shows the invalid-response message on every code 2 response.
     */
    private class MiniScoreCardAsync extends AsyncTask<String, Void, MiniScoreCardResponse> {
        /**
         * This task's own dialog, separate from the activity's progress field, so getMiniScoreCard
         * never hides it.
         */
        CustomProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progress = new CustomProgressBarHandler(MiniScoreCardActivity.this);
                progress.show();
                Common.progressTimeout(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected MiniScoreCardResponse doInBackground(String... strings) {
            // Runs the manager's fetch on the worker thread and hands the parsed response to
            // onPostExecute.
            return new MiniScoreCardManager(MiniScoreCardActivity.this, seriesId, null).getMiniScoreCard(false);
        }

        @Override
        protected void onPostExecute(final MiniScoreCardResponse moMiniScoreCardResponse) {
            super.onPostExecute(moMiniScoreCardResponse);
            if (!isFinishing()) {
                Common.hideProgressDialog(progress);
            }
            // Unlike setData, this restarts the timer whatever M_o_m holds.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                setStart(true);
                startTimer();
            }
            switch (moMiniScoreCardResponse.getResponseCode()) {
                case 1:
                    scrollView.setVisibility(View.VISIBLE);
                    layoutFullScoreCard.setVisibility(View.VISIBLE);
                    MiniScoreCardActivity.this.moMiniScoreCardResponse = moMiniScoreCardResponse;
                    setValues(moMiniScoreCardResponse);
                    swipeContainer.setRefreshing(false);
                    break;
                case 0:
                    swipeContainer.setRefreshing(false);
                    if (!isFinishing()) {
                        try {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            alertDialog = new AlertDialog.Builder(MiniScoreCardActivity.this)
                                    .setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                    .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onBackPressed();
                                            dialog.cancel();
                                        }
                                    }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getMiniScoreCard();
                                            dialog.cancel();
                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    swipeContainer.setRefreshing(false);
                    // Shown on every code 2 response, with no first-response check.
                    Common.invalidResponseError(MiniScoreCardActivity.this);
                    break;
                case 3:
                    swipeContainer.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keys of balls that have already been played out. The list is static, so it persists across
     * instances of this activity for the life of the process, and a reopened screen does not
     * replay a ball it has already shown. This class only adds to it.
     */
    static ArrayList<String> arrlstDisplayedEvents = new ArrayList<>();
}
