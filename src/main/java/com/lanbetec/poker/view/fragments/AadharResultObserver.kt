/*
 * Turns the fragment's Aadhar KYC handler into a function value, so the fragment receives each
 * Aadhar resource update through handleAadharResult.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.AadharKycResponse
import com.lanbetec.poker.network.Resource

internal class AadharResultObserver(
    private val fragment: DocumentVerificationFragment
) : (Resource<BaseResponse<AadharKycResponse>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<AadharKycResponse>>) {
        fragment.handleAadharResult(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<AadharKycResponse>>) {
        dispatchResult(p1)
    }
}
