package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhYwData;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdQlDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.NodeService;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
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
    private BdcZsService bdcZsService;

    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private GdQlrService gdQlrService;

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

    /**
     * This is read once, when the class loads. Changing fileCenter.url later has no effect until
     * restart.
     */
    private static String fileCenterUrl=AppConfig.getProperty("fileCenter.url");

    @Override
    public Map organizeGdTdqkByQlid(String qlid){
        DecimalFormat df = new DecimalFormat("#.0000");
        Map returnMap = new HashMap();
        //土地情况
        List<Map> cfxxList= new ArrayList<Map>();//查封信息
        List<Map> dyxxList= new ArrayList<Map>();//抵押信息
        if (StringUtils.isNotBlank(qlid)) {
            Map map = new HashMap();
            map.put("qlid", qlid);
            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
            if(CollectionUtils.isNotEmpty(gdTdsyqList)) {
                int dycs = 0;
                int cfcs = 0;
                GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                // The dictionary is queried twice. When the lookup is blank, the raw djlx code is
                // shown instead of a name.
                returnMap.put("djlx", StringUtils.isNotBlank(gdTdsyq.getDjlx()) ? StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_djlx",gdTdsyq.getDjlx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_djlx",gdTdsyq.getDjlx()) : gdTdsyq.getDjlx() : "");
                returnMap.put("bdcqzh", StringUtils.isNotBlank(gdTdsyq.getTdzh()) ? gdTdsyq.getTdzh() : "");
                // cqzs and bdcqzh carry the same land certificate number.
                returnMap.put("cqzs", StringUtils.isNotBlank(gdTdsyq.getTdzh()) ? gdTdsyq.getTdzh() : "");
                List<GdQlDyhRel> gdQlDyhRelList = gdQlDyhRelService.queryGdQlDyhRelList(map);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    GdQlDyhRel gdQlDyhRel = gdQlDyhRelList.get(0);
                    returnMap.put("bdcdyh", StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh()) ? gdQlDyhRel.getBdcdyh() : "");
                    if(StringUtils.isNotBlank(gdQlDyhRel.getBdcdyh())){
                        Example example = new Example(BdcBdcdy.class);
                        example.createCriteria().andEqualTo("bdcdyh", gdQlDyhRel.getBdcdyh());
                        List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                        if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                            BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                            if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())) {
                                List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                if (CollectionUtils.isNotEmpty(bdcCfList)) {
                                    cfcs = bdcCfList.size();
                                    for(BdcCf bdcCf : bdcCfList){
                                        Map<String, String> cfxxMap = new HashMap<String, String>();
                                        cfxxMap.put("xzr", StringUtils.isNotBlank(bdcCf.getCfjg()) ? bdcCf.getCfjg() : "");
                                        // Seizure types from the Bdc tables are translated through
                                        // the dictionary, but legacy GdCf types are passed through
                                        // raw. xzlb can therefore hold either a name or a code.
                                        cfxxMap.put("xzlb", StringUtils.isNotBlank(bdcCf.getCflx()) ? bdcZdGlService.getCflxMcByCflx(bdcCf.getCflx()) : "");
                                        cfxxMap.put("xzwh", StringUtils.isNotBlank(bdcCf.getCfwh()) ? bdcCf.getCfwh() : "");
                                        cfxxMap.put("cfkssj", bdcCf.getCfksqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfksqx(), "yyyy-MM-dd") : "");
                                        cfxxMap.put("cfjssj", bdcCf.getCfjsqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfjsqx(), "yyyy-MM-dd") : "");
                                        cfxxMap.put("qlxzdjsj", bdcCf.getDjsj() != null ? CommonUtil.getDateFormat(bdcCf.getDjsj(), "yyyy-MM-dd") : "");
                                        cfxxList.add(cfxxMap);
                                    }

                                }
                                if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                    dycs = bdcDyaqList.size();
                                    for(BdcDyaq bdcDyaq : bdcDyaqList){
                                        Map<String, String> dyxxMap = new HashMap<String, String>();
                                        dyxxMap.put("dyqr", StringUtils.isNotBlank(bdcDyaq.getDyqr()) ? bdcDyaq.getDyqr() : "");
                                        // new BigDecimal(double) keeps the full binary expansion,
                                        // so 0.1 becomes a long digit string. This differs from
                                        // the four-decimal formatting used for legacy mortgages
                                        // below.
                                        dyxxMap.put("dyje", bdcDyaq.getBdbzzqse() != null ? new BigDecimal(bdcDyaq.getBdbzzqse().doubleValue()).toString() : "");
                                        dyxxMap.put("zwlxksqx", bdcDyaq.getZwlxksqx() != null ? CommonUtil.getDateFormat(bdcDyaq.getZwlxksqx(), "yyyy-MM-dd") : "");
                                        dyxxMap.put("zwlxjsqx", bdcDyaq.getZwlxjsqx() != null ? CommonUtil.getDateFormat(bdcDyaq.getZwlxjsqx(), "yyyy-MM-dd") : "");
                                        dyxxMap.put("dyzkdjsj", bdcDyaq.getDjsj() != null ? CommonUtil.getDateFormat(bdcDyaq.getDjsj(), "yyyy-MM-dd") : "");
                                        Map Param = new HashMap();
                                        Param.put("proid", bdcDyaq.getProid());
                                        List<BdcZs> bdcDyaZsList = bdcZsService.queryBdcZsList(Param);
                                        String cqzhTemp = "";
                                        StringBuilder cqzhBuilderTemp = new StringBuilder();
                                        if (CollectionUtils.isNotEmpty(bdcDyaZsList)) {
                                            for (BdcZs bdcZs : bdcDyaZsList) {
                                                // Joins the certificate numbers of the mortgage
                                                // project with "、" and skips blank ones, so the
                                                // numbers A, blank and B give "A、B".
                                                if (StringUtils.isNotBlank(cqzhBuilderTemp)) {
                                                    if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                        cqzhBuilderTemp.append("、").append(bdcZs.getBdcqzh());
                                                    }
                                                } else {
                                                    if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                        cqzhBuilderTemp.append(bdcZs.getBdcqzh());
                                                    }
                                                }
                                            }
                                            if (StringUtils.isNotBlank(cqzhBuilderTemp.toString())) {
                                                cqzhTemp = cqzhBuilderTemp.toString();
                                            }
                                        }
                                        dyxxMap.put("bdcdjzmh",cqzhTemp);
                                        dyxxList.add(dyxxMap);
                                    }
                                }
                            }
                        }
                    }
                }
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    GdBdcQlRel gdBdcQlRel = gdBdcQlRelList.get(0);
                    if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                        Map xzQlMap = new HashMap();//土地权利相关信息查封，抵押
                        xzQlMap.put("isjf","0");
                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                        List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                        if (CollectionUtils.isNotEmpty(gdCfList)) {
                            // This overwrites the count taken from the Bdc seizures instead of
                            // adding to it. cfxxList still holds rows from both sources, so sfcf
                            // reflects the larger picture only by chance. If gdCfList is empty,
                            // the earlier Bdc count is kept.
                            cfcs = gdCfList.size();
                            for(GdCf gdCf : gdCfList){
                                Map<String, String> cfxxMap = new HashMap<String, String>();
                                cfxxMap.put("xzr", StringUtils.isNotBlank(gdCf.getCfjg()) ? gdCf.getCfjg() : "");
                                cfxxMap.put("xzlb", StringUtils.isNotBlank(gdCf.getCflx()) ? gdCf.getCflx() : "");
                                cfxxMap.put("xzwh", StringUtils.isNotBlank(gdCf.getCfwh()) ? gdCf.getCfwh() : "");
                                cfxxMap.put("cfkssj", gdCf.getCfksrq() != null ? CommonUtil.getDateFormat(gdCf.getCfksrq(), "yyyy-MM-dd") : "");
                                cfxxMap.put("cfjssj", gdCf.getCfjsrq() != null ? CommonUtil.getDateFormat(gdCf.getCfjsrq(), "yyyy-MM-dd") : "");
                                cfxxMap.put("qlxzdjsj", gdCf.getDjsj() != null ? CommonUtil.getDateFormat(gdCf.getDjsj(), "yyyy-MM-dd") : "");
                                cfxxList.add(cfxxMap);
                            }

                        }
                        // The map is reused, so it has to be cleared; otherwise isjf would also
                        // filter the mortgage query.
                        xzQlMap.clear();
                        xzQlMap.put("isjy","0");
                        xzQlMap.put("bdcid", gdBdcQlRel.getBdcid());
                        List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                        if (CollectionUtils.isNotEmpty(gdDyList)) {
                            // This overwrites the Bdc mortgage count rather than summing it, the
                            // same way as cfcs above. dyxxList keeps the rows from both sources.
                            dycs = gdDyList.size();
                            for(GdDy gdDy : gdDyList){
                                Map<String, String> dyxxMap = new HashMap<String, String>();
                                dyxxMap.put("dyqr", StringUtils.isNotBlank(gdDy.getDyqr()) ? gdDy.getDyqr() : "");
                                // "#.0000" always gives four decimals, for example 12.5 becomes
                                // "12.5000" and 0.5 becomes ".5000". BigDecimal accepts the
                                // leading-dot form and keeps the trailing zeros. DecimalFormat
                                // follows the default locale, so the separator must be a dot for
                                // the parse to succeed.
                                dyxxMap.put("dyje", gdDy.getBdbzzqse() != null ? new BigDecimal(df.format(gdDy.getBdbzzqse())).toString() : "");
                                dyxxMap.put("zwlxksqx", gdDy.getDyksrq() != null ? CommonUtil.getDateFormat(gdDy.getDyksrq(), "yyyy-MM-dd") : "");
                                dyxxMap.put("zwlxjsqx", gdDy.getDyjsrq() != null ? CommonUtil.getDateFormat(gdDy.getDyjsrq(), "yyyy-MM-dd") : "");
                                dyxxMap.put("dyzkdjsj", gdDy.getDjsj() != null ? CommonUtil.getDateFormat(gdDy.getDjsj(), "yyyy-MM-dd") : "");
                                dyxxMap.put("bdcdjzmh", StringUtils.isNotBlank(gdDy.getDydjzmh())  ? gdDy.getDydjzmh() : "");
                                dyxxList.add(dyxxMap);
                            }

                        }
                        Map tdMap = new HashMap();
                        tdMap.put("tdid", gdBdcQlRel.getBdcid());
                        List<GdTd> gdTdList = gdTdService.queryGdTdList(tdMap);
                        if (CollectionUtils.isNotEmpty(gdTdList)) {
                            GdTd gdTd = gdTdList.get(0);
                            returnMap.put("zl",StringUtils.isNotBlank(gdTd.getZl()) ? gdTd.getZl() : "");
                            // jzmj is filled from the parcel area zdmj, not from a building area.
                            returnMap.put("jzmj",gdTd.getZdmj()!= null ? gdTd.getZdmj().toString() : "" );
                        }
                    }
                    // The flags are inverted from what a boolean reading suggests: "0" means
                    // mortgages or seizures exist and "1" means none. They are only written when a
                    // GdBdcQlRel row exists. Without one, sfdy, sfcf, sfxz, cfxxList and dyxxList
                    // are all absent, even if Bdc rows were collected.
                    if (dycs > 0) {
                        returnMap.put("sfdy", "0");
                    } else {
                        returnMap.put("sfdy", "1");
                    }
                    if (cfcs > 0) {
                        returnMap.put("sfcf", "0");
                    } else {
                        returnMap.put("sfcf", "1");
                    }
                    // sfxz is "1" only when there are neither mortgages nor seizures. Any single
                    // count above zero makes it "0".
                    if (dycs <=0 && cfcs <=0) {
                        returnMap.put("sfxz", "1");
                    } else {
                        returnMap.put("sfxz", "0");
                    }
                    returnMap.put("cfxxList", cfxxList);
                    returnMap.put("dyxxList", dyxxList);
                }

                List<Map> qlrList = new ArrayList<Map>();
                Map qlrMap = new HashMap();
                qlrMap.put("qlrlx", "qlr");
                qlrMap.put("qlid", qlid);
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                // The same query is run a second time only to loop over it for co-owners. gyr
                // lists every other holder's name joined by commas, so for holders A, B and C the
                // entry for A gets "B,C". Holders are matched by name, so two holders sharing a
                // name omit each other.
                List<GdQlr> gdQlrList2 = gdQlrService.queryGdQlrList(qlrMap);
                if(CollectionUtils.isNotEmpty(gdQlrList)){
                    for(GdQlr gdQlr : gdQlrList){
                        Map qlr = new HashMap();
                        qlr.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "" );
                        qlr.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                        qlr.put("gyfs","");
                        String gyr = "";
                        for(GdQlr gdQlr2 : gdQlrList2){
                            if(!StringUtils.equals(gdQlr.getQlr(),gdQlr2.getQlr())) {
                                if (StringUtils.isNotBlank(gyr)) {
                                    gyr = gyr + "," + gdQlr2.getQlr();
                                } else {
                                    gyr = gdQlr2.getQlr();
                                }
                            }
                        }
                        qlr.put("gyr", gyr);
                        qlrList.add(qlr);
                    }
                    // qlrList is only present when at least one holder is found.
                    returnMap.put("qlrList", qlrList);
                }
            }
        }
        return returnMap;
    }
    /**
     * Copies the business fields and pulls the e-certificate attachment from the file center. With
     * several attachments, each one overwrites the fj* fields, so the last node wins.
     */
    private YhYwData initYhYwData(Map ywxxMap,BdcXm bdcXm) {
        YhYwData yhYwData = new YhYwData();
        yhYwData.setBdcdjzmh(CommonUtil.ternaryOperator(ywxxMap.get("bdcqzmh")));
        yhYwData.setBdcdyh(CommonUtil.ternaryOperator(ywxxMap.get("bdcdyh")));
        yhYwData.setBdcqzh(CommonUtil.ternaryOperator(ywxxMap.get("ybdcqzh")));
        yhYwData.setBdczmh(CommonUtil.ternaryOperator(ywxxMap.get("bdcqzmh")));
        yhYwData.setCjsj(CommonUtil.ternaryOperator(ywxxMap.get("cjsj")));
        yhYwData.setDjsj(CommonUtil.ternaryOperator(ywxxMap.get("djsj")));
        String clmc = "";
        clmc = "电子证照";
        // Rights of type "18" keep their certificate under a different folder name.
        if(StringUtils.equals(bdcXm.getQllx(),"18")){
            clmc = "证明电子证照";
        }
        //获得材料节点
        Integer project_fileId = PlatformUtil.getProjectFileId(bdcXm.getProid());
        NodeService nodeService = PlatformUtil.getNodeService();
        List<Node> wjNodeList = nodeService.getChildNodes(project_fileId);
        if(CollectionUtils.isNotEmpty(wjNodeList)){
            try{
                for (Node wjNode:wjNodeList){
                    if(StringUtils.equals(wjNode.getName(),clmc)){
                        List<Node> fjNodeList = nodeService.getChildNodes(wjNode.getId());
                        if(CollectionUtils.isNotEmpty(fjNodeList)){
                            for(Node fjNode:fjNodeList){
                                // The attachment is fetched over HTTP by its node id, relative to
                                // the configured file-center base URL.
                                URL fileUrl = new URL(fileCenterUrl + "/file/get.do?fid="+fjNode.getId());
                                HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                                if(conn != null){
                                    String base64 = CommonUtil.file2Base64(conn.getInputStream());
                                    // The data-URI prefix always says JPEG, whatever fjlx turns
                                    // out to be.
                                    base64="data:image/jpeg;base64,"+base64;
                                    // fjdx is the length of the whole data-URI string, prefix
                                    // included, not the file's byte size.
                                    yhYwData.setFjdx(String.valueOf(base64.length()));
                                    yhYwData.setFjnr(base64);
                                }
                                yhYwData.setFjmc(fjNode.getName());
                                yhYwData.setFjid(String.valueOf(fjNode.getId()));
                                // The type is everything after the first dot, so "a.b.jpg" gives
                                // "b.jpg". Names without a dot leave fjlx unset.
                                if(StringUtils.indexOf(fjNode.getName(),".") > -1){
                                    yhYwData.setFjlx(StringUtils.substring(fjNode.getName(),StringUtils.indexOf(fjNode.getName(),".")+1,fjNode.getName().length()));
                                }
                            }
                        }
                    }
                }
            }catch (MalformedURLException e) {
                // A failure on one attachment stops the loop over all remaining nodes. The object
                // is returned with whatever was set before the failure.
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        return yhYwData;
    }
}
