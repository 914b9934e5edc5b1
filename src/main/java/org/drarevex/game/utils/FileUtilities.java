package org.drarevex.game.utils;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.drarevex.game.exception.GameSetupException;

/**
 * Reads the files that a game needs from the classpath.
 */
public class FileUtilities
{
    /**
     * Loads a TrueType font from the classpath. The name is resolved from the
     * classpath root.
     * @param fileName - the resource name of the font
     * @return - the font, at size 1
     * @throws GameSetupException - if the font is missing or cannot be read
     */
    public Font loadTTFontFromResource(String fileName) throws GameSetupException
    {
        try (InputStream is = getClass().getResourceAsStream("/" + fileName))
        {
            if (is == null)
            {
                throw new GameSetupException("Font not found: " + fileName);
            }
            return Font.createFont(Font.TRUETYPE_FONT, is);
        }
        catch (IOException | FontFormatException ex)
        {
            throw new GameSetupException("Unable to read font " + fileName, ex);
        }
    }
}
