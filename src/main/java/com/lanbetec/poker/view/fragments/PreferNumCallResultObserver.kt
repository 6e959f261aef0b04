/*
 * Turns PersonalDetailsFragment's preferred number handler into a function value, so each
 * PreferNumCallResponse resource reaches handlePreMobResult.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.PreferNumCallResponse
import com.lanbetec.poker.network.Resource

internal class PreferNumCallResultObserver(
    private val fragment: PersonalDetailsFragment
) : (Resource<BaseResponse<PreferNumCallResponse>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<PreferNumCallResponse>>) {
        fragment.handlePreMobResult(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<PreferNumCallResponse>>) {
        dispatchResult(p1)
    }
}
