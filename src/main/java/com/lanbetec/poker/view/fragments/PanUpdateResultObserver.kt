package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource
import org.json.JSONObject

/**
 * Forwards PAN update results to the fragment, with the JSONObject payload passed on untouched.
 */
internal class PanUpdateResultObserver(
    private val fragment: DocumentVerificationFragment
) : (Resource<BaseResponse<JSONObject>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<JSONObject>>) {
        fragment.handlePanUpdateResult(resource)
    }

    override fun invoke(p1: Resource<BaseResponse<JSONObject>>) {
        dispatchResult(p1)
    }
}
