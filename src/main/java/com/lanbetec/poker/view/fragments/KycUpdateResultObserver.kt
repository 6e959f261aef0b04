/*
 * Wraps DocumentVerificationFragment.handleKycUpdateResult as a function value for KYC update
 * results with an untyped payload.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource

internal class KycUpdateResultObserver(
    private val fragment: DocumentVerificationFragment
) : (Resource<BaseResponse<Any>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<Any>>) {
        fragment.handleKycUpdateResult(resource)
    }

    /**
     * Function-call entry point; it only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<Any>>) {
        dispatchResult(p1)
    }
}
