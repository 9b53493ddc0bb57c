package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxBdcxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxCfxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxDyaqxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhDyqrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhDyrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhTxData;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhTxXx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqJkr;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhYwData;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhYwXx;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcQllxService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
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
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdQlrService gdQlrService;
    @Autowired
    BdcYgService bdcYgService;
    @Autowired
    private BdcQllxService bdcQllxService;
    @Resource(name = "dozerYhCxMapper")
    private DozerBeanMapper dozerBeanMapper;

    /**
     * Looks up the unit id by bdcdyh and takes only the first match. It then fills yhCxBdcxx with
     * the mortgage, seal, objection and advance-notice state for that unit or bdcid, and returns
     * the same instance it was given.
     */
    private YhCxBdcxx yhCxGetDyAndCfxx(YhCxBdcxx yhCxBdcxx, String bdcid, String bdcdyh){
        String bdcdyid = "";
        if(StringUtils.isNotBlank(bdcdyh)) {
            Example example = new Example(BdcBdcdy.class);
            example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
            List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcBdcdyList)) {
                bdcdyid = bdcBdcdyList.get(0).getBdcdyid();
            }
        }
        // When neither id is present, nothing is set on yhCxBdcxx. The sfdy, sfcf, sfyy, sfydya
        // and sfyg flags and the lists keep whatever the caller passed in.
        if(StringUtils.isNotBlank(bdcid)||StringUtils.isNotBlank(bdcdyid)){
            List<YhCxDyaqxx> yhCxDyaqxxList = new ArrayList<>();
            List<YhCxCfxx> yhCxCfxxList = new ArrayList<>();
            Map qlxzMap = new HashMap<>();
            if(StringUtils.isNotBlank(bdcdyid)){
                qlxzMap.put("bdcdyid",bdcdyid);
            }
            if(StringUtils.isNotBlank(bdcid)){
                qlxzMap.put("bdcid",bdcid);
            }
            // The same map is reused for every query, so later puts overwrite qllx. The ygdjzl key
            // stays set after the yg queries, so any query added below them would still carry it.
            qlxzMap.put("qllx","dyaq");
            List<Map> dyaqList=bdcQllxService.queryQllx(qlxzMap);
            qlxzMap.put("qllx","cf");
            List<Map> cfList=bdcQllxService.queryQllx(qlxzMap);
            qlxzMap.put("qllx", "yy");
            List<Map> yyList = bdcQllxService.queryQllx(qlxzMap);
            //预告抵押权与预告分别按预告登记种类查询
            qlxzMap.put("qllx","yg");
            // Order matters here: ygdjzl is first "ydya" and then "yg". Swapping these two
            // put/query pairs swaps the results between sfydya and sfyg.
            qlxzMap.put("ygdjzl", "ydya");
            List<Map> ydyaqList=bdcQllxService.queryQllx(qlxzMap);
            qlxzMap.put("ygdjzl", "yg");
            List<Map> ygList=bdcQllxService.queryQllx(qlxzMap);
            List<YhDyrxx> yhDyrxxList = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(dyaqList)){
                yhCxBdcxx.setSfdy("1");
                yhCxBdcxx.setDycs(dyaqList.size());
                for(Map dy:dyaqList){
                    YhCxDyaqxx yhCxDyaqxx = new YhCxDyaqxx();

                    Map dyaq=bdcDyaqService.getDyaqxxByQlid((String)dy.get("QLID"));
                    // The PROID is passed only when the mortgage row has a non-blank PROID.
                    // Otherwise only the GdQlr lookup by qlid contributes parties. This must run
                    // before the key lowering below, because it reads upper-case keys.
                    Map yhcxDyrxx=yhCxDyrxx((String)dy.get("QLID"),dyaq.containsKey("PROID")&&StringUtils.isNotBlank((CharSequence) dyaq.get("PROID"))?(String)dyaq.get("PROID"):null);
                    //从抵押权利信息中获取到需要展示的属性
                    dyaq=CommonUtil.MapKeyUpperToLower(dyaq);
                    yhCxDyaqxx.setDyqr(yhcxDyrxx!=null&&yhcxDyrxx.get("dyqr")!=null?(String) yhcxDyrxx.get("dyqr").toString():"");
                    yhCxDyaqxx.setDyqrzjh(yhcxDyrxx!=null&&yhcxDyrxx.get("dyqrzjh")!=null?(String) yhcxDyrxx.get("dyqrzjh").toString():"");
                    yhCxDyaqxx.setDyr(yhcxDyrxx!=null&&yhcxDyrxx.get("dyr")!=null?(String) yhcxDyrxx.get("dyr").toString().toString():"");
                    YhDyrxx yhDyrxx = new YhDyrxx();
                    yhDyrxx.setDyr(yhcxDyrxx!=null&&yhcxDyrxx.get("dyr")!=null?(String) yhcxDyrxx.get("dyr").toString().toString():"");
                    yhDyrxx.setDyrzjh(yhcxDyrxx!=null&&yhcxDyrxx.get("dyrzjh")!=null?(String) yhcxDyrxx.get("dyrzjh").toString():"");
                    // The joined type names are converted back to a code. When there are several
                    // mortgagors, the argument is a "、"-joined string.
                    yhDyrxx.setDyrzjzl(yhcxDyrxx != null && yhcxDyrxx.get("dyrzjzl") != null ? getJhSfzjzlDmByMc(yhcxDyrxx.get("dyrzjzl").toString()) : "");
                    yhDyrxxList.add(yhDyrxx);
                    // The dozer mapping runs after the three setters, so any matching key in dyaq
                    // overwrites dyqr, dyqrzjh or dyr.
                    dozerBeanMapper.map(dyaq,yhCxDyaqxx);
                    yhCxDyaqxxList.add(yhCxDyaqxx);
                }
                // The mortgagor list is set only when mortgages exist. With none, the caller's
                // previous list stays unchanged, unlike the two lists set at the end, which are
                // always replaced.
                yhCxBdcxx.setYhDyrxxList(yhDyrxxList);
            }else{
                yhCxBdcxx.setSfdy("0");
            }
            if(CollectionUtils.isNotEmpty(cfList)){
                yhCxBdcxx.setSfcf("1");
                yhCxBdcxx.setCfcs(cfList.size());
                // The seal order runs from 1 up to the list size, in the order queryQllx returns
                // the rows. cfsx is set before the mapping, so a cfsx key in cfMap would replace
                // it.
                Integer sxh=0;
                for(Map cf:cfList){
                    sxh++;
                    YhCxCfxx yhCxCfxx = new YhCxCfxx();
                    Map cfMap=bdcCfService.getCfxxByQlid((String)cf.get("QLID"));
                    cfMap=CommonUtil.MapKeyUpperToLower(cfMap);
                    yhCxCfxx.setCfsx(sxh);
                    dozerBeanMapper.map(cfMap,yhCxCfxx);
                    yhCxCfxxList.add(yhCxCfxx);
                }
            }else{
                yhCxBdcxx.setSfcf("0");
            }
            if(CollectionUtils.isNotEmpty(yyList)){
                yhCxBdcxx.setSfyy("1");
            }
            else {
                yhCxBdcxx.setSfyy("0");
            }
            if(CollectionUtils.isNotEmpty(ydyaqList)){
                yhCxBdcxx.setSfydya("1");
            }else {
                yhCxBdcxx.setSfydya("0");
            }
            if(CollectionUtils.isNotEmpty(ygList)){
                yhCxBdcxx.setSfyg("1");
            }else {
                yhCxBdcxx.setSfyg("0");
            }
            yhCxBdcxx.setYhCxCfxxList(yhCxCfxxList);
            yhCxBdcxx.setYhCxDyaqxxList(yhCxDyaqxxList);
        }



        return yhCxBdcxx;
    }

    /**
     * Joins the names and ID numbers of both mortgage holders and mortgagors with "、", taking
     * first the Bdc parties of proid and then the Gd parties of qlid. Each field is "" when no
     * party is found. For example, holders A and B give dyqr "A、B".
     */
    private Map yhCxDyrxx(String qlid,String proid){
        Map map = new HashMap<>();
        String dyqr="";
        String dyqrzjh="";
        String dyr="";
        String dyrzjh="";
        String dyrzjzl="";
        if(StringUtils.isNotBlank(proid)){
            List<BdcQlr> bdcDyaqQlrList=bdcQlrService.queryBdcQlrByProid(proid);
            if(CollectionUtils.isNotEmpty(bdcDyaqQlrList)){
                for(BdcQlr bdcQlr:bdcDyaqQlrList){
                    if(StringUtils.isNotBlank(dyqr)){
                        dyqr=dyqr+"、"+bdcQlr.getQlrmc();
                        dyqrzjh=dyqrzjh+"、"+bdcQlr.getQlrzjh();
                    }else {
                        dyqr=bdcQlr.getQlrmc();
                        dyqrzjh=bdcQlr.getQlrzjh();
                    }
                }
            }
            List<BdcQlr> bdcDyaqYwrList=bdcQlrService.queryBdcYwrByProid(proid);
            if(CollectionUtils.isNotEmpty(bdcDyaqYwrList)){
                for(BdcQlr bdcQlr:bdcDyaqYwrList){
                    if(StringUtils.isNotBlank(dyr)){
                        dyr=dyr+"、"+bdcQlr.getQlrmc();
                        // A blank type name still adds its separator, so the type list stays
                        // aligned with the name list: for example, "身份证、" for two mortgagors when
                        // the second has no type.
                        dyrzjzl=dyrzjzl+"、"+(StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"");
                        dyrzjh=dyrzjh+"、"+bdcQlr.getQlrzjh();
                    }else {
                        dyr=bdcQlr.getQlrmc();
                        dyrzjzl=StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"";
                        dyrzjh=bdcQlr.getQlrzjh();
                    }
                }
            }
        }

        // This runs even when proid was given, so parties from both sources are appended into the
        // same strings.
        Map qlrMap = new HashMap<>();
        qlrMap.put("qlid", qlid);
        qlrMap.put("qlrlx", "qlr");
        List<GdQlr> gdQlrQlrList=gdQlrService.queryGdQlrList(qlrMap);
        if(CollectionUtils.isNotEmpty(gdQlrQlrList)){
            for(GdQlr gdQlr:gdQlrQlrList){
                if(StringUtils.isNotBlank(dyqr)){
                    dyqr=dyqr+"、"+gdQlr.getQlr();
                    dyqrzjh=dyqrzjh+"、"+gdQlr.getQlrzjh();
                }else {
                    dyqr=gdQlr.getQlr();
                    dyqrzjh=gdQlr.getQlrzjh();
                }
            }
        }
        qlrMap.put("qlrlx", "ywr");
        List<GdQlr> gdQlrYwrList=gdQlrService.queryGdQlrList(qlrMap);
        if(CollectionUtils.isNotEmpty(gdQlrYwrList)){
            for(GdQlr gdQlr:gdQlrYwrList){
                if(StringUtils.isNotBlank(dyr)){
                    dyr=dyr+"、"+gdQlr.getQlr();
                    dyrzjzl=dyrzjzl+"、"+(StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"");
                    dyrzjh=dyrzjh+"、"+gdQlr.getQlrzjh();
                }else {
                    dyr=gdQlr.getQlr();
                    dyrzjzl=StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"";
                    dyrzjh=gdQlr.getQlrzjh();
                }
            }
        }
        map.put("dyqr", dyqr);
        map.put("dyqrzjh", dyqrzjh);
        map.put("dyr", dyr);
        map.put("dyrzjh", dyrzjh);
        map.put("dyrzjzl", dyrzjzl);
        return map;
    }


    @Override
    public YhTxXx initYhtxXx(BdcXm bdcXm) {
        YhTxXx yhTxXx=new YhTxXx();
        List<YhTxData> yhTxDataList = new ArrayList<>();
        YhTxData yhTxData=new YhTxData();

        //获取抵押信息
        if(StringUtils.equals(bdcXm.getQllx(),"18")){
            BdcDyaq bdcDyaq=bdcDyaqService.getBdcDyaqByProid(bdcXm.getProid());
            dozerBeanMapper.map(bdcDyaq,yhTxData);
            // bdcXm is mapped second, so its fields override any field with the same name taken
            // from the mortgage.
            dozerBeanMapper.map(bdcXm,yhTxData);
            List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcDyaq.getProid(),"qlr");
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                // Unlike the "、" used in yhCxDyrxx, names here are joined with ",". xzdyqr is left
                // unset when every name is blank.
                String xzdyqr="";
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<>();
                for(BdcQlr bdcQlr:bdcQlrList){
                    YhDyqrxx yhDyqrxx = new YhDyqrxx();
                    dozerBeanMapper.map(bdcQlr,yhDyqrxx);
                    yhDyqrxxList.add(yhDyqrxx);
                    if(StringUtils.isNotBlank(xzdyqr)){
                        xzdyqr = xzdyqr+","+bdcQlr.getQlrmc();
                    }else {
                        xzdyqr = bdcQlr.getQlrmc();
                    }
                }
                if(StringUtils.isNotBlank(xzdyqr)){
                    yhTxData.setXzdyqr(xzdyqr);
                }
                yhTxData.setYhDyqrxxList(yhDyqrxxList);
            }
            List<BdcQlr> bdcywrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcDyaq.getProid(),"ywr");
            if(CollectionUtils.isNotEmpty(bdcywrList)){
                List<YhDyrxx> yhDyrxxList = new ArrayList<>();
                for(BdcQlr bdcYwr:bdcywrList){
                    YhDyrxx yhDyrxx = new YhDyrxx();
                    dozerBeanMapper.map(bdcYwr,yhDyrxx);
                    yhDyrxxList.add(yhDyrxx);
                }
                yhTxData.setYhDyrxxList(yhDyrxxList);
            }
            List<BdcQlr> bdcjkrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcDyaq.getProid(),"jkr");
            if(CollectionUtils.isNotEmpty(bdcjkrList)){
                List<YhWwsqJkr> yhWwsqJkrList = new ArrayList<>();
                for(BdcQlr bdcJkr:bdcjkrList){
                    YhWwsqJkr yhWwsqJkr = new YhWwsqJkr();
                    dozerBeanMapper.map(bdcJkr,yhWwsqJkr);
                    yhWwsqJkrList.add(yhWwsqJkr);
                }
                yhTxData.setYhWwsqJkrList(yhWwsqJkrList);
            }
        }
        //获取预告信息
        if(StringUtils.equals(bdcXm.getQllx(),"19")){
            BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXm.getProid());
            dozerBeanMapper.map(bdcYg,yhTxData);
            dozerBeanMapper.map(bdcXm,yhTxData);
            List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcYg.getProid(),"qlr");
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                String xzdyqr="";
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<>();
                for(BdcQlr bdcQlr:bdcQlrList){
                    YhDyqrxx yhDyqrxx = new YhDyqrxx();
                    dozerBeanMapper.map(bdcQlr,yhDyqrxx);
                    yhDyqrxxList.add(yhDyqrxx);
                    if(StringUtils.isNotBlank(xzdyqr)){
                        xzdyqr = xzdyqr+","+bdcQlr.getQlrmc();
                    }else {
                        xzdyqr = bdcQlr.getQlrmc();
                    }
                }
                if(StringUtils.isNotBlank(xzdyqr)){
                    yhTxData.setXzdyqr(xzdyqr);
                }
                yhTxData.setYhDyqrxxList(yhDyqrxxList);
            }
            List<BdcQlr> bdcywrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcYg.getProid(),"ywr");
            if(CollectionUtils.isNotEmpty(bdcywrList)){
                List<YhDyrxx> yhDyrxxList = new ArrayList<>();
                for(BdcQlr bdcYwr:bdcywrList){
                    YhDyrxx yhDyrxx = new YhDyrxx();
                    dozerBeanMapper.map(bdcYwr,yhDyrxx);
                    yhDyrxxList.add(yhDyrxx);
                }
                yhTxData.setYhDyrxxList(yhDyrxxList);
            }
            List<BdcQlr> bdcjkrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcYg.getProid(),"jkr");
            if(CollectionUtils.isNotEmpty(bdcjkrList)){
                List<YhWwsqJkr> yhWwsqJkrList = new ArrayList<>();
                for(BdcQlr bdcJkr:bdcjkrList){
                    YhWwsqJkr yhWwsqJkr = new YhWwsqJkr();
                    dozerBeanMapper.map(bdcJkr,yhWwsqJkr);
                    yhWwsqJkrList.add(yhWwsqJkr);
                }
                yhTxData.setYhWwsqJkrList(yhWwsqJkrList);
            }
        }
        //获取查封信息
        if(StringUtils.equals(bdcXm.getQllx(),"21")){
            BdcCf bdcCf = bdcCfService.getBdcCfByProid(bdcXm.getProid());
            dozerBeanMapper.map(bdcCf,yhTxData);
            // For a seal, the seal and the project are mapped onto yhTxXx itself as well as onto
            // the data entry.
            dozerBeanMapper.map(bdcCf,yhTxXx);
            dozerBeanMapper.map(bdcXm,yhTxXx);
            //查封期限=查封结束年-查封开始年
            if(bdcCf.getCfksqx()!=null&&bdcCf.getCfjsqx()!=null){
                // Years only: the end year minus the start year, so a seal running from 2019-12-31
                // to 2020-01-01 gives 1, and one running from 2019-01-01 to 2019-12-31 gives 0.
                // Months and days never count.
                yhTxData.setCfqx(Integer.parseInt(String.valueOf(CommonUtil.getDateFormat(bdcCf.getCfjsqx(),"yyyy")))-Integer.parseInt(String.valueOf(CommonUtil.getDateFormat(bdcCf.getCfksqx(),"yyyy"))));
            }
        }
        yhTxDataList.add(yhTxData);
        yhTxXx.setYhTxDataList(yhTxDataList);
        //抵押相关信息最后获取
        Map dyMap = bdcDyaqService.getDyaqxxByProid(bdcXm.getProid());
        dyMap=CommonUtil.MapKeyUpperToLower(dyMap);
        if(MapUtils.isNotEmpty(dyMap)){
            dozerBeanMapper.map(dyMap,yhTxXx);
        }
        return yhTxXx;
    }

    @Override
    public YhYwXx initYhywXx(BdcXm bdcXm) {
        YhYwXx yhYwXx=new YhYwXx();
        Map ywxxMap = bdcXmService.queryBdcYwxxByProid(bdcXm.getProid());
        if(MapUtils.isNotEmpty(ywxxMap)){
            ywxxMap=CommonUtil.MapKeyUpperToLower(ywxxMap);
            dozerBeanMapper.map(ywxxMap,yhYwXx);
            List<YhYwData> yhYwDataList = new ArrayList<>();
            // It receives the lowered-key map, because lowering happened just above.
            YhYwData yhYwData = initYhYwData(ywxxMap, bdcXm);
            yhYwDataList.add(yhYwData);
            yhYwXx.setYhYwDataList(yhYwDataList);
            List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcXm.getProid(),"qlr");
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<>();
                for(BdcQlr bdcQlr:bdcQlrList){
                    YhDyqrxx yhDyqrxx = new YhDyqrxx();
                    dozerBeanMapper.map(bdcQlr,yhDyqrxx);
                    yhDyqrxxList.add(yhDyqrxx);
                }
                yhYwXx.setYhDyqrxxList(yhDyqrxxList);
            }
            List<BdcQlr> bdcywrList=bdcQlrService.queryBdcQlrListByProidAndQlrlx(bdcXm.getProid(),"ywr");
            if(CollectionUtils.isNotEmpty(bdcywrList)){
                List<YhDyrxx> yhDyrxxList = new ArrayList<>();
                for(BdcQlr bdcYwr:bdcywrList){
                    YhDyrxx yhDyrxx = new YhDyrxx();
                    dozerBeanMapper.map(bdcYwr,yhDyrxx);
                    yhDyrxxList.add(yhDyrxx);
                }
                yhYwXx.setYhDyrxxList(yhDyrxxList);
            }
        }
        return yhYwXx;
    }

}
