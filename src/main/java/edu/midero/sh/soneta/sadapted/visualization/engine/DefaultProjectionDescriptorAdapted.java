/*
 * Projection descriptor that passes the projection to its superclass and implies no 2D or 3D
 * layout, returning null for both.
 */
package edu.midero.sh.soneta.sadapted.visualization.engine;

import repast.simphony.space.projection.Projection;

public class DefaultProjectionDescriptorAdapted extends AbstractProjectionDescriptorAdapted {

	public DefaultProjectionDescriptorAdapted(Projection proj) {
		super(proj);
	}

	public String getImpliedLayout2D() {
		return null;
	}

	public String getImpliedLayout3D() {
		return null;
	}

}
