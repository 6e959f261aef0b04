/*
 * Casts whatever the wrapped supplier returns to a ViewModelStoreOwner.
 */
package com.lanbetec.poker.view.fragments

import androidx.lifecycle.ViewModelStoreOwner

class DocumentViewModelStoreOwnerSupplier(
    private val supplier: () -> Any
) : () -> ViewModelStoreOwner {
    /**
     * Throws ClassCastException if the supplied object is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = supplier() as ViewModelStoreOwner
}
