/*
 * Holds a Boolean flag plus five nullable fields: one string list, three nested string lists and a
 * URL.
 */
package com.quadato.costcontroll.bean.recive

data class ProTypeRecive(
    val flag: Boolean,
    val data_pro_type: List<String>?,
    val data_pro_connet: List<List<String>>?,
    val data_pro_analy: List<List<String>>?,
    val data_team_members: List<List<String>>?,
    val model_file_url: String?
)
