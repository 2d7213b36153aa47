package edu.renmefen.scibox.core.definition.models.celestial.stars;

import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * All working vectors are static fields shared by every call, so calls must not overlap, including
 * calls from several threads.
 */
public class StellarAberration
{
    /** Speed of light, km/s. */
    private static final double CLIGHT = 299792.458;

    private static final VecXYZ u = new VecXYZ();
    private static final VecXYZ  vbyc = new VecXYZ();
    private static final VecXYZ h = new VecXYZ();
    private static final VecXYZ rplane = new VecXYZ();
    private static final VecXYZ p = new VecXYZ();
    private static final VecXYZ v1 = new VecXYZ();
    private static final VecXYZ v2 = new VecXYZ();
    private static final VecXYZ x = new VecXYZ();
    private static final VecXYZ r = new VecXYZ();
    private static final VecXYZ t = new VecXYZ();

    /**
     * Stellar aberration correction. Does not apply annual correction; that is left up to some outside function.
     * The object position is rotated about the axis {@code cross(unit(objectPosition), observerVelocity / c)} by the
     * angle whose sine is the length of that axis.
     *
     * @param objectPosition the position vector of the object. At the moment the implementation of
     * this approach only uses the direction of this vector.
     * @param observerVelocity the rectangular coordinates of the observer's velocity relative to
     * the solar system barycenter in km/sec.
     * @param buffer receives the result
     * @return the position of the object as seen by the observer when stellar aberration is
     * taken into account.
     */
    public static VecXYZ applyCorrection(VecXYZ objectPosition, VecXYZ observerVelocity, VecXYZ buffer)
    {
        // Unit direction of the object as seen by the observer.
        u.setToNorm(objectPosition);

        // scale the velocity values by the 1 / speed_of_light value
        double onebyc = 1.0 / CLIGHT;

        // A row vector of the velocity of the observer (divided by speed_of_light)
        vbyc.setToScale(onebyc, observerVelocity);

        double lensqr;
        // The velocity scaled by 1/c must measure below 1 here. Otherwise a RuntimeException
        // reports the raw velocity components.
        if ((lensqr = vbyc.R()) >= 1.0)
        {
            throw new RuntimeException("Velocity components of observer were: "
                    + " dx/dt = " + observerVelocity.x + " dy/dt = " + observerVelocity.y + " dz/dt = "
                    + observerVelocity.z
                    + "  This value is out of range.");
        }

        // Compute the rotation axis (i.e., h = cross(u, beta)).
        h.setToCross(u, vbyc);

        double sinphi;

        // A zero cross product, from zero velocity or velocity along the line of sight, means no
        // rotation, so the position is copied unchanged.
        if ((sinphi = h.R()) != 0.0)
        {
            // Rotate about the h axis to get the corrected position vector.

            double phi = Math.asin(sinphi);

            // This rotates objectPosition rather than the unit vector u, so the result keeps the
            // input's length.
            buffer = StellarAberration.rotateVector(objectPosition, h, phi, buffer);

        }
        else
        {
            buffer.setTo(objectPosition);
        }
        return buffer;
    }

    /**
     * Rotate the vector input about the vector axis by the angle theta. The rotation is in the plane perpendicular to the axis with
     * angle theta determined by the right hand rule.
     *
     * @param v - Vector being rotated. This object is not touched by this method.
     * @param axis - 3-vector specifying a line in space.
     * @param theta - Angular displacement in radians
     * @param buffer - return value
     * @return the buffer with {@code v} rotated theta radians about {@code axis}
     */
    private static VecXYZ rotateVector(VecXYZ v, VecXYZ axis, double theta, VecXYZ buffer)
    {

        if (axis.R() == 0.0)
        {
            // just get out of here and return a copy of the original vector
            buffer.setTo(v);
            return buffer;
        }

        // Rescale the axis to a unit vector for computational reasons

        x.setToNorm(axis);

        // p is the part of v along the unit axis, which the rotation leaves unchanged.
        StellarAberration.project(v, x, p);

        v1.setToSubtract(v, p);

        // v2 must be built from v1 before v1 is scaled in place at the next step. It is v1 turned
        // a quarter turn about the axis.
        v2.setToCross(x, v1);

        v1.scale(Math.cos(theta));

        v2.scale(Math.sin(theta));

        // cos·v1 + sin·v2 is the perpendicular part turned by theta.
        rplane.setToAdd(v1, v2);

        buffer.setToAdd(rplane, p);

        return buffer;
    }

    /**
     * Project the vector a onto the the line shot through the origin with the same direction as b.
     * Both vectors are first divided by their largest component, which helps mitigate rounding errors, overflow and
     * underflow.
     *
     * @param a - vector being projected
     * @param b - direction of the line
     * @param p - vector projected onto b
     * @return p
     */
    private static VecXYZ project(VecXYZ a, VecXYZ b, VecXYZ p)
    {
        double maxA = Math.max(Math.abs(a.x), Math.max(Math.abs(a.y), Math.abs(a.z)));
        double maxB = Math.max(Math.abs(b.x), Math.max(Math.abs(b.y), Math.abs(b.z)));

        // A zero vector on either side gives a zero projection, which also avoids dividing by a
        // zero maximum.
        if (maxA == 0.0)
        {
            p.set(0,0,0);
            return p;
        }
        else if (maxB == 0.0)
        {
            p.set(0,0,0);
            return p;
        }

        r.setToScale(1.0 / maxB, b);
        t.setToScale(1.0 / maxA, a);

        // This equals (a·r)/(r·r). For example, a = (4,2,0) and b = (2,0,0) give r = (1,0,0), t =
        // (1,0.5,0) and scale 4, so p = (4,0,0).
        double scale = (t.dot(r) * maxA) / r.dot(r);

        p.setToScale(scale, r);

        return p;
    }


    public static void main(String[] args)
    {
        VecXYZ objectPos = VecXYZ.createXYZ(2, 3, -1);
        VecXYZ velocity = VecXYZ.createXYZ(1, -1, 0);
        // Both sample speeds stay below CLIGHT: √2 × 74948.1145 ≈ 106000 km/s and √11 × 74948.1145
        // ≈ 248600 km/s.
        velocity.scale(74948.1145);
        VecXYZ buffer = new VecXYZ();
        applyCorrection(objectPos, velocity, buffer);
        System.out.println(buffer);

        objectPos.set(-10, 5, -1);
        velocity.set(1, -1, 3);
        velocity.scale(74948.1145);
        applyCorrection(objectPos, velocity, buffer);
        System.out.println(buffer);
    }
}
