/*
 * Looks up second-hand housing contract filing records for the 盐城 code and turns each returned row
 * into a ClfData with its buyers and sellers. Certificate number and holder ID criteria are first
 * resolved to project ids through BdcXmZsRelService, and a given xmid replaces those ids.
 * ClfHtbaMapper is then queried once per project id, or once by contract number alone when there
 * are no ids. Each row map is copied into ClfData by the Dozer mapper, and the comma-joined buyer
 * and seller columns are then split into Gxr entries.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.yc;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.ClfHtbaMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.Gxr;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.currency.service.jy.HtBaxxService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 盐城合同备案信息查询实现
 */
@Service
public class HtBaxxYcServiceImpl implements HtBaxxService {

    /**
     * Copies the keys of each contract row map onto ClfData fields. The party list is built
     * separately below from the GMR, GMRSFZ, CRR and CRRSFZ columns.
     */
    @Resource(name="dozerHlwMapper")
    private DozerBeanMapper dozerHlwMapper;

    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;
    /**
     * Source of the contract rows, returned as column-keyed maps.
     */
    @Autowired
    private ClfHtbaMapper clfHtbaMapper;

    @Override
    public String getIntetfacaCode() {
        // Fixed code reported through HtBaxxService.
        return "盐城";
    }

    /**
     * Builds the query filter from whichever criteria are non-blank, asking each project found by
     * certificate number or holder ID (or xmid) in turn, and returns an empty list when none are
     * given.
     */
    @Override
    public List<ClfData> queryHtBaxx(String htbh, String cqzh, String qlrzjh,String xmid) {
        List<ClfData> clfDataList = Lists.newArrayList();
        // Filter handed to getClfHtxx. It holds htbh when given and, inside the loop, the current
        // proid, so every per-project query is also narrowed by contract number.
        Map map=new HashMap();
        List<String> proids = Lists.newArrayList();
        if(StringUtils.isNotBlank(htbh)) {
            map.put("htbh", htbh);
        }
        if(StringUtils.isNotBlank(cqzh)||StringUtils.isNotBlank(qlrzjh)) {
            Map cqzMap = new HashMap();
            // Both values are put in even when one of them is blank or null.
            cqzMap.put("bdcqzh", cqzh);
            cqzMap.put("qlrzjh", qlrzjh);
            List<BdcXmzsRel> bdcXmzsRelList = bdcXmZsRelService.queryBdcXmZsRelList(cqzMap);
            if (CollectionUtils.isNotEmpty(bdcXmzsRelList)) {
                for (BdcXmzsRel bdcXmzsRel : bdcXmzsRelList) {
                    // Duplicates are dropped, so a project matched by several certificate rows is
                    // queried only once, and blank proids are skipped.
                    if(StringUtils.isNotBlank(bdcXmzsRel.getProid())&&!proids.contains(bdcXmzsRel.getProid())) {
                        proids.add(bdcXmzsRel.getProid());
                    }
                }
            } else if (StringUtils.isBlank(xmid)) {
                // Certificate or ID criteria were given but matched no project, and there is no
                // xmid to fall back on, so the result is empty instead of a query by contract
                // number alone.
                return clfDataList;
            }
        }
        if(StringUtils.isNotBlank(xmid)){
            // An explicit xmid replaces every proid found above instead of adding to it; for
            // example, two matched projects plus xmid X give a single query for X.
            proids = Lists.newArrayList(xmid);
        }
        if(map.size()>0 || !proids.isEmpty()) {
            // With no project ids, the single query uses htbh alone and the loop below does
            // nothing. Otherwise the list starts empty and each proid's rows are appended, with
            // map's proid overwritten on each pass.
            List<Map> htxxMapList = proids.isEmpty() ? clfHtbaMapper.getClfHtxx(map) : Lists.newArrayList();
            for (String proid : proids) {
                map.put("proid", proid);
                htxxMapList.addAll(clfHtbaMapper.getClfHtxx(map));
            }
            if (CollectionUtils.isNotEmpty(htxxMapList)) {
                for (Map htxxMap : htxxMapList) {
                    ClfData clfData = new ClfData();
                    dozerHlwMapper.map(htxxMap, clfData);
                    List<Gxr> gxrList = Lists.newArrayList();
                    if(htxxMap.containsKey("GMR")){
                        String gmr=htxxMap.get("GMR").toString();
                        // GMR and GMRSFZ are comma-joined lists paired by position: "A,B" with
                        // "1,2" gives A→1 and B→2. Empty id tokens are kept, so "1,,2" leaves the
                        // second person without an id and later ids stay in place.
                        String[] gmrArr=StringUtils.split(gmr,",");
                        for(int i=0;i<gmrArr.length;i++){
                            Gxr gxr=new Gxr();
                            gxr.setGxrmc(gmrArr[i]);
                            // Buyers become rights holders (qlr) and sellers below become obligors
                            // (ywr). Every party gets the ID type 身份证 whatever the ID value looks
                            // like.
                            gxr.setGxrlx("qlr");
                            gxr.setGxrsfzjzl("身份证");
                            if(htxxMap.containsKey("GMRSFZ")){
                                String gmrsfz=htxxMap.get("GMRSFZ").toString();
                                String[] gmrsfzArr=StringUtils.splitPreserveAllTokens(gmrsfz,",");
                                if(i<gmrsfzArr.length&&StringUtils.isNotEmpty(gmrsfzArr[i])){
                                    gxr.setGxrzjh(gmrsfzArr[i]);
                                }
                            }
                            gxrList.add(gxr);
                        }
                    }
                    // Seller columns CRR and CRRSFZ use the same positional name-to-ID pairing as
                    // the buyer columns.
                    if(htxxMap.containsKey("CRR")){
                        String crr=htxxMap.get("CRR").toString();
                        String[] crrArr=StringUtils.split(crr,",");
                        for(int i=0;i<crrArr.length;i++){
                            Gxr gxr=new Gxr();
                            gxr.setGxrmc(crrArr[i]);
                            gxr.setGxrlx("ywr");
                            gxr.setGxrsfzjzl("身份证");
                            if(htxxMap.containsKey("CRRSFZ")){
                                String crrsfz=htxxMap.get("CRRSFZ").toString();
                                String[] crrsfzArr=StringUtils.splitPreserveAllTokens(crrsfz,",");
                                if(i<crrsfzArr.length&&StringUtils.isNotEmpty(crrsfzArr[i])){
                                    gxr.setGxrzjh(crrsfzArr[i]);
                                }
                            }
                            gxrList.add(gxr);
                        }
                    }
                    // Buyers come first in gxrList, then sellers. A row with neither column still
                    // gets an empty list, not null.
                    clfData.setGxrxx(gxrList);
                    clfDataList.add(clfData);
                }
            }
        }
        return clfDataList;
    }


}
