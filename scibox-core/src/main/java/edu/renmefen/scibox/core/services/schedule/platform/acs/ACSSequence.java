/*
 * An attitude that switches between stored attitudes over time. find(t) picks the entry that
 * applies at t, and getSC2J delegates to it.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.schedule.task.ArraySequence;

public abstract class ACSSequence extends ArraySequence<SCAttitude> implements  SCAttitude  {

   
   MatrixXYZ sc2j = new MatrixXYZ();

   public ACSSequence(String name, double[] ts, SCAttitude[] funcs) {
      super(name, ts, funcs);
   }

   @Override
   public MatrixXYZ getSC2J(double t, MatrixXYZ sc2j) {
      int i = find(t);
      // A negative index means t precedes the first sequence time ts[0]. That case raises a
      // RuntimeException that names both times as UTC.
      if (i<0) throw new RuntimeException(new UTC(t).toString() + " is earlier than sequence start of " + new UTC(ts[0]).toString() );
      return funcs[i].getSC2J(t, sc2j);
   }

}
