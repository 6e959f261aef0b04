/*
 * Turns the fragment's selfie details handler into a function value, so each SelfieDetailsResponse
 * resource reaches handleSelfieDetailsResponse.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.SelfieDetailsResponse
import com.lanbetec.poker.network.Resource

internal class SelfieDetailsResultObserver(
    private val fragment: DocumentVerificationFragment
) : (Resource<BaseResponse<SelfieDetailsResponse>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<SelfieDetailsResponse>>) {
        fragment.handleSelfieDetailsResponse(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<SelfieDetailsResponse>>) {
        dispatchResult(p1)
    }
}
