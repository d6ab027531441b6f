/*
 * Wraps an Android Dialog around an inflated shared layout and exposes its title, content areas,
 * buttons, prompt checkbox and close icon through a DialogViews holder that subclasses restyle.
 * The constructor calls initDialog and then afterInit, so a subclass overrides initDialog to
 * change visibility and text after the base lookups, and afterInit for later setup. Clicks on the
 * buttons, images and checkbox arrive at this class's onClick and go to the one listener set by
 * setOnClickListener, which tells them apart by view id. Showing, dismissing and the showing check
 * are gated on the stored activity.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class CustomDialog extends DialogBase implements OnClickListener,
		OnLongClickListener {
	protected static final String TAG = "CustomDialog";

	private Dialog dialog;
	private Activity activity;

	private View contentView;
	protected DialogViews views;

	/** 对话框的监听事件 */
	private OnClickListener onClickListener;
	private OnLongClickListener onLongClickListener;
	private OnDismissListener onDismissListener;

	/**
	 * Both init steps run inside this constructor, so an overriding initDialog or afterInit
	 * executes before the subclass's own field initializers and constructor body.
	 */
	public CustomDialog(Activity activity) {
		this.activity = activity;

		initDialog(activity);
		afterInit();
	}

	public void initDialog(Activity activity) {
		// Every other method relies on what is created here: the wrapped dialog, the views holder
		// and the inflated content view.
		dialog = new Dialog(activity, R.style.XMDialogStyle);
		views = new DialogViews();

		contentView = LayoutInflater.from(activity).inflate(R.layout.xmfamily_layout,
				null);
		ViewUtils.initViewGroup((ViewGroup) contentView);

		views.titleLayout = (RelativeLayout) contentView
				.findViewById(R.id.title_rl);

		views.contentScroll = (ScrollView) contentView.findViewById(R.id.content);
		// Long clicks on the scroll area come back to onLongClick.
		views.contentScroll.setOnLongClickListener(this);

		views.contentFrame = (FrameLayout) contentView.findViewById(R.id.content_fl);

		views.titleText = (TextView) contentView.findViewById(R.id.title);

		views.leftButton = (Button) contentView.findViewById(R.id.left_btn);
		views.leftButton.setOnClickListener(this);

		views.rightButton = (Button) contentView.findViewById(R.id.right_btn);
		views.rightButton.setOnClickListener(this);

		views.promptCheck = (CheckBox) contentView.findViewById(R.id.prompt_check);
		views.promptCheck.setOnClickListener(this);
		// The prompt starts unchecked each time the dialog is built.
		views.promptCheck.setChecked(false);

		views.promptBackImage = (ImageView) contentView.findViewById(R.id.prompt_back);
		views.promptBackImage.setOnClickListener(this);

		views.closeImage = (ImageView) contentView.findViewById(R.id.prompt_close);
		views.closeImage.setOnClickListener(this);

		views.dividerLine = (TextView) contentView.findViewById(R.id.line);
		views.titleBar = (TextView) contentView.findViewById(R.id.title_bar);
		views.checkLayout = contentView.findViewById(R.id.check_layout);
		views.secondaryLayout = contentView.findViewById(R.id.secondary_layout);
		views.bottomLayout = contentView.findViewById(R.id.bottom_layout);

		dialog.setContentView(contentView);
		// Whatever dismisses the wrapped dialog, the caller's listener is told first, then dismiss
		// is called on the wrapped dialog.
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (onDismissListener != null) {
					onDismissListener.onDismiss(dialog);
				}
				CustomDialog.this.dialog.dismiss();
			}
		});
	}

	public void afterInit() {
	}

	/**
	 * Values go straight into the window attributes, so they are pixel sizes or
	 * WindowManager.LayoutParams constants such as MATCH_PARENT.
	 */
	public void setLayout(int width, int height) {
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = height;
		p.width = width;

		dialog.getWindow().setAttributes(p);
	}

	/**
	 * The view goes into whichever content container is visible, checking the scroll first; if a
	 * subclass hid both, the view is not added anywhere.
	 */
	public void setContentView(View view) {
		if (views.contentScroll.getVisibility() == View.VISIBLE) {
			views.contentScroll.addView(view);
		} else if (views.contentFrame.getVisibility() == View.VISIBLE) {
			views.contentFrame.addView(view);
		}
	}

	/**
	 * Public holder reached through the protected views field, so subclasses and callers can
	 * restyle any part of the layout.
	 */
	public class DialogViews {
		public TextView titleText, dividerLine;
		public Button leftButton, rightButton;
		public ImageView closeImage, promptBackImage;
		public RelativeLayout titleLayout;
		public ScrollView contentScroll;
		public FrameLayout contentFrame;
		public TextView titleBar;
		public CheckBox promptCheck;
		public View checkLayout, secondaryLayout, bottomLayout;
	}

	public void setTitle(CharSequence title) {
		views.titleText.setText(title);
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public void setOnClickListener(OnClickListener l) {
		this.onClickListener = l;
	}

	/**
	 * A null listener is ignored rather than clearing one already set.
	 */
	public void setOnShowListener(OnShowListener listener) {
		if (listener != null) {
			dialog.setOnShowListener(listener);
		}
	}

	/**
	 * show, onDismiss and isShowing do nothing, and isShowing returns false, when
	 * TimeUtils.isActivityValid rejects the stored activity.
	 */
	public void show() {
		if(TimeUtils.isActivityValid(activity)) {			
			dialog.show();
		}
	}

	public void onDismiss() {
		if(TimeUtils.isActivityValid(activity)) {			
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		if(TimeUtils.isActivityValid(activity)) {			
			return dialog.isShowing();
		}
		return false;
	}
	
	public void setPromptVisible(boolean isVisible) {
		if(isVisible) {			
			views.promptCheck.setVisibility(View.VISIBLE);
		}else {
			views.promptCheck.setVisibility(View.GONE);
		}
	}
	
	public boolean isPromptVisible() {
		return views.promptCheck.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * A tick counts only while the box is visible: after setPromptVisible(false) this returns
	 * false even if the box was checked.
	 */
	public boolean isPromptChecked() {
		return isPromptVisible() ? views.promptCheck.isChecked() : false;
	}

	/**
	 * Hides the divider and the right button so the left one stands alone; showBothButtons brings
	 * all three back.
	 */
	public void showSingleButton() {
		views.leftButton.setVisibility(View.VISIBLE);

		views.dividerLine.setVisibility(View.GONE);

		views.rightButton.setVisibility(View.GONE);
	}

	public void showBothButtons() {
		views.leftButton.setVisibility(View.VISIBLE);

		views.dividerLine.setVisibility(View.VISIBLE);

		views.rightButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Clicks on the prompt checkbox only toggle it and are not forwarded; read its state with
		// isPromptChecked.
		if (onClickListener != null && (v.getId() != R.id.prompt_check)) {
			onClickListener.onClick(v);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (onLongClickListener != null) {
			onLongClickListener.onLongClick(v);
		}
		// Returning false leaves the long click unconsumed, so the event is not marked as handled.
		return false;
	}

	/**
	 * Returns 0 both when the id is absent and when the text was set, and -1 only when the view
	 * exists but is not text-capable.
	 */
	public int setTextById(int id, String text) {
		View v = contentView.findViewById(id);
		if (v == null) {
			return 0;
		}
		// EditText and Button both extend TextView, so the single cast serves all three checks.
		if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
			((TextView) v).setText(text);
			return 0;
		}
		System.err.println("SetIntValue:" + id);
		return -1;
	}

	/**
	 * Ids not found in the layout are ignored.
	 */
	public void setEnabledById(int id, boolean enabled) {
		View v = contentView.findViewById(id);
		if (v == null) {
			return;
		}
		v.setEnabled(enabled);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void setCanceledOnTouchOutside(boolean flag) {
		dialog.setCanceledOnTouchOutside(flag);
	}
	
	/**
	 * Drops only this object's reference to the activity; the wrapped Dialog created with it is
	 * left as is.
	 */
	public void onDestory() {
		if (activity != null) {
			activity = null;
		}
	}
}
