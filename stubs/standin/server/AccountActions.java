/*
 * Answers each account action by name through one switch over rows kept in the shared
 * StandInServer tables, which the server persists after each call. Accounts are stored under an id
 * of 10001 plus the count of current and unregistered accounts, so the first account gets 10001
 * and, after one unregistration, the next still gets a fresh number. find() looks an account up by
 * its name first and only then by its id. Each login stores a fresh token on the row, and view()
 * strips the password and token from what is returned. The price rows are seeded only when the
 * prices table is empty.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (loopback only): the account server's actions, as NetTrafficImpl
 * sends them. Accounts, apps, prices, feedback, ad reports and app version reports are kept in the
 * server's tables; published releases (for the update check) are read from its "releases" table.
 * Membership stays closed: vip_check always answers "not VIP" and vip_open is refused, because
 * the payment stand-in never reports a paid order.
 */
class AccountActions implements StandInServer.Actions {
    private final StandInServer server;
    /** The order-signing key handed out with the prices; made fresh at every start. */
    private final String signingKey;

    AccountActions(StandInServer server) {
        this.server = server;
        String key;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            key = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (Exception e) {
            key = "";
        }
        signingKey = key;
        if (server.table("prices").isEmpty()) {
            addPrice(1, "月度会员", "会员一个月", 6, 10, 0, "云同步", 1, "个月");
            addPrice(2, "年度会员", "会员一年", 30, 72, 1, "云同步", 12, "个月");
            addPrice(3, "单次使用", "解锁一次", 1, 2, 0, "使用", 1, "次");
        }
    }

    private void addPrice(int id, String body, String subject, double price, double oldPrice, int recommend,
                          String detail, int count, String unit) {
        JSONObject row = new JSONObject();
        row.put("id_", id);
        row.put("body_", body);
        row.put("subject_", subject);
        row.put("price_", price);
        row.put("old_price_", oldPrice);
        row.put("tuijian_", recommend);
        JSONObject detailRow = new JSONObject();
        detailRow.put("name_", detail);
        detailRow.put("count_", count);
        detailRow.put("unit_", unit);
        JSONArray details = new JSONArray();
        details.add(detailRow);
        row.put("details", details);
        server.table("prices").put(String.valueOf(id), row);
    }

    @Override
    public StandInServer.Reply handle(String action, JSONObject args) {
        Map<String, JSONObject> accounts = server.table("accounts");
        switch (action) {
            case "account_register": {
                String account = args.getString("account");
                String password = args.getString("password");
                if (isEmpty(account) || isEmpty(password)) {
                    return StandInServer.Reply.fail(1001, "账号和密码不能为空");
                }
                if (find(account) != null) {
                    return StandInServer.Reply.fail(1002, "账号已存在");
                }
                JSONObject row = new JSONObject();
                row.put("id", String.valueOf(10001 + accounts.size() + server.table("unregistered").size()));
                row.put("account", account);
                row.put("phone", account);
                row.put("password", password);
                row.put("nickname", account);
                row.put("sign", "");
                row.put("email", "");
                row.put("sex", 0);
                row.put("portrait", "");
                row.put("app", args.getString("app"));
                row.put("create_at", StandInServer.timeText());
                accounts.put(row.getString("id"), row);
                return StandInServer.Reply.ok(null);
            }
            case "account_login": {
                JSONObject row = find(args.getString("account"));
                if (row == null) {
                    return StandInServer.Reply.fail(1003, "账号不存在");
                }
                if (!row.getString("password").equals(args.getString("password"))) {
                    return StandInServer.Reply.fail(1003, "密码错误");
                }
                row.put("token", StandInServer.newId());
                JSONObject reply = new JSONObject();
                reply.put("token", row.getString("token"));
                reply.put("account", view(row));
                return StandInServer.Reply.ok(reply);
            }
            case "account_login_verify_code":
                return StandInServer.Reply.fail(1008, "验证码登录不可用，请使用密码登录");
            case "account_reset_password": {
                JSONObject row = find(args.getString("account"));
                if (row == null) {
                    return StandInServer.Reply.fail(1003, "账号不存在");
                }
                if (isEmpty(args.getString("password"))) {
                    return StandInServer.Reply.fail(1001, "密码不能为空");
                }
                row.put("password", args.getString("password"));
                return StandInServer.Reply.ok(null);
            }
            case "account_modify": {
                JSONObject row = accounts.get(args.getString("accountId"));
                JSONObject changes = args.getJSONObject("args");
                if (row == null || changes == null) {
                    return StandInServer.Reply.fail(1004, "账号不存在");
                }
                String[][] columns = {{"account_", "account"}, {"account_", "phone"}, {"email_", "email"},
                        {"gender_", "sex"}, {"nick_name_", "nickname"}, {"sign_", "sign"}, {"portrait_", "portrait"}};
                for (String[] column : columns) {
                    if (changes.containsKey(column[0])) {
                        row.put(column[1], changes.get(column[0]));
                    }
                }
                return StandInServer.Reply.ok(null);
            }
            case "account_check":
                return find(args.getString("account")) == null
                        ? StandInServer.Reply.fail(1004, "账号不存在或已注销，请重新登录") : StandInServer.Reply.ok(null);
            case "unregister": {
                JSONObject row = find(args.getString("account"));
                if (row == null) {
                    return StandInServer.Reply.fail(1004, "账号不存在");
                }
                accounts.remove(row.getString("id"));
                server.table("unregistered").put(row.getString("id"), row);
                return StandInServer.Reply.ok(null);
            }
            case "app_get":
                return StandInServer.Reply.ok(app(args));
            case "get_clause_plicy": {
                JSONObject app = app(args);
                JSONObject reply = new JSONObject();
                reply.put("clause", app.getString("clause"));
                reply.put("plicy", app.getString("plicy"));
                return StandInServer.Reply.ok(reply);
            }
            case "get_operation_manual": {
                JSONObject app = app(args);
                JSONObject reply = new JSONObject();
                reply.put("app", app.getString("app"));
                reply.put("content", app.getString("operation"));
                return StandInServer.Reply.ok(reply);
            }
            case "set_app_info":
            {
                // the device's report is kept; the answer is the newest release of the package
                // from the "releases" table (filled through a data directory), or empty
                String packageName = String.valueOf(args.getString("packageName"));
                server.table("app_infos").put(packageName, args);
                JSONObject release = server.table("releases").get(packageName);
                return StandInServer.Reply.ok(release == null ? "" : release.toJSONString());
            }
            case "feedback":
            case "adv_report":
                args.put("create_at", StandInServer.timeText());
                server.table(action).put(StandInServer.newId(), args);
                return StandInServer.Reply.ok(null);
            case "vip_check": {
                JSONObject reply = new JSONObject();
                reply.put("vip", 0);
                reply.put("limit", "");
                reply.put("caculate", false);
                reply.put("products", new JSONObject());
                return StandInServer.Reply.ok(reply);
            }
            case "get_vip_list":
                return StandInServer.Reply.ok(new JSONArray());
            case "vip_open":
                return StandInServer.Reply.fail(1005, "订单未支付");
            case "vip_use_refresh":
                return StandInServer.Reply.fail(1006, "没有可用的会员");
            case "pay_inits_get":
                return StandInServer.Reply.ok(payData());
            default:
                return StandInServer.Reply.fail(1000, "未知操作: " + action);
        }
    }

    /** The price list with its detail tags, the order agreement and the signing data. */
    private JSONObject payData() {
        JSONArray prices = new JSONArray();
        JSONObject detailTags = new JSONObject();
        for (JSONObject row : server.table("prices").values()) {
            JSONObject price = StandInServer.copy(row);
            detailTags.put(row.getString("id_"), price.remove("details"));
            prices.add(price);
        }
        JSONObject keys = new JSONObject();
        keys.put("app_id_", "standin");
        keys.put("notify_url_", "");
        keys.put("prik1024_", signingKey);
        JSONArray tags = new JSONArray();
        tags.add("去除广告");
        JSONObject reply = new JSONObject();
        reply.put("keys", keys);
        reply.put("prices", prices);
        reply.put("detailTags", detailTags);
        reply.put("tags", tags);
        reply.put("order_agreement", "购买说明：会员在有效期内可使用全部功能，购买后不支持退款。");
        return reply;
    }

    /** The app record named by "app", made on its first request from what it sends. */
    private JSONObject app(JSONObject args) {
        String id = String.valueOf(args.getString("app"));
        JSONObject app = server.table("apps").get(id);
        if (app == null) {
            app = new JSONObject();
            app.put("app", id);
            app.put("vip_support_", 1);
            app.put("clause", "用户协议：本应用记录您创建的笔记并同步到您的账号。");
            app.put("plicy", "隐私政策：您的数据只用于提供笔记与同步服务。");
            app.put("operation", "");
            server.table("apps").put(id, app);
        }
        if (args.containsKey("appName")) {
            app.put("appName", args.getString("appName"));
        }
        if (args.containsKey("vipEnable")) {
            app.put("vip_support_", args.getBooleanValue("vipEnable") ? 1 : 0);
        }
        return app;
    }

    /** Finds an account by its account name or else by its id. */
    private JSONObject find(String account) {
        if (isEmpty(account)) {
            return null;
        }
        List<JSONObject> found = server.rows("accounts", row -> account.equals(row.getString("account")));
        return found.isEmpty() ? server.table("accounts").get(account) : found.get(0);
    }

    /** An account as the app reads it (AccountModel): no password or token. */
    static JSONObject view(JSONObject row) {
        JSONObject view = StandInServer.copy(row);
        view.remove("password");
        view.remove("token");
        return view;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
