package com.mobile.myeye.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.BaseFragment;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

/**
 * Base of the app's SDK screens. It registers the screen with the SDK (getUserId) and with the
 * application's activity list, calls the create hook, then prepares the content view with
 * ViewUtils unless the subclass cleared baseFeatureEnabled in its hook. Clicks on views whose
 * listener is this activity reach onIndexChanged with the view id.
 */
public abstract class BaseActivity<P> extends FragmentActivity
        implements IFunSDKResult, ActivityCallback, View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    public int screenWidth;
    public int screenHeight;
    public float textDensity;
    public P mPresenter;
    public MyEyeApplication myApplication;
    /** Cleared by a subclass that prepares its own views: the base then skips ViewUtils. */
    protected boolean baseFeatureEnabled = true;
    /** Cleared by a subclass whose title bar has no right button: setTitleButton hides it. */
    protected boolean showRightButton = true;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        textDensity = metrics.scaledDensity;
        myApplication = (MyEyeApplication) getApplication();
        myApplication.addActivity(this);
        userId = FunSDK.RegUser(this);
        UiHelper.setActivity(this);

        onCreateActivity(savedInstanceState);

        if (baseFeatureEnabled) {
            ViewUtils.initViewGroup(findViewById(android.R.id.content));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiHelper.setActivity(this);
    }

    @Override
    protected void onStop() {
        UiHelper.dismissIfActivity(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        FunSDK.UnRegUser(userId);
        myApplication.removeActivity(getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        onIndexChanged(v.getId());
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /** The SDK id this screen's requests are answered to. */
    public int getUserId() {
        return userId;
    }

    /** The serial number of the device the grid opened. */
    public String getDevId() {
        return AppState.getInstance().currentDevId;
    }

    public void setTitleText(String text) {
        View title = findViewById(R.id.title_name);
        if (title instanceof TextView) {
            ((TextView) title).setText(text);
        }
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    /**
     * Shows the left title button (title_btn1) with the back icon (0, 2, 3 white, 1 dark grey) or
     * the given drawable; its click reaches onIndexChanged(R.id.title_btn1).
     */
    public void setTitleButton(boolean show, int icon) {
        View button = findViewById(R.id.title_btn1);
        if (button instanceof ImageButton) {
            button.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (show) {
                ((ImageButton) button).setImageResource(icon == 1 ? R.drawable.back_dark_gray_sel
                        : icon == 0 || icon == 2 || icon == 3 ? R.drawable.back_white_sel : icon);
                button.setOnClickListener(this);
            }
        }
        if (!showRightButton) {
            setViewVisibility(R.id.title_btn5, View.INVISIBLE);
        }
    }

    /** The right title button (title_btn5) with the drawable; hidden keeps its space. */
    public void setRightButton(boolean show, int icon) {
        View button = findViewById(R.id.title_btn5);
        if (button instanceof ImageButton) {
            button.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (show) {
                ((ImageButton) button).setImageResource(icon);
                button.setOnClickListener(this);
            }
        }
    }

    /** The right title text (txtTitleRight), such as "Done"; its click reaches onIndexChanged. */
    public void setRightButtonText(String text) {
        View view = findViewById(R.id.txtTitleRight);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }
    }

    public void setTextById(int id, String text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The drawable with its bounds set to its own size, for setCompoundDrawables. */
    public Drawable getBoundedDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public void showWaitDialog() {
        UiHelper.showLoading();
    }

    public void dismissWaitDialog() {
        UiHelper.dismissLoading();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the SDK error of a failed reply. */
    public void handleMsg(Message msg, MsgContent ex, boolean autoTip) {
        UiHelper.showError(msg.what, msg.arg1, ex == null ? null : ex.str, autoTip);
    }

    /** Hides the fragment when it is visible; true when it did (the back press is used up). */
    public boolean tryHideFragment(BaseFragment fragment) {
        return fragment != null && fragment.isVisible() && fragment.hideIfVisible();
    }

    /** Fills spinner id with the labels; label i stands for values[i]. */
    public void initSpinner(int id, String[] labels, int[] values) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(id)).setAdapter(adapter);
    }

    /** Opens the screen, which works on AppState's current device. */
    public void openPage(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** A screen with several player windows is told their new count. */
    public void onWindowCountChanged(int windowCount) {
    }

    /** Seek-bar callbacks; a screen that listens to its seek bar passes them up here. */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
