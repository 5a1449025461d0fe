/*
 * Shows a series' match schedule in a list that can be narrowed by team and by time category, and
 * sets or cancels match-start alarms. On creation it renders any schedule cached on disk for the
 * series, then fetches the live schedule through Retrofit, parses it with ScheduleManager,
 * rewrites the cache and redraws. Three lists share state: arrlstScheduleOriginal holds every
 * parsed match, and filterSchedule copies the chosen ones into the displayed arrlstSchedule (where
 * native ads are later inserted) and into arrlstScheduleN, which the reminder methods walk. When a
 * result for request code NOTI_REQUEST arrives, onActivityResult reads the saved notification
 * preferences and schedules or cancels AlarmManager broadcasts to ReminderReceiver one minute
 * before each start. A background connectivity check decides whether a Facebook or an AdMob banner
 * is shown.
 */
package zalvaro.ipl2013;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zalvaro.ipl2013.adapter.ScheduleAdapter;
import zalvaro.ipl2013.adapter.TeamSpinnerAdapter;
import zalvaro.ipl2013.business.ScheduleManager;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.ScheduleResponse;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.RateUs;
import zalvaro.ipl2013.utils.WebService;

public class ScheduleActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView lvSchedule;
    LinearLayout layoutBack;
    TextView txtTitle, tvDisplayMessage;
    ScheduleAdapter scheduleAdapter;
    /**
     * Rows on screen. The element type is Object because the list holds Schedule entries and,
     * after loadNativeAdd, Facebook Ad objects inserted between them.
     */
    ArrayList<Object> arrlstSchedule;
    LinearLayout layoutAd, layoutMain;
    /**
     * Filtered matches that the set and remove reminder methods walk. filterSchedule appends to it
     * alongside arrlstSchedule, and only setData empties it.
     */
    ArrayList<ScheduleResponse.Schedule> arrlstScheduleN;
    CustomProgressBarHandler progress;
    private AdView mAdView;
    private NativeAd nativeAd;
    private FrameLayout adContainerView;
    Spinner spinTeam, spinCategory;
    String seriesId, seriesName, seriesCategory;
    /**
     * Every match from the most recent successful parse. Each filter pass starts from this list,
     * not from the rows on screen, so narrowing and then widening a filter brings matches back.
     */
    ArrayList<ScheduleResponse.Schedule> arrlstScheduleOriginal;
    SharedPreferenceManager moSharedPreferenceManager;
    ArrayList<Ad> adList;
    private int counter = 0;

    /**
     * Request code that onActivityResult checks before it acts on reminder changes.
     */
    public static int NOTI_REQUEST = 1000;
    /**
     * Stays false until the category spinner's first selection event has passed, so that first
     * event does not refilter.
     */
    boolean isSpinCategory = false;
    /**
     * Counts selection events on the team spinner. Refiltering starts only from the third event
     * (see the listener in setViews).
     */
    int spinCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setViews, because setViews looks up every view with
        // findViewById.
        setContentView(R.layout.activity_schedule);
        setViews();
        RateUs.app_launched(ScheduleActivity.this);
        // The interstitial shows only when the shared click counter exactly equals the
        // clicks-per-ad threshold. The null check skips the case where no interstitial is held.
        if (SeriesMenuActivity.getCounter() == SeriesMenuActivity.getClickPerAds()) {
            if (SeriesMenuActivity.mInterstitialAd != null) {
                SeriesMenuActivity.mInterstitialAd.show(ScheduleActivity.this);
            }
        }

    }

    /**
     * Reads the series extras, wires up the views, renders cached data, starts the live fetch and
     * attaches the spinner listeners. The order matters: the lists and spinner adapters must exist
     * before setData runs on cached text, and the listeners are attached only after that first
     * render.
     */
    private void setViews() {
        moSharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
        adList = new ArrayList<>();
        // SeriesId must be present. It is substituted into the cache path and the request URL with
        // String.replace, which throws if the replacement is null.
        seriesId = getIntent().getStringExtra("SeriesId");
        seriesCategory = getIntent().getStringExtra("seriesCategory");
        seriesName = getIntent().getStringExtra("seriesName");
        Log.d("MMMM", "seriesID = " + seriesId);

        layoutBack = (LinearLayout) findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);

        txtTitle = (TextView) findViewById(R.id.tvTitle);
        txtTitle.setText(getResources().getString(R.string.schedule));

        layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
        adContainerView = findViewById(R.id.adView);

        try {
            // The connectivity check runs off the main thread. Its onPostExecute is posted to the
            // UI thread, so it sets up the banner only after the rest of setViews has returned.
            new NetworkAsync().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvDisplayMessage = (TextView) findViewById(R.id.tvDisplayMessage);
        spinTeam = (Spinner) findViewById(R.id.spinTeam);
        spinCategory = (Spinner) findViewById(R.id.spinCategory);

        lvSchedule = (RecyclerView) findViewById(R.id.lvSchedule);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        lvSchedule.setLayoutManager(llm);

        arrlstSchedule = new ArrayList<>();
        arrlstScheduleN = new ArrayList<>();
        arrlstScheduleOriginal = new ArrayList<>();

        List<String> teamList = new ArrayList<>();
        // A placeholder list until setData builds the real team list from parsed matches. "All
        // Teams" is the value filterSchedule treats as no team filter.
        teamList.add("All Teams");

        TeamSpinnerAdapter arrayAdapterT = new TeamSpinnerAdapter(ScheduleActivity.this, teamList);
        spinTeam.setAdapter(arrayAdapterT);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.schedule_spin, R.layout.item_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinCategory.setAdapter(adapter);
        try {
            // Opening with "recent" preselects index 2 of the category array. If the extra is
            // null, equals throws here and the exception is caught, which leaves the spinner on
            // its first entry.
            if (seriesCategory.equals("recent"))
                spinCategory.setSelection(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cache path puts the series id in both places. For example, id "42" gives
        // "42/42_schedule.txt".
        String strScheule = Common.readFromFile(getApplicationContext(),
                "#series_id#/#series_id#_schedule.txt".replace("#series_id#", seriesId));
        // Cached text is rendered with isSetAds true, so no native ads are requested and no
        // network-error dialog appears for it. getSchedule then fetches live data, which replaces
        // it.
        if (!TextUtils.isEmpty(strScheule))
            setData(strScheule, true);
        getSchedule();

        spinTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                spinCount++;

                // The first two selection events are ignored. From the third on, a change
                // refilters and reloads native ads, but only when parsed matches exist.
                if (spinCount > 2)
                    if (arrlstScheduleOriginal.size() > 0) {
                        filterSchedule(spinTeam.getSelectedItem().toString(), spinCategory.getSelectedItem().toString());
                        loadNativeAdd();
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The first category event is skipped. Later events refilter with both spinners'
                // current values, so the team choice is kept.
                if (isSpinCategory) {
                    if (arrlstScheduleOriginal.size() > 0) {
                        filterSchedule(spinTeam.getSelectedItem().toString(), spinCategory.getSelectedItem().toString());
                        loadNativeAdd();
                    }
                }
                // The flag is set after the check, so only the very first event falls through
                // without refiltering.
                isSpinCategory = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ScheduleActivity.this);
        // Reports the screen to Firebase and, when its singleton exists, to Analytics_Activity,
        // both labelled with the series name.
        mFirebaseAnalytics.setCurrentScreen(ScheduleActivity.this, "Schedule - ", seriesName);

        if (Analytics_Activity.getInstance() != null) {
            try {
                Analytics_Activity.getInstance().trackScreenView("Schedule - " + seriesName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onClickListItem(int pos) {
        // pos indexes arrlstSchedule, the list on screen. Only matches whose start is no longer
        // upcoming, as judged by Common.isScheduleUpcoming, open FullScoreActivity. Tapping an
        // upcoming match does nothing.
        Object object = arrlstSchedule.get(pos);
        ScheduleResponse.Schedule schedule = (ScheduleResponse.Schedule) object;

        boolean isUpcoming = Common.isScheduleUpcoming(schedule.getFullDate());

        if (!isUpcoming) {
            Intent intent = new Intent(getApplicationContext(), FullScoreActivity.class);
            intent.putExtra("isPastMatch", true);
            intent.putExtra("SeriesId", seriesId);
            intent.putExtra("matchId", schedule.getMatch_id());
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.layoutBack:
                finish();
                break;
        }
    }

    /**
     * Requests one native ad for every sixth row of the current list and skips row 0. For example,
     * 14 rows give requests for rows 6 and 12. Each ad is inserted at its index when it loads.
     */
    private void loadNativeAdd() {
        if (arrlstSchedule != null && arrlstSchedule.size() > 0) {
            // The nativeAd field holds only the most recently created ad, so only that one is
            // unregistered before new requests replace it.
            if (nativeAd != null)
                nativeAd.unregisterView();
            for (int i = 0; i < arrlstSchedule.size(); i++) {
                if (i % 6 == 0 && i != 0) {
                    try {
                        loadNativeAds(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void loadNativeAds(final int position) {
        // Each call overwrites the nativeAd field. Earlier ads from the same pass stay reachable
        // only through their own listeners.
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                if (arrlstSchedule != null && arrlstSchedule.size() > 0) {
                    // The list may have been refiltered and shrunk while the ad was loading, so
                    // the ad is inserted only if its index still lies inside the list. Insertion
                    // shifts every later row down by one.
                    if (position < arrlstSchedule.size()) {
                        arrlstSchedule.add(position, ad);
                        scheduleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Rebuilds arrlstSchedule from arrlstScheduleOriginal using the team and category names the
     * spinners show, then installs a new ScheduleAdapter or shows the empty message. Each kept
     * match is also appended to arrlstScheduleN.
     */
    private void filterSchedule(String teamName, String category) {
        //category :- All Match , Upcoming , Old Match
        arrlstSchedule.clear();
        // With "All Teams", the category alone decides: every match, matches still upcoming, or
        // matches no longer upcoming.
        if (teamName.equals("All Teams") && category.equals("All Match")) {
            arrlstSchedule.addAll(arrlstScheduleOriginal);
            arrlstScheduleN.addAll(arrlstScheduleOriginal);
        } else if (teamName.equals("All Teams") && category.equals("Upcoming")) {
            for (int i = 0; i < arrlstScheduleOriginal.size(); i++) {
                if (Common.isScheduleUpcoming(arrlstScheduleOriginal.get(i).getFullDate())) {
                    arrlstSchedule.add(arrlstScheduleOriginal.get(i));
                    arrlstScheduleN.add(arrlstScheduleOriginal.get(i));
                }
            }
        } else if (teamName.equals("All Teams") && category.equals("Old Match")) {
            for (int i = 0; i < arrlstScheduleOriginal.size(); i++) {
                if (!Common.isScheduleUpcoming(arrlstScheduleOriginal.get(i).getFullDate())) {
                    arrlstSchedule.add(arrlstScheduleOriginal.get(i));
                    arrlstScheduleN.add(arrlstScheduleOriginal.get(i));
                }
            }
        } else {
            // A named team keeps matches where it plays on either side. The comparison ignores
            // case, so the upper-cased names that setData puts in the spinner match the mixed-case
            // names in the data.
            for (int i = 0; i < arrlstScheduleOriginal.size(); i++) {
                if (arrlstScheduleOriginal.get(i).getCountryName1().equalsIgnoreCase(teamName) ||
                        arrlstScheduleOriginal.get(i).getCountryName2().equalsIgnoreCase(teamName)) {
                    if (category.equals("All Match")) {
                        arrlstSchedule.add(arrlstScheduleOriginal.get(i));
                        arrlstScheduleN.add(arrlstScheduleOriginal.get(i));
                    } else if (category.equals("Upcoming")) {
                        if (Common.isScheduleUpcoming(arrlstScheduleOriginal.get(i).getFullDate())) {
                            arrlstSchedule.add(arrlstScheduleOriginal.get(i));
                            arrlstScheduleN.add(arrlstScheduleOriginal.get(i));
                        }
                    } else if (category.equals("Old Match")) {
                        if (!Common.isScheduleUpcoming(arrlstScheduleOriginal.get(i).getFullDate())) {
                            arrlstSchedule.add(arrlstScheduleOriginal.get(i));
                            arrlstScheduleN.add(arrlstScheduleOriginal.get(i));
                        }
                    }
                }
            }
        }

        if (arrlstSchedule.size() > 0) {
            lvSchedule.setVisibility(View.VISIBLE);
            tvDisplayMessage.setVisibility(View.GONE);

            // A new adapter is built on every filter pass rather than refreshing the existing one.
            scheduleAdapter = new ScheduleAdapter(ScheduleActivity.this, arrlstSchedule, seriesId, seriesName);
            lvSchedule.setAdapter(scheduleAdapter);
            Log.d("TTT", "arrlstSchedule..." + arrlstSchedule.size());

        } else {
            // An empty result hides the list and shows the no-records message in its place.
            lvSchedule.setVisibility(View.GONE);
            tvDisplayMessage.setText(getString(R.string.no_record_found));
            tvDisplayMessage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows a progress dialog, requests the series schedule, and hands the body to setData. The
     * progress dialog is hidden in setData, or in the failure and exception paths.
     */
    private void getSchedule() {
        try {
            progress = new CustomProgressBarHandler(ScheduleActivity.this);
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The endpoint comes from Common.cds applied to WebService.su, with the series-id
        // placeholder replaced by the current series.
        Call<ResponseBody> call = apiService.getData(Common.cds(WebService.su()).replace("#series_id#", seriesId));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        setData(result, false);
                        // The raw body is written to the cache after setData, whatever response
                        // code it parses to, so the next visit renders this text first.
                        Common.writeToFile(getApplicationContext(),
                                "#series_id#/#series_id#_schedule.txt".replace("#series_id#", seriesId), result);
                    } else {
                        // A null body is still passed to setData as an empty string, so the
                        // parser's response code decides what the user sees.
                        setData("", false);
                    }
                } catch (Exception e) {
                    // The finishing check keeps the dialog from being dismissed on an activity
                    // that is already closing.
                    if (!ScheduleActivity.this.isFinishing()) {
                        Common.hideProgressDialog(progress);
                    }
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!ScheduleActivity.this.isFinishing()) {
                    Common.hideProgressDialog(progress);
                }
                Common.networkError(ScheduleActivity.this);
                // Native ads are still loaded on failure, into whatever list is on screen, such as
                // one rendered from the cache.
                loadNativeAdd();
            }
        });
    }

    /**
     * Parses result and applies its response code. isSetAds is true only for cached text, and it
     * suppresses native ads and the network-error dialog. The team spinner is rebuilt afterwards
     * in every case.
     */
    private void setData(String result, boolean isSetAds) {
        ScheduleManager scheduleManager = new ScheduleManager(ScheduleActivity.this, seriesId);
        ScheduleResponse scheduleResponse = scheduleManager.parseGetSchedule(result);

        // The dialog is hidden on every parse, including the cached one that runs before the live
        // request has answered.
        if (!this.isFinishing()) {
            Common.hideProgressDialog(progress);
        }
        // Code 1 replaces the data. Code 2 reports an invalid response. Code 0 reports a network
        // error for live data only. Code 3 shows the no-records message. Other codes change
        // nothing here.
        switch (scheduleResponse.getResponseCode()) {
            case 1:
                arrlstScheduleOriginal.clear();
                // The reminder list follows the new data, so no entry of the list it replaces (the
                // cached copy, say) is left to be scheduled or cancelled.
                arrlstScheduleN.clear();
                arrlstScheduleOriginal.addAll(scheduleResponse.getArrlstSchedule());
                // Refilters with the spinners' current values, so a category preselected in
                // setViews applies to newly arrived data.
                filterSchedule(spinTeam.getSelectedItem().toString(), spinCategory.getSelectedItem().toString());
                if (!isSetAds) {
                    loadNativeAdd();
                }
                break;

            case 2:
                Common.invalidResponseError(ScheduleActivity.this);
                break;

            case 0:
                if (!isSetAds) {
                    Common.networkError(ScheduleActivity.this);
                }
                break;

            case 3:
                lvSchedule.setVisibility(View.GONE);
                tvDisplayMessage.setText(getString(R.string.no_record_found));
                tvDisplayMessage.setVisibility(View.VISIBLE);
                break;
        }

        // Builds the team list from arrlstScheduleOriginal, upper-cased with Locale.US and without
        // duplicates, after "All Teams". For example, "India" and "INDIA" become one "INDIA". If
        // the parse failed, the list still holds whatever matches were loaded before.
        List<String> teamList = new ArrayList<>();
        teamList.add("All Teams");

        for (int i = 0; i < arrlstScheduleOriginal.size(); i++) {
            if (!teamList.contains(arrlstScheduleOriginal.get(i).getCountryName1().toUpperCase(Locale.US))) {
                teamList.add(arrlstScheduleOriginal.get(i).getCountryName1().toUpperCase(Locale.US));
            }

            if (!teamList.contains(arrlstScheduleOriginal.get(i).getCountryName2().toUpperCase(Locale.US))) {
                teamList.add(arrlstScheduleOriginal.get(i).getCountryName2().toUpperCase(Locale.US));
            }
        }

        TeamSpinnerAdapter adapter = new TeamSpinnerAdapter(ScheduleActivity.this, teamList);
        // Installing a new adapter also fires a new selection event on the team spinner, which the
        // spinCount check in setViews counts.
        spinTeam.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NOTI_REQUEST &&
                resultCode == Activity.RESULT_OK) {
            String matchId = data.getStringExtra("matchId");
            String SeriesID = data.getStringExtra("SeriesId");

            // A missing team id arrives as 0. In the team branches, an id of 0 always leads to the
            // remove path.
            int team1Id = data.getIntExtra("team1Id", 0);
            int team2Id = data.getIntExtra("team2Id", 0);

            boolean is_series_modified = data.getBooleanExtra("is_series_modified", false);
            boolean is_match_modified = data.getBooleanExtra("is_match_modified", false);
            boolean is_team1_modified = data.getBooleanExtra("is_team1_modified", false);
            boolean is_team2_modified = data.getBooleanExtra("is_team2_modified", false);

            // A series preference that is on sets alarms for every listed upcoming match. If it is
            // off, or SeriesID is empty, alarms are cancelled except for matches still covered by
            // a team or match preference.
            if (is_series_modified) {
                if (!TextUtils.isEmpty(SeriesID) && moSharedPreferenceManager.getNotificationSeries(SeriesID)) {
                    setReminderForAllMatch();
                } else {
                    removeReminderForAllMatch();
                }
            }

            if (is_team1_modified) {
                if (team1Id > 0 && moSharedPreferenceManager.getNotificationTeam(SeriesID, String.valueOf(team1Id))) {
                    setReminderForTeam(team1Id);
                } else {
                    removeReminderForTeam(team1Id);
                }
            }

            if (is_team2_modified) {
                if (team2Id > 0 && moSharedPreferenceManager.getNotificationTeam(SeriesID, String.valueOf(team2Id))) {
                    setReminderForTeam(team2Id);
                } else {
                    removeReminderForTeam(team2Id);
                }
            }

            // When the match preference is off, its alarm is cancelled only if both team ids are
            // positive and neither team's preference is on. Otherwise nothing is cancelled.
            if (is_match_modified) {
                if (!TextUtils.isEmpty(matchId) && moSharedPreferenceManager.getNotificationMatch(SeriesID, matchId)) {
                    setReminderForMatch(matchId);
                } else if (team1Id > 0 && !moSharedPreferenceManager.getNotificationTeam(SeriesID, String.valueOf(team1Id))) {
                    if (team2Id > 0 && !moSharedPreferenceManager.getNotificationTeam(SeriesID, String.valueOf(team2Id))) {
                        removeReminderForMatch(matchId);
                    }
                }
            }
        }
    }

    /**
     * Sets one alarm per listed upcoming match, one minute before its start.
     */
    public void setReminderForAllMatch() {
        if (arrlstScheduleN.size() > 0) {
            for (int i = 0; i < arrlstScheduleN.size(); i++) {
                // A match that has already started gets no alarm, so no start reminder is posted
                // for it.
                if (!Common.isScheduleUpcoming(arrlstScheduleN.get(i).getFullDate()))
                    continue;
                long fullDate = Common.convertToMillis(arrlstScheduleN.get(i).getFullDate());
                // The alarm fires 60,000 ms before the start. For example, a start of
                // 1,000,000,000 ms gives 999,940,000 ms.
                long millis = fullDate - 60000;

                Intent schedulingService = new Intent(this, ReminderReceiver.class);
                schedulingService.putExtra("title", arrlstScheduleN.get(i).getCountryName1() + " vs "
                        + arrlstScheduleN.get(i).getCountryName2());
                schedulingService.putExtra("message", "Match will start in few minutes.");
                schedulingService.putExtra("alarm_id", millis);
                AlarmManager m = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
                // The request code is the alarm time cast to int, which keeps its low 32 bits. The
                // remove methods rebuild the same code and the same ReceiverReceiver intent, so
                // AlarmManager.cancel matches this alarm; extras are not part of that match.
                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                        (int) millis, schedulingService,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // From KitKat on, set may deliver late, so setExact is used there to keep the
                // one-minute lead.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
                    m.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
                else
                    m.setExact(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
            }
        }
    }

    /**
     * Cancels the alarm of each listed match unless either team or the match itself still has its
     * own preference on.
     */
    public void removeReminderForAllMatch() {
        if (arrlstScheduleN.size() > 0) {
            for (int i = 0; i < arrlstScheduleN.size(); i++) {
                if (!moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(arrlstScheduleN.get(i).getCountryId1()))) {
                    if (!moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(arrlstScheduleN.get(i).getCountryId2()))) {
                        if (!moSharedPreferenceManager.getNotificationMatch(seriesId, String.valueOf(arrlstScheduleN.get(i).getMatch_id()))) {
                            long fullDate = Common.convertToMillis(arrlstScheduleN.get(i).getFullDate());
                            long millis = fullDate - 60000;

                            // This intent mirrors the one built in the set methods so that the
                            // PendingIntent lookup matches.
                            Intent schedulingService = new Intent(this, ReminderReceiver.class);
                            schedulingService.putExtra("title", arrlstScheduleN.get(i).getCountryName1() + " vs "
                                    + arrlstScheduleN.get(i).getCountryName2());
                            schedulingService.putExtra("message", "Match will start in few minutes.");
                            schedulingService.putExtra("alarm_id", millis);
                            AlarmManager m = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                                    (int) millis, schedulingService,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            m.cancel(pendingIntent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets alarms for upcoming listed matches in which teamId plays on either side.
     */
    public void setReminderForTeam(int teamId) {
        if (arrlstScheduleN.size() > 0) {
            for (int i = 0; i < arrlstScheduleN.size(); i++) {
                if ((arrlstScheduleN.get(i).getCountryId1() == teamId ||
                        arrlstScheduleN.get(i).getCountryId2() == teamId) && Common.isScheduleUpcoming(arrlstScheduleN.get(i).getFullDate())) {
                    long fullDate = Common.convertToMillis(arrlstScheduleN.get(i).getFullDate());
                    long millis = fullDate - 60000;

                    Intent schedulingService = new Intent(this, ReminderReceiver.class);
                    schedulingService.putExtra("title", arrlstScheduleN.get(i).getCountryName1() + " vs "
                            + arrlstScheduleN.get(i).getCountryName2());
                    schedulingService.putExtra("message", "Match will start in few minutes.");
                    schedulingService.putExtra("alarm_id", millis);
                    AlarmManager m = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                            (int) millis, schedulingService,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
                        m.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
                    else
                        m.setExact(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
                }
            }
        }
    }

    /**
     * Cancels alarms for teamId's listed matches, but only when none of the series, either team,
     * or the match itself still has a preference on.
     */
    public void removeReminderForTeam(int teamId) {
        if (arrlstScheduleN.size() > 0) {
            for (int i = 0; i < arrlstScheduleN.size(); i++) {
                if (arrlstScheduleN.get(i).getCountryId1() == teamId ||
                        arrlstScheduleN.get(i).getCountryId2() == teamId) {
                    if (!moSharedPreferenceManager.getNotificationSeries(seriesId)) {
                        if (!moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(arrlstScheduleN.get(i).getCountryId1()))) {
                            if (!moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(arrlstScheduleN.get(i).getCountryId2()))) {
                                if (!moSharedPreferenceManager.getNotificationMatch(seriesId, String.valueOf(arrlstScheduleN.get(i).getMatch_id()))) {
                                    long fullDate = Common.convertToMillis(arrlstScheduleN.get(i).getFullDate());
                                    long millis = fullDate - 60000;

                                    Intent schedulingService = new Intent(this, ReminderReceiver.class);
                                    schedulingService.putExtra("title", arrlstScheduleN.get(i).getCountryName1() + " vs "
                                            + arrlstScheduleN.get(i).getCountryName2());
                                    schedulingService.putExtra("message", "Match will start in few minutes.");
                                    schedulingService.putExtra("alarm_id", millis);
                                    AlarmManager m = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                                            (int) millis, schedulingService,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                    m.cancel(pendingIntent);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets an alarm for the first listed match whose id equals matchId, then stops. Unlike the
     * other set methods, it does not check whether the start is still upcoming.
     */
    public void setReminderForMatch(String matchId) {
        if (arrlstScheduleN.size() > 0) {
            for (int i = 0; i < arrlstScheduleN.size(); i++) {
                if (arrlstScheduleN.get(i).getMatch_id().equals(matchId)) {
                    long fullDate = Common.convertToMillis(arrlstScheduleN.get(i).getFullDate());
                    long millis = fullDate - 60000;

                    Intent schedulingService = new Intent(this, ReminderReceiver.class);
                    schedulingService.putExtra("title", arrlstScheduleN.get(i).getCountryName1() + " vs "
                            + arrlstScheduleN.get(i).getCountryName2());
                    schedulingService.putExtra("message", "Match will start in few minutes.");
                    schedulingService.putExtra("alarm_id", millis);
                    AlarmManager m = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                            (int) millis, schedulingService,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
                        m.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
                    else
                        m.setExact(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
                    break;
                }
            }
        }
    }

    /**
     * Cancels the first listed match with this id when neither the series nor either team's
     * preference is on. If a preference is on, the loop goes on, though other entries with the
     * same id are not expected.
     */
    public void removeReminderForMatch(String matchId) {
        if (arrlstScheduleN.size() > 0) {
            for (int i = 0; i < arrlstScheduleN.size(); i++) {
                if (arrlstScheduleN.get(i).getMatch_id().equals(matchId)) {
                    if (!moSharedPreferenceManager.getNotificationSeries(seriesId)) {
                        if (!moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(arrlstScheduleN.get(i).getCountryId1()))) {
                            if (!moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(arrlstScheduleN.get(i).getCountryId2()))) {
                                long fullDate = Common.convertToMillis(arrlstScheduleN.get(i).getFullDate());
                                long millis = fullDate - 60000;

                                Intent schedulingService = new Intent(this, ReminderReceiver.class);
                                schedulingService.putExtra("title", arrlstScheduleN.get(i).getCountryName1() + " vs "
                                        + arrlstScheduleN.get(i).getCountryName2());
                                schedulingService.putExtra("message", "Match will start in few minutes.");
                                schedulingService.putExtra("alarm_id", millis);
                                AlarmManager m = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                                        (int) millis, schedulingService,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                m.cancel(pendingIntent);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The AdMob banner is created only when that ad type is chosen, hence the null check
        // before destroying it.
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
        try {
            // Only asks the runtime to collect garbage; nothing depends on when or whether it
            // does.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity on a background thread, then chooses and loads the banner on the UI
     * thread.
     */
    private class NetworkAsync extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            ConnectionDetector connectionDetector = new ConnectionDetector(ScheduleActivity.this);
            return connectionDetector.isNetworkAvailable();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            final LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            boolean isNetworkAvailable = aBoolean;
            // Without a network, the whole ad strip is hidden and no banner is requested.
            if (!isNetworkAvailable) {
                layoutAd.setVisibility(View.GONE);
            } else {
                layoutAd.setVisibility(View.VISIBLE);
                SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
                String adsType = sharedPreferenceManager.getAdsType();
                // The saved ads type "facebook", in any letter case, selects a Facebook banner in
                // banner_container. Any other value selects an AdMob banner in the adView
                // container.
                if (adsType.equalsIgnoreCase("facebook")) {
                    try {
                        final com.facebook.ads.AdView adViewFB = new com.facebook.ads.AdView(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id_Facebook), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        adContainer.addView(adViewFB);
                        adViewFB.loadAd();
                        adViewFB.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // On a load error the ad strip and the AdMob container are made
                                // visible; no other banner is requested here.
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    adContainerView = findViewById(R.id.adView);

                    // Create the banner ad view.
                    mAdView = new AdView(ScheduleActivity.this);
                    // The unit id is set before the view is added and loaded. loadBanner then sets
                    // the size, which the AdMob SDK also requires before loadAd.
                    mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
                    adContainerView.addView(mAdView);

                    // Start loading the ad in the background.
                    loadBanner();
                    adContainerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Gives mAdView a fixed size, attaches logging-only listeners, and starts the request. The
     * caller must already have created mAdView with its unit id.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Full-width banner with a fixed height.
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 70);
        // The banner fills the full width at a fixed height of 70 dp.
        mAdView.setAdSize(adSize);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("mns", "error = " + loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("mns", "Load Success");
            }
        });

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

    }

    /**
     * Computes an adaptive anchored banner size from the current screen width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units. For example, 1080 px at density 3.0 gives
        // a width of 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
