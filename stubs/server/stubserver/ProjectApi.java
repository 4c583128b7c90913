// Stand-in for the app's backend, which can't be had here: the project endpoints (in-progress,
// completed and searched lists, the "me" statistics, reports, the add/edit form with its lookup
// lists, duplicate checks, delete and project file upload).
package stubserver;

import static stubserver.Api.fail;
import static stubserver.Api.obj;
import static stubserver.Api.ok;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

final class ProjectApi {
    private final Store store;
    private final Figures fig;

    ProjectApi(Store store) {
        this.store = store;
        this.fig = new Figures(store);
    }

    void register(StubServer s) {
        fig.register(s);
        s.on("buding_projects", true, r -> list(r, Boolean.TRUE));
        s.on("com_buding_projects", true, r -> list(r, Boolean.FALSE));
        s.on("search_projects", true, r -> list(r, null));
        s.on("self_projects", true, this::self);
        s.on("report_list", true, this::reports);
        s.on("pro_type_list", true, this::typeList);
        s.on("pro_sim_num", true, this::simNum);
        s.on("add_project", true, this::add);
        s.on("check_projects", true, this::check);
        s.on("delete_project", true, this::delete);
        s.on("upload_project", true, this::upload);
    }

    /** Whether a project's person field (phone or name) names the user. */
    static boolean names(String field, Store.User u) {
        return field != null && (field.equals(u.phone) || field.equals(u.name));
    }

    private Store.Member me(Api.Req r) { return store.requireTeam(r.user).members.get(r.user.phone); }

    // ---- lists -------------------------------------------------------------------------------

    /** building: TRUE in progress, FALSE completed, null both (search). */
    private JsonObject list(Api.Req r, Boolean building) {
        List<Store.Project> visible = store.visible(r.user);
        Set<Integer> only = store.ids(r.list("pro_ids"));
        List<String> types = r.list("pro_type");
        String search = r.str("search_content");
        List<Store.Project> hits = new ArrayList<>();
        boolean anyCompleted = false;
        for (int k = visible.size() - 1; k >= 0; k--) {
            Store.Project p = visible.get(k);
            boolean done = fig.completed(p);
            anyCompleted |= done;
            if (building != null && building == done) continue;
            if (!only.isEmpty() && !only.contains(p.id)) continue;
            if (!types.isEmpty() && !types.contains(typeLabel(p.type))) continue;
            if (search != null && !(p.name + "|" + p.num + "|" + p.simName + "|" + p.contractor + "|" + p.type).contains(search)) continue;
            hits.add(p);
        }
        if (Boolean.FALSE.equals(building) && !anyCompleted) throw fail(119, "数据获取失败，无已完工项目");
        int items = Math.max(1, r.integer("items") == null ? 20 : r.integer("items"));
        int page = Math.max(1, r.integer("page") == null ? 1 : r.integer("page"));
        List<JsonObject> data = new ArrayList<>();
        for (int i = (page - 1) * items; i < Math.min(hits.size(), page * items); i++) data.add(fig.card(hits.get(i)));
        // The client hands isEnd to its adapter as "has more pages".
        JsonObject out = ok("isEnd", page * items < hits.size(), "data", data);
        LocalDate today = store.today();
        if (Boolean.TRUE.equals(building)) {
            out.add("week_report", fig.periodReport("week", "week_average_price", visible, Figures.weekStart(today), today));
            out.add("month_report", fig.periodReport("month", "week_average_price", visible, today.withDayOfMonth(1), today));
            out.add("year_report", fig.periodReport("year", "week_average_price", visible, today.withDayOfYear(1), today));
        } else if (Boolean.FALSE.equals(building)) {
            LocalDate lastYear = today.withDayOfYear(1).minusYears(1);
            out.add("last_report", fig.periodReport("last", "last_average_price", visible, lastYear, today.withDayOfYear(1).minusDays(1)));
            out.add("current_report", fig.periodReport("current", "current_average_price", visible, today.withDayOfYear(1), today));
        }
        return out;
    }

    static String typeLabel(String type) {
        for (int i = 0; i < 4; i++) if (Store.TYPES[i].equals(type)) return type;
        return "其它";
    }

    private JsonObject self(Api.Req r) {
        List<Store.Project> ps = store.visible(r.user);
        String[] typeKeys = {"pro_building_cons", "pro_hightway_eng", "pro_municipal_eng", "pro_water_cons", "pro_other"};
        int[] byTypeN = new int[5], squareN = new int[5], profitN = new int[5];
        double[] byTypeV = new double[5], squareV = new double[5], profitV = new double[5];
        double total = 0;
        for (Store.Project p : ps) {
            double v = p.conPrice * 10000;
            total += v;
            int t = Arrays.asList(Store.TYPES).indexOf(typeLabel(p.type));
            byTypeN[t]++;
            byTypeV[t] += v;
            // buckets: <100万, 100-500万, 500万-0.3亿, >1亿, 3000万-1亿
            int s = p.conPrice < 100 ? 0 : p.conPrice < 500 ? 1 : p.conPrice < 3000 ? 2 : p.conPrice > 10000 ? 3 : 4;
            squareN[s]++;
            squareV[s] += v;
            Figures.Agg a = fig.agg(p, null, null, null);
            double rate = Figures.ratio(a.output - a.cost, a.output);
            int f = rate < 0 ? 0 : rate < 0.05 ? 1 : rate < 0.10 ? 2 : rate < 0.20 ? 3 : 4;
            profitN[f]++;
            profitV[f] += v;
        }
        String[] bt = {"pro_bt_one", "pro_bt_two", "pro_bt_three", "pro_bt_four", "pro_bt_five"};
        String[] pf = {"pro_profit_one", "pro_profit_two", "pro_profit_three", "pro_profit_four", "pro_profit_five"};
        return ok("self_num", ps.size() + "个", "self_total_price", Figures.big(total),
                "pro_num", counts(typeKeys, byTypeN), "pro_price", amounts(typeKeys, byTypeV),
                "pro_num_square", counts(bt, squareN), "pro_price_square", amounts(bt, squareV),
                "pro_num_profit", counts(pf, profitN), "pro_price_profit", amounts(pf, profitV));
    }

    private static JsonObject counts(String[] keys, int[] n) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], String.valueOf(n[i]));
        return o;
    }

    private static JsonObject amounts(String[] keys, double[] v) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], Figures.big(v[i]));
        return o;
    }

    /** re_type 1: the last 8 weeks, 2: the last 12 months, 3: every year since the first project. */
    private JsonObject reports(Api.Req r) {
        String type = r.str("re_type", "3");
        List<Store.Project> ps = store.visible(r.user);
        LocalDate today = store.today();
        List<JsonObject> rows = new ArrayList<>();
        if (type.equals("1")) {
            for (int k = 0; k < 8; k++) {
                LocalDate from = Figures.weekStart(today).minusWeeks(k);
                LocalDate to = k == 0 ? today : from.plusDays(6);
                rows.add(row(from.getYear() + "年第" + from.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) + "周", ps, from, to));
            }
        } else if (type.equals("2")) {
            for (int k = 0; k < 12; k++) {
                LocalDate from = today.withDayOfMonth(1).minusMonths(k);
                LocalDate to = k == 0 ? today : from.plusMonths(1).minusDays(1);
                rows.add(row(from.getYear() + "年" + from.getMonthValue() + "月", ps, from, to));
            }
        } else if (type.equals("3")) {
            int first = today.getYear();
            for (Store.Project p : ps) first = Math.min(first, p.planDate.getYear());
            for (int y = today.getYear(); y >= first; y--) {
                LocalDate from = LocalDate.of(y, 1, 1);
                LocalDate to = y == today.getYear() ? today : LocalDate.of(y, 12, 31);
                rows.add(row(y + "年", ps, from, to));
            }
        } else {
            throw fail(132, "报表类型无效");
        }
        return ok("data", rows);
    }

    private JsonObject row(String name, List<Store.Project> ps, LocalDate from, LocalDate to) {
        String[] v = fig.report(ps, from, to);
        return obj("report_name", name, "report_building_projects", v[0], "report_total_price", v[1],
                "report_actual_profit", v[2], "report_period", v[3], "week_average_price", v[4]);
    }

    // ---- the add/edit form -------------------------------------------------------------------

    private JsonObject typeList(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        List<List<String>> members = new ArrayList<>();
        for (Store.Member m : t.members.values()) members.add(List.of(m.phone, store.nameOf(m.phone)));
        return ok("data_pro_type", Arrays.asList(Store.TYPES),
                "data_pro_connet", List.of(List.of("1", "关联预算"), List.of("2", "关联合同"),
                        List.of("3", "关联进度计划"), List.of("4", "关联财务")),
                "data_pro_analy", List.of(List.of("1", "按分部分析"), List.of("2", "按分项分析"),
                        List.of("3", "按费用类型分析")),
                "data_team_members", members,
                "model_file_url", r.url("/static/cwb/model/project_template.csv"));
    }

    private JsonObject simNum(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        String num = r.str("pro_num");
        for (Store.Project p : store.projects.values()) {
            if (p.teamId == t.id && num != null && num.equals(p.num)) return ok("sim_id", p.id);
        }
        return ok();
    }

    private JsonObject add(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        Store.Member me = t.members.get(r.user.phone);
        Integer id = r.integer("pro_id");
        Store.Project p = null;
        if (id != null && id > 0) {
            p = store.project(r.user, id);
            if (me.role > 2 && !p.creatorPhone.equals(r.user.phone) && !names(p.modifyName, r.user)) {
                throw fail(133, "您无权修改该项目");
            }
        } else if (me.role > 3) {
            throw fail(133, "普通员工无权新建项目");
        }
        String name = r.str("pro_name"), num = r.str("pro_num"), sim = r.str("pro_sim_name", "");
        if (name == null) throw fail(134, "请填写项目名称");
        if (num == null) throw fail(134, "请填写项目编号");
        Double price = r.dbl("pro_con_price");
        if (price == null || price <= 0) throw fail(134, "请填写合同总价");
        Integer days = r.integer("pro_plan_days");
        if (days == null || days <= 0) throw fail(134, "请填写计划工期");
        LocalDate start;
        try {
            start = LocalDate.parse(r.str("pro_plan_date", ""));
        } catch (DateTimeParseException e) {
            throw fail(130, "开工日期格式错误");
        }
        for (Store.Project o : store.projects.values()) {
            if (o.teamId != t.id || o == p) continue;
            if (o.name.equals(name)) throw fail(110, "当前项目已存在相同项目名字，请修改");
            if (o.num.equals(num)) throw fail(111, "已存在该编号，请使用其它编号。");
            if (!sim.isEmpty() && sim.equals(o.simName)) throw fail(112, "当前项目已存在相同简称，请修改");
        }
        String members = r.str("members", ""), ratios = r.str("member_ratio", "");
        checkShares(members, ratios);
        boolean create = p == null;
        if (create) {
            p = new Store.Project(store.nextId(), t.id, r.user.phone);
            store.projects.put(p.id, p);
            if (me.see != null) me.see.add(p.id);
        }
        p.name = name;
        p.num = num;
        p.simName = sim;
        p.type = r.str("pro_type", "其它");
        p.conPrice = price;
        p.contractor = r.str("pro_contractor", "");
        p.planDate = start;
        p.planDays = days;
        p.connect = r.str("pro_connect");
        Integer analy = r.integer("pro_analy");
        p.analy = analy == null ? 0 : analy;
        p.createName = r.str("pro_create_name", r.user.phone);
        p.reviewName = r.str("pro_review_name", "");
        p.modifyName = r.str("pro_modify_name", "");
        p.deleteName = r.str("pro_delete_name", "");
        p.members = members;
        p.memberRatio = ratios;
        if (p.uploads.isEmpty() && store.costsOf(p.id).isEmpty() && store.progressOf(p.id).isEmpty()) {
            p.units.clear();
            store.applyTemplate(p);
        }
        return ok("pro_id", p.id, "pro_name", p.name, "content", create ? "项目创建成功" : "项目修改成功");
    }

    private static void checkShares(String members, String ratios) {
        List<String> m = split(members), q = split(ratios);
        if (m.isEmpty() && q.isEmpty()) return;
        if (m.size() != q.size()) throw fail(113, "股东与持股比例数量不一致");
        double sum = 0;
        for (String s : q) {
            try {
                sum += Double.parseDouble(s.replace("%", ""));
            } catch (NumberFormatException e) {
                throw fail(113, "持股比例须为数字：" + s);
            }
        }
        if (sum > 100.0001) throw fail(113, "持股比例之和不能超过100%");
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split("[，,]")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }

    private JsonObject check(Api.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Project p : store.visible(r.user)) {
            rows.add(obj("pro_id", p.id, "pro_name", p.name, "pro_type", p.type, "pro_num", p.num,
                    "pro_sim_name", p.simName, "pro_con_price", p.conPrice, "pro_contractor", p.contractor,
                    "pro_plan_date", p.planDate.toString(), "pro_plan_days", p.planDays,
                    "pro_connect", p.connect, "pro_analy", p.analy,
                    "pro_create_name", p.createName, "pro_review_name", p.reviewName,
                    "pro_modify_name", p.modifyName, "pro_delete_name", p.deleteName,
                    "members", p.members, "member_ratio", p.memberRatio,
                    "is_upfile", p.uploads.isEmpty() ? 0 : 1));
        }
        return ok("data", rows);
    }

    private JsonObject delete(Api.Req r) {
        Store.Project p = store.project(r.user, r.str("pro_id"));
        if (me(r).role > 2 && !p.creatorPhone.equals(r.user.phone) && !names(p.deleteName, r.user)) {
            throw Api.soft("您无权删除该项目");
        }
        store.deleteProject(p);
        return ok("content", "删除成功");
    }

    /** Stores the project file; a CSV/TXT sheet of 分部,分项,单位,计划数量,单价[,预算] also updates the 分项. */
    private JsonObject upload(Api.Req r) {
        Store.Project p = store.project(r.user, r.str("pro_id"));
        Api.Part f = r.file("exfile");
        if (f == null && !r.files.isEmpty()) f = r.files.get(0);
        if (f == null || f.data.length == 0) throw fail(131, "请选择要上传的文件");
        String type = r.str("types", "上传");
        if (!type.equals("上传") && !type.equals("变更")) throw fail(131, "上传类型无效：" + type);
        String path = store.putFile(f.filename, f.contentType, f.data);
        p.uploads.add(new Store.Upload(store.nextId(), path, f.filename, r.str("pro_name", ""), type, store.today(), r.user.phone));
        int imported = 0;
        String lower = f.filename == null ? "" : f.filename.toLowerCase();
        if (lower.endsWith(".csv") || lower.endsWith(".txt")) {
            imported = store.importItems(p, new String(f.data, StandardCharsets.UTF_8));
        }
        return ok("content", "已上传" + (imported > 0 ? "，导入" + imported + "条分项" : ""),
                "file_url", r.url(path));
    }
}
