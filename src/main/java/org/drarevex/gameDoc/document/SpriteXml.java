/*
 * Wraps a sprite element, reading the type, size and bounding box once in the constructor, while
 * id, class name, animations and motions are read from the element on each call. getAnimations and
 * getMotions build a new list of new wrapper objects on every call. isDecor and isActor classify
 * the sprite by its class element or its type attribute.
 */
package org.drarevex.gameDoc.document;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.drarevex.game.sprites.BoundingBox;
import org.drarevex.gameDoc.utils.NumberUtils;
import org.drarevex.gameDoc.utils.StringUtils;
import org.dom4j.Element;

/**
 * The XML information as it directly relates to a Sprite. The SpriteXml will
 * contain information about every animation and type of sprite that exists for
 * the Sprite it is representing.
 */
public class SpriteXml {

   public static final String SPRITE_TYPE = "t";
   public static final String SIZE = "sz";
   public static final String MOTIONS = "ms";
   public static final String MOTION = "m";
   public static final String ANIMATIONS = "as";
   public static final String ANIMATION = "a";
   public static final String WIDTH = "w";
   public static final String BOUNDING_BOX = "BB";
   public static final String BOX_LEFT = "BL";
   public static final String BOX_TOP = "BT";
   public static final String BOX_RIGHT = "BR";
   /**
    * Holds the same text as BOUNDING_BOX: one names the child element, the other the bottom
    * attribute on that element.
    */
   public static final String BOX_BOTTOM = "BB";
   public static final String STILL_ANIMATION = "0-Still";
   private Element spriteXml;
   private String type;
   private int height;
   private int width;
   /**
    * Starts as an all-zero box so getBoundingBox never returns null; setupBoundingBox changes it
    * in place only when a BB child exists.
    */
   private BoundingBox boundingBox = new BoundingBox(0, 0, 0, 0);

   public SpriteXml(Element spriteXml, int version) {
      this.spriteXml = spriteXml;
      type = spriteXml.attributeValue(SPRITE_TYPE);
      setupBoundingBox();
      // Every version takes the default branch, which expects the size attribute as
      // "height/width". For "32/48", indexOf gives 2, so height is read from "32" and width from
      // "48". A missing size attribute throws NullPointerException, and a value with no slash
      // makes substring(0, -1) throw.
      switch (version) {
         default:
            String size = spriteXml.attributeValue(SIZE);
            int iSize = size.indexOf("/");
            height = NumberUtils.toInt(size.substring(0, iSize));
            width = NumberUtils.toInt(size.substring(iSize + 1));
      }

   }

   /**
    * The Animations associated with this Sprite.
    *
    * @return
    */
   public List<SpriteAnimationXml> getAnimations() {
      List<SpriteAnimationXml> spriteAnimaXmls = new ArrayList<>();
      Element animations = spriteXml.element(ANIMATIONS);
      // Requires an "as" child: dom4j returns null for a missing element, so the next call would
      // throw NullPointerException.
      Iterator<Element> iter = animations.elements(ANIMATION).iterator();
      while (iter.hasNext()) {
         Element animationXml = iter.next();
         spriteAnimaXmls.add(new SpriteAnimationXml(animationXml));
      }
      return spriteAnimaXmls;
   }

   public BoundingBox getBoundingBox() {
      return boundingBox;
   }

   public String getClassName() {
      return spriteXml.elementText("class");
   }

   public int getHeight() {
      return height;
   }

   public String getId() {
      return spriteXml.attributeValue("id");
   }

   public String getType() {
      return spriteXml.attributeValue(SPRITE_TYPE);
   }

   /**
    * The Motions associated to this Sprite.
    *
    * @return
    */
   public List<SpriteMotionXml> getMotions() {
      List<SpriteMotionXml> spriteMotionXmls = new ArrayList<>();
      Element motions = spriteXml.element(MOTIONS);
      // Same rule as for animations: an "ms" child must exist.
      Iterator<Element> iter = motions.elements(MOTION).iterator();
      while (iter.hasNext()) {
         spriteMotionXmls.add(new SpriteMotionXml(iter.next()));
      }
      return spriteMotionXmls;
   }

   public int getWidth() {
      return width;
   }

   /**
    * Tell us if this Sprite is a Decor, by its class name or its type.
    *
    * @return
    */
   public boolean isDecor() {
      // When there is no class element, elementText returns null, so the equals checks are false
      // and only the type field can match.
      return "org.drarevex.game.sprites.Decor".equals(getClassName())
              || "Decor".equals(type)
              || StringUtils.contains(getClassName(), "org.drarevex.game.sprites.Decor");
   }

   /**
    * Is this sprite an actor.
    *
    * @return
    */
   public boolean isActor() {
      return "org.drarevex.game.sprites.Actor".equals(getClassName()) || "Actor".equals(type);
   }

   /**
    * get the bounding box if applicable.
    */
   private void setupBoundingBox() {
      // get the Bounding Box
      Element bb = spriteXml.element(BOUNDING_BOX);
      if (bb != null) {
         int l = NumberUtils.toInt(bb.attributeValue(BOX_LEFT));
         int t = NumberUtils.toInt(bb.attributeValue(BOX_TOP));
         int r = NumberUtils.toInt(bb.attributeValue(BOX_RIGHT));
         int b = NumberUtils.toInt(bb.attributeValue(BOX_BOTTOM));
         // Sets the existing box rather than replacing it, so the object returned by
         // getBoundingBox stays the same instance.
         boundingBox.set(l, t, r, b);
      }
   }

   private int getInt(Element el, String attributeName) {
      el.attributeValue(attributeName);
      return 0;
   }
}
