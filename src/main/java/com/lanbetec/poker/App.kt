/*
 * Application class that runs its setup in onCreate in a fixed order: dynamic colors, the f/d
 * calls, WebEngage, FCM token forwarding to WebEngage, Freshchat with a custom notification sound,
 * then broadcast receivers. Two receivers listen on the in-process LocalBroadcastManager for
 * Freshchat events. A third is registered with the system and opens the maintenance screen when
 * ACTION_MAINTENANCE_REQUIRED arrives. onTerminate unregisters all three. The companion object
 * keeps a static Context so code without its own context can call getContext.
 */
package com.lanbetec.poker

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.elastic.apm.android.sdk.d
import co.elastic.apm.android.sdk.f
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatCallbackStatus
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.google.android.gms.tasks.Task
import com.google.android.material.color.DynamicColors
import com.google.firebase.messaging.FirebaseMessaging
import com.lanbetec.poker.view.AppMaintenance
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks
import com.webengage.sdk.android.WebEngageConfig
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App() : Hilt_App() {

    /**
     * Filled by getFreshchat on first use and reused afterwards.
     */
    private var freshchat: Freshchat? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set before onCreate so getContext already works during startup; onCreate later replaces
        // it with applicationContext.
        appContext = base
    }


    override fun onCreate() {
        super.onCreate()
        // Registers a callback that applies dynamic color to each activity as it is created, and
        // does nothing on devices that lack support.
        DynamicColors.applyToActivitiesIfAvailable(this)
        initAnalytics()
        initWebEngage()
        fetchFcmToken()
        initFreshchat()
        registerReceivers()
        appContext = applicationContext
    }

    private fun initAnalytics() {
        f.a()
            .p("sample_app_hybrid")
            .o("production")
            .n()
        d.i(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        getLocalBroadcastManager().unregisterReceiver(unreadCountReceiver)
        getLocalBroadcastManager().unregisterReceiver(restoreIdReceiver)
        unregisterReceiver(maintenanceReceiver)
    }

    private fun initFreshchat() {
        val config = FreshchatConfig(
            resources.getString(R.string.chat_appid), resources.getString(R.string.chat_appkey)
        )
        config.domain = resources.getString(R.string.chat_domain)
        // init must run before setNotificationConfig below; both calls go to the same cached
        // instance.
        getFreshchat(applicationContext)?.init(config)
        val uri =
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${applicationContext.packageName}/${R.raw.ff_custom_notification_sound}")
        val freshchatNotificationConfig =
            FreshchatNotificationConfig().setNotificationSoundEnabled(true).setNotificationSound(uri)
                .setImportance(NotificationManagerCompat.IMPORTANCE_MAX)
        getFreshchat(applicationContext)?.setNotificationConfig(freshchatNotificationConfig)
    }


    private fun initWebEngage() {
        val webEngageConfig: WebEngageConfig =
            WebEngageConfig.Builder().setWebEngageKey(resources.getString(R.string.web_engage_code))
                .setDebugMode(false)
                .setPushLargeIcon(R.mipmap.ic_launcher) // Add a large push icon
                .setPushAccentColor(Color.parseColor("#ff0000")) // Notification accent color
                .setSessionDestroyTime(40) // Custom session destroy time
                .build()
        // The lifecycle callbacks carry the built config, and they are registered before
        // WebEngage.get() is used below.
        registerActivityLifecycleCallbacks(
            WebEngageActivityLifeCycleCallbacks(
                this, webEngageConfig
            )
        )
        WebEngage.get()
            .startGAIDTracking() // Will track Google Advertising Id for your application
        WebEngage.get().user().setDevicePushOptIn(true)
    }


    private fun fetchFcmToken() {
        // Asynchronous: the token reaches WebEngage whenever the task completes, which may be
        // after onCreate has returned.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            setPushRegistrationId(task)
        }
    }

    private fun setPushRegistrationId(task: Task<String?>) {
        try {
            // task.result throws when the task failed or was cancelled; the catch only prints the
            // trace, so WebEngage then gets no registration id.
            val regId: String? = task.result
            WebEngage.get().setRegistrationID(regId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getFreshchat(context: Context): Freshchat? {
        if (freshchat == null) freshchat = Freshchat.getInstance(context)
        return freshchat
    }


    private val restoreIdReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Freshchat.getInstance(applicationContext).user.restoreId
        }
    }

    private val unreadCountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // On each message-count broadcast, asks Freshchat for the unread count and passes the
            // status and count to onUnreadCountResult once they arrive.
            Freshchat.getInstance(applicationContext).getUnreadCountAsync { status, count ->
                onUnreadCountResult(
                    status, count
                )
            }
        }

        private fun onUnreadCountResult(status: FreshchatCallbackStatus, count: Int) {
        }

    }

    /** The repository's error handlers broadcast ACTION_MAINTENANCE_REQUIRED on an unknown host. */
    private val maintenanceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
            // non-activity context, which has no task of its own.
            startActivity(Intent(context, AppMaintenance::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private fun registerReceivers() {
        val unreadCountFilter: IntentFilter =
            IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged")
        val restoreIdFilter: IntentFilter =
            IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated")
        // The two Freshchat receivers go on the local manager, so they only see broadcasts sent
        // inside this process.
        getLocalBroadcastManager().registerReceiver(restoreIdReceiver, restoreIdFilter)
        getLocalBroadcastManager().registerReceiver(unreadCountReceiver, unreadCountFilter)
        // The maintenance broadcast is sent by this app itself, so the receiver need not be exported.
        val maintenanceFilter = IntentFilter("ACTION_MAINTENANCE_REQUIRED")
        // The three-argument overload with an export flag exists only from API 33; older versions
        // use the plain two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(maintenanceReceiver, maintenanceFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(maintenanceReceiver, maintenanceFilter)
        }
    }

    private fun getLocalBroadcastManager(): LocalBroadcastManager {
        // getInstance returns a process-wide singleton, so registration in registerReceivers and
        // unregistration in onTerminate reach the same manager.
        return LocalBroadcastManager.getInstance(applicationContext)
    }

    companion object AppContextHolder{
        /**
         * lateinit: getContext throws UninitializedPropertyAccessException if it is called before
         * attachBaseContext has run.
         */
        private lateinit var appContext: Context
        fun getContext(): Context {
            return appContext
        }
    }

}
