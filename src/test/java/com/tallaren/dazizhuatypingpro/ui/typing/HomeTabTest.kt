package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil
import com.tallaren.dazizhuatypingpro.model.ExtendedAssets
import com.tallaren.dazizhuatypingpro.ui.main.MainActivity
import com.tallaren.dazizhuatypingpro.util.ScoreStorage
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import com.tallaren.dazizhuatypingpro.view.DoubleMarqueeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val home by lazy { main.supportFragmentManager.findFragmentByTag("tag_home")!!.view!! }

    private fun next(): Intent = shadowOf(main).nextStartedActivity

    private fun text(id: Int) = home.findViewById<TextView>(id).text.toString()

    private fun <T> DoubleMarqueeView.field(name: String): T =
        @Suppress("UNCHECKED_CAST") (javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T)

    @Test
    fun marqueeScrollsTwoRowsOfAllTexts() {
        val marquee = home.findViewById<DoubleMarqueeView>(R.id.marqueeView)
        val rows = listOf<String>(marquee.field("row1"), marquee.field("row2"))
        assertEquals(getHomeMarqueeTexts().sorted(), rows.flatMap { it.split("    ").filter(String::isNotBlank) }.sorted())
        val before: Float = marquee.field("offset")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(marquee.field<Float>("offset") > before)
    }

    @Test
    fun challengeCardsStartARandomTextWithACountDown() {
        val texts = AssetsJsonUtil.getPracticeData(main).flatMap { it.categories }.map { it.content }
        for ((card, mode) in listOf(R.id.dailyCard to "daily", R.id.btnAccuracyGo to "accuracy")) {
            home.findViewById<View>(card).performClick()
            val intent = next()
            assertEquals(TypingPracticeActivity::class.java.name, intent.component!!.className)
            assertEquals(mode, intent.getStringExtra("source"))
            val content = intent.getStringExtra("content")!!
            assertTrue(texts.any { a -> texts.any { b -> content == a + b } })
            assertEquals(AssetsJsonUtil.calcCountdownSec(content), intent.getIntExtra("countdownSec", 0))
        }
    }

    @Test
    fun timedCardAsksForATimeAndStartsWithIt() {
        home.findViewById<View>(R.id.timedCard).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val qualified = dialog.findViewById<TextView>(R.id.btnQualified)
        val seconds = qualified.text.toString().filter(Char::isDigit).toInt()
        qualified.performClick()
        val intent = next()
        assertEquals("timed", intent.getStringExtra("source"))
        assertEquals(seconds, intent.getIntExtra("countdownSec", 0))
        assertEquals(Math.ceil(intent.getStringExtra("content")!!.length * 60.0 / 40.0 / 10.0).toInt() * 10, seconds)
    }

    @Test
    fun recommendOpensItsDetailOrStartsTyping() {
        val list = home.findViewById<RecyclerView>(R.id.recommendList)
        val title = list.findViewById<TextView>(R.id.tvRecommendTitle)
        val item = ExtendedAssets.recommends(main).first { it.title == title.text.toString() }
        (title.parent as View).performClick()
        val detail = next()
        assertEquals(ArticleDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(item.id, detail.getIntExtra("recommendId", -1))

        list.findViewById<View>(R.id.btnStartOnCard).performClick()
        val practice = next()
        assertEquals("recommend", practice.getStringExtra("source"))
        assertEquals(item.content, practice.getStringExtra("content"))
    }

    @Test
    fun checkInCountsOnceADay() {
        assertEquals("一键打卡", text(R.id.btnCheckIn))
        home.findViewById<View>(R.id.btnCheckIn).performClick()
        assertEquals("打卡成功，继续冲击速通契约！", ShadowToast.getTextOfLatestToast())
        home.findViewById<View>(R.id.btnCheckIn).performClick()
        assertEquals("今日已打卡", ShadowToast.getTextOfLatestToast())
        assertEquals("今日已打卡", text(R.id.btnCheckIn))
        assertEquals(setOf(SpeedRankStorage.todayKey()), ScoreStorage.getCheckInDates(main))
    }

    @Test
    fun contractSheetSavesAndTheProgressLineFollows() {
        home.findViewById<View>(R.id.btnEditContract).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("tag_home")!!
            .childFragmentManager.findFragmentByTag("SpeedContractSheet")!!.view!!
        sheet.findViewById<SeekBar>(R.id.seekTargetWpm).progress = 55
        sheet.findViewById<View>(R.id.chipCycle14).performClick()
        sheet.findViewById<View>(R.id.btnSaveContract).performClick()

        assertEquals(55, SpeedRankStorage.getContract().targetWpm)
        assertEquals(14, SpeedRankStorage.getContract().cycleDays)
        assertTrue(text(R.id.tvContractProgressLabel), text(R.id.tvContractProgressLabel).startsWith("速通契约(55WPM/"))
        assertTrue(text(R.id.tvContractProgressLabel).contains("已达标 0/14 天"))

        main.findViewById<View>(R.id.tab_rank).performClick()
        val rank = main.supportFragmentManager.findFragmentByTag("tag_rank")!!
        rank.view!!.findViewById<View>(R.id.btnRankAdjustContract).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rankSheet = rank.childFragmentManager.findFragmentByTag("SpeedContractSheet")!!
        rankSheet.view!!.findViewById<View>(R.id.chipCycle21).performClick()
        rankSheet.view!!.findViewById<View>(R.id.btnSaveContract).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rank.childFragmentManager.findFragmentByTag("SpeedContractSheet") == null)
        assertEquals("0/21 天", rank.view!!.findViewById<TextView>(R.id.tvRankContractRatio).text.toString())
    }
}
