package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issues 21/22, stop 39 (adm): appointments made on line and listed, the administrator's slots and the applications'
 * statistics, on this test's own rows (ids AD2-...; roles 93901-93903).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAdm2Test {

    private static final String[] SETTINGS = {"statistics.gzl.jdbjs.wwsqSlzt", "statistics.gzl.jdbjs.djSlzt", "statistics.gzl.jdbjs.bjSlzt",
        "statistics.gzl.jdbjs.dpSlzt", "statistics.gzl.jdbjs.szSlzt", "statistics.gzl.jsbjs.roleList"};

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @Autowired
    private RedisUtils redisUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        jdbc.update("delete from wct_jy_hsxxmx where hsxxid in (select hsxxid from wct_jy_hsxx where ywxtslbh like 'AD2%')");
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_djzx where djzxdm", "gx_yy_yysd where id", "gx_yy_yysd_rel where id",
                "gx_yy_zd_sqlx where id", "gx_yy_sqxx where sqid", "gx_yy_yyxx where djzxdm", "gx_yy_sqlx_role_rel where id", "gx_yy_role where roleName",
                "gx_yy_jkgl where id", "gx_yy_xtjr where id", "bdc_xm where proid", "gx_yy_zd_type where dm", "gx_yy_rz where czrid", "gx_yy_zd_dz where id",
                "wct_jy_hsxx where ywxtslbh",
                "wct_jy_sfssxx where nwslbh", "bdc_jyht where proid", "bdc_qlr where proid", "bdc_zs where zsid", "bdc_xmzs_rel where xmzsgxid", "bdc_bdcdy where bdcdyid",
                "hlw_pz_pzx where pzxid"}) {
            jdbc.update("delete from " + table + " like 'AD2%'");
        }
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    // an appointment made on line for an application (saveYyDataOnLine): the signed-in user's name, ID number and phone
    // kept with it, the centre's and the slot's shown; made again for the application: in the first one's place; no
    // source (yyly): 200611
    @Test
    void anOnlineAppointmentOfAnApplicationIsKeptOnceForTheSignedInUser() {
        centre();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt) values ('AD2-S1', 'AD2-001', 'AD2-LX', '1')");
        JSONObject made = makeOnline("AD2-001", "1");
        assertEquals("0000", code(made), made.toJSONString());
        assertEquals("AD2中心,上午,AD2王,AD2-ZJ1", made.getJSONObject("data").getString("djzxmc") + "," + made.getJSONObject("data").getString("yysdms")
                + "," + made.getJSONObject("data").getString("yyrmc") + "," + made.getJSONObject("data").getString("yyrzjh"));
        String again = makeOnline("AD2-001", "1").getJSONObject("data").getString("yyh");
        assertEquals(again + ",AD2-U1,13900009901", jdbc.queryForObject("select concat(yyh, ',', yyrbs, ',', lxdh) from gx_yy_yyxx where slbh = 'AD2-001'",
                String.class).replace(AESEncrypterUtil.Encrypt("13900009901", Constants.AES_KEY), "13900009901"));
        assertEquals("200611", code(makeOnline("AD2-002", "")));
    }

    // a user's appointments paged (queryYyByPageV3): the signed-in person's own only; the administrator asking nothing: 0007
    @Test
    void aPersonsOwnAppointmentsArePaged() {
        centre();
        String yyh = makeOnline("", "1").getJSONObject("data").getString("yyh");
        user("AD2-U2", 2, "13900009902");
        String page = "{\"djzxdm\":\"AD2-D\",\"page\":1,\"size\":10}";
        JSONObject own = post("/v3/apointModel/queryYyByPageV3", page, "AD2-U1", 2).getJSONObject("data");
        assertEquals("1," + yyh, own.getIntValue("totalNum") + "," + own.getJSONArray("yyxxList").getJSONObject(0).getString("yyh"));
        assertEquals(0, post("/v3/apointModel/queryYyByPageV3", page, "AD2-U2", 2).getJSONObject("data").getIntValue("totalNum"));
        assertEquals("0007", code(post("/v3/apointModel/queryYyByPageV3", "{}", "AD2-A1", 1)));
    }

    // the slots an administrator gives out (getYysdForAdmin: sfglyfp 1) with the places the centre has left that day
    // (its places less the reviewed appointments, shzt 2); without the centre, day or kind: 0001
    @Test
    void theAdministratorsSlotsShowThePlacesLeft() {
        centre();
        jdbc.update("update gx_yy_yysd set sfglyfp = '1' where id = 'AD2-S1'");
        jdbc.update("insert into gx_yy_yyxx (yyh, yyrbs, yyzt, shzt, djzxdm, yysddm, yysj) values ('AD2-Y1', 'AD2-U1', '0', '2', 'AD2-D', 'AD2-AM', '2030-01-04'),"
                + " ('AD2-Y2', 'AD2-U1', '0', '1', 'AD2-D', 'AD2-AM', '2030-01-04')");
        String ask = "{\"djzxdm\":\"AD2-D\",\"djlxdm\":\"AD2-LX\",\"yysj\":\"%s\"}";
        assertEquals(1, slot(post("/v2/apointModel/getYysdForAdmin", String.format(ask, "2030-01-04"), null, 1)).getIntValue("yyrs"));
        assertEquals(2, slot(post("/v2/apointModel/getYysdForAdmin", String.format(ask, "2030-01-05"), null, 1)).getIntValue("yyrs"));
        assertEquals("0001", code(post("/v2/apointModel/getYysdForAdmin", "{\"djzxdm\":\"AD2-D\"}", null, 1)));
    }

    // the applications counted by stage (statisticsDifferentApplySumGroupBySlzt): this program's applications in the
    // states of each stage (the statistics.gzl.jdbjs settings) and the registration system's online projects in them
    // (the interface row blhjtj.url at MortgageStatisticsStandIn /djtj/blhjtj); registered and written out
    // (...GroupBySlztAndSqlx: the states dpSlzt, szSlzt) of a kind
    @Test
    void theApplicationsAreCountedByStage() {
        System.setProperty("statistics.gzl.jdbjs.wwsqSlzt", "1");
        System.setProperty("statistics.gzl.jdbjs.djSlzt", "4");
        System.setProperty("statistics.gzl.jdbjs.bjSlzt", "AD2B");
        System.setProperty("statistics.gzl.jdbjs.dpSlzt", "4");
        System.setProperty("statistics.gzl.jdbjs.szSlzt", "1,4");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, qydm, createDate) values ('AD2-S1', 'AD2-001', 'AD2-LX', '1', 'AD2-QY', now()),"
                + " ('AD2-S2', 'AD2-002', 'AD2-LX', '1', 'AD2-QY', now()), ('AD2-S3', 'AD2-003', 'AD2-LX', '4', 'AD2-QY', now())");
        jdbc.update("insert into bdc_xm (proid, wwslbh, xmzt, cjsj, dwdm) values ('AD2-X1', 'AD2-001', 'AD2B', now(), 'AD2-QY'),"
                + " ('AD2-X2', null, 'AD2B', now(), 'AD2-QY')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('AD2-J1', 'AD2-QY', '${host}/djtj/blhjtj?access_token=', 'blhjtj.url', 'AD2XT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('AD2-J1', 'AD2-QY', 'AD2XT', 'host', ?)", "http://localhost:" + port);
        JSONArray stages = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySlzt", "{\"qydm\":\"AD2-QY\"}", "AD2-A1", 1).getJSONArray("data");
        assertEquals("[登记审核 1, 外网申请 2, 办结 1]", counts(stages));
        JSONArray done = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupBySlztAndSqlx", "{\"sqlx\":\"AD2-LX\",\"xzqydm\":\"AD2-QY\"}", "AD2-A1", 1)
                .getJSONArray("data");
        assertEquals("[登簿量 1, 缮证量 3]", counts(done));
    }

    // the applications of the roles of statistics.gzl.jsbjs.roleList counted by the month they were made in this year
    // (statisticsDifferentApplySumGroupByRole, showType year), each role with its name; a role without any: left out
    @Test
    void theApplicationsAreCountedByTheirMakersRole() {
        System.setProperty("statistics.gzl.jsbjs.roleList", "93901,93902");
        jdbc.update("insert into gx_yy_role (roleId, roleName) values ('93901', 'AD2银行'), ('93902', 'AD2律师')");
        user("AD2-U1", 93901, "13900009901");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt, createUserid, createDate) values ('AD2-S1', 'AD2-001', 'AD2-LX', '1', 'AD2-U1', now()),"
                + " ('AD2-S2', 'AD2-002', 'AD2-LX', '1', 'AD2-U1', now())");
        JSONArray roles = post("/v2/statisticsModel/apply/statisticsDifferentApplySumGroupByRole", "{\"showType\":\"year\"}", "AD2-A1", 1).getJSONArray("data");
        assertEquals(1, roles.size(), roles.toJSONString());
        JSONObject bank = roles.getJSONObject(0);
        assertEquals("93901,AD2银行,2,2", bank.getString("roleId") + "," + bank.getString("roleName") + "," + bank.getIntValue("sum") + ","
                + bank.getJSONArray("data").getString(LocalDate.now().getMonthValue() - 1));
    }

    // the application types a role may apply for (getMultiGxYyZdByrole by roleId; a roleId with none: the role's); the
    // registration's application kinds (getDjSqlx, the dictionary DJSQLX)
    @Test
    void theTypesOfARoleAndTheRegistrationsKindsAreLookedUp() {
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('AD2-L1', 'AD2-LX', 'AD2类型'), ('AD2-L2', 'AD2-LY', 'AD2另一类型')");
        jdbc.update("insert into gx_yy_sqlx_role_rel (id, sqlx, roleId) values ('AD2-RR1', 'AD2-LX', 'AD2-RL'), ('AD2-RR2', 'AD2-LY', '93903')");
        assertEquals("AD2-LX", types("{\"roleId\":\"AD2-RL\",\"role\":\"93903\"}"));
        assertEquals("AD2-LY", types("{\"roleId\":\"AD2-RX\",\"role\":\"93903\"}"));
        jdbc.update("insert into gx_yy_zd_type (id, dm, mc, zdType) values ('AD2-T1', 'AD2-DJ', 'AD2登记', 'DJSQLX')");
        JSONArray kinds = post("/v2/zdModel/getDjSqlx", "{}", null, 1).getJSONArray("data");
        assertEquals("[AD2登记]", kinds.stream().map(kind -> ((JSONObject) kind).getString("mc")).filter(name -> name.startsWith("AD2"))
                .collect(java.util.stream.Collectors.toList()).toString());
    }

    private static String counts(JSONArray rows) {
        return rows.stream().map(row -> ((JSONObject) row).getString("slztMc") + " " + ((JSONObject) row).getString("num"))
                .collect(java.util.stream.Collectors.toList()).toString();
    }

    // the tax system's call back with an application's tax state (tsskbw): the state of the dictionary DKSWXT:SWZT and the
    // review kept on the application; once taxed (400), the assessed taxes kept on the holders' and the obligors' fee
    // records with their items; an application not known here: 100
    @Test
    void theTaxSystemsCallBackKeepsTheTaxStateAndTheAssessedTaxes() {
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt) values ('AD2-S1', 'AD2-001', 'AD2-LX', '1')");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('AD2-DZ1', 'DKSWXT:SWZT', 'AD2-300', 'AD2核税', 'AD2-SW3', 'AD2核税'),"
                + " ('AD2-DZ2', 'DKSWXT:SWZT', '400', 'AD2完税', 'AD2-SW4', 'AD2完税')");
        redisUtils.del("GX_YY_ZD_DZ:DKSWXT:SWZT");
        assertEquals("200", callBack("{\"accept_code\":\"AD2-001\",\"jyzt_dm\":\"AD2-300\",\"jyzt_mc\":\"AD2核税\",\"shyj\":\"AD2通过\"}"));
        assertEquals("AD2-SW3,AD2通过", jdbc.queryForObject("select concat(swzt, ',', swshxx) from gx_yy_sqxx where sqid = 'AD2-S1'", String.class));
        assertEquals("200", callBack("{\"accept_code\":\"AD2-001\",\"jyzt_dm\":\"400\",\"jyzt_mc\":\"AD2完税\",\"skmxcxlb\":[{\"nsrsbh\":\"AD2-N1\","
                + "\"ynse\":\"300\",\"zrfcsfbz\":\"1\",\"jyskblb\":[{\"zsxm_dm\":\"AD2-QS\",\"zsxmmc\":\"契税\",\"ynse\":\"300\",\"jsje\":\"10000\"}]},"
                + "{\"nsrsbh\":\"AD2-N2\",\"ynse\":\"50\",\"zrfcsfbz\":\"0\"}]}"));
        redisUtils.del("GX_YY_ZD_DZ:DKSWXT:SWZT");
        assertEquals("AD2-SW4", jdbc.queryForObject("select swzt from gx_yy_sqxx where sqid = 'AD2-S1'", String.class));
        assertEquals("[AD2-N1 1 300 契税 300, AD2-N2 2 50]", jdbc.queryForList("select concat_ws(' ', h.nsrsbh, f.qlrlb, round(h.ynsehj), m.mxzlmc, round(m.ynse))"
                + " from wct_jy_hsxx h join wct_jy_sfssxx f on f.sfssxxid = h.sfssxxid and f.nwslbh = 'AD2-001' left join wct_jy_hsxxmx m on m.hsxxid = h.hsxxid"
                + " where h.ywxtslbh = 'AD2-001' order by h.nsrsbh", String.class).toString());
        assertEquals("100", callBack("{\"accept_code\":\"AD2-009\",\"jyzt_dm\":\"400\"}"));
    }

    // the tax page's text message (sendSwMsg) with the amounts put into its default text, sent once to each phone
    // (hlw.sendmsg.currency.url, HlwCurrencyStandIn)
    @Test
    void theTaxesAreToldByTextMessage() {
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('AD2-J2', ?, '${host}/rest/v1.0/sms/send', 'hlw.sendmsg.currency.url', 'AD2SMS')",
                Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('AD2-J2', ?, 'AD2SMS', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port + "/hlw-currency");
        assertEquals("0000", code(post("/v2/applyModel/sendSwMsg", "{\"zl\":\"AD2路1号\",\"total\":\"350\",\"qs\":\"300\",\"grsds\":\"0\",\"zzs\":\"50\","
                + "\"phones\":[\"13900009931\",\"13900009931\"]}", "AD2-A1", 1)));
        JSONArray sent = JSON.parseArray(rest.getForObject("/hlw-currency/rest/v1.0/sms/sent?phone=13900009931", String.class));
        assertEquals(1, sent.size(), sent.toJSONString());
        assertEquals(true, sent.getString(0).contains("您位于AD2路1号的房屋，因办理登记业务，需缴纳税款350元，其中契税300元，个人所得税0元，增值税50元"), sent.toJSONString());
    }

    // Yancheng's filed contract asked by its number (queryYcHtxx, the row wwsq.query.ychtxx.url at WwsqQueryStandIn
    // /wwsq-query/baht): its price, area, right and buyers; a number not filed: none; nothing asked: 0001
    @Test
    void aFiledContractIsAskedByItsNumber() {
        jdbc.update("insert into bdc_xm (proid, ybdcqzh) values ('AD2-P1', 'AD2-CQ1')");
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl, basj) values ('AD2-H1', 'AD2-P1', 'AD2-HT1', 900000, 88.5, 'AD2路3号', '2026-01-02')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx) values ('AD2-Q1', 'AD2-P1', 'AD2买方', 'AD2-ZJ5', 'qlr')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('AD2-J3', ?, '${host}/baht', 'wwsq.query.ychtxx.url', 'AD2Q')", Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('AD2-J3', ?, 'AD2Q', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port + "/wwsq-query");
        JSONObject contract = post("/v2/apiQueryModel/queryYcHtxx", "{\"htbh\":\"AD2-HT1\"}", "AD2-U1", 2).getJSONObject("data").getJSONObject("data");
        assertEquals("AD2-HT1,900000,88.5,AD2-CQ1,AD2买方", contract.getString("bah") + "," + contract.getBigDecimal("htje").intValue() + ","
                + contract.getString("jzmj") + "," + contract.getString("cqzh") + "," + contract.getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        assertEquals(null, post("/v2/apiQueryModel/queryYcHtxx", "{\"htbh\":\"AD2-HT9\"}", "AD2-U1", 2).getJSONObject("data").getJSONObject("data").getString("bah"));
        assertEquals("0001", code(post("/v2/apiQueryModel/queryYcHtxx", "null", "AD2-U1", 2)));
    }

    // Bengbu's registration book of a person's project from the archives (pdfBbDaxxExport: WwsqJkStandIn /daxx by the row
    // wwsq.query.daxx.url) as a PDF; a project the archives do not hold for the person: nothing
    @Test
    void aProjectsRegistrationBookIsPrintedFromTheArchives() throws Exception {
        jdbc.update("insert into bdc_xm (proid, zl, bdcdyid, bdcdyh, qllx, bdclx) values ('AD2-X1', 'AD2 Road 3', 'AD2-DY1', 'AD2F-DYH1', '4', 'TDFW')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, mj, yt) values ('AD2-Z1', 'AD2-CQZH1', '不动产权', 99, 'AD2use')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('AD2-XZ1', 'AD2-Z1', 'AD2-X1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('AD2-R1', 'AD2-X1', 'AD2甲', 'AD2-ZJ1', 'qlr', 1)");
        jdbc.update("insert into bdc_bdcdy (bdcdyid, bdcdyh) values ('AD2-DY1', 'AD2F-DYH1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('AD2-J5', '320100', '${host}/wwsq-jk/daxx', 'wwsq.query.daxx.url', 'AD2XJ')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('AD2-J5', '320100', 'AD2XJ', 'host', ?)", "http://localhost:" + port);
        String asked = "/estateplat/api/v2/pdfExportModel/pdfBbDaxxExport?qydm=320100&qlrmc=AD2甲&qlrzjh=AD2-ZJ1&proid=";
        String book = pdfText(rest.getForObject(asked + "AD2-X1", byte[].class));
        assertTrue(book.contains("不动产登记簿") && book.contains("AD2-CQZH1") && book.contains("AD2甲") && book.contains("AD2Road3"), book);
        assertNull(rest.getForObject(asked + "AD2-X9", byte[].class));
    }

    // Nantong's mortgage list (dywqdFr3PrintForNtDycx) drawn from the values sent with its units, as a PDF marked with its
    // proof's number; without the proof's number: no PDF
    @Test
    void aMortgagesListIsDrawnFromTheValuesSent() throws Exception {
        String sent = "{\"bdczmh\":\"AD2-ZM1\",\"dyqr\":\"AD2银行\",\"dyr\":\"AD2甲\",\"bdcdyhList\":[{\"bdcdyh\":\"AD2-DYH7\",\"zl\":\"AD2路7号\"}]}";
        String list = pdfText(rest.getForObject("/estateplat/api/v2/fr3PrintModel/dywqdFr3PrintForNtDycx?dayinParam={p}", byte[].class, sent));
        assertTrue(list.contains("AD2-ZM1") && list.contains("AD2银行") && list.contains("AD2-DYH7") && list.contains("AD2路7号"), list);
        byte[] none = rest.getForObject("/estateplat/api/v2/fr3PrintModel/dywqdFr3PrintForNtDycx?dayinParam={p}", byte[].class, "{\"dyqr\":\"AD2银行\"}");
        assertTrue(none == null || !new String(none, 0, Math.min(4, none.length), java.nio.charset.StandardCharsets.US_ASCII).equals("%PDF"));
    }

    private static String pdfText(byte[] pdf) throws java.io.IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(document).replaceAll("\\s", "");
        }
    }

    private String callBack(String body) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyModel/tsskbw", new org.springframework.http.HttpEntity<>(body, headers), String.class))
                .getString("message_code");
    }

    // the site's functions told to its pages (getFunctional) with the administrator's settings of hlw_pz_pzx (tjtj.jjz)
    @Test
    void theSitesFunctionsCarryTheAdministratorsSettings() {
        jdbc.update("insert into hlw_pz_pzx (pzxid, qydm, pzxkey, pzxvalue) values ('AD2-PZ1', '000000', 'tjtj.jjz', 'AD2-JJZ')");
        assertEquals("AD2-JJZ", post("/v2/configModel/getFunctional", "{}", null, 1).getJSONObject("data").getString("tjtj_jjz"));
    }

    private String types(String ask) {
        JSONArray types = post("/v2/zdModel/getMultiGxYyZdByrole", ask, null, 1).getJSONObject("data").getJSONArray("sqlx");
        return types.size() == 1 ? types.getJSONObject(0).getString("dm") : types.toJSONString();
    }

    private static JSONObject slot(JSONObject answer) {
        return answer.getJSONArray("data").stream().map(row -> (JSONObject) row).filter(row -> "AD2-AM".equals(row.getString("yysddm")))
                .findFirst().orElse(new JSONObject());
    }

    /** The centre AD2-D with its morning slot (2 places) and the kind AD2-LX; the user AD2-U1 (a person). */
    private void centre() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('AD2-D', 'AD2中心', 'AD2路9号', '025-9')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('AD2-S1', 'AD2-AM', '上午', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('AD2-R1', 'AD2-D', 'AD2-AM', 2)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('AD2-L1', 'AD2-LX', 'AD2类型')");
        user("AD2-U1", 2, "13900009901");
    }

    private void user(String userGuid, int role, String phone) {
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, lxDh, userZjid) values (?, ?, ?, 'AD2王', 1, ?, ?)", userGuid, role,
                userGuid.toLowerCase(), AESEncrypterUtil.Encrypt(phone, Constants.AES_KEY), AESEncrypterUtil.Encrypt("AD2-ZJ1", Constants.AES_KEY));
    }

    private JSONObject makeOnline(String slbh, String yyly) {
        return post("/v2/apointModel/saveYyDataOnLine", "{\"djzxdm\":\"AD2-D\",\"yysddm\":\"AD2-AM\",\"yysj\":\"" + LocalDate.now().plusDays(1)
                + "\",\"djlxdm\":\"AD2-LX\",\"slbh\":\"" + slbh + "\",\"yyly\":\"" + yyly + "\"}", "AD2-U1", 2);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    /** Posts the data with the head of the signed-in user in the role (no token where the user is null). */
    private JSONObject post(String path, String data, String userGuid, int role) {
        JSONObject head = userGuid == null ? new JSONObject().fluentPut("role", role) : EstateplatCalls.signedIn(jwtUtils, userGuid, role);
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, head, JSON.parse(data)));
    }
}
