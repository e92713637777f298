package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil
import com.tallaren.dazizhuatypingpro.model.ExtendedAssets
import com.tallaren.dazizhuatypingpro.model.PinyinDrill
import com.tallaren.dazizhuatypingpro.model.PinyinSection
import com.tallaren.dazizhuatypingpro.model.PoetryItem
import com.tallaren.dazizhuatypingpro.util.SystemBars

/**
 * 古诗/拼音内容页：顶部分类条切换分类，列表展示条目，可随机抽取一条开始练习；听力模式直接跳转听力训练页。
 */
class ContentHubActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_MODE = "mode"
        const val EXTRA_POETRY_TYPE = "poetryType"

        const val MODE_POETRY = "poetry"
        const val MODE_PINYIN = "pinyin"
        const val MODE_LISTEN = "listen"

        fun newIntent(context: Context, mode: String, poetryType: String? = null): Intent {
            return Intent(context, ContentHubActivity::class.java).apply {
                putExtra(EXTRA_MODE, mode)
                if (poetryType != null) putExtra(EXTRA_POETRY_TYPE, poetryType)
            }
        }
    }

    private lateinit var recycler: RecyclerView
    private lateinit var categoryRail: RecyclerView

    data class Row(
        val stageCode: String,
        val title: String,
        val desc: String,
        val meta: String = "",
        val onClick: () -> Unit
    )

    data class RailItem(val label: String, val sub: String)

    internal val rows = ArrayList<Row>()
    private val railCats = ArrayList<RailItem>()
    private var selectedRailIndex = 0
    private var randomAction: (() -> Unit)? = null

    private val hubIcons = intArrayOf(
        R.mipmap.ic_library_btn_1,
        R.mipmap.ic_library_btn_2,
        R.mipmap.ic_library_btn_3,
        R.mipmap.ic_library_btn_4,
        R.mipmap.ic_library_btn_5,
        R.mipmap.ic_library_btn_6,
        R.mipmap.ic_library_btn_7,
        R.mipmap.ic_library_btn_8
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_hub)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), top = true, leftRight = true)

        recycler = findViewById(R.id.recycler)
        categoryRail = findViewById(R.id.hubCategoryRail)
        findViewById<View>(R.id.btnBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val mode = intent.getStringExtra(EXTRA_MODE) ?: ""
        val poetryType = intent.getStringExtra(EXTRA_POETRY_TYPE)
        val title = when (mode) {
            MODE_POETRY -> poetryType ?: ""
            MODE_PINYIN -> poetryType ?: ""
            MODE_LISTEN -> ""
            else -> ""
        }
        findViewById<TextView>(R.id.tvToolbarTitle).text = title
        findViewById<TextView>(R.id.tvHubHeroTitle).text = title
        findViewById<TextView>(R.id.tvHubBadge).text =
            if (mode == MODE_POETRY) "古诗竞速赛道" else "拼音声韵赛道"
        findViewById<View>(R.id.btnHubRandom).setOnClickListener { randomAction?.invoke() }

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = Adapter(rows, hubIcons)

        when (mode) {
            MODE_POETRY -> bindPoetry(poetryType)
            MODE_PINYIN -> bindPinyin(poetryType)
            MODE_LISTEN -> {
                startActivity(ListenTrainActivity.intent(this))
                finish()
            }
        }
    }

    private fun bindPinyin(categoryType: String?) {
        val sections = ExtendedAssets.pinyinPack(this).sections
        if (sections.isEmpty()) return

        if (categoryType != null) {
            val section = sections.find { it.title == categoryType } ?: return
            rows.clear()
            section.items.forEachIndexed { index, drill ->
                rows.add(pinyinRow((index + 1).toString().padStart(2, '0'), section, drill))
            }
            recycler.adapter?.notifyDataSetChanged()
            randomAction = {
                val item = section.items.random()
                TypingRoutes.openPractice(
                    this, "pinyin", 2, item.content,
                    "${section.title}" + item.title,
                    AssetsJsonUtil.calcCountdownSec(item.content)
                )
            }
        } else {
            val cats = sections.map { RailItem(it.title, it.items.size.toString()) }
            setupRail(cats) { index ->
                val section = sections[index]
                rows.clear()
                section.items.forEachIndexed { drillIndex, drill ->
                    rows.add(pinyinRow((drillIndex + 1).toString().padStart(2, '0'), section, drill))
                }
                recycler.adapter?.notifyDataSetChanged()
            }
            randomAction = {
                val section = sections.random()
                val item = section.items.random()
                TypingRoutes.openPractice(
                    this, "pinyin", 2, item.content,
                    "${section.title}" + item.title,
                    AssetsJsonUtil.calcCountdownSec(item.content)
                )
            }
        }
    }

    private fun bindPoetry(categoryType: String?) {
        val sections = ExtendedAssets.poetrySections(this)
        if (sections.isEmpty()) return

        if (categoryType != null) {
            val section = sections.find { it.type == categoryType } ?: return
            rows.clear()
            section.items.forEachIndexed { index, item ->
                rows.add(poetryRow((index + 1).toString().padStart(2, '0'), item, categoryType))
            }
            recycler.adapter?.notifyDataSetChanged()
            randomAction = {
                val item = section.items.random()
                val text = item.textForTyping()
                TypingRoutes.openPractice(
                    this, "poetry", 3, text,
                    "${item.title}${item.author}",
                    AssetsJsonUtil.calcCountdownSec(text)
                )
            }
        } else {
            val cats = sections.map { RailItem(it.type, it.items.size.toString()) }
            setupRail(cats) { index ->
                val section = sections[index]
                rows.clear()
                section.items.forEachIndexed { itemIndex, item ->
                    rows.add(poetryRow((itemIndex + 1).toString().padStart(2, '0'), item, section.type))
                }
                recycler.adapter?.notifyDataSetChanged()
            }
            randomAction = {
                val item = sections.random().items.random()
                val text = item.textForTyping()
                TypingRoutes.openPractice(
                    this, "poetry", 3, text,
                    "${item.title}${item.author}",
                    AssetsJsonUtil.calcCountdownSec(text)
                )
            }
        }
    }

    private fun pinyinRow(stage: String, section: PinyinSection, drill: PinyinDrill): Row {
        return Row(
            stageCode = stage,
            title = drill.title,
            desc = section.title,
            meta = drill.content.length.toString()
        ) {
            TypingRoutes.openPractice(
                this, "pinyin", 2, drill.content,
                "${section.title}" + drill.title, 0
            )
        }
    }

    private fun poetryRow(stage: String, item: PoetryItem, poetryType: String): Row {
        val text = item.textForTyping()
        val preview = text.take(32) + if (text.length > 32) "" else ""
        return Row(
            stageCode = stage,
            title = item.title,
            desc = item.author.ifEmpty { preview },
            meta = text.length.toString()
        ) {
            ArticleDetailActivity.openPoetry(this, item.title, item.author, text, poetryType)
        }
    }

    private fun setupRail(cats: List<RailItem>, onSelect: (Int) -> Unit) {
        railCats.clear()
        railCats.addAll(cats)
        selectedRailIndex = 0
        categoryRail.visibility = View.VISIBLE
        categoryRail.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        categoryRail.adapter = RailAdapter(railCats, { selectedRailIndex }) { index ->
            selectedRailIndex = index
            categoryRail.adapter?.notifyDataSetChanged()
            onSelect(index)
        }
        onSelect(0)
    }

    class RailAdapter(
        private val items: List<RailItem>,
        private val currentIdx: () -> Int,
        private val onPick: (Int) -> Unit
    ) : RecyclerView.Adapter<RailAdapter.VH>() {

        class VH(val label: TextView) : RecyclerView.ViewHolder(label)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val tv = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (36 * parent.resources.displayMetrics.density).toInt()
                ).apply { marginEnd = (8 * parent.resources.displayMetrics.density).toInt() }
                setPadding(
                    (14 * parent.resources.displayMetrics.density).toInt(),
                    0,
                    (14 * parent.resources.displayMetrics.density).toInt(),
                    0
                )
                gravity = Gravity.CENTER
                textSize = 13f
            }
            return VH(tv)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            val on = position == currentIdx()
            holder.label.text = "${item.label} (${item.sub})"
            holder.label.setBackgroundResource(
                if (on) R.drawable.bg_chip_selected else R.drawable.bg_chip_normal
            )
            holder.label.setTextColor(
                ContextCompat.getColor(
                    holder.label.context,
                    if (on) R.color.white else R.color.text_dark
                )
            )
            holder.label.setOnClickListener { onPick(position) }
        }
    }

    class Adapter(
        private val data: List<Row>,
        private val icons: IntArray
    ) : RecyclerView.Adapter<Adapter.VH>() {

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.ivIcon)
            val title: TextView = view.findViewById(R.id.tvTitle)
            val desc: TextView = view.findViewById(R.id.tvDesc)
            val meta: TextView = view.findViewById(R.id.tvMeta)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_content_hub, parent, false)
            return VH(v)
        }

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val row = data[position]
            holder.title.text = "${row.stageCode}${row.title}"
            holder.desc.text = row.desc
            holder.meta.text = row.meta
            holder.icon.setImageResource(icons[position % icons.size])
            holder.itemView.setOnClickListener { row.onClick() }
        }
    }
}
