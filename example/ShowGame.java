/*
 * Loads a game document from the file named by the first argument, or from example/game/game.xml
 * when none is given, and prints one line for each element it built. A GameXml read from the same
 * file supplies the ids of each kind. The built objects are fetched from the GameDocument by those
 * ids. Every kind goes through show, which writes the kind, the id, the built class and an
 * optional detail, in a fixed order from audios to maps.
 */
import java.io.File;
import java.util.Map;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.component.GComponent;
import org.drarevex.game.component.GContainer;
import org.drarevex.game.component.layout.Layout;
import org.drarevex.game.map.GameMap;
import org.drarevex.game.motion.Motion;
import org.drarevex.game.sound.Sound;
import org.drarevex.game.sprites.Actor;
import org.drarevex.game.sprites.Decor;
import org.drarevex.game.sprites.Sprite;
import org.drarevex.gameDoc.document.AnimationXml;
import org.drarevex.gameDoc.document.AudioXml;
import org.drarevex.gameDoc.document.BackgroundXml;
import org.drarevex.gameDoc.document.ComponentXml;
import org.drarevex.gameDoc.document.DocumentManager;
import org.drarevex.gameDoc.document.GameDocument;
import org.drarevex.gameDoc.document.GameXml;
import org.drarevex.gameDoc.document.LayoutXml;
import org.drarevex.gameDoc.document.MotionXml;
import org.drarevex.gameDoc.document.SectionXml;
import org.drarevex.gameDoc.document.SoundXml;
import org.drarevex.gameDoc.document.SpriteXml;

/**
 * Loads a game document from a file and prints a line for each element it defines: its id, the
 * class built and what it holds. The ids are listed with GameXml; the elements come from the
 * GameDocument.
 */
public class ShowGame {

    public static void main(String[] args) throws Exception {
        File file = new File(args.length > 0 ? args[0] : "example/game/game.xml");
        GameDocument doc = new DocumentManager().loadGameDocument(file);
        GameXml xml = new GameXml(file);
        System.out.println("game " + doc.getGameName() + ": " + doc.getGameDescription());
        for (AudioXml a : xml.getAudios()) {
            show("audio", a.getId(), doc.getAudio(a.getId()), "");
        }
        for (SoundXml s : xml.getSounds()) {
            Sound sound = doc.getSound(s.getId());
            // The audio count is the size of the sound's audio list, and continuous prints as true
            // or false.
            show("sound", s.getId(), sound, sound.getAudios().size() + " audios, continuous " + sound.isContinuous());
        }
        for (AnimationXml a : xml.getAnimations()) {
            Animation animation = doc.getAnimation(a.getId());
            // getTotalDuration returns the number of frames added, so this counts frames, not
            // milliseconds; the sound part is added only when the animation has a sound set.
            show("animation", a.getId(), animation, animation.getTotalDuration() + " frames"
                    + (animation.getSound() == null ? "" : ", sound " + animation.getSound().getSound().getName()));
        }
        for (MotionXml m : xml.getMotions()) {
            show("motion", m.getId(), doc.getMotion(m.getId()), doc.getMotion(m.getId()).getAnimations().length + " animations");
        }
        for (SpriteXml s : xml.getSprites()) {
            Sprite sprite = doc.getSprite(s.getId());
            // The size prints as width x height, for example a 32 by 48 sprite gives "size 32x48".
            String holds = "size " + sprite.getSize().getWidth() + "x" + sprite.getSize().getHeight();
            // Decor is tested before Actor; a sprite of any other class shows only its size.
            if (sprite instanceof Decor) {
                holds += ", animation " + ((Decor) sprite).getAnimation().getName();
            } else if (sprite instanceof Actor) {
                Actor actor = (Actor) sprite;
                // Both the move motions and the still motions come back as arrays, and names joins
                // each array into one slash-separated string.
                holds += ", motions " + names(actor.getMoveMotions()) + ", still " + names(actor.getStillMotion());
            }
            show("sprite", s.getId(), sprite, holds);
        }
        for (ComponentXml c : xml.getComponents()) {
            GComponent component = doc.getComponent(c.getId());
            String holds = "";
            // A component that is not a GContainer keeps an empty detail, so show prints no
            // trailing comma for it.
            if (component instanceof GContainer) {
                holds = "holds";
                // Contained names follow GContainer's list order, which is the order they were
                // added.
                for (GComponent contained : ((GContainer) component).getComponents()) {
                    holds += " " + contained.getName();
                }
            }
            show("component", c.getId(), component, holds);
        }
        for (LayoutXml l : xml.getLayouts()) {
            Layout layout = doc.getLayout(l.getId());
            // Layout keeps its components in a LinkedHashMap, so the count is the number of
            // distinct components placed.
            show("layout", l.getId(), layout, layout.getWidth() + "x" + layout.getHeight() + ", "
                    + layout.getComponents().size() + " components");
        }
        for (BackgroundXml b : xml.getBackgrounds()) {
            // The background's animation class and frame count are printed rather than the
            // background's own fields, since Background holds only that animation.
            Animation animation = doc.getBackground(b.getId()).getAnimation();
            show("background", b.getId(), doc.getBackground(b.getId()), "animation "
                    + animation.getClass().getSimpleName() + " of " + animation.getTotalDuration() + " frames");
        }
        for (SectionXml s : xml.getSections()) {
            show("section", s.getId(), doc.getSection(s.getId()), doc.getSection(s.getId()).getTiles().size() + " tiles");
        }
        // Map ids come from the GameDocument itself rather than from the GameXml lists used above.
        for (String id : doc.getGameMapIds()) {
            GameMap map = doc.getGameMap(id);
            // The player location prints through GameLocation.toString as "(x, y, layer)", for
            // example " at (3, 5, 0)".
            show("map", id, map, "'" + map.getName() + "', " + map.getTiles().size() + " tiles, "
                    + map.getSprites().size() + " other sprites, player " + map.getPlayer().getName()
                    + " at " + map.getPlayerLocation());
        }
    }

    /**
     * Prints "kind id: Class, holds", where the part after the class is left off when holds is
     * empty; for example "layout", "menu", a Layout and "640x480, 3 components" print "layout
     * menu: Layout, 640x480, 3 components". A null built object throws NullPointerException at
     * getClass.
     */
    private static void show(String kind, String id, Object built, String holds) {
        System.out.println(kind + " " + id + ": " + built.getClass().getSimpleName() + (holds.isEmpty() ? "" : ", " + holds));
    }

    /**
     * Joins motion names with "/", adding the separator only after the first name; walk and run
     * give "walk/run", and an empty array gives an empty string.
     */
    private static String names(Motion[] motions) {
        String names = "";
        for (Motion motion : motions) {
            names += (names.isEmpty() ? "" : "/") + motion.getName();
        }
        return names;
    }
}
