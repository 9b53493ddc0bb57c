/*
 * Asks a remote device service, reached through each user's stored sysIp, to read an ID card, open
 * a document camera or run a face-versus-ID-card comparison, and keeps the returned images as
 * attachments. Each entry point loads the User, rejects a blank sysIp, reads its endpoint from
 * AppConfig, calls the service and checks the reply's code or success flag. Image-producing paths
 * first ensure an Fjxm item exists for the application id, then put its xmid into a HighPhotoBo as
 * serviceId. saveFjxxAndUploadFile or saveFjxxAndDownloadFile then write the database record and
 * the file on two threads that share one millisecond timestamp, so the stored filepath and the
 * directory on disk agree. isWithinDirectory guards both file writers.
 */
package cn.syvatec.estateplat.olcommon.service.mgj.impl;

import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.FaceValidateWithIdCardBo;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.HighPhotoBo;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.mgj.MgjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.text.StrBuilder;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;

@Service
public class MgjServiceImpl implements MgjService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgjServiceImpl.class);
    @Resource
    private UserDao userDao;
    @Resource
    private FjService fjService;
    @Resource
    private SqlxService sqlxService;
    @Resource
    private FjxxDao fjxxDao;
    @Resource
    private PublicModelService publicModelService;
    @Resource
    private UserService userService;
    @Resource
    private RedisUtils redisUtils;


    /**
     * 获取身份证扫描结果
     *
     * @param userGuid
     * @return
     */
    @Override
    public String getTxIdCardResult(String userGuid) {
        // The user's sysIp goes into the request body, so a missing user or blank sysIp is
        // rejected before any remote call is made.
        User user = userDao.selectByPrimaryKey(userGuid);
        if (null == user || StringUtils.isBlank(user.getSysIp())) {
            throw new BusinessException("1010", "用户信息不存在或非法sysIp");
        }
        // 获取第三方接口数据
        String id = PublicUtil.hex32();
        String url = AppConfig.getProperty("mgj.sfzYd.url");
        if (StringUtils.isBlank(url)) {
            throw new BusinessException("0024", "mgj.sfzYd.url地址不存在");
        }
        Map<String, Object> paramsMap = new HashMap<>(4);
        paramsMap.put("id", id);
        paramsMap.put("sysIp", user.getSysIp());
        // The body is the JSON object {"id": fresh 32-char hex, "sysIp": ...}, posted to the
        // configured mgj.sfzYd.url.
        String result = HttpUtils.sendPostJson(url, JSON.toJSONString(paramsMap));

        // A null or non-JSON reply maps to 0007; a JSON reply must carry code "1" (a string or a
        // number, since it is compared after toString), otherwise 0056.
        if (null != result && PublicUtil.isJson(result)) {
            //解析返回结果
            Map jsonResult = JSON.parseObject(result, Map.class);
            String code = jsonResult.get("code").toString();
            if (StringUtils.isBlank(code) || !StringUtils.equals("1", code)) {
                throw new BusinessException("0056", "第三方接口执行失败！");
            }
            // The data field is returned in its toString form, which for a fastjson object is its
            // JSON text.
            return jsonResult.get("data").toString();
        } else {
            throw new BusinessException("0007", "调用第三方接口失败");
        }
    }

    /**
     * 保存附件信息
     *
     * @param highPhotoBo
     * @return
     */
    @Override
    public ResponseMainEntity saveFjxxAndUploadFile(HighPhotoBo highPhotoBo) {
        // One timestamp is shared by both tasks because saveFjxx and uploadFile each build the
        // path "fileCenter/<time>/<xmid>" from it; different values would make the record point to
        // a directory that was never written.
        String time = String.valueOf(System.currentTimeMillis());
        // A new two-thread pool per call lets the database insert and the file write run in
        // parallel; it is shut down below once both results are read.
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        Callable fileCallable = () -> uploadFile(highPhotoBo, time);
        Callable fjxxCallable = () -> saveFjxx(highPhotoBo, time);
        Future fjxxFuture = executorService.submit(fjxxCallable);
        Future fileFuture = executorService.submit(fileCallable);
        //判断线程状态
        boolean fjxxResult = false;
        boolean fileResult = false;
        try {
            // The record task is awaited first. An exception from either task, such as the
            // BusinessException saveFjxx throws when the item is missing, arrives here wrapped and
            // leaves both flags false at that point.
            fjxxResult = (boolean) fjxxFuture.get();
            fileResult = (boolean) fileFuture.get();
        } catch (Exception e) {
            LOGGER.error("附件上传失败");
            e.printStackTrace();
        }
        executorService.shutdown();
        // Only when both the record and the file succeed is head code 0000 returned; any other
        // outcome gives 2335 with no data.
        if (fjxxResult && fileResult) {
            return new ResponseMainEntity("0000", null);
        } else {
            return new ResponseMainEntity("2335", null);
        }
    }

    /**
     * 打开高拍仪
     *
     * @param requestMainEntity
     * @return
     */
    @Override
    public String sendHighPhoto(RequestMainEntity requestMainEntity) {
        // userGuid comes from the request head, while sqid and fjlx come from the data part parsed
        // as an Fjxm.
        RequestMainHeadEntity headEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getHead(), RequestMainHeadEntity.class);
        //1、校验入参
        String userGuid = headEntity.getUserGuid();
        Fjxm fjxm = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Fjxm.class);
        // All three values are required; a blank one gives error 0001 before any lookup.
        if (StringUtils.isBlank(userGuid) || StringUtils.isBlank(fjxm.getSqid()) || StringUtils.isBlank(fjxm.getFjlx())) {
            throw new BusinessException("0001", null);
        }
        User user = userDao.selectByPrimaryKey(userGuid);
        if (null == user || StringUtils.isBlank(user.getSysIp())) {
            throw new BusinessException("1010", "用户信息不存在或非法sysIp");
        }
        String url = AppConfig.getProperty("mgj.checkSfkq.url");
        if (StringUtils.isBlank(url)) {
            throw new BusinessException("0024", "mgj.checkSfkq.url地址不存在");
        }
        //查询附件信息表，如果不存在则新增
        List<Fjxm> fjxmList = fjService.getFjxmBySqid(fjxm.getSqid(), fjxm.getFjlx());
        // When no item exists yet for this sqid and fjlx, one is created with a generated xmid and
        // appended, so get(0) below always finds an item. The returned list must accept add.
        if (CollectionUtils.isEmpty(fjxmList)) {
            String xmid = UUIDGenerator.generate();
            fjxm.setXmid(xmid);
            fjService.saveFjxm(fjxm);
            fjxmList.add(fjxm);
        }
        Map<String, Object> paramsMap = new HashMap<>(4);
        // The first matching item's xmid is sent as id, together with the user's sysIp and
        // userGuid.
        paramsMap.put("id", fjxmList.get(0).getXmid());
        paramsMap.put("sysIp", user.getSysIp());
        paramsMap.put("userGuid", user.getUserGuid());
        String result = HttpUtils.sendPostJson(url, JSON.toJSONString(paramsMap));
        // Transport and code failures are both logged and raised as 0057; on success the raw reply
        // text is returned unchanged.
        if (null == result || !PublicUtil.isJson(result)) {
            LOGGER.error("面柜机开启失败： " + result);
            throw new BusinessException("0057", "高拍仪开启失败！");
        }
        Map jsonResult = JSON.parseObject(result, Map.class);
        // 解析返回结果
        String code = jsonResult.get("code").toString();
        if (StringUtils.isBlank(code) || !StringUtils.equals("1", code)) {
            LOGGER.error("面柜机开启失败： " + jsonResult);
            throw new BusinessException("0057", "高拍仪开启失败！");
        }
        return result;
    }

    /**
     * 人证比对一体化接口调用
     *
     * @param
     * @return
     */
    @Override
    public Map<String, Object> faceValidateWithIdCard(FaceValidateWithIdCardBo faceValidateWithIdCardBo) {
        String sqid = faceValidateWithIdCardBo.getSqid();
        String qlrlx = faceValidateWithIdCardBo.getQlrlx();
        // Unlike the other lookups here, a missing user or blank sysIp raises WwException 0024.
        User user = userService.selectByPrimaryKey(faceValidateWithIdCardBo.getUserGuid());
        if (null == user || StringUtils.isBlank(user.getSysIp())) {
            throw new WwException("0024");
        }
        // rzsblx "1" switches to the property mgj.rzsb.gw.url; any other value keeps mgj.rzsb.url.
        // The blank check runs on whichever URL was chosen.
        String url = AppConfig.getProperty("mgj.rzsb.url");
        if(StringUtils.equals("1",faceValidateWithIdCardBo.getRzsblx())){
            url=AppConfig.getProperty("mgj.rzsb.gw.url");
        }
        if (StringUtils.isBlank(url)) {
            throw new BusinessException("0024", "mgj.rzsb.url地址不存在");
        }
        // The configured URL is a prefix: qlrzjh is appended directly, then "&timeout=60&sysIp=".
        // With qlrzjh "A1" and sysIp "S" the request becomes url + "A1&timeout=60&sysIp=S".
        StrBuilder realUrl = new StrBuilder(url);
        //身份证号为空时，使用当前毫秒数作为身份证号
        if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))
                && StringUtils.isBlank(faceValidateWithIdCardBo.getQlrzjh())) {
            // For register.dwdm "321200" a blank id number is replaced by the current
            // milliseconds. The same value is later returned to the caller as serviceId, so it can
            // be used in a follow-up call.
            faceValidateWithIdCardBo.setQlrzjh(String.valueOf(System.currentTimeMillis()));
        }
        //拼接请求地址
        realUrl.append(faceValidateWithIdCardBo.getQlrzjh())
                .append("&timeout=60&sysIp=").append(user.getSysIp());
        LOGGER.info("请求地址：" + realUrl.toString());
        String resultStr = HttpUtils.doGet(realUrl.toString());
        // A non-JSON reply, or a success field whose text is not "true", raises 0056.
        if (!PublicUtil.isJson(resultStr)) {
            LOGGER.error("resultStr:{}" + resultStr);
            throw new BusinessException("0056", "调用第三方接口失败");
        }
        JSONObject jsonObject = JSON.parseObject(resultStr);
        String success = jsonObject.get("success").toString();
        if (!StringUtils.equals("true", success)) {
            LOGGER.error("resultStr:{}" + resultStr);
            throw new BusinessException("0056", "调用第三方接口失败");
        }
        // Only result "1" stores photos. Any other result skips storage and just returns the
        // result value.
        Map data = (Map) jsonObject.get("data");
        String result = data.get("result").toString();
        Map<String, Object> resMap = new HashMap<>(4);
        if (StringUtils.equals("1", result)) {
            if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
                data.put("serviceId", faceValidateWithIdCardBo.getQlrzjh());
            }
            String photoBase64 = data.get("photoBase64").toString();
            String cameraPhotoBase64 = data.get("cameraPhotoBase64").toString();
            //获取附件信息
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "982");
            // Comparison photos always go under an item of fjlx "982" for this sqid, created on
            // first use the same way as in sendHighPhoto.
            if (CollectionUtils.isEmpty(fjxmList)) {
                Fjxm fjxm = new Fjxm();
                fjxm.setSqid(sqid);
                fjxm.setFjlx("982");
                fjxm.setXmid(UUIDGenerator.generate());
                fjService.saveFjxm(fjxm);
                fjxmList.add(fjxm);
            }
            HighPhotoBo highPhotoBo = new HighPhotoBo();
            highPhotoBo.setUserGuid(faceValidateWithIdCardBo.getUserGuid());
            // The item's xmid becomes serviceId; saveFjxx looks the item up by it, and both file
            // writers use it in the directory path.
            highPhotoBo.setServiceId(fjxmList.get(0).getXmid());
            // The same HighPhotoBo is reused for both photos, with wjnr and wjmc overwritten
            // between saves. Each save takes its own timestamp, so the two photos get separate
            // directory paths.
            ResponseMainEntity responseMainEntity = null;
            // This check reads Constants.register_dwdm, not the register.dwdm property used above.
            // Unless it is "321200", the ID card photo is stored first, and a failure aborts
            // before the camera photo is saved.
            if (!StringUtils.equals(Constants.register_dwdm, "321200")) {
                //保存身份证照片
                highPhotoBo.setWjnr(photoBase64);
                highPhotoBo.setWjmc("身份证照片.jpg");
                responseMainEntity = saveFjxxAndUploadFile(highPhotoBo);
                if (!StringUtils.equals(responseMainEntity.getHead().getCode(), "0000")) {
                    LOGGER.error("身份证照片上传失败");
                    throw new BusinessException("2335", "身份证照片上传失败");
                }
            }
            //保存现场照片
            highPhotoBo.setWjnr(cameraPhotoBase64);
            String wjmc = "现场照片.jpg";
            // For "321200" the file name is built from the name in the reply. For example, name
            // "X" with qlrlx "9" gives "X代理人人证比对结果.jpg", name "X" with another qlrlx gives
            // "X申请人照片.jpg", and a blank name keeps "现场照片.jpg".
            if (StringUtils.equals(Constants.register_dwdm, "321200")) {
                String name = (String) data.get("name");
                if (StringUtils.isNotBlank(name) && StringUtils.equals("9", qlrlx)) {
                    wjmc = name + "代理人人证比对结果.jpg";
                } else if (StringUtils.isNotBlank(name)) {
                    wjmc = name + "申请人照片.jpg";
                }
            }
            highPhotoBo.setWjmc(wjmc);
            responseMainEntity = saveFjxxAndUploadFile(highPhotoBo);
            if (!StringUtils.equals(responseMainEntity.getHead().getCode(), "0000")) {
                LOGGER.error("现场照片");
                throw new BusinessException("2335", "现场照片");
            }
        }
        // The map always has result. For register.dwdm "321200" it also has serviceId (the
        // possibly generated id number), idNo and name from the reply.
        resMap.put("result", result);
        if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
            resMap.put("serviceId", faceValidateWithIdCardBo.getQlrzjh());
            resMap.put("idNo", data.get("idNo"));
            resMap.put("name", data.get("name"));
        }
        return resMap;
    }

    /**
     * 人证比对
     *
     * @param rzdbMap
     * @return
     */
    @Override
    public Object rzdbZtbd(Map rzdbMap) {
        // Failures are returned as message strings rather than thrown. The caller gets either one
        // of these strings, the reply's data object, the reply's message, or null.
        String userGuid = CommonUtil.formatEmptyValue(rzdbMap.get("userGuid"));
        String rzsblx=CommonUtil.formatEmptyValue(rzdbMap.get("rzsblx"));
        Object listArray = null;
        User user = userService.selectByPrimaryKey(userGuid);
        if (null == user || StringUtils.isBlank(user.getSysIp())) {
            listArray="柜面机窗口电脑IP,配置不存在,请联系管理员，稍候再试。";
            return listArray;
        }
        // The URL is chosen by rzsblx exactly as in faceValidateWithIdCard.
        String url = AppConfig.getProperty("mgj.rzsb.url");
        if(StringUtils.equals("1",rzsblx)){
            url=AppConfig.getProperty("mgj.rzsb.gw.url");
        }
        if (StringUtils.isBlank(url)) {
            listArray="mgj.rzsb.url配置不存在,请联系管理员，稍候再试。";
            return listArray;
        }
        StrBuilder realUrl = new StrBuilder(url);
        //拼接请求地址
        realUrl.append(userGuid).append("&timeout=60&sysIp=").append(user.getSysIp());
        LOGGER.info("rzdbZtbd请求地址：" + realUrl.toString());
        String resultStr = "";
        // Both checks read the same whole.test.data value. When it is "true", the HTTP call is
        // skipped and a built-in sample reply is parsed instead; otherwise only the live reply is
        // used.
        String wholeTestData = AppConfig.getProperty("whole.test.data");
        //whole.test.data为true时使用测试数据，否则调用柜面机接口
        if (!StringUtils.equals("true", wholeTestData)) {
            resultStr = HttpUtils.doGet(realUrl.toString());
        }

        if (StringUtils.equals("true", wholeTestData)) {
            resultStr = "{\"data\":{\"idNo\":\"110101199012121234\",\"birth\":\"1990年12月12日\",\"sex\":\"男\",\"police\":\"示例市公安局示例分局\",\"address\":\"示例市示例区示例路1号\",\"validPeriod\":\"2015.11.29-2025.11.29\",\"name\":\"张三\",\"nation\":\"汉\",\"photoBase64\":\"xxxxxxxxxxxx……\",\"cameraPhotoBase64\":\"xxxxxxxxxxxx……\",\"serviceId\":\"32101412123\",\"score\":0.9251431,\"result\":1},\"message\":\"人证核验结束\",\"success\":true}";
        }
        // An empty or non-JSON reply yields a retry message string.
        if (StringUtils.isBlank(resultStr) || !PublicUtil.isJson(resultStr)) {
            listArray="查询异常，请稍候再试。";
            return listArray;
        } else {
            JSONObject jsonObject = JSON.parseObject(resultStr);
            // The reply's data object is returned only when success is "true" and data is present.
            if (jsonObject.get("success") != null && jsonObject.get("data") != null && StringUtils.equals("true", jsonObject.getString("success"))) {
                listArray = jsonObject.get("data");
                return listArray;
            } else {
                // Otherwise the service's message is returned when success is present and not
                // "true". A reply with success "true" but no data, or with no success field,
                // returns null.
                if (jsonObject.get("success") != null && jsonObject.get("message") != null && !StringUtils.equals("true", jsonObject.getString("success"))) {
                    listArray = jsonObject.getString("message");
                }
                return listArray;
            }
        }
    }


    /**
     * 检查该项目是否需要人证比对认证
     *
     * @return
     */
    @Override
    public Map checkSfxyrzsb(String sqlx) {
        // The result has two keys, copied from the Sqlx row for this code: one comparison flag for
        // the qlr side and one for the ywr side.
        Sqlx sqlxInfo = sqlxService.getSqlxByDm(sqlx);
        Map<String, Object> resMap = new HashMap<>(4);
        resMap.put("qlrsfrzbd", sqlxInfo.getQlrsfrzbd());
        resMap.put("ywrsfrzbd", sqlxInfo.getYwrsfrzbd());

        return resMap;
    }

    /**
     * 获取人证比对表单
     *
     * @param paramsMap
     * @return
     */
    @Override
    public Map getComparePhotoById(Map paramsMap) {
        //调用登记系统获取人证比对表单图片的接口
        String url = AppConfig.getProperty("query.djxt.rzbd.photo.url");
        // rzsblx "1" selects query.djxt.rzbd.photo.gw.url instead of query.djxt.rzbd.photo.url; a
        // blank result raises 0024.
        String rzsblx = CommonUtil.formatEmptyValue(paramsMap.get("rzsblx"));
        if(StringUtils.equals("1",rzsblx)){
            url=AppConfig.getProperty("query.djxt.rzbd.photo.gw.url");
        }
        if (StringUtils.isBlank(url)) {
            throw new BusinessException("0024", "登记系统查询人证比对表单图片接口地址不存在");
        }
        String result;
        // When whole.test.data is "true", a fixed reply with code 1 and a form URL replaces the
        // remote call.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"code\":1,\"data\":{\"comPareFormUrl\":\"http://192.168.0.99:9080/cmkjsits.jpg\"},\"message\":\"SUCCESS\"}";
        } else {
            // The same values go both into a JSON body and into the query string. qlrzjh is
            // required, and for register.dwdm "321200" so is idCard, because both are read with
            // toString.
            Map<String, String> requestMap = new HashMap<>(4);
            requestMap.put("serviceId", paramsMap.get("qlrzjh").toString());
            requestMap.put("idCard", paramsMap.get("qlrzjh").toString());
            if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
                url=url.trim()+"?serviceId="+paramsMap.get("qlrzjh").toString()+"&idCard="+paramsMap.get("idCard").toString();
            }else{
                url=url.trim()+"?serviceId="+paramsMap.get("qlrzjh").toString()+"&idCard="+paramsMap.get("qlrzjh").toString();
            }
            System.out.println(url);
            // The query string is appended to the trimmed URL, and the JSON body is posted through
            // PublicModelService.
            result = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null,
                    url.trim(), null, null);
        }
        // A non-JSON reply raises WwException 0056.
        if (!PublicUtil.isJson(result)) {
            throw new WwException("0056");
        }
        Map map = PublicUtil.getBeanByJsonObj(result, Map.class);
        // code is compared after String.valueOf, so a numeric 1 and the string "1" both count as
        // success.
        if (StringUtils.equals("1", String.valueOf(map.get("code")))) {
            // data is re-parsed from its string form into a Map so comPareFormUrl can be read.
            Map dataMap = JSON.parseObject(map.get("data").toString(), Map.class);
            Object comPareFormUrl = dataMap.get("comPareFormUrl");
            // A blank form URL logs and returns null, as does any code other than 1. A usable URL
            // first has one fixed host address rewritten to another before download.
            if (null != comPareFormUrl && StringUtils.isNotBlank(comPareFormUrl.toString())) {
                //替换图片地址中的内网IP
                comPareFormUrl = comPareFormUrl.toString().replace("10.12.0.137", "203.0.113.137");
                // 保存附件信息
                String sqid = paramsMap.get("sqid").toString();
                String qlrlx=CommonUtil.formatEmptyValue(paramsMap.get("qlrlx"));
                // The form image is filed under the same fjlx "982" item used for comparison
                // photos, created if missing.
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "982");
                if (CollectionUtils.isEmpty(fjxmList)) {
                    Fjxm fjxm = new Fjxm();
                    fjxm.setSqid(sqid);
                    fjxm.setFjlx("982");
                    fjxm.setXmid(UUIDGenerator.generate());
                    fjService.saveFjxm(fjxm);
                    fjxmList.add(fjxm);
                }
                HighPhotoBo highPhotoBo = new HighPhotoBo();
                highPhotoBo.setUserGuid(paramsMap.get("userGuid").toString());
                highPhotoBo.setServiceId(fjxmList.get(0).getXmid());
                //保存人证比对表单图片
                String wjmc = "人证比对表单图片.jpg";
                // For "321200", qlrmc and qlrlx choose the name the same way as the camera photo:
                // qlrlx "9" gives the agent form name, any other qlrlx gives a plain result name,
                // and a blank qlrmc keeps the default name and is logged.
                if (StringUtils.equals(Constants.register_dwdm, "321200")) {
                    String qlrmc= CommonUtil.formatEmptyValue(paramsMap.get("qlrmc"));
                    if (StringUtils.isNotBlank(qlrmc) && StringUtils.equals("9", qlrlx)) {
                        wjmc = qlrmc + "代理人人证比对结果.jpg";
                    } else if(StringUtils.isNotBlank(qlrmc)){
                        wjmc = qlrmc + "人证比对结果.jpg";
                    }else {
                        LOGGER.info("qlrmc为空：{}", qlrmc);
                    }

                }
                highPhotoBo.setWjmc(wjmc);
                highPhotoBo.setDownloadUrl(comPareFormUrl.toString());
                //下载图片
                boolean flag = saveFjxxAndDownloadFile(highPhotoBo);
                // A failed record or download raises WwException 2335. Success returns the whole
                // parsed reply, not only its data part.
                if (!flag) {
                    LOGGER.error("人证比对表单图片下载失败");
                    throw new WwException("2335", "人证比对表单图片下载失败");
                }
                return map;
            } else {
                LOGGER.info("人证比对信息为空====================>" + JSON.toJSONString(result));
                return null;
            }
        } else {
            LOGGER.info("未获取到人证比对信息====================>" + JSON.toJSONString(result));
            return null;
        }
    }

    /**
     * 保存附件信息并下载文件
     *
     * @param highPhotoBo
     * @return
     */
    private boolean saveFjxxAndDownloadFile(HighPhotoBo highPhotoBo) {
        // Same two-task pattern as saveFjxxAndUploadFile, but the file comes from a URL and the
        // outcome is a plain boolean.
        String time = String.valueOf(System.currentTimeMillis());
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        Callable fileCallable = () -> downloadFile(highPhotoBo, time);
        Callable fjxxCallable = () -> saveFjxx(highPhotoBo, time);
        Future fjxxFuture = executorService.submit(fjxxCallable);
        Future fileFuture = executorService.submit(fileCallable);
        //判断线程状态
        boolean fjxxResult = false;
        boolean fileResult = false;
        try {
            // Either task failing, including by exception, makes the method return false.
            fjxxResult = (boolean) fjxxFuture.get();
            fileResult = (boolean) fileFuture.get();
        } catch (Exception e) {
            LOGGER.error("附件上传失败");
            e.printStackTrace();
        }
        executorService.shutdown();
        if (fjxxResult && fileResult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 下载文件
     *
     * @param highPhotoBo
     * @param time
     * @return
     */
    private boolean downloadFile(HighPhotoBo highPhotoBo, String time) {
        String xmid = highPhotoBo.getServiceId();
        //上传路径
        String downloadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        // The path is built from the same "fileCenter", time and xmid as in saveFjxx, so with a
        // shared time the stored record points at this directory.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + xmid, "fileCenter");
        String basePath;
        // upload.path is used when set; otherwise the base is under catalina.home, the same
        // fallback that uploadFile uses.
        if (StringUtils.isNotBlank(downloadPath)) {
            basePath = downloadPath;
        } else {
            basePath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }
        String parentPath = basePath + "/" + filepath;
        String name = highPhotoBo.getWjmc();
        // The name comes from the caller. A name whose ".." segments climb above basePath is
        // refused before any directory is created.
        if (!isWithinDirectory(basePath, parentPath + File.separator + name)) {
            LOGGER.error("文件路径不合法：{}", name);
            return false;
        }
        File file = new File(parentPath);
        if (!file.exists()) {
            // A failed mkdirs is only logged; it then shows up as an IOException when the output
            // stream is opened below.
            boolean mkdirs = file.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        parentPath = parentPath + File.separator + name;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            LOGGER.info("文件下载地址：" + highPhotoBo.getDownloadUrl());
            // The URL is opened with a plain URLConnection and copied in 1024-byte chunks until
            // read returns -1.
            URL url = new URL(highPhotoBo.getDownloadUrl());
            URLConnection con = url.openConnection();
            is = con.getInputStream();
            byte[] bs = new byte[1024];
            // 开始读取
            File downFile = new File(parentPath);
            // The stream is opened in append mode, so bytes are added after any existing file of
            // the same name in this directory.
            os = new FileOutputStream(downFile, true);
            int len;
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
            }
            LOGGER.info("文件下载成功！地址：" + parentPath);
        } catch (IOException e) {
            LOGGER.error("文件下载失败", e);
            return false;
        } finally {
            // Close failures are only logged and do not change the true result once the copy has
            // finished.
            try {
                if (null != os) {
                    os.close();
                }
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                LOGGER.error("文件流关闭失败");
            }
        }
        return true;
    }

    /**
     * 保存附件信息
     *
     * @param highPhotoBo
     * @param time
     * @return
     */
    private boolean saveFjxx(HighPhotoBo highPhotoBo, String time) {
        // A missing item throws BusinessException inside the task. The waiting caller receives it
        // through Future.get and reports failure.
        Fjxm fjxm = fjService.getFjxmByXmid(highPhotoBo.getServiceId());
        if (null == fjxm) {
            throw new BusinessException("0058", "附件项目信息不存在");
        }

        Fjxx fjxx = new Fjxx();
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        String wjmc = highPhotoBo.getWjmc();
        // A blank name gets the same default that uploadFile uses, so the record's name matches
        // the file written.
        if(StringUtils.isBlank(wjmc)){
            wjmc = "高拍仪采样照片.jpg";
        }
        fjxx.setFjmc(wjmc);
        // The attachment type is copied from the item's dm field.
        fjxx.setFjlx(fjxm.getDm());
        fjxx.setFilemc(wjmc);
        // Only the relative path is stored; the base directory is added by the file writers. With
        // time "T" and xmid "abc", FilePathUtil receives "fileCenter/T/abc".
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + fjxm.getXmid(), "fileCenter");
        fjxx.setFilepath(filepath);
        fjxx.setCreateUser(highPhotoBo.getUserGuid());
        try {
            // An insert failure is logged and reported as false instead of being thrown.
            fjxxDao.insertSelective(fjxx);
            return true;
        } catch (Exception e) {
            LOGGER.error("保存附件信息失败", e);
            return false;
        }
    }

    /**
     * 高拍仪文件上传
     *
     * @param highPhotoBo
     * @param time
     * @return
     */
    private boolean uploadFile(HighPhotoBo highPhotoBo, String time) {
        // Decodes the base64 image in wjnr with sun.misc.BASE64Decoder and writes it under the
        // same relative path that saveFjxx records.
        BASE64Decoder decoder = new BASE64Decoder();
        String xmid = highPhotoBo.getServiceId();
        //上传路径
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter/" + time + "/" + xmid, "fileCenter");
        String basePath;
        if (StringUtils.isNotBlank(uploadPath)) {
            basePath = uploadPath;
        } else {
            basePath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }
        String parentPath = basePath + "/" + filepath;
        String name = highPhotoBo.getWjmc();
        // A blank name is replaced before the containment check, so that check always tests a
        // concrete file name.
        if(StringUtils.isBlank(name)){
            name = "高拍仪采样照片.jpg";
        }
        if (!isWithinDirectory(basePath, parentPath + File.separator + name)) {
            LOGGER.error("文件路径不合法：{}", name);
            return false;
        }
        File file = new File(parentPath);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        parentPath = parentPath + File.separator + name;
        OutputStream out = null;
        try {
            // Opened without append, so an existing file at this path is replaced.
            out = new FileOutputStream(parentPath);// 文件路径
            String base64Str = highPhotoBo.getWjnr();
            //base64字符串中包含有"data:image/jpeg;base64,"字样需要去除
            if(base64Str.contains(",")){
                base64Str = base64Str.split(",")[1];
            }
            //解码(把base64编码的图片转换为流形式数据)
            byte[] imgByte = decoder.decodeBuffer(base64Str);
            for (int i = 0; i < imgByte.length; ++i) {
                if (imgByte[i] < 0) {
                    imgByte[i] += 256;
                }
            }
            // Flush and close run in separate try blocks, so a flush failure still leads to close.
            // Either failure is only logged, and the method still returns true.
            out.write(imgByte);          //写入输出流
        } catch (IOException e) {
            LOGGER.error("高拍仪文件上传失败", e);
            return false;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                }
            } catch (IOException e) {
                LOGGER.error("输出流关闭失败", e);
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LOGGER.error("输出流关闭失败", e);
            }
        }
        LOGGER.info("saveFile  String time结束:{}", time);
        return true;
    }

    /**
     * Both paths are canonicalized, which resolves ".", ".." and symbolic links, and the target
     * must start with the base plus a separator. For base "/d/base", "/d/base/x.jpg" passes,
     * "/d/base2/x.jpg" fails, and the base itself fails. A resolution error counts as outside.
     */
    private static boolean isWithinDirectory(String basePath, String targetPath) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(targetPath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            LOGGER.error("文件路径解析失败", e);
            return false;
        }
    }

}
