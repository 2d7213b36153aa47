package edu.renmefen.scibox.core.services.celestial.plate;

/**
 * Access Area data structure
 * @param <T>
 */
public interface ProjectedArea<T> {
	/**
	 * Element at cell x, y of the projected area.
	 */
	public T get(int x, int y);
}
