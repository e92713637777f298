/*
 * Listening (听打) training screen: three category cards with their lesson counts, a random-lesson
 * button and the list of every lesson from listen.json. A category card opens
 * ListenLessonListActivity for that category; a lesson, picked or random, opens listen practice
 * with the lesson's text and audio.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil
import com.tallaren.dazizhuatypingpro.model.ExtendedAssets
import com.tallaren.dazizhuatypingpro.model.ListenLesson
import com.tallaren.dazizhuatypingpro.util.SystemBars

/**
 * 听打训练：分类入口 + 课程列表。
 */
class ListenTrainActivity : AppCompatActivity() {

    companion object {
        fun intent(context: Context): Intent = Intent(context, ListenTrainActivity::class.java)

        /** Starts listen practice on one lesson; the article type (5) drives line splitting. */
        fun openLesson(context: Context, lesson: ListenLesson) {
            TypingRoutes.openPractice(
                context, "listen", 5, lesson.text, lesson.title,
                AssetsJsonUtil.calcCountdownSec(lesson.text), lesson.audioUrl
            )
        }
    }

    /** One lesson row of item_listen_lesson; shared by this screen and ListenLessonListActivity. */
    class LessonVH(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.tvTitle)
        private val sub: TextView = view.findViewById(R.id.tvSub)
        private val duration: TextView = view.findViewById(R.id.tvDuration)

        fun bind(lesson: ListenLesson) {
            title.text = lesson.title
            sub.text = listOf(lesson.author, lesson.subtitle).filter { it.isNotEmpty() }.joinToString(" · ")
            // 75 seconds shows as "1:15".
            duration.text = "%d:%02d".format(lesson.durationSec / 60, lesson.durationSec % 60)
        }
    }

    class LessonAdapter(
        private val items: List<ListenLesson>,
        private val onPick: (ListenLesson) -> Unit
    ) : RecyclerView.Adapter<LessonVH>() {

        companion object {
            /** Entry used by TypedClickListener (kind 3). */
            @JvmStatic
            fun onItemClick(adapter: LessonAdapter, item: ListenLesson, v: View) = adapter.onPick(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonVH = LessonVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_listen_lesson, parent, false)
        )

        override fun onBindViewHolder(holder: LessonVH, position: Int) {
            val lesson = items[position]
            holder.bind(lesson)
            holder.itemView.setOnClickListener(TypedClickListener(this, lesson, 3))
        }

        override fun getItemCount(): Int = items.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_listen_train)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), top = true, leftRight = true)
        SystemBars.applySystemBarInsets(findViewById(R.id.lessonList), bottom = true)

        findViewById<TextView>(R.id.tvToolbarTitle).text = "听打训练"
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        val lessons = ExtendedAssets.listenPack(this).lessons
        // Each card shows its category's lesson count and opens that category's list.
        listOf(
            Triple(R.id.categoryNews, R.id.tvCountNews, "news"),
            Triple(R.id.categoryMusic, R.id.tvCountMusic, "music"),
            Triple(R.id.categorySpeech, R.id.tvCountSpeech, "speech"),
        ).forEach { (cardId, countId, type) ->
            findViewById<TextView>(countId).text = "${lessons.count { it.category == type }} 课"
            findViewById<View>(cardId).setOnClickListener {
                startActivity(ListenLessonListActivity.intent(this, type))
            }
        }
        // With no lessons loaded the random button does nothing.
        findViewById<View>(R.id.btnRandomLesson).setOnClickListener {
            lessons.randomOrNull()?.let { openLesson(this, it) }
        }

        val list = findViewById<RecyclerView>(R.id.lessonList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = LessonAdapter(lessons) { openLesson(this, it) }
    }
}
