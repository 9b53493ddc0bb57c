/*
 * Spring MVC endpoints under /bdcfctdcx search house and land registration data, record who ran
 * each query, and log print and export results. fcCx, tdCx, fctdCx, getTd and getZjTd turn request
 * fields into filter maps and pass them to BdcFcTdcxService or Repo for paged lists. saveInfo
 * writes a query record (BdcXxcxjl) and a result row (BdcXxcxjg) for one unit or for every unit of
 * a search. For each unit it also gathers the ids of seizure, mortgage, notice, objection and lock
 * records from five DAOs into a comma string. savecxjg, saveWjgCxjg and saveMulCxjg log printouts
 * through FrexportService, save stores a selection and returns a jgid, and export renders a
 * FreeMarker template into an Excel file and links that file to the result row. The isCxLc flow
 * shares one jgid across calls: fcCx sends it with suffix "2", and saveInfo stores its record and
 * result under suffix "3".
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcSdDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.dao.BdcYyDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcFcTdcxService;
import cn.syvatec.estateplat.analysis.service.BdcXxCxjlService;
import cn.syvatec.estateplat.analysis.service.BdcXxcxjgService;
import cn.syvatec.estateplat.analysis.service.BdcdyService;
import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.analysis.service.FrexportService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.web.SessionUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 不动产房产信息查询接口
 */
@Controller
@RequestMapping("/bdcfctdcx")
public class BdcFcTdcxController  extends BaseController{

    /**
     * Runs the list, land and export queries; each call receives either a JSON string or a plain
     * map built by the endpoint.
     */
    @Autowired
    private BdcFcTdcxService bdcFcTdcxService;
    /**
     * Injected request used by saveInfo to read proxy headers and the remote address; savecxjg and
     * saveWjgCxjg read their own request parameter instead.
     */
    @Autowired
    private HttpServletRequest request;
    /**
     * Supplies the monthly query serial (getFwqsCxLsh) and saves query records outside the isCxLc
     * flow.
     */
    @Autowired
    private BdcXxCxjlService bdcXxCxjlService;
    /**
     * Saves, updates and creates result rows; save returns the jgid that later isCxLc calls extend
     * with "2" or "3".
     */
    @Autowired
    private BdcXxcxjgService bdcXxcxjgService;

    /**
     * Used only in saveInfo's isCxLc branch, where record and result are written with jgid + "3"
     * as the second argument.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * The five DAOs below are called with the same param map (bdcdyid list or qlid list) and
     * return rows whose id columns saveInfo joins into the qlid string.
     */
    @Autowired
    private BdcCfDao bdcCfDao;
    @Autowired
    private BdcDyaqDao bdcDyaqDao;
    @Autowired
    private BdcYgDao bdcYgDao;
    @Autowired
    private BdcYyDao bdcYyDao;
    @Autowired
    private BdcSdDao bdcSdDao;
    /**
     * Writes print records; InsertJl takes either flat fields (savecxjg) or a paramList of maps
     * (saveMulCxjg).
     */
    @Autowired
    private FrexportService service;

    /**
     * Renders the export result map through an .ftl template into the string that becomes the
     * Excel file.
     */
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    @Autowired
    private BdcdyService bdcdyService;


    /**
     * Paging repository used only by getZjTd with a named statement and a zero-based page index.
     */
    @Autowired
    private Repo repository;

    /**
     * Shared logger; most catch blocks log the exception twice, once with info or error and once
     * with the "msg" text and stack trace.
     */
    private Logger log=Logger.getLogger(getClass());
    /**
     * 根据查询条件进行房产查询
     * @param params
     * @return
     */
    @ResponseBody
    @RequestMapping(value="/fcsearch/list",method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public Object fcCx(@RequestBody Map<String, Object> params){
        // Result rows, totals and page number are copied from the service map into this grid-style
        // response.
        ResponseEntity responseEntity = new ResponseEntity();
        Map<String, Object> map = new HashMap<String, Object>();
        // The name filter reads "qlr" and falls back to "xm" when qlr is blank, so both field
        // names work.
        String qlr=CommonUtil.ternaryOperator(params.get("qlr"));
        if(StringUtils.isBlank(qlr)){
            qlr=CommonUtil.ternaryOperator(params.get("xm"));
        }
        String isCxLc=CommonUtil.ternaryOperator(params.get("isCxLc"));
        String jgid=CommonUtil.ternaryOperator(params.get("jgid"));
        // In the isCxLc flow the id gets suffix "2"; for example jgid "abc" is sent as "abc2",
        // while saveInfo later stores the record under "abc3".
        if(StringUtils.equals("true",isCxLc)){
            jgid+="2";
        }
        String zs=CommonUtil.ternaryOperator(params.get("zs"));
        String dyzmh=CommonUtil.ternaryOperator(params.get("dyzmh"));
        String zl=CommonUtil.ternaryOperator(params.get("zl"));
        String wiid=CommonUtil.ternaryOperator(params.get("wiid"));
        String qlrzjh = CommonUtil.ternaryOperator(params.get("qlrzjh"));
        if (StringUtils.isBlank(qlrzjh)) {
            // An older caller sends the ID number as "zjh"; it is used only when "qlrzjh" is
            // blank, and becomes "" when absent.
            qlrzjh = params.get("zjh") != null ? params.get("zjh").toString() : ""; // 旧版传入zjh接口
        }
        // An explicit oldzjh is passed through turnIdCardFrom18To15 first; only when that yields
        // blank is an alternate form derived from qlrzjh.
        String oldzjh = RegexUtils.turnIdCardFrom18To15(params.get("oldzjh") != null ? params.get("oldzjh").toString():"");
        // 身份证格式
        if (StringUtils.isBlank(oldzjh)) {
            // A valid 18-character ID number gives a 15-character alternate, a valid 15-character
            // one gives an 18-character alternate via from15to18(19, ...); any other length or an
            // invalid number leaves oldzjh blank, so only qlrzjh is searched.
            if (qlrzjh.length() == 18 && RegexUtils.isIdCard(qlrzjh)) {// 格式检测通过
                oldzjh = RegexUtils.turnIdCardFrom18To15(qlrzjh);
            } else if (qlrzjh.length() == 15 && RegexUtils.isIdCard(qlrzjh)) {
                oldzjh = RegexUtils.from15to18(19, qlrzjh);
            }
        }
        //单元类型
        String type=CommonUtil.ternaryOperator(params.get("type"));
        String cztype=CommonUtil.ternaryOperator(params.get("cztype"));
        // Page and rows stay strings defaulting to "1" and "10"; page is parsed with
        // Integer.parseInt at the end, so a non-numeric page throws NumberFormatException after
        // the search has run.
        String page = CommonUtil.ternaryOperator(params.get("page"),"1");
        String rows = CommonUtil.ternaryOperator(params.get("rows"),"10");
        map.put("page",page);
        map.put("rows",rows);
        // Only non-blank filters enter the map; text filters lose all whitespace, so "张 三" is
        // searched as "张三", while wiid, isCxLc, jgid and dyzmh are kept exactly as sent.
        if(StringUtils.isNotBlank(qlr)){
            map.put("qlr",StringUtils.deleteWhitespace(qlr));
        }
        if(StringUtils.isNotBlank(qlrzjh)){
            map.put("qlrzjh",StringUtils.deleteWhitespace(qlrzjh));
        }
        if(StringUtils.isNotBlank(oldzjh)){
            map.put("oldzjh",StringUtils.deleteWhitespace(oldzjh));
        }
        if(StringUtils.isNotBlank(zl)){
            map.put("zl",StringUtils.deleteWhitespace(zl));
        }
        if(StringUtils.isNotBlank(type)){
            map.put("type",StringUtils.deleteWhitespace(type));
        }
        if(StringUtils.isNotBlank(zs)){
            map.put("zs",StringUtils.deleteWhitespace(zs));
        }
        if(StringUtils.isNotBlank(cztype)){
            map.put("cztype",StringUtils.deleteWhitespace(cztype));
        }
        if(StringUtils.isNotBlank(wiid)){
            map.put("wiid",wiid);
        }
        if(StringUtils.isNotBlank(isCxLc)){
            map.put("isCxLc",isCxLc);
        }
        if(StringUtils.isNotBlank(jgid)){
            map.put("jgid",jgid);
        }
        if(StringUtils.isNotBlank(dyzmh)){
            map.put("dyzmh",dyzmh);
        }
        // The userDwdm switch comes from the bdcqsfcdj module config; if several entries carry
        // that name the last one wins, and a missing or empty config leaves it false.
        boolean userDwdm=false;
        List<Config> dwdmList=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Config"),"userDwdm");
        if(CollectionUtils.isNotEmpty(dwdmList)){
            for (int i=0;i<dwdmList.size();i++){
                if("userDwdm".equals(dwdmList.get(i).getName())){
                    userDwdm= StringUtils.equalsIgnoreCase("true",dwdmList.get(i).getValue());
                }
            }
        }
        if(userDwdm){
            // With the switch on, results are limited to the region code returned by
            // getWhereXzqdm.
            map.put("dwdm", getWhereXzqdm());
        }
        // The account key tags the query with the same module name used to locate the config
        // above.
        map.put("account", "bdcqsfcdj");
        // The whole filter map, page and rows included, is serialized to one JSON string and
        // handed to the service along with page and rows.
        String smap = JSONObject.fromObject(map).toString();
        Map<String, Object> result = bdcFcTdcxService.selectFcxxList(page,rows,smap);
        responseEntity.setMessage("");
        // The service map must hold "total" and "records", since their toString results are parsed
        // as longs; "rows" is passed through untouched.
        responseEntity.setRows(result.get("rows"));
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(Integer.parseInt(page));
        // qtime is a fixed 1 rather than a measured duration.
        responseEntity.setQtime(1L);
        return responseEntity;
    }


    /**
     * 记录查询人信息添加查询编号
     * @param params
     * @return
     */

    @ResponseBody
    @RequestMapping(value="/saveBdcCxjl",method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public Object saveInfo(@RequestBody Map<String, Object> params){
        // The configured localHost value is compared with the resolved client IP below; on a match
        // the server's own address is logged instead.
        String localHostIp= AppConfig.getProperty("localHost");
        Map<String, Object> map = new HashMap<String, Object>();
        // bhmap is the response body; map stays empty and is only handed to getFwqsCxLsh when
        // drawing a serial.
        Map<String, Object> bhmap = new HashMap<String, Object>();
        String cxrmc= StringUtils.trim(CommonUtil.ternaryOperator(params.get("xm")));
        String cxrzjh= StringUtils.trim(CommonUtil.ternaryOperator(params.get("zjh")));
        String bdcqzh= StringUtils.trim(CommonUtil.ternaryOperator(params.get("bdcqzh")));
        String zl= StringUtils.trim(CommonUtil.ternaryOperator(params.get("zl")));
        String dyzmh=StringUtils.trim(CommonUtil.ternaryOperator(params.get("dyzmh")));
        String type= StringUtils.trim(CommonUtil.ternaryOperator(params.get("type")));
        String czlb= StringUtils.trim(CommonUtil.ternaryOperator(params.get("czlb"))); //1 查询  2查看
        String bdcdyid= StringUtils.trim(CommonUtil.ternaryOperator(params.get("bdcdyid")));
        String wiid= StringUtils.trim(CommonUtil.ternaryOperator(params.get("wiid")));
        String wiidBdcdyids= StringUtils.trim(CommonUtil.ternaryOperator(params.get("wiidBdcdyids")));
        String fwid= StringUtils.trim(CommonUtil.ternaryOperator(params.get("fwid")));
        // List parameters default to empty lists and are cast unchecked, so a non-list value fails
        // with ClassCastException at the first use.
        List<String> bdcdyids = (List<String>) CommonUtil.ternaryOperator(params.get("bdcdyids"),new ArrayList<String>());
        List<String> removedBdcdyids = (List<String>) CommonUtil.ternaryOperator(params.get("removedBdcdyids"),new ArrayList<String>());
        List<String> lys=(List<String>) CommonUtil.ternaryOperator(params.get("lys"),new ArrayList<String>());
        String isCxLc=CommonUtil.ternaryOperator(params.get("isCxLc"));
        String jgid=CommonUtil.ternaryOperator(params.get("jgid"));
        // cxbh stays "" unless a query number is generated and czlb is "2".
        String cxbh="";
        // Single mode runs when no bdcdyids list is sent and at least one of bdcdyid, wiid or fwid
        // is present; for example {wiid:"w1"} is single mode, while {xm:"a"} or a non-empty
        // bdcdyids list goes to batch mode.
        if(CollectionUtils.isEmpty(bdcdyids)&&(StringUtils.isNotBlank(bdcdyid)||StringUtils.isNotBlank(wiid)||StringUtils.isNotBlank(fwid))){
            // With only wiid given, the first unit of that workflow instance becomes bdcdyid and
            // is echoed back; an empty unit list leaves bdcdyid blank.
            if(StringUtils.isNotBlank(wiid)&&StringUtils.isBlank(bdcdyid)&&StringUtils.isBlank(fwid)){
                List<BdcBdcdy> bdcdyList = bdcdyService.queryBdcBdcdy(wiid);
                if(CollectionUtils.isNotEmpty(bdcdyList)){
                    bdcdyid = bdcdyList.get(0).getBdcdyid();
                    bhmap.put("bdcdyid", bdcdyid);
                }
            }
            //产生查询编号
            String xzqh = super.getWhereXzqdm();
            // The query number is "yyyyMM" of the current month, then the region code, then the
            // serial padded to six digits; serial 42 becomes "000042", and a serial above 999999
            // simply gets longer.
            String preFix = new SimpleDateFormat("yyyyMM").format(new Date()) + xzqh;
            int lshTemp=bdcXxCxjlService.getFwqsCxLsh(map);
            String lsh=String.format("%06d",lshTemp);
            cxbh=preFix+lsh;
            //使用nginx后获取真实ip地址
            String ip = request.getHeader("x-forwarded-for");
            if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
                ip = request.getHeader("Proxy-Client-IP");
            }
            if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
                ip = request.getHeader("WL-Proxy-Client-IP");
            }
            if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
                ip = request.getRemoteAddr();
            }
            // If the resolved IP equals the configured localHost value it is replaced by
            // InetAddress.getLocalHost's address; a lookup failure is only logged and keeps the
            // old value.
            if (StringUtils.equals(localHostIp, ip)){
                try {
                    InetAddress inet =InetAddress.getLocalHost();
                    if(inet != null){
                        ip = inet.getHostAddress();
                    }
                }catch (Exception e){
                    log.info(e);
                    log.error("msg",e);
                }
            }
            if(StringUtils.isNoneBlank(ip)) {
                if (ip.length() > 15) {
                    //有多层代理，第一个ip为客户端真实ip,ip间为","分割
                    if (ip.contains(",")) {
                        ip = ip.substring(0, ip.indexOf(","));
                    }
                }
            }
            //解码查询人姓名和证件号
            try {
                // Name and ID number arrive URL-encoded; if decoding the name throws, neither
                // value is decoded and both are stored as received.
                cxrmc= URLDecoder.decode(cxrmc,"UTF-8");
                cxrzjh= URLDecoder.decode(cxrzjh,"UTF-8");
            }catch (Exception e){
                log.info(e);
                log.error("msg",e);
            }
            // The current session user must exist, since its username is read without a null
            // check.
            String czrmc= SessionUtil.getCurrentUser().getUsername();
            BdcXxcxjl bdcXxcxjl=new BdcXxcxjl();
            // In the isCxLc flow the record id is jgid + "3"; otherwise UUIDGenerator.generate18
            // supplies a new one.
            if(StringUtils.equals("true",isCxLc)){
                bdcXxcxjl.setJlid(jgid+"3");
            }else{
                bdcXxcxjl.setJlid(UUIDGenerator.generate18());
            }
            bdcXxcxjl.setCxrmc(cxrmc);
            bdcXxcxjl.setCxlb("房屋权属登记查询");
            bdcXxcxjl.setCzsj(CalendarUtil.getCurHMSDate());
            bdcXxcxjl.setCzrmc(czrmc);
            bdcXxcxjl.setCxrzjh(cxrzjh);
            bdcXxcxjl.setCxzl(zl);
            bdcXxcxjl.setCzip(ip);
            // czlb "1" is stored as 查询 and "2" as 查看; any other value leaves czlb unset.
            if("1".equals(czlb)){
                bdcXxcxjl.setCzlb("查询");
            }else if("2".equals(czlb)){
                bdcXxcxjl.setCzlb("查看");
            }
            bdcXxcxjl.setCxcqzh(bdcqzh);
            // Only a view (czlb "2") keeps the query number, so a plain query returns a null cxbh
            // and, further down, no qlid.
            if("2".equals(czlb)){
                bdcXxcxjl.setCxbh(cxbh);
            }
            //保存查询结果信息
            BdcXxcxjg bdcXxcxjg=new BdcXxcxjg();
            bdcXxcxjg.setJlid(bdcXxcxjl.getJlid());
            // The result row is tied to the record through jlid; in the isCxLc flow both are
            // written with the same id jgid + "3", otherwise through the two services with fresh
            // ids.
            if(StringUtils.equals("true",isCxLc)){
                bdcXxcxjg.setJgid(jgid+"3");
                entityMapper.saveOrUpdate(bdcXxcxjl,jgid+"3");
                entityMapper.saveOrUpdate(bdcXxcxjg,jgid+"3");
            }else{
                bdcXxcxjg.setJgid(UUIDGenerator.generate18());
                bdcXxCxjlService.saveBdcXxCxjl(bdcXxcxjl);
                bdcXxcxjgService.saveBdcXxjg(bdcXxcxjg);
            }
            //单个查询时返回查询编号以及权利id
            bhmap.put("cxbh",bdcXxcxjl.getCxbh());
            String qlid = "";
            List<String> paramTempList = new ArrayList<String>();
            // Restriction ids are gathered only when a unit id or house id is known after the wiid
            // lookup.
            if(StringUtils.isNotBlank(bdcdyid)||StringUtils.isNotBlank(fwid)){
                List<String> qlidList = new ArrayList<>();
                // Client-side placeholders arrive as the literal strings "undefined" or "null", so
                // they count as missing, just like blank, and fwid is used instead.
                if(StringUtils.isBlank(bdcdyid)||StringUtils.equals("undefined",bdcdyid)||StringUtils.equals("null",bdcdyid)){
                    bdcdyid=fwid;
                }
                paramTempList.add(bdcdyid);
                Map<String, Object> param = new HashMap();
                String ly = CommonUtil.ternaryOperator(params.get("ly"));
                // For source "gdfw" when Constants.PROPERTIES_AREAR_CODE equals "320612", the DAOs
                // are queried by a qlid list that starts with fwid; in every other case they are
                // queried by the single bdcdyid.
                if(StringUtils.equals("gdfw",ly) && Constants.PROPERTIES_AREAR_CODE.equals("320612")){
                    qlidList.add(fwid);
                    param.put("qlid", qlidList);
                }else{
                    param.put("bdcdyid", paramTempList);
                }

                List<Map<String, Object>> cfStatus = bdcCfDao.getCfInfoByBdcdyId(param);
                List<Map<String, Object>> dyaqStatus = bdcDyaqDao.getDyaqInfoByBdcdyId(param);
                List<Map<String, Object>> ygStatus = bdcYgDao.getYgInfoByBdcdyId(param);
                List<Map<String, Object>> yyStatus = bdcYyDao.getYyInfoByBdcdyId(param);
                List<Map<String, Object>> sdStatus = bdcSdDao.getSdInfoByBdcdyIdQlidZsid(param);
                // The same condition picks which columns are read: that branch reads the CFID,
                // DYID, YGID, YYID and SDID columns, and fwid, already first in qlidList, also
                // ends up in the result.
                if(StringUtils.equals("gdfw",ly ) && Constants.PROPERTIES_AREAR_CODE.equals("320612")){
                    if(CollectionUtils.isNotEmpty(cfStatus)){
                        for(Map<String,Object> cfResult : cfStatus){
                            if(cfResult.get("CFID")!=null){
                                qlidList.add(cfResult.get("CFID").toString());
                            }
                        }
                    }

                    if(CollectionUtils.isNotEmpty(dyaqStatus)){
                        for(Map<String,Object> dyaqResult : dyaqStatus){
                            if(dyaqResult.get("DYID")!=null){
                                qlidList.add(dyaqResult.get("DYID").toString());
                            }
                        }
                    }

                    if(CollectionUtils.isNotEmpty(ygStatus)){
                        for(Map<String,Object> ygResult : ygStatus){
                            if(ygResult.get("YGID")!=null){
                                qlidList.add(ygResult.get("YGID").toString());
                            }
                        }
                    }

                    if(CollectionUtils.isNotEmpty(yyStatus)){
                        for(Map<String,Object> yyResult : yyStatus){
                            if(yyResult.get("YYID")!=null){
                                qlidList.add(yyResult.get("YYID").toString());
                            }
                        }
                    }

                    if(CollectionUtils.isNotEmpty(sdStatus)){
                        for(Map<String,Object> sdResult : sdStatus){
                            if(sdResult.get("SDID")!=null){
                                qlidList.add(sdResult.get("SDID").toString());
                            }
                        }
                    }
                    // Each id is prepended with a comma, so [F, C1, D1] becomes "D1,C1,F,":
                    // reverse order with a trailing comma, and "" when nothing is found.
                    if(CollectionUtils.isNotEmpty(qlidList)){
                        for(String qlidTemp : qlidList){
                            qlid = qlidTemp + "," + qlid;
                        }
                    }
                }else{
                    // Every other case reads the common QLID column from all five result sets.
                    if(CollectionUtils.isNotEmpty(cfStatus)){
                        for(Map<String,Object> cfResult : cfStatus){
                            if(cfResult.get("QLID")!=null){
                                qlidList.add(cfResult.get("QLID").toString());
                            }
                        }
                    }

                    if(CollectionUtils.isNotEmpty(dyaqStatus)){
                        for(Map<String,Object> dyaqResult : dyaqStatus){
                            if(dyaqResult.get("QLID")!=null){
                                qlidList.add(dyaqResult.get("QLID").toString());
                            }
                        }
                    }

                    if(CollectionUtils.isNotEmpty(ygStatus)){
                        for(Map<String,Object> ygResult : ygStatus){
                            if(ygResult.get("QLID")!=null){
                                qlidList.add(ygResult.get("QLID").toString());
                            }
                        }
                    }

                    if(CollectionUtils.isNotEmpty(yyStatus)){
                        for(Map<String,Object> yyResult : yyStatus){
                            if(yyResult.get("QLID")!=null){
                                qlidList.add(yyResult.get("QLID").toString());
                            }
                        }
                    }

                    if(CollectionUtils.isNotEmpty(sdStatus)){
                        for(Map<String,Object> sdResult : sdStatus){
                            if(sdResult.get("QLID")!=null){
                                qlidList.add(sdResult.get("QLID").toString());
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(qlidList)){
                        for(String qlidTemp : qlidList){
                            qlid = qlidTemp + "," + qlid;
                        }
                    }
                }
            }
            // qlid is returned only alongside a query number, that is only for czlb "2".
            if(StringUtils.isNoneBlank(bdcXxcxjl.getCxbh())){
                  bhmap.put("qlid",qlid);
            }
        }else{
            // Batch mode without a list searches by the request's criteria to find the units; a
            // supplied bdcdyids list is used together with the lys list it came with.
            if(CollectionUtils.isEmpty(bdcdyids)){
                Map<String, Object> paramMap = new HashMap<String, Object>();
                //搜索条件为空不加入查询参数
                if(StringUtils.isNotBlank(cxrmc)){
                    paramMap.put("qlr", StringUtils.deleteWhitespace(cxrmc));
                }
                // This search uses cxrzjh and cxrmc as received, because URL decoding happens only
                // later, inside the loop; a valid ID number also gets its 15- or 18-character
                // alternate under oldzjh.
                if(StringUtils.isNotBlank(cxrzjh)){
                    cxrzjh= StringUtils.deleteWhitespace(cxrzjh);
                    paramMap.put("qlrzjh", cxrzjh);
                    if (RegexUtils.isIdCard(StringUtils.deleteWhitespace(cxrzjh))) {
                        paramMap.put("oldzjh", cxrzjh.length()==18?RegexUtils.turnIdCardFrom18To15(cxrzjh):RegexUtils.from15to18(19, cxrzjh));
                    }
                }
                if(StringUtils.isNotBlank(zl)){
                    paramMap.put("zl", StringUtils.deleteWhitespace(zl));
                }
                if(StringUtils.isNotBlank(type)){
                    paramMap.put("type", StringUtils.deleteWhitespace(type));
                }
                // The certificate number is sent as "zs", the same key fcCx uses for it.
                if(StringUtils.isNotBlank(bdcqzh)){
                    //权属证号
                    paramMap.put("zs", StringUtils.deleteWhitespace(bdcqzh));
                }
                // wiidBdcdyids is sent under the "wiid" key.
                if(StringUtils.isNotBlank(wiidBdcdyids)){
                    //wiid
                    paramMap.put("wiid", StringUtils.deleteWhitespace(wiidBdcdyids));
                }
                if(StringUtils.isNotBlank(dyzmh)){
                    paramMap.put("dyzmh", StringUtils.deleteWhitespace(dyzmh));
                }
                // Same userDwdm config read and region restriction as in fcCx.
                boolean userDwdm=false;
                List<Config> dwdmList=ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Config"),"userDwdm");
                if(CollectionUtils.isNotEmpty(dwdmList)){
                    for (int i=0;i<dwdmList.size();i++){
                        if("userDwdm".equals(dwdmList.get(i).getName())){
                            userDwdm= StringUtils.equalsIgnoreCase("true",dwdmList.get(i).getValue());
                        }
                    }
                }
                if(userDwdm){
                    paramMap.put("dwdm", getWhereXzqdm());
                }

                // Units the user removed from the result list are passed so the search can leave
                // them out.
                paramMap.put("removedBdcdyids", removedBdcdyids);
                //通过所有条件查询bdcdyids
                Map<String, Object> lists=bdcFcTdcxService.getAllFcxxList(paramMap);
                bdcdyids = lists.get("bdcdyids")!=null?(List<String>) lists.get("bdcdyids"):new ArrayList<String>();
                lys = lists.get("lys")!=null?(List<String>) lists.get("lys"):new ArrayList<String>();


            }
            JSONArray jsonArray= new JSONArray();
            // Every unit gets its own serial, query number, record and result row; lys must be at
            // least as long as bdcdyids, since it is read by the same index.
            for (int i=0;i<bdcdyids.size();i++){
                JSONObject obj = new JSONObject();
                String id=bdcdyids.get(i);
                // Only the part of the source before "#" is returned; "gdfw#abc" gives "gdfw".
                String ly=lys.get(i).split("#")[0];
                //产生查询编号
                String xzqh = super.getWhereXzqdm();
                String preFix = new SimpleDateFormat("yyyyMM").format(new Date()) + xzqh;
                // A new serial is drawn for each unit, so a search that finds three units uses
                // three numbers.
                int lshTemp=bdcXxCxjlService.getFwqsCxLsh(map);
                String lsh=String.format("%06d",lshTemp);
                cxbh=preFix+lsh;
                //使用nginx后获取真实ip地址
                String ip = request.getHeader("x-forwarded-for");
                if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
                    ip = request.getHeader("Proxy-Client-IP");
                }
                if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
                    ip = request.getHeader("WL-Proxy-Client-IP");
                }
                if(ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
                    ip = request.getRemoteAddr();
                }
                if (StringUtils.equals(localHostIp, ip)){
                    try {
                        InetAddress inet =InetAddress.getLocalHost();
                        if(inet != null){
                            ip = inet.getHostAddress();
                        }
                    }catch (Exception e){
                        log.info(e);
                        log.error("msg",e);
                    }
                }
                if(StringUtils.isNoneBlank(ip)) {
                    if (ip.length() > 15) {
                        //有多层代理，第一个ip为客户端真实ip,ip间为","分割
                        if (ip.contains(",")) {
                            ip = ip.substring(0, ip.indexOf(","));
                        }
                    }
                }
                //解码查询人姓名和证件号
                try {
                    // Decoding runs only on the first pass so later passes reuse the decoded
                    // values instead of decoding them a second time.
                    if(i==0){
                        cxrmc= URLDecoder.decode(cxrmc,"UTF-8");
                        cxrzjh= URLDecoder.decode(cxrzjh,"UTF-8");
                    }
                }catch (Exception e){
                    log.info(e);
                    log.error("msg",e);
                }
                String czrmc= SessionUtil.getCurrentUser().getUsername();
                BdcXxcxjl bdcXxcxjl=new BdcXxcxjl();
                // Batch records always get generated ids; isCxLc and jgid have no effect in this
                // branch.
                bdcXxcxjl.setJlid(UUIDGenerator.generate18());
                bdcXxcxjl.setCxrmc(cxrmc);
                bdcXxcxjl.setCxlb("房屋权属登记查询");
                bdcXxcxjl.setCzsj(CalendarUtil.getCurHMSDate());
                bdcXxcxjl.setCzrmc(czrmc);
                bdcXxcxjl.setCxrzjh(cxrzjh);
                bdcXxcxjl.setCxzl(zl);
                bdcXxcxjl.setCzip(ip);
                if("1".equals(czlb)){
                    bdcXxcxjl.setCzlb("查询");
                }else if("2".equals(czlb)){
                    bdcXxcxjl.setCzlb("查看");
                }
                bdcXxcxjl.setCxcqzh(bdcqzh);
                if("2".equals(czlb)){
                    bdcXxcxjl.setCxbh(cxbh);
                }
                //保存查询结果信息
                BdcXxcxjg bdcXxcxjg=new BdcXxcxjg();
                bdcXxcxjg.setJlid(bdcXxcxjl.getJlid());
                bdcXxcxjg.setJgid(UUIDGenerator.generate18());
                bdcXxCxjlService.saveBdcXxCxjl(bdcXxcxjl);
                bdcXxcxjgService.saveBdcXxjg(bdcXxcxjg);
                obj.put("cxbh",bdcXxcxjl.getCxbh());
                obj.put("id",id);
                obj.put("ly",ly);
                String qlid = "";
                List<String> paramTempList = new ArrayList<String>();
                List<String> qlidList = new ArrayList<>();
                paramTempList.add(id);
                Map<String, Object> param = new HashMap();
                // Batch mode always queries by bdcdyid and reads QLID, with no gdfw special case.
                param.put("bdcdyid", paramTempList);

                List<Map<String, Object>> cfStatus = bdcCfDao.getCfInfoByBdcdyId(param);
                List<Map<String, Object>> dyaqStatus = bdcDyaqDao.getDyaqInfoByBdcdyId(param);
                List<Map<String, Object>> ygStatus = bdcYgDao.getYgInfoByBdcdyId(param);
                List<Map<String, Object>> yyStatus = bdcYyDao.getYyInfoByBdcdyId(param);
                List<Map<String, Object>> sdStatus = bdcSdDao.getSdInfoByBdcdyIdQlidZsid(param);
                if(CollectionUtils.isNotEmpty(cfStatus)){
                    for(Map<String,Object> cfResult : cfStatus){
                        if(cfResult.get("QLID")!=null){
                            qlidList.add(cfResult.get("QLID").toString());
                        }
                    }
                }

                if(CollectionUtils.isNotEmpty(dyaqStatus)){
                    for(Map<String,Object> dyaqResult : dyaqStatus){
                        if(dyaqResult.get("QLID")!=null){
                            qlidList.add(dyaqResult.get("QLID").toString());
                        }
                    }
                }

                if(CollectionUtils.isNotEmpty(ygStatus)){
                    for(Map<String,Object> ygResult : ygStatus){
                        if(ygResult.get("QLID")!=null){
                            qlidList.add(ygResult.get("QLID").toString());
                        }
                    }
                }

                if(CollectionUtils.isNotEmpty(yyStatus)){
                    for(Map<String,Object> yyResult : yyStatus){
                        if(yyResult.get("QLID")!=null){
                            qlidList.add(yyResult.get("QLID").toString());
                        }
                    }
                }

                if(CollectionUtils.isNotEmpty(sdStatus)){
                    for(Map<String,Object> sdResult : sdStatus){
                        if(sdResult.get("QLID")!=null){
                            qlidList.add(sdResult.get("QLID").toString());
                        }
                    }
                }
                // Same reverse-order join as in single mode, for example [A, B] gives "B,A,".
                if(CollectionUtils.isNotEmpty(qlidList)){
                    for(String qlidTemp : qlidList){
                        qlid = qlidTemp + "," + qlid;
                    }
                }
                // As in single mode, qlid is added only when czlb "2" produced a query number.
                if(StringUtils.isNoneBlank(bdcXxcxjl.getCxbh())){
                    obj.put("qlid",qlid);
                }
                jsonArray.add(obj);
            }

            //批量/多个查询时返回查询编号，单元id，来源
            bhmap.put("list",jsonArray);
        }
        return bhmap;
    }


    /**
     * 根据查询条件进行土地查询
     * @param params
     * @return
     */
    @ResponseBody
    @RequestMapping(value="/tdsearch/list",method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public Object tdCx(@RequestBody Map<String, Object> params){
        // All six keys are always present, with a missing value stored as "" and others trimmed.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("xm", StringUtils.trim(params.get("xm") != null ? params.get("xm").toString() : ""));
        map.put("zs", StringUtils.trim(params.get("zs") != null ? params.get("zs").toString() : ""));
        map.put("zl", StringUtils.trim(params.get("zl") != null ? params.get("zl").toString() : ""));
        map.put("zjh", StringUtils.trim(params.get("zjh") != null ? params.get("zjh").toString() : ""));
        // oldzjh is turnIdCardFrom18To15 applied to zjh as sent, without the length and format
        // checks fcCx makes.
        map.put("oldzjh", RegexUtils.turnIdCardFrom18To15(StringUtils.trim(params.get("zjh") != null ? params.get("zjh").toString() : "")));
        map.put("type", StringUtils.trim(params.get("type") != null ? params.get("type").toString() : ""));
        // Page and size default to 1 and 10, and 0 is replaced by the same defaults; a negative
        // value passes through and a non-numeric one throws NumberFormatException.
        int page = Integer.parseInt(params.get("page") != null?params.get("page").toString():"1");
        int pageSize = Integer.parseInt(params.get("rows")!=null?params.get("rows").toString():"10");
        if (page == 0) {
            page = 1;
        }
        if (pageSize == 0) {
            pageSize = 10;
        }
        // Unlike fcCx, page and size go to the service as ints and not inside the filter map.
        return bdcFcTdcxService.selectTdxxList(page, pageSize, map);
    }

    /**
     * 根据查询条件进行房产土地查询
     * @param params
     * @return
     */
    @ResponseBody
    @RequestMapping(value="fctdcx/list",method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public Object fctdCx(@RequestBody Map<String, Object> params){
        Map<String, Object> map = new HashMap<String, Object>();
        // A key is added whenever its value is present, so a blank but non-null value still
        // becomes an empty filter.
        if(params.get("qlr") != null){
            map.put("qlr", StringUtils.trim(params.get("qlr").toString()));
        }
        if(params.get("ywr") != null){
            map.put("ywr", StringUtils.trim(params.get("ywr").toString()));
        }
        if(params.get("zl") != null){
            map.put("zl", StringUtils.trim(params.get("zl").toString()));
        }
        // Same page and size rule as tdCx: defaults 1 and 10, and 0 is replaced by them.
        int page = Integer.parseInt(params.get("page") != null?params.get("page").toString():"1");
        int pageSize = Integer.parseInt(params.get("rows")!=null?params.get("rows").toString():"10");
        if (page == 0) {
            page = 1;
        }
        if (pageSize == 0) {
            pageSize = 10;
        }
        return bdcFcTdcxService.selectFctdxxcxList(page, pageSize, map);
    }

    /**
     * 记录打印结果
     * @param request
     */
    @ResponseBody
    @RequestMapping(value = "/savecxjg", method = RequestMethod.GET)
    public void savecxjg(HttpServletRequest request) {
            // All values are read from the query string, and parameters that are missing are
            // stored as null.
            String cxbh=request.getParameter("cxbh");
            String fwid=request.getParameter("fwid");
            String qlid=request.getParameter("qlid");
            String cpt=request.getParameter("cpt");
            String cjsj=request.getParameter("cjsj");
            String flxx=request.getParameter("flxx");
            String areaName="";
        // areaName is URL-decoded; when it is missing, URLDecoder.decode throws on null, the error
        // is logged and areaName stays "".
        try {
                areaName = URLDecoder.decode(request.getParameter("areaName"), "UTF-8");
        }catch (Exception e){
                log.info(e);
                log.error("msg",e);
            }
            String jbr=request.getParameter("jbr");
            String ly=request.getParameter("ly");
            String bdcdyid=request.getParameter("bdcdyid");
            String showQl=request.getParameter("showQl");
            Map<String,Object> params=new HashMap<String, Object>();
            params.put("cxbh",cxbh);
            params.put("fwid",fwid);
            params.put("qlid",qlid);
            params.put("areaName",areaName);
            params.put("jbr",jbr);
            params.put("cpt",cpt);
            params.put("cjsj",cjsj);
            params.put("flxx",flxx);
            // loginName is the login name of the current user id.
            params.put("loginName",sysUserService.getUserVo(getUserId()).getLoginName());
            params.put("ly",ly);
            params.put("bdcdyid",bdcdyid);
            params.put("showQl",showQl);
            // One flat parameter map is written as a single print record.
            service.InsertJl(params);
        }


    /**
     * 记录无结果查询的打印结果
     * @param request
     */
    @ResponseBody
    @RequestMapping(value = "/saveWjgCxjg", method = RequestMethod.GET)
    public void saveWjgCxjg(HttpServletRequest request) {
            // A print with no search result records only the query number, location and handler.
            String cxbh=request.getParameter("cxbh");
            String zl=request.getParameter("zl");
            String jbr=request.getParameter("jbr");
            Map<String,Object> params=new HashMap<String, Object>();
            params.put("cxbh",cxbh);
            params.put("zl",zl);
            params.put("jbr",jbr);
            params.put("loginName",sysUserService.getUserVo(getUserId()).getLoginName());
            // Written through InsertWjgJl, separate from the InsertJl used for printouts with
            // results.
            service.InsertWjgJl(params);
        }


    /**
     * 批量记录打印结果
     * @param param
     */
    @ResponseBody
    @RequestMapping(value = "/saveMulCxjg", method = RequestMethod.POST)
    public void saveMulCxjg(@RequestBody Map<String, Object> param) {
        // "data" is a JSON array string; each element becomes one map, with jbr and areaName
        // turned into strings and defaulting to "".
        String data = param.get("data")!=null? param.get("data").toString():"";
        JSONArray jsonArray= JSONArray.fromObject(data);
        List<Map<String, Object>> list = new ArrayList<>();
        for(int i=0;i<jsonArray.size();i++){
            Map<String, Object> params= JSONObject.fromObject(jsonArray.get(i));
            params.put("jbr",params.get("jbr") != null?params.get("jbr").toString():"");
            params.put("areaName",params.get("areaName") != null?params.get("areaName").toString():"");
            list.add(params);
        }
        // All maps go together under "paramList" with a shared cpt and loginName, and the same
        // InsertJl used by savecxjg receives them.
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("cpt",param.get("cpt"));
        params.put("loginName",sysUserService.getUserVo(getUserId()).getLoginName());
        params.put("paramList",list);
        service.InsertJl(params);
    }



    /**
     *保存查询结果
     * @param param
     */
    @ResponseBody
    @RequestMapping(value = "/saveSelectedRows", method = RequestMethod.POST)
    public Object save(@RequestBody Map<String, Object> param) {
        // On failure jgid stays "", so the caller gets {"jgid":""}.
        String jgid="";
        Map<String, String> map = new HashMap<String, String>();
        try {
            // The request body is serialized before "xxnr" is added, so the stored JSON does not
            // contain itself; the service receives both the fields and their JSON copy.
            param.put("xxnr", JSONObject.fromObject(param).toString());
            jgid = bdcXxcxjgService.saveXxnrToBdcXxjg(param);
        }catch (Exception e){
            log.info(e);
            log.error("msg",e);
        }
        map.put("jgid", jgid);
        return map;
    }
    /**
     * 根据查询条件查询土地所有权信息
     *
     * @return
     */

    @RequestMapping("/getTdsyqxx/list")
    @ResponseBody
    public Object getTd(@RequestBody Map<String, Object> params) {
        // Unlike getZjTd, this filter map carries page and rows as strings for the service to page
        // with.
        ResponseEntity responseEntity = new ResponseEntity();
        Map<String, Object> map = new HashMap<String, Object>();
        String qlr = params.get("qlr") != null ? params.get("qlr").toString():"";
        String qlrzjh = params.get("qlrzjh") != null ? params.get("qlrzjh").toString() : "";
        String bdcqzh = params.get("bdcqzh") != null?params.get("bdcqzh").toString():"";
        String zl = params.get("zl") != null ? params.get("zl").toString() : "";
        String page = params.get("page") != null?params.get("page").toString():"1";
        String rows = params.get("rows")!=null?params.get("rows").toString():"10";
        map.put("page",page);
        map.put("rows",rows);
        if(StringUtils.isNotBlank(qlr)){
            map.put("qlr",StringUtils.deleteWhitespace(qlr));
        }
        // A valid ID number is searched in both forms: qlrzjh holds it as sent without spaces,
        // qlrzjh2 the 15- or 18-character alternate.
        if(StringUtils.isNotBlank(qlrzjh)){
            qlrzjh = StringUtils.deleteWhitespace(qlrzjh);
            map.put("qlrzjh", qlrzjh);
            if(RegexUtils.isIdCard(qlrzjh)){
                if(qlrzjh.length() == 15){
                    map.put("qlrzjh2", RegexUtils.from15to18(19, qlrzjh));
                }else if(qlrzjh.length() == 18){
                    map.put("qlrzjh2", RegexUtils.turnIdCardFrom18To15(qlrzjh));
                }
            }
        }
        if(StringUtils.isNotBlank(zl)){
            map.put("zl",StringUtils.deleteWhitespace(zl));
        }
        if(StringUtils.isNotBlank(bdcqzh)){
            map.put("bdcqzh",StringUtils.deleteWhitespace(bdcqzh));
        }
        // On any service failure the response reports zero total and records, with no rows and the
        // requested page.
        try{
            Map<String, Object> result = bdcFcTdcxService.queryTdsyqxx(map);
            responseEntity.setMessage("");
            responseEntity.setRows(result.get("rows"));
            responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
            responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
            responseEntity.setPage(Integer.parseInt(page));
            responseEntity.setQtime(1L);
        }catch (Exception e){
            log.info(e);
            log.error("msg",e);
            responseEntity.setTotal(0L);
            responseEntity.setRecords(0L);
            responseEntity.setPage(Integer.parseInt(page));
            responseEntity.setQtime(1L);
        }


        return responseEntity;
    }

    /**
     * 根据查询条件分页查询土地所有权信息
     *
     * @return
     */

    @RequestMapping("/getZjTdsyqxx/list")
    @ResponseBody
    public Object getZjTd(@RequestBody Map<String, Object> params) {
        // Blank fields are left out and the rest lose all whitespace; the map holds no page keys.
        Map<String, Object> map = new HashMap<String, Object>();
        String qlr = params.get("qlr") != null ? params.get("qlr").toString():"";
        String dh = params.get("dh") != null ? params.get("dh").toString() : "";
        String bdcqzh = params.get("bdcqzh") != null?params.get("bdcqzh").toString():"";
        String zl = params.get("zl") != null ? params.get("zl").toString() : "";
        String page = params.get("page") != null?params.get("page").toString():"1";
        String rows = params.get("rows")!=null?params.get("rows").toString():"10";
        if(StringUtils.isNotBlank(qlr)){
            map.put("qlr",StringUtils.deleteWhitespace(qlr));
        }
        if(StringUtils.isNotBlank(dh)){
            map.put("dh",StringUtils.deleteWhitespace(dh));
        }
        if(StringUtils.isNotBlank(zl)){
            map.put("zl",StringUtils.deleteWhitespace(zl));
        }
        if(StringUtils.isNotBlank(bdcqzh)){
            map.put("bdcqzh",StringUtils.deleteWhitespace(bdcqzh));
        }

        // Repo gets a zero-based page: page "1" becomes index 0 with rows items per page; a
        // non-numeric page or rows throws NumberFormatException.
        return repository.selectPaging("getGytdsyzandfgzByDjhByPage",map,Integer.parseInt(page)-1,Integer.parseInt(rows));
    }

    /**
     * 导出查询结果
     * @param params
     * @return
     */

    @RequestMapping("/exportCxjg")
    @ResponseBody
    public Object export(@RequestBody Map<String, Object> params) {
        // Same userDwdm switch as fcCx, read here with the commons-lang StringUtils variant, which
        // compares in the same way.
        boolean userDwdm=false;
        List<Config> dwdmList= ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Config"),"userDwdm");
        if(CollectionUtils.isNotEmpty(dwdmList)){
            for (int i=0;i<dwdmList.size();i++){
                if("userDwdm".equals(dwdmList.get(i).getName())){
                    userDwdm= org.apache.commons.lang.StringUtils.equalsIgnoreCase("true",dwdmList.get(i).getValue());
                }
            }
        }
        if(userDwdm){
            params.put("dwdm", getWhereXzqdm());
        }
        // These flags mark the call as an export with cztype "3", next to any filters the client
        // sent.
        params.put("export", true);
        params.put("cztype", "3");

        Map<String, Object> resultMap = null;
        String jlid="";
        try {
            // The service map must carry "jlid" to link the result row; any failure here ends the
            // export with a null response.
            resultMap = bdcFcTdcxService.getExportFwqsList(JSONObject.fromObject(params).toString());
            jlid = CommonUtil.ternaryOperator(resultMap.get("jlid"));
        } catch (Exception e) {
            log.error(e);
            log.error("msg",e);
            return null;
        }
        // The result row is found by jlid alone; this update carries only jlid, and a failure is
        // logged without stopping the export.
        BdcXxcxjg bdcXxcxjg=new BdcXxcxjg();
        bdcXxcxjg.setJlid(jlid);
        try {
            bdcXxcxjgService.updateBdcXxjg(bdcXxcxjg);
        } catch (Exception e) {
            log.error(e);
        }

        //生成文件
        String configFileName = "房屋权属查询_";
        // The template turns the result map into a string that writeStrToExcel saves, returning a
        // value whose "@" separates the saved path from the file name.
        String dateExcelStr = freeMarkConfigService.getTblJsonData(resultMap,"views/export/excel/bdcFwqsdjExcel.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr, configFileName);
        }
        //返回数据
        String[] fileLocation = returnFilePath.split("@");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.clear();
        if (fileLocation.length > 1) {
            String fileName = fileLocation[0];
            String middleFilePath = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
            map.put("fileName", fileLocation[1]);
            map.put("filePath", middleFilePath);
            bdcXxcxjg.setJgwjlj(middleFilePath + File.separator + fileLocation[1]);
            try {
                // The result row gets the file path relative to its last folder; a failure is
                // logged but the file location is still returned.
                bdcXxcxjgService.updateBdcXxjgByJlid(bdcXxcxjg);
            } catch (Exception e) {
                log.error(e);
                log.error("msg",e);
            }
            return map;
        }
        // Null is returned when the template produced nothing or the saved path held no "@".
        return null;
    }
}
