/*
 * Carries a flag, an isEnd Boolean and a nullable list of SearchProjects.
 */
package com.quadato.costcontroll.bean.recive

data class SearchProjectsRecive(
    val flag: Boolean,
    val isEnd: Boolean,
    val data:List<SearchProjects>?
)
