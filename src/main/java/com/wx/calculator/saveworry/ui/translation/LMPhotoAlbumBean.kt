/*
 * Holds one photo-album entry, with its path, two selection flags, name, time, format, list of
 * paths and title, and flattens it into a Parcel so it can pass between Android components. The
 * write order in writeToParcel and the read order in CREATOR must match field for field, or values
 * land in the wrong properties.
 */
package com.wx.calculator.saveworry.ui.translation

import android.os.Parcel
import android.os.Parcelable

data class LMPhotoAlbumBean(
    var path: String? = null, //路径
    var isChoose: Boolean = false,  //是否选中
    var isShowChoose: Boolean = true, //是否显示
    var name: String? = null,
    var time: String? = null,
    var format: String? = null,
    var paths: MutableList<String>? = null,
    var title: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(path)
            // Booleans travel as ints, 1 for true and 0 for false, and the reader turns any
            // nonzero value back into true.
            writeInt(if (isChoose) 1 else 0)
            writeInt(if (isShowChoose) 1 else 0)
            writeString(name)
            writeString(time)
            writeString(format)
            writeStringList(paths)
            writeString(title)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LMPhotoAlbumBean> {
            override fun createFromParcel(source: Parcel) = source.run {
                LMPhotoAlbumBean(
                    readString(), readInt()!=0, readInt()!=0, readString(), readString(), readString(), createStringArrayList(),
                    readString()
                    )
            }

            override fun newArray(size: Int) = arrayOfNulls<LMPhotoAlbumBean?>(size)
        }
    }
}
