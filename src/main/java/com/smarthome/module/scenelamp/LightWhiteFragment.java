/*
 * Variant of LightColorFragment that reuses its loading, listeners and sending, but shows a white
 * wheel image. It repeats the parent's onCreateView sequence without the ButterKnife bind step.
 */
package com.smarthome.module.scenelamp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarthome.widget.WheelMenu;
import com.xm.xmsmarthome.vota.R;

public class LightWhiteFragment extends LightColorFragment {
    /**
     * Separate from the parent's private mActivity. super.onAttach below also fills the parent's
     * field, which loadData relies on.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_light_color, container, false);
        loadData();
        initViews();
        initListeners();
        return mRootView;
    }

    @Override
    protected void initViews() {
        mWheelMenu = (WheelMenu) mRootView.findViewById(R.id.wheelMenu);
        // The white image is set both as the wheel image and as the view background.
        mWheelMenu.setWheelImage(R.drawable.bg_wheel_white);
        mWheelMenu.setBackgroundResource(R.drawable.bg_wheel_white);
        mColorImage = (ImageView) mRootView.findViewById(R.id.iv_color);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }
}
