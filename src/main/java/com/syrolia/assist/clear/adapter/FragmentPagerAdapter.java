/*
 * Supplies pages to a ViewPager by creating each page's fragment reflectively from a class array.
 * It optionally attaches the argument bundle found at the same index. Page count follows the
 * length of the class array. It also carries one integer index that callers store and read back
 * through `saveCurrentIndex` and `getSaveCurrentIndex`.
 */
package com.syrolia.assist.clear.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts at 0 and changes only through `saveCurrentIndex`; it lives only in this object's
     * memory.
     */
    private int currentIndex;
    /**
     * Order defines page order. Each entry is instantiated via `newInstance`, which calls its
     * no-argument constructor.
     */
    private Class<?>[] fragmentClasses;

    private Bundle[] fragmentArgs;

    public FragmentPagerAdapter(FragmentManager fm, Class<?>[] fragmentClasses) {
        super(fm);
        this.fragmentClasses = fragmentClasses;
    }

    public FragmentPagerAdapter(FragmentManager fm, Class<?>[] fragmentClasses, Bundle[] fragmentArgs) {
        super(fm);
        this.fragmentClasses = fragmentClasses;
        this.fragmentArgs = fragmentArgs;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);

    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        try {
            result = (Fragment) this.fragmentClasses[position].newInstance();
            // Arguments are optional per page. For example, with three classes and two bundles,
            // pages 0 and 1 get arguments and page 2 gets none.
            if (this.fragmentArgs != null && position < this.fragmentArgs.length) {
                result.setArguments(this.fragmentArgs[position]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public int getCount() {
        // A null class array yields zero pages instead of an exception.
        return fragmentClasses == null ? 0 : fragmentClasses.length;
    }

    // Intentionally keeps pages alive instead of removing them
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }


    public void saveCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getSaveCurrentIndex() {
        return currentIndex;
    }


}
