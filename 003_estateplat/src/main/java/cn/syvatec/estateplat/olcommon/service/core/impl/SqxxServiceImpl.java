/*
 * Stores, looks up and enriches application records (Sqxx) and their extension, agent, party, fee
 * and attachment rows, mostly by passing maps or beans to SqxxDao and filling display names from
 * dictionary services. It also issues daily or yearly acceptance numbers from a shared counter
 * table. It calls outside HTTP interfaces for sale contracts, tax cancellation, online checks and
 * yjd pushes. It turns a pushed collection payload into a full set of saved rows plus files on
 * disk. Several methods call back through the injected sqxxService instead of this, and the number
 * generators are synchronized on the one service instance.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.GxYyJzqDao;
import cn.syvatec.estateplat.olcommon.dao.GxYySqxxKzDao;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.YjdDao;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsjlService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QydmService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxQlrRoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.intercept.GxYySqxxAopInterceptService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.olcommon.service.jyht.impl.JyhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.pdf.impl.PdfExportYcServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.GxYySqxxZjxxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Qydm;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseSqxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjDyxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFjxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFwxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjHtxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjSqrxxData;
import cn.syvatec.estateplat.olcommon.entity.swxt.RequestSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.ResponseSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.cxsb.Cxsb;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseSwkkxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxZjxx;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyCxcqsq;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxQlrRole;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.google.common.collect.Lists;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.stream.Collectors;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Sides;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.collections.MapUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPrintable;
import org.apache.pdfbox.printing.Scaling;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

/**
 * Spring service bean; the container fills every field below, so an instance built with new has
 * them all null. Calls made through the injected sqxxService field reach the container's bean for
 * this interface rather than a plain this-call, so anything the container wraps around SqxxService
 * methods also applies to them.
 */
@Service
public class SqxxServiceImpl implements SqxxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxServiceImpl.class);

    /**
     * Main data-access object. Most methods here are thin delegates to one of its statements, so
     * the keys read from the passed maps are defined by those statements, not by this class.
     */
    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    GxYyJzqDao gxYyJzqDao;

    @Autowired
    QlrDao qlrDao;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    ZdService zdService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Contract-service factory; getJyhtxx asks it for the implementation matching the caller's
     * htType.
     */
    @Autowired
    JyhtServiceImpl jyhtServiceImpl;

    /**
     * Runs named paged statements through selectPaging for the personal application lists, with a
     * Pageable built from the request map.
     */
    @Autowired
    Repo repository;

    @Autowired
    YspjService yspjService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    QydmService qydmService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    ApplyTsjlService applyTsjlService;

    /**
     * Reference to this service's own bean. examineSqxx, getSqxxZyOrDyBySlbh, pdfPrint,
     * cancelDeclare, saveSqxxJfxx and others call through it rather than through this.
     */
    @Autowired
    SqxxService sqxxService;

    /**
     * Reads the logged-in user from Redis for the request; getYjdParam uses it to fill yjr on yjd
     * rows.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    YjdDao yjdDao;

    @Autowired
    UserService userService;

    @Resource
    private SfssService sfssService;
    @Resource
    private JyJfxxService jyJfxxService;
    @Resource
    private JyDjxxService jyDjxxService;
    @Resource
    private WctJySfssxxDao wctJySfssxxDao;
    @Resource
    private QlrService qlrService;

    /**
     * examineSqxx hands the record to this service after it has adjusted slzt.
     */
    @Autowired
    GxYySqxxAopInterceptService gxYySqxxAOPInterceptService;

    @Autowired
    FjService fjService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    PdfExportYcServiceImpl pdfExportYcService;

    @Resource
    private JkglModelService jkglModelService;

    @Resource
    private GxYySqxxGhxxService ghxxService;

    @Resource
    private GxYySqxxKzDao gxYySqxxKzDao;

    @Autowired
    SqxxQlrRoleService sqxxQlrRoleService;

    @Autowired
    YkqService ykqService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;

    @Autowired
    EntityMapper entityMapper;

    /**
     * All SfxxTjCommonService beans; saveNtHsxx picks the one for register_dwdm through
     * InterfaceCodeBeanFactory.
     */
    @Autowired
    List<SfxxTjCommonService> sfxxTjCommonServiceList;
    /**
     * Used only by saveSqxxZjxx, to decide between insert and update of the zjxx row.
     */
    @Autowired
    GxYySqxxZjxxDao gxYySqxxZjxxDao;


    @Override
    public List<Sqxx> getSqxxPushBySlbh(String slbh) {
        return sqxxDao.getSqxxPushBySlbh(slbh);
    }

    @Override
    public List<Sqxx> getGxYySqxxByMap(Map map) {
        return sqxxDao.getGxYySqxxByMap(map);
    }

    @Override
    public List<Sqxx> getSqxxByMapByPage(HashMap hashMap) {
        return sqxxDao.getSqxxByMapByPage(hashMap);
    }

    @Override
    public List<Sqxx> getSqxxByMapNotTmByPage(HashMap hashMap) {
        return sqxxDao.getSqxxByMapNotTmByPage(hashMap);
    }

    @Override
    public List<Map> getApplyByMap(Map map) {
        return sqxxDao.getApplyByMap(map);
    }

    /**
     * Inserts one application. A blank sqdjlx is copied from sqlx and a blank qydm becomes
     * Constants.register_dwdm before the bean is converted, so both defaults are in the saved
     * bean. insertSelective then writes it, and yspjService.insertYspjTsxx is called with its sqlx
     * and slbh. Example: sqlx 15 with empty sqdjlx and qydm gives sqdjlx 15 and qydm equal to the
     * register code.
     */
    @Override
    public void saveSqxx(Sqxx sqxx) {
        if(sqxx!=null&& StringUtils.isNotBlank(sqxx.getSqlx())&& StringUtils.isBlank(sqxx.getSqdjlx())){
            sqxx.setSqdjlx(sqxx.getSqlx());
        }
        if (null != sqxx  && StringUtils.isBlank(sqxx.getQydm())) {
            sqxx.setQydm(Constants.register_dwdm);
        }
        // The bean returned by DesensitizedUtils under the dataTm rule replaces sqxx, so the
        // insert and the call after it use that returned object.
        sqxx = DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm");
        sqxxDao.insertSelective(sqxx);

        yspjService.insertYspjTsxx(sqxx.getSqlx(), sqxx.getSlbh());

    }

    @Override
    public void deleteSqxxBySqid(String sqid) {
        sqxxDao.deleteByPrimaryKey(sqid);
    }

    /**
     * Returns a list of at most one enriched record for sqid. The record is added only at the very
     * end, after its first party has a matching SqxxHq row by slbh and qlrid. An unknown sqid, a
     * record with no parties, or no such row gives an empty list. getSqxxBySlbh reloads each
     * record through this method in its non-320700 branch, so these conditions filter that result
     * too.
     */
    @Override
    public List<Sqxx> getSqxxBySqid(String sqid) {
        List<Sqxx> sqxxList = new ArrayList<Sqxx>();
        HashMap hashMap = new HashMap();
        hashMap.put("sqid", sqid);
        Sqxx sqxx = sqxxDao.getSqxxBySqid(hashMap);
        if (sqxx != null) {

            // Both term dates are rewritten through DateUtils.changeSqlDate with the pattern
            // yyyy-MM-dd; null dates are left alone.
            if (sqxx.getZwlxqxksrq() != null) {
                sqxx.setZwlxqxksrq(DateUtils.changeSqlDate(sqxx.getZwlxqxksrq(),"yyyy-MM-dd"));
            }
            if (sqxx.getZwlxqxjsrq() != null) {
                sqxx.setZwlxqxjsrq(DateUtils.changeSqlDate(sqxx.getZwlxqxjsrq(),"yyyy-MM-dd"));
            }
            // Flags come from the application-type row. sfdylc keeps the raw sfdy code, while sfdy
            // itself is then overwritten with a label, so code that needs the flag must read
            // sfdylc. A missing type row leaves all of these fields unset.
            if (StringUtils.isNotBlank(sqxx.getSqlx())) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if (sqlx != null) {
                    sqxx.setSfdylc(sqlx.getSfdy());
                    sqxx.setSsyhlx(sqlx.getSsyhlx());
                    // Code 0 gives 抵押; any other value, null included, gives 非抵押. Example: sfdy 1
                    // gives 非抵押.
                    if (StringUtils.equals("0", sqlx.getSfdy()))
                        sqxx.setSfdy("抵押");
                    else
                        sqxx.setSfdy("非抵押");

                    // Same rule for sfzh: 0 gives 组合, anything else 非组合.
                    if (StringUtils.equals("0", sqlx.getSfzh()))
                        sqxx.setSfzh("组合");
                    else
                        sqxx.setSfzh("非组合");
                    sqxx.setSfxyys(sqlx.getSfxyys());
                }
            }
            // djzx code resolved to its name through zdService; the record keeps its djzxmc unset
            // when no row is found.
            if (StringUtils.isNotBlank(sqxx.getDjzx())) {
                GxyyDjzx djzx = zdService.getGxYyDjzx(sqxx.getDjzx(), null);
                if (djzx != null) {
                    sqxx.setDjzxmc(djzx.getDjzxmc());
                }
            }

            // The djyy lookup filters by both djyy and the type code, so the same djyy under
            // another sqlx does not match; the first returned name is used. It runs even when djyy
            // is null.
            HashMap djyyMap = Maps.newHashMap();
            djyyMap.put("djyy",sqxx.getDjyy());
            djyyMap.put("sqlxdm",sqxx.getSqlx());
            List<ZdDjyyEntity> djyyEntityList = zdService.getDjyy(djyyMap);
            if(CollectionUtils.isNotEmpty(djyyEntityList)){
                sqxx.setDjyyMc(djyyEntityList.get(0).getMc());
            }

            // Region name from the first row qydmService.getAllQy returns for this QYDM.
            if (StringUtils.isNotBlank(sqxx.getQydm())) {
                HashMap qyMap = Maps.newHashMap();
                qyMap.put("QYDM", sqxx.getQydm());
                List<Qydm> qyList = qydmService.getAllQy(qyMap);
                if (CollectionUtils.isNotEmpty(qyList)) {
                    sqxx.setQymc(qyList.get(0).getQymc());
                }
            }
            //查询权利人
            List<Qlr> qlrList = qlrDao.selectQlrBySqid(sqid);
            // Only the first party returned by selectQlrBySqid is checked.
            if(CollectionUtils.isNotEmpty(qlrList)){
                Qlr qlr = qlrList.get(0);
                //查询是否身份认证
                Map hq = Maps.newHashMap();
                hq.put("slbh",sqxx.getSlbh());
                hq.put("qlrid",qlr.getQlrid());
                // The record joins the result only inside this branch, once an SqxxHq row for slbh
                // and the first party's qlrid exists.
                List<SqxxHq> hqList = sqxxHqService.querySqxxHqByMap(hq);
                if (CollectionUtils.isNotEmpty(hqList)) {
                    sqxx.setSfrz(CommonUtil.formatEmptyValue(hqList.get(0).getSfrz()));
                    sqxxList.add(sqxx);
                }
            }

        }
        return sqxxList;
    }

    /**
     * First extension row for sqid. A blank sqid returns null without a query, and an empty result
     * also gives null; extra rows are ignored.
     */
    @Override
    public GxYySqxxKz getSqxxKzBySqid(String sqid) {
        if (StringUtils.isNotBlank(sqid)) {
            List<GxYySqxxKz> gxYySqxxKzList = gxYySqxxKzDao.selectGxYySqxxKzBgBySqid(sqid);

            if (CollectionUtils.isNotEmpty(gxYySqxxKzList)) {
                return gxYySqxxKzList.get(0);
            }
        }

        return null;
    }

    /**
     * A blank slbh and an empty proid both give null.
     */
    @Override
    public String selectProidBySlbh(String slbh) {
        if (StringUtils.isNotBlank(slbh)) {
            String proid = gxYySqxxKzDao.selectProidBySlbh(slbh);
            if (StringUtils.isNotEmpty(proid)) {
                return proid;
            }
        }
        return null;
    }


    @Override
    public void updateSqxx(Sqxx sqxx) {
        LOGGER.info("updateSqxx，更新申请信息：{}",JSON.toJSONString(sqxx));
        // Only the fields set on sqxx are written (its callers set the changed ones alone).
        sqxxDao.updateByPrimaryKeySelective(sqxx);
    }

    @Override
    public void updateGxYySqxxSwBySlbh(Map map) {
        LOGGER.info("updateGxYySqxxSwBySlbh，更新申请信息：{}",JSON.toJSONString(map));

        sqxxDao.updateGxYySqxxSwBySlbh(map);
    }

    @Override
    public void updateGxYySqxxSwztJfztBySlbh(Map map) {
        LOGGER.info("updateGxYySqxxSwztJfztBySlbh:{}",JSON.toJSONString(map));
        sqxxDao.updateGxYySqxxSwztJfztBySlbh(map);
    }

    @Override
    public void updateGxYySqxxSwByXmid(Map map) {
        LOGGER.info("updateGxYySqxxSwByXmid，更新申请信息：{}",JSON.toJSONString(map));
        sqxxDao.updateGxYySqxxSwByXmid(map);
    }

    @Override
    public void updateGxYySqxxSwBySqid(Map map) {
        LOGGER.info("updateGxYySqxxSwBySqid，更新申请信息：{}",JSON.toJSONString(map));
        sqxxDao.updateGxYySqxxSwBySqid(map);
    }

    @Override
    public void updateSqxxJfztBySqid(HashMap map) {
        LOGGER.info("updateSqxxJfztBySqid，更新申请信息：{}",JSON.toJSONString(map));
        sqxxDao.updateSqxxJfztBySqid(map);
    }

    @Override
    public void updateSqxxYhDyZhByPrimaryKey(Sqxx sqxx){
        LOGGER.info("updateSqxxYhDyZhByPrimaryKey，更新申请信息：{}",JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxYhDyZhByPrimaryKey(sqxx);
    }


    /**
     * Loads enriched applications for slbh. When register.dwdm is 320700 the paged map query runs
     * with the lyg flag; otherwise each sqid from getSqxxByslbh is reloaded through getSqxxBySqid,
     * so a record whose first party has no SqxxHq row drops out. A blank slbh returns null, not an
     * empty list, so callers must check for null.
     */
    @Override
    public List<Sqxx> getSqxxBySlbh(String slbh) {
        List<Sqxx> sqxxList = null;
        if (StringUtils.isNotBlank(slbh)) {

            HashMap hashMap = new HashMap();
            hashMap.put("slbh", slbh);
            if ("320700".equals(AppConfig.getProperty("register.dwdm"))) {
                hashMap.put("lyg", "lyg");
                sqxxList = getSqxxByMapByPage(hashMap);
            } else {
                sqxxList = new ArrayList<Sqxx>();
                List<Sqxx> list = sqxxDao.getSqxxByslbh(slbh);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Sqxx sqxx : list) {
                        List<Sqxx> listTwo = getSqxxBySqid(sqxx.getSqid());
                        if (CollectionUtils.isNotEmpty(listTwo)) {
                            sqxxList.addAll(listTwo);
                        }
                    }
                }
            }
        }
        return sqxxList;
    }

    @Override
    public List<Sqxx>  getGxYySqxxByXmidOrSqid(Map querySqxxMap){
        return sqxxDao.getGxYySqxxByXmidOrSqid( querySqxxMap);
    }

   @Override
    public List<Sqxx> getSqxxByYwxtslbh( String ywxtslbh) {
        return sqxxDao.getSqxxByYwxtslbh(ywxtslbh);
    }


    /**
     * Always uses the lyg query, whatever register.dwdm says; a blank slbh returns null.
     */
    @Override
    public List<Sqxx> getSqxxBySlbhLyg(String slbh) {
        List<Sqxx> sqxxList = null;
        if (StringUtils.isNotBlank(slbh)) {
            HashMap hashMap = new HashMap();
            hashMap.put("slbh", slbh);
            hashMap.put("lyg", "lyg");
            sqxxList = getSqxxByMapByPage(hashMap);
        }
        return sqxxList;

    }

    @Override
    public List<Sqxx> getSqxxSlbh(String slbh) {

        return sqxxDao.getSqxxByslbh(slbh);
    }


    @Override
    public void deleteSqxxBySlbh(String slbh) {
        sqxxDao.deleteBySlbh(slbh);
    }

    @Override
    public void deleteSqxxHqBySlbh(String slbh) {
        sqxxDao.deleteSqxxHqBySlbh(slbh);
    }

    /**
     * A blank sqid is a no-op; otherwise dczt is written for that sqid.
     */
    @Override
    public void updateSqxxDczt(String sqid, int dczt) {
        if (StringUtils.isNotBlank(sqid)) {
            Map map = new HashMap();
            map.put("sqid", sqid);
            map.put("dczt", dczt);
            LOGGER.info("updateSqxxDczt，更新申请信息：{}",JSON.toJSONString(map));
            sqxxDao.updateDcztBySqid(map);
        }
    }

    /**
     * Selects only records with slzt 2, since the slzt key holds a one-element list; dczt is added
     * only when given. A blank slbh returns null.
     */
    @Override
    public List<Sqxx> getWdcSqxxBySlbh(String slbh, String dczt) {
        List<Sqxx> sqxxList = null;
        if (StringUtils.isNotBlank(slbh)) {

            HashMap hashMap = new HashMap();
            hashMap.put("slbh", slbh);
            List<String> list = new ArrayList<String>();
            list.add("2");
            hashMap.put("slzt", list);
            if (StringUtils.isNotBlank(dczt)) {
                hashMap.put("dczt", dczt);
            }
            sqxxList = sqxxDao.getSqxxByMapByPage(hashMap);
        }
        return sqxxList;
    }

    @Override
    public int getSqxxNumByMap(Map map) {
        return sqxxDao.getSqxxNumByMap(map);
    }

    /**
     * Chooses a contract service by the htType entry and passes it a fresh JkglModel. A missing
     * htType throws NullPointerException from toString.
     */
    @Override
    public Map getJyhtxx(Map hashMap) {
        JyhtService jyhtService = jyhtServiceImpl.getJyhtService(hashMap.get("htType").toString());
        return jyhtService.getJyht(hashMap, new JkglModel());
    }



    /**
     * Queries the contract interface for one hth and flattens every party of every returned
     * contract into qlrList. page, size and hth must all be present in the map, since toString is
     * called on each. Success gives code 0000. A failed call gives 9999 with an empty qlrList. A
     * reply that cannot be walked also gives 9999 but keeps the raw reply and any parties already
     * collected.
     */
    @Override
    public Map getJyht(HashMap hashMap) {
        JSONObject reqData = new JSONObject();
        JSONObject reqDatahead = new JSONObject();
        // The head carries empty credentials, region and org id; only page and size come from the
        // caller.
        reqDatahead.put("username", "");
        reqDatahead.put("password", "");
        reqDatahead.put("regioncode", "");
        reqDatahead.put("orgid", "");
        String page = hashMap.get("page").toString();
        String size = hashMap.get("size").toString();
        reqDatahead.put("size", StringUtils.isBlank(size) ? "" : size);
        reqDatahead.put("page", StringUtils.isBlank(page) ? "" : page);
        reqData.put("head", reqDatahead);
        JSONObject reqDatadata = new JSONObject();
        List<String> hthList = new ArrayList<String>();
        hthList.add(hashMap.get("hth").toString());
        reqDatadata.put("hthList", hthList);
        reqData.put("data", reqDatadata);
        Map ret = new HashMap();
        List qlrList = new ArrayList();
        try {
            // The parsed reply becomes ret itself, so code, msg and qlrList are added beside its
            // own head and data entries.
            ret = publicModelService.getPostData(reqData.toJSONString(), UrlUtils.JYHT_URL, Map.class, "jyht.url", "");
            ret.put("code", "0000");
            ret.put("msg", "获取合同号成功");
        } catch (Exception e) {
            LOGGER.error("获取合同号失败", e);
            ret.put("code", "9999");
            ret.put("msg", "获取合同号失败");
            ret.put("qlrList", qlrList);
            return ret;
        }
        try {
            Map data = (Map) ret.get("data");
            List htxx = (List) data.get("htxx");
            // Each contract's hth, ywh and zl are copied into each of its parties. Example:
            // contracts with two and one parties give a qlrList of three maps, the first two
            // sharing one hth.
            for (Object l : htxx) {
                Map lMap = (Map) l;
                String hth = (String) lMap.get("hth");
                String ywh = (String) lMap.get("ywh");
                String zl = (String) lMap.get("zl");
                List qlrxx = (List) lMap.get("qlrxx");
                for (Object qlr : qlrxx) {
                    Map qlrMap = (Map) qlr;
                    qlrMap.put("hth", hth);
                    qlrMap.put("ywh", ywh);
                    qlrMap.put("zl", zl);
                    // zjlxmc is the ZJLX dictionary name for ZJZL, or an empty string when ZJZL is
                    // blank or missing.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlrMap.get("ZJZL")))) {
                        String mc = zdService.getRedisUtilsDictMcByDm("ZJLX", qlrMap.get("ZJZL").toString());
                        qlrMap.put("zjlxmc", mc);
                    } else {
                        qlrMap.put("zjlxmc", "");
                    }
                    qlrList.add(qlrMap);
                }
            }
            ret.put("qlrList", qlrList);
            return ret;
        } catch (Exception e) {
            LOGGER.error("获取合同号失败", e);
            ret.put("code", "9999");
            ret.put("msg", "获取合同号失败");
            ret.put("qlrList", qlrList);
            return ret;
        }
    }


    /**
     * Fetches new-build sale contracts for hth through sendPost. It returns one htxxList entry per
     * contract, each holding the contract map and its party list, with zjlxmc added from the ZJLX
     * dictionary by ztzjlb. A blank page or size becomes the number 0 or 10 in the request head.
     * An empty reply, or one without data, gives code 9999 and an empty qlrList; a good reply also
     * carries the remote head back.
     */
    @Override
    public Map getJyhtSpf(HashMap hashMap) {
        JSONObject reqData = new JSONObject();
        JSONObject reqDatahead = new JSONObject();
        String page = hashMap.get("page").toString();
        String size = hashMap.get("size").toString();
        reqDatahead.put("size", StringUtils.isBlank(size) ? 10 : size);
        reqDatahead.put("page", StringUtils.isBlank(page) ? 0 : page);
        reqData.put("head", reqDatahead);
        JSONObject reqDatadata = new JSONObject();
        reqDatadata.put("htbh", hashMap.get("hth"));
        reqData.put("data", reqDatadata);
        Map resultMap = new HashMap();
        List qlrList = new ArrayList();
        Map<String, String> map = new HashMap<>();
        // sendPost sends only the value under token as the body, so the whole JSON request is
        // stored under that key.
        map.put("token", reqData.toString());
        String result = sendPost(UrlUtils.SPFJYHT_URL, map);
        // sendPost returns an empty string when the connection fails before any line is read,
        // which lands in the else branch below.
        if (StringUtils.isNotBlank(result)) {
            Map ret = net.sf.json.JSONObject.fromObject(result);
            Map head = (Map) ret.get("head");
            resultMap.put("head", head);
            if (ret.containsKey("data")) {
                Map data = (Map) ret.get("data");
                List htxxList = (List) data.get("htxxList");
                List<Map> htxxList1 = new ArrayList<>();
                // htxxList must be present in data; each element is rebuilt as a new map holding
                // only fcjyXjspfMmhtZtList and fcjyXjspfMmht.
                for (Object fcjyXjspfMmht : htxxList) {
                    // 每份合同单独一条记录
                    Map htxx = new HashMap();
                    List<Map> resultdataQlr = new ArrayList<>();
                    Map fcjyXjspfMmhtMap = (Map) fcjyXjspfMmht;
                    List fcjyXjspfMmhtZtList = (List) fcjyXjspfMmhtMap.get("fcjyXjspfMmhtZtList");
                    for (Object qlr : fcjyXjspfMmhtZtList) {
                        Map qlrTyMap = (Map) qlr;
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlrTyMap.get("ztzjlb")))) {
                            String mc = zdService.getRedisUtilsDictMcByDm("ZJLX", qlrTyMap.get("ztzjlb").toString());
                            qlrTyMap.put("zjlxmc", mc);
                        } else {
                            qlrTyMap.put("zjlxmc", "");
                        }
                        resultdataQlr.add(qlrTyMap);
                    }
                    htxx.put("fcjyXjspfMmhtZtList", resultdataQlr);
                    htxx.put("fcjyXjspfMmht", fcjyXjspfMmhtMap.get("fcjyXjspfMmht"));
                    htxxList1.add(htxx);
                }

                resultMap.put("htxxList", htxxList1);
                resultMap.put("code", "0000");
                resultMap.put("msg", "获取合同号成功");
            } else {
                resultMap.put("code", "9999");
                resultMap.put("msg", "获取合同号失败");
                resultMap.put("qlrList", qlrList);
            }
        } else {
            resultMap.put("code", "9999");
            resultMap.put("msg", "获取合同号失败");
            resultMap.put("qlrList", qlrList);
        }
        return resultMap;
    }


    /**
     * Same request shape as getJyhtSpf, sent to the second-hand contract URL. The reply holds a
     * single contract in data.fcjyClfMmht with its fcjyClfMmhtztList, so a success always carries
     * exactly one htxxList entry. Party certificate names come from the zjlb field.
     */
    @Override
    public Map getJyhtClf(HashMap hashMap) {
        Map resultMap = new HashMap();
        List qlrList = new ArrayList();
        JSONObject reqData = new JSONObject();
        JSONObject reqDatahead = new JSONObject();
        String page = hashMap.get("page").toString();
        String size = hashMap.get("size").toString();
        reqDatahead.put("size", StringUtils.isBlank(size) ? 10 : size);
        reqDatahead.put("page", StringUtils.isBlank(page) ? 0 : page);
        reqData.put("head", reqDatahead);
        JSONObject reqDatadata = new JSONObject();
        reqDatadata.put("htbh", hashMap.get("hth"));
        reqData.put("data", reqDatadata);
        Map<String, String> map = new HashMap<>();
        map.put("token", reqData.toString());
        String result = sendPost(UrlUtils.CLFJYHT_URL, map);
        if (StringUtils.isNotBlank(result)) {
            Map ret = net.sf.json.JSONObject.fromObject(result);
            Map head = (Map) ret.get("head");
            resultMap.put("head", head);
            Map data = (Map) ret.get("data");
            List<Map> htxxList = new ArrayList<>();
            Map htxx = new HashMap();
            // The contract header and party list are read straight from data. Parties are enriched
            // in place and wrapped with the header in one map.
            Map fcjyClfMmhtMap = (Map) data.get("fcjyClfMmht");
            List<Map> resultdataQlr = new ArrayList<>();
            List fcjyClfMmhtztList = (List) data.get("fcjyClfMmhtztList");
            for (Object qlr : fcjyClfMmhtztList) {
                Map qlrTyMap = (Map) qlr;
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlrTyMap.get("zjlb")))) {
                    String mc = zdService.getRedisUtilsDictMcByDm("ZJLX", qlrTyMap.get("zjlb").toString());
                    qlrTyMap.put("zjlxmc", mc);
                } else {
                    qlrTyMap.put("zjlxmc", "");
                }
                resultdataQlr.add(qlrTyMap);
            }
            htxx.put("fcjyClfMmhtztList", resultdataQlr);
            htxx.put("fcjyClfMmht", fcjyClfMmhtMap);
            htxxList.add(htxx);
            resultMap.put("htxxList", htxxList);
            resultMap.put("code", "0000");
            resultMap.put("msg", "获取合同号成功");
        } else {
            resultMap.put("code", "9999");
            resultMap.put("msg", "获取合同号失败");
            resultMap.put("qlrList", qlrList);
        }
        return resultMap;
    }


    /**
     * Posts params.get("token") as a JSON body through a plain URLConnection. It returns the reply
     * lines joined without line breaks, read as UTF-8. Any exception is logged, and whatever was
     * read so far is returned, which is an empty string when nothing arrived. Other entries of
     * params are ignored.
     */
    public static String sendPost(String url, Map<String, String> params) {
        PrintWriter out = null;
        BufferedReader in = null;
        StringBuffer result = new StringBuffer();
        try {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Content-type", "application/json");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // setDoOutput(true) above is what allows getOutputStream. The body is written and
            // flushed before getInputStream, which completes the request and waits for the reply.
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            String paramsStr = params.get("token").toString();
            out.print(paramsStr);
            // flush输出流的缓冲
            out.flush();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            String line;
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            LOGGER.info("发送 POST 请求出现异常！" + e);
        } finally {
            // Both streams are closed even after a failure; an error while closing is only logged.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                LOGGER.error(ex.getMessage());
            }
        }
        return result.toString();
    }


    @Override
    public List<Map> manageApplyBySlzt(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyBySlzt(hashMap);
        return result;
    }


    @Override
    public List<Map> manageApplyBySqlx(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyBySqlx(hashMap);
        return result;
    }


    @Override
    public List<Map> manageApplyByAuditor(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyByAuditor(hashMap);
        return result;
    }


    @Override
    public List<Map> manageApplyByProposer(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyByProposer(hashMap);
        return result;
    }


    @Override
    public List<Map> manageApplyByQydm(HashMap hashMap) {
        List<Map> result = sqxxDao.manageApplyByQydm(hashMap);
        return result;
    }


    @Override
    public List<Sqxx> getSqidsBySlbh(String slbh) {
        return sqxxDao.getSqidsBySlbh(slbh);
    }


    @Override
    public List<Sqxx> getSqidsBySlbhNt(String slbh) {
        return sqxxDao.getSqidsBySlbhNt(slbh);
    }


    @Override
    public List<Sqxx> getSqxxHfByUserGuidAndSlbh(Map<String, String> map) {
        return sqxxDao.getSqxxHfByUserGuidAndSlbh(map);
    }


    /**
     * Records the push result first, then aligns slzt with the first application of the same slbh
     * and passes the record to gxYySqxxAOPInterceptService. tszt is 1 only when the incoming slzt
     * is 1, and it is worked out before any override, so it reflects the caller's status. Example:
     * incoming slzt 1 while the first sibling has 7 stores tszt 1, then examines the record with
     * slzt 7.
     */
    @Override
    public void examineSqxx(Sqxx sqxx) {
        String tszt = StringUtils.equals("1", String.valueOf(sqxx.getSlzt())) ? "1" : "0";
        applyTsjlService.saveApplyTsjl(sqxx.getSlbh(), sqxx.getSqid(), sqxx.getYwxtslbh(), tszt, sqxx.getSlxx());
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(sqxx.getSlbh());
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            //同受理编号的首条申请状态为7或9时，沿用该状态
            if (StringUtils.equals("7", String.valueOf(sqxxList.get(0).getSlzt()))) {
                // A first sibling in status 7 or 9 overrides the caller's slzt; any other sibling
                // status leaves it unchanged.
                sqxx.setSlzt(Integer.parseInt("7"));
            }
            if (StringUtils.equals("9", String.valueOf(sqxxList.get(0).getSlzt()))) {
                sqxx.setSlzt(Integer.parseInt("9"));
            }
        }
        gxYySqxxAOPInterceptService.examineSqxx(sqxx);
    }


    @Override
    public List<Map> selectOrganizeSqxxListHasOrgDzByPage(Map map) {
        return sqxxDao.selectOrganizeSqxxListHasOrgDzByPage(map);
    }


    @Override
    public List<Map> selectOrganizeSqxxListByPage(Map map) {
        return sqxxDao.selectOrganizeSqxxListByPage(map);
    }


    @Override
    public List<Map> selectPersonalSqxxListByPage(HashMap map) {
        return sqxxDao.selectPersonalSqxxListByPage(map);
    }


    /**
     * Upserts the zjxx row for its sqid. After the dataTm conversion, the five name, number and
     * phone fields are SM4-ECB encrypted when Constants.SECRET_KEY is set. The row is updated when
     * querySqxxZjxxBySqid finds one with a non-blank sqid, and inserted otherwise. Callers must
     * pass plain values, because each call encrypts what it receives.
     */
    @Override
    public void saveSqxxZjxx(SqxxZjxx sqxxZjxx) {
        sqxxZjxx = DesensitizedUtils.getBeanByJsonObj(sqxxZjxx,SqxxZjxx.class,"dataTm");
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            sqxxZjxx.setZjmc(SM4Util.encryptData_ECB(sqxxZjxx.getZjmc()));
            sqxxZjxx.setZjzjbh(SM4Util.encryptData_ECB(sqxxZjxx.getZjzjbh()));
            sqxxZjxx.setZjdlrmc(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrmc()));
            sqxxZjxx.setZjdlrzjbh(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrzjbh()));
            sqxxZjxx.setZjdlrlxdh(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrlxdh()));
        }
        GxYySqxxZjxx zjxx = gxYySqxxZjxxDao.querySqxxZjxxBySqid(sqxxZjxx.getSqid());
        if (zjxx != null && !StringUtils.isBlank(zjxx.getSqid())) {
            sqxxDao.updateGxYySqxxZjxx(sqxxZjxx);
        } else {
            sqxxDao.insertGxYySqxxZjxx(sqxxZjxx);
        }
    }


    /**
     * Update-only form of saveSqxxZjxx, with the same conversion and encryption; no insert is made
     * when the row is missing.
     */
    @Override
    public void updateSqxxZjxx(SqxxZjxx sqxxZjxx) {
        sqxxZjxx = DesensitizedUtils.getBeanByJsonObj(sqxxZjxx,SqxxZjxx.class,"dataTm");
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            sqxxZjxx.setZjmc(SM4Util.encryptData_ECB(sqxxZjxx.getZjmc()));
            sqxxZjxx.setZjzjbh(SM4Util.encryptData_ECB(sqxxZjxx.getZjzjbh()));
            sqxxZjxx.setZjdlrmc(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrmc()));
            sqxxZjxx.setZjdlrzjbh(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrzjbh()));
            sqxxZjxx.setZjdlrlxdh(SM4Util.encryptData_ECB(sqxxZjxx.getZjdlrlxdh()));
        }
        sqxxDao.updateGxYySqxxZjxx(sqxxZjxx);
    }


    /**
     * Adds ZJLX dictionary names for zjzjzl, zjdlrzjzl and frdbzjzl; a null row is returned
     * unchanged.
     */
    @Override
    public SqxxZjxx getSqxxZjxxBySqid(String sqid) {
        SqxxZjxx sqxxZjxx = sqxxDao.getSqxxZjxxBySqid(sqid);
        if (sqxxZjxx != null) {
            sqxxZjxx.setZjzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getZjzjzl())) ;
            sqxxZjxx.setZjdlrzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getZjdlrzjzl()));
            sqxxZjxx.setFrdbzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getFrdbzjzl()));
        }
        return sqxxZjxx;
    }


    /**
     * Reads the row through the NotTm statement and AES-decrypts zjdlrlxdh, zjdlrmc, zjdlrzjbh and
     * zjzjbh with Constants.AES_KEY. It then adds the same ZJLX names as getSqxxZjxxBySqid; zjmc
     * is left as read.
     */
    @Override
    public SqxxZjxx getSqxxZjxxBySqidNotTm(String sqid) {
        SqxxZjxx sqxxZjxx = sqxxDao.getSqxxZjxxBySqidNotTm(sqid);
        if (sqxxZjxx != null) {
            sqxxZjxx.setZjdlrlxdh(AESEncrypterUtil.DecryptNull(sqxxZjxx.getZjdlrlxdh(), Constants.AES_KEY));
            sqxxZjxx.setZjdlrmc(AESEncrypterUtil.DecryptNull(sqxxZjxx.getZjdlrmc(), Constants.AES_KEY));
            sqxxZjxx.setZjdlrzjbh(AESEncrypterUtil.DecryptNull(sqxxZjxx.getZjdlrzjbh(), Constants.AES_KEY));
            sqxxZjxx.setZjzjbh(AESEncrypterUtil.DecryptNull(sqxxZjxx.getZjzjbh(), Constants.AES_KEY));
            sqxxZjxx.setZjzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getZjzjzl())) ;
            sqxxZjxx.setZjdlrzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getZjdlrzjzl()));
            sqxxZjxx.setFrdbzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxZjxx.getFrdbzjzl()));
        }
        return sqxxZjxx;
    }


    @Override
    public Sqxx getSqxxByDyzmh(String dyzmh) {
        return  sqxxDao.getSqxxByDyzmh(dyzmh);
    }


    @Override
    public Sqxx getSqxxByDyzmhOrUpdate(Map hashMap) {
        return  sqxxDao.getSqxxByDyzmhOrUpdate(hashMap);
    }


    @Override
    public Sqxx getDyzmhBdcdybhBdcdyh(Map hashMap) {
        return  sqxxDao.getDyzmhBdcdybhBdcdyh(hashMap);
    }


    @Override
    public List<Map> selectMyPersonalShSqxxListByPage(HashMap map) {
        return sqxxDao.selectMyPersonalShSqxxListByPage(map);
    }


    @Override
    public List<Map> selectBankShSqxxListByPage(HashMap map) {
        return sqxxDao.selectBankShSqxxListByPage(map);
    }


    @Override
    public void updateSqxxRyzdBySqid(Sqxx ry) {
        LOGGER.info("updateSqxxRyzdBySqid，更新申请信息：{}", JSON.toJSONString(ry));
        sqxxDao.updateSqxxRyzdBySqid(ry);
    }


    @Override
    public void updateSqxxUapdateOrgIdBySqid(Sqxx orgSqxx) {
        LOGGER.info("updateSqxxUapdateOrgIdBySqid，更新申请信息：{}", JSON.toJSONString(orgSqxx));
        sqxxDao.updateSqxxUapdateOrgIdBySqid(orgSqxx);
    }


    @Override
    public void updateSqxxDjyyBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxDjyyBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxDjyyBySlbh(sqxx);
    }


    @Override
    public List<Map> selectOrganizeSqTzListByPage(HashMap map) {
        return sqxxDao.selectOrganizeSqTzListByPage(map);
    }


    /**
     * Fills a blank sqdjlx from sqlx, then batch-inserts. Unlike saveSqxx there is no qydm
     * default, no dataTm conversion and no yspj call. The list is handed to saveSqxxBatch even
     * when empty or null.
     */
    @Override
    public void saveSqxxBatch(List<Sqxx> sqxxList) {
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for(Sqxx sqxx:sqxxList){
                if(sqxx != null && StringUtils.isNotBlank(sqxx.getSqlx())
                        && StringUtils.isBlank(sqxx.getSqdjlx())){
                    sqxx.setSqdjlx(sqxx.getSqlx());
                }
            }
        }
        sqxxDao.saveSqxxBatch(sqxxList);
    }


    /**
     * Per-row update with updateByPrimaryKey, the non-selective statement, after the same sqdjlx
     * default as the batch insert.
     */
    @Override
    public void updateSqxxBatch(List<Sqxx> sqxxList) {
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for(Sqxx sqxx:sqxxList){
                if(sqxx != null && StringUtils.isNotBlank(sqxx.getSqlx())
                        && StringUtils.isBlank(sqxx.getSqdjlx())){
                    sqxx.setSqdjlx(sqxx.getSqlx());
                }
                sqxxDao.updateByPrimaryKey(sqxx);
            }
        }
    }


    /**
     * One insertSelectiveKz per row; an empty or null list does nothing.
     */
    @Override
    public void saveSqxxKzBatch(List<GxYySqxxKz> sqxxKzList) {
        if(CollectionUtils.isNotEmpty(sqxxKzList)){
            for(GxYySqxxKz sqxxKz:sqxxKzList){
                sqxxDao.insertSelectiveKz(sqxxKz);
            }
        }
    }


    @Override
    public void updateSqxxKzBatch(List<GxYySqxxKz> sqxxKzList) {
        if(CollectionUtils.isNotEmpty(sqxxKzList)){
            for(GxYySqxxKz sqxxKz:sqxxKzList){
                // The bean is turned into a map only to test whether it carries anything besides
                // sqid. A row with nothing else is skipped, so no empty update is sent; the DAO
                // still receives the bean, not the map.
                Map sqxxKzMap = PublicUtil.getBeanByJsonObj(sqxxKz,Map.class);
                sqxxKzMap.remove("sqid");
                if(MapUtils.isNotEmpty(sqxxKzMap)){
                    sqxxDao.updateSelectiveKz(sqxxKz);
                }
            }
        }
    }


    @Override
    public List<Map> selectMyPlShSqxxListByPage(HashMap hashMap) {
        return sqxxDao.selectMyPlShSqxxListByPage(hashMap);
    }


    @Override
    public Sqxx getSqxxByBdcdyh(Map dyzmh) {
        return sqxxDao.getSqxxByBdcdyh(dyzmh);
    }


    @Override
    public Sqxx getSqxxByCqzh(Map map) {
        return sqxxDao.getSqxxByCqzh(map);
    }


    @Override
    public void saveSqxxZjxxBatch(List<SqxxZjxx> sqxxZjxxList) {
        sqxxDao.saveSqxxZjxxBatch(sqxxZjxxList);
    }


    @Override
    public List<Sqxx> querySqxxBySlbh(String slbh) {
        return sqxxDao.querySqxxBySlbh(slbh);
    }


    @Override
    public List<Sqxx> selectSqxxForZhdj(Map map) {
        return sqxxDao.selectSqxxForZhdj(map);
    }


    @Override
    public List<Sqxx> selectSqxxBySdqghid(Map map) {
        return sqxxDao.selectSqxxBySdqghid(map);
    }


    /**
     * wdck.sqlx, a comma-separated list, becomes notsqlxList in the caller's own map; for example
     * A,B excludes types A and B. Without the property the key is not added.
     */
    @Override
    public List<Map> selectOrganizeSqTzList(HashMap map) {
        String sqlxPz = AppConfig.getProperty("wdck.sqlx");
        if (StringUtils.isNotBlank(sqlxPz)) {
            List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
            map.put("notsqlxList", sqlxList);
        }
        return sqxxDao.selectOrganizeSqTzList(map);
    }


    @Override
    public List<Map> queryBankApplyList(HashMap map) {
        return sqxxDao.queryBankApplyList(map);
    }


    @Override
    public List<Map> selectMyPlShSqxxList(HashMap hashMap) {
        return sqxxDao.selectMyPlShSqxxList(hashMap);
    }


    /**
     * Pages with the map's own paging values, or page 0 with size 10. wdhyAndFrhy equal to true
     * switches to the selectMyPersonalSqxxListByPage statement. Only the rows are returned, not
     * the totals.
     */
    @Override
    public List<Map> selectMyPersonalShSqxxList(HashMap map) {
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null){
            pageable = PageRequest.of(0, 10);
        }
        // isNoneBlank with one argument is a plain not-blank check, and the property must then
        // equal true exactly.
        if(StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true",AppConfig.getProperty("wdhyAndFrhy"))){
            Page<Map> pageList = repository.selectPaging("selectMyPersonalSqxxListByPage", map, pageable);
            return pageList.getRows();
        }else {
            Page<Map> pageList = repository.selectPaging("selectMyPersonalShSqxxListByPage", map, pageable);
            return pageList.getRows();
        }
    }


    /**
     * Paged personal list that also overlays identity-check status. Search values are encrypted in
     * the caller's map when a key is set, and the statement is chosen as in
     * selectMyPersonalShSqxxList. Afterwards, rows not already marked Constants.SQXX_HQ_SFRZ_WRZ
     * take sfrz from matching SqxxHq rows for the current user.
     */
    @Override
    public Page<Map> selectMyPersonalShSqxxListNew(HashMap map) {
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // Encryption replaces realName, userZjId and userName inside the passed map itself, so the
        // caller sees the encrypted values afterwards; blank values are skipped.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("realName")))) {
                map.put("realName", SM4Util.encryptData_ECB(map.get("realName").toString()));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userZjId")))) {
                map.put("userZjId", SM4Util.encryptData_ECB(map.get("userZjId").toString()));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userName")))) {
                map.put("userName", SM4Util.encryptData_ECB(map.get("userName").toString()));
            }
        }
        Page<Map> pageList = null;
        if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
            pageList = repository.selectPaging("selectMyPersonalSqxxListByPage", map, pageable);
        } else {
            pageList = repository.selectPaging("selectMyPersonalShSqxxListByPage", map, pageable);
        }
        if (pageList != null && CollectionUtils.isNotEmpty(pageList.getRows())) {
            List<String> slbhList = Lists.newArrayList();
            for (Map m : pageList.getRows()) {
                // Rows with a blank slbh, or already at SQXX_HQ_SFRZ_WRZ, are left out of the
                // lookup.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(m.get("slbh"))) && !StringUtils.equals(Constants.SQXX_HQ_SFRZ_WRZ.toString(), CommonUtil.formatEmptyValue(m.get("sfrz")))) {
                    slbhList.add(CommonUtil.formatEmptyValue(m.get("slbh")));
                }
            }
            if (CollectionUtils.isNotEmpty(slbhList)) {
                Map hqQueryMap = Maps.newHashMap();
                // qlrzjh takes userZjId as it now stands in the map, which is the encrypted form
                // whenever encryption ran above.
                hqQueryMap.put("qlrzjh", CommonUtil.formatEmptyValue(map.get("userZjId")));
                hqQueryMap.put("sfrz", Constants.SQXX_HQ_SFRZ_WRZ);
                hqQueryMap.put("slbhList", slbhList);
                List<Map> hqxxList = sqxxHqService.getApplyHqBySlbh(hqQueryMap);
                if (CollectionUtils.isNotEmpty(hqxxList)) {
                    for (Map hq : hqxxList) {
                        // Every page row with the same slbh receives the non-blank sfrz of the
                        // matching SqxxHq row. When several SqxxHq rows share an slbh, the last
                        // one in hqxxList wins.
                        for (Map m : pageList.getRows()) {
                            if (StringUtils.equals(CommonUtil.formatEmptyValue(hq.get("slbh")), CommonUtil.formatEmptyValue(m.get("slbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hq.get("sfrz")))) {
                                m.put("sfrz", hq.get("sfrz"));
                            }
                        }
                    }
                }
            }
        }
        return pageList;
    }


    /**
     * ywrmc is SM4-encrypted inside the caller's map before the query, when a key is set and the
     * value is not blank.
     */
    @Override
    public List<Map> selectBankShSqxxList(HashMap map) {
        if (StringUtils.isNotBlank(Constants.SECRET_KEY) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ywrmc")))){
            map.put("ywrmc",SM4Util.encryptData_ECB(map.get("ywrmc").toString()));
        }
        return sqxxDao.selectBankShSqxxList(map);
    }


    @Override
    public List<Sqxx> getSqxxByMap(HashMap hashMap) {
        return sqxxDao.getSqxxByMap(hashMap);
    }


    @Override
    public List<Sqxx> getSqxxByMapNotTM(HashMap hashMap) {
        return sqxxDao.getSqxxByMapNotTm(hashMap);
    }


    @Override
    public List<Map> getSqxxListByslbh(Map map) {
        return sqxxDao.getSqxxListByslbh(map);
    }


    @Override
    public List<Map> selectOrganizeSqxxList(Map map) {
        return sqxxDao.selectOrganizeSqxxList(map);
    }


    @Override
    public List<Map> selectPersonalSqxxList(HashMap map) {
        return sqxxDao.selectPersonalSqxxList(map);
    }


    @Override
    public void updatSqxxSwzt(Sqxx sqxx) {
        sqxxDao.updatSqxxSwzt(sqxx);
    }


    @Override
    public void updateSqxxQzysxlh(Sqxx sqxx) {
        LOGGER.info("updateSqxxQzysxlh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxQzysxlh(sqxx);
    }


    @Override
    public List<String> getSqrAndQlrPhone(String slbh) {
        return sqxxDao.getSqrAndQlrPhone(slbh);
    }


    @Override
    public List<String> getQlrYwrPhone(String slbh) {
        return sqxxDao.getQlrYwrPhone(slbh);
    }


    /**
     * The bean sent carries only slbh and swzt, so the statement can rely on just those two
     * values.
     */
    @Override
    public void updatSqxxSwzt(String slbh, String swzt) {
        Sqxx sqxx = new Sqxx();
        sqxx.setSlbh(slbh);
        sqxx.setSwzt(swzt);
        LOGGER.info(slbh + ":更新税务状态:" + swzt);
        sqxxDao.updatSqxxSwzt(sqxx);
    }


    @Override
    public List<Sqxx> checkSqxxByMap(Map map) {
        return sqxxDao.checkSqxxByMap(map);
    }


    @Override
    public void updateSqxxMmhth(Sqxx sqxx) {
        LOGGER.info("updateSqxxMmhth，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxMmhthByPrimaryKey(sqxx);
    }


    @Override
    public void updateSqxxEditUserBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxEditUserBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxEditUserBySlbh(sqxx);
    }


    @Override
    public int selectCountByDate() {
        return sqxxDao.selectCountByDate();
    }


    /**
     * W followed by a czslbh number, so it uses up the same daily counter.
     */
    @Override
    public String hfslbh() {
        return "W" + czslbh();
    }


    /**
     * Issues today's number as yyyyMMdd plus a counter padded to four digits. It reads the day's
     * stored maximum, adds one, inserts that value to reserve it, then formats it. A failure in
     * either database step becomes WwException 200238. synchronized only serialises calls on this
     * instance, together with shhtbh, hrbslbh and lygslbh. Example: a stored maximum of 41 gives
     * the day string plus 0042.
     */
    @Override
    public synchronized String czslbh() {
        String slbh = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String temp = sdf.format(new Date());
        HashMap hashMap = new HashMap();
        String maxSlbh = null;
        try {
            // selectMaxSlbh must give a numeric string or a blank value, because Integer.parseInt
            // below throws on anything else.
            maxSlbh = selectMaxSlbh(temp);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        LOGGER.info("2czslbh,maxSlbh:" + maxSlbh);
        // Starts at 1 when the day has no stored counter yet.
        int count = 1;
        if (StringUtils.isNotBlank(maxSlbh)) {
            //如果查询出来的maxslbh不为空，则上一个slbh+1
            count = Integer.parseInt(maxSlbh);
            count++;
        }
        hashMap.put("rq", temp);
        hashMap.put("slbh", count);
        // The value is inserted before formatting, so it stays reserved even if the caller later
        // discards the number.
        try {
            //插入业务号
            insertSqxxSlbh(hashMap);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        // Counts above 9999 are appended unpadded, so from 10000 on the numbers become thirteen
        // characters long.
        if (count > 999) {
            slbh = temp + String.valueOf(count);
        } else if (count > 99) {
            slbh = temp + "0" + String.valueOf(count);
        } else if (count > 9) {
            slbh = temp + "00" + String.valueOf(count);
        } else {
            slbh = temp + "000" + String.valueOf(count);
        }
        return slbh;
    }


    /**
     * Same counter and steps as czslbh, but padded to six digits; for example count 7 gives the
     * day string plus 000007. All three daily generators read and insert through the same
     * selectMaxSlbh and insertSqxxSlbh for the same day, so their numbers come from one sequence.
     */
    @Override
    public synchronized String shhtbh() {
        String slbh = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String temp = sdf.format(new Date());
        HashMap hashMap = new HashMap();
        String maxSlbh = null;
        try {
            maxSlbh = selectMaxSlbh(temp);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        LOGGER.info("3shhtbh,maxSlbh:" + maxSlbh);
        int count = 1;
        if (StringUtils.isNotBlank(maxSlbh)) {
            //如果查询出来的maxslbh不为空，则上一个slbh+1
            count = Integer.parseInt(maxSlbh);
            count++;
        }
        hashMap.put("rq", temp);
        hashMap.put("slbh", count);
        try {
            //插入业务号
            insertSqxxSlbh(hashMap);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        if (count > 99999) {
            slbh = temp + String.valueOf(count);
        } else if (count > 9999) {
            slbh = temp + "0" + String.valueOf(count);
        } else if (count > 999) {
            slbh = temp + "00" + String.valueOf(count);
        } else if (count > 99) {
            slbh = temp + "000" + String.valueOf(count);
        } else if (count > 9) {
            slbh = temp + "0000" + String.valueOf(count);
        } else {
            slbh = temp + "00000" + String.valueOf(count);
        }
        return slbh;
    }


    /**
     * Same as czslbh with five-digit padding: count 123 gives the day string plus 00123, and from
     * 10000 the digits are appended as they are.
     */
    @Override
    public synchronized String hrbslbh() {
        String slbh = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String temp = sdf.format(new Date());
        HashMap hashMap = new HashMap();
        String maxSlbh = null;
        try {
            maxSlbh = selectMaxSlbh(temp);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        LOGGER.info("4hrbslbh,maxSlbh:" + maxSlbh);
        int count = 1;
        if (StringUtils.isNotBlank(maxSlbh)) {
            //如果查询出来的maxslbh不为空，则上一个slbh+1
            count = Integer.parseInt(maxSlbh);
            count++;
        }
        hashMap.put("rq", temp);
        hashMap.put("slbh", count);
        try {
            //插入业务号
            insertSqxxSlbh(hashMap);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        if (count > 9999) {
            slbh = temp + String.valueOf(count);
        } else if (count > 999) {
            slbh = temp + "0" + String.valueOf(count);
        } else if (count > 99) {
            slbh = temp + "00" + String.valueOf(count);
        } else if (count > 9) {
            slbh = temp + "000" + String.valueOf(count);
        } else {
            slbh = temp + "0000" + String.valueOf(count);
        }
        return slbh;
    }


    @Override
    public String selectMaxSlbh(String rq) {
        return sqxxDao.selectMaxSlbh(rq);
    }


    @Override
    public void deleteSqxxSlbh(HashMap hashMap) {
        sqxxDao.deleteSqxxSlbh(hashMap);
    }


    @Override
    public void insertSqxxSlbh(HashMap hashMap) {
        sqxxDao.insertSqxxSlbh(hashMap);
    }


    @Override
    public List<Sqxx> getSqxxxListByMap(HashMap hashMap) {
        return sqxxDao.getSqxxxListByMap(hashMap);
    }


    @Override
    public List<Sqxx> getSqxxSlbhBySlzt(List<String> slztList) {
        return sqxxDao.getSqxxSlbhBySlzt(slztList);
    }


    @Override
    public void updateSqxxDyxxBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxDyxxBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxDyxxBySlbh(sqxx);
    }


    /**
     * Returns the rows found for the ywxtslbh values plus a placeholder for each value not found.
     * Found values are removed from params itself, so params must be a modifiable list and ends up
     * holding only the misses. Example: [A, B] with only A stored returns A's row and {slbh 0,
     * ywxtslbh B, empty sqlx and sqlxmc}, leaving params as [B].
     */
    @Override
    public List<Map> selectSqxxByYwxtslbhs(List<String> params) {
        List<Map> result = sqxxDao.selectSqxxByYwxtslbhs(params);
        if (CollectionUtils.isNotEmpty(result)) {
            for (Map map : result) {
                String nwslbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
                // remove drops one occurrence, so a value listed twice and found once still gets
                // one placeholder.
                if (params.contains(nwslbh)) {
                    params.remove(nwslbh);
                }
            }
        } else {
            result = new ArrayList<Map>();
        }
        for (String ywxtslbh : params) {
            Map map = new HashMap();
            map.put("slbh", "0");
            map.put("ywxtslbh", ywxtslbh);
            map.put("sqlx", "");
            map.put("sqlxmc", "");
            result.add(map);
        }
        return result;
    }


    @Override
    public void updateSqxxJfztByYwxtslbh(Map updateMap) {
        LOGGER.info("updateSqxxJfztByYwxtslbh，更新申请信息：{}", JSON.toJSONString(updateMap));
        sqxxDao.updateSqxxJfztByYwxtslbh(updateMap);
    }


    /**
     * Each returned row has its dyfs code replaced by the DYFS dictionary name.
     */
    @Override
    public List<ResponseSqxx> getSqxxByslbhLyg(HashMap hashMap) {
        List<ResponseSqxx> sqxxList =  sqxxDao.getSqxxByslbhLyg(hashMap);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for(ResponseSqxx sqxx:sqxxList){
                sqxx.setDyfs(zdService.getRedisUtilsDictMcByDm("DYFS",sqxx.getDyfs()));
            }
        }
        return sqxxList;
    }


    @Override
    public List<Map> getSfxyyyBySqlx(HashMap hashMap) {
        return sqxxDao.getSfxyyyBySqlx(hashMap);
    }


    @Override
    public List<GxYySqxxGhxx> queryGhxx(Map map) {
        return sqxxDao.queryGhxx(map);
    }


    /**
     * slbh must be a String. It is replaced in the caller's map by the list of its comma-separated
     * parts, and a blank value becomes an empty list.
     */
    @Override
    public List<Map<String, String>> getYjdSqxx(Map map) {
        String slbh = (String) map.get("slbh");
        List<String> slbhList = new ArrayList<>();
        if (StringUtils.isNotBlank(slbh)){
            slbhList = Arrays.asList(slbh.split(","));
        }
        map.put("slbh",slbhList);
        return sqxxDao.getYjdSqxx(map);
    }


    /**
     * Saves one yjd row per comma-separated slbh, unless isYjts reports any of them. Blank input
     * gives code 0001. When isYjts returns rows, nothing is saved and code 0000 comes back with
     * tsSlbh listing those numbers, e.g. 001,003. Otherwise the rows are saved and only code 0000
     * is returned, so callers tell the two cases apart by tsSlbh.
     */
    @Override
    public Map saveYjd(String slbh, HttpServletRequest request) {
        Map resultMap = Maps.newHashMap();
        if (StringUtils.isBlank(slbh)){
            resultMap.put("code","0001");
            return resultMap;
        }
        List<String> slbhList = Arrays.asList(slbh.split(","));
        List<Map<String, String>> isYjtsList = sqxxDao.isYjts(slbhList);
        if (CollectionUtils.isNotEmpty(isYjtsList)){
            StringBuffer yjtsSlbh = new StringBuffer();
            // SLBH is read in upper case from these rows; the trailing comma is cut off on the
            // next line.
            isYjtsList.stream().forEach(isYjts -> yjtsSlbh.append(isYjts.get("SLBH")).append(","));
            resultMap.put("code","0000");
            resultMap.put("tsSlbh",yjtsSlbh.substring(0,yjtsSlbh.length()-1));
            return resultMap;
        }
        yjdDao.saveYjd(getYjdParam(slbhList, request));
        resultMap.put("code","0000");
        return resultMap;
    }


    /**
     * Pushes one yjd batch to the exchange service. When no rows exist, an empty map is posted.
     * The code is read from a JSON reply; a non-JSON reply, an empty one included, leaves the
     * default 0000.
     */
    @Override
    public String pushYjdToDjxt(String yjdbh) {
        List<Map> yjdList = yjdDao.getYjd(yjdbh);
        Map paramMap = new HashMap();
        if (CollectionUtils.isNotEmpty(yjdList)){
            paramMap = convertYjdParam(yjdList);
        }
        // Target is the realestate.exchange.url property followed by /interface/receive_yjd.
        String queryUrl = AppConfig.getProperty("realestate.exchange.url") + "/interface/receive_yjd";
        String result = publicModelService.httpClientPost(paramMap, null, queryUrl, null);
        String code = "0000";
        if(PublicUtil.isJson(result)){
            Map resultMap = JSON.parseObject(result,Map.class);
            code = (String) resultMap.get("code");
        }
        return code;
    }


    /**
     * Header fields come from the first row, and slbh joins all rows with commas; rows for 001 and
     * 002 give 001,002. The list must be non-empty, which pushYjdToDjxt checks before calling.
     */
    private Map convertYjdParam(List<Map> yjdList) {
        Map paramMap = new HashMap();
        StringBuffer sb = new StringBuffer();
        yjdList.stream().forEach(map -> sb.append(map.get("slbh")).append(","));
        String slbh = sb.substring(0,sb.length()-1);
        paramMap.put("yjdbh",yjdList.get(0).get("yjdbh"));
        paramMap.put("yjr",yjdList.get(0).get("yjr"));
        paramMap.put("yjsj",yjdList.get(0).get("yjsj"));
        paramMap.put("slbh",slbh);
        return paramMap;
    }


    /**
     * Builds rows that share one yjdbh and yjr. The user is reloaded by the session user's guid,
     * and yjr is left out when that lookup returns null. yjdbh is yh plus the current second as
     * yyyyMMddHHmmss, so two batches in the same second share a number.
     */
    private List<Map<String, String>> getYjdParam(List<String> slbhList, HttpServletRequest request) {
        User userTm = loginModelService.getSessionFromRedis(request);
        User user = userService.selectUserInfoByPrimaryKey(userTm.getUserGuid());
        Map<String,String> baseMap = new HashMap<>();
        if (user != null){
            String yjr = user.getRealName();
            baseMap.put("yjr",yjr);
        }
        String yjdbh = "yh"+DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now());
        baseMap.put("yjdbh",yjdbh);
        List<Map<String, String>> yjdList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(slbhList)){
            slbhList.stream().forEach(slbh ->{
                Map<String,String> map = new HashMap<>();
                // Each row gets its own copy of the shared fields, so setting slbh here does not
                // affect the other rows.
                map.putAll(baseMap);
                map.put("slbh",slbh);
                yjdList.add(map);
            });
        }
        return yjdList;
    }



    /**
     * sqid of the record chosen with sfdy 1 for this slbh. When no record has a sqid, the slbh
     * itself is returned, so callers may receive a value that is not a sqid.
     */
    @Override
    public String getSqxxSqidBySlbh(String slbh) {
        String sqid = slbh;
        Sqxx sqxxZy = getSqxxZyOrDyBySlbh(slbh,"1");
        if(sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())){
            sqid = sqxxZy.getSqid();
        }
        return sqid;
    }


    @Override
    public Sqxx getSqxxZyBySlbh(String slbh) {
        Sqxx sqxxZy = getSqxxZyOrDyBySlbh(slbh,"1");
        return sqxxZy;
    }


    @Override
    public String getSqxxDySqidBySlbh(String slbh) {
        String sqid = slbh;
        Sqxx sqxxDy = getSqxxZyOrDyBySlbh(slbh,"0");
        if(sqxxDy != null && StringUtils.isNotBlank(sqxxDy.getSqid())){
            sqid = sqxxDy.getSqid();
        }
        return sqid;
    }


    /**
     * Same selection as getSqxxZyBySlbh with sfdy 0, the code getSqxxBySqid labels 抵押.
     */
    @Override
    public Sqxx getSqxxDyBySlbh(String slbh) {
        return getSqxxZyOrDyBySlbh(slbh,"0");
    }


    /**
     * Picks one record of slbh by the sfdy flag of its sqdjlx type. The first record is the
     * default, and an empty Sqxx, not null, comes back for a blank slbh or no records. Only with
     * two or three records whose first sqlx is a combination (sfzh 0) are the records scanned, and
     * the last one whose sqdjlx type has the wanted sfdy replaces the default. Example: three
     * records with types of sfdy 1, 0, 0 and sfdy 0 requested gives the third.
     */
    public Sqxx getSqxxZyOrDyBySlbh(String slbh,String sfdy){
        Sqxx SqxxZyOrDy = new Sqxx();
        if(StringUtils.isNotBlank(slbh)){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList)){
                SqxxZyOrDy = sqxxList.get(0);
                if(sqxxList.size()==2||sqxxList.size()==3){
                    Sqlx sqlx = sqlxService.getSqlxByDm(SqxxZyOrDy.getSqlx());
                    if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())){
                        // 组合申请中取小类 sfdy 与参数相同的申请信息
                        for (Sqxx sqxx:sqxxList){
                            String sqdjlxdm = sqxx.getSqdjlx();
                            Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                            if(sqlxXl != null && StringUtils.equals(sfdy,sqlxXl.getSfdy())){
                                SqxxZyOrDy = sqxx;
                            }
                        }
                    }
                }

            }
        }

        return SqxxZyOrDy;
    }




    @Override
    public void updateSqxxZlByGhxx(Map updateMap) {
        LOGGER.info("updateSqxxZlByGhxx，更新申请信息：{}", JSON.toJSONString(updateMap));
        sqxxDao.updateSqxxZlByGhxx(updateMap);
    }


    @Override
    public String getFjBySqid(String sqid) {
        return sqxxDao.getFjBySqid(sqid);
    }


    /**
     * 根据条件获取申请信息
     *
     * @param paramsMap
     * @return List<Sqxx>
     */
    @Override
    public List<Sqxx> querySqxxByMap(Map paramsMap) {
        return sqxxDao.querySqxxByMap(paramsMap);
    }


    /**
     * Deletes every table tied to slbh, child tables first and the main application near the end,
     * then the yyxx, zjjg and jzq rows. Two deletes depend on configuration: spxx rows are kept
     * when same.dwdm.enum.nmg contains register_dwdm, and fjyq rows are kept for register code
     * 230500.
     */
    @Override
    public void deleteSqxxAllBySlbh(String slbh) {
        sqxxDao.deleteSqxxBgBySlbh(slbh);
        sqxxDao.deleteSqxxBgQlrBySlbh(slbh);
        sqxxDao.deleteSqxxCfxxBySlbh(slbh);
        sqxxDao.deleteSqxxDyxxBySlbh(slbh);
        sqxxDao.deleteSqxxDzqmBySlbh(slbh);
        sqxxDao.deleteSqxxFpxxBySlbh(slbh);
        sqxxDao.deleteSqxxFyzxrBySlbh(slbh);
        sqxxDao.deleteSqxxGhxxBySlbh(slbh);
        sqxxDao.deleteSqxxHqBySlbh(slbh);
        sqxxDao.deleteSqxxHtxxBySlbh(slbh);
        sqxxDao.deleteSqxxSfxxBySlbh(slbh);
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        // contains is a substring test on the raw property text, so any property value containing
        // the register code counts as a match.
        if(!StringUtils.isNotBlank(sameDwdmNmg) || !sameDwdmNmg.contains(Constants.register_dwdm)){
            sqxxDao.deleteSqxxSpxxBySlbh(slbh);
        }
        sqxxDao.deleteSqxxSwBySlbh(slbh);
        sqxxDao.deleteSqxxTdxxBySlbh(slbh);
        sqxxDao.deleteSqxxWlxxBySlbh(slbh);
        sqxxDao.deleteSqxxYsBySlbh(slbh);
        sqxxDao.deleteSqxxZjxxBySlbh(slbh);
        sqxxDao.deleteSqxxFsxxBySlbh(slbh);
        sqxxDao.deleteSqxxKzBySlbh(slbh);
        if(!StringUtils.equals("230500",Constants.register_dwdm)){
            sqxxDao.deleteFjYqBySlbh(slbh);
        }
        sqxxDao.deleteSqxxBySlbh(slbh);
        sqxxDao.deleteYyxxBySlbh(slbh);
        sqxxDao.deleteSqxxZjjgByslbh(slbh);
        gxYyJzqDao.deleteSqxxJzqByslbh(slbh);
    }


    @Override
    public void deleteSqxxWlxxBySlbh(String slbh) {
        sqxxDao.deleteSqxxWlxxBySlbh(slbh);
    }


    @Override
    public List<Map> getSqxxSlztBySlbhs(List<String> slbhs) {
        return sqxxDao.getSqxxSlztBySlbhs(slbhs);
    }


    @Override
    public void updateSqxxBySfxx(Map updateMap) {
        LOGGER.info("updateSqxxBySfxx，更新申请信息：{}", JSON.toJSONString(updateMap));
        sqxxDao.updateSqxxBySfxx(updateMap);
    }


    @Override
    public Integer getYstzZt(String slbh, String sqid) {
        Map updateMap = new HashMap(2);
        updateMap.put("slbh",slbh);
        updateMap.put("sqid",sqid);
        return sqxxDao.getYstzZtByMap(updateMap);
    }


    @Override
    public void updateYstzZt(String slbh, String sqid, Integer zt) {
        Map updateMap = new HashMap(4);
        updateMap.put("slbh",slbh);
        updateMap.put("sqid",sqid);
        updateMap.put("zt",zt);
        sqxxDao.updateYstzZtBySlbh(updateMap);
    }


    @Override
    public void saveYstzZt(GxYyYstzzt ystzzt) {
        sqxxDao.saveYstzZt(ystzzt);
    }


    @Override
    public void updateSqxxJfztBySlbh(Map updateMap) {
        LOGGER.info("updateSqxxJfztBySlbh:{}",JSON.toJSONString(updateMap));
        sqxxDao.updateSqxxJfztBySlbh(updateMap);
    }


    @Override
    public void updateYstzztSfqyykqOrSfqyycslBySlbh(HashMap updateMap) {
        sqxxDao.updateYstzztSfqyykqOrSfqyycslBySlbh(updateMap);
    }


    @Override
    public GxYyYstzzt getYstzByMap(Map map) {
        return sqxxDao.getYstzByMap(map);
    }


    @Override
    public List<GxYyYstzzt> getYstzListByMap(Map paramsMap) {
        return sqxxDao.getYstzListByMap(paramsMap);
    }


    /**
     * Replaces the fee records for each entry in turn. An empty list only logs. Each entry needs
     * qlrmc; a missing sqid is looked up among the qlrlx 1 parties of its slbh with matching
     * names, the first hit's sqid is taken, and no hit throws. Old records for that sqid are
     * removed, new sfssxx, djxx and jfxx rows are written, linked by fresh ids, and sffbcz is
     * copied onto the application by slbh. A throw stops the entries that follow.
     */
    @Override
    public void saveSqxxJfxx(List<WctJyDjxx> wctJyDjxxList) {
        if (CollectionUtils.isEmpty(wctJyDjxxList)) {
            LOGGER.info("收费信息不存在");
            return;
        }
        for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
            if (StringUtils.isBlank(wctJyDjxx.getQlrmc())) {
                throw new WwException("9999","权利人名称不能为空");
            }
            if (StringUtils.isBlank(wctJyDjxx.getSqid())) {
                Map sqxxMap = Maps.newHashMap();
                // Spaces in qlrmc become commas to form qlrmcList, so 'A B' becomes A,B and either
                // name can match.
                sqxxMap.put("qlrmcList",wctJyDjxx.getQlrmc().replace(" ",","));
                sqxxMap.put("slbh",wctJyDjxx.getSlbh());
                sqxxMap.put("qlrlx","1");
                List<Qlr> qlrxxList = qlrDao.selectQlrBySlbh(sqxxMap);
                if (CollectionUtils.isNotEmpty(qlrxxList)) {
                    wctJyDjxx.setSqid(qlrxxList.get(0).getSqid());
                } else {
                    throw new WwException("9999","获取申请信息id失败");
                }
            }
            // Must come after sqid is known, because deleteBeforSfxx searches by sqid and throws
            // when it is blank.
            deleteBeforSfxx(wctJyDjxx);
            String sfssxxId = UUIDGenerator.generate18();
            WctJySfssxx wctJySfssxx = new WctJySfssxx();
            wctJySfssxx.setSfssxxid(sfssxxId);
            wctJySfssxx.setQlrlb(wctJyDjxx.getQlrlb());
            wctJySfssxx.setQxdm(Constants.register_dwdm);
            wctJySfssxx.setXmid(wctJyDjxx.getSqid());
            wctJySfssxx.setZsdwdm(wctJyDjxx.getZsdwdm());
            wctJySfssxx.setZsdwmc(wctJyDjxx.getZsdwmc());
            wctJySfssxx.setNwslbh(wctJyDjxx.getSlbh());
            wctJySfssxxDao.saveSfssxx(wctJySfssxx);

            // sfssxxid links the djxx row to the sfssxx row saved above. sfxxid is newly generated
            // on every call, so without the earlier delete repeated saves would add rows rather
            // than replace them.
            wctJyDjxx.setSfssxxid(sfssxxId);
            wctJyDjxx.setSfxxid(PublicUtil.hex32());
            jyDjxxService.saveNewDjxx(wctJyDjxx);
            jyJfxxService.insertJfxx(wctJyDjxx);
            // sffbcz is copied only when both slbh and sffbcz are present.
            if (StringUtils.isNotBlank(wctJyDjxx.getSlbh()) && StringUtils.isNotBlank(wctJyDjxx.getSffbcz())) {
                HashMap sqxxUpdate = Maps.newHashMap();
                sqxxUpdate.put("slbh", wctJyDjxx.getSlbh());
                sqxxUpdate.put("sffbcz", wctJyDjxx.getSffbcz());
                sqxxService.updateSqxxBySfxx(sqxxUpdate);
            }
        }

    }


    /**
     * Removes earlier fee data for the entry's slbh, sqid and qlrlx 1. For each djxx row found,
     * its jfxx detail rows and the djxx row go by sfxxid, and its sfssxx row by sfssxxid.
     */
    private void deleteBeforSfxx(WctJyDjxx wctJyDjxx) {
        Map searchDjxxMap = Maps.newHashMap();
        searchDjxxMap.put("nwslbh", wctJyDjxx.getSlbh());
        if(StringUtils.isNotBlank(wctJyDjxx.getSqid())){
            searchDjxxMap.put("sqid",wctJyDjxx.getSqid());
            searchDjxxMap.put("qlrlx","1");
            List<WctJyDjxx> djxxList = jyDjxxService.getWctJyDjxxByMap(searchDjxxMap);
            if (CollectionUtils.isNotEmpty(djxxList)) {
                for (WctJyDjxx djxx : djxxList) {
                    HashMap deleteSfxxmxMap = Maps.newHashMap();
                    deleteSfxxmxMap.put("sfxxid", djxx.getSfxxid());
                    jyJfxxService.delByMap(deleteSfxxmxMap);
                    jyDjxxService.deleteDjxx(deleteSfxxmxMap);
                    wctJySfssxxDao.deleteSfssxxBySfssxxid(djxx.getSfssxxid());
                }
            }
        } else {
            throw new WwException("9999","获取申请信息ID失败");
        }
    }



    /**
     * 取消税务申报
     *
     * @param paramsMap
     */
    @Override
    public void cancelDeclare(Map<String, String> paramsMap) {
        // Asks the tax interface to void a declaration for slbh. swxt.url, channel id and token
        // must all be configured, else 0024. A ystz row must exist, else 0007, and be in
        // PUSH_COMPLETION_STATUS or GET_WSXX_COMPLETION_STATUS, else 0059. A reply with rtn_code
        // 200 and rtn_msg 成功 sets the status back to SAVE_COMPLETION_STATUS; any other reply, or
        // text that is not JSON, throws 0060.
        String url = AppConfig.getProperty("swxt.url");
        String channel_id = AppConfig.getProperty("swxt.channel.id");
        String token = AppConfig.getProperty("swxt.token");
        if (StringUtils.isAnyBlank(url, channel_id, token)) {
            throw new BusinessException("0024", "配置项错误，请联系管理员");
        }
        GxYyYstzzt ystzzt = getYstzByMap(paramsMap);
        if (null == ystzzt) {
            LOGGER.error("数据不存在");
            throw new WwException("0007", "");
        }
        if (!Constants.PUSH_COMPLETION_STATUS.equals(ystzzt.getZt()) &&
                !Constants.GET_WSXX_COMPLETION_STATUS.equals(ystzzt.getZt())) {
            LOGGER.error("该税款不能作废");
            throw new WwException("0059", "");
        }
        //案件
        String slbh = paramsMap.get("slbh");
        // getSqxxBySlbh applies its own filtering (the SqxxHq check or the lyg query), so only the
        // applications it returns are considered here.
        List<Sqxx> sqxxList = getSqxxBySlbh(slbh);

        if (CollectionUtils.isEmpty(sqxxList)) {
            LOGGER.error("申请信息不存在====>slbh:" + slbh);
            throw new WwException("200211", "申请信息不存在");
        }

        LOGGER.info("sqxxList:" + JSON.toJSONString(sqxxList));

        // Only applications with a sale contract number are kept, and the first of them supplies
        // jyid.
        sqxxList = sqxxList.stream().filter(sqxx -> StringUtils.isNotBlank(sqxx.getMmhth())).collect(Collectors.toList());

        Sqxx sqxx = sqxxList.get(0);
        String jyid = sqxx.getJyid();
        Cxsb cxsb = new Cxsb();
        cxsb.setJyuuid(jyid);
        cxsb.setYwsldh(slbh);

        SwxtHeadEntity swxtHeadEntity = new SwxtHeadEntity();

        RequestSwxtEntity<Cxsb> requestSwxtEntity = new RequestSwxtEntity<>();

        swxtHeadEntity.setChannel_id(channel_id);
        swxtHeadEntity.setToken(token);
        // 当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String now = simpleDateFormat.format(new Date());
        // Head: transaction date as yyyyMMdd, a fixed tran_id, and a new tran_seq from
        // PublicUtil.hex32 for each request.
        swxtHeadEntity.setTran_date(now);
        swxtHeadEntity.setTran_id("ahsw.fcjy.yth.fcjyqxzf");
        swxtHeadEntity.setTran_seq(PublicUtil.hex32());

        requestSwxtEntity.setHead(swxtHeadEntity);
        requestSwxtEntity.setBody(cxsb);

        String resultStr = publicModelService.httpClientPost(JSON.toJSONString(requestSwxtEntity), null, url, null, null);

        if (PublicUtil.isJson(resultStr)) {
            ResponseSwxtEntity responseSwxtEntity = PublicUtil.getBeanByJsonObj(resultStr, ResponseSwxtEntity.class);
            String rtn_code = responseSwxtEntity.getHead().getRtn_code();
            String rtn_msg = responseSwxtEntity.getHead().getRtn_msg();
            // Both the code and the message text must match, so a 200 with any other message still
            // counts as a failure.
            if (!StringUtils.equals("200", rtn_code) || !StringUtils.equals("成功", rtn_msg)) {
                LOGGER.error("取消税务申报是失败:" + JSON.toJSONString(cxsb));
                throw new WwException("0060", "");
            }
            LOGGER.info("取消税务申报成功");
            sqxxService.updateYstzZt(slbh, paramsMap.get("sqid"), Constants.SAVE_COMPLETION_STATUS);
        } else {
            LOGGER.error("取消税务申报是失败");
            throw new WwException("0060", "");
        }

    }


    @Override
    public void updateSqxxSlztBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxSlztBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxSlztBySlbh(sqxx);
    }


    @Override
    public void updateSqxxYkqztBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxYkqztBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxYkqztBySlbh(sqxx);
    }


    /**
     * Renders the application form PDF for sqid from the template sqsprint.ftl and returns its
     * bytes. Parties are split after their id numbers are AES-decrypted: qlrlx 1 goes to qlrList
     * and every other value to ywrList. sqsj is the creation time as yyyy-MM-dd HH:mm:ss. An
     * unknown sqid throws 200211.
     */
    @Override
    public byte[] pdfPrint(Map<String, String> paramsMap) {
        Map<String, Object> resMap = new HashMap<>(4);

        Sqxx sqxx = sqxxService.querySqxxBySqid(paramsMap.get("sqid"));

        if (null == sqxx) {
            throw new WwException("200211", "申请信息不存在");
        }
        List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
        if (CollectionUtils.isNotEmpty(qlrList)) {
            List<Qlr> qlrs = new ArrayList<>();
            List<Qlr> ywrs = new ArrayList<>();
            for (Qlr qlr : qlrList) {
                qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                if (qlr.getQlrlx().equals("1")) {
                    qlrs.add(qlr);
                } else {
                    ywrs.add(qlr);
                }
            }
            resMap.put("qlrList", qlrs);
            resMap.put("ywrList", ywrs);
        }
        resMap.put("slbh", sqxx.getSlbh());
        resMap.put("sqlx", sqxx.getSqlxmc());
        resMap.put("djyy", sqxx.getDjyyMc());
        Date createDate = sqxx.getCreateDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        resMap.put("sqsj", sdf.format(createDate));
        resMap.put("cqzh", sqxx.getFczh());

        //坐落的处理：同一受理编号有多条申请信息时加“等”
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(sqxx.getSlbh());
        // zl gets 等 appended when getSqxxBySlbh returns more than one record for the slbh; zl X
        // with two records gives X等.
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 1) {
            StringBuffer zl = new StringBuffer();
            zl.append(CommonUtil.formatEmptyValue(sqxx.getZl())).append("等");
            resMap.put("zl", zl.toString());
        } else {
            resMap.put("zl", sqxx.getZl());
        }

        // Templates are read from WEB-INF of the deployed web application under catalina.home,
        // with the olcommon property as its context path.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        byte[] pdfBytes = PDFExportUtil.createPDF(basePath, "sqsprint.ftl", resMap);
        return pdfBytes;
    }


    @Override
    public Sqxx querySqxxBySqid(String sqid) {
        return sqxxDao.querySqxxBySqid(sqid);
    }


    /**
     * Builds a detail map for slbh: parties and zl, the first record's sqlx and djyy, a
     * certificate number from a remote interface, and household numbers from ghxx.
     */
    @Override
    public Map selectGhxxDetail(Map<String, String> map) {
        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(map.get("slbh"));
        List<Qlr> qlrList = new ArrayList<>();
        String zl = null;
        for (Sqxx sqxx : sqxxList) {
            List<Qlr> qlrs = null;
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            // A record whose sqlx has sfzh 1 contributes its parties and zl directly. Otherwise
            // only records whose sqdjlx type has sfdy 1 contribute, so zl ends as the last
            // contributor's.
            if (StringUtils.equals("1", sqlx.getSfzh())) {
                qlrs = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                zl = sqxx.getZl();
            } else {
                //主申请 zl 和 qlr
                String djsqlx = sqxx.getSqdjlx();
                Sqlx zlxSqlx = sqlxService.getSqlxByDm(djsqlx);
                if (StringUtils.equals("1", zlxSqlx.getSfdy())) {
                    qlrs = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                    zl = sqxx.getZl();
                }
            }
            if (CollectionUtils.isNotEmpty(qlrs)) {
                qlrList.addAll(qlrs);
            }
        }
        // Id numbers and phone numbers are AES-decrypted in place for every collected party.
        for (Qlr qlr : qlrList) {
            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
            qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
        }
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("qlrList", qlrList);
        resMap.put("zl", zl);
        // The slbh must have at least one record, since the first one is read here.
        resMap.put("sqlx", sqxxList.get(0).getSqlx());
        resMap.put("djyy", sqxxList.get(0).getDjyy());
        //获取房产证号
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        Map paramsMap = new HashMap<>();
        Map headMap = new HashMap<>();
        Map dataMap = new HashMap<>();
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        dataMap.put("djslbh", ywxtslbh);
        paramsMap.put("head", headMap);
        paramsMap.put("data", dataMap);
        // URL and token come from the interface registry entry for the register code. With no
        // entry both stay empty, and the null model is passed on to postByJkglModel.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm,"wwsq.query.cqzxx.qlr.url");
        String queryUrl = "";
        String accessToken = "";
        String result = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        // whole.test.data set to true replaces the remote call with a fixed sample reply.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"cqxx\":[{\"fczh\":\"房权证合产字第8110002040号\",\"bdcdyh\":\"340104405004GB00095F00010078 \",\"zl\":\"测试区测试路1号测试小区1幢101 \",\"mj\":\"78.5\",\"sfdy\":\"1\",\"sfsd\":\"1\",\"zsly\":\"\",\"bdcdybh\":\"1234\",\"sfcf\":\"1\",\"fwjg\":\"钢结构\",\"fwlx\":\"户室\",\"ghyt\":\"住宅\",\"zcs\":\"5\",\"jgsj\":\"2019-08-09\",\"jznf\":\"2019\",\"fwxz\":\"\",\"szc\":\"\",\"ghytmc\":\"\",\"zdyt\":\"\",\"zdytmc\":\"\",\"zdmj\":\"\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"tdsyqlx\":\"\",\"tdsyqlxmc\":\"\",\"xzqhszdm\":\"\",\"djsj\":\"\",\"roomid\":\"\",\"sfyy\":\"\",\"fj\":\"\",\"qxdm\":\"\",\"qllx\":\"\",\"qllxmc\":\"\",\"fwmc\":\"\",\"zrzh\":\"\",\"fjh\":\"\",\"fttdmj\":\"\",\"tnjzmj\":\"\",\"sfblysgg\":\"\",\"zszl\":\"\",\"tdsyksqx\":\"\",\"tdsyjsqx\":\"\",\"djyy\":\"\",\"yxmid\":\"\",\"tdzh\":\"\",\"qlr\":[{\"qlrmc\":\"asd\",\"qlrzjzl\":\"身份证\",\"qlrzjh\":\"162154154545154154\",\"gyfs\":\"共同共有\",\"qlbl\":\"50\",\"qlrlxdh\":\"50\",\"cqzh\":\"房权证合产字第8110002040号\"},{\"qlrmc\":\"asd\",\"qlrzjzl\":\"身份证\",\"qlrzjh\":\"162154154545154154\",\"gyfs\":\"共同共有\",\"qlbl\":\"50\",\"qlrlxdh\":\"50\",\"cqzh\":\"房权证合产字第8110002040号\"}]}]}}";
        } else {
            result = publicModelService.postByJkglModel(JSON.toJSONString(paramsMap), null, jkglModel);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            Map data = JSON.parseObject(jsonObject.getString("data"), Map.class);
            if (!data.isEmpty()) {
                List<Map> cqxxList = JSON.parseArray(data.get("cqxx").toString(), Map.class);
                // Only the first cqxx entry's fczh is kept.
                String fczh = cqxxList.get(0).get("fczh").toString();
                resMap.put("fczh", fczh);
            }
        }
        List<GxYySqxxGhxx> sqxxGhxxList = ghxxService.querySqxxGhxxByMap(map);
        if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
            GxYySqxxGhxx gxYySqxxGhxx = sqxxGhxxList.get(0);

            resMap.put("sfhh", gxYySqxxGhxx.getSfhh());
            resMap.put("dfhh", gxYySqxxGhxx.getDfhh());

            // xsfhh and xdfhh fall back to sfhh and dfhh when blank; sfhh 12 with an empty xsfhh
            // gives xsfhh 12.
            if (StringUtils.isBlank(gxYySqxxGhxx.getXsfhh())) {
                resMap.put("xsfhh", gxYySqxxGhxx.getSfhh());
            } else {
                resMap.put("xsfhh", gxYySqxxGhxx.getXsfhh());
            }

            if (StringUtils.isBlank(gxYySqxxGhxx.getXdfhh())) {
                resMap.put("xdfhh", gxYySqxxGhxx.getDfhh());
            } else {
                resMap.put("xdfhh", gxYySqxxGhxx.getXdfhh());
            }
        }
        return resMap;
    }


    @Override
    public void ghxxsh(Map<String, String> map) {
        ghxxService.ghxxsh(map);
    }


    @Override
    public Sqxx getsqxxbyBdcdyhAndSqlx(String bdcdyh, String sqlx) {
        return sqxxDao.getsqxxbyBdcdyhAndSqlx(bdcdyh, sqlx);
    }


    @Override
    public void updateSqxxSwzt(String slbh, String swzt) {
        LOGGER.info("{}:updateSqxxSwzt，更新申请信息：{}", swzt, slbh);
        sqxxDao.updateSqxxSwzt(slbh, swzt);
    }


    @Override
    public Map getsqxxSwxxBySlbh(String slbh) {
        return sqxxDao.getsqxxSwxxBySlbh(slbh);
    }


    @Override
    public Map getJktzs(String slbh) {
        return sqxxDao.getJktzs(slbh);
    }


    /**
     * The default status list 6, 5, 11, 3, 16, 7, 8 is replaced entirely, not extended, by
     * hlwcf.validate.not.slzt when that property is set. Each returned record with a status gets
     * its SLZT dictionary name.
     */
    @Override
    public List<Sqxx> getYbSqxxByBdcdyh(String bdcdyh) {
        List<String> slztList = new ArrayList<>();
        slztList.add("6");
        slztList.add("5");
        slztList.add("11");
        slztList.add("3");
        slztList.add("16");
        slztList.add("7");
        slztList.add("8");
        //获取配置项
        String slztYzs = AppConfig.getProperty("hlwcf.validate.not.slzt");
        if (StringUtils.isNotBlank(slztYzs)) {
            slztList = Arrays.asList(slztYzs.split(","));
        }
        Map paramMap = new HashMap();
        paramMap.put("slztList", slztList);
        paramMap.put("bdcdyh", bdcdyh);
        List<Sqxx> sqxxList = sqxxDao.getYbSqxxByBdcdyh(paramMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            sqxxList.stream().forEach(sqxx -> {
                if (sqxx.getSlzt() != null) {
                    sqxx.setSlztMc(zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(sqxx.getSlzt())));
                }
            });
        }
        return sqxxList;
    }


    @Override
    public List<Map> queryYbdcqzhGgzfxx(Map paramsMap) {
        List<Map> result = sqxxDao.getYbdcqzhGgzfxx(paramsMap);
        return result;
    }


    @Override
    public void updateZssfyggzf(HashMap hashMap) {
        sqxxDao.updateZssfyggzf(hashMap);
    }



    @Override
    public void insertCxcqsq(GxYyCxcqsq gxYyCxcqsq) {
        sqxxDao.insertCxcqsq(gxYyCxcqsq);
    }


    @Override
    public String getBelongRoleBySlbh(String slbh){
       return sqxxDao.getBelongRoleBySlbh(slbh);
    }


    /**
     * @param sqxxModel
     * 提交申请，更新案件状态，保存权利人信息
     */
    @Override
    public void djzxryCxsqys(SqxxModel sqxxModel){
        // Sets slzt 7 on the submitted record and updates it through sqxxService, which writes
        // only the fields set. Each party without a qlrid then gets a generated UUID, and the list
        // is passed to saveQlr even when it is empty or null.
        Sqxx sqxx=sqxxModel.getSqxx();
        sqxx.setSlzt(Integer.valueOf("7"));
        sqxxService.updateSqxx(sqxx);
        List<Qlr> qlrList=sqxxModel.getQlrList();
        if(CollectionUtils.isNotEmpty(qlrList)){
            for(Qlr qlr:qlrList){
                if(StringUtils.isBlank(qlr.getQlrid())){
                    qlr.setQlrid(UUIDGenerator.generate());
                }
            }
        }
        qlrService.saveQlr(qlrList);
    }


    /**
     * 打印申请单
     *
     * @param pdfBytes
     * @param printerName
     * @throws IOException
     * @throws PrinterException
     */
    private void pdfprint(byte[] pdfBytes, String printerName) throws IOException, PrinterException {
        // Prints the PDF bytes on a local printer through PDFBox. When printerName is given, the
        // first print service whose name contains it is used, otherwise the job's default; no
        // services, or no match, throws 0061. Pages print at actual size, portrait, on the paper
        // from getPaper, one copy, two-sided. The document is closed even when printing fails.
        PDDocument document = null;
        try {
            document = PDDocument.load(pdfBytes);

            PrinterJob printJob = PrinterJob.getPrinterJob();
            printJob.setJobName("互联网申请单");
            if (printerName != null) {
                PrintService[] printServices = PrinterJob.lookupPrintServices();
                if (printServices == null || printServices.length == 0) {
                    LOGGER.error("打印失败，未找到可用打印机，请检查。");
                    throw new WwException("0061", "");
                }
                PrintService printService = null;
                for (int i = 0; i < printServices.length; i++) {
                    LOGGER.info("打印机名称：" + printServices[i].getName());
                    // Matching is by substring, so printerName Office also selects a service named
                    // Office-2.
                    if (printServices[i].getName().contains(printerName)) {
                        //选中名称匹配的打印机
                        printService = printServices[i];
                        break;
                    }
                }
                if (printService == null) {
                    LOGGER.error("打印失败，未找到名称为" + printerName + "的打印机，请检查。");
                    throw new WwException("0061", "");
                }
                printJob.setPrintService(printService);
            }
            //设置打印类
            PDFPrintable pdfPrintable = new PDFPrintable(document, Scaling.ACTUAL_SIZE);
            //设置打印纸张大小
            Book book = new Book();
            //设置成竖打
            PageFormat pageFormat = new PageFormat();
            pageFormat.setOrientation(PageFormat.PORTRAIT);
            pageFormat.setPaper(getPaper());
            book.append(pdfPrintable, pageFormat, document.getNumberOfPages());
            printJob.setPageable(book);

            //打印份数
            printJob.setCopies(1);
            //设置双面打印
            HashPrintRequestAttributeSet pars = new HashPrintRequestAttributeSet();
            pars.add(Sides.DUPLEX);
            printJob.print(pars);
        } finally {
            if (document != null) {
                try {
                    document.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取默认Paper
     *
     * @return
     */
    private Paper getPaper() {
        // A4 in points (1/72 inch) is 595 by 842. The printable area starts 10 points from the
        // left and top and runs to the right and bottom edges, so it is 585 by 832.
        Paper paper = new Paper();
        // 默认为A4纸
        int width = 595;
        int height = 842;
        // 两个参数分别是左边距和上边距
        int marginLeft = 10;
        int marginRight = 0;
        int marginTop = 10;
        int marginBottom = 0;

        paper.setSize(width, height);
        paper.setImageableArea(marginLeft, marginTop,
                width - (marginLeft + marginRight),
                height - (marginTop + marginBottom));
        return paper;
    }


    /**
     * 根据申请人信息查询不动产申请信息
     *
     * @param hashMap
     * @return
     */
    @Override
    public List<Sqxx> queryYhbmrySqxxList(HashMap hashMap) {
        List<Sqxx> sqxxList = sqxxDao.queryYhbmrySqxxList(hashMap);
        return sqxxList;
    }


    /**
     * 根据备案编号复制申请信息及权利人信息并保存
     *
     * @param sqxxMap
     */
    @Override

    public void saveSqxxAndQlrBySlbh(Map sqxxMap) {
        // Copies every application stored under babh, looked up as an slbh, into slbh together
        // with its parties and their role links. The first copy takes the given sqid and later
        // copies take fresh hex32 ids. Each party gets a new qlrid and its copied record's sqid,
        // and each role link gets a new id and the new qlrid. djyy becomes bglx and both dates
        // become now. Example: babh with two records yields one record with sqid and one with a
        // generated id.
        String slbh = CommonUtil.formatEmptyValue(sqxxMap.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(sqxxMap.get("sqid"));
        String babh = CommonUtil.formatEmptyValue(sqxxMap.get("babh"));
        String bglx = CommonUtil.formatEmptyValue(sqxxMap.get("bglx"));

        //根据备案编号查询申请信息
        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(babh);
        List<Sqxx> sqxxSave = new ArrayList<Sqxx>();
        List<Qlr> qlrSave = new ArrayList<Qlr>();
        List<GxYySqxxQlrRole> gxYySqxxQlrRoleSave = new ArrayList<GxYySqxxQlrRole>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                Qlr queryQlr = new Qlr();
                queryQlr.setSqid(sqxx.getSqid());
                List<Qlr> qlrList = qlrService.selectQlrList(queryQlr);
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        String newQlrid = PublicUtil.hex32();
                        //原权利人的角色关系复制给新权利人
                        Map sqxxQlrRoleByMap = new HashMap();
                        sqxxQlrRoleByMap.put("qlrid", qlr.getQlrid());
                        List<GxYySqxxQlrRole> gxYySqxxQlrRoleList = sqxxQlrRoleService.querySqxxQlrRoleByMap(sqxxQlrRoleByMap);
                        if (CollectionUtils.isNotEmpty(gxYySqxxQlrRoleList)) {
                            // Role rows are looked up by the old qlrid and then repointed, so this
                            // lookup must come before qlr.setQlrid below.
                            for (GxYySqxxQlrRole gxYySqxxQlrRole : gxYySqxxQlrRoleList) {
                                gxYySqxxQlrRole.setQlrRoleRelId(PublicUtil.hex32());
                                gxYySqxxQlrRole.setQlrid(newQlrid);
                                gxYySqxxQlrRoleSave.add(gxYySqxxQlrRole);
                            }
                        }

                        // sqid still holds the value for the record being copied, because it is
                        // only replaced at the end of the loop.
                        qlr.setSqid(sqid);
                        qlr.setQlrid(newQlrid);
                        qlrSave.add(qlr);
                    }
                }
                sqxx.setSqid(sqid);
                sqxx.setSlbh(slbh);
                sqxx.setDjyy(bglx);
                sqxx.setCreateDate(new Date());
                sqxx.setEditDate(new Date());
                //申请登记类型没值，默认等于申请类型值
                if (StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.isBlank(sqxx.getSqdjlx())) {
                    sqxx.setSqdjlx(sqxx.getSqlx());
                }
                if (StringUtils.isBlank(sqxx.getQydm())) {
                    sqxx.setQydm(Constants.register_dwdm);
                }
                // Defaults are applied before the dataTm conversion, as in saveSqxx, so they are
                // part of the bean that gets saved.
                sqxx = DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm");
                sqxxSave.add(sqxx);
                // The next record gets a fresh id; the value generated after the last record is
                // not used.
                sqid = PublicUtil.hex32();
            }
        }
        // Records, parties and role links are saved in that order, each as one batch and only when
        // non-empty.
        if (CollectionUtils.isNotEmpty(sqxxSave)) {
            sqxxDao.saveSqxxBatch(sqxxSave);
        }
        if (CollectionUtils.isNotEmpty(qlrSave)) {
            qlrService.saveQlrBatch(qlrSave);
        }
        if (CollectionUtils.isNotEmpty(gxYySqxxQlrRoleSave)) {
            sqxxQlrRoleService.saveSqxxQlrRoleBatch(gxYySqxxQlrRoleSave);
        }
    }


    /**
     * 调用网上验证C接口
     * @param params
     * @return
     */
    @Override
    public Map wsyz(Map params) {
        // Calls the online check interface with params as data. wwsq.wsyz.c.url must be set, else
        // 0024. The reply must be JSON with head.statusCode 0000, otherwise 0056 is thrown. The
        // data map is returned, or null when the reply has none. whole.test.data true uses a fixed
        // reply instead of the call.
        String url = AppConfig.getProperty("wwsq.wsyz.c.url");
        if (StringUtils.isBlank(url)) {
            throw new WwException("0024");
        }
        // qlrxx entries are read into maps and translated through two dictionaries. qlrlx, which
        // must be present, is mapped to a new qlrxl key, and qlrsfzjzl is replaced by its mapped
        // code; values with no dictionary row stay as they were.
        List<Map> qlrxx = PublicUtil.getBeanListByJsonArray(params.get("qlrxx"), Map.class);
        for (Map map : qlrxx) {
            //权利人类型字典
            GxYyZdDz qlrlxZdDz = zdService.getRedisGxYyZdDzByDmMc("DJ2:QLRLX", map.get("qlrlx").toString(), null);
            if (null != qlrlxZdDz) {
                //权利人类型根据字典转化后的值
                map.put("qlrxl", qlrlxZdDz.getSjdm());
            }
            //权利人证件类型字典
            GxYyZdDz zjzlZdDz = zdService.getRedisGxYyZdDzByDmMc("DJ2:ZJLX", CommonUtil.formatEmptyValue(map.get("qlrsfzjzl")), null);
            if (null != zjzlZdDz) {
                //权利人证件类型根据字典转化后的值
                map.put("qlrsfzjzl", zjzlZdDz.getSjdm());
            }
        }
        Map<String, Object> paramMap = new HashMap(4);
        Map<String, Object> headMap = new HashMap(4);
        // 协议定义
        headMap.put("regionCode", "");// 地区编码
        headMap.put("orgid", "");// 机构编码
        paramMap.put("head", headMap);
        paramMap.put("data", params);
        String result = null;
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"0000\",\" msg \":\"成功\"},\"data\":{\"wszt\":\"1\"}}";
        }else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url, null, null);
        }
        if (!PublicUtil.isJson(result)) {
            throw new WwException("0056");
        }
        Map map = JSON.parseObject(result, Map.class);

        if (null == map.get("head")) {
            throw new WwException("0056");
        }
        Map head = JSON.parseObject(map.get("head").toString(), Map.class);
        // A missing statusCode counts as failure, the same as any value other than 0000.
        if (null == head.get("statusCode") || !StringUtils.equals("0000", head.get("statusCode").toString())) {
            throw new WwException("0056");
        }
        if (null != map.get("data")) {
            Map data = JSON.parseObject(map.get("data").toString(), Map.class);
            return data;
        } else {
            return null;
        }
    }


    @Override
    public List<Map> queryBankApplyListBySlbhList(HashMap map) {
        return sqxxDao.queryBankApplyListBySlbhList(map);
    }


    @Override
    public List<Map> selectMyVerify(Map map) {
        return sqxxDao.selectMyVerify(map);
    }


    @Override
    public List<Map> getJktzsByMap(Map params) {
        return sqxxDao.getJktzsByMap(params);
    }


    /*
  * 接口说明：获取电子买卖合同并保存为附件
  * 入参：
  *
  * */
    @Override
    public Map getYcDzMmhtByhtbh(HashMap hashMap) {
        // Fetches an electronic sale contract for htbh and stores it as a type-1005 attachment of
        // sqid. Both return statements give null, so results show only as saved files and rows.
        // wwsq.query.dzmmht.url and htbh are required, and cllx must also be present once a
        // contract arrives. whole.test.data true uses a fixed reply.
        Map resultMap = new HashMap();
        String code = "0000";
        Map resultShc = new HashMap();
        //shcUrl
        String url = AppConfig.getProperty("wwsq.query.dzmmht.url");
        LOGGER.info("hashMaphashMaphashMaphashMaphashMaphashMap" + JSON.toJSONString(hashMap));
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("htbh")))) {
            JSONObject reqData = new JSONObject();
            JSONObject reqDatahead = new JSONObject();
            reqDatahead.put("orgid", "string");
            reqDatahead.put("page", 0);
            reqDatahead.put("regioncode", 0);
            reqDatahead.put("size", 0);
            reqData.put("head", reqDatahead);

            JSONObject reqDatadata = new JSONObject();
            reqDatadata.put("htbh", hashMap.get("htbh").toString().trim());
            reqData.put("data", reqDatadata);
            try {
                if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                    String result = "{\n" +
                            "    \"data\": {\n" +
                            "        \"msg\": \"获取接口成功\",\n" +
                            "        \"dyUrl\": \"http://shc.example:9090/estateplat-shc/mmhtPrintPdf/getMmhtPrintPdf?htid=57TB2209OEVKW719&mblx=mmht&mbid=109&htzt=401\"\n" +
                            "    },\n" +
                            "    \"head\": {\n" +
                            "        \"returncode\": \"0000\"\n" +
                            "    }\n" +
                            "}\n";
                    resultShc = JSON.parseObject(result, Map.class);
                }else {
                    resultShc = publicModelService.getPostData(reqData.toJSONString(), url, Map.class, "dzmmht.url", "");
                }
            } catch (Exception e) {
                LOGGER.error("dzmmht.url获取电子买卖合同失败", e);
                code = "0005";
            }
        } else {
            LOGGER.info("dzmmht.url未设置或者htbh为空");
            code = "0001";
        }
        resultMap.put("code", code);
        // Continues only when the call succeeded, the reply head has returncode 0000 and data
        // holds a non-null mmhtBase64.
        if ("0000".equals(code) && resultShc != null && resultShc.get("head") != null) {
            byte[] content = null;


            Map resulShcHead = (Map) resultShc.get("head");
            if ("0000".equals(resulShcHead.get("returncode"))) {
                //{"head":{ "returncode":"0000"},"data":{"mmhtBase64":"","msg":"无电子买卖合同"}}
                Map resultShcData = (Map) resultShc.get("data");
                if (resultShcData != null && resultShcData.containsKey("mmhtBase64") && resultShcData.get("mmhtBase64") != null) {
                    String mmhtBase64 = (String) resultShcData.get("mmhtBase64");
                    String sqid = CommonUtil.formatEmptyValue(hashMap.get("sqid"));
                    String createUser = CommonUtil.formatEmptyValue(hashMap.get("createUser"));
                    LOGGER.info("createUsercreateUsercreateUsercreateUsercreateUser" + createUser);
                    String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
                    LOGGER.info("slbhslbhslbhslbhslbhslbh" + slbh);
                    Fjxm fjxm = new Fjxm();
                    fjxm.setXmid(PublicUtil.hex32());
                    fjxm.setSqid(sqid);
                    fjxm.setFjlx("1005");
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    fjxm.setCllx(hashMap.get("cllx").toString().trim());
                    LOGGER.info("fjxmfjxmfjxmfjxmfjxmfjxm：" + JSON.toJSONString(fjxm));
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser(createUser);
                    // Relative path fileCenterSpxx/sqid/createUser with date directories added by
                    // FilePathUtil. It is stored on fjxx and resolved under upload.path, or under
                    // catalina.home/egov-home/bdc/data/ when that property is blank.
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath(
                            "fileCenterSpxx" +File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSpxx");
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    File parentPath;
                    File baseDir;
                    if (StringUtils.isNotBlank(uploadPath)) {
                        baseDir = new File(uploadPath);
                        parentPath = new File(uploadPath + "/" + filepath);
                    } else {
                        baseDir = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/");
                        parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                    }
                    // Both the directory and the file name must stay inside their base after
                    // canonicalisation; otherwise null is returned before anything is written.
                    if (!isInsideDirectory(baseDir, parentPath)
                            || !isInsideDirectory(parentPath, new File(parentPath, "盐城存量房获取合同" + slbh + ".jpg"))) {
                        LOGGER.error("盐城存量房获取合同附件路径不合法，sqid:{}，slbh:{}", sqid, slbh);
                        return null;
                    }
                    if (!parentPath.exists()) {
                        parentPath.mkdirs();
                    }
                    content = Base64.getMimeDecoder().decode(mmhtBase64);
                    StringBuffer basePdf = null;
                    basePdf = new StringBuffer();
                    basePdf.append(mmhtBase64);
                    // Converts the base64 text to PDF bytes through PdfAndBase64ConvertUtil, under
                    // a name built from slbh.
                    content = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(basePdf.toString(), "盐城存量房获取合同" + slbh + ".pdf");
                    LOGGER.info("contentcontentcontentcontentcontent：" + content.length);
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        content = FileUtil.convertFileToBase64("D:\\test.pdf").getBytes();
                    }
                    try {
                        LOGGER.info("保存盐城存量房获取合同图片开始解码");
                        // savePic writes the same base64 text as a jpg in parentPath. Its result
                        // replaces code, and an exception is only logged, so the rows below are
                        // still saved.
                        code = fjModelService.savePic(parentPath + "/盐城存量房获取合同" + slbh + ".jpg", mmhtBase64,null);
                        LOGGER.info("保存盐城存量房获取合同图片codecodecode"+code);
                        LOGGER.info("保存盐城存量房获取合同图片结束解码");
                    } catch (Exception e) {
                        LOGGER.error("盐城存量房获取合同pdf 生成附件异常:ERROR:{} ", e);
                    }
                    LOGGER.info("保存盐城存量房获取合同pdf开始");
                    fjxx.setFjmc("盐城存量房获取合同" + slbh + ".jpg");
                    fjxx.setFilemc("盐城存量房获取合同" + slbh);
                    fjxx.setFjid(PublicUtil.hex32());
                    fjxx.setFilepath(filepath);

                    //判断是否存在相同人
                    Boolean sfczSqbd = true;
                    LOGGER.info("fjxxfjxxfjxxfjxxfjxxfjxx：" + JSON.toJSONString(fjxx));
                    // Rows are saved only when no type-1005 attachment for this sqid was created
                    // by the same createUser. Repeated calls by one user therefore add a single
                    // record, while the file above is still written every time.
                    List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1005");
                    if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                        LOGGER.info("fjxxListfjxxListfjxxListfjxxListfjxxList：" + JSON.toJSONString(fjxxList));
                        for (Fjxx fjxx1 : fjxxList) {
                            if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                                sfczSqbd = false;

                            }
                        }
                    }
                    LOGGER.info("sfczSqbdsfczSqbdsfczSqbdsfczSqbdsfczSqbd：" + sfczSqbd);
                    if (sfczSqbd) {
                        LOGGER.info("保存保存保存保存保存保存保存了");
                        fjService.saveFjxm(fjxm);
                        fjService.saveFjxx(fjxx, "");
                    } else {
                        LOGGER.info("盐城存量房获取合同");
                    }
                }
            }
        }
        return null;
    }


    /**
     * 根据入参从申请信息和权利人主表中查询对应信息并返回
     * 申请信息、权利人分页查询
     * @param hashMap
     * @return
     */
    @Override
    public List<Sqxx> getSqxxByParamByPage(HashMap hashMap) {
        return sqxxDao.getSqxxByParamByPage(hashMap);
    }


    @Override
    public List<HashMap> bjysQueryByPage(HashMap hashMap) {
        return sqxxDao.bjysQueryByPage(hashMap);
    }


    /**
     * True when target equals base or lies under it once both are resolved through
     * getCanonicalPath, which removes .. parts. The prefix ends with a separator, so base /data/a
     * does not accept /data/ab. An IO error counts as outside.
     */
    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            LOGGER.error("路径解析失败", e);
            return false;
        }
    }


    /**
     * @return 受理编号
     * @description 自动获取slbh，格式为年份加8位流水号
     */
    @Override
    public synchronized String lygslbh() {
        // Issues a yearly number from its own counter: the maximum from selectMaxSlbhByNf for the
        // current year plus one, or 1 when none. That value is inserted with nf, rq and slbh
        // before formatting, and a failure becomes WwException 200238. Example: count 123 gives
        // the year plus 00000123; from 100000000 on the digits are simply appended.
        String slbh = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfnf = new SimpleDateFormat("yyyy");
        String temp = sdfnf.format(new Date());
        HashMap hashMap = new HashMap();
        String maxSlbh = null;
        try {
            maxSlbh = this.selectMaxSlbhByNf(temp);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        LOGGER.info("lygslbh,maxSlbh:" + maxSlbh);
        int count;
        if (StringUtils.isNotBlank(maxSlbh)) {
            count = Integer.parseInt(maxSlbh);
            count++;
        } else {
            count = 1;
        }
        hashMap.put("nf", temp);
        hashMap.put("rq", sdf.format(new Date()));
        hashMap.put("slbh", count);
        try {
            this.insertSqxxSlbh(hashMap);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        if (count > 9999999) {
            slbh = temp + String.valueOf(count);
        } else {
            if (count > 999999) {
                slbh = temp + "0" + String.valueOf(count);
            } else {
                if (count > 99999) {
                    slbh = temp + "00" + String.valueOf(count);
                } else {
                    if (count > 9999) {
                        slbh = temp + "000" + String.valueOf(count);
                    } else {
                        if (count > 999) {
                            slbh = temp + "0000" + String.valueOf(count);
                        } else {
                            if (count > 99) {
                                slbh = temp + "00000" + String.valueOf(count);
                            } else {
                                if (count > 9) {
                                    slbh = temp + "000000" + String.valueOf(count);
                                } else {
                                    slbh = temp + "0000000" + String.valueOf(count);
                                }
                            }
                        }
                    }
                }
            }
        }
        return slbh;
    }


    /**
     * @param nf
     * @return 最大的受理编号
     * @description 获取给定年份的最大的受理编号
     */
    @Override
    public String selectMaxSlbhByNf(String nf) {
        return sqxxDao.selectMaxSlbhByNf(nf);
    }


    /**
     * @param paramMap
     * @description 根据sdqghid更新受理状态
     */
    @Override
    public int updateSlztBySdqghid(Map paramMap) {
        return sqxxDao.updateSlztBySdqghid(paramMap);
    }


    /**
     * @param sqxxModel
     * @param sfzh
     * @param sfdy
     * @return 保存结果代码
     * @description 根据土地用途、房屋用途生成收费明细并保存
     */
    @Override
    public String autoSaveSfxx(SqxxModel sqxxModel, boolean sfzh, boolean sfdy) {
        // Builds fee lines for slbh from the land-use name, the house-use name and sqlx, totals
        // them per party type and saves them through ykqService. It returns 0001 when land, house
        // or application data is missing, or slbh, tdytmc or fwytmc is blank; otherwise it returns
        // saveSfxxCommon's result.
        LOGGER.info("autoSaveSfxx:sqxxModel->" + JSON.toJSONString(sqxxModel));
        String slbh = sqxxModel.getSlbh();
        GxYyTdxx gxyyTdxx = sqxxModel.getGxYyTdxx();
        GxYyFwXx fwXx = sqxxModel.getFwXx();
        Sqxx sqxx = sqxxModel.getSqxx();
        if (gxyyTdxx != null && fwXx != null && sqxx != null) {
            String zdzhytmc = gxyyTdxx.getTdytmc();
            String fwytmc = fwXx.getFwytmc();
            if (StringUtils.isAnyBlank(slbh, zdzhytmc, fwytmc)) {
                LOGGER.info("autoSaveSfxx存在参数slbh、zdzhytmc、fwytmc为空");
                return "0001";
            }
            // Only dictionary fee items with sjly HLW are considered.
            HashMap zdjfxmParamMap = new HashMap();
            zdjfxmParamMap.put("sjly", "HLW");
            List<GxYyZdJfxm> gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
            LOGGER.info("autoSaveSfxx:gxYyZdJfxmMap-->" + JSON.toJSONString(gxYyZdJfxmList));
            Map sfxxmxCommonMap = new HashMap();
            sfxxmxCommonMap.put("slbh", slbh);
            GxYyZdJfxm gxYyZdJfxm = new GxYyZdJfxm();
            if (StringUtils.isNotBlank(zdzhytmc))
                zdzhytmc = zdzhytmc.trim();
            // Land use 城镇住宅用地, or house use 车库, 车位, 阁楼, 储藏室 or CK, takes 住宅类不动产登记收费; everything
            // else takes 非住宅类不动产登记收费. When the item is not found, the empty GxYyZdJfxm stays and
            // its null code, name and bz are used.
            if (StringUtils.equals("城镇住宅用地", zdzhytmc)) {
                if (CollectionUtils.isNotEmpty(gxYyZdJfxmList))
                    gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("住宅类不动产登记收费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
            } else {
                if (StringUtils.equalsAny(fwytmc, "车库", "车位", "阁楼", "储藏室", "CK")) {
                    if (CollectionUtils.isNotEmpty(gxYyZdJfxmList))
                        gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("住宅类不动产登记收费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
                } else {
                    if (CollectionUtils.isNotEmpty(gxYyZdJfxmList))
                        gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("非住宅类不动产登记收费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
                }
            }
            sfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
            sfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
            sfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
            // Base line for qlrlx 1: quantity 1, no reduction, and amount and group total both
            // equal to the item's bz.
            sfxxmxCommonMap.put("qlrlx", "1");
            sfxxmxCommonMap.put("sl", "1");
            sfxxmxCommonMap.put("jmje", "0");
            sfxxmxCommonMap.put("hsje", gxYyZdJfxm.getBz());
            sfxxmxCommonMap.put("qlrlxyjjehj", gxYyZdJfxm.getBz());
            sfxxmxCommonMap.put("sfjzjf", "0");
            List<Map> sfxxmxCommonList = new ArrayList<>();
            sfxxmxCommonList.add(sfxxmxCommonMap);
            //指定申请类型再增加一条权利人类型为3的收费明细
            if (StringUtils.equalsAny(sqxx.getSqlx(), "99904053", "19", "99904038", "99904029")) {
                // For sqlx 99904053, 19, 99904038 or 99904029, a copy of the base line is added
                // with qlrlx 3.
                Map dyqrSfxxmxCommonMap = new HashMap();
                dyqrSfxxmxCommonMap.putAll(sfxxmxCommonMap);
                dyqrSfxxmxCommonMap.put("qlrlx", "3");
                sfxxmxCommonList.add(dyqrSfxxmxCommonMap);
            }
            // && binds tighter than ||, so the extra line applies when sffbcz is 1 and either sfzh
            // is false, or sfzh is true and sfdy is false.
            boolean flag = !sfzh && StringUtils.equals("1", sqxx.getSffbcz()) ||
                    sfzh && !sfdy && StringUtils.equals("1", sqxx.getSffbcz()) ? true : false;
            if (flag) {
                Map gbfSfxxmxCommonMap = new HashMap();
                gbfSfxxmxCommonMap.putAll(sfxxmxCommonMap);
                List<Qlr> qlrList = sqxxModel.getQlrList();
                int qlrCount = 0;
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    // Only qlrlx 1 parties count. With n of them, the 工本费 line has quantity n-1
                    // and amount bz times (n-1); bz 10 with three parties gives sl 2 and hsje
                    // 20.0.
                    List<Qlr> qlrs = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
                    qlrCount = qlrs.size();
                }
                if (qlrCount > 1) {
                    gxYyZdJfxm = gxYyZdJfxmList.stream().filter(zdJfxm -> StringUtils.equals("工本费", zdJfxm.getSfxmmc())).findFirst().orElse(gxYyZdJfxm);
                    String sl = String.valueOf(qlrCount - 1);
                    String hsje = String.valueOf(Double.parseDouble(gxYyZdJfxm.getBz()) * (qlrCount - 1));
                    gbfSfxxmxCommonMap.put("sfxmdm", gxYyZdJfxm.getSfxmdm());
                    gbfSfxxmxCommonMap.put("sfxmmc", gxYyZdJfxm.getSfxmmc());
                    gbfSfxxmxCommonMap.put("sfbz", gxYyZdJfxm.getBz());
                    gbfSfxxmxCommonMap.put("sl", sl);
                    gbfSfxxmxCommonMap.put("hsje", hsje);
                    gbfSfxxmxCommonMap.put("qlrlxyjjehj", hsje);
                    gbfSfxxmxCommonMap.put("sfjzjf", "0");
                    sfxxmxCommonList.add(gbfSfxxmxCommonMap);
                }
            }
            // Per-type totals of qlrlxyjjehj: afterwards every qlrlx 1 line carries the type-1 sum
            // and every qlrlx 3 line the type-3 sum. Example: a base bz of 80 plus a 工本费 line of
            // 20.0 puts 100.0 on both type-1 lines.
            double qlrlxyjjehj = sfxxmxCommonList.stream().collect(Collectors.summarizingDouble(sfxxmx -> {
                if (sfxxmx.get("qlrlxyjjehj") != null) {
                    if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "1"))
                        return Double.parseDouble(sfxxmx.get("qlrlxyjjehj").toString());
                }
                return 0;
            })).getSum();
            double dlqrlxyjjehj = sfxxmxCommonList.stream().collect(Collectors.summarizingDouble(sfxxmx -> {
                if (sfxxmx.get("qlrlxyjjehj") != null) {
                    if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "3"))
                        return Double.parseDouble(sfxxmx.get("qlrlxyjjehj").toString());
                }
                return 0;
            })).getSum();
            sfxxmxCommonList.forEach(sfxxmx -> {
                if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "1")) {
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(qlrlxyjjehj));
                }
                if (StringUtils.equals(String.valueOf(sfxxmx.get("qlrlx")), "3")) {
                    sfxxmx.put("qlrlxyjjehj", String.valueOf(dlqrlxyjjehj));
                }
            });
            LOGGER.info("autoSaveSfxx:sfxxmxCommonList:" + JSON.toJSONString(sfxxmxCommonList));
            return ykqService.saveSfxxCommon(sfxxmxCommonList);
        } else {
            LOGGER.info("autoSaveSfxx存在参数gxyyTdxx,fwXx,sqxx为空");
            return "0001";
        }
    }


    /**
     * @param slbh 受理编号
     * @description 查询并保存核税信息
     */
    @Override
    public void saveNtHsxx(String slbh) {
        // Refreshes tax data for slbh when its first application has sqlx 15, 20004011 or
        // 99904071. htbh falls back to the first htxx row, and xzqhszDm comes from the NTBTSW:XZQH
        // dictionary for qydm. The query runs for the first qlrlx 1 party with an id number. On
        // code 0000 the old results are deleted and the new ones saved through the
        // SfxxTjCommonService matching register_dwdm.
        LOGGER.info("---- saveNtHsxx slbh:{}", slbh);
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            LOGGER.info("---- saveNtHsxx sqxxList:{}", JSON.toJSONString(sqxxList));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                Sqxx sqxx = sqxxList.get(0);
                String htbh = sqxx.getMmhth();
                String qydm = sqxx.getQydm();
                LOGGER.info("---- saveNtHsxx qydm:{}", qydm);
                String xzqhszDm = "";
                if (StringUtils.isNotBlank(qydm)) {
                    //通过区域代码从字典获取行政区划代码
                    GxYyZdDz zzqhGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:XZQH", qydm, null);
                    LOGGER.info("---- saveNtHsxx zzqhGxYyZdDz:{}", JSON.toJSONString(zzqhGxYyZdDz));
                    if (zzqhGxYyZdDz != null) {
                        xzqhszDm = zzqhGxYyZdDz.getSjdm();
                    }
                }

                String sqlx = sqxx.getSqlx();
                if (StringUtils.equalsAny(sqlx, "15", "20004011", "99904071")) {
                    if (StringUtils.isBlank(htbh)) {
                        List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
                        if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                            GxYyHtxx htxx = gxYyHtxxList.get(0);
                            htbh = htxx.getHtbh();
                        }
                    }
                    Map qlrParams = Maps.newHashMap();
                    qlrParams.put("slbh", slbh);
                    qlrParams.put("qlrlx", "1");
                    List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrParams);
                    LOGGER.info("---- saveNtHsxx qlrList:{}", JSON.toJSONString(qlrList));
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        List<ResponseSwkkxx> responseSwkkxxList = new ArrayList<>();
                        for (Qlr qlr : qlrList) {
                            if (qlr != null && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                Map<String, Object> param = new HashMap<>();
                                param.put("htbh", htbh);
                                param.put("csfsfzjhm", qlr.getQlrzjh());
                                param.put("xzqhszDm", xzqhszDm);
                                param.put("qydm", qydm);
                                param.put("slbh", slbh);
                                Map<String, Object> result = applyModelService.querySwKkData(param);
                                String returnCode = MapUtils.getString(result, "code", "");
                                if (StringUtils.equals("0000", returnCode)) {
                                    ResponseSwkkxx responseSwkkxx = (ResponseSwkkxx) MapUtils.getObject(result, "responseSwkkxx", "");
                                    responseSwkkxxList.add(responseSwkkxx);
                                }
                                // break sits inside the id check, so at most one query is made:
                                // for the first party with a non-blank qlrzjh.
                                break;
                            }
                        }
                        if (CollectionUtils.isNotEmpty(responseSwkkxxList)) {
                            LOGGER.info("---- saveNtHsxx 开始删除hsxx和hsxxmx");
                            // Old results are deleted before the service lookup, so they are gone
                            // even when no matching service saves new ones.
                            applyModelService.deleteJkxxResult(slbh);
                            LOGGER.info("---- saveNtHsxx 开始保存SwkkxxList");
                            SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, Constants.register_dwdm);
                            if (sfxxTjCommonService != null) {
                                // Saving happens only if the service's comma-separated interface
                                // code list contains register_dwdm, once per matching entry.
                                String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",");
                                for (String returnCode : returnCodeArray) {
                                    if (StringUtils.equals(returnCode, Constants.register_dwdm)) {
                                        Map result = new HashMap<>();
                                        result.put("responseSwkkxxList", responseSwkkxxList);
                                        LOGGER.info("---- saveNtHsxx.saveJkxxResult returnCode:{} result:{}", returnCode, JSON.toJSONString(result));
                                        sfxxTjCommonService.saveJkxxResult(slbh, result);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * @param map
     * @description 更新申请信息
     */
    @Override
    public void updateSlxxBackBatch(Map map) {
        LOGGER.info("updateSlxxBackBatch，更新申请信息：{}", JSON.toJSONString(map));
        sqxxDao.updateSlxxBackBatch(map);
    }


    /**
     * @param map
     * @description 根据受理编号更新申请信息受理状态
     */
    @Override
    public void updateSlxxBackJy(Map map) {
        // Only slbh from the map is used; every application under it gets slzt 3 through
        // sqxxService.
        LOGGER.info("updateSlxxBackJy，更新申请信息：{}", JSON.toJSONString(map));
        Sqxx slztSqxx = new Sqxx();
        slztSqxx.setSlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
        slztSqxx.setSlzt(Integer.parseInt("3"));
        sqxxService.updateSqxxSlztBySlbh(slztSqxx);
    }


    /**
     * @param slbh
     * @return
     * @description 根据受理编号获取申请信息
     */
    @Override
    public List<Sqxx> getSqidsBySlbhJy(String slbh) {
        return sqxxDao.getSqidsBySlbhJy(slbh);
    }


    /**
     * @param sqid
     * @return
     * @description 根据申请ID获取申请信息
     */
    @Override
    public Sqxx selectByPrimaryKey(String sqid) {
        return sqxxDao.selectByPrimaryKey(sqid);
    }


    /**
     * @param sqid
     * @description 根据申请ID更新申请扩展信息
     */
    @Override
    public void updateSqxxKzSfxsjs(String sqid) {
        sqxxDao.updateSqxxKzSfxsjs(sqid);
    }


    /**
     * 根据推送的统一采集数据保存申请信息、权利人、物业、合同、通知人及附件信息
     */
    @Override
    public String saveSqxxByTzDjTycjData(RequestPushTzDjTycjData tzDjTycjData) {

        // Turns one pushed collection payload into application, extension, party, house, land,
        // contract and notice rows plus attachment files, and returns 0000 on success. djlb 0
        // without dyxx yields one record with sftzzs 1, and djlb 0 with dyxx one record carrying
        // mortgage data, also sftzzs 1. djlb 1 yields a main record with sftzzs 2 plus one child
        // per dyxx with sftzzs 3. Rows are saved only when at least one record and one party
        // exist, else 2002, and a save error gives 2334. Attachments are handled afterwards
        // whatever that code is.
        Map<String, String> resultMap = new HashMap<>();
        String code = "0001";
        String msg = "";

        List<Sqxx> sqxxList = new ArrayList<>();
        List<GxYySqxxKz> sqxxKzList = new ArrayList<>();
        List<Qlr> qlrList = new ArrayList<>();
        List<QlrJtcy> qlrJtcyList = new ArrayList<>();
        List<SqxxZjxx> sqxxZjxxList = new ArrayList<>();
        List<SqxxHq> hqList = new ArrayList<>();
        List<GxYyFwXx> fwXxList = new ArrayList<>();
        List<GxYyTdxx> tdxxList = new ArrayList<>();
        List<GxYyHtxx> yyHtxxList = new ArrayList<>();
        List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
        List<SqxxWlxx> wlxxList = new ArrayList<>();
        List<WctJyDjxx> sfxxList = new ArrayList<>();
        List<GxYySqxxKz> gxYySqxxKzList = new ArrayList<>();
        List<String> pathList = new ArrayList<>();

        // When the payload has attachments, this is the payload's own list, and dyxx attachments
        // are appended to it below, so the payload object changes.
        List<RequestPushTzDjTycjFjxxData> tzDjTycjDataFjxx = tzDjTycjData.getFjxx();
        if (CollectionUtils.isEmpty(tzDjTycjDataFjxx)){
            tzDjTycjDataFjxx = new ArrayList<>();
        }
        // Every dictionary table name is this prefix plus a suffix, such as YHXT:SQLX. Lookups
        // match the incoming value as sjdm and replace it with the row's dm, keeping the raw value
        // when no row is found.
        String tableDz = "";
        if (StringUtils.isBlank(tableDz)) {
            tableDz = "YHXT:";
        }

        // This sqid belongs to the main record. House, land, contract and notice rows and all
        // attachments hang on it, even in the djlb 1 case where the children get their own ids.
        String sqid = PublicUtil.hex32();
        //非抵押业务
        if (StringUtils.equals("0", tzDjTycjData.getDjlb()) && CollectionUtils.isEmpty(tzDjTycjData.getDyxx())) {
            Sqxx zySqxx = new Sqxx();
            //申请基础属性
            zySqxx.setSfzdcj(tzDjTycjData.getSfzdcj());
            zySqxx.setSfyhzl(tzDjTycjData.getSfyhzl());
            zySqxx.setSqdwwybs(tzDjTycjData.getSqdwwybs());
            zySqxx.setCreateDate(new Date());
            zySqxx.setSqid(sqid);
            zySqxx.setSlbh(tzDjTycjData.getWwywh());
            zySqxx.setXmid(tzDjTycjData.getYywh());
            zySqxx.setSqlx(tzDjTycjData.getSid());
            if (StringUtils.isNotBlank(zySqxx.getSqlx())) {
                // Example: incoming sid X found as sjdm with dm Y stores sqlx Y; with no row it
                // stays X.
                GxYyZdDz sqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "SQLX", zySqxx.getSqlx(), "");
                if (sqlxGxYyZdDz != null) {
                    zySqxx.setSqlx(sqlxGxYyZdDz.getDm());
                }
            }
            // sqdjlx starts from the same sid but is mapped through the separate SQDJLX table, so
            // it can end up different from sqlx.
            zySqxx.setSqdjlx(tzDjTycjData.getSid());
            if (StringUtils.isNotBlank(zySqxx.getSqdjlx())) {
                GxYyZdDz sqdjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "SQDJLX", zySqxx.getSqdjlx(), "");
                if (sqdjlxGxYyZdDz != null) {
                    zySqxx.setSqdjlx(sqdjlxGxYyZdDz.getDm());
                }
            }
            zySqxx.setSqxxly(6);

            //非抵押登记申请物业信息基础属性
            if (tzDjTycjData.getFwxx() != null) {
                // House data fills the record's qllx, fj, bdcdyh, bdcdybh and zl and produces one
                // GxYyFwXx and one GxYyTdxx row; without fwxx none of these are set.
                RequestPushTzDjTycjFwxxData fwxx = tzDjTycjData.getFwxx();
                zySqxx.setQllx(fwxx.getQllx());
                if (StringUtils.isNotBlank(zySqxx.getQllx())) {
                    GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "QLLX", zySqxx.getQllx(), "");
                    if (qllxGxYyZdDz != null) {
                        zySqxx.setQllx(qllxGxYyZdDz.getDm());
                    }
                }
                zySqxx.setFj(fwxx.getFj());
                zySqxx.setBdcdyh(fwxx.getBdcdyh());
                zySqxx.setBdcdybh(fwxx.getFwdm());
                zySqxx.setZl(fwxx.getZl());

                //物业信息(宗地信息)
                GxYyFwXx gxYyFwXx = new GxYyFwXx();
                gxYyFwXx.setSqid(sqid);
                gxYyFwXx.setSlbh(tzDjTycjData.getWwywh());
                gxYyFwXx.setQtqlzk(fwxx.getQt());
                gxYyFwXx.setQdfs(fwxx.getQdfs());
                if (StringUtils.isNotBlank(gxYyFwXx.getQdfs())) {
                    GxYyZdDz jqdfGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "QDFS", gxYyFwXx.getQdfs(), "");
                    if (jqdfGxYyZdDz != null) {
                        gxYyFwXx.setQdfs(jqdfGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setYwxl(fwxx.getYwxl());
                if (StringUtils.isNotBlank(gxYyFwXx.getYwxl())) {
                    GxYyZdDz ywxlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "YWXL", gxYyFwXx.getYwxl(), "");
                    if (ywxlGxYyZdDz != null) {
                        gxYyFwXx.setYwxl(ywxlGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setQlxzdm(fwxx.getQlxz());

                if (StringUtils.isNotBlank(gxYyFwXx.getQlxzdm())) {
                    GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "QLXZ", gxYyFwXx.getQlxzdm(), "");
                    if (qlxzGxYyZdDz != null) {
                        gxYyFwXx.setQlxzdm(qlxzGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setFwjg(fwxx.getFwjg());
                if (StringUtils.isNotBlank(gxYyFwXx.getFwjg())) {
                    GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "FWJG", gxYyFwXx.getFwjg(), "");
                    if (fwjgGxYyZdDz != null) {
                        gxYyFwXx.setFwjg(fwjgGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setJzmj(fwxx.getJzmj());
                gxYyFwXx.setScftmj(fwxx.getFtjzmj());
                gxYyFwXx.setSctnmj(fwxx.getTnjzmj());
                gxYyFwXx.setFwszc(fwxx.getSjc());
                gxYyFwXx.setFwzcs(fwxx.getMyc());
                gxYyFwXx.setFwfh(fwxx.getFjh());
                gxYyFwXx.setFwdyh(fwxx.getDyh());
                gxYyFwXx.setFwzh(fwxx.getZh());
                gxYyFwXx.setFwxz(fwxx.getFwxz());
                if (StringUtils.isNotBlank(gxYyFwXx.getFwxz())) {
                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "FWXZ", gxYyFwXx.getFwxz(), "");
                    if (fwxzGxYyZdDz != null) {
                        gxYyFwXx.setFwxz(fwxzGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setGhytdm(fwxx.getGhyt());
                if (StringUtils.isNotBlank(gxYyFwXx.getGhytdm())) {
                    GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "GHYT", gxYyFwXx.getGhytdm(), "");
                    if (ghytGxYyZdDz != null) {
                        gxYyFwXx.setGhytdm(ghytGxYyZdDz.getDm());
                    }
                }
                fwXxList.add(gxYyFwXx);

                GxYyTdxx gxYyTdxx = new GxYyTdxx();
                gxYyTdxx.setSqid(sqid);
                gxYyTdxx.setSlbh(tzDjTycjData.getWwywh());
                gxYyTdxx.setTdyt(fwxx.getTdyt());
                if (StringUtils.isNotBlank(gxYyTdxx.getTdyt())) {
                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "TDYT", gxYyTdxx.getTdyt(), "");
                    if (tdytGxYyZdDz != null) {
                        gxYyTdxx.setTdyt(tdytGxYyZdDz.getDm());
                    }
                }
                gxYyTdxx.setTdsyqmj(fwxx.getTdsyqmj());
                gxYyTdxx.setFttdmj(fwxx.getTdftmj());
                gxYyTdxx.setDytdmj(fwxx.getTddymj());
                gxYyTdxx.setTdsyqssj(fwxx.getQlqssj());
                gxYyTdxx.setTdsyjssj(fwxx.getQljssj());
                tdxxList.add(gxYyTdxx);
            }

            //权利人信息
            String sqdjlx = zySqxx.getSqdjlx();
            if (CollectionUtils.isNotEmpty(tzDjTycjData.getSqrxx())) {
                for (RequestPushTzDjTycjSqrxxData tzDjTycjSqrxxData : tzDjTycjData.getSqrxx()) {
                    Qlr qlr = new Qlr();
                    qlr.setSfczjtcy("1");
                    qlr.setQlrid(PublicUtil.hex32());
                    qlr.setSqid(sqid);
                    qlr.setSlbh(tzDjTycjData.getWwywh());
                    qlr.setQlrmc(tzDjTycjSqrxxData.getQlrmc());
                    qlr.setQlrsfzjzl(tzDjTycjSqrxxData.getQlrzjlx());
                    if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                        GxYyZdDz qlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
                        if (qlrsfzjzlGxYyZdDz != null) {
                            qlr.setQlrsfzjzl(qlrsfzjzlGxYyZdDz.getDm());
                        }
                    }
                    qlr.setQlrzjh(tzDjTycjSqrxxData.getQlrzjhm());
                    qlr.setQlrlx(tzDjTycjSqrxxData.getQlrzl());
                    if (StringUtils.isNotBlank(qlr.getQlrlx())) {
                        // Party-type mapping uses table YHXT:RYZL_ followed by the already mapped
                        // sqdjlx, so a party's type depends on the business type, and sqdjlx must
                        // be mapped before this loop.
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "RYZL" + "_" + sqdjlx, qlr.getQlrlx(), "");
                        if (zjlxGxYyZdDz != null) {
                            qlr.setQlrlx(zjlxGxYyZdDz.getDm());
                        }
                    }
                    qlr.setGxrzldm(tzDjTycjSqrxxData.getQlrxz());
                    qlr.setGyfs(tzDjTycjSqrxxData.getGyfs());
                    if (StringUtils.isNotBlank(qlr.getGyfs())) {
                        GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "GYFS", qlr.getGyfs(), "");
                        if (gyfsGxYyZdDz != null) {
                            qlr.setGyfs(gyfsGxYyZdDz.getDm());
                        }
                    }
                    qlr.setQlbl(tzDjTycjSqrxxData.getGyfe());
                    qlr.setQlrlxdh(tzDjTycjSqrxxData.getLxdh());


                    qlr.setDlrmc(tzDjTycjSqrxxData.getDlrmc());
                    qlr.setDlrsfzjzl(tzDjTycjSqrxxData.getDlrzjlx());
                    if (StringUtils.isNotBlank(qlr.getDlrsfzjzl())) {
                        GxYyZdDz dlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "ZJLX", qlr.getDlrsfzjzl(), "");
                        if (dlrsfzjzlGxYyZdDz != null) {
                            qlr.setDlrsfzjzl(dlrsfzjzlGxYyZdDz.getDm());
                        }
                    }
                    qlr.setDlrzjh(tzDjTycjSqrxxData.getDlrzjhm());
                    qlr.setDlrdh(tzDjTycjSqrxxData.getDlrlxdh());
                    qlrList.add(qlr);
                }
            }

            zySqxx.setSftzzs("1");
            // sftzzs is set before changeGxYySqxxKz copies it into the extension row.
            sqxxKzList.add(changeGxYySqxxKz(zySqxx));
            sqxxList.add(zySqxx);

            //抵押业务
        } else if (StringUtils.equals("0", tzDjTycjData.getDjlb()) && CollectionUtils.isNotEmpty(tzDjTycjData.getDyxx())) {
            Sqxx zySqxx = new Sqxx();
            //申请基础属性
            zySqxx.setSfzdcj(tzDjTycjData.getSfzdcj());
            zySqxx.setSfyhzl(tzDjTycjData.getSfyhzl());
            zySqxx.setSqdwwybs(tzDjTycjData.getSqdwwybs());
            zySqxx.setCreateDate(new Date());
            zySqxx.setSqid(sqid);
            zySqxx.setSlbh(tzDjTycjData.getWwywh());
            zySqxx.setXmid(tzDjTycjData.getYywh());
            zySqxx.setSqlx(tzDjTycjData.getSid());
            if (StringUtils.isNotBlank(zySqxx.getSqlx())) {
                GxYyZdDz sqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "SQLX", zySqxx.getSqlx(), "");
                if (sqlxGxYyZdDz != null) {
                    zySqxx.setSqlx(sqlxGxYyZdDz.getDm());
                }
            }
            zySqxx.setSqdjlx(tzDjTycjData.getSid());
            if (StringUtils.isNotBlank(zySqxx.getSqdjlx())) {
                GxYyZdDz sqdjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "SQDJLX", zySqxx.getSqdjlx(), "");
                if (sqdjlxGxYyZdDz != null) {
                    zySqxx.setSqdjlx(sqdjlxGxYyZdDz.getDm());
                }
            }
            zySqxx.setSqxxly(6);

            //物业信息权利信息
            if (tzDjTycjData.getFwxx() != null) {
                RequestPushTzDjTycjFwxxData fwxx = tzDjTycjData.getFwxx();
                zySqxx.setQllx(fwxx.getQllx());
                if (StringUtils.isNotBlank(zySqxx.getQllx())) {
                    GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "QLLX", zySqxx.getQllx(), "");
                    if (qllxGxYyZdDz != null) {
                        zySqxx.setQllx(qllxGxYyZdDz.getDm());
                    }
                }
                zySqxx.setFj(fwxx.getFj());
                zySqxx.setBdcdyh(fwxx.getBdcdyh());
                zySqxx.setBdcdybh(fwxx.getFwdm());
                zySqxx.setZl(fwxx.getZl());

                //物业信息(宗地信息)
                GxYyFwXx gxYyFwXx = new GxYyFwXx();
                gxYyFwXx.setSqid(sqid);
                gxYyFwXx.setSlbh(tzDjTycjData.getWwywh());
                gxYyFwXx.setQtqlzk(fwxx.getQt());
                gxYyFwXx.setQdfs(fwxx.getQdfs());
                if (StringUtils.isNotBlank(gxYyFwXx.getQdfs())) {
                    GxYyZdDz jqdfGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "QDFS", gxYyFwXx.getQdfs(), "");
                    if (jqdfGxYyZdDz != null) {
                        gxYyFwXx.setQdfs(jqdfGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setYwxl(fwxx.getYwxl());
                if (StringUtils.isNotBlank(gxYyFwXx.getYwxl())) {
                    GxYyZdDz ywxlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "YWXL", gxYyFwXx.getYwxl(), "");
                    if (ywxlGxYyZdDz != null) {
                        gxYyFwXx.setYwxl(ywxlGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setQlxzdm(fwxx.getQlxz());

                if (StringUtils.isNotBlank(gxYyFwXx.getQlxzdm())) {
                    GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "QLXZ", gxYyFwXx.getQlxzdm(), "");
                    if (qlxzGxYyZdDz != null) {
                        gxYyFwXx.setQlxzdm(qlxzGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setFwjg(fwxx.getFwjg());
                if (StringUtils.isNotBlank(gxYyFwXx.getFwjg())) {
                    GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "FWJG", gxYyFwXx.getFwjg(), "");
                    if (fwjgGxYyZdDz != null) {
                        gxYyFwXx.setFwjg(fwjgGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setJzmj(fwxx.getJzmj());
                gxYyFwXx.setScftmj(fwxx.getFtjzmj());
                gxYyFwXx.setSctnmj(fwxx.getTnjzmj());
                gxYyFwXx.setFwszc(fwxx.getSjc());
                gxYyFwXx.setFwzcs(fwxx.getMyc());
                gxYyFwXx.setFwfh(fwxx.getFjh());
                gxYyFwXx.setFwdyh(fwxx.getDyh());
                gxYyFwXx.setFwzh(fwxx.getZh());
                gxYyFwXx.setFwxz(fwxx.getFwxz());
                if (StringUtils.isNotBlank(gxYyFwXx.getFwxz())) {
                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "FWXZ", gxYyFwXx.getFwxz(), "");
                    if (fwxzGxYyZdDz != null) {
                        gxYyFwXx.setFwxz(fwxzGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setGhytdm(fwxx.getGhyt());
                if (StringUtils.isNotBlank(gxYyFwXx.getGhytdm())) {
                    GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "GHYT", gxYyFwXx.getGhytdm(), "");
                    if (ghytGxYyZdDz != null) {
                        gxYyFwXx.setGhytdm(ghytGxYyZdDz.getDm());
                    }
                }
                fwXxList.add(gxYyFwXx);

                GxYyTdxx gxYyTdxx = new GxYyTdxx();
                gxYyTdxx.setSqid(sqid);
                gxYyTdxx.setSlbh(tzDjTycjData.getWwywh());
                gxYyTdxx.setTdyt(fwxx.getTdyt());
                if (StringUtils.isNotBlank(gxYyTdxx.getTdyt())) {
                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "TDYT", gxYyTdxx.getTdyt(), "");
                    if (tdytGxYyZdDz != null) {
                        gxYyTdxx.setTdyt(tdytGxYyZdDz.getDm());
                    }
                }
                gxYyTdxx.setTdsyqmj(fwxx.getTdsyqmj());
                gxYyTdxx.setFttdmj(fwxx.getTdftmj());
                gxYyTdxx.setDytdmj(fwxx.getTddymj());
                gxYyTdxx.setTdsyqssj(fwxx.getQlqssj());
                gxYyTdxx.setTdsyjssj(fwxx.getQljssj());
                tdxxList.add(gxYyTdxx);
            }

            //抵押信息
            for (RequestPushTzDjTycjDyxxData tzDjTycjDyxxData : tzDjTycjData.getDyxx()) {
                // Each dyxx writes into the same single record. With several entries the mortgage
                // fields of the last one remain, while the parties of every entry are added under
                // the one sqid.
                if (CollectionUtils.isNotEmpty(tzDjTycjDyxxData.getFjxx())){
                    tzDjTycjDataFjxx.addAll(tzDjTycjDyxxData.getFjxx());
                }            

                if (tzDjTycjDyxxData.getBdbzzqse() != null) {
                    // Amount multiplied by 10000 through BigDecimal; 50 becomes 500000.0. Children
                    // and the contract amount use the same scaling.
                    Double bdbzzqse = new BigDecimal(tzDjTycjDyxxData.getBdbzzqse()).multiply(BigDecimal.valueOf(10000)).doubleValue();
                    zySqxx.setBdbzzqse(bdbzzqse);
                }
                zySqxx.setDyfsdm(tzDjTycjDyxxData.getDyfs());
                if (StringUtils.isNotBlank(zySqxx.getDyfsdm())) {
                    GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "DYFS", zySqxx.getDyfsdm(), "");
                    if (dyfsGxYyZdDz != null) {
                        zySqxx.setDyfsdm(dyfsGxYyZdDz.getDm());
                    }
                }
                // dyfs receives the mapped code too, not a name.
                zySqxx.setDyfs(zySqxx.getDyfsdm());
                zySqxx.setDbfw(tzDjTycjDyxxData.getDbfw());
                zySqxx.setDjyy(tzDjTycjDyxxData.getDyyy());
                // Term dates are parsed from the pushed strings with DateUtils.parse.
                zySqxx.setZwlxqxksrq(DateUtils.parse(tzDjTycjDyxxData.getZwlxqssj()));
                zySqxx.setZwlxqxjsrq(DateUtils.parse(tzDjTycjDyxxData.getZwlxjssj()));

                //权利人信息
                String sqdjlx = zySqxx.getSqdjlx();
                if (CollectionUtils.isNotEmpty(tzDjTycjDyxxData.getSqrxx())) {
                    for (RequestPushTzDjTycjSqrxxData tzDjTycjSqrxxData : tzDjTycjDyxxData.getSqrxx()) {
                        Qlr qlr = new Qlr();
                        qlr.setSfczjtcy("1");
                        qlr.setQlrid(PublicUtil.hex32());
                        qlr.setSqid(sqid);
                        qlr.setSlbh(tzDjTycjData.getWwywh());
                        qlr.setQlrmc(tzDjTycjSqrxxData.getQlrmc());
                        qlr.setQlrsfzjzl(tzDjTycjSqrxxData.getQlrzjlx());
                        if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                            GxYyZdDz qlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
                            if (qlrsfzjzlGxYyZdDz != null) {
                                qlr.setQlrsfzjzl(qlrsfzjzlGxYyZdDz.getDm());
                            }
                        }
                        qlr.setQlrzjh(tzDjTycjSqrxxData.getQlrzjhm());
                        qlr.setQlrlx(tzDjTycjSqrxxData.getQlrzl());
                        if (StringUtils.isNotBlank(qlr.getQlrlx())) {
                            GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "RYZL" + "_" + sqdjlx, qlr.getQlrlx(), "");
                            if (zjlxGxYyZdDz != null) {
                                qlr.setQlrlx(zjlxGxYyZdDz.getDm());
                            }
                        }
                        qlr.setGxrzldm(tzDjTycjSqrxxData.getQlrxz());
                        qlr.setGyfs(tzDjTycjSqrxxData.getGyfs());
                        if (StringUtils.isNotBlank(qlr.getGyfs())) {
                            GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "GYFS", qlr.getGyfs(), "");
                            if (gyfsGxYyZdDz != null) {
                                qlr.setGyfs(gyfsGxYyZdDz.getDm());
                            }
                        }
                        qlr.setQlbl(tzDjTycjSqrxxData.getGyfe());
                        qlr.setQlrlxdh(tzDjTycjSqrxxData.getLxdh());


                        qlr.setDlrmc(tzDjTycjSqrxxData.getDlrmc());
                        qlr.setDlrsfzjzl(tzDjTycjSqrxxData.getDlrzjlx());
                        if (StringUtils.isNotBlank(qlr.getDlrsfzjzl())) {
                            GxYyZdDz dlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "ZJLX", qlr.getDlrsfzjzl(), "");
                            if (dlrsfzjzlGxYyZdDz != null) {
                                qlr.setDlrsfzjzl(dlrsfzjzlGxYyZdDz.getDm());
                            }
                        }
                        qlr.setDlrzjh(tzDjTycjSqrxxData.getDlrzjhm());
                        qlr.setDlrdh(tzDjTycjSqrxxData.getDlrlxdh());
                        qlrList.add(qlr);
                    }
                }

            }
            zySqxx.setSftzzs("1");
            sqxxKzList.add(changeGxYySqxxKz(zySqxx));
            sqxxList.add(zySqxx);
            //主申请加多个抵押子申请

        } else if (StringUtils.equals("1", tzDjTycjData.getDjlb())) {
            // sid holds comma-separated codes: the first is the main record's type, and the
            // following ones are the children's sqdjlx in dyxx order.
            List<String> sids = Arrays.asList(tzDjTycjData.getSid().split(","));
            //初始zySqxx
            Sqxx zySqxx = new Sqxx();
            zySqxx.setSfzdcj(tzDjTycjData.getSfzdcj());
            zySqxx.setSfyhzl(tzDjTycjData.getSfyhzl());
            zySqxx.setSqdwwybs(tzDjTycjData.getSqdwwybs());
            zySqxx.setCreateDate(new Date());
            zySqxx.setSqid(sqid);
            zySqxx.setSlbh(tzDjTycjData.getWwywh());
            zySqxx.setXmid(tzDjTycjData.getYywh());
            zySqxx.setSqlx(sids.get(0));
            if (StringUtils.isNotBlank(zySqxx.getSqlx())) {
                GxYyZdDz sqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "SQLX", zySqxx.getSqlx(), "");
                if (sqlxGxYyZdDz != null) {
                    zySqxx.setSqlx(sqlxGxYyZdDz.getDm());
                }
            }
            zySqxx.setSqdjlx(sids.get(0));
            if (StringUtils.isNotBlank(zySqxx.getSqdjlx())) {
                GxYyZdDz sqdjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "SQDJLX", zySqxx.getSqdjlx(), "");
                if (sqdjlxGxYyZdDz != null) {
                    zySqxx.setSqdjlx(sqdjlxGxYyZdDz.getDm());
                }
            }
            zySqxx.setSqxxly(6);
            //物业权利信息赋值
            if (tzDjTycjData.getFwxx() != null) {
                RequestPushTzDjTycjFwxxData fwxx = tzDjTycjData.getFwxx();
                zySqxx.setQllx(fwxx.getQllx());
                if (StringUtils.isNotBlank(zySqxx.getQllx())) {
                    GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "QLLX", zySqxx.getQllx(), "");
                    if (qllxGxYyZdDz != null) {
                        zySqxx.setQllx(qllxGxYyZdDz.getDm());
                    }
                }
                zySqxx.setFj(fwxx.getFj());
                zySqxx.setBdcdyh(fwxx.getBdcdyh());
                zySqxx.setBdcdybh(fwxx.getFwdm());
                zySqxx.setZl(fwxx.getZl());

                //物业信息(宗地信息)
                GxYyFwXx gxYyFwXx = new GxYyFwXx();
                gxYyFwXx.setSqid(sqid);
                gxYyFwXx.setSlbh(tzDjTycjData.getWwywh());
                gxYyFwXx.setQtqlzk(fwxx.getQt());
                gxYyFwXx.setQdfs(fwxx.getQdfs());
                if (StringUtils.isNotBlank(gxYyFwXx.getQdfs())) {
                    GxYyZdDz jqdfGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "QDFS", gxYyFwXx.getQdfs(), "");
                    if (jqdfGxYyZdDz != null) {
                        gxYyFwXx.setQdfs(jqdfGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setYwxl(fwxx.getYwxl());
                if (StringUtils.isNotBlank(gxYyFwXx.getYwxl())) {
                    GxYyZdDz ywxlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "YWXL", gxYyFwXx.getYwxl(), "");
                    if (ywxlGxYyZdDz != null) {
                        gxYyFwXx.setYwxl(ywxlGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setQlxzdm(fwxx.getQlxz());

                if (StringUtils.isNotBlank(gxYyFwXx.getQlxzdm())) {
                    GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "QLXZ", gxYyFwXx.getQlxzdm(), "");
                    if (qlxzGxYyZdDz != null) {
                        gxYyFwXx.setQlxzdm(qlxzGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setFwjg(fwxx.getFwjg());
                if (StringUtils.isNotBlank(gxYyFwXx.getFwjg())) {
                    GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "FWJG", gxYyFwXx.getFwjg(), "");
                    if (fwjgGxYyZdDz != null) {
                        gxYyFwXx.setFwjg(fwjgGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setJzmj(fwxx.getJzmj());
                gxYyFwXx.setScftmj(fwxx.getFtjzmj());
                gxYyFwXx.setSctnmj(fwxx.getTnjzmj());
                gxYyFwXx.setFwszc(fwxx.getSjc());
                gxYyFwXx.setFwzcs(fwxx.getMyc());
                gxYyFwXx.setFwfh(fwxx.getFjh());
                gxYyFwXx.setFwdyh(fwxx.getDyh());
                gxYyFwXx.setFwzh(fwxx.getZh());
                gxYyFwXx.setFwxz(fwxx.getFwxz());
                if (StringUtils.isNotBlank(gxYyFwXx.getFwxz())) {
                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "FWXZ", gxYyFwXx.getFwxz(), "");
                    if (fwxzGxYyZdDz != null) {
                        gxYyFwXx.setFwxz(fwxzGxYyZdDz.getDm());
                    }
                }
                gxYyFwXx.setGhytdm(fwxx.getGhyt());
                if (StringUtils.isNotBlank(gxYyFwXx.getGhytdm())) {
                    GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "GHYT", gxYyFwXx.getGhytdm(), "");
                    if (ghytGxYyZdDz != null) {
                        gxYyFwXx.setGhytdm(ghytGxYyZdDz.getDm());
                    }
                }
                fwXxList.add(gxYyFwXx);

                GxYyTdxx gxYyTdxx = new GxYyTdxx();
                gxYyTdxx.setSqid(sqid);
                gxYyTdxx.setSlbh(tzDjTycjData.getWwywh());
                gxYyTdxx.setTdyt(fwxx.getTdyt());
                if (StringUtils.isNotBlank(gxYyTdxx.getTdyt())) {
                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "TDYT", gxYyTdxx.getTdyt(), "");
                    if (tdytGxYyZdDz != null) {
                        gxYyTdxx.setTdyt(tdytGxYyZdDz.getDm());
                    }
                }
                gxYyTdxx.setTdsyqmj(fwxx.getTdsyqmj());
                gxYyTdxx.setFttdmj(fwxx.getTdftmj());
                gxYyTdxx.setDytdmj(fwxx.getTddymj());
                gxYyTdxx.setTdsyqssj(fwxx.getQlqssj());
                gxYyTdxx.setTdsyjssj(fwxx.getQljssj());
                tdxxList.add(gxYyTdxx);
            }

            //权利人信息赋值
            String sqdjlx = zySqxx.getSqdjlx();
            if (CollectionUtils.isNotEmpty(tzDjTycjData.getSqrxx())) {
                for (RequestPushTzDjTycjSqrxxData tzDjTycjSqrxxData : tzDjTycjData.getSqrxx()) {
                    Qlr qlr = new Qlr();
                    qlr.setSfczjtcy("1");
                    qlr.setQlrid(PublicUtil.hex32());
                    qlr.setSqid(sqid);
                    qlr.setSlbh(tzDjTycjData.getWwywh());
                    qlr.setQlrmc(tzDjTycjSqrxxData.getQlrmc());
                    qlr.setQlrsfzjzl(tzDjTycjSqrxxData.getQlrzjlx());
                    if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                        GxYyZdDz qlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
                        if (qlrsfzjzlGxYyZdDz != null) {
                            qlr.setQlrsfzjzl(qlrsfzjzlGxYyZdDz.getDm());
                        }
                    }
                    qlr.setQlrzjh(tzDjTycjSqrxxData.getQlrzjhm());
                    qlr.setQlrlx(tzDjTycjSqrxxData.getQlrzl());
                    if (StringUtils.isNotBlank(qlr.getQlrlx())) {
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "RYZL" + "_" + sqdjlx, qlr.getQlrlx(), "");
                        if (zjlxGxYyZdDz != null) {
                            qlr.setQlrlx(zjlxGxYyZdDz.getDm());
                        }
                    }
                    qlr.setGxrzldm(tzDjTycjSqrxxData.getQlrxz());
                    qlr.setGyfs(tzDjTycjSqrxxData.getGyfs());
                    if (StringUtils.isNotBlank(qlr.getGyfs())) {
                        GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "GYFS", qlr.getGyfs(), "");
                        if (gyfsGxYyZdDz != null) {
                            qlr.setGyfs(gyfsGxYyZdDz.getDm());
                        }
                    }
                    qlr.setQlbl(tzDjTycjSqrxxData.getGyfe());
                    qlr.setQlrlxdh(tzDjTycjSqrxxData.getLxdh());


                    qlr.setDlrmc(tzDjTycjSqrxxData.getDlrmc());
                    qlr.setDlrsfzjzl(tzDjTycjSqrxxData.getDlrzjlx());
                    if (StringUtils.isNotBlank(qlr.getDlrsfzjzl())) {
                        GxYyZdDz dlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "ZJLX", qlr.getDlrsfzjzl(), "");
                        if (dlrsfzjzlGxYyZdDz != null) {
                            qlr.setDlrsfzjzl(dlrsfzjzlGxYyZdDz.getDm());
                        }
                    }
                    qlr.setDlrzjh(tzDjTycjSqrxxData.getDlrzjhm());
                    qlr.setDlrdh(tzDjTycjSqrxxData.getDlrlxdh());
                    qlrList.add(qlr);
                }
            }

            // The main record of the combined case is marked 2, and its children below are marked
            // 3.
            zySqxx.setSftzzs("2");
            sqxxKzList.add(changeGxYySqxxKz(zySqxx));
            sqxxList.add(zySqxx);

            //生成多个子级二级子申请信息
            int i = 1;
            for (RequestPushTzDjTycjDyxxData tzDjTycjDyxxData : tzDjTycjData.getDyxx()) {
                if (CollectionUtils.isNotEmpty(tzDjTycjDyxxData.getFjxx())){
                    tzDjTycjDataFjxx.addAll(tzDjTycjDyxxData.getFjxx());
                }

                // A JSON round trip gives each child its own copy of the main record's fields;
                // sqid, sqdjlx and the mortgage fields are then overwritten.
                Sqxx dySqxx = PublicUtil.getBeanByJsonObj(PublicUtil.getBeanByJsonObj(zySqxx, Object.class), Sqxx.class);
                dySqxx.setSqid(PublicUtil.hex32());
                dySqxx.setSqdjlx("");
                // Child i, counted from 1, takes sids[i]; with fewer codes than dyxx entries, the
                // rest keep an empty sqdjlx. Example: sid A,B with two dyxx gives the first child
                // B, mapped, and the second an empty type.
                if (sids.size() > i) {
                    dySqxx.setSqdjlx(sids.get(i));
                    if (StringUtils.isNoneBlank(dySqxx.getSqdjlx())) {
                        GxYyZdDz sqdjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "SQDJLX", dySqxx.getSqdjlx(), "");
                        if (sqdjlxGxYyZdDz != null) {
                            dySqxx.setSqdjlx(sqdjlxGxYyZdDz.getDm());
                        }
                    }
                }
                if (tzDjTycjDyxxData.getBdbzzqse() != null) {
                    Double bdbzzqse = new BigDecimal(tzDjTycjDyxxData.getBdbzzqse()).multiply(BigDecimal.valueOf(10000)).doubleValue();
                    dySqxx.setBdbzzqse(bdbzzqse);
                }
                dySqxx.setDyfsdm(tzDjTycjDyxxData.getDyfs());
                if (StringUtils.isNotBlank(dySqxx.getDyfsdm())) {
                    GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "DYFS", dySqxx.getDyfsdm(), "");
                    if (dyfsGxYyZdDz != null) {
                        dySqxx.setDyfsdm(dyfsGxYyZdDz.getDm());
                    }
                }
                dySqxx.setDyfs(dySqxx.getDyfsdm());
                dySqxx.setDbfw(tzDjTycjDyxxData.getDbfw());
                dySqxx.setDjyy(tzDjTycjDyxxData.getDyyy());
                dySqxx.setZwlxqxksrq(DateUtils.parse(tzDjTycjDyxxData.getZwlxqssj()));
                dySqxx.setZwlxqxjsrq(DateUtils.parse(tzDjTycjDyxxData.getZwlxjssj()));

                //权利人信息
                String sqdjlxDy = dySqxx.getSqdjlx();
                // With an empty sqdjlxDy, the party-type table becomes YHXT:RYZL_ with nothing
                // after the underscore.
                if (CollectionUtils.isNotEmpty(tzDjTycjDyxxData.getSqrxx())) {
                    for (RequestPushTzDjTycjSqrxxData tzDjTycjSqrxxData : tzDjTycjDyxxData.getSqrxx()) {
                        Qlr qlr = new Qlr();
                        qlr.setSfczjtcy("1");
                        qlr.setQlrid(PublicUtil.hex32());
                        // A child's parties point at the child's sqid, not the main one.
                        qlr.setSqid(dySqxx.getSqid());
                        qlr.setSlbh(tzDjTycjData.getWwywh());
                        qlr.setQlrmc(tzDjTycjSqrxxData.getQlrmc());
                        qlr.setQlrsfzjzl(tzDjTycjSqrxxData.getQlrzjlx());
                        if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                            GxYyZdDz qlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
                            if (qlrsfzjzlGxYyZdDz != null) {
                                qlr.setQlrsfzjzl(qlrsfzjzlGxYyZdDz.getDm());
                            }
                        }
                        qlr.setQlrzjh(tzDjTycjSqrxxData.getQlrzjhm());
                        qlr.setQlrlx(tzDjTycjSqrxxData.getQlrzl());
                        if (StringUtils.isNotBlank(qlr.getQlrlx())) {
                            GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "RYZL" + "_" + sqdjlxDy, qlr.getQlrlx(), "");
                            if (zjlxGxYyZdDz != null) {
                                qlr.setQlrlx(zjlxGxYyZdDz.getDm());
                            }
                        }
                        qlr.setGxrzldm(tzDjTycjSqrxxData.getQlrxz());
                        qlr.setGyfs(tzDjTycjSqrxxData.getGyfs());
                        if (StringUtils.isNotBlank(qlr.getGyfs())) {
                            GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "GYFS", qlr.getGyfs(), "");
                            if (gyfsGxYyZdDz != null) {
                                qlr.setGyfs(gyfsGxYyZdDz.getDm());
                            }
                        }
                        qlr.setQlbl(tzDjTycjSqrxxData.getGyfe());
                        qlr.setQlrlxdh(tzDjTycjSqrxxData.getLxdh());


                        qlr.setDlrmc(tzDjTycjSqrxxData.getDlrmc());
                        qlr.setDlrsfzjzl(tzDjTycjSqrxxData.getDlrzjlx());
                        if (StringUtils.isNotBlank(qlr.getDlrsfzjzl())) {
                            GxYyZdDz dlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "ZJLX", qlr.getDlrsfzjzl(), "");
                            if (dlrsfzjzlGxYyZdDz != null) {
                                qlr.setDlrsfzjzl(dlrsfzjzlGxYyZdDz.getDm());
                            }
                        }
                        qlr.setDlrzjh(tzDjTycjSqrxxData.getDlrzjhm());
                        qlr.setDlrdh(tzDjTycjSqrxxData.getDlrlxdh());
                        qlrList.add(qlr);
                    }
                }
                dySqxx.setSftzzs("3");
                sqxxKzList.add(changeGxYySqxxKz(dySqxx));
                sqxxList.add(dySqxx);
                i++;
            }
        }
        //合同信息
        if (tzDjTycjData.getHtxx() != null) {

            // One contract row on the main sqid. htje is scaled by 10000 like the mortgage amount,
            // and jyfs takes both code and name from the JYFS dictionary row when one is found.
            RequestPushTzDjTycjHtxxData tzDjTycjHtxxData = tzDjTycjData.getHtxx();
            GxYyHtxx gxYyHtxx = new GxYyHtxx();
            gxYyHtxx.setSqid(sqid);
            gxYyHtxx.setSlbh(tzDjTycjData.getWwywh());
            gxYyHtxx.setHtbh(tzDjTycjHtxxData.getHtbh());
            gxYyHtxx.setJyfsdm(tzDjTycjHtxxData.getJjfs());
            gxYyHtxx.setJyfsmc(tzDjTycjHtxxData.getJjfsmc());

            GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "JYFS", tzDjTycjHtxxData.getJjfs(), "");
            if (jyfsGxYyZdDz != null) {
                gxYyHtxx.setJyfsdm(jyfsGxYyZdDz.getDm());
                gxYyHtxx.setJyfsmc(jyfsGxYyZdDz.getMc());
            }
            gxYyHtxx.setBarq(tzDjTycjHtxxData.getHtbarq());
            if (tzDjTycjHtxxData.getHtje() != null) {
                Double htje = new BigDecimal(tzDjTycjHtxxData.getHtje()).multiply(BigDecimal.valueOf(10000)).doubleValue();
                gxYyHtxx.setHtje(htje);
            }
            yyHtxxList.add(gxYyHtxx);
        }
        //通知人信息
        if (StringUtils.isNotBlank(tzDjTycjData.getTzr())) {
            // Names, phones and addresses are split on commas and paired by position, so shorter
            // phone or address lists leave the later entries without them. Example: tzr A,B with
            // tzrdh 1 gives B no phone.
            List<String> tzrs = Arrays.asList(tzDjTycjData.getTzr().split(","));
            List<String> tzrdhs = Arrays.asList(tzDjTycjData.getTzrdh().split(","));
            List<String> lzdzs = Arrays.asList(tzDjTycjData.getLzdz().split(","));
            int i = 0;
            for (String tzr : tzrs) {
                SqxxWlxx sqxxWlxx = new SqxxWlxx();
                sqxxWlxx.setWlid(PublicUtil.hex32());
                sqxxWlxx.setSqid(sqid);
                sqxxWlxx.setSlbh(tzDjTycjData.getWwywh());
                sqxxWlxx.setLzrmc(tzr);
                if (tzrdhs.size() > i) {
                    sqxxWlxx.setLzrlxdh(tzrdhs.get(i));
                }
                if (lzdzs.size() > i) {
                    sqxxWlxx.setLzxxdz(lzdzs.get(i));
                }
                wlxxList.add(sqxxWlxx);
                i++;
            }
        }

        // Save order: the qlrJtcy, zjxx, fwxx, tdxx, dyxx, wlxx, hq and htxx lists first, each
        // only when non-empty, then parties, applications and extensions, then fee data.
        if (CollectionUtils.isNotEmpty(sqxxList) && CollectionUtils.isNotEmpty(qlrList)) {
            try {
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    qlrService.saveQlrJtcyBatch(qlrJtcyList);
                }
                if (CollectionUtils.isNotEmpty(sqxxZjxxList)) {
                    sqxxService.saveSqxxZjxxBatch(sqxxZjxxList);
                }
                if (CollectionUtils.isNotEmpty(fwXxList)) {
                    gxYyFwXxService.saveFwxxBatch(fwXxList);
                }
                if (CollectionUtils.isNotEmpty(tdxxList)) {
                    tdxxService.saveTdxxBatch(tdxxList);
                }
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    sqxxDyxxService.saveSqxxDyxxBatch(dyxxList);
                }
                if (CollectionUtils.isNotEmpty(wlxxList)) {
                    sqxxWlxxService.saveSqxxWlxxBatch(wlxxList);
                }
                if (CollectionUtils.isNotEmpty(hqList)) {
                    sqxxHqService.saveSqxxHqBatch(hqList);
                }
                if (CollectionUtils.isNotEmpty(yyHtxxList)) {
                    htxxService.saveHtxxBatch(yyHtxxList);
                }
                qlrService.saveQlrBatch(qlrList);
                sqxxService.saveSqxxBatch(sqxxList);
                LOGGER.info("sqxxKzListsqxxKzListsqxxKzList===" + JSON.toJSONString(sqxxKzList));
                sqxxService.saveSqxxKzBatch(sqxxKzList);
                if (CollectionUtils.isNotEmpty(sfxxList)){
                    sqxxService.saveSqxxJfxx(sfxxList);
                }
                code = "0000";
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.error("saveSqxxByTzDjTycjData:", e);
                // Any exception stops the remaining saves and becomes code 2334 with its message;
                // the attachments below are still processed.
                code = "2334";
                msg = e.getMessage();
            }
        } else {
            code = "2002";
            msg = "产权信息或者抵押信息不存在";
        }

        if (CollectionUtils.isNotEmpty(tzDjTycjDataFjxx)) {
            List<String> fjlxdmList = new ArrayList<>();
            Map<String,Fjxm> fjxmMap = new HashMap<>();
            //真实路径
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            //测试时覆盖basePath
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
            }
            // upload.path, when set, is the root for the files; otherwise it is
            // catalina.home/egov-home/bdc/data/.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            for (RequestPushTzDjTycjFjxxData tycjFjxxData : tzDjTycjDataFjxx) {
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                fjxm.setFjlx(tycjFjxxData.getWjjmc());

                // One Fjxm per distinct wjjmc: the first file of a folder saves a new Fjxm and
                // caches it, and later files of that folder reuse it.
                if(fjlxdmList.contains(tycjFjxxData.getWjjmc())){
                    fjxm = fjxmMap.get(tycjFjxxData.getWjjmc());
                }else {
                    GxYyZdDz fjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "FJLX", fjxm.getFjlx(), "");
                    if (fjlxGxYyZdDz != null) {
                        fjxm.setFjlx(fjlxGxYyZdDz.getDm());
                    }
                    fjxmMap.put(tycjFjxxData.getWjjmc(),fjxm);
                    fjService.saveFjxm(fjxm);
                    fjlxdmList.add(tycjFjxxData.getWjjmc());
                }
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                // createUser on pushed attachments is the table prefix YHXT:.
                fjxx.setCreateUser(tableDz);
                fjxx.setFjmc(tycjFjxxData.getWjmc());
                fjxx.setFilemc(tycjFjxxData.getWjjmc());
                fjxx.setFjid(PublicUtil.hex32());
                // Relative path fileCenter/sqid/wjjmc with date directories added; wjmc is the
                // file name inside it.
                String filepath =  FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator +
                    fjxm.getSqid() + File.separator + tycjFjxxData.getWjjmc(), "fileCenter");
                fjxx.setFilepath(filepath);
                //上传路径
                File parentPath = null;
                File baseDir = null;
                if (StringUtils.isNotBlank(uploadPath)) {
                    baseDir = new File(uploadPath);
                    parentPath = new File(uploadPath + File.separator + filepath);
                } else {
                    baseDir = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/");
                    parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
                }
                File targetFile = new File(parentPath.getPath() + File.separator + tycjFjxxData.getWjmc());
                // Both the folder and the file must resolve inside the root; a file that fails
                // this is skipped without any row.
                if (!isWithinDirectory(baseDir, parentPath) || !isWithinDirectory(baseDir, targetFile)) {
                    LOGGER.error("saveSqxxByTzDjTycjData,附件路径无效,root:{}", JSON.toJSONString(fjxx));
                    continue;
                }
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                try {
                    String base64Str = tycjFjxxData.getFj().trim();
                    // Data-URI prefixes are stripped first, because the basic decoder below
                    // accepts only base64 characters.
                    base64Str = replaceBase64StrData(base64Str);
                    byte[] bytes = Base64.getDecoder().decode(base64Str);
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + tycjFjxxData.getWjmc(), parentPath.getPath());
                }catch (Exception e){
                    LOGGER.error("saveSqxxByTzDjTycjData,生成附件异常,root:{} ERROR:{} ",JSON.toJSONString(fjxx),e);
                }

                // fjxx is saved even when the file write failed, since the catch above only logs.
                fjService.saveFjxx(fjxx,"");
            }
        }

        return code;
    }


    /**
     * Same canonical prefix test as isInsideDirectory, without logging on an IO error.
     */
    private static boolean isWithinDirectory(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 根据申请信息生成申请信息扩展
     */
    private GxYySqxxKz changeGxYySqxxKz(Sqxx sqxx) {
        // Copies sqid, sfzdcj, sfyhzl, sqdwwybs, sftzzs and djsy into a new extension row, with a
        // null djsy turned into an empty string, then runs BeanHelper.nullToEmpty on the bean.
        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
        gxYySqxxKz.setSqid(sqxx.getSqid());
        gxYySqxxKz.setSfzdcj(sqxx.getSfzdcj());
        gxYySqxxKz.setSfyhzl(sqxx.getSfyhzl());
        gxYySqxxKz.setSqdwwybs(sqxx.getSqdwwybs());
        gxYySqxxKz.setSftzzs(sqxx.getSftzzs());
        gxYySqxxKz.setDjsy(sqxx.getDjsy() == null ? "" : sqxx.getDjsy());
        BeanHelper.nullToEmpty(gxYySqxxKz);
        return gxYySqxxKz;
    }


    private String replaceBase64StrData(String base64str) {
        // Only these six prefixes are removed; any other data-URI prefix stays in the text.
        base64str = base64str.replace("data:image/jpeg;base64,", "")
                .replace("data:image/png;base64,", "")
                .replace("data:image/gif;base64,", "")
                .replace("data:image/bmp;base64,", "")
                .replace("data:application/odf;base64,", "")
                .replace("data:application/pdf;base64,", "");
        return base64str;
    }


    @Override
    public List<Sqxx> getDjSaveSkxxSlbh(Map map) {
        return sqxxDao.getDjSaveSkxxSlbh(map);
    }


    @Override
    public List<Sqxx> getSqxxWjfWjk(Map map) {
        return sqxxDao.getSqxxWjfWjk(map);
    }


    @Override
    public List<ResponseSlztDataEntity> getSqxxsByBdcdyh(Map map) {
        return sqxxDao.getSqxxsByBdcdyh(map);
    }


    @Override
    public List<String> getSqxxSlbhBySlztAndCjsj(Map map) {
        return sqxxDao.getSqxxSlbhBySlztAndCjsj(map);
    }


    @Override
    public List<Sqxx> getSqxxByDate(Map map) {
        return sqxxDao.getSqxxByDate(map);
    }


    @Override
    public void updateGxYySqxxZfBySlbh(String slbh) {
        // A blank slbh sends nothing.
        if (StringUtils.isNotBlank(slbh)) {
            Map updateMap = new HashMap(4);
            updateMap.put("slbh", slbh);
            sqxxDao.updateGxYySqxxZfBySlbh(updateMap);
        }
    }



    /**
     * 获取 缺陷/待补件 统计数据
     *
     * @param pjmap 查询参数
     */
    @Override
    public Map getApplyDelCountModelByPageByTypeLyg(Map pjmap) {
        // Builds submit and supplement counts, splits them into mainList and otherList, and totals
        // tjcount and bjcount. spzt 3 is written into the caller's own map, since map is the same
        // object as pjmap.
        Integer totalTj = 0;
        Integer totalBj = 0;
        Map map = pjmap;
        map.put("spzt", "3");
        List<HashMap> mainList = new ArrayList<HashMap>();
        List<HashMap> otherList = new ArrayList<HashMap>();
        Map result = new HashMap<>();
        List<HashMap> maps = new ArrayList();

        // Department mode needs both bmjh and bmbjzh equal to true. Submit counts use a copy of
        // the map without bmbjzh, and supplement counts use a map holding only bmbjzh.
        if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("bmjh")), "true") && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("bmbjzh")), "true")) {
            //部门提交数据
            Map requestParamTj = new HashMap<>();
            requestParamTj = JSON.parseObject(JSON.toJSONString(map), HashMap.class);
            requestParamTj.remove("bmbjzh");
            List<HashMap> bmtj = sqxxDao.getApplyDelCountModelByPageByTypeLyg(requestParamTj);
            //部门补件数据
            Map requestParamBj = new HashMap<>();
            requestParamBj.put("bmbjzh", "true");
            List<HashMap> bmbj = sqxxDao.getApplyDelCountModelByPageByTypeLyg(requestParamBj);

            if (CollectionUtils.isNotEmpty(bmtj) && CollectionUtils.isNotEmpty(bmbj)) {
                for (HashMap mapTj : bmtj) {
                    for (HashMap mapBj : bmbj) {
                        //补件数据 机构id和提交数据机构id匹配上
                        if (StringUtils.equals(CommonUtil.formatEmptyValue(mapTj.get("CREATE_ORG_ID")), CommonUtil.formatEmptyValue(mapBj.get("CREATE_ORG_ID")))) {
                            // A supplement row's tjcount becomes bjcount on the submit row with
                            // the same CREATE_ORG_ID; submit rows without a match get no bjcount.
                            mapTj.put("bjcount", mapBj.get("tjcount"));
                            break;
                        }
                    }

                }
                // maps is set only when both lists are non-empty; otherwise it stays the empty
                // list.
                maps = bmtj;
            }

        } else {
            //非部门模式统计
            maps = sqxxDao.getApplyDelCountModelByPageByTypeLyg(map);
        }

        //部门统计
        if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("bmjh")), "true") && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("bmbjzh")), "true")) {
            int mrzsts = -1;
            // The first mrzsts rows go to mainList and the rest to otherList. The count comes from
            // tjtj.mrzsts.zzt, or 3 when that is not configured; 5 rows with mrzsts 3 give 3 and
            // 2.
            if (hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.mrzsts.zzt") != null) {
                //设置默认展示的数量
                mrzsts = Integer.parseInt(hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.mrzsts.zzt"));
            } else {
                //未配置时默认3个
                mrzsts = 3;
            }

            //展示数据
            if (CollectionUtils.isNotEmpty(maps)) {
                // Rows are copied through JSON, so mainList and otherList hold maps separate from
                // those in list.
                List<HashMap> mapsNew = JSON.parseArray(JSON.toJSONString(maps), HashMap.class);
                for (int i = 0; i < mapsNew.size(); i++) {
                    HashMap item = mapsNew.get(i);
                    if (i < mrzsts) {
                        mainList.add(item);
                    } else {
                        otherList.add(item);
                    }
                }
                result.put("mrzsts", mrzsts);
            }
        } else {
            //审批人统计
            if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("spryjh")), "true")) {
                // Approver mode (spryjh true) reads tjtj.mrzsts.sxt from hlwPzPzxService, with 6
                // as the default.
                int mrzsts = -1;
                if (hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.mrzsts.sxt") != null) {
                    //设置默认展示的数量
                    mrzsts = Integer.parseInt(hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.mrzsts.sxt"));
                } else {
                    //未配置时默认6个
                    mrzsts = 6;
                }
                //展示数据
                if (CollectionUtils.isNotEmpty(maps)) {
                    List<HashMap> mapsNew = JSON.parseArray(JSON.toJSONString(maps), HashMap.class);
                    for (int i = 0; i < mapsNew.size(); i++) {
                        HashMap item = mapsNew.get(i);
                        if (i < mrzsts) {
                            mainList.add(item);
                        } else {
                            otherList.add(item);
                        }
                    }
                    result.put("mrzsts", mrzsts);
                }
            } else {
                //按审批人id统计
                if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("spryss")), "true") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sprid")))) {
                    // With spryss true and a sprid, the same split applies but the count is read
                    // from AppConfig instead; with none of these flags no split is made.
                    int mrzsts = -1;
                    if (AppConfig.getProperty("tjtj.mrzsts.sxt") != null) {
                        //设置默认展示的数量
                        mrzsts = Integer.parseInt(AppConfig.getProperty("tjtj.mrzsts.sxt"));
                    } else {
                        //未配置时默认6个
                        mrzsts = 6;
                    }
                    //展示数据
                    if (CollectionUtils.isNotEmpty(maps)) {
                        List<HashMap> mapsNew = JSON.parseArray(JSON.toJSONString(maps), HashMap.class);
                        for (int i = 0; i < mapsNew.size(); i++) {
                            HashMap item = mapsNew.get(i);
                            if (i < mrzsts) {
                                mainList.add(item);
                            } else {
                                otherList.add(item);
                            }
                        }
                        result.put("mrzsts", mrzsts);
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(maps)) {
            for (HashMap item : maps) {
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(item.get("tjcount")))) {
                    totalTj += Integer.parseInt(CommonUtil.formatEmptyValue(item.get("tjcount")));
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(item.get("bjcount")))) {
                    totalBj += Integer.parseInt(CommonUtil.formatEmptyValue(item.get("bjcount")));
                    // totalBj is put only when some row has a bjcount, so that key can be absent,
                    // while totalTj is always put.
                    result.put("totalBj", totalBj);
                }
            }

        }
        result.put("list", maps);
        result.put("mainList", mainList);
        result.put("otherList", otherList);
        result.put("totalTj", totalTj);
        return result;
    }


    @Override
    public List<Sqxx> getSqxxListByMap(HashMap hashMap) {
        return sqxxDao.getSqxxListByMap(hashMap);
    }

    /**
     * Returns the number of rows the DAO reports as updated.
     */
    @Override
    public int updateSelectiveKzBySlbh(HashMap map) {
        return sqxxDao.updateSelectiveKzBySlbh(map);
    }
}
