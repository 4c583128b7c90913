// Stand-in for the app's backend, which can't be had here: the team endpoints (create, check,
// member list, invite, remove, re-role, leave) and per-member project visibility.
// Roles: 1 creator/项目负责人, 2 项目经理, 3 管理人员, 4 普通员工; a member may only act on lower ranks.
package stubserver;

import static stubserver.Api.fail;
import static stubserver.Api.obj;
import static stubserver.Api.ok;
import static stubserver.Api.soft;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps nine action names onto handlers registered with StubServer. Each handler finds the caller's
 * team through the shared Store and changes its member map in place, throwing fail(code, message)
 * on errors and soft in check. Role strings pass through role(), which truncates a parsed double,
 * so "2.9" becomes 2 and values outside 1 to 4 fail with 123. Removal and re-role go through
 * target(), where role 1 may act on any member whose role is not 1. Members managed by someone who
 * leaves pass to the creator, and those of a removed member pass to the remover.
 */
final class TeamApi {
    private final Store store;

    TeamApi(Store store) { this.store = store; }

    void register(StubServer s) {
        s.on("create_team", true, this::create);
        s.on("checkteam", true, this::check);
        s.on("teaminfo", true, this::info);
        s.on("exit_team", true, this::exit);
        s.on("add_member", true, this::addMember);
        s.on("delete_team_member", true, this::deleteMember);
        s.on("allocate_team_role", true, this::allocateRole);
        s.on("check_projects_for_member", true, this::projectsForMember);
        s.on("modify_projects_see", true, this::modifySee);
    }

    private JsonObject create(Api.Req r) {
        String name = r.str("team_name");
        if (name == null || name.length() > 19) throw fail(116, "团队名称须为1-19个字");
        if (store.teamOf(r.user.phone) != null) throw fail(115, "您已加入团队，请先退出当前团队");
        for (Store.Team t : store.teams.values()) {
            if (t.name.equals(name)) throw fail(117, "团队名称已存在");
        }
        Store.Team t = store.createTeam(name, r.user);
        return ok("team_id", t.id, "content", "团队创建成功");
    }

    /** flag:false without a code tells the client the user has no team yet. */
    private JsonObject check(Api.Req r) {
        Store.Team t = store.teamOf(r.user.phone);
        if (t == null) throw soft("您还没有加入团队");
        return ok("team_id", t.id, "target_phone", t.creatorPhone, "team_name", t.name,
                "content", "已加入团队", "member_role", t.members.get(r.user.phone).role);
    }

    private JsonObject info(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Member m : t.members.values()) {
            rows.add(obj("member_name", store.nameOf(m.phone), "member_phone", m.phone,
                    "member_role", String.valueOf(m.role), "manager_name", store.nameOf(m.managerPhone),
                    "manager_phone", m.managerPhone));
        }
        return ok("team_name", t.name, "team_id", t.id, "data", rows);
    }

    /** Leaving as the creator dissolves the team with its projects. */
    private JsonObject exit(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        if (t.creatorPhone.equals(r.user.phone)) {
            store.dissolve(t);
            return ok("content", "团队已解散");
        }
        t.members.remove(r.user.phone);
        for (Store.Member m : t.members.values()) {
            if (r.user.phone.equals(m.managerPhone)) m.managerPhone = t.creatorPhone;
        }
        return ok("content", "已退出团队");
    }

    private static int role(String s) {
        try {
            int v = (int) Double.parseDouble(s == null ? "" : s);
            if (v >= 1 && v <= 4) return v;
        } catch (NumberFormatException ignored) { }
        throw fail(123, "角色无效");
    }

    private Store.Member self(Store.Team t, Api.Req r) { return t.members.get(r.user.phone); }

    private JsonObject addMember(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        Store.Member me = self(t, r);
        String phone = r.str("allo_phone");
        int role = role(r.str("allo_role"));
        if (!Store.validPhone(phone)) throw fail(105, "手机号格式错误");
        if (role <= me.role) throw fail(124, "只能添加比自己级别低的成员");
        Store.Team other = store.teamOf(phone);
        if (other == t) throw fail(125, "该成员已在团队中");
        if (other != null) throw fail(126, "该用户已加入其他团队");
        if (store.user(phone) == null) store.addUser(phone, null, null);
        t.members.put(phone, new Store.Member(phone, role, me.phone));
        return ok("content", "添加成功");
    }

    private Store.Member target(Store.Team t, Store.Member me, String phone) {
        Store.Member m = phone == null ? null : t.members.get(phone);
        if (m == null) throw fail(127, "该成员不在团队中");
        if (m.role <= me.role && me.role != 1) throw fail(124, "只能管理比自己级别低的成员");
        if (m.role == 1) throw fail(128, "不能更改团队创建者");
        return m;
    }

    private JsonObject deleteMember(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        Store.Member m = target(t, self(t, r), r.str("allo_phone"));
        t.members.remove(m.phone);
        for (Store.Member o : t.members.values()) {
            if (m.phone.equals(o.managerPhone)) o.managerPhone = r.user.phone;
        }
        return ok("content", "剔除成功");
    }

    private JsonObject allocateRole(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        Store.Member me = self(t, r);
        Store.Member m = target(t, me, r.str("allo_phone"));
        int role = role(r.str("allo_role"));
        if (role <= me.role || role == 1) throw fail(124, "只能分配比自己级别低的角色");
        m.role = role;
        m.managerPhone = me.phone;
        return ok("content", "角色已修改");
    }

    /** Every project of the team with is_see for the member named by phone. */
    private JsonObject projectsForMember(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        String phone = r.str("phone", r.user.phone);
        Store.Member m = t.members.get(phone);
        if (m == null) throw fail(127, "该成员不在团队中");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Project p : store.projects.values()) {
            if (p.teamId == t.id) {
                rows.add(obj("pro_id", p.id, "pro_name", p.name, "is_see", store.sees(t, m, p) ? 1 : 0));
            }
        }
        return ok("data", rows);
    }

    private JsonObject modifySee(Api.Req r) {
        Store.Team t = store.requireTeam(r.user);
        Store.Member me = self(t, r);
        Store.Member m = t.members.get(r.str("phone", ""));
        if (m == null) throw fail(127, "该成员不在团队中");
        if (m.role == 1) throw fail(128, "团队创建者可查看全部项目");
        if (m.role <= me.role && me.role != 1) throw fail(124, "只能管理比自己级别低的成员");
        m.see = new java.util.LinkedHashSet<>();
        for (int id : store.ids(r.list("pro_ids"))) {
            Store.Project p = store.projects.get(id);
            if (p != null && p.teamId == t.id) m.see.add(id);
        }
        return ok("content", "修改成功", "pro_ids", new ArrayList<>(m.see));
    }
}
