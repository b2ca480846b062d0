/*
 * Tests the community and feedback screens: categories, post lists with paging and refresh, likes,
 * collects and comments, the post detail with paged comments and replies, publishing with a
 * picture, search, deleting own and collected posts, and the feedback tab and feedback detail.
 * Tests seed server tables such as discusses, collects and feedbacks before building a screen.
 * They check the views and, where it matters, the tables after an action. Comments go through one
 * shared input bar: first a row or button opens it, then comment types and submits.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.xdlight.ui.MainActivity;
import com.lanlalor.xdlight.ui.common.ImageBrowseActivity;
import com.lanlalor.xdlight.ui.home.AddFeedbackActivity;
import com.lanlalor.xdlight.ui.home.CommunityActivity;
import com.lanlalor.xdlight.ui.home.CommunityPDetailActivity;
import com.lanlalor.xdlight.ui.home.CommunityPostActivity;
import com.lanlalor.xdlight.ui.mine.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CommunityTest extends AppCase {

    /**
     * The flag and id extras choose the list, and the name extra is always the same. The tests use
     * flag "1" with id "1" for a category list, "3" for the member's own posts and "2" for
     * collected posts.
     */
    private CommunityPostActivity posts(String flag, String id) {
        Intent intent = new Intent().putExtra("flag", flag).putExtra("id", id).putExtra("name", "帖子");
        return Robolectric.buildActivity(CommunityPostActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.m_recyclerview);
    }

    private static void comment(Activity activity, String text) {
        // The view id is spelled as the layout declares it.
        type(activity, R.id.comment_eidt, text);
        click(activity, R.id.comment_submit_img);
    }

    private void commentOnPost11(int count) {
        for (int i = 0; i < count; i++) {
            // Adds top-level comments by member 2 on post 11, with ids counting up from 10. A
            // count of 3 gives ids 10, 11 and 12, with contents numbered 0 to 2.
            server.table("discusses").add(new JSONObject().fluentPut("id", String.valueOf(10 + i)).fluentPut("target", "post")
                    .fluentPut("object_id", "11").fluentPut("member_id", "2").fluentPut("parent_id", "")
                    .fluentPut("to_member_id", "").fluentPut("content", "评论" + i).fluentPut("time", "2026-11-13 08:00"));
        }
    }

    @Test
    public void communityCategoriesThenPostsWithTheirPicturesAndComments() {
        loginSeed();
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        tap(rows(community.getWindow().getDecorView(), R.id.m_recyclerview, 2), 0, 0);
        CommunityPostActivity posts = next(community, CommunityPostActivity.class);
        // The first page holds ten posts. Post 11, with one picture and two preview comments,
        // comes first.
        RecyclerView list = rows(posts.getWindow().getDecorView(), R.id.m_recyclerview, 10);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小红", text(first, R.id.user_name_tv));
        assertEquals("帖子11：LED灯具选型经验分享", text(first, R.id.content_tv));
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.nine_grid_layout)).getChildCount());
        // The preview puts one comment per line as "name: text". A reply puts the replier, the
        // reply word and the member replied to before the text.
        assertEquals("小明: 很有用\n小红 回复 小明: 谢谢", text(first, R.id.comment_list));

        // Scrolling to the end loads the next page, which brings the list to 11 rows.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 11);
        // Post 11 is removed on the server. After the refresh the list has ten rows again, with
        // post 10 on top, so a refresh replaces the rows rather than adding to them.
        server.table("posts").remove(0);
        list.scrollToPosition(0);
        // Waits until the list is back at the top, so the pull starts from the top of the list.
        await(() -> !list.canScrollVertically(-1));
        NoticeTest.pull(posts.findViewById(R.id.recycler_view_frame));
        await(() -> list.getAdapter().getItemCount() == 10 && "帖子10：LED灯具选型经验分享".equals(rowText(list, 0, R.id.content_tv)));
    }

    @Test
    public void likeCollectAndCommentOnAPostInTheList() {
        loginSeed();
        // Three extra comments on post 11. With its own two and the one added below, the counter
        // reads 6.
        commentOnPost11(3);
        CommunityPostActivity posts = posts("1", "1");
        RecyclerView list = rows(posts.getWindow().getDecorView(), R.id.m_recyclerview, 10);
        // Each tap on praise flips it: the count becomes 1 with praise_tv selected, then the next
        // tap brings it back to 0. Collect behaves the same way.
        tap(list, 0, R.id.praise_ll);
        await(() -> "1".equals(rowText(list, 0, R.id.praise_number_tv)));
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.praise_tv).isSelected());
        tap(list, 0, R.id.praise_ll);
        await(() -> "0".equals(rowText(list, 0, R.id.praise_number_tv)));
        tap(list, 0, R.id.collect_ll);
        await(() -> "1".equals(rowText(list, 0, R.id.collect_number_tv)));
        tap(list, 0, R.id.collect_ll);
        await(() -> "0".equals(rowText(list, 0, R.id.collect_number_tv)));

        // The row's comment_ll opens the activity's comment bar, a different view with the same
        // id.
        tap(list, 0, R.id.comment_ll);
        assertEquals(View.VISIBLE, posts.findViewById(R.id.comment_ll).getVisibility());
        // A comment of only a space is rejected with a toast, and nothing is sent.
        comment(posts, " ");
        awaitToast("评论不能为空");
        // Symbols that need escaping on the way to the server have to come back unchanged.
        comment(posts, "学习了 1+1&100%");
        await(() -> "6".equals(rowText(list, 0, R.id.comment_number_tv)));
        // The new line is appended locally first. After a pull the preview is rebuilt from the
        // server, and the same line then carries a different author name.
        assertTrue(rowText(list, 0, R.id.comment_list).endsWith("张明: 学习了 1+1&100%"));
        NoticeTest.pull(posts.findViewById(R.id.recycler_view_frame));
        await(() -> list.getAdapter().getItemCount() == 10 && rowText(list, 0, R.id.comment_list).endsWith("小明: 学习了 1+1&100%"));

        // Once the post is gone from the server, liking it brings the not-found toast.
        server.table("posts").remove(0);
        tap(list, 0, R.id.praise_ll);
        awaitToast("内容不存在");
    }

    @Test
    public void postDetailPagesCommentsRepliesAndOpensAuthorAndPictures() {
        loginSeed();
        // Eleven comments, ids 10 to 20.
        commentOnPost11(11);
        CommunityPDetailActivity detail = Robolectric.buildActivity(CommunityPDetailActivity.class,
                new Intent().putExtra("id", "11")).setup().get();
        RecyclerView list = rows(detail.getWindow().getDecorView(), R.id.m_recyclerview, 10);
        // The newest seeded comment, number 10, is on top, so comments are listed newest first.
        assertEquals("评论10", rowText(list, 0, R.id.comment_tv));
        list.scrollBy(0, 100000);
        // Scrolling to the end loads the second page of comments.
        await(() -> list.getAdapter().getItemCount() == 12);

        click(detail, R.id.comment_ll);
        comment(detail, "顶");
        // Each comment or reply raises the counter by one: 14 after this comment, 15 after the
        // reply below.
        await(() -> "14".equals(text(detail.getWindow().getDecorView(), R.id.comment_number_tv)));
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // After scrolling back, row 0 is the comment just posted. Replying to it gives the new row
        // that comment's id as parent_id, and the assertion checks this against the second-to-last
        // row.
        tap(list, 0, R.id.reply_tv);
        comment(detail, "同意");
        await(() -> "15".equals(text(detail.getWindow().getDecorView(), R.id.comment_number_tv)));
        JSONObject reply = server.table("discusses").getJSONObject(server.table("discusses").size() - 1);
        assertEquals(server.table("discusses").getJSONObject(server.table("discusses").size() - 2).getString("id"), reply.getString("parent_id"));

        click(detail, R.id.praise_ll);
        await(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.praise_number_tv)));
        click(detail, R.id.collect_ll);
        await(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.collect_number_tv)));

        // The author's photo opens the user page with the author's id, 2.
        click(detail, R.id.user_photo_img);
        Intent author = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("2", author.getStringExtra("id"));
        ((ViewGroup) detail.findViewById(R.id.nine_grid_layout)).getChildAt(0).performClick();
        assertEquals(ImageBrowseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishAPostThenTheListReloads() throws Exception {
        loginSeed();
        CommunityPostActivity posts = posts("1", "1");
        rows(posts.getWindow().getDecorView(), R.id.m_recyclerview, 10);
        // right_rl opens the post form for a result, and the form's result is handed back below.
        click(posts, R.id.right_rl);
        Intent form = shadowOf(posts).getNextStartedActivityForResult().intent;
        AddFeedbackActivity add = Robolectric.buildActivity(AddFeedbackActivity.class, form).setup().get();
        grantPhotoPermissions();
        ((ViewGroup) ((RecyclerView) add.findViewById(R.id.img_recyclerview)).getChildAt(0)).getChildAt(0).performClick();
        // Permissions are granted first, so tapping the first view of the first picture cell
        // starts the picker. Its result returns the file path under selectlist.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>(java.util.Collections.singletonList(picture("p.png")));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectlist", chosen));
        type(add, R.id.content_edit, "新帖子");
        click(add, R.id.right_rl);
        // Submitting finishes the form. Its result code is then given back to the list, which
        // makes the list reload.
        await(add::isFinishing);
        shadowOf(posts).receiveResult(form, shadowOf(add).getResultCode(), null);
        RecyclerView list = list(posts);
        // The new post is on top with one picture, while the first page still shows ten rows.
        await(() -> list.getAdapter().getItemCount() == 10 && "新帖子".equals(rowText(list, 0, R.id.content_tv)));
        assertEquals(1, ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nine_grid_layout)).getChildCount());
    }

    @Test
    public void searchPostsInACategory() {
        loginSeed();
        CommunityPostActivity posts = posts("1", "1");
        click(posts, R.id.to_search_view);
        CommunityPostActivity search = next(posts, CommunityPostActivity.class);
        // Searching with no text brings a prompt toast and sends nothing.
        click(search, R.id.search_img);
        awaitToast("请输入搜索内容");
        type(search, R.id.content_edit, "帖子1");
        click(search, R.id.search_img);
        // The keyword matches three posts.
        rows(search.getWindow().getDecorView(), R.id.m_recyclerview, 3);
    }

    @Test
    public void myPostsAndCollectedPostsMultiSelectDelete() {
        loginSeed();
        // The member's own posts: five rows, and the first has its picture grid hidden.
        CommunityPostActivity mine = posts("3", null);
        RecyclerView list = rows(mine.getWindow().getDecorView(), R.id.m_recyclerview, 5);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nine_grid_layout).getVisibility());
        click(mine, R.id.right_rl);
        tap(list, 0, R.id.check_rl);
        // Deleting goes through a confirm dialog. Only post 10, the selected row, is removed from
        // the server, and post 1 stays.
        click(mine, R.id.del_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(null, server.find("posts", "id", "10"));
        assertTrue(server.find("posts", "id", "1") != null);

        for (String id : new String[]{"1", "11"}) {
            // Seeds collects of posts 1 and 11 for member 1. The collected list shows post 11
            // first.
            server.table("collects").add(new JSONObject().fluentPut("member_id", "1").fluentPut("module", "COLLECT_POST").fluentPut("object_id", id));
        }
        CommunityPostActivity collected = posts("2", null);
        RecyclerView saved = rows(collected.getWindow().getDecorView(), R.id.m_recyclerview, 2);
        assertEquals("小红", rowText(saved, 0, R.id.user_name_tv));
        click(collected, R.id.right_rl);
        tap(saved, 0, R.id.check_rl);
        click(collected, R.id.del_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> saved.getAdapter().getItemCount() == 1);
        // Deleting the first selected row leaves post 1 as the only collected post.
        assertEquals("帖子1：LED灯具选型经验分享", rowText(saved, 0, R.id.content_tv));
    }

    @Test
    public void feedbackTabListsAndReloadsAfterAnAdd() {
        loginSeed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Tab 2 shows the feedback page. The pager's child at index 2 is taken as that page.
        ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(R.id.custom_viewpager)).getChildAt(2);
        RecyclerView list = rows(page, R.id.m_recyclerview, 2);
        assertEquals("华南市场筒灯需求增加", rowText(list, 0, R.id.title_tv));
        page.findViewById(R.id.right_rl).performClick();
        Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
        // The form is opened with type 1.
        assertEquals(1, form.getIntExtra("type", 0));
        // The row is inserted at index 0 before the result arrives, as the form would have saved
        // it. RESULT_OK reloads the list, so it shows three rows with the new one on top.
        server.table("feedbacks").add(0, new JSONObject().fluentPut("id", "3").fluentPut("member_id", "1")
                .fluentPut("content", "新反馈").fluentPut("time", "2026-12-01 09:00").fluentPut("pics", new com.alibaba.fastjson.JSONArray()));
        shadowOf(main).receiveResult(form, Activity.RESULT_OK, null);
        await(() -> list.getAdapter().getItemCount() == 3 && "新反馈".equals(rowText(list, 0, R.id.title_tv)));

        // Row 1 is feedback 2. Its detail is opened with flag "2".
        tap(list, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("flag"));
        assertEquals("2", detail.getStringExtra("id"));

        // A page whose view is built again keeps its rows, and a pull then a scroll binds no stale row.
        recreateView(main, 2);
        assertEquals(3, list.getAdapter().getItemCount());
        // After the view is rebuilt, a pull and a scroll still settle at three laid-out rows.
        pullAndScroll(list);
        rows(page, R.id.m_recyclerview, 3);
    }

    @Test
    public void feedbackDetailCommentsSupportAndOppose() {
        loginSeed();
        CommunityPDetailActivity detail = Robolectric.buildActivity(CommunityPDetailActivity.class,
                new Intent().putExtra("flag", "2").putExtra("id", "2")).setup().get();
        View root = detail.getWindow().getDecorView();
        await(() -> "华南市场筒灯需求增加".equals(text(root, R.id.detail_title_tv)));
        assertEquals("建议部门：市场部", text(root, R.id.department_tv));
        click(detail, R.id.comment_ll);
        comment(detail, "收到");
        // The first comment makes one row. The reply to it adds to that row's preview, not a new
        // row, and the counter reaches 2.
        RecyclerView list = rows(root, R.id.m_recyclerview, 1);
        tap(list, 0, R.id.reply_tv);
        comment(detail, "跟进");
        await(() -> "2".equals(text(root, R.id.comment_number_tv)));
        assertTrue(rowText(list, 0, R.id.comment_list).contains("回复"));

        click(detail, R.id.praise_ll);
        await(() -> "1".equals(text(root, R.id.praise_number_tv)));
        // Opposing after supporting moves the selection to cai_ll and removes the support record
        // from collects.
        click(detail, R.id.cai_ll);
        await(() -> "1".equals(text(root, R.id.cai_number_tv)));
        assertEquals(0, server.table("collects").stream().filter(c -> "SUPPORT_FEEDBACK".equals(((JSONObject) c).getString("module"))).count());
        assertTrue(detail.findViewById(R.id.cai_ll).isSelected());
        assertTrue(!detail.findViewById(R.id.praise_ll).isSelected());
    }
}
