/*
 * Turns the fragment's KYC details handler into a function value, so each KycDetailsResponse
 * resource reaches handleKycDetailsResponse.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.KycDetailsResponse
import com.lanbetec.poker.network.Resource

internal class KycDetailsResultObserver(
    private val fragment: DocumentVerificationFragment
) : (Resource<BaseResponse<KycDetailsResponse>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<KycDetailsResponse>>) {
        fragment.handleKycDetailsResponse(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<KycDetailsResponse>>) {
        dispatchResult(p1)
    }
}
