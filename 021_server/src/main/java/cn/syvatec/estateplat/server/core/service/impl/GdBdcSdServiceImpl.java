/*
 * Creates and releases GdBdcSd records for the Gd rights that a project's BdcXmRel rows point to
 * through yqlid. initGdBdcSd loops over the relations and calls initGdBdcSdFromBdcXmRel. That
 * method looks the yqlid up as a GdFwQl and as a GdTdQl and follows a house right to its land
 * right through GdQlDyhRel. It saves one record per right found, built by the private initGdBdcSd
 * helper. cancelGdBdcSdFromBdcXmRel sets xzzt to 0 on records whose qlid equals a relation's
 * yqlid.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdBdcSd;
import cn.syvatec.estateplat.model.server.core.GdFwQl;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdTdQl;
import cn.syvatec.estateplat.server.core.mapper.GdBdcSdMapper;
import cn.syvatec.estateplat.server.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.GdBdcSdService;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdBdcSdServiceImpl implements GdBdcSdService {
    @Autowired
    private GdBdcSdMapper gdBdcSdMapper;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcGdDyhRelService bdcGdDyhRelService;

    @Override
    public List<GdBdcSd> getGdBdcSdList(HashMap map) {
        return gdBdcSdMapper.getGdBdcSdList(map);
    }

    @Override
    public void initGdBdcSd(BdcXm bdcXm, String yy, String xztype) {
        String userName = "";
        UserInfo userInfo = SessionUtil.getCurrentUser();
        if(userInfo != null){
            userName = userInfo.getUsername();
        }
        List<BdcXmRel> bdcXmRels = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
        if(CollectionUtils.isNotEmpty(bdcXmRels)){
            for(BdcXmRel bdcXmRel:bdcXmRels){
                initGdBdcSdFromBdcXmRel(bdcXm,bdcXmRel,userName, yy,xztype);
            }
        }
    }

    @Override
    public void initGdBdcSdFromBdcXmRel(BdcXm bdcXm, BdcXmRel bdcXmRel, String userName, String yy, String xztype){
        Example example;
        String qlid = bdcXmRel.getYqlid();
        if(StringUtils.isNotBlank(qlid)){

            example = new Example(GdFwQl.class);
            example.createCriteria().andEqualTo("qlid",qlid);
            // Each house right gets a record with its fczh as cqzh. Example: yqlid Q matches one
            // GdFwQl whose first GdQlDyhRel has a tdqlid T with a GdTdQl row. Two records result,
            // qlid Q with the fczh and qlid T with the tdzh, plus one more for each GdTdQl whose
            // own qlid is Q.
            List<GdFwQl> gdFwQls = entityMapper.selectByExampleNotNull(example);
            if(CollectionUtils.isNotEmpty(gdFwQls)){
                for(GdFwQl gdFwQl:gdFwQls){
                    GdBdcSd gdBdcFczSd = initGdBdcSd(gdFwQl.getFczh(),gdFwQl.getQlid(),yy,xztype,userName,bdcXm);
                    if(gdBdcFczSd != null){
                        entityMapper.saveOrUpdate(gdBdcFczSd, gdBdcFczSd.getSdid());
                    }
                    if(StringUtils.isNotBlank(gdFwQl.getQlid())){
                        // Only the first GdQlDyhRel and the first GdTdQl found are used, and a
                        // blank tdqlid or a missing land row adds nothing.
                        List<GdQlDyhRel> gdQlDyhRelList = bdcGdDyhRelService.getGdQlDyhRel(null,gdFwQl.getQlid(),null);
                        if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                            GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                            if(StringUtils.isNotBlank(gdQlDyhRel.getTdqlid())) {
                                example = new Example(GdTdQl.class);
                                example.createCriteria().andEqualTo("qlid",gdQlDyhRel.getTdqlid());
                                List<GdTdQl> gdTdQls = entityMapper.selectByExampleNotNull(example);
                                if(CollectionUtils.isNotEmpty(gdTdQls)){
                                    GdTdQl gdTdQl = gdTdQls.get(0);
                                    GdBdcSd gdBdcTdzSd = initGdBdcSd(gdTdQl.getTdzh(),gdTdQl.getQlid(),yy,xztype,userName,bdcXm);
                                    if(gdBdcTdzSd != null){
                                        entityMapper.saveOrUpdate(gdBdcTdzSd, gdBdcTdzSd.getSdid());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This runs even after house rights were found, so a yqlid present in both tables
            // yields records from each.
            example = new Example(GdTdQl.class);
            example.createCriteria().andEqualTo("qlid",qlid);
            List<GdTdQl> gdTdQls = entityMapper.selectByExampleNotNull(example);
            if(CollectionUtils.isNotEmpty(gdTdQls)){
                for(GdTdQl gdTdQl:gdTdQls){
                    GdBdcSd gdBdcTdzSd = initGdBdcSd(gdTdQl.getTdzh(),gdTdQl.getQlid(),yy,xztype,userName,bdcXm);
                    if(gdBdcTdzSd != null){
                        entityMapper.saveOrUpdate(gdBdcTdzSd, gdBdcTdzSd.getSdid());
                    }
                }
            }
         }
    }

    @Override
    public void cancelGdBdcSdFromBdcXmRel(BdcXm bdcXm, BdcXmRel bdcXmRel, String userName) {
        Example example = new Example(GdBdcSd.class);
        example.createCriteria().andEqualTo("qlid",bdcXmRel.getYqlid());
        List<GdBdcSd> gdBdcSdList = entityMapper.selectByExampleNotNull(example);
        if(CollectionUtils.isNotEmpty(gdBdcSdList)){
            for(GdBdcSd gdBdcSd:gdBdcSdList){
                if(gdBdcSd != null){
                    gdBdcSd.setJsr(userName);
                    gdBdcSd.setJssj(new Date());
                    gdBdcSd.setJsyy(bdcXm.getBz());
                    gdBdcSd.setXzzt(0);
                    entityMapper.saveOrUpdate(gdBdcSd, gdBdcSd.getSdid());
                }
            }
        }
    }

    /**
     * Returns null when qlid is blank, which is why every caller checks the result before saving.
     * Each record gets a fresh UUID as sdid, xzzt 1, proid and wiid from the project, and cqzh as
     * given, which may be null.
     */
    private GdBdcSd initGdBdcSd(String cqzh,String qlid,String yy, String xztype, String userName,BdcXm bdcXm) {
        GdBdcSd gdBdcSd = null;
        if(StringUtils.isNotBlank(qlid)){
            gdBdcSd = new GdBdcSd();
            gdBdcSd.setSdid(UUIDGenerator.generate());
            gdBdcSd.setQlid(qlid);
            gdBdcSd.setProid(bdcXm.getProid());
            gdBdcSd.setWiid(bdcXm.getWiid());
            gdBdcSd.setXzzt(1);
            gdBdcSd.setXzyy(yy);
            gdBdcSd.setXztype(xztype);
            gdBdcSd.setSdr(userName);
            gdBdcSd.setSdsj(new Date());
            gdBdcSd.setCqzh(cqzh);
            gdBdcSd.setBdclx(bdcXm.getBdclx());
        }
        return gdBdcSd;
    }
}
