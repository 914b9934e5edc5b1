package org.drarevex.gameDoc.factories;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.drarevex.game.utils.GameLog;
import org.drarevex.gameDoc.document.AttributeXml;

/**
 * Sets attributes read from the XML document onto objects.
 * 
 */
public class AttributeFactory {

   public AttributeFactory() {
   }

   /**
    * Set the attributes that were read from the XML document to the given
    * object via setXxx methods. Note that only double values are supported at
    * this point.
    *
    * @param cls
    * @param obj
    * @param attributeXmls
    */
   public void setAttributes(Class cls, Object obj, List<AttributeXml> attributeXmls) {
      // Kept outside the loop so the log message can name the setter that failed.
      String methodName = null;
      try {
         // The catches sit outside the loop, so the first failed invoke skips every remaining
         // attribute.
         Iterator<AttributeXml> iter = attributeXmls.iterator();
         while (iter.hasNext()) {
            AttributeXml attributeXml = iter.next();
            methodName = getSetterMethod(attributeXml.getName());
            Method method = getMethodForName(cls, methodName);

            // TODO: Support more than double type
            if (method != null && "double".equals(attributeXml.getType())) {
               // A non-numeric value throws NumberFormatException, which is not caught here.
               method.invoke(obj, Double.valueOf(attributeXml.getValue()));
            }
         }
      } catch (IllegalAccessException ex) {
         GameLog.log(getClass(), "IllegalAccessException calling " + methodName);
      } catch (IllegalArgumentException ex) {
         GameLog.log(getClass(), "IllegalArgumentException calling " + methodName);
      } catch (InvocationTargetException ex) {
         GameLog.log(getClass(), "InvocationTargetException calling " + methodName);
      }
   }

   /**
    * Get the method for the given method name.
    *
    * @param cls
    * @param methodName
    * @return
    */
   private Method getMethodForName(Class cls, String methodName) {
      // Get the public methods, inherited ones included...
      Method[] allMethods = cls.getMethods();
      //...loop through them...
      for (Method m : allMethods) {
         //... and return the method if it is found -- standard stuff
         if (methodName.equals(m.getName())) {
            return m;
         }
      }
      return null;
   }

   /**
    * Get the setter method for the given attribute name. EG: For "solid" --
    * return "setSolid."
    *
    * @param name
    * @return
    */
   private String getSetterMethod(String name) {
      // Precondition: the name must not be empty, otherwise substring(0, 1) throws.
      String s = name.substring(0, 1);
      s = s.toUpperCase();
      String methodName = "set" + s + name.substring(1);
      return methodName;
   }
}
