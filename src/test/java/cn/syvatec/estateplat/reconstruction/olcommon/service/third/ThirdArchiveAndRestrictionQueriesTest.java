/*
 * Runs the two generic third-party converters against an HTTP server that is started on a free
 * port before each test and stopped after it. One context, /daxx, answers a JSON archive with
 * three seizure entries, and the other, /xzql, answers an HTML page. The helper jkgl builds an
 * interface model pointing at one of those paths with a fixed region code and prefix, so the
 * services are driven without any configuration tables.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.impl.QueryThirdXzqlCurrencyServiceImpl;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The outside systems' answers as 003's generic converters read them: a person's archives (daxx) with the seizures'
 * states named (2: released, another code: seized, none: left blank), and a unit's restrictions (xzql) when the
 * outside system answers with a page that is not JSON.
 */
@SpringBootTest(classes = EstateplatApplication.class)
class ThirdArchiveAndRestrictionQueriesTest {

    @Autowired
    private QueryThirdDaxxCurrencyServiceImpl daxxService;

    @Autowired
    private QueryThirdXzqlCurrencyServiceImpl xzqlService;

    /**
     * A new server is made for each test by the setup method and shared with the helper and the
     * teardown.
     */
    private HttpServer server;

    @BeforeEach
    void startOutsideSystem() throws Exception {
        // Port 0 picks a free port, which jkgl later reads from the bound address.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The three cfxx entries carry qszt '2', '1' and an empty string, one per state the
        // converter is expected to name.
        answer("/daxx", "{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"cxbh\":\"DACX0001\",\"sqxx\":[{\"bdcdyh\":"
                + "\"320411002012GB01250F10360046\",\"cqzh\":\"T63常房字001\",\"cfxx\":[{\"cfwh\":\"W1\",\"qszt\":\"2\"},"
                + "{\"cfwh\":\"W2\",\"qszt\":\"1\"},{\"cfwh\":\"W3\",\"qszt\":\"\"}]}]}}");
        answer("/xzql", "<html><body>服务暂不可用</body></html>");
        server.start();
    }

    @AfterEach
    void stopOutsideSystem() {
        server.stop(0);
    }

    /**
     * Each context answers every request with status 200 and the fixed body; the length comes from
     * the UTF-8 bytes because each Chinese character takes several bytes.
     */
    private void answer(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    private JkglModel jkgl(String path, String jkgjz) {
        JkglModel jkglModel = new JkglModel();
        jkglModel.setJkgjz(jkgjz);
        // The port is read from the running server, so jkgl must be called after
        // startOutsideSystem.
        jkglModel.setJkdz("http://localhost:" + server.getAddress().getPort() + path);
        jkglModel.setJkzddz("T63:");
        jkglModel.setXzqydm("320411");
        return jkglModel;
    }

    @Test
    void archivesNameTheSeizuresStates() {
        Map<String, String> request = new HashMap<>();
        request.put("qlrmc", "王五");
        request.put("qlrzjh", "110101199001010011");
        // The request holds only a name and an id number; the answer is shaped by the /daxx body.
        List<ResponseDjbxxDataEntity> records = daxxService.getDaxxListByQlr(request, jkgl("/daxx", "wwsq.query.daxx.url"));

        // The answer's single sqxx entry becomes a single record.
        assertEquals(1, records.size());
        List<String> states = new ArrayList<>();
        for (ResponseDjbxxCfxxDataEntity cfxx : records.get(0).getCfxx()) {
            states.add(cfxx.getCfwh() + ":" + cfxx.getQszt());
        }
        // Entry order is kept: '2' becomes 解封, '1' becomes 查封, and the empty state stays empty.
        assertEquals(List.of("W1:解封", "W2:查封", "W3:"), states);
    }

    @Test
    void restrictionsAnsweredWithAPageAreNone() {
        Map<String, Object> request = new HashMap<>();
        request.put("bdcdyh", "320411002012GB01250F10360046");
        request.put("xmid", "T63-XM1");
        // A non-JSON page yields null, not an exception.
        assertNull(xzqlService.queryXzqlModel(request, jkgl("/xzql", "wwsq.query.bdcdyh.xzql.url")));
    }
}
