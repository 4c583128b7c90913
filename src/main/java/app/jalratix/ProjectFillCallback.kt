/*
 * Fills the project form when a project is picked from a selection dialog. It stores the picked id
 * on the host, finds the matching entry in host.projects, and writes that project's fields into
 * the host's views, switching the upload-related layouts by is_upfile. Codes held in a project are
 * turned into display names through the host's parallel id and name lists, and the member names
 * and ratios are reloaded into the host's adapter. The constructor's createName and createRole
 * supply the reviewer pair.
 */
package app.jalratix

import app.dialog.SelectTypeDialog2
import android.view.View

/**
 * 选择项目列表项后，将后台返回的项目信息回填到各表单控件。
 * 结构说明：
 * - 遍历本地项目列表匹配ID
 * - 根据上传状态控制布局显隐
 * - 回填项目名称、类型、日期、成员、审核人等表单值
 */
internal class ProjectFillCallback(
    private val host: ProjectFragment,
    private val createName: String,
    private val createRole: String,
) : SelectTypeDialog2.OnSelectListener {

    override fun onSelected(type: Int, typeName: String, id: String?) {
        // A null or empty id sets projectId to null before the early return; a non-empty id must
        // be a decimal integer, since toInt throws otherwise.
        host.projectId = id?.takeIf { it.isNotEmpty() }?.toInt()
        if (id.isNullOrEmpty()) return
        // Every project whose pro_id equals projectId is applied, so with duplicate ids the last
        // match's values remain in the views.
        host.projects.forEach { project ->
            if (project.pro_id == host.projectId) {
                // An is_upfile of 1 hides the upload panel and top spacer and shows the other two
                // layouts; any other value gives the reverse.
                if (project.is_upfile == 1) {
                    host.uploadPanel?.get()?.visibility = View.GONE
                    host.spacerTop?.get()?.visibility = View.GONE
                    host.hiddenLayout?.get()?.visibility = View.VISIBLE
                    host.spacerBottom?.get()?.visibility = View.VISIBLE
                } else {
                    host.uploadPanel?.get()?.visibility = View.VISIBLE
                    host.spacerTop?.get()?.visibility = View.VISIBLE
                    host.hiddenLayout?.get()?.visibility = View.GONE
                    host.spacerBottom?.get()?.visibility = View.GONE
                }
                host.addressInput?.get()?.setText(project.pro_name)
                host.projectTypeView?.get()?.text = project.pro_type
                host.contactInput?.get()?.setText(project.pro_num)
                host.companyInput?.get()?.setText(project.pro_sim_name)
                host.remarkInput?.get()?.setText(project.pro_con_price.toString())
                host.nameInput?.get()?.setText(project.pro_contractor)
                host.teamView?.get()?.text = project.pro_plan_date
                host.durationInput?.get()?.setText(project.pro_plan_days.toString())
                host.setFilePath(project.pro_connect)

                project.pro_connect?.let { connect ->
                    val members = arrayListOf<String>()
                    // Pieces split on the full-width comma are looked up in optionIds and mapped
                    // to the name at the same index in optionNames, so both lists must stay
                    // aligned; for pieces a and b with only b known, just b's name is shown.
                    connect.split("，").forEach { file ->
                        if (host.optionIds.contains(file)) {
                            val member = host.optionNames[host.optionIds.indexOf(file)]
                            members.add(member)
                        }
                        // Rewritten on each piece, so after the loop the view holds all matched
                        // names joined with ASCII commas, or empty text if none matched.
                        host.projectInfoView?.get()?.text = members.joinToString(",").trim()
                    }
                }

                host.setSelectedId(project.pro_analy)
                // pro_analy is compared in its string form; when it is absent from categoryIds,
                // teamNameView keeps its earlier text.
                if (host.categoryIds.contains(project.pro_analy.toString())) {
                    host.teamNameView?.get()?.text = host.categoryNames[host.categoryIds.indexOf(project.pro_analy.toString())]
                }

                // The host's lists are cleared before refilling so entries from a previously
                // selected project do not remain; names and ratios are split separately, so
                // differing counts reach the adapter as they are.
                host.getNames().clear()
                host.getCodes().clear()
                val memberNames = project.members
                if (!memberNames.isNullOrEmpty()) {
                    memberNames.split("，").forEach { host.getNames().add(it) }
                }
                val memberRatio = project.member_ratio
                if (!memberRatio.isNullOrEmpty()) {
                    memberRatio.split("，").forEach { host.getCodes().add(it) }
                }
                host.getAdapter().updateData(host.getNames(), host.getCodes())

                // Both branches write the same values, so the reviewer pair always shows
                // createName and createRole.
                val member3Index = host.memberIds.indexOf(project.pro_create_name)
                if (member3Index >= 0) {
                    host.reviewerView?.get()?.text = createName
                    host.reviewerTextView?.get()?.text = createRole
                } else {
                    host.reviewerView?.get()?.text = createName
                    host.reviewerTextView?.get()?.text = createRole
                }

                // When the id is in memberIds, the name at the same index in memberNames is shown
                // and the raw id goes to the detail view; otherwise the raw id is shown as the
                // name and the detail view is cleared.
                val index2 = host.memberIds.indexOf(project.pro_review_name)
                if (index2 >= 0) {
                    host.editorView?.get()?.text = host.memberNames[index2]
                    host.reviewerDetailView?.get()?.text = project.pro_review_name
                } else {
                    host.editorView?.get()?.text = project.pro_review_name
                    host.reviewerDetailView?.get()?.text = ""
                }

                // Same lookup for pro_modify_name, writing to checkerView and deleterTextView.
                val index3 = host.memberIds.indexOf(project.pro_modify_name)
                if (index3 >= 0) {
                    host.checkerView?.get()?.text = host.memberNames[index3]
                    host.deleterTextView?.get()?.text = project.pro_modify_name
                } else {
                    host.checkerView?.get()?.text = project.pro_modify_name
                    host.deleterTextView?.get()?.text = ""
                }

                // Same lookup for pro_delete_name, writing to deleterView and editorTextView.
                val index4 = host.memberIds.indexOf(project.pro_delete_name)
                if (index4 >= 0) {
                    host.deleterView?.get()?.text = host.memberNames[index4]
                    host.editorTextView?.get()?.text = project.pro_delete_name
                } else {
                    host.deleterView?.get()?.text = project.pro_delete_name
                    host.editorTextView?.get()?.text = ""
                }

                if (project.is_upfile == 1) {
                    host.progressText?.get()?.text = "已上传"
                } else {
                    host.progressText?.get()?.text = "未上传"
                }
            }
        }
    }
}
