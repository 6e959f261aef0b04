package com.lanbetec.poker.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.lanbetec.poker.HomeActivity
import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseActivity
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.databinding.ActivityLoginBinding
import com.lanbetec.poker.model.SignUpSignInResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.DeviceUtils
import com.lanbetec.poker.utils.ViewVisibility
import com.lanbetec.poker.utils.observe
import com.lanbetec.poker.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sign-in: asks the OTP for a mobile number, then VerifyMobileNumberActivity (LOGIN) checks it; or
 * logs in with the mobile number and password.
 */
@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    private val viewModel by viewModels<LoginViewModel>()
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        ViewVisibility.hide(binding.refCodeInput)
        ViewVisibility.hide(binding.tvTerms)
        binding.tvGetOTP.setOnClickListener {
            viewModel.getOTP(binding.phoneInput.text.toString().trim(), DeviceUtils.getDeviceId(this))
        }
        binding.tvLogin.setOnClickListener {
            viewModel.doLogin(binding.phoneInput.text.toString().trim(), binding.passwordInput.text.toString())
        }
        binding.tvForgetPassword.setOnClickListener {
            startActivity(Intent(this, ForgetPasswordActivity::class.java))
        }
    }

    override fun setupViews() {
        observe(viewModel.otpResult()) { handleOtpResult(it, binding, "LOGIN") }
        // A 200 reply stores the session as the OTP screen does after an OTP login, then opens Home.
        observe(viewModel.loginResult()) { resource ->
            handleReply(resource, binding) {
                val preferences = PreferenceManager(this)
                preferences.putString("user_name", it.data.userName.toString())
                preferences.putString("token", it.data.token.toString())
                preferences.putString("user_id", it.data.userId.toString())
                preferences.putBoolean("havePassword", true)
                startActivity(Intent(this, HomeActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                finish()
            }
        }
    }
}

/**
 * Shared by LoginActivity and SignUpActivity: a 200 reply opens VerifyMobileNumberActivity with the
 * reply's fields for the flow.
 */
internal fun Activity.handleOtpResult(
    resource: Resource<BaseResponse<SignUpSignInResponse>>,
    binding: ActivityLoginBinding,
    comingFrom: String,
    refCode: String? = null
) = handleReply(resource, binding) { response ->
    val data = response.data
    startActivity(
        Intent(this, VerifyMobileNumberActivity::class.java)
            .putExtra("coming_from", comingFrom)
            .putExtra("mobile_number", binding.phoneInput.text.toString().trim())
            .putExtra("otpExpireTime", data.otpExpireTime ?: 0)
            .putExtra("attemptLeft", data.attemptLeft ?: 0)
            .putExtra("otpResendTime", data.otpResendTime ?: 0L)
            // A new number has no userId yet: the extra is null, which the screen reads as 0.
            .putExtra("userId", data.userId?.toString())
            .putExtra("userName", data.userName)
            .putExtra("isLogin", data.isLogin)
            .putExtra("message", response.message)
            .putExtra("ref_code", refCode)
    )
}

/**
 * The login layout's handling of a reply: the progress bar while loading, a 200 reply to onOk, the
 * server's message for any other reply or an error.
 */
internal fun <T> handleReply(resource: Resource<BaseResponse<T>>, binding: ActivityLoginBinding, onOk: (BaseResponse<T>) -> Unit) {
    ViewVisibility.hide(binding.progressBar)
    when (resource) {
        is Resource.LoadingResource -> ViewVisibility.show(binding.progressBar)
        is Resource.ErrorResource -> binding.errorText.text = resource.data?.message
        is Resource.Success -> {
            val response = resource.data ?: return
            binding.errorText.text = if (response.code == 200) "" else response.message
            if (response.code == 200) onOk(response)
        }
    }
}
