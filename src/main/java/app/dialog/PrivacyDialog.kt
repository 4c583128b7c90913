/*
 * Shows a privacy consent dialog whose buttons record the user's choice in AppConfigStore.
 * onCreate inflates the layout, sizes the window to its content, wires both buttons and makes two
 * titles in the welcome text link to the policy screens. On accept, the dialog opens LoginActivity
 * or posts a RetryEvent, depending on whether Realm held a token and a phone when the listeners
 * were bound. On reject, it clears its flags and ends the process.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.common.AppConfigStore
import app.html.AesKeyHolder
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.StyleResources
import com.quadato.costcontroll.activities.login.LoginActivity
import com.quadato.costcontroll.activities.policy.PrivateInfoActivity
import com.quadato.costcontroll.activities.policy.YongHuXieYiActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.databinding.DialogPrivacyAperBinding
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.greenrobot.eventbus.EventBus

/**
 * The activity is kept so accept can start LoginActivity and finish it, and reject can call
 * finishAffinity.
 */
class PrivacyDialog(val activity: FragmentActivity) : Dialog(activity) {
    /**
     * Assigned in onCreate, and reading it before then throws.
     */
    lateinit var binding: DialogPrivacyAperBinding

    /**
     * Runs in init because a window feature must be requested before the content view is set.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent the attach flag has no effect, so the setContentView call below is
        // what puts the root into the dialog.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            IdResources.dialog_privacy_aper,
            null,
            true
        )
        setContentView(binding.root)

        // Copies the current attributes so only width and height change, letting the dialog take
        // its layout's size.
        window?.let { dialogWindow ->
            val layoutParams = WindowManager.LayoutParams().apply {
                copyFrom(dialogWindow.attributes)
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            dialogWindow.attributes = layoutParams
        }

        bindClickListeners()

        setupAgreementLinks()
    }

    fun bindClickListeners() {
        // Login state is read once here, not on each click, so a login made while the dialog is
        // open isn't seen by the accept button.
        val realm = Realm.getDefaultInstance()
        val token = realm.where(UserToken::class.java).findFirst()
        val phone = realm.where(UserPhone::class.java).findFirst()
        // Managed Realm objects can't be read once the Realm is closed
        val loggedIn = token != null && phone != null && token.token != null && phone.phone != null
        realm.close()
        binding.btPermission.setOnClickListener { it ->
            AppConfigStore().putValue(context, "has_agreed_privacy", true);

            dismiss()

            // Without a stored token and phone the user goes to login and this activity closes;
            // otherwise RetryEvent subscribers are told to retry.
            if (!loggedIn){
                activity.startActivity(Intent(activity, LoginActivity::class.java))
                activity.finish()
            }else{
                EventBus.getDefault().post(RetryEvent(0, "retry"))
                dismiss()
            }

        }

        binding.btReject.setOnClickListener {
            exitApp()
        }
    }

    /**
     * Both flags are reset to false, then every activity in the task is closed and the process
     * stops, so nothing after System.exit runs.
     */
    fun exitApp() {
        AppConfigStore().putValue(context, "has_agreed_privacy", false)
        AppConfigStore().putValue(context, AesKeyHolder.IS_FIRST_START_KEY, false)


        dismiss()
        activity.finishAffinity()
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }

    /**
     * Each bracketed title is found in the welcome string and its exact characters are covered by
     * a ClickableSpan, e.g. a title at index 10 with 6 characters spans 10 to 16.
     */
    fun setupAgreementLinks() {
        val fullText = context.getString(StyleResources.privacy_welcome)
        val spannable = SpannableString(fullText)
        val yinsi = "《隐私说明》"
        val xieyi = "《用户协议》"
        val yinsiIndex = fullText.indexOf(yinsi)
        val xieyiIndex = fullText.indexOf(xieyi)

        val yinsiSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(context, PrivateInfoActivity::class.java))
            }

            // Draws the link light blue without the default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, android.R.color.holo_blue_light)
                ds.isUnderlineText = false
            }
        }

        val xieyiSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, YongHuXieYiActivity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, android.R.color.holo_blue_light)
                ds.isUnderlineText = false
            }
        }

        spannable.setSpan(
            yinsiSpan,
            yinsiIndex,
            yinsiIndex + yinsi.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            xieyiSpan,
            xieyiIndex,
            xieyiIndex + xieyi.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvPrivactWecome.text = spannable
        // LinkMovementMethod lets the spans receive taps, and a transparent highlight hides the
        // press color.
        binding.tvPrivactWecome.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivactWecome.highlightColor = Color.TRANSPARENT
    }
}
