/*
 * Base for pager adapters: subclasses supply the page count, create and destroy page objects, and
 * tell whether a view belongs to a page object. The optional hooks do nothing by default and
 * getPageTitle returns null. For change notification it holds a DataSetObservable plus one
 * separate DataSetObserver field.
 */
package viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public DataSetObserver observer;
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object obj);

    /**
     * The returned object is the page's key: isViewFromObject later matches views against it, and
     * destroyItem receives it.
     */
    public abstract Object instantiateItem(ViewGroup viewGroup, int position);

    public abstract void destroyItem(ViewGroup viewGroup, Object obj);

    public void setPrimaryItem(Object obj) {
    }

    public void finishUpdate(ViewGroup viewGroup) {
    }

    public void onDataSetChanged() {
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
