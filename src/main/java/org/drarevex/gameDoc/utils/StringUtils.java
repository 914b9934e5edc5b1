package org.drarevex.gameDoc.utils;

/** String helpers of the game document; commons-lang3 does the work. */
public class StringUtils extends org.apache.commons.lang3.StringUtils
{
}
