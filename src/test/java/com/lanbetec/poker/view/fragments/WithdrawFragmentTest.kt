/*
 * Drives MyProfileActivity opened with the from_withdraw extra against users prepared directly
 * through the API. login signs a user up and can also verify an email and upload PAN and KYC
 * details. open stores the token and then builds the activity. The extension helpers reach views
 * inside the hosted fragment and that fragment's WithdrawViewModel. One test covers IFSC lookup,
 * adding two bank accounts and changing the default. The other shows that profile, KYC status and
 * bank list are each requested only after the previous check passed, using the pending messages
 * and the ViewModel's null responses.
 */
package com.lanbetec.poker.view.fragments

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.newMobile
import com.lanbetec.poker.signUpNewUser
import com.lanbetec.poker.standInApi
import com.lanbetec.poker.model.ProfileVerifyEmailOTPRequest
import com.lanbetec.poker.model.VerifyEmailRequest
import com.lanbetec.poker.myprofile.MyProfileActivity
import com.lanbetec.poker.preference.PreferenceManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(PokerTestRunner::class)
class WithdrawFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val api = standInApi()

    /** Signs a new user up through the stand-in (send OTP, register, verify); optionally verifies email and KYC. */
    private fun login(emailVerified: Boolean, kycDone: Boolean): String = runBlocking {
        val mobile = newMobile()
        val token = signUpNewUser(mobile).token!!
        if (emailVerified) {
            // Building the address from the mobile number gives each user a different email.
            // ApiStandInServer stores email OTPs under the address itself, which is the key
            // lastOtp reads.
            val email = "u$mobile@example.com"
            api.sendEmailForVerification(token, VerifyEmailRequest(email))
            // The OTP travels as an Int, which drops a leading zero: 012345 becomes 12345.
            // ApiStandInServer pads the code back to six digits, so it still matches.
            api.profileVerifyEmailOTP(token, ProfileVerifyEmailOTPRequest(email, PokerTestRunner.API.lastOtp(email)!!.toInt()))
        }
        if (kycDone) {
            // ABCDE1234F fits ApiStandInServer's PAN pattern of five letters, four digits and a
            // letter. The KYC body only has to carry a document number. Both are JSON, which the
            // server reads as fields.
            api.uploadPanDetails(token, json("""{"panNumber":"ABCDE1234F","name":"A Player"}"""))
            api.uploadKYCDetails(token, json("""{"documentType":"Passport","documentNumber":"P1234567"}"""))
        }
        token
    }

    private fun json(text: String) = text.toRequestBody("application/json".toMediaType())

    private fun open(token: String?): MyProfileActivity {
        // The token is written before the activity exists so that its first requests can use it.
        // The session test passes an unknown token through the same path.
        PreferenceManager(app).putString("token", token)
        return Robolectric.buildActivity(MyProfileActivity::class.java, Intent().putExtra("from_withdraw", true))
            .setup().get()
    }

    /**
     * The hosted fragment changes after Click here, so every helper looks it up again on each call
     * instead of keeping a reference.
     */
    private fun MyProfileActivity.fragment() = supportFragmentManager.findFragmentById(android.R.id.content)!!
    private fun MyProfileActivity.view(id: Int) = fragment().requireView().findViewById<View>(id)
    private fun MyProfileActivity.text(id: Int) = (view(id) as TextView).text.toString()
    private fun MyProfileActivity.type(id: Int, text: String) = (view(id) as EditText).setText(text)
    /**
     * ViewModelProvider on the fragment returns the WithdrawViewModel already held in that
     * fragment's store, or makes one if none exists.
     */
    private fun MyProfileActivity.withdrawModel() = ViewModelProvider(fragment())[WithdrawViewModel::class.java]

    /**
     * Verify and Add Bank need 11 IFSC characters; an IFSC the server refuses clears and hides the bank fields.
     * Then two accounts are added and the second made the default.
     */
    @Test
    fun verifiedUserLooksUpIfscAddsBankAccountsAndSetsTheDefault() {
        val activity = open(login(emailVerified = true, kycDone = true))
        // Waiting for both the form and a bank list reply ensures the empty list has arrived
        // before any account is added.
        awaitUntil { activity.view(R.id.clAddBankDetails).isShown && activity.withdrawModel().bankListResponse().value?.data != null }
        // HDFC000123 has 10 characters, one short of 11. HDFC0001234 has 11 and also fits
        // ApiStandInServer's IFSC pattern: four letters, a 0, then six letters or digits.
        activity.type(R.id.etIfsc, "HDFC000123")
        assertFalse(activity.view(R.id.btVerify).isClickable)
        assertFalse(activity.view(R.id.tvAddBank).isEnabled)
        activity.type(R.id.etIfsc, "HDFC0001234")
        assertTrue(activity.view(R.id.btVerify).isClickable)
        activity.view(R.id.btVerify).performClick()
        // ApiStandInServer takes the bank name from the first four characters plus Bank, and the
        // branch from index 5 onward. So HDFC0001234 gives HDFC Bank and Branch 001234.
        awaitUntil { activity.text(R.id.tvBankName) == "HDFC Bank" }
        assertEquals("Branch 001234", activity.text(R.id.tvBranchName))
        assertTrue(activity.view(R.id.tvBranchName).isShown)

        // HDFC1001234 still has 11 characters, so Verify stays clickable. Its fifth character is 1
        // rather than 0, so the server refuses it with Enter a valid IFSC.
        activity.type(R.id.etIfsc, "HDFC1001234")
        activity.view(R.id.btVerify).performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Enter a valid IFSC" }
        assertEquals("", activity.text(R.id.tvBankName))
        assertFalse(activity.view(R.id.tvBankName).isShown)
        assertFalse(activity.view(R.id.tvAddBank).isEnabled)

        // Each pass fills the form, adds one account, waits for the list to hold i + 1 rows, and
        // reopens the form. ApiStandInServer makes only the first account added the default,
        // because the list was empty then.
        listOf("123456789012", "987654321098").forEachIndexed { i, number ->
            activity.type(R.id.etName, "A Player")
            activity.type(R.id.etAccountNumber, number)
            activity.type(R.id.etConfirmAccountNumber, number)
            activity.type(R.id.etIfsc, "HDFC0001234")
            activity.view(R.id.tvAddBank).performClick()
            val list = activity.view(R.id.rvBankList) as RecyclerView
            awaitUntil { activity.view(R.id.clBankList).isShown && list.adapter!!.itemCount == i + 1 }
            activity.view(R.id.clAddOtherBankAccount).performClick()
            assertTrue(activity.view(R.id.clAddBankDetails).isShown)
        }

        // Measuring and laying out the RecyclerView at 1000 by 1000 makes it bind its rows.
        // Without that pass, findViewHolderForAdapterPosition gives null for position 1.
        val list = activity.view(R.id.rvBankList) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Clicking the second row's radio button leads ApiStandInServer's bank/default to set
        // isDefault true only for that id. So the polled list changes from true, false to false,
        // true.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RadioButton>(R.id.rbDefault).performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Default bank account updated" }
        awaitUntil { activity.withdrawModel().bankListResponse().value?.data?.data?.map { it.isDefault } == listOf(false, true) }
    }

    /** Profile, then KYC status, then bank list: each only after the step before succeeded. */
    @Test
    fun eachStepRunsOnlyAfterThePreviousSucceeded() {
        // Session expired: the profile's error is shown and KYC is never asked.
        var activity = open("no-such-token")
        // An unknown token makes ApiStandInServer answer the profile request with 1010 and this
        // message. The KYC LiveData staying null shows that no KYC reply was ever posted.
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Session expired, please log in again" }
        assertNull(activity.withdrawModel().kycStatusResponse().value)

        // Email not verified: the pending message, no KYC request; Click here goes to personal details.
        activity = open(login(emailVerified = false, kycDone = false))
        // A new user's emailVerified is 0, so the screen stops at the pending panel with the email
        // message. A null kycStatusResponse shows KYC status was not fetched.
        awaitUntil { activity.view(R.id.clVerificationPending).isShown }
        assertEquals(app.getString(R.string.is_email_verified), activity.text(R.id.tvVerificationMessage))
        assertFalse(activity.view(R.id.clAddBankDetails).isShown)
        assertNull(activity.withdrawModel().kycStatusResponse().value)
        // Click here replaces the hosted fragment, and the fragment helper finds the new one on
        // its next lookup.
        activity.view(R.id.tvClickHere).performClick()
        awaitUntil { activity.fragment() is PersonalDetailsFragment }

        // Verified but no KYC: the KYC message, no bank list request; Click here goes to documents.
        activity = open(login(emailVerified = true, kycDone = false))
        // With the email verified but no PAN or KYC uploaded, kyc/status reports both as false. So
        // the KYC message shows and the bank list response stays null.
        awaitUntil { activity.text(R.id.tvVerificationMessage) == app.getString(R.string.is_kyc_verified) }
        assertTrue(activity.view(R.id.clVerificationPending).isShown)
        assertFalse(activity.view(R.id.clAddBankDetails).isShown)
        assertNull(activity.withdrawModel().bankListResponse().value)
        activity.view(R.id.tvClickHere).performClick()
        awaitUntil { activity.fragment() is DocumentVerificationFragment }
    }
}
