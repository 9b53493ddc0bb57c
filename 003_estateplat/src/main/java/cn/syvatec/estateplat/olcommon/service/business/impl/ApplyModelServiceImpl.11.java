package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCfxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxClnrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2.RequestInitBdcdyxxDataNewV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2.RequestInitSqxxDataNewV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2.RequestInitSqxxNewV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2.allcity.RequestInitAllCitySqxxNewV2Entity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjxxTsService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl.PushSdqGhxxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    FjService fjService;
    @Autowired
    FjxxTsService fjxxTsService;
    @Autowired
    GxYyWdxxService wdxxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    PushSdqGhxxServiceImpl pushSdqGhxxService;
    @Autowired
    JkglModelService jkglModelService;

    @Override
    public Map transSqxxToAcceptanceNewV2(String slbh) {
        Map recall = new HashMap();
        String code = "200725";
        // 推送之前验证是否可以推送
        code = applyTsService.yzTransSqxxToDj(slbh);

        // Only a pre-check result of 0000 lets the push go ahead. Any other code is logged and the
        // method returns at once, without touching the records or writing a zip.
        if (!StringUtils.equals("0000", code)) {
            logger.info("applyTsService.beforeTrans CODE: {}", code);
            recall.put("code", "0000");
            return recall;
        }

        // With a blank slbh nothing is looked up, and the pre-check code is returned as it is.
        if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(slbh)) {
            logger.info("transSqxxToAcceptanceNewV2,slbh：" + slbh);
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                fjxxTsService.saveThirdFjxxAll(slbh,sqxxList);
                // The type of the first record decides the route for every record under this slbh.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                if(sqlx!=null&&StringUtils.equals("90004008",sqlx.getDm())){
                    // The map returned here is kept, but its code entry is overwritten at the end
                    // with the current code.
                    recall=applyTsService.transTjSqxxToDj(slbh);
                }else if (sqlx!=null&&(StringUtils.equals("641441",sqlx.getDm())
                        ||StringUtils.equals("641442",sqlx.getDm())
                        ||StringUtils.equals("641443",sqlx.getDm())
                        ||StringUtils.equals("90004019",sqlx.getDm())
                        ||StringUtils.equals("80004001", sqlx.getDm())
                        ||StringUtils.equals("80004002", sqlx.getDm())
                        ||StringUtils.equals("80004003", sqlx.getDm())
                    )){
                    code = applyTsService.transSqxxZhToDj(slbh);
                }else{
                    RequestInitSqxxNewV2Entity requestInitSqxxNewV2Entity = new RequestInitSqxxNewV2Entity();
                    requestInitSqxxNewV2Entity.setHead(PublicUtil.putAcceptanceHead());
                    RequestInitSqxxDataNewV2Entity requestInitSqxxDataNewV2Entity = assembleSqxxDataNewV2(sqxxList);
                    requestInitSqxxNewV2Entity.setData(requestInitSqxxDataNewV2Entity);

                    // This string is taken before the fjurl values are filled in below. The pushed
                    // and logged JSON therefore lacks them, while the zip's slbh.txt is serialised
                    // afterwards and includes them.
                    String jsonStr = JSON.toJSONString(requestInitSqxxNewV2Entity);
                    //查询接口参数配置
                    String xzqydm = sqxxList.get(0).getQydm();
                    if (StringUtils.isBlank(xzqydm)) {
                        xzqydm = Constants.register_dwdm;
                    }

                    // For these two types the JSON is round-tripped through the all-city entity to
                    // reshape it. Only jsonStr changes; the zip branch serialises the original
                    // entity.
                    if (
                        sqlx != null && (StringUtils.equals("10004026", sqlx.getDm()) || StringUtils.equals("40004003", sqlx.getDm()))) {
                        logger.info("====================全城通办 start jsonStr：{}", jsonStr);
                        RequestInitAllCitySqxxNewV2Entity allCity = (RequestInitAllCitySqxxNewV2Entity) PublicUtil.getBeanByJsonObj(jsonStr, RequestInitAllCitySqxxNewV2Entity.class);
                        jsonStr = JSON.toJSONString(allCity);
                        logger.info("====================全城通办 end jsonStr：{}", jsonStr);
                    }

                    // When this switch is on, the request is written to a zip on disk instead of
                    // calling the interface. No record status is updated in this branch.
                    if (StringUtils.equals("true", AppConfig.getProperty("tsdj.sfsywz"))) {
                        logger.info("====================行政区域代码：" + AppConfig.getProperty("register.dwdm") + "=======================");
                        logger.info("=================params:" + jsonStr + "==================");

                        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                        String parentPath = null;
                        if (StringUtils.isNotBlank(uploadPath)) {
                            parentPath = uploadPath;
                        } else {
                            parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/";
                        }

                        // 压缩包输出路径
                        String pathHome = StringUtils.trim(AppConfig.getProperty("bengbu.zip.path"));
                        if(StringUtils.equals("320922", Constants.register_dwdm)){//如果是阳城
                            pathHome = StringUtils.trim(AppConfig.getProperty("yangcheng.zip.path"));
                        }
                        if (StringUtils.isBlank(pathHome)) {
                            // pathHome is joined directly to slbh, so it must end with a
                            // separator. For example, "D:/zip/" with slbh X gives "D:/zip/X.zip".
                            pathHome = "D:/zip/";
                        }

                        List<RequestInitBdcdyxxDataNewV2Entity> bdcdyxxList = requestInitSqxxDataNewV2Entity.getBdcdyxx();
                        // With no bdcdyxx, no zip is written, yet the code still becomes 0000.
                        if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                            ZipOutputStream zos = null;
                            FileOutputStream fos = null;
                            // One buffer is reused for every attachment copied into the archive.
                            byte[] buf = new byte[2048];
                            List<RequestInitFjxxDataEntity> fjxxList = new ArrayList<>();
                            // Attachment lists are gathered from cfxx, then cqxx, then dyxx, with
                            // no removal of duplicates.
                            for (RequestInitBdcdyxxDataNewV2Entity bdcdyxx : bdcdyxxList) {
                                List<RequestInitBdcdyxxCfxxDataV2Entity> cfxxList = bdcdyxx.getCfxx();
                                if (CollectionUtils.isNotEmpty(cfxxList)) {
                                    for (RequestInitBdcdyxxCfxxDataV2Entity requestInitBdcdyxxCfxxDataV2Entity : cfxxList) {
                                        List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityList = requestInitBdcdyxxCfxxDataV2Entity.getFjxx();
                                        if (CollectionUtils.isNotEmpty(requestInitFjxxDataEntityList)) {
                                            fjxxList.addAll(requestInitFjxxDataEntityList);
                                        }
                                    }
                                }

                                List<RequestInitBdcdyxxCqxxDataV2Entity> cqxxList = bdcdyxx.getCqxx();
                                if (CollectionUtils.isNotEmpty(cqxxList)) {
                                    for (RequestInitBdcdyxxCqxxDataV2Entity requestInitBdcdyxxCqxxDataV2Entity : cqxxList) {
                                        List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityList = requestInitBdcdyxxCqxxDataV2Entity.getFjxx();
                                        if (CollectionUtils.isNotEmpty(requestInitFjxxDataEntityList)) {
                                            fjxxList.addAll(requestInitFjxxDataEntityList);
                                        }
                                    }
                                }

                                List<RequestInitBdcdyxxDyxxDataV2Entity> dyxxList = bdcdyxx.getDyxx();
                                if (CollectionUtils.isNotEmpty(dyxxList)) {
                                    for (RequestInitBdcdyxxDyxxDataV2Entity requestInitBdcdyxxDyxxDataV2Entity : dyxxList) {
                                        List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityList = requestInitBdcdyxxDyxxDataV2Entity.getFjxx();
                                        if (CollectionUtils.isNotEmpty(requestInitFjxxDataEntityList)) {
                                            fjxxList.addAll(requestInitFjxxDataEntityList);
                                        }
                                    }
                                }
                            }
                            //构建压缩包
                            try {
                                fos = new FileOutputStream(pathHome + slbh + ".zip");
                                zos = new ZipOutputStream(fos);

                                // Entry names must be unique within the archive. A repeated clmc
                                // or file name makes putNextEntry throw ZipException, which ends
                                // the whole archive at the outer catch.
                                zos.putNextEntry(new ZipEntry(slbh + "/"));
                                if (CollectionUtils.isNotEmpty(fjxxList)) {
                                    //循环处理文件夹按clmc分类
                                    for (RequestInitFjxxDataEntity requestInitFjxxDataEntity : fjxxList) {
                                        String clmc = requestInitFjxxDataEntity.getClmc();
                                        // A blank clmc gets no folder entry, but its files are
                                        // still named with it, e.g. "X//name" for an empty clmc.
                                        if (StringUtils.isNotBlank(clmc)) {
                                            zos.putNextEntry(new ZipEntry(slbh + "/" + clmc + "/"));
                                        }

                                        //查询申请附件
                                        List<Fjxx> fjxxBySlbhAndFjlx = fjService.getFjxxBySlbhAndFjlx(slbh, requestInitFjxxDataEntity.getCldm());
                                        logger.info("附件信息：" + JSON.toJSONString(fjxxBySlbhAndFjlx));
                                        List<RequestInitFjxxClnrDataEntity> clnr = requestInitFjxxDataEntity.getClnr();
                                        // Files are written and links filled only when both the
                                        // declared content list and the stored attachments are
                                        // non-empty.
                                        if (CollectionUtils.isNotEmpty(clnr) && CollectionUtils.isNotEmpty(fjxxBySlbhAndFjlx)) {
                                            //将附件写入压缩包
                                            for (Fjxx fjxx : fjxxBySlbhAndFjlx) {
                                                File file = new File(parentPath + "/" + fjxx.getFilepath() + "/" + fjxx.getFjmc());
                                                // The entry is opened before the file is read. If
                                                // the file cannot be opened, an empty entry stays in
                                                // the archive and is closed by the next
                                                // putNextEntry.
                                                zos.putNextEntry(new ZipEntry(slbh + "/" + clmc + "/" + fjxx.getWjzxFjmc()));
                                                try (FileInputStream in = new FileInputStream(file)) {
                                                    int len;
                                                    while ((len = in.read(buf)) != -1) {
                                                        zos.write(buf, 0, len);
                                                    }
                                                    zos.closeEntry();
                                                } catch (Exception e) {
                                                    logger.error("异常：{}", e);
                                                }
                                            }

                                            //url补码
                                            for (RequestInitFjxxClnrDataEntity requestInitFjxxClnrDataEntity : clnr) {
                                                // The link is relative to the slbh folder. For
                                                // example, clmc "A" and fjmc "b.pdf" give
                                                // "/A/b.pdf", which resolves only when that fjmc
                                                // equals the wjzxFjmc used for the entry above.
                                                requestInitFjxxClnrDataEntity.setFjurl("/" + requestInitFjxxDataEntity.getClmc() + "/" + requestInitFjxxClnrDataEntity.getFjmc());
                                            }
                                        }
                                    }
                                }

                                zos.putNextEntry(new ZipEntry(slbh + "/" + slbh + ".txt"));
                                // getBytes uses the platform default charset.
                                byte[] bytes = JSON.toJSONString(requestInitSqxxNewV2Entity).getBytes();
                                ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
                                baos.write(bytes);
                                baos.writeTo(zos);
                                // Without this reset, interface.txt would also receive the request
                                // JSON that is still held in the buffer.
                                baos.reset();

                                zos.putNextEntry(new ZipEntry(slbh + "/interface.txt"));
                                byte[] dydjBytes = null;
								// choose.system set to dj3.0 selects which interface name the
								// archive carries.
								if(StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")){
									dydjBytes = "initWwsqxxZhlc".getBytes();
								}else{
									dydjBytes = "initWwsqxxAndFj".getBytes();
								}
                                baos.write(dydjBytes);
                                baos.writeTo(zos);

                                zos.closeEntry();
                                baos.close();
                            } catch (Exception e) {
                                logger.error("生成zip压缩包失败", e);
                            } finally {
                                // 关闭流
                                if (zos != null) {
                                    try {
                                        zos.close();
                                    } catch (IOException e) {
                                        logger.error("系统异常：", e);
                                    }
                                }
                                if (null != fos) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        logger.error("系统异常：", e);
                                    }
                                }
                            }
                        }
                        // The code is 0000 even when building the zip failed, since those
                        // exceptions are only logged.
                        code = "0000";
                        logger.info("蚌埠生成查封zip成功");

                    } else {
                        String jkgjz = "wwsq.ts.sqxx.zh.url";
                        // The interface address is looked up by region code, which falls back to
                        // register_dwdm.
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                        logger.info("transSqxxToAcceptanceNewV2,jkglModel：" + JSON.toJSONString(jkglModel));
                        //推送
                        logger.info("开始调用推送接口");
                        String result = applyTsService.transSqxxZhAndFjToDj(jsonStr, jkglModel);
                        logger.info("调用推送接口结束");
                        //通过接口调用情况判断是否成功
                        Boolean isTsSuccess = false;
                        // A non-JSON reply counts as failure. Success needs both head and data
                        // present, and either head statusCode 0000 or data msg "success".
                        if (PublicUtil.isJson(result)) {
                            ResponseInitSqxxEntity responseInitSqxxEntity = (ResponseInitSqxxEntity) JSON.parseObject(result, ResponseInitSqxxEntity.class);
                            if (responseInitSqxxEntity != null && responseInitSqxxEntity.getHead() != null && responseInitSqxxEntity.getData() != null) {
                                ResponseInitSqxxDataEntity responseInitSqxxDataEntity = responseInitSqxxEntity.getData();
                                if (StringUtils.equals(responseInitSqxxEntity.getHead().getStatusCode(), "0000") || StringUtils.equals(responseInitSqxxDataEntity.getMsg(), "success")) {
                                    isTsSuccess = true;

                                    Sqxx upSqxx = new Sqxx();
                                    // The id returned by the registration system is stored against
                                    // this slbh along with the new status.
                                    upSqxx.setYwxtslbh(responseInitSqxxDataEntity.getYwslbh());
                                    upSqxx.setSlbh(slbh);
                                    upSqxx.setEditDate(new Date());
                                    upSqxx.setSlzt(Integer.parseInt("1"));
                                    sqxxService.examineSqxx(upSqxx);
                                }
                            }
                        }
                        logger.info("transSqxxToAcceptanceNewV2,pushSdqGhxx：" + slbh);
                        // This is called for both outcomes, and before the failure status is
                        // written.
                        pushSdqGhxxService.pushSdqGhxx(slbh, isTsSuccess);

                        // isTsSuccess is reassigned above, so the lambda needs this unchanged copy
                        // to capture.
                        Boolean flag = isTsSuccess;
                        if (flag) {
                            code = "0000";
                        } else {
                            code = "200224";
                            Sqxx upSqxx = new Sqxx();
                            upSqxx.setSlbh(slbh);
                            upSqxx.setSlzt(Integer.parseInt("3"));
                            if (PublicUtil.isJson(result)) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                // When the reply carries head.msg, only that text is stored as the
                                // failure message.
                                if (jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("head").getString("msg") != null) {
                                    result = jsonObject.getJSONObject("head").getString("msg");
                                }
                            }
                            // The message is cut to its first 500 characters, so an 800-character
                            // reply keeps 500.
                            if (StringUtils.length(result) > 500) {
                                result = result.substring(0, 500);
                            }
                            upSqxx.setSlxx(result);
                            upSqxx.setEditDate(new Date());
                            sqxxService.examineSqxx(upSqxx);
                        }

                        //异步
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        threadPoolExecutor.execute(() -> {
                            try {
                                insertWdxx(flag, slbh);
                            } catch (Exception e) {
                                // 消息写入失败不影响推送结果
                            } finally {
                                threadPoolExecutor.shutdown();
                            }
                        });
                    }
                }
            } else {
                code = "200211";
            }
        }

        recall.put("code", code);
        return recall;
    }

    /**
     * This writes one message per grouped holder, and only when is.using.wdxx is "true". A
     * holder's agent id number is preferred over the holder's own, and each is decrypted with
     * AES_KEY before use.
     */
    public void insertWdxx(boolean isTsSuccess, String slbh) {
        if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
            UserAndOrganize userAndOrg = null;
            try {
                // A failure to read the login user is swallowed, and the sender then falls back to
                // the fixed system label.
                userAndOrg = loginModelService.getLoginUserInfo();
            } catch (Exception e) {
                userAndOrg = null;
            }
            String nr = "";
            if (isTsSuccess) {
                nr = "推送至登记系统创建项目成功,受理编号：" + slbh;
            } else {
                nr = "推送至登记系统创建项目失败,受理编号：" + slbh;
            }
            List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
            ArrayList<String> wdxxJsrZjhList = new ArrayList<String>();
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                    } else {
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    }
                }
            }
            wdxxService.insertWdxx("1005", userAndOrg == null ? "系统提示" : userAndOrg.getUserGuid(), null, null, wdxxJsrZjhList, slbh, "申请信息推送结果通知", nr, "1");
        }
    }
}
