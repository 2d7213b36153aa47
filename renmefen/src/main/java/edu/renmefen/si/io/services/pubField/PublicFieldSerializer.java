/*
 * Converts an object's public, non-final, non-static fields to a newline-separated text form and
 * back. writeObject chooses a form for each value: null becomes the line "null", a type with a
 * registered TextIO becomes one formatted line, an enum its toString, a PublicList a "[" plus
 * element-class header followed by its elements and "]", and any other object a "ClassName{"
 * header followed by one entry per field and "}". Reading mirrors this. readObject inspects the
 * first line, readStruct creates the class by name and reads one value per field in getFields
 * order, and readRawObject chooses each parser from the field's declared type. The static io
 * instance backs the static read and write helpers.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;
import edu.renmefen.si.core.services.classUtil.SafeReflection;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.TrimAsciiStreamReader;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.sources.FileUtil;
import edu.renmefen.si.io.services.textIO.TextIO;
import edu.renmefen.si.io.services.textIO.TextIOBase;
import edu.renmefen.si.io.services.textIO.TextIODict;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/*
 *   Class that can serialize/deserialize public field  
 */

public class PublicFieldSerializer extends TextIODict {

  /**
   * Every value written ends with this character; the one-liner helpers later swap it for another
   * delimiter.
   */
  private static final char separator='\n';
  /**
   * readRawObject checks for this token before any parser, so any value whose formatted text is
   * exactly "null" reads back as null.
   */
  private static final String NULL_Token= "null";
  private static final String listBegin = "[";
  private static final String listEnd = "]";  

  /**
   * Shared instance used by the static write and read helpers; its dictionary includes the File
   * handler added by the constructor.
   */
  public static final PublicFieldSerializer  io = new PublicFieldSerializer();

  public PublicFieldSerializer(){
    // File values are written as their path and parsed back through FileUtil.validateFile.
    put(new TextIOBase<File>(File.class){

      @Override
      public String formatT(File obj) {
        return obj.getPath();
      }

      @Override
      public File parse(String str) {
        return FileUtil.validateFile(str);
      }

    });

  }
  public static void write(Object element, File file) throws IOException {
    // Goes straight to writeStruct, so the top element is always written as a "ClassName{" block,
    // even if it is a list or has a registered formatter, and the text has no trailing separator.
    AsciiFileOutputStream.write(file ,   io.writeStruct(element.getClass(), element, new StringBuffer()).toString()); 
  }

  public static <T> T read(File file, Class<T> cls) throws BuildException, FileNotFoundException, IOException {
    // The whole file is read into memory before parsing starts.
    return io.readObjectT(AsciiFileReader.readAll(file), cls);
  }

  public static <T> T read(StringBuffer sb, Class<T> cls) throws BuildException {
    return io.readObjectT(sb, cls);
  }

  public String write(Object element){
    StringBuffer sb = writeObject(element, new StringBuffer());
    // writeObject always ends with a separator and this drops it; a null element gives "null\n",
    // which becomes "null".
    return sb.substring(0, sb.length()-1);
  }

  @SuppressWarnings("unchecked")
  public  <T> T readObjectT(StringBuffer sb, Class<T> cls)  throws BuildException{
    // Every failure, including a failed cast, is logged together with the whole buffer and
    // rethrown as BuildException; the BuildException from the inner cast is wrapped a second time
    // by the outer catch.
    try{
      Object obj= readObject(sb);
      // A null result is returned before the cast, so an empty buffer, or a first line that is
      // neither a list nor a struct, yields null rather than an error.
      if (obj == null)
        return null;
      try{
        return (T) cls.cast(obj);
      }catch(Exception er){
        throw new BuildException("Error casting " + obj.getClass().getSimpleName() + " to " + cls.getSimpleName(), er);
      }
    }catch(Exception e){
      Log.error("Error parsing " + cls.getSimpleName());
      Log.error("Buffer: " + sb);
      throw new BuildException("Error parsing " + cls.getSimpleName(), e);
    }
  }

  @SuppressWarnings("unchecked")
  public  <T> PublicList<T> readListT(StringBuffer sb, Class<T> cls)  throws BuildException {  
    try(TrimAsciiStreamReader in = new TrimAsciiStreamReader(sb)){
      String s = in.readLine();
      if (s != null){
        Object obj = readObject(in, s);
        if (obj instanceof PublicList<?>){
          PublicList<?> list = (PublicList<?>) obj;

          // Element types are compared by identity, so a list declared with a subclass or
          // superclass of cls gives null, as does a first line that is not a list.
          if (list.getListType() == cls){
            in.close();
            return (PublicList<T>)list;
          }
        }
      }
      in.close();        
    }catch(IOException | InstantiationException | IllegalAccessException |  ClassNotFoundException er){
      throw new BuildException("Error reading public field from string buffer", er);
    }
    return null;
  }

  public   Object readObject(StringBuffer sb) throws  BuildException {      
    try(TrimAsciiStreamReader in = new TrimAsciiStreamReader(sb)){
      Object obj = null;
      String s = in.readLine();
      // An empty buffer leaves obj null.
      if (s != null)
        obj = readObject(in, s);
      in.close();        
      return obj;      
    }catch(IOException | InstantiationException | IllegalAccessException |  ClassNotFoundException | BuildException er){
      throw new BuildException("Error constructing Public field object", er);
    }

  }

  public   Object readObject(TrimAsciiStreamReader in, String s) throws  InstantiationException, IllegalAccessException, BuildException, IOException, ClassNotFoundException {    

    // Only lists and structs are recognised at top level; any other first line returns null, so a
    // bare formatted value cannot be read alone.
    if (s.startsWith(listBegin))
      return readList(s, in);

    if (s.endsWith("{"))
      return readStruct( s, in); 
    return null;
  }

  private   Object readRawObject(TrimAsciiStreamReader in, String s, Class<?> type)  throws  InstantiationException, IllegalAccessException, ClassNotFoundException, IOException, BuildException {

    if (s.equals(NULL_Token))
      return null;

    // The lookup uses the declared field type, whereas writeObject uses the runtime class, so a
    // field declared as a supertype of a formatted type is not parsed by that formatter.
    TextIO  io = get(type.getName()); 
    if (io != null){
      return io.parse(s);
    }   
    if (type.isEnum()){
      return ClassUtil.valueOf((Class<Enum<?>>) type, s);
    }

    // The list and struct checks come after the formatter and enum checks, so a formatted value or
    // enum whose text starts with "[" or ends with "{" is still parsed as a value.
    if (s.startsWith(listBegin)){
      return readList( s, in);
    }

    if (s.endsWith("{"))
      return readStruct( s, in);       


    throw new BuildException("Unknow object at line " + s);
  }
  /*
   *  The line must start with ClassName{    and end with } at the end of the last line
   */

  private   Object readStruct(String s, TrimAsciiStreamReader in) throws  BuildException, IOException {
    Class<?> clz;
    try {
      // The header line minus its trailing "{" is the class name; "a.b.Foo{" gives "a.b.Foo". The
      // class needs a public no-argument constructor for newInstance.
      clz = SafeReflection.getClass(s.substring(0, s.length()-1));
    } catch (ClassNotFoundException e) {
      throw new BuildException("Error getting the class for " + s, e);
    }
    Object obj;
    try {
      obj = clz.newInstance();
    } catch (InstantiationException | IllegalAccessException e) {
      throw new BuildException("Error creating new instance for " + clz.getName(), e);
    }
    // Exactly one entry is read per public non-final, non-static field, using the same filter and
    // order as writeStruct; a nested list or struct consumes its own lines recursively before the
    // next field.
    for(Field field:clz.getFields()){
      if (Modifier.isFinal(field.getModifiers())  || Modifier.isStatic(field.getModifiers()))
        continue;
      try {        
        s=in.readLine();
        // Running out of input before every field is filled is an error.
        if (s== null)
          throw new BuildException("Unexpected null value for " + field.getName()  + " in "+ clz.getName());
        try{
          field.set(obj,    readRawObject(in, s, field.getType() ));  
        }catch(Exception e){
          throw new BuildException("Error setting the value for " + field.getName() + " in " + clz.getName(), e);
        }
      } catch (IOException e1) {
        throw new BuildException("Unexpected read error",e1);
      } 
    }
    // Consumes the closing "}" line; its content is not examined.
    in.readLine();    
    return obj;
  }

  private   Object readList(String s, TrimAsciiStreamReader in) throws  InstantiationException, IllegalAccessException, ClassNotFoundException, IOException, BuildException {
    // Strips the "[" so that the rest is the element class name; "[java.lang.Integer" gives
    // "java.lang.Integer".
    s = s.substring(1);    
    Class<?> clz =  ClassUtil.getClass(s);
    PublicList list = new PublicList<>(clz);    
    s = in.readLine();
    // Reading stops at a "]" line or at the end of input, so unterminated lists end quietly at end
    // of input.
    while(s != null && !s.equals(listEnd)){
      list.add(readRawObject(in, s, clz));
      s = in.readLine();
    }

    return list;
  }

  private  StringBuffer writeStruct(Class<?> cls, Object pub, StringBuffer sb){    
    // The header uses the runtime class name so that readStruct can recreate the exact class; the
    // closing "}" gets no separator here because writeObject adds it.
    sb.append(pub.getClass().getName()+"{" + separator);          
    Field[] members = pub.getClass().getFields();
    for(int i=0;i<members.length;i++){
      Field field = members[i];
      // This filter must match readStruct's, or the reader consumes a different number of lines
      // than were written.
      if (Modifier.isFinal(field.getModifiers())  || Modifier.isStatic(field.getModifiers()))
        continue;      
      try {
        Object obj = field.get(pub); 
        writeObject(obj, sb);
      } catch (IllegalArgumentException | IllegalAccessException e) {
        throw new RuntimeException("Error get field for " + field.getName(), e);
      }
    }
    sb.append("}");
    return sb;
  }



  private   StringBuffer writeList(PublicList<?> list, StringBuffer sb){
    // The header carries the list's element type, which readList uses to parse every element.
    sb.append(listBegin+  list.getListType().getName() + separator);
    for(int j=0;j<list.size();j++){
      Object element=list.get(j);
      writeObject(element, sb);
    }
    sb.append(listEnd);
    return sb;
  }

  public  StringBuffer writeObject(Object element, StringBuffer sb ) {    

    // Every branch ends with exactly one separator, which write and writeOneLiner later strip from
    // the end.
    if (element == null){
      sb.append(NULL_Token + separator);      
    } else {
      Class<?> cls=element.getClass();      
      TextIO  io = get(cls.getName());
      if (io!=null){
        sb.append(io.format(element)).append(separator);
      } else {
        // Arrays are rejected only when no TextIO is registered for the array class.
        if (cls.isArray())
          throw new RuntimeException("Array is not supported in PublicField");        
        if (cls.isEnum()){
          sb.append(element.toString()).append(separator);
        }else if (PublicList.class.isAssignableFrom(cls)){                 
          writeList((PublicList<?>) element, sb);
          sb.append(separator);
        } else //-- Structure type
        {
          writeStruct(element.getClass(), element, sb);
          sb.append(separator);
        }
      }
    }
    return sb;
  }

  /*
   *  Utility method to save a PublicField to a one line string buffer
   *  Field are single separate by delimiter '|'
   */

  public String writeOneLiner(Object element){
    return writeOneLiner(element, '|');
  }

  /*
   *  Utility method to save a PublicField to a one line string buffer
   *  Field are single separate by delimiter 'sep' passed by parameter
   */

  public String writeOneLiner(Object element, char sep){
    StringBuffer sb = writeObject(element, new StringBuffer());
    // Example: a struct with one null field gives "a.Foo{\nnull\n}\n", which becomes
    // "a.Foo{|null|}" with the default '|'.
    return sb.substring(0, sb.length()-1).replace(separator, sep);
  }
  /*
   *  Utility method to read a PublicField from a one line string
   *  Field are separate by delimiter 'sep' passed by parameter
   */

  @SuppressWarnings("unchecked") 
  public  <T extends PublicFields> T readOneLiner(String line, char sep, Class<T> cls) throws InstantiationException, IllegalAccessException, BuildException{    
    // Every occurrence of sep becomes a line break, including any inside a formatted value, before
    // the text is parsed as multiline input.
    String s= line.replace(sep, separator);   
    return (T) readObjectT(new StringBuffer(s), cls);      
  }



  @SuppressWarnings("unchecked")
  public    <T extends PublicFields> T copy(T pub){
    try {
      // The copy is a text round trip, so it produces a new instance of the same runtime class and
      // recreates each field value that has a readable text form; writeObject's trailing separator
      // is harmless to readObject.
      return (T) readObject(writeObject(pub, new StringBuffer()));
    }catch(Exception e){
      throw new RuntimeException("Unable to clone public field object", e);
    }
  }
}
