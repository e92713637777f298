/*
 * The horizontal list of recommended articles on the home tab: tapping a card opens its detail,
 * its start button starts typing it.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.RecommendItem

/**
 * Only binds rows; the host supplies both callbacks and decides what opening or starting means.
 */
class HomeRecommendAdapter(
    private val onOpen: (RecommendItem) -> Unit,
    private val onStart: (RecommendItem) -> Unit,
) : RecyclerView.Adapter<HomeRecommendAdapter.VH>() {

    /**
     * Replaced as a whole by submit; it starts empty, so nothing shows until submit is called.
     */
    private var items: List<RecommendItem> = emptyList()

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvRecommendTitle)
        val preview: TextView = view.findViewById(R.id.tvPreview)
        val start: View = view.findViewById(R.id.btnStartOnCard)
    }

    /**
     * The list is kept by reference, not copied, and notifyDataSetChanged rebinds every row with
     * no per-item animation.
     */
    fun submit(list: List<RecommendItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_home_recommend, parent, false))

    /**
     * Both listeners are set again on every bind, so a recycled holder acts on the item now at
     * this position, not the one it showed before.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // The preview gets the full content; any shortening is left to the layout.
        holder.preview.text = item.content
        holder.itemView.setOnClickListener { onOpen(item) }
        // The button has its own listener, so a tap on it runs only onStart and not the card's
        // onOpen.
        holder.start.setOnClickListener { onStart(item) }
    }

    override fun getItemCount(): Int = items.size
}
