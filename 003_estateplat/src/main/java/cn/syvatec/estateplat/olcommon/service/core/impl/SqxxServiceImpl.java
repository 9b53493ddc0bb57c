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

@Service
public class SqxxServiceImpl implements SqxxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxServiceImpl.class);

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

    @Autowired
    JyhtServiceImpl jyhtServiceImpl;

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

    @Autowired
    SqxxService sqxxService;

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

    @Autowired
    List<SfxxTjCommonService> sfxxTjCommonServiceList;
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

    @Override
    public void saveSqxx(Sqxx sqxx) {
        // sqdjlx falls back to sqlx only when sqlx is present and sqdjlx is blank. An existing
        // sqdjlx is never overwritten.
        if(sqxx!=null&& StringUtils.isNotBlank(sqxx.getSqlx())&& StringUtils.isBlank(sqxx.getSqdjlx())){
            sqxx.setSqdjlx(sqxx.getSqlx());
        }
        // A blank qydm defaults to Constants.register_dwdm before the insert.
        if (null != sqxx  && StringUtils.isBlank(sqxx.getQydm())) {
            sqxx.setQydm(Constants.register_dwdm);
        }
        // sqxx is reassigned to the bean returned here. The insert and the yspj call below use
        // that returned object, so the defaults set above must carry through this conversion.
        sqxx = (Sqxx) DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm");
        sqxxDao.insertSelective(sqxx);

        // This runs after the insert, so it only runs once the row has been written without an
        // exception.
        yspjService.insertYspjTsxx(sqxx.getSqlx(), sqxx.getSlbh());

    }

    @Override
    public void deleteSqxxBySqid(String sqid) {
        sqxxDao.deleteByPrimaryKey(sqid);
    }

    /**
     * Returns at most one record. The record exists only when the first linked Qlr has a matching
     * SqxxHq row for the same slbh and qlrid. Otherwise the list is empty even though the sqid was
     * found.
     */
    @Override
    public List<Sqxx> getSqxxBySqid(String sqid) {
        List<Sqxx> sqxxList = new ArrayList<Sqxx>();
        HashMap hashMap = new HashMap();
        hashMap.put("sqid", sqid);
        Sqxx sqxx = sqxxDao.getSqxxBySqid(hashMap);
        if (sqxx != null) {

            // Both dates, when present, are passed through DateUtils.changeSqlDate with the
            // pattern yyyy-MM-dd. A null date is left as null.
            if (sqxx.getZwlxqxksrq() != null) {
                sqxx.setZwlxqxksrq(DateUtils.changeSqlDate(sqxx.getZwlxqxksrq(),"yyyy-MM-dd"));
            }
            if (sqxx.getZwlxqxjsrq() != null) {
                sqxx.setZwlxqxjsrq(DateUtils.changeSqlDate(sqxx.getZwlxqxjsrq(),"yyyy-MM-dd"));
            }
            if (StringUtils.isNotBlank(sqxx.getSqlx())) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if (sqlx != null) {
                    // The raw sfdy code from Sqlx goes into sfdylc. The sfdy field itself gets a
                    // display label: "0" gives 抵押, and any other value, including null, gives 非抵押.
                    sqxx.setSfdylc(sqlx.getSfdy());
                    sqxx.setSsyhlx(sqlx.getSsyhlx());
                    if (StringUtils.equals("0", sqlx.getSfdy()))
                        sqxx.setSfdy("抵押");
                    else
                        sqxx.setSfdy("非抵押");

                    // The same rule applies to sfzh: "0" gives 组合, and anything else gives 非组合.
                    if (StringUtils.equals("0", sqlx.getSfzh()))
                        sqxx.setSfzh("组合");
                    else
                        sqxx.setSfzh("非组合");
                    sqxx.setSfxyys(sqlx.getSfxyys());
                }
            }
            if (StringUtils.isNotBlank(sqxx.getDjzx())) {
                GxyyDjzx djzx = zdService.getGxYyDjzx(sqxx.getDjzx(), null);
                if (djzx != null) {
                    sqxx.setDjzxmc(djzx.getDjzxmc());
                }
            }

            // The djyy lookup runs even when djyy or sqlx is null. Only the first match's name is
            // used.
            HashMap djyyMap = Maps.newHashMap();
            djyyMap.put("djyy",sqxx.getDjyy());
            djyyMap.put("sqlxdm",sqxx.getSqlx());
            List<ZdDjyyEntity> djyyEntityList = zdService.getDjyy(djyyMap);
            if(CollectionUtils.isNotEmpty(djyyEntityList)){
                sqxx.setDjyyMc(djyyEntityList.get(0).getMc());
            }

            if (StringUtils.isNotBlank(sqxx.getQydm())) {
                HashMap qyMap = Maps.newHashMap();
                // The key is upper-case "QYDM" here. When several areas match, the first one's
                // name is taken.
                qyMap.put("QYDM", sqxx.getQydm());
                List<Qydm> qyList = qydmService.getAllQy(qyMap);
                if (CollectionUtils.isNotEmpty(qyList)) {
                    sqxx.setQymc(qyList.get(0).getQymc());
                }
            }
            //查询权利人
            List<Qlr> qlrList = qlrDao.selectQlrBySqid(sqid);
            // Only the first Qlr returned by the dao is checked, so that dao's order decides which
            // party's identity check sets sfrz.
            if(CollectionUtils.isNotEmpty(qlrList)){
                Qlr qlr = qlrList.get(0);
                //查询是否身份认证
                Map hq = Maps.newHashMap();
                hq.put("slbh",sqxx.getSlbh());
                hq.put("qlrid",qlr.getQlrid());
                List<SqxxHq> hqList = sqxxHqService.querySqxxHqByMap(hq);
                if (CollectionUtils.isNotEmpty(hqList)) {
                    sqxx.setSfrz(CommonUtil.formatEmptyValue(hqList.get(0).getSfrz()));
                    sqxxList.add(sqxx);
                }
            }

        }
        return sqxxList;
    }

    @Override
    public GxYySqxxKz getSqxxKzBySqid(String sqid) {
        // Returns the first matching row, or null when sqid is blank or nothing matches.
        if (StringUtils.isNotBlank(sqid)) {
            List<GxYySqxxKz> gxYySqxxKzList = gxYySqxxKzDao.selectGxYySqxxKzBgBySqid(sqid);

            if (CollectionUtils.isNotEmpty(gxYySqxxKzList)) {
                return gxYySqxxKzList.get(0);
            }
        }

        return null;
    }

    @Override
    public String selectProidBySlbh(String slbh) {
        if (StringUtils.isNotBlank(slbh)) {
            String proid = gxYySqxxKzDao.selectProidBySlbh(slbh);
            // An empty proid from the dao is returned as null, so callers see only null or a
            // non-empty value.
            if (StringUtils.isNotEmpty(proid)) {
                return proid;
            }
        }
        return null;
    }


    @Override
    public void updateSqxx(Sqxx sqxx) {
        // The whole entity is logged as JSON before the update. Any personal fields it holds end
        // up in the log.
        LOGGER.info("updateSqxx，更新申请信息：{}",JSON.toJSONString(sqxx));
        // updateByPrimaryKey writes every column, so fields left null on sqxx are written as null.
        sqxxDao.updateByPrimaryKey(sqxx);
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


    @Override
    public List<Sqxx> getSqxxBySlbh(String slbh) {
        // Returns null, not an empty list, when slbh is blank. Callers must handle both null and
        // empty.
        List<Sqxx> sqxxList = null;
        if (StringUtils.isNotBlank(slbh)) {

            HashMap hashMap = new HashMap();
            hashMap.put("slbh", slbh);
            // When the configured register.dwdm is "320700", the paged query with the lyg flag is
            // used, and records are returned without the per-sqid enrichment. Otherwise each
            // record goes through getSqxxBySqid, which drops records that fail its Qlr/SqxxHq
            // check.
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


    @Override
    public List<Sqxx> getSqxxBySlbhLyg(String slbh) {
        // Returns null for a blank slbh. Otherwise the lyg flag is always set, whatever
        // register.dwdm is configured to.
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

    @Override
    public void updateSqxxDczt(String sqid, int dczt) {
        // A blank sqid makes this a no-op, so no update runs and nothing is logged.
        if (StringUtils.isNotBlank(sqid)) {
            Map map = new HashMap();
            map.put("sqid", sqid);
            map.put("dczt", dczt);
            LOGGER.info("updateSqxxDczt，更新申请信息：{}",JSON.toJSONString(map));
            sqxxDao.updateDcztBySqid(map);
        }
    }

    @Override
    public List<Sqxx> getWdcSqxxBySlbh(String slbh, String dczt) {
        // Returns null when slbh is blank. slzt is always limited to the single value "2". dczt is
        // added only when it is not blank, so a blank dczt does not filter on dczt.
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
            // This calls the dao directly, so the lyg handling in getSqxxBySlbh does not apply
            // here.
            sqxxList = sqxxDao.getSqxxByMapByPage(hashMap);
        }
        return sqxxList;
    }

    @Override
    public int getSqxxNumByMap(Map map) {
        return sqxxDao.getSqxxNumByMap(map);
    }

    @Override
    public Map getJyhtxx(Map hashMap) {
        // htType must be present in the map, or toString() throws a NullPointerException. A new
        // empty JkglModel is passed on every call.
        JyhtService jyhtService = jyhtServiceImpl.getJyhtService(hashMap.get("htType").toString());
        return jyhtService.getJyht(hashMap, new JkglModel());
    }

}
