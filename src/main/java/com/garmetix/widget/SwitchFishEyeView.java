package com.garmetix.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.module.fishpreview.view.Fish180Layout;
import com.module.fishpreview.view.Fish360Layout;
import com.module.fishpreview.view.FishModeLayout;
import com.smarthome.widget.CheckedImageView;
import com.ui.media.DewarpConfig;
import com.ui.media.DewarpType;
import com.zenribex.FishEyeFrameCache;
import com.zenribex.PlayerBase;

/**
 * The fish-eye shape switch over a player's window: the 360 panel (mounts and seven shapes) for a
 * 360 lens, the 180 panel (five shapes) for a 180 lens or a distortion-corrected picture. It stays
 * hidden for a plain camera.
 */
public class SwitchFishEyeView extends FrameLayout {
    private final PlayerBase player;
    private final Fish360Layout fish360;
    private final Fish180Layout fish180;
    /** The panel the stream needs; null while the stream is plain video. */
    private FishModeLayout panel;

    public SwitchFishEyeView(Context context, PlayerBase player) {
        super(context);
        this.player = player;
        fish360 = new Fish360Layout(context);
        fish360.setMediaPlayer(player);
        fish180 = new Fish180Layout(context);
        fish180.setMediaPlayer(player);
        addView(fish360);
        addView(fish180);
        resetSwitch();
    }

    public PlayerBase getPlayer() {
        return player;
    }

    /** Shows the panel for the lens the device's cached fish-eye frame describes, if any. */
    public void setFishShow(String devId) {
        SDK_FishEyeFrame frame = FishEyeFrameCache.getInstance().getFrame(devId);
        DewarpType type = frame == null ? DewarpType.GENERAL_VIDEO : new DewarpConfig(frame).dewarpType;
        if (type == DewarpType.GENERAL_360VR || type == DewarpType.FISHEYE_360VR) {
            show(fish360);
        } else if (type == DewarpType.GENERAL_180VR || type == DewarpType.FISHEYE_180VR
                || type == DewarpType.GENERAL_DISTORTION) {
            show(fish180);
        } else {
            resetSwitch();
        }
    }

    /** The stream is a fish-eye one: the panel for its lens. */
    public void showFishEyeMode() {
        show(player.isFishEye180(0) ? fish180 : fish360);
    }

    /** The stream is distortion-corrected: the panorama shapes. */
    public void showDistortionMode() {
        show(fish180);
    }

    /** Shows or hides the switch, when the stream has one. */
    public void toggleVisible() {
        if (panel != null) {
            setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    public void hideSwitchView() {
        setVisibility(GONE);
    }

    /** Folds the open panel's shape list. */
    public void closeMenu() {
        if (panel != null && panel.getChildAt(0) instanceof CheckedImageView
                && ((CheckedImageView) panel.getChildAt(0)).isChecked()) {
            panel.getChildAt(0).performClick();
        }
    }

    /** Forgets the panel: hidden until a stream says what it needs. */
    public void resetSwitch() {
        closeMenu();
        panel = null;
        fish360.setVisibility(GONE);
        fish180.setVisibility(GONE);
        setVisibility(GONE);
    }

    private void show(FishModeLayout which) {
        if (panel != which) {
            closeMenu();
        }
        panel = which;
        fish360.setVisibility(which == fish360 ? VISIBLE : GONE);
        fish180.setVisibility(which == fish180 ? VISIBLE : GONE);
        setVisibility(View.VISIBLE);
    }
}
