/*
 * On create it binds the layout and registers for EventBus. It starts the system-message fetch on
 * the IO dispatcher and wires the three tabs to team re-checks. Then one coroutine refreshes the
 * user's team, shows HomeFragment and runs the version check. checkTeam calls checkteam and
 * rewrites the TeamTargetPhone rows: the team's fields when the flag is true, otherwise empty
 * strings. checkProjectsForMember fills row 4 when there is a team. One Realm instance, opened
 * with the activity, serves checkTeam, the event handler and the companion helpers, and is closed
 * in onDestroy.
 */
package com.quadato.costcontroll.activities

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.common.PermissionHelper
import app.common.ResponseErrorHandler
import app.html.BaseActivity
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.bean.events.DialogDownEvent
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.jalratix.HomeFragment
import app.network.AndroidApiClient
import com.google.gson.Gson
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.recive.CheckProjectsForMemberRecive
import com.quadato.costcontroll.bean.recive.CheckTeamRecive
import com.quadato.costcontroll.bean.send.CheckProjectsForMemberSend
import com.quadato.costcontroll.bean.send.CheckTeamSend
import com.quadato.costcontroll.databinding.ActivityMainBinding
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The main screen that a logged-in user reaches from the splash and login screens.
 */
class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    /**
     * Opened on the main thread when the activity is constructed; getRealm hands this same
     * instance to runRealmTransaction.
     */
    private val realm: Realm = Realm.getDefaultInstance()
    /**
     * Renames the JVM getter so it does not clash with the getContext() function below, which has
     * the same signature.
     */
    @get:JvmName("contextValue")
    val context: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, IdResources.activity_main)
        EventBus.getDefault().register(this)
        // Runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { SystemMessageFetcher(this@MainActivity).run() }
        // Each tap launches a new coroutine; nothing here cancels one that is still running.
        binding.tvTabHome.setOnClickListener { lifecycleScope.launch { RetryFirstTeamCheck(this@MainActivity).run() } }
        binding.tvTabComplete.setOnClickListener { lifecycleScope.launch { RetrySecondTeamCheck(this@MainActivity).run() } }
        binding.tvTabMe.setOnClickListener { lifecycleScope.launch { RetryThirdTeamCheck(this@MainActivity).run() } }
        lifecycleScope.launch {
            try {
                // Runs first, so HomeFragment appears only after it returns. An exception skips
                // both the fragment and the version check and goes to CheckTeamErrorReporter.
                checkTeam()
                showFragment(this@MainActivity, HomeFragment())
                NewerVersionCheckTask("cost", Ref.ObjectRef<String>().apply { element = "1.0.10" }, this@MainActivity).run()
            } catch (e: Exception) {
                CheckTeamErrorReporter(e, this@MainActivity)()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before the Realm closes, so onDialogDownEvent gets no events after that
        // point.
        EventBus.getDefault().unregister(this)
        realm.close()
        super.onDestroy()
    }

    /** UpdateDialogFragment's 下载: asks the server where the newest APK is and opens the download dialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogDownEvent(event: DialogDownEvent) {
        // Without a stored token the tap does nothing.
        val token = (realm.where(UserToken::class.java).findFirst())?.token ?: return
        lifecycleScope.launch {
            val body = withContext(Dispatchers.IO) {
                // Any exception during the request, or a null body, becomes null and ends the
                // coroutine quietly.
                runCatching { CostCuttingApiClient().createService().lastapk(token).execute().body()?.string() }.getOrNull()
            } ?: return@launch
            // optString gives an empty string when "address" is absent, which ends the coroutine
            // below.
            val address = JSONObject(body).optString("address")
            if (address.isEmpty()) return@launch
            // For "files/costcontroll2.0.1.apk" this yields "2.0.1". Without "costcontroll",
            // substringAfter keeps the whole address before cutting at ".apk".
            val version = address.substringAfter("costcontroll").substringBefore(".apk")
            PermissionHelper().showUpdateDialog(this@MainActivity, address, version, false)
        }
    }

    fun getRealm(): Realm = realm

    fun getContext(): Context = this

    /** Asks the server for the user's team and stores it as the TeamTargetPhone rows 0..4. */
    suspend fun checkTeam() {
        // With no token or no phone stored, it returns and leaves the existing team rows
        // untouched.
        val token = (realm.where(UserToken::class.java).findFirst())?.token ?: return
        val phone = (realm.where(UserPhone::class.java).findFirst())?.phone ?: return
        // Suspends until RetrofitResponseCallback resumes it with the enqueued call's result.
        val body = suspendCancellableCoroutine { cont ->
            AndroidApiClient().createService().checkteam(CheckTeamSend(phone, token)).enqueue(RetrofitResponseCallback(cont))
        }.body()?.string() ?: return
        val root = JSONObject(body)
        // An answer with a code (114: the login expired) is no "no team": the team rows stay.
        if (root.has("code")) return ResponseErrorHandler.handleJsonError("MainActivity", this, root, body)
        // Every old row is deleted, and the deletion is awaited, before any of the new rows are
        // written.
        runRealmTransaction(this) { it.delete(TeamTargetPhone::class.java) }
        if (root.optBoolean("flag")) {
            val team = Gson().fromJson(body, CheckTeamRecive::class.java)
            CheckTeamPhonesStep1(
                this, TeamTargetPhone(0, team.target_phone), TeamTargetPhone(1, team.team_id.toString()),
                TeamTargetPhone(2, team.team_name), TeamTargetPhone(3, team.member_role.toString())
            )()
            // team_id is passed as text and turned back into an Int by checkProjectsForMember.
            checkProjectsForMember(team.team_id.toString(), team.member_role, phone)
        } else {
            CheckTeamPhonesStep2(
                this, TeamTargetPhone(0, ""), TeamTargetPhone(1, ""),
                TeamTargetPhone(2, ""), TeamTargetPhone(3, "")
            )()
            // With no team, row 4 is blanked as well, because checkProjectsForMember is not
            // called.
            CheckMemberPhoneStep4(this, TeamTargetPhone(4, ""))()
        }
    }

    /** Stores the ids of the projects the member may see, comma-separated, as row 4. */
    suspend fun checkProjectsForMember(teamId: String, memberRole: Int, phone: String) {
        val token = (realm.where(UserToken::class.java).findFirst())?.token ?: return
        // Called directly inside this suspend function, and its Response is used as it returns.
        val response = AndroidApiClient().createService()
            .check_projects_for_member(CheckProjectsForMemberSend(token, phone, teamId.toInt(), memberRole))
        val body = response.body()?.string()
        val recive = body?.let { Gson().fromJson(it, CheckProjectsForMemberRecive::class.java) }
        if (recive != null && recive.flag) {
            // Example: entries (pro_id 3, is_see 1), (5, 0) and (8, 1) give "3,8". Empty or null
            // data gives "".
            val ids = recive.data.orEmpty().filter { it.is_see == 1 }.joinToString(",") { it.pro_id.toString() }
            CheckMemberPhoneStep2(this, TeamTargetPhone(4, ids))()
        } else {
            CheckMemberPhoneStep5(this, TeamTargetPhone(4, ""))()
        }
    }

    companion object {
        /** Runs block in a write transaction and resumes once it is stored. */
        suspend fun runRealmTransaction(activity: MainActivity, block: (Realm) -> Unit) {
            // Runs block on Realm's background writer. The activity's Realm was opened on the main
            // thread, whose Looper delivers the success or error callback that resumes this
            // coroutine.
            suspendCancellableCoroutine { cont ->
                activity.getRealm().executeTransactionAsync({ realm -> block(realm) },
                    TransactionSuccessCallback(cont), TransactionErrorCallback(cont))
            }
        }

        fun showFragment(activity: MainActivity, fragment: Fragment) {
            // With no back stack, the new fragment replaces the current one outright.
            // commitAllowingStateLoss avoids an exception when the state has already been saved,
            // for example after a coroutine resumes late.
            activity.supportFragmentManager.beginTransaction()
                .replace(ResourceIds.flContainer, fragment).commitAllowingStateLoss()
        }
    }
}
