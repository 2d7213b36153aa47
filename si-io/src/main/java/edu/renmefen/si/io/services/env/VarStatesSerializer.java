/*
 * Converts VarStates to text in a StringBuffer and parses such text back into VarStates.
 */
package edu.renmefen.si.io.services.env;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.varState.VarStates;

public interface VarStatesSerializer {
	public VarStates parse(StringBuffer text) throws BuildException ;
	public StringBuffer write(VarStates vars, StringBuffer sb);
}
