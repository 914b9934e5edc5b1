package org.drarevex.gameDoc.document;

import org.dom4j.Element;

/**
 * The XML information of an animation placed in a background.
 */
public class BackgroundAnimationXml extends MotionAnimationXml
{
    public BackgroundAnimationXml(Element backgroundAnimationXml)
    {
        super(backgroundAnimationXml);
    }
}
