/*
 * Routes a cost dialog's submit to one of two fragment requests, chosen by the fragment's list
 * type. With list type 1 the entered fields are packed into a SavedParams and passed to
 * requestBillNo together with the billType fixed at construction. Any other list type calls
 * submitCost directly, using the bill number and the type, status and sort ids given at
 * construction.
 */
package app.jalratix

import app.dialog.AddOrEditCostDialog

class BranchSubmitCallback(
    private val fragment: FeiYongLandListFragment,
    private val dialog: AddOrEditCostDialog,
    private val billType: Int,
    private val billNo: Int?,
    private val typeId: Int,
    private val statusId: Int,
    private val sortId: Int
) : AddOrEditCostDialog.BranchCallback {

    override fun onSubmit(
        branchName: String,
        token: String,
        phone: String,
        username: String,
        teamId: Int,
        projectId: Int,
        dates: String,
        fbgcId: Int,
        fxgcId: Int,
        zhonglei: Int,
        unit: Int,
        count: Int,
        danwei: String,
        price: Float?,
        total: Float?,
        paid: Float?,
        yet: Float?,
        gysId: Int?,
        memberId: Int?,
        paidId: Int?,
        whoId: Int?,
        holder: String,
        remark: String?,
        billImg: String?,
        emotionName: MutableList<String>?
    ) {
        // Only list type 1 takes this path; SavedParams gets no paidId, and the constructor's
        // billNo, typeId, statusId and sortId are not used here.
        if (fragment.getListType() == 1) {
            val params = FeiYongLandListFragment.SavedParams(
                branchName,
                token,
                phone,
                username,
                teamId,
                projectId,
                dates,
                fbgcId,
                fxgcId,
                zhonglei,
                unit,
                count,
                danwei,
                price,
                total,
                paid,
                yet,
                gysId,
                memberId,
                whoId,
                holder,
                remark,
                billImg,
                emotionName,
                fragment.getTargetPhone()
            )
            fragment.requestBillNo(dialog, token, phone, teamId, billType, params)
        } else {
            // The constructor values billNo, typeId, statusId and sortId take the place of the
            // dialog's team, project and work-item ids, which this branch drops; paidId must be
            // non-null here.
            fragment.submitCost(
                dialog, token, phone, username, billNo, billType, dates,
                typeId, statusId, sortId, unit, count, danwei, price, total, paid, yet,
                gysId, memberId, paidId!!, whoId, holder, remark, billImg, emotionName,
                fragment.getTargetPhone()
            )
        }
    }
}
