/*
 * Groups pinyin drills under a title and description; every field has an empty default.
 */
package com.tallaren.dazizhuatypingpro.model

data class PinyinSection(
    val title: String = "",
    val desc: String = "",
    val items: List<PinyinDrill> = emptyList()
)
