/*
 * Makes a ViewPager wrap around by watching its scroll-state changes. The item shown when each
 * drag starts is remembered. When a drag goes straight from DRAGGING to IDLE and is still on that
 * item, the pager is moved without animation to the other end.
 */
package zalvaro.ipl2013.widgets;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Makes a ViewPager wrap around: a drag past the last page continues at the first one, a drag
 * before the first page continues at the last one.
 * A drag that ends (DRAGGING -> IDLE, no settling) on the page it started from could not move,
 * so it was an over-scroll at an end. The current item is read from the pager rather than
 * tracked, so several handlers added to the same pager do not undo each other's jump.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

    private final ViewPager mViewPager;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Item shown when the current drag began. It is seeded from the pager so that even the first
     * drag has a start item to compare against.
     */
    private int mDragStartItem;

    public CircularViewPagerHandler(ViewPager viewPager) {
        mViewPager = viewPager;
        mDragStartItem = viewPager.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Read again at every drag start, because the pager may have been moved by other code
            // since the last drag.
            mDragStartItem = mViewPager.getCurrentItem();
        } else if (state == ViewPager.SCROLL_STATE_IDLE && mScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            wrapIfAtEnd();
        }
        // Saved only after the checks above, so the IDLE branch still sees the state from before
        // this change. A drag that goes DRAGGING, SETTLING, IDLE therefore never wraps.
        mScrollState = state;
    }

    private void wrapIfAtEnd() {
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int current = mViewPager.getCurrentItem();
        // With fewer than two pages there is nothing to wrap to, and a changed item means the drag
        // really turned a page. Example with five pages: a drag that starts and ends on item 4
        // jumps to item 0.
        if (count < 2 || current != mDragStartItem) {
            return;
        }
        if (current == count - 1) {
            mViewPager.setCurrentItem(0, false);
        } else if (current == 0) {
            mViewPager.setCurrentItem(count - 1, false);
        }
    }
}
