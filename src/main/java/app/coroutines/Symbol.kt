package app.coroutines

/**
 * A unique marker object, told apart by identity; [symbol] names it in toString.
 */
public class Symbol(@JvmField public val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
