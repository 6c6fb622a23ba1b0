package player.settings.bitrate;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Page order is the order of addFragment calls. Titles are matched to pages by index, so each
 * fragment must be added together with its title.
 */
public class SettingsPagerAdapter extends PagerAdapter {

    public final FragmentManager fragmentManager;
    public FragmentTransaction currentTransaction = null;

    public Fragment currentFragment = null;

    public List<Fragment> fragments;
    public List<String> titles;

    public SettingsPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // releases the fragment of a page in the pending transaction
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.detach(f);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Repeated calls for the same page are skipped. Otherwise the old current fragment is
        // passed false through setMenuVisibility and setUserVisibleHint, and the new one true, before it becomes current.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag. Without an id, tags from different
        // pagers could not be told apart.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    // commits the pending transaction right away
    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitNowAllowingStateLoss();
            // Cleared so the next instantiateItem opens a new transaction.
            currentTransaction = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // All pages instantiated before the next finishUpdate share one transaction, committed
        // there in one go.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // The item id is just the position, so tags follow page order. Reordering fragments would
        // map an existing tag to a different page.
        final long itemId = position;

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        // A fragment already registered under this tag is reused rather than added a second time.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = fragments.get(position);
            currentTransaction.add(container.getId(),
                    fragment, makeFragmentName(container.getId(), itemId));
        }
        // Every page other than the current one starts with false for setMenuVisibility and setUserVisibleHint, which matches what
        // setPrimaryItem gives pages that are not current.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    // whether the page view belongs to the fragment
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * For example, container id 100 and position 2 give "android:switcher:100:2".
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    // page count
    @Override
    public int getCount() {
        return fragments.size();
    }

    // page title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // no state is saved
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Nothing is restored, which matches saveState() saving nothing.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
