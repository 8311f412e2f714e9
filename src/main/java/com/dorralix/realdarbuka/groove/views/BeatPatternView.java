/*
 * Draws a row of step cells, one per byte of the pattern, and reports taps on them. setPattern
 * stores the bytes and marks the layout stale. The next onDraw splits the measured width into
 * equal cells and builds a BeatHighlight for each step, then highlightSteps marks groups of them
 * primary. Later draws push tab visibility, readiness and the playhead index into each cell. A tap
 * is hit-tested against the cells; the listener gets the cell's index and that cell toggles.
 * stepSize is static, so every instance shares it.
 */
package com.dorralix.realdarbuka.groove.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.manager.App;

import groove.beat.BeatHighlight;

import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeatPatternView extends View {

    /**
     * Group length used by highlightSteps, the larger of groupSize and beatCount; being static, it
     * holds the last value any instance set.
     */
    static int stepSize;
    /**
     * False until onDraw has built cells for the current pattern; setPattern clears it so the next
     * draw rebuilds them.
     */
    private boolean laidOut;
    private int padding;
    private byte[] pattern;
    /**
     * One BeatHighlight per step, in step order, so a cell's list index is its step index. The
     * copy-on-write list gives each iterator a snapshot, so a rebuild does not disturb an
     * iteration already running.
     */
    private List cells;
    private int highlightIndex;
    private int playheadIndex;
    private Rect cellBounds;
    private String patternTitle;
    private OnBeatClickListener listener;
    private int groupSize,beatCount;
    private boolean showTabs,highlighted;
    private float touchX;
    private float touchY;

    public BeatPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchX=touchY=0.0f;
        highlightIndex = -1;
        padding = (int) App.getDimension2(R.dimen.beat_padding);
        playheadIndex =-1;
        cellBounds = new Rect();
        cells = new CopyOnWriteArrayList();
        patternTitle ="";
        init();
    }

    /**
     * A gesture counts as a tap when the finger moved no more than 200 px on each axis between
     * down and up: (10,10) to (150,60) is a tap, but (10,10) to (250,10) is not.
     */
    private boolean isTap(final float x1, final float x2, final float y1, final float y2) {
        float dx = Math.abs(x1 - x2);
        float dy = Math.abs(y1 - y2);
        return !(dx > 200) && !(dy > 200);
    }

    /**
     * Ignored while no cells exist, that is before the first layout draw; postInvalidate lets this
     * be called off the UI thread.
     */
    public synchronized void setPlayhead(int index) {
        if (!cells.isEmpty()) {
            this.playheadIndex = index;
            postInvalidate();
        }
    }


    /**
     * Marks cells primary in groups of stepSize, skipping one group after each. With groupSize 4,
     * beatCount 3 and 16 cells, stepSize is 4, so cells 0-3 and 8-11 become primary. A group that
     * runs past the last cell ends the method early, without a redraw.
     */
    public void highlightSteps(final int groupSize, final int beatCount) {
        if(groupSize>beatCount){
            this.stepSize =   Math.max(groupSize, beatCount);
        }else{
            this.stepSize =   Math.max(groupSize, beatCount);
        }
        if(stepSize<1) return;
        int i=0,j=0;
        while(i<cells.size()){
            j=0;
            while(j<stepSize){
                if(i+j>cells.size()-1) return;
                BeatHighlight cell = (BeatHighlight) cells.get(i+j);
                cell.setPrimary(true);
                j++;
            }
            i+=stepSize;
            i+=stepSize;
        }

        postInvalidate();
    }

    /**
     * In the layout editor, a 16-step pattern of zeros gives the preview cells to draw, none of
     * them selected.
     */
    public void init() {
        if (isInEditMode()) {
            pattern = new byte[16];
        }
    }

    public void setPattern(byte[] pattern) {
        this.pattern = pattern;
        laidOut = false;
    }

    /**
     * Read only when cells are built, so, like setGrouping and setPatternTitle, this takes effect
     * at the next layout after setPattern.
     */
    public BeatPatternView setHighlightIndex(int index) {
        this.highlightIndex = index;
        return this;
    }

    public void setGrouping(int groupSize, int beatCount){
        this.groupSize = groupSize;
        this.beatCount = beatCount;
    }

    public String getPatternTitle() {
        return patternTitle;
    }

    public BeatPatternView setListener(OnBeatClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BeatPatternView setHighlighted(boolean isHighlighted) {
        this.highlighted = isHighlighted;
        return this;
    }

    public BeatPatternView setPatternTitle(String patternTitle) {
        this.patternTitle = patternTitle;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pattern == null) return;

        // Cells are built on the first draw after setPattern, once the measured width is known.
        // Width 800 with 16 steps gives 50 px cells, cell i spanning x from i*50+padding to
        // i*50+50. If the width is smaller than the step count, the division gives 0 and each cell
        // takes the full width instead.
        if (!laidOut && pattern.length > 0) {
            cells.clear();
            int cellWidth = (getMeasuredWidth()) / pattern.length;
            if(cellWidth<1)
                cellWidth = getMeasuredWidth();
            for (int i = 0; i < pattern.length; i++) {
                cellBounds.set(i * cellWidth + padding, 0, (i * cellWidth + cellWidth), getMeasuredHeight());
                // A step byte of 1 marks the cell selected; any other value leaves it unselected.
                cells.add(new BeatHighlight(this).setText(patternTitle).setBounds(cellBounds, highlightIndex).setSelected(this.pattern[i]==1));
            }
            laidOut = true;
            // Grouping runs only after every cell exists, since highlightSteps indexes into the
            // full list.
            highlightSteps(groupSize,beatCount);
        }
        ListIterator iterator = cells.listIterator();
        while (iterator.hasNext()) {
            BeatHighlight cell = (BeatHighlight) iterator.next();
            // Tab text and readiness are pushed on every draw, so setShowTabs and setHighlighted
            // show at the next redraw without rebuilding cells.
            cell.setShowText(this.showTabs);
            cell.setReady(highlighted);
            cell.draw(canvas, iterator.previousIndex(), playheadIndex);
        }
    }

    public interface OnBeatClickListener {
        void onBeatClick(int index);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float touchEndX = event.getX();
                float touchEndY = event.getY();
                // The hit test uses the down position. A cell toggles only when a listener is set,
                // so without one a tap changes nothing.
                if (isTap(touchX, touchEndX, touchY, touchEndY)) {
                    ListIterator iterator = cells.listIterator();
                    while (iterator.hasNext()) {
                        BeatHighlight cell = (BeatHighlight) iterator.next();
                        if (cell.targetRect.contains(touchX, touchY)) {
                            if (listener != null) {
                                listener.onBeatClick(iterator.previousIndex());
                                cell.toggle();
                                postInvalidate();
                            }
                        }
                    }
                }
                break;
        }

        // Every event is consumed so that the up event following a down reaches this view.
        return true;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    /**
     * Sets whether each cell shows its tab text
     * @param show
     */
    public void setShowTabs(boolean show) {
        this.showTabs=show;
    }

}
