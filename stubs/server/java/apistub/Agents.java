/*
 * Stand-in for the app's HTTP API server (test code, JDK + Gson only): agents, viewings, deposits, trades and
 * points (HouseAppointment, UserScoreStream, UserScoreEstratto).
 * Agents are approved agent applications (broker_people_join, status "3"). A viewing ("appointment") goes
 * "1" booked -> "2" reported by the agent -> "3" viewed (agent's proofs) -> "4" deal submitted (agent's price and
 * proofs; the client's trade starts unpaid, cliente_status "2") -> "5" done when the owner confirms the sale.
 */
package apistub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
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

final class Agents {

    private Agents() {
    }

    static void register(ApiServer s) {
        Store db = s.store;

        s.route("HouseAppointment/add_house_appointment", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> h = Houses.house(db, r.p("house_id"));
            if (Houses.paidDeposits(db, s(h, "id"), s(u, "id")) == 0) throw refuse(FORBIDDEN, "请先支付定金");
            String name = need(r, "cliente_name", "请输入姓名");
            String phone = need(r, "cliente_phone", "请输入联系方式");
            String agentUid = need(r, "broker_people_uid", "请选择经纪人");
            String time = need(r, "scheduled_time", "请选择预约时间");
            if (agent(db, agentUid) == null) throw refuse(BAD, "经纪人不存在");
            db.insert("appointment", map("house_id", s(h, "id"), "user_id", s(u, "id"), "cliente_uid", s(u, "id"),
                    "cliente_name", name, "cliente_phone", phone, "sex", r.p("sex"), "broker_people_uid", agentUid,
                    "scheduled_time", time, "status", "1", "cliente_status", "", "order_sn", ""));
            return done("预约成功");
        });

        s.route("HouseAppointment/return_broker_people", r -> ok(agentsFor(db, Houses.house(db, r.p("house_id")))));

        s.route("HouseAppointment/my_economic_man", r -> {
            String uid = s(me(r), "id");
            List<Map<String, Object>> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> a : db.where("appointment", "user_id", uid)) {
                String agentUid = s(a, "broker_people_uid");
                Map<String, Object> ag = agent(db, agentUid);
                if (ag != null && !seen.contains(agentUid)) {
                    seen.add(agentUid);
                    out.add(agentData(db, ag));
                }
            }
            return ok(ApiServer.paged(out, r, 10));
        });

        s.route("HouseAppointment/company_broker_people", r -> {
            Map<String, Object> company = Joins.application(db, "brokerage_company", s(me(r), "id"));
            if (company == null || !"3".equals(s(company, "status"))) throw refuse(FORBIDDEN, "您还不是入驻的经纪公司");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> ag : db.where("broker_people_join", x -> "3".equals(s(x, "status"))
                    && s(company, "id").equals(s(x, "broker_company_join_id")))) {
                out.add(agentData(db, ag));
            }
            return ok(ApiServer.paged(out, r, 10));
        });

        s.route("HouseAppointment/my_economic_man_details", r -> {
            Map<String, Object> ag = agent(db, need(r, "broker_people_uid", "缺少经纪人"));
            if (ag == null) throw refuse(MISSING, "经纪人不存在");
            String type = r.p("type");
            List<Map<String, Object>> houses = new ArrayList<>();
            for (Map<String, Object> h : db.where("house", x -> Houses.listed(x) && s(ag, "area_attr_id").equals(s(x, "area_attr_id")))) {
                if (type.isEmpty() || type.equals(s(h, "house_type"))) houses.add(Houses.houseData(h));
            }
            return ok(map("broker_people", agentData(db, ag), "result", ApiServer.paged(houses, r, 10)));
        });

        // ------------------------------------------------------------------ agent side
        s.route("HouseAppointment/reporting_list", r -> {
            String me = s(me(r), "id");
            Map<String, Object> h = Houses.house(db, r.p("house_id"));
            Map<String, Object> out = Houses.houseView(db, h);
            List<Map<String, Object>> waiting = new ArrayList<>();
            for (Map<String, Object> a : db.where("appointment", x -> s(h, "id").equals(s(x, "house_id"))
                    && me.equals(s(x, "broker_people_uid")) && "1".equals(s(x, "status")))) {
                waiting.add(clientData(db, a));
            }
            out.put("appointment", waiting);
            out.put("is_record", waiting.isEmpty() ? "0" : "1");
            return ok(out);
        });

        s.route("HouseAppointment/conferma_reporting", r -> {
            Map<String, Object> a = mine(db, r, true);
            if (!"1".equals(s(a, "status"))) throw refuse(BAD, "该客户已报备");
            a.put("reporting_time", String.valueOf(Hotels.seconds(need(r, "reporting_time", "请选择报备时间"))));
            a.put("submission_time", String.valueOf(Store.now()));
            a.put("status", "2");
            return done("报备成功");
        });

        s.route("HouseAppointment/broker_people_look_house", r -> {
            Map<String, Object> a = mine(db, r, true);
            if (!"2".equals(s(a, "status"))) throw refuse(BAD, "当前状态不能提交带看");
            List<String> imgs = r.list("voucher_img");
            if (imgs.isEmpty()) throw refuse(BAD, "请上传带看凭证");
            a.put("voucher_img", Store.GSON.toJson(imgs));
            a.put("broker_people_look_time", String.valueOf(Store.now()));
            a.put("status", "3");
            return done("提交成功");
        });

        s.route("HouseAppointment/conferma_pay", r -> {
            Map<String, Object> a = mine(db, r, true);
            String st = s(a, "status");
            if (!"3".equals(st) && !"4".equals(st)) throw refuse(BAD, "当前状态不能提交成交");
            String price = need(r, "conferma_pay_price", "请输入成交价格");
            List<String> imgs = r.list("conferma_pay_img");
            if (imgs.isEmpty()) throw refuse(BAD, "请上传付款凭证");
            a.put("conferma_pay_price", price);
            a.put("conferma_pay_img", Store.GSON.toJson(imgs));
            a.put("broker_people_conferma_time", String.valueOf(Store.now()));
            a.put("status", "4");
            if (s(a, "order_sn").isEmpty()) {
                a.put("order_sn", s.orderSn());
                Map<String, Object> h = db.byId("house", s(a, "house_id"));
                a.put("earnest_money_price", s(h, "dingjin"));
                a.put("cliente_status", "2");
            }
            a.put("update_time", String.valueOf(Store.now()));
            return done("提交成功");
        });

        s.route("HouseAppointment/look_house_details", r -> {
            Map<String, Object> a = db.byId("appointment", need(r, "id", "缺少记录"));
            if (a == null) throw refuse(MISSING, "记录不存在");
            String me = s(me(r), "id");
            if (!me.equals(s(a, "broker_people_uid")) && !me.equals(s(a, "user_id"))) throw refuse(FORBIDDEN, "无权查看");
            return ok(appointmentView(db, a));
        });

        s.route("HouseAppointment/broker_client", r -> {
            String me = s(me(r), "id");
            String type = r.p("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.where("appointment", "broker_people_uid", me)) {
                int st = Integer.parseInt(s(a, "status"));
                boolean in = "1".equals(type) ? st == 2 : "2".equals(type) ? st == 3 : "3".equals(type) ? st >= 4 : st >= 2;
                if (in) out.add(appointmentView(db, a));
            }
            return ok(ApiServer.paged(newestFirst(out), r, 10));
        });

        s.route("HouseAppointment/look_house_record", r -> {
            String me = s(me(r), "id");
            String type = r.p("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.where("appointment", "user_id", me)) {
                Map<String, Object> h = db.byId("house", s(a, "house_id"));
                if (!type.isEmpty() && !type.equals(s(h, "house_type"))) continue;
                // a row's id is the house it records: the records' rows open the house by it
                Map<String, Object> row = appointmentView(db, a);
                row.put("id", s(a, "house_id"));
                out.add(row);
            }
            return ok(ApiServer.paged(newestFirst(out), r, 10));
        });

        s.route("HouseAppointment/my_housing_source", r -> {
            String me = s(me(r), "id");
            Map<String, Object> ag = agent(db, me);
            if (ag == null) throw refuse(FORBIDDEN, "您还不是入驻的经纪人");
            String type = r.p("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : db.where("house", x -> Houses.listed(x) && s(ag, "area_attr_id").equals(s(x, "area_attr_id")))) {
                if (!type.isEmpty() && !type.equals(s(h, "house_type"))) continue;
                Map<String, Object> v = Houses.houseView(db, h);
                boolean waiting = !db.where("appointment", x -> s(h, "id").equals(s(x, "house_id"))
                        && me.equals(s(x, "broker_people_uid")) && "1".equals(s(x, "status"))).isEmpty();
                v.put("is_record", waiting ? "1" : "0");
                out.add(v);
            }
            return ok(ApiServer.paged(out, r, 10));
        });

        s.route("HouseAppointment/successful_trading", r -> {
            // id: the viewing whose deal the house's owner confirms, at the price sent
            Map<String, Object> deal = Houses.ownerDeal(db, r);
            Map<String, Object> h = Houses.house(db, s(deal, "house_id"));
            if (!"4".equals(s(deal, "status"))) throw refuse(BAD, "暂无待确认的成交");
            deal.put("deal_price", need(r, "price", "请输入成交价格"));
            deal.put("status", "5");
            deal.put("admin_conferma_time", String.valueOf(Store.now()));
            h.put("audit_status", "6");
            h.put("sale_status", "3");
            return done("确认成交成功");
        });

        // ------------------------------------------------------------------ deposits and trades (client side)
        s.route("HouseAppointment/deposit_management", r -> {
            String me = s(me(r), "id");
            String type = r.p("type");
            String status = r.p("status");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : db.where("orders", x -> "earnest".equals(s(x, "type")) && me.equals(s(x, "user_id")))) {
                Map<String, Object> h = db.byId("house", s(o, "house_id"));
                if (!type.isEmpty() && !type.equals(s(h, "house_type"))) continue;
                if (!status.isEmpty() && !status.equals(s(o, "status"))) continue;
                out.add(depositView(db, o, h, true));
            }
            return ok(ApiServer.paged(newestFirst(out), r, 10));
        });

        s.route("HouseAppointment/gdeposit_management_details", r -> {
            Map<String, Object> o = db.byId("orders", need(r, "id", "缺少定金记录"));
            if (o == null || !"earnest".equals(s(o, "type"))) throw refuse(MISSING, "定金记录不存在");
            if (!s(o, "user_id").equals(s(me(r), "id"))) throw refuse(FORBIDDEN, "不是您的定金");
            return ok(depositView(db, o, db.byId("house", s(o, "house_id")), false));
        });

        s.route("HouseAppointment/gestione_delle_transazioni", r -> {
            String me = s(me(r), "id");
            String type = r.p("type");
            String status = r.p("status");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.where("appointment", x -> me.equals(s(x, "user_id")) && !s(x, "order_sn").isEmpty())) {
                Map<String, Object> h = db.byId("house", s(a, "house_id"));
                if (!type.isEmpty() && !type.equals(s(h, "house_type"))) continue;
                if (!status.isEmpty() && !status.equals(s(a, "cliente_status"))) continue;
                out.add(appointmentView(db, a));
            }
            return ok(ApiServer.paged(newestFirst(out), r, 10));
        });

        s.route("HouseAppointment/gestione_delle_transazioni_details", r -> {
            Map<String, Object> a = db.byId("appointment", need(r, "id", "缺少交易"));
            if (a == null || s(a, "order_sn").isEmpty()) throw refuse(MISSING, "交易不存在");
            if (!s(a, "user_id").equals(s(me(r), "id"))) throw refuse(FORBIDDEN, "不是您的交易");
            Map<String, Object> h = db.byId("house", s(a, "house_id"));
            Map<String, Object> out = pick(a, "id", "house_id", "order_sn", "earnest_money_price", "pay_riserva_time",
                    "return_money_time", "update_time", "status", "cliente_status", "pay_time");
            out.put("area_attr_id", s(h, "area_attr_id"));
            out.put("area_attr_dong_id", s(h, "area_attr_dong_id"));
            out.put("area_attr_unit_id", s(h, "area_attr_unit_id"));
            out.put("status_name", statusName(s(a, "status")));
            out.put("house_info", Houses.houseDetails(db, h, r));
            out.put("customer_submission_pay_img", jsonList(s(a, "customer_submission_pay_img")));
            return ok(out);
        });

        s.route("HouseAppointment/cliente_conferma_pay", r -> {
            Map<String, Object> a = db.byId("appointment", need(r, "id", "缺少交易"));
            if (a == null || s(a, "order_sn").isEmpty()) throw refuse(MISSING, "交易不存在");
            if (!s(a, "user_id").equals(s(me(r), "id"))) throw refuse(FORBIDDEN, "不是您的交易");
            String cs = s(a, "cliente_status");
            if ("5".equals(cs) || "7".equals(cs)) throw refuse(BAD, "交易已取消");
            List<String> imgs = r.list("customer_submission_pay_img");
            if (imgs.isEmpty()) throw refuse(BAD, "请上传付款凭证");
            a.put("customer_submission_pay_img", Store.GSON.toJson(imgs));
            a.put("customer_submission_time", String.valueOf(Store.now()));
            a.put("update_time", String.valueOf(Store.now()));
            return done("提交成功，等待确认");
        });

        // ------------------------------------------------------------------ points
        s.route("UserScoreStream/user_points", r -> ok(scoreData(db, me(r), "points", r)));
        s.route("UserScoreStream/broker_people_commissione", r -> ok(scoreData(db, me(r), "commission", r)));
        s.route("UserScoreStream/team_center", r -> ok(scoreData(db, me(r), "team", r)));

        s.route("UserScoreEstratto/edit_estratto", r -> {
            Map<String, Object> u = me(r);
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : db.where("bank_card", "user_id", s(u, "id"))) cards.add(Accounts.bankCard(c));
            return ok(map("result", cards, "data", cards));
        });

        s.route("UserScoreEstratto/add_estratto", r -> {
            Map<String, Object> u = me(r);
            if (s(u, "extract_pwd").isEmpty()) throw refuse(BAD, "请先设置提现密码");
            double points;
            try {
                points = Double.parseDouble(need(r, "points", "请输入兑换数量"));
            } catch (NumberFormatException e) {
                throw refuse(BAD, "请输入正确的兑换数量");
            }
            if (points <= 0) throw refuse(BAD, "请输入正确的兑换数量");
            Map<String, Object> card = db.byId("bank_card", need(r, "bank_card_id", "请选择开户账号"));
            if (card == null || !s(card, "user_id").equals(s(u, "id"))) throw refuse(BAD, "开户账号不存在");
            if (!s(u, "extract_pwd").equals(r.p("extract_password"))) throw refuse(BAD, "提现密码错误");
            double score = Hotels.price(s(u, "score"));
            if (points > score) throw refuse(BAD, "可兑换积分不足");
            u.put("score", Houses.num(score - points));
            u.put("cash_score", Houses.num(Hotels.price(s(u, "cash_score")) + points));
            db.insert("estratto", map("user_id", s(u, "id"), "points", Houses.num(points), "remarks", r.p("remarks"),
                    "bank_card_id", s(card, "id"), "status", "0"));
            db.insert("score_stream", map("user_id", s(u, "id"), "kind", "points", "type", "2", "title", "积分兑换",
                    "score", Houses.num(points)));
            return done("提交成功，等待审核");
        });
    }

    // ---------------------------------------------------------------------- helpers

    /** The approved agent whose user id is given, or null. */
    static Map<String, Object> agent(Store db, String uid) {
        for (Map<String, Object> a : db.where("broker_people_join", "user_id", uid)) {
            if ("3".equals(s(a, "status"))) return a;
        }
        return null;
    }

    /** An agent as AgentData reads it. */
    static Map<String, Object> agentData(Store db, Map<String, Object> ag) {
        Map<String, Object> u = db.byId("users", s(ag, "user_id"));
        Map<String, Object> company = db.byId("broker_company_join", s(ag, "broker_company_join_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("broker_company_join_id", s(ag, "broker_company_join_id"));
        out.put("broker_people_uid", s(ag, "user_id"));
        out.put("user_id", s(ag, "user_id"));
        out.put("nickname", s(ag, "nickname"));
        out.put("external_number", s(ag, "external_number"));
        out.put("head_portrait", s(ag, "head_portrait"));
        out.put("company_name", s(company, "company_name"));
        out.put("phone", s(u, "phone"));
        out.put("area_attr_id", s(ag, "area_attr_id"));
        return out;
    }

    /** Agents serving the house's estate. */
    static List<Map<String, Object>> agentsFor(Store db, Map<String, Object> h) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ag : db.where("broker_people_join", x -> "3".equals(s(x, "status"))
                && s(h, "area_attr_id").equals(s(x, "area_attr_id")))) {
            out.add(agentData(db, ag));
        }
        return out;
    }

    /** The appointment named by "id" that belongs to the signed-in user (as agent when asAgent). */
    private static Map<String, Object> mine(Store db, Req r, boolean asAgent) {
        Map<String, Object> a = db.byId("appointment", need(r, "id", "请选择客户"));
        if (a == null) throw refuse(MISSING, "记录不存在");
        String me = s(me(r), "id");
        if (!me.equals(s(a, asAgent ? "broker_people_uid" : "user_id"))) throw refuse(FORBIDDEN, "无权操作");
        return a;
    }

    /** A viewing as ClientData reads it. */
    static Map<String, Object> clientData(Store db, Map<String, Object> a) {
        Map<String, Object> u = db.byId("users", s(a, "user_id"));
        Map<String, Object> out = pick(a, "id", "cliente_uid", "cliente_name", "cliente_phone", "sex", "scheduled_time");
        out.put("house_appointment_id", s(a, "id"));
        out.put("avatars", s(u, "avatars"));
        out.put("full", s(u, "full"));
        out.put("cliente_status", Integer.parseInt(s(a, "status")));
        out.put("is_client", "1");
        return out;
    }

    /** A viewing with its house, as the HouseDetails rows of agent and client lists read it. */
    static Map<String, Object> appointmentView(Store db, Map<String, Object> a) {
        Map<String, Object> h = db.byId("house", s(a, "house_id"));
        Map<String, Object> out = h == null ? new LinkedHashMap<>() : Houses.houseView(db, h);
        out.putAll(a);
        Map<String, Object> u = db.byId("users", s(a, "user_id"));
        Map<String, Object> ag = agent(db, s(a, "broker_people_uid"));
        out.put("id", s(a, "id"));
        out.put("house_id", s(a, "house_id"));
        out.put("cliente_avatars", s(u, "avatars"));
        out.put("broker_people_name", s(ag, "nickname"));
        out.put("head_portrait", s(ag, "head_portrait"));
        out.put("status_name", statusName(s(a, "status")));
        // the agent's report screen picks its section (viewing proofs / deal / done) by this status
        out.put("broker_people_status", s(a, "status"));
        out.put("look_hosue", List.of(clientData(db, a)));
        out.put("transaction_list", clientData(db, a));
        return out;
    }

    static String statusName(String status) {
        switch (status) {
            case "1":
                return "已预约";
            case "2":
                return "已报备";
            case "3":
                return "已带看";
            case "4":
                return "确认交易";
            case "5":
                return "完成交易";
            case "7":
                return "无效报备";
            default:
                return "";
        }
    }

    /** A deposit order with its house, as HandselDetails (and the HouseDetails rows of the deposit lists) read it. */
    private static Map<String, Object> depositView(Store db, Map<String, Object> o, Map<String, Object> h, boolean listRow) {
        Map<String, Object> out = listRow && h != null ? Houses.houseView(db, h) : new LinkedHashMap<>();
        if (h != null && !listRow) {
            out.putAll(pick(h, "pic", "wei", "total_price", "area_title", "area_attr_id", "space", "shi",
                    "square_metre_price", "dong_title", "unit_title", "storey", "ting", "area_attr_dong_id",
                    "area_attr_unit_id", "house_title", "down_payments", "reference_price", "house_type", "house_img_json"));
        }
        out.put("id", s(o, "id"));
        out.put("status", s(o, "status"));
        out.put("order_sn", s(o, "order_sn"));
        out.put("amount", s(o, "amount"));
        out.put("dingjin", s(o, "amount"));
        out.put("house_id", s(o, "house_id"));
        out.put("create_time", s(o, "add_time"));
        out.put("add_time", s(o, "add_time"));
        out.put("pay_time", s(o, "pay_time"));
        out.put("done_url", "");
        out.put("house_status", s(h, "sale_status"));
        return out;
    }

    private static Map<String, Object> scoreData(Store db, Map<String, Object> u, String kind, Req r) {
        String uid = s(u, "id");
        String type = r.p("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> x : db.where("score_stream", x -> uid.equals(s(x, "user_id")) && kind.equals(s(x, "kind")))) {
            if (type.isEmpty() || type.equals(s(x, "type"))) rows.add(pick(x, "id", "title", "score", "add_time", "type"));
        }
        rows = newestFirst(rows);
        List<Map<String, Object>> direct = db.where("users", "rec_id", uid);
        int indirect = 0;
        for (Map<String, Object> d : direct) indirect += db.where("users", "rec_id", s(d, "id")).size();
        Map<String, Object> cfg = db.find("config", "name", "score");
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("id", uid);
        top.put("score", s(u, "score"));
        top.put("total_score", s(u, "total_score"));
        top.put("cash_score", s(u, "cash_score"));
        top.put("vip", s(u, "vip"));
        top.put("direct", String.valueOf(direct.size()));
        top.put("indirect", String.valueOf(indirect));
        top.put("is_real_auth", s(u, "is_real_auth"));
        top.put("extract_password", s(u, "extract_pwd").isEmpty() ? "0" : "1");
        top.put("config_rmb", s(cfg, "config_rmb"));
        top.put("config_withdrawal_charge", s(cfg, "config_withdrawal_charge"));
        top.put("team_id", s(u, "team_id"));
        top.put("team_name", s(u, "team_title"));
        top.put("team_title", s(u, "team_title"));
        top.put("is_team_capitano", s(u, "is_team_capitano").isEmpty() ? "0" : s(u, "is_team_capitano"));
        top.put("day", String.valueOf(Math.max(1, (Store.now() - Long.parseLong(s(u, "reg_time").isEmpty() ? "0" : s(u, "reg_time"))) / 86400)));
        return map("top_data", top, "list", ApiServer.paged(rows, r, 10));
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparing((Map<String, Object> x) -> {
            try {
                return Long.parseLong(s(x, "add_time"));
            } catch (NumberFormatException e) {
                return 0L;
            }
        }).reversed());
        return rows;
    }

    static List<String> jsonList(String json) {
        List<String> out = new ArrayList<>();
        if (json == null || json.isEmpty()) return out;
        try {
            for (Object o : Store.GSON.fromJson(json, List.class)) out.add(String.valueOf(o));
        } catch (RuntimeException e) {
            out.add(json);
        }
        return out;
    }
}
