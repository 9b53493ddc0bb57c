/*
 * Provides two operations: getZzxx queries an external gateway through ShieldSyncAppBengbuDjzzxx
 * and normalises its reply into a result map, and saveZzxx stores a base64 image as an attachment
 * under an application. saveZzxx first finds or creates the attachment project of type 22 for the
 * sqid. It then writes the file on a worker thread, bumps the counters of a reused project, and
 * finally saves the attachment record. FjService holds all persisted state; the class keeps none
 * between calls.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.query.DjzzxxGnService;
import cn.syvatec.estateplat.olcommon.util.bdcdjzzxx.ShieldSyncAppBengbuDjzzxx;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DjzzxxGnServiceImpl implements DjzzxxGnService {

    @Autowired
    FjService fjService;

    public static final Logger LOGGER = LoggerFactory.getLogger(DjzzxxGnServiceImpl.class);

    /**
     * Result keys: zzxxList holds the parsed data array; code is 0000 on success, an empty string
     * with errorMsg set to the gateway's result text when flag is not 200, and 0007 when the body
     * is not JSON or cannot be decoded.
     */
    @Override
    public Map getZzxx(HashMap queryMap) {
        Map resultMap = new HashMap();
        String code = "0000",errorMsg="";
        // In test-data mode a fixed sample is parsed and only zzxxList is returned, without code,
        // errorMsg, flag or msg, so callers must tolerate those keys being absent.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            String body = "{\"data\":[{\"areaCode\":\"340000\",\"bizId\":\"2c9f6c906fa7460f016fbc6ffa121513\",\"code\":\"1.2.156.3005.2.1***1363.001.U\",\"downloadUrl\":\"https://img-home.csdnimg.cn/images/20201124032511.png\",\"id\":\"86e3822c4645418181d8972e2a0ee092\",\"infoCode\":\"000000000000000000\",\"infoValidityBegin\":\"2001-01-01\",\"infoValidityEnd\":\"2031-01-01\",\"name\":\"身份证1234567\",\"orgCode\":\"11340000002986432D\",\"orgName\":\"省司法厅\",\"ownerId\":\"000000***0000\",\"ownerName\":\"测试\",\"styleCode\":\"1134010000299047490001\",\"styleName\":\"身份证\",\"surface\":[{\"code\":\"name\",\"name\":\"姓名\",\"value\":\"测试\"},{\"code\":\"nation\",\"name\":\"民族\",\"value\":\"汉\"}]}],\"flag\":\"200\",\"result\":\"根据证照类型编码和持证者证件号码获取证照信息成功\"}";
            JSONObject jsonObject = JSON.parseObject(body);
            List<Map> zzxxList = JSON.parseArray(jsonObject.getString("data"),Map.class);
            resultMap.put("zzxxList",zzxxList);
            return resultMap;
        }else {
            // A new gateway client is created on every call, and queryMap is passed to it
            // unchanged.
            ShieldSyncAppBengbuDjzzxx app = new ShieldSyncAppBengbuDjzzxx();
            ApiResponse apiResponse = app.queryCertByStyleCodeAndOwnerId(queryMap);
            if (apiResponse != null) {
                LOGGER.info("queryCertByStyleCodeAndOwnerId response code = " + apiResponse.getStatusCode());
                try {
                    // The body bytes are decoded as UTF-8; the declared
                    // UnsupportedEncodingException and any parse error fall to the catch below and
                    // set code 0007.
                    String body = new String(apiResponse.getBody(), "UTF-8");
                    LOGGER.info("queryCertByStyleCodeAndOwnerId response body = " + body);
                    if(PublicUtil.isJson(body)){
                        JSONObject jsonObject = JSON.parseObject(body);
                        String flag = jsonObject.getString("flag");
                        String result = jsonObject.getString("result");
                        // Only flag 200 counts as success; the null-tolerant comparison also
                        // treats a missing flag as failure.
                        if (StringUtils.equals("200", flag)) {
                            List<Map> zzxxList = JSON.parseArray(jsonObject.getString("data"), Map.class);
                            resultMap.put("zzxxList", zzxxList);
                            resultMap.put("flag", flag);
                            resultMap.put("msg", result);
                        } else {
                            code = "";
                            errorMsg = result;
                        }
                    }else {
                        code = "0007";
                    }
                    LOGGER.info("queryCertByStyleCodeAndOwnerId response content = " + body);
                } catch (Exception e) {
                    LOGGER.error("new String(apiResponse.getBody(), \"UTF-8\"):{},Exception:{}",apiResponse,e);
                    code = "0007";
                }

            }
            resultMap.put("code", code);
            resultMap.put("errorMsg", errorMsg);
        }
        return resultMap;
    }

    /**
     * Returns the new attachment's fjid and fjmc (filemc plus .png). Every call adds one fjxx
     * record, while the type-22 project for the sqid is created once and reused afterwards.
     */
    @Override
    public Map saveZzxx(String sqid, String base64, String filemc,String userGuid) {
        //获取当前文件上传时间
        String time = String.valueOf(System.currentTimeMillis());
        // Set when an existing project is reused, which later triggers the counter increment
        // instead of keeping the initial values.
        Boolean isUpdate = false;
        //实例化
        Fjxm fjxm = new Fjxm();
        //通过申请ID获取是否已经存在附件项目信息
        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "22");
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            // Only the first matching project is used if several exist.
            fjxm = fjxmList.get(0);
            isUpdate = true;
            LOGGER.info("saveZzxx方法fjxm已存在，进入更新逻辑");
        } else {
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("22");
            // A new project starts with clfs and clys of 1 and is saved at once, before the file
            // is written.
            fjxm.setClfs("1");
            fjxm.setClys("1");
            fjService.saveFjxm(fjxm);
            LOGGER.info("saveZzxx方法生成新fjxm成功 {}",JSON.toJSONString(fjxm));
        }
        Fjxx fjxx = new Fjxx();
        // A single-thread pool runs the file write; shutdown right after submit lets that task
        // finish but accepts no further tasks, so the pool's thread ends once it completes.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        // The call-time timestamp is passed with sqid and userGuid to the file writer, and the
        // stored file name is filemc plus .png.
        Callable<Map> fileCallable = () -> FileUtil.BzsaveFile(base64, filemc + ".png", sqid, time,userGuid);
        Future<Map> fileFuture = executorService.submit(fileCallable);
        executorService.shutdown();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getDm());
        fjxx.setCreateUser(userGuid);
        fjxx.setFilemc(filemc);
        fjxx.setFjmc(filemc + ".png");
        fjxx.setFjid(PublicUtil.hex32());
        try {
            // get blocks until the write finishes and reads filePath from its result map. If the
            // write fails or is interrupted, the error is only logged, filepath stays unset and
            // the record is still saved.
            fjxx.setFilepath((String) fileFuture.get().get("filePath"));
        } catch (ExecutionException e) {
            LOGGER.error("saveZzxx方法生成附件失败 {}",e.toString());
        } catch (InterruptedException e) {
            LOGGER.error("saveZzxx方法生成附件失败 {}",e.toString());
        }

        // Example: a reused project with clfs 3 and clys 1 becomes 4 and 2; a null or non-numeric
        // value becomes 2.
        if (isUpdate) {
            //转换clfs
            Integer clfs = StringUtils.isNumeric(fjxm.getClfs()) ? Integer.parseInt(fjxm.getClfs()) + 1 : 2;
            //转换clys
            Integer clys = StringUtils.isNumeric(fjxm.getClys()) ? Integer.parseInt(fjxm.getClys()) + 1 : 2;
            HashMap hashMap = new HashMap(3);
            hashMap.put("clfs",clfs);
            hashMap.put("clys",clys);
            hashMap.put("xmid",fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        }
        // The attachment record is saved last, after any project update, with an empty second
        // argument.
        fjService.saveFjxx(fjxx,"");
        LOGGER.info("saveZzxx方法生成新fjxx成功 {}",JSON.toJSONString(fjxx));
        Map resultMap = new HashMap();
        resultMap.put("fjid", fjxx.getFjid());
        resultMap.put("fjmc", fjxx.getFjmc());
        return resultMap;
    }
}
