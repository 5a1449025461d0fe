/*
 * Opens a series' point table in a WebView. The page address comes from WebService.tup() joined by
 * Common.cds, with the "#series_id#" placeholder replaced by the series id from the intent. The
 * series name becomes the header title, and the back area finishes the activity.
 */
package zalvaro.ipl2013;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.WebService;

/**
 * Shows the point table page of a series (extras "SeriesId", "seriesName") in a WebView.
 */
public class PointTableActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout layoutBack;
    TextView txtTitle;
    WebView webView;
    /**
     * Both stay "" when their extra is missing, giving an empty title and an empty id inside the
     * address.
     */
    String seriesId = "", seriesName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_table);
        setViews();
    }

    private void setViews() {
        if (getIntent().getStringExtra("SeriesId") != null)
            seriesId = getIntent().getStringExtra("SeriesId");
        if (getIntent().getStringExtra("seriesName") != null)
            seriesName = getIntent().getStringExtra("seriesName");

        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);

        txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText(seriesName);

        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps followed links inside this view rather than passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Common.cds(WebService.tup()).replace("#series_id#", seriesId));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutBack:
                finish();
                break;
        }
    }
}
