package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcQllxService;
import cn.syvatec.estateplat.currency.core.service.BdcSdService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.PublicUtil;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import com.google.common.collect.Maps;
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
    private BdcdyService bdcdyService;
    @Autowired
    BdcFdcqService bdcFdcqService;
    @Autowired
    BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    private BdcQllxService bdcQllxService;
    @Autowired
    private BdcSdService bdcSdService;
    @Autowired
    private GdDyhRelService gdDyhRelService;

    @Override
    public Map getTdzxxByQlid(String qlid){
        Map map = new HashMap();
        //接口参数 Map 配置
        //权属来源权利id
        Map tdsyqMap = new HashMap();
        tdsyqMap.put("qlid",qlid);
        tdsyqMap.put("iszx","0");
        List<GdTdsyq> gdTdsyqs = gdTdSyqService.queryGdTdsyqList(tdsyqMap);
        if (CollectionUtils.isNotEmpty(gdTdsyqs)){
            GdTdsyq gdTdsyq = gdTdsyqs.get(0);
            map.put("tdzh",gdTdsyq.getTdzh());
            // Missing areas are returned as "" rather than null, so the map holds either a number
            // or an empty string.
            map.put("tdsyqmj",gdTdsyq.getSyqmj() != null ? gdTdsyq.getSyqmj():"");
            map.put("dytdmj",gdTdsyq.getDymj() != null ? gdTdsyq.getDymj():"");
            map.put("fttdmj", gdTdsyq.getFtmj() != null ? gdTdsyq.getFtmj():"");
            map.put("xmid", gdTdsyq.getProid());
            //通过权利id拿到不动产id 可能有多个地方
            HashMap gdBdcqQlRelMap = new HashMap();
            gdBdcqQlRelMap.put("qlid",gdTdsyq.getQlid());
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(gdBdcqQlRelMap);
            List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(gdBdcqQlRelMap);

            //不动产单元
            if(CollectionUtils.isNotEmpty(gdQlDyhRelList)){
                // Only the first unit relation is used; any further units linked to the same right
                // are ignored.
                GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                //不动产单元号
                map.put("bdcdyh",StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                //判断是否查封、是否抵押
                if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())){
                    Example example = new Example(BdcBdcdy.class);
                    example.createCriteria().andEqualTo("bdcdyh", gdQlDyhRel.getBdcdyh());
                    List<BdcBdcdy> bdcBdcdyList =entityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(bdcBdcdyList)){
                        BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                        if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                            List<BdcCf> bdcCfList= bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                            // Note the encoding: "0" means a seizure record exists and "1" means
                            // none, the reverse of the 0/1 counters in getHsQlxxInfo.
                            if(CollectionUtils.isNotEmpty(bdcCfList)){
                                map.put("sfcf","0");
                            }else{
                                map.put("sfcf","1");
                            }
                            if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                                map.put("sfdy","0");
                            }else{
                                map.put("sfdy","1");
                            }
                        }
                    }
                }
            }else {
                map.put("bdcdyh","");
            }
            //不动产与权利关系
            if (CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                Map tdMap = new HashMap();
                tdMap.put("tdid",gdBdcQlRel.getBdcid());
                List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                if(CollectionUtils.isNotEmpty(gdTdList)){
                    GdTd gdTd = gdTdList.get(0);
                    //地址
                    map.put("tdzl",gdTd.getZl());
                    //不动产编号
                    map.put("bdcdybh",StringUtils.isNotBlank(gdTd.getDjh()) ? gdTd.getDjh() : "");
                    //权利类型 不动产权利类型 转换
                    if(StringUtils.isNotBlank(gdTd.getSyqlx())){
                        map.put("tdsyqlx",StringUtils.isNotBlank(bdcZdGlService.getZdzhqlxzMcByDm(gdTd.getSyqlx()))?bdcZdGlService.getZdzhqlxzMcByDm(gdTd.getSyqlx()):gdTd.getSyqlx());
                    }else{
                        map.put("tdsyqlx",gdTd.getSyqlx());
                    }
                }else {
                    map.put("tdzl","");
                    map.put("bdcdybh","");
                    map.put("tdsyqlx","");
                }

                //通过不动产id判断是否查封、是否抵押
                Map gdDyMap = new HashMap();
                gdDyMap.put("bdcid",gdBdcQlRel.getBdcid());
                gdDyMap.put("isjy","0");
                //是否有抵押
                List<GdDy> gdDyList = gdDyService.queryGdDyList(gdDyMap);
                //是否有查封
                Map gdCfMap = new HashMap();
                gdCfMap.put("bdcid",gdBdcQlRel.getBdcid());
                gdCfMap.put("isjf","0");
                List<GdCf> gdCfList = gdCfService.queryGdCfList(gdCfMap);
                // A hit on the legacy seizure table forces sfcf to "0"; a miss only fills the
                // default, so a "0" already set from the unit-level check is never overwritten
                // back to "1".
                if(CollectionUtils.isNotEmpty(gdCfList)){
                    map.put("sfcf","0");
                }else if(!map.containsKey("sfcf")){
                    map.put("sfcf","1");
                }
                // Same merge as for sfcf: either source reporting a mortgage gives "0", and a "1"
                // already set by the unit-level check survives when the legacy list is empty.
                if(CollectionUtils.isNotEmpty(gdDyList)){
                    map.put("sfdy","0");
                }else if(!map.containsKey("sfdy")){
                    map.put("sfdy","1");
                }

            }

            //权利人
            Map gdQlrMap = Maps.newHashMap();
            gdQlrMap.put("qlid",gdTdsyq.getQlid());
            gdQlrMap.put("qlrlx","qlr");
            List<GdQlr> gdQlrs = gdQlrService.queryGdQlrList(gdQlrMap);
            List<Map> qlrMapList;
            // The qlr key is put only when at least one owner exists; callers see no key rather
            // than an empty list otherwise.
            if (CollectionUtils.isNotEmpty(gdQlrs)){
                qlrMapList = new ArrayList();
                for(GdQlr gdQlr : gdQlrs){
                    Map qlrTemp = new HashMap();
                    qlrTemp.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr(): "");
                    // The certificate type has no raw-code fallback: an unknown code becomes "".
                    qlrTemp.put("qlrzjzl",StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"");
                    qlrTemp.put("qlrzjh",StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh(): "");
                    if(StringUtils.isNotBlank(gdQlr.getGyfs())){
                        qlrTemp.put("gyfs",StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()))?bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()):gdQlr.getGyfs());
                    }else{
                        qlrTemp.put("gyfs","");
                    }
                    qlrTemp.put("qlbl",StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl(): "");
                    // Every owner entry repeats the same land certificate number from the right.
                    qlrTemp.put("cqzh",gdTdsyq.getTdzh());
                    qlrMapList.add(qlrTemp);
                }
                map.put("qlr",qlrMapList);
            }
        }

        return map;
    }


    @Override
    public Map getHsQlxxInfo(Map hsxx){
        Map resultMap = new HashMap();
        Integer dyaqNum = 0;
        Integer cfNum = 0;
        Integer yyNum = 0;
        Integer ygNum = 0;
        Integer dyiNum = 0;
        Integer ydyaNum = 0;
        Integer ycfNum = 0;
        Integer zjgcdyNum = 0;

        Integer sfdj = 0;
        Integer sfsd = 0;
        Integer sfzx = 0;
        Map status = new HashMap();
        //数组拷贝
        hsxx = PublicUtil.arrayCopy(hsxx);
        // A code is replaced by its dictionary name only when the lookup returns a non-blank name;
        // otherwise the raw code is kept. String.valueOf turns a null value into "null", which
        // passes the blank check.
        if (hsxx.containsKey("ghyt") && StringUtils.isNotBlank(String.valueOf(hsxx.get("ghyt")))) {
            hsxx.put("ghyt", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt",String.valueOf(hsxx.get("ghyt"))))?bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt",String.valueOf(hsxx.get("ghyt"))):String.valueOf(hsxx.get("ghyt")));
        }
        if (hsxx.containsKey("fwlx") && StringUtils.isNotBlank(String.valueOf(hsxx.get("fwlx")))) {
            hsxx.put("fwlx", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx",String.valueOf(hsxx.get("fwlx"))))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx",String.valueOf(hsxx.get("fwlx"))):String.valueOf(hsxx.get("fwlx")));
        }
        // Unlike ghyt and fwlx, fwxz keeps its code and the name goes into a separate fwxzmc key,
        // which is "" when the code or its name is missing.
        if (hsxx.containsKey("fwxz") && StringUtils.isNotBlank(String.valueOf(hsxx.get("fwxz")))) {
            hsxx.put("fwxzmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz",String.valueOf(hsxx.get("fwxz"))))?bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz",String.valueOf(hsxx.get("fwxz"))):"");
        } else {
            hsxx.put("fwxzmc", "");
        }
        resultMap.put("info",hsxx);
        Map qlMap = new HashMap();
        List<BdcFdcq> bdcFdcqList;
        List<BdcFdcqDz> bdcFdcqDzList;
        //通过不动产单元号或房屋编码确定查询权利所用的不动产单元id和不动产id
        if (StringUtils.isNotBlank((CharSequence) hsxx.get("bdcdyh"))) {
            qlMap.put("bdcdyh",hsxx.get("bdcdyh"));
            //不动产单元信息
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByBdcdyh(String.valueOf(hsxx.get("bdcdyh")));
            if(bdcBdcdy != null){
                qlMap.put("bdcdyid",bdcBdcdy.getBdcdyid());
                //房地产权
                bdcFdcqList = bdcFdcqService.getBdcFdcqByBdcdyhAndQszt(bdcBdcdy.getBdcdyh(),"1");
                //房地产权（多幢）
                bdcFdcqDzList = bdcFdcqDzService.getBdcFdcqDzByBdcdyhAndQszt(bdcBdcdy.getBdcdyh(),"1");
                if(CollectionUtils.isNotEmpty(bdcFdcqDzList) || CollectionUtils.isNotEmpty(bdcFdcqList)){
                    sfdj = 1;
                }
                // The cancelled-state lookup runs only when no current-state property right (qszt
                // "1") was found, so sfdj and sfzx are never both set from this block.
                if(sfdj == 0){
                    List<BdcFdcq> bdcFdcqs = bdcFdcqService.getBdcFdcqByBdcdyhAndQszt(bdcBdcdy.getBdcdyh(),"2");
                    List<BdcFdcqDz> bdcFdcqDzs = bdcFdcqDzService.getBdcFdcqDzByBdcdyhAndQszt(bdcBdcdy.getBdcdyh(),"2");
                    if(CollectionUtils.isNotEmpty(bdcFdcqs) || CollectionUtils.isNotEmpty(bdcFdcqDzs)){
                        sfzx = 1;
                    }
                }
            }

            //若gd_dyh_rel表中有数据，取第一个非空的gdid作为不动产id，否则按房屋编码查找
            List<BdcGdDyhRel> gdDyhRelList=gdDyhRelService.queryGdDyhRelByBdcdyh(String.valueOf(hsxx.get("bdcdyh")));
            // When the relation list is non-empty but every gdid is blank, no bdcid is set and the
            // fwbm fallback is not tried either.
            if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                    if (StringUtils.isNotBlank(gdDyhRel.getGdid())) {
                        qlMap.put("bdcid", gdDyhRel.getGdid());
                        break;
                    }
                }
            }else if(StringUtils.isNotBlank((CharSequence) hsxx.get("fwbm"))){
                GdFw gdFw= gdFwService.queryGdFwByFwbm(String.valueOf(hsxx.get("fwbm")));
                if(gdFw != null){
                    qlMap.put("bdcid",gdFw.getFwid());
                }
            }
        } else if(StringUtils.isNotBlank((CharSequence) hsxx.get("fwbm"))){
            GdFw gdFw= gdFwService.queryGdFwByFwbm(String.valueOf(hsxx.get("fwbm")));
            if(gdFw != null){
                qlMap.put("bdcid",gdFw.getFwid());
            }
        }
        // bdcid comes from either the first non-blank gdid in gd_dyh_rel or, failing that, the
        // house found by fwbm; registration state is then checked against the legacy house-right
        // table.
        if (qlMap.containsKey("bdcid") && StringUtils.isNotBlank((CharSequence)qlMap.get("bdcid"))) {
            //不动产登记情况
            List<GdFwsyq> gdFwsyqList;
            List<GdFwsyq> lsGdFwsyqList;
            Map bdcQlRelMap = new HashMap();
            bdcQlRelMap.put("bdcid",qlMap.get("bdcid"));
            Map fwsyqMap = new HashMap();
            fwsyqMap.put("bdcid",qlMap.get("bdcid"));
            fwsyqMap.put("iszx","0");
            // The same map is queried twice, first for live rights (iszx "0") and then, after
            // overwriting iszx, for cancelled ones (iszx "1").
            gdFwsyqList = gdFwSyqService.queryGdFwsyqList(fwsyqMap);
            fwsyqMap.put("iszx","1");
            lsGdFwsyqList = gdFwSyqService.queryGdFwsyqList(fwsyqMap);
            if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                sfdj = 1;
            }
            // sfzx becomes 1 only when there is no current house right, at least one cancelled one
            // exists, and no earlier step set sfdj; registration always wins over cancellation.
            if(CollectionUtils.isEmpty(gdFwsyqList) && CollectionUtils.isNotEmpty(lsGdFwsyqList) && sfdj == 0){
                sfzx = 1;
            }
        }
        // qllx, cflx and ygdjzl are reused across the queries below without being cleared, so each
        // query also carries the keys left by earlier ones; reordering these steps changes which
        // filters each query receives.
        if (qlMap.containsKey("bdcdyid") || qlMap.containsKey("bdcid")) {
            //抵押权
            qlMap.put("qllx", "dyaq");
            List<Map> dyaqMapList = bdcQllxService.queryQllx(qlMap);
            dyaqNum = dyaqMapList.size();
            //查封
            qlMap.put("qllx", "cf");
            qlMap.put("cflx", "cf");
            List<Map> cfMapList = bdcQllxService.queryQllx(qlMap);
            cfNum = cfMapList.size();
            //预抵押权
            qlMap.put("qllx", "yg");
            qlMap.put("ygdjzl", "ydya");
            List<Map> ydyaMapList = bdcQllxService.queryQllx(qlMap);
            ydyaNum = ydyaMapList.size();
            //预查封
            qlMap.put("qllx", "cf");
            qlMap.put("cflx","ycf");
            List<Map> ycfMapList = bdcQllxService.queryQllx(qlMap);
            ycfNum = ycfMapList.size();
            //预告登记
            qlMap.put("qllx", "yg");
            qlMap.put("ygdjzl", "yg");
            List<Map> ygMapList = bdcQllxService.queryQllx(qlMap);
            ygNum = ygMapList.size();
            //异议登记
            qlMap.put("qllx", "yy");
            List<Map> yyMapList = bdcQllxService.queryQllx(qlMap);
            yyNum = yyMapList.size();
            //地役权
            if(qlMap.containsKey("bdcdyid")) {
                qlMap.put("qllx", "dyi");
                List<Map> dyiMapList = bdcQllxService.queryQllx(qlMap);
                dyiNum = dyiMapList.size();
            }
            //在建工程抵押
            qlMap.put("qllx", "zjgcdy");
            List<Map> zjgcdyMapList = bdcQllxService.queryQllx(qlMap);
            zjgcdyNum = zjgcdyMapList.size();

            //是否有 锁定
            List<Map> sdMapList = bdcSdService.querySdxx(qlMap);
            if(CollectionUtils.isNotEmpty(sdMapList)){
                sfsd = 1;
            }
        }
        status.put("dya",dyaqNum);
        status.put("cf",cfNum);
        status.put("yg",ygNum);
        status.put("yy",yyNum);
        status.put("ydya",ydyaNum);
        status.put("ycf",ycfNum);
        status.put("dyi",dyiNum);
        status.put("zjgcdy",zjgcdyNum);
        status.put("zx",sfzx);
        status.put("dj",sfdj);
        status.put("sd",sfsd);
        // ks, cq and ys are always returned as empty strings.
        status.put("ks","");
        status.put("cq","");
        status.put("ys","");
        resultMap.put("status",status);
        return resultMap;
    }

}
