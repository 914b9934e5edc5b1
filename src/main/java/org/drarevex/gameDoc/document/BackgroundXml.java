package org.drarevex.gameDoc.document;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * Contains information about a background from the game document.
 */
public class BackgroundXml
{
    public static final String ANIMATIONS = "bas";
    public static final String ANIMATION = "ba";
    private Element backgroundXml;
    private List<AttributeXml> attributeXmls;

    /**
     * Creates a new background document object
     * @param backgroundXml - the background document
     */
    public BackgroundXml(Element backgroundXml)
    {
        // Attributes are read eagerly, in document order, from direct "at" children only.
        // getAttributeXmls hands out this same list.
        attributeXmls = new ArrayList<AttributeXml>();
        this.backgroundXml = backgroundXml;

        List<Element> list = backgroundXml.elements(AttributeXml.ATTRIBUTE);
        Iterator<Element> iter = list.iterator();

        while (iter.hasNext())
        {
            AttributeXml attXml = new AttributeXml(iter.next());

            attributeXmls.add(attXml);
        }
    }

    /**
     * Gets all of the animations within this background
     * @return - the animation data object
     */
    public List<BackgroundAnimationXml> getAnimations()
    {
        List<BackgroundAnimationXml> backgroundAnimaXmls = new ArrayList<BackgroundAnimationXml>();
        // A new list is built on every call. The "bas" element is required; without it this line
        // throws a NullPointerException.
        Element ani = backgroundXml.element(ANIMATIONS);
        Iterator<Element> iter = ani.elements(ANIMATION).iterator();

        while (iter.hasNext())
        {
            backgroundAnimaXmls.add(new BackgroundAnimationXml(iter.next()));
        }

        return backgroundAnimaXmls;
    }

    /**
     * Gets the attributes of this element
     * @return - the attributes
     */
    public List<AttributeXml> getAttributeXmls()
    {
        return attributeXmls;
    }

    /**
     * Gets the class name of the background
     * @return - the class name
     */
    public String getClassName()
    {
        return backgroundXml.elementText(DocumentAttributes.CLASS);
    }

    /**
     * Gets the id of the background
     * @return - the id
     */
    public String getId()
    {
        return backgroundXml.attributeValue(DocumentAttributes.ID);
    }
}
