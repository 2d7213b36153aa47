/*
 * Boolean connectives known to the parser, each with its source symbol and a comparator that
 * evaluates two children. The parser matches tokens against label(), and BooleanEvaluator calls
 * compare.
 */
package edu.renmefen.si.core.services.expression.logic;

import edu.renmefen.si.core.definition.LabeledID;

public enum BooleanOperator implements LabeledID {
	
		/**
		 * No comparator is given here; "!" is turned into a NegateEval by LogicParser instead of
		 * going through compare.
		 */
		not ("!", null),
		and ("&", new BooleanComparator() {
			@Override
			public boolean compare(LogicEvaluator left, LogicEvaluator right) throws LogicEvaluateException {
				// Java's && short-circuits, so the right child is not evaluated when the left is
				// false; likewise || skips it when the left is true.
				return left.eval() && right.eval();				
			}
		}),
		or ("|", new BooleanComparator() {
			@Override
			public boolean compare(LogicEvaluator left, LogicEvaluator right) throws LogicEvaluateException {
				return left.eval() || right.eval();
			}
		});

		String label;
		BooleanComparator comparator;
		
		private BooleanOperator(String tok,BooleanComparator comparator) {
			this.label = tok;
			this.comparator = comparator;
		}
		
		@Override
		public String label() {
			return label;
		}

		/**
		 * Exact string match, so "&&" does not count as "&".
		 */
		public boolean isOperator(String tok) {
			return label.equals(tok);
		}
		
		public boolean compare(LogicEvaluator left, LogicEvaluator right) throws LogicEvaluateException {
			return comparator.compare(left,right);
		}
	}
