package org.drarevex.gameDoc.document;

import java.awt.Color;

import org.drarevex.gameDoc.utils.StringUtils;
import org.dom4j.Element;

/**
 * The color data class allows for transparent loading of the colors
 * within a font.  There are colors used for outlines and backgrounds
 * of Text in a component.
 */
public class ComponentColorXml
{
    private Element colorXml;

    /**
     * Creates a new color data object from a color document
     * @param colorXml - the color document
     */
    public ComponentColorXml(Element colorXml)
    {
        this.colorXml = colorXml;
    }

    /**
     * Gets the index (id) of the color
     * @return - the color id
     */
    public int getIndex()
    {
        String id = colorXml.attributeValue("id");

        // The id attribute must be integer text. A missing or non-numeric id throws
        // NumberFormatException.
        return Integer.valueOf(id).intValue();
    }

    /**
     * Gets the color assoicated with this color data object
     * @return - the color
     */
    public Color getColor()
    {
        String colors = colorXml.getText();
        // Text is read on each call and expected as "r,g,b": "255,128,0" gives Color(255, 128, 0).
        // Any other part count returns null. A value outside 0-255 makes Color throw
        // IllegalArgumentException.
        String[] idvlColors = StringUtils.split(colors,",");

        if (idvlColors.length == 3)
        {
            int red = Integer.parseInt(idvlColors[0]);
            int green = Integer.parseInt(idvlColors[1]);
            int blue = Integer.parseInt(idvlColors[2]);

            return new Color(red, green, blue);
        }

        return null;
    }
}
