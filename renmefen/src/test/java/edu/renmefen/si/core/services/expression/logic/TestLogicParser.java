/*
 * Checks that a LogicParser, given declared DoubleVar and BooleanVar objects, turns text into an
 * evaluator that reads the variables' current values at each eval call rather than at parse time,
 * honours precedence and parentheses, and rejects malformed input with LogicParsingException.
 */
package edu.renmefen.si.core.services.expression.logic;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestLogicParser {
	@Test
	public void testEvaluate() throws Exception {
		LogicParser parser = new LogicParser();
		DoubleVar x = new DoubleVar("x");
		BooleanVar flag = new BooleanVar("flag");
		parser.declareVar(x);
		parser.declareVar(flag);
		LogicEvaluator e = parser.parse("x < 5 & !flag");
		x.set(3.0);
		flag.set(false);
		Assertions.assertTrue(e.eval());
		x.set(7.0);
		Assertions.assertFalse(e.eval());
		x.set(3.0);
		flag.set(true);
		Assertions.assertFalse(e.eval());
		// & binds tighter than |: true | (false & false) is true.
		Assertions.assertTrue(parser.parse("flag | x > 5 & x >= 4").eval());
		// Still with flag true and x at 3, the parentheses give true & false, so false.
		Assertions.assertFalse(parser.parse("(flag | x > 5) & x >= 4").eval());
	}

	@Test
	public void testParseErrors() {
		LogicParser parser = new LogicParser();
		parser.declareVar(new DoubleVar("x"));
		Assertions.assertThrows(LogicParsingException.class, () -> parser.parse("x <"));
		Assertions.assertThrows(LogicParsingException.class, () -> parser.parse("x < abc"));
		Assertions.assertThrows(LogicParsingException.class, () -> parser.parse("(x < 5"));
	}
}
