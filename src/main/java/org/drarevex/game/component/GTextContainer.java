/*
 * A component shown either by animations or by a GText, with optional background and overlay
 * animations. Animations and font colours sit in maps keyed by index, with 0 the normal entry and
 * 1 the highlight. Each constructor fills a different part: the animation constructor sets only
 * index 0 and leaves the text null. The text constructors record the text's colour as colour 0 and
 * may add a highlight or scroll values.
 */
package org.drarevex.game.component;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.drarevex.game.animation.Animation;

/**
 * A component shown as animations or as a text, with an optional background
 * and overlay animation. Animations and font colours are kept by index: 0 is
 * the normal one and 1 the highlight. A text may scroll within a width and
 * height at a speed.
 */
public class GTextContainer extends GComponent
{
    /**
     * Holds only the indices put in it, so getAnimation returns null for any other index.
     */
    private Map<Integer, Animation> animations = new HashMap<Integer, Animation>();
    private Map<Integer, Color> fontColors = new HashMap<Integer, Color>();
    private GText gText;
    private Animation backgroundAnimation;
    private Animation overlayAnimation;
    private int width;
    private int height;
    /**
     * Width, height and speed stay 0 unless the scrolling constructor is used.
     */
    private double speed;

    public GTextContainer(Animation animation)
    {
        // Only this constructor leaves gText null and the font colour map empty.
        animations.put(0, animation);
    }

    public GTextContainer(GText gText)
    {
        this.gText = gText;
        // Font colour 0 is taken from the GText at construction, so a highlight given later sits
        // at index 1 beside it.
        fontColors.put(0, gText.getColor());
    }

    public GTextContainer(GText gText, Color highlight)
    {
        this(gText);
        fontColors.put(1, highlight);
    }

    /**
     * A scrolling label.
     */
    public GTextContainer(GText gText, int width, int height, double speed)
    {
        this(gText);
        this.width = width;
        this.height = height;
        this.speed = speed;
    }

    public void addAnimation(int index, Animation animation)
    {
        // Putting an animation at an index already in use replaces the earlier one.
        animations.put(index, animation);
    }

    public Animation getAnimation(int index)
    {
        return animations.get(index);
    }

    public void addFontColor(int index, Color color)
    {
        fontColors.put(index, color);
    }

    /**
     * Returns null for an index that has no colour, for example index 1 when no highlight was
     * given.
     */
    public Color getFontColor(int index)
    {
        return fontColors.get(index);
    }

    public GText getGText()
    {
        return gText;
    }

    public void setBackgroundAnimation(Animation backgroundAnimation)
    {
        this.backgroundAnimation = backgroundAnimation;
    }

    public Animation getBackgroundAnimation()
    {
        return backgroundAnimation;
    }

    public void setOverlayAnimation(Animation overlayAnimation)
    {
        this.overlayAnimation = overlayAnimation;
    }

    public Animation getOverlayAnimation()
    {
        return overlayAnimation;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public double getSpeed()
    {
        return speed;
    }

    @Override
    public GComponent copy()
    {
        // The copy gets its own animation and colour maps, so adding entries to one container
        // leaves the other unchanged. The animations, colours and GText object are still shared.
        GTextContainer copy = (GTextContainer)super.copy();
        copy.animations = new HashMap<Integer, Animation>(animations);
        copy.fontColors = new HashMap<Integer, Color>(fontColors);
        return copy;
    }
}
