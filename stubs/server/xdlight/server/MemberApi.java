/*
 * Part of the app-server stand-in: members (memberInterface.do userActions, editMember,
 * editPassword; personalCenterController.do queryMemberInfo).
 */
package xdlight.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class MemberApi {

    static void register(AppServer s) {
        s.on("userActions", req -> "1".equals(req.get("type")) ? signUp(s, req) : login(s, req));
        s.on("queryMemberInfo", req -> {
            req.member();
            JSONObject m = s.find("members", "id", req.get("member_no"));
            if (m == null) throw new AppServer.Refused("会员不存在");
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"id", "head_pic", "member_name", "real_name", "member_mobile", "member_email",
                    "member_sex", "city", "member_birthday", "member_integration"}) {
                info.put(key, m.getString(key) == null ? "" : m.getString(key));
            }
            JSONObject data = new JSONObject();
            data.put("member_info", new JSONArray().fluentAdd(info));
            data.put("is_read", MineApi.unread(s, m));
            data.put("individual_platform", m.containsKey("individual_platform") ? s.baseUrl() + m.getString("individual_platform") : "");
            return data;
        });
        s.on("editMember", req -> {
            JSONObject m = req.member();
            if (!req.files.isEmpty()) {
                Map.Entry<String, byte[]> file = req.files.get(0);
                m.put("head_pic", s.store(file.getKey(), file.getValue()));
                return new JSONObject();
            }
            if (req.get("memberName").isEmpty() || req.get("realName").isEmpty()) throw new AppServer.Refused("姓名不能为空");
            m.put("member_name", req.get("memberName"));
            m.put("real_name", req.get("realName"));
            m.put("member_sex", req.get("memberSex"));
            m.put("member_email", req.get("memberEmail"));
            m.put("city", req.get("memberAddress"));
            m.put("member_birthday", req.get("memberBirthday"));
            return new JSONObject();
        });
        s.on("editPassword", req -> {
            JSONObject m = req.member();
            if (!m.getString("member_pwd").equalsIgnoreCase(req.get("old_pwd"))) throw new AppServer.Refused("原密码错误");
            if (req.get("new_pwd").isEmpty()) throw new AppServer.Refused("新密码不能为空");
            m.put("member_pwd", req.get("new_pwd"));
            return new JSONObject();
        });
    }

    private static JSONObject login(AppServer s, AppServer.Req req) throws AppServer.Refused {
        JSONObject member = s.find("members", "member_mobile", req.get("member_mobile"));
        if (member == null) throw new AppServer.Refused("该手机号未注册");
        if (!member.getString("member_pwd").equalsIgnoreCase(req.get("member_pwd"))) {
            throw new AppServer.Refused("密码错误");
        }
        return answer(s, member);
    }

    /** Register: the form's fields and the avatar; a taken mobile is refused. */
    private static JSONObject signUp(AppServer s, AppServer.Req req) throws AppServer.Refused {
        String mobile = req.get("member_mobile");
        if (!mobile.matches("1\\d{10}")) throw new AppServer.Refused("手机号码格式不对");
        if (s.find("members", "member_mobile", mobile) != null) throw new AppServer.Refused("手机号已被占用");
        if (req.get("member_pwd").isEmpty() || req.get("member_name").isEmpty()) throw new AppServer.Refused("资料不完整");
        JSONObject m = new JSONObject(true);
        m.put("id", s.nextId("members"));
        m.put("member_mobile", mobile);
        m.put("member_pwd", req.get("member_pwd"));
        m.put("member_name", req.get("member_name"));
        m.put("real_name", req.get("real_name"));
        m.put("member_sex", "0");
        m.put("member_integration", "0");
        for (Map.Entry<String, byte[]> file : req.files) {
            m.put("head_pic", s.store(file.getKey(), file.getValue()));
        }
        s.table("members").add(m);
        return answer(s, m);
    }

    private static JSONObject answer(AppServer s, JSONObject member) {
        s.newCode(member);
        JSONObject data = new JSONObject();
        data.put("member", memberKeys(member));
        return data;
    }

    /** The member as userActions answers it. */
    static JSONObject memberKeys(JSONObject m) {
        JSONObject member = new JSONObject(true);
        member.put("id", m.getString("id"));
        member.put("uniqueCode", m.getString("uniqueCode"));
        member.put("memberMobile", m.getString("member_mobile"));
        member.put("memberName", m.getString("member_name"));
        member.put("realName", m.getString("real_name"));
        member.put("headPic", m.getString("head_pic"));
        member.put("memberSex", m.getString("member_sex"));
        member.put("memberEmail", m.getString("member_email"));
        member.put("memberAddress", m.getString("city"));
        member.put("loginState", m.containsKey("login_state") ? m.getString("login_state") : "1");
        return member;
    }
}
