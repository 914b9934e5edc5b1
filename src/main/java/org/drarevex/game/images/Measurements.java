package org.drarevex.game.images;

/**
 * Describes the cells of a sprite sheet: the size of one cell, where the grid
 * starts and the rotation, in degrees, given to every cell.
 */
public class Measurements
{
    private int width;
    private int height;
    private int xStart;
    private int yStart;
    private double rotation;

    public Measurements(int width, int height, int xStart, int yStart, double rotation)
    {
        this.width = width;
        this.height = height;
        this.xStart = xStart;
        this.yStart = yStart;
        this.rotation = rotation;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getXStart()
    {
        return xStart;
    }

    public int getYStart()
    {
        return yStart;
    }

    public double getRotation()
    {
        return rotation;
    }
}
