package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.definition.NamedID;

/**
 * A task that carries a name identifier.
 */
public interface NamedTask extends Task, NamedID {

}
