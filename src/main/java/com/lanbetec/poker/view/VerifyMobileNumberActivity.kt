/*
 * Runs the screen where the user enters a six-digit one-time code, either typed into six
 * single-character boxes or filled in from an SMS that the SMS Retriever broadcast receiver
 * delivers. onCreate reads the launch extras, starts a retriever session and a resend countdown,
 * then wires the boxes so that filling all six calls submitOtp, which picks verifyOtp,
 * registerUser or verifyForgetPasswordOtp from comingFrom and isLogin. Replies come back through
 * LiveData observers registered in setupViews, and the handlers show progress and messages; on
 * success they store session values and open HomeActivity or ResetPasswordActivity. The text
 * watchers, the click handler, the countdown and the reply handlers share two flags, otpLocked and
 * resendBlocked, which decide whether a filled set of boxes is submitted and whether Resend does
 * anything.
 */
package com.lanbetec.poker.view

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.appsflyer.AppsFlyerLib
import com.lanbetec.poker.HomeActivity
import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseActivity
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.databinding.ActivityMobileNumberVerifyBinding
import com.lanbetec.poker.interfaces.LifecycleListener
import com.lanbetec.poker.model.ForgetPasswordResponse
import com.lanbetec.poker.model.ForgetPasswordVerifyOTPResponse
import com.lanbetec.poker.model.RegisterUserResponse
import com.lanbetec.poker.model.SignUpSignInResponse
import com.lanbetec.poker.model.VerifyOTPResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.ClickEffectUtils
import com.lanbetec.poker.utils.DeviceUtils
import com.lanbetec.poker.utils.LiveDataObserver
import com.lanbetec.poker.utils.NetworkUtils
import com.lanbetec.poker.utils.SmsBroadcastReceiver
import com.lanbetec.poker.utils.ViewVisibility
import com.lanbetec.poker.viewmodel.VerifyMobileViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.webengage.sdk.android.WebEngage
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigInteger
import java.text.DecimalFormat
import java.util.HashMap
import java.util.UUID
import java.util.regex.Pattern

@AndroidEntryPoint(BaseActivity::class)
class VerifyMobileNumberActivity : Hilt_VerifyMobileNumberActivity(), View.OnClickListener,
    SmsBroadcastReceiver.SmsReceiverListener, LifecycleListener {
    /**
     * Created lazily on first access through the viewModels delegate, so it outlives configuration
     * changes of this activity.
     */
    private val viewModel by viewModels<VerifyMobileViewModel>()

    private var phoneNumber = ""
    private var emailAddress = ""
    private var isLogin = false
    private var userName = ""
    private var mobileNumber = ""
    /**
     * Passed as referCode to registerUser; null when the launch intent has no ref_code extra.
     */
    private var refCode: String? = null
    /**
     * Only "LOGIN" and "SIGNUP" are tested for; any other value, null included, sends submitOtp
     * and Resend down the forget-password path.
     */
    private var comingFrom: String? = null
    /**
     * Shown as-is in tvMessage by initMessageAndDeviceId, whatever comingFrom is.
     */
    private var message = ""
    private lateinit var binding: ActivityMobileNumberVerifyBinding

    private lateinit var smsReceiver: SmsBroadcastReceiver
    private var smsReceiverRegistered = false
    /**
     * Taken from the extras and from each successful resend reply; the shown code does not read it
     * for timing.
     */
    private var otpExpireTime: Int = 0
    /**
     * In seconds; startCountdown receives it times 1000, so 30 becomes a 30000 ms countdown.
     */
    private var otpResendTime: Long = 0L
    /**
     * Read by the countdown's onFinish: above zero Resend is offered again, at zero it stays
     * disabled.
     */
    private var attemptsLeft: Int = 0
    /**
     * Falls back to zero when the userId extra is missing; used by verifyOtp,
     * verifyForgetPasswordOtp and requestOtp.
     */
    private var userId: BigInteger = BigInteger.ZERO
    /**
     * Last code taken from an SMS or put together from the boxes.
     */
    private var otp: String? = null
    private lateinit var preferences: PreferenceManager
    /**
     * Holds the timer from the latest startCountdown call only; the 1036 reply calls onFinish on
     * it directly.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * While true, filling the boxes does not submit; only a 1036 reply sets it, and other
     * replies, errors, resends and a finished timer clear it.
     */
    private var otpLocked = false
    /**
     * Set while a resend is pending or no attempts remain; onFinish with attempts left, or a failed
     * resend, clears it.
     */
    private var resendBlocked = false

    /**
     * A random UUID made at the end of onCreate, so each new instance of the screen gets a
     * different value; it goes to registerUser as appsFlyerId only on the SIGNUP path.
     */
    private var deviceId = ""

    /**
     * The only request code onActivityResult reacts to.
     */
    private val smsRequestCode = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before anything else here, because the countdown ticks and the
        // box setup both write to it.
        super.onCreate(savedInstanceState)

        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_mobile_number_verify
            )
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        DeviceUtils.getFcmToken(this)
        DeviceUtils.generateFcmRegToken(this)
        preferences = PreferenceManager(this@VerifyMobileNumberActivity)
        // Creates smsReceiver, which is lateinit; onResume registers it, and onResume always runs
        // after onCreate.
        startSmsRetriever()
        // Must come before startCountdown, which uses otpResendTime from the extras; with the
        // extra missing that is 0, and the timer finishes almost at once and goes straight to the
        // Resend/no-attempts state.
        readIntentExtras()
        initMessageAndDeviceId()
        startCountdown(otpResendTime * 1000, 1000)
        setClickListeners()
        setupOtpFields()
        // Registers the network listener only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NetworkUtils.registerNetworkListener(this, this)
        }
        deviceId = generateDeviceId()
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkUtils.unregisterNetworkListener(this)
    }

    override fun onPause() {
        super.onPause()
        unregisterSmsReceiver()
    }

    /**
     * LifecycleListener callbacks; they forward true or false to NetworkUtils.showNetworkDialog.
     */
    override fun onStarted() {
        NetworkUtils.showNetworkDialog(this, true)
    }

    override fun onStopped() {
        NetworkUtils.showNetworkDialog(this, false)
    }

    /**
     * Marks the receiver as registered so that unregisterSmsReceiver stays balanced. The overload
     * that takes flags exists from API 33; RECEIVER_EXPORTED lets a broadcast from outside the app
     * arrive, and the SEND_PERMISSION argument accepts only senders that hold that permission.
     */
    private fun registerSmsReceiver() {
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                smsReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
        smsReceiverRegistered = true
    }

    /**
     * The guard matters because Android throws IllegalArgumentException when a receiver that is
     * not registered is unregistered, and onPause, onOtpReceived and Resend may all get here in
     * any order.
     */
    private fun unregisterSmsReceiver() {
        if (smsReceiverRegistered) unregisterReceiver(smsReceiver)
        smsReceiverRegistered = false
    }

    /**
     * The analytics start here is paired with the stop call in onStop.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().start(this)
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume; onPause, or onOtpReceived after the first message, unregisters
        // it.
        registerSmsReceiver()
    }

    override fun onStop() {
        super.onStop()
        WebEngage.get().analytics().stop(this)
    }

    /**
     * All four views send their clicks to onClick, which tells them apart by view id; only three
     * of them get the press effect.
     */
    private fun setClickListeners() {
        binding.tvChange.setOnClickListener(this)
        binding.tvResend.setOnClickListener(this)
        binding.tvOTPVerify.setOnClickListener(this)
        binding.tvBack.setOnClickListener(this)
        ClickEffectUtils.applyClickEffect(binding.tvBack)
        ClickEffectUtils.applyClickEffect(binding.tvResend)
        ClickEffectUtils.applyClickEffect(binding.tvChange)
    }

    /**
     * Takes the first run of six digits in the message, so "Code 482913 is valid" fills the boxes
     * with 4, 8, 2, 9, 1, 3. Each setText fires that box's watcher; the first five fail
     * validation, and the sixth triggers submitOtp unless otpLocked is set. The receiver is
     * unregistered even when no digits match, so later messages are not caught until Resend or the
     * next onResume registers it again.
     */
    override fun onOtpReceived(otp: String) {
        Log.e("OTP", "SMS received")
        val matcher = Pattern.compile("\\d{6}").matcher(otp)
        if (matcher.find()) {
            val otpValue = matcher.group(0)
            Log.e("OTP", "OTP extracted")
            this.otp = otpValue

            // Splits the matched text into six one-character strings, one for each box in order.
            val otpArray = otpValue.toCharArray().map { it.toString() }.toTypedArray()

            binding.et1.setText(otpArray[0])
            binding.et2.setText(otpArray[1])
            binding.et3.setText(otpArray[2])
            binding.et4.setText(otpArray[3])
            binding.et5.setText(otpArray[4])
            binding.et6.setText(otpArray[5])
        }
        unregisterSmsReceiver()
    }

    override fun onOtpFailed() {
        Log.e("Error", "OTP failed")
    }

    /**
     * Binds each result stream to its handler. The registration path chains on: on code 200,
     * handleRegisterUserResult calls verifyOtp, and that reply lands in handleVerifyOTPResult.
     */
    override fun setupViews() {
        LiveDataObserver.observe(this, viewModel.getRegisterUserResult(), ::handleRegisterUserResult)
        LiveDataObserver.observe(this, viewModel.getVerifyOtpResult(), ::handleVerifyOTPResult)
        LiveDataObserver.observe(
            this,
            viewModel.getForgetPasswordVerifyOtpResult(),
            ::handleVerifyOTPForgetPasswordResult
        )
        LiveDataObserver.observe(this, viewModel.getSignUpSignInResult(), ::handleResendOTPResult)
        LiveDataObserver.observe(this, viewModel.getForgetPasswordResult(), ::handleResendOTPForgetResult)

    }

    /**
     * The key strings must match those used by the screen that starts this one. Values read with
     * toString() become the text "null" when the extra is missing, while orEmpty() gives an empty
     * string. toBigInteger throws NumberFormatException if userId is present but not numeric.
     */
    private fun readIntentExtras() {
        intent.apply {
            mobileNumber = getStringExtra("mobile_number").toString()
            otpExpireTime = getIntExtra("otpExpireTime", 0)
            attemptsLeft = getIntExtra("attemptLeft", 0)
            otpResendTime = getLongExtra("otpResendTime", 0)
            userId = getStringExtra("userId")?.toBigInteger() ?: BigInteger.ZERO
            userName = getStringExtra("userName").orEmpty()
            isLogin = getBooleanExtra("isLogin", false)
            comingFrom = getStringExtra("coming_from")
            phoneNumber = getStringExtra("phone_number").orEmpty()
            emailAddress = getStringExtra("email_address").orEmpty()
            message = getStringExtra("message").toString()
            refCode = intent.getStringExtra("ref_code")
        }
    }

    /**
     * Each box moves focus forward and tries to submit once it holds one character; when it is
     * emptied it moves focus back one box and dims Verify. The sixth box keeps focus either way
     * and also checks otpLocked before submitting.
     */
    private fun setupOtpFields() {
        binding.et1.requestFocus()
        binding.et1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (binding.et1.text.toString().length == 1) {
                    binding.et2.requestFocus()
                    submitOtp()
                } else {
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        binding.et2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (binding.et2.text.toString().length == 1) {
                    binding.et3.requestFocus()
                    submitOtp()
                } else {
                    binding.et1.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        binding.et3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (binding.et3.text.toString().length == 1) {
                    binding.et4.requestFocus()
                    submitOtp()
                } else {
                    binding.et2.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        binding.et4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (binding.et4.text.toString().length == 1) {
                    binding.et5.requestFocus()
                    submitOtp()
                } else {
                    binding.et3.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        binding.et5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (binding.et5.text.toString().length == 1) {
                    binding.et6.requestFocus()
                    submitOtp()
                } else {
                    binding.et4.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        binding.et6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Unlike the other boxes, this one checks otpLocked itself, so a locked screen
                // goes to the disable branch instead of calling submitOtp.
                if (binding.et6.text.toString().length == 1 && !otpLocked) {
                    binding.et6.requestFocus()
                    submitOtp()
                } else {
                    binding.et6.requestFocus()
                    disableVerifyButton()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    /**
     * Does nothing while otpLocked or until all six boxes are non-empty; validateOtpInput also
     * toggles the Verify button.
     */
    private fun submitOtp() {
        // Every box is trimmed, then the six are joined in box order, e.g. 1,2,3,4,5,6 gives
        // "123456".
        if (!otpLocked && validateOtpInput()) {
            val otp = binding.et1.text.toString().trim() +
                    binding.et2.text.toString().trim() +
                    binding.et3.text.toString().trim() +
                    binding.et4.text.toString().trim() +
                    binding.et5.text.toString().trim() +
                    binding.et6.text.toString().trim()
            this.otp = otp
            // LOGIN and SIGNUP act alike: with isLogin set the code is checked for userId, and
            // without it the number is registered. Only SIGNUP passes deviceId as appsFlyerId;
            // LOGIN passes an empty string.
            if (comingFrom == "LOGIN") {
                if (isLogin) {
                    viewModel.verifyOtp(
                        userNameFlag = isLogin,
                        userId = userId,
                        otp = otp
                    )
                } else {
                    // A successful registration reply does not finish the flow;
                    // handleRegisterUserResult then calls verifyOtp itself.
                    viewModel.registerUser(
                        mobile = mobileNumber,
                        otp = otp,
                        referCode = refCode,
                        appsFlyerId = ""
                    )
                }
            } else if (comingFrom == "SIGNUP") {
                if (isLogin) {
                    viewModel.verifyOtp(
                        userNameFlag = isLogin,
                        userId = userId,
                        otp = otp
                    )
                } else {
                    viewModel.registerUser(
                        mobile = mobileNumber,
                        otp = otp,
                        referCode = refCode,
                        appsFlyerId = deviceId
                    )
                }
            } else {
                // Its reply is handled by handleVerifyOTPForgetPasswordResult.
                viewModel.verifyForgetPasswordOtp(userId, otp)
            }
        }
    }

    /**
     * On code 200 with a userId, the progress view is left showing because a second request,
     * verifyOtp, starts at once; when userId is null nothing more is done. Other codes and errors
     * hide the progress view and show a toast. otpLocked is not changed here.
     */
    private fun handleRegisterUserResult(result: Resource<BaseResponse<RegisterUserResponse>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> ViewVisibility.show(binding.progressOTPVerify)
            is Resource.Success -> {
                result.data?.let { response ->
                    when (result.data?.code) {
                        200 -> {
                            val userId = response.data?.userId
                            // The code checked next is the tempOtp from this reply, not what the
                            // user typed; toString turns a missing value into the text "null".
                            val otp = response.data?.tempOtp.toString()
                            if (userId != null) {
                                viewModel.verifyOtp(
                                    userNameFlag = false,
                                    userId = userId,
                                    otp = otp
                                )
                            } else {}
                        }

                        else -> {
                            ViewVisibility.hide(binding.progressOTPVerify)
                            result.data?.message?.let { showToast(it) }
                        }
                    }
                }
            }

            is Resource.ErrorResource -> {
                ViewVisibility.hide(binding.progressOTPVerify)
                result.data?.let { error ->
                    error.message?.let {
                        showToast(it)
                    }
                }
            }
        }
    }

    /**
     * Reply to a forget-password resend. On 200 the countdown restarts with the values from the
     * reply; on any other code or an error, resendBlocked is cleared and Resend is enabled again,
     * so the user can retry at once.
     */
    private fun handleResendOTPForgetResult(result: Resource<BaseResponse<ForgetPasswordResponse>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> ViewVisibility.show(binding.progressOTPVerify)
            is Resource.Success -> {
                result.data?.let { response ->
                    if (response.code == 200) {
                        ViewVisibility.hide(binding.progressOTPVerify)
                        handleForgetPasswordSuccess(response)
                    } else {
                        ViewVisibility.hide(binding.progressOTPVerify)
                        resendBlocked = false
                        binding.tvResend.isEnabled = true
                        response.message?.let { showToast(it) }
                    }
                }
            }

            is Resource.ErrorResource -> {
                ViewVisibility.hide(binding.progressOTPVerify)
                resendBlocked = false
                binding.tvResend.isEnabled = true
                result.data?.let { error ->
                    error.message?.let {
                        showToast(it)
                    }
                }
            }
        }
    }

    /**
     * Same handling as the forget-password resend handler, but for login and sign-up resend
     * replies, with handleSignUpSuccess restarting the countdown.
     */
    private fun handleResendOTPResult(result: Resource<BaseResponse<SignUpSignInResponse>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> ViewVisibility.show(binding.progressOTPVerify)
            is Resource.Success -> {
                result.data?.let { response ->
                    if (response.code == 200) {
                        ViewVisibility.hide(binding.progressOTPVerify)
                        handleSignUpSuccess(response)
                    } else {
                        ViewVisibility.hide(binding.progressOTPVerify)
                        resendBlocked = false
                        binding.tvResend.isEnabled = true
                        response.message?.let { showToast(it) }
                    }
                }
            }

            is Resource.ErrorResource -> {
                ViewVisibility.hide(binding.progressOTPVerify)
                resendBlocked = false
                binding.tvResend.isEnabled = true
                result.data?.let { error ->
                    error.message?.let {
                        showToast(it)
                    }
                }
            }
        }
    }


    /**
     * On 200 the session is stored and the app moves to the home screen; 1036 locks the entry;
     * other codes and errors unlock it and show the server message.
     */
    private fun handleVerifyOTPResult(result: Resource<BaseResponse<VerifyOTPResponse>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> ViewVisibility.show(binding.progressOTPVerify)
            is Resource.Success -> {
                result.data?.let { response ->
                    when (result.data?.code) {
                        200 -> {
                            // The registration event is logged only on the SIGNUP path, including
                            // when that path went through registerUser first; city and country
                            // come from stored preferences.
                            if (comingFrom == "SIGNUP") {
                                val map = HashMap<String, Any>()
                                map["af_customer_user_id"] =
                                    result?.data?.data?.userId.toString()
                                map["af_city"] =
                                    preferences.getString("city").toString()
                                map["af_country"] =
                                    preferences.getString("country").toString()
                                AppsFlyerLib.getInstance().logEvent(
                                    applicationContext,
                                    "af_complete_registration",
                                    map
                                )
                            }
                            ViewVisibility.hide(binding.progressOTPVerify)
                            ViewVisibility.hide(binding.tvVerifyMessage)
                            // Each !! throws NullPointerException if a 200 reply has no data; the
                            // analytics event above may already have been sent by then.
                            // havePassword is stored as a boolean, the other four values as text.
                            preferences.putString(
                                "user_name",
                                result.data?.data!!.userName.toString()
                            )
                            preferences.putString(
                                "token",
                                result.data?.data!!.token.toString()
                            )
                            preferences.putString(
                                "user_id",
                                result.data?.data!!.userId.toString()
                            )
                            preferences.putBoolean(
                                "havePassword",
                                result.data?.data!!.havePassword
                            )
                            preferences.putString(
                                "is_mobile_verified",
                                result.data?.data!!.isMobileVerified.toString()
                            )
                            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                            // HomeActivity in the task, and finish() drops this screen so Back
                            // does not return to it.
                            Intent(this, HomeActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(this)
                            }
                            finish()
                        }

                        // Code 1036 ends the resend timer (onFinish offers Resend) and locks the
                        // entry, so refilled boxes are not submitted until a resend, an error or
                        // another reply clears otpLocked.
                        1036 -> {
                            // Calling onFinish runs its body now, and the cancel() inside it stops
                            // the running timer; if the timer is null, nothing happens. otpLocked
                            // is set after this call because the no-attempts branch of onFinish
                            // clears it.
                            countDownTimer?.onFinish()
                            ViewVisibility.hide(binding.progressOTPVerify)
                            ViewVisibility.hide(binding.tvVerifyMessage)
                            otpLocked = true
                            binding.et1.text?.clear()
                            binding.et2.text?.clear()
                            binding.et3.text?.clear()
                            binding.et4.text?.clear()
                            binding.et5.text?.clear()
                            binding.et6.text?.clear()
                            binding.et1.requestFocus()
                            disableVerifyButton()
                            result.data?.message?.let {
                                ViewVisibility.show(binding.tvVerifyMessage)
                                binding.tvVerifyMessage.text = it
                            }
                        }

                        else -> {
                            ViewVisibility.hide(binding.progressOTPVerify)
                            otpLocked = false
                            result.data?.message?.let {
                                ViewVisibility.show(binding.tvVerifyMessage)
                                binding.tvVerifyMessage.text = it
                            }
                        }
                    }
                }
            }

            is Resource.ErrorResource -> {
                ViewVisibility.hide(binding.progressOTPVerify)
                result.data?.let { error ->
                    error.message?.let {
                        showToast(it)
                    }
                }
                otpLocked = false
            }
        }
    }

    /**
     * On 200 the reset-password screen opens and this screen stays underneath; any other code or
     * an error unlocks the entry, and the message is shown inline and as a toast.
     */
    private fun handleVerifyOTPForgetPasswordResult(result: Resource<BaseResponse<ForgetPasswordVerifyOTPResponse>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> ViewVisibility.show(binding.progressOTPVerify)
            is Resource.Success -> {
                result.data?.let { response ->
                    when (result.data?.code) {
                        200 -> {
                            ViewVisibility.hide(binding.progressOTPVerify)
                            ViewVisibility.hide(binding.tvVerifyMessage)
                            openResetPassword(result.data!!.data!!)
                        }

                        else -> {
                            otpLocked = false
                            ViewVisibility.hide(binding.progressOTPVerify)
                            result.data?.message?.let {
                                ViewVisibility.show(binding.tvVerifyMessage)
                                binding.tvVerifyMessage.text = it
                                showToast(it)
                            }
                        }
                    }
                }
            }

            is Resource.ErrorResource -> {
                otpLocked = false
                ViewVisibility.hide(binding.progressOTPVerify)
                result.data?.let { error ->
                    error.message?.let {
                        showToast(it)
                        ViewVisibility.hide(binding.tvVerifyMessage)
                    }
                }
            }
        }
    }

    /**
     * Both values travel as strings, so the receiving screen has to parse userId back into a
     * number itself.
     */
    private fun openResetPassword(result: ForgetPasswordVerifyOTPResponse) {
        Intent(this, ResetPasswordActivity::class.java).apply {
            putExtra("userId", result.userId.toString())
            putExtra("systemCode", result.systemCode.toString())
        }.also {
            startActivity(it)
        }
    }


    /**
     * Each call creates a new receiver object and a new retriever session, so callers must
     * unregister the old receiver before this runs and register the new one after. The task
     * listeners are empty, so a failed start goes unnoticed here.
     */
    private fun startSmsRetriever() {
        smsReceiver = SmsBroadcastReceiver()
        smsReceiver.setListener(this)
        SmsRetriever.getClient(this).startSmsRetriever().apply {
            addOnSuccessListener {
            }
            addOnFailureListener {
            }
        }
    }

    /**
     * Each call makes a new timer and replaces the stored reference. A tick at 75000 ms gives m =
     * 1, s = 15 and shows "Resend OTP in 01:15m"; at 45000 ms it gives m = 0 and shows "Resend OTP
     * in 45s". Because m is taken modulo 60, whole hours are dropped.
     */
    private fun startCountdown(totalTime: Long, interval: Long) {
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                val twoDigits = DecimalFormat("00")
                val m = millisUntilFinished / 60000 % 60
                val s = millisUntilFinished / 1000 % 60
                // Resend stays hidden on every tick; only onFinish shows it again.
                binding.tvResend.visibility = View.GONE
                when {
                    m > 0 -> binding.tvWarningMessage.text =
                        "Resend OTP in ${twoDigits.format(m)}:" + "${twoDigits.format(s)}m"

                    else -> binding.tvWarningMessage.text =
                        "Resend OTP in ${twoDigits.format(s)}s"
                }
            }

            // When attempts remain, Resend is offered again; at zero it is shown but disabled, and
            // both Resend and Verify stay blocked until a later reply changes the flags.
            override fun onFinish() {
                if (attemptsLeft > 0) {
                    binding.tvResend.visibility = View.VISIBLE
                    binding.tvWarningMessage.text = resources.getString(R.string.did_not_receive_otp)
                    binding.tvResend.isEnabled = true
                    resendBlocked = false
                } else {
                    resendBlocked = true
                    otpLocked = false
                    binding.tvWarningMessage.text = resources.getString(R.string.did_not_receive_otp)
                    binding.tvResend.visibility = View.VISIBLE
                    binding.tvResend.isEnabled = false
                    disableVerifyButton()
                }
                cancel() // Stop the timer
            }
        }
        countDownTimer?.start()
    }


    /**
     * Returns true only when all six boxes are non-empty; a box holding only a space still counts.
     * It is not a pure check: it also enables or dims Verify to match the result.
     */
    fun validateOtpInput(): Boolean {
        val isValidOtp = binding.et1.text.toString().isNotEmpty() &&
                binding.et2.text.toString().isNotEmpty() &&
                binding.et3.text.toString().isNotEmpty() &&
                binding.et4.text.toString().isNotEmpty() &&
                binding.et5.text.toString().isNotEmpty() &&
                binding.et6.text.toString().isNotEmpty()

        if (!isValidOtp) {
            disableVerifyButton()
            return false
        }
        enableVerifyButton()
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvResend -> {
                if (!resendBlocked) {
                    // Resend stays blocked until the new countdown, started only after a
                    // successful resend reply, finishes, or until the resend fails. It is blocked
                    // before the request goes out, as the reply may be handled before this returns.
                    resendBlocked = true
                    otpLocked = false
                    ViewVisibility.hide(binding.tvVerifyMessage)
                    binding.tvResend.isEnabled = false

                    viewModel.setResendFlag(ObservableField(true))

                    // Login and sign-up resend by mobile number with comingFrom as reqFrom; any
                    // other origin requests a new code by userId instead.
                    if (comingFrom == "LOGIN" || comingFrom == "SIGNUP") {
                        viewModel.resendOtp(
                            mobileNo = mobileNumber,
                            appCode = DeviceUtils.getDeviceId(this),
                            reqFrom = comingFrom!!
                        )
                    } else {
                        viewModel.requestOtp(
                            userId = userId,
                            appCode = DeviceUtils.getDeviceId(this)
                        )
                    }

                    // A new retriever session and receiver are needed because onOtpReceived
                    // unregistered the previous one; one still registered is released first.
                    unregisterSmsReceiver()
                    startSmsRetriever()
                    registerSmsReceiver()

                    enableVerifyButton()
                    binding.et1.text?.clear()
                    binding.et2.text?.clear()
                    binding.et3.text?.clear()
                    binding.et4.text?.clear()
                    binding.et5.text?.clear()
                    binding.et6.text?.clear()
                    binding.et1.requestFocus()
                }
            }


            // Goes through the same otpLocked and completeness checks as typing; while Verify is
            // disabled, no click arrives.
            R.id.tvOTPVerify -> {
                submitOtp()
            }

            // Back and Change both leave through the back dispatcher, so any registered back
            // callbacks still run.
            R.id.tvBack -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.tvChange -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Verify is dimmed to half opacity as well as disabled, so the two states look different.
     */
    private fun disableVerifyButton() {
        binding.tvOTPVerify.isEnabled = false
        binding.tvOTPVerify.alpha = 0.5F
    }

    private fun enableVerifyButton() {
        binding.tvOTPVerify.isEnabled = true
        binding.tvOTPVerify.alpha = 1.0F
    }

    /**
     * Only logs whether a six-digit run is present; nothing is filled in or stored. The
     * empty-or-start group before the digits can match anywhere, so this finds the same runs as
     * the pattern in onOtpReceived.
     */
    private fun extractOtp(message: String?) {
        val matcher = Pattern.compile("(|^)\\d{6}").matcher(message)
        if (matcher.find()) {
            Log.e("OTP", "OTP found")
        }
    }


    /**
     * All three branches put the same text in tvMessage.
     */
    private fun initMessageAndDeviceId() {
        if (comingFrom == "LOGIN") {
            binding.tvMessage.text = message
        } else if (comingFrom == "SIGNUP") {
            binding.tvMessage.text = message
        } else {
            binding.tvMessage.text = message
        }
        // Only a stored id that is present but blank is replaced by the device's Android id
        val savedId = DeviceUtils.getAndroidId()
        // For example "   " trims to empty and is replaced, while a null result compares as not
        // equal to true and is left as it is.
        if (savedId?.trim()?.isEmpty() == true) {
            val androidID = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
            DeviceUtils.setAndroidId(androidID)
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * A random UUID on every call; nothing here saves it.
     */
    private fun generateDeviceId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Reacts only to request code 200 with RESULT_OK and a non-null intent, and passes the SMS
     * text to extractOtp, which only logs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == smsRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                extractOtp(message)
            }
        }
    }

    /**
     * Each !! throws NullPointerException if the reply or any of the three fields is missing. A
     * 60-second resend time restarts the countdown at 60000 ms, and the first tick shows "Resend
     * OTP in 01:00m". With no attempts left, the Resend and Verify controls are blocked at once
     * and the reply message is shown, and the new timer's onFinish will later reach the
     * no-attempts branch as well.
     */
    private fun handleSignUpSuccess(data: BaseResponse<SignUpSignInResponse>?) {
        otpExpireTime = data?.data?.otpExpireTime!!
        attemptsLeft = data?.data?.attemptLeft!!
        otpResendTime = data?.data?.otpResendTime!!

        val resendTimeInMillis = otpResendTime * 1000
        val interval = 1000L
        startCountdown(resendTimeInMillis, interval)

        if (attemptsLeft == 0) {
            resendBlocked = true
            otpLocked = false
            binding.tvResend.isEnabled = false
            disableVerifyButton()
            ViewVisibility.show(binding.tvVerifyMessage)
            binding.tvVerifyMessage.text = data?.message
        }
    }

    /**
     * Same flow as handleSignUpSuccess, but for the forget-password resend reply.
     */
    private fun handleForgetPasswordSuccess(data: BaseResponse<ForgetPasswordResponse>?) {
        otpExpireTime = data?.data?.otpExpireTime!!
        attemptsLeft = data?.data?.attemptLeft!!
        otpResendTime = data?.data?.otpResendTime!!

        val resendTimeInMillis = otpResendTime * 1000
        val interval = 1000L
        startCountdown(resendTimeInMillis, interval)

        if (attemptsLeft == 0) {
            resendBlocked = true
            otpLocked = false
            binding.tvResend.isEnabled = false
            disableVerifyButton()
            ViewVisibility.show(binding.tvVerifyMessage)
            binding.tvVerifyMessage.text = data?.message
        }
    }

    /**
     * Empties the boxes when the user comes back, for example from the reset-password screen,
     * which leaves this activity in place. Each clear fires that box's watcher, which dims Verify;
     * otpLocked and resendBlocked are not changed.
     */
    override fun onRestart() {
        super.onRestart()
        binding.et1.text?.clear()
        binding.et2.text?.clear()
        binding.et3.text?.clear()
        binding.et4.text?.clear()
        binding.et5.text?.clear()
        binding.et6.text?.clear()
    }
}
