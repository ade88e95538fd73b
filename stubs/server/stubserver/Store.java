// Stands in for the app's backend, which can't be had: the in-memory state (from seed.json) and the work of each endpoint.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Store {
    private static final int PREGNANCY_DAYS = 280;
    private final JsonObject seed;
    private JsonObject db;
    private int nextSound;

    Store(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    /** Back to the seed; relative seed dates (…InDays, agoMinutes) are fixed against today and now. */
    public synchronized void reset() {
        db = seed.deepCopy();
        nextSound = 1;
        LocalDate today = LocalDate.now();
        long now = System.currentTimeMillis();
        for (JsonObject m : table("members")) {
            if (m.has("dueInDays")) m.addProperty("dueDate", today.plusDays(m.remove("dueInDays").getAsInt()).toString());
        }
        for (JsonObject o : table("orders")) {
            LocalDate start = today.plusDays(o.remove("startInDays").getAsInt());
            o.addProperty("START_TIME", start.toString());
            o.addProperty("END_TIME", start.plusDays(o.remove("days").getAsInt()).toString());
            for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("orderDefaults").entrySet()) {
                if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        for (String t : new String[]{"counting", "contraction"}) {
            for (JsonObject r : table(t)) {
                long start = now - r.remove("agoMinutes").getAsLong() * 60000;
                r.addProperty("startTime", start);
                r.addProperty("endTime", start + r.remove("lengthSeconds").getAsLong() * 1000);
                if (t.equals("contraction")) r.addProperty("sustainTime", r.get("endTime").getAsLong() - start);
            }
        }
        for (String t : new String[]{"counting", "contraction", "follows", "sounds", "uploads", "calls"}) {
            if (!db.has(t)) db.add(t, new JsonArray());
        }
    }

    /** The rows of one table (members, orders, packages, products, hospitals, banners, doctors, withdrawals, counting, contraction, follows, sounds, uploads, calls); live objects. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) rows.add(e.getAsJsonObject());
        return rows;
    }

    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonObject r : table(table)) {
            if (value != null && value.equals(str(r, key))) return r;
        }
        return null;
    }

    /** Adds a row to a table (tests grow the data past one page). */
    public synchronized void add(String table, JsonObject row) {
        db.getAsJsonArray(table).add(row);
    }

    public JsonObject member(String memberId) {
        return find("members", "memberId", memberId);
    }

    public JsonObject order(String orderNo) {
        return find("orders", "ORDER_NUMBER", orderNo);
    }

    public synchronized boolean follows(String memberId, String docId) {
        for (JsonObject f : table("follows")) {
            if (str(f, "memberId").equals(memberId) && str(f, "docId").equals(docId)) return true;
        }
        return false;
    }

    /** One endpoint call; null when the name is not an endpoint. */
    synchronized JsonObject handle(String name, Map<String, String> p, Map<String, byte[]> files) {
        LocalDate today = LocalDate.now();
        String memberId = p.get("memberId");
        JsonObject m = member(memberId);
        JsonObject r = ok();
        switch (name) {
            case "api_user_login": {
                JsonObject u = find("members", "account", p.get("account"));
                if (u == null || !str(u, "password").equals(p.get("password"))) return fail("账号或密码错误");
                for (String k : new String[]{"memberId", "account", "name"}) r.addProperty(k, str(u, k));
                return r;
            }
            case "api_check_update": {
                JsonObject v = db.getAsJsonObject("latestVersion");
                r.addProperty("versionCode", v.get("versionCode").getAsInt());
                r.addProperty("downloadUrl", str(v, "downloadUrl"));
                return r;
            }
            case "api_save_pregnant_info": {
                if (m == null) return fail("用户不存在");
                String n = p.get("name"), ph = p.get("phone"), due = p.get("dueDate");
                if (empty(n) || empty(ph) || empty(due)) return fail("请填写完整的孕期信息");
                try {
                    LocalDate.parse(due);
                } catch (DateTimeParseException e) {
                    return fail("预产期格式错误");
                }
                m.addProperty("name", n);
                m.addProperty("phone", ph);
                m.addProperty("dueDate", due);
                return r;
            }
            case "api_getorderlist_url": {
                if (m == null) return fail("用户不存在");
                List<JsonObject> orders = ordersOf(memberId);
                List<JsonObject> valid = new ArrayList<>();
                for (JsonObject o : orders) if (!expired(o, today)) valid.add(o);
                if (!valid.isEmpty()) orders = valid;
                orders.sort(Comparator.comparing(o -> str(o, "END_TIME")));
                JsonArray list = new JsonArray();
                for (JsonObject o : orders) {
                    JsonArray serials = o.getAsJsonArray("serials");
                    for (int i = 0; i < Math.max(1, serials.size()); i++) {
                        JsonObject row = orderRow(o, today);
                        row.addProperty("Equip_id", serials.size() == 0 ? "" : serials.get(i).getAsString());
                        list.add(row);
                    }
                }
                JsonObject cur = orders.isEmpty() ? null : orders.get(orders.size() - 1);
                long left = cur == null ? -1 : daysLeft(cur, today);
                r.addProperty("orderstatus", cur == null ? 2 : left < 0 ? 0 : 1);
                r.addProperty("isForceCheck", m.has("isForceCheck") ? m.get("isForceCheck").getAsInt() : 1);
                r.addProperty("isupdate", profileComplete(m) ? "00" : "11");
                r.addProperty("orderday", left >= 0 && left <= 7 ? left + "天" : "-1");
                r.addProperty("factoryNoType", cur == null ? "" : str(cur, "factoryNo"));
                r.addProperty("gravidamap", gravida(m, today).toString());
                r.add("list", page(list, num(p, "startRow"), num(p, "pageSize")));
                return r;
            }
            case "API_GET_VALID_ORDER_LIST": {
                if (m == null) return fail("用户不存在");
                JsonArray list = new JsonArray();
                for (JsonObject o : ordersOf(memberId)) {
                    if (expired(o, today)) continue;
                    JsonObject d = new JsonObject();
                    JsonArray serials = o.getAsJsonArray("serials");
                    String serial = serials.size() == 0 ? "" : serials.get(0).getAsString();
                    JsonObject pkg = find("packages", "PACKAGE_ID", str(o, "PACKAGE_ID"));
                    d.addProperty("ORDER_NUMBER", str(o, "ORDER_NUMBER"));
                    d.addProperty("isForceCheck", m.has("isForceCheck") ? m.get("isForceCheck").getAsInt() : 1);
                    d.addProperty("Equip_id", serial);
                    d.addProperty("bind_id", serials.size());
                    d.addProperty("sreiaNo", serial);
                    d.addProperty("equip_type", "01");
                    d.addProperty("status", o.get("STATUS").getAsInt());
                    d.addProperty("hosp_id", Integer.parseInt(str(pkg, "hospId")));
                    d.addProperty("factoryNO", str(o, "factoryNo"));
                    d.addProperty("PACKAGE_NAME", str(pkg, "PACKAGE_NAME"));
                    d.addProperty("isChecked", false);
                    list.add(d);
                }
                r.add("list", list);
                return r;
            }
            case "API_BIND_PORBE_BY_USER": {
                String serial = p.get("sreiaNo");
                JsonObject o = order(p.get("orderNo"));
                if (m == null || o == null || !str(o, "memberId").equals(memberId)) return fail("订单不存在");
                if (empty(serial)) return fail("设备号为空");
                String factory = serial.toUpperCase().contains("EFM") ? "01" : "00";
                if (!factory.equals(str(o, "factoryNo"))) return fail("设备类型与订单不符");
                for (JsonObject other : table("orders")) {
                    for (JsonElement s : other.getAsJsonArray("serials")) {
                        if (s.getAsString().equals(serial)) {
                            return other == o ? r : fail("该设备已绑定其他订单");
                        }
                    }
                }
                o.getAsJsonArray("serials").add(serial);
                return r;
            }
            case "API_CALL_CUSTOMER_SERVICE": {
                if (empty(p.get("caller"))) return fail("请先登录");
                JsonObject c = new JsonObject();
                c.addProperty("caller", p.get("caller"));
                c.addProperty("time", System.currentTimeMillis());
                db.getAsJsonArray("calls").add(c);
                return r;
            }
            case "API_GET_ORDER_VALID_TIME": {
                if (m == null) return fail("用户不存在");
                JsonObject cur = null;
                for (JsonObject o : ordersOf(memberId)) {
                    if (!expired(o, today) && (cur == null || str(o, "END_TIME").compareTo(str(cur, "END_TIME")) > 0)) cur = o;
                }
                r.addProperty("orderstatus", cur != null && daysLeft(cur, today) <= 7 ? 1 : 0);
                r.addProperty("endday", cur == null ? "" : str(cur, "END_TIME"));
                return r;
            }
            case "API_GET_ALL_UNREAD_MSG": {
                if (m == null) return fail("用户不存在");
                if (m.has("unread")) for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("unread").entrySet()) r.add(e.getKey(), e.getValue());
                return r;
            }
            case "API_GET_TODAY_PREGNANT_INFO": {
                if (m == null) return fail("用户不存在");
                JsonObject g = gravida(m, today);
                JsonArray list = new JsonArray();
                r.addProperty("woman", empty(str(m, "dueDate")) ? 0 : g.get("lastday").getAsInt() < 0 ? 2 : 1);
                r.addProperty("isShow", m.has("isShow") ? m.get("isShow").getAsInt() : 1);
                if (!empty(str(m, "dueDate"))) {
                    JsonObject item = new JsonObject();
                    for (String k : new String[]{"gravidaweek", "gravidaday", "firstday", "lastday"}) item.add(k, g.get(k));
                    JsonObject baby = null;
                    for (JsonObject b : table("babyWeeks")) {
                        if (baby == null || b.get("week").getAsInt() <= g.get("gravidaweek").getAsInt()) baby = b;
                    }
                    for (String k : new String[]{"babyinfo", "height", "weight"}) item.addProperty(k, str(baby, k));
                    list.add(item);
                }
                r.add("list", list);
                return r;
            }
            case "api_getinfoappindex_url": {
                JsonArray list = new JsonArray();
                for (JsonObject b : table("banners")) {
                    if (p.containsKey("pictype") && !p.get("pictype").equals(str(b, "pictype"))) continue;
                    JsonObject row = b.deepCopy();
                    if (b.get("linkType").getAsInt() == 3) {
                        JsonObject prod = find("products", "factoryNO", str(b, "factoryNO"));
                        JsonObject dic = new JsonObject();
                        for (String k : new String[]{"factoryNO", "picturePath", "detailPath", "name"}) dic.addProperty(k, str(prod, k));
                        dic.addProperty("repertory", prod.get("repertory").getAsInt());
                        row.add("productDic", dic);
                    }
                    list.add(row);
                }
                r.add("list", list);
                for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("home").entrySet()) r.add(e.getKey(), e.getValue());
                return r;
            }
            case "api_login_user_get": {
                if (m == null) return fail("用户不存在");
                JsonObject u = new JsonObject();
                u.addProperty("GRVAIDA_AGE", str(m, "age"));
                u.addProperty("GRVAIDA_NAME", str(m, "name"));
                u.addProperty("GRVAIDA_PHONE", str(m, "phone"));
                u.addProperty("GESTATION_DATE", str(m, "dueDate"));
                JsonArray list = new JsonArray();
                list.add(u);
                r.add("list", list);
                return r;
            }
            case "API_GET_PRODEUCT_PACKAGE_LIST": {
                JsonObject prod = find("products", "factoryNO", p.get("factoryNO"));
                if (prod == null) return fail("产品不存在");
                String hosp = empty(p.get("hospId")) ? str(prod, "defaultHospId") : p.get("hospId");
                Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
                for (JsonObject k : table("packages")) {
                    if (str(k, "factoryNO").equals(str(prod, "factoryNO")) && str(k, "hospId").equals(hosp)) {
                        groups.computeIfAbsent(str(k, "title"), t -> new JsonArray()).add(k.deepCopy());
                    }
                }
                if (groups.isEmpty()) return fail("该医院暂无此产品的套餐");
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                    JsonObject g = new JsonObject();
                    g.addProperty("title", e.getKey());
                    g.add("list", e.getValue());
                    list.add(g);
                }
                r.add("list", list);
                r.addProperty("introduceStr", str(prod, "introduceStr"));
                r.addProperty("hospName", str(find("hospitals", "hospId", hosp), "hospName"));
                return r;
            }
            case "API_GET_PACKGE_BY_ID": {
                JsonObject k = find("packages", "PACKAGE_ID", p.get("packageId"));
                if (k == null) return fail("套餐不存在");
                r.add("data", k.deepCopy());
                r.addProperty("introduceStr", str(find("products", "factoryNO", str(k, "factoryNO")), "introduceStr"));
                return r;
            }
            case "api_counting_ok":
            case "api_contraction_ok": {
                if (m == null) return fail("用户不存在");
                JsonObject row = new JsonObject();
                row.addProperty("memberId", memberId);
                boolean counting = name.equals("api_counting_ok");
                for (String k : counting ? new String[]{"startTime", "endTime", "clickCount", "effectiveCount"}
                        : new String[]{"startTime", "endTime", "sustainTime", "intervalTime"}) {
                    row.addProperty(k, Long.parseLong(p.get(k)));
                }
                db.getAsJsonArray(counting ? "counting" : "contraction").add(row);
                return r;
            }
            case "api_counting_get": {
                List<JsonObject> rows = inMonth("counting", memberId, num(p, "createtime"));
                rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("startTime").getAsLong()).reversed());
                JsonArray list = new JsonArray();
                for (JsonObject o : rows) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("clickCount", str(o, "clickCount"));
                    row.addProperty("effectiveCount", str(o, "effectiveCount"));
                    list.add(row);
                }
                r.add("list", page(list, num(p, "startRow") * num(p, "pageSize"), num(p, "pageSize")));
                return r;
            }
            case "api_contraction_get_day": {
                LocalDate day = date(num(p, "createtime"));
                JsonArray list = new JsonArray();
                List<JsonObject> rows = inMonth("contraction", memberId, num(p, "createtime"));
                rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("startTime").getAsLong()).reversed());
                for (JsonObject o : rows) if (date(o.get("startTime").getAsLong()).equals(day)) list.add(o.deepCopy());
                r.add("list", list);
                return r;
            }
            case "api_contraction_get": {
                Map<LocalDate, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
                List<JsonObject> rows = inMonth("contraction", memberId, num(p, "createtime"));
                rows.sort(Comparator.comparingLong(o -> o.get("startTime").getAsLong()));
                for (JsonObject o : rows) days.computeIfAbsent(date(o.get("startTime").getAsLong()), d -> new ArrayList<>()).add(o);
                JsonArray list = new JsonArray();
                for (Map.Entry<LocalDate, List<JsonObject>> e : days.entrySet()) {
                    JsonArray items = new JsonArray();
                    long sustain = 0, interval = 0, intervals = 0;
                    for (JsonObject o : e.getValue()) {
                        items.add(o.deepCopy());
                        sustain += o.get("sustainTime").getAsLong();
                        long iv = o.get("intervalTime").getAsLong();
                        if (iv > 0) {
                            interval += iv;
                            intervals++;
                        }
                    }
                    JsonObject avg = new JsonObject();
                    avg.addProperty("startTime", "平均");
                    avg.addProperty("sustainTime", sustain / e.getValue().size());
                    avg.addProperty("intervalTime", intervals == 0 ? 0 : interval / intervals);
                    items.add(avg);
                    JsonObject g = new JsonObject();
                    g.addProperty("date", e.getKey().toString());
                    g.add("fetalMonitoringList", items);
                    list.add(g);
                }
                r.add("list", page(list, num(p, "startRow") * num(p, "pageSize"), num(p, "pageSize")));
                return r;
            }
            case "api_user_accoun_withdraws_record": {
                JsonArray list = new JsonArray();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject w : table("withdrawals")) {
                    if (memberId != null ? str(w, "memberId").equals(memberId) : str(w, "account").equals(p.get("account"))) rows.add(w);
                }
                rows.sort(Comparator.comparing((JsonObject o) -> str(o, "cashTime")).reversed());
                for (JsonObject w : rows) list.add(w.deepCopy());
                r.add("list", page(list, num(p, "startRow"), num(p, "pageSize")));
                r.addProperty("totalcount", String.valueOf(list.size()));
                return r;
            }
            case "api_user_order_showlist": {
                JsonArray list = new JsonArray();
                List<JsonObject> orders = ordersOf(memberId);
                orders.sort(Comparator.comparing((JsonObject o) -> str(o, "START_TIME")).reversed());
                for (JsonObject o : orders) {
                    if (!p.containsKey("order_status") || p.get("order_status").equals(str(o, "STATUS"))) list.add(orderRow(o, today));
                }
                r.add("list", page(list, num(p, "startRow"), num(p, "pageSize")));
                r.addProperty("totalcount", String.valueOf(list.size()));
                r.addProperty("tint", str(db.getAsJsonObject("orderList"), "tint"));
                r.addProperty("freight", str(db.getAsJsonObject("orderList"), "freight"));
                return r;
            }
            case "api_doctor_list_url": {
                JsonArray list = new JsonArray();
                for (JsonObject d : table("doctors")) list.add(d.deepCopy());
                r.add("list", list);
                return r;
            }
            case "api_doctor_detail_url": {
                JsonObject d = find("doctors", "DOC_ID", p.get("docId"));
                JsonArray list = new JsonArray();
                if (d == null) {
                    r = fail("医生不存在");
                } else {
                    JsonObject row = d.deepCopy();
                    row.addProperty("hasAttention", follows(memberId, p.get("docId")) ? "1" : "0");
                    list.add(row);
                }
                r.add("list", list);
                return r;
            }
            case "api_doctor_follow_url":
            case "api_nofollow_list_url": {
                String docId = p.get("docId");
                if (m == null || find("doctors", "DOC_ID", docId) == null) return fail("医生或用户不存在");
                JsonArray fs = db.getAsJsonArray("follows");
                for (int i = fs.size() - 1; i >= 0; i--) {
                    JsonObject f = fs.get(i).getAsJsonObject();
                    if (str(f, "memberId").equals(memberId) && str(f, "docId").equals(docId)) fs.remove(i);
                }
                if (name.equals("api_doctor_follow_url")) {
                    JsonObject f = new JsonObject();
                    f.addProperty("memberId", memberId);
                    f.addProperty("docId", docId);
                    fs.add(f);
                }
                return r;
            }
            case "api_getoverpluscount_url": {
                if (m == null) return fail("用户不存在");
                for (String k : new String[]{"overplus_count", "taocancount", "allcount", "shareNum_count"}) r.addProperty(k, m.get(k).getAsInt());
                return r;
            }
            case "API_UPLOAD_LKN_MONITOR_MP3": {
                byte[] mp3 = files.get("mp3File.mp3");
                if (mp3 == null) return fail("没有收到音频文件");
                JsonObject s = new JsonObject();
                s.addProperty("soundId", "S" + nextSound++);
                s.addProperty("size", mp3.length);
                db.getAsJsonArray("sounds").add(s);
                r.addProperty("soundId", str(s, "soundId"));
                return r;
            }
            case "api_user_upload_monitoring": {
                JsonObject u = member(p.get("memberID"));
                JsonObject d = find("doctors", "DOC_ID", p.get("doctorID"));
                if (u == null || d == null) return fail("医生或用户不存在");
                if (p.containsKey("soundId") && find("sounds", "soundId", p.get("soundId")) == null) return fail("音频不存在");
                int referdoc = Integer.parseInt(p.get("referdoc"));
                if (referdoc == 2 && "0".equals(p.get("payFlag"))) {
                    if (u.get("overplus_count").getAsInt() <= 0) return fail("咨询次数不足");
                    u.addProperty("overplus_count", u.get("overplus_count").getAsInt() - 1);
                } else if (referdoc != 1 && u.get("shareNum_count").getAsInt() > 0) {
                    u.addProperty("shareNum_count", u.get("shareNum_count").getAsInt() - 1);
                }
                u.addProperty("allcount", u.get("allcount").getAsInt() + 1);
                JsonObject up = new JsonObject();
                for (Map.Entry<String, String> e : p.entrySet()) up.addProperty(e.getKey(), e.getValue());
                db.getAsJsonArray("uploads").add(up);
                r.addProperty("hint", "上传成功，医生将尽快为您判读");
                return r;
            }
            default:
                return null;
        }
    }

    private List<JsonObject> ordersOf(String memberId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : table("orders")) if (str(o, "memberId").equals(memberId)) rows.add(o);
        return rows;
    }

    // An order as the order screens read it: the stored keys and the computed ones.
    private JsonObject orderRow(JsonObject o, LocalDate today) {
        JsonObject row = o.deepCopy();
        JsonObject pkg = find("packages", "PACKAGE_ID", str(o, "PACKAGE_ID"));
        JsonObject prod = find("products", "factoryNO", str(pkg, "factoryNO"));
        double goodsDeposit = 0, goodsPrice = 0;
        for (JsonElement g : o.getAsJsonArray("goodslist")) {
            goodsDeposit += g.getAsJsonObject().get("deposit").getAsDouble();
            goodsPrice += g.getAsJsonObject().get("price").getAsDouble();
        }
        double deposit = Double.parseDouble(str(pkg, "DEPOSIT"));
        double rent = Double.parseDouble(str(pkg, "EXPENSES_PRICE"));
        String coupon = str(row, "coupon");
        row.addProperty("PACKAGE_NAME", str(pkg, "PACKAGE_NAME"));
        row.addProperty("PACKAGE_PRICE", str(pkg, "EXPENSES_PRICE"));
        row.addProperty("DEPOSIT", str(pkg, "DEPOSIT"));
        row.addProperty("PRICE", money(rent + deposit + goodsDeposit + goodsPrice - (empty(coupon) ? 0 : Double.parseDouble(coupon))));
        row.addProperty("sumgoodsdeposit", goodsDeposit);
        row.addProperty("EQU_PHOTO_URL", str(prod, "picturePath"));
        row.addProperty("userName", str(member(str(o, "memberId")), "name"));
        row.addProperty("factoryNoType", str(o, "factoryNo"));
        row.addProperty("orderDayStatus", !expired(o, today) ? 0 : deposit + goodsDeposit > 0 ? 2 : 1);
        JsonArray serials = new JsonArray();
        for (JsonElement s : o.getAsJsonArray("serials")) {
            JsonObject so = new JsonObject();
            so.addProperty("sreiaNo", s.getAsString());
            serials.add(so);
        }
        row.add("sreiaNoList", serials);
        row.remove("serials");
        return row;
    }

    // Pregnancy figures from the due date (280 days): days gone, days left, week and day.
    private JsonObject gravida(JsonObject m, LocalDate today) {
        JsonObject g = new JsonObject();
        for (String k : new String[]{"memberId", "name", "phone", "dueDate", "age"}) g.addProperty(k, str(m, k));
        if (!empty(str(m, "dueDate"))) {
            long left = ChronoUnit.DAYS.between(today, LocalDate.parse(str(m, "dueDate")));
            long gone = Math.max(0, PREGNANCY_DAYS - left);
            g.addProperty("gravidaweek", gone / 7);
            g.addProperty("gravidaday", gone % 7);
            g.addProperty("firstday", gone);
            g.addProperty("lastday", left);
        }
        return g;
    }

    private List<JsonObject> inMonth(String table, String memberId, long time) {
        LocalDate d = date(time);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : table(table)) {
            LocalDate s = date(o.get("startTime").getAsLong());
            if (str(o, "memberId").equals(memberId) && s.getYear() == d.getYear() && s.getMonth() == d.getMonth()) rows.add(o);
        }
        return rows;
    }

    private static boolean profileComplete(JsonObject m) {
        return !empty(str(m, "name")) && !empty(str(m, "phone")) && !empty(str(m, "dueDate"));
    }

    private static boolean expired(JsonObject o, LocalDate today) {
        return daysLeft(o, today) < 0;
    }

    private static long daysLeft(JsonObject o, LocalDate today) {
        return ChronoUnit.DAYS.between(today, LocalDate.parse(str(o, "END_TIME")));
    }

    private static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static JsonArray page(JsonArray all, long offset, long size) {
        JsonArray out = new JsonArray();
        for (long i = Math.max(0, offset); i < all.size() && (size <= 0 || i < offset + size); i++) out.add(all.get((int) i));
        return out;
    }

    private static long num(Map<String, String> p, String k) {
        return empty(p.get(k)) ? 0 : Long.parseLong(p.get(k));
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("return_code", 200);
        r.addProperty("return_msg", "成功");
        return r;
    }

    static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("return_code", 201);
        r.addProperty("return_msg", msg);
        return r;
    }
}
