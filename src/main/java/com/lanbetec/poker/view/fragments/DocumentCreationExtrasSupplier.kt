/*
 * Supplies the CreationExtras used to build a view model for the document screen, preferring an
 * explicitly given supplier and otherwise asking the lazily resolved store owner.
 */
package com.lanbetec.poker.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DocumentCreationExtrasSupplier(
    private val extrasSupplier: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The supplier returns a non-null value, so the fallback runs only when no supplier was
        // given; reading ownerLazy.value then resolves the owner.
        return extrasSupplier?.invoke() ?: ownerLazy.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // An owner without a default factory gives no extras.
                CreationExtras.Empty
            }
        }
    }
}
