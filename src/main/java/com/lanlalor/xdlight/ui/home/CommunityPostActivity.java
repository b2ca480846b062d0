/*
 * Shows a pull-to-refresh, paged list of community posts in one of four modes chosen by the "flag"
 * intent extra, and lets the user comment on, praise, collect, search and bulk-delete posts.
 * onCreate sets up the views for the mode and wires the list frame, whose refresh and load-more
 * handlers adjust page and call loadData. loadData sends the mode's request, and every success
 * path ends in parseData, which turns each row's picture and discussion JSON into the flat imgList
 * and commentList strings the adapter reads. The activity and CommunityPostAdapter share one list
 * of string maps, so each change is made to the maps and then announced with a notify call.
 * Comment, delete, praise and collect replies patch rows in place instead of reloading.
 */
package com.lanlalor.xdlight.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teltetra.utils.StringUtil;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.home.adapter.CommunityPostAdapter;
import com.lanlalor.xdlight.ui.mine.UserInfoActivity;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.SoftKeyboardUtil;
import com.lanlalor.xdlight.util.Utils;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.lanlalor.xdlight.view.ResizeRelativeLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;
import com.zj.view.util.AndroidBug5497Workaround;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 社区帖子
 */
public class CommunityPostActivity extends BaseActivity implements RecyclerAdapterWithHF.OnItemClickListener {
    /**
     * View fields are assigned by ButterKnife.bind in onCreate, so none of them may be used before
     * that call.
     */
    TitleView myTitleview;
    RecyclerView mRecyclerview;
    PtrHTFrameLayout recyclerViewFrame;
    EditText commentEidt;
    LinearLayout commentLl;
    LinearLayout searchLl;
    ClearEditText contentEdit;
    // 底部root
    ResizeRelativeLayout rootRrl;


    /**
     * One-based index of the last page requested. parseData compares the row count with page *
     * pager_size to decide whether more pages exist.
     */
    private int page = 1;
    /**
     * Expected rows per page. It is only used in the end-of-data check in parseData and is reset
     * to 10 with every reload.
     */
    private int pager_size = 10;
    /**
     * The same list object is handed to CommunityPostAdapter, so rows added, edited or removed
     * here show up only after one of the adapter notify calls.
     */
    private ArrayList<HashMap<String, String>> list;
    private CommunityPostAdapter adapter;
    /**
     * Post type id sent as post_type_id. It is read from the intent only for flags "1" and "4" and
     * otherwise stays empty.
     */
    private String id = "";
    // 1社区帖子列表2我的收藏3我的帖子 4搜索
    private String flag = "1";
    ImageView commentSubmitImg;
    /**
     * Row index of the post the comment bar was opened for. The comment callback sets it and the
     * submit handler reads it later.
     */
    private int currentPosition;

    private SoftKeyboardUtil softKeyboardUtil;


    // 删除
    private TipsDialog tipsDialog;
    View toSearchView;
    TextView delTv;

    private boolean isDelStatus;//是否显示多选按钮,默认false

    /**
     * Holds the ids of the selected rows. It is built when the delete text is tapped, trimmed and
     * sent by the dialog, and read again by the delete success callbacks to find the rows to drop.
     * It must therefore not be rebuilt while a delete request is in flight.
     */
    private StringBuilder delIdSb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_post);
        AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);
        // On API 19 and up, the placeholder view at the top is given the status bar's height.
        // Below that level the placeholder is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View mStatusBarView = findViewById(R.id.status_bar_view);
            ViewGroup.LayoutParams params = mStatusBarView.getLayoutParams();
            params.height = getStatusBarHeight(getApplicationContext());
        } else {

            View mStatusBarView = findViewById(R.id.status_bar_view);
            mStatusBarView.setVisibility(View.GONE);

        }

        // Every later branch compares flag with a literal, so a missing extra matches no mode.
        flag = getIntent().getStringExtra("flag");

        myTitleview.setTitleText(getIntent().getStringExtra("name"));
        // Post list mode: the title's right button becomes an edit icon that opens the posting
        // screen. The inline search field is disabled here; the search bar view instead opens a
        // separate search screen.
        if ("1".equals(flag)) {
            id = getIntent().getStringExtra("id");
            myTitleview.setRightBtnBg(R.mipmap.ico_white_edit);
            contentEdit.setEnabled(false);
            searchLl.setVisibility(View.VISIBLE);
            toSearchView.setVisibility(View.VISIBLE);

        } else if ("2".equals(flag) || "3".equals(flag)) {
            myTitleview.setRightText("删除");
            searchLl.setVisibility(View.GONE);
            toSearchView.setVisibility(View.GONE);

        } else if ("4".equals(flag)) {
            id = getIntent().getStringExtra("id");
            searchLl.setVisibility(View.VISIBLE);
            toSearchView.setVisibility(View.GONE);

        }

        list = new ArrayList<>();

        softKeyboardUtil = new SoftKeyboardUtil(this);

        // The adapter gets the flag, so it can render mode-specific controls, and a listener that
        // sends row taps back to CommunityPostListener.
        adapter = new CommunityPostAdapter(this, list, flag, new CommunityPostListener());
        // The wrapper adapter is what the RecyclerView displays, and item clicks are registered on
        // it below.
        RecyclerAdapterWithHF rahf = new RecyclerAdapterWithHF(adapter);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, android.R.color.transparent)).sizeResId(R.dimen.layout_dimen_30).build()
        );
        mRecyclerview.setAdapter(rahf);
        initPtrCFLayout();
        // Search mode starts with an empty list; nothing is requested until a keyword is submitted
        // through the search icon.
        if (!"4".equals(flag)) {
            loadData();
        }

        rahf.setOnItemClickListener(this);

        myTitleview.setLeftBtnClickListener(new backListener());

        // The root reports size changes. When it grows while the comment bar is showing, the bar
        // and keyboard are both hidden. Any change that is not growth asks for the keyboard on
        // commentEidt.
        rootRrl.setOnSizeChangedListener(new ResizeRelativeLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (h > oldh) {
                    if (commentLl.getVisibility() == View.VISIBLE) {
                        commentLl.setVisibility(View.GONE);
                        softKeyboardUtil.hideSoftKeyboard(CommunityPostActivity.this);
                    }
                } else {
                    softKeyboardUtil.showSoftKeyboard(commentEidt);
                }
            }
        });

        // The right title button does one of two jobs. In mode "1" it opens AddFeedbackActivity
        // with type 3 and request code 1, and onActivityResult reloads the list when that screen
        // returns. In modes "2" and "3" it closes the comment bar and flips between delete mode
        // and normal mode.
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(flag)) {
                    Intent intent = new Intent(CommunityPostActivity.this, AddFeedbackActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("id", id);
                    startActivityForResult(intent, 1);
                } else if ("2".equals(flag) || "3".equals(flag)) {
                    commentLl.setVisibility(View.GONE);
                    softKeyboardUtil.hideSoftKeyboard(CommunityPostActivity.this);

                    if (isDelStatus) {
                        isDelStatus = false;
                        delTv.setVisibility(View.GONE);
                        myTitleview.setRightText("删除");
                    } else {
                        isDelStatus = true;
                        delTv.setVisibility(View.VISIBLE);
                        myTitleview.setRightText("取消");
                    }

                    // The adapter is told the new state and fully redrawn, so every row shows or
                    // hides its selection control together.
                    adapter.setDelStatus(isDelStatus);
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * Wires pull-to-refresh and load-more on the list frame. Both call loadData; they differ only
     * in how page and list are set first.
     */
    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh resets paging and empties the list before requesting, so the page *
                // pager_size check in parseData starts again from page 1.
                page = 1;
                pager_size = 10;
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more only advances the page. The rows already loaded stay in list, and the
                // end check counts them together with the new page.
                page += 1;
                loadData();
            }
        });
    }


    /**
     * 请求数据
     */
    @Override
    public void loadData() {
        // Every mode sends the member id, uniqueCode and current page. Modes "1" and "4" add
        // post_type_id, and mode "4" also sends the trimmed search text. Each success reply goes
        // to parseData, and a flag matching no mode sends nothing.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("member_no", UserInfoBean.getInstance().getId());
        parms.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        parms.put("current_page", String.valueOf(page));
        if ("1".equals(flag)) {
            // 社区帖子
            parms.put("post_type_id", id);
            RetrofitFactory.getInstence().API()
                    .queryPosts(parms)
                    .compose(this.<ResultBean<String>>setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                            parseData(baseBean.getData());
                        }
                    });
        } else if ("2".equals(flag)) {
            // 我的收藏
            RetrofitFactory.getInstence().API()
                    .queryMemberCollectPost(parms)
                    .compose(this.<ResultBean<String>>setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                            parseData(baseBean.getData());
                        }
                    });
        } else if ("3".equals(flag)) {
            // 我的帖子
            RetrofitFactory.getInstence().API()
                    .myPosts(parms)
                    .compose(this.<ResultBean<String>>setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                            parseData(baseBean.getData());
                        }
                    });

        } else if ("4".equals(flag)) {
            // 搜索
            parms.put("post_type_id", id);
            parms.put("searchName", contentEdit.getText().toString().trim());
            RetrofitFactory.getInstence().API()
                    .searchPost(parms)
                    .compose(this.<ResultBean<String>>setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                            parseData(baseBean.getData());
                        }
                    });

        }

    }


    /**
     * Dispatches taps by view id: submit a comment, run a search, open the search screen, or
     * confirm deletion of the selected posts.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_submit_img: {
                // An empty trimmed comment is rejected locally. Otherwise the comment is posted
                // for the row stored in currentPosition, with empty discuss_id and to_member_no
                // values.
                String content = commentEidt.getText().toString().trim();
                if ("".equals(content)) {
                    showTxt("评论不能为空");
                } else {
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("member_no", UserInfoBean.getInstance().getId());
                    parms.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
                    parms.put("post_id", list.get(currentPosition).get("post_id"));
                    parms.put("comment", content);
                    parms.put("discuss_id", "");
                    parms.put("to_member_no", "");

                    RetrofitFactory.getInstence().API()
                            .discussPost(parms)
                            .compose(this.<ResultBean<String>>setThread())
                            .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                                @Override
                                protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                                    // The reply supplies the new discussion count and the new
                                    // comment's id. The row is changed in place instead of being
                                    // reloaded.
                                    HashMap<String, String> hashMap = DataUtils.parseDatas(baseBean.getData());
                                    HashMap<String, String> data = list.get(currentPosition);

                                    data.put("discuss_count", hashMap.get("discuss_number"));
                                    // is_more is set to "1" for the commented row. Its use is in
                                    // the adapter.
                                    data.put("is_more", "1");
                                    JSONArray jsonArray;
                                    // When the stored array holds more than two entries, the first
                                    // one is dropped before the new comment is appended, so an
                                    // array of three stays at three. With five entries, four
                                    // remain after the drop and five after the append.
                                    if (StringUtil.isNull(data.get("commentList"))) {
                                        jsonArray = new JSONArray();
                                    } else {
                                        jsonArray = JSONArray.parseArray(data.get("commentList"));
                                        if (jsonArray.size() > 2) {
                                            jsonArray.remove(0);
                                        }
                                    }
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("id", hashMap.get("discuss_id"));
                                    jsonObject.put("nickName", UserInfoBean.getInstance().getRealName());
                                    // The comment text is read from the field again here, not
                                    // taken from content. This works because the field is cleared
                                    // only after this line.
                                    jsonObject.put("comment", commentEidt.getText().toString().trim());
                                    jsonArray.add(jsonObject);

                                    data.put("commentList", jsonArray.toJSONString());
                                    // Only the commented row is redrawn. The input is then
                                    // cleared, but the comment bar stays open.
                                    adapter.notifyItemChanged(currentPosition);
                                    commentEidt.setText("");
                                }
                            });
                }
                break;
            }
            // 搜索
            case R.id.search_img: {
                String keyword = contentEdit.getText().toString().trim();
                if (keyword.length() == 0) {
                    showTxt("请输入搜索内容");
                } else {
                    // A new keyword restarts paging from page 1 on an empty list, just as a
                    // pull-to-refresh does.
                    page = 1;
                    pager_size = 10;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    loadData();
                }
                break;
            }
            // 跳转搜索
            case R.id.to_search_view: {
                // Opens another instance of this activity in search mode, passing on the current
                // post type id.
                Intent intent = new Intent(this, CommunityPostActivity.class);
                intent.putExtra("flag", "4");
                intent.putExtra("id", id);
                intent.putExtra("name", "搜索");
                startActivity(intent);
                break;
            }
            // 删除
            case R.id.del_tv: {
                // Collects the post_id of every row whose is_select is "1". Collection ids are
                // quoted, so selecting 12 and 30 gives "'12','30',". Own-post ids are bare, giving
                // "12,30,". Every id carries a trailing comma.
                delIdSb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, String> item = list.get(i);
                    String isSelect = Utils.getValue(item.get("is_select"));
                    if ("1".equals(isSelect)) {
                        if ("2".equals(flag)) {
                            delIdSb.append("'").append(item.get("post_id")).append("'").append(",");
                        } else if ("3".equals(flag)) {
                            delIdSb.append(item.get("post_id")).append(",");
                        }
                    }
                }

                // The dialog is created once and reused, and its click listener is replaced on
                // each tap so it acts on the current delIdSb.
                if (delIdSb.length() > 0) {
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            showDialog();
                            // The trailing comma is removed only once the user confirms.
                            // "'12','30'," becomes "'12','30'" and "12,30," becomes "12,30" before
                            // being sent.
                            delIdSb.deleteCharAt(delIdSb.length() - 1);
                            if ("2".equals(flag)) {
                                setDelCollect(delIdSb.toString());
                            } else if ("3".equals(flag)) {
                                setDelMyPost(delIdSb.toString());
                            }

                        }
                    });
                    tipsDialog.setContent("是否确认删除");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                } else {
                    showTxt("请选择要删除的帖子");
                }
                break;
            }
        }
    }


    /**
     * item点击
     */
    @Override
    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder v, int position) {
        // Opens the detail screen with the tapped row's post_id. The position is used directly as
        // an index into list.
        Intent intent = new Intent(this, CommunityPDetailActivity.class);
        intent.putExtra("id", list.get(position).get("post_id"));
        startActivity(intent);

    }

    /**
     * Any result with RESULT_OK reloads from page 1 on an empty list. The only request started
     * here is code 1, from the edit button in mode "1".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            page = 1;
            pager_size = 10;
            list.clear();
            adapter.notifyDataSetChanged();
            loadData();
        }
    }


    /**
     * 删除收藏
     */
    private void setDelCollect(String postIds) {
        // The joined, quoted id string is sent as object_ids under the COLLECT_POST module.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("member_no", UserInfoBean.getInstance().getId());
        parms.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        parms.put("module", "COLLECT_POST");
        parms.put("object_ids", postIds);

        RetrofitFactory.getInstence().API()
                .deleteCollects(parms)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(null, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        // hideDialog pairs with the showDialog call made when deletion was
                        // confirmed.
                        hideDialog();
                        for (int i = 0; i < list.size(); i++) {
                            HashMap<String, String> hashMap = list.get(i);
                            // Rows are matched by their whole quoted id in the joined id string.
                            // Decrementing i re-checks the index that moved into the removed slot.
                            if (delIdSb.toString().contains("'" + hashMap.get("post_id") + "'")) {
                                list.remove(i);
                                i--;
                            }
                        }


                        // After removal, delete mode is switched off and the title text and delete
                        // view are restored, so the user must press the title button again to
                        // select more rows.
                        isDelStatus = false;
                        delTv.setVisibility(View.GONE);
                        myTitleview.setRightText("删除");

                        adapter.setDelStatus(isDelStatus);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 删除帖子
     */
    private void setDelMyPost(String postIds) {
        // Turns the bare comma-joined ids into a JSON array of objects. For example, "12,30"
        // becomes [{"postId":"12"},{"postId":"30"}]. The parameter map holds Object values so the
        // array can be sent as it is.
        String[] split = postIds.split(",");
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < split.length; i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("postId", split[i]);
            jsonArray.add(jsonObject);
        }

        HashMap<String, Object> parms = new HashMap<>();
        parms.put("member_no", UserInfoBean.getInstance().getId());
        parms.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        parms.put("postIdList", jsonArray);
        RetrofitFactory.getInstence().API()
                .myPostsDel(parms)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(null, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        hideDialog();
                        for (int i = 0; i < list.size(); i++) {
                            HashMap<String, String> hashMap = list.get(i);
                            // Both the id string and the row id are wrapped in commas, so whole
                            // ids are matched. ",12,30," contains ",12," but not ",2,". As in the
                            // collection delete, i is stepped back after each removal.
                            if (("," + delIdSb + ",").contains("," + hashMap.get("post_id") + ",")) {
                                list.remove(i);
                                i--;
                            }
                        }


                        isDelStatus = false;
                        delTv.setVisibility(View.GONE);
                        myTitleview.setRightText("删除");

                        adapter.setDelStatus(isDelStatus);
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * 解析数据
     */
    private void parseData(String data) {
        // The "posts" array from the reply is parsed into list. The loop below then runs over
        // every row in list, not just the new page.
        HashMap<String, String> retMap = DataUtils.parseDatas(data);
        DataUtils.parseList(retMap.get("posts"), list);
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> hashMap = list.get(i);
            String imgs = hashMap.get("post_pics");
            // When a row has pictures, each post_pic path is prefixed with HttpConfig.BASE_URL and
            // the resulting URLs are stored as a JSON string under imgList.
            if (!Utils.jsonIsNull(imgs)) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                ArrayList<HashMap<String, String>> slist = new ArrayList<>();

                DataUtils.parseList(hashMap.get("post_pics"), slist);
                for (int j = 0; j < slist.size(); j++) {
                    String thumbnail = HttpConfig.BASE_URL + slist.get(j).get("post_pic");
                    stringArrayList.add(thumbnail);
                }
                hashMap.put("imgList", JSON.toJSONString(stringArrayList));
            }


            String discuss = hashMap.get("discuss");
            // Flattens a row's discussion into one JSON array in commentList. Each top-level
            // comment becomes an object with id, nickName and comment.
            if (!Utils.jsonIsNull(discuss)) {
                ArrayList<HashMap<String, String>> discussList = new ArrayList<>();
                DataUtils.parseList(discuss, discussList);

                JSONArray commentArray = new JSONArray();


                for (int j = 0; j < discussList.size(); j++) {
                    HashMap<String, String> discussMap = discussList.get(j);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", discussMap.get("discuss_id"));
                    jsonObject.put("nickName", Utils.getValue(discussMap.get("member_name")));
                    jsonObject.put("comment", Utils.getValue(discussMap.get("content")));
                    commentArray.add(jsonObject);


                    String return_discusss = discussMap.get("return_discusss");
                    // The replies under a comment are appended straight after it, each with a
                    // toNickName added. The adapter therefore gets one flat list in display order.
                    if (!Utils.jsonIsNull(return_discusss)) {
                        ArrayList<HashMap<String, String>> returnList = new ArrayList<>();
                        DataUtils.parseList(return_discusss, returnList);
                        for (int k = 0; k < returnList.size(); k++) {
                            HashMap<String, String> returnMap = returnList.get(k);
                            JSONObject returnJsonObject = new JSONObject();
                            returnJsonObject.put("id", returnMap.get("discuss_id"));
                            returnJsonObject.put("nickName", Utils.getValue(returnMap.get("discuss_member_name")));
                            returnJsonObject.put("toNickName", Utils.getValue(returnMap.get("to_member_name")));
                            returnJsonObject.put("comment", Utils.getValue(returnMap.get("content")));

                            commentArray.add(returnJsonObject);

                        }
                    }

                }
                hashMap.put("commentList", commentArray.toJSONString());
            }
        }

        adapter.notifyDataSetChanged();
        // The refresh indicator is stopped whether the load came from a refresh or from load-more.
        recyclerViewFrame.refreshComplete();
        // Fewer rows than page * pager_size means the last page was short, so load-more is turned
        // off. For example, on page 2 with 17 rows, 17 < 20 ends paging, while 20 rows keeps it
        // on. A pending load-more is finished with false only when one is actually running.
        if (list.size() < page * pager_size) {
            recyclerViewFrame.setLoadMoreEnable(false);
            if (recyclerViewFrame.isLoadingMore()) {
                recyclerViewFrame.loadMoreComplete(false);
            }
        } else {
            recyclerViewFrame.setLoadMoreEnable(true);
            recyclerViewFrame.loadMoreComplete(true);
        }
    }


    /**
     * Handles the per-row buttons the adapter reports. Each callback receives the row's position
     * in list.
     */
    private class CommunityPostListener implements CommunityPostAdapter.OnCommunityPostClick {

        /**
         * Opens the profile screen for the row's member_id.
         */
        @Override
        public void head(View view, int position) {
            Intent intent = new Intent(CommunityPostActivity.this, UserInfoActivity.class);
            intent.putExtra("id", list.get(position).get("member_id"));
            startActivity(intent);

        }

        @Override
        public void comment(View view, int position) {
            // Only opens the comment bar and keyboard for this row. The comment itself is sent by
            // the submit tap in onViewClicked, which uses the position saved here.
            currentPosition = position;
            commentLl.setVisibility(View.VISIBLE);
            commentEidt.requestFocus();
            softKeyboardUtil.showSoftKeyboard(commentEidt);


        }

        @Override
        public void praise(View view, int position) {
            currentPosition = position;
            HashMap<String, String> parms = new HashMap<>();
            parms.put("member_no", UserInfoBean.getInstance().getId());
            parms.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
            // Praise and collect use the same endpoint and differ only in the module value. The
            // reply's listSize becomes the row's count and result becomes its is_praise flag.
            parms.put("module", "PRAISE_POST");
            parms.put("post_id", list.get(position).get("post_id"));
            RetrofitFactory.getInstence().API()
                    .praiseOrCollectPost(parms)
                    .compose(setThread())
                    .subscribe(new BaseObserver<String>(CommunityPostActivity.this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                            HashMap<String, String> hashMap = DataUtils.parseDatas(baseBean.getData());
                            // The result goes on the row that was tapped, even if another row was
                            // tapped before the reply arrived.
                            HashMap<String, String> data = list.get(position);
                            data.put("click_praise_count", hashMap.get("listSize"));
                            data.put("is_praise", hashMap.get("result"));

                            adapter.notifyItemChanged(position);
                        }
                    });


        }

        @Override
        public void collect(View view, int position) {
            currentPosition = position;
            HashMap<String, String> parms = new HashMap<>();
            parms.put("member_no", UserInfoBean.getInstance().getId());
            parms.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
            // The collect request is the same as praise but with the COLLECT_POST module. The
            // reply updates collect_count and is_collect, and only that row is redrawn.
            parms.put("module", "COLLECT_POST");
            parms.put("post_id", list.get(position).get("post_id"));
            RetrofitFactory.getInstence().API()
                    .praiseOrCollectPost(parms)
                    .compose(setThread())
                    .subscribe(new BaseObserver<String>(CommunityPostActivity.this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                            HashMap<String, String> hashMap = DataUtils.parseDatas(baseBean.getData());
                            HashMap<String, String> data = list.get(position);

                            data.put("collect_count", hashMap.get("listSize"));
                            data.put("is_collect", hashMap.get("result"));

                            adapter.notifyItemChanged(position);

                        }
                    });
        }
    }
}
