/*
 * Sets up an ImageBrowseView from the intent's paths and starting page, along with mark and
 * default drawables, and finishes on any image tap.
 */
package com.lanlalor.xdlight.ui.common;

import android.os.Bundle;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.teltetra.view.base.ImageBrowseView;
import com.teltetra.view.base.ImageBrowseView_OnPageListener;

import java.util.ArrayList;

/**
 * 大图浏览：extra list 为图片地址（网络或本地），position 为打开的位置，点击图片返回
 */
public class ImageBrowseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        ImageBrowseView imageBrowseView = (ImageBrowseView) findViewById(R.id.image_browse_view);
        // The "list" extra must be present for the conversion below.
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        String[] paths = list.toArray(new String[list.size()]);
        imageBrowseView.setMarkResId(R.drawable.mark_select);
        imageBrowseView.setDefaultImg(R.mipmap.ic_launcher);
        imageBrowseView.setSelectItem(getIntent().getIntExtra("position", 0));
        imageBrowseView.setOnPagerListener(new ImageBrowseView_OnPageListener() {
            @Override
            public void onClick(int position) {
                finish();
            }
        });
        // Only the first path decides the branch. If it begins with http, every path is loaded
        // through the network overload; otherwise all go through the other overload. For example,
        // an empty list or one starting with /sdcard takes the second branch.
        if (paths.length > 0 && paths[0].startsWith("http")) {
            imageBrowseView.loadData(paths, R.mipmap.ic_launcher);
        } else {
            imageBrowseView.loadData("2", paths);
        }
    }
}
