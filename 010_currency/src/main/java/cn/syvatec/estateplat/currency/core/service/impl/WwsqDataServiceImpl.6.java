package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import com.google.common.collect.Lists;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {



    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdQlrService gdQlrService;
    @Autowired
    private GdFwSyqService gdFwSyqService;
    @Autowired
    private GdTdSyqService gdTdSyqService;
    @Autowired
    private GdQlDyhRelService gdQlDyhRelService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    private GdTdService gdTdService;

    @Override
    public Map<String,Object> organizeGdTdCqDataByProid(String qlid){
        Map<String,Object> xsCqData = new HashMap<String, Object>();
        if(StringUtils.isNotBlank(qlid)){
            Map map = new HashMap();
            map.put("qlid",qlid);
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                // bdcdybh is always blank here, and zsly is fixed at "3" for this land source.
                xsCqData.put("bdcdybh","");
                xsCqData.put("xmid",StringUtils.isNotBlank(gdTdsyq.getProid())?gdTdsyq.getProid():"");
                xsCqData.put("zsly","3");
                xsCqData.put("fczh",StringUtils.isNotBlank(gdTdsyq.getTdzh())?gdTdsyq.getTdzh():"");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    xsCqData.put("bdcdyh",StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())?gdQlDyhRel.getBdcdyh():"");
                    if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())){
                        Example example = new Example(BdcBdcdy.class);
                        example.createCriteria().andEqualTo("bdcdyh",gdQlDyhRel.getBdcdyh());
                        List<BdcBdcdy> bdcBdcdyList  = entityMapper.selectByExample(example);
                        if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                            BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                            if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                                List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                if(CollectionUtils.isNotEmpty(bdcCfList)){
                                    // Here "0" means a seizure exists and "1" means none; the
                                    // mortgage flag sfdy below follows the same inverted
                                    // convention.
                                    xsCqData.put("sfcf","0");
                                }else{
                                    xsCqData.put("sfcf","1");
                                }
                                if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                                    xsCqData.put("sfdy","0");
                                }else{
                                    xsCqData.put("sfdy","1");
                                }
                            }
                        }
                    }
                }
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                    GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                    if(StringUtils.isNotBlank(gdBdcQlRel.getBdcid())){
                        Map xzQlMap = new HashMap();
                        // Only unreleased seizures (isjf = 0) count; the map is cleared before the
                        // mortgage query so the isjf filter does not carry over.
                        xzQlMap.put("isjf","0");
                        xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                        if(CollectionUtils.isNotEmpty(gdCfList)){
                            // These checks on the legacy tables run after the unit lookup and
                            // overwrite any sfcf/sfdy set from BdcCf/BdcDyaq, so when both sources
                            // exist the legacy records decide.
                            xsCqData.put("sfcf","0");
                        }else{
                            xsCqData.put("sfcf","1");
                        }
                        xzQlMap.clear();
                        // Only mortgages not yet released (isjy = 0) count toward sfdy.
                        xzQlMap.put("isjy","0");
                        xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                        if(CollectionUtils.isNotEmpty(gdDyList)){
                            xsCqData.put("sfdy","0");
                        }else{
                            xsCqData.put("sfdy","1");
                        }
                        Map tdMap = new HashMap();
                        // The bdcid from the relation is used as the tdid key of the land record.
                        tdMap.put("tdid",gdBdcQlRel.getBdcid());
                        List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                        if(CollectionUtils.isNotEmpty(gdTdList)){
                            GdTd gdTd = gdTdList.get(0);
                            xsCqData.put("zl",StringUtils.isNotBlank(gdTd.getZl())?gdTd.getZl():"");
                            xsCqData.put("mj",gdTd.getZdmj()!=null?gdTd.getZdmj().toString():"");
                            //ghyt  规划用途
                            //ghytmc 规划用途名称
                            xsCqData.put("ghyt",StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbDmByMc("s_zd_dldm",gdTd.getYt()):gdTd.getYt());
                            // The name is looked up by treating yt as a code, while ghyt above
                            // treats yt as a name; either way an unmatched yt is copied as is.
                            xsCqData.put("ghytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbMcByDm("s_zd_dldm",gdTd.getYt()):gdTd.getYt());
                            if(StringUtils.isNotBlank(gdTd.getYt())){
                                //zdyt  宗地用途
                                //zdytmc  宗地用途名称
                                xsCqData.put("zdyt",StringUtils.isNotBlank(bdcZdGlService.getZdbDmByMc("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbDmByMc("djsj_zd_dldm",gdTd.getYt()):gdTd.getYt());
                                xsCqData.put("zdytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()):gdTd.getYt());
                            }
                        }
                    }
                }
                //权利人信息
                List<Map<String,String>> qlr = new ArrayList<Map<String,String>>();
                // Only holders of type qlr are listed; the qlr key is added only when at least one
                // holder exists.
                Map qlrMap = new HashMap();
                qlrMap.put("qlrlx","qlr");
                qlrMap.put("qlid",qlid);
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                if(CollectionUtils.isNotEmpty(gdQlrList)){
                    for(GdQlr gdQlr:gdQlrList){
                        Map<String,String> qlrTemp = new HashMap<String, String>();
                        qlrTemp.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr())?gdQlr.getQlr():"");
                        qlrTemp.put("qlrzjzl",StringUtils.isNotBlank(gdQlr.getQlrsfzjzl())?gdQlr.getQlrsfzjzl():"");
                        qlrTemp.put("qlrzjh",StringUtils.isNotBlank(gdQlr.getQlrzjh())?gdQlr.getQlrzjh():"");
                        // Co-ownership mode is never filled and is always returned blank.
                        qlrTemp.put("gyfs","");
                        NumberFormat nf = NumberFormat.getPercentInstance();
                        // A value holding "%" is parsed as a percentage, so "50%" becomes 0.5; on
                        // a parse failure qlbl stays null and the string "null" is stored.
                        if(StringUtils.isNotBlank(gdQlr.getQlbl())&& StringUtils.contains(gdQlr.getQlbl(),"%")){
                            Number qlbl = null;
                            try {
                                qlbl = nf.parse(gdQlr.getQlbl());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            qlrTemp.put("qlbl", String.valueOf(qlbl));
                        }else{
                            qlrTemp.put("qlbl", StringUtils.isNotBlank(gdQlr.getQlbl())?gdQlr.getQlbl():"");
                        }
                        // Every holder gets the same certificate number, taken from the first
                        // land-use right row.
                        if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                            GdTdsyq gdTdsyqTemp = gdTdsyqList.get(0);
                            qlrTemp.put("cqzh", StringUtils.isNotBlank(gdTdsyqTemp.getTdzh())?gdTdsyqTemp.getTdzh():"");
                        }
                        qlr.add(qlrTemp);
                    }
                    xsCqData.put("qlr",qlr);
                }

            }
        }
        return xsCqData;
    }

    @Override
    public List<Map> getCqzDataByCqhAndQlrInfo(Map map) {
        List<Map> resultList = Lists.newArrayList();
        List<String> proidList = bdcXmService.getProidListByCqzhAndQlrInfo(map);
        if (CollectionUtils.isNotEmpty(proidList)) {
            for (String proid : proidList) {
                // 只处理权属状态为1的项目
                String qszt = bdcXmService.getQlQsztByProid(proid);
                // Projects whose right status is not "1" are skipped entirely.
                if (StringUtils.equals(qszt,"1")) {
                    Map resultMap = this.organizeCqzDataByProid(proid);
                    // Empty or null results are dropped so the list holds only entries with data.
                    if (resultMap != null && resultMap.size() > 0 ) {
                        resultList.add(resultMap);
                    }
                }
            }
        } else {
            // 通过不动产登记房屋获取数据
            map.put("qlrlx", "qlr");
            // 只用取现状数据非隐藏
            map.put("iszx", "0");
            List<String> fwqlidList = gdFwSyqService.getFwQlidListByCqzhAndQlrInfo(map);
            if (CollectionUtils.isNotEmpty(fwqlidList)) {
                for (String qlid : fwqlidList) {
                    Map resultMap = this.organizeGdFwCqzDataByQlid(qlid);
                    if (resultMap != null && resultMap.size() > 0 ) {
                        resultList.add(resultMap);
                    }
                }
            }
            // 通过不动产登记土地获取数据
            List<String> tdqlidList = gdTdSyqService.getTdQlidListByCqzhAndQlrInfo(map);
            if (CollectionUtils.isNotEmpty(tdqlidList)) {
                for (String qlid : tdqlidList) {
                    Map resultMap = this.organizeGdTdCqzDataByQlid(qlid);
                    if (resultMap != null && resultMap.size() > 0 ) {
                        resultList.add(resultMap);
                    }
                }
            }
        }
        // Every entry is given the keys jyjg, cqzh, bdcdyh, zsxmid and zsly, set to null when
        // absent, so all entries share the same key set; existing values are left untouched.
        if (CollectionUtils.isNotEmpty(resultList)){
            for (Map map1 : resultList) {
                //加上  jyjg
                if(!map1.containsKey("jyjg")){
                    map1.put("jyjg",null);
                }
                if(!map1.containsKey("cqzh")){
                    map1.put("cqzh",null);
                }
                if(!map1.containsKey("bdcdyh")) {
                    map1.put("bdcdyh",null);
                }
                if(!map1.containsKey("zsxmid")) {
                    map1.put("zsxmid",null);
                }
                if(!map1.containsKey("zsly")) {
                    map1.put("zsly",null);
                }
            }
        }

        return resultList;
    }

};
