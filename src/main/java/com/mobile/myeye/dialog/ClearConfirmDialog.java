/*
 * Confirmation dialog built on CustomDialog that shows a cancel and a clear button with their
 * divider, hides the prompt checkbox and close icon, and sends added content into the scroll area.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.view.View;

import com.lib.FunSDK;

public class ClearConfirmDialog extends CustomDialog {
	
	public ClearConfirmDialog(Activity activity) {
		super(activity);
	}

	@Override
	public void initDialog(Activity activity) {
		super.initDialog(activity);
		
		views.leftButton.setVisibility(View.VISIBLE);
		
		views.rightButton.setVisibility(View.VISIBLE);
		
		views.dividerLine.setVisibility(View.VISIBLE);
		
		views.promptCheck.setVisibility(View.GONE);
		
		views.closeImage.setVisibility(View.GONE);
		
		views.leftButton.setText(FunSDK.TS("cancel"));
		
		views.rightButton.setText(FunSDK.TS("clear"));
		
		// Hiding the frame and showing the scroll makes CustomDialog.setContentView put added
		// views into the scroll view.
		views.contentFrame.setVisibility(View.GONE);
		views.contentScroll.setVisibility(View.VISIBLE);
	}

	@Override
	public void afterInit() {
		super.afterInit();
	}
}
