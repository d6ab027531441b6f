/*
 * Grid screen for choosing one of eight built-in scene pictures. It preselects the picture named
 * in the image extra. On OK it returns the selected picture's name as the image extra with
 * RESULT_OK, while the title back button returns RESULT_CANCELED.
 */
package com.smarthome.module.linkcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.adapter.SceneImageAdapter;
import com.xm.xmsmarthome.vota.R;

public class SceneImgSelectActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    SceneImageAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        showBackButton(true);
        setTitleText(FunSDK.TS("scene_img"));
        // Three columns, so the eight pictures fill two full rows and two cells of a third.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // The order here must match getImageName, since the adapter reports a position in this
        // array; for example, index 2 is linkcenter_default_scene_3 in both.
        int[] images = {R.drawable.linkcenter_default_scene_1, R.drawable.linkcenter_default_scene_2,
                R.drawable.linkcenter_default_scene_3, R.drawable.linkcenter_default_scene_4,
                R.drawable.linkcenter_default_scene_5, R.drawable.linkcenter_default_scene_6,
                R.drawable.linkcenter_default_scene_7, R.drawable.linkcenter_default_scene_8};
        imageAdapter = new SceneImageAdapter(images);
        mRecyclerView.setAdapter(imageAdapter);

        String image = getIntent().getStringExtra("image");
        // Passed as a name string, the same form getImageName produces for the result.
        imageAdapter.setSelectedScene(image);
    }

    @Override
    @OnClick(R.id.btnOk)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk: { //确定
                Intent intent = new Intent();
                intent.putExtra("image", getImageName(imageAdapter.getSelectedIndex()));
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.title_btn1: {
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
        }
    }


    /**
     * Maps a grid position to its drawable's resource name; any index outside 0 to 7 gives null,
     * which is then put into the result unchanged.
     */
    private String getImageName(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                return "linkcenter_default_scene_1";
            case 1:
                return "linkcenter_default_scene_2";
            case 2:
                return "linkcenter_default_scene_3";
            case 3:
                return "linkcenter_default_scene_4";
            case 4:
                return "linkcenter_default_scene_5";
            case 5:
                return "linkcenter_default_scene_6";
            case 6:
                return "linkcenter_default_scene_7";
            case 7:
                return "linkcenter_default_scene_8";
        }
        return null;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_title_recyclerview_okbtn;
    }
}
