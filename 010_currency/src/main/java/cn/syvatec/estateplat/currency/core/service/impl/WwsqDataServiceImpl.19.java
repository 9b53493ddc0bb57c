package cn.syvatec.estateplat.currency.core.service.impl;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {


    @Autowired
    private BdcCfService bdcCfService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private GdFwSyqService gdFwSyqService;

    @Autowired
    private GdTdSyqService gdTdSyqService;

    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;

    @Autowired
    private GdCfService gdCfService;

    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    BdcYgService  bdcYgService;
    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;

    @Autowired
    private GdDyhRelService gdDyhRelService;

    @Autowired
    private DjsjFwService djsjFwService;

    @Autowired
    private GdYgService gdYgService;

    @Autowired
    private BdcXmRelService bdcXmRelService;



    /*
    //提供不动产「查封状态」信息的接口，支持按照法院传送的查封产权证号、产权证号进行查询其对应的查封详情。
     */
    @Override
    public List<Map<String, Object>> getCfData(String cfjg, String cfwh, String bcfr, String cqzh, String zl, String zhlsh, String zlmh) {
        List<Map<String, Object>> cfInfoList = new ArrayList<Map<String, Object>>();
        String bdcdyid = "";

        // The certificate serial number only narrows the seal query, via the unit of the first
        // matching certificate. When it is blank, or nothing is found, bdcdyid stays empty and the
        // query runs on the other fields alone.
        if(StringUtils.isNotBlank(zhlsh)){
            Map map = new HashMap();
            map.put("zhlsh",zhlsh);
            map.put("zl",zl);
            map.put("zlmh",zlmh);
            List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
            if(CollectionUtils.isNotEmpty(bdcZsList)){
                // Only the first certificate is used; any further certificates matching zhlsh, zl
                // and zlmh are ignored.
                String proid = bdcXmZsRelService.getProidByZsid(bdcZsList.get(0).getZsid());
                BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByProid(proid);
                if(bdcBdcdy != null){
                    bdcdyid = bdcBdcdy.getBdcdyid();
                }
            }
        }
        Map cfMap = new HashMap();

        cfMap.put("cfwh", cfwh);
        cfMap.put("cfjg", cfjg);
        cfMap.put("bcfr", bcfr);
        cfMap.put("zl", zl);
        cfMap.put("zlmh", zlmh);
        // Only current seals that have not been lifted are returned. The same map is reused below
        // for the historical seal query, so both sources share these filters.
        cfMap.put("qszt", "1");
        cfMap.put("isjf", "0");

        // bdcdyid is added only when resolved, so an unmatched zhlsh widens the search instead of
        // blocking it.
        if (StringUtils.isNotBlank(bdcdyid)) {
            cfMap.put("bdcdyid", bdcdyid);
        }
        // The historical seal lookup below sits inside this non-empty check, so historical seals
        // are never returned when no current seal matches.
        List<BdcCf> bdcCfList = bdcCfService.queryBdcCf(cfMap);
        if (CollectionUtils.isNotEmpty(bdcCfList)) {
            for (BdcCf bdcCf : bdcCfList) {
                List<Map<String, String>> cfQlrList = this.organizeQlrByProid(bdcCf.getProid(), null, null);
                List<Map<String, Object>> cqxxDateList = null;
                BdcBdcdy bdcBdcdy = null;
                // When the seal has a unit id, the unit is looked up by key; otherwise it is
                // reached through the seal's project id.
                if(StringUtils.isNotBlank(bdcCf.getBdcdyid())){
                    bdcBdcdy = bdcdyService.getBdcBdcdyByKey(bdcCf.getBdcdyid());
                }else {
                    bdcBdcdy = bdcdyService.getBdcdyByProid(bdcCf.getProid());
                }
                if (bdcBdcdy != null && StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())) {
                    // Property rows are looked up by the unit number. Each returned row gets its
                    // own copy of the seal fields, so one seal can produce several result entries.
                    cqxxDateList = getCfCqDataForFy(null,null,cqzh,bdcBdcdy.getBdcdyh(),zl,null,zlmh,zhlsh,false,false,null,null);
                    if(CollectionUtils.isNotEmpty(cqxxDateList)){
                        for(Map cqxx:cqxxDateList){
                            perfectCfxx(cqxx,bdcCf,null,cfQlrList);
                            cqxx.put("qlrlist",changeToYwr(cfQlrList));
                            cfInfoList.add(cqxx);
                        }
                    }
                    //未查到产权信息时，从地籍数据中查询不动产单元信息
                    if(CollectionUtils.isEmpty(cqxxDateList)){
                        List<Map<String,Object>> bdcdyDateList = getBdcdyxxFromDjsj(null,bdcBdcdy.getBdcdyh(),null,null,bdcBdcdy.getFwbm(),false,false,null);
                        if(CollectionUtils.isNotEmpty(bdcdyDateList)){
                            for(Map bdcdyxx:bdcdyDateList){
                                perfectCfxx(bdcdyxx,bdcCf,null,cfQlrList);
                                bdcdyxx.put("qlrlist",changeToYwr(cfQlrList));
                                cfInfoList.add(bdcdyxx);
                            }
                        }
                    }
                }else{
                    // When no unit number is known, the seal's project is traced back to its
                    // earlier right id. The house ownership record is tried first, and the land
                    // use record only when the house lookup is empty.
                    String qlid = bdcXmRelService.queryYqlidByProid(bdcCf.getProid());
                    if(StringUtils.isNotBlank(qlid)) {
                        Map<String, Object> gdFwsyqInfo = queryGdFwCqDataByProid(qlid, false, false);
                        if (MapUtils.isNotEmpty(gdFwsyqInfo)) {
                            perfectCfxx(gdFwsyqInfo, bdcCf, null, cfQlrList);
                            gdFwsyqInfo.put("qlrlist", changeToYwr(cfQlrList));
                            cfInfoList.add(gdFwsyqInfo);
                        }else{
                            Map<String, Object> gdTdsyqInfo = queryGdTdCqDataByProid(qlid, false, false);
                            if (MapUtils.isNotEmpty(gdTdsyqInfo)) {
                                perfectCfxx(gdTdsyqInfo, bdcCf, null, cfQlrList);
                                gdTdsyqInfo.put("qlrlist", changeToYwr(cfQlrList));
                                cfInfoList.add(gdTdsyqInfo);
                            }
                        }
                    }
                }
            }

            //从存量查封查询信息
            List<GdCf> gdCfList = gdCfService.queryGdCfList(cfMap);
            if (CollectionUtils.isNotEmpty(gdCfList)) {
                for (GdCf gdCf : gdCfList) {
                    // Historical seals take their parties by seal id instead of project id. These
                    // lists are attached without changeToYwr, so they keep their original qlrlx.
                    List<Map<String, String>> cfQlrList = this.organizeQlrByProid(null, null, gdCf.getCfid());
                    Map gdBdcQlRelMap = new HashMap();
                    gdBdcQlRelMap.put("qlid", gdCf.getCfid());
                    List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(gdBdcQlRelMap);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                            Map gdMap = new HashMap();
                            // A single certificate number is matched against both the house and
                            // the land certificate fields, since the caller does not say which
                            // kind it is.
                            if (StringUtils.isNotBlank(cqzh)) {
                                gdMap.put("fczh", cqzh);
                                gdMap.put("tdzh", cqzh);
                            }
                            if (StringUtils.isNotBlank(zl)) {
                                gdMap.put("zl", zl);
                            }
                            gdMap.put("bdcid", gdBdcQlRel.getBdcid());
                            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(gdMap);
                            if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                                for (GdFwsyq gdFwsyq : gdFwsyqList) {
                                    Map<String, Object> gdFwsyqInfo = queryGdFwCqDataByProid(gdFwsyq.getQlid(), false, false);
                                    perfectCfxx(gdFwsyqInfo, null, gdCf, cfQlrList);
                                    gdFwsyqInfo.put("qlrlist", cfQlrList);
                                    cfInfoList.add(gdFwsyqInfo);
                                }
                            }
                            List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(gdMap);
                            if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                                for (GdTdsyq gdTdsyq : gdTdsyqList) {
                                    Map<String, Object> gdTdsyqInfo = queryGdTdCqDataByProid(gdTdsyq.getQlid(), false, false);
                                    perfectCfxx(gdTdsyqInfo, null, gdCf, cfQlrList);
                                    gdTdsyqInfo.put("qlrlist", cfQlrList);
                                    cfInfoList.add(gdTdsyqInfo);
                                }
                            }
                            // When no house or land right is linked, the seal id itself is used as
                            // the right id. Land data wins over house data. zsly "3" marks the
                            // row's source and is copied into cqly by perfectCfxx.
                            if (CollectionUtils.isEmpty(gdFwsyqList) && CollectionUtils.isEmpty(gdTdsyqList)) {
                                Map<String, Object> gdFwInfo = queryGdFwCqDataByProid(gdCf.getCfid(), false, false);
                                Map<String, Object> gdTdInfo = queryGdTdCqDataByProid(gdCf.getCfid(), false, false);
                                if (gdTdInfo != null && MapUtils.isNotEmpty(gdTdInfo)) {
                                    gdTdInfo.put("zsly", "3");
                                    gdTdInfo.put("xmid", gdCf.getProid());
                                    perfectCfxx(gdTdInfo, null, gdCf, cfQlrList);
                                    gdTdInfo.put("qlrlist", cfQlrList);
                                    cfInfoList.add(gdTdInfo);
                                } else {
                                    // Reached even when gdFwInfo is empty or null, so this branch
                                    // assumes the house lookup returned a usable map.
                                    gdFwInfo.put("zsly", "3");
                                    gdFwInfo.put("xmid", gdCf.getProid());
                                    perfectCfxx(gdFwInfo, null, gdCf, cfQlrList);
                                    gdFwInfo.put("qlrlist", cfQlrList);
                                    cfInfoList.add(gdFwInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        return cfInfoList;
    }

    /**
     * Marks every entry as "ywr" in place and returns the same list object, so the caller's
     * cfQlrList is altered too. A list reused across several result maps carries the change in all
     * of them. An empty or null list is returned unchanged.
     */
    private Object changeToYwr(List<Map<String, String>> cfQlrList) {
        if(CollectionUtils.isNotEmpty(cfQlrList)){
            for(Map map:cfQlrList){
                map.put("qlrlx","ywr");
            }
        }
        return cfQlrList;
    }

    /**
     * Fills one result map in place with seal details from whichever seal record is non-null.
     * Missing text and dates become "", and dates are written as yyyy-MM-dd. cqly copies zsly
     * before any of this, so zsly must already be set.
     */
    private void perfectCfxx(Map cqxx, BdcCf bdcCf, GdCf gdCf, List<Map<String, String>> cfQlrList) {
        cqxx.put("cqly",cqxx.get("zsly"));
        if (bdcCf != null) {
            cqxx.put("cfjg", StringUtils.isNotBlank(bdcCf.getCfjg()) ? bdcCf.getCfjg() : "");
            // Dictionary codes are shown by name when the dictionary has one, and by the raw code
            // otherwise. The lookup is called twice per field.
            cqxx.put("cflx", StringUtils.isNotBlank(bdcCf.getCflx()) ? (StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_cflx", bdcCf.getCflx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_cflx", bdcCf.getCflx()) :bdcCf.getCflx()): "");
            cqxx.put("cfwh", StringUtils.isNotBlank(bdcCf.getCfwh()) ? bdcCf.getCfwh() : "");
            cqxx.put("fj", StringUtils.isNotBlank(bdcCf.getFj()) ? bdcCf.getFj() : "");
            cqxx.put("bcfr", StringUtils.isNotBlank(bdcCf.getBzxr()) ? bdcCf.getBzxr() : "");
            cqxx.put("cffw", StringUtils.isNotBlank(bdcCf.getCffw()) ? bdcCf.getCffw() : "");
            cqxx.put("cfwj", StringUtils.isNotBlank(bdcCf.getCfwj()) ? bdcCf.getCfwj() : "");
            cqxx.put("cfkssj",bdcCf.getCfksqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfksqx(), "yyyy-MM-dd") : "");
            cqxx.put("cfjssj",bdcCf.getCfjsqx() != null ? CommonUtil.getDateFormat(bdcCf.getCfjsqx(), "yyyy-MM-dd") : "");
            cqxx.put("djsj", bdcCf.getDjsj() != null ? CommonUtil.getDateFormat(bdcCf.getDjsj(), "yyyy-MM-dd") : "");
            // For a null status the value is ""; otherwise it is the dictionary name, or the
            // numeric code itself when no name exists.
            cqxx.put("qszt", (bdcCf.getQszt()!=null? (StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qszt", String.valueOf(bdcCf.getQszt()))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qszt", String.valueOf(bdcCf.getQszt())) :bdcCf.getQszt()): ""));
            cqxx.put("xmid", bdcCf.getProid());
        }
        if (gdCf != null) {
            String bcfr = "";
            // The sealed party is built from the party names, joined by commas and skipping
            // blanks. For example, names "A", "", "B" give "A,B".
            if(CollectionUtils.isNotEmpty(cfQlrList)){
                for(Map map:cfQlrList){
                    if(map.containsKey("qlrmc") &&StringUtils.isNotBlank((CharSequence) map.get("qlrmc"))){
                        if(StringUtils.isNotBlank(bcfr)){
                            bcfr = bcfr +","+map.get("qlrmc") ;
                        }else{
                            bcfr = String.valueOf(map.get("qlrmc"));
                        }
                    }
                }
            }
            cqxx.put("cfjg", StringUtils.isNotBlank(gdCf.getCfjg()) ? gdCf.getCfjg() : "");
            cqxx.put("cflx", StringUtils.isNotBlank(gdCf.getCflx()) ?(StringUtils.isNotBlank( bdcZdGlService.getZdbMcByDm("bdc_zd_cflx", gdCf.getCflx())) ?  bdcZdGlService.getZdbMcByDm("bdc_zd_cflx", gdCf.getCflx()) :gdCf.getCflx()) : "");
            cqxx.put("cfwh", StringUtils.isNotBlank(gdCf.getCfwh()) ? gdCf.getCfwh() : "");
            cqxx.put("fj", StringUtils.isNotBlank(gdCf.getFj()) ? gdCf.getFj() : "");
            cqxx.put("bcfr",bcfr);
            cqxx.put("cffw", StringUtils.isNotBlank(gdCf.getCffw()) ? gdCf.getCffw() : "");
            cqxx.put("cfwj", StringUtils.isNotBlank(gdCf.getCfwj()) ? gdCf.getCfwj() : "");
            cqxx.put("cfkssj",gdCf.getCfksrq() != null ? CommonUtil.getDateFormat(gdCf.getCfksrq(), "yyyy-MM-dd") : "");
            cqxx.put("cfjssj",gdCf.getCfjsrq() != null ? CommonUtil.getDateFormat(gdCf.getCfjsrq(), "yyyy-MM-dd") : "");
            cqxx.put("djsj", gdCf.getDjsj() != null ? CommonUtil.getDateFormat(gdCf.getDjsj(), "yyyy-MM-dd") : "");
            // isjf is compared to 1 as a number, so a null isjf would fail when unboxed. 1 maps to
            // the cancelled label and any other value to the current label.
            cqxx.put("qszt", (gdCf.getIsjf() == 1) ? "注销":"现势");
            cqxx.put("xmid", gdCf.getProid());
        }
    }



    //根据不动产单元号查找抵押和查封情况
    private void queryDyaqAndCfByBdcdyh(Map<String, Object> bdcdyDate, String bdcdyh) {
        // "1" means no seal or mortgage and "0" means one exists, which is the reverse of the
        // usual true/false sense. Both stay "1" for a blank unit number.
        String sfcf = "1";
        String sfdy = "1";
        if (StringUtils.isNotBlank(bdcdyh)) {
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByBdcdyh(bdcdyh);
            if (bdcBdcdy != null) {
                List<BdcCf> bdcCfs = bdcCfService.queryBdcCfByBdcdyid(bdcBdcdy.getBdcdyid());
                List<BdcYg> bdcYgDys = bdcYgService.getBdcYgByBdcdyid(bdcBdcdy.getBdcdyid(),"ygdy");
                if (CollectionUtils.isNotEmpty(bdcCfs)) {
                    sfcf = "0";
                }
                if (CollectionUtils.isNotEmpty(bdcYgDys)) {
                    sfdy = "0";
                }
            }
            //历史数据
            List<BdcGdDyhRel> gdDyhRelList = gdDyhRelService.queryGdDyhRelByBdcdyh(bdcdyh);
            if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                    Map xzQlMap = new HashMap();
                    xzQlMap.put("isjf", "0");
                    xzQlMap.put("bdcid", gdDyhRel.getGdid());
                    List<GdCf> gdCfList = gdCfService.queryGdCfList(xzQlMap);
                    if (CollectionUtils.isNotEmpty(gdCfList)) {
                        sfcf = "0";
                    }
                    // The same map is reused, so the advance notice query also filters on isjf "0"
                    // and the historical id, plus not cancelled.
                    xzQlMap.put("iszx", "0");
                    List<GdYg> gdYgList = gdYgService.queryGdYg(xzQlMap);
                    if (CollectionUtils.isNotEmpty(gdYgList)) {
                        for (GdYg gdYg : gdYgList) {
                            // Only advance notices whose type is in the mortgage type list count
                            // as a mortgage. The first match is enough.
                            if (CommonUtil.indexOfStrs(Constants.YGDJZL_DY, gdYg.getYgdjzl())) {
                                sfdy = "0";
                                break;
                            }
                        }
                    }

                }
            }
        }
        bdcdyDate.put("sfdy", sfdy);
        bdcdyDate.put("sfcf", sfcf);
    }

    /**
     * 通过id查询登记数据中房子的权利人信息
     *
     */
    private void queryDjsjQlrById(Map<String, Object> bdcdyDate, String id) {
        List<Map> qlrMapList = djsjFwService.getDjsjFwQlrById(id);
        List<Map> qlrList = new ArrayList<Map>();
        if (CollectionUtils.isNotEmpty(qlrMapList)) {
            for (Map qlrMap : qlrMapList) {
                Map qlrTemp = new HashMap();
                // The source columns are upper-case, and each is mapped to a lower-case key with
                // "" for absent or blank values. The name fields hold the dictionary name, or ""
                // when no name is found.
                qlrTemp.put("qlrmc", qlrMap.containsKey("QLR") && StringUtils.isNotBlank((CharSequence) qlrMap.get("QLR")) ? qlrMap.get("QLR") : "");
                qlrTemp.put("qlrsfzjzl", qlrMap.containsKey("QLRZJLX") && StringUtils.isNotBlank((CharSequence) qlrMap.get("QLRZJLX")) ? qlrMap.get("QLRZJLX") : "");
                qlrTemp.put("qlrsfzjzlmc", qlrMap.containsKey("QLRZJLX") && StringUtils.isNotBlank((CharSequence) qlrMap.get("QLRZJLX")) ? (StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(String.valueOf(qlrMap.get("QLRZJLX"))))?bdcZdGlService.getZjzlMcByDm(String.valueOf(qlrMap.get("QLRZJLX"))):"" ): "" );
                qlrTemp.put("qlrzjh", qlrMap.containsKey("QLRZJH") && StringUtils.isNotBlank((CharSequence) qlrMap.get("QLRZJH")) ? qlrMap.get("QLRZJH") : "");
                qlrTemp.put("gyfs", qlrMap.containsKey("GYFS") && StringUtils.isNotBlank((CharSequence) qlrMap.get("GYFS")) ? qlrMap.get("GYFS") : "");
                qlrTemp.put("gyfsmc", qlrMap.containsKey("GYFS") && StringUtils.isNotBlank((CharSequence) qlrMap.get("GYFS")) ? (StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(String.valueOf(qlrMap.get("GYFS"))))?bdcZdGlService.getGyfsMcByDm(String.valueOf(qlrMap.get("GYFS"))):""): "" );

                qlrList.add(qlrTemp);
            }
        }
        // Replaces any existing qlrlist on the map, and writes an empty list when no parties are
        // found.
        bdcdyDate.put("qlrlist", qlrList);
    }


}
