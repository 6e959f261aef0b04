/*
 * Wraps PersonalDetailsFragment.handleChangePasswordResult as a function value, so password change
 * results reach the fragment.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource

internal class ChangePasswordResultObserver(
    private val fragment: PersonalDetailsFragment
) : (Resource<BaseResponse<Any>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<Any>>) {
        fragment.handleChangePasswordResult(resource)
    }

    /**
     * Function-call entry point; it only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<Any>>) {
        dispatchResult(p1)
    }
}
