/*
 * Fetches cricket match data in the background and shows it in three swipeable sections for live,
 * upcoming and past matches, each with a fallback message when it has nothing to show. onCreate
 * inflates the layout and calls setViews, which binds and styles every widget and then starts
 * CricketScoreAsync. The task shows a progress dialog, asks CricketScoreManager for a
 * CricketScoreResponse off the UI thread, then hides the dialog and branches on the response code.
 * On success, setPageDetail fills each section from its own list. The view fields are shared by
 * setViews, the task and setPageDetail, so they must all be bound before the task posts its
 * result.
 */
package zalvaro.ipl2013;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import zalvaro.ipl2013.adapter.LiveCricketScorePagerAdapter;
import zalvaro.ipl2013.adapter.RecentCricketScorePagerAdapter;
import zalvaro.ipl2013.adapter.UpcomingCricketScorePagerAdapter;
import zalvaro.ipl2013.business.CricketScoreManager;
import zalvaro.ipl2013.model.CricketScoreResponse;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.widgets.CirclePageIndicator;
import zalvaro.ipl2013.widgets.CircularViewPagerHandler;

public class CricketScoreVersion2Activity extends Activity implements View.OnClickListener {

    /**
     * The three txt* fields are section headers; the tvDisplayMessage* fields hold the per-section
     * text shown in place of a slider when that section has no data.
     */
    TextView txtTitle,txtOngoing,txtUpcoming,txtRecent,tvDisplayMessageOngoing,tvDisplayMessageUpcoming,tvDisplayMessageRecent;
    LinearLayout layoutBack;
    /**
     * Each slider frame is toggled opposite to its section's message text: visible when the
     * section has items, GONE otherwise.
     */
    FrameLayout flOngoingSlider,flUpcomingSlider,flRecentSlider;

    ViewPager viewPagerOngoing,viewPagerUpcoming,viewPagerRecent;

    /**
     * An indicator is attached to its pager only when its list has more than one item.
     */
    CirclePageIndicator indicatorOngoing,
            indicatorUpcoming,
            indicatorRecent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_score_version2);
        setViews();
    }
    /**
     * Binds every field used later by onPostExecute and setPageDetail, then starts the fetch as
     * its last step.
     */
    private void setViews(){
        layoutBack = (LinearLayout) findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);

        txtTitle = (TextView) findViewById(R.id.tvTitle);
        txtTitle.setText(getResources().getString(R.string.all_matches));

        indicatorOngoing = (CirclePageIndicator)findViewById(R.id.indicatorOngoing);
        indicatorUpcoming = (CirclePageIndicator)findViewById(R.id.indicatorUpcoming);
        indicatorRecent = (CirclePageIndicator)findViewById(R.id.indicatorRecent);

        // All three indicators get the same fill, page colour and stroke width, so a style change
        // must be applied to each of them.
        indicatorOngoing.setFillColor(getResources().getColor(R.color.colorPrimary));
        indicatorOngoing.setPageColor(getResources().getColor(R.color.white));
        indicatorOngoing.setStrokeWidth(-2f);

        indicatorUpcoming.setFillColor(getResources().getColor(R.color.colorPrimary));
        indicatorUpcoming.setPageColor(getResources().getColor(R.color.white));
        indicatorUpcoming.setStrokeWidth(-2f);

        indicatorRecent.setFillColor(getResources().getColor(R.color.colorPrimary));
        indicatorRecent.setPageColor(getResources().getColor(R.color.white));
        indicatorRecent.setStrokeWidth(-2f);

        txtOngoing = (TextView) findViewById(R.id.txtOngoing);
        txtUpcoming = (TextView) findViewById(R.id.txtUpcoming);
        txtRecent = (TextView) findViewById(R.id.txtRecent);

        // Headers are made visible before any data arrives, so they show even if the fetch fails.
        txtOngoing.setVisibility(View.VISIBLE);
        txtUpcoming.setVisibility(View.VISIBLE);
        txtRecent.setVisibility(View.VISIBLE);

        flOngoingSlider = (FrameLayout) findViewById(R.id.flOngoingSlider);
        flUpcomingSlider = (FrameLayout) findViewById(R.id.flUpcomingSlider);
        flRecentSlider = (FrameLayout) findViewById(R.id.flRecentSlider);

        viewPagerOngoing = (ViewPager) findViewById(R.id.viewPagerOngoing);
        viewPagerUpcoming = (ViewPager) findViewById(R.id.viewPagerUpcoming);
        viewPagerRecent = (ViewPager) findViewById(R.id.viewPagerRecent);

        tvDisplayMessageOngoing = (TextView) findViewById(R.id.tvDisplayMessageOngoing);
        tvDisplayMessageUpcoming = (TextView) findViewById(R.id.tvDisplayMessageUpcoming);
        tvDisplayMessageRecent = (TextView) findViewById(R.id.tvDisplayMessageRecent);

        // Started only after every field above is assigned, because the task's result handling
        // dereferences them; each onCreate starts a new task.
        new CricketScoreAsync().execute();
    }
    @Override
    public void onClick(View view) {
        // Only layoutBack registers this listener, so any other id is ignored.
        switch (view.getId()){
            case R.id.layoutBack:
                finish();
                break;
        }
    }

    /**
     * No parameters are passed to execute(), so arg0 is empty and unused.
     */
    private class CricketScoreAsync extends AsyncTask<String, Void, CricketScoreResponse> {
        /**
         * Kept as a field so onPostExecute hides the same dialog that onPreExecute showed.
         */
        CustomProgressBarHandler progress;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If creating or showing the dialog throws, the error is only printed and the fetch
            // still goes ahead.
            try {
                progress = new CustomProgressBarHandler(CricketScoreVersion2Activity.this);
                progress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected CricketScoreResponse doInBackground(String... arg0) {
            // Runs on a worker thread; the activity is passed to the manager as its context.
            return new CricketScoreManager(CricketScoreVersion2Activity.this).getCricketScore();
        }

        @Override
        protected void onPostExecute(CricketScoreResponse response) {
            super.onPostExecute(response);
            // The dialog is hidden only while the activity is not finishing, so nothing is touched
            // after the user has left the screen.
            if(!isFinishing()){
                Common.hideProgressDialog(progress);
            }
            // Codes 0 and 2 hand the error display to Common and leave the sections as setViews
            // left them; any code other than 0 to 3 changes nothing on screen.
            switch (response.getResponseCode()){
                case 0: // network not available
                    Common.networkError(CricketScoreVersion2Activity.this);
                    break;
                case 2: // invalid response
                    Common.invalidResponseError(CricketScoreVersion2Activity.this);
                    break;
                case 1: // success
                    setPageDetail(response);
                    break;
                case 3: // no records
                    // With no records at all, every section swaps its slider for the no-record
                    // message.
                    txtOngoing.setVisibility(View.VISIBLE);
                    txtUpcoming.setVisibility(View.VISIBLE);
                    txtRecent.setVisibility(View.VISIBLE);

                    flOngoingSlider.setVisibility(View.GONE);
                    flUpcomingSlider.setVisibility(View.GONE);
                    flRecentSlider.setVisibility(View.GONE);
                    tvDisplayMessageOngoing.setText(getString(R.string.no_record_found));
                    tvDisplayMessageOngoing.setVisibility(View.VISIBLE);
                    tvDisplayMessageUpcoming.setText(getString(R.string.no_record_found));
                    tvDisplayMessageUpcoming.setVisibility(View.VISIBLE);
                    tvDisplayMessageRecent.setText(getString(R.string.no_record_found));
                    tvDisplayMessageRecent.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Handles the three sections in the same way: a non-empty list shows the slider, hides the
     * message, sets a new adapter and adds a CircularViewPagerHandler; an empty list hides the
     * slider and shows the no-record message. For example, with one live match the ongoing pager
     * is shown, but setViewPager is not called and the indicator's visibility is left as the
     * layout set it.
     */
    private void setPageDetail(CricketScoreResponse response) {
        txtOngoing.setVisibility(View.VISIBLE);
        txtUpcoming.setVisibility(View.VISIBLE);
        txtRecent.setVisibility(View.VISIBLE);
        if(response.getLive().size()>0){
            flOngoingSlider.setVisibility(View.VISIBLE);
            tvDisplayMessageOngoing.setVisibility(View.GONE);
            final LiveCricketScorePagerAdapter liveCricketScorePagerAdapter=new LiveCricketScorePagerAdapter(this, response.getLive());
            viewPagerOngoing.setAdapter(liveCricketScorePagerAdapter);
            // addOnPageChangeListener adds to the pager's listeners rather than replacing them, so
            // each call registers one more handler.
            viewPagerOngoing.addOnPageChangeListener(new CircularViewPagerHandler(viewPagerOngoing));
            if(response.getLive().size()>1){
                indicatorOngoing.setViewPager(viewPagerOngoing);
                indicatorOngoing.setVisibility(View.VISIBLE);
            }
        }else{
            flOngoingSlider.setVisibility(View.GONE);
            tvDisplayMessageOngoing.setText(getString(R.string.no_record_found));
            tvDisplayMessageOngoing.setVisibility(View.VISIBLE);
        }
        if(response.getUpcoming().size()>0){
            flUpcomingSlider.setVisibility(View.VISIBLE);
            tvDisplayMessageUpcoming.setVisibility(View.GONE);
            final UpcomingCricketScorePagerAdapter upcomingCricketScorePagerAdapter=new UpcomingCricketScorePagerAdapter(this, response.getUpcoming());
            viewPagerUpcoming.setAdapter(upcomingCricketScorePagerAdapter);
            viewPagerUpcoming.addOnPageChangeListener(new CircularViewPagerHandler(viewPagerUpcoming));
            // The same more-than-one rule applies here: a single upcoming match gets a pager but
            // no attached indicator.
            if(response.getUpcoming().size()>1){
                indicatorUpcoming.setViewPager(viewPagerUpcoming);
                indicatorUpcoming.setVisibility(View.VISIBLE);
            }
        }else{
            flUpcomingSlider.setVisibility(View.GONE);
            tvDisplayMessageUpcoming.setText(getString(R.string.no_record_found));
            tvDisplayMessageUpcoming.setVisibility(View.VISIBLE);
        }
        // The recent section is fed from getPast, not from a list named recent.
        if(response.getPast().size()>0){
            flRecentSlider.setVisibility(View.VISIBLE);
            tvDisplayMessageRecent.setVisibility(View.GONE);
            final RecentCricketScorePagerAdapter recentCricketScorePagerAdapter=new RecentCricketScorePagerAdapter(this, response.getPast());
            viewPagerRecent.setAdapter(recentCricketScorePagerAdapter);
            viewPagerRecent.addOnPageChangeListener(new CircularViewPagerHandler(viewPagerRecent));
            if(response.getPast().size()>1){
                indicatorRecent.setViewPager(viewPagerRecent);
                indicatorRecent.setVisibility(View.VISIBLE);
            }
        }else{
            // Empty past list: the slider is hidden and the no-record text replaces it, as in the
            // other two sections.
            flRecentSlider.setVisibility(View.GONE);
            tvDisplayMessageRecent.setText(getString(R.string.no_record_found));
            tvDisplayMessageRecent.setVisibility(View.VISIBLE);
        }

    }
}
