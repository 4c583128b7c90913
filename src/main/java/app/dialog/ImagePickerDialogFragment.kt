package app.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.quadato.costcontroll.bean.events.SelectPicUrisEvent
import com.quadato.costcontroll.databinding.FragmentImagePickerBinding
import org.greenrobot.eventbus.EventBus

/**
 * 选择图片: 确定 opens the system picker; the chosen images go out as SelectPicUrisEvent(0, uris).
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

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentImagePickerBinding.inflate(inflater, container, false)
        binding.btCancel.setOnClickListener { dismiss() }
        binding.btConfirm.setOnClickListener { pickLauncher.launch("image/*") }
        return binding.root
    }

    private fun onPicked(uris: List<Uri>) {
        if (uris.isNotEmpty()) {
            EventBus.getDefault().post(SelectPicUrisEvent(pickType, uris.take(maxCount).map { it.toString() }))
        }
        dismiss()
    }
}
