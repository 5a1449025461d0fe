/*
 * Fetches a match's mini score card over Retrofit, passes the raw text to MiniScoreCardManager for
 * parsing, and draws the result into a scrollable summary screen hosted by FullScoreActivity.
 * setViews binds the views and starts the first fetch only while the host's bottom tab is the
 * summary tab. getSummary hands each response to setData, which branches on the parser's response
 * code and, for a usable card, calls setValues to fill the live innings, other innings, batting
 * table, this-over strip, commentary, teams and bowler. For live matches a java.util.Timer ticks
 * every minute, goes through the UI thread and a worker thread to check the network, and calls
 * getSummary again; the started flag gates both that polling and the drawing, with onPause,
 * onDestroy and closeTimer clearing it and setData and SummaryAsync setting it again. A static
 * list of event keys makes each four, six or wicket play its animation and sound only once.
 */
package zalvaro.ipl2013.fragment;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zalvaro.ipl2013.FullScoreActivity;
import zalvaro.ipl2013.R;
import zalvaro.ipl2013.adapter.MiniScoreComAdapter;
import zalvaro.ipl2013.adapter.MiniScoreInningsAdapter;
import zalvaro.ipl2013.adapter.MiniScoreTeamAdapter;
import zalvaro.ipl2013.business.MiniScoreCardManager;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.MiniScoreCardResponse;
import zalvaro.ipl2013.model.MiniScoreCardResponse.Batting;
import zalvaro.ipl2013.model.MiniScoreCardResponse.Com;
import zalvaro.ipl2013.model.MiniScoreCardResponse.Inning;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.GifImageView;
import zalvaro.ipl2013.utils.WebService;

public class SummaryFragment extends Fragment {
    /**
     * Root of the inflated layout; setViews finds every child view through it, so it must be
     * assigned before setViews runs.
     */
    View view;
    /**
     * True when the arguments mark the match as past; such a match gets no pull-to-refresh and no
     * polling timer, and setValues draws it without checking started.
     */
    boolean isFromPastMatch;
    /**
     * Both ids come from the arguments and are filled into the request URL; getSummary sends
     * nothing while either is null.
     */
    String seriesId;
    String matchId;
    ListView lvInnings, lvCom, lvTeam;
    SwipeRefreshLayout swipeContainer;
    ScrollView scrollView;
    LinearLayout layoutLiveInning, layoutBowler, layoutTeam, layoutOver;
    TextView txtCountryRun, txtScore, txtOver, txtRR, txtResult, txtMOM, txtBowler, txtThisOver;
    TextView txtDesc;
    RelativeLayout layoutMain;
    //Timer..
    YourTimerTask mTimerTask;
    //animations...
    SharedPreferenceManager moSharedPreferenceManager;
    /**
     * Holds the most recently created event sound player so stopToast can stop it; playToast
     * replaces it for each event, and each player releases itself when it completes.
     */
    MediaPlayer mpPlayerIn;
    MiniScoreInningsAdapter miniScoreInningsAdapter;
    MiniScoreComAdapter miniScoreComAdapter;
    MiniScoreTeamAdapter miniScoreTeamAdapter;
    /**
     * These lists are cleared and refilled by setValues for every card rather than replaced, and
     * each adapter is created once over the matching list field.
     */
    ArrayList<Inning> arrlstLiveInnings = new ArrayList<Inning>();
    ArrayList<Inning> arrlstOtherInnings = new ArrayList<Inning>();
    ArrayList<Com> arrlstCom = new ArrayList<Com>();
    ArrayList<MiniScoreCardResponse.Teams> arrlstTeams = new ArrayList<MiniScoreCardResponse.Teams>();
    /**
     * Static, so the keys outlive this fragment instance and a recreated summary screen does not
     * replay the animation or sound for a ball already shown. Each key is series id, match id,
     * ball number and over number joined by underscores, and this class only ever adds to the
     * list.
     */
    static ArrayList<String> arrlstDisplayedEvents = new ArrayList<String>();
    TableLayout tblBattingData;
    /**
     * Column titles from R.array.mini_batting; its length sets how many columns BuildTable
     * creates, and column indexes 0 to 5 each map to one batting field.
     */
    String[] headerArray;
    /**
     * A new Timer is created by each startTask, since a cancelled java.util.Timer cannot schedule
     * again; it is cancelled only through an active mTimerTask.
     */
    Timer timer;
    /**
     * Each timer tick replaces these with a new Job_live and a new thread, so the network check
     * runs off the UI thread.
     */
    Job_live run_live;
    Thread back_live;
    Boolean Internet_status = false;
    /**
     * Counts automatic retries after failed requests; any response resets it to 0, and once it
     * reaches 3 onFailure shows the error dialog instead of retrying.
     */
    private int counter = 0;
    /**
     * Gate shared by polling and drawing: Job_live fetches, and setValues draws a live match, only
     * while it is true.
     */
    Boolean started = true;
    /**
     * Lets onResume skip its fetch on the first resume, because setViews already fetched when the
     * view was created.
     */
    boolean isRunOnce = true;
    AsyncTask task;
    /**
     * Set when a response arrives through onResponse and cleared when a card is rendered;
     * setData's code-2 branch shows the invalid-response error only while it is false.
     */
    private boolean dataResponse = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_summary, container, false);
        setViews();
        return view;
    }

    public void setViews() {
        // The arguments are read without a null check, so the fragment must be created with a
        // Bundle; missing ids leave the fields null, which keeps getSummary from requesting.
        isFromPastMatch = getArguments().getBoolean("isPastMatch", false);
        moSharedPreferenceManager = new SharedPreferenceManager(getActivity());
        if (getArguments().getString("SeriesId") != null) {
            seriesId = getArguments().getString("SeriesId");
        }
        if (getArguments().getString("matchId") != null) {
            matchId = getArguments().getString("matchId");
        }
        tblBattingData = (TableLayout) view.findViewById(R.id.tblBattingData);
        // Loaded before any fetch because BuildTable reads it while building every row.
        headerArray = getResources().getStringArray(R.array.mini_batting);
        // Only a live FullScoreActivity host gets the title and the hidden refresh icon; any other
        // host still gets its views bound but never triggers a fetch.
        if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
            ((FullScoreActivity) getActivity()).txtTitle.setText("Summary");
            ((FullScoreActivity) getActivity()).ivRefresh.setVisibility(View.GONE);
        }
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Kept hidden until a code-1 response is rendered, so nothing is shown before the first
        // usable card.
        scrollView.setVisibility(View.GONE);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        txtDesc = (TextView) view.findViewById(R.id.txtDesc);
        txtCountryRun = (TextView) view.findViewById(R.id.txtCountryRun);
        txtScore = (TextView) view.findViewById(R.id.txtScore);
        txtOver = (TextView) view.findViewById(R.id.txtOver);
        txtRR = (TextView) view.findViewById(R.id.txtRR);
        txtResult = (TextView) view.findViewById(R.id.txtResult);
        txtMOM = (TextView) view.findViewById(R.id.txtMOM);
        lvInnings = (ListView) view.findViewById(R.id.lvInnings);
        lvCom = (ListView) view.findViewById(R.id.lvCom);
        lvTeam = (ListView) view.findViewById(R.id.lvTeam);
        layoutLiveInning = (LinearLayout) view.findViewById(R.id.layoutLiveInning);
        txtBowler = (TextView) view.findViewById(R.id.txtBowler);
        layoutBowler = (LinearLayout) view.findViewById(R.id.layoutBowler);
        layoutTeam = (LinearLayout) view.findViewById(R.id.layoutTeam);
        txtThisOver = (TextView) view.findViewById(R.id.txtThisOver);
        layoutMain = (RelativeLayout) view.findViewById(R.id.layoutMain);
        layoutOver = (LinearLayout) view.findViewById(R.id.layoutOver);
        // The first fetch happens only when the summary tab is the host's active bottom tab;
        // otherwise the screen stays blank until a later fetch.
        if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
            if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SUMMARY) {
                getSummary();
            }
        }

        // Pull-to-refresh reuses getSummary behind the same host and tab check.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                    if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SUMMARY) {
                        getSummary();
                    }
                }
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Past matches cannot be refreshed by pulling; for live ones the pull is enabled only
        // while the scroll view is at its top, so pulling down inside scrolled content scrolls the
        // page instead of refreshing.
        if (isFromPastMatch) {
            swipeContainer.setEnabled(false);
        } else {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int scrollY = scrollView.getScrollY();
                    if (scrollY == 0) {
                        swipeContainer.setEnabled(true);
                    } else {
                        swipeContainer.setEnabled(false);
                    }
                }
            });
        }

        // Focus goes to the swipe container while the nested lists and table are made
        // non-focusable, so none of them takes focus and scrolls the page to itself when its
        // content changes.
        swipeContainer.requestFocus();

        lvInnings.setFocusable(false);
        lvCom.setFocusable(false);
        lvTeam.setFocusable(false);
        tblBattingData.setFocusable(false);
    }

    /**
     * Starts one asynchronous request for the mini score card; a response goes to setData and a
     * failure schedules a retry or shows a dialog. It is called from setViews, pull-to-refresh,
     * onResume, the Reload buttons and Job_live.
     */
    private void getSummary() {
        try {
            if (seriesId != null && matchId != null) {
                try {
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                        // Any progress dialog still showing is hidden before a new one is made, so
                        // overlapping fetches keep only one on screen; the new dialog is stored on
                        // the host so setData can hide it.
                        Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                        ((FullScoreActivity) getActivity()).progress = new CustomProgressBarHandler(getActivity());
                        ((FullScoreActivity) getActivity()).progress.show();
                        Common.progressTimeout(((FullScoreActivity) getActivity()).progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // The URL template comes from Common.cds applied to WebService.sus(); its
                // #series_id# and #match_id# markers are replaced and ?_ plus the current time in
                // milliseconds is appended, so every request URL differs, e.g. seriesId 10 and
                // matchId 20 at millis 12345 give the filled template followed by ?_12345.
                Call<ResponseBody> call = apiInterface.getData(Common.cds(WebService.sus()).replace("#series_id#", seriesId).replace("#match_id#", matchId) + "?_" + System.currentTimeMillis());
                // enqueue runs the request off the UI thread, and on Android Retrofit delivers the
                // callbacks on the main thread, which is why they touch views directly.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                // Set before setData, so a code-2 card arriving with a body never
                                // shows the invalid-response error; body().string() consumes the
                                // body, so it is read only once.
                                dataResponse = true;
                                String responseData = response.body().string();
                                setData(responseData, false);
                                // A response of any code ends the retry streak.
                                counter = 0;
                            } else {
                                // A null body still reaches setData as an empty string and the
                                // parser's code picks the branch; here dataResponse is set only
                                // after setData, so that call sees the value left by the previous
                                // response.
                                setData("", false);
                                dataResponse = true;
                                counter = 0;
                            }
                        } catch (Exception e) {
                            // Any exception while reading or rendering stops the refresh spinner
                            // and dismisses an open host dialog, and is then only logged.
                            swipeContainer.setRefreshing(false);
                            if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                                try {
                                    if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                        ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Nothing happens when the host is gone or is not a live
                        // FullScoreActivity, so no retry is scheduled after the screen has closed.
                        if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                            try {
                                if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                    ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Trace: the first failure sees counter 0 and schedules a retry
                                // whose runnable calls getSummary and then raises counter to 1;
                                // that request's callback runs later on the same thread, so
                                // failures are seen at 0, 1 and 2, each scheduling a retry, and
                                // the fourth failure in a row, at 3, shows the dialog. Only a
                                // response resets counter, so after the dialog a failed Reload
                                // shows the dialog again at once.
                                if (counter == 3) {
                                    ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG)).setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Close leaves the screen through the host's back
                                            // handling.
                                            getActivity().onBackPressed();
                                            dialog.cancel();
                                        }
                                    }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                                                if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SUMMARY) {
                                                    getSummary();
                                                }
                                            }
                                            dialog.cancel();
                                        }
                                    }).show();
                                } else {
                                    // Created on the main thread, where this callback runs; the
                                    // retry fires 5000 ms later, and counter is raised only after
                                    // getSummary has enqueued the new call.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            getSummary();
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
     * Parses the raw text, hides the progress dialog, updates the polling state, then acts on the
     * parser's code: 0 shows a connection error dialog with Close and Reload, 1 shows the scroll
     * view and renders, 2 may show an invalid-response error, and 3 only stops the spinner.
     * isLoadedFromDB true suppresses the code-0 dialog; getSummary always passes false.
     */
    private void setData(String responseData, boolean isLoadedFromDB) {
        final MiniScoreCardResponse foMiniScoreCardResponse = new MiniScoreCardManager(getActivity(), seriesId, matchId).parseGetMiniScoreCard(responseData);
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A response arriving after onPause or onDestroy re-enables nothing and starts no timer;
        // onResume fetches again.
        if (!isFromPastMatch && isResumed()) {
            // Re-enables updates before rendering. A pause may have set started to false, and
            // setValues would otherwise drop this response.
            setStart(true);
            //check match finish or not...
            if (foMiniScoreCardResponse != null && TextUtils.isEmpty(foMiniScoreCardResponse.getM_o_m())) {
                // An empty man-of-the-match field is treated as "match still in progress", so
                // polling keeps going. Once the field is filled, no new timer is started from
                // here, and one an earlier response started is stopped; the flag is set again so
                // this response is still drawn.
                startTimer();
            } else {
                closeTimer();
                setStart(true);
            }
        }
        // Codes outside 0 to 3 match no case, so only the bottom tab bar below is updated.
        switch (foMiniScoreCardResponse.getResponseCode()) {
            case 0:
                swipeContainer.setRefreshing(false);
                if (!isLoadedFromDB) {
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                        // An earlier host dialog is dismissed first so at most one is showing;
                        // Reload in the new dialog cancels it only when the tab check passes.
                        try {
                            if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG)).setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().onBackPressed();
                                    dialog.cancel();
                                }
                            }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SUMMARY) {
                                            getSummary();
                                            dialog.cancel();
                                        }
                                    }
                                }
                            }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:
                if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                    if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SUMMARY) {
                        scrollView.setVisibility(View.VISIBLE);
                        // Cleared on each render, so afterwards only a null-body response, which
                        // sets the flag after setData, can reach the code-2 error.
                        dataResponse = false;
                        // Activity.runOnUiThread runs the action at once when already on the main
                        // thread, which is the case for Retrofit callbacks.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setValues(foMiniScoreCardResponse);
                            }
                        });
                    } else {
                        // When the summary tab is not active, even a code-1 card is discarded and
                        // the scroll view hidden.
                        scrollView.setVisibility(View.GONE);
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                }
                swipeContainer.setRefreshing(false);
                break;
            case 2:
                swipeContainer.setRefreshing(false);
                if (!dataResponse) {
                    Common.invalidResponseError(getActivity());
                }
                break;
            case 3:
                swipeContainer.setRefreshing(false);
                break;
        }

        try {
            // The host's bottom tab bar is shown after every response, whatever its code.
            if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                ((FullScoreActivity) getActivity()).layoutBottomTab.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every section of the summary from one parsed card. Each section is hidden when its
     * data is empty, so a later card can reveal or hide sections; lists are rebuilt from scratch
     * and the batting table is rebuilt only when the card has batting rows.
     */
    private void setValues(final MiniScoreCardResponse foMiniScoreCardResponse) {
        // skip the update while live refreshing is stopped
        if (!isFromPastMatch) {
            // After closeTimer (onPause/onDestroy) started is false. A response that arrives later
            // is then dropped for live matches instead of updating views. Past matches bypass this
            // check.
            if (!getStart())
                return;
        }

        if (foMiniScoreCardResponse != null) {
            // The share and settings buttons are rebound on every render, and the share listener
            // captures this card, so sharing sends the text built from the most recently rendered
            // card.
            if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                ((FullScoreActivity) getActivity()).ivShare.setVisibility(View.VISIBLE);
                ((FullScoreActivity) getActivity()).ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, Common.getScoreMessage(foMiniScoreCardResponse));
                        share.setType("text/plain");
                        startActivity(share);
                    }
                });
                ((FullScoreActivity) getActivity()).ivSetting.setVisibility(View.VISIBLE);
                ((FullScoreActivity) getActivity()).ivSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Common.openSettingDialog(getActivity());
                        }
                    }
                });
            }
            txtDesc.setText(foMiniScoreCardResponse.getDesc());
            // All four lists are emptied for every card so repeated polls do not accumulate
            // entries.
            arrlstLiveInnings.clear();
            arrlstOtherInnings.clear();
            arrlstCom.clear();
            arrlstTeams.clear();
            if (foMiniScoreCardResponse.getIn() != null) {
                for (int i = 0; i < foMiniScoreCardResponse.getIn().size(); i++) {
                    // Example split: live 1 with batted 1 goes to the live list, live 0 with
                    // batted 1 goes to the other list, and any innings with batted 0 is left out
                    // of both.
                    if (foMiniScoreCardResponse.getIn().get(i).getLive().equals("1") && !foMiniScoreCardResponse.getIn().get(i).getBatted().equals("0")) {
                        arrlstLiveInnings.add(foMiniScoreCardResponse.getIn().get(i));
                    } else if (!foMiniScoreCardResponse.getIn().get(i).getBatted().equals("0")) {
                        arrlstOtherInnings.add(foMiniScoreCardResponse.getIn().get(i));
                    }
                }
            }
            //setting live inning....
            if (arrlstLiveInnings.size() > 0) {
                layoutLiveInning.setVisibility(View.VISIBLE);
                // Only the first live innings is drawn in the headline; any further live entries
                // are not shown.
                if (!TextUtils.isEmpty(arrlstLiveInnings.get(0).getBat_team())) {
                    txtCountryRun.setVisibility(View.VISIBLE);
                    txtCountryRun.setText(arrlstLiveInnings.get(0).getBat_team());
                } else {
                    txtCountryRun.setVisibility(View.GONE);
                }

                // A missing run or wicket count prints as 0: runs 120 with wickets 3 gives 120/3,
                // empty runs with wickets 3 gives 0/3, and runs 120 with empty wickets gives
                // 120/0.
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

                // Overs and run rate keep their previous text when the card leaves them empty.
                if (!TextUtils.isEmpty(arrlstLiveInnings.get(0).getOvs()))
                    txtOver.setText(arrlstLiveInnings.get(0).getOvs() + " ovs");

                if (!TextUtils.isEmpty(arrlstLiveInnings.get(0).getRr()))
                    txtRR.setText("RR : " + arrlstLiveInnings.get(0).getRr());
            } else {
                layoutLiveInning.setVisibility(View.GONE);
            }
            //setting other innings....
            if (arrlstOtherInnings.size() > 0) {
                lvInnings.setVisibility(View.VISIBLE);
                // The adapter is created on the first card that has other innings; later cards
                // only notify it, since it was built over this same list field.
                if (miniScoreInningsAdapter == null) {
                    miniScoreInningsAdapter = new MiniScoreInningsAdapter(getActivity().getApplicationContext(), arrlstOtherInnings);
                    lvInnings.setAdapter(miniScoreInningsAdapter);
                } else {
                    miniScoreInningsAdapter.notifyDataSetChanged();
                }
                Common.setListViewHeightBasedOnChildren(lvInnings);
            } else {
                lvInnings.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(foMiniScoreCardResponse.getM_r())) {
                txtResult.setVisibility(View.VISIBLE);
                txtResult.setText(foMiniScoreCardResponse.getM_r());
            } else {
                txtResult.setVisibility(View.GONE);
            }

            // Shown only once the field is filled, the same condition under which setData stops
            // starting the timer.
            if (!TextUtils.isEmpty(foMiniScoreCardResponse.getM_o_m())) {
                txtMOM.setVisibility(View.VISIBLE);
                txtMOM.setText("Man of the match is " + foMiniScoreCardResponse.getM_o_m());
            } else {
                txtMOM.setVisibility(View.GONE);
            }

            // The old rows are cleared before BuildTable appends, so the table holds one set of
            // rows; a card without batting rows leaves the previous table in place.
            if (foMiniScoreCardResponse.getBat() != null && foMiniScoreCardResponse.getBat().size() > 0) {
                tblBattingData.removeAllViewsInLayout();
                BuildTable(foMiniScoreCardResponse.getBat());
            }

            // Only the first entry of getOvers is used, as the current over, and
            // Common.createThisOverLayout draws it into layoutOver.
            if (foMiniScoreCardResponse.getOvers() != null && foMiniScoreCardResponse.getOvers().size() > 0) {
                if (foMiniScoreCardResponse.getOvers().get(0) != null && foMiniScoreCardResponse.getOvers().get(0).size() > 0) {
                    txtThisOver.setVisibility(View.VISIBLE);

                    Common.createThisOverLayout(getActivity(), layoutOver, foMiniScoreCardResponse.getOvers().get(0));

                    try {
                        // Celebrations run only while the man-of-the-match field is empty, and
                        // only for the last ball of the current over.
                        if (TextUtils.isEmpty(foMiniScoreCardResponse.getM_o_m()) && foMiniScoreCardResponse.getOvers() != null && foMiniScoreCardResponse.getOvers().get(0) != null && foMiniScoreCardResponse.getOvers().get(0).size() > 0) {
                            int lastIndex = foMiniScoreCardResponse.getOvers().get(0).size() - 1;
                            // A ball of 4 or 6 requires at least one batter whose live flag is 1,
                            // and the loop breaks at the first such batter so the event plays
                            // once; a ball ending in W needs no batter check.
                            if (foMiniScoreCardResponse.getOvers().get(0).get(lastIndex).getBall().equals("4") || foMiniScoreCardResponse.getOvers().get(0).get(lastIndex).getBall().equals("6")) {
                                // Example: series 7, match 9, ball number 3 and over number 12
                                // give 7_9_3_12; a later poll whose last ball is the same finds
                                // this key and does nothing.
                                String eventKey = foMiniScoreCardResponse.getS_id() + "_" + foMiniScoreCardResponse.getM_id() + "_" + foMiniScoreCardResponse.getOvers().get(0).get(lastIndex).getBall_number() + "_" + foMiniScoreCardResponse.getOvers().get(0).get(lastIndex).getOver_number();
                                if (!arrlstDisplayedEvents.contains(eventKey)) {
                                    for (int i = 0; i < foMiniScoreCardResponse.getBat().size(); i++) {
                                        if (foMiniScoreCardResponse.getBat().get(i).getLive().equals("1")) {
                                            // The animation depends on the animation setting, but
                                            // the sound attempt and the recording of the key
                                            // happen either way, so turning animation off does not
                                            // make the event replay later.
                                            if (moSharedPreferenceManager.getSettingAnimation()) {
                                                GifImageView gifImageView = new GifImageView(getActivity());
                                                // The overlay fills layoutMain, centred, at 0.9
                                                // alpha over its event background;
                                                // setBackgroundDrawable is used below API 16 and
                                                // setBackground from API 16 on.
                                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                                gifImageView.setLayoutParams(layoutParams);
                                                gifImageView.setVisibility(View.VISIBLE);
                                                if (foMiniScoreCardResponse.getOvers().get(0).get(lastIndex).getBall().equals("4")) {
                                                    gifImageView.setGifImageResource(R.drawable.anim_four);
                                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                        gifImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_four));
                                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                        gifImageView.setBackground(getResources().getDrawable(R.drawable.bg_four));
                                                    }
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                                        gifImageView.setAlpha(0.9f);
                                                } else {
                                                    gifImageView.setGifImageResource(R.drawable.anim_six);
                                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                        gifImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_six));
                                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                        gifImageView.setBackground(getResources().getDrawable(R.drawable.bg_six));
                                                    }
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                                        gifImageView.setAlpha(0.9f);
                                                }
                                                layoutMain.addView(gifImageView);
                                            }
                                            playToast();
                                            arrlstDisplayedEvents.add(eventKey);
                                            break;
                                        }
                                    }
                                }
                            } else if (foMiniScoreCardResponse.getOvers().get(0).get(lastIndex).getBall().endsWith("W")) {
                                String eventKey = foMiniScoreCardResponse.getS_id() + "_" + foMiniScoreCardResponse.getM_id() + "_" + foMiniScoreCardResponse.getOvers().get(0).get(lastIndex).getBall_number() + "_" + foMiniScoreCardResponse.getOvers().get(0).get(lastIndex).getOver_number();
                                if (!arrlstDisplayedEvents.contains(eventKey)) {
                                    if (moSharedPreferenceManager.getSettingAnimation()) {
                                        GifImageView gifImageView = new GifImageView(getActivity());
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        gifImageView.setLayoutParams(layoutParams);
                                        gifImageView.setVisibility(View.VISIBLE);
                                        gifImageView.setGifImageResource(R.drawable.anim_wicket);
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                            gifImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_wicket));
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            gifImageView.setBackground(getResources().getDrawable(R.drawable.bg_wicket));
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                            gifImageView.setAlpha(0.9f);
                                        layoutMain.addView(gifImageView);
                                    }
                                    playToast();
                                    arrlstDisplayedEvents.add(eventKey);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    txtThisOver.setVisibility(View.GONE);
                }
            } else {
                txtThisOver.setVisibility(View.GONE);
            }

            // Only commentary entries with a non-empty getOv value are kept, and lvCom is hidden
            // when none remain.
            if (foMiniScoreCardResponse.getCom() != null) {
                for (int i = 0; i < foMiniScoreCardResponse.getCom().size(); i++) {
                    if (!TextUtils.isEmpty(foMiniScoreCardResponse.getCom().get(i).getOv())) {
                        arrlstCom.add(foMiniScoreCardResponse.getCom().get(i));
                    }
                }
            }

            if (arrlstCom.size() > 0) {
                lvCom.setVisibility(View.VISIBLE);
                if (miniScoreComAdapter == null) {
                    miniScoreComAdapter = new MiniScoreComAdapter(getContext(), arrlstCom);
                    lvCom.setAdapter(miniScoreComAdapter);
                } else {
                    miniScoreComAdapter.notifyDataSetChanged();
                }
                Common.setListViewHeightBasedOnChildren(lvCom);
            } else {
                lvCom.setVisibility(View.GONE);
            }

            // Teams without a name are skipped, and layoutTeam is hidden when none remain.
            if (foMiniScoreCardResponse.getTeams() != null) {
                for (int i = 0; i < foMiniScoreCardResponse.getTeams().size(); i++) {
                    if (!TextUtils.isEmpty(foMiniScoreCardResponse.getTeams().get(i).getName())) {
                        arrlstTeams.add(foMiniScoreCardResponse.getTeams().get(i));
                    }
                }
            }

            if (arrlstTeams.size() > 0) {
                layoutTeam.setVisibility(View.VISIBLE);
                if (miniScoreTeamAdapter == null) {
                    miniScoreTeamAdapter = new MiniScoreTeamAdapter(getContext(), arrlstTeams);
                    lvTeam.setAdapter(miniScoreTeamAdapter);
                } else {
                    miniScoreTeamAdapter.notifyDataSetChanged();
                }
                Common.setListViewHeightBasedOnChildren(lvTeam);
            } else {
                layoutTeam.setVisibility(View.GONE);
            }

            // The bowler row is shown only when the card names a bowler.
            if (!TextUtils.isEmpty(foMiniScoreCardResponse.getBowl_name())) {
                layoutBowler.setVisibility(View.VISIBLE);
                txtBowler.setText(foMiniScoreCardResponse.getBowl_name());
            } else {
                layoutBowler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * create array of data in Tablelayout
     */
    private void BuildTable(ArrayList<Batting> batListings) {
        // One header row plus one row per batter, e.g. 2 batters with 6 headers give 3 rows of 6
        // cells, each followed by a 1-pixel divider row, so 6 rows are added. An empty list
        // instead builds the header and one row whose fourth cell shows the no-data text, without
        // dividers.
        int rows = batListings.size() + 1;
        int cols = headerArray.length;
        if (batListings.size() == 0) {
            rows = 2;
            cols = headerArray.length;
        }

        // outer for loop
        for (int i = 0; i < rows; i++) {
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));

            // inner for loop
            for (int j = 0; j < cols; j++) {

                TextView tv = new TextView(getActivity());
                tv.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.FILL_PARENT));
                // The first column is left-aligned with extra padding and the rest are centred;
                // the width buckets below replace that padding.
                if (j == 0) {
                    tv.setGravity(Gravity.CENTER_VERTICAL
                            | Gravity.LEFT);
                    tv.setPadding(10, 10, 0, 15);
                } else {
                    tv.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL);
                }

                // Data rows start at size 14 and are reduced by display width: 240 to 319 px gives
                // 11, 320 to 479 gives 12, 480 to 500 gives 13, and other widths keep 14. The
                // header row keeps the default size.
                if (i > 0)
                    tv.setTextSize(14);
                tv.setSingleLine(false);
                tv.setTextColor(getResources().getColor(R.color.commom_score_list_text));

                if (getActivity() != null) {
                    // This is the width of the default display in pixels, not of the table.
                    int widthPixels = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                    if (widthPixels >= 240 && widthPixels < 320) {
                        tv.setPadding(3, 8, 2, 8);
                        if (i > 0)
                            tv.setTextSize(11);
                    } else if (widthPixels >= 320 && widthPixels < 480) {
                        tv.setPadding(4, 9, 2, 9);
                        if (i > 0)
                            tv.setTextSize(12);
                    } else if (widthPixels >= 480 && widthPixels <= 500) {
                        tv.setPadding(5, 9, 2, 9);
                        if (i > 0)
                            tv.setTextSize(13);
                    }
                }
                // Row 0 is the header: transparent background, white bold titles taken from
                // headerArray in column order.
                if (i == 0) {
                    row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setText(headerArray[j]);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    row.setBackgroundColor(getResources().getColor(android.R.color.white));
                    if (batListings.size() > 0) {
                        if (j % 2 == 0)
                            tv.setBackgroundColor(getResources().getColor(R.color.white));
                        else {
                            tv.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        // Row i holds batter i-1 because row 0 is the header. Column 0 shows the
                        // player name in bold, with " *" appended when getLive is 1; columns 1 to
                        // 5 show getR, getB, getF, getS and getSr, and a null value leaves its
                        // cell blank.
                        Batting roster = batListings.get(i - 1);
                        if (roster.getPlayer_name() != null && j == 0) {
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                            if (roster.getLive() != null && roster.getLive().equals("1"))
                                tv.setText(roster.getPlayer_name() + " *");
                            else
                                tv.setText(roster.getPlayer_name());
                        } else if (roster.getR() != null && j == 1) {
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                            tv.setText(roster.getR());
                        } else if (roster.getB() != null && j == 2) {
                            tv.setText(roster.getB());
                        }
                        if (roster.getF() != null && j == 3) {
                            tv.setText(roster.getF());
                        }
                        if (roster.getS() != null && j == 4) {
                            tv.setText(roster.getS());
                        }
                        if (roster.getSr() != null && j == 5) {
                            tv.setText(roster.getSr());
                        }
                    } else {
                        // The no-data row uses white text on a translucent dark cell, with the
                        // message only in the fourth column.
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.black_20));
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        if (j == 3) {
                            tv.setGravity(Gravity.CENTER);
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                            tv.setText(getResources().getString(R.string.no_data));
                        }
                    }
                }
                row.addView(tv);
            }
            tblBattingData.addView(row);
            // The divider is a 1-pixel view spanning all cols columns, added only when there is
            // batting data.
            if (batListings.size() > 0) {
                TableRow row1 = new TableRow(getActivity());
                row1.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.FILL_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                View v = new View(getActivity());
                TableRow.LayoutParams pm = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 1);
                pm.span = cols;
                v.setLayoutParams(pm);
                v.setBackgroundColor(getResources().getColor(R.color.commom_score_list_text));
                row1.addView(v);
                tblBattingData.addView(row1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling, clears started and stops any event sound so no timer tick outlives the
        // fragment.
        closeTimer();
        stopToast();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Stops polling and sets started to false, so no update touches the views while the
        // fragment is paused.
        super.onPause();
        closeTimer();
        stopToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume after the first, refetches when the summary tab is active; setData then
        // restarts polling because by then isResumed is true.
        if (!isRunOnce && getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
            if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SUMMARY) {
                getSummary();
            }
        }
        isRunOnce = false;
    }

    public Boolean getStart() {
        return started;
    }

    public void setStart(Boolean started) {
        this.started = started;
    }

    /**
     * Timer task whose run executes on the Timer's background thread and only goes to the UI
     * thread to start a Job_live thread. mIsTimerActive tells startTimer and closeTimer whether
     * this task still needs cancelling.
     */
    class YourTimerTask extends TimerTask {

        private boolean mIsTimerActive = true;

        @Override
        public void run() {
            // getActivity is null once the fragment is detached, and such ticks do nothing.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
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
         * Only clears the flag; cancelling and purging the Timer is left to the caller.
         */
        public void deactivateTimer()
        {
            mIsTimerActive = false;
        }

        public boolean isTaskActive()
        {
            return mIsTimerActive;
        }
    }

    /**
     * Replaces any active timer with a fresh one, so repeated responses never stack timers; every
     * branch ends in startTask.
     */
    public void startTimer() {
        if (mTimerTask != null) {
            if (mTimerTask.isTaskActive()) {
                mTimerTask.deactivateTimer();
                timer.cancel();
                timer.purge();
                mTimerTask = null;
                startTask();
            } else {
                startTask();
            }
        } else {
            startTask();
        }
    }

    private void startTask() {
        timer = new Timer();
        mTimerTask = new YourTimerTask();
        // First tick 15000 ms after scheduling, then every 60000 ms; at a fixed rate,
        // java.util.Timer runs delayed ticks in quick succession to catch up.
        timer.scheduleAtFixedRate(mTimerTask, 15000, 60000); //1min
    }

    /**
     * Cancels only a task that is still active, but always sets started to false, so later
     * responses are ignored until setStart(true).
     */
    public void closeTimer() {
        if (mTimerTask != null) {
            if (mTimerTask.isTaskActive()) {
                mTimerTask.deactivateTimer();
                timer.cancel();
                timer.purge();
                mTimerTask = null;
            }
        }
        setStart(false);
    }

    /**
     * plays the event sound when sound is enabled and the ringer is in normal mode
     */
    private void playToast() {
        try {
            // Plays only when the sound setting is on and the ringer mode is normal, so silent and
            // vibrate skip it. Each event creates a new player that releases itself on completion;
            // a failure, such as MediaPlayer.create returning null, is only logged.
            if (moSharedPreferenceManager.getSettingSound() && ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                mpPlayerIn = MediaPlayer.create(getActivity(), R.raw.sport);
                mpPlayerIn.start();
                mpPlayerIn.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stops the event sound if it is still playing
     */
    private void stopToast() {
        try {
            // Acts only in normal ringer mode and only on a player that is still playing.
            if (((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                if (mpPlayerIn != null && mpPlayerIn.isPlaying()) {
                    mpPlayerIn.stop();
                    mpPlayerIn.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on its own thread for each tick: checks connectivity there, then, if online and started
     * is still true, posts getSummary to the UI thread behind the host and tab check. An offline
     * tick does nothing and the next tick tries again.
     */
    public class Job_live implements Runnable {

        @Override
        public void run() {
            try {
                if (getActivity() != null) {
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    Internet_status = cd.isNetworkAvailable();
                    if (Internet_status && getStart()) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                                    if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SUMMARY) {
                                        getSummary();
                                    }
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Loads the mini score card in the background
    private class SummaryAsync extends AsyncTask<String, Void, MiniScoreCardResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same progress handling as getSummary, run on the UI thread before the background
            // load starts.
            try {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                    Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                    ((FullScoreActivity) getActivity()).progress = new CustomProgressBarHandler(getActivity());
                    ((FullScoreActivity) getActivity()).progress.show();
                    Common.progressTimeout(((FullScoreActivity) getActivity()).progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected MiniScoreCardResponse doInBackground(String... params) {
            // Runs on the AsyncTask worker thread; the flag true is passed to getMiniScoreCard as
            // given.
            final MiniScoreCardResponse foMiniScoreCardResponse = new MiniScoreCardManager(getActivity(), seriesId, matchId).getMiniScoreCard(true);
            return foMiniScoreCardResponse;
        }


        @Override
        protected void onPostExecute(final MiniScoreCardResponse foMiniScoreCardResponse) {
            super.onPostExecute(foMiniScoreCardResponse);
            try {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Handles the codes as setData does, except that the code-0 dialog is always shown and
            // code 2 always reports the error.
            switch (foMiniScoreCardResponse.getResponseCode()) {
                case 0:
                    swipeContainer.setRefreshing(false);
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                        try {
                            if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG)).setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().onBackPressed();
                                    dialog.cancel();
                                }
                            }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SUMMARY) {
                                            // Reload here starts a new SummaryAsync rather than
                                            // getSummary, and the dialog is cancelled whether or
                                            // not the tab check passes.
                                            new SummaryAsync().execute();
                                        }
                                    }
                                    dialog.cancel();
                                }
                            }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SUMMARY) {
                            scrollView.setVisibility(View.VISIBLE);
                            // onPostExecute already runs on the UI thread, so setValues is called
                            // directly.
                            setValues(foMiniScoreCardResponse);
                        } else {
                            scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                    }
                    swipeContainer.setRefreshing(false);
                    break;
                case 2:
                    swipeContainer.setRefreshing(false);
                    // Unlike setData, no dataResponse check applies, so code 2 always shows the
                    // invalid-response error.
                    Common.invalidResponseError(getActivity());
                    break;
                case 3:
                    swipeContainer.setRefreshing(false);
                    break;
                default:
                    break;
            }

            try {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                    ((FullScoreActivity) getActivity()).layoutBottomTab.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Restarts polling for live matches after any result while resumed, without the
            // man-of-the-match check that setData applies.
            if (!isFromPastMatch && isResumed()) {
                setStart(true);
                startTimer();
            }
        }
    }

}
