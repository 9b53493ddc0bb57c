/*
 * Builds a tax-system task-receipt request for a housing transaction, sends it, and writes the
 * reply back against the application. Two request types exist: CLFRWJS for existing houses and
 * ZLFRWJS for new houses. An entry point loads the main Sqxx for an slbh and derives zlfclfbz from
 * the JSSW:JYHTLX dictionary. It then either hands the job to a SwxtService picked through a
 * JkglModel, or builds the request locally. In the local path, converter methods fill one house
 * record from parties, contract, house, tax and attachment data; the record is serialized to XML
 * and posted through the nklsjk client or a web-service call. jsswFcjyZlfClfRwjsUpdateGxYySqxxSw
 * parses the reply and updates tax status and ids through SqxxService. The converters read and
 * modify the same Sqxx and Qlr objects, so the order in which they run matters.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouse;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseCedkxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseFcjycjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseFyjbxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseHyxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseJyfxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseList;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseQt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseWcnznxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseYxwjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHousevo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs.ResquestZlfRwjsHouse;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs.ResquestZlfRwjsHouseFyjbxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs.ResquestZlfRwjsHouseList;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs.ResquestZlfRwjsHouseZlffpxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.CallWebServiceUtil;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.olcommon.util.jssw.JsswNklsjkClient;
import cn.syvatec.estateplat.olcommon.util.xml.MapXmlToolUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.NewPdfExportUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.ralvizo.lsjkclient.bean.nklsjkResponse;
import com.ralvizo.lsjkclient.util.TempConfig;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.DocumentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service whose fields are all injected collaborators or constants, so it keeps no
 * per-request state. Only jsswFcjyZlfClfrwjs keeps two pushes of the same slbh apart, using a
 * Redis key.
 */
@Service
public class QueryJsswFcjyClfrwjsServiceImpl implements QueryJsswFcjyClfrwjsService {
    public static final Logger LOGGER = LoggerFactory.getLogger(QueryJsswFcjyClfrwjsServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    RoleService roleService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    FjService fjService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    /**
     * Typed as the implementation because getSwxtService is called on it to pick a SwxtService by
     * the interface name configured in a JkglModel.
     */
    @Autowired
    SwxtServiceImpl swxtService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Used only for the per-slbh push lock key in jsswFcjyZlfClfrwjs.
     */
    @Autowired
    RedisUtils redisUtils;
    /**
     * When this property is "true", the push methods log the full request XML together with the
     * reply.
     */
    private static final String YZ_LOG = AppConfig.getProperty("swxt.url.log");
    /**
     * Prefix prepended to every dictionary table name passed to zdService, e.g. JSSW_DZ + "ZJLX"
     * gives "JSSW:ZJLX".
     */
    private static final String JSSW_DZ = "JSSW:";

    @Override
    public String jsswFcjyClfrwjs(String slbh) {
        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
        String zlfclfbz = "";
        Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
            GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(JSSW_DZ + "JYHTLX", sqlx.getJyhtlx(), null);
            if (jyhtlxGxYyZdDz != null) {
                zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
            }
        }
        return this.jsswFcjyClfrwjsBySlbh(slbh, zySqxx, sqlx, zlfclfbz);
    }

    /**
     * Builds the CLFRWJS house list, serializes it with XmlUtils.toXml, and sends it through one
     * of three channels. A non-blank reply is handed to the status updater, whose return value
     * (the reply or a JSON house record) becomes the result. A failed or empty call returns "".
     */
    private String jsswFcjyClfrwjsBySlbh(String slbh, Sqxx zySqxx, Sqlx sqlx, String zlfclfbz) {
        ResquestClfRwjsHouseList clfRwjsHouseList = new ResquestClfRwjsHouseList();

        List<ResquestClfRwjsHouse> clfRwjsHouses = convertResquestClfRwjsHouseList(slbh, zySqxx, sqlx, zlfclfbz);

        clfRwjsHouseList.setRwjsHouseList(clfRwjsHouses);

        //请求接口
        String xml = XmlUtils.toXml(clfRwjsHouseList);
        String result = "";
        // With whole.test.data set to "true", a canned reply with FHM 0 is used instead of a
        // network call. It still goes through the same parser, so status 6 is written as if the
        // tax system had accepted the task.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>\n" +
                    "<TAXBIZML>\n" +
                    "\t<RWJSHOUSELIST> \n" +
                    "\t\t<FHM>0</FHM>\n" +
                    "\t\t<FHXX>返回信息</FHXX>\n" +
                    "\t\t<SJBH>收件编号</SJBH>\n" +
                    "\t\t<HTBH>合同编号</HTBH>\n" +
                    "\t\t<JYUUID>交易编号</JYUUID>\n" +
                    "\t\t<FWUUID>房屋编号</FWUUID>\n" +
                    "\t</RWJSHOUSELIST>\n" +
                    "</TAXBIZML>";
        } else {
            String yzNklsjkclient = AppConfig.getProperty("jssw.fcjy.nklsjkclient");
            // The nklsjk client sends the XML under the service code CLFRWJS; server_url and
            // client_id are logged from TempConfig first.
            if (StringUtils.equals("true", yzNklsjkclient)) {
                JsswNklsjkClient cl = new JsswNklsjkClient();
                LOGGER.info("jsswFcjyClfrwjsBySlbh,推送server_url===" + TempConfig.GetString("server_url"));
                LOGGER.info("jsswFcjyClfrwjsBySlbh,推送client_id===" + TempConfig.GetString("client_id"));
                nklsjkResponse res = cl.getResponse("CLFRWJS", xml);
                if (StringUtils.equals(YZ_LOG, "true")) {
                    LOGGER.info("JsswFcjyClfrwjs:{},响应数据：{}", xml, PublicUtil.getBeanByJsonObj(res, String.class));
                }
                // Only response codes 0 and 200 count as delivered. On any other code or a null
                // response, result stays "", the failure is logged, and the parse step below is
                // skipped.
                boolean flag = res != null && (res.getResponseCode() == 0 || res.getResponseCode() == 200);
                if (flag) {
                    result = res.getResponseData();
                } else {
                    LOGGER.info("xml,{},税务系统存量房任务接收【A002】接收失败，失败返回信息：{}", xml, PublicUtil.getBeanByJsonObj(res, String.class));
                }
            } else {
                // Otherwise the XML goes to the web service at wwsq.query.rwps.url, with the fixed
                // namespace and the operation name CLFRWJS.
                String namespace = "http://www.nankaistar.com";
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.rwps.url"));
                result = CallWebServiceUtil.swtsdy(queryUrl, namespace, "CLFRWJS", xml);
                if (StringUtils.equals(YZ_LOG, "true")) {
                    LOGGER.info("JsswFcjyClfrwjs,存量房任务接收【A002】,入参：{}，响应数据：{}", xml, result);
                }
            }
        }
        //解析响应，更新税务状态
        if (StringUtils.isNotBlank(result)) {
            result = this.jsswFcjyZlfClfRwjsUpdateGxYySqxxSw(slbh, sqlx, result);
        }
        return result;
    }

    /**
     * Assembles the single existing-house record. The steps are ordered so that later converters
     * see defaults set earlier. mmhth may be filled from slbh first, because jyfuuid, fwuuid and
     * htbh read it. htqdrq is defaulted before the date cutoffs in the party and transaction
     * converters compare it. The returned list always holds exactly one house.
     */
    public List<ResquestClfRwjsHouse> convertResquestClfRwjsHouseList(String slbh, Sqxx zySqxx, Sqlx sqlx, String zlfclfbz) {
        List<ResquestClfRwjsHouse> clfRwjsHouses = new ArrayList<>();
        ResquestClfRwjsHouse clfRwjsHouse = new ResquestClfRwjsHouse();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("slbh", slbh);
        // Only the first tax row for the slbh is used; with none, taxationEntity stays null and
        // every tax-derived field falls back to "" or its default.
        List<TaxationEntity> taxationEntityList = this.taxationService.selectTaxationList(map);
        TaxationEntity taxationEntity = null;
        if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
            taxationEntity = taxationEntityList.get(0);
        }
        // For application types listed in jssw.fcjy.mmhth.mr.slbh.sqlxdm, a blank contract number
        // is replaced by the slbh. This changes the shared Sqxx, so every later converter sees it.
        boolean sqlxdmYz = this.applyTsService.yzSqlx(AppConfig.getProperty("jssw.fcjy.mmhth.mr.slbh.sqlxdm"), zySqxx.getSqlx());
        if (StringUtils.isBlank(zySqxx.getMmhth()) && Boolean.TRUE.equals(sqlxdmYz)) {
            zySqxx.setMmhth(zySqxx.getSlbh());
        }

        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqxx.getSqid());

        GxYyHtxx htxx = this.htxxService.queryHtxxBySqid(zySqxx.getSqid());
        // A contract with no signing date is given the current time. It therefore never takes the
        // "_OLD" dictionary branches, and its htqdrq field shows today.
        if (htxx != null && htxx.getHtqdrq() == null) {
            htxx.setHtqdrq(new Date());
        }

        List<ResquestClfRwjsHousevo> housevo = this.convertResquestClfRwjsHousevoList(zySqxx, zlfclfbz, taxationEntity);

        // The party converter rewrites zcqrbz and qlrlxdh on the Qlr objects in qlrList. The same
        // list is passed to the converters that follow.
        List<ResquestClfRwjsHouseJyfxx> jyfxx = this.convertResquestClfRwjsHouseJyfxxList(zySqxx, qlrList, taxationEntity, htxx, JSSW_DZ);
        List<ResquestClfRwjsHouseHyxx> hyxx = this.convertResquestClfRwjsHouseHyxxList(zySqxx, qlrList, JSSW_DZ);
        List<ResquestClfRwjsHouseWcnznxx> wcnznxx = this.convertResquestClfRwjsHouseWcnznxxList(zySqxx, qlrList, JSSW_DZ);
        HashMap fwMap = new HashMap<>();
        fwMap.put("slbh", zySqxx.getSlbh());
        fwMap.put("sqid", zySqxx.getSqid());
        GxYyFwXx gxYyFwXx = this.gxYyFwXxService.selectFwXxByParam(fwMap);
        List<ResquestClfRwjsHouseFyjbxx> fyjbxx = this.convertResquestClfRwjsHouseFyjbxxList(zySqxx, gxYyFwXx, taxationEntity, JSSW_DZ);
        List<ResquestClfRwjsHouseFcjycjxx> fcjycjxx = this.convertResquestClfRwjsHouseFcjycjxxList(zySqxx, gxYyFwXx, sqlx, taxationEntity, qlrList, htxx, JSSW_DZ);
        // The deduction (cedkxx) and other (qt) sections are always sent as empty lists.
        List<ResquestClfRwjsHouseCedkxx> cedkxx = new ArrayList<>();
        List<ResquestClfRwjsHouseYxwjxx> yxwjxx = new ArrayList<>();
        // jssw.fcjy.rwjs.fjfs picks how attachments are sent. "1" merges the files of each
        // configured type into one PDF. "2" or blank sends one link per stored file. Any other
        // value leaves the attachment list empty.
        String fjfs = CommonUtil.formatEmptyValue(AppConfig.getProperty("jssw.fcjy.rwjs.fjfs"));
        LOGGER.info("convertRwjsHouseYxwjxxList,fjfs:{}", fjfs);
        if (StringUtils.equals(fjfs, "1")) {
            yxwjxx = this.convertRwjsHouseYxwjxxList(slbh, JSSW_DZ, zlfclfbz);
        } else if (StringUtils.equals(fjfs, "2") || StringUtils.isBlank(fjfs)) {
            yxwjxx = this.convertResquestClfRwjsHouseYxwjxxList(slbh, JSSW_DZ, zlfclfbz);
        }
        List<ResquestClfRwjsHouseQt> qt = new ArrayList<>();

        clfRwjsHouse.setHousevo(housevo);
        clfRwjsHouse.setJyfxx(jyfxx);
        clfRwjsHouse.setHyxx(hyxx);
        clfRwjsHouse.setWcnznxx(wcnznxx);
        clfRwjsHouse.setFyjbxx(fyjbxx);
        clfRwjsHouse.setFcjycjxx(fcjycjxx);
        clfRwjsHouse.setCedkxx(cedkxx);
        clfRwjsHouse.setYxwjxx(yxwjxx);
        clfRwjsHouse.setQt(qt);
        clfRwjsHouses.add(clfRwjsHouse);
        return clfRwjsHouses;
    }


    /**
     * Builds the single receipt header: receipt number, receipt date, the zlfclfbz flag, the tax
     * office code from the tax row, and the entering user.
     */
    private List<ResquestClfRwjsHousevo> convertResquestClfRwjsHousevoList(Sqxx zySqxx, String zlfclfbz, TaxationEntity taxationEntity) {
        List<ResquestClfRwjsHousevo> housevo = new ArrayList<>();
        String zsswjgDm = "";
        ResquestClfRwjsHousevo clfRwjsHousevo = new ResquestClfRwjsHousevo();
        clfRwjsHousevo.setSjbh(zySqxx.getSlbh());
        // 配置的收件编号前缀
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = this.hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, sjbhZdpjt);
        if (StringUtils.isNotBlank(sjbhZdpjt)) {
            clfRwjsHousevo.setSjbh(sjbhZdpjt + zySqxx.getSlbh());
        }
        clfRwjsHousevo.setSjrq(DateUtils.getDateFormat(zySqxx.getCreateDate(), "yyyy-MM-dd"));
        if (taxationEntity != null && StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
            zsswjgDm = taxationEntity.getZsswjgDm();
        }
        clfRwjsHousevo.setZlfclfbz(zlfclfbz);
        clfRwjsHousevo.setSjgsdq(zsswjgDm); // 征收税务机关代码
        // The last editor is reported when present; otherwise the creator.
        if (StringUtils.isNotBlank(zySqxx.getEditUser())) {
            clfRwjsHousevo.setLrrdm(zySqxx.getEditUser());
        } else {
            clfRwjsHousevo.setLrrdm(zySqxx.getCreateUser());
        }
        housevo.add(clfRwjsHousevo);
        return housevo;
    }

    /**
     * Builds one party record per Qlr, buyers (qlrlx "1") and sellers ("2") alike, mapping codes
     * through JSSW dictionaries. Before mapping it fixes the main-owner flag per side, and for
     * 321000 it splits common-ownership shares evenly. It also changes each Qlr: a blank phone
     * becomes "0", and zcqrbz is normalized.
     */
    private List<ResquestClfRwjsHouseJyfxx> convertResquestClfRwjsHouseJyfxxList(Sqxx zySqxx, List<Qlr> qlrList, TaxationEntity taxationEntity, GxYyHtxx htxx, String tableDz) {
        List<ResquestClfRwjsHouseJyfxx> jyfxx = new ArrayList<>();
        boolean qlrZcqrbz = true;
        boolean ywrZcqrbz = true;
        int qlrNum = 0;
        int ywrNum = 0;
        int qlrInt = 1;
        int ywrInt = 1;

        // 主产权人标志判断
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            qlrZcqrbzList = new ArrayList<>();
        }
        List<Qlr> ywrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() != 1) {
            LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", zySqxx.getSlbh(), PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
            ywrZcqrbzList = new ArrayList<>();
        }

        // Counts each side's parties; 321000 uses these counts as divisors for common-ownership
        // shares.
        for (Qlr qlr : qlrList) {
            if (StringUtils.equals("1", qlr.getQlrlx())) {
                qlrNum++;
            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                ywrNum++;
            }
        }
        for (Qlr qlr : qlrList) {
            // A blank contact phone is stored back on the Qlr as "0" before it is copied to lxdh.
            if (StringUtils.isBlank(qlr.getQlrlxdh())) {
                qlr.setQlrlxdh("0");
            }
            ResquestClfRwjsHouseJyfxx clfRwjsHouseJyfxx = new ResquestClfRwjsHouseJyfxx();
            // Every party record on both sides carries the same transaction id, the contract
            // number.
            clfRwjsHouseJyfxx.setJyfuuid(zySqxx.getMmhth());
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                clfRwjsHouseJyfxx.setZrfcsfbz("1");
                clfRwjsHouseJyfxx.setZzsybnsr("1");
            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                clfRwjsHouseJyfxx.setZrfcsfbz("0");
                clfRwjsHouseJyfxx.setZzsybnsr("0");
            }
            clfRwjsHouseJyfxx.setNsrsbh(qlr.getQlrzjh());//纳税人识别号
            clfRwjsHouseJyfxx.setNsrmc(qlr.getQlrmc());//纳税人名称
            clfRwjsHouseJyfxx.setDz(zySqxx.getZl());
            clfRwjsHouseJyfxx.setHydm(""); // 非必填项暂不更新
            clfRwjsHouseJyfxx.setDjzclxdm(""); // 非必填项暂不更新
            clfRwjsHouseJyfxx.setDwlsgxdm(""); // 非必填项暂不更新
            // Any zcqrbz other than "1" (including null) becomes "0". Main-owner flags then always
            // reach the dictionary lookup as "0" or "1".
            if (!StringUtils.equals("1", qlr.getZcqrbz())) {
                qlr.setZcqrbz("0");
            }
            // When the side has no single flagged owner, its first party in list order gets "1"
            // and the rest "0". The booleans qlrZcqrbz and ywrZcqrbz record that the first one has
            // been taken.
            if (StringUtils.equals(qlr.getQlrlx(), "1") && CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(qlrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    qlrZcqrbz = false;
                }
            } else if (StringUtils.equals(qlr.getQlrlx(), "2") && CollectionUtils.isEmpty(ywrZcqrbzList)) {
                qlr.setZcqrbz("0");
                if (Boolean.TRUE.equals(ywrZcqrbz)) {
                    qlr.setZcqrbz("1");
                    ywrZcqrbz = false;
                }
            }

            // The ZCQRBZ dictionary code is used when a mapping exists; otherwise the local
            // "0"/"1" is sent as it is.
            GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZCQRBZ", qlr.getZcqrbz(), "");
            if (zcqrbzZdDz != null) {
                clfRwjsHouseJyfxx.setZqrbz(zcqrbzZdDz.getSjdm());
            } else {
                clfRwjsHouseJyfxx.setZqrbz(qlr.getZcqrbz());
            }
            GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
            if (sflxGxYyZdDz != null) {
                clfRwjsHouseJyfxx.setSfzjlxd(sflxGxYyZdDz.getSjdm());
            }
            clfRwjsHouseJyfxx.setSfzjhm(qlr.getQlrzjh());//身份证件号码
            // Nationality defaults to "156" only for parties with no gjdm. A gjdm with no GJ
            // mapping is sent as "" rather than the default.
            clfRwjsHouseJyfxx.setGjdm("156");//国籍代码
            if (StringUtils.isNotBlank(qlr.getGjdm())) {
                GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GJ", qlr.getGjdm(), "");
                if (gjdmGxYyDz != null) {
                    clfRwjsHouseJyfxx.setGjdm(gjdmGxYyDz.getSjdm());
                } else {
                    clfRwjsHouseJyfxx.setGjdm("");
                    //映射表未找到，不默认给值
                }
            }
            clfRwjsHouseJyfxx.setLxdh(qlr.getQlrlxdh());
            if (StringUtils.isNotBlank(qlr.getGyfs())) {
                // gyfs may hold a code or its Chinese label. Sole ownership sends 100 for both the
                // property share and the received share.
                if (StringUtils.equals(qlr.getGyfs(), "0") || StringUtils.equals("单独所有", qlr.getGyfs())) {
                    clfRwjsHouseJyfxx.setBdfe2("100");//不动产份额
                    clfRwjsHouseJyfxx.setSzfe("100");//受赠份额
                }
                if (StringUtils.equals(qlr.getGyfs(), "1") || StringUtils.equals(qlr.getGyfs(), "共同共有")) {
                    // For 321000, common ownership splits 100 evenly within the side. Every party
                    // but the last gets the quotient rounded half-up to two places, and the last
                    // gets the remainder, so shares add to exactly 100. Example: three buyers get
                    // 33.33, 33.33 and 100.0 − 66.66 = 33.34.
                    if (StringUtils.equals("321000", Constants.register_dwdm)) {
                        BigDecimal qlbl = BigDecimal.valueOf(0);
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlbl = BigDecimal.valueOf(100.0).divide(BigDecimal.valueOf(qlrNum), 2, 4);
                            if (qlrInt < qlrNum) {
                                clfRwjsHouseJyfxx.setBdfe2(qlbl.toString());//不动产份额
                                clfRwjsHouseJyfxx.setSzfe(qlbl.toString());//受赠份额
                            } else {
                                BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(qlrNum).subtract(BigDecimal.valueOf(1)));
                                clfRwjsHouseJyfxx.setBdfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());//不动产份额
                                clfRwjsHouseJyfxx.setSzfe(BigDecimal.valueOf(100.0).subtract(ljfe).toString());//受赠份额
                            }
                            qlrInt++;
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            qlbl = BigDecimal.valueOf(100.0).divide(BigDecimal.valueOf(ywrNum), 2, 4);
                            if (ywrInt < ywrNum) {
                                clfRwjsHouseJyfxx.setBdfe2(qlbl.toString());//不动产份额
                                clfRwjsHouseJyfxx.setSzfe(qlbl.toString());//受赠份额
                            } else {
                                BigDecimal ljfe = qlbl.multiply(BigDecimal.valueOf(ywrNum).subtract(BigDecimal.valueOf(1)));
                                clfRwjsHouseJyfxx.setBdfe2(BigDecimal.valueOf(100.0).subtract(ljfe).toString());//不动产份额
                                clfRwjsHouseJyfxx.setSzfe(BigDecimal.valueOf(100.0).subtract(ljfe).toString());//受赠份额
                            }
                            ywrInt++;
                        }
                    } else {
                        // Outside 321000, every common-ownership party is sent a fixed 50,
                        // whatever the number of parties.
                        clfRwjsHouseJyfxx.setBdfe2("50");//不动产份额
                        clfRwjsHouseJyfxx.setSzfe("50");//受赠份额
                    }
                }
                // Shared ownership by proportion sends the party's own qlbl unchanged as both
                // shares.
                if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                    clfRwjsHouseJyfxx.setBdfe2(qlr.getQlbl());//不动产份额
                    clfRwjsHouseJyfxx.setSzfe(qlr.getQlbl());//受赠份额
                }
            }
            String scqdfwfs = "";
            String scqdfwsj = "";
            String scqdfwcb = "";
            // First-acquisition time and cost come straight from the tax row. The acquisition
            // method is sent only when its JYFS mapping exists, and stays "" otherwise.
            if (taxationEntity != null) {
                scqdfwsj = taxationEntity.getScqdfwsj(); // 首次取得房屋时间
                scqdfwcb = taxationEntity.getScqdfwcb(); // 首次取得房屋成本
                GxYyZdDz jyfsGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JYFS", taxationEntity.getScqdfwjyfsdm(), "");
                if (jyfsGxYyDz != null) {
                    scqdfwfs = jyfsGxYyDz.getSjdm(); // 首次取得房屋方式
                }
            }
            clfRwjsHouseJyfxx.setScqdfwfs(scqdfwfs);
            clfRwjsHouseJyfxx.setScqdfwsj(scqdfwsj);
            clfRwjsHouseJyfxx.setScqdfwcb(scqdfwcb);

            clfRwjsHouseJyfxx.setBz("");
            // The housing-count dictionary is kept per side: the key is "JSSW:FWTC_" plus qlrlx,
            // so buyers and sellers map through different tables.
            if (StringUtils.isNotBlank(qlr.getFwtc())) {
                GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWTC" + "_" + qlr.getQlrlx(), qlr.getFwtc(), "");
                if (fwtcGxYyDz != null) {
                    clfRwjsHouseJyfxx.setFwtcdm(fwtcGxYyDz.getSjdm());
                } else {
                    clfRwjsHouseJyfxx.setFwtcdm("");
                    //映射表未找到，不默认给值
                }
            }
            // 兼容2022年3月1之前数据
            String zdOld = "";
            // A contract date such as yyyyMMdd read as a number below 20220301 selects the "_OLD"
            // variant of the GMFZXQSBZ table.
            if (htxx != null && htxx.getHtqdrq() != null && (Double.parseDouble(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyyMMdd")) < 20220301)) {
                zdOld = "_OLD";
            }
            // Outside 321000, pre-cutoff contracts start from "N", switch to "Y" when sfzxqs is
            // "1", and are overridden by the old-table mapping when one exists. If no mapping
            // exists, the N/Y value stays.
            if (!StringUtils.equals("321000", Constants.register_dwdm) && htxx != null && htxx.getHtqdrq() != null && (Double.parseDouble(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyyMMdd")) < 20220301)) {
                clfRwjsHouseJyfxx.setGmfzxqsbz("N");
                if (StringUtils.equals("1", qlr.getSfzxqs())) {
                    clfRwjsHouseJyfxx.setGmfzxqsbz("Y");
                }
                if (StringUtils.isNotBlank(qlr.getGmfzxqsbz())) {
                    GxYyZdDz mfzxqsbzGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GMFZXQSBZ" + zdOld, qlr.getGmfzxqsbz(), "");
                    if (mfzxqsbzGxYyDz != null) {
                        clfRwjsHouseJyfxx.setGmfzxqsbz(mfzxqsbzGxYyDz.getSjdm());
                    }
                }
            } else {
                // Current contracts, and every 321000 contract, start from "9". A gmfzxqsbz with
                // no mapping is blanked rather than kept at "9".
                clfRwjsHouseJyfxx.setGmfzxqsbz("9");
                if (StringUtils.isNotBlank(qlr.getGmfzxqsbz())) {
                    GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GMFZXQSBZ", qlr.getGmfzxqsbz(), "");
                    if (hyztGxYyDz != null) {
                        clfRwjsHouseJyfxx.setGmfzxqsbz(hyztGxYyDz.getSjdm());
                    } else {
                        clfRwjsHouseJyfxx.setGmfzxqsbz("");
                    }
                }
            }
            // Marital status also uses a per-side table, "JSSW:HYZT_" plus qlrlx. An unmapped
            // status is sent as "".
            if (StringUtils.isNotBlank(qlr.getHyzt())) {
                GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "HYZT" + "_" + qlr.getQlrlx(), qlr.getHyzt(), "");
                if (hyztGxYyDz != null) {
                    clfRwjsHouseJyfxx.setYhbz(hyztGxYyDz.getSjdm());
                } else {
                    clfRwjsHouseJyfxx.setYhbz("");
                    //映射表未找到，不默认给值
                }
            }
            // The decrypted certificate number is looked up as an organization code. A hit gives
            // zrrbz "1". A miss gives "2", but only for 15- or 18-character numbers whose
            // certificate type is not 6, 7 or 8. Every other case gives "".
            String zjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
            Map result = roleService.queryBmByTyxydm(zjh);
            boolean flag = (null == result && (zjh.length() == 15 || zjh.length() == 18)) && (!StringUtils.equals(qlr.getQlrsfzjzl(), "6")) && (!StringUtils.equals(qlr.getQlrsfzjzl(), "8")) && (!StringUtils.equals(qlr.getQlrsfzjzl(), "7"));
            if (flag) {
                clfRwjsHouseJyfxx.setZrrbz("2");
            } else if (null != result) {
                clfRwjsHouseJyfxx.setZrrbz("1");
            } else {
                clfRwjsHouseJyfxx.setZrrbz("");
            }
            // Called after every field is set, so the helper sees the finished record.
            BeanHelper.nullToEmpty(clfRwjsHouseJyfxx);
            jyfxx.add(clfRwjsHouseJyfxx);

        }


        return jyfxx;
    }

    /**
     * Builds one marital-information record per party, with the spouse fields filled from family
     * members. Records are then kept only for party types accepted by the
     * jssw.fcjy.clfrwjs.hyxx.qlrlx setting.
     */
    private List<ResquestClfRwjsHouseHyxx> convertResquestClfRwjsHouseHyxxList(Sqxx zySqxx, List<Qlr> qlrList, String tableDz) {
        List<ResquestClfRwjsHouseHyxx> hyxx = new ArrayList<>();
        for (Qlr qlr : qlrList) {
            ResquestClfRwjsHouseHyxx clfRwjsHouseHyxx = new ResquestClfRwjsHouseHyxx();
            clfRwjsHouseHyxx.setJyfuuid(zySqxx.getMmhth());
            // Any qlrlx other than "1", including blank, is reported as "0" here, while the party
            // converter leaves the flag unset for such types.
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                clfRwjsHouseHyxx.setZrfcsfbz("1");
            } else {
                clfRwjsHouseHyxx.setZrfcsfbz("0");
            }
            clfRwjsHouseHyxx.setNsrsbh(qlr.getQlrzjh());
            clfRwjsHouseHyxx.setNsrmc(qlr.getQlrmc());
            GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
            if (sflxGxYyZdDz != null) {
                clfRwjsHouseHyxx.setSfzjlxd(sflxGxYyZdDz.getSjdm());
            } else {
                clfRwjsHouseHyxx.setSfzjlxd("");
                //映射表未找到，不默认给值
            }
            clfRwjsHouseHyxx.setSfzjhm(qlr.getQlrzjh());
            clfRwjsHouseHyxx.setGjdm("156");
            if (StringUtils.isNotBlank(qlr.getGjdm())) {
                GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GJ", qlr.getGjdm(), "");
                if (gjdmGxYyDz != null) {
                    clfRwjsHouseHyxx.setGjdm(gjdmGxYyDz.getSjdm());
                } else {
                    clfRwjsHouseHyxx.setGjdm("");
                    //映射表未找到，不默认给值
                }
            }
            // Family members are queried by sqid and qlrid with sftm "N".
            Map hashMapQlrJtgx = new HashMap<>();
            hashMapQlrJtgx.put("sqid", qlr.getSqid());
            hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
            hashMapQlrJtgx.put("sftm", "N");
            List<QlrJtcy> qlrJtcyList = this.qlrService.selectQlrJtgx(hashMapQlrJtgx);
            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                for (QlrJtcy jtcy : qlrJtcyList) {
                    // Members related as 配偶 or 妻 fill the spouse fields, with nationality fixed at
                    // "156". If several members match, the last one in the list wins.
                    if (StringUtils.equals(jtcy.getJtgxmc(), "配偶") || StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                        clfRwjsHouseHyxx.setPogjdm("156");
                        GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", jtcy.getJtcyzjzl(), "");
                        if (pozjlxGxYyZdDz != null) {
                            clfRwjsHouseHyxx.setPozjlxDm(pozjlxGxYyZdDz.getSjdm());
                        } else {
                            clfRwjsHouseHyxx.setPozjlxDm("");
                            //映射表未找到，不默认给值
                        }
                        clfRwjsHouseHyxx.setPozjhm(jtcy.getJtcyzjh());
                        clfRwjsHouseHyxx.setPoxm(jtcy.getJtcymc());
                    }
                }
            }
            BeanHelper.nullToEmpty(clfRwjsHouseHyxx);
            // The record is built for every party but appended only when applyTsService.yzSqlx
            // accepts the party type against the configured list.
            boolean hyxxYz = this.applyTsService.yzSqlx(AppConfig.getProperty("jssw.fcjy.clfrwjs.hyxx.qlrlx"), qlr.getQlrlx());
            if (Boolean.TRUE.equals(hyxxYz)) {
                hyxx.add(clfRwjsHouseHyxx);
            }
        }
        return hyxx;
    }

    /**
     * Builds minor-child records. The loop runs once per family member of each party, but keeps
     * only members related as 未成年子女 whose party type passes jssw.fcjy.clfrwjs.wcnznxx.qlrlx. A
     * party with two such children gives two records.
     */
    private List<ResquestClfRwjsHouseWcnznxx> convertResquestClfRwjsHouseWcnznxxList(Sqxx zySqxx, List<Qlr> qlrList, String tableDz) {
        List<ResquestClfRwjsHouseWcnznxx> wcnznxx = new ArrayList<>();
        for (Qlr qlr : qlrList) {
            Map hashMapQlrJtgx = new HashMap<>();
            hashMapQlrJtgx.put("sqid", qlr.getSqid());
            hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
            hashMapQlrJtgx.put("sftm", "N");
            List<QlrJtcy> qlrJtcyList = this.qlrService.selectQlrJtgx(hashMapQlrJtgx);
            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                for (QlrJtcy jtcy : qlrJtcyList) {
                    // The flag starts false for each member, so the party fields built for a
                    // non-child member are thrown away.
                    boolean sfczWcnzn = false;
                    ResquestClfRwjsHouseWcnznxx clfRwjsHouseWcnznxx = new ResquestClfRwjsHouseWcnznxx();

                    clfRwjsHouseWcnznxx.setJyfuuid(zySqxx.getMmhth());
                    if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                        clfRwjsHouseWcnznxx.setZrfcsfbz("1");
                    } else {
                        clfRwjsHouseWcnznxx.setZrfcsfbz("0");
                    }
                    clfRwjsHouseWcnznxx.setNsrsbh(qlr.getQlrzjh());
                    clfRwjsHouseWcnznxx.setNsrmc(qlr.getQlrmc());
                    GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
                    if (sflxGxYyZdDz != null) {
                        clfRwjsHouseWcnznxx.setSfzjlxd(sflxGxYyZdDz.getSjdm());
                    } else {
                        clfRwjsHouseWcnznxx.setSfzjlxd("");
                        //映射表未找到，不默认给值
                    }
                    clfRwjsHouseWcnznxx.setSfzjhm(qlr.getQlrzjh());
                    clfRwjsHouseWcnznxx.setGjdm("156");
                    if (StringUtils.isNotBlank(qlr.getGjdm())) {
                        GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GJ", qlr.getGjdm(), "");
                        if (gjdmGxYyDz != null) {
                            clfRwjsHouseWcnznxx.setGjdm(gjdmGxYyDz.getSjdm());
                        } else {
                            clfRwjsHouseWcnznxx.setGjdm("");
                            //映射表未找到，不默认给值
                        }
                    }

                    if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                        sfczWcnzn = true;
                        // This lookup passes an empty code and the member's certificate-type name,
                        // while the other ZJLX lookups pass a code.
                        GxYyZdDz wcnzjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", "", jtcy.getJtcyzjzlMc());
                        if (wcnzjlxGxYyZdDz != null) {
                            clfRwjsHouseWcnznxx.setWcnznzjlxDm(wcnzjlxGxYyZdDz.getSjdm());
                        } else {
                            clfRwjsHouseWcnznxx.setWcnznzjlxDm("");
                            //映射表未找到，不默认给值
                        }
                        clfRwjsHouseWcnznxx.setWcnznzjhm(jtcy.getJtcyzjh());
                        clfRwjsHouseWcnznxx.setWcnznxm(jtcy.getJtcymc());
                    }
                    BeanHelper.nullToEmpty(clfRwjsHouseWcnznxx);
                    boolean hyxxYz = this.applyTsService.yzSqlx(AppConfig.getProperty("jssw.fcjy.clfrwjs.wcnznxx.qlrlx"), qlr.getQlrlx());
                    if (Boolean.TRUE.equals(hyxxYz) && sfczWcnzn) {
                        wcnznxx.add(clfRwjsHouseWcnznxx);
                    }
                }
            }

        }
        return wcnznxx;
    }


    /**
     * Builds the single house basic-information record. A null fwxx returns an empty list, and the
     * transaction converter still runs without house data.
     */
    private List<ResquestClfRwjsHouseFyjbxx> convertResquestClfRwjsHouseFyjbxxList(Sqxx zySqxx, GxYyFwXx fwxx, TaxationEntity taxationEntity, String tableDz) {
        List<ResquestClfRwjsHouseFyjbxx> fyjbxx = new ArrayList<>();
        if (null != fwxx) {
            ResquestClfRwjsHouseFyjbxx clfRwjsHouseFyjbxx = new ResquestClfRwjsHouseFyjbxx();
            // The application id serves as the record uuid, and the slbh as the external id.
            clfRwjsHouseFyjbxx.setFyjbxxuuid(zySqxx.getSqid());
            clfRwjsHouseFyjbxx.setWbid(zySqxx.getSlbh());
            clfRwjsHouseFyjbxx.setXzqhszdm("");
            // jssw.fcjy.clfrwjs.fyjbxx.xzqhszdm names the source of the district code. It may be
            // the first six characters of bdcdyh, the XZQH mapping of the house's xzqhdm, or the
            // first six characters of the tax row's jdxzdm. Any other setting leaves the code "".
            String yzXzqhszdm = AppConfig.getProperty("jssw.fcjy.clfrwjs.fyjbxx.xzqhszdm");
            LOGGER.info("convertResquestClfRwjsHouseFyjbxxList,yzXzqhszdm:{}", yzXzqhszdm);
            if (StringUtils.equals("gx_yy_sqxx.bdcdyh", yzXzqhszdm) && StringUtils.isNotBlank(zySqxx.getBdcdyh()) && zySqxx.getBdcdyh().length() > 6) {
                clfRwjsHouseFyjbxx.setXzqhszdm(zySqxx.getBdcdyh().substring(0, 6));
            } else if (StringUtils.equals("gx_yy_fwxx.xzqhdm", yzXzqhszdm)) {
                GxYyZdDz xzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "XZQH", fwxx.getXzqhdm(), "");
                if (xzqhGxYyZdDz != null) {
                    clfRwjsHouseFyjbxx.setXzqhszdm(xzqhGxYyZdDz.getSjdm());
                }
            } else if (StringUtils.equals("gx_yy_sqxx_sw.jdxzdm", yzXzqhszdm)) {
                if (taxationEntity != null) {
                    // A jdxzdm of six characters or fewer is sent whole; a longer one is cut to
                    // its first six.
                    clfRwjsHouseFyjbxx.setXzqhszdm(taxationEntity.getJdxzdm());
                    if (StringUtils.isNotBlank(taxationEntity.getJdxzdm()) && taxationEntity.getJdxzdm().length() > 6) {
                        clfRwjsHouseFyjbxx.setXzqhszdm(taxationEntity.getJdxzdm().substring(0, 6));
                    }
                }
            }
            clfRwjsHouseFyjbxx.setBdcdyh(zySqxx.getBdcdyh());
            if (taxationEntity != null) {
                clfRwjsHouseFyjbxx.setJdxzdm(taxationEntity.getJdxzdm());
            }
            clfRwjsHouseFyjbxx.setTdfwdz(zySqxx.getZl());
            // Ancillary facilities of type "1" add their addresses to the main address, joined by
            // commas, e.g. main address plus one facility gives "zl,fsssZl".
            Map fsssParam = new HashMap(2);
            fsssParam.put("sqid", zySqxx.getSqid());
            fsssParam.put("slbh", zySqxx.getSlbh());
            fsssParam.put("fssslx", "1");
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);

            BigDecimal mj = BigDecimal.valueOf(0);
            BigDecimal ckmj = BigDecimal.valueOf(0);
            BigDecimal glmj = BigDecimal.valueOf(0);

            // 有附属设施时，坐落拼接附属设施坐落
            if (CollectionUtils.isNotEmpty(fsssList)) {
                List<String> tdfwdz = new ArrayList<>();
                tdfwdz.add(zySqxx.getZl());
                for (GxYySqxxFsss gxYySqxxFsss : fsssList) {
                    tdfwdz.add(gxYySqxxFsss.getZl());
                }
                clfRwjsHouseFyjbxx.setTdfwdz(String.join(",", tdfwdz));
            }
            // These sums are used only by the 321000 branch. Garage area is the above-ground plus
            // underground garage area, e.g. 10 + 5 gives 15.
            if (StringUtils.isNotBlank(fwxx.getJzmj())) {
                mj = mj.add(BigDecimal.valueOf(Double.parseDouble(fwxx.getJzmj())));
            }
            if (fwxx.getQcckmj() != null) {
                ckmj = ckmj.add(BigDecimal.valueOf(fwxx.getQcckmj().doubleValue()));
            }
            if (fwxx.getZxcckmj() != null) {
                ckmj = ckmj.add(BigDecimal.valueOf(fwxx.getZxcckmj().doubleValue()));
            }
            if (fwxx.getGlmj() != null) {
                glmj = glmj.add(BigDecimal.valueOf(fwxx.getGlmj().doubleValue()));
            }
            clfRwjsHouseFyjbxx.setTdsyzbh("");
            clfRwjsHouseFyjbxx.setTdsybh("");
            clfRwjsHouseFyjbxx.setFwzh(fwxx.getFwzh());
            clfRwjsHouseFyjbxx.setDyh(fwxx.getFwdyh());
            // A floor in "a/b" form sends the part after the first slash, e.g. "5/30" gives 30. A
            // plain number is parsed directly. Non-numeric text makes Integer.parseInt throw.
            if (StringUtils.isNotBlank(fwxx.getFwszc())) {
                if (fwxx.getFwszc().contains("/")) {
                    clfRwjsHouseFyjbxx.setLc2(Integer.parseInt(fwxx.getFwszc().split("/")[1]));
                } else {
                    clfRwjsHouseFyjbxx.setLc2(Integer.parseInt(fwxx.getFwszc()));
                }
            }
            clfRwjsHouseFyjbxx.setFjh(fwxx.getFwfh());

            GxYyZdDz fwjglxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWJG", fwxx.getFwjg(), "");
            if (fwjglxGxYyZdDz != null) {
                clfRwjsHouseFyjbxx.setJzjglxdm(fwjglxGxYyZdDz.getSjdm());
            }
            // Orientation defaults to "02" and is replaced only by a non-blank FWCX mapping.
            clfRwjsHouseFyjbxx.setCxdm("02");
            GxYyZdDz fwcxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWCX", fwxx.getFwcxdm(), "");
            if (fwcxGxYyZdDz != null && StringUtils.isNotBlank(fwcxGxYyZdDz.getSjdm())) {
                clfRwjsHouseFyjbxx.setCxdm(fwcxGxYyZdDz.getSjdm());
            }
            if (StringUtils.isNotBlank(fwxx.getSctnmj())) {
                clfRwjsHouseFyjbxx.setTnmj(Double.valueOf(fwxx.getSctnmj()));
            }
            // The three ancillary areas start at 0.0, so a missing source value is sent as zero.
            clfRwjsHouseFyjbxx.setGlmj(0.0);
            clfRwjsHouseFyjbxx.setCcsmj(0.0);
            clfRwjsHouseFyjbxx.setCkmj(0.0);
            // 321000 sends the summed garage area and reuses glmj as the storage-room area. Other
            // regions copy jzmj, glmj, ccsmj and the above-ground garage area one by one, each
            // only when present.
            if (StringUtils.equals("321000", Constants.register_dwdm)) {
                clfRwjsHouseFyjbxx.setMj(mj.doubleValue());
                clfRwjsHouseFyjbxx.setGlmj(glmj.doubleValue());
                clfRwjsHouseFyjbxx.setCcsmj(glmj.doubleValue());
                clfRwjsHouseFyjbxx.setCkmj(ckmj.doubleValue());

            } else {
                if (StringUtils.isNotBlank(fwxx.getJzmj())) {
                    clfRwjsHouseFyjbxx.setMj(Double.valueOf(fwxx.getJzmj()));
                }
                if (null != fwxx.getGlmj()) {
                    clfRwjsHouseFyjbxx.setGlmj(fwxx.getGlmj());
                }
                if (null != fwxx.getCcsmj()) {
                    clfRwjsHouseFyjbxx.setCcsmj(fwxx.getCcsmj());
                }
                if (null != fwxx.getQcckmj()) {
                    clfRwjsHouseFyjbxx.setCkmj(fwxx.getQcckmj());
                }
            }

            clfRwjsHouseFyjbxx.setZxcckmj(0.0);
            if (null != fwxx.getZxcckmj()) {
                clfRwjsHouseFyjbxx.setZxcckmj(fwxx.getZxcckmj());
            }
            // Build year is left out for 320800.
            if (!StringUtils.equals("320800", Constants.register_dwdm)) {
                clfRwjsHouseFyjbxx.setJznf(fwxx.getJznf());
            }

            clfRwjsHouseFyjbxx.setDlmc("");
            clfRwjsHouseFyjbxx.setXqmc(fwxx.getXqmc());

            String yzXqmc = AppConfig.getProperty("jssw.fcjy.clfrwjs.fyjbxx.xqmc");
            LOGGER.info("convertResquestClfRwjsHouseFyjbxxList,yzXqmc:{}", yzXqmc);
            // When jssw.fcjy.clfrwjs.fyjbxx.xqmc is "gx_yy_fwxx.bdcxmmc", the project name
            // replaces the estate name.
            if (StringUtils.equals("gx_yy_fwxx.bdcxmmc", yzXqmc)) {
                clfRwjsHouseFyjbxx.setXqmc(fwxx.getBdcxmmc());
            }
            clfRwjsHouseFyjbxx.setLczs(fwxx.getFwzcs());

            if (zySqxx.getJyjg() != null && StringUtils.isNotBlank(String.valueOf(zySqxx.getJyjg()))) {
                clfRwjsHouseFyjbxx.setFwtdzjg(zySqxx.getJyjg());
            }

            // The house-information source defaults to "2" unless the FWXXLY table maps fwxxly.
            clfRwjsHouseFyjbxx.setFyxxly("2");
            GxYyZdDz fwxxlyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWXXLY", fwxx.getFwxxly(), null);
            if (fwxxlyGxYyZdDz != null) {
                clfRwjsHouseFyjbxx.setFyxxly(fwxxlyGxYyZdDz.getSjdm());
            }

            if (taxationEntity != null && StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
                clfRwjsHouseFyjbxx.setSjgsdq(taxationEntity.getZsswjgDm());
            }

            clfRwjsHouseFyjbxx.setClfwylx("");
            clfRwjsHouseFyjbxx.setBz("");

            BeanHelper.nullToEmpty(clfRwjsHouseFyjbxx);
            fyjbxx.add(clfRwjsHouseFyjbxx);

        }
        return fyjbxx;
    }

    private List<ResquestClfRwjsHouseFcjycjxx> convertResquestClfRwjsHouseFcjycjxxList(Sqxx zySqxx, GxYyFwXx gxYyFwXx, Sqlx sqlx, TaxationEntity taxationEntity, List<Qlr> qlrList, GxYyHtxx htxx, String tableDz) {
        // Builds the single transaction record: method and transfer codes, use, contract number
        // and date, price fields, invoice and tax flags, and ownership-mode codes. The codes come
        // from dictionaries, switching to "_OLD" tables for contracts signed before a cutoff.
        // 321000, 320800 and 320700 follow their own branches for prices and flags.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // A missing contract is replaced by an empty GxYyHtxx, so its getters return null and the
        // defaults below are sent.
        if (htxx == null) {
            htxx = new GxYyHtxx();
        }

        BigDecimal htje = BigDecimal.valueOf(0);
        BigDecimal jyjg = BigDecimal.valueOf(0);
        if (htxx.getHtje() != null) {
            htje = htje.add(BigDecimal.valueOf(htxx.getHtje().doubleValue()));
        }
        if (htxx.getJyjg() != null) {
            jyjg = jyjg.add(BigDecimal.valueOf(htxx.getJyjg().doubleValue()));
        }
        List<ResquestClfRwjsHouseFcjycjxx> fcjycjxx = new ArrayList<>();
        ResquestClfRwjsHouseFcjycjxx clfRwjsHouseFcjycjxx = new ResquestClfRwjsHouseFcjycjxx();
        clfRwjsHouseFcjycjxx.setFwuuid(zySqxx.getMmhth());
        clfRwjsHouseFcjycjxx.setFcjyfsdm("01");//01正常销售
        GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JYFS", htxx.getJyfsdm(), "");
        if (jyfsGxYyZdDz != null) {
            clfRwjsHouseFcjycjxx.setFcjyfsdm(jyfsGxYyZdDz.getSjdm());
        }
        String zdOld = "";
        // 兼容2021-09-01前历史数据
        if (htxx.getHtqdrq() != null && (Double.valueOf(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyyMMdd")) < 20210901)) {
            zdOld = "_OLD";
        }
        // The transfer category defaults to "21" and the sale method to "01"; both are looked up
        // from the contract's jyfsdm.
        clfRwjsHouseFcjycjxx.setQsqszylbdm("21");
        GxYyZdDz qsqszylbGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QSQSZYLB" + zdOld, htxx.getJyfsdm(), "");
        if (qsqszylbGxYyZdDz != null) {
            clfRwjsHouseFcjycjxx.setQsqszylbdm(qsqszylbGxYyZdDz.getSjdm());
        }

        String qsqszydxdm = "";
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
            GxYyZdDz qsqszydxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QSQSZYDX" + zdOld, sqlx.getJyhtlx(), null);
            if (qsqszydxGxYyZdDz != null) {
                qsqszydxdm = qsqszydxGxYyZdDz.getSjdm();
            }
        }
        clfRwjsHouseFcjycjxx.setQsqszydxdm(qsqszydxdm);

        // The use code comes from the house use when present, otherwise from the planned use. Both
        // lookups match by getRedisGxYyZdDzByHlwdmMc rather than by code and name.
        if (gxYyFwXx != null && StringUtils.isNotBlank(gxYyFwXx.getFwyt())) {
            GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc(tableDz + "FWYT" + zdOld, gxYyFwXx.getFwyt(), "");
            if (fwytGxYyZdDz != null) {
                clfRwjsHouseFcjycjxx.setQsqszyytdm(fwytGxYyZdDz.getSjdm());
            }
        } else if (gxYyFwXx != null && StringUtils.isNotBlank(gxYyFwXx.getGhytdm())) {
            GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzByHlwdmMc(tableDz + "GHYT" + zdOld, gxYyFwXx.getGhytdm(), "");
            if (ghytGxYyZdDz != null) {
                clfRwjsHouseFcjycjxx.setQsqszyytdm(ghytGxYyZdDz.getSjdm());
            }
        }
        clfRwjsHouseFcjycjxx.setHtqdrq(DateUtils.getDateFormat(htxx.getHtqdrq(), "yyyy-MM-dd"));
        clfRwjsHouseFcjycjxx.setHtbh(zySqxx.getMmhth());
        LOGGER.info("***convertResquestClfRwjsHouseFcjycjxxList sqlx:" + JSONObject.toJSONString(sqlx));
        if (sqlx != null) {
            // For application type 90004026 the contract number is replaced by the slbh. The reply
            // parser makes the same substitution for jyuuid.
            if (StringUtils.equals("90004026", sqlx.getDm())) {
                clfRwjsHouseFcjycjxx.setHtbh(zySqxx.getSlbh());
            }
        }

        clfRwjsHouseFcjycjxx.setTdzsskccb("");
        clfRwjsHouseFcjycjxx.setDqyskje("");
        clfRwjsHouseFcjycjxx.setFwcqzsh(zySqxx.getFczh());
        //0否，1是
        clfRwjsHouseFcjycjxx.setSfptzfbs(htxx.getSfptzf());
        // For 321000 the ordinary-housing flag is not taken from the contract. It is "1" only when
        // the transfer-object code is 20103, 20106, 20203 or 20206, and "0" otherwise.
        if (StringUtils.equals("321000", Constants.register_dwdm)) {
            if (!StringUtils.equals("20103", clfRwjsHouseFcjycjxx.getQsqszydxdm()) && !StringUtils.equals("20106", clfRwjsHouseFcjycjxx.getQsqszydxdm()) && !StringUtils.equals("20203", clfRwjsHouseFcjycjxx.getQsqszydxdm()) && !StringUtils.equals("20206", clfRwjsHouseFcjycjxx.getQsqszydxdm())) {
                clfRwjsHouseFcjycjxx.setSfptzfbs("0");
            } else {
                clfRwjsHouseFcjycjxx.setSfptzfbs("1");
            }
        }

        clfRwjsHouseFcjycjxx.setGrsdskchlfy("");

        // A unit number longer than 20 characters is sent as its first 19. Numbers of 20
        // characters or fewer are sent whole.
        if (StringUtils.isNotBlank(zySqxx.getBdcdybh()) && zySqxx.getBdcdybh().length() > 20) {
            clfRwjsHouseFcjycjxx.setKfbdcxmbh(zySqxx.getBdcdybh().substring(0, 19));
        } else if (StringUtils.isNotBlank(zySqxx.getBdcdybh())) {
            clfRwjsHouseFcjycjxx.setKfbdcxmbh(zySqxx.getBdcdybh());
        }
        clfRwjsHouseFcjycjxx.setBdcxmmc(gxYyFwXx != null ? gxYyFwXx.getBdcxmmc() : null); //不动产项目名称
        // For 321000, jyjg and wbjyjg come from the contract's jyjg, and the project name comes
        // from the estate name instead.
        if (StringUtils.equals("321000", Constants.register_dwdm)) {
            clfRwjsHouseFcjycjxx.setJyjg(String.valueOf(jyjg.doubleValue()));
            clfRwjsHouseFcjycjxx.setWbjyjg(String.valueOf(jyjg.doubleValue()));
            clfRwjsHouseFcjycjxx.setBdcxmmc(gxYyFwXx != null ? gxYyFwXx.getXqmc() : null);

            BigDecimal fwmj = BigDecimal.valueOf(0);
            if (gxYyFwXx != null && StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                fwmj = fwmj.add(BigDecimal.valueOf(Double.parseDouble(gxYyFwXx.getJzmj())));
            }
            // 计算单价
            if (fwmj.compareTo(BigDecimal.valueOf(0)) > 0) {
                clfRwjsHouseFcjycjxx.setDj(decimalFormat.format(htje.divide(fwmj, 2, 4)));
            } else {
                clfRwjsHouseFcjycjxx.setDj(htje.toString());
            }

            // Type "2" facility prices are added to the contract amount after the unit price is
            // computed, so the price reflects the house alone. Example: 900000 + 100000 gives htje
            // "1000000.0".
            Map fsssParam = new HashMap(3);
            fsssParam.put("sqid", zySqxx.getSqid());
            fsssParam.put("slbh", zySqxx.getSlbh());
            fsssParam.put("fssslx", "2");
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
            if (CollectionUtils.isNotEmpty(fsssList)) {
                for (GxYySqxxFsss fsss : fsssList) {
                    if (StringUtils.isNotBlank(fsss.getJyjg())) {
                        htje = htje.add(BigDecimal.valueOf(Double.parseDouble(fsss.getJyjg())));
                    }
                }
            }

            clfRwjsHouseFcjycjxx.setHtje(String.valueOf(htje.doubleValue()));
        } else {
            // Other regions send the contract amount formatted with "#.00", falling back to the
            // application's jyjg when the contract has none.
            if (htxx.getHtje() != null && StringUtils.isNotBlank(String.valueOf(htxx.getHtje()))) {
                clfRwjsHouseFcjycjxx.setHtje(decimalFormat.format(htxx.getHtje()));
            }
            if (StringUtils.isBlank(clfRwjsHouseFcjycjxx.getHtje()) && zySqxx.getJyjg() != null && StringUtils.isNotBlank(String.valueOf(zySqxx.getJyjg()))) {
                clfRwjsHouseFcjycjxx.setHtje(decimalFormat.format(zySqxx.getJyjg()));
            }

            clfRwjsHouseFcjycjxx.setJyjg("");
            if (zySqxx.getJyjg() != null && StringUtils.isNotBlank(String.valueOf(zySqxx.getJyjg()))) {
                clfRwjsHouseFcjycjxx.setJyjg(decimalFormat.format(zySqxx.getJyjg()));
                clfRwjsHouseFcjycjxx.setWbjyjg(decimalFormat.format(zySqxx.getJyjg()));
            }

            // The contract's unit price wins. Otherwise the price is derived as application jyjg /
            // jzmj, but only when both exist.
            if (htxx.getDj() != null && StringUtils.isNotBlank(String.valueOf(htxx.getDj()))) {
                clfRwjsHouseFcjycjxx.setDj(decimalFormat.format(htxx.getDj()));
            } else if (zySqxx.getJyjg() != null && gxYyFwXx != null && StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                clfRwjsHouseFcjycjxx.setDj(decimalFormat.format(zySqxx.getJyjg().doubleValue() / Double.valueOf(gxYyFwXx.getJzmj()).doubleValue()));
            }
        }

        clfRwjsHouseFcjycjxx.setCjjgsfhs(htxx.getCjjsfhs());//成交价格是否含税
        clfRwjsHouseFcjycjxx.setBcsbjysfsyzrfzkp("否");

        // The self-invoicing flag defaults to "否". 320800 sends it as Y/N and 320700 as 1/0, based
        // on the tax row's sfzrfzkp being "1".
        if (StringUtils.equals("320800", Constants.register_dwdm)) {
            if (taxationEntity != null && StringUtils.equals("1", taxationEntity.getSfzrfzkp())) {
                clfRwjsHouseFcjycjxx.setBcsbjysfsyzrfzkp("Y");
            } else {
                clfRwjsHouseFcjycjxx.setBcsbjysfsyzrfzkp("N");
            }
        }

        if (StringUtils.equals("320700", Constants.register_dwdm)) {
            if (taxationEntity != null && StringUtils.equals("1", taxationEntity.getSfzrfzkp())) {
                clfRwjsHouseFcjycjxx.setBcsbjysfsyzrfzkp("1");
            } else {
                clfRwjsHouseFcjycjxx.setBcsbjysfsyzrfzkp("0");
            }
        }
        clfRwjsHouseFcjycjxx.setBcjydfzzsslhzsl("");
        clfRwjsHouseFcjycjxx.setCezszzsbz("0");
        clfRwjsHouseFcjycjxx.setSbsxdm1("");
        if (null != taxationEntity) {
            clfRwjsHouseFcjycjxx.setBz(taxationEntity.getBz());
            clfRwjsHouseFcjycjxx.setDqysskssyf(taxationEntity.getYsskssyf());
        }
        // House type defaults to "90" unless the FWLX table maps the house's fwlx.
        clfRwjsHouseFcjycjxx.setFwlxDm("90"); //非必填项为空时默认90-其它
        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FWLX", gxYyFwXx != null ? gxYyFwXx.getFwlx() : null, null);
        if (fwlxGxYyZdDz != null) {
            clfRwjsHouseFcjycjxx.setFwlxDm(fwlxGxYyZdDz.getSjdm());
        }
        List<Qlr> qlrlxList = new ArrayList<>();
        List<Qlr> ywrlxList = new ArrayList<>();
        // The buyer and seller ownership-mode codes come from the first party of each side only,
        // mapped through GYFS. If there is no mapping, the raw gyfs is sent.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            qlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            ywrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
        }
        if (CollectionUtils.isNotEmpty(qlrlxList)) {
            String csfgyfsDm = qlrlxList.get(0).getGyfs();
            GxYyZdDz qlrGyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", qlrlxList.get(0).getGyfs(), null);
            if (qlrGyfsGxYyZdDz != null) {
                csfgyfsDm = qlrGyfsGxYyZdDz.getSjdm();
            }
            clfRwjsHouseFcjycjxx.setCsfgyfsDm(csfgyfsDm);//承受方共有方式代码
        }
        if (CollectionUtils.isNotEmpty(ywrlxList)) {
            String zrfgyfsDm = ywrlxList.get(0).getGyfs();
            GxYyZdDz qlrGyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", ywrlxList.get(0).getGyfs(), null);
            if (qlrGyfsGxYyZdDz != null) {
                zrfgyfsDm = qlrGyfsGxYyZdDz.getSjdm();
            }
            clfRwjsHouseFcjycjxx.setZrfgyfsDm(zrfgyfsDm);
        }
        clfRwjsHouseFcjycjxx.setSfbzqs("N");
        clfRwjsHouseFcjycjxx.setQsbzsxmDm("");
        // djsj is reduced to its date part on the shared Sqxx, so later readers of zySqxx see the
        // shortened value.
        zySqxx.setDjsj(this.convertYmdhms(zySqxx.getDjsj(), "convertResquestClfRwjsHouseFcjycjxxList,zySqxx.getDjsj()"));
        clfRwjsHouseFcjycjxx.setQsdjrq(zySqxx.getDjsj());
        BeanHelper.nullToEmpty(clfRwjsHouseFcjycjxx);
        // 可能存在大小写问题 临时方案
        clfRwjsHouseFcjycjxx.setFwlxdm(null);
        clfRwjsHouseFcjycjxx.setCsfgyfsdm(null);
        clfRwjsHouseFcjycjxx.setZrfgyfsdm(null);
        clfRwjsHouseFcjycjxx.setQsbzsxmdm(null);
        fcjycjxx.add(clfRwjsHouseFcjycjxx);


        return fcjycjxx;
    }

    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" string to "yyyy-MM-dd". Blank input, or text that fails to
     * parse, comes back unchanged. A failure is logged with the bz label to show which field it
     * came from.
     */
    private String convertYmdhms(String ymdhms, String bz) {
        if (StringUtils.isNotBlank(ymdhms)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date ymdhmsFormat = format.parse(ymdhms);
                if (ymdhmsFormat == null) {
                    return ymdhms;
                } else {
                    return new SimpleDateFormat("yyyy-MM-dd").format(ymdhmsFormat);
                }
            } catch (ParseException e) {
                LOGGER.error("convertYmdhms,时间转换失败,{}:{}", bz, ymdhms);
                return ymdhms;
            }
        }
        return ymdhms;
    }

    /**
     * Sends one attachment record per stored file. The files belong to the attachment items of the
     * slbh whose code is listed in jsswFcjy.select.fjlx; every item is used when that setting is
     * blank. Each record links to the file through the showFjPic endpoint rather than carrying its
     * bytes.
     */
    public List<ResquestClfRwjsHouseYxwjxx> convertResquestClfRwjsHouseYxwjxxList(String slbh, String tableDz, String zlfclfbz) {
        List<ResquestClfRwjsHouseYxwjxx> yxwjxx = new ArrayList<>();
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        if (fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)) {
            List<String> fjlxList = new ArrayList<>();
            String fjlxdmYz = CommonUtil.formatEmptyValue(AppConfig.getProperty("jsswFcjy.select.fjlx"));
            LOGGER.info("convertResquestClfRwjsHouseYxwjxxList,{},{},{},{}", slbh, tableDz, zlfclfbz, fjlxdmYz);
            if (StringUtils.isNotBlank(fjlxdmYz)) {
                fjlxList = Arrays.asList(fjlxdmYz.split(","));
            }

            for (Fjxm fjxm : fjxmList) {
                // An empty filter list accepts every item; a non-empty list must contain the
                // item's dm.
                boolean flag = CollectionUtils.isEmpty(fjlxList) || (CollectionUtils.isNotEmpty(fjlxList) && fjlxList.contains(fjxm.getDm()));

                if (flag) {
                    List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                    if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                        for (Fjxx fjxx : fjxxList) {
                            ResquestClfRwjsHouseYxwjxx clfRwjsHouseYxwjxx = new ResquestClfRwjsHouseYxwjxx();
                            // The attachment type is first looked up in the table specific to
                            // zlfclfbz, e.g. "JSSW:YXWJLX_2", and then in the general
                            // "JSSW:YXWJLX". If neither table has a non-blank code, zldm stays
                            // unset.
                            GxYyZdDz fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "YXWJLX" + "_" + zlfclfbz, fjxx.getFjlx(), "");
                            if (fjlxGxYyZdDz != null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
                                clfRwjsHouseYxwjxx.setZldm(fjlxGxYyZdDz.getSjdm());
                            } else {
                                LOGGER.info("convertResquestClfRwjsHouseYxwjxxList,GxYyZdDz:{}", fjxx.getFjlx());
                                fjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "YXWJLX", fjxx.getFjlx(), "");
                                if (fjlxGxYyZdDz != null && StringUtils.isNotBlank(fjlxGxYyZdDz.getSjdm())) {
                                    clfRwjsHouseYxwjxx.setZldm(fjlxGxYyZdDz.getSjdm());
                                }
                            }
                            clfRwjsHouseYxwjxx.setYxwjbh(slbh);
                            clfRwjsHouseYxwjxx.setYxwjmc(fjxx.getFilemc());
                            clfRwjsHouseYxwjxx.setYxwjfilename(fjxm.getFjlx());
                            //取文件扩展名
                            if (StringUtils.isNotBlank(fjxx.getFjmc())) {
                                // The file type is the text after the last dot, e.g. "a.jpg" gives
                                // "jpg". A name with no dot is sent whole.
                                String fjtype = fjxx.getFjmc().substring(fjxx.getFjmc().lastIndexOf('.') + 1);
                                clfRwjsHouseYxwjxx.setYxwjlx(fjtype);
                            }
                            String olcommonUrl = CommonUtil.formatEmptyValue(AppConfig.getProperty("yz.jssw.olcommon.url"));
                            String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
                            String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                            String showFj = "/api/v2/applyModel/showFjPic?fjid=" + fjxx.getFjid(); //附件地址
                            // The base URL is chosen in order: yz.jssw.olcommon.url, then
                            // ts.upload.path or check.upload.path with the olcommon path added,
                            // and finally UrlUtils.OLCOMMON_URL.
                            if (StringUtils.isNotBlank(olcommonUrl)) {
                                clfRwjsHouseYxwjxx.setYxwjdz(olcommonUrl + showFj);
                            } else if (StringUtils.isNotBlank(tsUploadPath)) {
                                clfRwjsHouseYxwjxx.setYxwjdz(tsUploadPath + AppConfig.getProperty("olcommon") + showFj);
                            } else if (StringUtils.isNotBlank(checkUploadPath)) {
                                clfRwjsHouseYxwjxx.setYxwjdz(checkUploadPath + AppConfig.getProperty("olcommon") + showFj);
                            } else {
                                clfRwjsHouseYxwjxx.setYxwjdz(UrlUtils.OLCOMMON_URL + showFj);
                            }
                            clfRwjsHouseYxwjxx.setSfbb("1");
                            yxwjxx.add(clfRwjsHouseYxwjxx);
                        }
                    }
                } else {
                    LOGGER.info("convertResquestClfRwjsHouseYxwjxxList,不满足推送条件：{}", fjxm.getDm());
                }
            }
        }
        return yxwjxx;
    }

    /**
     * Sends one merged PDF per attachment type listed for the house kind: jssw.fcjy.zlf.yxwjlx
     * when zlfclfbz is "1", jssw.fcjy.clf.yxwjlx when it is "2". For each type, the stored files
     * are combined into one PDF, written to disk, saved as a new attachment record, and linked by
     * URL. Types with no files are logged and skipped.
     */
    public List<ResquestClfRwjsHouseYxwjxx> convertRwjsHouseYxwjxxList(String slbh, String tableDz, String zlfclfbz) {
        List<ResquestClfRwjsHouseYxwjxx> yxwjxx = new ArrayList<>();
        Map cxMap = new HashMap<>(3);
        cxMap.put("sjly", "JSSW");
        // The query names the type-specific dictionary, e.g. "YXWJLX_1", together with the JSSW
        // source and an optional type filter.
        cxMap.put("zdbm", "YXWJLX_" + zlfclfbz);
        String jsswFcjyFjlx = CommonUtil.formatEmptyValue(AppConfig.getProperty("jsswFcjy.select.fjlx"));
        LOGGER.info("convertRwjsHouseYxwjxxList,{},{},{},{}", slbh, tableDz, zlfclfbz, jsswFcjyFjlx);
        if (StringUtils.isNoneBlank(jsswFcjyFjlx)) {
            cxMap.put("jsswFcjyFjlx", jsswFcjyFjlx);
        }
        // The id list starts with the slbh itself, followed by the sqid of every application under
        // it, so files attached at either level are found.
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        List<String> sqidList = new ArrayList<>();
        sqidList.add(slbh);
        for (Sqxx sqxx : sqxxList) {
            sqidList.add(sqxx.getSqid());
        }
        cxMap.put("sqids", StringUtils.join(sqidList, ","));
        LOGGER.info("convertRwjsHouseYxwjxxList,cxMap:{}", JSON.toJSONString(cxMap));
        List<Fjxx> fjxxList = fjService.getGxYyFjxxJsswFcjyBySlbh(cxMap);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            LOGGER.info("convertRwjsHouseYxwjxxList,fjxxList:{}", JSON.toJSONString(fjxxList));
            String yxwjlxs = "";
            if (StringUtils.equals("1", zlfclfbz)) {
                yxwjlxs = CommonUtil.formatEmptyValue(AppConfig.getProperty("jssw.fcjy.zlf.yxwjlx"));
            } else if (StringUtils.equals("2", zlfclfbz)) {
                yxwjlxs = CommonUtil.formatEmptyValue(AppConfig.getProperty("jssw.fcjy.clf.yxwjlx"));
            } else {
                LOGGER.error("{}:convertRwjsHouseYxwjxxList,配置错误:{}", slbh, zlfclfbz);
            }
            LOGGER.info("convertRwjsHouseYxwjxxList,yxwjlxs:{}", yxwjlxs);
            List<String> yxwjlxList = new ArrayList<>();
            if (StringUtils.isNotBlank(yxwjlxs)) {
                yxwjlxList = Arrays.asList(yxwjlxs.split(","));
            }
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                for (String yxwjlx : yxwjlxList) {
                    // Files are grouped by exact fjlx match; the first file's wjzxFjmc names the
                    // merged document and its ".pdf" file.
                    List<Fjxx> fjxxes = fjxxList.stream().filter(fjxx -> StringUtils.equals(yxwjlx, fjxx.getFjlx())).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(fjxxes)) {
                        ResquestClfRwjsHouseYxwjxx clfRwjsHouseYxwjxx = new ResquestClfRwjsHouseYxwjxx();
                        clfRwjsHouseYxwjxx.setZldm(yxwjlx);
                        clfRwjsHouseYxwjxx.setYxwjbh(slbh);
                        String yxwjmc = fjxxes.get(0).getWjzxFjmc();
                        clfRwjsHouseYxwjxx.setYxwjmc(yxwjmc + ".pdf");
                        clfRwjsHouseYxwjxx.setYxwjfilename(yxwjmc);
                        clfRwjsHouseYxwjxx.setYxwjlx("pdf");
                        Fjxx fjxx = new Fjxx();
                        String fjid = PublicUtil.hex32();
                        // The output directory is built from a fresh random id under
                        // fileCenterSqxxSqbd/<type>, with date directories added by FilePathUtil.
                        // It is created when missing.
                        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + yxwjlx + File.separator + fjid, "fileCenterSqxxSqbd");
                        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                        String parentPathString;
                        // upload.path is also the root used to read the source files. When it is
                        // blank, the root falls back to egov-home/bdc/data under catalina.home.
                        if (StringUtils.isNotBlank(uploadPath)) {
                            parentPathString = uploadPath;
                        } else {
                            parentPathString = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
                        }
                        File parentPath = new File(parentPathString + File.separator + filepath);
                        if (!parentPath.exists()) {
                            boolean mkdirs = parentPath.mkdirs();
                            LOGGER.debug("mkdirs:{}", mkdirs);
                        }

                        byte[] resultBytes = null;
                        List<byte[]> byteList = new ArrayList<>();
                        // PDF sources are read whole. Any other file makes every file in that
                        // file's directory go through images2pdf. Read or conversion failures are
                        // logged and that part is left out of the merge.
                        for (Fjxx fj : fjxxes) {
                            String fjmc = fj.getFjmc();
                            String fjlx = fjmc.substring(fjmc.lastIndexOf('.') + 1);
                            if (StringUtils.equals(fjlx.toUpperCase(), "PDF")) {
                                try {
                                    byte[] bytes = Files.readAllBytes(new File(parentPathString + File.separator + fj.getFilepath() + File.separator + fj.getFjmc()).toPath());
                                    byteList.add(bytes);
                                } catch (IOException e) {
                                    LOGGER.error("convertRwjsHouseYxwjxxList:{},读取pdf:{}", fj.getFjid(), e.getMessage());
                                }
                            } else {
                                // 转化为pdf
                                File tpPath = new File(parentPathString + File.separator + fj.getFilepath());
                                File[] files = tpPath.listFiles();
                                try {
                                    byte[] pdf = fjModelService.images2pdf(files);

                                    byteList.add(pdf);
                                } catch (Exception e) {
                                    LOGGER.error("convertRwjsHouseYxwjxxList:{},图片转化换成pdf:{}", fj.getFjid(), e.getMessage());
                                }
                            }
                        }
                        // The parts are combined in the order they were read and written as
                        // <yxwjmc>.pdf into the output directory.
                        resultBytes = NewPdfExportUtil.getCombinePdf(byteList);
                        PublicUtil.decoderByteFile(resultBytes, parentPath.getPath() + File.separator + yxwjmc + ".pdf", parentPath.getPath());
                        // The new record uses the directory's random id as both xmid and sqid, but
                        // gets a second fresh id as fjid. That second id is the one in the
                        // returned URL.
                        fjxx.setXmid(fjid);
                        fjxx.setSqid(fjid);
                        fjxx.setCreateDate(new Date());
                        fjxx.setFjlx(yxwjlx);
                        fjxx.setCreateUser("管理员");
                        fjxx.setFjmc(yxwjmc + ".pdf");
                        fjxx.setFilemc(yxwjmc + ".pdf");
                        fjxx.setFjid(PublicUtil.hex32());
                        fjxx.setFilepath(filepath);
                        fjService.saveGxYyFjxx(fjxx);
                        String olcommonUrl = CommonUtil.formatEmptyValue(AppConfig.getProperty("yz.jssw.olcommon.url"));
                        String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
                        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                        String showFj = "/api/v2/applyModel/showFjPic?fjid=" + fjxx.getFjid(); //附件地址
                        if (StringUtils.isNotBlank(olcommonUrl)) {
                            clfRwjsHouseYxwjxx.setYxwjdz(olcommonUrl + showFj);
                        } else if (StringUtils.isNotBlank(tsUploadPath)) {
                            clfRwjsHouseYxwjxx.setYxwjdz(tsUploadPath + AppConfig.getProperty("olcommon") + showFj);
                        } else if (StringUtils.isNotBlank(checkUploadPath)) {
                            clfRwjsHouseYxwjxx.setYxwjdz(checkUploadPath + AppConfig.getProperty("olcommon") + showFj);
                        } else {
                            clfRwjsHouseYxwjxx.setYxwjdz(UrlUtils.OLCOMMON_URL + showFj);
                        }
                        clfRwjsHouseYxwjxx.setSfbb("1");
                        yxwjxx.add(clfRwjsHouseYxwjxx);
                    } else {
                        LOGGER.info("slbh:{},yxwjlx的附件不存在:{}", slbh, yxwjlx);
                    }
                }
            } else {
                LOGGER.error("slbh:{},yxwjlxs配置附件不存在:{}", slbh, yxwjlxs);
            }
        }
        return yxwjxx;
    }

    /**
     * 解析接口反馈，更新税务状态
     */
    private String jsswFcjyZlfClfRwjsUpdateGxYySqxxSw(String slbh, Sqlx sqlx, String result) {
        if (StringUtils.isNotBlank(result)) {
            // The XML declaration is removed in both upper- and lower-case forms before parsing.
            result = result.replace("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
            ResponseClfRwjsEntity responseClfRwjsEntity = null;
            try {
                // A parse failure is only logged. The FHM read and status update below still run
                // on the raw text.
                responseClfRwjsEntity = XmlUtils.parseFromXml(ResponseClfRwjsEntity.class, result);
            } catch (Exception e) {
                LOGGER.error("JsswFcjyClfrwjs,XMLUtils.parseFromXml:{}", result);
            }
            // FHM is read separately from the entity, so a reply that fails entity parsing can
            // still mark status 6.
            String fhmXml = XmlUtils.getElementString(result, "FHM");
            Map fhmMap = null;
            String fhm = "";
            try {
                fhmMap = MapXmlToolUtil.xmlToMap(fhmXml);
                fhm = CommonUtil.formatEmptyValue(fhmMap.get("FHM"));
            } catch (DocumentException e) {
                LOGGER.error("jsswFcjyZlfClfRwjsUpdateGxYySqxxSw,xmlTomap:{}", result);
            }
            if (StringUtils.isNotBlank(fhm)) {
                if (StringUtils.equals("0", fhm)) {
                    //推送成功，更新税务状态
                    this.sqxxService.updatSqxxSwzt(slbh, "6");
                }
            }
            if (responseClfRwjsEntity != null && CollectionUtils.isNotEmpty(responseClfRwjsEntity.getRwjsHouseList())) {
                LOGGER.info("***jsswFcjyZlfClfRwjsUpdateGxYySqxxSw sqlx:" + JSONObject.toJSONString(sqlx));
                for (ResponseClfRwjsEntity.RwjsHouse rwjsHouse : responseClfRwjsEntity.getRwjsHouseList()) {
                    if (sqlx != null) {
                        // For application type 90004026 the stored transaction id is the slbh,
                        // matching the contract number sent in that case.
                        if (StringUtils.equals("90004026", sqlx.getDm())) {
                            rwjsHouse.setJyuuid(slbh);
                        }
                    }
                    // 返回信息包含配置内容时按成功处理
                    String fhxxYzs = AppConfig.getProperty("jssw.fcjy.clfrwjs.result.fhxx");
                    boolean fhxxYz = false;
                    if (StringUtils.isNoneBlank(fhxxYzs, rwjsHouse.getFhxx())) {
                        List<String> sqlxList = Arrays.asList(fhxxYzs.split(","));
                        for (String sqlxdmPz : sqlxList) {
                            if (rwjsHouse.getFhxx().contains(sqlxdmPz)) {
                                fhxxYz = true;
                                break;
                            }
                        }
                    }
                    // Failure sets status "5". In 321200, failure sets "" instead, which skips the
                    // status update at the end of the loop.
                    String swzt = "5";
                    if (StringUtils.equals("0", rwjsHouse.getFhm()) || Boolean.TRUE.equals(fhxxYz)) {
                        rwjsHouse.setFhm("0");
                        swzt = "6";
                    } else if (StringUtils.equals("321200", Constants.register_dwdm)) {
                        swzt = "";
                    }
                    // The returned ids are stored only when both jyuuid and fwuuid are present.
                    // jsswFcjyZlfClfrwjs later reads a non-blank fwuuid as proof of an earlier
                    // push.
                    if (StringUtils.isNoneBlank(rwjsHouse.getJyuuid(), rwjsHouse.getFwuuid())) {
                        Map updateGxYySqxxMap = new HashMap(4);
                        updateGxYySqxxMap.put("slbh", slbh);
                        updateGxYySqxxMap.put("jyid", rwjsHouse.getJyuuid());
                        updateGxYySqxxMap.put("fwuuid", rwjsHouse.getFwuuid());
                        this.sqxxService.updateGxYySqxxSwBySlbh(updateGxYySqxxMap);
                    } else {
                        LOGGER.error("jsswFcjyZlfClfRwjsUpdateGxYySqxxSw,响应数据：{}", result);
                    }
                    // In 321000, the push-completion status is written for every house, whatever
                    // the outcome.
                    if (StringUtils.equals(Constants.register_dwdm, "321000")) {
                        this.sqxxService.updateYstzZt(slbh, "", Constants.PUSH_COMPLETION_STATUS);
                    }
                    // In 320800, a successful house also sets the acceptance state slzt to 3.
                    if (StringUtils.equals("320800", Constants.register_dwdm) && StringUtils.equals("6", swzt)) {
                        Sqxx sqxx = new Sqxx();
                        sqxx.setSlbh(slbh);
                        sqxx.setSlzt(Integer.parseInt("3"));
                        LOGGER.info("更新GX_YY_SQXX受理状态:{}", JSON.toJSONString(sqxx));
                        this.sqxxService.updateSqxxSlztBySlbh(sqxx);
                    }
                    // The tax status and the reply message are written through updatSqxxSwzt; with
                    // several houses, the last one's values stay.
                    if (StringUtils.isNotBlank(swzt)) {
                        // 更新状态
                        Sqxx sqxx = new Sqxx();
                        sqxx.setSlbh(slbh);
                        sqxx.setSwzt(swzt);
                        sqxx.setSwshxx(rwjsHouse.getFhxx());
                        LOGGER.info(slbh + ":更新税务状态:" + swzt);
                        this.sqxxService.updatSqxxSwzt(sqxx);
                    }
                    result = PublicUtil.getBeanByJsonObj(rwjsHouse, String.class);
                }
            }
        }
        return result;
    }

    @Override
    public String jsswFcjyZlfrwjs(String slbh) {
        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
        String zlfclfbz = "";
        Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
            GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(JSSW_DZ + "JYHTLX", sqlx.getJyhtlx(), null);
            if (jyhtlxGxYyZdDz != null) {
                zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
            }
        }
        return this.jsswFcjyZlfrwjsBySlbh(slbh, zySqxx, sqlx, zlfclfbz);
    }

    /**
     * Same three channels and reply handling as the existing-house sender, but with the ZLFRWJS
     * service code and the new-house list type.
     */
    private String jsswFcjyZlfrwjsBySlbh(String slbh, Sqxx zySqxx, Sqlx sqlx, String zlfclfbz) {
        ResquestZlfRwjsHouseList zlfRwjsHouseList = new ResquestZlfRwjsHouseList();

        List<ResquestZlfRwjsHouse> clfRwjsHouses = convertResquestZlfRwjsHouseList(slbh, zySqxx, sqlx, zlfclfbz);

        zlfRwjsHouseList.setRwjsHouseList(clfRwjsHouses);

        //请求接口
        String xml = XmlUtils.toXml(zlfRwjsHouseList);
        String result = "";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>\n" +
                    "<TAXBIZML>\n" +
                    "\t<RWJSHOUSELIST> \n" +
                    "\t\t<FHM>0</FHM>\n" +
                    "\t\t<FHXX>返回信息</FHXX>\n" +
                    "\t\t<SJBH>收件编号</SJBH>\n" +
                    "\t\t<HTBH>合同编号</HTBH>\n" +
                    "\t\t<JYUUID>交易编号</JYUUID>\n" +
                    "\t\t<FWUUID>房屋编号</FWUUID>\n" +
                    "\t</RWJSHOUSELIST>\n" +
                    "</TAXBIZML>";
        } else {
            String yzNklsjkclient = AppConfig.getProperty("jssw.fcjy.nklsjkclient");
            if (StringUtils.equals("true", yzNklsjkclient)) {
                JsswNklsjkClient cl = new JsswNklsjkClient();
                LOGGER.info("jsswFcjyZlfrwjsBySlbh,推送server_url===" + TempConfig.GetString("server_url"));
                LOGGER.info("jsswFcjyZlfrwjsBySlbh,推送client_id===" + TempConfig.GetString("client_id"));
                nklsjkResponse res = cl.getResponse("ZLFRWJS", xml);
                if (StringUtils.equals(YZ_LOG, "true")) {
                    LOGGER.info("JsswFcjyClfrwjs:{},响应数据：{}", xml, PublicUtil.getBeanByJsonObj(res, String.class));
                }
                boolean flag = res != null && (res.getResponseCode() == 0 || res.getResponseCode() == 200);
                if (flag) {
                    result = res.getResponseData();
                } else {
                    LOGGER.info("xml,{},税务系统增量房任务接收【A001】，失败返回信息：{}", xml, PublicUtil.getBeanByJsonObj(res, String.class));
                }
            } else {
                String namespace = "http://www.nankaistar.com";
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.rwps.url"));
                result = CallWebServiceUtil.swtsdy(queryUrl, namespace, "ZLFRWJS", xml);
                if (StringUtils.equals(YZ_LOG, "true")) {
                    LOGGER.info("JsswFcjyClfrwjs,增量房任务接收【A001】,入参：{}，响应数据：{}", xml, result);
                }
            }
        }
        //解析响应，更新税务状态
        if (StringUtils.isNotBlank(result)) {
            result = this.jsswFcjyZlfClfRwjsUpdateGxYySqxxSw(slbh, sqlx, result);
        }
        return result;
    }

    /**
     * Assembles the single new-house record from the existing-house converters, plus an invoice
     * section built from the application's own invoice and from the GxYySqxxFpxx rows of the slbh.
     */
    public List<ResquestZlfRwjsHouse> convertResquestZlfRwjsHouseList(String slbh, Sqxx zySqxx, Sqlx sqlx, String zlfclfbz) {
        List<ResquestZlfRwjsHouse> zlfRwjsHouses = new ArrayList<>();
        ResquestZlfRwjsHouse zlfRwjsHouse = new ResquestZlfRwjsHouse();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("slbh", slbh);
        List<TaxationEntity> taxationEntityList = this.taxationService.selectTaxationList(map);
        TaxationEntity taxationEntity = null;
        if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
            taxationEntity = taxationEntityList.get(0);
        }
        // Both blocks apply the same rule: a blank contract number becomes the slbh for configured
        // application types. Once the first one fills it, the second finds it non-blank.
        if (StringUtils.isBlank(zySqxx.getMmhth())) {
            boolean sqlxdmYz = this.applyTsService.yzSqlx(AppConfig.getProperty("jssw.fcjy.mmhth.mr.slbh.sqlxdm"), zySqxx.getSqlx());
            if (Boolean.TRUE.equals(sqlxdmYz)) {
                zySqxx.setMmhth(zySqxx.getSlbh());
            }
        }
        boolean sqlxdmYz = this.applyTsService.yzSqlx(AppConfig.getProperty("jssw.fcjy.mmhth.mr.slbh.sqlxdm"), zySqxx.getSqlx());
        if (StringUtils.isBlank(zySqxx.getMmhth()) && Boolean.TRUE.equals(sqlxdmYz)) {
            zySqxx.setMmhth(zySqxx.getSlbh());
        }

        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqxx.getSqid());

        GxYyHtxx htxx = this.htxxService.queryHtxxBySqid(zySqxx.getSqid());
        if (htxx != null && htxx.getHtqdrq() == null) {
            htxx.setHtqdrq(new Date());
        }

        List<ResquestClfRwjsHousevo> housevo = this.convertResquestClfRwjsHousevoList(zySqxx, zlfclfbz, taxationEntity);

        List<ResquestClfRwjsHouseJyfxx> jyfxx = this.convertResquestClfRwjsHouseJyfxxList(zySqxx, qlrList, taxationEntity, htxx, JSSW_DZ);
        List<ResquestClfRwjsHouseHyxx> hyxx = this.convertResquestClfRwjsHouseHyxxList(zySqxx, qlrList, JSSW_DZ);
        List<ResquestClfRwjsHouseWcnznxx> wcnznxx = this.convertResquestClfRwjsHouseWcnznxxList(zySqxx, qlrList, JSSW_DZ);
        HashMap fwMap = new HashMap<>();
        fwMap.put("slbh", zySqxx.getSlbh());
        fwMap.put("sqid", zySqxx.getSqid());
        GxYyFwXx gxYyFwXx = this.gxYyFwXxService.selectFwXxByParam(fwMap);
        List<ResquestClfRwjsHouseFyjbxx> fyjbxxClf = this.convertResquestClfRwjsHouseFyjbxxList(zySqxx, gxYyFwXx, taxationEntity, JSSW_DZ);
        // The existing-house basic-information record is copied into the new-house type through a
        // JSON round trip, so only properties with matching names carry over.
        List<ResquestZlfRwjsHouseFyjbxx> fyjbxx = PublicUtil.getBeanListByJsonArray(fyjbxxClf, ResquestZlfRwjsHouseFyjbxx.class);

        List<ResquestClfRwjsHouseFcjycjxx> fcjycjxx = this.convertResquestClfRwjsHouseFcjycjxxList(zySqxx, gxYyFwXx, sqlx, taxationEntity, qlrList, htxx, JSSW_DZ);

        List<ResquestZlfRwjsHouseZlffpxx> zlffpxx = new ArrayList<ResquestZlfRwjsHouseZlffpxx>();

        // The invoice code and number on the application come first, but only when both are
        // present.
        if (StringUtils.isNoneBlank(zySqxx.getGffpdm(), zySqxx.getGffphm())) {
            ResquestZlfRwjsHouseZlffpxx zlfRwjsHouseZlffpxx = new ResquestZlfRwjsHouseZlffpxx();
            zlfRwjsHouseZlffpxx.setFpdm(zySqxx.getGffpdm());
            zlfRwjsHouseZlffpxx.setFphm(zySqxx.getGffphm());
            zlffpxx.add(zlfRwjsHouseZlffpxx);
            LOGGER.info("zlffpxx-->1-->zlffpxx={}" + JSON.toJSONString(zlffpxx));
        }

        Map fpxxQueryParams = Maps.newHashMap();
        fpxxQueryParams.put("slbh", zySqxx.getSlbh());
        List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpxxQueryParams);
        LOGGER.info("zlffpxx-->fpxxList={}" + JSON.toJSONString(fpxxList));
        if (CollectionUtils.isNotEmpty(fpxxList)) {
            for (GxYySqxxFpxx sqxxFpxx : fpxxList) {
                // A stored invoice is added only when both its code and number are non-blank, and
                // neither equals the application's own code or number. Example: a row with the
                // same code but a different number is still skipped.
                if (StringUtils.isNoneBlank(sqxxFpxx.getFpdm(), sqxxFpxx.getFphm())) {
                    if (!StringUtils.equals(zySqxx.getGffpdm(), sqxxFpxx.getFpdm())
                            && !StringUtils.equals(zySqxx.getGffphm(), sqxxFpxx.getFphm())) {
                        LOGGER.info("zlffpxx-->sqxxFpxx={}" + JSON.toJSONString(sqxxFpxx));
                        ResquestZlfRwjsHouseZlffpxx zlffpxxEntity = new ResquestZlfRwjsHouseZlffpxx();
                        zlffpxxEntity.setFpdm(sqxxFpxx.getFpdm());
                        zlffpxxEntity.setFphm(sqxxFpxx.getFphm());
                        zlffpxx.add(zlffpxxEntity);
                    }
                }
            }
            LOGGER.info("zlffpxx-->2-->zlffpxx={}" + JSON.toJSONString(zlffpxx));
        }
        List<ResquestClfRwjsHouseCedkxx> cedkxx = new ArrayList<>();
        List<ResquestClfRwjsHouseYxwjxx> yxwjxx = new ArrayList<>();
        String fjfs = CommonUtil.formatEmptyValue(AppConfig.getProperty("jssw.fcjy.rwjs.fjfs"));
        LOGGER.info("convertRwjsHouseYxwjxxList,fjfs:{}", fjfs);
        if (StringUtils.equals(fjfs, "1")) {
            yxwjxx = this.convertRwjsHouseYxwjxxList(slbh, JSSW_DZ, zlfclfbz);
        } else if (StringUtils.equals(fjfs, "2") || StringUtils.isBlank(fjfs)) {
            yxwjxx = this.convertResquestClfRwjsHouseYxwjxxList(slbh, JSSW_DZ, zlfclfbz);
        }
        List<ResquestClfRwjsHouseQt> qt = new ArrayList<>();

        zlfRwjsHouse.setHousevo(housevo);
        zlfRwjsHouse.setJyfxx(jyfxx);
        zlfRwjsHouse.setHyxx(hyxx);
        zlfRwjsHouse.setWcnznxx(wcnznxx);
        zlfRwjsHouse.setFyjbxx(fyjbxx);
        zlfRwjsHouse.setFcjycjxx(fcjycjxx);
        zlfRwjsHouse.setZlffpxx(zlffpxx);
        zlfRwjsHouse.setCedkxx(cedkxx);
        zlfRwjsHouse.setYxwjxx(yxwjxx);
        zlfRwjsHouse.setQt(qt);
        zlfRwjsHouses.add(zlfRwjsHouse);
        return zlfRwjsHouses;
    }

    @Override
    public String jsswFcjyZlfClfrwjs(String slbh) {
        String result = "";
        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
        String zlfclfbz = "";
        Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
            GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(JSSW_DZ + "JYHTLX", sqlx.getJyhtlx(), null);
            if (jyhtlxGxYyZdDz != null) {
                zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
            }
        }
        // A stored fwuuid means an earlier push succeeded, unless the tax status is 5, 7 or 9, in
        // which case a new push is allowed.
        if (StringUtils.isNotBlank(zySqxx.getFwuuid())
                && !StringUtils.equals(zySqxx.getSwzt(), "5")
                && !StringUtils.equals(zySqxx.getSwzt(), "7")
                && !StringUtils.equals(zySqxx.getSwzt(), "9")) {
            ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
            rwjsEntity.setSjbh(slbh);
            rwjsEntity.setFhm("1");
            rwjsEntity.setFhxx("税务已经推送成功");
            result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            LOGGER.info("jsswFcjyZlfClfrwjs:{}", result);
            return result;
        }
        // The Redis key "TSXT:JSSW"+slbh marks a push in progress, and a second caller seeing it
        // gets the retry message. The 600-second expiry limits how long the key can block if the
        // finally block never runs.
        String tsSwxt = "TSXT:JSSW" + slbh;
        if (redisUtils.hasKey(tsSwxt)) {
            ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
            rwjsEntity.setSjbh(slbh);
            rwjsEntity.setFhm("1");
            rwjsEntity.setFhxx("税务正在推送，请稍后重试");
            result = PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            LOGGER.info("jsswFcjyZlfClfrwjs:{}", result);
            return result;
        }
        redisUtils.set(tsSwxt, slbh, 600L);
        try {
            // When a JkglModel exists for the region with both an address and an interface name,
            // the push is delegated to that SwxtService together with the loaded data. Otherwise
            // the local builder in this class is used.
            if (StringUtils.equals("1", zlfclfbz)) {
                JkglModel jkglModel = jkglModelService.getJkglModel(zySqxx.getQydm(), "swxt.zlfrwjs.url");
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
                    SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
                    Map queryMap = new HashMap<>();
                    queryMap.put("slbh", slbh);
                    queryMap.put("zlfclfbz", zlfclfbz);
                    queryMap.put("zySqxx", zySqxx);
                    queryMap.put("sqlx", sqlx);
                    result = swxtServiceMap.zlfrwjs(queryMap, jkglModel);
                } else {
                    result = this.jsswFcjyZlfrwjsBySlbh(slbh, zySqxx, sqlx, zlfclfbz);
                }
            } else if (StringUtils.equals("2", zlfclfbz)) {
                JkglModel jkglModel = jkglModelService.getJkglModel(zySqxx.getQydm(), "swxt.clfrwjs.url");
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
                    SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
                    Map queryMap = new HashMap<>();
                    queryMap.put("slbh", slbh);
                    queryMap.put("zlfclfbz", zlfclfbz);
                    queryMap.put("zySqxx", zySqxx);
                    queryMap.put("sqlx", sqlx);
                    result = swxtServiceMap.clfrwjs(queryMap, jkglModel);
                } else {
                    result = this.jsswFcjyClfrwjsBySlbh(slbh, zySqxx, sqlx, zlfclfbz);
                }
            } else {
                LOGGER.error("{}:jsswFcjyZlfClfrwjs,gx_yy_zd_sqlx.jyhtlx,配置错误:{}", slbh, zySqxx.getSqdjlx());
            }
        } finally {
            // The lock key is removed on every exit from the try, including exceptions, so a
            // failed push can be retried at once.
            redisUtils.del(tsSwxt);
        }
        return result;
    }
}
