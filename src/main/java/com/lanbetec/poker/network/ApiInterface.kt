/*
 * Declares the HTTP calls that Retrofit turns into suspend functions. Each path has no leading
 * slash, so it is appended to the path of the base URL set up in AppModule. Most calls return
 * BaseResponse<T>, with Gson filling T from the body; isTokenExpired alone returns a raw Response,
 * so its HTTP status stays visible. Every call in the profile, KYC, bank and payment groups sends
 * an Authorization header; of the rest, only isTokenExpired does. Password reset ends in
 * changePassword, which needs the user id and system code that verifyForgetPasswordOTP returns.
 */
package com.lanbetec.poker.network

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.AadharKycRequest
import com.lanbetec.poker.model.AadharKycResponse
import com.lanbetec.poker.model.AddAccountResponse
import com.lanbetec.poker.model.AddBankRequest
import com.lanbetec.poker.model.AppUpdateModel
import com.lanbetec.poker.model.BankListResponse
import com.lanbetec.poker.model.ChangeForgetPasswordRequest
import com.lanbetec.poker.model.ChangeForgetPasswordResponse
import com.lanbetec.poker.model.DataModel
import com.lanbetec.poker.model.DetectUserRequest
import com.lanbetec.poker.model.DetectUserResponse
import com.lanbetec.poker.model.DocumentModel
import com.lanbetec.poker.model.ForgetPasswordRequest
import com.lanbetec.poker.model.ForgetPasswordResponse
import com.lanbetec.poker.model.ForgetPasswordVerifyOTPRequest
import com.lanbetec.poker.model.ForgetPasswordVerifyOTPResponse
import com.lanbetec.poker.model.IfscDetailsResponse
import com.lanbetec.poker.model.KycDetailsResponse
import com.lanbetec.poker.model.KycStatusResponse
import com.lanbetec.poker.model.LoginRequest
import com.lanbetec.poker.model.LoginResponse
import com.lanbetec.poker.model.PageDescriptionDataModel
import com.lanbetec.poker.model.PanDetailsResponse
import com.lanbetec.poker.model.PaymentDataModel
import com.lanbetec.poker.model.PaymentStatusModel
import com.lanbetec.poker.model.PreferNumCallRequest
import com.lanbetec.poker.model.PreferNumCallResponse
import com.lanbetec.poker.model.ProfileChangePasswordRequest
import com.lanbetec.poker.model.ProfileVerifyEmailOTPRequest
import com.lanbetec.poker.model.ProfileVerifyMobOTPRequest
import com.lanbetec.poker.model.RegisterUserRequest
import com.lanbetec.poker.model.RegisterUserResponse
import com.lanbetec.poker.model.SelfieDetailsResponse
import com.lanbetec.poker.model.SetBankDefaultRequest
import com.lanbetec.poker.model.SetDefaultBankResponse
import com.lanbetec.poker.model.SetPasswordRequest
import com.lanbetec.poker.model.SignUpSignInRequest
import com.lanbetec.poker.model.SignUpSignInResponse
import com.lanbetec.poker.model.TokenExpireModel
import com.lanbetec.poker.model.TransactionRequestModel
import com.lanbetec.poker.model.UpdateUserNameRequest
import com.lanbetec.poker.model.UserInfoModel
import com.lanbetec.poker.model.VerifyEmailRequest
import com.lanbetec.poker.model.VerifyEmailResponse
import com.lanbetec.poker.model.VerifyOTPRequest
import com.lanbetec.poker.model.VerifyOTPResponse
import com.lanbetec.poker.model.VerifyProMobNoRequest
import com.lanbetec.poker.model.VerifyProMobNoResponse
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The game API, one method for each call DataRepository makes. The user's token goes in the
 * Authorization header; Retrofit leaves a null header out.
 */
interface ApiInterface {

    // Sign-in, sign-up and forgotten password
    @POST("api/v1/user/send-otp")
    suspend fun sendOTP(@Body request: SignUpSignInRequest): BaseResponse<SignUpSignInResponse>

    /**
     * Gson writes the body from RegisterUserRequest and omits any field the view model left null,
     * since the builder in AppModule never calls serializeNulls.
     */
    @POST("api/v1/user/register")
    suspend fun registerUser(@Body request: RegisterUserRequest): BaseResponse<RegisterUserResponse>

    /**
     * The reply holds the user id as a BigInteger while request bodies take it as a string, so the
     * caller converts between the two.
     */
    @POST("api/v1/user/verify-otp")
    suspend fun verifyOTP(@Body request: VerifyOTPRequest): BaseResponse<VerifyOTPResponse>

    /**
     * Password sign-in; like verifyOTP, it sends no token header.
     */
    @POST("api/v1/user/login")
    suspend fun login(@Body request: LoginRequest): BaseResponse<LoginResponse>

    /**
     * The only reset call whose body holds no userId; it looks the user up from free text, and its
     * reply carries userId as a BigInteger.
     */
    @POST("api/v1/user/detect")
    suspend fun detectUserForgetPassword(@Body request: DetectUserRequest): BaseResponse<DetectUserResponse>

    /**
     * The reply's attemptLeft and timers are boxed numbers, null when the server omits them.
     */
    @POST("api/v1/user/forget-password/send-otp")
    suspend fun sendForgetPasswordOTP(@Body request: ForgetPasswordRequest): BaseResponse<ForgetPasswordResponse>

    /**
     * The systemCode in its reply is one of the two values changePassword needs.
     */
    @POST("api/v1/user/forget-password/verify-otp")
    suspend fun verifyForgetPasswordOTP(
        @Body request: ForgetPasswordVerifyOTPRequest
    ): BaseResponse<ForgetPasswordVerifyOTPResponse>

    /**
     * Sends no Authorization header, unlike changePasswordProfile, which takes the old password
     * instead of a system code.
     */
    @POST("api/v1/user/forget-password/change")
    suspend fun changePassword(
        @Body request: ChangeForgetPasswordRequest
    ): BaseResponse<ChangeForgetPasswordResponse>

    /**
     * Returns the raw Response, so a non-2xx reply comes back with its status code instead of
     * throwing HttpException as the BaseResponse calls do; body() is null in that case, and the
     * token here is non-null.
     */
    @GET("api/v1/user/token-expired")
    suspend fun isTokenExpired(@Header("Authorization") token: String): Response<TokenExpireModel>

    // App data
    @GET("api/v1/app/version")
    suspend fun checkAppVersion(
        @Query("appType") appType: String,
        @Query("versionName") versionName: String
    ): BaseResponse<AppUpdateModel>

    /**
     * Takes no header or query, so it needs no signed-in user.
     */
    @GET("api/v1/app/initial-data")
    suspend fun loadAppInitialData(): BaseResponse<DataModel>

    /**
     * Like loadAppInitialData, it sends neither a header nor query parameters.
     */
    @GET("api/v1/app/terms")
    suspend fun loadTermAndConditionDesc(): BaseResponse<PageDescriptionDataModel>

    // Profile
    @GET("api/v1/profile")
    suspend fun getProfilePerDetData(@Header("Authorization") token: String?): BaseResponse<UserInfoModel>

    /**
     * Data comes back as Any, so Gson yields maps, lists, strings, doubles or booleans rather than
     * a model.
     */
    @POST("api/v1/profile/set-password")
    suspend fun setPassword(
        @Header("Authorization") token: String?,
        @Body request: SetPasswordRequest
    ): BaseResponse<Any>

    /**
     * Unlike setPassword, the body carries the old password alongside the new one.
     */
    @POST("api/v1/profile/change-password")
    suspend fun changePasswordProfile(
        @Header("Authorization") token: String?,
        @Body request: ProfileChangePasswordRequest
    ): BaseResponse<Any>

    /**
     * Also typed Any, so callers can inspect the BaseResponse wrapper but no model fields.
     */
    @POST("api/v1/profile/user-name")
    suspend fun updateUserName(
        @Header("Authorization") token: String?,
        @Body request: UpdateUserNameRequest
    ): BaseResponse<Any>

    /**
     * The body's preferredNumber uses the same "1" and "2" codes as UserInfo.preferredNumber.
     */
    @POST("api/v1/profile/preferred-number")
    suspend fun updatePreNumCall(
        @Header("Authorization") token: String?,
        @Body request: PreferNumCallRequest
    ): BaseResponse<PreferNumCallResponse>

    /**
     * The reply's otpResendTime is 0 when omitted, because every field of VerifyProMobNoResponse
     * has a default and Gson builds it through the no-argument constructor.
     */
    @POST("api/v1/profile/mobile/send-otp")
    suspend fun verifyMobileForProfile(
        @Header("Authorization") token: String?,
        @Body request: VerifyProMobNoRequest
    ): BaseResponse<VerifyProMobNoResponse>

    /**
     * Data arrives as a JSONObject built by AppModule's adapter, so callers read it with org.json
     * getters.
     */
    @POST("api/v1/profile/mobile/verify-otp")
    suspend fun profileVerifyMobileOTP(
        @Header("Authorization") token: String?,
        @Body request: ProfileVerifyMobOTPRequest
    ): BaseResponse<JSONObject>

    /**
     * Pairs with profileVerifyEmailOTP, whose body repeats the email along with the OTP.
     */
    @POST("api/v1/profile/email/send-otp")
    suspend fun sendEmailForVerification(
        @Header("Authorization") token: String?,
        @Body request: VerifyEmailRequest
    ): BaseResponse<VerifyEmailResponse>

    /**
     * The otp in its body is an Int, so it goes as a JSON number.
     */
    @POST("api/v1/profile/email/verify-otp")
    suspend fun profileVerifyEmailOTP(
        @Header("Authorization") token: String?,
        @Body request: ProfileVerifyEmailOTPRequest
    ): BaseResponse<JSONObject>

    // KYC; the uploads send the body the caller built (JSON or multipart)
    @GET("api/v1/kyc/status")
    suspend fun getKycStatus(@Header("Authorization") token: String?): BaseResponse<KycStatusResponse>

    /**
     * GET and POST share api/v1/kyc/pan; only the HTTP method separates the read from the upload.
     */
    @GET("api/v1/kyc/pan")
    suspend fun getPanDetails(@Header("Authorization") token: String?): BaseResponse<PanDetailsResponse>

    /**
     * A RequestBody parameter bypasses Gson and is sent as built, with its own content type.
     */
    @POST("api/v1/kyc/pan")
    suspend fun uploadPanDetails(
        @Header("Authorization") token: String?,
        @Body body: RequestBody
    ): BaseResponse<JSONObject>

    /**
     * Returns only a status string for the selfie.
     */
    @GET("api/v1/kyc/selfie")
    suspend fun getSelfieDetails(@Header("Authorization") token: String?): BaseResponse<SelfieDetailsResponse>

    /**
     * The caller's RequestBody sets the Content-Type, for example multipart/form-data with its
     * boundary; the data that comes back is untyped.
     */
    @POST("api/v1/kyc/selfie")
    suspend fun uploadSelfie(
        @Header("Authorization") token: String?,
        @Body body: RequestBody
    ): BaseResponse<Any>

    /**
     * isKycChecking becomes the query string, so true gives api/v1/kyc/details?isKycChecking=true.
     */
    @GET("api/v1/kyc/details")
    suspend fun getsKYCDetails(
        @Header("Authorization") token: String?,
        @Query("isKycChecking") isKycChecking: Boolean
    ): BaseResponse<KycDetailsResponse>

    /**
     * Shares its path with getsKYCDetails but sends no isKycChecking flag.
     */
    @POST("api/v1/kyc/details")
    suspend fun uploadKYCDetails(
        @Header("Authorization") token: String?,
        @Body body: RequestBody
    ): BaseResponse<Any>

    /**
     * Retrofit hands Gson the full generic type, so each element is read as a DocumentModel with a
     * nullable Int id.
     */
    @GET("api/v1/kyc/documents")
    suspend fun getKYCDocumentList(@Header("Authorization") token: String?): BaseResponse<List<DocumentModel>>

    /**
     * Unlike the other KYC uploads, this one takes a model that Gson writes as JSON.
     */
    @POST("api/v1/kyc/aadhar")
    suspend fun doAadharKyc(
        @Header("Authorization") token: String?,
        @Body request: AadharKycRequest
    ): BaseResponse<AadharKycResponse>

    // Bank accounts
    @GET("api/v1/bank/ifsc/{ifscCode}")
    suspend fun verifyIfscCode(
        @Header("Authorization") token: String?,
        @Path("ifscCode") ifscCode: String
    ): BaseResponse<IfscDetailsResponse>

    /**
     * Typed as ArrayList, so Gson builds a mutable list of BankListResponse rows.
     */
    @GET("api/v1/bank/accounts")
    suspend fun getAddedBankList(@Header("Authorization") token: String?): BaseResponse<ArrayList<BankListResponse>>

    /**
     * The reply carries a single string id.
     */
    @POST("api/v1/bank/accounts")
    suspend fun addAccount(
        @Header("Authorization") token: String?,
        @Body request: AddBankRequest
    ): BaseResponse<AddAccountResponse>

    /**
     * bankId in the body and id in the reply are both strings, matching BankListResponse.id.
     */
    @POST("api/v1/bank/default")
    suspend fun setBankDefault(
        @Header("Authorization") token: String?,
        @Body request: SetBankDefaultRequest
    ): BaseResponse<SetDefaultBankResponse>

    // Payment
    @POST("api/v1/payment/transaction")
    suspend fun doTransactionRequest(
        @Header("Authorization") token: String,
        @Body request: TransactionRequestModel
    ): BaseResponse<PaymentDataModel>

    /**
     * orderId is URL-encoded into the path, so an id "A/1" becomes A%2F1; the token here is
     * non-null, unlike in the profile calls.
     */
    @GET("api/v1/payment/status/{orderId}")
    suspend fun sendPaytmPaymentStatus(
        @Header("Authorization") accessToken: String,
        @Path("orderId") orderId: String
    ): BaseResponse<PaymentStatusModel>
}
