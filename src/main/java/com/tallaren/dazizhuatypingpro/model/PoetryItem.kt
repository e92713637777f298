/*
 * Holds a poem's title, author and lines, which textForTyping flattens into one string for typing.
 */
package com.tallaren.dazizhuatypingpro.model

data class PoetryItem(
    val title: String = "",
    val author: String = "",
    val content: List<String> = emptyList()
) {
    /** 合并为一段用于打字 */
    fun textForTyping(): String = when {
        // Lines join with no separator, so ["ab","cd"] becomes "abcd".
        content.size > 1 -> content.joinToString("")
        content.isNotEmpty() -> content.first()
        else -> ""
    }
}
