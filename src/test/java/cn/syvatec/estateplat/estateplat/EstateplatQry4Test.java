package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Issue 21, stop 41 (qry4): a filed contract asked by its number (/estateplat/api/v2/queryModel/getAcceptanceBaHtxx) after
 * the application kind's checks (QueryService.validateSqxxDyAndCf, those of ApplyModelService's namesake), from the
 * registration (the row wwsq.query.bahtxx.htbh.url → WwsqQueryStandIn /baht).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatQry4Test {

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY4-U', 1, 'qry4u', '李四', 'QRY4-ZJ1', 1)");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('QRY4-B', 9042, 'qry4b', '王五', 'QRY4-ZJ2', 1)");
        jdbc.update("insert into gx_yy_belong_role_rel (id, roleId, belongRole) values ('QRY4-BR', '9042', '5')");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, djsqlx, sfdyyz) values ('QRY4-LX', 'QRY4类型', 'QRY4-DJ', '1')");
        jdbc.update("insert into bdc_xm (proid, bh, ybdcqzh) values ('QRY4-X1', 'QRY4-BH1', 'QRY4-CQ1')");
        jdbc.update("insert into bdc_jyht (jyhtid, proid, htbh, htje, jzmj, zl) values ('QRY4-H1', 'QRY4-X1', 'QRY4-HT1', 100, 90, 'QRY4路1号')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('QRY4-S1', ?, 'QRY4XT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('QRY4-J1', ?, '${host}/wwsq-query/baht', 'wwsq.query.bahtxx.htbh.url',"
                + " 'QRY4XT')", Constants.register_dwdm);
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'QRY4-%'");
        for (String table : new String[] {"gx_yy_user:userGuid", "bdc_xm:proid", "bdc_jyht:jyhtid", "gx_yy_xtjr:id", "gx_yy_jkgl:id", "gx_yy_belong_role_rel:id"}) {
            String[] t = table.split(":");
            jdbc.update("delete from " + t[0] + " where " + t[1] + " like 'QRY4-%'");
        }
    }

    private JSONObject post(String data) {
        return post("getAcceptanceBaHtxx", "QRY4-U", 1, data);
    }

    private JSONObject post(String path, String user, int role, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/queryModel/" + path, EstateplatCalls.signedIn(jwtUtils, user, role),
                JSON.parseObject(data)));
    }

    // a kind of the dictionary with its registration kind: the contract; a kind not kept: 20022; no number: 0007
    @Test
    void aFiledContractIsAnsweredForAKnownApplicationKind() {
        JSONObject found = post("{\"htbh\":\"QRY4-HT1\",\"sqlx\":\"QRY4-LX\"}");
        assertEquals("0000", found.getJSONObject("head").getString("code"), found.toJSONString());
        assertEquals("QRY4-HT1/QRY4路1号", found.getJSONObject("data").getString("bah") + "/" + found.getJSONObject("data").getString("zl"));
        assertEquals("20022", post("{\"htbh\":\"QRY4-HT1\",\"sqlx\":\"QRY4-NONE\"}").getJSONObject("head").getString("code"));
        assertEquals("0007", post("{\"sqlx\":\"QRY4-LX\"}").getJSONObject("head").getString("code"));
    }

    // a bank's staff (belonging role 5): the contracts of the number, each whole with its parties (stop 42: the list was
    // the parties); a number not filed: 2001; another staff: 0007
    @Test
    void aBanksStaffGetsTheFiledContractsOfANumber() {
        JSONObject found = post("getAcceptanceBaHtxxList", "QRY4-B", 9042, "{\"htbh\":\"QRY4-HT1\",\"sqlx\":\"QRY4-LX\"}");
        assertEquals("0000", found.getJSONObject("head").getString("code"), found.toJSONString());
        assertEquals(1, found.getJSONArray("data").size());
        assertEquals("QRY4-HT1/QRY4路1号", found.getJSONArray("data").getJSONObject(0).getString("bah") + "/" + found.getJSONArray("data").getJSONObject(0).getString("zl"));
        assertEquals("2001", post("getAcceptanceBaHtxxList", "QRY4-B", 9042, "{\"htbh\":\"QRY4-HT9\",\"sqlx\":\"QRY4-LX\"}").getJSONObject("head").getString("code"));
        assertEquals("0007", post("getAcceptanceBaHtxxList", "QRY4-U", 1, "{\"htbh\":\"QRY4-HT1\",\"sqlx\":\"QRY4-LX\"}").getJSONObject("head").getString("code"));
    }
}
