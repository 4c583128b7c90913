package app.dialog

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ImageGridAdapter
import com.quadato.costcontroll.bean.send.ImageItem
import com.quadato.costcontroll.bean.events.SelectPicUrisEvent
import com.quadato.costcontroll.databinding.FragmentImagePickerBinding
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 选择图片: the device's images in a grid; 确定 sends the ticked ones, or opens the system picker when
 * none is ticked. The chosen images go out as SelectPicUrisEvent(pickType, uris).
 */
class ImagePickerDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(): ImagePickerDialogFragment = ImagePickerDialogFragment()
    }

    private var pickType = 0
    private var maxCount = Int.MAX_VALUE

    private val pickLauncher = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris -> onPicked(uris) }

    fun setPickType(type: Int) {
        pickType = type
    }

    /** At most this many of the chosen images are passed on. */
    fun setMaxCount(count: Int) {
        maxCount = count
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            pickType = it.getInt("pickType", pickType)
            maxCount = it.getInt("maxCount", maxCount)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pickType", pickType)
        outState.putInt("maxCount", maxCount)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentImagePickerBinding.inflate(inflater, container, false)
        binding.btCancel.setOnClickListener { dismiss() }
        val adapter = ImageGridAdapter(ArrayList(queryImages()))
        binding.rvImageList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvImageList.adapter = adapter
        binding.btConfirm.setOnClickListener {
            val ticked = adapter.getSelectedUris()
            if (ticked.isEmpty()) pickLauncher.launch("image/*") else onPicked(ticked.map(Uri::parse))
        }
        return binding.root
    }

    /**
     * The device's images, newest first; none when they can't be read (no permission). Each one is
     * named by its file (DATA), since the uploads read the picked paths as files (the caller asks
     * for all-files access before it opens the picker).
     */
    private fun queryImages(): List<ImageItem> = runCatching {
        val media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATA
        )
        requireContext().contentResolver.query(media, columns, null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC")?.use { c ->
            val items = ArrayList<ImageItem>()
            while (c.moveToNext()) {
                val id = c.getLong(0)
                items.add(ImageItem(id, c.getString(1) ?: "", c.getLong(2), c.getString(3) ?: "", c.getInt(4), c.getInt(5), c.getLong(6),
                    c.getString(7)?.let { Uri.fromFile(File(it)) } ?: ContentUris.withAppendedId(media, id)))
            }
            items
        }
    }.getOrNull().orEmpty()

    private fun onPicked(uris: List<Uri>) {
        if (uris.isNotEmpty()) {
            EventBus.getDefault().post(SelectPicUrisEvent(pickType, uris.take(maxCount).map { it.toString() }))
        }
        dismiss()
    }
}
