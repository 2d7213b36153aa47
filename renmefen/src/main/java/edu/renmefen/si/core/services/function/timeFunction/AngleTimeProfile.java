package edu.renmefen.si.core.services.function.timeFunction;

/**
 * Override getValue to return radian instead of degree.
 */
public interface AngleTimeProfile extends AngleTimeFunction, TimeProfile
{

}
