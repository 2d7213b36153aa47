/*
 * Route dictionary built on NamedIDDictionary that also keeps a second index by route label,
 * updated on add and on dispose.
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;

import java.util.Collection;

public class RouteDict<T extends Route> extends NamedIDDictionary<T> {

    StringKeyDictionary<T> byLabels = new StringKeyDictionary<>();

    public RouteDict() {
     super();
    }

    public RouteDict(Collection<T> list) {
      super();
      addItems(list);
    }

    @Override
    public Disposable addItem(T route) {
        // Registers with the superclass first, then indexes by label. The returned handle undoes
        // both and reads route.label() again at dispose time.
        Disposable dis = super.addItem(route);
        byLabels.put(route.label(), route);
        return () -> {
            dis.dispose();
            byLabels.remove(route.label());
       };
    }

    public T getByLabel(String label) {
        return byLabels.get(label);
    }

    /**
     * Returns the live label index itself, so changes made through it affect lookups by
     * getByLabel.
     */
    public StringKeyDictionary<T> getByLabels() {
        return byLabels;
    }
}
