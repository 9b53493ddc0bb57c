package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxmDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyTkxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.GxYyDgYjjfService;
import cn.syvatec.estateplat.olcommon.service.payment.GxYySqxxYjjlRelService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxMxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSqrDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSwxxDtos;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alibaba.fastjson.JSON;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbOrder;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.Sha256withRsa;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import com.alibaba.fastjson.JSONObject;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbOrderFeefrp;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseCcbCallBack;
import cn.syvatec.estateplat.olcommon.model.HfSfsys;
import cn.syvatec.estateplat.olcommon.model.HfSfsysDetail;
import com.alibaba.fastjson.JSONArray;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbFsmx;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbJk;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbJsmx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import cn.syvatec.estateplat.olcommon.model.HfJfPos;
import cn.syvatec.estateplat.register.common.util.WwException;
import com.google.common.collect.Maps;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import java.net.URLEncoder;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.entity.GxYyDgYjjf;
import cn.syvatec.estateplat.olcommon.util.dtsw.Sm4Utils;
import cn.syvatec.estateplat.olcommon.util.dtsw.Utils;
import com.google.common.collect.Lists;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import msgdigest.Sm3Utils;
import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.CipherParameters;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import sm2.Sm2Utils;
import utils.JsonUtil;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxYjjlRel;
import java.util.stream.Collectors;

@Service
public class SfssServiceImpl implements SfssService {
    Logger logger = Logger.getLogger(SfssServiceImpl.class);
    /**
     * The settings are read once (the key when the class loads, the bank's address when the service
     * is made), so changed settings take effect only after a restart.
     */
    static final String privateKey = AppConfig.getProperty("ccb.taxes.privatekey");
    /**
     * Base address of every bank endpoint used here. Paths that start with a slash, such as
     * /online/QueryPayResult or /online/refundapply, are appended to it as they are, with no
     * separator added.
     */
    final String taxesUrl = AppConfig.getProperty("ccb.taxes.url");
    /**
     * Always gives two decimals, at least one integer digit and no grouping: 80 → "80.00", 0.5 →
     * "0.50", 7.456 → "7.46". DecimalFormat is not thread-safe, and this instance is reached only
     * through formatAmount, which locks it.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    /**
     * Runs the paged statement selectWctJyJfxxListByPage for the two monthly-billing listings near
     * the end of the class.
     */
    @Autowired
    Repo repository;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;
    @Autowired
    PayMentModelService payMentModelService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    WctJySqrxxService wctJySqrxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    JyTkxxService jyTkxxService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QlrService qlrService;
    /**
     * The later flows read and write WctJyDdxx rows directly through this DAO rather than through
     * jyDdxxService, which the bank-order flow uses.
     */
    @Resource
    WctJyDdxxDao ddxxDao;
    @Autowired
    GxYyDgYjjfService gxYyDgYjjfService;
    @Autowired
    GxYySqxxYjjlRelService gxYySqxxYjjlRelService;
    @Autowired
    YkqService ykqService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Entry point for requests that know only ywxtslbh. It returns null when ywxtslbh is blank,
     * and otherwise returns whatever getSfssxx(Map) returns for the same map after that map has
     * been filled in.
     */
    @Override
    public Map qrcodePay(Map map) {
        // Any slbh the caller sent is removed first, so the only slbh that reaches getSfssxx is
        // the one looked up below, or none at all.
        map.remove("slbh");
        String ywxtSlbh=CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        if(StringUtils.isNotBlank(ywxtSlbh)){
            List<Sqxx> sqxxList = sqxxService.selectSqxxForZhdj(map);
            // slbh and sqid are copied only when the first matching application has a non-blank
            // slbh. Otherwise getSfssxx runs with ywxtslbh alone and takes its ywxtslbh-only
            // branches.
            if(CollectionUtils.isNotEmpty(sqxxList)&&sqxxList.get(0)!=null&&StringUtils.isNotBlank(sqxxList.get(0).getSlbh())){
                map.put("slbh",sqxxList.get(0).getSlbh());
                map.put("sqid",sqxxList.get(0).getSqid());
            }
            Map result=getSfssxx(map);
            return result;
        }
        return null;
    }

    /**
     * Refreshes the local fee and tax rows of one application and, on a redirect request, may
     * create a bank order. It runs the same remote query for qlrlb "1" and "2" in parallel, waits
     * for both, and then deletes and saves the local rows again unless the existing order blocks
     * it. The result always holds "code": "200211" when no application was found and no ywxtslbh
     * key is present, "200233" when no ywxtslbh can be found, and otherwise the last code set on
     * the path taken.
     */
    @Override
    public Map getSfssxx(Map map) {
        Map recall=new HashMap();
        // This default is returned when a worker future fails, when the delete-and-save step
        // throws, or when nothing later replaces it.
        String code="20071";
        String slbh=CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Sqxx> sqxxList=new ArrayList<Sqxx>();
        if(StringUtils.isNotBlank(slbh)){
            sqxxList= sqxxService.getSqxxSlbh(slbh);
        }
        // A ywxtslbh key whose value is null counts as absent here. A key holding a blank value
        // passes this check, and when no application supplies a value it ends in "200233" below.
        if (CollectionUtils.isNotEmpty(sqxxList)||null!=map.get("ywxtslbh")) {
            String ywxtslbh=CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
            // A ywxtslbh given by the caller takes precedence; the application's own value is used
            // only when the caller gave none.
            if(StringUtils.isBlank(ywxtslbh)&&CollectionUtils.isNotEmpty(sqxxList)){
                ywxtslbh=sqxxList.get(0).getYwxtslbh();
            }
            if(StringUtils.isNotBlank(ywxtslbh)){
                // Written back into the map because both workers read ywxtslbh from it, and the
                // detail query and generateOrder later receive the same map.
                map.put("ywxtslbh",ywxtslbh);
                // Each call builds its own pool, and only the two tasks below are submitted to it.
                ExecutorService exec = Executors.newFixedThreadPool(6);
                Callable<Map> call = new Callable<Map>() {
                    @Override
                    public Map call() throws Exception {
                        logger.info("开始调取权利人的缴费数据");
                        return handleMethod(map);
                    }
                };
                Callable<Map> call2 = new Callable<Map>() {
                    @Override
                    public Map call() throws Exception {
                        logger.info("开始调取义务人的缴费数据");
                        return handleMethod2(map);
                    }
                };
                // Both tasks read the shared map concurrently. Each builds its own result map, and
                // the map is not written again until both futures have returned.
                Future<Map> future = exec.submit(call);
                Future<Map> future2 = exec.submit(call2);
                try {
                    // get() blocks until that task finishes. An exception inside a worker arrives
                    // here as an ExecutionException, which skips all saving below and leaves code
                    // at its default.
                    Map result1 = future.get();
                    Map result2 = future2.get();

                    exec.shutdown();
                    List<WctJyDjxx> wctJyDjxxList=new ArrayList<WctJyDjxx>();
                    // The existing djxx rows are looked up by slbh when applications were found,
                    // and otherwise by ywxtslbh, matching how the application was identified.
                    if(CollectionUtils.isNotEmpty(sqxxList)){
                        wctJyDjxxList = jyDjxxService.getWctJyDjxxBySlbh(slbh);
                    }else if(null!=map.get("ywxtslbh")){
                        wctJyDjxxList=jyDjxxService.getWctJyDjxxByYwxtSlbh(ywxtslbh);
                    }
                    Map jfxxMap=new HashMap();
                    String jfzt="";
                    String jfztmc="";
                    // Only the first entity of each result is read for jfzt. When both sides
                    // report one, the qlrlb "2" value overwrites the qlrlb "1" value because it is
                    // checked second.
                    if(result1!=null&&result1.get("data")!=null){
                        List<ResponseSfssxxDataEntity> jfxxQlrList=(List<ResponseSfssxxDataEntity>)result1.get("data");
                        ResponseSfssxxDataEntity jfxxQlr=jfxxQlrList.get(0);
                        if(jfxxQlr!=null&&StringUtils.isNotBlank(jfxxQlr.getJfzt())){
                            jfzt=jfxxQlr.getJfzt();
                            jfztmc=jfxxQlr.getJfztmc();
                        }
                        logger.info("jfxxQlr"+jfxxQlr);
                    }
                    if(result2!=null&&result2.get("data")!=null){
                        List<ResponseSfssxxDataEntity> jfxxYwrList=(List<ResponseSfssxxDataEntity>)result2.get("data");
                        ResponseSfssxxDataEntity jfxxYwr=jfxxYwrList.get(0);
                        if(jfxxYwr!=null&&StringUtils.isNotBlank(jfxxYwr.getJfzt())){
                            jfzt=jfxxYwr.getJfzt();
                            jfztmc=jfxxYwr.getJfztmc();
                        }
                        logger.info("jfxxYwr"+jfxxYwr);

                    }
                    logger.info("jfzt+jfztmc"+jfzt+jfztmc);

                    jfxxMap.put("jfzt",jfzt);
                    jfxxMap.put("jfztmc",jfztmc);
                    // Stored in the incoming map; generateOrder later copies this "jfxx" entry
                    // into its own result.
                    map.put("jfxx",jfxxMap);
                    Map responseMap = new HashMap();
                    // Existing djxx rows mean data was saved before. They are replaced only while
                    // the first order row for the ywxtslbh has a jfzt other than "1", "2" or "3"
                    // and a ddzt other than "1". Example: jfzt "0" with ddzt "0" → the rows are
                    // deleted and saved again; jfzt "1" → nothing is touched and code becomes
                    // "0000".
                    if(CollectionUtils.isNotEmpty(wctJyDjxxList)){
                        boolean flag=false;
                        Map deleteMap=new HashMap();
                        deleteMap.put("ywxtslbh",ywxtslbh);
                        List<WctJyDdxx> wctJyDdxxList=jyDdxxService.getWctJyDdxxByMap((HashMap) deleteMap);
                        if(CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                            if (!StringUtils.equals("1", wctJyDdxxList.get(0).getJfzt()) && !StringUtils.equals("3", wctJyDdxxList.get(0).getJfzt()) && !StringUtils.equals("2", wctJyDdxxList.get(0).getJfzt())&&!StringUtils.equals("1",wctJyDdxxList.get(0).getDdzt())) {
                                flag=true;
                            }else {
                                code="0000";
                            }
                        }else {
                            flag=true;
                        }

                        if(flag){
                            try{
                                jyDjxxService.deleteDjxx(deleteMap);
                                jyJfxxService.delByMap(deleteMap);
                                wctJySqrxxService.deleteSqrxx(deleteMap);
                                // The hsxx rows must be read before they are deleted, because
                                // their hsxxid values are the only way this step finds the hsxxmx
                                // detail rows to remove.
                                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxByMap(deleteMap);
                                if(CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                                    for(WctJyHsxx wctJyHsxx:wctJyHsxxList){
                                        if(wctJyHsxx!=null&& StringUtils.isNotBlank(wctJyHsxx.getHsxxid())) {
                                            deleteMap.put("hsxxid", wctJyHsxx.getHsxxid());
                                            wctJyHsxxmxService.deleteHsxxmx(deleteMap);
                                        }
                                    }
                                }
                                wctJyHsxxService.deleteHsxx(deleteMap);

                                // saveData catches its own exceptions and reports "0005", so the
                                // catch below only sees failures of the delete calls.
                                responseMap = saveData(result1, result2);
                                code=CommonUtil.formatEmptyValue(responseMap.get("code"));
                            }catch (Exception e){
                                logger.error("更新缴费信息时出现异常",e);
                            }

                        }
                    }else {
                        // With no earlier djxx rows there is nothing to delete, and both results
                        // are saved straight away.
                        responseMap = saveData(result1, result2);
                        code=CommonUtil.formatEmptyValue(responseMap.get("code"));
                    }
                    // Without redirect "true" and with a known application, the stored detail is
                    // returned as data. With redirect "true" and a ywxtslbh key, an order is
                    // generated only when the stored jnhj is above zero. Example: jnhj "0.00" → no
                    // order, and the save code stays; jnhj "12.50" → generateOrder's entries and
                    // its code replace the save code.
                    if(CollectionUtils.isNotEmpty(sqxxList)&&!StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("redirect")))){
                        recall.put("data",payMentModelService.selectJfDdxxtzDetail((HashMap)map));
                    }else  if(null!=map.get("ywxtslbh")&&StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("redirect")))){
                        Map result= payMentModelService.selectQrcodeSfssDetail(map);
                        if(null != result.get("djxx")&& result.get("djxx") instanceof Map){
                            // jnhj must be a numeric string. A blank or non-numeric value makes
                            // new BigDecimal throw NumberFormatException, which none of the
                            // catches below handles.
                            BigDecimal jnhj = new BigDecimal(CommonUtil.formatEmptyValue(((Map)result.get("djxx")).get("jnhj")));
                            if(jnhj.floatValue()>0f) {
                                recall.putAll(generateOrder(map));
                                code=CommonUtil.formatEmptyValue(recall.get("code"));
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    logger.error("InterruptedException", e);
                } catch (ExecutionException e) {
                    logger.error("ExecutionException", e);
                } finally {
                    // Runs even after the shutdown above; calling shutdown again has no further
                    // effect.
                    exec.shutdown();
                }
            }else {
                code="200233";
            }
        }else {
            code="200211";
        }

        recall.put("code",code);
        return recall;
    }



    /**
     * Saves the qlrlb "1" result first and then the qlrlb "2" result. An exception from either
     * sets code "0005", and rows written before the failure stay in place.
     */
    public Map saveData(Map result1,Map result2){
        Map recall=new HashMap();
        String code="0000";
        try {
            saveDataDetail(result1);
            saveDataDetail(result2);
        }catch (Exception e){
            code="0005";
            logger.error("合肥保存缴费数据有问题",e);
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * Saves a worker result only when its code is "0000"; any other result is returned unchanged,
     * and saveData does not read it. A failure on one side therefore still lets the other side's
     * rows be written.
     */
    public Map saveDataDetail(Map map){
        if(StringUtils.equals("0000",CommonUtil.formatEmptyValue(map.get("code")))) {
            Map recall=new HashMap();
            String code=null;
            // All five writers read the same "data" list. slbh, sqid and qlrlb come from the copy
            // of the caller's map that handleMethod placed in the result.
            saveDjxx(map);
            saveJfxx(map);
            saveHsxx(map);
            saveHsxxmx(map);
            saveSqrxx(map);
            code="0000";
            recall.put("code",code);
            return recall;
        }
            return map;
    }

    /**
     * Writes one WctJyDjxx per bdcSlSfxxDO in each entity's bdcSfxxDTOS, and skips entries that
     * have none. Each row gets the local slbh and sqid from the map and the remote entity's slbh
     * as ywxtslbh.
     */
    public void saveDjxx(Map map) {
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String slbh=CommonUtil.formatEmptyValue(map.get("slbh"));
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = (List<ResponseSfssxxDataEntity>) map.get("data");
        if(CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)){
            for(ResponseSfssxxDataEntity responseSfssxxDataEntity:responseSfssxxDataEntityList){

                String qlrlb = responseSfssxxDataEntity.getQlrlb();
                List<ResponseBdcSfxxDtos> responseBdcSfxxDtosList = responseSfssxxDataEntity.getBdcSfxxDTOS();
                if(CollectionUtils.isNotEmpty(responseBdcSfxxDtosList)){

                    for(ResponseBdcSfxxDtos responseBdcSfxxDTOS:responseBdcSfxxDtosList){
                        ResponseBdcSlSfxxDO responseBdcSlSfxxDO = responseBdcSfxxDTOS.getBdcSlSfxxDO();
                        List<ResponseBdcSlSfxmDO> responseBdcSlSfxmDOList = responseBdcSfxxDTOS.getBdcSlSfxmDOS();
                        if(responseBdcSlSfxxDO!=null){
                            WctJyDjxx wctJyDjxx = new WctJyDjxx();
                            wctJyDjxx.setSlbh(slbh);
                            wctJyDjxx.setZsdwdm(responseSfssxxDataEntity.getZsdwdm());
                            wctJyDjxx.setZsdwmc(responseSfssxxDataEntity.getZsdwmc());
                            wctJyDjxx.setJfzt(responseBdcSlSfxxDO.getSfzt());
                            wctJyDjxx.setSqid(sqid);
                            wctJyDjxx.setSfxxid(responseBdcSlSfxxDO.getSfxxid());
                            wctJyDjxx.setSfsj(DateUtils.StringToDate(responseBdcSlSfxxDO.getSfsj(),"yyyy-MM-dd HH:mm:ss"));
                            wctJyDjxx.setJedw(responseBdcSlSfxxDO.getJedw());
                            wctJyDjxx.setJedwmc(responseBdcSlSfxxDO.getJedwmc());
                            // A supplied hj is rounded to cents through formatAmount. Without hj,
                            // hj becomes the exact BigDecimal sum of the non-blank ysje values,
                            // e.g. "30.5", "" and "19.5" → 50.0. With neither, hj stays unset.
                            if(StringUtils.isNotBlank(responseBdcSlSfxxDO.getHj())){
                                wctJyDjxx.setHj(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxxDO.getHj()))));
                            }else if(CollectionUtils.isNotEmpty(responseBdcSlSfxmDOList)){
                                BigDecimal jnhj=new BigDecimal(String.valueOf(0));;
                                for(ResponseBdcSlSfxmDO responseBdcSlSfxmDO:responseBdcSlSfxmDOList){
                                    if(StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())){
                                        BigDecimal a=new BigDecimal(String.valueOf(responseBdcSlSfxmDO.getYsje()));
                                        jnhj=jnhj.add(a);
                                    }
                                }
                                wctJyDjxx.setHj(jnhj.doubleValue());
                            }
                            wctJyDjxx.setBz(responseBdcSlSfxxDO.getBz());
                            wctJyDjxx.setSfdcsr(responseBdcSlSfxxDO.getSfdcsr());
                            wctJyDjxx.setSfdfsr(responseBdcSlSfxxDO.getSfdfsr());
                            if(StringUtils.isNotBlank(responseBdcSlSfxxDO.getHsje())){
                                wctJyDjxx.setHsje(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxxDO.getHsje()))));
                            }
                            wctJyDjxx.setSfdwmc(responseBdcSlSfxxDO.getSfdwmc());
                            wctJyDjxx.setJfrxm(responseBdcSlSfxxDO.getJfrxm());
                            wctJyDjxx.setSfrxm(responseBdcSlSfxxDO.getSfrxm());
                            wctJyDjxx.setSfrzh(responseBdcSlSfxxDO.getSfrzh());
                            wctJyDjxx.setSfrkhyh(responseBdcSlSfxxDO.getSfrkhyh());
                            wctJyDjxx.setSfdwdm(responseBdcSlSfxxDO.getSfdwdm());
                            wctJyDjxx.setSfztmc(responseBdcSlSfxxDO.getSfztmc());
                            wctJyDjxx.setSfztczrxm(responseBdcSlSfxxDO.getSfztczrxm());
                            wctJyDjxx.setSfztczsj(DateUtils.StringToDate(responseBdcSlSfxxDO.getSfztczsj(),"yyyy-MM-dd HH:mm:ss"));
                            wctJyDjxx.setFph(responseBdcSlSfxxDO.getFph());
                            wctJyDjxx.setCztxmbh(responseBdcSlSfxxDO.getCztxmbh());
                            wctJyDjxx.setFff(responseBdcSlSfxxDO.getFff());
                            // qlrlb comes from the outer entity, while qlrlbmc comes from the fee
                            // record itself.
                            wctJyDjxx.setQlrlb(qlrlb);
                            wctJyDjxx.setQlrlbmc(responseBdcSlSfxxDO.getQlrlbmc());
                            wctJyDjxx.setSfrkhyhwddm(responseBdcSlSfxxDO.getSfrkhyhwddm());
                            wctJyDjxx.setKpfs(responseBdcSlSfxxDO.getKpfs());
                            wctJyDjxx.setKpfsmc(responseBdcSlSfxxDO.getKpfsmc());
                            wctJyDjxx.setJkfs(responseBdcSlSfxxDO.getJkfs());
                            wctJyDjxx.setJkfsmc(responseBdcSlSfxxDO.getJkfsmc());
                            wctJyDjxx.setJfsbm(responseBdcSlSfxxDO.getJfsbm());
                            wctJyDjxx.setJfsewmurl(responseBdcSlSfxxDO.getJfsewmurl());
                            wctJyDjxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                            jyDjxxService.saveNewDjxx(wctJyDjxx);
                        }
                    }
                }
            }
        }

    }

    /**
     * Writes one WctJyJfxx per fee item of every fee record, keyed by the remote sfxmid. slbh is
     * the local one from the map, and ywxtslbh is the entity's remote slbh.
     */
    @SuppressWarnings("unchecked")
    public void saveJfxx(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = (List<ResponseSfssxxDataEntity>) map.get("data");
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                List<ResponseBdcSfxxDtos> responseBdcSfxxDtosList = responseSfssxxDataEntity.getBdcSfxxDTOS();
                if (CollectionUtils.isNotEmpty(responseBdcSfxxDtosList)) {
                    for (ResponseBdcSfxxDtos responseBdcSfxxDTOS : responseBdcSfxxDtosList) {
                        List<ResponseBdcSlSfxmDO> responseBdcSlSfxmDOList = responseBdcSfxxDTOS.getBdcSlSfxmDOS();
                        if (CollectionUtils.isNotEmpty(responseBdcSlSfxmDOList)) {
                            for (ResponseBdcSlSfxmDO responseBdcSlSfxmDO : responseBdcSlSfxmDOList) {
                                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                                wctJyJfxx.setJfxxid(responseBdcSlSfxmDO.getSfxmid());
                                wctJyJfxx.setSfxmmc(responseBdcSlSfxmDO.getSfxmbz());
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())) {
                                    // sfje and ysje both come from ysje. A blank ysje leaves sfje
                                    // unset but stores ysje as 0, so later sums and the ysje > 0
                                    // filter in assembleFsmx treat the item as zero.
                                    wctJyJfxx.setSfje(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxmDO.getYsje()))));
                                }
                                wctJyJfxx.setSlbh(slbh);
                                wctJyJfxx.setSfxxid(responseBdcSlSfxmDO.getSfxxid());
                                wctJyJfxx.setSfxmdm(responseBdcSlSfxmDO.getSfxmdm());
                                wctJyJfxx.setSl(responseBdcSlSfxmDO.getSl());
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getJmje())) {
                                    wctJyJfxx.setJmje(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxmDO.getJmje()))));
                                }
                                if(StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())){
                                    // The parse, format, parse round trip rounds to cents: "7.456"
                                    // → "7.46" → 7.46, and "12.3" → "12.30" → 12.3.
                                    wctJyJfxx.setYsje(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxmDO.getYsje()))));
                                }else {
                                    wctJyJfxx.setYsje(Double.valueOf(0));
                                }
                                wctJyJfxx.setSfbl(responseBdcSlSfxmDO.getSfbl());
                                wctJyJfxx.setSfxmbz(responseBdcSlSfxmDO.getSfxmbz());
                                wctJyJfxx.setJedw(responseBdcSlSfxmDO.getJedw());
                                wctJyJfxx.setJedwmc(responseBdcSlSfxmDO.getJedwmc());
                                wctJyJfxx.setJsff(responseBdcSlSfxmDO.getJsff());
                                wctJyJfxx.setJfzd(responseBdcSlSfxmDO.getJfzd());
                                wctJyJfxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                                jyJfxxService.saveNewJfxx(wctJyJfxx);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts one applicant row per bdcSlSqrDO, each with a new id from PublicUtil.hex32().
     * Repeated calls therefore add new rows each time, which is why getSfssxx deletes by ywxtslbh
     * before saving again.
     */
    @SuppressWarnings("unchecked")
    public void saveSqrxx(Map map) {
        // qlrlb is the worker's value ("1" or "2") taken from the map, not a value from the
        // response entity.
        String qlrlb = CommonUtil.formatEmptyValue(map.get("qlrlb"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = (List<ResponseSfssxxDataEntity>) map.get("data");
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                List<ResponseBdcSlSqrDO> responseBdcSlSqrDOList = responseSfssxxDataEntity.getBdcSlSqrDOS();
                if (CollectionUtils.isNotEmpty(responseBdcSlSqrDOList)) {
                    for (ResponseBdcSlSqrDO responseBdcSlSqrDO : responseBdcSlSqrDOList) {
                        WctJySqrxx wctJySqrxx = new WctJySqrxx();
                        wctJySqrxx.setSqrid(PublicUtil.hex32());
                        wctJySqrxx.setSqrmc(responseBdcSlSqrDO.getSqrmc());
                        wctJySqrxx.setZjzl(responseBdcSlSqrDO.getZjzl());
                        wctJySqrxx.setZjzlmc(responseBdcSlSqrDO.getZjzlmc());
                        wctJySqrxx.setZjh(responseBdcSlSqrDO.getZjh());
                        wctJySqrxx.setDh(responseBdcSlSqrDO.getDh());
                        wctJySqrxx.setSqid(sqid);
                        wctJySqrxx.setQlrlb(qlrlb);
                        wctJySqrxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                        wctJySqrxxDao.saveSqrxx(wctJySqrxx);
                    }

                }
            }
        }

    }

    /**
     * Writes one WctJyHsxx per bdcSwxxDTOS entry, taking the collecting unit from the outer entity
     * and qlrlb and sqid from the map. Every amount that is present is rounded to cents.
     */
    @SuppressWarnings("unchecked")
    public void saveHsxx(Map map) {
        String qlrlb = CommonUtil.formatEmptyValue(map.get("qlrlb"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = (List<ResponseSfssxxDataEntity>) map.get("data");
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                List<ResponseBdcSwxxDtos> responseBdcSwxxDtosList = responseSfssxxDataEntity.getBdcSwxxDTOS();
                if (CollectionUtils.isNotEmpty(responseBdcSwxxDtosList)) {
                    for (ResponseBdcSwxxDtos responseBdcSwxxDTOS : responseBdcSwxxDtosList) {
                        ResponseBdcSlHsxxDO responseBdcSlHsxxDO = responseBdcSwxxDTOS.getBdcSlHsxxDO();
                        List<ResponseBdcSlHsxxMxDO> responseBdcSlHsxxMxDOList = responseBdcSwxxDTOS.getBdcSlHsxxMxDOList();
                        WctJyHsxx wctJyHsxx = new WctJyHsxx();
                        wctJyHsxx.setZsdwdm(responseSfssxxDataEntity.getZsdwdm());
                        wctJyHsxx.setZsdwmc(responseSfssxxDataEntity.getZsdwmc());
                        wctJyHsxx.setHsxxid(responseBdcSlHsxxDO.getHsxxid());
                        if (StringUtils.isNotBlank(responseBdcSlHsxxDO.getHdjsjg())) {
                            wctJyHsxx.setHdjsjg(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlHsxxDO.getHdjsjg()))));
                        }
                        if (StringUtils.isNotBlank(responseBdcSlHsxxDO.getJmsehj())) {
                            wctJyHsxx.setJmsehj(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlHsxxDO.getJmsehj()))));
                        }
                        wctJyHsxx.setNsrsbh(responseBdcSlHsxxDO.getNsrsbh());
                        if (StringUtils.isNotBlank(responseBdcSlHsxxDO.getSjyzhj())) {
                            wctJyHsxx.setSjyzhj(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlHsxxDO.getSjyzhj()))));
                        } else {
                            // Without a total, sum the tax due of the detail rows
                            if(CollectionUtils.isNotEmpty(responseBdcSlHsxxMxDOList)){
                                BigDecimal hj = new BigDecimal(String.valueOf(0));
                                for(ResponseBdcSlHsxxMxDO responseBdcSlHsxxMxDO:responseBdcSlHsxxMxDOList){
                                    if (StringUtils.isNotBlank(responseBdcSlHsxxMxDO.getYnse())) {
                                        BigDecimal a = new BigDecimal(String.valueOf(responseBdcSlHsxxMxDO.getYnse()));
                                        hj = hj.add(a);
                                    }
                                }
                                // The sum of the detail rows is stored unrounded. Example:
                                // "100.10" and "0.25" → 100.35; the doubleValue + "" string is
                                // parsed straight back into the same number.
                                wctJyHsxx.setSjyzhj(Double.parseDouble(hj.doubleValue() + ""));
                            }
                        }
                        wctJyHsxx.setSphm(responseBdcSlHsxxDO.getSphm());
                        wctJyHsxx.setSqid(sqid);
                        wctJyHsxx.setSwjgdm(responseBdcSlHsxxDO.getSwjgdm());
                        wctJyHsxx.setWszt(responseBdcSlHsxxDO.getWszt());
                        wctJyHsxx.setWsztmc(responseBdcSlHsxxDO.getWsztmc());
                        if (StringUtils.isNotBlank(responseBdcSlHsxxDO.getYnsehj())) {
                            wctJyHsxx.setYnsehj(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlHsxxDO.getYnsehj()))));
                        }
                        wctJyHsxx.setQlrlb(qlrlb);
                        wctJyHsxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                        wctJyHsxxService.saveHsxx(wctJyHsxx);
                    }
                }
            }
        }
    }

    /**
     * Detail rows keep the hsxxid sent by the remote side, which links them to the hsxx rows saved
     * just before. No qlrlb, sqid or ywxtslbh is set on them, so they are found only through that
     * hsxxid.
     */
    @SuppressWarnings("unchecked")
    public void saveHsxxmx(Map map) {
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = (List<ResponseSfssxxDataEntity>) map.get("data");
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                List<ResponseBdcSwxxDtos> responseBdcSwxxDtosList = responseSfssxxDataEntity.getBdcSwxxDTOS();
                if (CollectionUtils.isNotEmpty(responseBdcSwxxDtosList)) {
                    for (ResponseBdcSwxxDtos responseBdcSwxxDTOS : responseBdcSwxxDtosList) {
                        List<ResponseBdcSlHsxxMxDO> responseBdcSlHsxxMxDOList = responseBdcSwxxDTOS.getBdcSlHsxxMxDOList();
                        if (CollectionUtils.isNotEmpty(responseBdcSlHsxxMxDOList)) {
                            for (ResponseBdcSlHsxxMxDO responseBdcSlHsxxMxDO : responseBdcSlHsxxMxDOList) {
                                WctJyHsxxmx wctJyHsxxmx = new WctJyHsxxmx();
                                wctJyHsxxmx.setHsxxmxid(responseBdcSlHsxxMxDO.getHsxxmxid());
                                wctJyHsxxmx.setHsxxid(responseBdcSlHsxxMxDO.getHsxxid());
                                if (StringUtils.isNotBlank(responseBdcSlHsxxMxDO.getJmse())) {
                                    wctJyHsxxmx.setJmse(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlHsxxMxDO.getJmse()))));
                                }
                                wctJyHsxxmx.setMxzl(responseBdcSlHsxxMxDO.getMxzl());
                                wctJyHsxxmx.setMxzlmc(responseBdcSlHsxxMxDO.getMxzlmc());
                                if (StringUtils.isNotBlank(responseBdcSlHsxxMxDO.getSjnse())) {
                                    wctJyHsxxmx.setSjnse(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlHsxxMxDO.getSjnse()))));
                                }
                                if (StringUtils.isNotBlank(responseBdcSlHsxxMxDO.getYnse())) {
                                    wctJyHsxxmx.setYnse(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlHsxxMxDO.getYnse()))));
                                }
                                wctJyHsxxmxService.saveHsxxmx(wctJyHsxxmx);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Worker for qlrlb "1". It posts {slbh: ywxtslbh, qlrlb} to the remote query and parses the
     * reply as a JSON array of entities. It returns "0000" with data, qlrlb and a copy of the
     * caller's map; "2001" when the reply is empty, null or not a parseable array; and "0001" only
     * for a blank ywxtslbh, since qlrlb is a literal.
     */
    public Map handleMethod(Map map) {
        String code = "2001";
        Map recall = new HashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        String qlrlb = "1";
        if (StringUtils.isNoneBlank(slbh, qlrlb)) {
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlrlb", qlrlb);
            // The remote side is queried with the local ywxtslbh under the key "slbh".
            String responseContent = getSfssxx(JSON.toJSONString(queryMap));
            logger.info("获取的收费收税信息：" + responseContent);
            try {
                List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = JSON.parseArray(responseContent, ResponseSfssxxDataEntity.class);
                if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                    recall.put("data", responseSfssxxDataEntityList);
                    recall.put("qlrlb",qlrlb);
                    // putAll runs after qlrlb and data are set, so those keys would be replaced if
                    // the caller's map already held them. code is put last, so the caller's map
                    // cannot change it.
                    recall.putAll(map);
                    code = "0000";
                }
            } catch (Exception e) {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * The same as handleMethod except that qlrlb is "2"; saveData expects both results in the same
     * shape.
     */
    public Map handleMethod2(Map map) {
        String code = "2001";
        Map recall = new HashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        String qlrlb = "2";
        if (StringUtils.isNoneBlank(slbh, qlrlb)) {
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlrlb", qlrlb);
            String responseContent = getSfssxx(JSON.toJSONString(queryMap));
            logger.info("获取的收费收税信息：" + responseContent);
            try {
                List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = JSON.parseArray(responseContent, ResponseSfssxxDataEntity.class);
                if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                    recall.put("data", responseSfssxxDataEntityList);
                    recall.put("qlrlb",qlrlb);
                    recall.putAll(map);
                    code = "0000";
                }
            } catch (Exception e) {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Posts jsonStr to the configured wwsq.query.sfssxx.url, with the access token appended
     * directly after the trimmed address. It returns the raw body, or null after logging when the
     * post throws. The token is fetched outside the try, so failures to get one propagate to the
     * caller.
     */
    public String getSfssxx(String jsonStr) {
        String result = null;
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.token.key")));
        try {
            result = publicModelService.getPostData(jsonStr, url.trim() + accessToken, String.class, null, null);
        } catch (Exception e) {
            logger.error("传送数据给" + url + "的接口异常:", e);
        }
        return result;
    }

    /**
     * The same as getSfssxx(String), but the url and token key are used without placeholder
     * resolution.
     */
    public String getSfsysxx(String jsonStr) {
        String result = null;
        String url = AppConfig.getProperty("wwsq.query.sfsysxx.url");
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getProperty("wwsq.query.sfsysxx.token.key"));
        try {
            result = publicModelService.getPostData(jsonStr, url.trim() + accessToken, String.class, null, null);
        } catch (Exception e) {
            logger.error("传送数据给" + url + "的接口异常:", e);
        }
        return result;
    }

    @Override
    public Map saveSfssxx(ResponseSfssxxDataEntity responseSfssxxDataEntity) {
        return null;
    }

    @Override
    public Map querySfssxxBySlbh(String slbh) {
        try {
            // Posts a fixed sample payment request; the response is not used
            publicModelService.httpClientPost("{\n" +
                    "\t\"ywbz\": \"2200\",\n" +
                    "\t\"jrdwdm\": \"GP159\",\n" +
                    "\t\"ywbh\": \"202001150018\",\n" +
                    "\t\"spddh\": \"20200117153901223684\",\n" +
                    "\t\"jkze\": \"0.19\",\n" +
                    "\t\"jsmx\": [{\n" +
                    "\t\t\"qc\": \"张三\",\n" +
                    "\t\t\"zjhm\": \"110101199001010000\",\n" +
                    "\t\t\"nsrsbh\": \"\",\n" +
                    "\t\t\"sphm\": \"\",\n" +
                    "\t\t\"swjgbm\": \"\",\n" +
                    "\t\t\"jkje\": \"0.02\"\n" +
                    "\t}],\n" +
                    "\t\"fsmx\": [{\n" +
                    "\t\t\"qhdm\": \"340101\",\n" +
                    "\t\t\"zsdwbm\": \"GP159\",\n" +
                    "\t\t\"jkrxm\": \"张三\",\n" +
                    "\t\t\"zjhm\": \"110101199001010000\",\n" +
                    "\t\t\"jkze\": \"0.17\",\n" +
                    "\t\t\"znj\": \"0.00\",\n" +
                    "\t\t\"jkxx\": \"\",\n" +
                    "\t\t\"bzxx\": \"\"\n" +
                    "\t}]\n" +
                    "}", null, "http://203.0.113.10:12223/BdcPayMentsrv", null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates or reuses a bank order for one application. It fills whichever of slbh and ywxtslbh
     * is missing, has jyDdxxService check for an active order, and lets handleJhDdxx settle that
     * order's bank state. A pending order is returned as it is. Otherwise, when the code is
     * "0000", the payable detail is loaded, signed by assembledSfssxx and posted to
     * /online/multipenpayment. A reply without the expected order field gives "20073".
     */
    @Override
    public Map generateOrder(Map map) {
        Map recall = new HashMap();
        recall.put("jfxx", map.get("jfxx"));
        String code = null;
        String jffs = CommonUtil.formatEmptyValue(map.get("jffs"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String ywxtslbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        // With both keys blank nothing is queried, and the result holds a null code.
        if (StringUtils.isNotBlank(slbh) || StringUtils.isNotBlank(ywxtslbh)) {
            // A key is looked up only when it is the one missing; when both are given, neither is
            // looked up.
            if (StringUtils.isNotBlank(slbh) && StringUtils.isBlank(ywxtslbh)) {
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    ywxtslbh = sqxxList.get(0).getYwxtslbh();
                }
            } else if (StringUtils.isNotBlank(ywxtslbh) && StringUtils.isBlank(slbh)) {
                Map queryMap = new HashMap();
                queryMap.put("ywxtslbh", ywxtslbh);
                List<Sqxx> sqxxList = sqxxService.selectSqxxForZhdj(queryMap);
                if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isBlank(slbh)) {
                    slbh = sqxxList.get(0).getSlbh();
                }
            }
            //查询该受理编号是否有激活状态订单
            code = jyDdxxService.checkQrcodePayBeforeGenerate(ywxtslbh);
            // A check result of "200723" means an active order exists. handleJhDdxx turns it into
            // "20072" when that order is paid, or "0000" when it failed or is still pending; any
            // other result passes through unchanged.
            Map returnMap = handleJhDdxx(code, ywxtslbh, jffs);
            logger.info("处理完激活订单的查询结果：" + JSON.toJSONString(returnMap));
            code = CommonUtil.formatEmptyValue(returnMap.get("code"));
            // A url is present only when handleJhDdxx found a pending order, so that order is
            // returned unchanged. For jffs "4" the url is the four-letter string "null", which
            // still counts as not blank.
            if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(returnMap.get("url")))) {
                return returnMap;
            } else {
                //没有激活订单才重新生成订单
                if (StringUtils.equals("0000", code)) {
                    // The detail query follows the known key. slbh is used whenever it is
                    // non-blank, even if ywxtslbh is also set.
                    Map result = new HashMap();
                    if (StringUtils.isNotBlank(slbh)) {
                        result = payMentModelService.selectJfDdxxtzDetail((HashMap) map);
                    } else if (StringUtils.isNotBlank(ywxtslbh)) {
                        result = payMentModelService.selectQrcodeSfssDetail(map);

                    }
                    logger.info("准备生成订单前的查询缴费信息：" + JSON.toJSONString(result));
                    // An order needs both djxx and a non-empty jfrxx list from the detail query;
                    // otherwise the code is "2001".
                    if (null != result.get("djxx") && CollectionUtils.isNotEmpty((List) result.get("jfrxx"))) {
                        // jffs is copied into the detail so that assembledSfssxx can choose the
                        // payment channel from it.
                        result.put("jffs", jffs);
                        Map responseMap = assembledSfssxx(result);
                        logger.info("生成订单的银行订单组装结果：" + JSON.toJSONString(responseMap));
                        // When assembly fails, for example "200731" for a blank jnhj, that code is
                        // kept and nothing is posted.
                        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(responseMap.get("code")))) {
                            String responseContent = publicModelService.httpClientPost(CommonUtil.formatEmptyValue(responseMap.get("json")), null, taxesUrl + "/online/multipenpayment", null, null);
                            logger.info("建行生成订单返回结果：" + responseContent);
                            if (PublicUtil.isJson(responseContent)) {
                                JSONObject backObject = JSON.parseObject(responseContent);
                                // jffs "4" is the POS flow, which only needs the bank's
                                // Py_Ordr_No. Every other jffs needs a Py_URL to send the payer
                                // to.
                                if (StringUtils.equals("4", jffs)) {
                                    if (backObject != null && backObject.containsKey("Py_Ordr_No") && StringUtils.isNotBlank(backObject.getString("Py_Ordr_No"))) {
                                        Map recallMap = lockSavePOSDdxx(slbh, ywxtslbh, backObject);
                                        code = CommonUtil.formatEmptyValue(recallMap.get("code"));
                                        recall.putAll(recallMap);
                                    } else {
                                        code = "20073";
                                    }
                                } else if (backObject != null && backObject.containsKey("Py_URL") && StringUtils.isNotBlank(backObject.getString("Py_URL"))) {
                                    //保存订单信息到数据库
                                    Map recallMap = lockSaveDdxx(slbh, ywxtslbh, backObject);
                                    code = CommonUtil.formatEmptyValue(recallMap.get("code"));
                                    recall.putAll(recallMap);
                                } else {
                                    code = "20073";
                                }
                            }
                        }
                    } else {
                        code = "2001";
                    }
                }
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Saves an order from a POS-channel reply, with ddly "4" and no url, unless an order with ddzt
     * "1" already exists for the ywxtslbh, which gives "200723". The stored ddbh is the bank's
     * Cmdty_Ordr_No and dsfddbh is its Py_Ordr_No. The map returned to the caller carries
     * Py_Ordr_No under "ddbh", together with the amount.
     */
    private synchronized Map lockSavePOSDdxx(String slbh, String ywxtslbh, JSONObject backObject) {
        Map recall = new HashMap();
        String ddbh = backObject.getString("Cmdty_Ordr_No");
        String dsfddbh = backObject.getString("Py_Ordr_No");
        // TAmt must be a numeric string; a missing TAmt makes new BigDecimal throw a
        // NullPointerException.
        BigDecimal ddje = new BigDecimal(backObject.getString("TAmt"));
        WctJyDdxx wctJyDdxx = new WctJyDdxx();
        wctJyDdxx.setSlbh(slbh);
        wctJyDdxx.setJfzt("0");
        wctJyDdxx.setDdzt("1");
        wctJyDdxx.setDdbh(ddbh);
        wctJyDdxx.setDsfddbh(dsfddbh);
        wctJyDdxx.setDdje(ddje.doubleValue());
        wctJyDdxx.setDdly("4");
        wctJyDdxx.setDdsj(new Date());
        // The payer code comes from the logged-in session user when there is one; otherwise it
        // stays unset.
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            wctJyDdxx.setJfrdm(user.getUserGuid());
        }
        wctJyDdxx.setShdm(AppConfig.getProperty("ccb.channel.id"));
        wctJyDdxx.setShmc(AppConfig.getProperty("ccb.channel.name"));
        wctJyDdxx.setYwxtslbh(ywxtslbh);
        //保存订单信息到数据库
        String code = "20073";
        // ddzt is always "1" here, so this check depends only on ywxtslbh; a blank ywxtslbh leaves
        // the code at "20073" and saves nothing.
        if (wctJyDdxx != null && StringUtils.isNoneBlank(wctJyDdxx.getYwxtslbh(), wctJyDdxx.getDdzt())) {
            Map queryMap = new HashMap();
            queryMap.put("ddzt", wctJyDdxx.getDdzt());
            queryMap.put("ywxtslbh", wctJyDdxx.getYwxtslbh());
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                code = "200723";
            } else {
                jyDdxxService.saveWctJyDdxx(wctJyDdxx);
                recall.put("ddbh", dsfddbh);
                recall.put("ddje", ddje);
                code = "0000";
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * The online counterpart of lockSavePOSDdxx. It uses ddly "2", stores Py_URL as the order url,
     * and also returns that url under "url" next to Py_Ordr_No as "ddbh" and the amount.
     */
    private synchronized Map lockSaveDdxx(String slbh, String ywxtslbh, JSONObject backObject) {
        Map recall = new HashMap();
        String payUrl = backObject.getString("Py_URL");
        String ddbh = backObject.getString("Cmdty_Ordr_No");
        String dsfddbh = backObject.getString("Py_Ordr_No");
        BigDecimal ddje = new BigDecimal(backObject.getString("TAmt"));
        WctJyDdxx wctJyDdxx = new WctJyDdxx();
        wctJyDdxx.setSlbh(slbh);
        wctJyDdxx.setJfzt("0");
        wctJyDdxx.setDdzt("1");
        wctJyDdxx.setDdbh(ddbh);
        wctJyDdxx.setDsfddbh(dsfddbh);
        wctJyDdxx.setDdje(ddje.doubleValue());
        wctJyDdxx.setDdly("2");
        wctJyDdxx.setDdsj(new Date());
        //默认付款人登陆账号
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            wctJyDdxx.setJfrdm(user.getUserGuid());
        }
        wctJyDdxx.setShdm(AppConfig.getProperty("ccb.channel.id"));
        wctJyDdxx.setShmc(AppConfig.getProperty("ccb.channel.name"));
        wctJyDdxx.setUrl(payUrl);
        wctJyDdxx.setYwxtslbh(ywxtslbh);
        //保存订单信息到数据库
        String code = "20073";
        if (wctJyDdxx != null && StringUtils.isNoneBlank(wctJyDdxx.getYwxtslbh(), wctJyDdxx.getDdzt())) {
            Map queryMap = new HashMap();
            queryMap.put("ddzt", wctJyDdxx.getDdzt());
            queryMap.put("ywxtslbh", wctJyDdxx.getYwxtslbh());
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                code = "200723";
            } else {
                jyDdxxService.saveWctJyDdxx(wctJyDdxx);
                recall.put("url", payUrl);
                recall.put("ddbh", dsfddbh);
                recall.put("ddje", ddje);
                code = "0000";
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Acts on an existing active order only when the incoming code is "200723". The first order
     * with ddzt "1" is then queried at the bank: success → "20072"; fail → "0000", which allows a
     * new order; doing → "0000" with that order's url, or "null" for jffs "4", its dsfddbh as
     * ddbh, and ddje. Any other outcome returns the incoming code unchanged.
     */
    private Map handleJhDdxx(String code, String ywxtslbh, String jffs) {
        Map recall = new HashMap();
        //如果有激活状态订单，先查询订单在建行的缴费状态
        if (StringUtils.equals("200723", code)) {
            Map queryMap = new HashMap();
            queryMap.put("ywxtslbh", ywxtslbh);
            queryMap.put("ddzt", "1");
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList) && StringUtils.isNotBlank(wctJyDdxxList.get(0).getDdbh())) {
                // getCCBPayResult also updates the stored order: after "fail" its ddzt is "0", so
                // this method's own query for ddzt "1" no longer finds it.
                Map responseResult = getCCBPayResult(wctJyDdxxList.get(0).getDdbh());
                String status = CommonUtil.formatEmptyValue(responseResult.get("status"));
                if (StringUtils.isNotBlank(status)) {
                    if (StringUtils.equalsIgnoreCase("success", status)) {
                        code = "20072";
                    } else if (StringUtils.equalsIgnoreCase("fail", status)) {
                        code = "0000";
                    } else if (StringUtils.equalsIgnoreCase("doing", status)) {
                        code = "0000";
                        recall.put("code", code);
                        if (StringUtils.equals("4", jffs)) {
                            recall.put("url", "null");
                        } else {
                            recall.put("url", wctJyDdxxList.get(0).getUrl());
                        }
                        recall.put("ddbh", wctJyDdxxList.get(0).getDsfddbh());
                        recall.put("ddje", wctJyDdxxList.get(0).getDdje());
                        return recall;
                    }
                }
            }
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Returns the stored payment url of the order found by ddbh. The code is "0000" with the url,
     * "2001" when the order is missing or its url is blank (getCCBPayResult clears the url once an
     * order is paid or failed), and "0001" for a blank ddbh.
     */
    @Override
    public Map continuePay(String ddbh) {
        Map recall = new HashMap();
        String code = null;
        if (StringUtils.isNotBlank(ddbh)) {
            WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
            if (wctJyDdxx != null && StringUtils.isNotBlank(wctJyDdxx.getUrl())) {
                recall.put("url", wctJyDdxx.getUrl());
                code = "0000";
            } else {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Queries the bank only for orders known locally: an unknown ddbh gives "200713", and a blank
     * ddbh throws an AppException. The map from getCCBPayResult is returned unchanged, and the
     * stored order has already been updated by the time it returns.
     */
    @Override
    public Map getPayResult(Map map) {
        Map result = new HashMap();
        String ddbh = CommonUtil.formatEmptyValue(map.get("ddbh"));
        if (StringUtils.isNotBlank(ddbh)) {
            WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
            if (wctJyDdxx != null) {
                result = getCCBPayResult(ddbh);
            } else {
                result.put("code", "200713");
            }
            return result;
        } else {
            throw new AppException("查询建行缴费状态时，订单编号为空");
        }
    }

    /**
     * Asks the bank for an order's state and mirrors it locally. Ordr_StCd "2" → status "success"
     * and jfzt "1". Ordr_StCd "1" → "doing", and nothing is stored. Any other value → "fail", and
     * the order is set to jfzt "0" and ddzt "0" with its url cleared. A reply for another order
     * number, or one without Ordr_StCd, gives "200713". A blank ddbh or privateKey leaves the code
     * null.
     */
    private Map getCCBPayResult(String ddbh) {
        Map result = new HashMap();
        String code = null;
        if (StringUtils.isNoneBlank(ddbh, privateKey)) {
            RequestCcbOrder requestCCBOrder = new RequestCcbOrder();
            requestCCBOrder.setvNo("2");
            requestCCBOrder.setSgn_Algr("SHA256withRSA");
            requestCCBOrder.setCmdty_Ordr_No(ddbh);
            // The signature covers the request as serialized before SIGN_INF is set, with empty
            // fields left out by createSign.
            String signStr = createSign(JSON.toJSONString(requestCCBOrder), new HashSet<>());
            requestCCBOrder.setsIGN_INF(Sha256withRsa.sign(privateKey, signStr));
            String responseContent = publicModelService.httpClientPost(JSON.toJSONString(requestCCBOrder), null, taxesUrl + "/online/QueryPayResult", null, null);
            logger.info("CCB根据订单号的查询结果：" + responseContent);
            JSONObject jsonObject = JSON.parseObject(responseContent);
            if (jsonObject != null && jsonObject.containsKey("Cmdty_Ordr_No") && StringUtils.equals(ddbh, jsonObject.getString("Cmdty_Ordr_No")) && jsonObject.containsKey("Ordr_StCd")) {
                code = "0000";
                WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
                if (StringUtils.equals("2", jsonObject.getString("Ordr_StCd"))) {
                    result.put("status", "success");
                    result.put("jfzt", "1");
                    // The success handling runs only on the first poll that sees a paid order.
                    // Later polls still report success but neither update nor push again, because
                    // jfzt is already "1".
                    if (!StringUtils.equals("1", wctJyDdxx.getJfzt())) {
                        wctJyDdxx.setJfzt("1");
                        // A paid order is no longer active: ddzt "0" and the cleared url keep it
                        // out of the ddzt "1" lookups, and continuePay returns "2001" for it.
                        wctJyDdxx.setDdzt("0");
                        wctJyDdxx.setUrl(null);
                        jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                        String slbh = wctJyDdxx.getSlbh();
                        String ywxtSlbh = wctJyDdxx.getYwxtslbh();
                        Map map = new HashMap();
                        map.put("slbh", slbh);
                        map.put("ywxtslbh", ywxtSlbh);
                        if (StringUtils.isNotBlank(slbh)) {
                            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                            if (CollectionUtils.isNotEmpty(sqxxList)) {
                                for (Sqxx sqxx : sqxxList) {
                                    Sqxx updateSqxx = new Sqxx();
                                    updateSqxx.setJfzt("1");
                                    updateSqxx.setSqid(sqxx.getSqid());
                                    // slzt is copied from the current row so that the update
                                    // writes it back unchanged alongside jfzt "1".
                                    updateSqxx.setSlzt(sqxx.getSlzt());
                                    sqxxService.updateSqxx(updateSqxx);
                                    code = "0000";
                                }
                            }
                        }
                        //登记推送
                        Map serverResult = sendJssfsszt(slbh, ywxtSlbh);
                        // djtszt records the outcome of the push: "1" when sendJssfsszt returns
                        // "0000", otherwise "2". The order is updated a second time to store it.
                        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(serverResult.get("code")))) {
                            logger.info("登记3.0推送成功。ywxtslbh:" + ywxtSlbh);
                            wctJyDdxx.setDjtszt("1");
                            jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                        } else {
                            logger.info("登记3.0推送失败。業務系統受理編號：" + ywxtSlbh);
                            wctJyDdxx.setDjtszt("2");
                            jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                        }
                    }
                } else if (StringUtils.equals("1", jsonObject.getString("Ordr_StCd"))) {
                    result.put("status", "doing");
                    result.put("jfzt", "0");
                } else {
                    wctJyDdxx.setJfzt("0");
                    wctJyDdxx.setDdzt("0");
                    wctJyDdxx.setUrl(null);
                    jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                    code = "0000";
                    result.put("status", "fail");
                    result.put("jfzt", "0");
                }
            } else {
                code = "200713";
            }
        }
        result.put("code", code);
        return result;
    }

    /**
     * Builds and signs the bank order request for the amount djxx.jnhj. It returns "0000" with the
     * request JSON under "json", or "200731" when jnhj is blank. jffs chooses the channel: "2" →
     * Py_Chnl_Cd "1", online; "4" → "4", offline with the configured operator number; anything
     * else → "3", online.
     */
    private Map assembledSfssxx(Map map) {
        String code = null;
        Map result = new HashMap();
        Map djxxMap = (Map) map.get("djxx");
        String jnhj = CommonUtil.formatEmptyValue(djxxMap.get("jnhj"));
        String ywxtslbh = CommonUtil.formatEmptyValue(djxxMap.get("ywxtslbh"));
        if (StringUtils.isNotBlank(jnhj)) {
            RequestCcbOrder requestCCBOrder = new RequestCcbOrder();
            requestCCBOrder.setvNo("2");
            requestCCBOrder.setSgn_Algr("SHA256withRSA");
            requestCCBOrder.setIttParty_Stm_ID(AppConfig.getProperty("ccb.channel.id"));
            requestCCBOrder.setIttParty_Tms(DateUtils.getDateFormat(new Date(), "yyyyMMddHHmmssSSS"));
            if (StringUtils.equals("2", CommonUtil.formatEmptyValue(map.get("jffs")))) {
                requestCCBOrder.setPy_Chnl_Cd("1");
                requestCCBOrder.setOnLn_Ofln_IndCd("1");
            } else if (StringUtils.equals("4", CommonUtil.formatEmptyValue(map.get("jffs")))) {
                //POS
                requestCCBOrder.setPy_Chnl_Cd("4");
                requestCCBOrder.setOnLn_Ofln_IndCd("2");
                requestCCBOrder.setOpr_No(AppConfig.getProperty("ccb.taxes.oprno"));
            } else {
                requestCCBOrder.setPy_Chnl_Cd("3");
                requestCCBOrder.setOnLn_Ofln_IndCd("1");
            }
            requestCCBOrder.setCrdt_Tp("1010");
            requestCCBOrder.setCcy("156");//人民币
            // The same locally generated number is both Cmdty_Ordr_No and the ddbh in the return
            // address, and it is the ddbh that getCCBPayResult later queries by.
            String ddbh = PublicUtil.getBusinessOrder();
            requestCCBOrder.setPgFc_Ret_URL_Adr(UrlUtils.OLCOMMON_URL + "/api/v2/sfssPayModel/postjfzt?ddbh=" + ddbh);
            requestCCBOrder.setIttParty_Jrnl_No(PublicUtil.hex32());
            requestCCBOrder.setCmdty_Ordr_No(ddbh);
            requestCCBOrder.settAmt(jnhj);//应缴纳金额
            // A logged-in user supplies the name and the decrypted id number. Otherwise the first
            // qlrlb "1" applicant of the ywxtslbh supplies them. When neither exists, Cst_Nm,
            // Crdt_No and therefore Usr_ID stay unset.
            User user = loginModelService.getSessionFromRedis();
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                user = userService.selectByPrimaryKey(user.getUserGuid());
                requestCCBOrder.setCst_Nm(user.getRealName());
                requestCCBOrder.setCrdt_No(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
            } else {
                //未登录时取权利人类别为1的申请人信息
                Map queryMap = new HashMap();
                queryMap.put("qlrlb", "1");
                queryMap.put("ywxtslbh", ywxtslbh);
                List<WctJySqrxx> sqrxxList = wctJySqrxxService.getWctJySqrxxByMap((HashMap) queryMap);
                if (CollectionUtils.isNotEmpty(sqrxxList)) {
                    requestCCBOrder.setCst_Nm(sqrxxList.get(0).getSqrmc());
                    requestCCBOrder.setCrdt_No(sqrxxList.get(0).getZjh());
                }
            }
            requestCCBOrder.setUsr_ID(requestCCBOrder.getCrdt_No());
            requestCCBOrder.setfEEGRP(handleFEEGRP((List) map.get("jfrxx"), jnhj));
            // These keys name list fields. createSign folds each one in as the concatenated
            // key=value runs of its elements rather than as a single pair, so they must match the
            // field names as they appear in the serialized JSON.
            Set<String> set = new HashSet<>();
            set.add("FEEGRP");
            set.add("TAXGRP");
            String signStr = createSign(JSON.toJSONString(requestCCBOrder), set);
            requestCCBOrder.setsIGN_INF(Sha256withRsa.sign(privateKey, signStr));
            result.put("json", JSON.toJSONString(requestCCBOrder));
            code = "0000";
        } else {
            code = "200731";
        }
        result.put("code", code);
        return result;
    }

    /**
     * 组装非税缴费项目组，只生成一条合计金额的缴费项
     */
    public List<RequestCcbOrderFeefrp> handleFEEGRP(List list, String jnhj) {
        List<RequestCcbOrderFeefrp> requestCcbOrderFeefrpList = new ArrayList<>();
        RequestCcbOrderFeefrp requestCcbOrderFeefrp = new RequestCcbOrderFeefrp();
        // The SN matters for signing, because processingSet orders group elements by their SN
        // string before concatenating them.
        requestCcbOrderFeefrp.setsN("1");
        requestCcbOrderFeefrp.setFee_Itm_Cd(AppConfig.getProperty("ccb.nottaxes.code"));
        requestCcbOrderFeefrp.setFee_Itm_Prj_Amt(jnhj);
        requestCcbOrderFeefrpList.add(requestCcbOrderFeefrp);
        return requestCcbOrderFeefrpList;
    }

    @Override
    public Map analysisCallBack(ResponseCcbCallBack responseCCBCallBack) {
        return null;
    }

    /**
     * Requests the bank's reconciliation file for one date and has download unpack it. The result
     * holds "0012" for a blank or unparseable date or for any exception, and a null code when the
     * request was sent.
     */
    @Override
    public Map downloadRcnclFile(String date) {
        String code = null;
        Map result = new HashMap();
        try {
            if (StringUtils.isNotBlank(date) && DateUtils.StringToDate(date) != null) {
                RequestCcbOrder requestCCBOrder = new RequestCcbOrder();
                requestCCBOrder.setvNo("2");
                requestCCBOrder.setSgn_Algr("SHA256withRSA");
                requestCCBOrder.setIttParty_Tms(DateUtils.getDateFormat(new Date(), "yyyyMMddHHmmssSSS"));
                requestCCBOrder.setIttParty_Jrnl_No(PublicUtil.hex32());
                // Only hyphens are removed, so a yyyy-MM-dd value becomes yyyyMMdd.
                requestCCBOrder.setRcncl_Dt(date.replaceAll("-", ""));
                String signStr = createSign(JSON.toJSONString(requestCCBOrder), new HashSet<>());
                requestCCBOrder.setsIGN_INF(Sha256withRsa.sign(privateKey, signStr));
                download(taxesUrl + "/online/downloadRcnclFile", JSON.toJSONString(requestCCBOrder), null);
            } else {
                //日期为空或格式不正确
                code = "0012";
            }
        } catch (Exception e) {
            code = "0012";
        }
        result.put("code", code);
        return result;
    }

    /**
     * Posts jsonStr and, on HTTP 200 with a body, reads the body as a ZIP archive and passes it to
     * unzip. It returns "0000" after that, the exception message when the request fails, and null
     * for a non-200 status, a missing body or a read error. unzip handles its own errors, so
     * "0000" does not show that every file was written.
     */
    public String download(String url, String jsonStr, String contentType) {
        String code =null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null ;
        ZipInputStream zipIn = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            closeableHttpClient = HttpClients.createDefault();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }
        // Without a given content type, the body is sent as UTF-8 JSON.
        if (StringUtils.isBlank(contentType)) {
            contentType = "application/json;charset=UTF-8";
        }
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", contentType);
        if (jsonStr != null) {
            StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");//解决中文乱码问题
            stringEntity.setContentEncoding("UTF-8");
            httpPost.setEntity(stringEntity);
        }
        try {
            if(closeableHttpClient != null){
                httpResponse = closeableHttpClient.execute(httpPost);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if(statusCode == 200){
                    HttpEntity httpEntity = httpResponse.getEntity();
                    try {
                        if (null != httpEntity) {
                            // 接收到正确的信息
                            inputStream = httpEntity.getContent();
                            zipIn  = new ZipInputStream(inputStream);
                            unzip(zipIn);
                            code ="0000";
                            inputStream.close();
                            zipIn.close();
                        }
                    } catch (IOException e) {
                        logger.error("IOException", e);
                    }
                }
            }
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            code=e.getMessage();
        } finally {
            try {
                closeHttpClient.close();
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }

            try {
                if (closeableHttpClient != null) {
                    closeableHttpClient.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return code;
    }

    /**
     * Extracts each entry of the stream into the downloadDzd directory under catalina.base,
     * creating the directory when it is missing. Entries whose resolved path falls outside that
     * directory are logged and skipped. The stream is closed at the end, including after an error.
     */
    public void unzip(ZipInputStream in) {
        ZipEntry entry = null;
        FileOutputStream out = null;
        try {
            // 对账单解压目录
            String unzipDir = System.getProperty("catalina.base") + "\\downloadDzd";
            if (!new File(unzipDir).exists()) {
                new File(unzipDir).mkdirs();
            }
            String basePath = new File(unzipDir).getCanonicalPath() + File.separator;
            int index = 0;
            while ((entry = in.getNextEntry()) != null) {
                String fileName = entry.getName();
                // Both sides are compared as canonical paths, so an entry name with ".." segments
                // that resolves outside basePath is caught here and skipped.
                if (!new File(unzipDir + "/" + fileName).getCanonicalPath().startsWith(basePath)) {
                    logger.error("对账单压缩包条目路径超出解压目录：" + fileName);
                    continue;
                }
                // For an entry named a/b/c.txt, the folders a/b are created under the unzip
                // directory before the file itself.
                if ((index = fileName.lastIndexOf('/')) != -1) {
                    String tmp = fileName.substring(0, index);
                    tmp = unzipDir + "/"+ tmp;
                    File f = new File(tmp);
                    f.mkdirs();
                }
                fileName = unzipDir + "/" + fileName;
                File file = new File(fileName);
                file.createNewFile();
                // The previous entry's output is closed before the next one is opened; the last
                // one is closed in finally.
                if (out != null) {
                    out.close();
                }
                out = new FileOutputStream(file);
                // 写入内容到文件
                int c;
                // ZipInputStream.read returns -1 at the end of the current entry, not at the end
                // of the archive, so each loop copies exactly one file.
                while ((c = in.read()) != -1) {
                    out.write(c);
                }
            }
        } catch (IOException e) {
            logger.error("IOException", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                logger.error("IOException", e);
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                logger.error("IOException", e);
            }

        }
    }

    /**
     * Builds the string the bank signature is computed over. Top-level fields with a non-null,
     * non-empty value are kept in a TreeMap, so in Java string order, and joined as key=value&.
     * Each key in set becomes processingSet's concatenation of its list. Every piece ends in '&',
     * so cutting one character removes the final one. Example: {b:"2", a:"1", c:""} with an empty
     * set → "a=1&b=2".
     */
    public String createSign(String json,Set<String> set){
        SortedMap<String, Object> sortedMap = new TreeMap<String, Object>();
        JSONObject jsonObject = JSONObject.parseObject(json);
        //set中的集合属性单独处理
        for (Map.Entry<String,Object> entry : jsonObject.entrySet() ){
            if (null!=entry.getValue()&&!"".equals(entry.getValue())&&!set.contains(entry.getKey())) {
                sortedMap.put(entry.getKey(), entry.getValue());
            }

        }
        //组合set中的属性值
        if (set != null && !set.isEmpty()) {
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String listKey = it.next(); // 得到元素
                String listValue = processingSet(jsonObject, listKey); //获取某个属性的set值
                sortedMap.put(listKey, listValue);
            }
        }
        //组合签名原串
        String sign = splicingSign("UTF-8", sortedMap, set);
        sign = sign.substring(0, sign.length() - 1);
        logger.info("生成原串:" + sign);
        return sign;
    }

    /**
     * 功	    能：拼接集合属性的签名串
     *
     * @param jsonObj
     * @param listKey 报文中 TAXPYR_INF ,FEE_GRP
     * @return
     */
    public String processingSet(JSONObject jsonObj, String listKey) {
        SortedMap<String, Object> sortedMap = null;
        Set<String> set = new HashSet<String>();
        StringBuffer sbuffer = new StringBuffer();

        String list = jsonObj.getString(listKey);  //集合属性值
        if (list != null && !"".equals(list)) {
            //先按SN排序后拼接
            JSONArray jarr = JSONArray.parseArray(list);
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < jarr.size(); i++) {
                jsonValues.add(jarr.getJSONObject(i));
            }
            Collections.sort(jsonValues, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject first, JSONObject second) {
                    String valA = first.getString("SN");
                    String valB = second.getString("SN");
                    return valA.compareTo(valB);
                }
            });
            String s = "";
            for (JSONObject j : jsonValues) {
                // Each element becomes its own key-sorted run of key=value& with empty values
                // dropped, and the runs are appended with no separator between elements.
                sortedMap = new TreeMap<String, Object>();
                for (Map.Entry<String, Object> entry : j.entrySet()) {
                    if (null != entry.getValue() && !"".equals(entry.getValue())) {
                        sortedMap.put(entry.getKey(), entry.getValue());
                    }
                }
                s = splicingSign("UTF-8", sortedMap, set);
                sbuffer.append(s);
            }
            return sbuffer.toString();
        } else {
            return sbuffer.toString();
        }
    }

    /**
     * Walks the sorted map in key order. Keys in set add their value bare, other keys add
     * key=value&, and SIGN_INF is always left out when it is not in set.
     */
    public String splicingSign(String characterEncoding, SortedMap<String, Object> parameters, Set<String> set) {
        StringBuffer sbuffer = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            if (set.contains(k)) {
                sbuffer.append(v);
            } else {
                if (!"SIGN_INF".equals(k)) {
                    sbuffer.append(k + "=" + v + "&");
                }
            }
        }
        return sbuffer.toString();
    }

    /**
     * Rebuilds the locally stored fee and tax data of an application into one
     * ResponseSfssxxDataEntity with jfzt "1" and posts it to the configured wwsq.ts.jssfsszt
     * endpoint. The code is "0000" only when the reply is JSON whose success field reads "true";
     * otherwise, and also for blank keys or missing settings, it is "200725".
     */
    @Override
    public Map sendJssfsszt(String slbh, String ywxtSlbh) {
        String code = "200725";
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(slbh) || StringUtils.isNotBlank(ywxtSlbh)) {
            //填充数据
            if (StringUtils.isNotBlank(slbh)){
                //查询申请信息，然后获取业务系统受理编号
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                // When the application found by slbh has its own ywxtslbh, it replaces the one
                // passed in.
                if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getYwxtslbh())) {
                    ywxtSlbh = sqxxList.get(0).getYwxtslbh();
                }
            }
            boolean tsSuccess = false;
            ResponseSfssxxDataEntity responseSfssxxDataEntity = new ResponseSfssxxDataEntity();
            List<ResponseBdcSfxxDtos> bdcSfxxDTOS = new ArrayList<>();
            List<ResponseBdcSwxxDtos> bdcSwxxDTOS = new ArrayList<>();
            List<String> qlrlxList = Arrays.asList("1", "2");
            // Rows for qlrlx "1" and "2" are gathered into the same two lists, so the pushed
            // entity combines both parties and its qlrlb is set to an empty string.
            for (String qlrlx : qlrlxList) {
                Map jfrxx = new HashMap();
                jfrxx.put("slbh", slbh);
                jfrxx.put("ywxtslbh", ywxtSlbh);
                jfrxx.put("qlrlx", qlrlx);
                //1.获取收费信息
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(jfrxx);
                if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                    for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                        //收费信息
                        ResponseBdcSfxxDtos responseBdcSfxxDTOS = new ResponseBdcSfxxDtos();
                        // Local rows are converted by a JSON round trip, so only properties whose
                        // names match in both classes carry over.
                        ResponseBdcSlSfxxDO bdcSlSfxxDO = JSON.parseObject(JSON.toJSONString(wctJyDjxx), ResponseBdcSlSfxxDO.class);
                        responseBdcSfxxDTOS.setBdcSlSfxxDO(bdcSlSfxxDO);
                        //缴费项信息
                        Map jfxxHashMap = new HashMap();
                        jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                        List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                        responseBdcSfxxDTOS.setBdcSlSfxmDOS(JSON.parseArray(JSON.toJSONString(wctJyJfxxList), ResponseBdcSlSfxmDO.class));
                        bdcSfxxDTOS.add(responseBdcSfxxDTOS);
                    }
                }
                //2.获取完税信息
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxByMap(jfrxx);
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                        //完税信息
                        ResponseBdcSwxxDtos responseBdcSwxxDTOS = new ResponseBdcSwxxDtos();
                        ResponseBdcSlHsxxDO responseBdcSlHsxxDO = JSON.parseObject(JSON.toJSONString(wctJyHsxx), ResponseBdcSlHsxxDO.class);
                        responseBdcSwxxDTOS.setBdcSlHsxxDO(responseBdcSlHsxxDO);
                        //完税项信息
                        Map hsxxHashMap = new HashMap();
                        hsxxHashMap.put("hsxxid", wctJyHsxx.getHsxxid());
                        List<WctJyHsxxmx> wctJyHsxxmxList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                        responseBdcSwxxDTOS.setBdcSlHsxxMxDOList(JSON.parseArray(JSON.toJSONString(wctJyHsxxmxList), ResponseBdcSlHsxxMxDO.class));
                        bdcSwxxDTOS.add(responseBdcSwxxDTOS);
                    }
                }
            }
            responseSfssxxDataEntity.setBdcSfxxDTOS(bdcSfxxDTOS);
            responseSfssxxDataEntity.setBdcSwxxDTOS(bdcSwxxDTOS);
            responseSfssxxDataEntity.setQlrlb("");
            responseSfssxxDataEntity.setSlbh(ywxtSlbh);
            responseSfssxxDataEntity.setJfzt("1");
            //3.推送收费收税状态
            String queryUrl = AppConfig.getProperty("wwsq.ts.jssfsszt.url");
            String tokenKey = AppConfig.getProperty("wwsq.ts.jssfsszt.token.key");
            // Missing settings are logged only at debug level and still return "200725".
            if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(tokenKey));
                String result = publicModelService.httpClientPost(JSON.toJSONString(responseSfssxxDataEntity), null, queryUrl.trim() + accessToken, null, null);
                if (PublicUtil.isJson(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (StringUtils.equals("true", CommonUtil.formatEmptyValue(jsonObject.get("success")))) {
                        tsSuccess = true;
                        code = "0000";
                    }
                }
            } else {
                logger.debug("wwsq.ts.jssfsszt.url、wwsq.ts.jssfsszt.token.key 未配置");
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Sends the settlement split of a paid application to the bank. When any stored hsxx row lacks
     * nsrsbh, sphm or swjgdm, those three values are fetched again through getSfsysxx and written
     * with updateSfsys first. The detail is then loaded by slbh or ywxtslbh and passed to jk. The
     * result is jk's return value, which is null when jk failed inside, or an empty map when the
     * detail lacks djxx or jfrxx.
     */
    @Override
    public Map pushCCB(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String ywxtslbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        //1.主动查询刷新字段
        List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxByMap(map);
        if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
            boolean flag = true;
            for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                if (StringUtils.isAnyBlank(wctJyHsxx.getNsrsbh(), wctJyHsxx.getSphm(), wctJyHsxx.getSwjgdm())) {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                // The remote three-value query is keyed by ywxtslbh, so it is looked up from the
                // application when the caller sent only slbh.
                if (StringUtils.isBlank(ywxtslbh)) {
                    //查询申请信息，然后获取业务系统受理编号
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        ywxtslbh = sqxxList.get(0).getYwxtslbh();
                    }
                }
                Map queryMap = new HashMap();
                queryMap.put("slbh", ywxtslbh);
                //主动获取税费三要素
                String responseContent = getSfsysxx(JSON.toJSONString(queryMap));
                logger.info("主动获取登记3.0的税费三要素数据：" + responseContent);
                // updateSfsys rejects the whole list with "0001", writing nothing, if the list is
                // null or empty or any entry lacks one of the three values. Its code is not
                // checked here, so the push goes ahead either way.
                List<HfSfsysDetail> hfSfsysDetails = JSON.parseArray(responseContent, HfSfsysDetail.class);
                HfSfsys hfSfsys = new HfSfsys();
                hfSfsys.setSlbh(ywxtslbh);
                hfSfsys.setSysxx(hfSfsysDetails);
                updateSfsys(hfSfsys);
            }
        }
        Map recall = new HashMap();
        Map result = new HashMap();
        if (StringUtils.isNotBlank(slbh)) {
            result = payMentModelService.selectJfDdxxtzDetail((HashMap) map);
        } else if (StringUtils.isNotBlank(ywxtslbh)) {
            result = payMentModelService.selectQrcodeSfssDetail(map);
        }
        if (null != result.get("djxx") && CollectionUtils.isNotEmpty((List) result.get("jfrxx"))) {
            logger.info("开始调用缴库方法");
            try {
                recall = jk(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return recall;
    }

    /**
     * Builds and posts the bank settlement request with ywbz "2200" for an application that has an
     * order with jfzt "1". jsmx holds one line per hsxx with sjyzhj above zero, and fsmx one line
     * per party whose assembleFsmx total is non-zero. A JSON reply gives "0000" with the reply as
     * data, and a reply code of "0" makes handleJk record the outcome in the background. Without
     * ywxtslbh, jfrxx or a paid order, the code stays "200725". Any exception returns null.
     */
    public Map jk(Map map) {
        try {
            logger.info("缴库方法map的数据:" + JSON.toJSONString(map));
            Map result = new HashMap();
            String code = "200725";
            Map djxxMap = (Map) map.get("djxx");
            List jfxxList = (List) map.get("jfrxx");
            String slbh = CommonUtil.formatEmptyValue(djxxMap.get("slbh"));
            String ywxtslbh = CommonUtil.formatEmptyValue(djxxMap.get("ywxtslbh"));
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("ywxtslbh", ywxtslbh);
            queryMap.put("jfzt", "1");
            // The first paid order supplies spddh and jkze; any further paid orders for the same
            // keys are ignored.
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            if (StringUtils.isNoneBlank(ywxtslbh) && CollectionUtils.isNotEmpty(jfxxList) && CollectionUtils.isNotEmpty(wctJyDdxxList)) {

                //requestBody
                RequestCcbJk requestCCBJK = new RequestCcbJk();
                requestCCBJK.setYwbz("2200");
                requestCCBJK.setJrdwdm(AppConfig.getProperty("ccb.taxes.jrdwdm"));
                requestCCBJK.setYwbh(ywxtslbh);
                requestCCBJK.setSpddh(wctJyDdxxList.get(0).getDdbh());
                // jkze is the order amount formatted to cents, e.g. 120.5 → "120.50".
                requestCCBJK.setJkze(formatAmount(wctJyDdxxList.get(0).getDdje()));
                //JSMX
                List<RequestCcbJsmx> requestCCBJSMXList = new ArrayList<RequestCcbJsmx>();
                List<Map> jsmxList = new ArrayList<Map>();
                for (int i = 0; i < jfxxList.size(); i++) {
                    Map jfxxMap = (Map) jfxxList.get(i);
                    List hsxxList = (List) jfxxMap.get("hsxxList");
                    if (CollectionUtils.isNotEmpty(hsxxList)) {
                        for (int k = 0; k < hsxxList.size(); k++) {
                            WctJyHsxx wctJyHsxx = (WctJyHsxx) hsxxList.get(k);
                            // Rows with a null or zero sjyzhj are left out of both jsmx and
                            // jsmxList, so they are never matched to a bank result.
                            if (wctJyHsxx != null && wctJyHsxx.getSjyzhj() != null && wctJyHsxx.getSjyzhj() > 0) {
                                RequestCcbJsmx requestCCBJSMX = new RequestCcbJsmx();
                                requestCCBJSMX.setQc(CommonUtil.formatEmptyValue(jfxxMap.get("jfrmc")));
                                requestCCBJSMX.setZjhm(CommonUtil.formatEmptyValue(jfxxMap.get("jfrzjh")));
                                requestCCBJSMX.setNsrsbh(wctJyHsxx.getNsrsbh());
                                requestCCBJSMX.setSphm(wctJyHsxx.getSphm());
                                requestCCBJSMX.setSwjgbm(wctJyHsxx.getSwjgdm());
                                requestCCBJSMX.setJkje(formatAmount(wctJyHsxx.getSjyzhj()));
                                requestCCBJSMXList.add(requestCCBJSMX);

                                // jsmxList records which hsxxid each tax line came from, keyed by
                                // nsrsbh, sphm and swjgbm, so the bank's per-line results can be
                                // tagged with it below.
                                Map jsmxMap = new HashMap();
                                jsmxMap.put("nsrsbh", wctJyHsxx.getNsrsbh());
                                jsmxMap.put("sphm", wctJyHsxx.getSphm());
                                jsmxMap.put("swjgbm", wctJyHsxx.getSwjgdm());
                                jsmxMap.put("hsxxid", wctJyHsxx.getHsxxid());
                                jsmxList.add(jsmxMap);
                            }
                        }
                    }
                }
                logger.info("交税明细组织完成：" + JSON.toJSONString(requestCCBJSMXList));
                requestCCBJK.setJsmx(requestCCBJSMXList);
                //FSMX
                List<RequestCcbFsmx> requestCCBFSMXList = new ArrayList<RequestCcbFsmx>();
                HashMap jfrMap = new HashMap();
                jfrMap.put("ywxtslbh", ywxtslbh);
                jfrMap.put("qlrlb", "1");
                List<WctJySqrxx> qlrSqrxxList = wctJySqrxxService.getWctJySqrxxByMap(jfrMap);
                jfrMap.put("qlrlb", "2");
                List<WctJySqrxx> ywrSqrxxList = wctJySqrxxService.getWctJySqrxxByMap(jfrMap);

                RequestCcbFsmx requestCCBFSMX = assembleFsmx(qlrSqrxxList, ywxtslbh, jfxxList);
                RequestCcbFsmx requestCCBFSMX2 = assembleFsmx(ywrSqrxxList, ywxtslbh, jfxxList);
                BigDecimal data2 = BigDecimal.valueOf(0);
                // A party line is sent only when its jkze is set and not zero.
                // BigDecimal.compareTo ignores scale, so "0.00" counts as zero, and an empty line
                // from assembleFsmx has no jkze at all.
                if (null != requestCCBFSMX && StringUtils.isNotBlank(requestCCBFSMX.getJkze())) {
                    BigDecimal data1 = new BigDecimal(requestCCBFSMX.getJkze());
                    int lpd = data1.compareTo(data2);
                    if (lpd != 0) {
                        requestCCBFSMXList.add(requestCCBFSMX);
                    }
                }

                if (null != requestCCBFSMX2 && StringUtils.isNotBlank(requestCCBFSMX2.getJkze())) {
                    BigDecimal data1 = new BigDecimal(requestCCBFSMX2.getJkze());
                    int lpd = data1.compareTo(data2);
                    if (lpd != 0) {
                        requestCCBFSMXList.add(requestCCBFSMX2);
                    }
                }
                requestCCBJK.setFsmx(requestCCBFSMXList);
                logger.info("建行缴库接口的json:" + JSON.toJSONString(requestCCBJK));
                String responseContent = publicModelService.httpClientPost(JSON.toJSONString(requestCCBJK), null, AppConfig.getProperty("ccb.taxes.jk"),null,null);
                logger.info("建行缴库返回结果："+ responseContent);
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject jsonObject = JSON.parseObject(responseContent);
                    // Each returned jsmx line gets the hsxxid of the local line with the same
                    // three values. Missing values in the reply are compared as empty strings, and
                    // a line with no match is kept without an hsxxid.
                    if (CollectionUtils.isNotEmpty(jsmxList) && jsonObject.get("jsmx") != null) {
                        List<Map> jsmxNewList = new ArrayList<Map>();
                        for (Object object : JSON.parseArray(jsonObject.get("jsmx").toString())) {
                            JSONObject midObject = (JSONObject) object;
                            String nsrsbh = "";
                            String sphm = "";
                            String swjgbm = "";
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(midObject.get("nsrsbh")))) {
                                nsrsbh = midObject.get("nsrsbh").toString();
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(midObject.get("sphm")))) {
                                sphm = midObject.get("sphm").toString();
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(midObject.get("swjgbm")))) {
                                swjgbm = midObject.get("swjgbm").toString();
                            }
                            for (Map<String, String> mapyz : jsmxList) {
                                if (StringUtils.equals(nsrsbh, mapyz.get("nsrsbh")) && StringUtils.equals(sphm, mapyz.get("sphm")) && StringUtils.equals(swjgbm, mapyz.get("swjgbm"))) {
                                    midObject.put("hsxxid", mapyz.get("hsxxid"));
                                }
                            }
                            jsmxNewList.add(midObject);
                        }
                        jsonObject.put("jsmx", jsmxNewList);
                    }
                    result.put("data", jsonObject);
                    code = "0000";
                    // A new one-thread pool with a one-slot queue is made for this call. The task
                    // shuts the pool down itself after running, so this request thread returns
                    // without waiting for handleJk.
                    if (jsonObject.containsKey("code") && StringUtils.equals("0", jsonObject.getString("code"))) {
                        jsonObject.put("ywxtslbh", ywxtslbh);
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10,
                                TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        threadPoolExecutor.execute(() -> {
                            try {
                                handleJk(jsonObject);
                            } catch (Exception e) {
                                logger.error("银行缴库推送状态处理异常", e);
                            } finally {
                                threadPoolExecutor.shutdown();
                            }
                        });
                    }
                }
            }
            result.put("code", code);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Builds one fsmx line for the party type of the first applicant in the list. It returns an
     * empty RequestCcbFsmx, with no jkze, which jk skips, when the list is empty, ywxtslbh is
     * blank, or no djxx row exists for that type. The names and id numbers of all listed
     * applicants are each joined with '/', e.g. two applicants → "A/B".
     */
    private RequestCcbFsmx assembleFsmx(List<WctJySqrxx> wctJySqrxxList, String ywxtslbh, List jfxxList) {
        RequestCcbFsmx requestCCBFSMX = new RequestCcbFsmx();
        if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
            String qlrlb = wctJySqrxxList.get(0).getQlrlb();
            if (StringUtils.isNotBlank(ywxtslbh)) {
                Map resultMap = new HashMap<>();
                resultMap.put("ywxtslbh", ywxtslbh);
                resultMap.put("qlrlx", qlrlb);
                List<WctJyDjxx> wctJyDjxxes = jyDjxxService.getWctJyDjxxByMap(resultMap);
                if (CollectionUtils.isNotEmpty(wctJyDjxxes)) {
                    requestCCBFSMX.setQhdm(AppConfig.getProperty("ccb.taxes.qhdm"));
                    // The collecting unit code, its name and wybh come from the first djxx row of
                    // that type only.
                    requestCCBFSMX.setZsdwbm(wctJyDjxxes.get(0).getZsdwdm());
                    requestCCBFSMX.setZsdwmc(wctJyDjxxes.get(0).getZsdwmc());
                    requestCCBFSMX.setWybh(wctJyDjxxes.get(0).getSfxxid());
                    String xm = null;
                    String zjh = null;
                    if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                        StringBuilder xmsb = new StringBuilder();
                        StringBuilder zjhsb = new StringBuilder();
                        for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                            xmsb.append(wctJySqrxx.getSqrmc()).append("/");
                            zjhsb.append(wctJySqrxx.getZjh()).append("/");
                        }
                        xm = xmsb.substring(0, xmsb.length() - 1);
                        zjh = zjhsb.substring(0, zjhsb.length() - 1);
                    }
                    //jkr
                    requestCCBFSMX.setJkrxm(xm);
                    requestCCBFSMX.setZjhm(zjh);
                    //zje
                    double zje = 0;
                    //jkxx
                    StringBuilder jkxxSb = new StringBuilder();
                    // jkze is the sum of hj over every djxx row in jfrxx whose qlrlb matches, e.g.
                    // 80.0 + 20.5 → "100.50". Rows of the other party type add nothing.
                    for (int i = 0; i < jfxxList.size(); i++) {
                        Map jfxxMap = (Map) jfxxList.get(i);
                        List djsfxxList = (List) jfxxMap.get("djsfxxList");
                        if (CollectionUtils.isNotEmpty(djsfxxList)) {
                            for (int k = 0; k < djsfxxList.size(); k++) {
                                WctJyDjxx wctJyDjxx = (WctJyDjxx) djsfxxList.get(k);
                                if (StringUtils.equals(qlrlb, wctJyDjxx.getQlrlb())) {
                                    zje += wctJyDjxx.getHj();
                                    List<WctJyJfxx> wctJyJfxxList = wctJyDjxx.getJfxxList();
                                    if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                                        for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                                            // Each fee item with an sfxmbz and a ysje above zero
                                            // is looked up in the dictionary by that name and
                                            // appended as sjdm|sjmc|ysje#. ysje keeps Double text
                                            // form, e.g. 80.0 → "80.0". Items without a dictionary
                                            // entry are left out of jkxx but still count in jkze
                                            // through hj.
                                            if (wctJyJfxx != null &&  StringUtils.isNotBlank(wctJyJfxx.getSfxmbz()) && wctJyJfxx.getYsje() > 0) {
                                                Map zdMap = new HashMap();
                                                zdMap.put("mc", wctJyJfxx.getSfxmbz());
                                                List<GxYyZdDz> gxYyZdDzList = zdService.queryZdDzByMap(zdMap);
                                                if (CollectionUtils.isNotEmpty(gxYyZdDzList)) {
                                                    BigDecimal ysje = new BigDecimal(String.valueOf(wctJyJfxx.getYsje()));
                                                    jkxxSb.append(gxYyZdDzList.get(0).getSjdm() + "|" + gxYyZdDzList.get(0).getSjmc() + "|" + ysje + "#");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    requestCCBFSMX.setJkze(formatAmount(zje));
                    requestCCBFSMX.setZnj("0.00");
                    requestCCBFSMX.setJkxx(jkxxSb.toString());
                    requestCCBFSMX.setBzxx(ywxtslbh);
                }
            }
        }
        return requestCCBFSMX;
    }

    /**
     * Records the bank's settlement outcome on the first order of the ywxtslbh that has jfzt "1".
     * yhtszt becomes "1" when no jsmx line has a jsjg other than "0" and no fsmx line has an fsjg
     * other than "0", and "2" otherwise. Lines without the field do not count against the outcome,
     * so a reply with no lines also yields "1".
     */
    public void handleJk(JSONObject jsonObject) {
        String ywxtslbh = CommonUtil.formatEmptyValue(jsonObject.get("ywxtslbh"));
        if (StringUtils.isNotBlank(ywxtslbh)) {
            boolean flag = true;
            //jsjg
            JSONArray jsmxArray = jsonObject.getJSONArray("jsmx");
            if (jsmxArray != null && !jsmxArray.isEmpty()) {
                for (int p = 0; p < jsmxArray.size(); p++) {
                    JSONObject jsjgObject = (JSONObject) jsmxArray.get(p);
                    if (jsjgObject.containsKey("jsjg") && !StringUtils.equals("0", jsjgObject.getString("jsjg"))) {
                        flag = false;
                        break;
                    }
                }
            }
            //fsjg
            JSONArray fsmxArray = jsonObject.getJSONArray("fsmx");
            if (fsmxArray != null && !fsmxArray.isEmpty()) {
                for (int m = 0; m < fsmxArray.size(); m++) {
                    JSONObject fsjgObject = (JSONObject) fsmxArray.get(m);
                    if (fsjgObject.containsKey("fsjg") && !StringUtils.equals("0", fsjgObject.getString("fsjg"))) {
                        flag = false;
                        break;
                    }
                }
            }
            //订单信息
            Map queryMap = new HashMap();
            queryMap.put("jfzt", "1");
            queryMap.put("ywxtslbh", ywxtslbh);
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
            //按推送结果修改银行推送状态
            if (flag) {
                logger.info("银行缴库推送成功");
                if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                    WctJyDdxx wctJyDdxx = wctJyDdxxList.get(0);
                    wctJyDdxx.setYhtszt("1");
                    jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                }

            } else {
                logger.info("银行缴库推送失败");
                if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                    WctJyDdxx wctJyDdxx = wctJyDdxxList.get(0);
                    wctJyDdxx.setYhtszt("2");
                    jyDdxxService.updateWctJyDdxxDdzt(wctJyDdxx);
                }
            }


        }

    }

    /**
     * Starts a refund for a paid order, or reports on the one already started. An order must have
     * jfzt "1" and a dsfddbh; otherwise an AppException is thrown. The bank's Rfnd_StCd is
     * returned raw as tkzt, while the stored tkzt is remapped: "1"→"0", "2"→"1", "3"→"3", "4"→"2",
     * and any other value unchanged. The order's jfzt then becomes "3". A blank ddbh gives
     * "200730".
     */
    @Override
    public Map refund(String ddbh) {
        Map recall = new HashMap();
        String code = "200730";
        if (StringUtils.isNotBlank(ddbh)) {
            //先查询退款信息表里面是否有，避免重复退款情况
            Map tkMap = new HashMap();
            tkMap.put("ddbh", ddbh);
            List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(tkMap);
            //如果退款信息表里面已经有，则就以退款信息表为准
            if (CollectionUtils.isNotEmpty(wctJyTkxxList)) {
                String tkdh = wctJyTkxxList.get(0).getTkdh();
                recall = queryRefundResult(tkdh);
                recall.put("tkdh",tkdh);
                return recall;
            }
            //查询订单信息是否存在，订单是否缴费成功
            WctJyDdxx wctJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
            if (null != wctJyDdxx && StringUtils.equals("1", wctJyDdxx.getJfzt()) && StringUtils.isNotBlank(wctJyDdxx.getDsfddbh())) {
                //组织退款信息
                Map param = new HashMap();
                param.put("VNo", "3");
                param.put("Sgn_Algr", "SHA256withRSA");
                param.put("IttParty_Jrnl_No", PublicUtil.hex32());
                param.put("Py_Ordr_No", wctJyDdxx.getDsfddbh());
                // Rfnd_Amt is the Double order amount, so it is serialized as a JSON number and
                // enters the signing string in Double form, e.g. 120.5 → "Rfnd_Amt=120.5".
                param.put("Rfnd_Amt", wctJyDdxx.getDdje());
                param.put("Rfnd_RDsc", "退款");
                String signStr = createSign(JSON.toJSONString(param), new HashSet<>());
                param.put("SIGN_INF", Sha256withRsa.sign(privateKey, signStr));
                String responseContent = publicModelService.httpClientPost(JSON.toJSONString(param), null, taxesUrl + "/online/refundapply",null,null);
                logger.info("建行申请退款的返回结果："+ responseContent);
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject backObject = JSON.parseObject(responseContent);
                    // A JSON reply that lacks the status or the refund number throws an
                    // AppException, and nothing is stored.
                    if (backObject.containsKey("Rfnd_StCd") && StringUtils.isNotBlank(backObject.getString("Rfnd_StCd")) && backObject.containsKey("Rfnd_TrcNo") && StringUtils.isNotBlank(backObject.getString("Rfnd_TrcNo"))) {
                        String tkzt = backObject.getString("Rfnd_StCd");
                        String tkdh = backObject.getString("Rfnd_TrcNo");
                        recall.put("tkzt",tkzt);
                        recall.put("tkdh",tkdh);
                        WctJyTkxx wctJyTkxx = new WctJyTkxx();
                        wctJyTkxx.setTkid(PublicUtil.hex32());
                        if(StringUtils.equals("1",tkzt)){
                            tkzt = "0";
                        }else if(StringUtils.equals("2",tkzt)){
                            tkzt = "1";
                        }else if(StringUtils.equals("3",tkzt)){
                            tkzt = "3";
                        }else if(StringUtils.equals("4",tkzt)){
                            tkzt = "2";
                        }
                        wctJyTkxx.setTkzt(tkzt);
                        wctJyTkxx.setTkdh(tkdh);
                        wctJyTkxx.setDdbh(ddbh);
                        wctJyTkxx.setTkje(wctJyDdxx.getDdje());
                        User user = loginModelService.getSessionFromRedis();
                        if (null != user && StringUtils.isNotBlank(user.getUserGuid())) {
                            wctJyTkxx.setCzr(user.getUserGuid());
                        }else {
                            wctJyTkxx.setCzr("无操作人");
                        }
                        wctJyTkxx.setTksj(new Date());
                        wctJyTkxx.setSlbh(wctJyDdxx.getSlbh());
                        wctJyTkxx.setYwxtslbh(wctJyDdxx.getYwxtslbh());
                        jyTkxxService.saveTkxx(wctJyTkxx);
                        // A new object with only ddbh and jfzt set is passed to the update, so
                        // other order fields are not taken from the bank reply.
                        WctJyDdxx update = new WctJyDdxx();
                        update.setJfzt("3");
                        update.setDdbh(ddbh);
                        jyDdxxService.updateWctJyDdxxDdzt(update);
                        code = "0000";
                    } else {
                        logger.error("请求建行退款接口发生错误");
                        throw new AppException("请求建行退款接口发生错误");
                    }
                }
            } else {
                throw new AppException("不存在该订单或订单未支付成功");
            }

        }
        recall.put("code",code);
        return recall;
    }

    /**
     * 建行查询退款结果
     *
     * @param tkdh
     * @return
     */
    @Override
    public Map queryRefundResult(String tkdh) {

        // Polls the bank for a stored refund and applies the outcome. The stored tkzt is remapped
        // as in refund; bank "3" puts the order back to jfzt "1", and "4" sets it to "2", while
        // "1" and "2" leave the order as refund left it. recall's tkzt is the raw bank value. An
        // unknown tkdh gives "200732", a blank one "0001", and a JSON reply without Rfnd_StCd
        // throws a WwException.
        String code = "0000";
        Map recall = new HashMap();

        if (StringUtils.isNotBlank(tkdh)) {
            Map queryMap = new HashMap();
            queryMap.put("tkdh", tkdh);

            List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(queryMap);

            if (CollectionUtils.isNotEmpty(wctJyTkxxList)) {
                Map param = new HashMap();
                param.put("VNo", "3");
                param.put("Sgn_Algr", "SHA256withRSA");
                param.put("Rfnd_TrcNo", tkdh);
                String signStr = createSign(JSON.toJSONString(param), new HashSet<>());
                param.put("SIGN_INF", Sha256withRsa.sign(privateKey, signStr));
                String responseContent = publicModelService.httpClientPost(JSON.toJSONString(param), null, taxesUrl + "/online/refundinquiry", null, null);
                logger.info("建行查询退款进度的返回结果：" + responseContent);
                if (PublicUtil.isJson(responseContent)) {
                    JSONObject backObject = JSON.parseObject(responseContent);
                    if (backObject.containsKey("Rfnd_StCd") && StringUtils.isNotBlank(backObject.getString("Rfnd_StCd"))) {
                        String tkzt = backObject.getString("Rfnd_StCd");
                        recall.put("tkzt", tkzt);
                        if (StringUtils.equals("1", tkzt)) {
                            //处理中
                            tkzt = "0";
                        } else if (StringUtils.equals("2", tkzt)) {
                            //退款成功
                            tkzt = "1";
                        } else if (StringUtils.equals("3", tkzt)) {
                            //退款失败
                            //建行退款失败，则订单缴费状态更新为已缴费
                            tkzt = "3";
                            WctJyDdxx update = new WctJyDdxx();
                            update.setJfzt("1");
                            update.setDdbh(wctJyTkxxList.get(0).getDdbh());
                            jyDdxxService.updateWctJyDdxxDdzt(update);
                        } else if (StringUtils.equals("4", tkzt)) {
                            //撤销交易成功
                            tkzt = "2";
                            WctJyDdxx update = new WctJyDdxx();
                            update.setJfzt("2");
                            update.setDdbh(wctJyTkxxList.get(0).getDdbh());
                            jyDdxxService.updateWctJyDdxxDdzt(update);
                        }
                        jyTkxxService.updateTkzt(tkdh, tkzt);
                    } else {
                        logger.error("请求建行查询退款接口发生错误");
                        throw new WwException("请求建行查询退款接口发生错误");
                    }
                }
            } else {
                code = "200732";
            }
        } else {
            code = "0001";
        }

        recall.put("code", code);

        return recall;
    }

    //建行更新税费返回结果
    @Override
    public Map updateSfsys(HfSfsys hfSfsys) {
        // All or nothing: every detail must have nsrsbh, sphm and swjgdm, or nothing is written
        // and the code is "0001". Otherwise each detail is passed to wctJyHsxxService.updateSfsys
        // with hfSfsys.slbh as ywxtslbh, and the code is "0000". A null object, blank slbh or
        // empty list also gives "0001".
        Map recall = new HashMap();
        String code = null;
        boolean flag = true;
        if (hfSfsys != null && StringUtils.isNotBlank(hfSfsys.getSlbh()) && CollectionUtils.isNotEmpty(hfSfsys.getSysxx())) {
            for (HfSfsysDetail hfSfsysDetail : hfSfsys.getSysxx()) {
                if (StringUtils.isAnyBlank(hfSfsysDetail.getNsrsbh(), hfSfsysDetail.getSphm(), hfSfsysDetail.getSwjgdm())) {
                    code = "0001";
                    flag = false;
                    break;
                }
            }
            if (flag) {
                //更新缴费信息
                for (HfSfsysDetail hfSfsysDetail : hfSfsys.getSysxx()) {
                    Map updateMap = new HashMap();
                    updateMap.put("swjgdm", hfSfsysDetail.getSwjgdm());
                    updateMap.put("nsrsbh", hfSfsysDetail.getNsrsbh());
                    updateMap.put("sphm", hfSfsysDetail.getSphm());
                    updateMap.put("ywxtslbh", hfSfsys.getSlbh());
                    wctJyHsxxService.updateSfsys(updateMap);
                }
                code = "0000";
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * POS机缴费线上申请
     *
     * @param hfJfPos
     * @return
     */
    @Override
    public Map payForPos(HfJfPos hfJfPos) {
        // Handles a POS payment. The order is found by dsfddbh, taken from the request's ddbh, and
        // the payment is reported to the bank through transPos. Only on "0000" does the order
        // become ddzt "0" and jfzt "1", and every application with its ywxtslbh gets jfzt "1" with
        // slzt kept. Missing request fields give "0001"; an unknown dsfddbh or an order without
        // ywxtslbh throws. data holds the bank reply or error text in every case.
        Map recall = new HashMap();
        String code = null;
        if (hfJfPos != null && StringUtils.isNoneBlank(hfJfPos.getTmnl_No(), hfJfPos.getRef_No(), hfJfPos.getMrchCd(), hfJfPos.getDdbh())) {
            //根据第三方订单编号查询订单
            Map query = new HashMap();
            query.put("dsfddbh", hfJfPos.getDdbh());
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) query);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                WctJyDdxx wctJyDdxx1 = wctJyDdxxList.get(0);
                if (wctJyDdxx1 != null && StringUtils.isNotBlank(wctJyDdxx1.getYwxtslbh())) {
                    //POS机通知政融平台缴费结果
                    Map result = transPos(hfJfPos);
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                    if (StringUtils.equals("0000", code)) {
                        //更改缴费状态为已缴费
                        WctJyDdxx update = new WctJyDdxx();
                        update.setDdbh(wctJyDdxx1.getDdbh());
                        update.setDdzt("0");
                        update.setJfzt("1");
                        jyDdxxService.updateWctJyDdxxDdzt(update);
                        //受理状态保持不变,更改缴费状态为已缴费
                        Map queryMap = new HashMap();
                        queryMap.put("ywxtslbh", wctJyDdxx1.getYwxtslbh());
                        List<Sqxx> sqxxList = sqxxService.selectSqxxForZhdj(queryMap);
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            for (Sqxx sqxx : sqxxList) {
                                Sqxx updateSqxx = new Sqxx();
                                updateSqxx.setJfzt("1");
                                updateSqxx.setSqid(sqxx.getSqid());
                                updateSqxx.setSlzt(sqxx.getSlzt());
                                sqxxService.updateSqxx(updateSqxx);
                            }
                        }
                    }
                    recall.put("data", result.get("data"));
                } else {
                    logger.info("订单不存在或者业务系统受理编号不存在");
                    throw new AppException("订单不存在或者业务系统受理编号不存在");
                }
            } else {
                logger.info("第三方订单编号不存在");
                throw new WwException("第三方订单编号不存在");
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }
    /**
     * 传递缴费信息接口，POS机
     */
    public Map transPos (HfJfPos hfJfPos) {
        //返回信息
        Map recall = new HashMap();
        // Reports a POS payment to the bank on channel "7", sending the stored amount and the
        // request's reference, merchant and terminal numbers, all signed. The code is "0000" only
        // when the reply has PsRlt_Cd "1" and Py_StCd "2", and "200724" otherwise. data is the
        // reply itself, the raw text under Err_Pcsg_Inf when the reply is not JSON, or a fixed
        // error message.
        String code = "200724";
        JSONObject data;
        if (null != hfJfPos && StringUtils.isNoneBlank(hfJfPos.getDdbh(), hfJfPos.getMrchCd(), hfJfPos.getRef_No(), hfJfPos.getTmnl_No())) {
            //查询对应订单的编号
            Map query = new HashMap();
            query.put("dsfddbh", hfJfPos.getDdbh());
            List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) query);
            if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                WctJyDdxx wctJyDdxx = wctJyDdxxList.get(0);
                if (wctJyDdxx != null && StringUtils.isNotBlank(wctJyDdxx.getDsfddbh())) {
                    Map param = new HashMap();
                    param.put("VNo", "2");
                    param.put("Sgn_Algr", "SHA256withRSA");
                    //交易流水号
                    param.put("IttParty_Jrnl_No", PublicUtil.hex32());
                    //第三方订单编号
                    param.put("Py_Ordr_No", wctJyDdxx.getDsfddbh());
                    //渠道编号
                    param.put("Py_Chnl_Cd", "7");
                    param.put("TAmt", wctJyDdxx.getDdje());
                    param.put("Ref_No", hfJfPos.getRef_No());
                    param.put("MrchCd", hfJfPos.getMrchCd());
                    param.put("Tmnl_No", hfJfPos.getTmnl_No());
                    String signStr = createSign(JSON.toJSONString(param), new HashSet<>());
                    param.put("SIGN_INF", Sha256withRsa.sign(privateKey, signStr));
                    String responseContent = publicModelService.httpClientPost(JSON.toJSONString(param), null,
                            taxesUrl + "/online/paymentnotice", null, null);
                    logger.info("POS机通知政融平台缴费成功的返回结果：" + responseContent);
                    if (PublicUtil.isJson(responseContent)) {
                        JSONObject backObject = JSON.parseObject(responseContent);
                        //返回结果无需再次判断sign信息
                        if (backObject.containsKey("PsRlt_Cd") && StringUtils.equals("1", backObject.getString("PsRlt_Cd"))
                                && backObject.containsKey("Py_StCd") && StringUtils.equals("2", backObject.getString("Py_StCd"))) {
                            code = "0000";
                        }
                        data = backObject;
                    } else {
                        //原始返回内容作为错误信息返回
                        data = new JSONObject();
                        data.put("Err_Pcsg_Inf", responseContent);
                    }
                } else {
                    data = JSON.parseObject("{\"Err_Pcsg_Inf\":\"订单不存在或者第三方订单号为空\"}");
                }
            } else {
                data = JSON.parseObject("{\"Err_Pcsg_Inf\":\"第三方订单号为空\"}");
            }
        } else {
            data = JSON.parseObject("{\"Err_Pcsg_Inf\":\"订单不存在或者订单编号,参考号,商户代码,终端号为空\"}");
        }
        recall.put("data", data);
        recall.put("code", code);
        return recall;
    }


    /**
     * 聚合支付
     * 获取图审缴费最终的支付页面二维码
     *
     * @param map
     * @return
     */
    @Override
    public Map tsjfxxForSc(Map map) {
        // Returns the payment code (pinCode) and bill number for proid. A stored order whose ddbh
        // is proid and that has a url is reused without any remote call. Otherwise the
        // importPrePayNew endpoint is asked, or failing that the tsdjfxx endpoint, or fixed test
        // data is used, and a new order with ddbh proid, url pinCode and dsfddbh billNo is stored
        // when both values are present.
        logger.info("/v2/sfssPayModel/tsjfxxForSc-->map=" + JSON.toJSONString(map));

        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String result = null;
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));

        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // An unknown slbh throws "2002" and a missing ywxtslbh throws "0001"; only the first
        // application of the slbh is used.
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("2002");
        }
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh)) {
            throw new WwException("0001");
        }

        WctJyDdxx wctJyDdxx = ddxxDao.getDdxxByBh(proid);
        if (wctJyDdxx != null && StringUtils.isNotBlank(wctJyDdxx.getUrl())) {
            returnMap.put("pinCode", wctJyDdxx.getUrl());
            //第三方订单编号
            returnMap.put("billNo", wctJyDdxx.getDsfddbh());
        } else {
            //测试数据
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\": {\"pinCode\": \"1\",\"billNo\": \"1\"}}";
            } else {
                String queryUrl = AppConfig.getProperty("wwsq.ts.importPrePayNew.url");
                String tokenKey = AppConfig.getProperty("wwsq.ts.importPrePayNew.token.key");
                String tsdjfxxUrl = AppConfig.getProperty("wwsq.jfpt.tsdjfxx.url");
                String tsdjfxxTokenKey = AppConfig.getProperty("wwsq.jfpt.tsdjfxx.token.key");

                Map requestParam = Maps.newHashMap();
                requestParam.put("proid", proid);
                requestParam.put("qqly", "hlw");
                logger.info("/v2/sfssPayModel/tsjfxxForSc-->queryUrl=" + queryUrl);
                logger.info("/v2/sfssPayModel/tsjfxxForSc-->tokenKey=" + tokenKey);
                if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                    queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                    tokenKey = AppConfig.getPlaceholderValue(tokenKey);
                    String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, null, null);
                    logger.info("/v2/sfssPayModel/tsjfxxForSc-->result=" + result);
                } else if (StringUtils.isNoneBlank(tsdjfxxUrl, tsdjfxxTokenKey)) {
                    tsdjfxxUrl = AppConfig.getPlaceholderValue(tsdjfxxUrl);
                    tsdjfxxTokenKey = AppConfig.getPlaceholderValue(tsdjfxxTokenKey);
                    Map searchSfxxmxMap = Maps.newHashMap();
                    searchSfxxmxMap.put("ywxtslbh", ywxtslbh);
                    List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                    if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                        Map tsdjfxxMap = Maps.newHashMap();
                        tsdjfxxMap.put("sfxxid", sfxxmxList.get(0).getSfxxid());
                        String accessToken = tokenModelService.getRealestateAccessToken(tsdjfxxTokenKey);
                        result = publicModelService.httpClientPost(JSON.toJSONString(tsdjfxxMap), null, tsdjfxxUrl.trim() + accessToken, tsdjfxxUrl, null);
                    }
                    logger.info("/v2/sfssPayModel/tsjfxxForSc-->result=" + result);
                } else {
                    logger.error("tsjfxxForSc  wwsq.ts.importPrePayNew.url或者wwsq.ts.importPrePayNew.token.key 配置为空");
                }
            }
            if (StringUtils.isNotBlank(result)) {
                if (PublicUtil.isJson(result)) {
                    String pinCode = StringUtils.EMPTY;
                    String billNo = StringUtils.EMPTY;
                    Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
                    // Two reply shapes are accepted: {data: {pinCode, billNo}}, whose data map
                    // becomes the returned map itself, or a flat object whose jfsewmurl and jfsbm
                    // are copied to pinCode and billNo. Any other JSON, and any non-JSON text,
                    // throws "200213".
                    if (resultMap.containsKey("data")) {
                        returnMap = PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
                        //二维码的地址
                        pinCode = CommonUtil.formatEmptyValue(returnMap.get("pinCode"));
                        billNo = CommonUtil.formatEmptyValue(returnMap.get("billNo"));
                    } else if (resultMap.containsKey("jfsewmurl")) {
                        pinCode = CommonUtil.formatEmptyValue(resultMap.get("jfsewmurl"));
                        billNo = CommonUtil.formatEmptyValue(resultMap.get("jfsbm"));
                        returnMap.put("pinCode", pinCode);
                        returnMap.put("billNo", billNo);
                    } else {
                        throw new WwException("200213");
                    }
                    //保存订单信息
                    if (!StringUtils.isAnyBlank(pinCode, billNo)) {
                        WctJyDdxx newWctJyDdxx = new WctJyDdxx();
                        newWctJyDdxx.setDdbh(proid);
                        newWctJyDdxx.setSlbh(slbh);
                        newWctJyDdxx.setYwxtslbh(ywxtslbh);
                        newWctJyDdxx.setJfzt("0");
                        newWctJyDdxx.setUrl(pinCode);
                        newWctJyDdxx.setDsfddbh(billNo);

                        newWctJyDdxx.setDdsj(new Date());
                        ddxxDao.saveDdxx(newWctJyDdxx);
                    }
                } else {
                    throw new WwException("200213");
                }
            } else {
                code = "2001";
            }
        }
        returnMap.put("code", code);
        return returnMap;
    }


    /**
     * 缴费状态查询
     * @param map
     * @return
     */
    @Override
    public Map hqjfztForSc(Map map) {
        // Refreshes and summarises the payment state for wwslbh. Each stored order is queried by
        // its dsfddbh, and orders reported paid are saved with jfzt "1". The count of paid orders
        // is then compared with the count of stored sfssxx rows: equal → jfzt "1"; more sfssxx
        // rows → "5"; otherwise "0". The value is written to the applications with that slbh.
        // Example: 2 sfssxx rows and 1 paid order → "5". With no paid order, nothing is written.
        Map returnMap = Maps.newHashMap();
        returnMap.put("jfzt", "0");
        returnMap.put("jfztmc", "未缴费");
        String code = "0000";
        String result = null;
        //申请编号
        String wwslbh = CommonUtil.formatEmptyValue(map.get("wwslbh"));
        //申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(wwslbh);
        // An unknown wwslbh throws "2002" and a missing ywxtslbh throws "0001".
        if (CollectionUtils.isEmpty(sqxxList))
            throw new WwException("2002");
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh))
            throw new WwException("0001");
        Map searchDdxxMap =   Maps.newHashMap();
        searchDdxxMap.put("slbh",wwslbh);
        searchDdxxMap.put("ywxtslbh",ywxtslbh);
        List<WctJyDdxx>  wctJyDdxxList= ddxxDao.getWctJyDdxxByMap((HashMap) searchDdxxMap);
        if(CollectionUtils.isNotEmpty(wctJyDdxxList)) {
            for(WctJyDdxx wctJyDdxx:wctJyDdxxList) {
                /**测试**/
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    result = "{\"data\": {\"jfzt\": \"0\",\"jfztmc\": \"未缴费\"}}";
                } else {
                    //查询缴费状态地址
                    String queryUrl = AppConfig.getProperty("wwsq.query.getPayStatus.url");
                    String tokenKey = AppConfig.getProperty("wwsq.query.getPayStatus.token.key");
                    /**查询缴费地址**/
                    String jfptJfztcxUrl = AppConfig.getProperty("wwsq.jfpt.jfztcx.url");
                    String jfptJfztcxTokenKey = AppConfig.getProperty("wwsq.jfpt.jfztcx.token.key");
                    Map requestParam = Maps.newHashMap();
                    requestParam.put("ddbh", wctJyDdxx.getDsfddbh());
                    //渠道来源：hlw
                    requestParam.put("qqly", "hlw");
                    if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                        queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                        tokenKey = AppConfig.getPlaceholderValue(tokenKey);
                        String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                        result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, queryUrl, null);
                    } else if (StringUtils.isNoneBlank(jfptJfztcxUrl, jfptJfztcxTokenKey)) {
                        jfptJfztcxUrl = AppConfig.getPlaceholderValue(jfptJfztcxUrl);
                        jfptJfztcxTokenKey = AppConfig.getPlaceholderValue(jfptJfztcxTokenKey);
                        String accessToken = tokenModelService.getRealestateAccessToken(jfptJfztcxTokenKey);
                        Map tsdjfxxMap = Maps.newHashMap();
                        tsdjfxxMap.put("billNo", wctJyDdxx.getDsfddbh());
                        result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, jfptJfztcxUrl.trim() + accessToken, jfptJfztcxUrl, null);
                    } else {
                        logger.error("hqjfztForSc wwsq.query.getPayStatus.url或者wwsq.query.getPayStatus.token.key 配置为空");
                    }
                }
                if (StringUtils.isNotBlank(result)) {
                    if (!PublicUtil.isJson(result)) {
                        throw new WwException("200213");
                    }
                    Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
                    // returnMap is replaced by each reply's data map, so with several orders only
                    // the last reply's values remain before the summary below adjusts jfzt.
                    if(resultMap.containsKey("data")) {
                        returnMap = PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
                        if (returnMap.containsKey("jfzt") && StringUtils.equals("1", CommonUtil.formatEmptyValue(returnMap.get("jfzt")))) {
                            wctJyDdxx.setJfzt("1");
                            ddxxDao.updateDdxx(wctJyDdxx);
                        }
                    }else if(resultMap.containsKey("sfzt")){
                        if (resultMap.containsKey("sfzt") && StringUtils.equals("2", CommonUtil.formatEmptyValue(resultMap.get("sfzt")))) {
                            returnMap.put("jfzt","1");
                            returnMap.put("jfztmc","已缴费");
                            wctJyDdxx.setJfzt("1");
                            ddxxDao.updateDdxx(wctJyDdxx);
                        }
                    } else {
                        throw new WwException("200213");
                    }
                } else {
                    code = "2001";
                }
            }
            Map searchSfssxxMap =   Maps.newHashMap();
            searchSfssxxMap.put("nwslbh",ywxtslbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            Map searchMap =  Maps.newHashMap();
            searchMap.put("jfzt","1");
            searchMap.put("slbh",wwslbh);
            searchMap.put("ywxtslbh",ywxtslbh);
            List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap((HashMap) searchMap);
            if(CollectionUtils.isNotEmpty(wctJySfssxxList)&& CollectionUtils.isNotEmpty(ddxxList)){
                HashMap updateSqxxMap =  Maps.newHashMap();
                updateSqxxMap.put("slbh",wwslbh);
                updateSqxxMap.put("jfzt","0");
                if(wctJySfssxxList.size() ==ddxxList.size() ){
                    updateSqxxMap.put("jfzt","1");
                    returnMap.put("jfzt", "1");
                    returnMap.put("jfztmc", "已缴费");
                }else if(wctJySfssxxList.size()>ddxxList.size()){
                    updateSqxxMap.put("jfzt","5");
                    returnMap.put("jfzt", "5");
                    returnMap.put("jfztmc", "部分缴费");
                }
                sqxxService.updateSqxxJfztBySlbh(updateSqxxMap);
            }
        }
        returnMap.put("code", code);
        return returnMap;
    }

    /**
     * 获取缴费明细
     *qlrlx：缴费人面对的
     * @param map
     * @return
     */
    @Override
    public Map hqjfmxForSc(Map map) {
        // Refreshes the stored detail for one party type, qlrlx, and returns it grouped per stored
        // sfssxx row. Each entry holds the row's fields plus djsfxxList (djxx rows with their
        // jfxx), sqrList, jfrmc, hsxxList with details, and a jfzt taken from the order whose ddbh
        // is the row's xmid. The remote data is fetched before the old rows are deleted, and
        // "2001" is thrown when both the new data and the old rows are empty.
        logger.info("/v2/sfssPayModel/hqjfmxForSc-->hqjfmxForSc-->="+JSON.toJSONString(map));
        Map returnMap = Maps.newHashMap();
        //申请编号
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        //申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList))
            throw new WwException("2002");
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh))
            throw new WwException("0001");
        map.put("ywxtslbh", ywxtslbh);
        // The remote query filters by qlrlb, so qlrlx is copied into that key; a blank qlrlx sends
        // no qlrlb filter.
        map.put("qlrlb", CommonUtil.formatEmptyValue(map.get("qlrlx")));
        /***不动产***/
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList=hqjfmxForScRequestDj(map);
        /***税费对象*/
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", ywxtslbh);
        searchSfssxxMap.put("qlrlb", CommonUtil.formatEmptyValue(map.get("qlrlx")));
        List<WctJySfssxx> searchWctJySfssxxList = jyDjxxService.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList) || CollectionUtils.isNotEmpty(searchWctJySfssxxList)) {
            //删除缴费信息
            if (CollectionUtils.isNotEmpty(searchWctJySfssxxList)) {
                deleteJfmxForSc(searchWctJySfssxxList);
            }
            //保存数据
            logger.info("舒城保存缴费明细"+JSON.toJSONString( responseSfssxxDataEntityList));
            // saveJfmxForSc ignores an empty list, so when only old rows existed they are deleted
            // and nothing replaces them.
            saveJfmxForSc(responseSfssxxDataEntityList);
        } else {
            throw new WwException("2001");
        }
        //应缴费项集合
        List yjfxxList = new ArrayList<>();
        //登记信息
        Map DjxxMap = Maps.newHashMap();
        Set<String> qlrmcSet = new HashSet<>();
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        logger.info("舒城保存缴费明细wctJySfssxxList"+JSON.toJSONString(wctJySfssxxList));
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                Map jfrxxMap = PublicUtil.getBeanByJsonObj(wctJySfssxx, Map.class);
                HashMap searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                logger.info("舒城保存缴费明细wctJySfxxList"+JSON.toJSONString(wctJySfxxList));
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        sfxx.setJfxxList(sfxxmxList);
                    }
                }
                jfrxxMap.put("djsfxxList", wctJySfxxList);
                Map jfxxmxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                Set<String> qlrmc = new HashSet<>();
                HashMap searchSqrxxMap = Maps.newHashMap();
                searchSqrxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJySqrxx> wctJySqrxxList = wctJySqrxxDao.getWctJySqrxxByMap(searchSqrxxMap);
                logger.info("舒城保存缴费明细wctJySqrxxList"+JSON.toJSONString(wctJySqrxxList));
                if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                    for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                        qlrmcSet.add(wctJySqrxx.getSqrmc());
                        qlrmc.add(wctJySqrxx.getSqrmc());
                    }
                    jfrxxMap.put("jfrmc", StringUtils.join(qlrmc, ","));
                } else {
                    jfrxxMap.put("jfrmc", "");
                }
                jfrxxMap.put("sqrList", wctJySqrxxList);
                HashMap jfrMap = new HashMap();
                jfrMap.put("ywxtslbh", ywxtslbh);
                // The hsxx query is keyed by ywxtslbh and qlrlx rather than by this row's
                // sfssxxid.
                jfrMap.put("qlrlx", wctJySfssxx.getQlrlb());
                //根据权利人类型筛选核税信息
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxByMap(jfrMap);
                logger.info("舒城保存缴费明细wctJyHsxxList"+JSON.toJSONString(wctJyHsxxList));
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    for (WctJyHsxx hsxx : wctJyHsxxList) {
                        Map hsxxHashMap = new HashMap();
                        hsxxHashMap.put("hsxxid", hsxx.getHsxxid());
                        List<WctJyHsxxmx> wctJyHsxxmxList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                        hsxx.setHsxxmxList(wctJyHsxxmxList);
                    }
                }
                jfrxxMap.put("hsxxList", wctJyHsxxList);
                // saveJfmxForSc stores orders with ddbh equal to the entity's xmid, so this lookup
                // finds the order made for this sfssxx row.
                WctJyDdxx wctJyDdxx = ddxxDao.getDdxxByBh(wctJySfssxx.getXmid());
                logger.info("舒城保存缴费明细wwctJyDdxx"+JSON.toJSONString(wctJyDdxx));
                jfrxxMap.put("jfzt", "0");
                jfrxxMap.put("jfztmc", "未缴费");
                if(wctJyDdxx!=null&& StringUtils.equals("1",wctJyDdxx.getJfzt())){
                    jfrxxMap.put("jfzt", "1");
                    jfrxxMap.put("jfztmc", "已缴费");
                }
                yjfxxList.add(jfrxxMap);
            }
        }
        DjxxMap.put("slbh", sqxxList.get(0).getSlbh());
        DjxxMap.put("ywxtslbh", sqxxList.get(0).getYwxtslbh());
        DjxxMap.put("sqlx", sqxxList.get(0).getSqlx());
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
        if (sqlx != null) {
            DjxxMap.put("sqlxMc", sqlx.getMc() );
        } else {
            DjxxMap.put("sqlxMc","");
        }
        returnMap.put("jfrxx", yjfxxList);
        returnMap.put("djxx", DjxxMap);
        if (qlrmcSet.size() > 0) {
            returnMap.put("qlrmc", StringUtils.join(qlrmcSet, ","));
        } else {
            returnMap.put("qlrmc","");
        }
        // The overall jfzt is the application's current value, such as the "5" written by
        // hqjfztForSc, not a value computed from the rows just rebuilt.
        returnMap.put("jfzt", sqxxList.get(0).getJfzt());
        if (StringUtils.equals("1", sqxxList.get(0).getJfzt())) {
            returnMap.put("jfztmc", "已缴费");
        } else if (StringUtils.equals("5", sqxxList.get(0).getJfzt())) {
            returnMap.put("jfztmc", "部分缴费");
        } else {
            returnMap.put("jfztmc", "未缴费");
        }
        return returnMap;
    }

    /**
     * 税款缴纳
     *
     * @param map
     * @return
     */
    @Override
    public Map skjnForDt(Map map) {
        // Prepares the request for the configured skjn.dt.yl.url payment page for one party's
        // taxes. The remote data for qlrlx is fetched, and swjgdm, nsrsbh and sphm are copied onto
        // stored hsxx rows whose sjyzhj is above zero. The signed taxinfo is then built, and the
        // page url is returned with the URL-encoded form string tqc=…&front_url=…&appTp=…. An
        // unknown slbh throws "2002", a missing ywxtslbh "0001", and no tax records "80117".
        String code = "0000";
        Map returnMap = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String frontUrl = CommonUtil.formatEmptyValue(map.get("frontUrl"));
        //申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        logger.info("skjnForDt -->sqxxList="+JSON.toJSONString(sqxxList));
        if (CollectionUtils.isEmpty(sqxxList))
            throw new WwException("2002");
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        logger.info("skjnForDt -->ywxtslbh="+ywxtslbh);
        if (StringUtils.isBlank(ywxtslbh))
            throw new WwException("0001");
        map.put("ywxtslbh", ywxtslbh);
        List<ResponseBdcSlHsxxDO> responseHsxxDOList = new ArrayList<>();
        //根据权利人类型获取缴费信息
        logger.info("skjnForDt -->map="+JSON.toJSONString(map));
        String qlrlx = CommonUtil.formatEmptyValue(map.get("qlrlx"));
         map.put("qlrlb", qlrlx);
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = hqjfmxForScRequestDj(map);
        logger.info("skjnForDt -->responseSfssxxDataEntityList="+JSON.toJSONString(responseSfssxxDataEntityList));
        // Nothing is saved from this fetch: it only supplies the three values, while
        // assembledDtswRequestData reads the rows already stored by saveJfmxForSc.
        for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
            List<ResponseBdcSwxxDtos> responseBdcSwxxDtosList = responseSfssxxDataEntity.getBdcSwxxDTOS();
            if (CollectionUtils.isNotEmpty(responseBdcSwxxDtosList)) {
                for (ResponseBdcSwxxDtos responseBdcSwxxDTOS : responseBdcSwxxDtosList) {
                    if (responseBdcSwxxDTOS.getBdcSlHsxxDO() != null)
                        responseHsxxDOList.add(responseBdcSwxxDTOS.getBdcSlHsxxDO());
                }
            }
        }
        if (CollectionUtils.isEmpty(responseHsxxDOList)) {
            throw new WwException("80117");
        }
        for (ResponseBdcSlHsxxDO hsxxDO : responseHsxxDOList) {
            // Rows with a missing value are skipped, except that when Constants.register_dwdm is
            // "340521" such a row throws "200744".
            if (StringUtils.isNotBlank(hsxxDO.getSjyzhj()) && Double.valueOf(hsxxDO.getSjyzhj()) > 0) {
                if (!StringUtils.isAnyBlank(hsxxDO.getSwjgdm(), hsxxDO.getNsrsbh(), hsxxDO.getSphm())) {
                    //更新税务机关代码，纳税人识别号，票号
                    Map updateMap = new HashMap();
                    updateMap.put("swjgdm", hsxxDO.getSwjgdm());
                    updateMap.put("nsrsbh", hsxxDO.getNsrsbh());
                    updateMap.put("sphm", hsxxDO.getSphm());
                    updateMap.put("hsxxid", hsxxDO.getHsxxid());
                    wctJyHsxxService.updateHsxx(updateMap);
                } else if (StringUtils.equals("340521", Constants.register_dwdm)) {
                    //dwdm 当涂
                    throw new WwException("200744");
                }
            }
        }
        String taxinfo =null;
        // An exception while building or encoding the request is only printed, and returnMap comes
        // back without url and param.
        try {
            //拼接缴费订单明细
             taxinfo = assembledDtswRequestData(ywxtslbh, qlrlx);
            logger.info("当涂请求银联支付，taxinfo："+taxinfo);
            StringBuilder sb = new StringBuilder("tqc=");
            sb.append(URLEncoder.encode(taxinfo, "UTF-8"));
            sb.append("&front_url=");
            sb.append(URLEncoder.encode(frontUrl, "UTF-8"));
            sb.append("&appTp=");
            sb.append(CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.appTp")));
            //银联支付请求地址
            String url = AppConfig.getProperty("skjn.dt.yl.url");
            //返回参数
            returnMap.put("url", url);
            returnMap.put("param", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnMap;
    }

    /**
     * Returns the tax detail lines of one application for qlrlx. When nothing is stored for that
     * party, the remote data is fetched and stored first. hsxxTotalNumber is the double sum of
     * sjyzhj over the stored hsxx rows, e.g. 1.0 + 2.5 → 3.5. jfrmc lists the qlrmc of applicants
     * with that qlrlx, or qlrlx "1" when none is given. A missing slbh, application, ywxtslbh or
     * detail line throws "0001", "200211", "200743" or "200735".
     */
    @Override
    public Map skmxForDt(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        Map returnMap = Maps.newHashMap();
        if (StringUtils.isBlank(slbh)) {
            throw new WwException("0001");
        }

        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211");
        }

        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh)) {
            throw new WwException("200743");
        }

        String qlrlx = CommonUtil.formatEmptyValue(map.get("qlrlx"));
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", ywxtslbh);
        searchSfssxxMap.put("qlrlb", qlrlx);
        logger.info("skmxForDt-->searchSfssxxMap=" + JSON.toJSONString(searchSfssxxMap));
        List<WctJySfssxx> wctJySfssxxList = wctJyHsxxService.querySfssxxByMap(searchSfssxxMap);
        logger.info("skmxForDt-->wctJySfssxxList=" + JSON.toJSONString(wctJySfssxxList));
        if (CollectionUtils.isEmpty(wctJySfssxxList)) {
            map.put("ywxtslbh", ywxtslbh);
            map.put("qlrlb", CommonUtil.formatEmptyValue(map.get("qlrlx")));
            List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = hqjfmxForScRequestDj(map);
            logger.info("skmxForDt--> responseSfssxxDataEntityList="+JSON.toJSONString(responseSfssxxDataEntityList));
            saveJfmxForSc(responseSfssxxDataEntityList);
            logger.info("skmxForDt--> saveJfmxForSc");
            wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            logger.info("skmxForDt--> wctJySfssxxList="+JSON.toJSONString(wctJySfssxxList));
        }

        // 查询权利人名称
        Sqxx sqxx = sqxxList.get(0);
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
        List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
        List<String> qlrmcList = new ArrayList<>();
        // Owners whose qlrlx is null are skipped whatever filter is in use.
        for (Qlr qlr : qlrList) {
            if (qlr.getQlrlx() != null) {
                if (StringUtils.isNotBlank(qlrlx)) {
                    if (StringUtils.equals(qlrlx, qlr.getQlrlx())) {
                        qlrmcList.add(qlr.getQlrmc());
                    }
                } else {
                    if ("1".equals(qlr.getQlrlx())) {
                        qlrmcList.add(qlr.getQlrmc());
                    }
                }
            }
        }

        List<WctJyHsxxmx> hsxxmxList = new ArrayList<>();
        double hsxxTotalNumber = 0;
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                List<WctJyHsxx> hsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(hsxxList)) {
                    for (WctJyHsxx wctJyHsxx : hsxxList) {
                        hsxxTotalNumber += wctJyHsxx.getSjyzhj();
                        Map<String, String> searchHsxxmxMap = new HashMap<>(4);
                        searchHsxxmxMap.put("hsxxid", wctJyHsxx.getHsxxid());
                        List<WctJyHsxxmx> hsxxmxTempList = wctJyHsxxmxService.getWctJyHsxxmxByMap(searchHsxxmxMap);
                        if (CollectionUtils.isNotEmpty(hsxxmxTempList)) {
                            hsxxmxList.addAll(hsxxmxTempList);
                        }
                    }
                }
            }
        }
        logger.info("skmxForDt--> hsxxmxList="+JSON.toJSONString(hsxxmxList));
        if (CollectionUtils.isEmpty(hsxxmxList)) {
            throw new WwException("200735");
        }
        returnMap.put("slbh", slbh);
        returnMap.put("sqlxmc", sqlx != null ? sqlx.getMc() : "");
        returnMap.put("jfrmc", StringUtils.join(qlrmcList, ","));
        returnMap.put("hsxxmxList", hsxxmxList);
        returnMap.put("hsxxTotalNumber", hsxxTotalNumber);
        return returnMap;
    }

    /**
     * Rebuilds all stored detail of the application and returns one entry per sfssxx row, with the
     * linked order's dsfddbh, jfUrl and jfzt, the fee items, hj and applicant names. It also
     * returns an overall jfzt derived from all orders of the ywxtslbh. No qlrlb filter is sent
     * unless the caller's map already contains one.
     */
    @Override
    public Map hqjfmxForDt(Map map) {
        Map returnMap = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("2002");
        }

        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh)) {
            throw new WwException("200743");
        }

        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", ywxtslbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            // The old rows are deleted before the fetch, so when the fetch returns nothing the
            // application is left with no stored detail.
            deleteJfmxForSc(wctJySfssxxList);
        }

        map.put("ywxtslbh", ywxtslbh);
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = hqjfmxForScRequestDj(map);
        saveJfmxForSc(responseSfssxxDataEntityList);
        wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        List<Map> sfxxList = new ArrayList<>();
        Set<String> jfrmc = new HashSet<>();
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                Map sfxxmxTempMap = Maps.newHashMap();
                sfxxmxTempMap.put("xmid", wctJySfssxx.getXmid());

                WctJyDdxx wctJyDdxx = ddxxDao.getDdxxByBh(wctJySfssxx.getXmid());
                if (wctJyDdxx != null) {
                    sfxxmxTempMap.put("dsfddbh", wctJyDdxx.getDsfddbh());
                    sfxxmxTempMap.put("jfUrl", wctJyDdxx.getUrl());
                    sfxxmxTempMap.put("jfzt", wctJyDdxx.getJfzt());
                    if (StringUtils.equals("1", wctJyDdxx.getJfzt())) {
                        sfxxmxTempMap.put("jfztmc", "已缴费");
                    } else if (StringUtils.equals("0", wctJyDdxx.getJfzt())) {
                        sfxxmxTempMap.put("jfztmc", "未缴费");
                    }
                }

                HashMap searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    // With several djxx rows under one sfssxx row, hj and sfxxmxList end up
                    // holding the values of the last one.
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        sfxxmxTempMap.put("hj", sfxx.getHj());
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        sfxxmxTempMap.put("sfxxmxList", sfxxmxList);
                    }
                }

                Set<String> qlrmc = new HashSet<>();
                // Applicants are found with the same sfssxxid map used for the djxx rows.
                List<WctJySqrxx> wctJySqrxxList = wctJySqrxxDao.getWctJySqrxxByMap(searchSfxxMap);
                if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                    for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                        // 统计缴费人列表
                        jfrmc.add(wctJySqrxx.getSqrmc());
                        qlrmc.add(wctJySqrxx.getSqrmc());
                    }
                    sfxxmxTempMap.put("jfrmc", StringUtils.join(qlrmc, ","));
                } else {
                    sfxxmxTempMap.put("jfrmc", "");
                }
                sfxxList.add(sfxxmxTempMap);
            }
        }


        String jfzt = "0";
        String jfztmc = "未缴费";
        HashMap searchDdxxMap = Maps.newHashMap();
        searchDdxxMap.put("ywxtslbh", ywxtslbh);
        List<WctJyDdxx> wctJyDdxxList = ddxxDao.getWctJyDdxxByMap(searchDdxxMap);
        if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
            Set<String> jfztSet = new HashSet<>();
            for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                jfztSet.add(wctJyDdxx.getJfzt());
            }

            // Only "0" and "1" are considered: {"0"} → "0", {"1"} → "1", {"0","1"} → "5";
            // {"1","3"} → "1", and {"3"} keeps the default "0".
            if (jfztSet.contains("0") && !jfztSet.contains("1")) {
                jfzt = "0";
                jfztmc = "未缴费";
            } else if (jfztSet.contains("1") && !jfztSet.contains("0")) {
                jfzt = "1";
                jfztmc = "已缴费";
            } else if (jfztSet.contains("1") && jfztSet.contains("0")) {
                jfzt = "5";
                jfztmc = "部分缴费";
            }
        }
        returnMap.put("slbh", sqxxList.get(0).getSlbh());
        returnMap.put("ywxtslbh", sqxxList.get(0).getYwxtslbh());
        returnMap.put("sqlx", sqxxList.get(0).getSqlx());
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
        if (sqlx != null) {
            returnMap.put("sqlxmc", sqlx.getMc());
        }else {
            returnMap.put("sqlxmc", "");
        }
        returnMap.put("jfrmc", StringUtils.join(jfrmc, ","));
        returnMap.put("jfzt", jfzt);
        returnMap.put("jfztmc", jfztmc);
        returnMap.put("sfxxList", sfxxList);
        return returnMap;
    }

    /**
     * Asks the getPayStatus endpoint about one dsfddbh and returns the reply's data map. When that
     * map has jfzt "1", every stored order with that dsfddbh is marked paid. A non-JSON reply or
     * one without data throws "200213", no reply gives "2001", and test mode returns a fixed
     * unpaid reply.
     */
    @Override
    public Map hqjfztForDt(Map map) {
        String dsfddbh = CommonUtil.formatEmptyValue(map.get("dsfddbh"));

        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String result = null;
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"data\": {\"jfzt\": \"0\",\"jfztmc\": \"未缴费\"}}";
        } else {
            // Placeholders are resolved before the blank check here, whereas hqjfztForSc checks
            // the raw settings first.
            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getPayStatus.url"));
            String tokenKey = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getPayStatus.token.key"));
            Map requestParam = Maps.newHashMap();
            requestParam.put("ddbh", dsfddbh);
            requestParam.put("qqly", "hlw");
            if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, null, null);
            } else {
                logger.error("hqjfztForSc wwsq.query.getPayStatus.url或者wwsq.query.getPayStatus.token.key 配置为空");
            }
        }

        if (StringUtils.isNotBlank(result)) {
            if (!PublicUtil.isJson(result)) {
                throw new WwException("200213");
            }
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            if (!resultMap.containsKey("data")) {
                throw new WwException("200213");
            }
            returnMap = PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
            if (returnMap.containsKey("jfzt") && StringUtils.equals("1", CommonUtil.formatEmptyValue(returnMap.get("jfzt")))) {
                HashMap updateMap = Maps.newHashMap();
                updateMap.put("dsfddbh", dsfddbh);
                List<WctJyDdxx> wctJyDdxxList = ddxxDao.getWctJyDdxxByMap(updateMap);
                if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                    for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                        wctJyDdxx.setJfzt("1");
                        ddxxDao.updateDdxx(wctJyDdxx);
                    }
                }
            }
        } else {
            code = "2001";
        }
        returnMap.put("code", code);
        return returnMap;
    }

    /**
     * Fetches the remote fee and tax list for map.ywxtslbh, adding qlrlb and cxbz only when they
     * are non-blank, and parses it into entities. A reply that is not a JSON array, including
     * null, yields an empty list, which callers treat as no data. When whole.test.data is "true",
     * a fixed two-entry list is used instead.
     */
    public List<ResponseSfssxxDataEntity> hqjfmxForScRequestDj(Map map) {
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = new ArrayList<>();
        String slbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        Map queryMap = new HashMap<>();
        queryMap.put("slbh", slbh);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrlb")))) {
            queryMap.put("qlrlb", CommonUtil.formatEmptyValue(map.get("qlrlb")));
        }

        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("cxbz")))) {
            queryMap.put("cxbz", CommonUtil.formatEmptyValue(map.get("cxbz")));
        }

        String responseContent;
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            responseContent = "[{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"6b547e3003e64e3691c74cc9542f738d\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"/\",\"zjzlmc\":\"营业执照\",\"zjh\":\"91341523853156912F\",\"zjzl\":\"7\",\"sqrmc\":\"中国建设银行股份有限公司舒城支行\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84626GIFP31EK\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"},{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"41c6eca74f8542848e51241595e04bbd\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"13800000000\",\"zjzlmc\":\"身份证\",\"zjh\":\"110101199001011234\",\"zjzl\":\"1\",\"sqrmc\":\"张三\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84625C7FP30B4\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"}]";
        } else {
            responseContent = getSfssxx(JSON.toJSONString(queryMap));
        }
        if (PublicUtil.isJsonArray(responseContent)) {
            responseSfssxxDataEntityList = JSON.parseArray(responseContent, ResponseSfssxxDataEntity.class);
        }

        return responseSfssxxDataEntityList;
    }

    /**
     * @description 删除收费实施信息及其关联的收费、核税、申请人信息
     */
    public void deleteJfmxForSc(List<WctJySfssxx> wctJySfssxxList) {
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                HashMap queryMap = Maps.newHashMap();
                queryMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                //①删除（缴费信息）
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        HashMap deleteSfxxmxMap = Maps.newHashMap();
                        deleteSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        // Fee items are removed through the sfxxid of each djxx row before those
                        // rows are deleted, since the djxx lookup is what yields the ids.
                        jyJfxxService.delByMap(deleteSfxxmxMap);
                    }
                    jyDjxxService.deleteDjxx(queryMap);
                }
                //②删除（核税相关信息）
                List<WctJyHsxx> hsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(hsxxList)) {
                    List<String> hsxxIdList = new ArrayList<>();
                    for (WctJyHsxx wctJyHsxx : hsxxList) {
                        Map<String, String> deleteHsxxmxMap = new HashMap<>(4);
                        deleteHsxxmxMap.put("hsxxid", wctJyHsxx.getHsxxid());
                        // The same order for tax data: detail rows are removed by hsxxid first,
                        // and the hsxx rows are then removed in one batch by id.
                        wctJyHsxxmxService.deleteHsxxmx(deleteHsxxmxMap);
                        hsxxIdList.add(wctJyHsxx.getHsxxid());
                    }
                    wctJyHsxxService.removeBatchById(hsxxIdList);
                }
                //③删除（申请人）
                wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
            }
            //④删除（收费实施信息）
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                // Parent rows are deleted last, after the children of every row in the list are
                // gone.
                wctJySfssxxDao.deleteSfssxxBySfssxxid(wctJySfssxx.getSfssxxid());
            }
        }
    }

    /**
     * 保存缴费明细信息
     *
     * @param responseSfssxxDataEntityList
     */
    public void saveJfmxForSc(List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList) {
        // Turns the remote entities into rows in memory and writes them in batches at the end,
        // parents first: sfssxx, djxx, jfxx, sqrxx, hsxx, hsxxmx, then orders one at a time. Each
        // entity gets a new sfssxxid that links its djxx, sqrxx and hsxx rows, while jfxx and
        // hsxxmx keep their remote sfxxid and hsxxid links. Nothing is deleted here except orders
        // without a url, so a refresh needs deleteJfmxForSc first.
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            List<WctJySfssxx> sfssxxList = new ArrayList();
            List<WctJyDjxx> sfxxList = new ArrayList();
            List<WctJyJfxx> sfxxmxList = new ArrayList();
            List<WctJySqrxx> sqrxxList = new ArrayList();
            List<WctJyHsxx> hsxxList = new ArrayList();
            List<WctJyHsxxmx> hsxxmxList = new ArrayList();
            List<WctJyDdxx> ddxxList = new ArrayList<>();
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                String qlrlb = responseSfssxxDataEntity.getQlrlb();
                String nwslbh = responseSfssxxDataEntity.getSlbh();
                String sfssxxid = PublicUtil.hex32();
                // The sfssxx row is a JSON copy of the whole entity; its xmid later becomes the
                // order's ddbh.
                WctJySfssxx sfssxx = PublicUtil.getBeanByJsonObj(responseSfssxxDataEntity, WctJySfssxx.class);
                sfssxx.setNwslbh(nwslbh);
                sfssxx.setSfssxxid(sfssxxid);
                sfssxxList.add(sfssxx);
                List<ResponseBdcSfxxDtos> responseBdcSfxxDtosList = responseSfssxxDataEntity.getBdcSfxxDTOS();
                // ①收费信息
                if (CollectionUtils.isNotEmpty(responseBdcSfxxDtosList)) {
                    for (ResponseBdcSfxxDtos responseBdcSfxxDTOS : responseBdcSfxxDtosList) {
                        ResponseBdcSlSfxxDO responseBdcSlSfxxDO = responseBdcSfxxDTOS.getBdcSlSfxxDO();
                        List<ResponseBdcSlSfxmDO> responseBdcSlSfxmDOList = responseBdcSfxxDTOS.getBdcSlSfxmDOS();
                        if (responseBdcSlSfxxDO != null) {
                            WctJyDjxx wctJyDjxx = new WctJyDjxx();
                            wctJyDjxx.setSfssxxid(sfssxxid);
                            wctJyDjxx.setZsdwdm(responseSfssxxDataEntity.getZsdwdm());
                            wctJyDjxx.setZsdwmc(responseSfssxxDataEntity.getZsdwmc());
                            wctJyDjxx.setJfzt(responseBdcSlSfxxDO.getSfzt());
                            wctJyDjxx.setSfxxid(responseBdcSlSfxxDO.getSfxxid());
                            wctJyDjxx.setSfsj(DateUtils.StringToDate(responseBdcSlSfxxDO.getSfsj(), "yyyy-MM-dd HH:mm:ss"));
                            wctJyDjxx.setJedw(responseBdcSlSfxxDO.getJedw());
                            wctJyDjxx.setJedwmc(responseBdcSlSfxxDO.getJedwmc());
                            // Same rule as saveDjxx: a given hj is rounded to cents, otherwise the
                            // non-blank ysje values are summed exactly, e.g. "80.0" + "20.0" →
                            // 100.0.
                            if (StringUtils.isNotBlank(responseBdcSlSfxxDO.getHj())) {
                                wctJyDjxx.setHj(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxxDO.getHj()))));
                            } else if (CollectionUtils.isNotEmpty(responseBdcSlSfxmDOList)) {
                                BigDecimal jnhj = BigDecimal.valueOf(0);
                                for (ResponseBdcSlSfxmDO responseBdcSlSfxmDO : responseBdcSlSfxmDOList) {
                                    if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())) {
                                        BigDecimal ysje = new BigDecimal(String.valueOf(responseBdcSlSfxmDO.getYsje()));
                                        jnhj = jnhj.add(ysje);
                                    }
                                }
                                wctJyDjxx.setHj(jnhj.doubleValue());
                            }
                            wctJyDjxx.setBz(responseBdcSlSfxxDO.getBz());
                            wctJyDjxx.setSfdcsr(responseBdcSlSfxxDO.getSfdcsr());
                            wctJyDjxx.setSfdfsr(responseBdcSlSfxxDO.getSfdfsr());
                            if (StringUtils.isNotBlank(responseBdcSlSfxxDO.getHsje())) {
                                wctJyDjxx.setHsje(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxxDO.getHsje()))));
                            }
                            wctJyDjxx.setSfdwmc(responseBdcSlSfxxDO.getSfdwmc());
                            wctJyDjxx.setJfrxm(responseBdcSlSfxxDO.getJfrxm());
                            wctJyDjxx.setSfrxm(responseBdcSlSfxxDO.getSfrxm());
                            wctJyDjxx.setSfrzh(responseBdcSlSfxxDO.getSfrzh());
                            wctJyDjxx.setSfrkhyh(responseBdcSlSfxxDO.getSfrkhyh());
                            wctJyDjxx.setSfdwdm(responseBdcSlSfxxDO.getSfdwdm());
                            wctJyDjxx.setSfztmc(responseBdcSlSfxxDO.getSfztmc());
                            wctJyDjxx.setSfztczrxm(responseBdcSlSfxxDO.getSfztczrxm());
                            wctJyDjxx.setSfztczsj(DateUtils.StringToDate(responseBdcSlSfxxDO.getSfztczsj(), "yyyy-MM-dd HH:mm:ss"));
                            wctJyDjxx.setFph(responseBdcSlSfxxDO.getFph());
                            wctJyDjxx.setCztxmbh(responseBdcSlSfxxDO.getCztxmbh());
                            wctJyDjxx.setFff(responseBdcSlSfxxDO.getFff());
                            wctJyDjxx.setQlrlb(qlrlb);
                            wctJyDjxx.setQlrlbmc(responseBdcSlSfxxDO.getQlrlbmc());
                            wctJyDjxx.setSfrkhyhwddm(responseBdcSlSfxxDO.getSfrkhyhwddm());
                            wctJyDjxx.setKpfs(responseBdcSlSfxxDO.getKpfs());
                            wctJyDjxx.setKpfsmc(responseBdcSlSfxxDO.getKpfsmc());
                            wctJyDjxx.setJkfs(responseBdcSlSfxxDO.getJkfs());
                            wctJyDjxx.setJkfsmc(responseBdcSlSfxxDO.getJkfsmc());
                            wctJyDjxx.setJfsbm(responseBdcSlSfxxDO.getJfsbm());
                            wctJyDjxx.setJfsewmurl(responseBdcSlSfxxDO.getJfsewmurl());
                            wctJyDjxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                            sfxxList.add(wctJyDjxx);

                            //判断是否已生成过订单
                            if (StringUtils.isNotBlank(responseBdcSlSfxxDO.getDdbh()) && StringUtils.isNotBlank(responseBdcSlSfxxDO.getJfdz())) {
                                WctJyDdxx searchWctJyDdxx = ddxxDao.getDdxxByBh(sfssxx.getXmid());
                                //订单信息如果存在但没有付款地址，删除后重新生成
                                if (searchWctJyDdxx != null && StringUtils.isBlank(searchWctJyDdxx.getUrl())) {
                                    // This delete runs at once, not in the batch phase, so if a
                                    // later write throws, the order stays deleted.
                                    ddxxDao.deleteByDdbh(searchWctJyDdxx.getDdbh());
                                    searchWctJyDdxx = null;
                                }
                                if (searchWctJyDdxx == null) {
                                    WctJyDdxx wctJyDdxx = new WctJyDdxx();
                                    wctJyDdxx.setDdbh(sfssxx.getXmid());
                                    wctJyDdxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                                    wctJyDdxx.setJfzt("0");
                                    wctJyDdxx.setDsfddbh(responseBdcSlSfxxDO.getDdbh());
                                    wctJyDdxx.setUrl(responseBdcSlSfxxDO.getJfdz());
                                    wctJyDdxx.setDdsj(new Date());
                                    ddxxList.add(wctJyDdxx);
                                }
                            }
                        }
                        // ②收费项目明细
                        if (CollectionUtils.isNotEmpty(responseBdcSlSfxmDOList)) {
                            for (ResponseBdcSlSfxmDO responseBdcSlSfxmDO : responseBdcSlSfxmDOList) {
                                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                                wctJyJfxx.setJfxxid(responseBdcSlSfxmDO.getSfxmid());
                                wctJyJfxx.setSfxmmc(responseBdcSlSfxmDO.getSfxmmc());
                                // Unlike saveJfxx, sfje comes from ssje and sfxmmc from sfxmmc
                                // here.
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getSsje())) {
                                    wctJyJfxx.setSfje(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxmDO.getSsje()))));
                                }
                                wctJyJfxx.setSfxxid(responseBdcSlSfxmDO.getSfxxid());
                                wctJyJfxx.setSfxmdm(responseBdcSlSfxmDO.getSfxmdm());
                                wctJyJfxx.setSl(responseBdcSlSfxmDO.getSl());
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getJmje())) {
                                    wctJyJfxx.setJmje(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxmDO.getJmje()))));
                                }
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())) {
                                    wctJyJfxx.setYsje(Double.parseDouble(formatAmount(Double.parseDouble(responseBdcSlSfxmDO.getYsje()))));
                                } else {
                                    wctJyJfxx.setYsje(0.00);
                                }

                                wctJyJfxx.setSfbl(responseBdcSlSfxmDO.getSfbl());
                                wctJyJfxx.setSfxmbz(responseBdcSlSfxmDO.getSfxmbz());
                                wctJyJfxx.setJedw(responseBdcSlSfxmDO.getJedw());
                                wctJyJfxx.setJedwmc(responseBdcSlSfxmDO.getJedwmc());
                                wctJyJfxx.setJsff(responseBdcSlSfxmDO.getJsff());
                                wctJyJfxx.setJfzd(responseBdcSlSfxmDO.getJfzd());
                                wctJyJfxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                                sfxxmxList.add(wctJyJfxx);
                            }
                        }
                    }
                }
                List<ResponseBdcSlSqrDO> responseBdcSlSqrDOList = responseSfssxxDataEntity.getBdcSlSqrDOS();
                //③申请人对象
                if (CollectionUtils.isNotEmpty(responseBdcSlSqrDOList)) {
                    for (ResponseBdcSlSqrDO responseBdcSlSqrDO : responseBdcSlSqrDOList) {
                        WctJySqrxx wctJySqrxx = new WctJySqrxx();
                        wctJySqrxx.setSqrid(PublicUtil.hex32());
                        wctJySqrxx.setSqrmc(responseBdcSlSqrDO.getSqrmc());
                        wctJySqrxx.setZjzl(responseBdcSlSqrDO.getZjzl());
                        wctJySqrxx.setZjzlmc(responseBdcSlSqrDO.getZjzlmc());
                        wctJySqrxx.setZjh(responseBdcSlSqrDO.getZjh());
                        wctJySqrxx.setDh(responseBdcSlSqrDO.getDh());
                        wctJySqrxx.setQlrlb(qlrlb);
                        wctJySqrxx.setYwxtslbh(nwslbh);
                        wctJySqrxx.setSfssxxid(sfssxxid);
                        sqrxxList.add(wctJySqrxx);
                    }
                }
                List<ResponseBdcSwxxDtos> responseBdcSwxxDtosList = responseSfssxxDataEntity.getBdcSwxxDTOS();
                // ④核税信息
                if (CollectionUtils.isNotEmpty(responseBdcSwxxDtosList)) {
                    for (ResponseBdcSwxxDtos responseBdcSwxxDTOS : responseBdcSwxxDtosList) {
                        if (responseBdcSwxxDTOS.getBdcSlHsxxDO() != null) {
                            // hsxx and hsxxmx rows are JSON copies of the remote objects, so they
                            // keep the remote hsxxid link and their amounts are not rounded as
                            // they are in saveHsxx.
                            WctJyHsxx wctJyHsxx = PublicUtil.getBeanByJsonObj(responseBdcSwxxDTOS.getBdcSlHsxxDO(), WctJyHsxx.class);
                            wctJyHsxx.setQlrlb(qlrlb);
                            wctJyHsxx.setSfssxxid(sfssxxid);
                            wctJyHsxx.setYwxtslbh(nwslbh);
                            hsxxList.add(wctJyHsxx);
                        }
                        if (CollectionUtils.isNotEmpty(responseBdcSwxxDTOS.getBdcSlHsxxMxDOList())) {
                            for (ResponseBdcSlHsxxMxDO responseBdcSlHsxxMxDO : responseBdcSwxxDTOS.getBdcSlHsxxMxDOList()) {
                                WctJyHsxxmx wctJyHsxxmx = PublicUtil.getBeanByJsonObj(responseBdcSlHsxxMxDO, WctJyHsxxmx.class);
                                hsxxmxList.add(wctJyHsxxmx);
                            }
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(sfssxxList)) {
                wctJySfssxxDao.saveSfssxxBatch(sfssxxList);
            }
            if (CollectionUtils.isNotEmpty(sfxxList)) {
                jyDjxxService.saveDjxxBatch(sfxxList);
            }
            if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                jyJfxxService.saveJfxxBatch(sfxxmxList);
            }
            if (CollectionUtils.isNotEmpty(sqrxxList)) {
                wctJySqrxxDao.saveSqrxxBatch(sqrxxList);
            }
            if (CollectionUtils.isNotEmpty(hsxxList)) {
                wctJyHsxxService.saveHsxxBatch(hsxxList);
            }
            if (CollectionUtils.isNotEmpty(hsxxmxList)) {
                wctJyHsxxmxService.saveHsxxmxBatch(hsxxmxList);
            }
            //订单信息
            if (CollectionUtils.isNotEmpty(ddxxList)) {
                for (WctJyDdxx wctJyDdxx : ddxxList) {
                    ddxxDao.saveDdxx(wctJyDdxx);
                }
            }
        }
    }


    public String assembledDtswRequestData(String ywxtslbh, String qlrlx) throws Exception {
        String requestDataStr = "";
        //查询核税信息
        List<WctJyHsxx> hsxxList = new ArrayList<>();
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", ywxtslbh);
        searchSfssxxMap.put("qlrlb", qlrlx);
        List<WctJySfssxx> wctJySfssxxList = wctJyHsxxService.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    hsxxList.addAll(wctJyHsxxList);
                }
            }
        }
        //判断税务信息合法性
        for (WctJyHsxx wctJyHsxx : hsxxList) {
            // Any row with tax above zero that lacks one of the three values aborts the build with
            // "80118", even though only the first row's values are sent.
            if (wctJyHsxx.getSjyzhj() != null && wctJyHsxx.getSjyzhj() > 0 && StringUtils.isAnyBlank(wctJyHsxx.getNsrsbh(), wctJyHsxx.getSwjgdm(), wctJyHsxx.getSphm())) {
                throw new WwException("80118");

            }
        }
        //加密密文
        String ed = StringUtils.EMPTY;
        //将请求数据转成json，用TreeMap来排序
        Map<String, String> encryptDataMap = new TreeMap<>();
        encryptDataMap.put("bqnu", hsxxList.get(0).getNsrsbh());//单位税号
        encryptDataMap.put("bqfa", hsxxList.get(0).getSwjgdm());//税务机关代码
        encryptDataMap.put("bqtu", hsxxList.get(0).getSphm());//商票号码
        String encryptDataJsonStr = JsonUtil.toJson(encryptDataMap);
        logger.info("当涂请求银联支付，encryptDataJsonStr：" + encryptDataJsonStr);
        //将加密的密文与其他非加密参数一起放入map中，等待生成签名密文
        Sm4Utils sm4 = new Sm4Utils();
        sm4.secretKey = CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.secretKey"));
        sm4.hexString = false;
        ed = sm4.encryptData_ECB(encryptDataJsonStr);//生成密文

        // The TreeMap orders the keys bt, ck, ea, ed, ek, sa. sn sorts after all of them, so the
        // final string is the signed string followed by &sn=….
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("bt", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.bt")));
        requestMap.put("ea", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.ea"))); //加密算法
        requestMap.put("ek", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.ek")));//算法密钥
        requestMap.put("ed", ed);//加密密文
        requestMap.put("ck", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.ck")));
        requestMap.put("sa", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.sa")));
        String signature = "";
        //sm3摘要
        String plainText = this.getUrlpair(requestMap);
        // getBytes() uses the platform default charset, so the digest depends on it whenever a
        // value is not plain ASCII.
        byte[] digest = Sm3Utils.digest(plainText.getBytes());

        //sm2签名
        byte[] privateKey = Utils.hexStringToBytes(CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.privateKey")));
        CipherParameters prikey = Sm2Utils.sm2PriKeyGet(privateKey);
        byte[] userId = CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.userId")).getBytes();
        byte[] sig = Sm2Utils.SignWithSm3(prikey, userId, digest);
        signature = Base64.encodeBase64String(sig);

        requestMap.put("sn", signature);
        requestDataStr = "tips://" + this.getUrlpair(requestMap);

        return requestDataStr;
    }


    /**
     * 生成线性结构的字符串: key1=value1&key2=value2
     *
     * @param map 参数
     * @return 线性字符串
     */
    public String getUrlpair(Map<String, String> map) {
        String result = "";
        // Values are not URL-encoded, and an empty map gives an empty result. Pairs follow the
        // map's own iteration order, so callers pass TreeMaps to get a stable key order.
        if (!map.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> temp : map.entrySet()) {
                sb.append(temp.getKey()).append("=").append(temp.getValue()).append("&");
            }
            String sbStr = sb.toString();
            result = sbStr.substring(0, sbStr.length() - 1);
        }
        return result;
    }

    /**
     * Applies payment and tax states pushed for wwslbh. Each sfxx entry sets the jfzt of its djxx
     * row, each nested sfmx entry the jfzt of its jfxx row, and each hsxx entry, identified by
     * jsxxid, the wszt of its hsxx row. Any state other than "1" is stored as "0", and entries
     * missing an id or a state are skipped. The result is "2002" for an unknown wwslbh, "0001"
     * when both lists are empty, and otherwise "0000".
     */
    @Override
    public Map jfxxgx(Map data) {
        Map result = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(data.get("wwslbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            result.put("code", "2002");
            return result;
        }
        List<Map> sfxxList = Lists.newArrayList();
        List<Map> hsxxList = Lists.newArrayList();
        if (data.containsKey("sfxxlist")&&data.get("sfxxlist")!=null) {
            sfxxList =  PublicUtil.getBeanListByJsonArray(data.get("sfxxlist"),Map.class);
        }

        if (data.containsKey("hsxxlist")&&data.get("hsxxlist")!=null) {
            hsxxList =  PublicUtil.getBeanListByJsonArray(data.get("hsxxlist"),Map.class);
        }
        if (CollectionUtils.isEmpty(sfxxList)&&CollectionUtils.isEmpty(hsxxList)) {
            result.put("code", "0001");
            return result;
        }

        if (CollectionUtils.isNotEmpty(sfxxList)) {
            for (Map sfxx : sfxxList) {
                String sfxxid = CommonUtil.formatEmptyValue(sfxx.get("sfxxid"));
                String sfxxJfzt = CommonUtil.formatEmptyValue(sfxx.get("jfzt"));
                if (StringUtils.isNoneBlank(sfxxid, sfxxJfzt)) {
                    WctJyDjxx djxx = new WctJyDjxx();
                    djxx.setSfxxid(sfxxid);
                    if (StringUtils.equals("1", sfxxJfzt)) {
                        djxx.setJfzt("1");
                    } else {
                        djxx.setJfzt("0");
                    }
                    jyDjxxService.updateWctJyDjxx(djxx);
                }

                if (sfxx.containsKey("sfxmlist")&&sfxx.get("sfxmlist")!=null) {
                    List<Map> sfxmList =  PublicUtil.getBeanListByJsonArray(sfxx.get("sfxmlist"),Map.class);
                    if (CollectionUtils.isNotEmpty(sfxmList)) {
                        for (Map sfxm : sfxmList) {
                            String jfxxid = CommonUtil.formatEmptyValue(sfxm.get("jfxxid"));
                            String sfmxJfzt = CommonUtil.formatEmptyValue(sfxm.get("jfzt"));
                            if (StringUtils.isNoneBlank(jfxxid, sfmxJfzt)) {
                                WctJyJfxx jfxx = new WctJyJfxx();
                                jfxx.setJfxxid(jfxxid);
                                if (StringUtils.equals("1", sfmxJfzt)) {
                                    jfxx.setJfzt("1");
                                } else {
                                    jfxx.setJfzt("0");
                                }
                                jyJfxxService.updateWctJfxx(jfxx);
                            }
                        }
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(hsxxList)) {
            for (Map hsxx : hsxxList) {
                String hsxxWszt = CommonUtil.formatEmptyValue(hsxx.get("wszt"));
                String jsxxid = CommonUtil.formatEmptyValue(hsxx.get("jsxxid"));
                if (StringUtils.isNoneBlank(hsxxWszt, jsxxid)) {
                    WctJyHsxx wctJyHsxx = new WctJyHsxx();
                    wctJyHsxx.setHsxxid(jsxxid);
                    if (StringUtils.equals("1", hsxxWszt)) {
                        wctJyHsxx.setWszt("1");
                    } else {
                        wctJyHsxx.setWszt("0");
                    }
                    wctJyHsxxService.updateHsxxWszt(wctJyHsxx);
                }
            }
        }
        result.put("code", "0000");
        return result;
    }

    /**
     * Pages the local fee records for monthly billing with selectWctJyJfxxListByPage, defaulting
     * to page 0 with size 10 and fixing jffs to 4. params is modified in place and then used as
     * the query parameters.
     */
    @Override
    public Map yjjfcxHlw(Map params) {

        Map resultMap = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(params);
        if (null == pageable) {
            pageable = PageRequest.of(0,10);
        }
        String slzts = AppConfig.getProperty("yjjfcx.slzt");
        if (StringUtils.isNotBlank(slzts)) {
            List<String> slztList = Arrays.asList(slzts.split(","));
            // When yjjfcx.slzt is set, the comma-separated slzt values are turned into a list
            // filter.
            params.put("slzt",slztList);
        }
        // The end of the range is pushed to the last second of the day, so a yyyy-MM-dd jssj
        // becomes "yyyy-MM-dd 23:59:59" and includes that whole day.
        params.put("jssj",CommonUtil.formatEmptyValue(params.get("jssj"))+" 23:59:59");
        params.put("jffs",4);
        Page<Map> jfxxList = repository.selectPaging("selectWctJyJfxxListByPage", params, pageable);
        new HashMap<>(4);
        List<Map> jfList = jfxxList.getRows();
        if (CollectionUtils.isNotEmpty(jfList)) {
            for (Map tempMap : jfList) {
                String ywrzjh = CommonUtil.formatEmptyValue(tempMap.get("ywrzjh"));
                if (StringUtils.isNotBlank(ywrzjh)) {
                    // ywrzjh holds comma-separated encrypted ids. Each is decrypted with the
                    // shared AES key and the results are joined again, e.g. "x,y" → "dx,dy".
                    String[] arr = ywrzjh.split(",");
                    String ywrzjhMw = "";
                    for(int i = 0; i < arr.length; i ++){
                        ywrzjhMw = ywrzjhMw + AESEncrypterUtil.DecryptNull(arr[i], Constants.AES_KEY) + ",";
                    }
                    tempMap.put("ywrzjh",ywrzjhMw.substring(0, ywrzjhMw.length() - 1));
                }
            }
        }

        Map dataMap = new HashMap<>();
        dataMap.put("yjjfxxList",jfList);
        resultMap.put("data",dataMap);
        resultMap.put("code","0000");
        return resultMap;
    }

    /**
     * 月结-缴费记录查询
     * @param params
     * @return
     */
    @Override
    public Map yjjfcx(Map params) {
        // Asks the configured monthly-billing endpoint for records, sending a head, pageInfo and
        // the remaining params as data. getPageInfo has to run before getData, because getData
        // removes the page and size keys that getPageInfo reads. The result is "0000" with
        // totalNum taken from records only when head.statusCode is "0000" and data exists, and
        // "0007" otherwise.
        Map paramMap = new HashMap<>();
        paramMap.put("head",getHead());
        paramMap.put("pageInfo",getPageInfo(params));
        paramMap.put("data",getData(params));
        String result = "";
        if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"成功\"},\"data\":{\"page\":\"当前页\",\"itemSize\":\"当前页记录数，可能小于pageSize\",\"total\":\"总页数\",\"pageSize\":\"每页记录数\",\"records\":\"1\",\"yjjfxxList\":[{\"nwslbh\":\"W2022020901\",\"bdcqzh\":\"12345\",\"lcmc\":\"HHHHHH\",\"jyhth\":\"123123123\",\"ywr\":\"张三\",\"ywrzjh\":\"430111111111111\",\"zl\":\"南京\",\"yjdh\":\"111111\",\"dj\":90,\"sl\":1,\"hj\":90,\"qlr\":\"中国银行\"},{\"nwslbh\":\"W2022020902\",\"bdcqzh\":\"67890\",\"lcmc\":\"XXXXX\",\"jyhth\":\"321321312\",\"ywr\":\"李四\",\"ywrzjh\":\"4302222222222\",\"zl\":\"南京\",\"yjdh\":\"2222222\",\"dj\":80,\"sl\":1,\"hj\":80,\"qlr\":\"招商银行\"}]}}";
        } else {
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.yjjfcx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.yjjfcx.token.key")));
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url + accessToken, null,null);
        }

        Map resultMap = new HashMap<>();
        resultMap.put("code","0007");
        if (!PublicUtil.isJson(result)) {//1.json格式错误
            return resultMap;
        }
        JSONObject resultObj = JSON.parseObject(result);
        JSONObject headObj = resultObj.getJSONObject("head");
        if (null != headObj && StringUtils.equals("0000",headObj.getString("statusCode"))) {//0.查询成功 有数据
            JSONObject dataObj = resultObj.getJSONObject("data");
            if (null != dataObj) {
                JSONArray yjjfxxArray = dataObj.getJSONArray("yjjfxxList");
                List<Map> yjjfxxList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(yjjfxxArray)) {
                    yjjfxxList =  JSON.parseArray(JSON.toJSONString(yjjfxxArray), Map.class);
                }
                resultMap.put("code","0000");//0.查询成功 有数据
                Map dataMap = new HashMap<>();
                dataMap.put("totalNum",dataObj.getString("records"));
                dataMap.put("yjjfxxList",yjjfxxList);
                resultMap.put("data",dataMap);
            }
        }

        return resultMap;
    }


    /**
     * Creates a monthly billing number once per combination of yhmc, qxdm and date range; an
     * existing record for those values gives "61008". Otherwise ykqService.scyjdh creates it, and
     * a non-"0000" result is returned as it is. The returned object gets the four values, with the
     * dates parsed as yyyy-MM-dd (a parse failure is logged and leaves them unset), and is then
     * saved.
     */
    @Override
    public Map scyjdh(Map params) {
        String yhmc = (String) params.get("yhmc");
        String qxdm = (String) params.get("qxdm");
        String dbqssj = (String) params.get("dbqssj");
        String dbjssj = (String) params.get("dbjssj");
        Map yjjfParam = new HashMap<>();
        yjjfParam.put("yhmc",yhmc);
        yjjfParam.put("qxdm",qxdm);
        yjjfParam.put("dbqssj",dbqssj);
        yjjfParam.put("dbjssj",dbjssj);
        List<GxYyDgYjjf> gxYyDgYjjfs = gxYyDgYjjfService.queryByMap(yjjfParam);
        Map resultMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(gxYyDgYjjfs)) {
            logger.info("已经生成过月结单号："+JSON.toJSONString(params));
            resultMap.put("code", "61008");
            return resultMap;
        }
        resultMap = ykqService.scyjdh( params);
        if (!StringUtils.equals("0000",(String) resultMap.get("code"))) {
            resultMap.put("code", resultMap.get("code"));
            return resultMap;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        GxYyDgYjjf gxYyDgYjjf = (GxYyDgYjjf) resultMap.get("data");
        gxYyDgYjjf.setYhmc(yhmc);
        gxYyDgYjjf.setQxdm(qxdm);
        try {
            gxYyDgYjjf.setDbqssj(format.parse(dbqssj));
            gxYyDgYjjf.setDbjssj(format.parse(dbjssj));
        } catch (ParseException e) {
            logger.info("时间解析异常："+e);
        }
        gxYyDgYjjfService.insertOrUpdate(gxYyDgYjjf);
        resultMap.put("data",gxYyDgYjjf);
        return resultMap;
    }

    /**
     * Creates the monthly billing number "yj" plus a business order number for the selected
     * records. If any record's slbh already has a link row, nothing is saved and "61008" is
     * returned. Otherwise each record gets a link row, the records are grouped by sfxmdm, and one
     * jfxx row per group is saved with the sl, hj, jmje and ysje totals. An empty list still
     * returns "0000" with a new yjdh.
     */
    @Override
    public Map scyjdhHlw(Map params) {
        List<Map> yjjfxxList = PublicUtil.getBeanListByJsonArray(params.get("yjjfxxList"), Map.class);
        Map resultMap = new HashMap<>();
        String yjdh ="yj"+PublicUtil.getBusinessOrder();
        if (CollectionUtils.isNotEmpty(yjjfxxList)) {
            Boolean isExist=false;
            List<GxYySqxxYjjlRel> rels = new ArrayList<>();
            //判断slbh是否已经生成过月结单
            for(Map m:yjjfxxList){
                Map yjjfParam = new HashMap();
                yjjfParam.put("slbh",CommonUtil.formatEmptyValue(m.get("slbh")));
                List<GxYySqxxYjjlRel> gxYySqxxYjjlRels=gxYySqxxYjjlRelService.queryByMap(yjjfParam);
                if(CollectionUtils.isNotEmpty(gxYySqxxYjjlRels)){
                    isExist=true;
                    logger.info("该slbh已经生成过月结单号："+CommonUtil.formatEmptyValue(m.get("slbh")));
                }
            }
            if(isExist){
                logger.info("已经生成过月结单号："+JSON.toJSONString(params));
                resultMap.put("code","61008");
                return  resultMap;
            }
            for (Map m : yjjfxxList) {
                GxYySqxxYjjlRel rel = new GxYySqxxYjjlRel();
                rel.setSqid(CommonUtil.formatEmptyValue(m.get("sqid")));
                rel.setSlbh(CommonUtil.formatEmptyValue(m.get("slbh")));
                rel.setId(PublicUtil.hex32());
                rel.setYjdh(yjdh);
                rels.add(rel);
            }
            gxYySqxxYjjlRelService.saveGxYySqxxYjjlRelBatch(rels);

            logger.info("scyjdhHlw：参数yjjfxxList1："+JSONObject.toJSONString(yjjfxxList));
            // The first map of each group is reused and overwritten with the totals, so its other
            // fields stand for the whole group. Example: two records with sfxmdm "4" and hj "10"
            // and "20.5" → one row with hj 30.5. Every record needs non-null sl, hj, jmje and
            // ysje.
            yjjfxxList = yjjfxxList.stream()
                    .collect(Collectors.groupingBy(d -> d.get("sfxmdm")))
                    .values()
                    .stream()
                    .map(e -> {
                        Map<String, String> map = e.get(0);
                        map.put("sl", e.stream().map((f) -> new BigDecimal(f.get("sl").toString())).
                                reduce(BigDecimal.ZERO, BigDecimal::add).toString());
                        map.put("hj", e.stream().map((f) -> new BigDecimal(f.get("hj").toString())).
                                reduce(BigDecimal.ZERO, BigDecimal::add).toString());
                        map.put("jmje", e.stream().map((f) -> new BigDecimal(f.get("jmje").toString())).
                                reduce(BigDecimal.ZERO, BigDecimal::add).toString());
                        map.put("ysje", e.stream().map((f) -> new BigDecimal(f.get("ysje").toString())).
                                reduce(BigDecimal.ZERO, BigDecimal::add).toString());
                        return map;
                    })
                    .collect(Collectors.toList());
            logger.info("scyjdhHlw：参数yjjfxxList2："+JSONObject.toJSONString(yjjfxxList));
            for (Map jf : yjjfxxList) {
                WctJyJfxx jfxx = new WctJyJfxx();
                jfxx.setSfxmbz(jf.get("sfxmbz").toString());
                jfxx.setSfxmdm(jf.get("sfxmdm").toString());
                jfxx.setSfxmmc(jf.get("sfxmmc").toString());
                jfxx.setJedw(jf.get("jedw").toString());
                jfxx.setJedwmc(jf.get("jedwmc").toString());
                // The group's total hj is stored as hsje.
                jfxx.setHsje(new Double(jf.get("hj").toString()));
                jfxx.setYsje(new Double(jf.get("ysje").toString()));
                jfxx.setJmje(new Double(jf.get("jmje").toString()));
                jfxx.setSl(jf.get("sl").toString());
                jfxx.setYjdh(yjdh);
                jfxx.setJfxxid(PublicUtil.hex32());
                jyJfxxService.saveNewJfxx(jfxx);
            }
        }
        HashMap yjdhMap = new HashMap();
        yjdhMap.put("yjdh",yjdh);
        resultMap.put("code","0000");//执行成功，返回码0000
        resultMap.put("data",yjdhMap);
        return resultMap;
    }

    /**
     * 按月结单号获取收费收税数据，返回缴费金额、缴费人、收费单位及缴费状态
     *
     * @param params
     */
    @Override
    public Map dgjfcx(Map params) {
        // Queries the remote data with the billing number as slbh and sfyj "1", then summarises
        // the first entity that has bdcSfxxDTOS, or else the first non-null entity. jfje is the
        // sum of its hj values, e.g. "20.0" + "5.5" → 25.5; jfr is the first applicant's name,
        // jfdt the collecting unit name and jfzt its jfztmc. A non-array reply gives "0007", and
        // an empty array gives "0000" with empty data.
        Map sfssxxParam = new HashMap<>();
        String yjdh = (String) params.get("yjdh");
        sfssxxParam.put("slbh", yjdh);
        sfssxxParam.put("sfyj", "1");
        String jsonResult;

        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            jsonResult = "[{\"bdcSfxxDTOS\":[{\"bdcSlSfxmDOS\":[{\"jedwmc\":\"元\",\"sfxmbz\":\"工本费/10元\",\"sfxmdm\":\"4\",\"sfxmid\":\"61QF4717CB904TU6\",\"sfxmmc\":\"工本费\",\"sfxxid\":\"61QF4717C3904TU3\",\"sl\":\"2.0\",\"ssje\":\"20.0\",\"ysje\":\"20.0\"}],\"bdcSlSfxxDO\":{\"hj\":\"20.0\",\"jfrxm\":\"李明,王刚\",\"qlrlbmc\":\"权利人\",\"sfsj\":\"2022-01-26 16:18:27\",\"sfxxid\":\"61QF4717C3904TU3\",\"sfztczsj\":\"\"}}],\"bdcSlSqrDOS\":[{\"dh\":\"13800000001\",\"sqrmc\":\"李明\",\"zjh\":\"110101190001010001\",\"zjzlmc\":\"身份证\"},{\"dh\":\"13800000002\",\"sqrmc\":\"王刚\",\"zjh\":\"110101190001010002\",\"zjzlmc\":\"身份证\"}],\"bdcSwxxDTOS\":[{\"bdcSlHsxxDO\":{\"hdjsjg\":\"357650.0\",\"hsxxid\":\"61QG1712CQ904UK2\",\"nsrsbh\":\"110101190001010001\",\"sjyzhj\":\"0.0\",\"wsztmc\":\"是\",\"ynsehj\":\"0.0\"},\"bdcSlHsxxMxDOList\":[{\"hsxxid\":\"61QG1712CQ904UK2\",\"hsxxmxid\":\"61QG1712CQ904UK3\",\"jmse\":\"0.0\",\"mxzl\":\"11\",\"mxzlmc\":\"契税\",\"sjnse\":\"0.0\",\"ynse\":\"0.0\"}]}],\"jfzt\":\"1\",\"jfztmc\":\"未缴费\",\"qlrlb\":\"1\",\"qxdm\":\"340102\",\"sfyj\":\"0\",\"slbh\":\"202201260765\",\"xmid\":\"61QF4713OF904TTE\",\"zsdwdm\":\"07525\",\"zsdwmc\":\"市不动产登记中心瑶海分中心\"},{\"bdcSlSqrDOS\":[{\"dh\":\"13800000002\",\"sqrmc\":\"王刚\",\"zjh\":\"110101190001010002\",\"zjzlmc\":\"身份证\"}],\"bdcSwxxDTOS\":[{\"bdcSlHsxxDO\":{\"hdjsjg\":\"357650.0\",\"hsxxid\":\"61QG1712DU904UK4\",\"nsrsbh\":\"110101190001010002\",\"sjyzhj\":\"0.0\",\"wsztmc\":\"是\",\"ynsehj\":\"0.0\"},\"bdcSlHsxxMxDOList\":[{\"hsxxid\":\"61QG1712DU904UK4\",\"hsxxmxid\":\"61QG1712DU904UK5\",\"jmse\":\"0.0\",\"mxzl\":\"12\",\"mxzlmc\":\"增值\",\"sjnse\":\"0.0\",\"ynse\":\"0.0\"}]}],\"qlrlb\":\"2\",\"qxdm\":\"340102\",\"slbh\":\"202201260765\",\"xmid\":\"61QF4713OF904TTE\",\"zsdwdm\":\"07525\",\"zsdwmc\":\"市不动产登记中心瑶海分中心\"}]";
        } else {
            jsonResult = getSfssxx(JSON.toJSONString(sfssxxParam));
        }
        Map resultMap = new HashMap();
        if (!PublicUtil.isJsonArray(jsonResult)) {
            logger.info("dgjfcx:获取收费收税信息数据异常："+jsonResult);
            resultMap.put("code", "0007");//查询数据失败，返回码0007
            return resultMap;
        }
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = JSON.parseArray(jsonResult, ResponseSfssxxDataEntity.class);
        resultMap.put("code", "0000");//执行成功，返回码0000
        Map dataMap=new HashMap();
        if(CollectionUtils.isEmpty(responseSfssxxDataEntityList)){
            resultMap.put("data",dataMap);
            return resultMap;
        }
        ResponseSfssxxDataEntity responseSfssxxDataEntity = responseSfssxxDataEntityList.stream()
                .filter(sfssxxDataEntity -> sfssxxDataEntity.getBdcSfxxDTOS() != null)
                .findFirst()
                .orElseGet(() ->
                        responseSfssxxDataEntityList.stream()
                                .filter(sfssxxDataEntity -> sfssxxDataEntity != null)
                                .findFirst()
                                .orElse(new ResponseSfssxxDataEntity())
                );

        List<ResponseBdcSfxxDtos> responseBdcSfxxDtosList = responseSfssxxDataEntity.getBdcSfxxDTOS();
        if (CollectionUtils.isNotEmpty(responseBdcSfxxDtosList)) {
            Double jfje = responseBdcSfxxDtosList.stream()
                    .mapToDouble(responseBdcSfxxDTO -> {
                        ResponseBdcSlSfxxDO responseBdcSlSfxxDO = responseBdcSfxxDTO.getBdcSlSfxxDO();
                        if (responseBdcSlSfxxDO != null) {
                            return Double.parseDouble(responseBdcSfxxDTO.getBdcSlSfxxDO().getHj());
                        }
                        return 0;
                    })
                    .sum();
            dataMap.put("jfje", jfje);
        }

        List<ResponseBdcSlSqrDO> responseBdcSlSqrDOList = responseSfssxxDataEntity.getBdcSlSqrDOS();
        if (CollectionUtils.isNotEmpty(responseBdcSlSqrDOList)) {
            dataMap.put("jfr", responseBdcSlSqrDOList.get(0).getSqrmc());
        }
        dataMap.put("yjdh",yjdh);
        dataMap.put("jfdt",responseSfssxxDataEntity.getZsdwmc());
        dataMap.put("jfzt",responseSfssxxDataEntity.getJfztmc());
        resultMap.put("data",dataMap);
        return resultMap;
    }

    /**
     * Uses the same paging, end-of-day jssj and id decryption as yjjfcxHlw, without fixing jffs.
     * It also filters by the sqlx codes in the hlw.jfxxcx.sqlx setting and by a comma-separated
     * yhmc list. params is modified in place.
     */
    @Override
    public Map queryJfxxHlw(HashMap params ) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        String slzts = AppConfig.getProperty("yjjfcx.slzt");
        if(StringUtils.isNotBlank(slzts)){
            List<String> slztList= Arrays.asList(slzts.split(","));
            params.put("slzt",slztList);
        }
        params.put("jssj",CommonUtil.formatEmptyValue(params.get("jssj"))+" 23:59:59");
        String sqlx = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("hlw.jfxxcx.sqlx");
        if (StringUtils.isNotBlank(sqlx)) {
            params.put("sqlxList", Arrays.asList(StringUtils.split(sqlx, ",")));
        }
        if(params.containsKey("yhmc")){
            // yhmc must be a String when it is present, because of the cast to CharSequence.
            if (StringUtils.isNotBlank((CharSequence)params.get("yhmc"))) {
                params.put("yhmcList", Arrays.asList(StringUtils.split(String.valueOf(params.get("yhmc")), ",")));
            }
        }
        Page<Map> jfxxList = repository.selectPaging("selectWctJyJfxxListByPage", params, pageable);
        List<Map> jfList = jfxxList.getRows();
        if (CollectionUtils.isNotEmpty(jfList)) {
            for (Map tempMap : jfList) {
                String ywrzjh = CommonUtil.formatEmptyValue(tempMap.get("ywrzjh"));
                if (StringUtils.isNotBlank(ywrzjh)) {
                    String[] arr = ywrzjh.split(",");
                    String ywrzjhMw = "";
                    for(int i = 0 ;i< arr.length;i++){
                        ywrzjhMw = ywrzjhMw + AESEncrypterUtil.DecryptNull(arr[i],Constants.AES_KEY) + ",";
                    }
                    tempMap.put("ywrzjh", ywrzjhMw.substring(0,ywrzjhMw.length()-1));
                }
            }
        }
        HashMap dataMap = new HashMap();
        dataMap.put("jfxxList", jfList);
        resultMap.put("data", dataMap);
        resultMap.put("code", "0000");//执行成功，返回码0000
        return resultMap;
    }

    /**
     * The shared DecimalFormat keeps internal state while formatting, so it is locked. Examples: 3
     * → "3.00", 1234567.891 → "1234567.89" with no grouping, 0.125 → "0.12" under the default
     * half-even rounding.
     */
    private String formatAmount(double number) {
        synchronized (decimalFormat) {
            return decimalFormat.format(number);
        }
    }

    private Map getHead() {
        Map<String, String> head = new HashMap<>();
        head.put("regionCode", "");
        head.put("orgid", "");
        return head;
    }

    /**
     * Fills in page "0" and size "10" in the caller's params when they are missing, then copies
     * them as strings into pageNumber and pageSize.
     */
    private Map getPageInfo(Map params) {
        Map<String, String> pageInfo = new HashMap<>();
        params.putIfAbsent("size", "10");
        params.putIfAbsent("page", "0");
        pageInfo.put("pageSize", String.valueOf(params.get("size")));
        pageInfo.put("pageNumber", String.valueOf(params.get("page")));
        return pageInfo;
    }

    /**
     * Returns the same params map after removing the paging keys and layTableCheckbox, so
     * everything else the caller sent is forwarded as data.
     */
    private Map getData(Map params) {
        params.remove("page");
        params.remove("size");
        params.remove("layTableCheckbox");
        return params;
    }
}
