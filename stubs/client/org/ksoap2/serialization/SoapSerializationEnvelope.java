// Stand-in for the ksoap2 library (stubs/client): writes the request SoapObject as a SOAP 1.1 envelope
// and reads the answer back into SoapObjects and Strings.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SoapSerializationEnvelope extends SoapEnvelope {

	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

	/** Kept for the callers; the envelope is written the same way either way. */
	public boolean dotNet;

	/** Set by MarshalDate.register: Date values are then written as xsd:dateTime, otherwise with toString(). */
	boolean marshalDates;

	private SoapObject request;
	private Object response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	/** The first child of the operation's answer element (the OpResult), or null when there is none. */
	public Object getResponse() {
		// Only the first child; ksoap2 returns a Vector of them when the answer has several.
		return response;
	}

	/** The request as SOAP 1.1 XML text (used by HttpTransportSE). */
	public String writeRequest() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\" xmlns:xsi=\"").append(XSI_NS).append("\">");
		sb.append("<soap:Body><").append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
		for (int i = 0; i < request.names.size(); i++) {
			String name = request.names.get(i);
			Object value = request.values.get(i);
			if (value == null)
				sb.append('<').append(name).append(" xsi:nil=\"true\"/>");
			else
				sb.append('<').append(name).append('>').append(escape(text(value))).append("</").append(name).append('>');
		}
		return sb.append("</").append(request.name).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads an answer envelope (used by HttpTransportSE); a soap:Fault throws SoapFault. */
	public void readResponse(InputStream in) throws IOException {
		response = null;
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler()); // report errors by exception only, not on stderr
			doc = builder.parse(in);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("unreadable SOAP answer: " + e.getMessage(), e);
		}
		Element body = firstChild(doc.getDocumentElement(), "Body");
		Element answer = body == null ? null : firstChild(body, null);
		if (answer == null)
			throw new IOException("SOAP answer without a body element");
		if (SOAP_NS.equals(answer.getNamespaceURI()) && "Fault".equals(answer.getLocalName())) {
			Element text = firstChild(answer, "faultstring");
			// ksoap2 keeps a fault in the envelope and throws it from getResponse; here reading
			// throws it.
			throw new SoapFault(text == null ? "SOAP fault" : text.getTextContent());
		}
		Element result = firstChild(answer, null);
		response = result == null ? null : read(result);
	}

	private String text(Object value) {
		// Local time with no zone; ksoap2's MarshalDate writes UTC ending in Z.
		if (value instanceof Date && marshalDates)
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value);
		return value.toString();
	}

	/** Child elements make a SoapObject, text alone a String, an empty or nil element an empty anyType. */
	private static Object read(Element element) {
		String ns = element.getNamespaceURI();
		if ("true".equals(element.getAttributeNS(XSI_NS, "nil")))
			return new SoapObject(ns, "anyType");
		SoapObject object = new SoapObject(ns, element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				object.addProperty(n.getLocalName(), read((Element) n));
		if (object.getPropertyCount() > 0)
			return object;
		String text = element.getTextContent();
		return text.isEmpty() ? new SoapObject(ns, "anyType") : text;
	}

	/** The first child element with this local name (any name when null), or null. */
	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
