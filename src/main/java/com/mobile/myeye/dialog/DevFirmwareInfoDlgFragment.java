/*
 * Full-width dialog fragment that shows firmware release details taken from its arguments bundle:
 * version, update time, log text and an int type. onCreateView fills the texts, and onStart
 * stretches the window to the screen width on a black background. The back image in the title bar
 * dismisses the fragment. getArguments() is read without a null check, so callers must set
 * arguments before the fragment is shown.
 */
package com.mobile.myeye.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class DevFirmwareInfoDlgFragment extends DialogFragment implements
        View.OnClickListener {


    @Override
    public void onStart() {
        super.onStart();
        // The width is set in onStart because the dialog window exists by then. It becomes the
        // screen width in pixels, while the window keeps its current height.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before content is inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dlg_firmware_update_info,container);
        ViewUtils.initViewGroup((ViewGroup) view);
        view.findViewById(R.id.img_title_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txt_title_name)).setText(FunSDK.TS("firmware_new_info"));

        TextView text_version_value = (TextView) view.findViewById(R.id.txt_version_value);
        TextView text_update_time = (TextView) view.findViewById(R.id.txt_update_time);
        TextView text_firmware_type = (TextView) view.findViewById(R.id.txt_firmware_type);
        TextView text_update_log = (TextView) view.findViewById(R.id.txt_update_log_value);

        text_version_value.setText(getArguments().getString("version"));
        text_update_time.setText(getArguments().getString("updatetime"));
        text_update_log.setText(getArguments().getString("log"));

        // Type 1 is labelled important in red. Every other value, including a missing key (for
        // which getInt returns 0), is labelled normal in grey.
        if(getArguments().getInt("type") == 1){
            text_firmware_type.setText(FunSDK.TS("firmware_important"));
            text_firmware_type.setTextColor(Color.parseColor("#eb513a"));
        }else{
            text_firmware_type.setText(FunSDK.TS("firmware_normal"));
            text_firmware_type.setTextColor(Color.parseColor("#666666"));
        }

        return view;

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_title_back) {
            dismiss();
        }
    }
}
