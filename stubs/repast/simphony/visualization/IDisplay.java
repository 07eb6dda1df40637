// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization;

import javax.swing.JPanel;

/**
 * A display of projections: built once (init), brought up to date (update), drawn (render).
 */
public interface IDisplay {

	/** When the layout is run again: when objects come or go, or every layout interval. */
	enum LayoutFrequency { ON_NEW, AT_INTERVAL }

	void init();

	/** Takes in the changes of the displayed projections and the layout. */
	void update();

	/** Draws what the last update took in. */
	void render();

	void destroy();

	JPanel getPanel();

	Layout getLayout();

	/** Fits the view to what is drawn. */
	void resetHomeView();
}
