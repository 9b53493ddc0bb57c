package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CalculationUtils;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;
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
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private GdFwSyqService gdFwSyqService;

    @Autowired
    private GdTdSyqService gdTdSyqService;

    @Autowired
    private GdQlDyhRelService gdQlDyhRelService;

    @Autowired
    private GdFwService gdFwService;

    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;

    @Autowired
    private GdDyService gdDyService;

    @Autowired
    private GdCfService gdCfService;

    @Autowired
    private GdTdService gdTdService;

    @Autowired
    private GdYgService gdYgService;


    /**
     * Builds the summary map for a house right identified by qlid; returns an empty map when qlid
     * is blank. sfcf and sfdy use "0" to mean a seizure or mortgage exists and "1" to mean none
     * was found.
     */
    private Map<String, Object> queryGdFwCqDataByProid(String qlid,boolean queryQlr,boolean checkTxq) {
        Map<String, Object> xsCqData = new HashMap<String, Object>();
        if(StringUtils.isNotBlank(qlid)){
            Map map = new HashMap();
            map.put("qlid",qlid);
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            List<GdYg> gdYgList =gdYgService.queryGdYgList(map);
            // The house ownership record takes precedence; a pre-registration record is used only
            // when no ownership record exists. If neither is found, xmid, zsly and cqzh are left
            // out of the map.
            if (CollectionUtils.isNotEmpty(gdFwsyqList) || CollectionUtils.isNotEmpty(gdYgList)){
                if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                    GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                    xsCqData.put("xmid",StringUtils.isNotBlank(gdFwsyq.getProid())?gdFwsyq.getProid():"");
                    xsCqData.put("zsly","3");
                    xsCqData.put("cqzh",StringUtils.isNotBlank(gdFwsyq.getFczh())?gdFwsyq.getFczh():"");
                    if(StringUtils.isNotBlank(gdFwsyq.getTdyt())){
                        xsCqData.put("zdyt",StringUtils.isNotBlank(gdFwsyq.getTdyt())?gdFwsyq.getTdyt():"");
                        // Falls back to the raw code when the dictionary has no name for it. The
                        // lookup runs twice, once for the test and once for the value.
                        xsCqData.put("zdytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gdFwsyq.getTdyt()))?bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gdFwsyq.getTdyt()):gdFwsyq.getTdyt());
                    }
                }else{
                    GdYg gdYg = gdYgList.get(0);
                    xsCqData.put("xmid",StringUtils.isNotBlank(gdYg.getProid())?gdYg.getProid():"");
                    xsCqData.put("zsly","3");
                    xsCqData.put("cqzh",StringUtils.isNotBlank(gdYg.getYgdjzmh())?gdYg.getYgdjzmh():"");
                    xsCqData.put("zdyt","");
                    xsCqData.put("zdytmc","");
                }
            }
            // Only the first unit relation supplies bdcdyh and is checked against registered
            // units; later relations are used only for the land checks below.
            List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
            if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                xsCqData.put("bdcdyh",StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())?gdQlDyhRel.getBdcdyh():"");
                if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())){
                    Example example = new Example(BdcBdcdy.class);
                    example.createCriteria().andEqualTo("bdcdyh",gdQlDyhRel.getBdcdyh());
                    List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                    if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                        BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                        if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                            List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                            if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                // The flags come from registered seizure and mortgage records for
                                // the unit, and later legacy checks may refine them.
                                xsCqData.put("sfcf", "0");
                            } else {
                                xsCqData.put("sfcf", "1");
                            }
                            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                xsCqData.put("sfdy", "0");
                            } else {
                                xsCqData.put("sfdy", "1");
                            }
                        }
                    }
                }
                // Legacy land rights linked to the unit can override the flags from the registered
                // unit. The break leaves only the inner loop over this land right; the outer loop
                // still visits the next relation and may overwrite a "0" with "1".
                for(GdQlDyhRel gdQlDyhRelTemp:gdQlDyhRelList){
                    if(StringUtils.isNotBlank(gdQlDyhRelTemp.getTdqlid())){
                        Map tdMap = new HashMap();
                        tdMap.put("qlid",gdQlDyhRelTemp.getTdqlid());
                        List<GdBdcQlRel> tdGdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(tdMap);
                        if(CollectionUtils.isNotEmpty(tdGdBdcQlRelList)){
                            for (GdBdcQlRel gdBdcQlRel : tdGdBdcQlRelList) {
                                if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                                    Map xzQlMap = new HashMap();
                                    xzQlMap.put("isjf","0");
                                    xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                                    List<GdCf> gdCfList =gdCfService.queryGdCfList(xzQlMap);
                                    if(CollectionUtils.isNotEmpty(gdCfList)){
                                        xsCqData.put("sfcf","0");
                                        // When a seizure is found, this break skips the mortgage
                                        // query for that land parcel, so sfdy keeps whatever value
                                        // it held before.
                                        break;
                                    }else {
                                        xsCqData.put("sfcf","1");
                                    }
                                    xzQlMap.clear();
                                    xzQlMap.put("isjy","0");
                                    xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                                    List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                    if(CollectionUtils.isNotEmpty(gdDyList)){
                                        xsCqData.put("sfdy","0");
                                        break;
                                    }else{
                                        xsCqData.put("sfdy","1");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
            if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                StringBuilder zlBuilder = new StringBuilder();
                String zl="";
                Double mjValue = 0.0;
                String bdcdybh = "";
                for(GdBdcQlRel gdBdcQlRel:gdBdcQlRelList){
                    if(StringUtils.isNotBlank(gdBdcQlRel.getBdcid())){
                        if(checkTxq){
                            Map xzQlMap = new HashMap();
                            xzQlMap.put("isjf","0");
                            xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                            // Only queries seizures while no earlier step has already found one,
                            // so a "0" set above is never downgraded to "1" here.
                            if(xsCqData.get("sfcf") ==null ||( xsCqData.get("sfcf")!=null && !StringUtils.equals(xsCqData.get("sfcf").toString(),"0"))){
                                List<GdCf> gdCfList =gdCfService.queryGdCfList(xzQlMap);
                                if(CollectionUtils.isNotEmpty(gdCfList)){
                                    xsCqData.put("sfcf","0");
                                }else {
                                    xsCqData.put("sfcf","1");
                                }
                            }

                            xzQlMap.clear();
                            xzQlMap.put("isjy","0");
                            xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                            // Same guard for mortgages: a "0" found earlier stays in place and the
                            // query is skipped.
                            if(xsCqData.get("sfdy") ==null ||( xsCqData.get("sfdy")!=null && !StringUtils.equals(xsCqData.get("sfdy").toString(),"0"))){
                                List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                                if(CollectionUtils.isNotEmpty(gdDyList)){
                                    xsCqData.put("sfdy","0");
                                }else{
                                    xsCqData.put("sfdy","1");
                                }
                            }
                        }

                        // Adds fwid to the shared query map, so on later iterations the map holds
                        // both qlid and the current fwid.
                        map.put("fwid",gdBdcQlRel.getBdcid());
                        List<GdFw> gdFwList = gdFwService.queryGdFwList(map);
                        if(CollectionUtils.isNotEmpty(gdFwList)){
                            GdFw gdFw = gdFwList.get(0);
                            // Joins the locations with "、" and never puts a separator before the
                            // first one. For example, "A" then "B" gives "A、B".
                            if(StringUtils.isNotBlank(zlBuilder)){
                                if(StringUtils.isNotBlank(gdFw.getFwzl())){
                                    zlBuilder.append("、"+gdFw.getFwzl());
                                }
                            }else{
                                if(StringUtils.isNotBlank(gdFw.getFwzl())){
                                    zlBuilder.append(gdFw.getFwzl());
                                }
                            }
                            // Null and zero floor areas are skipped; the rest are summed. For
                            // example, 50.5 and 30.25 give mj "80.75".
                            if(!(gdFw.getJzmj() == null || gdFw.getJzmj().doubleValue() == 0.0)){
                                mjValue = CalculationUtils.doubleAdd(mjValue,gdFw.getJzmj());
                            }
                            // When several houses carry a file number, the last non-blank one is
                            // kept.
                            if(StringUtils.isNotBlank(gdFw.getDah())){
                                bdcdybh =gdFw.getDah();
                            }
                            // The house type, structure, use and nature fields come from the most
                            // recently read house, so each house overwrites the previous one.
                            xsCqData.put("fwlx",StringUtils.isNotBlank(gdFw.getFwlx())?gdFw.getFwlx():"");
                            xsCqData.put("fwlxmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx",gdFw.getFwlx()))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx",gdFw.getFwlx()):gdFw.getFwlx());
                            xsCqData.put("fwjg",StringUtils.isNotBlank(gdFw.getFwjg())?gdFw.getFwjg():"");
                            xsCqData.put("fwjgmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwjg",gdFw.getFwjg()))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwjg",gdFw.getFwjg()):gdFw.getFwjg());
                            xsCqData.put("ghyt",StringUtils.isNotBlank(gdFw.getGhyt())?gdFw.getGhyt():"");
                            xsCqData.put("ghytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt",gdFw.getGhyt()))?bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt",gdFw.getGhyt()):gdFw.getGhyt());
                            xsCqData.put("fwxz",StringUtils.isNotBlank(gdFw.getFwxz())?gdFw.getFwxz():"");
                            xsCqData.put("fwxzmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz",gdFw.getFwxz()))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz",gdFw.getFwxz()):gdFw.getFwxz());
                            // zcs and szc are stored as their own objects, or as an empty string
                            // when they are null.
                            xsCqData.put("zcs",gdFw.getZcs()!=null?gdFw.getZcs():"");
                            xsCqData.put("szc",gdFw.getSzc()!=null?gdFw.getSzc():"");
                            xsCqData.put("bdclx","TDFW");
                            xsCqData.put("bdclxmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx","TDFW"))?bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx","TDFW"):"");
                        }
                        // Stops walking the remaining houses as soon as either flag is "0", so zl,
                        // mj and bdcdybh then only cover the houses read up to this point.
                        if((xsCqData.containsKey("sfcf") && StringUtils.equals((CharSequence) xsCqData.get("sfcf"),"0")) || (xsCqData.containsKey("sfdy") &&  StringUtils.equals((CharSequence) xsCqData.get("sfdy"),"0"))){
                            break;
                        }
                    }
                }
                if(StringUtils.isNotBlank(zlBuilder)){
                    zl=zlBuilder.toString();
                }
                xsCqData.put("zl",zl);
                // mj stays "0.0" when no house contributes an area.
                xsCqData.put("mj",mjValue.toString());
                xsCqData.put("bdcdybh",bdcdybh);
            }
            if(queryQlr){
                // Right holders are looked up by qlid only; the first two arguments are passed as
                // null.
                List<Map<String, String>> gdqlrList=organizeQlrByProid(null,null,qlid);
                xsCqData.put("qlrlist",gdqlrList);
            }
        }
        return xsCqData;
    }

    /**
     * Builds the summary map for a land use right identified by qlid; returns an empty map when
     * qlid is blank. It uses the same "0"/"1" meaning for sfcf and sfdy as the house version.
     */
    private Map<String, Object> queryGdTdCqDataByProid(String qlid,boolean queryQlr,boolean checkTxq) {
        Map<String, Object> xsCqData = new HashMap<String, Object>();
        if(StringUtils.isNotBlank(qlid)){
            Map map = new HashMap();
            map.put("qlid",qlid);
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                xsCqData.put("bdcdybh","");
                xsCqData.put("xmid",StringUtils.isNotBlank(gdTdsyq.getProid())?gdTdsyq.getProid():"");
                xsCqData.put("zsly","3");
                xsCqData.put("cqzh",StringUtils.isNotBlank(gdTdsyq.getTdzh())?gdTdsyq.getTdzh():"");
            }
            List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
            if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                xsCqData.put("bdcdyh",StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())?gdQlDyhRel.getBdcdyh():"");
                // Unlike the house version, the registered unit check here runs only when checkTxq
                // is set.
                if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())  && checkTxq){
                    Example example = new Example(BdcBdcdy.class);
                    example.createCriteria().andEqualTo("bdcdyh",gdQlDyhRel.getBdcdyh());
                    List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                    if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                        BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                        if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                            List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                            if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                xsCqData.put("sfcf", "0");
                            } else {
                                xsCqData.put("sfcf", "1");
                            }
                            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                xsCqData.put("sfdy", "0");
                            } else {
                                xsCqData.put("sfdy", "1");
                            }
                        }
                    }
                }
            }
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
            if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                // Only the first land relation is used, so its seizure and mortgage checks here
                // overwrite the flags from the registered unit, including a "0".
                GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                if(StringUtils.isNotBlank(gdBdcQlRel.getBdcid())){
                    if(checkTxq){
                        Map xzQlMap = new HashMap();
                        xzQlMap.put("isjf","0");
                        xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                        List<GdCf> gdCfList =gdCfService.queryGdCfList(xzQlMap);
                        if(CollectionUtils.isNotEmpty(gdCfList)){
                            xsCqData.put("sfcf","0");
                        }else {
                            xsCqData.put("sfcf","1");
                        }

                        xzQlMap.clear();
                        xzQlMap.put("isjy","0");
                        xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                        if(CollectionUtils.isNotEmpty(gdDyList)){
                            xsCqData.put("sfdy","0");
                        }else{
                            xsCqData.put("sfdy","1");
                        }
                    }

                    // Uses a separate map keyed by tdid, so the qlid query map is left as it was.
                    Map tdMap = new HashMap();
                    tdMap.put("tdid",gdBdcQlRel.getBdcid());
                    List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                    if(CollectionUtils.isNotEmpty(gdTdList)){
                        GdTd gdTd = gdTdList.get(0);
                        xsCqData.put("zl",StringUtils.isNotBlank(gdTd.getZl())?gdTd.getZl():"");
                        // mj is the parcel area as a string, or an empty string when the area is
                        // null.
                        xsCqData.put("mj",gdTd.getZdmj()!=null?gdTd.getZdmj().toString():"");
                        // The land use code fills both the planned-use and the parcel-use fields,
                        // and both are named through the djsj_zd_dldm dictionary.
                        xsCqData.put("ghyt",StringUtils.isNotBlank(gdTd.getYt())?gdTd.getYt():"");
                        xsCqData.put("ghytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()):gdTd.getYt());
                        xsCqData.put("zdyt",StringUtils.isNotBlank(gdTd.getYt())?gdTd.getYt():"");
                        xsCqData.put("zdytmc",StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()))?bdcZdGlService.getZdbMcByDm("djsj_zd_dldm",gdTd.getYt()):gdTd.getYt());
                    }
                }
            }
            if(queryQlr){
                List<Map<String, String>> gdqlrList=organizeQlrByProid(null,null,qlid);
                xsCqData.put("qlrlist",gdqlrList);
            }
        }
        return xsCqData;
    }
}
