package com.privatix.appsghor.railinfo.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

public class ListUtils {

	/**
	 * Returns a new list with each string once, in the order it was first seen.
	 */
	public static ArrayList<String> removeDuplicates(ArrayList<String> list) {
		return new ArrayList<String>(new LinkedHashSet<String>(list));
	}

	/**
	 * Sorts the list in ascending order and returns it.
	 */
	public static ArrayList<String> sortList(ArrayList<String> list) {
		Collections.sort(list);
		return list;
	}
}
