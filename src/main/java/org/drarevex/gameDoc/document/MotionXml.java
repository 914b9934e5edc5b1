package org.drarevex.gameDoc.document;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * Contains information about a motion from the game document: its class and
 * the animations it plays.
 */
public class MotionXml
{
    public static final String ANIMATIONS = "as";
    public static final String ANIMATION = "a";
    private Element motionXml;

    /**
     * Creates a new motion document object
     * @param motionXml - the motion document
     */
    public MotionXml(Element motionXml)
    {
        this.motionXml = motionXml;
    }

    /**
     * Gets all of the animations within this motion, in document order
     * @return - the animation data objects
     */
    public List<MotionAnimationXml> getAnimations()
    {
        List<MotionAnimationXml> motionAnimaXmls = new ArrayList<MotionAnimationXml>();
        Element ani = motionXml.element(ANIMATIONS);
        Iterator<Element> iter = ani.elements(ANIMATION).iterator();

        while (iter.hasNext())
        {
            motionAnimaXmls.add(new MotionAnimationXml(iter.next()));
        }

        return motionAnimaXmls;
    }

    public String getClassName()
    {
        return motionXml.elementText(DocumentAttributes.CLASS);
    }

    public String getId()
    {
        return motionXml.attributeValue(DocumentAttributes.ID);
    }
}
