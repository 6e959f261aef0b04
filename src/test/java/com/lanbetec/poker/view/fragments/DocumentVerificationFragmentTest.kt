/*
 * Tests the document-verification fragment inside MyProfileActivity for a newly signed-up user.
 * onIndex(1) brings the fragment up. The view, text and type extensions look views up in the
 * fragment placed in android.R.id.content. The first test reads the initial PAN, selfie, KYC and
 * document-type state, then starts AadharUploadActivity for a result. The second uploads a PAN, a
 * camera selfie and a passport number, checks each refusal by its toast and each acceptance by its
 * status line. Every reply is asynchronous, so each check waits with awaitUntil.
 */
package com.lanbetec.poker.view.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.signUpNewUser
import com.lanbetec.poker.myprofile.AadharUploadActivity
import com.lanbetec.poker.myprofile.MyProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(PokerTestRunner::class)
class DocumentVerificationFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Signs a new user up and opens the documents fragment once it shows the KYC status. */
    private fun openAsNewUser(): MyProfileActivity {
        signUpNewUser()
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        activity.onIndex(1)
        // A non-empty KYC status means the first status reply has reached the fragment.
        awaitUntil { activity.text(R.id.tvKycStatus).isNotEmpty() }
        return activity
    }

    /**
     * The !! and requireView fail the test if no fragment, or no fragment view, is in the content
     * container.
     */
    private fun MyProfileActivity.view(id: Int): View =
        supportFragmentManager.findFragmentById(android.R.id.content)!!.requireView().findViewById(id)
    private fun MyProfileActivity.text(id: Int) = (view(id) as TextView).text.toString()
    private fun MyProfileActivity.type(id: Int, text: String) = (view(id) as EditText).setText(text)

    @Test
    fun showsKycStateAndStartsAadhaarKyc() {
        val activity = openAsNewUser()
        // The status texts and the four document types arrive in separate replies, so the test
        // waits for all of them together.
        awaitUntil {
            listOf(R.id.tvPanStatus, R.id.tvSelfieStatus, R.id.tvKycDetails).all { activity.text(it).isNotEmpty() } &&
                (activity.view(R.id.spDocumentType) as Spinner).count == 4
        }
        assertEquals("PAN verified: false, KYC verified: false, selfie verified: false", activity.text(R.id.tvKycStatus))
        assertEquals("PAN details not uploaded", activity.text(R.id.tvPanStatus))
        assertEquals("NOT_UPLOADED", activity.text(R.id.tvSelfieStatus))
        assertEquals("KYC details not uploaded", activity.text(R.id.tvKycDetails))
        assertTrue(activity.text(R.id.tvSelfieInstructions).startsWith("The background of photograph should be of light colour."))
        // The selfie instructions are four lines, starting with the background rule.
        assertEquals(4, activity.text(R.id.tvSelfieInstructions).lines().size)
        assertEquals("Aadhaar Card", (activity.view(R.id.spDocumentType) as Spinner).getItemAtPosition(0))

        activity.view(R.id.btAadharKyc).performClick()
        // peek waits without consuming the started intent; the next line takes it.
        awaitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AadharUploadActivity::class.java.name, started.component!!.className)
        // The link may use any port and any numeric id.
        assertTrue(started.getStringExtra("AADHAR_LINK")!!.matches(Regex("http://127\\.0\\.0\\.1:\\d+/kyc/capture/\\d+")))
        // Done: the status is read again.
        (activity.view(R.id.tvKycStatus) as TextView).text = ""
        // IS_BACK_PRESS false marks the Aadhaar step as finished rather than left by back.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("IS_BACK_PRESS", false))
        awaitUntil { activity.text(R.id.tvKycStatus).isNotEmpty() }
    }

    /** PAN, selfie and KYC uploads: a refused upload shows the server's message; an accepted one refreshes its details and the status. */
    @Test
    fun uploadsPanSelfieAndKyc() {
        val activity = openAsNewUser()
        // A number ending in a digit is refused with a toast, while "ABCDE1234F" with a name is
        // accepted.
        activity.type(R.id.etPanNumber, "ABCDE12345")
        activity.view(R.id.btUploadPan).performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Enter a valid PAN number" }
        activity.type(R.id.etPanNumber, "ABCDE1234F")
        activity.type(R.id.etPanName, "A Player")
        activity.view(R.id.btUploadPan).performClick()
        // An accepted PAN shows VERIFIED, and the KYC status is read again with PAN verified true.
        awaitUntil { activity.text(R.id.tvPanStatus) == "VERIFIED" && activity.text(R.id.tvKycStatus).startsWith("PAN verified: true") }
        // Acceptance also shows a toast.
        assertEquals("PAN details uploaded", ShadowToast.getTextOfLatestToast())

        activity.view(R.id.btUploadSelfie).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // An 8×8 bitmap is returned under "data", the extra in which ACTION_IMAGE_CAPTURE returns
        // its thumbnail.
        val picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", picture))
        // The selfie is accepted, and the status ends with selfie verified true.
        awaitUntil { activity.text(R.id.tvSelfieStatus) == "VERIFIED" && activity.text(R.id.tvKycStatus).endsWith("selfie verified: true") }

        awaitUntil { (activity.view(R.id.spDocumentType) as Spinner).count == 4 }
        (activity.view(R.id.spDocumentType) as Spinner).setSelection(3)
        activity.view(R.id.btUploadKyc).performClick()
        // A missing document number is refused with a toast before any upload.
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Enter the document number" }
        activity.type(R.id.etDocumentNumber, "P1234567")
        activity.view(R.id.btUploadKyc).performClick()
        awaitUntil { activity.text(R.id.tvKycDetails) == "Passport P1234567: VERIFIED" }
        // With PAN, selfie and document all accepted, all three flags read true.
        awaitUntil { activity.text(R.id.tvKycStatus) == "PAN verified: true, KYC verified: true, selfie verified: true" }
    }
}
