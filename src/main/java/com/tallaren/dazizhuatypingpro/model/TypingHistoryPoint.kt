/*
 * One saved typing session as kept in the rank history; dateKey is the day as yyyy-MM-dd.
 */
package com.tallaren.dazizhuatypingpro.model

data class TypingHistoryPoint(
    val timestampMs: Long,
    val dateKey: String,
    val title: String,
    val wpm: Int,
    val accuracy: Int,
    val maxCombo: Int,
    val powerScore: Int,
    val source: String = ""
)
