/*
 * Base class for a horizontal strip: a toggle button with a panel beside it that slides in and
 * out, which subclasses fill with option buttons tied to a player. Every constructor calls
 * initViews, which builds the button and the hidden panel. initViews makes this layout the click
 * listener for the button and for every view passed to setupImageView. Clicking the toggle asks
 * the subclass to refreshSelection from the player, then shows the panel with an animation, or
 * hides it. The subclasses' clicks and shape events do nothing until setMediaPlayer is called.
 */
package com.module.fishpreview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenribex.PlayerBase;
import com.smarthome.util.ViewUtils;
import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

import com.sytavel.vrsoft.TouchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FishModeLayout extends LinearLayout implements View.OnClickListener {
    private CheckedImageView funButton;//下拉展开按钮
    private RelativeLayout panelLayout;//展开布局
    /**
     * Null until setMediaPlayer; subclasses read and write the mount and shape through it.
     */
    protected PlayerBase mediaPlayer;
    /**
     * Built on first use and reused for every later toggle.
     */
    private AnimationSet showAnimation;//展示动画
    private AnimationSet hideAnimation;//隐藏动画
    public FishModeLayout(Context context) {
        super(context);
        // initViews can be overridden and runs here, before any subclass constructor body.
        initViews();
    }

    public FishModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FishModeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        funButton = new CheckedImageView(getContext());
        funButton.setImageResource(R.drawable.ic_fish_fun_sel);
        funButton.setOnClickListener(this);
        // Added first, so the button sits to the left of the panel in this horizontal layout.
        addView(funButton);

        panelLayout = new RelativeLayout(getContext());
        addView(panelLayout);
        panelLayout.setBackgroundColor(Color.parseColor("#90000000"));
        // This is LinearLayout's LayoutParams, assigned by the addView above; the margin is
        // changed on that object in place and sets the gap between button and panel.
        LayoutParams lp = (LayoutParams) panelLayout.getLayoutParams();
        lp.leftMargin = (int) ViewUtils.dpToPx(10);
        // Starts hidden; only toggleContent shows it.
        ViewUtils.setVisibility(panelLayout, INVISIBLE);
    }

    public void setMediaPlayer(PlayerBase mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
    protected RelativeLayout getContentLayout() {
        return panelLayout;
    }

    private void toggleContent() {
        // The checked state after the toggle decides the direction: checked opens the panel and
        // unchecked closes it.
        funButton.toggle();
        if (funButton.isChecked()) {
            // Runs before the panel is shown, so the check marks reflect the player when it
            // appears.
            refreshSelection();//刷新可选项
            ViewUtils.setVisibility(panelLayout, VISIBLE);
            buildShowAnimation();
            panelLayout.startAnimation(showAnimation);
        } else {
            ViewUtils.setVisibility(panelLayout,INVISIBLE);
            buildHideAnimation();
            panelLayout.startAnimation(hideAnimation);
        }
    }

    private void buildShowAnimation() {
        if (showAnimation == null) {
            //移动动画
            TranslateAnimation translateAni = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, -1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            // Starts one full panel width to the left and slides to its place, overshooting
            // slightly.
            translateAni.setInterpolator(new OvershootInterpolator());
            //扩大动画
            ScaleAnimation ani = new ScaleAnimation(0f, 1f, 1, 1);
            ani.setInterpolator(new OvershootInterpolator());
            //动画添加到集合，一起执行
            showAnimation = new AnimationSet(false);
            showAnimation.addAnimation(translateAni);
            showAnimation.addAnimation(ani);
            showAnimation.setDuration(500);
        }
    }

    private void buildHideAnimation() {
        if (hideAnimation == null) {
            //移动动画
            TranslateAnimation translateAni = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            //透明动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            //动画添加到集合，一起执行
            hideAnimation = new AnimationSet(false);
            hideAnimation.addAnimation(translateAni);
            hideAnimation.addAnimation(alphaAnimation);
            hideAnimation.setDuration(500);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toggle is handled here; subclasses handle their own button ids after calling
        // super.
        if (v == funButton) {
            toggleContent();
            return;
        }
    }

    /**
     * Every view set up here sends its clicks to this layout's onClick, which is why subclasses
     * switch on the id given here.
     */
    protected void setupImageView(CheckedImageView v, int resId, int id) {
        v.setImageResource(resId);
        v.setId(id);
        v.setOnClickListener(this);
    }

    /**
     * Must set the subclass's check marks from mediaPlayer's state; it is only called once
     * mediaPlayer is non-null.
     */
    abstract protected void refreshSelection();

    /** A double tap on the picture changed the player's shape: the check marks follow it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShapeEvent(TouchView.ShapeEvent event) {
        if (mediaPlayer != null) {
            refreshSelection();
        }
    }

    // Registers on every attach. It is paired with the unregister in onDetachedFromWindow.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any animation still running so none continues after the view leaves the window.
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
