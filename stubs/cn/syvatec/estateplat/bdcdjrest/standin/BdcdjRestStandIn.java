package cn.syvatec.estateplat.bdcdjrest.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the registration server's REST API (/rest/v2/...), an outside server that 005_bank's
 * RestRequestService calls (setting server.rest.url) and that no part of this checkout holds. Only the
 * building-table calls are here: the households of a logical building (djsj_fwhs) with the building
 * (djsj_fw_ljz), and the mortgages and seizures (bdc_dyaq, bdc_cf) in force on units; read from this
 * program's database. Requests carry {"head": {...}, "data": {...}}.
 */
@RestController
public class BdcdjRestStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * The building ("lpbxx") and its households ("hsxx", with their floor WLCS and unit DYH) of the logical
     * building data.ljzid.
     */
    @PostMapping("/rest/v2/djsj/getScAndYcFwhs")
    public Map<String, Object> getScAndYcFwhs(@RequestBody Map<String, Object> request) {
        Object ljzid = data(request).get("ljzid");
        Map<String, Object> params = Collections.singletonMap("ljzid", ljzid);
        List<Map<String, Object>> buildings = jdbc.queryForList("SELECT l.FW_DCB_INDEX, l.DH, l.FWMC, l.ZLDZ, l.FWCS"
                + " FROM djsj_fw_ljz l WHERE l.fw_dcb_index = :ljzid", params);
        List<Map<String, Object>> households = jdbc.queryForList("SELECT h.FW_HS_INDEX, h.FW_DCB_INDEX, h.BDCDYH, h.FWBM,"
                + " h.FJH, h.DYH, h.WLCS, h.DYCS, h.ZL, h.LSZD, h.SCJZMJ, h.GHYT, h.FWLX AS \"fwlx\""
                + " FROM djsj_fwhs h WHERE h.fw_dcb_index = :ljzid ORDER BY h.wlcs, h.dyh, h.fjh", params);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("lpbxx", buildings.isEmpty() ? null : buildings.get(0));
        response.put("hsxx", households);
        return response;
    }

    /**
     * For each unit of data.bdcdyhList, the rights in force on it: "dyaq" for a mortgage, "cf" for a seizure.
     */
    @PostMapping("/rest/v2/getQlInfoForLpbForAll")
    public Map<String, Object> getQlInfoForLpbForAll(@RequestBody Map<String, Object> request) {
        Object units = data(request).get("bdcdyhList");
        Map<String, Object> result = new LinkedHashMap<>();
        if (!(units instanceof List) || ((List<?>) units).isEmpty()) {
            return result;
        }
        Map<String, Object> params = Collections.singletonMap("units", units);
        for (Object unit : (List<?>) units) {
            result.put(String.valueOf(unit), new ArrayList<String>());
        }
        add(result, "dyaq", jdbc.queryForList("SELECT d.bdcdyh FROM bdc_dyaq d WHERE d.bdcdyh IN (:units)"
                + " AND (d.qszt IS NULL OR d.qszt = 1)", params, String.class));
        add(result, "cf", jdbc.queryForList("SELECT u.bdcdyh FROM bdc_cf c JOIN bdc_bdcdy u ON u.bdcdyid = c.bdcdyid WHERE u.bdcdyh IN (:units)"
                + " AND (c.qszt IS NULL OR c.qszt = 1)", params, String.class));
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void add(Map<String, Object> result, String right, List<String> units) {
        for (String unit : units) {
            ((List<String>) result.get(unit)).add(right);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> request) {
        Object data = request == null ? null : request.get("data");
        return data instanceof Map ? (Map<String, Object>) data : new HashMap<String, Object>();
    }
}
