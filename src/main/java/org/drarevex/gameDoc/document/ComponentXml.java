package org.drarevex.gameDoc.document;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.drarevex.game.component.MenuOrientation;
import org.drarevex.gameDoc.utils.NumberUtils;
import org.drarevex.gameDoc.utils.StringUtils;
import org.dom4j.Element;

/**
 * The doc utility gets a document.  However, by the time the user
 * get the document it will not be stored in the component.  Although,
 * that object will contain data from the document, it will not have a
 * reference to the document.  In many cases this will be ok.  However,
 * componenet with fonts will have to be constructed with text.  As a
 * result we'll have to load the text when the user adds the Component
 * to their scroll.  At that time the componentUL will use the Document
 * to get all of the font information.
 */
public class ComponentXml
{
    /**
     * The ID tag for the animations
     */
    public static final String ANIMATIONS = "as";
    /**
     * The animation tag
     */
    public static final String ANIMATION = "a";
    /**
     * The background animation tag
     */
    public static final String BACKGROUND_ANIMATION = "ba";
    /**
     * The overlay animation tag
     */
    public static final String OVERLAY_ANIMATION = "oa";
    /**
     * The font tag
     */
    public static final String FONT = "ft";
    /**
     * The style tag
     */
    public static final String STYLE = "sty";
    /**
     * The font size tag
     */
    public static final String FONT_SIZE = "sz";
    /**
     * The text tag
     */
    public static final String TEXT = "tx";
    /**
     * The color tag
     */
    public static final String COLOR = "c";
    /**
     * The background color tag
     */
    public static final String BACKGROUND_COLOR = "bc";
    /**
     * The paragraph tag
     */
    public static final String PARAGRAPH = "p";
    /**
     * The line spacing tag
     */
    public static final String LINE_SPACING = "l";
    /**
     * The indent tag
     */
    public static final String INDENT = "in";
    /**
     * The size tag
     */
    public static final String SIZE = "s";
    /**
     * The width tag
     */
    public static final String WIDTH = "w";
    /**
     * The margin tag
     */
    public static final String MARGIN = "m";
    /**
     * The contains tag
     */
    public static final String CONTAINS = "cn";
    /**
     * The justify tag
     */
    public static final String JUSTIFY = "j";
    /**
     * The spacing tag
     */
    public static final String SPACING = "sp";
    /**
     * The scroll speed tag
     */
    public static final String SPEED = "spd";
    /**
     * The menu inset tag
     */
    public static final String INSET = "i";
    /**
     * The menu orientation tag
     */
    public static final String ORIENTATION = "o";
    /**
     * The add new line tag
     */
    public static final String BREAKS = "\\n";
    private Element componentXml;
    private Element fontXml;
    private int xMargin;
    private int yMargin;
    private int height;
    private boolean paragraph;
    private int width;
    private double scrollSpeed;
    private String orientation;
    private boolean hasFont = false;
    private List<SpriteAnimationXml> spriteAnimaXmls = null;
    private SpriteAnimationXml backgroundAnimaXml = null;
    private SpriteAnimationXml overlayAnimaXml = null;
    private List<String> containsIds = null;

    /**
     * Creates a new Component Xml object from a component document
     * @param componentXml - the component document
     */
    @SuppressWarnings("unchecked")
    public ComponentXml(Element componentXml)
    {
        this.componentXml = componentXml;

        // Sets the font Xml to use
        fontXml = componentXml.element(FONT);

        // Margin and size are read only when a font element exists. Without one, height, width and
        // both margins stay 0.
        if (fontXml != null)
        {
            hasFont = true;

            // Sets the component margin size
            String margin = componentXml.attributeValue(MARGIN);
            if (margin != null)
            {
                int[] m = GameXmlUtils.split(margin);
                // The first value is the x margin, the second the y margin.
                xMargin = m[0];
                yMargin = m[1];
            }

            // Sets the component size
            String size = componentXml.attributeValue(SIZE);
            if (size != null)
            {
                int[] s = GameXmlUtils.split(size);
                // Size is read as height first, then width, as in AnimationXml.
                height = s[0];
                width = s[1];
            }
        }

        // Sets the fixed size information of the component
        paragraph = Boolean.valueOf(componentXml.attributeValue(PARAGRAPH));
        // A missing or non-numeric speed becomes 0, which isScrolling treats as not scrolling.
        scrollSpeed = NumberUtils.toDouble(componentXml.attributeValue(SPEED),0);
        orientation = componentXml.attributeValue(ORIENTATION);

        // Sets the various animations
        setAnimations();
        setBackgroundOverlayAnimation();
        setContains();
    }

    /**
     * Gets the sprite Animations within this component.
     * @return - the animations
     */
    public List<SpriteAnimationXml> getAnimations()
    {
        // This is null, not an empty list, when the component has no animations element.
        return spriteAnimaXmls;
    }

    /**
     * Gets the background animation.  This is an animation drawn before
     * everything else.  It is usually a large transparent image.
     * @return - the background sprite animation object
     */
    public SpriteAnimationXml getBackgroundAnimation()
    {
        return backgroundAnimaXml;
    }

    /**
     * gets the background color of the frame.
     * @return - the background color
     */
    public Color getBackgroundColor()
    {
        // It uses the same "r,g,b" format as ComponentColorXml, and any part count other than
        // three returns null.
        Element colorXml = componentXml.element(BACKGROUND_COLOR);

        if (colorXml != null)
        {
            String colors = colorXml.getText();
            String[] idvlColors = StringUtils.split(colors,",");

            if (idvlColors.length == 3)
            {
                int red = Integer.parseInt(idvlColors[0]);
                int green = Integer.parseInt(idvlColors[1]);
                int blue = Integer.parseInt(idvlColors[2]);

                return new Color(red, green, blue);
            }
        }
        
        return null;
    }

    /**
     * Get the class name of the actual component.
     * @return - the component class
     */
    public String getClassName()
    {
        return componentXml.elementText(DocumentAttributes.CLASS);
    }

    /**
     * Gets a list of all of the Ids that are contained by this component.
     * This is only used if this is a list panel of some type.
     * @return - the list of contained components
     */
    public List<String> getContains()
    {
        return containsIds;
    }

    /**
     * Gets the font name.
     * @return - the font name
     */
    public String getFont()
    {
        if (hasFont)
        {
            // The font name is the text content of the font element.
            return (String)fontXml.getData();
        }

        return null;
    }

    /**
     * Gets the two colors associated with the text of this component.  The first entry is either the primary or
     * color that will match up with the normalColor enum.  The second color
     * is the secondary color or the color that will match up with the highlightColor
     * enum.
     * @return - a list of colors
     */
    @SuppressWarnings("unchecked")
    public List<ComponentColorXml> getFontColors()
    {
        List<ComponentColorXml> colorXmls = new ArrayList<ComponentColorXml>();
        
        if (hasFont)
        {
            // Colors are kept in document order, so the first is the normal color and the second
            // the highlight color. The list is empty when there is no font.
            List<Element> colorList = componentXml.elements(COLOR);
            Iterator<Element> iter = colorList.iterator();

            while (iter.hasNext())
            {
                colorXmls.add(new ComponentColorXml(iter.next()));
            }
        }

        return colorXmls;
    }

    /**
     * Get the font size
     * @return The font size
     */
    public int getFontSize()
    {
        if (hasFont)
        {
            String size = fontXml.attributeValue(FONT_SIZE);
            
            // Defaults to 1 when the size is missing or invalid, and also when there is no font.
            return NumberUtils.toInt(size,1);
        }
        
        return 1;
    }

    /**
     * Gets the style of the font (Font.PLAIN + Font.BOLD, etc)
     * @return - the style of the font
     */
    public int getFontStyle()
    {
        if (hasFont)
        {
            String style = fontXml.attributeValue(STYLE);

            // Only plain digits are accepted. A negative, blank or missing style gives 0.
            if (NumberUtils.isDigits(style))
            {
                return Integer.valueOf(style);
            }
        }

        return 0;
    }

    /**
     * Gets the component height
     * @return - the height
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * @return the componentId
     */
    public String getId()
    {
        return componentXml.attributeValue(DocumentAttributes.ID);
    }

    /**
     * Get the indent
     * @return - the indent size
     */
    public int getIndent()
    {
        return NumberUtils.toInt(componentXml.attributeValue(INDENT),0);
    }

    /**
     * Get the justify
     * @return The justification
     */
    public String getJustify()
    {
        String justify = componentXml.attributeValue(JUSTIFY);

        // A blank justification is turned into null.
        if (StringUtils.isNotBlank(justify))
            return justify;

        return null;
    }

    /**
     * Gets the line spacing of each font line
     * @return - the space between each line
     */
    public int getLineSpacing()
    {
        return NumberUtils.toInt(componentXml.attributeValue(LINE_SPACING),0);
    }

    public int getMenuInset()
    {
        return NumberUtils.toInt(componentXml.attributeValue(INSET),0);
    }

    public MenuOrientation getMenuOrientation()
    {
        // Only exactly "H" gives horizontal. Any other value, including a missing one, gives
        // vertical.
        if ("H".equals(orientation))
            return MenuOrientation.HORIZONTAL;

        return MenuOrientation.VERTICAL;
    }

    /**
     * Gets the overlay animation.  This is an animation drawn after
     * everything else.  It is usually a large transparent image.
     * @return - the overlay sprite animation object
     */
    public SpriteAnimationXml getOverlayAnimation()
    {
        return overlayAnimaXml;
    }

    /**
     * Gets the spacing between menu items
     * @return - the spacing
     */
    public int getSpacing()
    {
        return NumberUtils.toInt(componentXml.attributeValue(SPACING),0);
    }

    /**
     * Gets the scroll speed in pixels per millisecond
     * @return - the scroll speed in pixels per millisecond
     */
    public double getSpeed()
    {
        return scrollSpeed;
    }

    /**
     * Gets the text value of this object.  Mostly used for internal data transfer
     * @return - the text element of the xml
     */
    public String getText()
    {
        Element textXml = componentXml.element(TEXT);

        if (textXml != null)
        {
            return (String)textXml.getData();
        }
        
        return null;
    }

    /**
     * Gets the component width
     * @return - the width
     */
    public int getWidth()
    {
        if (paragraph)
        {
            // Paragraphs take their width from the "w" attribute (default 0) instead of the size
            // attribute. Other components use the size width, which is 0 without a font.
            return NumberUtils.toInt(componentXml.attributeValue(WIDTH),0);
        }

        return width;
    }

    /**
     * Gets the component text x margin
     * @return - the x margin
     */
    public int getxMargin()
    {
        return xMargin;
    }

    /**
     * Gets the component text y margin
     * @return - the y margin
     */
    public int getyMargin()
    {
        return yMargin;
    }

    /**
     * Determines if this component is used as a paragraph
     * @return - whether the component is a paragraph
     */
    public boolean isParagraph()
    {
        return paragraph;
    }

    /**
     * Determines if this component scrolls, which is the case for any non zero scroll speed.
     * @return - whether the component scrolls
     */
    public boolean isScrolling()
    {
        // Any nonzero speed, including a negative one, counts as scrolling.
        return (scrollSpeed != 0);
    }

    /**
     * Sets the sprite animations for this component.
     */
    @SuppressWarnings("unchecked")
    private void setAnimations()
    {
        Element animations = componentXml.element(ANIMATIONS);

        if (animations == null) return;

        // The list is created only when the animations element exists. Children are added in
        // document order.
        spriteAnimaXmls = new ArrayList<SpriteAnimationXml>();

        // First load the animations
        Iterator<Element> iter = animations.elements(ANIMATION).iterator();

        while (iter.hasNext())
        {
            Element animationXml = iter.next();

            spriteAnimaXmls.add(new SpriteAnimationXml(animationXml));
        }
    }

    /**
     * Sets the background and overlay sprite animations for this component.
     */
    @SuppressWarnings("unchecked")
    private void setBackgroundOverlayAnimation()
    {
        Element animations = componentXml.element(BACKGROUND_ANIMATION);

        if (animations!=null)
        {
            // Background and overlay are independent of each other. Each stays null when its
            // element is absent.
            backgroundAnimaXml = new SpriteAnimationXml(animations);
        }

        animations = componentXml.element(OVERLAY_ANIMATION);

        if (animations!=null)
        {
            overlayAnimaXml = new SpriteAnimationXml(animations);
        }
    }

    /**
     * Sets all of the contains
     */
    @SuppressWarnings("unchecked")
    private void setContains()
    {
        List<Element> list = componentXml.elements(CONTAINS);

        // Sets all of the labels within the document
        if (list == null || list.isEmpty()) return;

        // containsIds stays null when there are no "cn" elements. Ids keep document order, and
        // duplicates are kept.
        containsIds = new ArrayList<String>();

        for (Iterator<Element> it = list.iterator();it.hasNext();)
        {
            Element contains = it.next();

            containsIds.add(contains.getText());
        }
    }
}
