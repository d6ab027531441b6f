/*
 * A settings row inflated from a fixed layout, with a title, an optional tip, a right-side
 * caption, a divider and two icons that each toggle between two drawables. The constructor only
 * copies styled attributes into fields; onFinishInflate finds the inner views, applies those
 * values and wires the icon clicks. The right icon's state can be read with getRightValue and is
 * reported through RightClickListener, while a left click only swaps its image. setEnable(false)
 * stops both toggles.
 */
package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.res.ResourceIds;

public class ListSelectItem extends LinearLayout {
	public interface LeftClickListener {

	}
	
	/**
	 * Called after the right icon has toggled, with the clicked icon view; not called while
	 * disabled.
	 */
	public interface RightClickListener {
		void onClick(View v);
	}

	private String title;
	private String tip;
	private String capText;
	/**
	 * Right icon state; also the starting state of the left icon.
	 */
	private int selectedIndex;
	private int leftSelectedIndex;

	private ImageView leftIcon = null;
	private ImageView rightIcon = null;

	/**
	 * Two drawable ids each. leftSelectedIndex picks the left one and selectedIndex the right one,
	 * so each must be 0 or 1.
	 */
	private int[] leftIconResIds = new int[2];
	private int[] rightIconResIds = new int[2];

	private int titleColor;
	private float titleSize;

	private int tipColor;
	private float tipSize;

	private int capColor;
	private float capSize;
	
	private int lineColor;
	private View divider;
	
	/**
	 * Unboxed in the icon click handlers, so it must not be set to null.
	 */
	private Boolean enabled = true;

	private RightClickListener rightClickListener;
	private LeftClickListener leftClickListener;

 
	public ListSelectItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflates with this row as root, so the ids looked up in onFinishInflate are its
		// children.
		LayoutInflater.from(context).inflate(
				ResourceIds.Layout.list_select_item, this, true);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				ResourceIds.Styleable.ListSelectItem);

		// A missing image attribute gives 0, which setBackgroundResource treats as no background.
		leftIconResIds[0] = typedArray.getResourceId(
				ResourceIds.Styleable.ListSelectItem_ImageLeft1, 0);
		leftIconResIds[1] = typedArray.getResourceId(
				ResourceIds.Styleable.ListSelectItem_ImageLeft2, 0);

		rightIconResIds[0] = typedArray.getResourceId(
				ResourceIds.Styleable.ListSelectItem_ImageRight1, 0);
		rightIconResIds[1] = typedArray.getResourceId(
				ResourceIds.Styleable.ListSelectItem_ImageRight2, 0);
		
		// IconValue seeds both toggle states.
		selectedIndex = typedArray.getInt(
				ResourceIds.Styleable.ListSelectItem_IconValue, 0);
		leftSelectedIndex = selectedIndex;

		title = typedArray
				.getString(ResourceIds.Styleable.ListSelectItem_Title);
		titleColor = typedArray.getColor(
				ResourceIds.Styleable.ListSelectItem_ItemTitleColor, 0);
		// Sizes are read in pixels; the defaults are 15sp and 14sp converted for this display, and
		// onFinishInflate applies them as COMPLEX_UNIT_PX so they are not scaled twice.
		titleSize = typedArray.getDimension(
				ResourceIds.Styleable.ListSelectItem_ItemTitleSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
						context.getResources().getDisplayMetrics()));

		// Colors not given in XML are 0, a fully transparent ARGB value.
		tipColor = typedArray.getColor(
				ResourceIds.Styleable.ListSelectItem_ItemTipColor, 0);
		tip = typedArray.getString(ResourceIds.Styleable.ListSelectItem_Tip);
		tipSize = typedArray.getDimension(
				ResourceIds.Styleable.ListSelectItem_ItemTipSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
						context.getResources().getDisplayMetrics()));

		capText = typedArray.getString(ResourceIds.Styleable.ListSelectItem_Cap);
		capColor = typedArray.getColor(
				ResourceIds.Styleable.ListSelectItem_CapColor, 0);
		capSize = typedArray.getDimension(
				ResourceIds.Styleable.ListSelectItem_CapSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
						context.getResources().getDisplayMetrics()));
		
		// A line color of 0 leaves the divider's own background unchanged.
		lineColor = typedArray.getColor(
				ResourceIds.Styleable.ListSelectItem_LineColor, 0);
		
		// Every value needed later has already been copied into fields.
		typedArray.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		leftIcon = (ImageView) findViewById(ResourceIds.Id.icon);
		if (leftIcon != null) {
			// Both icons start from selectedIndex, since leftSelectedIndex was copied from it.
			leftIcon.setBackgroundResource(leftIconResIds[selectedIndex]);
		}

		rightIcon = (ImageView) findViewById(ResourceIds.Id.icon2);
		if (rightIcon != null) {
			rightIcon.setBackgroundResource(rightIconResIds[selectedIndex]);
		}

		TextView textView = ( TextView) findViewById(ResourceIds.Id.tv);
		// Each text view is styled only when its attribute was set.
		if (title != null && textView != null) {
			textView.setText(title);
			textView.setTextColor(titleColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		}

		textView = (TextView) findViewById(ResourceIds.Id.tv_tip);
		if (tip != null && textView != null) {
			// Made visible only when a tip is given; otherwise it keeps its layout visibility.
			textView.setVisibility(View.VISIBLE);
			textView.setText(tip);
			textView.setTextColor(tipColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipSize);
		}

		textView = (TextView) findViewById(ResourceIds.Id.tv_right);
		if (capText != null && textView != null) {
			textView.setText(capText);
			textView.setTextColor(capColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, capSize);
		}
		
		divider = findViewById(ResourceIds.Id.line1);
		if(lineColor != 0 && divider != null ){
			divider.setBackgroundColor(lineColor);
		}
		// Unlike the lookups above these are not null-checked, so the layout must contain both
		// icons.
		leftIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(enabled){
					// Flips between 0 and 1; the new left state reaches no listener.
					leftSelectedIndex = (leftSelectedIndex == 0) ? 1 : 0;
					leftIcon.setBackgroundResource(leftIconResIds[leftSelectedIndex]);
				}
				
			}
		});
		rightIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(enabled){
					// State and image change before the listener runs, so getRightValue inside
					// onClick returns the new state.
					selectedIndex = (selectedIndex == 0) ? 1 : 0;
					rightIcon.setBackgroundResource(rightIconResIds[selectedIndex]);
					if(rightClickListener != null){
						rightClickListener.onClick(v);
					}
				}
				
			}
		});
	}
	
	/**
	 * The right icon's state, 0 or 1.
	 */
	public int getRightValue() {
		return selectedIndex;
	}
	/**
	 * image_id is an index, 0 or 1, into the left pair, not a drawable id; leftIcon is null until
	 * onFinishInflate has run.
	 */
	public void setLeftImage(int image_id) {
		leftSelectedIndex = image_id;
		leftIcon.setBackgroundResource(leftIconResIds[image_id]);
	}
	/**
	 * Sets what getRightValue returns without calling the right listener.
	 */
	public void setRightImage(int image_id) {
		selectedIndex = image_id;
		rightIcon.setBackgroundResource(rightIconResIds[image_id]);
	}
	
	public void setOnLeftClick(LeftClickListener listener) {
		leftClickListener = listener;
	}

	public void setOnRightClick(RightClickListener listener) {
		rightClickListener = listener;
	}

	/**
	 * Returns the caption's current text, or null when the layout has no caption view.
	 */
	public String getRightText() {
		TextView textView = (TextView) findViewById(ResourceIds.Id.tv_right);
		if (textView != null) {
			return textView.getText().toString();
		}

		return null;
	}
	
	public View getRightView() {
		return (TextView) findViewById(ResourceIds.Id.tv_right);
	}

	/**
	 * null is ignored, so the current caption stays.
	 */
	public void setRightText(String str) {
		TextView textView = (TextView) findViewById(ResourceIds.Id.tv_right);
		if (str != null && textView != null) {
			textView.setText(str);
		}
	}
	/**
	 * Gates only the icon toggles; the row's own enabled state is untouched.
	 */
	public  void setEnable(Boolean s){

		this.enabled =s;
	}

}
