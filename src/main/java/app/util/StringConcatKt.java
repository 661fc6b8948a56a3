/*
 * Joins the arguments in order, with ints written in decimal. A null String argument appears as
 * the text null.
 */
package app.util;

public final class StringConcatKt {

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatMixed(String first, int firstNumber, String second, int secondNumber) {
        return first + firstNumber + second + secondNumber;
    }
}
