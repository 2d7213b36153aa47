package edu.renmefen.si.core.services.algorithms;

import java.util.Arrays;

/**
 * This is an abstract class used to find the function minimum in 2 dimensions
 * It uses the Nelder-Mead method to locate the function minimum.  
 * It can quickly be adapted to multi-dimensional problems.  
 * To use, create a class which extends this one and override the evaluate method.
 * When locating the minimum over a box, the indices array passed to evaluate is implied to match the z(x,y) view. that is,
 * indices[0] is the set based on width_ and indices[1] over the height_.
 */

public abstract class Minimize2D {
    
	//algorithm parameters
	protected double reflection_ = 1.0;
	protected double expansion_ = 2.0;
	/**
	 * With a factor of 0.49 and +0.5 rounding, an offset of 1 becomes (int)(0.49 + 0.5) = 0, so
	 * the point lands on the reference vertex.
	 */
	protected double contraction_ = 0.49;
	protected double shrink_ = 0.49;
	
	//control parameters
	protected boolean boundsCheck_;
	
	//bounds check members 'must' be set, this is merely convention meaning -1 means it has not been set
	protected int width_;
	/**
	 * While these stay at -1, the upper-edge tests compare indices against -2.
	 */
	protected int height_;

	protected boolean debug_ = false;
	
	//data parameters
	protected int iter_;
    
	public Minimize2D() {
		boundsCheck_ = false;
		width_ = -1;
		height_ = -1;

	}
	
	public int getIter() {
		return iter_;
	}
	
	public void setDebug(boolean debug) {
		debug_ = debug;
	}

	/**
	 * Turn bounds checking on or off, 
	 * 
	 * @param bc  Set to true do perform bounds checking.
	 */
	public void setBoundsCheck(boolean bc) {
		boundsCheck_ = bc;
	}

	/**
	 * Set the x-dimension over which to check bounds, assumes an xy origin in the upper left corner.
	 * 
	 * @param width  The width of the z(x,y) grid in which the minimum is to be located.
	 */
	public void setWidth(int width) {
		width_ = width;
	}

	/**
	 * Set the y-dimension over which to check bounds, assumes an xy origin in the upper left corner.
	 * 
	 * @param height  The height of the z(x,y) grid in which the minimum is to be located.
	 */
	public void setHeight(int height) {
		height_ = height;
	}
	
	/**
	 * Set the algorithm contraction parameter.
	 * @param contraction
	 */
	public void setContraction(double contraction) {
		contraction_ = contraction;
	}

	/**
	 * Set the algorithm reflection parameter.
	 * @param reflection
	 */
	public void setReflection(double reflection) {
		reflection_ = reflection;
	}

	/**
	 * Set the algorithm expansion parameter.
	 * @param expansion
	 */
	public void setExpansion(double expansion) {
		expansion_ = expansion;
	}

	/**
	 * Set the algorithm shrink parameter.
	 * @param shrink
	 */
	public void setShrink_(double shrink) {
		shrink_ = shrink;
	}

	/**
	 * This evaluates a point at the input indices, a subclass needs to override this with a z(x,y) evaluation.
	 * @param indices
	 * @return the function value at the indices
	 */
	public abstract double evaluate(int[] indices);	
	
	/**
	 * Finds the minimum of the function defined by the evaluate method.  Vertices are sampled from the 
	 * input indices array which is assumed to be of dimension [3][2].  Any results returned will be 
	 * in the same format. Null if no minimum was found.
	 * 
	 * @param indices  An in/out parameter that are the indices of the vertices use to path down the function.
	 * 
	 * @return The indices to the three vertices that comprise a
	 * 						   triangle who's centroid should closely coincide
	 * 						   with the function minimum.  Null is returned if no minimum was found.
	 */
	public int[][] findMinimum(int[][] indices) {
		int[][] returnIndices = null;
		// use the indices array to seed the Vertex array
		double[] f = new double[3];
		
		for (int i=0; i<3; i++) {
			f[i] = evaluate(indices[i]);              //get the function value at passed in vertices
		}
		Vertex[] v = new Vertex[3];
		
		for (int i=0; i<3; i++) {
			v[i] = new Vertex(indices[i],f[i]);
		}
		
		iter_ = 0;
		boolean foundMin = false;
		// The body runs at most 41 times. If the limit is reached, getIter() returns 42 and the
		// result is null.
		while (iter_++ <= 40) {
			// Ascending by value: v[0] is the best vertex and v[2] the worst.
			Arrays.sort(v);
			
			//if no good value for evaluate at point then we are done, no value
			//will ever be good
			if (v[1].getValue() == Double.MAX_VALUE) {
				break;
			}
			
			//vertices are equal, we are at minimum
			if ((v[2].getValue() - v[0].getValue()) == 0.0) {
				foundMin = true;
				break;
			}
			
			if (debug_) {
				System.out.printf("Iteration %d\n",iter_);
				for (int j = 0; j < 3; j++) {
					System.out.printf("vertex %d: %s\n",j,v[j]);	
				}
			}
			
			//define the triangle enough to do the Nelder-Mead optimization
			
			if (boundsCheck_) {
				//bounds check for both dimensions
				int numXmin = 0;
				int numXmax = 0;
				int numYmin = 0;
				int numYmax = 0;
				for (int j = 0; j < 3; j++) {
					int[] theseIndices = v[j].getIndices();
					if (theseIndices[0] == 0) numXmin++;
					if (theseIndices[1] == 0) numYmin++;
					
					if (theseIndices[0] == width_ - 1) numXmax++;
					if (theseIndices[1] == height_ - 1) numYmax++;
				}
				
				//if any of the two edges (3 vertices are 2 edges) lie on any box boundary we can't continue 
				//no minimum for the alloted area
				if ((numXmin > 1) || (numXmax > 1) || (numYmin > 1) || (numYmax > 1)) {
					if (debug_) {
						System.out.printf("Triangle edge lies on boundary - no minimum found for this point.\n");
					}
					break;
				}
			}
			
			//get triangle vertices and values in a format we recognize 
			double minF = v[0].getValue();
			int[] minIndices = v[0].getIndices();
			double midF = v[1].getValue();
			double maxF = v[2].getValue();
			int[] maxIndices = v[2].getIndices();
			
			//compute the centroid of the two best vertices
			double[] center = new double[2]; //this format because of use below
			for (int j = 0; j < 2; j++) {
				int[] tmpIndices = v[j].getIndices();
				for (int i = 0; i < 2; i++) {
					center[i] += tmpIndices[i];
				}
			}
			for (int i = 0; i < 2; i++) {
				center[i] *= 0.5;
			}
			
			if (debug_) {
				System.out.printf("center = %f, %f\n",center[0],center[1]);
			}
			
			//compute the reflection point
			int[] reflIndex = new int[2];
			for (int i = 0; i < 2; i++) {
				// Example: center (2.5, 3), worst (1, 1) and reflection 1 give (4.5, 5.5), cast to
				// (4, 5).
				reflIndex[i] = (int) (center[i] + reflection_*(center[i] - maxIndices[i]) + 0.5);
				
				if (debug_) {
					double tmp = center[i] + reflection_*(center[i] - maxIndices[i]);
					System.out.printf("tmp, refl[%d] = %f, %d\n",i,tmp,reflIndex[i]);
				}
			}
			double reflPt = evaluate(reflIndex);
			
			// The reflected point lies between the best and second-best values, so it simply
			// replaces the worst.
			if ((reflPt >= minF) && (reflPt < midF)) {
				v[2] = new Vertex(reflIndex,reflPt);
			} else if (reflPt < minF) {
				//compute the expansion point
				int[] expandedIndex = new int[2];
				for (int i = 0; i < 2; i++) {
					expandedIndex[i] = (int) (center[i] + expansion_*(center[i] - maxIndices[i]) + 0.5);
					
					if (debug_) {
						double tmp = center[i] + expansion_*(center[i] - maxIndices[i]);
						System.out.printf("tmp, exp[%d] = %f, %d\n",i,tmp,expandedIndex[i]);
					}
				}
				double expandedPt = evaluate(expandedIndex);
				// The expansion is kept only if it beats the reflection.
				if (expandedPt < reflPt) {
					v[2] = new Vertex(expandedIndex,expandedPt);
				} else {
					v[2] = new Vertex(reflIndex,reflPt);
				}
			} else {
				//compute the contraction point
				int[] contractedIndex = new int[2];
				for (int i = 0; i < 2; i++) {
					// Moves the worst vertex toward the center by contraction_ of the distance.
					contractedIndex[i] = (int) (maxIndices[i] + contraction_*(center[i] - maxIndices[i]) + 0.5);
					
					if (debug_) {
						double tmp = maxIndices[i] + contraction_*(center[i] - maxIndices[i]);
						System.out.printf("tmp, cont[%d] = %f, %d\n",i,tmp,contractedIndex[i]);
					}
				}
				double contractedPt = evaluate(contractedIndex);
				if (contractedPt < maxF) {
					v[2] = new Vertex(contractedIndex,contractedPt);
				} else {
					//shrink the other vertices toward the best one
					for (int j = 1; j < 3; j++) {
						// The vertex's own array is changed in place. For seed vertices this is a
						// row of the array passed to findMinimum.
						int[] tmpIndices = v[j].getIndices();
						for (int i = 0; i < 2; i++) {
							tmpIndices[i] = (int) (minIndices[i] + shrink_*(tmpIndices[i] - minIndices[i]) + 0.5);
							
					    	if (debug_) {
					    		double tmp = minIndices[i] + shrink_*(tmpIndices[i] - minIndices[i]);
					    		System.out.printf("tmp, tmp[%d] = %f, %d\n",i,tmp,tmpIndices[i]);
					    	}
						}
						// The shrunk vertices need fresh values before the next sort.
						v[j] = new Vertex(tmpIndices,evaluate(tmpIndices));
					}
				}
			}
		}
		Arrays.sort(v);
		
		if (debug_) {
			System.out.printf("Iteration %d\n",iter_);
			for (int j = 0; j < 3; j++) {
				System.out.printf("vertex %d: %s\n",j,v[j]);	
			}
		}

		if (foundMin) {
			returnIndices = new int[3][2];
			for (int j = 0; j < 3; j++) {
				// Returns the vertices' own arrays, not copies.
				returnIndices[j] = v[j].getIndices();
			}
		}
		
		return returnIndices;		
	}
	
	//include an internal class for the table of vertices that represent the simplex
	class Vertex implements Comparable<Vertex> {
		//data parameters that define the vertex
		private double value_;
		private int[] indices_;
		
		// constructor can set up these parameters
		public Vertex(int[] indices, double value) {
			indices_ = indices;
			value_ = value;
		}
		
		// method to set the fitness function value
		public void setValue(double value) {
			value_ = value;
		}
		
		// return the fitness function value
		public double getValue() {
			return value_;
		}
		
		// method to set the current area center point
		public void setIndices(int[] indices) {
			indices_ = indices;
		}
		
		// return the current area center point
		public int[] getIndices() {
			return indices_;
		}
		
        // provide a comparator function
        @Override
        public int compareTo(Vertex other) {
            // Orders by value only. Equal values, and any NaN, compare as 0.
            int returnValue = 0;
            if (this.value_ > other.value_) returnValue =  1;
            if (this.value_ < other.value_) returnValue = -1;
            return returnValue;
        }
        
        // return a string representation of a vertex
        @Override
        public String toString() {
        	return String.format("v[%3d,%3d] = %12.5e",indices_[0],indices_[1],value_);
        }
	}
}
