package utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Watches the touches on one view and reports a sideways swipe: a touch that ends farther left or
 * right of where it began than a fling needs to travel. The touches still reach the view.
 */
public class SwipeDetector implements View.OnTouchListener {

    public enum Direction {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }

    public interface OnSwipeListener {
        void onSwipe(View view, Direction direction);
    }

    private final int minDistance;
    private OnSwipeListener listener;
    private float downX;

    public SwipeDetector(View view) {
        minDistance = ViewConfiguration.get(view.getContext()).getScaledPagingTouchSlop();
        view.setOnTouchListener(this);
    }

    public SwipeDetector setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float distance = event.getX() - downX;
            if (Math.abs(distance) > minDistance) {
                listener.onSwipe(view, distance < 0 ? Direction.RIGHT_TO_LEFT : Direction.LEFT_TO_RIGHT);
            }
        }
        return false;
    }
}
