/*
 * Turns raw touches on a RecyclerView into per-item click and long-click callbacks. Intercepted
 * events that land on a child go to a GestureDetector. When a single tap finishes, the detector
 * returns true, and onInterceptTouchEvent then calls onClick with the child's position. A long
 * press calls onLongClick from inside the detector's own callback.
 */
package com.daltevio.nameartphotoeditor.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener listener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onLongClick(child, recyclerView.getChildPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector sees only events that fall on a child, because evaluation stops early when
        // child or listener is null.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onClick(child, view.getChildPosition(child));
        }
        // Returning false never claims the gesture, so the RecyclerView still scrolls and its
        // children still get touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
