package com.quadato.costcontroll.bean.events

/**
 * No defaults, so every sender must supply all seven values, even unused ones.
 */
data class DeletePicAddEditEvent(
    val type: Int,//2 新增 6 编辑
    val position: Int,
    val url: String,
    //fxgc 注册人项目2  编辑人项目3
    //佣金比例变更 3 编辑
    //注册人变更 3新增 6编辑
    // 6 编辑人项目员工变更2  注册人项目员工变更3
    val url_id: String,
    val fxgc: Int,
    val tp: Int,//1/6删除图片 2扫描图片
    val member_role: Int// 1项目经理 2 销售经理 3 称重员
)
