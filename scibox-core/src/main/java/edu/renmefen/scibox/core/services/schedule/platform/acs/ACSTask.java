/*
 * Wraps an attitude profile as a scheduled task with an id and a comment, keeping its time window
 * in TaskBase. Rotation queries through getSC2J go straight to the wrapped attitude.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.schedule.task.TaskBase;

public class ACSTask extends TaskBase
{
	private String comment;
	private SCAttitude acs;
	private String id;

	public ACSTask(TWindow twindow, SCAttitude acs, String id, String comment)
	{
		super(twindow);
		this.acs = acs;
		this.id = id;
		this.comment = comment;
	}

	public SCAttitude getACS()
	{
		return acs;
	}

	/**
	 * Only forwards to TaskBase, so changing the window leaves the wrapped attitude untouched.
	 */
	@Override
	public void setTWindow(TWindow twindow)
	{
		super.setTWindow(twindow);
	}

	/**
	 * Passes the caller's matrix through to the attitude and returns what the attitude returns.
	 */
	public MatrixXYZ getSC2J(double t, MatrixXYZ sc2j)
	{
		return acs.getSC2J(t, sc2j);
	}

	public String getID()
	{
		return id;
	}

	public String getComment()
	{
		return comment;
	}
}
