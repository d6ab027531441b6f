package com.mobile.myeye.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lib.MsgContent;
import com.ui.dialog.UiHelper;

/**
 * Base of the lamp screens' fragments: a view click reaches onButtonClick with the view id; the
 * controller (T) talks to the device and calls back the hooks below.
 */
public abstract class BaseFragment<T> extends Fragment implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    protected View mRootView;
    protected T mController;

    @Override
    public void onClick(View v) {
        onButtonClick(v.getId());
    }

    public void onButtonClick(int buttonId) {
    }

    /** The controller's state was reset. */
    public void onClear() {
    }

    public void onItemSelected(int position) {
    }

    /** The controller has new data to show. */
    public void onDataRefresh() {
    }

    public void handleMsg(Message msg, MsgContent ex, boolean autoTip) {
        UiHelper.showError(msg.what, msg.arg1, ex == null ? null : ex.str, autoTip);
    }

    public void showWaiting() {
        UiHelper.showLoading();
    }

    public void dismissWaiting() {
        UiHelper.dismissLoading();
    }
}
