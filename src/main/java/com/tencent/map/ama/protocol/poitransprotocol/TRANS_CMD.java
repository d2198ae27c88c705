/*
 * Enum-like class with one constant, CMD_POI_TRANS, whose value is 1. The private constructor
 * stores each instance into __values at its index, and the two convert methods look a constant up
 * by value or by name.
 */
package com.tencent.map.ama.protocol.poitransprotocol;

import java.io.Serializable;

public final class TRANS_CMD implements Serializable {
   public static final int _CMD_POI_TRANS = 1;
   // Must be created before the constants below register themselves in it.
   private static TRANS_CMD[] __values = new TRANS_CMD[1];
   public static final TRANS_CMD CMD_POI_TRANS = new TRANS_CMD(0, 1, "CMD_POI_TRANS");
   private int __value;
   private String __T = new String();

   /**
    * Scans __values in order. For example, convert(1) returns CMD_POI_TRANS, while an unmatched
    * value such as 0 returns null unless assertions are enabled.
    */
   public static TRANS_CMD convert(int value) {
      for(int i = 0; i < __values.length; ++i) {
         if(__values[i].value() == value) {
            return __values[i];
         }
      }

      assert false;

      return null;
   }

   public static TRANS_CMD convert(String name) {
      for(int i = 0; i < __values.length; ++i) {
         if(__values[i].toString().equals(name)) {
            return __values[i];
         }
      }

      assert false;

      return null;
   }

   public final int value() {
      return this.__value;
   }

   @Override
   public final String toString() {
      return this.__T;
   }

   private TRANS_CMD(int index, int value, String name) {
      this.__T = name;
      this.__value = value;
      __values[index] = this;
   }
}
