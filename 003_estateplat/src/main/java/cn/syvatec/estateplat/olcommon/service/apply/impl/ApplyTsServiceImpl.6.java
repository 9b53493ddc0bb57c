package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSqxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
    SqxxService sqxxService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    UserService userService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    /**
     * 按配置的申请类型_登记原因筛选需要推送的申请信息
     * @param sqxxList
     * @return
     */
    private List<Sqxx> getSqxxNewList(List<Sqxx> sqxxList){
        // The filter mode is chosen from the first entry's sqlx and djyy joined by "_", e.g. sqlx
        // 99904013 with djyy 1 gives "99904013_1". The list must be non-empty, or get(0) throws.
        List<Sqxx> sqxxNewList = new ArrayList<>();
        //只保留子申请类型为抵押的申请信息
        if (StringUtils.equals(AppConfig.getProperty("wwsq.ts.sqxx.zh.zysqxx"),sqxxList.get(0).getSqlx()+"_"+sqxxList.get(0).getDjyy())) {
            // Mode one keeps only entries whose Sqlx has sfdy "1". Entries whose Sqlx lookup
            // returns null are dropped.
            for (Sqxx sqxx : sqxxList) {
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                    sqxxNewList.add(sqxx);
                }
            }
        }
        //保留抵押的申请信息,以及非抵押但存在抵押信息的申请信息
        else if (StringUtils.equals(AppConfig.getProperty("wwsq.ts.sqxx.zh.zhsqxx"),sqxxList.get(0).getSqlx()+"_"+sqxxList.get(0).getDjyy())) {
            for (Sqxx sqxx : sqxxList) {
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                    sqxxNewList.add(sqxx);
                    continue;
                }
                //子申请类型不是抵押时,查询是否有抵押信息
                if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                    Map dyxxMap = new HashMap();
                    dyxxMap.put("slbh",sqxx.getSlbh());
                    dyxxMap.put("sqid",sqxx.getSqid());
                    List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                    if (CollectionUtils.isNotEmpty(dyxxList)){
                        sqxxNewList.add(sqxx);
                    }
                }
            }
        }else {
            // When neither configured key matches, every entry is kept unfiltered.
            sqxxNewList.addAll(sqxxList);
        }
        return sqxxNewList;
    }

    /**
     * 更新受理状态
     * @param slbh
     * @param isTsSuccess
     * @param msg
     * @param ywxtslbh
     * @param sqxxList
     */
    private void updateSqxxSlzt(String slbh, Boolean isTsSuccess, String msg, String ywxtslbh, List<Sqxx> sqxxList) {
        // The record is written before the SMS is queued, so an SMS failure never rolls back the
        // status change.
        if (Boolean.TRUE.equals(isTsSuccess)) {
            Sqxx upSqxx = new Sqxx();
            upSqxx.setSlbh(slbh);
            //如果推送成功,清除之前的失败原因
            upSqxx.setSlxx("");
            upSqxx.setYwxtslbh(ywxtslbh);
            upSqxx.setEditDate(new Date());
            // slzt is left unset when the first entry's slzt is 7. A null slzt gives "null" here,
            // so it gets 1.
            if (!StringUtils.equals("7", String.valueOf(sqxxList.get(0).getSlzt()))) {
                upSqxx.setSlzt(Integer.parseInt("1"));
            }
            upSqxx.setDjxtcjsj(new Date());
            sqxxService.examineSqxx(upSqxx);
            //异步发送推送成功短信
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
            String sqxxSlbh = slbh;
            threadPoolExecutor.execute(() -> {
                try {
                    HashMap map = new HashMap();
                    map.put("slbh", sqxxSlbh);
                    map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxx"));
                    sqxxHqService.sendSqxxHqSmx(map);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    threadPoolExecutor.shutdown();
                }
            });
        } else {
            logger.info("\u4e00\u7a97\u521b\u5efa\u5931\u8d25:"+msg);
            String slxx = msg;
            Sqxx upSqxx = new Sqxx();
            upSqxx.setSlbh(slbh);
            upSqxx.setYwxtslbh(ywxtslbh);
            //将申请状态改为初始化推送失败
            upSqxx.setSlzt(Integer.parseInt("3"));
            if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                upSqxx.setSlzt(Integer.parseInt("20"));
            }
            upSqxx.setSlxx(slxx);
            upSqxx.setEditDate(new Date());
            upSqxx.setDjxtcjsj(new Date());
            sqxxService.examineSqxx(upSqxx);

            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
            String sqxxSlbh = slbh;
            threadPoolExecutor.execute(() -> {
                try {
                    HashMap map = new HashMap();
                    map.put("slbh", sqxxSlbh);
                    map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxxError"));
                    sqxxHqService.sendSqxxHqSmx(map);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    threadPoolExecutor.shutdown();
                }
            });
        }
    }

    /**
     * 组合申请初始化组装
     * @param sqxxList
     * @return
     */
    private RequestInitSqxxDataZhEntity assembleSqxxZhData(List<Sqxx> sqxxList) {
        RequestInitSqxxDataZhEntity requestInitSqxxDataZhEntity = new RequestInitSqxxDataZhEntity();
        // The list must be non-empty. If the first entry is null, an empty entity is returned.
        Sqxx firstSqxx = sqxxList.get(0);
        if (firstSqxx != null) {
            // When Constants.register_dwdm is 340100 this block is skipped, and slly is set later
            // from the Sqlx. A configured nantong.ts.slly wins. Otherwise sqxxly "2" maps to "6",
            // and any other value, including null, maps to "3".
            if (!StringUtils.equals("340100", Constants.register_dwdm)) {
                if (StringUtils.isNotBlank(AppConfig.getProperty("nantong.ts.slly"))) {
                    requestInitSqxxDataZhEntity.setSlly(AppConfig.getProperty("nantong.ts.slly"));
                } else if (StringUtils.equals(String.valueOf(firstSqxx.getSqxxly()), "2")) {
                    requestInitSqxxDataZhEntity.setSlly("6");
                } else {
                    requestInitSqxxDataZhEntity.setSlly("3");
                }
            }

            //业务号
            requestInitSqxxDataZhEntity.setYwh(firstSqxx.getSlbh());

            requestInitSqxxDataZhEntity.setZsly(firstSqxx.getZsly());

            //判断是否需要推送行政区代码
            boolean yzZhBdcdyxxXzqdm = this.yzSqlx(AppConfig.getProperty("wwsq.ts.sqxx.zh.bdcdyxx.xzqdm"), Constants.register_dwdm);
            logger.info("\u662f\u5426\u63a8\u9001xzqdm\uff1a" + AppConfig.getProperty("wwsq.ts.sqxx.zh.bdcdyxx.xzqdm"));
            // xzqdm is sent for 320600 or when the check on wwsq.ts.sqxx.zh.bdcdyxx.xzqdm passes.
            // Both read Constants.register_dwdm, while other checks here read register.dwdm from
            // AppConfig.
            if (StringUtils.equals(Constants.register_dwdm, "320600") || Boolean.TRUE.equals(yzZhBdcdyxxXzqdm)) {
                requestInitSqxxDataZhEntity.setXzqdm(firstSqxx.getQydm());
            }
            User user = userService.selectByPrimaryKey(firstSqxx.getEditUser());
            //ysr取用户真实姓名
            if (user != null && !StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320800"))
                requestInitSqxxDataZhEntity.setYsr(user.getRealName());
            //验收时间
            if (firstSqxx.getEditDate() != null)
                requestInitSqxxDataZhEntity.setYssj(DateUtils.getDateFormat(firstSqxx.getEditDate(), "yyyy-MM-dd HH:mm:ss"));
            //验收提示信息
            requestInitSqxxDataZhEntity.setYstsxx(firstSqxx.getYstsxx());

            Sqlx sqlx = sqlxService.getSqlxByDm(firstSqxx.getSqlx());
            // For these three codes, slly from the Sqlx replaces any value set above. It becomes
            // null when no Sqlx is found.
            if(StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320800")||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "341523")||
                    StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340100") ){
                //slly和申请类型关联
                requestInitSqxxDataZhEntity.setSlly(sqlx==null? null : sqlx.getSlly());
            }
            //开关-申请类型是否需要推送预约信息
            logger.info("assembleSqxxZhData:Sqlx:{}",PublicUtil.getBeanByJsonObj(sqlx,Object.class));
            // sfxyyy "1" takes precedence over the 320700 and default branches. If no djzx or
            // yybmdm is found, yybmbm stays unset, because neither of those branches runs.
            if (sqlx != null && StringUtils.equals("1", sqlx.getSfxyyy())) {
                GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(firstSqxx.getSlbh());
                logger.info("assembleSqxxZhData:GxyyDjzx:{}",PublicUtil.getBeanByJsonObj(djzx,Object.class));
                if(djzx!=null&&StringUtils.isNotBlank(djzx.getYybmdm())) {
                    //取预约登记中心的预约部门代码
                    requestInitSqxxDataZhEntity.setYybmbm(djzx.getYybmdm());
                    GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(firstSqxx.getSlbh());
                    if (yyxx != null && null != yyxx.getYysj()) {
                        String yysj = cn.syvatec.estateplat.utils.DateUtils.formatTime(yyxx.getYysj(),
                                cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT);
                        // Blank times default to "00:00", so qssj "09:30" gives yykssj as yysj
                        // followed by " 09:30:00". This only changes the local yyxx object.
                        if (StringUtils.isBlank(yyxx.getQssj())) {
                            yyxx.setQssj("00:00");
                        }
                        if (StringUtils.isBlank(yyxx.getJssj())) {
                            yyxx.setJssj("00:00");
                        }
                        requestInitSqxxDataZhEntity.setYykssj(yysj + " " + yyxx.getQssj() + ":00");
                        requestInitSqxxDataZhEntity.setYyjssj(yysj + " " + yyxx.getJssj() + ":00");
                    }
                }else {
                    logger.info("\u672a\u67e5\u8be2\u5230\u9884\u7ea6\u90e8\u95e8\u4ee3\u7801,\u9884\u7ea6\u53f7\u4e3a:{}",firstSqxx.getSlbh());
                }
            }
            //取第一个申请信息的区域代码
            else if (StringUtils.equals(Constants.register_dwdm, "320700")) {
                requestInitSqxxDataZhEntity.setYybmbm(firstSqxx.getQydm());
            } else {
                String yybmbmMr = AppConfig.getProperty("ts.sqxx.mr.yybmbm");
                requestInitSqxxDataZhEntity.setYybmbm(yybmbmMr);
            }


            // When no Sqlx is found, sfcj, sqdjlx, sfss and bdcdyxx are all left unset, and the
            // error is logged.
            if (sqlx != null) {
                //系统推送设置
                Map xtTsszMap = new HashMap();
                xtTsszMap.put("xzqydm",firstSqxx.getQydm());
                xtTsszMap.put("sqlxdm",firstSqxx.getSqlx());
                xtTsszMap.put("djyydm",firstSqxx.getDjyy());
                GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                logger.info("assembleSqxxZhData:gxYyXtTssz:{}",PublicUtil.getBeanByJsonObj(gxYyXtTssz,Object.class));
                // sfcj and sqdjlx come from the push settings keyed by qydm, sqlx and djyy. If no
                // settings row is found, both stay unset.
                if(gxYyXtTssz!=null){
                    //是否创建项目
                    requestInitSqxxDataZhEntity.setSfcj(gxYyXtTssz.getDjsfcjxm());
                    //登记申请类型
                    requestInitSqxxDataZhEntity.setSqdjlx(gxYyXtTssz.getDjsqlxdm());
                }
                //配置了子类型时,登记申请类型取子类型对应的djsqlx
                if (StringUtils.equals("641441",firstSqxx.getSqlx()) && StringUtils.isNotBlank(firstSqxx.getZlxdm())) {
                    HashMap<String, String> zlxParams = new HashMap<>();
                    zlxParams.put("xzqydm",firstSqxx.getQydm());
                    zlxParams.put("sqlx",firstSqxx.getSqlx());
                    zlxParams.put("zdm",firstSqxx.getZlxdm());
                    Map zlx = sqlxService.getSqlxZlx(zlxParams);
                    if (zlx!=null)
                        requestInitSqxxDataZhEntity.setSqdjlx(CommonUtil.formatEmptyValue(zlx.get("djsqlx")));
                }

                //是否送审
                requestInitSqxxDataZhEntity.setSfss(sqlx.getSfss());
                /*****************组装不动产登记信息********************/
                if (StringUtils.equals("99904013", firstSqxx.getSqlx())) {
                    //按bdcdyh分组,每个不动产单元一组不动产登记信息
                    Map<String, List<Sqxx>> map = new HashMap<String, List<Sqxx>>();
                    // Entries with a blank bdcdyh are left out of every group and so are not
                    // pushed. Group order follows the HashMap, not the input order.
                    for (Sqxx sqxx : sqxxList) {
                        if (StringUtils.isNotBlank(sqxx.getBdcdyh()) && map.get(sqxx.getBdcdyh()) != null) {
                            List<Sqxx> sqxxList2 = map.get(sqxx.getBdcdyh());
                            sqxxList2.add(sqxx);
                            map.put(sqxx.getBdcdyh(), sqxxList2);
                        } else if (StringUtils.isNotBlank(sqxx.getBdcdyh())) {
                            List<Sqxx> sqxxList2 = new ArrayList<Sqxx>();
                            sqxxList2.add(sqxx);
                            map.put(sqxx.getBdcdyh(), sqxxList2);
                        }
                    }
                    List<RequestInitBdcdyxxDataZhEntity> bdcdyxxs = new ArrayList<RequestInitBdcdyxxDataZhEntity>();
                    for (Map.Entry<String, List<Sqxx>> entry : map.entrySet()) {
                        List<RequestInitBdcdyxxDataZhEntity> bdcdyxx = assembleSqxxZhBdcdyxx(entry.getValue(), sqlx.getSfzh());
                        bdcdyxxs.addAll(bdcdyxx);
                    }
                    requestInitSqxxDataZhEntity.setBdcdyxx(bdcdyxxs);
                } else if (StringUtils.equals("99904037", firstSqxx.getSqlx())) {
                    //按xmid分组
                    Map<String, List<Sqxx>> childs = new HashMap<String, List<Sqxx>>();
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        for (Sqxx cate : sqxxList) {
                            // Entries with a null xmid form a group of their own, because HashMap
                            // accepts a null key.
                            if (childs.get(cate.getXmid()) == null) {
                                childs.put(cate.getXmid(), new ArrayList<Sqxx>());
                            }
                            childs.get(cate.getXmid()).add(cate);
                        }
                        List<RequestInitBdcdyxxDataZhEntity> bdcdyxx = new ArrayList<RequestInitBdcdyxxDataZhEntity>();
                        for (Map.Entry<String, List<Sqxx>> sqxxs : childs.entrySet()) {
                            List<RequestInitBdcdyxxDataZhEntity> initBdcdyxxDataZhEntities = assembleSqxxZhBdcdyxx(sqxxs.getValue(), sqlx.getSfzh());
                            logger.info("\u7ec4\u88c5\u7533\u8bf7\u4fe1\u606f\u7ec4\u5408__\u4e0d\u52a8\u4ea7\u5355\u5143\u4fe1\u606f_bdcdyxx:{}", sqxxs.getKey());
                            bdcdyxx.addAll(initBdcdyxxDataZhEntities);

                        }
                        requestInitSqxxDataZhEntity.setBdcdyxx(bdcdyxx);
                    }
                } else {
                    //bdcdyxx-组合登记时的不动产登记信息
                    List<RequestInitBdcdyxxDataZhEntity> bdcdyxx = assembleSqxxZhBdcdyxx(sqxxList, sqlx.getSfzh());
                    requestInitSqxxDataZhEntity.setBdcdyxx(bdcdyxx);
                }
            } else {
                logger.error("\u7533\u8bf7\u7c7b\u578b\u4e0d\u5b58\u5728:{}", firstSqxx.getSqlx());
            }
        }
        return requestInitSqxxDataZhEntity;
    }

}
