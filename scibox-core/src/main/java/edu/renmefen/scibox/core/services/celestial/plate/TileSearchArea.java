package edu.renmefen.scibox.core.services.celestial.plate;

/**
 * Object that search and contains tile
 * @param <T>
 */
public interface TileSearchArea<T> {
	public T getNTile();
	/**
	 * Tile at index i of this area.
	 */
	public T get(int i);
	T[] getTiles();
}
