/*
 * The speed contract: reach targetWpm at minAccuracy or better in dailySessions sessions a day,
 * counted over a cycle of cycleDays days.
 */
package com.tallaren.dazizhuatypingpro.model

data class SpeedContract(
    val targetWpm: Int = 40,
    val minAccuracy: Int = 90,
    val cycleDays: Int = 7,
    val dailySessions: Int = 2
)
