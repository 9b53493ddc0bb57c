/*
 * Resolves XML export handlers in two ways. By adapter type, it looks up an injected map and falls
 * back to the "default" entry. By project, getQueryNationalServiceMap turns the project into query
 * parameters, bdcZdGlService returns a mapping row, and that row's NATIONALSERVICE value names a
 * bean fetched from Container.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlAdapterService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.spring.Container;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessXmlContext {

    /**
     * An unmatched or blank type gets whatever the adapter map holds under this key, so the map
     * needs an entry for it.
     */
    private static final String DEFAULT_TYPE = "default";
    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    /**
     * Must be set through the setter before any adapter lookup, since it is read without a null
     * check.
     */
    private Map<String, NationalAccessXmlAdapterService> nationalAccessXmlAdapterServiceMap;



    public void setNationalAccessXmlAdapterServiceMap(Map<String, NationalAccessXmlAdapterService> nationalAccessXmlAdapterServiceMap) {
        this.nationalAccessXmlAdapterServiceMap = nationalAccessXmlAdapterServiceMap;
    }

    /**
     * @Description 根据type选择汇交适配器的实例化对象，未匹配时返回默认实例。
     * param 适配器类型
     */
    public NationalAccessXmlAdapterService getNationalAccessXmlAdapterByType(String type) {
        // A blank type such as "" and an unknown type such as "abc" both fall through to the
        // default entry.
        if (StringUtils.isNotBlank(type) && nationalAccessXmlAdapterServiceMap.containsKey(type)) {
            return nationalAccessXmlAdapterServiceMap.get(type);
        } else {
            return nationalAccessXmlAdapterServiceMap.get(DEFAULT_TYPE);
        }
    }


    /**
     * @Description 根据项目的申请类型、权利类型和不动产类型查询对应的汇交服务实例
     * param 不动产项目
     */
    public NationalAccessXmlService getNationalAccessXmlServiceBybusinessRelation(BdcXm bdcxm) {
        if (bdcxm == null) {
            return null;
        }
        NationalAccessXmlService nationalAccessXmlService = null;
        // All three codes must be non-blank; if any is blank the method returns null without
        // querying.
        if (StringUtils.isNotBlank(bdcxm.getSqlx()) && StringUtils.isNotBlank(bdcxm.getQllx()) && StringUtils.isNotBlank(bdcxm.getBdclx())) {
            HashMap map = getQueryNationalServiceMap(bdcxm);
            Map hashMap = bdcZdGlService.queryBdcExchangeZdSqlx(map);
            // The NATIONALSERVICE value is passed through CommonUtil.formatEmptyValue before the
            // blank check, and the same formatted value is then used as the bean name.
            if (hashMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("NATIONALSERVICE")))) {
                nationalAccessXmlService = getNationNalServiceInstance(CommonUtil.formatEmptyValue(hashMap.get("NATIONALSERVICE")));
            }
        }
        return nationalAccessXmlService;
    }


    public HashMap getQueryNationalServiceMap(BdcXm bdcXm) {
        HashMap map = new HashMap();
        if (bdcXm != null) {
            // These keys, plus sfdz and specialtype below, form the parameters passed to
            // bdcZdGlService.queryBdcExchangeZdSqlx.
            map.put("bdcsqlxdm",bdcXm.getSqlx());
            map.put("bdcqllxdm",bdcXm.getQllx());
            map.put("bdclx",bdcXm.getBdclx());
            HashMap bdcdyhMap = new HashMap();
            BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(bdcXm.getProid());
            // The flag is stored as the string "true" or "false", not as a Boolean, and depends
            // only on whether a BdcFdcqDz record exists for the proid.
            if (bdcFdcqDz != null) {
                map.put("sfdz", "true");
            } else {
                map.put("sfdz", "false");
            }
            bdcdyhMap.put("proid", bdcXm.getProid());
            String bdcdyh = bdcdyService.getBdcdyhByProid(bdcXm.getProid());
            // A project whose unit number lookup returns null or blank text is flagged with
            // specialtype "true"; any other value gives "false".
            if (StringUtils.isBlank(bdcdyh)) {
                map.put("specialtype", "true");
            } else {
                map.put("specialtype", "false");
            }
        }
        return map;
    }

    public NationalAccessXmlService getNationNalServiceInstance(String instanceName) {
        // If the named bean is not a NationalAccessXmlService, the cast throws ClassCastException.
        return (NationalAccessXmlService) Container.getBean(instanceName);
    }
}
