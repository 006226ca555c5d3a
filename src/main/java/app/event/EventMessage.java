/*
 * Pairs a string type tag with an optional payload; the one-argument constructor leaves data null.
 */
package app.event;

public class EventMessage {
	private String type;
	private Object data;

	public EventMessage(String type) {
		super();
		this.type = type;
	}

	public Object getData() {
		return data;
	}

	public String getType() {
		return type;
	}

	public EventMessage(String type, Object data) {
		super();
		this.type = type;
		this.data = data;
	}

}
