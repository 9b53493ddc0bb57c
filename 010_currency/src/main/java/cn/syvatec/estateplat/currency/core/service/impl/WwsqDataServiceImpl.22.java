package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import java.math.BigDecimal;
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
    private GdFwSyqService gdFwSyqService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    private GdDyhRelService gdDyhRelService;

    /**
     * Builds one result map for each GdBdcQlRel row of the given qlid. A blank qlid, or no GdFwsyq
     * or relation rows, gives an empty list. Each map holds certificate fields from the first
     * GdFwsyq, house fields, and mortgage and seizure lists gathered from the house id, the linked
     * unit and the linked land id. It also holds flags derived from those lists and the same
     * shared owner list.
     */
    @Override public List<Map> organizeGdFwqkByQlid(String qlid){
        // With "#.0000" the legacy secured amount keeps at most four decimals and no leading zero.
        // For example, 12.5 formats as "12.5000", which BigDecimal prints as 12.5000, and 0.5
        // formats as ".5000".
        DecimalFormat df = new DecimalFormat("#.0000");
        List<Map> returnMapList = new ArrayList<Map>();
        if(StringUtils.isNotBlank(qlid)){
            Map map = new HashMap();
            //权利人信息
            List<Map> qlrList = new ArrayList();
            Map qlrMap = new HashMap();
            qlrMap.put("qlrlx","qlr");
            qlrMap.put("qlid",qlid);
            // The same query runs twice to get two separate lists, one for the outer loop and one
            // to build each owner's co-owner string.
            List<GdQlr>gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
            List<GdQlr>gdQlrList2 = gdQlrService.queryGdQlrList(qlrMap);
            if(CollectionUtils.isNotEmpty(gdQlrList)){
                for(GdQlr gdQlr:gdQlrList){
                    Map qlr = new HashMap();
                    //(RY04) 权利人名称
                    qlr.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr())?gdQlr.getQlr():"");
                    //(RY05) 权利人证件号
                    qlr.put("qlrzjh",StringUtils.isNotBlank(gdQlr.getQlrzjh())?gdQlr.getQlrzjh():"");
                    //(“12”) 共有方式
                    qlr.put("gyfs",StringUtils.isNotBlank(gdQlr.getGyfs())?gdQlr.getGyfs():"");
                    //共有比例(单独所有不填写)
                    if(StringUtils.equals("2",gdQlr.getGyfs())){
                        // The share is filled only when gyfs is "2"; for other ownership types the
                        // key is left out of the map, not set to an empty string.
                        qlr.put("gybl",StringUtils.isNotBlank(gdQlr.getQlbl())?gdQlr.getQlbl():"");
                    }
                    //(“12”) 共有人
                    String gyr = "";
                    // Co-owners are matched by name. Every other row whose name differs is joined
                    // with commas, in list order. Rows with the same name as the current owner,
                    // including true duplicates, are skipped. With owners A, B, C, owner A gets
                    // "B,C".
                    for(GdQlr gdQlr2:gdQlrList2){
                        if(StringUtils.equals(gdQlr.getQlr(),gdQlr2.getQlr())){
                            continue;
                        }else{
                            // The first name starts the string and later names are appended after
                            // a comma. A row with a blank name still goes through this branch, and
                            // it can add "null" or an empty part.
                            if(StringUtils.isNotBlank(gyr)){
                                gyr = gyr + "," +gdQlr2.getQlr();
                            }else{
                                gyr = gdQlr2.getQlr();
                            }
                        }
                    }
                    qlr.put("gyr",gyr);
                    // The one qlrList is put into every result map built below, so all rows share
                    // the same list object.
                    qlrList.add(qlr);
                }
            }
            //产权证号
            map.put("qlid",qlid);
            // map is reused for every following query. The "fwid" key added inside the loop stays
            // set for the later GdBdcQlRel and GdFw calls.
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
            //不动产权证信息
            if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                // Only the first certificate row is used for djlx, bdcqzh and cqzs, and the same
                // values go into every result row.
                GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                    for(GdBdcQlRel gdBdcQlRel:gdBdcQlRelList){
                        int dycs = 0;
                        int cfcs = 0;
                        Map returnMap = new HashMap();
                        List<Map<String, String>> cfxxList = new ArrayList<Map<String, String>>();
                        List<Map<String, String>> dyxxList = new ArrayList<Map<String, String>>();
                        //登记类型 代码转换名称
                        returnMap.put("djlx",StringUtils.isNotBlank(gdFwsyq.getDjlx())?StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_djlx",gdFwsyq.getDjlx()))?bdcZdGlService.getZdbMcByDm("bdc_zd_djlx",gdFwsyq.getDjlx()):gdFwsyq.getDjlx():"");
                        //(QL09R) 不动产权证号
                        returnMap.put("bdcqzh",StringUtils.isNotBlank(gdFwsyq.getFczh())?gdFwsyq.getFczh():"");
                        //(QL09R) 产权证书
                        returnMap.put("cqzs",StringUtils.isNotBlank(gdFwsyq.getFczh())?gdFwsyq.getFczh():"");
                        //权属房产信息
                        if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                            // This overwrites the fwid from the previous relation row, so each
                            // house query uses the current bdcid.
                            map.put("fwid",gdBdcQlRel.getBdcid());
                            List<GdFw> gdFwList = gdFwService.queryGdFwList(map);
                            if(CollectionUtils.isNotEmpty(gdFwList)){
                                // Only the first matching house fills the fields. If there is
                                // none, zl, jzmj and the other house keys are absent from the map,
                                // not empty.
                                GdFw gdFw = gdFwList.get(0);
                                //(QL10R) 房屋座落
                                returnMap.put("zl",StringUtils.isNotBlank(gdFw.getFwzl())?gdFw.getFwzl():"");
                                //(“200102”) 房屋结构
                                returnMap.put("fwjg",StringUtils.isNotBlank(gdFw.getFwjg())?gdFw.getFwjg():"");
                                //(“20”) 房屋用途
                                returnMap.put("fwyt",StringUtils.isNotBlank(gdFw.getGhyt())?gdFw.getGhyt():"");
                                //(QL11R) 建筑面积
                                returnMap.put("jzmj",gdFw.getJzmj()!=null?gdFw.getJzmj().doubleValue():0.0);
                                //(QL12R) 套内建筑面积
                                returnMap.put("tnjzmj",gdFw.getTnjzmj()!=null?gdFw.getTnjzmj().doubleValue():0.0);
                                //(“TD07”) 地役权地地役权需填，
                                returnMap.put("dytdmj",0);
                                //房屋性质
                                returnMap.put("fwxz",gdFw.getFwxz()!=null?gdFw.getFwxz():"");
                                //土地使用权起期
                                returnMap.put("tdsyksqx","");
                                //土地使用权止期
                                returnMap.put("tdsyjsqx","");
                                //土地权利性质
                                returnMap.put("tdqlxz","");
                                //登记时间
                                returnMap.put("djsj","");
                            }
                            Map xzQlMap = new HashMap();
                            // "isjf" "0" restricts the query to seizure rows with that flag at
                            // "0".
                            xzQlMap.put("isjf","0");
                            xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                            //查封信息
                            List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                            if(CollectionUtils.isNotEmpty(gdCfList)){
                                cfcs = gdCfList.size();
                                for(GdCf gdCf:gdCfList){
                                    Map<String, String> cfxxMap = new HashMap<String, String>();
                                    //(DB03) 限制人员
                                    cfxxMap.put("xzr",StringUtils.isNotBlank(gdCf.getCfjg())?gdCf.getCfjg():"");
                                    //(“100”) 限制类别
                                    cfxxMap.put("xzlb",StringUtils.isNotBlank(gdCf.getCflx())?gdCf.getCflx():"");
                                    //(DB01R) 限制文号
                                    cfxxMap.put("xzwh",StringUtils.isNotBlank(gdCf.getCfwh())?gdCf.getCfwh():"");
                                    //(DB04) 限制开始时间
                                    cfxxMap.put("cfkssj",gdCf.getCfksrq()!=null?CommonUtil.getDateFormat(gdCf.getCfksrq(),"yyyy-MM-dd"):"");
                                    //限制结束时间
                                    cfxxMap.put("cfjssj",gdCf.getCfjsrq()!=null?CommonUtil.getDateFormat(gdCf.getCfjsrq(),"yyyy-MM-dd"):"");
                                    //登记时间
                                    cfxxMap.put("qlxzdjsj",gdCf.getDjsj()!=null?CommonUtil.getDateFormat(gdCf.getDjsj(),"yyyy-MM-dd"):"");
                                    cfxxList.add(cfxxMap);
                                }
                            }
                            // This key is cleared before reuse so the next query gets only its own
                            // filter.
                            xzQlMap.clear();
                            // The mortgage query reuses xzQlMap, so it is cleared first; otherwise
                            // the "isjf" key from the seizure query would still be sent with
                            // "isjy".
                            xzQlMap.put("isjy","0");
                            xzQlMap.put("bdcid",gdBdcQlRel.getBdcid());
                            //抵押信息
                            List<GdDy> gdDyList = gdDyService.queryGdDyList(xzQlMap);
                            if(CollectionUtils.isNotEmpty(gdDyList)){
                                dycs = gdDyList.size();
                                for(GdDy gdDy:gdDyList){
                                    Map<String, String> dyxxMap = new HashMap<String, String>();
                                    //（DY_MORTGAGEE）抵押权人
                                    dyxxMap.put("dyqr",StringUtils.isNotBlank(gdDy.getDyqr())?gdDy.getDyqr():"");
                                    //(QL12) 被担保债权数额
                                    dyxxMap.put("dyje",gdDy.getBdbzzqse()!=null?new BigDecimal(df.format(gdDy.getBdbzzqse())).toString():"");
                                    //(QL04) 债务履行期开始
                                    dyxxMap.put("zwlxksqx",gdDy.getDyksrq()!=null?CommonUtil.getDateFormat(gdDy.getDyksrq(),"yyyy-MM-dd"):"");
                                    //(QL05) 债务履行期结束
                                    dyxxMap.put("zwlxjsqx",gdDy.getDyjsrq()!=null?CommonUtil.getDateFormat(gdDy.getDyjsrq(),"yyyy-MM-dd"):"");
                                    //(QL02) 抵押登记时间
                                    dyxxMap.put("dyzkdjsj",gdDy.getDjsj()!=null?CommonUtil.getDateFormat(gdDy.getDjsj(),"yyyy-MM-dd"):"");
                                    //(QL03R) 不动产登记证明号
                                    dyxxMap.put("bdcdjzmh",StringUtils.isNotBlank(gdDy.getDydjzmh())?gdDy.getDydjzmh():"");
                                    dyxxList.add(dyxxMap);
                                }
                            }
                            //关联关系
                            BdcGdDyhRel gdDyhRel = gdDyhRelService.queryGdDyhRelByBdcid(gdBdcQlRel.getBdcid());
                            if(null != gdDyhRel){
                                if(StringUtils.isNotBlank(gdDyhRel.getBdcdyh())){
                                    //(BA10) 不动产单元代码
                                    Example example = new Example(BdcBdcdy.class);
                                    example.createCriteria().andEqualTo("bdcdyh",gdDyhRel.getBdcdyh());
                                    List<BdcBdcdy> bdcBdcdyList = entityMapper.selectByExample(example);
                                    if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                                        // The first unit with this bdcdyh is used.
                                        BdcBdcdy bdcBdcdy = bdcBdcdyList.get(0);
                                        returnMap.put("bdcdyh",StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())?bdcBdcdy.getBdcdyh():"");
                                        if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                                            //查封信息
                                            List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                                            //抵押信息
                                            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcBdcdy.getBdcdyid());
                                            if(CollectionUtils.isNotEmpty(bdcCfList)){
                                                // Counts are overwritten, not added: when the unit
                                                // has seizures here, cfcs becomes this list's size
                                                // even though the legacy entries stay in cfxxList.
                                                // If the list is empty, the earlier count is kept.
                                                cfcs = bdcCfList.size();
                                                for(BdcCf bdcCf:bdcCfList){
                                                    Map<String, String> cfxxMap = new HashMap<String, String>();
                                                    //(DB03) 限制人员
                                                    cfxxMap.put("xzr",StringUtils.isNotBlank(bdcCf.getCfjg())?bdcCf.getCfjg():"");
                                                    //(“100”) 限制类别
                                                    cfxxMap.put("xzlb",StringUtils.isNotBlank(bdcCf.getCflx())?bdcZdGlService.getCflxMcByCflx(bdcCf.getCflx()):"");
                                                    //(DB01R) 限制文号
                                                    cfxxMap.put("xzwh",StringUtils.isNotBlank(bdcCf.getCfwh())?bdcCf.getCfwh():"");
                                                    //(DB04) 限制开始时间
                                                    cfxxMap.put("cfkssj",bdcCf.getCfksqx()!=null?CommonUtil.getDateFormat(bdcCf.getCfksqx(),"yyyy-MM-dd"):"");
                                                    //限制结束时间
                                                    cfxxMap.put("cfjssj",bdcCf.getCfjsqx()!=null?CommonUtil.getDateFormat(bdcCf.getCfjsqx(),"yyyy-MM-dd"):"");
                                                    //登记时间
                                                    cfxxMap.put("qlxzdjsj",bdcCf.getDjsj()!=null?CommonUtil.getDateFormat(bdcCf.getDjsj(),"yyyy-MM-dd"):"");
                                                    cfxxList.add(cfxxMap);
                                                }
                                            }
                                            if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                                                // Same rule as cfcs: a non-empty list replaces dycs
                                                // with its own size, while the entries already in
                                                // dyxxList are kept.
                                                dycs = bdcDyaqList.size();
                                                for(BdcDyaq bdcDyaq:bdcDyaqList){
                                                    Map<String, String> dyxxMap = new HashMap<String, String>();
                                                    //（DY_MORTGAGEE）抵押权人
                                                    dyxxMap.put("dyqr",StringUtils.isNotBlank(bdcDyaq.getDyqr())?bdcDyaq.getDyqr():"");
                                                    //(QL12) 被担保债权数额
                                                    dyxxMap.put("dyje",bdcDyaq.getBdbzzqse()!=null?new BigDecimal(bdcDyaq.getBdbzzqse().doubleValue()).toString():"");
                                                    //(QL04) 债务履行期开始
                                                    dyxxMap.put("zwlxksqx",bdcDyaq.getZwlxksqx()!=null?CommonUtil.getDateFormat(bdcDyaq.getZwlxksqx(),"yyyy-MM-dd"):"");
                                                    //(QL05) 债务履行期结束
                                                    dyxxMap.put("zwlxjsqx",bdcDyaq.getZwlxjsqx()!=null?CommonUtil.getDateFormat(bdcDyaq.getZwlxjsqx(),"yyyy-MM-dd"):"");
                                                    //(QL02) 抵押登记时间
                                                    dyxxMap.put("dyzkdjsj",bdcDyaq.getDjsj()!=null?CommonUtil.getDateFormat(bdcDyaq.getDjsj(),"yyyy-MM-dd"):"");
                                                    //(QL03R) 不动产登记证明号
                                                    Map Param = new HashMap();
                                                    Param.put("proid", bdcDyaq.getProid());
                                                    // The proof number here comes from the certificates
                                                    // of the mortgage's proid instead of a field on the
                                                    // record.
                                                    List<BdcZs> bdcDyaZsList = bdcZsService.queryBdcZsList(Param);
                                                    String cqzhTemp = "";
                                                    StringBuilder cqzhBuilderTemp = new StringBuilder();
                                                    if(CollectionUtils.isNotEmpty(bdcDyaZsList)){
                                                        for(BdcZs bdcZs:bdcDyaZsList){
                                                            // Non-blank certificate numbers are joined with "、".
                                                            // A blank first entry does not add a leading
                                                            // separator, because nothing is appended until a
                                                            // number is found.
                                                            if (StringUtils.isNotBlank(cqzhBuilderTemp)) {
                                                                if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                                    cqzhBuilderTemp.append("、" + bdcZs.getBdcqzh());
                                                                }
                                                            }else{
                                                                if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                                                    cqzhBuilderTemp.append(bdcZs.getBdcqzh());
                                                                }
                                                            }
                                                        }
                                                        if (StringUtils.isNotBlank(cqzhBuilderTemp.toString())) {
                                                            cqzhTemp = cqzhBuilderTemp.toString();
                                                        }
                                                    }
                                                    // If no certificate number is found this stays "",
                                                    // never null.
                                                    dyxxMap.put("bdcdjzmh", cqzhTemp);
                                                    dyxxList.add(dyxxMap);
                                                }
                                            }
                                        }
                                    }
                                }
                                //土地信息
                                if (StringUtils.isNotBlank(gdDyhRel.getTdid())) {
                                    // The land queries reuse xzQlMap with the land id as bdcid, so
                                    // it is cleared again first.
                                    xzQlMap.clear();
                                    xzQlMap.put("isjf","0");
                                    xzQlMap.put("bdcid",gdDyhRel.getTdid());
                                    //查封信息
                                    List<GdCf> gdTdCfList = gdCfService.queryGdCfList(xzQlMap);
                                    if(CollectionUtils.isNotEmpty(gdTdCfList)){
                                        // The land seizure count again replaces cfcs rather than
                                        // adding to it, so only the last non-empty source decides
                                        // the number. sfcf and sfxz only test whether the count is
                                        // above zero, so the flags still hold.
                                        cfcs = gdTdCfList.size();
                                        for(GdCf gdCf:gdTdCfList){
                                            Map<String, String> cfxxMap = new HashMap<String, String>();
                                            //(DB03) 限制人员
                                            cfxxMap.put("xzr",StringUtils.isNotBlank(gdCf.getCfjg())?gdCf.getCfjg():"");
                                            //(“100”) 限制类别
                                            cfxxMap.put("xzlb",StringUtils.isNotBlank(gdCf.getCflx())?gdCf.getCflx():"");
                                            //(DB01R) 限制文号
                                            cfxxMap.put("xzwh",StringUtils.isNotBlank(gdCf.getCfwh())?gdCf.getCfwh():"");
                                            //(DB04) 限制开始时间
                                            cfxxMap.put("cfkssj",gdCf.getCfksrq()!=null?CommonUtil.getDateFormat(gdCf.getCfksrq(),"yyyy-MM-dd"):"");
                                            //限制结束时间
                                            cfxxMap.put("cfjssj",gdCf.getCfjsrq()!=null?CommonUtil.getDateFormat(gdCf.getCfjsrq(),"yyyy-MM-dd"):"");
                                            //登记时间
                                            cfxxMap.put("qlxzdjsj",gdCf.getDjsj()!=null?CommonUtil.getDateFormat(gdCf.getDjsj(),"yyyy-MM-dd"):"");
                                            cfxxList.add(cfxxMap);
                                        }
                                    }
                                    xzQlMap.clear();
                                    xzQlMap.put("isjy","0");
                                    xzQlMap.put("bdcid",gdDyhRel.getTdid());
                                    //抵押信息
                                    List<GdDy> gdTdDyList = gdDyService.queryGdDyList(xzQlMap);
                                    if(CollectionUtils.isNotEmpty(gdTdDyList)){
                                        // The land mortgage count replaces dycs in the same way;
                                        // only whether it is above zero matters below.
                                        dycs = gdTdDyList.size();
                                        for(GdDy gdDy:gdTdDyList){
                                            Map<String, String> dyxxMap = new HashMap<String, String>();
                                            //（DY_MORTGAGEE）抵押权人
                                            dyxxMap.put("dyqr",StringUtils.isNotBlank(gdDy.getDyqr())?gdDy.getDyqr():"");
                                            //(QL12) 被担保债权数额
                                            dyxxMap.put("dyje",gdDy.getBdbzzqse()!=null?new BigDecimal(df.format(gdDy.getBdbzzqse())).toString():"");
                                            //(QL04) 债务履行期开始
                                            dyxxMap.put("zwlxksqx",gdDy.getDyksrq()!=null?CommonUtil.getDateFormat(gdDy.getDyksrq(),"yyyy-MM-dd"):"");
                                            //(QL05) 债务履行期结束
                                            dyxxMap.put("zwlxjsqx",gdDy.getDyjsrq()!=null?CommonUtil.getDateFormat(gdDy.getDyjsrq(),"yyyy-MM-dd"):"");
                                            //(QL02) 抵押登记时间
                                            dyxxMap.put("dyzkdjsj",gdDy.getDjsj()!=null?CommonUtil.getDateFormat(gdDy.getDjsj(),"yyyy-MM-dd"):"");
                                            //(QL03R) 不动产登记证明号
                                            dyxxMap.put("bdcdjzmh",StringUtils.isNotBlank(gdDy.getDydjzmh())?gdDy.getDydjzmh():"");
                                            dyxxList.add(dyxxMap);
                                        }
                                    }
                                }
                            }
                        }
                        //(“1”) 是否抵押(1否 0是) 抵押状态
                        if(dycs>0){
                            returnMap.put("sfdy","0");
                        }else{
                            returnMap.put("sfdy","1");
                        }
                        //是否查封(1否 0是) 查封状态
                        if(cfcs>0){
                            returnMap.put("sfcf","0");
                        }else{
                            returnMap.put("sfcf","1");
                        }
                        // sfxz is "1" only when there are neither mortgages nor seizures; any
                        // restriction from any source gives "0".
                        if(dycs<=0&&cfcs<=0){
                            returnMap.put("sfxz","1");
                        }else {
                            returnMap.put("sfxz","0");
                        }
                        //权利人信息
                        returnMap.put("qlrList",qlrList);
                        //查封信息
                        returnMap.put("cfxxList",cfxxList);
                        //抵押信息
                        returnMap.put("dyxxList",dyxxList);
                        returnMapList.add(returnMap);
                    }
                }
            }
        }
        return returnMapList;
    }
}
