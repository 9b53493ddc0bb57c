package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCfxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxCqxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDyxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDyxxZwrxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxQlrDataZhEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);

    @Autowired
    SqlxService sqlxService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;
    @Autowired
    DozerUtils dozerUtils;


    /**
     * @param sfzh     0整户推送，1非整户推送
     */
    private List<RequestInitBdcdyxxDataZhEntity> assembleSqxxZhBdcdyxx(List<Sqxx> xmxxList, String sfzh) {
        // tableDz prefixes dictionary table names, e.g. tableDz + "DJYY" for the
        // registration-reason mapping.
        String tableDz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.zh.token.key")));

        List<RequestInitBdcdyxxDataZhEntity> bdcdyxxDataZhEntityArrayList = new ArrayList<>();
        RequestInitBdcdyxxDataZhEntity bdcdyxx = new RequestInitBdcdyxxDataZhEntity();

        // In whole-household mode these lists keep growing across iterations, so the one node ends
        // up with every cqxx and dyxx built from xmxxList.
        List<RequestInitBdcdyxxCqxxDataZhEntity> cqxxArrayList = new ArrayList<>(); //构建不动产单元号-产权信息
        List<RequestInitBdcdyxxDyxxDataZhEntity> dyxxArrayList = new ArrayList<>();//构建不动产单元号-抵押信息

        StringBuffer bdcdyhs = new StringBuffer();//通过bdcdyh判断是否重复，重复则只保存一个bdcdyxx节点
        //是否包含附件信息-不动产单元信息节点
        boolean yzZhFjxxBdcdyxx = yzSqlx(AppConfig.getProperty("wwsq.ts.sqxx.zh.fjxx.bdcdyxx"), xmxxList.get(0).getSqlx());
        //是否包含附件信息-产权信息、抵押信息节点
        boolean yzZhFjxxCqxxDyxx = yzSqlx(AppConfig.getProperty("wwsq.ts.sqxx.zh.fjxx.cqxx.dyxx"), xmxxList.get(0).getSqlx());

        int num = 0;
        boolean ispl = checkIsPl(xmxxList);
        //遍历申请信息 循环创建不动产单元
        for (Sqxx sqxx : xmxxList) {
            boolean yzbdcdyh = false;
            // Only 99904013 records are deduplicated by bdcdyh. A blank bdcdyh leaves yzbdcdyh
            // false, so that record's node is not added in sfzh "1" mode. The cqxx/dyxx/cfxx
            // entries are still built for it.
            if (StringUtils.equals("99904013", sqxx.getSqlx()) && StringUtils.isNotBlank(sqxx.getBdcdyh()) && !bdcdyhs.toString().contains(sqxx.getBdcdyh())) {
                bdcdyhs.append(sqxx.getBdcdyh());
                yzbdcdyh = true;
            }
            if (!StringUtils.equals("99904013", sqxx.getSqlx())) {
                yzbdcdyh = true;
            }
            // With sfzh "1" each record gets its own unit node. Any other value keeps reusing the
            // single node created above, so scalar fields are overwritten record by record and the
            // last record's values win.
            if (StringUtils.equals("1", sfzh)) {
                bdcdyxx = new RequestInitBdcdyxxDataZhEntity(); //构建不动产单元
            }

            // Skipped when blank, so in whole-household mode an earlier record's mj remains.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                bdcdyxx.setMj(String.valueOf(sqxx.getMj()));
            }
            bdcdyxx.setQjgldm(sqxx.getQjgldm());

            // 区域代码，名称
            bdcdyxx.setXzqdm(null);
            bdcdyxx.setXzqmc(null);
            boolean dsSqxxTsYz = StringUtils.equals("true", AppConfig.getProperty("ds.sqxx.ts"));//判断是否需要推送xzqdm
            logger.info("是否推送xzqdm:" + AppConfig.getProperty("ds.sqxx.ts"));
            if (Boolean.TRUE.equals(dsSqxxTsYz)) {
                bdcdyxx.setXzqdm(sqxx.getQydm());
                bdcdyxx.setXzqmc(zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm()));
            }

            bdcdyxx.setFybm(sqxx.getFybh());
            bdcdyxx.setSfcf(sqxx.getSfcf());  // 是否查封
            bdcdyxx.setSfdy(sqxx.getSfdy());  // 是否抵押
            bdcdyxx.setZl(sqxx.getZl());      // 坐落
            bdcdyxx.setYxmid(sqxx.getXmid());
            bdcdyxx.setBdcdybh(sqxx.getBdcdybh()); // 不动产单元编号
            bdcdyxx.setBdcdyh(sqxx.getBdcdyh()); // 不动产单元号
            bdcdyxx.setFczh(sqxx.getFczh());      // 房地产证号

            //安徽转移登记，传的是fczhlist中的证号，需要特殊处理
            if (StringUtils.equals(xmxxList.get(0).getSqlx(), "99904081")) {
                bdcdyxx.setFczh(xmxxList.get(0).getFczhList());
                logger.info("转移带抵押流程（安徽）-转移,分别持证推sqxx的转移的fczhlist");
            }

            bdcdyxx.setSfzf(sqxx.getSfzf());

            //================= 构建-土地 =================
            GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid()); //获取-土地信息
            if (gxYyTdxx != null) {
                bdcdyxx.setTdzh(gxYyTdxx.getTdzh());  //设置-土地证号
                bdcdyxx.setTdxmid(gxYyTdxx.getXmid());//设置-土地项目id
            }

            //申请登记类型为空时取申请类型
            if (StringUtils.isBlank(sqxx.getSqdjlx())) {
                sqxx.setSqdjlx(sqxx.getSqlx());
            }
            if (StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                // The type is looked up with sqdjlx before the push setting remaps it, and its
                // sfdy decides mortgage versus property below.
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx()); //获取-申请类型
                Map xtTsszMap = new HashMap();
                xtTsszMap.put("xzqydm", sqxx.getQydm());
                xtTsszMap.put("sqlxdm", sqxx.getSqdjlx());
                xtTsszMap.put("djyydm", sqxx.getDjyy());
                //按行政区域、申请类型、登记原因查询推送设置
                GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                logger.info("assembleSqxxZhBdcdyxx:gxYyXtTssz:{}", PublicUtil.getBeanByJsonObj(gxYyXtTssz, Object.class));
                if (gxYyXtTssz != null) {
                    sqxx.setSqdjlx(gxYyXtTssz.getDjsqlxdm());
                }
                // Mapping happens before the qlr and zwr builders run, so they see the mapped
                // djyy. When no mapping exists, djyy keeps its original code and only the name is
                // filled, if a djyy row is found.
                GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DJYY", sqxx.getDjyy(), "");//获取-登记原因对照
                if (djyyGxYyZdDz != null) {
                    sqxx.setDjyy(djyyGxYyZdDz.getSjdm());
                    sqxx.setDjyyMc(djyyGxYyZdDz.getSjmc());
                } else {
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    queryMap.put("xzqydm", sqxx.getQydm());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    logger.info("登记原因未对照:" + tableDz + "DJYY DJYY:" + sqxx.getDjyy());
                }
                List<RequestInitBdcdyxxQlrDataZhEntity> qlrDataZhEntities = assembleSqxxZhBdcdyxxQlr(sqxx, tableDz);//构建-权利人信息
                List<RequestInitBdcdyxxDyxxZwrxxDataZhEntity> dyxxZwrxxDataZhEntityList = assembleSqxxZhDyxxZwrxx(sqxx, tableDz);//构建-债务人信息

                //查询查封信息
                HashMap reMap = new HashMap();
                reMap.put("slbh", sqxx.getSlbh());
                reMap.put("sqid", sqxx.getSqid());
                // A stored seizure record takes precedence. Only without one does the type's sfdy
                // choose between a mortgage entry ("0") and a property entry.
                GxYySqxxCfxx cfxx = sqxxCfxxService.querycCfxxList(reMap);
                if (cfxx == null) {
                    if (StringUtils.equals("0", sqxxSqlx.getSfdy())) { // 构建-抵押信息
                        RequestInitBdcdyxxDyxxDataZhEntity dyxx = assembleSqxxZhBdcdyxxDyxx(sqxx, tableDz);
                        if (gxYyXtTssz != null) {
                            dyxx.setSfss(gxYyXtTssz.getSfss());
                        }
                        // In 320600 sfxx is dropped from the pushed entry.
                        if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                            dyxx.setSfxx(null);
                        }
                        dyxx.setQlrxx(qlrDataZhEntities);
                        dyxx.setZwrxx(dyxxZwrxxDataZhEntityList);
                        if (Boolean.TRUE.equals(yzZhFjxxCqxxDyxx)) {//获取-附件
                            List<RequestInitFjxxDataEntity> fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSqid(), null, null);
                            dyxx.setFjxx(fjxx);
                        }
                        dyxxArrayList.add(dyxx);
                        bdcdyxx.setDyxx(dyxxArrayList);
                    } else {
                        RequestInitBdcdyxxCqxxDataZhEntity cqxx = assembleSqxxZhBdcdyxxCqxx(sqxx, tableDz);//构建-产权信息
                        if (gxYyXtTssz != null) {
                            cqxx.setSfss(gxYyXtTssz.getSfss());
                        }
                        if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                            cqxx.setSfxx(null);
                        }
                        // For 99904056 sfss comes from the qlr list, not the push setting: "0" if
                        // any qlr has a non-blank sh, else "1".
                        if (StringUtils.equals("99904056", sqxx.getSqlx())) {
                            List<RequestInitBdcdyxxQlrDataZhEntity> shList = qlrDataZhEntities.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getSh())).collect(Collectors.toList());
                            if (CollectionUtils.isNotEmpty(shList)) {
                                cqxx.setSfss("0");
                            } else {
                                cqxx.setSfss("1");
                            }
                        }
                        //非查封登记时设置权利人和附件
                        if (Boolean.FALSE.equals(isCfdj(sqxx.getSqlx()))) {
                            cqxx.setQlrxx(qlrDataZhEntities);
                            //判断附件内容
                            List<RequestInitFjxxDataEntity> fjxx;
                            // Attachment source, in priority order: unit-level flag gives an empty
                            // list here, because files go on the unit node. Otherwise the
                            // cqxx/dyxx flag loads by sqid, sqxx.fj.fjml "true" loads by directory
                            // and slbh, and anything else loads by slbh.
                            if (Boolean.TRUE.equals(yzZhFjxxBdcdyxx)) {
                                fjxx = new ArrayList<>();
                            } else if (Boolean.TRUE.equals(yzZhFjxxCqxxDyxx)) {
                                fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSqid(), null, null);
                            } else if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                                //按附件目录获取附件
                                fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(sqxx.getSlbh());
                            } else {
                                fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSlbh(), null);
                            }
                            cqxx.setFjxx(fjxx);
                        }
                        cqxxArrayList.add(cqxx);
                        bdcdyxx.setCqxx(cqxxArrayList);
                    }
                } else {
                    //查封信息
                    List<RequestInitBdcdyxxCfxxDataV2Entity> cfxxArrayList = new ArrayList<>();
                    // Field mapping is driven by DjTwoCfxxDozer.xml, so cflx and the other fields
                    // start from the seizure record before the overrides below.
                    RequestInitBdcdyxxCfxxDataV2Entity cfxxDataV2Entity = dozerUtils.CopyClassAToClassBByXml(cfxx, RequestInitBdcdyxxCfxxDataV2Entity.class, "DjTwoCfxxDozer.xml");

                    //获取附件数据
                    String fj = sqxxService.getFjBySqid(sqxx.getSqid());
                    cfxxDataV2Entity.setFj(fj);
                    cfxxDataV2Entity.setXmid(sqxx.getXmid());
                    cfxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                    GxYyZdDz djyyDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DJYY", sqxx.getDjyy(), "");//获取-登记原因对照
                    if (djyyDz != null) {
                        sqxx.setDjyy(djyyDz.getSjdm());
                        sqxx.setDjyyMc(djyyDz.getSjmc());
                    } else {
                        Map queryMap = Maps.newHashMap();
                        queryMap.put("xzqydm", sqxx.getQydm());
                        queryMap.put("sqlxdm", sqxx.getSqlx());
                        queryMap.put("djyy", sqxx.getDjyy());
                        List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                        if (CollectionUtils.isNotEmpty(djyyList)) {
                            cfxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                        }
                        logger.info("登记原因未对照:" + tableDz + "DJYY DJYY:" + sqxx.getDjyy());
                    }
                    cfxxDataV2Entity.setQlrxx(qlrDataZhEntities);
                    // For 641441 cflx starts at "1". Under dj3.0, 320800 takes the seizure
                    // record's own cflx. Otherwise it depends on fczh and sfcf: fczh with sfcf "0"
                    // gives "2", fczh otherwise gives "1", no fczh with sfcf "0" gives "4", no
                    // fczh otherwise gives "3".
                    if (StringUtils.equals("641441", sqxx.getSqlx())) {
                        cfxxDataV2Entity.setCflx("1");//查封类型
                        String xzqydm = sqxx.getQydm();
                        if (StringUtils.isBlank(xzqydm)) {
                            xzqydm = Constants.register_dwdm;
                        }
                        if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")) {
                            //使用查封信息中的查封类型
                            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                                cfxxDataV2Entity.setCflx(cfxx.getCflx());
                            } else {
                                if (StringUtils.isNotBlank(sqxx.getFczh())) {
                                    if (StringUtils.equals("0", sqxx.getSfcf())) {
                                        cfxxDataV2Entity.setCflx("2");
                                    } else {
                                        cfxxDataV2Entity.setCflx("1");
                                    }
                                } else {
                                    if (StringUtils.equals("0", sqxx.getSfcf())) {
                                        cfxxDataV2Entity.setCflx("4");
                                    } else {
                                        cfxxDataV2Entity.setCflx("3");
                                    }
                                }
                            }
                        }
                        // Runs after the dj3.0 block, whatever choose.system is, so in 320281 it
                        // overrides any earlier cflx. For example, no fczh with sfcf "0" gives
                        // "5".
                        if (StringUtils.equals("320281", Constants.register_dwdm)) {
                            logger.info("进来了641441641441641441641441");
                            if (StringUtils.isNotBlank(sqxx.getFczh())) {
                                if (StringUtils.equals("0", sqxx.getSfcf())) {
                                    cfxxDataV2Entity.setCflx("4");
                                } else {
                                    cfxxDataV2Entity.setCflx("1");
                                }
                            } else {
                                if (StringUtils.equals("0", sqxx.getSfcf())) {
                                    cfxxDataV2Entity.setCflx("5");
                                } else {
                                    cfxxDataV2Entity.setCflx("2");
                                }
                            }
                        }
                    } else if (StringUtils.equals("641442", sqxx.getSqlx())) {
                        // Under dj3.0, 641442 keeps the cflx mapped from the seizure record.
                        if (!StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")) {
                            cfxxDataV2Entity.setCflx("2");//查封类型
                        }
                        // In 320800, 641442 entries are pushed without qlrxx.
                        if (StringUtils.equals(Constants.register_dwdm, "320800")) {
                            cfxxDataV2Entity.setQlrxx(null);
                        }
                    } else if (StringUtils.equals("641443", sqxx.getSqlx()) || StringUtils.equals("80004003", sqxx.getSqlx())) {
                        //续封
                        if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")) {
                            cfxxDataV2Entity.setCflx("5");//查封类型
                        } else {
                            cfxxDataV2Entity.setCflx("3");//查封类型
                        }
                        // 续封
                        GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("BDC:CFLX", "xf", "");//获取-查封类型对照
                        if (gxYyZdDz != null) {
                            cfxxDataV2Entity.setCflx(gxYyZdDz.getSjdm());
                        }
                        // Renewal dates replace the seizure dates, formatted as yyyy-MM-dd.
                        cfxxDataV2Entity.setCfksrq(DateUtils.getDateFormat(cfxx.getXfksrq(), "yyyy-MM-dd"));
                        cfxxDataV2Entity.setCfjsrq(DateUtils.getDateFormat(cfxx.getXfjsrq(), "yyyy-MM-dd"));
                        logger.info("cfxx==========" + JSON.toJSONString(cfxx));
                        // Each renewal field replaces its seizure counterpart only when non-blank,
                        // so blank renewal data keeps the original seizure values.
                        if (StringUtils.isNotBlank(cfxx.getXffw())) {
                            cfxxDataV2Entity.setCffw(cfxx.getXffw());
                        }
                        if (StringUtils.isNotBlank(cfxx.getXfjg())) {
                            cfxxDataV2Entity.setCfjg(cfxx.getXfjg());
                        }
                        if (StringUtils.isNotBlank(cfxx.getXfsqr())) {
                            cfxxDataV2Entity.setCfsqr(cfxx.getXfsqr());
                        }
                        if (StringUtils.isNotBlank(cfxx.getXfwh())) {
                            cfxxDataV2Entity.setCfwh(cfxx.getXfwh());
                        }
                        if (StringUtils.isNotBlank(cfxx.getXfwj())) {
                            cfxxDataV2Entity.setCfwj(cfxx.getXfwj());
                        }
                        logger.info("cfxxDataV2Entity==========" + JSON.toJSONString(cfxxDataV2Entity));
                    }
                    // 80004001 in 320281 uses the same fczh/sfcf table as 641441 there.
                    if (StringUtils.equals("80004001", sqxx.getSqlx()) && StringUtils.equals("320281", Constants.register_dwdm)) {
                        logger.info("进来了80004001800040018000400180004001");
                        if (StringUtils.isNotBlank(sqxx.getFczh())) {
                            if (StringUtils.equals("0", sqxx.getSfcf())) {
                                cfxxDataV2Entity.setCflx("4");
                            } else {
                                cfxxDataV2Entity.setCflx("1");
                            }
                        } else {
                            if (StringUtils.equals("0", sqxx.getSfcf())) {
                                cfxxDataV2Entity.setCflx("5");
                            } else {
                                cfxxDataV2Entity.setCflx("2");
                            }
                        }
                    }
                    // With a sub-type code, xlsqdjlx comes from the sub-type's djsqlx and stays
                    // unset if no sub-type row is found. Otherwise it is derived from sqlx and
                    // djyy, and sqdjlx is remapped from the push setting.
                    if (StringUtils.equals("641441", sqxx.getSqlx()) && StringUtils.isNotBlank(sqxx.getZlxdm())) {
                        HashMap<String, String> zlxParams = new HashMap<>();
                        zlxParams.put("xzqydm", sqxx.getQydm());
                        zlxParams.put("sqlx", sqxx.getSqlx());
                        zlxParams.put("zdm", sqxx.getZlxdm());
                        Map zlx = sqlxService.getSqlxZlx(zlxParams);
                        if (zlx != null) {
                            cfxxDataV2Entity.setXlsqdjlx(CommonUtil.formatEmptyValue(zlx.get("djsqlx")));
                        }
                    } else {
                        cfxxDataV2Entity.setXlsqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqlx(), sqxx.getDjyy()));  // 详细申请登记类型
                        Map xtTsszMapDl = new HashMap();
                        xtTsszMapDl.put("xzqydm", sqxx.getQydm());
                        xtTsszMapDl.put("sqlxdm", sqxx.getSqlx());
                        xtTsszMapDl.put("djyydm", sqxx.getDjyy());
                        GxYyXtTssz gxYyXtTsszDl = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMapDl);
                        logger.info("assembleSqxxZhBdcdyxx:gxYyXtTsszDl:{}", PublicUtil.getBeanByJsonObj(gxYyXtTsszDl, Object.class));
                        if (gxYyXtTsszDl != null) {
                            sqxx.setSqdjlx(gxYyXtTsszDl.getDjsqlxdm());
                        }
                    }

                    boolean addfj = true;
                    //批量申请时附件只传一次
                    if (ispl && num > 0) {
                        addfj = false;
                    }

                    if (addfj) {
                        List<RequestInitFjxxDataEntity> fjxx;
                        if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                            //按附件目录获取附件
                            fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(sqxx.getSlbh());
                        } else {
                            fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSlbh(), null);
                        }
                        String chooseSystem = AppConfig.getProperty("choose.system");
                        // Under dj3.0 attachments go on the unit node, otherwise on the seizure
                        // entry. In whole-household mode the unit-node value is later replaced at
                        // the end of the method.
                        if (StringUtils.equals("dj3.0", chooseSystem)) {
                            bdcdyxx.setFjxx(fjxx);
                        } else {
                            cfxxDataV2Entity.setFjxx(fjxx);
                        }
                    }

                    cfxxArrayList.add(cfxxDataV2Entity);
                    bdcdyxx.setCfxx(cfxxArrayList);
                    num++;
                }
            }
            if (yzbdcdyh && StringUtils.equals("1", sfzh)) {
                bdcdyxxDataZhEntityArrayList.add(bdcdyxx);
            }
        }

        // In whole-household mode the shared node is added only here, once, after the loop. Any
        // sfzh other than "0" or "1" returns an empty list.
        if (StringUtils.equals("0", sfzh)) {
            //整户
            List<RequestInitFjxxDataEntity> fjxx = new ArrayList<>();
            if (Boolean.TRUE.equals(yzZhFjxxBdcdyxx) && StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                //按附件目录获取附件
                fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(xmxxList.get(0).getSlbh());
            } else if (Boolean.TRUE.equals(yzZhFjxxBdcdyxx)) {//获取-附件
                fjxx = applyFjModelService.zhInitSqxxDataEntity(xmxxList.get(0).getSlbh(), null);
            }
            // This replaces any fjxx set on the node inside the loop. When the unit-level flag is
            // off, the whole-household node carries an empty list.
            bdcdyxx.setFjxx(fjxx);
            bdcdyxxDataZhEntityArrayList.add(bdcdyxx);
        }

        return bdcdyxxDataZhEntityArrayList;
    }

}
