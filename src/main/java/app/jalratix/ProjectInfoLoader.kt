/*
 * Fills a project form from the first entry of the fragment's projects list, or resets the form
 * when that list is empty. The extension reads and writes fragment state: editMode, projectId,
 * currentKeyword, the selected id and the shareholder name and code lists, which are then pushed
 * into guDongAdapter. Every view sits behind a holder read with ?.get(), so a write is skipped
 * when the holder or its view is null. Stored ids become display labels through parallel id and
 * name lists held by the fragment. The info and reviewArr strings go to the same two reviewer
 * views in both branches.
 */
package app.jalratix

import android.view.View
import com.quadato.costcontroll.Drawables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 有项目时把第一个项目的信息填到界面上，没有项目时提示并清空界面
 */
internal suspend fun ProjectFragment.ProjectInfoLoader(info: String, reviewArr: String) {
    // Only projects[0] is read, so any later entries never reach the form.
    if (projects.isNotEmpty()) {
        val image = previewImage?.get()
        if (image != null && image.visibility != View.VISIBLE) {
            previewImage?.get()?.visibility = View.VISIBLE
        }
        // editMode 2 goes with the first tab highlighted, while the empty branch sets 1 with the
        // second tab highlighted.
        editMode = 2
        tabFirstLayout?.get()?.setBackgroundResource(Drawables.tabSelected)
        tabSecondLayout?.get()?.setBackgroundResource(Drawables.tabNormal)
        // Only is_upfile == 1 gives the uploaded layout, which hides the upload panel and top
        // spacer and shows the hidden layout and bottom spacer. Any other value gives the
        // not-uploaded layout.
        if (projects[0].is_upfile == 1) {
            uploadPanel?.get()?.visibility = View.GONE
            spacerTop?.get()?.visibility = View.GONE
            hiddenLayout?.get()?.visibility = View.VISIBLE
            spacerBottom?.get()?.visibility = View.VISIBLE
            progressText?.get()?.text = "已上传"
        } else {
            uploadPanel?.get()?.visibility = View.VISIBLE
            spacerTop?.get()?.visibility = View.VISIBLE
            hiddenLayout?.get()?.visibility = View.GONE
            spacerBottom?.get()?.visibility = View.GONE
            progressText?.get()?.text = "未上传"
        }
        val project = projects[0]
        projectId = project.pro_id
        addressInput?.get()?.setText(project.pro_name)
        projectTypeView?.get()?.text = project.pro_type
        contactInput?.get()?.setText(project.pro_num)
        companyInput?.get()?.setText(project.pro_sim_name)
        // The price and planned days are shown through toString of their stored values.
        remarkInput?.get()?.setText(project.pro_con_price.toString())
        nameInput?.get()?.setText(project.pro_contractor)
        teamView?.get()?.text = project.pro_plan_date
        durationInput?.get()?.setText(project.pro_plan_days.toString())
        // currentKeyword keeps the raw stored string, not the mapped labels, and becomes null when
        // pro_connect is null.
        currentKeyword = project.pro_connect
        if (project.pro_connect != null) {
            val fileNames = mutableListOf<String>()
            // Stored names are split on the full-width "，" but shown joined with ",".
            // optionIds and optionNames are parallel lists, so "a，b" with only "b" uploaded
            // shows just b's label. Names not in optionIds are dropped.
            val files = project.pro_connect.split("，")
            files.forEach {
                if (optionIds.contains(it)) {
                    fileNames.add(optionNames[optionIds.indexOf(it)])
                }
                projectInfoView?.get()
                    ?.setText(fileNames.joinToString(",").trim().toString())
            }
        }
        // setSelectedId receives the raw pro_analy value, while the label lookup below compares
        // its string form.
        setSelectedId(project.pro_analy)
        // The id is matched as a string against categoryIds, and categories must line up index for
        // index with categoryIds. If there is no match, the previous label stays.
        if (categoryIds.contains(project.pro_analy.toString())) {
            teamNameView?.get()?.text =
                categoryNames[categoryIds.indexOf(project.pro_analy.toString())]
        }

        // 清空现有数据
        guDongNames.clear()
        guDongCodes.clear()

        // 分割数据
        val names = project.members.split("，").map { it.trim().toString() }
        // When member_ratio is null, codes stays null and the code list stays empty. Nothing
        // checks that the name and code counts match.
        val codes = project.member_ratio?.split("，")?.map { it.trim().toString() }

        // 更新股东列表
        names.forEach { guDongNames.add(it) }
        codes?.forEach { guDongCodes.add(it) }

        // 刷新适配器
        guDongAdapter.updateData(guDongNames, guDongCodes)
        val pos = memberIds.indexOf(project.pro_create_name)
        if (pos >= 0) {
            reviewerView?.get()?.text = info
            reviewerTextView?.get()?.text = reviewArr
        }else{
            reviewerView?.get()?.text = info
            reviewerTextView?.get()?.text = reviewArr
        }
        // 2. 设置 PRO_REVIEW_NAME 输入框和文本
        val pos2 = memberIds.indexOf(project.pro_review_name)
        // memberIds and memberNames are parallel. On a match the label is shown with the
        // raw name beside it. Otherwise the raw name is shown and the second view is cleared.
        if (pos2 >= 0) {
            editorView?.get()?.text = memberNames[pos2]
            reviewerDetailView?.get()?.text = project.pro_review_name
        }else{
            editorView?.get()?.text = project.pro_review_name
            reviewerDetailView?.get()?.text = ""
        }

        // 3. 设置 PRO_MODIFY_NAME 输入框和文本
        val pos3 = memberIds.indexOf(project.pro_modify_name)
        // This follows the review-name pattern above. With memberIds ["u1","u2"] and memberNames
        // ["甲","乙"], "u2" shows 乙 with "u2" beside it, while "u9" shows "u9" and clears the second
        // view.
        if (pos3>=0) {
            checkerView?.get()?.text = memberNames[pos3]
            deleterTextView?.get()?.text = project.pro_modify_name
        }else{
            checkerView?.get()?.text = project.pro_modify_name
            deleterTextView?.get()?.text = ""
        }

        // 4. 设置 PRO_DELETE_NAME 输入框和文本
        val pos4 = memberIds.indexOf(project.pro_delete_name)
        // For the delete name, the label or raw id goes to deleterView and the raw id or an empty
        // string goes to editorTextView.
        if (pos4>=0) {
            deleterView?.get()?.text = memberNames[pos4]
            editorTextView?.get()?.text = project.pro_delete_name
        }else{
            deleterView?.get()?.text = project.pro_delete_name
            editorTextView?.get()?.text = ""
        }

    } else {
        // The toast runs on the Main dispatcher and is awaited before the reset continues. The
        // view writes after it run in the caller's context.
        withContext(Dispatchers.Main) {
            NoProjectToast(this@ProjectInfoLoader)
        }
        val image = previewImage?.get()
        if (image != null && image.visibility == View.VISIBLE) {
            previewImage?.get()?.visibility = View.GONE
        }
        editMode = 1
        tabFirstLayout?.get()?.setBackgroundResource(Drawables.tabNormal)
        tabSecondLayout?.get()?.setBackgroundResource(Drawables.tabSelected)
        uploadPanel?.get()?.visibility = View.VISIBLE
        spacerTop?.get()?.visibility = View.VISIBLE
        hiddenLayout?.get()?.visibility = View.GONE
        spacerBottom?.get()?.visibility = View.GONE
        // Every field that the other branch fills is blanked here, so nothing from an earlier
        // project stays visible.
        addressInput?.get()?.setText("")
        projectTypeView?.get()?.text = ""
        contactInput?.get()?.setText("")
        companyInput?.get()?.setText("")
        remarkInput?.get()?.setText("")
        nameInput?.get()?.setText("")
        teamView?.get()?.text = ""
        durationInput?.get()?.setText("")
        projectInfoView?.get()?.text = ""
        currentKeyword = null
        teamNameView?.get()?.text = ""
        setSelectedId(null)
        guDongNames.clear()
        guDongCodes.clear()
        // The adapter gets the just-emptied lists, so the shareholder list shows no rows.
        guDongAdapter.updateData(guDongNames, guDongCodes)
        reviewerView?.get()?.text = info
        reviewerTextView?.get()?.text = reviewArr
        editorView?.get()?.text = ""
        checkerView?.get()?.text = ""
        deleterView?.get()?.text = ""
        reviewerDetailView?.get()?.text = ""
        deleterTextView?.get()?.text = ""
        editorTextView?.get()?.text = ""
        // The status text falls back to not uploaded, which matches the upload panel being made
        // visible above.
        progressText?.get()?.text = "未上传"
    }


}
