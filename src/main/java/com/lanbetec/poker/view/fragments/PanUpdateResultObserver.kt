package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource
import org.json.c

/**
 * Forwards PAN update results to the fragment, with the c payload passed through untouched.
 */
internal class PanUpdateResultObserver(
    private val fragment: DocumentVerificationFragment
) : (Resource<BaseResponse<c>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<c>>) {
        fragment.handlePanUpdateResult(resource)
    }

    override fun invoke(p1: Resource<BaseResponse<c>>) {
        dispatchResult(p1)
    }
}
