package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.RequestJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.ResponseJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {
    //日志打印
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);
    Logger logger = Logger.getLogger(YkqServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    Repo repository;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Resource
    private WctJyDdxxDao ddxxDao;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    QuerySwxtService querySwxtService;
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Posts the strings from the request data to the ykq order notice URL, with the token appended
     * as a query parameter. When whole.test.data is "true", a fixed response is parsed instead and
     * no token is fetched.
     */
    @Override
    public List<Map> selectJfDdxxtzList(RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<String> data = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), String.class);
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());
        params.put("data", data);
        String wholeTestData = AppConfig.getProperty("whole.test.data");
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.ddxxTz.url")) + "?token=";
        Map result = null;
        if (StringUtils.equals("true", wholeTestData)) {
            LOGGER.info("jsonStr:{},url:{}", JSON.toJSONString(params), url.trim());
            String jsonString = "{\"head\":{\"msg\":\"成功\",\"returncode\":\"0000\",\"statusCode\":\"0000\"},\"data\":[{\"jffsMc\":\"网页\",\"ddzt\":\"1\",\"ddje\":80,\"nwslbh\":\"20211119141334646\",\"ddbh\":\"202111191413346462021112316313100\",\"ddztMc\":\"激活\",\"ddsj\":\"2021-11-23T08:31:35.000+0000\"}]}";
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            result = gson.fromJson(jsonString, map.getClass());
        } else {
            String accessToken = getYkqToken();
            result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        }
        // A missing response, a missing head, or a head with neither code key all raise "61003".
        // Any other code except "0000" is raised as that code itself.
        if (result == null) {
            throw new WwException("61003");
        }
        Map head = PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if (head == null) {
            throw new WwException("61003");
        }
        if (!head.containsKey("returncode") && !head.containsKey("statusCode")) {
            throw new WwException("61003");
        }
        // returncode wins over statusCode whenever it is not blank.
        code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ?
                CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
        if (!StringUtils.equals("0000", code)) {
            throw new WwException(code);
        }
        List<Map> resultData = PublicUtil.getBeanListByJsonArray(result.get("data"), Map.class);
        // Each row gets ywxtslbh copied from nwslbh, and ddsj is reformatted to "yyyy-MM-dd
        // HH:mm:ss". Rows with blank values are left unchanged.
        for (Map map : resultData) {
            String nwslbh = CommonUtil.formatEmptyValue(map.get("nwslbh"));
            String ddsj = CommonUtil.formatEmptyValue(map.get("ddsj"));
            if (StringUtils.isNotBlank(nwslbh)) {
                map.put("ywxtslbh", nwslbh);
            }
            if (StringUtils.isNotBlank(ddsj)) {
                map.put("ddsj", cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(
                        cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(ddsj), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        return resultData;
    }

    /**
     * Returns one page of payment records with the total count. The query parameters are cached so
     * the same query can be rerun later by excelId.
     */
    @Override
    public Map selectJfxxTzList(HashMap<String, String> map) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            // Without paging parameters, the first page of 10 rows is used.
            pageable = new PageRequest(0, 10);
        }
        String id = PublicUtil.hex32();
        // The key lives Constants.session_expire minutes, and the timeout is passed in seconds
        // (×60, e.g. 30 → 1800). It is written even when the page comes back empty, but excelId is
        // returned only when rows exist.
        redisUtils.set("EXCEL:" + id, map, Constants.session_expire * 60L);
        Page<Map> list = repository.selectPaging("selectJfxxTzListByPage", map, pageable);
        if (CollectionUtils.isNotEmpty(list.getRows())) {
            resultMap.put("excelId", id);
        }
        resultMap.put("ddxxList", list.getRows());
        resultMap.put("totalNum", list.getRecords());
        return resultMap;
    }

    /**
     * Applies a payment status notice for one business number. The path is chosen by region code:
     * the split tax source path, the general path, or the order based path for the three excluded
     * codes. Incoming jfzt "2" means paid and "3" means failed.
     */
    @Override
    public void jfztTz(String ywxtslbh, String qlrlb, String jfzt, String ddbh) {

        Map map = Maps.newHashMap();
        Sqxx gxYySqxx = sqxxService.getSqxxZyBySlbh(ywxtslbh);

        //判断是否分税源
        String jkfs = "";
        String sqlxdm = "";
        String jyuuid = "";
        if (gxYySqxx != null) {
            jkfs = gxYySqxx.getJkfs();
            sqlxdm = gxYySqxx.getSqlx();
            jyuuid = gxYySqxx.getJyid();
        }
        // The split tax source path runs only when Constants.register_dwdm is "320700", jkfs is
        // "1" and sqlx is one of the four listed codes. A missing Sqxx leaves all three blank, so
        // the flag is false.
        boolean flag = StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals("1", jkfs)
                && (StringUtils.equals("2000420", sqlxdm) || StringUtils.equals("19", sqlxdm)
                || StringUtils.equals("641448", sqlxdm) || StringUtils.equals("641447", sqlxdm));
        if (flag) {
            WctJySfssxx sfssxx = new WctJySfssxx();
            sfssxx.setNwslbh(ywxtslbh);
            sfssxx.setQlrlb(qlrlb);
            // The incoming jfzt is remapped for WCT_JY_SFSSXX. "2" stays "2", "3" becomes "1", and
            // "1" or any other value becomes "0".
            sfssxx.setJfzt("0");
            if (StringUtils.equals("1", jfzt)) {
                sfssxx.setJfzt("0");
            }
            if (StringUtils.equals("2", jfzt)) {
                sfssxx.setJfzt("2");
            }
            if (StringUtils.equals("3", jfzt)) {
                sfssxx.setJfzt("1");
            }
            //缴费状态通知更新wct_jy_sfssxx
            LOGGER.info("缴费状态通知v2/ykqjfModel/jfztTz:{}", JSON.toJSONString(sfssxx));
            wctJySfssxxDao.updateWctJySfssxxJfzt(sfssxx);
            //判断wct_jy_sfssxx是否全部付款
            Map searchSfssxxMap = Maps.newHashMap();
            searchSfssxxMap.put("nwslbh", ywxtslbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                LOGGER.info("缴费状态通知v2/ykqjfModel/jfztTz,获取WCT_JY_SFSSXX:{}", JSON.toJSONString(wctJySfssxxList));
                // Sets the overall status for GX_YY_SQXX. It is "1" when every row has jfzt "2",
                // "7" when some rows do, and "0" when none do. For example, rows "2","0" give "7",
                // and rows "2","2" give "1".
                map.put("jfzt", "0");
                Boolean yjfYzSlbh = true;
                for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                    if (!StringUtils.equals(wctJySfssxx.getJfzt(), "2")) {
                        yjfYzSlbh = false;
                    }
                    if (StringUtils.equals(wctJySfssxx.getJfzt(), "2")) {
                        map.put("jfzt", "7");
                    }
                }
                if (Boolean.TRUE.equals(yjfYzSlbh)) {
                    map.put("jfzt", "1");
                }
                //更新GX_YY_SQXX.JFZT
                map.put("slbh", ywxtslbh);
                LOGGER.info("缴费状态通知v2/ykqjfModel/jfztTz,更新GX_YY_SQXX.JFZT:{}", JSON.toJSONString(map));
                sqxxService.updateSqxxJfztBySlbh(map);
                //全部已缴费时异步推送登记
                if (Boolean.TRUE.equals(yjfYzSlbh)) {
                    LOGGER.info("缴费状态通知v2/ykqjfModel/jfztTz,异步推送登记:{}", ywxtslbh);
                    applyModelService.ybts(ywxtslbh);
                }
            }
        } else if (!StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340300") && !StringUtils.equals(AppConfig.getProperty("register.dwdm"), "321200") && !StringUtils.equals("320600", Constants.register_dwdm)) {
            map.put("jfztsj", new Date());
            map.put("ywxtslbh", ywxtslbh);
            // Failure "3" is stored as "7" and success "2" is stored as "1". Any other value
            // updates nothing on this path.
            if (StringUtils.equals("3", jfzt)) {
                //缴费失败
                map.put("jfzt", "7");
                sqxxService.updateSqxxJfztByYwxtslbh(map);
            } else if (StringUtils.equals("2", jfzt)) {
                map.put("jfzt", "1");
                sqxxService.updateSqxxJfztByYwxtslbh(map);
                //添加一卡清查询接口判断是否调三要素和完税证明接口
                String ykqGetSys = AppConfig.getProperty("ykq.gx.hlw.jhfzt.getsys");
                String ykqGetSysTsjk = AppConfig.getProperty("ykq.gx.hlw.jhfzt.getsys.tsjk");
                String ykqGetSysTsjkWszt = AppConfig.getProperty("ykq.gx.hlw.jhfzt.getsys.tsjk.getwszt");
                // For "340122" only, the tax payment row keyed by slbh is updated if present and
                // inserted with a new 32 character id if not. jkzt is "1" only when jfzt is "1",
                // otherwise "0".
                if (StringUtils.equals("340122", Constants.register_dwdm)) {
                    //保存或更新GxYySqxxJkxx
                    GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                    gxYySqxxJkxx.setSlbh(ywxtslbh);
                    List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                    if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                        for (GxYySqxxJkxx jkxx : gxYySqxxJkxxList) {
                            jkxx = gxYySqxxJkxxList.get(0);
                            if (StringUtils.equals("1", jfzt)) {
                                jkxx.setJkzt("1");
                            } else {
                                jkxx.setJkzt("0");
                            }
                            gxYySqxxJkxxService.updateGxYySqxxJkxx(jkxx);
                        }
                    } else {
                        gxYySqxxJkxx.setJkid(PublicUtil.hex32());
                        if (StringUtils.equals("1", jfzt)) {
                            gxYySqxxJkxx.setJkzt("1");
                        } else {
                            gxYySqxxJkxx.setJkzt("0");
                        }
                        gxYySqxxJkxxService.insertGxYySqxxJkxx(gxYySqxxJkxx);
                    }
                }
                LOGGER.info("jfztTz,slbh：{},sqlxdm:{},jyuuid{},ykq.gx.hlw.jhfzt.getsys:{},tsjk:{},getwszt:{}", ywxtslbh, sqlxdm, jyuuid, ykqGetSys, ykqGetSysTsjk, ykqGetSysTsjkWszt);
                // Starts a three step chain. Each step is gated by its own configured list of sqlx
                // codes through yzSqlx. The three element query must return bz "200", then
                // hlwTsjkmx must return "0000", then the stored jkzt must be "1" before
                // saveWsxxForBbDk runs. The chain needs both sqlx and jyid from Sqxx.
                if (StringUtils.isNoneBlank(sqlxdm, jyuuid)) {
                    Boolean yzXyb = false;
                    boolean sqlxYz = applyTsService.yzSqlx(ykqGetSys, sqlxdm);
                    if (Boolean.TRUE.equals(sqlxYz)) {
                        RequestJssysDataEntity requestJssysDataEntity = new RequestJssysDataEntity();
                        requestJssysDataEntity.setJyuuid(jyuuid);
                        requestJssysDataEntity.setYwsldh(ywxtslbh);
                        //调三要素查询接口
                        ResponseJssysDataEntity jssysDataEntity = querySwxtService.getDksys(requestJssysDataEntity);
                        if (jssysDataEntity != null) {
                            if (StringUtils.equals(jssysDataEntity.getBz(), "200")) {
                                yzXyb = true;
                            }
                        }
                    }
                    //验证申请类型是否需要推送缴库
                    if (Boolean.TRUE.equals(yzXyb)) {
                        // The flag is reset before each step, so it only carries that step's own
                        // success forward. A failed step skips all later ones.
                        yzXyb = false;
                        boolean sqlxYzTsjk = applyTsService.yzSqlx(ykqGetSysTsjk, sqlxdm);
                        if (Boolean.TRUE.equals(sqlxYzTsjk)) {
                            LOGGER.info("jfztTz,slbh：{},三要素查询接口,调取一卡清推送缴库接口", ywxtslbh);
                            Map dataMap = new HashMap();
                            dataMap.put("slbh", ywxtslbh);
                            String code = hlwTsjkmx(dataMap);
                            if (StringUtils.equals(code, "0000")) {
                                yzXyb = true;
                            }
                        }
                    }
                    if (Boolean.TRUE.equals(yzXyb)) {
                        yzXyb = false;
                        boolean sqlxYzTsjk = applyTsService.yzSqlx(ykqGetSysTsjkWszt, sqlxdm);
                        if (Boolean.TRUE.equals(sqlxYzTsjk)) {
                            LOGGER.info("jfztTz,slbh：{},三要素查询接口,调取一卡清推送缴库接口，获取完税状态", ywxtslbh);
                            //判断是否已完税
                            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                            gxYySqxxJkxx.setSlbh(ywxtslbh);
                            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                                // Only the first GxYySqxxJkxx row for the business number decides
                                // whether tax completion is saved.
                                String jkzt = gxYySqxxJkxxList.get(0).getJkzt();
                                if(StringUtils.equals(jkzt,"1")){
                                    applyModelService.saveWsxxForBbDk(ywxtslbh);
                                }
                            }else{
                                LOGGER.error("jfztTz,slbh：{},三要素查询接口,调取一卡清推送缴库接口，获取完税状态,GxYySqxxJkxx为空", ywxtslbh);
                            }

                        }
                    }
                }
            }
        } else {
            map.put("slbh", ywxtslbh);
            WctJyDdxx ddxx = new WctJyDdxx();
            ddxx.setDdbh(ddbh);
            if (StringUtils.equals("3", jfzt)) {
                //缴费失败
                if (StringUtils.equals("320600", Constants.register_dwdm)) {
                    WctJyDdxx yddxx = ddxxDao.getDdxxByBh(ddbh);
                    logger.info("原订单信息：" + JSON.toJSONString(yddxx));
                    if (yddxx == null) {
                        logger.info("未查询到订单信息，入参ywxtslbh=" + ywxtslbh + "   jfzt=" + jfzt + "  ddbh=" + ddbh);
                        return;
                    }
                    if (StringUtils.isBlank(yddxx.getSqid())) {
                        logger.info("获取的订单信息SQID为空，入参ywxtslbh=" + ywxtslbh + "   jfzt=" + jfzt + "  ddbh=" + ddbh);
                        return;
                    }
                    // For "320600", a failure notice is stored as paid "1" when the stored order
                    // already has jfzt "8", and as "7" otherwise. That one value is then copied to
                    // every applicant's sfssxx and djxx rows.
                    if (StringUtils.equals("8", yddxx.getJfzt())) {
                        map.put("jfzt", "1");
                        ddxx.setJfzt("1");
                    } else {
                        map.put("jfzt", "7");
                        ddxx.setJfzt("7");
                    }
                    // The update object carries only ddbh and jfzt. The stored order is read first
                    // because sqid comes from it.
                    ddxxDao.updateDdxx(ddxx);
                    Map sqrParmasmap = Maps.newHashMap();
                    sqrParmasmap.put("sqid", yddxx.getSqid());
                    List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParmasmap);
                    if (CollectionUtils.isEmpty(sqrList)) {
                        logger.info("未查询到申请人信息，sqid=" + yddxx.getSqid());
                        return;
                    }
                    sqrList.forEach(wctJySqrxx -> {
                        WctJySfssxx sfssxx = new WctJySfssxx();
                        sfssxx.setSfssxxid(wctJySqrxx.getSfssxxid());
                        sfssxx.setJfzt(CommonUtil.formatEmptyValue(map.get("jfzt")));
                        wctJySfssxxDao.updateWctJySfssxx(sfssxx);
                        Map wctJyDjxx = Maps.newHashMap();
                        wctJyDjxx.put("sfssxxid", wctJySqrxx.getSfssxxid());
                        wctJyDjxx.put("jfzt", CommonUtil.formatEmptyValue(map.get("jfzt")));
                        jyDjxxService.updateWctJyDjxxJfztBySfssxxid(wctJyDjxx);
                    });

                    // Sqxx is set to "1" only when every order with ddzt "1" for this slbh has
                    // jfzt "1". A count of 0 against an empty list also matches.
                    HashMap params = Maps.newHashMap();
                    params.put("slbh", ywxtslbh);
                    params.put("ddzt", "1");
                    List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(params);
                    int yjfDjs = 0;
                    if (CollectionUtils.isNotEmpty(ddxxList)) {
                        for (WctJyDdxx wctJyDdxx : ddxxList) {
                            if (StringUtils.equals(wctJyDdxx.getJfzt(), "1")) {
                                yjfDjs++;
                            }
                        }
                    }
                    if (yjfDjs == ddxxList.size()) {
                        map.put("jfzt", "1");
                        sqxxService.updateSqxxJfztBySlbh(map);
                    }
                } else {
                    map.put("jfzt", "7");
                    sqxxService.updateSqxxJfztBySlbh(map);
                }
            } else if (StringUtils.equals("2", jfzt)) {


                //缴费成功
                //更新为已交费
                map.put("jfzt", "1");
                // On success, Sqxx and the order are written before the order is reloaded. The
                // early returns below therefore leave those two updates in place while skipping
                // the applicant rows.
                sqxxService.updateSqxxJfztBySlbh(map);
                ddxx.setJfzt("1");
                // ddzt "0" takes the order out of the ddzt "1" set that the failure path counts.
                ddxx.setDdzt("0");
                //变更订单状态为已缴费
                ddxxDao.updateDdxx(ddxx);
                Map sqrParmasmap;
                List<WctJySqrxx> sqrList;
                // The order is reloaded by ddbh because the update object holds only ddbh, jfzt
                // and ddzt, not sqid.
                ddxx = ddxxDao.getDdxxByBh(ddbh);
                if (ddxx == null) {
                    logger.info("未查询到订单信息，入参ywxtslbh=" + ywxtslbh + "   jfzt=" + jfzt + "  ddbh=" + ddbh);
                    return;
                }
                if (StringUtils.isBlank(ddxx.getSqid())) {
                    logger.info("获取的订单信息SQID为空，入参ywxtslbh=" + ywxtslbh + "   jfzt=" + jfzt + "  ddbh=" + ddbh);
                    return;
                }
                sqrParmasmap = Maps.newHashMap();
                sqrParmasmap.put("sqid", ddxx.getSqid());
                sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParmasmap);
                if (CollectionUtils.isEmpty(sqrList)) {
                    logger.info("未查询到申请人信息，sqid=" + ddxx.getSqid());
                    return;
                }
                sqrList.forEach(wctJySqrxx -> {
                    WctJySfssxx sfssxx = new WctJySfssxx();
                    sfssxx.setSfssxxid(wctJySqrxx.getSfssxxid());
                    sfssxx.setJfzt("1");
                    wctJySfssxxDao.updateWctJySfssxx(sfssxx);
                    Map wctJyDjxx = Maps.newHashMap();
                    wctJyDjxx.put("sfssxxid", wctJySqrxx.getSfssxxid());
                    wctJyDjxx.put("jfzt", "1");
                    jyDjxxService.updateWctJyDjxxJfztBySfssxxid(wctJyDjxx);
                });
            }
        }
    }

}
