package com.melretia.swiresuite.utils.customviews.endlessRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same spacing, in pixels, around every item: on both sides and below each item, and
 * above the first one, so neighbouring items are one spacing apart.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;

    public EqualSpacingItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpacing;
        outRect.right = mSpacing;
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? mSpacing : 0;
        outRect.bottom = mSpacing;
    }
}
