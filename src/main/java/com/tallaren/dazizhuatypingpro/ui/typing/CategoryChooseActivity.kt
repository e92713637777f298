/*
 * Lists the stages for one practice type and opens the one the user taps. onCreate reads the type
 * and an optional title from the intent, loads that type's data from assets, and gives the
 * categories of the first entry to LevelAdapter. Tapping a row passes its stage index to
 * TypingRoutes. onResume reloads the best WPM per stage and pushes it into the adapter, so scores
 * set elsewhere show when the user returns.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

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
import com.tallaren.dazizhuatypingpro.model.CategoriesBean
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import com.tallaren.dazizhuatypingpro.util.SystemBars

class CategoryChooseActivity : AppCompatActivity() {

    /**
     * Falls back to 0 when the intent has no "selectType" extra. The same value drives the asset
     * lookup, the score keys and the route.
     */
    private var selectType: Int = 0

    private var levelAdapter: LevelAdapter? = null

    class LevelVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val number: TextView = itemView.findViewById(R.id.numberTv)
        val name: TextView = itemView.findViewById(R.id.nameTv)
        val subtitle: TextView = itemView.findViewById(R.id.subtitleTv)
        val bestWpm: TextView = itemView.findViewById(R.id.bestWpmTv)
        val status: TextView = itemView.findViewById(R.id.statusTv)
    }

    class LevelAdapter(
        private val selectType: Int,
        private val items: List<CategoriesBean>,
        private val onPick: (CategoriesBean) -> Unit
    ) : RecyclerView.Adapter<LevelVH>() {

        companion object {
            /** Entry used by TypedClickListener (kind 0): hands the tapped stage to the adapter's onPick. */
            @JvmStatic
            fun onItemClick(adapter: LevelAdapter, item: CategoriesBean, v: View) = adapter.onPick(item)
        }

        /**
         * Starts empty, so every row reads as unplayed until refreshBestMap supplies scores.
         */
        private var bestMap: Map<String, Int> = emptyMap()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelVH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_choose_level, parent, false)
            return LevelVH(view)
        }

        override fun onBindViewHolder(holder: LevelVH, position: Int) {
            val item = items[position]
            val context = holder.itemView.context
            // Pads to two digits, so index 7 shows as "S07" while 123 stays "S123".
            holder.number.text = "S${item.index.toString().padStart(2, '0')}"
            holder.name.text = item.category.ifBlank { "赛段 ${item.index}" }
            val stageText = context.getString(R.string.choose_level_stage_shuntong, item.index.toString())
            holder.subtitle.text = "$stageText · ${item.content.length}字"
            // Best scores are keyed by "<selectType>_<stageIndex>"
            val key = "${selectType}_${item.index}"
            // A missing key and a stored 0 are treated alike, as never completed.
            val best = bestMap[key] ?: 0
            holder.bestWpm.text = if (best > 0) "最佳 $best WPM" else "未冲刺"
            holder.status.text = if (best > 0) "已通关" else "待挑战"
            holder.itemView.setOnClickListener { onPick(item) }
        }

        override fun getItemCount(): Int = items.size

        fun refreshBestMap(map: Map<String, Int>) {
            bestMap = map
            // Rebinds every row, because any stage's key may have changed in the new map.
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_choose)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), true, false, true)
        SystemBars.applySystemBarInsets(findViewById(R.id.recyclerView), bottom = true)

        selectType = intent.getIntExtra("selectType", 0)
        val routeTitle = intent.getStringExtra("title").orEmpty()
        val data = AssetsJsonUtil.getDataByType(this, selectType)
        // Uses the first entry's file name only when no title was passed. An empty data list
        // leaves the toolbar title empty.
        val displayTitle = if (routeTitle.isEmpty() && data.isNotEmpty()) data[0].file else routeTitle

        findViewById<TextView>(R.id.tvToolbarTitle).text = displayTitle
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        // Only the first data entry's categories are shown. If there is no data, the list is
        // empty.
        val levels = data.firstOrNull()?.categories.orEmpty()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        levelAdapter = LevelAdapter(selectType, levels) { bean ->
            TypingRoutes.openChoosePractice(this, selectType, bean.index)
        }
        recyclerView.adapter = levelAdapter
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so the first scores are filled in here.
        levelAdapter?.refreshBestMap(SpeedRankStorage.getStageBestWpmMap())
    }
}
