// Stand-in for the WebEngage analytics and push SDK, which no registry serves. It keeps in memory
// what the app hands it (configuration key, push opt-in, the screen being tracked) and sends nothing
// anywhere.
package com.webengage.sdk.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

class WebEngage private constructor() {
    private val user = User()
    private val analytics = Analytics()
    var config: WebEngageConfig? = null
        internal set
    var gaidTracking = false
        private set

    fun user() = user
    fun analytics() = analytics

    fun setRegistrationID(registrationId: String?) {}

    fun startGAIDTracking() {
        gaidTracking = true
    }

    companion object {
        private val instance = WebEngage()

        @JvmStatic
        fun get() = instance
    }
}

class User {
    var pushOptIn = false
        private set

    fun setDevicePushOptIn(optIn: Boolean) {
        pushOptIn = optIn
    }
}

class Analytics {
    /** The screen being tracked, between start and stop. */
    var screen: String? = null
        private set

    fun start(activity: Activity) {
        screen = activity.localClassName
    }

    fun stop(activity: Activity) {
        if (screen == activity.localClassName) screen = null
    }
}

/** Keeps only the key; the push and session settings have no effect without a server. */
class WebEngageConfig private constructor(val webEngageKey: String?) {
    class Builder {
        private var key: String? = null

        fun setWebEngageKey(key: String) = apply { this.key = key }
        fun setDebugMode(debug: Boolean) = this
        fun setPushLargeIcon(icon: Int) = this
        fun setPushAccentColor(color: Int) = this
        fun setSessionDestroyTime(seconds: Int) = this
        fun build() = WebEngageConfig(key)
    }
}

/** Sets WebEngage up with config when the app registers it; activity events need no work here. */
class WebEngageActivityLifeCycleCallbacks(application: Application, config: WebEngageConfig) :
    Application.ActivityLifecycleCallbacks {

    init {
        WebEngage.get().config = config
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
