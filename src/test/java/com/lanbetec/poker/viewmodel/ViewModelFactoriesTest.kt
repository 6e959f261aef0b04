/*
 * Builds a DataRepository from AppModule's providers and hands it to each ViewModel factory
 * through a Provider that counts its calls. For every one of the thirteen factories, it checks
 * that get returns an object whose class name equals the key from the matching KeyProvider. After
 * all of them have built their ViewModels, the count must total 12.
 */
package com.lanbetec.poker.viewmodel

import androidx.lifecycle.ViewModel
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.di.AppModule
import com.lanbetec.poker.repository.DataRepository
import com.lanbetec.poker.view.fragments.*
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(PokerTestRunner::class)
class ViewModelFactoriesTest {
    @Test
    fun factoriesBuildTheirViewModelsFromTheRepositoryAndKeysNameThem() {
        val api = AppModule.provideApiInterface(RuntimeEnvironment.getApplication(), AppModule.provideOkHttpClient())
        val repository = AppModule.provideDataRepository(api, AppModule.provideSessionStore())
        var asked = 0
        // Each call to this Provider adds one to asked, so the final total counts how many times
        // the factories fetched a repository across all the get calls.
        val repositories = Provider<DataRepository> { asked++; repository }
        // Provider<out ViewModel> lets factories of different ViewModel types share one list. Each
        // factory is paired with the key meant to name its class.
        val factories: List<Pair<Provider<out ViewModel>, String>> = listOf(
            AppUpdateViewModelFactory(repositories) to AppUpdateViewModelKeyProvider.providedKey(),
            AvatarViewModelFactory(repositories) to AvatarViewModelKeyProvider.providedKey(),
            ForgetPasswordViewModelFactory(repositories) to ForgetPasswordViewModelKeyProvider.providedKey(),
            LoginViewModelFactory(repositories) to LoginViewModelKeyProvider.providedKey(),
            PaymentStatusViewModelFactory(repositories) to PaymentStatusViewModelKeyProvider.providedKey(),
            PaytmViewModelFactory(repositories) to PaytmViewModelKeyProvider.providedKey(),
            ResetPasswordViewModelFactory(repositories) to ResetPasswordViewModelKeyProvider.providedKey(),
            SignupViewModelFactory(repositories) to SignupViewModelKeyProvider.providedKey(),
            VerifyMobileViewModelFactory(repositories) to VerifyMobileViewModelKeyProvider.providedKey(),
            DocumentVerificationViewModelFactory(repositories) to DocumentVerificationViewModelKeyProvider.providedKey(),
            PersonalDetailsViewModelFactory(repositories) to PersonalDetailsViewModelKeyProvider.providedKey(),
            WithdrawViewModelFactory(repositories) to WithdrawViewModelKeyProvider.providedKey(),
            ProfileSharedViewModelFactory() to ProfileSharedViewModelKeyProvider.providedKey(),
        )
        // javaClass.name is the fully qualified name, so a key holding only the simple class name
        // would fail this comparison.
        for ((factory, key) in factories) assertEquals(key, factory.get().javaClass.name)
        // Every factory but ProfileSharedViewModel's (which takes no repository) asked for one.
        assertEquals(12, asked)
    }
}
