/*
 * Stand-in for the support library's PagerAdapter (not served here): the framework's own
 * com.android.internal.widget.PagerAdapter.
 */
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
