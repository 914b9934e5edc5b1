package org.drarevex.gameDoc.document;

import org.dom4j.Element;

/**
 * The XML information of an animation placed in a motion: its index and the
 * name of the animation in the document.
 */
public class MotionAnimationXml
{
    private Element motionAnimationXml;

    /**
     * Creates a new motion animation data object
     * @param motionAnimationXml - the animation portion of the xml document
     */
    public MotionAnimationXml(Element motionAnimationXml)
    {
        this.motionAnimationXml = motionAnimationXml;
    }

    /**
     * The index of the animation. A missing or non-numeric id throws
     * NumberFormatException.
     * @return - the index
     */
    public int getId()
    {
        return Integer.parseInt(motionAnimationXml.attributeValue(DocumentAttributes.ID));
    }

    /**
     * The name of the animation, the element's text trimmed.
     * @return - the animation name
     */
    public String getAnimationName()
    {
        return motionAnimationXml.getText().trim();
    }
}
