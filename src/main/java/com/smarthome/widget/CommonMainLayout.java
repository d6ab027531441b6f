/*
 * A RelativeLayout that builds its own children in code: a fixed 215 dp top bar holding the
 * inflated title, then two full-width FrameLayouts for swapped content, plus an optional subtitle
 * taken from an XML attribute. The order of the init steps matters: the title goes into topLayout,
 * and the subtitle and the view moved from XML are placed below the title's id. After inflation, a
 * single child declared in XML is moved into the top bar. setBottomItemClickListener adds a
 * settings grid that the title's button shows and hides.
 */
package com.smarthome.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.module.linkcenter.adapter.SettingsAdapter;
import com.smarthome.util.ViewUtils;
import com.xm.xmsmarthome.vota.R;

/**
 * 最顶层布局，内含title、subtitle、两个表框替换的布局layout。
 * 
 */
public class CommonMainLayout extends RelativeLayout {

	/* 两个替换页面的layout */
	private FrameLayout subReplaceLayout;
	/**
	 * Content area placed below the top bar.
	 */
	private FrameLayout comReplaceLayout;

	private TextView subTitleView;
	/**
	 * Fixed-height bar that holds the title, the subtitle and any child moved in from XML.
	 */
	private RelativeLayout topLayout;

	private TextView titleView;

	private RelativeLayout mRelaLayoutTitle;

	public CommonMainLayout(Context context) {
		super(context);
		// Without attributes, no subtitle is added.
		init(null);
	}

	public CommonMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CommonMainLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CommonMainLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs);
	}

	private void init(AttributeSet attrs) {

		// topLayout must exist before the title is added to it. The three addView calls make
		// children 0 to 2, which onFinishInflate's child count relies on.
		initTopLayout();
		initTitleLayout();

		initComReplaceLayout();
		initSubReplaceLayout();

		if (attrs == null) {
			return;
		}

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonMainLayout);
		// Reads the first attribute of the CommonMainLayout styleable; the array is recycled
		// before the empty check returns.
		String subTitle = typedArray.getString(0);
		typedArray.recycle();
		if (TextUtils.isEmpty(subTitle)) {
			return;
		}

		addSubTitle(subTitle);

	}

	private void initTopLayout() {

		topLayout = new RelativeLayout(getContext());
		topLayout.setId(R.id.topRelaLayout);
		topLayout.setBackgroundResource(R.color.app_theme_color);
		topLayout.setClipChildren(false);
		topLayout.setClipToPadding(false);

		addView(topLayout);
		// addView gave the child default RelativeLayout params, which are changed here in place.
		LayoutParams layoutParams = (LayoutParams) topLayout.getLayoutParams();
		// 宽度满屏
		layoutParams.width = LayoutParams.MATCH_PARENT;
		// 定值高度
		float height = ViewUtils.dpToPx(215f);
		// 215 dp is converted to pixels and then truncated to an int.
		layoutParams.height = (int) height;

	}

	private void initTitleLayout() {

		// Passing this as the parent with attachToRoot false makes the XML layout params
		// RelativeLayout params without attaching the view; it is then added to topLayout.
		mRelaLayoutTitle = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.title_layout, this,
				false);
		// Other views are positioned relative to this id through BELOW rules.
		mRelaLayoutTitle.setId(R.id.title_layout);
		titleView = (TextView) mRelaLayoutTitle.findViewById(R.id.title_name);
		ImageButton imgButton = (ImageButton) mRelaLayoutTitle.findViewById(R.id.title_btn5);
		// The settings button is made visible here, but its clicks are wired only in
		// setBottomItemClickListener.
		imgButton.setVisibility(View.VISIBLE);
		imgButton.setImageResource(R.drawable.setting_white_sel);
		topLayout.addView(mRelaLayoutTitle);
	}

	/**
	 * 添加副标题
	 * 
	 * @param subTitle
	 */
	private void addSubTitle(String subTitle) {
		subTitleView = new TextView(getContext());
		subTitleView.setText(subTitle);
		subTitleView.setTextSize(13);
		subTitleView.setTextColor(Color.WHITE);

		// Inserts the subtitle before the bar's last child. With only the title present it goes to
		// index 0; after an XML child has been moved in (two children), a later setSubTitle puts
		// it at index 1, between the title and that view.
		topLayout.addView(subTitleView, topLayout.getChildCount() - 1);

		LayoutParams layoutParams = (LayoutParams) subTitleView.getLayoutParams();

		// 副标题放在标题下方
		layoutParams.addRule(BELOW, R.id.title_layout);

		layoutParams.addRule(CENTER_HORIZONTAL);
	}

	/**
	 * 设置副标题
	 * 
	 * @param subTitle
	 */
	public void setSubTitle(String subTitle) {
		// Null is ignored, but an empty string is accepted here, unlike the XML path, which skips
		// empty subtitles.
		if (subTitle == null) {
			return;
		}

		if (subTitleView == null) {
			addSubTitle(subTitle);
		} else {
			subTitleView.setText(subTitle);
		}

	}

	/**
	 * 主页面板替换
	 */
	public void initComReplaceLayout() {
		comReplaceLayout = new FrameLayout(getContext());
		comReplaceLayout.setId(R.id.comReplaceFrameLayout);
		addView(comReplaceLayout);

		LayoutParams layoutParams = (LayoutParams) comReplaceLayout.getLayoutParams();
		layoutParams.height = LayoutParams.MATCH_PARENT;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		// Being below the top bar, this panel fills the rest of the layout.
		layoutParams.addRule(BELOW, R.id.topRelaLayout);
	}

	/*
	 * 初始化副面板替换layout
	 */
	public void initSubReplaceLayout() {
		subReplaceLayout = new FrameLayout(getContext());
		subReplaceLayout.setId(R.id.subReplaceFrameLayout);
		addView(subReplaceLayout);
		// With no rules, this panel covers the whole layout, top bar included, and is drawn above
		// the content panel because it was added later.
		subReplaceLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		subReplaceLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
	}

	private void moveViewToTitleLayout(View view) {
		// The view must leave this layout before it can join topLayout. It keeps its XML params
		// and only gains a BELOW rule.
		removeView(view);
		topLayout.addView(view);
		LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
		layoutParams.addRule(BELOW, R.id.title_layout);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		int childCount = getChildCount();
		// Four children means the three built here plus exactly one from XML; with no XML child,
		// or more than one, nothing is moved.
		if (childCount == 4) {
			// 除代码创建的三个布局外，XML 中声明的子视图移到顶部布局的标题下方
			moveViewToTitleLayout(getChildAt(childCount - 1));

		}

	}

	/**
	 * The title's settings button opens the device's settings grid over the bottom of the screen
	 * (SettingsAdapter: 1 linkage, 2 settings, 5 about ...); a tap on an item closes the grid and
	 * reaches the listener with the item's position.
	 */
	public void setBottomItemClickListener(final AdapterView.OnItemClickListener listener) {
		// The grid is built once; later calls only replace the item listener.
		if (bottomGrid == null) {
			bottomGrid = new GridView(getContext());
			bottomGrid.setNumColumns(3);
			bottomGrid.setBackgroundColor(Color.WHITE);
			bottomGrid.setAdapter(new SettingsAdapter(getContext()));
			bottomGrid.setVisibility(GONE);
			// Added last, so it is drawn over the other children; it is aligned to the bottom with
			// its default height.
			addView(bottomGrid);
			LayoutParams layoutParams = (LayoutParams) bottomGrid.getLayoutParams();
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.addRule(ALIGN_PARENT_BOTTOM);
			mRelaLayoutTitle.findViewById(R.id.title_btn5).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap on the settings button shows or hides the grid.
					bottomGrid.setVisibility(bottomGrid.getVisibility() == VISIBLE ? GONE : VISIBLE);
				}
			});
		}
		bottomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid is hidden before the click is passed on.
				bottomGrid.setVisibility(GONE);
				listener.onItemClick(parent, view, position, id);
			}
		});
	}

	/**
	 * Stays null until setBottomItemClickListener is first called; until then the settings button
	 * has no click listener.
	 */
	private GridView bottomGrid;
}
