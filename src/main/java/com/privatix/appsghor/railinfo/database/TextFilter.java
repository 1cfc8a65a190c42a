/*
 * Turns an encoded line into text: each character except ',' and '@' is moved up by 999 code
 * points, commas are kept as separators and '@' is dropped.
 */
package com.privatix.appsghor.railinfo.database;

public class TextFilter {
	private static final String className = RailInfoOpenHelper.class.getName();;

	/* Commas and '@' pass unchanged, every other character is shifted by the offset */
	private static int mapChar(final char character) {
		int offset=999;

		if (44==character) {
			return (int) character;
		} else if (64==character) {
			return (int) character;
		}
		return character+offset;
	}

	public static String cleanText(final String textToClean) {
		String result = "";
		final char[] chars = textToClean.toCharArray();

		for (final char c : chars) {
			final int mapped = mapChar(c);
			
			// A shifted character is always at least 999, so cases 44 and 64 catch only the
			// unshifted comma and '@'.
			switch (mapped) {
			case 44:
				result += ",";
				break;
			case 64:
				break;
			default:
				result += (char) mapped;
				break;
			}
		}
		return result;
	}
	
}
