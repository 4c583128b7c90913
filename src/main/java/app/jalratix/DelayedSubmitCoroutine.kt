/*
 * Waits five seconds, then, if the fragment's controls layout is still visible, re-checks projects
 * with stored Realm values; a CommonDialog is shown afterwards in either case.
 */
package app.jalratix

import android.view.View
import app.common.ImageRotator
import app.dialog.CommonDialog
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserName
import io.realm.kotlin.where
import kotlinx.coroutines.delay

/**
 * 等待完成协程.(延迟多久才能完成这里)
 */
suspend fun delayedSubmitCoroutine(
    mProjectFragment: ProjectFragment,
    tag: String,
    recordTime: String,
    _week: Int?,
) {
    // Suspends rather than blocks the thread.
    delay(5000)
    // 上传提示仍在显示时：隐藏它，停止旋转，并重新加载项目
    if (mProjectFragment.controlsLayout?.get()?.visibility == View.VISIBLE) {
        mProjectFragment.controlsLayout?.get()?.visibility = View.GONE
        ImageRotator.instance.stopRotation(mProjectFragment.loadingIcon, mProjectFragment.animator)
        // With no stored UserName, toString turns the null name into the text "null".
        val userNum: String = mProjectFragment.realm.where<UserName>().findFirst()?.name.toString()
        // Takes the fourth TeamTargetPhone row's target_phone as an Int.
        val projectUploadStorage: Int = mProjectFragment.realm.where<TeamTargetPhone>().findAll()[3]?.target_phone!!.toInt()
        mProjectFragment.checkProjects(tag, recordTime, _week!!, projectUploadStorage, userNum)
    }
    val dialog = CommonDialog(mProjectFragment.mContext)
    dialog.setContents(2, arrayListOf())
    dialog.show()
}
