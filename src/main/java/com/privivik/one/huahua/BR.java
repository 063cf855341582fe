/*
 * Holds the data binding ID constants; _all is ID zero.
 */
package com.privivik.one.huahua;

public class BR {
  public static final int _all = 0;
}
