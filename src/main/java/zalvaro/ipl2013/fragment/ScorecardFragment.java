/*
 * Shows one innings of a cricket scorecard as batting, fall-of-wickets and bowling tables, plus
 * extras, total and to-bat lines, filled from a score service through Retrofit. For a live match,
 * setViews calls getFullScoreTabWise. Its callback passes the body to setFullScoreTabWiseData,
 * which restarts a Timer poll and hands a successful result to setValues; setValues rebuilds the
 * tables with the BuildTable methods. Swipe, the host's refresh icon, poll ticks and later resumes
 * repeat that fetch, each only while the host's CURRENT_BOTTOM_TAB is BOTTOM_SCORECARD. For a past
 * match, getFullScore loads the whole match once, and setFullScoreData draws the entry keyed by
 * the innings number. The host FullScoreActivity shares its progress dialog, alert dialog, toolbar
 * icons, bottom tab layout and current tab with this code, and onPause and onDestroy stop the poll
 * and clear the start flag.
 */
package zalvaro.ipl2013.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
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
import zalvaro.ipl2013.business.FullScoreManager;
import zalvaro.ipl2013.business.FullScoreTabWiseManager;
import zalvaro.ipl2013.model.FullScoreResponse;
import zalvaro.ipl2013.model.FullScoreTabWiseResponse;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.WebService;

/**
 * Expects a FullScoreActivity host and an arguments bundle. onCreateView reads the bundle without
 * a null check, and setValues casts the host without an instanceof test, so either missing throws
 * there.
 */
public class ScorecardFragment extends Fragment {

    /**
     * Both are set only from non-null arguments. While either is null, getFullScoreTabWise and
     * getFullScore return without a request, so no dialog, draw or poll restart follows.
     */
    private String seriesId, matchId;
    /**
     * Each table holds a header row and then data rows, with 1-pixel divider rows between them
     * when its list has entries. setValues clears a table before each rebuild.
     */
    TableLayout tblBattingData, tblFallOfWicket, tblBowlerData;
    /**
     * Result of the latest network check made by a poll tick. It is written from the Job_live
     * worker thread, not from the UI thread.
     */
    Boolean Internet_status = false;
    /**
     * Every poll tick replaces run_live and back_live with a new job and a new thread. Threads
     * from earlier ticks are not tracked after that.
     */
    Job_live run_live;
    Thread back_live;
    AsyncTask task;
    /**
     * Start flag, true at first. Every response handler sets it while the fragment is resumed,
     * and closeTimer clears it. Poll ticks fetch, and live data is drawn, only while it is set.
     */
    Boolean started = true;
    LinearLayout layoutToBat;
    /**
     * Counts consecutive failed tab-wise requests. A response with a body resets it to 0;
     * onFailure retries while it is below 3 and shows the connection dialog once it has reached 3.
     */
    private int counter = 0;
    /**
     * The invalid-response message for code 2 appears only while this is false. In the live path
     * onResponse sets it true after every body, even after the success branch has cleared it. So
     * only a code 2 that comes before any earlier response with a body is reported there.
     */
    private boolean dataResponse = false;
    /**
     * Innings number. The live path puts it into the URL's #innno# placeholder; the past path uses
     * it as the map key. setViews adds 1 to it for a past match, and each past-match success
     * subtracts 1 after drawing.
     */
    int innno;
    /**
     * Header texts loaded from string-array resources. Their lengths set the column counts of the
     * batting and bowling tables.
     */
    String[] headerArrayBatting, headerArrayBowling;
    /**
     * isFromPastMatch picks the one-shot full-score path and lets setValues draw without the start
     * flag. isRunOnce makes the first onResume skip its fetch, since setViews has already started
     * one.
     */
    boolean isFromPastMatch, isRunOnce = true;
    View view;
    /**
     * Passed unchanged to the host's initializeTab on every draw. No code in this class changes
     * it.
     */
    public boolean isfromfragment = true;
    TextView txtExtra, txtTotalScore, txtToBat;
    /**
     * Hidden in setViews and shown only in a success branch while the scorecard tab is current. A
     * failed or empty first load therefore leaves the scorecard area blank.
     */
    ScrollView scrollView;
    SwipeRefreshLayout swipeContainer;
    /**
     * Poll timer and its task. startTimer and closeTimer keep mTimerTask either null or an active
     * task, and every restart creates a new Timer, each with its own thread.
     */
    Timer timer;
    YourTimerTask mTimerTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because setViews looks up every child view through
        // it, and it may be called again later.
        view = inflater.inflate(R.layout.fragment_scorecard, container, false);
        // Defaults to -1 when the argument is absent. The bundle itself must exist, or this call
        // throws.
        innno = getArguments().getInt("innno", -1);
        isFromPastMatch = getArguments().getBoolean("isPastMatch", false);
        // A missing or null string argument leaves the field unchanged, so the ids only ever go
        // from null to a value.
        if (getArguments().getString("SeriesId") != null) {
            seriesId = getArguments().getString("SeriesId");
        }
        if (getArguments().getString("matchId") != null) {
            matchId = getArguments().getString("matchId");
        }
        setViews(innno);
        return view;
    }

    /**
     * Public and can be called again. It rebinds the views, reloads the headers and sets innno
     * from the parameter, so for a past match each call adds 1 to the value passed rather than to
     * the stored one: setViews(2) leaves innno at 3. It also starts the first load.
     */
    public void setViews(int innno) {
        this.innno = innno;

        tblBattingData = (TableLayout) view.findViewById(R.id.tblBattingData);
        tblFallOfWicket = (TableLayout) view.findViewById(R.id.tblFallOfWicket);
        tblBowlerData = (TableLayout) view.findViewById(R.id.tblBowlerData);

        // Read before any table is built, because the BuildTable methods take their column counts
        // and header texts from these arrays.
        headerArrayBatting = getResources().getStringArray(R.array.full_batting);
        headerArrayBowling = getResources().getStringArray(R.array.full_bowling);

        // Sets the host's toolbar for this screen: title set, refresh icon shown, share and
        // settings icons hidden. A host of another type keeps its own toolbar.
        if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
            ((FullScoreActivity) getActivity()).txtTitle.setText("Scorecard");
            ((FullScoreActivity) getActivity()).ivRefresh.setVisibility(View.VISIBLE);
            ((FullScoreActivity) getActivity()).ivShare.setVisibility(View.GONE);
            ((FullScoreActivity) getActivity()).ivSetting.setVisibility(View.GONE);
        }
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Stays hidden until a successful response arrives while the scorecard tab is selected.
        scrollView.setVisibility(View.GONE);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        txtExtra = (TextView) view.findViewById(R.id.txtExtra);
        txtTotalScore = (TextView) view.findViewById(R.id.txtTotalScore);
        txtToBat = (TextView) view.findViewById(R.id.txtToBat);
        layoutToBat = (LinearLayout) view.findViewById(R.id.layoutToBat);
        // Live branch: first fetch, pull-to-refresh, scroll gating and the refresh icon. The past
        // branch sets up none of these.
        if (!isFromPastMatch) {

            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                // Fetches at once only when CURRENT_BOTTOM_TAB is BOTTOM_SCORECARD. Otherwise nothing loads until
                // a swipe, the refresh icon or a later resume.
                if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                    getFullScoreTabWise();
                }
            }

            // Pull-to-refresh fetches only while the host shows the scorecard tab. The spinner is
            // stopped later by whichever result branch handles the response.
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                            getFullScoreTabWise();
                        }
                    }
                }
            });
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Pull-to-refresh is enabled only when the scroll view sits at scrollY 0. A downward
            // drag in the middle of the tables then scrolls them instead of refreshing.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (scrollView.getScrollY() == 0)
                        swipeContainer.setEnabled(true);
                    else
                        swipeContainer.setEnabled(false);
                }
            });
            // setOnClickListener replaces any earlier listener on the host's shared refresh icon.
            // The latest fragment to run this branch decides what the icon does.
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                ((FullScoreActivity) getActivity()).ivRefresh.setVisibility(View.VISIBLE);
                ((FullScoreActivity) getActivity()).ivRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                            if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD)
                                getFullScoreTabWise();
                        }
                    }
                });
            }
        } else {
            // Past-match data is looked up one above the argument: an innno argument of 0 reads
            // key "1" in setFullScoreData.
            this.innno = this.innno + 1;
            // The scroll listener that could re-enable the swipe is registered only in the live
            // branch, so pull-to-refresh stays off for a past match.
            swipeContainer.setEnabled(false);
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                ((FullScoreActivity) getActivity()).ivRefresh.setVisibility(View.GONE);
                // The past-match load starts only with a FullScoreActivity host. With any other
                // host no request is made and the scroll view stays hidden.
                getFullScore();
            }
        }
        swipeContainer.requestFocus();
        tblBattingData.setFocusable(false);
        tblFallOfWicket.setFocusable(false);
        tblBowlerData.setFocusable(false);


    }


    /**
     * Starts one asynchronous request for the current innno and returns at once; the result
     * reaches setFullScoreTabWiseData through the callback. It does not check the bottom tab
     * itself: every caller here does, except the delayed retry in onFailure.
     */
    private void getFullScoreTabWise() {
        try {
            if (seriesId != null && matchId != null) {
                try {
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        if (!getActivity().isFinishing()) {
                            // Any earlier progress dialog is hidden before a new one replaces the
                            // host's shared progress field. Overlapping requests therefore leave
                            // only the newest dialog referenced.
                            Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                            ((FullScoreActivity) getActivity()).progress = new CustomProgressBarHandler(getActivity());
                            ((FullScoreActivity) getActivity()).progress.show();
                            Common.progressTimeout(((FullScoreActivity) getActivity()).progress);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // The path is Common.cds applied to WebService.twufs(), with #innno#, #series_id#
                // and #match_id# replaced literally. A "?_" query holding the current time in
                // milliseconds follows, so each request has a different URL; for innno 2 the
                // innings placeholder becomes "2".
                Call<ResponseBody> call = apiInterface.getData(Common.cds(WebService.twufs()).replace("#innno#", String.valueOf(innno)).replace("#series_id#", seriesId).replace("#match_id#", matchId)+"?_"+System.currentTimeMillis());
                // On Android, Retrofit delivers these callbacks on the main thread by default, so
                // the handlers below may touch views and show dialogs directly.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                // Any response with a body ends the run of failures, so the next
                                // failure again gets three silent retries.
                                counter = 0;
                                // string() reads the whole body and can throw IOException. That
                                // exception lands in the catch below, which only stops the spinner
                                // and hides the progress dialog; there is no retry.
                                String responseBody = response.body().string();
                                setFullScoreTabWiseData(responseBody, false);
                                // Set after the handler runs, so the handler sees the value left
                                // by earlier responses. See the field for what this means for code
                                // 2.
                                dataResponse = true;
                            } else {
                                // A response without a body is parsed as an empty string. counter
                                // is not reset, so such a response neither counts toward the retry
                                // limit nor clears it.
                                setFullScoreTabWiseData("", false);
                                Log.d("mnp", "null Json");
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response only stops the spinner and
                            // hides the dialog. The screen keeps what it last drew.
                            swipeContainer.setRefreshing(false);
                            try {
                                if (!getActivity().isFinishing()) {
                                    Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        try {
                            if (!getActivity().isFinishing()) {
                                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                            if (!getActivity().isFinishing()) {
                                try {
                                    // Only one connection dialog is kept: an open one is dismissed
                                    // before a new one may be stored in the same host field.
                                    if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                        ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Example: the first three consecutive failures raise counter
                                    // from 0 to 3, each scheduling a retry 5 s later; the fourth
                                    // finds 3 and shows the dialog instead. counter is not reset
                                    // when the dialog shows, so a reload that fails again shows
                                    // the dialog at once.
                                    if (counter == 3) {
                                        ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                                .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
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
                                                        // Reload repeats the fetch only if the scorecard tab
                                                        // is still current; otherwise the dialog just
                                                        // closes.
                                                        if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                                                            if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                                                                getFullScoreTabWise();

                                                            }
                                                        }
                                                        dialog.cancel();
                                                    }
                                                }).show();
                                    } else {
                                        counter++;
                                        // new Handler() binds to the calling thread's looper, here
                                        // the main thread. The retry calls getFullScoreTabWise
                                        // without a tab check, so retries go on after the user
                                        // switches tab.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getFullScoreTabWise();
                                                Log.d("mmm", "Scorecard failed");
                                            }
                                        }, 5000);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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
     * Parses a raw tab-wise body and acts on its response code: 1 draws, 3 only stops the spinner,
     * 2 may show the invalid-response message and 0 shows the connection dialog. noDialogShown
     * suppresses only that dialog, and both calls here pass false.
     */
    private void setFullScoreTabWiseData(String responseBody, boolean noDialogShown) {
        // A new parser is built for every response from the host activity and the series and match
        // ids.
        FullScoreTabWiseManager manger = new FullScoreTabWiseManager(getActivity(), seriesId, matchId);
        final FullScoreTabWiseResponse loFullScoreTabWiseResponse = manger.parseGetFullScoreTabWise(responseBody);

        try {
            // A detached fragment gives a null activity here. The resulting exception is caught,
            // so parsing and the code switch below still run.
            if (!getActivity().isFinishing())
                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every parsed response, whatever its code, sets the start flag and restarts the poll
        // timer while the fragment is resumed. The next automatic refresh therefore comes 15 s
        // after this response and then every 60 s, and a connection error keeps polling alive as
        // well. A response arriving after onPause or onDestroy starts nothing; onResume fetches
        // again.
        if (isResumed()) {
            setStart(true);
            startTimer();
        }
        switch (loFullScoreTabWiseResponse.getResponseCode()) {
            case 1: // success
                // Cleared on success, but onResponse sets it true again right after this method
                // returns.
                dataResponse = false;
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                        // The response is drawn only when CURRENT_BOTTOM_TAB is BOTTOM_SCORECARD. Otherwise the
                        // scroll view is hidden and the data is not kept.
                        scrollView.setVisibility(View.VISIBLE);
                        // runOnUiThread runs the action at once when already on the UI thread and
                        // posts it otherwise, so setValues always touches the views on the UI
                        // thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setValues(loFullScoreTabWiseResponse);
                            }
                        });
                    } else {
                        scrollView.setVisibility(View.GONE);
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                }
                swipeContainer.setRefreshing(false);
                break;
            case 3: // no data
                swipeContainer.setRefreshing(false);
                break;
            case 2: // invalid response
                swipeContainer.setRefreshing(false);
                // Shown only while dataResponse is false; in the live path that means before any
                // earlier response carried a body.
                if (!dataResponse)
                    Common.invalidResponseError(getActivity());
                break;
            case 0: // connection error
                swipeContainer.setRefreshing(false);
                // Connection error reported by the parser, as opposed to the transport failure
                // handled in onFailure. It shows the dialog at once, with no retry counting.
                if (!noDialogShown && getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    if (!getActivity().isFinishing()) {
                        try {
                            if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                    .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().onBackPressed();
                                            dialog.cancel();
                                        }
                                    }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This reload also checks that the host is not
                                            // finishing before fetching; the onFailure reload does
                                            // not.
                                            if (getActivity() != null && getActivity() instanceof FullScoreActivity && !getActivity().isFinishing()) {
                                                if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                                                    getFullScoreTabWise();
                                                }
                                            }
                                            dialog.cancel();
                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

        try {
            // The host's bottom tab bar is shown after every parsed result, including errors and
            // the no-data case.
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                ((FullScoreActivity) getActivity()).layoutBottomTab.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Past-match load: one request for the whole match, with no innings placeholder and no
     * automatic retry. A transport failure shows the connection dialog at once, and its reload
     * button repeats this method.
     */
    private void getFullScore() {
        if (matchId != null && seriesId != null) {
            try {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    if (!getActivity().isFinishing()) {
                        Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                        ((FullScoreActivity) getActivity()).progress = new CustomProgressBarHandler(getActivity());
                        ((FullScoreActivity) getActivity()).progress.show();
                        Common.progressTimeout(((FullScoreActivity) getActivity()).progress);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Same pattern as the live request: Common.cds applied to WebService.fus(), series and
            // match placeholders replaced, and a millisecond timestamp query appended.
            Call<ResponseBody> call = apiInterface.getData(Common.cds(WebService.fus()).replace("#series_id#", seriesId).replace("#match_id#", matchId)+"?_"+System.currentTimeMillis());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            // Set true before parsing, so a code 2 result with a body from this
                            // path never shows the invalid-response message. A success then sets
                            // it false.
                            dataResponse = true;
                            String responseBody = response.body().string();
                            setFullScoreData(responseBody, false);
                        } else setFullScoreData("", false);
                    } catch (Exception e) {
                        try {
                            if (!getActivity().isFinishing()) {
                                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        if (!getActivity().isFinishing()) {
                            Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        if (!getActivity().isFinishing()) {
                            try {
                                if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                    ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                        .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getActivity().onBackPressed();
                                                dialog.cancel();
                                            }
                                        }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getFullScore();
                                                dialog.cancel();
                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * When noDialogShown is true, a connection error shows no dialog. The only caller here passes
     * false.
     */
    private void setFullScoreData(String responseBody, boolean noDialogShown) {


        // Parses the whole-match body into a response whose map holds one tab-wise entry per
        // innings.
        FullScoreManager manger = new FullScoreManager(getActivity(), seriesId, matchId);
        FullScoreResponse loFullScoreResponse = manger.parseGetFullScore(responseBody);

        try {
            if (!getActivity().isFinishing()) {
                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same code handling as the live path, except that success draws one map entry and also
        // stores the full response on the host.
        switch (loFullScoreResponse.getResponseCode()) {
            case 0: // connection error
                swipeContainer.setRefreshing(false);
                if (!noDialogShown && getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    if (!getActivity().isFinishing()) {
                        try {
                            if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                    .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().onBackPressed();
                                            dialog.cancel();
                                        }
                                    }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getFullScore();
                                            dialog.cancel();
                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
            case 3: // no data
                swipeContainer.setRefreshing(false);
                break;
            case 2: // invalid response
                swipeContainer.setRefreshing(false);
                if (!dataResponse)
                    Common.invalidResponseError(getActivity());
                break;
            case 1: // success
                dataResponse = false;
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                        scrollView.setVisibility(View.VISIBLE);
                        try {
                            // Reads the innings entry keyed by innno as a string; with innno 1 the
                            // key is "1". A null entry is skipped by setValues, and an exception
                            // here is caught, so in either case nothing new is drawn.
                            FullScoreTabWiseResponse scoreTabWiseResponse = loFullScoreResponse.getMapFullScoreResponse().get(String.valueOf(innno));
                            setValues(scoreTabWiseResponse);
                            // Decremented only after a draw that did not throw. A later success,
                            // such as a reload, then reads the key one lower: "1" first, then "0".
                            innno--;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                    }

                    ((FullScoreActivity) getActivity()).moFullScoreResponse = loFullScoreResponse;
                } else {
                    scrollView.setVisibility(View.GONE);
                }
                swipeContainer.setRefreshing(false);
                break;
        }

        try {
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                ((FullScoreActivity) getActivity()).layoutBottomTab.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AsyncTask form of the past-match load. onPreExecute shows the progress dialog,
     * doInBackground calls FullScoreManager.getFullScore on a worker thread, and onPostExecute
     * handles the codes on the UI thread like setFullScoreData. The differences are that code 2
     * always shows the invalid-response message and reload starts a new FullScoreAsync.
     */
    private class FullScoreAsync extends AsyncTask<String, Void, FullScoreResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    if (!getActivity().isFinishing()) {
                        Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                        ((FullScoreActivity) getActivity()).progress = new CustomProgressBarHandler(getActivity());
                        ((FullScoreActivity) getActivity()).progress.show();
                        Common.progressTimeout(((FullScoreActivity) getActivity()).progress);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected FullScoreResponse doInBackground(String... params) {
            // getActivity() is read on the worker thread and may be null if the fragment detached
            // while the task waited.
            FullScoreManager manager = new FullScoreManager(getActivity(), seriesId, matchId);
            return manager.getFullScore();
        }

        @Override
        protected void onPostExecute(FullScoreResponse loFullScoreResponse) {
            super.onPostExecute(loFullScoreResponse);

            try {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (loFullScoreResponse.getResponseCode()) {
                case 1: // success
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                            scrollView.setVisibility(View.VISIBLE);

                            try {
                                // Same lookup and decrement as setFullScoreData: with innno 1 it
                                // reads key "1" and leaves innno at 0 after a successful draw.
                                FullScoreTabWiseResponse scoreTabWiseResponse = loFullScoreResponse.getMapFullScoreResponse().get(String.valueOf(innno));
                                setValues(scoreTabWiseResponse);
                                innno--;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            scrollView.setVisibility(View.GONE);
                        }

                        ((FullScoreActivity) getActivity()).moFullScoreResponse = loFullScoreResponse;
                    } else {
                        scrollView.setVisibility(View.GONE);
                    }
                    swipeContainer.setRefreshing(false);
                    break;
                case 3: // no data
                    swipeContainer.setRefreshing(false);
                    break;
                case 2: // invalid response
                    swipeContainer.setRefreshing(false);
                    // Unlike the Retrofit path, no dataResponse check applies, so every code 2
                    // result shows the message.
                    Common.invalidResponseError(getActivity());
                    break;
                case 0: // connection error
                    swipeContainer.setRefreshing(false);
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        if (!getActivity().isFinishing()) {
                            try {
                                if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                    ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                        .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getActivity().onBackPressed();
                                                dialog.cancel();
                                            }
                                        }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // An AsyncTask instance can execute only once, so
                                                // reload creates a fresh task.
                                                FullScoreAsync fullScoreAsync = new FullScoreAsync();
                                                fullScoreAsync.execute();
                                                dialog.cancel();
                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }

            try {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    ((FullScoreActivity) getActivity()).layoutBottomTab.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Background-thread variant of getFullScoreTabWise. Like setFullScoreTabWiseData, it sets the
     * start flag and restarts polling while resumed, but only after handling the result.
     */
    private class FullScoreTabWiseAsync extends AsyncTask<String, Void, FullScoreTabWiseResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    if (!getActivity().isFinishing()) {
                        Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                        ((FullScoreActivity) getActivity()).progress = new CustomProgressBarHandler(getActivity());
                        ((FullScoreActivity) getActivity()).progress.show();
                        Common.progressTimeout(((FullScoreActivity) getActivity()).progress);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * innno is read when doInBackground runs, so the innings fetched is whichever one is
         * current at that moment, not when the task was created.
         */
        @Override
        protected FullScoreTabWiseResponse doInBackground(String... params) {
            FullScoreTabWiseManager manger = new FullScoreTabWiseManager(getActivity(), seriesId, matchId);
            return manger.getFullScoreTabWise(innno);
        }

        @Override
        protected void onPostExecute(FullScoreTabWiseResponse loFullScoreTabWiseResponse) {
            super.onPostExecute(loFullScoreTabWiseResponse);

            try {
                // Hides the progress dialog without an isFinishing check. A null activity throws
                // here, and the catch lets the switch run anyway.
                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (loFullScoreTabWiseResponse.getResponseCode()) {
                case 1: // success

                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                            scrollView.setVisibility(View.VISIBLE);
                            // Called directly because onPostExecute already runs on the UI thread.
                            // setValues checks the start flag before it is set further down. If
                            // onPause has cleared the flag, this branch shows the scroll view but
                            // draws nothing new.
                            setValues(loFullScoreTabWiseResponse);
                        } else {
                            scrollView.setVisibility(View.GONE);
                        }

                    } else {
                        scrollView.setVisibility(View.GONE);
                    }
                    swipeContainer.setRefreshing(false);
                    break;
                case 3: // no data
                    swipeContainer.setRefreshing(false);
                    break;
                case 2: // invalid response
                    swipeContainer.setRefreshing(false);
                    Common.invalidResponseError(getActivity());
                    break;
                case 0: // connection error
                    swipeContainer.setRefreshing(false);
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        if (!getActivity().isFinishing()) {
                            try {
                                if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                    ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                        .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getActivity().onBackPressed();
                                                dialog.cancel();
                                            }
                                        }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Reload runs a new task instance, since the
                                                // finished one cannot execute again.
                                                FullScoreTabWiseAsync fullScoreTabWiseAsync = new FullScoreTabWiseAsync();
                                                fullScoreTabWiseAsync.execute();
                                                dialog.cancel();
                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }

            try {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    ((FullScoreActivity) getActivity()).layoutBottomTab.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Polling restarts only after the result has been handled, and only while resumed. A
            // result arriving after onPause leaves the timer stopped.
            if (isResumed()) {
                setStart(true);
                startTimer();
            }


        }
    }

    /**
     * Copies one innings response into the views: host innings tab, batting table, extras line,
     * total line, fall of wickets, bowling table and to-bat line. Each table is rebuilt only when
     * its list is non-empty; a null or empty list leaves that table as last drawn.
     */
    private void setValues(FullScoreTabWiseResponse scoreTabWiseResponse) {

        // Live data is drawn only while the start flag is set; setFullScoreTabWiseData sets it,
        // while the fragment is resumed, just before reaching here. Past-match data is drawn
        // regardless of the flag.
        if (isFromPastMatch || getStart()) {
            if (scoreTabWiseResponse != null) {
                ((FullScoreActivity) getActivity()).initializeTab(scoreTabWiseResponse.getInn(), isfromfragment);
                if (scoreTabWiseResponse.getBat_data() != null && scoreTabWiseResponse.getBat_data().size() > 0) {
                    // The old rows are cleared before rebuilding, so repeated polls replace the
                    // table instead of appending to it.
                    tblBattingData.removeAllViewsInLayout();
                    BuildTableBatting(scoreTabWiseResponse.getBat_data());
                }
                // Each non-empty extra is appended with its label and, if it parses as an int,
                // added to the sum. For example, bye "2", leg bye "1", wide "5" and no ball "0"
                // give "EXTRA  B:2  LB:1  W:5  NB:0  8". A value that is not an integer is shown
                // but not added.
                String extra = "EXTRA";
                int extraScore = 0;
                if (!TextUtils.isEmpty(scoreTabWiseResponse.getExtra_bye())) {
                    extra += "  B:" + scoreTabWiseResponse.getExtra_bye();
                    try {
                        extraScore += Integer.parseInt(scoreTabWiseResponse.getExtra_bye());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(scoreTabWiseResponse.getExtra_leg_bye())) {
                    extra += "  LB:" + scoreTabWiseResponse.getExtra_leg_bye();
                    try {
                        extraScore += Integer.parseInt(scoreTabWiseResponse.getExtra_leg_bye());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(scoreTabWiseResponse.getExtra_wide())) {
                    extra += "  W:" + scoreTabWiseResponse.getExtra_wide();
                    try {
                        extraScore += Integer.parseInt(scoreTabWiseResponse.getExtra_wide());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(scoreTabWiseResponse.getExtra_no_ball())) {
                    extra += "  NB:" + scoreTabWiseResponse.getExtra_no_ball();
                    try {
                        extraScore += Integer.parseInt(scoreTabWiseResponse.getExtra_no_ball());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The sum is always appended and is 0 when nothing parsed, so a response with no
                // extras shows "EXTRA  0".
                extra += "  " + String.valueOf(extraScore);
                if (!TextUtils.isEmpty(extra)) {
                    txtExtra.setText(extra);
                }


                // Run "145", wickets "6" and overs "18.3" give "Total Score : 145/6 (18.3)". With
                // the run empty but wickets set, the text starts with "/6". With all three empty,
                // the line is hidden.
                String totalScore = "";
                if (!TextUtils.isEmpty(scoreTabWiseResponse.getCurrunt_run())) {
                    totalScore = "Total Score : " + scoreTabWiseResponse.getCurrunt_run();
                }
                if (!TextUtils.isEmpty(scoreTabWiseResponse.getWicket_down())) {
                    totalScore += "/" + scoreTabWiseResponse.getWicket_down();
                }
                if (!TextUtils.isEmpty(scoreTabWiseResponse.getOver_bowl())) {
                    totalScore += " (" + scoreTabWiseResponse.getOver_bowl() + ")";
                }
                if (!TextUtils.isEmpty(totalScore)) {
                    txtTotalScore.setVisibility(View.VISIBLE);
                    txtTotalScore.setText(totalScore);
                } else {
                    txtTotalScore.setVisibility(View.GONE);
                }

                if (scoreTabWiseResponse.getFall_wickets() != null && scoreTabWiseResponse.getFall_wickets().size() > 0) {
                    tblFallOfWicket.removeAllViewsInLayout();
                    BuildTableFallOfWicket(scoreTabWiseResponse.getFall_wickets());
                }

                if (scoreTabWiseResponse.getBowl_data() != null && scoreTabWiseResponse.getBowl_data().size() > 0) {
                    tblBowlerData.removeAllViewsInLayout();
                    BuildTableBowling(scoreTabWiseResponse.getBowl_data());
                }
                // The to-bat row is hidden whenever the response has no to-bat text, so a stale
                // value never remains from an earlier draw.
                if (!TextUtils.isEmpty(scoreTabWiseResponse.getTo_bat())) {
                    layoutToBat.setVisibility(View.VISIBLE);
                    txtToBat.setText(scoreTabWiseResponse.getTo_bat());
                } else {
                    layoutToBat.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Appends to tblBattingData a header row from headerArrayBatting and one row per batter, with
     * a 1-pixel divider row after every row when the list is non-empty. n batters therefore give
     * 2(n+1) table rows. The caller must clear the table first.
     */
    private void BuildTableBatting(ArrayList<FullScoreTabWiseResponse.BatData> mlstBatting) {
        int rows = 0, columns = 0;
        rows = mlstBatting.size() + 1;
        columns = headerArrayBatting.length;
        // An empty list yields the header plus one placeholder row whose column 3 shows the
        // no-data text.
        if (mlstBatting.size() == 0) {
            rows = 2;
            columns = headerArrayBatting.length;
        }
        for (int i = 0; i < rows; i++) {
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            for (int j = 0; j < columns; j++) {
                TextView text = new TextView(getActivity());
                text.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                // Column 0 is left-aligned with padding (10, 10, 0, 15); the other columns are
                // centred. Data rows get text size 14 unless a width rule below changes it.
                if (j == 0) {
                    text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    text.setPadding(10, 10, 0, 15);
                } else {
                    text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
                if (i > 0) {
                    text.setTextSize(14);
                }
                text.setSingleLine(false);
                text.setTextColor(getResources().getColor(R.color.commom_score_list_text));
                if (getActivity() != null) {
                    // The display width in pixels picks tighter padding and smaller text: 240 to
                    // 319 gives size 11, 320 to 479 gives 12, 480 to 500 gives 13. Widths below
                    // 240 or above 500 keep the defaults. For example, width 400 gives padding (4,
                    // 9, 2, 9) and size 12, and this also replaces column 0's padding.
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    if (width >= 240 && width < 320) {
                        text.setPadding(3, 8, 2, 8);
                        if (i > 0) {
                            text.setTextSize(11);
                        }
                    } else if (width >= 320 && width < 480) {
                        text.setPadding(4, 9, 2, 9);
                        if (i > 0) {
                            text.setTextSize(12);
                        }
                    } else if (width >= 480 && width <= 500) {
                        text.setPadding(5, 9, 2, 9);
                        if (i > 0) {
                            text.setTextSize(13);
                        }
                    }
                }
                // The header row uses white bold text from the header array at index j. The array
                // length equals columns, so every index fits.
                if (i == 0) {
                    row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    text.setTextColor(getResources().getColor(R.color.white));
                    text.setText(headerArrayBatting[j]);
                    text.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    row.setBackgroundColor(getResources().getColor(android.R.color.white));
                    if (mlstBatting.size() > 0) {
                        if ((j % 2) == 0)
                            text.setBackgroundColor(getResources().getColor(R.color.white));
                        else
                            text.setBackgroundColor(getResources().getColor(R.color.white));
                        // Row i shows list entry i - 1, because row 0 is the header.
                        FullScoreTabWiseResponse.BatData item = mlstBatting.get(i - 1);
                        // Column 0 holds HTML: the bold name, a line break, then the dismissal
                        // text in small type with a font colour taken from the light_red resource.
                        // Only a non-null getP fills this cell.
                        if (item.getP() != null && j == 0) {
                            if (getActivity() != null) {
                                String finalStr = item.getHow_out();
                                // long dismissal texts are split onto two lines after the fifth word
                                if (item.getHow_out().length() > 30) {
                                    String priviousString = item.getHow_out().trim();
                                    // The text is split on single spaces, so a double space makes
                                    // an empty word that counts toward the five. For example,
                                    // "caught by substitute fielder at deep mid wicket" (47
                                    // characters, 8 words) shows "caught by substitute fielder at
                                    // " and then "deep mid wicket " on the next line.
                                    String[] values = priviousString.split(" ");
                                    if (values.length > 5) {
                                        StringBuilder restWords = new StringBuilder();
                                        StringBuilder firstWords = new StringBuilder();
                                        for (int j1 = 0; j1 < values.length; j1++) {
                                            if (j1 < 5) {
                                                firstWords.append(values[j1]).append(" ");
                                            } else {
                                                restWords.append(values[j1]).append(" ");
                                            }
                                        }
                                        if (!restWords.toString().isEmpty()) {
                                            finalStr = "<b>" + item.getP() + "</b><br/><small><font color='" + getActivity().getResources().getColor(R.color.light_red) + "'>" + firstWords.toString() + "<br/>" + restWords.toString() + "</font></small>";
                                        } else {
                                            finalStr = "<b>" + item.getP() + "</b><br/><small><font color='" + getActivity().getResources().getColor(R.color.light_red) + "'>" + firstWords.toString() + "</font></small>";
                                        }
                                    } else {
                                        // Text over 30 characters with five or fewer words stays
                                        // on one line.
                                        finalStr = "<b>" + item.getP() + "</b><br/><small><font color='" + getActivity().getResources().getColor(R.color.light_red) + "'>" + item.getHow_out() + "</font></small>";
                                    }
                                } else {
                                    finalStr = "<b>" + item.getP() + "</b><br/><small><font color='" + getActivity().getResources().getColor(R.color.light_red) + "'>" + item.getHow_out() + "</font></small>";
                                }

                                text.setText(Html.fromHtml(finalStr));
                            } else {
                                // Without an activity, the dismissal text is shown small but
                                // without the colour tag.
                                text.setText(Html.fromHtml("<b>" + item.getP() + "</b><br/><small>" + item.getHow_out() + "</small>"));
                            }

                        } else if (item.getR() != null && j == 1) {
                            text.setTypeface(Typeface.DEFAULT_BOLD);
                            text.setText(item.getR());
                        } else if (item.getB() != null && j == 2) {
                            text.setText(item.getB());
                        }
                        if (item.getF() != null && j == 3) {
                            text.setText(item.getF());
                        }
                        if (item.getS() != null && j == 4) {
                            text.setText(item.getS());
                        }
                        if (item.getSr() != null && j == 5) {
                            text.setText(item.getSr());
                        }

                    } else {
                        // Placeholder row: white text on the black_20 background. The no-data text
                        // goes only into column 3, so it appears only when the header has at least
                        // four entries.
                        text.setTextColor(getResources().getColor(R.color.white));
                        text.setBackgroundColor(getResources().getColor(R.color.black_20));
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        if (j == 3) {
                            text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            text.setTypeface(Typeface.DEFAULT_BOLD);
                            text.setText(getResources().getString(R.string.no_data));
                        }
                    }
                }
                row.addView(text);
            }
            tblBattingData.addView(row);
            // A divider row follows every row, the header included: one 1-pixel View spanning all
            // columns. No divider is added for an empty list.
            if (mlstBatting.size() > 0) {
                TableRow row2 = new TableRow(getActivity());
                row2.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                View v = new View(getActivity());
                TableRow.LayoutParams params = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, 1);
                params.span = columns;
                v.setLayoutParams(params);
                v.setBackgroundColor(getResources().getColor(R.color.commom_score_list_text));
                row2.addView(v);
                tblBattingData.addView(row2);
            }
        }
    }

    /**
     * Builds a two-column table: a header row whose first cell spans both columns and reads FALL
     * OF WICKETS, then for each wicket an "id-score (overs over)" cell and a name cell. An entry
     * with an empty name gets a row with no cells and no divider.
     */
    private void BuildTableFallOfWicket(ArrayList<FullScoreTabWiseResponse.FallWickets> mlstFallOfWickets) {

        int rows = 0, columns = 0;
        rows = mlstFallOfWickets.size() + 1;
        columns = 2;
        if (mlstFallOfWickets.size() == 0) {
            rows = 2;
            columns = 2;
        }
        // Declared outside the row loop so that the divider test after the inner loop sees the
        // current row's entry. It is null during the header row, so no divider follows the header.
        FullScoreTabWiseResponse.FallWickets item = null;
        for (int i = 0; i < rows; i++) {
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            for (int j = 0; j < columns; j++) {
                TextView text = new TextView(getActivity());
                text.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // Every cell starts centred with padding (10, 10, 0, 15) before the width rules
                // and the data-row gravity change.
                text.setPadding(10, 10, 0, 15);
                if (i > 0) {
                    text.setTextSize(14);
                }
                text.setSingleLine(false);
                text.setTextColor(getResources().getColor(R.color.commom_score_list_text));
                if (getActivity() != null) {
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    if (width >= 240 && width < 320) {
                        text.setPadding(3, 8, 2, 8);
                        if (i > 0) {
                            text.setTextSize(11);
                        }
                    } else if (width >= 320 && width < 480) {
                        text.setPadding(4, 9, 2, 9);
                        if (i > 0) {
                            text.setTextSize(12);
                        }
                    } else if (width >= 480 && width <= 500) {
                        text.setPadding(5, 9, 2, 9);
                        if (i > 0) {
                            text.setTextSize(13);
                        }
                    }
                }
                if (i == 0) {
                    // Only the first header cell gets text and a span of 2. The second header cell
                    // is still added, empty, by the check further down.
                    if (j == 0) {
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        TableRow.LayoutParams params = new TableRow.LayoutParams(
                                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        params.span = 2;
                        text.setLayoutParams(params);
                        text.setTextColor(getResources().getColor(R.color.white));
                        text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        text.setText("FALL OF WICKETS");
                        text.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } else {
                    row.setBackgroundColor(getResources().getColor(android.R.color.white));
                    if (mlstFallOfWickets.size() > 0) {
                        if ((j % 2) == 0)
                            text.setBackgroundColor(getResources().getColor(R.color.white));
                        else
                            text.setBackgroundColor(getResources().getColor(R.color.white));
                        item = mlstFallOfWickets.get(i - 1);
                        text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        if (!TextUtils.isEmpty(item.getName())) {
                            if (item.getId() != null && j == 0) {
                                // Id "3", score "87" and overs "10.4" give "3-87 (10.4 over)". A
                                // null score or overs prints as "null", since string concatenation
                                // renders null that way.
                                text.setText(item.getId() + "-" + item.getScr() + " (" + item.getOvs() + " over)");
                                text.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                            } else if (item.getName() != null && j == 1) {
                                text.setText(item.getName());
                                text.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                            }
                        }
                    } else {
                        text.setTextColor(getResources().getColor(R.color.white));
                        text.setBackgroundColor(getResources().getColor(R.color.black_20));
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        text.setTypeface(Typeface.DEFAULT_BOLD);
                        text.setText(getResources().getString(R.string.no_data));
                    }
                }
                // Header cells are always added; data cells are added only when the row's entry
                // has a non-empty name.
                if (i == 0)
                    row.addView(text);
                else
                    if (item!=null && !TextUtils.isEmpty(item.getName()))
                    row.addView(text);
            }
            tblFallOfWicket.addView(row);
            if (mlstFallOfWickets.size() > 0 && item!=null && !TextUtils.isEmpty(item.getName())) {
                TableRow row2 = new TableRow(getActivity());
                row2.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                View v = new View(getActivity());
                TableRow.LayoutParams params = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, 1);
                params.span = 2;
                v.setLayoutParams(params);
                v.setBackgroundColor(getResources().getColor(R.color.commom_score_list_text));
                row2.addView(v);
                tblFallOfWicket.addView(row2);
            }

        }
    }

    /**
     * Same layout as the batting table, with one bowler per row in plain text and column 0 bold.
     * Columns 0 to 7 take getP, getO, getM, getR, getWkt, getNb, getWd and getEco; any further
     * column stays blank.
     */
    private void BuildTableBowling(ArrayList<FullScoreTabWiseResponse.BowlData> mlstBowling) {

        int rows = 0, columns = 0;
        rows = mlstBowling.size() + 1;
        columns = headerArrayBowling.length;
        if (mlstBowling.size() == 0) {
            rows = 2;
            columns = headerArrayBowling.length;
        }
        for (int i = 0; i < rows; i++) {
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            for (int j = 0; j < columns; j++) {
                TextView text = new TextView(getActivity());
                text.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                if (j == 0) {
                    text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    text.setPadding(10, 10, 0, 15);
                } else {
                    text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
                if (i > 0) {
                    text.setTextSize(14);
                }
                text.setSingleLine(false);
                text.setTextColor(getResources().getColor(R.color.commom_score_list_text));
                if (getActivity() != null) {
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    if (width >= 240 && width < 320) {
                        text.setPadding(3, 8, 2, 8);
                        if (i > 0) {
                            text.setTextSize(11);
                        }
                    } else if (width >= 320 && width < 480) {
                        text.setPadding(4, 9, 2, 9);
                        if (i > 0) {
                            text.setTextSize(12);
                        }
                    } else if (width >= 480 && width <= 500) {
                        text.setPadding(5, 9, 2, 9);
                        if (i > 0) {
                            text.setTextSize(13);
                        }
                    }
                }
                if (i == 0) {
                    row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    text.setTextColor(getResources().getColor(R.color.white));
                    text.setText(headerArrayBowling[j]);
                    text.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    row.setBackgroundColor(getResources().getColor(android.R.color.white));
                    if (mlstBowling.size() > 0) {
                        if ((j % 2) == 0)
                            text.setBackgroundColor(getResources().getColor(R.color.white));
                        else
                            text.setBackgroundColor(getResources().getColor(R.color.white));
                        FullScoreTabWiseResponse.BowlData item = mlstBowling.get(i - 1);
                        if (item.getP() != null && j == 0) {
                            text.setTypeface(Typeface.DEFAULT_BOLD);
                            text.setText(item.getP());
                        } else if (item.getO() != null && j == 1) {
                            text.setText(item.getO());
                        } else if (item.getM() != null && j == 2) {
                            text.setText(item.getM());
                        }
                        if (item.getR() != null && j == 3) {
                            text.setText(item.getR());
                        }
                        if (item.getWkt() != null && j == 4) {
                            text.setText(item.getWkt());
                        }
                        if (item.getNb() != null && j == 5) {
                            text.setText(item.getNb());
                        }
                        if (item.getWd() != null && j == 6) {
                            text.setText(item.getWd());
                        }
                        if (item.getEco() != null && j == 7) {
                            text.setText(item.getEco());
                        }

                    } else {
                        text.setTextColor(getResources().getColor(R.color.white));
                        text.setBackgroundColor(getResources().getColor(R.color.black_20));
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        // Like the batting placeholder, the no-data text sits only in column 3.
                        if (j == 3) {
                            text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            text.setTypeface(Typeface.DEFAULT_BOLD);
                            text.setText(getResources().getString(R.string.no_data));
                        }
                    }
                }
                row.addView(text);
            }
            tblBowlerData.addView(row);
            if (mlstBowling.size() > 0) {
                TableRow row2 = new TableRow(getActivity());
                row2.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                View v = new View(getActivity());
                TableRow.LayoutParams params = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, 1);
                params.span = columns;
                v.setLayoutParams(params);
                v.setBackgroundColor(getResources().getColor(R.color.commom_score_list_text));
                row2.addView(v);
                tblBowlerData.addView(row2);
            }

        }
    }

    /**
     * Creates a new Timer, and with it a new thread, on each call. Any previous timer must be
     * cancelled first, as startTimer does, or two polls would run at once.
     */
    private void startTask() {
        timer = new Timer();
        mTimerTask = new YourTimerTask();
        timer.scheduleAtFixedRate(mTimerTask, 15000, 60000); // first run after 15 s, then every 60 s
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll so the timer thread does not outlive the fragment.
        closeTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling and clears the start flag. A live response arriving while paused is then
        // neither drawn nor allowed to restart the timer, because isResumed is false.
        closeTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation only clears isRunOnce. Each later resume of a live
        // scorecard fetches at once, and that response's handler restarts the timer; nothing here
        // starts polling directly.
        if (!isRunOnce && !isFromPastMatch && getActivity() != null && getActivity() instanceof FullScoreActivity) {
            if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD)
                getFullScoreTabWise();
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
     * Replaces any running poll with a fresh one: the old task is flagged inactive, its Timer
     * cancelled and purged, and startTask schedules anew. Each call therefore pushes the next tick
     * to 15 s after the call. Both branches end in startTask.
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
     * Cancels the timer only if a task is active, but always clears the start flag. A call with no
     * poll running still stops live drawing.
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


    /**
     * Poll tick. run executes on the Timer's own thread and does no network work there: it posts
     * to the UI thread, which starts a new Thread running Job_live. mIsTimerActive is never read
     * by run; only startTimer and closeTimer check it.
     */
    class YourTimerTask extends TimerTask {

        private boolean mIsTimerActive = true;

        public YourTimerTask() {

        }

        public void deactivateTimer() {
            this.mIsTimerActive = false;
        }

        public boolean isTaskActive() {
            return this.mIsTimerActive;
        }

        @Override
        public void run() {
            // A detached fragment has no activity, and the tick then does nothing.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            run_live = new Job_live();
                            back_live = new Thread(run_live);
                            back_live.start();
                        } catch (NullPointerException ne) {
                            ne.printStackTrace();
                        }
                    }
                });
            }

        }
    }

    /**
     * Runs on a fresh worker thread for each tick. It checks the network with ConnectionDetector
     * and, only when online and the start flag is set, posts getFullScoreTabWise to the UI thread
     * if the scorecard tab is current. An offline tick is skipped with no message, and the next
     * chance comes 60 s later.
     */
    public class Job_live implements Runnable {

        @Override
        public void run() {
            try {
                if (getActivity() != null) {
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    // The network check runs here, off the UI thread, and its result is kept in
                    // the shared field.
                    Internet_status = cd.isNetworkAvailable();
                    if (Internet_status) {
                        if (getStart())
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                                        // Poll ticks fetch only while CURRENT_BOTTOM_TAB is BOTTOM_SCORECARD;
                                        // with any other tab selected the tick does nothing.
                                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD)
                                            getFullScoreTabWise();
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
}
