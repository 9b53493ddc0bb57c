// Stand-in for the tax system's (江苏税务, 房产交易) SOAP service landTaxWebserviceService, the outside service that
// 003_estateplat's client olcommon.cxf.lsjk.LandTaxDataService calls (QueryJsswFcjyServiceImpl, at the setting
// wwsq.query.rwps.url); published by boot.part.EstateplatWebServices at /services/landTaxData. Its paid-tax records
// (契税完税信息) are the rows of jssw_qswsxx (db/003_estateplat.sql): QSWSXXHQ answers those of the request's receipt
// number (SJBH; and taxpayer NSRSBM when given) as QSWSXXLIST items, or FHM 1 when there are none. An operation 003
// doesn't call this way gets a SOAP fault.
package cn.syvatec.estateplat.jssw.standin;

import cn.syvatec.estateplat.olcommon.cxf.lsjk.LandTaxDataService;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;

import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

@WebService(serviceName = "landTaxWebserviceService", portName = "landTaxWebservicePort",
        targetNamespace = "http://www.nankaistar.com", endpointInterface = "cn.syvatec.estateplat.olcommon.cxf.lsjk.LandTaxDataService")
public class LandTaxDataServiceStandIn implements LandTaxDataService {

    private final NamedParameterJdbcTemplate jdbc;

    public LandTaxDataServiceStandIn(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @Override
    public String QSWSXXHQ(String xmlStr) {
        RequestQswsxxhq request = XmlUtils.parseFromXml(RequestQswsxxhq.class, xmlStr);
        String sjbh = request == null ? null : request.getSjbh();
        String nsrsbm = request == null ? null : request.getNsrsbm();
        MapSqlParameterSource params = new MapSqlParameterSource("sjbh", sjbh).addValue("nsrsbh", nsrsbm);
        List<Map<String, Object>> rows = jdbc.queryForList("select sjbh, nsrsbh, nsrmc, dzsphm, ynse, sjse from jssw_qswsxx"
                + " where sjbh = :sjbh" + (StringUtils.isBlank(nsrsbm) ? "" : " and nsrsbh = :nsrsbh") + " order by nsrsbh", params);
        return XmlUtils.toXml(new Answer(rows.isEmpty() ? "1" : "0", rows.isEmpty() ? "未查询到完税信息" : "查询成功", rows));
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
