/*
 * Immutable complex numbers where each arithmetic method returns a new instance; plus, minus and
 * times are package-private and serve the FFT in this package.
 */
package edu.renmefen.si.core.services.algorithms.spectral;

/**
 * An immutable complex number.
 */
public class Complex
{
	private final double re;
	private final double im;

	/**
	 * zero
	 */
	public Complex()
	{
		this(0, 0);
	}

	/**
	 * @param re a real number
	 */
	public Complex(double re)
	{
		this(re, 0);
	}

	Complex(double re, double im)
	{
		this.re = re;
		this.im = im;
	}

	Complex plus(Complex b) { return new Complex(re + b.re, im + b.im); }
	Complex minus(Complex b) { return new Complex(re - b.re, im - b.im); }
	/**
	 * Expands (a+bi)(c+di) into (ac-bd)+(ad+bc)i, so (1+2i)(3+4i) gives -5+10i.
	 */
	Complex times(Complex b) { return new Complex(re * b.re - im * b.im, re * b.im + im * b.re); }

	/**
	 * @return the modulus
	 */
	public double abs()
	{
		return Math.hypot(re, im);
	}

	@Override
	public String toString()
	{
		// The sign is printed separately from the imaginary part's absolute value, so 1-2i prints
		// as "1.0-2.0i" rather than "1.0+-2.0i".
		return re + (im < 0 ? "-" : "+") + Math.abs(im) + "i";
	}
}
