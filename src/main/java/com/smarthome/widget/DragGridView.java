/*
 * A grid that lets a long-pressed item be dragged. dispatchTouchEvent records the touch-down point
 * and the item under it. onItemLongClick snapshots that item into a bitmap, hides the item and
 * shows the bitmap in a translucent window. onTouchEvent then moves that window with each move
 * event, reports crossings into other items through OnChangeListener so the caller can reorder its
 * data, and ends the drag on up or cancel. Near the top or bottom quarter of the grid,
 * scrollRunnable keeps scrolling every 25 ms. With exChangeEnable false, touches pass straight to
 * the grid.
 */
package com.smarthome.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.lang.reflect.Field;

@SuppressLint("NewApi") public class DragGridView extends LineGridView implements AdapterView.OnItemLongClickListener {

	private OnChangeListener onChangeListener;

	private long dragResponseMS = 1000;
	private int dragPosition; // 拖动的项（position）
	private boolean isDragging = false; // 是否拖动
	private View dragChildView = null; // 拖动的项（View）
	private Bitmap dragBitmap; // 拖动项的镜像
	private ImageView dragImageView; // 用户拖动的镜像视图
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragWindowParams; // 拖动视图的布局参数
	private int downX;
	private int downY;
	private int moveX;
	private int moveY;
	private int offsetX; // 点击时的坐标位置——原始布局的左边界
	private int offsetY;
	private int rawXOffset; // 坐标偏移量——控件在屏幕中的位置
	private int rawYOffset; // 坐标偏移量
	/**
	 * Subtracted from the drag window's y coordinate in showDragImage and onDragMove.
	 */
	private int statusBarHeight;
	/**
	 * scrollRunnable is posted on this handler, so callbacks run on the thread that built the
	 * view.
	 */
	private Handler mHandler = new Handler();
	private Vibrator vibrator;
	private boolean exChangeEnable = true; // 是否允许排序改变，为false的话，则长按无效，也不能排序

	private int upperBound; // 视图显示的上边界
	private int lowerBound; // 视图显示的下边界

	/**
	 * -1 outside a drag; otherwise the position currently left empty, readable through
	 * getHidePosition.
	 */
	private int hidePosition = -1;

	// 长按后开始拖动
	private Runnable longClickRunnable = new Runnable() {
		@Override
		public void run() {
			isDragging = true;
			vibrator.vibrate(50);
			dragChildView.setVisibility(View.INVISIBLE);
			showDragImage(dragBitmap, downX, downY);
		}
	};

	public int getHidePosition() {
		return hidePosition;
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMS = dragResponseMS;
	}
	
	public void setExChangeEnable(boolean exChangeEnable) {
		this.exChangeEnable = exChangeEnable;
	}

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// getStatusBarHeight casts the context to Activity, so building this view with any other
		// context throws ClassCastException.
		statusBarHeight = getStatusBarHeight(context); // 获取状态栏高度

		// 长按表项开始拖动
		setOnItemLongClickListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!exChangeEnable) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// The long-click handler later relies on these values, so the down event must pass
			// through here first. Off any item, pointToPosition returns INVALID_POSITION,
			// getChildAt returns null, and the offsets are left unchanged.
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			dragPosition = pointToPosition(downX, downY); // 触摸点所在表项位置
			dragChildView = getChildAt(dragPosition - getFirstVisiblePosition());

			if (dragChildView == null) {
				return super.dispatchTouchEvent(ev);
			}

			// 计算偏移量
			rawYOffset = (int) (ev.getRawY() - downY);
			// Raw minus local coordinates gives the grid's origin on screen: a touch at local y
			// 120 and raw y 420 gives rawYOffset 300.
			rawXOffset = (int) (ev.getRawX() - downX);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Up or cancel always stops auto-scroll, whether or not a drag was running.
			mHandler.removeCallbacks(scrollRunnable); // 滑行停止，删除滑行事件
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!exChangeEnable) {
			return super.onTouchEvent(ev);
		}
		// During a drag every event is consumed, so the grid neither scrolls nor clicks.
		if (isDragging && dragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				onDragMove(moveX, moveY); // 拖动过程
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDrag(); // 拖动结束
				// onDragEnd receives the last position the item reached.
				isDragging = false;
				if (onChangeListener != null) {
					onChangeListener.onDragEnd(dragPosition);
				}
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

	    if (!exChangeEnable) {
            // With exchange disabled, the long click is consumed and no drag starts.
            return true;
        }

		// 处理长按事件
		hidePosition = position;

		if (onChangeListener!=null) {
			onChangeListener.onDragStart(position);
		}
		// 获取此表项的偏移量Y
		offsetY = downY - dragChildView.getTop();
		offsetX = downX - dragChildView.getLeft();
		// 获取布局的上下边界
		upperBound = getHeight() / 4;
		lowerBound = (getHeight() * 3 / 4);

		dragChildView.setDrawingCacheEnabled(true);
		// 拖动视图的镜像
		dragBitmap = Bitmap.createBitmap(dragChildView.getDrawingCache());
		dragChildView.destroyDrawingCache();
		isDragging = true;

		vibrator.vibrate(50);
		dragChildView.setVisibility(View.INVISIBLE);
		// 显示拖动的镜像视图
		showDragImage(dragBitmap, downX, downY);
		return true;
	}

	/**
	 * 在窗口上显示拖动镜像
	 * 
	 * @param bitmap
	 * @param x
	 * @param y
	 */
	private void showDragImage(Bitmap bitmap, int x, int y) {
		dragWindowParams = new WindowManager.LayoutParams();
		dragWindowParams.format = PixelFormat.TRANSLUCENT;
		dragWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
		// 坐标移到最终位置需要调整的数值(不能全贴，得扣掉差值)
		dragWindowParams.x = x - offsetX + rawXOffset;
		dragWindowParams.y = y - offsetY + rawYOffset - statusBarHeight; // 扣掉状态栏的高度
		dragWindowParams.alpha = 0.55f; // 设置为半透明
		dragWindowParams.width = LayoutParams.WRAP_CONTENT;
		dragWindowParams.height = LayoutParams.WRAP_CONTENT;

		// Not touchable, so touches keep going to the grid beneath.
		dragWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
		// The window stays on screen until removeDragImage removes it.
		windowManager.addView(dragImageView, dragWindowParams);
	}

	/**
	 * 从界面上面移除拖动镜像
	 */
	private void removeDragImage() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	/**
	 * 拖动执行，在Move方法中执行 hidePosition 被挤掉的ItemView
	 * 
	 * @param x
	 * @param y
	 */
	private void onDragMove(int x, int y) {
		dragWindowParams.x = x - offsetX + rawXOffset;
		dragWindowParams.y = y - offsetY + rawYOffset - statusBarHeight;
		windowManager.updateViewLayout(dragImageView, dragWindowParams); // 更新镜像的位置
		// Callbacks are removed before posting so only one auto-scroll chain runs at a time.
		exchangeItems(x, y);
		mHandler.removeCallbacks(scrollRunnable);
		mHandler.post(scrollRunnable);
	}

	/**
	 * 交换项目，在move的时候，起始会被自动交换位置，但需要把不动的项目隐藏掉，就是dragPosition移动过来的那项
	 * 
	 * @param x
	 * @param y
	 */
	private void exchangeItems(int x, int y) {
		int position = pointToPosition(x, y); // 触摸点所在表项位置
		// Acts only when the finger enters a different item.
		if (position != dragPosition && position != INVALID_POSITION) {
			// 隐藏目标项，显示原拖动项
			if (getAdapter() != null && getAdapter().getViewTypeCount() == 1) {
				// With one view type, the target child is hidden and the previous one shown;
				// otherwise pointToRowId's value is used as the position.
				getChildAt(position - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
				getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
			} else {
				position = (int) pointToRowId(x, y);
			}
			
			// For example, moving from 2 into 5 calls onItemMoved(2, 5), and the next crossing is
			// reported from 5.
			hidePosition = position;
			if (onChangeListener != null) {
				onChangeListener.onItemMoved(dragPosition, position);
			}

			dragPosition = position;
		}
	}

	// 当拖动到上下边界时，表项自动滑行
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Below lowerBound, speed is -80 and the runnable repeats every 25 ms; above
			// upperBound it is 80; in between it stops. With height 800, moveY 650 gives -80,
			// which moves the item's top up 80 px and scrolls the grid toward later items.
			int speed = 0;
			if (moveY > lowerBound) { // 表项上移
				speed = -80;
				mHandler.postDelayed(scrollRunnable, 25);
			} else if (moveY < upperBound) { // 表项下移
				speed = 80;
				mHandler.postDelayed(scrollRunnable, 25);
			} else {
				speed = 0;
				mHandler.removeCallbacks(scrollRunnable);
			}
			// 滑行，当然会触发表项交换
			exchangeItems(moveX, moveY);

			View v = getChildAt(dragPosition - getFirstVisiblePosition()); // 返回指定位置的表项
			if (v != null) {
				int newTop = v.getTop() + speed;
				smoothScrollToPositionFromTop(dragPosition, newTop);
			}
		}
	};

	/**
	 * 拖动结束
	 */
	private void stopDrag() {
		// 从父布局把拖动的镜像移除
		hidePosition = -1;
		// Shows the item at its final position again; if it has scrolled off screen, the child is
		// null and is skipped.
		View view = getChildAt(dragPosition - getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		removeDragImage(); 		
	}
	

	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 * @return
	 */
	private static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		if (statusBarHeight == 0) { // 当定义了状态栏覆盖情况下top值为0
			try {
				// Reads the platform's status_bar_height resource id by reflection; any failure
				// prints the stack trace and leaves the height at 0.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * 为正在交换中的表项的改变，提供相应的方法回调
	 */
	public interface OnChangeListener {
		/**
         * 开始拖拽
         *
		 * @param position 拖动的项在适配器中的位置
		 */
        void onDragStart(int position);
		/**
		 * 拖动的项在适配器中的位置
		 * 
		 * @param from
		 *            拖动的项在适配器中的位置
		 * @param to
		 *            要拖放到的位置
		 */
		void onItemMoved(int from, int to);

		/**
		 * Called on up or cancel with the final dragPosition, after the image is removed.
		 */
		void onDragEnd(int position);
	}
}
