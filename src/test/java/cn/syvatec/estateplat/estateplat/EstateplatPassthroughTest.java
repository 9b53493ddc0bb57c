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
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 43 (passthrough): the registration's answers that QueryController and ApplyController hand on whole (their classes
 * carry the answer's values), on this test's own user, registration rows and interface rows (ids PT-...) pointing at the
 * registration's stand-in on this program: a filing's house (getFwbm), a certificate's filed contracts (getBahtxxByCqzh),
 * a project's right (cqxx) and a contract's transaction (getJyxx).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatPassthroughTest {

    private static final String ID = "320000199606060606";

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
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, userZjid, isValid) values ('PT-P', 2, 'ptperson', '潘通', ?, 1)", ID);
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl, ybdcqzh, xmzt) values ('PT-X1', 'PT-BH1', 'PT-DY1', 'PT路1号', 'PT-CQ0', '1')");
        jdbc.update("insert into bdc_qlr (qlrid, proid, qlrmc, qlrzjh, qlrlx, sxh) values ('PT-R1', 'PT-X1', 'PT买方', '320000199505050505', 'qlr', 1),"
                + " ('PT-R2', 'PT-X1', '潘通', ?, 'ywr', 2)", ID);
        jdbc.update("insert into bdc_jyht (jyhtid, htbh, htje, jzmj, zl, proid, basj) values ('PT-H1', 'PT-HT1', 770000, 90.5, 'PT路1号', 'PT-X1', '2026-03-04')");
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyh, bdcqzh, zl, ghyt, jzmj, qszt) values ('PT-Q1', 'PT-X1', 'PT-DY1', 'PT-CQ1', 'PT路1号', '住宅', 90.5, 1)");
        jdbc.update("insert into gx_yy_zd_sqlx (dm, mc, djsqlx) values ('PT-LX', 'PT类型', 'PT-DJ')");
        jdbc.update("insert into djsj_fwhs (fw_hs_index, bdcdyh, fwbm) values ('PT-HS1', 'PT-DY1', 'PT-FWBM1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('PT-S1', ?, 'PTXT', 'host', ?)", Constants.register_dwdm, "http://localhost:" + port);
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('PT-J1', ?, '${host}/wwsq-query/fcxx', 'wwsq.query.getFcxx.url', 'PTXT'),"
                + " ('PT-J2', ?, '${host}/wwsq-query/bahtByCqzh', 'wwsq.query.getBahtxxByCqzhAndUserZjh.url', 'PTXT'),"
                + " ('PT-J3', ?, '${host}/wwsq-query/cqxxByXmid', 'wwsq.query.queryCqxx.url', 'PTXT'),"
                + " ('PT-J4', ?, '${host}/wwsq-query/baht', 'wwsq.query.getJyxx.url', 'PTXT')",
                Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm, Constants.register_dwdm);
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_user where userGuid like 'PT-%'");
        for (String table : new String[] {"bdc_xm", "bdc_fdcq", "bdc_qlr", "bdc_jyht"}) {
            jdbc.update("delete from " + table + " where proid like 'PT-%'");
        }
        jdbc.update("delete from gx_yy_zd_sqlx where dm like 'PT-%'");
        jdbc.update("delete from djsj_fwhs where fw_hs_index like 'PT-%'");
        jdbc.update("delete from gx_yy_jkgl where id like 'PT-%'");
        jdbc.update("delete from gx_yy_xtjr where id like 'PT-%'");
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "PT-P", 2), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // the house of a filed contract (/v2/queryModel/getFwbm, row wwsq.query.getFcxx.url): the answer's values carried to
    // the client (the house's code, certificate, price) / no filing's number: 2001
    @Test
    void aFilingsHouseIsHandedOn() {
        JSONObject answer = post("/v2/queryModel/getFwbm", "{\"badh\":\"PT-HT1\"}");
        JSONObject house = answer.getJSONObject("data");
        assertEquals("0000,PT-FWBM1,PT-CQ1,PT-DY1,770000", String.join(",", code(answer), house.getString("fwbm"), house.getString("bdcqzh"),
                house.getString("bdcdyh"), house.getBigDecimal("htje").stripTrailingZeros().toPlainString()), answer.toJSONString());
        assertEquals("2001", code(post("/v2/queryModel/getFwbm", "{\"badh\":\"\"}")));
        assertEquals("2001", code(post("/v2/queryModel/getFwbm", "{\"badh\":\"PT-HT9\"}")));
    }

    // the contracts filed on the signed-in person's certificate (/v2/queryModel/getBahtxxByCqzh, row
    // wwsq.query.getBahtxxByCqzhAndUserZjh.url; an application kind of gx_yy_zd_sqlx): each with its parties; another
    // certificate: none / no certificate: 0052
    @Test
    void aCertificatesFiledContractsAreHandedOn() {
        JSONObject answer = post("/v2/queryModel/getBahtxxByCqzh", "{\"cqzh\":\"PT-CQ0\",\"sqlx\":\"PT-LX\"}");
        JSONObject contract = answer.getJSONArray("data").getJSONObject(0);
        assertEquals("0000,1,PT-HT1,2026-03-04,PT买方", String.join(",", code(answer), String.valueOf(answer.getJSONArray("data").size()),
                contract.getString("bah"), contract.getString("barq"), contract.getJSONArray("gxrxx").getJSONObject(0).getString("gxrmc")), answer.toJSONString());
        assertEquals(0, post("/v2/queryModel/getBahtxxByCqzh", "{\"cqzh\":\"PT-CQ1\",\"sqlx\":\"PT-LX\"}").getJSONArray("data").size());
        assertEquals("0052", code(post("/v2/queryModel/getBahtxxByCqzh", "{\"cqzh\":\"\",\"sqlx\":\"PT-LX\"}")));
    }

    // a project's house right (/v2/queryModel/cqxx, row wwsq.query.queryCqxx.url): with its holders / a project
    // without one: 0007
    @Test
    void aProjectsRightIsHandedOn() {
        JSONObject answer = post("/v2/queryModel/cqxx", "{\"xmid\":\"PT-X1\"}");
        JSONObject right = answer.getJSONObject("data");
        assertEquals("0000,PT-CQ1,住宅,PT买方", String.join(",", code(answer), right.getString("bdcqzh"), right.getString("ghyt"),
                right.getJSONArray("qlrlist").getJSONObject(0).getString("qlrmc")), answer.toJSONString());
        assertEquals("0007", code(post("/v2/queryModel/cqxx", "{\"xmid\":\"PT-X9\"}")));
    }

    // a contract's transaction (/v2/applyModel/getJyxx, row wwsq.query.getJyxx.url -> the filed contracts' /baht): the
    // contract with its parties / no kind (lx): 2001
    @Test
    void aContractsTransactionIsHandedOn() {
        JSONObject answer = post("/v2/applyModel/getJyxx", "{\"htbh\":\"PT-HT1\",\"lx\":\"1\"}");
        JSONObject contract = answer.getJSONObject("data");
        assertEquals("0000,PT-HT1,PT-CQ0,2", String.join(",", code(answer), contract.getString("bah"), contract.getString("cqzh"),
                String.valueOf(contract.getJSONArray("qlr").size())), answer.toJSONString());
        assertEquals("2001", code(post("/v2/applyModel/getJyxx", "{\"htbh\":\"PT-HT1\"}")));
    }
}
