// Stand-in for the tax system's (江苏税务, 房产交易) SOAP service landTaxWebserviceService, the outside service that
// 003_estateplat's client olcommon.cxf.lsjk.LandTaxDataService (its contract, RPC) calls (QueryJsswFcjyServiceImpl, at the setting
// wwsq.query.rwps.url); published by boot.part.EstateplatWebServices at /services/landTaxData. Its paid-tax records
// (契税完税信息) are the rows of jssw_qswsxx (db/003_estateplat.sql): QSWSXXHQ answers those of the request's receipt
// number (SJBH; and taxpayer NSRSBM when given) as QSWSXXLIST items, or FHM 1 when there are none. Stop 37 (bill):
// a house transaction's task sent to it (ZLFRWJS, by the application's number SLBH) is kept in jssw_rwjs and answered
// FHM 0; a task's state (RWZT, by receipt number SJBH) answers one RWJSHOUSE item, FHM 0 for a kept task (received),
// FHM 1 else. An operation 003 doesn't call this way gets a SOAP fault.
package cn.syvatec.estateplat.jssw.standin;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;

import java.util.List;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

@WebService(serviceName = "landTaxWebserviceService", portName = "landTaxWebservicePort",
        targetNamespace = "http://www.nankaistar.com")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class LandTaxDataServiceStandIn {

    private final NamedParameterJdbcTemplate jdbc;

    public LandTaxDataServiceStandIn(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://www.nankaistar.com", partName = "return")
    public String QSWSXXHQ(@WebParam(partName = "xmlStr", name = "xmlStr") String xmlStr) {
        RequestQswsxxhq request = XmlUtils.parseFromXml(RequestQswsxxhq.class, xmlStr);
        String sjbh = request == null ? null : request.getSjbh();
        String nsrsbm = request == null ? null : request.getNsrsbm();
        MapSqlParameterSource params = new MapSqlParameterSource("sjbh", sjbh).addValue("nsrsbh", nsrsbm);
        List<Map<String, Object>> rows = jdbc.queryForList("select sjbh, nsrsbh, nsrmc, dzsphm, ynse, sjse from jssw_qswsxx"
                + " where sjbh = :sjbh" + (StringUtils.isBlank(nsrsbm) ? "" : " and nsrsbh = :nsrsbh") + " order by nsrsbh", params);
        return XmlUtils.toXml(new Answer(rows.isEmpty() ? "1" : "0", rows.isEmpty() ? "未查询到完税信息" : "查询成功", rows));
    }

    @WebMethod(action = "http://www.nankaistar.com/JSSW.FCJY.ZLFRWJS")
    @WebResult(name = "return", targetNamespace = "http://www.nankaistar.com", partName = "return")
    public String ZLFRWJS(@WebParam(partName = "xmlStr", name = "xmlStr") String xmlStr) {
        String slbh = StringUtils.substringBetween(xmlStr, "<SLBH>", "</SLBH>");
        if (StringUtils.isBlank(slbh)) {
            return XmlUtils.toXml(new Task("1", "缺少收件编号"));
        }
        MapSqlParameterSource params = new MapSqlParameterSource("sjbh", slbh);
        jdbc.update("delete from jssw_rwjs where sjbh = :sjbh", params);
        jdbc.update("insert into jssw_rwjs (sjbh, jssj) values (:sjbh, now())", params);
        return XmlUtils.toXml(new Task("0", "任务接收成功"));
    }

    @WebMethod(action = "http://www.nankaistar.com/JSSW.FCJY.RWZT")
    @WebResult(name = "return", targetNamespace = "http://www.nankaistar.com", partName = "return")
    public String RWZT(@WebParam(partName = "xmlStr", name = "xmlStr") String xmlStr) {
        String sjbh = StringUtils.defaultString(StringUtils.substringBetween(xmlStr, "<SJBH>", "</SJBH>"));
        Integer kept = jdbc.queryForObject("select count(*) from jssw_rwjs where sjbh = :sjbh", new MapSqlParameterSource("sjbh", sjbh), Integer.class);
        Task task = kept != null && kept > 0 ? new Task("0", "任务已接收") : new Task("1", "未接收到任务");
        task.sjbh = sjbh;
        task.htbh = StringUtils.substringBetween(xmlStr, "<HTBH>", "</HTBH>");
        return XmlUtils.toXml(new Tasks(task));
    }

    /** A task's answer (FHM, FHXX; RWZT's item also its SJBH and HTBH). */
    static class Task {
        private final String fhm;
        private final String fhxx;
        private String sjbh;
        private String htbh;

        Task(String fhm, String fhxx) {
            this.fhm = fhm;
            this.fhxx = fhxx;
        }
    }

    /** RWZT's answer: its RWJSHOUSELIST item. */
    static class Tasks {
        private final List<Task> rwjshouseList;

        Tasks(Task task) {
            this.rwjshouseList = List.of(task);
        }
    }

    /** The answer's fields, written by XmlUtils as TAXBIZML's children. */
    static class Answer {
        private final String fhm;
        private final String fhxx;
        private final List<Map<String, Object>> qswsxxList;

        Answer(String fhm, String fhxx, List<Map<String, Object>> qswsxxList) {
            this.fhm = fhm;
            this.fhxx = fhxx;
            this.qswsxxList = qswsxxList;
        }
    }
}
