package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;

import java.net.URI;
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
 * Issues 21/22, stop 39 (v2): an online appointment's push of its application to the acceptance, and the sign-in
 * service's registration page, on this test's own rows (ids V2-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatV2Test {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private JwtUtils jwtUtils;
    @LocalServerPort
    private int port;

    @BeforeEach
    @AfterEach
    void deleteData() {
        for (String table : new String[] {"gx_yy_user where userGuid", "gx_yy_djzx where djzxdm", "gx_yy_yysd where id", "gx_yy_yysd_rel where id",
                "gx_yy_zd_sqlx where id", "gx_yy_sqxx where sqid", "gx_yy_yyxx where djzxdm", "gx_yy_qlr where qlrid", "gx_yy_sqxx_hq where slbh",
                "gx_yy_jkgl where id", "gx_yy_xtjr where id", "gx_yy_rz where czrid"}) {
            jdbc.update("delete from " + table + " like 'V2%'");
        }
    }

    // an appointment made on line for an application (saveYyDataOnLine) pushes the application to the acceptance
    // (interface row wwsq.ts.sqxx.url at AcceptanceStandIn), which gives it its number there; the push takes only an
    // application whose holder has its check row (gx_yy_sqxx_hq): without it nothing is pushed, the appointment is kept
    @Test
    void anOnlineAppointmentPushesItsApplicationOnceItsHolderIsChecked() {
        jdbc.update("insert into gx_yy_djzx (djzxdm, djzxmc) values ('V2-D', 'V2中心')");
        jdbc.update("insert into gx_yy_yysd (id, yysddm, yysdms, qssj, jssj, xh) values ('V2-S1', 'V2-AM', '上午', '09:00', '11:00', 1)");
        jdbc.update("insert into gx_yy_yysd_rel (id, djzxdm, yysddm, yyrs) values ('V2-R1', 'V2-D', 'V2-AM', 2)");
        jdbc.update("insert into gx_yy_zd_sqlx (id, dm, mc) values ('V2-L1', 'V2-LX', 'V2类型')");
        jdbc.update("insert into gx_yy_user (userGuid, role, userName, realName, isValid, lxDh, userZjid) values ('V2-U1', 2, 'v2-u1', 'V2王', 1, ?, ?)",
                AESEncrypterUtil.Encrypt("13900008801", Constants.AES_KEY), AESEncrypterUtil.Encrypt("V2-ZJ1", Constants.AES_KEY));
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, sqlx, slzt) values ('V2-S1', 'V2-001', 'V2-LX', '1')");
        jdbc.update("insert into gx_yy_qlr (qlrid, sqid, qlrlx, qlrmc, qlrzjh) values ('V2-Q1', 'V2-S1', '1', 'V2王', 'V2-ZJ1')");
        jdbc.update("insert into gx_yy_jkgl (id, xzqydm, jkdz, jkgjz, xtdm) values ('V2-J1', ?, '${host}/acceptance/initSqxx', 'wwsq.ts.sqxx.url', 'V2XT')",
                Constants.register_dwdm);
        jdbc.update("insert into gx_yy_xtjr (id, xzqydm, xtdm, xtjrgjz, xtdz) values ('V2-X1', ?, 'V2XT', 'host', ?)", Constants.register_dwdm,
                "http://localhost:" + port);
        assertEquals("0000", appointment());
        assertNull(jdbc.queryForObject("select ywxtslbh from gx_yy_sqxx where sqid = 'V2-S1'", String.class));
        jdbc.update("insert into gx_yy_sqxx_hq (slbh, qlrid, qlrlx, sfrz) values ('V2-001', 'V2-Q1', '1', 0)");
        assertEquals("0000", appointment());
        assertTrue(jdbc.queryForObject("select concat(slzt, ':', ywxtslbh) from gx_yy_sqxx where sqid = 'V2-S1'", String.class).matches("1:\\d+"));
    }

    // a new user sent to the government service's registration page (redirectZcUrl, setting alashan.jszwfw.sso.zc) with
    // the page to go back to; none given: the program's own user page
    @Test
    void aNewUserIsSentToTheRegistrationWithThePageToGoBackTo() {
        String page = "/estateplat/api/v2/jszwfwModel/redirectZcUrl";
        assertTrue(rest.getForEntity(URI.create(page + "?redirect=http://localhost/v2"), String.class).getHeaders().getLocation().toString()
                .endsWith("/jszwfw/register?appkey=estateplat-local&goto=http://localhost/v2"));
        assertTrue(rest.getForEntity(URI.create(page), String.class).getHeaders().getLocation().toString()
                .matches(".*/jszwfw/register\\?appkey=estateplat-local&goto=http://localhost:\\d+/register/page/v2.1/new_user_index"));
    }

    private String appointment() {
        String data = "{\"djzxdm\":\"V2-D\",\"yysddm\":\"V2-AM\",\"yysj\":\"" + LocalDate.now().plusDays(1) + "\",\"djlxdm\":\"V2-LX\",\"slbh\":\"V2-001\",\"yyly\":\"1\"}";
        return JSON.parseObject(EstateplatCalls.post(rest, "/estateplat/api/v2/apointModel/saveYyDataOnLine", EstateplatCalls.signedIn(jwtUtils, "V2-U1", 2),
                JSON.parse(data))).getJSONObject("head").getString("code");
    }
}
