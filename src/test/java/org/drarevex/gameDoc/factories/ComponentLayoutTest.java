/*
 * Loads ui-game.xml eagerly and checks each component kind, its colours, fonts, sizes and
 * contained components, as well as the layouts that place them on a screen. Other documents cover
 * a bad contained id and a missing font file. The as-needed case shows which error each bad id
 * raises on request.
 */
package org.drarevex.gameDoc.factories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.Map;

import org.drarevex.game.component.Alignment;
import org.drarevex.game.component.GComponent;
import org.drarevex.game.component.GContainer;
import org.drarevex.game.component.GMenu;
import org.drarevex.game.component.GParagraph;
import org.drarevex.game.component.GScrollingParagraph;
import org.drarevex.game.component.GText;
import org.drarevex.game.component.GTextContainer;
import org.drarevex.game.component.MenuOrientation;
import org.drarevex.game.component.layout.Layout;
import org.drarevex.game.component.layout.LayoutLocation;
import org.drarevex.gameDoc.document.DocumentManager;
import org.drarevex.gameDoc.document.GameDocument;
import org.drarevex.gameDoc.utils.FactoryException;
import org.drarevex.gameDoc.utils.GameDocumentException;
import org.junit.jupiter.api.Test;

class ComponentLayoutTest {

    /**
     * JUnit 5 creates a new test instance for each test method, so every test reads its own
     * freshly loaded document.
     */
    private final GameDocument doc = new DocumentManager().loadGameDocument("ui-game.xml");

    private GTextContainer gtc(String id) {
        return (GTextContainer) doc.getComponent(id);
    }

    private static List<String> names(GContainer container) {
        return container.getComponents().stream().map(GComponent::getName).toList();
    }

    @Test
    void loadsEachKindOfComponent() {
        assertEquals("a0", gtc("anim").getAnimation(0).getName());
        assertEquals("Hi", gtc("txt").getGText().getText());
        assertEquals(0.5, gtc("label").getSpeed());
        // The paragraph is expected to split into four lines, two of them empty, so empty pieces
        // between markers are kept.
        assertEquals(List.of("", "B", "", "C"), ((GParagraph) doc.getComponent("para")).getLines());
        assertEquals(0.25, ((GScrollingParagraph) doc.getComponent("spara")).getSpeed());
        GContainer container = (GContainer) doc.getComponent("box");
        assertEquals(List.of("txt", "anim"), names(container));
        assertEquals(new Color(10, 20, 30), container.getBackgroundColor());
        assertEquals(MenuOrientation.HORIZONTAL, ((GMenu) doc.getComponent("menu")).getMenuOrientation());

        // Clearing the list of one fetched container leaves a later fetch with both children, so
        // getComponent does not hand out that same list again.
        container.getComponents().clear();
        assertEquals(2, ((GContainer) doc.getComponent("box")).getComponents().size());
    }

    @Test
    void animatedComponentAddsTheOthersByIdWithBackgroundAndOverlay() {
        GTextContainer anim = gtc("anim");
        // Animations are placed by their id: slot 2 holds "a1" while slot 1 stays empty and reads
        // as null.
        assertEquals("a1", anim.getAnimation(2).getName());
        assertNull(anim.getAnimation(1));
        assertEquals("a1", anim.getBackgroundAnimation().getName());
        assertEquals("a0", anim.getOverlayAnimation().getName());
    }

    @Test
    void textColoursGoByIdAndSizeIsHeightThenWidth() {
        GTextContainer txt = gtc("txt");
        // Font colours are indexed by their id, so index 3 is set even with no colour given at
        // index 2.
        assertEquals(new Color(1, 2, 3), txt.getFontColor(0));
        assertEquals(new Color(4, 5, 6), txt.getFontColor(1));
        assertEquals(new Color(7, 8, 9), txt.getFontColor(3));
        GText text = txt.getGText();
        assertEquals(new Font("Serif", Font.BOLD, 12), text.getFont());
        assertEquals(new Color(9, 9, 9), text.getBackgroundColor());
        // The text expects margins 2 and 3, width 20 and height 10.
        assertEquals(List.of(2, 3, 20, 10),
                List.of(text.getXMargin(), text.getYMargin(), text.getWidth(), text.getHeight()));

        GTextContainer noHighlight = gtc("txt2");
        // For txt2 there is no colour at index 1, and index 2 still holds its own colour.
        assertNull(noHighlight.getFontColor(1));
        assertEquals(new Color(4, 5, 6), noHighlight.getFontColor(2));

        GTextContainer label = gtc("label");
        // The label's size is expected to be 40 wide by 10 high.
        assertEquals(List.of(40, 10), List.of(label.getWidth(), label.getHeight()));
    }

    @Test
    void paragraphsTakeWidthFromWAndSplitOnTheMarker() {
        GParagraph para = (GParagraph) doc.getComponent("para");
        assertEquals(50, para.getWidth());
        assertEquals(new Color(1, 2, 3), para.getColor());
        assertEquals(new Color(5, 5, 5), para.getBackgroundColor());

        GScrollingParagraph scrolling = (GScrollingParagraph) doc.getComponent("spara");
        // The scrolling paragraph is expected to split into the single line "Up", with size 60 by
        // 30.
        assertEquals(List.of("Up"), scrolling.getLines());
        assertEquals(List.of(60, 30), List.of(scrolling.getWidth(), scrolling.getHeight()));
    }

    @Test
    void containersAndMenusTakeTheirBackgroundColourAndMenuSettings() {
        GMenu menu = (GMenu) doc.getComponent("menu");
        assertEquals(new Color(40, 50, 60), menu.getBackgroundColor());
        assertEquals(Alignment.RIGHT, menu.getMenuAlignment());
        assertEquals(List.of(4, 2), List.of(menu.getSpacing(), menu.getMenuInset()));
        assertEquals(List.of("label"), names(menu));

        GMenu plain = (GMenu) doc.getComponent("menu2");
        // menu2 is expected to come out with CENTER alignment, VERTICAL orientation and no
        // background colour.
        assertEquals(Alignment.CENTER, plain.getMenuAlignment());
        assertEquals(MenuOrientation.VERTICAL, plain.getMenuOrientation());
        assertNull(plain.getBackgroundColor());
    }

    @Test
    void containedIdsThatBuildNothingOrAreNotDefined() {
        // In as-needed mode the bad ids fail only when their component is requested.
        GameDocument asNeeded = new DocumentManager(true).loadGameDocument("ui-bad.xml");
        FactoryException empty = assertThrows(FactoryException.class, () -> asNeeded.getComponent("holds"));
        // "holds" contains the id "none", which builds no component, so the factory fails with
        // that id in its message.
        assertEquals("Could not load GComponent: none", empty.getMessage());
        GameDocumentException undefined = assertThrows(GameDocumentException.class,
                () -> asNeeded.getComponent("lost"));
        // The error names the undefined inner key "nowhere", not "lost", the component that refers
        // to it.
        assertEquals("Key 'nowhere' is not defined in XML.", undefined.getMessage());

        // An eager load builds everything at once, so the same document fails the whole load.
        assertThrows(GameDocumentException.class, () -> new DocumentManager().loadGameDocument("ui-bad.xml"));
    }

    @Test
    void documentFontIsNamedByItsOwnNameResizedAndRestyled() {
        Font font = gtc("dejavu").getGText().getFont();
        // A font read from the document's file keeps its own family and face name, while size 14
        // and ITALIC style are applied over it.
        assertEquals("DejaVu Sans Mono Bold", font.getName());
        assertEquals(14, font.getSize());
        assertEquals(Font.ITALIC, font.getStyle());
    }

    @Test
    void logicalFontsNeedNoFileAndAMissingFontFileFailsTheLoad() {
        // Logical font names such as Dialog, Monospaced and SansSerif need no font file; txt2 gets
        // Dialog, plain, at size 1.
        assertEquals(new Font("Dialog", Font.PLAIN, 1), gtc("txt2").getGText().getFont());
        assertEquals("Monospaced", gtc("label").getGText().getFont().getName());
        assertEquals("SansSerif", ((GParagraph) doc.getComponent("para")).getFont().getName());

        RuntimeException ex = assertThrows(RuntimeException.class,
                () -> new DocumentManager().loadGameDocument("ui-nofont.xml"));
        // A font file that cannot be found fails the eager load with this message.
        assertEquals("Unable to Load Font.", ex.getMessage());
    }

    @Test
    void layoutPlacesEachPieceOnItsScreen() {
        Layout screen = doc.getLayout("screen");
        assertEquals(List.of(320, 240), List.of(screen.getWidth(), screen.getHeight()));
        StringBuilder placed = new StringBuilder();
        // Builds one "name@x,y" entry per placed component in the map's iteration order, which the
        // expected string requires to be txt then anim.
        for (Map.Entry<GComponent, LayoutLocation> e : screen.getComponents().entrySet()) {
            placed.append(e.getKey().getName()).append('@').append(e.getValue().getX())
                    .append(',').append(e.getValue().getY()).append(' ');
        }
        assertEquals("txt@5,6 anim@0,8 ", placed.toString());

        Layout bare = doc.getLayout("bare");
        // The layout "bare" is expected to report -1 for width and height and to place no
        // components.
        assertEquals(List.of(-1, -1), List.of(bare.getWidth(), bare.getHeight()));
        assertEquals(0, bare.getComponents().size());
    }
}
