package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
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
 * The application jobs of stop 36 (wk2) that no test called yet, each through the started program with data of its own
 * (ids WK2-...): an organisation's review, the registration's pushed review states, a person's details and an
 * application's state updated, ...
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk2Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, qydm) values ('WK2-U1', 1, 'wk2u1', '试验个人', 1, '320600')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, sfyz, lxDh, orgId) values ('WK2-U2', 2, 'wk2u2', '试验企业员', 0, 'N', '13800000002', 'WK2-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName, orgDz, shzt) values ('WK2-ORG1', '试验公司甲', '试验路2号', '0')");
        jdbc.update("insert into gx_yy_organize_dz (orgId, orgNameDz) values ('WK2-ORG1', '试验公司甲')");
        jdbc.update("insert into gx_yy_org_user_rel (userOrgRelId, orgId, userId) values ('WK2-REL1', 'WK2-ORG1', 'WK2-U2')");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('WK2-BR1', '9072', '2')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfdy, qlrsfhq, ywrsfhq, qlrsfxyyq, ywrsfxyyq) values ('WK2-LX', '试验转移登记', '1', '1', '1', '0', '0')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, sqdjlx, slzt, zl, bdcdyh, createDate, createUserid, qydm) values ('WK2-SQ1', 'WK2-SL1', 'WK2-LX', 'WK2-LX', 2, '试验路1号', 'WK2DY1', now(), 'WK2-U1', '320600')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, qlrzjh, qlrlxdh) values ('WK2-QLR1', 'WK2-SQ1', 'WK2-SL1', '1', '张试', '110101199001011234', '13800000000')");
        jdbc.update("insert into gx_yy_sqxx_hq (qlrid, slbh, userGuid, sfrz, createTime, qlrlx) values ('WK2-QLR1', 'WK2-SL1', 'WK2-U1', 0, now(), '1')");
    }

    @AfterEach
    void deleteData() {
        String applications = "(select sqid from gx_yy_sqxx where slbh like 'WK2-%')";
        jdbc.update("delete from gx_yy_fjxx where sqid in " + applications + " or sqid like 'WK2-%' or sqid like '../%'");
        jdbc.update("delete from gx_yy_fjxm where sqid in " + applications);
        jdbc.update("delete from gx_yy_sqxx_kz where sqid in " + applications);
        jdbc.update("delete from gx_yy_sqxx_tdxx where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_fwxx where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_sqxx_wxbl where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_sqxx_wlxx where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_sqxx_sw where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'WK2-%'");
        jdbc.update("delete from gx_yy_fzjl where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_rz where czrid like 'WK2-%'");
        jdbc.update("delete from gx_yy_yyxx where djzxdm like 'WK2-%'");
        jdbc.update("delete from gx_yy_djzx where djzxdm like 'WK2-%'");
        jdbc.update("delete from gx_yy_yysd where id like 'WK2-%'");
        jdbc.update("delete from gx_yy_yysd_rel where id like 'WK2-%'");
        jdbc.update("delete from zd_sqxx_tk where dm like 'WK2-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'WK2-%'");
        jdbc.update("delete from gx_yy_statistics_rz where dm like 'WK2-%'");
        jdbc.update("delete from gx_yy_jtcy where userGuid like 'WK2-%'");
        jdbc.update("delete from gx_yy_sqxx_spxx where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_sqxx_hq where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_qlr where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'WK2-%'");
        jdbc.update("delete from gx_yy_org_user_rel where orgId like 'WK2-%'");
        jdbc.update("delete from gx_yy_organize_dz where orgId like 'WK2-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'WK2-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'WK2-%'");
    }

    private JSONObject post(String path, String data, String user, int role) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, user, role), JSON.parse(data)));
    }

    private JSONObject post(String path, String data) {
        return post(path, data, "WK2-U1", 1);
    }

    /** A call of another system: a body {"data": "the JSON data as text"}. */
    private JSONObject pushed(String path, String data) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String body = new JSONObject().fluentPut("data", data).toJSONString();
        return JSON.parseObject(rest.postForObject("/estateplat" + path, new HttpEntity<>(body, headers), String.class));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    private String column(String sql) {
        return jdbc.queryForObject(sql, String.class);
    }

    // an organisation found by its registered name (/v2/orgModel/queryOrgByMap) and by its user (getOrgDz), passed in
    // review (orgSh) with its users made valid, and a user of it passed (orgDlrSh); an unknown one: 1010, none named: 0001
    @Test
    void anOrganisationIsFoundAndPassedInReview() {
        assertEquals("试验路2号", post("/api/v2/orgModel/queryOrgByMap", "{\"orgName\":\"试验公司甲\"}").getJSONObject("data").getString("orgDz"));
        assertEquals("WK2-ORG1", post("/api/v2/orgModel/getOrgDz", "{}", "WK2-U2", 2).getJSONObject("data").getString("orgId"));
        assertEquals("0000", code(post("/api/v2/orgModel/orgSh", "{\"orgId\":\"WK2-ORG1\",\"shzt\":\"1\",\"bz\":\"齐全\"}")));
        assertEquals("1", column("select shzt from gx_yy_organize where orgId = 'WK2-ORG1'"));
        assertEquals("Y 1 齐全", column("select concat(sfyz, ' ', isValid, ' ', validReason) from gx_yy_user where userGuid = 'WK2-U2'"));
        jdbc.update("update gx_yy_user set sfyz = 'N', isValid = 0 where userGuid = 'WK2-U2'");
        assertEquals("0000", code(post("/api/v2/orgModel/orgDlrSh", "{\"orgId\":\"WK2-ORG1\",\"userId\":\"WK2-U2\",\"shzt\":\"1\",\"bz\":\"本人\"}")));
        assertEquals("Y 1", column("select concat(sfyz, ' ', isValid) from gx_yy_user where userGuid = 'WK2-U2'"));
        assertEquals("1010", code(post("/api/v2/orgModel/orgSh", "{\"orgId\":\"WK2-NONE\",\"shzt\":\"1\"}")));
        assertEquals("0001", code(post("/api/v2/orgModel/orgSh", "{\"orgId\":\"WK2-ORG1\",\"shzt\":\"2\"}")));
        assertEquals("0001", code(post("/api/v2/orgModel/queryOrgByMap", "{}")));
    }

    // the registration's and the tax's review states pushed (/rest/v2/wwsq/shztts) kept as the application's review
    // records with their default names, and read (/v2/applyQueryModel/querySpxx); a push without its time: 2001, nothing
    // kept; a read without the number: 20021
    @Test
    void theReviewStatesPushedAreKept() {
        assertEquals("0000", code(pushed("/rest/v2/wwsq/shztts", "{\"wwslbh\":\"WK2-SL1\",\"shzt\":\"3\",\"sjly\":\"1\",\"czsj\":\"2026-12-18 10:00:00\",\"shyj\":\"同意\",\"czrmc\":\"王审\"}")));
        assertEquals("3 审核通过 同意 王审", column("select concat(spzt, ' ', spztmc, ' ', spxx, ' ', sprymc) from gx_yy_sqxx_spxx where slbh = 'WK2-SL1'"));
        JSONObject kept = post("/api/v2/applyQueryModel/querySpxx", "{\"slbh\":\"WK2-SL1\",\"sjly\":\"1\"}").getJSONObject("data");
        assertEquals("审核通过", kept.getJSONArray("resultList").getJSONObject(0).getString("spztmc"));
        assertEquals("20021", code(post("/api/v2/applyQueryModel/querySpxx", "{}")));
        assertEquals("2001", code(pushed("/rest/v2/wwsq/shztts", "{\"wwslbh\":\"WK2-SL1\",\"shzt\":\"2\",\"sjly\":\"1\"}")));
        assertEquals("1", column("select count(*) from gx_yy_sqxx_spxx where slbh = 'WK2-SL1'"));
    }

    // a person of an application updated by its id (/v2/applyUpdate/updateQlrxxAh); the application sent to co-signing
    // (postslzt: state 8), then marked signed off (slzt 15, its co-signers verified), once only; no id or number: 20021
    @Test
    void aPersonAndAnApplicationsStateAreUpdated() {
        assertEquals("0000", code(post("/api/v2/applyUpdate/updateQlrxxAh", "{\"qlrid\":\"WK2-QLR1\",\"qlrlxdh\":\"13900000000\"}")));
        assertEquals("13900000000", column("select qlrlxdh from gx_yy_qlr where qlrid = 'WK2-QLR1'"));
        assertEquals("0000", code(post("/api/v2/applyUpdate/postslzt", "{\"slbh\":\"WK2-SL1\"}")));
        assertEquals("8", column("select slzt from gx_yy_sqxx where slbh = 'WK2-SL1'"));
        assertEquals("0000", code(post("/api/v2/applyUpdate/postslzt", "{\"slbh\":\"WK2-SL1\",\"slzt\":\"15\"}")));
        assertEquals("15 1", column("select concat(s.slzt, ' ', h.sfrz) from gx_yy_sqxx s join gx_yy_sqxx_hq h on h.slbh = s.slbh where s.slbh = 'WK2-SL1'"));
        assertEquals("200230", code(post("/api/v2/applyUpdate/postslzt", "{\"slbh\":\"WK2-SL1\",\"slzt\":\"15\"}")));
        assertEquals("20021", code(post("/api/v2/applyUpdate/updateQlrxxAh", "{\"qlrlxdh\":\"13900000000\"}")));
        assertEquals("20021", code(post("/api/v2/applyUpdate/postslzt", "{}")));
    }

    // a user's application deleted (/v2/applyupdate/deleteButton: state 11) only in a state that allows it
    // (apply.delete.slzt: saved 0 or refused 3; else 200229), and withdrawn with its reason (postrecallapply: state 6)
    // only awaiting its co-signers or accepted (apply.recall.slzt; else 200228); an unknown one: 200211, none: 0001
    @Test
    void anApplicationIsDeletedOrWithdrawnOnlyInItsStates() {
        assertEquals("200229", code(post("/api/v2/applyupdate/deleteButton", "{\"slbh\":\"WK2-SL1\"}")));
        assertEquals("200228", code(post("/api/v2/applyupdate/postrecallapply", "{\"slbh\":\"WK2-SL1\"}")));
        jdbc.update("update gx_yy_sqxx set slzt = 8 where slbh = 'WK2-SL1'");
        assertEquals("0000", code(post("/api/v2/applyupdate/postrecallapply", "{\"slbh\":\"WK2-SL1\",\"jcyy\":\"填错\"}")));
        assertEquals("6 填错", column("select concat(slzt, ' ', slxx) from gx_yy_sqxx where slbh = 'WK2-SL1'"));
        jdbc.update("update gx_yy_sqxx set slzt = 0 where slbh = 'WK2-SL1'");
        assertEquals("0000", code(post("/api/v2/applyupdate/deleteButton", "{\"slbh\":\"WK2-SL1\"}")));
        assertEquals("11", column("select slzt from gx_yy_sqxx where slbh = 'WK2-SL1'"));
        assertEquals("200211", code(post("/api/v2/applyupdate/deleteButton", "{\"slbh\":\"WK2-NONE\"}")));
        assertEquals("0001", code(post("/api/v2/applyupdate/deleteButton", "{}")));
    }

    // the whole application signed (/v2/applyUpdate/sqxxQzzt: its co-signers marked signed by the user, its attachments
    // marked for the file centre anew); no number: 20021
    @Test
    void anApplicationIsMarkedSigned() {
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, sqid, wjzxcczt, wjzx_id) values ('WK2-F1', 'a.pdf', 'WK2-SQ1', '1', 'WK2-WJ1')");
        assertEquals("0000", code(post("/api/v2/applyUpdate/sqxxQzzt", "{\"slbh\":\"WK2-SL1\",\"sfqz\":\"1\"}")));
        assertEquals("1 WK2-U1", column("select concat(sfqz, ' ', qzUserGuid) from gx_yy_sqxx_hq where slbh = 'WK2-SL1'"));
        assertEquals("0", column("select concat(wjzxcczt, coalesce(wjzx_id, '')) from gx_yy_fjxx where fjid = 'WK2-F1'"));
        assertEquals("20021", code(post("/api/v2/applyUpdate/sqxxQzzt", "{\"sfqz\":\"1\"}")));
    }

    // a user's applications listed (/v2/applyQueryModel/mysqxxforphone, by its state too), read with its location
    // masked (selectApplyList) or not (queryApplyListNotTm), and its state (getSqxxSlzt); no number: 1011, unknown: 2001
    @Test
    void aUsersApplicationsAreListedAndRead() {
        JSONObject mine = post("/api/v2/applyQueryModel/mysqxxforphone", "{\"page\":1,\"size\":10}").getJSONObject("data");
        assertEquals("WK2-SL1", mine.getJSONArray("rows").getJSONObject(0).getString("slbh"));
        assertEquals(0, post("/api/v2/applyQueryModel/mysqxxforphone", "{\"page\":1,\"size\":10,\"slzt\":\"5\"}").getJSONObject("data").getJSONArray("rows").size());
        JSONObject masked = post("/api/v2/applyQueryModel/selectApplyList", "{\"slbh\":\"WK2-SL1\"}").getJSONObject("data").getJSONArray("sqxxModelList").getJSONObject(0);
        assertEquals(null, masked.getJSONObject("sqxx").getString("zl"));
        JSONObject plain = post("/api/v2/applyQueryModel/queryApplyListNotTm", "{\"slbh\":\"WK2-SL1\"}").getJSONObject("data").getJSONArray("sqxxModelList").getJSONObject(0);
        assertEquals("试验路1号", plain.getJSONObject("sqxx").getString("zl"));
        assertEquals("2", post("/api/v2/applyQueryModel/getSqxxSlzt", "{\"slbh\":\"WK2-SL1\"}").getJSONObject("data").getString("slzt"));
        assertEquals("2001", code(post("/api/v2/applyQueryModel/getSqxxSlzt", "{\"slbh\":\"WK2-NONE\"}")));
        assertEquals("1011", code(post("/api/v2/applyQueryModel/getSqxxSlzt", "{}")));
    }

    // another system's project created as an application of this user (/rest/v2/wwsq/initWwsqxx: its unit, person and
    // co-signer) and its attachment pushed as Base64 (tsWwsqFjxx), kept in its folder and shown back; an unknown
    // application: 2002, a file name with no extension: 9999, no number or type: 0001
    @Test
    void anotherSystemsProjectAndItsAttachmentAreSaved() {
        String project = "{\"ywh\":\"WK2-SL5\",\"sqdjlx\":\"WK2-LX\",\"bdcdyxx\":[{\"bdcdyh\":\"WK2DY5\",\"zl\":\"试验路5号\",\"cqxx\":{\"qlrxx\":"
                + "[{\"qlrmc\":\"赵试\",\"qlrzjh\":\"110101199001015678\",\"qlrlx\":\"1\",\"qlrsfzjzl\":\"1\"}]}}]}";
        assertEquals("0000", code(post("/rest/v2/wwsq/initWwsqxx", project)));
        assertEquals("WK2-LX 试验路5号 WK2DY5 WK2-U1", column("select concat(sqlx, ' ', zl, ' ', bdcdyh, ' ', createUserid) from gx_yy_sqxx where slbh = 'WK2-SL5'"));
        assertEquals("赵试 1", column("select concat(q.qlrmc, ' ', h.sfrz) from gx_yy_qlr q join gx_yy_sqxx_hq h on h.qlrid = q.qlrid where q.slbh = 'WK2-SL5'"));
        String file = java.util.Base64.getEncoder().encodeToString("WK2 file".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals("0000", code(post("/rest/v2/wwsq/tsWwsqFjxx", "{\"proid\":\"WK2-SL5\",\"fjxx\":[{\"xh\":\"1\",\"fjmc\":\"wk2.txt\",\"bytes\":\"" + file
                + "\",\"clmc\":\"身份证明\",\"fjlx\":\"1\",\"fs\":\"1\",\"ys\":\"1\"}]}")));
        String fjid = column("select f.fjid from gx_yy_fjxx f join gx_yy_fjxm x on x.xmid = f.xmid where x.fjlxmc = '身份证明' and f.sqid in (select sqid from gx_yy_sqxx where slbh = 'WK2-SL5')");
        assertEquals("WK2 file", rest.getForObject("/estateplat/api/v1/applyModel/showFjPic?fjid=" + fjid, String.class));
        assertEquals("2002", code(post("/rest/v2/wwsq/tsWwsqFjxx", "{\"proid\":\"WK2-NONE\",\"fjxx\":[{\"fjmc\":\"a.txt\"}]}")));
        assertEquals("9999", code(post("/rest/v2/wwsq/tsWwsqFjxx", "{\"proid\":\"WK2-SL5\",\"fjxx\":[{\"xh\":\"2\",\"fjmc\":\"noext\",\"bytes\":\"QQ==\"}]}")));
        assertEquals("0001", code(post("/rest/v2/wwsq/initWwsqxx", "{\"ywh\":\"WK2-SL6\"}")));
    }

    // the counts pushed by the statistics (/rest/v2/wwsq/tjxxts): an application type's and a query type's, the latest a code
    @Test
    void theStatisticsCountsAreKept() {
        assertEquals("0000", code(post("/rest/v2/wwsq/tjxxts", "[{\"tjlx\":\"0\",\"sqlxdm\":\"WK2-LX\",\"sl\":\"5\"},{\"tjlx\":\"2\",\"cxlxdm\":\"WK2-CX\",\"sl\":\"3\"}]")));
        assertEquals("0000", code(post("/rest/v2/wwsq/tjxxts", "[{\"tjlx\":\"0\",\"sqlxdm\":\"WK2-LX\",\"sl\":\"6\"}]")));
        assertEquals("1 3,0 6", column("select group_concat(concat(type, ' ', lssl) order by dm separator ',') from gx_yy_statistics_rz where dm like 'WK2-%'"));
    }

    // a family member changed (/v2/applyjtcymodel/updatejtcy) reads back; without a name: 1011
    @Test
    void aFamilyMemberIsChanged() {
        assertEquals("0000", code(post("/api/v2/applyjtcymodel/savejtcy", "[{\"jtcymc\":\"李四\",\"jtcyzjh\":\"320102199202021234\",\"jtcyhyzt\":\"1\",\"jtgx\":\"2\",\"jtcyzjzl\":\"1\"}]")));
        String id = column("select id from gx_yy_jtcy where userGuid = 'WK2-U1'");
        assertEquals("0000", code(post("/api/v2/applyjtcymodel/updatejtcy", "[{\"id\":\"" + id + "\",\"jtcymc\":\"李四改\",\"jtcyzjh\":\"320102199202021234\",\"jtgx\":\"3\"}]")));
        JSONObject member = post("/api/v2/applyjtcymodel/queryjtcy", "{\"userGuid\":\"WK2-U1\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("李四改 3", member.getString("jtcymc") + " " + member.getString("jtgx"));
        assertEquals("1011", code(post("/api/v2/applyjtcymodel/updatejtcy", "[{\"id\":\"" + id + "\",\"jtcyzjh\":\"320102199202021234\"}]")));
    }

    // an application for a unit in bankruptcy saved (/v2/bankruptcy/saveApplyInfo: its own type 900048899) and its
    // number and id read each from the other (querySqxxbyid); without its id: 0001
    @Test
    void aBankruptcyApplicationIsSavedAndFound() {
        assertEquals("0000", code(post("/api/v2/bankruptcy/saveApplyInfo", "{\"slbh\":\"WK2-SL9\",\"sqid\":\"WK2-SQ9\",\"xzqydm\":\"320600\"}")));
        assertEquals("900048899 320600", column("select concat(sqlx, ' ', qydm) from gx_yy_sqxx where sqid = 'WK2-SQ9'"));
        assertEquals("WK2-SQ9", post("/api/v2/bankruptcy/querySqxxbyid", "{\"slbh\":\"WK2-SL9\"}").getString("data"));
        assertEquals("WK2-SL9", post("/api/v2/bankruptcy/querySqxxbyid", "{\"id\":\"WK2-SQ9\"}").getString("data"));
        assertEquals("0001", code(post("/api/v2/bankruptcy/saveApplyInfo", "{\"slbh\":\"WK2-SL9\"}")));
        assertEquals("0001", code(post("/api/v2/bankruptcy/querySqxxbyid", "{}")));
    }

    // an application's interview record: the shares of its persons (/v2/sqxxWxbl/selectSqxxWxblGyfs), its questions
    // with the answers given (selectSqxxWxblWhthTk) and its print (printSqxxWxbl, printSqxxWxblByNm: a PDF)
    @Test
    void anInterviewRecordIsReadAndPrinted() {
        jdbc.update("update gx_yy_qlr set gyfs = '2', qlbl = '60%' where qlrid = 'WK2-QLR1'");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrlx, qlrmc, gyfs, qlbl) values ('WK2-QLR2', 'WK2-SQ1', 'WK2-SL1', '1', '李试', '2', '40%')");
        jdbc.update("insert into zd_sqxx_tk (dm, sqlx, tm, xx, sxh, gyfs) values ('WK2-T1', 'WK2-LX', '房屋是否共有？', '{\"a\":\"是\",\"b\":\"否\"}', '1', '2')");
        jdbc.update("insert into gx_yy_sqxx_wxbl (slbh, userGuid, dmDa, createTime) values ('WK2-SL1', 'WK2-U1', '{\"WK2-T1\":\"a\"}', now())");
        assertEquals("张试:60%、李试:40%", post("/api/v2/sqxxWxbl/selectSqxxWxblGyfs", "{\"slbh\":\"WK2-SL1\"}").getString("data"));
        JSONObject question = post("/api/v2/sqxxWxbl/selectSqxxWxblWhthTk", "{\"slbh\":\"WK2-SL1\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("是 2", question.getString("da") + " " + question.getJSONArray("afgyList").size());
        for (String print : new String[] {"printSqxxWxbl", "printSqxxWxblByNm"}) {
            byte[] pdf = rest.getForObject("/estateplat/api/v2/sqxxWxbl/" + print + "?sqlx=WK2-LX&slbh=WK2-SL1&userGuid=WK2-U1&qlrlx=1", byte[].class);
            assertEquals("%PDF", new String(pdf, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        assertEquals("", post("/api/v2/sqxxWxbl/selectSqxxWxblGyfs", "{\"slbh\":\"WK2-NONE\"}").getString("data"));
    }

    // an application saved whole (/v2/applyModel/zh/saveApplyInfo: the application, its person and co-signer, the
    // user as its maker), changed (zh/updatyeZhApply) and one saved alone (dg/saveApplyInfo); an unknown type: 20022,
    // none: 0007
    @Test
    void anApplicationIsSavedWholeAndChanged() {
        String person = "\"qlrList\":[{\"qlrmc\":\"钱试\",\"qlrzjh\":\"110101199001017777\",\"qlrlx\":\"1\",\"qlrsfzjzl\":\"1\",\"gyfs\":\"0\"}]";
        JSONObject saved = post("/api/v2/applyModel/zh/saveApplyInfo", "[{\"slbh\":\"WK2-SL7\",\"sqxx\":{\"sqlx\":\"WK2-LX\",\"sqdjlx\":\"WK2-LX\","
                + "\"zl\":\"试验路7号\",\"bdcdyh\":\"WK2DY7\"}," + person + "}]", "WK2-U1", 9072);
        assertEquals("0000", code(saved));
        String sqid = saved.getJSONArray("data").getJSONObject(0).getString("sqid");
        assertEquals("WK2-SL7 0 试验路7号 WK2-U1", column("select concat(slbh, ' ', slzt, ' ', zl, ' ', createUserid) from gx_yy_sqxx where sqid = '" + sqid + "'"));
        assertEquals("钱试 1", column("select concat(q.qlrmc, ' ', count(h.qlrid)) from gx_yy_qlr q left join gx_yy_sqxx_hq h on h.qlrid = q.qlrid where q.sqid = '" + sqid + "' group by q.qlrmc"));
        assertEquals("0000", code(post("/api/v2/applyModel/zh/updatyeZhApply", "[{\"slbh\":\"WK2-SL7\",\"sqxx\":{\"sqid\":\"" + sqid + "\",\"slbh\":\"WK2-SL7\","
                + "\"sqlx\":\"WK2-LX\",\"sqdjlx\":\"WK2-LX\",\"zl\":\"试验路7号之一\"}," + person + "}]", "WK2-U1", 9072)));
        assertEquals("试验路7号之一", column("select zl from gx_yy_sqxx where slbh = 'WK2-SL7'"));
        assertEquals("0000", code(post("/api/v2/applyModel/dg/saveApplyInfo", "{\"slbh\":\"WK2-SL8\",\"sqxx\":{\"slbh\":\"WK2-SL8\",\"sqlx\":\"WK2-LX\","
                + "\"sqdjlx\":\"WK2-LX\",\"zl\":\"试验路8号\"}," + person + "}", "WK2-U1", 9072)));
        assertEquals("试验路8号 0", column("select concat(zl, ' ', slzt) from gx_yy_sqxx where slbh = 'WK2-SL8'"));
        assertEquals("20022", code(post("/api/v2/applyModel/zh/saveApplyInfo", "[{\"slbh\":\"WK2-SL6\",\"sqxx\":{\"sqlx\":\"WK2-NONE\"}}]", "WK2-U1", 9072)));
        assertEquals("0007", code(post("/api/v2/applyModel/zh/saveApplyInfo", "[]", "WK2-U1", 9072)));
    }

    // an application's delivery (/v2/applyModel/saveSqxxWlxx: kept, then changed in place) and its tax records
    // (saveSwApplyData kept with the user as maker, upSwApplyData changed); no delivery: 0001, no number: 0007
    @Test
    void anApplicationsDeliveryAndTaxesAreSaved() {
        assertEquals("0000", code(post("/api/v2/applyModel/saveSqxxWlxx", "{\"wlxxList\":[{\"slbh\":\"WK2-SL1\",\"sqid\":\"WK2-SQ1\",\"lzfsdm\":\"2\",\"sjrmc\":\"张试\"}]}")));
        assertEquals("0000", code(post("/api/v2/applyModel/saveSqxxWlxx", "{\"wlxxList\":[{\"slbh\":\"WK2-SL1\",\"sqid\":\"WK2-SQ1\",\"sjrmc\":\"张试改\",\"sjrxxdz\":\"试验路9号\"}]}")));
        assertEquals("1 张试改 试验路9号", column("select concat(count(*), ' ', max(sjrmc), ' ', max(sjrxxdz)) from gx_yy_sqxx_wlxx where slbh = 'WK2-SL1'"));
        assertEquals("0001", code(post("/api/v2/applyModel/saveSqxxWlxx", "{\"wlxxList\":[]}")));
        assertEquals("0000", code(post("/api/v2/applyModel/saveSwApplyData", "{\"slbh\":\"WK2-SL1\",\"swList\":[{\"nsrmc\":\"张试\",\"ynse\":\"3000\"}]}")));
        assertEquals("0000", code(post("/api/v2/applyModel/upSwApplyData", "{\"slbh\":\"WK2-SL1\",\"sl\":\"0.03\"}")));
        assertEquals("张试 3000 0.03 WK2-U1", column("select concat(nsrmc, ' ', ynse, ' ', sl, ' ', cjrUser) from gx_yy_sqxx_sw where slbh = 'WK2-SL1'"));
        assertEquals("0007", code(post("/api/v2/applyModel/saveSwApplyData", "{\"swList\":[]}")));
        assertEquals("0007", code(post("/api/v2/applyModel/upSwApplyData", "{}")));
    }

    // an application's attachment items and files listed (/v2/applyFjQueryModel/queryFjxmBySlbh, /v2/applyFjModel/
    // queryFjByFjlx, fjxxQuery), an empty item made (saveFjxmByKong) and its copies and pages set (uploadClfs, by its
    // id or number); no number: 0001, no type: 1011
    @Test
    void anApplicationsAttachmentsAreListedAndCounted() {
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc) values ('WK2-X1', 'WK2-SQ1', 'WK2-FL1', '身份证明')");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, filemc, xmid, sqid, fjlx) values ('WK2-F1', 'a.pdf', 'a', 'WK2-X1', 'WK2-SQ1', 'WK2-FL1')");
        assertEquals("身份证明", post("/api/v2/applyFjQueryModel/queryFjxmBySlbh", "{\"slbh\":\"WK2-SL1\"}").getJSONObject("data").getJSONArray("fjxmList").getJSONObject(0).getString("fjlxmc"));
        assertEquals("WK2-F1", post("/api/v2/applyFjModel/queryFjByFjlx", "{\"slbh\":\"WK2-SL1\",\"fjlx\":\"WK2-FL1\"}").getJSONArray("data").getJSONObject(0).getString("fjid"));
        JSONObject item = post("/api/v2/applyFjModel/fjxxQuery", "{\"slbh\":\"WK2-SL1\"}").getJSONArray("data").getJSONObject(0);
        assertEquals("WK2-LX a.pdf", item.getString("xldm") + " " + item.getJSONArray("fjxx").getJSONObject(0).getJSONArray("fjList").getJSONObject(0).getString("fileName"));
        assertEquals("0000", code(post("/api/v2/applyFjModel/saveFjxmByKong", "{\"sqid\":\"WK2-SQ1\",\"fjlxmc\":\"户口簿\",\"fjlx\":\"WK2-FL2\",\"dm\":\"WK2-FL2\"}")));
        assertEquals("0000", code(post("/api/v2/applyFjModel/uploadClfs", "{\"sqid\":\"WK2-SQ1\",\"fjlx\":\"WK2-FL2\",\"clfs\":\"2\",\"clys\":\"3\"}")));
        assertEquals("2 3", column("select concat(clfs, ' ', clys) from gx_yy_fjxm where sqid = 'WK2-SQ1' and fjlxmc = '户口簿'"));
        assertEquals("0000", code(post("/api/v2/applyFjModel/uploadClfs", "{\"slbh\":\"WK2-SL1\",\"fjlx\":\"WK2-FL2\",\"clfs\":\"1\",\"clys\":\"4\"}")));
        assertEquals("1 4", column("select concat(clfs, ' ', clys) from gx_yy_fjxm where sqid = 'WK2-SQ1' and fjlxmc = '户口簿'"));
        assertEquals("0001", code(post("/api/v2/applyFjQueryModel/queryFjxmBySlbh", "{}")));
        assertEquals("1011", code(post("/api/v2/applyFjModel/queryFjByFjlx", "{\"slbh\":\"WK2-SL1\"}")));
    }

    // an application's form made once as its attachment (/v2/applyModel/creatBdcSqsPdf: type 997, a PDF shown back by
    // /v1/applyModel/showFjPic; a second call makes none); no number: 1011
    @Test
    void anApplicationsFormIsMadeOnce() {
        assertEquals("0000", code(post("/api/v2/applyModel/creatBdcSqsPdf", "{\"slbh\":\"WK2-SL1\"}")));
        String fjid = column("select f.fjid from gx_yy_fjxx f join gx_yy_fjxm x on x.xmid = f.xmid where x.sqid = 'WK2-SQ1' and x.fjlx = '997'");
        byte[] pdf = rest.getForObject("/estateplat/api/v1/applyModel/showFjPic?fjid=" + fjid, byte[].class);
        assertEquals("%PDF", new String(pdf, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
        assertEquals("0000", code(post("/api/v2/applyModel/creatBdcSqsPdf", "{\"slbh\":\"WK2-SL1\"}")));
        assertEquals("1", column("select count(*) from gx_yy_fjxm where sqid = 'WK2-SQ1' and fjlx = '997'"));
        assertEquals("1011", code(post("/api/v2/applyModel/creatBdcSqsPdf", "{}")));
    }

    // appointments made at the counter (/v2/apointModel/saveNoCheckYyData) until their slot of two is full (checkYysd
    // and the next one: 200621), one read by its application (queryYyxxBySlbh), the days to choose (getYyDate, as many
    // as asked); no number: 2001, no count of days: 200620
    @Test
    void counterAppointmentsAreMadeUntilTheirSlotIsFull() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc, djzxdz, djzxdh) values ('WK2-D', '试验登记中心', '试验路3号', '0513-1234')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('WK2-S1', 'WK2-AM', '上午 09:00-11:00', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('WK2-R1', 'WK2-D', 'WK2-AM', 2)");
        String slot = "\"djzxdm\":\"WK2-D\",\"yysddm\":\"WK2-AM\",\"yysj\":\"" + java.time.LocalDate.now().plusDays(1) + "\"";
        JSONObject made = post("/api/v2/apointModel/saveNoCheckYyData", "{" + slot + ",\"yyrzjh\":\"110101199001011234\",\"lxdh\":\"13800000000\",\"djlxdm\":\"WK2-LX\",\"slbh\":\"WK2-SL1\"}");
        assertEquals("试验登记中心", made.getJSONObject("data").getString("djzxmc"));
        assertEquals("0000", code(post("/api/v2/apointModel/checkYysd", "{" + slot + "}")));
        assertEquals("0000", code(post("/api/v2/apointModel/saveNoCheckYyData", "{" + slot + ",\"yyrzjh\":\"110101199001015678\",\"lxdh\":\"13800000001\",\"djlxdm\":\"WK2-LX\"}")));
        assertEquals("200621", code(post("/api/v2/apointModel/checkYysd", "{" + slot + "}")));
        assertEquals("200621", code(post("/api/v2/apointModel/saveNoCheckYyData", "{" + slot + ",\"yyrzjh\":\"110101199001019999\",\"lxdh\":\"13800000002\",\"djlxdm\":\"WK2-LX\"}")));
        JSONObject kept = post("/api/v2/apointModel/queryYyxxBySlbh", "{\"slbh\":\"WK2-SL1\"}").getJSONArray("data").getJSONObject(0);
        assertEquals(made.getJSONObject("data").getString("yyh"), kept.getString("yyh"));
        assertEquals(3, post("/api/v2/apointModel/getYyDate", "{\"yyts\":\"3\"}").getJSONArray("data").size());
        assertEquals("200620", code(post("/api/v2/apointModel/getYyDate", "{}")));
        assertEquals("2001", code(post("/api/v2/apointModel/queryYyxxBySlbh", "{}")));
    }

    // a certificate's issue record kept once an application (/v2/bankDy/saveFzjl: a second save changes it, its note
    // without line breaks) and one a certificate (saveFzjlNew); no number: 1011
    @Test
    void certificatesIssueRecordsAreKept() {
        assertEquals("0000", code(post("/api/v2/bankDy/saveFzjl", "{\"slbh\":\"WK2-SL1\",\"sqr\":\"张试\",\"bz\":\"备注</br>一\"}")));
        assertEquals("0000", code(post("/api/v2/bankDy/saveFzjl", "{\"slbh\":\"WK2-SL1\",\"sqr\":\"张试\",\"lzr\":\"李领\",\"bz\":\"另\"}")));
        assertEquals("1 李领 备注一", column("select concat(count(*), ' ', max(lzr), ' ', max(bz)) from gx_yy_fzjl where slbh = 'WK2-SL1'"));
        assertEquals("0000", code(post("/api/v2/bankDy/saveFzjlNew", "{\"slbh\":\"WK2-SL2\",\"sqr\":\"王试\",\"bz\":\"b\",\"zsList\":[{\"zsid\":\"WK2-ZS1\","
                + "\"qzh\":\"WK2-QZ1\",\"qzysxlh\":\"X1\",\"qzsyr\":\"王试\",\"lzr\":\"王试\",\"lzrzjh\":\"110\"}]}")));
        assertEquals("WK2-QZ1 王试 0", column("select concat(qzh, ' ', lzr, ' ', dyzt) from gx_yy_fzjl where slbh = 'WK2-SL2' and zsid = 'WK2-ZS1'"));
        assertEquals("1011", code(post("/api/v2/bankDy/saveFzjl", "{}")));
    }

    // an organisation's parent, itself and its siblings found by its name (/v2/bankDy/cxzzmc; mended: the parent was
    // read as the organisation itself); an unknown name: none
    @Test
    void anOrganisationsParentAndSiblingsAreFound() {
        jdbc.update("insert into gx_yy_organize (orgId, orgName, parentOrgId) values ('WK2-ORG2', '试验公司甲分部', 'WK2-ORG1'), ('WK2-ORG3', '试验公司甲二部', 'WK2-ORG1')");
        com.alibaba.fastjson.JSONArray orgs = post("/api/v2/bankDy/cxzzmc", "{\"orgName\":\"试验公司甲分部\"}").getJSONArray("data");
        java.util.Set<String> ids = new java.util.TreeSet<>();
        orgs.forEach(org -> ids.add(((JSONObject) org).getString("orgId")));
        assertEquals("[WK2-ORG1, WK2-ORG2, WK2-ORG3]", ids.toString());
        assertEquals(0, post("/api/v2/bankDy/cxzzmc", "{\"orgName\":\"WK2-NONE\"}").getJSONArray("data").size());
    }

    // a registered user checked by his name and enciphered number (/v2/applycheckmodel/checkSzczYhxx); another name or
    // an unknown number: 1010, no number: 0001
    @Test
    void aRegisteredUserIsCheckedByNameAndNumber() {
        String number = cn.syvatec.estateplat.register.common.util.AESEncrypterUtil.EncryptNull("110101199001011234", cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
        jdbc.update("update gx_yy_user set userZjid = ? where userGuid = 'WK2-U1'", number);
        assertEquals("0000", code(post("/api/v2/applycheckmodel/checkSzczYhxx", "{\"qlrmc\":\"试验个人\",\"qlrzjh\":\"110101199001011234\"}")));
        assertEquals("1010", code(post("/api/v2/applycheckmodel/checkSzczYhxx", "{\"qlrmc\":\"别人\",\"qlrzjh\":\"110101199001011234\"}")));
        assertEquals("1010", code(post("/api/v2/applycheckmodel/checkSzczYhxx", "{\"qlrmc\":\"试验个人\",\"qlrzjh\":\"110101199001019999\"}")));
        assertEquals("0001", code(post("/api/v2/applycheckmodel/checkSzczYhxx", "{\"qlrmc\":\"试验个人\"}")));
    }

    // a unit's applications listed (/v2/applyQueryModel/queryYhbmryByOrgid, by its id) and paged with their unit's name
    // (queryJsysSqxxByPage); another unit: 200211 and none, no page: 0001
    @Test
    void aUnitsApplicationsAreListed() {
        jdbc.update("update gx_yy_sqxx set createOrgId = 'WK2-ORG1', createUserid = 'WK2-U2' where slbh = 'WK2-SL1'");
        JSONObject unit = post("/api/v2/applyQueryModel/queryYhbmryByOrgid", "{\"orgId\":\"WK2-ORG1\",\"page\":1,\"size\":10}", "WK2-U2", 2).getJSONObject("data");
        assertEquals("WK2-SL1", unit.getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        JSONObject paged = post("/api/v2/applyQueryModel/queryJsysSqxxByPage", "{\"slbh\":\"WK2-SL1\",\"page\":1,\"size\":10}").getJSONObject("data");
        assertEquals("试验公司甲", paged.getJSONArray("sqxxList").getJSONObject(0).getString("createOrgName"));
        JSONObject other = post("/api/v2/applyQueryModel/queryYhbmryByOrgid", "{\"orgId\":\"WK2-ORG9\",\"page\":1,\"size\":10}", "WK2-U2", 2).getJSONObject("data");
        assertEquals("200211 0", other.getString("code") + " " + other.getJSONArray("sqxxList").size());
        assertEquals("0001", code(post("/api/v2/applyQueryModel/queryJsysSqxxByPage", "{\"slbh\":\"WK2-SL1\"}")));
    }

    // a list of applications kept for its export (/v2/applyExcelModel/postywcxtoredis) and exported as a workbook
    // holding its rows (exportywcx?id=); none kept: 0004, no id: "id不存在"
    @Test
    void applicationsAreExportedAsAWorkbook() throws java.io.IOException {
        JSONObject kept = post("/api/v2/applyExcelModel/postywcxtoredis", "[{\"slbh\":\"WK2-SL1\",\"qlrmc\":\"张试\",\"zl\":\"试验路1号\",\"slztmc\":\"已保存\"}]");
        byte[] workbook = rest.getForObject("/estateplat/api/v2/applyExcelModel/exportywcx?id=" + kept.getJSONObject("data").getString("id"), byte[].class);
        StringBuilder text = new StringBuilder();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(workbook))) {
            while (zip.getNextEntry() != null) {
                text.append(new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        assertEquals(true, text.indexOf("WK2-SL1") >= 0 && text.indexOf("试验路1号") >= 0);
        assertEquals("0004", code(post("/api/v2/applyExcelModel/postywcxtoredis", "[]")));
        assertEquals("id不存在", rest.getForObject("/estateplat/api/v2/applyExcelModel/exportywcx", String.class));
    }

    // a user's choice to use a seal logged (/v2/dzqmModel/sfsyqz: kind 700041 with what was sent); an unknown user: none
    @Test
    void aSealsUseIsLogged() {
        assertEquals("0000", code(post("/api/v2/dzqmModel/sfsyqz", "{\"slbh\":\"WK2-SL1\",\"sfsyqz\":\"1\"}")));
        assertEquals("{\"sfsyqz\":\"1\",\"slbh\":\"WK2-SL1\"}", column("select cznr from gx_yy_rz where czrid = 'WK2-U1' and czlx = '700041'"));
        assertEquals("0000", code(post("/api/v2/dzqmModel/sfsyqz", "{\"slbh\":\"WK2-SL1\"}", "WK2-NONE", 1)));
        assertEquals("0", column("select count(*) from gx_yy_rz where czrid = 'WK2-NONE'"));
    }

    // another system reads an application's attachments (/rest/v2/wwsq/queryFjxx: each with its download address;
    // fjxxQuery: by item, with its show address); unknown: 2001 and 20041, no number: 20021 and 0001
    @Test
    void anotherSystemReadsAnApplicationsAttachments() {
        jdbc.update("insert into gx_yy_fjxm (xmid, sqid, fjlx, fjlxmc, clfs, clys) values ('WK2-X1', 'WK2-SQ1', 'WK2-FL1', '身份证明', '1', '1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, filemc, xmid, sqid, fjlx) values ('WK2-F1', 'a.pdf', 'a', 'WK2-X1', 'WK2-SQ1', 'WK2-FL1')");
        JSONObject file = post("/rest/v2/wwsq/queryFjxx", "{\"slbh\":\"WK2-SL1\"}").getJSONObject("data").getJSONArray("fjxx").getJSONObject(0).getJSONArray("clnr").getJSONObject(0);
        assertEquals(true, file.getString("fjurl").endsWith("/estateplat/api/v2/applyModel/downFile?fjid=WK2-F1"));
        JSONObject item = post("/rest/v2/wwsq/fjxxQuery", "{\"wwslbh\":\"WK2-SL1\"}").getJSONArray("data").getJSONObject(0).getJSONArray("fjxx").getJSONObject(0);
        assertEquals("WK2-F1", item.getJSONArray("fjList").getJSONObject(0).getString("fjid"));
        assertEquals("2001", code(post("/rest/v2/wwsq/queryFjxx", "{\"slbh\":\"WK2-NONE\"}")));
        assertEquals("20021", code(post("/rest/v2/wwsq/queryFjxx", "{}")));
        assertEquals("20041", code(post("/rest/v2/wwsq/fjxxQuery", "{\"wwslbh\":\"WK2-NONE\"}")));
        assertEquals("0001", code(post("/rest/v2/wwsq/fjxxQuery", "{}")));
    }

    // a bank's application withdrawn (/rest/v2/yhwwsq/cjts: state 11) or finished (zdbjbyslbh: state 7) by its number;
    // once finished it keeps state 7 (SqxxServiceImpl.examineSqxx); no number: 0001
    @Test
    void aBanksApplicationIsFinishedOrWithdrawn() {
        assertEquals("0000", code(post("/rest/v2/yhwwsq/cjts", "{\"slbh\":\"WK2-SL1\"}")));
        assertEquals("11", column("select slzt from gx_yy_sqxx where slbh = 'WK2-SL1'"));
        assertEquals(200, post("/rest/v2/yhwwsq/zdbjbyslbh", "{\"slbh\":\"WK2-SL1\"}").getJSONObject("data").getIntValue("code"));
        assertEquals("7", column("select slzt from gx_yy_sqxx where slbh = 'WK2-SL1'"));
        assertEquals("0000", code(post("/rest/v2/yhwwsq/cjts", "{\"slbh\":\"WK2-SL1\"}")));
        assertEquals("7", column("select slzt from gx_yy_sqxx where slbh = 'WK2-SL1'"));
        assertEquals("0001", code(post("/rest/v2/yhwwsq/zdbjbyslbh", "{}")));
        assertEquals("0001", code(post("/rest/v2/yhwwsq/cjts", "{}")));
    }

    // an enterprise found registered by its name, credit code, legal representative and his enciphered number
    // (/rest/v2/wwsq/qyxxyz: sfygqy 1; mended: the statement dropped the code and the representative), a bank's agent by
    // his name and number with his bank (yhbadlrxxyz); another code: 0, another agent: 9999
    @Test
    void anEnterpriseAndABanksAgentAreFoundRegistered() {
        String number = cn.syvatec.estateplat.register.common.util.AESEncrypterUtil.Encrypt("110101199001013333", cn.syvatec.estateplat.olcommon.util.Constants.AES_KEY);
        jdbc.update("update gx_yy_organize set orgTyxydm = '91320600WK2000001X', orgFddbr = '王法', orgFddbrzjh = ? where orgId = 'WK2-ORG1'", number);
        jdbc.update("update gx_yy_user set userZjid = ? where userGuid = 'WK2-U2'", number);
        String enterprise = "\"qymc\":\"试验公司甲\",\"frmc\":\"王法\",\"frsfzh\":\"110101199001013333\"";
        assertEquals("1", post("/rest/v2/wwsq/qyxxyz", "{" + enterprise + ",\"qyzjh\":\"91320600WK2000001X\"}").getJSONObject("data").getString("sfygqy"));
        assertEquals("0", post("/rest/v2/wwsq/qyxxyz", "{" + enterprise + ",\"qyzjh\":\"91320600WK2000009X\"}").getJSONObject("data").getString("sfygqy"));
        JSONObject agent = post("/rest/v2/wwsq/yhbadlrxxyz", "{\"dlrmc\":\"试验企业员\",\"dlrzjh\":\"110101199001013333\"}").getJSONObject("data");
        assertEquals("试验公司甲 13800000002", agent.getString("yhmc") + " " + agent.getJSONArray("dlrxx").getJSONObject(0).getString("dlrlxdh"));
        assertEquals("9999", code(post("/rest/v2/wwsq/yhbadlrxxyz", "{\"dlrmc\":\"别人\",\"dlrzjh\":\"110101199001013333\"}")));
    }

    // an application synced from the comprehensive window reviewed (/v2/manageSqxxModel/lzsqsh: state and opinion kept
    // with the reviewer; a refusal without its reason: 0001) and deleted once out of state 2 (lzsqDelete; in it: 200229)
    @Test
    void aSyncedApplicationIsReviewedAndDeleted() {
        assertEquals("200229", code(post("/api/v2/manageSqxxModel/lzsqDelete", "{\"slbh\":\"WK2-SL1\"}")));
        assertEquals("0001", code(post("/api/v2/manageSqxxModel/lzsqsh", "{\"slbh\":\"WK2-SL1\",\"slzt\":\"3\"}")));
        assertEquals("0000", code(post("/api/v2/manageSqxxModel/lzsqsh", "{\"slbh\":\"WK2-SL1\",\"slzt\":\"3\",\"slxx\":\"材料不全\"}")));
        assertEquals("3 材料不全 WK2-U1", column("select concat(slzt, ' ', slxx, ' ', editUser) from gx_yy_sqxx where slbh = 'WK2-SL1'"));
        assertEquals("0000", code(post("/api/v2/manageSqxxModel/lzsqDelete", "{\"slbh\":\"WK2-SL1\"}")));
        assertEquals("0", column("select count(*) from gx_yy_sqxx where slbh = 'WK2-SL1'"));
        assertEquals("200211", code(post("/api/v2/manageSqxxModel/lzsqsh", "{\"slbh\":\"WK2-NONE\",\"slzt\":\"4\"}")));
    }

    // a housing query's file uploaded (/v2/cxjlQueryModel/uploadZfcxFj, a multipart request that the XSS filter reads:
    // mended, its parts are kept before its body is read) kept in its folder with its record; a name leaving the folder: 0001
    @Test
    void aHousingQuerysFileIsUploaded() throws java.io.IOException {
        org.springframework.util.MultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
        form.add("file", new org.springframework.core.io.ByteArrayResource("WK2 housing".getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return "zf.txt";
            }
        });
        String path = "/estateplat/api/v2/cxjlQueryModel/uploadZfcxFj?userGuid=WK2-U1&name=zf.txt&slbh=";
        assertEquals("0000", code(JSON.parseObject(rest.postForObject(path + "WK2-SL3", form, String.class))));
        String folder = column("select filepath from gx_yy_fjxx where sqid = 'WK2-SL3' and fjmc = 'zf.txt'");
        assertEquals("WK2 housing", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(folder, "zf.txt")), java.nio.charset.StandardCharsets.UTF_8));
        assertEquals("0001", code(JSON.parseObject(rest.postForObject(path + "../../../../../../../..", form, String.class))));
    }
}
