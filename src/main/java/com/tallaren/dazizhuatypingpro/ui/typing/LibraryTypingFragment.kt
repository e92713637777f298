/*
 * Hosts the library tab: one tile per practice-data entry (file name, stage count, icon) in a
 * list, and a random-challenge button. A tile tap goes through TypedClickListener (kind 1) to
 * MatrixAdapter.onItemClick and opens that type's stage list; the button starts a
 * "library_random" session on a random stage text with a countdown sized to it.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil

/**
 * 文库页：文章分组矩阵与随机挑战。
 */
class LibraryTypingFragment : Fragment() {

    /** One tile: the practice type it opens, its file name and how many stages it has. */
    data class MatrixGroup(
        val type: Int,
        val title: String,
        val stageCount: Int,
        val iconRes: Int
    )

    class MatrixAdapter(
        private val groups: List<MatrixGroup>,
        private val onPick: (MatrixGroup) -> Unit
    ) : RecyclerView.Adapter<MatrixAdapter.VH>() {

        companion object {
            /** Entry used by TypedClickListener (kind 1): hands the tapped tile to the adapter's onPick. */
            @JvmStatic
            fun onItemClick(adapter: MatrixAdapter, item: MatrixGroup, v: View) = adapter.onPick(item)
        }

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.ivLibraryTile)
            val title: TextView = view.findViewById(R.id.tvLibraryTileTitle)
            val count: TextView = view.findViewById(R.id.tvLibraryTileCount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_library_matrix, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val group = groups[position]
            holder.icon.setImageResource(group.iconRes)
            holder.title.text = group.title
            holder.count.text = "${group.stageCount} 个赛段"
            holder.itemView.setOnClickListener(TypedClickListener(this, group, 1))
        }

        override fun getItemCount(): Int = groups.size
    }

    /** Tile icons, reused in order when there are more entries than icons. */
    private val tileIcons = listOf(
        R.mipmap.ic_library_btn_1,
        R.mipmap.ic_library_btn_2,
        R.mipmap.ic_library_btn_3,
        R.mipmap.ic_library_btn_4,
        R.mipmap.ic_library_btn_5,
        R.mipmap.ic_library_btn_6,
        R.mipmap.ic_library_btn_7,
        R.mipmap.ic_library_btn_8,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_typing_library, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()
        val data = AssetsJsonUtil.getPracticeData(ctx)
        val groups = data.mapIndexed { i, entry ->
            MatrixGroup(entry.type, entry.file, entry.categories.size, tileIcons[i % tileIcons.size])
        }
        view.findViewById<TextView>(R.id.tvLibraryRandomLabel).text =
            "从 ${groups.sumOf { it.stageCount }} 个赛段中随机抽取一篇限时挑战"
        view.findViewById<View>(R.id.btnLibraryRandomChallenge).setOnClickListener {
            val (type, content) = AssetsJsonUtil.randomArticle(requireContext())
            TypingRoutes.openPractice(
                requireContext(),
                "library_random",
                type,
                content,
                "文库随机挑战",
                AssetsJsonUtil.calcCountdownSec(content),
            )
        }
        val rv = view.findViewById<RecyclerView>(R.id.rvLibraryMatrix)
        rv.layoutManager = LinearLayoutManager(ctx)
        rv.adapter = MatrixAdapter(groups) { group ->
            TypingRoutes.openCategory(requireContext(), group.type, group.title)
        }
    }
}
