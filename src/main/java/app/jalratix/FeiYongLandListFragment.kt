/*
 * Shows a paged list of cost entries for one subdivision of a project and lets the user add, edit,
 * review, revoke or delete entries. onViewCreated reads the user's token, phone and team rows from
 * Realm, requests page 1 and wires every click. List replies go into DivisionCostViewModel, whose
 * observer rebuilds the adapter list and uses tabType to decide between replacing and appending.
 * Add and edit go through requestAddOrModSubdivision; its reply opens AddOrEditCostDialog only
 * while needOpenDialog is set, and the dialog then loads dropdowns, uploads pictures and submits
 * through the request methods below. EventBus events drive delete and review requests, retries,
 * image previews and picked-image delivery between onViewCreated and onDestroyView.
 */
package app.jalratix

import com.google.gson.JsonSyntaxException
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CostListAdapter
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.AddOrEditCostDialog
import app.dialog.BankListViewModel
import app.dialog.CommonDialog
import app.dialog.CompanyViewModel
import app.dialog.ImagePickerDialogFragment
import app.dialog.LastBillViewModel
import app.dialog.PersonListViewModel
import app.dialog.ReloginDialog as RetryDialog
import app.dialog.SubdivisionViewModel
import app.network.CostCuttingApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.bean.events.FeiYongEvent
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.bean.events.PreImageEvent
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.events.SelectPicUrisEvent
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import com.quadato.costcontroll.bean.recive.AddProPicSubdvisionRecive
import com.quadato.costcontroll.bean.recive.BankListRecive
import com.quadato.costcontroll.bean.recive.DivisionCostList
import com.quadato.costcontroll.bean.recive.DivisionCostRecive
import com.quadato.costcontroll.bean.recive.ErrorResponCode
import com.quadato.costcontroll.bean.recive.LastBillRecive
import com.quadato.costcontroll.bean.recive.ProvideCompanyRecive
import com.quadato.costcontroll.bean.recive.RenYuanListRecive
import com.quadato.costcontroll.bean.send.DeleteOrReSubdivisionSend
import com.quadato.costcontroll.bean.send.DivisionCostSend
import com.quadato.costcontroll.bean.send.ProvideCompanySend
import com.quadato.costcontroll.customview.ZoomableImageView
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.utils.Log
import io.realm.Realm
import io.realm.RealmAsyncTask
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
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


    /**
     * Returns the captured fragment on every call and holds a strong reference to it for as long
     * as the producer object lives.
     */
    class FragmentProducer(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    /**
     * Invokes the wrapped producer and casts the result to ViewModelStoreOwner. A producer that
     * returns anything else fails with ClassCastException when invoke runs, not when this object
     * is built.
     */
    class OwnerProducer(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke() as ViewModelStoreOwner
        }
    }
    /**
     * Reads the store from the lazily resolved owner. The owner is resolved on the first invoke
     * and reused afterwards, so every call returns that owner's current store.
     */
    class StoreProducer(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }
    /**
     * Resolution order: a non-null extras producer that returns non-null extras wins; otherwise
     * the owner's default extras if it offers a default factory; otherwise CreationExtras.Empty. A
     * producer that returns null falls through to the owner, exactly as if no producer were given.
     */
    class ExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val extrasProducer = extrasProducer
            if (extrasProducer != null) {
                val extras = extrasProducer.invoke()
                if (extras != null) {
                    return extras
                }
            }
            // No extras given: fall back to the owner's defaults
            val owner = ownerLazy.value
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
    /**
     * Prefers the owner's default factory. It falls back to the fragment's own default factory
     * only when the owner does not implement HasDefaultViewModelProviderFactory.
     */
    class FactoryProducer(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            // The safe cast yields null for an owner without a default factory, and that null is
            // what selects the fragment fallback below.
            var factoryPromise = ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            if (factoryPromise == null) {
                factoryPromise = fragment.defaultViewModelProviderFactory
            }
            return factoryPromise
        }
    }
    /**
     * Same behaviour as FragmentProducer. A change to either one has to be repeated in the other
     * numbered copies.
     */
    class FragmentProducer2(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    /**
     * Same cast rule as OwnerProducer: a wrong result type fails only when invoke is called.
     */
    class OwnerProducer2(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke() as ViewModelStoreOwner
        }
    }
    /**
     * Same as StoreProducer: the owner is resolved once through the lazy, and its store is read on
     * each call.
     */
    class StoreProducer2(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }
    /**
     * Same fallback chain as ExtrasProducer: producer extras, then the owner's defaults, then
     * Empty.
     */
    class ExtrasProducer2(private val extrasProducer: Function0<CreationExtras?>?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val extrasProducer = extrasProducer
            if (extrasProducer != null) {
                val extras = extrasProducer.invoke()
                if (extras != null) {
                    return extras
                }
            }
            // No extras given: fall back to the owner's defaults
            val owner = ownerLazy.value
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
    /**
     * Another fragment-returning producer with no behaviour beyond handing back its argument.
     */
    class FragmentProducer3(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    /**
     * Same factory choice as FactoryProducer: the owner's default factory, otherwise the
     * fragment's.
     */
    class FactoryProducer2(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            var factoryPromise = ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            if (factoryPromise == null) {
                factoryPromise = fragment.defaultViewModelProviderFactory
            }
            return factoryPromise
        }
    }
    /**
     * Identical to FragmentProducer; it keeps the fragment reachable for as long as this object is
     * held.
     */
    class FragmentProducer4(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    /**
     * Identical to OwnerProducer; a non-owner result throws ClassCastException when invoked.
     */
    class OwnerProducer3(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke() as ViewModelStoreOwner
        }
    }
    /**
     * Identical to StoreProducer; the first invoke forces the owner lazy.
     */
    class StoreProducer3(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }
    /**
     * Identical fallback chain to ExtrasProducer; a null result from the producer is not returned.
     */
    class ExtrasProducer3(private val extrasProducer: Function0<CreationExtras?>?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val extrasProducer = extrasProducer
            if (extrasProducer != null) {
                val extras = extrasProducer.invoke()
                if (extras != null) {
                    return extras
                }
            }
            // No extras given: fall back to the owner's defaults
            val owner = ownerLazy.value
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
    /**
     * Identical to FactoryProducer; the fragment's own factory is used only when the owner has no
     * default.
     */
    class FactoryProducer3(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            var factoryPromise = ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            if (factoryPromise == null) {
                factoryPromise = fragment.defaultViewModelProviderFactory
            }
            return factoryPromise
        }
    }
    /**
     * Identical to FragmentProducer.
     */
    class FragmentProducer5(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
    /**
     * Identical to OwnerProducer; the cast is unchecked until invoke runs.
     */
    class OwnerProducer4(private val ownerProducer: Function0<*>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke() as ViewModelStoreOwner
        }
    }
    /**
     * Identical to StoreProducer.
     */
    class StoreProducer4(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }
    /**
     * Identical to ExtrasProducer; CreationExtras.Empty is the final fallback when neither source
     * gives extras.
     */
    class ExtrasProducer4(private val extrasProducer: Function0<CreationExtras?>?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val extrasProducer = extrasProducer
            if (extrasProducer != null) {
                val extras = extrasProducer.invoke()
                if (extras != null) {
                    return extras
                }
            }
            // No extras given: fall back to the owner's defaults
            val owner = ownerLazy.value
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
    /**
     * Identical to FactoryProducer; the owner is read through the lazy on every call.
     */
    class FactoryProducer4(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            var factoryPromise = ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            if (factoryPromise == null) {
                factoryPromise = fragment.defaultViewModelProviderFactory
            }
            return factoryPromise
        }
    }
    /**
     * The scope argument is ignored. fragment.hostContext calls requireContext, so running this
     * after the fragment has detached throws IllegalStateException instead of toasting.
     */
    class TimeoutFailureCoroutine(private val fragment: FeiYongLandListFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            withContext(Dispatchers.Main) { // The toast has to be shown on the main thread.
                ToastHelper().postShortToast(fragment.hostContext, "\u8bf7\u6c42\u8d85\u65f6\uff0c\u53ef\u80fd\u7f51\u7edc\u4e0d\u592a\u597d...")
            }
        }
    }
    /**
     * Unlike TimeoutFailureCoroutine, this posts on whichever dispatcher invokes it, with no
     * switch to Main. hostContext still needs an attached fragment.
     */
    class NetworkErrorToast(private val fragment: FeiYongLandListFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            ToastHelper().postShortToast(fragment.hostContext, "\u7f51\u7edc\u5f02\u5e38...")
        }
    }

/**
 * Views are held only through WeakReferences that onDestroyView sets to null. Every view access
 * therefore goes through ?.get()? and silently does nothing once the view is gone. Realm, the
 * EventBus registration and the list call all live from onViewCreated to onDestroyView.
 */
class FeiYongLandListFragment : Fragment() {
    companion object {
        /**
         * Packs the arguments under the keys that onViewCreated reads back. A key spelled
         * differently in the two places reads as null, or as false for under_construction, with no
         * error.
         */
        fun newInstance(
            proId: String, fenBuName: String, fenXName: String, fenXId: String,
            under_construction: Boolean
        ): FeiYongLandListFragment {
            val fragment = FeiYongLandListFragment()
            val args = Bundle()
            args.putString("pro_id", proId)
            args.putString("fenBuName", fenBuName)
            args.putString("fenXName", fenXName)
            args.putString("fenXId", fenXId)
            args.putBoolean("under_construction", under_construction)
            fragment.arguments = args
            return fragment
        }
    }
    private val TAG = "FeiYongLandListFragment"
    /**
     * Weak so the fragment does not keep the view tree alive. onDestroyView also sets the
     * reference itself to null, so after that even get() is skipped.
     */
    private var ivBack: WeakReference<ImageView>? = null
    private var ivHome: WeakReference<ImageView>? = null
    /**
     * Held strongly, unlike the other views, because Glide loads directly into it. It is set in
     * onCreateView and is not cleared in onDestroyView.
     */
    private lateinit var ivBigImage: ZoomableImageView
    private var llPreview: WeakReference<LinearLayout>? = null
    private var ivDismiss: WeakReference<ImageView>? = null
    private var ivPrev: WeakReference<ImageView>? = null
    private var ivNext: WeakReference<ImageView>? = null
    private var humanDocText: WeakReference<TextView>? = null
    private var materialDocText: WeakReference<TextView>? = null
    private var mechanicalDocText: WeakReference<TextView>? = null
    private var llFilter: WeakReference<LinearLayout>? = null
    private var llOption1: WeakReference<LinearLayout>? = null
    private var llOption2: WeakReference<LinearLayout>? = null
    private var llOption3: WeakReference<LinearLayout>? = null
    private var tvBack: WeakReference<TextView>? = null
    private var clHeader: WeakReference<ConstraintLayout>? = null
    private var titleText: WeakReference<TextView>? = null
    private var dateText: WeakReference<TextView>? = null
    private var detailText: WeakReference<TextView>? = null
    private var countText: WeakReference<TextView>? = null
    private var refreshLayout: WeakReference<SmartRefreshLayout>? = null
    private var recyclerView: WeakReference<RecyclerView>? = null

    /**
     * Created in onViewCreated. updateAdapter, the layout listener and the observers all use it,
     * so none of them may run before onViewCreated.
     */
    private lateinit var adapter: CostListAdapter
    /**
     * Latest picture upload; onDestroyView cancels it if it is still running. A newer upload
     * overwrites this field, so only the most recent one can be cancelled.
     */
    private var uploadCall: Call<ResponseBody>? = null
    /**
     * Opened with getDefaultInstance in onViewCreated and closed in onDestroyView. Every query in
     * this class runs on the main thread, the thread that opened it, as Realm requires.
     */
    lateinit var realm: Realm
    lateinit var mContext: Context
    /**
     * The property and getHostContext both call requireContext and so throw once the fragment is
     * detached. The JvmName keeps the property's getter from clashing on the JVM with the
     * getHostContext function below.
     */
    @get:JvmName("hostContextValue")
    val hostContext: Context get() = requireContext()
    fun getHostContext(): Context = requireContext()
    lateinit var mActivity: Activity
    private var realmAsyncTask: RealmAsyncTask? = null
    /**
     * The retry dialog last shown by requestDivisionCost's failure path. Each failure replaces the
     * reference, and onDestroyView dismisses only the dialog held here.
     */
    private var retryDialog: RetryDialog? = null

    // 1: 新增，2: 修改
    private var listType = 0
    // 1: 人工，2: 材料，3: 机械
    private var costType = 0
    /**
     * Last known bill number. It comes from response.bill when editing and from the server's
     * bil_rp in requestBillNo, and getLastBillNo exposes it.
     */
    private var mLastBillNo: Int? = null
    /**
     * Copies of the arguments, kept so onMessageEvent can repeat the list request after the locals
     * of onViewCreated are out of reach.
     */
    private var mProId: String? = null
    private var mBuName: String? = null
    private var mFenXName: String? = null
    private var mFenXId: String? = null
    /**
     * Read from TeamTargetPhone row 3 in onViewCreated. onFeiYongEvent converts it to Int as the
     * target id for delete, review and revoke requests; a null here sends null.
     */
    private var targetPhone: String? = null
    /**
     * Gate for the subdivision observer. It is raised just before an add or edit fetch and cleared
     * as the dialog opens, so a value the LiveData delivers again to a new observer does not open
     * a second dialog.
     */
    private var needOpenDialog = false
    /**
     * Each new request of a kind overwrites its field, so only the latest call of each kind stays
     * reachable. Of these, onDestroyView cancels only call.
     */
    private var call_delete: Call<ResponseBody>? = null
    private var call: Call<ResponseBody>? = null
    private var call2: Call<ResponseBody>? = null
    private lateinit var uriCallback: UriCallback
    /**
     * FileProvider URI of the file the camera writes to. openCamera sets it before launching, and
     * onCameraResult reads the image location from this field, not from the result intent.
     */
    private var photoUri: Uri? = null

    /**
     * All six are scoped to this fragment by viewModels(), so they outlive view recreation but are
     * not shared with the activity. The last four are handed to AddOrEditCostDialog and filled by
     * requestProvideCompany.
     */
    private val costViewModel: DivisionCostViewModel by viewModels()
    private val pictureViewModel: SubdivisionViewModel by viewModels()
    private val companyViewModel: CompanyViewModel by viewModels()
    private val bankViewModel: BankListViewModel by viewModels()
    private val personViewModel: PersonListViewModel by viewModels()
    private val lastBillViewModel: LastBillViewModel by viewModels()
    /**
     * URLs of the preview that is currently open. onImagePre refills the list, and the next and
     * previous handlers index into it.
     */
    private var imageUrls = arrayListOf<String>()
    /**
     * After onViewCreated this is null only when there are no arguments. A bundle without the key
     * gives false, because Bundle.getBoolean defaults to false.
     */
    private var underConstruction: Boolean? = true
    // 当前页码
    private var tabType = "1"
    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made by
     * requestStoragePermission.
     */
    private val REQUEST_CODE_STORAGE = 12

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches CREATED. openCamera launches it.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        onCameraResult(result)
    }

    /**
     * Registered at construction for the same lifecycle reason. checkCameraPermission launches it
     * when the camera permission is missing.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) { isGranted ->
        onCameraPermissionResult(isGranted)
    }

    /**
     * Returns null instead of throwing when the resource cannot be loaded, and callers then fall
     * back to a plain ColorDrawable. It reads mContext, so it must not run before onViewCreated
     * assigns it.
     */
    fun getDrawableSafe(id: Int): Drawable? {
        return try {
            ContextCompat.getDrawable(mContext, id)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Does nothing beyond the superclass. All setup waits for onViewCreated, where the view and
     * the context both exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only looks up views here; listeners, Realm, the adapter and the observers are attached
        // later, in onViewCreated.
        val v = inflater.inflate(R.layout.fragment_fei_yong_land_list, container, false)
        clHeader = WeakReference(v.findViewById(R.id.cl_header))
        titleText = WeakReference(v.findViewById(R.id.tv_title))
        dateText = WeakReference(v.findViewById(R.id.tv_date))
        detailText = WeakReference(v.findViewById(R.id.tv_detail))
        countText = WeakReference(v.findViewById(R.id.tv_count))
        ivBigImage = v.findViewById(R.id.iv_big_image)
        llPreview = WeakReference(v.findViewById(R.id.ll_preview))
        ivDismiss = WeakReference(v.findViewById(R.id.iv_dismiss))
        ivPrev = WeakReference(v.findViewById(R.id.iv_prev))
        ivNext = WeakReference(v.findViewById(R.id.iv_next))
        humanDocText = WeakReference(v.findViewById(R.id.tv_human_doc))
        materialDocText = WeakReference(v.findViewById(R.id.tv_material_doc))
        mechanicalDocText = WeakReference(v.findViewById(R.id.tv_mechanical_doc))
        llFilter = WeakReference(v.findViewById(R.id.ll_filter))
        llOption1 = WeakReference(v.findViewById(R.id.ll_option1))
        llOption2 = WeakReference(v.findViewById(R.id.ll_option2))
        llOption3 = WeakReference(v.findViewById(R.id.ll_option3))
        ivBack = WeakReference(v.findViewById(R.id.iv_back))
        ivHome = WeakReference(v.findViewById(R.id.iv_home))
        tvBack = WeakReference(v.findViewById(R.id.tv_back))
        refreshLayout = WeakReference(v.findViewById(R.id.refresh_layout))
        recyclerView = WeakReference(v.findViewById(R.id.recycler_view))
        // A span count of 1 lays the rows out as a single vertical column.
        recyclerView?.get()?.layoutManager = GridLayoutManager(getContext(), 1)
        return v
    }

    /**
     * Tear-down order: the retry dialog is dismissed first so it does not outlive the view. The
     * list call is cancelled so its failure callback exits at the isCanceled check. Then Realm is
     * closed and EventBus unregistered before the view references are dropped.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        if (retryDialog != null && retryDialog!!.isShowing) {
            retryDialog?.dismiss()
        }
        retryDialog = null
        super.onDestroyView()
        call?.cancel()
        call = null
        // Closes the instance opened in onViewCreated. Each onViewCreated opens a fresh one, so
        // the open and close calls stay paired when the view is recreated.
        realm.close()
        realmAsyncTask?.cancel()
        // Pairs with register in onViewCreated. EventBus throws if the same subscriber registers
        // twice, so a recreated view depends on this unregister having run.
        EventBus.getDefault().unregister(this)
        clHeader = null
        ivBack = null
        ivHome = null
        tvBack = null
        llPreview = null
        ivDismiss = null
        ivPrev = null
        ivNext = null
        humanDocText = null
        materialDocText = null
        mechanicalDocText = null
        llFilter = null
        llOption1 = null
        llOption2 = null
        llOption3 = null
        titleText = null
        dateText = null
        detailText = null
        countText = null
        refreshLayout = null
        // Detaching the adapter and layout manager drops the RecyclerView's hold on row views and
        // listeners. This runs even though the recyclerView reference itself is not set to null.
        recyclerView?.get()?.adapter = null
        recyclerView?.get()?.layoutManager = null
        recyclerView?.get()?.removeAllViews()
        recyclerView?.get()?.setOnTouchListener(null)
        recyclerView?.get()?.setOnClickListener(null)
        // An upload that has already finished or been cancelled is left as it is.
        uploadCall?.let {
            if (!it.isCanceled) it.cancel()
        }
    }

    /**
     * Order matters here. mContext and Realm must be set before requestDivisionCost and the click
     * handlers run, EventBus is registered before any dialog can post events, and the adapter
     * exists before either observer can call updateAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val proId = arguments?.getString("pro_id")
        mProId = proId
        val fenBuName = arguments?.getString("fenBuName")
        mBuName = fenBuName
        val fenXName = arguments?.getString("fenXName")
        mFenXName = fenXName
        val fenXId = arguments?.getString("fenXId")
        mFenXId = fenXId
        // isUnderConstruction == false blocks every add, edit and delete action below. A null
        // value, meaning there were no arguments, is treated as allowed.
        val isUnderConstruction: Boolean? = arguments?.getBoolean("under_construction")
        underConstruction = isUnderConstruction
        mContext = requireContext()
        mActivity = requireActivity()
        // Registered here and unregistered in onDestroyView, so events posted while there is no
        // view never reach the handlers that touch view references.
        EventBus.getDefault().register(this)
        realm = Realm.getDefaultInstance()
        val strToken: String
        val token = realm.where(UserToken::class.java).findFirst()
        // token?.token.toString() turns a missing row into the text "null" rather than a Kotlin
        // null, so requests still go out carrying that text.
        strToken = token?.token.toString()
        val strPhone: String?
        val phone = realm.where(UserPhone::class.java).findFirst()
        // Left nullable. The dialog setup later applies strPhone!!, which requires a stored
        // UserPhone row.
        strPhone = phone?.phone
        val strRealName: String
        val realName = realm.where(UserName::class.java).findFirst()
        strRealName = realName?.name.toString()
        // TeamTargetPhone rows are read by position: index 1 holds the team id and index 3 the
        // target phone. A missing row reads as null.
        val teamTargetPhone = realm.where(TeamTargetPhone::class.java).findAll()
        targetPhone = teamTargetPhone.getOrNull(3)?.target_phone

        // The first page is requested before any listener or observer exists. The reply arrives
        // later on the main thread, and the observer registered below still receives it because
        // LiveData hands its latest value to new observers.
        requestDivisionCost(strToken, strPhone, proId, tabType, fenBuName, fenXName)
        ivHome?.get()?.setOnClickListener { this.onHomeClick(it) }
        ivBack?.get()?.setOnClickListener { this.onBackClick(it) }
        tvBack?.get()?.setOnClickListener { this.onCloseClick(it) }
        // Replaces this fragment with FeiYongLandFragment in the host activity; null arguments are
        // sent as empty strings.
        detailText?.get()?.setOnClickListener {
            showFragment(
                FeiYongLandFragment.newInstance(
                    proId ?: "", fenBuName ?: "", fenXName ?: "", fenXId ?: ""
                )
            )
        }
        llPreview?.get()?.setOnClickListener { this.onPlaceholderClick(it) }
        ivDismiss?.get()?.setOnClickListener { this.onImageToggleClick(it) }
        clHeader?.get()?.setOnClickListener { this.onHeaderClick(it) }
        // 初始化Adapter
        val costList = ArrayList<DivisionCostList>()
        // The adapter starts empty. The list observer later gives it copies of dataList through
        // updateAdapter.
        adapter = CostListAdapter(costList)
        // 设置RecyclerView
        recyclerView?.get()?.adapter = adapter

        // 布局完成后测量
        recyclerView?.get()?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 防止重复回调
                    recyclerView?.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // Read once after the first layout. updateAdapter measures again after every
                    // list change by posting to the RecyclerView.
                    val height = recyclerView?.get()?.measuredHeight
                    if (height != null) {
                        adapter.setRecyclerViewHeight(height)
                    }
                }
            }
        )

        // Shared with the row callbacks, which read the name when a row is tapped.
        val proName = Ref.ObjectRef<String>().apply { element = "" }
        // Written by DivisionCostCallback and read when the dialog is built. It is never reset
        // here, so it keeps the last value written.
        val selectedItem = Ref.ObjectRef<DivisionCostList?>()
        val teamTagetPhones = realm.where(TeamTargetPhone::class.java).findAll()
        // Read once per view. A team stored in Realm after this point is not seen by these
        // handlers until the view is created again.
        val phone1 = teamTagetPhones.getOrNull(1)?.target_phone
        // 删除、复核、撤销复核: CommonDialog types 3, 4 and 5 answer with FeiYongEvent; without a
        // team each says so instead.
        adapter.setDeleteListener(DivisionDeleteCallback(isUnderConstruction, this, phone1, proName))
        // The adapter's listener names do not match the actions: the view listener drives review
        // and the detail listener drives revoke.
        val review = DivisionReviewCallback(isUnderConstruction, this, phone1, proName)
        adapter.setViewListener { item -> review.onEditClick(item) }
        adapter.setDetailListener(DivisionCostRevokeCallback(isUnderConstruction, this, phone1, proName))
        // 编辑: mode 2 sets listType to 2, so the dialog opened from the response is prefilled with
        // response.bill as the last bill number.
        val edit = DivisionCostCallback(isUnderConstruction, this, selectedItem, phone1, strToken, strRealName, fenXId)
        // The edit listener calls onViewClick on DivisionCostCallback, not an edit-named method.
        adapter.setEditListener { item -> edit.onViewClick(item) }
        // The team id must parse as an Int, so a non-numeric row 1 is treated as having no team.
        // needOpenDialog is raised before the fetch so that the subdivision observer opens the
        // dialog when the reply arrives.
        llOption1?.get()?.setOnClickListener {
            if (isUnderConstruction == false) {
                lifecycleScope.launch {
                    ToastHelper.showShortToast(mContext, "当前项目不可操作")
                }
            } else {
                // Set before the fetch because the observer reads costType when it builds the
                // dialog: option 1 gives 1, option 2 gives 2, option 3 gives 3.
                costType = 1
                val teamId = phone1?.trim()?.takeIf { it.isNotEmpty() }?.toIntOrNull()
                if (teamId != null) {
                    needOpenDialog = true
                    lifecycleScope.launch {
                        TeamInfoFetchOne(this@FeiYongLandListFragment, strToken, teamId, strRealName, fenXId).fetch()
                    }
                } else {
                    ToastHelper.showShortToast(mContext, "您还未加入团队，无法进行添加操作")
                }
            }
        }
        // Same flow as option 1, with costType 2 and TeamInfoFetchTwo.
        llOption2?.get()?.setOnClickListener {
            if (isUnderConstruction == false) {
                lifecycleScope.launch {
                    ToastHelper.showShortToast(mContext, "当前项目不可操作")
                }
            } else {
                costType = 2
                val teamId = phone1?.trim()?.takeIf { it.isNotEmpty() }?.toIntOrNull()
                if (teamId != null) {
                    needOpenDialog = true
                    lifecycleScope.launch {
                        TeamInfoFetchTwo(this@FeiYongLandListFragment, strToken, teamId, strRealName, fenXId).fetch()
                    }
                } else {
                    ToastHelper.showShortToast(mContext, "您还未加入团队，无法进行添加操作")
                }
            }
        }
        // Same flow as option 1, with costType 3 and TeamInfoFetchThree.
        llOption3?.get()?.setOnClickListener {
            if (isUnderConstruction == false) {
                lifecycleScope.launch {
                    ToastHelper.showShortToast(mContext, "当前项目不可操作")
                }
            } else {
                costType = 3
                val teamId = phone1?.trim()?.takeIf { it.isNotEmpty() }?.toIntOrNull()
                if (teamId != null) {
                    needOpenDialog = true
                    lifecycleScope.launch {
                        TeamInfoFetchThree(this@FeiYongLandListFragment, strToken, teamId, strRealName, fenXId).fetch()
                    }
                } else {
                    ToastHelper.showShortToast(mContext, "您还未加入团队，无法进行添加操作")
                }
            }
        }
        // Only records costType. Unlike the option buttons it starts no fetch and raises no
        // needOpenDialog, and its team check is only for emptiness, not whether the id parses.
        adapter.setOnHumanClickListener { _ ->
            if (isUnderConstruction == false) {
                ToastHelper.showShortToast(mContext, "当前项目不可操作")
            } else if (phone1.isNullOrEmpty()) {
                ToastHelper.showShortToast(mContext, "您还未加入团队，无法进行添加操作")
            } else {
                costType = 1
            }
        }
        // Same as the labour row handler, but with costType 2; no dialog is opened from here.
        adapter.setOnMaterialClickListener { _ ->
            if (isUnderConstruction == false) {
                ToastHelper.showShortToast(mContext, "当前项目不可操作")
            } else if (phone1.isNullOrEmpty()) {
                ToastHelper.showShortToast(mContext, "您还未加入团队，无法进行添加操作")
            } else {
                costType = 2
            }
        }
        // Same as the labour row handler, but with costType 3.
        adapter.setOnMechanicalClickListener { _ ->
            if (isUnderConstruction == false) {
                ToastHelper.showShortToast(mContext, "当前项目不可操作")
            } else if (phone1.isNullOrEmpty()) {
                ToastHelper.showShortToast(mContext, "您还未加入团队，无法进行添加操作")
            } else {
                costType = 3
            }
        }
        // These IntRef boxes let the refresh listener, the load-more listener and the list
        // observer share one counter. Refresh and a page-1 reply reset page to 1, the observer
        // stores total_pages, and RefreshCounterListener reads both values.
        val page = Ref.IntRef().apply { element = 1 }
        val totalPages = Ref.IntRef().apply { element = 1 }

        // 设置刷新/加载监听
        refreshLayout?.get()?.setRefreshHeader(ClassicsHeader(getContext()))
        refreshLayout?.get()?.setRefreshFooter(ClassicsFooter(getContext()))
        // Refresh always goes back to page 1. finishRefresh(1000) ends the header animation after
        // a fixed delay, whether or not the reply has arrived.
        refreshLayout?.get()?.setOnRefreshListener { refreshLayout ->
            tabType = "1"
            page.element = 1
            requestDivisionCost(strToken, strPhone, proId, tabType, fenBuName, fenXName)
            refreshLayout.finishRefresh(1000)
        }
        // page and totalPages are shared with RefreshCounterListener. totalPages is updated by the
        // observer after each response, so load-more compares against the last response received.
        // tabType must track page because the observer uses it to decide between replacing and
        // appending.
        refreshLayout?.get()?.setOnLoadMoreListener(
            RefreshCounterListener(page, totalPages, this, strToken, strPhone, proId, fenBuName, fenXName)
        )

        // todayTime is captured once, so the date shown stays the one from when the view was
        // created even if the fragment stays open past midnight.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())//设置日期格式
        val todayTime = sdf.format(Date())
        // Accumulates rows across pages and is the only full copy of the list, since updateAdapter
        // gives the adapter a fresh copy every time.
        val dataList = ArrayList<DivisionCostList>()
        // A null value clears the list and the header texts. Otherwise a reply is used when it has
        // rows or when tabType is not "1": page 1 replaces the list and later pages append. Only
        // an empty page-1 reply falls through to the bottom branch.
        costViewModel.getDivisionCost().observe(viewLifecycleOwner) { response ->
            if (response == null) {
                lifecycleScope.launch {
                    ResetStatsTextTask(this@FeiYongLandListFragment, todayTime).execute()
                }
                dataList.clear()
                updateAdapter(dataList, true, tabType)
                return@observe
            }
            // Examples: tabType "1" with 0 rows skips to the bottom branch; tabType "3" with 0
            // rows still enters here and marks the list as having no more data.
            if (!response.data.isNullOrEmpty() || tabType != "1") {
                if (tabType == "1") {
                    // Page 1 restarts the count that load-more goes on from.
                    page.element = 1
                    dataList.clear()
                    titleText?.get()?.text =
                        response.pro_name + "-" + fenBuName + "-" + fenXName + "-" + response.pro_type + "-费用"
                    dateText?.get()?.text = todayTime
                    proName.element = response.pro_name
                    humanDocText?.get()?.text = response.human_doc
                    materialDocText?.get()?.text = response.material_doc
                    mechanicalDocText?.get()?.text = response.mechanical_doc
                    if (!response.data.isNullOrEmpty()) {
                        dataList.addAll(response.data)
                        // There is no more data once the page just shown equals total_pages. With
                        // total_pages "3", pages "1" and "2" keep load-more on and page "3" turns
                        // it off. The comparison is between strings, so "03" does not equal "3".
                        if (tabType == response.total_pages) {
                            updateAdapter(dataList, true, tabType)
                        } else {
                            updateAdapter(dataList, false, tabType)
                        }
                        countText?.get()?.text = dataList.size.toString()
                    } else {
                        countText?.get()?.text = "0"
                        updateAdapter(dataList, true, tabType)
                    }
                } else {
                    if (!response.data.isNullOrEmpty()) {
                        dataList.addAll(response.data)
                        if (tabType == response.total_pages) {
                            updateAdapter(dataList, true, tabType)
                        } else {
                            updateAdapter(dataList, false, tabType)
                        }
                        countText?.get()?.text = dataList.size.toString()
                    } else {
                        updateAdapter(dataList, true, tabType)
                        countText?.get()?.text = dataList.size.toString()
                    }
                }
                // A total_pages value that is not numeric is stored as 0.
                totalPages.element = response.total_pages.toIntOrNull() ?: 0
                return@observe
            }
            // Reached when the first page has no rows. The title still shows the project name, and
            // the list is emptied.
            lifecycleScope.launch {
                FillStatsTextTask(this@FeiYongLandListFragment, response, fenBuName, fenXName, todayTime).execute()
            }
            dataList.clear()
            updateAdapter(dataList, true, tabType)
        }
        // Builds the add or edit dialog from the server's reply. It turns the project, unit, part
        // and item ids into display names, reads the user and team rows from Realm, then wires the
        // dialog's listeners.
        pictureViewModel.subdivision.observe(viewLifecycleOwner) { response ->
            if (response == null) return@observe

            if (!needOpenDialog) {
                DebugLog.d(TAG, "收到数据更新，但无需弹窗")
                return@observe
            }

            needOpenDialog = false
            val xmname = response.xmname
            val dwgc = response.dwgc
            val fbgc = response.fbgc
            val fxgc = response.fxgc
            // 以 "id:名称" 的形式查找当前选中的名称
            val xmnameList = response.xmnames?.entries?.map { it.key + ":" + it.value } ?: emptyList()
            for (item in xmnameList) {
                if (item.split(":")[0] == xmname.toString()) {
                    proName.element = item.split(":")[1]
                }
            }
            val dwgcList = response.dwgcs?.entries?.map { it.key + ":" + it.value } ?: emptyList()
            var fxgcName = ""
            var dwgcName = ""
            for (item in dwgcList) {
                if (item.split(":")[0] == dwgc.toString()) {
                    dwgcName = item.split(":")[1]
                }
            }
            val fbgcList = response.fbgcs?.entries?.map { it.key + ":" + it.value } ?: emptyList()
            var fbgcName = ""
            for (item in fbgcList) {
                if (item.split(":")[0] == fbgc.toString()) {
                    fbgcName = item.split(":")[1]
                }
            }
            val fxgcList = response.fxgcs?.entries?.map { it.key + ":" + it.value } ?: emptyList()
            for (item in fxgcList) {
                if (item.split(":")[0] == fxgc.toString()) {
                    fxgcName = item.split(":")[1]
                }
            }
            // Precondition: TeamTargetPhone rows 1 and 3 hold numeric text whenever they are
            // present, because toInt throws NumberFormatException otherwise. targetPhoneId!!
            // additionally requires row 3 to exist.
            val username = realm.where(UserName::class.java).findFirst()?.name.toString()
            val teamPhone = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone
            val targetPhoneId = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(3)?.target_phone?.toInt()
            val teamId = teamPhone?.toInt()

            val dialog = AddOrEditCostDialog(
                mContext, listType, costType,
                companyViewModel, bankViewModel, personViewModel, lastBillViewModel
            )
            // listType decides the last argument. Add (1) passes null; edit (2) passes
            // response.bill and also stores it in mLastBillNo. With any other listType the dialog
            // is shown without setData.
            if (listType == 1) {
                // strPhone!! and proId!! require a stored phone row and the pro_id argument.
                dialog.setData(
                    strToken, strPhone!!, username, teamId, proId!!, proName.element, dwgcName, fbgcName,
                    fxgcName, selectedItem.element, response, targetPhoneId!!, null
                )
            } else if (listType == 2) {
                println(response.bill.toString() + "+++++++++++++")
                mLastBillNo = response.bill
                dialog.setData(
                    strToken, strPhone!!, username, teamId, proId!!, proName.element, dwgcName, fbgcName,
                    fxgcName, selectedItem.element, response, targetPhoneId!!, response.bill
                )
            }
            dialog.setOnLoadOptionsListener(SaveDirectCallback(this))
            // The dialog is shown before the pick, submit and URI callbacks are attached. They are
            // attached in the same main-thread pass, so no user input can arrive in between.
            dialog.show()
            val pickType = Ref.IntRef()
            // pickType is set by ModeSelectCallback and read later by PhotoPickCallback, so it must
            // be set before any picker or camera result arrives.
            dialog.setOnPickImageListener(ModeSelectCallback(pickType, this))
            // A new bill's number is not taken from the form. requestBillNo asks the server for it
            // first and only then submits; an edited bill is sent with its own number.
            dialog.setOnSubmitListener(BranchSubmitCallback(this, dialog, xmname, teamId, dwgc, fbgc, fxgc))
            // Each dialog replaces the callback, so selected images always go to the most recently
            // opened dialog. Before any dialog opens, this lateinit is unset, and delivering
            // images then throws.
            // The receipt stays in the dialog until the form is sent; other pictures upload now.
            uriCallback = PhotoPickCallback(
                pickType, dialog, this, strToken, strPhone, teamId, proId, response,
                Ref.ObjectRef<String>().apply { element = fbgcName }, todayTime, strRealName
            )
        }

    }

    // 分部分项费用列表
    fun requestDivisionCost(
        strUserToken: String,
        strTargetPhone: String?,
        proId: String?,
        page: String,
        buname: String?,
        fenXiangName: String?,
    ) {
        // The team id comes from TeamTargetPhone row 1. A missing row or empty text sends null;
        // non-numeric text makes toInt throw before any request is sent.
        val teamTargetPhone = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)
        val teamPhone = teamTargetPhone?.target_phone
        val teamId = if (teamPhone != null && teamPhone.length != 0) teamPhone.toInt() else null
        val send = DivisionCostSend(
            strUserToken,
            strTargetPhone,
            proId,
            buname,
            fenXiangName,
            page,
            teamId
        )
        // Stored in call so onDestroyView can cancel it. A second request started before the first
        // finishes overwrites the field, and only the newer call can then be cancelled.
        call = CostCuttingApiClient().createService().division_cost(send)
        call?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A call that onDestroyView cancelled shows no retry dialog over the gone view.
                if (call.isCanceled) return
                // A timeout, an IO error or an unknown error each open a retry dialog built with
                // code 8, which matches the RetryEvent case that repeats this request for the
                // current tabType. A JSON format error shows only a toast.
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        TimeoutToastLauncher(this@FeiYongLandListFragment).launch()
                    }
                    val dialog = RetryDialog(mContext, 8)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                    retryDialog = dialog
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        NetworkErrorToastLauncher(this@FeiYongLandListFragment).launch()
                    }
                    val dialog = RetryDialog(mContext, 8)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                    retryDialog = dialog
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        DataFormatErrorToastLauncher(this@FeiYongLandListFragment).launch()
                    }
                } else {
                    lifecycleScope.launch {
                        UnknownErrorToastLauncher(this@FeiYongLandListFragment).launch()
                    }
                    val dialog = RetryDialog(mContext, 8)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                    retryDialog = dialog
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // body().string() consumes the body and can only be read once, so the same str
                    // is used for both JSONObject and Gson.
                    val str = response.body()?.string()
                    DebugLog.d(TAG, str)
                    // Unparseable text is passed to onFailure as a JsonSyntaxException, which
                    // lands on the format-error toast with no retry dialog.
                    val jsonObject = try { JSONObject(str) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    // If flag is present and true, the reply is parsed and posted to the
                    // ViewModel. If flag is false, the server error handler runs. If there is no
                    // flag, a no-data toast is shown.
                    if (jsonObject.has("flag")) {
                        if (jsonObject.getBoolean("flag")) {
                            val global = Gson().fromJson(str, DivisionCostRecive::class.java)
                            costViewModel.setDivisionCost(global!!)
                        } else {
                            ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, str)
                        }
                    } else {
                        lifecycleScope.launch {
                            NoDataToastLauncher(this@FeiYongLandListFragment).launch()
                        }
                    }
                } else {
                    try {
                        ResponseErrorHandler.handleError(TAG, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            ExceptionToastLauncher(this@FeiYongLandListFragment, e).launch()
                        }
                        // An exception thrown inside handleError is replayed through onFailure,
                        // which chooses the toast and whether to retry from the exception's type.
                        onFailure(call, e)
                    }
                }
            }
        })
    }

    /**
     * type is FeiYongEvent.code minus 2. Failures here only show toasts: no retry dialog is opened
     * and no view is touched.
     */
    private fun deleteOrRestoreSubdivision(
        strUserToken: String, strTargetPhone: String, type: Int, itemNo: Int, targetId: Int?
    ) {
        val teamTargetPhone = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)
        val teamPhone = teamTargetPhone?.target_phone
        val teamId = if (teamPhone != null && teamPhone.length != 0) teamPhone.toInt() else null
        // A missing UserName row sends username as null.
        val username = realm.where(UserName::class.java).findFirst()?.name
        val send = DeleteOrReSubdivisionSend(
            strUserToken, strTargetPhone, teamId, type, itemNo, username, targetId
        )
        // The call is kept in call_delete, a field that onDestroyView does not cancel.
        call_delete = CostCuttingApiClient().createService().delete_or_re_subdvision(send)
        call_delete?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        TimeoutToastTask(this@FeiYongLandListFragment).execute()
                    }
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        DeleteFailureCoroutine(this@FeiYongLandListFragment).run()
                    }
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        FormatErrorCoroutine(this@FeiYongLandListFragment).run()
                    }
                } else {
                    lifecycleScope.launch {
                        UnknownErrorCoroutine(this@FeiYongLandListFragment).run()
                    }
                }
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    val jsonStr = response.body()?.string()
                    DebugLog.d(TAG, jsonStr)
                    val jsonObject = try { JSONObject(jsonStr) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    if (jsonObject.has("flag")) {
                        if (jsonObject.getBoolean("flag")) {
                            lifecycleScope.launch {
                                SubmitSuccessCoroutine(this@FeiYongLandListFragment).run()
                            }
                        } else {
                            ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, jsonStr)
                        }
                    } else {
                        lifecycleScope.launch {
                            NoDataCoroutine(this@FeiYongLandListFragment).run()
                        }
                    }
                } else {
                    try {
                        ResponseErrorHandler.handleError(TAG, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            ExceptionCoroutine(this@FeiYongLandListFragment, e).run()
                        }
                        onFailure(call, e)
                    }
                }
            }
        })
    }

    /**
     * listType is set before sending, so the subdivision observer reads this request's mode when
     * the reply is posted. A later request changes it again.
     */
    private fun requestAddOrModSubdivision(
        token: String,
        teamId: Int,
        mode: Int,
        billId: Int?,
        username: String,
        fenXId: Int?,
        costId: Int?,
    ) {
        listType = mode
        // Arguments are passed through in order. bridgeAddOrModSubdivision calls the last two
        // status_ and myapply; here they are billId and costId.
        call2 = CostCuttingApiClient().createService().add_or_mo_subdvision(
            teamId,
            token,
            billId,
            username,
            fenXId,
            costId
        )
        call2?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        ToastHelper.showLongToast(mContext, "请求超时")
                    }
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        ToastHelper.showLongToast(mContext, "网络异常")
                    }
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        ToastHelper.showShortToast(mContext, "数据格式错误...")
                    }
                } else {
                    lifecycleScope.launch {
                        ToastHelper.showLongToast(mContext, "未知错误: " + t.message)
                    }
                }
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                var cost: String? = null
                if (response.isSuccessful) {
                    cost = response.body()?.string()
                    DebugLog.d(TAG, cost)
                    val jsonObject = try { JSONObject(cost) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    // optBoolean defaults to true, so a reply with no flag is accepted and parsed,
                    // and only an explicit false goes to error handling. requestDivisionCost
                    // instead shows a no-data toast when flag is missing.
                    if (!jsonObject.optBoolean("flag", true)) {
                        ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, cost)
                        return
                    }
                    val addSubdivision =
                        Gson().fromJson(cost, AddOrMoSubdvisionRecive::class.java)
                    // Every accepted reply is posted, but the observer opens a dialog only when
                    // needOpenDialog is set.
                    pictureViewModel.setSubdivision(addSubdivision!!)
                } else {
                    try {
                        ResponseErrorHandler.handleError(TAG, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            ToastHelper.showLongToast(mContext, "未知错误: " + e.message)
                        }
                        onFailure(call, e)
                    }
                }
            }
        })
    }

    // 供应商、银行、人员、单据编号等下拉数据
    fun requestProvideCompany(
        code: Int, token: String, phone: String, teamId: Int, xmname: Int?, dwgc: Int?, fbgc: Int?,
        type: String
    ) {
        // type selects both the server list and the ViewModel that receives it: "gyss" goes to
        // companyViewModel, "bank" to bankViewModel, "rg" to personViewModel (only when code is
        // 1), and "is_bill" to lastBillViewModel. Any other type is parsed into nothing.
        val send = ProvideCompanySend(token, phone, teamId, xmname, dwgc, fbgc, type)
        CostCuttingApiClient().createService().provide_company(send).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        ToastHelper.showLongToast(mContext, "请求超时")
                    }
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        ToastHelper.showLongToast(mContext, "网络异常")
                    }
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        ToastHelper.showShortToast(mContext, "数据格式错误...")
                    }
                } else {
                    lifecycleScope.launch {
                        ToastHelper.showLongToast(mContext, "未知错误: " + t.message)
                    }
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    var str: String? = null
                    if (response.isSuccessful) {
                        str = response.body()?.string()
                        // JSONObject throws JSONException on bad text. The outer catch turns it
                        // into a JsonSyntaxException for onFailure, and finally closes the body on
                        // every path.
                        val jsonObject = JSONObject(str)
                        DebugLog.d(TAG, jsonObject.toString())
                        if (jsonObject.has("flag")) {
                            if (jsonObject.getBoolean("flag")) {
                                if (type == "gyss") {
                                    val recive = Gson().fromJson(str, ProvideCompanyRecive::class.java)
                                    companyViewModel.setCompany(recive!!)
                                } else if (type == "bank") {
                                    val recive = Gson().fromJson(str, BankListRecive::class.java)
                                    bankViewModel.setBankList(recive!!)
                                } else if (type == "rg") {
                                    // For "rg" with any code other than 1, the reply is read and
                                    // then discarded.
                                    if (code == 1) {
                                        val recive = Gson().fromJson(str, RenYuanListRecive::class.java)
                                        personViewModel.setRenYuanList(recive!!)
                                    }
                                } else if (type == "is_bill") {
                                    val recive = Gson().fromJson(str, LastBillRecive::class.java)
                                    lastBillViewModel.setLastBill(recive!!)
                                }
                            } else if (jsonObject.has("code")) {
                                ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, str)
                            }
                        }
                    } else {
                        try {
                            ResponseErrorHandler.handleError(TAG, mContext, response)
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                ToastHelper.showLongToast(mContext, "未知错误: " + e.message)
                            }
                            onFailure(call, e)
                        }
                    }
                } catch (e: JSONException) {
                    onFailure(call, JsonSyntaxException(e))
                } finally {
                    // Closes the body even on paths that never read it, such as an error response
                    // the handler dealt with.
                    response.body()?.close()
                }
            }
        })
    }

    // 先获取单据编号，再提交费用
    fun requestBillNo(
        dialog: AddOrEditCostDialog, token: String, phone: String, teamId: Int, xmname: Int,
        params: SavedParams
    ) {
        // Asks for type "is_bill" scoped only to the project and team; the unit and part ids are
        // sent as null.
        val send = ProvideCompanySend(token, phone, teamId, xmname, null, null, "is_bill")
        CostCuttingApiClient().createService().provide_company(send).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Every transport failure shows a single toast with the exception's message, and
                // there is no retry.
                ToastHelper.showShortToast(mContext, "获取单据编号失败：" + t.message)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    var str: String? = null
                    if (response.isSuccessful) {
                        str = response.body()?.string()
                        val jsonObject = JSONObject(str)
                        if (jsonObject.getBoolean("flag")) {
                            if (jsonObject.getBoolean("flag")) {
                                // The next bill number is data.bil_rp. It is stored in mLastBillNo
                                // and in the dialog before submitCost runs, so the dialog already
                                // shows it even if the submission then fails.
                                val billNo = Gson().fromJson(str, LastBillRecive::class.java).data.bil_rp
                                println(billNo.toString() + "++++++++++++++++++3")
                                mLastBillNo = billNo
                                dialog.setBillNo(billNo)
                                // Every other field comes unchanged from SavedParams; only the
                                // bill argument is the number just fetched.
                                submitCost(
                                    dialog, params.token, params.phone, params.username, params.team_id,
                                    params.xmname, params.dates, params.dwgc, params.fbgc, params.fxgc,
                                    params.fylx, params.zhonglei, params.danwei, params.shuliang,
                                    params.danjia, params.zongjia, params.paid, params.cw_bank_id,
                                    params.gys, billNo, params.gdid, params.holder, params.explains,
                                    params.rg_set, params.danJuImgUri, params.member_role
                                )
                            } else if (jsonObject.has("code")) {
                                ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, str)
                            }
                        } else {
                            // A false flag goes straight to the JSON error handler here, whereas
                            // requestProvideCompany requires a code field first.
                            ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, str)
                        }
                    } else {
                        try {
                            ResponseErrorHandler.handleError(TAG, mContext, response)
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                ToastHelper.showLongToast(mContext, "未知错误: " + e.message)
                            }
                            onFailure(call, e)
                        }
                    }
                } catch (e: Exception) {
                    // A missing flag makes getBoolean throw JSONException. That, any Gson failure,
                    // a null data field, and an exception thrown by submitCost (such as a missing
                    // receipt file) all end here in a failure toast.
                    DebugLog.e(TAG, "解析 bill 失败", e)
                    ToastHelper.showShortToast(mContext, "获取单据编号失败")
                } finally {
                    response.body()?.close()
                }
            }
        })
    }

    /**
     * Builds a multipart form in which every field is a text/plain part. The nullable numbers,
     * explains and rg_set become null parts when absent, while teamId and memberRole are sent as
     * the text "null" when they are null.
     */
    fun submitCost(
        dialog: AddOrEditCostDialog, token: String, phone: String, username: String, teamId: Int?,
        xmname: Int, dates: String, dwgc: Int, fbgc: Int, fxgc: Int, fylx: Int, zhonglei: Int,
        danwei: String, shuliang: Float?, danjia: Float?, zongjia: Float?, paid: Float?,
        cwBankId: Int?, gys: Int?, bill: Int, gdid: Int?, holder: String, explains: String?,
        rgSet: String?, danJuImgUri: List<String>?, memberRole: String?
    ) {
        // 单据图片只上传第一张
        val picturePart: MultipartBody.Part? = danJuImgUri?.takeIf { it.isNotEmpty() }?.let { uris ->
            val path = uris.first()
            // A missing file throws IllegalArgumentException out of submitCost before any request
            // is built. When submitCost is called from requestBillNo, that exception is caught
            // there.
            val file = File(path)
            if (!file.exists()) {
                throw IllegalArgumentException("File not found: $path")
            }
            val mediaType = (if (path.endsWith(".png", true)) "image/png"
            else if (!path.endsWith(".jpg", true) && !path.endsWith(".jpeg", true)) "image/*"
            else "image/jpeg").toMediaTypeOrNull()
            // The octet-stream fallback applies only if the chosen type text fails to parse.
            val fileType = mediaType ?: "application/octet-stream".toMediaType()
            MultipartBody.Part.createFormData("picture_img", file.name, file.asRequestBody(fileType))
        }
        // Required text fields. Int ids become their decimal text; for example dwgc 12 becomes
        // "12".
        val tokenBody = RequestBody.create("text/plain".toMediaTypeOrNull(), token)
        val phoneBody = RequestBody.create("text/plain".toMediaTypeOrNull(), phone)
        val usernameBody = RequestBody.create("text/plain".toMediaTypeOrNull(), username)
        // A null teamId is sent as the text "null".
        val teamIdBody = RequestBody.create("text/plain".toMediaTypeOrNull(), teamId.toString())
        val xmnameBody = RequestBody.create("text/plain".toMediaTypeOrNull(), xmname.toString())
        val datesBody = RequestBody.create("text/plain".toMediaTypeOrNull(), dates)
        val dwgcBody = RequestBody.create("text/plain".toMediaTypeOrNull(), dwgc.toString())
        val fbgcBody = RequestBody.create("text/plain".toMediaTypeOrNull(), fbgc.toString())
        val fxgcBody = RequestBody.create("text/plain".toMediaTypeOrNull(), fxgc.toString())
        val fylxBody = RequestBody.create("text/plain".toMediaTypeOrNull(), fylx.toString())
        val zhongleiBody = RequestBody.create("text/plain".toMediaTypeOrNull(), zhonglei.toString())
        val danweiBody = RequestBody.create("text/plain".toMediaTypeOrNull(), danwei)
        // Float.toString sets the wire format: 2.5f is sent as "2.5" and 100f as "100.0".
        val shuliangBody = shuliang?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        val danjiaBody = danjia?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        val zongjiaBody = zongjia?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        val paidBody = paid?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        val cwBankIdBody = cwBankId?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        val gysBody = gys?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        val billBody = RequestBody.create("text/plain".toMediaTypeOrNull(), bill.toString())
        val gdidBody = gdid?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        val holderBody = RequestBody.create("text/plain".toMediaTypeOrNull(), holder)
        val explainsBody = if (explains != null) explains.toRequestBody("text/plain".toMediaTypeOrNull()) else null
        val rgSetBody = if (rgSet != null) rgSet.toRequestBody("text/plain".toMediaTypeOrNull()) else null
        // memberRole.toString() sends "null" when no role is given.
        val memberRoleBody = memberRole.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        CostCuttingApiClient().createService().add_or_mo_subdvision(
            tokenBody, phoneBody, usernameBody, teamIdBody, xmnameBody, datesBody, dwgcBody, fbgcBody,
            fxgcBody, fylxBody, zhongleiBody, danweiBody, shuliangBody, danjiaBody, zongjiaBody, paidBody,
            cwBankIdBody, gysBody, billBody, gdidBody, holderBody, explainsBody, rgSetBody, memberRoleBody,
            picturePart
        ).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        FailureMainDispatch()
                    }
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        NetworkErrorDispatch()
                    }
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        DataFormatErrorDispatch()
                    }
                } else {
                    lifecycleScope.launch {
                        UnknownErrorDispatch()
                    }
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    val str = response.body()?.string()
                    DebugLog.d(TAG, str)
                    val jsonObject = try { JSONObject(str) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    // A reply with no flag is ignored and leaves the dialog open.
                    if (jsonObject.has("flag")) {
                        // Success only dismisses the dialog; no list reload is requested from this
                        // method.
                        if (jsonObject.getBoolean("flag")) {
                            lifecycleScope.launch {
                                dialog.dismiss()
                            }
                        } else if (jsonObject.has("code")) {
                            ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, str)
                        } else {
                            // A false flag without a code field is parsed as ErrorResponCode, and
                            // its content is shown as a toast.
                            val code = Gson().fromJson(str, ErrorResponCode::class.java)
                            ToastHelper.showShortToast(mContext, code.content.toString())
                        }
                    }
                } else {
                    try {
                        ResponseErrorHandler.handleError(TAG, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            ExceptionToastDispatch(e)
                        }
                        onFailure(call, e)
                    }
                }
            }
        })
    }

    fun uploadPictures(
        dialog: AddOrEditCostDialog, token: String, phone: String, teamId: Int?, proId: String,
        xmname: Int, fbgcName: String, dwgc: Int, dates: String, paths: List<String>, pickType: Int,
        username: String
    ) {
        try {
            val tokenBody = token.toRequestBody("text/plain".toMediaType())
            val phoneBody = phone.toRequestBody("text/plain".toMediaType())
            val teamIdBody = teamId.toString().toRequestBody("text/plain".toMediaType())
            val proIdBody = proId.toRequestBody("text/plain".toMediaType())
            val xmnameBody = xmname.toString().toRequestBody("text/plain".toMediaType())
            val fbgcNameBody = fbgcName.toRequestBody("text/plain".toMediaType())
            val dwgcBody = dwgc.toString().toRequestBody("text/plain".toMediaType())
            val datesBody = dates.toRequestBody("text/plain".toMediaType())
            val usernameBody = username.toRequestBody("text/plain".toMediaType())
            val pickTypeBody = pickType.toString().toRequestBody("text/plain".toMediaType())
            // One missing path stops the whole upload before any request is built. The outer catch
            // prints the exception and rethrows it to the caller.
            val parts = paths.map { path ->
                val file = File(path)
                if (!file.exists()) {
                    throw IllegalArgumentException("File not found: $path")
                }
                val fileBody = file.asRequestBody("image/*".toMediaType())
                MultipartBody.Part.createFormData("pic_file", file.name, fileBody)
            }
            // Overwrites uploadCall, so onDestroyView can cancel only this latest upload.
            uploadCall = CostCuttingApiClient().createService().add_pro_pic_subdvision(
                tokenBody, phoneBody, teamIdBody, proIdBody, xmnameBody, fbgcNameBody, dwgcBody,
                datesBody, pickTypeBody, usernameBody, parts
            )
            uploadCall?.enqueue(object : Callback<ResponseBody> {
                // Each failure type shows a toast directly from the callback, which Retrofit runs
                // on the main thread on Android.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (t is SocketTimeoutException) {
                        ToastHelper.showLongToast(mContext, "请求超时")
                    } else if (t is IOException) {
                        ToastHelper.showLongToast(mContext, "网络异常")
                    } else if (t is JsonSyntaxException) {
                        ToastHelper.showShortToast(mContext, "数据格式错误...")
                    } else {
                        ToastHelper.showLongToast(mContext, "未知错误: " + t.message)
                    }
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.isSuccessful) {
                            val str = response.body()?.string()
                            DebugLog.d(TAG, str)
                            val jsonObject = JSONObject(str)
                            DebugLog.d(TAG, jsonObject.toString())
                            // getBoolean throws JSONException if flag is missing; the catch below
                            // turns that into the format-error toast.
                            if (jsonObject.getBoolean("flag")) {
                                val data = Gson().fromJson(str, AddProPicSubdvisionRecive::class.java).data
                                for (item in data) {
                                    if (pickType == 7) {
                                        dialog.addReceiptImage(item.img_url, item.img_id)
                                    } else if (pickType == 8) {
                                        dialog.addSceneImage(item.img_url, item.img_id)
                                    }
                                }
                                lifecycleScope.launch {
                                    ImageUploadSuccessDispatch()
                                }
                            } else {
                                ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, str)
                            }
                        } else {
                            ResponseErrorHandler.handleError(TAG, mContext, response)
                        }
                    } catch (e: JSONException) {
                        onFailure(call, JsonSyntaxException(e))
                    } finally {
                        response.body()?.close()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * The event's item_no must be numeric, because parseInt throws NumberFormatException
     * otherwise. With no target row, targetPhone is null and the target id is sent as null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeiYongEvent(event: FeiYongEvent) {
        when (event.code) {
            // 3、4、5 分别对应操作类型 1、2、3
            3, 4, 5 -> {
                lifecycleScope.launch {
                    // The request waits 500 ms after the event. Because it runs in lifecycleScope,
                    // it is dropped if the fragment is destroyed during the wait.
                    delay(500)
                    val userToken: UserToken? = realm.where(UserToken::class.java).findFirst()
                    // The token and phone are read from Realm again here, so the values stored at
                    // this moment are used; a missing row is sent as "null".
                    val token: String = userToken?.token.toString()
                    val userPhone: UserPhone? =
                        realm.where(UserPhone::class.java).findFirst()
                    val phone = userPhone?.phone.toString()
                    val itemNo = Integer.parseInt(event.item_no)
                    deleteOrRestoreSubdivision(
                        token, phone, event.code - 2, itemNo, targetPhone?.toInt()
                    )
                }
            }
        }
    }

    /**
     * Code 0 hides the system bars again, the same step onResume performs, but only when the host
     * is CommonLandscapeActivity. Other codes and other hosts are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideState(event: HideStateEvent) {
        if (event.code == 0 && activity is CommonLandscapeActivity) {
            (activity as CommonLandscapeActivity).hideSystemBars()
        }
    }

    /**
     * Opens the preview only for code 1, and only when it is not already visible. A second event
     * while the preview is open is ignored and does not replace the images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImagePre(event: PreImageEvent) {
        if (event.code == 1) {
            val preview = llPreview?.get()
            if (preview != null && preview.visibility != View.VISIBLE) {
                llPreview?.get()?.visibility = View.VISIBLE
                // The placeholder falls back to light gray. The error image tries the app
                // drawable, then the platform alert icon, then solid red.
                var placeholderDrawable = getDrawableSafe(R.drawable.image_placeholder)
                if (placeholderDrawable == null) {
                    placeholderDrawable = ColorDrawable(Color.LTGRAY)
                }
                var errorDrawable = getDrawableSafe(R.drawable.image_error)
                if (errorDrawable == null) {
                    errorDrawable = ContextCompat.getDrawable(mContext, android.R.drawable.ic_dialog_alert)
                    if (errorDrawable == null) {
                        errorDrawable = ColorDrawable(Color.RED)
                    }
                }
                // event.url must hold at least one entry because index 0 is loaded below. size is
                // captured in the click handlers, so they stay bound to this event's list.
                val size = event.url.size
                // Next is shown only when there are two or more images; previous stays hidden
                // until the user moves forward.
                if (size > 1) {
                    ivNext?.get()?.visibility = View.VISIBLE
                }
                imageUrls.clear()
                imageUrls.addAll(event.url)
                Glide.with(this)
                    .load(event.url[0])
                    .placeholder(placeholderDrawable) // 占位图
                    .error(errorDrawable) // 加载失败时显示的图片
                    .fallback(placeholderDrawable) // 当 URL 为 null 时显示的图片
                    .priority(Priority.NORMAL)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide do its normal handling: it shows the error
                        // drawable on failure and sets the image on success.
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable, model: Any, target: Target<Drawable>?,
                            dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .into(ivBigImage)
                // A one-slot array shared by both handlers, so next and previous move the same
                // index. It starts again at 0 every time a preview opens.
                val currentIndex = intArrayOf(0)
                ivNext?.get()?.setOnClickListener { view ->
                    this.onNextImageClick(
                        currentIndex,
                        size,
                        view
                    )
                }
                // 设置上一张点击事件
                ivPrev?.get()?.setOnClickListener { view ->
                    this.onPrevImageClick(
                        currentIndex,
                        size,
                        view
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        when (event.code) {
            // Code 8 matches the retry dialog opened in requestDivisionCost and reuses tabType, so
            // a failed load-more retries the same page instead of page 1.
            8 -> {
                lifecycleScope.launch {
                    delay(500)
                    val userToken: UserToken? = realm.where(UserToken::class.java).findFirst()
                    val token: String = userToken?.token.toString()
                    val userPhone: UserPhone? =
                        realm.where(UserPhone::class.java).findFirst()
                    val phone = userPhone?.phone.toString()
                    requestDivisionCost(token, phone, mProId, tabType, mBuName, mFenXName)
                }
            }
            88 -> {
                lifecycleScope.launch {
                    delay(500)
                    val userToken: UserToken? = realm.where(UserToken::class.java).findFirst()
                    val token: String = userToken?.token.toString()
                    val userPhone: UserPhone? =
                        realm.where(UserPhone::class.java).findFirst()
                    val phone = userPhone?.phone.toString()
                    // 88 always asks for page 1 and sets tabType to match.
                    tabType = "1"
                    requestDivisionCost(token, phone, mProId, "1", mBuName, mFenXName)
                }
            }
        }
    }

    /**
     * Handles only REQUEST_CODE_STORAGE, which requestStoragePermission uses below API 33. An
     * empty grantResults, as happens when the request is interrupted, counts as denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_STORAGE) {// 检查用户是否授予了权限
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImagePicker()
            } else {
                ToastHelper.showShortToast(mContext, "需要存储权限才能选择图片")
            }
        }
    }

    /**
     * Runs on every resume, including the return from the camera, the settings screen or the
     * picker that this fragment launches.
     */
    override fun onResume() {
        super.onResume()
        if (activity is CommonLandscapeActivity) {
            (activity as CommonLandscapeActivity).hideSystemBars()
        }
    }

    /**
     * Code 0 with a non-empty list turns each string into a Uri and passes the whole list at once
     * to the current uriCallback. A null or empty list does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectPicUris(event: SelectPicUrisEvent) {
        if (event.code == 0 && event.uris != null && !event.uris.isEmpty()) {
            val uris = ArrayList<Uri>()
            for (item in event.uris) {
                uris.add(Uri.parse(item))
            }
            uriCallback.onUrisSelected(uris)
        }
    }

    /**
     * Does nothing when the host is not CommonLandscapeActivity; requireActivity still throws if
     * the fragment is detached.
     */
    fun showFragment(fragment: Fragment) {
        val landscapeActivity = requireActivity() as? CommonLandscapeActivity
        landscapeActivity?.replaceFragment(fragment)
    }

    /**
     * noMoreData is inverted into the adapter's has-more flag. The list is copied so that later
     * changes to dataList do not change what the adapter holds. The posted block runs after the
     * next layout pass and skips a height of zero.
     */
    private fun updateAdapter(
        divData: List<DivisionCostList>,
        noMoreData: Boolean,
        callType: String
    ) {
        adapter.updateList(divData.toMutableList(), !noMoreData, callType)
        recyclerView?.get()?.post {
            // 布局完成后更新高度
            val height = recyclerView?.get()?.measuredHeight
            if (height != null && height > 0) {
                adapter.setRecyclerViewHeight(height)
            }
        }
    }

    /**
     * With 3 images: going from index 0 to 1 shows previous, and going from 1 to 2 hides next
     * because 2 ≥ 2. A click past the end clamps the index back to 2 and loads nothing.
     */
    private fun onNextImageClick(currentIndex: IntArray, size: Int, view: View) {
        currentIndex[0]++
        if (currentIndex[0] >= 1) {
            ivPrev?.get()?.visibility = View.VISIBLE
        }
        // The index is clamped to the last image and the method returns before any reload.
        if (currentIndex[0] >= size) {
            currentIndex[0] = size - 1
            return
        }
        if (currentIndex[0] >= size - 1) {
            ivNext?.get()?.visibility = View.GONE
        }
        var placeholderDrawable = getDrawableSafe(R.drawable.image_placeholder)
        if (placeholderDrawable == null) {
            placeholderDrawable = ColorDrawable(Color.LTGRAY)
        }
        var errorDrawable = getDrawableSafe(R.drawable.image_error)
        if (errorDrawable == null) {
            errorDrawable = ContextCompat.getDrawable(mContext, android.R.drawable.ic_dialog_alert)
            if (errorDrawable == null) {
                errorDrawable = ColorDrawable(Color.RED)
            }
        }
        Glide.with(this)
            .load(imageUrls[currentIndex[0]])
            .placeholder(placeholderDrawable)
            .error(errorDrawable)
            .fallback(placeholderDrawable)
            .priority(Priority.NORMAL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(ivBigImage)
    }

    /**
     * With 3 images at index 2: one click moves to 1 and shows next again, and another moves to 0
     * and hides previous. A further click clamps the index to 0 and loads nothing.
     */
    private fun onPrevImageClick(currentIndex: IntArray, size: Int, view: View) {
        currentIndex[0]--
        if (size > 1) {
            ivNext?.get()?.visibility = View.VISIBLE
        }
        // Below zero the index is clamped to the first image and the method returns without
        // reloading.
        if (currentIndex[0] < 0) {
            currentIndex[0] = 0
            return
        }
        if (currentIndex[0] <= 0) {
            ivPrev?.get()?.visibility = View.GONE
        }
        var placeholderDrawable = getDrawableSafe(R.drawable.image_placeholder)
        if (placeholderDrawable == null) {
            placeholderDrawable = ColorDrawable(Color.LTGRAY)
        }
        var errorDrawable = getDrawableSafe(R.drawable.image_error)
        if (errorDrawable == null) {
            errorDrawable = ContextCompat.getDrawable(mContext, android.R.drawable.ic_dialog_alert)
            if (errorDrawable == null) {
                errorDrawable = ColorDrawable(Color.RED)
            }
        }
        Glide.with(this)
            .load(imageUrls[currentIndex[0]])
            .placeholder(placeholderDrawable)
            .error(errorDrawable)
            .fallback(placeholderDrawable)
            .priority(Priority.NORMAL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(ivBigImage)
    }

    /**
     * Back, close and home all pop this fragment off the parent's back stack; none of them
     * navigates any further.
     */
    private fun onBackClick(view: View?) {
        parentFragmentManager.popBackStack()
    }

    private fun onCloseClick(view: View?) {
        parentFragmentManager.popBackStack()
    }

    private fun onHomeClick(view: View?) {
        parentFragmentManager.popBackStack()
    }

    // 拦截预览层的点击，避免穿透
    private fun onPlaceholderClick(view: View?) {
    }

    /**
     * An empty handler: the header still becomes clickable, so its taps are consumed instead of
     * reaching the views beneath it.
     */
    private fun onHeaderClick(view: View?) {
    }

    /**
     * Hides the preview and both arrows; the next PreImageEvent reopens it at image 0. Does
     * nothing when the preview is already hidden.
     */
    private fun onImageToggleClick(view: View?) {
        llPreview?.get()?.let {
            if (it.visibility == View.VISIBLE) {
                llPreview?.get()?.visibility = View.GONE
                ivPrev?.get()?.visibility = View.GONE
                ivNext?.get()?.visibility = View.GONE
            }
        }
    }

    /**
     * A denial only shows a toast; the user must tap again to be asked.
     */
    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            openCamera()
        } else {
            ToastHelper.showShortToast(mContext, "需要相机权限才能拍照")
        }
    }

    /**
     * RESULT_OK with a known photoUri delivers a one-element list to uriCallback, the same path
     * picked images take. photoUri is not cleared afterwards, so it keeps the last capture's URI.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uris = ArrayList<Uri>()
            photoUri?.let {
                uris.add(it)
                uriCallback.onUrisSelected(uris)
            } ?: run {
                Log.e("Camera", "photoUri is null after capture!")
                ToastHelper.showShortToast(mContext, "拍照成功但未获取到图片路径")
            }
        } else {
            ToastHelper.showShortToast(mContext, "用户取消或拍照失败")
        }
    }

    /**
     * Shown on the parent fragment manager with pick type 0, the same code that selectPicUris
     * accepts.
     */
    fun showImagePicker() {
        val dialog = ImagePickerDialogFragment.newInstance()
        dialog.setPickType(0)
        dialog.show(parentFragmentManager, "ImagePickerDialog")
    }

    /**
     * Declared as a fun interface so that a lambda or PhotoPickCallback can implement it. Camera
     * captures and picked images both arrive through its single method.
     */
    fun interface UriCallback {
        fun onUrisSelected(uris: List<Uri>)
    }

    /**
     * When the permission is already granted the camera opens at once. Otherwise the launcher
     * asks, and onCameraPermissionResult opens the camera if the user grants it.
     */
    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            openCamera()
        }
    }

    /**
     * From API 33 it checks all-files access; if that is missing it sends the user to settings and
     * returns without opening the picker, so the user has to trigger it again. Below 33 it makes a
     * runtime READ_EXTERNAL_STORAGE request, answered in onRequestPermissionsResult.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (Environment.isExternalStorageManager()) {
                showImagePicker()
            } else { // 跳转设置页申请所有文件访问权限
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:${requireContext().packageName}")
                startActivity(intent)
                ToastHelper.showShortToast(mContext, "请前往设置开启“所有文件访问权限”")
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE),
                    REQUEST_CODE_STORAGE
                )
            } else {
                showImagePicker()
            }
        }
    }

    /**
     * resolveActivity returning null means no camera app can take the intent. The authority must
     * match a FileProvider declared in the manifest as packageName plus ".fileprovider"; otherwise
     * getUriForFile throws IllegalArgumentException.
     */
    fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(mContext.packageManager) == null) {
            ToastHelper.showShortToast(mContext, "设备上没有可用的相机应用")
            return
        }
        try {
            val photoFile: File? = createImageFile()
            photoFile?.also { file ->
                photoUri = FileProvider.getUriForFile(
                    mContext, "${mContext.packageName}.fileprovider", file)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                // Grants the camera app write access to the content URI so it can save the photo
                // into the file.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                cameraLauncher.launch(takePictureIntent)
            }
        } catch (ex: IOException) {
            DebugLog.e("Camera", "创建图片文件失败", ex)
            ToastHelper.showShortToast(mContext, "无法创建临时文件")
        }
    }

    /**
     * Creates a file named JPEG_<timestamp>_<random>.jpg in the app's external Pictures directory.
     * If getExternalFilesDir returns null, createTempFile uses the system temp directory instead.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
    }

    /**
     * Accessors used by the helper callback classes to reach fragment state. setPendingReload sets
     * the same needOpenDialog gate that the option buttons set.
     */
    fun setPendingReload(pending: Boolean) { needOpenDialog = pending }
    fun getListType(): Int = listType
    fun getTargetPhone(): String? = targetPhone
    fun getLastBillNo(): Int? = mLastBillNo
    fun bridgeRequestStoragePermission() = requestStoragePermission()
    fun bridgeQueryDisplayName(uri: Uri): String = queryDisplayName(uri)
    fun setTabType(type: String) { tabType = type }
    fun getTabType(): String = tabType
    fun getTitleRef() = titleText
    fun getSubtitleRef() = dateText
    fun getHumanDocRef() = humanDocText
    fun getMaterialDocRef() = materialDocText
    fun getMechanicalDocRef() = mechanicalDocText
    fun getCountRef() = countText
    /**
     * Renames the last two parameters on the way through; requestAddOrModSubdivision treats them
     * as billId and costId.
     */
    fun bridgeAddOrModSubdivision(
        token: String, teamId: Int, mode: Int, status_: Int?, username: String, fenXId: Int?, myapply: Int?
    ) = requestAddOrModSubdivision(token, teamId, mode, status_, username, fenXId, myapply)

    /**
     * Returns DISPLAY_NAME from the first row. When the query returns null or no rows it returns
     * the fixed unknown-name text, and it throws if the cursor has no such column.
     */
    private fun queryDisplayName(uri: Uri): String {
        mActivity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
            }
        }
        return "未知文件名"
    }

    /**
     * A snapshot of the form, so the submission can resume after requestBillNo's round trip. Every
     * field except branchName is passed to submitCost, with the fetched bill number inserted among
     * them.
     */
    data class SavedParams(
        val branchName: String,
        val token: String,
        val phone: String,
        val username: String,
        val team_id: Int,
        val xmname: Int,
        val dates: String,
        val dwgc: Int,
        val fbgc: Int,
        val fxgc: Int,
        val fylx: Int,
        val zhonglei: Int,
        val danwei: String,
        val shuliang: Float?,
        val danjia: Float?,
        val zongjia: Float?,
        val paid: Float?,
        val cw_bank_id: Int?,
        val gys: Int?,
        val gdid: Int?,
        val holder: String,
        val explains: String?,
        val rg_set: String?,
        val danJuImgUri: List<String>?,
        val member_role: String?
    )

    /**
     * Each toast...OnMain method switches to Main and calls its matching poster. The posters use
     * requireContext, so they throw if the fragment has detached by the time they run.
     */
    private suspend fun toastTimeoutOnMain() {
        withContext(Dispatchers.Main) {
            TimeoutToastTask()
        }
    }

    private fun TimeoutToastTask() {
        ToastHelper().postShortToast(requireContext(), "请求超时，可能网络不太好...")
    }

    /**
     * Same shape as toastTimeoutOnMain, but posts the unknown-error message.
     */
    private suspend fun toastUnknownErrorOnMain() {
        withContext(Dispatchers.Main) {
            FailureFirstToastTask()
        }
    }

    private fun FailureFirstToastTask() {
        ToastHelper().postShortToast(
            requireContext(),
            "发生了未知异常，请尝试关闭并重新启动程序..."
        )
    }

    /**
     * Same shape again, for the data-format message.
     */
    private suspend fun toastFormatErrorOnMain() {
        withContext(Dispatchers.Main) {
            FailureSecondToastTask()
        }
    }

    private fun FailureSecondToastTask() {
        ToastHelper().postShortToast(requireContext(), "数据格式错误...")
    }

    /**
     * Same shape again, for the network-error message.
     */
    private suspend fun toastNetworkErrorOnMain() {
        withContext(Dispatchers.Main) {
            FailureThirdToastTask()
        }
    }

    private fun FailureThirdToastTask() {
        ToastHelper().postShortToast(requireContext(), "网络异常...")
    }

    /**
     * Posts e.toString(), which is the exception's class name followed by its message.
     */
    private suspend fun toastExceptionOnMain(e: Exception) {
        withContext(Dispatchers.Main) {
            FailureFourthToastTask(e)
        }
    }

    private fun FailureFourthToastTask(e: Exception) {
        ToastHelper().postShortToast(requireContext(), e.toString())
    }

    // Uses the owner's default factory when it has one, else the fragment's.
    private class DefaultViewModelFactoryProvider(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        /**
         * The owner lazy is read on every invoke; the fragment's factory is used only when the
         * owner provides no default.
         */
        override fun invoke(): ViewModelProvider.Factory {
            return run {
                val storeOwner: ViewModelStoreOwner = owner.value
                storeOwner as? HasDefaultViewModelProviderFactory
            }?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
    }

    /*专门弹出网络错误的类，可以被视作吐司弹出的进一步封装*/
    class NetworkErrorDispatch(private val fragment: FeiYongLandListFragment) {
        // 切换到主线程后弹出提示
        suspend operator fun invoke() = withContext(Dispatchers.Main) {
            // A new ShowNetworkErrorToast is created and invoked inside the Main context, and it
            // needs the fragment to still be attached.
            ShowNetworkErrorToast(fragment)()
        }
        /*展示网络错误信息的类，附属于本类*/
        class ShowNetworkErrorToast(private val fragment: FeiYongLandListFragment) {
            operator fun invoke() {
                ToastHelper().postShortToast(fragment.hostContext, "网络异常...")
            }
        }
    }
    /**
     * Same two-step shape as NetworkErrorDispatch: the outer suspend invoke switches to Main, and
     * the nested class posts the toast.
     */
    class DataFormatErrorDispatch(private val fragment: FeiYongLandListFragment){
        suspend operator fun invoke() = withContext(Dispatchers.Main){
            ShowDataFormatErrorToast(fragment)()
        }
        class ShowDataFormatErrorToast(private val fragment: FeiYongLandListFragment){
            operator fun invoke(){
                ToastHelper().postShortToast(fragment.hostContext, "数据格式错误...")
            }
        }
    }
    /**
     * Same two-step shape, posting the fixed unknown-error text.
     */
    class UnknownErrorDispatch(private val fragment: FeiYongLandListFragment){
        suspend operator fun invoke() = withContext(Dispatchers.Main){
            ShowUnknownErrorToast(fragment)()
        }
        class ShowUnknownErrorToast(private val fragment: FeiYongLandListFragment){
            operator fun invoke(){
                val context = "发生了未知异常，请尝试关闭并重新启动程序..."
                ToastHelper().postShortToast(fragment.hostContext, context)
            }
        }
    }
    //弹出异常信息
    class ExceptionToastDispatch(private val fragment: FeiYongLandListFragment, private val e: Exception){
        /**
         * The exception is fixed when this object is built, and its toString() is shown on Main.
         */
        suspend operator fun invoke() = withContext(Dispatchers.Main){
            ShowExceptionToast(fragment, e)()
        }
        class ShowExceptionToast(private val fragment: FeiYongLandListFragment, private val e: Exception){
            operator fun invoke(){
                ToastHelper().postShortToast(fragment.hostContext, e.toString())
            }
        }
    }
    //账单相关的异常弹窗
    class BillExceptionDispatch(private val fragment: FeiYongLandListFragment){
        /**
         * Takes the exception when invoked rather than when built, so one instance can report
         * several failures.
         */
        suspend operator fun invoke(e: Exception) = withContext(Dispatchers.Main){
            ShowBillExceptionToast(fragment, e)()
        }
        class ShowBillExceptionToast(private val fragment: FeiYongLandListFragment, private val e: Exception){
            operator fun invoke(){
                ToastHelper().postShortToast(fragment.hostContext, e.toString())
            }
        }
    }

    /**
     * Same choice as FactoryProducer, written as a Kotlin function type: the owner's default
     * factory, otherwise the fragment's.
     */
    class DefaultViewModelFactory(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>):()-> ViewModelProvider.Factory{
        override operator fun invoke(): ViewModelProvider.Factory{
            return (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }//原始ViewModel使用类
    /**
     * When a producer is given it always wins, since it returns non-null CreationExtras. Otherwise
     * the owner's default extras are used, or Empty.
     */
    class DefaultCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val ownerLazy: Lazy<ViewModelStoreOwner>):()-> CreationExtras{
        override operator fun invoke(): CreationExtras{
            return extrasProducer?.invoke()?:
            ownerLazy.value.let{
                if(it is HasDefaultViewModelProviderFactory){
                    it.defaultViewModelCreationExtras
                }else{
                    CreationExtras.Empty
                }
            }
        }
    }//ViewModel创建参数提供类
    /**
     * Hands back the fragment it was built with on each call.
     */
    class FragmentOwnerProvider(private val fragment: Fragment):()->Fragment{
        override operator fun invoke(): Fragment = fragment
    }//Fragment持有者提供类
    /**
     * Delegates to the wrapped producer on every call, with no caching.
     */
    class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner):()->ViewModelStoreOwner{
        override operator fun invoke(): ViewModelStoreOwner= ownerProducer.invoke()
    }//ViewModel持有者提供类
    /**
     * Forces the owner lazy and returns that owner's store.
     */
    class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>):()->ViewModelStore{
        override operator fun invoke(): ViewModelStore{
            return ownerLazy.value.viewModelStore
        }
    }
    /**
     * Returns false from both callbacks, so Glide's own handling of the bitmap and of errors goes
     * ahead unchanged.
     */
    class BitmapRequestListener : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean = false
    }
}
