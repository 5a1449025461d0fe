/*
 * Runs the app by hand rather than as part of the tests. It serves stubs/data unless the port is
 * already bound, opens MainActivity, and prints each screen's visible text tree. Each -Dtap entry
 * is looked up by id name on the current screen and clicked, then the screen is given time to
 * settle. If that started an activity with a component, that activity is built and becomes the
 * current screen, so later taps act on it.
 */
package zalvaro.ipl2013;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.BindException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not part of the test run): MainActivity under Robolectric, the app's host here, with
 * the stand-in server on the example data (unless one already runs), printing what each screen
 * shows. -Dtap=id,id[row],... taps views by id name, or a list's row, following each new screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = null;
        try {
            // If the bind fails, server stays null: the running server is used and is not stopped
            // at the end.
            server = Screens.serve(new File("stubs/data"));
        } catch (BindException alreadyRunning) {
            // the README's server is up
        }
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(screen);
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // For "lvSchedule[4]", name is "lvSchedule".
            String name = tap.replaceAll("\\[.*", "");
            View view = screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
            // Removing everything up to "[" and the "]" leaves "4". A tap without brackets gets
            // row -1, which only a plain view click ignores.
            int row = tap.contains("[") ? Integer.parseInt(tap.replaceAll(".*\\[|\\]", "")) : -1;
            System.out.println("\n> tap " + tap);
            // List rows are clicked through the list itself. A RecyclerView row is clicked on its
            // first view that has a click listener.
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
            } else if (view instanceof RecyclerView) {
                clickable(((RecyclerView) view).findViewHolderForAdapterPosition(row).itemView).performClick();
            } else {
                view.performClick();
            }
            settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent without a component is only printed, and the current screen stays.
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } else if (next != null) {
                System.out.println("started " + next);
            }
            show(screen);
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** The row itself, or the first view inside it that listens for clicks (a card). */
    private static View clickable(View view) {
        // The search is depth-first: it returns the first descendant with a click listener, or the
        // row itself if there is none.
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    private static void settle() {
        // Thirty rounds give 3 s of looper time and about 1.5 s of real time for background work.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void show(Activity screen) {
        settle();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog]");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        // Only app resource ids, whose top byte is 0x7f, get a name. Framework ids and views with
        // no id print none.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Indentation grows by one space only beneath views that have a name.
            System.out.println(indent + ((TextView) view).getText() + (id.isEmpty() ? "" : "   #" + id));
        } else if (view instanceof Spinner) {
            System.out.println(indent + "[" + ((Spinner) view).getSelectedItem() + " v]   #" + id);
        }
        // A spinner's children are not walked, because its selected item has already been printed.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() ? "" : " "));
            }
        }
    }
}
