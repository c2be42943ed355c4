/*
 * Turns single taps on RecyclerView rows into position callbacks. The GestureDetector watches each
 * intercepted touch event, and when it reports a completed single tap, the row under the finger is
 * looked up and its adapter position is passed to the listener.
 */
package com.ai.ai_disc.Farmer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final OnItemClickListener itemClickListener; //called on an item click.

    private final GestureDetector gestureDetector; //detects single taps on the item.

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.itemClickListener = listener;

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Returning true makes gestureDetector.onTouchEvent report true for the up event
                // that ends a single tap.
                return true; //when a single tap occurs.
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if(childView != null && itemClickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
            itemClickListener.onItemClick(view.getChildAdapterPosition(childView));
        }
        // Returning false leaves the event to the RecyclerView and its children, so scrolling and
        // row touches still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
