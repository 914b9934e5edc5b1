package org.drarevex.gameDoc.utils;

/** Number helpers of the game document; commons-lang3 does the work. */
public class NumberUtils extends org.apache.commons.lang3.math.NumberUtils
{
}
