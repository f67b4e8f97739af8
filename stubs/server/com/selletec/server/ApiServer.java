/*
 * Stand-in for the app's API server (which cannot be had), written from the app's callers: every
 * endpoint the app calls, answered from in-memory state seeded from seed.json beside this file, in
 * the JSON shape of the entity class the caller parses (state 1 success / 0 failure with info).
 * Routes by path only. A session cookie (JSESSIONID, set by the verification code reply) names the
 * user. For tests and the launcher only.
 */
package com.selletec.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves the app's endpoints from a loopback JDK HttpServer whose state starts from seed.json and
 * lives only in memory. Because handle is synchronized, route lambdas and the synchronized test
 * hooks (codeFor, grant, release, moveOrder, requests) share one lock on the maps and lists. Each
 * request becomes a Req (query, form or multipart, plus the Session named by the JSESSIONID
 * cookie), is logged under its endpoint name, and is dispatched by path to a lambda registered in
 * routes(). A Fail from check replies state 0 with its message, and any other runtime exception
 * replies a generic failure. Orders only advance along FLOW through move and step, which assign a
 * seed driver, bill through Pay and, at 4, mark the coupon used and award points.
 */
public class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String ROOT = "/interest/";
    /** Order life cycle (stateNew): waiting, accepted, set out, arrived (to pay), completed; 5 is cancelled. */
    private static final int[] FLOW = {1, 2, 3, 6, 4};
    private static final long DAY = 86400000L;
    private static final double NEAR_METRES = 5000;

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, String>> complaints = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final Random random = new Random();
    private int lastId = 1000;

    private ApiServer() throws IOException {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The verification code last sent to mobile (no SMS can go out), null when none is pending. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** Tests only, what the operations side does: a bonus of points to the user of mobile. */
    public synchronized void grant(String mobile, int points) {
        addMark(users.get(mobile), points, System.currentTimeMillis());
    }

    /** Tests only, what the release side does: publishes the version file's versionCode and forcible. */
    public synchronized void release(int versionCode, boolean forcible) {
        seed.getAsJsonObject("version").addProperty("versionCode", versionCode);
        seed.getAsJsonObject("version").addProperty("forcible", forcible);
    }

    /**
     * What the driver side and the payment notice do to an order: 2 accept, 3 set out, 6 arrive,
     * 4 paid and completed (steps between are taken too), 5 cancelled by the driver. False when
     * the order is unknown or its state does not allow the move.
     */
    public synchronized boolean moveOrder(int orderId, int stateNew) {
        for (Order o : orders) {
            if (o.orderId == orderId) {
                if (stateNew == 5 && o.stateNew != 4 && o.stateNew != 5 && o.stateNew != 6) {
                    cancel(o, 2, System.currentTimeMillis());
                    return true;
                }
                return stateNew != 5 && move(o, stateNew, System.currentTimeMillis(), 0);
            }
        }
        return false;
    }

    /** Tests only: the parameters of each request to an endpoint (such as "alipay.do"), oldest first. */
    public synchronized List<Map<String, String>> requests(String endpoint) {
        return new ArrayList<>(requests.getOrDefault(endpoint, new ArrayList<>()));
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        on("checkMobile4withoutSignin.do", r -> {
            String mobile = r.str("mobile");
            check(mobile.matches("1\\d{10}"), "手机号码格式不正确");
            String id = token();
            Session s = new Session();
            s.mobile = mobile;
            s.code = String.format("%04d", random.nextInt(10000));
            sessions.put(id, s);
            codes.put(mobile, s.code);
            r.ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
            return ok("info", "验证码已发送", "sessionId", id, "code", s.code,
                    "isNewUser", users.containsKey(mobile) ? "0" : "1");
        });
        on("loginWithoutSignin.do", r -> {
            Session s = r.session;
            String mobile = r.str("mobile");
            check(s != null && mobile.equals(s.mobile) && s.code != null && s.code.equals(r.str("code")), "验证码错误或已失效");
            User u = users.get(mobile);
            String recommend = r.str("recommendCode").trim();
            User by = null;
            for (User o : users.values()) {
                by = o.recommendCode.equalsIgnoreCase(recommend) ? o : by;
            }
            check(u != null || by != null || recommend.isEmpty(), "推荐码不存在");
            s.code = null;
            codes.remove(mobile);
            if (u == null) {
                u = newUser(mobile);
                if (by != null) {
                    // The invitation activity: a coupon to each side.
                    JsonObject invite = seed.getAsJsonArray("activities").get(0).getAsJsonObject();
                    addCoupon(u, invite.get("obtainValue").getAsInt(), 30, System.currentTimeMillis());
                    addCoupon(by, invite.get("shareValue").getAsInt(), 30, System.currentTimeMillis());
                }
            }
            u.loginTime = time(System.currentTimeMillis());
            s.user = u;
            return ok("info", "登录成功", "user", u);
        });
        on("modifyNickname.do", r -> {
            String name = r.str("nickname").trim();
            check(name.length() > 0 && name.length() <= 16, "昵称须为1到16个字");
            me(r).nickname = name;
            return ok("info", "修改成功");
        });
        on("modifyGender.do", r -> {
            int gender = r.num("gender");
            check(gender == 0 || gender == 1, "性别有误");
            me(r).gender = gender;
            return ok("info", "修改成功");
        });
        on("uploadFace.do", r -> {
            User u = me(r);
            byte[] image = r.files.get("filename");
            check(image != null && image.length > 0, "请选择头像图片");
            String name = r.str("name");
            String path = "upload/face/" + u.userId + "_" + nextId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            files.put(path, image);
            u.faceUrl = path;
            return ok("info", "头像已更新", "faceUrl", path);
        });

        on("total4distance.do", r -> ok("total", fare(r.dbl("distance")), "distance", r.dbl("distance")));
        on("placeOrder.do", r -> {
            User u = me(r);
            check(!r.str("fromPlace").isEmpty() && !r.str("toPlace").isEmpty(), "请选择起点和终点");
            fare(r.dbl("distance"));
            Order o = newOrder(u, r.params, System.currentTimeMillis());
            return ok("info", "下单成功", "billId", o.billId, "orderId", o.orderId);
        });
        // A call from where the user stands (type 2): no end, the fare from the start.
        on("placeOrder2.do", r -> {
            User u = me(r);
            check(!r.str("fromPlace").isEmpty() && !r.str("uuid").isEmpty(), "定位失败，请稍后重试");
            Map<String, String> p = new HashMap<>(r.params);
            p.put("fromLat", r.str("orderLat"));
            p.put("fromLng", r.str("orderLng"));
            Order o = newOrder(u, p, System.currentTimeMillis());
            o.type = 2;
            return ok("info", "下单成功", "billId", o.billId, "orderId", o.orderId);
        });
        // Drivers within NEAR_METRES of the point, not busy on an order, nearest first.
        on("circumBusiness.do", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("drivers")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                long m = Math.round(metres(r.dbl("lat"), r.dbl("lng"), d.get("lat").getAsDouble(), d.get("lng").getAsDouble()));
                boolean busy = false;
                for (Order o : orders) {
                    busy |= o.acceptId == d.get("userId").getAsInt() && (o.stateNew == 2 || o.stateNew == 3 || o.stateNew == 6);
                }
                d.addProperty("distance", m);
                if (m <= NEAR_METRES && !busy) {
                    list.add(d);
                }
            }
            list.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
            return ok("list", list);
        });
        on("getRollMessage.do", r -> ok("list", filter(seed.getAsJsonArray("messages"), "type", r.str("type"))));
        on("tips.do", r -> ok("list", filter(filter(seed.getAsJsonArray("messages"), "type", r.str("type")),
                "activity", r.str("activity"))));
        on("clientSingleOrder.do", r -> {
            Order o = order(me(r), r.num("billId"), true);
            return ok("order", o, "comment", o.comment, "PayRecord", o.pay != null ? o.pay : bill(o, new Pay()));
        });
        on("clientOrderList.do", r -> {
            User u = me(r);
            boolean done = "1".equals(r.str("isComplete"));
            List<JsonElement> list = new ArrayList<>();
            for (Order o : orders) {
                if (o.userId == u.userId && (o.stateNew == 4 || o.stateNew == 5) == done) {
                    JsonObject item = GSON.toJsonTree(o).getAsJsonObject();
                    item.addProperty("state", o.stateNew);
                    list.add(item);
                }
            }
            return ok("list", page(list, r));
        });
        on("cencelOrder2.do", r -> {
            Order o = order(me(r), r.num("orderId"), false);
            check(o.stateNew == 1 || o.stateNew == 2 || o.stateNew == 3, "订单当前状态不能取消");
            cancel(o, 1, System.currentTimeMillis());
            return ok("info", "订单已取消");
        });
        on("labelList.do", r -> ok("list", seed.get("labels")));
        on("comment.do", r -> {
            User u = me(r);
            Order o = order(u, r.num("orderId"), false);
            int star = r.num("star");
            check(o.stateNew == 4, "行程未完成，不能评价");
            check(o.isComment == 0, "该订单已评价");
            check(star >= 1 && star <= 5, "请选择评价星级");
            JsonObject c = new JsonObject();
            c.addProperty("commentId", nextId());
            c.addProperty("userId", u.userId);
            c.addProperty("toUserId", o.acceptId);
            c.addProperty("orderId", o.orderId);
            c.addProperty("star", star);
            JsonArray labels = new JsonArray();
            for (String id : r.str("labels").split(",")) {
                for (JsonElement e : seed.getAsJsonArray("labels")) {
                    if (e.getAsJsonObject().get("seqId").getAsString().equals(id.trim())) {
                        JsonObject l = e.getAsJsonObject().deepCopy();
                        l.addProperty("labelId", l.get("seqId").getAsInt());
                        l.addProperty("commentId", c.get("commentId").getAsInt());
                        labels.add(l);
                    }
                }
            }
            c.add("labelList", labels);
            o.comment = c;
            o.isComment = 1;
            o.clothing = r.params.containsKey("clothing") ? r.num("clothing") : 0;
            return ok("info", "评价成功");
        });
        on("accusationType.do", r -> ok("list", filter(seed.getAsJsonArray("complaintTypes"), "type", r.str("type"))));
        on("accusation.do", r -> {
            me(r);
            check(!r.str("content").trim().isEmpty(), "请输入投诉内容");
            complaints.add(r.params);
            return ok("info", "投诉已提交");
        });

        on("alipay.do", r -> {
            Map<String, Object> reply = pay(r, 1);
            Pay p = (Pay) reply.remove("pay");
            reply.put("payInfo", "out_trade_no=" + p.orderNo + "&subject=" + p.description + "&total_fee=" + p.payment
                    + "&pay_id=" + p.payId);
            return reply;
        });
        on("mxpay.do", r -> {
            Map<String, Object> reply = pay(r, 2);
            Pay p = (Pay) reply.remove("pay");
            Map<String, String> info = new LinkedHashMap<>();
            info.put("appid", "YOUR_WECHAT_APP_ID");
            info.put("partnerid", "stand-in");
            info.put("prepayid", "wx" + p.orderNo + p.payId);
            info.put("noncestr", token());
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("package", "Sign=WXPay");
            info.put("sign", Integer.toHexString(info.toString().hashCode()).toUpperCase());
            reply.put("payInfo", info);
            return reply;
        });
        on("useCoupon.do", r -> {
            User u = me(r);
            Order o = order(u, r.num("orderId"), false);
            check(o.stateNew == 2 || o.stateNew == 3 || o.stateNew == 6, "当前订单不能使用优惠券");
            coupon(u, o, r.params.containsKey("couponId") ? r.num("couponId") : 0);
            return ok("payId", o.pay.payId, "success", 1);
        });
        on("updateOrderPaytype.do", r -> {
            Order o = order(me(r), r.num("orderId"), false);
            int type = r.num("payType");
            check(type == 1 || type == 2, "支付方式有误");
            check(o.stateNew != 4 && o.stateNew != 5, "订单已结束");
            o.paytype = type;
            return ok();
        });
        on("lottery.do", r -> {
            check(order(me(r), r.num("orderId"), false).luckyble == 1, "本单没有抽奖机会");
            return ok("returnUrl", seed.get("luckyUrl").getAsString(), "list", seed.get("prizes"));
        });
        // The seed's prizes keep the no-prize sector at index 4: LuckActivity shows index 4 as a miss.
        on("addCashCoupon.do", r -> {
            User u = me(r);
            Order o = order(u, r.num("orderId"), false);
            check(o.luckyble == 1, "本单没有抽奖机会");
            o.luckyble = 0;
            JsonArray prizes = seed.getAsJsonArray("prizes");
            int index = random.nextInt(prizes.size());
            int value = prizes.get(index).getAsJsonObject().get("value").getAsInt();
            if (value > 0) {
                addCoupon(u, value, 30, System.currentTimeMillis());
            }
            return ok("index", index);
        });

        on("getExchange.do", r -> ok("list", seed.get("exchange")));
        on("getUserMark.do", r -> ok("mark", me(r).mark));
        on("getMarkList.do", r -> ok("list", page(me(r).marks, r)));
        on("exchangeCoupon.do", r -> {
            User u = me(r);
            String[] ids = r.str("paramId").split("\\|");
            String[] counts = r.str("paramNum").split("\\|");
            int cost = 0;
            List<int[]> wanted = new ArrayList<>();
            for (int i = 0; i < ids.length && i < counts.length; i++) {
                int n = toInt(counts[i]);
                for (JsonElement e : seed.getAsJsonArray("exchange")) {
                    JsonObject kind = e.getAsJsonObject();
                    if (n > 0 && kind.get("paramId").getAsString().equals(ids[i].trim()) && kind.get("state").getAsInt() == 1) {
                        cost += n * kind.get("paramValue").getAsInt();
                        wanted.add(new int[]{kind.get("name").getAsInt(), n});
                    }
                }
            }
            check(cost > 0, "请先选择需要兑换的优惠券");
            check(cost <= u.mark, "积分不足");
            long now = System.currentTimeMillis();
            addMark(u, -cost, now);
            for (int[] w : wanted) {
                for (int i = 0; i < w[1]; i++) {
                    addCoupon(u, w[0], 30, now);
                }
            }
            return ok("info", "兑换成功", "mark", u.mark);
        });
        on("myCashCoupon.do", r -> {
            User u = me(r);
            List<Coupon> list = new ArrayList<>();
            for (Coupon c : u.coupons) {
                c.isLimit = c.limit < System.currentTimeMillis();
                if (!r.params.containsKey("state") || c.state == r.num("state") && !c.isLimit) {
                    list.add(c);
                }
            }
            return ok("list", page(list, r));
        });

        on("noticeList.do", r -> ok("list", page(me(r).notices, r)));
        on("noticeCounter.do", r -> {
            User u = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int type = 1; type <= 2; type++) {
                list.add(map("seqId", u.userId * 10 + type, "type", type, "userId", u.userId, "number", u.counter[type]));
            }
            return ok("list", list);
        });
        on("resetCounter.do", r -> {
            User u = me(r);
            int type = r.num("type");
            check(type == 1 || type == 2, "类型有误");
            u.counter[type] = 0;
            return ok();
        });
        on("dialogList.do", r -> {
            List<Msg> all = me(r).dialog;
            int size = Math.max(1, r.num("size", 10));
            int pages = Math.max(1, (all.size() + size - 1) / size);
            int index = r.num("index", 0);
            index = index < 1 || index > pages ? pages : index;
            return ok("index", index, "list", new ArrayList<>(all.subList(Math.min(all.size(), (index - 1) * size),
                    Math.min(all.size(), index * size))));
        });
        on("addDialog.do", r -> {
            User u = me(r);
            String content = r.str("content").trim();
            check(!content.isEmpty(), "请输入内容");
            u.dialog.add(new Msg(1, content, time(System.currentTimeMillis())));
            return ok();
        });

        on("activityList.do", r -> ok("list", page(filter(seed.getAsJsonArray("activities"), "type", r.str("type")), r)));
        on("corpInfoList.do", r -> ok("list", seed.get("corpInfo")));
        on("regionList.do", r -> ok("list", seed.get("regions")));
        on("history.do", r -> ok("list", me(r).places));
        routes.put(ROOT + "version", r -> seed.get("version"));
    }

    // ---------------------------------------------------------------- users and their data

    private User newUser(String mobile) {
        long now = System.currentTimeMillis();
        User u = new User();
        u.userId = nextId();
        u.mobile = u.username = mobile;
        u.nickname = "乘客" + mobile.substring(mobile.length() - 4);
        u.password = token();
        u.recommendCode = token().substring(0, 6).toUpperCase();
        u.createTime = time(now);
        users.put(mobile, u);
        JsonObject n = seed.getAsJsonObject("newUser");
        long step = n.get("stepMinutes").getAsLong() * 60000;
        JsonArray places = seed.getAsJsonArray("places");
        for (JsonElement e : n.getAsJsonArray("orders")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, String> p = new HashMap<>();
            for (String end : new String[]{"from", "to"}) {
                JsonObject place = places.get(t.get(end).getAsInt()).getAsJsonObject();
                p.put(end + "Place", place.get("placeName").getAsString());
                p.put(end + "Comment", place.get("placeComment").getAsString());
                p.put(end + "City", place.get("city").getAsString());
                p.put(end + "Lat", place.get("latitude").getAsString());
                p.put(end + "Lng", place.get("longitude").getAsString());
            }
            p.put("distance", t.get("distance").getAsString());
            long at = now - t.get("ago").getAsLong() * 60000;
            Order o = newOrder(u, p, at);
            int state = t.get("state").getAsInt();
            if (state == 5) {
                cancel(o, 1, at + step);
            } else {
                move(o, state, at + step, step);
            }
        }
        for (JsonElement e : n.getAsJsonArray("marks")) {
            addMark(u, e.getAsInt(), now);
        }
        for (JsonElement e : n.getAsJsonArray("coupons")) {
            addCoupon(u, e.getAsJsonObject().get("value").getAsInt(), e.getAsJsonObject().get("days").getAsInt(), now);
        }
        for (JsonElement e : n.getAsJsonArray("notices")) {
            addNotice(u, e.getAsString(), now);
        }
        for (JsonElement e : n.getAsJsonArray("dialog")) {
            u.dialog.add(new Msg(2, e.getAsString(), time(now)));
        }
        return u;
    }

    private User me(Req r) {
        check(r.session != null && r.session.user != null, "请先登录");
        return r.session.user;
    }

    private void addMark(User u, int mark, long at) {
        u.mark += mark;
        u.marks.add(0, new Mark(mark, time(at).substring(0, 16)));
    }

    private void addCoupon(User u, int value, int days, long at) {
        Coupon c = new Coupon();
        c.seqId = nextId();
        c.userId = u.userId;
        c.nominalValue = value;
        c.limit = at + days * DAY;
        c.createTime = time(at);
        c.createTimeFormat = c.createTime.substring(0, 10);
        c.limitTime = time(c.limit);
        c.limitTimeFormat = c.limitTime.substring(0, 10);
        u.coupons.add(0, c);
        u.counter[2]++;
    }

    private void addNotice(User u, String content, long at) {
        Notice n = new Notice();
        n.content = content;
        n.createTimeFormat = time(at).substring(0, 10);
        n.createTime = time(at).substring(11, 16);
        u.notices.add(0, n);
        u.counter[1]++;
    }

    private void addPlace(User u, String name, String comment, String city, double lat, double lng, long at) {
        Place place = null;
        for (Place p : u.places) {
            if (p.placeName.equals(name)) {
                place = p;
            }
        }
        if (place == null) {
            place = new Place();
            place.placeName = name;
            u.places.add(place);
        }
        place.number++;
        place.placeComment = comment;
        place.city = city;
        place.latitude = lat;
        place.longitude = lng;
        place.createTime = time(at);
    }

    // ---------------------------------------------------------------- orders and payment

    private double fare(double km) {
        check(km >= 0 && km < 1000, "距离无效");
        JsonObject f = seed.getAsJsonObject("fare");
        double total = f.get("base").getAsDouble() + Math.max(0, km - f.get("baseKm").getAsDouble()) * f.get("perKm").getAsDouble();
        return Math.round(total * 10) / 10.0;
    }

    private Order newOrder(User u, Map<String, String> p, long at) {
        Order o = new Order();
        o.orderId = nextId();
        o.billId = 100000 + o.orderId;
        o.userId = u.userId;
        o.fromPlace = p.get("fromPlace");
        o.fromComment = p.get("fromComment");
        o.fromLat = toDouble(p.get("fromLat"));
        o.fromLng = toDouble(p.get("fromLng"));
        o.toPlace = p.get("toPlace");
        o.toComment = p.get("toComment");
        o.toLat = toDouble(p.get("toLat"));
        o.toLng = toDouble(p.get("toLng"));
        o.distance = toDouble(p.get("distance"));
        o.total = fare(o.distance);
        o.createTime = o.createTimeFormat = time(at);
        addPlace(u, o.fromPlace, o.fromComment, p.get("fromCity"), o.fromLat, o.fromLng, at);
        if (o.toPlace != null) {
            addPlace(u, o.toPlace, o.toComment, p.get("toCity"), o.toLat, o.toLng, at);
        }
        orders.add(0, o);
        return o;
    }

    private Order order(User u, int id, boolean byBill) {
        for (Order o : orders) {
            if (o.userId == u.userId && (byBill ? o.billId : o.orderId) == id) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** Takes the order through each step of FLOW up to stateNew, the i-th step at start + i * step. */
    private boolean move(Order o, int stateNew, long start, long step) {
        int from = indexOf(o.stateNew);
        int to = indexOf(stateNew);
        if (from < 0 || to <= from) {
            return false;
        }
        for (int i = from + 1; i <= to; i++, start += step) {
            step(o, FLOW[i], start);
        }
        return true;
    }

    private static int indexOf(int stateNew) {
        for (int i = 0; i < FLOW.length; i++) {
            if (FLOW[i] == stateNew) {
                return i;
            }
        }
        return -1;
    }

    private void step(Order o, int stateNew, long at) {
        User u = userById(o.userId);
        o.stateNew = stateNew;
        if (stateNew == 2) {
            JsonArray drivers = seed.getAsJsonArray("drivers");
            JsonObject d = drivers.get(o.orderId % drivers.size()).getAsJsonObject();
            o.acceptId = d.get("userId").getAsInt();
            o.mobile = d.get("mobile").getAsString();
            o.nickname = d.get("nickname").getAsString();
            o.faceUrl = d.get("faceUrl").getAsString();
            o.license = d.get("license").getAsString();
            o.plateNumber = d.get("plateNumber").getAsString();
            o.customNumber = d.get("customNumber").getAsString();
            o.star = d.get("star").getAsDouble();
            o.number = d.get("number").getAsInt();
            o.acceptTime = o.acceptTimeFormat = time(at);
            o.state = 2;
            addNotice(u, o.nickname.charAt(0) + "师傅已接单，车牌号" + o.plateNumber, at);
        } else if (stateNew == 3) {
            o.startTime = time(at);
            o.onPlace = o.fromPlace;
        } else if (stateNew == 6) {
            o.arrival = 1;
            o.factDistance = Math.round(o.distance * 1000);
            o.factTotal = o.total;
            o.factPlace = o.toPlace;
            o.completeTimeFormat = time(at);
        } else if (stateNew == 4) {
            Pay p = pay(o);
            if (p.payment == 0 && p.couponId != 0) {
                p.payType = 3;
            } else if (o.paytype == 2) { // cash chosen last: an earlier online attempt went unpaid
                p.payType = 4;
            }
            p.state = 1;
            for (Coupon c : u.coupons) {
                if (c.seqId == p.couponId) {
                    c.state = 1;
                }
            }
            o.isComplete = 1;
            o.luckyble = 1;
            o.state = o.paytype == 2 ? 4 : 3;
            int points = (int) p.payment;
            if (points > 0) {
                addMark(u, points, at);
            }
            addNotice(u, "行程已完成，实付" + p.payment + "元，获得" + points + "积分", at);
        }
    }

    /** by: 1 the passenger, 2 the driver. */
    private void cancel(Order o, int by, long at) {
        o.stateNew = o.state = 5;
        o.stateCancel = by;
        addNotice(userById(o.userId), (by == 1 ? "您已取消订单" : "司机已取消订单") + o.billId, at);
    }

    private Pay pay(Order o) {
        if (o.pay == null) {
            o.pay = new Pay();
            o.pay.payId = nextId();
            o.pay.createTime = o.completeTimeFormat != null ? o.completeTimeFormat : time(System.currentTimeMillis());
        }
        return bill(o, o.pay);
    }

    private static Pay bill(Order o, Pay p) {
        p.orderId = o.orderId;
        p.orderNo = String.valueOf(o.billId);
        p.userId = o.userId;
        p.toUserId = o.acceptId;
        p.description = "行程费";
        p.total = o.total + o.tips + o.serviceTips;
        p.payment = Math.max(0, Math.round((p.total - p.nominalValue) * 10) / 10.0);
        return p;
    }

    /** couponId 0 or less takes the coupon off the bill. */
    private void coupon(User u, Order o, int couponId) {
        Coupon coupon = null;
        for (Coupon c : u.coupons) {
            if (c.seqId == couponId) {
                coupon = c;
            }
        }
        check(couponId <= 0 || coupon != null && coupon.state == 0 && coupon.limit > System.currentTimeMillis(), "优惠券不可用");
        Pay p = pay(o);
        p.couponId = coupon == null ? 0 : couponId;
        p.nominalValue = coupon == null ? 0 : coupon.nominalValue;
        bill(o, p);
    }

    /** Starts a payment (payType 1 Alipay, 2 WeChat) of an arrived order; a coupon covering it all completes it. */
    private Map<String, Object> pay(Req r, int payType) {
        User u = me(r);
        Order o = order(u, r.num("orderId"), false);
        if (o.stateNew != 4) {
            check(o.stateNew == 6, "行程尚未结束，暂不能支付");
            if (r.params.containsKey("couponId")) {
                coupon(u, o, r.num("couponId"));
            }
            Pay p = pay(o);
            p.payType = payType;
            if (p.payment == 0) {
                move(o, 4, System.currentTimeMillis(), 0);
            }
        }
        return ok("isPay", o.stateNew == 4 ? 1 : 0, "payId", o.pay.payId, "pay", o.pay);
    }

    private User userById(int userId) {
        for (User u : users.values()) {
            if (u.userId == userId) {
                return u;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    private void on(String name, Api api) {
        routes.put(ROOT + "app/" + name, api);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        byte[] out;
        String type = "application/json;charset=UTF-8";
        int code = 200;
        Api api = routes.get(path);
        if (path.startsWith(ROOT + "upload/")) {
            String key = path.substring(ROOT.length());
            out = files.containsKey(key) ? files.get(key) : png(key.hashCode());
            type = files.containsKey(key) && !key.endsWith(".png") ? "image/jpeg" : "image/png";
        } else if (api == null) {
            code = 404;
            out = GSON.toJson(fail("接口不存在")).getBytes(StandardCharsets.UTF_8);
        } else {
            Object reply;
            try {
                Req req = new Req(ex, body);
                requests.computeIfAbsent(path.substring(path.lastIndexOf('/') + 1), k -> new ArrayList<>()).add(req.params);
                reply = api.call(req);
            } catch (Fail f) {
                reply = fail(f.getMessage());
            } catch (RuntimeException e) {
                reply = fail("参数有误");
            }
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 64 px image: a light disc on a colour taken from seed. */
    private static byte[] png(int seed) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | seed & 0x7f7f7f;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, (x - 32) * (x - 32) + (y - 26) * (y - 26) < 200 ? 0xf0f0f0 : colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = map("state", 1, "info", "操作成功");
        m.putAll(map(keyValues));
        return m;
    }

    private static Map<String, Object> fail(String info) {
        Map<String, Object> m = ok("info", info);
        m.put("state", 0);
        return m;
    }

    private static void check(boolean ok, String info) {
        if (!ok) {
            throw new Fail(info);
        }
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.num("size", 10));
        int from = Math.max(0, r.num("index", 1) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The items whose key equals value; all of them when value is empty. */
    private static List<JsonElement> filter(Iterable<JsonElement> items, String key, String value) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : items) {
            if (value.isEmpty() || e.getAsJsonObject().get(key).getAsString().equals(value)) {
                list.add(e);
            }
        }
        return list;
    }

    private int nextId() {
        return ++lastId;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at));
    }

    /** Distance on the earth's surface (equirectangular, close enough within a city). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        return s == null ? 0 : Double.parseDouble(s);
    }

    // ---------------------------------------------------------------- request and state types

    private interface Api {
        Object call(Req r);
    }

    private static final class Fail extends RuntimeException {
        Fail(String info) {
            super(info, null, false, false);
        }
    }

    /** One request: query and form (or multipart) parameters, uploaded files, the session. */
    private final class Req {
        final HttpExchange ex;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Session session;

        Req(HttpExchange ex, byte[] body) throws IOException {
            this.ex = ex;
            form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
            session = m.find() ? sessions.get(m.group(1)) : null;
        }

        private void form(String s) throws IOException {
            if (s != null && !s.isEmpty()) {
                for (String pair : s.split("&")) {
                    int eq = pair.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void multipart(byte[] body, String boundary) {
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
                if (h < 0 || !name.find() || name.start() > h) {
                    continue;
                }
                byte[] data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                        .getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=\"")) {
                    files.put(name.group(1), data);
                } else {
                    params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int num(String key) {
            return Integer.parseInt(str(key).trim());
        }

        int num(String key, int absent) {
            return params.containsKey(key) ? num(key) : absent;
        }

        double dbl(String key) {
            return Double.parseDouble(str(key).trim());
        }
    }

    private static final class Session {
        String mobile;
        String code;
        User user;
    }

    /** Field names are the JSON keys of Register.UserEntity; transient ones stay on the server. */
    private static final class User {
        int userId;
        String nickname;
        String mobile;
        String username;
        String password;
        String faceUrl = "";
        String recommendCode;
        String loginTime;
        String createTime;
        int gender = 1;
        int star = 5;
        int type = 2;
        int channel;
        transient int mark;
        transient final int[] counter = new int[3];
        transient final List<Mark> marks = new ArrayList<>();
        transient final List<Coupon> coupons = new ArrayList<>();
        transient final List<Notice> notices = new ArrayList<>();
        transient final List<Msg> dialog = new ArrayList<>();
        transient final List<Place> places = new ArrayList<>();
    }

    /** CheckOrder.OrderEntity (and TravelRecord.ListEntity) keys. */
    private static final class Order {
        int billId;
        int orderId;
        int userId;
        int acceptId;
        int type = 1;
        int number;
        int isComplete;
        int isComment;
        int clothing;
        int state = 1;
        int stateNew = 1;
        int stateCancel;
        int tips;
        int serviceTips;
        int arrival;
        /** 1 online, 2 cash. */
        int paytype = 1;
        int luckyble;
        double star;
        double total;
        double factTotal;
        double factDistance;
        double fromLat;
        double fromLng;
        double toLat;
        double toLng;
        String fromPlace;
        String fromComment;
        String toPlace;
        String toComment;
        String mobile;
        String nickname;
        String faceUrl;
        String license;
        String plateNumber = "";
        String customNumber = "";
        String createTime;
        String createTimeFormat;
        String acceptTime;
        String acceptTimeFormat;
        String startTime;
        String completeTimeFormat;
        String onPlace;
        String factPlace;
        transient double distance;
        transient Pay pay;
        transient JsonObject comment;
    }

    /** CheckOrder.PayRecordEntity keys. */
    private static final class Pay {
        int orderId;
        int payId;
        int payType;
        int state;
        int couponId;
        int toUserId;
        int userId;
        int walletPay;
        int nominalValue;
        double total;
        double payment;
        String orderNo;
        String description;
        String createTime;
    }

    /** DiscountEntity.ListEntity keys; state 1 is used, isLimit is expired. */
    private static final class Coupon {
        int seqId;
        int userId;
        int nominalValue;
        int state;
        boolean isLimit;
        String createTime;
        String createTimeFormat;
        String limitTime;
        String limitTimeFormat;
        transient long limit;
    }

    private static final class Mark {
        final int mark;
        final String createTime;

        Mark(int mark, String createTime) {
            this.mark = mark;
            this.createTime = createTime;
        }
    }

    private static final class Notice {
        String createTimeFormat;
        String createTime;
        String content;
    }

    /** ServiceMessage.ListBean: type 1 from the user, 2 from the service. */
    private static final class Msg {
        final int type;
        final String content;
        final String createTime;

        Msg(int type, String content, String createTime) {
            this.type = type;
            this.content = content;
            this.createTime = createTime;
        }
    }

    private static final class Place {
        String createTime;
        int number;
        String placeName;
        String placeComment;
        String city;
        double latitude;
        double longitude;
    }
}
