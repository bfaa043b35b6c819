// Stand-in for the ksoap2 library (stubs/client): thrown by HttpTransportSE.call when the answer is a soap:Fault.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the message carries the fault text; ksoap2's public faultcode and faultstring fields
	 * are absent here.
	 */
	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
