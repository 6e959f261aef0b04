package com.lanbetec.poker.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast and hands the message text to the listener, or reports a
 * failure (the retriever's timeout).
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    interface SmsReceiverListener {
        fun onOtpReceived(otp: String)
        fun onOtpFailed()
    }

    private var listener: SmsReceiverListener? = null

    fun setListener(listener: SmsReceiverListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
        val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        if (status?.statusCode == CommonStatusCodes.SUCCESS && message != null) {
            listener?.onOtpReceived(message)
        } else {
            listener?.onOtpFailed()
        }
    }
}
