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
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 37 (wk9): a person's applications listed by their state (MyApplyController) and the checks made before an
 * application (ApplyCheckController: a certificate's number in use, a unit already taxed, an archive's period), through
 * the started program, on this test's own person and applications (WK9-), each also with a mistake the code checks.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatWk9Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('WK9-B5', '9039', '5')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid) values ('WK9-P', 2, 'wk9_p', '赵九', '320000199001019999'),"
                + " ('WK9-A', 1, 'wk9_a', '管理员九', null), ('WK9-K', 9039, 'wk9_k', null, null)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, sfcqzhyz) values ('WK9-LX', '试验类型', '1')");
        jdbc.update("insert into gx_yy_sqxx (slbh, sqid, sqlx, slzt, swzt, qlrmc, fczh, bdcdyh, createUserid, createUser, createDate) values"
                + " ('WK9-016', 'WK9-S16', 'WK9-LX', 16, null, null, null, null, 'WK9-P', 'wk9_p', now()),"
                + " ('WK9-000', 'WK9-S0', 'WK9-LX', 0, null, null, null, null, 'WK9-P', 'wk9_p', now()),"
                + " ('WK9-008', 'WK9-S8', 'WK9-LX', 8, null, '赵九', null, null, 'WK9-P', 'wk9_p', now()),"
                + " ('WK9-003', 'WK9-S3', 'WK9-LX', 3, null, null, 'WK9-CQ1', 'WK9DYH001', 'WK9-P', 'wk9_p', now()),"
                + " ('WK9-P01', 'WK9-SP', 'WK9-LX', 1, '1', null, null, null, 'WK9-P', 'wk9_a', now())");
    }

    @AfterEach
    void deleteData() {
        System.clearProperty("apply.certify.cqzh");
        for (String table : new String[]{"gx_yy_belong_role_rel:id", "gx_yy_user:userGuid", "gx_yy_zd_sqlx:dm", "gx_yy_sqxx:sqid",
                "gx_yy_sqxx_sw:sqid", "gx_yy_sqxx_cfxx:sqid", "bdc_xm:proid", "bdc_qlr:qlrid", "bdc_yg:qlid", "bdc_zs:zsid", "bdc_xmzs_rel:xmzsgxid", "gx_yy_jkgl:id", "gx_yy_xtjr:id",
                "gx_yy_zd_fj:dm", "gx_yy_fjxm:sqid", "gx_yy_fjxx:sqid"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'WK9-%'");
        }
    }

    private JSONObject post(String path, String data, String user, int role) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2" + path, EstateplatCalls.signedIn(jwtUtils, user, role),
                JSON.parse(data)));
    }

    private JSONObject post(String path, String data) {
        return post(path, data, "WK9-P", 2);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    @Test
    void aPersonsApplicationsAreListedByTheirState() {
        String[][] lists = {{"doSqxxList", "WK9-016"}, {"doCheckSqxxList", "WK9-000"}, {"doneApplySqxxList", "WK9-008"},
                {"backSqxxList", "WK9-003"}, {"doPaySqxxList", "WK9-P01"}};
        for (String[] list : lists) {
            JSONObject answer = post("/myApply/" + list[0], "{}");
            assertEquals("0000", code(answer), list[0]);
            assertEquals(1, answer.getJSONObject("data").getIntValue("totalNum"), list[0]);
            assertEquals(list[1], answer.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("slbh"));
        }
        // a person unknown, or one without an identity number, gets no list
        assertEquals("1026", code(post("/myApply/doSqxxList", "{}", "WK9-NONE", 2)));
        jdbc.update("update gx_yy_user set userZjid = null where userGuid = 'WK9-P'");
        assertEquals("1026", code(post("/myApply/backSqxxList", "{}")));
    }

    @Test
    void aCertificatesNumberInAnOpenApplicationIsRefused() {
        System.setProperty("apply.certify.cqzh", "true");
        assertEquals("200301", code(post("/applycheckmodel/checkcqzh", "{\"sqlx\":\"WK9-LX\",\"cqzh\":\"WK9-CQ1\"}")));
        assertEquals("0000", code(post("/applycheckmodel/checkcqzh", "{\"sqlx\":\"WK9-LX\",\"cqzh\":\"WK9-CQ2\"}")));
        assertEquals("0001", code(post("/applycheckmodel/checkcqzh", "{\"sqlx\":\"WK9-LX\"}")));
    }

    @Test
    void aUnitWhoseApplicationIsTaxedIsReported() {
        String check = "{\"sqlxdm\":\"WK9-LX\",\"maps\":{\"bdcdyhList\":[{\"bdcdyh\":\"WK9DYH001\"}]}}";
        assertEquals("{}", post("/applycheckmodel/checkBdcdyhSfhs", check).getJSONObject("data").getString("bdcdyhList"));
        jdbc.update("insert into gx_yy_sqxx_sw (guid, slbh, sqid, swzt) values ('WK9-SW1', 'WK9-003', 'WK9-S3', '2')");
        JSONObject taxed = post("/applycheckmodel/checkBdcdyhSfhs", check).getJSONObject("data").getJSONObject("bdcdyhList");
        assertEquals("20046", taxed.getString("code"));
        assertEquals("WK9DYH001该不动产单元号已核税", taxed.getString("msg"));
        assertEquals("0001", code(post("/applycheckmodel/checkBdcdyhSfhs", "{\"maps\":{}}")));
    }

    @Test
    void anArchivesApplicationIsViewableWithinItsPeriod() {
        String check = "{\"slbh\":\"WK9-008\",\"qlrmc\":\"赵九\"}";
        assertEquals("0", post("/applycheckmodel/checkDasqBySlbh", check).getJSONObject("data").getString("isGq"));
        jdbc.update("update gx_yy_sqxx set createDate = now() - interval 800 hour where sqid = 'WK9-S8'");
        assertEquals("已过授权有效期请重新申请", post("/applycheckmodel/checkDasqBySlbh", check).getJSONObject("data").getString("msg"));
        assertEquals("0001", code(post("/applycheckmodel/checkDasqBySlbh", "{\"slbh\":\"WK9-008\"}")));
    }

    @Test
    void theApplicationsAreListedForTheAdministratorAndTheBanksWithTheirCountsAndSeizures() {
        for (String list : new String[]{"queryBankApplyList", "queryBankDyApplyList"}) {
            JSONObject answer = post("/applyQueryModel/" + list, "{\"slbh\":\"WK9-008\"}", "WK9-A", 1);
            assertEquals("WK9-S8", answer.getJSONObject("data").getJSONArray("sqxxList").getJSONObject(0).getString("sqid"), list);
        }
        // a person is no bank, a bank without its organisation is refused
        assertEquals("2333", code(post("/applyQueryModel/queryBankApplyList", "{}")));
        assertEquals("0035", code(post("/applyQueryModel/queryBankDyApplyList", "{}", "WK9-K", 9039)));
        // the applicants' counts: each applicant's applications of the type
        JSONObject counts = post("/applyQueryModel/queryTjtjxxByPage", "{\"page\":1,\"size\":10,\"sqlx\":\"WK9-LX\"}", "WK9-A", 1).getJSONObject("data");
        assertEquals(2, counts.getIntValue("totalNum"));
        assertEquals("wk9_p", counts.getJSONArray("sqxxList").getJSONObject(1).getString("sqr"));
        assertEquals(4, counts.getJSONArray("sqxxList").getJSONObject(1).getIntValue("hj"));
        assertEquals("0001", code(post("/applyQueryModel/queryTjtjxxByPage", "{\"sqlx\":\"WK9-LX\"}", "WK9-A", 1)));
        // a seizure's application and its court
        jdbc.update("insert into gx_yy_sqxx_cfxx (sqid, slbh, cfjg, cfwh) values ('WK9-S3', 'WK9-003', '九号法院', '(2026)九执1号')");
        JSONObject seizure = post("/applyQueryModel/xsckxx", "{\"slbh\":\"WK9-003\"}").getJSONObject("data").getJSONArray("ckxxList").getJSONObject(0);
        assertEquals("九号法院", seizure.getString("cfjg"));
        assertEquals("2001", code(post("/applyQueryModel/xsckxx", "{\"slbh\":\"WK9-NONE\"}")));
    }

    @Test
    void aUnitsPreNoticesAreAnsweredByTheRegistrationSystemOfTheRegion() {
        String unit = "320000WK9001GB00001F00010001";
        jdbc.update("insert into bdc_xm (proid, bh, xmzt, cjsj, zl) values ('WK9-X1', 'WK9-SLX1', '1', '2026-03-02 09:00:00', '九号小区1幢101室')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('WK9-Q1', 'WK9-X1', '赵九', '320000199001019999', 'qlr', 1)");
        jdbc.update("insert into bdc_yg (qlid, proid, bdcdyh, bdcqzmh, zl, ygdjzl, jzmj, qszt) values ('WK9-Y1', 'WK9-X1', ?, 'WK9-ZM1', '九号小区1幢101室',"
                + " '1', 90.5, 1)", unit);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WK9-J1', 'WK9QY', '${host}/wwsq-query/ygxx?access_token=',"
                + " 'wwsq.query.ygxx.url', 'WK9XT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('WK9-J1', 'WK9QY', 'WK9XT', 'host', ?)", "http://localhost:" + port);
        String[][] queries = {{"getygxx", "{\"bdcdyh\":\"" + unit + "\",\"xzqydm\":\"WK9QY\"}"},
                {"getCommonYgxx", "{\"ygzmh\":\"WK9-ZM1\",\"isCommon\":\"true\",\"xzqydm\":\"WK9QY\"}"},
                {"getYgxxByygzmh", "{\"ygzmh\":\"WK9-ZM1\",\"gxrmc\":\"赵九\",\"xzqydm\":\"WK9QY\"}"},
                {"getygxxArr", "[{\"bdcdyh\":\"" + unit + "\"}]"}};
        for (String[] query : queries) {
            JSONObject notice = post("/applyQueryModel/" + query[0], query[1]).getJSONArray("data").getJSONObject(0);
            assertEquals("WK9-ZM1", notice.getJSONArray("ygxx").getJSONObject(0).getString("bdcqzh"), query[0]);
            assertEquals("赵九", notice.getJSONArray("ygxx").getJSONObject(0).getJSONArray("qlr").getJSONObject(0).getString("qlrmc"));
        }
        // no criteria: nothing asked
        assertEquals("2001", code(post("/applyQueryModel/getygxx", "{\"xzqydm\":\"WK9QY\"}")));
        assertEquals("0001", code(post("/applyQueryModel/getygxxArr", "[]")));
    }

    @Test
    void aFileUploadedInChunksIsJoinedIntoTheApplicationsAttachment() throws Exception {
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('WK9-FJ', '试验附件')");
        String md5 = "wk9" + System.nanoTime();
        String[] parts = {"hello ", "chunks"};
        for (int i = 0; i < parts.length; i++) {
            LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
            form.add("file", new ByteArrayResource(parts[i].getBytes("UTF-8")) {
                @Override
                public String getFilename() {
                    return "part";
                }
            });
            form.add("fileMd5", md5);
            form.add("chunk", String.valueOf(i));
            rest.postForObject("/estateplat/api/v2/applyFjModel/fpupload?access_token=" + EstateplatCalls.token(jwtUtils, "WK9-P", 2), form, String.class);
        }
        assertEquals("1", post("/applyFjModel/checkChunk", "{\"fileMd5\":\"" + md5 + "\",\"chunk\":\"1\",\"chunkSize\":\"6\"}").getJSONObject("data").getString("ifExist"));
        assertEquals("0", post("/applyFjModel/checkChunk", "{\"fileMd5\":\"" + md5 + "\",\"chunk\":\"2\",\"chunkSize\":\"6\"}").getJSONObject("data").getString("ifExist"));
        JSONObject module = JSON.parseObject("{\"slbh\":\"WK9-008\",\"sqid\":\"WK9-S8\",\"fj\":{\"fileName\":\"合同.txt\"},\"fjxm\":{\"sqid\":\"WK9-S8\","
                + "\"fjlx\":\"WK9-NOFJ\",\"clfs\":\"1\",\"clys\":\"1\",\"xmid\":\"WK9-XM1\"}}");
        JSONObject merge = new JSONObject().fluentPut("fileMd5", md5).fluentPut("data", module.toJSONString());
        // a kind of attachment that the dictionary does not hold is refused
        assertEquals("20101", code(post("/applyFjModel/mergeChunks", merge.toJSONString())));
        module.getJSONObject("fjxm").put("fjlx", "WK9-FJ");
        JSONObject merged = post("/applyFjModel/mergeChunks", merge.fluentPut("data", module.toJSONString()).toJSONString());
        assertEquals("0000", code(merged), merged.toJSONString());
        assertEquals("hello chunks", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(merged.getJSONObject("data")
                .getString("filePath"))), "UTF-8"));
        assertEquals("合同.txt", jdbc.queryForObject("select filemc from gx_yy_fjxx where xmid = 'WK9-XM1'", String.class));
    }

    // stop 37 round 2 (wk9): the proofs of an application, from the registration system of its region

    @Test
    void anApplicationsProofsAreAnsweredByTheRegistrationSystemOfTheRegion() {
        jdbc.update("insert into bdc_xm (proid, bh, wwslbh, xmzt, zl, qllx) values ('WK9-X2', 'WK9-SLX2', 'WK9-WS2', '1', '九号小区2幢202室', '96')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrlx, sxh) values ('WK9-Q2', 'WK9-X2', '九号银行', 'qlr', 1), ('WK9-Q3', 'WK9-X2', '赵九', 'ywr', 2)");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, fj, qlqtzk) values ('WK9-Z1', 'WK9-ZM2', '不动产证明', '第一行\n第二行', '抵押方式:一般抵押'),"
                + " ('WK9-Z2', 'WK9-ZS2', '不动产权', '', '')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, zsid, proid) values ('WK9-R1', 'WK9-Z1', 'WK9-X2'), ('WK9-R2', 'WK9-Z2', 'WK9-X2')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('WK9-J2', 'WK9QY', '${host}/wwsq-jk/zszmcx?access_token=',"
                + " 'wwsq.query.zszmcx.url', 'WK9XT')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('WK9-J2', 'WK9QY', 'WK9XT', 'host', ?)", "http://localhost:" + port);
        JSONObject answer = post("/applyQueryModel/zszmcx", "{\"slbh\":\"WK9-WS2\",\"xzqydm\":\"WK9QY\"}");
        assertEquals("0000", code(answer), answer.toJSONString());
        // only the proof is kept, its lines turned into html breaks
        assertEquals(1, answer.getJSONArray("data").size());
        assertEquals("第一行</br>第二行", answer.getJSONArray("data").getJSONObject(0).getString("fj"));
        // an application the registration system does not hold: nothing found; no number: refused
        assertEquals("2001", code(post("/applyQueryModel/zszmcx", "{\"slbh\":\"WK9-NONE\",\"xzqydm\":\"WK9QY\"}")));
        assertEquals("0001", code(post("/applyQueryModel/zszmcx", "{\"xzqydm\":\"WK9QY\"}")));
    }
}
