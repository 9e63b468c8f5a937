/*
 * Builds a row of text tabs inside a horizontal scroll view, one tab for each page of a
 * ViewPager's adapter, and keeps that row in step with the pager. setViewPager fills the row and
 * installs the listeners. A tab tap moves the pager, and each page change the pager reports calls
 * selectTab, which recolours every tab and scrolls the chosen one into view. Both paths rely on a
 * tab's index in the strip being equal to its page position.
 */
package com.taldetra.bridaltips.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetra.bridaltips.R;

/**
 * A strip of tabs over a ViewPager, one a page, titled by the adapter's page titles. Tapping a tab
 * shows its page; the tab of the page shown is marked and scrolled into view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child. selectTab casts each of its children to TextView, so nothing
     * else may be added to it.
     */
    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Clearing the strip first makes a second call rebuild the row instead of appending to it.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Twelve density-independent pixels converted to pixels, for example 24 at density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager then reports onPageSelected, which marks this tab.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The page already showing gets no onPageSelected call, so its tab is marked here.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(i == position ? getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        }
        // This is null for a position outside the row, such as any position when the adapter is
        // empty, and then the scroll is skipped.
        View selected = mTabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }
}
