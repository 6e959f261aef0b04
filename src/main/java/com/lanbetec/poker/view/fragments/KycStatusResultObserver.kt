/*
 * Turns the fragment's KYC status handler into a function value, so each KycStatusResponse
 * resource reaches handleKycStatusResult.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.KycStatusResponse
import com.lanbetec.poker.network.Resource

internal class KycStatusResultObserver(
    private val fragment: DocumentVerificationFragment
) : (Resource<BaseResponse<KycStatusResponse>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<KycStatusResponse>>) {
        fragment.handleKycStatusResult(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<KycStatusResponse>>) {
        dispatchResult(p1)
    }
}
