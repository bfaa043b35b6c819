// Stand-in for the ksoap2 library (stubs/client): POSTs a SOAP 1.1 envelope over java.net.HttpURLConnection.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** Sends the envelope's request and reads the answer into it; a fault or a non-2xx status throws. */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] body = envelope.writeRequest().getBytes(StandardCharsets.UTF_8);
		HttpURLConnection conn = (HttpURLConnection) URI.create(url).toURL().openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int status = conn.getResponseCode();
			if (status / 100 != 2) {
				// a SOAP 1.1 fault comes with status 500: report the fault when the body holds one
				try (InputStream err = conn.getErrorStream()) {
					if (err != null)
						envelope.readResponse(err);
				} catch (SoapFault fault) {
					// So call throws a fault that ksoap2 would leave for getResponse.
					throw fault;
				} catch (IOException notSoap) {
					// not a SOAP answer: the status is reported below
				}
				throw new IOException("HTTP " + status + " from " + url);
			}
			try (InputStream in = conn.getInputStream()) {
				envelope.readResponse(in);
			}
		} finally {
			conn.disconnect();
		}
	}
}
