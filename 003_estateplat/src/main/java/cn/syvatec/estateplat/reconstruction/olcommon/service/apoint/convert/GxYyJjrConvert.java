/*
 * Turns holiday results (JjrResultBO) into GxYyJjrDO rows ready to store. The old path keeps only
 * entries whose sfgzr is "0". The new path first deletes a year's stored holidays for each
 * registration centre, then builds one row per centre and entry. Neither method inserts the rows
 * it returns, so saving them is left to the caller.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.JjrResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyDjzxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyJjrDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 接口对象转换
 *
 */
@Component
public class GxYyJjrConvert {

    @Autowired
    EntityMapper entityMapper;

    /**
     * 旧节假日数据转存储对象，只保留非工作日
     *
     * @param jjrResultBOList
     * @return
     */
    public List<GxYyJjrDO> oldJjrResultBO2GxYyJjrDO(List<JjrResultBO> jjrResultBOList) {
        List<GxYyJjrDO> gxYyJjrDOList=Lists.newArrayList();
        // A null or empty input returns an empty list, never null.
        if (CollectionUtils.isEmpty(jjrResultBOList)){
            return gxYyJjrDOList;
        }
        for (JjrResultBO bo : jjrResultBOList) {
            // Only entries whose sfgzr equals "0" exactly are kept; null or any other value is
            // dropped, and each kept entry gets a fresh id from PublicUtil.hex32.
            if (StringUtils.equals("0",bo.getSfgzr())){
                GxYyJjrDO gxYyJjrDO = new GxYyJjrDO();
                gxYyJjrDO.setId(PublicUtil.hex32());
                gxYyJjrDO.setJjr(bo.getJjr());
                gxYyJjrDO.setSfgzr(bo.getSfgzr());
                gxYyJjrDOList.add(gxYyJjrDO);
            }
        }
        return gxYyJjrDOList;

    }

    public List<GxYyJjrDO> newJjrResultBO2GxYyJjrDO(List<JjrResultBO> jjrResultBOList, String nf) {

        List<GxYyJjrDO> gxYyJjrDOList=Lists.newArrayList();
        if (CollectionUtils.isEmpty(jjrResultBOList)){
            return gxYyJjrDOList;
        }
        //删除各登记中心nf这一年的节假日，再按登记中心重新生成
        List<GxYyDjzxDO>djzxDOList = entityMapper.select(new GxYyDjzxDO());
        List<GxYyJjrDO> gxYyJjrList=Lists.newArrayList();
        List<GxYyDjzxDTO> djzxList = PublicUtil.getBeanListByJsonArray(djzxDOList,GxYyDjzxDTO.class);
        djzxList.forEach(gxYyDjzx ->{
            Example example=new Example(GxYyJjrDO.class);
            // The delete is keyed on the nf argument, while each new row takes nf from its own BO,
            // so the two are expected to agree.
            example.createCriteria().andEqualTo("nf",nf).andEqualTo("djzxdm",gxYyDjzx.getDjzxdm());
            entityMapper.deleteByExample(example);
            jjrResultBOList.forEach(gxYyJjr -> {
                GxYyJjrDO gxYyJjrDO = new GxYyJjrDO();
                gxYyJjrDO.setId(PublicUtil.hex32());
                gxYyJjrDO.setJjr(gxYyJjr.getJjr());
                // The BO's jjr value is copied into both jjr and rq.
                gxYyJjrDO.setRq(gxYyJjr.getJjr());
                gxYyJjrDO.setNf(gxYyJjr.getNf());
                gxYyJjrDO.setXq(gxYyJjr.getXq());
                gxYyJjrDO.setSfgzr(gxYyJjr.getSfgzr());
                gxYyJjrDO.setDjzxdm(gxYyDjzx.getDjzxdm());
                gxYyJjrList.add(gxYyJjrDO);
            });
        });
        // The result size is centres times entries: 3 centres and 10 entries give 30 rows, each
        // tied to its centre's djzxdm.
        return gxYyJjrList;
    }
}
