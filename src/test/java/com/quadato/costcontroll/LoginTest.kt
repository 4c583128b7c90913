/*
 * Exercises LoginActivity and the register, forget and policy screens it opens, against
 * AppTesting.server. Each test gets a new LoginActivity from the field initializer, and the init
 * block touches AppTesting.server so the server exists before any click sends a request. Screens
 * reached from the login screen are built from the intent its click started, so they receive the
 * same extras. Local validation answers at once and is asserted right after the click. Server
 * answers arrive later and are awaited with waitFor.
 */
package com.quadato.costcontroll

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.dialog.CommonDialog
import app.dialog.ReloginDialog3
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.login.ForgetActivity
import com.quadato.costcontroll.activities.login.LoginActivity
import com.quadato.costcontroll.activities.login.RegisterActivity
import com.quadato.costcontroll.activities.policy.PrivateInfoActivity
import com.quadato.costcontroll.activities.policy.YongHuXieYiActivity
import com.quadato.costcontroll.databinding.ActivityForgetBinding
import com.quadato.costcontroll.databinding.ActivityLoginBinding
import com.quadato.costcontroll.databinding.ActivityRegisterBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The account screens, reached from the login screen that the start opens. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Field initializers run per test instance, so every test starts on a fresh login screen with
     * empty fields.
     */
    private val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    private val binding = login.binding

    init {
        AppTesting.server
    }

    /**
     * Pops the next started intent and returns its class name. It throws NullPointerException if
     * no activity was started.
     */
    private fun next(from: Activity): String = shadowOf(from).nextStartedActivity.component!!.className

    /**
     * Used for starts that follow a network reply. peekNextStartedActivity does not consume the
     * intent, so next() still finds it.
     */
    private fun waitForNext(from: Activity): String {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return next(from)
    }

    /**
     * single() requires the toast's view to hold exactly one text.
     */
    private fun lastToast() = AppTesting.texts(ShadowToast.getLatestToast().view!!).single()

    @Test
    fun smsCodeLoginOfANewPhoneShowsItsPasswordThenOpensMain() {
        val phone = "13612345678"
        binding.etPhone.setText(phone)
        binding.tvGetVerifyNo.performClick()
        // Waits for both the code the server recorded for this phone and the countdown text. The
        // button stays unclickable while it counts down.
        waitFor { AppTesting.server.lastCode(phone) != null && binding.tvGetVerifyNo.text.contains("秒后重新获取") }
        assertTrue(!binding.tvGetVerifyNo.isClickable)

        // The code the server recorded is typed in as a user would after reading the SMS.
        binding.etVerifyNo.setText(AppTesting.server.lastCode(phone))
        binding.isAgree.isChecked = true
        binding.llVLogin.performClick()
        // This phone was not registered before, so the login answers with a ReloginDialog3.
        // Confirming that dialog opens MainActivity.
        waitFor { ShadowDialog.getLatestDialog() is ReloginDialog3 }

        ShadowDialog.getLatestDialog().findViewById<android.view.View>(ResourceIds.tvReloginConfirm).performClick()
        assertEquals(MainActivity::class.java.name, next(login))
    }

    @Test
    fun passwordLoginOpensMain() {
        // Switches to the password tab first, because these fields belong to that form.
        binding.llSelectPwd.performClick()
        binding.etPwdPhone.setText(AppTesting.PHONE)
        binding.etPwdPwd.setText(AppTesting.PASSWORD)
        binding.isAgree2.isChecked = true
        binding.llPwdLogin.performClick()

        assertEquals(MainActivity::class.java.name, waitForNext(login))
    }

    @Test
    fun theTabsShowOneFormAtATime() {
        binding.llSelectPwd.performClick()
        // isShown also needs every ancestor visible, so this checks that the whole form toggles,
        // not just the field.
        assertEquals(listOf(false, true), listOf(binding.etPhone.isShown, binding.etPwdPwd.isShown))
        binding.llSelectVerify.performClick()
        assertEquals(listOf(true, false), listOf(binding.etPhone.isShown, binding.etPwdPwd.isShown))
    }

    @Test
    fun checksBeforeAnythingIsSent() {
        // Each case stops before a request: an empty phone, a seven-digit phone, a three-digit
        // code, then an unticked agreement.
        binding.tvGetVerifyNo.performClick()
        assertEquals("手机号码为空，请输入正确手机号码", binding.tvTips.text)

        binding.etPhone.setText("1381234")
        binding.tvGetVerifyNo.performClick()
        assertEquals("请输入正确手机号码", binding.tvTips.text)

        binding.etPhone.setText(AppTesting.PHONE)
        binding.etVerifyNo.setText("123")
        binding.isAgree.isChecked = true
        binding.llVLogin.performClick()
        assertEquals("手机号码或验证码不符合规范", binding.tvTips.text)

        binding.isAgree.isChecked = false
        binding.llVLogin.performClick()
        // The agreement toast is shown through the main looper, so the looper is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("登录前勾选并同意《用户协议》和《隐私说明》", lastToast())
    }

    @Test
    fun aWrongCodeShowsTheServersAnswer() {
        binding.etPhone.setText(AppTesting.PHONE)
        binding.etVerifyNo.setText("000000")
        binding.isAgree.isChecked = true
        binding.llVLogin.performClick()

        // The tip first reads "手机号码符合规范" for valid input, so the wait skips that text and waits
        // for the server's answer.
        waitFor { binding.tvTips.text.isNotEmpty() && binding.tvTips.text != "手机号码符合规范" }
        assertTrue(binding.tvTips.text.contains("验证码"))
    }

    @Test
    fun registrationLogsTheNewUserIn() {
        binding.tvPwdRegister.performClick()
        // Building from nextStartedActivity hands the register screen the intent that the login
        // screen created.
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val form: ActivityRegisterBinding = register.binding
        form.etPwdPhone.setText("13512345678")
        form.etPwdPwd.setText("abc12345")
        // The repeat differs only in its last character. Each later step fixes one problem, to
        // reach the next check in turn: mismatch, then agreement, then success.
        form.etPwdAgain.setText("abc12346")
        form.btPwdRegisterLogin.performClick()
        assertEquals("两次输入的密码不一致", form.tvPwdRegisterTips.text)

        form.etPwdAgain.setText("abc12345")
        form.btPwdRegisterLogin.performClick()
        assertEquals("请阅读并同意《隐私说明》和《用户协议》", form.tvPwdRegisterTips.text)

        form.isAgree.isChecked = true
        form.btPwdRegisterLogin.performClick()
        // Success shows a CommonDialog, and its OK button continues to MainActivity.
        waitFor { ShadowDialog.getLatestDialog() is CommonDialog }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(ResourceIds.btdialogOk).performClick()
        assertEquals(MainActivity::class.java.name, waitForNext(register))
    }

    @Test
    fun registeringAPhoneTwiceIsRefused() {
        binding.tvPwdRegister.performClick()
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // AppTesting.PHONE already has an account, which passwordLoginOpensMain logs into, so the
        // server refuses the registration.
        register.binding.etPwdPhone.setText(AppTesting.PHONE)
        register.binding.etPwdPwd.setText("abc12345")
        register.binding.etPwdAgain.setText("abc12345")
        register.binding.isAgree.isChecked = true
        register.binding.btPwdRegisterLogin.performClick()

        waitFor { register.binding.tvPwdRegisterTips.text.contains("注册") }
    }

    @Test
    fun forgottenPasswordIsResetWithACode() {
        binding.tvForgetPwd.performClick()
        val forget = Robolectric.buildActivity(ForgetActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val form: ActivityForgetBinding = forget.binding
        val phone = "13512349876"
        // Creates the account through the server's API with an old password, so the reset has a
        // registered phone to act on.
        AppTesting.post("/android/registerforpw", """{"phone":"$phone","password":"oldpass123","email":""}""")
        form.etPwdPhone.setText(phone)
        form.tvGetVerifyNo.performClick()
        waitFor { AppTesting.server.lastCode(phone) != null }
        form.etPwdNo.setText(AppTesting.server.lastCode(phone))
        // Symbols typed into either password field are taken out.
        form.etPwdPwd.setText("newpass123!!")
        // Both fields drop symbols wherever they are typed: "newpass123!!" and "new!!pass123" both
        // become "newpass123", so the two entries match.
        form.etPwdAgain.setText("new!!pass123")
        assertEquals("newpass123", form.etPwdPwd.text.toString())
        assertEquals("newpass123", form.etPwdAgain.text.toString())
        form.btPwdForget.performClick()

        // The success text may appear in a dialog or on the form itself, so the form's root is
        // searched when no dialog exists.
        waitFor { AppTesting.texts(ShadowDialog.getLatestDialog()?.window?.decorView ?: form.root).any { "密码修改成功" in it } }
        // Logging in through the API with the new password proves the reset reached the server,
        // not just the screen.
        val token = AppTesting.post("/android/loginforpw", """{"phone":"$phone","password":"newpass123"}""")
        assertTrue(token.getBoolean("flag"))
    }

    @Test
    fun aResetOfAnUnregisteredPhoneIsRefused() {
        // Built without an intent, so the forget screen works when opened directly. The phone was
        // never registered, and the server's refusal comes back as a toast.
        val forget = Robolectric.buildActivity(ForgetActivity::class.java).setup().get()
        forget.binding.etPwdPhone.setText("13512340000")
        forget.binding.etPwdNo.setText("123456")
        forget.binding.btPwdForget.performClick()

        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("重置密码失败：该手机号未注册", lastToast())
    }

    @Test
    fun policyPagesOpenFromTheLoginScreen() {
        binding.btYonghu.performClick()
        assertEquals(YongHuXieYiActivity::class.java.name, next(login))
        binding.btYinsi.performClick()
        val intent: Intent = shadowOf(login).nextStartedActivity
        assertEquals(PrivateInfoActivity::class.java.name, intent.component!!.className)

        // Opening the page from the click's intent shows the title and the bundled asset it loads.
        val page = Robolectric.buildActivity(PrivateInfoActivity::class.java, intent).setup().get()
        assertEquals("隐私说明", page.binding.tvTitle.text)
        assertEquals("file:///android_asset/private_info.html", shadowOf(page.binding.webview).lastLoadedUrl)
    }
}
