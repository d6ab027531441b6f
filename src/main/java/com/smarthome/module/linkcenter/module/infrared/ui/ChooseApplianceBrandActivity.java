/*
 * Lists appliance brands for an infrared remote, sorted by initial letter, with a side index bar
 * for jumping. onCreate reads the extras handed on from the type screen, and initView wires the
 * adapter, side bar and row listener before loadBrands starts the query. The brand bytes are
 * fetched on an io thread, decoded on the main thread into ApplianceBrand objects and turned into
 * SortModel rows in the list the adapter shows. Tapping a row forwards the same extras plus the
 * chosen brand's id and display name to ChooseMatchTypeActivity.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDK_InfraRed_Brand;
import com.lib.sdk.struct.SDK_InfraRed_Brands;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.module.infrared.entity.ApplianceBrand;
import com.smarthome.module.linkcenter.module.infrared.entity.SortModel;
import com.smarthome.module.linkcenter.module.infrared.utils.SideBar;
import com.smarthome.module.linkcenter.module.infrared.utils.SortModelComparator;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 品牌选择页
 */
public class ChooseApplianceBrandActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

    @Bind(R.id.brand_lv)
    public ListView mSortListView;
    @Bind(R.id.sidrbar)
    public SideBar mSideBar;
    @Bind(R.id.dialog_tv)
    public TextView mDialog;
    /**
     * The adapter is built over this very list, so rows appear only after buildSortModels adds to
     * it and notifyDataSetChanged is called; a list view position equals an index here.
     */
    private List<SortModel> sortModels = new ArrayList<>();
    private ApplianceBrandAdapter brandAdapter;
    private String deviceSn;
    private int mModelType;
    private String mDevName;
    private Subscription brandSubscription;
    private SortModelComparator pinyinComparator;
    /**
     * Appliance type position from the previous screen, or -1 when the extra is absent; passed on
     * unchanged.
     */
    private int type;
    private List<ApplianceBrand> brands = new ArrayList<>();
    private ArrayList<String> remNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleButton(true, 0);
        setTitleText(FunSDK.TS("Choose_appliance_brand"));
        remNameList = getIntent().getStringArrayListExtra("mRemNameList");
        mDevName = getIntent().getStringExtra("devName");
        // Absent int extras default to -1, while absent string and list extras come back as null
        // and are forwarded as null.
        type = getIntent().getIntExtra("mType", -1);
        deviceSn = getIntent().getStringExtra("subSn");
        mModelType = getIntent().getIntExtra("modelType", -1);
        pinyinComparator = new SortModelComparator();
        initView();
    }


    private void initView() {
        brandAdapter = new ApplianceBrandAdapter(this, sortModels);
        mSortListView.setAdapter(brandAdapter);
        mSideBar.setTextView(mDialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
        mSortListView.setOnItemClickListener(this);
        showMessageAndDismiss(FunSDK.TS("Initialization data"));
        loadBrands();
    }

    private void loadBrands() {
        // InfraRedIRemoteClientLoadBrands is deferred until subscription, so it runs on the io
        // scheduler.
        brandSubscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        return Observable.just(FunSDK.InfraRedIRemoteClientLoadBrands());
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        parseBrands(bytes);
                    }

                    public void parseBrands(byte[] brandsBytes) {
                        // This local named brands shadows the activity field, which is why results
                        // are added through the qualified
                        // ChooseApplianceBrandActivity.this.brands.
                        final SDK_InfraRed_Brands brands = new SDK_InfraRed_Brands();
                        DataDecoder.bytesToStruct(brands, brandsBytes);
                        // Only the first st_0_num entries of st_1_Brand are read; the cn name is
                        // decoded explicitly as UTF-8 while the other text fields use
                        // DataDecoder's default.
                        for (int i = 0; i < brands.st_0_num; i++) {
                            SDK_InfraRed_Brand sdkBrand = brands.st_1_Brand[i];
                            ApplianceBrand brand = new ApplianceBrand();
                            brand.setCn(DataDecoder.bytesToString(sdkBrand.st_1_brand_cn, "UTF-8"));
                            brand.setEn(DataDecoder.bytesToString(sdkBrand.st_3_brand_en));
                            brand.setTw(DataDecoder.bytesToString(sdkBrand.st_2_brand_tw));
                            brand.setPinyin(DataDecoder.bytesToString(sdkBrand.st_5_brand_pinyin));
                            brand.setPy(DataDecoder.bytesToString(sdkBrand.st_6_py));
                            brand.setRemarks(DataDecoder.bytesToString(sdkBrand.st_7_remarks));
                            brand.setId(sdkBrand.st_0_id);
                            ChooseApplianceBrandActivity.this.brands.add(brand);
                        }
                        // It appends to sortModels, so a second run over the same brands would add
                        // every row again.
                        buildSortModels(ChooseApplianceBrandActivity.this.brands);
                        brandAdapter.notifyDataSetChanged();
                        dismissWaiting();
                    }
                });

    }


    private List<SortModel> buildSortModels(List<ApplianceBrand> brandList) {

        for (int i = 0; i < brandList.size(); i++) {
            SortModel sortModel = new SortModel();
            String language = getResources().getConfiguration().locale.getCountry();
            String name = null;
            // A Chinese locale shows the cn name, a Taiwan locale the tw name and any other
            // country the en name.
            if (language.equals(Locale.CHINA.getCountry())) {
                name = brandList.get(i).getCn();
            } else if (language.equals(Locale.TAIWAN.getCountry())) {
                name = brandList.get(i).getTw();
            } else {
                name = brandList.get(i).getEn();
            }
            sortModel.setName(name);
            sortModel.setBrand_id(brandList.get(i).getId());
            // py needs at least one character; an empty one makes substring(0, 1) throw. Example:
            // py "abc" gives "A", while a leading digit fails the [A-Z] test and files the brand
            // under "#".
            String sortString = brandList.get(i).getPy().substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortModels.add(sortModel);
        }
        // 根据a-z进行排序
        Collections.sort(sortModels, pinyinComparator);
        return sortModels;
    }

    @Override
    public void onTouchingLetter(String s) {
        // The first char of the touched letter is looked up; -1 means no row under that letter,
        // and the list then stays where it is.
        int position = brandAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            mSortListView.setSelection(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ChooseApplianceBrandActivity.this, ChooseMatchTypeActivity.class);
        intent.putStringArrayListExtra("mRemNameList", remNameList);
        intent.putExtra("devName", mDevName);
        intent.putExtra("mType", type);
        // position indexes sortModels directly, which holds the sorted order the adapter shows, so
        // id and name belong to the tapped row.
        intent.putExtra("mBrandId", sortModels.get(position).getBrand_id());
        intent.putExtra("mBrandName", sortModels.get(position).getName());
        intent.putExtra("subSn", deviceSn);
        intent.putExtra("modelType", mModelType);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn1) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a load that finishes after the activity is gone from reaching
        // parseBrands and its adapter and views.
        if (brandSubscription != null) {
            brandSubscription.unsubscribe();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_appliance_brand;
    }

}
