/*
 * Downloads a signed archive for a signing task from a remote endpoint and writes its matching
 * entries to disk at the locations of locally stored Fj records. doWork builds the request URL
 * from the configured address, the token and the request's taskId. It then loads the Fj records
 * linked to that taskId and drops repeats by fjid, opens an HTTP connection and hands the response
 * stream to downLoad. downLoad reads the response as a ZIP and writes each entry to the first
 * record whose name prefix appears in the entry name. Every failure surfaces as a WwException with
 * code "9999", and success returns "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.impl;

import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.util.qz.AhCaComponentUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.KdxfyqService;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KdxfyqGetSignInfoServiceImpl implements KdxfyqService {
    private static final Logger logger = LoggerFactory.getLogger(KdxfyqGetSignInfoServiceImpl.class);

    @Autowired
    FjService fjService;

    @Override
    public Object doWork(RequestMainEntity requestMainEntity, JkglModel jkglModel) {
        //参数请求接口
        String requestUrl = assembleParams(requestMainEntity, jkglModel);
        //日志中不输出令牌
        String logUrl = StringUtils.replace(requestUrl, jkglModel.getJktoken(), "******");

        List<Fj> fjxxList = getFjxxBySlbhAndQsrwid(requestMainEntity);
        // A null or empty result stops the call before any network request is made.
        if(CollectionUtils.isEmpty(fjxxList)){
            logger.error("系统内未查询到该签署文件" + com.alibaba.fastjson.JSON.toJSONString(requestMainEntity));
            throw new WwException("9999", "未查询到该文件,或该文件未签署");
        }else{
            if(CollectionUtils.isNotEmpty(fjxxList)){
                // Keeps the first record for each fjid and removes later ones through the
                // iterator, so the list is edited in place without a
                // ConcurrentModificationException; for example, fjids [A, B, A] become [A, B].
                Iterator<Fj> iterable = fjxxList.iterator();
                List<String> fjidYz = new ArrayList<>();
                while (iterable.hasNext()){
                    Fj fjxx = iterable.next();
                    if(fjidYz.contains(fjxx.getFjid())){
                        iterable.remove();
                        continue;
                    }else{
                        fjidYz.add(fjxx.getFjid());
                    }
                }
            }
        }
        logger.info("KdxfyqGetSignInfoServiceImpl,查询到该签署文件" + com.alibaba.fastjson.JSON.toJSONString(fjxxList));
        logger.info("KdxfyqGetSignInfoServiceImpl,requestUrl:" + logUrl);
        URL url = null;
        InputStream inputStream = null;
        try {
            url = new URL(requestUrl);
            URLConnection urlConnection = url.openConnection();
            //下载文件大小
            urlConnection.getContentLength();

            //请求头设置
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set here, to 3000 ms.
            http.setConnectTimeout(3000);
            http.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
            // HttpURLConnection throws an IOException here for error status codes, and that
            // exception is handled by the IOException branch below.
            inputStream =http.getInputStream();
            downLoad(inputStream,fjxxList);
            if (inputStream != null) {
                inputStream.close();
            }
            return "0000";
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so it has to be caught first to
            // get its own branch; it is raised when jkdz does not form a valid URL.
            logger.error("下载签署文件异常,下载文件地址："+logUrl+"     异常信息："+e.getMessage());
            throw new WwException("9999", "下载签署文件失败");
        } catch (IOException e) {
            logger.error("下载签署文件异常,下载文件地址："+logUrl+"     异常信息："+e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    logger.error("下载签署文件异常,关闭流失败："+logUrl+"     异常信息："+e1.getMessage());
                }
            }
            throw new WwException("9999", "下载签署文件失败");
        }
    }

    /**
     * Consumes the whole response as a ZIP stream and closes it. The flag records whether the
     * archive held at least one entry, whether or not that entry matched a record.
     */
    private void downLoad(InputStream inputStream,List<Fj> fjxxList) {
        OutputStream out = null;
        ZipInputStream zipInputStream = null;
        Boolean isHasFj = false;
        try {
            // Entry names are decoded as UTF-8, so names in other encodings may not match any
            // fjmc.
            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream),Charset.forName("UTF-8"));
            ZipEntry ze = null;
            Map dataMap = new HashMap<>();
            while ((ze = zipInputStream.getNextEntry()) != null) {
                isHasFj = true;
                String fileName = ze.getName();
                byte[] buff = new byte[10*1024];
                for(Fj fj : fjxxList){
                    // Matches on the part of fjmc before its first dot; for example, fjmc
                    // "contract.v2.pdf" gives "contract", which matches an entry named
                    // "123_contract_signed.pdf".
                    if(fileName.contains(fj.getFjmc().split("\\.")[0])){
                        String parent  = AhCaComponentUtil.getFilePath(fj.getFilePath());
                        logger.info(fj.getFjid() + ",下载签署文件地址："+parent);
                        // The file takes the record's own fjmc rather than the entry name, and
                        // FileOutputStream overwrites any existing file with that name.
                        File file = new File(parent,fj.getFjmc());
                        out = new FileOutputStream(file);
                        int len = -1;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies only that entry's bytes.
                        while((len = zipInputStream.read(buff))!=-1){
                            out.write(buff, 0, len);
                            out.flush();
                        }
                        out.close();
                        // The first matching record takes the entry; an entry that matches no
                        // record is skipped when getNextEntry moves on.
                        break;
                    }
                }
            }
            zipInputStream.closeEntry();
            zipInputStream.close();
        } catch (IOException o) {
            logger.error("下载签署文件异常,异常信息："+o.getMessage());
            // Each stream is closed in its own try, so a failure while closing one does not stop
            // the others from being closed.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                logger.error("下载签署文件异常,异常信息："+e.getMessage());
            }
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (IOException e) {
                logger.error("下载签署文件异常,异常信息："+e.getMessage());
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                logger.error("下载签署文件异常,异常信息："+e.getMessage());
            }
            throw new WwException("9999", "下载签署文件失败");
        }
        // Reached only after the archive was read without an IOException; an archive with no
        // entries is treated as a failure.
        if(!isHasFj){
            logger.error("未获取到签署文件");
            throw new WwException("9999", "未获取到签署文件");
        }
    }

    /**
     * @描述 通过受理编号和登记系统签署任务id关联关系查询到该附件
     */
    private  List<Fj> getFjxxBySlbhAndQsrwid(RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map params = Maps.newHashMap();
        // The record lookup is keyed only by the taskId, passed as qsrwid, together with the fixed
        // qszt value "2".
        params.put("qsrwid",CommonUtil.formatEmptyValue(map.get("taskId")));
        params.put("qszt","2");
        List<Fj> flList = fjService.getFjxxBySlbhAndQsrwid(params);

        return flList;
    }

    /**
     * @描述 返回结果封装
     */
    private Map analysisReturn(Map requestReturn, JkglModel jkglModel) {
        String data = CommonUtil.formatEmptyValue(requestReturn.get("data"));
        return null;
    }

    /**
     * @描述 接口参数组装
     */
    private String assembleParams(RequestMainEntity requestMainEntity, JkglModel jkglModel) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        //快电任务id必填
        String taskId = CommonUtil.formatEmptyValue(map.get("taskId"));

        StringBuilder url = new StringBuilder();

        //入参校验
        if (StringUtils.isBlank(taskId)) {
            // A blank taskId is rejected with code "0001" before any URL is built.
            throw new WwException("0001", "任务id");
        }

        url =  url.append(jkglModel.getJkdz())
                .append("?")
                .append("Authorization")
                .append("=")
                .append(jkglModel.getJktoken())
                .append("&")
                .append("taskId")
                .append("=")
                .append(taskId);

        return url.toString();
    }


}
