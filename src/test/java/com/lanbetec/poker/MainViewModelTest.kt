/*
 * Checks that MainViewModel's calls each publish to their LiveData. The version and initial-data
 * calls first publish a LoadingResource and then a Success, and the token check publishes a single
 * response. The observers are attached before the calls so the loading values are recorded.
 * awaitUntil waits for all three replies together because they arrive from HTTP off the main
 * thread.
 */
package com.lanbetec.poker

import androidx.lifecycle.ViewModelProvider
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.view.PaymentStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(PokerTestRunner::class)
class MainViewModelTest {
    @Test
    fun callsPublishLoadingThenTheServersReply() {
        // Hilt builds the view model, with its repository, for any of the app's Hilt activities.
        val activity = Robolectric.buildActivity(PaymentStatusActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        val updates = mutableListOf<Resource<*>>()
        val data = mutableListOf<Resource<*>>()
        viewModel.appUpdateLiveData.observeForever { updates += it }
        viewModel.dataLiveData.observeForever { data += it }

        viewModel.checkAppVersion("2.0", "android")
        viewModel.loadAppInitialData()
        // A token the server does not know comes back as a successful reply with isExpired true,
        // not as an error.
        viewModel.isTokenExpired("no-such-token")
        awaitUntil { updates.size == 2 && data.size == 2 && viewModel.tokenExpireLiveData.value != null }

        assertTrue(updates[0] is Resource.LoadingResource && data[0] is Resource.LoadingResource)
        assertTrue(updates[1] is Resource.Success && data[1] is Resource.Success)
        assertEquals(200, viewModel.appUpdateLiveData.value!!.data!!.code)
        // 2.0 is newer than the server's 1.0: no update.
        assertEquals(false, viewModel.appUpdateLiveData.value!!.data!!.data.updateRequired)
        // The support number is the value the server returned.
        assertEquals("18000000000", viewModel.dataLiveData.value!!.data!!.data.supportNumber)
        assertEquals(true, viewModel.tokenExpireLiveData.value!!.body()!!.isExpired)
    }
}
