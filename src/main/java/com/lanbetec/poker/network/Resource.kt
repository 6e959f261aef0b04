package com.lanbetec.poker.network

sealed class Resource<out T>(val data: T? = null) {
    class Success<out T>(data: T) : Resource<T>(data)
    class LoadingResource<out T>(data: T? = null) : Resource<T>(data)
    class ErrorResource<out T>(data: T? = null) : Resource<T>(data)
}
