package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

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
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * The application records' look-ups of SqxxDao (stop 34, s1) through the jobs that reach them, on this test's own data
 * (ids S1-...): an application verified by its unit and type (applyVerify), its parts read (getApplyInfo), one found by
 * its unit (checkSqxx), a mortgage certificate's number already used refused (checkdyzmh, the bank's checks, the save),
 * the states of a unit's applications given to other systems (/rest/v2/wwsq/getHlwSlzt), a unit's applications
 * (queryYbSqxx), a user's applications of other places' certificates (queryYbdcqzhGgzfxx), the tax flow's state and the
 * payment notice of a number (ykqjfModel), an application of another user not shown (getSqxxHfByUserGuid), an attachment
 * sent by the business system's number to its applications (applyFjModel/upload), the checks counted (reviewDelNew).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatS1Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, bdcdybh, slzt, sfdy, dyzmh, createDate, createUser, createUserid,"
                + " ybdcqzh, sqlxmc, editDate) values ('S1-SQ1', 'S1-SL1', 'S1-LX', 'S1-DY1', 'S1-DYB1', 16, '1', 'S1-ZM1', now(), 's1user',"
                + " 'S1-U1', 'S1-YCQ1', 'S1类型', now())");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, slzt, createDate, createUserid, ywxtslbh) values ('S1-SQ3', 'S1-SL3',"
                + " 'S1-LX', 'S1-DY3', 1, now(), 'S1-U3', 'S1-YW3')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, userZjid) values ('S1-U1', 2, 's1user', 'S1用户', 1, 'S1ZJ')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, orgId) values ('S1-U5', 5, 's1bank', 'S1银行员', 1, 'S1-ORG1')");
        jdbc.update("insert into gx_yy_organize (orgId, orgName) values ('S1-ORG1', 'S1银行')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc) values ('S1-LX', 'S1类型')");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_qlr where sqid like 'S1-%'");
        jdbc.update("delete from gx_yy_sqxx_kz where sqid like 'S1-%'");
        jdbc.update("delete from gx_yy_sqxx_spxx where sqid like 'S1-%'");
        jdbc.update("delete from gx_yy_sqxx where slbh like 'S1-%'");
        jdbc.update("delete from gx_yy_user where userGuid like 'S1-%'");
        jdbc.update("delete from gx_yy_organize where orgId like 'S1-%'");
        jdbc.update("delete from gx_yy_belong_role_rel where id like 'S1-%'");
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'S1-%'");
        jdbc.update("delete from gx_yy_sqxx_sq_bdcdyh where bdcdyh like 'S1-%'");
        jdbc.update("delete from gx_yy_ystzzt where slbh like 'S1-%'");
        jdbc.update("delete from wct_jy_djxx where slbh like 'S1-%'");
        jdbc.update("delete from gx_yy_fjxx where xmid like 'S1-%' or sqid like 'S1-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'S1-%'");
    }

    private JSONObject post(String path, String data, String userGuid, int role) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat" + path, EstateplatCalls.signedIn(jwtUtils, userGuid, role), JSON.parse(data)));
    }

    private JSONObject post(String path, String data) {
        return post(path, data, "S1-U1", 2);
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    @Test
    void anApplicationIsVerifiedByItsUnitAndType() {
        JSONObject found = post("/api/v2/applyModel/applyVerify", "{\"bdcdyh\":\"S1-DY1\",\"sqlx\":\"S1-LX\"}").getJSONObject("data");
        assertEquals("1", found.getString("jyzt"), found.toJSONString());
        assertEquals("S1-SL1", found.getString("slbh"));
        // no application of the unit: free (0); a unit marked as applied for (sfsq 1): barred (4)
        assertEquals("0", post("/api/v2/applyModel/applyVerify", "{\"bdcdyh\":\"S1-DY9\",\"sqlx\":\"S1-LX\"}").getJSONObject("data").getString("jyzt"));
        jdbc.update("insert into gx_yy_sqxx_sq_bdcdyh (id, bdcdyh, sfsq) values ('S1-SB1', 'S1-DY9', '1')");
        assertEquals("4", post("/api/v2/applyModel/applyVerify", "{\"bdcdyh\":\"S1-DY9\",\"sqlx\":\"S1-LX\"}").getJSONObject("data").getString("jyzt"));
    }

    @Test
    void anApplicationsPartsAreReadAndFoundByItsUnit() {
        JSONArray parts = post("/api/v2/applyModel/getApplyInfo", "{\"slbh\":\"S1-SL1\"}").getJSONArray("data");
        assertEquals(1, parts.size(), parts.toJSONString());
        assertEquals("S1-DY1", parts.getJSONObject(0).getString("bdcdyh"));
        // asked without its number or id: nothing rather than every application
        assertTrue(post("/api/v2/applyModel/getApplyInfo", "{}").getJSONArray("data").isEmpty());

        assertEquals("S1-SL1", post("/api/v2/applyModel/checkSqxx", "{\"bdcdyh\":\"S1-DY1\"}").getJSONObject("data").getString("slbh"));
        assertEquals("S1-SL1", post("/api/v2/applyModel/checkSqxx", "{\"bdcdybh\":\"S1-DYB1\"}").getJSONObject("data").getString("slbh"));
        assertEquals("0001", code(post("/api/v2/applyModel/checkSqxx", "{}")));
    }

    @Test
    void aMortgageCertificatesNumberAlreadyUsedIsRefused() {
        assertEquals("200225", code(post("/api/v2/applycheckmodel/checkdyzmh", "{\"sqlx\":\"S1-LX\",\"dyzmh\":\"S1-ZM1\"}")));
        // the application of that number being updated, or another number: free; no number: refused for want of it
        assertEquals("0000", code(post("/api/v2/applycheckmodel/checkdyzmh", "{\"sqlx\":\"S1-LX\",\"dyzmh\":\"S1-ZM1\",\"slbh\":\"S1-SL1\"}")));
        assertEquals("0000", code(post("/api/v2/applycheckmodel/checkdyzmh", "{\"sqlx\":\"S1-LX\",\"dyzmh\":\"S1-ZM2\"}")));
        assertEquals("0001", code(post("/api/v2/applycheckmodel/checkdyzmh", "{\"sqlx\":\"S1-LX\"}")));

        // the bank's checks: sfczsq 0 where an application stands on it (of that unit), 1 where none
        JSONArray numbers = post("/api/v2/bankDy/yzDyzmhSfczsq", "{\"dyzmhList\":[\"S1-ZM1\",\"S1-ZM2\"]}").getJSONArray("data");
        assertEquals("0,1", numbers.getJSONObject(0).getString("sfczsq") + "," + numbers.getJSONObject(1).getString("sfczsq"));
        JSONArray units = post("/api/v2/bankDy/yzDyzmhBdcdybhBdcdyhSfczsq", "[{\"dyzmh\":\"S1-ZM1\",\"bdcdyh\":\"S1-DY1\"},"
                + "{\"dyzmh\":\"S1-ZM1\",\"bdcdyh\":\"S1-DY2\"}]").getJSONArray("data");
        assertEquals("0,1", units.getJSONObject(0).getString("sfczsq") + "," + units.getJSONObject(1).getString("sfczsq"));

        // a bank's save naming it for the same unit is refused and keeps nothing
        String save = "{\"slbh\":\"S1-SL2\",\"sqxx\":{\"slbh\":\"S1-SL2\",\"sqid\":\"S1-SQ2\",\"sqlx\":\"S1-LX\",\"dyzmh\":\"%s\","
                + "\"bdcdyh\":\"S1-DY1\"},\"qlrList\":[{\"qlrmc\":\"S1银行\",\"qlrlx\":\"1\",\"qlrzjh\":\"91320100S1000001X\",\"qlbl\":\"100%%\",\"gxrzldm\":\"2\"}]}";
        assertEquals("200225", code(post("/api/v2/applyModel/saveApplyData", String.format(save, "S1-ZM1"), "S1-U5", 5)));
        assertEquals(0, jdbc.queryForObject("select count(*) from gx_yy_sqxx where slbh = 'S1-SL2'", Integer.class));
        assertEquals("0000", code(post("/api/v2/applyModel/saveApplyData", String.format(save, "S1-ZM2"), "S1-U5", 5)));
        assertEquals("S1-ZM2", jdbc.queryForObject("select dyzmh from gx_yy_sqxx where sqid = 'S1-SQ2'", String.class));
    }

    @Test
    void theStatesOfAUnitsApplicationsAreGivenToOtherSystems() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/rest/v2/wwsq/getHlwSlzt",
                new HttpEntity<>("{\"data\":\"{\\\"bdcdyh\\\":\\\"S1-DY1\\\"}\"}", headers), String.class));
        assertEquals("0000", code(answer), answer.toJSONString());
        assertEquals("S1-SL1:16", answer.getJSONArray("data").getJSONObject(0).getString("slbh") + ":"
                + answer.getJSONArray("data").getJSONObject(0).getString("slzt"));
        assertEquals("0001", code(JSON.parseObject(rest.postForObject("/estateplat/rest/v2/wwsq/getHlwSlzt",
                new HttpEntity<>("{\"data\":\"{}\"}", headers), String.class))));

        // the bank's look-up of a unit's applications in the states that bar another
        JSONArray applications = post("/api/v2/applyQueryModel/queryYbSqxx", "{\"bdcdyh\":\"S1-DY1\"}").getJSONObject("data").getJSONArray("data");
        assertEquals("S1-SQ1", applications.getJSONObject(0).getString("sqid"));
        assertTrue(post("/api/v2/applyQueryModel/queryYbSqxx", "{\"bdcdyh\":\"S1-DY3\"}").getJSONObject("data").getJSONArray("data").isEmpty());
        assertEquals("0001", code(post("/api/v2/applyQueryModel/queryYbSqxx", "{}")));
    }

    @Test
    void aUsersApplicationsOfOtherPlacesCertificatesAreListed() {
        jdbc.update("update gx_yy_sqxx set sqlx = '20004028' where sqid = 'S1-SQ1'");
        JSONArray rows = post("/api/v2/applyQueryModel/queryYbdcqzhGgzfxx", "{\"userGuid\":\"S1-U1\"}").getJSONArray("data");
        assertEquals(1, rows.size(), rows.toJSONString());
        assertEquals("S1-YCQ1", rows.getJSONObject(0).getString("bdcqzh"));
        assertEquals("0004", code(post("/api/v2/applyQueryModel/queryYbdcqzhGgzfxx", "{}")));
    }

    @Test
    void theTaxFlowsStateAndThePaymentNoticeOfANumberAreRead() {
        jdbc.update("insert into gx_yy_ystzzt (id, slbh, sqid, zt, sfqyykq, sfqyycsl) values ('S1-YT1', 'S1-SL1', 'S1-SQ1', 2, '1', '0')");
        JSONObject state = post("/api/v2/ykqjfModel/getYstzZt", "{\"slbh\":\"S1-SL1\"}").getJSONObject("data");
        assertEquals("2,1", state.getString("ystzZt") + "," + state.getString("sfqyykq"));
        assertEquals("0001", code(post("/api/v2/ykqjfModel/getYstzZt", "{}")));

        jdbc.update("insert into wct_jy_djxx (sfxxid, slbh, sqid, czjkm) values ('S1-DJ1', 'S1-SL1', 'S1-SQ1', 'S1-JKM1')");
        jdbc.update("insert into gx_yy_fjxx (fjid, fjmc, xmid, sqid, filepath, create_date) values ('S1-FJ1', '缴款通知书.pdf', 'S1-JKM1',"
                + " 'S1-JKM1', 'fileCenter/s1', now())");
        assertEquals("S1-FJ1", post("/api/v2/ykqjfModel/getJktzs", "{\"slbh\":\"S1-SL1\"}").getJSONObject("data").getString("fjid"));
        assertEquals(null, post("/api/v2/ykqjfModel/getJktzs", "{\"slbh\":\"S1-SL3\"}").get("data"));
        assertEquals("0001", code(post("/api/v2/ykqjfModel/getJktzs", "{}")));
    }

    @Test
    void anApplicationOfAnotherUserIsNotShown() {
        // S1-SL3 was made by another user and names S1-U1 as none of its holders
        JSONObject answer = post("/api/v2/applyModel/getSqxxHfByUserGuid", "{\"slbh\":\"S1-SL3\"}");
        assertEquals("0000", code(answer), answer.toJSONString());
        assertTrue(answer.getJSONObject("data").isEmpty());
    }

    @Test
    void anAttachmentSentByTheBusinessSystemsNumberGoesToItsApplications() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource("%PDF-1.4 S1".getBytes()) {
            @Override
            public String getFilename() {
                return "s1.pdf";
            }
        });
        form.add("data", "{\"ywxtslbh\":\"S1-YW3\"}");
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", new HttpEntity<>(form, headers), String.class));
        assertEquals(1, answer.getJSONObject("data").getJSONArray("fjid").size(), answer.toJSONString());
        // a number no application carries: no attachment is tried
        form.set("data", "{\"ywxtslbh\":\"S1-YW9\"}");
        answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", new HttpEntity<>(form, headers), String.class));
        assertTrue(answer.getJSONObject("data").isEmpty(), answer.toJSONString());
    }

    @Test
    void theChecksAreCountedByCheckerAndByDepartment() {
        jdbc.update("update gx_yy_sqxx set createOrgId = 'S1-ORG1' where slbh like 'S1-%'");
        jdbc.update("insert into gx_yy_sqxx_spxx (spid, slbh, sqid, spzt, spry, sprymc) values ('S1-SP1', 'S1-SL1', 'S1-SQ1', '3', 'S1-U7',"
                + " 'S1审核员'), ('S1-SP3', 'S1-SL3', 'S1-SQ3', '3', 'S1-U7', 'S1审核员')");
        JSONObject byChecker = post("/api/v2/applyQueryModel/reviewDelNew", "{\"spryjh\":\"true\",\"sprid\":\"S1-U7\"}").getJSONObject("data");
        assertEquals("S1-U7:2", byChecker.getJSONArray("mainList").getJSONObject(0).getString("SPRID") + ":" + byChecker.getString("totalTj"));
        JSONObject byDepartment = post("/api/v2/applyQueryModel/reviewDelNew", "{\"bmjh\":\"true\",\"bmbjzh\":\"true\",\"sprid\":\"S1-U7\"}")
                .getJSONObject("data");
        assertEquals("S1银行", byDepartment.getJSONArray("list").getJSONObject(0).getString("CREATE_ORG_NAME"), byDepartment.toJSONString());
        assertEquals("0001", code(post("/api/v2/applyQueryModel/reviewDelNew", "{}")));
    }
}
