/*
 * Shows one complaint or suggestion passed in as a HashMap extra named "data": its department,
 * time, content, reply time and reply content. If the map holds a picture list, each entry is
 * turned into a full URL and shown in a nine-grid. Tapping a grid image opens ImageBrowseActivity
 * with the whole URL list and the tapped index. Nothing is fetched from the network; every value
 * comes from the extra.
 */
package com.lanlalor.xdlight.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltetra.utils.StringUtil;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.ui.common.ImageBrowseActivity;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.view.ninegridview.NineGridlayout;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class ComplainSDetailActivity extends BaseActivity {
    TitleView myTitleview;
    TextView departmentTv, dateTv, contentTv, replyTimeTv, replyContentTv;
    NineGridlayout nineGridLayout;
    private String id;//投诉或建议id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_s_detail);
        // Fills all the view fields before any setText call below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The cast is unchecked; the extra must really be a HashMap of strings, or using it fails.
        HashMap<String, String> item = (HashMap<String, String>) intent.getSerializableExtra("data");
        id = item.get("suggestion_id");
        departmentTv.setText(item.get("sector_name"));
        dateTv.setText(item.get("suggestions_time"));
        contentTv.setText(item.get("suggestions_content"));
        // The reply time is read from the key "peply_time", as it is spelled in the data.
        replyTimeTv.setText(item.get("peply_time"));
        replyContentTv.setText(item.get("reply_content"));
        // Pictures are shown only when StringUtil.isNull reports a value; otherwise the grid gets
        // no data.
        if (!StringUtil.isNull(item.get("suggestion_pics"))) {
            ArrayList<String> images = new ArrayList<>();
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            DataUtils.parseList(item.get("suggestion_pics"), list);
            for (int i = 0; i < list.size(); i++) {
                // Example: an entry {suggestion_pic: "/p/1.jpg"} becomes HttpConfig.BASE_URL
                // followed by "/p/1.jpg".
                images.add(HttpConfig.BASE_URL + list.get(i).get("suggestion_pic"));
            }
            // The listener is set before setImagesData, and it uses the image list the grid passes
            // back.
            nineGridLayout.setOnItemClickListener(new NineGridlayout.OnItemClickListener() {
                @Override
                public void onClick(View v, int position, ArrayList<String> images) {
                    Intent intent = new Intent(ComplainSDetailActivity.this, ImageBrowseActivity.class);
                    intent.putStringArrayListExtra("list", images);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            nineGridLayout.setImagesData(images);
        }

        // The title bar's left button gets the back handler from BaseActivity.
        myTitleview.setLeftBtnClickListener(new backListener());
    }
}
