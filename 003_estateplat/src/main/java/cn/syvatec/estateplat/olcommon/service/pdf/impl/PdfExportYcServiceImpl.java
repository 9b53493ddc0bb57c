package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxSfxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.QydmService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsDyqdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsZhServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsZyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjDyhtService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSjdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSpbService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSqsService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);

    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    FjService fjService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    GxYySqxxSfxxService gxYySqxxSfxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    QueryService queryService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    QydmService qydmService;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    @Autowired
    PushTaiZhouPdfSqsZhServiceImpl pushTaiZhouPdfSqsZhService;
    @Autowired
    PushTaiZhouPdfSqsDyqdjServiceImpl pushTaiZhouPdfSqsDyqdjService;
    @Autowired
    PushTaiZhouPdfSqsZyServiceImpl pushTaiZhouPdfSqsZyService;
    @Autowired
    MbpzService mbpzService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    PdfBdcdjSjdService pdfBdcdjSjdService;
    @Autowired
    PdfBdcdjSqsService pdfBdcdjSqsService;
    @Autowired
    PdfBdcdjSpbService pdfBdcdjSpbService;
    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;


    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");

    private static final String OLCOMMON = AppConfig.getProperty("olcommon");



    @Override
    public void showBdcdjPdf(String slbh,String pdflx,String sqlxdm, HttpServletResponse hsr) {
        LOGGER.error("showBdcdjPdf生成pdf文件, slbh:{}, pdflx:{}, sqlxdm:{}",slbh,pdflx,sqlxdm);
        //根据受理编号、pdf类型、申请类型获取模板名称
        if(StringUtils.isNotBlank(slbh)){
            // Filled only when sqlxdm must be looked up. When the caller passes sqlxdm, the map
            // builders below receive an empty list.
            List<Sqxx> sqxxList = new ArrayList<>();
            if(StringUtils.isBlank(sqlxdm)){
                sqxxList = sqxxService.querySqxxBySlbh(slbh);
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    sqlxdm = sqxxList.get(0).getSqlx();
                }
            }
            if(StringUtils.isNotBlank(sqlxdm)){
                // The template is chosen by register unit code, pdflx and sqlxdm. Without a
                // configured row nothing is written to the response.
                GxYyZdMbpz gxYyZdMbpz = mbpzService.getMbpzxx(Constants.register_dwdm,pdflx,sqlxdm);
                LOGGER.info("查询的gxYyZdMbpz=="+JSON.toJSONString(gxYyZdMbpz));
                if (null != gxYyZdMbpz) {
                    String ftlName=gxYyZdMbpz.getMblj();
                    // Stays empty when pdflx matches no branch or the configured template name
                    // lacks the expected file. The template is then still rendered, with no data.
                    Map<String, Object> root = new HashMap<>();
                    if(StringUtils.equals("1",pdflx)){//不动产登记申请书
                        if (ftlName.contains("bdcdjsqsNt.ftl")) {
                            root = pdfBdcdjSqsService.bdcdjsqsNtMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }else if(StringUtils.equals("2",pdflx)){
                        if (ftlName.contains("bdcdjsjdNt.ftl")) {
                            root = pdfBdcdjSjdService.bdcdjsjdNtMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }else if(StringUtils.equals("4",pdflx)){//存量房买卖合同
                        if (ftlName.contains("tdclfmmht.ftl")) {
                            root = tdclfmmhtMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }else if(StringUtils.equals("5",pdflx)){//不动产登记审批表
                        if (ftlName.contains("bdcdjspbNt.ftl")) {
                            root = pdfBdcdjSpbService.bdcdjspbNtMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }else if(StringUtils.equals("6",pdflx)){//不动产登记抵押合同
                        if (ftlName.contains("bdcdjdyhtTx.ftl")) {
                            root = pdfBdcdjDyhtService.bdcdjdyhtTxMap(slbh,sqxxList);
                            root.put("sqlxdm",sqlxdm);
                        }
                    }
                    LOGGER.info("showBdcdjPdf打印模板=="+ftlName);
                    LOGGER.info("showBdcdjPdf打印数据=="+ JSON.toJSONString(root));
                    outPutStream(ftlName, root, hsr,null);
                }else{
                    LOGGER.error("字典模板配置未配置, slbh:{}, pdflx:{}, sqlxdm:{}",slbh,pdflx,sqlxdm);
                }
            }else{
                LOGGER.error("申请信息不存在, slbh:{}, pdflx:{}, sqlxdm:{}",slbh,pdflx,sqlxdm);
            }
        }
    }

    @Override
    public User getUserByUserGuidOrRequest(String jkid, String userGuid, HttpServletRequest request) {
        User user = null;
        if(StringUtils.isBlank(userGuid)){
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                LOGGER.info("getUserByUserGuidOrRequest:USER获取失败:{}", jkid);
            }
        }
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        return user;
    }

    @Override
    public UserAndOrganize getUserAndOrgByUserGuid(String jkid, String userGuid,Integer role, HttpServletRequest request) {
        UserAndOrganize userAndOrganize= null;
        if(StringUtils.isBlank(userGuid)){
            User userRedis = loginModelService.getSessionFromRedis(request);
            if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                userGuid = userRedis.getUserGuid();
            } else {
                LOGGER.info("getUserByUserGuidOrRequest:USER获取失败:{}", jkid);
            }
        }
        if (StringUtils.isNoneBlank(userGuid) && role != null) {
            userAndOrganize= loginModelService.getLoginUserInfo(userGuid,role);
        }
        return userAndOrganize;
    }

    @Override
    public Map bdcdjSlhzdXxBySlbh(Map<String, String> map) {
        // "2001" is kept when no application matches slbh; "0000" means one was found. Attachment
        // data and imgSrc are filled either way.
        String code = "2001";
        String slbh = map.get("slbh");
        String isdy = map.get("isdy");
        String sqid = sqxxService.getSqxxDySqidBySlbh(slbh);
        String ywxtslbh = "";
        Map resultMap = new HashMap(3);
        Map sqxxMap = new HashMap();
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        hashMap.put("sqid", sqid);
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            code = "0000";
            Sqxx sqxx = sqxxList.get(0);
            ywxtslbh = sqxx.getYwxtslbh();
            sqxxMap.put("slbh",slbh);
            sqxxMap.put("qlrmc",sqxx.getQlrmc());
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            sqxxMap.put("sqlx",sqxx.getSqlx());
            String sqlxmc = "";
            if(sqlx != null && StringUtils.isNotBlank(sqlx.getMc())){
                sqlxmc = sqlx.getMc();
            }
            sqxxMap.put("sqlxmc",sqlxmc);
            String cjrq = "";
            if(sqxx.getCreateDate() != null){
                cjrq = DateUtils.dateToString(sqxx.getCreateDate(),"yyyy-MM-dd");
            }
            sqxxMap.put("cjrq",cjrq);
            if(sqxx.getDjxtcjsj() != null){
                String sjrq = DateUtils.dateToString(sqxx.getDjxtcjsj(),"yyyy-MM-dd");
                sqxxMap.put("sjrq",sjrq);
            }
            // The mortgagee name is taken from the rights-holder name and the mortgagor name from
            // the obligor name.
            sqxxMap.put("dyqrmc",sqxx.getQlrmc());
            sqxxMap.put("dyrmc",sqxx.getYwrmc());
            sqxxMap.put("ywxtslbh",ywxtslbh);
            // Only isdy "0" builds the wrapped printable text. Any other value leaves sqlxmc
            // unwrapped and sets no content.
            if(StringUtils.equals("0",isdy)){
                sqxxMap.put("sqlxmc",zdzfchh(sqlxmc,12));
                HashMap modelSjhMap = new HashMap(2);
                HashMap modelMap = new HashMap(2);
                // Each of slbh and cjrq is swapped for a random key sized from its display width:
                // width/2-3 letters, wrapped as "${key}". A 16-character slbh gets a 5-letter key,
                // 8 characters with the braces. A yyyy-MM-dd cjrq of 10 characters gets a 2-letter
                // key.
                int slbhLg = stringLength(slbh)/2-3;
                String slbhSjs = getRandom4(slbhLg);
                modelSjhMap.put(slbhSjs,slbh);
                int cjrqLg = stringLength(cjrq)/2-3;
                String cjrqSjs = getRandom4(cjrqLg);
                modelSjhMap.put(cjrqSjs,cjrq);
                modelMap.put("slbh","${"+slbhSjs+"}");
                modelMap.put("cjrq","${"+cjrqSjs+"}");
                modelMap.put("dyqrmc",sqxx.getQlrmc());
                modelMap.put("dyrmc",sqxx.getYwrmc());
                String model = AppConfig.getProperty("bdcdj.slhzd.nr.model");
                // Order matters. The plain fields are filled first, the text is wrapped while slbh
                // and cjrq are still short keys, and only then are the real values put back. So
                // wrapping counts each key's length, not the value's.
                model = getModelContent(modelMap,model);
                // Breaks go in every 45 original characters, moved 2 characters earlier. For
                // example, a 100-character text gets breaks before original positions 43 and 88.
                String content = zdzfchhShsj(model,45,2);
                content = getModelContent(modelSjhMap,content);
                sqxxMap.put("content",content);
            }
        }
        resultMap.put("sqxx",sqxxMap);
        List<Map> fjxxList = new ArrayList<>();
        List<Fjxm> fjxmList = fjService.getFjlxBySlbh(slbh);
        if(CollectionUtils.isNotEmpty(fjxmList)){
            for(Fjxm fjxm : fjxmList){
                Map<String,String> fjxx = new HashMap<>(2);
                fjxx.put("fjlxdm",fjxm.getFjlx());
                fjxx.put("fjlxmc",fjxm.getFjlxmc());
                fjxx.put("cllx",fjxm.getCllx());
                List<Fjxx> fjxxs = fjService.getFjxxBySlbhAndFjlx(slbh,fjxm.getFjlx());
                // clfs is the number of stored files for this attachment type, as a string. It is
                // "0" when there are none.
                fjxx.put("clfs","0");
                if(CollectionUtils.isNotEmpty(fjxxs)){
                    fjxx.put("clfs",String.valueOf(fjxxs.size()));
                }
                fjxxList.add(fjxx);
            }
        }
        resultMap.put("fjxxList",fjxxList);
        resultMap.put("imgSrc","");
        String pathName = "";
        if(StringUtils.isNotBlank(ywxtslbh)){
            // The QR image path is set only when the business-system number exists. Otherwise
            // imgSrc stays "".
            pathName = pdfPrintService.getErmUrl(ywxtslbh);
            resultMap.put("imgSrc","file:///" + pathName);
        }
        resultMap.put("code",code);
        return resultMap;
    }

    @Override
    public void getBdcdjSlhzdOutPutStream(String slbh, HttpServletResponse httpServletResponse) {
        String ftlName = "bdcdjslhzd.ftl";
        if(StringUtils.isNotBlank(slbh)){
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            // Forces isdy "0" so the receipt carries the wrapped content text.
            searchMap.put("isdy", "0");
            Map<String, Object> root = bdcdjSlhzdXxBySlbh(searchMap);
            outPutStream(ftlName, root, httpServletResponse, null);
        }
    }

    /**
     * 生成固定长度的随机字母串
     *
     * @param len 长度
     * @return 随机字母串
     */
    public static String getRandom4(int len) {
        String source = "abcdefghijklmnopqrstuvwxyz";
        Random r = new SecureRandom();
        StringBuilder rs = new StringBuilder();
        for (int j = 0; j < len; j++) {
            rs.append(source.charAt(r.nextInt(10)));
        }
        return rs.toString();
    }

    public static int stringLength(String value) {
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        if (StringUtils.isNotBlank(value)) {
            for (int i = 0; i < value.length(); i++) {
                    String temp = value.substring(i, i + 1);
                    if (temp.matches(chinese)) {
                        valueLength += 2;
                    } else {
                        valueLength += 1;
                    }
            }
        }
        return valueLength;
    }

    /**
     * Replaces every "${key}" in the model with that key's value. HashMap order is not fixed, so
     * no key may occur inside another's value.
     */
    private String getModelContent(HashMap hashMap,String model){
        for(Iterator iterator = hashMap.entrySet().iterator();iterator.hasNext();){
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = "${" + entry.getKey() + "}";
            model = model.replace(key, CommonUtil.formatEmptyValue(entry.getValue()));
        }
        return model;
    }

    /**
     * 每 zdwz 个字符插入一个换行
     */
    private String zdzfchh(String hhzfc, int zdwz){
        if(StringUtils.isNotBlank(hhzfc)){
            if(hhzfc.length()>zdwz) {
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                for (int i = 1; i <= num / zdwz; i++) {
                    sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
                }
                hhzfc = sb.toString();
            }
        }
        return hhzfc;
    }

    /**
     * 自动换行，换行位置整体前移 shsj 个字符
     */
    private static String zdzfchhShsj(String hhzfc, int zdwz, int shsj){
        if(StringUtils.isNotBlank(hhzfc)){
            if(hhzfc.length()>zdwz) {
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                for (int i = 1; i <= num / zdwz; i++) {
                    if(i==1){
                        sb.insert((zdwz-shsj) * i + (i - 1) * 5, "<br/>");
                    }else {
                        sb.insert(zdwz * i + (i - 1) * 5-shsj, "<br/>");
                    }
                }
                hhzfc = sb.toString();
            }
        }
        return hhzfc;
    }

}
