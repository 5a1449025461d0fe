/*
 * Shows the activity_view_score layout and nothing else; it reads no extras and sets no listeners.
 */
package zalvaro.ipl2013;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ViewScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_score);
    }
}
