/*
 * Runs the forgot-password screen: the user types into the phone input and taps Get OTP, and a
 * successful send-OTP result opens the verification screen. Repeat taps are stopped by the
 * otpBlocked flag together with the button's enabled state. The text watcher and onResume set both
 * from the input length, and the failure branches reset them so the user can retry. Results arrive
 * on two observed streams, user detection and send OTP, and both drive the same progress bar and
 * error text. The network listener registered in onCreate is unregistered in onDestroy, and
 * analytics tracking runs between onStart and onStop.
 */
package com.lanbetec.poker.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseActivity
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.databinding.ActivityForgetPasswordBinding
import com.lanbetec.poker.interfaces.LifecycleListener
import com.lanbetec.poker.model.DetectUserResponse
import com.lanbetec.poker.model.ForgetPasswordResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.utils.ClickEffectUtils
import com.lanbetec.poker.utils.ConnectivityUtils
import com.lanbetec.poker.utils.DeviceUtils
import com.lanbetec.poker.utils.NetworkUtils
import com.lanbetec.poker.utils.ViewVisibility
import com.lanbetec.poker.utils.observe
import com.lanbetec.poker.viewmodel.ForgetPasswordViewModel
import com.webengage.sdk.android.WebEngage
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation names BaseActivity as the base that the Hilt-generated
 * Hilt_ForgetPasswordActivity extends, so this class must extend that generated type and still
 * overrides BaseActivity's setupViews.
 */
@AndroidEntryPoint(BaseActivity::class)
class ForgetPasswordActivity : Hilt_ForgetPasswordActivity(), View.OnClickListener, LifecycleListener {

    private val viewModel by viewModels<ForgetPasswordViewModel>()
    /**
     * True while a send-OTP request is pending or the trimmed input is shorter than three
     * characters; onClick sends only while it is false.
     */
    private var otpBlocked = false

    /**
     * Set from the detect-user response and passed to the verification screen as phone_number and
     * email_address; they stay empty if the response has no usable value.
     */
    private var phoneNumber = ""
    private var emailAddress = ""

    private lateinit var binding: ActivityForgetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh.
        binding.lifecycleOwner = this

        DeviceUtils.applyWindowSettings(this)
        DeviceUtils.applyActivitySettings(this)

        applyButtonStyle()
        setClickListeners()

       addPhoneTextWatcher()

        // The network listener is registered only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NetworkUtils.registerNetworkListener(this, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkUtils.unregisterNetworkListener(this)
    }

    override fun setupViews() {
        // Both handlers share the progress bar, the error or toast output and the otpBlocked
        // reset.
        observe(viewModel.detectUserResult(), ::handleUserDetectResult)
        observe(viewModel.sendOtpResult(), ::handleSendOTPResult)
    }

    private fun setClickListeners() {
        binding.tvGetOTP.setOnClickListener(this)
        binding.tvBack.setOnClickListener(this)
        binding.tvSignUp.setOnClickListener(this)
    }

    /**
     * On a 200 response it parses email and mobile, then calls detectUser again with the user id,
     * device id and current input. Any other code or an error shows the message under the input
     * and re-enables Get OTP.
     */
    private fun handleUserDetectResult(resource: Resource<BaseResponse<DetectUserResponse>>) {
        Log.e("Status", resource.toString())
        when (resource) {
            is Resource.LoadingResource ->
                ViewVisibility.show(binding.progressBar)
            is Resource.Success -> {
                resource.data?.let { response ->
                    if (response.code == 200) {
                        val data = response.data
                        val userId = data.userId
                        // If email is null, toString gives "null", which has no colon, so
                        // emailAddress keeps its old value.
                        val email = data.email.toString()
                        val mobile = data.mobile.toString()
                        if (email.isNotEmpty()) {
                            val parts = email.split(":")
                            if (parts.size > 1) emailAddress = parts[1].trim()
                        }

                        // Without a mobile value only a toast is shown, and Get OTP can be tapped
                        // again.
                        if (mobile.isNotEmpty()) {
                            val parts = mobile.split(":")
                            if (parts.size > 1) phoneNumber = parts[1].trim()
                            ViewVisibility.hide(binding.progressBar)
                            // If userId is null no request is made, and Get OTP stays disabled
                            // until the text changes or onResume runs.
                            userId?.let {
                                viewModel.detectUser(
                                    it,
                                    DeviceUtils.getDeviceId(this),
                                    binding.phoneInput.text.toString()
                                )
                            }
                        } else {
                            otpBlocked = false
                            binding.tvGetOTP.isEnabled = true
                            ViewVisibility.hide(binding.progressBar)
                            Toast.makeText(this, "Mobile Number deleted from database", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        otpBlocked = false
                        binding.tvGetOTP.isEnabled = true
                        ViewVisibility.hide(binding.progressBar)
                        binding.errorText.text = response.message
                        binding.errorText.visibility = View.VISIBLE
                    }
                }
            }
            is Resource.ErrorResource -> {
                otpBlocked = false
                binding.tvGetOTP.isEnabled = true
                ViewVisibility.hide(binding.progressBar)
                // The message is read from the error's data, so a null body leaves the error text
                // empty but still visible.
                binding.errorText.text = resource.data?.message
                binding.errorText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only a 200 response leads on to verification; any other outcome re-enables Get OTP and shows
     * the server message as a toast if there is one.
     */
    private fun handleSendOTPResult(resource: Resource<BaseResponse<ForgetPasswordResponse>>) {
        Log.e("Status", resource.toString())
        when (resource) {
            is Resource.LoadingResource -> ViewVisibility.show(binding.progressBar)
            is Resource.Success -> {
                resource.data?.let { response ->
                    if (response.code == 200) {
                        ViewVisibility.hide(binding.progressBar)
                        // otpBlocked stays true here, and onResume recomputes it from the input
                        // when the user comes back.
                        navigateToVerification(response)
                    } else {
                        otpBlocked = false
                        binding.tvGetOTP.isEnabled = true
                        ViewVisibility.hide(binding.progressBar)
                        response.message?.let { showToast(it) }
                    }
                }
            }
            is Resource.ErrorResource -> {
                otpBlocked = false
                binding.tvGetOTP.isEnabled = true
                ViewVisibility.hide(binding.progressBar)
                resource.data?.message?.let { showToast(it) }
            }
        }
    }

    /**
     * Extra keys must match what VerifyMobileNumberActivity reads. mobile_number comes from the
     * view model's observable field, while phone_number and email_address are the values parsed in
     * handleUserDetectResult.
     */
    private fun navigateToVerification(response: BaseResponse<ForgetPasswordResponse>) {
        val intent = Intent(this, VerifyMobileNumberActivity::class.java)
        val data = response.data
        intent.putExtra("otpExpireTime", data.otpExpireTime)
        intent.putExtra("attemptLeft", data.attemptLeft)
        intent.putExtra("otpResendTime", data.otpResendTime)
        intent.putExtra("userId", data.userId.toString())
        intent.putExtra("userName", data.userName)
        intent.putExtra("mobile_number", viewModel.mobileNumber()?.get())
        intent.putExtra("coming_from", "FORGET")
        intent.putExtra("email_address", emailAddress)
        intent.putExtra("phone_number", phoneNumber)
        intent.putExtra("message", response.message)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSignUp -> {
                startActivity(Intent(this, SignUpActivity::class.java))
                // Finishing means Back from sign-up does not return to this screen.
                finish()
            }
            R.id.tvGetOTP -> {
                if (ConnectivityUtils.isConnected(this)) {
                    // The button is disabled and the flag set before sendOtp, so a second tap
                    // before any result arrives is ignored.
                    if (!otpBlocked) {
                        binding.tvGetOTP.isEnabled = false
                        otpBlocked = true
                        viewModel.sendOtp()
                    }
                } else {
                    ConnectivityUtils.showNoConnectionDialog(this)
                }
            }
            R.id.tvBack -> onBackPressedDispatcher.onBackPressed()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun applyButtonStyle() {
        ClickEffectUtils.applyClickEffect(binding.tvBack)
    }

    override fun onResume() {
        super.onResume()
        if (!ConnectivityUtils.isConnected(this)) {
            ConnectivityUtils.showNoConnectionDialog(this)
        }
        // Recomputed on every resume, so returning from verification or the no-connection dialog
        // unlocks Get OTP when the input is long enough; "12 " trims to "12" and stays locked.
        if (binding.phoneInput.text.toString().trim().length >= 3) {
            binding.tvGetOTP.isEnabled = true
            otpBlocked = false
        } else {
            binding.tvGetOTP.isEnabled = false
            otpBlocked = true
        }
    }

    private fun addPhoneTextWatcher() {
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The whole field is re-read instead of using s, and alpha dims the button to half
                // while locked.
                if (binding.phoneInput.text.toString().trim().length >= 3) {
                    binding.tvGetOTP.isEnabled = true
                    binding.tvGetOTP.alpha = 1f
                    otpBlocked = false
                } else {
                    binding.tvGetOTP.isEnabled = false
                    binding.tvGetOTP.alpha = 0.5f
                    otpBlocked = true
                }
                // Any edit hides the previous error; INVISIBLE keeps its layout space so the views
                // below do not shift.
                binding.errorText.visibility = View.INVISIBLE
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * The network listener registered in onCreate can call these LifecycleListener callbacks,
     * since this activity was passed as the listener.
     */
    override fun onStarted() = NetworkUtils.showNetworkDialog(this, true)
    override fun onStopped() = NetworkUtils.showNetworkDialog(this, false)

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onStart() {
        super.onStart()
        // Analytics start here is paired with stop in onStop, so tracking covers only the visible
        // period.
        WebEngage.get().analytics().start(this)
    }

    override fun onStop() {
        super.onStop()
        WebEngage.get().analytics().stop(this)
    }
}
