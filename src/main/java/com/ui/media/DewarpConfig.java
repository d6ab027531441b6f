package com.ui.media;

import android.view.SurfaceView;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameCM;
import com.lib.sdk.struct.SDK_FishEyeFrameHW;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.sytavel.vrsoft.VRSoftGLView;
import com.vatics.dewarp.GL2JNIView;
import com.video.opengl.GLSurfaceView20;

/**
 * The dewarp kind of a stream and its lens parameters, taken from the fish-eye frame the device
 * sends: a software frame gives GENERAL_360VR (lens types 1 and 2) or GENERAL_180VR (lens type 3),
 * a hardware frame FISHEYE_360VR, a distortion frame GENERAL_DISTORTION; no frame is plain video.
 */
public class DewarpConfig {
    public DewarpType dewarpType;
    public int imageWidth;
    public int imageHeight;
    public int centerX;
    public int centerY;
    public int radius;

    public DewarpConfig(DewarpType type) {
        dewarpType = type;
    }

    public DewarpConfig(SDK_FishEyeFrame frame) {
        dewarpType = DewarpType.GENERAL_VIDEO;
        if (frame instanceof SDK_FishEyeFrameSW) {
            SDK_FishEyeFrameSW sw = (SDK_FishEyeFrameSW) frame;
            if (sw.st_1_lensType == 1 || sw.st_1_lensType == 2) {
                dewarpType = DewarpType.GENERAL_360VR;
            } else if (sw.st_1_lensType == 3) {
                dewarpType = DewarpType.GENERAL_180VR;
            }
            imageWidth = sw.st_5_imageWidth;
            imageHeight = sw.st_6_imageHeight;
            centerX = imageWidth / 2 + sw.st_2_centerOffsetX;
            centerY = imageHeight / 2 + sw.st_3_centerOffsetY;
            radius = sw.st_4_radius;
        } else if (frame instanceof SDK_FishEyeFrameHW) {
            dewarpType = DewarpType.FISHEYE_360VR;
        } else if (frame instanceof SDK_FishEyeFrameCM) {
            dewarpType = DewarpType.GENERAL_DISTORTION;
        }
    }

    /** True when the lens parameters describe a picture. */
    public boolean isValid() {
        return imageWidth > 0 && imageHeight > 0 && radius > 0;
    }

    /** True when the view is of the class PlayVideoWnd builds for this dewarp type. */
    public boolean isViewCompatible(SurfaceView view) {
        switch (dewarpType) {
            case UNSTEED:
                return view == null;
            case GENERAL_VIDEO:
                return view instanceof GLSurfaceView20;
            case GENERAL_180VR:
            case GENERAL_360VR:
                return PlayVideoWnd.getVRSoftLibId() == 1 ? view instanceof VRSoftGLView : view instanceof GL2JNIView;
            case GENERAL_DISTORTION:
                return view instanceof VRSoftGLView;
            default:
                return view instanceof GL2JNIView;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DewarpConfig)) {
            return false;
        }
        DewarpConfig c = (DewarpConfig) o;
        return dewarpType == c.dewarpType && imageWidth == c.imageWidth && imageHeight == c.imageHeight
                && centerX == c.centerX && centerY == c.centerY && radius == c.radius;
    }

    @Override
    public int hashCode() {
        return dewarpType.hashCode() * 31 + radius;
    }
}
