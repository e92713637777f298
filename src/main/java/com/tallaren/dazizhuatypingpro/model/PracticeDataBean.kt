/*
 * One entry of assets/practice_data.json: a display name (file), the practice type and its stages.
 */
package com.tallaren.dazizhuatypingpro.model

data class PracticeDataBean(
    val file: String = "",
    val type: Int = 0,
    val categories: List<CategoriesBean> = emptyList()
)
