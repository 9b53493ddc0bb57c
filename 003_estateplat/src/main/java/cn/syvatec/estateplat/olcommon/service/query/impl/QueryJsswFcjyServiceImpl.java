/*
 * Relays each tax-system operation as a SOAP call. A request bean is turned into XML by XmlUtils
 * and wrapped as the text of an xmlStr element. It is posted to the address read from
 * wwsq.query.rwps.url, and the reply's body text is parsed back into the answer type. The generic
 * call helper does this for every operation except qswsxxhq, which goes through a CXF proxy of
 * LandTaxDataService; both paths log a failure and return null, and several methods also turn an
 * answer whose item list is empty into null. Other methods wrap the outcome in a map with a code.
 * yzJsswFcjyRwzt builds a task-status request from an application's contract number, and
 * saveQswsfjxx writes Base64 attachments to disk and records them through FjService.
 */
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

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbFjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbxxVo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.WsFjxx;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfjkxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ZlfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbxxqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.ResponseFcjysbqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.RequestFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.ResponseFpxxhqEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import com.alibaba.fastjson.JSON;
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
    /**
     * Used by yzJsswFcjyRwzt to find the applications that carry a given number.
     */
    @org.springframework.beans.factory.annotation.Autowired
    private cn.syvatec.estateplat.olcommon.service.core.SqxxService sqxxService;
    /**
     * Used by saveQswsfjxx to drop an earlier attachment record and save the new one.
     */
    @org.springframework.beans.factory.annotation.Autowired
    private cn.syvatec.estateplat.olcommon.service.core.FjService fjService;
    /**
     * Used by getQlrlxSqid to list the holders of an application by number and kind.
     */
    @org.springframework.beans.factory.annotation.Autowired
    private cn.syvatec.estateplat.olcommon.service.core.QlrService qlrService;
    private static final Logger LOGGER = LoggerFactory.getLogger(QueryJsswFcjyServiceImpl.class);
    /**
     * The namespace of each operation's body element and the prefix of its SOAPAction header.
     */
    private static final String NAMESPACE = "http://www.nankaistar.com";

    @Override
    public ResponseQswsxxhqEntity qswsxxhq(RequestQswsxxhq requestQswsxxhq, Map map) {
        String xml = XmlUtils.toXml(requestQswsxxhq);
        String answer;
        // A new proxy is built on each call, so the address is read fresh every time. Only a
        // RuntimeException from building or calling the proxy is caught here; it is logged with
        // the request XML and yields null.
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
        // The caller gets null both when the answer does not parse and when it holds no QSWSXX
        // items, so it never sees an empty list.
        return response == null || CollectionUtils.isEmpty(response.getQswsxxList()) ? null : response;
    }

    @Override
    public ResponseQswspzhqEntity qswspzhq(RequestQswspzhq requestQswspzhq, Map map) {
        // Sent as operation QSWSPZHQ. The answer is null when the call fails or the certificate
        // list is empty.
        ResponseQswspzhqEntity response = call("QSWSPZHQ", requestQswspzhq, ResponseQswspzhqEntity.class);
        return response == null || CollectionUtils.isEmpty(response.getQswspzList()) ? null : response;
    }

    @Override
    public QslxdhqEntity zlfjkxxhq(RequestQslxdhq requestQslxdhq, Map map) {
        // Sent as operation QSLXDHQ, whatever the method's name. The answer is null when the call
        // fails or the contact-sheet list is empty.
        QslxdhqEntity response = call("QSLXDHQ", requestQslxdhq, QslxdhqEntity.class);
        return response == null || CollectionUtils.isEmpty(response.getFcjyqslxdList()) ? null : response;
    }

    @Override
    public ResponseZlfjsxxEntity zlfjsxxhq(RequestZlfjsxxEntity requestZlfjsxxEntity) {
        // Sent as operation ZLFSKXXHQ. Unlike its neighbours, this returns the parsed answer as it
        // is, with no check on its lists.
        return call("ZLFSKXXHQ", requestZlfjsxxEntity, ResponseZlfjsxxEntity.class);
    }

    @Override
    public ResponseClfjkxxhqEntity clfjkxxhq(RequestClfjkxxhq requestClfjkxxhq) {
        // Null when the call fails or the attachment list is empty.
        ResponseClfjkxxhqEntity response = call("CLFJKXXHQ", requestClfjkxxhq, ResponseClfjkxxhqEntity.class);
        return response == null || CollectionUtils.isEmpty(response.getClfwsFjxxList()) ? null : response;
    }

    @Override
    public ResponseZlfwsxxhq zlfwsxxhq(RequestZlfwsxxhq requestZlfwsxxhq) {
        // Null when the call fails or the attachment list is empty.
        ResponseZlfwsxxhq response = call("ZLFWSXXHQ", requestZlfwsxxhq, ResponseZlfwsxxhq.class);
        return response == null || CollectionUtils.isEmpty(response.getQswsfjxxList()) ? null : response;
    }

    @Override
    public String zlfrwjs(String slbh) {
        // The number travels in a ZlfrwjsRequest. The parsed answer goes back serialized as a JSON
        // string, or null when the call gave nothing.
        RwztEntity answer = call("ZLFRWJS", new ZlfrwjsRequest(slbh), RwztEntity.class);
        return answer == null ? null : JSON.toJSONString(answer);
    }

    @Override
    public ZlfjkxxhqEntity zlfjkxxhq(RequestZlfjkxxhq requestZlfjkxxhq) {
        // Sent as operation ZLFJKXXHQ. Null when the call fails or the item list is empty.
        ZlfjkxxhqEntity response = call("ZLFJKXXHQ", requestZlfjkxxhq, ZlfjkxxhqEntity.class);
        return response == null || CollectionUtils.isEmpty(response.getZlfjkxxhqList()) ? null : response;
    }

    @Override
    public String tsSwxx(String slbh) {
        // Returns "0007" when zlfrwjs gives null and "0000" otherwise; the answer's content is not
        // examined.
        return zlfrwjs(slbh) == null ? "0007" : "0000";
    }

    @Override
    public Map fcjysbxxqr(Map map) {
        // The incoming map is turned into a RequestFcjysbxxqr bean. The result carries code "0000"
        // with the answer under data, or "0007" with a null data entry when the call fails.
        ResponseFcjysbqr answer = call("FCJYSBXXQR", PublicUtil.getBeanByJsonObj(map, RequestFcjysbxxqr.class), ResponseFcjysbqr.class);
        Map result = new HashMap();
        result.put("code", answer == null ? "0007" : "0000");
        result.put("data", answer);
        return result;
    }

    @Override
    public Map hqJfmxForTz(Map map) {
        // The slbh and qlrmc values are passed on as the map holds them, with no check for null.
        JfmxAnswer answer = call("HQJFMX", new JfmxRequest(map.get("slbh"), map.get("qlrmc")), JfmxAnswer.class);
        Map result = new HashMap();
        result.put("code", answer == null ? "0007" : "0000");
        // jfmxList is an empty list rather than null when the call fails or the answer has no
        // items, so callers can iterate it directly.
        result.put("jfmxList", answer == null || answer.jfmxList == null ? new ArrayList<>() : answer.jfmxList);
        return result;
    }

    @Override
    public ResponseFpxxhqEntity fpxxhq(RequestFpxxhqEntity requestFpxxhqEntity) {
        // The parsed answer is returned unchanged; it is null only when the call failed.
        return call("FPXXHQ", requestFpxxhqEntity, ResponseFpxxhqEntity.class);
    }

    @Override
    public List<Map> hqSfmxListForTz(RequestMainEntity requestMainEntity) {
        // The request's data is converted to a map so that slbh and qlrmc can be read from it.
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        JfmxAnswer answer = call("HQSFMXLIST", new JfmxRequest(data.get("slbh"), data.get("qlrmc")), JfmxAnswer.class);
        // An empty list stands for both a failed call and an answer with no items.
        return answer == null || answer.jfmxList == null ? new ArrayList<>() : answer.jfmxList;
    }

    /** A request of fee details: the receipt number (SLBH) and the payer (QLRMC). */
    static class JfmxRequest {
        private final Object slbh;
        private final Object qlrmc;

        JfmxRequest(Object slbh, Object qlrmc) {
            this.slbh = slbh;
            this.qlrmc = qlrmc;
        }
    }

    /** The fee details' answer: its items (JFMXLIST), one map each. */
    static class JfmxAnswer {
        /**
         * Filled only by XmlUtils when it parses the answer; there is no setter, so the outer
         * class reads the field directly.
         */
        private List<Map> jfmxList;
    }

    @Override
    public Map yzJsswFcjyRwzt(String slbh) {
        Map result = new HashMap();
        // A blank number skips the lookup, which leads to code "0001" below.
        List<Sqxx> sqxxList = StringUtils.isBlank(slbh) ? null : sqxxService.getSqxxSlbh(slbh);
        // For each application, mmhth is taken unless it is blank, and bahth is taken otherwise;
        // the first non-blank value across the list wins. For example, if the first application
        // has both blank and the second has mmhth "A", htbh becomes "A".
        String htbh = sqxxList == null ? null : sqxxList.stream().map(sqxx -> StringUtils.defaultIfBlank(sqxx.getMmhth(), sqxx.getBahth()))
                .filter(StringUtils::isNotBlank).findFirst().orElse(null);
        // Code "0001" is returned, with no request, when no application or no contract number was
        // found.
        if (htbh == null) {
            result.put("code", "0001");
            return result;
        }
        // The request pairs the application number (sjbh) with the contract number (htbh), ready
        // to be passed to rwzt.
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

    @Override
    public List<Fjxx> saveQswsfjxx(List<WsFjxx> wsFjxxList, String sqid, String dz) {
        // The returned list holds only the records actually saved. It is empty when the input list
        // is empty or sqid is blank.
        List<Fjxx> fjxxList = new ArrayList<>();
        if (CollectionUtils.isEmpty(wsFjxxList) || StringUtils.isBlank(sqid)) {
            return fjxxList;
        }
        // This relative path is stored in each record, while the files go under upload.path. For
        // example, sqid "S1" gives fileCenter/S1/swfj.
        String filepath = "fileCenter" + File.separator + sqid + File.separator + "swfj";
        File dir = new File(AppConfig.getProperty("upload.path"), filepath);
        // The result of mkdirs is not checked. If the folder cannot be made, each write below
        // fails and that item is skipped.
        dir.mkdirs();
        for (WsFjxx wsFjxx : wsFjxxList) {
            // Items with no file data are skipped, and no record is made for them.
            if (wsFjxx == null || StringUtils.isBlank(wsFjxx.getWjsj())) {
                continue;
            }
            // The id is the dz prefix followed by the given fjid, or by a random hex id when fjid
            // is blank. For example, dz "JSSW:" with fjid "F1" gives "JSSW:F1". A stable fjid lets
            // a repeated save replace its earlier record.
            String fjid = StringUtils.defaultString(dz) + StringUtils.defaultIfBlank(wsFjxx.getFjid(), PublicUtil.hex32());
            String filemc = PublicUtil.hex32();
            // The stored file gets a fresh random name. Its extension comes from wjres, or "pdf"
            // when that is blank.
            String fjmc = filemc + "." + StringUtils.defaultIfBlank(wsFjxx.getWjres(), "pdf");
            try {
                // The MIME decoder accepts Base64 text split by line breaks. Text that cannot be
                // decoded raises IllegalArgumentException, which is caught below.
                Files.write(new File(dir, fjmc).toPath(), Base64.getMimeDecoder().decode(wsFjxx.getWjsj()));
            } catch (IOException | IllegalArgumentException e) {
                LOGGER.error("税务附件保存失败,sqid:{},fjid:{}", sqid, fjid, e);
                // A failed item is logged and skipped before any record is deleted or saved, so
                // its earlier record stays.
                continue;
            }
            // The old record with the same id is removed first, so that saving the same attachment
            // again replaces it instead of adding a duplicate.
            fjService.deleteFjxx(fjid);
            Fjxx fjxx = new Fjxx();
            fjxx.setFjid(fjid);
            fjxx.setSqid(sqid);
            fjxx.setFjlx(wsFjxx.getFjlx());
            fjxx.setFjmc(fjmc);
            fjxx.setFilemc(filemc);
            fjxx.setFilepath(filepath);
            fjxx.setCreateDate(new Date());
            fjService.saveGxYyFjxx(fjxx);
            fjxxList.add(fjxx);
        }
        return fjxxList;
    }

    @Override
    public FcjySbxxVo fcjysbxxhq(Map<String, Object> params) {
        // The request takes the params' slbh as sjbh, and nsrsbh.
        FcjySbxxVo response = call("FCJYSBXXHQ", new FcjysbxxhqRequest(params), FcjySbxxVo.class);
        if (response == null) {
            // The caller never gets null: a failed call yields an empty FcjySbxxVo.
            response = new FcjySbxxVo();
        }
        // Attachments are stored only when the answer lists them and params has a sqid. Each one
        // is copied field by field into a WsFjxx and saved with the prefix "JSSW:". The list of
        // saved records is not returned.
        if (response.getFcjySbFjxxList() != null && params.get("sqid") != null) {
            List<WsFjxx> wsFjxxList = new ArrayList<>();
            for (FcjySbFjxx fcjySbFjxx : response.getFcjySbFjxxList()) {
                WsFjxx wsFjxx = new WsFjxx();
                wsFjxx.setFjlx(fcjySbFjxx.getFjlx());
                wsFjxx.setFjid(fcjySbFjxx.getFjid());
                wsFjxx.setWjres(fcjySbFjxx.getWjres());
                wsFjxx.setWjsj(fcjySbFjxx.getWjsj());
                wsFjxxList.add(wsFjxx);
            }
            saveQswsfjxx(wsFjxxList, params.get("sqid").toString(), "JSSW:");
        }
        return response;
    }

    /** The declaration's request: the receipt number (SJBH) and the taxpayer (NSRSBH). */
    static class FcjysbxxhqRequest {
        private final Object sjbh;
        private final Object nsrsbh;

        FcjysbxxhqRequest(Map<String, Object> params) {
            this.sjbh = params.get("slbh");
            this.nsrsbh = params.get("nsrsbh");
        }
    }

    /** The task-receiving request: the application's number (SLBH). */
    static class ZlfrwjsRequest {
        private final String slbh;

        ZlfrwjsRequest(String slbh) {
            this.slbh = slbh;
        }
    }

    private static String url() {
        // The setting is read, its placeholder resolved and the result trimmed on every call, so a
        // changed value takes effect on the next request.
        return AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.rwps.url")).trim();
    }

    /** The operation's answer, parsed; null when the tax system answers nothing or a fault. */
    private <T> T call(String method, Object request, Class<T> answerType) {
        // The request is serialized before the try, so that every failure log can include it.
        String xml = XmlUtils.toXml(request);
        try {
            SOAPMessage message = MessageFactory.newInstance().createMessage();
            // The action header joins the namespace, "/JSSW.FCJY." and the operation. For example,
            // "RWZT" gives the namespace followed by "/JSSW.FCJY.RWZT".
            message.getMimeHeaders().addHeader("SOAPAction", NAMESPACE + "/JSSW.FCJY." + method);
            // The body holds a single operation element with the prefix nan, and its only child,
            // xmlStr, carries the request XML as escaped text.
            SOAPElement operation = message.getSOAPBody().addChildElement(method, "nan", NAMESPACE);
            operation.addChildElement("xmlStr").addTextNode(xml);
            // Each call opens its own connection, and the finally block closes it whether a reply,
            // a fault or an exception comes back.
            SOAPConnection connection = SOAPConnectionFactory.newInstance().createConnection();
            try {
                SOAPMessage reply = connection.call(message, new URL(url()));
                // A SOAP fault is logged with its fault string and yields null.
                if (reply.getSOAPBody().hasFault()) {
                    LOGGER.error("税务系统{},入参：{}，失败：{}", method, xml, reply.getSOAPBody().getFault().getFaultString());
                    return null;
                }
                // getTextContent joins all the text under the body, so the answer's XML, sent back
                // as escaped text, is read here as a string and parsed again.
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

    @Override
    public String getQlrlxSqid(String slbh, String qlrlx) {
        Map<String, Object> params = new HashMap<>();
        params.put("slbh", slbh);
        params.put("qlrlx", qlrlx);
        List<cn.syvatec.estateplat.register.common.entity.Qlr> qlrList = qlrService.selectQlrBySlbh(params);
        // Returns the sqid of the first holder listed for this number and kind, or "" when there
        // is none.
        return qlrList == null || qlrList.isEmpty() ? "" : CommonUtil.formatEmptyValue(qlrList.get(0).getSqid());
    }
}
