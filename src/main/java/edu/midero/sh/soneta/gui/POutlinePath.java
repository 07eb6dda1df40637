package edu.midero.sh.soneta.gui;

import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.Shape;

/**
 * Encompasses a {@link PPath} with an outline of a specified shape. 
 * 
 */
public class POutlinePath extends PPath
{
	private static final long serialVersionUID = 1L;

	/**
	 * Passes the shape to PPath unchanged and adds no behaviour.
	 */
	public POutlinePath(Shape shape)
	{
		super(shape);
	}
}
