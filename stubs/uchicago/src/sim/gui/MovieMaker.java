// Stand-in for the host toolkit's movie maker, written from this project's callers.
package uchicago.src.sim.gui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Records a movie. No movie encoder is at hand, so the frames are written as a numbered PNG
 * sequence: "run.mov" gives run-00001.png, run-00002.png, ...
 */
public class MovieMaker {

	private final String base;

	private int frames;

	public MovieMaker(int width, int height, int frameRate, String fileName, String movieType) {
		base = fileName.replaceFirst("\\.[^./\\\\]*$", "");
	}

	public void addImageAsFrame(BufferedImage image) {
		try {
			ImageIO.write(image, "png", new File(String.format("%s-%05d.png", base, ++frames)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Ends the recording. */
	public void cleanUp() {
		System.out.println(frames + " movie frames written to " + base + "-*.png");
	}
}
