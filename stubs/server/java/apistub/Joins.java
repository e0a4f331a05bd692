/*
 * Stand-in for the app's HTTP API server (test code, JDK + Gson only): joining the platform (JoinPlatform).
 * Applications of agents ("broker_people_join"), agent companies ("broker_company_join"), developers
 * ("developers_join") and business districts ("hotel_join"). A submitted application waits for its join fee
 * (status "1", is_pay "1" = to pay; the app reads is_pay "2" as paid) and gets an unpaid order; "2" = under
 * review, "3" = approved (seeded ones), "0" = the join order was cancelled. No payment exists here, so nothing
 * moves an application past "1".
 */
package apistub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apistub.ApiServer.BAD;
import static apistub.ApiServer.FORBIDDEN;
import static apistub.ApiServer.map;
import static apistub.ApiServer.me;
import static apistub.ApiServer.need;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.pick;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.s;

final class Joins {

    private Joins() {
    }

    static final String[] AGENT_FIELDS = {"nickname", "head_portrait", "external_number", "sex", "city",
            "broker_company_join_id", "area_attr_id", "broker_people_img"};
    static final String[] COMPANY_FIELDS = {"company_name", "latitude", "longitude", "nickname", "phone", "area_attr_id",
            "business_license", "broker_qualification_certificate", "record_proof", "store_img", "address", "logo"};
    static final String[] DEVELOPER_FIELDS = {"company_name", "latitude", "longitude", "nickname", "phone",
            "permit_pre_sale_commercial_housing", "land_use_certificate", "construction_land_planning_permit",
            "construction_project_planning_permit", "building_construction_permits", "business_license", "address", "logo"};
    static final String[] HOTEL_FIELDS = {"company_name", "latitude", "longitude", "nickname", "phone",
            "business_license", "upload_fire_safety_certificate", "special_industry_business_license", "hygiene_license",
            "catering_service_business_license", "store_img", "address", "logo"};

    static void register(ApiServer s) {
        Store db = s.store;

        s.route("JoinPlatform/broker_people_join", r -> submit(s, r, "broker_people", AGENT_FIELDS,
                new String[][]{{"nickname", "请输入姓名"}, {"head_portrait", "请上传头像"}, {"area_attr_id", "请选择服务小区"}}));
        s.route("JoinPlatform/broker_company_join", r -> submit(s, r, "brokerage_company", COMPANY_FIELDS,
                new String[][]{{"company_name", "请输入公司名称"}, {"nickname", "请输入联系人"}, {"phone", "请输入联系电话"},
                        {"business_license", "请上传营业执照"}}));
        s.route("JoinPlatform/developers_company_join", r -> submit(s, r, "developers", DEVELOPER_FIELDS,
                new String[][]{{"company_name", "请输入公司名称"}, {"nickname", "请输入联系人"}, {"phone", "请输入联系电话"},
                        {"business_license", "请上传营业执照"}}));
        s.route("JoinPlatform/hotel_join", r -> submit(s, r, "hotel", HOTEL_FIELDS,
                new String[][]{{"company_name", "请输入商家名称"}, {"nickname", "请输入联系人"}, {"phone", "请输入联系电话"},
                        {"business_license", "请上传营业执照"}}));

        s.route("JoinPlatform/broker_people_join_details", r -> ok(details(db, "broker_people", me(r))));
        s.route("JoinPlatform/broker_company_join_details", r -> ok(details(db, "brokerage_company", me(r))));
        s.route("JoinPlatform/developers_company_join_details", r -> ok(details(db, "developers", me(r))));
        s.route("JoinPlatform/hotel_join_details", r -> ok(details(db, "hotel", me(r))));

        s.route("JoinPlatform/broker_company_join_list", r -> {
            String keyword = r.p("keyword");
            int size = r.size(20);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : db.where("broker_company_join", "status", "3")) {
                if (!keyword.isEmpty() && !s(c, "company_name").contains(keyword)) continue;
                if (out.size() >= size) break;
                out.add(pick(c, "id", "company_name", "logo", "address"));
            }
            return ok(out);
        });
    }

    static String table(String joinType) {
        switch (joinType) {
            case "broker_people":
                return "broker_people_join";
            case "brokerage_company":
                return "broker_company_join";
            case "developers":
                return "developers_join";
            case "hotel":
                return "hotel_join";
            default:
                throw refuse(BAD, "入驻类型不正确");
        }
    }

    /** The user's application of a join type, or null. */
    static Map<String, Object> application(Store db, String joinType, String uid) {
        return db.find(table(joinType), "user_id", uid);
    }

    private static ApiServer.Reply submit(ApiServer s, Req r, String joinType, String[] fields, String[][] required) {
        Store db = s.store;
        Map<String, Object> u = me(r);
        for (String[] f : required) need(r, f[0], f[1]);
        Map<String, Object> app = application(db, joinType, s(u, "id"));
        if (r.has("id")) {
            Map<String, Object> byId = db.byId(table(joinType), r.p("id"));
            if (byId == null || !s(byId, "user_id").equals(s(u, "id"))) throw refuse(FORBIDDEN, "入驻资料不存在");
            app = byId;
        }
        if (app != null && "3".equals(s(app, "status"))) throw refuse(BAD, "已入驻，无需重复申请");
        if (app != null && "2".equals(s(app, "status"))) throw refuse(BAD, "资料审核中，请耐心等待");
        if ("broker_people".equals(joinType)) {
            String company = r.p("broker_company_join_id");
            if (!company.isEmpty() && db.byId("broker_company_join", company) == null) throw refuse(BAD, "所属公司不存在");
            if (db.byId("area_attr", r.p("area_attr_id")) == null) throw refuse(BAD, "服务小区不存在");
        }
        if (app == null) app = db.insert(table(joinType), map("user_id", s(u, "id")));
        for (String f : fields) app.put(f, r.p(f));
        Map<String, Object> fee = db.find("join_fee", "type", joinType);
        app.put("price", s(fee, "price"));
        app.put("renewal_fee", s(fee, "renewal_fee"));
        app.put("status", "1");
        app.put("is_pay", "1");
        app.put("update_time", String.valueOf(Store.now()));
        Map<String, Object> order = Hotels.newOrder(s, u, "join", s(fee, "price"), r);
        order.put("join_type", joinType);
        order.put("join_id", s(app, "id"));
        app.put("order_sn", s(order, "order_sn"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", s(app, "id"));
        out.put("order_sn", s(order, "order_sn"));
        out.put("price", s(order, "amount"));
        out.put("type", joinType);
        return ok(out, "提交成功，请支付入驻费用");
    }

    /** The user's application as the detail beans read it; {} when there is none. */
    static Map<String, Object> details(Store db, String joinType, Map<String, Object> u) {
        Map<String, Object> app = application(db, joinType, s(u, "id"));
        if (app == null) return new LinkedHashMap<>();
        Map<String, Object> out = new LinkedHashMap<>(app);
        Map<String, Object> estate = db.byId("area_attr", s(app, "area_attr_id"));
        if (estate != null) out.put("area_name", s(estate, "area_title"));
        Map<String, Object> company = db.byId("broker_company_join", s(app, "broker_company_join_id"));
        if (company != null && "broker_people".equals(joinType)) out.put("company_name", s(company, "company_name"));
        return out;
    }

    /** A cancelled join order sends its application back to the form. */
    static void orderCancelled(Store db, Map<String, Object> order) {
        if (!"join".equals(s(order, "type"))) return;
        Map<String, Object> app = db.byId(table(s(order, "join_type")), s(order, "join_id"));
        if (app != null && "1".equals(s(app, "status"))) app.put("status", "0");
    }
}
