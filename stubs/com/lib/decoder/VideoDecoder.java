// Stand-in for the device SDK's hardware decoder view (native, served by no registry): a plain
// SurfaceView that decodes nothing.
package com.lib.decoder;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class VideoDecoder extends SurfaceView {
    public interface OnHardDecorderResultListener {
        void onError(int errorCode);
    }

    private OnHardDecorderResultListener listener;

    public VideoDecoder(Context context) {
        super(context);
    }

    public void setOnHardDecorderResultListener(OnHardDecorderResultListener listener) {
        this.listener = listener;
    }

    public void change_RawPicture_Size(SurfaceView view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }
}
