// Stand-in for the host toolkit's producer/name pair, written from this project's callers.
package uchicago.src.sim.gui;

/**
 * A media producer with the name it is offered under.
 */
public class ProducerNamePair {

	private final String name;

	private final MediaProducer producer;

	public ProducerNamePair(String name, MediaProducer producer) {
		this.name = name;
		this.producer = producer;
	}

	public MediaProducer getProducer() {
		return producer;
	}

	@Override
	public String toString() {
		return name;
	}
}
