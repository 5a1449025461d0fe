/*
 * Shows one of eight statistics tables for a series, chosen by the intent's CommonScoreList extra,
 * and places ads around it. setViews reads the extras, picks the header array and analytics label,
 * and renders any cached JSON file through setData. getCommonScoreList then fetches the same list
 * with Retrofit, renders it again and overwrites the cache file. setData parses the text with
 * CommonScoreListManager and, on codes 1 or 3, clears table_layout and calls BuildTable, which
 * turns the JSON array into rows and calls loadsAds. type, seriesId and headerArray must be set
 * before any render, because the fetch and build steps read them.
 */
package zalvaro.ipl2013;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zalvaro.ipl2013.business.CommonScoreListManager;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.CommonScoreListResponse;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.RateUs;
import zalvaro.ipl2013.utils.WebService;

/**
 * The activity is its own click listener, but onClick reacts only to the back layout. Anything
 * else that registers this activity as a listener falls into the default branch and is ignored.
 */
public class CommonScoreListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the statistic name from the CommonScoreList extra. Each switch in this class compares
     * it with one of eight exact strings, such as "Most Runs". Any other value leaves headerArray
     * null, data empty and the URL empty, so no cache read and no request happen for it.
     */
    String type;
    /**
     * The loading dialog created in getCommonScoreList. It is hidden by setData after a parse, by
     * the catch in onResponse, or by onFailure, each time only while the activity is not
     * finishing.
     */
    CustomProgressBarHandler progress;
    LinearLayout layoutBack;
    TextView txtTitle;
    ScrollView svMain;
    /**
     * Column titles loaded from a string-array resource in setViews. BuildTable takes its column
     * count from this array's length, so the header array fixes how many cells each row gets,
     * whatever keys the JSON holds.
     */
    String[] headerArray;
    /**
     * Replaces every #series_id# placeholder, both in the cache file paths and in the request
     * URLs, so cached and fetched data for a series share one identifier.
     */
    String seriesId;
    /**
     * The table that BuildTable fills. setData empties it before each rebuild, so the network
     * render replaces the cached render instead of being appended below it.
     */
    TableLayout table_layout;
    /**
     * Ad area whose visibility NetworkAsync sets from the connectivity check. The Facebook
     * banner's onError callback also sets it visible.
     */
    LinearLayout layoutAd;
    /**
     * The native ad now shown, if any. onNativeAdLoaded destroys the previous one before storing a
     * new one, and onDestroy destroys the last one.
     */
    private NativeAd nativeAd;
    /**
     * AdMob banner built in loadsAds. It is destroyed before a replacement is made and again in
     * onDestroy.
     */
    private AdView mAdView;
    /**
     * Container for the AdMob banner. It is looked up and made visible only when loadsAds takes
     * the banner branch.
     */
    FrameLayout adContainerView;
    /**
     * Starts as an empty string, so when the seriesName extra is missing the analytics labels end
     * with nothing rather than with the text null.
     */
    String seriesName = "";
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Native ad section. It is looked up and made visible only inside onNativeAdLoaded, so it
     * keeps its layout visibility until an ad actually arrives.
     */
    private LinearLayout nativeAdsLayout;

    /**
     * The lint suppression covers the fixed screen orientation declared for this activity outside
     * this file.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setViews, since setViews calls findViewById for the title,
        // table and ad views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_score_list);
        // Created before setViews because the type switch there calls setCurrentScreen on this
        // instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Starts the cached render and the network fetch. Both run during onCreate, before the
        // interstitial check below.
        setViews();
        // RateUs.app_launched receives this activity as its context.
        RateUs.app_launched(this);

        // Starts the Mobile Ads SDK. The completion callback does nothing, so the ad loads in
        // loadsAds do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Shows the interstitial held statically by SeriesMenuActivity only when its counter
        // equals the clicks-per-ad value and an ad object exists. For example, with both values at
        // 3 it shows, and with a counter of 2 it does not.
        if (SeriesMenuActivity.getCounter() == SeriesMenuActivity.getClickPerAds()) {
            if (SeriesMenuActivity.mInterstitialAd != null)
                SeriesMenuActivity.mInterstitialAd.show(this);
        }
    }

    /**
     * Runs all setup in a fixed order: extras, views, connectivity check, headers and analytics,
     * cached render, then network fetch. The table and header array must be ready before the
     * cached render at the end.
     */
    private void setViews() {
        // Each extra is read only when it is non-null, so a missing one keeps the field's default:
        // null for type and seriesId, and an empty string for seriesName.
        try {
            if (getIntent().getStringExtra("CommonScoreList") != null)
                type = getIntent().getStringExtra("CommonScoreList");
            if (getIntent().getStringExtra("SeriesId") != null)
                seriesId = getIntent().getStringExtra("SeriesId");
            if (getIntent().getStringExtra("seriesName") != null)
                seriesName = getIntent().getStringExtra("seriesName");
        } catch (Exception e) {
            // Reading extras is not expected to fail. A failure is only logged, and the fields
            // keep their defaults.
            e.printStackTrace();
        }

        // The back layout is wired to this activity; onClick closes the screen for it.
        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);
        txtTitle = findViewById(R.id.tvTitle);
        // The title shows the type string exactly as it was passed, for example "Most Wickets".
        txtTitle.setText(type);
        // layoutAd must be found before NetworkAsync posts its result, since onPostExecute changes
        // its visibility.
        layoutAd = findViewById(R.id.layoutAd);

        try {
            // Starts the connectivity check off the main thread. Its result only shows or hides
            // layoutAd and does not gate the data fetch below.
            new NetworkAsync().execute();
        } catch (Exception e) {
            // A failure to start the task is logged, and setup continues without the visibility
            // change.
            e.printStackTrace();
        }


        // Found before the cached render at the end of this method, because BuildTable adds rows
        // straight into it.
        table_layout = findViewById(R.id.tblCommonScore);

        //set heading
        switch (type) {
            // The first switch chooses the header resource and reports the screen to both
            // analytics systems. Every branch has the same shape; only the array and the label
            // text differ.
            case "Super Six":
                // This array's length becomes the column count for the "Super Six" table, and
                // index 6 is the column styled bold in its header.
                headerArray = getResources().getStringArray(R.array.super_six);
                // google Analytics
                if (Analytics_Activity.getInstance() != null) {
                    // Analytics calls sit in their own try so that a reporting failure cannot stop
                    // the header setup or the data load after it.
                    try {
                        // The legacy tracker gets the label joined with seriesName. The outer null
                        // check skips tracking when no Analytics_Activity instance exists.
                        Analytics_Activity.getInstance().trackScreenView("Statistics - Best Sixes - " + seriesName);
                        // Firebase gets the fixed label as the screen name and seriesName as the
                        // screen class override argument.
                        mFirebaseAnalytics.setCurrentScreen(this, "Statistics - Best Sixes - ", seriesName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "Most MoMs":
                headerArray = getResources().getStringArray(R.array.most_moms);
                //google Analytics
                if (Analytics_Activity.getInstance() != null) {
                    try {
                        Analytics_Activity.getInstance().trackScreenView("Statistics -  Most ManOfTheMatches - " + seriesName);
                        mFirebaseAnalytics.setCurrentScreen(this, "Statistics -  Most ManOfTheMatches -", seriesName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "Most Runs":
                headerArray = getResources().getStringArray(R.array.most_runs);
                //Google Analytics
                if (Analytics_Activity.getInstance() != null) {
                    try {
                        Analytics_Activity.getInstance().trackScreenView("Statistics -  Most Runs - " + seriesName);
                        mFirebaseAnalytics.setCurrentScreen(this, "Statistics -  Most Runs - ", seriesName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "Most Wickets":
                headerArray = getResources().getStringArray(R.array.most_wickets);
                //Google Analytics
                if (Analytics_Activity.getInstance() != null) {
                    try {
                        Analytics_Activity.getInstance().trackScreenView("Statistics - Most Wickets - " + seriesName);
                        mFirebaseAnalytics.setCurrentScreen(this, "Statistics - Most Wickets -", seriesName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "In Highest Runs":
                headerArray = getResources().getStringArray(R.array.in_highest_runs);
                //Google Analytics
                if (Analytics_Activity.getInstance() != null) {
                    try {
                        Analytics_Activity.getInstance().trackScreenView("Statistics - Innings Highest Runs - " + seriesName);
                        mFirebaseAnalytics.setCurrentScreen(this, "Statistics - Innings Highest Runs - ", seriesName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "In Best Wickets":
                headerArray = getResources().getStringArray(R.array.in_best_wickets);
                //Google Analytics
                if (Analytics_Activity.getInstance() != null) {
                    try {
                        Analytics_Activity.getInstance().trackScreenView("Statistics - Innings Best Bowl - " + seriesName);
                        mFirebaseAnalytics.setCurrentScreen(this, "Statistics - Innings Best Bowl - ", seriesName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "Most Hundreds":
                headerArray = getResources().getStringArray(R.array.most_hundreds);
                //Google Analytics
                if (Analytics_Activity.getInstance() != null) {
                    try {
                        Analytics_Activity.getInstance().trackScreenView("Statistics - Most Hundreds - " + seriesName);
                        mFirebaseAnalytics.setCurrentScreen(this, "Statistics - Most Hundreds - ", seriesName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "Most Fifties":
                headerArray = getResources().getStringArray(R.array.most_fifties);
                //Google Analytics
                if (Analytics_Activity.getInstance() != null) {
                    try {
                        Analytics_Activity.getInstance().trackScreenView("Statistics - Most Fifties - " + seriesName);
                        mFirebaseAnalytics.setCurrentScreen(this, "Statistics - Most Fifties - ", seriesName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // An unknown type leaves headerArray null. The following steps then have no columns to
            // build from.
            default:
                break;
        }
        // Empty by default, so an unknown type, or a cache file that readFromFile cannot return,
        // skips the cached render below.
        String data = "";
        // The second switch picks the cache file path for the type. For example, seriesId "42"
        // with "Most Runs" reads "42/42_most_runs.txt".
        switch (type) {
            case "Super Six":
                data = Common.readFromFile(getApplicationContext(), "#series_id#/#series_id#_super_six.txt".replace("#series_id#", seriesId));
                break;
            case "Most MoMs":
                data = Common.readFromFile(getApplicationContext(), "#series_id#/#series_id#_most_moms.txt".replace("#series_id#", seriesId));
                break;
            case "Most Runs":
                data = Common.readFromFile(getApplicationContext(), "#series_id#/#series_id#_most_runs.txt".replace("#series_id#", seriesId));
                break;
            case "Most Wickets":
                data = Common.readFromFile(getApplicationContext(), "#series_id#/#series_id#_most_wickets.txt".replace("#series_id#", seriesId));
                break;
            case "In Highest Runs":
                data = Common.readFromFile(getApplicationContext(), "#series_id#/#series_id#_in_highest_runs.txt".replace("#series_id#", seriesId));
                break;
            case "In Best Wickets":
                data = Common.readFromFile(getApplicationContext(), "#series_id#/#series_id#_in_best_wickets.txt".replace("#series_id#", seriesId));
                break;
            case "Most Hundreds":
                // The file name is spelled most_hundreads, the same as in the write inside
                // onResponse. Both spellings must change together, or the cache written there will
                // never be read here.
                data = Common.readFromFile(getApplicationContext(), "#series_id#/#series_id#_most_hundreads.txt".replace("#series_id#", seriesId));
                break;
            case "Most Fifties":
                data = Common.readFromFile(getApplicationContext(), "#series_id#/#series_id#_most_fifties.txt".replace("#series_id#", seriesId));
                break;
        }
        // The cached copy is rendered with isCache true, so a cache that parses to code 0 shows no
        // network error.
        if (!TextUtils.isEmpty(data))
            setData(data, true);
        // The fetch always runs after any cached render. Its result clears the table and redraws
        // it with fresh data.
        getCommonScoreList();
    }

    /**
     * The lint suppression allows switching on view IDs, which may not be compile-time constants
     * in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only layoutBack is handled; finish closes this screen and returns to the previous one.
        switch (v.getId()) {
            case R.id.layoutBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a header row plus one row per JSON element, or a header plus a single "no data" row
     * when the data is missing or not marked successful. When data is present, each row is
     * followed by a one-pixel divider row.
     */
    private void BuildTable(String data) {
        // Stays 0 until headerArray is read. In both paths below it becomes the header array's
        // length.
        int COLUMNCOUNT = 0;
        // Decides between data rows and the no-data row. It becomes true only when element 0
        // carries a true _success__ value.
        Boolean success = false;
        // outer for loop
        int ROWCOUNT = 0;
        JSONArray jsonArray = null;
        try {
            // Parsing failure leaves jsonArray null. A null input string throws
            // NullPointerException, which is caught below.
            jsonArray = new JSONArray(data);

            // One extra row is added for the header. For example, an array of 5 objects gives 6
            // rows: the header plus 5 data rows.
            ROWCOUNT = jsonArray.length() + 1;

        } catch (JSONException e1) {
            // Malformed JSON is only logged. jsonArray stays null, and the next block then falls
            // through to the no-data table.
            e1.printStackTrace();
        } catch (NullPointerException ne) {
            // no data to parse
        }
        try {
            // An empty array makes this throw JSONException, and a null jsonArray throws
            // NullPointerException. Either way success stays false. Element 0 both carries the
            // flag and is drawn as the first data row.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            COLUMNCOUNT = headerArray.length;
            // getBoolean also accepts the strings "true" or "false". A missing key throws and
            // leaves success false.
            success = jsonObject.getBoolean("_success__");
            Log.d("array size", "size = " + ROWCOUNT);
            // The row count passed here includes the header row. loadsAds uses it to choose
            // between a native ad and a banner. A false flag leaves it to the no-data block below.
            if (success)
                loadsAds(ROWCOUNT);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            // no data to show
        }
        // The no-data layout: ROWCOUNT 2 means the header plus one message row. loadsAds(2) takes
        // the native-ad branch when AdMob is chosen, since 2 is at most 7.
        if (!success) {
            COLUMNCOUNT = headerArray.length;
            ROWCOUNT = 2;
            loadsAds(ROWCOUNT);
            Log.d("array size", "size 2 = " + ROWCOUNT);
        }
        // Holds the JSON object for the current row. Each cell of a data row fetches it again from
        // index i - 1.
        JSONObject json = null;
        // Row 0 is the header. Every later row i maps to array element i - 1, so the ranks shown
        // start at 1.
        for (int i = 0; i < ROWCOUNT; i++) {
            TableRow row = new TableRow(CommonScoreListActivity.this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            // inner for loop
            for (int j = 0; j < COLUMNCOUNT; j++) {
                TextView table_cell = new TextView(CommonScoreListActivity.this);
                table_cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                // Column 1 is left-aligned and vertically centred; every other column is centred.
                if (j == 1) {
                    table_cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    table_cell.setPadding(10, 15, 0, 15);
                } else {
                    table_cell.setGravity(Gravity.CENTER);
                }
                // Data rows get 14sp text. The header keeps the default size, except for the one
                // emphasised column set below.
                if (i > 0) {
                    table_cell.setTextSize(14);
                }
                // Multiline is allowed so that long values wrap inside their column instead of
                // being cut off.
                table_cell.setSingleLine(false);
                table_cell.setTextColor(getResources().getColor(R.color.commom_score_list_text));
                // text size on different resolution mobile

                Display display = getWindowManager().getDefaultDisplay();
                // Pixel width of the default display, used to size padding and text. For example,
                // width 400 takes the second branch: padding 4/9/2/9 and 12sp text.
                int width = display.getWidth();
                // These branches run after the column-1 padding, so the padding chosen here is
                // what each cell ends up with. The upper bound 500 is inclusive, while 240 and 320
                // are exclusive.
                if (width >= 240 && width < 320) {
                    table_cell.setPadding(3, 8, 2, 8);
                    if (i > 0) {
                        table_cell.setTextSize(11);
                    }
                } else if (width >= 320 && width < 480) {
                    table_cell.setPadding(4, 9, 2, 9);
                    if (i > 0) {
                        table_cell.setTextSize(12);
                    }
                } else if (width >= 480 && width <= 500) {
                    table_cell.setPadding(5, 9, 2, 9);
                    if (i > 0) {
                        table_cell.setTextSize(13);
                    }
                } else {
                    table_cell.setPadding(5, 20, 2, 20);
                    if (i > 0) {
                        table_cell.setTextSize(14);
                    }
                }
                // Columns from index 2 on are kept at least 40 pixels wide, so short numeric
                // values still have a readable cell.
                if (j > 1) {
                    table_cell.setMinWidth(40);
                }
                // first row
                if (i == 0) {
                    // The header row is transparent, and its text is white.
                    row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    table_cell.setTextColor(getResources().getColor(R.color.white));
                    // Safe for every j, because the column count equals headerArray's length.
                    table_cell.setText(headerArray[j]);
                    // One header column per type is bold at 16sp: Super Six 6, Most MoMs 2, Most
                    // Runs 3, Most Wickets 5, In Highest Runs 2, In Best Wickets 2, Most Hundreds
                    // 6, Most Fifties 5. These match the bold data column set further down, so
                    // both must move together.
                    switch (type) {
                        case "Super Six":
                            if (j == 6) {
                                table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                table_cell.setTextSize(16);
                                table_cell.setText(headerArray[j]);
                            }
                            break;
                        case "Most MoMs":
                            if (j == 2) {
                                table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                table_cell.setTextSize(16);
                                table_cell.setText(headerArray[j]);
                            }
                            break;
                        case "Most Runs":
                            if (j == 3) {
                                table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                table_cell.setTextSize(16);
                                table_cell.setText(headerArray[j]);
                            }
                            break;
                        case "Most Wickets":
                            if (j == 5) {
                                table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                table_cell.setTextSize(16);
                                table_cell.setText(headerArray[j]);
                            }
                            break;
                        case "In Highest Runs":
                            if (j == 2) {
                                table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                table_cell.setTextSize(16);
                                table_cell.setText(headerArray[j]);
                            }
                            break;
                        case "In Best Wickets":
                            if (j == 2) {
                                table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                table_cell.setTextSize(16);
                                table_cell.setText(headerArray[j]);
                            }
                            break;
                        case "Most Hundreds":
                            if (j == 6) {
                                table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                table_cell.setTextSize(16);
                                table_cell.setText(headerArray[j]);
                            }
                            break;
                        case "Most Fifties":
                            if (j == 5) {
                                table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                table_cell.setTextSize(16);
                                table_cell.setText(headerArray[j]);
                            }
                            break;
                    }
                } else {
                    // Data rows are white; the header and no-data rows are transparent.
                    row.setBackgroundColor(getResources().getColor(android.R.color.white));
                    // A successful array fills cells from JSON. Otherwise the single message row
                    // is styled below.
                    if (success) {
                        if (j % 2 == 0) {
                            // Both column parities are set to the same white background.
                            table_cell.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            table_cell.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        try {
                            // The index is i - 1 because row 0 is the header.
                            json = jsonArray.getJSONObject(i - 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Maps JSON keys to columns per type. Column 0 is always the rank, and
                        // column 1 is always key p.
                        switch (type) {
                            case "Super Six":
                                // Super Six columns: rank, p, i, rs, hs, f, then s in bold. The
                                // rank is the row index, not a JSON value.
                                if (j == 0) {
                                    table_cell.setText("" + i);
                                } else {
                                    try {
                                        // getString runs before the j test, so every cell from
                                        // column 1 on needs keys p and i. A missing one throws,
                                        // and the catch at the end breaks out of the case, so that
                                        // cell skips the field lookups below.
                                        if (json.getString("p") != null && j == 1) {
                                            try{
                                                // The value is split at "(": the part before it
                                                // keeps the normal colour, and the part after is
                                                // shown in light_red with " (" added back. For
                                                // example, "Abc(Xyz)" becomes "Abc" followed by a
                                                // red " (Xyz)". Any text after a second "(" is
                                                // dropped.
                                                String[] split = json.getString("p").split("\\(");
                                                String text = split[0] +
                                                        "<font color='" + getResources().getColor(R.color.light_red) + "'> (" + split[1] + "</font>";
                                                table_cell.setText(Html.fromHtml(text));
                                            }catch(Exception e){
                                                e.printStackTrace();
                                                table_cell.setText(json.getString("p"));
                                            }
                                        } else if (json.getString("i") != null && j == 2) {
                                            table_cell.setText(json.getString("i"));
                                        }
                                    } catch (JSONException expn) {
                                        expn.printStackTrace();
                                        // This break leaves the switch case, so the rs/hs/f/s
                                        // lookups below are skipped for this cell.
                                        break;
                                    }
                                }
                                // Each getString below runs for every cell of the row, so a
                                // missing rs key throws before hs, f or s are checked. Only the
                                // one whose column equals j sets text.
                                try {
                                    if (json.getString("rs") != null && j == 3) {
                                        table_cell.setText(json.getString("rs"));
                                    }
                                    if (json.getString("f") != null && j == 5) {
                                        table_cell.setText(json.getString("f"));
                                    }
                                    if (json.getString("hs") != null && j == 4) {
                                        table_cell.setText(json.getString("hs"));
                                    }
                                    // Column 6 is the emphasised Super Six value: bold, 16sp and
                                    // the darker text colour, matching the header emphasis.
                                    if (json.getString("s") != null && j == 6) {
                                        table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                        table_cell.setTextSize(16);
                                        table_cell.setTextColor(getResources().getColor(R.color.commom_score_list_text_dark));
                                        table_cell.setText(json.getString("s"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "Most MoMs":
                                // Most MoMs has only three columns: the rank padded with two
                                // spaces on each side, p, and mom in bold.
                                if (j == 0) {
                                    table_cell.setText("  " + i + "  ");
                                } else {
                                    try {
                                        if (json.getString("p") != null && j == 1) {
                                            try{
                                                String[] split = json.getString("p").split("\\(");
                                                String text = split[0] +
                                                        "<font color='" + getResources().getColor(R.color.light_red) + "'> (" + split[1] + "</font>";
                                                table_cell.setText(Html.fromHtml(text));
                                            }catch(Exception e){
                                                e.printStackTrace();
                                                table_cell.setText(json.getString("p"));
                                            }
                                        } else if (json.getString("mom") != null && j == 2) {
                                            table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                            table_cell.setTextSize(16);
                                            table_cell.setTextColor(getResources().getColor(R.color.commom_score_list_text_dark));
                                            table_cell.setText(json.getString("mom"));
                                        }
                                    } catch (JSONException expn) {
                                        expn.printStackTrace();
                                        break;
                                    }
                                }
                                break;
                            case "Most Runs":
                                // Most Runs columns: rank, p, i, rs in bold, hs, h, f, fr, s.
                                if (j == 0) {
                                    table_cell.setText("" + i);
                                } else {
                                    try {
                                        if ((json.getString("p")) != null && j == 1) {
                                            try{
                                                String[] split = json.getString("p").split("\\(");
                                                String text = split[0] +
                                                        "<font color='" + getResources().getColor(R.color.light_red) + "'> (" + split[1] + "</font>";
                                                table_cell.setText(Html.fromHtml(text));
                                            }catch(Exception e){
                                                e.printStackTrace();
                                                table_cell.setText(json.getString("p"));
                                            }
                                        } else if (json.getString("i") != null && j == 2) {
                                            table_cell.setText(json.getString("i"));
                                        }
                                    } catch (JSONException expn) {
                                        expn.printStackTrace();
                                        break;
                                    }
                                }
                                // As in the Super Six case, each lookup runs for every cell, and a
                                // missing earlier key stops the ones after it.
                                try {
                                    if (json.getString("rs") != null && j == 3) {
                                        table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                        table_cell.setTextSize(16);
                                        table_cell.setTextColor(getResources().getColor(R.color.commom_score_list_text_dark));
                                        table_cell.setText(json.getString("rs"));
                                    }
                                    if (json.getString("hs") != null && j == 4) {
                                        table_cell.setText(json.getString("hs"));
                                    }
                                    if (json.getString("h") != null && j == 5) {
                                        table_cell.setText(json.getString("h"));
                                    }
                                    if (json.getString("f") != null && j == 6) {
                                        table_cell.setText(json.getString("f"));
                                    }
                                    if (json.getString("fr") != null && j == 7) {
                                        table_cell.setText(json.getString("fr"));
                                    }
                                    if (json.getString("s") != null && j == 8) {
                                        table_cell.setText(json.getString("s"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "Most Wickets":
                                // Most Wickets columns: rank, p, i, b, rg, tw in bold, 4w, 5w,
                                // eco.
                                if (j == 0) {
                                    table_cell.setText("" + i);
                                } else {
                                    try {
                                        if ((json.getString("p")) != null && j == 1) {
                                            try{
                                                String[] split = json.getString("p").split("\\(");
                                                String text = split[0] +
                                                        "<font color='" + getResources().getColor(R.color.light_red) + "'> (" + split[1] + "</font>";
                                                table_cell.setText(Html.fromHtml(text));
                                            }catch(Exception e){
                                                e.printStackTrace();
                                                table_cell.setText(json.getString("p"));
                                            }
                                        } else if ((json.getString("i")) != null && j == 2) {
                                            table_cell.setText(json.getString("i"));
                                        }
                                    } catch (JSONException expn) {
                                        expn.printStackTrace();
                                        break;
                                    }
                                }
                                try {
                                    if (json.getString("b") != null && j == 3) {
                                        // getInt accepts a number or a numeric string and
                                        // truncates fractions, so 24.6 becomes 24 before
                                        // Math.round. The cell therefore always shows a whole
                                        // number.
                                        table_cell.setText("" + Math.round(json.getInt("b")));
                                    }
                                    if (json.getString("rg") != null && j == 4) {
                                        table_cell.setText(json.getString("rg"));
                                    }
                                    // tw is the emphasised Most Wickets column at index 5,
                                    // matching the header.
                                    if (json.getString("tw") != null && j == 5) {
                                        table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                        table_cell.setTextSize(16);
                                        table_cell.setTextColor(getResources().getColor(R.color.commom_score_list_text_dark));
                                        table_cell.setText(json.getString("tw"));
                                    }
                                    if (json.getString("4w") != null && j == 6) {
                                        table_cell.setText(json.getString("4w"));
                                    }
                                    if (json.getString("5w") != null && j == 7) {
                                        table_cell.setText(json.getString("5w"));
                                    }
                                    if (json.getString("eco") != null && j == 8) {
                                        table_cell.setText(json.getString("eco"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "In Highest Runs":
                                // In Highest Runs columns: rank, p, rs in bold, bf, f, s, sr. Here
                                // rs is in the else-if, so column 2 does not need key i.
                                if (j == 0) {
                                    table_cell.setText("" + i);
                                } else {
                                    try {
                                        if ((json.getString("p")) != null && j == 1) {
                                            try{
                                                String[] split = json.getString("p").split("\\(");
                                                String text = split[0] +
                                                        "<font color='" + getResources().getColor(R.color.light_red) + "'> (" + split[1] + "</font>";
                                                table_cell.setText(Html.fromHtml(text));
                                            }catch(Exception e){
                                                e.printStackTrace();
                                                table_cell.setText(json.getString("p"));
                                            }
                                        } else if ((json.getString("rs")) != null && j == 2) {
                                            table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                            table_cell.setTextSize(16);
                                            table_cell.setTextColor(getResources().getColor(R.color.commom_score_list_text_dark));
                                            table_cell.setText(json.getString("rs"));
                                        }
                                    } catch (JSONException expn) {
                                        expn.printStackTrace();
                                        break;
                                    }
                                }
                                try {
                                    if (json.getString("bf") != null && j == 3) {
                                        table_cell.setText(json.getString("bf"));
                                    }
                                    if (json.getString("f") != null && j == 4) {
                                        table_cell.setText(json.getString("f"));
                                    }
                                    // sr goes to column 6 and s to column 5. The order of the ifs
                                    // does not matter, because only one column index matches.
                                    if (json.getString("sr") != null && j == 6) {
                                        table_cell.setText(json.getString("sr"));
                                    }
                                    if (json.getString("s") != null && j == 5) {
                                        table_cell.setText(json.getString("s"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "In Best Wickets":
                                // In Best Wickets columns: rank, p, wt in bold, rg, ob, e.
                                if (j == 0) {
                                    table_cell.setText("" + i);
                                } else {
                                    try {
                                        if ((json.getString("p")) != null && j == 1) {
                                            try{
                                                String[] split = json.getString("p").split("\\(");
                                                String text = split[0] +
                                                        "<font color='" + getResources().getColor(R.color.light_red) + "'> (" + split[1] + "</font>";
                                                table_cell.setText(Html.fromHtml(text));
                                            }catch(Exception e){
                                                e.printStackTrace();
                                                table_cell.setText(json.getString("p"));
                                            }
                                        } else if ((json.getString("wt")) != null && j == 2) {
                                            table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                            table_cell.setTextSize(16);
                                            table_cell.setTextColor(getResources().getColor(R.color.commom_score_list_text_dark));
                                            table_cell.setText(json.getString("wt"));
                                        }
                                    } catch (JSONException expn) {
                                        expn.printStackTrace();
                                        break;
                                    }
                                }
                                try {
                                    if (json.getString("rg") != null && j == 3) {
                                        table_cell.setText(json.getString("rg"));
                                    }
                                    if (json.getString("ob") != null && j == 4) {
                                        table_cell.setText(json.getString("ob"));
                                    }
                                    if (json.getString("e") != null && j == 5) {
                                        table_cell.setText(json.getString("e"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "Most Hundreds":
                                // Most Hundreds columns: rank, p, i, tr, hs, f, then h in bold at
                                // column 6.
                                if (j == 0) {
                                    table_cell.setText("" + i);
                                } else {
                                    try {
                                        if ((json.getString("p")) != null && j == 1) {
                                            try{
                                                String[] split = json.getString("p").split("\\(");
                                                String text = split[0] +
                                                        "<font color='" + getResources().getColor(R.color.light_red) + "'> (" + split[1] + "</font>";
                                                table_cell.setText(Html.fromHtml(text));
                                            }catch(Exception e){
                                                e.printStackTrace();
                                                table_cell.setText(json.getString("p"));
                                            }
                                        } else if ((json.getString("i")) != null && j == 2) {
                                            table_cell.setText(json.getString("i"));
                                        }
                                    } catch (JSONException expn) {
                                        expn.printStackTrace();
                                        break;
                                    }
                                }
                                try {
                                    if (json.getString("tr") != null && j == 3) {
                                        table_cell.setText(json.getString("tr"));
                                    }
                                    if (json.getString("hs") != null && j == 4) {
                                        table_cell.setText(json.getString("hs"));
                                    }
                                    if (json.getString("h") != null && j == 6) {
                                        table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                        table_cell.setTextSize(16);
                                        table_cell.setTextColor(getResources().getColor(R.color.commom_score_list_text_dark));
                                        table_cell.setText(json.getString("h"));
                                    }
                                    if (json.getString("f") != null && j == 5) {
                                        table_cell.setText(json.getString("f"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "Most Fifties":
                                // Most Fifties uses the same keys as Most Hundreds, but f in
                                // column 5 is bold and h in column 6 is plain, matching the header
                                // emphasis.
                                if (j == 0) {
                                    table_cell.setText("" + i);
                                } else {
                                    try {
                                        if ((json.getString("p")) != null && j == 1) {
                                            try{
                                                String[] split = json.getString("p").split("\\(");
                                                String text = split[0] +
                                                        "<font color='" + getResources().getColor(R.color.light_red) + "'> (" + split[1] + "</font>";
                                                table_cell.setText(Html.fromHtml(text));
                                            }catch(Exception e){
                                                e.printStackTrace();
                                                table_cell.setText(json.getString("p"));
                                            }
                                        } else if ((json.getString("i")) != null && j == 2) {
                                            table_cell.setText(json.getString("i"));
                                        }
                                    } catch (JSONException expn) {
                                        expn.printStackTrace();
                                        break;
                                    }
                                }
                                try {
                                    if (json.getString("tr") != null && j == 3) {
                                        table_cell.setText(json.getString("tr"));
                                    }
                                    if (json.getString("hs") != null && j == 4) {
                                        table_cell.setText(json.getString("hs"));
                                    }
                                    if (json.getString("h") != null && j == 6) {
                                        table_cell.setText(json.getString("h"));
                                    }
                                    if (json.getString("f") != null && j == 5) {
                                        table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                        table_cell.setTextSize(16);
                                        table_cell.setTextColor(getResources().getColor(R.color.commom_score_list_text_dark));
                                        table_cell.setText(json.getString("f"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } else {
                        // The no-data row uses white text on a black_20 background per cell, with
                        // the row itself transparent. Only one cell gets the message text.
                        table_cell.setTextColor(getResources().getColor(R.color.white));
                        table_cell.setBackgroundColor(getResources().getColor(R.color.black_20));
                        row.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                         /*Set No Data*/
                        switch (type) {
                            case "Super Six":
                                if (j == 3) {
                                    table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                    table_cell.setText(getResources().getString(R.string.no_data));
                                }
                                break;
                            case "Most MoMs":
                                if (j == 1) {
                                    table_cell.setGravity(Gravity.CENTER);
                                    table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                    table_cell.setText(getResources().getString(R.string.no_data));
                                }
                                break;
                            case "Most Runs":
                                if (j == 4) {
                                    table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                    table_cell.setText(getResources().getString(R.string.no_data));
                                }
                                break;
                            case "Most Wickets":
                                if (j == 4) {
                                    table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                    table_cell.setText(getResources().getString(R.string.no_data));
                                }
                                break;
                            case "In Highest Runs":
                                if (j == 3) {
                                    table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                    table_cell.setText(getResources().getString(R.string.no_data));
                                }
                                break;
                            case "In Best Wickets":
                                if (j == 2) {
                                    table_cell.setGravity(Gravity.RIGHT);
                                    table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                    table_cell.setText(getResources().getString(R.string.no_data));
                                }
                                break;
                            case "Most Hundreds":
                                if (j == 3) {
                                    table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                    table_cell.setText(getResources().getString(R.string.no_data));
                                }
                                break;
                            case "Most Fifties":
                                if (j == 3) {
                                    table_cell.setTypeface(Typeface.DEFAULT_BOLD);
                                    table_cell.setText(getResources().getString(R.string.no_data));
                                }
                                break;

                        }
                    }
                }
                // Each cell is added only after all of its styling and text are set.
                row.addView(table_cell);
            }
            // The row is added to the table straight away, so rows appear in rank order.
            table_layout.addView(row);
            // Divider rows are added only for real data, including one after the header. The
            // no-data table has none.
            if (success) {
                //Draw line
                TableRow row1 = new TableRow(CommonScoreListActivity.this);
                row1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                View v = new View(CommonScoreListActivity.this);
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1);
                // Spanning every column stretches the 1-pixel line across the whole table width.
                params.span = COLUMNCOUNT;
                v.setLayoutParams(params);
                v.setBackgroundColor(getResources().getColor(R.color.commom_score_list_text));
                row1.addView(v);
                table_layout.addView(row1);
            }
        }
    }

    /**
     * Reads the asset bestsix_json.txt into a UTF-8 string and returns null when opening or
     * reading fails. The buffer is sized from available(), and the data is taken with a single
     * read call.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("bestsix_json.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Shows the progress dialog, builds the URL for the current type and enqueues an asynchronous
     * GET. On Android, Retrofit delivers the callbacks on the main thread, so they may touch views
     * directly.
     */
    private void getCommonScoreList() {
        try {
            // Kept in a try so that a failure to show the dialog does not prevent the request.
            progress = new CustomProgressBarHandler(CommonScoreListActivity.this);
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays empty for an unknown type, which skips the request below.
        String url = "";
        switch (type) {
            case "Super Six":
                // The string from WebService.uss() goes through Common.cds, and the series
                // placeholder is then filled in. Every case follows this pattern with its own
                // WebService method.
                url = Common.cds(WebService.uss()).replace("#series_id#", seriesId);
                break;
            case "Most MoMs":
                url = Common.cds(WebService.mum()).replace("#series_id#", seriesId);
                break;
            case "Most Runs":
                url = Common.cds(WebService.mru()).replace("#series_id#", seriesId);
                break;
            case "Most Wickets":
                url = Common.cds(WebService.wum()).replace("#series_id#", seriesId);
                break;
            case "In Highest Runs":
                url = Common.cds(WebService.hrui()).replace("#series_id#", seriesId);
                break;
            case "In Best Wickets":
                url = Common.cds(WebService.wuib()).replace("#series_id#", seriesId);
                break;
            case "Most Hundreds":
                url = Common.cds(WebService.muh()).replace("#series_id#", seriesId);
                break;
            case "Most Fifties":
                url = Common.cds(WebService.fum()).replace("#series_id#", seriesId);
                break;
        }
        // A service proxy is built from ApiClient's shared client on each call.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (!TextUtils.isEmpty(url)) {
            // getData takes the complete URL built above, so one interface method serves all eight
            // statistics.
            Call<ResponseBody> call2 = apiService.getData(url);
            call2.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A null body still goes through setData with an empty string, leaving the
                        // outcome to the manager's response code.
                        if (response.body() != null) {
                            // The body can be consumed only once, so it is kept in data and used
                            // both for rendering and for caching.
                            String data = response.body().string();
                            // Rendering happens before the cache write. If setData throws, the
                            // catch below skips the write, so a response that failed to render is
                            // not stored.
                            setData(data, false);
                            // The cache paths here must match the ones read in setViews, so the
                            // next visit shows this data before its own fetch finishes.
                            switch (type) {
                                case "Super Six":
                                    Common.writeToFile(getApplicationContext(), "#series_id#/#series_id#_super_six.txt".replace("#series_id#", seriesId), data);
                                    break;
                                case "Most MoMs":
                                    Common.writeToFile(getApplicationContext(), "#series_id#/#series_id#_most_moms.txt".replace("#series_id#", seriesId), data);
                                    break;
                                case "Most Runs":
                                    Common.writeToFile(getApplicationContext(), "#series_id#/#series_id#_most_runs.txt".replace("#series_id#", seriesId), data);
                                    break;
                                case "Most Wickets":
                                    Common.writeToFile(getApplicationContext(), "#series_id#/#series_id#_most_wickets.txt".replace("#series_id#", seriesId), data);
                                    break;
                                case "In Highest Runs":
                                    Common.writeToFile(getApplicationContext(), "#series_id#/#series_id#_in_highest_runs.txt".replace("#series_id#", seriesId), data);
                                    break;
                                case "In Best Wickets":
                                    Common.writeToFile(getApplicationContext(), "#series_id#/#series_id#_in_best_wickets.txt".replace("#series_id#", seriesId), data);
                                    break;
                                case "Most Hundreds":
                                    Common.writeToFile(getApplicationContext(), "#series_id#/#series_id#_most_hundreads.txt".replace("#series_id#", seriesId), data);
                                    break;
                                case "Most Fifties":
                                    Common.writeToFile(getApplicationContext(), "#series_id#/#series_id#_most_fifties.txt".replace("#series_id#", seriesId), data);
                                    break;
                            }
                        } else {
                            setData("", false);
                        }
                    } catch (Exception e) {
                        // On any error while handling the response, only the dialog is hidden; no
                        // message is shown.
                        if (!isFinishing())
                            Common.hideProgressDialog(progress);


                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The dialog is hidden and the network error shown only while the activity is
                    // alive. The error appears even if a cached table is already on screen.
                    if (!isFinishing()) {
                        Common.hideProgressDialog(progress);

                        Common.networkError(CommonScoreListActivity.this);
                    }
                }
            });
        }

    }

    /**
     * Shared by the cached render (isCache true) and the network render (isCache false). The
     * response code from parseGetCommonScoreList chooses between an error, a rebuild, or nothing.
     */
    private void setData(String data, boolean isCache) {
        // A new manager is made per call with the current seriesId.
        CommonScoreListManager manager = new CommonScoreListManager(CommonScoreListActivity.this, seriesId);
        CommonScoreListResponse response = manager.parseGetCommonScoreList(data);
        // The dialog is hidden before dispatching, including when a cached render runs ahead of
        // the fetch.
        if (!isFinishing())
            Common.hideProgressDialog(progress);

        switch (response.getResponseCode()) {
            // Code 2 shows the invalid-response error and leaves the current table unchanged.
            case 2:
                //Invalid responce
                Common.invalidResponseError(CommonScoreListActivity.this);
                break;
            case 1:
            case 3:
                // Codes 1 and 3 both redraw. Clearing first keeps a second render from stacking
                // rows under the first.
                table_layout.removeAllViews();
                BuildTable(response.getResponseJson());
                break;
            // Code 0 shows a network error only for fetched data. A missing or empty cache stays
            // silent.
            case 0:
                //responce null
                if (!isCache)
                    Common.networkError(CommonScoreListActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Ads are released before super.onDestroy, while the views that host them still exist.
        if (nativeAd != null)
            nativeAd.destroy();
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
        try {
            // Requests a garbage collection after the screen is destroyed; the runtime may ignore
            // it.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity in the background and sets layoutAd's visibility on the main thread from
     * the result.
     */
    private class NetworkAsync extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The check runs on the background thread, with the activity as its context.
            return new ConnectionDetector(CommonScoreListActivity.this).isNetworkAvailable();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Without a connection the ad area collapses with GONE; with one it is shown.
            if (!result) {
                layoutAd.setVisibility(View.GONE);
            } else {
                layoutAd.setVisibility(View.VISIBLE);
            }
        }
    }

    // common score list
    private class CommonScoreListAsync extends AsyncTask<String, Void, CommonScoreListResponse> {
        /**
         * A separate dialog from the activity's progress field, created and hidden only by this
         * task.
         */
        CustomProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CustomProgressBarHandler(CommonScoreListActivity.this);
            progress.show();
        }

        @Override
        protected CommonScoreListResponse doInBackground(String... strings) {
            // Fetches the list synchronously with the current type, which is why this runs in
            // doInBackground.
            CommonScoreListManager manager = new CommonScoreListManager(CommonScoreListActivity.this, seriesId);
            return manager.getCommonScoreList(type);
        }

        @Override
        protected void onPostExecute(CommonScoreListResponse responce) {
            super.onPostExecute(responce);
            // Hidden before dispatching, so the dialog closes for every response code.
            Common.hideProgressDialog(progress);


            // The same dispatch as setData, except that code 0 always shows the network error,
            // because this path has no cache flag.
            switch (responce.getResponseCode()) {
                case 2:
                    //Invalid responce
                    Common.invalidResponseError(CommonScoreListActivity.this);
                    break;
                case 1:
                case 3:
                    table_layout.removeAllViews();
                    BuildTable(responce.getResponseJson());
                    break;
                case 0:
                    //responce null
                    Common.networkError(CommonScoreListActivity.this);
                    break;
            }
        }
    }

    /**
     * Sets a full-width, 70 dp tall size on mAdView and starts loading. mAdView must already exist
     * and have its unit ID set, as loadsAds does before calling this.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // FULL_WIDTH makes the banner as wide as its container, so only the height is fixed.
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 70);

        // Set the ad size on the ad view.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Converts the display width to density-independent pixels and asks for an anchored adaptive
     * banner of that width. For example, 1080 pixels at density 2.75 gives 392 dp, since the cast
     * truncates 392.7.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banner sizes are requested in dp, hence the division by density.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);

    }

    /**
     * Requests one native ad with the native_ads_id unit. When it loads, the ad section is shown
     * and the ad view is inflated, filled and placed in fl_adplaceholder.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(CommonScoreListActivity.this, getString(R.string.native_ads_id));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // The section becomes visible only once an ad has arrived, so the screen
                        // shows no empty ad frame.
                        nativeAdsLayout = (LinearLayout) findViewById(R.id.linExtraFeatureNativeLyout);
                        nativeAdsLayout.setVisibility(View.VISIBLE);

                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        // Stored so that the next load and onDestroy can destroy it.
                        nativeAd = unifiedNativeAd;
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_helper, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clearing first means a later load replaces the shown ad instead of
                        // adding a second one.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);

                        // Enable the custom mute button if the ad supports custom mute.
                        if (nativeAd.isCustomMuteThisAdEnabled()) {
                            // The mute reasons are passed on only when the ad allows custom mute.
                            List<MuteThisAdReason> reasons = nativeAd.getMuteThisAdReasons();
                            enableCustomMuteWithReasons(/* reasons= */ reasons);
                        }

                    }
                }).build();

        // Adds the listener to the same builder that holds the native-ad callback, then builds the
        // loader.
        AdLoader adLoader =
                builder
                        .withAdListener(
                                new com.google.android.gms.ads.AdListener() {
                                    public void onAdFailedToLoad(int errorCode) {
                                    }
                                })
                        .build();

        // Starts the request; the result arrives in onNativeAdLoaded.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view by ID, fills the ones the ad supplies, hides the missing ones, and
     * finally binds the ad to the view.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView unifiedNativeAdView) {
        // Every asset view must be registered before it is read back through the getters below.
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) Objects.requireNonNull(unifiedNativeAdView.getHeadlineView())).setText(nativeAd.getHeadline());

        // requireNonNull throws when either the media view or the media content is null, so an ad
        // without media content fails here.
        Objects.requireNonNull(unifiedNativeAdView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));

        // A missing body, call to action, price, store, rating or advertiser uses INVISIBLE, which
        // keeps the layout space. A missing icon uses GONE, which removes it.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(unifiedNativeAdView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(unifiedNativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(unifiedNativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon is the one asset whose absence collapses its space.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(unifiedNativeAdView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(unifiedNativeAdView.getIconView())).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(unifiedNativeAdView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(unifiedNativeAdView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(unifiedNativeAdView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(unifiedNativeAdView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating arrives as a Double and is converted to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(unifiedNativeAdView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(unifiedNativeAdView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(unifiedNativeAdView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(unifiedNativeAdView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is bound only after every asset view is filled.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Picks the ad provider from the stored ads type. "facebook", in any letter case, gives a
     * Facebook banner. Otherwise size is the row count with the header: up to 7 gives a native ad,
     * and more gives an AdMob banner. For example, 6 entries make size 7 and a native ad, while 7
     * entries make 8 and a banner.
     */
    private void loadsAds(int size) {
            // The ads type is read fresh from preferences on each call, so each render uses the
            // current setting.
            String adsType = new SharedPreferenceManager(getApplicationContext()).getAdsType();
            if (adsType.equalsIgnoreCase("facebook")) {
                //Facebook Ads
                LinearLayout adContainer = findViewById(R.id.banner_container);
                try {
                    // The Facebook banner is built with the application context, the Facebook
                    // banner unit ID and the 50-high banner size.
                    com.facebook.ads.AdView adViewFB = new com.facebook.ads.AdView(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id_Facebook), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    // A later render (the network data after the cache) replaces the banner.
                    adContainer.removeAllViews();
                    adContainer.addView(adViewFB);
                    adViewFB.loadAd();
                    // onError makes layoutAd visible, and onAdLoaded shows the container and the
                    // banner. Clicks and impressions are ignored.
                    adViewFB.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // On error, only the outer layoutAd is set visible; the banner
                            // container is left as it is.
                            layoutAd.setVisibility(View.VISIBLE);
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
                // The no-data table (size 2) and short lists fall into the native-ad branch.
                if (size <= 7) {
                    loadNativeAds();
                } else {
                    adContainerView = findViewById(R.id.adView);
                    adContainerView.setVisibility(View.VISIBLE);
                    // The previous banner is destroyed before a new one is made, matching the
                    // removeAllViews below, because a render can run twice.
                    if (mAdView != null)
                        mAdView.destroy();
                    mAdView = new AdView(this);
                    // The unit ID is set here because loadBanner only sets the size and loads.
                    mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
                    adContainerView.removeAllViews();
                    adContainerView.addView(mAdView);
                    loadBanner();
                }
            }
    }

    /**
     * Receives the ad's mute reasons from onNativeAdLoaded, only when the ad allows custom mute.
     */
    private void enableCustomMuteWithReasons(List<MuteThisAdReason> reasons) {

    }
}
