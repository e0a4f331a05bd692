/*
 * Stand-in for the app's HTTP API server (test code, JDK + Gson only): crowdfunding (CrowdFunding).
 * Projects ("crowd_funding": a house offered for group-buying, with its earnest money and payee account),
 * groups started on a project ("join_crowd_funding"; status 0 = waiting for review, 10 = in progress,
 * 11 = completed) and their participants ("crowd_funding_join"; status 0 = waiting for review, 1 = in).
 * Submissions wait for review; nothing here reviews them or takes money.
 */
package apistub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apistub.ApiServer.BAD;
import static apistub.ApiServer.MISSING;
import static apistub.ApiServer.done;
import static apistub.ApiServer.map;
import static apistub.ApiServer.me;
import static apistub.ApiServer.need;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.pick;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.s;

/**
 * Serves the CrowdFunding routes from the shared in-memory store. Projects are read from
 * crowd_funding. A group is created by post_audit once the caller holds a crowd_funding earnest
 * order, and other users join it through join_post_audit. Every group and participant these routes
 * insert starts at status 0 and no route here raises it, so member counts and the in-progress
 * lists show only rows the seed already marks 1 or 10.
 */
final class Crowd {

    private Crowd() {
    }

    static final String[] PROJECT_FIELDS = {"id", "pic", "house_title", "area_attr_id", "total_price", "down_payments",
            "square_metre_price", "storey", "shi", "ting", "wei", "space", "area_title", "reference_price",
            "area_attr_dong_id", "dong_title", "area_attr_unit_id", "unit_title", "earnest_money", "crowd_funding_info"};

    static void register(ApiServer s) {
        Store db = s.store;

        s.route("CrowdFunding/get_crowd_funding_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : db.table("join_crowd_funding")) {
                if ("10".equals(s(g, "status"))) out.add(groupRow(db, g));
            }
            return ok(ApiServer.paged(Agents.newestFirst(out), r, 10));
        });

        s.route("CrowdFunding/get_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : db.table("crowd_funding")) out.add(pick(p, PROJECT_FIELDS));
            return ok(ApiServer.paged(out, r, 10));
        });

        s.route("CrowdFunding/project_details", r -> {
            Map<String, Object> p = project(db, r.p("house_id"));
            Map<String, Object> out = pick(p, PROJECT_FIELDS);
            out.put("join_crowd_funding_id", 0);
            return ok(out);
        });

        s.route("CrowdFunding/post_audit_details", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> p = project(db, r.p("house_id"));
            Map<String, Object> out = pick(p, PROJECT_FIELDS);
            out.remove("pic");
            out.put("pay", payee(p));
            Map<String, Object> order = lastOrder(db, s(u, "id"), s(p, "id"));
            // Orders at status 1 or 2 count as paid. Orders created by the Order routes stay at 0,
            // since no payment is made, so this is 0 unless the seed supplies a paid order.
            int paid = order != null && ("1".equals(s(order, "status")) || "2".equals(s(order, "status"))) ? 1 : 0;
            out.put("order", map("is_earnest_money", paid, "order_sn", order == null ? "" : s(order, "order_sn"),
                    "price", s(p, "earnest_money")));
            return ok(out);
        });

        s.route("CrowdFunding/post_audit", r -> {
            Map<String, Object> u = me(r);
            String sn = need(r, "order_sn", "请先支付订金");
            Map<String, Object> order = db.find("orders", "order_sn", sn);
            if (order == null || !"crowd_funding".equals(s(order, "type")) || !s(order, "user_id").equals(s(u, "id"))) {
                throw refuse(BAD, "订单不存在");
            }
            String content = need(r, "content", "请输入拼团详情");
            List<String> imgs = r.list("img");
            if (imgs.isEmpty()) throw refuse(BAD, "请上传付款凭证");
            Map<String, Object> p = project(db, s(order, "project_id"));
            Map<String, Object> g = db.find("join_crowd_funding", "order_sn", sn);
            if (g != null && !"0".equals(s(g, "status"))) throw refuse(BAD, "已审核，无需重复提交");
            if (g == null) {
                g = db.insert("join_crowd_funding", map("project_id", s(p, "id"), "user_id", s(u, "id"), "order_sn", sn,
                        "title", s(p, "house_title"), "status", "0"));
                db.insert("crowd_funding_join", map("group_id", s(g, "id"), "user_id", s(u, "id"), "is_originator", "1",
                        "status", "0", "crowd_funding_price", average(p), "img", Store.GSON.toJson(imgs)));
            }
            g.put("content", content);
            g.put("img", Store.GSON.toJson(imgs));
            g.put("update_time", String.valueOf(Store.now()));
            return done("提交成功，请等待审核");
        });

        s.route("CrowdFunding/crowd_funding_details", r -> {
            Map<String, Object> g = group(db, r.p("id"));
            Map<String, Object> p = db.byId("crowd_funding", s(g, "project_id"));
            Map<String, Object> originator = db.byId("users", s(g, "user_id"));
            String uid = r.userId();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("order", map("add_time", Long.parseLong(s(g, "add_time")), "title", s(g, "title"),
                    "content", s(g, "content"), "house_id", Integer.parseInt(s(p, "id")), "order_sn", s(g, "order_sn"),
                    "status", orderStatus(db, s(g, "order_sn"))));
            out.put("house", pick(p, PROJECT_FIELDS));
            out.put("crowd_funding_user", pick(originator, "full", "avatars", "nickname"));
            out.put("is_order_originator", uid.equals(s(g, "user_id")) ? 1 : 0);
            List<Map<String, Object>> list = new ArrayList<>();
            String myStatus = "";
            for (Map<String, Object> j : db.where("crowd_funding_join", "group_id", s(g, "id"))) {
                Map<String, Object> ju = db.byId("users", s(j, "user_id"));
                list.add(map("is_originator", Integer.parseInt(s(j, "is_originator").isEmpty() ? "0" : s(j, "is_originator")),
                        "add_time", Integer.parseInt(s(j, "add_time")), "crowd_funding_price", s(j, "crowd_funding_price"),
                        "status", Integer.parseInt(s(j, "status")), "full", s(ju, "full"), "avatars", s(ju, "avatars"),
                        "phone", s(ju, "phone"), "nickname", s(ju, "nickname")));
                if (uid.equals(s(j, "user_id"))) myStatus = s(j, "status");
            }
            out.put("list", list);
            out.put("my_order_status", myStatus);
            // 0 while the group waits for review: its originator may still change the submission (post_audit)
            out.put("is_post_status", "0".equals(s(g, "status")) ? 0 : 1);
            return ok(out);
        });

        s.route("CrowdFunding/join_post_audit_details", r -> {
            Map<String, Object> g = group(db, r.p("id"));
            Map<String, Object> p = db.byId("crowd_funding", s(g, "project_id"));
            Map<String, Object> originator = db.byId("users", s(g, "user_id"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("crowd_funding_count", members(db, g));
            out.put("total_count", total(p));
            out.put("order", map("add_time", Long.parseLong(s(g, "add_time")), "nickname", s(originator, "nickname"),
                    "title", s(g, "title"), "down_payments", s(p, "down_payments"), "amount", average(p),
                    "average_price", average(p)));
            out.put("pay", payee(p));
            return ok(out);
        });

        s.route("CrowdFunding/join_post_audit", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> g = group(db, r.p("id"));
            Map<String, Object> p = db.byId("crowd_funding", s(g, "project_id"));
            if (!"10".equals(s(g, "status"))) throw refuse(BAD, "该众筹暂不能参与");
            String uid = s(u, "id");
            if (!db.where("crowd_funding_join", x -> s(g, "id").equals(s(x, "group_id")) && uid.equals(s(x, "user_id"))).isEmpty()) {
                throw refuse(BAD, "您已参与该众筹");
            }
            if (members(db, g) >= total(p)) throw refuse(BAD, "参与人数已满");
            List<String> imgs = r.list("img");
            if (imgs.isEmpty()) throw refuse(BAD, "请上传支付凭证");
            db.insert("crowd_funding_join", map("group_id", s(g, "id"), "user_id", uid, "is_originator", "0",
                    "status", "0", "crowd_funding_price", average(p), "img", Store.GSON.toJson(imgs)));
            return done("提交成功，请等待审核");
        });

        s.route("CrowdFunding/user_center_crowd_funding", r -> {
            String uid = s(me(r), "id");
            String status = r.p("status");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> j : db.where("crowd_funding_join", "user_id", uid)) {
                Map<String, Object> g = db.byId("join_crowd_funding", s(j, "group_id"));
                if (g == null) continue;
                // "10" (in progress) also lists the groups still waiting for review
                String gs = s(g, "status");
                if (!status.isEmpty() && !status.equals(gs) && !("10".equals(status) && "0".equals(gs))) continue;
                Map<String, Object> row = groupRow(db, g);
                // as TextManager.setTextStatus reads it: 6 completed, 3 in (earnest paid), 4 proof submitted
                row.put("order_status", "11".equals(gs) ? 6 : "1".equals(s(j, "status")) ? 3 : 4);
                out.add(row);
            }
            return ok(ApiServer.paged(out, r, 10));
        });
    }

    private static Map<String, Object> project(Store db, String id) {
        if (id == null || id.isEmpty()) throw refuse(BAD, "缺少众筹项目");
        Map<String, Object> p = db.byId("crowd_funding", id);
        if (p == null) throw refuse(MISSING, "众筹项目不存在");
        return p;
    }

    private static Map<String, Object> group(Store db, String id) {
        if (id == null || id.isEmpty()) throw refuse(BAD, "缺少众筹");
        Map<String, Object> g = db.byId("join_crowd_funding", id);
        if (g == null) throw refuse(MISSING, "众筹不存在");
        return g;
    }

    /** A group as the CrowdFunding / CrowdFundingManagerModel rows read it: the project's house plus the group. */
    private static Map<String, Object> groupRow(Store db, Map<String, Object> g) {
        Map<String, Object> p = db.byId("crowd_funding", s(g, "project_id"));
        Map<String, Object> row = pick(p, PROJECT_FIELDS);
        row.put("id", s(g, "id"));
        row.put("project_id", s(p, "id"));
        row.put("title", s(g, "title"));
        row.put("status", s(g, "status"));
        row.put("add_time", s(g, "add_time"));
        row.put("count", members(db, g));
        row.put("total_count", total(p));
        return row;
    }

    /** The originator's earnest order status (0 unpaid, 1 paid, -1 cancelled; 4 would be refunded). */
    private static int orderStatus(Store db, String orderSn) {
        Map<String, Object> o = db.find("orders", "order_sn", orderSn);
        return o == null ? 0 : Integer.parseInt(s(o, "status"));
    }

    private static Map<String, Object> payee(Map<String, Object> p) {
        return map("account_opening_name", s(p, "account_opening_name"), "full", s(p, "full"),
                "card_number", s(p, "card_number"), "account_opening_address", s(p, "account_opening_address"));
    }

    private static Map<String, Object> lastOrder(Store db, String uid, String projectId) {
        Map<String, Object> last = null;
        for (Map<String, Object> o : db.where("orders", x -> "crowd_funding".equals(s(x, "type"))
                && uid.equals(s(x, "user_id")) && projectId.equals(s(x, "project_id")) && !"-1".equals(s(x, "status")))) {
            last = o;
        }
        return last;
    }

    private static int members(Store db, Map<String, Object> g) {
        // Only participants at status 1 are counted, so the originator's own row from post_audit
        // is not counted while it waits at 0.
        return db.where("crowd_funding_join", x -> s(g, "id").equals(s(x, "group_id")) && "1".equals(s(x, "status"))).size();
    }

    private static int total(Map<String, Object> p) {
        try {
            // A project without a numeric total_count gets six places. average() divides by this,
            // so a down payment of 60 becomes a share of 10.
            return Integer.parseInt(s(p, "total_count"));
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /** Each participant's share of the down payment (万元). */
    private static String average(Map<String, Object> p) {
        double down = Hotels.price(s(p, "down_payments"));
        return Houses.num(Math.round(down / total(p) * 100) / 100.0);
    }
}
