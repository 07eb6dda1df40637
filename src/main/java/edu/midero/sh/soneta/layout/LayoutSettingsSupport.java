package edu.midero.sh.soneta.layout;

import java.awt.Dimension;

/**
 * Implementing layouts that are able to set their dimension (in toroidal
 * 2D-spaces) and their accuracy (Number of iterations) should implement this
 * interface.
 * 
 *
 */
public interface LayoutSettingsSupport {
	/**
	 * Sets the dimension of the GUI area of the layout.
	 * 
	 * @param dimension
	 */
	public void setDimension(Dimension dimension);

	/**
	 * Set the accuracy setting. This may be the number of iterations for the
	 * layout technique.
	 * 
	 * @param accuracy
	 */
	public void setAccuracy(int accuracy);

	/**
	 * Returns the accuracy setting as previously set by setAccuracy.
	 * 
	 * @return
	 */
	public int getAccuracy();

	/**
	 * Returns the dimension of the GUI area of the layout as previously set by
	 * setDimension.
	 * 
	 * @return
	 */
	public Dimension getDimension();
}
