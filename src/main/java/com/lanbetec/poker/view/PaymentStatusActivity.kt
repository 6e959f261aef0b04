/*
 * Shows the outcome of a payment on one screen. onCreate inflates the data-bound layout and
 * applies device settings. It then calls getData, which copies the payment details from the
 * launching intent into fields and hands off to updateView, which picks one of three layouts by
 * response code. Code 1046 gives a success screen with amount and balance, 1018 a pending screen
 * with support query text, and any other code a failure screen without transaction id or date.
 * Both the back icon and the main button only trigger back navigation, and onStart/onStop bracket
 * the WebEngage analytics session.
 */
package com.lanbetec.poker.view

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lanbetec.poker.R
import com.lanbetec.poker.databinding.ActivityPaymentStatusBinding
import com.lanbetec.poker.utils.DeviceUtils
import com.lanbetec.poker.utils.NetworkUtils
import com.lanbetec.poker.viewmodel.PaymentStatusViewModel
import com.webengage.sdk.android.WebEngage
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class PaymentStatusActivity : Hilt_PaymentStatusActivity() {

    private lateinit var binding: ActivityPaymentStatusBinding
    /**
     * Starts at 0, and getData also falls back to 0 when the extra is absent, so a missing code
     * lands in the failure branch.
     */
    private var responseCode: Int? = 0
    private val viewModel: PaymentStatusViewModel by viewModels()
    private var amount: Long = 0L
    private var status: String? = ""
    private var txnDate: String? = ""
    private var txnRefNumber: String? = ""
    private var currentBalance: String? = ""

    /**
     * Must run only after binding is assigned in onCreate, because updateView writes straight into
     * the bound views.
     */
    private fun getData() {
        intent.apply {
            responseCode = intent.getIntExtra("payment_response_code", 0)
            amount = intent.getLongExtra("payment_amount", 0L)
            // String extras may be null when the sender omits them; the nullable fields keep that
            // as is.
            status = intent.getStringExtra("payment_status")
            txnDate = intent.getStringExtra("payment_txn_date")
            txnRefNumber = intent.getStringExtra("payment_txn_ref_number")
            currentBalance = intent.getStringExtra("payment_current_balance")
        }
        updateView()
    }

    private fun updateView() {
        // Any exception while filling the views is only printed, so the screen can stay partly
        // updated instead of crashing.
        try {
            when (responseCode) {
                // Success case: the amount and wallet balance are shown, and the support query
                // rows are hidden.
                1046 -> {
                    binding.tvAddedAmount.visibility = View.VISIBLE
                    binding.tvBalance.visibility = View.VISIBLE
                    binding.tvWalletBalance.visibility = View.VISIBLE
                    binding.llItem3.visibility = View.GONE
                    binding.tvQuery1.visibility = View.GONE
                    binding.tvEmail.visibility = View.GONE
                    binding.tvQuery2.visibility = View.GONE
                    binding.ivIcon.setImageResource(R.drawable.ic_green_tick)
                    binding.tvPaymentStatus.text =
                        resources.getString(R.string.payment_status_success)
                    binding.tvPaymentMessage.text =
                        resources.getString(R.string.deposited_funds)
                    // The amount is printed as a plain Long, so 500 becomes "₹ 500", with no
                    // grouping or decimals.
                    binding.tvAddedAmount.text = "₹ $amount"
                    binding.tvBalance.text =
                        resources.getString(R.string.your_balance)
                    binding.tvWalletBalance.text = "₹ $currentBalance"
                    binding.tvTransactionId.text = "Transaction ID: " + txnRefNumber
                    binding.tvTxnDate.text =
                        "Date & Time: " + txnDate?.let { NetworkUtils.formatUtcDate(it) }
                    binding.btnOk.text = resources.getString(R.string.play_now)

                }
                // Pending case: the wallet balance view is hidden, though its text is still set
                // below.
                1018 -> {
                    binding.tvAddedAmount.visibility = View.GONE
                    binding.tvBalance.visibility = View.GONE
                    binding.llItem3.visibility = View.VISIBLE
                    binding.tvQuery1.visibility = View.VISIBLE
                    binding.tvEmail.visibility = View.VISIBLE
                    binding.tvQuery2.visibility = View.VISIBLE
                    binding.tvWalletBalance.visibility = View.GONE
                    binding.ivIcon.setImageResource(R.drawable.ic_blue_pending)
                    binding.tvPaymentStatus.text = resources.getString(R.string.payment_status_pending)
                    binding.tvPaymentMessage.text = resources.getString(R.string.payment_pending_message)
                    binding.btnOk.text = resources.getString(R.string.okay)
                    binding.tvQuery1.text = resources.getString(R.string.query1)
                    binding.tvEmail.text = resources.getString(R.string.email)
                    binding.tvQuery2.text = resources.getString(R.string.query2)
                    binding.tvWalletBalance.text = "₹ $currentBalance"
                    binding.tvTransactionId.text = "Transaction ID: " + txnRefNumber
                    binding.tvTxnDate.text =
                        "Date & Time: " + txnDate?.let { NetworkUtils.formatUtcDate(it) }

                }
                else -> {
                    binding.tvAddedAmount.visibility = View.GONE
                    binding.tvBalance.visibility = View.GONE
                    binding.llItem3.visibility = View.VISIBLE
                    binding.tvQuery1.visibility = View.VISIBLE
                    binding.tvEmail.visibility = View.VISIBLE
                    binding.tvQuery2.visibility = View.VISIBLE
                    binding.tvWalletBalance.visibility = View.VISIBLE
                    binding.ivIcon.setImageResource(R.drawable.ic_red_cross)
                    binding.tvPaymentStatus.text = resources.getString(R.string.payment_status_fail)
                    binding.tvPaymentMessage.text = resources.getString(R.string.payment_again)
                    binding.btnOk.text = resources.getString(R.string.okay)
                    binding.tvQuery1.text = resources.getString(R.string.query1)
                    binding.tvEmail.text = resources.getString(R.string.email)
                    binding.tvQuery2.text = resources.getString(R.string.query2)
                    // Only this branch sets the visibility of the transaction id and date; the
                    // other branches never touch it, and they fill in its text instead.
                    binding.tvTransactionId.visibility = View.GONE
                    binding.tvTxnDate.visibility = View.GONE
                    binding.tvWalletBalance.text = "₹ $currentBalance"

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_status)
        // Both settings calls run after setContentView, so they act on the window that already
        // holds the layout.
        DeviceUtils.applyActivitySettings(this)
        DeviceUtils.applyWindowSettings(this)
        getData()
        // The back icon and the OK button share the same behaviour: both route through the back
        // dispatcher.
        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnOk.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Required override; it does no work here.
     */
    override fun inject() {
    }

    override fun onStart() {
        super.onStart()
        // Paired with stop in onStop, so the analytics session covers only the time the screen is
        // visible.
        WebEngage.get().analytics().start(this)
    }

    override fun onStop() {
        super.onStop()
        WebEngage.get().analytics().stop(this)
    }
}
