package cn.syvatec.estateplat.olcommon.service.core.impl;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjDyxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFjxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFwxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjHtxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjSqrxxData;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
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

/**
 * Spring service that turns one pushed unified-collection request into application, applicant,
 * property, land, contract, recipient and attachment records.
 */
@Service
public class SqxxServiceImpl implements SqxxService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxServiceImpl.class);

    @Autowired
    ZdService zdService;

    @Autowired
    SqxxHqService sqxxHqService;

    /**
     * Typed as the interface this class implements. The batch saves below go through this field,
     * not through this instance.
     */
    @Autowired
    SqxxService sqxxService;

    @Resource
    private QlrService qlrService;

    @Autowired
    FjService fjService;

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

    /**
     * 根据推送的统一采集数据保存申请信息、权利人、物业、合同、通知人及附件信息
     */
    @Override
    public String saveSqxxByTzDjTycjData(RequestPushTzDjTycjData tzDjTycjData) {

        // Returns only the status code: "0000" when everything was stored, "2002" when there was
        // nothing to store, "2334" when storing failed. tzDjTycjData must be non-null.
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

        List<RequestPushTzDjTycjFjxxData> tzDjTycjDataFjxx = tzDjTycjData.getFjxx();
        // A null or empty attachment list is replaced by a new list so that the mortgage branches
        // have something to append their dyxx attachments to.
        if (CollectionUtils.isEmpty(tzDjTycjDataFjxx)){
            tzDjTycjDataFjxx = new ArrayList<>();
        }
        // tableDz always ends up as "YHXT:". It prefixes every dictionary key below and is also
        // written as the createUser of each attachment.
        String tableDz = "";
        if (StringUtils.isBlank(tableDz)) {
            tableDz = "YHXT:";
        }

        // A single sqid is shared by the main application and by the property, land, contract,
        // recipient and attachment rows. Only the mortgage children in the djlb "1" branch get
        // sqids of their own.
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
                // Every dictionary translation follows the same rule. Blank values are not looked
                // up, a hit replaces the value with the entry's dm, and a miss keeps the pushed
                // value unchanged. A stored field can therefore hold either a mapped code or the
                // raw pushed value.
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

            //非抵押登记申请物业信息基础属性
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
                        // The RYZL table is chosen per registration type. With sqdjlx mapped to
                        // "X", the key is "YHXT:RYZL_X". sqdjlx is read after its own mapping
                        // above, so that mapping must stay first. A null sqdjlx gives the key
                        // "YHXT:RYZL_null".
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

            // Both djlb "0" paths mark their application with sftzzs "1".
            zySqxx.setSftzzs("1");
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
                // Attachments listed under a dyxx are appended to the top-level list, so they are
                // processed with the rest and stored under the main sqid.
                if (CollectionUtils.isNotEmpty(tzDjTycjDyxxData.getFjxx())){
                    tzDjTycjDataFjxx.addAll(tzDjTycjDyxxData.getFjxx());
                }            

                if (tzDjTycjDyxxData.getBdbzzqse() != null) {
                    // The pushed amount is multiplied by 10,000 as a BigDecimal and then converted
                    // to double. For example, 12.5 is stored as 125000.0.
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
                // Copied after the mapping, so dyfs and dyfsdm always hold the same value.
                zySqxx.setDyfs(zySqxx.getDyfsdm());
                zySqxx.setDbfw(tzDjTycjDyxxData.getDbfw());
                zySqxx.setDjyy(tzDjTycjDyxxData.getDyyy());
                zySqxx.setZwlxqxksrq(DateUtils.parse(tzDjTycjDyxxData.getZwlxqssj()));
                zySqxx.setZwlxqxjsrq(DateUtils.parse(tzDjTycjDyxxData.getZwlxjssj()));

                //权利人信息
                String sqdjlx = zySqxx.getSqdjlx();
                // In this branch, applicants come only from each dyxx's own sqrxx. The top-level
                // sqrxx is not read.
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

                zySqxx.setSftzzs("1");
                sqxxKzList.add(changeGxYySqxxKz(zySqxx));
                sqxxList.add(zySqxx);
            }
            //主申请加多个抵押子申请

        } else if (StringUtils.equals("1", tzDjTycjData.getDjlb())) {
            // sid must be non-null in this branch, or split throws before anything is stored. The
            // child loop below also needs getDyxx() to be non-null. An empty list yields only the
            // main application.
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

            // The main application of a djlb "1" request is marked "2", and its children are
            // marked "3" below.
            zySqxx.setSftzzs("2");
            sqxxKzList.add(changeGxYySqxxKz(zySqxx));
            sqxxList.add(zySqxx);

            //生成多个子级二级子申请信息
            int i = 1;
            for (RequestPushTzDjTycjDyxxData tzDjTycjDyxxData : tzDjTycjData.getDyxx()) {
                // As in the other mortgage branch, dyxx attachments join the top-level list and
                // are filed under the main sqid, not the child's.
                if (CollectionUtils.isNotEmpty(tzDjTycjDyxxData.getFjxx())){
                    tzDjTycjDataFjxx.addAll(tzDjTycjDyxxData.getFjxx());
                }

                // The child is produced from zySqxx through getBeanByJsonObj and then given its
                // own sqid. Its applicants below point at this new sqid. The property, land,
                // contract, recipient and attachment rows stay on the main sqid.
                Sqxx dySqxx = (Sqxx) PublicUtil.getBeanByJsonObj(PublicUtil.getBeanByJsonObj(zySqxx, Object.class), Sqxx.class);
                dySqxx.setSqid(PublicUtil.hex32());
                // sqdjlx is cleared first so that a child with no matching sid entry stores a
                // blank value and not whatever came over from zySqxx.
                dySqxx.setSqdjlx("");
                // Index 0 of sids belongs to the main application, so the n-th dyxx (i starts at
                // 1) takes sids[n]. Example: sid "A,B,C" with three dyxx gives the main
                // application A, the first two children B and C, and the third child a blank
                // sqdjlx.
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
                    // Same scaling as in the single-application branch: 12.5 becomes 125000.0.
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
                // Copied after the mapping, so dyfs and dyfsdm always hold the same value.
                dySqxx.setDyfs(dySqxx.getDyfsdm());
                dySqxx.setDbfw(tzDjTycjDyxxData.getDbfw());
                dySqxx.setDjyy(tzDjTycjDyxxData.getDyyy());
                dySqxx.setZwlxqxksrq(DateUtils.parse(tzDjTycjDyxxData.getZwlxqssj()));
                dySqxx.setZwlxqxjsrq(DateUtils.parse(tzDjTycjDyxxData.getZwlxjssj()));

                //权利人信息
                String sqdjlxDy = dySqxx.getSqdjlx();
                if (CollectionUtils.isNotEmpty(tzDjTycjDyxxData.getSqrxx())) {
                    for (RequestPushTzDjTycjSqrxxData tzDjTycjSqrxxData : tzDjTycjDyxxData.getSqrxx()) {
                        Qlr qlr = new Qlr();
                        qlr.setSfczjtcy("1");
                        qlr.setQlrid(PublicUtil.hex32());
                        // A child's applicants belong to the child's own sqid, not to the main
                        // application.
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
                            // Uses the child's own sqdjlx. A child left with a blank sqdjlx looks
                            // up "YHXT:RYZL_".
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

            RequestPushTzDjTycjHtxxData tzDjTycjHtxxData = tzDjTycjData.getHtxx();
            GxYyHtxx gxYyHtxx = new GxYyHtxx();
            gxYyHtxx.setSqid(sqid);
            gxYyHtxx.setSlbh(tzDjTycjData.getWwywh());
            gxYyHtxx.setHtbh(tzDjTycjHtxxData.getHtbh());
            gxYyHtxx.setJyfsdm(tzDjTycjHtxxData.getJjfs());
            gxYyHtxx.setJyfsmc(tzDjTycjHtxxData.getJjfsmc());

            // This lookup runs without a blank check. On a hit, both the code and the name are
            // replaced from the dictionary entry. On a miss, the pushed jjfs and jjfsmc are kept.
            GxYyZdDz jyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "JYFS", tzDjTycjHtxxData.getJjfs(), "");
            if (jyfsGxYyZdDz != null) {
                gxYyHtxx.setJyfsdm(jyfsGxYyZdDz.getDm());
                gxYyHtxx.setJyfsmc(jyfsGxYyZdDz.getMc());
            }
            gxYyHtxx.setBarq(tzDjTycjHtxxData.getHtbarq());
            if (tzDjTycjHtxxData.getHtje() != null) {
                // The contract amount is scaled the same way, so 80 becomes 800000.0.
                Double htje = new BigDecimal(tzDjTycjHtxxData.getHtje()).multiply(BigDecimal.valueOf(10000)).doubleValue();
                gxYyHtxx.setHtje(htje);
            }
            yyHtxxList.add(gxYyHtxx);
        }
        //通知人信息
        if (StringUtils.isNotBlank(tzDjTycjData.getTzr())) {
            // The three comma-separated lists are matched by position, so tzrdh and lzdz must be
            // non-null whenever tzr is set. A shorter list leaves later recipients without a phone
            // or an address. For example, tzr "A,B" with tzrdh "1" gives B no phone. String.split
            // drops trailing empty entries, so "1," splits into one element.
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

        // Nothing is stored unless at least one application and one applicant were built. The
        // dependent batches are written before the applicants, the applications and the extension
        // rows. Any exception thrown during these saves turns the result into "2334".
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
                code = "2334";
                msg = e.getMessage();
            }
        } else {
            // Reached when no application was built (unknown djlb) or when no applicant came with
            // the request.
            code = "2002";
            msg = "产权信息或者抵押信息不存在";
        }

        // Attachments are handled whatever code the save above produced, including "2002" and
        // "2334".
        if (CollectionUtils.isNotEmpty(tzDjTycjDataFjxx)) {
            List<String> fjlxdmList = new ArrayList<>();
            Map<String,Fjxm> fjxmMap = new HashMap<>();
            //真实路径
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            //测试时覆盖basePath
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // The test root replaces basePath only when whole.test.data is exactly "true".
                basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
            }
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            for (RequestPushTzDjTycjFjxxData tycjFjxxData : tzDjTycjDataFjxx) {
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                fjxm.setFjlx(tycjFjxxData.getWjjmc());

                // Attachments are grouped by the raw wjjmc. The first attachment with a given name
                // creates and saves one Fjxm with the mapped fjlx. Later ones reuse that Fjxm and
                // its xmid, so a repeated name never saves a second Fjxm.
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
                fjxx.setCreateUser(tableDz);
                fjxx.setFjmc(tycjFjxxData.getWjmc());
                fjxx.setFilemc(tycjFjxxData.getWjjmc());
                fjxx.setFjid(PublicUtil.hex32());
                String filepath =  FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator +
                    fjxm.getSqid() + File.separator + tycjFjxxData.getWjjmc(), "fileCenter");
                fjxx.setFilepath(filepath);
                //上传路径
                File parentPath = null;
                File baseDir = null;
                // When upload.path is blank, the root falls back to catalina.home plus
                // egov-home/bdc/data/. baseDir and parentPath are always built from the same root
                // so that the containment check compares like with like.
                if (StringUtils.isNotBlank(uploadPath)) {
                    baseDir = new File(uploadPath);
                    parentPath = new File(uploadPath + File.separator + filepath);
                } else {
                    baseDir = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/");
                    parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
                }
                File targetFile = new File(parentPath.getPath() + "\\" + tycjFjxxData.getWjmc());
                // Both wjjmc and wjmc come from the pushed data and end up as path segments, so
                // the directory and the final file must both resolve under baseDir. If either does
                // not, the attachment is logged and skipped and no Fjxx is written. When this
                // wjjmc appeared here for the first time, its Fjxm has already been saved above.
                if (!isWithinDirectory(baseDir, parentPath) || !isWithinDirectory(baseDir, targetFile)) {
                    LOGGER.error("saveSqxxByTzDjTycjData,附件路径无效,root:{}", JSON.toJSONString(fjxx));
                    continue;
                }
                // The result of mkdirs is only logged. If the directory cannot be created, the
                // failure shows up when the file write in the try block fails.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                // A null fj or an undecodable Base64 string is only logged here. The Fjxx row
                // below is still saved, and its file may then be missing.
                try {
                    String base64Str = tycjFjxxData.getFj().trim();
                    base64Str = replaceBase64StrData(base64Str);
                    byte[] bytes = Base64.getDecoder().decode(base64Str);
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + "\\" + tycjFjxxData.getWjmc(), parentPath.getPath());
                }catch (Exception e){
                    LOGGER.error("saveSqxxByTzDjTycjData,生成附件异常,root:{} ERROR:{} ",JSON.toJSONString(fjxx),e);
                }

                // Runs for every attachment that passed the path check, whether or not its file
                // was written.
                fjService.saveFjxx(fjxx,"");
            }
        }

        return code;
    }

    /**
     * Both paths are resolved canonically before they are compared, which removes ".." segments
     * and follows symbolic links. The separator is added to the base so that a sibling such as
     * /data/bdc2 does not count as inside /data/bdc. An IOException from either resolution counts
     * as outside.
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

}
