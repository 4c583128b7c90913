/*
 * Shows one progress screen: a header of project figures and a six-column grid of per-day entries,
 * loaded from the server for a window ending today. onCreate fixes that window; onViewCreated
 * reads the arguments, opens Realm, registers on EventBus and calls submitProgress, whose parsed
 * response goes into viewModel and back out through showProgress. A tap on the add tile or on a
 * day calls addOrModifySubdivision. Its result, stored in billViewModel, opens
 * AddDayProgressDialog, and a submitted form goes out through queryBillNumberAndAdd or
 * uploadSubdivisionProgress. A successful save posts RetryEvent 10, which onMessageEvent turns
 * into a reload. onViewCreated must run before any callback touches mContext or realm, and
 * onDestroyView undoes its Realm, EventBus and view setup.
 */
package app.jalratix

import com.google.gson.JsonSyntaxException
import app.adapter.CostListAdapter2
import app.dialog.ReloginDialog
import app.dialog.AddDayProgressDialog
import app.dialog.ImagePickerDialogFragment
import app.dialog.LastBillViewModel
import app.dialog.SubdivisionViewModel
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.events.SelectPicUrisEvent
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import com.quadato.costcontroll.bean.recive.LastBillRecive
import com.quadato.costcontroll.bean.recive.PerDayData
import com.quadato.costcontroll.bean.recive.JalraTixRecive
import com.quadato.costcontroll.bean.send.JalraTixSend
import com.quadato.costcontroll.bean.send.ProvideCompanySend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import com.tencent.mm.opensdk.utils.Log
import io.realm.Realm
import io.realm.RealmAsyncTask
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.network.CostCuttingApiClient
import app.common.ToastHelper
import app.common.ResponseErrorHandler
import app.common.DebugLog

/**
 * Fragment that owns the progress screen, its Realm instance, its three view models and the camera
 * and picker routes that feed images into the open day dialog.
 */
class JalraTixFragment2 : Fragment() {
    /**
     * Click listener for the day tiles; its fields are fixed when onViewCreated builds it, so
     * later changes to the fragment's arguments are not seen here.
     */
    class ResultCallback(
        val member: Boolean?,
        val parentFragment: JalraTixFragment2,
        val parentId: String?,
        val subId: String?,
        val limit: String?,
        val todayCost: String?,
    ) : CostListAdapter2.ItemClickListener {
        /**
         * Picks one of three outcomes: a finished-project notice, a not-in-team notice, or a
         * server request for the tapped day.
         */
        override fun onItemClick(item: PerDayData) {
            // Only an explicit false blocks editing; a null member goes on to the team check.
            if (member == false) {
                parentFragment.lifecycleScope.launch {
                    EditFinishedNotice(parentFragment)
                }
                return
            }
            // The notice is launched on the parent's lifecycleScope, so it is dropped if the
            // fragment's lifecycle ends first. In the else branch parentId.toInt() throws
            // NumberFormatException when the text is not a plain integer.
            if (parentId.isNullOrEmpty()) {
                parentFragment.lifecycleScope.launch {
                    EditNotInTeamNotice(parentFragment)
                }
            } else {
                // These two fields must be set before the request goes out, because
                // openDayProgressDialog reads perDayData when the result arrives; a non-null day
                // opens the dialog in change mode (2).
                parentFragment.selectedIndex = 2
                parentFragment.perDayData = item
                parentFragment.addOrModifySubdivision(
                    subId,
                    parentId.toInt(),
                    null,
                    limit,
                    null,
                    todayCost?.toInt(),
                )
            }
        }
    }


    companion object {

        /**
         * Packs the five values under the keys that onViewCreated reads back; the keys must stay
         * identical on both sides.
         */
        fun newInstance(
            proId: String,
            fenBuName: String,
            fenXName: String,
            fenXId: String,
            underConstruction: Boolean
        ): JalraTixFragment2 {
            val fragment = JalraTixFragment2()
            val bundle = Bundle()
            bundle.putString("pro_id", proId)
            bundle.putString("fenBuName", fenBuName)
            bundle.putString("fenXName", fenXName)
            bundle.putString("fenXId", fenXId)
            bundle.putBoolean("under_construction", underConstruction)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Tag passed to DebugLog and to ResponseErrorHandler by every request below.
     */
    private val TAG = "JalraTixFragment"
    /**
     * Views are held through WeakReference and read with get(), so any view may come back null and
     * every use is null-safe.
     */
    private var layoutContainer: WeakReference<ConstraintLayout>? = null

    // JalraTixView 内部控件
    private var tvDate: WeakReference<TextView>? = null
    private var tvDateValue: WeakReference<TextView>? = null
    private var ll: WeakReference<LinearLayout>? = null
    private var tvTotal: WeakReference<TextView>? = null
    private var tvTotalRate: WeakReference<TextView>? = null
    private var tvRate: WeakReference<TextView>? = null
    private var tvCount: WeakReference<TextView>? = null
    private var tvCountRate: WeakReference<TextView>? = null
    private var tvRatio: WeakReference<TextView>? = null
    private var tvPlan: WeakReference<TextView>? = null
    private var tvPlanRate: WeakReference<TextView>? = null
    private var tvDays: WeakReference<TextView>? = null
    private var tvDaysRate: WeakReference<TextView>? = null
    private var tvUnit: WeakReference<TextView>? = null

    private var tvLevel: WeakReference<TextView>? = null

    private var tvLevelValue: WeakReference<TextView>? = null

    private var tvStatus: WeakReference<TextView>? = null

    private var ivBack: WeakReference<ImageView>? = null
    private var ivClose: WeakReference<ImageView>? = null
    private var tvSubmit: WeakReference<TextView>? = null
    private var rvJalraTix: WeakReference<RecyclerView>? = null
    /**
     * Built in onViewCreated; updateList or a layout callback reached before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rvJalraTixListAdapter: CostListAdapter2
    /**
     * Opened in onViewCreated, swapped for a fresh instance in onMessageEvent and closed in
     * onDestroyView, so at most one instance is held at a time.
     */
    lateinit var realm: Realm
    /**
     * Assigned in onViewCreated; every toast and dialog below uses it, so none of them may run
     * before that point.
     */
    lateinit var mContext: Context
    /**
     * Both getters return mContext and so throw until onViewCreated has assigned it.
     */
    val context7: Context get() = mContext
    val context8: Context get() = mContext
    lateinit var mActivity: Activity
    private var subdivisionCall: RealmAsyncTask? = null

    /**
     * At most one retry dialog is kept; submitProgress dismisses a showing one before it creates
     * the next, and onDestroyView dismisses it.
     */
    private var loadingDialog: ReloginDialog? = null

    private var proId: String? = null
    private var fenBuName: String? = null
    private var fenXName: String? = null
    private var fenXId: String? = null
    /**
     * Starts as true and is overwritten from the "under_construction" argument in onViewCreated.
     */
    private var isUnderConstruction: Boolean? = true

    /**
     * Both dates are filled in onCreate by getDateRange(30, 0), so they are set before any request
     * is built.
     */
    private var startDate: String? = null    // 开始日期
    private var endDate: String? = null      // 结束日期
    /**
     * Page number that the RetryEvent reload sends; the first load in onViewCreated passes the
     * literal "1".
     */
    private var defaultPageNo: String = "1"  // 默认分页页码
    /**
     * Not changed in this class; it and keyword are only forwarded to JalraTixFragment when the
     * add strip is tapped.
     */
    var currentPageNo: String = "0"
    var keyword: String = ""

    /**
     * Refers to the day dialog opened most recently; each openDayProgressDialog call replaces it.
     */
    private var lastBill: AddDayProgressDialog? = null

    /**
     * Day being edited. null means a new day: onAddClick clears it and ResultCallback sets it just
     * before each request.
     */
    private var perDayData: PerDayData? = null

    /**
     * Set to 1 by the add tile and to 2 by a day tap.
     */
    private var selectedIndex = 0

    /**
     * Reset to 0 whenever a non-null last-bill result arrives, and forwarded to JalraTixFragment
     * by the add strip.
     */
    private var pageIndex = 0

    /**
     * Holds the Call of the latest addOrModifySubdivision request; each new call overwrites it.
     */
    private var uploadCall: Call<ResponseBody>? = null


    /**
     * All three are scoped to this fragment through viewModels(), so they live as long as the
     * fragment does, across view re-creation.
     */
    private val lastBillViewModel: LastBillViewModel by viewModels()
    private val viewModel: JalraTixViewModel by viewModels()
    val billViewModel: SubdivisionViewModel by viewModels()

    /**
     * Must match the code checked in onRequestPermissionsResult, or the storage grant would be
     * ignored there.
     */
    private val REQUEST_STORAGE = 123  // 存储权限请求码（Android 13 以下）

    // 启动器：调起系统相机拍照
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // photoUri was set by launchCamera before the camera started, and the camera wrote the
            // picture into that file. uriCallback was set by the dialog's source listener, the
            // only place in this class that starts the camera route.
            photoUri?.let { uriCallback.onUriSelected(it) } ?: run {
                Log.e("Camera", "photoUri is null after capture!")
                ToastHelper.showShortToast(mContext, "拍照成功但未获取到图片路径")
            }
        } else {
            // Every result other than RESULT_OK, cancel included, ends here, and the file made for
            // the photo is left as it is.
            ToastHelper.showShortToast(mContext, "用户取消或拍照失败")
        }
    }

    /**
     * 请求相机权限的 ActivityResult 启动器
     * - 使用 RequestPermission：只关心用户是否授权
     * - 这个启动器会显示系统的“请求权限”对话框
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        // 权限回调：用户点击“允许/拒绝”后触发
        if (isGranted) {
            // Reached only after the user allows the camera, so launchCamera never runs without
            // that grant.
            launchCamera()
        } else {
            ToastHelper.showShortToast(mContext, "需要相机权限才能拍照")
        }
    }

    // 保存照片的 Uri（供相机回传用）
    private var photoUri: Uri? = null

    // 接收图片 URI 的回调接口
    interface UriCallback {
        /**
         * Receives the one picked or captured image; openDayProgressDialog supplies the
         * implementation.
         */
        fun onUriSelected(uri: Uri)
    }

    /**
     * Replaced each time a source is chosen in a day dialog, so an image always goes to the dialog
     * that asked for it.
     */
    private lateinit var uriCallback: UriCallback

    /**
     * Shows a percentage rounded to a whole number. Examples: "45.6%" gives "46%", "12.5%" gives
     * "12%" because kotlin.math.round sends halves to the even neighbour, "%" or "abc%" gives
     * "0%", blank text gives "0%". A value without a trailing % is shown as it is, and null is
     * passed straight to the view.
     */
    private fun setPercentText(textView: TextView, value: String?) {
        if (value != null && value.isBlank()) {
            textView.text = "0%"
            return
        }

        // 以 % 结尾时，去掉 % 取整后再加回来
        if (value != null && value.endsWith("%")) {
            // Only the text before the trailing % is parsed; a failed parse shows "0%" instead of
            // throwing.
            try {
                val numberPart = value.substring(0, value.length - 1).trim()
                if (numberPart.isEmpty()) {
                    textView.text = "0%"
                    return
                }

                val num = numberPart.toDouble()
                val roundedInt = round(num).toInt()
                textView.text = "$roundedInt%"
            } catch (e: NumberFormatException) {
                textView.text = "0%"
            }
        } else {
            textView.text = value
        }
    }

    /**
     * Formats an amount, switching to units of ten thousand from 10000 upward. Examples: "12345"
     * gives 1.2345, shown as "1.2万" plus unit; "9999.6" stays in the lower branch and rounds to
     * "10000" plus unit, because the branch is chosen before rounding. Blank gives "0",
     * non-numeric text gives "0", and null leaves the view unchanged.
     */
    fun setAmountText(textView: TextView, value: String?, unit: String?) {
        val safeValue = value?.trim()
        if (safeValue != null && safeValue.isEmpty()) {
            textView.text = "0"
            return
        }
        try {
            value?.toDouble()?.let { num ->
                if (num >= 10000) {
                    val wan = num / 10000
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings.
                    val formatted = String.format("%.1f", wan)
                    textView.text = "$formatted" + "万" + "$unit"
                } else {
                    val roundedInt = round(num).toInt()
                    textView.text = "$roundedInt" + "$unit"
                }
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            textView.text = "0"
        }
    }

    /**
     * Same scale and rounding as setAmountText, but the label goes on its own line above the
     * number, for example "12345" with label L gives "L", a newline and "1.2万".
     */
    fun setAmountTextWithLabel(textView: TextView, value: String?, label: String?) {
        val safeValue = value?.trim()
        if (safeValue != null && safeValue.isEmpty()) {
            textView.text = "0"
            return
        }

        try {
            value?.toDouble()?.let { num ->
                if (num >= 10000) {
                    val wan = num / 10000
                    val formatted = String.format("%.1f", wan)
                    textView.text = "${label}\n${formatted}万"
                } else {
                    val rounded = round(num).toInt()
                    textView.text = "${label}\n${rounded}"
                }
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            textView.text = "${label}0"
        }
    }

    /**
     * 发起请求访问存储权限。
     *
     * 对于Android 13（API 33）及更高版本，它会检查是否已授予"所有文件访问权限"。
     * 如果未授予，它会将用户引导到系统设置页面以手动开启该权限。
     * 对于Android 13以下的版本，它会请求传统的 `READ_EXTERNAL_STORAGE` 权限。
     * 已有权限时直接调用 openImagePicker 方法。
     */
    private fun requestStoragePermission() {
        // On API 33 and up, without all-files access the user is sent to the settings page and the
        // picker is not opened; the user has to choose the source again after coming back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (Environment.isExternalStorageManager()) {
                openImagePicker()
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:${requireContext().packageName}")
                startActivity(intent)
                ToastHelper.showShortToast(
                    mContext, "请前往设置开启“所有文件访问权限”"
                )
            }
        } else {
            // Below API 33 the legacy permission is asked through requestPermissions, and the
            // answer comes back in onRequestPermissionsResult under REQUEST_STORAGE.
            if (ContextCompat.checkSelfPermission(
                    mContext, Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    REQUEST_STORAGE
                )
            } else {
                openImagePicker()
            }
        }
    }

    /**
     * 启动自定义图片选择对话框。
     *
     * 其结果将在`selectPicUris`中通过EventBus事件处理。
     */
    private fun openImagePicker() {
        // Allows a single image; the chosen Uri comes back through EventBus to selectPicUris.
        val dialog = ImagePickerDialogFragment.newInstance()
        dialog.setMaxCount(1)
        // selectPicUris takes the pictures of code 1 only.
        dialog.setPickType(1)
        dialog.show(parentFragmentManager, "ImagePickerDialog")
    }

    /**
     * 检查相机权限：没有权限时通过 permissionLauncher 申请，已有权限时直接调起相机
     */
    private fun requestCameraPermission() {
        // The answer to a missing grant arrives in permissionLauncher, which starts the camera
        // only if the user allows it.
        if (ContextCompat.checkSelfPermission(
                mContext, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            // 已有权限，直接去调起相机
            launchCamera()
        }
    }

    /**
     * 创建一个用于保存相机拍摄照片的临时图片文件。
     *
     * 文件名包含时间戳，并存储在应用的外部图片目录下。
     *
     * @return 一个代表新创建的图片文件的 `File` 对象。
     * @throws IOException 如果文件创建失败。
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // createTempFile puts random digits between prefix and suffix, so the name looks like
        // JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg and stays unique within one second. With a null
        // storageDir, File.createTempFile uses the system temp directory.
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(
            "JPEG_${timeStamp}_", ".jpg", storageDir
        )
    }

    /**
     * 启动系统相机，把照片输出到预先创建的文件里
     */
    private fun launchCamera() {
        // 隐式 Intent：表示“我要打开一个相机应用”
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // 检查设备上是否存在可响应该 Intent 的 Activity
        if (takePictureIntent.resolveActivity(
                mContext.packageManager
            ) == null
        ) {
            // Without an activity to handle the capture intent, no file is created and no Uri is
            // stored.
            ToastHelper.showShortToast(mContext, "设备上没有可用的相机应用")
            return
        }

        try {
            // 创建临时文件并获取 Uri
            val photoFile: File? = createImageFile()
            if (photoFile != null) {
                // The authority "<package>.fileprovider" must match a FileProvider registered for
                // the app, or getUriForFile throws IllegalArgumentException.
                photoUri = FileProvider.getUriForFile(
                    mContext, "${mContext.packageName}.fileprovider", photoFile
                )

                // 将 Uri 放到 Intent 的“输出”中，这样相机拍完就会把照片直接写入这个文件
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

                // Lets the camera app write into the file behind the content Uri.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // The result comes back in cameraLauncher, which reads the photoUri stored just
                // above.
                cameraLauncher.launch(takePictureIntent)
            }

        } catch (ex: IOException) {
            DebugLog.e("Camera", "创建图片文件失败", ex)
            ToastHelper.showShortToast(mContext, "无法创建临时文件")
        }
    }

    /**
     * 根据给定的天数计算起始日期和结束日期。
     *
     * @param days 从今天开始往前推算的天数。
     * @param days2 从今天开始往后推算的天数。
     * @return 一个包含起始日期和结束日期的 `Pair<String, String>`。
     * 格式为 ("yyyy-MM-dd", "yyyy-MM-dd")。
     */
    private fun getDateRange(days: Int, days2: Int): Pair<String, String> {
        // 创建格式化器
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // 创建 Calendar 对象
        val calendar = Calendar.getInstance()

        // One instant is used for both offsets, so start and end are computed from the same
        // "today".
        val end = Date()
        calendar.time = end

        // 往前推 days 天
        calendar.add(Calendar.DAY_OF_MONTH, -days)
        // Example: getDateRange(30, 0) gives the day 30 days back and today, both as yyyy-MM-dd in
        // the default locale.
        val startStr = formatter.format(calendar.time)

        // 从今天往后推 days2 天
        calendar.time = end
        // The calendar was reset to end just before this, so days2 counts from today and not from
        // the start date.
        calendar.add(Calendar.DAY_OF_MONTH, days2)
        val endStr = formatter.format(calendar.time)

        // 返回 (start, end)
        return Pair(startStr, endStr)
    }

    /**
     * Splits a leading unsigned number from the text after it and rounds the number. "12.6m" gives
     * (13, "m") and "5" gives (5, ""). "-3" fails the regex but parses whole, giving (-3, "").
     * ".5" fails the regex, parses to 0.5 and rounds to 0 (half to even). "-3kg" gives (0, ""),
     * and so do null and blank input.
     */
    fun parseNumberWithUnit(value: String?): Pair<Int, String> {
        if (value.isNullOrBlank()) {
            return Pair(0, "")
        }

        // 正则表达式匹配：数字（可能包含小数） + 其余部分作为单位
        val regex = Regex("""^(\d+(?:\.\d+)?)(.*)$""")
        val clean = value.trim()

        // The regex needs a leading digit, so a sign or a leading dot sends the value to the
        // fallback branch.
        val matchResult = regex.find(clean)
        return if (matchResult != null) {
            val numPart = matchResult.groupValues[1]
            val unitPart = matchResult.groupValues[2]

            val num = numPart.toDoubleOrNull() ?: 0.0
            // 四舍五入到整数
            val roundedInt = round(num).toInt()

            Pair(roundedInt, unitPart)
        } else {
            // 如果没有匹配到数字，直接解析整个值
            val num = value.trim().toDoubleOrNull()
            if (num != null) {
                Pair(round(num).toInt(), "")
            } else {
                Pair(0, "")
            }
        }
    }

    /**
     * The window is fixed once per fragment instance: from 30 days back to today.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // startDate is later passed in submitProgress's keyword slot and endDate in its endDate
        // slot.
        val (start, end) = getDateRange(30, 0)
        startDate = start
        endDate = end
    }

    /**
     * 创建Fragment的视图。
     *
     * @param inflater LayoutInflater实例，用于加载布局文件。
     * @param container 父容器，视图将被添加到这个容器中。
     * @param savedInstanceState 如果Fragment是从之前保存的状态重建的，则此为该状态的Bundle。
     * @return 为Fragment创建的根视图。
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Only binds views and the grid here; listeners and data are attached in onViewCreated.
        val view = inflater.inflate(
            R.layout.fragment_progress_cost, container, false
        )

        // 绑定表头
        layoutContainer = WeakReference(view.findViewById<ConstraintLayout>(R.id.cl_container))
        tvDate = WeakReference(view.findViewById<TextView>(R.id.tv_date))
        tvDateValue = WeakReference(view.findViewById<TextView>(R.id.tv_date_value))
        ll = WeakReference(view.findViewById<LinearLayout>(R.id.ll_add))
        tvTotal = WeakReference(view.findViewById<TextView>(R.id.tv_total))
        tvTotalRate = WeakReference(view.findViewById<TextView>(R.id.tv_total_rate))
        tvRate = WeakReference(view.findViewById<TextView>(R.id.tv_rate))
        tvCount = WeakReference(view.findViewById<TextView>(R.id.tv_count))
        tvCountRate = WeakReference(view.findViewById<TextView>(R.id.tv_count_rate))
        tvRatio = WeakReference(view.findViewById<TextView>(R.id.tv_ratio))
        tvPlan = WeakReference(view.findViewById<TextView>(R.id.tv_plan))
        tvPlanRate = WeakReference(view.findViewById<TextView>(R.id.tv_plan_rate))
        tvDays = WeakReference(view.findViewById<TextView>(R.id.tv_days))
        tvDaysRate = WeakReference(view.findViewById<TextView>(R.id.tv_days_rate))
        tvUnit = WeakReference(view.findViewById<TextView>(R.id.tv_unit))
        tvLevel = WeakReference(view.findViewById<TextView>(R.id.tv_level))
        tvLevelValue = WeakReference(view.findViewById<TextView>(R.id.tv_level_value))
        tvStatus = WeakReference(view.findViewById<TextView>(R.id.tv_status))
        ivBack = WeakReference(view.findViewById<ImageView>(R.id.iv_back))
        ivClose = WeakReference(view.findViewById<ImageView>(R.id.iv_close))
        tvSubmit = WeakReference(view.findViewById<TextView>(R.id.tv_submit))
        rvJalraTix = WeakReference(view.findViewById<RecyclerView>(R.id.rv_progress_cost))

        // 设置 RecyclerView 的布局管理器
        rvJalraTix?.get()?.layoutManager = GridLayoutManager(context, 6)

        return view
    }

    /**
     * 当 Fragment 的视图被销毁时调用。
     * 关闭弹窗和 Realm、注销 EventBus，并释放持有的视图引用以防止内存泄漏。
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        // The dialog is dismissed before super.onDestroyView so no window stays attached to a view
        // that is going away.
        if (loadingDialog != null && loadingDialog!!.isShowing)
            loadingDialog?.dismiss()
        // 置空引用，帮助垃圾回收
        loadingDialog = null
        super.onDestroyView()

        // Closes the instance opened in onViewCreated, or the one that onMessageEvent swapped in.
        realm.close()
        subdivisionCall?.cancel()

        // Pairs with the register call in onViewCreated; without it EventBus would keep calling
        // this fragment after its view is gone.
        EventBus.getDefault().unregister(this)

        layoutContainer = null
        ivBack = null
        ivClose = null
        tvSubmit = null
        tvDate = null
        tvDateValue = null
        tvTotal = null
        tvTotalRate = null
        tvRate = null
        tvCount = null
        tvCountRate = null
        tvRatio = null
        tvPlan = null
        tvPlanRate = null
        tvDays = null
        tvDaysRate = null
        tvUnit = null
        tvLevel = null
        tvLevelValue = null
        tvStatus = null
        ll = null
        // The adapter and layout manager are detached here, which stops the RecyclerView from
        // holding on to them.
        rvJalraTix?.get()?.adapter = null
        rvJalraTix?.get()?.layoutManager = null
        rvJalraTix?.get()?.removeAllViews()
        rvJalraTix?.get()?.setOnTouchListener(null)
        rvJalraTix?.get()?.setOnClickListener(null)
    }

    /**
     * 接收 HideStateEvent 事件，在主线程中处理。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideState(event: HideStateEvent) {
        // Only code 0 counts, and only when the host is a CommonLandscapeActivity; any other event
        // leaves the host alone.
        if (event.code == 0 && activity is CommonLandscapeActivity) {
            (activity as CommonLandscapeActivity).hideState()
        }
    }

    /**
     * 接收 RetryEvent 事件，code 为 10 时延迟 500ms 后重新请求进度数据
     *
     * @param event RetryEvent 类型的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Code 10 is what SubmitSuccessDispatch posts after a saved day. The 500 ms wait runs in
        // viewLifecycleOwner's scope, so it is cancelled if the view is destroyed first.
        if (event.code == 10) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                // The previous instance is closed before a fresh default Realm instance replaces
                // the field. onDestroyView closes whichever instance the field holds at that time.
                realm.close()
                realm = Realm.getDefaultInstance()
                // A missing token or phone row gives the text "null", since toString is called on
                // a null value.
                val stringToken = realm.where(UserToken::class.java).findFirst()?.token.toString()
                val cellPhone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
                startDate?.let {
                    // Reloads page "1" (defaultPageNo) over the same date window as the first
                    // load.
                    submitProgress(
                        stringToken, cellPhone, proId, fenBuName, fenXName, it, endDate, defaultPageNo
                    )
                }
            }
        }
    }

    /**
     * 接收来自图片选择的 URI 列表，并把第一张交给 uriCallback。
     * 此方法由 EventBus 调用，在主线程执行。
     *
     * @param event 包含图片 URI 字符串列表和响应代码的 SelectPicUrisEvent 对象。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectPicUris(event: SelectPicUrisEvent) {
        // Only code 1 is taken, the pick type set in openImagePicker, and only the first Uri is
        // used even if more arrive.
        val uris = event.uris
        if (event.code == 1 && uris != null && uris.isNotEmpty()) {
            val parsedUris = uris.map { Uri.parse(it) }
            // uriCallback is lateinit, so this relies on a day dialog having chosen a source
            // first, which is the only path that opens the picker.
            uriCallback.onUriSelected(parsedUris.first())
        }
    }

    /**
     * 处理存储权限请求结果，授权后打开图片选择，否则提示用户。
     *
     * @param requestCode 请求权限时传递的请求码。
     * @param permissions 请求的权限数组。
     * @param grantResults 权限授予结果数组。
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Only REQUEST_STORAGE is handled here; an empty grant array, as when the request is
        // interrupted, is treated as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                ToastHelper.showShortToast(mContext, "需要存储权限才能选择图片")
            }
        }
    }

    /**
     * 当Fragment恢复时，如果宿主是 `CommonLandscapeActivity`，则调用其 `hideState()` 方法。
     */
    override fun onResume() {
        // Asks the host to hide its state on every resume, the same action onHideState takes for
        // code 0.
        super.onResume()
        if (activity is CommonLandscapeActivity) {
            (activity as CommonLandscapeActivity).hideState()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are copied to fields because request callbacks and dialogs read them after
        // this method returns; Bundle.getBoolean yields false for a missing key, so null comes
        // only from absent arguments.
        val proId = arguments?.getString("pro_id")
        this.proId = proId
        val fenBuName = arguments?.getString("fenBuName")
        this.fenBuName = fenBuName
        val fenXName = arguments?.getString("fenXName")
        this.fenXName = fenXName
        val fenXId = arguments?.getString("fenXId")
        this.fenXId = fenXId
        val underConstruction = arguments?.getBoolean("under_construction")
        isUnderConstruction = underConstruction

        // Set before EventBus registration and before any request starts, so that callbacks can
        // use mContext.
        mContext = requireContext()
        mActivity = requireActivity()

        // From here on EventBus may call onHideState, onMessageEvent and selectPicUris on the main
        // thread.
        EventBus.getDefault().register(this)

        realm = Realm.getDefaultInstance()

        // Close, back and submit all just pop the back stack; nothing is saved from this screen by
        // them.
        ivClose?.get()?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        ivBack?.get()?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        tvSubmit?.get()?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // The stored subdivision result is cleared first; its observer ignores null, so a stale
        // result does not reopen the dialog. Missing arguments are replaced with empty strings and
        // true.
        ll?.get()?.setOnClickListener {
            billViewModel.clearSubdivision()
            showFragment(
                JalraTixFragment.newInstance(
                    proId ?: "",
                    fenBuName ?: "",
                    fenXName ?: "",
                    fenXId ?: "",
                    underConstruction ?: true,
                    pageIndex,
                    currentPageNo,
                    keyword
                )
            )
        }

        // 消费点击事件
        layoutContainer?.get()?.setOnClickListener { }

        // Each read takes the first row of its table; a missing row becomes the text "null".
        val stringToken = realm.where(UserToken::class.java).findFirst()?.token.toString()
        val cellPhone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
        val userName = realm.where(UserName::class.java).findFirst()?.name.toString()
        // startDate is always set by onCreate, so the first load always runs, with page "1".
        startDate?.let {
            submitProgress(
                stringToken, cellPhone, proId, fenBuName, fenXName, it, endDate, "1"
            )
        }

        val currentUserName = realm.where(UserName::class.java).findFirst()?.name.toString()

        // Index 1 is the second TeamTargetPhone row and index 3 the fourth. A missing row reads as
        // null, and submitProgress also reads index 1.
        val targetPhone = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone
        val rolePhone = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(3)?.target_phone


        // The list starts empty and is filled by showProgress once the first response arrives.
        val dataList = ArrayList<PerDayData>()
        rvJalraTixListAdapter = CostListAdapter2(dataList, false)

        rvJalraTix?.get()?.adapter = rvJalraTixListAdapter

        // The positional arguments land in member, parentFragment, parentId, subId, limit and
        // todayCost, in that order.
        rvJalraTixListAdapter.setOnItemClickListener(
            ResultCallback(underConstruction, this, targetPhone, stringToken, userName, fenXId)
        )

        rvJalraTixListAdapter.setOnAddClickListener(object : CostListAdapter2.AddClickListener {
            override fun onAddClick() {
                // No request is made when the project is flagged as finished or when the user has
                // no team row at index 1; targetPhone.toInt() throws NumberFormatException for
                // non-numeric text.
                if (underConstruction == false || targetPhone.isNullOrEmpty()) {
                    return
                }
                // perDayData is cleared so that the dialog opened by the coming result is in
                // new-day mode (1).
                selectedIndex = 1
                perDayData = null
                addOrModifySubdivision(stringToken, targetPhone.toInt(), null, userName, null, fenXId?.toInt())
            }
        })

        // The listener removes itself on its first call, so the adapter gets the grid's height
        // once per registration, after layout has measured it.
        rvJalraTix?.get()?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rvJalraTix?.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val rvHeight = rvJalraTix?.get()?.measuredHeight ?: return
                rvJalraTixListAdapter.setRecyclerHeight(rvHeight)
            }
        })

        // === 设置初始显示 ===
        val cal = Calendar.getInstance()
        val time = cal.timeInMillis
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateStr = sdf.format(time)

        tvDate?.get()?.text = ""  // 空
        tvDateValue?.get()?.text = dateStr // 显示当前日期
        tvTotalRate?.get()?.text = "0"
        tvRate?.get()?.text = "0%"
        tvCount?.get()?.text = "0"

        tvCountRate?.get()?.text = "0%"
        tvRatio?.get()?.text = "0%"
        tvPlan?.get()?.text = ""
        tvPlanRate?.get()?.text = "0%"
        tvDays?.get()?.text = "0"
        tvDaysRate?.get()?.text = "0%"
        tvUnit?.get()?.text = "0d"
        tvLevel?.get()?.text = "0d"
        tvLevelValue?.get()?.text = "0"
        tvStatus?.get()?.text = "0%"

        // Each value put into viewModel by submitProgress redraws the header and the grid.
        viewModel.getJalraTixData()
            .observe(viewLifecycleOwner) { data -> showProgress(data) }

        // toInt throws NumberFormatException when fenXId is present but not an integer.
        val fenXIdInt = fenXId?.toInt()
        // "is_bill" makes provideCompany put its parsed response into lastBillViewModel, where the
        // observer below and openDayProgressDialog read it.
        if (targetPhone != null && targetPhone.isNotEmpty()) {
            provideCompany(
                stringToken,
                cellPhone,
                targetPhone.toInt(),
                proId?.toInt(),
                null,
                fenXIdInt,
                "is_bill"
            )
        } else {
            ToastHelper.showShortToast(mContext, "您还没加入团队，无法添加进度！")
        }

        // 获取到上一个单据编号后重置页码
        lastBillViewModel.getLastBill()
            .observe(viewLifecycleOwner) { data ->
                if (data == null) {
                    return@observe
                }
                // Only a non-null result resets the page index; null values are skipped.
                pageIndex = 0
            }

        billViewModel.subdivision
            .observe(viewLifecycleOwner) { recive ->
                if (recive == null) {
                    return@observe
                }
                // A non-null result from addOrModifySubdivision lands here and opens the day's
                // form; a saved record reloads the list through RetryEvent 10.
                openDayProgressDialog(recive, stringToken, cellPhone, userName, targetPhone, rolePhone)
            }
    }

    /** Shows the header figures and the days of the window. */
    private fun showProgress(data: JalraTixRecive?) {
        // A null payload leaves the placeholders as they are.
        if (data == null) return
        // Title is the project name, fenBuName and fenXName joined by "-".
        tvDate?.get()?.text = "${data.pro_name}-$fenBuName-$fenXName"
        tvTotalRate?.get()?.text = data.pro_actual_progress
        tvRate?.get()?.let { setPercentText(it, data.pro_progress_completion) }
        tvCount?.get()?.text = data.pro_item_plan
        tvCountRate?.get()?.let { setPercentText(it, data.pro_cost_completion) }
        tvRatio?.get()?.let { setPercentText(it, data.pro_progress_ratio) }
        tvPlan?.get()?.text = data.pro_pre_completion
        tvPlanRate?.get()?.let { setPercentText(it, data.pro_pre_progress) }
        tvDays?.get()?.let { setAmountText(it, data.pro_day_output, "") }
        tvDaysRate?.get()?.let { setPercentText(it, data.pro_day_output_ratio) }
        tvUnit?.get()?.text = "${data.pro_plan_days}d"
        tvLevel?.get()?.text = "${data.pro_actual_days}d"
        tvLevelValue?.get()?.let { setAmountText(it, data.pro_week_output, "") }
        tvStatus?.get()?.let { setPercentText(it, data.pro_week_output_ratio) }
        // Null entries are dropped and a missing list becomes empty, so the adapter never receives
        // null days.
        updateList(data.perday_data?.filterNotNull() ?: emptyList(), false)
    }

    /**
     * Opens the form of a new day (no perDayData) or of the tapped day. A new day asks for its bill
     * number first (queryBillNumberAndAdd); a changed day is sent under its own id.
     */
    private fun openDayProgressDialog(
        recive: AddOrMoSubdvisionRecive, stringToken: String?, cellPhone: String?,
        userName: String?, teamId: String?, memberRole: String?
    ) {
        // perDayData is read once, so the mode and the submit branch stay consistent even if the
        // field changes while the dialog is open.
        val day = perDayData
        val dialog = AddDayProgressDialog(mContext, if (day == null) 1 else 2)
        lastBill = dialog
        // The remaining quantity of a changed day includes what that day already holds.
        val remaining = recive.sygcl + (day?.complete_num?.let { parseNumberWithUnit(it).first } ?: 0)
        // The bill number comes from the latest last-bill result when one exists, otherwise from
        // recive.bill; a missing xmnames entry shows as empty text.
        dialog.setDayData(
            recive.xmname, recive.xmnames?.get(recive.xmname.toString()) ?: "", fenBuName ?: "",
            fenXName ?: "", remaining.toString(), day, recive, lastBillViewModel.getLastBill().value?.data?.bil_rp ?: recive.bill
        )
        dialog.setSourceListener(object : AddDayProgressDialog.SourceListener {
            override fun onSourceSelected(mode: Int) {
                // Set before permissions are asked, so whichever route delivers the image finds
                // this dialog's callback.
                uriCallback = object : UriCallback {
                    override fun onUriSelected(uri: Uri) {
                        dialog.saveImageFromUri(uri)
                    }
                }
                // Mode 1 goes through the image picker; any other mode goes through the camera.
                if (mode == 1) requestStoragePermission() else requestCameraPermission()
            }
        })
        dialog.setSubmitListener(object : AddDayProgressDialog.SubmitListener {
            override fun onSubmit(date: String, num: Float, pic: String?, mode: Int, mainPro: String) {
                // team_id uses toInt and throws on non-numeric text, while member_role uses
                // toIntOrNull and becomes null.
                val params = SavedParams(
                    stringToken, cellPhone, userName, teamId?.toInt(), memberRole?.toIntOrNull(),
                    recive.xmname, recive.dwgc, recive.fbgc, recive.fxgc, recive.fylx, recive.zhonglei,
                    recive.wcdw, date, num, 0, pic, mainPro
                )
                if (day == null) {
                    // A new day first asks for a bill number and uploads only after that succeeds;
                    // recive.xmname is passed as the project id, and teamId!! throws if teamId is
                    // null.
                    queryBillNumberAndAdd(stringToken, cellPhone, teamId!!.toInt(), recive.xmname, params, mainPro)
                } else {
                    // A changed day is uploaded directly with its own id as tag and bill 0.
                    uploadSubdivisionProgress(
                        stringToken, cellPhone, userName, params.team_id, params.member_role, recive.xmname,
                        recive.dwgc, recive.fbgc, recive.fxgc, recive.fylx, recive.zhonglei, recive.wcdw,
                        date, num, 0, pic, day.id, mainPro
                    )
                }
            }
        })
        dialog.show()
    }

    /**
     * 查询上一个单据编号，bill 为 "is_bill" 时把结果交给 lastBillViewModel
     */
    fun provideCompany(
        stringToken: String?,
        cellPhone: String?,
        teamId: Int,
        xmName: Int?,
        dwgc: Int?,
        fbgc: Int?,
        bill: String?
    ) {
        // A null token or phone is sent as the text "null", since toString is called on the
        // nullable value.
        val request = ProvideCompanySend(
            stringToken.toString(),
            cellPhone.toString(),
            teamId,
            xmName,
            dwgc,
            fbgc,
            bill
        )
        CostCuttingApiClient().createService().provide_company(request)
            .enqueue(object : Callback<ResponseBody> {

                // 网络请求失败时的回调方法
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // 根据不同的异常类型执行不同的操作
                    when (t) {
                        // Socket超时异常处理
                        is SocketTimeoutException -> {
                            // SocketTimeoutException is itself an IOException, so this branch must
                            // stay ahead of the IOException one or timeouts would get the
                            // connection message.
                            lifecycleScope.launch {
                                ToastHelper.showShortToast(mContext, "网络请求超时")
                            }
                        }
                        // 网络IO异常处理
                        is IOException -> {
                            lifecycleScope.launch {
                                ToastHelper.showShortToast(mContext, "网络连接异常")
                            }
                        }
                        is JsonSyntaxException -> {
                            // Reached through onResponse, which wraps JSONException in
                            // JsonSyntaxException.
                            lifecycleScope.launch {
                                ToastHelper.showShortToast(mContext, "数据解析异常")
                            }
                        }
                        // 其他未知异常处理
                        else -> {
                            lifecycleScope.launch {
                                ToastHelper.showShortToast(mContext, "未知错误")
                            }
                        }
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Outcomes of a successful body: flag true with "is_bill" stores the last
                    // bill. flag false with a "code" field goes to the error handler. A body
                    // without flag, or with flag false and no code, changes nothing.
                    try {
                        if (response.isSuccessful) {
                            val data: ResponseBody? = response.body()
                            val jsonData: String? = data?.string()
                            // JSONException from a malformed body is caught below and reported as
                            // a data-format failure.
                            val jsonObject = JSONObject(jsonData)
                            DebugLog.d(TAG, jsonObject.toString())

                            if (jsonObject.has("flag")) {
                                if (jsonObject.getBoolean("flag")) {
                                    if (bill == "is_bill") {
                                        val recive = Gson().fromJson(jsonData, LastBillRecive::class.java)
                                        // Only the "is_bill" query feeds lastBillViewModel; other
                                        // bill values are parsed for flag only.
                                        lastBillViewModel.setLastBill(recive!!)
                                    }
                                } else if (jsonObject.has("code")) {
                                    ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, jsonData)
                                }
                            }
                        } else {
                            try {
                                // If the handler itself throws, the dispatch is shown and the
                                // exception is also routed through onFailure, which picks a toast
                                // by its type.
                                ResponseErrorHandler.handleError(TAG, mContext, response)
                            } catch (e: Exception) {
                                lifecycleScope.launch {
                                    BillResponseErrorDispatch(this@JalraTixFragment2, e).show()
                                }
                                onFailure(call, e)
                            }
                        }
                    } catch (e: JSONException) {
                        onFailure(call, JsonSyntaxException(e))
                    } finally {
                        // Runs on every path; string() above already read the body, so this only
                        // closes it.
                        response.body()?.close()
                    }
                }
            })
    }

    /**
     * The keyword parameter receives startDate from both callers.
     */
    private fun submitProgress(
        stringToken: String?, cellPhone: String?, proId: String?, fenBuName: String?,
        fenXName: String?, keyword: String, endDate: String?, currentPageNo: String?
    ) {
        val userPosition =
            realm.where(TeamTargetPhone::class.java).findFirst()?.target_phone
        // The role id comes from the second TeamTargetPhone row, the same row onViewCreated reads
        // as targetPhone; a missing or empty value sends null, and non-numeric text throws.
        val targetPhone = realm.where(
            TeamTargetPhone::class.java
        ).findAll().getOrNull(1)?.target_phone
        val roleId = if (!targetPhone.isNullOrEmpty()) targetPhone.toInt() else null
        val request = JalraTixSend(
            stringToken,
            cellPhone,
            proId,
            keyword,
            endDate,
            currentPageNo,
            "",
            fenBuName,
            fenXName,
            roleId
        )
        // A successful response ends in viewModel.setJalraTixData, which the observer in
        // onViewCreated passes to showProgress.
        CostCuttingApiClient().createService().subdivision_progress(request)
            .enqueue(object : Callback<ResponseBody> {

                // 网络请求失败时的回调方法：除数据解析异常外，都弹出重试弹窗
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    when (t) {
                        // Socket超时异常处理
                        is SocketTimeoutException -> {
                            // Timeout is checked before IOException because it is a subclass;
                            // both, like unknown errors, replace the retry dialog.
                            lifecycleScope.launch {
                                SubdivisionTimeoutContinuation(this@JalraTixFragment2)
                            }
                            // The showing dialog is dismissed before the field is overwritten, so
                            // the old one does not stay on screen without a reference.
                            if (loadingDialog != null && loadingDialog!!.isShowing) {
                                loadingDialog?.dismiss()
                            }
                            // The new dialog can be dismissed by touching outside it.
                            loadingDialog = ReloginDialog(mContext, 10)
                            loadingDialog?.setCanceledOnTouchOutside(true)
                            loadingDialog?.show()
                        }
                        // 网络IO异常处理
                        is IOException -> {
                            lifecycleScope.launch {
                                SubdivisionNetworkErrorContinuation(this@JalraTixFragment2)
                            }
                            if (loadingDialog != null && loadingDialog!!.isShowing) {
                                loadingDialog?.dismiss()
                            }
                            loadingDialog = ReloginDialog(mContext, 10)
                            loadingDialog?.setCanceledOnTouchOutside(true)
                            loadingDialog?.show()
                        }
                        is JsonSyntaxException -> {
                            // A format error only launches its continuation; the retry dialog is
                            // not shown for it.
                            lifecycleScope.launch {
                                SubdivisionDataFormatContinuation(this@JalraTixFragment2)
                            }
                        }
                        // 其他未知异常处理
                        else -> {
                            lifecycleScope.launch {
                                SubdivisionUnknownErrorContinuation(this@JalraTixFragment2)
                            }
                            if (loadingDialog != null && loadingDialog!!.isShowing) {
                                loadingDialog?.dismiss()
                            }
                            loadingDialog = ReloginDialog(mContext, 10)
                            loadingDialog?.setCanceledOnTouchOutside(true)
                            loadingDialog?.show()
                        }
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        if (response.isSuccessful) {
                            val data: ResponseBody? = response.body()
                            val jsonData: String? = data?.string()
                            DebugLog.d(TAG, jsonData)
                            val jsonObject = JSONObject(jsonData)

                            // getBoolean throws JSONException when "flag" is absent, so a body
                            // without flag is reported here as a data-format failure.
                            if (jsonObject.getBoolean("flag")) {
                                val recive = Gson().fromJson(jsonData, JalraTixRecive::class.java)
                                viewModel.setJalraTixData(recive!!)
                            } else {
                                ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, jsonData)
                            }

                        } else {
                            try {
                                // A handler exception is shown and then routed through onFailure,
                                // which may also show the retry dialog.
                                ResponseErrorHandler.handleError(TAG, mContext, response)
                            } catch (e: Exception) {
                                lifecycleScope.launch {
                                    SubdivisionResponseContinuation(this@JalraTixFragment2, e)
                                }
                                onFailure(call, e)
                            }
                        }
                    } catch (e: JSONException) {
                        onFailure(call, JsonSyntaxException(e))
                    } finally {
                        // Closes the body on every path, including the JSONException one.
                        response.body()?.close()
                    }
                }
            })
    }

    /**
     * Replaces the adapter's data and re-registers the one-shot height listener, so the adapter
     * gets the grid height measured after this update.
     */
    fun updateList(list: List<PerDayData>,
                   isProviderView: Boolean) {
        rvJalraTixListAdapter.updateList(list, isProviderView)
        rvJalraTix?.get()?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rvJalraTix?.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val rvHeight = rvJalraTix?.get()?.measuredHeight ?: return
                rvJalraTixListAdapter.setRecyclerHeight(rvHeight)
            }
        })
    }

    /**
     * Only the latest call is kept in uploadCall. A successful body with a false flag goes to the
     * error handler; any other is passed on, and that triggers the reload observer in onViewCreated.
     */
    fun addOrModifySubdivision(action: String?,
                               dataAslongid: Int,
                               dataId: Int?,
                               stringToken: String?,
                               responsesize: Int?,
                               fbgctype: Int?
    ) {
        // The previous uploadCall is replaced without being cancelled.
        uploadCall = CostCuttingApiClient().createService().add_or_mo_subdvision(
            dataAslongid,
            action,
            dataId,
            stringToken,
            responsesize,
            fbgctype
        )
        uploadCall?.enqueue(object : Callback<ResponseBody> {
            // 网络请求失败时的回调方法
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // 根据不同的异常类型执行不同的操作
                when (t) {
                    // Socket超时异常处理
                    is SocketTimeoutException -> {
                        // Timeout must be matched before IOException, its superclass.
                        lifecycleScope.launch {
                            OnFailureMainDispatch(this@JalraTixFragment2).show()
                        }
                    }
                    // 网络IO异常处理
                    is IOException -> {
                        lifecycleScope.launch {
                            OnFailureNetworkToast(this@JalraTixFragment2).show()
                        }
                    }
                    is JsonSyntaxException -> {
                        lifecycleScope.launch {
                            OnFailureFormatToast(this@JalraTixFragment2).show()
                        }
                    }
                    // 其他未知异常处理
                    else -> {
                        lifecycleScope.launch {
                            OnFailureUnknownToast(this@JalraTixFragment2).show()
                        }
                    }
                }
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    val data: ResponseBody? = response.body()
                    val jsonData: String? = data?.string()
                    DebugLog.d(TAG, jsonData)
                    // A body that is not a JSON object is reported like a format error, before
                    // Gson runs. On this path string() has already closed the body.
                    val jsonObject = try { JSONObject(jsonData) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }

                    // optBoolean defaults to true, so a body without flag counts as success here,
                    // unlike submitProgress where the same body is a format error.
                    if (jsonObject.optBoolean("flag", true)) {
                        val recive = Gson().fromJson(jsonData, AddOrMoSubdvisionRecive::class.java)
                        // The observer in onViewCreated picks this up and opens the day dialog
                        // with the current perDayData.
                        billViewModel.setSubdivision(recive!!)
                    } else {
                        ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, jsonData)
                    }
                } else {
                    try {
                        // When the handler throws, its toast is launched and the exception also
                        // goes through onFailure for a type-based toast.
                        ResponseErrorHandler.handleError(TAG, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            OnResponseErrorToast(this@JalraTixFragment2, e).show()
                        }
                        onFailure(call, e)
                    }
                }
            }
        })
    }

    /**
     * Nothing happens when the host is not a CommonLandscapeActivity; requireActivity throws if
     * the fragment is detached.
     */
    fun showFragment(fragment: Fragment) {
        val activity = requireActivity() as? CommonLandscapeActivity
        activity?.switchFragment(fragment)
    }

    fun uploadSubdivisionProgress(
        stringToken: String?,
        cellPhone: String?,
        username: String?,
        teamId: Int?,
        memberRole: Int?,
        xmname: Int,
        dwgc: Int,
        fbgc: Int,
        fxgc: Int,
        fylx: Int,
        zhonglei: Int?,
        danwei: String?,
        dates: String,
        wcl: Float,
        bill: Int,
        pictureImg: String?,
        tag: Int?,
        explains: String?
    ) {
        // === 字符串字段 ===
        val tokenBody = stringToken?.toRequestBody("text/plain".toMediaType())
        // Nullable strings give null bodies here, while the non-null numbers below always give a
        // part.
        val phoneBody = cellPhone?.toRequestBody("text/plain".toMediaType())
        val usernameBody = username?.toRequestBody("text/plain".toMediaType())
        val teamIdBody = teamId?.toString()?.toRequestBody("text/plain".toMediaType())
        val memberRoleBody = memberRole?.toString()?.toRequestBody("text/plain".toMediaType())

        // === 数值字段 ===
        val xmnameBody = xmname.toString().toRequestBody("text/plain".toMediaType())
        val dwgcBody = dwgc.toString().toRequestBody("text/plain".toMediaType())
        val fbgcBody = fbgc.toString().toRequestBody("text/plain".toMediaType())
        val fxgcBody = fxgc.toString().toRequestBody("text/plain".toMediaType())
        val fylxBody = fylx.toString().toRequestBody("text/plain".toMediaType())
        val zhongleiBody = zhonglei?.toString()?.toRequestBody("text/plain".toMediaType())
        val danweiBody = danwei?.toRequestBody("text/plain".toMediaType())
        val datesBody = dates.toRequestBody("text/plain".toMediaType())
        // Float text, for example 12.5f is sent as "12.5" and 3f as "3.0".
        val wclBody = wcl.toString().toRequestBody("text/plain".toMediaType())
        val billBody = bill.toString().toRequestBody("text/plain".toMediaType())
        // tag is converted even when null, so a null tag is sent as the text "null".
        val tagBody = tag.toString().toRequestBody("text/plain".toMediaType())
        val explainsBody = explains?.toRequestBody("text/plain".toMediaType())

        var picturePart: MultipartBody.Part? = null
        // A picture is attached only for a non-empty path; the file is read when the request is
        // written, so a missing file fails as an IOException in onFailure.
        if (!pictureImg.isNullOrEmpty()) {
            val file = File(pictureImg)
            val fileReqBody = file.asRequestBody("image/*".toMediaType())
            picturePart = MultipartBody.Part.createFormData(
                "picture_img", file.name, fileReqBody
            )
        }

        CostCuttingApiClient().createService()
            .add_pro_subdvision(
                tokenBody,
                phoneBody,
                usernameBody,
                teamIdBody,
                memberRoleBody,
                xmnameBody,
                dwgcBody,
                fbgcBody,
                fxgcBody,
                fylxBody,
                zhongleiBody,
                danweiBody,
                datesBody,
                wclBody,
                billBody,
                picturePart,
                tagBody,
                explainsBody
            )
            .enqueue(object : Callback<ResponseBody> {

                // 网络请求失败时的回调方法
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // 根据不同的异常类型执行不同的操作
                    when (t) {
                        // Socket超时异常处理
                        is SocketTimeoutException -> {
                            // Timeout must be matched before IOException, its superclass.
                            lifecycleScope.launch {
                                ShowTimeoutOnMain(this@JalraTixFragment2)()
                            }
                        }

                        // 网络IO异常处理
                        is IOException -> {
                            lifecycleScope.launch {
                                ShowNetworkErrorOnMain(this@JalraTixFragment2)()
                            }
                        }

                        is JsonSyntaxException -> {
                            lifecycleScope.launch {
                                ShowDataFormatOnMain(this@JalraTixFragment2)()
                            }
                        }
                        // 其他未知异常处理
                        else -> {
                            lifecycleScope.launch {
                                ShowUnknownErrorOnMain(this@JalraTixFragment2)()
                            }
                        }
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        if (response.isSuccessful) {
                            val data = response.body()?.string()
                            DebugLog.d(TAG, data)
                            val jsonObject = JSONObject(data)
                            // A body without flag throws JSONException here and is reported as a
                            // data-format failure.
                            val flag = jsonObject.getBoolean("flag")
                            DebugLog.d(TAG, jsonObject.toString())
                            if (flag)
                            {
                                lifecycleScope.launch {
                                    // Shows the success toast and posts RetryEvent 10, which
                                    // reloads the list after 500 ms.
                                    SubmitSuccessDispatch()
                                }
                            }
                                else {ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, data)}
                        } else {
                            try {
                                ResponseErrorHandler.handleError(TAG, mContext, response)
                            } catch (e: Exception) {
                                lifecycleScope.launch {
                                    ShowExceptionOnMain(this@JalraTixFragment2, e)()
                                }
                                onFailure(call, e)
                            }
                        }
                    } catch (e: JSONException) {
                        onFailure(call, JsonSyntaxException(e))
                    } finally {
                        response.body()?.close()
                    }
                }
            })
    }

    /**
     * 先查询单据编号，成功后用保存的参数提交进度
     */
    fun queryBillNumberAndAdd(
        stringToken: String?,
        cellPhone: String?,
        teamId: Int,
        proId: Int,
        myParams: SavedParams,
        explains: String?
    ) {
        // Queries the last bill for the project only, with both lower levels null.
        val request = ProvideCompanySend(
            stringToken.toString(),
            cellPhone.toString(),
            teamId,
            proId,
            null,
            null,
            "is_bill"
        )

        CostCuttingApiClient().createService().provide_company(request)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Shows the throwable's message; also reached from the handleError catch below
                    // with that exception.
                    ToastHelper.showShortToast(mContext, "获取单据编号失败：${t.message}")
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        if (response.isSuccessful) {
                            val data: ResponseBody? = response.body()
                            val jsonData: String? = data?.string()
                            val jsonObject = JSONObject(jsonData)
                            val flag = jsonObject.getBoolean("flag")

                            // On flag true the saved form values go to uploadSubdivisionProgress
                            // with bill 0 and tag 0; the tag value 0 marks a new day.
                            if (flag) {
                                if (jsonObject.getBoolean("flag")) {
                                    val lastBillRecive = Gson().fromJson(jsonData, LastBillRecive::class.java)

                                    // 用保存的参数继续提交
                                    uploadSubdivisionProgress(
                                        myParams.token,
                                        myParams.phone,
                                        myParams.username,
                                        myParams.team_id,
                                        myParams.member_role,
                                        myParams.xmname,
                                        myParams.dwgc,
                                        myParams.fbgc,
                                        myParams.fxgc,
                                        myParams.fylx,
                                        myParams.zhonglei,
                                        myParams.danwei,
                                        myParams.dates,
                                        myParams.wcl,
                                        0,
                                        myParams.picture_img,
                                        0,
                                        explains
                                    )
                                } else if (jsonObject.has("code")) {
                                    ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, jsonData)
                                }
                            } else {
                                // flag false goes to the error handler whether or not a "code"
                                // field is present.
                                ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, jsonData)
                            }
                        } else {
                            try {
                                ResponseErrorHandler.handleError(TAG, mContext, response)
                            } catch (e: Exception) {
                                lifecycleScope.launch {
                                    ShowFailureOnMain(this@JalraTixFragment2, e)()
                                }
                                onFailure(call, e)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception in parsing or in starting the upload ends in this generic
                        // toast, not in onFailure.
                        DebugLog.e(TAG, "解析 bill 失败", e)
                        ToastHelper.showShortToast(mContext, "获取单据编号失败")
                    } finally {
                        response.body()?.close()
                    }
                }
            })
    }

    /**
     * Lets other screens read and restore the page index that the last-bill observer resets.
     */
    fun getPageIndex(): Int {
        return pageIndex
    }

    fun setPageIndex(index: Int) {
            pageIndex = index
    }

    /**
     * Snapshot of the day form, held while the bill number is fetched and then unpacked into
     * uploadSubdivisionProgress.
     */
    data class SavedParams(
        val token: String?,
        val phone: String?,
        val username: String?,
        val team_id: Int?,
        val member_role: Int?,
        val xmname: Int,
        val dwgc: Int,
        val fbgc: Int,
        val fxgc: Int,
        val fylx: Int,
        val zhonglei: Int?,
        val danwei: String?,
        val dates: String,
        val wcl: Float,
        val bill: Int,
        val picture_img: String?,
        val explains: String?
    )


}

// Toasts are shown on the main thread while the callers run in the background.
internal suspend fun Fragment.TimeoutToastDispatch() {
    // context is null once the fragment is detached, and then no toast is shown.
    withContext(Dispatchers.Main) {
        context?.let { ToastHelper().postShortToast(it, "请求超时，可能网络不太好...") }
    }
}

internal suspend fun Fragment.NetworkErrorDispatch() {
    withContext(Dispatchers.Main) {
        context?.let { ToastHelper().postShortToast(it, "网络异常...") }
    }
}

internal suspend fun Fragment.FormatErrorDispatch() {
    withContext(Dispatchers.Main) {
        context?.let { ToastHelper().postShortToast(it, "数据格式错误...") }
    }
}

internal suspend fun Fragment.UnknownErrorDispatch() {
    withContext(Dispatchers.Main) {
        context?.let { ToastHelper().postShortToast(it, "发生了未知异常，请尝试关闭并重新启动程序...") }
    }
}

/**
 * Posting RetryEvent 10 triggers onMessageEvent in any registered instance, which reloads after
 * 500 ms.
 */
internal suspend fun Fragment.SubmitSuccessDispatch() {
    withContext(Dispatchers.Main) {
        context?.let { ToastHelper().postShortToast(it, "提交成功！") }
        EventBus.getDefault().post(RetryEvent(10, "success"))
    }
}

/**
 * requireContext throws IllegalStateException if the fragment is no longer attached when this
 * runs.
 */
internal suspend fun EditFinishedNotice(fragment: Fragment) {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(fragment.requireContext(), "项目已完工，不可操作！")
    }
}

/**
 * Same main-thread switch as EditFinishedNotice; requireContext throws when detached.
 */
internal suspend fun EditNotInTeamNotice(fragment: Fragment) {
    withContext(Dispatchers.Main) {
        ToastHelper().postShortToast(fragment.requireContext(), "无权限修改！请先加入团队")
    }
}
