/*
 * The app's local mock of the rank upload: nothing leaves the device. It waits briefly, as a
 * network call would, and issues a receipt whose id is derived from the uploaded contract,
 * certificate and sync time.
 */
package com.tallaren.dazizhuatypingpro.net.mock

import com.tallaren.dazizhuatypingpro.model.RankCertificate
import com.tallaren.dazizhuatypingpro.model.SpeedContract
import kotlinx.coroutines.delay
import java.util.zip.CRC32

/** Receipt of one mock upload. */
data class SyncReceipt(val receiptId: String, val syncedAtMs: Long)

object MockRankSyncRepository {

    private const val FAKE_LATENCY_MS = 200L

    suspend fun syncContractAndRank(contract: SpeedContract, certificate: RankCertificate?): SyncReceipt {
        delay(FAKE_LATENCY_MS)
        val now = System.currentTimeMillis()
        return SyncReceipt(receiptId(contract, certificate, now), now)
    }

    /**
     * "RCPT-" plus the CRC32 of every contract and certificate field and the time, as 8 uppercase
     * hex digits; a missing certificate counts as "-". Any changed field gives another id.
     */
    internal fun receiptId(contract: SpeedContract, certificate: RankCertificate?, atMs: Long): String {
        val payload = "$contract|${certificate ?: "-"}|$atMs"
        val crc = CRC32().apply { update(payload.toByteArray(Charsets.UTF_8)) }
        return "RCPT-%08X".format(crc.value)
    }
}
