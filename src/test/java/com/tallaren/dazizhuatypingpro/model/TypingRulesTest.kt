package com.tallaren.dazizhuatypingpro.model

import com.tallaren.dazizhuatypingpro.model.TypingLineSplitter.SplitType
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TypingRulesTest {

    @Test
    fun splitterKeepsLinesWithinTheLimitByType() {
        assertEquals(SplitType.WORDS, TypingLineSplitter.resolveSplitType(2, "早晨 阳光"))
        assertEquals(SplitType.FIXED, TypingLineSplitter.resolveSplitType(1, "一心一意"))
        assertEquals(SplitType.PUNCTUATION, TypingLineSplitter.resolveSplitType(5, "你好。"))

        assertEquals(listOf("一二三", "四五六", "七"), TypingLineSplitter.split("一二三四五六七", 3, SplitType.FIXED))
        assertEquals(listOf("天亮了，", "鸟儿叫。好"), TypingLineSplitter.split("天亮了，鸟儿叫。好", 5, SplitType.PUNCTUATION))
        assertEquals(listOf("一二三四五", "六"), TypingLineSplitter.split("一二三四五六", 5, SplitType.PUNCTUATION))
        assertEquals(listOf("早晨 阳光", "窗户", "甲"), TypingLineSplitter.split("早晨 阳光 窗户\n\n甲", 5, SplitType.WORDS))
    }

    @Test
    fun powerScoreAndTiers() {
        assertEquals(580, SpeedRankEngine.computePowerScore(60, 90, 20))
        assertEquals(200, SpeedRankEngine.computePowerScore(0, 0, 500))
        assertEquals("C", SpeedRankEngine.resolveRankTier(0).badgeCode)
        assertEquals("C", SpeedRankEngine.resolveRankTier(149).badgeCode)
        assertEquals("C+", SpeedRankEngine.resolveRankTier(150).badgeCode)
        assertEquals("S", SpeedRankEngine.resolveRankTier(5000).badgeCode)
    }

    @Test
    fun countdownGivesOneAndAHalfSecondsACharacterInTens() {
        assertEquals(30, AssetsJsonUtil.calcCountdownSec("短"))
        assertEquals(150, AssetsJsonUtil.calcCountdownSec("字".repeat(100)))
        assertEquals(160, AssetsJsonUtil.calcCountdownSec("字".repeat(101)))
    }

    @Test
    fun contractCountsOnlyQualifyingSessionsToday() {
        val ctx = RuntimeEnvironment.getApplication()
        SpeedRankStorage.saveContract(SpeedContract(targetWpm = 40, minAccuracy = 90, cycleDays = 7, dailySessions = 2))
        SpeedRankStorage.recordTypingSession(ctx, 50, 95, 10, 60, 50, "daily", "a", 0, 0)
        SpeedRankStorage.recordTypingSession(ctx, 30, 99, 10, 60, 30, "daily", "b", 0, 0)
        SpeedRankStorage.recordTypingSession(ctx, 80, 80, 10, 60, 80, "daily", "c", 0, 0)
        var ev = SpeedRankStorage.evaluateCurrentContract(ctx)
        assertEquals(1, ev.todaySessions)
        assertFalse(ev.isTodayQualified)
        assertEquals(0, ev.completedDays)

        val outcome = SpeedRankStorage.recordTypingSession(ctx, 40, 90, 10, 60, 40, "choose", "d", 2, 3)
        ev = outcome.evaluation
        assertTrue(ev.isTodayQualified)
        assertEquals(1, ev.completedDays)
        assertEquals(14, ev.progressPercent)
        assertEquals(setOf(SpeedRankStorage.todayKey()), SpeedRankStorage.getQualifiedDates())
        assertEquals(mapOf("2_3" to 40), SpeedRankStorage.getStageBestWpmMap())
        assertEquals(listOf("d", "c", "b", "a"), SpeedRankStorage.getHistoryNewestFirst().map { it.title })
        assertEquals(listOf("c", "d"), SpeedRankStorage.getRecentChartPoints(2).map { it.title })
    }
}
