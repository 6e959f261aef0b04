/*
 * Runs the subclass's setupViews right after the platform onCreate, and finishes the activity when
 * the toolbar home button is pressed, still passing the item to the superclass.
 */
package com.lanbetec.poker.base

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
