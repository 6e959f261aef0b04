/*
 * Holds a KYC response record parsed by Gson and makes it Parcelable, so it can be passed in
 * Bundles or Intents. writeToParcel and the Parcel constructor must read and write fields in
 * exactly the same order. Each nullable Int is written as a 0/1 flag, followed by the value only
 * when present. isDeleted is written as 1 or 0, and strings are written directly. Adding or
 * reordering a field means changing both sides together.
 */
package com.lanbetec.poker.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AadharKycResponse(
    @SerializedName("callbackResponse")
    var callbackResponse: Any,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("userId")
    var userId: Int?,
    @SerializedName("profileId")
    var profileId: String?,
    @SerializedName("captureLink")
    var captureLink: String?,
    @SerializedName("type_id")
    var type_id: Int?,
    @SerializedName("captureExpiresAt")
    var captureExpiresAt: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("addedOn")
    var addedOn: String?,
    @SerializedName("isDeleted")
    var isDeleted: Boolean = false,
    @SerializedName("modifiedOn")
    var modifiedOn: String?
) : Parcelable {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readValue(AadharKycResponse::class.java.classLoader)!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag with the value and throws for types Parcel can't write. A
        // null written here makes the constructor's !! fail on read.
        parcel.writeValue(callbackResponse)
        // Copying to a local lets the nullable var smart-cast to Int after the null check.
        val id = id
        // For example, id 42 writes 1 then 42, while null writes only 0, which the reader maps
        // back to null.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        val userId = userId
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(profileId)
        parcel.writeString(captureLink)
        val type_id = type_id
        if (type_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type_id)
        }
        parcel.writeString(captureExpiresAt)
        parcel.writeString(status)
        parcel.writeString(addedOn)
        // Read back with readInt() != 0.
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeString(modifiedOn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AadharKycResponse> {
            override fun createFromParcel(parcel: Parcel): AadharKycResponse {
                return AadharKycResponse(parcel)
            }

            // Gives the system a typed array of nulls to fill when unparcelling arrays.
            override fun newArray(size: Int): Array<AadharKycResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
