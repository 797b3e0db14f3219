// Stand-in for Fabric API's event.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	// invokerOf builds the listener that calls those in the list as it is when called.
	public Event(Function<List<T>, T> invokerOf) {
		this.invoker = invokerOf.apply(listeners);
	}

	public void register(T listener) {
		listeners.add(listener);
	}

	public T invoker() {
		return invoker;
	}
}
