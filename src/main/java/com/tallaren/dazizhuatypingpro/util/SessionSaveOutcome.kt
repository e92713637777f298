package com.tallaren.dazizhuatypingpro.util

import com.tallaren.dazizhuatypingpro.model.ContractEvaluation
import com.tallaren.dazizhuatypingpro.model.RankTier
import com.tallaren.dazizhuatypingpro.model.TypingHistoryPoint

data class SessionSaveOutcome(
    val point: TypingHistoryPoint,
    val evaluation: ContractEvaluation,
    val currentPowerScore: Int,
    val currentTier: RankTier,
)
