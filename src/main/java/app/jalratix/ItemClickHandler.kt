/*
 * Handles the add action of a progress list item by checking that the project is open and the item
 * has a number, then opening a daily-progress dialog filled with the item's details. The dialog's
 * picture-source choice starts a storage or camera permission request on the fragment, and a URI
 * callback set on the fragment feeds each picked image back into the same dialog. On confirm it
 * reads the stored user name, parses the item and sort numbers, and hands the images, dates and
 * numbers to the fragment's upload.
 */
package app.jalratix

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.adapter.JalraTixListAdapter.OnAddClickListener
import app.common.ToastHelper
import app.dialog.AddDayProgressDialog2
import app.dialog.AddDayProgressDialog2.ConfirmListener
import app.dialog.AddDayProgressDialog2.PicSourceListener
import com.quadato.costcontroll.dbbean.UserName
import kotlinx.coroutines.launch

class ItemClickHandler(
    private val isOpen: Boolean?,
    private val fragment: JalraTixFragment,
    private val itemNo: String?,
    private val fenBuName: String,
    private val unitName: String,
    private val subItemNo: String,
    private val itemName: String,
    private val amount: Int?,
    private val proId: String,
    private val unitId: String,
    private val fenXName: String,
    private val sortNo: String?
) : OnAddClickListener {
    override fun onAddClick() {
        // A null isOpen counts as open; only an explicit false takes the closed-project branch at
        // the end.
        if (isOpen != false) {
            // Without an item number no dialog is shown and the method returns after the toast.
            if (itemNo == null || itemNo.isEmpty()) {
                // Toasts are posted from a coroutine in the fragment's lifecycle scope.
                fragment.lifecycleScope.launch {
                    ToastHelper().postShortToast(fragment.hostContext(), "无权限添加！请先加入团队")
                }
                return
            }

            // hostContext() throws once the fragment is detached.
            val dialog = AddDayProgressDialog2(fragment.hostContext())
            dialog.setProjectInfo(
                1, fragment.selectedTitle.toString(), fenBuName.toString(), unitName.toString(),
                subItemNo.toString(), itemName.toString(), amount
            )
            dialog.show()

            dialog.setPicSourceListener(object : PicSourceListener {
                override fun onOptionSelected(option: Int) {
                    // Option 1 starts the storage request; any other option value starts the
                    // camera request.
                    if (option == 1) {
                        fragment.launchStoragePermission()
                    } else {
                        fragment.launchCameraPermission()
                    }
                }
            })

            dialog.setConfirmListener(object : ConfirmListener {
                override fun onConfirm(goodsImgUris: List<String>, dates: String) {
                    // Takes the first UserName row from the fragment's Realm; if there is none,
                    // name becomes the string "null" through toString on a null value.
                    val userName = fragment.realm.where(UserName::class.java).findFirst()

                    val name = userName?.name.toString()
                    if (itemNo == null || itemNo.isEmpty()) {
                        fragment.lifecycleScope.launch {
                            ToastHelper().postShortToast(fragment.hostContext(), "添加失败！请先加入团队")
                        }
                    } else {
                        fragment.lifecycleScope.launch {
                            // itemNo and sortNo must parse as integers, and sortNo must be
                            // non-null, or the upload is not started.
                            val itemNoInt = itemNo.toIntOrNull()
                            val sortNoInt = sortNo?.toIntOrNull()
                            if (itemNoInt == null || sortNoInt == null) {
                                ToastHelper().postShortToast(fragment.hostContext(), "添加失败！")
                                return@launch
                            }
                            fragment.forwardUploadPicSubdivision(
                                dialog, proId, unitId,
                                itemNoInt, fenXName.toString(), sortNoInt, fenBuName.toString(), 0, dates, goodsImgUris, 1, name
                            )
                        }
                    }
                }
            })

            // Registers on the fragment a callback that adds each ready image URI to the dialog
            // opened by this click.
            fragment.setUriCallback(object : JalraTixFragment.UriCallback {
                override fun onUriReady(uri: Uri) {
                    dialog.addPicFromUri(uri)
                }
            })
        } else {
            // A closed project gets only a toast and never opens the dialog.
            fragment.lifecycleScope.launch {
                ToastHelper().postShortToast(fragment.hostContext(), "项目已完工，不可操作！")
            }
        }
    }
}
