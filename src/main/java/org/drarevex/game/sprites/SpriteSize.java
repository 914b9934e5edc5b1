/*
 * A width and height set once by the constructor; no method changes them afterwards.
 */
package org.drarevex.game.sprites;

/**
 * The width and height of a sprite.
 */
public class SpriteSize
{
    private int width;
    private int height;

    public SpriteSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
