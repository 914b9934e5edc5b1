/*
 * Turns a slash-separated string of integers, such as a map or grid size, into an int array; null
 * or empty input gives null.
 */
package org.drarevex.gameDoc.document;

import org.drarevex.gameDoc.utils.StringUtils;

public class GameXmlUtils {
    public static int[] split(String value) {

	if ((value == null) || (value.length() == 0)) {
	    return null;
	}
	int size = StringUtils.countMatches(value, GameXml.SLASH) + 1;
	int values[] = new int[size];
	int len = value.length();
	int start = 0;
	boolean match = false;

	char sep = GameXml.SLASH.charAt(0);
	int i = 0;

	// Each run of non-slash characters is parsed at the next slash or at the end, and empty runs
	// are skipped, so "3//4" gives {3, 4, 0} because the array is sized from the slash count.
	for (int index = 0; index < len;) {
	    if (value.charAt(index) == sep) {
		if (match) {
		    values[i] = Integer.parseInt(value.substring(start, index));
		    ++i;
		    match = false;
		}
		index++;
		start = index;
	    } else {
		match = true;
		index++;
	    }
	}
	if (match) {
	    values[i] = Integer.parseInt(value.substring(start));
	}
	return values;
    }
}
