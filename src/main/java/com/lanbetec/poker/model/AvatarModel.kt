/*
 * Holds one drawable resource id, and @DrawableRes lets lint check it.
 */
package com.lanbetec.poker.model

import androidx.annotation.DrawableRes

data class AvatarModel(
    @DrawableRes val drawerIcon: Int
)
