package edu.renmefen.si.core.services.math.astro;

public class AstMath {

	/* ----------------------------------------------------------------------------
	 *       matmult Multiplies an m x n matrix by an n x p matrix, giving m x p. */
	public static double[][] matmult(double[][] mat1, double[][] mat2, int m, int n, int p) {
		double[][] mat3 = new double[m][p];
		for (int row = 0; row < m; row++)
			for (int col = 0; col < p; col++) {
				double sum = 0.0;
				for (int k = 0; k < n; k++)
					sum += mat1[row][k] * mat2[k][col];
				mat3[row][col] = sum;
			}
		return mat3;
	}
}
