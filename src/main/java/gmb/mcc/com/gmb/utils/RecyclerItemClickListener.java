/*
 * Watches taps on a RecyclerView without consuming any touch. onInterceptTouchEvent feeds each
 * event to a GestureDetector and acts only when that detector reports a single tap-up. It then
 * checks whether the touch lies over a visible clickable view inside the row; if not, the listener
 * receives the row view and its adapter position.
 */
package gmb.mcc.com.gmb.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reports single taps on a row. It never takes the touch from the row's own views, and a tap on a
 * clickable view inside the row (a button) is left to that view alone.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // onSingleTapUp returns true, so the detector reports true on the up event that ends a
        // tap.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // This finds the row under the touch point in RecyclerView coordinates, and returns null
        // over empty space.
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The point is moved into row coordinates: a tap at x=130 on a row whose left is 100 is
        // tested at x=30.
        if (childView != null && mGestureDetector.onTouchEvent(e)
                && !onClickableView(childView, e.getX() - childView.getLeft(), e.getY() - childView.getTop())) {
            // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1) for a row that is
            // leaving, and the callback receives that value unchanged.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false leaves every event to the RecyclerView and its rows.
        return false;
    }

    // x and y are relative to the given view
    private boolean onClickableView(View view, float x, float y) {
        // Only descendants are tested, never the row itself, so a clickable row still reports
        // taps.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A child counts when it is visible, holds the point and is clickable or has such
                // a descendant. Left and top are inclusive, right and bottom exclusive, and the
                // point shifts by the child's offset for each level of recursion.
                if (child.getVisibility() == View.VISIBLE
                        && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()
                        && (child.isClickable() || onClickableView(child, x - child.getLeft(), y - child.getTop()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs only after an intercept returns true, which never happens here.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
