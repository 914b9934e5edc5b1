package org.drarevex.gameDoc.loaders;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.drarevex.game.animation.Animation;
import org.drarevex.game.animation.StaticAnimation;
import org.drarevex.game.motion.Motion;
import org.drarevex.game.sprites.Actor;
import org.drarevex.game.sprites.BaseActor;
import org.drarevex.game.sprites.BoundingBox;
import org.drarevex.game.sprites.Decor;
import org.drarevex.game.sprites.Sprite;
import org.drarevex.game.sprites.SpriteSize;
import org.drarevex.gameDoc.document.GameDocument;
import org.drarevex.gameDoc.document.MotionAnimationXml;
import org.drarevex.gameDoc.document.MotionXml;
import org.drarevex.gameDoc.document.SpriteAnimationXml;
import org.drarevex.gameDoc.document.SpriteMotionXml;
import org.drarevex.gameDoc.document.SpriteXml;
import org.drarevex.gameDoc.factories.MotionFactory;
import org.drarevex.gameDoc.factories.SpriteFactory;
import org.drarevex.gameDoc.utils.FactoryException;

/**
 * Loads all Sprite's defined in GameDoc.
 *
 */
public class SpriteLoader
{
	private static final String DEFAULT = "default";
	private GameDocument gameDoc;
	private LoaderUtils loaderUtils;

	private MotionFactory motionFactory;
	private SpriteFactory spriteFactory;
	private Map<String, Class> actorClasses = new HashMap<String, Class>();
	private Map<String, Class> decorClasses = new HashMap<String, Class>();

	public SpriteLoader(LoaderUtils loaderUtils){
		this.loaderUtils = loaderUtils;
		this.spriteFactory = new SpriteFactory();
		this.motionFactory = new MotionFactory();
		this.actorClasses.put(DEFAULT, BaseActor.class);
		this.decorClasses.put(DEFAULT, Decor.class);
	}

	/**
	 * Loads a Motion defined in GameDoc's configuration Xml.
	 * @param motionXml the MotionXml element
	 * @return loaded Motion
	 * @throws FactoryException error loading motion
	 */
	public Motion loadMotion(MotionXml motionXml) throws FactoryException{
		// Get motion class
		Class cls = loaderUtils.getClassForName(motionXml.getClassName(), motionXml.getId(),GameDocument.ELEMENT.MOTION);

		// Get animations
		List<MotionAnimationXml> motionAnimaXmls = motionXml.getAnimations();
		Iterator<MotionAnimationXml> animaIter = motionAnimaXmls.iterator();
		// The array holds one slot per configured animation, and each animation is stored at its
		// own id, so ids must run 0..n-1 with no gaps or repeats. Any other id either throws or
		// leaves a null slot.
		Animation[] animations = new Animation[motionAnimaXmls.size()];
		while (animaIter.hasNext()) {
			MotionAnimationXml motionAnimationXml = animaIter.next();
			int aniId = motionAnimationXml.getId();
			// gameDoc is only assigned by setGameDocument, which must be called before any load
			// method.
			animations[aniId] = this.gameDoc.getAnimation(motionAnimationXml.getAnimationName());
		}

		// Create motion
		Motion motion = this.motionFactory.createMotion(cls, animations);
		motion.setName(motionXml.getId());
		return motion;
	}


	/**
	 * Loads a Sprite defined in GameDoc's configuration Xml.
	 * @param spriteXml the Sprite XML element
	 * @param key the name used to identify the sprite
	 * @return loaded Sprite
	 * @throws NumberFormatException error parsing sprite value
	 * @throws FactoryException error loading sprite
	 */
	public Sprite loadSprite(SpriteXml spriteXml, String key) throws NumberFormatException, FactoryException{
		String className = spriteXml.getClassName();
		SpriteSize size = new SpriteSize(spriteXml.getWidth(), spriteXml.getHeight());

		// Build Decor
		if (spriteXml.isDecor()){
			return createDecor(spriteXml, className, key, size);
		}
		// Build Actor
		else if (spriteXml.isActor()) {
			return createActor(spriteXml, className, key, size);
		}
		// Build Generic Sprite
		else{
			Class cls = loaderUtils.getClassForName(className, key, GameDocument.ELEMENT.SPRITE);
			Sprite sprite = spriteFactory.createGenericSprite(cls, size);
			sprite.setName(key);
			return sprite;
		}
	}

	//-------------------------------------------------------------------------------------------//
	// Private methods follow
	//-------------------------------------------------------------------------------------------//
	/* Sets loaded gameDoc so divers can get their loaded models */
	public void setGameDocument(GameDocument gameDoc) {
		// Must be set before loading motions, decor or actors, since they all look up animations
		// and motions here.
		this.gameDoc = gameDoc;
	}

	/* Loads an actor sprite from configuration XML */
	private Sprite createActor(SpriteXml spriteXml, String className, String key, SpriteSize size)	throws NumberFormatException, FactoryException {
		// Create motions
		HashMap<String, Motion> motionMap = createMotions(spriteXml);

		// Create actor
		Class actorClass = loaderUtils.getClassForName(className, key, GameDocument.ELEMENT.SPRITE);
		if (actorClass == Actor.class){
			// A plain Actor class name is replaced by the registered default, BaseActor.
			actorClass = actorClasses.get(DEFAULT);
		}
		Actor actor = (Actor)spriteFactory.createGenericSprite(actorClass, size);
		actor.setName(key);
		if (!motionMap.isEmpty()) {
			// Set still motion(s)
			int stillOffset = 0;
			// "0-Still" is the one non-numeric motion id allowed. It is removed before the numeric
			// ids are parsed below.
			if (motionMap.containsKey("0-Still")){
				Motion[] stillMotion = { motionMap.get("0-Still") };
				actor.setStillMotion(stillMotion);
				motionMap.remove("0-Still");
				stillOffset = 1;
			}

			// Set configured motion(s)
			Iterator<Map.Entry<String, Motion>> motIter = motionMap.entrySet().iterator();
			// With a single remaining motion, its id is never parsed and it goes to setMotion
			// instead of setMoveMotions.
			if (motionMap.size() == 1){
				actor.setMotion(motionMap.get(motIter.next().getKey()));
			}
			else{
				// If only "0-Still" was configured, the map is now empty, so this array has length
				// zero.
				Motion[] motions = new Motion[motionMap.size()];
				while (motIter.hasNext()) {
					Map.Entry<String, Motion> entry = motIter.next();
					// Ids must be integers. When a still motion exists they start at 1, so "1","2"
					// map to slots 0,1; otherwise "0","1" map to 0,1. A non-numeric id throws
					// NumberFormatException.
					int index = Integer.parseInt(entry.getKey()) - stillOffset;
					motions[index] = entry.getValue();
				}
				actor.setMoveMotions(motions);
			}

			// Set default motion "still" on actor
			if (actor.getStillMotion() == null){
				// This reads the first move motion, so it needs at least one move motion on the
				// actor.
				createDefaultStillMotion(actor);
			}
		}

		// Set the standard bounding box
		actor.setBoundingBox(spriteXml.getBoundingBox());
		return actor;
	}

	/* Loads a decor sprite from configuration XML */
	private Sprite createDecor(SpriteXml spriteXml, String className, String key, SpriteSize size)	throws FactoryException {
		HashMap<String, Animation> animationMap = new HashMap<String, Animation>();
		Iterator<SpriteAnimationXml> spriteAnimaIter = spriteXml.getAnimations().iterator();

		// Find the configured animations from game document
		while (spriteAnimaIter.hasNext()) {
			SpriteAnimationXml spriteAnimationXml = spriteAnimaIter.next();
			Animation animation = this.gameDoc.getAnimation(spriteAnimationXml.getName());
			// A repeated id overwrites the earlier animation.
			animationMap.put(spriteAnimationXml.getId(), animation);
		}

		Class cls = loaderUtils.getClassForName(className, key, GameDocument.ELEMENT.SPRITE);
		Decor decor = (Decor)spriteFactory.createGenericSprite(cls, size);
		decor.setName(key);
		if (!animationMap.isEmpty()){
			Iterator<String> aniIter = animationMap.keySet().iterator();
			// HashMap order is unspecified, so the order of setAnimation calls is not fixed.
			while (aniIter.hasNext()) {
				Animation decorAnimation = animationMap.get(aniIter.next());
				decor.setAnimation(decorAnimation);
			}
		}
		decor.setBoundingBox(spriteXml.getBoundingBox());
		return decor;
	}

	/* Creates a default still motion from the actors (move) motion */
	private void createDefaultStillMotion(Actor actor) {
		Motion moveMotion = actor.getMoveMotions()[0];
		Animation firstAnimation = moveMotion.getAnimations()[0];
		StaticAnimation[] staticAnimations = new StaticAnimation[moveMotion.getAnimations().length];
		for (int i = 0; i < moveMotion.getAnimations().length; i++) {
			Animation moveAnimation = moveMotion.getAnimations()[i];
			// Each still frame keeps the image, name and offsets of the matching move animation.
			staticAnimations[i] = new StaticAnimation(moveAnimation.getImage());
			staticAnimations[i].setName(moveAnimation.getName());
			staticAnimations[i].setOffsets(moveAnimation.getXOffset(), moveAnimation.getYOffset());
		}
		// The still motion uses the same Motion class as the move motion. The id is empty because
		// the class name is not taken from XML.
		Class cls = loaderUtils.getClassForName(moveMotion.getClass().getName(), "",	GameDocument.ELEMENT.MOTION);
		Motion motion = motionFactory.createMotion(cls, staticAnimations);
		Motion[] stillMotions = new Motion[1];
		stillMotions[0] = motion;
		actor.setStillMotion(stillMotions);
	}

	/* Returns a map of motions for this sprite  */
	private HashMap<String, Motion> createMotions(SpriteXml spriteXml) {
		HashMap<String, Motion> motionMap = new HashMap<String, Motion>();

		// Find the configured motions from document
		Iterator<SpriteMotionXml> spriteMotionIter = spriteXml.getMotions().iterator();
		while (spriteMotionIter.hasNext()) {
			SpriteMotionXml spriteMotionXml = spriteMotionIter.next();
			Motion motion = this.gameDoc.getMotion(spriteMotionXml.getName());
			if (spriteMotionXml.isBoundBoxSet()) {
				BoundingBox bb = spriteMotionXml.getBoundingBox();
				// The box is set on the Motion object returned by gameDoc.
				motion.setBoundingBox(bb.getLeft(), bb.getTop(), bb.getRight(), bb.getBottom());
			}
			// A repeated motion id overwrites the earlier motion.
			motionMap.put(spriteMotionXml.getId(), motion);
		}
		return motionMap;
	}
}
