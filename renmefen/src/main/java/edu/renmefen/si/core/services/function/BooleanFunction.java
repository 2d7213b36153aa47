package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;

public interface BooleanFunction extends DoubleFunction {
	/** Get truth of function at t */
	boolean isTrue(double t);

	/** Get value function: 1 when true, -1 when false */
	@Override
	default double getValue(double t) { return isTrue(t) ? 1 : -1; }

	/** Find the window where function is true assuming function is true at tTrue */
	default TWindow findTrueWindow(TWindow linearTWindow, double tTrue) throws SearchException {
		// Find start and stop of true range
		double tStart = linearTWindow.getStartTime();
		// getValue is only 1 or -1, so a negative value means false here; searching for 0 between
		// the start and tTrue finds where it turns true, with tolerance 0.1.
		if(getValue(tStart) < 0) {
			try	{ tStart = searchBoundary(new TWindow(tStart, tTrue), 0, 0.1);}
			catch(SearchException e ) { throw new SearchException("Function is not monotonous in the given window", e);}
		}

		double tEnd = linearTWindow.getStopTime();
		// Same at the stop time, searching between tTrue and the window end.
		if(getValue(tEnd) < 0) {
			try	{ tEnd = searchBoundary(new TWindow(tTrue, tEnd), 0, 0.1);}
			catch(SearchException e ) { throw new SearchException("Function is not monotonous in the given window", e);}
		}
		return new TWindow(tStart, tEnd);
	}
}
