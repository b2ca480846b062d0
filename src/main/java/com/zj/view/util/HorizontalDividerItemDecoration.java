/*
 * RecyclerView decoration that reserves a strip of size pixels beside each item and paints it in
 * one colour. The strip goes below the item when vertical is false and to its right when it is
 * true. The Builder collects the colour and size. build() here makes the below-item form, while
 * the subclass's builder passes true instead.
 */
package com.zj.view.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每一项下方一条横线（VerticalDividerItemDecoration 为右侧竖线）
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final boolean vertical;

    /**
     * Protected so the subclass can choose the direction. The builder's int values are copied, so
     * later changes to the builder do not affect a decoration already built.
     */
    protected HorizontalDividerItemDecoration(Builder builder, boolean vertical) {
        paint.setColor(builder.color);
        size = builder.size;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets and drawing use the same size and side; if they differed, the line would overlap
        // the item or leave a gap.
        outRect.set(0, 0, vertical ? size : 0, vertical ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached to the RecyclerView are drawn, which is each visible
        // item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (vertical) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Both fields default to 0 when never set: colour 0 is fully transparent, and size 0
         * reserves and draws nothing.
         */
        private int color;
        private int size;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder sizeResId(int sizeId) {
            // Resolves a dimension resource to whole pixels using the context's display density.
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this, false);
        }
    }
}
