/*
 * Turns the fragment's PAN details handler into a function value, so each PanDetailsResponse
 * resource reaches handlePanDetailsResult.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.PanDetailsResponse
import com.lanbetec.poker.network.Resource

internal class PanDetailsResultObserver(
    private val fragment: DocumentVerificationFragment
) : (Resource<BaseResponse<PanDetailsResponse>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<PanDetailsResponse>>) {
        fragment.handlePanDetailsResult(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<PanDetailsResponse>>) {
        dispatchResult(p1)
    }
}
