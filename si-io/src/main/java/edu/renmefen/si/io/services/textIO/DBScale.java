/*
 * Converts with ten times the base-10 logarithm, so toExternal(100) gives 20, and toInternal(20)
 * raises 10 to 20/10 to get 100 back; zero maps to negative infinity and negatives to NaN.
 */
package edu.renmefen.si.io.services.textIO;

import edu.renmefen.si.core.services.unit.UnitConverter;

class DBScale implements UnitConverter
{
	public DBScale()
	{
	}

	@Override
	public double toExternal( double std )
	{
		return 10 * Math.log10( std );
	}

	@Override
	public double toInternal( double unit )
	{
		return Math.pow(10, unit/10 );
	}

}
