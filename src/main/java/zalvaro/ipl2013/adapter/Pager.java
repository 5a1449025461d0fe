/*
 * Supplies the match-list tabs to a ViewPager: position 0 is LiveFragment, 1 is RecentFragment and
 * 2 is UpcomingFragment, each created fresh by getItem. The page count is the tabCount given by
 * the caller, and getItem returns null for any position past 2, so tabCount should be 3 at most.
 * getItemPosition answers POSITION_NONE, so after notifyDataSetChanged the pager discards every
 * current page and asks getItem for new fragments.
 */
package zalvaro.ipl2013.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import zalvaro.ipl2013.fragment.LiveFragment;
import zalvaro.ipl2013.fragment.RecentFragment;
import zalvaro.ipl2013.fragment.UpcomingFragment;

public class Pager extends FragmentStatePagerAdapter {

    int tabCount;
    ArrayList<Class> mFragmentList = new ArrayList<>();
    FragmentManager mFragmentManager;

    //Constructor to the class
    public Pager(FragmentManager fm, int tabCount) {

        // FragmentStatePagerAdapter calls getItem only when it needs a fragment for a page, and it
        // saves the state of pages that leave the window.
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
        // Sizes the pager; positions from 0 to tabCount - 1 are requested from getItem.
        return tabCount;
    }

    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }
}
