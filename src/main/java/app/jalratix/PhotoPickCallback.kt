/*
 * Acts on picked image URIs according to a mode held in a shared IntRef. Mode 1 hands each URI to
 * the dialog. Modes 2 and 3 copy each URI's content into a new file in the app cache directory,
 * then upload all the file paths in one uploadPictures call. The two modes differ only in the type
 * value, 7 or 8. Any other mode does nothing.
 */
package app.jalratix

import android.net.Uri
import app.dialog.AddOrEditCostDialog
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * 图片选择回调：按当前模式处理所选图片。
 */
class PhotoPickCallback(
    private val mode: Ref.IntRef,
    private val dialog: AddOrEditCostDialog,
    private val fragment: FeiYongLandListFragment,
    private val idSort: String,
    private val teamId: String?,
    private val maxCount: Int?,
    private val billNo: String?,
    private val recive: AddOrMoSubdvisionRecive,
    private val trueName: Ref.ObjectRef<String>,
    private val currentDate: String,
    private val remark: String
) : FeiYongLandListFragment.UriCallback {

    override fun onUrisSelected(uris: List<Uri>) {
        when (mode.element) {
            1 -> {
                // 直接交给对话框显示所选图片
                uris.forEach { dialog.saveSelectedImage(it) }
            }

            2 -> {
                // 逐个拷贝到缓存目录后提交（类型值 7）
                val files = ArrayList<String>()
                for (uri in uris) {
                    val name = fragment.bridgeQueryDisplayName(uri)
                    // A URI that yields no stream ends the whole callback, so nothing is uploaded
                    // for this pick, while files copied before it stay in the cache.
                    val inputStream = fragment.getHostContext().contentResolver.openInputStream(uri) ?: return
                    val file = File(
                        fragment.getHostContext().cacheDir,
                        cacheFileName(name)
                    )
                    // use closes both streams after copyTo, even if copying throws.
                    inputStream.use { input ->
                        FileOutputStream(file).use { output ->
                            input.copyTo(output)
                        }
                    }
                    inputStream.close()
                    files.add(file.absolutePath)
                }
                println("${fragment.getLastBillNo()}-----------------1")
                // The fragment's last bill number is read at upload time and must be non-null, as
                // must billNo.
                fragment.uploadPictures(
                    dialog, idSort, teamId.toString(), maxCount, billNo!!, recive.fxgc, trueName.element, fragment.getLastBillNo()!!, currentDate, files, 7, remark
                )
            }

            3 -> {
                // 逐个拷贝到缓存目录后提交（类型值 8）
                val files = ArrayList<String>()
                for (uri in uris) {
                    val name = fragment.bridgeQueryDisplayName(uri)
                    val inputStream = fragment.getHostContext().contentResolver.openInputStream(uri) ?: return
                    val file = File(
                        fragment.getHostContext().cacheDir,
                        cacheFileName(name)
                    )
                    inputStream.use { input ->
                        FileOutputStream(file).use { output ->
                            input.copyTo(output)
                        }
                    }
                    inputStream.close()
                    files.add(file.absolutePath)
                }
                println("${fragment.getLastBillNo()}-----------------2")
                // Same as mode 2 apart from type value 8.
                fragment.uploadPictures(
                    dialog, idSort, teamId.toString(), maxCount, billNo!!, recive.fxgc, trueName.element, fragment.getLastBillNo()!!, currentDate, files, 8, remark
                )
            }
        }
    }

    /**
     * Builds the cache name from the last path segment of the display name, prefixed with the
     * current time in milliseconds. For example, "a/b.jpg" becomes pic_<millis>_b.jpg. A name with
     * no slash is kept whole, and a null name becomes "null".
     */
    private fun cacheFileName(name: Any?): String {
        val baseName = name.toString().substringAfterLast('/')
        return "pic_${System.currentTimeMillis()}_$baseName"
    }
}
