package com.lanbetec.poker.model

/**
 * One line of the selfie instructions.
 */
data class SelfieInsData(
    val text: String
)
