/*
 * Wraps one animation element of the game document and exposes its data through getters. The
 * constructor reads the element once and picks one of three forms: a shape with a color and size,
 * a cell strip with size, start, offset and rotation, or a complex animation built from the ids of
 * other animations. Fields that belong to the forms not chosen keep their default values. The id,
 * class, file, duration, sound and fill values are read from the element again on each call.
 */
package org.drarevex.gameDoc.document;

import java.awt.Color;
import java.util.Iterator;

import org.drarevex.gameDoc.utils.NumberUtils;
import org.dom4j.Element;

/**
 * Contains all of the animations within a game.  This class transfers all of the
 * information within the xml animation to the data object.
 */
public class AnimationXml
{
    /**
     * Element and attribute names used to look up animation data in the xml; changing one changes
     * which tag is read.
     */
    public static final String ANIMATION_COMPLEX = "ac";
    public static final String CELLS = "c";
    public static final String COLOR = "color";
    public static final String DURATION = "d";
    public static final String SIZE = "s";
    public static final String START = "st";
    public static final String FILE = "f";
    public static final String FILL = "fill";
    public static final String SOUND = "sd";
    public static final String SOUND_PLAY_TIME = "spt";
    public static final String OFFSET = "o";
    public static final String INDEX = "i";
    public static final String ROTATION = "r";
    private Element animationXml;
    private String cells;

    private int height;
    private int width;
    private int startX;
    private int startY;
    private int offsetX;
    private int offsetY;
    private double rotation;
    private boolean complex = false;
    private String[] animationIds;
    private ComponentColorXml colorXml;

    /**
     * Creates a new animation xml.
     * @param animationXml - the animation portion of the xml document
     * @param version - the version of the document 
     */
    public AnimationXml(Element animationXml,int version)
    {
        this.animationXml = animationXml;
        // Only the presence of the "a" attribute matters here; any value, even an empty one, makes
        // the animation complex, unless a color element exists, because the color check runs
        // first.
        String isComplex = animationXml.attributeValue("a");
        Element colXml = animationXml.element(COLOR);

        if (colXml != null)
        {
            colorXml = new ComponentColorXml(colXml);
            String size = animationXml.attributeValue(SIZE);

            // The size attribute is split into two numbers, with the first taken as the height and
            // the second as the width.
            int[] sizes = GameXmlUtils.split(size);

            height = sizes[0];
            width = sizes[1];
        }
        else if (isComplex == null)
        {
            Element cellXml = animationXml.element(CELLS);

            cells = cellXml.getText();

            // Every version takes the default branch, so the version argument does not change how
            // the cells are parsed.
            switch (version)
            {
                default:
                {
                    String size = animationXml.attributeValue(SIZE);
                    int[] sizes = GameXmlUtils.split(size);

                    height = sizes[0];
                    width = sizes[1];

                    String startXY = cellXml.attributeValue(START);
                    String offsetXY = cellXml.attributeValue(OFFSET);
                    String rot = cellXml.attributeValue(ROTATION);

                    // Rotation is set only when the attribute parses as a number; otherwise it
                    // stays 0.0.
                    if (NumberUtils.isNumber(rot))
                    {
                        rotation = Double.parseDouble(rot);
                    }

                    int[] starts = GameXmlUtils.split(startXY);

                    startX = starts[0];
                    startY = starts[1];

                    int[] offsets = GameXmlUtils.split(offsetXY);

                    offsetX = offsets[0];
                    offsetY = offsets[1];
                }
            }
        }
        else
        {
            // The array is sized by the count of child "a" elements, and each child's INDEX
            // attribute picks its slot, so indexes must run from zero to the count minus one; a
            // repeated index overwrites the earlier id and leaves another slot null.
            complex = true;
            int s = animationXml.elements("a").size();

            animationIds = new String[s];

            Iterator<Element> iter = animationXml.elements("a").iterator();

            while (iter.hasNext())
            {
                Element el = iter.next();
                int ind = Integer.parseInt(el.attributeValue(INDEX));

                animationIds[ind] = el.getText();
            }
        }
    }

    public String getId()
    {
        return animationXml.attributeValue("id");
    }

    public String[] getAnimationIds()
    {
        return animationIds;
    }

    public String getClassName()
    {
        return animationXml.element("class").getText();
    }

    /**
     * The stored cell string is split again on every call rather than cached.
     */
    public int[] getCells()
    {
        return GameXmlUtils.split(cells);
    }

    public Color getColor()
    {
        if (colorXml != null)
        {
            return colorXml.getColor();
        }
        
        return null;
    }

    public int getDuration()
    {
        String str = animationXml.element(DURATION).getText();

        if (str == null)
        {
            return 0;
        }

        return Integer.parseInt(str);
    }

    public String getFile()
    {
        return animationXml.element(FILE).getText();
    }

    public int getHeight()
    {
        return height;
    }

    public long[] getPlayTimes()
    {
        // Play times are a slash-separated list, so "100/250" gives {100, 250}; when the element
        // is absent, an empty array is returned.
        String playtimes = animationXml.elementText(SOUND_PLAY_TIME);

        if (playtimes != null)
        {
            String[] plays = playtimes.split("/");
            long[] playsL = new long[plays.length];

            for (int i = 0; i < plays.length; i++)
            {
                playsL[i] = Long.valueOf(plays[i]);
            }

            return playsL;
        }

        return new long[0];
    }
    
    public double getRotation()
    {
        return rotation;
    }

    public String getSoundId()
    {
        return animationXml.elementText(SOUND);
    }

    public int getXOffset()
    {
        return offsetX;
    }

    public int getXStart()
    {
        return startX;
    }

    public int getYOffset()
    {
        return offsetY;
    }

    public int getYStart()
    {
        return startY;
    }

    public int getWidth()
    {
        return width;
    }

    public boolean isComplex()
    {
        return complex;
    }

    public boolean isFill()
    {
        // Boolean.valueOf is true only for "true" in any letter case, so a missing fill attribute
        // or any other value means false.
        return Boolean.valueOf(animationXml.attributeValue(FILL)).booleanValue();
    }

    public boolean isShape()
    {
        return (colorXml != null);
    }
}
