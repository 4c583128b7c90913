// Stand-in for the app's backend, which can't be had here: the data a fresh stand-in server starts
// with — the user 13800000000 (password 123456) who created a team, two more members, suppliers,
// labour persons, bank accounts and three projects (two in progress, one finished) whose 分项 carry
// progress and cost bills dated relative to today, so every screen has something to show.
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Random;

final class Seed {
    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";

    private Seed() {}

    static void fill(Store s) {
        Store.User boss = s.addUser(PHONE, PASSWORD, "张经理");
        Store.User li = s.addUser("13900000001", PASSWORD, "李工");
        Store.User wang = s.addUser("13700000002", PASSWORD, "王会计");
        Store.Team t = s.createTeam("示范建设团队", boss);
        t.members.put(li.phone, new Store.Member(li.phone, 2, boss.phone));
        t.members.put(wang.phone, new Store.Member(wang.phone, 4, li.phone));
        t.banks.put(s.nextId(), "工商银行 6222020012345678");
        int[] suppliers = {supplier(s, t, "宏达建材有限公司", "13600000011"), supplier(s, t, "鑫源混凝土公司", "13600000012"),
                supplier(s, t, "顺通机械租赁", "13600000013")};
        int[] persons = {person(s, t, "赵师傅", "13500000021", 101), person(s, t, "钱师傅", "13500000022", 102),
                person(s, t, "孙师傅", "13500000023", 103)};

        LocalDate today = s.today();
        Random rnd = new Random(42);
        Store.Project a = project(s, t, boss, "城南花园住宅楼", "房建", "FJ-2024-001", "城南花园", 3200,
                "城建一公司", today.minusDays(120), 400);
        Store.Project b = project(s, t, boss, "滨河路道路改造", "市政", "SZ-2024-002", "滨河路", 1500,
                "市政二公司", today.minusDays(200), 300);
        Store.Project c = project(s, t, boss, "东湖泵站工程", "水利", "SL-2023-003", "东湖泵站", 680,
                "水利三公司", today.minusDays(420), 300);
        records(s, t, a, boss, rnd, suppliers, persons, today, false);
        records(s, t, b, li, rnd, suppliers, persons, today, false);
        records(s, t, c, boss, rnd, suppliers, persons, today.minusDays(130), true);
        // 王会计 (role 4) sees only the first project.
        t.members.get(wang.phone).see = new java.util.LinkedHashSet<>(List.of(a.id));
    }

    private static int supplier(Store s, Store.Team t, String name, String phone) {
        Store.Supplier x = new Store.Supplier(s.nextId(), name, phone);
        t.suppliers.put(x.id, x);
        return x.id;
    }

    private static int person(Store s, Store.Team t, String name, String phone, int zhonglei) {
        Store.Person x = new Store.Person(s.nextId(), name, phone, zhonglei, null);
        t.persons.put(x.id, x);
        return x.id;
    }

    private static Store.Project project(Store s, Store.Team t, Store.User by, String name, String type, String num,
                                         String sim, double price, String contractor, LocalDate start, int days) {
        Store.Project p = new Store.Project(s.nextId(), t.id, by.phone);
        p.name = name; p.type = type; p.num = num; p.simName = sim; p.conPrice = price; p.contractor = contractor;
        p.planDate = start; p.planDays = days; p.connect = "1，3"; p.analy = 1;
        p.createName = by.phone; p.reviewName = "13900000001"; p.modifyName = by.phone; p.deleteName = by.phone;
        p.members = "张经理，李工"; p.memberRatio = "60，40";
        s.projects.put(p.id, p);
        s.applyTemplate(p);
        return p;
    }

    /**
     * Progress on each 分项 up to a share that falls with its position (later work starts later), or
     * to 100% when finished; each progress entry gets a labour, material or machinery bill costing
     * 80-95% of the output value it booked.
     */
    private static void records(Store s, Store.Team t, Store.Project p, Store.User by, Random rnd, int[] suppliers,
                                int[] persons, LocalDate until, boolean finished) {
        long span = Math.max(1, ChronoUnit.DAYS.between(p.planDate, until));
        double timeRatio = Math.min(1, span / (double) p.planDays);
        List<Store.Item> items = p.items();
        for (int k = 0; k < items.size(); k++) {
            Store.Item i = items.get(k);
            double share = finished ? 1 : Math.max(0, Math.min(1, timeRatio * 1.6 - k * 0.12));
            if (share <= 0) continue;
            int n = 4;
            double left = Math.round(i.planQty * share * 100) / 100.0;
            for (int j = 0; j < n && left > 0; j++) {
                LocalDate d = p.planDate.plusDays(span * (j + 1) / n - k % 3);
                if (d.isAfter(until)) d = until;
                double q = j == n - 1 ? left : Math.round(i.planQty * share / n * 100) / 100.0;
                left = Math.round((left - q) * 100) / 100.0;
                Store.Progress g = new Store.Progress(s.nextId(), p.id, by.phone, by.name);
                g.itemId = i.id; g.date = d; g.qty = q; g.bill = s.nextBill(p.id);
                g.explains = "第" + (j + 1) + "次完成量填报";
                if (j % 2 == 1) g.picPath = s.putFile("progress.png", "image/png", png("g" + g.id));
                s.progress.put(g.id, g);
                bill(s, p, i, g, by, rnd, suppliers, persons, j % 3 + 1);
            }
        }
    }

    private static void bill(Store s, Store.Project p, Store.Item i, Store.Progress g, Store.User by, Random rnd,
                             int[] suppliers, int[] persons, int fylx) {
        Store.Cost c = new Store.Cost(s.nextId(), p.id, by.phone, by.name);
        c.itemId = i.id; c.date = g.date; c.bill = s.nextBill(p.id); c.fylx = fylx;
        double total = Math.round(g.qty * i.unitPrice * (0.80 + rnd.nextDouble() * 0.15));
        if (fylx == 1) {
            c.zhonglei = 101 + rnd.nextInt(3); c.danwei = "工日"; c.price = 300;
            c.rgSet = persons[rnd.nextInt(persons.length)] + "," + persons[rnd.nextInt(persons.length)];
        } else if (fylx == 2) {
            c.zhonglei = 201 + rnd.nextInt(4); c.danwei = i.unit; c.price = Math.round(i.unitPrice * 0.55);
            c.supplierId = suppliers[rnd.nextInt(2)];
        } else {
            c.zhonglei = 301 + rnd.nextInt(3); c.danwei = "台班"; c.price = 1200;
            c.supplierId = suppliers[2];
        }
        if (c.price <= 0) c.price = total;
        c.total = total;
        c.qty = Math.round(total / c.price * 100) / 100.0;
        c.paid = Math.round(total * (rnd.nextBoolean() ? 1 : 0.6));
        c.holder = "张经理";
        c.explains = i.name + Store.FYLX.get(fylx) + "费用";
        c.bankId = s.teamOf(by.phone).banks.keySet().iterator().next();
        if (rnd.nextInt(3) == 0) c.picPath = s.putFile("bill.png", "image/png", png("c" + c.id));
        c.reviewed = g.date.isBefore(s.today().minusDays(30));
        c.reviewerName = c.reviewed ? "李工" : null;
        s.costs.put(c.id, c);
    }

    private static byte[] png(String seed) {
        try {
            return StubServer.png(seed, 160, 120);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
