package edu.renmefen.scibox.core.services.celestial.plate;

/**
 * Classes implementing this interface are vended to build a tile.
 * Method <code>create(int i, int j)</code> will be called by the parent tile to create itself.
 * <code>i</code> and <code>j</code> parameters denote tile's local coordinates in the parent.
 * 
 *
 * @param <T> the type of tile within the search area
 */
public interface TileBuilder<T> {
	/**
	 * Returns the tile for local position i, j within its parent.
	 */
	public T create(int i, int j);
}
