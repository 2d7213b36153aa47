/*
 * Variable holding a Long; its parse turns literal text into a Long constant.
 */
package edu.renmefen.si.core.services.expression.logic;

public class LongVar extends BaseReferenceVar<Long> {

	public LongVar(String varName) {
		super(varName, Long.class);
	}

	@Override
	public ConstantValue<Long> parse(String str) throws LogicParsingException {
		try {
			return new ConstantValue<Long>(str, Long.valueOf(str));
		} catch (NumberFormatException er) {
			throw new LogicParsingException(str + " is not a Long. ", er);
		}
	}

}
