package edu.renmefen.si.core.services.localBoard;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowListener;
import edu.renmefen.si.core.services.J2000.TimeListener;
import edu.renmefen.si.core.services.collection.processing.DisposableList;
import edu.renmefen.si.core.services.state.StateListener;

/**
 * TWindowLocalBoard is a customized LocalBoard created with the "Time" and
 * "Time Window" entries of type Double and TWindow respectively, as well as
 * subscribe methods for TimeListener and TWindowListener listeners.
 *
 */
public class TWindowLocalBoard extends LocalBoard {

	/**
	 * Both entries start with a null value: a TWindowListener first receives null, a TimeListener
	 * nothing until a time is set.
	 */
	public TWindowLocalBoard() {
		add("Time", Double.class);
		add("Time Window", TWindow.class);
	}
	
	public Disposable subscribe(StateListener listener) throws ExecuteException{
		DisposableList list = new DisposableList();
		// A listener implementing both interfaces gets both subscriptions in one list; one
		// implementing neither gets an empty list.
		if(listener instanceof TimeListener){
			list.add(subscribe((TimeListener)listener));
		}
		if(listener instanceof TWindowListener){
			list.add(subscribe((TWindowListener)listener));
		}
		return list;

	}

	public Disposable subscribe(TimeListener listener) throws ExecuteException {
		// The entry name must match the one added in the constructor, or subscribe throws
		// ExecuteException.
		return subscribe("Time", new EntryConsumer<Double>(Double.class, t -> { if (t != null) listener.setTime(t); }));
	}

	public Disposable subscribe(TWindowListener listener) throws ExecuteException {
		return subscribe("Time Window", new EntryConsumer<TWindow>(TWindow.class, t -> listener.setTWindow(t)));
	}

}
