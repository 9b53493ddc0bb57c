/*
 * Serves batch fee handling for property cases: one method string from the request selects an
 * operation, and each operation wraps the request DTO in a RybCqplsfBO before calling the
 * repository or payment services. The query path (cqcx) and the Excel export both take their rows
 * from cxCqxx. cxCqxx merges rows bound in the relation table with the remaining requested rows.
 * cqcx then creates a default fee record for every row that lacks one before summing the amounts.
 * Order pushing checks for existing payment-code orders first and only builds and sends new orders
 * when none exist. Cancel and confirm each act on the first order found per application.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.property.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyJfxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.pay.ryb.cqplsf.RybCqplsfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.pay.ryb.cqplsf.RybCqplsfSfSqxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfCcDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfCcSqxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfRcDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.property.RybCqplsfRepoService;
import cn.syvatec.estateplat.reconstruction.olcommon.model.pay.ryb.cqplsf.GxYyCqplsfRelDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.RybCqplsfService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RybCqplsfServiceImpl implements RybCqplsfService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RybCqplsfServiceImpl.class);

    /**
     * Every database read and write in this class goes through this repository facade; the payment
     * service below handles only order creation, cancellation and confirmation.
     */
    @Autowired
    private RybCqplsfRepoService rybCqplsfRepoService;
    @Autowired
    PayMentModelService payMentModelService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    ZdService zdService;
    @Autowired
    WctJyJfxxDao wctJyJfxxDao;
    @Autowired
    QlrService qlrService;

    /**
     * Method keys that tyjk compares with CqplsfRcDTO.getMethod(); a request whose method matches
     * none of them gets a null result.
     */
    private static String SAVE_SQXX = "saveSqxx";
    private static String CQCX = "cqcx";
    private static String SCDD = "tsscdd";
    private static String ZFDD = "zfdd";
    private static String JFZT_CX = "jfztcx";
    private static String JFZT_XG = "jfztxg";
    private static String JFFS_XG = "jffsxg";
    private static String DC_EXCEL = "dcExcel";
    /**
     * Payment-method codes that make jffsxg also set the payment status to "1" after changing the
     * method.
     */
    private static String JFFS_XJ = "2";
    private static String JFFS_WY = "3";

    @Override
    public CqplsfCcDTO tyjk(CqplsfRcDTO cqplsfRcDTO, HttpServletResponse response) {
        // Stays null for a null request or an unknown method; saveDsqxx, zfdd, jfztcx, jfztxg,
        // jffsxg and dcExcel always return null themselves, so only cqcx and tsscdd can give a
        // non-null result.
        CqplsfCcDTO cqplsfCcDTO = null;
        if (cqplsfRcDTO != null) {
            // StringUtils.equals is null-safe, so a request without a method falls through every
            // branch instead of throwing.
            if (StringUtils.equals(cqplsfRcDTO.getMethod(), SAVE_SQXX)) {
                cqplsfCcDTO = saveDsqxx(cqplsfRcDTO);
            } else if (StringUtils.equals(cqplsfRcDTO.getMethod(), CQCX)) {
                cqplsfCcDTO = cqcx(cqplsfRcDTO);
            } else if (StringUtils.equals(cqplsfRcDTO.getMethod(), SCDD)) {
                cqplsfCcDTO = tsscdd(cqplsfRcDTO);
            } else if (StringUtils.equals(cqplsfRcDTO.getMethod(), ZFDD)) {
                cqplsfCcDTO = zfdd(cqplsfRcDTO);
            } else if (StringUtils.equals(cqplsfRcDTO.getMethod(), JFZT_CX)) {
                cqplsfCcDTO = jfztcx(cqplsfRcDTO);
            } else if (StringUtils.equals(cqplsfRcDTO.getMethod(), JFZT_XG)) {
                cqplsfCcDTO = jfztxg(cqplsfRcDTO);
            } else if (StringUtils.equals(cqplsfRcDTO.getMethod(), JFFS_XG)) {
                cqplsfCcDTO = jffsxg(cqplsfRcDTO);
            } else if (StringUtils.equals(cqplsfRcDTO.getMethod(), DC_EXCEL)) {
                // Only the export uses the servlet response; it writes the workbook straight into
                // it.
                cqplsfCcDTO = dcExcel(cqplsfRcDTO, response);
            }
        }
        return cqplsfCcDTO;
    }

    /**
     * 保存大申请信息
     */
    @Override
    public CqplsfCcDTO saveDsqxx(CqplsfRcDTO cqplsfRcDTO) {
        // A null request is ignored and null is returned; any repository failure is logged and
        // rethrown as WwException "9999" so the caller sees one error code.
        if (cqplsfRcDTO != null) {
            RybCqplsfBO rybCqplsfBO = new RybCqplsfBO(cqplsfRcDTO);
            try {
                rybCqplsfRepoService.saveDsqxx(rybCqplsfBO);
            } catch (Exception e) {
                LOGGER.error("常州融易办-产权批量收费-推送生成订单-保存大申请信息入库失败", e);
                throw new WwException("9999", "保存大申请信息入库失败");
            }
        }
        return null;
    }

    @Override
    public CqplsfCcDTO cqcx(CqplsfRcDTO cqplsfRcDTO) {
        CqplsfCcDTO cqplsfCcDTO = null;
        // Null request or no rows yields null rather than an empty result, so callers must handle
        // both cases the same way.
        if (cqplsfRcDTO != null) {
            RybCqplsfBO rybCqplsfBO = new RybCqplsfBO(cqplsfRcDTO);
            List<CqplsfCcSqxxDTO> cqplsfCcSqxxDtos = null;
            try {
                // Any failure inside cxCqxx, including both repository queries it makes, is turned
                // into WwException "9999" here.
                cqplsfCcSqxxDtos = cxCqxx(rybCqplsfBO);
            } catch (Exception e) {
                LOGGER.error("常州融易办-产权批量收费-产权查询-数据库查询失败", e);
                throw new WwException("9999", "数据库查询失败");
            }
            LOGGER.info("常州融易办-产权批量收费-产权查询-cqplsfCcSqxxDtos:{}", JSON.toJSONString(cqplsfCcSqxxDtos));
            if (CollectionUtils.isNotEmpty(cqplsfCcSqxxDtos)) {
                // Must run before the sum below: it fills jfje on rows that had no fee record, so
                // without it newly priced rows would add nothing to hjje.
                createJfxx(cqplsfCcSqxxDtos);
                cqplsfCcDTO = new CqplsfCcDTO();
                cqplsfCcDTO.setSqxx(cqplsfCcSqxxDtos);
                // lczs is the row count as a string, e.g. 3 rows give "3".
                cqplsfCcDTO.setLczs(String.valueOf(cqplsfCcSqxxDtos.size()));
                double hjje = 0;
                for (CqplsfCcSqxxDTO cqplsfCcSqxxDto : cqplsfCcSqxxDtos) {
                    // Blank or non-numeric amounts are skipped rather than failing the whole
                    // total.
                    if (StringUtils.isNotBlank(cqplsfCcSqxxDto.getJfje()) && NumberUtil.isNumber(cqplsfCcSqxxDto.getJfje())) {
                        hjje = NumberUtil.add(hjje, Double.parseDouble(cqplsfCcSqxxDto.getJfje()));
                    }
                }
                // Rounds to whole units, e.g. 80 + 550 + 550.4 = 1180.4 gives "1180".
                cqplsfCcDTO.setHjje(NumberUtil.round(hjje, 0).toString());
            }
        }
        return cqplsfCcDTO;
    }

    /**
     * Only rows whose slbh has no fee record yet get one; rows that already have a record keep the
     * jfje the query returned. Records are written immediately, so a second query for the same
     * rows creates nothing new.
     */
    private void createJfxx(List<CqplsfCcSqxxDTO> cqplsfCcSqxxDtos) {
        if (CollectionUtils.isNotEmpty(cqplsfCcSqxxDtos)) {
            for (CqplsfCcSqxxDTO cqplsfCcSqxxDto : cqplsfCcSqxxDtos) {
                String sqid = cqplsfCcSqxxDto.getSqid();
                String slbh = cqplsfCcSqxxDto.getSlbh();
                List<WctJyJfxx> wctJyJfxxList = wctJyJfxxDao.queryJfxxBySlbh(cqplsfCcSqxxDto.getSlbh());
                if (CollectionUtils.isEmpty(wctJyJfxxList)) {
                    // The configured use list is read and checked again for every row inside the
                    // loop; whether it is written in Chinese decides if the house use is compared
                    // by name or by code.
                    String zzlfwyt = getZzlfwyt();
                    Boolean isChinese = PublicUtil.isChinese(zzlfwyt);
                    Boolean isZzlfwyt = isZzlfwyt(sqid, slbh, zzlfwyt, isChinese);
                    // Residential-use houses get 80 and all others, including rows with no house
                    // info or no configured list, get 550; the same value is stored as both sfje
                    // and ysje.
                    String orderamount = isZzlfwyt ? "80" : "550";

                    WctJyJfxx wctJyJfxx = new WctJyJfxx();
                    wctJyJfxx.setSlbh(slbh);
                    wctJyJfxx.setJfzt("0");
                    wctJyJfxx.setJfxxid(PublicUtil.hex32());
                    wctJyJfxx.setSfje(Double.parseDouble(orderamount));
                    wctJyJfxx.setYsje(Double.parseDouble(orderamount));
                    // yjfr comes from the row's qlr, passed through CommonUtil.formatEmptyValue
                    // before it is set.
                    wctJyJfxx.setYjfr(CommonUtil.formatEmptyValue(cqplsfCcSqxxDto.getQlr()));
                    Qlr qlrQuery = new Qlr();
                    // The phone number is taken from the first Qlr of type "1" with the same sqid;
                    // if there is none, jfrdh stays unset.
                    qlrQuery.setQlrlx("1");
                    qlrQuery.setSqid(cqplsfCcSqxxDto.getSqid());
                    List<Qlr> qlrxxLxList = qlrService.selectQlrList(qlrQuery);
                    if (CollectionUtils.isNotEmpty(qlrxxLxList)) {
                        Qlr qlr = qlrxxLxList.get(0);
                        wctJyJfxx.setJfrdh(qlr.getQlrlxdh());
                    }

                    // New records start with jfzt "0" and a fresh 32-character id from
                    // PublicUtil.hex32; the amount is copied back onto the row after saving so
                    // cqcx includes it in the total.
                    wctJyJfxxDao.saveJfxx(wctJyJfxx);
                    cqplsfCcSqxxDto.setJfje(orderamount);

                }
            }
        }
    }

    /**
     * Returns false unless sqid, slbh and the configured list are all non-blank and house info
     * with a use value exists.
     */
    private Boolean isZzlfwyt(String sqid, String slbh, String zzlfwyt, Boolean isChinese) {
        Boolean isZzlfwyt = false;
        if (StringUtils.isNotBlank(sqid) && StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(zzlfwyt)) {
            HashMap fwMap = new HashMap();
            fwMap.put("slbh", slbh);
            fwMap.put("sqid", sqid);
            GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
            if (fwxx != null && StringUtils.isNotBlank(fwxx.getFwyt())) {
                // Brings the house use into the same form as the configuration: a code is turned
                // into its FWYT dictionary name when the list is in Chinese, and a name into its
                // code otherwise. If the lookup gives nothing, the original value is kept.
                if (isChinese) {
                    if (!PublicUtil.isChinese(fwxx.getFwyt())) {
                        String mc = zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setFwyt(mc);
                        }
                    }
                } else {
                    if (PublicUtil.isChinese(fwxx.getFwyt())) {
                        String dm = zdService.getRedisUtilsDictDmByMc("FWYT", fwxx.getFwyt());
                        if (StringUtils.isNotBlank(dm)) {
                            fwxx.setFwyt(dm);
                        }
                    }
                }
                // Exact match against the comma-split list without trimming, so with config "A, B"
                // a use of "B" does not match " B".
                String[] zzlfwyts = zzlfwyt.split(",");
                List<String> zzlfwytList = Arrays.asList(zzlfwyts);
                if (zzlfwytList.contains(fwxx.getFwyt())) {
                    isZzlfwyt = true;
                }
            }
        }
        return isZzlfwyt;
    }

    private String getZzlfwyt() {
        String zzlfwyt = null;
        // Returns null when the page map list is absent; MapUtils.getString also yields null when
        // the "estateplat_register" entry or its "zzlfwyt" key is missing.
        if (Singleton.getPageMapList() != null) {
            Map<String, Object> estateplatRegister = Singleton.getPageMapList().get("estateplat_register");
            zzlfwyt = MapUtils.getString(estateplatRegister, "zzlfwyt");
            LOGGER.info("常州融易办-产权批量收费-产权查询-住宅类房屋用途配置项值为:{}", zzlfwyt);
        }
        return zzlfwyt;
    }

    @Override
    public CqplsfCcDTO tsscdd(CqplsfRcDTO cqplsfRcDTO) {
        CqplsfCcDTO cqplsfCcDTO = null;
        // Needs at least one application row and the dsqxx block; otherwise nothing is pushed and
        // null is returned.
        if (cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx()) && cqplsfRcDTO.getDsqxx() != null) {
            RybCqplsfBO rybCqplsfBO = new RybCqplsfBO(cqplsfRcDTO);
            RybCqplsfBO yscddXxBO = null;
            try {
                yscddXxBO = rybCqplsfRepoService.getYscddXx(rybCqplsfBO);
                LOGGER.info("常州融易办-产权批量收费-推送生成订单-查询是否存在缴款码订单信息:{}", JSON.toJSONString(yscddXxBO));
            } catch (Exception e) {
                LOGGER.error("常州融易办-产权批量收费-推送生成订单-验证是否已存在缴款码订单失败", e);
                throw new WwException("9999", "验证是否已存在缴款码订单失败");
            }
            // If any requested application already has a payment-code order, no order is created.
            // The result carries yzsfczjkm "1" and the sqid/slbh of those applications so the
            // caller can tell which ones blocked the push.
            if (yscddXxBO != null && CollectionUtils.isNotEmpty(yscddXxBO.getSfSqxxBOList())) {
                LOGGER.info("常州融易办-产权批量收费-推送生成订单-验证是否已存在缴款码订单,验证不通过");
                cqplsfCcDTO = new CqplsfCcDTO();
                cqplsfCcDTO.setYzsfczjkm("1");
                List<CqplsfCcSqxxDTO> sqxx = new ArrayList<>();
                for (RybCqplsfSfSqxxBO yscddSqxxBO : yscddXxBO.getSfSqxxBOList()) {
                    Sqxx yscddSqxx = yscddSqxxBO.getSqxx();
                    CqplsfCcSqxxDTO cqplsfCcSqxxDTO = new CqplsfCcSqxxDTO(yscddSqxx.getSqid(), yscddSqxx.getSlbh());
                    sqxx.add(cqplsfCcSqxxDTO);
                }
                if (CollectionUtils.isNotEmpty(sqxx)) {
                    cqplsfCcDTO.setSqxx(sqxx);
                }
            } else {
                LOGGER.info("常州融易办-产权批量收费-推送生成订单-验证是否已存在缴款码订单,验证通过，开始调用生成订单接口");
                // Parameter building and each payHandleCqplsf call are not wrapped, so their
                // exceptions reach the caller unchanged. One call is made per parameter map.
                RybCqplsfBO scddParamsBO = rybCqplsfRepoService.handlerScddParams(rybCqplsfBO);
                if (scddParamsBO != null && CollectionUtils.isNotEmpty(scddParamsBO.getScddParamsList())) {
                    for (Map scddParams : scddParamsBO.getScddParamsList()) {
                        LOGGER.info("常州融易办-产权批量收费-推送生成订单-调用生成订单接口-入参:{}", JSON.toJSONString(scddParams));
                        payMentModelService.payHandleCqplsf(scddParams);
                    }
                }

                RybCqplsfBO cqplsfRelBO = null;
                try {
                    // Run after the orders are pushed so the relation rows written for them can be
                    // read back; if it finds none, the method returns null even though orders were
                    // sent.
                    cqplsfRelBO = rybCqplsfRepoService.getGxYyCqplsfRelList(rybCqplsfBO);
                } catch (Exception e) {
                    LOGGER.error("常州融易办-产权批量收费-推送生成订单-查询产权批量收费关系表失败", e);
                    throw new WwException("9999", "查询产权批量收费关系表失败");
                }
                if (cqplsfRelBO != null && CollectionUtils.isNotEmpty(cqplsfRelBO.getGxYyCqplsfRelDOList())) {
                    cqplsfCcDTO = new CqplsfCcDTO();
                    cqplsfCcDTO.setYzsfczjkm("0");
                    cqplsfCcDTO.setScddjg("0");
                    List<CqplsfCcSqxxDTO> sqxx = new ArrayList<>();
                    for (GxYyCqplsfRelDO gxYyCqplsfRelDO : cqplsfRelBO.getGxYyCqplsfRelDOList()) {
                        // Relation rows without a yslbh are skipped; the sqid is looked up in
                        // slbhSqidMap by yslbh and is null when the map lacks that key.
                        if (StringUtils.isNotBlank(gxYyCqplsfRelDO.getYslbh())) {
                            CqplsfCcSqxxDTO cqplsfCcSqxxDTO = new CqplsfCcSqxxDTO(MapUtils.getString(cqplsfRelBO.getSlbhSqidMap(), gxYyCqplsfRelDO.getYslbh()), gxYyCqplsfRelDO.getYslbh());
                            sqxx.add(cqplsfCcSqxxDTO);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(sqxx)) {
                        cqplsfCcDTO.setSqxx(sqxx);
                    }
                }
            }
        }
        return cqplsfCcDTO;
    }

    @Override
    public CqplsfCcDTO zfdd(CqplsfRcDTO cqplsfRcDTO) {
        if (cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx())) {
            RybCqplsfBO rybCqplsfBO = new RybCqplsfBO(cqplsfRcDTO);
            // Cancels only the first order of each application that has one, sending ddbh as
            // business_id and dsfddbh as businessnumber; applications without orders are passed
            // over.
            RybCqplsfBO yscddXxBO = rybCqplsfRepoService.getYscddXx(rybCqplsfBO);
            if (yscddXxBO != null && CollectionUtils.isNotEmpty(yscddXxBO.getSfSqxxBOList())) {
                for (RybCqplsfSfSqxxBO sfSqxxBO : yscddXxBO.getSfSqxxBOList()) {
                    if (CollectionUtils.isNotEmpty(sfSqxxBO.getWctJyDdxxList())) {
                        WctJyDdxx wctJyDdxx = sfSqxxBO.getWctJyDdxxList().get(0);
                        Map zfddParams = new HashMap(2);
                        zfddParams.put("business_id", wctJyDdxx.getDdbh());
                        zfddParams.put("businessnumber", wctJyDdxx.getDsfddbh());
                        payMentModelService.payCancelCqplsf(zfddParams);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public CqplsfCcDTO jfztcx(CqplsfRcDTO cqplsfRcDTO) {
        if (cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx())) {
            RybCqplsfBO rybCqplsfBO = new RybCqplsfBO(cqplsfRcDTO);
            // Uses the same first-order-per-application lookup as zfdd but asks the payment
            // service to confirm each order; nothing from those calls is returned, the method
            // always gives null.
            RybCqplsfBO yscddXxBO = rybCqplsfRepoService.getYscddXx(rybCqplsfBO);
            if (yscddXxBO != null && CollectionUtils.isNotEmpty(yscddXxBO.getSfSqxxBOList())) {
                for (RybCqplsfSfSqxxBO sfSqxxBO : yscddXxBO.getSfSqxxBOList()) {
                    if (CollectionUtils.isNotEmpty(sfSqxxBO.getWctJyDdxxList())) {
                        WctJyDdxx wctJyDdxx = sfSqxxBO.getWctJyDdxxList().get(0);
                        Map cxddParams = new HashMap(2);
                        cxddParams.put("business_id", wctJyDdxx.getDdbh());
                        cxddParams.put("businessnumber", wctJyDdxx.getDsfddbh());
                        payMentModelService.payAffirmCqplsf(cxddParams);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public CqplsfCcDTO jfztxg(CqplsfRcDTO cqplsfRcDTO) {
        // Writes the payment status carried in the request; a null request or an empty application
        // list does nothing.
        if (cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx())) {
            RybCqplsfBO rybCqplsfBO = new RybCqplsfBO(cqplsfRcDTO);
            try {
                rybCqplsfRepoService.updateJfzt(rybCqplsfBO);
            } catch (Exception e) {
                LOGGER.error("常州融易办-产权批量收费-缴费状态修改-数据库更新失败", e);
                throw new WwException("9999", "数据库更新失败");
            }
        }
        return null;
    }

    @Override
    public CqplsfCcDTO jffsxg(CqplsfRcDTO cqplsfRcDTO) {
        if (cqplsfRcDTO != null && CollectionUtils.isNotEmpty(cqplsfRcDTO.getSqxx())) {
            RybCqplsfBO rybCqplsfBO = new RybCqplsfBO(cqplsfRcDTO);
            // The method update runs outside the try, so its failure propagates unwrapped. When
            // the status update below fails, the method change has already been issued.
            rybCqplsfRepoService.updateJffs(rybCqplsfBO);
            try {
                // Methods "2" and "3" also force jfzt to "1" on the same BO before the status
                // update; other methods leave the status as it is.
                if (StringUtils.equals(rybCqplsfBO.getJffs(), JFFS_XJ) || StringUtils.equals(rybCqplsfBO.getJffs(), JFFS_WY)) {
                    rybCqplsfBO.setJfzt("1");
                    rybCqplsfRepoService.updateJfzt(rybCqplsfBO);
                }
            } catch (Exception e) {
                LOGGER.error("常州融易办-产权批量收费-缴费方式修改-缴费状态数据库更新失败", e);
                throw new WwException("9999", "缴费状态数据库更新失败");
            }
        }
        return null;
    }

    @Override
    public CqplsfCcDTO dcExcel(CqplsfRcDTO cqplsfRcDTO, HttpServletResponse response) {
        RybCqplsfBO rybCqplsfBO = new RybCqplsfBO(cqplsfRcDTO);
        // Uses the same merged row set as cqcx but does not create fee records, so rows without
        // one export without a computed amount.
        List<CqplsfCcSqxxDTO> cqplsfCcSqxxDtos = cxCqxx(rybCqplsfBO);
        // With no rows the response is left untouched and no file is written.
        if (CollectionUtils.isNotEmpty(cqplsfCcSqxxDtos)) {
            try {
                // Headers must be set before EasyExcel writes to the output stream, because the
                // response is committed once the body starts.
                response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                response.setCharacterEncoding("UTF-8");
                // The file name ends in a 14-digit timestamp. URLEncoder turns spaces into "+",
                // which the filename* header form would not decode, so they are replaced with %20.
                String fileName = URLEncoder.encode("产权批量收费" + DateUtil.format(new Date(), DatePattern.PURE_DATETIME_FORMAT) + ".xlsx", "UTF-8").replaceAll("\\+", "%20");
                response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + fileName);
                EasyExcel.write(response.getOutputStream(), CqplsfCcSqxxDTO.class).sheet("产权批量收费").doWrite(cqplsfCcSqxxDtos);

            } catch (Exception e) {
                LOGGER.error("常州融易办-产权批量收费-导出EXCEL-写入文件流错误", e);
                throw new WwException("9999", "导出EXCEL写入文件流错误");
            }
        }
        return null;
    }

    /**
     * Overwrites slbhs and sfpcyjf on the BO it is given, so the caller's BO ends up holding the
     * values used for the second query.
     */
    private List<CqplsfCcSqxxDTO> cxCqxx(RybCqplsfBO rybCqplsfBO) {
        List<CqplsfCcSqxxDTO> cqplsfCcSqxxDtos = null;
        if (rybCqplsfBO != null) {
            RybCqplsfBO cqplsfRelBO = rybCqplsfRepoService.getGxYyCqplsfRelList(rybCqplsfBO);
            if (cqplsfRelBO != null && CollectionUtils.isNotEmpty(cqplsfRelBO.getGxYyCqplsfRelDOList())) {
                // The requested slbhs are copied first, because slbhs is about to be replaced with
                // the relation-table list.
                List<String> onlyWjfSlbhList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(rybCqplsfBO.getSlbhs())) {
                    for (String slbh : rybCqplsfBO.getSlbhs()) {
                        onlyWjfSlbhList.add(slbh);
                    }
                }
                List<String> includeYjfSlbhList = new ArrayList<>();
                for (GxYyCqplsfRelDO gxYyCqplsfRelDO : cqplsfRelBO.getGxYyCqplsfRelDOList()) {
                    includeYjfSlbhList.add(gxYyCqplsfRelDO.getYslbh());
                }
                // First query: every slbh bound in the relation table, with sfpcyjf cleared.
                rybCqplsfBO.setSlbhs(includeYjfSlbhList);
                rybCqplsfBO.setSfpcyjf(null);
                cqplsfCcSqxxDtos = rybCqplsfRepoService.cqplsfCqcx(rybCqplsfBO);
                // Drops requested slbhs already covered by the first query, e.g. requested [A,B,C]
                // with relation [B,D] leaves [A,C] for the second query.
                Iterator<String> onlyWjfSlbhIterator = onlyWjfSlbhList.iterator();
                while (onlyWjfSlbhIterator.hasNext()) {
                    String onlyWjfSlbh = onlyWjfSlbhIterator.next();
                    for (String includeYjfSlbh : includeYjfSlbhList) {
                        if (StringUtils.equals(onlyWjfSlbh, includeYjfSlbh)) {
                            onlyWjfSlbhIterator.remove();
                            break;
                        }
                    }
                }
                rybCqplsfBO.setSlbhs(onlyWjfSlbhList);
                // Second query: the leftover requested slbhs with sfpcyjf "true"; its rows are
                // appended after the first query's rows.
                rybCqplsfBO.setSfpcyjf("true");
                List<CqplsfCcSqxxDTO> wjfCqplsfCcSqxxDtos = rybCqplsfRepoService.cqplsfCqcx(rybCqplsfBO);
                if (CollectionUtils.isNotEmpty(wjfCqplsfCcSqxxDtos)) {
                    // The first query may return null, so a list is created before appending.
                    if (cqplsfCcSqxxDtos == null) {
                        cqplsfCcSqxxDtos = new ArrayList<>();
                    }
                    cqplsfCcSqxxDtos.addAll(wjfCqplsfCcSqxxDtos);
                }
            } else {
                // Without relation rows only one query runs, using the request's own slbhs with
                // sfpcyjf "true".
                rybCqplsfBO.setSfpcyjf("true");
                cqplsfCcSqxxDtos = rybCqplsfRepoService.cqplsfCqcx(rybCqplsfBO);
            }
        }
        return cqplsfCcSqxxDtos;
    }
}
