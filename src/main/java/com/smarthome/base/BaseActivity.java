/*
 * Base activity for screens that pair with an ActivityPresenter. onCreate inflates the layout
 * given by the subclass, registers the activity with UiHelper and with the application's activity
 * list, and onDestroy undoes the list entry and tears down the presenter. The waiting dialog,
 * errors and toasts all go through UiHelper, which onResume points back at this activity and
 * onStop dismisses. It also sets up the title bar buttons and starts fragment transactions that
 * use the push-right animations.
 */
package com.smarthome.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.MsgContent;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.utils.TitleBarUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

public abstract class BaseActivity<T extends ActivityPresenter> extends android.support.v4.app.FragmentActivity
		implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set first, because initViewGroup below walks the content view that
		// this call fills.
		setContentView(getLayoutResId());
		// Makes UiHelper use this activity for its dialogs from the moment it is created.
		UiHelper.setActivity(this);

		ViewUtils.initViewGroup((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content));
		MyEyeApplication.getInstance().addActivity(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so that the push-right pair replaces the default exit animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers again on each resume, so when a user returns to this screen the dialogs attach
		// to it and not to the activity that was in front before.
		UiHelper.setActivity(this);
	}

	@Override
	protected void onStop() {
		// UiHelper closes its dialog only if it belongs to this activity, so a dialog already
		// showing on the next screen is left open.
		UiHelper.dismissIfActivity(this);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the presenter drop its activity reference, so it will not call into this destroyed
		// activity.
		if(presenter != null){
			presenter.onDestroy();
		}
		// The activity is removed by its simple class name, which was also the key used when it
		// was added in onCreate.
		MyEyeApplication.getInstance().removeActivity(getClass().getSimpleName());
	}

	public void showMessageAndDismiss(String text){
		UiHelper.setDialogMessage(text);
		UiHelper.showLoading();
	}
	/**
	 * Reads ex.str without a null check, so ex must not be null when this is called.
	 */
	public void handleMsg(Message msg,MsgContent ex,boolean autoTip){
		UiHelper.showError(msg.what, msg.arg1, ex.str, autoTip);
	}

	public void showWaiting(){
		UiHelper.showLoading();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToastFor(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	public void dismissWaiting(){
		UiHelper.dismissLoading();
	}


	protected void setTitleText(CharSequence text){
		TextView tv = (TextView) findViewById(R.id.title_name);
		tv.setText(text);
	}
	
	protected void showBackButton(boolean visibility) {
		// Icon code 0 selects the white back arrow.
		setTitleButton(visibility, 0);		
	}
	
	/**
	 * Codes 0, 2 and 3 use the white back arrow and 1 the dark gray one, and each of these also
	 * calls TitleBarUtils with the code. Any other value is used directly as a drawable resource
	 * id. When isShowButton is false, nothing changes, so the button is never hidden here.
	 */
	protected void setTitleButton(boolean isShowButton, int iconId){		
		if (isShowButton) {
		    switch (iconId) {
                case 0:
                    ((ImageButton) findViewById(R.id.title_btn1)).setImageResource(R.drawable.back_white_sel);
                    TitleBarUtils.setTitleBarButton(this, iconId);
                    break;
                case 1:
                    ((ImageButton) findViewById(R.id.title_btn1)).setImageResource(R.drawable.back_dark_gray_sel);
                    TitleBarUtils.setTitleBarButton(this, iconId);
                    break;
                case 2:
                    ((ImageButton) findViewById(R.id.title_btn1)).setImageResource(R.drawable.back_white_sel);
                    TitleBarUtils.setTitleBarButton(this, iconId);
                    break;
                case 3:
                    ((ImageButton) findViewById(R.id.title_btn1)).setImageResource(R.drawable.back_white_sel);
                    TitleBarUtils.setTitleBarButton(this, iconId);
                    break;
                // For example, passing R.drawable.x lands here and sets that image, without
                // calling TitleBarUtils.
                default:
                    ((ImageButton) findViewById(R.id.title_btn1)).setImageResource(iconId);
                    break;
            }
			((ImageButton)findViewById(R.id.title_btn1)).setOnClickListener(this);
		}
	}
	
	protected void setRightButton(boolean isShowButton, int drawable){
		if(isShowButton){			
			((ImageButton)findViewById(R.id.title_btn5)).setVisibility(View.VISIBLE);
			((ImageButton)findViewById(R.id.title_btn5)).setImageResource(drawable);
			((ImageButton)findViewById(R.id.title_btn5)).setOnClickListener(this);
		}
		else{		    		    
			((ImageButton)findViewById(R.id.title_btn5)).setVisibility(View.INVISIBLE);		    
		}
	}
	
	protected abstract int getLayoutResId();

    /**
     * The two-argument setCustomAnimations sets only the enter and exit animations, so popping the
     * back stack runs without animation; BaseFragment's version sets all four.
     */
    protected FragmentTransaction beginAnimatedTransaction() {

		/*
		 * enter 是当Fragment 被展示出来时使用的Animator exit 是当Fragment
		 * 被移除时使用的Animator popEnter 是当使用返回键将当前Fragment 移除而显示之前的Fragment 时的Animator
		 * popExit 是当使用返回键将当前Fragment 移除而显示之前的Fragment 时的 Animator
		 */

        return getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
    }
	
	/**
	 * Assigned by the subclass; onDestroy calls its onDestroy if it is set.
	 */
	protected T presenter;
}
