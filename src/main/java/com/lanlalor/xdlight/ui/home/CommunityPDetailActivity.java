/*
 * Shows one community item in detail, either an announcement post (flag "1") or a campus
 * suggestion (flag "2"), with its paged comment list, and lets the user comment, reply, praise,
 * collect or vote against it. onCreate reads the item id and flag from the launching Intent,
 * chooses which header and footer controls are visible, wires the adapter over the shared list,
 * and calls loadData once. loadData picks the post or feedback detail request by flag, fills the
 * header views, appends the returned comment rows to list, and uses page and pager_size to decide
 * whether load-more stays on. Comment submission, the reply target in currentPosition, and the
 * praise, against and collect requests all update the same views and list in place, without
 * reloading the detail.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teltetra.utils.DateUtils;
import com.teltetra.utils.StringUtil;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.common.ImageBrowseActivity;
import com.lanlalor.xdlight.ui.home.adapter.CommunityPDetailAdapter;
import com.lanlalor.xdlight.ui.mine.UserInfoActivity;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.SoftKeyboardUtil;
import com.lanlalor.xdlight.util.Utils;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.lanlalor.xdlight.view.ResizeRelativeLayout;
import com.lanlalor.xdlight.view.ninegridview.NineGridlayout;
import com.zj.util.GlideUtils;
import com.zj.view.TitleView;
import com.zj.view.util.AndroidBug5497Workaround;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 社区文章详情 （公告通知 和 校园建议）
 */

public class CommunityPDetailActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.detail_title_tv)
    TextView detailTitleTv;
    @BindView(R.id.user_photo_img)
    ImageView userPhotoImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.release_time_tv)
    TextView releaseTimeTv;
    @BindView(R.id.department_tv)
    TextView departmentTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.nine_grid_layout)
    NineGridlayout nineGridLayout;

    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.comment_eidt)
    EditText commentEidt;
    @BindView(R.id.foot_comment_ll)
    LinearLayout footCommentLl;
    @BindView(R.id.comment_number_tv)
    TextView commentNumberTv;
    @BindView(R.id.praise_number_tv)
    TextView praiseNumberTv;
    @BindView(R.id.collect_number_tv)
    TextView collectNumberTv;

    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    @BindView(R.id.praise_ll)
    LinearLayout praiseLl;
    @BindView(R.id.collect_ll)
    LinearLayout collectLl;
    @BindView(R.id.cai_ll)
    LinearLayout caiLl;

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.root_rrl)
    ResizeRelativeLayout rootRrl;
    @BindView(R.id.cai_number_tv)
    TextView caiNumberTv;

    /**
     * Item id taken from the "id" Intent extra and sent as post_id or feedback_id. If the extra is
     * absent, getStringExtra returns null and replaces this empty default.
     */
    private String id = "";
    /**
     * One-based page number sent as current_page. Load-more increments it and refresh resets it to
     * 1.
     */
    private int page = 1;
    /**
     * Expected rows per page. It is used only in the load-more check, never sent to the server.
     */
    private int pager_size = 10;
    /**
     * Comment rows as string maps, appended page after page. The adapter holds this same list
     * object, so every change here must be followed by an adapter notify call.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Wraps CommunityPDetailAdapter with header and footer support, so all refreshes go through
     * the HF notify variants.
     */
    private RecyclerAdapterWithHF adapter;
    private GlideUtils glideUtils;
    private SoftKeyboardUtil softKeyboardUtil;
    /**
     * Reply target. -1 means the next submitted comment is top-level; any other value is the index
     * in list of the comment being replied to. reply() sets it and the comment button resets it.
     */
    private int currentPosition = -1;

    private String flag = "1"; //1 公告通知   2 校园建议
    /**
     * Author id of the shown item, filled in by loadData. Until the first response arrives it
     * stays empty, and tapping the avatar sends that empty id.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_p_detail);
        AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);

        // On KitKat and newer, the placeholder view takes the status bar height, so content sits
        // below a translucent status bar. The height is written into the existing LayoutParams
        // before the first layout pass. On older versions the view is removed from layout instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBarView = findViewById(R.id.status_bar_view);
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = getStatusBarHeight(getApplicationContext());
        } else {
            findViewById(R.id.status_bar_view).setVisibility(View.GONE);
        }

        id = getIntent().getStringExtra("id");

        // When no flag extra is given, the default "1" (announcement) is kept. A value other than
        // "1" or "2" leaves every optional control hidden, and loadData then sends no request at
        // all.
        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        // Announcements show the collect button. Suggestions show the title, the department line
        // and the against button.
        if ("1".equals(flag)) {
            collectLl.setVisibility(View.VISIBLE);
        } else if ("2".equals(flag)) {
            detailTitleTv.setVisibility(View.VISIBLE);
            departmentTv.setVisibility(View.VISIBLE);
            caiLl.setVisibility(View.VISIBLE);
        }

        glideUtils = new GlideUtils(CommunityPDetailActivity.this);
        softKeyboardUtil = new SoftKeyboardUtil(CommunityPDetailActivity.this);

        // The list must exist before the adapter is built, because the adapter keeps a reference
        // to it for the whole screen lifetime.
        list = new ArrayList<>();
        adapter = new RecyclerAdapterWithHF(new CommunityPDetailAdapter(CommunityPDetailActivity.this, list, new
                OnItemClickListener()));

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(CommunityPDetailActivity.this);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(CommunityPDetailActivity.this)
                .color(ContextCompat.getColor(CommunityPDetailActivity.this, android.R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_30)
                .build());
        mRecyclerview.setAdapter(adapter);
        // The refresh and load-more handlers are installed before the first loadData, so the first
        // response can already toggle load-more on the frame.
        initPtrCFLayout();
        loadData();

        myTitleview.setLeftBtnClickListener(new backListener());

        // When the root layout grows (h > oldh, as when the keyboard closes) and the comment bar
        // is open, the bar is hidden along with the keyboard. Any shrink or unchanged height asks
        // for the keyboard on the comment box instead. Example: oldh 1200, h 1800 hides the bar;
        // oldh 1800, h 1200 shows the keyboard.
        rootRrl.setOnSizeChangedListener(new ResizeRelativeLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (h > oldh) {
                    if (footCommentLl.getVisibility() == View.VISIBLE) {
                        footCommentLl.setVisibility(View.GONE);
                        softKeyboardUtil.hideSoftKeyboard(CommunityPDetailActivity.this);
                    }
                } else {
                    softKeyboardUtil.showSoftKeyboard(commentEidt);
                }
            }
        });
    }

    /**
     * Connects the frame's refresh and load-more callbacks to page and loadData.
     */
    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1 and empties the list first, because loadData only
                // appends. Without the clear, comments would be duplicated.
                page = 1;
                pager_size = 10;
                list.clear();
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false tells the frame the content can never be pulled down, so the
                // drag gesture does not start a refresh.
                return false;
            }
        });

        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances to the next page. The response appends its rows after the existing
                // ones.
                page++;
                loadData();
            }
        });
    }

    /**
     * Sends the member id, uniqueCode and current page along with the item id. Every page request
     * returns the full item detail again, so the header views are rewritten on each load-more.
     */
    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        map.put("current_page", page + "");

        // Flag "1" calls the post detail endpoint keyed by post_id. Flag "2" calls the feedback
        // detail endpoint keyed by feedback_id.
        if ("1".equals(flag)) {
            map.put("post_id", id);
            RetrofitFactory.getInstence().API().queryPostDetail(map)
                    .compose(setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> t) throws Exception {
                            // The data string parses into a map whose "posts" value is itself a
                            // list string. The shown post is expected as the first element of that
                            // list.
                            HashMap<String, String> map = DataUtils.parseDatas(t.getData());
                            ArrayList<HashMap<String, String>> postList = new ArrayList<>();
                            DataUtils.parseList(map.get("posts"), postList);

                            HashMap<String, String> postMap = postList.get(0);
                            userId = postMap.get("member_id");
                            // head_pic is a server-relative path, so BASE_URL is prefixed to it;
                            // post picture paths get the same prefix below.
                            glideUtils.loadHead(HttpConfig.BASE_URL + postMap.get("head_pic"), userPhotoImg);
                            userNameTv.setText(postMap.get("member_name"));
                            releaseTimeTv.setText(postMap.get("pubtime"));
                            contentTv.setText(postMap.get("comment"));

                            // The picture grid is filled and shown only when post_pics is
                            // non-empty. With no pictures, the grid's visibility is left
                            // untouched. Tapping a cell opens ImageBrowseActivity with the whole
                            // URL list and the tapped index.
                            if (!StringUtil.isNull(postMap.get("post_pics"))) {
                                ArrayList<String> imgList = new ArrayList<>();

                                ArrayList<HashMap<String, String>> picList = new ArrayList<>();
                                DataUtils.parseList(postMap.get("post_pics"), picList);
                                for (int i = 0; i < picList.size(); i++) {
                                    imgList.add(HttpConfig.BASE_URL + picList.get(i).get("post_pic"));
                                }
                                nineGridLayout.setVisibility(View.VISIBLE);
                                nineGridLayout.setOnItemClickListener(new NineGridlayout.OnItemClickListener() {
                                    @Override
                                    public void onClick(View view, int position, ArrayList<String> imgList) {
                                        Intent intent = new Intent(CommunityPDetailActivity.this, ImageBrowseActivity
                                                .class);
                                        intent.putStringArrayListExtra("list", imgList);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });
                                nineGridLayout.setImagesData(imgList);
                            }

                            // 是否评论 0 否 1 是
                            boolean result_comment = "1".equals(Utils.getValue(postMap.get("is_more")));
                            // 是否点赞 0 未点赞 1 点赞
                            boolean result_praise = "1".equals(Utils.getValue(postMap.get("is_praise")));
                            // 1 已收藏 0 未收藏
                            boolean result_collect = "1".equals(Utils.getValue(postMap.get("is_collect")));

                            // Each flag selects its control only when the value read is "1". Any
                            // other value leaves the control unselected.
                            commentLl.setSelected(result_comment);
                            praiseLl.setSelected(result_praise);
                            collectLl.setSelected(result_collect);

                            // Post counts come from discuss_count, click_praise_count and
                            // collect_count. Suggestions use different keys.
                            commentNumberTv.setText(postMap.get("discuss_count"));
                            praiseNumberTv.setText(postMap.get("click_praise_count"));
                            collectNumberTv.setText(postMap.get("collect_count"));

                            // Comment rows are appended, not replaced, so page 2 lands after page
                            // 1. Only a refresh empties the list.
                            if (!StringUtil.isNull(postMap.get("discuss"))) {
                                DataUtils.parseList(postMap.get("discuss"), list);
                            }
                            adapter.notifyDataSetChangedHF();

                            recyclerViewFrame.refreshComplete();
                            // If the list holds fewer rows than page * pager_size, this was the
                            // last page: load-more is switched off and any running load-more is
                            // closed. Example: on page 2 the bound is 20, so 17 rows ends paging
                            // and 20 keeps it on. Rows added locally through the comment box count
                            // toward the size too.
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
                    });
        } else if ("2".equals(flag)) {
            map.put("feedback_id", id);

            RetrofitFactory.getInstence().API().queryFeedBackDetail(map)
                    .compose(setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> t) throws Exception {
                            HashMap<String, String> map = DataUtils.parseDatas(t.getData());

                            // For suggestions the author id is read from member_no, whereas posts
                            // use member_id.
                            userId = map.get("member_no");
                            detailTitleTv.setText(map.get("feedback_title"));

                            glideUtils.loadHead(HttpConfig.BASE_URL + map.get("head_pic"), userPhotoImg);
                            userNameTv.setText(map.get("member_name"));
                            releaseTimeTv.setText(map.get("feedback_time"));
                            departmentTv.setText("建议部门：" + map.get("sector_name"));
                            contentTv.setText(map.get("feedback_content"));

                            if (!StringUtil.isNull(map.get("feedback_pics"))) {
                                ArrayList<String> imgList = new ArrayList<>();

                                ArrayList<HashMap<String, String>> picList = new ArrayList<>();
                                DataUtils.parseList(map.get("feedback_pics"), picList);
                                for (int i = 0; i < picList.size(); i++) {
                                    // Each suggestion picture URL is built from that entry's
                                    // "announcement_pic" value, with BASE_URL prefixed.
                                    imgList.add(HttpConfig.BASE_URL + picList.get(i).get("announcement_pic"));
                                }

                                nineGridLayout.setVisibility(View.VISIBLE);
                                nineGridLayout.setOnItemClickListener(new NineGridlayout.OnItemClickListener() {
                                    @Override
                                    public void onClick(View view, int position, ArrayList<String> imgList) {
                                        Intent intent = new Intent(CommunityPDetailActivity.this, ImageBrowseActivity
                                                .class);
                                        intent.putStringArrayListExtra("list", imgList);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });
                                nineGridLayout.setImagesData(imgList);
                            }

                            // 是否评论 0 否 1 是
                            boolean result_comment = "1".equals(Utils.getValue(map.get("is_more")));
                            // -1(对此投反对票)  0(未投票)  1(对此投赞成票)
                            String result_support = Utils.getValue(map.get("is_action"));
                            // is_action is a three-way vote: "1" selects praise, "-1" selects
                            // against, and "0" clears both. Any other value leaves both buttons as
                            // they were.
                            commentLl.setSelected(result_comment);
                            if ("1".equals(result_support)) {
                                praiseLl.setSelected(true);
                                caiLl.setSelected(false);
                            } else if ("0".equals(result_support)) {
                                praiseLl.setSelected(false);
                                caiLl.setSelected(false);
                            } else if ("-1".equals(result_support)) {
                                praiseLl.setSelected(false);
                                caiLl.setSelected(true);
                            }

                            // Suggestion counts use the keys discussCount, support_number and
                            // antilog.
                            commentNumberTv.setText(map.get("discussCount"));
                            praiseNumberTv.setText(map.get("support_number"));
                            caiNumberTv.setText(map.get("antilog"));

                            // Uses the same append rule and load-more rule as the post branch.
                            if (!StringUtil.isNull(map.get("discuss"))) {
                                DataUtils.parseList(map.get("discuss"), list);
                            }
                            adapter.notifyDataSetChangedHF();

                            recyclerViewFrame.refreshComplete();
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
                    });
        }

    }

    /**
     * ButterKnife routes clicks from these six views here, switching on the view id.
     */
    @OnClick({R.id.comment_ll, R.id.praise_ll, R.id.collect_ll, R.id.comment_submit_img, R.id.user_photo_img, R.id
            .cai_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_ll: // 评论
                // Resets the reply target, so the next submit creates a top-level comment. Then it
                // opens the comment bar and the keyboard.
                currentPosition = -1;
                footCommentLl.setVisibility(View.VISIBLE);
                commentEidt.requestFocus();
                softKeyboardUtil.showSoftKeyboard(commentEidt);
                break;
            case R.id.collect_ll: // 收藏
                // Collect always uses module COLLECT_POST with post_id. The response's listSize
                // becomes the collect count, and result "1" marks the item as collected. The
                // button is visible only for announcements.
                HashMap<String, String> map = new HashMap<>();
                map.put("member_no", UserInfoBean.getInstance().getId());
                map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
                map.put("module", "COLLECT_POST");
                map.put("post_id", id);

                RetrofitFactory.getInstence().API().praiseOrCollectPost(map)
                        .compose(setThread())
                        .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> t) throws Exception {
                                HashMap<String, String> resultMap = DataUtils.parseDatas(t.getData());

                                collectNumberTv.setText(resultMap.get("listSize"));
                                collectLl.setSelected("1".equals(resultMap.get("result")));
                            }
                        });
                break;
            case R.id.comment_submit_img: // 提交评论
                // The trimmed text must be non-empty; otherwise only a message is shown and
                // nothing is sent.
                String comment = commentEidt.getText().toString().trim();
                if (!"".equals(comment)) {
                    HashMap<String, String> commentMap = new HashMap<>();
                    commentMap.put("member_no", UserInfoBean.getInstance().getId());
                    commentMap.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
                    commentMap.put("post_id", id);
                    commentMap.put("comment", comment);

                    // A top-level comment sends empty discuss_id and to_member_no. A reply sends
                    // the target row's discuss_id and its author's discuss_member_id.
                    if (currentPosition == -1) {
                        commentMap.put("discuss_id", "");
                        commentMap.put("to_member_no", "");
                    } else {
                        HashMap<String, String> itemData = list.get(currentPosition);
                        commentMap.put("discuss_id", itemData.get("discuss_id"));
                        commentMap.put("to_member_no", list.get(currentPosition).get("discuss_member_id"));
                    }

                    // Flag "1" submits through discussPost; every other flag goes through
                    // discussFdBack. Both receive the id under post_id.
                    if ("1".equals(flag)) { //公告通知
                        RetrofitFactory.getInstence().API().discussPost(commentMap)
                                .compose(setThread())
                                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                                    @Override
                                    protected void onSuccess(ResultBean<String> t) throws Exception {
                                        // The response supplies the new total in discuss_number
                                        // and the new comment's discuss_id. The comment button is
                                        // marked selected because the user has now commented.
                                        HashMap<String, String> map = DataUtils.parseDatas(t.getData());
                                        commentNumberTv.setText(map.get("discuss_number"));
                                        commentLl.setSelected(true);

                                        // currentPosition and the edit text are read again when
                                        // the response arrives, not when the request is sent. They
                                        // need to stay unchanged until then for the local row to
                                        // match what was sent.
                                        if (currentPosition == -1) {
                                            // Builds a local row with the keys the adapter reads
                                            // and inserts it at index 0, so the newest comment
                                            // shows first without reloading. A full notify follows
                                            // because every position shifts.
                                            HashMap<String, String> addMap = new HashMap<>();
                                            addMap.put("discuss_id", map.get("discuss_id"));
                                            addMap.put("member_name", UserInfoBean.getInstance().getRealName());
                                            addMap.put("discuss_time", DateUtils.getCurrentDateString());
                                            addMap.put("content", commentEidt.getText().toString().trim());
                                            addMap.put("discuss_member_id", UserInfoBean.getInstance().getId());
                                            addMap.put("head_pic", UserInfoBean.getInstance().getHeadUrl());
                                            list.add(0, addMap);
                                            adapter.notifyDataSetChangedHF();
                                        } else {
                                            // Replies live inside their parent row as a JSON
                                            // string under "return_discusss". The string is
                                            // parsed, the new reply appended, the result
                                            // serialized back into the row, and only that item is
                                            // refreshed.
                                            HashMap<String, String> itemData = list.get(currentPosition);
                                            ArrayList<HashMap<String, String>> returnList = new ArrayList<>();
                                            DataUtils.parseList(itemData.get("return_discusss"), returnList);

                                            HashMap<String, String> returnMap = new HashMap<>();
                                            returnMap.put("discuss_id", map.get("discuss_id"));
                                            returnMap.put("discuss_member_id", UserInfoBean.getInstance().getId());
                                            returnMap.put("discuss_member_name", UserInfoBean.getInstance()
                                                    .getRealName());
                                            returnMap.put("discuss_time", DateUtils.getCurrentDateString());
                                            returnMap.put("content", commentEidt.getText().toString().trim());
                                            returnMap.put("to_member_id", itemData.get("discuss_member_id"));
                                            returnMap.put("to_member_name", itemData.get("member_name"));

                                            returnList.add(returnMap);
                                            itemData.put("return_discusss", DataUtils.setListToJson(returnList));
                                            adapter.notifyItemChangedHF(currentPosition);
                                        }

                                        // The box is cleared only after the local row is built,
                                        // because building the row reads the text.
                                        commentEidt.setText("");
                                    }
                                });
                    } else { // 校园建议
                        // Mirrors the announcement branch against the suggestion comment endpoint,
                        // with the same local insert and reply handling.
                        RetrofitFactory.getInstence().API().discussFdBack(commentMap)
                                .compose(setThread())
                                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                                    @Override
                                    protected void onSuccess(ResultBean<String> t) throws Exception {
                                        HashMap<String, String> map = DataUtils.parseDatas(t.getData());

                                        commentNumberTv.setText(map.get("discuss_number")); // 评论数
                                        commentLl.setSelected(true);

                                        if (currentPosition == -1) {
                                            HashMap<String, String> addMap = new HashMap<>();
                                            addMap.put("discuss_id", map.get("discuss_id"));
                                            addMap.put("member_name", UserInfoBean.getInstance().getRealName());
                                            addMap.put("discuss_time", DateUtils.getCurrentDateString());
                                            addMap.put("content", commentEidt.getText().toString().trim());
                                            addMap.put("discuss_member_id", UserInfoBean.getInstance().getId());
                                            addMap.put("head_pic", UserInfoBean.getInstance().getHeadUrl());
                                            list.add(0, addMap);
                                            adapter.notifyDataSetChangedHF();
                                        } else {
                                            HashMap<String, String> itemData = list.get(currentPosition);
                                            ArrayList<HashMap<String, String>> returnList = new ArrayList<>();
                                            DataUtils.parseList(itemData.get("return_discusss"), returnList);

                                            HashMap<String, String> returnMap = new HashMap<>();
                                            returnMap.put("discuss_id", map.get("discuss_id"));
                                            returnMap.put("discuss_member_id", UserInfoBean.getInstance().getId());
                                            returnMap.put("discuss_member_name", UserInfoBean.getInstance()
                                                    .getRealName());
                                            returnMap.put("discuss_time", DateUtils.getCurrentDateString());
                                            returnMap.put("content", commentEidt.getText().toString().trim());
                                            returnMap.put("to_member_id", itemData.get("discuss_member_id"));
                                            returnMap.put("to_member_name", itemData.get("member_name"));

                                            returnList.add(returnMap);
                                            itemData.put("return_discusss", DataUtils.setListToJson(returnList));
                                            adapter.notifyItemChangedHF(currentPosition);
                                        }

                                        commentEidt.setText("");

                                    }
                                });
                    }
                } else {
                    showTxt("评论不能为空");
                }
                break;
            case R.id.praise_ll: // 点赞
                // Praise uses module PRAISE_POST for announcements and SUPPORT_FEEDBACK for
                // suggestions; any other flag sends nothing.
                if ("1".equals(flag)) {
                    praiseOrCollectPost("PRAISE_POST");
                } else if ("2".equals(flag)) {
                    praiseOrCollectPost("SUPPORT_FEEDBACK");
                }
                break;
            case R.id.user_photo_img:
                // Opens the author's profile with userId, which is set by loadData.
                Intent userIntent = new Intent(CommunityPDetailActivity.this, UserInfoActivity.class);
                userIntent.putExtra("id", userId);
                startActivity(userIntent);
                break;
            case R.id.cai_ll: //对此投反对票
                // The against vote exists only for suggestions, since this button is shown only
                // when flag is "2".
                praiseOrCollectPost("AGAINST_FEEDBACK");
                break;
        }
    }

    /**
     * Posts the module and the item id, always under post_id, to the shared praise/collect
     * endpoint. The response's listSize is the new count, and result "1" means the action is now
     * on. module is final because the response callback reads it.
     */
    private void praiseOrCollectPost(final String module) {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        map.put("module", module);
        map.put("post_id", id);
        RetrofitFactory.getInstence().API().praiseOrCollectPost(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        HashMap<String, String> resultMap = DataUtils.parseDatas(t.getData());

                        // Praise and support update the praise count and clear the against
                        // selection. Against updates its own count and clears praise, so at most
                        // one vote button is selected. Example: AGAINST_FEEDBACK with listSize "3"
                        // and result "1" shows 3 against, selected, while the praise count stays
                        // unchanged. Any other module changes nothing here.
                        if (!"PRAISE_POST".equals(module) && !"SUPPORT_FEEDBACK".equals(module)) {
                            if ("AGAINST_FEEDBACK".equals(module)) { // 对此反对
                                caiNumberTv.setText(resultMap.get("listSize"));
                                caiLl.setSelected("1".equals(resultMap.get("result")));
                                praiseLl.setSelected(false);
                            }
                        } else {
                            praiseNumberTv.setText(resultMap.get("listSize"));
                            praiseLl.setSelected("1".equals(resultMap.get("result")));
                            caiLl.setSelected(false);
                        }
                    }
                });
    }

    /**
     * Receives row callbacks from CommunityPDetailAdapter; each position indexes into list.
     */
    private class OnItemClickListener implements CommunityPDetailAdapter.OnClickListener {
        @Override
        public void head(View view, int position) {
            Intent userIntent = new Intent(CommunityPDetailActivity.this, UserInfoActivity.class);
            // Opens the profile of the comment's author, read from discuss_member_id.
            userIntent.putExtra("id", list.get(position).get("discuss_member_id"));
            startActivity(userIntent);
        }

        @Override
        public void reply(View view, int position) {
            // Records the tapped row, so the next submit becomes a reply to it rather than a
            // top-level comment.
            currentPosition = position;
            footCommentLl.setVisibility(View.VISIBLE);
            commentEidt.requestFocus();
            softKeyboardUtil.showSoftKeyboard(commentEidt);
        }
    }
}
