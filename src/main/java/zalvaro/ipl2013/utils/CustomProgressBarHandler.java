/*
 * A bare spinner dialog. The constructor strips the title, makes the window background transparent
 * so only the ProgressBar shows, and blocks back-press and outside taps, so it closes only when
 * code dismisses it.
 */
package zalvaro.ipl2013.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A non-cancellable dialog holding only a spinning ProgressBar, shown while a request runs.
 * Common.hideProgressDialog closes it, Common.progressTimeout closes it after a delay.
 */
public class CustomProgressBarHandler extends Dialog {

    public CustomProgressBarHandler(Context context) {
        super(context);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
