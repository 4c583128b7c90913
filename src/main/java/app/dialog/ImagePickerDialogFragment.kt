package app.dialog

import androidx.fragment.app.DialogFragment

/** The image picker opened to choose pictures; the chosen ones come back as SelectPicUrisEvent. */
class ImagePickerDialogFragment : DialogFragment() {
    private var maxCount = 1

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    companion object {
        fun newInstance() = ImagePickerDialogFragment()
    }
}
