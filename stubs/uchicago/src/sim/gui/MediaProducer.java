// Stand-in for the host toolkit's media producer type, written from this project's callers.
package uchicago.src.sim.gui;

/**
 * Something that can record itself as a movie, frame by frame (see MakeMovieDialog).
 */
public interface MediaProducer {

	void setMovieName(String fileName, String movieType);

	void addMovieFrame();

	void closeMovie();
}
