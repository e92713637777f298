/*
 * Lists the listening lessons of one category (intent extra "category", e.g. "news") on the
 * activity_category_choose layout; tapping a lesson opens listen practice on it.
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
import com.tallaren.dazizhuatypingpro.model.ExtendedAssets
import com.tallaren.dazizhuatypingpro.model.ListenLesson
import com.tallaren.dazizhuatypingpro.util.SystemBars

/**
 * Lists lessons of one category; a tapped lesson starts listen practice, and this screen stays
 * underneath it.
 */
class ListenLessonListActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_CATEGORY = "category"

        /**
         * Only builds the intent; the caller starts it, as ListenTrainActivity does for each
         * category card.
         */
        fun intent(context: Context, category: String): Intent =
            Intent(context, ListenLessonListActivity::class.java).putExtra(EXTRA_CATEGORY, category)
    }

    /**
     * Reuses ListenTrainActivity.LessonVH, so rows look the same as on the main listening screen.
     */
    class Adapter(
        private val items: List<ListenLesson>,
        private val onPick: (ListenLesson) -> Unit
    ) : RecyclerView.Adapter<ListenTrainActivity.LessonVH>() {

        companion object {
            /** Entry used by TypedClickListener (kind 2). */
            @JvmStatic
            fun onLessonClick(adapter: Adapter, item: ListenLesson, v: View) = adapter.onPick(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ListenTrainActivity.LessonVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_listen_lesson, parent, false)
        )

        override fun onBindViewHolder(holder: ListenTrainActivity.LessonVH, position: Int) {
            val lesson = items[position]
            holder.bind(lesson)
            // The listener gets this adapter, the lesson and kind 2, the kind tied to
            // onLessonClick above.
            holder.itemView.setOnClickListener(TypedClickListener(this, lesson, 2))
        }

        override fun getItemCount(): Int = items.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        // Shares the category chooser layout, so the toolbar and list ids below must exist in it.
        setContentView(R.layout.activity_category_choose)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), top = true, leftRight = true)
        // Only the bottom inset is applied to the list, so its last row stays clear of the
        // navigation bar.
        SystemBars.applySystemBarInsets(findViewById(R.id.recyclerView), bottom = true)

        // A missing extra becomes "", which matches only a category or lesson whose type is empty;
        // otherwise the title is blank and the list is empty.
        val category = intent.getStringExtra(EXTRA_CATEGORY).orEmpty()
        val pack = ExtendedAssets.listenPack(this)
        // The toolbar shows the category's display title, or its raw type if listen.json lacks it.
        findViewById<TextView>(R.id.tvToolbarTitle).text =
            pack.categories.firstOrNull { it.type == category }?.title ?: category
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        // Lessons are matched by exact string equality with the category, in listen.json order; a
        // category with no lessons shows an empty list.
        list.adapter = Adapter(pack.lessons.filter { it.category == category }) {
            // The lesson text, title and audio URL go to practice with type 5 and a countdown
            // sized to the text.
            ListenTrainActivity.openLesson(this, it)
        }
    }
}
