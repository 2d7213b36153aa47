/*
 * Variable holding an Integer; its parse turns literal text into an Integer constant.
 */
package edu.renmefen.si.core.services.expression.logic;

public class IntegerVar extends BaseReferenceVar<Integer> {

	public IntegerVar(String varName) {
		super(varName, Integer.class);
	}

	@Override
	public ConstantValue<Integer> parse(String str) throws LogicParsingException {
		try {
			return new ConstantValue<Integer>(str, Integer.valueOf(str));
		} catch (NumberFormatException er) {
			throw new LogicParsingException(str + " is not an Integer. ",er);
		}		
	}

}
