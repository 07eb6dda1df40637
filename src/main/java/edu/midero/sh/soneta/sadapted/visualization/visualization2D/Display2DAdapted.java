package edu.midero.sh.soneta.sadapted.visualization.visualization2D;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PBounds;
import edu.midero.sh.soneta.gui.Display2DSettingsPanel;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.network.FadingNetworkDisplayLayer2D;
import edu.midero.sh.soneta.sadapted.visualization.network.FadingStyledDisplayLayer2D;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.geom.AffineTransform;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import repast.simphony.space.graph.Network;
import repast.simphony.space.projection.Projection;
import repast.simphony.space.projection.ProjectionEvent;
import repast.simphony.space.projection.ProjectionListener;
import repast.simphony.visualization.Layout;
import repast.simphony.visualization.LayoutUpdater;
import repast.simphony.visualization.visualization2D.Display2D;
import repast.simphony.visualization.visualization2D.DisplayLayer2D;
import repast.simphony.visualization.visualization2D.RepastCanvas2D;

/**
 * 2D display of projections: a canvas with one edge layer per network and one node layer per
 * styled agent class (plus a default one), the settings panel below the canvas, and the layout
 * with its updater. It follows the objects added to and removed from its projections; the
 * Piccolo work of init, update, render and destroy runs on the Swing thread.
 */
public class Display2DAdapted extends Display2D implements ProjectionListener {

	protected RepastCanvas2D canvas = new RepastCanvas2D();

	protected JPanel panel = new JPanel(new BorderLayout());

	protected Display2DSettingsPanel settingsPanel;

	protected Collection<? extends Projection> projections;

	protected Projection layoutProjection;

	protected Layout layout;

	protected LayoutUpdater layoutUpdater;

	/** Edge layers, updated after the node layers because their edges need the node items. */
	protected List<FadingNetworkDisplayLayer2D<?>> edgeLayers = new ArrayList<FadingNetworkDisplayLayer2D<?>>();

	/** Node layers by the canonical name of the agent class they draw; null keys the default. */
	protected Map<String, FadingStyledDisplayLayer2D> nodeLayers = new HashMap<String, FadingStyledDisplayLayer2D>();

	protected boolean homeViewSet = false;

	/**
	 * The layout must already be set to the layout projection.
	 */
	public Display2DAdapted(DefaultDisplayDescriptorAdapted<?, ?> descriptor,
			Collection<? extends Projection> projections, Projection layoutProjection, Layout layout) {
		this.projections = projections;
		this.layoutProjection = layoutProjection;
		this.layout = layout;
		layoutUpdater = new LayoutUpdater(layout, descriptor.getLayoutFrequency(), descriptor.getLayoutInterval());
		settingsPanel = new Display2DSettingsPanel(this, descriptor);
		canvas.setPreferredSize(descriptor.getLayoutDimension());
		panel.add(canvas, BorderLayout.CENTER);
		panel.add(settingsPanel, BorderLayout.SOUTH);
	}

	public void addEdgeLayer(FadingNetworkDisplayLayer2D<?> layer) {
		edgeLayers.add(layer);
	}

	public void addNodeLayer(String agentClassName, FadingStyledDisplayLayer2D layer) {
		nodeLayers.put(agentClassName, layer);
	}

	protected FadingStyledDisplayLayer2D layerFor(Object o) {
		FadingStyledDisplayLayer2D layer = nodeLayers.get(o.getClass().getCanonicalName());
		return layer != null ? layer : nodeLayers.get(null);
	}

	protected List<DisplayLayer2D<?, ?>> layers() {
		List<DisplayLayer2D<?, ?>> layers = new ArrayList<DisplayLayer2D<?, ?>>(nodeLayers.values());
		layers.addAll(edgeLayers);
		return layers;
	}

	/**
	 * Starts following the projections, takes in the objects they hold, and draws them.
	 */
	@SuppressWarnings("unchecked")
	public void init() {
		for (Projection proj : projections) {
			proj.addProjectionListener(this);
			for (Object o : ((Network) proj).getNodes()) {
				layerFor(o).addObject(o);
			}
		}
		if (layout instanceof ProjectionListener) {
			layoutProjection.addProjectionListener((ProjectionListener) layout);
		}
		layoutUpdater.addTriggerCondition(LayoutUpdater.Condition.ADDED);
		update();
		render();
	}

	public void projectionEventOccurred(ProjectionEvent evt) {
		if (evt.getType() == ProjectionEvent.OBJECT_ADDED) {
			layerFor(evt.getSubject()).addObject(evt.getSubject());
			layoutUpdater.addTriggerCondition(LayoutUpdater.Condition.ADDED);
		} else if (evt.getType() == ProjectionEvent.OBJECT_REMOVED) {
			layerFor(evt.getSubject()).removeObject(evt.getSubject());
		}
	}

	/**
	 * Called by a node layer when the object has faded out and left it; the layout is run
	 * again for the remaining objects.
	 */
	public void finishFading(Object o, FadingStyledDisplayLayer2D layer) {
		layoutUpdater.addTriggerCondition(LayoutUpdater.Condition.REMOVED);
	}

	/**
	 * Runs the layout when due and lets the layers take in the changes, nodes before edges.
	 */
	public void update() {
		onSwing(new Runnable() {
			public void run() {
				layoutUpdater.update();
				for (DisplayLayer2D<?, ?> layer : layers()) {
					layer.update(layoutUpdater);
				}
			}
		});
	}

	/**
	 * Puts the changes on the canvas; the first time the canvas has a size, the view is fitted.
	 */
	public void render() {
		onSwing(new Runnable() {
			public void run() {
				for (DisplayLayer2D<?, ?> layer : layers()) {
					layer.applyUpdates();
				}
				if (!homeViewSet && canvas.getWidth() > 0) {
					resetHomeView();
					homeViewSet = true;
				}
			}
		});
	}

	/**
	 * Stops following the projections and takes the layers off the canvas.
	 */
	public void destroy() {
		onSwing(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				for (Projection proj : projections) {
					proj.removeProjectionListener(Display2DAdapted.this);
				}
				if (layout instanceof ProjectionListener) {
					layoutProjection.removeProjectionListener((ProjectionListener) layout);
				}
				for (FadingNetworkDisplayLayer2D<?> layer : edgeLayers) {
					for (Projection proj : projections) {
						proj.removeProjectionListener(layer);
					}
				}
				for (DisplayLayer2D<?, ?> layer : layers()) {
					canvas.getCamera().removeLayer(layer);
					layer.removeFromParent();
				}
				panel.removeAll();
			}
		});
	}

	/**
	 * Centres the drawn items in the canvas, shrunk to fit if they are larger than it.
	 */
	public void resetHomeView() {
		PBounds bounds = new PBounds();
		for (DisplayLayer2D<?, ?> layer : layers()) {
			bounds.add(layer.getFullBoundsReference());
		}
		if (bounds.isEmpty() || canvas.getWidth() <= 0) {
			return;
		}
		double scale = Math.min(1, Math.min(canvas.getWidth() / (bounds.width + 40), canvas.getHeight()
				/ (bounds.height + 40)));
		AffineTransform view = AffineTransform.getTranslateInstance(canvas.getWidth() / 2.0, canvas.getHeight() / 2.0);
		view.scale(scale, scale);
		view.translate(-bounds.getCenterX(), -bounds.getCenterY());
		canvas.getCamera().setViewTransform(view);
	}

	@Override
	public PNode getVisualItem(Object o) {
		for (DisplayLayer2D<?, ?> layer : layers()) {
			PNode item = layer.getVisualItem(o);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	protected void onSwing(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}

	public JPanel getPanel() {
		return panel;
	}

	/** The component showing the network, for snapshots and movies. */
	public Component getNetworkComponent() {
		return canvas;
	}

	public RepastCanvas2D getCanvas() {
		return canvas;
	}

	public Display2DSettingsPanel getSettingsPanel() {
		return settingsPanel;
	}

	public Layout getLayout() {
		return layout;
	}

	public LayoutUpdater getLayoutUpdater() {
		return layoutUpdater;
	}

	public Projection getLayoutProjection() {
		return layoutProjection;
	}
}
