/*
 * Holds one pinyin drill as a title and content string, both defaulting to empty.
 */
package com.tallaren.dazizhuatypingpro.model

data class PinyinDrill(
    val title: String = "",
    val content: String = ""
)
