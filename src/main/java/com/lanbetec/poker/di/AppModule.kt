package com.lanbetec.poker.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.lanbetec.poker.R
import com.lanbetec.poker.network.ApiInterface
import com.lanbetec.poker.repository.DataRepository
import com.lanbetec.poker.utils.SessionStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hands DataRepository, the API and the session store to the view models. The API's base URL is
 * the system property poker.api.url, else the api_base_url string.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    @Provides
    @Singleton
    fun provideApiInterface(@ApplicationContext context: Context, client: OkHttpClient): ApiInterface {
        // Payloads typed as JSONObject are built from the reply's JSON text.
        val gson = GsonBuilder()
            .registerTypeAdapter(JSONObject::class.java, JsonDeserializer { json, _, _ -> JSONObject(json.toString()) })
            .create()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("poker.api.url") ?: context.getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiInterface::class.java)
    }

    @Provides
    @Singleton
    fun provideSessionStore(): SessionStore = SessionStore()

    @Provides
    @Singleton
    fun provideDataRepository(api: ApiInterface, sessionStore: SessionStore): DataRepository =
        DataRepository(api, sessionStore)
}
