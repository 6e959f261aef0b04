/*
 * Covers PaymentActivity's add-cash flow for a newly signed-up user. Creating the activity starts
 * a transaction for the amount extra, and the test reads its result from PaytmViewModel's
 * transactionResult(). It then marks that order paid through PokerTestRunner.API and only
 * afterwards starts and resumes the activity, which opens PaymentStatusActivity with the order's
 * result. The second test sends a zero amount and expects the server's refusal on the screen and
 * no screen started.
 */
package com.lanbetec.poker.view

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitStarted
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.signUpNewUser
import com.lanbetec.poker.viewmodel.PaytmViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class PaymentActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Add cash: the transaction for the amount, the status of its order (paid by the test), then the status screen. */
    @Test
    fun paidOrderOpensItsStatus() {
        signUpNewUser()
        val intent = Intent(app, PaymentActivity::class.java).putExtra("amount", "500").putExtra("bonus", "WELCOME")
        // Only create() runs here; start and resume come after the order is marked paid, and only
        // then is the status screen opened.
        val controller = Robolectric.buildActivity(PaymentActivity::class.java, intent).create()
        // The view model is looked up with the activity as owner, so its transaction result is
        // read without touching the views.
        val transaction = ViewModelProvider(controller.get())[PaytmViewModel::class.java].transactionResult()
        awaitUntil { transaction.value?.data?.code == 200 }
        // The order id comes from the accepted transaction, so the test marks paid the same order
        // the screen created.
        val orderId = transaction.value!!.data!!.data.orderId!!
        PokerTestRunner.API.markPaid(orderId)
        controller.start().resume().visible()
        val status = awaitStarted(controller.get())
        assertEquals(PaymentStatusActivity::class.java.name, status.component!!.className)
        // 1046 is the code PaymentStatusActivityTest treats as success; the amount extra "500"
        // arrives as a Long, and the order id is the transaction reference.
        assertEquals(1046, status.getIntExtra("payment_response_code", 0))
        assertEquals(500L, status.getLongExtra("payment_amount", 0))
        assertEquals(orderId, status.getStringExtra("payment_txn_ref_number"))
        assertEquals("500", status.getStringExtra("payment_current_balance"))
        // Opening the status screen finishes the payment screen.
        assertTrue(controller.get().isFinishing)
    }

    /** A refused transaction shows the server's message and opens nothing. */
    @Test
    fun refusedTransactionShowsItsMessage() {
        signUpNewUser()
        // No bonus extra is given, and an amount of "0" is refused by the server.
        val intent = Intent(app, PaymentActivity::class.java).putExtra("amount", "0")
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        val error = activity.findViewById<TextView>(R.id.errorText)
        awaitUntil { error.text.isNotEmpty() }
        assertEquals("Enter a valid amount", error.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

}
