// Stand-in for the ksoap2 library (stubs/client): a named SOAP element holding ordered name/value properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<String> names = new ArrayList<>();
	final List<Object> values = new ArrayList<>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
	}

	/** The value of the first property with this name, or null when there is none. */
	public Object getProperty(String name) {
		// ksoap2 throws a RuntimeException for a missing name instead of giving null.
		int i = names.indexOf(name);
		return i < 0 ? null : values.get(i);
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public int getPropertyCount() {
		return values.size();
	}

	/** name{prop=value; prop2=value2; } and so anyType{} when empty. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < names.size(); i++)
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		return sb.append('}').toString();
	}
}
