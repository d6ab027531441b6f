/*
 * Runs the smart-light control screen: a FragmentTabHost with four bottom tabs (colour, white,
 * scene themes, dynamic effects) and a title bar whose text closes the screen and whose edit
 * button opens settings. Each tab is tagged with its translated name, which serves as the tab id
 * in onTabChanged and as the key for every findFragmentByTag lookup. Callers push light state
 * through setLightOn, setColor and setBrightness; the coloured background shows only while the
 * colour tab is current and the light is on.
 */
package com.smarthome.module.scenelamp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.fragment.BaseFragment;
import com.smarthome.module.linkcenter.module.lightbelt.manager.LightBeltSettingActivity;
import com.smarthome.module.scenelamp.control.ui.LampSettingDynamicFragment;
import com.smarthome.module.scenelamp.control.ui.LampSettingThemesFragment;
import com.smarthome.module.scenelamp.entity.SceneLampControl;
import com.smarthome.module.scenelamp.setting.SmartLightSettingsActivity;
import com.smarthome.util.StatusBarHelper;
import android.support.v4.app.FragmentTabHost;
import com.xm.xmsmarthome.vota.R;

@SuppressLint("NewApi")
public class SmartLightControlActivity extends BaseActivity implements View.OnClickListener, TabHost.OnTabChangeListener {

	private FragmentTabHost mTabHost; // FragmentTabHost
	private LayoutInflater mInflater; // 布局管理类

	/**
	 * Set only by parseLightBeltFlag; it picks which settings screen the edit button opens.
	 */
	private boolean mIsLightBelt;

	// 标签集合
	private Class<?>[] mTabFragments = {
			LightColorFragment.class,// 彩色光
			LightWhiteFragment.class, // 白光
			LampSettingThemesFragment.class, // 情景
			LampSettingDynamicFragment.class, // 动态
	};
	// 标签图片集合
	private int[] mTabIcons = {
			R.drawable.tab_item_color_btn, //
			R.drawable.tab_item_white_btn, //
			R.drawable.tab_item_theme_btn, //
			R.drawable.tab_item_effects_btn, //
	};
	
	// 标签文字集合
	private String[] mTabNames = {
			FunSDK.TS("color"), //
			FunSDK.TS("white"), //
			FunSDK.TS("Theme_of_scene"), //
			FunSDK.TS("Dynamic_effect"),//
	};

	/**
	 * These bound views are public so the binder can assign them; they are null until
	 * ButterKnife.bind runs in onCreate.
	 */
	public @Bind(R.id.title_btn1) TextView mTxtTitle; // 标题
	public @Bind(R.id.layoutRoot) RelativeLayout mRelaLayoutRoot;	//根布局
	
	public @Bind(R.id.iv_light_color_bg) ImageView mIvLightColorBg; // 背景显示灯的颜色
	public  @Bind(R.id.title_btn5)  ImageButton mBtnEdit; //编辑
	public @Bind(R.id.ll_color_bg) LinearLayout mLlColorBg; //背景灯的颜色

	/**
	 * Cached light state: mLightOn and mColor drive the colour background, and mBrightness is
	 * handed to the colour fragment when its tab is selected.
	 */
	private boolean mLightOn; // 是否打开
	private int mBrightness,mColor; // 亮度,颜色
	/**
	 * Translated name of the current tab; the setters compare it with FunSDK.TS("color"), so it
	 * must be non-null before any of them is called.
	 */
	String mCurrentTabName; // 当前标签名称

	private String mLightBeltExtraKey = "LightBelt";
	int mDevListPosition;
	private String mDevName=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_light_control);
		ButterKnife.bind(this); // 绑定
		mTxtTitle.setOnClickListener(this); // 设置监听

		mDevName=getIntent().getStringExtra("devName");
		parseLightBeltFlag(); // 解析是否为灯带
		initTabs(); // 初始化底部标签栏
		readDevListPosition(); // 读取设备列表的位置

	}

	private void parseLightBeltFlag() {
		String lightBelt = getIntent().getStringExtra(mLightBeltExtraKey);
		// The extra must equal "LightBelt" exactly; a missing or different value leaves the flag
		// false.
		if ((lightBelt != null) && lightBelt.equals(mLightBeltExtraKey)) {
			mIsLightBelt = true;
		}
	}

	public boolean isLightBelt() { // 是否为灯带
		return mIsLightBelt;
	}
	

	/**
	 * Builds one tab per index from the parallel arrays mTabFragments, mTabIcons and mTabNames, so
	 * the three must keep the same length and order.
	 */
	private void initTabs() {
		// 实例化布局对象
		mInflater = LayoutInflater.from(this);
		// 实例化TabHost对象，得到TabHost
		mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
		mTabHost.setOnTabChangedListener(this);// 切换事件监听
		// 参数分别为：上下文Context，FragmentManager对象，Fragment的容器Id
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// 得到fragment的个数
		int count = mTabFragments.length;
		for (int i = 0; i < count; i++) {
			// 根据资源id生成Tab的标题
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTabNames[i]);
			// 设置Tab按钮的布局，setIndicator根据布局文件，也可以是其他View或Drawable对象
			tabSpec.setIndicator(createTabIndicator(i));
			// 为Tab按钮设置Fragment等内容
			mTabHost.addTab(tabSpec, mTabFragments[i], null); // 最后一个参数可以传入一个参数给Fragment
			mTabHost.getTabWidget().setDividerDrawable(null);
		}
		// The colour tab is added first, so it is the one treated as current at start.
		mCurrentTabName  =  FunSDK.TS("color");
	}

	private void readDevListPosition() {
		mDevListPosition  =  getIntent().getIntExtra("dev_list_position", -1);
	}
	
	// 输入index创建不同背景，文字，图片tab标签
	private View createTabIndicator(int index) {
		// 获取到tab布局文件
		View tabView = mInflater.inflate(R.layout.tab_item_view, null);
		// 设置tab图片
		ImageView imageView = (ImageView) tabView.findViewById(R.id.imageview);
		imageView.setImageResource(mTabIcons[index]);
		// 设置tab文字
		TextView textView = (TextView) tabView.findViewById(R.id.textview);
		textView.setText(mTabNames[index]);
		return tabView;
	}

	/**
	 * Tab按钮发生改变时候的回调方法
	 * @param tabId 当前的tab按钮的标志id
	 */
	@Override
	public void onTabChanged(String tabId) {
		// 遍历tab按钮的名字数组，找到当前需要选择的item
		for (int i = 0; i < mTabNames.length; i++) {
			// Assigned before the comparison, so if tabId matches no name the field keeps the last
			// entry of mTabNames.
			mCurrentTabName = mTabNames[i];
			if (mCurrentTabName.equals(tabId)) {
				// Colour tab: padding for the status bar is re-applied and both background views
				// show only while the light is on, e.g. mLightOn false leaves them INVISIBLE.
				if (tabId.equals(FunSDK.TS("color"))) { // 如果选择的是彩色光，则根据开灯状态显示背景
					StatusBarHelper.applyStatusBarPadding(this,mRelaLayoutRoot);
					mLlColorBg.setVisibility(mLightOn?View.VISIBLE:View.INVISIBLE);
					// mColor is the last colour received while this tab was current, since
					// setColor ignores calls made on other tabs.
					mIvLightColorBg.setBackgroundColor(mColor);
					mIvLightColorBg.setVisibility(mLightOn?View.VISIBLE:View.INVISIBLE);
				} else { // 否则隐藏背景
					mLlColorBg.setVisibility(View.INVISIBLE);
					mIvLightColorBg.setVisibility(View.INVISIBLE);
				}

				// The fragment is found by the same translated name used as its tag; instanceof is
				// false for null, so a fragment not created yet is skipped.
				if((BaseFragment) getSupportFragmentManager().findFragmentByTag(tabId) instanceof LightColorFragment){
					((LightColorFragment)getSupportFragmentManager().findFragmentByTag(tabId)).setPowerAndBrightness(mLightOn,mBrightness);
				}
				mTxtTitle.setText(mCurrentTabName);
				break;
			}
		}
	}

	public void setLightOn(boolean light_on) {
		mLightOn = light_on;
		// Stores the state on every call but redraws only on the colour tab; onTabChanged applies
		// it when the user returns there.
		if (mCurrentTabName.equals(FunSDK.TS("color"))) {
			mLlColorBg.setVisibility(mLightOn?View.VISIBLE:View.INVISIBLE);
			mIvLightColorBg.setVisibility(mLightOn?View.VISIBLE:View.INVISIBLE);
		}
	}
	
	@SuppressLint("NewApi")
	public void setColor(int rgb32ColoralruUncao) {
		// Unlike setLightOn, nothing is stored when another tab is current.
		if (mCurrentTabName.equals(FunSDK.TS("color"))) {
			mColor = rgb32ColoralruUncao;
			mIvLightColorBg.setBackgroundColor(mColor);
		}
	}

	public void setBrightness(int brightness) {
		this.mBrightness = brightness;
	}
	
	/**
	 * 更新彩色光界面
	 * @param mSceneLampControl
	 */
	public void updateColorFragment(SceneLampControl mSceneLampControl) {
		LightColorFragment lightColorFragment = (LightColorFragment) getSupportFragmentManager().findFragmentByTag(FunSDK.TS("color"));
		// Skipped when the colour fragment has not been created or is not attached.
		if ((lightColorFragment != null) && lightColorFragment.isAdded()) {
			lightColorFragment.onControlLoaded(mSceneLampControl);
		}
	}

	/**
	 * 刷新彩色光和白光
	 */
	public void refreshColorAndWhite() {
		LightColorFragment lightColorFragment = (LightColorFragment) getSupportFragmentManager().findFragmentByTag(FunSDK.TS("color"));
		if ((lightColorFragment != null) && lightColorFragment.isAdded()) {
			lightColorFragment.markNeedsRefresh();
			// Reached only when the colour fragment is attached; otherwise neither fragment is
			// marked.
			LightWhiteFragment lightWhiteFragment = (LightWhiteFragment) getSupportFragmentManager().findFragmentByTag(FunSDK.TS("white"));
			if ((lightWhiteFragment != null) && lightWhiteFragment.isAdded()) {
				lightWhiteFragment.markNeedsRefresh();
			}
		}
	}

	/**
	 * 更新动态效果，关灯时清除选择
	 * @param isOn
	 * @param brightness
	 */
	public void updateDynamicEffect(boolean isOn, int brightness) {
		LampSettingDynamicFragment dynamicFragment = (LampSettingDynamicFragment) getSupportFragmentManager().findFragmentByTag(FunSDK.TS("Dynamic_effect"));
		if ((dynamicFragment != null) && dynamicFragment.isAdded()) {
			// Only an off state acts, clearing the chosen effect; brightness plays no part.
			if(!isOn){
				dynamicFragment.clearSelection();
			}
		}
	}
	
	/**
	 * 更新情景，关灯时清除选择
	 * @param isOn
	 * @param brightness
	 */
	public void updateThemes(boolean isOn, int brightness) {
		LampSettingThemesFragment themesFragment = (LampSettingThemesFragment) getSupportFragmentManager().findFragmentByTag(FunSDK.TS("Theme_of_scene"));
		if ((themesFragment != null) && themesFragment.isAdded()) {
			if(!isOn){
				themesFragment.clearSelection();
			}
		}
	}

	public int getTabHeight() {
		return mTabHost.getTabWidget().getHeight();
	}

	@Override
	public void onIndexChanged(int requestCode) {

	}

	@Override
	public void onCreateActivity(Bundle data) {

	}

	/**
	 * 单击事件
	 */
	@Override
	public @OnClick void onClick(View v) {
		// Clicks arrive from the title text listener set in onCreate and the edit button listener
		// set by the binder.
		switch (v.getId()) {
		case R.id.title_btn1:
			finish();
			break;
		case R.id.title_btn5: // 跳转到设置界面
			Intent intent;
			// Light belts get the device name and sub-device type, with 104 when the incoming
			// intent has none; other lamps get SmartLightSettingsActivity with no extras.
			if (mIsLightBelt) {
				intent = new Intent(SmartLightControlActivity.this, LightBeltSettingActivity.class);
				intent.putExtra("devName",mDevName);
				int lightPwmDevType = getIntent().getIntExtra("subDevType",104);
				intent.putExtra("subDevType", lightPwmDevType);

			} else {
				intent = new Intent(SmartLightControlActivity.this, SmartLightSettingsActivity.class);
			}
			startActivity(intent);
			break;
		}
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
