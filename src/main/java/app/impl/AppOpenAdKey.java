/*
 * Supplies the constant signal key string "app_open_ad".
 */
package app.impl;

public final class AppOpenAdKey implements SignalSupplier{

  @Override
  public final Object get() {
    return "app_open_ad";
  }
}
