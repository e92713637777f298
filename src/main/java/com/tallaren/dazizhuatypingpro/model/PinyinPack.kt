/*
 * Wraps the list of pinyin sections, which defaults to an empty list when omitted.
 */
package com.tallaren.dazizhuatypingpro.model

data class PinyinPack(
    val sections: List<PinyinSection> = emptyList()
)
