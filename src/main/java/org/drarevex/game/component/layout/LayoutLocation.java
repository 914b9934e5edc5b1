package org.drarevex.game.component.layout;

/**
 * Where a component stands on a layout.
 */
public class LayoutLocation
{
    private int x;
    private int y;

    public LayoutLocation(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }
}
