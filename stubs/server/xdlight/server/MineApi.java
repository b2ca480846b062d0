/*
 * Part of the app-server stand-in: the member centre (personalCenterController.do queryAbout,
 * queryMemberSuggestions, queryMsgs, setMsgIsRead, deleteMsgs, queryMemberCollectModule;
 * announcementInterface.do setFeedback). System messages carry a read and a deleted state per
 * member.
 */
package xdlight.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MineApi {

    static void register(AppServer s) {
        s.on("queryAbout", req -> {
            req.member();
            return new JSONObject().fluentPut("about", s.table("about"));
        });
        s.on("setFeedback", req -> {
            JSONObject member = req.member();
            if (req.get("content").trim().isEmpty()) throw new AppServer.Refused("请输入反馈内容");
            JSONObject row = new JSONObject(true);
            row.put("id", s.nextId("suggestions"));
            row.put("member_id", member.getString("id"));
            row.put("content", req.get("content"));
            row.put("time", CommunityApi.now());
            row.put("sector_name", "客服部");
            row.put("reply_content", "");
            row.put("peply_time", "");
            row.put("pics", new JSONArray());
            s.table("suggestions").add(0, row);
            return "反馈成功";
        });
        s.on("queryMemberSuggestions", req -> {
            JSONObject member = req.member();
            JSONArray rows = new JSONArray();
            for (Object o : s.table("suggestions")) {
                JSONObject g = (JSONObject) o;
                if (!member.getString("id").equals(g.getString("member_id"))) continue;
                JSONArray pics = new JSONArray();
                for (Object pic : g.getJSONArray("pics")) pics.add(new JSONObject().fluentPut("suggestion_pic", pic));
                rows.add(new JSONObject(true).fluentPut("suggestion_id", g.getString("id")).fluentPut("sector_name", g.getString("sector_name"))
                        .fluentPut("suggestions_time", g.getString("time")).fluentPut("suggestions_content", g.getString("content"))
                        .fluentPut("peply_time", g.getString("peply_time")).fluentPut("reply_content", g.getString("reply_content"))
                        .fluentPut("suggestion_pics", pics));
            }
            return new JSONObject().fluentPut("suggestions", AppServer.page(rows, req.get("current_page")));
        });
        s.on("queryMsgs", req -> {
            JSONObject member = req.member();
            JSONArray rows = new JSONArray();
            for (Object o : s.table("messages")) {
                JSONObject m = (JSONObject) o;
                JSONObject state = state(s, member, m.getString("id"));
                if ("1".equals(state.getString("deleted"))) continue;
                rows.add(new JSONObject(true).fluentPut("msg_id", m.getString("id")).fluentPut("msg_title", m.getString("title"))
                        .fluentPut("msg_content", m.getString("content")).fluentPut("msg_time", m.getString("time"))
                        .fluentPut("is_read", state.getString("read")));
            }
            return new JSONObject().fluentPut("msgs", AppServer.page(rows, req.get("current_page")));
        });
        s.on("setMsgIsRead", req -> {
            for (String id : ids(s, req)) stored(s, req.member(), id).put("read", "1");
            return new JSONObject();
        });
        s.on("deleteMsgs", req -> {
            Set<String> ids = ids(s, req);
            if (ids.isEmpty()) throw new AppServer.Refused("请选择要删除的消息");
            for (String id : ids) stored(s, req.member(), id).put("deleted", "1");
            return new JSONObject();
        });
        s.on("queryMemberCollectModule", req -> {
            JSONObject member = req.member();
            Set<String> modules = new LinkedHashSet<>();
            for (Object o : s.table("collects")) {
                JSONObject c = (JSONObject) o;
                if (member.getString("id").equals(c.getString("member_id")) && c.getString("module").startsWith("COLLECT_")) modules.add(c.getString("module"));
            }
            JSONArray rows = new JSONArray();
            for (String module : modules) rows.add(new JSONObject().fluentPut("module", module));
            return new JSONObject().fluentPut("modules", rows);
        });
    }

    /** "1" while the member has a message that is neither read nor deleted. */
    static String unread(AppServer s, JSONObject member) {
        for (Object o : s.table("messages")) {
            JSONObject state = state(s, member, ((JSONObject) o).getString("id"));
            if (!"1".equals(state.getString("read")) && !"1".equals(state.getString("deleted"))) return "1";
        }
        return "0";
    }

    /** The member's state of the message, unread and kept until it is stored by a change. */
    private static JSONObject state(AppServer s, JSONObject member, String msgId) {
        for (Object o : s.table("msg_states")) {
            JSONObject st = (JSONObject) o;
            if (member.getString("id").equals(st.getString("member_id")) && msgId.equals(st.getString("msg_id"))) return st;
        }
        return new JSONObject(true).fluentPut("member_id", member.getString("id")).fluentPut("msg_id", msgId)
                .fluentPut("read", "0").fluentPut("deleted", "0");
    }

    private static JSONObject stored(AppServer s, JSONObject member, String msgId) {
        JSONObject st = state(s, member, msgId);
        if (!s.table("msg_states").contains(st)) s.table("msg_states").add(st);
        return st;
    }

    /** The known message ids in msg_ids, written 'id1','id2'. */
    private static Set<String> ids(AppServer s, AppServer.Req req) throws AppServer.Refused {
        req.member();
        Set<String> ids = new LinkedHashSet<>();
        Matcher m = Pattern.compile("'([^']*)'").matcher(req.get("msg_ids"));
        while (m.find()) if (s.find("messages", "id", m.group(1)) != null) ids.add(m.group(1));
        return ids;
    }
}
