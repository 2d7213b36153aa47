/*
 * Callback that receives an entry's name and its current value.
 */
package edu.renmefen.si.core.services.localBoard;

public interface EntryListener {

	void valueUpdated(String source, Object value);
}
