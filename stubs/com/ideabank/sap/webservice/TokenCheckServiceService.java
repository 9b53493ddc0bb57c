// Stand-in for the identity-ticket sign-in service's generated JAX-WS client (TokenCheckServiceService at the
// setting ysyz.webservice.url), which no registry serves and whose server can't be had here. A sign-in service is
// not rebuilt: the port hands out challenges and verifies no ticket (see TokenCheckWS).
package com.ideabank.sap.webservice;

import java.net.URL;

public class TokenCheckServiceService {

    private final URL wsdlLocation;

    public TokenCheckServiceService(URL wsdlLocation) {
        this.wsdlLocation = wsdlLocation;
    }

    public TokenCheckWS getTokenCheckServicePort() {
        return new TokenCheckWS(wsdlLocation);
    }
}
