package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;

    /**
     * Merges transfer records into one result. An empty or null list gives a blank object with no
     * flags set.
     */
    private GxYySqxxGhxx mergeGhxx(List<GxYySqxxGhxx> sqxxGhxxList){
        GxYySqxxGhxx gxYySqxxGhxx = new GxYySqxxGhxx();
        if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
            // Records are applied in list order, so a later non-blank account number and owner
            // names replace earlier ones, while flags set to "1" are never cleared.
            sqxxGhxxList.forEach(ghxx -> {
                setSdqgdwl(gxYySqxxGhxx, ghxx);
                setSdqgdHh(gxYySqxxGhxx, ghxx);
            });
        }
        return gxYySqxxGhxx;
    }

    /**
     * 设置水、电、气、固话、暖气的户号及原/新户主名称，并标记对应过户
     *
     * @param gxYySqxxGhxx 合并结果
     * @param ghxx 单条过户信息
     */
    private void setSdqgdHh(GxYySqxxGhxx gxYySqxxGhxx, GxYySqxxGhxx ghxx) {
        // A non-blank account number marks this transfer as "1" even when the record's own flag is
        // not "1".
        if (!StringUtils.isBlank(ghxx.getSfhh())) {
            gxYySqxxGhxx.setSfhh(ghxx.getSfhh());
            gxYySqxxGhxx.setYskhzmc(ghxx.getHzmc());
            gxYySqxxGhxx.setXskhzmc(ghxx.getXhzmc());
            gxYySqxxGhxx.setSgh("1");
        }
        if (!StringUtils.isBlank(ghxx.getDfhh())) {
            gxYySqxxGhxx.setDfhh(ghxx.getDfhh());
            gxYySqxxGhxx.setYdkhzmc(ghxx.getHzmc());
            gxYySqxxGhxx.setXdkhzmc(ghxx.getXhzmc());
            gxYySqxxGhxx.setDgh("1");
        }
        if (!StringUtils.isBlank(ghxx.getQfhh())) {
            gxYySqxxGhxx.setQfhh(ghxx.getQfhh());
            gxYySqxxGhxx.setYrqkhzmc(ghxx.getHzmc());
            gxYySqxxGhxx.setXrqkhzmc(ghxx.getXhzmc());
            gxYySqxxGhxx.setQgh("1");
        }
        // Fixed-line and heating keep only the account number; no owner names are copied for them.
        if (!StringUtils.isBlank(ghxx.getGdhh())) {
            gxYySqxxGhxx.setGdhh(ghxx.getGdhh());
            gxYySqxxGhxx.setGdgh("1");
        }
        if (!StringUtils.isBlank(ghxx.getNqhh())) {
            gxYySqxxGhxx.setNqhh(ghxx.getNqhh());
            gxYySqxxGhxx.setNqgh("1");
        }
    }

    /**
     * 合并水、电、气、固话、网络、暖气的过户标记
     *
     * @param gxYySqxxGhxx 合并结果
     * @param ghxx 单条过户信息
     */
    private void setSdqgdwl(GxYySqxxGhxx gxYySqxxGhxx, GxYySqxxGhxx ghxx) {
        // Only "1" is copied, so merged flags are either "1" or left unset. Network has no account
        // number and is set only here.
        if ("1".equals(ghxx.getSgh())) {
            gxYySqxxGhxx.setSgh(ghxx.getSgh());
        }
        if ("1".equals(ghxx.getDgh())) {
            gxYySqxxGhxx.setDgh(ghxx.getDgh());
        }
        if ("1".equals(ghxx.getQgh())) {
            gxYySqxxGhxx.setQgh(ghxx.getQgh());
        }
        if ("1".equals(ghxx.getGdgh())) {
            gxYySqxxGhxx.setGdgh(ghxx.getGdgh());
        }
        if ("1".equals(ghxx.getWlgh())) {
            gxYySqxxGhxx.setWlgh(ghxx.getWlgh());
        }
        if ("1".equals(ghxx.getNqgh())) {
            gxYySqxxGhxx.setNqgh(ghxx.getNqgh());
        }
    }

    // 按受理编号查询抵押信息，每条抵押信息生成一份不动产单元信息副本
    private List<RequestInitBdcdyxxDataV2Entity> setTsDyxx(RequestInitBdcdyxxDyxxDataV2Entity dyxxDataV2Entity,String slbh,RequestInitBdcdyxxDataV2Entity bdcdyxx) {
        List<RequestInitBdcdyxxDataV2Entity> requestInitBdcdyxxDataV2EntityList = new ArrayList<>();
        Map paramMap = new HashMap();
        paramMap.put("slbh", slbh);
        // No matching records give an empty list, never null.
        List<GxYySqxxDyxx> gxYySqxxDyxxes = sqxxDyxxService.querySqxxDyxxByMap(paramMap);
        if (CollectionUtils.isNotEmpty(gxYySqxxDyxxes)) {
            gxYySqxxDyxxes.forEach(gxYySqxxDyxx -> {
                // Each record gets its own copy, so unit number and location can differ per entry
                // without changing bdcdyxx.
                RequestInitBdcdyxxDataV2Entity tmpBdcdyxx = (RequestInitBdcdyxxDataV2Entity) bdcdyxx.clone();
                // With a blank code, the mode name keeps whatever value dyxxDataV2Entity already
                // had.
                if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyfsdm())) {
                    String dyfsMc = zdService.getRedisUtilsDictMcByDm("DYFS", gxYySqxxDyxx.getDyfsdm());
                    dyxxDataV2Entity.setDyfs(dyfsMc);
                }
                dyxxDataV2Entity.setZwlxksqx(gxYySqxxDyxx.getDykssj());
                dyxxDataV2Entity.setZwlxjsqx(gxYySqxxDyxx.getDyjssj());
                // bdcjz and dysw must be non-null for every record.
                dyxxDataV2Entity.setBdcjz(Double.toString(gxYySqxxDyxx.getBdcjz().doubleValue()));
                dyxxDataV2Entity.setDysw(Integer.toString(gxYySqxxDyxx.getDysw().intValue()));
                dyxxDataV2Entity.setDkfs(gxYySqxxDyxx.getDkfs());
                dyxxDataV2Entity.setDkfsmc(zdService.getRedisUtilsDictMcByDm("DKFS", gxYySqxxDyxx.getDkfs()));
                dyxxDataV2Entity.setBdbzzqse(String.valueOf(gxYySqxxDyxx.getDyje()));
                tmpBdcdyxx.setDyxx(dyxxDataV2Entity);
                tmpBdcdyxx.setBdcdyh(gxYySqxxDyxx.getBdcdyh());
                tmpBdcdyxx.setZl(gxYySqxxDyxx.getZl());
                requestInitBdcdyxxDataV2EntityList.add(tmpBdcdyxx);
            });
        }
        return requestInitBdcdyxxDataV2EntityList;
    }

}
