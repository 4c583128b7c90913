package com.quadato.costcontroll

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

/** What the team tests share: users with a team of their own, the stored team rows, the team screens. */
object TeamTesting {
    private val store get() = AppTesting.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(AppTesting.server)

    /** A new user of the stand-in, in no team yet; returns the phone. */
    fun newUser(): String {
        val phone = "155" + Random.nextInt(10_000_000, 99_999_999)
        store.javaClass.getDeclaredMethod("addUser", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(store, phone, AppTesting.PASSWORD, "成员$phone")
        return phone
    }

    fun token(): String = Realm.getDefaultInstance().where(UserToken::class.java).findFirst()!!.token

    /** Logs a new user in and creates a team for them with one ordinary member; returns that member's phone. */
    fun ownTeamWithMember(): String {
        val member = newUser()
        val owner = newUser()
        AppTesting.logIn(owner)
        val team = AppTesting.post("/android/create_team", """{"phone":"$owner","token":"${token()}","team_name":"队$owner"}""")
        AppTesting.post("/android/add_member", """{"token":"${token()}","team_id":${team.getInt("team_id")},"phone":"$owner","role":"1","allo_phone":"$member","allo_role":"4"}""")
        return member
    }

    /** Stores the TeamTargetPhone rows 0..4 as MainActivity's team check does. */
    fun storeTeamRows(): JSONObject {
        val phone = Realm.getDefaultInstance().where(UserPhone::class.java).findFirst()!!.phone
        val team = AppTesting.post("/android/checkteam", """{"phone":"$phone","token":"${token()}"}""")
        Realm.getDefaultInstance().apply {
            insertOrUpdate(TeamTargetPhone(0, team.getString("target_phone")))
            insertOrUpdate(TeamTargetPhone(1, team.get("team_id").toString()))
            insertOrUpdate(TeamTargetPhone(2, team.getString("team_name")))
            insertOrUpdate(TeamTargetPhone(3, team.get("member_role").toString()))
            insertOrUpdate(TeamTargetPhone(4, ""))
        }
        return team
    }

    /** CommonPortraitActivity as the Me tab opens it: flag "4" without a team, "5" with one. */
    fun open(flag: String): CommonPortraitActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonPortraitActivity::class.java).putExtra("flag", flag)
        return Robolectric.buildActivity(CommonPortraitActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** The member list's row with a text that contains [text]. */
    fun row(activity: CommonPortraitActivity, text: String): View? {
        val list = activity.findViewById<RecyclerView>(R.id.rv_team_member)!!
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppTesting.texts(it).any { t -> text in t } }
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { AppTesting.texts(it).joinToString() }

    private val opened = mutableListOf<ActivityController<CommonPortraitActivity>>()

    /** Closes the screens a test opened (their EventBus subscriptions with them) and the stored login. */
    fun forget() = Realm.getDefaultInstance().run {
        opened.onEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }.clear()
        delete(UserToken::class.java)
        delete(UserPhone::class.java)
        delete(TeamTargetPhone::class.java)
    }
}
