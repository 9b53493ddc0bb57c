package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.cxf.lsjk.LandTaxDataService;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.QslxdhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestClfjkxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQslxdhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseClfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswspzhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswsxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;

import com.alnerex.config.AppConfig;

import java.net.URL;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RwztEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Sends the tax system's requests (namespace http://www.nankaistar.com, each operation a string xmlStr in and the
 * answer's XML out) to the address of the setting wwsq.query.rwps.url: 契税完税信息获取 through its client
 * {@link LandTaxDataService}, the other operations as the same RPC call by name.
 */
@Service
public class QueryJsswFcjyServiceImpl implements QueryJsswFcjyService {
    @org.springframework.beans.factory.annotation.Autowired
    private cn.syvatec.estateplat.olcommon.service.core.SqxxService sqxxService;
    private static final Logger LOGGER = LoggerFactory.getLogger(QueryJsswFcjyServiceImpl.class);
    private static final String NAMESPACE = "http://www.nankaistar.com";

    @Override
    public ResponseQswsxxhqEntity qswsxxhq(RequestQswsxxhq requestQswsxxhq, Map map) {
        String xml = XmlUtils.toXml(requestQswsxxhq);
        String answer;
        try {
            JaxWsProxyFactoryBean client = new JaxWsProxyFactoryBean();
            client.setServiceClass(LandTaxDataService.class);
            client.setAddress(url());
            answer = ((LandTaxDataService) client.create()).QSWSXXHQ(xml);
        } catch (RuntimeException e) {
            LOGGER.error("契税完税信息获取【A009】,入参：{}", xml, e);
            return null;
        }
        LOGGER.info("契税完税信息获取【A009】,入参：{}，响应数据：{}", xml, answer);
        ResponseQswsxxhqEntity response = XmlUtils.parseFromXml(ResponseQswsxxhqEntity.class, answer);
        return response == null || CollectionUtils.isEmpty(response.getQswsxxList()) ? null : response;
    }

    @Override
    public ResponseQswspzhqEntity qswspzhq(RequestQswspzhq requestQswspzhq, Map map) {
        ResponseQswspzhqEntity response = call("QSWSPZHQ", requestQswspzhq, ResponseQswspzhqEntity.class);
        return response == null || CollectionUtils.isEmpty(response.getQswspzList()) ? null : response;
    }

    @Override
    public QslxdhqEntity zlfjkxxhq(RequestQslxdhq requestQslxdhq, Map map) {
        QslxdhqEntity response = call("QSLXDHQ", requestQslxdhq, QslxdhqEntity.class);
        return response == null || StringUtils.isBlank(response.getFcjyqslxdList()) ? null : response;
    }

    @Override
    public ResponseZlfjsxxEntity zlfjsxxhq(RequestZlfjsxxEntity requestZlfjsxxEntity) {
        return call("ZLFSKXXHQ", requestZlfjsxxEntity, ResponseZlfjsxxEntity.class);
    }

    @Override
    public ResponseClfjkxxhqEntity clfjkxxhq(RequestClfjkxxhq requestClfjkxxhq) {
        ResponseClfjkxxhqEntity response = call("CLFJKXXHQ", requestClfjkxxhq, ResponseClfjkxxhqEntity.class);
        return response == null || CollectionUtils.isEmpty(response.getClfwsFjxxList()) ? null : response;
    }

    @Override
    public ResponseZlfwsxxhq zlfwsxxhq(RequestZlfwsxxhq requestZlfwsxxhq) {
        ResponseZlfwsxxhq response = call("ZLFWSXXHQ", requestZlfwsxxhq, ResponseZlfwsxxhq.class);
        return response == null || CollectionUtils.isEmpty(response.getQswsfjxxList()) ? null : response;
    }

    @Override
    public void zlfrwjs(String slbh) {
        call("ZLFRWJS", new ZlfrwjsRequest(slbh), ResponseZlfjsxxEntity.class);
    }

    @Override
    public Map yzJsswFcjyRwzt(String slbh) {
        Map result = new HashMap();
        List<Sqxx> sqxxList = StringUtils.isBlank(slbh) ? null : sqxxService.getSqxxSlbh(slbh);
        String htbh = sqxxList == null ? null : sqxxList.stream().map(sqxx -> StringUtils.defaultIfBlank(sqxx.getMmhth(), sqxx.getBahth()))
                .filter(StringUtils::isNotBlank).findFirst().orElse(null);
        if (htbh == null) {
            result.put("code", "0001");
            return result;
        }
        RequestRwzt requestRwzt = new RequestRwzt();
        requestRwzt.setSjbh(slbh);
        requestRwzt.setHtbh(htbh);
        result.put("code", "0000");
        result.put("requestRwzt", requestRwzt);
        return result;
    }

    @Override
    public RwztEntity rwzt(RequestRwzt requestRwzt) {
        return call("RWZT", requestRwzt, RwztEntity.class);
    }

    /** The task-receiving request: the application's number (SLBH). */
    static class ZlfrwjsRequest {
        private final String slbh;

        ZlfrwjsRequest(String slbh) {
            this.slbh = slbh;
        }
    }

    private static String url() {
        return AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.rwps.url")).trim();
    }

    /** The operation's answer, parsed; null when the tax system answers nothing or a fault. */
    private <T> T call(String method, Object request, Class<T> answerType) {
        String xml = XmlUtils.toXml(request);
        try {
            SOAPMessage message = MessageFactory.newInstance().createMessage();
            message.getMimeHeaders().addHeader("SOAPAction", NAMESPACE + "/JSSW.FCJY." + method);
            SOAPElement operation = message.getSOAPBody().addChildElement(method, "nan", NAMESPACE);
            operation.addChildElement("xmlStr").addTextNode(xml);
            SOAPConnection connection = SOAPConnectionFactory.newInstance().createConnection();
            try {
                SOAPMessage reply = connection.call(message, new URL(url()));
                if (reply.getSOAPBody().hasFault()) {
                    LOGGER.error("税务系统{},入参：{}，失败：{}", method, xml, reply.getSOAPBody().getFault().getFaultString());
                    return null;
                }
                String answer = reply.getSOAPBody().getTextContent();
                LOGGER.info("税务系统{},入参：{}，响应数据：{}", method, xml, answer);
                return XmlUtils.parseFromXml(answerType, answer);
            } finally {
                connection.close();
            }
        } catch (Exception e) {
            LOGGER.error("税务系统{},入参：{}", method, xml, e);
            return null;
        }
    }
}
