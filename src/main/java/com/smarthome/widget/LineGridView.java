/*
 * Draws divider lines over a grid's cells after the children are drawn, using the grid_line color.
 * The column count is taken as the grid width divided by the first child's width. Each child's
 * index then decides which lines it gets: bottom lines for full rows, and right-edge vertical
 * lines between columns. In a partly filled last row, extra vertical lines continue into the empty
 * slots.
 */
package com.smarthome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.xm.xmsmarthome.vota.R;

public class LineGridView extends GridView {

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        //获取每行的列数
        View child = getChildAt(0);
        if (child == null) return;

        // Integer division with no allowance for spacing: a 1080 px grid with 360 px cells gives
        // 3. Nothing is drawn when there are no children.
        int columns = getWidth() / child.getWidth();

        //获取child的个数
        int count = getChildCount();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getResources().getColor(R.color.grid_line));
        for (int i = 0; i < count; i++) {
            View cellView = getChildAt(i);
            if ((i + 1) % columns == 0) {//每行最后一列只绘制底线
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
            } else {
                // True only for cells in an incomplete last row. With 7 cells and 3 columns, 7 % 3
                // = 1 and only index 6 passes (7 > 6). When the last row is full, count % columns
                // is 0 and no index passes, so that row takes the middle-row branch and gets
                // bottom lines.
                if ((i + 1) > count - (count % columns)) {//当绘制到最后一行
                    if (i % 2 == 0) {//偶数绘制短竖线
                        canvas.drawLine(cellView.getRight(), cellView.getTop() + (cellView.getHeight() / 4), cellView.getRight(), cellView.getBottom() - (cellView.getHeight() / 4), paint);
                    } else {//奇数绘制长竖线
                        canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
                    }
                    // Runs once, at the final cell. Each empty slot j is placed j cell widths
                    // right of the last cell's right edge. With 7 cells and 3 columns, j takes 0
                    // and 1: this redraws the short line at cell 6 and adds a full-height line one
                    // cell further right.
                    if (count % columns != 0 && i == count - 1)//填满所有空白的
                        for (int j = 0; j < columns - (count % columns); j++) {//属于空余位置的矩形Grid
                            cellView = getChildAt(count - 1);
                            if (j % 2 == 0) {
                                canvas.drawLine(cellView.getRight() + (cellView.getWidth() * j), cellView.getTop() + (cellView.getHeight() / 4), cellView.getRight() + (cellView.getWidth() * j), cellView.getBottom() - (cellView.getHeight() / 4), paint);
                            } else {
                                canvas.drawLine(cellView.getRight() + (cellView.getWidth() * j), cellView.getTop(), cellView.getRight() + (cellView.getWidth() * j), cellView.getBottom(), paint);
                            }
                        }

                } else {//绘制中间行的短竖线及底线
                    canvas.drawLine(cellView.getRight(), cellView.getTop() + (cellView.getHeight() / 4), cellView.getRight(), cellView.getBottom() - (cellView.getHeight() / 4), paint);
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
                }
            }


        }

    }
}
