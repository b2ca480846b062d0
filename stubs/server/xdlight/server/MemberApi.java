/*
 * Part of the app-server stand-in: members (memberInterface.do userActions).
 */
package xdlight.server;

import com.alibaba.fastjson.JSONObject;

class MemberApi {

    static void register(AppServer s) {
        s.on("userActions", req -> {
            JSONObject member = s.find("members", "member_mobile", req.get("member_mobile"));
            if (member == null) throw new AppServer.Refused("该手机号未注册");
            if (!member.getString("member_pwd").equalsIgnoreCase(req.get("member_pwd"))) {
                throw new AppServer.Refused("密码错误");
            }
            s.newCode(member);
            JSONObject data = new JSONObject();
            data.put("member", memberKeys(member));
            return data;
        });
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
        member.put("loginState", "1");
        return member;
    }
}
