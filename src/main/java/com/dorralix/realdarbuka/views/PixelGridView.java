package com.dorralix.realdarbuka.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.helper.ViewUtils;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

/**
 * View that draws a grid of evenly sized cells
 */

public class PixelGridView extends View {

    /**
     * Grid cells are filled by column first, then row.
     */
    private int numColumns, numRows;
    private int cellWidth, cellHeight;
    private boolean[][] grid;
    private Paint paint = new Paint();

    public PixelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set the grid paint
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(ViewUtils.pxToDp(App.getDimension2(R.dimen.stroke_width)));
        paint.setColor(App.getColor2(R.color.pad_filter));

        // Build a grid for 8x8
        setNumColumns(8);
        setNumRows(8);
    }

    // Rebuilds the cell sizes and the grid when its dimensions change
    private void updateGrid() {

        // Skip until both dimensions are valid
        if (numColumns < 1 || numRows < 1) return;

        // Integer division leaves leftover pixels at the right and bottom, for example 805 wide
        // over 8 columns gives cells of 100 and 5 spare pixels.
        cellWidth = getWidth() / numColumns;
        cellHeight = getHeight() / numRows;
        // A new grid array clears every filled cell whenever the size or the counts change.
        grid = new boolean[numColumns][numRows];

        invalidate();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public int getNumRows() {
        return numRows;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Clear the canvas
        canvas.drawColor(Color.TRANSPARENT);

        // Nothing to draw without columns and rows
        if (numColumns == 0 || numRows == 0) return;

        // Grid coordinates
        final int width = getWidth();
        final int height = getHeight();

        // Fill cells marked on the grid
        for (int i = 0; i < numColumns; ++i) {
            for (int j = 0; j < numRows; j++) {
                if (grid[i][j]) {
                    canvas.drawRect(i * cellWidth,
                            j * cellHeight,
                            (i + 1) * cellWidth,
                            (j + 1) * cellHeight,
                            paint);
                }
            }
        }

        // Draw vertical and horizontal lines
        for (int i = 1; i < numColumns; ++i) {
            // Lines start at 1 so no line is drawn on the outer edges.
            canvas.drawLine(i * cellWidth, 0, cellWidth * i, height, paint);
        }

        for (int i = 1; i < numRows; ++i) {
            canvas.drawLine(0, i * cellHeight, width, cellHeight * i, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The cells are sized from the width and height, so they must be recomputed here as well.
        super.onSizeChanged(w, h, oldw, oldh);

        // Update the dimension of the grid
        updateGrid();
    }

    public void setNumColumns(final int columns) {
        this.numColumns = columns;
        updateGrid();
    }

    public void setNumRows(final int rows) {
        this.numRows = rows;
        updateGrid();
    }
}
