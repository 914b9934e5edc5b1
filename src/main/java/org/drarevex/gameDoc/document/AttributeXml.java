package org.drarevex.gameDoc.document;

import org.dom4j.Element;

/**
 * The game document allows for extra attributes that can be 
 * associated with various components/actors/scrolls.  These attributes
 * are represented within this Object.
 */
public class AttributeXml
{
    public static final String ATTRIBUTE = "at";
    public static final String ATTRIBUTE_NAME = "atN";
    public static final String ATTRIBUTE_TYPE = "atT";
    private String name;
    private String type;
    private String value;

    public AttributeXml(Element element)
    {
        // A missing atN or atT attribute leaves name or type null. Values are captured once, at
        // construction.
        name = element.attributeValue(ATTRIBUTE_NAME);
        type = element.attributeValue(ATTRIBUTE_TYPE);
        value = element.getText();
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public String getValue()
    {
        return value;
    }
}
