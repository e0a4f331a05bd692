/*
 * Stand-in for the app's HTTP API server (test code, JDK + Gson only): houses and estates.
 * Index, House, AreaAttr (estates "area_attr", their buildings "area_attr_dong" and units "area_attr_unit"),
 * HouseCommento, UserPreoccupazioni (follows), ProprietarioCentro (owners publishing second-hand houses; an owner's
 * house is "1" under review, "3" online, "6" sold as its audit_status).
 * Lists filter and page by the request's fields; new and second-hand houses alike are listed per house.
 */
package apistub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apistub.ApiServer.BAD;
import static apistub.ApiServer.MISSING;
import static apistub.ApiServer.copy;
import static apistub.ApiServer.done;
import static apistub.ApiServer.map;
import static apistub.ApiServer.me;
import static apistub.ApiServer.need;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.pick;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.s;
import static apistub.ApiServer.sameRegion;

final class Houses {

    private Houses() {
    }

    static final String[] HOUSE_DATA_FIELDS = {"id", "house_type", "reference_price", "address", "dong", "unit",
            "house_title", "pic", "square_metre_price", "area_attr_id", "total_price", "storey", "space", "shi", "ting",
            "wei", "area_title", "dong_title", "unit_title", "video_json", "house_img_json", "down_payments",
            "area_attr_dong_id", "area_attr_unit_id", "house_orientation", "renovation", "province", "city", "area"};

    /** Fields of a house row that are not part of its public view. */
    private static final String[] PRIVATE_FIELDS = {"latitude", "longitude"};

    static void register(ApiServer s) {
        Store db = s.store;

        s.route("Index/index", r -> {
            List<Map<String, Object>> carousel = new ArrayList<>();
            for (Map<String, Object> c : db.where("carousel", "position", "index")) carousel.add(pick(c, "pic", "link"));
            List<Map<String, Object>> abs = new ArrayList<>();
            for (Map<String, Object> a : db.table("abs")) abs.add(pick(a, "pic", "link"));
            List<Map<String, Object>> article = new ArrayList<>();
            for (Map<String, Object> a : db.where("article", "kind", "news")) {
                article.add(pick(a, "id", "title", "pic", "add_time", "link"));
            }
            return ok(map("carousel", carousel, "abs", abs, "article", article));
        });

        s.route("Index/home_house_list", r -> ok(ApiServer.paged(houseList(db, r), r, 10)));
        s.route("House/search_list", r -> ok(ApiServer.paged(houseList(db, r), r, 10)));

        s.route("House/all_search_where", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> w : db.table("search_where")) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) out.computeIfAbsent(s(w, "group"), k -> new ArrayList<>());
                list.add(map("key", s(w, "key"), "value", s(w, "value")));
            }
            return ok(out);
        });

        s.route("House/get_search_keyword", r -> {
            String keyword = r.p("keyword");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : db.table("area_attr")) {
                if (keyword.isEmpty() || s(v, "area_title").contains(keyword) || s(v, "address").contains(keyword)
                        || s(v, "city").contains(keyword) || s(v, "area").contains(keyword)) {
                    out.add(pick(v, "id", "area_title", "address", "latitude", "longitude"));
                }
            }
            return ok(r.has("page") ? Store.page(out, r.page(), r.size(10)) : out);
        });

        s.route("AreaAttr/area_details", r -> {
            Map<String, Object> v = db.byId("area_attr", need(r, "area_attr_id", "缺少楼盘"));
            if (v == null) throw refuse(MISSING, "楼盘不存在");
            Map<String, Object> out = copy(v);
            String vid = s(v, "id");
            int sold = 0;
            int stock = 0;
            for (Map<String, Object> h : db.where("house", x -> vid.equals(s(x, "area_attr_id")) && "1".equals(s(x, "house_type")))) {
                if ("3".equals(s(h, "sale_status"))) sold++;
                else stock++;
            }
            out.put("already_sold", String.valueOf(sold));
            out.put("inventory", String.valueOf(stock));
            return ok(out);
        });

        s.route("AreaAttr/return_this_all_dong", r -> {
            String vid = need(r, "area_attr_id", "缺少楼盘");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : db.where("area_attr_dong", "area_attr_id", vid)) out.add(pick(d, "id", "title", "pic"));
            return ok(ApiServer.paged(out, r, 10));
        });

        s.route("House/new_house_details", r -> {
            Map<String, Object> dong = db.byId("area_attr_dong", need(r, "dong_id", "缺少楼栋"));
            if (dong == null) throw refuse(MISSING, "楼栋不存在");
            return ok(map("cate", units(db, s(dong, "id"))));
        });

        s.route("House/new_house_details_house", r -> ok(houseDetails(db, house(db, r.p("house_id")), r)));
        s.route("House/second_hand_house_details", r -> {
            Map<String, Object> out = houseDetails(db, house(db, r.p("house_id")), r);
            // the detail plays and previews its videos by address: stored paths become full addresses
            List<String> videos = new ArrayList<>();
            for (String v : Store.GSON.fromJson(s(out, "video_json").isEmpty() ? "[]" : s(out, "video_json"), String[].class)) {
                videos.add(v.startsWith("/") ? "http://" + r.host + v : v);
            }
            out.put("video_json", Store.GSON.toJson(videos));
            return ok(out);
        });
        s.route("House/new_houser_maggiori_dettagli", r -> ok(houseDetails(db, house(db, r.p("house_id")), r)));

        // ------------------------------------------------------------------ comments
        s.route("HouseCommento/house_commento", r -> {
            house(db, r.p("house_id"));
            return ok(ApiServer.paged(comments(db, r.p("house_id")), r, 10));
        });
        s.route("HouseCommento/add_house_commento", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> h = house(db, r.p("house_id"));
            String content = need(r, "content", "请输入评论内容");
            db.insert("house_commento", map("house_id", s(h, "id"), "user_id", s(u, "id"), "content", content));
            return done("评论成功");
        });

        // ------------------------------------------------------------------ follows (type 1 new, 2 second-hand, 3 room)
        s.route("UserPreoccupazioni/add_preoccupazioni", r -> {
            Map<String, Object> u = me(r);
            String type = need(r, "type", "缺少类型");
            String gid = need(r, "gid", "缺少关注对象");
            if (followed(db, type, gid) == null) throw refuse(MISSING, "关注的内容不存在");
            if (follow(db, s(u, "id"), type, gid) != null) throw refuse(BAD, "已关注");
            db.insert("preoccupazioni", map("user_id", s(u, "id"), "type", type, "gid", gid));
            return done("关注成功");
        });
        s.route("UserPreoccupazioni/cancel_preoccupazioni", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> f = follow(db, s(u, "id"), r.p("type"), r.p("gid"));
            if (f == null) throw refuse(BAD, "未关注");
            db.remove("preoccupazioni", f);
            return done("已取消关注");
        });
        s.route("UserPreoccupazioni/get_preoccupazioni", r -> {
            Map<String, Object> u = me(r);
            String type = r.p("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : db.where("preoccupazioni", "user_id", s(u, "id"))) {
                if (!type.isEmpty() && !type.equals(s(f, "type"))) continue;
                Map<String, Object> target = followed(db, s(f, "type"), s(f, "gid"));
                if (target == null) continue;
                Map<String, Object> house;
                if ("3".equals(s(f, "type"))) {
                    // a room's "area" is its size; in HouseDetails "area" is the estate object
                    house = Hotels.roomView(db, target, r);
                    house.put("space", house.remove("area"));
                    house.put("house_title", s(house, "hotel_name") + " " + s(house, "name"));
                    house.put("total_price", s(house, "price"));
                    String[] pics = Store.GSON.fromJson(s(target, "images").isEmpty() ? "[]" : s(target, "images"), String[].class);
                    if (pics.length > 0) house.put("pic", pics[0]);
                } else {
                    house = houseView(db, target);
                }
                out.add(map("gid", s(f, "gid"), "house", house));
            }
            return ok(ApiServer.paged(out, r, 10));
        });

        // ------------------------------------------------------------------ owners
        s.route("ProprietarioCentro/add_house", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> h = new LinkedHashMap<>();
            String[][] required = {{"house_title", "请输入房源标题"}, {"space", "请输入面积"}, {"total_price", "请输入总价"},
                    {"nickname", "请输入联系人"}, {"phone", "请输入联系电话"}, {"area_title", "请选择小区"}};
            for (String[] f : required) need(r, f[0], f[1]);
            for (String f : new String[]{"house_title", "renovation", "storey", "shi", "ting", "wei", "house_orientation",
                    "space", "certificate_years_limit", "house_introduction", "pic", "nickname", "phone", "area_title",
                    "address", "province", "city", "area", "latitude", "longitude", "total_price",
                    "property_ownership_certificate"}) {
                h.put(f, r.p(f));
            }
            h.put("house_type", "2");
            h.put("user_id", s(u, "id"));
            h.put("house_img_json", Store.GSON.toJson(r.list("house_img_json")));
            h.put("video_json", Store.GSON.toJson(r.list("video_json")));
            if (s(h, "pic").isEmpty() && !r.list("house_img_json").isEmpty()) h.put("pic", r.list("house_img_json").get(0));
            Map<String, Object> estate = db.find("area_attr", "area_title", r.p("area_title"));
            if (estate != null) h.put("area_attr_id", s(estate, "id"));
            h.put("square_metre_price", unitPrice(r.p("total_price"), r.p("space")));
            h.put("audit_status", "1");
            h.put("status", "1");
            h.put("sale_status", "1");
            db.insert("house", h);
            return done("发布成功，请等待审核");
        });
        s.route("ProprietarioCentro/get_list", r -> {
            Map<String, Object> u = me(r);
            String status = r.p("status");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : db.where("house", "user_id", s(u, "id"))) {
                if (!status.isEmpty() && !status.equals(s(h, "audit_status"))) continue;
                Map<String, Object> v = houseView(db, h);
                v.put("status", s(h, "audit_status"));
                v.put("status_name", ownerStatusName(h));
                List<Map<String, Object>> looks = db.where("appointment", "house_id", s(h, "id"));
                v.put("look_count", String.valueOf(looks.size()));
                // the agent of the latest viewing
                Map<String, Object> agent = looks.isEmpty() ? null : Agents.agent(db, s(looks.get(looks.size() - 1), "broker_people_uid"));
                v.put("broker_people_name", agent == null ? "" : s(agent, "nickname"));
                out.add(v);
            }
            return ok(ApiServer.paged(out, r, 10));
        });
        s.route("ProprietarioCentro/hosue_details", r -> ok(ownerHouse(db, r)));
        // id: the viewing (house_appointment_id) whose deal the owner confirms
        s.route("ProprietarioCentro/confirm_transaction", r -> ok(Agents.appointmentView(db, ownerDeal(db, r))));
    }

    // ---------------------------------------------------------------------- lists

    /** Houses (new: house_type 1, second-hand: 2) matching the request's filters, one row each as HouseData reads it. */
    static List<Map<String, Object>> houseList(Store db, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : db.where("house", x -> listed(x) && matches(db, x, r))) out.add(houseData(h));
        return out;
    }

    /** On public lists: seed houses and owner houses that passed review. */
    static boolean listed(Map<String, Object> h) {
        String audit = s(h, "audit_status");
        return audit.isEmpty() || "3".equals(audit);
    }

    static boolean matches(Store db, Map<String, Object> h, Req r) {
        if (r.has("house_type") && !r.p("house_type").equals(s(h, "house_type"))) return false;
        for (String f : new String[]{"province", "city", "area"}) {
            if (r.has(f) && !sameRegion(r.p(f), s(h, f))) return false;
        }
        if (r.has("keyword")) {
            String k = r.p("keyword");
            if (!(s(h, "house_title").contains(k) || s(h, "area_title").contains(k) || s(h, "address").contains(k))) return false;
        }
        if (!inRange(r.p("total_price"), s(h, "total_price"))) return false;
        if (!inRange(r.p("reference_price"), s(h, "square_metre_price"))) return false;
        if (!inRange(r.p("space"), s(h, "space"))) return false;
        if (!inRange(r.p("shi"), s(h, "shi"))) return false;
        if (!inRange(r.p("property_right_years"), s(h, "property_right_years"))) return false;
        for (String f : new String[]{"house_orientation", "renovation", "house_purpose"}) {
            if (r.has(f) && !r.p(f).equals(s(h, f))) return false;
        }
        return true;
    }

    /** "a-b" (either end may be empty) is a numeric range; any other text must equal the value. */
    static boolean inRange(String filter, String value) {
        if (filter == null || filter.isEmpty()) return true;
        int dash = filter.indexOf('-');
        if (dash < 0) return filter.equals(value);
        try {
            double v = Double.parseDouble(value);
            String lo = filter.substring(0, dash).trim();
            String hi = filter.substring(dash + 1).trim();
            if (!lo.isEmpty() && v < Double.parseDouble(lo)) return false;
            return hi.isEmpty() || v < Double.parseDouble(hi);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String unitPrice(String totalWan, String space) {
        try {
            double t = Double.parseDouble(totalWan) * 10000;
            double sp = Double.parseDouble(space);
            return sp > 0 ? String.valueOf(Math.round(t / sp)) : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------------- views

    static Map<String, Object> house(Store db, String id) {
        if (id == null || id.isEmpty()) throw refuse(BAD, "缺少房源");
        Map<String, Object> h = db.byId("house", id);
        if (h == null) throw refuse(MISSING, "房源不存在");
        return h;
    }

    /** A house as HouseData reads it. */
    static Map<String, Object> houseData(Map<String, Object> h) {
        return pick(h, HOUSE_DATA_FIELDS);
    }

    /** A house as the list rows of HouseDetails read it. */
    static Map<String, Object> houseView(Store db, Map<String, Object> h) {
        Map<String, Object> out = copy(h);
        for (String f : PRIVATE_FIELDS) out.remove(f);
        out.remove("audit_status");
        out.put("house_id", s(h, "id"));
        Map<String, Object> estate = db.byId("area_attr", s(h, "area_attr_id"));
        out.put("area", area(estate, h));
        out.put("house_info", houseData(h));
        out.put("house", houseData(h));
        return out;
    }

    static Map<String, Object> area(Map<String, Object> estate, Map<String, Object> h) {
        if (estate == null) {
            return map("area_title", s(h, "area_title"), "address", s(h, "address"), "latitude", s(h, "latitude"),
                    "longitude", s(h, "longitude"));
        }
        return pick(estate, "area_title", "address", "latitude", "longitude");
    }

    /** A house detail: the house, its estate, agents, latest comments and the user's follow/deposit state. */
    static Map<String, Object> houseDetails(Store db, Map<String, Object> h, Req r) {
        Map<String, Object> out = houseView(db, h);
        String hid = s(h, "id");
        out.put("broker_people", Agents.agentsFor(db, h));
        List<Map<String, Object>> comments = comments(db, hid);
        out.put("commento", comments.size() > 3 ? new ArrayList<>(comments.subList(0, 3)) : comments);
        out.put("commentoCount", String.valueOf(comments.size()));
        String uid = r.userId();
        out.put("is_preoccupazioni", !uid.isEmpty() && follow(db, uid, s(h, "house_type"), hid) != null ? "1" : "0");
        out.put("is_appointment", paidDeposits(db, hid, uid));
        if (!s(h, "area_attr_dong_id").isEmpty()) {
            List<Map<String, Object>> cate = units(db, s(h, "area_attr_dong_id"));
            for (Map<String, Object> c : cate) c.put("area_attr_dong_id", s(h, "area_attr_dong_id"));
            out.put("cate", cate);
        }
        Map<String, Object> owner = db.byId("users", s(h, "user_id"));
        if (owner != null) {
            out.put("owner", map("id", s(owner, "id"), "full", s(owner, "full").isEmpty() ? s(owner, "nickname") : s(owner, "full"),
                    "phone", s(owner, "phone"), "avatars", s(owner, "avatars")));
        }
        return out;
    }

    /** The user's paid deposits (earnest orders, status 1 or 2) on the house. */
    static int paidDeposits(Store db, String houseId, String uid) {
        return db.where("orders", o -> "earnest".equals(s(o, "type")) && houseId.equals(s(o, "house_id"))
                && uid.equals(s(o, "user_id")) && ("1".equals(s(o, "status")) || "2".equals(s(o, "status")))).size();
    }

    /** The units of a building with their new houses, as NewHouseData.Cate / HouseDetails.Cate read them. */
    static List<Map<String, Object>> units(Store db, String dongId) {
        List<Map<String, Object>> cate = new ArrayList<>();
        for (Map<String, Object> u : db.where("area_attr_unit", "area_attr_dong_id", dongId)) {
            List<Map<String, Object>> son = new ArrayList<>();
            for (Map<String, Object> h : db.where("house", "area_attr_unit_id", s(u, "id"))) {
                if (!"1".equals(s(h, "house_type"))) continue;
                Map<String, Object> sh = map("id", s(h, "id"), "area_attr_id", s(h, "area_attr_id"),
                        "area_attr_unit_id", s(u, "id"), "storey", s(h, "storey"),
                        // the unit grid lets a user pick status 3 (on sale); a sold house (sale_status 3) shows 4
                        "status", "3".equals(s(h, "sale_status")) ? 4 : 3,
                        "house_title", s(h, "house_title"));
                son.add(sh);
            }
            cate.add(map("unit_id", s(u, "id"), "unit_title", s(u, "title"), "son", son));
        }
        return cate;
    }

    static List<Map<String, Object>> comments(Store db, String houseId) {
        List<Map<String, Object>> rows = db.where("house_commento", "house_id", houseId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> u = db.byId("users", s(c, "user_id"));
            out.add(map("id", s(c, "id"), "content", s(c, "content"), "add_time", s(c, "add_time"),
                    "full", s(u, "full"), "nickname", s(u, "nickname"), "avatars", s(u, "avatars"), "phone", s(u, "phone")));
        }
        out.sort(Comparator.comparing((Map<String, Object> c) -> Long.parseLong(s(c, "id"))).reversed());
        return out;
    }

    static Map<String, Object> follow(Store db, String uid, String type, String gid) {
        for (Map<String, Object> f : db.where("preoccupazioni", "user_id", uid)) {
            if (type.equals(s(f, "type")) && gid.equals(s(f, "gid"))) return f;
        }
        return null;
    }

    static Map<String, Object> followed(Store db, String type, String gid) {
        if ("3".equals(type)) return db.byId("hotel_room", gid);
        Map<String, Object> h = db.byId("house", gid);
        return h != null && type.equals(s(h, "house_type")) ? h : null;
    }

    /** An owner's house by its audit_status: "1" under review, "3" online, "6" sold. */
    static String ownerStatusName(Map<String, Object> h) {
        String audit = s(h, "audit_status");
        return "1".equals(audit) ? "审核中" : "3".equals(audit) ? "已上线" : "6".equals(audit) ? "已成交" : "";
    }

    /** The viewing named by the request's id, on a house of the signed-in owner. */
    static Map<String, Object> ownerDeal(Store db, Req r) {
        Map<String, Object> a = db.byId("appointment", need(r, "id", "缺少看房记录"));
        if (a == null) throw refuse(MISSING, "看房记录不存在");
        if (!s(house(db, s(a, "house_id")), "user_id").equals(s(me(r), "id"))) throw refuse(ApiServer.FORBIDDEN, "不是您发布的房源");
        return a;
    }

    private static Map<String, Object> ownerHouse(Store db, Req r) {
        Map<String, Object> u = me(r);
        Map<String, Object> h = house(db, r.p("id"));
        if (!s(h, "user_id").equals(s(u, "id"))) throw refuse(ApiServer.FORBIDDEN, "不是您发布的房源");
        Map<String, Object> out = houseDetails(db, h, r);
        out.put("status", s(h, "audit_status"));
        out.put("status_name", ownerStatusName(h));
        List<Map<String, Object>> looks = new ArrayList<>();
        Map<String, Object> deal = null;
        for (Map<String, Object> a : db.where("appointment", "house_id", s(h, "id"))) {
            looks.add(Agents.clientData(db, a));
            if (Integer.parseInt(s(a, "status")) >= 4) deal = Agents.clientData(db, a);
        }
        out.put("look_hosue", looks);
        if (deal != null) out.put("transaction_list", deal);
        return out;
    }
}
