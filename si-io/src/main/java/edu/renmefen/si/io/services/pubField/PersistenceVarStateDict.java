/*
 * Keeps named, typed values in a VarStates set that is loaded from a file when the file exists and
 * is written back to it in full. Writes happen through consumers registered on the set and on each
 * child state, and every one calls writeToFile. Callers get or create a state by name with a
 * default value, and the default's type is checked against any entry already loaded.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.textIO.TextIODict;
import edu.renmefen.si.io.services.varState.VarPersistentCounter;
import edu.renmefen.si.io.services.varState.VarState;
import edu.renmefen.si.io.services.varState.VarStates;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PersistenceVarStateDict {

  VarStates varStates;
  File file;
  TextIODict ioDict= new TextIODict();
  
  public PersistenceVarStateDict(File file) throws FileNotFoundException, IOException, BuildException {
    this.file= file;
    // This empty set, named after the file, is used only when the file does not exist; otherwise
    // the loaded set takes its place.
    varStates= new VarStates(file.getName());
    if (file.exists()) {
      try (FileInputStream in= new FileInputStream(file)) {
        varStates= VarStatesFormatter.load(ioDict, in);
      } catch (IOException er) {
        throw new IOException("Error initializing from "+file, er);  
      }
    }
    
    // The consumer is added after loading, so loading the file never triggers a write.
    varStates.add((v)-> {writeToFile();});
  }
  
  public VarPersistentCounter createCounter(String name, Integer startingValue) {
    return new VarPersistentCounter(getState(name, startingValue));
  }
  
  public VarState<Integer> getState(String name, Integer value) {
    return getObject(name, Integer.class, value);
  }
  
  public Integer get(String name, Integer value) {
    return getState(name, value).getValue();
  }

  public VarState<Double> getState(String name, Double value) {
    return getObject(name, Double.class, value);
  }

  /**
   * The int is boxed, so this resolves to the Integer overload.
   */
  public Integer get(String name, int value) {
    return getState(name,value).getValue();
  }

  public VarState<String> getState(String name, String value) {
    return getObject(name, String.class, value);
  }

  /**
   * The value must be non-null, since its runtime class decides the type that is checked.
   */
  public <T> VarState<T> getState(String name, T value) {
    return getObject(name, (Class<T>)value.getClass(), value);
  }

  public <T> T get(String name, T value) {
    return getState(name,value).getValue();
  }
  
  public <T> VarState<T> getObject(String name, Class<T> cls, T value) {
    
    VarState<?> child= varStates.getValue().get(name);
    
    // An unknown name gets a new state holding the default value, with its own consumer that
    // writes the file.
    if (child==null) {
      VarState<T> childT= new VarState<>(name, value);
      childT.add((v)-> {writeToFile();});
      varStates.add(childT);
      return childT;
    }
    
    if (child!=null) {
      // A state that has no consumers gets one; checking the count first stops repeated lookups
      // from stacking up duplicate writes.
      if (child.getConsumers().size()==0) {
        child.add((v)-> {writeToFile();});
      }
      
      
      // A null stored value matches any type. Otherwise the type must match: "count" loaded as
      // Integer 5 and then requested with 2.0 fails, because Double.class does not accept an
      // Integer.
      if (child.getValue()==null || cls.isInstance(child.getValue()))
        return (VarState<T>) child;
    }
    
    throw new RuntimeException("Entry with similar name of type "+child.getValue().getClass().getName()+" already exist.");
  }
  
  /**
   * The whole set is rewritten each time, and an IOException is rethrown unchecked to whatever
   * changed the value.
   */
  private void writeToFile() {
    try (AsciiFileOutputStream out= new AsciiFileOutputStream(file)) {
      VarStatesFormatter.write(ioDict, varStates, out);
    } catch (IOException er) {
      throw new RuntimeException("Unable to save values to "+file, er);
    }
  }
  
  
}
