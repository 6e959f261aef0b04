/*
 * Turns the fragment's document type handler into a function value, so each resource that carries
 * a list of DocumentModel reaches handleDocsTypeResult.
 */
package com.lanbetec.poker.view.fragments

import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.DocumentModel
import com.lanbetec.poker.network.Resource

internal class DocsTypeResultObserver(
    private val fragment: DocumentVerificationFragment
) : (Resource<BaseResponse<List<DocumentModel>>>) -> Unit {
    fun dispatchResult(resource: Resource<BaseResponse<List<DocumentModel>>>) {
        fragment.handleDocsTypeResult(resource)
    }

    /**
     * Runs when the object is called as a function and only forwards to dispatchResult.
     */
    override fun invoke(p1: Resource<BaseResponse<List<DocumentModel>>>) {
        dispatchResult(p1)
    }
}
