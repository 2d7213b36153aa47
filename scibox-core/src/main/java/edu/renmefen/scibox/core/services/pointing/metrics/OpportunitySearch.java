/*
 * Finds time windows inside a search window, given a padding and a sampling step.
 */
package edu.renmefen.scibox.core.services.pointing.metrics;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;

public interface OpportunitySearch
{
    public TWindowList findOpportunities(TWindow searchWindow, double padding, double step);
}
