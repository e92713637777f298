/*
 * Turns a session's figures into a power score and maps a power score to its rank tier.
 */
package com.tallaren.dazizhuatypingpro.model

import kotlin.math.roundToInt

object SpeedRankEngine {

    /** Lowest power score of each tier, in ascending order. */
    private val tiers = listOf(
        0 to RankTier("见习打字员", "C"),
        150 to RankTier("入门速记员", "C+"),
        300 to RankTier("熟练打字员", "B"),
        500 to RankTier("高速打字员", "B+"),
        700 to RankTier("精英速录师", "A"),
        900 to RankTier("大师速录师", "A+"),
        1200 to RankTier("传奇速通者", "S")
    )

    /**
     * Speed weighted by accuracy, plus 2 points per combo up to 100 combos; e.g. 60 WPM at 90%
     * with a 20 combo gives 540 + 40 = 580.
     */
    fun computePowerScore(wpm: Int, accuracy: Int, maxCombo: Int): Int =
        (wpm * accuracy / 100.0 * 10).roundToInt() + maxCombo.coerceIn(0, 100) * 2

    fun resolveRankTier(power: Int): RankTier =
        (tiers.lastOrNull { power >= it.first } ?: tiers.first()).second
}
