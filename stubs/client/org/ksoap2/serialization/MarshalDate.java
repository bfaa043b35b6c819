// Stand-in for the ksoap2 library (stubs/client): makes an envelope write java.util.Date values as xsd:dateTime.
package org.ksoap2.serialization;

public class MarshalDate {

	public void register(SoapSerializationEnvelope envelope) {
		// Only writing changes here; ksoap2's MarshalDate also reads xsd:dateTime answers into
		// Date.
		envelope.marshalDates = true;
	}
}
