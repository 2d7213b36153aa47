/*
 * Keeps VarStateBind entries by name and fans each state listener out to all of them. Registering
 * a listener collects the Disposable each bind returns into one DisposableList, so the caller can
 * undo the whole registration at once.
 */
package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.core.services.collection.processing.DisposableList;
import edu.renmefen.si.core.services.state.StateListener;
import edu.renmefen.si.io.services.ascii.AsciiStream;

import java.util.function.Consumer;

public class VarStateBindServices implements StateManagementService
{
  protected StringKeyDictionary<VarStateBind<?,? extends StateListener>> dict = new StringKeyDictionary<>();

  protected void register(VarStateBind<?,? extends StateListener> VarState)
  {
    dict.put(VarState.name(), VarState);
  }

  @Override
  public DisposableList register(StateListener listener, Consumer<String> postChangedListener)
  {
    DisposableList list = new DisposableList();
    for(VarStateBind<?,? extends StateListener> s : dict) {
      Disposable dis = s.addListener(listener, postChangedListener);
      // A null result is left out of the list.
      if(dis!=null) {
        list.add(dis);
      }
    }
    return list;
  }

 @Override
 public DisposableList register(StateListener listener){
   // Registers without a post-change callback by passing null.
   return register(listener,null);
 }

  @Override
  public void initialize(StateListener listener)
  {
    dict.forEach(s -> s.init(listener));
  }

  /**
   * Sums consumer counts across all binds, for diagnostics.
   */
  public int debugNListeners() {
    int total = 0;
    for(VarStateBind<?,? extends StateListener> var  : dict) {
      total += var.numberOfConsumers();
    }
    return total;
  }

  @Override
  public void dumpListeners(AsciiStream out)
  {
    // Prints each bind's name and consumer count, then its consumers indented under it.
    for(VarStateBind<?,? extends StateListener> var : dict){
      out.println(var.name() + " " + var.numberOfConsumers());
      var.dumpConsumers("  ",out);
    }
  }
}
