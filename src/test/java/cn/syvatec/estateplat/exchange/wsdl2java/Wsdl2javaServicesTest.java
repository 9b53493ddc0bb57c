/*
 * Boots the whole application on a random port, builds JAX-WS clients from each service's WSDL
 * served under /services/, and calls their operations. Each test checks the returned value and,
 * through OutputCaptureExtension, what the service implementation printed to standard output. The
 * shared wsdl helper ties every client to the port Spring injected for this context.
 */
package cn.syvatec.estateplat.exchange.wsdl2java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.exchange.wsdl2java.accessLog.RegistrationLogDataExchange;
import cn.syvatec.estateplat.exchange.wsdl2java.accessLog.RegistrationLogDataExchangePortType;

import java.net.URL;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.server.LocalServerPort;

/** Each 013_wsdl2java service answers a SOAP call through the program's CXF servlet. */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class Wsdl2javaServicesTest {

    @LocalServerPort
    private int port;

    /**
     * The generated Service constructors take this URL as the WSDL location, so a wrong service
     * name makes client construction fail before any operation runs.
     */
    private URL wsdl(String service) throws Exception {
        return new URL("http://localhost:" + port + "/services/" + service + "?wsdl");
    }

    @Test
    void gtConvertDataAnswers(CapturedOutput output) throws Exception {
        GtConvertDataHandle gt = new GtConvertDataService(wsdl("GtConvertData")).getGtConvertDataPort();
        // Each operation is expected to return an empty string. Its arguments are expected on
        // stdout, each on its own line and in call order, as the checks below assert.
        assertEquals("", gt.fkjzfeedInfo("gt-fkjz-0", "gt-fkjz-1"));
        assertEquals("", gt.getXzkzgtList("gt-xzkz-0"));
        assertTrue(output.getOut().contains("gt-fkjz-0\ngt-fkjz-1\n"));
        assertTrue(output.getOut().contains("gt-xzkz-0\n"));
    }

    @Test
    void fcConvertDataAnswers(CapturedOutput output) throws Exception {
        FcConvertDataHandle fc = new FcConvertDataService(wsdl("FcConvertData")).getFcConvertDataPort();
        assertEquals("", fc.fcInfoResult("fc-result-0", "fc-result-1"));
        assertEquals("", fc.zjInfo("fc-zj-0", "fc-zj-1"));
        assertTrue(output.getOut().contains("fc-result-0\nfc-result-1\n"));
        assertTrue(output.getOut().contains("fc-zj-0\nfc-zj-1\n"));
    }

    @Test
    void dsConvertDataAnswers(CapturedOutput output) throws Exception {
        DsConvertDataHandle ds = new DsConvertDataService(wsdl("DsConvertData")).getDsConvertDataPort();
        assertEquals("", ds.dsfeedXzcxInfo("ds-feed-0", "ds-feed-1"));
        assertEquals("", ds.getXzcxList("ds-xzcx-0"));
        assertTrue(output.getOut().contains("ds-feed-0\nds-feed-1\n"));
        assertTrue(output.getOut().contains("ds-xzcx-0\n"));
    }

    @Test
    void registrationLogAnswersWithReceipt(CapturedOutput output) throws Exception {
        // The port getter name comes from the WSDL's SOAP 1.1 endpoint for this service.
        RegistrationLogDataExchangePortType log = new RegistrationLogDataExchange(wsdl("registrationLog.dataExchange"))
                .getIUaccessService4RegLogHttpSoap11Endpoint();
        // exchangeInfo answers with a number as text. Two consecutive calls in the same context
        // must differ by exactly one, so the receipt is a counter advanced once per call.
        long first = Long.parseLong(log.exchangeInfo("log-record-a"));
        long second = Long.parseLong(log.exchangeInfo("log-record-b"));
        assertEquals(first + 1, second);
        // The printed line pairs the second call's receipt number with the record that was sent in
        // that call.
        assertTrue(output.getOut().contains("Registration log record " + second + ": log-record-b"));
    }
}
