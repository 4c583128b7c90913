/*
 * Opens CommonPortraitActivity with flag "2" for a logged-in user and drives its name and password
 * fragments. It checks the toasts, the stored UserName row, and the ReloginDialog4 that follows a
 * change. Each test must call open() first: it clears the error-toast throttle, logs in to get the
 * token that the @After needs, and seeds the current name. The @After renames the user back on the
 * server and empties the three Realm tables, so a change made by one test does not reach the next.
 */
package com.quadato.costcontroll

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.common.ResponseErrorHandler
import app.dialog.ReloginDialog4
import app.jalratix.PersonModifyNameFragment
import app.jalratix.PersonModifyPwdFragment
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The person centre (CommonPortraitActivity flag "2", from the Me tab's portrait): name and password. */
@RunWith(RobolectricTestRunner::class)
class PersonCenterTest {
    private lateinit var token: String

    @After
    fun forget() {
        // The rename is posted unconditionally, so it also runs after tests that changed nothing.
        AppTesting.post("/android/modifyusername", """{"token":"$token","phone":"${AppTesting.PHONE}","newname":"张经理"}""")
        Realm.getDefaultInstance().run {
            delete(UserToken::class.java)
            delete(UserPhone::class.java)
            delete(UserName::class.java)
        }
    }

    private fun open(): CommonPortraitActivity {
        // The handler holds back error toasts for 2 s after the last one, by the clock of an earlier test.
        ResponseErrorHandler::class.java.getDeclaredField("lastDialogTime").apply { isAccessible = true }.set(ResponseErrorHandler, 0L)
        token = AppTesting.logIn()
        // Seeds row id 0 with the current name. The refusal test compares against this row, and
        // the rename test overwrites it.
        Realm.getDefaultInstance().insertOrUpdate(UserName(0, "张经理"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonPortraitActivity::class.java).putExtra("flag", "2")
        return Robolectric.buildActivity(CommonPortraitActivity::class.java, intent).setup().get()
    }

    private fun CommonPortraitActivity.click(id: Int) = findViewById<View>(id)!!.performClick()
    private fun CommonPortraitActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    /**
     * Reads the custom toast's view and joins every text in it. getLatestToast() is null until a
     * toast shows, so callers wait for it first.
     */
    private fun toast() = AppTesting.texts(ShadowToast.getLatestToast().view!!).joinToString()

    @Test
    fun aNewNameIsSentStoredAndShownAndAsksForANewLogin() {
        val page = open()
        assertEquals("张经理", page.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        page.click(R.id.ll_modify_name)
        // Typing before the fragment has a view would find no etName. The wait covers the fragment
        // transaction.
        waitFor { page.supportFragmentManager.fragments.any { it is PersonModifyNameFragment && it.view != null } }
        page.type(R.id.etName, "李经理")
        page.click(R.id.tvConfirm)

        waitFor { ShadowDialog.getLatestDialog() is ReloginDialog4 }
        // Once the relogin dialog is up, the new name must already be stored in Realm.
        assertEquals("李经理", Realm.getDefaultInstance().where(UserName::class.java).findFirst()!!.name)
        // Popping the fragment returns to the centre page, whose tv_name must then refresh to the
        // new name.
        page.supportFragmentManager.popBackStackImmediate()
        waitFor { page.findViewById<TextView>(R.id.tv_name)!!.text.toString() == "李经理" }
    }

    @Test
    fun theSameNameAndNamesOver20CharactersAreRefused() {
        val page = open()
        page.click(R.id.ll_modify_name)
        waitFor { page.supportFragmentManager.fragments.any { it is PersonModifyNameFragment && it.view != null } }
        // Confirming with the field untouched must be refused as the same name.
        page.click(R.id.tvConfirm)
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("与原名字相同", toast())
        // 21 characters is one past the 20-character limit.
        page.type(R.id.etName, "名".repeat(21))
        page.click(R.id.tvConfirm)
        waitFor { toast() == "名字不可超20个字符" }
        // Neither refused attempt changed the stored name.
        assertEquals("张经理", Realm.getDefaultInstance().where(UserName::class.java).findFirst()!!.name)
    }

    @Test
    fun aNewPasswordIsSetAndAsksForANewLogin() {
        val page = open()
        page.click(R.id.ll_modify_pwd)
        waitFor { page.supportFragmentManager.fragments.any { it is PersonModifyPwdFragment && it.view != null } }
        page.type(R.id.etOldPwd, AppTesting.PASSWORD)
        page.type(R.id.etNewPwd, "abcdef")
        page.click(R.id.tvConfirm)
        // The finally block sets the password back with setpw, using "abcdef" as the original.
        // This runs even when the assertions fail, so later logins with AppTesting.PASSWORD still
        // work.
        try {
            waitFor { ShadowDialog.getLatestDialog() is ReloginDialog4 }
            // The server must now accept "abcdef" as the password, shown by flag being true.
            assertEquals(true, AppTesting.post("/android/loginforpw", """{"phone":"${AppTesting.PHONE}","password":"abcdef"}""").getBoolean("flag"))
        } finally {
            AppTesting.post("/android/setpw", """{"token":"$token","phone":"${AppTesting.PHONE}","password":"${AppTesting.PASSWORD}","originalpw":"abcdef"}""")
        }
    }

    @Test
    fun aWrongOldPasswordIsReportedByTheServer() {
        val page = open()
        page.click(R.id.ll_modify_pwd)
        waitFor { page.supportFragmentManager.fragments.any { it is PersonModifyPwdFragment && it.view != null } }
        // This old password is expected to be refused, so it must differ from AppTesting.PASSWORD.
        page.type(R.id.etOldPwd, "654321")
        page.type(R.id.etNewPwd, "abcdef")
        page.click(R.id.tvConfirm)
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("旧密码错误", toast())
        // A refused change must not ask for a new login.
        assertTrue(ShadowDialog.getLatestDialog() !is ReloginDialog4)
    }
}
