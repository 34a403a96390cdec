// Replacement backend: the endpoints of interfaces/ and their in-memory state (users, SMS codes,
// orders, ledgers of star coins and chips, sign-ins, games, campaigns, coupons, notices, invites,
// reports). The catalogue comes from seed.json. One lock (the Server synchronizes on this object).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] CARRIERS = {"", "移动", "联通", "电信"};
    private static final String[] LEVELS = {"", "青铜会员", "白银会员", "黄金会员", "铂金会员", "钻石会员"};
    private static final int[] LEVEL_EXP = {0, 100, 500, 2000, 10000};
    private static final String[] STATUS = {"待支付", "充值中", "充值失败", "充值中", "充值成功", "充值失败"};
    // ledger source types (seed sourceTypes names them)
    private static final String SIGN = "1", ORDER_REWARD = "2", COIN_RECHARGE = "3", GAME_PAY = "4",
            EXCHANGE = "5", COMMENT_REWARD = "6", SHARE_REWARD = "7", INVITE_REWARD = "8";

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private interface Handler {
        Object on(Req r);
    }

    private static final class Req {
        final JsonObject jd;
        final User user;

        Req(JsonObject jd, User user) {
            this.jd = jd;
            this.user = user;
        }

        String s(String k) {
            JsonElement e = jd.get(k);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        int i(String k, int def) {
            return (int) d(k, def);
        }

        double d(String k, double def) {
            try {
                return s(k).isEmpty() ? def : Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw new Fail(108, "参数错误或者不正确");
            }
        }
    }

    private static final class User {
        final String id, mobile, created = now(), inviteCode;
        String nick, head = "", birthday = "";
        int sex, coin, chip, exp, carrier;
        final TreeMap<LocalDate, Integer> signs = new TreeMap<>();
        final LinkedHashMap<String, String> played = new LinkedHashMap<>();
        final List<User> invited = new ArrayList<>();

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.nick = "用户" + mobile.substring(7);
            this.inviteCode = Server.md5(id + mobile).substring(0, 8);
            this.carrier = carrier(mobile);
        }
    }

    /** Serialised as OrderInfoModel; transient fields stay on the server. */
    private static final class Order {
        String order_no, user_id, mobile, prod_id, prod_name, office_price, pay_price, pay_type, create_time = now(),
                area_name, carrier_name, recharge_type, oprice, giftParValue, disc_max;
        Integer par_value, order_status = 0, is_comment = 0, if_comment = 0, order_from = 1;
        Map<String, Object> shareAct;
        JsonElement shareInfo;
        transient String kind, actId, gameName;
        transient int coin;
    }

    private static final class Entry {
        final String id, source, desc, time = now();
        final boolean chip;
        final int amount;
        final User user;

        Entry(String id, User user, boolean chip, int amount, String source, String desc) {
            this.id = id;
            this.user = user;
            this.chip = chip;
            this.amount = amount;
            this.source = source;
            this.desc = desc;
        }
    }

    /** Serialised as CouponsModel / NoticeCenterModel / GameCommentModel. */
    private static final class Coupon {
        int id;
        String card_name, pic, code, exchange_edate, schema, create_time = now();
        transient User user;
    }

    private static final class Notice {
        Integer type;
        String title, schema, time = now().substring(0, 16);
        transient User user;
    }

    private static final class Comment {
        String comment, create_time = now(), head_img, nick_name;
        Float score;
        transient User user;
    }

    private final String base;
    private final JsonObject seed;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Handler> open = new HashMap<>(), authed = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Set<String> superseded = new HashSet<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, List<Comment>> gameComments = new HashMap<>();
    private final Map<String, Integer> gamePlays = new HashMap<>();
    private final Map<String, Set<User>> actUsers = new HashMap<>();
    private final Set<String> shares = new HashSet<>();
    private final Map<String, User> pendingInvites = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, List<Long>> smsSends = new HashMap<>();
    private final Map<String, Long> captchaPassed = new HashMap<>();
    String lastCaptcha;
    /** Carrier sign-ins offered by oAuthList/oAuthType; none unless a test offers one. */
    final List<Object> carrierLogins = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    final List<Object> reports = new ArrayList<>();
    private int seq;

    Api(String base) {
        this.base = base;
        seed = new JsonParser().parse(readSeed().replace("{base}", base)).getAsJsonObject();
        for (JsonObject n : items("notices")) notice(null, n.get("type").getAsInt(), str(n, "title"), str(n, "schema"));
        // users, session, captcha
        on(false, "/api/user/sendSmsCode", this::sendSmsCode);
        on(false, "/api/user/login", this::login);
        on(false, "/api/user/oAuthList", r -> carrierLogins);
        on(false, "/api/user/oAuthType", r -> carrierLogins);
        // Third-party sign-in, and the local-number check on the next registration, always end in
        // code 120 here, so only the SMS route can sign a user in. The real backend exists to
        // complete these calls.
        on(false, "/api/user/oAuthAccessToken", r -> fail("不支持第三方登录"));
        on(true, "/api/user/check", r -> fail("本机号码校验暂不可用"));
        on(false, "/api/user/logout", r -> {
            if (tokens.remove(r.s("token")) != null) log("logout " + r.user.mobile);
            return "ok";
        });
        on(false, "/api/user/verifyImgCode", r -> {
            String text = captchas.remove(r.s("uniqid"));
            if (text == null || !text.equalsIgnoreCase(r.s("imgText"))) fail("图形验证码错误");
            captchaPassed.put(r.s("deviceId"), System.currentTimeMillis());
            return "ok";
        });
        on(true, "/api/user/setAvatar", this::setAvatar);
        on(true, "/api/user/set", r -> {
            String nick = r.s("nick_name");
            if (nick.isEmpty() || nick.length() > 16) fail("昵称须为1到16个字");
            return r.user.nick = nick;
        });
        on(true, "/api/user/setBirthday", r -> {
            try {
                if (LocalDate.parse(r.s("birthday")).isAfter(LocalDate.now())) fail("生日不能晚于今天");
            } catch (java.time.format.DateTimeParseException e) {
                throw new Fail(108, "参数错误或者不正确");
            }
            return r.user.birthday = r.s("birthday");
        });
        on(true, "/api/user/setSex", r -> {
            int sex = r.i("sex", -1);
            if (sex < 0 || sex > 2) throw new Fail(108, "参数错误或者不正确");
            return r.user.sex = sex;
        });
        on(true, "/api/user/feedback", r -> {
            if (r.s("info").isEmpty()) fail("请输入反馈内容");
            return report("/api/user/feedback", r);
        });
        on(true, "/api/user/qianbao", r -> m("coin", "" + r.user.coin, "l7Coin", "" + earned(r.user, 7),
                "coinUrl", "garvavik://coin/list", "flowUrl", "garvavik://chip/list", "chipDesc", str(seed, "chipDesc"), "chip", "" + r.user.chip));
        on(true, "/api/person/myIndex", r -> m("userInfo", info(r.user), "menu", seed.get("menu"), "adslot", seed.get("adslot"),
                "order", newest(orders, o -> o.kind.equals("flow") && o.user_id.equals(r.user.id)).stream().findFirst().orElse(null)));
        // devices, push, logs
        for (String p : new String[]{"/api/user/deviceDetail", "/api/user/device", "/api/user/getuiClientId",
                "/api/user/reportPushIds", "/api/push/reportPushRes", "/ilog/a"}) on(false, p, r -> report(p, r));
        on(false, "/api/index/ajax", this::ajax);
        // app shell
        on(false, "/api/ad/getList", r -> seed.get("ads"));
        on(false, "/api/default/newIndex", this::newIndex);
        on(false, "/api/default/about", r -> seed.get("about"));
        on(false, "/api/user/notice", r -> m("recharge", str(seed, "rechargeNotice")));
        on(false, "/api/user/promiseInfo", r -> seed.get("promise"));
        on(true, "/api/notice/getNotice", r -> m("message", newest(notices, n -> n.user == null || n.user == r.user)));
        on(true, "/api/card/couponList", r -> m("couponList", page(newest(coupons, c -> c.user == r.user), r)));
        // products, exchange, orders
        on(false, "/api/product/newProdList", this::prodList);
        on(false, "/api/exchange/exchangeList", r -> seed.get("exchange"));
        on(true, "/api/exchange/exchangeChip", this::exchangeChip);
        on(true, "/api/order/create", this::createOrder);
        on(true, "/api/order/pay", r -> {
            Order o = own(r, "flow", "act");
            o.pay_type = payType(r, "1", "2");
            return charge(o);
        });
        on(true, "/api/order/getOrderInfo", r -> own(r));
        on(true, "/api/order/orderList", r -> m("orderList", page(newest(orders, o -> o.user_id.equals(r.user.id)
                && !o.kind.equals("coin") && !o.kind.equals("game") && inMonth(o, r.s("month"))), r)));
        on(false, "/api/product/coinProdList", r -> m("coinRule", str(seed, "coinRule"), "list", seed.get("coinProducts")));
        on(true, "/api/order/createCoinOrder", r -> {
            JsonObject p = item("coinProducts", r.s("prodId"));
            Order o = order("coin", r.user, r.user.mobile, payType(r, "1", "2"), p, str(p, "price"));
            o.par_value = p.get("par_value").getAsInt();
            return charge(o);
        });
        on(true, "/api/order/coinOrderList", r -> m("coinOrderList", page(newest(orders, o -> o.user_id.equals(r.user.id) && o.kind.equals("coin")), r)));
        on(true, "/api/order/addComment", this::orderComment);
        on(false, "/api/order/paytype", r -> m("sourceTypes", m("1", "支付宝", "2", "微信")));
        // campaigns
        on(false, "/api/act/getList", r -> m("actList", page(items("acts"), r).stream().map(this::act).collect(Collectors.toList())));
        on(false, "/api/act/detail", r -> {
            JsonObject a = item("acts", r.s("actId"));
            return m("actInfo", act(a), "shareInfo", a.get("shareInfo"));
        });
        on(false, "/api/act/getActInfo", r -> {
            JsonObject a = item("acts", r.s("actId"));
            Set<User> in = participants(str(a, "id"));
            return m("act", act(a), "joined", in.contains(r.user),
                    "users", in.stream().map(u -> m("nick_name", u.nick, "head_img", u.head)).collect(Collectors.toList()));
        });
        on(true, "/api/act/createOrder", this::actOrder);
        on(true, "/api/act/play", this::share);
        // games
        on(false, "/api/game/getList", r -> m("gameList", page(items("games"), r).stream().map(g -> game(g, r.user)).collect(Collectors.toList())));
        on(true, "/api/game/played", r -> {
            List<Object> list = new ArrayList<>();
            for (String id : r.user.played.keySet()) list.add(0, game(item("games", id), r.user));
            return m("gameList", page(list, r));
        });
        on(false, "/api/game/play", r -> {
            String id = str(item("games", r.s("gameId")), "id");
            gamePlays.merge(id, 1, Integer::sum);
            if (r.user != null) {
                r.user.played.remove(id);
                r.user.played.put(id, now());
            }
            return "ok";
        });
        on(true, "/api/game/pay", this::gamePay);
        on(true, "/api/game/payList", r -> m("payList", page(newest(orders, o -> o.user_id.equals(r.user.id) && o.kind.equals("game")), r)
                .stream().map(this::charge).collect(Collectors.toList())));
        on(false, "/api/game/paytype", r -> m("gameList", new ArrayList<>()));
        on(false, "/api/game/getGameAd", r -> m("gameAdSlot", seed.get("gameAdSlot")));
        on(false, "/api/game/detail", r -> m("gameInfo", game(item("games", r.s("gameId")), r.user)));
        on(false, "/api/game/commentList", r -> page(comments(str(item("games", r.s("gameId")), "id")), r));
        on(true, "/api/game/addComment", this::gameComment);
        // star coins and chips, sign-in, invites
        on(true, "/api/coin/coinList", r -> m("coinList", ledgerPage(r, false), "sourceTypes", seed.get("sourceTypes")));
        on(true, "/api/coin/chipList", r -> m("chipList", ledgerPage(r, true), "sourceTypes", seed.get("sourceTypes")));
        on(true, "/api/act/sign/index", r -> signModel(r.user, 0));
        on(true, "/api/act/sign/play", this::signPlay);
        on(true, "/api/invite/index", r -> {
            JsonObject inv = seed.getAsJsonObject("invite");
            return m("inviteInfo", m("title", str(inv, "title"), "desc", str(inv, "desc"), "icon", str(inv, "icon"),
                    "url", base + "h5/invite?code=" + r.user.inviteCode, "vip_level", "" + level(r.user.exp), "expire_time", ""),
                    "inviteUsers", r.user.invited.stream().map(u -> m("nick_name", u.nick, "head_img", u.head)).collect(Collectors.toList()));
        });
    }

    void showTab(int type, String url) {
        for (JsonObject t : items("tabbar")) {
            if (t.get("type").getAsInt() == type) {
                t.getAsJsonObject("value").addProperty("url", url);
                t.getAsJsonObject("value").addProperty("isdisplay", 1);
            }
        }
    }

    private static String readSeed() {
        try (InputStream in = Api.class.getResourceAsStream("seed.json")) {
            return new String(in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server/backend/seed.json")), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void on(boolean auth, String path, Handler h) {
        (auth ? authed : open).put(path, h);
    }

    /** The request bodies reported to path (devices, push ids, push results, logs, feedback), oldest first. */
    List<JsonObject> reports(String path) {
        List<JsonObject> out = new ArrayList<>();
        for (Object o : reports) if (path.equals(((Map<?, ?>) o).get("path"))) out.add(((JsonObject) ((Map<?, ?>) o).get("jd")).deepCopy());
        return out;
    }

    boolean has(String path) {
        return open.containsKey(path) || authed.containsKey(path);
    }

    /** Runs the endpoint at path on the decrypted jd; the token inside jd names the user. */
    Object handle(String path, JsonObject jd) {
        JsonElement t = jd.get("token");
        String token = t == null || t.isJsonNull() ? "" : t.getAsString();
        User u = tokens.get(token);
        if (u == null && authed.containsKey(path)) {
            throw superseded.contains(token) ? new Fail(101, "账号在其他地方登录，您已被迫退出，请重新登录！") : new Fail(103, "请登录");
        }
        return (u == null ? open.get(path) : authed.getOrDefault(path, open.get(path))).on(new Req(jd, u));
    }

    // ---- users ----

    private Object sendSmsCode(Req r) {
        String mobile = r.s("mobile").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) fail("手机号不正确");
        // a sixth code within the hour needs an image captcha solved on this device in the last 10 minutes
        long now = System.currentTimeMillis();
        List<Long> sends = smsSends.computeIfAbsent(mobile, k -> new ArrayList<>());
        sends.removeIf(t -> t < now - 3600_000);
        if (sends.size() >= 5 && captchaPassed.getOrDefault(r.s("deviceId"), 0L) < now - 600_000) throw new Fail(114, "请输入图形验证码");
        sends.add(now);
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The code is only printed to standard output and kept in smsCodes for login to compare.
        // No text message reaches the phone, although the reply below says one was sent as the
        // real endpoint's would.
        log("SMS to " + mobile + ": " + code);
        return "验证码已发送";
    }

    private Object login(Req r) {
        String mobile = r.s("mobile").replace(" ", "");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.s("smsCode"))) throw new Fail(120, "验证码错误或已过期");
        smsCodes.remove(mobile);
        User u = users.get(mobile);
        if (u == null) {
            users.put(mobile, u = new User("" + (10000 + users.size()), mobile));
            for (JsonObject c : items("coupons")) grant(u, c);
            User inviter = pendingInvites.remove(mobile);
            if (inviter != null) {
                inviter.invited.add(u);
                credit(inviter, false, seed.getAsJsonObject("invite").get("rewardCoin").getAsInt(), INVITE_REWARD, "邀请好友" + u.nick);
                notice(inviter, 2, "好友" + u.nick + "接受了邀请", "garvavik://invite");
            }
        }
        for (Map.Entry<String, User> e : new ArrayList<>(tokens.entrySet())) {
            if (e.getValue() == u) {
                tokens.remove(e.getKey());
                superseded.add(e.getKey());
            }
        }
        String token = Server.md5(rnd.nextLong() + mobile + System.nanoTime());
        tokens.put(token, u);
        return m("token", token, "userInfo", info(u));
    }

    private Object setAvatar(Req r) {
        byte[] img;
        try {
            img = java.util.Base64.getDecoder().decode(r.s("avatar"));
        } catch (IllegalArgumentException e) {
            img = new byte[0];
        }
        if (img.length < 2 || img[0] != (byte) 0xFF || img[1] != (byte) 0xD8) throw new Fail(108, "参数错误或者不正确");
        String name = r.user.id + "-" + (++seq) + ".jpg";
        avatars.put(name, img);
        return r.user.head = base + "static/avatar/" + name;
    }

    private Map<String, Object> info(User u) {
        int lv = level(u.exp);
        return m("id", u.id, "nick_name", u.nick, "head_img", u.head, "sex", u.sex, "carrier_id", u.carrier,
                "carrier_name", CARRIERS[u.carrier], "area_name", str(seed, "areaName"), "coin", "" + u.coin, "vip_level", "" + lv,
                "vip_level_name", LEVELS[lv], "vip_level_img", base + "static/vip" + lv + ".png", "state", "1",
                "home_bg", str(seed, "homeBg"), "is_valid", 0, "l7coin", "" + earned(u, 7), "birthday", u.birthday,
                "bind_bill", u.mobile, "exp", "" + u.exp, "create_time", u.created);
    }

    private static int level(int exp) {
        int lv = 0;
        while (lv < LEVEL_EXP.length && exp >= LEVEL_EXP[lv]) lv++;
        return lv;
    }

    private static int carrier(String mobile) {
        if (mobile.length() < 3) return 0;
        String p = "," + mobile.substring(0, 3) + ",";
        if (",134,135,136,137,138,139,147,150,151,152,157,158,159,172,178,182,183,184,187,188,195,197,198,".contains(p)) return 1;
        if (",130,131,132,145,155,156,166,167,171,175,176,185,186,196,".contains(p)) return 2;
        if (",133,149,153,173,177,180,181,189,190,191,193,199,".contains(p)) return 3;
        return 0;
    }

    private Object report(String path, Req r) {
        if (reports.size() > 1000) reports.remove(0);
        reports.add(m("path", path, "user", r.user == null ? null : r.user.id, "time", now(), "jd", r.jd));
        return "ok";
    }

    /** The server's own H5 pages call api.ajax with p = {"action": ...}; the game page buys its goods. */
    private Object ajax(Req r) {
        JsonObject p;
        try {
            p = new JsonParser().parse(r.s("p")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(108, "参数错误或者不正确");
        }
        if (!"createGameOrder".equals(str(p, "action"))) throw new Fail(108, "参数错误或者不正确");
        if (r.user == null) throw new Fail(103, "请登录");
        JsonObject g = item("games", str(p, "gameId")), goods = g.getAsJsonObject("goods");
        Order o = order("game", r.user, r.user.mobile, "", goods, str(goods, "price"));
        o.coin = goods.get("coin").getAsInt();
        o.gameName = str(g, "name");
        return m("orderNo", o.order_no, "price", o.pay_price, "userCoin", "" + r.user.coin, "coin", o.coin,
                "gameUrl", str(g, "url"), "prodName", o.prod_name);
    }

    // ---- app shell ----

    private Object newIndex(Req r) {
        int carrier = r.user != null && r.user.carrier > 0 ? r.user.carrier : 1;
        JsonArray home = seed.getAsJsonArray("home").deepCopy();
        for (JsonElement e : home) {
            JsonObject s = e.getAsJsonObject();
            List<Object> list = new ArrayList<>();
            switch (str(s, "viewType")) {
                case "prod":
                    for (JsonObject p : items("products")) {
                        if (p.get("carrier_id").getAsInt() == carrier && p.get("state").getAsInt() == 1 && list.size() < 6) {
                            list.add(m("id", str(p, "id"), "name", str(p, "prod_name"), "viewType", "prod", "schema", "",
                                    "ext", m("parVal", str(p, "par_value"), "prodScope", str(p, "prod_scope"), "validDate", str(p, "valid_date"),
                                            "officePrice", str(p, "office_price"), "payPrice", str(p, "min_price"))));
                        }
                    }
                    break;
                case "act":
                    for (JsonObject a : items("acts"))
                        list.add(m("id", str(a, "id"), "name", str(a, "act_name"), "imgUrl", str(a, "act_img"), "schema", str(a, "schema")));
                    break;
                case "game":
                    for (JsonObject g : items("games"))
                        list.add(m("id", str(g, "id"), "name", str(g, "name"), "desc", str(g, "type"), "imgUrl", str(g, "icon"),
                                "schema", "garvavik://game/detail?id=" + str(g, "id"), "ext", m()));
                    break;
                default:
                    continue;
            }
            s.add("list", GSON.toJsonTree(list));
        }
        return m("tabbar", seed.get("tabbar"), "home", home, "userInfo", r.user == null ? null : info(r.user));
    }

    private void notice(User u, int type, String title, String schema) {
        Notice n = new Notice();
        n.user = u;
        n.type = type;
        n.title = title;
        n.schema = schema;
        notices.add(n);
    }

    private void grant(User u, JsonObject c) {
        Coupon k = new Coupon();
        k.id = coupons.size() + 1;
        k.user = u;
        k.card_name = str(c, "card_name");
        k.pic = str(c, "pic");
        k.exchange_edate = LocalDate.now().plusDays(c.get("days").getAsInt()).toString();
        k.code = String.format("%012d", rnd.nextLong() & 0xFFFFFFFFFFL);
        k.schema = "garvavik://coupons/detail?id=" + k.id;
        coupons.add(k);
    }

    // ---- products and orders ----

    private Object prodList(Req r) {
        String mobile = r.s("mobile").replace(" ", "");
        int carrier = mobile.matches("1\\d{10}") ? carrier(mobile) : -1;
        Map<Integer, List<JsonObject>> byPar = new TreeMap<>();
        for (JsonObject p : items("products"))
            if (p.get("carrier_id").getAsInt() == carrier) byPar.computeIfAbsent(p.get("par_value").getAsInt(), k -> new ArrayList<>()).add(p);
        List<Object> sections = new ArrayList<>();
        byPar.forEach((par, ps) -> {
            List<JsonObject> on = ps.stream().filter(p -> p.get("state").getAsInt() == 1).collect(Collectors.toList());
            JsonObject first = (on.isEmpty() ? ps : on).get(0);
            sections.add(m("index", m("par_value", par, "price", (on.isEmpty() ? ps : on).stream().map(p -> p.get("min_price").getAsInt()).min(Integer::compare).get().toString(),
                    "state", on.isEmpty() ? 0 : 1, "act_show_type", str(first, "act_show_type"), "act_text", str(first, "act_text"),
                    "no_text", str(first, "no_text")), "list", ps));
        });
        return m("mobileInfo", carrier > 0 ? m("areaName", str(seed, "areaName"), "carrierName", CARRIERS[carrier]) : null,
                "prodLL", sections, "prodHF", new ArrayList<>(), "cpurl", str(seed, "cpurl"),
                "msg", carrier < 0 ? "请输入正确的手机号" : carrier == 0 ? "暂不支持该号码" : "");
    }

    private Object exchangeChip(Req r) {
        JsonObject p = item("exchange", r.s("prodId"));
        int par = p.get("par_value").getAsInt();
        if (r.user.chip < par) fail("流量碎片不足");
        credit(r.user, true, -par, EXCHANGE, "兑换" + str(p, "prod_name"));
        Order o = order("exchange", r.user, r.user.mobile, "6", p, "" + par);
        o.par_value = par;
        complete(o);
        return "ok";
    }

    private Object createOrder(Req r) {
        JsonObject p = item("products", r.s("prodId"));
        if (p.get("state").getAsInt() != 1) fail("商品已售罄");
        String mobile = r.s("mobile").replace(" ", "");
        if (carrier(mobile) != p.get("carrier_id").getAsInt()) fail("该商品不支持此号码");
        Order o = order("flow", r.user, mobile, payType(r, "1", "2"), p, str(p, "min_price"));
        o.par_value = p.get("par_value").getAsInt();
        o.office_price = str(p, "office_price");
        o.oprice = "" + (p.get("office_price").getAsInt() - p.get("min_price").getAsInt());
        o.giftParValue = "" + o.par_value / 10;
        JsonObject act = r.s("actId").isEmpty() ? null : item("acts", r.s("actId"));
        o.recharge_type = act == null ? "1" : "2";
        if (act != null) {
            o.actId = str(act, "id");
            o.shareAct = m("relId", o.order_no, "actId", o.actId, "actType", 1, "actTitle", str(act, "act_name"));
            o.shareInfo = act.get("shareInfo");
        }
        return charge(o);
    }

    private Order order(String kind, User u, String mobile, String payType, JsonObject prod, String price) {
        Order o = new Order();
        o.kind = kind;
        o.order_no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", rnd.nextInt(1000000));
        o.user_id = u.id;
        o.mobile = mobile;
        o.pay_type = payType;
        o.prod_id = str(prod, "id");
        o.prod_name = prod.has("prod_name") ? str(prod, "prod_name") : str(prod, "name");
        o.pay_price = price;
        o.area_name = str(seed, "areaName");
        o.carrier_name = CARRIERS[carrier(mobile)];
        orders.add(o);
        return o;
    }

    /** The order of the caller named by jd's orderNo, of one of the kinds (any kind when none given). */
    private Order own(Req r, String... kinds) {
        Order o = find(orders, x -> x.order_no.equals(r.s("orderNo")) && (kinds.length == 0 || List.of(kinds).contains(x.kind)));
        if (!o.user_id.equals(r.user.id)) throw new Fail(102, "没有权限");
        if (kinds.length > 0 && o.order_status != 0) fail("订单状态错误");
        return o;
    }

    private static String payType(Req r, String... allowed) {
        if (!List.of(allowed).contains(r.s("payType"))) throw new Fail(120, "不支持的支付方式");
        return r.s("payType");
    }

    private Map<String, Object> charge(Order o) {
        Object params = "1".equals(o.pay_type) ? "stub_order_no=" + o.order_no : "2".equals(o.pay_type)
                ? m("appid", "stub", "partnerid", "stub", "prepayid", o.order_no, "noncestr", "stub", "timestamp", "" + System.currentTimeMillis() / 1000,
                "package", "Sign=WXPay", "sign", "stub") : "";
        return m("order_no", o.order_no, "pay_params", params, "goods_name", o.prod_name, "pay_money",
                String.format("%.2f元", Integer.parseInt(o.pay_price) / 100.0), "payPrice", o.pay_price, "create_time", o.create_time,
                "order_status", o.order_status, "order_status_text", STATUS[o.order_status], "game_name", o.gameName);
    }

    /** Payment confirmed (a test's call, a star-coin or chip payment): the top-up succeeds at once. */
    void paid(String orderNo) {
        Order o = find(orders, x -> x.order_no.equals(orderNo));
        if (o.order_status == 0) complete(o);
    }

    private void complete(Order o) {
        User u = users.values().stream().filter(x -> x.id.equals(o.user_id)).findFirst().get();
        // Status 4 (充值成功) is set the moment an order is confirmed, and no phone is actually topped
        // up. Nothing in this class ever sets status 1 or 3, so the 充值中 texts never appear. The
        // star-coin reward is likewise credited at once: for a pay_price of 3000 it is 3000 / 100
        // = 30 coins.
        o.order_status = 4;
        if (o.kind.equals("flow") || o.kind.equals("act")) {
            int coins = Integer.parseInt(o.pay_price) / 100;
            o.disc_max = "" + coins;
            o.if_comment = o.kind.equals("flow") ? 1 : 0;
            u.exp += coins;
            credit(u, false, coins, ORDER_REWARD, "充值奖励");
            if (o.actId != null) participants(o.actId).add(u);
        } else if (o.kind.equals("coin")) {
            credit(u, false, o.par_value, COIN_RECHARGE, "星币充值");
        }
        notice(u, 2, o.prod_name + "充值成功", "garvavik://order/detail?orderNo=" + o.order_no);
    }

    private static boolean inMonth(Order o, String month) {
        if (month.isEmpty()) return true;
        String[] ym = month.split("-");
        return ym.length == 2 && o.create_time.startsWith(String.format("%s-%02d", ym[0], Integer.parseInt(ym[1])));
    }

    private Object orderComment(Req r) {
        Order o = find(orders, x -> x.order_no.equals(r.s("orderNo")));
        if (!o.user_id.equals(r.user.id)) throw new Fail(102, "没有权限");
        if (o.order_status != 4 || o.if_comment != 1 || o.is_comment != 0) fail("已评价");
        for (String k : new String[]{"recharge_score", "speed_score", "price_score"}) {
            if (r.i(k, 0) < 1 || r.i(k, 0) > 5) fail("请打分");
        }
        o.is_comment = 1;
        reports.add(m("order", o.order_no, "comment", r.jd));
        credit(r.user, true, Integer.parseInt(o.giftParValue), COMMENT_REWARD, "评价奖励");
        return "ok";
    }

    // ---- campaigns ----

    private Set<User> participants(String actId) {
        return actUsers.computeIfAbsent(actId, k -> new HashSet<>());
    }

    private JsonObject act(JsonObject a) {
        JsonObject c = a.deepCopy();
        c.remove("product");
        c.remove("shareInfo");
        c.remove("share_reward_chip");
        c.addProperty("user_num", "" + (a.get("user_num").getAsInt() + participants(str(a, "id")).size()));
        return c;
    }

    private Object actOrder(Req r) {
        JsonObject a = find(items("acts"), x -> str(x.getAsJsonObject("product"), "id").equals(r.s("prodId")));
        JsonObject p = a.getAsJsonObject("product");
        Order o = order("act", r.user, r.user.mobile, "", p, str(p, "price"));
        o.actId = str(a, "id");
        o.recharge_type = "2";
        return m("payTypes", List.of(1, 2), "orderNo", o.order_no, "prodName", o.prod_name, "prodDesc", str(p, "desc"), "prodNum", 1,
                "coin", str(p, "coin"), "price", o.pay_price, "userCoin", "" + r.user.coin, "extra", o.actId);
    }

    private Object share(Req r) {
        JsonObject a = item("acts", r.s("actId"));
        if (shares.add(r.user.id + "|" + r.s("actId") + "|" + r.s("relId") + "|" + LocalDate.now())) {
            participants(str(a, "id")).add(r.user);
            int chip = a.get("share_reward_chip").getAsInt();
            if (chip > 0) credit(r.user, true, chip, SHARE_REWARD, "分享奖励");
        }
        return "ok";
    }

    // ---- games ----

    private List<Comment> comments(String gameId) {
        return gameComments.computeIfAbsent(gameId, k -> new ArrayList<>());
    }

    private JsonObject game(JsonObject g, User u) {
        JsonObject c = g.deepCopy();
        c.remove("goods");
        List<Comment> cs = comments(str(g, "id"));
        c.addProperty("game_id", str(g, "id"));
        c.addProperty("played", "" + gamePlays.getOrDefault(str(g, "id"), 0));
        c.addProperty("comment_count", cs.size());
        c.addProperty("average_score", (float) cs.stream().mapToDouble(x -> x.score).average().orElse(0));
        c.addProperty("is_comment", cs.stream().anyMatch(x -> x.user == u) ? 1 : 0);
        if (u != null && u.played.containsKey(str(g, "id"))) c.addProperty("last_play_time", u.played.get(str(g, "id")));
        c.add("commentList", GSON.toJsonTree(newest(cs, x -> true).stream().limit(3).collect(Collectors.toList())));
        return c;
    }

    private Object gamePay(Req r) {
        Order o = own(r, "game");
        o.pay_type = payType(r, "1", "2", "5");
        if (o.pay_type.equals("5")) {
            if (r.user.coin < o.coin) fail("星币余额不足");
            credit(r.user, false, -o.coin, GAME_PAY, "游戏消费：" + o.prod_name);
            complete(o);
        }
        return charge(o);
    }

    private Object gameComment(Req r) {
        JsonObject g = item("games", r.s("gameId"));
        float score = (float) r.d("score", 0);
        if (r.s("comment").isEmpty() || r.s("comment").length() > 200) fail("评论须为1到200个字");
        if (score < 1 || score > 5) fail("请打分");
        Comment c = new Comment();
        c.user = r.user;
        c.comment = r.s("comment");
        c.score = score;
        c.nick_name = r.user.nick;
        c.head_img = r.user.head;
        comments(str(g, "id")).add(c);
        return "ok";
    }

    // ---- coins, chips, sign-in ----

    private void credit(User u, boolean chip, int amount, String source, String desc) {
        if (chip) u.chip += amount;
        else u.coin += amount;
        ledger.add(new Entry("" + (ledger.size() + 1), u, chip, amount, source, desc));
    }

    private int earned(User u, int days) {
        String since = LocalDate.now().minusDays(days - 1).toString();
        return ledger.stream().filter(e -> e.user == u && !e.chip && e.amount > 0 && e.time.compareTo(since) >= 0).mapToInt(e -> e.amount).sum();
    }

    /** type 1 all, 2 income, 3 expense. */
    private List<Object> ledgerPage(Req r, boolean chip) {
        int type = r.i("type", 1);
        return page(newest(ledger, e -> e.user == r.user && e.chip == chip && (type == 2 ? e.amount > 0 : type != 3 || e.amount < 0)), r)
                .stream().map(e -> m("id", e.id, chip ? "count" : "coin_count", "" + e.amount, "desc", e.desc,
                        "create_time", e.time, "source_type", e.source)).collect(Collectors.toList());
    }

    private static int streak(User u, LocalDate end) {
        int n = 0;
        while (u.signs.containsKey(end.minusDays(n))) n++;
        return n;
    }

    private Object signPlay(Req r) {
        LocalDate today = LocalDate.now();
        if (r.user.signs.containsKey(today)) fail("今天已签到");
        JsonArray rewards = seed.getAsJsonObject("sign").getAsJsonArray("rewards");
        int coin = rewards.get(streak(r.user, today.minusDays(1)) % rewards.size()).getAsInt();
        r.user.signs.put(today, coin);
        credit(r.user, false, coin, SIGN, "签到奖励");
        return signModel(r.user, coin);
    }

    private Map<String, Object> signModel(User u, int coin) {
        LocalDate today = LocalDate.now();
        boolean signed = u.signs.containsKey(today);
        LocalDate end = signed ? today : today.minusDays(1);
        int cycle = seed.getAsJsonObject("sign").getAsJsonArray("rewards").size();
        int run = streak(u, end), inCycle = run == 0 ? 0 : (run - 1) % cycle + 1, max = 0, l7 = 0;
        List<Object> history = new ArrayList<>();
        for (int k = inCycle - 1; k >= 0; k--) history.add(m("coin", u.signs.get(end.minusDays(k)), "create_time", end.minusDays(k).toString()));
        for (LocalDate d : u.signs.keySet()) {
            max = Math.max(max, streak(u, d));
            if (d.isAfter(today.minusDays(7))) l7 += u.signs.get(d);
        }
        return m("sign", !signed, "history", history, "l7Coin", "" + l7, "sumCoin", "" + u.coin, "coin", coin,
                "desc", str(seed.getAsJsonObject("sign"), "desc"), "cycle", "" + cycle, "maxSigned", max);
    }

    // ---- pages: captcha, images, the invite landing page ----

    Page content(String path, Map<String, String> q) {
        if (path.startsWith("/api/") || path.equals("/ilog/a")) return null;
        synchronized (this) {
            if (path.equals("/static/vimg")) {
                String text = "";
                for (int i = 0; i < 4; i++) text += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(rnd.nextInt(32));
                captchas.put(q.getOrDefault("uniqid", ""), text);
                lastCaptcha = text;
                return png(text, 120, 40);
            }
            if (path.startsWith("/static/avatar/") && avatars.containsKey(path.substring(15))) return new Page("image/jpeg", avatars.get(path.substring(15)));
            // Every other /static/ file is drawn on the fly from its name and never read from
            // disk, so icons, VIP badges and backgrounds come out as plain coloured shapes rather
            // than the real artwork.
            if (path.startsWith("/static/")) return shape(path.substring(path.lastIndexOf('/') + 1));
            // Apart from the invite page below, any other page is just the requested path echoed
            // in a paragraph, where the real server would serve its H5 content.
            String html = "<p>" + path + "</p>";
            if (path.equals("/h5/invite")) {
                User inviter = users.values().stream().filter(u -> u.inviteCode.equals(q.getOrDefault("code", ""))).findFirst().orElse(null);
                String mobile = q.getOrDefault("mobile", "");
                if (inviter == null) {
                    html = "<p>邀请码无效</p>";
                } else if (mobile.matches("1\\d{10}") && !users.containsKey(mobile)) {
                    pendingInvites.put(mobile, inviter);
                    html = "<p>已接受" + inviter.nick + "的邀请，用本号码登录即可</p>";
                } else {
                    html = "<form><input type=hidden name=code value=" + inviter.inviteCode + "><input name=mobile placeholder=手机号><button>接受邀请</button></form>";
                }
            }
            return new Page("text/html; charset=utf-8", ("<html><meta name=viewport content=width=device-width><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private Page png(String text, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8F0FE));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x1A4FA0));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) g.drawString(text.substring(i, i + 1), 12 + i * 26, 28 + rnd.nextInt(8) - 4);
        return png(img, g);
    }

    /**
     * An image as one solid shape in a hue taken from its name: a disc, and for a tab's "_on" icon a
     * darker square of the same hue; backgrounds ("bg" in the name) a pale square, so text on them reads.
     */
    private static Page shape(String name) {
        boolean on = name.endsWith("_on.png"), bg = name.contains("bg");
        float hue = (name.replace("_on.png", ".png").hashCode() * 0x9E3779B9 >>> 8) / (float) (1 << 24);
        BufferedImage img = new BufferedImage(150, 150, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, bg ? 0.15f : 0.8f, bg ? 0.97f : on ? 0.45f : 0.75f));
        if (on || bg) g.fillRect(0, 0, 150, 150);
        else g.fillOval(0, 0, 150, 150);
        return png(img, g);
    }

    private static Page png(BufferedImage img, Graphics2D g) {
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Page("image/png", out.toByteArray());
    }

    // ---- shared helpers ----

    private static Object fail(String msg) {
        throw new Fail(120, msg);
    }

    private static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The seed's catalogue of this name (products, coinProducts, exchange, acts, games). */
    private List<JsonObject> items(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    /** The last match (the newest, for records), or 106. */
    private static <T> T find(List<T> all, Predicate<T> p) {
        for (int i = all.size() - 1; i >= 0; i--) if (p.test(all.get(i))) return all.get(i);
        throw new Fail(106, "资源不存在");
    }

    private JsonObject item(String name, String id) {
        return find(items(name), o -> str(o, "id").equals(id));
    }

    private static <T> List<T> newest(List<T> all, Predicate<T> p) {
        List<T> l = all.stream().filter(p).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    /** page is 1-based, pageSize 10 by default; past the end the slice is empty. */
    private static <T> List<T> page(List<T> all, Req r) {
        int size = Math.min(Math.max(r.i("pageSize", 10), 1), 50), from = (Math.max(r.i("page", 1), 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }
}
