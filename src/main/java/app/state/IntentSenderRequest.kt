/*
 * Holds an IntentSender with an optional fill-in Intent and two flag ints, and carries them across
 * a Parcel. writeToParcel writes the four fields in a fixed order and CREATOR reads them back in
 * that same order, so the two must change together.
 */
package app.state

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest(
    @JvmField
    val intentSender: IntentSender?,
    @JvmField
    val fillInIntent: Intent?,
    @JvmField
    val flagsMask: Int,
    @JvmField
    val flagsValues: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Either parcelable field may be null; writeParcelable and readParcelable carry a null
        // through.
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> =
            object : Parcelable.Creator<IntentSenderRequest> {
                override fun createFromParcel(source: Parcel): IntentSenderRequest = IntentSenderRequest(
                    source.readParcelable(IntentSender::class.java.classLoader),
                    source.readParcelable(Intent::class.java.classLoader),
                    source.readInt(),
                    source.readInt(),
                )

                override fun newArray(size: Int): Array<IntentSenderRequest?> = arrayOfNulls(size)
            }
    }
}
