package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.BdcDjbQlMapper;
import cn.syvatec.estateplat.analysis.service.CreateBdcDjbService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.model.server.core.DjbQlPro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The register (登记簿) of a unit: its rights (bdc_qlxxlist) and its pages, a page for each part that holds rights, in
 * the register's order: the rights of ownership and use (qt), 地役权 (dy), mortgages (dya), advance notices (yg),
 * objections (yy), seizures (cf).
 */
@Service
public class CreateBdcDjbServiceImpl implements CreateBdcDjbService {

    private static final List<String> PARTS = Arrays.asList("qt", "dy", "dya", "yg", "yy", "cf");

    @Autowired
    private BdcDjbQlMapper bdcDjbQlMapper;

    /** the rights of the unit, each with its kind's name and its table; none for no unit number */
    @Override
    public List<DjbQlPro> getQlByBdcdy(String bdcdyh) {
        List<DjbQlPro> qlList = new ArrayList<>();
        if (StringUtils.isBlank(bdcdyh)) {
            return qlList;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bdcdyh", bdcdyh);
        for (Map<String, Object> ql : bdcDjbQlMapper.getQlByBdcdyh(map)) {
            DjbQlPro djbQlPro = new DjbQlPro();
            djbQlPro.setQlid(CommonUtil.ternaryOperator(ql.get("qlid")));
            djbQlPro.setQllx(CommonUtil.ternaryOperator(ql.get("qllx")));
            djbQlPro.setMc(CommonUtil.ternaryOperator(ql.get("mc")));
            djbQlPro.setTableName(CommonUtil.ternaryOperator(ql.get("tableName")));
            djbQlPro.setBdcdyh(bdcdyh);
            qlList.add(djbQlPro);
        }
        return qlList;
    }

    @Override
    public List<DjbQlPro> getQlByBdcdyForDjdy(String bdcdyh) {
        return getQlByBdcdy(bdcdyh);
    }

    /** the number of pages of each part of the unit's register (qt, dy, dya, yg, yy, cf) and in all (zys) */
    @Override
    public HashMap<String, Object> getQlPageByBdcdyh(String bdcdyh) {
        Map<String, Integer> pages = pages(bdcdyh);
        HashMap<String, Object> result = new HashMap<>();
        int zys = 0;
        for (Map.Entry<String, Integer> part : pages.entrySet()) {
            result.put(part.getKey(), String.valueOf(part.getValue()));
            zys += part.getValue();
        }
        result.put("zys", String.valueOf(zys));
        return result;
    }

    /** the page (from 1) at which the part of the right kind qllx begins in the unit bdcdyh's register */
    @Override
    public String getStartPageBy(String bdcdyh, String qllx) {
        String wanted = null;
        for (DjbQlPro ql : getQlByBdcdy(bdcdyh)) {
            if (StringUtils.equals(ql.getQllx(), qllx)) {
                wanted = part(ql.getTableName());
            }
        }
        int page = 1;
        for (Map.Entry<String, Integer> part : pages(bdcdyh).entrySet()) {
            if (part.getKey().equals(wanted)) {
                break;
            }
            page += part.getValue();
        }
        return String.valueOf(page);
    }

    /** a page for each part of the register that holds a right of the unit */
    private Map<String, Integer> pages(String bdcdyh) {
        Map<String, Integer> pages = new LinkedHashMap<>();
        for (String part : PARTS) {
            pages.put(part, 0);
        }
        for (DjbQlPro ql : getQlByBdcdy(bdcdyh)) {
            pages.put(part(ql.getTableName()), 1);
        }
        return pages;
    }

    /** the register's part of a right's table */
    private static String part(String tableName) {
        switch (StringUtils.lowerCase(StringUtils.defaultString(tableName))) {
            case "bdc_dyq":
                return "dy";
            case "bdc_dyaq":
                return "dya";
            case "bdc_yg":
                return "yg";
            case "bdc_yy":
                return "yy";
            case "bdc_cf":
                return "cf";
            default:
                return "qt";
        }
    }
}
