/*
 * Writes an AadharKycResponse into a Parcel and reads it back through CREATOR. Equality holds only
 * if every field is written and read in the same order, and the null and non-null nullable ints
 * both survive.
 */
package com.lanbetec.poker.model

import android.os.Parcel
import com.lanbetec.poker.PokerTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(PokerTestRunner::class)
class AadharKycResponseTest {
    @Test
    fun parcelRoundTripGivesAnEqualResponse() {
        // id null and userId / type_id set: both forms of the nullable ints.
        val response = AadharKycResponse(
            mapOf("status" to "ok"), null, 7, "P7", "http://127.0.0.1/kyc/capture/7", 1,
            "2026-01-01T00:10:00.000Z", "PENDING", "2026-01-01T00:00:00.000Z", true, null
        )
        val parcel = Parcel.obtain()
        response.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it must be rewound before reading.
        parcel.setDataPosition(0)
        assertEquals(response, AadharKycResponse.CREATOR.createFromParcel(parcel))
        // Returns the parcel to the platform's pool.
        parcel.recycle()
    }
}
