/*
 * A holder for a text string, its font and colour, and the layout values set after construction: a
 * background colour, x and y margins and a width and height. Only the text, font and colour are
 * fixed by the constructor, and none of the values are checked or computed here.
 */
package org.drarevex.game.component;

import java.awt.Color;
import java.awt.Font;

/**
 * A text with its font and colour, the background behind it, its margins and
 * its size.
 */
public class GText
{
    private String text;
    private Font font;
    private Color color;
    /**
     * Null until setBackgroundColor is called.
     */
    private Color backgroundColor;
    /**
     * Margins and size are 0 until their setters run.
     */
    private int xMargin;
    private int yMargin;
    private int width;
    private int height;

    public GText(String text, Font font, Color color)
    {
        this.text = text;
        this.font = font;
        this.color = color;
    }

    public String getText()
    {
        return text;
    }

    public Font getFont()
    {
        return font;
    }

    public Color getColor()
    {
        return color;
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setXMargin(int xMargin)
    {
        this.xMargin = xMargin;
    }

    public int getXMargin()
    {
        return xMargin;
    }

    public void setYMargin(int yMargin)
    {
        this.yMargin = yMargin;
    }

    public int getYMargin()
    {
        return yMargin;
    }

    /**
     * Width and height are always set together, so neither can be changed alone.
     */
    public void setSize(int width, int height)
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
