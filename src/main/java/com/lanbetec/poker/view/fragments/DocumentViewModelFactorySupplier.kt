/*
 * Picks the view model factory for the document screen from the lazily resolved store owner,
 * falling back to the fragment's own default.
 */
package com.lanbetec.poker.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DocumentViewModelFactorySupplier(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // For example, an owner that is a HasDefaultViewModelProviderFactory supplies its own
        // factory, and any other owner leads to fragment.defaultViewModelProviderFactory.
        return ownerLazy.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }
}
