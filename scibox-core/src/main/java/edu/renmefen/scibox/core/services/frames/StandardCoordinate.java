package edu.renmefen.scibox.core.services.frames;

import edu.renmefen.scibox.core.definition.Units;
import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

@Deprecated
public class StandardCoordinate extends Units
{
	    public static MatrixXYZ createRTN2J(BodyState centerToBody)    {        return setRTN2J(centerToBody, MatrixXYZ.create());    }
    public static MatrixXYZ setREQZ2J(MatrixXYZ bodyFix2J, BodyState centerToBody, MatrixXYZ buf)
    {
        // The body-fixed Z axis expressed in the J frame.
        VecXYZ zn = VecXYZ.createMXV(bodyFix2J, VecXYZ.UZ);
        // Zero, and so undefined, when the position lies along the body's pole.
        VecXYZ yn = VecXYZ.createNorm(centerToBody.position).cross(zn).norm();
        return buf.setTo(VecXYZ.createCross(yn, zn), yn, zn);
    }    
    public static MatrixXYZ createREQZ2J(MatrixXYZ bodyFix2J, BodyState centerToBody)    {        return setREQZ2J(bodyFix2J, centerToBody, MatrixXYZ.create());    }
    public static MatrixXYZ createVCN2J(BodyState bodyToSC)    {        return setVCN2J(bodyToSC, MatrixXYZ.create());    }    
    public static MatrixXYZ createSSB2J(BodyState sunToBody, BodyState bodyToSC)
    {
        // XN = SC to Sun vector (opposite of sun to SC)
    	VecXYZ xn = VecXYZ.createAdd(sunToBody.position, bodyToSC.position);
        // sunToBody + bodyToSC gives Sun to spacecraft, and negating it gives spacecraft to Sun.
        xn.negate().norm();
        // ZN is body to SC direction X XN
        VecXYZ zn = VecXYZ.createCross(VecXYZ.createNorm(bodyToSC.position), xn);
        zn.norm();
        // The middle axis z x x is already unit length because z was normalized and is
        // perpendicular to x.
        return MatrixXYZ.create(xn, VecXYZ.createCross(zn, xn), zn);
    }
    public static MatrixXYZ createSBS2J(BodyState sunToBody, BodyState bodyToSC)
    {
        // XN = Body to Sun vector (opposite of sun to body)
        VecXYZ xn = VecXYZ.createNegate(sunToBody.position);
        xn.norm();
        // ZN is -(body to SC direction X XN)
        VecXYZ zn = VecXYZ.createNorm(bodyToSC.position).cross(xn);
        // Negating gives the direction of xn x position.
        zn.negate().norm();
        return MatrixXYZ.create(xn, VecXYZ.createCross(zn, xn), zn);
    }    

    public static MatrixXYZ setRTN2J(BodyState centerToBody, MatrixXYZ buf)
    {
        // XN = -Center to Body
        VecXYZ xn = VecXYZ.createNegate(centerToBody.position).norm();
        // ZN is angular momentum vector or Velocity X XN
        VecXYZ zn = VecXYZ.createNorm(centerToBody.velocity).cross(xn).norm();
        // Because xn = -position, this zn points along the orbit angular momentum.
        return buf.setTo(xn, VecXYZ.createCross(zn, xn), zn);
    }   
    public static MatrixXYZ setVCN2J(BodyState bodyToSC, MatrixXYZ buf)
    {
        // The velocity only seeds y. x is rebuilt as y x z, so it stays perpendicular to nadir
        // even when velocity is not horizontal.
        VecXYZ zn = VecXYZ.createNegate(bodyToSC.position).norm();   //-Body to SC
        VecXYZ xn =  VecXYZ.createNorm(bodyToSC.velocity);
        VecXYZ yn = VecXYZ.createCross(zn, xn).norm();
        // xn is overwritten in place and reused as the first axis.
        return buf.setTo(xn.setToCross(yn, zn),  yn, zn);
    }
}
