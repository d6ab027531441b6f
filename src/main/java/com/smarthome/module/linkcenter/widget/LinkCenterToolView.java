/*
 * A tool panel inflated from a layout with an add image, a delete bar and an area outside them.
 * showEditMode records an adapter position, then slides the delete bar up into view, shows the
 * outside area, slides the add image up by its own height (where it stays) and vibrates.
 * hideEditMode reverses each step. A tap on anything other than the add image leaves edit mode
 * first. The add image then reports onAddClick, the delete bar reports onDeleteClick with the
 * stored position, and the outside area only exits edit mode.
 */
package com.smarthome.module.linkcenter.widget;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class LinkCenterToolView extends RelativeLayout implements View.OnClickListener {

    @Bind(R.id.imgAdd)
    ImageView mImgAdd;
    @Bind(R.id.lineLayoutDelete)
    LinearLayout mLineLayoutDelete;
    @Bind(R.id.viewOutside)
    View mViewOutside;

    private Vibrator vibrator;
    private TranslateAnimation deleteShowAnimation;
    private TranslateAnimation deleteHideAnimation;
    private TranslateAnimation addShowAnimation;
    private TranslateAnimation addHideAnimation;
    private ToolClickListener toolClickListener;

    /**
     * Returns the position given to the last showEditMode, or 0 if it has never been called.
     * hideEditMode does not reset it.
     */
    public int getPos() {
        return mPos;
    }

    private int mPos;

    /**
     * Implemented by the owner to act on the two buttons. adapterPos is the value stored by
     * showEditMode.
     */
    public interface ToolClickListener {
        void onAddClick();

        void onDeleteClick(int adapterPos);
    }

    public LinkCenterToolView(Context context) {
        super(context);
        initView(context);
    }


    public LinkCenterToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LinkCenterToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // The layout is inflated with attachToRoot true so its views become children of this
        // panel. This must happen before ButterKnife.bind, which looks the fields up among those
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_linkcenter_tool, this, true);
        ViewUtils.initViewGroup(this);
        // After binding, the three @Bind fields are non-null, so the listeners below can be
        // attached.
        ButterKnife.bind(this);

        mImgAdd.setOnClickListener(this);
        mLineLayoutDelete.setOnClickListener(this);
        mViewOutside.setOnClickListener(this);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);


    }


    /**
     * Each animation is created lazily and reused, and mPos is stored first so a later delete
     * click reports this position.
     */
    public void showEditMode(int adapterPos) {
        mPos = adapterPos;
        if (deleteShowAnimation == null) {//删除按钮显示动画
            deleteShowAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            deleteShowAnimation.setInterpolator(new DecelerateInterpolator());
            deleteShowAnimation.setDuration(300);
            deleteShowAnimation.setFillAfter(false);
        }
        // The outside area becomes visible so taps beside the buttons reach onClick and close edit
        // mode.
        mViewOutside.setVisibility(View.VISIBLE);
        mLineLayoutDelete.setVisibility(View.VISIBLE);
        mLineLayoutDelete.startAnimation(deleteShowAnimation);

        // Moves the image from its place to one full height above it. fillAfter keeps it drawn
        // there, since its visibility is never changed.
        if (addShowAnimation == null) {//添加按钮隐藏动画
            addShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            addShowAnimation.setInterpolator(new DecelerateInterpolator());
            addShowAnimation.setDuration(300);
            addShowAnimation.setFillAfter(true);
        }
        mImgAdd.startAnimation(addShowAnimation);


        if (vibrator != null)
            vibrator.vibrate(70);
    }

    public void hideEditMode() {

        // The bar is set GONE before this slide-down animation is started on it.
        if (deleteHideAnimation == null) {//删除按钮隐藏动画
            deleteHideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            deleteHideAnimation.setInterpolator(new DecelerateInterpolator());
            deleteHideAnimation.setDuration(300);
            deleteHideAnimation.setFillAfter(false);
        }
        mViewOutside.setVisibility(View.GONE);
        mLineLayoutDelete.setVisibility(View.GONE);
        mLineLayoutDelete.startAnimation(deleteHideAnimation);

        // Runs from one height above back to the image's own place. fillAfter holds it there,
        // undoing the offset kept by the show animation.
        if (addHideAnimation == null) {//添加按钮显示动画
            addHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            addHideAnimation.setInterpolator(new DecelerateInterpolator());
            addHideAnimation.setDuration(300);
            addHideAnimation.setFillAfter(true);
        }
        mImgAdd.startAnimation(addHideAnimation);


    }

    /**
     * All four cached animations are cancelled when the panel leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (deleteShowAnimation != null) {
            deleteShowAnimation.cancel();
        }

        if (deleteHideAnimation != null) {
            deleteHideAnimation.cancel();
        }

        if (addHideAnimation != null) {
            addHideAnimation.cancel();
        }
        if (addShowAnimation != null) {
            addShowAnimation.cancel();
        }
    }


    public void setOnToolClickListener(ToolClickListener listener) {
        toolClickListener = listener;
    }


    /**
     * hideEditMode runs before the listener, so the owner sees the panel already out of edit mode.
     * mPos still holds the stored position. The add image does not leave edit mode.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.imgAdd)
            hideEditMode();
        if (toolClickListener == null)
            return;

        if (v.getId() == R.id.imgAdd)
        {
            toolClickListener.onAddClick();

        } else if (v.getId() == R.id.lineLayoutDelete) {
            toolClickListener.onDeleteClick(mPos);
        }
    }

}
