/*
 * Drives the practice tab and the screens it opens: track list, stage list, poetry/pinyin hubs,
 * article detail and listening lessons, checking the screen each tap starts.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.ui.main.MainActivity
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PracticeTabTest {

    /** The item views the RecyclerView stand-in bound (scroller -> row container -> items). */
    private fun rows(rv: RecyclerView): List<View> {
        val box = (rv.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        return (0 until box.childCount).map { box.getChildAt(it) }
    }

    /**
     * A view with no TextView of that id gives a NullPointerException instead of an assertion
     * failure.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Pops the next start Robolectric recorded for that activity; each call consumes one, so each
     * tap needs its own call.
     */
    private fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity

    private fun practiceTab(): Activity {
        // setup() drives the activity through create, start and resume, so the tab bar is laid out
        // and clickable.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_practice).performClick()
        return main
    }

    @Test
    fun trackOpensStageListAndStageOpensChoosePractice() {
        val main = practiceTab()
        // Row 4 is track S05, which the progress test shows is type 1.
        rows(main.findViewById(R.id.rvPracticeTracks))[4].performClick()
        val choose = next(main)
        assertEquals(CategoryChooseActivity::class.java.name, choose.component?.className)
        // The default 0 makes a missing extra fail the check rather than match by chance.
        assertEquals(1, choose.getIntExtra("selectType", 0))

        val act = Robolectric.buildActivity(CategoryChooseActivity::class.java, choose).setup().get()
        assertEquals("成语练习", act.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        rows(act.findViewById(R.id.recyclerView))[1].performClick()
        val practice = next(act)
        assertEquals(TypingPracticeActivity::class.java.name, practice.component?.className)
        assertEquals("choose", practice.getStringExtra("source"))
        assertEquals(1, practice.getIntExtra("selectType", 0))
        // The second stage row, at position 1, must pass index 2, so stage indices are one-based.
        assertEquals(2, practice.getIntExtra("index", 0))
    }

    @Test
    fun trackProgressCountsOnlyItsOwnStageBests() {
        // Built without setup only to get the Application, so sessions are stored before any
        // practice UI reads them.
        val app = Robolectric.buildActivity(MainActivity::class.java).get().application
        // The last two arguments name the type and stage that make up a stage-best key: type 1
        // stage 2 here, type 10 stage 1 in the next call.
        SpeedRankStorage.recordTypingSession(app, 50, 98, 10, 60, 50, "choose", "成语", 1, 2)
        SpeedRankStorage.recordTypingSession(app, 30, 98, 10, 60, 30, "choose", "AI", 10, 1)
        val tracks = rows(practiceTab().findViewById(R.id.rvPracticeTracks))
        // Row S05 is type 1 (3 stages); S01 is type 10, whose "10_" keys must not count for type 1.
        assertEquals("进度 1/3 关 · 最佳 50 WPM", text(tracks[4], R.id.tvTrackMeta))
        assertTrue(text(tracks[0], R.id.tvTrackMeta).startsWith("进度 1/"))
        assertTrue(text(tracks[0], R.id.tvTrackMeta).endsWith("最佳 30 WPM"))
        // A track with no sessions still shows a best of 0 WPM rather than leaving it blank.
        assertTrue(text(tracks[1], R.id.tvTrackMeta).endsWith("最佳 0 WPM"))
    }

    @Test
    fun poetryRailSwitchesRowsAndDetailStartsPractice() {
        // Never set up; it only serves as the Context for newIntent.
        val ctx = Robolectric.buildActivity(MainActivity::class.java).get()
        val hub = Robolectric.buildActivity(
            ContentHubActivity::class.java, ContentHubActivity.newIntent(ctx, "poetry")
        ).setup().get()
        val rail = hub.findViewById<RecyclerView>(R.id.hubCategoryRail)
        assertEquals(View.VISIBLE, rail.visibility)
        val list = hub.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(text(rows(list)[0], R.id.tvTitle).contains("静夜思"))
        // Tapping the second rail entry swaps the list's items, so rows(list) is read again after
        // the click instead of reusing the earlier rows.
        rows(rail)[1].performClick()
        assertTrue(text(rows(list)[0], R.id.tvTitle).contains("如梦令"))

        rows(list)[0].performClick()
        val detailIntent = next(hub)
        assertEquals(ArticleDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(ArticleDetailActivity::class.java, detailIntent).setup().get()
        val body = detail.findViewById<TextView>(R.id.tvBody).text.toString()
        // The detail opened from the switched category's first row must show that poem's text.
        assertTrue(body.startsWith("昨夜雨疏风骤"))
        detail.findViewById<View>(R.id.btnStart).performClick()
        val practice = next(detail)
        assertEquals("poetry", practice.getStringExtra("source"))
        // Practice is started with exactly the body shown on the detail screen.
        assertEquals(body, practice.getStringExtra("content"))
    }

    @Test
    fun pinyinRandomOpensPractice() {
        val ctx = Robolectric.buildActivity(MainActivity::class.java).get()
        val hub = Robolectric.buildActivity(
            ContentHubActivity::class.java, ContentHubActivity.newIntent(ctx, "pinyin")
        ).setup().get()
        hub.findViewById<View>(R.id.btnHubRandom).performClick()
        val practice = next(hub)
        assertEquals(TypingPracticeActivity::class.java.name, practice.component?.className)
        assertEquals("pinyin", practice.getStringExtra("source"))
        // orEmpty turns a missing content extra into an empty string, which fails isNotBlank
        // instead of throwing.
        assertTrue(practice.getStringExtra("content").orEmpty().isNotBlank())
    }

    @Test
    fun listeningListsLessonsAndOpensListenPractice() {
        val main = practiceTab()
        main.findViewById<View>(R.id.btnListen).performClick()
        // next(main) is consumed here, so later next(train) calls read only what the lesson screen
        // started.
        val train = Robolectric.buildActivity(ListenTrainActivity::class.java, next(main)).setup().get()
        val lessons = rows(train.findViewById(R.id.lessonList))
        assertEquals(6, lessons.size)
        // Six lessons in all, two of them counted under music.
        assertEquals("2 课", train.findViewById<TextView>(R.id.tvCountMusic).text.toString())
        lessons[2].performClick()
        val practice = next(train)
        assertEquals("listen", practice.getStringExtra("source"))
        assertEquals("夜晚的钢琴", practice.getStringExtra("title"))
        // The third lesson, at index 2, is expected to carry title 夜晚的钢琴 and audio file number 3.
        assertEquals("https://media.example.com/listen/3.mp3", practice.getStringExtra("audioUrl"))

        train.findViewById<View>(R.id.categorySpeech).performClick()
        val list = Robolectric.buildActivity(ListenLessonListActivity::class.java, next(train)).setup().get()
        assertEquals("演讲", list.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        val speech = rows(list.findViewById(R.id.recyclerView))
        assertEquals(2, speech.size)
        speech[0].performClick()
        // The first of the two speech lessons is expected to play audio file number 5.
        assertEquals("https://media.example.com/listen/5.mp3", next(list).getStringExtra("audioUrl"))
    }
}
