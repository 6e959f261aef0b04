/*
 * Turns PersonalDetailsFragment's profile handler into a function value, so each UserInfoModel
 * resource reaches handleProfilePersonalDetailsResult.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.UserInfoModel
import com.lanbetec.poker.network.Resource

internal class ProfileDetailsResultObserver(
    private val fragment: PersonalDetailsFragment
) : (Resource<BaseResponse<UserInfoModel>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<UserInfoModel>>) {
        fragment.handleProfilePersonalDetailsResult(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<UserInfoModel>>) {
        dispatchResult(p1)
    }
}
