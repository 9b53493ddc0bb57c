package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stop 38 (apc): ApplyController's jobs on this test's own application APC-SL1 (type APC-LX1, unit APC-DY1, holder 李雷,
 * its registration project APC-BH1 with the certificate APC-CQ1, its transfer of water and power accounts, the utilities'
 * transfers APC-GH1/2 of the project) and user APC-U1.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatApcTest {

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
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc, sfzh) values ('APC-LX1', 'APC-LX1', 'APC转移', '1')");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, bdcdyh, zl, djyy, ywxtslbh, slzt, createDate) values"
                + " ('APC-SQ1', 'APC-SL1', 'APC-LX1', 'APC-DY1', 'APC路1号', '买卖', 'APC-BH1', '1', now())");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, slbh, qlrmc, qlrzjh, qlrlx) values ('APC-Q1', 'APC-SQ1', 'APC-SL1', '李雷', 'APC-ZJH1', '1')");
        jdbc.update("insert into bdc_xm (proid, bh, bdcdyh, zl) values ('APC-PRO1', 'APC-BH1', 'APC-DY1', 'APC路1号')");
        jdbc.update("insert into bdc_zs (zsid, bdcqzh, zstype, zl, bdcdyh) values ('APC-ZS1', 'APC-CQ1', '不动产权证书', 'APC路1号', 'APC-DY1')");
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values ('APC-R1', 'APC-PRO1', 'APC-ZS1')");
    }

    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_zd_sqlx:dm", "gx_yy_sqxx:sqid", "gx_yy_qlr:qlrid", "gx_yy_sqxx_ghxx:id", "bdc_xm:proid", "bdc_zs:zsid",
            "bdc_xmzs_rel:xmzsgxid", "gx_yy_jkgl:id", "gx_yy_xtjr:id", "gx_yy_bdc_sdqgh:id"}) {
            jdbc.update("delete from " + table.split(":")[0] + " where " + table.split(":")[1] + " like 'APC-%'");
        }
    }

    private JSONObject post(String path, String data) {
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api" + path, EstateplatCalls.signedIn(jwtUtils, "APC-U1", 2), JSON.parse(data)));
    }

    private static String code(JSONObject answer) {
        return answer.getJSONObject("head").getString("code");
    }

    // a transfer's details (/v2/applyModel/selectGhxxDetail): the holders and location of the application, its certificate
    // from the registration system (row wwsq.query.cqzxx.qlr.url -> WwsqJkStandIn /cqzxx by the project's number), the
    // accounts (a blank new water account: the old one); without slbh 0001
    @Test
    void aTransfersDetailsShowTheApplicationsHoldersCertificateAndAccounts() {
        jdbc.update("insert into gx_yy_sqxx_ghxx (id, slbh, sqid, sfhh, dfhh, xsfhh, xdfhh) values ('APC-GH1', 'APC-SL1', 'APC-SQ1', 'S100', 'D200', '', 'D201')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('APC-J1', '320100', '${host}/wwsq-jk/cqzxx', 'wwsq.query.cqzxx.qlr.url', 'APC-J1')");
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('APC-J1', '320100', 'APC-J1', 'host', ?)", "http://localhost:" + port);
        JSONObject detail = post("/v2/applyModel/selectGhxxDetail", "{\"slbh\":\"APC-SL1\"}").getJSONObject("data");
        assertEquals("李雷,APC路1号,APC-CQ1,S100,S100,D201", detail.getJSONArray("qlrList").getJSONObject(0).getString("qlrmc") + "," + detail.getString("zl")
                + "," + detail.getString("fczh") + "," + detail.getString("sfhh") + "," + detail.getString("xsfhh") + "," + detail.getString("xdfhh"));
        assertEquals("0001", code(post("/v2/applyModel/selectGhxxDetail", "{}")));
    }

    // the units checked in turn for an application standing on one (/v2/applyModel/checkSqxxPl): the first found with its
    // type's name; none found: an empty answer; a unit without its number 0001
    @Test
    void theFirstUnitWithAnApplicationIsFound() {
        JSONObject found = post("/v2/applyModel/checkSqxxPl", "{\"bdcdyhList\":[{\"bdcdyh\":\"APC-DY0\"},{\"bdcdyh\":\"APC-DY1\"}],\"bdcqzhList\":[]}");
        assertEquals("APC-SL1,APC转移", found.getJSONObject("data").getString("slbh") + "," + found.getJSONObject("data").getString("sqlx"));
        assertEquals("{}", post("/v2/applyModel/checkSqxxPl", "{\"bdcdyhList\":[{\"bdcdyh\":\"APC-DY0\"}],\"bdcqzhList\":[]}").getString("data"));
        assertEquals("0001", code(post("/v2/applyModel/checkSqxxPl", "{\"bdcdyhList\":[{\"bdcdyh\":\"\"}],\"bdcqzhList\":[]}")));
    }

    // Bengbu's application form printed (/v2/applyModel/pdfPrint, GET): a PDF named by the application's number; an
    // unknown application 200211
    @Test
    void anApplicationsFormIsPrinted() {
        ResponseEntity<byte[]> form = rest.getForEntity("/estateplat/api/v2/applyModel/pdfPrint?sqid=APC-SQ1", byte[].class);
        assertEquals("%PDF,attachment;filename*=UTF-8''APC-SL1.pdf", new String(form.getBody(), 0, 4, StandardCharsets.ISO_8859_1) + ","
                + form.getHeaders().getFirst("Content-Disposition"));
        assertEquals("200211", code(JSON.parseObject(rest.getForObject("/estateplat/api/v2/applyModel/pdfPrint?sqid=APC-SQ0", String.class))));
    }

    // the utilities' transfers of a registration's number and kinds taken back (/v2/applyModel/saveThxx): their
    // applications set to state 0; another kind's stay as they are
    @Test
    void aRegistrationsTransfersOfTheGivenKindsAreTakenBack() {
        jdbc.update("insert into gx_yy_bdc_sdqgh (id, slbh, ywlx) values ('APC-GH1', 'APC-BH1', 1), ('APC-GH2', 'APC-BH1', 2)");
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sdqghid, slzt) values ('APC-SQ2', 'APC-SL2', 'APC-GH1', '1'), ('APC-SQ3', 'APC-SL3', 'APC-GH2', '1')");
        assertEquals("0000", code(post("/v2/applyModel/saveThxx", "{\"ywxtslbh\":\"APC-BH1\",\"ywlx\":\"1,3\"}")));
        assertEquals("0,1", jdbc.queryForObject("select group_concat(slzt order by sqid) from gx_yy_sqxx where sqid in ('APC-SQ2', 'APC-SQ3')", String.class));
    }

    // an application made over by the centre's staff to a query application (/v2/applyModel/djzxryCxsqys): kept in state 7
    // by the user, its holders kept; no application: nothing done
    @Test
    void theCentresStaffMakeOverAnApplication() {
        assertEquals("0000", code(post("/v2/applyModel/djzxryCxsqys", "{\"sqxx\":{\"sqid\":\"APC-SQ1\",\"slbh\":\"APC-SL1\",\"zl\":\"APC路2号\"},"
                + "\"qlrList\":[{\"qlrid\":\"APC-Q2\",\"sqid\":\"APC-SQ1\",\"slbh\":\"APC-SL1\",\"qlrmc\":\"韩梅\",\"qlrlx\":\"1\"}]}")));
        assertEquals("7,APC-U1,APC路2号,韩梅", jdbc.queryForObject("select concat(s.slzt, ',', s.editUser, ',', s.zl, ',', q.qlrmc) from gx_yy_sqxx s"
                + " join gx_yy_qlr q on q.sqid = s.sqid where s.sqid = 'APC-SQ1' and q.qlrid = 'APC-Q2'", String.class));
        assertEquals("0000", code(post("/v2/applyModel/djzxryCxsqys", "{}")));
    }
}
