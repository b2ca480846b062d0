/*
 * Right-side form of the divider: it reuses the parent's builder settings and only sets the
 * direction flag to true, so the strip is reserved and drawn to each item's right.
 */
package com.zj.view.util;

import android.content.Context;

/**
 * 列表分割线：每一项右侧一条竖线
 */
public class VerticalDividerItemDecoration extends HorizontalDividerItemDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder, true);
    }

    public static class Builder extends HorizontalDividerItemDecoration.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public VerticalDividerItemDecoration build() {
            // Overriding build with a narrower return type is what makes this builder produce the
            // right-side form instead of the parent's below-item one.
            return new VerticalDividerItemDecoration(this);
        }
    }
}
