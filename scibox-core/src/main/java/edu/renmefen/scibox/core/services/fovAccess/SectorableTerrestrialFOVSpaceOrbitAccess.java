/*
 * Tests access against the union of base evaluators minus the union of exclusion evaluators, so a
 * time counts only when some base evaluator sees it and no exclusion evaluator does. The point
 * tests check the base array first and look at exclusions only after a base match. The window
 * search builds the base union and the exclusion union separately, then subtracts the second from
 * the first. Both arrays must be non-null; an empty exclusion array removes nothing.
 */
package edu.renmefen.scibox.core.services.fovAccess;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.TWindowVector;

public class SectorableTerrestrialFOVSpaceOrbitAccess implements FOVAccess
{
	/**
	 * Stored as given and returned as the same arrays by the getters, so edits through a getter
	 * change later results.
	 */
	TerrestrialFOVSpaceOrbitAccess[] base;
	TerrestrialFOVSpaceOrbitAccess[] exclusions;

	public SectorableTerrestrialFOVSpaceOrbitAccess(TerrestrialFOVSpaceOrbitAccess[] base, TerrestrialFOVSpaceOrbitAccess[] exclusions) 
	{
		this.base = base;
		this.exclusions = exclusions;
	}

	public TerrestrialFOVSpaceOrbitAccess[] getBase() 
	{
		return base;
	}

	public TerrestrialFOVSpaceOrbitAccess[] getExclusions() 
	{
		return exclusions;
	}

	@Override
	public boolean withinFOV(double t) 
	{
		if (withinBaseFOV(t))
		{
			// Reached only after a base match; any single exclusion that sees time t vetoes
			// access.
			for (TerrestrialFOVSpaceOrbitAccess rel : exclusions)
			{
				if (rel.withinFOV(t))
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private boolean withinBaseFOV(double t) 
	{
		for (TerrestrialFOVSpaceOrbitAccess b : base)
		{
			if (b.withinFOV(t)) return true;
		}
		return false;
	}

	@Override
	public TWindowList findWithinFOV(TWindow searchWindow, double tolerance) 
	{
		TWindowVector list = new TWindowVector ();
		for (TerrestrialFOVSpaceOrbitAccess b : base)
		{
			list.union(b.findWithinFOV(searchWindow, tolerance));
		}

		// Exclusion windows are collected over the same search window and tolerance as the base,
		// so the subtraction works on matching spans.
		TWindowVector inhibited = new TWindowVector();
		for (TerrestrialFOVSpaceOrbitAccess sub : exclusions)
		{
			inhibited.union(sub.findWithinFOV(searchWindow, tolerance));
		}
		// For example, base [0,100] minus exclusion [40,60] leaves [0,40] and [60,100].
		return list.createExclude(inhibited);
	}

	/**
	 * NavState variant of the same rule: some base evaluator must accept the state and no
	 * exclusion evaluator may.
	 */
	public boolean withinFOV(NavState state) 
	{
		if (withinBaseFOV(state))
		{
			for (TerrestrialFOVSpaceOrbitAccess rel : exclusions)
			{
				if (rel.withinFOV(state))
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private boolean withinBaseFOV(NavState state) 
	{
		for (TerrestrialFOVSpaceOrbitAccess b : base)
		{
			if (b.withinFOV(state)) return true;
		}
		return false;
	}

}
