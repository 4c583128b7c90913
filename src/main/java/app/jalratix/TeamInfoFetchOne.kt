/*
 * Sends an add-or-modify subdivision call through the fragment with a fixed 1 and null status and
 * apply fields, and turns any exception into a retry toast.
 */
package app.jalratix

import app.common.ToastHelper

class TeamInfoFetchOne(
    val fragment: FeiYongLandListFragment,
    val name: String,
    val id: Int?,
    val remark: String,
    val sortOrder: String?,
) {

    fun fetch() {
        try {
            // A null id, a non-numeric sortOrder such as "a1", or a failure inside the call itself
            // all land in the catch.
            fragment.bridgeAddOrModSubdivision(
                name,
                id!!,
                1,
                status_ = null,
                remark,
                sortOrder?.toInt(),
                myapply = null
            )
        } catch (exception: Exception) {
            ToastHelper().postShortToast(fragment.hostContext, "获取团队信息失败，请重试")
        }
    }
}
