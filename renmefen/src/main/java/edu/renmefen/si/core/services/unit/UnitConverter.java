/*
 * Two-way conversion between internal and display values, with two shared constants:
 * ANGLE_CONVERTER turns radians into degrees and back, and UNIT_CONVERTER passes values through
 * unchanged.
 */
package edu.renmefen.si.core.services.unit;

public interface UnitConverter {
	double toExternal(double v);

	double toInternal(double v);
	
	UnitConverter ANGLE_CONVERTER = new UnitConverter() {
		@Override
		public double toExternal(double value) {
			return Math.toDegrees(value);
		}

		@Override
		public double toInternal(double value) {
			return Math.toRadians(value);
		}
	};
	
	UnitConverter UNIT_CONVERTER = new UnitConverter() {
		@Override
		public double toExternal(double v) {
			return v;
		}

		@Override
		public double toInternal(double v) {
			return v;
		}
	};
}
