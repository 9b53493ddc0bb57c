package cn.syvatec.estateplat.olcommon.service.swxt.impl;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseClfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.bdcdyhhx.ResponseBdcdyhhx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.RequestFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.ResponseFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.RequestHqsbzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.ResponseHqsbzt;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.NewPdfExportUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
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
public class SzSwxtServiceImpl implements SwxtService {

    private final static Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);

    @Autowired
    ZdService zdService;
    @Autowired
    FjService fjService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    RedisUtils redisUtils;

    /**
     * Builds the file entries pushed for one application (slbh), one entry per attachment in each
     * selected module. Returns an empty list when the application has no modules.
     */
    private List<FcjyxxcjWjxxBO> convertFcjyxxcjWjxxBO(String slbh,String tableDz,Sqxx sqxx){
        List<FcjyxxcjWjxxBO> yxwjxx=new ArrayList<>();
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        if(fjxmList!=null && CollectionUtils.isNotEmpty(fjxmList)){
            List<String> fjlxList=new ArrayList<>();
            String pzxKey="jssw.fcjy.select.fjlx";
            //需要推送附件的附件模块代码，逗号分隔
            String fjlxdmYz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("{}:{}",pzxKey,fjlxdmYz);
            LOGGER.info("convertFcjyxxcjWjxxBO,{},{},{}",slbh,tableDz,fjlxdmYz);
            if(StringUtils.isNotBlank(fjlxdmYz)){
                fjlxList= Arrays.asList(fjlxdmYz.split(","));
            }
            for(Fjxm fjxm:fjxmList){
                //1、未配置附件模块时,推送所有附件模块
                //2、配置了附件模块时,只推送配置中的模块
                //3、不满足此两种条件,不需要推送附件
                boolean flag=CollectionUtils.isEmpty(fjlxList) ||
                        (CollectionUtils.isNotEmpty(fjlxList) && fjlxList.contains(fjxm.getDm()));
                if(flag){
                    List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                    if(fjxxList!=null && CollectionUtils.isNotEmpty(fjxxList)){
                        for(Fjxx fjxx:fjxxList){
                            FcjyxxcjWjxxBO wjxxBO = new FcjyxxcjWjxxBO();
                            //附件类型数据池有配置附件的信息的情况,关联文件类型代码值
                            String yxwjmc="yxwjmc";
                            String fjmcHlw=fjxx.getFjlx();
                            // The dictionary is looked up under the table prefix plus "YXWJLX",
                            // keyed by the attachment's fjlx.
                            GxYyZdDz fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"YXWJLX", fjxx.getFjlx(),"");
                            if(fjlxGxYyZdDz!=null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())){
                                wjxxBO.setWjBm(fjlxGxYyZdDz.getSjdm());
                                //文件名称根据字典表获取
                                yxwjmc=fjlxGxYyZdDz.getSjmc();
                                fjmcHlw=fjlxGxYyZdDz.getMc();
                            }
                            // The three name checks are not exclusive. If a name contains more
                            // than one marker, the later check overwrites Zjlybz, and for the
                            // first two also Nsrmc and ZjHm.
                            if(fjmcHlw.contains("承受方信息文件")){
                                wjxxBO.setZjlybz("0");
                                String qlrmc = sqxx.getQlrmc();
                                String qlrzjh = sqxx.getQlrzjh();
                                if(StringUtils.isNotBlank(qlrmc)){
                                    // Only the first comma-separated name is sent. The matching ID
                                    // number below is likewise the first entry, decrypted with the
                                    // AES key.
                                    String[] qlrmcs = qlrmc.split(",");
                                    wjxxBO.setNsrmc(qlrmcs[0]);
                                }
                                if(StringUtils.isNotBlank(qlrzjh)){
                                    String[] qlrzjhs = qlrzjh.split(",");
                                    wjxxBO.setZjHm(AESEncrypterUtil.DecryptNull(qlrzjhs[0], Constants.AES_KEY));
                                }
                            }
                            if(fjmcHlw.contains("转让方信息文件")){
                                wjxxBO.setZjlybz("1");
                                String ywrmc = sqxx.getYwrmc();
                                String ywrzjh = sqxx.getYwrzjh();
                                if(StringUtils.isNotBlank(ywrmc)){
                                    String[] ywrmcs = ywrmc.split(",");
                                    wjxxBO.setNsrmc(ywrmcs[0]);
                                }
                                if(StringUtils.isNotBlank(ywrzjh)){
                                    String[] ywrzjhs = ywrzjh.split(",");
                                    wjxxBO.setZjHm(AESEncrypterUtil.DecryptNull(ywrzjhs[0], Constants.AES_KEY));
                                }
                            }
                            if(fjmcHlw.contains("房屋信息文件")){
                                wjxxBO.setZjlybz("2");
                            }
                            String fjtype="";
                            if(StringUtils.isNotBlank(fjxx.getFjmc())){
                                // The extension is the text after the last '.'. For "scan.JPG" it
                                // is "JPG". A name with no dot yields the whole name, because
                                // lastIndexOf returns -1 and -1 + 1 = 0.
                                fjtype=fjxx.getFjmc().substring(fjxx.getFjmc().lastIndexOf('.')+1);
                            }
                            //文件编码+_+fjid+.文件类型
                            wjxxBO.setWjMc(wjxxBO.getWjBm()+"_"+fjxx.getFjid()+"."+fjtype);
                            String fjid=fjxx.getFjid();
                            String fjmc=fjxx.getFjmc();
                            byte[] resultBytes=null;
                            String tsfjPdfPzxKey="jssw.fcjy.tsfj.pdf";

                            //是否将附件转换成pdf推送;1 转换
                            String tsfjPdfPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(tsfjPdfPzxKey);
                            LOGGER.info("convertFcjyxxcjWjxxBO配置{}:{}",tsfjPdfPzxKey, tsfjPdfPzxValue);
                            //如果开启了，转换成pdf
                            if(StringUtils.equals("1",tsfjPdfPzxValue)){
                                //判断文件类型不为pdf时候，才将附件转换成pdf
                                if(!StringUtils.equals("pdf",fjtype) && !StringUtils.equals("PDF",fjtype)){
                                    Fjxx fjxxPdf = new Fjxx();
                                    String fjidPdf = PublicUtil.hex32();
                                    // The PDF's folder is derived from slbh and the source
                                    // attachment's fjid, so converted files for one attachment
                                    // share a directory.
                                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + slbh + File.separator + fjid, "fileCenter");
                                    //获取配置里面文件上传路径
                                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                                    String parentPathString;
                                    // Without upload.path, files are resolved under
                                    // catalina.home/egov-home/bdc/data.
                                    if (StringUtils.isNotBlank(uploadPath)) {
                                        parentPathString = uploadPath;
                                    } else {
                                        String catalinaPath = System.getProperty("catalina.home");
                                        parentPathString = catalinaPath + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
                                    }
                                    File parentPath = new File(parentPathString + File.separator + filepath);
                                    if (!parentPath.exists()) {
                                        boolean mkdirs=parentPath.mkdirs();
                                        LOGGER.debug("mkdirs:{}",mkdirs);
                                    }
                                    List<byte[]> byteList = new ArrayList<>();
                                    File tpPath = new File(parentPathString + File.separator + fjxx.getFilepath());
                                    // Every file in the attachment's directory is passed to the
                                    // image-to-PDF conversion, not only the file named by this
                                    // attachment, so all of them end up in one PDF.
                                    File[] files = tpPath.listFiles();
                                    try {
                                        byte[] pdf = fjModelService.images2pdf(files);
                                        byteList.add(pdf);
                                    }catch (Exception e){
                                        LOGGER.error("convertFcjyxxcjWjxxBO:{},图片转化换成pdf:{}",fjxx.getFjid(),e.getMessage());
                                    }
                                    resultBytes = NewPdfExportUtil.getCombinePdf(byteList);
                                    PublicUtil.decoderByteFile(resultBytes, parentPath.getPath() + File.separator + yxwjmc+".pdf", parentPath.getPath());
                                    // The new record stores slbh as its xmid. Its sqid and fjid
                                    // are two separately generated hex ids.
                                    fjxxPdf.setXmid(slbh);
                                    fjxxPdf.setSqid(fjidPdf);
                                    fjxxPdf.setCreateDate(new Date());
                                    fjxxPdf.setFjlx(wjxxBO.getWjBm());
                                    fjxxPdf.setCreateUser("管理员");
                                    fjxxPdf.setFjmc(yxwjmc+".pdf");
                                    fjxxPdf.setFilemc(yxwjmc);
                                    fjxxPdf.setFjid(PublicUtil.hex32());
                                    fjxxPdf.setFilepath(filepath);
                                    fjService.saveGxYyFjxx(fjxxPdf);
                                    // From here on, the uuid and the view link point to the newly
                                    // saved PDF record, but WjMc below keeps the original fjid
                                    // with a ".pdf" extension.
                                    fjid=fjxxPdf.getFjid();
                                    fjmc=fjxxPdf.getFjmc();
                                    wjxxBO.setWjMc(wjxxBO.getWjBm()+"_"+fjxx.getFjid()+"."+"pdf");
                                }
                            }
                            //文件的唯一id
                            wjxxBO.setUuid(fjid);
                            String tsfjPzxKey="jssw.fcjy.tsfj.byte";
                            //是否推送附件byte;1 推送
                            String tsfjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(tsfjPzxKey);
                            LOGGER.info("convertFcjyxxcjWjxxBO配置{}:{}",tsfjPzxKey, tsfjPzxValue);

                            //是否推送文件byte
                            if(StringUtils.equals(tsfjPzxValue,"1")){
                                // resultBytes is still null only when no PDF conversion happened
                                // above; the original file is then read from filepath plus fjmc.
                                if(resultBytes==null){
                                    //获取配置里面文件上传路径
                                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                                    String parentPathString;
                                    if (StringUtils.isNotBlank(uploadPath)) {
                                        parentPathString = uploadPath;
                                    } else {
                                        String catalinaPath = System.getProperty("catalina.home");
                                        parentPathString = catalinaPath + File.separator + "egov-home" + File.separator + "bdc"
                                                + File.separator + "data";
                                    }
                                    File tpPath = new File(parentPathString + File.separator + fjxx.getFilepath()+File.separator + fjxx.getFjmc());
                                    resultBytes = PdfAndBase64ConvertUtil.pdfFileToBase64(tpPath);
                                }
                                String base64Str = Base64.getEncoder().encodeToString(resultBytes);
                                //传输方式配置
                                String csfsKey="jssw.csfs";
                                String csfs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(csfsKey);
                                LOGGER.info("{}:{}",csfsKey, csfs);
                                //按传输方式编码
                                if(StringUtils.equals("1",csfs)){
                                    try {
                                        wjxxBO.setWjBase64(URLEncoder.encode(base64Str,"UTF-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if(StringUtils.equals("2",csfs)){
                                    wjxxBO.setWjBase64(Base64.getUrlEncoder().encodeToString(resultBytes));
                                }
                                else if(StringUtils.equals("3",csfs)){
                                    wjxxBO.setWjBase64(base64Str.replaceAll("\\+","%2B"));
                                }
                                else {
                                    wjxxBO.setWjBase64(base64Str);
                                }
                            }
                            String pzxKeyUrl="jssw.olcommon.url";
                            String olcommonUrl = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyUrl);
                            LOGGER.info("{}:{}",pzxKeyUrl,olcommonUrl);
                            String tsUploadPath= CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
                            String checkUploadPath= CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                            //附件查看地址
                            String showFj="/api/v2/applyModel/showFjPic?fjid="+fjid;
                            String pzxKeyYxq="hlw.wjxz.yxq";
                            //文件下载有效期配置
                            String pzxValueYxq = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyYxq);
                            LOGGER.info("{}:{}",pzxKeyYxq,pzxValueYxq);
                            //配置了有效期时，先保存redis
                            if(StringUtils.isNotBlank(pzxValueYxq)){
                                String downLoadKey= PublicUtil.hex32();
                                Map fjxxMap=new HashMap(1);
                                fjxxMap.put("fjid",fjid);
                                // The expiry setting is in minutes and must parse as an integer,
                                // otherwise parseInt throws. For example, 30 gives a Redis TTL of
                                // 1800 seconds.
                                redisUtils.set("wjxzyqx:"+downLoadKey,JSON.toJSONString(fjxxMap), Integer.parseInt(pzxValueYxq)*60L);
                                // With an expiry configured, the link carries the temporary
                                // download key instead of the fjid, and it stops working when the
                                // Redis entry expires.
                                showFj="/api/v2/applyQueryModel/showFjPic?wjxzid="+downLoadKey;
                            }
                            // The link base is chosen in this order: the jssw.olcommon.url
                            // setting, then ts.upload.path plus the olcommon property, then
                            // check.upload.path plus the olcommon property, and finally the
                            // UrlUtils constant.
                            if(StringUtils.isNotBlank(olcommonUrl)){
                                wjxxBO.setLjdz(olcommonUrl+showFj);
                            }
                            else if(StringUtils.isNotBlank(tsUploadPath)){
                                wjxxBO.setLjdz(tsUploadPath+AppConfig.getProperty("olcommon")+showFj);
                            }
                            else if(StringUtils.isNotBlank(checkUploadPath)){
                                wjxxBO.setLjdz(checkUploadPath+AppConfig.getProperty("olcommon")+showFj);
                            }
                            else{
                                wjxxBO.setLjdz(UrlUtils.OLCOMMON_URL+showFj);
                            }
                            yxwjxx.add(wjxxBO);
                        }
                    }
                }
                else{
                    LOGGER.info("convertFcjyxxcjWjxxBO,不满足推送条件：{}",fjxm.getDm());
                }
            }
        }
        return yxwjxx;
    }

    /**
     * These interface methods all return null in this class, so callers must handle a null
     * response.
     */
    @Override
    public ResponseZlfjsxxEntity zlfskxxhq(Map map, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseZlfwsxxhq zlfjkxxhq(Map map, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseClfjkxxhqEntity clfjkxxhq(Map map, JkglModel jkglm) {
        return null;
    }

    @Override
    public Map qswsxxhq(Map map, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseHqsbzt hqsbzt(RequestHqsbzt hqsbzt, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseBdcdyhhx bdcdyhhx(Map json, JkglModel jkglm) {
        return null;
    }

    @Override
    public ResponseFpxxhqEntity fpxxhq(RequestFpxxhqEntity requestFpxxhqEntity, JkglModel jkglModel) {
        return null;
    }


}
