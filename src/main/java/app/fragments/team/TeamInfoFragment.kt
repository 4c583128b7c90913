/*
 * Shows one team's member list and lets the user invite members, submit which projects a member
 * sees, and leave the team. onViewCreated reads the target phone, team id and header text from
 * stored TeamTargetPhone rows and builds an empty adapter. It then calls loadTeamInfo, whose
 * Retrofit callback finds the current user in the reply and passes the list and that user's role
 * to reloadTeamData. RoleEvent messages from EventBus drive the rest: code 0 reloads and code 1
 * runs exitTeam, which on success blanks TeamTargetPhone rows 0 to 4 and finishes the activity.
 * Realm, mContext, targetPhone and teamId are lateinit and set in onViewCreated, so every request
 * path assumes that method has already run.
 */
package app.fragments.team

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TeamMemberAdapter
import app.common.DebugLog
import app.common.ImageRotator
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.AddTeamMemberDialog
import app.dialog.CommonDialog
import app.network.CostCuttingApiClient
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.events.RoleEvent
import com.quadato.costcontroll.bean.recive.CheckProjectsForMember
import com.quadato.costcontroll.bean.recive.CheckProjectsForMemberRecive
import com.quadato.costcontroll.bean.recive.CreateTeamRecive
import com.quadato.costcontroll.bean.recive.TeamInfoRecive
import com.quadato.costcontroll.bean.recive.TeamMember
import com.quadato.costcontroll.bean.send.CheckProjectsForMemberSend
import com.quadato.costcontroll.bean.send.ExitTeamSend
import com.quadato.costcontroll.bean.send.ModifyProjectsSeeSend
import com.quadato.costcontroll.bean.send.TeamInfoSend
import com.quadato.costcontroll.customview.SlideRecyclerView
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import io.realm.RealmAsyncTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException

/**
 * Views are held only through WeakReference fields and reached with get()?., so each UI step
 * becomes a no-op once a reference is cleared or set to null in onDestroyView.
 */
class TeamInfoFragment : Fragment() {
    private val TAG = "TeamInfoFragment"

    private val viewModel: TeamViewModel by viewModels()
    /**
     * Opened in onViewCreated and closed in onDestroyView. Every token and phone lookup goes
     * through it, so reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var realm:Realm
    lateinit var mContext: Context
    /**
     * Reads the lateinit mContext, so it has the same rule: it works only after onViewCreated has
     * assigned the context.
     */
    val appContext: Context get() = mContext
    lateinit var rvTeamMemberAdapter: TeamMemberAdapter
    private var loadingImage: WeakReference<ImageView>? = null

    private var backButton: WeakReference<ImageView>? = null
    private var closeButton: WeakReference<ImageView>? = null
    var inviteButton: WeakReference<TextView>? = null
    var targetPhoneView: WeakReference<TextView>? = null
    private var projectButton: WeakReference<TextView>? = null
    private var memberList: WeakReference<SlideRecyclerView>? = null

    /**
     * loadTeamInfo and exitTeam each replace this with the animator that
     * ImageRotator.startRotation returns. Every stop path hands both this and loadingImage to
     * ImageRotator.stopRotation.
     */
    private var loadingAnimator: WeakReference<ObjectAnimator>? = null

    var loadingLayout: WeakReference<LinearLayout>? = null
    var statusText: WeakReference<TextView>? = null

    /**
     * Registered with viewLifecycleOwner, so the dispatcher drops it when the view is destroyed.
     * While it is enabled, a back press finishes the whole activity instead of popping this
     * fragment.
     */
    lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Set only by exitTeam to the pending Realm write that blanks the team rows. It stays null
     * when the Realm was already closed, and onDestroyView cancels it.
     */
    var job: RealmAsyncTask? = null

    /**
     * Both are filled from TeamTargetPhone rows in onViewCreated. teamId stays text and is turned
     * into an Int with toInt() each time a request is built.
     */
    lateinit var targetPhone:String
    lateinit var teamId:String

    // 在onCreateView中初始化控件
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_team_info, container, false)
        loadingImage = WeakReference(view.findViewById(R.id.iv_loading))
        backButton = WeakReference(view.findViewById(R.id.iv_back))
        closeButton = WeakReference(view.findViewById(R.id.iv_close))
        inviteButton = WeakReference(view.findViewById(R.id.tv_invite))
        targetPhoneView = WeakReference(view.findViewById(R.id.tv_target_phone))
        projectButton = WeakReference(view.findViewById(R.id.tv_add_project))
        memberList = WeakReference(view.findViewById(R.id.rv_team_member))

        loadingLayout = WeakReference(view.findViewById(R.id.ll_loading))
        statusText = WeakReference(view.findViewById(R.id.tv_loading_status))
        return view
    }

    /**
     * Releases what onViewCreated acquired: the Realm, the running animator, the pending Realm
     * write, the view references, the RecyclerView's adapter and layout manager, and the EventBus
     * registration. Each view lifetime gets a matching register and unregister.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        realm.close()

        // The animator is cancelled only while it is running, then its reference is dropped.
        if (loadingAnimator?.get()?.isRunning == true) {
            loadingAnimator?.get()?.cancel()
        }
        // 取消动画
        loadingAnimator = null
        loadingImage = null

        // 取消Realm异步事务
        job?.cancel()
        backButton = null
        closeButton = null
        inviteButton = null
        targetPhoneView = null
        projectButton = null
        loadingLayout = null
        statusText = null

        // Detaching the adapter and layout manager breaks the RecyclerView's links to the
        // fragment-owned adapter before the view tree is released.
        memberList?.get()?.adapter = null

        memberList?.get()?.layoutManager = null

        memberList?.get()?.removeAllViews()
        memberList?.get()?.setOnTouchListener(null)
        memberList?.get()?.setOnClickListener(null)

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Code 0 reloads with the stored targetPhone and
     * teamId, code 1 leaves the team, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onAddPerformanceEvent(event: RoleEvent) {
        if(event.code==0){
            loadTeamInfo(targetPhone,teamId)
        }else if(event.code==1){
            exitTeam()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is created enabled (true), so it takes over back handling as soon as it is
        // added.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // A fresh Realm instance for each view lifetime, matched by realm.close() in
        // onDestroyView.
        realm= Realm.getDefaultInstance()
        // Cached here so that toasts, dialogs and error handlers inside network callbacks can use
        // it without calling requireContext().
        mContext=requireContext()
        // 设置事件监听
        EventBus.getDefault().register(this);
        // 初始化标签
        targetPhone= realm.where(TeamTargetPhone::class.java).findFirst()?.target_phone.toString()
        // TeamTargetPhone rows are read by position: row 0 is the target phone, row 1 the team id
        // and row 2 the text shown in the header. exitTeam writes ids 0 to 4 in that same order.
        // A missing row, like a null field, becomes the text "null" through toString(), so
        // teamId.toInt() later throws NumberFormatException.
        teamId= realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone.toString()

        targetPhoneView?.get()?.text=realm.where(TeamTargetPhone::class.java).findAll().getOrNull(2)?.target_phone
        // The first stored UserPhone. loadTeamInfo compares it with each member's member_phone to
        // find the current user's role, and the invite click uses it too.
        val userPhone=realm.where(UserPhone::class.java).findFirst()?.phone.toString()
        // 设置适配器
        val mockData = mutableListOf<TeamMember>()

        memberList?.get()?.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts from an empty list with role 0. The real members and role arrive
        // later through reloadTeamData and updateMembers.
        rvTeamMemberAdapter = TeamMemberAdapter(mockData,0,userPhone,"成员姓名",teamId,parentFragmentManager)
        memberList?.get()?.adapter = rvTeamMemberAdapter
        rvTeamMemberAdapter.setActionListener(object : TeamMemberAdapter.OnPhoneSelectedListener{
            override fun onPhoneSelected(position: Int,member_phone: String) {
                // loadMemberClicked is a suspend function, so each tap starts a coroutine in the
                // fragment's lifecycleScope, which is cancelled when the fragment is destroyed.
                lifecycleScope.launch {
                    loadMemberClicked(position,member_phone)
                }
            }

        })
        // 点击事件监听（邀请）
        inviteButton?.get()?.setOnClickListener{
            // userPhone is captured once, when the view is created, and is not re-read from Realm
            // on each tap.
            onInviteClick(userPhone,it)
        }

        // 点击事件监听（添加项目）
        projectButton?.get()?.setOnClickListener{
            onAddProjectClick(it)
        }

        // 点击事件监听（返回按钮）
        backButton?.get()?.setOnClickListener{
            // Back and close do the same thing as the system back callback: they finish the
            // hosting activity.
            onBackClick(it)
        }
        closeButton?.get()?.setOnClickListener{
            onCloseClick(it)
        }

        // 初始化数据
        loadTeamInfo(targetPhone,teamId)

    }

    /**
     * The dialog gets the team id, the caller's phone and memberRole as text, for example "1"
     * while memberRole still holds its default.
     */
    private fun onInviteClick(currentPhone:String,view:View) {
        val dialog= AddTeamMemberDialog.newInstance(teamId,currentPhone,memberRole.toString())

        dialog.show(parentFragmentManager, "MyDialogFragment")
    }

    /**
     * Opens a CommonDialog with 0 and an empty list, built from the cached mContext.
     */
    private fun onAddProjectClick(view:View){
        val dialog= CommonDialog(mContext)
        dialog.setContents(0, arrayListOf())
        dialog.show()
    }

    private fun onBackClick(view:View){
        activity?.finish()
    }

    private fun onCloseClick(view:View){
        activity?.finish()
    }

    // 当前项目权限
    val projectPermissions: ArrayList<CheckProjectsForMember> = ArrayList()

    /**
     * Starts at 1. onInviteClick reads it when building the invite dialog.
     */
    var memberRole:Int=1

    // 处理点击成员头像的具体逻辑
    private suspend fun loadMemberClicked(position: Int,member_phone:String){
        // The click position is not forwarded. Only the member's phone and the fixed 2 reach
        // MemberClickedLoader, which runs in the caller's coroutine.
        MemberClickedLoader(this, 2, member_phone)()
    }

    /**
     * Runs ReloadTeamUi first, then updates the adapter. withContext suspends until ReloadTeamUi
     * returns, so updateMembers never runs before it, and the whole list is handed over in one
     * call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun reloadTeamData(newList: List<TeamMember>, MemberRole: Int,currentPhone: String,currentName:String) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                // 记录当前用户的角色
                ReloadTeamUi(MemberRole, this@TeamInfoFragment)()
            }
            // 通过adapter一次性更新数据
            rvTeamMemberAdapter.updateMembers(newList, MemberRole, currentPhone, currentName)
        }
    }

    /**
     * projectPermissions is replaced only when the reply has flag true. A false or missing flag,
     * or an HTTP error, leaves the previous list in place. teamId.toInt() throws
     * NumberFormatException for non-digit text.
     */
    suspend fun checkProjectsForMember(teamId:String,role:Int,memberPhone:String) {
        // 获取token
        val headToken= realm.where(UserToken::class.java).findFirst()?.token.toString()
        
        // The token comes from the first UserToken row. For example, teamId "7" becomes 7 before
        // the request body is built.
        val projectsSee= CheckProjectsForMemberSend(headToken,memberPhone,teamId.toInt(),role)
        try {
            // check_projects_for_member returns the Response directly, so this coroutine suspends
            // until the reply arrives instead of using a callback.
            val service = CostCuttingApiClient().createService()
            // 发送请求并处理响应...
            val response:Response<ResponseBody> = service.check_projects_for_member(projectsSee)
            if (response.isSuccessful) {
                // 处理成功响应
                val result = response.body()?.string()
                DebugLog.logDebug(TAG, result)
                // 安全获取 flag 值
                val jsonResponse = JSONObject(result)
                // getBoolean is called only after has("flag"). A flag that cannot be read as a
                // boolean throws JSONException, which is caught below, printed and rethrown.
                if (jsonResponse.has("flag") && jsonResponse.getBoolean("flag")) {
                    val mGson = Gson()
                    val dateString = mGson.fromJson(result, CheckProjectsForMemberRecive::class.java)
                    // The list is cleared before refilling, so a reply with null data leaves
                    // projectPermissions empty rather than holding stale entries.
                    projectPermissions.clear()
                    dateString.data?.let { projectPermissions.addAll(it) }
                } else {
                    ResponseErrorHandler.handleJsonError(TAG, mContext, jsonResponse, result)
                }
            } else {
                // 处理错误响应
                // 服务器和网络问题导致请求失败
                ResponseErrorHandler.handleError(TAG, mContext, response)
            }
        } catch (e: Exception) {
            // The exception is printed and then rethrown, so the caller decides how to report it.
            // In modifyProjectsSee that caller is the catch around SubmitModifyCoroutine.
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Every outcome hides the loading layout and tells the user: flag true reloads the member's
     * projects and shows "提交成功", flag false "提交失败", a failure its kind.
     */
    fun modifyProjectsSee(memberPhone:String,teamId:Int,role:Int,projectId:List<String>) {
        // 获取token
        val headToken= realm.where(UserToken::class.java).findFirst()?.token.toString()
        
        // Unlike checkProjectsForMember, this request is queued with enqueue. Retrofit on Android
        // delivers onResponse and onFailure on the main thread, so views are touched directly in
        // them.
        val projectsSee= ModifyProjectsSeeSend(headToken,memberPhone,teamId,role,projectId)

        val service = CostCuttingApiClient().createService()
        val call = service.modify_projects_see(projectsSee)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    if (response.isSuccessful) {
                        // 处理成功响应
                        val result = response.body()?.string()
                        DebugLog.logDebug(TAG, result)
                        // 安全获取 flag 值
                        val jsonResponse = JSONObject(result)
                        // When there is no flag key, neither branch runs. The user sees nothing
                        // beyond the finally block hiding the loading layout.
                        if (jsonResponse.has("flag")) {
                            val isFlagTrue = jsonResponse.getBoolean("flag")
                            if (!isFlagTrue) {
                                lifecycleScope.launch() {
                                    // 取消加载
                                    ImageRotator.stopRotation(loadingImage, loadingAnimator)
                                    loadingLayout?.get()?.visibility = View.GONE
                                    ModifyProjectsSeeWorker(this@TeamInfoFragment)()
                                }
                            } else {
                                lifecycleScope.launch() {
                                    // 取消加载
                                    ImageRotator.stopRotation(loadingImage, loadingAnimator)
                                    loadingLayout?.get()?.visibility = View.GONE
                                    try {
                                        // The arguments go in as id, position and name and are
                                        // passed on in the same order. For example, teamId 7, role
                                        // 2 and phone p become checkProjectsForMember("7", 2, p),
                                        // which reloads projectPermissions before the success
                                        // toast.
                                        SubmitModifyCoroutine(teamId, role, memberPhone)
                                    } catch (e: Exception) {
                                        ResponseErrorCoroutine(e)
                                    }
                                }
                            }
                        }
                    } else {
                        // 处理错误响应
                        // 服务器和网络问题导致请求失败
                        try {
                            // handleError itself may throw. Such an exception is printed and
                            // routed to onFailure, which picks the message by its type.
                            ResponseErrorHandler.handleError(TAG, mContext, response)
                        } catch (e: Exception) {
                            lifecycleScope.launch() {
                                e.printStackTrace()
                            }
                            onFailure(call, e)
                        }
                    }

                } catch (e: JSONException) {
                    // A JSONException is wrapped in JsonSyntaxException so that onFailure takes
                    // its data-format branch. A body that is not JSON ends up as the data-format
                    // toast.
                    onFailure(call, JsonSyntaxException(e))
                } finally {
                    // Runs on every path through onResponse: it closes the body and hides the
                    // loading layout.
                    response.body()?.close()
                    ImageRotator.stopRotation(loadingImage, loadingAnimator)
                    loadingLayout?.get()?.visibility = View.GONE
                }
            }

            // SocketTimeoutException is a subclass of IOException, so it must be tested first. In
            // the other order, a timeout would show the network message.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // 处理网络错误
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch() {
                        // 取消加载
                        ImageRotator.stopRotation(loadingImage, loadingAnimator)
                        loadingLayout?.get()?.visibility = View.GONE
                        TimeoutFailureCoroutine()
                    }
                } else if (t is IOException) {
                    lifecycleScope.launch() {
                        // 取消加载
                        ImageRotator.stopRotation(loadingImage, loadingAnimator)
                        loadingLayout?.get()?.visibility = View.GONE
                        NetworkFailureCoroutine()
                    }
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch() {
                        // 取消加载
                        ImageRotator.stopRotation(loadingImage, loadingAnimator)
                        loadingLayout?.get()?.visibility = View.GONE
                        DataFormatFailureCoroutine()
                    }
                } else {
                    lifecycleScope.launch() {
                        // 取消加载
                        ImageRotator.stopRotation(loadingImage, loadingAnimator)
                        loadingLayout?.get()?.visibility = View.GONE
                        UnknownFailureCoroutine()
                    }
                }
            }
        })
    }

    /**
     * Shows the loading layout with the status "正在退出团队...", then sends ExitTeamSend with the
     * stored token, teamId as an Int, the stored user phone and targetPhone.
     */
    private fun exitTeam(){
        loadingLayout?.get()?.let {
            if (it.visibility!= View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
        }
        loadingAnimator = WeakReference(
            ImageRotator.startRotation(
                loadingImage
            )
        )
        statusText?.get()?.text = "正在退出团队..."

        // 获取token
        val headToken= realm.where(UserToken::class.java).findFirst()?.token.toString()

        // 获取手机号
        val userPhone= realm.where(UserPhone::class.java).findFirst()?.phone.toString()
        
        val createTeamSend = ExitTeamSend(headToken,teamId.toInt(),userPhone,targetPhone)

        val service = CostCuttingApiClient().createService()
        val call = service.exit_team(createTeamSend)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>
            ) {
                try {
                    // Loading stops before the body is parsed, so every successful HTTP reply
                    // hides it whatever the flag says.
                    if (response.isSuccessful) {
                        ImageRotator.stopRotation(
                            loadingImage,
                            loadingAnimator
                        )
                        loadingLayout?.get()?.visibility = View.GONE
                        // 处理成功响应
                        val result = response.body()?.string()
                        DebugLog.logDebug(TAG, result)
                        // 安全获取 flag 值
                        val jsonResponse = JSONObject(result)
                        if (jsonResponse.has("flag")) {
                            val isFlagTrue = jsonResponse.getBoolean("flag")
                            if (!isFlagTrue) {
                                // 判断服务器返回的状态码是否存在
                                if (jsonResponse.has("code")) {
                                    ResponseErrorHandler.handleJsonError(TAG, mContext, jsonResponse, result)
                                } else {
                                    lifecycleScope.launch { OnResponseFailStep(this@TeamInfoFragment)() }
                                }
                            } else {
                                // A true flag parses the body as CreateTeamRecive, then blanks
                                // local team data. Inside this block the local teamId hides the
                                // fragment's teamId field.
                                val mGson = Gson()
                                val dateString = mGson.fromJson(result, CreateTeamRecive::class.java)
                                // 清空本地保存的团队信息
                                val teamTargetPhone = TeamTargetPhone(0, null)
                                val teamId = TeamTargetPhone(1, null)
                                val teamName = TeamTargetPhone(2, null)
                                val memberRole = TeamTargetPhone(3, null)
                                val seeProIds = TeamTargetPhone(4, null)
                                // If onDestroyView has already closed the Realm, nothing is
                                // written and job stays null. Otherwise the transaction runs off
                                // the main thread on its own transactionRealm, and its callbacks
                                // come back on this thread.
                                job = if (realm.isClosed) null else realm.executeTransactionAsync(Realm.Transaction { transactionRealm ->
                                    transactionRealm.insertOrUpdate(teamTargetPhone)
                                    transactionRealm.insertOrUpdate(teamId)
                                    transactionRealm.insertOrUpdate(teamName)
                                    transactionRealm.insertOrUpdate(memberRole)
                                    transactionRealm.insertOrUpdate(seeProIds)
                                }, Realm.Transaction.OnSuccess {
                                    lifecycleScope.launch {
                                        DebugLog.logDebug(TAG, dateString.toString())
                                        OnResponseContentStep(this@TeamInfoFragment, dateString)()
                                    }
                                    activity?.finish()
                                }, Realm.Transaction.OnError {
                                    lifecycleScope.launch {
                                        ImageRotator.stopRotation(loadingImage, loadingAnimator)
                                        loadingLayout?.get()?.visibility = View.GONE
                                    }
                                })
                            }
                        }
                    } else {
                        // 处理错误响应
                        // 服务器和网络问题导致请求失败
                        try {
                            // When handleError returns normally, loading is stopped here. If it
                            // throws, the exception is reported through ExitTeamErrorCoroutine and
                            // also through onFailure.
                            ResponseErrorHandler.handleError(TAG, mContext, response)
                            ImageRotator.stopRotation(loadingImage, loadingAnimator)
                            loadingLayout?.get()?.visibility = View.GONE
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                e.printStackTrace()
                                ExitTeamErrorCoroutine(this@TeamInfoFragment, e).run()
                            }
                            onFailure(call, e)
                        }
                    }

                } catch (e: JSONException) {
                    // As in modifyProjectsSee, a JSON parse failure is wrapped so that onFailure
                    // shows the data-format step.
                    onFailure(call, JsonSyntaxException(e))
                } finally {
                    response.body()?.close()
                }
            }

            // Loading is hidden at once, before the type checks. Timeouts are tested before
            // IOException for the same subclass reason as in modifyProjectsSee.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ImageRotator.stopRotation(
                    loadingImage,
                    loadingAnimator
                )
                loadingLayout?.get()?.visibility = View.GONE
                // 处理网络错误
                // 服务器和网络问题导致请求失败
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        ImageRotator.stopRotation(loadingImage, loadingAnimator)
                        loadingLayout?.get()?.visibility = View.GONE
                        OnFailureTimeoutStep(this@TeamInfoFragment)()
                    }
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        ImageRotator.stopRotation(loadingImage, loadingAnimator)
                        loadingLayout?.get()?.visibility = View.GONE
                        OnFailureNetworkStep(this@TeamInfoFragment)()
                    }
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        ImageRotator.stopRotation(loadingImage, loadingAnimator)
                        loadingLayout?.get()?.visibility = View.GONE
                        OnFailureFormatStep(this@TeamInfoFragment)()
                    }
                } else {
                    lifecycleScope.launch {
                        ImageRotator.stopRotation(loadingImage, loadingAnimator)
                        loadingLayout?.get()?.visibility = View.GONE
                        OnFailureUnknownStep(this@TeamInfoFragment)()
                    }
                }
            }
        })
    }


    /**
     * member_phone is the phone the team is looked up for and TeamId is the team id as text. With
     * an empty member_phone, the loading view is shown and the rotation started, but no request is
     * sent, so nothing hides them.
     */
    fun loadTeamInfo(member_phone:String,TeamId:String){
        loadingLayout?.get()?.let {
            if (it.visibility!= View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
        }
        loadingAnimator = WeakReference(
            ImageRotator.startRotation(
                loadingImage
            )
        )
        statusText?.get()?.text = "正在加载..."

        // 获取token
        val headToken= realm.where(UserToken::class.java).findFirst()?.token.toString()

        // 获取手机号
        val userPhone= realm.where(UserPhone::class.java).findFirst()?.phone.toString()

        if(member_phone.isNotEmpty()){
            // TeamInfoSend takes the user phone, token, looked-up phone and numeric team id in
            // that order. For example, TeamId "12" becomes 12.
            val teamInfoSend = TeamInfoSend(userPhone,headToken,member_phone,TeamId.toInt())
            val service = CostCuttingApiClient().createService()
            val call = service.teaminfo(teamInfoSend)
            // 发送请求并处理响应...
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        // The loading view is stopped first, so every reply, good or bad, hides it
                        // before parsing.
                        ImageRotator.stopRotation(
                            loadingImage,
                            loadingAnimator
                        )
                        loadingLayout?.get()?.visibility = View.GONE
                        if (response.isSuccessful) {
                            // 处理成功响应
                            val result = response.body()?.string()
                            DebugLog.logDebug(TAG, result)
                            // 安全获取 flag 值
                            val jsonResponse = JSONObject(result)
                            if (jsonResponse.has("flag")) {
                                val isFlagTrue = jsonResponse.getBoolean("flag")
                                // A false flag without a code key shows nothing: loading is
                                // already hidden and no message is posted.
                                if (!isFlagTrue) {
                                    // 判断服务器返回的状态码是否存在
                                    if (jsonResponse.has("code")) {
                                        ResponseErrorHandler.handleJsonError(
                                            TAG,
                                            mContext,
                                            jsonResponse,
                                            result
                                        )
                                    }
                                } else {

                                    val mGson = Gson()
                                    val dateString = mGson.fromJson(result, TeamInfoRecive::class.java)
                                    // The parsed reply is handed to
                                    // TeamNameUpdateDispatchCoroutine in a coroutine, separately
                                    // from the member-list refresh below.
                                    lifecycleScope.launch {
                                        DebugLog.logDebug(TAG, dateString.toString())
                                        TeamNameUpdateDispatchCoroutine(this@TeamInfoFragment, dateString).run()
                                    }
                                    // Every entry whose member_phone equals userPhone triggers
                                    // reloadTeamData with that entry's role and name. For example,
                                    // with entries (111, role "2") and (222, role "1") and user
                                    // 222, the call is reloadTeamData(list, 1, "222", name). If no
                                    // entry matches, the list is not refreshed.
                                    if(dateString.data!=null&&!dateString.data.isNullOrEmpty()){
                                        // 找到当前用户，按其角色刷新成员列表
                                        for (i in dateString.data!!){
                                            if(i.member_phone==userPhone){
                                                val role=i.member_role.toInt()
                                                DebugLog.logDebug(TAG,role.toString())
                                                reloadTeamData(dateString.data!!,role,
                                                    userPhone,i.member_name
                                                )
                                            }
                                        }
                                    }


                                }
                            }
                        } else {
                            // 处理错误响应
                            // 服务器和网络问题导致请求失败
                            try {
                                // If handleError throws, ShowErrorOnMain reports the exception and
                                // onFailure also classifies it.
                                ResponseErrorHandler.handleError(TAG, mContext, response)
                            } catch (e: Exception) {
                                lifecycleScope.launch {
                                    e.printStackTrace()
                                    ShowErrorOnMain(this@TeamInfoFragment, e)()
                                }
                                onFailure(call, e)
                            }
                        }

                    } catch (e: JSONException) {
                        // A reply that is not JSON becomes JsonSyntaxException, so onFailure picks
                        // the data-format dispatch.
                        onFailure(call, JsonSyntaxException(e))
                    } finally {
                        response.body()?.close()
                    }
                }

                // The timeout check comes before IOException because SocketTimeoutException
                // extends IOException.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    ImageRotator.stopRotation(
                        loadingImage,
                        loadingAnimator
                    )
                    loadingLayout?.get()?.visibility = View.GONE
                    // 处理网络错误
                    // 服务器和网络问题导致请求失败
                    if (t is SocketTimeoutException) {
                        // 请求超时，重新加载
                        lifecycleScope.launch {
                            // Only a timeout offers a retry: the loading layout shows again and a
                            // tap on it reloads with the same arguments. Every other failure
                            // hides the loading layout and says what went wrong.
                            TimeoutRetryDispatchCoroutine(this@TeamInfoFragment, member_phone, TeamId).run()
                        }
                    } else if (t is IOException) {
                        lifecycleScope.launch {
                            ImageRotator.stopRotation(loadingImage, loadingAnimator)
                            loadingLayout?.get()?.visibility = View.GONE
                            NetworkErrorDispatchCoroutine(this@TeamInfoFragment).run()
                        }
                    } else if (t is JsonSyntaxException) {
                        lifecycleScope.launch {
                            ImageRotator.stopRotation(loadingImage, loadingAnimator)
                            loadingLayout?.get()?.visibility = View.GONE
                            DataFormatDispatchCoroutine(this@TeamInfoFragment).run()
                        }
                    } else {
                        lifecycleScope.launch {
                            ImageRotator.stopRotation(loadingImage, loadingAnimator)
                            loadingLayout?.get()?.visibility = View.GONE
                            UnknownErrorDispatchCoroutine(this@TeamInfoFragment).run()
                        }
                    }
                }
            })
        }
    }

    /**
     * Each of these helpers switches to the main dispatcher before reporting, so a caller on any
     * dispatcher can use it.
     */
    private suspend fun ResponseErrorCoroutine(e: Exception) = withContext(Dispatchers.Main) {
        ExceptionToastCoroutine(this@TeamInfoFragment, e).run()
    }

    private suspend fun TimeoutFailureCoroutine() = withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(mContext, "请求超时，可能网络不太好")
    }

    private suspend fun NetworkFailureCoroutine() = withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(mContext, "网络异常，请检查网络...")
    }

    private suspend fun DataFormatFailureCoroutine() = withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(mContext, "数据格式错误...")
    }

    private suspend fun UnknownFailureCoroutine() = withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(mContext, "发生了未知异常，请尝试关闭并重新启动程序...")
    }

    /**
     * id, position and name are forwarded unchanged as team id text, role and member phone. If
     * checkProjectsForMember throws, the success toast is skipped and the exception reaches the
     * caller's catch.
     */
    private suspend fun SubmitModifyCoroutine(id: Int, position: Int, name: String) {
        checkProjectsForMember(id.toString(), position, name)
        withContext(Dispatchers.Main) {
            ToastHelper().postShortToast(mContext, "提交成功")
        }
    }

    /**
     * Not a suspend function and does not switch dispatcher itself. The toast is posted from
     * whatever thread calls it.
     */
    fun SubmitFailureToastCoroutine() {
        ToastHelper().postShortToast(mContext, "提交失败")
    }

    companion object {
        /**
         * Takes no arguments: the team, phone and header text all come from stored Realm rows read
         * in onViewCreated, not from fragment arguments.
         */
        fun newInstance(): TeamInfoFragment {
            return TeamInfoFragment()
        }
    }
}
