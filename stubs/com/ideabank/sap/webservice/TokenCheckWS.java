// Stand-in for the identity-ticket sign-in service's port (see TokenCheckServiceService). generatorChallenge
// answers a fresh random challenge; verifyIdentityTicket verifies no ticket: its result is "1" (not verified), the
// service's answer for a ticket it does not know.
package com.ideabank.sap.webservice;

import java.net.URL;
import java.util.UUID;

public class TokenCheckWS {

    private final URL address;

    TokenCheckWS(URL address) {
        this.address = address;
    }

    public String generatorChallenge() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public VerifyIdTRet verifyIdentityTicket(String serverId, String challenge, String identityTicket) {
        VerifyIdTRet ret = new VerifyIdTRet();
        ret.setResult("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><result>1</result><msg>ticket not verified by "
                + address + "</msg></result>");
        return ret;
    }
}
