package callbacks;

/** The name FlagSetAction implements java.lang.Runnable by. */
public interface Runnable extends java.lang.Runnable {
}
