package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {
    public static final  Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);
    @Autowired
    UserService userService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    FjService fjService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ZdService zdService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    GxYyDzqzService gxYyDzqzService;

    public String getSqlxSljzDate(Date sljzDate,String cnqx){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        if(StringUtils.isBlank(cnqx)){
            // A blank cnqx counts as 5 days.
            cnqx="5";
        }
        String ksyysj = cnqx;
        if(sljzDate==null){
            sljzDate = new Date();
        }
        if (StringUtils.isNotBlank(ksyysj)) {
            // Moves the start forward to the first day, from the given date onward, that has no
            // GxyyJjr record; if all 366 checked days have one, the start stays unchanged.
            for(int k=0;k<=365;k++){
                Date date = DateUtils.addDay(sljzDate, k);
                GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                if (gxyyJjr == null) {
                    sljzDate = date;
                    break;
                }
            }
            // 使用 LinkedHashSet 保持插入顺序
            LinkedHashSet<String> set = new LinkedHashSet<>(Integer.parseInt(ksyysj));
            List<String> ksyysjList = new ArrayList<>();
            int j = 1;
            // Counts cnqx record-free days after the start, so the start day itself never counts.
            // Example: cnqx "2", start D free, D+1 has a record, D+2 and D+3 free, so the result
            // is D+3. A non-numeric cnqx throws NumberFormatException, and the loop only ends once
            // cnqx free days are found.
            while (ksyysjList.size() < Integer.parseInt(ksyysj)) {
                Date date = DateUtils.addDay(sljzDate, j);
                GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                if (gxyyJjr == null) {
                    set.add(cn.syvatec.estateplat.utils.DateUtils.formatTime(date, cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
                }
                ksyysjList.clear();
                ksyysjList.addAll(set);
                j++;
            }
            // With cnqx "0" or negative nothing is collected, and the first record-free day itself
            // is returned.
            if(Integer.parseInt(ksyysj)>=1){
                sljzDate = DateUtils.StringToDate(ksyysjList.get(Integer.parseInt(ksyysj)-1));
            }
        }
        return sdf.format(sljzDate);
    }
    /**
     * Read once when the class loads; later config changes do not affect the template path.
     */
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");
    private static final String OLCOMMON = AppConfig.getProperty("olcommon");

    @Override
    public void getBdcdjsqsZyOutPutStream(String id, HttpServletResponse httpServletResponse) {
        // The list is read from Redis as JSON under "PDF_BDCDJSQS:" plus the id before the id is
        // checked.
        List<SqxxModel> sqxxModelList=PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJSQS:"+id), SqxxModel.class);
        //下载不动产登记申请书PDF
        if (StringUtils.isNotBlank(id) && CollectionUtils.isNotEmpty(sqxxModelList)) {
            String ftlName    = "tz"+File.separator+"tzbdcdjsqsZy.ftl";
            Map<String, Object> root = bdcdjsqsZyBySqxxModel(sqxxModelList, "0");
            outPutStream(ftlName, root, httpServletResponse, null);
        }
        if (StringUtils.isBlank(id) || CollectionUtils.isEmpty(sqxxModelList)) {
            String data = "id不存在或者数据不存在";
            if(CollectionUtils.isEmpty(sqxxModelList)){
                data = "数据不存在";
            }
            // Checked last, so a blank id overrides the missing-data message.
            if(StringUtils.isBlank(id)){
                data = "id不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("getBdcdjsqsOutPutStream:{}", e);
            }
        }
    }
    public Map bdcdjsqsZyBySqxxModel(List<SqxxModel> sqxxModelList,String isdy) {
        String code = "2001";
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日");
        Map resultMap = new HashMap(3);
        Map bdcxxMap = new HashMap();
        Map sqrxxxxMap = new HashMap();
        Map qtxxMap = new HashMap();
        List qlrxxList = new ArrayList();
        List ywrxxList = new ArrayList();
        List<String> fczhList = new ArrayList<>();
        // Expects a non-empty list. Values from later items overwrite those from earlier ones in
        // bdcxx, sjr and slsj, so the last item wins.
        qtxxMap.put("slbh", sqxxModelList.get(0).getSlbh());
        Calendar cal=Calendar.getInstance();
        qtxxMap.put("year",String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so 1 is added; the year, month and date are today's, not
        // the application date.
        qtxxMap.put("month",String.valueOf(cal.get(Calendar.MONTH)+1));
        qtxxMap.put("date",String.valueOf(cal.get(Calendar.DATE)));
        for (SqxxModel sqxxModel : sqxxModelList) {
            Sqxx sqxx = sqxxModel.getSqxx();
            Sqlx sqlx = null;
            if (sqxx != null) {
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if(StringUtils.isNotBlank(sqxx.getFczh())){
                    fczhList.add(sqxx.getFczh());
                }
                User user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
                if(user!=null){
                    qtxxMap.put("sjr", user.getRealName());
                }
                if(sqxx.getCreateDate()==null){
                    // Writes the current date back into the caller's Sqxx when none is set.
                    sqxx.setCreateDate(new Date());
                }
                qtxxMap.put("slsj", sdf.format(sqxx.getCreateDate()));
                // "0" passes fields through zdzfchh with fixed widths, "1" keeps them as they are;
                // any other value leaves these keys out of the map.
                if(StringUtils.equals("0",isdy)) {
                    bdcxxMap.put("fj", zdzfchh(sqxx.getFj(), 35));
                    bdcxxMap.put("bdczl", zdzfchh(sqxx.getZl(), 35));
                    bdcxxMap.put("bdcdyh", zdzfchh(sqxx.getBdcdyh(), 35));
                }
                if(StringUtils.equals("1",isdy)) {
                    bdcxxMap.put("fj", sqxx.getFj());
                    bdcxxMap.put("bdczl", sqxx.getZl());
                    bdcxxMap.put("bdcdyh", sqxx.getBdcdyh());
                }
                // When sfzh is "0", the type used for the party check below is looked up again by
                // sqdjlx.
                if(sqlx != null && StringUtils.equals(sqlx.getSfzh(),"0")){
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                }

            }
            GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
            if(gxYyFwXx != null){
                bdcxxMap.put("fwjzmj", gxYyFwXx.getJzmj());
                bdcxxMap.put("glmj", gxYyFwXx.getGlmj());
            }
            GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
            if(gxYyTdxx != null){
                bdcxxMap.put("tdsyqmj", gxYyTdxx.getTdsyqmj());
            }
            if(sqlx != null && StringUtils.equals("1",sqlx.getSfdy()) ) {
                    List<Qlr> qlrList = sqxxModel.getQlrList();
                    for (Qlr qlr : qlrList) {
                        Map qlrxxMap = new HashMap();
                        if(StringUtils.isBlank(qlr.getQlrsfzjzlMc()) && StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",qlr.getQlrsfzjzl()));
                        }
                        if (StringUtils.isBlank(qlr.getGyfsMc()) && StringUtils.isNotBlank(qlr.getGyfs())) {
                            qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS",qlr.getGyfs()));
                        }
                        // Values written as a fraction keep their form; others get "%" appended,
                        // and the Qlr itself is changed.
                        if (StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("/")) {
                            qlr.setQlbl(qlr.getQlbl() + "%");
                        }
                        if(StringUtils.equals("0",isdy)) {
                            qlrxxMap.put("qlrmc", zdzfchh(qlr.getQlrmc(), 7));
                            qlrxxMap.put("qlrsfzjzlMc", zdzfchh(qlr.getQlrsfzjzlMc(), 6));
                            qlrxxMap.put("qlrzjh", zdzfchh(qlr.getQlrzjh(), 18));
                            qlrxxMap.put("gyfsMc", zdzfchh(qlr.getGyfsMc(), 4));
                            qlrxxMap.put("qlbl", zdzfchh(qlr.getQlbl(), 10));
                            qlrxxMap.put("qlrlxdh", zdzfchh(qlr.getQlrlxdh(), 11));
                            qlrxxMap.put("dlrmc", zdzfchh(qlr.getDlrmc(), 4));
                            qlrxxMap.put("dlrsfzjzlMc", zdzfchh(qlr.getDlrsfzjzlMc(), 6));
                            qlrxxMap.put("dlrzjh", zdzfchh(qlr.getDlrzjh(), 18));
                            qlrxxMap.put("dlrdh", zdzfchh(qlr.getDlrdh(), 11));
                        }
                        if(StringUtils.equals("1",isdy)) {
                            qlrxxMap.put("qlrmc", qlr.getQlrmc());
                            qlrxxMap.put("qlrsfzjzlMc", qlr.getQlrsfzjzlMc());
                            qlrxxMap.put("qlrzjh", qlr.getQlrzjh());
                            qlrxxMap.put("gyfsMc", qlr.getGyfsMc());
                            qlrxxMap.put("qlbl", qlr.getQlbl());
                            qlrxxMap.put("qlrlxdh", qlr.getQlrlxdh());
                            qlrxxMap.put("dlrmc", qlr.getDlrmc());
                            qlrxxMap.put("dlrsfzjzlMc", qlr.getDlrsfzjzlMc());
                            qlrxxMap.put("dlrzjh", qlr.getDlrzjh());
                            qlrxxMap.put("dlrdh", qlr.getDlrdh());
                        }
                        // Only qlrlx "1" and "2" go into a list; other parties are dropped, but
                        // their fczh is still collected.
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrxxList.add(qlrxxMap);
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            ywrxxList.add(qlrxxMap);
                        }
                        if (StringUtils.isNotBlank(qlr.getFczh())  && !fczhList.contains(qlr.getFczh())) {
                            fczhList.add(qlr.getFczh());
                        }
                    }
                // fczhList builds up across all items, so the joined string holds numbers from
                // every earlier item too. Numbers from Sqxx are added without the duplicate check
                // used for parties.
                bdcxxMap.put("fczhList",StringUtils.join(fczhList,","));
                }

        }
        sqrxxxxMap.put("ywrxxList",ywrxxList);
        sqrxxxxMap.put("qlrxxList",qlrxxList);
        // Party rows plus 8; for example, 2 holders and 1 obligor give 11.
        qtxxMap.put("sqrxxSize",qlrxxList.size()+ywrxxList.size()+8);
        resultMap.put("qtxx",qtxxMap);
        resultMap.put("sqrxx",sqrxxxxMap);
        resultMap.put("bdcxx",bdcxxMap);
        resultMap.put("code", code);
        return resultMap;
    }
    //生成不动产登记收件凭证PDF并返回访问地址
    @Override
    public Map createSjpzPdf( List<SqxxModel> sqxxModelList, HttpServletResponse httpServletResponse,HttpServletRequest request) {
        Map paramsMap = new HashMap();
        String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.sjd");
        if(StringUtils.isBlank(fjlxdm)){
            // Used when fjxx.fjlxdm.sjd is not configured.
            fjlxdm = "985";
        }
        // paramsMap must come back holding userGuid, sqid and xmid; saveFjxx reads xmid and calls
        // toString on userGuid.
        Map<String, Object> root = sjpzBySqxxModel(sqxxModelList,"0",paramsMap);
        root.put("isCg","0");
        createSjpzPdf(root,paramsMap);
        String userGuid = CommonUtil.formatEmptyValue(paramsMap.get("userGuid"));
        String sqid = CommonUtil.formatEmptyValue(paramsMap.get("sqid"));
        String filepath="fileCenterSqxxSqbd" + File.separator + sqid + File.separator  + userGuid;
        filepath = FilePathUtil.addDateDirectoriesToFilePath(filepath, "fileCenterSqxxSqbd");
        paramsMap.put("filepath",filepath);
        uploadFile(paramsMap);
        Boolean sfczBdcdjsjpz=false;
        Boolean sfczBdcdjsjpzcg=false;
        List<Fjxx> fjxxList=fjService.getFjxxBySqidAndFjlx(sqid,fjlxdm);
        if(CollectionUtils.isNotEmpty(fjxxList)){
            for(Fjxx fjxx1:fjxxList){
                if(StringUtils.equals("不动产登记收件凭证.pdf",fjxx1.getFjmc())){
                    sfczBdcdjsjpz=true;
                }
                if(StringUtils.equals("不动产登记收件凭证（存根）.pdf",fjxx1.getFjmc())){
                    sfczBdcdjsjpzcg=true;
                }
            }
        }
        // Uploads the same main PDF a second time; the attachment record is written only when none
        // with this name exists yet for the sqid and fjlxdm, so repeated calls re-upload but never
        // add a second record.
        uploadFile(paramsMap);
        if(Boolean.FALSE.equals(sfczBdcdjsjpz)){
            saveFjxx(paramsMap);
        }
        // The stub render overwrites name, time and PdfOutputStream in paramsMap, so the main PDF
        // must be uploaded and saved before this point.
        root.put("isCg","1");
        createSjpzPdf(root,paramsMap);
        uploadFile(paramsMap);
        if(Boolean.FALSE.equals(sfczBdcdjsjpzcg)){
            saveFjxx(paramsMap);
        }
        Map resultMap=new HashMap();
        List<Fjxx> fjxxs=fjService.getFjxxBySqidAndFjlx(sqid,fjlxdm);
        if(CollectionUtils.isNotEmpty(fjxxs)){
            String imgurl = "";
            String checkFjQequest = AppConfig.getProperty("check.fj.request.header.origin");
            String olcommonUrl=request.getHeader("Origin");
            String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
            // The caller's Origin header is used only when check.fj.request.header.origin is
            // "true"; otherwise check.upload.path is used, then UrlUtils.OLCOMMON_URL.
            if(StringUtils.isNotBlank(olcommonUrl) && StringUtils.equals(checkFjQequest, "true")){
                imgurl=olcommonUrl+AppConfig.getProperty("olcommon");
            }else if(StringUtils.isNotBlank(checkUploadPath)){
                imgurl=checkUploadPath + AppConfig.getProperty("olcommon");
            }else{
                imgurl=UrlUtils.OLCOMMON_URL;
            }
            // A missing record leaves its key out of the result; with duplicates of one name, the
            // last one listed wins.
            for(Fjxx fjxx:fjxxs){
                if(StringUtils.equals("不动产登记收件凭证.pdf",fjxx.getFjmc())){
                    resultMap.put("sjpz",imgurl+"/api/v2/applyModel/showFjPic?fjid="+fjxx.getFjid());
                }
                if(StringUtils.equals("不动产登记收件凭证（存根）.pdf",fjxx.getFjmc())){
                    resultMap.put("sjpzCg",imgurl+"/api/v2/applyModel/showFjPic?fjid="+fjxx.getFjid());
                }
            }
        }
        return resultMap;
    }

    private void createSjpzPdf( Map<String, Object> root,  Map paramsMap) {
        String ftlName="tz"+ File.separator +"bdcdjsfpz.ftl";
        String basePath=CATALINA_HOME + File.separator + "webapps"+ File.separator + OLCOMMON + File.separator + "WEB-INF";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            // In test mode the template base is the classpath root with "classes/" removed.
            basePath = PdfExportYcServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
        }
        byte[] bytes =PDFExportUtil.createPDF(basePath, ftlName, root);
        String dsfQmLx= AppConfig.getProperty("dsf.qm.lx");
        if(StringUtils.equals("esignSaaS",dsfQmLx)){
            try {
                Map esignSaaSMap = new HashMap(5);
                esignSaaSMap.put("keyword",AppConfig.getProperty("esign.keyword.sjd"));
                // A random 32-character suffix keeps each signed document name distinct.
                String  docName = "收件单" + PublicUtil.hex32();
                esignSaaSMap.put("filename",docName + ".pdf");
                esignSaaSMap.put("docName",docName);
                esignSaaSMap.put("cx",AppConfig.getProperty("esign.cx.sjd"));
                esignSaaSMap.put("cy",AppConfig.getProperty("esign.cy.sjd"));
                // A null result or any exception keeps the unsigned PDF; a signing failure is only
                // logged.
                byte[] bytesQz = gxYyDzqzService.bdcdjjgSaaS(bytes,esignSaaSMap);
                if(bytesQz!=null){
                    bytes=bytesQz;
                }
            } catch (Exception e) {
                LOGGER.info("outPutStream,签章失败",e);
            }
        }
        String time=String.valueOf(System.currentTimeMillis());
        paramsMap.put("time",time);
        paramsMap.put("PdfOutputStream",bytes);
        // Only "0" gives the main certificate name; any other value names the stub.
        if(StringUtils.equals((String)root.get("isCg"),"0")){
            paramsMap.put("name","不动产登记收件凭证.pdf");
        }else{
            paramsMap.put("name","不动产登记收件凭证（存根）.pdf");
        }
    }
    public void saveFjxx( Map paramsMap) {
        Fjxm fjxm = fjService.getFjxmByXmid(MapUtils.getString(paramsMap, "xmid"));
        if (null == fjxm) {
            // Without a Fjxm for the xmid, no record is written and code 0058 is thrown.
            throw new BusinessException("0058", "附件项目信息不存在");
        }
        Fjxx fjxx = new Fjxx();
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        String wjmc=paramsMap.get("name").toString();
        fjxx.setFjmc(wjmc);
        // The attachment type comes from the Fjxm code, not from the fjlxdm used in the lookup by
        // the caller.
        fjxx.setFjlx(fjxm.getDm());
        fjxx.setFilemc(wjmc);
        String filepath =CommonUtil.formatEmptyValue(paramsMap.get("filepath"));
        fjxx.setFilepath(filepath);
        fjxx.setCreateUser(paramsMap.get("userGuid").toString());
        fjxxDao.insertSelective(fjxx);
    }
}
