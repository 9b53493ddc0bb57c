/*
 * Tests the bank's remaining jobs end to end over HTTP against the whole application started on a
 * random port. Each test writes its own rows straight into the database through JdbcTemplate,
 * calls an endpoint through the BankTestData helpers, and then checks both the JSON or page that
 * comes back and the rows the call left behind. A new BankTestData is built before every test and
 * cleaned after it, so the tests share no rows and may run in any order.
 */
package cn.syvatec.estateplat.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The bank's other jobs, called over HTTP on the started program at /bank/*: online applications (/wwsq),
 * the evaluation device's upload and face check (/evaluation), the signing of approval records (/bdcspxxSign), the export
 * queries (/bjdc), the query log (/log), the bank's users and sub-banks (/user) and its pages (/).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BankServiceJobsTest {

    /**
     * Handed to BankTestData together with the JdbcTemplate; the helpers' requests go through it
     * to the started server.
     */
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Set afresh for every test; its prefix, bank, sub-bank and user values name the rows a test
     * writes, and the assertions compare against the same values.
     */
    private BankTestData data;

    @BeforeEach
    void data() {
        data = new BankTestData(jdbc, rest);
    }

    @AfterEach
    void clean() {
        // JUnit runs this after a failed test too, so rows from a test that stopped halfway are
        // still removed.
        data.clean();
    }

    /** A business of the bank: its number (bh), mortgage and parties. */
    private String business(String bh, String mortgagee, String mortgagor) {
        // All ids are built from bh: the business is bh+"y", the mortgage right bh+"q", its
        // certificate number bh+"证", and the two parties bh+"r1" and bh+"r2". The clerk written as
        // czr comes back later as the signer's name in the signing test.
        String ywid = bh + "y";
        jdbc.update("insert into gx_yh_ywxx (id, bh, ywbm, createtime, czr) values (?, ?, 'dy', ?, ?)", ywid, bh,
                Timestamp.valueOf("2024-03-01 10:00:00"), data.prefix + "柜员");
        jdbc.update("insert into gx_yh_dyaq (qlid, ywid, lrzh, zl) values (?, ?, ?, '南京路1号101室')", bh + "q", ywid, bh + "证");
        // The 'qlr' party is read back as the mortgagee (DYAQR) and the 'ywr' party as the
        // mortgagor (DYAR) in the export test.
        jdbc.update("insert into gx_yh_qlr (qlrid, ywid, qlid, qlrlx, qlrmc) values (?, ?, ?, 'qlr', ?)", bh + "r1", ywid, bh + "q", mortgagee);
        jdbc.update("insert into gx_yh_qlr (qlrid, ywid, qlid, qlrlx, qlrmc) values (?, ?, ?, 'ywr', ?)", bh + "r2", ywid, bh + "q", mortgagor);
        return ywid;
    }

    @Test
    @SuppressWarnings("unchecked")
    void onlineApplicationsOfTheBank() {
        // A code is registered for the application type so that the query can turn it into its
        // name, which is what the SQLX column is expected to hold.
        String sqlx = data.id("s");
        jdbc.update("insert into bdc_zd_sqlx (dm, mc) values (?, '抵押权首次登记')", sqlx);
        // Both applications share the same location and differ only in the right holder, this
        // bank's sub-bank against another bank, so the single expected row shows the query filters
        // by the bank.
        for (String[] app : new String[][]{{"x1", data.subBank}, {"x2", data.prefix + "别的银行"}}) {
            jdbc.update("insert into gx_ww_sqxm (xmid, sqslbh, sqlx, sqsj) values (?, ?, ?, ?)", data.id(app[0]), data.id(app[0]) + "号",
                    sqlx, Timestamp.valueOf("2024-03-01 10:00:00"));
            jdbc.update("insert into gx_ww_sqxx (sqxxid, xmid, zl) values (?, ?, '南京路1号101室')", data.id(app[0]) + "s", data.id(app[0]));
            jdbc.update("insert into gx_ww_sqxx_qlr (qlrid, sqxxid, qlrlx, qlrmc) values (?, ?, 'qlr', ?)", data.id(app[0]) + "q",
                    data.id(app[0]) + "s", app[1]);
        }
        // The filter is sent as a JSON string in the "json" form field; its location is only the
        // leading part of the stored one, so the match is on part of zl rather than on equality.
        Map<String, Object> page = data.post("/bank/wwsq/queryHlwsq", Map.class, "json", "{\"zl\":\"南京路1号\"}");
        List<Map<String, Object>> rows = (List<Map<String, Object>>) page.get("rows");
        assertEquals(1, rows.size(), rows.toString());
        // The result rows use upper-case column names as keys.
        assertEquals(data.id("x1"), rows.get(0).get("XMID"));
        assertEquals("抵押权首次登记", rows.get(0).get("SQLX"));
        assertEquals(data.subBank, rows.get(0).get("QLR"));

        // no application chosen
        assertEquals("failed", data.post("/bank/wwsq/getZydyLrxx", Map.class, "xmid", "").get("result"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void evaluationDeviceUploadsAPhoto() {
        // The file content is sent Base64-encoded, and the name and extension are sent separately.
        Map<String, Object> photo = Map.of("ywh", data.id("ywh"), "wjmc", "现场照片", "wjlx", ".jpg", "wjnr", "aGVsbG8=");
        Map<String, Object> result = data.postJson("/bank/evaluation/uploadFj", photo, Map.class);
        assertEquals("success", result.get("info"));
        // The stored file is found by walking fc_node upwards: the file, named from its name and
        // extension, lies under a '照片' folder, which in turn lies under a folder named by the
        // business number.
        assertEquals(1, jdbc.queryForObject("select count(*) from fc_node f join fc_node p on p.node_id = f.parent_id"
                + " join fc_node y on y.node_id = p.parent_id where y.name = ? and p.name = '照片' and f.name = '现场照片.jpg'",
                Integer.class, data.id("ywh")));

        // without its business number the photo is refused
        Map<String, Object> refused = data.postJson("/bank/evaluation/uploadFj", Map.of("wjnr", "aGVsbG8="), Map.class);
        // A missing required field is reported in the body with info "false" rather than through
        // an HTTP error status.
        assertEquals("false", refused.get("info"));
        assertEquals("必填参数为空！", refused.get("msg"));

        // the face check asks the device (its stand-in), which read no card
        Map<String, Object> face = data.get("/bank/evaluation/httpFaceValidate?ywid={y}", Map.class, data.id("ywh"));
        // The face check reports failure as result "0", with the device's reason in msg.
        assertEquals("0", face.get("result"));
        assertTrue(((String) face.get("msg")).contains("未读到身份证"), String.valueOf(face));
    }

    @Test
    @SuppressWarnings("unchecked")
    void approvalRecordSignedAndChecked() {
        String ywid = business(data.id("b1"), data.subBank, "张三");
        String sign = data.id("qz");
        // The record is signed by business number bh, not by ywid, so the server has to find the
        // business from its bh.
        assertEquals("success", data.post("/bank/bdcspxxSign/addSign", Map.class, "bh", data.id("b1"), "sign", sign,
                "signAdvice", "同意").get("msg"));
        // Looked up by the sign key sent: pro_id must be the business id, sign_name the clerk who
        // created the business and user_id the test user.
        Map<String, Object> signed = data.row("select pro_id, sign_opinion, sign_name, user_id from pf_sign where sign_key = ?", sign);
        assertEquals(ywid, signed.get("pro_id"));
        assertEquals("同意", signed.get("sign_opinion"));
        assertEquals(data.prefix + "柜员", signed.get("sign_name"));
        assertEquals(data.user, signed.get("user_id"));
        // checkSign answers "success" only for a key stored for this business; the next call adds
        // one character to the key and gets "error".
        assertEquals("success", data.get("/bank/bdcspxxSign/checkSign?ywid={y}&sign={s}", Map.class, ywid, sign).get("msg"));

        // a record not signed
        assertEquals("error", data.get("/bank/bdcspxxSign/checkSign?ywid={y}&sign={s}", Map.class, ywid, sign + "x").get("msg"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void exportQueryOfTheBanksBusinesses() {
        business(data.id("b1"), data.subBank, "张三");
        Map<String, Object> page = data.post("/bank/bjdc/queryBjdcXx", Map.class, "bh", data.id("b1"), "page", "0", "size", "10");
        List<Map<String, Object>> rows = (List<Map<String, Object>>) page.get("rows");
        assertEquals(1, rows.size());
        // DYAQR, DYAR and BDCQZH come from the 'qlr' party, the 'ywr' party and the mortgage's
        // lrzh written by business().
        assertEquals(data.subBank, rows.get(0).get("DYAQR"));
        assertEquals("张三", rows.get(0).get("DYAR"));
        assertEquals(data.id("b1") + "证", rows.get(0).get("BDCQZH"));

        // a number the bank has not
        Map<String, Object> none = data.post("/bank/bjdc/queryBjdcXx", Map.class, "bh", data.id("b9"));
        // Even with no paging fields sent, the body holds an empty rows list.
        assertEquals(0, ((List<?>) none.get("rows")).size());
        // another bank's business is not shown to this bank
        business(data.id("b2"), data.prefix + "他行", "李四");
        // The mortgagee of b2 is not one of this bank's sub-banks, so the export hides it.
        assertEquals(0, ((List<?>) data.post("/bank/bjdc/queryBjdcXx", Map.class, "bh", data.id("b2")).get("rows")).size());
        // a bank without sub-banks sees none
        jdbc.update("delete from bdc_zd_yhdz where bankname = ?", data.bank);
        // Once the bank's rows in bdc_zd_yhdz are gone, even b1 is hidden, which shows that
        // visibility comes from that bank-to-sub-bank table.
        assertEquals(0, ((List<?>) data.post("/bank/bjdc/queryBjdcXx", Map.class, "bh", data.id("b1")).get("rows")).size());

        // an export before any query of the session says so
        for (String export : new String[]{"export", "exportDJbjdc"}) {
            // An export with no earlier query answers 200 with a message page rather than an error
            // status.
            ResponseEntity<String> exported = data.getPage("/bank/bjdc/" + export);
            assertEquals(200, exported.getStatusCodeValue(), export);
            assertTrue(exported.getBody().contains("还没有查询过"), exported.getBody());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void queryLogReadable() {
        // The parmjson holds a description mapped to a list of parameter name and value pairs; the
        // controller column is what the czlx filter matches.
        jdbc.update("insert into query_xt_log (logid, username, controller, parmjson, czrq) values (?, ?, ?, ?, ?)", data.id("l1"),
                data.prefix + "柜员", data.id("查询"), "{\"产权查询\":[{\"parameterName\":\"bdcqzh\",\"parameterValue\":\"X1\"}]}",
                Timestamp.valueOf("2024-05-01 10:00:00"));
        // The log's time falls later on the end day, so endTime has to cover that whole day for
        // the log to be found.
        List<Map<String, Object>> logs = data.get("/bank/log/queryinfo?beginTime=2024-04-30&endTime=2024-05-01&czlx={c}", List.class,
                data.id("查询"));
        assertEquals(1, logs.size());
        // The JSON is rewritten as the description followed by "name : value ; " for each
        // parameter. A range with no logs gives a null body, not an empty list.
        assertEquals("查询描述： 产权查询；bdcqzh : X1 ; ", logs.get(0).get("parmjson"));

        // the day after holds no log of this kind
        assertNull(data.get("/bank/log/queryinfo?beginTime=2024-05-02&endTime=2024-05-03&czlx={c}", List.class, data.id("查询")));
    }

    @Test
    @SuppressWarnings("unchecked")
    void subBanksOfTheUsersBank() {
        // A sub-organ under the bank's organ, named so that saveBankRel can select it by name.
        jdbc.update("insert into pf_organ (organ_id, organ_name, super_organ_id) values (?, ?, ?)", data.id("o2"), data.prefix + "银行城西支行",
                data.id("o"));
        // Sub-banks are chosen by name through the bankNameList in the "json" field; the count at
        // the end shows the choices are kept in bdc_zd_yhdz under the bank.
        assertEquals("保存成功！", data.post("/bank/user/saveBankRel", Map.class, "userid", data.user,
                "json", "{\"bankNameList\":[\"" + data.prefix + "银行城西支行\"]}").get("msg"));
        List<Map<String, Object>> tree = data.post("/bank/user/loadSubTree", List.class, "userid", data.user);
        Map<String, Object> west = tree.stream().filter(n -> data.id("o2").equals(n.get("id"))).findFirst().orElseThrow();
        // The tree marks saved sub-banks with checked set to the string "true".
        assertEquals("true", west.get("checked"));
        List<Map<String, Object>> organs = data.get("/bank/user/loadTree", List.class);
        // The organ tree also holds users, each as a node whose pId is its organ.
        assertTrue(organs.stream().anyMatch(n -> data.user.equals(n.get("id")) && data.id("o").equals(n.get("pId"))), organs.toString());

        // no sub-bank chosen: the bank's list is cleared
        assertEquals("清除成功！", data.post("/bank/user/saveBankRel", Map.class, "userid", data.user).get("msg"));
        assertEquals(0, jdbc.queryForObject("select count(*) from bdc_zd_yhdz where bankname = ?", Integer.class, data.bank));
    }

    @Test
    void pages() {
        // The start page, a query page that embeds the user's sub-bank name, and a 404 for an
        // unknown query page.
        assertTrue(data.getPage("/bank/").getBody().contains("银行端首页"));
        String dyaq = data.getPage("/bank/query/bank/dyaq").getBody();
        assertTrue(dyaq.contains("subbankname: " + data.subBank), dyaq);
        assertEquals(HttpStatus.NOT_FOUND, data.getPage("/bank/query/bank/nothing").getStatusCode());
    }
}
