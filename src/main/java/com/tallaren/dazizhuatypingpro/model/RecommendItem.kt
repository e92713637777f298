/*
 * A recommended article on the home tab, read from assets/recommends.json.
 */
package com.tallaren.dazizhuatypingpro.model

data class RecommendItem(
    val id: Int = 0,
    val title: String = "",
    val content: String = ""
)
