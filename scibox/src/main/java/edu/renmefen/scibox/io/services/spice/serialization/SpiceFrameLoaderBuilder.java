/*
 * Builds, under the name PCK, a loader that turns one argument array into one SpiceBodyFixFrame
 * and adds it to the pool.
 */
package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.scibox.io.services.shape.BodyModelBase;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.vector.StringArg;
import edu.renmefen.si.io.services.ascii.StatusStream;

public class SpiceFrameLoaderBuilder extends StringID implements BodyFixFrameLoaderBuilder
{

	public SpiceFrameLoaderBuilder() 
	{
		super("PCK");

	}
	
	@Override
	public BodyFixFrameLoader create(StringArg[] params)
	{
		return new SpiceBodyFixFrameLoader(params);
	}


	
	class SpiceBodyFixFrameLoader implements BodyFixFrameLoader
	{

		private StringArg[] args;
		
		public SpiceBodyFixFrameLoader(StringArg[] args) 
		{
			this.args = args;

		}
		

		/**
		 * Expects at least eight args. Args 0 and 1 give the model name and the second model
		 * string, both trimmed. Args 2 to 7 give alpha0, alpha1, delta0, delta1, W0 and W1 in the
		 * degree units that SpiceBodyTransform converts. Fewer args throw
		 * ArrayIndexOutOfBoundsException.
		 */
		@Override
		public void load(BodyFixFramePool output, StatusStream messages)
		{
			
			
			double alpha0 = args[2].getDouble();
			double alpha1 = args[3].getDouble();
			
			double delta0 = args[4].getDouble();
			double delta1 = args[5].getDouble();
			double W0 = args[6].getDouble();
			double W1 = args[7].getDouble();
				
			output.add(new SpiceBodyFixFrame(new BodyModelBase(args[0].getValue().trim(), args[1].getValue().trim()), alpha0, alpha1, delta0, delta1, W0, W1));
		}

	}


}
