/*
 * Hooks a fragment implements for building its view, reacting to an index change and refreshing
 * its content.
 */
package com.mobile.myeye.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface FragmentCallback {

    View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onIndexChanged(int index);

    void onRefresh();
}
