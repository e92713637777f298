/*
 * A rank certificate issued by the rank exam (or built live on the rank tab when none exists).
 */
package com.tallaren.dazizhuatypingpro.model

data class RankCertificate(
    val examId: String,
    val letterCode: String,
    val issuedAtMs: Long,
    val powerScore: Int,
    val tier: RankTier,
    val wpm: Int,
    val accuracy: Int,
    val maxCombo: Int,
    val contractCompletedDays: Int,
    val uploadReceipt: String
)
