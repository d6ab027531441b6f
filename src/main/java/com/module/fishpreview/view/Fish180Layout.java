/*
 * Adds five shape buttons to the base class's panel and keeps their check marks in step with the
 * player's shape code. initViews runs from the base constructor and builds the buttons in one row,
 * stores them in shapeViews and routes their clicks to onClick. onClick marks one button and sends
 * its shape code to the player. refreshSelection works the other way, reading the player's shape
 * and marking the matching button when the panel opens. Array index and shape code differ: indexes
 * 0, 1, 2, 3, 4 map to codes 0, 5, 3, 7, 10.
 */
package com.module.fishpreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

public class Fish180Layout extends FishModeLayout{
	private CheckedImageView ballShape;//球形（180模式）
	private CheckedImageView rectShape;//矩形（180模式）
	private CheckedImageView cylinderShape;//圆柱形
	private CheckedImageView grid4rShape;//柱形(180模式)
	private CheckedImageView grid3rShape;//网格中遍形
	/**
	 * Holds the buttons by position; this index is the one that onClick and refreshSelection pass
	 * to setCheckedShape.
	 */
	private CheckedImageView[] shapeViews;//视图按钮
	public Fish180Layout(Context context) {
		super(context);
	}

	public Fish180Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Fish180Layout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	void initViews() {
		// This runs from the base constructor, before this class's constructor body, so the fields
		// set here must keep no declared initializers, which would run later and overwrite them.
		// super.initViews must come first because it creates the panel that getContentLayout
		// returns.
		super.initViews();
		//鱼眼视图样式
		int index = 0;
		shapeViews = new CheckedImageView[5];
		ballShape = new CheckedImageView(getContext());
		// The ball button starts checked, which matches shape code 0; refreshSelection corrects it
		// from the player once the panel opens.
		ballShape.setChecked(true);
		addShapeView(index++, ballShape,
				R.drawable.ic_fish_shape_ball_sel,
				R.id.checkedImgShapeBall);
		getContentLayout().addView(ballShape);
		rectShape = new CheckedImageView(getContext());
		addShapeView(index++, rectShape,
				R.drawable.ic_fish_shape_rect_sel,
				R.id.checkedImgShapeRect);
		// Adding the view to the RelativeLayout first gives it RelativeLayout.LayoutParams, so the
		// cast below holds. Each RIGHT_OF rule places a button after the one before it, using the
		// id set through addShapeView.
		getContentLayout().addView(rectShape);
		((RelativeLayout.LayoutParams)rectShape.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF,
				R.id.checkedImgShapeBall);

		cylinderShape = new CheckedImageView(getContext());
		addShapeView(index++, cylinderShape,
				R.drawable.ic_fish_shape_cylinder_sel,
				R.id.checkedImgShapeCylinder);
		getContentLayout().addView(cylinderShape);
		((RelativeLayout.LayoutParams)cylinderShape.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF,
				R.id.checkedImgShapeRect);

		grid4rShape = new CheckedImageView(getContext());
		addShapeView(index++, grid4rShape,
				R.drawable.ic_fish_shape_grid4r_sel,
				R.id.checkedImgShapeGrid4r);
		getContentLayout().addView(grid4rShape);
		((RelativeLayout.LayoutParams)grid4rShape.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF,
				R.id.checkedImgShapeCylinder);

		grid3rShape = new CheckedImageView(getContext());
		addShapeView(index++, grid3rShape,
				R.drawable.ic_fish_shape_grid3r_sel,
				R.id.checkedImgShapeGrid3r);
		getContentLayout().addView(grid3rShape);
		((RelativeLayout.LayoutParams)grid3rShape.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF,
				R.id.checkedImgShapeGrid4r);
	}

	/**
	 * Sets the image, id and click listener through the base class, then stores v at index, which
	 * must stay below 5, the array size.
	 */
	public void addShapeView(int index, CheckedImageView v, int resId, int id) {
		setupImageView(v, resId, id);
		shapeViews[index] = v;
	}

	/**
	 * Checks only the button at position and unchecks the rest; a position outside 0 to 4 clears
	 * them all.
	 */
	private void setCheckedShape(int position) {
		for (int i = 0; i < shapeViews.length; i++) {
			shapeViews[i].setChecked(position == i);
		}
	}

	@Override
	public void onClick(View v) {
		// Without a player every click is ignored, including the panel toggle, because
		// super.onClick is never reached.
		if (mediaPlayer == null) {
			return;
		}
		super.onClick(v);

		// Each case marks the button's array index and sends a separate shape code; for example,
		// the cylinder button is index 2 but sends code 3.
		switch (v.getId()) {
			case R.id.checkedImgShapeBall:
				setCheckedShape(0);
				setShape(0);
				break;
			case R.id.checkedImgShapeCylinder://圆柱形
				setCheckedShape(2);
				setShape(3);
				break;
			case R.id.checkedImgShapeGrid4r://柱形(180模式)
				setCheckedShape(3);
				setShape(7);
				break;
			case R.id.checkedImgShapeRect://矩形（180模式）
				setCheckedShape(1);
				setShape(5);
				break;
			case R.id.checkedImgShapeGrid3r://组合
				setCheckedShape(4);
				setShape(10);
				break;
		}
	}

	/**
	 * Callers reach this only after onClick or onShapeEvent has found mediaPlayer non-null.
	 */
	private int getShape() {
		return mediaPlayer.getShape();
	}

	private void setShape(int shape) {
		mediaPlayer.setShape(shape);
	}
	@Override
	protected void refreshSelection() {
		// A shape code not listed here leaves the current check marks unchanged.
		switch (getShape()) {
			case 0:
				setCheckedShape(0);
				break;
			case 3:
				setCheckedShape(2);//圆柱形
				break;
			case 7:
				setCheckedShape(3);//柱形(180模式)
				break;
			case 5:
				setCheckedShape(1);//矩形
				break;
			case 10:
				setCheckedShape(4);//组合
				break;
		}
	}

}
