package org.drarevex.game.sprites;

/**
 * An object of the game that has a size, a name and a bounding box.
 */
public class Sprite
{
    private SpriteSize size;
    private String name;
    private BoundingBox boundingBox;

    public Sprite(SpriteSize size)
    {
        this.size = size;
    }

    public SpriteSize getSize()
    {
        return size;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setBoundingBox(BoundingBox boundingBox)
    {
        this.boundingBox = boundingBox;
    }

    public BoundingBox getBoundingBox()
    {
        return boundingBox;
    }

    /**
     * Copies what this sprite holds into the target. Subclasses add what they
     * hold themselves.
     * @param target - the sprite to fill
     */
    public void copyBase(Sprite target)
    {
        target.name = name;
        target.boundingBox = boundingBox;
    }
}
