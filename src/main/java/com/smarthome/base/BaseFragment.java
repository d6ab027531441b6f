/*
 * Base fragment for screens that pair with a FragmentPresenter. onCreateView gets the root view
 * from the subclass's onCreateView2, prepares it and makes it absorb touches, and resume and stop
 * point the UiHelper dialogs at the host activity and dismiss them again. onResume and onDestroy
 * forward to the presenter. Clicks on image views tagged with an ImageToggle flip the toggle, and
 * every click passes its view id to onIndexChanged. It also shows and hides fragments through
 * animated transactions on the host's fragment manager.
 */
package com.smarthome.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.base.FragmentCallback;
import com.mobile.myeye.utils.TitleBarUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.mobile.myeye.widget.ImageToggle;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

/**
 * 这个类用来提供一些pre-implement
 */
public abstract class BaseFragment<T extends FragmentPresenter> extends android.support.v4.app.Fragment
		implements View.OnClickListener, IFunSDKResult, FragmentCallback {
	/**
	 * 当前类的TAG
	 */
	protected static String TAG;
	/**
	 * 当前ROOT 视图
	 */
	protected View rootView;
	/**
	 * 当前的Activity
	 */
	protected Activity activity;

	/**
	 * Passed to FunSDK.UnRegUser in onDestroy; its starting value is -1.
	 */
	private int regUserId  = -1;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		// TAG is static, so it holds the simple class name of whichever fragment attached most
		// recently.
		TAG = getClass().getSimpleName();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = onCreateView2(inflater, container, savedInstanceState);
		// Each new view makes the shared dialog cancelable again, undoing any showMessage call
		// made with cancelable false.
		UiHelper.setDialogCancelable(true);
		ViewUtils.initViewGroup((ViewGroup)rootView);

		// Returning true takes every touch that reaches the root, so it never passes through to a
		// fragment or view lying beneath this one.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		
		return rootView;
	}

	protected void finish() {
		// This does nothing when getActivity() returns null.
		if(getActivity() != null){
			getActivity().finish();
		}
	}

	public void showToast2(String text) {
		if(getActivity() != null){
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToastFor2(String text, int duration) {
		if(getActivity() != null){
			Toast.makeText(getActivity(), text, duration).show();
		}

	}

	/**
	 * Reads ex.str without a null check, so ex must not be null.
	 */
	public void handleMsg(Message msg,MsgContent ex,boolean autoTip){
		UiHelper.showError(msg.what, msg.arg1, ex.str, autoTip);
	}

	public void showWaiting(){
		UiHelper.showLoading();
	}

	public void showMessageAndDismiss(String text){
		UiHelper.setDialogMessage(text);
		UiHelper.showLoading();
	}

	public void showMessage(String text, boolean cancelable) {
		UiHelper.setDialogMessage(text);
		UiHelper.setDialogCancelable(cancelable);
		UiHelper.showLoading();
	}


	public void dismissWaiting(){
		UiHelper.dismissLoading();
	}

	protected void setTitleText(CharSequence text){
		TextView tv = (TextView) rootView.findViewById(R.id.title_name);
		tv.setText(text);
	}
	protected void setViewTitle(View view, CharSequence text){
		TextView tv = (TextView) view.findViewById(R.id.title_name);
		tv.setText(text);
	}

	@Override
	public void onResume() {
		// Points UiHelper at the host first, so a dialog the presenter's onResume opens appears on
		// this screen.
		UiHelper.setActivity(getActivity());
		if(presenter != null){
			presenter.onResume();
		}
		super.onResume();
	}
	@Override
	public void onStop() {
		// The dialog is closed only when it belongs to the host activity.
		UiHelper.dismissIfActivity(getActivity());
		super.onStop();
	}
	@Override
	public void onDestroy() {
		// Unregistration comes before the presenter is destroyed; super.onDestroy runs last.
		FunSDK.UnRegUser(regUserId);
		if(presenter != null){
			presenter.onDestroy();
		}
		super.onDestroy();
	}
	@Override
	public void onStart() {
		
		super.onStart();
	}
	@Override
	public void onPause() {
		
		super.onPause();
	}

	@Override
	public void onClick(View v) {

		// The toggle is flipped before onIndexChanged runs, so the handler sees the new state.
		if (v instanceof ImageView){
			Object tag = v.getTag();
			if(tag != null && (tag instanceof ImageToggle)){
				((ImageToggle)tag).toggle((ImageView)v);
			}
		}
		
		onIndexChanged(v.getId());
	}

	protected void setTitleButton(boolean isShowButton, int drawable){
		// Code 0 uses the white back arrow and calls the TitleBarUtils variant that takes
		// rootView. Code 1 uses the dark gray arrow and code 2 the white one, both through
		// setTitleBarButton. Any other value is treated as a drawable resource id. When
		// isShowButton is false, nothing changes.
		if(isShowButton){
			switch (drawable) {
				case 0:
					((ImageButton)rootView.findViewById(R.id.title_btn1)).setImageResource(R.drawable.back_white_sel);
					TitleBarUtils.setTitleBarButtonWithView(getActivity(), rootView, drawable);
					break;
				case 1:
					((ImageButton)rootView.findViewById(R.id.title_btn1)).setImageResource(R.drawable.back_dark_gray_sel);
					TitleBarUtils.setTitleBarButton(getActivity(), drawable);
					break;
				case 2:
					((ImageButton)rootView.findViewById(R.id.title_btn1)).setImageResource(R.drawable.back_white_sel);
					TitleBarUtils.setTitleBarButton(getActivity(), drawable);
					break;
				default:
					((ImageButton)rootView.findViewById(R.id.title_btn1)).setImageResource(drawable);
					break;
			}
			((ImageButton)rootView.findViewById(R.id.title_btn1)).setOnClickListener(this);
		}
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent ex) {
		return 0;
	}

	/** The activity hosting this fragment; null once it is detached. */
	public android.support.v4.app.FragmentActivity getHostActivity() {
		return getActivity();
	}

	public android.support.v4.app.FragmentManager getSupportFragmentManager() {
		// Throws NullPointerException when getActivity() is null, so call it only while the
		// fragment is attached.
		return getActivity().getSupportFragmentManager();
	}

    /**
     * Unlike the activity version, this passes four animations, so popping the back stack also
     * animates; it needs an attached activity.
     */
    public FragmentTransaction beginAnimatedTransaction() {

		/*
		 * enter 是当Fragment 被展示出来时使用的Animator exit 是当Fragment
		 * 被移除时使用的Animator popEnter 是当使用返回键将当前Fragment 移除而显示之前的Fragment 时的Animator
		 * popExit 是当使用返回键将当前Fragment 移除而显示之前的Fragment 时的 Animator
		 */

		return getActivity().getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(
						R.anim.push_right_in,
						R.anim.push_right_out,
						R.anim.push_right_in,
						R.anim.push_right_out
				);
    }

	protected boolean checkDataValid(Object t) {
		if(t == null){
			dismissWaiting();
			showToast2("很抱歉，数据异常");
			return false;
		}
		return true;
	};
	
	/**
	 * Returns true only when a hide transaction was committed.
	 */
	public boolean hideIfVisible(){
		if(isVisible()){
			hide();
			return true;
		}
		return false;
	}
	
	/**
	 * The visibility check before the call avoids starting a transaction on a fragment that is
	 * null or already hidden.
	 */
	protected boolean tryHideFragment(BaseFragment fg){
		if(fg != null && fg.isVisible()){
			return fg.hideIfVisible();
		}
		
		return false;
	}
	
	public void hide(){
		 // Commits the hide right away on the host's fragment manager, using the push-right
		 // animations.
		 beginAnimatedTransaction().hide(this).commit();
	}

	/**
	 * Public so that owners can assign it; onResume and onDestroy forward to it only when it is
	 * non-null.
	 */
	public T presenter;
}
