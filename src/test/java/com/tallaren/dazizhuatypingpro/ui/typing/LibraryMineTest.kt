package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil
import com.tallaren.dazizhuatypingpro.ui.main.MainActivity
import com.tallaren.dazizhuatypingpro.ui.mine.MineHostActivity
import com.tallaren.dazizhuatypingpro.ui.mine.MineRoutes
import com.tallaren.dazizhuatypingpro.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LibraryMineTest {

    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun openTab(tabId: Int, tag: String): View {
        main.findViewById<View>(tabId).performClick()
        return main.supportFragmentManager.findFragmentByTag(tag)!!.view!!
    }

    private fun View.allWithId(id: Int): List<View> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allWithId(id) } + listOfNotNull(takeIf { it.id == id })
        else listOfNotNull(takeIf { it.id == id })

    private fun next(): Intent = shadowOf(main).nextStartedActivity

    @Test
    fun libraryTileOpensItsStagesAndRandomStartsALibraryChallenge() {
        val root = openTab(R.id.tab_library, "tag_library")
        val data = AssetsJsonUtil.getPracticeData(main)
        val titles = root.allWithId(R.id.tvLibraryTileTitle).map { it as TextView }
        assertEquals(data.map { it.file }, titles.map { it.text.toString() })
        assertEquals("${data[2].categories.size} 个赛段",
            (titles[2].parent as View).findViewById<TextView>(R.id.tvLibraryTileCount).text.toString())

        (titles[2].parent as View).performClick()
        val stages = next()
        assertEquals(CategoryChooseActivity::class.java.name, stages.component!!.className)
        assertEquals(data[2].type, stages.getIntExtra("selectType", 0))
        assertEquals(data[2].file, stages.getStringExtra("title"))

        root.findViewById<View>(R.id.btnLibraryRandomChallenge).performClick()
        val practice = next()
        assertEquals(TypingPracticeActivity::class.java.name, practice.component!!.className)
        assertEquals("library_random", practice.getStringExtra("source"))
        val content = practice.getStringExtra("content")!!
        assertTrue(data.flatMap { it.categories }.any { it.content == content })
        assertEquals(AssetsJsonUtil.calcCountdownSec(content), practice.getIntExtra("countdownSec", 0))
    }

    @Test
    fun mineRowsOpenWhatTheyName() {
        val root = openTab(R.id.tab_mine, "tag_mine")
        val pages = mapOf(
            R.id.rowContact to MineHostActivity.PAGE_CONTACT,
            R.id.rowAbout to MineHostActivity.PAGE_ABOUT,
            R.id.rowPrivacyCenter to MineHostActivity.PAGE_PRIVACY,
            R.id.rowComplain to MineHostActivity.PAGE_COMPLAIN,
        )
        for ((row, page) in pages) {
            root.findViewById<View>(row).performClick()
            val intent = next()
            assertEquals(MineHostActivity::class.java.name, intent.component!!.className)
            assertEquals(page, intent.getStringExtra(MineHostActivity.EXTRA_PAGE))
        }
        val webs = mapOf(R.id.rowUserAgreement to "", R.id.rowPrivacyPolicy to "https://apps.example/agreement/privacy")
        for ((row, url) in webs) {
            root.findViewById<View>(row).performClick()
            val intent = next()
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("url"))
        }
        root.findViewById<View>(R.id.rowPermission).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().action)

        root.findViewById<View>(R.id.rowUpdate).performClick()
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cacheRowShowsTheSizeAndClearingEmptiesIt() {
        File(main.cacheDir, "page.bin").writeBytes(ByteArray(100))
        val row = openTab(R.id.tab_mine, "tag_mine").findViewById<View>(R.id.rowCache)
        val sub = row.findViewById<TextView>(R.id.tvSub)
        assertEquals(View.VISIBLE, sub.visibility)
        assertEquals("100", sub.text.toString())

        row.performClick()
        assertEquals("0", sub.text.toString())
        assertTrue(main.cacheDir.walkTopDown().none { it.isFile })
    }

    @Test
    fun hostPagesShowVersionAndTakeComplaints() {
        MineRoutes.openAbout(main)
        val about = Robolectric.buildActivity(MineHostActivity::class.java, next()).setup().get()
        assertEquals("关于我们", about.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        assertEquals(main.getString(R.string.app_name), about.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals("版本 1.0", about.findViewById<TextView>(R.id.tvVersion).text.toString())
        about.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(about.isFinishing)

        MineRoutes.openComplainList(main)
        val complain = Robolectric.buildActivity(MineHostActivity::class.java, next()).setup().get()
        val input = complain.findViewById<EditText>(R.id.etContent)
        input.setText("题库太少")
        complain.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast())
        assertEquals("", input.text.toString())
    }

    @Test
    fun webPageLoadsItsUrlUnderTheTitle() {
        WebViewActivity.start(main, "https://apps.example/agreement/privacy", "隐私政策")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, next()).setup().get()
        assertEquals("隐私政策", web.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        assertEquals("https://apps.example/agreement/privacy", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
