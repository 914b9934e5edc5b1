/*
 * Creates game UI components, layouts and fonts by reflection, picking a public constructor by its
 * parameter types and turning every reflection failure into a FactoryException that keeps the
 * cause. buildTextComponent is the main path from a ComponentXml entry to a component: it resolves
 * the font through getFont, builds a GText, and then picks a plain, highlighted, multi-color,
 * scrolling or paragraph component from the XML flags and color list. Custom fonts must be
 * registered with addFont before any component names them, because getFont looks every
 * non-built-in font name up in the shared addedFonts map. Text-container construction tries the
 * exact constructor first and then retries with a trailing Mouse argument.
 */
package org.drarevex.gameDoc.factories;

import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.component.GComponent;
import org.drarevex.game.component.GContainer;
import org.drarevex.game.component.GParagraph;
import org.drarevex.game.component.GScrollingParagraph;
import org.drarevex.game.component.GText;
import org.drarevex.game.component.GTextContainer;
import org.drarevex.game.component.layout.Layout;
import org.drarevex.game.exception.GameSetupException;
import org.drarevex.game.input.Mouse;
import org.drarevex.game.utils.FileUtilities;
import org.drarevex.game.utils.GameLog;
import org.drarevex.gameDoc.document.ComponentColorXml;
import org.drarevex.gameDoc.document.ComponentXml;
import org.drarevex.gameDoc.utils.FactoryException;
import org.drarevex.gameDoc.utils.StringUtils;

public class ComponentFactory {

    /**
     * Created once in the constructor and used only by addFont to load TrueType fonts from
     * resources.
     */
    private FileUtilities fileUtilities;
    /**
     * Custom fonts keyed by the name the loaded Font reports, not by its file name; loading a
     * second font with the same name replaces the first.
     */
    private Map<String, Font> addedFonts = new HashMap<String, Font>();

    /**
     * The logical font family names built into Java; names matching one of these are built
     * directly with new Font instead of being looked up in addedFonts.
     */
    public enum JAVA_FONTS {

        DIALOG("Dialog"),
        MONOSPACED("Monospaced"),
        SANS_SERIF("SansSerif"),
        SERIF("Serif");
        private String name;

        private JAVA_FONTS(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public ComponentFactory() {
        fileUtilities = new FileUtilities();
    }

    /**
     * Registers a TrueType font from a resource so later components can name it; a load failure is
     * logged and then rethrown unchecked, so the caller cannot continue silently without the font.
     */
    public void addFont(String fileName) {

        try {
            Font font = fileUtilities.loadTTFontFromResource(fileName);
            // The key is Font.getName(), so XML entries must use the font's own name, which may
            // differ from the file name passed in.
            addedFonts.put(font.getName(), font);
        } catch (GameSetupException ex) {
            GameLog.log(getClass(), ex);
            throw new RuntimeException("Unable to Load Font.", ex);
        }
    }

    /**
     * Needs a public no-argument constructor; each kind of reflection failure becomes a
     * FactoryException carrying the cause, so a successful return always holds a new instance.
     */
    public <T extends GComponent> T createGenericComponent(Class<T> componentClass) {

        T component = null;

        try {
            //setup constructor class
            Constructor<T> constr = componentClass.getConstructor();

            //get the new instance
            component = constr.newInstance();
        } catch (SecurityException ex) {
            throw new FactoryException("Not enough Security permission to get constructor " + componentClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new FactoryException("The GComponent class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new FactoryException("Unable to create a new Instance of " + componentClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new FactoryException("The Constructor is not accessable in " + componentClass.getName(), ex);
        }

        return component;
    }

    /**
     * The Animation is matched through constructGTextContainer, so a class whose public
     * constructor takes (Animation) or (Animation, Mouse) qualifies; the new object is cast to
     * GTextContainer, so the class must be one.
     */
    public GTextContainer createAnimatedComponent(Class componentClass, Animation animation) {

        GTextContainer component = null;
        Class[] clazz = new Class[]{Animation.class};
        Object[] args = new Object[]{animation};

        try {
            //setup constructor class
            component = constructGTextContainer(componentClass, clazz, args);

        } catch (SecurityException ex) {
            throw new FactoryException("Not enough Security permission to get constructor " + componentClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new FactoryException("The GComponent class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new FactoryException("Unable to create a new Instance of " + componentClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new FactoryException("The Constructor is not accessable in " + componentClass.getName(), ex);
        }

        return component;
    }

    /**
     * Same no-argument construction as createGenericComponent, but typed to GContainer subclasses.
     */
    public <T extends GContainer>T createContainerComponent(Class<T> componentClass) {

        T container = null;

        try {
            //setup constructor class
            Constructor<T> constr = componentClass.getConstructor();

            //get the new instance
            container = constr.newInstance();
        } catch (SecurityException ex) {
            throw new FactoryException("Not enough Security permission to get constructor " + componentClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new FactoryException("The GComponent class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new FactoryException("Unable to create a new Instance of " + componentClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new FactoryException("The Constructor is not accessable in " + componentClass.getName(), ex);
        }

        return container;
    }

    /**
     * Looks up a public (int, int) constructor and passes width first, then height; the boxed
     * Integer arguments are unboxed by Constructor.newInstance.
     */
    public <T extends Layout>T createLayout(Class<T> layoutClass, int width, int height) {

        T layout = null;
        Class[] clazz = new Class[]{int.class, int.class};
        Object[] args = new Object[]{width, height};

        try {
            //setup constructor class
            Constructor<T> constr = layoutClass.getConstructor(clazz);

            //get the new instance
            layout = constr.newInstance(args);
        } catch (SecurityException ex) {
            throw new FactoryException("Not enough Security permission to get constructor " + layoutClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new FactoryException("The Layout class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new FactoryException("Unable to create a new Instance of " + layoutClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new FactoryException("The Constructor is not accessable in " + layoutClass.getName(), ex);
        }

        return layout;
    }

    /**
     * Accepts a class with a public (GText) constructor, or one with (GText, Mouse), which is then
     * given Mouse.BUTTON_1.
     */
    public GTextContainer createTextComponent(Class componentClass, GText gtext) {

        GTextContainer component = null;
        Class[] clazz = new Class[]{GText.class};
        Object[] args = new Object[]{gtext};

        try {
            component = constructGTextContainer(componentClass, clazz, args);

        } catch (SecurityException ex) {
            throw new FactoryException("Not enough Security permission to get constructor " + componentClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new FactoryException("The GComponent class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new FactoryException("Unable to create a new Instance of " + componentClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new FactoryException("The Constructor is not accessable in " + componentClass.getName(), ex);
        }

        return component;
    }

    /**
     * Accepts a public (GText, Color) constructor, or one with (GText, Color, Mouse), which is
     * then given Mouse.BUTTON_1; the Color is the highlight color chosen in buildTextComponent.
     */
    public GTextContainer createTextComponent(Class componentClass, GText gText, Color highlight) {

        GTextContainer component = null;
        Class[] clazz = new Class[]{GText.class, Color.class};
        Object[] args = new Object[]{gText, highlight};

        try {
            component = constructGTextContainer(componentClass, clazz, args);

        } catch (SecurityException ex) {
            throw new FactoryException("Not enough Security permission to get constructor " + componentClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new FactoryException("The GComponent class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new FactoryException("Unable to create a new Instance of " + componentClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new FactoryException("The Constructor is not accessable in " + componentClass.getName(), ex);
        }

        return component;
    }

    /**
     * The first font color is the base text color, and a second color decides the constructor:
     * index 1 means highlight, any other index is added as an extra indexed color. For example,
     * colors with indexes 0, 1 and 3 use the (GText, Color) constructor with the index-1 color and
     * then add index 3; indexes 0 and 2 use the (GText) constructor and add index 2. The scrolling
     * flag is read only when exactly one color is listed.
     */
    public GComponent buildTextComponent(ComponentXml componentXml, Class cls) {

        if (componentXml.isParagraph()) {
            return buildGParagraph(componentXml, cls);
        }

        GTextContainer textComponent;
        Font font = getFont(componentXml);
        // The color list must not be empty, because next() on an empty iterator throws
        // NoSuchElementException; the first entry's index is not checked.
        Iterator<ComponentColorXml> compColorIter = componentXml.getFontColors().iterator();
        Color fontColor = compColorIter.next().getColor();
        String text = componentXml.getText();
        Color bgColor = componentXml.getBackgroundColor();

        //build the GText for the given TextComponent
        GText gText = new GText(text, font, fontColor);
        // The background color is passed on even when it is null, unlike the paragraph path, which
        // sets it only when non-null.
        gText.setBackgroundColor(bgColor);
        gText.setXMargin(componentXml.getxMargin());
        gText.setYMargin(componentXml.getyMargin());

        // A size is set when either dimension is positive, so width 200 with height 0 calls
        // setSize(200, 0); when both are zero or less the GText keeps its own size.
        if (componentXml.getHeight() > 0 || componentXml.getWidth() > 0) {
            gText.setSize(componentXml.getWidth(), componentXml.getHeight());
        }

        //check to see if we are going to highlight.
        if (compColorIter.hasNext()) {

            ComponentColorXml nextColor = compColorIter.next();

            // Index 1 is the slot for the highlight color, which goes to the (GText, Color)
            // constructor rather than to addFontColor.
            if (nextColor.getIndex() == 1) {
                Color highLightColor = nextColor.getColor();
                //build the text component
                textComponent = createTextComponent(cls, gText, highLightColor);
            } else {
                //build the text component
                textComponent = createTextComponent(cls, gText);

                //add the next index color
                textComponent.addFontColor(nextColor.getIndex(), nextColor.getColor());
            }

            //add the remaining colors
            while (compColorIter.hasNext()) {
                ComponentColorXml colorXml = compColorIter.next();
                // Colors after the second are added in list order by their own index, whatever the
                // first two were.
                textComponent.addFontColor(colorXml.getIndex(), colorXml.getColor());
            }

        } else { //no highlight

            if (componentXml.isScrolling()) {
                //build a scrolling text component
                textComponent = buildScrollingLabel(cls, gText, componentXml.getWidth(), componentXml.getHeight(), componentXml.getSpeed());
            } else {
                //build the text component
                textComponent = createTextComponent(cls, gText);
            }
        }

        //set the name of the component, this will take the ID that is defined
        //in the GameDoc.
        textComponent.setName(componentXml.getId());

        return textComponent;
    }

    /**
     * Splits the text on the two-character marker backslash-n: the first piece goes to the
     * constructor, middle pieces are added as text or as blank lines, and the last piece is added
     * only when it is not blank. For example, Title, marker, Line A, marker, marker, Line B builds
     * the paragraph with Title, adds Line A, adds one blank line for the empty piece, then adds
     * Line B.
     */
    private GParagraph buildGParagraph(ComponentXml componentXml, Class cls) {
        GParagraph paragraph;
        Font font = getFont(componentXml);
        int width = componentXml.getWidth();

        // Only the first font color is used for a paragraph; any further colors in the XML are
        // ignored.
        Color fontColor = componentXml.getFontColors().get(0).getColor();
        String text = componentXml.getText();

        // In Java source "\\n" is a backslash followed by n, so the document marks line breaks
        // with that escape sequence, not with real newline characters.
        int marker = text.indexOf("\\n");

        // no line break markers in the text.
        if (marker == -1) {
            // Without any marker the whole text is the single piece, and the name and background
            // are set here before the early return.
            if (componentXml.isScrolling()) {
                paragraph = constructGScrollingParagragh(cls, text, font, fontColor, width, componentXml.getHeight(), componentXml.getSpeed());
            } else {
                paragraph = constructGParagragh(cls, text, font, fontColor, width);
            }

            paragraph.setName(componentXml.getId());

            Color bgColor = componentXml.getBackgroundColor();
            // A null background leaves the paragraph's own default untouched.
            if (bgColor != null) {
                paragraph.setBackgroundColor(bgColor);
            }
            return paragraph;
        }

        String piece = text.substring(0, marker);

        if (componentXml.isScrolling()) {
            paragraph = constructGScrollingParagragh(cls, piece, font, fontColor, width, componentXml.getHeight(), componentXml.getSpeed());
        } else {
            paragraph = constructGParagragh(cls, piece, font, fontColor, width);
        }

        paragraph.setName(componentXml.getId());

        // Adding 2 skips both characters of the marker so the next piece starts just after it.
        int start = marker + 2;

        marker = text.indexOf("\\n", start);

        while (marker > -1) {
            piece = text.substring(start, marker);

            // A middle piece that StringUtils.isNotBlank rejects becomes a blank line, which is
            // how two markers in a row produce vertical space.
            if (StringUtils.isNotBlank(piece)) {
                //basic section with no sub tags.
                paragraph.addTextToSection(piece);
            } else {
                //adds a blank line.
                paragraph.addBlankLine();

            }

            start = marker + 2;
            marker = text.indexOf("\\n", start);

        }

        // The trailing piece after the last marker is added only when it passes the same check; a
        // rejected trailing piece adds nothing, not even a blank line.
        piece = text.substring(start);
        if (StringUtils.isNotBlank(piece)) {
            //basic section with no sub tags.
            paragraph.addTextToSection(piece);
        }

        Color bgColor = componentXml.getBackgroundColor();
        if (bgColor != null) {
            paragraph.setBackgroundColor(bgColor);
        }
        return paragraph;
    }

    /**
     * Requires a public (GText, int, int, double) constructor found by exact type match; unlike
     * constructGTextContainer there is no retry with a Mouse argument, and a missing constructor
     * becomes a FactoryException.
     */
    private GTextContainer buildScrollingLabel(Class componentClass, GText gText, int width, int height, double speed) {

        // A zero height from the XML is raised to 1 before construction; negative heights are
        // passed on unchanged.
        if (height == 0) {
            height = 1;
        }

        GTextContainer component = null;
        Class[] clazz = new Class[]{GText.class, int.class, int.class, double.class};
        Object[] args = new Object[]{gText, width, height, speed};

        try {
            //setup constructor class
            Constructor constructor = getConstructor(componentClass, clazz);
            if (constructor == null) {
                throw new FactoryException("The GComponent class does not have the correct constructor " + componentClass.getName());
            }

            //get the new instance
            component = (GTextContainer) constructor.newInstance(args);
        } catch (SecurityException ex) {
            throw new FactoryException("Not enough Security permission to get constructor " + componentClass.getName(), ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new FactoryException("Unable to create a new Instance of " + componentClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new FactoryException("The Constructor is not accessable in " + componentClass.getName(), ex);
        }

        return component;
    }

    /**
     * Uses Class.getConstructor, so the paragraph class needs a public (String, Font, Color, int)
     * constructor; the int is the wrap width.
     */
    private <T extends GParagraph>T constructGParagragh(Class<T> componentClass, String text, Font font, Color fontColor, int width) {

        T component = null;
        Class[] clazz = new Class[]{String.class, Font.class, Color.class, int.class};
        Object[] args = new Object[]{text, font, fontColor, width};

        try {
            //setup constructor class
            Constructor<T> constr = componentClass.getConstructor(clazz);

            //get the new instance
            component = constr.newInstance(args);

        } catch (SecurityException ex) {
            throw new FactoryException("Not enough Security permission to get constructor " + componentClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new FactoryException("The GComponent class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new FactoryException("Unable to create a new Instance of " + componentClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new FactoryException("The Constructor is not accessable in " + componentClass.getName(), ex);
        }

        return component;
    }

    /**
     * The scrolling paragraph constructor takes (String, width, height, speed, Font, Color), an
     * order that differs from this method's own parameters, so both arrays must keep that order;
     * the result is cast to GScrollingParagraph.
     */
    private GParagraph constructGScrollingParagragh(Class componentClass, String text, Font font, Color fontColor, int width, int height, double speed) {

        GScrollingParagraph component = null;
        Class[] clazz = new Class[]{String.class, int.class, int.class, double.class, Font.class, Color.class};
        Object[] args = new Object[]{text, width, height, speed, font, fontColor};

        try {
            //setup constructor class
            Constructor constr = componentClass.getConstructor(clazz);

            //get the new instance
            component = (GScrollingParagraph) constr.newInstance(args);

        } catch (SecurityException ex) {
            throw new FactoryException("Not enough Security permission to get constructor " + componentClass.getName(), ex);
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            throw new FactoryException("The GComponent class does not have the correct constructor./r/n", ex);
        } catch (InvocationTargetException | InstantiationException ex) {
            throw new FactoryException("Unable to create a new Instance of " + componentClass.getName(), ex);
        } catch (IllegalAccessException ex) {
            throw new FactoryException("The Constructor is not accessable in " + componentClass.getName(), ex);
        }
        return component;
    }

    /**
     * Tries the exact parameter list first; if none matches, it appends Mouse.class and passes
     * Mouse.BUTTON_1. For example, {GText, Color} is retried as {GText, Color, Mouse}. If neither
     * matches it throws NoSuchMethodException, which each caller maps to a FactoryException.
     */
    private GTextContainer constructGTextContainer(Class componentClass, Class[] clazz, Object[] args) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, SecurityException, InstantiationException, IllegalArgumentException {
        GTextContainer component;
        Constructor constructor = getConstructor(componentClass, clazz);

        if (constructor == null) {
            //let's add a Mouse class to the list
            Class[] clazzInput = new Class[clazz.length + 1];
            // Builds new arrays one slot longer, so the caller's type and argument arrays stay
            // unchanged.
            System.arraycopy(clazz, 0, clazzInput, 0, clazz.length);
            clazzInput[clazz.length] = Mouse.class;

            Object[] argsInput = new Object[args.length + 1];
            System.arraycopy(args, 0, argsInput, 0, args.length);
            argsInput[args.length] = Mouse.BUTTON_1;

            constructor = getConstructor(componentClass, clazzInput);
            if (constructor == null) {
                throw new NoSuchMethodException(componentClass.getName());
            }

            component = (GTextContainer) constructor.newInstance(argsInput);
        } else {
            //get the new instance
            component = (GTextContainer) constructor.newInstance(args);
        }
        return component;
    }

    /**
     * The comparison is exact and case-sensitive, so "sansserif" is not basic; a null name returns
     * false.
     */
    private boolean isBasicFont(String fontName) {
        return JAVA_FONTS.DIALOG.getName().equals(fontName) || JAVA_FONTS.MONOSPACED.getName().equals(fontName) || JAVA_FONTS.SANS_SERIF.getName().equals(fontName) || JAVA_FONTS.SERIF.getName().equals(fontName);
    }

    /**
     * Built-in family names get a new Font with the XML style and size; any other name must
     * already be in addedFonts, otherwise get returns null and the deriveFont call fails. The int
     * size is widened to float for deriveFont(int, float).
     */
    private Font getFont(ComponentXml componentXml) {

        String fontName = componentXml.getFont();
        int fontSize = componentXml.getFontSize();
        int fontStyle = componentXml.getFontStyle();

        Font font;

        if (isBasicFont(fontName)) {
            font = new Font(fontName, fontStyle, fontSize);
        } else {
            font = addedFonts.get(fontName);
            font = font.deriveFont(fontStyle, fontSize);
        }

        return font;
    }

    /**
     * Scans the public constructors in the order getConstructors returns them and returns the
     * first whose parameter types equal the requested ones position by position, or null. Equality
     * is exact: a parameter declared as a supertype does not match a subtype request, and int does
     * not match Integer.
     */
    private Constructor getConstructor(Class componentClass, Class[] clazz) throws SecurityException {
        boolean found = false;

        Constructor[] constructors = componentClass.getConstructors();

        for (int i = 0; i < constructors.length; i++) {
            Class[] params = constructors[i].getParameterTypes();

            if (clazz.length == params.length) {
                for (int j = 0; j < params.length; j++) {
                    if (clazz[j].equals(params[j])) {
                        found = true;
                    } else {
                        found = false;
                        break;
                    }
                }
            }

            if (found) {
                return constructors[i];
            }
        }

        return null;
    }
}
