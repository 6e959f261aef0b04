package com.lanbetec.poker.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.databinding.ActivityPaymentBinding
import com.lanbetec.poker.model.PaymentDataModel
import com.lanbetec.poker.model.PaymentStatusModel
import com.lanbetec.poker.model.TransactionRequestModel
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.ViewVisibility
import com.lanbetec.poker.utils.observe
import com.lanbetec.poker.viewmodel.PaytmViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Add cash: starts the transaction for the amount and bonus code HomeActivity passes, asks the
 * status of its order and hands the reply to PaymentStatusActivity. No payment gateway is named
 * by the code, so the order's status is whatever the API answers.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class PaymentActivity : Hilt_PaymentActivity() {

    private val viewModel by viewModels<PaytmViewModel>()
    private lateinit var binding: ActivityPaymentBinding
    private var token = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment)
        token = PreferenceManager(this).getString("token").orEmpty()
        observe(viewModel.transactionResult(), ::handleTransactionResult)
        observe(viewModel.paymentStatusResult(), ::handlePaymentStatusResult)
        if (savedInstanceState == null) {
            viewModel.doTransaction(
                token,
                TransactionRequestModel(intent.getStringExtra("amount"), intent.getStringExtra("bonus"))
            )
        }
    }

    private fun handleTransactionResult(resource: Resource<BaseResponse<PaymentDataModel>>) {
        val response = resource.data
        when {
            resource is Resource.LoadingResource -> ViewVisibility.show(binding.progressBar)
            resource is Resource.Success && response != null && response.code == 200 ->
                viewModel.sendPaymentStatus(token, response.data.orderId.orEmpty())
            else -> showMessage(response?.message)
        }
    }

    /** Any reply goes to PaymentStatusActivity, which tells success, pending and failure by its code. */
    private fun handlePaymentStatusResult(resource: Resource<BaseResponse<PaymentStatusModel>>) {
        val response = resource.data
        when {
            resource is Resource.LoadingResource -> ViewVisibility.show(binding.progressBar)
            resource is Resource.Success && response != null -> {
                val data: PaymentStatusModel? = response.data
                startActivity(
                    Intent(this, PaymentStatusActivity::class.java)
                        .putExtra("payment_response_code", response.code ?: 0)
                        .putExtra("payment_amount", data?.amount ?: 0L)
                        .putExtra("payment_status", data?.status)
                        .putExtra("payment_txn_date", data?.txnDate)
                        .putExtra("payment_txn_ref_number", data?.txnRefNumber)
                        .putExtra("payment_current_balance", data?.currentBalance)
                )
                finish()
            }
            else -> showMessage(response?.message)
        }
    }

    private fun showMessage(message: String?) {
        ViewVisibility.hide(binding.progressBar)
        binding.errorText.text = message
    }
}
