/*
 * Queries a household-register exchange endpoint for the household members of one ID number and
 * turns the reply into a family-member list. getGaxx builds a head and data request from the
 * interface model, the logged-in user and the request map. It posts the request, retrying if
 * configured, and accepts only a success reply that carries results.
 * changeResponseSgatJmhcyxxDataEntity then maps each member, normalises the relationship name, and
 * keeps only minor children and, in one region, the spouse. On one configuration branch it also
 * passes all members to a PDF service. getCxqqdh and getNowDate build the query request number.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.resident.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.TzBdcdjRequestMainEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.LocalHostUtil;
import cn.syvatec.estateplat.olcommon.util.YhxxUtlis;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl.JssBdcdjXxgxTokenServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl.PdfJmhcyJbxxCxServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.resident.GaxxService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatJmhcyxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JssBdcdjXxgxGaxxServiceImpl implements GaxxService {

    public static Logger LOGGER = LoggerFactory.getLogger(JssBdcdjXxgxGaxxServiceImpl.class);

    @Autowired
    ZdService zdService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Used only on the configuration branch where the PDF of all household members is produced.
     */
    @Autowired
    PdfJmhcyJbxxCxServiceImpl pdfJmhcyJbxxCxService;

    @Autowired
    JssBdcdjXxgxTokenServiceImpl jssBdcdjXxgxTokenService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Returns null when the ID number is blank, the model is missing or incomplete, the post
     * fails, or the reply is not a success with results; otherwise it returns the filtered list,
     * which can be empty.
     */
    @Override
    public List<ResponseJtcyxxDataEntity> getGaxx(Map<String, String> jtcyxxRequest, JkglModel jkglModel) {
        List<ResponseJtcyxxDataEntity> jtcyxxDataEntityList = null;
        // sqid and qlrzjh are read raw and may be null; only qlrzjh gates the query, while sqid is
        // passed through to the PDF step.
        String sqid = jtcyxxRequest.get("sqid");
        String qlrzjh = jtcyxxRequest.get("qlrzjh");
        String slbh = CommonUtil.formatEmptyValue(jtcyxxRequest.get("slbh"));
        String ip = CommonUtil.formatEmptyValue(jtcyxxRequest.get("ip"));
        if (StringUtils.isNotBlank(qlrzjh)) {
            String result = null;
            String jkzddz = "";
            String queryUrl = "";
            String accessToken = "";
            //从接口配置获取要请求的接口的地址
            if(jkglModel != null){
                queryUrl = jkglModel.getJkdz();
                jkzddz = jkglModel.getJkzddz();
                accessToken = jssBdcdjXxgxTokenService.getXtjrToken("","","", null);
            }
            // Passing this check implies jkglModel is non-null, which is why getXzqydm is called
            // on it below without a null test.
            if (StringUtils.isNoneBlank(new CharSequence[]{queryUrl, jkzddz})) {
                try {
                    // 封装head
                    Map head = new HashMap(7);
                    head.put("token",accessToken);
                    head.put("xzqdm",jkglModel.getXzqydm());
                    // deptName and userName come from the login user when set; the two checks
                    // below supply fixed fallbacks, so the head always carries both keys.
                    UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
                    if(userAndOrganize !=null){
                        if(StringUtils.isNotBlank(userAndOrganize.getOrganizeName())){
                            head.put("deptName",userAndOrganize.getOrganizeName());
                        }
                        if(StringUtils.isNotBlank(userAndOrganize.getRealName())){
                            head.put("userName",userAndOrganize.getRealName());
                        }
                    }
                    if(!head.containsKey("deptName")){
                        head.put("deptName","不动产登记机构");
                    }
                    if(!head.containsKey("userName")){
                        head.put("userName","李四");
                    }
                    head.put("cxqqdh",getCxqqdh(jkglModel.getXzqydm()));
                    // A blank acceptance number is replaced by one from
                    // PublicUtil.getBusinessOrder, so businessNumber is always present.
                    if(StringUtils.isNotBlank(slbh)){
                        head.put("businessNumber",slbh);
                    }else{
                        head.put("businessNumber", PublicUtil.getBusinessOrder());
                    }

                    // If the local address lookup throws, the error is logged and ip keeps
                    // whatever value came from the request map.
                    if(StringUtils.isBlank(ip)){
                        try {
                            ip= LocalHostUtil.getLocalIP();
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                            LOGGER.error("LocalHostUtil.getLocalIP():",e);
                        }
                    }
                    head.put("ip",ip);

                    Map data = new HashMap(2);
                    data.put("cxywlb","police_household_members");
                    List<Map> cxywcs = new ArrayList<>();
                    Map data_cxywcs = new HashMap(2);
                    // The ID number is sent wrapped in single quotes, so qlrzjh "123" goes out as
                    // "'123'".
                    data_cxywcs.put("sfzh","'"+qlrzjh+"'");
                    cxywcs.add(data_cxywcs);
                    data.put("cxywcs",cxywcs);


                    // Head and data are serialised together into one JSON string and posted as the
                    // single form field gxData.
                    String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));
                    Map param = new HashMap(1);
                    param.put("gxData", jsonStr);

                    // xhcs sets the attempt count, and each pass posts only while result is not
                    // yet JSON. With xhcs "3" and a JSON reply on the first try, passes two and
                    // three send nothing. "0" sends no request, and a non-numeric value throws
                    // NumberFormatException, caught below, leaving result null.
                    String xhcs = AppConfig.getProperty("wwsq.query.jtcyxx.url.xhcs");//循环次数
                    if(StringUtils.isNotBlank(xhcs)){
                        for (int i = 0; i < Integer.parseInt(xhcs); i++) {
                            if(!PublicUtil.isJson(result)){
                                result = publicModelService.httpClientPost(param, null,  queryUrl.trim(), null);
                            }
                        }
                    }else{
                        // Without xhcs configured, exactly one post is made.
                        result = publicModelService.httpClientPost(param, null,  queryUrl.trim(), null);
                    }
                } catch (Exception e) {
                    // Any exception while building or posting is only logged; the JSON check below
                    // then decides the outcome from whatever result holds.
                    LOGGER.error("传送数据给{}的接口异常:{}",queryUrl,e);
                }
            }

            if(PublicUtil.isJson(result)){
                JSONObject jsonObject = JSON.parseObject(result);
                // A reply counts only if head.code is "0000" and data.hcy_xx.results exists; any
                // missing level makes isChange false, and the method returns null.
                boolean isChange = jsonObject != null && jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("code"))
                        && jsonObject.getJSONObject("data").getJSONObject("hcy_xx") != null && jsonObject.getJSONObject("data").getJSONObject("hcy_xx").get("results") != null;
                if (isChange) {
                    // results is re-serialised with toString and parsed into the member type; an
                    // empty array leaves the return value null.
                    List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities = JSON.parseArray(jsonObject.getJSONObject("data").getJSONObject("hcy_xx").get("results").toString(), ResponseSgatJmhcyxxDataEntity.class);
                    if (CollectionUtils.isNotEmpty(sgatJmhcyxxDataEntities)) {
                        jtcyxxDataEntityList = changeResponseSgatJmhcyxxDataEntity(sgatJmhcyxxDataEntities,jkzddz,sqid,qlrzjh);
                    }
                }
            }
        }
        return jtcyxxDataEntityList;
    }

    /**
     * Returns null for an empty input, otherwise a list that may be empty; jkzddz prefixes the
     * relationship dictionary key, and sqid and qlrzjh are forwarded to the PDF step.
     */
    public List<ResponseJtcyxxDataEntity> changeResponseSgatJmhcyxxDataEntity(List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities,String jkzddz,String sqid,String qlrzjh){
        List<ResponseJtcyxxDataEntity> jtcyxxDataEntityList = null;
        if(CollectionUtils.isNotEmpty(sgatJmhcyxxDataEntities)){
            jtcyxxDataEntityList = new ArrayList<ResponseJtcyxxDataEntity>();
            for (ResponseSgatJmhcyxxDataEntity jmhcyxxDataEntity : sgatJmhcyxxDataEntities) {
                ResponseJtcyxxDataEntity jtcyxxDataEntity = new ResponseJtcyxxDataEntity();
                jtcyxxDataEntity.setQlrmc(jmhcyxxDataEntity.getXm());
                jtcyxxDataEntity.setQlrzjh(jmhcyxxDataEntity.getGmsfhm());

                // isUsedZw is true when register.dwdm is "321084" or occurs anywhere in
                // same.dwdm.enum.yz. Because indexOf matches substrings, a list "111,222" also
                // matches dwdm "22". Both values are re-read from configuration for each member.
                boolean isUsedZw = StringUtils.equals("321084", AppConfig.getProperty("register.dwdm"))
                        || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"),AppConfig.getProperty("register.dwdm")) > -1);
                if(isUsedZw){
                    // When Constants.register_dwdm is "321000", the dictionary lookup is tried
                    // even in the isUsedZw case; otherwise that case uses the text relationship
                    // yhzgx_zw directly.
                    if (StringUtils.equals("321000", Constants.register_dwdm)) {
                        GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz +"JTGX", jmhcyxxDataEntity.getYhzgx(), "");
                        if(gxYyZdDz!=null){
                            jtcyxxDataEntity.setYhzgx(gxYyZdDz.getMc());
                        }else{
                            jtcyxxDataEntity.setYhzgx(jmhcyxxDataEntity.getYhzgx_zw());
                        }
                    } else {
                        jtcyxxDataEntity.setYhzgx(jmhcyxxDataEntity.getYhzgx_zw());
                    }
                }else {
                    // The relationship code is looked up in the dictionary keyed jkzddz plus
                    // "JTGX"; a miss falls back to the member's text relationship.
                    GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz +"JTGX", jmhcyxxDataEntity.getYhzgx(), "");
                    if(gxYyZdDz!=null){
                        jtcyxxDataEntity.setYhzgx(gxYyZdDz.getMc());
                    }else{
                        jtcyxxDataEntity.setYhzgx(jmhcyxxDataEntity.getYhzgx_zw());
                    }
                }

                // Children marked 子 or 女 are renamed by age, using their own ID number checked by
                // YhxxUtlis.ifGrownUp.
                boolean flag = StringUtils.isNotBlank(jtcyxxDataEntity.getYhzgx()) && (StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "子") || StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "女"));
                // 子女按是否成年统一关系名称
                if (Boolean.TRUE.equals(flag)) {
                    boolean isChenNian = YhxxUtlis.ifGrownUp(jtcyxxDataEntity.getQlrzjh());
                    if (!isChenNian) {
                        jtcyxxDataEntity.setYhzgx("未成年子女");
                    } else {
                        jtcyxxDataEntity.setYhzgx("成年子女");
                    }
                }

                // Only minor children are kept, plus, when register_dwdm is "321000", a spouse
                // whose ID differs from the queried holder; adult children, the holder and all
                // other relations are dropped.
                boolean isAdd = false;
                // 未成年子女加入返回列表
                if (StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "未成年子女")) {
                    isAdd = true;
                }

                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    // 配偶且不是本人
                    if (StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "配偶") && !StringUtils.equals(qlrzjh, jtcyxxDataEntity.getQlrzjh())) {
                        isAdd = true;
                    }
                }

                if (isAdd) {
                    jtcyxxDataEntityList.add(jtcyxxDataEntity);
                }
            }


            //按与户主关系排序
            sgatJmhcyxxDataEntities.sort(Comparator.comparing(ResponseSgatJmhcyxxDataEntity::getYhzgx, Comparator.nullsLast(Comparator.naturalOrder())));
            // The list above was sorted in place by relationship code, which changes the caller's
            // list. A null code sorts last. The PDF runs exactly when isUsedZw is
            // false and receives every member, not just the returned ones.
            boolean booleanPdf = !StringUtils.equals("321084",AppConfig.getProperty("register.dwdm")) && (!StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz")) || StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm")) <= -1);
            if(booleanPdf) {
                // The PDF service receives keys sqid, qlrzjh and jmhcyxx, the last holding the
                // sorted input list itself.
                Map paramMap = new HashMap(3);
                paramMap.put("sqid", sqid);
                paramMap.put("qlrzjh", qlrzjh);
                paramMap.put("jmhcyxx", sgatJmhcyxxDataEntities);
                pdfJmhcyJbxxCxService.doWork(paramMap);
            }
        }
        return jtcyxxDataEntityList;
    }

    /**
     * 生成查询请求单号,规则为当天日期yyyyMMdd+行政区代码+六位随机数
     *
     * @param xzqdm
     * @return
     */
    public static String getCxqqdh(String xzqdm){
        //1、生成查询请求单号
        Random random = new Random();//定义随机类
        // nextInt(900000) gives 0 to 899999, so x is always six digits, from 100000 to 999999.
        int x = random.nextInt(900000) + 100000;//返回[0,900000)集合，所以下面+100000就可以了---这样就限制了随机数的生成区域，
        // For xzqdm "ABC" the result is yyyyMMdd + "ABC" + six digits, 17 characters; a null xzqdm
        // is appended as the text "null".
        String cxqqdh = getNowDate()+xzqdm+x;
        return cxqqdh;
    }

    /**
     * 获取当前系统时间
     *
     * @return
     */
    public static String getNowDate() {
        // Formats the current moment as yyyyMMdd in the JVM default time zone; a new
        // SimpleDateFormat per call means no formatter is shared between threads.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(date);
        return time;
    }

}
