package edu.midero.sh.soneta.layout;

/**
 * Indicates that the layout is one with known description.
 * 
 *
 */
public interface DescribingLayout {
	/**
	 * This is a human readable description of the corresponding network
	 * layout.
	 * @return
	 */
	public String getDescription() ;
}
