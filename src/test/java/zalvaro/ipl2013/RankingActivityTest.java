/*
 * Tests the ranking screen, which loads semicolon-separated records from the served folder and
 * reloads on every change of its team or match spinner. Images load asynchronously, so the helpers
 * poll until a row's text or bitmap matches. The second test writes its own data to cover the
 * success marker, records with too few fields, and player photos that are either cropped to a
 * circle or replaced by the noplayer drawable.
 */
package zalvaro.ipl2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the sameAs, getPixel and alpha checks
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankingActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn();


    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The bitmap a visible row's image shows once the condition holds for it. */
    private static Bitmap shown(ListView list, int row, Predicate<Bitmap> condition) {
        // A one-element array lets the lambda hand back the last bitmap it saw, since a lambda
        // cannot assign to a local variable.
        Bitmap[] bitmap = new Bitmap[1];
        Screens.waitUntil(() -> {
            View child = list.getChildAt(row);
            ImageView view = child == null ? null : child.findViewById(R.id.ivRanking);
            bitmap[0] = view != null && view.getDrawable() instanceof BitmapDrawable
                    ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
            return bitmap[0] != null && condition.test(bitmap[0]);
        });
        return bitmap[0];
    }

    @Test
    public void opensOnTeamTestWithFlagsAndReloadsOnEachSpinnerChange() throws Exception {
        standIn.serve(new File("stubs/data"));
        RankingActivity screen = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvRanking);
        // The team list opens with four teams; the count is part of the wait so that a partly
        // loaded adapter is not accepted.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("1", text(list, 0, R.id.txtNumber));
        assertEquals("Summit Stags", text(list, 0, R.id.txtName));
        ImageView flag = list.getAdapter().getView(0, null, list).findViewById(R.id.ivRanking);
        // "sst_.jpg" names the asset flags/sst.png
        Bitmap sst = BitmapFactory.decodeStream(screen.getAssets().open("flags/sst.png"));
        // The flag is compared with the decoded asset pixel for pixel, not by drawable identity.
        assertTrue(((BitmapDrawable) flag.getDrawable()).getBitmap().sameAs(sst));

        // Each spinner change triggers a new load, so the test waits for the new first name before
        // checking anything else.
        screen.<Spinner>findViewById(R.id.spinRankingTeam).setSelection(1);
        Screens.waitUntil(() -> "O. Lindgren (SST)".equals(text(list, 0, R.id.txtName)));
        assertEquals(5, list.getAdapter().getCount());

        screen.<Spinner>findViewById(R.id.spinRankingMatch).setSelection(1);
        Screens.waitUntil(() -> "F. Novak (VVP)".equals(text(list, 0, R.id.txtName)));
    }

    @Test
    public void recordsNeedTheMarkerShortOnesAreSkippedAndPlayerPhotosAreCircledOrNoplayer() throws Exception {
        File data = folder.newFolder("data");
        new File(data, "ranking").mkdirs();
        new File(data, "players").mkdirs();
        // This single record lacks the success marker, so the default team view shows "no record
        // found".
        Files.write(new File(data, "ranking/teams_test.txt").toPath(), "1;Nowhere XI;nwx_.jpg".getBytes());
        Files.write(new File(data, "ranking/players_bat_test.txt").toPath(),
                "_success__1;A. Known;known.png|2;B. Short|3;C. Missing;missing.png".getBytes());
        // Only known.png is given a real image; missing.png is never written, so its row falls
        // back to noplayer.
        Files.copy(new File("stubs/data/players/novak_f.png").toPath(), new File(data, "players/known.png").toPath());
        standIn.serve(data);

        RankingActivity screen = Robolectric.buildActivity(RankingActivity.class).setup().get();
        TextView message = screen.findViewById(R.id.tvDisplayMessage);
        Screens.waitUntil(() -> message.isShown());
        assertEquals("no record found", message.getText().toString());

        screen.<Spinner>findViewById(R.id.spinRankingTeam).setSelection(1);
        ListView list = screen.findViewById(R.id.lvRanking);
        Screens.waitUntil(() -> list.isShown() && list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("3", text(list, 1, R.id.txtNumber));
        assertEquals("C. Missing", text(list, 1, R.id.txtName));

        Bitmap noplayer = BitmapFactory.decodeResource(screen.getResources(), R.drawable.noplayer);
        // Waits for row 0 to show something other than the noplayer placeholder, i.e. the
        // downloaded photo.
        Bitmap photo = shown(list, 0, b -> !b.sameAs(noplayer));
        assertEquals(photo.getWidth(), photo.getHeight());
        // A square bitmap with a transparent corner and an opaque centre shows the photo was
        // cropped to a circle.
        assertEquals(0, Color.alpha(photo.getPixel(0, 0)));
        assertEquals(255, Color.alpha(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)));
        shown(list, 1, b -> b.sameAs(noplayer));
    }
}
