/*
 * Drives three screens through Robolectric: the privacy policy page, ViewScoreActivity's layout,
 * and the rate prompt raised by OurAppsActivity. The rate-prompt test depends on order: ten opens,
 * then a backdated first-launch time, then a click on the positive button, then one more open that
 * must not prompt again.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Privacy policy, ViewScoreActivity and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Rule
    public final Screens.StandIn standIn = Screens.exampleData();



    @Test
    public void privacyPolicyShowsTheServedPage() throws Exception {
        PrivacyPolicy screen = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertEquals("Privacy Policy", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        // The WebView shadow renders nothing, so the page is checked by opening the recorded URL
        // directly and reading its body as UTF-8.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h2>Privacy policy</h2>"));
        }
    }

    @Test
    public void viewScoreActivityShowsItsLayout() {
        Context context = RuntimeEnvironment.getApplication();
        ViewScoreActivity screen = Robolectric.buildActivity(ViewScoreActivity.class,
                new Intent(context, ViewScoreActivity.class)).setup().get();
        // The first child of the content frame is the inflated layout root; its child 0 is the
        // title, and child 1 must be visible.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("View Score", ((TextView) layout.getChildAt(0)).getText().toString());
        assertTrue(layout.getChildAt(1).isShown());
    }

    /** Rate prompts shown so far. */
    private static long prompts() {
        // Counts every AlertDialog shown since the test began, so each assertion below is a
        // running total, not a count for one open.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
    }

    @Test
    public void ratePromptNeedsTenOpensAndThreeDaysAndIsRememberedOnceRated() {
        Context context = RuntimeEnvironment.getApplication();
        for (int open = 1; open <= 10; open++) {
            Robolectric.buildActivity(OurAppsActivity.class).setup();
        }
        assertEquals(0, prompts());

        // Backdates the first launch by 4 × 24 × 3,600,000 = 345,600,000 ms (four days), so the
        // eleventh open meets both conditions.
        context.getSharedPreferences("rateus", Context.MODE_PRIVATE).edit()
                .putLong("date_first_launch", System.currentTimeMillis() - 4 * 24 * 3600000L).commit();
        OurAppsActivity screen = Robolectric.buildActivity(OurAppsActivity.class).setup().get();
        assertEquals(1, prompts());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's handler is delivered through the main looper, so the looper is idled before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=zalvaro.ipl2013",
                shadowOf(screen).getNextStartedActivity().getDataString());

        Robolectric.buildActivity(OurAppsActivity.class).setup();
        assertEquals(1, prompts());
    }
}
