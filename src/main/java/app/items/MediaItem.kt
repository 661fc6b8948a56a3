/*
 * Holds one image or video row of the Android media store. MediaItemCreator.fromCursor fills it
 * from a query built with the cursorFields projection, and toContentValues maps it back to store
 * columns. getUri returns uri when set, or builds a content URI from id and the mime type. The
 * item travels through Parcel, with writeToParcel and createFromParcel agreeing on field order,
 * and is copied through the copy constructor, which clone also uses.
 */
package app.items

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore.Files
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
import android.provider.MediaStore.Images
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
import app.util.DateFormats
import app.util.FeatureFlags
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Sorts newest first. Equality and hash cover every field, including isFavorite and uri, so toggling
 * isFavorite changes an item's identity in hashed collections.
 */
open class MediaItem() : Parcelable, Comparable<MediaItem>, Cloneable {
    /**
     * Row id in the store; getUri appends it to the base URI and compareTo uses it to break ties
     * between equal dateModified values.
     */
    @JvmField
    var id: Long = 0
    /**
     * When set, getUri returns it as is instead of building a URI from id; https checks its
     * scheme.
     */
    @JvmField
    var uri: Uri? = null
    /**
     * Nullable so writeValue/readValue can carry a missing value through a Parcel as null.
     */
    @JvmField
    var dateTaken: Long? = null
    @JvmField
    var dateAdded: Long? = null
    /**
     * Milliseconds: fromCursor converts the store's seconds, and compareTo and formatDate read
     * this value.
     */
    @JvmField
    var dateModified: Long = 0
    /**
     * Milliseconds; fromCursor sets it only on API 29 and later, otherwise it stays null.
     */
    @JvmField
    var dateExpires: Long? = null
    @JvmField
    var title: String? = null
    @JvmField
    var displayName: String? = null
    @JvmField
    var mimeType: String? = null
    @JvmField
    var width: Int = 0
    @JvmField
    var height: Int = 0
    @JvmField
    var size: Long = 0
    /**
     * Comes from the DATA column and is null when the cursor lacks that column.
     */
    @JvmField
    var dataPath: String? = null
    /**
     * Read from the cursor and written to ContentValues only for mime types containing "image".
     */
    @JvmField
    var orientation: Int = 0
    /**
     * Read from the cursor and written to ContentValues only for mime types containing "video".
     */
    @JvmField
    var duration: Long? = null
    @JvmField
    var resolution: String? = null
    /**
     * fromCursor never sets it, so it is false until a caller sets it; the copy constructor and
     * the Parcel both carry it.
     */
    @JvmField
    var isFavorite: Boolean = false

    companion object {
        @JvmField
        val CREATOR = MediaItemCreator()

        /**
         * Built once when the companion is initialised, so the value of
         * FeatureFlags.dateExpiresEnabled at that moment decides whether DATE_EXPIRES is in the
         * projection.
         */
        val cursorFields: Array<String> = ArrayList<String>().apply {
            add(Media._ID)
            add(Media.TITLE)
            add(Media.DISPLAY_NAME)
            add(Media.MIME_TYPE)
            add(Media.DATE_TAKEN)
            add(Media.DATE_ADDED)
            add(Media.DATE_MODIFIED)
            add(Media.WIDTH)
            add(Media.HEIGHT)
            add(Media.ORIENTATION)
            add(Media.SIZE)
            add(Media.DATA)
            add(Media.RESOLUTION)
            add(Media.DURATION)
            if (FeatureFlags.dateExpiresEnabled) {
                // DATE_EXPIRES is an API 29 constant; the lint check for inlined newer constants
                // is silenced here.
                @SuppressLint("InlinedApi")
                add(Files.FileColumns.DATE_EXPIRES)
            }
        }.toTypedArray()


        /**
         * The "external" volume of the Files table, which spans images, videos and other files
         * alike.
         */
        val filesUri: Uri = Files.getContentUri("external")

        /**
         * The image and video media type codes as strings, the form that ContentResolver selection
         * arguments take.
         */
        val mediaTypes = arrayOf(
            MEDIA_TYPE_IMAGE.toString(), MEDIA_TYPE_VIDEO.toString()
        )
    }

    /**
     * Writes the same columns fromCursor reads, except that duration and resolution go in only for
     * video and orientation only for image mime types.
     */
    fun toContentValues(): ContentValues {
        val cv = ContentValues()
        cv.put(Media._ID, id)
        cv.put(Media.TITLE, title)
        cv.put(Media.DISPLAY_NAME, displayName)
        cv.put(Media.MIME_TYPE, mimeType)
        cv.put(Media.DATE_TAKEN, dateTaken)
        // Matching uses contains, so "video/mp4" takes this branch and a null mimeType takes
        // neither.
        if (mimeType?.contains("video") == true) {
            cv.put(Media.DURATION, duration)
            cv.put(Media.RESOLUTION, resolution)
        }
        if (mimeType?.contains("image") == true) {
            cv.put(Media.ORIENTATION, orientation)
        }
        cv.put(Media.DATE_ADDED, dateAdded)
        cv.put(Media.DATE_MODIFIED, dateModified)
        cv.put(Media.WIDTH, width)
        cv.put(Media.HEIGHT, height)
        cv.put(Media.SIZE, size)
        cv.put(Media.DATA, dataPath)
        return cv
    }

    /**
     * Null when mimeType is null or names neither images nor videos; image is tested first.
     */
    val baseUri: Uri? get() {
        var baseUri: Uri? = null
        if (mimeType?.contains("image") == true) {
            baseUri = Media.EXTERNAL_CONTENT_URI
        } else if (mimeType?.contains("video") == true) {
            // This is the video table's URI, imported under its bare name.
            baseUri = EXTERNAL_CONTENT_URI
        }
        return baseUri
    }

    /** The detail page's name for dataPath. */
    val path: String? get() = dataPath

    /** Whether the item is a web link rather than a file of the store. */
    val https: Boolean get() = uri?.scheme == "https"

    /**
     * Without an explicit uri, an item with id 42 and mime type "video/mp4" gets the video table
     * URI with /42 appended; unknown mime types fall back to the Files table.
     */
    fun getUri(): Uri {
        if (uri != null) {
            return uri!!
        }
        val baseUri: Uri = if (mimeType?.contains("image") == true) {
            Media.EXTERNAL_CONTENT_URI
        } else if (mimeType?.contains("video") == true) {
            EXTERNAL_CONTENT_URI
        } else {
            Files.getContentUri("external")
        }
        return ContentUris.withAppendedId(baseUri, id)
    }

    /** The viewer's name for getUri(). */
    fun getContentUri(): Uri = getUri()

    /**
     * Copies field by field into a fresh instance, so the two objects share only immutable values
     * and strings.
     */
    constructor(other: MediaItem) : this() {
        id = other.id
        dateTaken = other.dateTaken
        dateAdded = other.dateAdded
        dateModified = other.dateModified
        dateExpires = other.dateExpires
        title = other.title
        displayName = other.displayName
        mimeType = other.mimeType
        width = other.width
        height = other.height
        size = other.size
        dataPath = other.dataPath
        orientation = other.orientation
        duration = other.duration
        resolution = other.resolution
        isFavorite = other.isFavorite
    }

    /**
     * Sets the time on the Date object held by DateFormats, then formats it, so every call reuses
     * that one object.
     */
    fun formatDate(): String {
        val date = DateFormats.date
        date.time = dateModified
        // Chinese locales get zhFormat; every other language gets defaultFormat.
        return (if (Locale.getDefault().language == "zh") {
            DateFormats.zhFormat
        } else {
            DateFormats.defaultFormat
        }).format(date) ?: ""
    }

    /**
     * Builds a plain MediaItem through the copy constructor instead of calling super.clone, so a
     * subclass instance clones to a MediaItem.
     */
    public override fun clone(): Any {
        return MediaItem(this)
    }

    /**
     * Compares other against this so that later items sort first: this at 2000 ms and other at
     * 1000 ms gives -1, putting this ahead.
     */
    override fun compareTo(other: MediaItem): Int {
        val dateOrder = Date(other.dateModified).compareTo(Date(dateModified))
        // On equal dates the smaller id comes first: ids 5 and 7 give -2.
        return if (dateOrder == 0) (id - other.id).toInt() else dateOrder
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Requires the exact same class, so an instance of a subclass never equals a plain MediaItem.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as MediaItem

        if (id != other.id) return false
        if (dateTaken != other.dateTaken) return false
        if (dateAdded != other.dateAdded) return false
        if (dateModified != other.dateModified) return false
        if (dateExpires != other.dateExpires) return false
        if (title != other.title) return false
        if (displayName != other.displayName) return false
        if (mimeType != other.mimeType) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (size != other.size) return false
        if (dataPath != other.dataPath) return false
        if (orientation != other.orientation) return false
        if (duration != other.duration) return false
        if (resolution != other.resolution) return false
        if (isFavorite != other.isFavorite) return false
        if (uri != other.uri) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, in the usual 31-multiplier chain, so equal items
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (dateTaken?.hashCode() ?: 0)
        result = 31 * result + (dateAdded?.hashCode() ?: 0)
        result = 31 * result + dateModified.hashCode()
        result = 31 * result + (dateExpires?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + size.hashCode()
        result = 31 * result + (dataPath?.hashCode() ?: 0)
        result = 31 * result + orientation
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (resolution?.hashCode() ?: 0)
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = 31 * result + (if (isFavorite) 1231 else 1237)
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    /**
     * createFromParcel reads the fields back in exactly this order; reordering either side shifts
     * every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // writeValue records a type tag, so a null Long can be told apart from a number when read
        // back.
        dest.writeValue(dateTaken)
        dest.writeValue(dateAdded)
        dest.writeLong(dateModified)
        dest.writeValue(dateExpires)
        dest.writeString(title)
        dest.writeString(displayName)
        dest.writeString(mimeType)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeLong(size)
        dest.writeString(dataPath)
        dest.writeInt(orientation)
        dest.writeValue(duration)
        dest.writeString(resolution)
        // Parcel has no boolean primitive here, so isFavorite travels as a byte, 1 or 0.
        dest.writeByte((if (isFavorite) 1 else 0).toByte())
        // The uri is written as a nested Parcelable, last in the stream.
        dest.writeParcelable(uri, flags)
    }

    /**
     * Builds items both from Parcels and from store cursors.
     */
    class MediaItemCreator : Parcelable.Creator<MediaItem> {
        /**
         * The cursor must already sit on a row. Columns read with getColumnIndexOrThrow must be in
         * the projection or this throws; columns read with getColumnIndex become null when absent.
         */
        fun fromCursor(cursor: Cursor): MediaItem {
            val mediaItem = MediaItem()

            val id = cursor.getLong(cursor.getColumnIndexOrThrow(Media._ID))
            val dataPathColumnIndex = cursor.getColumnIndex(Media.DATA)
            val path = if (dataPathColumnIndex >= 0) {
                cursor.getString(dataPathColumnIndex)
            } else {
                null
            }

            val titleColumnIndex = cursor.getColumnIndex(Images.Media.TITLE)
            val title = if (titleColumnIndex >= 0) {
                cursor.getString(titleColumnIndex)
            } else {
                null
            }

            val displayNameColumnIndex = cursor.getColumnIndex(Images.Media.DISPLAY_NAME)
            val displayName = if (displayNameColumnIndex >= 0) {
                cursor.getString(displayNameColumnIndex)
            } else {
                null
            }

            val mimeTypeColumnIndex = cursor.getColumnIndex(Images.Media.MIME_TYPE)
            val mimeType = if (mimeTypeColumnIndex >= 0) {
                cursor.getString(mimeTypeColumnIndex)
            } else {
                null
            }
            val dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media.DATE_TAKEN))
            val dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media.DATE_ADDED))
            // The store keeps this column in seconds, so 5 becomes 5000 ms here.
            val dateModified = TimeUnit.SECONDS.toMillis(
                cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media.DATE_MODIFIED))
            )
            val width = cursor.getInt(cursor.getColumnIndexOrThrow(Images.Media.WIDTH))
            val height = cursor.getInt(cursor.getColumnIndexOrThrow(Images.Media.HEIGHT))
            val size = cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media.SIZE))

            // Orientation is read only for image rows, and the column must then exist.
            if (mimeType?.contains("image") == true) {
                mediaItem.apply {
                    orientation = cursor.getInt(
                        cursor.getColumnIndexOrThrow(Images.Media.ORIENTATION)
                    )
                }
            }
            // Duration is required for video rows, while resolution may be missing and then stays
            // null.
            if (mimeType?.contains("video") == true) {
                mediaItem.apply {
                    duration = cursor.getLong(
                        cursor.getColumnIndexOrThrow(Media.DURATION)
                    )
                    val resolutionColumnIndex = cursor.getColumnIndex(Media.RESOLUTION)
                    resolution = if (resolutionColumnIndex >= 0) cursor.getString(resolutionColumnIndex) else null
                }
            }
            // DATE_EXPIRES is read only on API 29 and later.
            if (VERSION.SDK_INT >= VERSION_CODES.Q) {
                @SuppressLint("InlinedApi")
                val dateExpiresColumnIndex =
                    cursor.getColumnIndexOrThrow(Files.FileColumns.DATE_EXPIRES)
                if (dateExpiresColumnIndex >= 0) {
                    mediaItem.apply {
                        // Files.FileColumns.DATE_EXPIRES has units measured in seconds
                        this.dateExpires = cursor.getLong(dateExpiresColumnIndex) * 1000
                    }
                }
            }

            // The conditional fields above were set on this same object, and this block touches
            // none of them, so they survive.
            mediaItem.apply {
                this.id = id
                this.title = title
                this.displayName = displayName
                this.mimeType = mimeType
                this.dateTaken = dateTaken
                this.dateAdded = dateAdded
                this.dateModified = dateModified
                this.width = width
                this.height = height
                this.size = size
                this.dataPath = path
            }
            return mediaItem
        }

        /**
         * Mirrors writeToParcel field for field.
         */
        override fun createFromParcel(source: Parcel): MediaItem {
            val mediaItem = MediaItem()
            mediaItem.apply {
                id = source.readLong()
                // readValue returns null for a null that was written, and the as? cast keeps it
                // null instead of throwing.
                dateTaken = source.readValue(Long::class.java.classLoader) as? Long
                dateAdded = source.readValue(Long::class.java.classLoader) as? Long
                dateModified = source.readLong()
                dateExpires = source.readValue(Long::class.java.classLoader) as? Long
                title = source.readString()
                displayName = source.readString()
                mimeType = source.readString()
                width = source.readInt()
                height = source.readInt()
                size = source.readLong()
                dataPath = source.readString()
                orientation = source.readInt()
                duration = source.readValue(Long::class.java.classLoader) as? Long
                resolution = source.readString()
                // Any nonzero byte counts as a favorite.
                isFavorite = source.readByte().toInt() != 0
                // Read last because writeToParcel writes it last.
                uri = source.readParcelable(Uri::class.java.classLoader)
            }
            return mediaItem
        }

        /**
         * Parcel uses this to size arrays of items; each slot starts as null.
         */
        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
