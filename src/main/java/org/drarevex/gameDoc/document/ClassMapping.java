package org.drarevex.gameDoc.document;

/**
 * Maps the class attribute in an element of the document with the element type and the key.
 * Basically a utility class needed to hold information
 */
public class ClassMapping
{
    GameDocument.ELEMENT element;
    String key;

    public ClassMapping(GameDocument.ELEMENT element,String key)
    {
        this.element = element;
        this.key = key;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof ClassMapping)
        {
            ClassMapping other = (ClassMapping)obj;

            // Equal when the key is equal and the element is the same reference. A null key makes
            // equals throw.
            return key.equals(other.key) && element == other.element;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Both parts that equals compares feed the hash, so equal mappings hash equally. A null
        // key or element throws.
        return key.hashCode() + element.hashCode();
    }

    public GameDocument.ELEMENT getElement()
    {
        return element;
    }

    public String getKey()
    {
        return key;
    }
}
