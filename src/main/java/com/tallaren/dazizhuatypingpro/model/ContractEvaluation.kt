/*
 * Progress of the speed contract over its current cycle: qualified days so far and today's
 * qualifying sessions against the daily target.
 */
package com.tallaren.dazizhuatypingpro.model

data class ContractEvaluation(
    val completedDays: Int,
    val cycleDays: Int,
    val todaySessions: Int,
    val targetSessions: Int,
    val progressPercent: Int,
    val isTodayQualified: Boolean
)
