// Stand-in for the identity-ticket sign-in service's answer type (see TokenCheckServiceService): its result XML.
package com.ideabank.sap.webservice;

public class VerifyIdTRet {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
