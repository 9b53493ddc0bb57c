/*
 * Handles the tax steps for a case found by slbh. It lists the amounts owed, gets a payment QR
 * code for one detail row and queries that row's payment result. It also fetches receipt and
 * certificate files, and marks a case as paid once the required attachments are uploaded. Local
 * header rows (WctJyHsxxDO, one per taxpayer) and detail rows (WctJyHsxxmxDO) act as a cache:
 * fcjyyjklb reads them first, and only when none are found does it call the remote list endpoint,
 * save the result and read again. Every remote call loads a JkglModel by a config key, needs
 * non-blank jkdz and jksxlmc, and uses jksxlmc to pick the SwxtService that does the call. The QR
 * and result lookups check that the detail row belongs to the case, then write remote fields back
 * onto that row.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.tax.impl;

import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SzSwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.YkqSwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxYqV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.WctJyHsxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.WctJyHsxxmxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxTyWspzlxxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryfcjyyjkListBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryfcjyyjkListBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.RequestXxYzSfjsDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.ResponseFjxxListDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.RequestKsDzspPdfDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.RequestTyWspzlxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.RequestTyWszmDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.ResponseKsDzspPdfDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.ResponseTyWspzlxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx.ResponseTyWszmDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.RequestFcjyjkewmhqDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.RequestFcjyyjklbDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.ResponseFcjyjkewmhqDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.ResponseFcjyjkjgcxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax.ResponseFcjyyjklbDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYqDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.WctJyHsxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.WctJyHsxxmxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.tax.JsswFcjyService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds only injected beans and constants, so all state between calls lives in the database rows
 * and the remote systems.
 */
@Service
public class JsswFcjyServiceImpl implements JsswFcjyService {
    private static final Logger LOGGER = LoggerFactory.getLogger(JsswFcjyServiceImpl.class);

    private static final String JSFS_XS = "1";
    /**
     * Value written into jsfs on every header saved by saveFcjyyjklb, and the only jsfs value
     * queryHsxxList keeps. Headers stored with any other jsfs never show up in the owed-amount
     * list.
     */
    private static final String JSFS_XX = "2";
    
    
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Used in this class only through getSwxtService, which resolves the implementation named by a
     * config's jksxlmc.
     */
    @Autowired
    SwxtServiceImpl swxtService;
    /**
     * Used only for getSwxtDataMap, which supplies the base fields for a request keyed by slbh;
     * those fields are then turned into request beans.
     */
    @Autowired
    YkqSwxtServiceImpl ykqSwxtService;
    @Autowired
    WctJyHsxxV3DaoImpl wctJyHsxxV3Dao;
    @Autowired
    WctJyHsxxmxV3DaoImpl wctJyHsxxmxV3Dao;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    QlrService qlrService;
    /**
     * Used by xxyzsfjs to save the approval info that goes with the new tax status.
     */
    @Autowired
    SzSwxtServiceImpl szSwxtService;
    /**
     * Optional bean, so the field can be null when no RedisUtils is configured; getCheckFjxxList
     * is the only place that references it.
     */
    @Autowired(required = false)
    RedisUtils redisUtils;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    FjService fjService;
    @Autowired
    ZdService zdService;
    /**
     * Used by xxyzsfjs to save the record that notes the payment step for the case.
     */
    @Autowired
    private SqxxYqV3DaoImpl gxYySqxxYqService;


    /**
     * Example: on the first call for a case with no local rows, queryHsxxList returns a DTO with a
     * null list, so the remote list is fetched and saved, and the second read returns the saved
     * rows. Later calls are then answered from the database. If the remote list is empty, nothing
     * is saved and every later call calls the remote endpoint again.
     */
    @Override
    public ResponseFcjyyjklbDTO fcjyyjklb(RequestFcjyyjklbDTO requestFcjyyjklbDTO) {
        ResponseFcjyyjklbDTO responseFcjyyjklbDTO = new ResponseFcjyyjklbDTO();
        // A null request or a blank slbh is rejected before any lookup, with the endpoint's name
        // in the message.
        if (requestFcjyyjklbDTO == null || StringUtils.isBlank(requestFcjyyjklbDTO.getSlbh())) {
            throw new WwException("20021", "税务:房产交易应缴款列表接口");
        }
        // If no main application matches slbh, sqid stays empty. The remote fetch is then skipped
        // and an empty result is returned.
        String sqid = "";
        Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(requestFcjyyjklbDTO.getSlbh());
        if (sqxxZy!=null && StringUtils.isNotBlank(sqxxZy.getSqid())){
            sqid =sqxxZy.getSqid();
            //1、先查询核税核算信息
            responseFcjyyjklbDTO = this.queryHsxxList(sqid);

        }
        //2、如果不存在核税信息，再去查询税务接口 应完税税款信息
        if (StringUtils.isNotBlank(sqid) && (responseFcjyyjklbDTO == null || CollectionUtils.isEmpty(responseFcjyyjklbDTO.getFcjyyjklbList()))) {
            // The fetch returns nothing; it only saves rows. The second queryHsxxList reads them
            // back, so the response has the same shape whether it came from the cache or the
            // remote list.
            this.queryfcjyyjkList(requestFcjyyjklbDTO,sqid);
            //3、再次查询核税核算信息
            responseFcjyyjklbDTO = this.queryHsxxList(sqid);
        }
        // When no main application matches, this is the fresh DTO created at the top, with its
        // list unset.
        return responseFcjyyjklbDTO;
    }

    /**
     * Checks only that slbh and hsxxmxid are present; getfcjyewmjkxx checks that the detail row
     * belongs to the case.
     */
    @Override
    public ResponseFcjyjkewmhqDTO fcjyjkewmhq(RequestFcjyjkewmhqDTO requestFcjyjkewmhqDTO) {
        if (requestFcjyjkewmhqDTO == null || StringUtils.isBlank(requestFcjyjkewmhqDTO.getSlbh())) {
            throw new WwException("20021", "税务:房产交易缴款二维码获取");
        }
        if (StringUtils.isBlank(requestFcjyjkewmhqDTO.getHsxxmxid())) {
            throw new WwException("0001", "税务:房产交易缴款二维码获取,核税明细ID为空");
        }
        //1、核算明细ID 查询核算明细列表
        return this.getfcjyewmjkxx(requestFcjyjkewmhqDTO);
    }

    /**
     * Same checks as fcjyjkewmhq; the payment result query in queryewmjkxx uses the dzsphm stored
     * by an earlier QR code request.
     */
    @Override
    public ResponseFcjyjkjgcxDTO fcjyjkjgcx(RequestFcjyjkewmhqDTO requestFcjyjkewmhqDTO) {
        if (requestFcjyjkewmhqDTO == null || StringUtils.isBlank(requestFcjyjkewmhqDTO.getSlbh())) {
            throw new WwException("20021", "税务:缴款结果查询");
        }
        if (StringUtils.isBlank(requestFcjyjkewmhqDTO.getHsxxmxid())) {
            throw new WwException("0001", "税务:缴款结果查询,核税明细ID为空");
        }
        //1、核算明细ID 查询核算明细列表
        return this.queryewmjkxx(requestFcjyjkewmhqDTO);
    }

    /**
     * The interface config is checked before the request fields, so a missing config is reported
     * even when the input is also incomplete. An empty list from the remote side yields a DTO
     * whose dzspList is unset.
     */
    @Override
    public ResponseKsDzspPdfDTO gmfdzsp(RequestKsDzspPdfDTO requestKsDzspPdfDTO) {
        ResponseKsDzspPdfDTO responseKsDzspPdfDTO = new ResponseKsDzspPdfDTO();
        JkglModel jkglNewModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.ksdzsp.url");
        if (jkglNewModel == null || StringUtils.isBlank(jkglNewModel.getJkdz()) || StringUtils.isBlank(jkglNewModel.getJksxlmc())) {
            throw new WwException("0024", "电子税票配置!");
        }
        if (StringUtils.isBlank(requestKsDzspPdfDTO.getMmhth())) {
            throw new WwException("0001", "网签备案号!");
        }
        if (StringUtils.isBlank(requestKsDzspPdfDTO.getSlbh())) {
            throw new WwException("20021", "电子税票!");
        }
        // The keys are the names the remote implementation reads. sqid is passed through as given
        // and may be null.
        Map swxtDataMap = new HashMap(3);
        swxtDataMap.put("slbh", requestKsDzspPdfDTO.getSlbh());
        swxtDataMap.put("wqbah", requestKsDzspPdfDTO.getMmhth());
        swxtDataMap.put("sqid", requestKsDzspPdfDTO.getSqid());
        // jksxlmc names the SwxtService implementation that actually makes the call, so one config
        // row selects both the address and the code path.
        SwxtService SwxtServiceMap =  swxtService.getSwxtService(jkglNewModel.getJksxlmc());
        List<Fjxx> fjxxes = SwxtServiceMap.getKsDzspPdf(swxtDataMap, jkglNewModel);
        if (CollectionUtils.isNotEmpty(fjxxes)) {
            ResponseFjxxListDTO responseFjxxListDTO = getCheckFjxxList(fjxxes,requestKsDzspPdfDTO.getOlcommonUrl(),requestKsDzspPdfDTO.getOrigin());
            if (responseFjxxListDTO != null && CollectionUtils.isNotEmpty(responseFjxxListDTO.getFjxxList())) {
                List<ResponseKsDzspPdfDTO.DzspListBean> dzspList = Lists.newArrayList();
                for (ResponseFjxxListDTO.FjxxListBean fjxxListBean : responseFjxxListDTO.getFjxxList()) {
                    ResponseKsDzspPdfDTO.DzspListBean dzspListBean = new ResponseKsDzspPdfDTO.DzspListBean();
                    // copyProperties copies readable properties onto writable properties of the
                    // same name. The computed fjurl and wjkzm reach DzspListBean only where it has
                    // matching properties.
                    BeanUtils.copyProperties(fjxxListBean, dzspListBean);
                    dzspList.add(dzspListBean);
                }
                responseKsDzspPdfDTO.setDzspList(dzspList);
            }
        }
        return responseKsDzspPdfDTO;
    }
    /**
     * Turns each Fjxx into a bean with its type, id, names, extension and view URL. The view path
     * depends on origin: "1" gives showPhoneFjPic and any other value gives showFjPic. The base of
     * the URL is picked in three steps, traced at the if below.
     */
    private ResponseFjxxListDTO getCheckFjxxList(List<Fjxx> fjxxes,String olcommonUrl,String origin) {
        ResponseFjxxListDTO fjxxListDTO = new ResponseFjxxListDTO();
        List<Map> fjxxMap = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fjxxes)) {
            List<ResponseFjxxListDTO.FjxxListBean> fjxxList = Lists.newArrayList();
            for (Fjxx fjxx : fjxxes) {
                ResponseFjxxListDTO.FjxxListBean fjxxListBean = new ResponseFjxxListDTO.FjxxListBean();
                fjxxListBean.setFjlx(fjxx.getFjlx());
                fjxxListBean.setFjid(fjxx.getFjid());
                fjxxListBean.setFilemc(fjxx.getFilemc());
                String fjmc = fjxx.getFjmc();
                fjxxListBean.setFjmc(fjmc);
                // The extension is the text after the last dot: fjmc "a.b.pdf" gives wjkzm "pdf".
                // A name with no dot leaves wjkzm unset.
                if (StringUtils.isNotBlank(fjmc) && fjmc.contains(".")) {
                    try {
                        fjxxListBean.setWjkzm(String.valueOf(fjmc).substring(fjmc.lastIndexOf(".") + 1));
                    } catch (Exception e) {
                        LOGGER.error("getCheckFjxxList,获取文件扩展名错误：{}", fjmc);
                    }
                }
                // These properties are read again for each file, so a config change takes effect
                // even within one list.
                String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                String fjurl = "";
                String referer = "";
                String checkFjQequest = AppConfig.getProperty("check.fj.request.header.origin");
                if (StringUtils.equals(origin, "1")) {
                    referer = "/api/v2/applyModel/showPhoneFjPic?fjid=" + fjxx.getFjid();
                } else {
                    referer = "/api/v2/applyModel/showFjPic?fjid=" + fjxx.getFjid();
                }
                // Example: olcommonUrl "B", check.fj.request.header.origin "true", property
                // olcommon "/c", fjid "F1" and origin "1" give
                // "B/c/api/v2/applyModel/showPhoneFjPic?fjid=F1". If either of the first two
                // conditions fails, check.upload.path is used as the base, and only when it is
                // blank does UrlUtils.OLCOMMON_URL serve as the base. That last base does not get
                // the olcommon property appended.
                if (StringUtils.isNotBlank(olcommonUrl) && StringUtils.equals(checkFjQequest, "true")) {
                    fjurl = olcommonUrl + AppConfig.getProperty("olcommon") + referer;
                } else if (StringUtils.isNotBlank(checkUploadPath)) {
                    fjurl = checkUploadPath + AppConfig.getProperty("olcommon") + referer;
                } else {
                    fjurl = UrlUtils.OLCOMMON_URL + referer;
                }
                fjxxListBean.setFjurl(fjurl);
                fjxxList.add(fjxxListBean);
            }
            fjxxListDTO.setFjxxList(fjxxList);
        }
        if (CollectionUtils.isNotEmpty(fjxxMap)) {
            String downLoadKey = PublicUtil.hex32();
            redisUtils.set("batchDownload:" + downLoadKey, JSON.toJSONString(fjxxListDTO), Constants.session_expire * 60L);
            fjxxListDTO.setDownLoadKey(downLoadKey);
        }
        return fjxxListDTO;
    }

    /**
     * Needs the config plus qlrzjh, mmhth and slbh; any missing one throws before the remote call.
     * The files that come back are turned into beans in the same way as in gmfdzsp.
     */
    @Override
    public ResponseTyWszmDTO ykjwszm(RequestTyWszmDTO requestTyWszmDTO) {
        ResponseTyWszmDTO responseTyWszmDTO = new ResponseTyWszmDTO();
        JkglModel jkglNewModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.wszm.url");
        if (jkglNewModel == null || StringUtils.isBlank(jkglNewModel.getJkdz()) || StringUtils.isBlank(jkglNewModel.getJksxlmc())) {
            throw new WwException("0024", "完税证明配置!");
        }
        if (StringUtils.isBlank(requestTyWszmDTO.getQlrzjh())) {
            throw new WwException("0001", "权利人证件号!");
        }
        if (StringUtils.isBlank(requestTyWszmDTO.getMmhth())) {
            throw new WwException("0001", "网签备案号!");
        }
        if (StringUtils.isBlank(requestTyWszmDTO.getSlbh())) {
            throw new WwException("20021", "电子税票!");
        }
        Map swxtDataMap = new HashMap(4);
        //sfzjhm(证件号码) htbh（备案号） slbh（受理编号）
        swxtDataMap.put("sfzjhm", requestTyWszmDTO.getQlrzjh());
        // Local names are mapped to the remote keys: qlrzjh is sent as sfzjhm and mmhth as htbh.
        swxtDataMap.put("htbh", requestTyWszmDTO.getMmhth());
        swxtDataMap.put("slbh", requestTyWszmDTO.getSlbh());
        swxtDataMap.put("sqid", requestTyWszmDTO.getSqid());
        SwxtService swxtServiceMap = swxtService.getSwxtService(jkglNewModel.getJksxlmc());
        List<Fjxx> fjxxes = swxtServiceMap.queryTyWszm(swxtDataMap, jkglNewModel);
        if (CollectionUtils.isNotEmpty(fjxxes)) {
            ResponseFjxxListDTO responseFjxxListDTO = getCheckFjxxList(fjxxes,requestTyWszmDTO.getOlcommonUrl(),requestTyWszmDTO.getOrigin());
            if (responseFjxxListDTO != null && CollectionUtils.isNotEmpty(responseFjxxListDTO.getFjxxList())) {
                List<ResponseTyWszmDTO.WsxxListBean> wsxxList = Lists.newArrayList();
                for (ResponseFjxxListDTO.FjxxListBean fjxxListBean : responseFjxxListDTO.getFjxxList()) {
                    ResponseTyWszmDTO.WsxxListBean wsxxListBean = new ResponseTyWszmDTO.WsxxListBean();
                    BeanUtils.copyProperties(fjxxListBean, wsxxListBean);
                    wsxxList.add(wsxxListBean);
                }
                responseTyWszmDTO.setWsxxList(wsxxList);
            }
        }
        return responseTyWszmDTO;
    }

    /**
     * Only qlrzjh is required here; mmhth is sent even when blank. The remote result comes back as
     * data beans rather than files, so no URLs are built.
     */
    @Override
    public ResponseTyWspzlxDTO ykjwspz(RequestTyWspzlxDTO requestTyWspzlxDTO) {
        ResponseTyWspzlxDTO responseTyWspzlxDTO = new ResponseTyWspzlxDTO();
        JkglModel jkglNewModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.wspzlx.url");
        if (jkglNewModel == null || StringUtils.isBlank(jkglNewModel.getJkdz()) || StringUtils.isBlank(jkglNewModel.getJksxlmc())) {
            throw new WwException("0024", "完税凭证类型配置!");
        }
        if (StringUtils.isBlank(requestTyWspzlxDTO.getQlrzjh())) {
            throw new WwException("0001", "权利人证件号!");
        }
        Map swxtDataMap = new HashMap(3);
        //sfzjhm(证件号码) htbh（合同编号）
        swxtDataMap.put("sfzjhm", requestTyWspzlxDTO.getQlrzjh());
        swxtDataMap.put("htbh", requestTyWspzlxDTO.getMmhth());
        // The key list is sent as one comma-joined string: ["a","b"] becomes "a,b". A null or
        // empty list leaves the key out of the map.
        if(CollectionUtils.isNotEmpty(requestTyWspzlxDTO.getTdfwdzKey())){
           swxtDataMap.put("tdfwdzKey", StringUtils.join(requestTyWspzlxDTO.getTdfwdzKey(),","));
        }
        SwxtService swxtServiceMap = swxtService.getSwxtService(jkglNewModel.getJksxlmc());
        List<ResponseFcjyxxTyWspzlxxxBO> tyWspzlx = swxtServiceMap.queryTyWspzlx(swxtDataMap, jkglNewModel);
        if (CollectionUtils.isNotEmpty(tyWspzlx)) {
            List<ResponseTyWspzlxDTO.WspzxxListBean> wspzxxList = Lists.newArrayList();
            for (ResponseFcjyxxTyWspzlxxxBO tyWspzlxxxBO : tyWspzlx) {
                ResponseTyWspzlxDTO.WspzxxListBean wspzxxListBean = new ResponseTyWspzlxDTO.WspzxxListBean();
                BeanUtils.copyProperties(tyWspzlxxxBO, wspzxxListBean);
                wspzxxList.add(wspzxxListBean);
            }
            responseTyWspzlxDTO.setWspzxxList(wspzxxList);
        }
        return responseTyWspzlxDTO;
    }

    /**
     * When the config value is blank, nothing is checked or updated and "0000" is still returned.
     * Otherwise every listed attachment type must exist for slbh before any status is changed. The
     * method either returns "0000" or throws.
     */
    @Override
    public String xxyzsfjs(RequestXxYzSfjsDTO requestXxYzSfjsDTO) {
        String code = "0000";
        List<String> fjlxList = new ArrayList<>();
        String slbh = requestXxYzSfjsDTO.getSlbh();
        if (StringUtils.isBlank(slbh)) {
            throw new WwException("20021","线下是否缴税!");
        }
        String fjlxdmYz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.xxyzsfjs.fjlxdm");
        if (StringUtils.isNotBlank(fjlxdmYz)) {
            // Codes are split on commas without trimming: "A,B" checks A and then B. The first
            // code with no attachments throws "9999", before any update runs.
            fjlxList = Arrays.asList(fjlxdmYz.split(","));
            for (String fjlxdm : fjlxList) {
                List<Fjxx> fjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, fjlxdm);
                if (CollectionUtils.isEmpty(fjxxList)) {
                    String fjlxmc = "";
                    //查询附件类型
                    List<Dict> dictList = zdService.getDictByMap("gx_yy_zd_fj", fjlxdm, null);
                    // The attachment type's name is taken from the first dict entry; with no
                    // entry, the message starts with an empty name.
                    if (dictList.size() > 0) {
                        fjlxmc = dictList.get(0).getMc();
                    }
                    throw new WwException("9999", fjlxmc + "未上传附件!");

                }
            }
            // This one Sqxx object carries slbh through three updates. The swzt and swshxx set
            // here also fill spxxMap, and they are still set when slzt is added.
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSwzt("3");
            sqxx.setSwshxx("附件上传验证已缴税");
            LOGGER.info(slbh + ":更新税务状态已缴税3");
            sqxxService.updatSqxxSwzt(sqxx);
            //更新受理编号关联的税务平台审批信息
            Map spxxMap = new HashMap(6);
            spxxMap.put("slbh", slbh);
            spxxMap.put("swztdm", sqxx.getSwzt());
            spxxMap.put("spxx", sqxx.getSwshxx());
            szSwxtService.saveSqxxSpxxBySw(spxxMap);
            // The slzt update runs after the tax status and approval info have been saved.
            sqxx.setSlzt(8);
            sqxxService.updateSqxxSlztBySlbh(sqxx);
            // Re-reads the main application for its sqid and sqlx, which are needed for the party
            // lookup and the record below.
            sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            //更新申请权利人信息
            Map map = Maps.newHashMap();
            map.put("slbh", slbh);
            map.put("sqid", sqxx.getSqid());
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(map);
            // Every party found for this slbh and sqid gets sfqz "1".
            for(Qlr qlr : qlrList) {
                SqxxHq sqxxHq = new SqxxHq();
                sqxxHq.setSlbh(slbh);
                sqxxHq.setQlrid(qlr.getQlrid());
                sqxxHq.setSfqz("1");
                sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                LOGGER.info("JsswFcjyServiceImpl：线下核税:{}", JSON.toJSONString(sqxxHq));
            }
            //记录线下缴税的申请延期信息
            GxYySqxxYqDO gxYySqxxYqDO = new GxYySqxxYqDO();
            gxYySqxxYqDO.setSlbh(slbh);
            gxYySqxxYqDO.setSqlx(sqxx.getSqlx());
            gxYySqxxYqDO.setYqsx("3");
            gxYySqxxYqDO.setQsrwid(slbh);
            gxYySqxxYqDO.setCjsj(new Date());
            gxYySqxxYqDO.setIszf("0");
            gxYySqxxYqDO.setCjzt("2");
            gxYySqxxYqDO.setYcxx("记录执行：线下缴税");
            gxYySqxxYqService.saveOrUpdateSqxxYq(gxYySqxxYqDO);
        }
        return code;
    }

    /**
     * 二维码缴款结果查询
     *
     * @param requestFcjyjkewmhqDTO
     * @return
     */
    private ResponseFcjyjkjgcxDTO queryewmjkxx(RequestFcjyjkewmhqDTO requestFcjyjkewmhqDTO) {
        // A config error throws before any database read.
        JkglModel jkglNewModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.queryewmjkxx.url");
        if (jkglNewModel == null || StringUtils.isBlank(jkglNewModel.getJkdz()) || StringUtils.isBlank(jkglNewModel.getJksxlmc())) {
            throw new WwException("0024", "税务:缴款结果查询,配置有误,请检查!");
        }
        Map swxxMap = null;
        Map swxtDataMap = new HashMap(1);
        swxtDataMap.put("slbh", requestFcjyjkewmhqDTO.getSlbh());
        // The base fields for slbh come back as a map; getBeanByJsonObj below fills the matching
        // properties of the request bean from it.
        swxxMap = ykqSwxtService.getSwxtDataMap(swxtDataMap);
        //查询核税明细信息，获取核算明细ID
        List<WctJyHsxxmxDO> hsxxmxDOList = wctJyHsxxmxV3Dao.queryWctJyHsxxmxListById(requestFcjyjkewmhqDTO.getHsxxmxid());
        if (CollectionUtils.isEmpty(hsxxmxDOList)) {
            throw new WwException("0001", "税务:缴款结果查询,核税明细ID不存在!");
        }
        WctJyHsxxmxDO wctJyHsxxmxDO = hsxxmxDOList.get(0);
        // A row that belongs to another case is rejected with the same message as a missing id, so
        // the two cases give the same reply.
        if (!isHsxxOfSlbh(requestFcjyjkewmhqDTO.getSlbh(), wctJyHsxxmxDO.getHsxxid())) {
            throw new WwException("0001", "税务:缴款结果查询,核税明细ID不存在!");
        }
        RequestQueryewmjkxxBO requestQueryewmjkxxBO = new RequestQueryewmjkxxBO();
        RequestQueryewmjkxxBO.DataBean data = new RequestQueryewmjkxxBO.DataBean();
        List<RequestQueryewmjkxxBO.DataBean.FcjyzfquerylistBean> fcjyzfquerylist = new ArrayList<>();
        RequestQueryewmjkxxBO.DataBean.FcjyzfquerylistBean fcjyzfquerylistBean = PublicUtil.getBeanByJsonObj(swxxMap, RequestQueryewmjkxxBO.DataBean.FcjyzfquerylistBean.class);
        // dzsphm is the value getfcjyewmjkxx saved from the QR code response. If no QR code was
        // fetched, it is still the empty string saved by saveFcjyyjklb.
        fcjyzfquerylistBean.setDzsphm(wctJyHsxxmxDO.getDzsphm());
        fcjyzfquerylistBean.setPzxh(wctJyHsxxmxDO.getPzxh());
        //字段类型不同要转换
        if (wctJyHsxxmxDO.getYnse() != null) {
            // Converted with String.valueOf(double): 1234.5 is sent as "1234.5". A null ynse
            // leaves ybtse unset.
            fcjyzfquerylistBean.setYbtse( String.valueOf(wctJyHsxxmxDO.getYnse()));
        }
        fcjyzfquerylistBean.setLrrdm(requestFcjyjkewmhqDTO.getUserGuid());

        fcjyzfquerylist.add(fcjyzfquerylistBean);
        data.setFcjyzfquerylist(fcjyzfquerylist);
        requestQueryewmjkxxBO.setData(data);
        SwxtService swxtServiceMap = swxtService.getSwxtService(jkglNewModel.getJksxlmc());
        ResponseQueryewmjkxxBO responseQueryewmjkxxBO = swxtServiceMap.queryewmjkxx(requestQueryewmjkxxBO, jkglNewModel);
        ResponseQueryewmjkxxBO.DataBean.KkjgBean kkjg = responseQueryewmjkxxBO.getData().getKkjg();
        // The update object holds only the two ids and the fields set below.
        WctJyHsxxmxDO updateWctJyHsxxmx= new WctJyHsxxmxDO();
        updateWctJyHsxxmx.setHsxxmxid(wctJyHsxxmxDO.getHsxxmxid());
        updateWctJyHsxxmx.setHsxxid(wctJyHsxxmxDO.getHsxxid());
        // The status is swapped when stored: remote jkzt "0" is saved as "1", "1" is saved as "0",
        // and any other value, null included, is saved unchanged.
        if (StringUtils.equals("0",kkjg.getJkzt())){
            updateWctJyHsxxmx.setJkzt("1");
        }else if (StringUtils.equals("1",kkjg.getJkzt())){
            updateWctJyHsxxmx.setJkzt("0");
        }else{
            updateWctJyHsxxmx.setJkzt(kkjg.getJkzt());
        }
        updateWctJyHsxxmx.setJkfhxx(kkjg.getJkfhxx());
        wctJyHsxxmxV3Dao.updateWctJyHsxxmx(updateWctJyHsxxmx);
        ResponseFcjyjkjgcxDTO responseFcjyjkjgcxDTO = new ResponseFcjyjkjgcxDTO();
        // The caller gets the remote kkjg fields as returned, so its jkzt can differ from the
        // swapped value just stored on the row.
        BeanUtils.copyProperties(kkjg, responseFcjyjkjgcxDTO);

        return responseFcjyjkjgcxDTO;

    }

    /**
     * 二维码缴款码获取
     *
     * @param requestFcjyjkewmhqDTO
     * @return
     */
    private ResponseFcjyjkewmhqDTO getfcjyewmjkxx(RequestFcjyjkewmhqDTO requestFcjyjkewmhqDTO) {
        // Same steps as queryewmjkxx up to the ownership check. It also loads the header row for
        // the taxpayer fields the QR code request needs.
        JkglModel jkglNewModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.getfcjyewmjkxx.url");
        if (jkglNewModel == null || StringUtils.isBlank(jkglNewModel.getJkdz()) || StringUtils.isBlank(jkglNewModel.getJksxlmc())) {
            throw new WwException("0024", "税务:房产交易缴款二维码获取,配置有误,请检查!");
        }
        Map swxxMap = null;
        Map swxtDataMap = new HashMap(1);
        swxtDataMap.put("slbh", requestFcjyjkewmhqDTO.getSlbh());
        swxxMap = ykqSwxtService.getSwxtDataMap(swxtDataMap);
        //查询核税明细信息，获取核算明细ID
        List<WctJyHsxxmxDO> hsxxmxDOList = wctJyHsxxmxV3Dao.queryWctJyHsxxmxListById(requestFcjyjkewmhqDTO.getHsxxmxid());
        if (CollectionUtils.isEmpty(hsxxmxDOList)) {
            throw new WwException("0001", "税务:房产交易缴款二维码获取,核税明细ID不存在!");
        }
        WctJyHsxxmxDO wctJyHsxxmxDO = hsxxmxDOList.get(0);
        if (!isHsxxOfSlbh(requestFcjyjkewmhqDTO.getSlbh(), wctJyHsxxmxDO.getHsxxid())) {
            throw new WwException("0001", "税务:房产交易缴款二维码获取,核税明细ID不存在!");
        }
        //查询核税基本信息，获取核算基本ID
        List<WctJyHsxxDO> wctJyHsxxDOList = wctJyHsxxV3Dao.queryWctJyHsxxListById(wctJyHsxxmxDO.getHsxxid());
        if (CollectionUtils.isEmpty(wctJyHsxxDOList)) {
            throw new WwException("0001", "税务:房产交易缴款二维码获取,核税明细ID不存在!");
        }
        WctJyHsxxDO wctJyHsxxDO = wctJyHsxxDOList.get(0);
        RequestGetfcjyewmjkxxBO requestGetfcjyewmjkxxBO = new RequestGetfcjyewmjkxxBO();
        RequestGetfcjyewmjkxxBO.DataBean data = new RequestGetfcjyewmjkxxBO.DataBean();
        RequestGetfcjyewmjkxxBO.DataBean.FcjyewmlistBean fcjyewmlist = PublicUtil.getBeanByJsonObj(swxxMap, RequestGetfcjyewmjkxxBO.DataBean.FcjyewmlistBean.class);
        // Header taxpayer fields are stored encrypted by saveFcjyyjklb and decrypted here with the
        // same key before they are sent.
        fcjyewmlist.setNsrsbh(AESEncrypterUtil.DecryptNull(wctJyHsxxDO.getNsrsbh(), Constants.AES_KEY));
        fcjyewmlist.setNsrmc(AESEncrypterUtil.DecryptNull(wctJyHsxxDO.getNsrmc(), Constants.AES_KEY));
        fcjyewmlist.setDjxh(wctJyHsxxmxDO.getDjxh());
        fcjyewmlist.setPzxh(wctJyHsxxmxDO.getPzxh());
        fcjyewmlist.setYzpzmxxh(wctJyHsxxmxDO.getYzpzmxxh());
        fcjyewmlist.setYzpzzldm(wctJyHsxxmxDO.getYzpzzldm());
        // The header's swjgdm is sent under the remote field name zgswskfjdm.
        fcjyewmlist.setZgswskfjdm(wctJyHsxxDO.getSwjgdm());
        fcjyewmlist.setSkssqq(wctJyHsxxmxDO.getSkssqq());
        fcjyewmlist.setSkssqz(wctJyHsxxmxDO.getSkssqz());
        //字段类型不同要转换
        if (wctJyHsxxmxDO.getYnse() != null) {
            fcjyewmlist.setYbtse( String.valueOf(wctJyHsxxmxDO.getYnse()));
        }
        fcjyewmlist.setLrrdm(requestFcjyjkewmhqDTO.getUserGuid());
        data.setFcjyewmlist(fcjyewmlist);
        requestGetfcjyewmjkxxBO.setData(data);
        SwxtService swxtServiceMap = swxtService.getSwxtService(jkglNewModel.getJksxlmc());
        ResponseGetfcjyewmjkxxBO responseGetfcjyewmjkxxBO = swxtServiceMap.getfcjyewmjkxx(requestGetfcjyewmjkxxBO, jkglNewModel);
        ResponseGetfcjyewmjkxxBO.DataBean.KkewmBean kkewm = responseGetfcjyewmjkxxBO.getData().getKkewm();
        WctJyHsxxmxDO updateWctJyHsxxmx= new WctJyHsxxmxDO();
        updateWctJyHsxxmx.setHsxxmxid(wctJyHsxxmxDO.getHsxxmxid());
        updateWctJyHsxxmx.setHsxxid(wctJyHsxxmxDO.getHsxxid());
        // Only dzsphm is written back, and queryewmjkxx later sends that number to query the
        // payment result.
        updateWctJyHsxxmx.setDzsphm(kkewm.getDzsphm());
        wctJyHsxxmxV3Dao.updateWctJyHsxxmx(updateWctJyHsxxmx);
        ResponseFcjyjkewmhqDTO responseFcjyjkewmhqDTO = new ResponseFcjyjkewmhqDTO();
        BeanUtils.copyProperties(kkewm, responseFcjyjkewmhqDTO);
        return responseFcjyjkewmhqDTO;
    }

    /**
     * True only when slbh resolves to a main application with a non-blank sqid, hsxxid is
     * non-blank, and one of that application's headers has this hsxxid. Every other case gives
     * false.
     */
    private boolean isHsxxOfSlbh(String slbh, String hsxxid) {
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxx == null || StringUtils.isBlank(sqxx.getSqid()) || StringUtils.isBlank(hsxxid)) {
            return false;
        }
        List<WctJyHsxxDO> hsxxDOList = wctJyHsxxV3Dao.queryWctJyHsxxListBySqid(sqxx.getSqid());
        return CollectionUtils.isNotEmpty(hsxxDOList)
                && hsxxDOList.stream().anyMatch(hsxx -> StringUtils.equals(hsxxid, hsxx.getHsxxid()));
    }

    /**
     * Flattens the case's headers into one bean per detail row, filling each bean with the
     * header's decrypted taxpayer fields and swjgdm. Example: two kept headers with 3 and 1
     * details give 4 beans. The list is set only when at least one header passes the jsfs filter.
     * It can be empty if those headers have no details, and fcjyyjklb then calls the remote list
     * again.
     */
    private ResponseFcjyyjklbDTO queryHsxxList(String sqid) {
        ResponseFcjyyjklbDTO responseFcjyyjklbDTO = new ResponseFcjyyjklbDTO();
        List<WctJyHsxxDO> hsxxDOList = wctJyHsxxV3Dao.queryWctJyHsxxListBySqid(sqid);
        if (CollectionUtils.isNotEmpty(hsxxDOList)) {
            //只取缴税方式为线下缴税的核税信息
            hsxxDOList=hsxxDOList.stream().filter(hsxx -> StringUtils.equals(JSFS_XX,hsxx.getJsfs())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(hsxxDOList)){
                List<ResponseFcjyyjklbDTO.FcjyyjklbListtBean> fcjyyjklbList = new ArrayList<>();
                for (WctJyHsxxDO hsxxDO : hsxxDOList) {
                    List<WctJyHsxxmxDO> hsxxmxDOList = wctJyHsxxmxV3Dao.queryWctJyHsxxmxListByHsxxid(hsxxDO.getHsxxid());
                    if (CollectionUtils.isNotEmpty(hsxxmxDOList)) {
                        for (WctJyHsxxmxDO hsxxmxDO : hsxxmxDOList) {
                            ResponseFcjyyjklbDTO.FcjyyjklbListtBean fcjyyjklb = new ResponseFcjyyjklbDTO.FcjyyjklbListtBean();
                            fcjyyjklb.setNsrsbh(AESEncrypterUtil.DecryptNull(hsxxDO.getNsrsbh(), Constants.AES_KEY));
                            fcjyyjklb.setNsrmc(AESEncrypterUtil.DecryptNull(hsxxDO.getNsrmc(), Constants.AES_KEY));
                            fcjyyjklb.setDjxh(hsxxmxDO.getDjxh());
                            fcjyyjklb.setZgswskfjdm(hsxxDO.getSwjgdm());
                            fcjyyjklb.setPzxh(hsxxmxDO.getPzxh());
                            fcjyyjklb.setYzpzmxxh(hsxxmxDO.getYzpzmxxh());
                            fcjyyjklb.setYzpzzldm(hsxxmxDO.getYzpzzldm());
                            fcjyyjklb.setSkssqq(hsxxmxDO.getSkssqq());
                            fcjyyjklb.setSkssqz(hsxxmxDO.getSkssqz());
                            //字段类型不同要转换
                            if (hsxxmxDO.getYnse() != null) {
                                fcjyyjklb.setYbtse(String.valueOf(hsxxmxDO.getYnse()));
                            }
                            //获取缴款状态
                            fcjyyjklb.setJkzt(hsxxmxDO.getJkzt());
                            fcjyyjklb.setHsxxmxid(hsxxmxDO.getHsxxmxid());
                            fcjyyjklbList.add(fcjyyjklb);
                        }
                    }
                }
                responseFcjyyjklbDTO.setFcjyyjklbList(fcjyyjklbList);
            }


        }
        return responseFcjyyjklbDTO;
    }

    private void queryfcjyyjkList(RequestFcjyyjklbDTO requestFcjyyjklbDTO,String sqid) {
        // A config error throws here, so fcjyyjklb fails instead of returning an empty list.
        JkglModel jkglNewModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.queryfcjyyjklist.url");
        if (jkglNewModel == null || StringUtils.isBlank(jkglNewModel.getJkdz()) || StringUtils.isBlank(jkglNewModel.getJksxlmc())) {
            throw new WwException("0024", "税务:房产交易应缴款列表接口,配置有误,请检查!");
        }
        Map swxxMap = null;
        Map swxtDataMap = new HashMap(1);
        swxtDataMap.put("slbh", requestFcjyyjklbDTO.getSlbh());
        swxxMap = ykqSwxtService.getSwxtDataMap(swxtDataMap);
        RequestQueryfcjyyjkListBO queryfcjyyjkListBO = new RequestQueryfcjyyjkListBO();
        RequestQueryfcjyyjkListBO.DataBean dataBean = new RequestQueryfcjyyjkListBO.DataBean();
        List<RequestQueryfcjyyjkListBO.DataBean.FcjyyjsklistBean> fcjyyjsklist = new ArrayList<>();
        // The request bean starts from the base field map for slbh, and the prefixing below relies
        // on sjgsdq, sjbh and htbh coming from that map.
        RequestQueryfcjyyjkListBO.DataBean.FcjyyjsklistBean fcjyyjsklistBean = PublicUtil.getBeanByJsonObj(swxxMap, RequestQueryfcjyyjkListBO.DataBean.FcjyyjsklistBean.class);
        //收件编号和合同编号前拼接数据归属地区
        fcjyyjsklistBean.setSjbh(fcjyyjsklistBean.getSjgsdq() + fcjyyjsklistBean.getSjbh());
        fcjyyjsklistBean.setHtbh(fcjyyjsklistBean.getSjgsdq() + fcjyyjsklistBean.getHtbh());
        fcjyyjsklistBean.setLrrdm(requestFcjyyjklbDTO.getUserGuid());
        fcjyyjsklist.add(fcjyyjsklistBean);
        dataBean.setFcjyyjsklist(fcjyyjsklist);
        queryfcjyyjkListBO.setData(dataBean);
        SwxtService swxtServiceMap = swxtService.getSwxtService(jkglNewModel.getJksxlmc());
        //调用接口获取房产交易应缴款列表
        ResponseQueryfcjyyjkListBO responseQueryfcjyyjkListBO = swxtServiceMap.queryfcjyyjkList(queryfcjyyjkListBO, jkglNewModel);
        // Rows are saved only when the nested list has entries, so an empty reply leaves the
        // database unchanged.
        List<ResponseQueryfcjyyjkListBO.DataBean.FcjyyjsksjBean.FcjyyjsklistBean> fcjyyjsks = responseQueryfcjyyjkListBO.getData().getFcjyyjsksj().getFcjyyjsklist();
        if(CollectionUtils.isNotEmpty(fcjyyjsks)){
            saveFcjyyjklb(fcjyyjsks, sqid);
        }
    }

    /**
     * 获取房产交易纳税人缴款信息保存到本地
     * @param fcjyyjsks
     * @param sqid
     */
    private void saveFcjyyjklb(List<ResponseQueryfcjyyjkListBO.DataBean.FcjyyjsksjBean.FcjyyjsklistBean> fcjyyjsks, String sqid) {
        // Creates one header per distinct nsrsbh, at its first occurrence, and one detail per row,
        // linked to its header through hsxxidMap. Example: rows (N1, "100.456"), (N1, "20") and
        // (N2, "5") create 2 headers and 3 details.
        if (CollectionUtils.isNotEmpty(fcjyyjsks)) {
            List<String> nsrsbhs = new ArrayList<>();
            Map<String, String> hsxxidMap = new HashMap<>(fcjyyjsks.size());
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            for (ResponseQueryfcjyyjkListBO.DataBean.FcjyyjsksjBean.FcjyyjsklistBean fcjyyjsk : fcjyyjsks) {
                // A null nsrsbh is grouped like any other value, since both the list and the
                // HashMap accept null.
                if (!nsrsbhs.contains(fcjyyjsk.getNsrsbh())) {
                    nsrsbhs.add(fcjyyjsk.getNsrsbh());
                    WctJyHsxxDO wctJyHsxxDO = new WctJyHsxxDO();
                    // Name and taxpayer id are stored encrypted; queryHsxxList and getfcjyewmjkxx
                    // decrypt them with the same key.
                    wctJyHsxxDO.setNsrmc(AESEncrypterUtil.EncryptNull(fcjyyjsk.getNsrmc(), Constants.AES_KEY));
                    wctJyHsxxDO.setNsrsbh(AESEncrypterUtil.EncryptNull(fcjyyjsk.getNsrsbh(), Constants.AES_KEY));
                    wctJyHsxxDO.setSwjgdm(fcjyyjsk.getZgswskfjdm());
                    wctJyHsxxDO.setSqid(sqid);
                    // jsfs is set to JSFS_XX so queryHsxxList keeps these headers.
                    wctJyHsxxDO.setJsfs(JSFS_XX);
                    wctJyHsxxDO.setHsxxid(PublicUtil.hex32());
                    hsxxidMap.put(fcjyyjsk.getNsrsbh(), wctJyHsxxDO.getHsxxid());
                    wctJyHsxxV3Dao.saveWctJyHsxx(wctJyHsxxDO);
                }
                WctJyHsxxmxDO wctJyHsxxmxDO = new WctJyHsxxmxDO();
                wctJyHsxxmxDO.setHsxxmxid(PublicUtil.hex32());
                wctJyHsxxmxDO.setHsxxid(hsxxidMap.get(fcjyyjsk.getNsrsbh()));
                wctJyHsxxmxDO.setMxzl("");
                wctJyHsxxmxDO.setMxzlmc("");
                if (StringUtils.isNotBlank(fcjyyjsk.getYbtse())) {
                    // Rounded to two decimals by DecimalFormat's default half-even mode: "100.456"
                    // becomes 100.46. A blank ybtse leaves ynse null; a non-numeric one throws
                    // NumberFormatException.
                    wctJyHsxxmxDO.setYnse(Double.parseDouble(decimalFormat.format(Double.parseDouble(fcjyyjsk.getYbtse()))));
                }
                // Amount and rate fields start at zero; only ynse carries the amount owed.
                wctJyHsxxmxDO.setJmse(0d);
                wctJyHsxxmxDO.setSjnse(0d);
                wctJyHsxxmxDO.setJsje(0d);
                wctJyHsxxmxDO.setSl(0d);
                wctJyHsxxmxDO.setHswcsj(new Date());
                wctJyHsxxmxDO.setDjxh(fcjyyjsk.getDjxh());
                wctJyHsxxmxDO.setPzxh(fcjyyjsk.getPzxh());
                wctJyHsxxmxDO.setYzpzmxxh(fcjyyjsk.getYzpzmxxh());
                wctJyHsxxmxDO.setYzpzzldm(fcjyyjsk.getYzpzzldm());
                wctJyHsxxmxDO.setSkssqq(fcjyyjsk.getSkssqq());
                wctJyHsxxmxDO.setSkssqz(fcjyyjsk.getSkssqz());
                // jkzt is copied as the list endpoint sends it; a later result query overwrites it
                // with the swapped value.
                wctJyHsxxmxDO.setJkzt(fcjyyjsk.getJkzt());
                wctJyHsxxmxDO.setJkfhxx("");
                // Starts empty; getfcjyewmjkxx fills it when the QR code is fetched.
                wctJyHsxxmxDO.setDzsphm("");
                wctJyHsxxmxV3Dao.saveWctJyHsxxmx(wctJyHsxxmxDO);
            }
        }
    }
}
