/*
 * Encodes by shifting each character up 909 code points and decodes by shifting it back down;
 * encode leaves commas and @ unshifted. For example, 'A' (65) encodes to char 974, and decoding
 * 974 gives 65 again.
 */
package com.privatix.appsghor.railinfo.util;

public class CharOffsetCipher
{
  private static int decodeChar(char c) {
     return c - 909;
  }

  public static String decode(String input) {
    char[] chars = input.toCharArray();
    String result = "";
    for (int i = 0; i < chars.length; i++) {
      char dec_c = (char) decodeChar(chars[i]);
      if (dec_c == ',') {
        result += (char) dec_c;
      } else {
        result += (char) dec_c;
      }
    }
    return result;
  }

  private static int encodeChar(char c) {
    if (',' == (int) c || '@' == (int) c) {
    	return (int) c;
    }

    return (int) c + 909;
  }

  public static String encode(String input) {
    char[] chars = input.toCharArray();
    String result = "";
    for (int i = 0; i < chars.length; i++) {
      char enc_c = (char) encodeChar(chars[i]);
      if (enc_c == ',') {
        result += (char) enc_c;
      } else {
        result += (char) enc_c;
      }
    }
    return result;
  }

}// end:class
