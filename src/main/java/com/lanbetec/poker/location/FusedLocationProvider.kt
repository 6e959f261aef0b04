/*
 * Returns a fused location client for the given application context. Each call fetches it from
 * LocationServices, and nothing is cached here.
 */
package com.lanbetec.poker.location

import android.content.Context

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import dagger.hilt.android.qualifiers.ApplicationContext

object FusedLocationProvider {

    fun provideFusedLocationClient(@ApplicationContext context: Context): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }
}
