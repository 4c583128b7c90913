/*
 * Shows the user's profile screen. onCreateView inflates the layout and keeps weak references to
 * its views. onViewCreated then opens a Realm instance, registers with EventBus, shows the stored
 * user name and sets up clicks. Clicks either finish the activity or open the name or password
 * editing screen in the parent's container, and a CommonParamsEvent with code 1 reloads the name
 * after one second. onDestroyView closes Realm, unregisters and drops the references, so these
 * steps must stay paired with onViewCreated.
 */
package app.jalratix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.events.CommonParamsEvent
import com.quadato.costcontroll.dbbean.UserName

import io.realm.Realm

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonCenterFragment : Fragment() {
    private val logTag = "PersonCenterFragment"
    private lateinit var context: Context

    /**
     * Opened in onViewCreated and closed in onDestroyView; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var realm: Realm

    /**
     * Each get() may return null once the view is collected, so every use below goes through safe
     * calls.
     */
    private var avatarRef: WeakReference<ImageView>? = null
    private var nameRef: WeakReference<LinearLayout>? = null
    private var nameTextRef: WeakReference<TextView>? = null
    private var pwdRef: WeakReference<LinearLayout>? = null
    private var onBackPressedCallback: OnBackPressedCallback? = null

    companion object {
        fun newInstance() = PersonCenterFragment()
    }

    /**
     * Replaces the content of R.id.fragment_container in the parent manager, tagged with the class
     * name, and adds the change to the back stack. This fragment's view is then destroyed, which
     * removes its view-bound back callback, so Back pops this transaction and returns here instead
     * of finishing.
     */
    private fun showChildFragment(fragment: Fragment) {
        val fm = parentFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun onCloseClick(view: View) {
        // activity is null when detached, and then the click does nothing.
        activity?.finish()
    }

    private fun onOpenSubpageClick(view: View) {
        showChildFragment(PersonModifyNameFragment.newInstance())
    }

    private fun onOpenSecondSubpageClick(view: View) {
        showChildFragment(PersonModifyPwdFragment.newInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout using R.layout constants
        val view = inflater.inflate(R.layout.mine, container, false)
        context = requireContext()

        // Initialize WeakReferences
        avatarRef = WeakReference(view.findViewById(R.id.iv_back))
        nameRef = WeakReference(view.findViewById(R.id.ll_modify_name))
        nameTextRef = WeakReference(view.findViewById(R.id.tv_name))
        pwdRef = WeakReference(view.findViewById(R.id.ll_modify_pwd))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with Realm.getDefaultInstance in onViewCreated.
        realm.close()

        // Pairs with register in onViewCreated, so events stop being delivered once the view is
        // gone.
        EventBus.getDefault().unregister(this)

        // Clear WeakReferences
        avatarRef = null
        nameRef = null
        nameTextRef = null
        pwdRef = null
    }

    /**
     * Delivered on the main thread; only code 1 is handled and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyNameEvent(event: CommonParamsEvent) {
        when(event.code) {
            1 -> {
                // 延迟一秒后在主线程重新读取用户名并刷新显示
                lifecycleScope.launch{
                    delay(1000L)
                    // lifecycleScope already runs on the main dispatcher, so this keeps the Realm
                    // read on the main thread where the instance was opened.
                    withContext(Dispatchers.Main) {
                        // findFirst returns null when no UserName row exists, and the TextView
                        // then shows empty text.
                        val name = realm.where(UserName::class.java).findFirst()?.name
                        nameTextRef?.get()?.setText(name)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 处理系统返回按钮点击事件
        // 创建一个可取消的回调，用于处理返回按钮的点击事件
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 当系统返回按钮被按下时执行的操作
                activity?.finish()
            }
        }

        // 获取 OnBackPressedDispatcher，并确保回调与当前 Fragment 的生命周期绑定
        val onBackPressedDispatcher: OnBackPressedDispatcher =
            requireActivity().onBackPressedDispatcher

        // 将回调添加到 OnBackPressedDispatcher 中，确保在当前 Fragment 可见时返回按钮点击有效
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback!!)

        // Registered only after the views exist, so a handled event can reach the name view.
        EventBus.getDefault().register(this)

        // Must come before the query below and before any event handler reads realm.
        realm = Realm.getDefaultInstance()

        // 读取本地保存的用户名
        val name = realm.where(UserName::class.java).findFirst()?.name
        nameTextRef?.get()?.setText(name)

        // Set click listeners
        avatarRef?.get()?.setOnClickListener(::onCloseClick)
        // Function references to the private handlers; each handler ignores its View argument.
        nameRef?.get()?.setOnClickListener(::onOpenSubpageClick)
        pwdRef?.get()?.setOnClickListener(::onOpenSecondSubpageClick)
    }
}
