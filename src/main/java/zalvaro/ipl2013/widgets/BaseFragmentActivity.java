package zalvaro.ipl2013.widgets;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of FullScoreActivity. An AppCompatActivity, so it is a FragmentActivity (the
 * fragments use getSupportFragmentManager) and can host the Material TabLayout.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
