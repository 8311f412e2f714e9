package com.dorralix.realdarbuka.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorralix.realdarbuka.R;

/**
 * A row of steps: setProgress sets how many there are and starts over, advance fills the next one.
 */
public class WizardProgressView extends View {

    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int total;
    private int done;

    public WizardProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        donePaint.setColor(getResources().getColor(R.color.base_color, null));
        todoPaint.setColor(getResources().getColor(R.color.gm_mid_line, null));
    }

    public void setProgress(int total) {
        this.total = total;
        this.done = 0;
        invalidate();
    }

    public void advance() {
        if (done < total) done++;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (total <= 0) return;
        float step = (float) getWidth() / total;
        float gap = Math.min(4f, step / 4);
        for (int i = 0; i < total; i++) {
            canvas.drawRect(i * step, 0, (i + 1) * step - gap, getHeight(), i < done ? donePaint : todoPaint);
        }
    }
}
