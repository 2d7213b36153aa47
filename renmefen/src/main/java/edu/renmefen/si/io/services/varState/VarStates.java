/*
 * Forms a tree of named VarStates whose own value is a dictionary of child states, so nested
 * groups and typed settings can be looked up or created on first use by name. Lookups return the
 * existing state when its value has the requested type and otherwise create one from the given
 * default. Every insertion fires this node's consumers with the dictionary. observe and the
 * logging helpers attach consumers to such states.
 */
package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.definition.Deployment;
import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.io.services.logging.LogLevel;
import edu.renmefen.si.io.services.logging.SimpleLog;

import java.util.function.Consumer;

public class VarStates extends VarState<StringKeyDictionary<VarState<?>>>
{
  public VarStates(String name) {
    // The protected super constructor leaves the value null, so the dictionary is set here; no
    // consumers exist yet, so this fire reaches nobody.
    super(name);
    setValue(new StringKeyDictionary<>());
  }

  public void add(VarState<?> state)
  {
    // Keyed by the state's name; consumers of this node receive the whole dictionary, not the
    // added state.
    getValue().put(state.name(), state);
    fire();
  }

  public <T> Disposable observe(String title, T value, Consumer<T> consumer){
    // Pushes the current value to the consumer once before registering it, so it starts in sync;
    // the returned Disposable stops later updates.
    VarState<T> state = getState(title, value);
    consumer.accept(state.getValue());
    return state.add(consumer);
  }

  public VarStates getChild(String childName)
  {
    VarState<?> child = getValue().get(childName);
    if(child == null) {
      child = new VarStates(childName);
      add(child);
      return (VarStates) child;
    }
    if(child instanceof VarStates) {
      return (VarStates) child;
    }
    // A name already used by an entry that is not a VarStates cannot become a group.
    throw new RuntimeException("Entry with similar name of type " + child.getValue().getClass().getName() + " already exist.");
  }

  public VarState<Integer> getState(String name, Deployment.Privilege privilege, Integer value)
  {
    return getObject(name, privilege, Integer.class, value);
  }

  public VarState<Integer> getState(String name, Integer value)
  {
    return getObject(name, Integer.class, value);
  }

  public Integer get(String name, Deployment.Privilege privilege, Integer value)
  {
    return getState(name, privilege, value).getValue();
  }

  public Integer get(String name, Integer value)
  {
    return getState(name, value).getValue();
  }

  public VarState<Double> getState(String name, Deployment.Privilege privilege, Double value)
  {
    return getObject(name, privilege, Double.class, value);
  }

  public VarState<Double> getState(String name, Double value)
  {
    return getObject(name, Double.class, value);
  }

  public VarState<String> getState(String name, String value){
    return getObject(name, String.class, value);
  }

  public <T> VarState<T> getState(String name, Deployment.Privilege privilege, T value)
  {
    // The class comes from value at runtime, so a null value throws NullPointerException, and an
    // existing entry matches only if its value is an instance of value's own runtime class.
    return getObject(name, privilege, (Class<T>) value.getClass(), value);
  }

  public <T> VarState<T> getState(String name, T value)
  {
    return getState(name, Deployment.Privilege.USER, value);
  }

  public <T> T get(String name, T value)
  {
    return getState(name, value).getValue();
  }

  public <T> T get(String name, Deployment.Privilege privilege, T value)
  {
    return getState(name, privilege, value).getValue();
  }

  /**
   * An existing entry whose value is an instance of cls is reused with its current value; the
   * given value only initialises a new entry. A requested non-default privilege is set on any
   * existing entry.
   * On a type mismatch a new state replaces the entry, and consumers of the old state stay on the
   * old one.
   */
  public <T> VarState<T> getObject(String name, Deployment.Privilege privilege, Class<T> cls, T value)
  {
    VarState<?> child = getValue().get(name);

    if(child == null) {
      VarState<T> childT = new VarState<>(name, privilege, value);
      add(childT);
      return childT;
    }

    if(privilege != Deployment.Privilege.USER) {
      child.setPrivilege(privilege);
    }

    if(child!=null && cls.isInstance(child.getValue())) {
      return (VarState<T>) child;
    }

    VarState<T> childT = new VarState<>(name, privilege, value);
    add(childT);
    return childT;
  }

  public <T> VarState<T> getObject(String name, Class<T> cls, T value)
  {
    return getObject(name, Deployment.Privilege.USER, cls, value);
  }

  public SimpleLog addLogControl(SimpleLog log)
  {
    // These consumers run only when the states change later; the log's current settings are not
    // set from the states here.
    getState("Log " + LogLevel.INFO, true).add(enable -> log.setLogging(LogLevel.INFO, enable));
    getState("Log " + LogLevel.DEBUG, true).add(enable -> log.setLogging(LogLevel.DEBUG, enable));
    getState("Log " + LogLevel.WARN, true).add(enable -> log.setLogging(LogLevel.WARN, enable));
   return log;
  }

  public final void addRootLoggingControl(SimpleLog log)
  {
    VarState<LogLevel> allLogLevel = getState("Root Log Level", LogLevel.INFO);
    allLogLevel.add(v -> log.setLevel(v));
    // Unlike the flags in addLogControl, the current level is also applied right away after
    // registering.
    log.setLevel(allLogLevel.getValue());
  }
}
