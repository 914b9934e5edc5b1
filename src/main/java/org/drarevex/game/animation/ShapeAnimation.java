package org.drarevex.game.animation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * An animation whose one frame is a rectangle of a colour, filled or outlined.
 */
public class ShapeAnimation extends Animation
{
    public ShapeAnimation(int width, int height, Color color, boolean fill)
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        if (fill)
        {
            g.fillRect(0, 0, width, height);
        }
        else
        {
            g.drawRect(0, 0, width - 1, height - 1);
        }
        g.dispose();
        addFrame(image, 0);
    }
}
