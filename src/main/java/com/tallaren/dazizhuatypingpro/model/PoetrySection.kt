/*
 * Groups poetry items under a type string; both fields have empty defaults.
 */
package com.tallaren.dazizhuatypingpro.model

data class PoetrySection(
    val type: String = "",
    val items: List<PoetryItem> = emptyList()
)
