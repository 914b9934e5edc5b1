package org.drarevex.game.images;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.drarevex.game.exception.GameSetupException;

/**
 * Loads images and cuts them into cells. Images added to the store are found
 * by name before any file or resource is read. One instance is shared.
 */
public class ImageFactory
{
    private static ImageFactory imageFactory;
    private Map<String, BufferedImage> store = new HashMap<String, BufferedImage>();

    private ImageFactory()
    {
    }

    public static ImageFactory getInstance()
    {
        if (imageFactory == null)
        {
            imageFactory = new ImageFactory();
        }
        return imageFactory;
    }

    public void addImageToStore(String name, BufferedImage image)
    {
        store.put(name, image);
    }

    /**
     * Loads the stored image of that name, else the classpath resource
     * folder/name.
     * @param folder - the resource folder
     * @param name - the image name
     * @return - the image
     * @throws GameSetupException - if no such image exists
     */
    public Image loadImage(String folder, String name) throws GameSetupException
    {
        if (store.containsKey(name))
        {
            return store.get(name);
        }
        String resource = "/" + folder + "/" + name;
        try (InputStream is = getClass().getResourceAsStream(resource))
        {
            if (is == null)
            {
                throw new GameSetupException("Image not found: " + resource);
            }
            return ImageIO.read(is);
        }
        catch (IOException ex)
        {
            throw new GameSetupException("Unable to read image " + resource, ex);
        }
    }

    /**
     * Loads the stored image of the file's name, else the file.
     * @param file - the image file
     * @return - the image
     * @throws GameSetupException - if no such image exists
     */
    public Image loadImage(File file) throws GameSetupException
    {
        if (store.containsKey(file.getName()))
        {
            return store.get(file.getName());
        }
        if (!file.isFile())
        {
            throw new GameSetupException("Image not found: " + file);
        }
        try
        {
            return ImageIO.read(file);
        }
        catch (IOException ex)
        {
            throw new GameSetupException("Unable to read image " + file, ex);
        }
    }

    /**
     * Cuts the first cells of the sheet.
     */
    public Image[] getCellsFromImage(Image image, Measurements measurements, int count, ImageFX.Flipped flipped)
    {
        int[] cells = new int[count];
        for (int i = 0; i < count; i++)
        {
            cells[i] = i;
        }
        return getCellsFromImage(image, measurements, cells, flipped);
    }

    /**
     * Cuts every whole cell that fits in the sheet.
     */
    public Image[] getCellsFromImage(Image image, Measurements measurements, ImageFX.Flipped flipped)
    {
        BufferedImage sheet = ImageFX.toBufferedImage(image);
        int rows = (sheet.getHeight() - measurements.getYStart()) / measurements.getHeight();
        return getCellsFromImage(image, measurements, getColumns(sheet, measurements) * rows, flipped);
    }

    /**
     * Cuts the listed cells of the sheet. The sheet is a grid of cells of the
     * measured size starting at its start point, numbered left to right, then
     * top to bottom.
     */
    public Image[] getCellsFromImage(Image image, Measurements measurements, int[] cells, ImageFX.Flipped flipped)
    {
        BufferedImage sheet = ImageFX.toBufferedImage(image);
        int columns = getColumns(sheet, measurements);
        int width = measurements.getWidth();
        int height = measurements.getHeight();
        Image[] images = new Image[cells.length];
        for (int i = 0; i < cells.length; i++)
        {
            int x = measurements.getXStart() + (cells[i] % columns) * width;
            int y = measurements.getYStart() + (cells[i] / columns) * height;
            BufferedImage cell = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = cell.createGraphics();
            g.drawImage(sheet.getSubimage(x, y, width, height), 0, 0, null);
            g.dispose();
            images[i] = cell;
        }
        return images;
    }

    private int getColumns(BufferedImage sheet, Measurements measurements)
    {
        return (sheet.getWidth() - measurements.getXStart()) / measurements.getWidth();
    }
}
