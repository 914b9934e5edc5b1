package org.drarevex.game.map;

/**
 * The size of a map in grid cells, the size of one cell and the number of
 * layers.
 */
public class MapSize
{
    private int width;
    private int height;
    private int gridWidth;
    private int gridHeight;
    private int depth = 1;

    public MapSize(int width, int height, int gridWidth, int gridHeight)
    {
        this.width = width;
        this.height = height;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getGridWidth()
    {
        return gridWidth;
    }

    public int getGridHeight()
    {
        return gridHeight;
    }
}
