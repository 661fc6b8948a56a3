package app.util;

public final class StringConcatKt {

    public static String concat3(String str, String music, String title) {
        return str + music + title;
    }

    /**
     * The ints are written in decimal, and a null string shows up as "null".
     */
    public static String concatMixed(String str, int num, String str4, int num2) {
        return str + num + str4 + num2;
    }
}
