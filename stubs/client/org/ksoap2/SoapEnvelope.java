// Stand-in for the ksoap2 library (stubs/client): the SOAP envelope base class; only SOAP 1.1 is spoken.
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version the app uses. */
	public static final int VER11 = 110;

	public SoapEnvelope(int version) {
		// ksoap2 also accepts VER10 and VER12; here any version but VER11 throws.
		if (version != VER11)
			throw new IllegalArgumentException("only SOAP 1.1 (VER11) is supported, not " + version);
	}
}
