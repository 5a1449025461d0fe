/*
 * Shows one match's date, place and team names next to four notification switches: match, series,
 * and each of the two teams. The switches start from values stored in SharedPreferenceManager,
 * keyed by the series, match and team ids that setViews reads from the launching intent. Done
 * saves all four switches and returns the ids plus four flags naming which switches changed. Back
 * closes the screen without saving anything or setting a result.
 */
package zalvaro.ipl2013;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.RateUs;

public class NotificationSettingActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout layoutBack, layoutMain;
    TextView txtTitle, txtMatch, txtSeries, txtTeam1, txtTeam2, txtDone, txtDate
            , txtMatchName, txtPlace;
    Switch swMatch, swSeries, swTeam1, swTeam2;
    String matchId, seriesId, team1Name, team2Name, seriesName, fulldate, place;
    int team1Id, team2Id, position;
    SharedPreferenceManager moSharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        setViews();
        RateUs.app_launched(this);
    }

    private void setViews() {
        moSharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
        matchId = getIntent().getStringExtra("matchId");
        seriesId = getIntent().getStringExtra("SeriesId");
        // A missing team id extra becomes 0, and the id is turned into the string key "0" for the
        // team preference lookups below.
        team1Id = getIntent().getIntExtra("team1Id", 0);
        team2Id = getIntent().getIntExtra("team2Id", 0);
        team1Name = getIntent().getStringExtra("team1Name");
        team2Name = getIntent().getStringExtra("team2Name");
        seriesName = getIntent().getStringExtra("seriesName");
        position = getIntent().getIntExtra("position", 0);
        fulldate = getIntent().getStringExtra("date");
        place = getIntent().getStringExtra("place");

        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);

        txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText(getResources().getString(R.string.notification_settings));

        txtDone = findViewById(R.id.txtDone);
        txtDone.setVisibility(View.VISIBLE);
        txtDone.setOnClickListener(this);

        txtMatch = findViewById(R.id.txtMatch);
        txtSeries = findViewById(R.id.txtSeries);
        txtTeam1 = findViewById(R.id.txtTeam1);
        txtTeam2 = findViewById(R.id.txtTeam2);

        swMatch = findViewById(R.id.swMatch);
        swSeries = findViewById(R.id.swSeries);
        swTeam1 = findViewById(R.id.swTeam1);
        swTeam2 = findViewById(R.id.swTeam2);

        txtDate = findViewById(R.id.txtDate);
        txtMatchName = findViewById(R.id.txtMatchName);
        txtPlace = findViewById(R.id.txtPlace);

        txtSeries.setText(seriesName);
        txtTeam1.setText(team1Name);
        txtTeam2.setText(team2Name);

        // Builds the start text from up to three parts of fulldate: date, day and time. Each part
        // is added only when it is non-empty, and a single space goes in only after something is
        // already there. For example, an empty date part with day D and time T gives "D T", with
        // no leading space.
        String date = "";
        String temp_date = Common.convertStringToDate(fulldate);
        if (!TextUtils.isEmpty(temp_date)) {
            date += temp_date;
        }

        String temp_day = Common.convertStringToDay(fulldate);
        if (!TextUtils.isEmpty(temp_day)) {
            if (TextUtils.isEmpty(date)) {
                date += temp_day;
            } else {
                date += " " + temp_day;
            }
        }

        String temp_time = Common.convertStringToTime(fulldate);
        if (!TextUtils.isEmpty(temp_time)) {
            if (TextUtils.isEmpty(date)) {
                date += temp_time;
            } else {
                date += " " + temp_time;
            }
        }
        // When all three parts are empty, the line is hidden instead of showing a bare "Start at
        // ".
        if (!TextUtils.isEmpty(date)) {
            txtDate.setText("Start at " + date);
        } else {
            txtDate.setVisibility(View.GONE);
        }

        txtMatchName.setText(team1Name + " vs " + team2Name);
        if (!TextUtils.isEmpty(place)) {
            txtPlace.setText(place);
        } else {
            txtPlace.setVisibility(View.GONE);
        }

        // The initial switch states come from the same getters that onClick reads again on Done to
        // tell which switches the user changed.
        swMatch.setChecked(moSharedPreferenceManager.getNotificationMatch(seriesId, matchId));
        swSeries.setChecked(moSharedPreferenceManager.getNotificationSeries(seriesId));
        swTeam1.setChecked(moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(team1Id)));
        swTeam2.setChecked(moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(team2Id)));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutBack:
                //back click
                finish();
                break;
            case R.id.txtDone:
                //done click
                boolean series_modified = moSharedPreferenceManager.getNotificationSeries(seriesId) != swSeries.isChecked();
                boolean match_modified = moSharedPreferenceManager.getNotificationMatch(seriesId, matchId) != swMatch.isChecked();
                boolean team1_modified = moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(team1Id)) != swTeam1.isChecked();
                boolean team2_modified = moSharedPreferenceManager.getNotificationTeam(seriesId, String.valueOf(team2Id)) != swTeam2.isChecked();

                // All four values are written whether or not they changed; only the flags tell
                // them apart.
                moSharedPreferenceManager.setNotificationMatch(seriesId, matchId, swMatch.isChecked());
                moSharedPreferenceManager.setNotificationSeries(seriesId, swSeries.isChecked());
                moSharedPreferenceManager.setNotificationTeam(seriesId, String.valueOf(team1Id), swTeam1.isChecked());
                moSharedPreferenceManager.setNotificationTeam(seriesId, String.valueOf(team2Id), swTeam2.isChecked());

                // Echoes the identifiers back with the four change flags, so the caller learns
                // which match, series and teams were edited.
                Intent intent = new Intent();
                intent.putExtra("matchId", matchId);
                intent.putExtra("SeriesId", seriesId);
                intent.putExtra("team1Id", team1Id);
                intent.putExtra("team2Id", team2Id);
                intent.putExtra("is_series_modified", series_modified);
                intent.putExtra("is_match_modified", match_modified);
                intent.putExtra("is_team1_modified", team1_modified);
                intent.putExtra("is_team2_modified", team2_modified);
                // A result is set only on this path; the back path finishes without setResult, so
                // the caller gets the default cancelled result.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.gc only requests a collection; any exception is caught and logged so onDestroy
        // completes.
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
