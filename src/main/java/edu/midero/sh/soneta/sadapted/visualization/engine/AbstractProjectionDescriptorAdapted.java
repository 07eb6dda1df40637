package edu.midero.sh.soneta.sadapted.visualization.engine;

import repast.simphony.space.projection.Projection;
import repast.simphony.visualization.engine.ProjectionDescriptor;

/**
 * Describes the display of one projection; the projection's name is the descriptor's key.
 */
public abstract class AbstractProjectionDescriptorAdapted implements ProjectionDescriptor {

	protected Projection proj;

	public AbstractProjectionDescriptorAdapted(Projection proj) {
		this.proj = proj;
	}

	public String getProjectionName() {
		return proj.getName();
	}
}
