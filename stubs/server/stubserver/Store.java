// Stand-in for the app's backend, which can't be had here: the in-memory model of the stand-in
// server (accounts, codes, tokens, teams, projects with their structure, cost bills, progress,
// pictures, suppliers, labour persons, bank accounts and stored files) and the rules on it.
package stubserver;

import static stubserver.Api.fail;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final String[] TYPES = {"房建", "公路", "市政", "水利", "其它"};
    static final Map<Integer, String> FYLX = new LinkedHashMap<>();
    /** 种类 (category) per cost type; the ids are unique across cost types. */
    static final Map<Integer, Map<Integer, String>> ZHONGLEI = new LinkedHashMap<>();
    static final List<String> UNITS = List.of("m³", "m²", "m", "t", "kg", "台班", "工日", "项", "个");
    static final long TOKEN_TTL_MS = 30L * 24 * 3600 * 1000;
    static final long CODE_TTL_MS = 5L * 60 * 1000;

    static {
        FYLX.put(1, "人工");
        FYLX.put(2, "材料");
        FYLX.put(3, "机械");
        ZHONGLEI.put(1, names(101, "自有工人", "管理人员", "外包工人"));
        ZHONGLEI.put(2, names(201, "钢材", "商品混凝土", "砂石", "模板", "水泥"));
        ZHONGLEI.put(3, names(301, "挖掘机", "汽车吊", "运输车", "压路机"));
    }

    private static Map<Integer, String> names(int first, String... n) {
        Map<Integer, String> m = new LinkedHashMap<>();
        for (int i = 0; i < n.length; i++) m.put(first + i, n[i]);
        return m;
    }

    static String zhongleiName(Integer id) {
        if (id == null) return "";
        for (Map<Integer, String> m : ZHONGLEI.values()) if (m.containsKey(id)) return m.get(id);
        return "";
    }

    // ---- model -------------------------------------------------------------------------------

    static final class User {
        final String phone;
        String password;
        String name;
        String email = "";
        String lastVersion = "";

        User(String phone, String password, String name) {
            this.phone = phone;
            this.password = password;
            this.name = name;
        }
    }

    static final class Member {
        final String phone;
        int role;
        String managerPhone;
        /** Projects this member may see; null = all of the team's projects. */
        Set<Integer> see;

        Member(String phone, int role, String managerPhone) {
            this.phone = phone;
            this.role = role;
            this.managerPhone = managerPhone;
        }
    }

    static final class Team {
        final int id;
        String name;
        final String creatorPhone;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<Integer, Supplier> suppliers = new LinkedHashMap<>();
        final Map<Integer, Person> persons = new LinkedHashMap<>();
        final Map<Integer, String> banks = new LinkedHashMap<>();

        Team(int id, String name, String creatorPhone) {
            this.id = id;
            this.name = name;
            this.creatorPhone = creatorPhone;
        }
    }

    static final class Supplier {
        final int id; final String name; final String phone;
        Supplier(int id, String name, String phone) { this.id = id; this.name = name; this.phone = phone; }
    }

    static final class Person {
        final int id; final String name; final String phone; final int zhonglei; final Integer projectId;
        Person(int id, String name, String phone, int zhonglei, Integer projectId) {
            this.id = id; this.name = name; this.phone = phone; this.zhonglei = zhonglei; this.projectId = projectId;
        }
    }

    static final class Project {
        final int id;
        final int teamId;
        final String creatorPhone;
        String name, type, num, simName, contractor, connect, createName, reviewName, modifyName, deleteName;
        String members = "", memberRatio = "";
        double conPrice; // 万元
        LocalDate planDate;
        int planDays;
        int analy;
        final List<Upload> uploads = new ArrayList<>();
        final List<Node> units = new ArrayList<>();

        Project(int id, int teamId, String creatorPhone) {
            this.id = id;
            this.teamId = teamId;
            this.creatorPhone = creatorPhone;
        }

        List<Node> branches() {
            List<Node> out = new ArrayList<>();
            for (Node u : units) out.addAll(u.children);
            return out;
        }

        List<Item> items() {
            List<Item> out = new ArrayList<>();
            for (Node b : branches()) out.addAll(b.items);
            return out;
        }

        List<String> shareholders() {
            List<String> out = new ArrayList<>();
            for (String s : members.split("[，,]")) if (!s.isBlank()) out.add(s.trim());
            return out;
        }
    }

    /** 单位工程 (children = 分部) or 分部工程 (items = 分项). */
    static final class Node {
        final int id; final String name;
        final List<Node> children = new ArrayList<>();
        final List<Item> items = new ArrayList<>();
        Node(int id, String name) { this.id = id; this.name = name; }
    }

    /** 分项工程: planned quantity, contract unit price (元) and planned cost (元). */
    static final class Item {
        final int id;
        final String name;
        String unit;
        double planQty, unitPrice, budget;

        Item(int id, String name, String unit, double planQty, double unitPrice, double budget) {
            this.id = id; this.name = name; this.unit = unit;
            this.planQty = planQty; this.unitPrice = unitPrice; this.budget = budget;
        }

        double planValue() { return planQty * unitPrice; }
    }

    static final class Upload {
        final int id; final String path; final String filename; final String description; final String type;
        final LocalDate date; final String byPhone;
        Upload(int id, String path, String filename, String description, String type, LocalDate date, String byPhone) {
            this.id = id; this.path = path; this.filename = filename; this.description = description;
            this.type = type; this.date = date; this.byPhone = byPhone;
        }
    }

    static final class Cost {
        final int id, projectId;
        int itemId, bill, fylx;
        Integer zhonglei, bankId, supplierId;
        LocalDate date;
        String danwei = "", holder = "", explains = "", rgSet = "", picPath;
        double qty, price, total, paid;
        final String creatorPhone, creatorName;
        boolean reviewed;
        String reviewerName;

        Cost(int id, int projectId, String creatorPhone, String creatorName) {
            this.id = id; this.projectId = projectId; this.creatorPhone = creatorPhone; this.creatorName = creatorName;
        }
    }

    static final class Progress {
        final int id, projectId;
        int itemId, bill;
        LocalDate date;
        double qty;
        String explains = "", picPath;
        final String creatorPhone, creatorName;

        Progress(int id, int projectId, String creatorPhone, String creatorName) {
            this.id = id; this.projectId = projectId; this.creatorPhone = creatorPhone; this.creatorName = creatorName;
        }
    }

    /** A picture uploaded from the cost form: tp 7 actual goods, 8 paid; costId 0 while pending. */
    static final class Pic {
        final int id; final String path; final int tp; final String byPhone; final int projectId;
        int costId;
        int itemId; String date = ""; String byName = "";
        Pic(int id, String path, int tp, String byPhone, int projectId) {
            this.id = id; this.path = path; this.tp = tp; this.byPhone = byPhone; this.projectId = projectId;
        }
    }

    static final class StoredFile {
        final String contentType; final byte[] data;
        StoredFile(String contentType, byte[] data) { this.contentType = contentType; this.data = data; }
    }

    private static final class Tok {
        final String phone; long expires;
        Tok(String phone, long expires) { this.phone = phone; this.expires = expires; }
    }

    private static final class Code {
        final String code, token; final long expires;
        Code(String code, String token, long expires) { this.code = code; this.token = token; this.expires = expires; }
    }

    // ---- state -------------------------------------------------------------------------------

    private final SecureRandom random = new SecureRandom();
    private int seq = 1;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Tok> tokens = new LinkedHashMap<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final Map<String, String> lastCodes = new LinkedHashMap<>();
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final Map<Integer, Project> projects = new LinkedHashMap<>();
    final Map<Integer, Cost> costs = new LinkedHashMap<>();
    final Map<Integer, Progress> progress = new LinkedHashMap<>();
    final Map<Integer, Pic> pics = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Logs sent to upload_log: file name -> {version, text}. */
    final Map<String, String[]> logs = new LinkedHashMap<>();
    /** Text of system_message_cost.txt ("start;end" shows the maintenance dialog); empty = none. */
    String maintenance = "";
    String latestVersion = "1.0.10";
    String changelog = "1.0.10：成本与进度录入、项目指标与报表。";

    int nextId() { return seq++; }

    LocalDate today() { return LocalDate.now(); }

    // ---- accounts, codes, tokens -------------------------------------------------------------

    static boolean validPhone(String phone) { return phone != null && phone.matches("^1[3-9]\\d{9}$"); }

    User user(String phone) { return phone == null ? null : users.get(phone); }

    User addUser(String phone, String password, String name) {
        User u = new User(phone, password, name == null ? "用户" + phone.substring(phone.length() - 4) : name);
        users.put(phone, u);
        return u;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomToken() {
        StringBuilder sb = new StringBuilder();
        String abc = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 32; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        return sb.toString();
    }

    /** Issues a 6-digit code with its own pre-login token and writes the code to the log. */
    String[] issueCode(String phone) {
        String code = randomDigits(6);
        String token = randomToken();
        codes.put(phone, new Code(code, token, System.currentTimeMillis() + CODE_TTL_MS));
        lastCodes.put(phone, code);
        System.out.println("[stub-server] verification code for " + phone + ": " + code);
        return new String[] {code, token};
    }

    String lastCode(String phone) { return lastCodes.get(phone); }

    /** Consumes the code; the token from verifyno, when sent, must be the one issued with it. */
    void checkCode(String phone, String code, String token) {
        Code c = codes.get(phone);
        boolean good = c != null && c.expires > System.currentTimeMillis() && c.code.equals(code)
                && (token == null || token.equals(c.token));
        if (!good) throw fail(101, "验证码或手机号错误");
        codes.remove(phone);
    }

    String login(User u) {
        String t = randomToken();
        tokens.put(t, new Tok(u.phone, System.currentTimeMillis() + TOKEN_TTL_MS));
        return t;
    }

    /** The user a live token belongs to, or null (unknown or expired). */
    User session(String token) {
        if (token == null) return null;
        Tok t = tokens.get(token);
        if (t == null) return null;
        if (t.expires < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return users.get(t.phone);
    }

    void refresh(String token) {
        Tok t = tokens.get(token);
        if (t != null) t.expires = System.currentTimeMillis() + TOKEN_TTL_MS;
    }

    void logoutAll(String phone) { tokens.values().removeIf(t -> t.phone.equals(phone)); }

    // ---- teams -------------------------------------------------------------------------------

    Team teamOf(String phone) {
        for (Team t : teams.values()) if (t.members.containsKey(phone)) return t;
        return null;
    }

    Team requireTeam(User u) {
        Team t = teamOf(u.phone);
        if (t == null) throw fail(120, "您还没有加入团队");
        return t;
    }

    Team createTeam(String name, User creator) {
        Team t = new Team(nextId(), name, creator.phone);
        t.members.put(creator.phone, new Member(creator.phone, 1, creator.phone));
        t.banks.put(nextId(), "现金账户");
        teams.put(t.id, t);
        return t;
    }

    String nameOf(String phone) {
        User u = users.get(phone);
        return u == null ? "" : u.name;
    }

    boolean sees(Team t, Member m, Project p) {
        return p.teamId == t.id && (m.role == 1 || m.see == null || m.see.contains(p.id));
    }

    /** The team's projects the user may see, oldest first. */
    List<Project> visible(User u) {
        List<Project> out = new ArrayList<>();
        Team t = teamOf(u.phone);
        if (t == null) return out;
        Member m = t.members.get(u.phone);
        for (Project p : projects.values()) if (sees(t, m, p)) out.add(p);
        return out;
    }

    /** A project of the caller's team that the caller may see, or a business error. */
    Project project(User u, Integer id) {
        Team t = requireTeam(u);
        Project p = id == null ? null : projects.get(id);
        if (p == null || p.teamId != t.id) throw fail(121, "项目不存在");
        if (!sees(t, t.members.get(u.phone), p)) throw fail(122, "您无权查看该项目");
        return p;
    }

    Project project(User u, String id) {
        try {
            return project(u, id == null ? null : (int) Double.parseDouble(id.trim()));
        } catch (NumberFormatException e) {
            throw fail(121, "项目不存在");
        }
    }

    void deleteProject(Project p) {
        projects.remove(p.id);
        costs.values().removeIf(c -> c.projectId == p.id);
        progress.values().removeIf(g -> g.projectId == p.id);
        pics.values().removeIf(x -> x.projectId == p.id);
        for (Team t : teams.values()) for (Member m : t.members.values()) if (m.see != null) m.see.remove(p.id);
    }

    void dissolve(Team t) {
        for (Project p : new ArrayList<>(projects.values())) if (p.teamId == t.id) deleteProject(p);
        teams.remove(t.id);
    }

    // ---- project structure -------------------------------------------------------------------

    /** Where a 分项 sits: project, 单位工程, 分部, 分项. */
    static final class Loc {
        final Project project; final Node unit; final Node branch; final Item item;
        Loc(Project project, Node unit, Node branch, Item item) {
            this.project = project; this.unit = unit; this.branch = branch; this.item = item;
        }
    }

    Loc locate(Integer itemId) {
        if (itemId == null) return null;
        for (Project p : projects.values())
            for (Node u : p.units) for (Node b : u.children) for (Item i : b.items)
                if (i.id == itemId) return new Loc(p, u, b, i);
        return null;
    }

    Node branch(Project p, String name) {
        for (Node b : p.branches()) if (b.name.equals(name)) return b;
        return null;
    }

    Item item(Project p, String branchName, String itemName) {
        for (Node b : p.branches())
            if (branchName == null || b.name.equals(branchName))
                for (Item i : b.items) if (i.name.equals(itemName) || String.valueOf(i.id).equals(itemName)) return i;
        return null;
    }

    /** Adds a 分项 under 单位工程/分部 by name, creating the levels that are missing; updates a same-named one. */
    Item putItem(Project p, String unitName, String branchName, String name, String unit,
                 double planQty, double unitPrice, double budget) {
        Node u = null;
        for (Node n : p.units) if (n.name.equals(unitName)) u = n;
        if (u == null) p.units.add(u = new Node(nextId(), unitName));
        Node b = null;
        for (Node n : u.children) if (n.name.equals(branchName)) b = n;
        if (b == null) u.children.add(b = new Node(nextId(), branchName));
        for (Item i : b.items) {
            if (i.name.equals(name)) {
                i.unit = unit; i.planQty = planQty; i.unitPrice = unitPrice; i.budget = budget;
                return i;
            }
        }
        Item i = new Item(nextId(), name, unit, planQty, unitPrice, budget);
        b.items.add(i);
        return i;
    }

    /** Template breakdown per project type: 分部, 分项, unit, unit price (元), share of the contract. */
    private static final Map<String, Object[][]> TEMPLATES = Map.of(
            "房建", new Object[][] {
                    {"地基与基础", "土方开挖", "m³", 35.0, 6}, {"地基与基础", "基础混凝土", "m³", 520.0, 14},
                    {"主体结构", "钢筋工程", "t", 5200.0, 26}, {"主体结构", "模板工程", "m²", 65.0, 12},
                    {"主体结构", "混凝土浇筑", "m³", 480.0, 22}, {"装饰装修", "墙面抹灰", "m²", 38.0, 10},
                    {"装饰装修", "门窗安装", "m²", 650.0, 10}},
            "公路", new Object[][] {
                    {"路基工程", "路基土方", "m³", 28.0, 25}, {"路基工程", "排水边沟", "m", 180.0, 10},
                    {"路面工程", "水稳基层", "m²", 60.0, 25}, {"路面工程", "沥青面层", "m²", 95.0, 30},
                    {"交通安全设施", "护栏安装", "m", 260.0, 10}},
            "市政", new Object[][] {
                    {"道路工程", "路基处理", "m³", 30.0, 20}, {"道路工程", "路面铺装", "m²", 110.0, 30},
                    {"管网工程", "雨水管道", "m", 850.0, 25}, {"管网工程", "污水管道", "m", 920.0, 25}},
            "水利", new Object[][] {
                    {"土石方工程", "基坑开挖", "m³", 26.0, 20}, {"土石方工程", "土方回填", "m³", 18.0, 10},
                    {"混凝土工程", "泵房混凝土", "m³", 560.0, 40}, {"机电安装", "水泵机组安装", "台", 180000.0, 30}},
            "其它", new Object[][] {
                    {"准备工程", "场地平整", "m²", 12.0, 20}, {"主体施工", "主体施工", "项", 0.0, 60},
                    {"收尾工程", "清理验收", "项", 0.0, 20}});

    /** Breaks the contract price down by the type's template; planned cost is 90% of the value. */
    void applyTemplate(Project p) {
        Object[][] rows = TEMPLATES.getOrDefault(p.type, TEMPLATES.get("其它"));
        int weights = 0;
        for (Object[] r : rows) weights += (Integer) r[4];
        String unitName = p.simName == null || p.simName.isBlank() ? p.name : p.simName;
        for (Object[] r : rows) {
            double value = p.conPrice * 10000 * (Integer) r[4] / weights;
            double price = (Double) r[3];
            double qty = price > 0 ? Math.round(value / price * 100) / 100.0 : 1;
            if (price <= 0) price = value;
            putItem(p, unitName, (String) r[0], (String) r[1], (String) r[2], qty, price, Math.round(value * 0.9));
        }
    }

    /** Imports 分部,分项,单位,计划数量,单价[,预算] lines (comma or tab separated); returns rows taken. */
    int importItems(Project p, String text) {
        int n = 0;
        String unitName = p.units.isEmpty() ? (p.simName == null || p.simName.isBlank() ? p.name : p.simName)
                : p.units.get(0).name;
        for (String line : text.split("\\r?\\n")) {
            String[] f = line.replace("\uFEFF", "").split("[,\t，]");
            if (f.length < 5) continue;
            try {
                double qty = Double.parseDouble(f[3].trim());
                double price = Double.parseDouble(f[4].trim());
                double budget = f.length > 5 && !f[5].isBlank() ? Double.parseDouble(f[5].trim()) : qty * price * 0.9;
                if (f[0].isBlank() || f[1].isBlank() || qty < 0 || price < 0) continue;
                putItem(p, unitName, f[0].trim(), f[1].trim(), f[2].trim(), qty, price, budget);
                n++;
            } catch (NumberFormatException header) {
                // a header or comment line
            }
        }
        return n;
    }

    // ---- records -----------------------------------------------------------------------------

    List<Cost> costsOf(int projectId) {
        List<Cost> out = new ArrayList<>();
        for (Cost c : costs.values()) if (c.projectId == projectId) out.add(c);
        return out;
    }

    List<Progress> progressOf(int projectId) {
        List<Progress> out = new ArrayList<>();
        for (Progress g : progress.values()) if (g.projectId == projectId) out.add(g);
        return out;
    }

    int nextBill(int projectId) {
        int max = 0;
        for (Cost c : costs.values()) if (c.projectId == projectId) max = Math.max(max, c.bill);
        for (Progress g : progress.values()) if (g.projectId == projectId) max = Math.max(max, g.bill);
        return max + 1;
    }

    String putFile(String filename, String contentType, byte[] data) {
        String safe = filename == null ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isBlank() || safe.matches("_+")) safe = "file";
        String path = "/files/" + nextId() + "/" + safe;
        files.put(path, new StoredFile(contentType == null ? "application/octet-stream" : contentType, data));
        return path;
    }

    Set<Integer> ids(List<String> raw) {
        Set<Integer> out = new LinkedHashSet<>();
        for (String s : raw) {
            try { out.add((int) Double.parseDouble(s)); } catch (NumberFormatException ignored) { }
        }
        return out;
    }
}
