// Stand-in for the Freshchat chat SDK, which no registry serves. It keeps the chat set-up and the
// user's properties in memory; with no chat server there are no messages, so the unread count is 0
// and showConversations only records the options it was given.
package com.freshchat.consumer.sdk

import android.content.Context
import android.net.Uri
import android.util.Log

class Freshchat private constructor() {
    var config: FreshchatConfig? = null
        private set
    var notifications: FreshchatNotificationConfig? = null
        private set
    val user = FreshchatUser()
    val userProperties = HashMap<String, String>()

    fun init(config: FreshchatConfig) {
        this.config = config
    }

    fun setNotificationConfig(notificationConfig: FreshchatNotificationConfig) {
        notifications = notificationConfig
    }

    fun setUserProperties(properties: Map<String, String>) = userProperties.putAll(properties)

    fun getUnreadCountAsync(callback: (FreshchatCallbackStatus, Int) -> Unit) =
        callback(FreshchatCallbackStatus.STATUS_SUCCESS, 0)

    companion object {
        private val instance = Freshchat()

        /** The conversation screen options last asked for, or null. */
        var shownConversations: ConversationOptions? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): Freshchat = instance

        /** Forgets the user: properties and restore id. */
        @JvmStatic
        fun resetUser(context: Context) {
            instance.userProperties.clear()
            instance.user.restoreId = null
        }

        @JvmStatic
        fun showConversations(context: Context, options: ConversationOptions) {
            shownConversations = options
            Log.i("Freshchat", "conversations asked for, tags ${options.tags}")
        }
    }
}

class FreshchatUser {
    var restoreId: String? = null
}

class FreshchatConfig(val appId: String, appKey: String) {
    var domain: String? = null
}

enum class FreshchatCallbackStatus { STATUS_SUCCESS }

class FreshchatNotificationConfig {
    var soundEnabled = false
        private set

    fun setNotificationSoundEnabled(enabled: Boolean) = apply { soundEnabled = enabled }
    fun setNotificationSound(uri: Uri) = this
    fun setImportance(value: Int) = this
}

class ConversationOptions {
    var tags: List<String> = emptyList()
        private set

    fun filterByTags(tags: List<String>, title: String) = apply { this.tags = tags }
}
