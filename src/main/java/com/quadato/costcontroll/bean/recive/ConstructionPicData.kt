/*
 * Uploaded picture record in which pic_url_id is the only non-nullable field.
 */
package com.quadato.costcontroll.bean.recive

data class ConstructionPicData(
    val upload_person: String?,
    val upload_date: String?,
    val pic_url: String?,
    val pic_url_id: String
)
