/*
 * A component that keeps child components in a list in the order added, plus an optional
 * background colour.
 */
package org.drarevex.game.component;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A component that holds other components, in the order added.
 */
public class GContainer extends GComponent
{
    /**
     * getComponents returns this list itself, so callers that change it change the container.
     */
    private List<GComponent> components = new ArrayList<GComponent>();
    private Color backgroundColor;

    public void add(GComponent component)
    {
        components.add(component);
    }

    public List<GComponent> getComponents()
    {
        return components;
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     * The copy gets its own list holding the same child objects, so adding to the copy leaves the
     * original unchanged, while the children themselves stay shared.
     */
    @Override
    public GComponent copy()
    {
        GContainer copy = (GContainer)super.copy();
        copy.components = new ArrayList<GComponent>(components);
        return copy;
    }
}
