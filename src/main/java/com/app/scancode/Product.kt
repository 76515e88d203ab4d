/*
 * Parcelable product record: writeToParcel writes barcode, name, then quantity, and the Parcel
 * constructor reads them back in that order, so both must change together. CREATOR rebuilds
 * instances; a null string reads back as "".
 */
package com.app.scancode

import android.os.Parcel
import android.os.Parcelable

data class Product(
    val barcode: String,
    val name: String,
    var quantity: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",  // Usa un valor predeterminado si es null
        parcel.readString() ?: "",  // Usa un valor predeterminado si es null
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(barcode)
        parcel.writeString(name)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
