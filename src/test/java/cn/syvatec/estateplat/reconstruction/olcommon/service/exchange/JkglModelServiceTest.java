/*
 * Checks how JkglModelService builds an interface's settings from three linked tables and how
 * PublicModelService posts a request through such settings. The first test writes one row each
 * into gx_yy_jkgl, gx_yy_xtjr and gx_yy_jksx. The rows are tied together by a region code and a
 * system code cut from one fresh id, and the test reads the model back by region and key, then
 * tries an unknown key and an unknown region. The second test starts an in-process HTTP server on
 * a free port and points a hand-built model at it, so both the request body the service sends and
 * the answer it returns can be compared.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The outside interfaces' settings that 003's services read before each outside call (JkglModelService): the
 * interface of a region and key, with its system's address put into its address; no address where it is not set up.
 */
@SpringBootTest(classes = EstateplatApplication.class)
class JkglModelServiceTest {

    @Autowired
    private JkglModelService jkglModelService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private PublicModelService publicModelService;

    @Test
    void anInterfaceIsResolvedWithItsSystemsAddress() {
        // Both codes below are slices of this one id, so the three inserts share them and repeated
        // runs do not collide; the id must be at least ten characters long for the two substrings.
        String id = PublicUtil.hex32();
        String xzqydm = id.substring(0, 6);
        String xtdm = "xt" + id.substring(6, 10);
        // jkdz holds the placeholder ${host}; the system row below has xtjrgjz host, and the first
        // assertion expects the placeholder replaced by that row's xtdz.
        jdbcTemplate.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm, hddz, sfxytoken) values (?, ?, ?, ?, ?, ?, ?)",
                id, xzqydm, "${host}/rest/cqxx", "wwsq.query.cqzxx.url", xtdm, "http://localhost/back", "0");
        // The system row is matched to the interface by the same region code and system code, not
        // by the interface's id.
        jdbcTemplate.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz, jryhmc, jrqtcs) values (?, ?, ?, ?, ?, ?, ?)",
                PublicUtil.hex32(), xzqydm, xtdm, "host", "http://localhost:8080/server", "user1", "{\"a\":1}");
        // The attribute row points at the interface through jkglid = id and supplies jksxlmc and
        // the request template rcmb.
        jdbcTemplate.update("insert into gx_yy_jksx (id, jkglid, jksxlmc, rcmb) values (?, ?, ?, ?)",
                PublicUtil.hex32(), id, "cqxxQuery", "{\"slbh\":\"$.slbh\"}");

        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.url");
        assertEquals("http://localhost:8080/server/rest/cqxx", jkglModel.getJkdz());
        // jkzddz is expected to be the system code upper-cased with a colon appended, so a system
        // code xtab12 would give XTAB12:.
        assertEquals(xtdm.toUpperCase() + ":", jkglModel.getJkzddz());
        assertEquals("cqxxQuery", jkglModel.getJksxlmc());
        // The attribute row's rcmb surfaces on the model as jkrcgljg.
        assertEquals("{\"slbh\":\"$.slbh\"}", jkglModel.getJkrcgljg());
        assertEquals("http://localhost/back", jkglModel.getHddz());
        assertEquals("user1", jkglModel.getJryhmc());
        // With sfxytoken '0' the test expects an empty jktoken rather than null.
        assertEquals("", jkglModel.getJktoken());
        // The region must appear among the regions configured for this key.
        assertTrue(jkglModelService.getXzqydmListByJkgjz("wwsq.query.cqzxx.url").contains(xzqydm));

        // An unknown key and a region without configuration both still return a model, whose jkdz
        // is an empty string, so a caller tests the address and not for null.
        assertEquals("", jkglModelService.getJkglModel(xzqydm, "wwsq.query.unknown.url").getJkdz());
        assertEquals("", jkglModelService.getJkglModel("000000", "wwsq.query.cqzxx.url").getJkdz());
    }

    /** An outside call by the interface's settings: the request rebuilt by its template (jkrcgljg), the answer read. */
    @Test
    void anInterfaceIsCalledWithItsRequestTemplate() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        // Port 0 lets the system choose a free port; the handler stores the raw request body in
        // received so the test can compare it after the call returns.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/rest/cqxx", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"code\":\"0000\"}".getBytes(StandardCharsets.UTF_8);
            // The content length passed here must equal the number of bytes written, which is why
            // it comes from the UTF-8 byte array and not from the string.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            JkglModel jkglModel = new JkglModel();
            jkglModel.setJkgjz("wwsq.query.cqzxx.url");
            // The address is built after start-up from the port the server actually bound.
            jkglModel.setJkdz("http://localhost:" + server.getAddress().getPort() + "/rest/cqxx");
            jkglModel.setJkrcgljg("{\"slbh\":\"$.slbh\",\"qlr\":{\"mc\":\"$.qlrmc\"}}");
            // The template keeps only the fields it names: slbh is copied, qlrmc is moved under
            // qlr.mc, and bz, absent from the template, is dropped, as the next assertion expects.
            String answer = publicModelService.postByJkglModel("{\"slbh\":\"S1\",\"qlrmc\":\"张三\",\"bz\":\"x\"}", null, jkglModel);
            assertEquals("{\"slbh\":\"S1\",\"qlr\":{\"mc\":\"张三\"}}", received.get());
            assertEquals("{\"code\":\"0000\"}", answer);
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }
}
