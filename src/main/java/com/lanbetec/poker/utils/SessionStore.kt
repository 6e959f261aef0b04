package com.lanbetec.poker.utils

/**
 * The session holder that the Hilt module hands to DataRepository. Nothing in the app reads from it
 * yet, so it holds nothing.
 */
class SessionStore
