/*
 * Fetches the household members of the person whose ID number is given from a remote HTTP service.
 * It keeps only minor children, and also a spouse with a different ID when Constants.register_dwdm
 * is "321000". getGaxx builds a JSON request with a head (token, region code, department, user,
 * request number, business number, ip) and a data part, posts it as the gxData form field, and
 * checks the reply's head code and results. It then passes the parsed members to
 * changeResponseSgatJmhcyxxDataEntity, which maps relations through a dictionary, relabels
 * children by age, and hands the full sorted list to the PDF service.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.gaxx.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.TzBdcdjRequestMainEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.LocalHostUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl.JssBdcdjXxgxTokenServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.gaxx.GaxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdfcx.impl.PdfJmhcyJbxxCxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatJmhcyxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JssBdcdjXxgxGaxxServiceImpl implements GaxxService {

    /**
     * Static so that the static helper ifGrownUp can log parse failures.
     */
    public static Logger LOGGER = LoggerFactory.getLogger(JssBdcdjXxgxGaxxServiceImpl.class);
    @Autowired
    ZdService zdService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    PdfJmhcyJbxxCxServiceImpl pdfJmhcyJbxxCxService;

    @Autowired
    JssBdcdjXxgxTokenServiceImpl jssBdcdjXxgxTokenService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Returns null when qlrzjh is blank, when jkglModel is null or lacks a URL or dictionary
     * prefix, when the call fails or the reply fails validation, or when it has no results.
     * Otherwise it returns the filtered list, which may be empty.
     */
    @Override
    public List<ResponseJtcyxxDataEntity> getGaxx(Map<String, String> jtcyxxRequest, JkglModel jkglModel) {

        List<ResponseJtcyxxDataEntity> jtcyxxDataEntityList = null;
        String sqid = jtcyxxRequest.get("sqid");
        String qlrzjh = jtcyxxRequest.get("qlrzjh");
        String slbh = CommonUtil.formatEmptyValue(jtcyxxRequest.get("slbh"));
        String ip = CommonUtil.formatEmptyValue(jtcyxxRequest.get("ip"));
        if (StringUtils.isNotBlank(qlrzjh)) {

            String result = null;
            String jkzddz= "";
            String queryUrl = "";
            String accessToken = "";
            // With a null jkglModel both queryUrl and jkzddz stay empty, so the check below skips
            // the call, result stays null and the method returns null.
            if(jkglModel != null){
                queryUrl = jkglModel.getJkdz();
                jkzddz = jkglModel.getJkzddz();
                //先查出token
                accessToken = jssBdcdjXxgxTokenService.getXtjrToken("", "", "", null);
            }
            // Both values are required: queryUrl is the POST target, and jkzddz later prefixes the
            // relation dictionary key.
            if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
                try {
                    Map head = new HashMap(7);
                    head.put("token", accessToken);
                    head.put("xzqdm", jkglModel.getXzqydm());
                    UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
                    if (userAndOrganize != null) {
                        if (StringUtils.isNotBlank(userAndOrganize.getOrganizeName())) {
                            head.put("deptName", userAndOrganize.getOrganizeName());
                        }

                        if (StringUtils.isNotBlank(userAndOrganize.getRealName())) {
                            head.put("userName", userAndOrganize.getRealName());
                        }
                    }
                    // Defaults cover both a missing login user and a user whose organization name
                    // or real name is blank.
                    if (!head.containsKey("deptName")) {
                        head.put("deptName", "不动产登记机构");
                    }
                    if (!head.containsKey("userName")) {
                        head.put("userName", "李四");
                    }
                    // The request number is today's date, then the region code, then six random
                    // digits (see getCxqqdh).
                    head.put("cxqqdh", getCxqqdh(jkglModel.getXzqydm()));
                    // formatEmptyValue has already normalized slbh; a blank one is replaced by a
                    // generated business number.
                    if (StringUtils.isNotBlank(slbh)) {
                        head.put("businessNumber", slbh);
                    } else {
                        head.put("businessNumber", PublicUtil.getBusinessOrder());
                    }
                    // Falls back to this host's address. If that lookup throws, the error is
                    // logged and ip keeps its earlier value.
                    if(StringUtils.isBlank(ip)){
                        try {
                            ip = LocalHostUtil.getLocalIP();
                        } catch (UnknownHostException e1) {
                            e1.printStackTrace();
                            LOGGER.error("LocalHostUtil.getLocalIP():", e1);
                        }
                    }
                    head.put("ip", ip);
                    Map data = new HashMap(2);
                    data.put("cxywlb", "police_household_members");
                    List<Map> cxywcs = new ArrayList<Map>();
                    Map dataCxywcs = new HashMap(2);
                    // The ID number is sent wrapped in single quotes inside the query parameters.
                    dataCxywcs.put("sfzh", "'" + qlrzjh + "'");
                    cxywcs.add(dataCxywcs);
                    data.put("cxywcs", cxywcs);
                    String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));
                    Map param = new HashMap(1);
                    param.put("gxData", jsonStr);
                    // The configured count is a retry limit. A post is made only while result is
                    // not yet JSON, so a count of 3 means at most three posts, stopping after the
                    // first JSON reply. A count of 0 makes no call. A non-numeric value throws
                    // NumberFormatException, which the catch below logs.
                    String xucs = AppConfig.getProperty("wwsq.query.jtcyxx.url.xhcs");
                    if (StringUtils.isNotBlank(xucs)) {
                        for (int i = 0; i < Integer.parseInt(xucs); i++) {
                            if (!PublicUtil.isJson(result)) {
                                result = publicModelService.httpClientPost(param, null, queryUrl.trim(), null);
                            }
                        }
                    } else {
                        result = publicModelService.httpClientPost(param, null, queryUrl.trim(), null);
                    }
                } catch (Exception e) {
                    LOGGER.error("传送数据给{}的接口异常:{}",queryUrl, e);
                }
            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // True only when the reply has both head and data, head.code equals "0000", and
                // data.hcy_xx exists and holds a non-null results entry.
                boolean fhcsyz = !(jsonObject == null || jsonObject.getJSONObject("head") == null||jsonObject.getJSONObject("data") == null || !StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("code"))
                        || jsonObject.getJSONObject("data") != null && jsonObject.getJSONObject("data").getJSONObject("hcy_xx") == null) && jsonObject.getJSONObject("data").getJSONObject("hcy_xx") != null && jsonObject.getJSONObject("data").getJSONObject("hcy_xx").get("results") != null;

                if (fhcsyz) {
                    // The results node is serialized back to text and parsed into typed member
                    // entities.
                    List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities = JSON.parseArray(jsonObject.getJSONObject("data").getJSONObject("hcy_xx").get("results").toString(), ResponseSgatJmhcyxxDataEntity.class);
                    if(CollectionUtils.isNotEmpty(sgatJmhcyxxDataEntities)){
                        jtcyxxDataEntityList = changeResponseSgatJmhcyxxDataEntity(sgatJmhcyxxDataEntities, jkzddz, sqid, qlrzjh);
                    }
                }
            }
        }
        return jtcyxxDataEntityList;
    }

    /**
     * Returns null for a null or empty input list; otherwise it returns a new list holding only
     * the kept members. It also sorts the input list in place and may pass it to the PDF service.
     * That list includes members that were not kept.
     */
    public List<ResponseJtcyxxDataEntity> changeResponseSgatJmhcyxxDataEntity(List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities,String jkzddz,String sqid,String qlrzjh){
        List<ResponseJtcyxxDataEntity> jtcyxxDataEntityList = null;
        if(CollectionUtils.isNotEmpty(sgatJmhcyxxDataEntities)){
            jtcyxxDataEntityList = new ArrayList<>();
            for(ResponseSgatJmhcyxxDataEntity jmhcyxxDataEntity:sgatJmhcyxxDataEntities){
                ResponseJtcyxxDataEntity jtcyxxDataEntity = new ResponseJtcyxxDataEntity();
                jtcyxxDataEntity.setQlrmc(jmhcyxxDataEntity.getXm());
                jtcyxxDataEntity.setQlrzjh(jmhcyxxDataEntity.getGmsfhm());
                // The relation text is chosen as follows. When register.dwdm is not "321084" and
                // is not found as a substring of same.dwdm.enum.yz, the raw relation code is
                // looked up under jkzddz + "JTGX". Otherwise the lookup is made only when
                // Constants.register_dwdm is "321000", and the reply's Chinese relation text is
                // used directly in every other case. A failed lookup also falls back to that
                // Chinese text.
                if(!StringUtils.equals("321084",AppConfig.getProperty("register.dwdm"))&&!(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz"))&&StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"),AppConfig.getProperty("register.dwdm"))>-1)){
                    GxYyZdDz yhzgxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "JTGX", jmhcyxxDataEntity.getYhzgx(),"");
                    if (yhzgxGxYyZdDz != null) {
                        jtcyxxDataEntity.setYhzgx(yhzgxGxYyZdDz.getMc());
                    } else {
                        jtcyxxDataEntity.setYhzgx(jmhcyxxDataEntity.getYhzgx_zw());
                    }
                }else if(StringUtils.equals("321000", Constants.register_dwdm)){
                    GxYyZdDz yhzgxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "JTGX", jmhcyxxDataEntity.getYhzgx(),"");
                    if (yhzgxGxYyZdDz != null) {
                        jtcyxxDataEntity.setYhzgx(yhzgxGxYyZdDz.getMc());
                    } else {
                        jtcyxxDataEntity.setYhzgx(jmhcyxxDataEntity.getYhzgx_zw());
                    }
                }else{
                    jtcyxxDataEntity.setYhzgx(jmhcyxxDataEntity.getYhzgx_zw());
                }
                // A plain son or daughter relation is replaced by a minor-child or adult-child
                // label, based on the birth date in the member's ID number.
                boolean fszv = StringUtils.isNotBlank(jtcyxxDataEntity.getYhzgx()) && (StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "子") || StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "女"));
                boolean iswcn = false;
                if (Boolean.TRUE.equals(fszv)) {
                    boolean isGrown = ifGrownUp(jtcyxxDataEntity.getQlrzjh());
                    if (!isGrown) {
                        jtcyxxDataEntity.setYhzgx("未成年子女");
                    } else {
                        jtcyxxDataEntity.setYhzgx("成年子女");
                    }
                }
                if(StringUtils.equals(jtcyxxDataEntity.getYhzgx(),"未成年子女")){
                    iswcn = true;
                }
                // A spouse is kept only under register code "321000" and only when the spouse's ID
                // differs from the queried qlrzjh.
                if(StringUtils.equals("321000", Constants.register_dwdm) && StringUtils.equals(jtcyxxDataEntity.getYhzgx(),"配偶") && !StringUtils.equals(qlrzjh, jtcyxxDataEntity.getQlrzjh())){
                    iswcn = true;
                }
                if(iswcn) {
                    jtcyxxDataEntityList.add(jtcyxxDataEntity);
                }
            }
            // Sorted by yhzgx; a member with a null yhzgx sorts last.
            sgatJmhcyxxDataEntities.sort(Comparator.comparing(ResponseSgatJmhcyxxDataEntity::getYhzgx, Comparator.nullsLast(Comparator.naturalOrder())));
            // The same register-code test as above decides whether the PDF is produced. The PDF
            // receives the full member list sorted by raw relation code, together with sqid and
            // qlrzjh.
            if(!StringUtils.equals("321084",AppConfig.getProperty("register.dwdm"))&&!(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz"))&&StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"),AppConfig.getProperty("register.dwdm"))>-1)){
                Map jccyPdf = new HashMap(3);
                jccyPdf.put("sqid", sqid);
                jccyPdf.put("qlrzjh", qlrzjh);
                jccyPdf.put("jmhcyxx", sgatJmhcyxxDataEntities);
                pdfJmhcyJbxxCxService.doWork(jccyPdf);
            }
        }
        return jtcyxxDataEntityList;
    }

    /**
     * Math.random() * 900000 truncates to a value from 0 to 899999; adding 100000 gives a value
     * from 100000 to 999999, so the random part is always six digits.
     */
    public static String getCxqqdh(String xzqdm) {
        // 产生100000到999999的随机数
        int x = (int) (Math.random() * 900000) + 100000;
        String cxqqdh = getNowDate() + xzqdm + x;
        return cxqqdh;

    }

    /**
     * 获取今天的日期yyyyMMdd
     */
    public static String getNowDate() {
        // The Calendar round-trip yields the current time unchanged; the yyyyMMdd output uses the
        // JVM's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(date);
        return time;
    }

    /**
     * 判断是否成年
     */
    public static boolean ifGrownUp(String num) {
        // Reads the birth year from characters 6–9 and the month and day from characters 10–13 of
        // the ID number, then builds the date year + 18 with the same month and day. The person
        // counts as adult only once the current time is after midnight of that date. A
        // ParseException is logged and returns false, meaning minor. A null or too-short number,
        // or a non-numeric year, throws an exception that is not caught here.
        int year = Integer.parseInt(num.substring(6, 10));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date update = null;
        Date today = null;
        try {
            update = sdf.parse(String.valueOf(year + 18) + num.substring(10, 14));
            today = new Date();
            return today.after(update);

        } catch (ParseException e) {
            LOGGER.error("ifGrown_up num:{} ERROR:{}", num, e);
            return false;
        }
    }
}
