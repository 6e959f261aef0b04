/*
 * Shows a sheet where the user types a six-digit one-time code sent to a mobile number or email
 * address, chosen by verifyType, and sends it for checking through PersonalDetailsViewModel. The
 * statusCode passed in decides whether the sheet opens on the code entry form or straight on a
 * status message. onViewCreated sets up the views, starts the resend countdown and wires the
 * buttons; initViews subscribes to four view-model results, whose handlers switch between the
 * entry form and the status layout, show toasts or restart the countdown. Typing moves focus
 * between the six boxes and enables Verify only while all six hold text.
 */
package com.lanbetec.poker.bottomsheet

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseBottomSheet
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.databinding.OtpVerifyBinding
import com.lanbetec.poker.interfaces.ActionListener
import com.lanbetec.poker.model.VerifyEmailRequest
import com.lanbetec.poker.model.VerifyEmailResponse
import com.lanbetec.poker.model.VerifyProMobNoRequest
import com.lanbetec.poker.model.VerifyProMobNoResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.LiveDataObserver
import com.lanbetec.poker.utils.ViewVisibility
import com.lanbetec.poker.view.fragments.PersonalDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.NumberFormat
import org.json.JSONObject

/** Every value has a default so that the system can re-create the sheet; a re-created one has none of them. */
@AndroidEntryPoint(BaseBottomSheet::class)
class ProfileVerifyMobileBottomSheet(
    private val callback: ActionListener? = null,
    private val verifyType: String? = null,
    private val statusCode: Int? = null,
    private val message: String? = null,
    private val contact: String? = null,
    private val extraInfo: String? = null,
    private val resendSeconds: String = "",
) : Hilt_ProfileVerifyMobileBottomSheet() {

    /**
     * Set in onCreateView; every other method reaches views through safe calls, so with a null
     * binding they do nothing instead of throwing.
     */
    private var binding: OtpVerifyBinding? = null
    /**
     * Scoped to this fragment; the click handlers start its requests and initViews observes its
     * four results.
     */
    private val viewModel by viewModels<PersonalDetailsViewModel>()
    /**
     * Created in onViewCreated; its "token" string goes with every request, and is null if a
     * request were sent before then.
     */
    private var prefs: PreferenceManager? = null
    private var otpResent = false  // Set once an OTP was sent again; keeps the resend button hidden
    /**
     * Holds the countdown last started by startResendTimer so onDestroyView can cancel it.
     */
    private var resendTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects the dialog if called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBackgroundDialog) // Set background transparent
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog adds the returned root itself.
        binding = OtpVerifyBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferenceManager(requireContext())

        // Picks the opening screen: 200 shows the title and entry form, 1000 hides both and shows
        // the success view with message, 1021 does the same without the success view; any other
        // value, null included, keeps the layout's own visibilities.
        if (statusCode == 200) {
            binding?.titleText?.visibility = View.VISIBLE
            binding?.otpLayout?.visibility = View.VISIBLE
            binding?.statusLayout?.visibility = View.GONE

        } else if (statusCode == 1000) {

            binding?.titleText?.visibility = View.GONE
            binding?.otpLayout?.visibility = View.GONE
            binding?.successView?.visibility = View.VISIBLE
            binding?.statusMessageText?.text = message
            binding?.statusLayout?.visibility = View.VISIBLE

        }
        else if (statusCode == 1021) {
            binding?.titleText?.visibility = View.GONE
            binding?.otpLayout?.visibility = View.GONE
            binding?.successView?.visibility = View.GONE
            binding?.statusMessageText?.text = message
            binding?.statusLayout?.visibility = View.VISIBLE
        }

        // Set text based on verification type
        if (verifyType == "Mobile") {
            binding?.titleText?.text = resources.getString(R.string.verify_mobile_number)
            binding?.otpSentText?.text = resources.getString(R.string.one_time_pas_mob, contact)
        } else if (verifyType == "Email") {
            binding?.titleText?.text = resources.getString(R.string.verify_email_id)
            binding?.otpSentText?.text = resources.getString(R.string.one_time_pas_email, contact)
        }

        // resendSeconds is given in seconds; the timer runs in milliseconds
        try {
            // For example "30" gives a 30000 ms countdown ticking every 1000 ms; the default ""
            // fails toLong, so a re-created sheet starts no countdown and only prints the error.
            startResendTimer(resendSeconds.toLong() * 1000, 1000)
        } catch (e: NumberFormatException) {
            println("Conversion failed: ${e.message}")
        }

        // Back, close and cancel all just dismiss; callback is invoked only after a successful
        // code check.
        binding?.backButton?.setOnClickListener {
            onBackClick(it)
        }

        binding?.resendButton?.setOnClickListener {
            onResendClick(it)
        }
        binding?.closeButton?.setOnClickListener {
            onCloseClick(it)
        }
        binding?.cancelButton?.setOnClickListener {
            onCancelClick(it)
        }
        binding?.verifyButton?.setOnClickListener {
            onVerifyClick(it)
        }
        // Runs after the listeners so the first box gets focus with everything wired.
        setupOtpInputs()
    }

    /**
     * Routes each view-model result to its own handler: the two code checks update the screen, the
     * two resend requests restart the countdown.
     */
    override fun initViews() {

        LiveDataObserver.observe(this, viewModel.verifyOtpResult()) {
            handleVerifyOTPResult(it)
        }
        LiveDataObserver.observe(this, viewModel.verifyEmailOtpResult()) {
            handleVerifyEmailOTPResult(it)
        }
        LiveDataObserver.observe(this, viewModel.verifyMobNoResult()) {
            handleVerifyMobNoResult(it)
        }
        LiveDataObserver.observe(this, viewModel.verifyEmailResult()) {
            handleVerifyEmailResult(it)
        }
    }

    private fun onCancelClick(view: View?) {
        dismiss()
    }

    private fun onBackClick(view: View?) {
        dismiss()
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    /**
     * isOtpComplete restores alpha 1.0 and enables the button once all six boxes are filled.
     */
    private fun disableVerifyButton() {
        binding?.verifyButton?.isEnabled = false
        binding?.verifyButton?.alpha = 0.5f // Dim to indicate it's disabled
    }

    /**
     * Joins the six boxes in order after trimming each, so boxes holding 1,2,3,4,5,6 give
     * "123456", which onVerifyClick turns into an Int.
     */
    private fun getOtpCode(): String {
        val otp = StringBuilder()
        otp.append(binding?.otpDigit1?.text.toString().trim())
        otp.append(binding?.otpDigit2?.text.toString().trim())
        otp.append(binding?.otpDigit3?.text.toString().trim())
        otp.append(binding?.otpDigit4?.text.toString().trim())
        otp.append(binding?.otpDigit5?.text.toString().trim())
        otp.append(binding?.otpDigit6?.text.toString().trim())
        return otp.toString()
    }

    /**
     * Email code check: 200 hides the form, title and cancel, shows the success view with the
     * verified text, then notifies callback; 1006 and 1044 only toast the server message and leave
     * the form open; any other code, or no data at all, restores the entry form.
     */
    private fun handleVerifyEmailOTPResult(resource: Resource<BaseResponse<JSONObject>>) {
        if (resource.data?.code == 200) {
            binding?.otpLayout?.visibility = View.GONE
            binding?.statusLayout?.visibility = View.VISIBLE
            binding?.successView?.visibility = View.VISIBLE
            binding?.titleText?.visibility = View.GONE
            binding?.cancelButton?.visibility = View.GONE
            binding?.statusMessageText?.text = getString(R.string.otp_verified_successfully)
            // Runs after the screen has switched; with a null callback, as on a re-created sheet,
            // nobody is told.
            callback?.onAction()

        } else if (resource.data?.code == 1006) {
            Toast.makeText(requireContext(), resource.data?.message, Toast.LENGTH_LONG).show()
        } else if (resource.data?.code == 1044) {
            Toast.makeText(requireContext(), resource.data?.message, Toast.LENGTH_LONG).show()
        } else {
            binding?.successView?.visibility = View.GONE
            binding?.titleText?.visibility = View.VISIBLE
            binding?.cancelButton?.visibility = View.VISIBLE
            binding?.statusLayout?.visibility = View.GONE
            binding?.otpLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Email resend: loading shows the progress bar and a body-bearing success hides it; only code
     * 200 marks the code as resent and restarts the countdown, 1044 and 1007 just toast, and error
     * states hide the bar.
     */
    private fun handleVerifyEmailResult(resource: Resource<BaseResponse<VerifyEmailResponse>>) {
        Log.e("Status", resource.toString())
        when (resource) {
            is Resource.LoadingResource -> binding?.progressBar?.let { ViewVisibility.show(it) }
            is Resource.Success -> {
                val response = resource.data
                if (response != null) {
                    binding?.progressBar?.let { ViewVisibility.hide(it) }
                    if (response.code == 200) { // Check response code for success
                        otpResent = true
                        response.message?.let { showToast(it) } // Show success message
                        // otpResendTime is in seconds, so 60 gives a 60000 ms countdown; because
                        // otpResent is now true, the resend button stays hidden when it ends.
                        startResendTimer(response.data.otpResendTime * 1000, 1000)
                    } else if (response.code == 1044) {
                        // Handle specific error
                        response.message?.let { showToast(it) }
                    } else if (response.code == 1007) {
                        // Handle another specific error
                        response.message?.let { showToast(it) }
                    }
                }
            }
            else -> binding?.progressBar?.let { ViewVisibility.hide(it) } // Hide loading indicator for error states
        }
    }

    /**
     * Mobile resend, handled like the email one except that 1021 is the only code toasted besides
     * 200.
     */
    private fun handleVerifyMobNoResult(resource: Resource<BaseResponse<VerifyProMobNoResponse>>) {
        Log.e("Status", resource.toString())
        when (resource) {
            is Resource.LoadingResource -> binding?.progressBar?.let { ViewVisibility.show(it) }
            is Resource.Success -> {
                val response = resource.data
                if (response != null) {
                    binding?.progressBar?.let { ViewVisibility.hide(it) }
                    if (response.code == 200) { // Check response code for success
                        otpResent = true
                        response.message?.let { showToast(it) } // Show success message
                        // Same conversion as for email, e.g. 45 seconds becomes 45000 ms.
                        startResendTimer(response.data.otpResendTime * 1000, 1000)
                    } else if (response.code == 1021) {
                        // Handle specific error
                        response.message?.let { showToast(it) }
                    }
                }
            }
            else -> binding?.progressBar?.let { ViewVisibility.hide(it) } // Hide loading indicator for error states
        }
    }




    /**
     * Mobile code check, handled like the email one except that the title stays visible on
     * success.
     */
    private fun handleVerifyOTPResult(resource: Resource<BaseResponse<JSONObject>>) {
        if (resource.data?.code == 200) {
            binding?.otpLayout?.visibility = View.GONE
            binding?.statusLayout?.visibility = View.VISIBLE
            binding?.successView?.visibility = View.VISIBLE
            binding?.titleText?.visibility = View.VISIBLE
            binding?.cancelButton?.visibility = View.GONE
            binding?.statusMessageText?.text = getString(R.string.otp_verified_successfully)
            callback?.onAction()

        } else if (resource.data?.code == 1006) {
            Toast.makeText(requireContext(), resource.data?.message, Toast.LENGTH_LONG).show()
        } else if (resource.data?.code == 1044) {
            Toast.makeText(requireContext(), resource.data?.message, Toast.LENGTH_LONG).show()
        } else {
            binding?.successView?.visibility = View.GONE
            binding?.titleText?.visibility = View.VISIBLE
            binding?.cancelButton?.visibility = View.VISIBLE
            binding?.statusLayout?.visibility = View.GONE
            binding?.otpLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Each box's watcher works the same way: when its text becomes exactly one character, focus
     * moves to the next box and completeness is rechecked; otherwise focus moves back and Verify
     * is disabled. The first box has no previous box to return to and the sixth has no next box.
     */
    private fun setupOtpInputs() {
        // Focus starts on the first box so typing fills the boxes left to right.
        binding?.otpDigit1?.requestFocus()

        binding?.otpDigit1?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding?.otpDigit1?.text.toString().length == 1) {
                    binding?.otpDigit2?.requestFocus()
                    isOtpComplete()
                } else {
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding?.otpDigit2?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding?.otpDigit2?.text.toString().length == 1) {
                    binding?.otpDigit3?.requestFocus()
                    isOtpComplete()
                } else {
                    // Clearing a box moves focus one box left, so repeated deletes walk back
                    // through the code.
                    binding?.otpDigit1?.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding?.otpDigit3?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding?.otpDigit3?.text.toString().length == 1) {
                    binding?.otpDigit4?.requestFocus()
                    isOtpComplete()
                } else {
                    binding?.otpDigit2?.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding?.otpDigit4?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding?.otpDigit4?.text.toString().length == 1) {
                    binding?.otpDigit5?.requestFocus()
                    isOtpComplete()
                } else {
                    binding?.otpDigit3?.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding?.otpDigit5?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding?.otpDigit5?.text.toString().length == 1) {
                    binding?.otpDigit6?.requestFocus()
                    isOtpComplete()
                } else {
                    binding?.otpDigit4?.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding?.otpDigit6?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // As the last box, filling it only rechecks completeness; focus stays here.
                if (binding?.otpDigit6?.text.toString().length == 1) {
                    // Last OTP field filled, check if complete
                    isOtpComplete()
                } else {
                    binding?.otpDigit5?.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Checks all six boxes, not just the one that changed, so filling the sixth box while the
     * third is empty keeps Verify disabled. The watchers ignore the returned value.
     */
    fun isOtpComplete(): Boolean {
        val isComplete =
            binding?.otpDigit1?.text.toString().isNotEmpty() && binding?.otpDigit2?.text.toString().isNotEmpty() &&
                    binding?.otpDigit3?.text.toString().isNotEmpty() && binding?.otpDigit4?.text.toString()
                .isNotEmpty() &&
                    binding?.otpDigit5?.text.toString().isNotEmpty() && binding?.otpDigit6?.text.toString()
                .isNotEmpty()

        if (isComplete) {
            binding?.verifyButton?.isEnabled = true // Enable the Verify button
            binding?.verifyButton?.alpha = 1.0f // Set full opacity to indicate it's enabled
        } else {
            disableVerifyButton()
        }
        return isComplete
    }

    /**
     * Sends the token, contact and the code as an Int; e.g. "123456" is sent as 123456 to the
     * mobile or email check.
     */
    private fun onVerifyClick(view: View) {
        if (verifyType == "Mobile") {
            viewModel.verifyOtp(prefs?.getString("token"), contact,getOtpCode().toInt())
        } else if (verifyType == "Email") {
            viewModel.verifyEmailOtp(prefs?.getString("token"), contact, getOtpCode().toInt())
        }
    }

    /**
     * Clears the boxes first, which also fires their watchers, so the old code can't be verified
     * after a new one is requested.
     */
    private fun onResendClick(view: View) {
        clearOtpFields()
        if (verifyType == "Mobile") {
            // The mobile request wraps contact with the flag true; the email request carries only
            // contact.
            viewModel.verifyMobNo(prefs?.getString("token"), VerifyProMobNoRequest(true,contact))
        } else if (verifyType == "Email") {
            viewModel.verifyEmail(prefs?.getString("token"),  VerifyEmailRequest(contact))
        }
    }
    private fun clearOtpFields() {
        binding?.otpDigit1?.setText("")
        binding?.otpDigit2?.setText("")
        binding?.otpDigit3?.setText("")
        binding?.otpDigit4?.setText("")
        binding?.otpDigit5?.setText("")
        binding?.otpDigit6?.setText("")
        // Disables Verify directly as well, so the result doesn't rest on the watchers' focus
        // moves.
        disableVerifyButton()
    }
    /**
     * Inner so it can reach binding and otpResent of the sheet that started it.
     */
    private inner class ResendCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Splits the remaining time: 75000 ms gives min 1 and sec 15, shown as "Resend OTP in
         * 01:15m"; 45000 ms gives min 0 and shows "Resend OTP in 45s".
         */
        override fun onTick(millisUntilFinished: Long) {
            val twoDigits: NumberFormat = DecimalFormat("00")
            val min = millisUntilFinished / 60000 % 60
            val sec = millisUntilFinished / 1000 % 60
            // Hidden on every tick, so the resend button can't be used while a countdown runs.
            binding?.resendButton?.visibility = View.GONE
            if (min > 0) {
                binding?.resendTimerText?.text = "Resend OTP in " + twoDigits.format(min) + ":" + twoDigits.format(sec) + "m"
            } else {
                binding?.resendTimerText?.text = "Resend OTP in " + twoDigits.format(sec) + "s"
            }
        }

        /**
         * The resend button comes back only if no resend has succeeded yet. After the first
         * successful resend, otpResent stays true, so later countdowns end without offering the
         * button again.
         */
        override fun onFinish() {
            if (otpResent) {
                binding?.resendButton?.visibility = View.GONE
            } else {
                binding?.resendButton?.visibility = View.VISIBLE
            }
            binding?.resendTimerText?.setText(resources.getString(R.string.did_not_receive_otp))
        }
    }

    private fun startResendTimer(millisInFuture: Long, countDownInterval: Long) {
        // start returns the timer itself, so the field holds the running instance.
        resendTimer = ResendCountDownTimer(millisInFuture, countDownInterval).start()
    }

    /** A countdown must not outlive the sheet's views: its onFinish reads the fragment's resources. */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops further onTick and onFinish calls on this timer.
        resendTimer?.cancel()
    }

    // Helper function to show Toast messages
    private fun showToast(message: String) {
        // Uses the host activity as the context, whereas the code-check handlers use
        // requireContext.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }



}
