package com.tallaren.dazizhuatypingpro.model

// 跟打训练（听打）
data class ListenLesson(
    val id: Int = 0,
    val category: String = "news",
    val title: String = "",
    val author: String = "",
    val subtitle: String = "",
    val audioUrl: String = "",
    val durationSec: Int = 0,
    val text: String = ""              // 每课要练的文字
)
