/*
 * Holds one benchmark entry that Gson maps from JSON keys such as _id and maxValue, and makes it
 * Parcelable so it can travel in a Parcel. writeToParcel and the Parcel constructor must use the
 * same field order: three strings, then the maxValue presence flag with its optional double, then
 * four strings.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BenchMarks(
        @c_2("_id")
        var Id : String?=null,
        @c_2("name")
        var name : String?=null,
        @c_2("shortName")
        var shortName : String?=null,
        @c_2("maxValue")
        var maxValue : Double?= null,
        @c_2("colorCode")
        var colorCode : String?=null,
        @c_2("module")
        var module : String?=null,
        @c_2("mode")
        var mode: String?=null,
        @c_2("sort")
        var sort : String?=null
):Parcelable
{
        // Reads fields back in exactly the order writeToParcel wrote them, so adding or reordering
        // a property means changing both methods, or every later string is misread.
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // a leading 0/1 flag marks whether maxValue is present
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(Id)
                parcel.writeString(name)
                parcel.writeString(shortName)
                // Copying the var into a local lets the null check smart-cast it; a maxValue of
                // 2.5 writes 1 then 2.5, while null writes only 0.
                val maxValue = this.maxValue
                if (maxValue == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(maxValue)
                }
                parcel.writeString(colorCode)
                parcel.writeString(module)
                parcel.writeString(mode)
                parcel.writeString(sort)
        }

        override fun describeContents(): Int {
                return 0
        }

        // Android looks this companion up by the name CREATOR to rebuild instances, and newArray
        // returns an all-null array of the requested size.
        companion object CREATOR : Parcelable.Creator<BenchMarks> {
                override fun createFromParcel(parcel: Parcel): BenchMarks {
                        return BenchMarks(parcel)
                }

                override fun newArray(size: Int): Array<BenchMarks?> {
                        return arrayOfNulls(size)
                }
        }
}
