package com.lanbetec.poker.myprofile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanbetec.poker.interfaces.IntValueListener
import com.lanbetec.poker.view.fragments.DocumentVerificationFragment
import com.lanbetec.poker.view.fragments.PersonalDetailsFragment
import com.lanbetec.poker.view.fragments.WithdrawFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Profile screen: shows one of personal details (index 0), document verification (1) and withdraw
 * (2) in its content view; from_withdraw opens withdraw, and the fragments switch through onIndex.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MyProfileActivity : Hilt_MyProfileActivity(), IntValueListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            onIndex(if (intent.getBooleanExtra("from_withdraw", false)) 2 else 0)
        }
    }

    override fun onIndex(index: Int) {
        val fragment = when (index) {
            0 -> PersonalDetailsFragment()
            1 -> DocumentVerificationFragment()
            else -> WithdrawFragment()
        }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
