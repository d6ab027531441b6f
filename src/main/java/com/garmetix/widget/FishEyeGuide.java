package com.garmetix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.FunSDK;

/**
 * A one-time hint over the playback screen: it points at the controls row (x, y and height given)
 * and tells where the fish-eye shapes are. A tap closes it.
 */
public class FishEyeGuide {
    private final Dialog dialog;

    public FishEyeGuide(Activity activity, float[] bounds) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView hint = new TextView(activity);
        hint.setText(FunSDK.TS("Fish_eye_guide"));
        hint.setTextColor(Color.WHITE);
        hint.setPadding(24, 24, 24, 24);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(hint);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = (int) bounds[0];
        lp.y = (int) (bounds[1] + bounds[2]);
        window.setAttributes(lp);
    }

    public void showGuide() {
        dialog.show();
    }
}
