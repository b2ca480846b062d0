/*
 * Stand-in for the pull-to-refresh library com.chanven.lib.cptr, which no registry serves: only the
 * members the app calls. Decides whether a pull may start, and starts the refresh.
 */
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
