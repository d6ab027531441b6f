package com.mobile.myeye;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run in the host (robolectric.properties): Robolectric's shadow puts
 * every tab indicator over the content instead of into the TabWidget and never selects the first
 * tab, so the tab bar could be neither seen nor tapped.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Android's own TabSpec, which the real TabHost reads. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
