/*
 * Starts the whole application on a random port and fills the registration tables with one
 * application before each test, removing it after. The tests then call the /syvatec query
 * endpoints and the national access XML service. Every row id begins with H13SYV-, which is how
 * deleteRegistration finds the rows. The endpoints answer in hex text, which decrypt turns back
 * into JSON with AES under a key grown from the password, so each test decrypts before it parses.
 */
package cn.syvatec.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 002_syvatec's public queries at /syvatec/*, answered from this test's own registration data (an application with
 * one certificate held by two holders, its workflow at the step 审核) and encrypted with the part's key; and its
 * national access message (RT110) of the project's land-use right.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SyvatecQueriesTest {

    /**
     * Used as the application's number bh in bdc_xm; the queries find the registration by passing
     * it as slbh.
     */
    private static final String SLBH = "H13SYV-SLBH";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private NationalAccessXmlService nationalAccessXmlService;
    /**
     * Seeds the AES key in decrypt; it has to be the one the endpoints encrypt with, or decrypt
     * throws AssertionError.
     */
    private final String password = "<AES_PASSWORD>";

    @BeforeEach
    void insertRegistration() {
        // Cleared first, so rows left by a run that stopped before its AfterEach do not sit beside
        // the new ones with the same ids.
        deleteRegistration();
        jdbc.update("insert into bdc_xm (proid, bh, djlx, djyy) values ('H13SYV-P1', ?, 'H13SYV-100', '买卖')", SLBH);
        jdbc.update("insert into bdc_zd_djlx (dm, mc) values ('H13SYV-100', '转移登记')");
        // Two holders (qlr) share the certificate jointly and 王五 is the other party (ywr); the
        // certificate query is asked with a holder's name.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh, gyqk) values"
                + " ('H13SYV-Q1', 'H13SYV-P1', '张三', 'qlr', 1, '共同共有'), ('H13SYV-Q2', 'H13SYV-P1', '李四', 'qlr', 2, '共同共有'),"
                + " ('H13SYV-Q3', 'H13SYV-P1', '王五', 'ywr', 1, null)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zsbh, zl, zstype, fzrq) values"
                + " ('H13SYV-Z1', '苏(2024)不动产权第0000001号', 'H13-0001', '示例路1号', '不动产权', timestamp '2024-05-06 10:00:00')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('H13SYV-R1', 'H13SYV-Z1', 'H13SYV-P1')");
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, pro_id, create_time, time_limit)"
                + " values ('H13SYV-W1', 'H13SYV-P1', timestamp '2024-05-01 09:30:00', '10')");
        // 受理 has activity_state 2 and 审核 has 1; the state test expects a single entry, 审核, so only
        // the activity in state 1 is reported.
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_name, activity_state, begin_time) values"
                + " ('H13SYV-A1', 'H13SYV-W1', '受理', 2, timestamp '2024-05-01 09:30:00'),"
                + " ('H13SYV-A2', 'H13SYV-W1', '审核', 1, timestamp '2024-05-02 09:30:00')");
        // The land-use right whose unit number, qllx 3 and proid the national access XML is
        // expected to carry.
        jdbc.update("insert into bdc_jsydzjdsyq (qlid, proid, bdcdyh, qllx, qszt, syksqx, syjsqx) values ('H13SYV-J1', 'H13SYV-P1',"
                + " '320102001001GB00001W00000000', '3', 1, timestamp '2020-01-01 00:00:00', timestamp '2089-12-31 00:00:00')");
    }

    @AfterEach
    void deleteRegistration() {
        for (String table : new String[]{"bdc_xm:proid", "bdc_zd_djlx:dm", "bdc_qlr:qlrid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid",
                "pf_workflow_instance:workflow_instance_id", "pf_activity:activity_id", "bdc_jsydzjdsyq:qlid"}) {
            // Each entry is table:key column, and only rows whose key starts with H13SYV- are
            // deleted, leaving other data in the tables.
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'H13SYV-%'");
        }
    }

    @Test
    void certificateQueryAnswersTheHoldersCertificatesEncrypted() {
        JSONObject answer = JSON.parseObject(decrypt(query("/syvatec/queryBdczs/queryBdczsJson?qlr=李四&slbh=" + SLBH)));
        assertEquals(0, answer.getIntValue("msg"));
        JSONObject bdcqz = answer.getJSONArray("BDCQZ").getJSONObject(0);
        assertEquals("苏(2024)不动产权第0000001号", bdcqz.getString("bdcqzh"));
    }

    @Test
    void certificateQueryAnswersMsg2ForAnUnknownNumber() {
        assertEquals("{\"BDCQZ\":\"\",\"msg\":\"2\"}", decrypt(query("/syvatec/queryBdczs/queryBdczsJson?qlr=李四&slbh=H13SYV-NONE")));
    }

    @Test
    void certificateQueryAnswersTheProofsWhenTheApplicationHasNoCertificate() {
        // Turning the only certificate into a proof moves it from BDCQZ to BDCQZMS in the answer.
        jdbc.update("update bdc_zs set zstype = '不动产证明', bdcqzh = '苏(2024)不动产证明第0000002号' where zsid = 'H13SYV-Z1'");
        JSONObject answer = JSON.parseObject(decrypt(query("/syvatec/queryBdczs/queryBdczsJson?qlr=张三&slbh=" + SLBH)));
        assertEquals(0, answer.getIntValue("msg"));
        JSONObject bdczms = answer.getJSONArray("BDCQZMS").getJSONObject(0);
        assertEquals("苏(2024)不动产证明第0000002号", bdczms.getString("bdcqzh"));
    }

    @Test
    void stateQueryAnswersTheRunningStepsEncrypted() {
        JSONArray answer = JSON.parseArray(decrypt(query("/syvatec/queryBdcDoState/queryBdcDoStateJson?slbh=" + SLBH)));
        assertEquals(1, answer.size());
        JSONObject state = answer.getJSONObject(0);
        assertEquals("0", state.getString("msg"));
        assertEquals("审核", state.getString("applyActivity"));
    }

    @Test
    void stateQueryAnswersMsg1ForAnUnknownNumber() {
        assertEquals("[{\"msg\":\"1\"}]", decrypt(query("/syvatec/queryBdcDoState/queryBdcDoStateJson?slbh=H13SYV-NONE")));
    }

    @Test
    void stateQueryAnswersAServerErrorWhenTheWorkflowHasNoStartTime() {
        // With no start time the state query cannot answer; the test reads the status through
        // getForEntity and expects a 5xx, not an encrypted msg.
        jdbc.update("update pf_workflow_instance set create_time = null where workflow_instance_id = 'H13SYV-W1'");
        assertTrue(rest.getForEntity("/syvatec/queryBdcDoState/queryBdcDoStateJson?slbh=" + SLBH, String.class)
                .getStatusCode().is5xxServerError());
    }

    @Test
    void nationalAccessXmlHoldsTheProjectsLandUseRight() {
        String xml = nationalAccessXmlService.getAccessXMLData("H13SYV-P1");
        assertTrue(xml.contains("<RecType>RT110</RecType>"), xml);
        assertTrue(xml.contains("<EstateNum>320102001001GB00001W00000000</EstateNum>"), xml);
        // (?s) lets the dot cross line breaks, and [^>]* allows other attributes before BDCDYH
        // inside the same QLF_QL_JSYDSYQ tag; BDCDYH, YWH and QLLX must then follow in this order,
        // with YWH holding the proid.
        assertTrue(xml.matches("(?s).*<QLF_QL_JSYDSYQ [^>]*BDCDYH=\"320102001001GB00001W00000000\" YWH=\"H13SYV-P1\" QLLX=\"3\".*"), xml);
    }

    @Test
    void nationalAccessXmlOfAnUnknownNumberHasNoLandUseRight() {
        String xml = nationalAccessXmlService.getAccessXMLData("H13SYV-NONE");
        // An unknown proid still gives a message with it as RecFlowID, only without the land-use
        // right.
        assertTrue(xml.contains("<RecFlowID>H13SYV-NONE</RecFlowID>"), xml);
        assertFalse(xml.contains("QLF_QL_JSYDSYQ"), xml);
    }

    private String query(String url) {
        return rest.getForObject(url, String.class);
    }

    /** What a reader of the answers does: the hex back to bytes, AES with the key seeded by the password. */
    private String decrypt(String hex) {
        try {
            // Two hex digits make one byte, so 32 hex characters give 16 bytes; for example 4f
            // becomes 79. An odd last character is dropped by the halving.
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            // A SHA1PRNG seeded before its first use yields the same bytes for the same seed, so
            // the 128-bit key made from it is the same in every run.
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(password.getBytes(StandardCharsets.UTF_8));
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128, random);
            // ECB with PKCS5 padding needs the byte count to be a multiple of 16 when decrypting,
            // else doFinal throws.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(generator.generateKey().getEncoded(), "AES"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, a null or non-hex answer included, becomes an AssertionError that shows
            // the text received.
            throw new AssertionError("not an answer encrypted with the password: " + hex, e);
        }
    }
}
