/*
 * Shows one innings of a match scorecard: batting, fall-of-wickets and bowling tables, plus lines
 * for extras, the total and who is yet to bat. It has two modes, chosen by the isPastMatch
 * argument. In live mode it fetches one innings through Retrofit, renders the reply and then polls
 * again through a java.util.Timer; the swipe gesture and the host's refresh icon also fetch. In
 * past-match mode it makes a single request and renders the innings keyed by innno from the parsed
 * map. The code shares a lot of state with the host FullScoreActivity: its progress indicator, its
 * alert dialog, its bottom-tab selection and its bottom bar. The started flag gates both rendering
 * and timer-driven fetches; onPause and onDestroy clear it, and the live response handler raises
 * it again while the fragment is resumed.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zalvaro.ipl2013.FullScoreActivity;
import zalvaro.ipl2013.R;
import zalvaro.ipl2013.adapter.PagerN;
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
 * Nearly every action is guarded by an instanceof FullScoreActivity check, so in any other host
 * the fragment inflates its layout but fetches and renders nothing. The three TabLayout callbacks
 * at the end are empty, so selecting an innings tab only changes the highlight.
 */
public class ScorecardFragmentN extends Fragment implements TabLayout.OnTabSelectedListener {

    /**
     * Root of the inflated layout, searched by setViews. The table builders declare a local View
     * named view, which hides this field inside those loops.
     */
    View view;
    /**
     * Created anew by every startTask call, because a cancelled Timer cannot schedule again. Its
     * thread is not the UI thread, so each tick hops to the UI thread before touching anything.
     */
    Timer timer;

    TableLayout tblBattingData;
    TableLayout tblFallOfWicket;
    TableLayout tblBowlerData;

    TextView txtExtra;
    TextView txtTotalScore;
    TextView txtToBat;

    /**
     * The lengths of these resource arrays set the column counts of the batting and bowling
     * tables. A column with no matching field in BuildTableBatting or BuildTableBowling stays
     * blank.
     */
    String[] headerArrayBatting;
    String[] headerArrayBowling;

    /**
     * Each timer tick replaces both fields with a fresh Job_live and a fresh Thread, so they only
     * hold the latest pair.
     */
    Thread back_live;
    Job_live run_live;

    ScrollView scrollView;
    /**
     * Non-null from startTask until startTimer or closeTimer cancels it and nulls it.
     */
    YourTimerTask mTimerTask;
    /**
     * Written by Job_live on its worker thread with the result of the network check for that tick.
     */
    Boolean Internet_status = false;
    /**
     * Starts as true, so a first response can render before any timer exists. It is a boxed
     * Boolean, and every reader unboxes it.
     */
    Boolean started = true;

    /**
     * In live mode this is the innings number put into the request URL. In past-match mode
     * setViews adds one to it, and each successful render then subtracts one. For example, an
     * argument of 1 becomes 2, the map entry "2" is shown, and innno drops back to 1.
     */
    int innno;
    boolean isFromPastMatch;

    LinearLayout contentLayout;
    LinearLayout layoutToBat;
    SwipeRefreshLayout swipeContainer;
    private String matchId;
    private String seriesId;
    /**
     * Counts automatic live retries after onFailure. Any onResponse resets it to 0. Failures seen
     * with 0, 1 or 2 schedule another try, and the failure seen with 3 shows the dialog instead.
     * That makes four requests before the dialog appears, and a Reload from the dialog starts with
     * the count still at 3.
     */
    private int counter = 0;
    /**
     * Set to true whenever a live response carries a body, and cleared only by a code-1 result.
     * The invalid-response message for code 2 therefore appears only if no body has arrived since
     * the last code-1 render.
     */
    private boolean dataResponse = false;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    PagerN adapterPager;
    /**
     * Stops the first onResume from fetching a second time, since onCreateView already triggered
     * the first live fetch through setViews.
     */
    boolean isRunOnce = true;

    AsyncTask task;
    /**
     * Makes the innings tabs get built only once per fragment instance. The first non-null
     * response to reach setValues decides their labels.
     */
    boolean tabsAdded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scorecard, container, false);
        // getArguments() must be non-null. A missing "innno" key gives -1, which past-match mode
        // then turns into 0.
        innno = getArguments().getInt("innno", -1);
        isFromPastMatch = getArguments().getBoolean("isPastMatch", false);
        seriesId = getArguments().getString("SeriesId");
        matchId = getArguments().getString("matchId");
        // setViews runs only after view is assigned, because every lookup it makes goes through
        // view.findViewById.
        setViews(innno);
        return view;
    }

    /**
     * Binds the layout, adjusts the host toolbar and starts the first fetch. In live mode it also
     * installs the refresh triggers; in past-match mode it disables them and requests the full
     * score once. All three live triggers (swipe, refresh icon, first load) fetch only while the
     * host's current bottom tab is the scorecard.
     */
    public void setViews(int innno) {
        this.innno = innno;
        contentLayout = (LinearLayout) view.findViewById(R.id.ll);
        tblBattingData = (TableLayout) view.findViewById(R.id.tblBattingData);
        tblFallOfWicket = (TableLayout) view.findViewById(R.id.tblFallOfWicket);
        tblBowlerData = (TableLayout) view.findViewById(R.id.tblBowlerData);
        headerArrayBatting = getResources().getStringArray(R.array.full_batting);
        headerArrayBowling = getResources().getStringArray(R.array.full_bowling);

        // Sets the host title to "Scorecard" and leaves only the refresh icon visible. The
        // past-match branch below hides that icon again.
        if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
            ((FullScoreActivity) getActivity()).txtTitle.setText("Scorecard");
            ((FullScoreActivity) getActivity()).ivRefresh.setVisibility(View.VISIBLE);
            ((FullScoreActivity) getActivity()).ivShare.setVisibility(View.GONE);
            ((FullScoreActivity) getActivity()).ivSetting.setVisibility(View.GONE);
        }
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout.setOnTabSelectedListener(this);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Kept hidden until a code-1 response arrives while the scorecard bottom tab is current.
        scrollView.setVisibility(View.GONE);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        txtExtra = (TextView) view.findViewById(R.id.txtExtra);
        txtTotalScore = (TextView) view.findViewById(R.id.txtTotalScore);
        txtToBat = (TextView) view.findViewById(R.id.txtToBat);
        layoutToBat = (LinearLayout) view.findViewById(R.id.layoutToBat);

        if (!isFromPastMatch) {
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                    // When another bottom tab is current, nothing is fetched here. The timer is
                    // not started either, so the content waits for a refresh, a later onResume or
                    // a reload from a dialog.
                    getFullScoreTabWise();
                }
            }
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

            // Colours that the refresh spinner cycles through.
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Pull-to-refresh is enabled only while the scroll view sits at scroll position 0.
            // This lets a downward drag inside a scrolled scorecard scroll the content back up
            // instead of triggering a refresh.
            scrollView.getViewTreeObserver()
                    .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                        @Override
                        public void onScrollChanged() {
                            if (scrollView.getScrollY() == 0)
                                swipeContainer.setEnabled(true);
                            else
                                swipeContainer.setEnabled(false);
                        }
                    });

            // Replaces any click listener the host had put on its refresh icon with one that
            // refetches the live innings.
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                ((FullScoreActivity) getActivity()).ivRefresh.setVisibility(View.VISIBLE);
                ((FullScoreActivity) getActivity()).ivRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                            if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                                getFullScoreTabWise();
                            }
                        }
                    }
                });
            }
        } else {
            // Uses the parameter, which equals the field just assigned, so the past-match map
            // lookup uses innno + 1. For example, "innno" 0 looks up key "1".
            this.innno = innno + 1;
            swipeContainer.setEnabled(false);
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                ((FullScoreActivity) getActivity()).ivRefresh.setVisibility(View.GONE);
                // The single past-match request runs only when the host is a FullScoreActivity.
                // There is no polling and no swipe refresh in this mode.
                getFullScore();
            }
        }
        // The tables are made non-focusable so that initial focus stays on the swipe container
        // rather than on a table.
        swipeContainer.requestFocus();
        tblBattingData.setFocusable(false);
        tblFallOfWicket.setFocusable(false);
        tblBowlerData.setFocusable(false);

        // Only onPageSelected does anything: it sets adapterPager as the pager's adapter again
        // each time a page is selected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setAdapter(adapterPager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Requests the current innings for the live scorecard. It shows an indicator, retries failures
     * automatically, and hands any response to setFullScoreTabWiseData, which also restarts
     * polling while the fragment is resumed.
     */
    private void getFullScoreTabWise() {
        // Any earlier indicator is hidden first, and the new one is stored on the host, so the
        // host only ever tracks one indicator. Exceptions are swallowed so the request below is
        // still sent.
        try {
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                ((FullScoreActivity) getActivity()).progress = new CustomProgressBarHandler(getActivity());
                ((FullScoreActivity) getActivity()).progress.show();
                Common.progressTimeout(((FullScoreActivity) getActivity()).progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The decoded URL template has its #innno#, #series_id# and #match_id# placeholders
        // replaced, then "?_" plus the current time in milliseconds is appended so each URL
        // differs. String.replace throws on a null replacement, so seriesId and matchId must be
        // set.
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getData(Common.cds(WebService.twufs()).replace("#innno#", String.valueOf(innno)).replace("#series_id#", seriesId).replace("#match_id#", matchId) + "?_" + System.currentTimeMillis());
        // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on the
        // main thread, which is why the handlers can touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-2xx replies. Such replies still count as
                    // a response: the retry count is reset, and "" is passed to the parser.
                    if (response.body() != null) {
                        dataResponse = true;
                        // ResponseBody.string() reads the whole body and can be consumed only
                        // once. An IOException here lands in the catch, which only stops the
                        // refresh spinner and hides the progress indicator.
                        String res = response.body().string();
                        setFullScoreTabWiseData(res, false);
                        // A reply of any kind ends the automatic retry sequence.
                        counter = 0;
                    } else {
                        setFullScoreTabWiseData("", false);
                        counter = 0;
                    }
                } catch (Exception e) {
                    // Reached when reading or handling the reply throws. This stops the spinner
                    // and the indicator only; no dialog and no retry follow.
                    swipeContainer.setRefreshing(false);
                    try {
                        Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // If the fragment is detached, getActivity() is null and the field access throws
                // inside this try, so the error is only logged.
                try {
                    Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no FullScoreActivity host, a failure ends here: there is no retry and no
                // dialog.
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    try {
                        // Dismisses any dialog already open before a new one is created, so only
                        // one connection dialog shows at a time.
                        if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                            ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Trace with counter starting at 0: failures at 0, 1 and 2 each schedule a
                        // retry five seconds later. The fourth failure arrives with counter at 3
                        // and shows Close/Reload.
                        if (counter == 3) {
                            ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.CONNECTION_ERROR_MSG)).setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Close leaves the screen through the host's back handling.
                                    getActivity().onBackPressed();
                                    dialog.cancel();
                                }
                            }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                                            getFullScoreTabWise();
                                        }
                                    }
                                    dialog.cancel();
                                }
                            }).show();
                        } else {
                            // Created on the main thread inside the Retrofit callback, so the
                            // retry runs on the main looper after 5000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getFullScoreTabWise();
                                    // The increment comes after enqueue, but since the request is
                                    // asynchronous the count is already updated when its result
                                    // arrives.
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

    /**
     * Parses a live response, hides the indicator, restarts polling while resumed and reacts to
     * the response code. noDialogShown only matters for code 0.
     */
    private void setFullScoreTabWiseData(String res, boolean noDialogShown) {
        // Parsing happens on the main thread, and the parser also receives "" when the body was
        // null. Its response code decides which branch runs below.
        final FullScoreTabWiseResponse loFullScoreTabWiseResponse = new FullScoreTabWiseManager(getActivity(), seriesId, matchId).parseGetFullScoreTabWise(res);
        try {
            Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The start flag is raised and polling restarted before the response code is examined.
        // Every outcome, including codes 0, 2 and 3, therefore restarts the 15 s countdown, but
        // only while the fragment is resumed: a reply after onPause or onDestroy starts nothing,
        // and onResume fetches again.
        if (isResumed()) {
            setStart(true);
            startTimer();
        }
        // A code other than 0 to 3 changes nothing here except showing the bottom bar below.
        switch (loFullScoreTabWiseResponse.getResponseCode()) {
            case 1:
                // Clearing this means a later code 2 without any body in between will show the
                // invalid-response message.
                dataResponse = false;
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                        scrollView.setVisibility(View.VISIBLE);
                        // This method runs on the main thread from the Retrofit callback, so
                        // runOnUiThread runs setValues right away rather than queueing it.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setValues(loFullScoreTabWiseResponse);
                            }
                        });
                    } else {
                        // When another bottom tab is current, the data is dropped and the
                        // scorecard stays hidden.
                        scrollView.setVisibility(View.GONE);
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                }
                swipeContainer.setRefreshing(false);
                break;

            case 0:
                swipeContainer.setRefreshing(false);
                // Both callers shown here pass false, so code 0 always reaches the dialog when
                // hosted in FullScoreActivity.
                if (!noDialogShown) {
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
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
                                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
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

            case 2:
                swipeContainer.setRefreshing(false);
                // Trace: if the body was non-null, dataResponse is true and no message appears. If
                // the body was null right after a code-1 render, dataResponse is false and
                // Common.invalidResponseError runs.
                if (!dataResponse) {
                    Common.invalidResponseError(getActivity());
                }
                break;

            case 3:
                swipeContainer.setRefreshing(false);
                break;
        }
        // The host's bottom bar is shown after every parsed response, whatever its code.
        try {
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                ((FullScoreActivity) getActivity()).layoutBottomTab.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the past-match full score once, with the same indicator handling as the live
     * request. Success goes to setFullScoreData. Failure shows the Close/Reload dialog at once,
     * with no automatic retry, and Reload repeats this same request.
     */
    private void getFullScore() {
        try {
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                ((FullScoreActivity) getActivity()).progress = new CustomProgressBarHandler(getActivity());
                ((FullScoreActivity) getActivity()).progress.show();
                Common.progressTimeout(((FullScoreActivity) getActivity()).progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This template has no innings placeholder. The parsed result is a map keyed by innings
        // number as a string, and innno picks the entry.
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getData(Common.cds(WebService.fus()).replace("#series_id#", seriesId).replace("#match_id#", matchId) + "?_" + System.currentTimeMillis());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body is parsed as "", just like in the live request.
                    if (response.body() != null) {
                        String res = response.body().string();
                        setFullScoreData(res, false);
                    } else {
                        setFullScoreData("", false);
                    }
                } catch (Exception e) {
                    try {
                        // isFinishing keeps the indicator from being hidden on a host that is
                        // closing. A null activity throws here and is only logged.
                        if (!getActivity().isFinishing()) {
                            Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
                // No dialog is shown unless the host is a FullScoreActivity.
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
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
                                // Reload repeats the whole request, including a new indicator.
                                getFullScore();
                                dialog.cancel();
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Handles the past-match result. There is no start flag and no timer here, and setValues
     * ignores the flag when isFromPastMatch is true.
     */
    private void setFullScoreData(String res, boolean noDialogShown) {
        final FullScoreResponse loFullScoreResponse = new FullScoreManager(getActivity(), seriesId, matchId).parseGetFullScore(res);
        try {
            Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (loFullScoreResponse.getResponseCode()) {
            case 1:
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                    if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                        scrollView.setVisibility(View.VISIBLE);
                        try {
                            // A missing key gives null, and setValues then does nothing. The
                            // decrement still runs, because only an exception skips it.
                            setValues(loFullScoreResponse.getMapFullScoreResponse().get(String.valueOf(innno)));
                            // Each successful render moves innno down by one, so another
                            // successful response would show the previous innings key.
                            innno = innno - 1;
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

            case 0:
                swipeContainer.setRefreshing(false);
                if (!noDialogShown) {
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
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

            case 2:
                swipeContainer.setRefreshing(false);
                // Unlike live mode, code 2 shows the invalid-response message every time.
                Common.invalidResponseError(getActivity());
                break;

            case 3:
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
     * Turns one innings response into the screen. It adds tabs once, rebuilds each table that has
     * rows, and writes the extras, total and to-bat lines. A null response changes nothing.
     */
    private void setValues(FullScoreTabWiseResponse response) {
        // Live mode renders only while the start flag is set. closeTimer clears it.
        // setFullScoreTabWiseData sets it just before rendering, while FullScoreTabWiseAsync sets
        // it only after its own setValues call; both only while resumed. Past-match data always
        // renders.
        if (!isFromPastMatch && !getStart()) {
            return;
        }
        if (response != null) {
            // Tab labels come from getInn of the first non-null response. Responses that arrive
            // later with a different list do not change the tabs.
            if (!tabsAdded) {
                for (int i = 0; i < response.getInn().size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(response.getInn().get(i)));
                }
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }
            tabsAdded = true;

            // removeAllViewsInLayout runs only when the list has entries. An empty or null list
            // leaves the previous rows on screen.
            if (response.getBat_data() != null && response.getBat_data().size() > 0) {
                tblBattingData.removeAllViewsInLayout();
                BuildTableBatting(response.getBat_data());
            }
            // Trace: bye "1", leg bye "2", wide "4" and an empty no-ball give "EXTRA  B:1  LB:2
            // W:4  7". A non-numeric value still shows in the label, but it adds nothing to the
            // sum.
            String extraRun = "EXTRA";
            int extrarunCount = 0;
            if (!TextUtils.isEmpty(response.getExtra_bye())) {
                extraRun += "  B:" + response.getExtra_bye();
                try {
                    extrarunCount = extrarunCount + Integer.parseInt(response.getExtra_bye());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(response.getExtra_leg_bye())) {
                extraRun += "  LB:" + response.getExtra_leg_bye();
                try {
                    extrarunCount = extrarunCount + Integer.parseInt(response.getExtra_leg_bye());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(response.getExtra_wide())) {
                extraRun += "  W:" + response.getExtra_wide();
                try {
                    extrarunCount = extrarunCount + Integer.parseInt(response.getExtra_wide());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(response.getExtra_no_ball())) {
                extraRun += "  NB:" + response.getExtra_no_ball();
                try {
                    extrarunCount = extrarunCount + Integer.parseInt(response.getExtra_no_ball());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            extraRun += "  " + String.valueOf(extrarunCount);
            if (!TextUtils.isEmpty(extraRun))
                txtExtra.setText(extraRun);

            // Trace: run "145", wickets "3" and overs "18.2" give "Total Score : 145/3 (18.2)". If
            // the run value is empty while the others are set, the line starts with "/3". The line
            // is hidden only when all three are empty.
            String totalScore = "";
            if (!TextUtils.isEmpty(response.getCurrunt_run())) {
                totalScore = "Total Score : " + response.getCurrunt_run();
            }
            if (!TextUtils.isEmpty(response.getWicket_down())) {
                totalScore += "/" + response.getWicket_down();
            }
            if (!TextUtils.isEmpty(response.getOver_bowl())) {
                totalScore += " (" + response.getOver_bowl() + ")";
            }
            if (!TextUtils.isEmpty(totalScore)) {
                txtTotalScore.setVisibility(View.VISIBLE);
                txtTotalScore.setText(totalScore);
            } else {
                txtTotalScore.setVisibility(View.GONE);
            }

            // Same rule as the other tables: it is rebuilt only when there is at least one entry.
            if (response.getFall_wickets() != null && response.getFall_wickets().size() > 0) {
                tblFallOfWicket.removeAllViewsInLayout();
                BuildTableFallOfWicket(response.getFall_wickets());
            }

            if (response.getBowl_data() != null && response.getBowl_data().size() > 0) {
                tblBowlerData.removeAllViewsInLayout();
                BuildTableBowling(response.getBowl_data());
            }

            // The to-bat row is hidden whenever the field is empty, so an old value never lingers.
            if (!TextUtils.isEmpty(response.getTo_bat())) {
                layoutToBat.setVisibility(View.VISIBLE);
                txtToBat.setText(response.getTo_bat());
            } else {
                layoutToBat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a header row from headerArrayBatting, then one row per entry. A divider row spanning
     * every column follows each row, the header included. Column 0 shows getP in bold with
     * getHow_out on a smaller second line, column 1 shows getR in bold, and columns 2 to 5 show
     * getB, getF, getS and getSr.
     */
    private void BuildTableBatting(ArrayList<FullScoreTabWiseResponse.BatData> mArrlstBatting) {
        // One extra row holds the header. For example, 11 entries make 12 rows plus 12 dividers,
        // so 24 child rows are added to the table.
        int mRows = mArrlstBatting.size() + 1;
        int mCols = headerArrayBatting.length;
        // With no entries, one body row shows the no_data string in column 3, which needs at least
        // four headers.
        if (mArrlstBatting.size() == 0) {
            mRows = 2;
            mCols = headerArrayBatting.length;
        }

        FullScoreTabWiseResponse.BatData tabRow = null;
        for (int i = 0; i < mRows; i++) {
            TableRow row = new TableRow(getActivity());
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);

            // Column index j picks both the header text and the field to show, so
            // headerArrayBatting must follow the field order below.
            for (int j = 0; j < mCols; j++) {
                TextView cell = new TextView(getActivity());
                cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                // Only the first column is left-aligned and padded, and the rest are centred. The
                // width rules below can override this padding.
                if (j == 0) {
                    cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    cell.setPadding(10, 10, 0, 15);
                } else {
                    cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
                // Data rows use 14 unless a width rule below sets a smaller size. The header keeps
                // the TextView default size.
                if (i > 0)
                    cell.setTextSize(14);
                cell.setSingleLine(false);
                cell.setTextColor(getResources().getColor(R.color.commom_score_list_text));

                // Uses the display width in pixels. Trace: a width of 360 falls in the second
                // band, giving padding 4,9,2,9 and text size 12. Widths below 240 or above 500
                // keep the defaults set above.
                if (getActivity() != null) {
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    if (width >= 240 && width < 320) {
                        cell.setPadding(3, 8, 2, 8);
                        if (i > 0)
                            cell.setTextSize(11);
                    } else if (width >= 320 && width < 480) {
                        cell.setPadding(4, 9, 2, 9);
                        if (i > 0)
                            cell.setTextSize(12);
                    } else if (width >= 480 && width <= 500) {
                        cell.setPadding(5, 9, 2, 9);
                        if (i > 0)
                            cell.setTextSize(13);
                    }
                }

                // The header row is transparent with bold white text taken from the resource
                // array.
                if (i == 0) {
                    row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    cell.setTextColor(getResources().getColor(R.color.white));
                    cell.setText(headerArrayBatting[j]);
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    row.setBackgroundColor(getResources().getColor(android.R.color.white));

                    if (mArrlstBatting.size() > 0) {
                        // Both branches set white, so alternate columns look the same.
                        if (j % 2 == 0) {
                            cell.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            cell.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        // Row 0 is the header, so body row i shows entry i - 1.
                        tabRow = mArrlstBatting.get(i - 1);
                        // A cell gets text only if its field is non-null. Otherwise it stays blank
                        // but is still added, which keeps the columns aligned.
                        if (tabRow.getP() != null && j == 0) {
                            if (getActivity() != null) {
                                // The how-out line is wrapped in a small tag, and the light_red
                                // resource colour is inserted into the font tag as its integer
                                // value.
                                cell.setText(Html.fromHtml("<b>" + tabRow.getP() + "</b>" + "<br/><small><font color='" + getActivity().getResources().getColor(R.color.light_red) + "'>" + tabRow.getHow_out() + "</font></small>"));
                            } else {
                                cell.setText(Html.fromHtml("<b>" + tabRow.getP() + "</b>" + "<br/><small>" + tabRow.getHow_out() + "</small>"));
                            }
                        } else if (tabRow.getR() != null && j == 1) {
                            cell.setTypeface(Typeface.DEFAULT_BOLD);
                            cell.setText(tabRow.getR());
                        } else if (tabRow.getB() != null && j == 2) {
                            cell.setText(tabRow.getB());
                        }
                        if (tabRow.getF() != null && j == 3) {
                            cell.setText(tabRow.getF());
                        }
                        if (tabRow.getS() != null && j == 4) {
                            cell.setText(tabRow.getS());
                        }
                        if (tabRow.getSr() != null && j == 5) {
                            cell.setText(tabRow.getSr());
                        }
                    } else {
                        // Placeholder row for an empty list: a dim background, with white bold
                        // no_data text only in column 3.
                        cell.setTextColor(getResources().getColor(R.color.white));
                        cell.setBackgroundColor(getResources().getColor(R.color.black_20));
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        if (j == 3) {
                            cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            cell.setTypeface(Typeface.DEFAULT_BOLD);
                            cell.setText(getResources().getString(R.string.no_data));
                        }
                    }
                }
                row.addView(cell);
            }
            tblBattingData.addView(row);

            // Dividers are 1 pixel tall and span every column. They are added only when there is
            // data, so the placeholder table has none.
            if (mArrlstBatting.size() > 0) {
                TableRow rowLine = new TableRow(getActivity());
                TableRow.LayoutParams lp_1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                rowLine.setLayoutParams(lp_1);
                View view = new View(getActivity());
                TableRow.LayoutParams layoutParams = (new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                layoutParams.span = mCols;
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(getResources().getColor(R.color.commom_score_list_text));
                rowLine.addView(view);
                tblBattingData.addView(rowLine);
            }
        }
    }

    /**
     * Builds a two-column table. The header cell spans both columns with the text "FALL OF
     * WICKETS". Entries with an empty name get neither cells nor a divider, although their empty
     * row is still added to the table.
     */
    private void BuildTableFallOfWicket(ArrayList<FullScoreTabWiseResponse.FallWickets> mArrlstFallOfWicket) {
        // Both counts are fixed at two columns. An empty list still gives two rows.
        int mRows = mArrlstFallOfWicket.size() + 1;
        int mCols = 2;

        if (mArrlstFallOfWicket.size() == 0) {
            mRows = 2;
            mCols = 2;
        }

        FullScoreTabWiseResponse.FallWickets tabRow = null;
        for (int i = 0; i < mRows; i++) {
            TableRow row = new TableRow(getActivity());
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);

            for (int j = 0; j < mCols; j++) {
                TextView cell = new TextView(getActivity());
                cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                cell.setPadding(10, 10, 0, 15);
                if (i > 0)
                    cell.setTextSize(14);
                cell.setSingleLine(false);
                cell.setTextColor(getResources().getColor(R.color.commom_score_list_text));

                if (getActivity() != null) {
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    if (width >= 240 && width < 320) {
                        cell.setPadding(3, 8, 2, 8);
                        if (i > 0)
                            cell.setTextSize(11);
                    } else if (width >= 320 && width < 480) {
                        cell.setPadding(4, 9, 2, 9);
                        if (i > 0)
                            cell.setTextSize(12);
                    } else if (width >= 480 && width <= 500) {
                        cell.setPadding(5, 9, 2, 9);
                        if (i > 0)
                            cell.setTextSize(13);
                    }
                }

                // In the header row, only the j == 0 cell is given a span, text and styling. The j
                // == 1 cell is added too, but it stays blank.
                if (i == 0) {
                    if (j == 0) {
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        TableRow.LayoutParams layoutParams = (new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                        layoutParams.span = 2;
                        cell.setLayoutParams(layoutParams);
                        cell.setTextColor(getResources().getColor(R.color.white));
                        cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        cell.setText("FALL OF WICKETS");
                        cell.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } else {
                    row.setBackgroundColor(getResources().getColor(android.R.color.white));

                    if (mArrlstFallOfWicket.size() > 0) {
                        if (j % 2 == 0) {
                            cell.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            cell.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        // Every body cell is left-aligned, replacing the centred gravity set
                        // above.
                        tabRow = mArrlstFallOfWicket.get(i - 1);
                        cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        if (!TextUtils.isEmpty(tabRow.getName())) {
                            if (tabRow.getId() != null && j == 0) {
                                // Trace: getId "3", getScr "87" and getOvs "10.4" make "3-87 (10.4
                                // over)". Null parts print as "null".
                                cell.setText(tabRow.getId() + "-" + tabRow.getScr() + " (" + tabRow.getOvs() + " over)");
                                cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                            } else if (tabRow.getName() != null && j == 1) {
                                cell.setText(tabRow.getName());
                                cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                            }

                        }
                    } else {
                        cell.setTextColor(getResources().getColor(R.color.white));
                        cell.setBackgroundColor(getResources().getColor(R.color.black_20));
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        cell.setTypeface(Typeface.DEFAULT_BOLD);
                        cell.setText(getResources().getString(R.string.no_data));
                    }
                }
                if (i == 0) {
                    row.addView(cell);
                } else {
                    // tabRow was set to the current entry above, so cells for an entry with an
                    // empty name are never attached.
                    if (tabRow != null && !TextUtils.isEmpty(tabRow.getName())) {
                        row.addView(cell);
                    }
                }

            }
            tblFallOfWicket.addView(row);

            // Dividers follow the same name check, so skipped entries leave no line either.
            if (mArrlstFallOfWicket.size() > 0) {
                if (tabRow != null && !TextUtils.isEmpty(tabRow.getName())) {
                    TableRow rowLine = new TableRow(getActivity());
                    TableRow.LayoutParams lp_1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                    rowLine.setLayoutParams(lp_1);
                    View view = new View(getActivity());
                    TableRow.LayoutParams layoutParams = (new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                    layoutParams.span = 2;
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(getResources().getColor(R.color.commom_score_list_text));
                    rowLine.addView(view);
                    tblFallOfWicket.addView(rowLine);
                }
            }
        }
    }

    /**
     * Same layout scheme as BuildTableBatting, driven by headerArrayBowling. Column 0 shows getP
     * in bold, and columns 1 to 7 show getO, getM, getR, getWkt, getNb, getWd and getEco.
     */
    private void BuildTableBowling(ArrayList<FullScoreTabWiseResponse.BowlData> mArrlstBowling) {
        // Logs every entry at debug level under the tag "TTT" before the table is built.
        for (int i = 0; i < mArrlstBowling.size(); i++) {
            Log.d("TTT", "arrlstBowling size..." + mArrlstBowling.get(i));
        }

        // One row per entry plus the header. An empty list gives a header and a no_data row.
        int mRows = mArrlstBowling.size() + 1;
        int mCols = headerArrayBowling.length;
        if (mArrlstBowling.size() == 0) {
            mRows = 2;
            mCols = headerArrayBowling.length;
        }

        FullScoreTabWiseResponse.BowlData tabRow = null;
        for (int i = 0; i < mRows; i++) {
            TableRow row = new TableRow(getActivity());
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);

            for (int j = 0; j < mCols; j++) {
                TextView cell = new TextView(getActivity());
                cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                if (j == 0) {
                    cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    cell.setPadding(10, 10, 0, 15);
                } else {
                    cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
                if (i > 0)
                    cell.setTextSize(14);
                cell.setSingleLine(false);
                cell.setTextColor(getResources().getColor(R.color.commom_score_list_text));

                if (getActivity() != null) {
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    if (width >= 240 && width < 320) {
                        cell.setPadding(3, 8, 2, 8);
                        if (i > 0)
                            cell.setTextSize(11);
                    } else if (width >= 320 && width < 480) {
                        cell.setPadding(4, 9, 2, 9);
                        if (i > 0)
                            cell.setTextSize(12);
                    } else if (width >= 480 && width <= 500) {
                        cell.setPadding(5, 9, 2, 9);
                        if (i > 0)
                            cell.setTextSize(13);
                    }
                }

                if (i == 0) {
                    row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    cell.setTextColor(getResources().getColor(R.color.white));
                    cell.setText(headerArrayBowling[j]);
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    row.setBackgroundColor(getResources().getColor(android.R.color.white));

                    if (mArrlstBowling.size() > 0) {
                        if (j % 2 == 0) {
                            cell.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            cell.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        tabRow = mArrlstBowling.get(i - 1);

                        // As in the batting table, a null field leaves that cell blank, but the
                        // cell is still added.
                        if (tabRow.getP() != null && j == 0) {
                            cell.setTypeface(Typeface.DEFAULT_BOLD);
                            cell.setText(tabRow.getP());
                        } else if (tabRow.getO() != null && j == 1) {
                            cell.setText(tabRow.getO());
                        } else if (tabRow.getM() != null && j == 2) {
                            cell.setText(tabRow.getM());
                        }
                        if (tabRow.getR() != null && j == 3) {
                            cell.setText(tabRow.getR());
                        }
                        if (tabRow.getWkt() != null && j == 4) {
                            cell.setText(tabRow.getWkt());
                        }
                        if (tabRow.getNb() != null && j == 5) {
                            cell.setText(tabRow.getNb());
                        }
                        if (tabRow.getWd() != null && j == 6) {
                            cell.setText(tabRow.getWd());
                        }
                        if (tabRow.getEco() != null && j == 7) {
                            cell.setText(tabRow.getEco());
                        }
                    } else {
                        // Empty-list placeholder: only column 3 carries the no_data text.
                        cell.setTextColor(getResources().getColor(R.color.white));
                        cell.setBackgroundColor(getResources().getColor(R.color.black_20));
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        if (j == 3) {
                            cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            cell.setTypeface(Typeface.DEFAULT_BOLD);
                            cell.setText(getResources().getString(R.string.no_data));
                        }
                    }
                }
                row.addView(cell);
            }
            tblBowlerData.addView(row);
            // Dividers are added only when there is data, each spanning all bowling columns.
            if (mArrlstBowling.size() > 0) {
                TableRow rowLine = new TableRow(getActivity());
                TableRow.LayoutParams lp_1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                rowLine.setLayoutParams(lp_1);
                View view = new View(getActivity());
                TableRow.LayoutParams layoutParams = (new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                layoutParams.span = mCols;
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(getResources().getColor(R.color.commom_score_list_text));
                rowLine.addView(view);
                tblBowlerData.addView(rowLine);
            }
        }
    }

    /**
     * Callers must cancel any earlier timer first, or two timers would tick at once. startTimer
     * does this before calling here.
     */
    private void startTask() {
        timer = new Timer();
        mTimerTask = new YourTimerTask();
        // The first tick comes 15 000 ms after scheduling, then one every 60 000 ms. At a fixed
        // rate, ticks that fall behind are run back to back to catch up.
        timer.scheduleAtFixedRate(mTimerTask, 15000, 60000);
    }

    /**
     * Cancels polling and clears the start flag, so a reply that arrives after destruction does
     * not render.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Polling stops while the fragment is not in the foreground. onResume makes the next request
     * instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeTimer();
    }

    /**
     * From the second resume onward, live mode refetches when the scorecard tab is current.
     * Because the fragment is resumed, that reply restarts the timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isRunOnce && !isFromPastMatch) {
            if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                    getFullScoreTabWise();
                }
            }
        }
        // Cleared on the first resume, so only that one is skipped.
        isRunOnce = false;
    }

    /**
     * Returns the started flag. When it is true, timer ticks fetch and live responses render.
     * setStart must not be given null, because callers unbox the value.
     */
    public Boolean getStart() {
        return started;
    }

    /**
     * Written from the main thread. Job_live reads it on its worker thread.
     */
    public void setStart(Boolean start) {
        started = start;
    }

    /**
     * Every parsed tab-wise response calls this while the fragment is resumed. While responses
     * keep arriving, each one discards the old schedule, so the next poll comes about 15 s after
     * the previous response. The 60 s period only takes effect when no response comes back, for
     * example while requests keep failing.
     */
    public void startTimer() {
        // Each path ends in startTask. When an active task exists, its timer is cancelled and
        // purged first, so only one schedule runs.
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

    /**
     * Stops the live schedule and lowers the start flag. It is called from onPause and onDestroy.
     */
    public void closeTimer() {
        if (mTimerTask != null) {
            // cancel stops future ticks, though a tick that is already running finishes. purge
            // drops the cancelled task from the timer's queue.
            if (mTimerTask.isTaskActive()) {
                mTimerTask.deactivateTimer();
                timer.cancel();
                timer.purge();
                mTimerTask = null;
            }
        }
        // Runs even when no task existed, so after a pause any live reply is kept from rendering.
        setStart(false);
    }

    /**
     * Each tick goes from the timer thread to the UI thread, which starts a Job_live thread. That
     * thread checks connectivity and hands the fetch back to the UI thread.
     */
    class YourTimerTask extends TimerTask {

        /**
         * Starts true. deactivateTimer is the only writer, and run never reads it, so it only
         * steers startTimer and closeTimer.
         */
        private boolean mIsTimerActive = true;

        public YourTimerTask() {
        }

        public void deactivateTimer() {
            mIsTimerActive = false;
        }

        public boolean isTaskActive() {
            return mIsTimerActive;
        }

        @Override
        public void run() {
            // A detached fragment has no activity, so that tick does nothing.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Each tick starts its own thread, so the network check stays off the
                            // UI thread.
                            run_live = new Job_live();
                            back_live = new Thread(run_live);
                            back_live.start();
                        } catch (NullPointerException nex) {
                            nex.printStackTrace();
                        }
                    }
                });
            }
        }
    }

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
     * Skips the tick without any message if there is no network or the start flag is down. The
     * next attempt comes with the next tick.
     */
    public class Job_live implements Runnable {
        @Override
        public void run() {
            try {
                if (getActivity() != null) {
                    // The connectivity check runs on the worker thread started by the timer tick.
                    ConnectionDetector con_det = new ConnectionDetector(getActivity());
                    Internet_status = con_det.isNetworkAvailable();
                    if (Internet_status) {
                        // Unboxing the Boolean: started must not be null here.
                        if (getStart()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                                            getFullScoreTabWise();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocking alternative to getFullScore. FullScoreManager.getFullScore runs on a background
     * thread, and the result is handled like setFullScoreData. Unlike that path, code 0 always
     * shows the dialog, and its Reload starts a new instance.
     */
    private class FullScoreAsync extends AsyncTask<String, Void, FullScoreResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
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
        protected FullScoreResponse doInBackground(String... params) {
            // Runs on the AsyncTask background thread and passes the activity reference captured
            // at that moment.
            return new FullScoreManager(getActivity(), seriesId, matchId).getFullScore();
        }

        @Override
        protected void onPostExecute(FullScoreResponse loFullScoreResponse) {
            super.onPostExecute(loFullScoreResponse);
            try {
                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (loFullScoreResponse.getResponseCode()) {
                case 1:
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                            scrollView.setVisibility(View.VISIBLE);
                            try {
                                // Same lookup and decrement as in setFullScoreData: key
                                // String.valueOf(innno), then innno moves down by one.
                                setValues(loFullScoreResponse.getMapFullScoreResponse().get(String.valueOf(innno)));
                                innno = innno - 1;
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

                // There is no noDialogShown choice here: code 0 shows Close/Reload whenever the
                // host is a FullScoreActivity.
                case 0:
                    swipeContainer.setRefreshing(false);
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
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
                                    // An AsyncTask instance can run only once, so Reload builds a
                                    // new one.
                                    new FullScoreAsync().execute();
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
                    Common.invalidResponseError(getActivity());
                    break;

                case 3:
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
    }

    /**
     * Blocking alternative to the live Retrofit request.
     * FullScoreTabWiseManager.getFullScoreTabWise(innno) runs off the main thread. Unlike
     * setFullScoreTabWiseData, it keeps no retry count and shows the code-2 message every time.
     */
    private class FullScoreTabWiseAsync extends AsyncTask<String, Void, FullScoreTabWiseResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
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
        protected FullScoreTabWiseResponse doInBackground(String... params) {
            // Passes innno directly. The manager builds the request itself, so no URL template is
            // used here.
            return new FullScoreTabWiseManager(getActivity(), seriesId, matchId).getFullScoreTabWise(innno);
        }

        @Override
        protected void onPostExecute(final FullScoreTabWiseResponse loFullScoreTabWiseResponse) {
            super.onPostExecute(loFullScoreTabWiseResponse);
            try {
                Common.hideProgressDialog(((FullScoreActivity) getActivity()).progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The code handling mirrors setFullScoreTabWiseData, but without the dataResponse
            // bookkeeping.
            switch (loFullScoreTabWiseResponse.getResponseCode()) {
                case 1:
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        if (((FullScoreActivity) getActivity()).CURRENT_BOTTOM_TAB == FullScoreActivity.BOTTOM_SCORECARD) {
                            scrollView.setVisibility(View.VISIBLE);
                            setValues(loFullScoreTabWiseResponse);
                        } else {
                            scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                    }
                    swipeContainer.setRefreshing(false);
                    break;

                case 0:
                    swipeContainer.setRefreshing(false);
                    if (getActivity() != null && getActivity() instanceof FullScoreActivity) {
                        try {
                            if (((FullScoreActivity) getActivity()).alertDialog != null && ((FullScoreActivity) getActivity()).alertDialog.isShowing()) {
                                ((FullScoreActivity) getActivity()).alertDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ((FullScoreActivity) getActivity()).alertDialog = new AlertDialog.Builder(getActivity())
                                    .setMessage(getString(R.string.CONNECTION_ERROR_MSG))
                                    .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().onBackPressed();
                                            dialog.cancel();
                                        }
                                    }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Reload runs a fresh blocking task rather than the
                                            // Retrofit request.
                                            new FullScoreTabWiseAsync().execute();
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
                    Common.invalidResponseError(getActivity());
                    break;

                case 3:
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
            // Here the start flag and the timer restart come after rendering, so the setValues
            // call above renders only if the flag was already set. Neither happens once paused.
            if (isResumed()) {
                setStart(true);
                startTimer();
            }
        }
    }

}
