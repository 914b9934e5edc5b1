/*
 * A paragraph stored as a list of lines in one font and colour with a width. The constructor's
 * text becomes the first line, and later calls append further lines or blank ones.
 */
package org.drarevex.game.component;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * A text of several lines in one font and colour, wrapped to a width. A blank
 * line is kept as an empty string.
 */
public class GParagraph extends GComponent
{
    /**
     * Never empty after construction, because the constructor always adds the first line.
     */
    private List<String> lines = new ArrayList<String>();
    private Font font;
    private Color color;
    private int width;
    private Color backgroundColor;

    public GParagraph(String text, Font font, Color color, int width)
    {
        lines.add(text);
        this.font = font;
        this.color = color;
        this.width = width;
    }

    public void addTextToSection(String text)
    {
        // Appends the text as a new line after the existing ones; it does not join it onto the
        // last line.
        lines.add(text);
    }

    public void addBlankLine()
    {
        lines.add("");
    }

    /**
     * Returns the live list, so callers can change the lines directly.
     */
    public List<String> getLines()
    {
        return lines;
    }

    public Font getFont()
    {
        return font;
    }

    public Color getColor()
    {
        return color;
    }

    public int getWidth()
    {
        return width;
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    @Override
    public GComponent copy()
    {
        // The copy gets its own line list, so lines added to either paragraph stay apart; the
        // font, colours and width are carried over by the clone.
        GParagraph copy = (GParagraph)super.copy();
        copy.lines = new ArrayList<String>(lines);
        return copy;
    }
}
