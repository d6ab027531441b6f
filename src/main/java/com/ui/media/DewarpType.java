package com.ui.media;

/**
 * How a window's picture is dewarped: UNSTEED before anything is known, GENERAL_VIDEO for a plain
 * camera, the VR kinds for software fish-eye lenses, FISHEYE_* for hardware-dewarped fish-eyes and
 * GENERAL_DISTORTION for distortion-corrected pictures.
 */
public enum DewarpType {
    UNSTEED, GENERAL_VIDEO, GENERAL_180VR, GENERAL_360VR, GENERAL_DISTORTION, FISHEYE_180VR, FISHEYE_360VR
}
