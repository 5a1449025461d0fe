/*
 * Hands a ViewPager one fragment per tab: LiveFragment at position 0, RecentFragment at 1 and
 * UpcomingFragment at 2, with a new instance built on each getItem call. The number of pages is
 * the tabCount passed in, and positions beyond 2 yield null, so callers should keep tabCount
 * within 3. Because getItemPosition reports POSITION_NONE, notifying a data change makes the pager
 * rebuild all of its pages.
 */
package zalvaro.ipl2013.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import zalvaro.ipl2013.fragment.LiveFragment;
import zalvaro.ipl2013.fragment.RecentFragment;
import zalvaro.ipl2013.fragment.UpcomingFragment;

public class PagerN extends FragmentStatePagerAdapter {

    int tabCount;

    FragmentManager mFragmentManager;
    ArrayList<Class> mFragmentList = new ArrayList<>();

    //Constructor to the class
    public PagerN(FragmentManager fm, int tabCount) {

        // The base adapter asks getItem only for pages it has no fragment for and saves the state
        // of pages it lets go.
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
        mFragmentManager = fm;

        mFragmentList.add(LiveFragment.class);
        mFragmentList.add(RecentFragment.class);
        mFragmentList.add(UpcomingFragment.class);
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {

        //Returning the current tabs
        switch (position) {
            case 0:
                LiveFragment tab1 = new LiveFragment();

                return tab1;
            case 1:
                RecentFragment tab2 = new RecentFragment();

                return tab2;
            case 2:
                UpcomingFragment tab3 = new UpcomingFragment();

                return tab3;
            default:
                return null;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        // Positions from 0 to tabCount - 1 are what the pager will ask getItem for.
        return tabCount;
    }

    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }
}
