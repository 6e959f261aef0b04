// Stand-in for the WebEngage analytics and push SDK, which no registry serves. It keeps in memory
// what the app hands it (configuration, push token and opt-in, the screen being tracked) and sends
// nothing anywhere.
package com.webengage.sdk.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

class WebEngage private constructor() {
    private val user = User()
    private val analytics = Analytics()
    var config: WebEngageConfig? = null
        internal set
    var pushToken: String? = null
        private set
    var gaidTracking = false
        private set

    fun user() = user
    fun analytics() = analytics

    fun setRegistrationID(registrationId: String?) {
        pushToken = registrationId
    }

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

class WebEngageConfig private constructor(
    val webEngageKey: String?,
    val debugMode: Boolean,
    val pushLargeIcon: Int,
    val pushAccentColor: Int,
    val sessionDestroyTime: Int
) {
    class Builder {
        private var key: String? = null
        private var debug = false
        private var largeIcon = 0
        private var accentColor = 0
        private var destroyTime = 0

        fun setWebEngageKey(key: String) = apply { this.key = key }
        fun setDebugMode(debug: Boolean) = apply { this.debug = debug }
        fun setPushLargeIcon(icon: Int) = apply { largeIcon = icon }
        fun setPushAccentColor(color: Int) = apply { accentColor = color }
        fun setSessionDestroyTime(seconds: Int) = apply { destroyTime = seconds }
        fun build() = WebEngageConfig(key, debug, largeIcon, accentColor, destroyTime)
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
