/*
 * Assigns fixed integer ids to binding property names: _all is 0 and the other seven are numbered
 * 1 to 7 in listing order.
 */
package com.altevia.lib_common;

/**
 * Instruction:自动生成的
 */
public class BR {
  public static final int Mine = 1;

  public static final int _all = 0;

  public static final int bankNo = 2;

  public static final int coupon = 3;

  public static final int imgPath = 4;

  public static final int name = 5;

  public static final int nickName = 6;

  public static final int versionNo = 7;
}
