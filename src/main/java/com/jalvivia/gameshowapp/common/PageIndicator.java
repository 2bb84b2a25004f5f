package com.jalvivia.gameshowapp.common;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener so it can follow scrolling on the ViewPager it is bound to.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    /**
     * initialPosition is the page selected when binding.
     */
    public void setViewPager(ViewPager view, int initialPosition);

    public void notifyDataSetChanged();

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    /**
     * Set the current page of both the ViewPager and indicator.
     */
    public void setCurrentItem(int item);

}
