/*
 * Turns PersonalDetailsFragment's email verification handler into a function value, so each
 * VerifyEmailResponse resource reaches handleVerifyEmailResult.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.VerifyEmailResponse
import com.lanbetec.poker.network.Resource

internal class VerifyEmailResultObserver(
    private val fragment: PersonalDetailsFragment
) : (Resource<BaseResponse<VerifyEmailResponse>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<VerifyEmailResponse>>) {
        fragment.handleVerifyEmailResult(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<VerifyEmailResponse>>) {
        dispatchResult(p1)
    }
}
