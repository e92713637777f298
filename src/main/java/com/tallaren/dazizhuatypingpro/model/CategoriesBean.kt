/*
 * One stage of a practice type: its 1-based index, a category label and the text to type.
 */
package com.tallaren.dazizhuatypingpro.model

data class CategoriesBean(
    val index: Int = 0,
    val category: String = "",
    val content: String = ""
)
