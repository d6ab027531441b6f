package com.mobile.myeye.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import com.xm.xmsmarthome.vota.R;

/**
 * A screen that shows a web page in a pull-to-refresh layout. The subclass sets its layout (with
 * R.id.webView inside R.id.refreshLayout) and then calls super.onCreateActivity, which finds them.
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected WebView webView;
    protected SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
    }

    /** The page is loading: the refresh spinner turns. */
    public void showLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
