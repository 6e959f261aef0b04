/*
 * Shows a bottom sheet where the user types a new user name, checks it live against three rules
 * and submits it through the activity-scoped PersonalDetailsViewModel. On each keystroke the rule
 * checks turn their indicators green when they pass, while the TextWatcher resets failing
 * indicators and enables or disables submit. Submitting sends the stored token with the name. The
 * observed result then shows progress, closes the sheet on code 200, lists suggestions on code
 * 1022, or toasts the message. onText fills the input with a given string, which re-runs the
 * checks through the TextWatcher.
 */
package com.lanbetec.poker.bottomsheet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.viewModels

import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseBottomSheet
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.databinding.CreateUserNameBinding
import com.lanbetec.poker.interfaces.ActionListener
import com.lanbetec.poker.interfaces.TextListener
import com.lanbetec.poker.model.UpdateUserNameRequest
import com.lanbetec.poker.myprofile.MyProfileActivity
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.LiveDataObserver
import com.lanbetec.poker.utils.ViewVisibility
import com.lanbetec.poker.view.adapter.SuggestionAdapter
import com.lanbetec.poker.view.fragments.PersonalDetailsViewModel

/**
 * listener defaults to null so that the system can re-create the sheet; a re-created sheet tells the
 * parent fragment instead.
 */
class CreateUserNameBottomSheet(private val listener: ActionListener? = null) : BaseBottomSheet(), TextListener {

    /**
     * Scoped to the host activity, so the sheet shares one view model instance, and its user name
     * result, with the activity and any other fragment that asks the activity for it.
     */
    private val viewModel: PersonalDetailsViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    private lateinit var binding: CreateUserNameBinding
    /**
     * Replaced by a new adapter each time suggestions arrive.
     */
    private var adapter: SuggestionAdapter? = null
    private lateinit var preferences: PreferenceManager

    /**
     * Passes when the text contains at least one ASCII letter, so "12a" passes and "123" fails. On
     * a pass it ticks and greens letterCheck; on a fail it changes nothing, so the caller must
     * reset the indicator.
     */
    private fun hasLetter(): Boolean {
        if (binding.userNameInput.text.toString().isNotEmpty()) {
            val text = binding.userNameInput.text.toString()
            val pattern = ".*[a-zA-Z].*".toRegex()

            if (text.matches(pattern)) {
                binding.letterCheck.isChecked = true
                binding.letterCheck.setTextColor(resources.getColor(R.color.new_user_validation_green))
                return true
            }
        }
        return false
    }

    /**
     * Accepts 3 to 20 characters: "abc" passes, while "ab" and a 21-character name fail. Like the
     * other checks, it only marks success and leaves resets to the caller.
     */
    private fun isLengthValid(): Boolean {
        if (binding.userNameInput.text.toString().isNotEmpty()) {
            val length = binding.userNameInput.length()

            if (3 <= length && length < 21) {
                binding.lengthCheck.isChecked = true
                binding.lengthCheck.setTextColor(resources.getColor(R.color.new_user_validation_green))
                return true
            }
        }
        return false
    }

    /**
     * Passes when none of the listed punctuation characters occurs, so "ann_b" passes because
     * underscore is not in the set, while "ann.b" fails. Empty input returns false here too.
     */
    private fun hasNoSpecialChars(): Boolean {
        if (binding.userNameInput.text.toString().isNotEmpty()) {
            val text = binding.userNameInput.text.toString()
            val specialChars = ".*[!@#$%^&*+=/?:;,.'()`~{}-].*".toRegex()

            if (!text.matches(specialChars)) {
                binding.specialCharCheck.isChecked = true
                binding.specialCharCheck.setTextColor(resources.getColor(R.color.new_user_validation_green))
                return true
            }
        }
        return false
    }

    /**
     * The three reset helpers return one indicator to its unchecked, white state.
     */
    private fun resetLengthCheck() {
        binding.lengthCheck.isChecked = false
        binding.lengthCheck.setTextColor(resources.getColor(R.color.white))
    }

    private fun resetLetterCheck() {
        binding.letterCheck.isChecked = false
        binding.letterCheck.setTextColor(resources.getColor(R.color.white))
    }

    private fun resetSpecialCheck() {
        binding.specialCharCheck.isChecked = false
        binding.specialCharCheck.setTextColor(resources.getColor(R.color.white))
    }

    private fun disableSubmit() {
        binding.submitButton.alpha = 0.5f
        binding.submitButton.isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.TransparentBackgroundDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CreateUserNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Suggestions stay hidden until a 1022 reply arrives.
        binding.suggestionsLayout.visibility = View.GONE
        binding.viewModel = viewModel
        // Lets the data-bound layout observe LiveData in the view model.
        binding.lifecycleOwner = this
        // The host must be a MyProfileActivity; any other host makes this cast throw.
        preferences = PreferenceManager(activity as MyProfileActivity)

        binding.userNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The submit button is enabled only while all three rules pass
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Rules run in order and stop at the first failure, so only the failing indicator
                // is reset here; a length failure still rechecks the special characters.
                if (hasLetter()) {
                    if (isLengthValid()) {
                        if (hasNoSpecialChars()) {
                            binding.submitButton.alpha = 1.0f
                            binding.submitButton.isEnabled = true
                        } else {
                            resetSpecialCheck()
                            disableSubmit()
                        }
                    } else {
                        resetLengthCheck()
                        // Example: "ab" fails length, but because it has no special characters
                        // that indicator turns green here, while "a!" resets it.
                        if (!hasNoSpecialChars()) resetSpecialCheck()
                        disableSubmit()
                    }
                } else {
                    // Without a letter every indicator resets, even where length or characters
                    // would pass, as with "123".
                    resetSpecialCheck()
                    resetLetterCheck()
                    resetLengthCheck()
                    disableSubmit()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.submitButton.setOnClickListener {
            onSubmitClick(it)
        }

        binding.cancelButton.setOnClickListener {
            onCancelClick(it)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initViews() {
        // Runs from BaseBottomSheet.onCreate, before onCreateView inflates binding, while the
        // handler reads binding, so results must not be delivered until the view exists.
        LiveDataObserver.observe(this, viewModel.userNameResult()) { handleUserNameResult(it) }
    }

    private fun handleUserNameResult(resource: Resource<BaseResponse<Any>>) {
        Log.e("Status", resource.toString())
        when (resource) {
            is Resource.LoadingResource -> {
                // Progress stays visible until a Success or any other state replaces the loading
                // one.
                ViewVisibility.show(binding.progressBar)
            }

            is Resource.Success -> {
                ViewVisibility.hide(binding.progressBar)
                val response = resource.data
                response?.let {
                    // A Success resource still carries a server code in the body, and only 200
                    // means the name was accepted.
                    when (it.code) {
                        200 -> {
                            binding.inputLayout.visibility = View.GONE
                            binding.successLayout.visibility = View.VISIBLE
                            binding.validationLayout.visibility = View.GONE
                            Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                            (listener ?: parentFragment as? ActionListener)?.onAction()
                            // Dismissed right after the success layout is shown, once the listener
                            // has been told, or else a parent fragment that implements
                            // ActionListener.
                            dismiss()
                        }

                        // 1022 carries suggested user names in data
                        1022 -> {
                            val suggestions = (it.data) as ArrayList<String>
                            binding.suggestionsLayout.visibility = View.VISIBLE
                            binding.suggestionsMessage.text = it.message
                            // Each 1022 reply builds a fresh adapter in showSuggestions, replacing
                            // any earlier list.
                            showSuggestions(suggestions)
                        }

                        else -> {
                            // Other codes only toast when a message exists; a null message leaves
                            // the sheet silent.
                            it.message?.let { message ->
                                Log.e("Error", message)
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }

            else -> {
                // Any other Resource state hides progress and shows a generic network error,
                // ignoring any detail it may hold.
                ViewVisibility.hide(binding.progressBar)
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun onSubmitClick(view: View) {
        // Sends the raw input text with the token stored under "token". The button is only enabled
        // after all three rules pass.
        viewModel.updateUserName(
            preferences.getString("token"),
            UpdateUserNameRequest(binding.userNameInput.text.toString())
        )
    }

    private fun showSuggestions(list: ArrayList<String>) {
        // A new adapter is made on each call and receives this sheet as its TextListener.
        adapter = SuggestionAdapter(this)
        binding.apply {
            suggestionsRecycler.adapter = adapter
            adapter?.setSuggestions(list)
        }
    }

    private fun onCancelClick(view: View) {
        // Cancel dismisses without notifying the listener or the parent fragment.
        dismiss()
    }

    override fun onText(s: String?) {
        // setText fires the TextWatcher, so the checks and submit state update for the new text;
        // the cursor then moves to the end.
        binding.userNameInput.setText(s)
        binding.userNameInput.setSelection(binding.userNameInput.length())
    }
}
