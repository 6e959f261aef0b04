/*
 * Runs a withdrawal setup screen that lets the user reach bank-account entry only after a chain of
 * checks: the profile is fetched first, then KYC status, then the saved bank list. Each ViewModel
 * call reports back through a Resource stream that initViews connects to one handler. Each handler
 * then does one of three things: it shows the pending-verification panel, starts the next call, or
 * switches between the saved-bank list and the add-bank form. The verification flags and the token
 * are fields so that later handlers and clicks can read what earlier ones stored. isSubmitting
 * keeps an add-bank request from being sent twice while one is still outstanding.
 */
package com.lanbetec.poker.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.databinding.FragmentWithdrawBinding
import com.lanbetec.poker.interfaces.IntValueListener
import com.lanbetec.poker.interfaces.StringValueListener
import com.lanbetec.poker.model.AddAccountResponse
import com.lanbetec.poker.model.AddBankRequest
import com.lanbetec.poker.model.BankListResponse
import com.lanbetec.poker.model.IfscDetailsResponse
import com.lanbetec.poker.model.KycStatusResponse
import com.lanbetec.poker.model.SetBankDefaultRequest
import com.lanbetec.poker.model.SetDefaultBankResponse
import com.lanbetec.poker.model.UserInfoModel
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.ClickEffectUtils
import com.lanbetec.poker.utils.DeviceUtils
import com.lanbetec.poker.utils.ViewVisibility.hide
import com.lanbetec.poker.utils.observe
import com.lanbetec.poker.utils.ViewVisibility.show
import com.lanbetec.poker.view.adapter.BankListAdapter

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects into this fragment, so the `by viewModels()` delegate below can supply a
 * WithdrawViewModel.
 */
@AndroidEntryPoint
class WithdrawFragment : WithdrawFragmentBase(), View.OnClickListener,
    StringValueListener {
    /**
     * Assigned in onCreateView, so any access before that throws because it is lateinit.
     */
    private lateinit var binding: FragmentWithdrawBinding
    /**
     * Set from the hosting activity in onViewCreated; onIndex(0) or onIndex(1) asks the activity
     * to move elsewhere, and the activity decides what each index means.
     */
    private var listener: IntValueListener? = null
    /**
     * Set to true right after an add-bank request is sent and cleared by handleAddAccountResult,
     * so repeated taps send at most one request at a time.
     */
    private var isSubmitting = false
    private var preferenceManager: PreferenceManager? = null
    private val viewModel: WithdrawViewModel by viewModels()
    /**
     * Read once in onViewCreated and reused by every ViewModel call except the set-default call in
     * onValue.
     */
    private var token: String? = null
    /**
     * This flag and the mobile flag are only ever set to true, in handlePersonalDetailsResult, and
     * never reset within this fragment.
     */
    private var isEmailVerified: Boolean = false
    private var isMobileVerified: Boolean = false
    /**
     * This flag and the KYC flag are copied from the KYC status response; both must be true before
     * the bank list is requested.
     */
    private var isPanVerified: Boolean = false
    private var isKycVerified: Boolean = false
    private var isSelfieVerified: Boolean = false
    /**
     * Created in setupAdapter with this fragment as its StringValueListener, which is how onValue
     * gets called.
     */
    private var bankListAdapter: BankListAdapter? = null

    /**
     * The adapter passes a string here, which is wrapped in SetBankDefaultRequest; the reply goes
     * to handlesetBankDefaultResponse, and on success that handler reloads the bank list. The
     * token is read again from preferences instead of using the field.
     */
    override fun onValue(value: String) {
        viewModel.setBankDefault(preferenceManager!!
            .getString("token"),
            SetBankDefaultRequest(value))
    }

    /**
     * onCreateView has already inflated the binding. The listener, preferences and token must all
     * be set before the profile call at the end, because every later call in the chain reuses the
     * token.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        // The activity must implement IntValueListener; with this nullable cast, a non-null
        // activity of another type throws ClassCastException.
        listener = activity as IntValueListener?
        preferenceManager = PreferenceManager(requireContext())
        token = preferenceManager!!.getString("token")
        // The pending panel starts hidden; only the profile and KYC handlers reveal it.
        binding.clVerificationPending.visibility = View.GONE
        ClickEffectUtils.applyClickEffect(binding.tvClickHere)
        setupListeners()
        binding.etIfsc.addTextChangedListener(ifscWatcher)
        // Starts the chain: profile, then KYC status, then bank list, each launched by the
        // previous handler.
        viewModel.getPersonalDetails(token) // API Call Of Profile
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_withdraw, container, false)
        return binding.root
    }

    /**
     * One handler serves the four views registered in setupListeners, told apart by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btVerify -> {
                // isIfscValid returns false only for an empty field, so any non-empty IFSC text
                // reaches the lookup.
                if (isIfscValid()) {
                    // The outcome arrives in handleIfscResult, which fills in the bank and branch
                    // names and sets the add button's state.
                    viewModel.getIfscDetails(token, binding.etIfsc.text.toString())

                }
            }

            R.id.tvAddBank -> {
                // Each failing check in validateBankDetails shows its own toast, and then the else
                // branch here also shows the IFSC toast.
                if (validateBankDetails()) {
                    if (!isSubmitting) {
                        // The account number is trimmed, but the IFSC text is sent exactly as
                        // typed.
                        viewModel.addBankAccount(token, AddBankRequest(binding.etAccountNumber.text.toString().trim(), binding.etIfsc.text.toString()))
                        isSubmitting = true
                    }
                } else {
                    Toast.makeText(requireContext(), "Please enter valid ifsc code", Toast.LENGTH_LONG).show()
                }
            }

            R.id.tvClickHere -> {
                // Both flags are filled only by a successful profile response; before that
                // arrives, a tap always sends index 0.
                if (isMobileVerified && isEmailVerified) {
                    listener!!.onIndex(1)
                } else {
                    listener!!.onIndex(0)
                }
            }

            // Switches from the saved-bank list to the add form and pre-fills the name from
            // DeviceUtils.
            R.id.clAddOtherBankAccount -> {
                hide(binding.clBankList)
                show(binding.clAddBankDetails)
                binding.etName.setText(DeviceUtils.getUserName())
            }
        }
    }

    private fun isIfscValid(): Boolean {
        val value: String = binding.etIfsc.text.toString()
        if (value.isEmpty()) {
            return false
        }
        return true
    }

    private fun setupAdapter() {
        // Built once per view creation; handleAddedBankListResponse later fills it through
        // setItems.
        bankListAdapter = BankListAdapter(this, requireContext())
        binding.rvBankList.adapter = bankListAdapter
    }

    private fun setupListeners() {
        binding.btVerify.setOnClickListener(this)
        binding.tvAddBank.setOnClickListener(this)
        binding.tvClickHere.setOnClickListener(this)
        binding.clAddOtherBankAccount.setOnClickListener(this)
        setupAdapter()
    }

    /**
     * Each observer routes one ViewModel stream to its handler; none of the handlers runs until
     * the matching ViewModel call is made.
     */
    override fun initViews() {
        observe(viewModel.personalDetailsResponse()) { response -> handlePersonalDetailsResult(response) }
        observe(viewModel.kycStatusResponse()) { response -> handleKycResult(response) }
        observe(viewModel.ifscDetailsResponse()) { response -> handleIfscResult(response) }
        observe(viewModel.addAccountResponse()) { response -> handleAddAccountResult(response) }
        observe(viewModel.bankListResponse()) { response -> handleAddedBankListResponse(response) }
        observe(viewModel.setBankDefaultResponse()) { response -> handlesetBankDefaultResponse(response) }
    }

    /**
     * If the response is a success with code 200, each flag is set when the matching userInfo
     * field equals 1. Example: isMobileVerified 1 and isEmailVerified 0 leave the email flag
     * false, so the pending panel shows the email message and KYC is never requested. A non-200
     * code, or an error resource that carries data, shows the server message; any other resource
     * type only hides the spinner.
     */
    private fun handlePersonalDetailsResult(result: Resource<BaseResponse<UserInfoModel>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> show(binding.progressBar)
            is Resource.Success -> {
                result.data?.let { response ->
                    hide(binding.progressBar)
                    if (response.code == 200) {
                        response.data?.let { data ->
                            data.userInfo?.let {
                                if (it.isMobileVerified == 1) {
                                    isMobileVerified = true
                                }
                            }

                            data.userInfo?.let {
                                if (it.isEmailVerified == 1) {
                                    isEmailVerified = true
                                }
                            }
                            // The flags are never cleared, so a value that was true from an
                            // earlier fetch stays true here.
                            if (isEmailVerified && isMobileVerified) {
                                // The status is saved only when both contact checks pass; nothing
                                // here saves a value for the other case.
                                DeviceUtils.saveVerificationStatus(1)
                                viewModel.getKycStatus(token) // API Call Of KYC Status
                            } else {
                                binding.tvVerificationMessage.text =
                                    resources.getString(R.string.is_email_verified)
                                binding.clVerificationPending.visibility = View.VISIBLE
                                binding.clAddBankDetails.visibility = View.GONE
                            }
                        }
                    } else {
                        hide(binding.progressBar)
                        result.data?.let { errorData ->
                            errorData.message?.let {
                                showToast(it)
                            }
                        }
                    }
                }
            }

            is Resource.ErrorResource -> {
                hide(binding.progressBar)
                result.data?.let { errorData ->
                    errorData.message?.let {
                        showToast(it)
                    }
                }
            }

            else -> hide(binding.progressBar)
        }
    }

    /**
     * A success with code 200 copies the three KYC flags; the bank list is requested only when the
     * PAN and KYC flags are both true. Otherwise the pending panel shows the KYC message and the
     * add form is hidden. The empty else branch leaves the spinner in whatever state it was.
     */
    private fun handleKycResult(result: Resource<BaseResponse<KycStatusResponse>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> {
                show(binding.progressBar)
            }

            is Resource.Success -> {
                result.data?.let { response ->
                    if (response.code == 200) {
                        hide(binding.progressBar)
                        // result.data here is the same object as response, so data.data is the KYC
                        // payload.
                        result.data?.let { data ->
                            data.data?.let {
                                isPanVerified = it.isPanVerified
                                isKycVerified = it.isKycVerified
                                isSelfieVerified = it.isSelfieVerified
                                if (isPanVerified && isKycVerified) {
                                    viewModel.getBankList(token) // API Call Of Bank status
                                } else {
                                    binding.tvVerificationMessage.text =
                                        resources.getString(R.string.is_kyc_verified)
                                    binding.clVerificationPending.visibility = View.VISIBLE
                                    binding.clAddBankDetails.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        hide(binding.progressBar)
                        result.data?.let { errorData ->
                            errorData.message?.let {
                                showToast(it)
                            }
                        }
                    }
                }
            }

            is Resource.ErrorResource -> {
                hide(binding.progressBar)
                result.data?.let { errorData ->
                    errorData.message?.let {
                        showToast(it)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * On code 200 the verify icon switches to verified, the bank and branch names and their labels
     * appear, and the add button becomes usable. Any other code clears and hides those fields,
     * disables the add button at half opacity and shows the server message. This overrides the
     * enabled state that ifscWatcher set while the user was typing.
     */
    private fun handleIfscResult(result: Resource<BaseResponse<IfscDetailsResponse>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> {
                show(binding.progressBar)
            }

            is Resource.Success -> {
                result.data?.let { response ->
                    Log.e("IFSC", result.toString())
                    hide(binding.progressBar)
                    if (response.code == 200) {
                        binding.btVerify.setImageResource(R.drawable.ic_verified_icon)
                        binding.tvBankName.setText(response.data!!.bankName)
                        binding.tvBranchName.setText(response.data!!.branchName)
                        binding.tvAddBank.alpha = 1.0f
                        binding.tvAddBank.isClickable = true
                        binding.tvAddBank.isEnabled = true
                        binding.tvBankNameLabel.visibility = View.VISIBLE
                        binding.tvBankName.visibility = View.VISIBLE
                        binding.tvBranchNameLabel.visibility = View.VISIBLE
                        binding.tvBranchName.visibility = View.VISIBLE
                    } else {
                        binding.tvBankName.setText("")
                        binding.tvBranchName.setText("")
                        binding.tvAddBank.alpha = 0.5f
                        binding.tvAddBank.isClickable = false
                        binding.tvAddBank.isEnabled = false

                        // Change visibility of labels to GONE
                        binding.tvBankNameLabel.visibility = View.GONE
                        binding.tvBankName.visibility = View.GONE
                        binding.tvBranchNameLabel.visibility = View.GONE
                        binding.tvBranchName.visibility = View.GONE
                        response.message?.let {
                            showToast(it)
                        }
                    }
                }
            }

            is Resource.ErrorResource -> {
                hide(binding.progressBar)
                result.data?.let { errorData ->
                    errorData.message?.let {
                        showToast(it)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * On code 200 the form fields are cleared and the bank list is requested again; that list
     * handler then swaps to the list panel when the list is not empty.
     */
    private fun handleAddAccountResult(result: Resource<BaseResponse<AddAccountResponse>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> {
                show(binding.progressBar)
            }

            is Resource.Success -> {
                result.data?.let { response ->
                    Log.e("Account", result.toString())
                    hide(binding.progressBar)
                    if (response.code == 200) {
                        // Clear all input fields after successful submission
                        binding.etAccountNumber.setText("")
                        binding.etConfirmAccountNumber.setText("")
                        binding.etIfsc.setText("")
                        binding.tvBranchName.setText("")
                        binding.tvBankName.setText("")
                        viewModel.getBankList(token) // API Call Of Bank status
                    } else {
                        response.message?.let {
                            showToast(it)
                        }
                    }
                    // The flag is cleared for any code, but only when the success resource carries
                    // data; the error branch below clears it as well.
                    isSubmitting = false
                }
            }

            is Resource.ErrorResource -> {
                isSubmitting = false
                hide(binding.progressBar)
                result.data?.let { errorData ->
                    errorData.message?.let {
                        showToast(it)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * A success with code 200 and a non-empty list shows the list panel and loads the adapter. An
     * empty list, or any non-200 code, shows the add form with the name pre-filled. For example, a
     * reply of size 0 after adding an account leaves the user on the form.
     */
    private fun handleAddedBankListResponse(result: Resource<BaseResponse<ArrayList<BankListResponse>>>) {
        Log.e("Status", result.toString())
        when (result) {
            is Resource.LoadingResource -> {
                show(binding.progressBar)
            }

            is Resource.Success -> {
                result.data?.let { response ->
                    hide(binding.progressBar)
                    if (response.code == 200) {
                        response.data?.let { data ->
                            if (data.size > 0) {
                                hide(binding.clAddBankDetails)
                                hide(binding.clVerificationPending)
                                show(binding.clBankList)
                                bankListAdapter!!.setItems(data)
                            } else {
                                hide(binding.clBankList)
                                hide(binding.clVerificationPending)
                                binding.clAddBankDetails.visibility = View.VISIBLE
                                binding.etName.setText(DeviceUtils.getUserName())
                            }
                        }
                    } else {
                        hide(binding.clBankList)
                        hide(binding.clVerificationPending)
                        binding.clAddBankDetails.visibility = View.VISIBLE
                        binding.etName.setText(DeviceUtils.getUserName())
                    }
                }
            }

            is Resource.ErrorResource -> {
                hide(binding.progressBar)
                result.data?.let { errorData ->
                    errorData.message?.let {
                        showToast(it)
                    }
                }
            }

            else -> hide(binding.progressBar)
        }
    }

    /**
     * A success reloads the bank list on code 200 so the new default shows up; the message is
     * shown for every code. Other resource types only hide the spinner.
     */
    private fun handlesetBankDefaultResponse(result: Resource<BaseResponse<SetDefaultBankResponse>>) {
        Log.e("bankDefaultResponse", result.toString())
        when (result) {
            is Resource.LoadingResource -> {
                show(binding.progressBar)
            }

            is Resource.Success -> {
                result.data?.let { response ->
                    hide(binding.progressBar)
                    if (response.code == 200) {
                        showToast(response.message.toString())
                        viewModel.getBankList(token) // API Call Of Bank status
                    } else {
                        showToast(response.message.toString())
                    }
                }
            }

            else -> hide(binding.progressBar)
        }
    }

    /**
     * The checks run in order: name, account number pattern, confirm-number pattern, then
     * equality. The first failure shows its own toast and returns false, so at most one of these
     * toasts appears per call.
     */
    private fun validateBankDetails(): Boolean {
        if (TextUtils.isEmpty(binding.etName.text.toString().trim())) {
            showToast("Please Enter Name")
            return false
        }

        if (!DeviceUtils.bankNumberPattern()
                .matcher(binding.etAccountNumber.text.toString().trim()).matches()
        ) {
            showToast("Please Enter Valid Bank Number")
            return false
        }
        if (!DeviceUtils.bankNumberPattern()
                .matcher(binding.etConfirmAccountNumber.text.toString().trim()).matches()
        ) {
            showToast("Please Enter Valid Bank Number")
            return false
        }
        // Both sides are trimmed, so trailing spaces in either field do not count as a mismatch.
        val confirmAccountNumber: String = binding.etConfirmAccountNumber.text.toString().trim()
        if (confirmAccountNumber != binding.etAccountNumber.text.toString().trim()) {
            showToast("Bank Number Does Not Match")
            return false
        }
        return true
    }

    /**
     * Watches the IFSC field and enables both verify and add once the text is at least 11
     * characters long. For example, 10 characters leave both disabled at half opacity and 11
     * enable them. The add button can later be disabled again by a non-200 reply in
     * handleIfscResult.
     */
    private val ifscWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s!!.isNotEmpty() && s.length >= 11) {
                binding.btVerify.setImageResource(R.drawable.ic_verify_enabled)
                binding.btVerify.isClickable = true
                binding.tvAddBank.alpha = 1.0f
                binding.tvAddBank.isClickable = true
                binding.tvAddBank.isEnabled = true
            } else {
                binding.btVerify.setImageResource(R.drawable.ic_verify_icon)
                binding.btVerify.isClickable = false
                binding.tvAddBank.alpha = 0.5f
                binding.tvAddBank.isClickable = false
                binding.tvAddBank.isEnabled = false
            }
            // Move cursor to the end of text
            binding.etIfsc.setSelection(binding.etIfsc.text.length)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Uses the fragment's activity as the context and the long toast duration for every message on
     * this screen.
     */
    private fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
