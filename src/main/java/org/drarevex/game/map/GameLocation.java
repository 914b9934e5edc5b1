/*
 * A map position made of a column, a row and a layer. Equality and hashing use all three, so it
 * can serve as a hash map key, as GameMap does for its sprites.
 */
package org.drarevex.game.map;

import java.util.Objects;

/**
 * A place on a map: its column, row and layer.
 */
public class GameLocation
{
    private int x;
    private int y;
    private int layer;

    public GameLocation(int x, int y, int layer)
    {
        this.x = x;
        this.y = y;
        this.layer = layer;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof GameLocation)
        {
            GameLocation other = (GameLocation)obj;
            // Two locations match only when column, row and layer are all equal.
            return x == other.x && y == other.y && layer == other.layer;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(x, y, layer);
    }

    @Override
    public String toString()
    {
        // Prints as "(x, y, layer)", for example "(3, 5, 0)".
        return "(" + x + ", " + y + ", " + layer + ")";
    }
}
