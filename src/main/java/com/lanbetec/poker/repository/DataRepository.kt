/*
 * Wraps each endpoint of ApiInterface in a cold Flow, so nothing is sent until a caller collects
 * it, and every collection repeats the network call. Inside each flow builder the call runs, its
 * result is printed to standard output, and it is emitted once, usually wrapped as
 * Resource.Success. flowOn(Dispatchers.IO) moves that upstream block off the collector's
 * dispatcher. Many methods then attach catch with a handler object that receives any exception
 * thrown upstream; the rest let the exception reach the collector. The methods share no mutable
 * state, so they can be called in any order and at the same time.
 */
package com.lanbetec.poker.repository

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
import com.lanbetec.poker.network.ApiInterface
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.utils.SessionStore

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Takes the API client and the session store as constructor dependencies; each method that needs
 * an access token receives it as a parameter and passes it straight to the API call.
 */
class DataRepository(private val api: ApiInterface, private val sessionStore: SessionStore) {

    /**
     * Has no catch, so an exception from sendPaytmPaymentStatus reaches the code that collects the
     * flow. The method itself returns at once; the request is made only on collection.
     */
    suspend fun sendPaymentStatus(accessToken: String, orderId: String): Flow<Resource<BaseResponse<PaymentStatusModel>>> = flow {
        val response = api.sendPaytmPaymentStatus(accessToken, orderId)
        // println writes the whole response object's toString to standard output, and every method
        // here does the same before emitting.
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO)

    /**
     * A failure in setBankDefault is routed to a fresh SetBankDefaultErrorHandler. Because catch
     * comes after flowOn, the handler runs in the collector's context, not on IO. It sees only
     * exceptions from this upstream block, never exceptions thrown by the collector's own code.
     */
    suspend fun setBankdefault(
        token: String?,
        setDefaultBankRequest: SetBankDefaultRequest
    ): Flow<Resource<BaseResponse<SetDefaultBankResponse>>> = flow {
        val response = api.setBankDefault(
            token,
            setDefaultBankRequest
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(SetBankDefaultErrorHandler())

    /**
     * The token is nullable here and is forwarded unchanged, so any check for a missing token is
     * left to the API layer or the server.
     */
    suspend fun setPasswordProfile(
        token: String?,
        setPasswordRequest: SetPasswordRequest
    ): Flow<Resource<BaseResponse<Any>>> = flow {
        val response = api.setPassword(
            token,
            setPasswordRequest
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(SetPasswordProfileErrorHandler())

    /**
     * The caller must build the RequestBody; it is forwarded as-is, and the reply is typed as
     * BaseResponse of JSONObject.
     */
    suspend fun updatePanDetails(
        token: String?,
        requestBody: RequestBody
    ): Flow<Resource<BaseResponse<JSONObject>>> = flow {
        val response = api.uploadPanDetails(
            token,
            requestBody
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(UpdatePanDetailsErrorHandler())

    /**
     * Same shape as updatePanDetails: a RequestBody built by the caller goes to uploadSelfie, and
     * failures go to UpdateSelfieErrorHandler.
     */
    suspend fun updateSelfie(
        token: String?,
        requestBody: RequestBody
    ): Flow<Resource<BaseResponse<Any>>> = flow {
        val response = api.uploadSelfie(
            token,
            requestBody
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(UpdateSelfieErrorHandler())

    suspend fun updateUserName(
        token: String?,
        updateUserNameRequest: UpdateUserNameRequest
    ): Flow<Resource<BaseResponse<Any>>> = flow {
        val response = api.updateUserName(
            token,
            updateUserNameRequest
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(UpdateUserNameErrorHandler())

    /**
     * The KYC upload takes a prebuilt RequestBody, like the PAN and selfie uploads. Its own
     * handler means each upload reports errors separately.
     */
    suspend fun uploadKYCDetailsData(
        token: String?,
        requestBody: RequestBody
    ): Flow<Resource<BaseResponse<Any>>> = flow {
        val response = api.uploadKYCDetails(
            token,
            requestBody
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(UploadKycDetailsErrorHandler())

    /**
     * Named arguments bind token and ifscCode by name, so the parameter order declared in
     * ApiInterface does not matter here.
     */
    suspend fun verifyIfscCode(
        token: String?,
        ifscCode: String
    ): Flow<Resource<BaseResponse<IfscDetailsResponse>>> = flow {
        val response = api.verifyIfscCode(
            token = token,
            ifscCode = ifscCode
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(VerifyIfscCodeErrorHandler())

    /**
     * Email and mobile OTP checks for the profile, below, follow the same pattern, each with its
     * own error handler.
     */
    suspend fun verifyProEmailOTP(
        token: String?,
        profileVerifyEmailOTPRequest: ProfileVerifyEmailOTPRequest
    ): Flow<Resource<BaseResponse<JSONObject>>> = flow {
        val response = api.profileVerifyEmailOTP(
            token,
            profileVerifyEmailOTPRequest
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(VerifyProEmailOtpErrorHandler())

    suspend fun verifyProMobOTP(
        token: String?,
        profileVerifyMobileOTPRequest: ProfileVerifyMobOTPRequest
    ): Flow<Resource<BaseResponse<JSONObject>>> = flow {
        val response = api.profileVerifyMobileOTP(
            token,
            profileVerifyMobileOTPRequest
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(VerifyProMobOtpErrorHandler())

    /**
     * Sends the mobile number to verifyMobileForProfile; the OTP sent as a result is checked later
     * through verifyProMobOTP.
     */
    suspend fun verifyProfileMobNo(
        token: String?,
        verifyProMobNoRequest: VerifyProMobNoRequest
    ): Flow<Resource<BaseResponse<VerifyProMobNoResponse>>> = flow {
        val response = api.verifyMobileForProfile(
            token,
            verifyProMobNoRequest
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(VerifyProfileMobNoErrorHandler())

    /**
     * Asks the server to send a verification email; the OTP that follows is checked through
     * verifyProEmailOTP.
     */
    suspend fun verifyUserEmail(
        token: String?,
        verifyEmailRequest: VerifyEmailRequest
    ): Flow<Resource<BaseResponse<VerifyEmailResponse>>> = flow {
        val response = api.sendEmailForVerification(
            token,
            verifyEmailRequest
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(VerifyUserEmailErrorHandler())

    /**
     * Adds a bank account; the list of saved accounts can then be reloaded with loadAddedBankData,
     * and one account marked default with setBankdefault.
     */
    suspend fun addAccountNumber(
        token: String?,
        sendAddBankRequest: AddBankRequest
    ): Flow<Resource<BaseResponse<AddAccountResponse>>> = flow {
        val response = api.addAccount(
            token,
            sendAddBankRequest
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(AddAccountNumberErrorHandler())

    suspend fun changePasswordProfile(
        token: String?,
        changePasswordRequest: ProfileChangePasswordRequest
    ): Flow<Resource<BaseResponse<Any>>> = flow {
        val response = api.changePasswordProfile(
            token,
            changePasswordRequest
        )

        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(ChangePasswordProfileErrorHandler())

    /**
     * Needs no token, so it can run before login. The result is emitted only when it is non-null;
     * a null reply ends the flow without emitting anything and without an error.
     */
    suspend fun checkAppVersion(appType: String, versionName: String): Flow<Resource<BaseResponse<AppUpdateModel>>> = flow {
        val response = api.checkAppVersion(
            appType,
            versionName
        )
        println(response)
        response?.let {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO).catch(CheckAppVersionErrorHandler())


    /**
     * Has no catch, so network or parsing exceptions surface at the collector's collect call,
     * which must handle them itself.
     */
    suspend fun doChangePassword(changePasswordRequest: ChangeForgetPasswordRequest): Flow<Resource<BaseResponse<ChangeForgetPasswordResponse>>> =
        flow {
            val response = api.changePassword(changePasswordRequest)
            println(response)
            response?.let {
                emit(Resource.Success(it))
            }
        }.flowOn(Dispatchers.IO)


    /**
     * Sends the forget-password OTP. With no catch, failures propagate to the collector, and a
     * null reply produces an empty flow.
     */
    suspend fun doForgetPassword(forgetPasswordRequest: ForgetPasswordRequest): Flow<Resource<BaseResponse<ForgetPasswordResponse>>> =
        flow {
            val response = api.sendForgetPasswordOTP(forgetPasswordRequest)
            println(response)
            response?.let {
                emit(Resource.Success(it))
            }
        }.flowOn(Dispatchers.IO)


    /**
     * Login needs no token. A null result emits nothing, so a collector waiting for a value sees
     * the flow complete with no result.
     */
    suspend fun doLogin(loginRequest: LoginRequest): Flow<Resource<BaseResponse<LoginResponse>>> = flow {
        val response = api.login(loginRequest)
        println(response)
        response?.let {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Issues the same sendOTP call with the same request type as getOTP; the two differ only in
     * name.
     */
    suspend fun doSignUp(sendOTPRequest: SignUpSignInRequest): Flow<Resource<BaseResponse<SignUpSignInResponse>>> = flow {
        val response = api.sendOTP(sendOTPRequest)
        println(response)
        response?.let {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Unlike most methods, the token here must be non-null. Plain let without a null check means
     * the response is always emitted, and with no catch a failure goes to the collector.
     */
    suspend fun doTransaction(
        token: String,
        transactionRequestModel: TransactionRequestModel
    ): Flow<Resource<BaseResponse<PaymentDataModel>>> = flow {
        val response = api.doTransactionRequest(token, transactionRequestModel)
        println(response)
        response.let {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Looks up the user for the forget-password path; the later steps are doForgetPassword and
     * doVerifyForgetPasswordOTP.
     */
    suspend fun doUserDetect(detectUserRequest: DetectUserRequest): Flow<Resource<BaseResponse<DetectUserResponse>>> = flow {
        val response = api.detectUserForgetPassword(detectUserRequest)
        println(response)
        response?.let {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Registration has no error handler, so a failed request surfaces as an exception in the
     * collector rather than as an emitted value.
     */
    suspend fun doUserRegistration(
        registerUserRequest: RegisterUserRequest
    ): Flow<Resource<BaseResponse<RegisterUserResponse>>> = flow {
        val response = api.registerUser(registerUserRequest)
        println(response)
        response?.let {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Verifies the OTP from doForgetPassword; the password change itself is sent separately
     * through doChangePassword.
     */
    suspend fun doVerifyForgetPasswordOTP(
        forgetPasswordVerifyOtpRequest: ForgetPasswordVerifyOTPRequest
    ): Flow<Resource<BaseResponse<ForgetPasswordVerifyOTPResponse>>> = flow {
        val response = api.verifyForgetPasswordOTP(forgetPasswordVerifyOtpRequest)
        println(response)
        response?.let {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO)


    suspend fun doVerifyOTP(sendVerifyOTPRequest: VerifyOTPRequest): Flow<Resource<BaseResponse<VerifyOTPResponse>>> =
        flow {
            val response = api.verifyOTP(sendVerifyOTPRequest)
            println(response)
            response?.let {
                emit(Resource.Success(it))
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Uses plain let, so the document list is emitted even when it comes back empty; failures go
     * to KycDocumentListErrorHandler.
     */
    suspend fun getKYCDocumentList(token: String?): Flow<Resource<BaseResponse<List<DocumentModel>>>> = flow {
        val response = api.getKYCDocumentList(
            token
        )
        println(response)
        response.let { emit(Resource.Success(it)) }
    }.flowOn(Dispatchers.IO).catch(KycDocumentListErrorHandler())


    /**
     * Same request as doSignUp, with the same null handling and no catch.
     */
    suspend fun getOTP(sendOTPRequest: SignUpSignInRequest): Flow<Resource<BaseResponse<SignUpSignInResponse>>> =
        flow {
            val response = api.sendOTP(sendOTPRequest)
            println(response)
            response?.let {
                emit(Resource.Success(it))
            }
        }.flowOn(Dispatchers.IO)


    /**
     * Emits the raw Retrofit Response, not a Resource, so the collector must check the HTTP status
     * and body itself. Because the inner try swallows failures, collectors must also treat a flow
     * that completes with no value as its own outcome.
     */
    suspend fun isTokenExpired(token: String): Flow<Response<TokenExpireModel>> = flow {
        // any failure here is dropped and the flow just completes
        try {
            val response = api.isTokenExpired(token)
            println(response)
            emit(response)
        } catch (e: Throwable) {
        }
    }.flowOn(Dispatchers.IO).catch(TokenExpiredErrorHandler())

    /**
     * Plain let emits the Aadhaar KYC reply unconditionally; failures go to
     * AadharKycDocErrorHandler.
     */
    suspend fun loadAadharKycDoc(
        token: String?,
        aadharKycRequest: AadharKycRequest
    ): Flow<Resource<BaseResponse<AadharKycResponse>>> = flow {
        val response = api.doAadharKyc(
            token,
            aadharKycRequest
        )
        println(response)
        response.let {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO).catch(AadharKycDocErrorHandler())

    /**
     * The bank list is typed as java.util.ArrayList, as the API declares, rather than a read-only
     * Kotlin List.
     */
    suspend fun loadAddedBankData(token: String?): Flow<Resource<BaseResponse<ArrayList<BankListResponse>>>> = flow {
        val response = api.getAddedBankList(
            token
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(AddedBankDataErrorHandler())


    /**
     * On failure the collector gets ErrorResource, so it can tell a failed load from a reply.
     */
    suspend fun loadAppInitialData(): Flow<Resource<BaseResponse<DataModel>>> = flow {
        // any failure here ends the flow with ErrorResource
        try {
            val response = api.loadAppInitialData()
            println(response)
            emit(Resource.Success(response))
        } catch (e: Throwable) {
            // This ErrorResource is emitted from inside the builder, so like a success it is
            // produced on Dispatchers.IO. AppInitialDataErrorHandler only sees what escapes this
            // block.
            emit(Resource.ErrorResource())
        }
    }.flowOn(Dispatchers.IO).catch(AppInitialDataErrorHandler())

    /**
     * isKycChecking is passed through unchanged to getsKYCDetails; this class does nothing else
     * with it.
     */
    suspend fun loadKYCDetailsData(
        token: String?,
        isKycChecking: Boolean
    ): Flow<Resource<BaseResponse<KycDetailsResponse>>> = flow {
        val response = api.getsKYCDetails(
            token,
            isKycChecking
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(LoadKycDetailsErrorHandler())


    /**
     * Fetches only the KYC status; full details come from loadKYCDetailsData, with a separate
     * error handler.
     */
    suspend fun loadKYCStatus(
        token: String?
    ): Flow<Resource<BaseResponse<KycStatusResponse>>> = flow {
        val response = api.getKycStatus(
            token
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(LoadKycStatusErrorHandler())


    suspend fun loadPanDetailsData(token: String?): Flow<Resource<BaseResponse<PanDetailsResponse>>> = flow {
        val response = api.getPanDetails(
            token
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(LoadPanDetailsErrorHandler())

    suspend fun loadSelfieDetailsData(token: String?): Flow<Resource<BaseResponse<SelfieDetailsResponse>>> = flow {
        val response = api.getSelfieDetails(
            token
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(LoadSelfieDetailsErrorHandler())


    /**
     * Needs no token and has no catch, so failures propagate to the collector.
     */
    suspend fun loadTermAndConditionData(): Flow<Resource<BaseResponse<PageDescriptionDataModel>>> = flow {
        val response = api.loadTermAndConditionDesc()
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO)


    /**
     * Loads the profile data shown to the user; failures go to LoadUserInfoErrorHandler.
     */
    suspend fun loadUserInfoData(token: String?): Flow<Resource<BaseResponse<UserInfoModel>>> = flow {
        val response = api.getProfilePerDetData(
            token
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(LoadUserInfoErrorHandler())

    /**
     * Sends the preferred call number in PreferNumCallRequest to updatePreNumCall and emits the
     * server's reply.
     */
    suspend fun prefMobToCall(
        token: String?,
        preferNumCallRequest: PreferNumCallRequest
    ): Flow<Resource<BaseResponse<PreferNumCallResponse>>> = flow {
        val response = api.updatePreNumCall(
            token,
            preferNumCallRequest
        )
        println(response)
        emit(Resource.Success(response))
    }.flowOn(Dispatchers.IO).catch(PrefMobToCallErrorHandler())
}
