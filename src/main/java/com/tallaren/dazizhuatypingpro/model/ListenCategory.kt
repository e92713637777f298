/*
 * Describes one listening category by title, description and type, each defaulting to an empty
 * string.
 */
package com.tallaren.dazizhuatypingpro.model

data class ListenCategory(
    val title: String = "",
    val desc: String = "",
    val type: String = ""
)
