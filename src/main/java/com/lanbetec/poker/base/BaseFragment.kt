/*
 * Runs the subclass's initViews in onCreate, which comes before onCreateView, so views are not
 * inflated yet.
 */
package com.lanbetec.poker.base

import android.os.Bundle

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }
}
