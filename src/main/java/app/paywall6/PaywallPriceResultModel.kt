/*
 * Carries the chosen plan id and an optional offer token through an Android Parcel, writing and
 * reading both strings in one fixed order.
 */
package app.paywall6

import android.os.Parcel
import android.os.Parcelable

data class PaywallPriceResultModel(
    val id: String,
    val offerToken: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaywallPriceResultModel> = PaywallPriceResultModelCreator()
    }

    class PaywallPriceResultModelCreator : Parcelable.Creator<PaywallPriceResultModel> {
        /**
         * Reads fields in the same order writeToParcel writes them. A null id fails here on the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): PaywallPriceResultModel {
            return PaywallPriceResultModel(
                id = parcel.readString()!!,
                offerToken = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PaywallPriceResultModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(offerToken)
    }
}
