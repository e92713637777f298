/*
 * Bundles listening categories with listening lessons; both lists default to empty when omitted.
 */
package com.tallaren.dazizhuatypingpro.model

data class ListenPack(
    val categories: List<ListenCategory> = emptyList(),
    val lessons: List<ListenLesson> = emptyList()
)
