/*
 * Drives ScheduleActivity for series 101 under Robolectric and checks what it shows and does, with
 * the StandIn rule serving the example data before each test. The tests cover the rows on screen,
 * how the category and team spinners narrow them, and how the bell on an upcoming row leads
 * through NotificationSettingActivity to alarms and a posted notification. Each test starts the
 * screen with the extras from start. Loading runs off the main thread, so each test then calls
 * Screens.waitUntil, which pumps the main looper until the server's rows have arrived. Rows are
 * read through row, which scrolls first so a holder exists.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import zalvaro.ipl2013.adapter.ScheduleAdapter;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.utils.Common;

/** Series 101 of the example data: four finished matches (rows 0-3), then two in 2030 (rows 4-5). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /**
     * The Robolectric application, shared by the file cache, the flag assets and the alarm and
     * notification services the tests inspect.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * JUnit 4 needs a rule field to be public. This rule serves stubs/data on Screens.PORT before
     * each test and stops the server after it.
     */
    @Rule
    public final Screens.StandIn exampleData = Screens.exampleData();

    /**
     * These are the three extras ScheduleActivity is started with. The series name comes back as
     * the settings screen's series line in the bell test.
     */
    private static Intent start(String seriesId, String category) {
        return new Intent().putExtra("SeriesId", seriesId).putExtra("seriesCategory", category)
                .putExtra("seriesName", "Fictional Premier T20 2026");
    }

    /**
     * Returns 0 instead of failing while no adapter is set yet, so waitUntil conditions can poll
     * from the very first frame.
     */
    private static int rows(ScheduleActivity screen) {
        return screen.lvSchedule.getAdapter() == null ? 0 : screen.lvSchedule.getAdapter().getItemCount();
    }

    /** The row as laid out on screen, scrolling to it. */
    private static ScheduleAdapter.ViewHolder row(ScheduleActivity screen, int position) {
        // findViewHolderForAdapterPosition gives null for a position no layout pass has placed, so
        // the test scrolls and then pumps the looper until the holder exists.
        screen.lvSchedule.scrollToPosition(position);
        Screens.waitUntil(() -> screen.lvSchedule.findViewHolderForAdapterPosition(position) != null);
        return (ScheduleAdapter.ViewHolder) screen.lvSchedule.findViewHolderForAdapterPosition(position);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Compares the first team's flag pixel by pixel with flags/<asset>.png. The shown test also
     * checks it against "default", which proves the row got a team-specific image.
     */
    private boolean flagIs(ScheduleAdapter.ViewHolder row, String asset) throws Exception {
        return ((BitmapDrawable) row.ivFlag1.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeStream(app.getAssets().open("flags/" + asset + ".png")));
    }

    @Test
    public void showsTheCachedScheduleFirstThenTheServerRowsAndAFinishedMatchOpensItsScore() throws Exception {
        // This one-row cache is written before create so the test can see whether the screen shows
        // it before any server answer arrives.
        Common.writeToFile(app, "101/101_schedule.txt",
                "_success__1|11|12|Harbor Hawks|Valley Vipers|Cached Ground|2026-01-01 10:00| | |Cached|6306");
        ActivityController<ScheduleActivity> opening = Robolectric.buildActivity(ScheduleActivity.class, start("101", "ongoing"));
        ScheduleActivity screen = opening.create().get();
        // Only create has run at this point, and the single cached row is already in the adapter,
        // so the cache is read during onCreate.
        assertEquals(1, rows(screen));
        opening.start().resume().visible();

        // Six rows appear once the server's schedule arrives, and the cached row is not kept among
        // them.
        Screens.waitUntil(() -> rows(screen) == 6);
        ScheduleAdapter.ViewHolder first = row(screen, 0);
        // Date, day and time sit in three separate views, joined here with spaces.
        assertEquals("14 Mar 2026 Saturday 07:30 PM", text(first.txtDate) + " " + text(first.txtDay) + " " + text(first.txtMatch));
        assertEquals("HARBOR HAWKS 172/5 (20)", text(first.txtCountry1) + " " + text(first.txtScore1));
        assertEquals("VALLEY VIPERS 160/8 (20)", text(first.txtCountry2) + " " + text(first.txtScore2));
        assertEquals("Harbor Hawks won by 12 runs", text(first.txtInfo));
        assertEquals("Greenfield Oval", text(first.txtPlace));
        assertTrue(flagIs(first, "harbor hawks") && !flagIs(first, "default"));
        // The server's answer is written back over the same cache file, so it now names the
        // server's ground.
        assertTrue(Common.readFromFile(app, "101/101_schedule.txt").contains("Greenfield Oval"));

        // Clicking a finished match opens FullScoreActivity as a past match, carrying the series
        // id and the row's match id.
        first.llMainSchedule.performClick();
        Intent score = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScoreActivity.class.getName(), score.getComponent().getClassName());
        assertTrue(score.getBooleanExtra("isPastMatch", false));
        assertEquals("101", score.getStringExtra("SeriesId"));
        assertEquals("9001", score.getStringExtra("matchId"));
    }

    @Test
    public void categoryAndTeamSpinnersFilterByStartTime() {
        // setup runs create, start, resume and visible in order.
        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class, start("101", "ongoing")).setup().get();
        // The test also waits for laid-out children, so the spinners are working before their
        // selection changes.
        Screens.waitUntil(() -> rows(screen) == 6 && screen.lvSchedule.getChildCount() > 0);
        Spinner category = screen.findViewById(R.id.spinCategory);
        Spinner team = screen.findViewById(R.id.spinTeam);
        // The team spinner lists "All Teams" first, then the four teams upper-cased.
        assertEquals("[All Teams, HARBOR HAWKS, VALLEY VIPERS, SUMMIT STAGS, COASTAL CRANES]",
                IntStream.range(0, team.getCount()).mapToObj(team::getItemAtPosition).toList().toString());

        // Category 1 keeps the two 2030 matches, so the first row is dated 10 Apr 2030.
        category.setSelection(1);
        Screens.waitUntil(() -> rows(screen) == 2);
        assertEquals("10 Apr 2030", text(row(screen, 0).txtDate));
        // Category 2 keeps the four finished matches. Team index 3 in the list above is SUMMIT
        // STAGS, which narrows these to two rows, one with the Stags as team 1 and one with them
        // as team 2.
        category.setSelection(2);
        Screens.waitUntil(() -> rows(screen) == 4);
        team.setSelection(3);
        Screens.waitUntil(() -> rows(screen) == 2);
        assertEquals("SUMMIT STAGS", text(row(screen, 0).txtCountry1));
        assertEquals("SUMMIT STAGS", text(row(screen, 1).txtCountry2));

        // A recent series opens on "Old Match".
        ScheduleActivity recent = Robolectric.buildActivity(ScheduleActivity.class, start("101", "recent")).setup().get();
        // With category "recent", only the four finished rows are in the adapter from the start.
        Screens.waitUntil(() -> rows(recent) == 4);
        assertEquals("Old Match", ((Spinner) recent.findViewById(R.id.spinCategory)).getSelectedItem().toString());
    }

    @Test
    public void bellOfAnUpcomingMatchSetsAndCancelsItsReminderOneMinuteBeforeTheStart() throws Exception {
        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class, start("101", "ongoing")).setup().get();
        Screens.waitUntil(() -> rows(screen) == 6);
        // A finished row hides its bell. The upcoming row at position 4 shows its bell and hides
        // the result line.
        assertEquals(View.INVISIBLE, row(screen, 0).ivNotification.getVisibility());
        ScheduleAdapter.ViewHolder upcoming = row(screen, 4);
        assertEquals(View.VISIBLE, upcoming.ivNotification.getVisibility());
        assertEquals(View.GONE, upcoming.txtInfo.getVisibility());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The switch starts off, so the first pass turns the reminder on. The second pass finds
        // the switch on, as the first pass saved it, and turns it off.
        for (boolean on : new boolean[]{true, false}) {
            upcoming.ivNotification.performClick();
            // The bell starts NotificationSettingActivity for a result, using the request code
            // ScheduleActivity.NOTI_REQUEST.
            ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(ScheduleActivity.NOTI_REQUEST, asked.requestCode);
            // The settings screen is built from the very intent the bell sent, so its texts show
            // what the row passed on.
            NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class, asked.intent).setup().get();
            assertEquals("Harbor Hawks vs Summit Stags", text(settings.txtMatchName));
            assertEquals("Start at 10 Apr 2030 Wednesday 07:30 PM", text(settings.txtDate));
            assertEquals("Hilltop Ground", text(settings.txtPlace));
            assertEquals("Fictional Premier T20 2026", text(settings.txtSeries));
            assertEquals(!on, settings.swMatch.isChecked());
            settings.swMatch.setChecked(on);
            settings.txtDone.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
            // The two activities were built separately, so the result is handed to
            // ScheduleActivity by hand. The alarm count is checked only after this delivery.
            shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
            assertEquals(on ? 1 : 0, alarms.getScheduledAlarms().size());
            if (on) {
                ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
                // SimpleDateFormat uses the default time zone. The expected trigger is one minute
                // before the start, 19:29 on 10 Apr 2030.
                long startsAt = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-04-10 19:30").getTime();
                assertEquals(startsAt - 60000, alarm.getTriggerAtMs());
                // The test runs ReminderReceiver directly with the intent saved in the alarm's
                // PendingIntent. The posted notification is titled with the two teams.
                new ReminderReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
                Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                        .getAllNotifications().get(0);
                assertEquals("Harbor Hawks vs Summit Stags", posted.extras.getString(Notification.EXTRA_TITLE));
            }
        }
        // After the switch-off pass, the saved preference for series 101, match 9004, is false.
        assertFalse(new SharedPreferenceManager(app).getNotificationMatch("101", "9004"));
    }

    @Test
    public void seriesAndTeamRemindersAreSetOnlyForMatchesStillToBePlayed() throws Exception {
        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class, start("101", "ongoing")).setup().get();
        // The test waits for all six rows, so position 4 is the upcoming match before the team
        // reminder is set.
        Screens.waitUntil(() -> rows(screen) == 6);
        ScheduleAdapter.ViewHolder upcoming = row(screen, 4);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Harbor Hawks (team 1 of this row) played rows 0 and 3 already; only this match is ahead.
        for (String reminder : new String[]{"team1", "series"}) {
            // Each pass opens the settings screen again from the bell and turns on one more
            // switch: first team 1's reminder, then the series reminder.
            upcoming.ivNotification.performClick();
            ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
            NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class, asked.intent).setup().get();
            (reminder.equals("team1") ? settings.swTeam1 : settings.swSeries).setChecked(true);
            settings.txtDone.performClick();
            shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        }
        // Only the two 2030 starts remain, each one minute early: 10 Apr 19:30 and 12 Apr 15:30.
        // The match that both reminders cover is scheduled once, and the finished rows get no
        // alarm.
        assertEquals(java.util.List.of(at.parse("2030-04-10 19:30").getTime() - 60000, at.parse("2030-04-12 15:30").getTime() - 60000),
                alarms.getScheduledAlarms().stream().map(ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs).sorted().toList());
    }

    @Test
    public void theEighthMatchOfALongerScheduleIsShownAsAMatchRow() throws Exception {
        // The example schedule is copied into a temp folder, and two more records are appended,
        // each starting with "#", making eight rows.
        File data = Files.createTempDirectory("schedule").toFile();
        File body = new File(data, "api/series/101/schedule.txt");
        body.getParentFile().mkdirs();
        Files.writeString(body.toPath(), Files.readString(new File("stubs/data/api/series/101/schedule.txt").toPath()).trim()
                + "#7|13|11|Summit Stags|Harbor Hawks|Greenfield Oval|2030-04-14 19:30| | |Match yet to begin|6302"
                + "#8|14|12|Coastal Cranes|Valley Vipers|Hilltop Ground|2030-04-16 19:30| | |Match yet to begin|6303",
                StandardCharsets.UTF_8);
        // The rule's server is stopped first, because the port is fixed. serve then records the
        // new server in the rule, so after() stops that one.
        exampleData.server.stop(0);
        exampleData.serve(data);

        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class, start("101", "ongoing")).setup().get();
        // Waiting for exactly eight rows shows that both appended records were parsed.
        Screens.waitUntil(() -> rows(screen) == 8);
        ScheduleAdapter.ViewHolder eighth = row(screen, 7);
        assertEquals("16 Apr 2030 COASTAL CRANES VALLEY VIPERS",
                text(eighth.txtDate) + " " + text(eighth.txtCountry1) + " " + text(eighth.txtCountry2));
    }
}
