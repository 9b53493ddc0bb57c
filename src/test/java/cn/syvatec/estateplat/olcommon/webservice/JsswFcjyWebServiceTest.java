package cn.syvatec.estateplat.olcommon.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswsxxhqEntity;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 003_estateplat's web service JsswFcjyWebService (/services/jsswFcjyWebService), through the started program, and the
 * tax system's 契税完税信息获取 that its pushes ask for (through the client LandTaxDataService, answered by the stand-in).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JsswFcjyWebServiceTest {

    @LocalServerPort
    private int port;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private QueryJsswFcjyService queryJsswFcjyService;

    @Test
    void aBlankPushIsAnsweredWithAnEmptyReply() {
        JaxWsProxyFactoryBean client = new JaxWsProxyFactoryBean();
        client.setServiceClass(JsswFcjyWebService.class);
        client.setAddress("http://localhost:" + port + "/services/jsswFcjyWebService");
        assertEquals("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>\n<TAXBIZML/>", ((JsswFcjyWebService) client.create()).RWZTTS(""));
    }

    @Test
    void thePaidTaxOfAReceiptNumberComesFromTheTaxSystem() {
        // AppConfig reads the settings of the context started last; this test's stand-in answers on its own port
        Properties settings = new Properties();
        settings.setProperty("wwsq.query.rwps.url", "http://localhost:" + port + "/services/landTaxData");
        AppConfig.setConfiguration(settings);
        String sjbh = "SJ" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("insert into jssw_qswsxx (sjbh, nsrsbh, nsrmc, dzsphm, ynse, sjse) values (?, '320102199001011234', '张三',"
                + " 'DZ001', 3000, 3000)", sjbh);
        RequestQswsxxhq request = new RequestQswsxxhq();
        request.setSjbh(sjbh);
        ResponseQswsxxhqEntity answer = queryJsswFcjyService.qswsxxhq(request, new HashMap<>());
        Map<?, ?> paid = (Map<?, ?>) answer.getQswsxxList().get(0);
        assertEquals("320102199001011234", paid.get("nsrsbh"));
        assertEquals("3000.00", paid.get("sjse"));

        request.setSjbh(sjbh + "X");
        assertNull(queryJsswFcjyService.qswsxxhq(request, new HashMap<>()));
    }
}
