package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.WwsqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.lpb.Fwhsxx;
import cn.syvatec.estateplat.olcommon.entity.lpb.Fwtdxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    ApplyCheckService applyCheckService;
    @Autowired
    RoleService roleService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    TaskExecutor taskExecutor;

    /**
     * Turns the submitted entries into entities and, only if code is still "0000" after the loop,
     * saves them in background batches. The returned code reflects the checks only, never the
     * outcome of the saves.
     */
    private String wwsqxxInfoListHandle(List<WwsqxxEntity> wwsqxxEntityList, UserAndOrganize userAndOrg, String code) {
        // Random id added to every log line of this call, including those written by the
        // background save tasks, so they can be matched up.
        String id = PublicUtil.hex32();
        List<WwsqxxEntity> wwsqxxInfoList = new ArrayList<>();
        List<WwsqxxEntity> returnWwsqxxInfoList=new ArrayList<>();
        Sqlx sqlx = null;
        long handleStartTime=System.currentTimeMillis();
        logger.info("{}:---开发商落库数据组装起始时间----handleStartTime:{}", id, handleStartTime);
        // One cache for the whole call, keyed by the certificate number, so each distinct number
        // costs at most one roleService lookup across all entries.
        Map<String,String> gxrzldmMap= new HashMap<>(1);
        for (Object object : wwsqxxEntityList) {
            WwsqxxEntity wwsqxxInfo = new WwsqxxEntity();
            net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(object);
            Object sqxxObject = jsonObject.get("sqxx");
            Sqxx sqxx = (Sqxx) PublicUtil.getBeanByJsonObj(net.sf.json.JSONObject.fromObject(sqxxObject), Sqxx.class);
            wwsqxxInfo.setSqxx(sqxx);
            wwsqxxInfo.setYyh(String.valueOf(jsonObject.get("yyh")));
            wwsqxxInfo.setSlbh(String.valueOf(jsonObject.get("slbh")));
            // When the registration type is blank, it is filled from sqlx so the type lookup below
            // has a value.
            if (wwsqxxInfo != null && wwsqxxInfo.getSqxx() != null && StringUtils.isBlank(wwsqxxInfo.getSqxx().getSqdjlx())) {
                wwsqxxInfo.getSqxx().setSqdjlx(wwsqxxInfo.getSqxx().getSqlx());
            }
            List<SqxxWlxx> wlxxObjectList = PublicUtil.getBeanListByJsonArray(jsonObject.get("wlxxList"),SqxxWlxx.class);
            wwsqxxInfo.setWlxxList(wlxxObjectList);
            //验证申请类型
            sqlx = sqlxService.getSqlxByDm(wwsqxxInfo.getSqxx().getSqdjlx());
            // A non-"0000" code coming in, or an unknown type, both set code to "20022".
            if (!"0000".equals(code) || sqlx == null) {
                code = "20022";
                logger.info("{}:---循环查询申请类型为空----code:{}", id, code);
            }

            SqxxModel sqxxModel = new SqxxModel();
            List<Qlr> qlrList = new ArrayList<>();
            List<Qlr> qlrObjectList =(List<Qlr>) PublicUtil.getBeanByJsonObj(jsonObject.get("qlrList"), List.class);
            for (Object qlrObject : qlrObjectList) {
                net.sf.json.JSONObject qlrJsonObject = net.sf.json.JSONObject.fromObject(qlrObject);
                Qlr qlr = (Qlr) PublicUtil.getBeanByJsonObj(qlrJsonObject, Qlr.class);
                qlr.setDlrsfzjzlMc(String.valueOf(qlrJsonObject.get("dlrzjlxMc")));
                qlr.setDlrsfzjzl(String.valueOf(qlrJsonObject.get("dlrzjlx")));

                // 共享人租赁凭证种类代码，按权利人证件号缓存
                String gxrzldm=CommonUtil.formatEmptyValue(gxrzldmMap.get(qlr.getQlrzjh()));
                if(StringUtils.isNotBlank(gxrzldm)){
                    qlr.setGxrzldm(gxrzldm);
                }else{
                    // 根据统一信用代码查询共享人租赁凭证种类代码
                    Map result=null;
                    if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                        result = roleService.queryBmByTyxydm(qlr.getQlrzjh());
                    }
                    if(null != result && null != result.get("BM_ROLE")){
                        qlr.setGxrzldm(result.get("BM_ROLE").toString());
                    }else{
                        // Without a role lookup result, a 15- or 18-character number whose
                        // certificate kind is not 6, 7 or 8 gets "1". Anything else, including a
                        // blank number, gets "2".
                        if(StringUtils.isNotBlank(qlr.getQlrzjh())
                                && (qlr.getQlrzjh().length() == 15 || qlr.getQlrzjh().length() == 18)
                                && !StringUtils.equals(qlr.getQlrsfzjzl(),"6")
                                && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")
                                && !StringUtils.equals(qlr.getQlrsfzjzl(),"8")){
                            qlr.setGxrzldm("1");
                        }else{
                            qlr.setGxrzldm("2");
                        }
                    }
                    // A blank or null number is cached as well. Later entries without a number get
                    // the same "2" from the cache that they would get anyway.
                    if(StringUtils.isNotBlank(qlr.getGxrzldm())){
                        gxrzldmMap.put(qlr.getQlrzjh(),qlr.getGxrzldm());
                    }
                }
                qlrList.add(qlr);
            }
            sqxxModel.setQlrList(qlrList);
            wwsqxxInfo.setQlrList(qlrList);
            //验证权利人比例
            code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
            logger.info("{}:---验证权利人比例结果----code:{}", id, code);
            if (wwsqxxInfo.getSqxx() != null) {
                wwsqxxInfo.getSqxx().setCreateUser(userAndOrg.getUserName());
                wwsqxxInfo.getSqxx().setCreateUserid(userAndOrg.getUserGuid());
                if (StringUtils.isBlank(wwsqxxInfo.getSqxx().getCreateOrgId())) {
                    wwsqxxInfo.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                }
                //默认送审组织id跟创建组织id一致
                if("true".equals(AppConfig.getProperty("ysbm.fjgly.check"))){
                    wwsqxxInfo.getSqxx().setShOrgId(wwsqxxInfo.getSqxx().getCreateOrgId());
                }
                wwsqxxInfo.getSqxx().setCreateDate(new Date());
                buildWwsqxx(wwsqxxInfo);
            }
            Object infoObject = jsonObject.get("fwXx");
            net.sf.json.JSONObject infoJson = net.sf.json.JSONObject.fromObject(infoObject);
            Object fwhsxxObject = infoJson.get("fwhsxx");
            Object fwtdxxObject = infoJson.get("fwtdxx");
            Fwhsxx fwhsxx = (Fwhsxx) net.sf.json.JSONObject.toBean(net.sf.json.JSONObject.fromObject(fwhsxxObject), Fwhsxx.class);
            Fwtdxx fwtdxx = (Fwtdxx) net.sf.json.JSONObject.toBean(net.sf.json.JSONObject.fromObject(fwtdxxObject), Fwtdxx.class);
            if (infoJson != null) {
                GxYyFwXx fwXx = new GxYyFwXx();
                // String.valueOf turns a missing key into the text "null", and that text is what
                // gets stored in these fields.
                fwXx.setFwzh(String.valueOf(infoJson.get("dh")));
                fwXx.setFwfh(String.valueOf(infoJson.get("fjh")));
                fwXx.setFwzcs(String.valueOf(infoJson.get("fwcs")));
                fwXx.setFwszc(String.valueOf(infoJson.get("wlcs")));
                fwXx.setFwlx(String.valueOf(infoJson.get("fwlx")));
                fwXx.setFwyt(String.valueOf(infoJson.get("ghyt")));
                fwXx.setFwxz(String.valueOf(infoJson.get("fwxz")));
                fwXx.setFwjg(String.valueOf(infoJson.get("fwjg")));
                //房屋面积取自实测建筑面积
                fwXx.setJzmj(String.valueOf(infoJson.get("scjzmj")));
                fwXx.setFwmj(String.valueOf(infoJson.get("scjzmj")));
                //土地面积，指宗地面积
                fwXx.setZdmj(String.valueOf(infoJson.get("zdmj")));
                fwXx.setJgsj(String.valueOf(infoJson.get("jgsj")));
                // The code is looked up in the GHYT dictionary by the same name written to fwyt.
                fwXx.setGhytdm(zdService.getRedisUtilsDictDmByMc("GHYT",String.valueOf(infoJson.get("ghyt"))));
                wwsqxxInfo.setFwXx(fwXx);
            }
            if (fwtdxx != null) {
                GxYyTdxx gxYyTdxx = new GxYyTdxx();
                gxYyTdxx.setTdsyqssj(fwtdxx.getTdsyqssj());
                gxYyTdxx.setTdsyqr(fwtdxx.getTdsyqr());
                gxYyTdxx.setBdcdyh(fwtdxx.getBdcdyh());
                gxYyTdxx.setTdsyjssj(fwtdxx.getTdsyjssj());
                gxYyTdxx.setZdmj(fwtdxx.getZdmj());
                gxYyTdxx.setTdyt(fwtdxx.getTdyt());
                gxYyTdxx.setFj(fwtdxx.getFj());
                gxYyTdxx.setTdsyqlx(fwtdxx.getSyqlx());
                wwsqxxInfo.setGxYyTdxx(gxYyTdxx);
            }
            wwsqxxInfoList.add(wwsqxxInfo);
        }
        logger.info("{}:---开发商落库数据组装消耗时间----handleExecTime:{}", id, System.currentTimeMillis()-handleStartTime);

        long saveStartTime=System.currentTimeMillis();
        logger.info("{}:---开发商落库数据存储起始时间----saveStartTime:{}", id, saveStartTime);
        if (StringUtils.equals(code, "0000")) {

            // 切割wwsqxxInfoList为每100个一组保存到list
            Double len=100.0;
            // Batches of 100 rows. For example, 250 entries give pc = ceil(2.5) = 3, covering
            // [0,100), [100,200) and [200,250). An empty list gives 0 batches and nothing is
            // saved.
            double pc = Math.ceil(Double.parseDouble(String.valueOf(wwsqxxInfoList.size()))/len);
            int endIndex=0;
            for(int i=0;i<pc;i++){
                endIndex=(i+1)*100;
                if(endIndex>wwsqxxInfoList.size()){
                    endIndex=wwsqxxInfoList.size();
                }
                // subList is a view over wwsqxxInfoList. That list is not changed after this
                // point, so the view stays valid inside the background task.
                List<WwsqxxEntity> wwSqxxList=wwsqxxInfoList.subList(i*100,endIndex);
                List<Sqxx> sqxxList = new ArrayList<>();
                List<GxYySqxxKz> sqxxKzList = new ArrayList<>();
                List<Qlr> qlrList = new ArrayList<>();
                List<SqxxHq> hqList = new ArrayList<>();
                List<GxYyFwXx> fwxxList = new ArrayList<>();
                List<GxYyTdxx> tdxxList = new ArrayList<>();
                List<SqxxWlxx> wlxxList = new ArrayList<>();
                for (WwsqxxEntity wwsqxx : wwSqxxList) {
                    // 转存到各表对应的实体类时,对敏感信息做静态脱敏处理
                    Sqxx sqxx = (Sqxx) DesensitizedUtils.getBeanByJsonObj(wwsqxx.getSqxx(), Sqxx.class,"dataTm");
                    sqxxList.add(sqxx);
                    //拓展信息
                    if (StringUtils.isNotBlank(sqxx.getSqid()) && StringUtils.isNotBlank( sqxx.getSfxydbfz())) {
                        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                        gxYySqxxKz.setSqid(sqxx.getSqid());
                        gxYySqxxKz.setGzdjlxdm(sqxx.getGzdjlxdm());
                        gxYySqxxKz.setGzzt(sqxx.getGzzt());
                        gxYySqxxKz.setGznr(sqxx.getGznr());
                        gxYySqxxKz.setGzyj(sqxx.getGzyj());
                        gxYySqxxKz.setDjsy(sqxx.getDjsy());
                        gxYySqxxKz.setJkfs(sqxx.getJkfs());
                        gxYySqxxKz.setSqcltjfs(sqxx.getSqcltjfs());
                        gxYySqxxKz.setXmzbh(sqxx.getXmzbh());
                        gxYySqxxKz.setJzjg(sqxx.getJzjg());
                        gxYySqxxKz.setWyzr(sqxx.getWyzr());
                        gxYySqxxKz.setZxzh(sqxx.getZxzh());
                        gxYySqxxKz.setCxmd(sqxx.getCxmd());
                        gxYySqxxKz.setSfwqkf(sqxx.getSfwqkf());
                        gxYySqxxKz.setSjly(sqxx.getSjly());
                        gxYySqxxKz.setSfsftg(sqxx.getSfsftg());
                        gxYySqxxKz.setJffs(sqxx.getJffs());
                        gxYySqxxKz.setSfxydbfz(sqxx.getSfxydbfz());
                        sqxxKzList.add(gxYySqxxKz);
                    }
                    Integer qlrsxh = 0;
                    Integer ywrsxh = 0;
                    // Sequence numbers restart for each entry and are counted separately for types
                    // 1 and 2. For example, types 1, 2, 1 get sxh 1, 1, 2. Other types get no sxh.
                    for (Object qlrObj : wwsqxx.getQlrList()) {
                        net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(qlrObj);
                        // The person is rebuilt from JSON, so the flag changes below apply to this
                        // new object and not to the one in wwsqxx.
                        Qlr qlr = (Qlr) net.sf.json.JSONObject.toBean(jsonObject, Qlr.class);
                        qlr.setSqid(wwsqxx.getSqxx().getSqid());
                        qlr.setSlbh(wwsqxx.getSlbh());
                        logger.info("权利人类型： 1权利人，2义务人："+qlr.getQlrlx());
                        if(StringUtils.equals("1", qlr.getQlrlx())){
                            qlrsxh++;
                            qlr.setSxh(qlrsxh.toString());
                            logger.info("权利人顺序号"+qlrsxh);
                        }else if(StringUtils.equals("2", qlr.getQlrlx())){
                            ywrsxh++;
                            qlr.setSxh(ywrsxh.toString());
                            logger.info("义务人顺序号"+ywrsxh);
                        }
                        Qlr q = assemblingQlr(qlr);
                        qlrList.add(q);

                        //会签
                        SqxxHq sqxxHq = new SqxxHq();
                        sqxxHq.setSlbh(wwsqxx.getSlbh());
                        sqxxHq.setQlrid(qlr.getQlrid());
                        sqxxHq.setCreateTime(new Date());

                        // An incoming sfhqrz of 0 records the confirmation time now. Any other
                        // value, or none, is stored as 1.
                        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlr.getSfhqrz())) && 0==qlr.getSfhqrz()){
                            //会签确认时间
                            sqxxHq.setRzTime(new Date());
                        }else{
                            qlr.setSfhqrz(1);
                        }
                        //1、如果权利人有签字信息，那么按照传入的值判断是否签字
                        //2、按照申请类型默认是否签字
                        if(StringUtils.isNotBlank(qlr.getSfqz())){
                            qlr.setSfqz(qlr.getSfqz());
                        }else if(StringUtils.equals("5",qlr.getQlrlx()) && StringUtils.equals("321283", Constants.register_dwdm)){
                            //该单位代码下权利人类型5默认不需要签字
                            qlr.setSfqz("0");
                        }else if(StringUtils.equals("1",qlr.getQlrlx()) && StringUtils.equals("0",sqlx.getQlrsfxyyq())){
                            qlr.setSfqz("0");
                        }else if(StringUtils.equals("1",qlr.getQlrlx()) && StringUtils.equals("1",sqlx.getQlrsfxyyq())){
                            qlr.setSfqz("1");
                        }else if(StringUtils.equals("2",qlr.getQlrlx()) && StringUtils.equals("0",sqlx.getYwrsfxyyq())){
                            qlr.setSfqz("0");
                        }else if(StringUtils.equals("2",qlr.getQlrlx()) && StringUtils.equals("1",sqlx.getYwrsfxyyq())){
                            qlr.setSfqz("1");
                        }
                        //签字
                        sqxxHq.setSfqz(qlr.getSfqz());
                        //签字时间
                        if(StringUtils.equals(qlr.getSfqz(),"1")){
                            // Signing time is set only for sfqz "1". A blank sfqz with no matching
                            // rule stays blank and gets no time.
                            sqxxHq.setQzTime(new Date());
                        }
                        // Types other than 1 and 2 always count as confirmed and signed. This runs
                        // after the rules above and overrides what they set.
                        if(!StringUtils.equals("1",qlr.getQlrlx()) && !StringUtils.equals("2",qlr.getQlrlx())){
                            //会签确认字段置0
                            qlr.setSfhqrz(0);
                            sqxxHq.setRzTime(new Date());
                            sqxxHq.setSfqz("1");
                            sqxxHq.setQzTime(new Date());
                        }
                        //是否会签确认
                        sqxxHq.setSfrz(qlr.getSfhqrz());
                        hqList.add(sqxxHq);
                    }
                    if (wwsqxx.getFwXx() != null) {
                        wwsqxx.getFwXx().setSlbh(wwsqxx.getSlbh());
                        wwsqxx.getFwXx().setSqid(wwsqxx.getSqxx().getSqid());
                        fwxxList.add(wwsqxx.getFwXx());
                    }
                    if (wwsqxx.getGxYyTdxx() != null) {
                        wwsqxx.getGxYyTdxx().setSlbh(wwsqxx.getSlbh());
                        wwsqxx.getGxYyTdxx().setSqid(wwsqxx.getSqxx().getSqid());
                        wwsqxx.getGxYyTdxx().setBdcdyh(wwsqxx.getSqxx().getBdcdyh());
                        if(StringUtils.isNotBlank(wwsqxx.getSqxx().getBdcdyh())){
                            // zdh is the first 19 characters of bdcdyh. A shorter bdcdyh is used
                            // whole.
                            wwsqxx.getGxYyTdxx().setZdh(StringUtils.left(wwsqxx.getSqxx().getBdcdyh(),19));
                        }
                        tdxxList.add(wwsqxx.getGxYyTdxx());
                    }

                    //物流信息
                    if(CollectionUtils.isNotEmpty(wwsqxx.getWlxxList())){
                        for(SqxxWlxx sqxxWlxx : wwsqxx.getWlxxList()){
                            sqxxWlxx.setSlbh(wwsqxx.getSlbh());
                            // Every logistics row gets a new wlid, even if the input carried one.
                            sqxxWlxx.setWlid(PublicUtil.hex32());
                            // Names are filled from the dictionary only when a code is given and
                            // no name was supplied.
                            if(StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())){
                                String lzfsmc=zdService.getRedisUtilsDictMcByDm("LZFS",sqxxWlxx.getLzfsdm());
                                sqxxWlxx.setLzfsmc(lzfsmc);
                            }
                            if(StringUtils.isNotBlank(sqxxWlxx.getLzrzjzl()) && StringUtils.isBlank(sqxxWlxx.getLzrzjzlMc())){
                                String lzrzjzlMc=zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxWlxx.getLzrzjzl());
                                sqxxWlxx.setLzrzjzlMc(lzrzjzlMc);
                            }
                            wlxxList.add(sqxxWlxx);
                        }
                    }
                }

                // Each batch is its own task, so batches may run at the same time and in any
                // order. The calling request does not wait for them.
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            logger.info("{}:----保存申请信息----", id);
                            // The application rows are saved first, before the rows that carry
                            // their sqid and slbh.
                            sqxxService.saveSqxxBatch(sqxxList);
                            if (CollectionUtils.isNotEmpty(sqxxKzList)){
                                logger.info("{}:----保存扩展信息----", id);
                                sqxxService.saveSqxxKzBatch(sqxxKzList);
                            }
                            logger.info("{}:----保存权利人信息----", id);
                            qlrService.saveQlrBatch(qlrList);
                            logger.info("{}:----保存会签信息----", id);
                            if (CollectionUtils.isNotEmpty(hqList)){
                                sqxxHqService.saveSqxxHqBatch(hqList);
                            }
                            logger.info("{}:----保存房屋信息----", id);
                            if (CollectionUtils.isNotEmpty(fwxxList)) {
                                fwXxService.saveFwxxBatch(fwxxList);
                            }
                            logger.info("{}:----保存土地信息----", id);
                            if(CollectionUtils.isNotEmpty(tdxxList)){
                                tdxxService.saveTdxxBatch(tdxxList);
                            }

                            if(CollectionUtils.isNotEmpty(wlxxList)){
                                logger.info("{}:----保存物流信息----", id);
                                sqxxWlxxService.saveSqxxWlxxBatch(wlxxList);
                            }

                            //用会签状态更新受理状态
                            sqxxHqService.updateSlztByHqzt(sqxxList.get(0).getSlbh());
                        } catch (Exception e) {
                            logger.error("线程执行异常" + e);
                            // This exception is raised on the executor thread, so it never reaches
                            // the caller. Rows saved earlier in the same task stay as they are.
                            throw new BusinessException("0005");
                        }
                    }
                });
            }
        }
        logger.info("{}:---开发商落库数据存储消耗时间----saveExecTime:{}", id, System.currentTimeMillis()-saveStartTime);

        return code;
    }

}
