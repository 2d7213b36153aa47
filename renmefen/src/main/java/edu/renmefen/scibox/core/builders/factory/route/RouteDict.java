/*
 * Stores routes in the inherited named-ID dictionary and also in a second map keyed by each
 * route's label, so a route can be found either way. A later route with the same label replaces
 * the earlier one in the label map.
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;

import java.util.Collection;

public class RouteDict<T extends Route> extends NamedIDDictionary<T>
{
    StringKeyDictionary<T> byLabels = new StringKeyDictionary<T>();

    public RouteDict()
    {
    }

    public RouteDict(Collection<T> list)
    {
        addItems(list);
    }

    @Override
    public Disposable addItem(T route)
    {
        Disposable dis = super.addItem(route);
        byLabels.put(route.label(), route);

        // The returned handle undoes both insertions, the inherited one first, then the label
        // entry.
        return () -> { dis.dispose(); byLabels.remove(route.label()); };
    }

    public T getByLabel(String label)
    {
        return byLabels.get(label);
    }

    public StringKeyDictionary<T> getByLabels()
    {
        return byLabels;
    }



}
