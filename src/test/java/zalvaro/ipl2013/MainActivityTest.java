package zalvaro.ipl2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer server;

    @Before
    public void serveExampleData() throws Exception {
        server = Screens.serve(new File("stubs/data"));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void homeShowsItsTilesAndEachTapOpensItsScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("v3.0.21", ((TextView) home.findViewById(R.id.tvVersionName)).getText().toString());

        int[] tiles = {R.id.layoutSelectSeries, R.id.layoutCricketScore, R.id.layoutRanking, R.id.layoutOurApps,
                R.id.tvPrivacyPolicy, R.id.layoutSelectSeries};
        Class<?>[] screens = {SeriesActivity.class, CricketScoreActivity.class, RankingActivity.class,
                OurAppsActivity.class, PrivacyPolicy.class, SeriesActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent next = Screens.nextStarted(home);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The 4th navigating tap offers an interstitial; the stand-in never fills, so it navigates too.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertTrue(screen.getWindow().getDecorView().isShown() || !screen.isFinishing());
        }

        home.findViewById(R.id.layoutRateUs).performClick();
        Intent rate = Screens.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=zalvaro.ipl2013", rate.getDataString());

        home.findViewById(R.id.layoutFeedback).performClick();
        Intent mail = Screens.nextStarted(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:support@app.example?subject=Feedback"));
    }
}
