package com.tallaren.dazizhuatypingpro.ui.widget

data class HeatmapDayCell(
    val dateKey: String,
    val dayLabel: String,
    val words: Int,
    val checkedIn: Boolean,
    val contractQualified: Boolean,
)
