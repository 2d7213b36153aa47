package edu.renmefen.si.core.definition;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * This class holds utility methods for any object that only contains public fields (i.e. no private fields). This does the following:
 * <ul>
 * <li>Clones (deep cloning) and object</li>
 *  <li>Sets all non-static, non-primitive fields to null</li>
 * </ul>
 * This does not do any validation between the fields.
 * 
 */
public interface PublicFields
{
  /**
   * This will deep clone an object. This must have a constructor with no arguments
   * @param pub object to deep clone
   * @return new deep clone of <code>pub</code>
   * @throws InstantiationException
   * @throws IllegalAccessException
   */
  public static <T extends PublicFields> T clone(T pub) throws InstantiationException, IllegalAccessException
  {
    // Requires a public no-argument constructor. getFields covers only public fields, so any other
    // state stays at the new instance's defaults.
    T obj = (T)pub.getClass().newInstance();
    for (Field field : pub.getClass().getFields())
    {
      if (!Modifier.isStatic(field.getModifiers()))
      {
        // Nested PublicFields values are cloned recursively. All other fields, including mutable
        // objects and arrays, are shared by reference.
        if (PublicFields.class.isAssignableFrom(field.getType()))
        {
          field.set(obj, field.get(pub) == null ? null : clone((PublicFields)field.get(pub)));
        }
        else
        {
          field.set(obj, field.get(pub));
        }
      }
    }

    return obj;
  }
  /**
   * This will copy member data, creating (i.e. cloning) an object only if needed.
   * 
   * @param source the data to copy over
   * @param dest the object to update data on.
   * @return the dest object now updated copy
   * @throws InstantiationException
   * @throws IllegalAccessException
   */
  public static <T extends PublicFields> T copy(T source, T dest) throws InstantiationException, IllegalAccessException 
  {
    for (Field field : source.getClass().getFields())
    {
      if (!Modifier.isStatic(field.getModifiers()))
      {
        if( PublicFields.class.isAssignableFrom(field.getType()) )
        {
          PublicFields cSource = (PublicFields) field.get(source);
          PublicFields cDest   = (PublicFields) field.get(dest);
          
          // When both nested objects have the same concrete class, copy in place to keep dest's
          // existing instance. Otherwise replace it with a clone.
          if(cSource == null) field.set(dest, null);
          else if(cDest != null && cSource.getClass().equals(cDest.getClass()))
          {
            copy(cSource, cDest);
          }
          else field.set(dest, clone(cSource));
        }
        else
        {
          Object cSource = field.get(source);
          Object cDest   = field.get(dest);
          // Dont copy equal values 
          if(cSource != null)
          {
            // Assignment is skipped when the values are already equal, so dest keeps its own
            // instance in that case.
            if(!cSource.equals(cDest)) field.set(dest, cSource);
          }
          else field.set(dest, null);
        }
      }
    }
    return dest;
    
  }
  /**
   * This will put all non-static, non-primitive fields of a object to null
   */
  public static <T extends PublicFields> T setNull(T source)
  {
    for (Field field : source.getClass().getFields())
    {
      if (!Modifier.isStatic(field.getModifiers()))
      {
        Class<?> fType = field.getType();
        // Primitive fields are skipped, since they cannot hold null.
        if (!fType.isPrimitive())
        {
          try
          {
            field.set(source,null);
          }
          catch (IllegalArgumentException | IllegalAccessException e)
          {
            throw new RuntimeException("Error setting " + field.getName(),e);
          }
        }
      }
    }
    return source;
  }  
  /**
   * Sets a non-primitive field with some value.
   * @param varName the name of the field
   * @param value object to put in the field
   * @throws ExecuteException errors setting variable
   */
  public static void setVariable(Object source, String varName, Object value) throws ExecuteException
  {

    for (Field field : source.getClass().getFields())
    {
      if (!Modifier.isStatic(field.getModifiers()))
      {
        // Only a public, non-static, non-primitive field with exactly this name is set. With no
        // match, source is left unchanged and no error is raised.
        if(field.getName().equals(varName))
        {

          Class<?> fType = field.getType();
          if (!fType.isPrimitive())
          {
            try
            {
              field.set(source,value);
            }
            catch (IllegalArgumentException | IllegalAccessException e)
            {
              throw new ExecuteException("Error setting " + field.getName(),e);
            }
          }
        }
      }
    }
  }

}
