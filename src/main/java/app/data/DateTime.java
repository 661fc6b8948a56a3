/*
 * Mutable holder for six date and time fields, all zero by default. equals and hashCode both use
 * every field, so two instances with the same six values are equal and hash alike. Changing a
 * field after the object is stored as a hash key changes its hash.
 */
package app.data;

public final class DateTime {

    public DateTime(
            int flags
    ) {
    }

    public int year = 0;
    public int monthOfYear = 0;
    public int dayOfMonth = 0;
    public int hourOfDay = 0;
    public int minute = 0;
    public int second = 0;

    /**
     * Delegates to the flags constructor with 0; the field initializers run either way, so every
     * field starts at zero.
     */
    public DateTime() {
        this(0);
    }

    @Override
    public final String toString() {
        return "DateTime(" +
                "year=" + this.year +
                ", monthOfYear=" + this.monthOfYear +
                ", dayOfMonth=" + this.dayOfMonth +
                ", hourOfDay=" + this.hourOfDay +
                ", minute=" + this.minute +
                ", second=" + this.second +
                ')';
    }

    @Override
    public final boolean equals(Object other) {

        boolean equals;

        if (this == other) {
            equals = true;
        } else if (!(other instanceof DateTime)) {
            equals = false;
        } else {
            DateTime dateTime = (DateTime) other;
            if (this.year != dateTime.year) {
                equals = false;
            } else if (this.monthOfYear != dateTime.monthOfYear) {
                equals = false;
            } else if (this.dayOfMonth != dateTime.dayOfMonth) {
                equals = false;
            } else if (this.hourOfDay != dateTime.hourOfDay) {
                equals = false;
            } else if (this.minute != dateTime.minute) {
                equals = false;
            } else if (this.second != dateTime.second) {
                equals = false;
            } else {
                equals = true;
            }
        }

        return equals;
    }

    @Override
    public final int hashCode() {
        // Polynomial hash with base 31 over all six fields in declaration order, in int arithmetic
        // that wraps on overflow. Example: year=1 and the rest 0 gives 31^5 = 28629151; second=1
        // and the rest 0 gives 1.
        return ((((this.year * 31 + this.monthOfYear) * 31 + this.dayOfMonth) * 31 + this.hourOfDay) * 31 + this.minute) * 31 + this.second;
    }
}
