/*
 * One point on a survey rating scale, filled by Gson from JSON and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR must handle the same fields in the same
 * order: Id, a presence flag plus sNo, then scalePointSurveyValue, description and colorCode.
 */
package com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScalePoints(
	@SerializedName("_id") var Id : String? = null,
	@SerializedName("sNo") var sNo : Int? = null,
	@SerializedName("scalePointSurveyValue") var scalePointSurveyValue : String? = null,
	@SerializedName("description") var description : String? = null,
	@SerializedName("colorCode") var colorCode : String? = null,

):Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ScalePoints> = object : Parcelable.Creator<ScalePoints> {
			// A leading 0/1 flag marks whether sNo is present
			override fun createFromParcel(parcel: Parcel): ScalePoints = ScalePoints(
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
			override fun newArray(size: Int): Array<ScalePoints?> = arrayOfNulls(size)
		}
	}

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(Id)
		// sNo is copied to a local because a mutable property cannot be smart-cast to Int.
		val number = sNo
		// For sNo = 3 the parcel gets 1 then 3; for null it gets only 0, so the reader skips the
		// second readInt.
		if (number == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(number)
		}
		writeString(scalePointSurveyValue)
		writeString(description)
		writeString(colorCode)
	}
}
