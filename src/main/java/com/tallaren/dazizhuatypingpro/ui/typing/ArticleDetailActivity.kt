/*
 * Shows one text before typing it: a poem passed in whole by openPoetry, or a recommended article
 * looked up by id (openRecommend). The start button opens practice on the shown text with a
 * countdown derived from its length.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil
import com.tallaren.dazizhuatypingpro.model.ExtendedAssets
import com.tallaren.dazizhuatypingpro.util.SystemBars

/**
 * 文章详情：标题 / 作者 / 正文 / 字数 + 开始练习。
 */
class ArticleDetailActivity : AppCompatActivity() {

    /**
     * The extra keys are private, so only the two openers below build intents for this screen.
     */
    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_AUTHOR = "author"
        private const val EXTRA_TEXT = "text"
        private const val EXTRA_POETRY_TYPE = "poetryType"
        private const val EXTRA_RECOMMEND_ID = "recommendId"

        /**
         * The whole poem text travels in the intent; poetryType and author are later joined into
         * the byline.
         */
        fun openPoetry(context: Context, title: String, author: String, text: String, poetryType: String) {
            context.startActivity(
                Intent(context, ArticleDetailActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_AUTHOR, author)
                    .putExtra(EXTRA_TEXT, text)
                    .putExtra(EXTRA_POETRY_TYPE, poetryType)
            )
        }

        /**
         * Only the id is sent; onCreate looks the article up again in recommends.json.
         */
        fun openRecommend(context: Context, id: Int) {
            context.startActivity(
                Intent(context, ArticleDetailActivity::class.java).putExtra(EXTRA_RECOMMEND_ID, id)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)
        // The toolbar is padded by the status bar and side insets so it is not drawn under them in
        // edge-to-edge mode.
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), top = true, leftRight = true)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        // openPoetry never puts this extra, so getIntExtra falls back to -1 and the poetry branch
        // below runs.
        val recommendId = intent.getIntExtra(EXTRA_RECOMMEND_ID, -1)
        // A recommend carries only its id; mode, type and texts follow from which opener was used.
        val mode: String
        val type: Int
        val title: String
        val byline: String
        val text: String
        // Any id of 0 or more takes the recommend branch, including id 0.
        if (recommendId >= 0) {
            // An id missing from recommends.json closes the screen.
            val item = ExtendedAssets.recommends(this).firstOrNull { it.id == recommendId }
                ?: return finish()
            mode = "recommend"
            // Recommends use type 5 and poems use type 3; neither is 1 or 2, so in
            // TypingLineSplitter a text without spaces breaks at punctuation.
            type = 5
            title = item.title
            byline = "每日美文"
            text = item.content
        } else {
            mode = "poetry"
            type = 3
            title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
            text = intent.getStringExtra(EXTRA_TEXT).orEmpty()
            // For example, "唐诗" and an author give "唐诗 · author". Empty parts are dropped, so one
            // part shows with no separator, and two empty parts give "".
            byline = listOf(
                intent.getStringExtra(EXTRA_POETRY_TYPE).orEmpty(),
                intent.getStringExtra(EXTRA_AUTHOR).orEmpty()
            ).filter { it.isNotEmpty() }.joinToString(" · ")
        }

        // The mode only switches the toolbar title here, but it is also passed on to practice as
        // the session mode.
        findViewById<TextView>(R.id.tvToolbarTitle).text = if (mode == "poetry") "古诗详情" else "美文详情"
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvAuthor).text = byline
        findViewById<TextView>(R.id.tvBody).text = text
        // The count is text.length, so newlines and punctuation count as characters too.
        findViewById<TextView>(R.id.tvWordCount).text = "共 ${text.length} 字"
        findViewById<View>(R.id.btnStart).setOnClickListener {
            // The countdown comes from the shown text; for example, 100 characters give 150 s.
            TypingRoutes.openPractice(this, mode, type, text, title, AssetsJsonUtil.calcCountdownSec(text))
        }
    }
}
