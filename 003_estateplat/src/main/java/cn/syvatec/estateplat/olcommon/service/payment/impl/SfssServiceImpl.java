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

@Service
public class SfssServiceImpl implements SfssService {
    Logger logger = Logger.getLogger(SfssServiceImpl.class);
    /**
     * Static final values are read once, when the class loads, so changed settings take effect
     * only after a restart.
     */
    static final String privateKey = AppConfig.getProperty("ccb.taxes.privatekey");
    static final String taxesUrl = AppConfig.getProperty("ccb.taxes.url");
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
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
     * Returns null when ywxtslbh is blank.
     */
    @Override
    public Map qrcodePay(Map map) {
        // Drop any caller-supplied slbh so that getSfssxx only sees the slbh found from ywxtslbh
        // below. When nothing is found, the lookup there falls through to ywxtslbh alone.
        map.remove("slbh");
        String ywxtSlbh=CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        if(StringUtils.isNotBlank(ywxtSlbh)){
            // The first matching submission supplies slbh and sqid. They are set only when its
            // slbh is non-blank.
            List<Sqxx> sqxxList = sqxxService.selectSqxxForZhdj(map);
            if(CollectionUtils.isNotEmpty(sqxxList)&&sqxxList.get(0)!=null&&StringUtils.isNotBlank(sqxxList.get(0).getSlbh())){
                map.put("slbh",sqxxList.get(0).getSlbh());
                map.put("sqid",sqxxList.get(0).getSqid());
            }
            Map result=getSfssxx(map);
            return result;
        }
        return null;
    }

    @Override
    public Map getSfssxx(Map map) {
        Map recall=new HashMap();
        // This value is returned when the fetch, clear or save steps end in an exception.
        String code="20071";
        String slbh=CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Sqxx> sqxxList=new ArrayList<Sqxx>();
        if(StringUtils.isNotBlank(slbh)){
            sqxxList= sqxxService.getSqxxSlbh(slbh);
        }
        // Processing goes ahead when a submission was found by slbh or the request carries a
        // ywxtslbh key. A blank ywxtslbh with no submission ends with "200233".
        if (CollectionUtils.isNotEmpty(sqxxList)||null!=map.get("ywxtslbh")) {
            String ywxtslbh=CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
            // Without a ywxtslbh in the request, the first submission's value is used.
            if(StringUtils.isBlank(ywxtslbh)&&CollectionUtils.isNotEmpty(sqxxList)){
                ywxtslbh=sqxxList.get(0).getYwxtslbh();
            }
            if(StringUtils.isNotBlank(ywxtslbh)){
                map.put("ywxtslbh",ywxtslbh);
                // The pool is sized six, but only the two lookups below are submitted to it.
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
                Future<Map> future = exec.submit(call);
                Future<Map> future2 = exec.submit(call2);
                try {
                    // Blocks until both lookups finish, right holder first.
                    Map result1 = future.get();
                    Map result2 = future2.get();

                    exec.shutdown();
                    List<WctJyDjxx> wctJyDjxxList=new ArrayList<WctJyDjxx>();
                    // The lookup uses slbh when a submission exists, otherwise ywxtslbh. Deletion
                    // below always keys on ywxtslbh.
                    if(CollectionUtils.isNotEmpty(sqxxList)){
                        wctJyDjxxList = jyDjxxService.getWctJyDjxxBySlbh(slbh);
                    }else if(null!=map.get("ywxtslbh")){
                        wctJyDjxxList=jyDjxxService.getWctJyDjxxByYwxtSlbh(ywxtslbh);
                    }
                    Map jfxxMap=new HashMap();
                    String jfzt="";
                    String jfztmc="";
                    if(result1!=null&&result1.get("data")!=null){
                        List<ResponseSfssxxDataEntity> jfxxQlrList=(List<ResponseSfssxxDataEntity>)result1.get("data");
                        ResponseSfssxxDataEntity jfxxQlr=jfxxQlrList.get(0);
                        if(jfxxQlr!=null&&StringUtils.isNotBlank(jfxxQlr.getJfzt())){
                            jfzt=jfxxQlr.getJfzt();
                            jfztmc=jfxxQlr.getJfztmc();
                        }
                        logger.info("jfxxQlr"+jfxxQlr);
                    }
                    // When both results carry a non-blank jfzt, the obligor's status overwrites
                    // the right holder's. Only the first entry of each data list is read.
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
                    // The map is passed on to the detail queries below, so they see this
                    // jfzt/jfztmc pair.
                    map.put("jfxx",jfxxMap);
                    Map responseMap = new HashMap();
                    // With no stored fee records there is nothing to clear, so the new data is
                    // saved without checking orders.
                    if(CollectionUtils.isNotEmpty(wctJyDjxxList)){
                        boolean flag=false;
                        Map deleteMap=new HashMap();
                        deleteMap.put("ywxtslbh",ywxtslbh);
                        List<WctJyDdxx> wctJyDdxxList=jyDdxxService.getWctJyDdxxByMap((HashMap) deleteMap);
                        if(CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                            // An existing order whose jfzt is 1, 2 or 3, or whose ddzt is 1, keeps
                            // the stored fee records as they are and reports "0000". Any other
                            // state, or no order at all, clears and reloads them. Only the first
                            // order returned is checked.
                            if (!StringUtils.equals("1", wctJyDdxxList.get(0).getJfzt()) && !StringUtils.equals("3", wctJyDdxxList.get(0).getJfzt()) && !StringUtils.equals("2", wctJyDdxxList.get(0).getJfzt())&&!StringUtils.equals("1",wctJyDdxxList.get(0).getDdzt())) {
                                flag=true;
                            }else {
                                code="0000";
                            }
                        }else {
                            flag=true;
                        }

                        if(flag){
                            // Any exception while clearing or saving is only logged, so code stays
                            // "20071" for the caller.
                            try{
                                jyDjxxService.deleteDjxx(deleteMap);
                                jyJfxxService.delByMap(deleteMap);
                                wctJySqrxxService.deleteSqrxx(deleteMap);
                                // The hsxx rows are read before deleteHsxx runs, because their
                                // hsxxid values are needed to delete the detail rows.
                                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxByMap(deleteMap);
                                if(CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                                    for(WctJyHsxx wctJyHsxx:wctJyHsxxList){
                                        if(wctJyHsxx!=null&& StringUtils.isNotBlank(wctJyHsxx.getHsxxid())) {
                                            deleteMap.put("hsxxid", wctJyHsxx.getHsxxid());
                                            wctJyHsxxmxService.deleteHsxxmx(deleteMap);
                                        }
                                    }
                                }
                                // deleteMap still holds ywxtslbh, plus the hsxxid from the last
                                // loop pass if one was set.
                                wctJyHsxxService.deleteHsxx(deleteMap);

                                responseMap = saveData(result1, result2);
                                code=CommonUtil.formatEmptyValue(responseMap.get("code"));
                            }catch (Exception e){
                                logger.error("更新缴费信息时出现异常",e);
                            }

                        }
                    }else {
                        responseMap = saveData(result1, result2);
                        code=CommonUtil.formatEmptyValue(responseMap.get("code"));
                    }
                    if(CollectionUtils.isNotEmpty(sqxxList)&&!StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("redirect")))){
                        // Used when a submission was found and redirect is not "true".
                        recall.put("data",payMentModelService.selectJfDdxxtzDetail((HashMap)map));
                    }else  if(null!=map.get("ywxtslbh")&&StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("redirect")))){
                        Map result= payMentModelService.selectQrcodeSfssDetail(map);
                        if(null != result.get("djxx")&& result.get("djxx") instanceof Map){
                            BigDecimal jnhj = new BigDecimal(CommonUtil.formatEmptyValue(((Map)result.get("djxx")).get("jnhj")));
                            // An order is only generated for a positive total. Zero or below
                            // leaves code as set by the save step.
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
                }
            }else {
                // The request had no usable ywxtslbh and none came from the submission.
                code="200233";
            }
        }else {
            // No submission was found for slbh and the request had no ywxtslbh.
            code="200211";
        }

        recall.put("code",code);
        return recall;
    }



    /**
     * Saves the right holder's result, then the obligor's. A failure in either, including a null
     * result, yields "0005". Rows already written for the first result are not undone here.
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
     * Only results whose code is "0000" are stored. Any other result is returned unchanged, and
     * saveData ignores the return value.
     */
    public Map saveDataDetail(Map map){
        if(StringUtils.equals("0000",CommonUtil.formatEmptyValue(map.get("code")))) {
            Map recall=new HashMap();
            String code=null;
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
     * Writes one WctJyDjxx per fee entry that has a BdcSlSfxxDO. Entries without one are skipped.
     * slbh and sqid come from the map, and ywxtslbh from each data entity's slbh.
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
                            // A supplied hj is rounded to two decimals through "##0.00", so
                            // "0.456" is stored as 0.46.
                            if(StringUtils.isNotBlank(responseBdcSlSfxxDO.getHj())){
                                wctJyDjxx.setHj(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxxDO.getHj()))));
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
                            // hsje gets the same two-decimal rounding as hj and is left unset when
                            // blank.
                            if(StringUtils.isNotBlank(responseBdcSlSfxxDO.getHsje())){
                                wctJyDjxx.setHsje(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxxDO.getHsje()))));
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
                            // qlrlb comes from the data entity, while qlrlbmc comes from the fee
                            // entry.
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
}
