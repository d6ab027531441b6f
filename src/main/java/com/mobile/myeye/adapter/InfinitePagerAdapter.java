/*
 * Presents an effectively endless ViewPager whose pages come from a ViewProvider. The provider
 * receives an offset from the middle position instead of the raw index. Each page object is the
 * view itself, added on instantiate and removed on destroy.
 */
package com.mobile.myeye.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.mobile.myeye.listener.ViewProvider;

public class InfinitePagerAdapter extends android.support.v4.view.PagerAdapter {
    private ViewProvider deviceProvider;

    public InfinitePagerAdapter(ViewProvider deviceProvider) {
        this.deviceProvider = deviceProvider;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // pages are centered on 1073741823 so the pager can scroll either way
        View view = deviceProvider.getView(position - 1073741823);
        System.out.println("ItemInstantiate-->1073741823,"+position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        System.out.println("Itemdestroy-->1073741823,"+position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page from the provider.
        return -1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // 1073741823 equals Integer.MAX_VALUE / 2, the middle of this count.
        return Integer.MAX_VALUE;
    }
}
