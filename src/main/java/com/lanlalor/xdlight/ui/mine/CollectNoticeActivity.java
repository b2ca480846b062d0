/*
 * Hosts a single NoticeFragment in the R.id.main container and tells it, through the "flag"
 * argument, to list collected notices. After a recreation, the existing fragment is fetched back
 * from the saved state instead of a new one being built.
 */
package com.lanlalor.xdlight.ui.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.ui.notice.NoticeFragment;

public class CollectNoticeActivity extends BaseActivity {

    private NoticeFragment noticeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_notice);

        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Fetches the fragment stored by onSaveInstanceState under the same key, so its state
            // and arguments carry over.
            noticeFragment = (NoticeFragment) fragmentManager.getFragment(savedInstanceState, "NoticeFragment");
        } else {
            noticeFragment = new NoticeFragment();
            // The arguments are set on a new fragment only (a restored one keeps its own); flag
            // "2" makes the fragment list collected notices.
            Bundle bundle = new Bundle();
            bundle.putString("flag", "2");//公告收藏
            noticeFragment.setArguments(bundle);
        }
        // Runs on both paths, so the container always holds the current fragment instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.main, noticeFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or restoration gets the wrong fragment or
        // none.
        getSupportFragmentManager().putFragment(outState, "NoticeFragment", noticeFragment);
    }
}
