/*
 * Stand-in for the app's HTTP API server (test code, JDK + Gson only): business districts ("Hotel" in the
 * app: table "hotel"), their rooms ("hotel_room") and every order ("orders": hotel, join, renew, earnest,
 * crowd_funding). Orders are created unpaid (status "0"); no payment exists here, so nothing marks them paid.
 * Order status: "0" unpaid, "1" paid, "2" to verify, "3" done, "-1" cancelled.
 */
package apistub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static apistub.ApiServer.BAD;
import static apistub.ApiServer.FORBIDDEN;
import static apistub.ApiServer.MISSING;
import static apistub.ApiServer.done;
import static apistub.ApiServer.map;
import static apistub.ApiServer.me;
import static apistub.ApiServer.need;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.pick;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.s;
import static apistub.ApiServer.sameRegion;

/**
 * Answers the Hotel listing and room routes and the Order routes from the in-memory store. Every
 * create route inserts or reuses an orders row at status 0 and returns payData for it. Since no
 * payment happens, the only change these routes make to an order's status is Order/cancel moving
 * an unpaid order to -1.
 */
final class Hotels {

    private Hotels() {
    }

    static final String[] ROOM_FIELDS = {"id", "name", "price", "bed_type", "window", "images", "cancellation_rule",
            "area", "floor", "network", "live", "facilities", "technology", "bathroom", "food", "available_time",
            "cancel_time", "cancel_time_info", "rules", "inventory"};

    static void register(ApiServer s) {
        Store db = s.store;

        s.route("Hotel/get_index_list", r -> {
            List<Map<String, Object>> carousel = new ArrayList<>();
            for (Map<String, Object> c : db.where("carousel", "position", "hotel")) carousel.add(pick(c, "pic", "link"));
            String city = r.p("city");
            List<Map<String, Object>> hotels = new ArrayList<>();
            for (Map<String, Object> h : db.table("hotel")) {
                if (city.isEmpty() || sameRegion(city, s(h, "city"))) hotels.add(hotelEntry(db, h));
            }
            return ok(map("carousel", carousel, "list", ApiServer.paged(hotels, r, 10)));
        });

        s.route("Hotel/get_search_list", r -> {
            String keyword = r.p("keyword");
            String type = r.p("type");
            List<Map<String, Object>> hotels = new ArrayList<>();
            for (Map<String, Object> h : db.table("hotel")) {
                if (r.has("province") && !sameRegion(r.p("province"), s(h, "province"))) continue;
                if (r.has("city") && !sameRegion(r.p("city"), s(h, "city"))) continue;
                if (r.has("area") && !sameRegion(r.p("area"), s(h, "area"))) continue;
                if (!type.isEmpty() && !type.equals(s(h, "type"))) continue;
                if (!keyword.isEmpty() && !(s(h, "name").contains(keyword) || s(h, "address").contains(keyword))) continue;
                hotels.add(hotelEntry(db, h));
            }
            String sort = r.p("sort");
            Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(h -> price(s(h, "price")));
            if ("highest_price".equals(sort)) hotels.sort(byPrice.reversed());
            else if ("floor_price".equals(sort)) hotels.sort(byPrice);
            return ok(ApiServer.paged(hotels, r, 10));
        });

        s.route("Hotel/hotel_details", r -> {
            Map<String, Object> h = db.byId("hotel", need(r, "id", "缺少商圈"));
            if (h == null) throw refuse(MISSING, "商圈不存在");
            return ok(pick(h, "id", "name", "address", "link_phone", "adv", "pic", "latitude", "longitude"));
        });

        s.route("Hotel/hotel_details_list", r -> {
            String hid = need(r, "id", "缺少商圈");
            if (db.byId("hotel", hid) == null) throw refuse(MISSING, "商圈不存在");
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> room : db.where("hotel_room", "hotel_id", hid)) rooms.add(roomView(db, room, r));
            return ok(ApiServer.paged(rooms, r, 10));
        });

        s.route("Hotel/room_details", r -> {
            Map<String, Object> room = db.byId("hotel_room", need(r, "room_id", "缺少房间"));
            if (room == null) throw refuse(MISSING, "房间不存在");
            return ok(roomView(db, room, r));
        });

        s.route("Hotel/order_list", r -> {
            String uid = s(me(r), "id");
            String status = r.p("status");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : db.where("orders", o -> "hotel".equals(s(o, "type")) && uid.equals(s(o, "user_id")))) {
                // "1" (upcoming) lists paid orders and those waiting to be verified
                if (status.isEmpty() || status.equals(s(o, "status")) || "1".equals(status) && "2".equals(s(o, "status"))) {
                    out.add(orderView(db, o));
                }
            }
            out.sort(Comparator.comparing((Map<String, Object> o) -> Long.parseLong(s(o, "id"))).reversed());
            return ok(ApiServer.paged(out, r, 10));
        });

        s.route("Hotel/order_details", r -> {
            Map<String, Object> o = db.byId("orders", need(r, "id", "缺少订单"));
            if (o == null || !"hotel".equals(s(o, "type"))) throw refuse(MISSING, "订单不存在");
            if (!s(o, "user_id").equals(s(me(r), "id"))) throw refuse(FORBIDDEN, "不是您的订单");
            return ok(orderView(db, o));
        });

        // ------------------------------------------------------------------ orders
        s.route("Order/create_hotel_order", r -> {
            Map<String, Object> u = me(r);
            // order_from naming an order already made pays that order again instead of making a new one
            Map<String, Object> made = db.find("orders", "order_sn", r.p("order_from"));
            if (made != null) {
                if (!"hotel".equals(s(made, "type")) || !s(made, "user_id").equals(s(u, "id"))) throw refuse(FORBIDDEN, "不是您的订单");
                if (!"0".equals(s(made, "status"))) throw refuse(BAD, "订单已支付或已取消");
                made.put("payment_code", r.p("payment_code"));
                return ok(payData(made), "下单成功");
            }
            Map<String, Object> room = db.byId("hotel_room", need(r, "id", "请选择房间"));
            if (room == null) throw refuse(MISSING, "房间不存在");
            String full = need(r, "full", "请输入入住人姓名");
            String phone = need(r, "phone", "请输入联系方式");
            long start = seconds(need(r, "start_time", "请选择入住时间"));
            long end = seconds(need(r, "end_time", "请选择离店时间"));
            if (end <= start) throw refuse(BAD, "离店时间须晚于入住时间");
            // The inventory check counts this room's orders at status 0, 1 or 2 whatever their
            // dates, so each unpaid order holds one room for good. A non-numeric inventory throws
            // and comes back as code 500.
            if (booked(db, s(room, "id")) >= Integer.parseInt(s(room, "inventory"))) throw refuse(BAD, "客房已满");
            // Nights round half up, with a minimum of one: a 36-hour stay gives (129600 + 43200) /
            // 86400 = 2, and a 6-hour stay still gives 1.
            long nights = Math.max(1, (end - start + 43200) / 86400);
            double amount = price(s(room, "price")) * nights;
            Map<String, Object> o = newOrder(s, u, "hotel", Houses.num(Math.round(amount * 100) / 100.0), r);
            o.put("room_id", s(room, "id"));
            o.put("hotel_id", s(room, "hotel_id"));
            o.put("name", full);
            o.put("phone", phone);
            o.put("remark", r.p("remark"));
            o.put("start_time", String.valueOf(start));
            o.put("end_time", String.valueOf(end));
            return ok(payData(o), "下单成功");
        });

        s.route("Order/create_join_order", r -> {
            Map<String, Object> u = me(r);
            String joinType = need(r, "join_type", "缺少入驻类型");
            Map<String, Object> app = Joins.application(db, joinType, s(u, "id"));
            if (app == null) throw refuse(BAD, "请先提交入驻资料");
            if (!"1".equals(s(app, "status"))) throw refuse(BAD, "当前状态无需支付");
            Map<String, Object> o = db.find("orders", "order_sn", s(app, "order_sn"));
            if (o == null || !"0".equals(s(o, "status"))) {
                o = newOrder(s, u, "join", s(app, "price"), r);
                o.put("join_type", joinType);
                o.put("join_id", s(app, "id"));
                app.put("order_sn", s(o, "order_sn"));
            }
            o.put("payment_code", r.p("payment_code"));
            return ok(payData(o), "下单成功");
        });

        s.route("Order/create_renew_order", r -> {
            Map<String, Object> u = me(r);
            String renewType = need(r, "renew_type", "缺少续费类型");
            Map<String, Object> app = Joins.application(db, renewType, s(u, "id"));
            if (app == null || !"3".equals(s(app, "status"))) throw refuse(BAD, "入驻审核通过后才能续费");
            Map<String, Object> o = newOrder(s, u, "renew", s(app, "renewal_fee"), r);
            o.put("join_type", renewType);
            o.put("join_id", s(app, "id"));
            return ok(payData(o), "下单成功");
        });

        s.route("Order/create_earnest_order", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> h = Houses.house(db, r.p("id"));
            String uid = s(u, "id");
            List<Map<String, Object>> open = db.where("orders", o -> "earnest".equals(s(o, "type"))
                    && uid.equals(s(o, "user_id")) && s(h, "id").equals(s(o, "house_id")) && "0".equals(s(o, "status")));
            Map<String, Object> o;
            if (!open.isEmpty()) {
                o = open.get(0);
            } else {
                o = newOrder(s, u, "earnest", s(h, "dingjin").isEmpty() ? "10000" : s(h, "dingjin"), r);
                o.put("house_id", s(h, "id"));
                o.put("house_type", s(h, "house_type"));
            }
            o.put("payment_code", r.p("payment_code"));
            return ok(payData(o), "下单成功");
        });

        s.route("Order/crowd_funding_earnest_order", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> project = db.byId("crowd_funding", need(r, "id", "缺少众筹项目"));
            if (project == null) throw refuse(MISSING, "众筹项目不存在");
            String uid = s(u, "id");
            List<Map<String, Object>> open = db.where("orders", o -> "crowd_funding".equals(s(o, "type"))
                    && uid.equals(s(o, "user_id")) && s(project, "id").equals(s(o, "project_id")) && "0".equals(s(o, "status")));
            Map<String, Object> o;
            if (!open.isEmpty()) {
                o = open.get(0);
            } else {
                o = newOrder(s, u, "crowd_funding", s(project, "earnest_money"), r);
                o.put("project_id", s(project, "id"));
                o.put("house_id", s(project, "id"));
                o.put("join_crowd_funding_id", r.p("join_crowd_funding_id"));
            }
            o.put("payment_code", r.p("payment_code"));
            return ok(payData(o), "下单成功");
        });

        s.route("Order/cancel", r -> {
            Map<String, Object> u = me(r);
            String sn = need(r, "order_sn", "缺少订单号");
            Map<String, Object> o = db.find("orders", "order_sn", sn);
            if (o != null) {
                if (!s(o, "user_id").equals(s(u, "id"))) throw refuse(FORBIDDEN, "不是您的订单");
                String status = s(o, "status");
                if ("-1".equals(status)) throw refuse(BAD, "订单已取消");
                if ("0".equals(status)) {
                    o.put("status", "-1");
                    o.put("cancel_time", String.valueOf(Store.now()));
                    Joins.orderCancelled(db, o);
                    return done("订单已取消");
                }
                if ("1".equals(status) || "2".equals(status)) {
                    // A paid or to-verify order only gets refund_status 1. Its status stays the
                    // same and no money is returned.
                    o.put("refund_status", "1");
                    o.put("refund_time", String.valueOf(Store.now()));
                    return done("退款申请已提交");
                }
                throw refuse(BAD, "订单已完成，无法取消");
            }
            Map<String, Object> trade = db.find("appointment", "order_sn", sn);
            if (trade == null) throw refuse(MISSING, "订单不存在");
            if (!s(trade, "user_id").equals(s(u, "id"))) throw refuse(FORBIDDEN, "不是您的订单");
            String cs = s(trade, "cliente_status");
            if ("5".equals(cs) || "7".equals(cs)) throw refuse(BAD, "交易已取消");
            trade.put("cliente_status", "5");
            trade.put("update_time", String.valueOf(Store.now()));
            return done("交易已取消");
        });
    }

    // ---------------------------------------------------------------------- helpers

    static Map<String, Object> newOrder(ApiServer s, Map<String, Object> u, String type, String amount, Req r) {
        Map<String, Object> o = map("order_sn", s.orderSn(), "user_id", s(u, "id"), "type", type, "status", "0",
                "amount", amount == null || amount.isEmpty() ? "0" : amount, "pay_time", "", "cancel_time", "",
                "order_from", r.p("order_from"), "trade_type", r.p("trade_type"), "payment_code", r.p("payment_code"));
        return s.store.insert("orders", o);
    }

    /** What the app hands to the payment SDKs; the stand-ins of those SDKs answer unpaid. */
    static Map<String, Object> payData(Map<String, Object> o) {
        // These strings carry an empty app id, partner id, prepay id and sign, and the wechat
        // noncestr is just the order number. A real payment order is signed, so the real Alipay
        // and WeChat SDKs would not accept these.
        String sn = s(o, "order_sn");
        String alipay = "app_id=&method=alipay.trade.app.pay&out_trade_no=" + sn + "&total_amount=" + s(o, "amount")
                + "&subject=" + s(o, "type");
        String wechat = Store.GSON.toJson(map("appid", "", "partnerid", "", "prepayid", "", "package", "Sign=WXPay",
                "noncestr", sn, "timestamp", Store.now(), "sign", ""));
        return map("order_sn", sn, "alipay", alipay, "wechat", wechat);
    }

    static Map<String, Object> hotelEntry(Store db, Map<String, Object> h) {
        Map<String, Object> out = pick(h, "id", "name", "pic", "address", "type", "province", "city", "area", "link_phone");
        double min = Double.MAX_VALUE;
        for (Map<String, Object> room : db.where("hotel_room", "hotel_id", s(h, "id"))) min = Math.min(min, price(s(room, "price")));
        out.put("price", min == Double.MAX_VALUE ? "" : Houses.num(min));
        return out;
    }

    /** A room as HotelHouseData reads it, with its business district's name, phone and address. */
    static Map<String, Object> roomView(Store db, Map<String, Object> room, Req r) {
        Map<String, Object> out = pick(room, ROOM_FIELDS);
        Map<String, Object> h = db.byId("hotel", s(room, "hotel_id"));
        out.put("hotel_id", s(room, "hotel_id"));
        out.put("hotel_name", s(h, "name"));
        out.put("address", s(h, "address"));
        out.put("link_phone", s(h, "link_phone"));
        out.put("count", booked(db, s(room, "id")));
        if (!out.containsKey("rules")) out.put("rules", 0);
        if (!out.containsKey("inventory")) out.put("inventory", 0);
        String uid = r.userId();
        out.put("is_preoccupazioni", !uid.isEmpty() && Houses.follow(db, uid, "3", s(room, "id")) != null ? "1" : "0");
        return out;
    }

    /** Rooms held by orders that are not cancelled or finished. */
    static int booked(Store db, String roomId) {
        int n = 0;
        for (Map<String, Object> o : db.where("orders", "room_id", roomId)) {
            String st = s(o, "status");
            if ("0".equals(st) || "1".equals(st) || "2".equals(st)) n++;
        }
        return n;
    }

    /** An order as UserOrderData.OrdersData reads it. */
    static Map<String, Object> orderView(Store db, Map<String, Object> o) {
        Map<String, Object> out = pick(o, "id", "order_sn", "status", "type", "amount", "name", "phone", "remark",
                "start_time", "end_time", "in_time", "pay_time", "cancel_time", "room_id", "house_id", "add_time",
                "refund_status");
        Map<String, Object> room = db.byId("hotel_room", s(o, "room_id"));
        if (room != null) {
            Map<String, Object> h = db.byId("hotel", s(room, "hotel_id"));
            out.put("hotel_name", s(h, "name"));
            out.put("address", s(h, "address"));
            out.put("link_phone", s(h, "link_phone"));
            out.put("room_name", s(room, "name"));
            out.put("images", s(room, "images"));
            out.put("bed_type", s(room, "bed_type"));
            out.put("window", s(room, "window"));
            out.put("cancel_time_info", s(room, "cancel_time_info"));
            out.put("price", s(room, "price"));
        }
        return out;
    }

    static double price(String p) {
        try {
            return Double.parseDouble(p);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The app sends times as unix seconds (TimeUtil.getSecondsFromDate); a yyyy-MM-dd date is read too. */
    static long seconds(String v) {
        try {
            long n = Long.parseLong(v.trim());
            // Values above 100000000000 are read as milliseconds and divided by 1000. The
            // yyyy-MM-dd form is parsed in the JVM's default time zone.
            return n > 100000000000L ? n / 1000 : n;
        } catch (NumberFormatException e) {
            try {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
                return f.parse(v.trim()).getTime() / 1000;
            } catch (java.text.ParseException p) {
                throw refuse(BAD, "时间格式不正确");
            }
        }
    }
}
