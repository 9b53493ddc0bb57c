/*
 * Stores property-transfer records for utility accounts through GxYySdqxxDao, and pushes them to
 * outside services for electricity, gas and water, plus one query against a status interface. The
 * save path gives new records a 32-character id, inserts the batch, then copies the first record's
 * location onto the application via SqxxService. Each submit method reads its endpoint from
 * AppConfig and sends one request per record. The gas path also gathers attachment files from
 * disk, zips them to a temporary file and uploads it in chunks before inserting the user. The
 * private helpers serve the submit methods, and the class keeps no state of its own beyond the
 * injected services.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYySdqxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySdq;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ZipUtils;
import cn.syvatec.estateplat.olcommon.webservice.IWebService;
import cn.syvatec.estateplat.olcommon.webservice.impl.WebServiceImplService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.rqgh.MyFile;
import cn.syvatec.estateplat.register.common.entity.rqgh.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYySdqxxServiceImpl implements GxYySdqxxService {

    /**
     * Several push paths only log failures here and do not throw, so callers cannot see those
     * errors.
     */
    private Logger logger = Logger.getLogger(GxYySdqxxServiceImpl.class);


    @Autowired
    GxYySdqxxDao gxYySdqxxDao;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Supplies the attachment records whose directories the gas path zips.
     */
    @Resource
    private FjService fjService;

    /**
     * Supplies the arrears count that decides whether a water record is pushed.
     */
    @Resource
    private ApplyQueryService applyQueryService;

    @Override
    public void insertSdqxx(GxYySdq gxYySdq) {
        gxYySdqxxDao.insertSdqxx(gxYySdq);
    }

    @Override
    public void saveSqxxGhBatch(List<GxYySqxxGhxx> ghList) {
        // Only records with a non-blank slbh and a blank id get a fresh id; an existing id is
        // kept, and a record with a blank slbh is saved without one.
        for (GxYySqxxGhxx gxYyGh : ghList) {
            if (StringUtils.isNoneBlank(gxYyGh.getSlbh()) && StringUtils.isBlank(gxYyGh.getId())) {
                gxYyGh.setId(PublicUtil.hex32());
            }
        }
        // The whole list goes to the DAO in one call, after ids are assigned.
        gxYySdqxxDao.saveSqxxGhBatch(ghList);

        //如果添加的过户信息时，坐落地址不为空,则更新坐落
        if (CollectionUtils.isNotEmpty(ghList) && StringUtils.isNotBlank(ghList.get(0).getZl())) {
            Map updateMap = new HashMap(4);
            updateMap.put("zl", ghList.get(0).getZl());
            updateMap.put("slbh", ghList.get(0).getSlbh());
            updateMap.put("sqid", ghList.get(0).getSqid());
            sqxxService.updateSqxxZlByGhxx(updateMap);
        }
    }

    @Override
    public void updateGhxx(List<GxYySqxxGhxx> gxYyGhList) {
        for (GxYySqxxGhxx yyGh : gxYyGhList) {
            // Both slbh and id must be non-blank; records without an id are skipped silently
            // rather than inserted.
            if (StringUtils.isNoneBlank(yyGh.getSlbh(), yyGh.getId())) {
                gxYySdqxxDao.updateSqxxGh(yyGh);
            }
        }
    }

    @Override
    public void deleteGhxxBySlbh(String slbh) {

        gxYySdqxxDao.deleteGhxxBySlbh(slbh);
    }

    /**
     * 电费数据申请推送接口数据至电费前置机
     * @param ghList
     */
    @Override
    public void submitDfghSq(List<GxYySqxxGhxx> ghList) {
        // A missing URL only logs and returns, while the gas and water paths throw on missing
        // config.
        String url = AppConfig.getProperty("tz.dfgh.url");
        if (StringUtils.isBlank(url)) {
            logger.info("电费过户申请url为空 " + url);
            return;
        }
        // Only records whose dgh is "1" are posted, one request each. A failed response is logged
        // and the loop moves on, so one bad record does not stop the rest.
        ghList.stream().filter(gxYySqxxGhxx -> StringUtils.equals("1", gxYySqxxGhxx.getDgh())).forEach(gxYySqxxGhxx -> {
            Map<String, String> paramMap = getDfghParam(gxYySqxxGhxx);
            String result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url, null, null);

            // A blank or non-JSON reply, or a JSON reply whose code is not "0000", counts as a
            // failure.
            if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
                Map resultMap = JSON.parseObject(result, Map.class);
                if (!StringUtils.equals((String) resultMap.get("code"), "0000")) {
                    logger.info("申请电费过户失败: " + resultMap);
                }
            } else {
                logger.info("申请电费过户失败: " + result);
            }
        });
    }

    @Override
    public void submitRqfghSq(List<GxYySqxxGhxx> ghList) {
        if (CollectionUtils.isEmpty(ghList)) {
            return;
        }
        this.logger.info("===================进入燃气推送===================");
        this.logger.info("推送的燃气信息为ghList：" + JSON.toJSONString(ghList));
        // Trimming makes a whitespace-only setting count as unset.
        String wsdlUrl = StringUtils.trim(AppConfig.getProperty("tz.rqfgh.wsdlUrl"));
        // Attachment file paths are resolved under the catalina.home system property.
        String parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/";
        if (StringUtils.isBlank(wsdlUrl)) {
            this.logger.error("燃气费过户申请wsdlUrl未配置");
            throw new BusinessException("0004", "燃气费过户申请wsdlUrl配置为空");
        } else {
            // One port is created per call and reused for every record.
            WebServiceImplService factory = new WebServiceImplService();
            IWebService service = factory.getWebServiceImplPort();
            for (GxYySqxxGhxx qghxx : ghList) {
                User user = qghxx.cast2User();

                Date now = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                // The local zip and the remote target share the name address-yyyyMMdd.zip. For
                // example, address "X" gives "F:/zip/X-" plus the date and ".zip", under F:/zip
                // locally and D:/zip remotely.
                String clientFile = "F:/zip" + "/" + user.getAddress() + "-" + sdf.format(now) + ".zip";
                String serverFile = "D:/zip" + "/" + user.getAddress() + "-" + sdf.format(now) + ".zip";

                // Only attachments with type code "10" are packed.
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(qghxx.getSqid(), "10");
                List<File> fileList = new ArrayList<>();
                for (Fjxx fjxx : fjxxList) {
                    // collectFiles appends into the same list, so files from every attachment
                    // directory build up in one list. A missing directory adds nothing.
                    fileList = collectFiles(parentPath + fjxx.getFilepath(), fileList);
                }
                this.logger.info("附加材料fileList==========" + JSON.toJSONString(fileList));
                FileOutputStream fos = null;
                // The address is part of the file name, so a value holding ".." could resolve
                // outside F:/zip. The canonical-path check rejects such a path and skips the zip
                // step.
                boolean inZipDir = isInsideDir("F:/zip", clientFile);
                if (!inZipDir) {
                    this.logger.error("附件压缩文件路径无效：" + clientFile);
                }
                // With no files or a rejected path, nothing is zipped or uploaded, but the user is
                // still inserted below.
                if (CollectionUtils.isNotEmpty(fileList) && inZipDir) {
                    // 生成zip
                    try {
                        File file = new File("F:/zip");
                        if (!file.exists()) {
                            // mkdir creates only the last directory level, so it fails if F:
                            // itself is missing.
                            file.mkdir();
                        }
                        fos = new FileOutputStream(new File(clientFile));
                        ZipUtils.toZip(fileList, fos);
                    } catch (Exception e) {
                        this.logger.error("生成zip失败", e);
                        // On a zip failure the partial archive is deleted and continue skips this
                        // record, including the insert. The finally block still runs first;
                        // closing an already closed FileOutputStream has no effect.
                        IOUtils.closeQuietly(fos);
                        new File(clientFile).delete();
                        continue;
                    } finally {
                        if (null != fos) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    this.logger.info("生成zip成功！！！！");
                    InputStream is = null;
                    try {
                        MyFile myFile = new MyFile();
                        is = new FileInputStream(new File(clientFile));
                        // Each read fills up to 15728640 bytes (15 × 1024 × 1024), and each read
                        // becomes one upload. For example, a 20 MB zip read in full chunks goes
                        // out as 15728640 bytes and then 5242880 bytes, the second sent with the
                        // position advanced by 15728640.
                        byte[] bytes = new byte[15 * 1024 * 1024];
                        while (true) {
                            int size = is.read(bytes);
                            // read returns -1 at end of stream, which ends the loop.
                            if (size <= 0) {
                                break;
                            }
                            // 读取流中的字节填入bytes中，返回值为读取字节的个数。从流中只读取一次，因此需要循环读取，当读取的个数为0时停止
                            byte[] fixedBytes = Arrays.copyOfRange(bytes, 0, size);
                            // The same MyFile object is reused, so the position it carries builds
                            // up across chunks.
                            myFile.setClientFile(clientFile);
                            myFile.setServerFile(serverFile);
                            myFile.setBytes(fixedBytes);
                            this.logger.info("参数myFile=================" + JSON.toJSONString(myFile));
                            service.uploadFile(myFile);
                            // 每次上传完设置一下偏移量
                            myFile.setPosition(myFile.getPosition() + fixedBytes.length);
                        }
                    } catch (IOException e) {
                        this.logger.error("调用附件上传接口失败");
                        e.printStackTrace();
                    } finally {
                        IOUtils.closeQuietly(is);
                    }
                    //读完删除临时文件
                    File file = new File(clientFile);
                    file.delete();
                }
                this.logger.info("参数user====================" + JSON.toJSONString(user));
                // The insert runs for every record that was not skipped by a zip failure, whether
                // or not attachments were uploaded.
                service.insert(user);
                this.logger.info("调用insert方法完成！");
            }
        }
    }

    @Override
    public void submitsfghSq(List<GxYySqxxGhxx> sghList) {
        // An empty list returns before the config check, so a missing URL goes unnoticed until
        // there is data.
        if (CollectionUtils.isEmpty(sghList)) {
            return;
        }
        String sfghUrl = AppConfig.getProperty("tz.sfgh.url");
        // Unlike the electricity path, a missing URL throws and aborts every record.
        if (StringUtils.isBlank(sfghUrl)){
            logger.error("水费过户申请url未配置");
            throw new BusinessException("0004","水费过户申请url配置为空");
        }
        //水费过户申请，推送过户信息至水前置机
        for (GxYySqxxGhxx gxYySqxxGhxx : sghList) {
            Map paramsMap = new HashMap();
            paramsMap.put("sfhh", gxYySqxxGhxx.getSfhh());
            Map<String, String> map = applyQueryService.querySfqfqk(paramsMap);
            // Records with any outstanding arrears are skipped without notice.
            Integer qfCount = Integer.valueOf(map.get("qfCount"));
            if (qfCount == 0){
                //欠费条数为0时，去推送水费前置机
                Map<String, String> headMap = new HashMap<>();
                headMap.put("desInfo", "WTSJINGMEN");
                headMap.put("extend", "");
                headMap.put("msgId", gxYySqxxGhxx.getSlbh());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String now = sdf.format(new Date());
                headMap.put("msgTime",now);
                headMap.put("servCode", "T200002");
                headMap.put("source", "bdc");
                headMap.put("version","1.0.1");
                Map<String, Object> bodyMap = new HashMap<>();
                //原用户信息
                Map<String, String> oldPersonsMap = new HashMap<>();
                // Old and new parties share custNo, realNo and addr; only name, phone and ID card
                // number differ.
                oldPersonsMap.put("custNo", gxYySqxxGhxx.getSfhh());
                oldPersonsMap.put("name", gxYySqxxGhxx.getHzmc());
                oldPersonsMap.put("tel", gxYySqxxGhxx.getHzsjh());
                oldPersonsMap.put("realNo", gxYySqxxGhxx.getBdcno());
                oldPersonsMap.put("cardNo", gxYySqxxGhxx.getHzsfzh());
                oldPersonsMap.put("addr", gxYySqxxGhxx.getZl());
                bodyMap.put("oldPersons", oldPersonsMap);

                Map<String, String> newPersons = new HashMap<>();
                //新用户信息
                newPersons.put("custNo", gxYySqxxGhxx.getSfhh());
                newPersons.put("name", gxYySqxxGhxx.getXhzmc());
                newPersons.put("tel", gxYySqxxGhxx.getXhzsjh());
                newPersons.put("realNo", gxYySqxxGhxx.getBdcno());
                newPersons.put("cardNo", gxYySqxxGhxx.getXhzsfzh());
                newPersons.put("addr", gxYySqxxGhxx.getZl());
                bodyMap.put("newPersons", newPersons);
                // The query map is reused as the request envelope, so its sfhh key must be cleared
                // before head and body are added.
                paramsMap.clear();
                paramsMap.put("head", headMap);
                paramsMap.put("body", bodyMap);
                String result = publicModelService.httpClientPost(JSON.toJSONString(paramsMap), null, sfghUrl, null, null);
                if (PublicUtil.isJson(result)){
                    Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
                    // Any rtnCode other than "9999" throws and stops the loop; records already
                    // pushed in this call are not undone. A non-JSON reply is ignored, and the
                    // loop continues.
                    if (!StringUtils.equals("9999", resultMap.get("rtnCode").toString())){
                        throw new BusinessException("0056","第三方接口执行失败");
                    }
                }
            }
        }
    }


    /**
     * 哈尔滨用户业务查询接口
     * @param param
     * @return
     */
    @Override
    public Map searchSdqYxdsGhxx(Map param) {
        // A blank slbh makes no call and returns an empty map.
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
        String code = "0000";
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(slbh)) {
            //调用查询接口
            String url = AppConfig.getProperty("harbin.zwfw.universalInterface.url");
            String appkey = AppConfig.getProperty("harbin.zwfw.universalInterface.appkey");
            String inter_id = AppConfig.getProperty("harbin.zwfw.universalInterface.inter_id");
            String shifgz = "no";
            String shifsczz = "no";
            Map postParam = new HashMap();
            postParam.put("appkey", appkey);
            postParam.put("inter_id", inter_id);
            postParam.put("shifgz", shifgz);
            postParam.put("shifsczz", shifsczz);
            postParam.put("slbh", slbh);
            String result = "";
            //写测试数据
            if (StringUtils.equals(AppConfig.getProperty("whole.test.data"), "true")) {
                result = "{\"code\":\"success\",\"data\":[{\"blsj\":\"\",\"blxm\":\"水\",\"blzt\":\"已提交未办理\",\"bz\":\"\"},{\"blsj\":\"2020-07-17\",\"blxm\":\"电\",\"blzt\":\"已过户\",\"bz\":\"您的过户申请已办结，您还可以通过网上国网APP交费、办理电力业务。\"},{\"blsj\":\"2021-03-10\",\"blxm\":\"燃气\",\"blzt\":\"已过户\",\"bz\":\"\"},{\"blsj\":\"2020-07-21\",\"blxm\":\"有线电视\",\"blzt\":\"已过户\",\"bz\":\"过户成功\"}],\"logId\":\"0225d5cf-7bd0-473d-a1f4-32628b8d43bb\",\"msg\":\"获取数据成功！\"}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(postParam), null, url, null, null);
            }

            if (PublicUtil.isJson(result)) {
                Map responseMap = PublicUtil.getBeanByJsonObj(result, Map.class);
                // Only "success" yields code "0000" with the data list, and "9999" passes on the
                // remote msg. Any other code, or a non-JSON reply, leaves the map empty, so
                // callers must handle a map without a code.
                if (StringUtils.equals(CommonUtil.formatEmptyValue(responseMap.get("code")), "success")) {
                    List<Map> data = PublicUtil.getBeanListByJsonArray(responseMap.get("data"), Map.class);
                    resultMap.put("code", code);
                    resultMap.put("resultList", data);
                } else if (StringUtils.equals(CommonUtil.formatEmptyValue(responseMap.get("code")), "9999")) {
                    logger.error("Harbin水电气查询接口返回错误：" + responseMap.get("msg"));
                    resultMap.put("code", "9999");
                    resultMap.put("msg", responseMap.get("msg"));
                }
            }
        }
        return resultMap;
    }

    private boolean isInsideDir(String baseDir, String path) {
        try {
            // The trailing separator stops a sibling such as F:/zipper/a.zip from passing a plain
            // prefix test against F:/zip.
            String base = new File(baseDir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            this.logger.error("解析文件路径失败", e);
            return false;
        }
    }

    /**
     * Walks depth-first, adding plain files and recursing into subdirectories. It mutates and
     * returns the list passed in, and a missing path or non-directory makes listFiles return null,
     * leaving the list unchanged.
     */
    private List<File> collectFiles(String dirPath, List<File> fileList) {
        File file = new File(dirPath);
        File[] files = file.listFiles();
        if(null == files){
            return fileList;
        }
        for (File f : files) {
            if (f.isFile()) {
                fileList.add(f);
            } else if (f.isDirectory()) {
                collectFiles(f.getAbsolutePath(), fileList);
            }
        }
        return fileList;
    }


    /**
     * Builds the flat key/value body sent for each electricity record, mixing old-holder and
     * new-holder fields from one record.
     */
    private Map getDfghParam(GxYySqxxGhxx gxYySqxxGhxx) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("electricFeeNum", gxYySqxxGhxx.getDfhh());
        paramMap.put("originalUserName", gxYySqxxGhxx.getHzmc());
        paramMap.put("newUserName", gxYySqxxGhxx.getXhzmc());
        paramMap.put("newOriginalUserCard", gxYySqxxGhxx.getXhzsfzh());
        paramMap.put("newMobile", gxYySqxxGhxx.getXhzsjh());
        paramMap.put("address", gxYySqxxGhxx.getZl());
        paramMap.put("bdcno", gxYySqxxGhxx.getBdcno());
        paramMap.put("contractId", gxYySqxxGhxx.getSlbh());
        //指定单位代码时qxno推送为 无
        if(StringUtils.equals(Constants.register_dwdm, "321283")){
            paramMap.put("qxno", "无");
        }else {
            paramMap.put("qxno", gxYySqxxGhxx.getQxno());
        }
        paramMap.put("oldMobile", gxYySqxxGhxx.getHzsjh());
        paramMap.put("originalUserCard", gxYySqxxGhxx.getHzsfzh());
        // org_no comes from configuration and is the same for every record.
        paramMap.put("org_no", AppConfig.getProperty("tzydkhxx.org_no"));
        return paramMap;

    }
}
