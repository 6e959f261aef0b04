/*
 * Opens PaymentStatusActivity once for each of three reply codes, always with the same extras, and
 * checks what each code shows. Per code it compares the text of nine views and the resource the
 * icon was created from. Each expected list follows the order of the ids below and holds null for
 * a view that is not VISIBLE. One assertEquals therefore checks both which views are shown and
 * what they say.
 */
package com.lanbetec.poker.view

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class PaymentStatusActivityTest {

    /** 1046 success, 1018 pending and any other code failed: each shows its texts, icon, amounts and transaction rows. */
    @Test
    fun eachReplyCodeShowsItsStatus() {
        val app = RuntimeEnvironment.getApplication()
        val utc = "2025-03-15T12:30:00.000Z"
        // The expected line formats the parsed instant with the same pattern, so it follows the
        // JVM's default time zone instead of being a fixed string.
        val date = "Date & Time: " + SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(Date.from(Instant.parse(utc)))
        // Success shows the amount and the balance with the ₹ prefix, the balance coming from
        // payment_current_balance "1500", plus the transaction id and date, but no query line.
        val paid = listOf(app.getString(R.string.payment_status_success), app.getString(R.string.deposited_funds), "₹ 500",
            app.getString(R.string.your_balance), "₹ 1500", "Transaction ID: ORDER7", date, null, app.getString(R.string.play_now))
        // Pending hides the amounts but shows the transaction id, the date, the query line and
        // Okay.
        val pending = listOf(app.getString(R.string.payment_status_pending), app.getString(R.string.payment_pending_message), null,
            null, null, "Transaction ID: ORDER7", date, app.getString(R.string.query1), app.getString(R.string.okay))
        // Failure shows only the wallet balance among the amounts and hides the transaction id and
        // date.
        val failed = listOf(app.getString(R.string.payment_status_fail), app.getString(R.string.payment_again), null,
            null, "₹ 1500", null, null, app.getString(R.string.query1), app.getString(R.string.okay))
        // 1028 stands for any code other than 1046 and 1018.
        for ((code, icon, shown) in listOf(Triple(1046, R.drawable.ic_green_tick, paid),
                Triple(1018, R.drawable.ic_blue_pending, pending), Triple(1028, R.drawable.ic_red_cross, failed))) {
            val intent = Intent(app, PaymentStatusActivity::class.java).putExtra("payment_response_code", code)
                .putExtra("payment_amount", 500L).putExtra("payment_status", "X").putExtra("payment_txn_date", utc)
                .putExtra("payment_txn_ref_number", "ORDER7").putExtra("payment_current_balance", "1500")
            val activity = Robolectric.buildActivity(PaymentStatusActivity::class.java, intent).setup().get()
            val texts = listOf(R.id.tvPaymentStatus, R.id.tvPaymentMessage, R.id.tvAddedAmount, R.id.tvBalance, R.id.tvWalletBalance,
                R.id.tvTransactionId, R.id.tvTxnDate, R.id.tvQuery1, R.id.btnOk).map { id ->
                activity.findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()
            }
            // The message names the code, so a failure shows which of the three cases broke.
            assertEquals("code $code", shown, texts)
            // createdFromResId compares the drawable's resource id, which is the icon chosen for
            // the code.
            assertEquals(icon, shadowOf(activity.findViewById<ImageView>(R.id.ivIcon).drawable).createdFromResId)
        }
    }
}
