/*
 * Part of the app-server stand-in: the home page ads, announcements, their read marks and the
 * members' collects (announcementInterface.do, memberInterface.do?advertisement,
 * postInterface.do deleteCollects, personalCenterController.do
 * queryMemberCollectNotice).
 */
package xdlight.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NoticeApi {

    static void register(AppServer s) {
        s.on("advertisement", req -> {
            JSONObject data = new JSONObject();
            data.put("advertisements", s.table("ads"));
            return data;
        });
        s.on("queryAnnouncements", req -> {
            JSONObject member = req.member();
            JSONArray rows = new JSONArray();
            int unread = 0;
            for (Object o : s.table("announcements")) {
                JSONObject row = row(s, member, (JSONObject) o);
                if ("1".equals(row.getString("isNew"))) unread++;
                rows.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("annCount", unread);
            data.put("announcements", AppServer.page(rows, req.get("current_page")));
            return data;
        });
        s.on("annDetail", req -> {
            JSONObject member = req.member();
            JSONObject notice = notice(s, req.get("announcements_id"));
            JSONObject row = row(s, member, notice);
            row.put("announcement_content", notice.getString("content"));
            row.put("is_collect", collected(s, member, "COLLECT_ANNOUNCEMENT", notice.getString("id")) ? "1" : "0");
            JSONObject data = new JSONObject();
            data.put("announcements", new JSONArray().fluentAdd(row));
            return data;
        });
        s.on("setIsRead", req -> {
            JSONObject member = req.member();
            String id = notice(s, req.get("announcements_id")).getString("id");
            if (!read(s, member, id)) {
                s.table("reads").add(new JSONObject().fluentPut("member_id", member.getString("id")).fluentPut("announcement_id", id));
            }
            return new JSONObject();
        });
        s.on("queryMemberCollectNotice", req -> {
            JSONObject member = req.member();
            JSONArray rows = new JSONArray();
            for (Object o : s.table("announcements")) {
                JSONObject notice = (JSONObject) o;
                if (collected(s, member, "COLLECT_ANNOUNCEMENT", notice.getString("id"))) rows.add(row(s, member, notice));
            }
            JSONObject data = new JSONObject();
            data.put("announcements", AppServer.page(rows, req.get("current_page")));
            return data;
        });
        s.on("deleteCollects", req -> {
            if (req.get("object_ids").isEmpty()) throw new AppServer.Refused("请选择要删除的收藏");
            removeCollects(s, req.member(), req.get("module"), req.get("object_ids"));
            return new JSONObject();
        });
    }

    private static JSONObject notice(AppServer s, String id) throws AppServer.Refused {
        JSONObject notice = s.find("announcements", "id", id);
        if (notice == null) throw new AppServer.Refused("公告不存在");
        return notice;
    }

    /** An announcement as the lists show it to this member. */
    private static JSONObject row(AppServer s, JSONObject member, JSONObject notice) {
        JSONObject row = new JSONObject(true);
        row.put("announcement_id", notice.getString("id"));
        row.put("announcement_logo", notice.getString("logo"));
        row.put("announcement_title", notice.getString("title"));
        row.put("create_time", notice.getString("create_time"));
        row.put("isNew", read(s, member, notice.getString("id")) ? "0" : "1");
        return row;
    }

    private static boolean read(AppServer s, JSONObject member, String id) {
        for (Object o : s.table("reads")) {
            JSONObject r = (JSONObject) o;
            if (member.getString("id").equals(r.getString("member_id")) && id.equals(r.getString("announcement_id"))) return true;
        }
        return false;
    }

    static boolean collected(AppServer s, JSONObject member, String module, String id) {
        for (Object o : s.table("collects")) {
            JSONObject c = (JSONObject) o;
            if (member.getString("id").equals(c.getString("member_id")) && module.equals(c.getString("module"))
                    && id.equals(c.getString("object_id"))) return true;
        }
        return false;
    }

    /** Removes this member's collects of the module whose ids are in the list 'id1','id2'. */
    static void removeCollects(AppServer s, JSONObject member, String module, String quotedIds) {
        Matcher m = Pattern.compile("'([^']*)'").matcher(quotedIds);
        while (m.find()) {
            String id = m.group(1);
            s.table("collects").removeIf(o -> {
                JSONObject c = (JSONObject) o;
                return member.getString("id").equals(c.getString("member_id")) && module.equals(c.getString("module"))
                        && id.equals(c.getString("object_id"));
            });
        }
    }
}
