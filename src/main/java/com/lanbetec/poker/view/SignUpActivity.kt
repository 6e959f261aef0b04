/*
 * Reuses the login layout for sign-up: onCreate hides the forgotten-password link, the password
 * field and the login link. It then wires Get OTP to send the phone number with the device id, and
 * wires the terms link to load the terms. setupViews observes both replies. The OTP reply goes to
 * handleOtpResult in "SIGNUP" mode with the referral code, and the terms reply opens the bottom
 * sheet.
 */
package com.lanbetec.poker.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseActivity
import com.lanbetec.poker.bottomsheet.TermAndConditionBottomSheet
import com.lanbetec.poker.databinding.ActivityLoginBinding
import com.lanbetec.poker.utils.DeviceUtils
import com.lanbetec.poker.utils.ViewVisibility
import com.lanbetec.poker.utils.observe
import com.lanbetec.poker.viewmodel.SignupViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sign-up: asks the OTP for a mobile number, with an optional referral code, then
 * VerifyMobileNumberActivity (SIGNUP) registers and verifies the user. The terms link shows the
 * server's terms and conditions in TermAndConditionBottomSheet.
 */
@AndroidEntryPoint(BaseActivity::class)
class SignUpActivity : Hilt_SignUpActivity() {

    private val viewModel by viewModels<SignupViewModel>()
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        ViewVisibility.hide(binding.tvForgetPassword)
        ViewVisibility.hide(binding.passwordInput)
        ViewVisibility.hide(binding.tvLogin)
        binding.tvGetOTP.setOnClickListener {
            // Only the ends are trimmed, so " 9876543210 " is sent as "9876543210".
            viewModel.doSignUp(binding.phoneInput.text.toString().trim(), DeviceUtils.getDeviceId(this))
        }
        binding.tvTerms.setOnClickListener { viewModel.loadTermAndConditionData() }
    }

    override fun setupViews() {
        observe(viewModel.otpResult()) {
            // The referral code is read when the reply arrives, not at the tap. A blank field,
            // such as "  " trimmed to "", is passed on as null.
            handleOtpResult(it, binding, "SIGNUP", binding.refCodeInput.text.toString().trim().ifEmpty { null })
        }
        observe(viewModel.termAndConditionResult()) { resource ->
            handleReply(resource, binding) { TermAndConditionBottomSheet(it.data).show(supportFragmentManager, null) }
        }
    }
}
