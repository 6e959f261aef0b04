/*
 * Builds DataRepository the way AppModule does, with its base URL read from the poker.api.url
 * system property. It runs every repository call against three servers: the test API, a host that
 * never resolves, and a socket that never answers. calls holds a lambda per method with empty or
 * null arguments. Each flow is collected into a list, and the tests count the shapes of the
 * results.
 */
package com.lanbetec.poker.repository

import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.di.AppModule
import com.lanbetec.poker.model.*
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.view.AppMaintenance
import java.net.InetAddress
import java.net.ServerSocket
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import retrofit2.Response

@RunWith(PokerTestRunner::class)
class DataRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access builds a new body.
     */
    private val json get() = "{}".toRequestBody("application/json".toMediaType())

    /** Every DataRepository call, in its order there. */
    private val calls = listOf<suspend DataRepository.() -> Flow<*>>(
        { sendPaymentStatus("", "ORDER1") }, { setBankdefault(null, SetBankDefaultRequest()) },
        { setPasswordProfile(null, SetPasswordRequest()) }, { updatePanDetails(null, json) },
        { updateSelfie(null, json) }, { updateUserName(null, UpdateUserNameRequest()) },
        { uploadKYCDetailsData(null, json) }, { verifyIfscCode(null, "ABCD0123456") },
        { verifyProEmailOTP(null, ProfileVerifyEmailOTPRequest()) }, { verifyProMobOTP(null, ProfileVerifyMobOTPRequest()) },
        { verifyProfileMobNo(null, VerifyProMobNoRequest()) }, { verifyUserEmail(null, VerifyEmailRequest()) },
        { addAccountNumber(null, AddBankRequest()) }, { changePasswordProfile(null, ProfileChangePasswordRequest()) },
        { checkAppVersion("android", "1.0") }, { doChangePassword(ChangeForgetPasswordRequest()) },
        { doForgetPassword(ForgetPasswordRequest()) }, { doLogin(LoginRequest()) },
        { doSignUp(SignUpSignInRequest()) }, { doTransaction("", TransactionRequestModel()) },
        { doUserDetect(DetectUserRequest()) }, { doUserRegistration(RegisterUserRequest()) },
        { doVerifyForgetPasswordOTP(ForgetPasswordVerifyOTPRequest()) }, { doVerifyOTP(VerifyOTPRequest()) },
        { getKYCDocumentList(null) }, { getOTP(SignUpSignInRequest()) }, { isTokenExpired("token") },
        { loadAadharKycDoc(null, AadharKycRequest()) }, { loadAddedBankData(null) }, { loadAppInitialData() },
        { loadKYCDetailsData(null, true) }, { loadKYCStatus(null) }, { loadPanDetailsData(null) },
        { loadSelfieDetailsData(null) }, { loadTermAndConditionData() }, { loadUserInfoData(null) },
        { prefMobToCall(null, PreferNumCallRequest()) },
    )

    /** Built as AppModule builds it for Hilt, against [url]. */
    private fun repository(url: String, client: OkHttpClient = AppModule.provideOkHttpClient()): DataRepository {
        // The old URL is kept so the finally block can put it back. Later tests then see the same
        // property even if building throws.
        val standIn = System.getProperty("poker.api.url")
        System.setProperty("poker.api.url", url)
        try {
            return AppModule.provideDataRepository(AppModule.provideApiInterface(app, client), AppModule.provideSessionStore())
        } finally {
            System.setProperty("poker.api.url", standIn)
        }
    }

    @Test
    fun everyCallEmitsTheServersReply() {
        // Reuses the test API's URL as it already stands.
        val repository = repository(System.getProperty("poker.api.url"))
        calls.forEachIndexed { i, call ->
            val reply = runBlocking { repository.call().toList() }.single()
            // The stand-in answers every call with its envelope (a code even when signed out).
            val answered = if (reply is Response<*>) reply.isSuccessful else ((reply as Resource.Success<*>).data as BaseResponse<*>).code != null
            // The index names the failing call by its place in calls.
            assertTrue("call $i", answered)
        }
    }

    @Test
    fun unknownHostOpensMaintenanceAndTheOtherHandlersLogAndEveryHandlerEmitsTheError() {
        // Every lookup throws, so each request fails before any connection is made.
        val noDns = OkHttpClient.Builder().dns(object : Dns {
            override fun lookup(hostname: String) = throw UnknownHostException(hostname)
        }).build()
        val repository = repository("http://unknown.invalid/", noDns)
        // runCatching keeps each thrown exception as an outcome, so one call that throws does not
        // stop the others.
        val outcomes = calls.map { call -> runCatching { runBlocking { repository.call().toList() } } }
        // Each handler, and loadAppInitialData's own catch, ends the flow with ErrorResource; isTokenExpired
        // drops the failure (no value); the calls without a handler throw it to the collector.
        assertEquals(24, outcomes.count { it.getOrNull()?.singleOrNull() is Resource.ErrorResource<*> })
        assertEquals(1, outcomes.count { it.getOrNull() == emptyList<Any>() })
        // calls has 37 entries. After 24 errors and 1 empty list, the other 12 must throw
        // UnknownHostException.
        assertEquals(calls.size - 25, outcomes.count { it.exceptionOrNull() is UnknownHostException })
        // Idling runs any work posted to the main thread before the logs and toasts are counted.
        ShadowLooper.idleMainLooper()
        // 22 of the 24 calls that emit an error log under "Server Error".
        assertEquals(22, ShadowLog.getLogsForTag("Server Error").size)
        assertEquals(0, ShadowToast.shownToastCount())
        // checkAppVersion's handler broadcasts; App's receiver opens the maintenance screen.
        assertEquals(AppMaintenance::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun timeoutShowsTheNoConnectionToast() {
        // Accepts connections (the backlog) and never answers.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            val client = OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build()
            val repository = repository("http://127.0.0.1:${silent.localPort}/", client)
            assertTrue(runBlocking { repository.checkAppVersion("android", "1.0").toList() }.single() is Resource.ErrorResource)
        }
        // Checked after use closes the socket, because the toast comes from the repository's
        // timeout handling and not from the socket.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast())
    }
}
