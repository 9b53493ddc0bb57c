/*
 * Spring MVC controller under /bdcqz that searches, pages and exports property certificate
 * records, records a certificate's continued-print time, and looks up a unit's house type and
 * related project ids. The search and export endpoints copy each non-blank request field into a
 * HashMap, normalising some of them (whitespace removed, upper-cased, passed through ConvertUtil).
 * They then add flags read from per-module XML config through ReadXmlProps and PropertiesUtil. The
 * search path serialises that map to JSON for BdcqzService, while export passes it directly and
 * renders the result to an Excel file through a FreeMarker template. The other endpoints call
 * BdcZsService or the generic EntityMapper directly, and no request state is kept in fields.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcZsService;
import cn.syvatec.estateplat.analysis.service.BdcqzService;
import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.ConvertUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;

import com.alnerex.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * getWhereXzqdm, inherited from BaseController, supplies the dwdm filter that the search and
 * export endpoints add when config enables it.
 */
@Controller
@RequestMapping(value = "/bdcqz")
public class BdcqzController extends BaseController {
    /**
     * Logger named after the runtime class, so a subclass logs under its own name.
     */
    private Logger logger = Logger.getLogger(getClass());

    /**
     * Backs the list, paging, export, multi-building and proid lookups in this controller.
     */
    @Autowired
    BdcqzService bdcqzService;
    /**
     * Used only by yxZsdy to store the continued-print time.
     */
    @Autowired
    private BdcZsService bdcZsService;
    /**
     * Used only by getBdcdyFwlx for a direct Example query on BdcBdcdy.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Renders the export data through an .ftl template into the string that is written to Excel.
     */
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    /**
     * Description: 获取不动产权证数据
     *
     * @param param 参数
     * @return java.lang.Object
     */
    @ResponseBody
    @RequestMapping(value = "/search/list", method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public Object queryBdcqz(@RequestBody Map<String, Object> param) {
        // Stays null unless djhs is non-blank, and is only put into the map in that case.
        List<String> djhList = null;
        // Keys are added only for non-blank inputs, so the JSON sent to the service leaves out
        // every filter the caller did not set.
        HashMap<String, Object> map = new HashMap<String, Object>();
        // page and rows pass through Integer.valueOf and back to a string, so a non-numeric value
        // throws NumberFormatException before any query runs; "2" comes out as "2".
        String spage = Integer.valueOf(CommonUtil.ternaryOperator(param.get("page"))).toString();
        String spageSize = Integer.valueOf(CommonUtil.ternaryOperator(param.get("rows"))).toString();
        String qlr = CommonUtil.ternaryOperator(param.get("qlr"));
        String qlrzjh = CommonUtil.ternaryOperator(param.get("qlrzjh"));
        String bdcdyh = CommonUtil.ternaryOperator(param.get("bdcdyh"));
        String dh = CommonUtil.ternaryOperator(param.get("dh"));
        String fjh = CommonUtil.ternaryOperator(param.get("fjh"));
        String bdcqzh = CommonUtil.ternaryOperator(param.get("bdcqzh"));
        String ghyt = CommonUtil.ternaryOperator(param.get("ghyt"));
        String sqlx = CommonUtil.ternaryOperator(param.get("sqlx"));
        String qszt = CommonUtil.ternaryOperator(param.get("qszt"));
        String zdyt = CommonUtil.ternaryOperator(param.get("zdyt"));
        String fzqssj = CommonUtil.ternaryOperator(param.get("fzqssj"));
        String fzjssj = CommonUtil.ternaryOperator(param.get("fzjssj"));
        String szr = CommonUtil.ternaryOperator(param.get("szr"));
        String td = CommonUtil.ternaryOperator(param.get("td"));
        String fw = CommonUtil.ternaryOperator(param.get("fw"));
        String dj = CommonUtil.ternaryOperator(param.get("dj"));
        String zl = CommonUtil.ternaryOperator(param.get("zl"));
        String type = CommonUtil.ternaryOperator(param.get("type"));
        String cztype = CommonUtil.ternaryOperator(param.get("cztype"));
        String djhs = CommonUtil.ternaryOperator(param.get("djhs"));
        String onlycxscdjz = CommonUtil.ternaryOperator(param.get("onlycxscdjz"));
        String sord = CommonUtil.ternaryOperator(param.get("sord"));
        String sidx = CommonUtil.ternaryOperator(param.get("sidx"));
        String sfcxfsss = CommonUtil.ternaryOperator(param.get("sfcxfsss"));
        if (StringUtils.isNotBlank(djhs)) {
            //多个不动产单元号以","分割
            djhList = new ArrayList<String>();
            // String.split keeps empty middle entries and drops trailing ones and does not trim:
            // "a,,b" gives [a, "", b], "a,b," gives [a, b], and " a,b" keeps the leading space.
            String[] djhArray =djhs.split(",");
            for (int i = 0; i < djhArray.length; i++) {
                djhList.add(djhArray[i]);
            }
            map.put("djhList",djhList);
        }
        // Sort field and direction are stripped of all whitespace before being passed on, so "desc
        // " becomes "desc".
        if (StringUtils.isNotBlank(sord)) {
            map.put("sord",StringUtils.deleteWhitespace(sord));
        }

        if (StringUtils.isNotBlank(sidx)) {
            map.put("sidx",StringUtils.deleteWhitespace(sidx));
        }
        if (StringUtils.isNotBlank(cztype)) {
            map.put("cztype",StringUtils.deleteWhitespace(cztype));
        }
        if (StringUtils.isNotBlank(type)) {
            map.put("type",StringUtils.deleteWhitespace(type));
        }
        if (StringUtils.isNotBlank(qlr)) {
            // Both ConvertUtil conversions run before deleteWhitespace, so any whitespace the
            // conversions produce is also removed.
            String qlrTemp = ConvertUtil.replaceChToEng(qlr);
            String qlrTemps = ConvertUtil.replaceChToEns(qlrTemp);
            map.put("qlr",StringUtils.deleteWhitespace(qlrTemps));
        }
        if (StringUtils.isNotBlank(qlrzjh)){
            // The ID number is upper-cased and then has every internal space removed, e.g. "1101
            // 0x" becomes "11010X".
            String qlrzjhTemp = qlrzjh.toUpperCase();
            map.put("qlrzjh",StringUtils.deleteWhitespace(qlrzjhTemp));}
        if (StringUtils.isNotBlank(zl)){
            String zlTemp = ConvertUtil.replaceChToEng(zl);
            String zlTemps = ConvertUtil.replaceChToEns(zlTemp);
            map.put("zl",StringUtils.deleteWhitespace(zlTemps));
        }
        if (StringUtils.isNotBlank(dh)) {
            map.put("dh",StringUtils.deleteWhitespace(dh));
        }
        if (StringUtils.isNotBlank(fjh)) {
            map.put("fjh",StringUtils.deleteWhitespace(fjh));

        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh",StringUtils.deleteWhitespace(bdcdyh));
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            // Certificate number gets both conversions, then upper-casing, then whitespace
            // removal, in that order.
            String bdcqzhTemp = ConvertUtil.replaceChToEng(bdcqzh);
            String bdcqzhTemps = ConvertUtil.replaceChToEns(bdcqzhTemp);
            String bdcqzhTempss = bdcqzhTemps.toUpperCase();
            map.put("bdcqzh",StringUtils.deleteWhitespace(bdcqzhTempss));
        }
        if (StringUtils.isNotBlank(ghyt)) {
            map.put("ghyt",StringUtils.deleteWhitespace(ghyt));

        }
        if (StringUtils.isNotBlank(sqlx)) {
            // sqlx, qszt, the two issue dates, szr, td, dj, fw and sfcxfsss are passed as given,
            // with no whitespace removal or case change.
            map.put("sqlx",sqlx);
        }
        if (StringUtils.isNotBlank(qszt)) {
            map.put("qszt",qszt);
        }
        if (StringUtils.isNotBlank(zdyt)) {
            map.put("zdyt",StringUtils.deleteWhitespace(zdyt));

        }
        if (StringUtils.isNotBlank(fzqssj)) {
            map.put("fzqssj",fzqssj);

        }
        if (StringUtils.isNotBlank(fzjssj)) {
            map.put("fzjssj",fzjssj);
        }
        if (StringUtils.isNotBlank(szr)) {
            map.put("szr",szr);
        }
        if (StringUtils.isNotBlank(td)) {
            map.put("td",td);
        }
        if(StringUtils.isNotBlank(dj)){
            map.put("dj",dj);
        }
        if(StringUtils.isNotBlank(fw)){
            map.put("fw",fw);
        }
        if(StringUtils.isNotBlank(fw)){
            map.put("fw",fw);
        }
        if (StringUtils.isNotBlank(sfcxfsss)) {
            map.put("sfcxfsss", sfcxfsss);
        }
        // Selects the config module: "cqzcx" by default, "scdjzcx" when onlycxscdjz has any
        // non-blank value. The service choice below instead needs it to equal "true", so "false"
        // switches the module and adds the flag but still runs selectQzxxList.
        String pzxly="cqzcx";
        if(StringUtils.isNotBlank(onlycxscdjz)){
            map.put("onlycxscdjz", onlycxscdjz);
            pzxly="scdjzcx";
        }
        //按配置决定是否增加用户单位代码过滤
        boolean userDwdm=false ;
        // Every config entry named userDwdm is checked and the last one wins; only a value equal
        // to "true" ignoring case (e.g. "TRUE") turns the unit-code filter on.
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath(pzxly, "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
           for(int i=0;i<dwdmList.size();i++){
               if(dwdmList.get(i).getName().equals("userDwdm")){
                   userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(i).getValue());
               }
           }
        }
        // The dwdm filter is added only when the request has no dataCenter and config enables
        // userDwdm; any non-blank dataCenter skips it.
        String dataCenter= CommonUtil.ternaryOperator(param.get("dataCenter"));
        if(StringUtils.isBlank(dataCenter)){
            if( userDwdm){
                map.put("dwdm",getWhereXzqdm());
            }
        }

        //读取配置参数sfcxscdjz，默认为true
        String sfcxscdjz="true";
        // Always read from the "cqzcx" module whatever pzxly is. It stays "true" when no entry
        // matches, the last matching entry wins, and a blank configured value leaves the key out
        // at the check below.
        List<Config> sfcxscdjzList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "sfcxscdjz");
        if (CollectionUtils.isNotEmpty(sfcxscdjzList)) {
            for(int i=0;i<sfcxscdjzList.size();i++){
                if(sfcxscdjzList.get(i).getName().equals("sfcxscdjz")){
                    sfcxscdjz = sfcxscdjzList.get(i).getValue();
                }
            }
        }
        if (StringUtils.isNotBlank(sfcxscdjz)) {
            map.put("sfcxscdjz", sfcxscdjz);
        }
        // The service receives page and size separately and all filters as one JSON string.
        String smap=  JSONObject.fromObject(map).toString();
       // Case-insensitive "true" routes to the first-registration list, and every other value
       // routes to the certificate list.
       if(StringUtils.equalsIgnoreCase(onlycxscdjz,"true")) {
           return bdcqzService.selectScdjzxxList(spage, spageSize, smap);
       } else {
           return bdcqzService.selectQzxxList(spage, spageSize, smap);
       }
    }

    /**
     * 功能描述: 分页获取不动产权属列表
     * @param params 查询参数
     * @return cn.syvatec.estateplat.analysis.common.entity.ResponseEntity
     */
    @ResponseBody
    @RequestMapping(value = "/search/bdcqsb", method = RequestMethod.POST)
    public Object getBdcqsbByPage(@RequestBody Map<String, Object> params) {
        // Returned even when the query fails, in which case rows and counts are not filled and
        // setSuccess(true) is never called.
        ResponseEntity responseEntity = new ResponseEntity();
        Map<String, Object> ps = AppConfig.getProperties();
        // Request fields are laid over the application properties, so a request key overrides a
        // property of the same name.
        ps.putAll(params);
        // Page defaults to 1 when absent and is used only for the response; the service reads
        // paging from the JSON.
        int page = (params.get("page") != null) ? Integer.parseInt(params.get("page").toString()) : 1;
        // Falls back to a fixed schema name when the constant is null.
        String platformDbUser = Constants.PLATFORM_DB_USER != null ? Constants.PLATFORM_DB_USER : "bdcdj_palform";
        ps.put("bdcdj_platform", platformDbUser);
        // Written after putAll, so cztype is always "1" whatever the request sent.
        ps.put("cztype","1");
        String smap=JSONObject.fromObject(ps).toString();
        try {
            Map<String, Object> resultMap = bdcqzService.getBdcqsbByPage(smap);
            responseEntity.setRows(resultMap.get("rows"));
            responseEntity.setPage(page);
            // Missing records or total counts become 0; a present value is parsed from its string
            // form, so "12" becomes 12.
            responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
            responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
            responseEntity.setSuccess(true);
        } catch (Exception e) {
            // Any exception is only logged, and the caller receives the partly filled
            // responseEntity.
            logger.error("Exception："+e);
        }
        return responseEntity;
    }

    /***
     * 导出不动产权证列表
     * @param param
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/exportBdcqz/list", method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public Object exportBdcqz(@RequestBody Map<String, Object> param) {
        // Holds the filters and is later cleared and reused as the response body with fileName and
        // filePath.
        HashMap<String, Object> map = new HashMap<String, Object>();
        String qlr = CommonUtil.ternaryOperator(param.get("qlr"));
        String zl = CommonUtil.ternaryOperator(param.get("zl"));
        String qlrzjh = CommonUtil.ternaryOperator(param.get("qlrzjh"));
        String bdcdyh = CommonUtil.ternaryOperator(param.get("bdcdyh"));
        String dh = CommonUtil.ternaryOperator(param.get("dh"));
        String fjh = CommonUtil.ternaryOperator(param.get("fjh"));
        String bdcqzh = CommonUtil.ternaryOperator(param.get("bdcqzh"));
        String ghyt = CommonUtil.ternaryOperator(param.get("ghyt"));
        String sqlx = CommonUtil.ternaryOperator(param.get("sqlx"));
        String qszt = CommonUtil.ternaryOperator(param.get("qszt"));
        String zdyt = CommonUtil.ternaryOperator(param.get("zdyt"));
        String fzqssj = CommonUtil.ternaryOperator(param.get("fzqssj"));
        String fzjssj = CommonUtil.ternaryOperator(param.get("fzjssj"));
        String szr = CommonUtil.ternaryOperator(param.get("szr"));
        String zstype = CommonUtil.ternaryOperator(param.get("zstype"));
        String type = CommonUtil.ternaryOperator(param.get("type"));
        String td = CommonUtil.ternaryOperator(param.get("td"));
        String fw = CommonUtil.ternaryOperator(param.get("fw"));
        String dj = CommonUtil.ternaryOperator(param.get("dj"));
        String onlycxscdjz = CommonUtil.ternaryOperator(param.get("onlycxscdjz"));
        String sfcxfsss = CommonUtil.ternaryOperator(param.get("sfcxfsss"));
        // Unchecked cast of the caller's items list; it is null when absent and is attached to the
        // service result for the template.
        List<Map<String, Object>> list = (param.get("items") != null) ? (List) param.get("items") : null;
        //表格抬头添加证书类型
        map.put("zstype", zstype != null ? (StringUtils.trim(zstype).equals("zs") ? "不动产权" : "") : "");

        // Same normalisation as queryBdcqz, but export takes no djhs, sort, paging or cztype
        // fields.
        if (StringUtils.isNotBlank(qlr)) {
            String qlrTemp = ConvertUtil.replaceChToEng(qlr);
            String qlrTemps = ConvertUtil.replaceChToEns(qlrTemp);
            map.put("qlr",StringUtils.deleteWhitespace(qlrTemps));
        }
        if (StringUtils.isNotBlank(zl)){
            String zlTemp = ConvertUtil.replaceChToEng(zl);
            String zlTemps = ConvertUtil.replaceChToEns(zlTemp);
            map.put("zl",StringUtils.deleteWhitespace(zlTemps));
        }
        if (StringUtils.isNotBlank(qlrzjh)){
            String qlrzjhTemp = qlrzjh.toUpperCase();
            map.put("qlrzjh",StringUtils.deleteWhitespace(qlrzjhTemp));}

        if (StringUtils.isNotBlank(dh)) {
            map.put("dh",StringUtils.deleteWhitespace(dh));
        }
        if (StringUtils.isNotBlank(fjh)) {
            map.put("fjh",StringUtils.deleteWhitespace(fjh));

        }
        if (StringUtils.isNotBlank(type)) {
            map.put("type",StringUtils.deleteWhitespace(type));
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh",StringUtils.deleteWhitespace(bdcdyh));
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            String bdcqzhTemp = ConvertUtil.replaceChToEng(bdcqzh);
            String bdcqzhTemps = ConvertUtil.replaceChToEns(bdcqzhTemp);
            String bdcqzhTempss = bdcqzhTemps.toUpperCase();
            map.put("bdcqzh",StringUtils.deleteWhitespace(bdcqzhTempss));

        }
        if (StringUtils.isNotBlank(ghyt)) {
            map.put("ghyt",StringUtils.deleteWhitespace(ghyt));

        }
        if (StringUtils.isNotBlank(sqlx)) {
            map.put("sqlx",sqlx);
        }
        if (StringUtils.isNotBlank(qszt)) {
            map.put("qszt",qszt);
        }
        if (StringUtils.isNotBlank(zdyt)) {
            map.put("zdyt",StringUtils.deleteWhitespace(zdyt));

        }
        if (StringUtils.isNotBlank(fzqssj)) {
            map.put("fzqssj",fzqssj);

        }
        if (StringUtils.isNotBlank(fzjssj)) {
            map.put("fzjssj",fzjssj);
        }
        if (StringUtils.isNotBlank(szr)) {
            map.put("szr",szr);
        }
        if (StringUtils.isNotBlank(td)) {
            map.put("td",td);
        }
        if(StringUtils.isNotBlank(dj)){
            map.put("dj",dj);
        }
        if(StringUtils.isNotBlank(fw)){
            map.put("fw",fw);
        }
        if (StringUtils.isNotBlank(sfcxfsss)) {
            map.put("sfcxfsss", sfcxfsss);
        }
        String pzxly="cqzcx";
        if(StringUtils.isNotBlank(onlycxscdjz)){
            map.put("onlycxscdjz", onlycxscdjz);
            pzxly="scdjzcx";
        }
        //按配置决定是否增加用户单位代码过滤
        boolean userDwdm=false ;
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath(pzxly, "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for(int i=0;i<dwdmList.size();i++){
                if(dwdmList.get(i).getName().equals("userDwdm")){
                    userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(i).getValue());
                }
            }
        }
        // Unlike queryBdcqz, there is no dataCenter check here, so the unit filter is added
        // whenever config enables it.
        if( userDwdm){
            map.put("dwdm",getWhereXzqdm());
        }
        //读取配置参数sfcxscdjz，默认为true
        String sfcxscdjz="true";
        List<Config> sfcxscdjzList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "sfcxscdjz");
        if (CollectionUtils.isNotEmpty(sfcxscdjzList)) {
            for(int i=0;i<sfcxscdjzList.size();i++){
                if(sfcxscdjzList.get(i).getName().equals("sfcxscdjz")){
                    sfcxscdjz = sfcxscdjzList.get(i).getValue();
                }
            }
        }
        if (StringUtils.isNotBlank(sfcxscdjz)) {
            map.put("sfcxscdjz", sfcxscdjz);
        }
        Map<String, Object> result = null;
        try {
            // The service receives the map itself, not JSON.
            result = bdcqzService.getBdcqzList(map);
            result.put("items", list);
        }catch (Exception e){
            logger.info(e);
            logger.error("msg", e);
            // Failure is logged twice and rethrown wrapped, so the request fails instead of
            // returning null.
            throw new RuntimeException(e);
        }

        // If the rendered string is blank, no file is written and returnFilePath stays "".
        // Splitting "" gives one element, so the method returns null.
        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/bdcqzListExcel.ftl");
        String returnFilePath = "";
        if(StringUtils.isNotBlank(dateExcelStr)){
            if(StringUtils.equalsIgnoreCase(onlycxscdjz,"true")) {
                returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr,"首次登记证查询_");
            } else {
                returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr,"不动产权证查询_");
            }
        }
        String[] fileLocation = returnFilePath.split("@");
        // Cleared so that the response carries only fileName and filePath, not the filters.
        map.clear();
        //从返回路径中解析文件名及其"_"与"."之间的部分
        if (fileLocation != null && fileLocation.length > 1) {
            String fileName = fileLocation[1];
            // Takes the text between the last "_" and the last "." ("export_42.xls" gives "42").
            // The name must contain a "." after its last "_", or substring throws.
            String middleFilePath = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
            map.put("fileName", fileLocation[1]);
            map.put("filePath", middleFilePath);
            return map;
        } else {
            return null;
        }

    }



    /***
     * 续打
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/yxdy")
    public String yxZsdy(@RequestParam Map<String,Object> param) {
        //记录证书的续打时间
        String zsid = param.get("zsid")!= null ?param.get("zsid").toString():"";
        // Without a date the current time's toString is used, which Date.parse accepts. A date
        // string Date.parse cannot read throws outside the try, so the request fails.
        String date = param.get("date")!= null ? param.get("date").toString():new Date().toString();
        // 下面这个是将Date类型转换成指定格式的String类型
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays "" when zsid is blank, meaning nothing is updated. Otherwise it becomes "success"
        // or "false" depending on the update.
        String msg = "";
        Map<String, Object> map = new HashMap<String, Object>();
        if(StringUtils.isNotBlank(zsid)){
            map.put("zsid", zsid);
            // The parsed time is reformatted as yyyy-MM-dd HH:mm:ss before being stored.
            map.put("yxdysj", sdf.format(new Date(Date.parse(date))));
            try{
                bdcZsService.updateLcZsByZsid(JSONObject.fromObject(map).toString());
                msg = "success";
            }catch (Exception e){
                logger.error("Exception" + e);
                msg = "false";
            }
        }
        return msg;
    }

    /**
     * 功能描述: 获取不动产单元的房屋类型
     *
     * @param  bdcdyid
     * @return java.lang.String
     */
    @ResponseBody
    @RequestMapping(value = "/getBdcdyFwlx")
    public String getBdcdyFwlx(String bdcdyid){
        // Returns "" for a blank id, for no matching row, or for a blank house type. Otherwise it
        // uses the first matching row only.
        String bdcdyfwlx = "";
        if (StringUtils.isNotBlank(bdcdyid)) {
            Example example = new Example(BdcBdcdy.class);
            example.createCriteria().andEqualTo("bdcdyid", bdcdyid);
            List<BdcBdcdy> bdcdyList = entityMapper.selectByExample(BdcBdcdy.class, example);
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                BdcBdcdy bdcBdcdy = bdcdyList.get(0);
                if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyfwlx())) {
                    bdcdyfwlx = bdcBdcdy.getBdcdyfwlx();
                }
            }
        }
        return bdcdyfwlx;
    }

        /***
         * 获取多幢房屋列表信息
         * @param params
         * @return
         */
        @ResponseBody
        @RequestMapping(value = "/mulFwQuery/list", method = RequestMethod.POST)
        public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
            ResponseEntity responseEntity = new ResponseEntity();
            // page must be present and numeric, since toString and parseInt run on it with no
            // default.
            int page = Integer.parseInt(params.get("page").toString());
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Only qlid, page and rows are forwarded; every other request field is ignored.
            map.put("qlid", params.get("qlid"));
            map.put("page",params.get("page"));
            map.put("rows",params.get("rows"));
            List<Map<String, Object>> result = bdcqzService.getMulFwList(map);
            responseEntity.setMessage("");
            responseEntity.setRows(result);
            // Total and records are both the size of the returned list, so they count only the
            // rows the service returned. qtime is a fixed 1.
            responseEntity.setTotal(Long.valueOf(result.size()));
            responseEntity.setRecords(Long.valueOf(result.size()));
            responseEntity.setPage(page);
            responseEntity.setQtime(1L);
            return responseEntity;
        }

    @ResponseBody
    @RequestMapping(value = "/getproid", method = RequestMethod.GET)
        public String getproid(String proid){
        // proid is null when the request parameter is absent and is passed to the service as is.
        HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("proid", proid);
            String id="";
            try{
                // Any exception is logged and the method returns "" instead of failing.
                id = bdcqzService.getPfProidByMap(map);
            }catch (Exception e){
                logger.info(e);
                logger.error("msg", e);
            }
            return id;
        }
}
