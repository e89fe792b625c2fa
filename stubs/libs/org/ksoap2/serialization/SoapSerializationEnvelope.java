// Stand-in for the ksoap2 library (org.ksoap2.serialization.SoapSerializationEnvelope), written for this project: only what the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * A SOAP 1.1 envelope. toXml() writes bodyOut as the request; parse() reads an answer into bodyIn:
 * a SoapFault when the body holds a Fault, else a SoapObject made from the body's first element.
 */
public class SoapSerializationEnvelope {

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

	public Object bodyIn;
	public Object bodyOut;
	/** Set by the app; the request is always written in the .NET form (no type attributes). */
	public boolean dotNet;
	/** Set by the app; not written, the .NET form carries no encodingStyle. */
	public String encodingStyle;

	/** Only SoapEnvelope.VER11 is written, whatever the version. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\" xmlns:xsi=\"").append(XSI_NS).append("\">");
		xml.append("<soap:Body>");
		SoapObject request = (SoapObject) bodyOut;
		String namespace = request.namespace == null ? "" : request.namespace;
		startElement(xml, request.name, namespace, "");
		xml.append('>');
		for (PropertyInfo property : request.properties) {
			startElement(xml, property.name, property.namespace == null ? "" : property.namespace, namespace);
			if (property.value == null) {
				xml.append(" xsi:nil=\"true\" />");
			} else {
				xml.append('>').append(escape(String.valueOf(property.value))).append("</").append(property.name).append('>');
			}
		}
		xml.append("</").append(request.name).append('>');
		return xml.append("</soap:Body></soap:Envelope>").toString();
	}

	private static void startElement(StringBuilder xml, String name, String namespace, String defaultNamespace) {
		xml.append('<').append(name);
		if (!namespace.equals(defaultNamespace)) {
			xml.append(" xmlns=\"").append(escape(namespace)).append('"');
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("\r", "&#13;");
	}

	/**
	 * Takes the raw answer stream and reads it with a namespace-aware DOM parser, unlike ksoap2,
	 * whose envelope parse takes an XmlPullParser.
	 */
	public void parse(InputStream in) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(in);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException("The answer is not XML: " + e.getMessage(), e);
		}
		Element body = child(document.getDocumentElement(), SOAP_NS, "Body");
		if (body == null) {
			throw new IOException("The answer has no SOAP Body");
		}
		Element first = child(body, null, null);
		if (first == null) {
			bodyIn = null;
		} else if (SOAP_NS.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
			Element faultstring = child(first, null, "faultstring");
			// Only the faultstring text is kept here, while ksoap2's SoapFault also fills
			// faultcode, faultactor and detail from the Fault element.
			bodyIn = new SoapFault(faultstring == null ? null : faultstring.getTextContent());
		} else {
			bodyIn = toSoapObject(first);
		}
	}

	private static SoapObject toSoapObject(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())) {
				object.attributes.put(attribute.getLocalName(), attribute.getNodeValue());
			}
		}
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				Element childElement = (Element) node;
				PropertyInfo property = new PropertyInfo();
				property.namespace = childElement.getNamespaceURI();
				property.name = childElement.getLocalName();
				if ("true".equals(childElement.getAttributeNS(XSI_NS, "nil"))) {
					property.value = null;
				} else if (child(childElement, null, null) != null) {
					property.value = toSoapObject(childElement);
				} else {
					property.value = new SoapPrimitive(childElement.getTextContent());
				}
				object.properties.add(property);
			}
		}
		return object;
	}

	/** First child element with this namespace and local name; a null argument matches any. */
	private static Element child(Element parent, String namespace, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element
					&& (namespace == null || namespace.equals(node.getNamespaceURI()))
					&& (localName == null || localName.equals(node.getLocalName()))) {
				return (Element) node;
			}
		}
		return null;
	}
}
