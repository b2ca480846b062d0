/*
 * Stand-in for com.chanven.lib.cptr (not served): called when the list is scrolled to its end.
 */
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {

    void loadMore();
}
