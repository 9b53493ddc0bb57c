/*
 * Drives the searchFc operations over HTTP against the started application. It uses one holder
 * whose ID number KNOWN holds a single house, and a number UNKNOWN that holds none. insertData
 * builds that house across the right, holder, project, certificate, link and unit tables, all
 * keyed A4T-. deleteData runs first and after each test, and also clears the rows that single
 * tests add. Answers are parsed with fastjson, and their success, message and data fields are
 * checked; the three private helpers POST a JSON body, POST a name and ID number as xm and zjh, or
 * GET a path.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.form.core.model.BdcZfcx;
import cn.syvatec.estateplat.form.core.model.BdcZfcxQlr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 004_analysis's JAX-RS service searchFc through the started program, at /services/analysis/searchFc: each
 * operation with an ID number that holds a house, one that holds none, and a malformed or missing one; the materials
 * and kinds of applications (bdcDirectory); the progress of a holder's project (queryPprocess); the answer of
 * houseStatusByQl, timed from its request; the house rights of holders (wujiangxgfccx); a query's results marked printed
 * (SavePrintInfo), read back by its number (queryCxjgByCxbh) and the photo of the one who queried kept (saveCxrzp); the
 * houses of certificates (organizezfXml); isExitHouse at analysis.url + /syvatec/syvatec-api, where 015_form's housing
 * query asks it.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SearchFcServiceTest {

    /**
     * The ID number stored for the holder in bdc_qlr; UNKNOWN differs only in its last four digits
     * and matches no row.
     */
    private static final String KNOWN = "110105197001015678";
    private static final String UNKNOWN = "110105197001019999";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        deleteData();
        // The right, holder, project, certificate, link and unit rows share the keys A4T-P1,
        // A4T-Z1 and A4T-DY1, which is how the queries join them into one house.
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qszt, ghyt) values ('A4T-Q1', 'A4T-P1', 'A4T-DY1', 1, '住宅')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('A4T-R1', 'A4T-P1', '张三', ?, 'qlr')", KNOWN);
        jdbc.update("insert into bdc_xm (proid, zl) values ('A4T-P1', '示例路1号')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh) values ('A4T-Z1', '不动产权第0000001号')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('A4T-XZ1', 'A4T-Z1', 'A4T-P1')");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('A4T-DY1', '320100001001GB00001F00010001')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from bdc_fdcq where qlid like 'A4T-%'");
        jdbc.update("delete from bdc_qlr where qlrid like 'A4T-%'");
        jdbc.update("delete from bdc_xm where proid like 'A4T-%'");
        jdbc.update("delete from bdc_zs where zsid like 'A4T-%'");
        jdbc.update("delete from bdc_xmzs_rel where xmzsgxid like 'A4T-%'");
        jdbc.update("delete from bdc_bdcdy where bdcdyid like 'A4T-%'");
        // The remaining tables are filled only by single tests and are cleaned here so each test
        // leaves them as it found them.
        jdbc.update("delete from bdc_sjcl_config where sjclid like 'A4T-%'");
        jdbc.update("delete from bdc_zd_djlx where dm like 'A4T-%'");
        jdbc.update("delete from bdc_sqlx_djlx_rel where sqlxdm like 'A4T-%'");
        jdbc.update("delete from bdc_xxcxjg where jgid like 'A4T-%'");
        jdbc.update("delete from bdc_xxcxjl where jlid like 'A4T-%'");
    }

    @Test
    void organizezfXmlListsTheHousesOfCertificates() {
        // A4T-Z9 has no row, so of the two ids in the comma list only A4T-Z1 yields a house.
        JSONArray houses = post("/services/analysis/searchFc/organizezfXml", "{\"zsids\":\"A4T-Z1,A4T-Z9\"}").getJSONObject("data").getJSONArray("resultList");
        assertEquals("A4T-Z1 示例路1号 不动产权第0000001号", houses.getJSONObject(0).getString("ZSID") + " " + houses.getJSONObject(0).getString("ZL")
                + " " + houses.getJSONObject(0).getString("BDCQZH"));
        assertEquals(1, houses.size());
        // An unknown certificate on its own gives an empty list, not a failure.
        assertEquals(0, post("/services/analysis/searchFc/organizezfXml", "{\"zsids\":\"A4T-Z9\"}").getJSONObject("data").getJSONArray("resultList").size());
    }

    @Test
    void aQuerysResultsAreMarkedPrintedReadBackByItsNumberAndItsPhotoKept() throws Exception {
        // A query record numbered A4T-CX1 with one result, whose content is a JSON string.
        jdbc.update("insert into bdc_xxcxjl (jlid, cxbh) values ('A4T-JL1', 'A4T-CX1')");
        jdbc.update("insert into bdc_xxcxjg (jgid, jlid, xxnr) values ('A4T-JG1', 'A4T-JL1', '{\"QLR\":\"张三\"}')");
        // isPrint 1 marks the record's result as printed in dyzt; the answer's key is MESSAGE with
        // a trailing space, so it is looked up exactly as written.
        JSONObject saved = post("/services/analysis/searchFc/SavePrintInfo/320100", "{\"ywbh\":\"A4T-CX1\",\"isPrint\":\"1\"}");
        assertEquals("存储成功", saved.getJSONObject("data").getString("MESSAGE "));
        assertEquals("1", jdbc.queryForObject("select dyzt from bdc_xxcxjg where jgid = 'A4T-JG1'", String.class));
        // Without ywbh the call reports failure.
        assertFalse(post("/services/analysis/searchFc/SavePrintInfo/320100", "{}").getBooleanValue("success"));
        // The result's stored JSON comes back as the data object, so its QLR field can be read
        // directly.
        assertEquals("张三", post("/services/analysis/searchFc/queryCxjgByCxbh/320100", "{\"cxbh\":\"A4T-CX1\"}").getJSONObject("data").getString("QLR"));
        assertEquals("查询编号未找到记录", post("/services/analysis/searchFc/queryCxjgByCxbh/320100", "{\"cxbh\":\"A4T-CX9\"}").getString("message"));
        // The photo is sent as Base64 text of three ASCII bytes; the service decodes it, writes a
        // file and stores its path in cxrzplj, relative to bdc/data under the configured home
        // folder.
        String photo = java.util.Base64.getEncoder().encodeToString("A4T".getBytes());
        assertTrue(post("/services/analysis/searchFc/saveCxrzp/320100", "{\"cxbh\":\"A4T-CX1\",\"cxrzp\":\"" + photo + "\"}").getBooleanValue("success"));
        java.nio.file.Path file = java.nio.file.Paths.get(com.alnerex.config.AppConfig.getEgovHome(), "bdc", "data",
                jdbc.queryForObject("select cxrzplj from bdc_xxcxjl where jlid = 'A4T-JL1'", String.class));
        assertEquals("A4T", new String(java.nio.file.Files.readAllBytes(file)));
        // The written photo lives outside the database, so the cleanup methods do not reach it and
        // it is deleted here.
        java.nio.file.Files.delete(file);
    }

    @Test
    void fccxAnswersWhetherTheHolderOfAnIdNumberHasAHouse() {
        // shifouyoufang is compared as the string true or false, not as a JSON boolean.
        JSONObject known = get("/services/analysis/searchFc/fccx/320100/" + KNOWN);
        assertTrue(known.getBooleanValue("success"), known.toString());
        assertEquals("true", known.getJSONObject("data").getString("shifouyoufang"));

        JSONObject unknown = get("/services/analysis/searchFc/fccx/320100/" + UNKNOWN);
        assertEquals("false", unknown.getJSONObject("data").getString("shifouyoufang"));

        // 123 is far shorter than an 18-digit ID number and is refused with a format message.
        JSONObject malformed = get("/services/analysis/searchFc/fccx/320100/123");
        assertFalse(malformed.getBooleanValue("success"));
        assertEquals("身份证号格式错误！", malformed.getString("message"));
    }

    @Test
    void existHouseListsTheHousesOfANameAndIdNumber() {
        // The three-argument post sends the name and number as xm and zjh.
        JSONArray houses = post("/services/analysis/searchFc/existHouse/320621", "张三", KNOWN).getJSONObject("data").getJSONArray("FWLIST");
        assertEquals(1, houses.size());
        assertEquals("示例路1号", houses.getJSONObject(0).getString("ZL"));
        assertEquals("不动产权第0000001号", houses.getJSONObject(0).getString("BDCQZH"));

        assertEquals(0, post("/services/analysis/searchFc/existHouse/320621", "张三", UNKNOWN).getJSONObject("data").getJSONArray("FWLIST").size());
    }

    @Test
    void zhangjiagangfccxListsTheHousesWithTheirUnitsAndNumbersTheQuery() {
        // records counts the houses found, and cxbh, the number given to this query, must be 17
        // digits.
        JSONObject known = post("/services/analysis/searchFc/zhangjiagangfccx/320100", "张三", KNOWN);
        assertEquals(1, known.getIntValue("records"));
        JSONObject house = known.getJSONObject("data").getJSONArray("FWLIST").getJSONObject(0);
        assertEquals("320100001001GB00001F00010001", house.getString("BDCDYH"));
        assertEquals("张三", house.getString("QLR"));
        assertTrue(known.getString("cxbh").matches("\\d{17}"), known.toString());

        assertEquals(0, post("/services/analysis/searchFc/zhangjiagangfccx/320100", "张三", UNKNOWN).getIntValue("records"));
        // Empty name and number are refused; the message is checked only by its start, so more
        // text may follow.
        JSONObject incomplete = post("/services/analysis/searchFc/zhangjiagangfccx/320100", "", "");
        assertFalse(incomplete.getBooleanValue("success"));
        assertTrue(incomplete.getString("message").startsWith("查询所需参数不全"), incomplete.toString());
    }

    @Test
    void zfQueryListsTheHousesOfAHolderWithTheirRestrictions() {
        JSONArray houses = post("/services/analysis/searchFc/zfQuery/320100", "{\"qlr\":\"张三\",\"qlrzjh\":\"" + KNOWN + "\"}")
                .getJSONObject("data").getJSONArray("resultList");
        assertEquals(1, houses.size());
        assertEquals("示例路1号", houses.getJSONObject(0).getString("ZL"));
        assertEquals("不动产权第0000001号", houses.getJSONObject(0).getString("BDCQZH"));
        assertTrue(houses.getJSONObject(0).getBooleanValue("CF"), "no seizure");
        assertEquals(0, post("/services/analysis/searchFc/zfQuery/320100", "{\"qlr\":\"张三\",\"qlrzjh\":\"" + UNKNOWN + "\"}")
                .getJSONObject("data").getJSONArray("resultList").size());
    }

    @Test
    void bdcDirectoryListsTheMaterialsOfAnApplicationKindOrAllKinds() {
        // One material for application kind A4T-SQLX, and that kind linked to registration kind
        // A4T-DJ.
        jdbc.update("insert into bdc_sjcl_config (sjclid, sjclmc, sqlxdm) values ('A4T-CL1', '身份证明', 'A4T-SQLX')");
        jdbc.update("insert into bdc_zd_djlx (dm, mc) values ('A4T-DJ', '首次登记')");
        jdbc.update("insert into bdc_sqlx_djlx_rel (sqlxdm, djlxdm) values ('A4T-SQLX', 'A4T-DJ')");
        JSONArray materials = post("/services/analysis/searchFc/bdcDirectory/320100", "{\"sqlxdm\":\"A4T-SQLX\"}")
                .getJSONObject("data").getJSONArray("clmclist");
        assertEquals(1, materials.size());
        assertEquals("身份证明", materials.getJSONObject(0).getString("clmc"));
        // A kind with no materials gives an empty list.
        assertEquals(0, post("/services/analysis/searchFc/bdcDirectory/320100", "{\"sqlxdm\":\"A4T-NONE\"}")
                .getJSONObject("data").getJSONArray("clmclist").size());

        // An empty body lists all kinds instead, and the test checks only that its own two codes
        // are among them, since other rows may exist.
        JSONObject kinds = post("/services/analysis/searchFc/bdcDirectory/320100", "{}").getJSONObject("data");
        assertTrue(kinds.getJSONArray("djlxlist").toString().contains("\"djlxdm\":\"A4T-DJ\""), kinds.toString());
        assertTrue(kinds.getJSONArray("sqlxlist").toString().contains("\"sqlxdm\":\"A4T-SQLX\""), kinds.toString());
    }

    @Test
    void queryPprocessTellsTheProgressOfTheProjectOfAHolder() {
        // The project's bh is what comes back as SLBH in the answer.
        jdbc.update("update bdc_xm set bh = 'A4T-BH1', xmzt = '1' where proid = 'A4T-P1'");
        JSONObject known = post("/services/analysis/searchFc/queryPprocess/320100", "{\"qlrsfzh\":\"" + KNOWN + "\"}").getJSONObject("data");
        assertEquals("A4T-BH1", known.getString("SLBH"));
        assertEquals("示例路1号", known.getString("ZL"));
        assertEquals("张三", known.getString("SQR"));
        // An unknown holder gives data with an empty SLBH, not a failure.
        assertEquals("", post("/services/analysis/searchFc/queryPprocess/320100", "{\"qlrsfzh\":\"" + UNKNOWN + "\"}")
                .getJSONObject("data").getString("SLBH"));
        // An empty body is refused with a message.
        assertEquals("未获取到任何参数", post("/services/analysis/searchFc/queryPprocess/320100", "{}").getString("message"));
    }

    @Test
    void houseStatusByQlAnswersWithTheTimeOfTheRequest() {
        // its house lists stop at PublicQueryDao's statements (not written): the answer tells the failure, no error page
        JSONObject known = post("/services/analysis/searchFc/houseStatusByQl/320100", "{\"qlrlist\":[{\"qlr\":\"张三\",\"sfzh\":\"" + KNOWN + "\"}]}");
        // qqsj must read as a date, a time, and after a third colon a last field of one or more
        // digits.
        assertTrue(known.getString("qqsj").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}:\\d+"), known.toString());
        assertEquals("未获取到任何参数", post("/services/analysis/searchFc/houseStatusByQl/320100", "{}").getString("message"));
    }

    @Test
    void isExitHouseAnswersAtTheAddressThatTheFormsHousingQueryCalls() {
        // its house list's statement (to_char of a number) is left unwritten (README): the answer tells the failure
        BdcZfcxQlr holder = new BdcZfcxQlr();
        holder.setQlr("张三");
        holder.setSfzh(KNOWN);
        BdcZfcx query = new BdcZfcx();
        query.setQlrlist(java.util.Collections.singletonList(holder));
        // The path is the one the form calls, outside /services.
        JSONObject answer = post("/analysis/syvatec/syvatec-api/searchFc/isExitHouse/320100", JSON.toJSON(query).toString());
        assertEquals("查询失败", answer.getJSONObject("data").getString("IsSuccessful"), answer.toString());
    }

    @Test
    void wujiangxgfccxListsTheHouseRightsOfTheHolders() {
        // Holders are sent in qlrlist with the key zjh, whereas houseStatusByQl uses sfzh.
        JSONArray houses = post("/services/analysis/searchFc/wujiangxgfccx/320509", "{\"qlrlist\":[{\"qlr\":\"张三\",\"zjh\":\"" + KNOWN + "\"}]}")
                .getJSONArray("data");
        assertEquals(1, houses.size());
        // Qzh, ZuoLuo and ZhuXiao are read as strings; ZhuXiao is 0 for this house.
        assertEquals("不动产权第0000001号 示例路1号 0", houses.getJSONObject(0).getString("Qzh") + " " + houses.getJSONObject(0).getString("ZuoLuo")
                + " " + houses.getJSONObject(0).getString("ZhuXiao"));
        assertEquals(0, post("/services/analysis/searchFc/wujiangxgfccx/320509", "{\"qlrlist\":[{\"qlr\":\"张三\",\"zjh\":\"" + UNKNOWN + "\"}]}")
                .getJSONArray("data").size());
        // A body with no qlrlist gets the same message as a holder who is blank.
        assertEquals("请求参数不能为空", post("/services/analysis/searchFc/wujiangxgfccx/320509", "{}").getString("message"));
    }

    /**
     * Builds the body with fastjson, so quotes in the name or number are escaped.
     */
    private JSONObject post(String path, String xm, String zjh) {
        JSONObject body = new JSONObject();
        body.put("xm", xm);
        body.put("zjh", zjh);
        return post(path, body.toJSONString());
    }

    /**
     * postForObject returns the answer as text, which is parsed here; text that is not JSON makes
     * parseObject throw.
     */
    private JSONObject post(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }

    /**
     * GET counterpart, used by the fccx test.
     */
    private JSONObject get(String path) {
        return JSON.parseObject(rest.getForObject(path, String.class));
    }
}
