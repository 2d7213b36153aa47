/*
 * Variable holding a Double; its parse turns literal text into a Double constant.
 */
package edu.renmefen.si.core.services.expression.logic;

public class DoubleVar extends BaseReferenceVar<Double>  {
	
	public DoubleVar(String varName) {
		super(varName, Double.class);
	}

	@Override
	public ConstantValue<Double> parse(String str) throws LogicParsingException {
		try {
			return new ConstantValue<Double>(str, Double.valueOf(str));
		} catch (NumberFormatException er) {
			throw new LogicParsingException(str + " is not an Double. ",er);
		}		
	}
	
}
