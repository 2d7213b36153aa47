/*
 * Relational operators with their source symbols, each judged from the sign of
 * obj1.compareTo(obj2). LogicParser matches tokens with isOperator and EqualitityEvaluator calls
 * compare at evaluation time.
 */
package edu.renmefen.si.core.services.expression.logic;

import edu.renmefen.si.core.definition.LabeledID;

public enum EqualityOperator  implements LabeledID {
		
		/**
		 * LogicParser.parseEquality visits these constants in declaration order, so this order
		 * decides which operator is reduced first when several appear in one token run.
		 */
		LessEqual ("<=", new EqualityComparator() {
			@Override
			public boolean compare(Comparable obj1, Comparable obj2)  {
				return obj1.compareTo(obj2) <= 0;
			}
		}),
		GreaterEqual (">=", new EqualityComparator() {
			@Override
			public boolean compare(Comparable obj1, Comparable obj2) {
				return obj1.compareTo(obj2) >= 0;				
			}
		}),
		Less("<", new EqualityComparator() {
			@Override
			public boolean compare(Comparable obj1, Comparable obj2) {
				return obj1.compareTo(obj2) < 0;
			}
		}),
		/**
		 * True only when compareTo returns 0, so equality follows the values' natural ordering.
		 */
		Equals("=", new EqualityComparator() {
			@Override
			public boolean compare(Comparable obj1, Comparable obj2) {
				return obj1.compareTo(obj2) == 0;
			}
		}),
		Greater(">", new EqualityComparator() {
			@Override
			public boolean compare(Comparable obj1, Comparable obj2) {
				return obj1.compareTo(obj2) > 0;
			}
		})
		;
		
		String label;
		EqualityComparator comparator;
		
		private EqualityOperator(String label,EqualityComparator comparator) {
			this.label = label;
			this.comparator = comparator;
		}
		
		@Override
		public String label() {
			return label;
		}

		/**
		 * Exact match against the symbol, e.g. "<" matches Less but not LessEqual.
		 */
		public boolean isOperator(String tok) {
			return label.equals(tok);
		}
		
		@SuppressWarnings("unchecked")
		public boolean compare(Comparable obj1, Comparable obj2) {
			return comparator.compare(obj1, obj2);
		}		

}
