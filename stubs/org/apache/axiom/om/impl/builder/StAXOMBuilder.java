package org.apache.axiom.om.impl.builder;

import java.io.InputStream;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.om.OMXMLParserWrapper;

/**
 * Stand-in for Axiom 1.2's StAXOMBuilder, which Axiom 1.3 removed; Axis2 1.8 (the build's) needs Axiom 1.4, so the
 * older one can't be had beside it. The member that 021_server's PoliceQueryServiceImpl calls (an XML stream's
 * document element), handed on to Axiom 1.4's OMXMLBuilderFactory.
 */
public class StAXOMBuilder {

    private final OMXMLParserWrapper builder;

    public StAXOMBuilder(InputStream in) {
        this.builder = OMXMLBuilderFactory.createOMBuilder(in);
    }

    public OMElement getDocumentElement() {
        return builder.getDocumentElement();
    }
}
