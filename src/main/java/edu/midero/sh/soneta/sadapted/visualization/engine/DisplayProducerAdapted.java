package edu.midero.sh.soneta.sadapted.visualization.engine;

import edu.midero.sh.soneta.core.change.ChangeFiring;
import edu.midero.sh.soneta.layout.LayoutSettingsSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.sadapted.visualization.network.FadingNetworkDisplayLayer2D;
import edu.midero.sh.soneta.sadapted.visualization.network.FadingStyledDisplayLayer2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;

import java.util.LinkedHashSet;
import java.util.Set;

import repast.simphony.space.graph.Network;
import repast.simphony.space.projection.Projection;
import repast.simphony.visualization.IDisplay;
import repast.simphony.visualization.Layout;
import repast.simphony.visualization.editedStyle.EditedStyle2D;
import repast.simphony.visualization.visualization2D.style.EdgeStyle2D;
import repast.simphony.visualization.visualization2D.style.Style2D;

/**
 * Builds a {@link Display2DAdapted} as the descriptor describes it: the layout class by name over
 * the layout projection, one edge layer per network with its edge style, and one node layer per
 * agent class with its style (edited styles read the file given for the class), plus a layer with
 * the default style for other agents.
 */
public class DisplayProducerAdapted<T extends ChangeFiring, S extends NetworkMeasureSupport> {

	protected DefaultDisplayDescriptorAdapted<T, S> descriptor;

	public DisplayProducerAdapted(DefaultDisplayDescriptorAdapted<T, S> descriptor) {
		this.descriptor = descriptor;
	}

	@SuppressWarnings("unchecked")
	public IDisplay createDisplay() throws Exception {
		// the descriptor's list may hold a projection more than once (see set)
		Set<Projection<T>> projections = new LinkedHashSet<Projection<T>>(descriptor.getAdaptedProjections());
		// the projection named as layout projection, else the first one
		Projection<T> layoutProjection = null;
		for (Projection<T> proj : projections) {
			if (layoutProjection == null || proj.getName().equals(descriptor.getLayoutProjection())) {
				layoutProjection = proj;
			}
		}
		Layout layout = (Layout) Class.forName(descriptor.getLayoutClassName()).newInstance();
		if (layout instanceof LayoutSettingsSupport) {
			((LayoutSettingsSupport) layout).setDimension(descriptor.getLayoutDimension());
		}
		layout.setProjection(layoutProjection);

		Display2DAdapted display = new Display2DAdapted(descriptor, projections, layoutProjection, layout);
		// edge layers first, so the nodes are drawn over the edges
		for (Projection<T> proj : projections) {
			if (proj instanceof Network) {
				EdgeStyle2D style = (EdgeStyle2D) Class.forName(
						descriptor.getNetworkStyleClassName(proj.getName())).newInstance();
				display.addEdgeLayer(new FadingNetworkDisplayLayer2D<T>((Network<T>) proj, style, descriptor
						.getFadingInEdgeStyle(), descriptor.getFadingOutEdgeStyle(), display, display.getCanvas()));
			}
		}
		for (String agentClass : descriptor.agentClassStyleNames()) {
			display.addNodeLayer(agentClass, createNodeLayer(display, descriptor.getStyleClassName(agentClass),
					agentClass));
		}
		display.addNodeLayer(null, createNodeLayer(display, descriptor.defaultStyle, null));
		return display;
	}

	@SuppressWarnings("unchecked")
	protected FadingStyledDisplayLayer2D createNodeLayer(Display2DAdapted display, String styleClassName,
			String agentClass) throws Exception {
		Class<?> styleClass = Class.forName(styleClassName);
		Object style = EditedStyle2D.class.isAssignableFrom(styleClass) ? styleClass.getConstructor(String.class)
				.newInstance(descriptor.getEditedStyleName(agentClass)) : styleClass.newInstance();
		return new FadingStyledDisplayLayer2D(display, (Style2D<Object>) style, display.getCanvas(),
				descriptor.getFadingInStyle(), descriptor.getFadingOutStyle());
	}
}
