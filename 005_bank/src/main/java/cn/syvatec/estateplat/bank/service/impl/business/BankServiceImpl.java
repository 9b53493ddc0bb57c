/*
 * Builds two configuration-driven maps for the bank front end. One splits a comma-separated
 * property into required-field rules. The other adds a unit-code dictionary read through
 * CxsqMapper, but only when a property turns area mode on. Neither method keeps state between
 * calls.
 */
package cn.syvatec.estateplat.bank.service.impl.business;

import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.service.business.BankService;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankServiceImpl implements BankService {

    private final static Log logger = LogFactory.getLog(BankServiceImpl.class);

    @Autowired
    private CxsqMapper cxsqMapper;

    /**
     * Splits the property on commas. An entry with ':' becomes a parent/field map, and any other
     * entry is kept as a plain id. For example, "a:b,c" gives btxNameList [{parent=a, field=b}]
     * and btxIdList [c]. Entries are not trimmed, and a blank property returns both keys with
     * empty lists.
     */
    @Override
    public Map<String, Object> qzxMandatoryField() {
        Map<String, Object> mandatoryField = new HashMap<String, Object>();
        String btxs = AppConfig.getProperty("bank.qzx.require.fields.btx");
        List<String> btxIdList = new ArrayList<String>();
        List<Map<String, String>> btxNameList = new ArrayList<Map<String, String>>();
        if (StringUtils.isNotBlank(btxs)) {
            String[] btxArr = btxs.split(",");
            for (String btx : btxArr) {
                if (btx.contains(":")) {
                    Map<String, String> tempMap = new HashMap<String, String>();
                    tempMap.put("parent", btx.split(":")[0]);
                    tempMap.put("field", btx.split(":")[1]);
                    btxNameList.add(tempMap);
                } else {
                    btxIdList.add(btx);
                }
            }
        }
        mandatoryField.put("btxNameList", btxNameList);
        mandatoryField.put("btxIdList", btxIdList);
        return mandatoryField;
    }

    @Override
    public Map<String, Object> submitAreaConfig() {
        Map<String, Object> areaConfig = new HashMap<String, Object>();
        String area = AppConfig.getProperty("bank.different.area");
        // Only the exact string "true" turns area mode on. Any other value returns an empty map
        // with no "area" key.
        if ("true".equals(area)) {
            Map<String, String> queryMap = new HashMap<String, String>();
            queryMap.put("tableName", "GX_YH_ZD_DWDM");
            List dwdmList = cxsqMapper.getZd(queryMap);
            areaConfig.put("area", area);
            areaConfig.put("dwdmList", dwdmList);
        }
        return areaConfig;
    }
}
