/*
 * Follows a ViewPager through its page-change listener, storing the selected index and redrawing.
 * The page count is read from the adapter on every measure and draw, so the dots reflect adapter
 * changes only when a layout or redraw occurs. Measuring and drawing share one geometry: a 4 dp
 * radius, centres three radii apart, and room for the stroke on each side.
 */
package zalvaro.ipl2013.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Draws one dot per page of a ViewPager, centred: the current page in the fill colour, the
 * others in the page colour, each ringed with a stroke when the stroke width is above 0.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at 4 dp when constructed; no setter changes it.
     */
    private final float mRadius;
    /**
     * Kept apart from the stroke paint's own width, because a width of 0 or less is stored here
     * but never pushed to the paint.
     */
    private float mStrokeWidth;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mStrokeWidth = density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(0xFFDDDDDD);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xFF555555);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(0xFF999999);
        mPaintStroke.setStrokeWidth(mStrokeWidth);
    }

    public void setFillColor(int color) {
        mPaintFill.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        mPaintPage.setColor(color);
        invalidate();
    }

    /**
     * A width of 0 or less draws no ring.
     */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
        if (width > 0) {
            mPaintStroke.setStrokeWidth(width);
        }
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks from the previous pager so it stops updating this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            // Picks up the current page immediately, since onPageSelected fires only on later
            // changes.
            mCurrentPage = viewPager.getCurrentItem();
        }
        // The dot count may have changed, so the view is measured again.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // No pager or no adapter gives 0 pages. That measures to just padding plus stroke and
        // draws nothing.
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float ring = Math.max(mStrokeWidth, 0);
        // Width is the diameter of each dot, one radius of gap between neighbours, and the stroke
        // on both ends. For example, 3 pages at density 2 (radius 8, stroke 2) gives 48 + 16 + 4 =
        // 68 px plus padding.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * mRadius + Math.max(count - 1, 0) * mRadius + 2 * ring);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2 * ring);
        // resolveSize keeps an exact or at-most size from the parent; an unbounded spec takes the
        // computed size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float spacing = 3 * mRadius;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the row by putting half of the leftover width before the first centre. For
        // example, 68 px wide with 3 pages and spacing 24 gives (68 - 48) / 2 = 10, so the centres
        // fall at 10, 34 and 58.
        float startX = getPaddingLeft() + (contentWidth - (count - 1) * spacing) / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // Clamps the stored page into range, because the adapter count may shrink after the last
        // selection.
        int current = Math.min(Math.max(mCurrentPage, 0), count - 1);
        for (int i = 0; i < count; i++) {
            float cx = startX + i * spacing;
            canvas.drawCircle(cx, cy, mRadius, i == current ? mPaintFill : mPaintPage);
            if (mStrokeWidth > 0) {
                // The ring is drawn over the filled dot, with half its width lying outside the
                // dot's edge.
                canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and setCurrentItem both arrive here and move the highlighted dot.
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
