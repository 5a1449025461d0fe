package zalvaro.ipl2013;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import zalvaro.ipl2013.adapter.PastMatchesAdapter;
import zalvaro.ipl2013.business.PastMatchesManager;
import zalvaro.ipl2013.model.PastMatchesResponse;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.RateUs;

/**
 * Past matches of a series (extras "SeriesId", "seriesName"). A row with scores opens the match
 * detail in past mode.
 */
public class PastMatchesActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout layoutBack;
    TextView txtTitle, tvDisplayMessage;
    ListView lvPastMatches;
    ArrayList<PastMatchesResponse.PastMatches> arrlstPastMatches;
    PastMatchesAdapter pastMatchesAdapter;
    String seriesId = "", seriesName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_matches);
        setViews();
        RateUs.app_launched(this);
        // Same interstitial rule as the other series screens.
        if (SeriesMenuActivity.getCounter() == SeriesMenuActivity.getClickPerAds()) {
            if (SeriesMenuActivity.mInterstitialAd != null)
                SeriesMenuActivity.mInterstitialAd.show(this);
        }
    }

    private void setViews() {
        if (getIntent().getStringExtra("SeriesId") != null)
            seriesId = getIntent().getStringExtra("SeriesId");
        if (getIntent().getStringExtra("seriesName") != null)
            seriesName = getIntent().getStringExtra("seriesName");

        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);

        txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText("Past Matches");

        tvDisplayMessage = findViewById(R.id.tvDisplayMessage);
        lvPastMatches = findViewById(R.id.lvPastMatches);
        arrlstPastMatches = new ArrayList<>();
        pastMatchesAdapter = new PastMatchesAdapter(this, arrlstPastMatches, seriesId);
        lvPastMatches.setAdapter(pastMatchesAdapter);

        lvPastMatches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onClickListItem(i);
            }
        });

        new PastMatchesAsync().execute();

        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Past Matches - ", seriesName);
        if (Analytics_Activity.getInstance() != null) {
            try {
                Analytics_Activity.getInstance().trackScreenView("Past Matches - " + seriesName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the match detail in past mode, only for a row that has a score (the adapter shows
     * such a row disabled).
     */
    private void onClickListItem(int pos) {
        PastMatchesResponse.PastMatches pastMatch = arrlstPastMatches.get(pos);
        boolean hasScore = false;
        if (pastMatch.getScores() != null) {
            for (String score : pastMatch.getScores()) {
                if (!TextUtils.isEmpty(score)) {
                    hasScore = true;
                    break;
                }
            }
        }
        if (hasScore && !TextUtils.isEmpty(pastMatch.getMatch_id())) {
            Intent intent = new Intent(getApplicationContext(), FullScoreActivity.class);
            intent.putExtra("isPastMatch", true);
            intent.putExtra("SeriesId", seriesId);
            intent.putExtra("matchId", pastMatch.getMatch_id());
            startActivity(intent);
        }
    }

    private void showNoRecord() {
        lvPastMatches.setVisibility(View.GONE);
        tvDisplayMessage.setText(getString(R.string.no_record_found));
        tvDisplayMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutBack:
                finish();
                break;
        }
    }

    /**
     * Runs PastMatchesManager.getPastMatches (network, or the cached copy when offline) off the
     * main thread.
     */
    private class PastMatchesAsync extends AsyncTask<String, Void, PastMatchesResponse> {
        CustomProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progress = new CustomProgressBarHandler(PastMatchesActivity.this);
                progress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected PastMatchesResponse doInBackground(String... strings) {
            return new PastMatchesManager(PastMatchesActivity.this, seriesId).getPastMatches();
        }

        @Override
        protected void onPostExecute(PastMatchesResponse response) {
            super.onPostExecute(response);
            if (!PastMatchesActivity.this.isFinishing()) {
                Common.hideProgressDialog(progress);
            }
            switch (response.getResponseCode()) {
                case 1:
                    arrlstPastMatches.clear();
                    arrlstPastMatches.addAll(response.getArrlstPastMatches());
                    if (arrlstPastMatches.size() > 0) {
                        lvPastMatches.setVisibility(View.VISIBLE);
                        tvDisplayMessage.setVisibility(View.GONE);
                        pastMatchesAdapter.notifyDataSetChanged();
                    } else {
                        showNoRecord();
                    }
                    break;
                case 2:
                    Common.invalidResponseError(PastMatchesActivity.this);
                    break;
                case 0:
                    Common.networkError(PastMatchesActivity.this);
                    break;
                case 3:
                    showNoRecord();
                    break;
            }
        }
    }
}
