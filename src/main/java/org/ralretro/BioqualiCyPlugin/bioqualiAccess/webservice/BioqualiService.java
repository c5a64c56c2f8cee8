/*
 * Acts as the JAX-WS client factory for the service. It fixes the WSDL location and the
 * "urn:webservice" names, and hands out proxies for the BioqualiServicePortType operations.
 */
package org.ralretro.BioqualiCyPlugin.bioqualiAccess.webservice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "BioqualiService", targetNamespace = "urn:webservice", wsdlLocation = "file:/home/user/Src/wsdl/BioqualiService.wsdl")
public class BioqualiService
    extends Service
{

    private final static URL BIOQUALISERVICE_WSDL_LOCATION;

    static {
        // The URL is built once when the class loads. If it were malformed, the stack trace would
        // be printed and the constant would stay null, and the no-argument constructor would then
        // pass that null on.
        URL url = null;
        try {
            url = new URL("file:/home/user/Src/wsdl/BioqualiService.wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        BIOQUALISERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply another WSDL document or service name instead of the built-in ones.
     */
    public BioqualiService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BioqualiService() {
        super(BIOQUALISERVICE_WSDL_LOCATION, new QName("urn:webservice", "BioqualiService"));
    }

    /**
     * 
     * @return
     *     returns BioqualiServicePortType
     */
    @WebEndpoint(name = "BioqualiServicePort")
    public BioqualiServicePortType getBioqualiServicePort() {
        return super.getPort(new QName("urn:webservice", "BioqualiServicePort"), BioqualiServicePortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns BioqualiServicePortType
     */
    @WebEndpoint(name = "BioqualiServicePort")
    public BioqualiServicePortType getBioqualiServicePort(WebServiceFeature... features) {
        // Does the same port lookup, with the given features applied to the proxy.
        return super.getPort(new QName("urn:webservice", "BioqualiServicePort"), BioqualiServicePortType.class, features);
    }

}
