package com.quadato.costcontroll

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.AppConfigStore
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** What the tests share: the stand-in server, waiting on the app, and the stored login. */
object AppTesting {
    const val PHONE = "13800000000"
    const val PASSWORD = "123456"

    /** Started once, on 127.0.0.1, and the app pointed at it. */
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("costcontroll.server", it.baseUrl()) }
    }

    /** Runs the main looper (its clock too) until [done] holds, while the network threads work. */
    fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Posts JSON to the server as the app would, and returns the answer. */
    fun post(path: String, body: String): JSONObject {
        val request = Request.Builder().url(server.baseUrl() + path)
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()) }
    }

    /** Logs in with the password and stores what a past login leaves behind; returns the token. */
    fun logIn(phone: String = PHONE, password: String = PASSWORD): String {
        val token = post("/android/loginforpw", """{"phone":"$phone","password":"$password"}""")
            .getJSONObject("data").getString("token")
        storeLogin(phone, token)
        return token
    }

    fun storeLogin(phone: String, token: String) {
        server
        agreePrivacy()
        Realm.getDefaultInstance().apply {
            // What an earlier test's user left behind (its team rows above all) goes first.
            delete(com.quadato.costcontroll.dbbean.TeamTargetPhone::class.java)
            delete(com.quadato.costcontroll.dbbean.UserName::class.java)
            insertOrUpdate(UserToken(0, token))
            insertOrUpdate(UserPhone(0, phone))
        }
    }

    /** Sets the text the server gives as system_message_cost.txt (the stand-in has no endpoint for it). */
    fun maintenance(text: String) {
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        store.javaClass.getDeclaredField("maintenance").apply { isAccessible = true }.set(store, text)
    }

    /** Forgets the stored login and the team rows, as after a logout. */
    fun forgetLogin() = Realm.getDefaultInstance().run {
        delete(UserToken::class.java)
        delete(UserPhone::class.java)
        delete(com.quadato.costcontroll.dbbean.TeamTargetPhone::class.java)
    }

    fun agreePrivacy() = AppConfigStore().putValue(RuntimeEnvironment.getApplication(), "has_agreed_privacy", true)

    /** Every shown text in a view tree, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
