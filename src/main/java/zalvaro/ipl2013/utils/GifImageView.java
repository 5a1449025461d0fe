/*
 * Animates a decoded Movie on a software layer. setGifImageResource loads the frames, and onDraw
 * picks the frame from the time elapsed since the first draw and redraws continuously. Attaching
 * to a window schedules the self-removal, and detaching cancels it.
 */
package zalvaro.ipl2013.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;

/**
 * Plays a GIF resource scaled to fit and centred, then removes itself from its parent after
 * DISPLAY_MILLIS, because the score screens add it and never take it away.
 */
public class GifImageView extends View {

    private static final long DISPLAY_MILLIS = 3000;

    private Movie movie;
    /**
     * Uptime of the first drawn frame. A value of 0 means not yet started, and each new resource
     * resets it so playback begins again at frame one.
     */
    private long movieStart;

    private final Runnable removeSelf = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(GifImageView.this);
            }
        }
    };

    public GifImageView(Context context) {
        super(context);
        // Movie draws only on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Decodes the GIF; if it cannot be decoded only the background is shown until the view goes.
     */
    public void setGifImageResource(int resId) {
        try {
            InputStream is = getResources().openRawResource(resId);
            movie = Movie.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            movie = null;
        }
        // Reset so the next onDraw starts the animation from its first frame.
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(removeSelf, DISPLAY_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending removal so a detached view never runs it later; a reattach schedules
        // a fresh one.
        removeCallbacks(removeSelf);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A GIF that reports no duration, such as a single frame, uses 1000 ms so the modulo below
        // never divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Loops playback: 2500 ms after the start, a 1000 ms GIF shows frame time 500.
        movie.setTime((int) ((now - movieStart) % duration));

        // Uniform scale that fits both sides. A 100x50 GIF in a 300x300 view gets min(3, 6) = 3,
        // so it is drawn 300x150 and shifted down 75 px to centre it.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Requests the next frame at once, so the animation keeps running for as long as the view
        // is attached.
        invalidate();
    }
}
