/*
 * Serves contract-filing rows for the interface code "xuancheng" as raw maps, which getHtBaxx
 * enriches in place. Each row gets its applicants from getHtBaQlrForXc, looked up by the row's
 * xmid, with certificate type codes turned into dictionary names. Each row also gets the unit
 * number found from its house code. Through that unit it gets fields of its first certificate
 * record and the seizure and mortgage flags that getQlzx copies in. Keys added to a row are qlr,
 * bdcdyh, zsxmid, cqzh, zl, cfzt, dyzt, tnmj, szc and zcs, each only when its source value exists.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.xuancheng;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcZsMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.HtBaxxXcMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.service.jy.std.HtBaxxService;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HtBaxxServiceXcImpl implements HtBaxxService {
    @Autowired
    private HtBaxxXcMapper htBaxxXcMapper;
    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    private WwsqDataService wwsqDataService;
    @Autowired
    private BdcZsMapper bdcZsMapper;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Override
    public List<Map> getHtBaxx(String htbh) {
        // A blank htbh returns this empty list without querying.
        List<Map> htxxMapList = Lists.newArrayList();
        if (StringUtils.isNotBlank(htbh)) {
            htxxMapList = htBaxxXcMapper.getHtBaxxForXc(htbh);
            if (CollectionUtils.isNotEmpty(htxxMapList)) {
                for (Map htxxMap : htxxMapList) {
                    // String.valueOf turns a null value into "null", which is not blank, so a
                    // present but null xmid still triggers the applicant query.
                    if (htxxMap.containsKey("xmid") && StringUtils.isNotBlank(String.valueOf(htxxMap.get("xmid")))) {
                        List<Map> gxrxx = Lists.newArrayList();
                        Map map = new HashMap();
                        map.put("xmid", htxxMap.get("xmid"));
                        List<Map> qlrxxList = htBaxxXcMapper.getHtBaQlrForXc(map);
                        if (CollectionUtils.isNotEmpty(qlrxxList)) {
                            for (Map qlrMap : qlrxxList) {
                                if (qlrMap.containsKey("qlrzjzl") && StringUtils.isNotBlank("qlrzjzl"))
                                    qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_zjlx", String.valueOf(qlrMap.get("qlrzjzl"))))?bdcZdGlService.getZdbMcByDm("bdc_zd_zjlx", String.valueOf(qlrMap.get("qlrzjzl"))):"");
                            }
                            gxrxx.addAll(qlrxxList);

                        }
                        // The "qlr" key is added only when at least one applicant was found.
                        if (CollectionUtils.isNotEmpty(gxrxx))
                            htxxMap.put("qlr", gxrxx);
                    }
                    if (htxxMap.containsKey("fwbm") && StringUtils.isNotBlank(String.valueOf(htxxMap.get("fwbm")))) {
                        // The house code is resolved to a unit number. Without one, none of the
                        // certificate or seizure and mortgage keys are added.
                        String bdcdyh = djsjFwService.getBdcdyhByFwbm(String.valueOf(htxxMap.get("fwbm")));
                        if (StringUtils.isNotBlank(bdcdyh)) {
                            Map map = new HashMap();
                            map.put("bdcdyh", bdcdyh);
                            htxxMap.put("bdcdyh", bdcdyh);
                            List<Map> bdcZsList = bdcZsMapper.queryBdcZsxxByBdcdyh(map);
                            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                                // Only the first certificate record returned for the unit is used.
                                Map zsMap = bdcZsList.get(0);
                                if (zsMap.containsKey("ZSID"))
                                    htxxMap.put("zsxmid", zsMap.get("PROID"));
                                if (zsMap.containsKey("BDCQZH"))
                                    htxxMap.put("cqzh", zsMap.get("BDCQZH"));
                                if (zsMap.containsKey("ZL"))
                                    htxxMap.put("zl", zsMap.get("ZL"));
                                if (zsMap.containsKey("PROID"))//获取权利信息（查封，抵押）
                                    getQlzx(htxxMap, zsMap.get("PROID").toString());
                                if (zsMap.containsKey("TNMJ"))
                                    htxxMap.put("tnmj", zsMap.get("TNMJ"));
                                if (zsMap.containsKey("SZC"))
                                    htxxMap.put("szc", zsMap.get("SZC"));
                                if (zsMap.containsKey("ZCS"))
                                    htxxMap.put("zcs", zsMap.get("ZCS"));
                            }

                        }
                    }
                }
            }
        }

        return htxxMapList;
    }

    @Override
    public List<ClfData> getClfHtBaxx(String htbh, String cqzh, String qlrzjh, String xmid) {
        return null;
    }

    @Override
    public String getIntetfacaCode() {
        return "xuancheng";
    }

    /**
     * 查询查封抵押信息
     */
    public Map getQlzx(Map map, String proid) {
        if (StringUtils.isNotBlank(proid)) {
            Map<String, Object> qlzxMap = wwsqDataService.organizeCqDataByProid(proid, null);
            if (MapUtils.isNotEmpty(qlzxMap)) {
                if (qlzxMap.containsKey("sfcf"))
                    map.put("cfzt", qlzxMap.get("sfcf"));
                if (qlzxMap.containsKey("sfdy"))
                    map.put("dyzt", qlzxMap.get("sfdy"));
            }
        }
        return map;
    }
}
