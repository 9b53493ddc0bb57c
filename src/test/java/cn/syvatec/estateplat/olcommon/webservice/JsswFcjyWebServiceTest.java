/*
 * Starts the application on a random port and drives the JsswFcjyWebService endpoint through a CXF
 * JAX-WS client proxy. It checks the XML replies to RWZTTS pushes and the swzt and approval rows
 * they leave. Another test calls QueryJsswFcjyService.qswsxxhq, which is pointed by setting at a
 * landTaxData service on the same port and finds a row seeded into jssw_qswsxx. Receipt numbers
 * are random per run, and the push tests seed a code mapping row and delete its Redis key before
 * pushing.
 */
package cn.syvatec.estateplat.olcommon.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswsxxhqEntity;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's web service JsswFcjyWebService (/services/jsswFcjyWebService), through the started program, and the
 * tax system's 契税完税信息获取 that its pushes ask for (through the client LandTaxDataService, answered by the stand-in).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JsswFcjyWebServiceTest {

    /**
     * The port chosen at startup, used to build each service address.
     */
    @LocalServerPort
    private int port;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Test
    void aBlankPushIsAnsweredWithAnEmptyReply() {
        // Builds a client proxy for the service interface at the application's own address.
        JaxWsProxyFactoryBean client = new JaxWsProxyFactoryBean();
        client.setServiceClass(JsswFcjyWebService.class);
        client.setAddress("http://localhost:" + port + "/services/jsswFcjyWebService");
        // An empty push gets an empty TAXBIZML element, and the expected reply, declaration
        // included, is upper case.
        assertEquals("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>\n<TAXBIZML/>", ((JsswFcjyWebService) client.create()).RWZTTS(""));
    }

    @Test
    void thePaidTaxOfAReceiptNumberComesFromTheTaxSystem() {
        // AppConfig reads the settings of the context started last; this test's stand-in answers on its own port
        Properties settings = new Properties();
        // Points the tax query at the landTaxData service on this test's port.
        settings.setProperty("wwsq.query.rwps.url", "http://localhost:" + port + "/services/landTaxData");
        AppConfig.setConfiguration(settings);
        // A random eight-character suffix keeps the receipt number unique per run.
        String sjbh = "SJ" + UUID.randomUUID().toString().substring(0, 8);
        // Seeds the paid-tax record the query should find, with ynse and sjse of 3000.
        jdbc.update("insert into jssw_qswsxx (sjbh, nsrsbh, nsrmc, dzsphm, ynse, sjse) values (?, '320102199001011234', '张三',"
                + " 'DZ001', 3000, 3000)", sjbh);
        RequestQswsxxhq request = new RequestQswsxxhq();
        request.setSjbh(sjbh);
        ResponseQswsxxhqEntity answer = queryJsswFcjyService.qswsxxhq(request, new HashMap<>());
        ResponseQswsxxhqEntity.Qswsxx paid = answer.getQswsxxList().get(0);
        assertEquals("320102199001011234", paid.getNsrsbh());
        // sjse 3000 comes back formatted with two decimals as 3000.00.
        assertEquals("3000.00", paid.getSjse());

        request.setSjbh(sjbh + "X");
        // The number with an X appended has no record, and the service returns null.
        assertNull(queryJsswFcjyService.qswsxxhq(request, new HashMap<>()));
    }

    /** A pushed tax state (RWZTTS) of a known receipt number is kept as its mapped swzt, with an approval record; an unknown one is refused. */
    @Test
    void aPushedTaxStateIsKeptOnTheApplication() {
        // The same random value is used as both sqid and slbh.
        String slbh = "QTJ" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt) values (?, ?, 1)", slbh, slbh);
        jdbc.update("delete from gx_yy_zd_dz where id = 'QTJ-SWZT-60'");
        // Maps tax state 60 under JSSWXT:SWZT to dm 6, and the delete just before lets a rerun
        // insert the same id.
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('QTJ-SWZT-60', 'JSSWXT:SWZT', '60', '已申报', '6', '已申报')");
        // Clears the Redis entry for the JSSWXT:SWZT mapping before the push, so a value cached
        // there cannot take the place of the row just inserted.
        redisTemplate.delete("GX_YY_ZD_DZ:JSSWXT:SWZT");
        JaxWsProxyFactoryBean client = new JaxWsProxyFactoryBean();
        client.setServiceClass(JsswFcjyWebService.class);
        client.setAddress("http://localhost:" + port + "/services/jsswFcjyWebService");
        JsswFcjyWebService service = (JsswFcjyWebService) client.create();
        // One SBZTTSXXLIST entry with SJBH filled from the format argument and SHZT 60.
        String push = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TAXBIZML><SBZTTSXXLIST><SJBH>%s</SJBH><SHZT>60</SHZT>"
                + "<ZTSM>已申报</ZTSM><CLR>税务</CLR></SBZTTSXXLIST></TAXBIZML>";

        String answer = service.RWZTTS(String.format(push, slbh));
        assertEquals("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>\n<TAXBIZML><SBZTTSXXLIST><FHM>0</FHM><FHXX>推送成功</FHXX></SBZTTSXXLIST></TAXBIZML>", answer);
        // SHZT 60 is stored through the mapping as swzt 6, and one approval row is written for the
        // receipt.
        assertEquals("6", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = ?", String.class, slbh));
        assertEquals(1, jdbc.queryForObject("select count(*) from gx_yy_sqxx_spxx where slbh = ?", Integer.class, slbh));

        // The same push for an unknown receipt answers FHM 1 with the not-found message.
        answer = service.RWZTTS(String.format(push, slbh + "X"));
        assertEquals("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>\n<TAXBIZML><SBZTTSXXLIST><FHM>1</FHM><FHXX>SJBH收件编号不存在</FHXX></SBZTTSXXLIST></TAXBIZML>", answer);
    }

    /** In one push, the tax state of a known receipt number that follows an unknown one is still kept. */
    @Test
    void aKnownReceiptsStateIsKeptAfterAnUnknownOneInTheSamePush() {
        String slbh = "QTJ" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into gx_yy_sqxx (sqid, slbh, slzt) values (?, ?, 1)", slbh, slbh);
        jdbc.update("delete from gx_yy_zd_dz where id = 'QTJ-SWZT-60'");
        jdbc.update("insert into gx_yy_zd_dz (id, sjly, sjdm, sjmc, dm, mc) values ('QTJ-SWZT-60', 'JSSWXT:SWZT', '60', '已申报', '6', '已申报')");
        redisTemplate.delete("GX_YY_ZD_DZ:JSSWXT:SWZT");
        JaxWsProxyFactoryBean client = new JaxWsProxyFactoryBean();
        client.setServiceClass(JsswFcjyWebService.class);
        client.setAddress("http://localhost:" + port + "/services/jsswFcjyWebService");
        // The first entry's SJBH has an X appended and names no application, while the second
        // names the seeded one.
        String push = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TAXBIZML><SBZTTSXXLIST><SJBH>%sX</SJBH><SHZT>60</SHZT></SBZTTSXXLIST>"
                + "<SBZTTSXXLIST><SJBH>%s</SJBH><SHZT>60</SHZT><ZTSM>已申报</ZTSM><CLR>税务</CLR></SBZTTSXXLIST></TAXBIZML>";

        String answer = ((JsswFcjyWebService) client.create()).RWZTTS(String.format(push, slbh, slbh));
        // The whole push still answers FHM 0 and the second entry's state is stored, so the
        // unknown first entry does not stop processing.
        assertEquals("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>\n<TAXBIZML><SBZTTSXXLIST><FHM>0</FHM><FHXX>推送成功</FHXX></SBZTTSXXLIST></TAXBIZML>", answer);
        assertEquals("6", jdbc.queryForObject("select swzt from gx_yy_sqxx where slbh = ?", String.class, slbh));
    }
}
