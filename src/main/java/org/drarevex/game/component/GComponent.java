package org.drarevex.game.component;

import org.drarevex.game.exception.GameException;

/**
 * A named piece of a game screen, such as a label, a paragraph or a menu.
 */
public abstract class GComponent implements Cloneable
{
    private String name;

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * A copy of the same class. Subclasses give the copy its own collections.
     * @return - the copy
     */
    public GComponent copy()
    {
        try
        {
            return (GComponent)clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new GameException("Unable to copy component " + name, ex);
        }
    }
}
