package com.taltevo.android.oa.remind.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A remind list whose rows an ItemTouchHelper may drag (canDrag, then onMove from one position to
 * another) or swipe away (onSwiped).
 */
public abstract class OARemindItemTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void onMove(int fromPosition, int toPosition);

    public abstract void onSwiped(int position);

    public abstract boolean canDrag(int position);
}
