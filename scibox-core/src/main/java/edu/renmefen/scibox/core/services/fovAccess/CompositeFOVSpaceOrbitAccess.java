/*
 * Combines several terrestrial field-of-view evaluators into one access test that holds when any
 * member's test holds. The point tests ask each evaluator in list order and stop at the first that
 * reports true. The window search asks every evaluator and merges all returned windows into one
 * list. An empty list gives false from every point test and an empty window list from the search.
 */
package edu.renmefen.scibox.core.services.fovAccess;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;

import java.util.List;

public class CompositeFOVSpaceOrbitAccess implements FOVAccess 
{
	/**
	 * The caller's list is stored by reference, so later changes to that list change what this
	 * composite checks.
	 */
	List<TerrestrialFOVSpaceOrbitAccess> evaluators;

	public CompositeFOVSpaceOrbitAccess(List<TerrestrialFOVSpaceOrbitAccess> evaluators)
	{
		this.evaluators = evaluators;
	}

	public boolean withinFOV(NavState nav) 
	{
		for (TerrestrialFOVSpaceOrbitAccess evaluator : evaluators)
		{
			if (evaluator.withinFOV(nav))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean withinFOV(double t) 
	{
		for (TerrestrialFOVSpaceOrbitAccess evaluator : evaluators)
		{
			if (evaluator.withinFOV(t))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public TWindowList findWithinFOV(TWindow searchWindow, double tolerance) 
	{
		TWindowVector list = new TWindowVector();
		for (TerrestrialFOVSpaceOrbitAccess evaluator : evaluators)
		{
			// Union merges each evaluator's windows into the running list, so overlapping windows
			// from different evaluators come out as one combined set.
			list.union(evaluator.findWithinFOV(searchWindow, tolerance));
		}
		return list;
	}

}
