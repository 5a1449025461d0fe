/*
 * Lists other apps from a remote JSON response, keeping the raw text in the file "our_apps.txt"
 * and the time it was fetched in preferences. With no stored fetch date it downloads at once.
 * Otherwise it shows the cached text first and downloads again when the stored date is at least 1
 * behind the current date in either of the first two values returned by getDateDifference. Cached
 * and network text both go through setData, which parses with Gson, closes the progress dialog and
 * acts on the response code. Tapping a row opens that app's redirect URL; "view all" opens a store
 * page.
 */
package zalvaro.ipl2013;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zalvaro.ipl2013.adapter.OurAppsAdapter;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.OurAppsResponse;
import zalvaro.ipl2013.retro.ApiClient;
import zalvaro.ipl2013.retro.ApiInterface;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.CustomProgressBarHandler;
import zalvaro.ipl2013.utils.RateUs;
import zalvaro.ipl2013.utils.WebService;

public class OurAppsActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout layoutBack, layoutMain;
    TextView txtTitle, tvDisplayMessage, tvViewAll;
    ListView lvOurApps;
    /**
     * Shared by getOurApps, which creates it, and by setData and the callbacks, which hide it.
     */
    private CustomProgressBarHandler progress;
    /**
     * Backs the adapter and is indexed by the clicked position, so it must hold the shown items in
     * the shown order.
     */
    ArrayList<OurAppsResponse.OurApps> moOurAppsList;
    Gson gson;
    SharedPreferenceManager moSharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_apps);
        setViews();
        RateUs.app_launched(this);
    }

    private void setViews() {
        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);

        txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText("Our Apps");

        tvDisplayMessage = findViewById(R.id.tvDisplayMessage);
        tvViewAll = findViewById(R.id.tvViewAll);
        tvViewAll.setOnClickListener(this);

        lvOurApps = findViewById(R.id.lvOurApps);
        gson = new Gson();
        moSharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
        moOurAppsList = new ArrayList<>();
        // In this class the fetch date is written only after a downloaded body has been parsed and
        // shown, so null means no download has succeeded yet.
        String our_apps_date = moSharedPreferenceManager.getOurAppsFetchedDate();
        if (our_apps_date == null) {
            getOurApps();
        } else {
            String our_apps = Common.readFromFile(getApplicationContext(), "our_apps.txt");
            // An empty cache is not parsed; the list stays empty until a download arrives.
            if (!TextUtils.isEmpty(our_apps)) {
                setData(our_apps);
            }
            // If the date comparison throws, the cached list stays on screen and no new download
            // starts.
            try {
                int[] date_diff = Common.getDateDifference(our_apps_date, Common.getCurrentDate());
                if (date_diff[0] >= 1 || date_diff[1] >= 1) {
                    getOurApps();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        lvOurApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // The position maps straight into moOurAppsList because the adapter was built from
                // that list.
                browserIntent.setData(Uri.parse(moOurAppsList.get(i).getRedirect_url()));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutBack:
                //back click
                finish();
                break;
            case R.id.tvViewAll:
                //view all click
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
                startActivity(i);
                break;
        }
    }

    private void getOurApps() {
        ConnectionDetector moConnectionDetector = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = moConnectionDetector.networkConnectivity();
        if (isInternetPresent) {
            try {
                // The dialog is not shown on a finishing activity. Any earlier dialog is hidden
                // before the field is replaced, so none is left showing without a reference.
                if (!isFinishing()) {
                    Common.hideProgressDialog(progress);
                    progress = new CustomProgressBarHandler(this);
                    progress.show();
                    Common.progressTimeout(progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiService.getData(Common.cds(WebService.oa()));
            // On Android, Retrofit delivers these callbacks on the main thread, so setData can
            // update views directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String result;
                        // The response is shown first and cached afterwards. If reading or parsing
                        // throws, the file and fetch date are left unchanged, and the catch closes
                        // the dialog and reports the invalid response.
                        if (response.body() != null) {
                            result = response.body().string();
                            setData(result);
                            Common.writeToFile(getApplicationContext(), "our_apps.txt", result);
                            moSharedPreferenceManager.setOurAppsFetchedDate(Common.getCurrentDate());
                        } else {
                            setData("");
                        }
                    } catch (Exception e) {
                        if (!isFinishing()) {
                            Common.hideProgressDialog(progress);
                            Common.invalidResponseError(OurAppsActivity.this);
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure the cache and fetch date are left as they were, so cached entries
                    // already shown stay visible.
                    if (!isFinishing()) {
                        Common.hideProgressDialog(progress);
                        Common.networkError(OurAppsActivity.this);
                    }
                }
            });
        } else {
            // Offline there is no dialog to close; only the error is shown on top of any cached
            // list.
            Common.networkError(OurAppsActivity.this);
        }
    }

    private void setData(String str_result) {
        // The dialog is hidden here rather than in the callbacks, so both the cached and the
        // network path close it.
        OurAppsResponse oModel = gson.fromJson(str_result, OurAppsResponse.class);
        if (!isFinishing()) {
            Common.hideProgressDialog(progress);
        }
        // Codes other than 0 to 3 change nothing beyond closing the dialog.
        switch (oModel.getResponseCode()) {

            case 0:
                // failure
                Common.networkError(OurAppsActivity.this);
                break;
            case 1:
                // success

                tvDisplayMessage.setVisibility(View.GONE);
                lvOurApps.setVisibility(View.VISIBLE);

                // The list is cleared only when the response has entries, so an empty or missing
                // array keeps the previous items. Entries whose redirect URL contains this app's
                // package name are dropped, so an entry linking to this app itself is not listed.
                if (oModel.getArrlstOurApps() != null && oModel.getArrlstOurApps().size() > 0) {
                    moOurAppsList.clear();
                    for (int i = 0; i < oModel.getArrlstOurApps().size(); i++) {
                        if (!oModel.getArrlstOurApps().get(i).getRedirect_url().contains(getPackageName())) {
                            moOurAppsList.add(oModel.getArrlstOurApps().get(i));
                        }
                    }
                    // The adapter is replaced only when at least one entry survives the package
                    // filter.
                    if (moOurAppsList.size() > 0) {
                        OurAppsAdapter oAdapter = new OurAppsAdapter(OurAppsActivity.this, moOurAppsList);
                        lvOurApps.setAdapter(oAdapter);
                    }
                }
                break;
            case 2:
                // invalid response
                Common.invalidResponseError(OurAppsActivity.this);
                break;
            case 3:
                // no records

                tvDisplayMessage.setVisibility(View.VISIBLE);
                lvOurApps.setVisibility(View.GONE);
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
