/*
 * Lays out the network with ISOMLayoutImproved and runs it to completion, using the same rebuild
 * flow as the other fixed layouts. Accuracy is the layout's maximum epoch count. setAccuracy also
 * pushes a new value into a layout that already exists, so it applies at the next update without a
 * rebuild. A size change still needs setLayout to run again.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout;

import edu.midero.sh.soneta.layout.LayoutSettingsSupport;
import edu.midero.sh.soneta.layout.algorithms.ISOMLayoutImproved;

import java.awt.Dimension;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.RepastEdge;
import repast.simphony.space.projection.ProjectionEvent;
import repast.simphony.space.projection.ProjectionListener;
import repast.simphony.visualization.visualization2D.layout.JungLayout;

public class ISOMLayout2D_Fixed<T> extends JungLayout<T> implements ProjectionListener<T>, LayoutSettingsSupport {

	protected Dimension size = new Dimension(500, 500);
	/**
	 * Epoch cap passed to setMaxEpoch.
	 */
	protected int accuracy = 2000;

	@Override
	protected void setLayout() {
		layout = new ISOMLayoutImproved<T, RepastEdge<T>>(((ContextJungNetwork<T>) network).getGraph());
		layout.setSize(size);
		((ISOMLayoutImproved<T, RepastEdge<T>>) layout).setMaxEpoch(accuracy);
		update();
	}

	public void projectionEventOccurred(ProjectionEvent<T> evt) {
		setLayout();
	}

	public void setDimension(Dimension d) {
		size = d;
	}

	@SuppressWarnings("unchecked")
	public void update() {
		((ISOMLayoutImproved<T, RepastEdge<T>>) layout).reset();
		while (!((ISOMLayoutImproved<T, RepastEdge<T>>) layout).done())
			((ISOMLayoutImproved<T, RepastEdge<T>>) layout).step();
	}

	@Override
	public int getAccuracy() {
		return accuracy;
	}

	@Override
	public Dimension getDimension() {
		return size;
	}

	@Override
	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
		// The layout is null until setLayout has run once; the stored field then supplies the
		// value at build time.
		if (layout != null)
			((ISOMLayoutImproved<T, RepastEdge<T>>) layout).setMaxEpoch(accuracy);
	}
}
