/*
 * Mutable record of one route point: its time, its surface position and the speed for the leg
 * leaving it. MovePointRoute fills these fields and later retimes them in place.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute.movePoint;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;

public class MovePoint
{
    public double t;
    public double speed;
    public SurfacePoint surfacePoint;

    public MovePoint(double t, SurfacePoint surfacePoint, double speed)
    {
        this.surfacePoint = surfacePoint;
        this.t = t;
        this.speed = speed;
    }

    @Override
    public String toString()
    {
        return "MovePoint [t=" + t + ", speed=" + speed + ", surfacePoint=" + surfacePoint + "]";
    }
}
