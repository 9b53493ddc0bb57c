/*
 * Seeds a registration under ids starting with H13PUB-: a project, its registration type, three
 * holder rows, one certificate linked to the project, and a workflow with two steps. It then calls
 * the /pub certificate and state queries over HTTP and decrypts their hex replies with a key
 * derived from the password setting. The seed is removed and re-inserted before each test and
 * removed after it, so tests that update rows do not affect each other. The tests cover found
 * answers, the msg codes for not found, the proof case, and a server error when the workflow has
 * no start time.
 */
package cn.syvatec.estateplat.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 018_pub's public queries at /pub/*, answered from this test's own registration data (an application with one
 * certificate held by two holders, its workflow at the step 审核) and encrypted with the setting password.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PubQueriesTest {

    /**
     * Receipt number of the seeded project, stored in bdc_xm.bh.
     */
    private static final String SLBH = "H13PUB-SLBH";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * The decrypt helper seeds its key with this property.
     */
    @Value("${password}")
    private String password;

    @BeforeEach
    void insertRegistration() {
        // Deletes first so rows left by an interrupted earlier run do not clash with the inserts.
        deleteRegistration();
        jdbc.update("insert into bdc_xm (proid, bh, djlx, djyy) values ('H13PUB-P1', ?, 'H13PUB-100', '买卖')", SLBH);
        jdbc.update("insert into bdc_zd_djlx (dm, mc) values ('H13PUB-100', '转移登记')");
        // Two rights holders (qlrlx qlr) holding jointly and one obligor (ywr) with no share, all
        // on project H13PUB-P1.
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh, gyqk) values"
                + " ('H13PUB-Q1', 'H13PUB-P1', '张三', 'qlr', 1, '共同共有'), ('H13PUB-Q2', 'H13PUB-P1', '李四', 'qlr', 2, '共同共有'),"
                + " ('H13PUB-Q3', 'H13PUB-P1', '王五', 'ywr', 1, null)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zsbh, zl, zstype, fzrq) values"
                + " ('H13PUB-Z1', '苏(2024)不动产权第0000001号', 'H13-0001', '示例路1号', '不动产权', timestamp '2024-05-06 10:00:00')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('H13PUB-R1', 'H13PUB-Z1', 'H13PUB-P1')");
        // Workflow created 2024-05-01 with time_limit 10, its first step in state 2 and its
        // second, 审核, in state 1.
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, pro_id, create_time, time_limit)"
                + " values ('H13PUB-W1', 'H13PUB-P1', timestamp '2024-05-01 09:30:00', '10')");
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_name, activity_state, begin_time) values"
                + " ('H13PUB-A1', 'H13PUB-W1', '受理', 2, timestamp '2024-05-01 09:30:00'),"
                + " ('H13PUB-A2', 'H13PUB-W1', '审核', 1, timestamp '2024-05-02 09:30:00')");
    }

    @AfterEach
    void deleteRegistration() {
        // Each entry is table:key column, and every seeded key starts with H13PUB-, so one LIKE
        // removes a table's test rows.
        for (String table : new String[]{"bdc_xm:proid", "bdc_zd_djlx:dm", "bdc_qlr:qlrid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid",
                "pf_workflow_instance:workflow_instance_id", "pf_activity:activity_id"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'H13PUB-%'");
        }
    }

    @Test
    void certificateQueryAnswersTheHoldersCertificatesEncrypted() {
        JSONObject answer = JSON.parseObject(decrypt(query("/pub/queryBdczs/queryBdczsJson?qlr=李四&slbh=" + SLBH)));
        assertEquals(0, answer.getIntValue("msg"));
        JSONObject bdcqz = answer.getJSONArray("BDCQZ").getJSONObject(0);
        assertEquals("苏(2024)不动产权第0000001号", bdcqz.getString("bdcqzh"));
        // Both rights holders appear, joined by a comma, although the query named only one.
        assertEquals("张三,李四", bdcqz.getString("qlr"));
        assertEquals("共同共有", bdcqz.getString("gyqk"));
        // fzrq is reduced to the date, and its 10:00 time is dropped.
        assertEquals("2024-05-06", bdcqz.getString("fzrq"));
    }

    @Test
    void certificateQueryAnswersMsg2ForAnUnknownNumberOrHolder() {
        // An unknown receipt number gives msg 2 with BDCQZ as an empty string.
        assertEquals("{\"BDCQZ\":\"\",\"msg\":\"2\"}", decrypt(query("/pub/queryBdczs/queryBdczsJson?qlr=李四&slbh=H13PUB-NONE")));
        // the obligor holds no certificate of the application
        assertEquals("{\"BDCQZ\":\"\",\"msg\":\"2\"}", decrypt(query("/pub/queryBdczs/queryBdczsJson?qlr=王五&slbh=" + SLBH)));
    }

    @Test
    void certificateQueryAnswersTheProofsWhenTheApplicationHasNoCertificate() {
        // Turning the only certificate into a proof type moves the answer from BDCQZ to BDCQZMS.
        jdbc.update("update bdc_zs set zstype = '不动产证明', bdcqzh = '苏(2024)不动产证明第0000002号' where zsid = 'H13PUB-Z1'");
        JSONObject answer = JSON.parseObject(decrypt(query("/pub/queryBdczs/queryBdczsJson?qlr=张三&slbh=" + SLBH)));
        assertEquals(0, answer.getIntValue("msg"));
        JSONObject bdczms = answer.getJSONArray("BDCQZMS").getJSONObject(0);
        assertEquals("苏(2024)不动产证明第0000002号", bdczms.getString("bdcqzh"));
        // The proof names the obligor in ywr.
        assertEquals("王五", bdczms.getString("ywr"));
    }

    @Test
    void stateQueryAnswersTheRunningStepsEncrypted() {
        JSONArray answer = JSON.parseArray(decrypt(query("/pub/queryBdcDoState/queryBdcDoStateJson?slbh=" + SLBH)));
        // One state object comes back for the application.
        assertEquals(1, answer.size());
        JSONObject state = answer.getJSONObject(0);
        assertEquals("0", state.getString("msg"));
        assertEquals("审核", state.getString("applyActivity"));
        assertEquals("未办结", state.getString("applyStatus"));
        assertEquals("转移登记", state.getString("djlx"));
        assertEquals("买卖", state.getString("djyy"));
        // applyDate is the workflow's create_time as a date, and promise is its time_limit.
        assertEquals("2024-05-01", state.getString("applyDate"));
        assertEquals("10", state.getString("promise"));
    }

    @Test
    void stateQueryAnswersMsg1ForAnUnknownNumberAndFinishedAtTheIssuingStep() {
        // An unknown receipt gives a one-element array holding only msg 1.
        assertEquals("[{\"msg\":\"1\"}]", decrypt(query("/pub/queryBdcDoState/queryBdcDoStateJson?slbh=H13PUB-NONE")));
        // Renaming the current step to 发证 turns applyStatus to 已办结.
        jdbc.update("update pf_activity set activity_name = '发证' where activity_id = 'H13PUB-A2'");
        JSONObject state = JSON.parseArray(decrypt(query("/pub/queryBdcDoState/queryBdcDoStateJson?slbh=" + SLBH))).getJSONObject(0);
        assertEquals("已办结", state.getString("applyStatus"));
    }

    @Test
    void stateQueryAnswersAServerErrorWhenTheWorkflowHasNoStartTime() {
        // A null create_time makes the request end in a 5xx status instead of an answer.
        jdbc.update("update pf_workflow_instance set create_time = null where workflow_instance_id = 'H13PUB-W1'");
        assertTrue(rest.getForEntity("/pub/queryBdcDoState/queryBdcDoStateJson?slbh=" + SLBH, String.class)
                .getStatusCode().is5xxServerError());
    }

    /**
     * Sends a GET to the path relative to the random port's base address and returns the body.
     */
    private String query(String url) {
        return rest.getForObject(url, String.class);
    }

    /** What a reader of the answers does: the hex back to bytes, AES with the key seeded by the password. */
    private String decrypt(String hex) {
        try {
            // Reads two hex digits per byte, so "3f" parses to 63.
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            // SHA1PRNG seeded before its first use gives the same bytes for the same seed, so the
            // 128-bit AES key depends only on the password.
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(password.getBytes(StandardCharsets.UTF_8));
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128, random);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(generator.generateKey().getEncoded(), "AES"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad hex, the wrong key or bad padding, fails the test with the
            // reply attached.
            throw new AssertionError("not an answer encrypted with the password: " + hex, e);
        }
    }
}
