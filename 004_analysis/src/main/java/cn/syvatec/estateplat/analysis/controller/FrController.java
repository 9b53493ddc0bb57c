/*
 * Serves HTTP endpoints for numbering, cancellation lookups and certificate query logging, all
 * delegating data access to the injected services and mapper. getFccxBhLsh, getUUID and getBh hand
 * out identifiers; getUUID is also called internally to give saved rows their ids. getZxYwhAndCqzh
 * and getWfzmBh answer as JSONP, wrapping a JSON object in the sanitized callback name from the
 * request. saveCxJlForWfzm gathers URL-decoded form fields into one map and then writes a query
 * record and a query result that share the same jlid.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.service.BdcXmService;
import cn.syvatec.estateplat.analysis.service.BdcXxCxjlService;
import cn.syvatec.estateplat.analysis.service.GdqlService;
import cn.syvatec.estateplat.analysis.service.PublicQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/Fr")
public class FrController extends BaseController {
    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    PublicQueryService publicQueryService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private GdqlService gdqlService;

    @Autowired
    private BdcXxCxjlService bdcXxCxjlService;

    @Autowired
    private EntityMapper entityMapper;

    @ResponseBody
    @RequestMapping(value = "/getFccxBhLsh/list")
    public String getFccxBhLsh(
            @RequestParam(value = "bh", required = false) String bh) {
        Map<String,Object> map=new HashMap<String,Object>();
        //流水号
        String lsh="";
        // The service's counter string is left-padded with zeros to five characters, so "42"
        // becomes "00042"; a counter of any other length (empty or over five) leaves lsh empty and
        // only the prefix is returned.
        String lshTemp=publicQueryService.getFccxBhSixLsh();
        if(lshTemp.length()==1){
            lsh="0000".concat(lshTemp);
        }
        if(lshTemp.length()==2){
            lsh="000".concat(lshTemp);
        }
        if(lshTemp.length()==3){
            lsh="00".concat(lshTemp);
        }
        if(lshTemp.length()==4){
            lsh="0".concat(lshTemp);
        }
        if(lshTemp.length()==5){
            lsh=lshTemp;
        }
        // A null bh becomes an empty prefix, so the result is then just the five-digit serial.
        String fccxbh=StringUtils.defaultString(bh).concat(lsh);
        return fccxbh;
    }

    @ResponseBody
    @RequestMapping(value = "/getUUID", method = RequestMethod.GET)
    public String getUUID() {
        //生成唯一ID
        return UUIDGenerator.generate18();
    }
    @ResponseBody
    @RequestMapping(value = "/getBh", method = RequestMethod.GET)
    public String getBh() {
        //生成编号
        return CalendarUtil.getTimeMs();
    }

    /**
     * @param proid
     * @return 获取注销业务号、产权证号及注销原因，以JSONP形式返回
     */
    @ResponseBody
    @RequestMapping("/getZxYwhAndCqzh")
    public String getZxYwhAndCqzh(HttpServletRequest request, String proid, String ly, String qszt, String bdcdyid, String qlid) {
        JSONObject resultJson = new JSONObject();
        String callback = request.getParameter("callback");
        Map<String, Object> map = new HashMap<String, Object>();
        String qsztTemp = "";
        String cqzh = "";
        String zxyy = "";
        // The status arrives URL-encoded; if decoding fails qsztTemp stays empty, and neither
        // lookup that depends on the status runs.
        try {
            qsztTemp = URLDecoder.decode(StringUtils.defaultString(qszt), "utf-8");
        } catch (UnsupportedEncodingException e) {
            logger.info(e);
            logger.error("msg", e);
        }
        // Only a status of "历史" fetches the cancellation row; this call replaces the empty map, so
        // it must run before the CQZH and ZXYY entries are added.
        if (StringUtils.isNotBlank(qsztTemp) && StringUtils.equals(qsztTemp, "历史")) {
            map = this.getCqxxByProid(proid, qlid, ly);
        }
        // When the configured area code is "340221" and ly is present and not "1", the certificate
        // number comes from gdqlService instead.
        if (StringUtils.equals("340221", Constants.PROPERTIES_AREAR_CODE) && StringUtils.isNotBlank(ly) && !StringUtils.equals(ly, "1")) {
            cqzh = this.getCqzhByProid(proid, ly);
        }
        // Putting CQZH after the row lookup means a non-blank gdqlService value overrides any CQZH
        // column the row already carried.
        if(StringUtils.isNotBlank(cqzh)){
            map.put("CQZH", cqzh);
        }
        if (StringUtils.isNotBlank(qsztTemp) && StringUtils.equals(qsztTemp, "历史")) {
            zxyy = this.getZxyyByProid(qlid, proid, ly, bdcdyid);
        }
        if (StringUtils.isNotBlank(zxyy)) {
            map.put("ZXYY", zxyy);
        }
        resultJson.put("result", map);
        // The callback name is sanitized before being echoed; a missing callback yields the
        // literal prefix "null".
        String result = safeCallback(callback) + "(" + resultJson + ")";
        logger.info("返回注销信息****************" + result);
        return result;
    }

    /**
     * @param proid
     * @return 通过项目id获取注销业务号等产权信息
     */
    private Map<String, Object> getCqxxByProid(String proid, String qlid, String ly) {
        Map<String, Object> result = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ly", CommonUtil.ternaryOperator(ly));
        map.put("qlid", CommonUtil.ternaryOperator(qlid));
        map.put("proid", CommonUtil.ternaryOperator(proid));
        // Null arguments are normalized by CommonUtil before querying; only the first returned row
        // is used, and an empty map is returned when nothing matches.
        List<Map<String, Object>> resultList = bdcXmService.getZxYwhByProid(map);
        if (CollectionUtils.isNotEmpty(resultList)) {
            result = resultList.get(0);
        }
        return result;
    }

    /**
     * Reads the cqzh column of the first row gdqlService returns for this project and source, or
     * an empty string when there are no rows.
     */
    private String getCqzhByProid(String proid, String ly) {
        String cqzh = "";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("proid", proid);
        map.put("ly", ly);
        List<Map<String, Object>> resultList = gdqlService.getFcTdcqzh(map);
        if (CollectionUtils.isNotEmpty(resultList)) {
            Map<String, Object> result = resultList.get(0);
            cqzh = CommonUtil.ternaryOperator(result.get("cqzh"));
        }
        return cqzh;
    }

    /**
     * All four identifiers are normalized and passed together so the service can resolve the
     * cancellation reason.
     */
    private String getZxyyByProid(String qlid, String proid, String ly, String bdcdyid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ly", CommonUtil.ternaryOperator(ly));
        map.put("proid", CommonUtil.ternaryOperator(proid));
        map.put("bdcdyid", CommonUtil.ternaryOperator(bdcdyid));
        map.put("qlid", CommonUtil.ternaryOperator(qlid));
        return bdcXmService.getZxyyByProid(map);
    }

    /**
     * Builds the certificate number as the first four characters of the current date string
     * followed by the service counter padded to six digits.
     */
    @ResponseBody
    @RequestMapping("/getWfzmBh")
    public String getWfzmBh(HttpServletRequest request) {
        JSONObject resultJson = new JSONObject();
        String callback = request.getParameter("callback");
        String nf = CommonUtil.getCurrStrDateForNYR().substring(0, 4);
        int lsh = bdcXxCxjlService.getWfcxbhForKs(new HashMap<String, Object>());
        String bh = "";
        //流水号
        String temp = "%0".concat("6").concat("d");
        // A counter of 0 is treated as unavailable and leaves bh empty; for example a counter of
        // 42 gives the year followed by "000042".
        if (lsh != 0)
            bh = nf.concat(String.format(temp, lsh));
        resultJson.put("bh", bh);
        String result = safeCallback(callback) + "(" + resultJson + ")";
        logger.info("编号信息****************" + result);
        return result;
    }

    @ResponseBody
    @RequestMapping(value = "/saveCxJlForWfzm", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public void saveCxJlForWfzm(HttpServletRequest request) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The generated jlid links the record written by saveBdcxxcxjlForKs to the result written
        // by saveBdcxxcxjgForKs.
        map.put("jlid", getUUID());
        map.put("ip", getIp(request));
        String bh = request.getParameter("bh");
        if (StringUtils.isNotBlank(bh)) {
            map.put("bh", bh);
        }
        // sqr, zl, cqzh and cxjg are URL-decoded as UTF-8 while bh and cxsj are stored as sent;
        // blank fields are left out of the map.
        String sqrTemp = request.getParameter("sqr");
        if (StringUtils.isNotBlank(sqrTemp)) {
            try {
                String sqr = URLDecoder.decode(sqrTemp, "UTF-8");
                map.put("sqr", sqr);
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.info("msg", e);
            }
        }
        String cxsj = request.getParameter("cxsj");
        if (StringUtils.isNotBlank(cxsj)) {
            map.put("cxsj", cxsj);
        }
        String zlTemp = request.getParameter("zl");
        if (StringUtils.isNotBlank(zlTemp)) {
            try {
                String zl = URLDecoder.decode(zlTemp, "UTF-8");
                map.put("zl", zl);
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.info("msg", e);
            }
        }
        String cqzhTemp = request.getParameter("cqzh");
        if (StringUtils.isNotBlank(cqzhTemp)) {
            try {
                String cqzh = URLDecoder.decode(cqzhTemp, "UTF-8");
                map.put("cqzh", cqzh);
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.info("msg", e);
            }
        }
        String cxjgTemp = request.getParameter("cxjg");
        if (StringUtils.isNotBlank(cxjgTemp)) {
            try {
                String cxjg = URLDecoder.decode(cxjgTemp, "UTF-8");
                map.put("cxjg", cxjg);
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.info("msg", e);
            }
        }
        // The record is saved first, then the result, which serializes this same map, jlid and ip
        // included.
        this.saveBdcxxcxjlForKs(map);
        this.saveBdcxxcxjgForKs(map);
    }

    /**
     * Removes every character other than letters, digits, underscore, "$" and ".", so "cb();x"
     * becomes "cbx".
     */
    private String safeCallback(String callback) {
        return callback == null ? null : callback.replaceAll("[^\\w$.]", "");
    }

    /**
     * Tries the proxy headers in order and falls back to the socket address; an empty header or
     * the value "unknown" counts as missing.
     */
    private String getIp(HttpServletRequest request) {
        String ip = request.getHeader("x-forwarded-for");
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        // A value longer than 15 characters that contains a comma is cut to its first
        // comma-separated entry.
        if (org.apache.commons.lang3.StringUtils.isNoneBlank(ip)
                && ip.length() > 15) {
            if (ip.contains(",")) {
                ip = ip.substring(0, ip.indexOf(","));
            }
        }
        return ip;
    }

    /**
     * Maps bh to cxbh and sqr to cxrmc, takes the operator name from the base controller, and
     * saves or updates the row keyed by jlid.
     */
    private void saveBdcxxcxjlForKs(Map<String, Object> map) {
        BdcXxcxjl bdcxxCxjl = new BdcXxcxjl();
        bdcxxCxjl.setJlid(CommonUtil.ternaryOperator(map.get("jlid")));
        bdcxxCxjl.setCxbh(CommonUtil.ternaryOperator(map.get("bh")));
        bdcxxCxjl.setCxrmc(CommonUtil.ternaryOperator(map.get("sqr")));
        bdcxxCxjl.setCzrmc(super.getUserName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Slashes are turned into dashes so a slash-separated date also fits the yyyy-MM-dd
        // pattern; if parsing still fails, czsj is saved as null.
        String czsj = CommonUtil.ternaryOperator(map.get("cxsj"));
        if (StringUtils.isNotBlank(czsj)) {
            czsj = czsj.replace("/", "-");
        }
        Date czsjTemp = null;
        try {
            czsjTemp = sdf.parse(czsj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        bdcxxCxjl.setCzsj(czsjTemp);
        bdcxxCxjl.setCzip(CommonUtil.ternaryOperator(map.get("ip")));
        bdcxxCxjl.setCzlb("出具证明");
        entityMapper.saveOrUpdate(bdcxxCxjl, bdcxxCxjl.getJlid());
    }

    /**
     * Stores the whole field map as a JSON string in xxnr under a fresh jgid, tied to the record
     * through the shared jlid.
     */
    private void saveBdcxxcxjgForKs(Map<String, Object> map) {
        BdcXxcxjg bdcxxcxjg = new BdcXxcxjg();
        bdcxxcxjg.setJlid(CommonUtil.ternaryOperator(map.get("jlid")));
        bdcxxcxjg.setJgid(this.getUUID());
        JSONObject jsonOblect = JSONObject.fromObject(map);
        bdcxxcxjg.setXxnr(jsonOblect.toString());
        entityMapper.saveOrUpdate(bdcxxcxjg, bdcxxcxjg.getJgid());
    }

}
