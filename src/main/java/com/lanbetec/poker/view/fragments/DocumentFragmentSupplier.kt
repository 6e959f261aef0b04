/*
 * Returns the same Fragment given at construction on every call.
 */
package com.lanbetec.poker.view.fragments

import androidx.fragment.app.Fragment

class DocumentFragmentSupplier(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
