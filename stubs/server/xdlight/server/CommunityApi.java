/*
 * Part of the app-server stand-in: what members post (feedbackInterface.do addFeedBack,
 * postInterface.do publishPost, productInterface.do addCorrection), pictures included.
 */
package xdlight.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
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
        for (Map.Entry<String, byte[]> file : req.files.entrySet()) pics.add(s.store(file.getKey(), file.getValue()));
        row.put("pics", pics);
        return row;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
