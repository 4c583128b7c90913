package com.quadato.costcontroll.bean.send

//团队拥有者修改成员所能查看的项目
data class ModifyProjectsSeeSend(
    val token: String,
    val phone: String,
    val team_id: Int,//团队id
    val member_role: Int,//成员的角色
    val pro_ids: List<String>?//项目id列表
)
