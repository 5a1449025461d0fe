/*
 * Shows the privacy policy in a WebView: setViews wires the back area to finish(), sets a fixed
 * title and loads the address produced by joining WebService.spp() through Common.cds. Nothing is
 * read from the intent, so every launch shows the same page.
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
 * Shows the privacy policy page in a WebView under the usual back header.
 */
public class PrivacyPolicy extends AppCompatActivity implements View.OnClickListener {

    LinearLayout layoutBack;
    TextView txtTitle;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setViews();
    }

    private void setViews() {
        layoutBack = findViewById(R.id.layoutBack);
        layoutBack.setOnClickListener(this);

        txtTitle = findViewById(R.id.tvTitle);
        txtTitle.setText("Privacy Policy");

        webView = findViewById(R.id.webView);
        // Links open inside the view instead of handing the page to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page is loaded on every onCreate, including when the activity is recreated.
        webView.loadUrl(Common.cds(WebService.spp()));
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
