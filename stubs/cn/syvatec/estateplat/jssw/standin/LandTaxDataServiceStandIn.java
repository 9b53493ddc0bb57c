// Stand-in for the tax system's (江苏税务, 房产交易) SOAP service landTaxWebserviceService, the outside service that
// 003_estateplat's client olcommon.cxf.lsjk.LandTaxDataService (its contract, RPC) calls (QueryJsswFcjyServiceImpl, at the setting
// wwsq.query.rwps.url); published by boot.part.EstateplatWebServices at /services/landTaxData. Its paid-tax records
// (契税完税信息) are the rows of jssw_qswsxx (db/003_estateplat.sql): QSWSXXHQ answers those of the request's receipt
// number (SJBH; and taxpayer NSRSBM when given) as QSWSXXLIST items, or FHM 1 when there are none.
// A house transaction's task sent to it (ZLFRWJS, by the application's number SLBH) is kept in jssw_rwjs and answered
// FHM 0 (in a RWJSHOUSELIST item with its SJBH, as the task's answer is described); a task's state (RWZT, by
// receipt number SJBH) answers one RWJSHOUSE item, FHM 0 for a kept task (received), FHM 1 else. A
// declaration's confirmation (FCJYSBXXQR) and slip (FCJYSBXXHQ), below. Another operation gets a SOAP fault.
package cn.syvatec.estateplat.jssw.standin;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbqrxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbxxqr;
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
        Task task = new Task("0", "任务接收成功");
        task.sjbh = slbh;
        return XmlUtils.toXml(new Tasks(task));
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

    // a house transaction's declaration is a task it received (jssw_rwjs, by the receipt number SJBH).
    // FCJYSBXXQR (申报信息确认, FCJYSBQRXXLIST items of SJBH) confirms each: FHM 0 with the application's contract number
    // (HTBH: gx_yy_sqxx.mmhth), transaction (JYUUID) and house (FWUUID) for a received task, FHM 1 else. FCJYSBXXHQ
    // (申报信息获取, SJBH and NSRSBH) answers a received task's confirmation slip (申报确认单, FJLX 983) as a PDF of the
    // taxes declared for that taxpayer (gx_yy_sqxx_sw), in FCJYSBFJXXLIST, with FCJYSBXXLIST FHM 0; else FHM 1, no slip.
    @WebMethod(action = "http://www.nankaistar.com/JSSW.FCJY.FCJYSBXXQR")
    @WebResult(name = "return", targetNamespace = "http://www.nankaistar.com", partName = "return")
    public String FCJYSBXXQR(@WebParam(partName = "xmlStr", name = "xmlStr") String xmlStr) {
        RequestFcjysbxxqr request = XmlUtils.parseFromXml(RequestFcjysbxxqr.class, xmlStr);
        List<Map<String, Object>> confirmed = new java.util.ArrayList<>();
        for (RequestFcjysbqrxx asked : request == null || request.getFcjysbqrxxlist() == null ? List.<RequestFcjysbqrxx>of() : request.getFcjysbqrxxlist()) {
            String sjbh = StringUtils.defaultString(asked.getSjbh());
            Map<String, Object> item = new java.util.LinkedHashMap<>();
            item.put("sjbh", sjbh);
            List<Map<String, Object>> filed = received(sjbh) ? jdbc.queryForList("select mmhth, jyid, fwuuid from gx_yy_sqxx where slbh = :sjbh",
                    new MapSqlParameterSource("sjbh", sjbh)) : List.of();
            item.put("fhm", filed.isEmpty() ? "1" : "0");
            item.put("fhxx", filed.isEmpty() ? "未查询到申报信息" : "确认成功");
            if (!filed.isEmpty()) {
                item.put("htbh", StringUtils.defaultString((String) filed.get(0).get("mmhth")));
                item.put("jyuuid", StringUtils.defaultString((String) filed.get(0).get("jyid")));
                item.put("fwuuid", StringUtils.defaultString((String) filed.get(0).get("fwuuid")));
            }
            confirmed.add(item);
        }
        return XmlUtils.toXml(new Confirmations(confirmed));
    }

    @WebMethod(action = "http://www.nankaistar.com/JSSW.FCJY.FCJYSBXXHQ")
    @WebResult(name = "return", targetNamespace = "http://www.nankaistar.com", partName = "return")
    public String FCJYSBXXHQ(@WebParam(partName = "xmlStr", name = "xmlStr") String xmlStr) {
        String sjbh = StringUtils.defaultString(StringUtils.substringBetween(xmlStr, "<SJBH>", "</SJBH>"));
        String nsrsbh = StringUtils.defaultString(StringUtils.substringBetween(xmlStr, "<NSRSBH>", "</NSRSBH>"));
        if (!received(sjbh)) {
            return XmlUtils.toXml(new Declaration(new Task("1", "未查询到申报信息"), List.of()));
        }
        List<String> lines = new java.util.ArrayList<>(List.of("House transaction declaration slip", "Receipt: " + sjbh, "Taxpayer: " + nsrsbh));
        for (Map<String, Object> tax : jdbc.queryForList("select zsxmDm, ynse from gx_yy_sqxx_sw where slbh = :sjbh and nsrsbh = :nsrsbh order by cjsj, guid",
                new MapSqlParameterSource("sjbh", sjbh).addValue("nsrsbh", nsrsbh))) {
            lines.add("Item " + StringUtils.defaultString((String) tax.get("zsxmDm")) + ": " + tax.get("ynse"));
        }
        Map<String, Object> slip = new java.util.LinkedHashMap<>();
        slip.put("wjsj", cn.syvatec.estateplat.sfm.standin.SfmStandIn.pdf(lines.toArray(new String[0])));
        slip.put("fjlx", "983");
        slip.put("fjid", "SBQRD-" + sjbh + "-" + nsrsbh);
        slip.put("wjres", "pdf");
        return XmlUtils.toXml(new Declaration(new Task("0", "成功"), List.of(slip)));
    }

    private boolean received(String sjbh) {
        Integer kept = jdbc.queryForObject("select count(*) from jssw_rwjs where sjbh = :sjbh", new MapSqlParameterSource("sjbh", sjbh), Integer.class);
        return kept != null && kept > 0;
    }

    /** FCJYSBXXQR's answer: its FCJYSBQRXXLIST items. */
    static class Confirmations {
        private final List<Map<String, Object>> fcjysbqrxxlist;

        Confirmations(List<Map<String, Object>> fcjysbqrxxlist) {
            this.fcjysbqrxxlist = fcjysbqrxxlist;
        }
    }

    /** FCJYSBXXHQ's answer: its FCJYSBXXLIST item and FCJYSBFJXXLIST documents. */
    static class Declaration {
        private final List<Task> fcjySbxxList;
        private final List<Map<String, Object>> fcjySbFjxxList;

        Declaration(Task state, List<Map<String, Object>> documents) {
            this.fcjySbxxList = List.of(state);
            this.fcjySbFjxxList = documents;
        }
    }
}
