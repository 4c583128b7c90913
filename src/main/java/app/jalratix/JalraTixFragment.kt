/*
 * Lists a 分项's site pictures in a four-column grid for a date range that starts as the last 30
 * days; page 1 is fetched on open and further pages come through the load-more footer.
 * requestProgressBridge is the only loader: page "1" resets the page counter and the list, and any
 * other page is appended. Each image chosen in the picker or taken with the camera goes to the
 * UriCallback; deletes, previews, bar hiding and reloads arrive as EventBus events. The Realm and
 * the EventBus registration last from onViewCreated to onDestroyView.
 */
package app.jalratix

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.JalraTixListAdapter
import app.network.CostCuttingApiClient
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.AddDayProgressDialog2
import app.dialog.DateSelectDialog2
import app.dialog.ImagePickerDialogFragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.bean.events.DeletePicEvent
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.bean.events.PreImageEvent
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.events.SelectPicUrisEvent
import com.quadato.costcontroll.bean.recive.ConstructionPicData
import com.quadato.costcontroll.bean.recive.JalraTixRecive
import com.quadato.costcontroll.bean.send.DeleteProPicSubdvisionSend
import com.quadato.costcontroll.bean.send.JalraTixSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.realm.Realm
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The site pictures of a 分项 between two dates (subdivision_progress's construction_pic_data, a
 * page at a time), opened from JalraTixFragment2's add button. The add row uploads pictures
 * (add_pro_pic_subdvision, tp 8) and a picture's small icon deletes it (CommonDialog type 8 →
 * DeletePicEvent → delete_pro_pic_subdvision); both reload through RetryEvent 10.
 */
class JalraTixFragment : Fragment() {

    /**
     * Receives each image chosen in the picker (pick type 3) or taken with the camera, one URI per
     * call. This fragment only passes the URIs on; it doesn't upload them itself.
     */
    interface UriCallback {
        fun onUriReady(uri: Uri)
    }

    private val TAG = "JalraTixFragment"
    /**
     * Weak holders of the views, so callbacks that outlive the view hold on to nothing. All four
     * are set to null in onDestroyView and always read through ?.get().
     */
    var tvStartDate: WeakReference<TextView>? = null
    var tvEndDate: WeakReference<TextView>? = null
    private var tvTitle: WeakReference<TextView>? = null
    private var refreshLayout: WeakReference<SmartRefreshLayout>? = null
    lateinit var realm: Realm
    private lateinit var adapter: JalraTixListAdapter
    /**
     * Every picture fetched since the last page "1" request, in arrival order; the adapter always
     * gets a fresh copy of it.
     */
    private val shown = ArrayList<ConstructionPicData>()
    /**
     * Boxed counters shared with LoadMoreListener, so both see the same values. This fragment only
     * ever resets pageIndex to 1 and takes pageTotal from the answer. When pageIndex >= pageTotal
     * the adapter is told the last page is reached: with pages "3", index 1 is not the last page
     * and index 3 is.
     */
    private val pageIndex = Ref.IntRef().apply { element = 1 }
    private val pageTotal = Ref.IntRef().apply { element = 1 }
    var pageNumber = "1"
    var selectedTitle = ""
    private var uriCallback: UriCallback? = null

    /**
     * Throws when the fragment is detached; the callbacks call it only after checking view.
     */
    fun hostContext(): Context = requireContext()

    fun setUriCallback(callback: UriCallback) {
        uriCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_site_pics, container, false)
        tvStartDate = WeakReference(view.findViewById(R.id.tv_start_date))
        tvEndDate = WeakReference(view.findViewById(R.id.tv_end_date))
        tvTitle = WeakReference(view.findViewById(R.id.tv_title))
        refreshLayout = WeakReference(view.findViewById(R.id.refresh_layout))
        // Back pops the parent fragment manager's stack rather than finishing the activity.
        view.findViewById<View>(R.id.iv_back).setOnClickListener { parentFragmentManager.popBackStack() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val proId = args.getString("pro_id", "")
        val fenBuName = args.getString("fenBuName", "")
        val fenXName = args.getString("fenXName", "")
        val fenXId = args.getString("fenXId", "")
        // This must happen before any token(), phone() or team lookup below, and it pairs with the
        // close and unregister in onDestroyView.
        realm = Realm.getDefaultInstance()
        EventBus.getDefault().register(this)
        // The second TeamTargetPhone row is the team id, as in JalraTixFragment2.
        val teamId = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone ?: ""

        // The end date is today and the start date 30 days before it, both as yyyy-MM-dd in the
        // default locale. These texts are also what the first request sends.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val cal = Calendar.getInstance()
        tvEndDate?.get()?.text = sdf.format(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, -30)
        tvStartDate?.get()?.text = sdf.format(cal.time)
        // Only the end-date callback is given the query values; the start-date callback gets just
        // this fragment.
        tvStartDate?.get()?.setOnClickListener { pickDate(1, StartDateCallback(this)) }
        tvEndDate?.get()?.setOnClickListener {
            pickDate(2, EndDateCallback(this, proId, fenBuName, fenXName, fenXId, teamId))
        }

        adapter = JalraTixListAdapter(ArrayList())
        val rv = view.findViewById<RecyclerView>(R.id.rv_pics)
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = adapter
        // Missing arguments fall back to defaults: under_construction to true, page_index to 0 and
        // current_page_no to "0".
        adapter.setAddListener(
            ItemClickHandler(
                args.getBoolean("under_construction", true), this, teamId, fenBuName, fenXName,
                "", "", args.getInt("page_index"), proId, fenXId, fenXName, args.getString("current_page_no", "0")
            )
        )
        refreshLayout?.get()?.setRefreshFooter(ClassicsFooter(context))
        // The listener shares pageIndex and pageTotal with this fragment, so a reset made by a
        // page "1" request is seen by the next load-more.
        refreshLayout?.get()?.setOnLoadMoreListener(
            LoadMoreListener(pageIndex, pageTotal, this, proId, fenBuName, fenXName, fenXId, teamId)
        )
        requestProgressBridge(proId, fenBuName, fenXName, fenXId, teamId, tvStartDate?.get()?.text.toString(), tvEndDate?.get()?.text.toString(), "1")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering and closing here, rather than in onDestroy, stops events and queries
        // together with the view. An answer that arrives later is dropped by its view == null
        // check.
        EventBus.getDefault().unregister(this)
        realm.close()
        tvStartDate = null
        tvEndDate = null
        tvTitle = null
        refreshLayout = null
    }

    /**
     * type 1 edits the start date and type 2 the end date; each opens on the date it edits.
     */
    private fun pickDate(type: Int, listener: DateSelectDialog2.DateSelectListener) {
        val dialog = DateSelectDialog2(requireContext())
        // The dialog opens on its second date and checks a picked end date against its third.
        val start = tvStartDate?.get()?.text.toString()
        dialog.setSelection(type, if (type == 1) start else tvEndDate?.get()?.text.toString(), start)
        dialog.setListener(listener)
        dialog.show()
    }

    /**
     * Both read the first stored row from this fragment's Realm, so they work only between
     * onViewCreated and onDestroyView.
     */
    private fun token() = realm.where(UserToken::class.java).findFirst()?.token.toString()
    private fun phone() = realm.where(UserPhone::class.java).findFirst()?.phone.toString()

    /** Asks for one page of the pictures between the two dates; page "1" starts the list again. */
    fun requestProgressBridge(
        proId: String, fenBuName: String, fenXName: String, fenXId: String, teamId: String,
        startDate: String, endDate: String, page: String
    ) {
        // Resetting before the call makes the last-page test in the answer compare 1 with the new
        // total.
        if (page == "1") pageIndex.element = 1
        // An empty or non-numeric team id is sent as null.
        val send = JalraTixSend(token(), phone(), proId, startDate, endDate, page, "", fenBuName, fenXName, teamId.toIntOrNull())
        CostCuttingApiClient().createService().subdivision_progress(send).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) = showFailure(t)

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The answer can arrive after onDestroyView; when there is no view, nothing is
                // touched.
                if (view == null) return
                try {
                    if (!response.isSuccessful) return ResponseErrorHandler.handleError(TAG, hostContext(), response)
                    val json = response.body()?.string()
                    val jsonObject = JSONObject(json)
                    // flag false is a business error, shown as the server words it. A missing flag
                    // makes getBoolean throw, and the exception goes to showFailure.
                    if (!jsonObject.getBoolean("flag")) return ResponseErrorHandler.handleJsonError(TAG, hostContext(), jsonObject, json)
                    val recive = Gson().fromJson(json, JalraTixRecive::class.java)
                    selectedTitle = recive.pro_name
                    tvTitle?.get()?.text = "${recive.pro_name}-$fenBuName-$fenXName 施工图片（${recive.pics}）"
                    // A pages value that is not a number counts as 1, so the list is treated as a
                    // single page.
                    pageTotal.element = recive.pages.toIntOrNull() ?: 1
                    // Page "1" replaces the list and any other page is appended; null entries and
                    // a missing array add nothing.
                    if (page == "1") shown.clear()
                    shown.addAll(recive.construction_pic_data?.filterNotNull() ?: emptyList())
                    adapter.updateData(ArrayList(shown), pageIndex.element >= pageTotal.element, page)
                } catch (e: Exception) {
                    showFailure(e)
                }
            }
        })
    }

    /**
     * Runs in lifecycleScope, so nothing is dispatched after the fragment is destroyed. The order
     * of the branches matters: SocketTimeoutException is an IOException, so it is tested first,
     * and JsonSyntaxException is an Exception, so it comes before the Exception branch. Only a
     * Throwable that is not an Exception reaches the last branch.
     */
    private fun showFailure(t: Throwable) {
        lifecycleScope.launch {
            when (t) {
                is SocketTimeoutException -> OnFailureTimeoutDispatch(this@JalraTixFragment).dispatch()
                is IOException -> OnFailureNetworkDispatch(this@JalraTixFragment).dispatch()
                is JsonSyntaxException -> OnFailureFormatDispatch(this@JalraTixFragment).dispatch()
                is Exception -> OnResponseErrorDispatch(this@JalraTixFragment, t).dispatch()
                else -> OnFailureUnknownDispatch(this@JalraTixFragment).dispatch()
            }
        }
    }

    /**
     * Opens the in-app image picker with pick type 3; its choice comes back as a
     * SelectPicUrisEvent, which selectPicUris handles.
     */
    fun launchStoragePermission() {
        val dialog = ImagePickerDialogFragment.newInstance()
        dialog.setPickType(PICK_TYPE)
        dialog.show(parentFragmentManager, "ImagePickerDialog")
    }

    /**
     * TakePicture reports only success or failure, so the target file is kept here to build the
     * URI afterwards.
     */
    private var photo: File? = null
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        // The photo is read back from the app's own file, not through the provider.
        if (taken) photo?.let { uriCallback?.onUriReady(Uri.fromFile(it)) }
    }

    /**
     * A grant goes straight on to takePhoto; a refusal only shows a toast.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) takePhoto() else ToastHelper.showShortToast(requireContext(), "需要相机权限才能拍照")
    }

    /**
     * When the permission is already held, the camera opens at once without the request round
     * trip.
     */
    fun launchCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /** The camera writes into a file of the app's pictures folder, lent to it through the FileProvider. */
    private fun takePhoto() {
        val ctx = requireContext()
        // The millisecond time keeps each photo's name apart from earlier ones.
        val file = File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "site_${System.currentTimeMillis()}.jpg")
        photo = file
        try {
            // The authority has to match the FileProvider declared for this package, and the
            // folder must be one that provider shares, or getUriForFile throws.
            cameraLauncher.launch(FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", file))
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showShortToast(ctx, "设备上没有可用的相机应用")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectPicUris(event: SelectPicUrisEvent) {
        // Events from pickers with other pick types are ignored; each URI is passed on separately.
        if (event.code == PICK_TYPE) event.uris?.forEach { uriCallback?.onUriReady(Uri.parse(it)) }
    }

    /** Site pictures (tp 8) of the 分项, each file a pic_file part; success reloads the list. */
    fun forwardUploadPicSubdivision(
        dialog: AddDayProgressDialog2, proId: String, fenXId: String, teamId: Int, fenXName: String,
        bill: Int, fenBuName: String, index: Int, dates: String, paths: List<String>, mode: Int, username: String
    ) {
        // Each plain field becomes its own text/plain part through toString, so numbers are sent
        // as their decimal text.
        fun text(v: Any) = v.toString().toRequestBody("text/plain".toMediaType())
        // Every path must name a readable file; each one goes as a pic_file part under the file's
        // own name.
        val parts = paths.map { File(it) }.map {
            MultipartBody.Part.createFormData("pic_file", it.name, it.asRequestBody("image/*".toMediaType()))
        }
        // The values go in the order the service method declares; 8 is the picture tp.
        CostCuttingApiClient().createService().add_pro_pic_subdvision(
            text(token()), text(phone()), text(teamId), text(proId), text(fenXName), text(fenBuName),
            text(bill), text(dates), text(8), text(username), parts
        ).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) = showFailure(t)

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // On success, PutPicsResultTask runs in lifecycleScope and RetryEvent 10 is
                // posted. This fragment's own onMessageEvent turns that event into a page "1"
                // reload.
                answered(response) {
                    lifecycleScope.launch { PutPicsResultTask(this@JalraTixFragment)() }
                    EventBus.getDefault().post(RetryEvent(10, ""))
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletePic(event: DeletePicEvent) {
        val args = requireArguments()
        // The team id is read as a number and is 0 when the second row is missing or not numeric;
        // fenXId below falls back to 0 the same way.
        val teamId = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone?.toIntOrNull() ?: 0
        val send = DeleteProPicSubdvisionSend(
            token(), phone(), teamId, "", args.getString("pro_id", ""),
            args.getString("fenXId", "")?.toIntOrNull() ?: 0, event.tp, 0, event.picId
        )
        CostCuttingApiClient().createService().delete_pro_pic_subdvision(send).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) = showFailure(t)

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                answered(response) { lifecycleScope.launch { DeletePicResponseContinuation(this@JalraTixFragment) } }
            }
        })
    }

    /** flag:true runs [ok]; a business error or a failed answer is shown as the server words it. */
    private fun answered(response: Response<ResponseBody>, ok: () -> Unit) {
        // Used by both the upload and the delete, with the same late-answer guard and the same
        // error routing as requestProgressBridge.
        if (view == null) return
        try {
            if (!response.isSuccessful) return ResponseErrorHandler.handleError(TAG, hostContext(), response)
            val json = response.body()?.string()
            val jsonObject = JSONObject(json)
            if (jsonObject.getBoolean("flag")) ok() else ResponseErrorHandler.handleJsonError(TAG, hostContext(), jsonObject, json)
        } catch (e: Exception) {
            showFailure(e)
        }
    }

    /** A tap on a picture shows it over the page (PreImageEvent 2); a tap on it closes it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImagePre(event: PreImageEvent) {
        // Returns when the view is gone. Only code 2 with at least one URL is shown, and then only
        // its first URL.
        val preview = view?.findViewById<ImageView>(R.id.iv_preview) ?: return
        if (event.code != 2 || event.url.isEmpty()) return
        preview.visibility = View.VISIBLE
        preview.setOnClickListener { it.visibility = View.GONE }
        Glide.with(preview).load(event.url.first()).placeholder(R.drawable.image_placeholder).error(R.drawable.image_error).into(preview)
    }

    /** The landscape host keeps its bars hidden, also after the picture form (HideStateEvent 0). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideState(event: HideStateEvent) {
        // Events with other codes change nothing.
        if (event.code == 0) (activity as? CommonLandscapeActivity)?.hideState()
    }

    override fun onResume() {
        super.onResume()
        (activity as? CommonLandscapeActivity)?.hideState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Only code 10 reloads. The query is rebuilt from the arguments, the team row and the
        // current date texts, starting at page "1".
        if (event.code == 10) {
            val args = requireArguments()
            val teamId = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone ?: ""
            requestProgressBridge(
                args.getString("pro_id", ""), args.getString("fenBuName", ""), args.getString("fenXName", ""),
                args.getString("fenXId", ""), teamId, tvStartDate?.get()?.text.toString(), tvEndDate?.get()?.text.toString(), "1"
            )
        }
    }

    companion object {
        /**
         * Links the picker that launchStoragePermission opens to the filter in selectPicUris.
         */
        private const val PICK_TYPE = 3

        /**
         * The keys written here are the ones that onViewCreated, onDeletePic and onMessageEvent
         * read back.
         */
        fun newInstance(
            proId: String, fenBuName: String, fenXName: String, fenXId: String,
            underConstruction: Boolean, pageIndex: Int, currentPageNo: String, keyword: String
        ) = JalraTixFragment().apply {
            arguments = Bundle().apply {
                putString("pro_id", proId)
                putString("fenBuName", fenBuName)
                putString("fenXName", fenXName)
                putString("fenXId", fenXId)
                putBoolean("under_construction", underConstruction)
                putInt("page_index", pageIndex)
                putString("current_page_no", currentPageNo)
                putString("keyword", keyword)
            }
        }
    }
}
