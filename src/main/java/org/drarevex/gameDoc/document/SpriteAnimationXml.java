package org.drarevex.gameDoc.document;

import org.dom4j.Element;

/**
 * The XML information of an animation used by a sprite or a component: its id
 * and the name of the animation in the document.
 */
public class SpriteAnimationXml
{
    private Element spriteAnimationXml;

    /**
     * Creates a new sprite animation data object
     * @param spriteAnimationXml - the animation portion of the xml document
     */
    public SpriteAnimationXml(Element spriteAnimationXml)
    {
        this.spriteAnimationXml = spriteAnimationXml;
    }

    public String getId()
    {
        return spriteAnimationXml.attributeValue(DocumentAttributes.ID);
    }

    /**
     * The name of the animation, the element's text trimmed.
     * @return - the animation name
     */
    public String getName()
    {
        return spriteAnimationXml.getText().trim();
    }
}
