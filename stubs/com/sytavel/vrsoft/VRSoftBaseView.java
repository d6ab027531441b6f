// Stand-in for the VR renderer's touch-layer base view (part of the native renderer no registry
// serves): holds the renderer view and its native handle; refresh applies the view's PTZ.
package com.sytavel.vrsoft;

import android.content.Context;
import android.view.View;

public abstract class VRSoftBaseView extends View {
    protected VRSoftGLView glView;
    protected int nativeHandle;

    public VRSoftBaseView(Context context, VRSoftGLView glView, int handle) {
        super(context);
        this.glView = glView;
        this.nativeHandle = handle;
    }

    public void refresh() {
        applyPtz();
        if (glView != null) {
            glView.invalidate();
        }
    }

    public abstract void applyPtz();

    public abstract void resetView();

    public abstract boolean canDrag();
}
