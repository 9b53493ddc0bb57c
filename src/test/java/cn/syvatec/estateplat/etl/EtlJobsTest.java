/*
 * Drives each /etl endpoint of the running application over HTTP with TestRestTemplate, seeding
 * its source rows through JdbcTemplate and then counting the rows the job wrote. Every test uses
 * keys starting with T12- (plus the fixed business number 5656424), which clean() deletes from
 * every touched table before each test. Most import tests call the job twice and assert the same
 * counts after each call, so a re-run must replace or update rows rather than add them. The last
 * tests fetch services directly from the etlServlet's own web context and call them without HTTP.
 */
package cn.syvatec.estateplat.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.etl.service.standard.BdcXmCoreService;
import cn.syvatec.estateplat.etl.service.standard.ReadQzToBbcAdapterService;
import cn.syvatec.estateplat.model.exchange.transition.QzHead;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.service.exchange.QzFwTdxxService;
import cn.syvatec.estateplat.service.exchange.QzXmgxService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 012_etl's jobs, each called through the started program at /etl/* with rows of its own: each moves the rows it
 * names from the exchange side to the registration side (or back) and a second run does not double them where the
 * code checks; each also once with a mistake that the code checks. The outside servers are their stand-ins in this
 * program (FuJin's web service at /fujin/service, the registration server's 界源 data at /estateplat-server).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "service.url=http://localhost:${local.server.port}/fujin/service",
        "estateplat-server.url=http://localhost:${local.server.port}/estateplat-server"})
class EtlJobsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    // The dispatcher servlet registered under the name etlServlet; etlContext() reads the service
    // beans from its web application context.
    @Autowired
    @Qualifier("etlServlet")
    private ServletRegistrationBean<DispatcherServlet> etlServlet;

    // Runs only before each test, so a test's rows stay until the next test starts; every
    // statement matches the test keys, not whole tables.
    @BeforeEach
    void clean() {
        for (String sql : new String[]{"delete from etl_xm where proid like 'T12-%'", "delete from etl_djlx where dm like 'T12-%'",
                "delete from etl_fw where proid like 'T12-%'", "delete from etl_fwsyq where proid like 'T12-%'",
                "delete from etl_qlr where proid like 'T12-%'", "delete from etl_zjjzwxx where slbh like 'T12-%'",
                "delete from gd_xm where proid like 'T12-%'", "delete from gd_fw where fwid like 'T12-%'",
                "delete from gd_fwsyq where proid like 'T12-%'", "delete from gd_qlr where proid like 'T12-%'",
                "delete from gd_bdc_ql_rel where bdcid like 'T12-%'", "delete from bdc_zjjzwxx where proid like 'T12-%'",
                "delete from gx_jy_ywxx where ywh like 'T12-%'", "delete from gx_jy_qlr where ywh like 'T12-%'",
                "delete from gx_jy_cf where ywh like 'T12-%'", "delete from gx_jy_dya where ywh like 'T12-%'",
                "delete from gx_jy_sjcl where ywh like 'T12-%'", "delete from gx_jy_lpb_fw_hs where fcdah like 'T12-%'",
                "delete from gx_lq_ywxx where ywh like 'T12-%'", "delete from gx_lq_qlr where ywh like 'T12-%'",
                "delete from gx_lq_lqxx where ywh like 'T12-%'", "delete from bdc_cf where proid like 'T12-%'",
                "delete from bdc_dyaq where proid like 'T12-%'", "delete from bdc_lq where proid like 'T12-%'",
                "delete from bdc_qlr where proid like 'T12-%'", "delete from bdc_sjxx where proid like 'T12-%'",
                "delete from bdc_sjcl where sjxxid like 'T12-%'", "delete from bdc_xm where proid like 'T12-%'",
                "delete from fujin_data where key_value like 'T12-%'", "delete from jg_tszt where ywh like 'T12-%'",
                "delete from jg_ywxx where ywh like 'T12-%'", "delete from jg_jgxx where qlrbh like 'T12-%'",
                "delete from qz_ywxx where ywh = '5656424' or ywh like 'T12-%'", "delete from qz_fdcq1 where qlbh like 'T12-%'",
                "delete from qz_xmgx where xmbh like 'T12-%' or yxmbh = '5656424' or yxmbh like 'T12-%'"}) {
            jdbc.update(sql);
        }
    }

    // Runs a count query with optional bind arguments; queryForObject expects exactly one row,
    // which a count(*) without grouping yields.
    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    // Fetches the URL as text and parses the body as a JSON object, used for the paged lists and
    // for the import answers whose code field is checked.
    private JSONObject getJson(String url) {
        return JSON.parseObject(rest.getForObject(url, String.class));
    }

    /** /fw: a TE project's rows go into the 过渡 tables, its houses' links are made; a re-import replaces them. */
    @Test
    void fwImportMovesTheProjectsRowsOnce() {
        // Builds one project as a chain: the project names registration type T12-D1, right T12-Q1
        // belongs to the project, and the house and the holder each point to both project and
        // right.
        jdbc.update("insert into etl_xm (proid, slbh, zl, djlx) values ('T12-P1', 'T12-S1', '富锦路1号', 'T12-D1')");
        jdbc.update("insert into etl_djlx (dm, mc) values ('T12-D1', '首次登记')");
        jdbc.update("insert into etl_fwsyq (qlid, proid, zl) values ('T12-Q1', 'T12-P1', '富锦路1号')");
        jdbc.update("insert into etl_fw (fwid, qlid, proid, fjh) values ('T12-F1', 'T12-Q1', 'T12-P1', '101')");
        jdbc.update("insert into etl_qlr (qlrid, proid, qlid, qlr) values ('T12-R1', 'T12-P1', 'T12-Q1', '张三')");

        // The list endpoint filters by acceptance number slbh and pages from 0; the matching
        // projects come back under rows.
        JSONObject page = getJson("/etl/fw/xm?slbh=T12-S1&page=0&size=10");
        assertEquals(1, page.getJSONArray("rows").size(), page.toJSONString());
        assertEquals("T12-P1", page.getJSONArray("rows").getJSONObject(0).getString("proid"));
        assertEquals("首次登记", rest.getForObject("/etl/fw/getDjlx?dm=T12-D1", String.class));
        // With one holder the answer is the name plus a trailing space; a change in how names are
        // joined would break this check.
        assertEquals("张三 ", rest.getForObject("/etl/fw/getQlr?proid=T12-P1", String.class));

        // Importing twice must leave one row in each target table, so the import replaces the
        // project's earlier rows instead of adding to them.
        for (int run = 0; run < 2; run++) {
            assertEquals(1, getJson("/etl/fw/xm/import?proid=T12-P1").getIntValue("code"));
            assertEquals(1, count("select count(*) from gd_xm where proid = 'T12-P1' and slbh = 'T12-S1'"));
            assertEquals(1, count("select count(*) from gd_fwsyq where proid = 'T12-P1'"));
            assertEquals(1, count("select count(*) from gd_fw where fwid = 'T12-F1' and fjh = '101'"));
            assertEquals(1, count("select count(*) from gd_qlr where proid = 'T12-P1' and qlr = '张三'"));
            // The house-to-right link carries bdclx TDFW and stays single after the second import.
            assertEquals(1, count("select count(*) from gd_bdc_ql_rel where bdcid = 'T12-F1' and qlid = 'T12-Q1' and bdclx = 'TDFW'"));
        }
    }

    @Test
    void fwRefusesAnImportWithoutProjectAndNamesNoUnknownType() {
        // Without proid the endpoint answers 400 Bad Request.
        assertEquals(HttpStatus.BAD_REQUEST, rest.getForEntity("/etl/fw/xm/import", String.class).getStatusCode());
        // An unknown type code answers the text 无此登记类型 rather than an error, while an unknown
        // project answers an empty body, read here as null.
        assertEquals("无此登记类型", rest.getForObject("/etl/fw/getDjlx?dm=T12-none", String.class));
        assertNull(rest.getForObject("/etl/fw/getQlr?proid=T12-none", String.class));
    }

    /** /gx/fw: a shared transaction's holders, seizure, mortgage and materials go onto a registration project. */
    @Test
    void gxJyImportCopiesTheSharedTransactionOntoTheProject() {
        jdbc.update("insert into gx_jy_ywxx (ywh, slh, ywlx) values ('T12-Y1', 'T12-SL1', '转移')");
        jdbc.update("insert into gx_jy_qlr (ywh, qlrmc, zjh, qlrlb) values ('T12-Y1', '李四', '320101', '1')");
        jdbc.update("insert into gx_jy_qlr (ywh, qlrmc, zjh, qlrlb) values ('T12-Y1', '王五', '320102', '2')");
        jdbc.update("insert into gx_jy_cf (ywh, cfwh, cfjg) values ('T12-Y1', '(2024)苏01执1号', '法院')");
        jdbc.update("insert into gx_jy_dya (ywh, bdbzzqse, dyfs) values ('T12-Y1', 100, '1')");
        jdbc.update("insert into gx_jy_sjcl (sjclbh, ywh, sjmc, sjsl, ys) values ('T12-SJ1', 'T12-Y1', '合同', 2, 3)");
        // Registration project T12-BP1 already has a seizure, a mortgage, a materials record and
        // an old holder; the import fills the existing seizure, mortgage and materials rows, found
        // by their ids, and replaces the holders.
        jdbc.update("insert into bdc_cf (qlid, proid) values ('T12-C1', 'T12-BP1')");
        jdbc.update("insert into bdc_dyaq (qlid, proid) values ('T12-D1', 'T12-BP1')");
        jdbc.update("insert into bdc_sjxx (sjxxid, proid) values ('T12-X1', 'T12-BP1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc) values ('T12-OLD', 'T12-BP1', '旧权利人')");

        // The list is searched by the transaction's slh, not by its ywh.
        JSONObject page = getJson("/etl/gx/fw/xm?slbh=T12-SL1&page=0&size=10");
        assertEquals("T12-Y1", page.getJSONArray("rows").getJSONObject(0).getString("ywh"), page.toJSONString());
        for (int run = 0; run < 2; run++) {
            assertEquals(1, getJson("/etl/gx/fw/xm/import?proid=T12-Y1&bdcProid=T12-BP1").getIntValue("code"));
            // Two holders after each run means the old holder T12-OLD was removed and the two
            // transaction holders were not doubled.
            assertEquals(2, count("select count(*) from bdc_qlr where proid = 'T12-BP1'"));
            // The holder with qlrlb 2 becomes a row with qlrlx ywr.
            assertEquals(1, count("select count(*) from bdc_qlr where proid = 'T12-BP1' and qlrmc = '王五' and qlrlx = 'ywr'"));
            assertEquals(1, count("select count(*) from bdc_cf where qlid = 'T12-C1' and cfwh = '(2024)苏01执1号'"));
            // The secured amount 100 lands in both bdbzzqse and zgzqqdse.
            assertEquals(1, count("select count(*) from bdc_dyaq where qlid = 'T12-D1' and bdbzzqse = 100 and zgzqqdse = 100"));
            // The material's sjmc goes to clmc and its count sjsl 2 to fs, attached to the
            // project's existing sjxx record T12-X1.
            assertEquals(1, count("select count(*) from bdc_sjcl where sjxxid = 'T12-X1' and clmc = '合同' and fs = 2"));
        }
    }

    @Test
    void gxImportsNeedBothProjects() {
        // A shared import without bdcProid answers 400, for the house job and the forest job
        // alike.
        assertEquals(HttpStatus.BAD_REQUEST, rest.getForEntity("/etl/gx/fw/xm/import?proid=T12-Y1", String.class).getStatusCode());
        assertEquals(HttpStatus.BAD_REQUEST, rest.getForEntity("/etl/gx/lq/xm/import?proid=T12-L1", String.class).getStatusCode());
    }

    /** /gx/lq: a shared forest business's 林权 and holders go onto a registration project. */
    @Test
    void gxLqImportCopiesTheForestRightOntoTheProject() {
        jdbc.update("insert into gx_lq_ywxx (ywh, slh) values ('T12-L1', 'T12-SL2')");
        jdbc.update("insert into gx_lq_lqxx (ywh, fbf, syqmj, zlnd) values ('T12-L1', '东村', 12.5, 2001)");
        jdbc.update("insert into gx_lq_qlr (ywh, qlrmc) values ('T12-L1', '赵六')");
        // Forest right T12-LQ1 already exists on T12-BP2; the import writes the forest data onto
        // this row, found by its qlid in the check below.
        jdbc.update("insert into bdc_lq (qlid, proid) values ('T12-LQ1', 'T12-BP2')");

        assertEquals(1, getJson("/etl/gx/lq/xm?slbh=T12-SL2&page=0&size=10").getJSONArray("rows").size());
        for (int run = 0; run < 2; run++) {
            assertEquals(1, getJson("/etl/gx/lq/xm/import?proid=T12-L1&bdcProid=T12-BP2").getIntValue("code"));
            // The numeric zlnd 2001 is compared as the text '2001', and the area 12.5 must arrive
            // unrounded.
            assertEquals(1, count("select count(*) from bdc_lq where qlid = 'T12-LQ1' and fbfmc = '东村' and syqmj = 12.5 and zlnd = '2001'"));
            // Holders of the forest business become rows with qlrlx qlr on the registration
            // project.
            assertEquals(1, count("select count(*) from bdc_qlr where proid = 'T12-BP2' and qlrmc = '赵六' and qlrlx = 'qlr'"));
        }
    }

    /** /zjjzw: a TE acceptance number's buildings under construction go to a project, matched by house on re-run. */
    @Test
    void zjjzwImportAddsTheBuildingsOnce() {
        // Two buildings under one acceptance number, told apart by their house code fwbm.
        jdbc.update("insert into etl_zjjzwxx (zjwid, slbh, zl, fwbm) values ('T12-Z1', 'T12-ZS1', '在建1幢', 'T12-FB1')");
        jdbc.update("insert into etl_zjjzwxx (zjwid, slbh, zl, fwbm) values ('T12-Z2', 'T12-ZS1', '在建1幢', 'T12-FB2')");

        assertEquals(2, getJson("/etl/zjjzw/xm?slbh=T12-ZS1&page=0&size=10").getJSONArray("rows").size());
        assertEquals(1, getJson("/etl/zjjzw/xm/import?proid=T12-BP3&slbh=T12-ZS1").getIntValue("code"));
        // Each imported building gets dw 1.
        assertEquals(2, count("select count(*) from bdc_zjjzwxx where proid = 'T12-BP3' and dw = '1'"));
        // The second import must not add rows: the count stays 2, and building T12-FB2 still has
        // xh 2, so rows are matched by fwbm on re-run.
        assertEquals(1, getJson("/etl/zjjzw/xm/import?proid=T12-BP3&slbh=T12-ZS1").getIntValue("code"));
        assertEquals(2, count("select count(*) from bdc_zjjzwxx where proid = 'T12-BP3'"));
        assertEquals(1, count("select count(*) from bdc_zjjzwxx where proid = 'T12-BP3' and fwbm = 'T12-FB2' and xh = '2'"));
        // An acceptance number with no buildings leaves the project's two existing rows in place.
        getJson("/etl/zjjzw/xm/import?proid=T12-BP3&slbh=T12-none");
        assertEquals(2, count("select count(*) from bdc_zjjzwxx where proid = 'T12-BP3'"));
    }

    // Seeds one FuJin record by data set and key; the /etl jobs then read it through the service
    // at service.url.
    private void fujin(String dataSet, String key, String record) {
        jdbc.update("insert into fujin_data (data_set, key_value, record) values (?, ?, ?)", dataSet, key, record);
    }

    /** /cqbagx: FuJin's 产权 filing is fetched, kept in the shared tables (its owner once) and answered. */
    @Test
    void cqbagxKeepsTheFilingAndItsOwnerOnce() {
        // SHARE_COUNT 0, with OWNER, CTYPE and CNUM on the filing itself, gives the single owner
        // from these fields.
        fujin("OwnerData", "T12-BA1", "{\"REGNUM\":\"T12-BA1\",\"SONAME\":\"产权备案\",\"OWNERID\":\"T12-O1\","
                + "\"SHARE_COUNT\":\"0\",\"OWNER\":\"钱七\",\"CTYPE\":\"身份证\",\"CNUM\":\"110\"}");
        // The received material T12-RV1 is stored under the filing number, and its image under the
        // material's RECVID, Base64-encoded.
        fujin("i_recvs", "T12-BA1", "{\"RECVID\":\"T12-RV1\",\"RNAME\":\"合同\",\"RTYPE\":\"1\",\"COPYS\":\"1\",\"PAGES\":\"2\"}");
        fujin("i_recvimgs", "T12-RV1", "{\"IMG\":\"" + Base64.getEncoder().encodeToString("page".getBytes()) + "\"}");

        for (int run = 0; run < 2; run++) {
            // Both runs use the same project: the answer is rebuilt each time, and the shared
            // tables keep one business row and one holder.
            JSONObject model = getJson("/etl/cqbagx?cqbabh=T12-BA1&proid=T12-BP4");
            assertEquals("T12-BA1", model.getString("jyywh"), model.toJSONString());
            assertEquals("钱七", model.getJSONArray("gxJyQlrList").getJSONObject(0).getString("qlrmc"));
            assertEquals("合同", model.getJSONArray("gxJySjclList").getJSONObject(0).getString("sjmc"));
            // The image comes back decoded, serialized as a JSON array of its byte values.
            assertEquals("[112,97,103,101]", // "page"
                    model.getJSONArray("gxJySjclFjList").getJSONObject(0).getJSONArray("fjnr").toJSONString());
            // The business row records the project in bz and the filing's SONAME in ywlx.
            assertEquals(1, count("select count(*) from gx_jy_ywxx where ywh = 'T12-BA1' and bz = 'T12-BP4' and ywlx = '产权备案'"));
            assertEquals(1, count("select count(*) from gx_jy_qlr where ywh = 'T12-BA1' and qlrmc = '钱七'"));
        }
        // Without proid, or for an unknown filing, the answer has no gxJyYwxxList, and the count
        // that follows shows that neither call stored a second business row.
        assertNull(getJson("/etl/cqbagx?cqbabh=T12-BA1").get("gxJyYwxxList"));
        assertNull(getJson("/etl/cqbagx?cqbabh=T12-none&proid=T12-BP4").get("gxJyYwxxList"));
        assertEquals(1, count("select count(*) from gx_jy_ywxx where ywh like 'T12-%'"));
    }

    /** /dybagx: FuJin's 抵押 filing is kept with its amount in 万元 and its term. */
    @Test
    void dybagxKeepsTheMortgage() {
        // CCVAL 1500000 is stored as zgzqse 150, that is 1500000 / 10000; BDATE and EDATE in slash
        // form become the start and end dates of the term.
        fujin("OtherData", "T12-DY1", "{\"REGNUM\":\"T12-DY1\",\"ORNAME\":\"孙八\",\"OWNER\":\"周九\",\"CCVAL\":\"1500000\","
                + "\"BDATE\":\"2024/01/01\",\"EDATE\":\"2029/01/01\"}");

        JSONObject model = getJson("/etl/dybagx?dybabh=T12-DY1&proid=T12-BP4");
        // The filing's OWNER becomes the mortgage's dyr, while ORNAME becomes a holder row.
        assertEquals("周九", model.getJSONArray("gxJyDyaList").getJSONObject(0).getString("dyr"), model.toJSONString());
        assertEquals(1, count("select count(*) from gx_jy_dya where ywh = 'T12-DY1' and zgzqse = 150"
                + " and zwlxqssj = date'2024-01-01' and zwlxjssj = date'2029-01-01'"));
        assertEquals(1, count("select count(*) from gx_jy_qlr where ywh = 'T12-DY1' and qlrmc = '孙八'"));
    }

    /** /ygbagx and /scbagx (both the 预告 lookup): the filing's owner is kept. /bjgx notifies FuJin of the project's filing. */
    @Test
    void ygbagxKeepsTheOwnerAndBjgxNotifiesTheFiling() {
        // One YgOwnerData record; both /ygbagx and /scbagx read it, and the holder check below
        // counts one row after both calls.
        fujin("YgOwnerData", "T12-YG1", "{\"REGNUM\":\"T12-YG1\",\"OWNER\":\"吴十\",\"CNUM\":\"120\"}");

        assertEquals("T12-YG1", getJson("/etl/ygbagx?ygbabh=T12-YG1&proid=T12-BP6").getString("jyywh"));
        assertEquals("T12-YG1", getJson("/etl/scbagx?scbabh=T12-YG1&proid=T12-BP6").getString("jyywh"));
        assertEquals(1, count("select count(*) from gx_jy_qlr where ywh = 'T12-YG1' and qlrmc = '吴十'"));

        // The notice is built from the filing stored for project T12-BP6 by the calls above, so it
        // must come after them; it pairs the filing number REGNUM with the project as YWH.
        JSONObject notice = JSON.parseObject(rest.getForObject("/etl/bjgx?proid=T12-BP6", String.class));
        assertEquals("T12-YG1", notice.getJSONArray("CompleteNotice").getJSONObject(0).getString("REGNUM"));
        assertEquals("T12-BP6", notice.getJSONArray("CompleteNotice").getJSONObject(0).getString("YWH"));
        // Without proid the notice answer is an empty body.
        assertNull(rest.getForObject("/etl/bjgx", String.class));
    }

    /** /outLpbExcel: FuJin's rooms, with their floor and building, become rows of the house table. */
    @Test
    void outLpbExcelWritesTheRooms() {
        // The room points to its floor by FLOORID and the floor to its building by HOUSEID; all
        // three records are stored under the same filing number.
        fujin("RoomData", "T12-LP1", "{\"BUSE\":\"住宅\",\"BSIT\":\"富锦路2号1203\",\"BAREA\":\"98.5\",\"RAREA\":\"80.1\","
                + "\"TTLFLRS\":\"18\",\"REGNUM\":\"T12-LP1\",\"DY\":\"1\",\"EARTHNUM\":\"E1\",\"ROOMNUM\":\"1203\",\"FLOORID\":\"F12\"}");
        fujin("FloorData", "T12-LP1", "{\"FLOORID\":\"F12\",\"SFLR\":\"12\",\"MFLR\":\"12\",\"HOUSEID\":\"H3\"}");
        fujin("HouseData", "T12-LP1", "{\"HOUSEID\":\"H3\",\"HOUSENUM\":\"3\"}");

        assertEquals(HttpStatus.OK, rest.getForEntity("/etl/outLpbExcel?babh=T12-LP1", String.class).getStatusCode());
        // The call without babh still answers 200.
        assertEquals(HttpStatus.OK, rest.getForEntity("/etl/outLpbExcel", String.class).getStatusCode());
        // wlcs 12 matches the floor's SFLR and MFLR, ch 18 the room's TTLFLRS and scjzmj 98.5 its
        // BAREA, and fwlx must be 户.
        assertEquals(1, count("select count(*) from gx_jy_lpb_fw_hs where fcdah = 'T12-LP1' and fjh = '1203' and sxh = 3"
                + " and wlcs = 12 and bz = '3' and ch = 18 and fwlx = '户' and scjzmj = 98.5"));
    }

    /** /pushData: the registration server's 界源 data of a project is kept keyed, so a re-run updates it. */
    @Test
    void pushDataKeepsTheProjectsJgDataOnce() {
        // Project T12-BP5 has business number bh T12-YWH5 and two holders; the pushed rows are
        // keyed by that bh and by the holders' qlrid.
        jdbc.update("insert into bdc_xm (proid, bh) values ('T12-BP5', 'T12-YWH5')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc) values ('T12-Q51', 'T12-BP5', '甲')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc) values ('T12-Q52', 'T12-BP5', '乙')");

        for (int run = 0; run < 2; run++) {
            // The answer is the page containing 数据交换; each run must leave one status row, one
            // business row and one row per holder.
            assertTrue(rest.getForObject("/etl/pushData?proid=T12-BP5", String.class).contains("数据交换"));
            assertEquals(1, count("select count(*) from jg_tszt where ywh = 'T12-YWH5'"));
            assertEquals(1, count("select count(*) from jg_ywxx where ywh = 'T12-YWH5'"));
            assertEquals(2, count("select count(*) from jg_jgxx where qlrbh in ('T12-Q51', 'T12-Q52')"));
        }
        // An unknown project still answers with the page and writes no status row.
        assertTrue(rest.getForObject("/etl/pushData?proid=T12-none", String.class).contains("数据交换"));
        assertEquals(1, count("select count(*) from jg_tszt where ywh like 'T12-%'"));
    }

    /** /index: the project of the 权证 business 5656424 is made from the exchange tables and linked to it; the page shows. */
    @Test
    void indexMakesTheProjectOfItsBusiness() {
        // Business 5656424 with one 房地产权 row; clean() deletes rows for this number separately,
        // since it does not carry the T12- prefix.
        jdbc.update("insert into qz_ywxx (ywh, slh, djsj) values ('5656424', 'T12-SLH', date'2024-05-06')");
        jdbc.update("insert into qz_fdcq1 (qlbh, ywh) values ('T12-QL1', '5656424')");

        assertTrue(rest.getForObject("/etl/index", String.class).contains("数据交换"));
        // Opening /etl/index must record one link from a new project to this business.
        assertEquals(1, count("select count(*) from qz_xmgx where yxmbh = '5656424'"));
    }

    // Returns the web application context of the etlServlet dispatcher, from which the service
    // beans are fetched directly.
    private WebApplicationContext etlContext() {
        return etlServlet.getServlet().getWebApplicationContext();
    }

    /** The 权证 readers: each 房地产权 of the business gives a BdcFdcqDz carrying the business's 登记时间; one BdcZs is made. */
    @Test
    void readersBuildTheRightsOfTheBusiness() throws Exception {
        jdbc.update("insert into qz_ywxx (ywh, slh, djsj) values ('T12-YW1', 'T12-SLH', date'2024-05-06')");
        jdbc.update("insert into qz_fdcq1 (qlbh, ywh) values ('T12-QL2', 'T12-YW1')");

        // queryQzData collects the business's exchange rows into a QzHead; the adapter then turns
        // them into a mixed list of registration objects.
        QzHead head = etlContext().getBean(QzFwTdxxService.class).queryQzData("T12-YW1");
        assertEquals("T12-QL2", head.getData().getQz_fdcq1s().get(0).getQlbh());
        List<Object> data = etlContext().getBean(ReadQzToBbcAdapterService.class).getBdcDataSet(head);
        BdcFdcqDz fdcq = (BdcFdcqDz) data.stream().filter(BdcFdcqDz.class::isInstance).findFirst().get();
        // The right's djsj equals the business's djsj at midnight in the default time zone, as
        // SimpleDateFormat parses it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-06"), fdcq.getDjsj());
        assertEquals("T12-YW1", fdcq.getYwh());
        assertEquals(1, data.stream().filter(BdcZs.class::isInstance).count());
        // createBdcXm makes a project whose bh is the business's slh and records a qz_xmgx link
        // from the new proid back to the business.
        BdcXm bdcXm = etlContext().getBean(BdcXmCoreService.class).createBdcXm("T12-YW1");
        assertEquals("T12-SLH", bdcXm.getBh());
        assertEquals(1, count("select count(*) from qz_xmgx where xmbh = '" + bdcXm.getProid() + "' and yxmbh = 'T12-YW1'"));
    }

    @Test
    void aProjectLinkIsRecordedOnce() {
        QzXmgxService xmgx = etlContext().getBean(QzXmgxService.class);
        // Saving the same project-business pair twice, with null as the third argument, must leave
        // one qz_xmgx row.
        xmgx.saveOrUpdateQzXmgx("T12-XM1", "T12-YW1", null);
        xmgx.saveOrUpdateQzXmgx("T12-XM1", "T12-YW1", null);
        assertEquals(1, count("select count(*) from qz_xmgx where xmbh = 'T12-XM1' and yxmbh = 'T12-YW1'"));
    }
}
