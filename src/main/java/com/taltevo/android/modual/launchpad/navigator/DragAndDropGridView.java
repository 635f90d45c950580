/*
 * The grid runs a drag through three shared positions. The wrapped long-click listener records the
 * pressed cell, and the caller then calls startDragAndDrop, which either starts a drag
 * (onDragItem) or reports onDragNotTriggered. While mDragPosition is set, the grid takes every
 * touch, reports each newly entered allowed cell, and on release reports the drop and clears the
 * drag.
 */
package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The item grid whose cells can be dragged to a new place: after a long press, startDragAndDrop() picks up the
 * pressed cell; moving the finger reports the cell under it, lifting it drops the item there.
 */
public class DragAndDropGridView extends SpanVariableGridView {

    public interface DragAndDropListener {
        void onDragItem(int from);

        void onDraggingItem(int from, int to);

        void onDropItem(int from, int to);

        boolean isDragAndDropEnabled(int position);

        void onDragNotTriggered();
    }

    private DragAndDropListener mDragAndDropListener;
    /**
     * Set by the most recent long press and never cleared, so startDragAndDrop always works from
     * the last pressed cell.
     */
    private int mPressedPosition = INVALID_POSITION;
    /**
     * The cell being dragged; INVALID_POSITION means no drag is in progress.
     */
    private int mDragPosition = INVALID_POSITION;
    /**
     * The last allowed cell under the finger; it becomes the "to" of onDropItem.
     */
    private int mTargetPosition = INVALID_POSITION;

    public DragAndDropGridView(Context context) {
        super(context);
    }

    public DragAndDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragAndDropListener(DragAndDropListener listener) {
        mDragAndDropListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        // Records the position before the caller's listener runs, so a startDragAndDrop call made
        // inside that listener sees this press. Passing null removes the listener.
        super.setOnItemLongClickListener(listener == null ? null : new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPressedPosition = position;
                return listener.onItemLongClick(parent, view, position, id);
            }
        });
    }

    /** Picks up the cell last long-pressed, if the listener lets it move. */
    public void startDragAndDrop() {
        if (mDragAndDropListener == null) {
            return;
        }
        if (mPressedPosition == INVALID_POSITION || !mDragAndDropListener.isDragAndDropEnabled(mPressedPosition)) {
            mDragAndDropListener.onDragNotTriggered();
            return;
        }
        mDragPosition = mPressedPosition;
        // The target starts at the origin, so a drop with no allowed move reports from == to.
        mTargetPosition = mPressedPosition;
        mDragAndDropListener.onDragItem(mDragPosition);
    }

    public boolean isDragging() {
        return mDragPosition != INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag starts, the grid takes all touch events from its cells, so moves reach
        // onTouchEvent below.
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        // pointToPosition gives INVALID_POSITION over gaps between cells or past the last cell.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The listener is told only when the finger enters a new allowed cell. For
                // example, moving around inside cell 5 reports nothing, and crossing into cell 6
                // reports (from, 6) once.
                if (position != INVALID_POSITION && position != mTargetPosition
                        && mDragAndDropListener.isDragAndDropEnabled(position)) {
                    mTargetPosition = position;
                    mDragAndDropListener.onDraggingItem(mDragPosition, position);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drop over a gap or a locked cell keeps the last allowed target.
                if (position != INVALID_POSITION && mDragAndDropListener.isDragAndDropEnabled(position)) {
                    mTargetPosition = position;
                }
                int from = mDragPosition;
                // The drag is cleared before the callback, so the listener already sees
                // isDragging() as false.
                mDragPosition = INVALID_POSITION;
                mDragAndDropListener.onDropItem(from, mTargetPosition);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag without onDropItem.
                mDragPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
