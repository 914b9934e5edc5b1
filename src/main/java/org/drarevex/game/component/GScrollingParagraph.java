package org.drarevex.game.component;

import java.awt.Color;
import java.awt.Font;

/**
 * A paragraph that scrolls within a height at a speed, in pixels per
 * millisecond.
 */
public class GScrollingParagraph extends GParagraph
{
    private int height;
    private double speed;

    public GScrollingParagraph(String text, int width, int height, double speed, Font font, Color color)
    {
        super(text, font, color, width);
        this.height = height;
        this.speed = speed;
    }

    public int getHeight()
    {
        return height;
    }

    public double getSpeed()
    {
        return speed;
    }
}
