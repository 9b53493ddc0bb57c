/*
 * Manages the party records (HtbaQlr) attached to a filing, which are linked to it by baid.
 * Parties are saved under a filing, deleted one by one, and read back through a unit number. Those
 * reads go from the unit number to the first HtbaFwxx row, take its baid, and then load that
 * filing's parties either as a comma-joined name string or as a JSON array of BdcQlr.
 */
package cn.syvatec.estateplat.building.contract.core.service.impl;

import cn.syvatec.estateplat.building.contract.core.model.HtbaFwxx;
import cn.syvatec.estateplat.building.contract.core.model.HtbaQlr;
import cn.syvatec.estateplat.building.contract.core.service.HtbaQlrService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcQlr;

import com.alibaba.fastjson.JSONArray;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HtbaQlrServiceImpl implements HtbaQlrService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void deleteHtbaQlrByQlrid(String qlrid) {
        // A blank id makes this a no-op, so no delete is issued for a null or empty key.
        if (StringUtils.isNotBlank(qlrid)){
            entityMapper.deleteByPrimaryKey(HtbaQlr.class,qlrid);
        }
    }

    @Override
    public void saveHtbaQlr(List<HtbaQlr> htbaQlrList, String baid) {
        if (CollectionUtils.isNotEmpty(htbaQlrList)){
            for (HtbaQlr htbaQlr : htbaQlrList) {
                htbaQlr.setBaid(baid);
                htbaQlr.setMmrlx("0");
                // StringUtils.length returns 0 for null, so a missing id or any id under 10
                // characters is replaced with a fresh 18-character id before saving. For example,
                // "abc" is replaced and a generated id is kept.
                if (StringUtils.length(htbaQlr.getQlrid())<10){
                    htbaQlr.setQlrid(UUIDGenerator.generate18());
                }
                entityMapper.saveOrUpdate(htbaQlr,htbaQlr.getQlrid());
            }
        }
    }

    @Override
    public String getQlrMcs(String bdcdyh) {
        String qlrs="";
        if(StringUtils.isNotBlank(bdcdyh)){
            Example example = new Example(HtbaFwxx.class);
            example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
            List<HtbaFwxx> htbaFwxxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(htbaFwxxList)){
                // Only the first matching house row is used, so if several filings share this unit
                // number, the parties of just one of them are returned.
                String baid = htbaFwxxList.get(0).getBaid();
                example = new Example(HtbaQlr.class);
                example.createCriteria().andEqualTo("baid",baid);
                List<HtbaQlr> htbaQlrList = entityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(htbaQlrList)){
                    for(HtbaQlr htbaQlr:htbaQlrList){
                        // Names are joined with commas. A blank accumulated value is overwritten
                        // rather than appended to, so a blank first name does not leave a leading
                        // comma: ["", "A", "B"] gives "A,B".
                        if(StringUtils.isBlank(qlrs)){
                            qlrs=htbaQlr.getQlrmc();
                        }else{
                            qlrs=qlrs+","+htbaQlr.getQlrmc();
                        }
                    }
                }
            }
        }
        return qlrs;
    }

    /**
     * 通过不动产单元号获取备案的权利人
     * @param bdcdyh
     * @return
     */
    @Override
    public String getQlrByBdcdyh(String bdcdyh) {
        // Returns an empty string when no house or no party is found. Unlike getQlrMcs, there is
        // no blank check on bdcdyh before querying.
        String qlrJson="";
        Example example = new Example(HtbaFwxx.class);
        example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
        List<HtbaFwxx> htbaFwxxList = entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(htbaFwxxList)){
            String baid = htbaFwxxList.get(0).getBaid();
            example = new Example(HtbaQlr.class);
            example.createCriteria().andEqualTo("baid",baid);
            List<HtbaQlr> htbaQlrList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(htbaQlrList)){
                List<BdcQlr> bdcQlrList=new ArrayList<>();
                for(HtbaQlr htbaQlr:htbaQlrList){
                    BdcQlr bdcQlr=new BdcQlr();
                    bdcQlr.setQlrmc(htbaQlr.getQlrmc());
                    bdcQlr.setQlrzjh(htbaQlr.getZjh());
                    bdcQlr.setQlrsfzjzl(htbaQlr.getZjlx());
                    // Each call generates new qlrid values, so the JSON ids differ from the stored
                    // HtbaQlr ids and differ between calls.
                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                    bdcQlr.setQlrlx("qlr");
                    bdcQlrList.add(bdcQlr);
                }
                qlrJson=JSONArray.toJSONString(bdcQlrList);
            }
        }
        return qlrJson;
    }

}
