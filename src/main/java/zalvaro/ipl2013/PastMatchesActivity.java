/*
 * Lists a series' past matches. setViews reads the series id, binds an empty list to
 * PastMatchesAdapter and starts PastMatchesAsync, whose result is appended to that same list on
 * the main thread. Taps on enabled rows start FullScoreActivity with the series and match ids, and
 * the header's back area closes the screen. An interstitial held by SeriesMenuActivity is shown
 * when that class's click counter equals its ads interval.
 */
package zalvaro.ipl2013;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import zalvaro.ipl2013.adapter.PastMatchesAdapter;
import zalvaro.ipl2013.business.PastMatchesManager;
import zalvaro.ipl2013.model.PastMatchesResponse;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;

/**
 * Past matches of a series (extra "SeriesId"). A row with scores opens the match detail in past
 * mode.
 */
public class PastMatchesActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout layoutBack;
    TextView txtTitle, tvDisplayMessage;
    ListView lvPastMatches;
    ArrayList<PastMatchesResponse.PastMatches> arrlstPastMatches;
    PastMatchesAdapter pastMatchesAdapter;
    /**
     * Stays "" when the extra is missing; the adapter, the manager and the next screen then all
     * receive the empty id.
     */
    String seriesId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_matches);
        setViews();
        // Same interstitial rule as the other series screens.
        if (SeriesMenuActivity.getCounter() == SeriesMenuActivity.getClickPerAds()) {
            if (SeriesMenuActivity.mInterstitialAd != null)
                SeriesMenuActivity.mInterstitialAd.show(this);
        }
    }

    private void setViews() {
        if (getIntent().getStringExtra("SeriesId") != null)
            seriesId = getIntent().getStringExtra("SeriesId");

        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);

        txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText("Past Matches");

        tvDisplayMessage = findViewById(R.id.tvDisplayMessage);
        lvPastMatches = findViewById(R.id.lvPastMatches);
        arrlstPastMatches = new ArrayList<>();
        // The list handed to the adapter here is the one onPostExecute later fills, so it must not
        // be replaced by a new list object.
        pastMatchesAdapter = new PastMatchesAdapter(this, arrlstPastMatches, seriesId);
        lvPastMatches.setAdapter(pastMatchesAdapter);

        lvPastMatches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter disables a row that has no scores.
                if (view.findViewById(R.id.layoutPastMatch).isEnabled()) {
                    Intent intent = new Intent(getApplicationContext(), FullScoreActivity.class);
                    intent.putExtra("isPastMatch", true);
                    intent.putExtra("SeriesId", seriesId);
                    // The row position i indexes arrlstPastMatches directly, so rows and list
                    // entries must stay in the same order.
                    intent.putExtra("matchId", arrlstPastMatches.get(i).getMatch_id());
                    startActivity(intent);
                }
            }
        });

        // Started once per onCreate, after the adapter and click listener exist, so results
        // arriving early still have a list to land in.
        new PastMatchesAsync().execute();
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
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        CustomProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CustomProgressBarHandler(PastMatchesActivity.this);
            progress.show();
        }

        @Override
        protected PastMatchesResponse doInBackground(String... strings) {
            // Uses the seriesId read in setViews, which ran before execute() was called.
            return new PastMatchesManager(PastMatchesActivity.this, seriesId).getPastMatches();
        }

        @Override
        protected void onPostExecute(PastMatchesResponse response) {
            super.onPostExecute(response);
            // The dialog is dismissed only while the activity is not finishing; the list is still
            // updated either way.
            if (!PastMatchesActivity.this.isFinishing()) {
                Common.hideProgressDialog(progress);
            }
            // Code 1 appends the matches, 2 shows the invalid-response toast, 3 hides the list and
            // shows the no-record message; any other code leaves an empty list with no message.
            switch (response.getResponseCode()) {
                case 1:
                    // Appends rather than assigns, then notifies the adapter so the new rows are
                    // drawn.
                    arrlstPastMatches.addAll(response.getArrlstPastMatches());
                    pastMatchesAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    Common.invalidResponseError(PastMatchesActivity.this);
                    break;
                case 3:
                    lvPastMatches.setVisibility(View.GONE);
                    tvDisplayMessage.setText(getString(R.string.no_record_found));
                    tvDisplayMessage.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
