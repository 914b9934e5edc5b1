/*
 * A container that adds menu settings to the child list it inherits: how items align, the space
 * between them, an inset and the direction they follow. The class only stores these values; it
 * holds no logic that uses them.
 */
package org.drarevex.game.component;

/**
 * A container whose components are the items of a menu.
 */
public class GMenu extends GContainer
{
    /**
     * Until the setters are called a menu lines up left and runs vertically, with spacing and
     * inset both 0.
     */
    private Alignment menuAlignment = Alignment.LEFT;
    private int spacing;
    private int menuInset;
    private MenuOrientation menuOrientation = MenuOrientation.VERTICAL;

    public void setMenuAlignment(Alignment menuAlignment)
    {
        this.menuAlignment = menuAlignment;
    }

    public Alignment getMenuAlignment()
    {
        return menuAlignment;
    }

    public void setSpacing(int spacing)
    {
        this.spacing = spacing;
    }

    public int getSpacing()
    {
        return spacing;
    }

    public void setMenuInset(int menuInset)
    {
        this.menuInset = menuInset;
    }

    public int getMenuInset()
    {
        return menuInset;
    }

    public void setMenuOrientation(MenuOrientation menuOrientation)
    {
        this.menuOrientation = menuOrientation;
    }

    public MenuOrientation getMenuOrientation()
    {
        return menuOrientation;
    }
}
