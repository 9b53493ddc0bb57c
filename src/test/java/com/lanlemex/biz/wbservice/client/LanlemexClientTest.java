/*
 * Starts the application on a random port and builds the generated web-service client against that
 * server's own lanlemexWebService endpoint. It then checks one request's answer, the heartbeat,
 * and how a fault reaches the caller.
 */
package com.lanlemex.biz.wbservice.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;

/** The 025_client calls the Lanlemex service at the address that the setting lanlemexWebService.wsdl names. */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LanlemexClientTest {

    @LocalServerPort
    private int port;

    private LanlemexWebService service;

    @BeforeEach
    void pointTheSettingHere() {
        // Set before the client is built, since the client takes its address from this setting.
        // The port changes with each start, and the property stays set for the rest of the JVM.
        System.setProperty("lanlemexWebService.wsdl", "http://localhost:" + port + "/services/lanlemexWebService?wsdl");
        service = new LanlemexWebService_Service().getLanlemexHttpServicePort();
    }

    @Test
    void invokeTaskAnswersTheRequest() throws Exception_Exception {
        String answer = service.invokeTask("<?xml version='1.0' encoding='UTF-8'?><reqws><tran_id>LANLEMEX.WS.FCJY.QUERYDSF</tran_id>"
                + "<channel_id>TyWebService_queryWsxx</channel_id><tran_seq>seq-25</tran_seq><body><![CDATA[<nodes/>]]></body></reqws>");
        // The answer repeats the request's tran_id, channel_id and tran_seq, followed by rtn_msg
        // with Code 1.
        assertTrue(answer.contains("<tran_id>LANLEMEX.WS.FCJY.QUERYDSF</tran_id><channel_id>TyWebService_queryWsxx</channel_id>"
                + "<tran_seq>seq-25</tran_seq><rtn_msg><Code>1</Code>"), answer);
        assertTrue(service.checkHeartBeat().length() > 0);
    }

    @Test
    void aFaultArrivesAsExceptionWithItsDetail() {
        Exception_Exception fault = assertThrows(Exception_Exception.class, () -> service.invokeTask("not xml"));
        // The fault detail carries the same message as the exception.
        assertEquals(fault.getMessage(), fault.getFaultInfo().getMessage());
    }
}
