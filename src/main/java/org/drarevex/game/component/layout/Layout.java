package org.drarevex.game.component.layout;

import java.util.LinkedHashMap;
import java.util.Map;

import org.drarevex.game.component.GComponent;

/**
 * A screen of a given size with components placed on it, in the order added.
 */
public class Layout
{
    private int width;
    private int height;
    private Map<GComponent, LayoutLocation> components = new LinkedHashMap<GComponent, LayoutLocation>();

    public Layout(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public void addComponent(GComponent component, LayoutLocation location)
    {
        components.put(component, location);
    }

    /**
     * @return - each component placed with its location, in the order added
     */
    public Map<GComponent, LayoutLocation> getComponents()
    {
        return components;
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
