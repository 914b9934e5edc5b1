package org.drarevex.game.images;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Image effects. The panel is the observer of the images drawn.
 */
public class ImageFX
{
    /**
     * How a cell is flipped when it is cut from a sheet.
     */
    public enum Flipped
    {
        NONE
    }

    private JPanel panel;

    public ImageFX(JPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Gives the image as a BufferedImage, drawing it into a new one unless it
     * already is one.
     * @param image - the image
     * @return - the buffered image
     */
    public static BufferedImage toBufferedImage(Image image)
    {
        if (image instanceof BufferedImage)
        {
            return (BufferedImage)image;
        }
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffered;
    }

    /**
     * Turns the image about its centre. The result keeps the image's size.
     * @param image - the image to turn
     * @param degrees - the angle, clockwise
     * @return - the turned image
     */
    public Image getRotatedImage(BufferedImage image, double degrees)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage rotated = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = rotated.createGraphics();
        g.rotate(Math.toRadians(degrees), width / 2.0, height / 2.0);
        g.drawImage(image, 0, 0, panel);
        g.dispose();
        return rotated;
    }
}
