package org.drarevex.gameDoc.loaders;

import java.util.Iterator;
import java.util.List;

import org.drarevex.game.component.Alignment;
import org.drarevex.game.component.GComponent;
import org.drarevex.game.component.GContainer;
import org.drarevex.game.component.GMenu;
import org.drarevex.game.component.GTextContainer;
import org.drarevex.game.component.layout.Layout;
import org.drarevex.game.component.layout.LayoutLocation;
import org.drarevex.gameDoc.document.ComponentXml;
import org.drarevex.gameDoc.document.GameDocument;
import org.drarevex.gameDoc.document.GameXml;
import org.drarevex.gameDoc.document.LayoutPieceXml;
import org.drarevex.gameDoc.document.LayoutXml;
import org.drarevex.gameDoc.document.SpriteAnimationXml;
import org.drarevex.gameDoc.factories.ComponentFactory;
import org.drarevex.gameDoc.utils.FactoryException;
import org.drarevex.gameDoc.utils.StringUtils;

/**
 * Component Loader is responsible for loading all the component objects for the
 * game document
 */
public class ComponentLoader {

    private GameDocument gameDoc;
    private LoaderUtils loaderUtils;
    private ComponentFactory componentFactory;

    public ComponentLoader(LoaderUtils loaderUtils) {
        this.loaderUtils = loaderUtils;
        componentFactory = new ComponentFactory();
    }

    /**
     *
     * @param componentXml
     * @return
     */
    public GComponent loadComponent(ComponentXml componentXml) throws NumberFormatException, FactoryException {
        String className = componentXml.getClassName();
        Class cls = loaderUtils.getClassForName(className, componentXml.getId(), GameDocument.ELEMENT.COMPONENT);
        GComponent result = null;
        if (componentXml.getAnimations() != null && !componentXml.getAnimations().isEmpty()) {
            result = loadComponentAnimation(componentXml, cls);
        } else if (StringUtils.isNotEmpty(componentXml.getText())) {
            result = componentFactory.buildTextComponent(componentXml, cls);
            // Background and overlay animations are applied only when the text component is a
            // GTextContainer.
            if (result instanceof GTextContainer) {
                loadBackgroundOverlayAnimations(componentXml, (GTextContainer) result);
            }
        } else if (componentXml.getContains() != null && !componentXml.getContains().isEmpty()) {
            result = loadComponentContainer(componentXml, cls);
        }
        return result;
    }

    /**
     * Loads a layout object.
     *
     * @param layoutXml
     * @return
     */
    public Layout loadLayout(LayoutXml layoutXml) throws FactoryException {
        Class cls = loaderUtils.getClassForName(layoutXml.getClassName(), layoutXml.getId(), GameDocument.ELEMENT.LAYOUT);
        int width = layoutXml.getScreenWidth();
        int height = layoutXml.getScreenHeight();
        Layout layout = componentFactory.createLayout(cls, width, height);
        Iterator<LayoutPieceXml> iter = layoutXml.getLayoutPieces().iterator();
        while (iter.hasNext()) {
            LayoutPieceXml layoutPieceXml = iter.next();
            String componentId = layoutPieceXml.getComponentId();
            LayoutLocation layoutLocation = layoutPieceXml.getLayoutLocation();
            GComponent gComponent = gameDoc.getComponent(componentId);
            layout.addComponent(gComponent, layoutLocation);
        }
        return layout;
    }

    /**
     * Sets the GameDocument that contains all other dependencies for this
     * object.
     *
     * @param gameDoc
     */
    public void setGameDocument(GameDocument gameDoc) {
        this.gameDoc = gameDoc;
    }

    /**
     * The GameXml object contains the font file names. Each one is passed to
     * the ComponentFactory so that it can load the font.
     *
     * @param gameXml
     */
    public void setupFonts(GameXml gameXml) {
        // Null or empty font lists are skipped; each name is handed to the factory in list order.
        List<String> fontNames = gameXml.getFonts();
        if (fontNames != null && fontNames.size() > 0) {
            for (Iterator<String> it = fontNames.iterator(); it.hasNext();) {
                componentFactory.addFont(it.next());
            }
        }
    }

    /**
     * Creates GComponents out of the Animations associated with them and loads
     * the Component up with all the relevant Animations. Does not
     * differentiate between plain single Animations and complex ones.
     *
     * @param componentXml
     * @param cls class to use for instanciation
     * @return
     */
    private GTextContainer loadComponentAnimation(ComponentXml componentXml, Class cls) throws NumberFormatException {
        GTextContainer animComp = null;
        Iterator<SpriteAnimationXml> animIter = componentXml.getAnimations().iterator();
        if (animIter.hasNext()) {
            SpriteAnimationXml animationXml = animIter.next();
            animComp = componentFactory.createAnimatedComponent(cls, gameDoc.getAnimation(animationXml.getName()));
        }
        while (animIter.hasNext()) {
            SpriteAnimationXml animationXml = animIter.next();
            int animId = Integer.valueOf(animationXml.getId());
            animComp.addAnimation(animId, gameDoc.getAnimation(animationXml.getName()));
        }
        animComp.setName(componentXml.getId());
        loadBackgroundOverlayAnimations(componentXml, animComp);
        return animComp;
    }

    private void loadBackgroundOverlayAnimations(ComponentXml componentXml, GTextContainer gTextContainer) {
        SpriteAnimationXml backXml = componentXml.getBackgroundAnimation();
        if (backXml != null) {
            gTextContainer.setBackgroundAnimation(gameDoc.getAnimation(backXml.getName()));
        }
        SpriteAnimationXml overXml = componentXml.getOverlayAnimation();
        if (overXml != null) {
            gTextContainer.setOverlayAnimation(gameDoc.getAnimation(overXml.getName()));
        }
    }

    /**
     * Creates GContainer out of the GComponents and loads them into the
     * Container. Please note: that it is assumed the contained GComponents have
     * been specifically loaded before this point.
     *
     * @param componentXml
     * @param cls class to use for instanciation
     * @return a new GContainer with all the GComponents added into them
     */
    private GContainer loadComponentContainer(ComponentXml componentXml, Class cls) {
        GContainer container = componentFactory.createContainerComponent(cls);
        container.setName(componentXml.getId());
        String justify = componentXml.getJustify();
        // Only "l", "c" and "r" are acted on; other values are ignored. The cast means a justify
        // value on a class that is not a GMenu throws ClassCastException.
        if (StringUtils.isNotBlank(justify)) {
            switch (justify) {
                case "l":
                    ((GMenu) container).setMenuAlignment(Alignment.LEFT);
                    break;
                case "c":
                    ((GMenu) container).setMenuAlignment(Alignment.CENTER);
                    break;
                case "r":
                    ((GMenu) container).setMenuAlignment(Alignment.RIGHT);
                    break;
            }
        }

        // Contained components are added in listed order and must already exist in the
        // GameDocument; a missing one throws FactoryException.
        for (Iterator<String> it = componentXml.getContains().iterator(); it.hasNext();) {
            String compId = it.next();
            GComponent component = gameDoc.getComponent(compId);
            if (component == null) {
                throw new FactoryException("Could not load GComponent: " + compId);
            }
            container.add(component);
        }

        container.setBackgroundColor(componentXml.getBackgroundColor());
        // Spacing, inset and orientation apply only to menus; plain containers get just the
        // background colour.
        if (container instanceof GMenu) {
            GMenu menu = (GMenu) container;
            menu.setSpacing(componentXml.getSpacing());
            menu.setMenuInset(componentXml.getMenuInset());
            menu.setMenuOrientation(componentXml.getMenuOrientation());
        }
        return container;
    }

}
