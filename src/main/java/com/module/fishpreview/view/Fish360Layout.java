/*
 * Builds a panel with two mount buttons and a horizontally scrolling row of seven shape buttons,
 * and keeps their check marks in step with the player's mount and shape codes. initViews runs from
 * the base constructor and creates the mount pair first, then the shape row below the wall button.
 * Clicking a mount button changes which shapes are visible, returns to the first shape, and sends
 * the mount code and shape code 0 to the player. Clicking a shape marks its button and sends its
 * shape code. refreshSelection reads both codes back when the panel opens or a shape event
 * arrives.
 */
package com.module.fishpreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smarthome.util.ViewUtils;
import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

public class Fish360Layout extends FishModeLayout {
	private CheckedImageView wallModeView;//墙面360模式
	private CheckedImageView ceilingModeView;//顶面360模式

	private CheckedImageView ballShape;//球形（360度球）
	private CheckedImageView hatShape;//“华夫小帽”
	private CheckedImageView bow1Shape;//大弓
	private CheckedImageView cylinderShape;//圆柱形
	private CheckedImageView grid4rShape;//柱形
	private CheckedImageView rect2rShape;//矩形
	private CheckedImageView rectShape;//矩形
	/**
	 * Indexed in the order the buttons are added; showWallShapes expects index 0 to be the ball
	 * and index 1 the rectangle.
	 */
	private CheckedImageView[] shapeViews;//视图按钮

	private HorizontalScrollView shapeScroll;
	private LinearLayout shapeContainer;

	public Fish360Layout(Context context) {
		super(context);
	}

	public Fish360Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Fish360Layout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	void initViews() {
		// super.initViews must run first because it creates the panel both helpers add to.
		// initModeViews must come before initShapeViews, because the scroll row is placed below
		// the wall button's id.
		super.initViews();
		initModeViews();
		initShapeViews();
	}

	private void initModeViews() {
		wallModeView = new CheckedImageView(getContext());
		setupImageView(wallModeView,
				R.drawable.ic_fish_mode_wall_sel,
				R.id.checkedImgModeWall);
		getContentLayout().addView(wallModeView);
		ceilingModeView = new CheckedImageView(getContext());
		// Ceiling starts checked with all shapes visible, which matches mount code 0.
		ceilingModeView.setChecked(true);
		setupImageView(ceilingModeView,
				R.drawable.ic_fish_mode_ceiling_sel,
				R.id.checkedImgModeCeiling);
		getContentLayout().addView(ceilingModeView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
				ceilingModeView.getLayoutParams();
		params.addRule(RelativeLayout.RIGHT_OF, R.id.checkedImgModeWall);
		ceilingModeView.setLayoutParams(params);
	}

	private void initShapeViews() {
		int index = 0;
		// The size 7 must equal the number of addShapeView calls below, or a store will go out of
		// bounds or leave a null slot that the loops would hit.
		shapeViews = new CheckedImageView[7];

		shapeScroll = new HorizontalScrollView(getContext());
		shapeScroll.setHorizontalScrollBarEnabled(false);
		// Added before the cast below so it already has RelativeLayout.LayoutParams; the BELOW
		// rule puts the row under the mount buttons.
		getContentLayout().addView(shapeScroll);
		((RelativeLayout.LayoutParams)shapeScroll.getLayoutParams()).addRule(RelativeLayout.BELOW,
				R.id.checkedImgModeWall);
		shapeContainer = new LinearLayout(getContext());
		shapeContainer.setOrientation(HORIZONTAL);
		shapeScroll.addView(shapeContainer);

		ballShape = new CheckedImageView(getContext());
		ballShape.setChecked(true);
		addShapeView(index++, ballShape,
				R.drawable.ic_fish_shape_ball_sel,
				R.id.checkedImgShapeBall);
		// Shape buttons go into the LinearLayout inside the scroll view, so they sit in one row in
		// the order added and need no RIGHT_OF rules.
		shapeContainer.addView(ballShape);

		rectShape = new CheckedImageView(getContext());
		addShapeView(index++, rectShape,
				R.drawable.ic_fish_shape_rect_sel,
				R.id.checkedImgShapeRect);
		shapeContainer.addView(rectShape);

		hatShape = new CheckedImageView(getContext());
		addShapeView(index++, hatShape,
				R.drawable.ic_fish_shape_hat_sel,
				R.id.checkedImgShapeHat);
		shapeContainer.addView(hatShape);

		bow1Shape = new CheckedImageView(getContext());
		addShapeView(index++, bow1Shape,
				R.drawable.ic_fish_shape_bow1_sel,
				R.id.checkedImgShapeBow1);
		shapeContainer.addView(bow1Shape);

		cylinderShape = new CheckedImageView(getContext());
		addShapeView(index++, cylinderShape,
				R.drawable.ic_fish_shape_cylinder_sel,
				R.id.checkedImgShapeCylinder);
		shapeContainer.addView(cylinderShape);

		grid4rShape = new CheckedImageView(getContext());
		addShapeView(index++, grid4rShape,
				R.drawable.ic_fish_shape_grid4r_sel,
				R.id.checkedImgShapeGrid4r);
		shapeContainer.addView(grid4rShape);

		rect2rShape = new CheckedImageView(getContext());
		addShapeView(index++, rect2rShape,
				R.drawable.ic_fish_shape_grid2r_sel,
				R.id.checkedImgShapeRect2r);
		shapeContainer.addView(rect2rShape);
	}

	private void addShapeView(int index, CheckedImageView v, int resId, int id) {
		shapeViews[index] = v;
		setupImageView(v, resId, id);
	}

	private void selectWallMode() {
		// An early return when wall mode is already on skips a second visibility pass; onClick
		// still resets the shape afterwards.
		if (wallModeView.isChecked()) {
			return;
		}
		wallModeView.setChecked(true);
		ceilingModeView.setChecked(false);
		showWallShapes();
	}

	private void selectCeilingMode() {
		if (ceilingModeView.isChecked()) {
			return;
		}
		ceilingModeView.setChecked(true);
		wallModeView.setChecked(false);
		showCeilingShapes();
	}

	/**
	 * Shows indexes 0 and 1 and hides indexes 2 to 6, then checks the ball.
	 */
	private void showWallShapes() {
		for (int i = 0; i < 2; i++) {
			ViewUtils.setVisibility(shapeViews[i], VISIBLE);
		}
		for (int i = 2; i < shapeViews.length; i++) {
			ViewUtils.setVisibility(shapeViews[i],  GONE);
		}
		checkShapeItem(0);
	}

	/**
	 * Shows all seven buttons again and checks the ball.
	 */
	private void showCeilingShapes() {
		for (int i = 0; i < shapeViews.length; i++) {
			ViewUtils.setVisibility(shapeViews[i], VISIBLE);
		}
		checkShapeItem(0);
	}

	private void checkShapeItem(int position) {
		for (int i = 0; i < shapeViews.length; i++) {
			shapeViews[i].setChecked(position == i);
		}
	}

	private int getMount() {
		return mediaPlayer.getMount();
	}

	private void setMount(int mount) {
		mediaPlayer.setMount(mount);
	}

	private int getShape() {
		return mediaPlayer.getShape();
	}

	private void setShape(int shape) {
		mediaPlayer.setShape(shape);
	}

	@Override
	public void onClick(View v) {
		if (mediaPlayer == null) {
			return;
		}
		super.onClick(v);

		switch (v.getId()) {
			// Wall sends mount code 1 and ceiling sends 0; both then reset to shape 0 and check
			// index 0, even when the mode was already selected.
			case R.id.checkedImgModeWall:
				selectWallMode();
				checkShapeItem(0);
				setMount(1);
				setShape(0);
				break;
			case R.id.checkedImgModeCeiling:
				selectCeilingMode();
				checkShapeItem(0);
				setMount(0);
				setShape(0);
				break;

			// The button index and shape code differ: the hat button is index 2 and sends code 1,
			// and the rect2r button is index 6 and sends code 6.
			case R.id.checkedImgShapeBall:
				checkShapeItem(0);
				setShape(0);
				break;
			case R.id.checkedImgShapeHat:
				checkShapeItem(2);
				setShape(1);
				break;
			case R.id.checkedImgShapeBow1:
				checkShapeItem(3);
				setShape(2);
				break;
			case R.id.checkedImgShapeCylinder:
				checkShapeItem(4);
				setShape(3);
				break;
			case R.id.checkedImgShapeGrid4r:
				checkShapeItem(5);
				setShape(7);
				break;
			case R.id.checkedImgShapeRect2r:
				checkShapeItem(6);
				setShape(6);
				break;
			case R.id.checkedImgShapeRect:
				checkShapeItem(1);
				setShape(5);
				break;

		}
	}

	@Override
	protected void refreshSelection() {
		// Both codes are read before any view changes.
		int createFishView = getMount();
		int shape = getShape();
		// Mount 1 restores wall mode, including hiding shapes 2 to 6. Mount 0 only flips the check
		// marks and leaves shape visibility as it is. Any other code changes neither.
		switch (createFishView) {
			case 1:
				wallModeView.setChecked(true);
				ceilingModeView.setChecked(false);
				showWallShapes();
				break;
			case 0:
				wallModeView.setChecked(false);
				ceilingModeView.setChecked(true);
				break;
		}
		// This runs after the mount switch, so it replaces the ball check that showWallShapes
		// sets. A shape code not listed here keeps that ball check.
		switch (shape) {
			case 0:
				checkShapeItem(0);//球形（360度）
				break;
			case 1:
				checkShapeItem(2);
				break;
			case 2:
				checkShapeItem(3);
				break;
			case 3:
				checkShapeItem(4);
				break;
			case 7:
				checkShapeItem(5);
				break;
			case 6:
				checkShapeItem(6);
				break;
			case 5:
				checkShapeItem(1);
				break;
		}
	}
}
