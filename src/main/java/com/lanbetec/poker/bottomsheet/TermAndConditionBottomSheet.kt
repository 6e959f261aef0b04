/*
 * Shows the description text as styled HTML in a WebView inside a bottom sheet with a
 * transparent-background dialog style, plus Agree and Decline buttons that each just close the
 * sheet. The binding created in onCreateView is used in onViewCreated, so that order is required.
 */
package com.lanbetec.poker.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanbetec.poker.R
import com.lanbetec.poker.databinding.TermAndConditionBinding
import com.lanbetec.poker.model.PageDescriptionDataModel

import dagger.hilt.android.AndroidEntryPoint

/** pageDescription defaults to null so that the system can re-create the sheet. */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TermAndConditionBottomSheet( private val pageDescription: PageDescriptionDataModel? = null) : Hilt_TermAndConditionBottomSheet() {

    /**
     * Set in onCreateView and read with !! afterwards.
     */
    private var binding  : TermAndConditionBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it must stay in onCreate.
        setStyle(STYLE_NORMAL, R.style.TransparentBackgroundDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         binding = TermAndConditionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null description or null text gives an empty body, and the text is put into the page
        // as raw HTML without escaping.
        val htmlContent =
        "<html><head><style>body { background-color: #272727; color: white;line-height: 2sp; opacity: 0.7; }</style></head><body>${
            pageDescription?.text.orEmpty()
        }</body></html>"

// Load the HTML content into the WebView
        binding!!.webView.settings.defaultFontSize = 14

        binding!!.webView.settings.javaScriptEnabled = true
        // With a null base URL, relative links resolve against about:blank.
        binding!!.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)



        binding!!.acceptButton.setOnClickListener {
            onAgreeClicked(it)
        }
        binding!!.declineButton.setOnClickListener {
            onDeclineClicked(it)
        }


    }


    /**
     * Both buttons only dismiss the sheet and report nothing back.
     */
    private fun onAgreeClicked(view: View) {
        // Handle the Agree button click
        dismiss()
    }
    private fun onDeclineClicked(view: View) {
        // Handle the Decline button click
        dismiss()
    }

}
