/*
 * An ImageView that keeps a checked flag and adds state_checked to its drawable state while
 * checked, so state-list drawables show the checked look. A drawable given through
 * setCheckDrawable is kept in step with that state.
 */
package com.smarthome.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckedImageView extends ImageView implements Checkable {
	/**
	 * Merged into the drawable state while the view is checked.
	 */
	private final static int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private boolean checked;
	private Drawable mDrawable;

	public CheckedImageView(Context context) {
		super(context);
	}

	public CheckedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CheckedImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean check) {
		// Only a real change triggers refreshDrawableState, which leads to onCreateDrawableState
		// and then drawableStateChanged.
		if (check != checked) {
			checked = check;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (mDrawable != null) {
			int[] myDrawableState = getDrawableState();
			mDrawable.setState(myDrawableState);
			invalidate();
		}
	}

	public void setCheckDrawable(Drawable drawable) {
		mDrawable = drawable;
		setImageDrawable(mDrawable);
		// Pushes the current state at once so the drawable looks right before the next state
		// change; a null drawable throws NullPointerException here.
		mDrawable.setState(getDrawableState());
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so mergeDrawableStates has room to add state_checked.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

}
