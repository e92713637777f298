/*
 * Per-stage exam result: identifying index and title, wpm, accuracy, maxCombo, seconds taken and
 * correct characters.
 */
package com.tallaren.dazizhuatypingpro.model

data class ExamStageResult(
    val stageIndex: Int,
    val stageTitle: String,
    val wpm: Int,
    val accuracy: Int,
    val maxCombo: Int,
    val timeSec: Int,
    val correctChars: Int
)
