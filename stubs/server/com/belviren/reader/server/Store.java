package com.belviren.reader.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The back end's state, seeded from seed.json and changed by the calls. Each call method answers
 * with the reply as maps and lists (Gson writes them); field names are the app's bean fields.
 */
class Store {

    static class Sort { int sid, grade, parent; String name; }

    static class Chapter { String title, body; float price; }

    static class Book {
        String bid, name, auth, summaries;
        int sid;
        boolean isend;
        long downloadcounts;
        float score;
        List<Chapter> chapters;
    }

    static class Push { int category, itemtype; String title; List<String> books; }

    static class Ad { int position, state; String name, imgurl, url; }

    static class Font { String fontname, file; }

    static class User {
        String uid, mobile, password, nickname, geqian, headimgurl, city, country, province, openid;
        float money;
    }

    static class Order { String uid, bid, cids, prices, updtime; }

    static class Pay { String uid, money, subject, createtime; }

    static class Seed {
        List<Sort> sorts;
        List<Book> books;
        List<Push> pushes;
        List<Ad> ads;
        List<Font> fonts;
        List<String> colors;
        List<User> users;
        List<Order> orders;
        List<Pay> pays;
    }

    static final String DEFAULT_AVATAR = "/resources/header/default.png";

    /** Recharge tiers: money paid -> 看点 credited. */
    private static final Map<String, Integer> POINTS = new HashMap<>();

    static {
        POINTS.put("9.9", 1000);
        POINTS.put("19.9", 2000);
        POINTS.put("29.9", 4000);
        POINTS.put("49.9", 6000);
        POINTS.put("99.9", 12000);
    }

    private final Seed s;
    private final Map<String, String> codes = new HashMap<>();     // phone -> last code sent
    private final Set<String> verified = new HashSet<>();           // phones whose code was checked
    private final Map<String, String[]> trades = new HashMap<>();   // trade number -> uid, money, subject
    final Map<String, byte[]> avatars = new ConcurrentHashMap<>();  // uploaded files by path
    private final Random random = new Random();
    private int tradeCount;

    Store(Reader seed) {
        s = new Gson().fromJson(seed, Seed.class);
        for (User u : s.users) blanks(u);
    }

    // ---- replies ----

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** The envelope: list and pageInfo are never null. */
    static Map<String, Object> reply(int result, String message) {
        return map("result", result, "message", message, "list", new ArrayList<>(), "pageInfo", page(new ArrayList<>(), 1, 1));
    }

    private static Map<String, Object> with(Map<String, Object> reply, String key, Object value) {
        reply.put(key, value);
        return reply;
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * Math.max(1, size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    static Map<String, Object> page(List<?> all, int page, int size) {
        int last = Math.max(1, (all.size() + Math.max(1, size) - 1) / Math.max(1, size));
        return map("pageNum", Math.max(1, page), "lastPage", last, "list", slice(all, page, size));
    }

    private Map<String, Object> userView(User u) {
        return map("uid", u.uid, "headimgurl", u.headimgurl, "nickname", u.nickname, "geqian", u.geqian, "city", u.city,
                "country", u.country, "province", u.province, "mobile", u.mobile, "money", u.money);
    }

    private static String cover(Book b) {
        return "/resources/book/cover/" + b.bid + ".jpg";
    }

    private Map<String, Object> bookView(Book b) {
        return map("bid", b.bid, "name", b.name, "auth", b.auth, "imgurl", cover(b), "summaries", b.summaries,
                "lastchaptertitle", b.chapters.get(b.chapters.size() - 1).title, "isend", b.isend,
                "chaptercount", b.chapters.size(), "downloadcounts", b.downloadcounts, "score", b.score);
    }

    private static Map<String, Object> orderView(Order o) {
        return map("bid", o.bid, "cids", o.cids, "prices", o.prices, "updtime", o.updtime);
    }

    // ---- look-ups ----

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void blanks(User u) {
        if (u.mobile == null) u.mobile = "";
        if (u.password == null) u.password = "";
        if (u.nickname == null) u.nickname = "";
        if (u.geqian == null) u.geqian = "";
        if (u.headimgurl == null) u.headimgurl = DEFAULT_AVATAR;
        if (u.city == null) u.city = "";
        if (u.country == null) u.country = "";
        if (u.province == null) u.province = "";
    }

    private User userByMobile(String mobile) {
        for (User u : s.users) if (!blank(mobile) && mobile.equals(u.mobile)) return u;
        return null;
    }

    private User userById(String uid) {
        for (User u : s.users) if (u.uid.equals(uid)) return u;
        return null;
    }

    private Book book(String bid) {
        for (Book b : s.books) if (b.bid.equals(bid)) return b;
        return null;
    }

    private Sort sort(int sid) {
        for (Sort c : s.sorts) if (c.sid == sid) return c;
        return null;
    }

    private Set<Integer> subtree(int sid) {
        Set<Integer> ids = new HashSet<>();
        ids.add(sid);
        for (Sort c : s.sorts) if (c.parent == sid && c.sid != sid) ids.addAll(subtree(c.sid));
        return ids;
    }

    private static boolean isCharged(Book b) {
        for (Chapter c : b.chapters) if (c.price > 0) return true;
        return false;
    }

    private String newUid() {
        return "u" + (1001 + s.users.size());
    }

    // ---- users (form calls) ----

    synchronized Object login(String mobile, String password) {
        User u = userByMobile(mobile);
        if (u == null) return reply(-1, "用户不存在");
        if (!u.password.equals(password)) return reply(0, "密码错误");
        List<Object> orders = new ArrayList<>();
        for (Order o : s.orders) if (o.uid.equals(u.uid)) orders.add(orderView(o));
        return with(with(reply(1, "登录成功"), "user", userView(u)), "list", orders);
    }

    synchronized Object qqLogin(Map<String, String> p) {
        String openid = p.get("openid");
        if (blank(openid)) return reply(-1, "缺少openid");
        User user = null;
        for (User u : s.users) if (openid.equals(u.openid)) user = u;
        if (user == null) {
            user = new User();
            user.uid = newUid();
            user.openid = openid;
            user.nickname = p.get("nickname");
            user.headimgurl = p.get("headimgurl");
            user.city = p.get("city");
            user.province = p.get("province");
            blanks(user);
            s.users.add(user);
        }
        return with(reply(0, "登录成功"), "user", userView(user));
    }

    synchronized Object checkPhone(String mobile) {
        User u = userByMobile(mobile);
        if (u == null) return reply(0, "手机号可用");
        return with(reply(-1, "手机号已注册"), "user", map("uid", u.uid));
    }

    synchronized Object sendCode(String mobile) {
        if (blank(mobile)) return reply(-1, "手机号为空");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[sms] verification code for " + mobile + ": " + code);
        return reply(0, "验证码已发送");
    }

    synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    synchronized Object checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) return reply(-1, "验证码错误");
        codes.remove(mobile);
        verified.add(mobile);
        return reply(0, "验证成功");
    }

    /** Only for a number whose code was checked. */
    synchronized Object register(String mobile, String password) {
        if (blank(mobile) || blank(password)) return reply(-1, "手机号或密码为空");
        if (userByMobile(mobile) != null) return reply(-1, "该手机号已注册");
        if (!verified.remove(mobile)) return reply(-1, "请先验证手机号");
        User u = new User();
        u.uid = newUid();
        u.mobile = mobile;
        u.password = password;
        u.nickname = "书友" + mobile.substring(Math.max(0, mobile.length() - 4));
        blanks(u);
        s.users.add(u);
        return with(reply(0, "注册成功"), "user", userView(u));
    }

    /** Only after the user's number had its code checked. */
    synchronized Object updatePassword(String uid, String password) {
        User u = userById(uid);
        if (u == null || blank(password) || !verified.remove(u.mobile)) return reply(-1, "修改密码失败");
        u.password = password;
        return reply(0, "修改密码成功");
    }

    synchronized Object editUser(Map<String, String> p) {
        User u = userById(p.get("uid"));
        if (u == null) return reply(-1, "用户不存在");
        boolean changed = false;
        if (p.get("nickname") != null) {
            u.nickname = p.get("nickname");
            changed = true;
        }
        if (p.get("geqian") != null) {
            u.geqian = p.get("geqian");
            changed = true;
        }
        if (p.get("city") != null || p.get("country") != null || p.get("province") != null) {
            u.city = p.get("city");
            u.country = p.get("country");
            u.province = p.get("province");
            blanks(u);
            changed = true;
        }
        if (!changed) return reply(-1, "没有要修改的内容");
        return with(reply(0, "修改成功"), "user", userView(u));
    }

    synchronized Object uploadHeader(String uid, String fileName, byte[] data) {
        User u = userById(uid);
        if (u == null || data == null || data.length == 0) return reply(-1, "上传失败");
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        String path = "/resources/header/" + uid + "-" + System.currentTimeMillis() + ext;
        avatars.put(path, data);
        u.headimgurl = path;
        return with(reply(1, "上传成功"), "user", userView(u));
    }

    // ---- store ----

    /** A url starting with "/" is a page of this server, made absolute with origin. */
    synchronized Object ads(int position, Integer state, String origin) {
        List<Object> list = new ArrayList<>();
        for (Ad a : s.ads) {
            if (a.position == position && (state == null || a.state == state)) {
                list.add(map("imgurl", a.imgurl, "name", a.name, "url", a.url.startsWith("/") ? origin + a.url : a.url));
            }
        }
        return with(reply(0, ""), "list", list);
    }

    synchronized Object pushes(int category, int page, int size) {
        List<Object> all = new ArrayList<>();
        for (Push push : s.pushes) {
            if (push.category != category) continue;
            List<Object> books = new ArrayList<>();
            for (String bid : push.books) books.add(bookView(book(bid)));
            all.add(map("title", push.title, "itemtype", push.itemtype, "bookList", books));
        }
        return with(reply(0, ""), "list", slice(all, page, size));
    }

    synchronized Object sortsByGrade(int grade) {
        List<Object> list = new ArrayList<>();
        for (Sort c : s.sorts) if (c.grade == grade) list.add(map("sid", c.sid, "name", c.name));
        return with(reply(0, ""), "list", list);
    }

    /** Child categories as tiles with a picture. */
    synchronized Object tiles(int parent) {
        List<Object> list = new ArrayList<>();
        for (Sort c : s.sorts) {
            if (c.parent == parent && c.grade > 0) list.add(map("sid", c.sid, "sname", c.name, "imgurl", "/resources/sort/" + c.sid + ".png"));
        }
        return with(reply(0, ""), "list", list);
    }

    synchronized Object children(int parent) {
        List<Object> list = new ArrayList<>();
        for (Sort c : s.sorts) if (c.parent == parent && c.grade > 0) list.add(map("sid", c.sid, "name", c.name));
        return with(reply(0, ""), "list", list);
    }

    /** Books of category id or below it; charged null = all, false = free books, true = priced books; sorted descending by score or downloads. */
    synchronized Object bookList(int id, Boolean charged, String sortKey, int page, int size) {
        Set<Integer> ids = subtree(id);
        List<Book> hits = new ArrayList<>();
        for (Book b : s.books) if (ids.contains(b.sid) && (charged == null || charged == isCharged(b))) hits.add(b);
        Comparator<Book> order = "score".equals(sortKey)
                ? Comparator.comparingDouble((Book b) -> b.score) : Comparator.comparingLong((Book b) -> b.downloadcounts);
        hits.sort(order.reversed());
        List<Object> rows = new ArrayList<>();
        for (Book b : hits) {
            rows.add(map("sid", b.sid, "sname", sort(b.sid).name, "imgurl", cover(b), "bid", b.bid, "name", b.name,
                    "auth", b.auth, "summaries", b.summaries));
        }
        return with(reply(0, ""), "pageInfo", page(rows, page, size));
    }

    synchronized Object like(String keyword) {
        String k = keyword == null ? "" : keyword.trim();
        List<Object> list = new ArrayList<>();
        for (Book b : s.books) {
            if (b.name.contains(k) || b.auth.contains(k)) list.add(map("bid", b.bid, "name", b.name, "auth", b.auth, "imgurl", cover(b)));
        }
        return with(reply(0, ""), "list", list);
    }

    synchronized Object detail(String bid) {
        Book b = book(bid);
        if (b == null) return reply(-1, "书籍不存在");
        return with(reply(0, ""), "book", bookView(b));
    }

    /** The table of contents (BookMixAToc, not in the envelope). */
    synchronized Object toc(String bid) {
        Book b = book(bid);
        List<Object> chapters = new ArrayList<>();
        if (b != null) {
            for (int i = 0; i < b.chapters.size(); i++) {
                chapters.add(map("num", i + 1, "title", b.chapters.get(i).title, "price", b.chapters.get(i).price));
            }
        }
        return map("ok", b != null, "mixToc", map("chapters", chapters));
    }

    /** One chapter's text (ChapterRead); chapter is left out when there is no such chapter. */
    synchronized Object chapter(String bid, int num) {
        Book b = book(bid);
        if (b == null || num < 1 || num > b.chapters.size()) return map("chapter", null);
        Chapter c = b.chapters.get(num - 1);
        return map("chapter", map("num", num, "title", c.title, "body", c.body));
    }

    // ---- money ----

    /** Buys chapters cids ("3|4|"): price is taken off the balance, and must cover the chapters. */
    synchronized Object buy(String uid, String bid, String cids, float price) {
        User u = userById(uid);
        Book b = book(bid);
        if (u == null || b == null || blank(cids)) return reply(-1, "参数错误");
        List<Integer> nums = new ArrayList<>();
        float due = 0;
        for (String part : cids.split("\\|")) {
            if (part.isEmpty()) continue;
            int num = Integer.parseInt(part.trim());
            if (num < 1 || num > b.chapters.size()) return reply(-1, "章节不存在");
            nums.add(num);
            due += b.chapters.get(num - 1).price;
        }
        if (nums.isEmpty() || price < due) return reply(-1, "价格错误");
        if (u.money < price) return reply(-1, "余额不足，请先充值");
        Order order = null;
        for (Order o : s.orders) if (o.uid.equals(uid) && o.bid.equals(bid)) order = o;
        if (order == null) {
            order = new Order();
            order.uid = uid;
            order.bid = bid;
            order.cids = "";
            order.prices = "";
            s.orders.add(order);
        }
        for (int num : nums) {
            if (("|" + order.cids).contains("|" + num + "|")) continue;
            order.cids += num + "|";
            order.prices += b.chapters.get(num - 1).price + "|";
        }
        order.updtime = now();
        u.money -= price;
        return with(reply(0, "购买成功"), "orders", orderView(order));
    }

    /** The user's recharges, newest first. */
    synchronized Object payList(String uid, int page, int size) {
        List<Object> rows = new ArrayList<>();
        for (Pay p : s.pays) if (p.uid.equals(uid)) rows.add(0, map("money", p.money, "subject", p.subject, "createtime", p.createtime));
        return with(reply(0, ""), "pageInfo", page(rows, page, size));
    }

    /** Opens a pending trade; message is its number, orderString the order text for the payment app. */
    synchronized Object alipay(String money, String subject, String uid) {
        if (userById(uid) == null) return reply(-1, "用户不存在");
        if (!POINTS.containsKey(money)) return reply(-1, "金额无效");
        String no = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++tradeCount);
        trades.put(no, new String[]{uid, money, subject == null ? "" : subject});
        String order = "out_trade_no=" + no + "&total_amount=" + money
                + "&subject=" + URLEncoder.encode(subject == null ? "" : subject, StandardCharsets.UTF_8);
        return with(reply(0, no), "orderString", order);
    }

    /** Credits a pending trade of this user once and records the payment. */
    synchronized Object paySuccess(String tradeNumber, String uid) {
        String[] trade = trades.get(tradeNumber);
        if (trade == null || !trade[0].equals(uid)) return reply(-1, "订单不存在");
        trades.remove(tradeNumber);
        User u = userById(uid);
        u.money += POINTS.get(trade[1]);
        Pay p = new Pay();
        p.uid = uid;
        p.money = trade[1];
        p.subject = trade[2];
        p.createtime = now();
        s.pays.add(p);
        return with(reply(0, "充值成功"), "user", userView(u));
    }

    // ---- fonts, colours, files ----

    synchronized Object fonts() {
        List<Object> list = new ArrayList<>();
        for (Font f : s.fonts) {
            File file = new File(f.file);
            list.add(map("fonturl", "/resources/font/" + file.getName(), "size", (int) (file.length() / 1024),
                    "fontname", f.fontname, "imgurl", "/resources/fontimg/" + file.getName() + ".png"));
        }
        return with(reply(0, ""), "list", list);
    }

    synchronized Object colors() {
        List<Object> list = new ArrayList<>();
        for (String c : s.colors) list.add(map("color", (int) Long.parseLong(c.substring(1), 16)));
        return with(reply(0, ""), "list", list);
    }

    /** The font file served as /resources/font/name, or null. */
    synchronized File fontFile(String name) {
        for (Font f : s.fonts) if (new File(f.file).getName().equals(name)) return new File(f.file);
        return null;
    }

    /** The page an ad links to, or null. */
    synchronized String adPage(String path) {
        for (Ad a : s.ads) {
            if (a.url.equals(path)) return "<html><head><meta charset=\"utf-8\"><title>" + a.name + "</title></head><body><h2>" + a.name + "</h2></body></html>";
        }
        return null;
    }

    /** Whether path is a picture the data names (a placeholder is drawn for it). */
    synchronized boolean isImage(String path) {
        if (path.equals(DEFAULT_AVATAR)) return true;
        for (Book b : s.books) if (cover(b).equals(path)) return true;
        for (Ad a : s.ads) if (a.imgurl.equals(path)) return true;
        for (Sort c : s.sorts) if (path.equals("/resources/sort/" + c.sid + ".png")) return true;
        for (Font f : s.fonts) if (path.equals("/resources/fontimg/" + new File(f.file).getName() + ".png")) return true;
        return false;
    }
}
