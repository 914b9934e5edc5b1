/*
 * Holds the four sides of a collision box exactly as given; nothing checks that left lies below
 * right or top below bottom.
 */
package org.drarevex.game.sprites;

/**
 * The box a sprite or motion collides with, given by its four sides.
 */
public class BoundingBox
{
    private int left;
    private int top;
    private int right;
    private int bottom;

    public BoundingBox(int left, int top, int right, int bottom)
    {
        set(left, top, right, bottom);
    }

    /**
     * Changes all four sides in place, so every holder of this box sees the new values; the
     * constructor also sets them through here.
     */
    public void set(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft()
    {
        return left;
    }

    public int getTop()
    {
        return top;
    }

    public int getRight()
    {
        return right;
    }

    public int getBottom()
    {
        return bottom;
    }
}
