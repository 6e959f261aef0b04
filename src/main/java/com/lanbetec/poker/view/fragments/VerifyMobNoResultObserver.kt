/*
 * Turns PersonalDetailsFragment's mobile number verification handler into a function value, so
 * each VerifyProMobNoResponse resource reaches handleVerifyMobNoResult.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.VerifyProMobNoResponse
import com.lanbetec.poker.network.Resource

internal class VerifyMobNoResultObserver(
    private val fragment: PersonalDetailsFragment
) : (Resource<BaseResponse<VerifyProMobNoResponse>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<VerifyProMobNoResponse>>) {
        fragment.handleVerifyMobNoResult(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<VerifyProMobNoResponse>>) {
        dispatchResult(p1)
    }
}
