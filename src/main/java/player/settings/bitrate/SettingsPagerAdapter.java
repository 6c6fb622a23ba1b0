package player.settings.bitrate;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import e.m.a.j_2;
import e.m.a.k_2;
import e.m.a.r;

import java.util.ArrayList;
import java.util.List;

/**
 * Page order is the order of addFragment calls. Titles are matched to pages by index, so each
 * fragment must be added together with its title.
 */
public class SettingsPagerAdapter extends e.b0.a.a {

    public final j_2 fragmentManager;
    public r currentTransaction = null;

    public Fragment currentFragment = null;

    public List<Fragment> fragments;
    public List<String> titles;

    public SettingsPagerAdapter(j_2 fm) {
        fragmentManager = fm;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // releases the fragment of a page through its own manager
    @Override
    public void a(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        r transaction = f.r.a();
        transaction.b(f);
        transaction.b();
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Repeated calls for the same page are skipped. Otherwise the old current fragment is
        // passed false through d and e, and the new one true, before it becomes current.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.d(false);
                currentFragment.e(false);
            }
            fragment.d(true);
            fragment.e(true);
            currentFragment = fragment;
        }
    }

    @Override
    public void b(ViewGroup container) {
        // The container id is part of every fragment tag. Without an id, tags from different
        // pagers could not be told apart.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    // commits the pending transaction right away
    @Override
    public void a(ViewGroup container) {
        if (currentTransaction != null) {
            e.m.a.a record = (e.m.a.a) currentTransaction;
            if (record.i) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            record.j = false;
            k_2 manager = record.a_4;
            if (manager.p_2 != null && !manager.w_2) {
                manager.c(true);
                if (record.a(manager.y, manager.z)) {
                    manager.d_4 = true;
                    try {
                        manager.c(manager.y, manager.z);
                    } finally {
                        manager.i();
                    }
                }
                manager.r();
                manager.g();
            }
            // Cleared so the next a(container, position) opens a new transaction.
            currentTransaction = null;
        }
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // All pages instantiated before the next a(ViewGroup) share one transaction, committed
        // there in one go.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.a();
        }
        // The item id is just the position, so tags follow page order. Reordering fragments would
        // map an existing tag to a different page.
        final long itemId = position;

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        // A fragment already registered under this tag is reused rather than added a second time.
        Fragment fragment = fragmentManager.a(name);
        if (fragment != null) {
            currentTransaction.a(fragment);
        } else {
            fragment = fragments.get(position);
            ((e.m.a.a) currentTransaction).a(container.getId(),
                    fragment, makeFragmentName(container.getId(), itemId), 1);
        }
        // Every page other than the current one starts with false for d and e, which matches what
        // b gives pages that are not current.
        if (fragment != currentFragment) {
            fragment.d(false);
            fragment.e(false);
        }

        return fragment;
    }

    // whether the page view belongs to the fragment
    @Override
    public boolean a(View view, Object object) {
        return ((Fragment) object).G == view;
    }

    /**
     * For example, container id 100 and position 2 give "android:switcher:100:2".
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    // page count
    @Override
    public int a() {
        return fragments.size();
    }

    // page title
    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }

    // no state is saved
    @Override
    public Parcelable e() {
        return null;
    }

    /**
     * Nothing is restored, which matches e() saving nothing.
     */
    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }
}
