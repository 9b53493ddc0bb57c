/*
 * Spring MVC controller behind the "/bdcZlcx" pages that search property holdings for an
 * application (proid), save what was found, and record "no property" results. Search endpoints
 * turn raw request parameters into a filter map through bdcZlcxService.getCxcs, drop its null
 * entries and page through a MyBatis statement via the Repo; the DynamicRouting variants hand the
 * work to the service instead. Detail and save endpoints also go through the service. The route
 * held in DynamicRoutingContextHolder is shared state, so each routing endpoint sets it to
 * "master" before or after its work so later calls do not stay on another data source.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.BdcZfcxxx;
import cn.syvatec.estateplat.analysis.model.BdcZlcxsqs;
import cn.syvatec.estateplat.currency.routing.DynamicRoutingContextHolder;
import cn.syvatec.estateplat.analysis.service.BdcLogService;
import cn.syvatec.estateplat.analysis.service.BdcZlcxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.ConvertUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import com.alnerex.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcZlcx")
public class BdcZlcxController extends BaseController{
    private Logger logger=Logger.getLogger(getClass());

    @Autowired
    private Repo repository;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    BdcZlcxService bdcZlcxService;

    @Autowired
    BdcLogService bdcLogService;

    @Autowired
    SqlSessionFactory sessionFactory;


    /**
     * 查询材料申请书
     * @param pageable
     * @param dcxc
     * @return
     */
    @ResponseBody
    @RequestMapping("/queryZlcxSqsList")
    public Object queryCfdjList(Pageable pageable,String dcxc) {
        // Raw map passed straight to the paging statement as its parameter object; only the keys
        // put here reach the SQL.
        HashMap map=new HashMap();
        if(StringUtils.isNotBlank(dcxc)){
            try {
                // The value is URL-decoded twice as UTF-8, so a value percent-encoded twice by the
                // page arrives as plain text; all whitespace is then removed. If decoding fails,
                // the "dcxc" key is left out and the query runs without that filter.
                map.put("dcxc", StringUtils.deleteWhitespace(URLDecoder.decode(URLDecoder.decode(dcxc,"UTF-8"),"UTF-8")));
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.error("msg",e);
            }
        }
        // Always set, so the list only holds records whose cjr matches the logged-in user name
        // from BaseController.
        map.put("cjr",getUserName());
        Page<HashMap> dataPaging = repository.selectPaging("queryBdcZlcxsqsByPage",map, pageable);
        return dataPaging;
    }

    /**
     * 转入查询主界面
     * @param proid
     * @param qlrmc
     * @return
     */
    @RequestMapping(value = "zfcx",method = RequestMethod.GET)
    public String zfcx(String proid,String qlrmc,Model model){
        // The view reads these constants; the same three attributes are set whichever view is
        // returned.
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl",Constants.REPORT_URL);
        model.addAttribute("areaCode",Constants.PROPERTIES_AREAR_CODE);
        // With one argument isNoneBlank behaves like isNotBlank, so blank values leave the
        // attribute unset rather than empty.
        if(StringUtils.isNoneBlank(proid)){
            model.addAttribute("proid",proid);
        }
        if(StringUtils.isNoneBlank(qlrmc)){
            try {
                // Decoded once here, unlike the double decode in queryCfdjList; a failure leaves
                // qlrmc unset.
                model.addAttribute("qlrmc",URLDecoder.decode(qlrmc,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.error("msg",e);
            }
        }
        //是否选择缮册 yes选择 其它否
        String sfxssc=AppConfig.getProperty("sfxssc");
        // Only the exact lowercase string "true" turns this on; "TRUE" or "yes" leave sfxssc
        // unset.
        if(StringUtils.isNotBlank(sfxssc) && StringUtils.equals(sfxssc,"true")) {
            model.addAttribute("sfxssc","yes");
        }
        //是否使用动态数据源查询
        model.addAttribute("methodMid",CommonUtil.equalsExcatTrueIgnoreCase(CommonUtil.ternaryOperator(AppConfig.getProperty("yzZfcxDkcx"))) ? "DynamicRouting" : "");

        //根据是否选择缮读条判断前台展示界面
        String sfxsdtd = AppConfig.getProperty("sfxsdtd");
        // Same exact "true" test; when on, the stored application overwrites the qlrmc set above
        // and the dtd view is returned instead of the normal list.
        if(StringUtils.isNotBlank(sfxsdtd) && StringUtils.equals(sfxsdtd,"true")){
            BdcZlcxsqs bdcZlcxsqs = entityMapper.selectByPrimaryKey(BdcZlcxsqs.class,proid);
            // No record for proid just leaves the earlier attributes in place.
            if(bdcZlcxsqs != null){
                model.addAttribute("qlrmc",bdcZlcxsqs.getQlrmc());
                model.addAttribute("qlrzjh",bdcZlcxsqs.getQlrdh());
            }
            // The view path includes the configured area code, e.g. "query/<code>/bdcZfcxDtdList",
            // so each area needs its own template.
            return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcZfcxDtdList";
        }

        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcZfcxList";
    }

    /**
     * 住房查询
     * @param pageable
     * @param zl 坐落
     * @param qlr 权利人
     * @param qlrzjh 权利人证件号
     * @param fczh 房产证号
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/queryZfcxList")
    public Object queryZfcxList(Pageable pageable,String zl,String qlr,String qlrzjh,String fczh,String dtd,String proid,String delIds) {
        // Loads the application only so the search can be logged against it; nothing else in the
        // method uses it.
        Example example=new Example(BdcZlcxsqs.class);
        example.createCriteria().andEqualTo("proid",proid);
        List<BdcZlcxsqs> bdcZlcxsqsList=entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(bdcZlcxsqsList)){
            // Logs only when the application exists, using the first match; null parameters are
            // concatenated as the text "null".
            bdcLogService.saveLog("查询申请书日志", "查询申请书", null, bdcZlcxsqsList.get(0), "权利人："+qlr+"权利人证件号："+qlrzjh+"坐落："+zl+"房产证号："+fczh);
        }
        //证件号转大写
        String qlrzjhTemp=StringUtils.upperCase(qlrzjh);
        //房产证号中文字符转换为英文字符
        String fczhTemp = ConvertUtil.replaceChToEn(fczh);
        // Trimming happens after the case and character conversions, so the service gets e.g. " a
        // 1 " as "A1".
        HashMap<String, Object> map = bdcZlcxService.getCxcs(StringUtils.deleteWhitespace(qlr),StringUtils.deleteWhitespace(qlrzjhTemp),StringUtils.deleteWhitespace(zl),StringUtils.deleteWhitespace(fczhTemp),dtd,delIds);
        // Null values are removed so the mapper sees missing keys instead of null criteria.
        Iterator<Map.Entry<String,Object>> iterator = map.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String,Object> entry = iterator.next() ;
            if(null == entry.getValue()){
                iterator.remove() ;
            }
        }
        // When only one entry remains, no query runs and the response body is empty; the check
        // counts entries after null pruning.
        if(map.size() == 1){
            return null;
        }
        Page<HashMap> dataPaging = null;
        try {
            // Uses the fully qualified statement id, unlike the short id used in queryCfdjList.
            dataPaging = repository.selectPaging("cn.syvatec.estateplat.analysis.dao.mapper.BdcZlcxsqsMapper.queryZfcxByPage",map, pageable);
        } catch (Exception e) {
            // Any paging failure is logged and rethrown unchecked, so the request fails rather
            // than returning an empty page.
            logger.error(e);
            throw new RuntimeException(e);
        }
        return  dataPaging;
    }

    /**
     * 动态数据源的查询
     * @param pageable
     * @param zl 坐落
     * @param qlr 权利人
     * @param qlrzjh 权利人证件号
     * @param fczh 房产证号
     * @param dtd 是否选择缮读条
     * @param proid 申请书流水号
     * @param delIds
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/queryDynamicRoutingZfcxList")
    public Object queryDynamicRoutingZfcxList(Pageable pageable,String zl,String qlr,String qlrzjh,String fczh,String dtd,String proid,String delIds) {
        //每次切换到默认的数据源
        DynamicRoutingContextHolder.setRouteStrategy("master");
        // The application lookup and log write below run on the master source set just above.
        logger.info("当前数据源是："+DynamicRoutingContextHolder.getRouteStrategy());
        Example example=new Example(BdcZlcxsqs.class);
        example.createCriteria().andEqualTo("proid",proid);
        List<BdcZlcxsqs> bdcZlcxsqsList=entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(bdcZlcxsqsList)){
            bdcLogService.saveLog("查询申请书日志", "查询申请书", null, bdcZlcxsqsList.get(0), "权利人："+qlr+"权利人证件号："+qlrzjh+"坐落："+zl+"房产证号："+fczh);
        }
        //证件号转大写
        String qlrzjhTemp=StringUtils.upperCase(qlrzjh);
        //房产证号中文字符转换为英文字符
        String fczhTemp = ConvertUtil.replaceChToEn(fczh);
        // Stays null if the service throws; the stack trace is printed and the response body is
        // empty.
        HashMap dynamicRoutingPageInfo = null;
        try {
            // qlr and zl are passed without the whitespace removal used in queryZfcxList, and no
            // null pruning happens here.
            dynamicRoutingPageInfo = bdcZlcxService.getDynamicRoutingPageInfo(pageable,zl,qlr,qlrzjhTemp,fczhTemp,dtd,proid,delIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //查询完毕后再次切换到默认的数据源
        DynamicRoutingContextHolder.setRouteStrategy("master");
        // Logged after resetting, so it reports "master" even when the service switched routes.
        logger.info("当前数据源是："+DynamicRoutingContextHolder.getRouteStrategy());
        return  dynamicRoutingPageInfo;
    }



    /**
     * 在指定的数据源上查询相关信息
     * @param id
     * @param zsid
     * @param sjly
     * @param dtd
     * @param route 数据源
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getDynamicRoutingxx")
    public HashMap getDynamicRoutingxx(String id,String zsid,String sjly,String dtd,String route) {
        // An empty map is returned when id is blank, so the page receives "{}" rather than an
        // error.
        HashMap map=new HashMap();
        //切换到指定的数据源
        DynamicRoutingContextHolder.setRouteStrategy(route);
        try {
            // Comma-separated list of platform database users, indexed by the number that follows
            // "slave" in the route name.
            String yzZfcxPlatformUserName = AppConfig.getProperty("yzZfcxPlatformUserName");
            //给一个初始值 防止空指针异常
            String platformUser=Constants.PLATFORM_DB_USER;
            if (null != yzZfcxPlatformUserName){
                List<String> yzZfcxPlatformUserNames = Arrays.asList(yzZfcxPlatformUserName.split(","));
                // Example: route "slave2" gives suffix "2", index 2, so the third configured name
                // is used; a non-numeric suffix makes parseInt throw, and the finally block still
                // resets the route.
                if(!StringUtils.equals(route,"master") && StringUtils.contains(route,"slave")){
                    int index = Integer.parseInt(CommonUtil.ternaryOperator(route.substring(route.indexOf("slave")+5), "0"));
                    // Keeps the default when the list is shorter than the index, e.g. two names
                    // and "slave2".
                    if(index < yzZfcxPlatformUserNames.size()){
                        platformUser = yzZfcxPlatformUserNames.get(index);
                    }
                }
            }
            logger.info("当前数据源是："+DynamicRoutingContextHolder.getRouteStrategy());
            if(StringUtils.isNoneBlank(id)){
                map= bdcZlcxService.getCxxx(sjly, zsid, id,dtd,platformUser);
            }
        } finally {
            //切换回默认的数据源
            DynamicRoutingContextHolder.setRouteStrategy("master");
        }
        // Runs after the finally block, so it always logs "master".
        logger.info("当前数据源是："+DynamicRoutingContextHolder.getRouteStrategy());
        return map;
    }


    /**
     * 查询相关信息
     * @param id
     * @param zsid
     * @param sjly 数据来源
     * @param dtd 是否选择缮读条
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getxx")
    public HashMap getxx(String id,String zsid,String sjly,String dtd) {
        // Same detail lookup as getDynamicRoutingxx but on the current route with the default
        // platform user.
        HashMap map=new HashMap();
        if(StringUtils.isNoneBlank(id)){
            //使用默认的平台库用户
            map= bdcZlcxService.getCxxx(sjly, zsid, id,dtd,Constants.PLATFORM_DB_USER);
        }
        return map;
    }

    /**
     * 保存详情
     * @param qlr 权利人
     * @param qlrzjh 权利人证件号
     * @param zl 坐落
     * @param fczh 房产证号
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/saveCxxx")
    public String saveCxxx(String proid,String qlr,String qlrzjh,String zl,String fczh,String delIds,String dtd) {
        String msg="error";
        if(StringUtils.isNoneBlank(proid)){
            HashMap<String,Object> map = null;
            // parseBoolean is true only for "true" in any letter case; any other dtd value is
            // replaced by "" below.
            if(StringUtils.isNotBlank(dtd) && Boolean.parseBoolean(dtd)) {
                map = bdcZlcxService.getCxcs(qlr, StringUtils.upperCase(qlrzjh), zl, ConvertUtil.replaceChToEn(fczh), dtd, delIds);
            }else{
                map = bdcZlcxService.getCxcs(qlr, StringUtils.upperCase(qlrzjh), zl, ConvertUtil.replaceChToEn(fczh),"", delIds);
            }
           // A null map skips both service calls but the method still answers "ok".
           if(map != null) {
               Iterator<Map.Entry<String,Object>> iterator = map.entrySet().iterator();
               while(iterator.hasNext()){
                   Map.Entry<String,Object> entry = iterator.next() ;
                   if(null == entry.getValue()){
                       iterator.remove() ;
                   }
               }
               // saveCxxx gets the whitespace-stripped applicant fields but not fczh; its returned
               // list then drives updateZfcxjg, which does receive fczh, so the order of these two
               // calls matters.
               List<BdcZfcxxx> bdcZfcxxxList = bdcZlcxService.saveCxxx(map, StringUtils
                   .deleteWhitespace(proid), StringUtils.deleteWhitespace(qlr), StringUtils
                   .deleteWhitespace(qlrzjh), StringUtils.deleteWhitespace(zl), dtd);
               bdcZlcxService.updateZfcxjg(bdcZfcxxxList, StringUtils
                   .deleteWhitespace(proid), StringUtils.deleteWhitespace(qlr), StringUtils
                   .deleteWhitespace(qlrzjh), StringUtils.deleteWhitespace(zl), StringUtils.deleteWhitespace(fczh));
           }
            // "ok" only tells that proid was present, not that anything was saved.
            msg="ok";
        }
        return msg;
    }

    /**
     * 保存详情
     * @param qlr 权利人
     * @param qlrzjh 权利人证件号
     * @param zl 坐落
     * @param fczh 房产证号
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/saveDynamicRoutingCxxx")
    public String saveDynamicRoutingCxxx(String proid,String qlr,String qlrzjh,String zl,String fczh,String delIds,String dtd) {
        String msg="error";
        if(StringUtils.isNoneBlank(proid)){
            //证件号转大写
            String qlrzjhTemp=StringUtils.upperCase(qlrzjh);
            //房产证号中文字符转换为英文字符
            String fczhTemp = ConvertUtil.replaceChToEn(fczh);
            // Only qlrzjh and fczh are normalised here; qlr, zl and delIds go to the service
            // unchanged.
            bdcZlcxService.saveDynamicRoutingCxxx(proid,qlr,qlrzjhTemp,zl,fczhTemp,delIds,dtd);
            msg="ok";
        }
        return msg;
    }

    /**
     * 保存无房查询信息，未填写的权利人或权利人证件号以###代替
     * @param proid 申请书标识
     * @param qlr 权利人
     * @param qlrzjh 权利人证件号
     * @param dtd 是否选择缮读条
     * @return 处理结果为ok时才进行刷新查询结束
     */
    @ResponseBody
    @RequestMapping(value = "/saveWfCxxx")
    public Map<String,Object> saveWfCxxx(String proid,String qlr,String qlrzjh,String delIds,String dtd) {
        // Always carries "msg"; "djzxName" is added only on the "ok" path.
        Map<String,Object> resultMap = new HashMap<>();
        String msg="error";
        if(StringUtils.isNoneBlank(proid)){
            HashMap<String,Object> map = null;
            if(StringUtils.isNotBlank(dtd) && Boolean.parseBoolean(dtd)) {
                // Blank qlr or qlrzjh become "###", and zl and fczh are always "###", so only
                // applicant identity drives the search; delIds is always "".
                map = bdcZlcxService.getCxcs(StringUtils.isNotBlank(qlr) ? qlr: "###", StringUtils.isNotBlank(qlrzjh) ? qlrzjh: "###", "###", "###", dtd, "");
            }else{
                map = bdcZlcxService.getCxcs(StringUtils.isNotBlank(qlr) ? qlr: "###", StringUtils.isNotBlank(qlrzjh) ? qlrzjh: "###", "###", "###","","");
            }
            // Unlike queryZfcxList the map is not pruned of nulls first, so size counts null
            // entries too; a record is saved only when the criteria map is null or has exactly one
            // entry.
            if(map == null || map.size() == 1) {
                if(map == null){
                    // An empty map is passed on so saveCxxx never receives null.
                    map = new HashMap<>();
                }
                List<BdcZfcxxx> bdcZfcxxxList = bdcZlcxService.saveCxxx(map, StringUtils
                        .deleteWhitespace(proid), StringUtils.isNotBlank(StringUtils.deleteWhitespace(qlr))?StringUtils.deleteWhitespace(qlr):"###", StringUtils
                        .isNotBlank(StringUtils.deleteWhitespace(qlrzjh))?StringUtils.deleteWhitespace(qlrzjh):"###", StringUtils.deleteWhitespace("###"), dtd);
                // Here qlr and qlrzjh are only stripped, not replaced, so blank values reach
                // updateZfcxjg as empty or null instead of "###".
                bdcZlcxService.updateZfcxjg(bdcZfcxxxList, StringUtils
                        .deleteWhitespace(proid), StringUtils.deleteWhitespace(qlr), StringUtils
                        .deleteWhitespace(qlrzjh), "###", "###");
                String djzxName = "扬州市不动产登记中心";
                try {
                    // The property holds a JSON object keyed by area code from getWhereXzqdm();
                    // bad JSON or a missing key falls back to the default name.
                    JSONObject obj = JSONObject.fromObject(AppConfig.getProperty("wfcxdjzx"));
                    djzxName = obj.get(getWhereXzqdm()) != null? obj.get(getWhereXzqdm()).toString(): "扬州市不动产登记中心";
                } catch (Exception e) {
                    logger.info("wfcxdjzx配置信息错误:"+AppConfig.getProperty("wfcxdjzx"));
                    logger.info(e);
                    logger.error("msg",e);
                }
                resultMap.put("djzxName", djzxName);
                msg = "ok";
            }else{
                // "false" means the criteria map had other entries, so no record is stored and no
                // djzxName is returned.
                msg="false";
            }
        }
        resultMap.put("msg",msg);
        return resultMap;
    }

    /**
     * 转入查询主界面
     * @param proid
     * @param qlrmc
     * @return
     */
    @RequestMapping(value = "zscx",method = RequestMethod.GET)
    public String zscx(String proid,String qlrmc,Model model){
        // Unlike zfcx, qlrmc is passed on without URL decoding and no URL constants are added to
        // the model.
        if(StringUtils.isNoneBlank(proid)){
            model.addAttribute("proid",proid);
        }
        if(StringUtils.isNoneBlank(qlrmc)){
            model.addAttribute("qlrmc",qlrmc);
        }
        // Fixed view path with no area code, unlike the views returned by zfcx.
        return "query/bdcZscxList";
    }
}
