/*
 * Part of the app-server stand-in: the community and market feedback (postInterface.do,
 * feedbackInterface.do, productInterface.do addCorrection, personalCenterController.do
 * queryMemberCollectPost): posts and feedbacks with their pictures, comments and replies, and the
 * members' praise, collect, support and against marks (kept in the collects table by module).
 */
package xdlight.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

class CommunityApi {

    static void register(AppServer s) {
        s.on("addFeedBack", req -> {
            JSONObject row = posted(s, req, "feedbacks");
            s.table("feedbacks").add(0, row);
            return new JSONObject();
        });
        s.on("publishPost", req -> {
            if (s.find("post_types", "id", req.get("post_type_id")) == null) throw new AppServer.Refused("帖子分类不存在");
            JSONObject row = posted(s, req, "posts");
            row.put("post_type_id", req.get("post_type_id"));
            s.table("posts").add(0, row);
            return new JSONObject();
        });
        s.on("addCorrection", req -> {
            JSONObject row = posted(s, req, "corrections");
            row.put("product_id", req.get("productId"));
            s.table("corrections").add(0, row);
            return new JSONObject();
        });
        s.on("queryPostTypes", req -> new JSONObject().fluentPut("post_types", s.table("post_types")));
        s.on("queryPosts", req -> posts(s, req, p -> p.getString("post_type_id").equals(req.get("post_type_id"))));
        s.on("searchPost", req -> posts(s, req, p -> p.getString("post_type_id").equals(req.get("post_type_id"))
                && p.getString("content").contains(req.get("searchName"))));
        s.on("myPosts", req -> posts(s, req, p -> p.getString("member_id").equals(req.member().getString("id"))));
        s.on("queryMemberCollectPost", req -> posts(s, req, p -> NoticeApi.collected(s, req.member(), "COLLECT_POST", p.getString("id"))));
        s.on("queryPostDetail", req -> {
            JSONObject post = s.find("posts", "id", req.get("post_id"));
            if (post == null) throw new AppServer.Refused("帖子不存在");
            JSONObject row = postRow(s, req.member(), post);
            row.put("discuss", AppServer.page(discuss(s, "post", post.getString("id")), req.get("current_page")));
            return new JSONObject().fluentPut("posts", new JSONArray().fluentAdd(row));
        });
        s.on("queryFeedBacks", req -> {
            JSONArray rows = new JSONArray();
            for (Object o : s.table("feedbacks")) rows.add(feedbackRow(s, req.member(), (JSONObject) o));
            return new JSONObject().fluentPut("feedbacks", AppServer.page(rows, req.get("current_page")));
        });
        s.on("queryFeedBackDetail", req -> {
            JSONObject feedback = s.find("feedbacks", "id", req.get("feedback_id"));
            if (feedback == null) throw new AppServer.Refused("反馈不存在");
            JSONObject row = feedbackRow(s, req.member(), feedback);
            row.put("discuss", AppServer.page(discuss(s, "feedback", feedback.getString("id")), req.get("current_page")));
            return row;
        });
        s.on("discussPost", req -> comment(s, req, "post", "posts"));
        s.on("discussFdBack", req -> comment(s, req, "feedback", "feedbacks"));
        s.on("praiseOrCollectPost", req -> {
            JSONObject member = req.member();
            String module = req.get("module");
            String id = req.get("post_id");
            if ("COLLECT_ANNOUNCEMENT".equals(module) && s.find("announcements", "id", id) == null
                    || module.endsWith("_POST") && s.find("posts", "id", id) == null
                    || module.endsWith("_FEEDBACK") && s.find("feedbacks", "id", id) == null) {
                throw new AppServer.Refused("内容不存在");
            }
            boolean on = !NoticeApi.collected(s, member, module, id);
            NoticeApi.removeCollects(s, member, module, "'" + id + "'");
            if (on) {
                // support and against exclude each other
                if (module.endsWith("_FEEDBACK")) {
                    NoticeApi.removeCollects(s, member, module.startsWith("SUPPORT") ? "AGAINST_FEEDBACK" : "SUPPORT_FEEDBACK", "'" + id + "'");
                }
                s.table("collects").add(new JSONObject().fluentPut("member_id", member.getString("id"))
                        .fluentPut("module", module).fluentPut("object_id", id));
            }
            return new JSONObject().fluentPut("result", on ? "1" : "0").fluentPut("listSize", String.valueOf(count(s, module, id)));
        });
        s.on("myPostsDel", req -> {
            JSONObject member = req.member();
            JSONArray ids = JSON.parseArray(req.get("postIdList"));
            if (ids == null || ids.isEmpty()) throw new AppServer.Refused("请选择要删除的帖子");
            for (Object o : ids) {
                String id = ((JSONObject) o).getString("postId");
                s.table("posts").removeIf(p -> id.equals(((JSONObject) p).getString("id"))
                        && member.getString("id").equals(((JSONObject) p).getString("member_id")));
            }
            return new JSONObject();
        });
    }

    interface PostFilter {
        boolean test(JSONObject post) throws AppServer.Refused;
    }

    private static JSONObject posts(AppServer s, AppServer.Req req, PostFilter filter) throws AppServer.Refused {
        JSONObject member = req.member();
        JSONArray rows = new JSONArray();
        for (Object o : s.table("posts")) {
            if (filter.test((JSONObject) o)) {
                JSONObject row = postRow(s, member, (JSONObject) o);
                // the list rows preview the three newest comments, oldest first; the detail keeps them all, newest first
                JSONArray discuss = discuss(s, "post", ((JSONObject) o).getString("id"));
                while (discuss.size() > 3) discuss.remove(3);
                Collections.reverse(discuss);
                row.put("discuss", discuss);
                rows.add(row);
            }
        }
        return new JSONObject().fluentPut("posts", AppServer.page(rows, req.get("current_page")));
    }

    private static JSONObject author(AppServer s, String memberId) {
        JSONObject m = s.find("members", "id", memberId);
        return m == null ? new JSONObject() : m;
    }

    private static JSONObject postRow(AppServer s, JSONObject member, JSONObject post) {
        String id = post.getString("id");
        JSONObject author = author(s, post.getString("member_id"));
        JSONObject row = new JSONObject(true);
        row.put("post_id", id);
        row.put("member_id", post.getString("member_id"));
        row.put("head_pic", author.getString("head_pic"));
        row.put("member_name", author.getString("member_name"));
        row.put("MEMBER_NAME", author.getString("member_name"));
        row.put("pubtime", post.getString("time"));
        row.put("comment", post.getString("content"));
        JSONArray pics = new JSONArray();
        for (Object pic : post.getJSONArray("pics")) pics.add(new JSONObject().fluentPut("post_pic", pic));
        row.put("post_pics", pics);
        row.put("is_more", commented(s, member, "post", id) ? "1" : "0");
        row.put("is_praise", NoticeApi.collected(s, member, "PRAISE_POST", id) ? "1" : "0");
        row.put("is_collect", NoticeApi.collected(s, member, "COLLECT_POST", id) ? "1" : "0");
        row.put("discuss_count", String.valueOf(comments(s, "post", id)));
        row.put("click_praise_count", String.valueOf(count(s, "PRAISE_POST", id)));
        row.put("collect_count", String.valueOf(count(s, "COLLECT_POST", id)));
        return row;
    }

    private static JSONObject feedbackRow(AppServer s, JSONObject member, JSONObject feedback) {
        String id = feedback.getString("id");
        JSONObject author = author(s, feedback.getString("member_id"));
        String content = feedback.getString("content");
        JSONObject row = new JSONObject(true);
        row.put("feedback_id", id);
        row.put("member_no", feedback.getString("member_id"));
        row.put("feedback_title", content.split("\n")[0].length() > 20 ? content.substring(0, 20) : content.split("\n")[0]);
        row.put("head_pic", author.getString("head_pic"));
        row.put("member_name", author.getString("member_name"));
        row.put("feedback_time", feedback.getString("time"));
        row.put("sector_name", feedback.containsKey("sector_name") ? feedback.getString("sector_name") : "市场部");
        row.put("feedback_content", content);
        JSONArray pics = new JSONArray();
        for (Object pic : feedback.getJSONArray("pics")) pics.add(new JSONObject().fluentPut("announcement_pic", pic));
        row.put("feedback_pics", pics);
        row.put("is_more", commented(s, member, "feedback", id) ? "1" : "0");
        row.put("is_action", NoticeApi.collected(s, member, "SUPPORT_FEEDBACK", id) ? "1"
                : NoticeApi.collected(s, member, "AGAINST_FEEDBACK", id) ? "-1" : "0");
        row.put("discussCount", String.valueOf(comments(s, "feedback", id)));
        row.put("support_number", String.valueOf(count(s, "SUPPORT_FEEDBACK", id)));
        row.put("antilog", String.valueOf(count(s, "AGAINST_FEEDBACK", id)));
        return row;
    }

    /** The top-level comments on the object, newest first, each with its replies. */
    private static JSONArray discuss(AppServer s, String target, String id) {
        JSONArray top = new JSONArray();
        for (Object o : s.table("discusses")) {
            JSONObject d = (JSONObject) o;
            if (!target.equals(d.getString("target")) || !id.equals(d.getString("object_id")) || !d.getString("parent_id").isEmpty()) continue;
            JSONObject author = author(s, d.getString("member_id"));
            JSONObject row = new JSONObject(true);
            row.put("discuss_id", d.getString("id"));
            row.put("discuss_member_id", d.getString("member_id"));
            row.put("member_name", author.getString("member_name"));
            row.put("head_pic", author.getString("head_pic"));
            row.put("discuss_time", d.getString("time"));
            row.put("content", d.getString("content"));
            JSONArray replies = new JSONArray();
            for (Object r : s.table("discusses")) {
                JSONObject reply = (JSONObject) r;
                if (!d.getString("id").equals(reply.getString("parent_id"))) continue;
                replies.add(new JSONObject(true).fluentPut("discuss_id", reply.getString("id"))
                        .fluentPut("discuss_member_id", reply.getString("member_id"))
                        .fluentPut("discuss_member_name", author(s, reply.getString("member_id")).getString("member_name"))
                        .fluentPut("to_member_id", reply.getString("to_member_id"))
                        .fluentPut("to_member_name", author(s, reply.getString("to_member_id")).getString("member_name"))
                        .fluentPut("content", reply.getString("content")));
            }
            row.put("return_discusss", replies);
            top.add(0, row);
        }
        return top;
    }

    /** A comment on a post or feedback, or a reply when discuss_id names a comment. */
    private static JSONObject comment(AppServer s, AppServer.Req req, String target, String table) throws AppServer.Refused {
        JSONObject member = req.member();
        String id = req.get("post_id");
        if (s.find(table, "id", id) == null) throw new AppServer.Refused("内容不存在");
        if (req.get("comment").trim().isEmpty()) throw new AppServer.Refused("评论不能为空");
        String parent = req.get("discuss_id");
        if (!parent.isEmpty() && s.find("discusses", "id", parent) == null) throw new AppServer.Refused("评论不存在");
        JSONObject d = new JSONObject(true);
        d.put("id", s.nextId("discusses"));
        d.put("target", target);
        d.put("object_id", id);
        d.put("member_id", member.getString("id"));
        d.put("parent_id", parent);
        d.put("to_member_id", req.get("to_member_no"));
        d.put("content", req.get("comment"));
        d.put("time", now());
        s.table("discusses").add(d);
        return new JSONObject().fluentPut("discuss_number", String.valueOf(comments(s, target, id))).fluentPut("discuss_id", d.getString("id"));
    }

    private static int comments(AppServer s, String target, String id) {
        int n = 0;
        for (Object o : s.table("discusses")) {
            JSONObject d = (JSONObject) o;
            if (target.equals(d.getString("target")) && id.equals(d.getString("object_id"))) n++;
        }
        return n;
    }

    private static boolean commented(AppServer s, JSONObject member, String target, String id) {
        for (Object o : s.table("discusses")) {
            JSONObject d = (JSONObject) o;
            if (target.equals(d.getString("target")) && id.equals(d.getString("object_id"))
                    && member.getString("id").equals(d.getString("member_id"))) return true;
        }
        return false;
    }

    private static int count(AppServer s, String module, String id) {
        int n = 0;
        for (Object o : s.table("collects")) {
            JSONObject c = (JSONObject) o;
            if (module.equals(c.getString("module")) && id.equals(c.getString("object_id"))) n++;
        }
        return n;
    }

    /** A new row of the table: its author, text, time and stored pictures. */
    private static JSONObject posted(AppServer s, AppServer.Req req, String table) throws AppServer.Refused {
        JSONObject member = req.member();
        if (req.get("content").trim().isEmpty()) throw new AppServer.Refused("内容不能为空");
        JSONObject row = new JSONObject(true);
        row.put("id", s.nextId(table));
        row.put("member_id", member.getString("id"));
        row.put("content", req.get("content"));
        row.put("time", now());
        JSONArray pics = new JSONArray();
        for (Map.Entry<String, byte[]> file : req.files) pics.add(s.store(file.getKey(), file.getValue()));
        row.put("pics", pics);
        return row;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
