/*
 * Models one entry with a name, an optional count, MediaItem children, a label, a pinned flag, a
 * timestamp and a position, and moves it through a Parcel in a fixed field order. CREATOR rebuilds
 * an Item by reading back the same sequence that writeToParcel writes, so the two must change
 * together. The items list is not parcelled, so a rebuilt Item has items set to null. Shared
 * Comparator constants order Items by count, name, first child date, timestamp or position.
 * Wherever a compared value can be absent, the item missing it sorts first, in both directions.
 */
package app.items;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.List;

public final class Item implements Parcelable {
    public String name;

    /**
     * Boxed so that it can be null; in both count orders a null count sorts ahead of a set one.
     */
    public Integer itemCount;
    /**
     * Never written to the parcel; the date comparators look only at element 0.
     */
    public List<MediaItem> items;

    public String label;
    public boolean pinned;
    public long timestamp;

    /**
     * Starts at -1; it survives parcelling and is the only key BY_POSITION reads.
     */
    public int position = -1;

    public Item() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");

        // Write order is name, count, label, pinned byte, timestamp, position; createFromParcel
        // reads in exactly this order.
        parcel.writeString(name);
        // writeValue, unlike writeInt, keeps a null item count.
        parcel.writeValue(itemCount);
        parcel.writeString(label);

        // Stored as one byte, 1 for true and 0 for false.
        parcel.writeByte(pinned ? (byte) 1 : (byte) 0);

        parcel.writeLong(timestamp);

        parcel.writeInt(position);
    }

    public static final ItemCreator CREATOR = new ItemCreator();

    /**
     * Each comparator keeps no state, so one shared instance per order is enough.
     */
    public static final ItemCountDescendingComparator BY_ITEM_COUNT_DESC = new ItemCountDescendingComparator();
    public static final ItemCountAscendingComparator BY_ITEM_COUNT_ASC = new ItemCountAscendingComparator();
    public static final NameDescendingComparator BY_NAME_DESC = new NameDescendingComparator();
    public static final NameAscendingComparator BY_NAME_ASC = new NameAscendingComparator();
    public static final ItemTimeDescComparator BY_ITEM_TIME_DESC = new ItemTimeDescComparator();
    public static final ItemTimeComparator BY_ITEM_TIME_ASC = new ItemTimeComparator();
    public static final DateModifiedDescendingComparator BY_DATE_MODIFIED_DESC = new DateModifiedDescendingComparator();
    public static final DateModifiedAscendingComparator BY_DATE_MODIFIED_ASC = new DateModifiedAscendingComparator();
    public static final TimestampComparator BY_TIMESTAMP = new TimestampComparator();
    public static final PositionComparator BY_POSITION = new PositionComparator();

    public static final class ItemCreator implements Creator<Item> {
        @Override
        public Item createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            Item item = new Item();
            item.name = parcel.readString();

            // A primitive class reports a null class loader, so readValue gets null here; that is
            // enough to read back the boxed Integer that writeValue stored.
            Object fieldValue = parcel.readValue(int.class.getClassLoader());
            // Any non-Integer value read back, including null, becomes a null item count.
            item.itemCount = fieldValue instanceof Integer ? (Integer) fieldValue : null;

            item.label = parcel.readString();

            // Any non-zero byte reads as pinned.
            item.pinned = parcel.readByte() != 0;

            item.timestamp = parcel.readLong();

            // The position is restored, so an Item that was never placed still reads back as -1.
            item.position = parcel.readInt();

            return item;
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    }

    /**
     * Orders by item count ascending, for example 2 before 5.
     */
    public final static class ItemCountAscendingComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            // When either count is null, presence decides: a null count against 3 gives
            // Boolean.compare(false, true) = -1, so the null item comes first, and two nulls give
            // 0.
            if (item2.itemCount == null || item1.itemCount == null) {
                return Boolean.compare(item1.itemCount != null, item2.itemCount != null);
            }

            int count1 = item1.itemCount;
            int count2 = item2.itemCount;
            // Three-way test instead of count1 - count2, which could overflow for large counts of
            // opposite sign.
            return count1 >= count2 ? count1 == count2 ? 0 : 1 : -1;
        }
    }

    /**
     * Orders by item count descending, for example 5 before 2.
     */
    public final static class ItemCountDescendingComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            if (item2.itemCount == null || item1.itemCount == null) {
                return Boolean.compare(item1.itemCount != null, item2.itemCount != null);
            }

            int count2 = item2.itemCount;
            int count1 = item1.itemCount;
            // The operands are swapped from the ascending version: with item1 = 5 and item2 = 2,
            // count2 < count1 returns -1, so 5 comes first.
            return count2 >= count1 ? count2 == count1 ? 0 : 1 : -1;
        }
    }

    public final static class NameDescendingComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            // Presence is tested the same way as in ascending order, so a null name still sorts
            // first here.
            if (item1.name == null || item2.name == null) {
                return Boolean.compare(item1.name != null, item2.name != null);
            }

            // The arguments are reversed for descending order, and case is ignored, so "apple" and
            // "Apple" compare as 0.
            return item2.name.compareToIgnoreCase(item1.name);
        }
    }

    public final static class NameAscendingComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            if (item1.name == null || item2.name == null) {
                return Boolean.compare(item1.name != null, item2.name != null);
            }

            // Case-insensitive ascending order, so "b" comes after "Apple".
            return item1.name.compareToIgnoreCase(item2.name);
        }
    }

    public final static class ItemTimeDescComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            // Three presence checks run in turn (list, non-empty list, first dateTaken), and each
            // one sends the lacking side first before any dates are compared.
            if (item1.items == null || item2.items == null) {
                return Boolean.compare(item1.items != null, item2.items != null);
            }

            if (item1.items.isEmpty() || item2.items.isEmpty()) {
                return Boolean.compare(!item1.items.isEmpty(), !item2.items.isEmpty());
            }

            if (item1.items.get(0).dateTaken == null || item2.items.get(0).dateTaken == null) {
                return Boolean.compare(item1.items.get(0).dateTaken != null, item2.items.get(0).dateTaken != null);
            }

            // Only the first MediaItem's dateTaken is compared, with the arguments reversed so the
            // larger value sorts first.
            return Intrinsics.compare(item2.items.get(0).dateTaken, item1.items.get(0).dateTaken);
        }
    }

    public final static class ItemTimeComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            if (item1.items == null || item2.items == null) {
                return Boolean.compare(item1.items != null, item2.items != null);
            }

            if (item1.items.isEmpty() || item2.items.isEmpty()) {
                return Boolean.compare(!item1.items.isEmpty(), !item2.items.isEmpty());
            }

            if (item1.items.get(0).dateTaken == null || item2.items.get(0).dateTaken == null) {
                return Boolean.compare(item1.items.get(0).dateTaken != null, item2.items.get(0).dateTaken != null);
            }

            // Same checks as the descending form, but the smaller first dateTaken sorts first.
            return Intrinsics.compare(item1.items.get(0).dateTaken, item2.items.get(0).dateTaken);
        }
    }

    public final static class DateModifiedDescendingComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            if (item1.items == null || item2.items == null) {
                return Boolean.compare(item1.items != null, item2.items != null);
            }

            if (item1.items.isEmpty() || item2.items.isEmpty()) {
                return Boolean.compare(!item1.items.isEmpty(), !item2.items.isEmpty());
            }

            // Compares only the first child's dateModified, larger first; unlike the dateTaken
            // orders, this value gets no presence check.
            return Intrinsics.compare(item2.items.get(0).dateModified, item1.items.get(0).dateModified);
        }
    }

    public final static class DateModifiedAscendingComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            if (item1.items == null || item2.items == null) {
                return Boolean.compare(item1.items != null, item2.items != null);
            }

            if (item1.items.isEmpty() || item2.items.isEmpty()) {
                return Boolean.compare(!item1.items.isEmpty(), !item2.items.isEmpty());
            }

            // Smaller first-child dateModified sorts first.
            return Intrinsics.compare(item1.items.get(0).dateModified, item2.items.get(0).dateModified);
        }
    }

    public final static class TimestampComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            // The arguments are reversed: with item1 = 200 and item2 = 100, compare(100, 200) =
            // -1, so the larger timestamp comes first.
            return Intrinsics.compare(item2.timestamp, item1.timestamp);
        }
    }

    public final static class PositionComparator implements Comparator<Item> {
        @Override
        public int compare(Item item1, Item item2) {
            if (item1 == null || item2 == null) {
                return -1;
            }

            // Three-way test, smaller position first, so items still at -1 come ahead of any
            // placed at 0 or above.
            return item1.position >= item2.position ? item1.position == item2.position ? 0 : 1 : -1;
        }
    }
}
