/*
 * Progress dialog for a firmware upgrade, built on CustomDialog with a DownloadProgressBar and a
 * percentage text. The expected order of calls is show, then start to reset and animate, then
 * updateProgress repeatedly, then markSuccess or markFailure. The bar's animation callbacks enable
 * the ok button and set the status text. completed decides both whether later updateProgress calls
 * are ignored and which text appears when the animation ends.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import com.mobile.myeye.widget.DownloadProgressBar;
import com.xm.xmsmarthome.vota.R;

public class FirmwareUpdateDialog extends CustomDialog {

    private boolean completed = false;
    private DownloadProgressBar progressBar;
    private TextView progressText;
    private Activity activity;

    public FirmwareUpdateDialog(Activity activity) {
        super(activity);
    }

    int pendingState = -1;

    @Override
    public void initDialog(Activity activity) {
        super.initDialog(activity);

        this.activity = activity;

        View content = LayoutInflater.from(activity).inflate(R.layout.dlg_firmware_updater, null);
        ViewUtils.initViewGroup((ViewGroup) content);

        // The inflated layout goes into the frame area, which is why the scroll area is hidden.
        views.contentScroll.setVisibility(View.GONE);
        views.contentFrame.setVisibility(View.VISIBLE);

        setContentView(content);

        progressBar = (DownloadProgressBar) content.findViewById(R.id.progress_view);
        progressText = (TextView) content.findViewById(R.id.progress_tv);

        views.leftButton.setText(FunSDK.TS("cancel"));
        views.leftButton.setVisibility(View.VISIBLE);
        views.rightButton.setText(FunSDK.TS("ok"));
        views.rightButton.setVisibility(View.VISIBLE);
        // Ok stays disabled until the bar reports that its animation has ended.
        views.rightButton.setEnabled(false);

        views.dividerLine.setVisibility(View.GONE);
        views.checkLayout.setVisibility(View.GONE);
        views.secondaryLayout.setVisibility(View.GONE);
        views.titleText.setText(FunSDK.TS("wait_ok"));
        views.bottomLayout.setVisibility(View.GONE);

        progressBar.setOnClickListener(this);

        // While the animation runs, both the bar and ok are disabled. When it ends, ok is enabled.
        // Without completed, the bar becomes clickable again and its text prompts a click, which
        // goes to the click listener set on it above.
        progressBar.setOnProgressUpdateListener(new DownloadProgressBar.ProgressListener() {
            @Override
            public void onAnimationStarted() {
                progressBar.setEnabled(false);
                setOkEnabled(false);
            }

            @Override
            public void onAnimationError() {
                progressText.setText(FunSDK.TS("download_failure"));
            }

            @Override
            public void onProgressUpdate(float currentPercent) {
            }

            @Override
            public void onAnimationEnded() {
                if (!completed) {
                    progressBar.setEnabled(true);
                    progressText.setText(FunSDK.TS("download_failure_click"));
                } else {
                    progressText.setText(FunSDK.TS("download_success_click"));
                }
                setOkEnabled(true);
            }

            @Override
            public void onAnimationSuccess() {
            }

            @Override
            public void onManualProgressEnded() {
            }

            @Override
            public void onManualProgressStarted() {
            }
        });
    }

    public void setOkEnabled(boolean enabled) {
        views.rightButton.setEnabled(enabled);
    }

    public boolean isCompleted() {
        return this.completed;
    }

    @Override
    public void show() {
        super.show();
    }

    public void start() {
        this.completed = false;
        progressBar.startProgress();
        views.titleText.setText(FunSDK.TS("is_upgrading"));
        progressText.setText("0%");
    }

    public void updateProgress(String message, int progress) {
        // Values above 100 and any update after markSuccess are dropped. For example, progress 50
        // sets the bar to 50 and the text to "50%".
        if (progress <= 100 && !completed) {
            views.titleText.setText(message);
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }

    /**
     * Setting completed makes later updateProgress calls be ignored and makes onAnimationEnded
     * show the success text.
     */
    public void markSuccess() {
        progressText.setText("100%");
        progressBar.setProgress(100);
        completed = true;
    }

    /**
     * Leaves completed false, so onAnimationEnded re-enables the bar and shows the failure prompt
     * that asks for a click.
     */
    public void markFailure() {
        progressBar.setProgress(100);
        progressBar.setErrorResultState();
        completed = false;
    }

    public void stopProgress() {
        progressBar.stopProgress();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

}
