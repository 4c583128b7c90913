// Stand-in for the app's backend, which can't be had here: every number the client shows is
// computed here from the stored projects, cost bills and progress (project cards, reports, the
// project detail sheet, indicator charts, the cost chart by 分部 and the 分项 chart).
// Amounts are kept in 元; "万" strings are amounts / 10000. Output value (产值) is the completed
// quantity times the 分项's contract unit price; planned cost is the 分项's budget.
package stubserver;

import static stubserver.Api.obj;
import static stubserver.Api.ok;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Figures {
    private final Store store;

    Figures(Store store) { this.store = store; }

    void register(StubServer s) {
        s.on("project_detail", true, r -> detail(store.project(r.user, r.str("pro_id"))));
        s.on("indicators", true, r -> indicators(store.project(r.user, r.str("pro_id"))));
        s.on("cost_chart", true, r -> costChart(store.project(r.user, r.str("pro_id"))));
        s.on("subdivision", true, r -> subdivision(store.project(r.user, r.str("pro_id")), r.str("branch_name")));
    }

    // ---- formatting --------------------------------------------------------------------------

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static String num(double v) {
        String s = String.format(Locale.ROOT, "%.2f", v);
        return s.contains(".") ? s.replaceAll("0+$", "").replaceAll("\\.$", "") : s;
    }

    static String wan(double yuan) { return String.format(Locale.ROOT, "%.2f万", yuan / 10000); }

    static double wanF(double yuan) { return r2(yuan / 10000); }

    static String pct(double ratio) { return String.format(Locale.ROOT, "%.1f%%", ratio * 100); }

    static String pctInt(double ratio) { return Math.round(ratio * 100) + "%"; }

    static double ratio(double a, double b) { return b == 0 ? 0 : a / b; }

    /** "2.5亿", "3000万" or plain 元 for small amounts. */
    static String big(double yuan) {
        if (yuan >= 1e8) return num(r2(yuan / 1e8)) + "亿";
        if (yuan >= 1e4) return num(r2(yuan / 1e4)) + "万";
        return num(r2(yuan));
    }

    // ---- aggregation -------------------------------------------------------------------------

    /** Sums over one project's records, for a set of 分项 (null = all) and a date range (null = open). */
    static final class Agg {
        double cost, paid, output, qty;
        final double[] byType = new double[4];
        int costCount, progressCount, pics, reviewed;
        LocalDate first, last, lastProgress;
    }

    static boolean in(LocalDate d, LocalDate from, LocalDate to) {
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    Agg agg(Store.Project p, Set<Integer> items, LocalDate from, LocalDate to) {
        Agg a = new Agg();
        Map<Integer, Store.Item> byId = new HashMap<>();
        for (Store.Item i : p.items()) byId.put(i.id, i);
        for (Store.Cost c : store.costsOf(p.id)) {
            if ((items != null && !items.contains(c.itemId)) || !in(c.date, from, to)) continue;
            a.cost += c.total;
            a.paid += c.paid;
            if (c.fylx >= 1 && c.fylx <= 3) a.byType[c.fylx] += c.total;
            a.costCount++;
            if (c.reviewed) a.reviewed++;
            if (c.picPath != null) a.pics++;
            for (Store.Pic x : store.pics.values()) if (x.costId == c.id) a.pics++;
            a.first = min(a.first, c.date);
            a.last = max(a.last, c.date);
        }
        for (Store.Progress g : store.progressOf(p.id)) {
            Store.Item i = byId.get(g.itemId);
            if (i == null || (items != null && !items.contains(g.itemId)) || !in(g.date, from, to)) continue;
            a.output += g.qty * i.unitPrice;
            a.qty += g.qty;
            a.progressCount++;
            if (g.picPath != null) a.pics++;
            a.first = min(a.first, g.date);
            a.last = max(a.last, g.date);
            a.lastProgress = max(a.lastProgress, g.date);
        }
        return a;
    }

    private static LocalDate min(LocalDate a, LocalDate b) { return a == null || b.isBefore(a) ? b : a; }

    private static LocalDate max(LocalDate a, LocalDate b) { return a == null || b.isAfter(a) ? b : a; }

    static double planValue(List<Store.Item> items) {
        double v = 0;
        for (Store.Item i : items) v += i.planValue();
        return v;
    }

    static double budget(List<Store.Item> items) {
        double v = 0;
        for (Store.Item i : items) v += i.budget;
        return v;
    }

    static Set<Integer> ids(List<Store.Item> items) {
        Set<Integer> s = new java.util.HashSet<>();
        for (Store.Item i : items) s.add(i.id);
        return s;
    }

    double doneQty(Store.Item i) {
        double q = 0;
        for (Store.Progress g : store.progress.values()) if (g.itemId == i.id) q += g.qty;
        return q;
    }

    /** Finished when every 分项 has reached its planned quantity. */
    boolean completed(Store.Project p) {
        List<Store.Item> items = p.items();
        if (items.isEmpty()) return false;
        for (Store.Item i : items) if (doneQty(i) + 1e-6 < i.planQty) return false;
        return true;
    }

    /** Day the project finished (its last progress) or today. */
    LocalDate endOrToday(Store.Project p) {
        LocalDate today = store.today();
        if (completed(p)) {
            LocalDate last = agg(p, null, null, null).lastProgress;
            if (last != null && last.isBefore(today)) return last;
        }
        return today;
    }

    long elapsed(Store.Project p) {
        return Math.max(0, ChronoUnit.DAYS.between(p.planDate, endOrToday(p)) + 1);
    }

    double progressRatio(Store.Project p) {
        return Math.min(1, ratio(agg(p, null, null, null).output, planValue(p.items())));
    }

    /** Completion date extrapolated from the pace so far; the plan when there is no progress. */
    LocalDate predictedEnd(Store.Project p) {
        double r = progressRatio(p);
        if (completed(p)) return endOrToday(p);
        if (r <= 0) return p.planDate.plusDays(Math.max(p.planDays - 1, 0));
        return p.planDate.plusDays(Math.round(elapsed(p) / r));
    }

    // ---- project cards and reports -----------------------------------------------------------

    JsonObject card(Store.Project p) {
        Agg a = agg(p, null, null, null);
        long days = elapsed(p);
        return obj("pro_id", String.valueOf(p.id),
                "pro_encoding", p.num == null || p.num.isBlank() ? "XM" + p.id : p.num,
                "pro_type", p.type, "pro_start_date", p.planDate.toString(),
                "pro_contract_price", num(p.conPrice),
                "pro_average", wan(days == 0 ? 0 : a.output / days),
                "pro_actual_profit", pct(ratio(a.output - a.cost, a.output)),
                "pro_progress", days + "天",
                "pro_completion_rate", pct(progressRatio(p)),
                "pro_project_name", p.name,
                "under_construction", !completed(p));
    }

    /** [building projects, cost in 万, profit %, period, weekly output in 万] for a date range. */
    String[] report(List<Store.Project> ps, LocalDate from, LocalDate to) {
        int building = 0;
        double cost = 0, output = 0;
        for (Store.Project p : ps) {
            boolean running = !p.planDate.isAfter(to) && (!completed(p) || !endOrToday(p).isBefore(from));
            if (running) building++;
            Agg a = agg(p, null, from, to);
            cost += a.cost;
            output += a.output;
        }
        double weeks = Math.max(1, (ChronoUnit.DAYS.between(from, to) + 1) / 7.0);
        return new String[] {String.valueOf(building), wan(cost), pct(ratio(output - cost, output)),
                from + "至" + to, wan(output / weeks)};
    }

    JsonObject periodReport(String prefix, String avgKey, List<Store.Project> ps, LocalDate from, LocalDate to) {
        String[] v = report(ps, from, to);
        return obj(prefix + "_building_projects", v[0], prefix + "_total_price", v[1],
                prefix + "_actual_profit", v[2], prefix + "_period", v[3], avgKey, v[4]);
    }

    static LocalDate weekStart(LocalDate d) { return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)); }

    // ---- project detail ----------------------------------------------------------------------

    JsonObject detail(Store.Project p) {
        LocalDate today = store.today();
        List<Store.Item> items = p.items();
        Agg all = agg(p, null, null, null);
        double contract = p.conPrice * 10000, plan = planValue(items), budget = budget(items);
        double progress = progressRatio(p);
        LocalDate ws = weekStart(today), ms = today.withDayOfMonth(1);
        Agg week = agg(p, null, ws, today), month = agg(p, null, ms, today), last7 = agg(p, null, today.minusDays(6), today);
        long days = elapsed(p);
        long months = Math.max(1, ChronoUnit.MONTHS.between(p.planDate.withDayOfMonth(1), today.withDayOfMonth(1)) + 1);
        LocalDate end = predictedEnd(p);
        long predictedDays = ChronoUnit.DAYS.between(p.planDate, end) + 1;
        List<LocalDate> payDays = new ArrayList<>();
        Set<Integer> suppliers = new java.util.HashSet<>();
        for (Store.Cost c : store.costsOf(p.id)) {
            if (c.paid > 0) payDays.add(c.date);
            if (c.supplierId != null) suppliers.add(c.supplierId);
        }
        payDays.sort(null);
        long cycle = payDays.size() < 2 ? 0
                : ChronoUnit.DAYS.between(payDays.get(0), payDays.get(payDays.size() - 1)) / (payDays.size() - 1);
        double earnedBudget = budget * progress;
        double profit = all.output - all.cost;
        double annual = all.cost == 0 ? 0 : profit / all.cost * 365.0 / Math.max(days, 1);
        return ok("pro_name", p.name,
                "pro_start_date", p.planDate.toString(),
                "pro_contract_price", wan(contract),
                "pro_change_price", wan(plan - contract),
                "pro_pre_price", wan(progress > 0 ? all.cost / progress : budget),
                "pro_total_price", wan(budget),
                "pro_target_profit", pct(ratio(contract - budget, contract)),
                "pro_period_exceed", pct(ratio(month.cost - month.output * ratio(budget, plan), month.output * ratio(budget, plan))),
                "pro_all_exceed", pct(ratio(all.cost - earnedBudget, earnedBudget)),
                "pro_actual_profit", pct(ratio(profit, all.output)),
                "pro_eng_payment", wan(all.paid),
                "pro_ratio_payment", pct(ratio(all.paid, all.cost)),
                "pro_times_payment", payDays.size() + "次",
                "pro_cycle_payment", cycle + "天",
                "pro_an_return", pct(annual),
                "pro_net_cash", wan(all.output - all.paid),
                "pro_current_ratio", String.format(Locale.ROOT, "%.2f", ratio(all.output, all.paid)),
                "pro_inside_return", pct(ratio(profit, all.cost)),
                "pro_onsite_investment", wan(month.cost),
                "pro_ratio_investment", pct(ratio(month.cost, all.cost)),
                "pro_cost_investment", all.costCount + "笔",
                "pro_total_investment", suppliers.size() + "家",
                "pro_total_average_output", wan(all.output / months),
                "pro_week_average_output", wan(last7.output),
                "pro_current_exceed", pct(ratio(week.cost - week.output * ratio(budget, plan), week.output * ratio(budget, plan))),
                "pro_current_cost", wan(week.cost),
                "pro_current_value", wan(week.output),
                "pro_current_cost_two", wan(week.output * ratio(budget, plan)),
                "pro_issued_schedule", pct(Math.min(1, ratio(days, p.planDays))),
                "pro_planned_completion", p.planDate.plusDays(Math.max(p.planDays - 1, 0)).toString(),
                "pro_actual_start", (all.first == null ? p.planDate : all.first).toString(),
                "pro_pre_completion", end.toString(),
                "pro_plan_days", p.planDays + "天",
                "pro_day_exceed", pct(ratio(predictedDays - p.planDays, p.planDays)),
                "pro_resource_ratio", pctInt(ratio(all.cost, budget)),
                "pro_resource_completion", pctInt(progress),
                "pro_human_log", pctInt(ratio(all.byType[1], all.cost)),
                "pro_material_log", pctInt(ratio(all.byType[2], all.cost)),
                "pro_mechanical_log", pctInt(ratio(all.byType[3], all.cost)),
                "pro_deposit_amount", wan(all.cost - all.paid),
                "pro_fixed_assets", wan(all.byType[3]),
                "pro_ledger_flow", wan(all.cost),
                "pro_supplied_materials", wan(all.byType[2]),
                "pro_contingent_fund", wan(contract - budget),
                "pro_contractor_assignment", wan(all.byType[1]));
    }

    // ---- indicators --------------------------------------------------------------------------

    JsonObject indicators(Store.Project p) {
        LocalDate today = store.today();
        List<Store.Item> items = p.items();
        double contract = p.conPrice * 10000;
        double targetRate = ratio(contract - budget(items), contract);
        List<JsonObject> profit = new ArrayList<>(), revenue = new ArrayList<>(), cash = new ArrayList<>(), output = new ArrayList<>();
        LocalDate firstMonth = p.planDate.withDayOfMonth(1);
        for (int k = 5; k >= 0; k--) {
            LocalDate ms = today.withDayOfMonth(1).minusMonths(k);
            LocalDate me = ms.plusMonths(1).minusDays(1);
            String name = ms.getMonthValue() + "月";
            Agg m = agg(p, null, ms, me), upto = agg(p, null, null, me), year = agg(p, null, ms.withDayOfYear(1), me);
            profit.add(obj("name", name, "pro_period_value", wanF(m.output - m.cost),
                    "pro_all_value", wanF(upto.output - upto.cost),
                    "pro_actual_value", wanF(year.output - year.cost),
                    "pro_target_value", wanF(year.output * targetRate)));
            revenue.add(obj("name", name, "year_value", wanF(m.output), "inside_value", wanF(upto.output)));
            cash.add(obj("name", name, "income_value", wanF(m.output), "expenses_value", wanF(m.paid)));
            long runMonths = Math.max(1, ChronoUnit.MONTHS.between(firstMonth, ms) + 1);
            output.add(obj("name", name, "total_average_value", wanF(upto.output / runMonths),
                    "month_average_value", wanF(m.output / ms.lengthOfMonth())));
        }
        Agg all = agg(p, null, null, null);
        long predicted = ChronoUnit.DAYS.between(p.planDate, predictedEnd(p)) + 1;
        return ok("pro_name", p.name, "pro_start_date", p.planDate.toString(),
                "pro_profit", profit, "pro_revenue", revenue,
                "pro_income_expenses", obj("income", wanF(all.output), "expenses", wanF(all.paid),
                        "net_cash", wanF(all.output - all.paid), "income_expenses", cash),
                "pro_output", output,
                "plan_value", String.valueOf(p.planDays),
                "actual_value", String.valueOf(elapsed(p)),
                "delay_value", String.valueOf(Math.max(0, predicted - p.planDays)));
    }

    // ---- cost chart (by 分部) and 分项 chart ---------------------------------------------------

    JsonObject chartRow(Store.Project p, String id, String name, List<Store.Item> items) {
        Agg a = agg(p, ids(items), null, null);
        double costPer = ratio(a.cost, budget(items)) * 100, progPer = ratio(a.output, planValue(items)) * 100;
        return obj("id", id, "name", name,
                "pro_cost_value", wanF(a.cost), "pro_cost_per", r2(costPer),
                "pro_progress_value", wanF(a.output), "pro_progress_per", r2(progPer),
                "pro_cost_benefit_num", wanF(a.output - a.cost),
                "pro_cost_benefit_value", pct(ratio(a.output - a.cost, a.output)),
                "pro_comparision_num", r2(costPer - progPer),
                "pro_comparision_value", String.format(Locale.ROOT, "%.1f%%", costPer - progPer),
                "is_review", a.costCount > 0 && a.reviewed == a.costCount ? 1 : 0);
    }

    JsonObject costChart(Store.Project p) {
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Node b : p.branches()) rows.add(chartRow(p, String.valueOf(b.id), b.name, b.items));
        Agg a = agg(p, null, null, null);
        return ok("pro_name", p.name, "pro_start_date", p.planDate.toString(),
                "pro_gen_cost", wan(a.cost), "pro_gen_progress", pct(progressRatio(p)),
                "pro_gen_ratio", pct(ratio(a.cost, a.output)), "data", rows);
    }

    JsonObject subdivision(Store.Project p, String branchName) {
        Store.Node b = store.branch(p, branchName);
        if (b == null) throw Api.fail(129, "分部不存在：" + branchName);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Item i : b.items) rows.add(chartRow(p, String.valueOf(i.id), i.name, List.of(i)));
        Agg a = agg(p, ids(b.items), null, null);
        double progress = ratio(a.output, planValue(b.items));
        LocalDate end;
        if (progress >= 1 && a.lastProgress != null) end = a.lastProgress;
        else if (progress <= 0) end = p.planDate.plusDays(Math.max(p.planDays - 1, 0));
        else end = p.planDate.plusDays(Math.round(elapsed(p) / progress));
        long days = a.first == null ? 1 : ChronoUnit.DAYS.between(a.first, a.last == null ? a.first : a.last) + 1;
        double perDay = a.output / Math.max(days, 1);
        return ok("pro_name", p.name, "pro_start_date", p.planDate.toString(),
                "pro_cost_completion", pct(ratio(a.cost, budget(b.items))),
                "pro_progress_completion", pct(progress),
                "pro_precomplete_date", end.toString(),
                "pro_cost_benefit", pct(ratio(a.output - a.cost, a.output)),
                "pro_day_output", perDay >= 10000 ? wan(perDay) : num(r2(perDay)) + "元",
                "pro_pic_num", String.valueOf(a.pics),
                "pro_pic_doc", b.name + "共" + a.costCount + "笔费用、" + a.progressCount + "条进度、" + a.pics + "张图片",
                "pro_human_value", wanF(a.byType[1]), "pro_mechanical", wanF(a.byType[3]),
                "pro_material", wanF(a.byType[2]), "data", rows);
    }
}
