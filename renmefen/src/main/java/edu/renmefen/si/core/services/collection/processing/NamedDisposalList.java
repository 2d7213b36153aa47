/*
 * Named vector of NamedDisposal entries that is itself a NamedDisposal; disposing it disposes each
 * entry in order.
 */
package edu.renmefen.si.core.services.collection.processing;

import edu.renmefen.si.core.definition.NamedDisposal;
import edu.renmefen.si.core.services.collection.VectorT;

public class NamedDisposalList extends VectorT<NamedDisposal> implements NamedDisposal {
	String name;
	public NamedDisposalList(String name) { this.name = name; }

	@Override public String name() { return name; }

	@Override
	public void dispose() {
		// Entries stay in the list afterwards, so a second dispose() disposes each again.
		for (NamedDisposal e : this)
			e.dispose();
	}
}
