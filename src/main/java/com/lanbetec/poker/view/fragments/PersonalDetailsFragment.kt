/*
 * Shows and edits the signed-in user's profile. Each tap sends a PersonalDetailsViewModel request
 * with the token stored in preferences, and the handle… methods take each reply to update the
 * views or open a verify sheet. Every reply passes through handleResult, which drives the single
 * progress bar. Most also pass through handleOk, so only code 200 changes the screen. The mobile
 * number is kept from the last good profile reply and reused by the mobile OTP request and its
 * sheet.
 */
package com.lanbetec.poker.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.bottomsheet.CreateUserNameBottomSheet
import com.lanbetec.poker.bottomsheet.ProfileVerifyMobileBottomSheet
import com.lanbetec.poker.databinding.FragmentPersonalDetailsBinding
import com.lanbetec.poker.interfaces.ActionListener
import com.lanbetec.poker.model.PreferNumCallRequest
import com.lanbetec.poker.model.PreferNumCallResponse
import com.lanbetec.poker.model.ProfileChangePasswordRequest
import com.lanbetec.poker.model.UserInfoModel
import com.lanbetec.poker.model.VerifyEmailRequest
import com.lanbetec.poker.model.VerifyEmailResponse
import com.lanbetec.poker.model.VerifyProMobNoRequest
import com.lanbetec.poker.model.VerifyProMobNoResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.ViewVisibility
import com.lanbetec.poker.utils.observe
import dagger.hilt.android.AndroidEntryPoint

/**
 * Personal details: name, mobile and email with their verification, the number to call, password
 * change and user name. The bottom sheets call onAction when they changed the profile, which
 * reloads it.
 */
@AndroidEntryPoint
class PersonalDetailsFragment : PersonalDetailsFragmentBase(), ActionListener {

    /**
     * Computed at most once and shared by the store, factory and extras suppliers below, so all
     * three resolve against the one owner it yields. NONE skips locking, so it relies on being
     * read from one thread.
     */
    private val ownerLazy = lazy(
        LazyThreadSafetyMode.NONE,
        PersonalViewModelStoreOwnerSupplier(PersonalFragmentSupplier(this))
    )
    /**
     * ViewModelLazy creates or fetches the view model on the first read of viewModel, not when the
     * fragment is constructed.
     */
    private val viewModel by ViewModelLazy(
        PersonalDetailsViewModel::class,
        PersonalViewModelStoreSupplier(ownerLazy),
        PersonalViewModelFactorySupplier(this, ownerLazy),
        PersonalCreationExtrasSupplier(null, ownerLazy)
    )
    private lateinit var binding: FragmentPersonalDetailsBinding
    /**
     * Read in onViewCreated and sent as it stands, null included, with every request.
     */
    private var token: String? = null
    /**
     * Set only from a code-200 profile reply with a non-null userInfo. Before that it is null, and
     * the verify-mobile tap sends null.
     */
    private var mobile: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPersonalDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        token = PreferenceManager(requireContext()).getString("token")
        binding.btVerifyMobile.setOnClickListener {
            viewModel.verifyMobNo(token, VerifyProMobNoRequest(false, mobile))
        }
        binding.btVerifyEmail.setOnClickListener {
            viewModel.verifyEmail(token, VerifyEmailRequest(binding.etEmail.text.toString().trim()))
        }
        binding.cbPreferMobile.setOnClickListener {
            // A CheckBox toggles before its click listener runs, so isChecked is already the new
            // state: ticking sends "1" and unticking sends "2". handlePreMobResult then sets the
            // box from the reply.
            viewModel.prefMobToCall(token, PreferNumCallRequest(if (binding.cbPreferMobile.isChecked) "1" else "2"))
        }
        binding.btChangePassword.setOnClickListener {
            // Both passwords go as typed, without the trim the email gets.
            viewModel.changePasswordProfile(
                token,
                ProfileChangePasswordRequest(binding.etOldPassword.text.toString(), binding.etNewPassword.text.toString())
            )
        }
        binding.btCreateUserName.setOnClickListener {
            CreateUserNameBottomSheet(this).show(childFragmentManager, null)
        }
        // The first load. After this, the profile is reloaded only from onAction.
        viewModel.loadUserInfoData(token)
    }

    /** Observed with the fragment's lifecycle, so replies arrive only once the views exist. */
    override fun initViews() {
        observe(viewModel.profileDetailsResult(), ProfileDetailsResultObserver(this))
        observe(viewModel.verifyEmailResult(), VerifyEmailResultObserver(this))
        observe(viewModel.verifyMobNoResult(), VerifyMobNoResultObserver(this))
        observe(viewModel.preferNumCallResult(), PreferNumCallResultObserver(this))
        observe(viewModel.changePasswordResult(), ChangePasswordResultObserver(this))
    }

    override fun onAction() = viewModel.loadUserInfoData(token)

    fun handleProfilePersonalDetailsResult(result: Resource<BaseResponse<UserInfoModel>>) =
        handleOk(result, binding.progressBar) {
            // A null userInfo returns early, leaving every view and mobile as they were.
            val info = it.data.userInfo ?: return@handleOk
            mobile = info.mobile
            binding.tvName.text = info.name
            binding.tvMobile.text = info.mobile
            binding.etEmail.setText(info.email)
            // Any value other than 1, such as 0 or null, shows "Verify".
            binding.btVerifyMobile.text = if (info.isMobileVerified == 1) "Verified" else "Verify"
            binding.btVerifyEmail.text = if (info.isEmailVerified == 1) "Verified" else "Verify"
            // The box is ticked for null or any value other than "2", while the preference reply
            // ticks it only for "1".
            binding.cbPreferMobile.isChecked = info.preferredNumber != "2"
        }

    fun handleVerifyEmailResult(result: Resource<BaseResponse<VerifyEmailResponse>>) =
        handleResult(result, binding.progressBar) {
            // handleResult rather than handleOk, so codes other than 200 reach openVerifySheet.
            // The email is read from the field again when the reply arrives.
            openVerifySheet("Email", it, binding.etEmail.text.toString().trim(), it.data?.otpResendTime)
        }

    fun handleVerifyMobNoResult(result: Resource<BaseResponse<VerifyProMobNoResponse>>) =
        handleResult(result, binding.progressBar) {
            openVerifySheet("Mobile", it, mobile, it.data?.otpResendTime)
        }

    fun handlePreMobResult(result: Resource<BaseResponse<PreferNumCallResponse>>) =
        handleOk(result, binding.progressBar) {
            binding.cbPreferMobile.isChecked = it.data.preferredNumber == "1"
            toast(it.message)
        }

    fun handleChangePasswordResult(result: Resource<BaseResponse<Any>>) =
        handleOk(result, binding.progressBar) {
            // The fields are cleared only on code 200. On any other code handleOk shows the
            // message and the text stays.
            binding.etOldPassword.setText("")
            binding.etNewPassword.setText("")
            toast(it.message)
        }

    /** Codes 200 (OTP sent), 1000 and 1021 are screens of the sheet; any other shows the message. */
    private fun openVerifySheet(type: String, response: BaseResponse<*>, contact: String?, resendSeconds: Long?) {
        if (response.code in listOf(200, 1000, 1021)) {
            // A null resend time becomes "0" and 45 becomes "45". The sheet's tag is the type,
            // "Email" or "Mobile".
            ProfileVerifyMobileBottomSheet(this, type, response.code, response.message, contact, null, (resendSeconds ?: 0L).toString())
                .show(childFragmentManager, type)
        } else {
            toast(response.message)
        }
    }
}

/**
 * What the profile fragments do with each result: the progress bar while loading, the server's
 * reply to onReply, the message of an error.
 */
internal fun <T> Fragment.handleResult(result: Resource<BaseResponse<T>>, progressBar: View, onReply: (BaseResponse<T>) -> Unit) {
    // Hiding first means every state but loading ends with the bar hidden. A Success with null
    // data does nothing more.
    ViewVisibility.hide(progressBar)
    when (result) {
        is Resource.LoadingResource -> ViewVisibility.show(progressBar)
        is Resource.Success -> result.data?.let(onReply)
        is Resource.ErrorResource -> toast(result.data?.message)
    }
}

/** As handleResult, with code 200 going to onOk and any other code showing the server's message. */
internal fun <T> Fragment.handleOk(result: Resource<BaseResponse<T>>, progressBar: View, onOk: (BaseResponse<T>) -> Unit) =
    handleResult(result, progressBar) { if (it.code == 200) onOk(it) else toast(it.message) }

internal fun Fragment.toast(message: String?) {
    // A null message shows nothing. requireContext throws if the fragment is no longer attached.
    message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
}
