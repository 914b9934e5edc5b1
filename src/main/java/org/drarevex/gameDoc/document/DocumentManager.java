/*
 * Turns an XML game document into runtime game objects such as animations, sprites, sections,
 * backgrounds and game maps. Each document load attaches a fresh GameDocument to every loader,
 * parses the XML and records each element definition by id in per-kind maps. Unless loading as
 * needed, it then builds every element at once in a fixed order and adds it to the GameDocument.
 * The id maps and the parsed XML stay in fields after loading, so the single-element load methods
 * and loadGameMap can build objects by id later. Checked parse and setup failures during a
 * document load are logged, and the document is returned as far as it was filled.
 */
package org.drarevex.gameDoc.document;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.background.Background;
import org.drarevex.game.collision.CollisionMap;
import org.drarevex.game.component.GComponent;
import org.drarevex.game.component.layout.Layout;
import org.drarevex.game.exception.GameSetupException;
import org.drarevex.game.map.GameLocation;
import org.drarevex.game.map.GameMap;
import org.drarevex.game.map.MapSize;
import org.drarevex.game.map.Section;
import org.drarevex.game.map.TileSection;
import org.drarevex.game.map.renderer.MapRenderer;
import org.drarevex.game.motion.Motion;
import org.drarevex.game.sound.Sound;
import org.drarevex.game.sound.audio.Audio;
import org.drarevex.game.sprites.Actor;
import org.drarevex.game.sprites.Decor;
import org.drarevex.game.sprites.Sprite;
import org.drarevex.game.utils.GameLog;
import org.drarevex.gameDoc.factories.AttributeFactory;
import org.drarevex.gameDoc.factories.BackgroundFactory;
import org.drarevex.gameDoc.factories.MapFactory;
import org.drarevex.gameDoc.loaders.AnimationLoader;
import org.drarevex.gameDoc.loaders.ComponentLoader;
import org.drarevex.gameDoc.loaders.LoaderUtils;
import org.drarevex.gameDoc.loaders.SoundLoader;
import org.drarevex.gameDoc.loaders.SpriteLoader;
import org.drarevex.gameDoc.utils.FactoryException;
import org.drarevex.gameDoc.utils.GameDocumentException;
import org.drarevex.gameDoc.utils.StringUtils;
import org.dom4j.DocumentException;

/**
 * Owns one loader of each kind plus a LoaderUtils shared by the animation, component and sprite
 * loaders. It keeps the most recently loaded document and its parsed XML.
 */
public class DocumentManager {
    /**
     * False means every element is built as soon as the document is loaded. True means only the
     * definitions are recorded and objects are built on request.
     */
    private boolean loadAsNeeded = false;
    /**
     * Replaced by newGameDocument on every document load. The loaders are pointed at the same
     * instance.
     */
    private GameDocument gameDoc;
    /**
     * Read by loadGameMap after loading, so a document must have been loaded before a map is
     * requested.
     */
    private GameXml gameXml;
    private AttributeFactory attributeFactory;
    private BackgroundFactory backgroundFactory;
    private LoaderUtils loaderUtils;
    private AnimationLoader animationLoader;
    private ComponentLoader componentLoader;
    private SoundLoader soundLoader;
    private SpriteLoader spriteLoader;
    /**
     * Each definition map is keyed by the element's id from the XML. The maps are filled by the
     * prepare methods and read through getXml by the load-by-id methods.
     */
    private Map<String, AnimationXml> animationXmls = new HashMap<>();
    private Map<String, AudioXml> audioXmls = new HashMap<>();
    private Map<String, BackgroundXml> backgroundXmls = new HashMap<>();
    private Map<String, ComponentXml> componentXmls = new HashMap<>();
    private Map<String, LayoutXml> layoutXmls = new HashMap<>();
    private Map<String, MotionXml> motionXmls = new HashMap<>();
    private Map<String, SoundXml> soundXmls = new HashMap<>();
    private Map<String, SpriteXml> spriteXmls = new HashMap<>();
    private Map<String, SectionXml> sectionXmls = new HashMap<>();

    public DocumentManager() {
        // Builds the loaders and factories before any other method can use them. Loading stays
        // eager because loadAsNeeded keeps its default of false.
        setupLoadersAndFactories();
    }

    public DocumentManager(boolean loadAsNeeded) {
        // The loaders are created first. Only the loading mode differs from the no-argument
        // constructor.
        setupLoadersAndFactories();
        this.loadAsNeeded = loadAsNeeded;
    }

    /**
     * Adds an override for a class mapping. This overrides the class mappings
     * in the game document.
     * @param key the key to map the class to
     * @param element data type to mapped by the key.
     * @param asClass the class to map.
     */
    public void addClassMapping(String key, GameDocument.ELEMENT element, Class asClass) {
        ClassMapping overRide = new ClassMapping(element, key);
        // The override is stored in the LoaderUtils instance that the animation, component and
        // sprite loaders share, so all three see it.
        loaderUtils.addClassMapping(overRide, asClass);
    }

    /**
     * Adds an external image for use by the animations.
     * @param fileName file name of the external image.
     * @param image image to add
     */
    public void addExternalImage(String fileName, BufferedImage image) {
        // The image is kept by the animation loader, where animations can find it by this file
        // name.
        animationLoader.addExternalImage(fileName, image);
    }

    public boolean hasKey(GameDocument.ELEMENT element, String key) {
        // Answers from the definition maps, so it reports ids recorded during the last load
        // whether or not their objects have been built. Game maps and any element kind not listed
        // here always give false.
        switch (element) {
            case AUDIO:
                return audioXmls.containsKey(key);
            case ANIMATION:
                return animationXmls.containsKey(key);
            case BACKGROUND:
                return backgroundXmls.containsKey(key);
            case COMPONENT:
                return componentXmls.containsKey(key);
            case GAMEMAP:
                return false; // no keys defined for maps
            case LAYOUT:
                return layoutXmls.containsKey(key);
            case MOTION:
                return motionXmls.containsKey(key);
            case SECTION:
                return sectionXmls.containsKey(key);
            case SOUND:
                return soundXmls.containsKey(key);
            case SPRITE:
                return spriteXmls.containsKey(key);
            default:
                return false;
        }
    }

    /**
     * Indicates if elements are loaded on an as needed basis.
     * @return true or false indicating load setting.
     */
    public boolean isLoadAsNeeded() {
        return loadAsNeeded;
    }

    /**
     * This method loads a game document that can also contain game maps.
     * The document must reside in the classpath.
     *
     * Unless elements are loaded as needed, all associated elements are
     * loaded and ready for use once the document is loaded.
     * Areas that can be loaded:
     *     * {@link AudioXml}
     *     * {@link AnimationXml}
     *     * {@link MotionXml}
     *     * {@link SpriteXml}
     *     * {@link BackgroundXml}
     *     * {@link ComponentXml}
     *     * {@link LayoutXml}
     *
     * @param fileName the full name of the filename.
     * @return loaded {@link GameDocument}
     * @throws RuntimeException is thrown if the document cannot be found
     * in the classpath.
     */
    public GameDocument loadGameDocument(String fileName) {
        GameDocument gameDoc = null;
        try {
            // The leading slash makes the name absolute on the classpath instead of relative to
            // this class's package. For example, "games/demo.xml" is looked up as
            // "/games/demo.xml".
            InputStream is = getClass().getResourceAsStream("/" + fileName);
            if (is == null) {
                // A missing resource becomes a RuntimeException with no message. The catch below
                // logs it and rethrows it to the caller.
                throw new RuntimeException();
            }
            gameDoc = loadGameDocument(is);
        } catch (RuntimeException e) {
            // Only runtime exceptions reach this catch, because the stream overload handles its
            // own checked parse and setup failures.
            GameLog.log(getClass(), e);
            throw e;
        }
        return gameDoc;
    }

    /**
     * Loads a document from an already opened stream. Failures from parsing, factories or game
     * setup are logged rather than thrown, so the returned document may be only partly filled.
     */
    public GameDocument loadGameDocument(InputStream inputStream) {
        try {
            // No file backs a stream load, so the game file is set to an empty name and images and
            // sounds are read as resources.
            soundLoader.setLoadAsFile(false);
            animationLoader.setLoadAsFile(false);
            // This must run before the XML is parsed and loaded, because it hands the new document
            // to every loader that fills it.
            newGameDocument(null);
            gameXml = new GameXml(inputStream);
            // Fonts are set up before any element is prepared or built.
            componentLoader.setupFonts(gameXml);
            prepareGameElements();
            if (!loadAsNeeded) {
                // In load-as-needed mode this step is skipped. Objects are then built one at a
                // time through the load-by-id methods.
                loadGameElements();
            }
        } catch (DocumentException | FactoryException | GameSetupException ex) {
            GameLog.log(getClass(), ex);
        }
        return this.gameDoc;
    }

    /**
     * Loads a game document.
     * @param documentFile file of the document to load.
     * @return filled in game document.
     */
    public GameDocument loadGameDocument(File documentFile) {
        try {
            // Images and sounds are read as files beside the document.
            soundLoader.setLoadAsFile(true);
            animationLoader.setLoadAsFile(true);
            // The document file is recorded as the game file, so the loaders can locate images and
            // sounds beside it.
            newGameDocument(documentFile);
            gameXml = new GameXml(documentFile);
            componentLoader.setupFonts(gameXml);
            prepareGameElements();
            if (!loadAsNeeded) {
                loadGameElements();
            }
        } catch (DocumentException | FactoryException | GameSetupException ex) {
            GameLog.log(getClass(), ex);
        }
        // Returns the field, which the call to newGameDocument has already replaced with this
        // load's document.
        return gameDoc;
    }

    /**
     * Builds one animation from its recorded definition, using the same three-way choice as
     * retrieveAnimations. Complex is tested before shape, so a definition that reports both is
     * loaded as complex. Factory and setup failures are logged and rethrown as a FactoryException.
     */
    public Animation loadAnimation(String animationId) {
        try {
            AnimationXml animationXml = getXml(animationXmls, animationId);
            if (animationXml.isComplex()) {
                return animationLoader.loadAnimationComplex(animationXml, animationId);
            } else if (animationXml.isShape()) {
                return animationLoader.loadAnimationShape(animationXml, animationId);
            } else {
                return animationLoader.loadAnimation(animationXml, animationId);
            }
        } catch (FactoryException | GameSetupException e) {
            GameLog.log(getClass(), "Unable to load Game Document.");
            GameLog.log(getClass(), e);
            throw new FactoryException("Unable to load Game Document.", e);
        }
    }

    public Audio loadAudio(String audioId) {
        // An unknown id throws from getXml before the sound loader is called. The other load-by-id
        // methods below behave the same way.
        return soundLoader.loadAudio(getXml(audioXmls, audioId));
    }

    public Background loadBackGround(String backgroundId) {
        // Looks up the definition by id and builds a new Background from it through the private
        // overload.
        return loadBackground(getXml(backgroundXmls, backgroundId));
    }
    
    /**
     * Maps are never built eagerly; this is the only way to get one. The definition comes from the
     * XML of the last loaded document, but sprites are looked up in the gameDocument that is
     * passed in. An unknown map id gives null rather than an exception.
     */
    public GameMap loadGameMap(GameDocument gameDocument, String mapId) {
        GameMapXml gameMapXml = gameXml.getGameMapXml(mapId);
        if (gameMapXml != null) {
            return retrieveGameMap(gameDocument, gameMapXml);
        }
        return null;
    }
    
    public GComponent loadGComponent(String componentId) {
        return componentLoader.loadComponent(getXml(componentXmls, componentId));
    }

    public Layout loadLayout(String layoutId) {
        return componentLoader.loadLayout(getXml(layoutXmls, layoutId));
    }

    public Motion loadMotion(String motionId) {
        return spriteLoader.loadMotion(getXml(motionXmls, motionId));
    }

    public Section loadSection(String sectionId) {
        // Calls the private overload that builds a TileSection from the section's key grid.
        return loadSection(getXml(sectionXmls, sectionId));
    }

    public Sound loadSound(String soundId) {
        // The id is passed along with the definition, the same way as for sprites.
        return soundLoader.loadSound(getXml(soundXmls, soundId), soundId);
    }

    public Sprite loadSprite(String spriteId) {
        return spriteLoader.loadSprite(getXml(spriteXmls, spriteId), spriteId);
    }

    /**
     * Package-private, so only code in this package can switch the loading mode after
     * construction.
     */
    void setLoadAsNeeded(boolean loadAsNeeded) {
        this.loadAsNeeded = loadAsNeeded;
    }

    private void newGameDocument(File documentFile) {
        // create a new game document container
        gameDoc = new GameDocument(this);
        if (documentFile != null) {
            gameDoc.setGameFile(documentFile);
        } else {
            // A stream load has no file behind it, so the game file is set to an empty name.
            gameDoc.setGameFile("");
        }
        // set the new game document to the different loaders
        soundLoader.setGameDocument(gameDoc);
        animationLoader.setGameDocument(gameDoc);
        componentLoader.setGameDocument(gameDoc);
        spriteLoader.setGameDocument(gameDoc);
        loaderUtils.setGameDocument(gameDoc);
    }

    /**
     * Shared lookup for all load-by-id methods. A missing id throws a GameDocumentException. For
     * example, getXml(spriteXmls, "hero") with no "hero" entry throws with the message "Key 'hero'
     * is not defined in XML.".
     */
    private <T> T getXml(Map<String, T> map, String key) {
        T t = map.get(key);
        if (t == null) {
            throw new GameDocumentException(String.format("Key '%s' is not defined in XML.", key));
        }
        return t;
    }

    /**
     * Loads a {@link Background} object from the
     * {@link BackgroundXml} definition passed.
     * @param backgroundXml {@link BackgroundXml} object
     * @return loaded {@link Background}
     */
    private Background loadBackground(BackgroundXml backgroundXml) {
        // get class for background field
        Class cls =
                loaderUtils.getClassForName(backgroundXml.getClassName(),
                backgroundXml.getId(),
                GameDocument.ELEMENT.BACKGROUND);
        // The animation entries come from the background's definition. Each one names an animation
        // in the game document.
        List<BackgroundAnimationXml> backgroundAnimaXmls = backgroundXml.getAnimations();
        Iterator<BackgroundAnimationXml> animaIter = backgroundAnimaXmls.iterator();
        // The array is sized by the number of entries and indexed by each entry's own id, so the
        // ids must run from 0 to count minus 1. For example, entries with ids 0 and 1 fill a
        // two-slot array. An id of 2 among two entries throws ArrayIndexOutOfBoundsException, and
        // a repeated id leaves a slot null.
        Animation[] animations = new Animation[backgroundAnimaXmls.size()];
        // add each animation to the animations array
        while (animaIter.hasNext()) {
            BackgroundAnimationXml backgroundAnimationXml = animaIter.next();
            int aniId = backgroundAnimationXml.getId();
            // Animations are looked up in the game document by name. During an eager load,
            // retrieveAnimations has already filled them in before backgrounds are built.
            animations[aniId] = gameDoc.getAnimation(backgroundAnimationXml.getAnimationName());
        }
        // create new background from animations
        Background background = backgroundFactory.createBackground(cls, animations[0]);
        // if the background xml object has attributes
        // set them to the new background object.
        if (!backgroundXml.getAttributeXmls().isEmpty()) {
            // Attributes are applied only when the definition lists some. An empty list leaves the
            // background exactly as the factory created it.
            attributeFactory.setAttributes(cls, background, backgroundXml.getAttributeXmls());
        }
        return background;
    }

    /**
     * This method loads all game elements for the document.
     */
    private void loadGameElements() throws GameSetupException {
        gameDoc.setGameName(gameXml.getGameName());
        gameDoc.setGameDescription(gameXml.getGameDescription());
        // Class mappings are loaded before any element is built, because building resolves classes
        // through them.
        loaderUtils.loadClassMappings(gameXml);
        // Order matters where builders look things up in the game document. Sections come after
        // sprites because loadSection fetches sprites. Backgrounds come after animations because
        // loadBackground fetches animations.
        retrieveAudios();
        retrieveSounds();
        retrieveAnimations();
        retrieveMotions();
        retrieveSprites();
        retrieveComponents();
        retrieveSections();
        retrieveBackgrounds();
        retrieveLayouts();
    }

    /**
     * Builds a TileSection from text rows in which each character is a key into the section's map
     * keys. Every non-blank character becomes a tile at column x, row y and the row's layer. For
     * example, row "a b" at y=2 on layer 1 places tiles at (0,2,1) and (2,2,1).
     */
    private Section loadSection(SectionXml sectionXml) {
        String name = sectionXml.getName();
        TileSection section = new TileSection(sectionXml.getMapSize());
        section.setName(name);
        Map<String, MapKeyXml> keys = sectionXml.getMapKeys();
        for (Iterator<MapLayerXml> iterLay = sectionXml.getMapLayers().iterator(); iterLay.hasNext();) {
            MapLayerXml mapLayerXml = iterLay.next();
            int layer = mapLayerXml.getLayer();
            for (int y = 0; y < mapLayerXml.getRows().length; y++) {
                String row = mapLayerXml.getRows()[y];
                for (int x = 0; x < row.length(); x++) {
                    // Each key is exactly one char wide, so multi-character ids cannot be used in
                    // a row.
                    String id = row.substring(x, x + 1);
                    if (StringUtils.isNotBlank(id)) {
                        GameLocation gameLocation = new GameLocation(x, y, layer);
                        // A character with no matching key gives null here, and the next line
                        // throws NullPointerException. retrieveSections turns that into a
                        // FactoryException.
                        MapKeyXml mapKey = keys.get(id);
                        Sprite sprite = gameDoc.getSprite(mapKey.getSpriteName());
                        // Every sprite a section key names must be a Decor. Any other sprite type
                        // throws ClassCastException here.
                        section.addTile((Decor) sprite, gameLocation);
                    }
                }
            }
        }

        return section;

    }
    
    /**
     * This method registers the game element definitions of the document
     * so they can be loaded by id.
     */
    private void prepareGameElements() {
        gameDoc.setGameName(gameXml.getGameName());
        gameDoc.setGameDescription(gameXml.getGameDescription());
        gameDoc.setGameMapIds(gameXml.getGameMapIDs());
        loaderUtils.loadClassMappings(gameXml);
        prepareAudios();
        prepareSounds();
        prepareAnimations();
        prepareMotions();
        prepareSprites();
        prepareComponents();
        prepareBackgrounds();
        prepareSections();
        prepareLayouts();
    }

    private void prepareAnimations() {
        // Definitions are stored with put, so a later definition with the same id replaces an
        // earlier one. All the prepare methods below work the same way.
        for (Iterator<AnimationXml> iter = gameXml.getAnimations().iterator(); iter.hasNext();) {
            AnimationXml animationXml = iter.next();
            String id = animationXml.getId();
            animationXmls.put(id, animationXml);
        }
    }

    private void prepareAudios() {
        for (Iterator<AudioXml> iter = gameXml.getAudios().iterator(); iter.hasNext();) {
            AudioXml audioXml = iter.next();
            String id = audioXml.getId();
            audioXmls.put(id, audioXml);
        }
    }

    private void prepareBackgrounds() {
        for (Iterator<BackgroundXml> iter = gameXml.getBackgrounds().iterator(); iter.hasNext();) {
            BackgroundXml backgroundXml = iter.next();
            String id = backgroundXml.getId();
            backgroundXmls.put(id, backgroundXml);
        }
    }

    private void prepareComponents() {
        for (Iterator<ComponentXml> iter = gameXml.getComponents().iterator(); iter.hasNext();) {
            ComponentXml componentXml = iter.next();
            String id = componentXml.getId();
            componentXmls.put(id, componentXml);
        }
    }

    private void prepareLayouts() {
        for (Iterator<LayoutXml> iter = gameXml.getLayouts().iterator(); iter.hasNext();) {
            LayoutXml layoutXml = iter.next();
            String id = layoutXml.getId();
            layoutXmls.put(id, layoutXml);
        }
    }

    private void prepareMotions() {
        for (Iterator<MotionXml> iter = gameXml.getMotions().iterator(); iter.hasNext();) {
            MotionXml motionXml = iter.next();
            String id = motionXml.getId();
            motionXmls.put(id, motionXml);
        }
    }

    private void prepareSections() {
        for (Iterator<SectionXml> iter = gameXml.getSections().iterator(); iter.hasNext();) {
            SectionXml sectionXml = iter.next();
            String id = sectionXml.getId();
            sectionXmls.put(id, sectionXml);
        }
    }

    private void prepareSounds() {
        for (Iterator<SoundXml> iter = gameXml.getSounds().iterator(); iter.hasNext();) {
            SoundXml soundXml = iter.next();
            String id = soundXml.getId();
            soundXmls.put(id, soundXml);
        }
    }

    private void prepareSprites() {
        for (Iterator<SpriteXml> iter = gameXml.getSprites().iterator(); iter.hasNext();) {
            SpriteXml spriteXml = iter.next();
            String id = spriteXml.getId();
            spriteXmls.put(id, spriteXml);
        }
    }

    /**
     * Builds and adds every animation. A NullPointerException from missing data is wrapped in a
     * FactoryException with no message of its own. GameSetupException passes straight to the
     * caller.
     */
    private void retrieveAnimations() throws GameSetupException {
        List<AnimationXml> animationsXmls = gameXml.getAnimations();
        try {
            for (Iterator<AnimationXml> iter = animationsXmls.iterator(); iter.hasNext();) {
                AnimationXml animationXml = iter.next();
                String id = animationXml.getId();

                // Same three-way choice as loadAnimation, so eager and on-request loading produce
                // the same kind of animation for each definition.
                if (animationXml.isComplex()) {
                    Animation animation = animationLoader.loadAnimationComplex(animationXml, id);
                    gameDoc.addAnimation(id, animation);
                } else if (animationXml.isShape()) {
                    gameDoc.addAnimation(id, animationLoader.loadAnimationShape(animationXml, id));
                } else {
                    Animation animation = animationLoader.loadAnimation(animationXml, id);
                    gameDoc.addAnimation(id, animation);
                }

            }
        } catch (NullPointerException e) {
            throw new FactoryException(e);
        }
    }

    private void retrieveAudios() {
        // The try sits inside the loop, but rethrowing still ends the whole loop. Audios after the
        // failing one are not loaded.
        for (Iterator<AudioXml> iter = gameXml.getAudios().iterator(); iter.hasNext();) {
            try {
                AudioXml audioXml = iter.next();
                String id = audioXml.getId();
                Audio audio = soundLoader.loadAudio(audioXml);
                gameDoc.addAudio(id, audio);
            } catch (NullPointerException e) {
                throw new FactoryException("Data missing.", e);
            }

        }
    }

    private void retrieveBackgrounds() {
        List<BackgroundXml> backgrounds = gameXml.getBackgrounds();
        try {
            for (Iterator<BackgroundXml> iter = backgrounds.iterator(); iter.hasNext();) {
                BackgroundXml backgroundXml = iter.next();
                String id = backgroundXml.getId();
                Background background = loadBackground(backgroundXml);
                gameDoc.addBackground(id, background);
            }
        } catch (NullPointerException e) {
            throw new FactoryException("Data missing.", e);
        }

    }

    private void retrieveComponents() {
        for (Iterator<ComponentXml> iter = gameXml.getComponents().iterator(); iter.hasNext();) {
            try {
                ComponentXml componentXml = iter.next();
                String id = componentXml.getId();
                GComponent component = componentLoader.loadComponent(componentXml);
                // A null result from the component loader is skipped, so that id is simply absent
                // from the game document. Layouts below are handled the same way.
                if (component != null) {
                    gameDoc.addComponent(id, component);
                }
            } catch (NullPointerException e) {
                throw new FactoryException("Data missing.", e);
            }

        }
    }

    private void retrieveLayouts() {
        for (Iterator<LayoutXml> iter = gameXml.getLayouts().iterator(); iter.hasNext();) {
            try {
                LayoutXml layoutXml = iter.next();
                String id = layoutXml.getId();
                Layout layout = componentLoader.loadLayout(layoutXml);
                if (layout != null) {
                    gameDoc.addLayout(id, layout);
                }
            } catch (NullPointerException e) {
                throw new FactoryException("Data missing.", e);
            }

        }
    }

    /**
     * Motions are built by the sprite loader. They are loaded after animations and before sprites
     * in loadGameElements.
     */
    private void retrieveMotions() {
        List<MotionXml> motionsXmls = gameXml.getMotions();
        try {
            for (Iterator<MotionXml> iter = motionsXmls.iterator(); iter.hasNext();) {
                MotionXml motionXml = iter.next();
                String id = motionXml.getId();

                Motion motion = spriteLoader.loadMotion(motionXml);
                gameDoc.addMotion(id, motion);

            }
        } catch (NullPointerException e) {
            throw new FactoryException("Data missing.", e);
        }
    }

    private void retrieveSounds() {
        for (Iterator<SoundXml> iter = gameXml.getSounds().iterator(); iter.hasNext();) {
            try {
                SoundXml soundXml = iter.next();
                String id = soundXml.getId();
                // The sound id is passed along with its definition, the same call that loadSound
                // makes.
                Sound sound = soundLoader.loadSound(soundXml, id);
                gameDoc.addSound(id, sound);
            } catch (NullPointerException e) {
                throw new FactoryException("Data missing.", e);
            }

        }
    }

    /**
     * One try around the whole loop: the first NullPointerException stops sprite loading and
     * becomes a FactoryException.
     */
    private void retrieveSprites() {
        try {
            for (Iterator<SpriteXml> iter = gameXml.getSprites().iterator(); iter.hasNext();) {
                SpriteXml spriteXml = iter.next();
                String id = spriteXml.getId();
                Sprite sprite = spriteLoader.loadSprite(spriteXml, id);
                gameDoc.addSprite(id, sprite);
            }
        } catch (NullPointerException e) {
            throw new FactoryException("Data missing.", e);
        }
    }

    private void retrieveSections() {
        try {
            for (Iterator<SectionXml> iter = gameXml.getSections().iterator(); iter.hasNext();) {
                SectionXml sectionXml = iter.next();
                String id = sectionXml.getId();
                // Uses the private overload, which reads sprites from the game document, so
                // sprites must already have been added.
                Section section = loadSection(sectionXml);
                gameDoc.addSection(id, section);
            }
        } catch (NullPointerException e) {
            throw new FactoryException("Data missing.", e);
        }
    }
	
    /**
     * Builds a GameMap of the declared class and size. It then places the player, tiles and other
     * sprites from the key grid, and finally attaches an optional renderer and collision map. A
     * new MapFactory is made on every call.
     */
    private GameMap retrieveGameMap(GameDocument gameDocument, GameMapXml gameMapXml) throws NumberFormatException,  FactoryException {
        MapFactory factory = new MapFactory();
        // get class for the game map
        Class cls =
                loaderUtils.getClassForName(gameMapXml.getClassName(),
                gameMapXml.getId(),
                GameDocument.ELEMENT.GAMEMAP);                    
        // create the map
        MapSize mapSize = gameMapXml.getMapSize();
        GameMap gameMap = factory.createGenericGameMap(cls, mapSize, gameMapXml.getName());
        // get the keys from the xml
        Map<String, MapKeyXml> keys = gameMapXml.getMapKeys();
        // loop through the layers
        for (Iterator<MapLayerXml> iterLay = gameMapXml.getMapLayers().iterator(); iterLay.hasNext();) {
            MapLayerXml mapLayerXml = iterLay.next();
            int layer = mapLayerXml.getLayer();
            // process each row
            for (int y = 0; y < mapLayerXml.getRows().length; y++) {
                // get the string that represents the row
                String row = mapLayerXml.getRows()[y];
                // Unlike loadSection, blank rows are skipped entirely, but their index still
                // counts toward y.
                if (StringUtils.isNotBlank(row)) {
                    // loop through the characters and set the corresponding
                    // sprites to the new map.
                    for (int x = 0; x < row.length(); x++) {
                        // extract the key id 
                        String id = row.substring(x, x + 1);
                        if (StringUtils.isNotBlank(id)) {
                            // create the map location for the row
                            GameLocation gameLocation = new GameLocation(x, y, layer);
                            // A character with no key gives null, and reading its sprite name on
                            // the next line throws NullPointerException.
                            MapKeyXml mapKey = keys.get(id);
                            // look up the sprite and associate it with the map
                            Sprite sprite = gameDocument.getSprite(mapKey.getSpriteName());
                            String controller = mapKey.getController();                             
                            // A key with a controller is placed only when the controller is
                            // exactly "Player 1", and then as the player, cast to Actor. Any other
                            // controller value places nothing at that cell.
                            if (controller != null) {
                                if ("Player 1".equals(controller)) {                                    
                                    gameMap.setPlayer((Actor) sprite, gameLocation);
                                }
                            } else if (sprite instanceof Decor) {
                                gameMap.addTile((Decor) sprite, gameLocation);
                            } else {
                                gameMap.addSprite(sprite, gameLocation);
                            }
                        }
                    }
                }
            }
        }
        // if a map renderer class is declared, create a new renderer
        // and associate it with the map.
        String mapRenderClass = gameMapXml.getMapRendererClass();
        // The renderer is created only when a class name is given, and only after all cells are
        // placed, so the renderer receives the filled map.
        if (StringUtils.isNotBlank(mapRenderClass)) {         
            Class mapRendClass = loaderUtils.getClassForName(mapRenderClass);
            MapRenderer mapRenderer = factory.createMapRenderer(mapRendClass, gameMap);
            gameMap.setMapRenderer(mapRenderer);
        }
        // if a collisionMap is declared, create a new collision map,
        // and associate it with the map.
        String collisionClassName = gameMapXml.getCollisionClass();
        // Handled like the renderer: a blank or missing class name leaves the map with no
        // collision map set by this method.
        if (StringUtils.isNotBlank(collisionClassName)) {
            Class collisionMapClass = loaderUtils.getClassForName(collisionClassName);
            CollisionMap collisionMap = factory.createCollision(collisionMapClass, gameMap); 
            gameMap.setCollisionMap(collisionMap);
        }
        return gameMap;
    }
    
    private void setupLoadersAndFactories() {
        // Created first, so the same LoaderUtils instance can be passed to the three loaders that
        // resolve classes. The sound loader is built without it.
        loaderUtils = new LoaderUtils();
        soundLoader = new SoundLoader();
        animationLoader = new AnimationLoader(loaderUtils);
        componentLoader = new ComponentLoader(loaderUtils);
        spriteLoader = new SpriteLoader(loaderUtils);
        attributeFactory = new AttributeFactory();
        backgroundFactory = new BackgroundFactory();
    }

}
