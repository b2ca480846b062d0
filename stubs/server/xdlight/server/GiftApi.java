/*
 * Part of the app-server stand-in: the points mall (giftInterface.do): gifts, orders paid with the
 * member's points, and receipt of orders the maker has shipped.
 */
package xdlight.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class GiftApi {

    static void register(AppServer s) {
        s.on("queryGifts", req -> {
            req.member();
            JSONArray rows = new JSONArray();
            for (Object o : s.table("gifts")) {
                JSONObject g = (JSONObject) o;
                rows.add(new JSONObject(true).fluentPut("gift_id", g.getString("id")).fluentPut("gift_logo", g.getString("gift_logo"))
                        .fluentPut("gift_name", g.getString("gift_name")).fluentPut("integration_number", g.getString("integration_number")));
            }
            return new JSONObject().fluentPut("gifts", AppServer.page(rows, req.get("current_page")));
        });
        s.on("queryGiftDetail", req -> {
            JSONObject member = req.member();
            JSONObject g = gift(s, req.get("gift_id"));
            JSONArray rows = new JSONArray();
            for (Object pic : g.getJSONArray("pics")) {
                rows.add(new JSONObject(true).fluentPut("gift_pic", pic).fluentPut("gift_name", g.getString("gift_name"))
                        .fluentPut("integration_number", g.getString("integration_number")).fluentPut("gift_description", g.getString("gift_description")));
            }
            return new JSONObject().fluentPut("member_integration", member.getString("member_integration")).fluentPut("gift", rows);
        });
        s.on("submitOrder", req -> {
            JSONObject member = req.member();
            JSONObject g = gift(s, req.get("gift_id"));
            int num = number(req.get("gift_num"));
            int need = number(req.get("need_integral"));
            int points = number(member.getString("member_integration"));
            if (num <= 0 || need != num * number(g.getString("integration_number"))) throw new AppServer.Refused("兑换数量或积分有误");
            if (need > points) throw new AppServer.Refused("积分不足，无法兑换");
            if (req.get("receiver_name").isEmpty() || req.get("phone").isEmpty() || req.get("adress").isEmpty()) throw new AppServer.Refused("收件信息不完整");
            member.put("member_integration", String.valueOf(points - need));
            Date now = new Date();
            JSONObject order = new JSONObject(true);
            order.put("id", s.nextId("orders"));
            order.put("orders_no", "XD" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", Integer.parseInt(order.getString("id"))));
            order.put("member_id", member.getString("id"));
            order.put("gift_id", g.getString("id"));
            order.put("number", String.valueOf(num));
            order.put("need_integral", String.valueOf(need));
            for (String key : new String[]{"receiver_name", "phone", "adress", "remark"}) order.put(key, req.get(key));
            order.put("processing_statuss", "0");
            order.put("orders_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            s.table("orders").add(0, order);
            return new JSONObject().fluentPut("order_id", order.getString("id")).fluentPut("order_no", order.getString("orders_no"));
        });
        s.on("queryMemberOrders", req -> {
            JSONObject member = req.member();
            JSONArray rows = new JSONArray();
            for (Object o : s.table("orders")) {
                JSONObject order = (JSONObject) o;
                if (member.getString("id").equals(order.getString("member_id"))) rows.add(orderRow(s, order));
            }
            return new JSONObject().fluentPut("orders", AppServer.page(rows, req.get("current_page")));
        });
        s.on("queryOrderDetail", req -> new JSONObject().fluentPut("order", orderRow(s, order(s, req))));
        s.on("affirmGiftReceipt", req -> {
            JSONObject order = order(s, req);
            if (!"1".equals(order.getString("processing_statuss"))) throw new AppServer.Refused("订单未发货或已完成");
            order.put("processing_statuss", "2");
            return new JSONObject();
        });
    }

    private static JSONObject gift(AppServer s, String id) throws AppServer.Refused {
        JSONObject g = s.find("gifts", "id", id);
        if (g == null) throw new AppServer.Refused("礼品不存在");
        return g;
    }

    /** The member's own order named by order_id. */
    private static JSONObject order(AppServer s, AppServer.Req req) throws AppServer.Refused {
        JSONObject order = s.find("orders", "id", req.get("order_id"));
        if (order == null || !req.member().getString("id").equals(order.getString("member_id"))) throw new AppServer.Refused("订单不存在");
        return order;
    }

    private static JSONObject orderRow(AppServer s, JSONObject order) {
        JSONObject row = new JSONObject(true);
        row.put("order_id", order.getString("id"));
        row.putAll(order);
        JSONObject g = s.find("gifts", "id", order.getString("gift_id"));
        row.put("gift_name", g.getString("gift_name"));
        row.put("gift_pics", new JSONArray().fluentAdd(new JSONObject().fluentPut("gift_pic", s.baseUrl() + g.getString("gift_logo"))));
        return row;
    }

    private static int number(String value) {
        return value != null && value.matches("\\d+") ? Integer.parseInt(value) : -1;
    }
}
