/*
 * Stand-in for the app's HTTP API server (test code, JDK + Gson only): accounts and general content.
 * Base (sms, uploads, regions), Register, Login, ForgetPassword, User, Notice, Article, Versions, Regions.
 * Registers users, checks phone + password (the app sends the password as typed), keeps SMS codes per phone
 * (table "sms"; no phone exists, tests read ApiServer.smsCode), issues a token at registration and login.
 */
package apistub;

import java.util.ArrayList;
import java.util.Comparator;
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

final class Accounts {

    private Accounts() {
    }

    static final String[] USER_FIELDS = {"id", "username", "nickname", "avatars", "phone", "sex", "province", "city",
            "area", "address", "full", "is_brokerage_company", "is_real_auth", "reg_time", "rong_token", "team_title",
            "team_url", "user_level"};

    static void register(ApiServer s) {
        Store db = s.store;

        s.openRoute("Base/sms", r -> {
            String phone = need(r, "phone", "请输入手机号");
            if (!isMobile(phone)) throw refuse(BAD, "请输入正确手机号");
            String type = r.p("id");
            if ("1".equals(type) && db.find("users", "phone", phone) != null) throw refuse(BAD, "该手机号已注册");
            db.insert("sms", map("phone", phone, "code", s.randomDigits(6), "id", type, "used", "0"));
            return done("发送成功");
        });

        s.openRoute("Register/add", r -> {
            String phone = need(r, "phone", "请输入手机号");
            String password = need(r, "password", "请输入密码");
            if (!isMobile(phone)) throw refuse(BAD, "请输入正确手机号");
            if (db.find("users", "phone", phone) != null) throw refuse(BAD, "该手机号已注册");
            String recId = r.p("rec_id");
            if (!recId.isEmpty() && db.byId("users", recId) == null) throw refuse(BAD, "推荐人不存在");
            checkCode(s, phone, r.p("verificaCode"));
            Map<String, Object> u = newUser(s, phone, password, recId, r.p("app_qq_openid"), r.p("app_wx_openid"), r.p("avatars"));
            return ok(s(u, "token"), "注册成功");
        });

        s.openRoute("Login/login", r -> {
            String username = r.p("username");
            String password = r.p("password");
            Map<String, Object> u;
            if (!username.isEmpty() && !password.isEmpty()) {
                u = db.find("users", "phone", username);
                if (u == null) u = db.find("users", "username", username);
                if (u == null) throw refuse(BAD, "该账号未注册");
                if (!password.equals(s(u, "password"))) throw refuse(BAD, "账号或密码错误");
                // a sign-in that also carries third-party ids binds them to the account
                for (String f : new String[]{"app_qq_openid", "app_wx_openid", "unionid", "apple_login_sign"}) {
                    if (r.has(f)) u.put(f, r.p(f));
                }
            } else {
                u = null;
                for (String f : new String[]{"app_qq_openid", "app_wx_openid", "unionid", "apple_login_sign"}) {
                    if (u == null && r.has(f)) u = db.find("users", f, r.p(f));
                }
                if (u == null) {
                    if (r.has("app_qq_openid") || r.has("app_wx_openid") || r.has("unionid") || r.has("apple_login_sign")) {
                        throw refuse(BAD, "该账号未绑定手机号，请先注册");
                    }
                    throw refuse(BAD, "请输入手机号和密码");
                }
            }
            u.put("token", s.newToken());
            // the IM cloud's token for the user; the IM stand-in connects as the id before '@'
            if (s(u, "rong_token").isEmpty()) u.put("rong_token", s(u, "id") + "@" + s.newToken());
            u.put("last_login_time", String.valueOf(Store.now()));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("token", s(u, "token"));
            out.put("share_url", "http://" + r.host + "/share/register?rec_id=" + s(u, "id"));
            out.put("user", userInfo(db, u));
            return ok(out, "登录成功");
        });

        s.openRoute("ForgetPassword/resetPassword", r -> {
            String phone = need(r, "username", "请输入手机号");
            String password = need(r, "newPassword", "请输入新密码");
            Map<String, Object> u = db.find("users", "phone", phone);
            if (u == null) throw refuse(BAD, "该手机号未注册");
            checkCode(s, phone, r.p("verificaCode"));
            u.put("password", password);
            u.put("token", "");
            return done("密码重置成功");
        });

        s.route("Base/uploadImg", r -> {
            List<Req.Part> files = r.files("file");
            if (files.isEmpty()) throw refuse(BAD, "请选择上传的图片");
            List<String> paths = new ArrayList<>();
            for (Req.Part p : files) paths.add(s.saveUpload(p, r.p("dir"), r));
            return ok(map("pic", paths.get(0), "pics", paths), "上传成功");
        });

        s.route("Base/uploadVideo", r -> {
            List<Req.Part> files = r.files("video");
            if (files.isEmpty()) throw refuse(BAD, "请选择上传的视频");
            return ok(s.saveUpload(files.get(0), r.p("dir").isEmpty() ? "video" : r.p("dir"), r), "上传成功");
        });

        // ------------------------------------------------------------------ regions
        s.route("base/get_city", r -> {
            String id = r.p("id").isEmpty() ? "0" : r.p("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> reg : db.where("regions", "pid", id)) {
                out.add(map("id", s(reg, "id"), "pid", s(reg, "pid"), "title", s(reg, "title"), "name", s(reg, "title")));
            }
            return ok(out);
        });

        s.route("Regions/get_all_address_class", r -> {
            List<Map<String, Object>> city = new ArrayList<>();
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> prov : db.where("regions", "pid", "0")) {
                List<Map<String, Object>> sons = new ArrayList<>();
                for (Map<String, Object> c : db.where("regions", "pid", s(prov, "id"))) {
                    sons.add(cityEntry(c, new ArrayList<>()));
                    if ("1".equals(s(c, "hot"))) hot.add(cityEntry(c, new ArrayList<>()));
                }
                city.add(cityEntry(prov, sons));
            }
            return ok(map("city", city, "hot_city", hot));
        });

        // ------------------------------------------------------------------ user
        s.route("User/get_user_info", r -> ok(userInfo(db, me(r))));

        s.route("User/rong_user_info", r -> {
            Map<String, Object> u = db.byId("users", need(r, "uid", "缺少用户"));
            if (u == null) throw refuse(MISSING, "用户不存在");
            return ok(pick(u, "id", "nickname", "avatars", "username"));
        });

        s.route("User/update_user_avatars", r -> {
            me(r).put("avatars", need(r, "avatars", "请上传头像"));
            return done("修改成功");
        });
        s.route("User/update_user_sex", r -> {
            me(r).put("sex", need(r, "sex", "请选择性别"));
            return done("修改成功");
        });
        s.route("User/update_user_nickname", r -> {
            me(r).put("nickname", need(r, "nickname", "请输入昵称"));
            return done("修改成功");
        });
        s.route("User/update_user_address", r -> {
            Map<String, Object> u = me(r);
            u.put("province", need(r, "province", "请选择所在地区"));
            u.put("city", r.p("city"));
            u.put("area", r.p("area"));
            u.put("address", r.p("address"));
            return done("修改成功");
        });
        s.route("User/update_user_password", r -> {
            Map<String, Object> u = me(r);
            String old = need(r, "password", "请输入原密码");
            String now = need(r, "NewPassword", "请输入新密码");
            if (!old.equals(s(u, "password"))) throw refuse(BAD, "原密码错误");
            u.put("password", now);
            return done("密码修改成功");
        });
        s.route("User/update_user_extract_password", r -> {
            Map<String, Object> u = me(r);
            String password = need(r, "password", "请输入提现密码");
            checkCode(s, s(u, "phone"), r.p("verificaCode"));
            u.put("extract_pwd", password);
            return done("提现密码设置成功");
        });
        s.route("User/update_phone", r -> {
            Map<String, Object> u = me(r);
            String newPhone = need(r, "newPhone", "请输入新手机号");
            if (!isMobile(newPhone)) throw refuse(BAD, "请输入正确手机号");
            Map<String, Object> other = db.find("users", "phone", newPhone);
            if (other != null && other != u) throw refuse(BAD, "该手机号已注册");
            checkCode(s, s(u, "phone"), r.p("verificaCode"));
            checkCode(s, newPhone, r.p("newPhoneCode"));
            u.put("phone", newPhone);
            return done("手机号修改成功");
        });

        s.route("User/user_real_auth", r -> {
            Map<String, Object> u = me(r);
            String name = need(r, "identity_card_full", "请输入真实姓名");
            String number = need(r, "identity_card_number", "请输入身份证号");
            String front = need(r, "identity_card_positive", "请上传身份证正面照");
            String back = need(r, "identity_card_back_noodles", "请上传身份证反面照");
            Map<String, Object> row = db.find("identity", "user_id", s(u, "id"));
            if (row != null && "3".equals(s(row, "status"))) throw refuse(BAD, "已完成实名认证");
            if (row == null) row = db.insert("identity", map("user_id", s(u, "id")));
            row.put("identity_card_full", name);
            row.put("identity_card_number", number);
            row.put("identity_card_positive", front);
            row.put("identity_card_back_noodles", back);
            row.put("status", "1");
            row.put("reject_info", "");
            row.put("update_time", String.valueOf(Store.now()));
            u.put("is_real_auth", "1");
            u.put("full", name);
            return done("提交成功，请等待审核");
        });
        s.route("User/user_real_auth_details", r -> {
            Map<String, Object> row = db.find("identity", "user_id", me(r).get("id"));
            return ok(row == null ? new LinkedHashMap<>() : pick(row, "id", "identity_card_full", "identity_card_number",
                    "identity_card_positive", "identity_card_back_noodles", "status", "reject_info"));
        });

        s.route("User/get_bank_card", r -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : db.where("bank_card", "user_id", me(r).get("id"))) cards.add(bankCard(c));
            return ok(map("data", Store.page(cards, r.page(), r.size(10))));
        });
        s.route("User/add_bank_card", r -> {
            Map<String, Object> u = me(r);
            String bank = need(r, "account_opening_name", "请输入开户行");
            String number = need(r, "card_number", "请输入卡号");
            String holder = need(r, "full", "请输入开户人姓名");
            Map<String, Object> card;
            if (r.has("id")) {
                card = db.byId("bank_card", r.p("id"));
                if (card == null || !s(card, "user_id").equals(s(u, "id"))) throw refuse(MISSING, "银行卡不存在");
            } else {
                card = db.insert("bank_card", map("user_id", s(u, "id")));
            }
            card.put("account_opening_name", bank);
            card.put("card_number", number);
            card.put("full", holder);
            card.put("account_opening_address", r.p("account_opening_address"));
            return done(r.has("id") ? "修改成功" : "添加成功");
        });
        s.route("User/del_bank_card", r -> {
            Map<String, Object> card = db.byId("bank_card", need(r, "id", "请选择银行卡"));
            if (card == null || !s(card, "user_id").equals(s(me(r), "id"))) throw refuse(MISSING, "银行卡不存在");
            db.remove("bank_card", card);
            return done("删除成功");
        });

        s.route("User/get_user_item", r -> {
            Map<String, Object> u = me(r);
            String myId = s(u, "id");
            List<Map<String, Object>> direct = db.where("users", "rec_id", myId);
            List<Map<String, Object>> members = new ArrayList<>();
            if ("2".equals(r.p("type"))) {
                for (Map<String, Object> d : direct) members.addAll(db.where("users", "rec_id", s(d, "id")));
            } else {
                members.addAll(direct);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : members) list.add(userInfo(db, m));
            Map<String, Object> parent = db.byId("users", s(u, "rec_id"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item_name", s(u, "team_title").isEmpty() ? s(u, "nickname") + "的团队" : s(u, "team_title"));
            out.put("item_count", String.valueOf(members.size()));
            out.put("me", userInfo(db, u));
            out.put("me_parent", parent == null ? null : userInfo(db, parent));
            out.put("data", Store.page(list, r.page(), r.size(10)));
            return ok(out);
        });

        s.route("User/orders", r -> {
            String uid = s(me(r), "id");
            String status = r.p("status");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : db.where("orders", "user_id", uid)) {
                if (status.isEmpty() || status.equals(s(o, "status"))) out.add(Hotels.orderView(db, o));
            }
            out.sort(Comparator.comparing((Map<String, Object> o) -> Long.parseLong(s(o, "id"))).reversed());
            return ok(ApiServer.paged(out, r, 10));
        });

        // ------------------------------------------------------------------ notices
        s.route("Notice/index", r -> {
            int authority = 0;
            int system = 0;
            for (Map<String, Object> n : notices(db, r)) {
                if (isRead(db, n, r)) continue;
                if ("0".equals(s(n, "type"))) authority++;
                else system++;
            }
            return ok(map("authority_count", authority, "system_count", system));
        });
        s.route("Notice/lists", r -> {
            String type = r.p("type").isEmpty() ? "0" : r.p("type");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> n : notices(db, r)) if (type.equals(s(n, "type"))) all.add(n);
            all.sort(Comparator.comparing((Map<String, Object> n) -> Long.parseLong(s(n, "add_time"))).reversed());
            Map<String, Object> page = ApiServer.paged(all, r, 10);
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Object o : (List<?>) page.get("data")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> n = (Map<String, Object>) o;
                if (r.user != null && !isRead(db, n, r)) db.insert("notice_read", map("notice_id", s(n, "id"), "user_id", r.userId()));
                shown.add(pick(n, "id", "title", "content", "add_time", "type"));
            }
            page.put("data", shown);
            return ok(page);
        });

        // ------------------------------------------------------------------ articles
        s.route("Article/details", r -> {
            Map<String, Object> a = db.byId("article", need(r, "id", "缺少文章"));
            if (a == null) throw refuse(MISSING, "文章不存在");
            return ok(pick(a, "id", "title", "content"));
        });
        s.route("Article/get_article_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.table("agreement")) out.add(pick(a, "id", "name", "detail_url"));
            return ok(out);
        });
        s.route("Article/get_tel", r -> {
            Map<String, Object> cfg = db.find("config", "name", "service_tel");
            return ok(s(cfg, "value"));
        });
        s.route("Article/index", r -> {
            String keyword = r.p("keyword");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.where("article", x -> "news".equals(s(x, "kind")))) {
                if (keyword.isEmpty() || s(a, "title").contains(keyword)) {
                    out.add(pick(a, "id", "title", "pic", "add_time", "link"));
                }
            }
            return ok(ApiServer.paged(out, r, 10));
        });
        // the latest version (highest code) of the platform and type; its package is served under its url
        for (Map<String, Object> v : db.table("versions")) {
            if (!s(v, "url").isEmpty()) {
                byte[] apk = new byte[64 * 1024];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + s(v, "version").hashCode());
                db.uploads.put(s(v, "url"), new Req.Part("file", "babyhouse_" + s(v, "version") + ".apk",
                        "application/vnd.android.package-archive", apk));
            }
        }
        s.route("Versions/get", r -> {
            String platform = r.p("platform");
            String type = r.p("type");
            Map<String, Object> latest = null;
            for (Map<String, Object> v : db.table("versions")) {
                if ((platform.isEmpty() || platform.equalsIgnoreCase(s(v, "platform"))) && (type.isEmpty() || type.equals(s(v, "type")))
                        && (latest == null || Long.parseLong(s(v, "code")) > Long.parseLong(s(latest, "code")))) {
                    latest = v;
                }
            }
            if (latest == null) throw refuse(MISSING, "暂无版本信息");
            Map<String, Object> out = ApiServer.copy(latest);
            if (!s(latest, "url").isEmpty()) out.put("url", "http://" + r.host + s(latest, "url"));
            return ok(out);
        });
    }

    // ---------------------------------------------------------------------- helpers

    static boolean isMobile(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** Checks (and uses up) the last code sent to the phone. */
    static void checkCode(ApiServer s, String phone, String code) {
        if (code == null || code.isEmpty()) throw refuse(BAD, "请输入验证码");
        List<Map<String, Object>> sent = s.store.where("sms", "phone", phone);
        if (sent.isEmpty()) throw refuse(BAD, "请先获取验证码");
        Map<String, Object> last = sent.get(sent.size() - 1);
        if (!"0".equals(s(last, "used")) || !code.equals(s(last, "code"))) throw refuse(BAD, "验证码错误");
        if (Store.now() - Long.parseLong(s(last, "add_time")) > 600) throw refuse(BAD, "验证码已过期");
        last.put("used", "1");
    }

    static Map<String, Object> newUser(ApiServer s, String phone, String password, String recId, String qq, String wx,
                                       String avatars) {
        Store db = s.store;
        if (db.find("users", "phone", phone) != null) throw refuse(BAD, "该手机号已注册");
        long next = 100001;
        for (Map<String, Object> u : db.table("users")) next = Math.max(next, Long.parseLong(s(u, "id")) + 1);
        Map<String, Object> u = map("id", String.valueOf(next), "phone", phone, "password", password, "username", phone,
                "nickname", "", "full", "", "avatars", avatars, "sex", "", "province", "", "city", "", "area", "",
                "address", "", "rec_id", recId, "app_qq_openid", qq, "app_wx_openid", wx, "is_real_auth", "0",
                "is_brokerage_company", "0", "reg_time", String.valueOf(Store.now()), "rong_token", "",
                "team_title", "", "team_url", "", "user_level", "1", "score", "0", "cash_score", "0",
                "total_score", "0", "vip", "0", "extract_pwd", "", "token", s.newToken());
        db.insert("users", u);
        db.insert("notice", map("type", "1", "user_id", s(u, "id"), "title", "注册成功",
                "content", "欢迎加入房宝贝，完善资料后即可预约看房。"));
        return u;
    }

    /** The user as UserInfoData reads it (no password, token or withdrawal password). */
    static Map<String, Object> userInfo(Store db, Map<String, Object> u) {
        Map<String, Object> out = pick(u, USER_FIELDS);
        Map<String, Object> parent = db.byId("users", s(u, "rec_id"));
        if (parent != null) out.put("parent", map("nickname", s(parent, "nickname")));
        return out;
    }

    private static Map<String, Object> cityEntry(Map<String, Object> reg, List<Map<String, Object>> sons) {
        return map("id", s(reg, "id"), "pid", s(reg, "pid"), "name", s(reg, "title"), "key", s(reg, "key"), "son", sons);
    }

    static Map<String, Object> bankCard(Map<String, Object> c) {
        return pick(c, "id", "full", "account_opening_name", "card_number", "account_opening_address");
    }

    private static List<Map<String, Object>> notices(Store db, Req r) {
        String uid = r.userId();
        return db.where("notice", n -> s(n, "user_id").isEmpty() || s(n, "user_id").equals(uid));
    }

    private static boolean isRead(Store db, Map<String, Object> n, Req r) {
        if (r.user == null) return false;
        String uid = r.userId();
        String id = s(n, "id");
        return !db.where("notice_read", x -> id.equals(s(x, "notice_id")) && uid.equals(s(x, "user_id"))).isEmpty();
    }
}
