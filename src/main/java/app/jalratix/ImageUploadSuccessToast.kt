/*
 * Posts a fixed short toast message through a new ToastHelper, using hostContext.
 */
package app.jalratix

import app.common.ToastHelper

fun FeiYongLandListFragment.ImageUploadSuccessToast() {
    ToastHelper().postShortToast(hostContext, "图片上传成功")
}
