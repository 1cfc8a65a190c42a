package com.privatix.appsghor.railinfo.keyboard;

/**
 * Bengali letters of the Keypad's 34 letter keys, in key order (x1 to x34): ten keys in row 1,
 * ten in row 2, nine in row 3 and five beside the space key. Each label is also the text its key
 * types. lowerLabels is the unshifted set, the consonants and the common vowel signs the keypad
 * layout starts with; upperLabels is the shifted set of the other letters and signs: the
 * independent vowels, the remaining consonants, the nasal and visarga signs, the hasanta, the
 * remaining vowel signs and a few common conjuncts.
 */
public class KeyLabels {

	public static final String[] lowerLabels = {
		// row 1, consonants: ক খ গ ঘ চ ছ জ ঝ ট ঠ
		"\u0995", "\u0996", "\u0997", "\u0998", "\u099a", "\u099b", "\u099c", "\u099d", "\u099f", "\u09a0",
		// row 2, consonants: ড ঢ ণ ত থ দ ধ ন প ফ
		"\u09a1", "\u09a2", "\u09a3", "\u09a4", "\u09a5", "\u09a6", "\u09a7", "\u09a8", "\u09aa", "\u09ab",
		// row 3, consonants: ব ভ ম য র ল শ স হ
		"\u09ac", "\u09ad", "\u09ae", "\u09af", "\u09b0", "\u09b2", "\u09b6", "\u09b8", "\u09b9",
		// beside the space key, the common vowel signs: ◌া ◌ি ◌ী ◌ু ◌ে
		"\u09be", "\u09bf", "\u09c0", "\u09c1", "\u09c7"
	};

	public static final String[] upperLabels = {
		// row 1, independent vowels: অ আ ই ঈ উ ঊ ঋ এ ঐ ও
		"\u0985", "\u0986", "\u0987", "\u0988", "\u0989", "\u098a", "\u098b", "\u098f", "\u0990", "\u0993",
		// row 2, the last vowel, the other consonants and signs: ঔ ঙ ঞ ষ ড় ঢ় য় ৎ ◌ং ◌ঃ
		"\u0994", "\u0999", "\u099e", "\u09b7", "\u09dc", "\u09dd", "\u09df", "\u09ce", "\u0982", "\u0983",
		// row 3, chandrabindu, hasanta, ra- and ya-phala, conjuncts, dari: ◌ঁ ◌্ ◌্র ◌্য ক্ষ জ্ঞ শ্র ঙ্গ ।
		"\u0981", "\u09cd", "\u09cd\u09b0", "\u09cd\u09af", "\u0995\u09cd\u09b7", "\u099c\u09cd\u099e", "\u09b6\u09cd\u09b0", "\u0999\u09cd\u0997", "\u0964",
		// beside the space key, the other vowel signs: ◌ূ ◌ৃ ◌ৈ ◌ো ◌ৌ
		"\u09c2", "\u09c3", "\u09c8", "\u09cb", "\u09cc"
	};
}
