/*
 * Dialog that shows a bitmap in a zoomable image view with a pop-in animation, with save on the
 * left button and cancel on the right. initDialog inflates the image layout into the frame area,
 * and afterInit attaches a PhotoViewAttacher to the image view, so setBitmap needs afterInit to
 * have run. Dismissing the dialog clears the image from the view.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lib.FunSDK;
import com.xm.xmsmarthome.vota.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageZoomDialog extends CustomDialog {

    private Bitmap bitmap;
    private ImageView mImageView;
    private Animation mAnimation;
    private ProgressBar loadingBar;
    private PhotoViewAttacher photoAttacher;

    public ImageZoomDialog(Activity activity) {
        super(activity);

    }

    @Override
    public void initDialog(Activity activity) {
        super.initDialog(activity);
        View imageView = activity.getLayoutInflater().inflate(R.layout.image_zoom_dialog, null);
        loadingBar = (ProgressBar) imageView.findViewById(R.id.pb_qrcode);
        mImageView = (ImageView) imageView.findViewById(R.id.imagezoomdialog_image);
        // These button texts are overwritten later in this method with save and cancel.
        views.leftButton.setText(FunSDK.TS("Cancel"));
        views.rightButton.setText(FunSDK.TS("OK"));
        views.checkLayout.setVisibility(View.GONE);
        views.secondaryLayout.setVisibility(View.VISIBLE);

        views.contentFrame.setVisibility(View.VISIBLE);
        views.contentScroll.setVisibility(View.GONE);
        views.contentFrame.addView(imageView);
        views.leftButton.setText(FunSDK.TS("save"));
        views.rightButton.setText(FunSDK.TS("cancel"));
        // Clearing on dismiss drops the image view's reference to the bitmap; the bitmap field
        // still holds it.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearImage();
            }
        });
        mAnimation = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.popshow_anim2);

    }

    @Override
    public void afterInit() {
        super.afterInit();
        photoAttacher = new PhotoViewAttacher(mImageView);
    }

    public void setLeftText(String string) {
        setTextById(R.id.left_btn, string);
    }

    /**
     * Set bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // photoAttacher.update runs after the new bitmap is set so the attacher recalculates for
        // the new drawable.
        this.bitmap = bitmap;
        mImageView.setImageBitmap(this.bitmap);
        mImageView.setAnimation(mAnimation);
        mAnimation.start();
        photoAttacher.update();
    }

    /**
     * Clear image, invoked when the dialog is dismissed
     */
    public void clearImage() {
        mImageView.setImageBitmap(null);
    }

    /**
     * The left button is the save button, so this enables or disables saving.
     */
    public void setSaveEnabled(boolean enable) {
        views.leftButton.setEnabled(enable);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }
}
