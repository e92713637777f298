/*
 * The rank certificate card opened from the rank tab: tier, badge, power score, speed, accuracy,
 * combo, sync receipt and the certificate's id line. Its buttons close the card, open the
 * contract sheet or start a new rank exam; each one dismisses the card first.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.RankCertificate

class RankCertificateDialog(
    private val context: Context,
    private val certificate: RankCertificate,
    private val onOpenContract: () -> Unit,
    private val onOpenExam: () -> Unit,
) {

    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_rank_certificate, null)
        val dialog = Dialog(context)
        dialog.setContentView(view)
        val cert = certificate
        view.findViewById<TextView>(R.id.tvCertTierTitle).text = cert.tier.title
        view.findViewById<TextView>(R.id.tvCertBadgeCode).text = cert.tier.badgeCode
        view.findViewById<TextView>(R.id.tvCertScore).text = "战力 ${cert.powerScore} 分"
        view.findViewById<TextView>(R.id.tvCertWpm).text = "${cert.wpm} WPM"
        view.findViewById<TextView>(R.id.tvCertAcc).text = "准度 ${cert.accuracy}%"
        view.findViewById<TextView>(R.id.tvCertCombo).text = "最高 ${cert.maxCombo} 连击"
        view.findViewById<TextView>(R.id.tvCertReceipt).text =
            if (cert.uploadReceipt.isBlank()) "尚未存证同步" else "存证回执 ${cert.uploadReceipt}"
        view.findViewById<TextView>(R.id.tvCertSlogan).text =
            "证书 ${cert.examId} · ${cert.letterCode} · 契约达标 ${cert.contractCompletedDays} 天"

        val bind = { id: Int, action: (() -> Unit)? ->
            view.findViewById<View>(id).setOnClickListener {
                dialog.dismiss()
                action?.invoke()
            }
        }
        bind(R.id.btnCertClose, null)
        bind(R.id.btnCertContract, onOpenContract)
        bind(R.id.btnCertRetest, onOpenExam)
        dialog.show()
    }
}
