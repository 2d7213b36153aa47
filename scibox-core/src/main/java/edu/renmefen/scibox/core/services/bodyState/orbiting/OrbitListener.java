package edu.renmefen.scibox.core.services.bodyState.orbiting;

/**
 * Called with the orbit number once orbital characteristics have changed.
 */
public interface OrbitListener
{
    /**
     * Gives the implementing class an opportunity to re-generate orbit 
     * responses after orbital characteristics have changed.
     * @param orbnum the orbit number
     */
    public void setOrbit(int orbnum);
}
