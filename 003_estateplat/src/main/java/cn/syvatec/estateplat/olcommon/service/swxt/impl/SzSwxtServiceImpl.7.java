package cn.syvatec.estateplat.olcommon.service.swxt.impl;

import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.fjxx.impl.FjxxscjlV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxData;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxDataGrid;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxHead;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.RequestFcjyxxcjWjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.ResponseFcjyxxcjBO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.fjxx.GxYyFjxxScjlDO;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Tax-system service that sends the files of a transfer application to the tax interface and keeps
 * one upload record per file.
 */
@Service
public class SzSwxtServiceImpl implements SwxtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);
    @Autowired
    ZdService zdService;
    @Autowired
    FjService fjService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    private FjxxscjlV3DaoImpl fjxxscjlV3Dao;

    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * Uploads every matching attachment of the application slbh one file at a time, then sums the
     * per-file outcomes into one JSON result.
     */
    private String sendYxwjzlByFjxm(String slbh, String swjgdm, String swrydm, JkglModel jkglModel, Sqxx sqxx, List<String> fjlxList) {
        ResponseClfRwjsEntity.RwjsHouse rwjsHouse = new ResponseClfRwjsEntity.RwjsHouse();
        List<String> fjids = new ArrayList<String>();
        // One rwid is generated per batch and passed to every per-file upload, so all records
        // saved for this slbh share one task id.
        String rwid = PublicUtil.hex32();

        int fjcg = 0;
        int fjscs = 0;
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            LOGGER.info("sendYxwjzlByFjxm,上传附件:{}", fjxmList.size());
            for (Fjxm fjxm : fjxmList) {
                //如果执行中的附件类型列表为空或者执行中的附件类型列表包含当前的附件类型才执行上传
                boolean flag = CollectionUtils.isEmpty(fjlxList) || (CollectionUtils.isNotEmpty(fjlxList)) && fjlxList.contains(fjxm.getDm());

                if (flag == true) {
                    List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                    if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                        for (Fjxx fjxx : fjxxList) {
                            fjscs++;
                            String result = sendFcjyxxcjWjxxByFjxx(slbh, swjgdm, swrydm, sqxx, fjxx, jkglModel, rwid);
                            ResponseClfRwjsEntity.RwjsHouse rwjsEntity = PublicUtil.getBeanByJsonObj(result, ResponseClfRwjsEntity.RwjsHouse.class);
                            // Only fhm "0" counts as success. An unparsable reply or any other
                            // code counts as failure, and the fjid is kept for the log.
                            if (rwjsEntity != null && StringUtils.equals(rwjsEntity.getFhm(), "0")) {
                                fjcg++;
                            } else {
                                fjids.add(fjxx.getFjid());
                            }
                        }
                    }
                }

            }
            LOGGER.info("sendYxwjzlByFjxm,上传成功附件:{}，失败:{}", fjcg, JSON.toJSONString(fjids));
        }
        // With no attachments, or all filtered out, both counters stay 0, so this reports full
        // success. Only this branch sets fhm to "0".
        if (fjcg == fjscs) {
            rwjsHouse.setFhm("0");
            rwjsHouse.setFhxx("税务信息采集完成。文件信息全部上传已经完成");
        } else {
            LOGGER.error("sendYxwjzlByFjxm,上传成功附件:{}，失败:{}", fjcg, JSON.toJSONString(fjids));
            rwjsHouse.setFhxx("税务信息采集完成。文件信息部分上传已经完成");
        }
        String result = PublicUtil.getBeanByJsonObj(rwjsHouse, String.class);
        return result;
    }

    /**
     * Sends one attachment's file information to the saveCjwjxx service and always saves an upload
     * record, whatever the outcome.
     */
    private String sendFcjyxxcjWjxxByFjxx(String slbh, String swjgdm, String swrydm, Sqxx zySqxx, Fjxx fjxx, JkglModel jkglModel, String rwid) {
        ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
        String result = "";
        // 上传状态
        String sczt = "0";
        String scfhxx = "";
        String scwjmc = "";
        RequestFcjyxxcjWjxxBO requestFcjyxxcjWjxxBO = new RequestFcjyxxcjWjxxBO();
        FcjyxxcjWjxxHead fcjyxxcjWjxxHead = new FcjyxxcjWjxxHead();
        fcjyxxcjWjxxHead.setServiceMethod("saveCjwjxx");
        fcjyxxcjWjxxHead.setSwjgdm(swjgdm);
        fcjyxxcjWjxxHead.setSwrydm(swrydm);
        requestFcjyxxcjWjxxBO.setHead(fcjyxxcjWjxxHead);
        requestFcjyxxcjWjxxBO.setHtbh(zySqxx.getMmhth());//合同编号
        requestFcjyxxcjWjxxBO.setFwuuid(zySqxx.getFwuuid());//房屋uuid
        FcjyxxcjWjxxData griddata = new FcjyxxcjWjxxData();
        List<FcjyxxcjWjxxDataGrid> wjxxGrid = Lists.newArrayList();
        FcjyxxcjWjxxDataGrid fcjyxxcjWjxxDataGrid = new FcjyxxcjWjxxDataGrid();
        List<FcjyxxcjWjxxBO> row = new ArrayList<FcjyxxcjWjxxBO>();
        GxYyZdDz fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("SZSW:YXWJLX", fjxx.getFjlx(), "");
        FcjyxxcjWjxxBO wjxxBO = convertGxYyFjxx(slbh, zySqxx, fjxx, fjlxGxYyZdDz);
        row.add(wjxxBO);
        if (CollectionUtils.isEmpty(row)) {
            rwjsEntity.setFhm("0");
            rwjsEntity.setFhxx("税务信息采集完成。");
            result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            return result;
        }
        fcjyxxcjWjxxDataGrid.setRow(row);
        wjxxGrid.add(fcjyxxcjWjxxDataGrid);
        griddata.setWjxxGrid(wjxxGrid);
        requestFcjyxxcjWjxxBO.setGriddata(griddata);
        String xml = XmlUtils.toXml(requestFcjyxxcjWjxxBO);
        String queryUrl;

        String zjlybz = wjxxBO.getZjlybz();
        String wjBm = wjxxBO.getWjBm();
        // When the dictionary entry has a parent code, the directory is named after the parent's
        // sjmc instead of the file's own wjBm.
        if (fjlxGxYyZdDz != null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
            wjBm = fjlxGxYyZdDz.getSjmc();
        }
        String filepath = getFilePath(slbh, wjxxBO.getZjlybz(), wjBm);
        String filePath = getFjpath(filepath);
        filePath = filePath + File.separator + fjxx.getFjid() + ".txt";
        // The URL is jkdz and jktoken joined directly, with no separator added.
        queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();
        // In whole-test mode no request is made; a canned body with suc 1 is parsed as a success.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "<?xml version=\"1.0\" encoding=\"GBK\" ?>\n" +
                    "<body>\n" +
                    "    <suc>1</suc>\n" +
                    "    <msg>保存成功</msg>\n" +
                    "    <formdata></formdata>\n" +
                    "    <griddata></griddata>\n" +
                    "</body>\n";
        } else {
            String csfsKey = "jssw.tscs";
            String csfs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(csfsKey);
            LOGGER.info("{}:{}", csfsKey, csfs);
            // The form body is the single field content, holding the raw XML.
            result = postFormUrlEncodedok(queryUrl, "content=" + xml, filePath);
            LOGGER.info("saveCjwjxx,2.1.2 保存房产交易文件信息,result：{}", result);
        }
        if (StringUtils.isNotBlank(result)) {
            // Strips the XML declarations the service may send, in upper or lower case and in
            // UTF-8 or GBK, so only the body element reaches the parser.
            result = result.replace("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"GBK\" ?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"GBK\" ?>", "");
            ResponseFcjyxxcjBO responseFcjyxxcjBO = null;
            // A parse failure is only logged; the null response then falls to the last branch,
            // which stores the raw reply as scfhxx.
            try {
                responseFcjyxxcjBO = XmlUtils.parseFromXml(ResponseFcjyxxcjBO.class, result);
            } catch (Exception e) {
                LOGGER.error("sendFcjyxxcjWjxxByFjxx,XMLUtils.parseFromXml:{}",result);
            }
            if (responseFcjyxxcjBO != null && StringUtils.equals(responseFcjyxxcjBO.getSuc(), "1")) {
                // The stored sczt is 2 for success and 3 for failure. Every branch overwrites the
                // initial "0", so it is never saved.
                sczt = "2";
                rwjsEntity.setFhm("0");
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传完成");
            } else if (responseFcjyxxcjBO != null) {
                sczt = "3";
                scfhxx = responseFcjyxxcjBO.getMsg();
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传失败," + responseFcjyxxcjBO.getMsg());
                LOGGER.error("{}:fhxx:{}",fjxx.getFjid(),rwjsEntity.getFhxx());
            } else {
                sczt = "3";
                scfhxx = result;
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传失败," + result);
                LOGGER.error("{}:fhxx:{}",fjxx.getFjid(),rwjsEntity.getFhxx());
            }
        } else {
            // A blank reply is saved as failure (sczt 3). fhm stays unset, so the caller counts
            // this file as failed despite the message text.
            sczt = "3";
            scfhxx = result;
            LOGGER.error("{}:fhxx:{}",fjxx.getFjid(),result);
            rwjsEntity.setFhxx("税务信息采集完成。文件信息上传已经完成");
        }
        //保存文件的记录
        scwjmc = wjxxBO.getWjMc();
        GxYyFjxxScjlDO gxYyFjxxScjlDO = new GxYyFjxxScjlDO();
        gxYyFjxxScjlDO.setId(PublicUtil.hex32());
        // When called without a task id, the record's own id serves as rwid.
        if (StringUtils.isBlank(rwid)) {
            rwid = gxYyFjxxScjlDO.getId();
        }
        gxYyFjxxScjlDO.setRwid(rwid);
        gxYyFjxxScjlDO.setFjid(fjxx.getFjid());
        gxYyFjxxScjlDO.setSclx("4");
        gxYyFjxxScjlDO.setSczt(sczt);
        gxYyFjxxScjlDO.setScfhxx(scfhxx);
        gxYyFjxxScjlDO.setScwjmc(scwjmc);
        gxYyFjxxScjlDO.setCjsj(new Date());
        fjxxscjlV3Dao.saveGxYyFjxxScjl(gxYyFjxxScjlDO);

        result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
        return result;
    }

    /**
     * 获取文件路径
     *
     * @param zjlybz 转让方信息文件-0，承受方信息文件-1，房屋信息文件-2
     */
    private static String getFilePath(String slbh, String zjlybz, String wjBm) {
        // Codes 0, 1 and 2 become directory names; any other value is used as the directory name
        // as is.
        if (StringUtils.equals("0", zjlybz)) {
            zjlybz = "转让方信息文件";
        }
        if (StringUtils.equals("1", zjlybz)) {
            zjlybz = "承受方信息文件";
        }
        if (StringUtils.equals("2", zjlybz)) {
            zjlybz = "房屋信息文件";
        }
        String yyyyMMdd = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        String filePath = "fileCenter" + File.separator + "SWXT" + File.separator + slbh + File.separator + zjlybz + File.separator + File.separator + wjBm;
        // Example: slbh "A1", zjlybz "2", wjBm "X" gives fileCenter/SWXT/A1/房屋信息文件//X before the
        // date directories are added.
        return FilePathUtil.addDateDirectoriesToFilePath(filePath, "fileCenter");
    }

    /**
     * 获取附件存放目录，目录不存在时创建
     */
    private static String getFjpath(String filePath) {
        String fjPath;
        // upload.path takes precedence; without it the base is catalina.home/egov-home/bdc/data.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            fjPath = uploadPath + File.separator + filePath;
        } else {
            fjPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator
                    + "data" + File.separator + filePath;
        }
        // Whole-test mode overrides both bases with the classpath root, with "classes/" removed
        // from it.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            fjPath = LogAspect.class.getResource("/").getPath().replaceAll("classes/", "") + File.separator
                    + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filePath;
        }
        File file = new File(fjPath);
        // mkdirs creates the whole missing chain of parent directories.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        return fjPath;
    }

    /**
     * Returns false without writing when the path or the content is blank. An existing file at
     * filePath is overwritten, using the platform default charset.
     */
    private static boolean saveAsFileWriter(String content, String filePath) {
        if (StringUtils.isAnyBlank(filePath, content)) {
            return false;
        }
        FileWriter fwriter = null;
        try {
            fwriter = new FileWriter(filePath);
            fwriter.write(content);
            return true;
        } catch (IOException ex) {
            LOGGER.info("SzSwxtServiceImpl,saveAsFileWriter:{}", ex);
        } finally {
            try {
                if (fwriter != null) {
                    fwriter.flush();
                }
            } catch (IOException ex) {
                LOGGER.info("SzSwxtServiceImpl,saveAsFileWriter:flush:{}", ex);
            }
            try {
                if (fwriter != null) {
                    fwriter.close();
                }
            } catch (IOException ex) {
                LOGGER.info("SzSwxtServiceImpl,saveAsFileWriter:close:{}", ex);
            }
        }
        return true;
    }


}
