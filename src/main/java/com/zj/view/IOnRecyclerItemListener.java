/*
 * Click callback for a list row, passing the clicked View and its int position.
 */
package com.zj.view;

import android.view.View;

/**
 * 列表项点击
 */
public interface IOnRecyclerItemListener {

    void onItemClick(View v, int position);
}
