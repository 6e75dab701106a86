/*
 * Public static int values, not final, so any code can overwrite them.
 */
package com.dalvetix.emSigner.utils;

public class Constants {
   public static int Completed = 11;
   public static int data = 52;
   public static int Login = 14;
   public static int Recalled = 10;
   public static int Pending = 7;
   public static int Signed = 13;


}
