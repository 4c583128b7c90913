// Stand-in for the app's backend, which can't be had here: the 分项 records — cost bills (费用)
// with their pictures and review state, daily progress (进度) with pictures, the form data for
// both, and the team's suppliers, labour persons, bank accounts and bill numbers.
package stubserver;

import static stubserver.Api.fail;
import static stubserver.Api.obj;
import static stubserver.Api.ok;
import static stubserver.Api.soft;
import static stubserver.Figures.num;
import static stubserver.Figures.pct;
import static stubserver.Figures.ratio;
import static stubserver.Figures.wan;
import static stubserver.Figures.wanF;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RecordApi {
    private static final int PAGE = 10;
    /** Planned split of a 分项's budget over labour, material and machinery. */
    private static final double[] PLAN_SHARE = {0, 0.30, 0.55, 0.15};
    private static final DateTimeFormatter YY = DateTimeFormatter.ofPattern("yy-MM-dd");

    private final Store store;
    private final Figures fig;

    RecordApi(Store store) {
        this.store = store;
        this.fig = new Figures(store);
    }

    void register(StubServer s) {
        s.on("division_cost", true, this::divisionCost);
        s.on("division_cost_list", true, this::divisionCost);
        s.on("delete_or_re_subdvision", true, this::deleteOrReview);
        s.on("add_or_mo_subdvision", true, r -> r.method.equals("GET") ? form(r) : saveCost(r));
        s.on("add_pro_pic_subdvision", true, this::addPictures);
        s.on("delete_pro_pic_subdvision", true, this::deletePicture);
        s.on("subdivision_progress", true, this::progressPage);
        s.on("add_pro_subdvision", true, this::saveProgress);
        s.on("provide_company", true, this::lookup);
        s.on("add_supplier", true, this::addSupplier);
        s.on("add_rg", true, this::addPerson);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private Store.Member me(Api.Req r) { return store.requireTeam(r.user).members.get(r.user.phone); }

    private boolean canEdit(Api.Req r, Store.Project p, String creatorPhone) {
        return me(r).role <= 2 || r.user.phone.equals(creatorPhone) || ProjectApi.names(p.modifyName, r.user);
    }

    private LocalDate date(Api.Req r, String key) {
        String v = r.str(key);
        if (v == null) return store.today();
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v);
        } catch (DateTimeParseException e) {
            throw fail(149, "日期格式错误：" + v);
        }
    }

    /** The 分项 a request names by id, checked to be in the project. */
    private Store.Loc item(Store.Project p, Integer itemId) {
        Store.Loc loc = store.locate(itemId);
        if (loc == null || loc.project != p) throw fail(129, "分项不存在");
        return loc;
    }

    private Store.Item itemByName(Store.Project p, Api.Req r) {
        Store.Item i = store.item(p, r.str("branch_name"), r.str("sub_name", ""));
        if (i == null) throw fail(129, "分项不存在：" + r.str("sub_name", ""));
        return i;
    }

    private static <T> List<T> page(List<T> all, int page) {
        return all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
    }

    private static int pages(int n) { return Math.max(1, (n + PAGE - 1) / PAGE); }

    private String personNames(Store.Team t, String rgSet) {
        List<String> names = new ArrayList<>();
        for (int id : store.ids(List.of(rgSet.split(",")))) {
            Store.Person x = t.persons.get(id);
            if (x != null) names.add(x.name);
        }
        return String.join(",", names);
    }

    // ---- cost list ---------------------------------------------------------------------------

    private JsonObject costRow(Api.Req r, Store.Team t, Store.Project p, Store.Cost c) {
        Store.Supplier s = c.supplierId == null ? null : t.suppliers.get(c.supplierId);
        List<String> goods = new ArrayList<>(), goodsIds = new ArrayList<>(), paid = new ArrayList<>(), paidIds = new ArrayList<>();
        for (Store.Pic x : store.pics.values()) {
            if (x.costId != c.id) continue;
            (x.tp == 7 ? goods : paid).add(r.url(x.path));
            (x.tp == 7 ? goodsIds : paidIds).add(String.valueOf(x.id));
        }
        List<String> reviewer = new ArrayList<>();
        reviewer.add(c.creatorName);
        if (c.reviewed) reviewer.add(c.reviewerName);
        Integer review = c.reviewed ? Integer.valueOf(1) : canEdit(r, p, c.creatorPhone) ? Integer.valueOf(0) : null;
        return obj("item_no", String.valueOf(c.id), "item_number", String.valueOf(c.bill),
                "item_date", c.date.format(YY), "cost_type", Store.FYLX.getOrDefault(c.fylx, ""),
                "item_type", Store.zhongleiName(c.zhonglei), "item_unit", c.danwei,
                "item_num", num(c.qty), "unit_price", num(c.price), "total_price", num(c.total),
                "paid", num(c.paid), "unpaid", num(c.total - c.paid),
                "supplier", s == null ? "" : s.name, "supplier_log", String.valueOf(rating(c.supplierId)),
                "cost_info", c.explains,
                "cost_pics_url", c.picPath == null ? List.of() : List.of(r.url(c.picPath)),
                "actual_goods_pics_url", goods, "actual_goods_pics_url_id", goodsIds,
                "paid_pics_url", paid, "paid_pics_url_id", paidIds,
                "paid_percent", pct(ratio(c.paid, c.total)), "shareholders", c.holder,
                "reviewer", reviewer, "is_review", review);
    }

    /** A supplier's score 0..100: the share of its billed amount that has been paid. */
    private int rating(Integer supplierId) {
        if (supplierId == null) return 0;
        double total = 0, paid = 0;
        for (Store.Cost c : store.costs.values()) {
            if (supplierId.equals(c.supplierId)) {
                total += c.total;
                paid += c.paid;
            }
        }
        return (int) Math.round(ratio(paid, total) * 100);
    }

    private JsonObject divisionCost(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        Store.Project p = store.project(r.user, r.str("pro_id"));
        Store.Item item = itemByName(p, r);
        List<Store.Cost> list = new ArrayList<>();
        for (Store.Cost c : store.costsOf(p.id)) if (c.itemId == item.id) list.add(c);
        list.sort(Comparator.comparing((Store.Cost c) -> c.date).thenComparing(c -> c.id).reversed());
        int page = Math.max(1, r.integer("page") == null ? 1 : r.integer("page"));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Cost c : page(list, page)) rows.add(costRow(r, t, p, c));
        if (r.endpoint.equals("division_cost_list")) return ok("total_pages", String.valueOf(pages(list.size())), "data", rows);

        Figures.Agg a = fig.agg(p, java.util.Set.of(item.id), null, null);
        String[] docName = {"", "人工", "机械", "材料"};
        int[] typeOf = {0, 1, 3, 2}; // human, mechanical, material
        JsonObject[] parts = new JsonObject[4];
        String[] docs = new String[4];
        for (int k = 1; k <= 3; k++) {
            int fylx = typeOf[k];
            double q = 0, paid = 0;
            int n = 0;
            for (Store.Cost c : list) {
                if (c.fylx == fylx) {
                    q += c.qty;
                    paid += c.paid;
                    n++;
                }
            }
            double plan = item.budget * PLAN_SHARE[fylx];
            parts[k] = obj("actual_price", wan(a.byType[fylx]), "num", String.valueOf(n), "actual_num", num(q),
                    "plan_num", wan(plan), "plan_actual", pct(ratio(a.byType[fylx], plan)));
            docs[k] = docName[k] + "费用" + n + "笔，合计" + num(a.byType[fylx]) + "元，已付" + num(paid) + "元";
        }
        return ok("pro_name", p.name, "pro_type", p.type, "pro_start_date", p.planDate.toString(),
                "pro_total_price", wan(item.budget), "pro_actual_price", wan(a.cost),
                "pro_progress_completion", pct(ratio(a.qty, item.planQty)),
                "pro_cost_ratio", pct(ratio(a.cost, a.output)),
                "pro_cost_completion", pct(ratio(a.cost, item.budget)),
                "pro_human_price", wanF(a.byType[1]), "pro_mechanical_price", wanF(a.byType[3]),
                "pro_materials_price", wanF(a.byType[2]),
                "pro_human", parts[1], "pro_mechanical", parts[2], "pro_materials", parts[3],
                "cost_one_data", quotations(t, list, a.cost),
                "human_doc", docs[1], "mechanical_doc", docs[2], "material_doc", docs[3],
                "total_pages", String.valueOf(pages(list.size())), "data", rows);
    }

    /** One line per supplier of the 分项: quantity, average price; the cheapest is marked selected. */
    private List<JsonObject> quotations(Store.Team t, List<Store.Cost> list, double itemCost) {
        Map<Integer, double[]> by = new LinkedHashMap<>();
        Map<Integer, String> unit = new LinkedHashMap<>();
        for (Store.Cost c : list) {
            if (c.supplierId == null) continue;
            double[] v = by.computeIfAbsent(c.supplierId, k -> new double[3]);
            v[0] += c.qty;
            v[1] += c.total;
            v[2] += c.paid;
            unit.putIfAbsent(c.supplierId, c.danwei);
        }
        Integer cheapest = null;
        for (Map.Entry<Integer, double[]> e : by.entrySet()) {
            double avg = ratio(e.getValue()[1], e.getValue()[0]);
            if (cheapest == null || avg < ratio(by.get(cheapest)[1], by.get(cheapest)[0])) cheapest = e.getKey();
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Integer, double[]> e : by.entrySet()) {
            double[] v = e.getValue();
            Store.Supplier s = t.suppliers.get(e.getKey());
            out.add(obj("supplier", s == null ? "" : s.name, "unit", unit.get(e.getKey()), "num", num(v[0]),
                    "plan_quotation", num(Figures.r2(ratio(v[1], v[0]))), "quotation_unit", "元/" + unit.get(e.getKey()),
                    "quotation_attach_url", "", "quotation_profit", num(v[1] - v[2]),
                    "profit_ratio", num(v[1]) + "/" + num(itemCost),
                    "is_selected", e.getKey().equals(cheapest) ? "1" : "0"));
        }
        return out;
    }

    /** is_delete 1 delete, 2 confirm review, 3 revoke review. */
    private JsonObject deleteOrReview(Api.Req r) {
        Store.Cost c = store.costs.get(r.integer("item_no"));
        if (c == null) throw fail(151, "单据不存在");
        Store.Project p = store.project(r.user, c.projectId);
        int role = me(r).role;
        Integer action = r.integer("is_delete");
        if (action == null) action = 0;
        switch (action) {
            case 1:
                if (c.reviewed) throw fail(145, "已复核的单据不能删除");
                if (role > 2 && !r.user.phone.equals(c.creatorPhone) && !ProjectApi.names(p.deleteName, r.user)) {
                    throw fail(152, "您无权删除该单据");
                }
                store.costs.remove(c.id);
                store.pics.values().removeIf(x -> x.costId == c.id);
                return ok("content", "删除成功");
            case 2:
            case 3:
                if (role > 2 && !ProjectApi.names(p.reviewName, r.user)) throw fail(152, "您无权复核该单据");
                if (action == 2 && c.reviewed) throw fail(153, "该单据已复核");
                if (action == 3 && !c.reviewed) throw fail(153, "该单据尚未复核");
                c.reviewed = action == 2;
                c.reviewerName = c.reviewed ? r.user.name : null;
                return ok("content", c.reviewed ? "复核成功" : "已撤销复核");
            default:
                throw fail(154, "操作类型无效");
        }
    }

    // ---- the cost / progress form ------------------------------------------------------------

    private JsonObject form(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        Integer gdid = r.integer("gdid");
        Integer fx = r.integer("fxid_fy") != null ? r.integer("fxid_fy") : r.integer("fxid_wcl");
        boolean progressForm = r.integer("fxid_wcl") != null && r.integer("fxid_fy") == null;
        Store.Cost c = gdid == null || progressForm ? null : store.costs.get(gdid);
        Store.Progress g = gdid == null || !progressForm ? null : store.progress.get(gdid);
        if (fx == null && c != null) fx = c.itemId;
        if (fx == null && g != null) fx = g.itemId;
        Store.Loc loc = store.locate(fx);
        Store.Member m = t.members.get(r.user.phone);
        if (loc != null && !store.sees(t, m, loc.project)) loc = null;
        if (c != null && (loc == null || c.projectId != loc.project.id)) c = null;
        if (g != null && (loc == null || g.projectId != loc.project.id)) g = null;

        Map<String, String> xmnames = new LinkedHashMap<>(), dwgcs = new LinkedHashMap<>(), fbgcs = new LinkedHashMap<>(), fxgcs = new LinkedHashMap<>();
        Map<String, Map<String, String>> gc1 = new LinkedHashMap<>(), gc2 = new LinkedHashMap<>(), gx1 = new LinkedHashMap<>();
        for (Store.Project p : store.visible(r.user)) xmnames.put(String.valueOf(p.id), p.name);
        if (loc != null) {
            for (Store.Node u : loc.project.units) {
                dwgcs.put(String.valueOf(u.id), u.name);
                Map<String, String> bs = new LinkedHashMap<>();
                for (Store.Node b : u.children) {
                    bs.put(String.valueOf(b.id), b.name);
                    Map<String, String> is = new LinkedHashMap<>();
                    for (Store.Item i : b.items) is.put(String.valueOf(i.id), i.name);
                    gc2.put(String.valueOf(b.id), is);
                }
                gc1.put(String.valueOf(u.id), bs);
            }
            for (Store.Node b : loc.unit.children) fbgcs.put(String.valueOf(b.id), b.name);
            for (Store.Item i : loc.branch.items) fxgcs.put(String.valueOf(i.id), i.name);
        }
        Map<String, String> fylxs = new LinkedHashMap<>(), zhongleis = new LinkedHashMap<>();
        Map<String, List<String>> hds = new LinkedHashMap<>();
        List<String> holders = loc == null ? List.of() : loc.project.shareholders();
        for (Map.Entry<Integer, String> e : Store.FYLX.entrySet()) {
            fylxs.put(String.valueOf(e.getKey()), e.getValue());
            hds.put(String.valueOf(e.getKey()), holders);
            Map<String, String> z = new LinkedHashMap<>();
            for (Map.Entry<Integer, String> ze : Store.ZHONGLEI.get(e.getKey()).entrySet()) {
                z.put(String.valueOf(ze.getKey()), ze.getValue());
                zhongleis.put(String.valueOf(ze.getKey()), ze.getValue());
                hds.put(String.valueOf(ze.getKey()), holders);
            }
            gx1.put(String.valueOf(e.getKey()), z);
        }
        List<String> units = new ArrayList<>();
        if (loc != null) units.add(loc.item.unit);
        for (String u : Store.UNITS) if (!units.contains(u)) units.add(u);
        Map<String, String> banks = new LinkedHashMap<>();
        t.banks.forEach((k, v) -> banks.put(String.valueOf(k), v));
        double done = loc == null ? 0 : fig.doneQty(loc.item);

        JsonObject o = ok("xmname", loc == null ? 0 : loc.project.id, "dwgc", loc == null ? 0 : loc.unit.id,
                "fbgc", loc == null ? 0 : loc.branch.id, "fxgc", loc == null ? 0 : loc.item.id,
                "xmnames", xmnames, "dwgcs", dwgcs, "fbgcs", fbgcs, "fxgcs", fxgcs,
                "fylxs", fylxs, "gx1", gx1, "zhongleis", zhongleis, "hds", hds, "danweis", units,
                "cw_bank_ids", banks, "gc1", gc1, "gc2", gc2, "gc3", gx1,
                "wcdw", loc == null ? "" : loc.item.unit, "ywcl", Figures.r2(done),
                "sygcl", loc == null ? 0 : Figures.r2(Math.max(0, loc.item.planQty - done)),
                "dates", store.today().toString(), "wcl", 0, "fylx", 1, "danwei", units.get(0),
                "bill", loc == null ? 0 : store.nextBill(loc.project.id), "holder", "", "explains", "");
        if (c != null) {
            JsonObject e = obj("gdid", String.valueOf(c.id), "dates", c.date.toString(), "gys", c.supplierId,
                    "fylx", c.fylx, "zhonglei", c.zhonglei, "danwei", c.danwei, "shuliang", c.qty,
                    "danjia", c.price, "zongjia", c.total, "paid", c.paid, "cw_bank_id", c.bankId,
                    "explains", c.explains, "rg_set", c.rgSet, "rg_setv", personNames(t, c.rgSet),
                    "bill", c.bill, "picture_img", c.picPath == null ? "" : r.url(c.picPath), "holder", c.holder);
            e.entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
        } else if (g != null) {
            JsonObject e = obj("gdid", String.valueOf(g.id), "dates", g.date.toString(),
                    "wcl", (int) Math.round(g.qty), "explains", g.explains, "bill", g.bill,
                    "picture_img", g.picPath == null ? "" : r.url(g.picPath));
            e.entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
        }
        return o;
    }

    private JsonObject saveCost(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        Store.Project p = store.project(r.user, r.str("xmname"));
        Store.Loc loc = item(p, r.integer("fxgc"));
        Integer fylx = r.integer("fylx");
        if (fylx == null || !Store.FYLX.containsKey(fylx)) throw fail(140, "请选择费用类型");
        Integer zhonglei = r.integer("zhonglei");
        if (zhonglei != null && zhonglei != 0 && !Store.ZHONGLEI.get(fylx).containsKey(zhonglei)) {
            throw fail(140, "种类与费用类型不符");
        }
        Double qty = r.dbl("shuliang"), price = r.dbl("danjia"), total = r.dbl("zongjia");
        if (total == null && qty != null && price != null) total = qty * price;
        if (total == null) throw fail(141, "请填写数量和单价或总价");
        if (total < 0 || (qty != null && qty < 0) || (price != null && price < 0)) throw fail(141, "金额和数量不能为负数");
        if (qty == null) qty = price != null && price > 0 ? total / price : 1;
        if (price == null) price = qty > 0 ? total / qty : total;
        double paid = r.dbl("paid") == null ? 0 : r.dbl("paid");
        if (paid < 0 || paid > total + 1e-6) throw fail(142, "已付金额不能大于总价");
        Integer gys = r.integer("gys");
        if (gys != null && gys != 0 && !t.suppliers.containsKey(gys)) throw fail(143, "供应商不存在");
        Integer bank = r.integer("cw_bank_id");
        if (bank != null && bank != 0 && !t.banks.containsKey(bank)) throw fail(143, "银行账户不存在");
        String rgSet = r.str("rg_set", "");
        for (int id : store.ids(List.of(rgSet.split(",")))) {
            if (!t.persons.containsKey(id)) throw fail(143, "人员不存在：" + id);
        }
        String holder = r.str("holder", "");
        if (!holder.isEmpty() && !p.shareholders().isEmpty() && !p.shareholders().contains(holder)) {
            throw fail(144, "持股人不属于该项目：" + holder);
        }
        LocalDate date = date(r, "dates");
        Integer gdid = r.integer("gdid");
        Store.Cost c;
        if (gdid != null && gdid > 0) {
            c = store.costs.get(gdid);
            if (c == null || c.projectId != p.id) throw fail(151, "单据不存在");
            if (c.reviewed) throw fail(145, "已复核的单据不能修改");
            if (!canEdit(r, p, c.creatorPhone)) throw fail(152, "您无权修改该单据");
        } else {
            Integer bill = r.integer("bill");
            if (bill == null || bill <= 0) bill = store.nextBill(p.id);
            for (Store.Cost o : store.costsOf(p.id)) if (o.bill == bill) throw fail(146, "单据编号已存在：" + bill);
            c = new Store.Cost(store.nextId(), p.id, r.user.phone, r.user.name);
            c.bill = bill;
        }
        c.itemId = loc.item.id;
        c.date = date;
        c.fylx = fylx;
        c.zhonglei = zhonglei == null || zhonglei == 0 ? null : zhonglei;
        c.danwei = r.str("danwei", loc.item.unit);
        c.qty = qty;
        c.price = price;
        c.total = total;
        c.paid = paid;
        c.bankId = bank == null || bank == 0 ? null : bank;
        c.supplierId = gys == null || gys == 0 ? null : gys;
        c.holder = holder;
        c.explains = r.str("explains", "");
        c.rgSet = rgSet;
        Api.Part pic = r.file("picture_img");
        if (pic != null && pic.data.length > 0) c.picPath = store.putFile(pic.filename, pic.contentType, pic.data);
        store.costs.put(c.id, c);
        for (Store.Pic x : store.pics.values()) {
            if (x.costId == 0 && x.itemId == 0 && x.projectId == p.id && x.byPhone.equals(r.user.phone)) x.costId = c.id;
        }
        return ok("gdid", c.id, "bill", c.bill, "content", "保存成功");
    }

    /**
     * Pictures from the cost form wait (costId 0) until that user's next bill of the project is saved;
     * a paid picture (tp 8) sent with a bill number goes to that bill of the project when it exists.
     * A tp 8 picture without a bill (0) and with a 分项 is a site picture of that 分项.
     */
    private JsonObject addPictures(Api.Req r) {
        Store.Project p = store.project(r.user, r.str("xmname"));
        Integer tp = r.integer("tp");
        if (tp == null || (tp != 7 && tp != 8)) throw fail(155, "图片类型无效");
        Integer bill = r.integer("bill");
        boolean withBill = bill != null && bill > 0;
        List<JsonObject> data = new ArrayList<>();
        for (Api.Part f : r.files) {
            if (f.data.length == 0) continue;
            Store.Pic x = new Store.Pic(store.nextId(), store.putFile(f.filename, f.contentType, f.data), tp, r.user.phone, p.id);
            Store.Item item = tp == 8 && !withBill && r.str("fxgc") != null ? store.item(p, r.str("branch_name"), r.str("fxgc")) : null;
            if (item != null) { x.itemId = item.id; x.date = r.str("dates", store.today().toString()); x.byName = r.user.name; }
            if (tp == 8 && withBill) for (Store.Cost c : store.costsOf(p.id)) if (c.bill == bill) x.costId = c.id;
            store.pics.put(x.id, x);
            data.add(obj("img_id", String.valueOf(x.id), "img_url", r.url(x.path)));
        }
        if (data.isEmpty()) throw fail(156, "请选择图片");
        return ok("data", data);
    }

    private JsonObject deletePicture(Api.Req r) {
        Integer id = r.integer("pic_id");
        Store.Pic x = id == null ? null : store.pics.get(id);
        if (x == null) throw fail(157, "图片不存在");
        Store.Project p = store.project(r.user, x.projectId);
        Store.Cost c = store.costs.get(x.costId);
        if (c != null && c.reviewed) throw fail(145, "已复核的单据不能修改");
        if (c != null ? !canEdit(r, p, c.creatorPhone) : !x.byPhone.equals(r.user.phone)) throw fail(152, "您无权删除该图片");
        store.pics.remove(x.id);
        store.files.remove(x.path);
        return ok("content", "删除成功");
    }

    // ---- progress ----------------------------------------------------------------------------

    private JsonObject progressPage(Api.Req r) {
        Store.Project p = store.project(r.user, r.str("pro_id"));
        Store.Item item = itemByName(p, r);
        LocalDate today = store.today();
        LocalDate to = r.str("end_date") == null ? today : date(r, "end_date");
        LocalDate from = r.str("start_date") == null ? to.minusDays(30) : date(r, "start_date");
        String search = r.str("search_content");
        List<Store.Progress> all = new ArrayList<>();
        for (Store.Progress g : store.progressOf(p.id)) if (g.itemId == item.id) all.add(g);
        all.sort(Comparator.comparing((Store.Progress g) -> g.date).thenComparing(g -> g.id));
        Map<Integer, Double> cumulative = new LinkedHashMap<>();
        double run = 0;
        for (Store.Progress g : all) cumulative.put(g.id, run += g.qty);
        List<Store.Progress> window = new ArrayList<>();
        for (int k = all.size() - 1; k >= 0; k--) {
            Store.Progress g = all.get(k);
            if (!Figures.in(g.date, from, to)) continue;
            if (search != null && !(g.date + g.explains + g.creatorName).contains(search)) continue;
            window.add(g);
        }
        int page = Math.max(1, r.integer("page") == null ? 1 : r.integer("page"));
        List<JsonObject> perDay = new ArrayList<>(), pics = new ArrayList<>(), year = new ArrayList<>();
        for (Store.Progress g : page(window, page)) {
            perDay.add(obj("date", g.date.toString(), "complete_num", num(g.qty),
                    "complete_ratio", pct(ratio(g.qty, item.planQty)),
                    "cumulative_num", num(cumulative.get(g.id)),
                    "cumulative_ratio", pct(ratio(cumulative.get(g.id), item.planQty)),
                    "id", g.id, "img", g.picPath == null ? "" : r.url(g.picPath)));
        }
        // Site pictures (tp 8) of the 分项 in the window, newest first, paged like the days.
        List<Store.Pic> scene = new ArrayList<>();
        for (Store.Pic x : store.pics.values()) {
            if (x.itemId == item.id && Figures.in(LocalDate.parse(x.date.substring(0, 10)), from, to)) scene.add(x);
        }
        scene.sort(Comparator.comparing((Store.Pic x) -> x.date).thenComparing(x -> x.id).reversed());
        for (Store.Pic x : page(scene, page)) {
            pics.add(obj("upload_person", x.byName, "upload_date", x.date, "pic_url", r.url(x.path), "pic_url_id", String.valueOf(x.id)));
        }
        for (int k = 11; k >= 0; k--) {
            LocalDate ms = today.withDayOfMonth(1).minusMonths(k);
            double q = 0;
            for (Store.Progress g : all) if (Figures.in(g.date, ms, ms.plusMonths(1).minusDays(1))) q += g.qty;
            year.add(obj("month", ms.toString().substring(0, 7), "percent", pct(ratio(q, item.planQty)), "num", num(q)));
        }
        double done = run, todayQty = 0, weekQty = 0, cost = 0;
        for (Store.Progress g : all) {
            if (g.date.equals(today)) todayQty += g.qty;
            if (Figures.in(g.date, today.minusDays(6), today)) weekQty += g.qty;
        }
        for (Store.Cost c : store.costsOf(p.id)) if (c.itemId == item.id) cost += c.total;
        long elapsed = fig.elapsed(p);
        double timeRatio = Math.min(1, ratio(elapsed, p.planDays));
        double progress = Math.min(1, ratio(done, item.planQty));
        LocalDate end = progress >= 1 && !all.isEmpty() ? all.get(all.size() - 1).date
                : progress <= 0 ? p.planDate.plusDays(Math.max(p.planDays - 1, 0))
                : p.planDate.plusDays(Math.round(elapsed / progress));
        return ok("pro_name", p.name, "pro_type", p.type, "pro_start_date", p.planDate.toString(),
                "pro_actual_progress", num(done) + item.unit,
                "pro_cost_completion", pct(ratio(cost, item.budget)),
                "pro_item_plan", num(item.planQty) + item.unit,
                "pro_progress_completion", pct(progress),
                "pro_progress_ratio", pct(ratio(progress, timeRatio)),
                "pro_pre_completion", end.toString(),
                "pro_pre_progress", pct(timeRatio),
                "pro_day_output", num(todayQty * item.unitPrice),
                "pro_day_output_ratio", pct(ratio(todayQty, item.planQty)),
                "pro_plan_days", String.valueOf(p.planDays),
                "pro_actual_days", String.valueOf(elapsed),
                "pro_week_output", num(weekQty * item.unitPrice),
                "pro_week_output_ratio", pct(ratio(weekQty, item.planQty)),
                "perday_data", perDay, "construction_pic_data", pics, "one_year_data", year,
                "pics", String.valueOf(scene.size()), "pages", String.valueOf(pages(Math.max(window.size(), scene.size()))));
    }

    private JsonObject saveProgress(Api.Req r) {
        Store.Project p = store.project(r.user, r.str("xmname"));
        Store.Loc loc = item(p, r.integer("fxgc"));
        Double qty = r.dbl("wcl");
        if (qty == null || qty <= 0) throw fail(147, "请填写完成量");
        LocalDate date = date(r, "dates");
        if (date.isAfter(store.today())) throw fail(149, "日期不能晚于今天");
        if (date.isBefore(p.planDate)) throw fail(149, "日期不能早于开工日期");
        Integer gdid = r.integer("gdid");
        Store.Progress g = gdid == null || gdid <= 0 ? null : store.progress.get(gdid);
        if (gdid != null && gdid > 0 && (g == null || g.projectId != p.id)) throw fail(151, "进度记录不存在");
        if (g != null && !canEdit(r, p, g.creatorPhone)) throw fail(152, "您无权修改该记录");
        double other = fig.doneQty(loc.item) - (g == null ? 0 : g.qty);
        if (other + qty > loc.item.planQty + 1e-6) {
            throw fail(148, "完成量超出计划工程量，剩余" + num(Math.max(0, loc.item.planQty - other)) + loc.item.unit);
        }
        if (g == null) {
            g = new Store.Progress(store.nextId(), p.id, r.user.phone, r.user.name);
            Integer bill = r.integer("bill");
            g.bill = bill == null || bill <= 0 ? store.nextBill(p.id) : bill;
        }
        g.itemId = loc.item.id;
        g.date = date;
        g.qty = qty;
        g.explains = r.str("explains", "");
        Api.Part pic = r.file("picture_img");
        if (pic != null && pic.data.length > 0) g.picPath = store.putFile(pic.filename, pic.contentType, pic.data);
        store.progress.put(g.id, g);
        return ok("gdid", g.id, "content", "提交成功");
    }

    // ---- lookups -----------------------------------------------------------------------------

    private JsonObject lookup(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        String type = r.str("types", "");
        switch (type) {
            case "gyss": {
                List<JsonObject> rows = new ArrayList<>();
                for (Store.Supplier s : t.suppliers.values()) rows.add(obj("provide_id", s.id, "provide_name", s.name));
                return ok("data", rows);
            }
            case "bank": {
                Map<String, String> banks = new LinkedHashMap<>();
                t.banks.forEach((k, v) -> banks.put(String.valueOf(k), v));
                return ok("data", banks);
            }
            case "rg": {
                Integer project = r.integer("xmname");
                Map<String, String> rp = new LinkedHashMap<>();
                Map<String, Integer> rpj = new LinkedHashMap<>();
                for (Store.Person x : t.persons.values()) {
                    if (project != null && x.projectId != null && !x.projectId.equals(project)) continue;
                    rp.put(String.valueOf(x.id), x.name);
                    rpj.put(String.valueOf(x.id), x.zhonglei);
                }
                return ok("data", obj("rp", rp, "rpj", rpj));
            }
            case "is_bill": {
                Store.Project p = store.project(r.user, r.integer("xmname"));
                return ok("data", obj("bil_rp", store.nextBill(p.id),
                        "rm", store.costsOf(p.id).size() + store.progressOf(p.id).size()));
            }
            default:
                throw fail(150, "查询类型无效：" + type);
        }
    }

    private JsonObject addSupplier(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        String name = r.str("sname");
        String phone = r.str("sphone", "");
        if (name == null) throw soft("请填写供应商名称");
        if (!phone.isEmpty() && !Store.validPhone(phone)) throw soft("手机号格式错误");
        for (Store.Supplier s : t.suppliers.values()) if (s.name.equals(name)) throw soft("该供应商已存在");
        Store.Supplier s = new Store.Supplier(store.nextId(), name, phone);
        t.suppliers.put(s.id, s);
        return ok("content", "添加成功", "provide_id", s.id);
    }

    private JsonObject addPerson(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        String name = r.str("rg_name");
        String phone = r.str("rg_phone", "");
        Integer zhonglei = r.integer("zhonglei");
        if (name == null) throw soft("请填写人员姓名");
        if (!phone.isEmpty() && !Store.validPhone(phone)) throw soft("手机号格式错误");
        if (zhonglei == null || Store.zhongleiName(zhonglei).isEmpty()) throw soft("请选择工种");
        for (Store.Person x : t.persons.values()) {
            if (x.name.equals(name) && x.phone.equals(phone)) throw soft("该人员已存在");
        }
        Integer project = r.integer("xmname");
        if (project != null && (store.projects.get(project) == null || store.projects.get(project).teamId != t.id)) project = null;
        Store.Person x = new Store.Person(store.nextId(), name, phone, zhonglei, project);
        t.persons.put(x.id, x);
        return ok("rg_name", x.name, "rg_id", String.valueOf(x.id), "content", "添加成功");
    }
}
