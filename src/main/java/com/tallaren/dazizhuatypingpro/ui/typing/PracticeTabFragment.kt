/*
 * Hosts the practice tab: three shortcut buttons open listening, poetry and pinyin screens, and a
 * list of ten fixed typing tracks shows per-track progress. onViewCreated wires the buttons,
 * attaches a TrackAdapter built from trackSpecs and fills progress, and onResume refills it so
 * results saved elsewhere appear on return. refreshProgress gets stage counts per type from the
 * asset practice data and cleared stages and best WPM from SpeedRankStorage. It updates the
 * summary text and bar, then hands both maps to the adapter. Tapping a row opens that track's
 * category through TypingRoutes.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import kotlin.math.roundToInt

/**
 * 练习页：练习入口与分关统计。
 */
class PracticeTabFragment : Fragment() {

    /**
     * selectType links a track to its practice-data type and to the prefix of its stage-best keys;
     * stageTag, title and subtitle are display text only.
     */
    data class TrackSpec(
        val stageTag: String,
        val selectType: Int,
        val title: String,
        val subtitle: String,
        val iconRes: Int
    )

    class TrackAdapter(
        private val specs: List<TrackSpec>,
        private val onPick: (TrackSpec) -> Unit
    ) : RecyclerView.Adapter<TrackAdapter.VH>() {

        companion object {
            /** Entry used by TypedClickListener (default kind): hands the tapped track to the adapter's onPick. */
            @JvmStatic
            fun onItemClick(adapter: TrackAdapter, item: TrackSpec, v: View) = adapter.onPick(item)
        }

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val stageTag: TextView = view.findViewById(R.id.tvStageTag)
            val icon: ImageView = view.findViewById(R.id.ivTrackIcon)
            val title: TextView = view.findViewById(R.id.tvTrackTitle)
            val meta: TextView = view.findViewById(R.id.tvTrackMeta)
        }

        /**
         * Both maps stay empty until updateProgress runs, so a row bound earlier shows 0/0 stages
         * and 0 WPM.
         */
        private var countByType: Map<Int, Int> = emptyMap()
        private var stageBestMap: Map<String, Int> = emptyMap()

        /**
         * Replaces both maps and rebinds every row, because one refresh can change the figures of
         * any track.
         */
        fun updateProgress(countByType: Map<Int, Int>, stageBestMap: Map<String, Int>) {
            this.countByType = countByType
            this.stageBestMap = stageBestMap
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_practice_track, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val spec = specs[position]
            // Stage total is the category count for this type, or 0 when the practice data has no
            // such type.
            val total = countByType[spec.selectType] ?: 0
            // Stage keys look like "<selectType>_<stage>"
            val prefix = buildString {
                append(spec.selectType)
                append('_')
            }
            // The underscore keeps types apart: prefix "1_" matches "1_4" but not "10_4", so track
            // 1 never counts track 10's stages.
            val cleared = stageBestMap.filterKeys { it.startsWith(prefix) }.size
            // Best speed is the highest stored WPM among this track's stages, or 0 when none is
            // stored.
            val bestWpm = stageBestMap.filterKeys { it.startsWith(prefix) }.values.maxOrNull() ?: 0
            holder.stageTag.text = spec.stageTag
            holder.icon.setImageResource(spec.iconRes)
            holder.title.text = "${spec.title} · ${spec.subtitle}"
            holder.meta.text = "进度 $cleared/$total 关 · 最佳 ${bestWpm} WPM"
            // The listener is set on every bind because recycled holders would otherwise keep an
            // earlier row's spec.
            holder.itemView.setOnClickListener { onPick(spec) }
        }

        override fun getItemCount(): Int = specs.size
    }

    /**
     * Created in onViewCreated; the safe call in refreshProgress skips the list update while it is
     * null.
     */
    private var trackAdapter: TrackAdapter? = null

    /**
     * List order is row order; selectType values are not sequential, so position and type differ.
     */
    private val trackSpecs = listOf(
        TrackSpec("S01", 10, "人工智能", "前沿 AI 术语", R.mipmap.ic_practice_btn_1),
        TrackSpec("S02", 7, "生活感悟", "日常散文节奏", R.mipmap.ic_practice_btn_2),
        TrackSpec("S03", 6, "日常练习", "高频口语短句", R.mipmap.ic_practice_btn_3),
        TrackSpec("S04", 2, "词语练习", "双字词组快打", R.mipmap.ic_practice_btn_4),
        TrackSpec("S05", 1, "成语练习", "四字成语连击", R.mipmap.ic_practice_btn_5),
        TrackSpec("S06", 5, "文章练习", "完整长文续航", R.mipmap.ic_practice_btn_6),
        TrackSpec("S07", 3, "古诗练习", "古韵平仄节奏", R.mipmap.ic_practice_btn_7),
        TrackSpec("S08", 4, "名言练习", "哲理名句速记", R.mipmap.ic_practice_btn_8),
        TrackSpec("S09", 8, "职场表达", "办公高效句式", R.mipmap.ic_practice_btn_9),
        TrackSpec("S10", 9, "科技用语", "数字工程词条", R.mipmap.ic_practice_btn_10),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_typing_practice, container, false)

    override fun onResume() {
        super.onResume()
        // Skips the refresh when the fragment currently has no view.
        view?.let { refreshProgress(it) }
    }

    private fun refreshProgress(root: View) {
        val ctx = requireContext()
        val list = AssetsJsonUtil.getPracticeData(ctx)
        // If two entries share a type, associate keeps the later one's count.
        val countByType = list.associate { it.type to it.categories.size }
        // Only types listed in trackSpecs count; the floor of 1 avoids division by zero when no
        // stages load.
        val totalStages = trackSpecs.sumOf { countByType[it.selectType] ?: 0 }.coerceAtLeast(1)
        val cleared = SpeedRankStorage.getTotalClearedStages()
        // Example: 7 cleared of 40 gives 17.5, which rounds to 18%; coerceIn keeps the bar at 100
        // if cleared exceeds the total.
        val progress = (cleared * 100.0 / totalStages).roundToInt().coerceIn(0, 100)
        root.findViewById<TextView>(R.id.tvPracticeStarsSummary).text =
            "全站通关总星数：★ $cleared / $totalStages 赛段 ($progress%)"
        root.findViewById<ProgressBar>(R.id.progressPracticeStars).setProgress(progress)
        val stageBestMap = SpeedRankStorage.getStageBestWpmMap()
        trackAdapter?.updateProgress(countByType, stageBestMap)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()
        view.findViewById<View>(R.id.btnListen).setOnClickListener {
            startActivity(ListenTrainActivity.intent(ctx))
        }
        view.findViewById<View>(R.id.btnPoetry).setOnClickListener {
            startActivity(ContentHubActivity.newIntent(ctx, ContentHubActivity.MODE_POETRY))
        }
        view.findViewById<View>(R.id.btnPinyin).setOnClickListener {
            startActivity(ContentHubActivity.newIntent(ctx, ContentHubActivity.MODE_PINYIN))
        }
        val rv = view.findViewById<RecyclerView>(R.id.rvPracticeTracks)
        rv.layoutManager = LinearLayoutManager(ctx)
        // requireContext is called at tap time, so the click uses the fragment's current context.
        trackAdapter = TrackAdapter(trackSpecs) { spec ->
            TypingRoutes.openCategory(
                requireContext(),
                spec.selectType,
                spec.title,
            )
        }
        rv.adapter = trackAdapter
        // Fills progress right away; onResume refreshes it again afterwards.
        refreshProgress(view)
    }
}
