package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    YyxxService yyxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYyWdxxService gxYyWdxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    ExchangeModelService exchangeModelService;

    /**
     * Builds one push entity per Sqxx, in input order. An empty list gives an empty result.
     */
    public List<RequestInitSqxxDataEntity> zhQequestInitSqxxDataEntity(List<Sqxx> sqxxList){
        List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityArrayList=new ArrayList<RequestInitSqxxDataEntity>();
        for(Sqxx sqxx:sqxxList){
            //初始化项目信息
            RequestInitSqxxDataEntity requestInitSqxxDataEntity=new RequestInitSqxxDataEntity();
            requestInitSqxxDataEntity.setFwuuid(sqxx.getFwuuid());
            requestInitSqxxDataEntity.setYwh(sqxx.getSlbh());
            String db= AppConfig.getProperty("wether.dbdj");
            // Only the exact text "true" fills ysr and yssj. Any other value, or no value, sends
            // them as null.
            if(StringUtils.equals(db,"true")){
                requestInitSqxxDataEntity.setYsr(sqxx.getEditUserName());
                requestInitSqxxDataEntity.setYssj(DateUtils.getDateFormat(sqxx.getEditDate(),"yyyy-MM-dd HH:mm:ss"));
            }else{
                requestInitSqxxDataEntity.setYsr(null);
                requestInitSqxxDataEntity.setYssj(null);
            }
            GxyyDjzx djzx=yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
            // A missing department code is only logged. The entity is still built, with yybmbm
            // left unset.
            if(djzx!=null&&StringUtils.isNotBlank(djzx.getYybmdm())){
                requestInitSqxxDataEntity.setYybmbm(djzx.getYybmdm());
            }else{
                logger.error("未查询到预约部门代码,预约号为:"+sqxx.getSlbh());
            }
            requestInitSqxxDataEntity.setXmid(sqxx.getXmid());

            Sqlx sqlx =sqlxService.getSqlxByDm(sqxx.getSqlx());
            requestInitSqxxDataEntity.setCjyz(sqlx.getDjsfcjyz());
            requestInitSqxxDataEntity.setZdzf(sqlx.getDjsfzdzf());
            requestInitSqxxDataEntity.setTgjds(sqlx.getDjtgjds());
            requestInitSqxxDataEntity.setSqdjlx(sqlx.getDjsqlx());
            requestInitSqxxDataEntity.setSfss(sqlx.getSfss());

            requestInitSqxxDataEntity.setBdcdybh(sqxx.getBdcdybh());
            requestInitSqxxDataEntity.setZsly(sqxx.getZsly());
            requestInitSqxxDataEntity.setQsmln(sqxx.getQsmln());//权属面链
            // htzt is "0" when a contract number exists and "2" otherwise. In the "2" case htbh
            // stays unset.
            if(StringUtils.isNotBlank(sqxx.getMmhth())){
                requestInitSqxxDataEntity.setHtbh(sqxx.getMmhth());  //合同编号
                requestInitSqxxDataEntity.setHtzt("0");
            }else{
                requestInitSqxxDataEntity.setHtzt("2");
            }
            requestInitSqxxDataEntity.setZl(sqxx.getZl());
            requestInitSqxxDataEntity.setFczh(sqxx.getFczh()); //房地产权证号
            requestInitSqxxDataEntity.setBdcdyh(sqxx.getBdcdyh());
            // mj, jyjg, bdbzzqse and the two dates are copied only when formatEmptyValue gives
            // non-blank text. Otherwise their target fields stay unset.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))){
                requestInitSqxxDataEntity.setMj(String.valueOf(sqxx.getMj()));
            }
            requestInitSqxxDataEntity.setSfdy(sqxx.getSfdy());
            requestInitSqxxDataEntity.setSfcf(sqxx.getSfcf());
            requestInitSqxxDataEntity.setGyfs(sqxx.getGyfs());
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))){
                requestInitSqxxDataEntity.setJyjg(TransformUtil.yuanTransJe(sqxx.getJyjg()));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                requestInitSqxxDataEntity.setDyje(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
            }
            GxYyTdxx gxYyTdxx=tdxxService.queryTdxxBySqid(sqxx.getSqid());
            if(gxYyTdxx!=null){
                requestInitSqxxDataEntity.setTdzh(gxYyTdxx.getTdzh());
                requestInitSqxxDataEntity.setTdxmid(gxYyTdxx.getXmid());
            }
            // Dictionary names are built from the table prefix resolved from the token key. A
            // prefix of "X_" would query "X_FKFS" and "X_DJYY".
            String tableDz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.token.key")));
            GxYyZdDz fkfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz+"FKFS",sqxx.getFkfs(),"");
            if (fkfsGxYyZdDz!=null){
                requestInitSqxxDataEntity.setFkfs(fkfsGxYyZdDz.getSjmc());
                requestInitSqxxDataEntity.setFkfsdm(fkfsGxYyZdDz.getSjdm());
            }
            // When the redis dictionary has no DJYY entry, this falls back to the djyy table
            // filtered by sqlx and djyy and takes the first match. It also writes the name back
            // onto the caller's Sqxx. If both lookups miss, the djyy fields stay unset.
            GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc( tableDz+"DJYY",sqxx.getDjyy(),"");
            if (djyyGxYyZdDz!=null){
                requestInitSqxxDataEntity.setDjyydm(djyyGxYyZdDz.getSjdm());
                requestInitSqxxDataEntity.setDjyymc(djyyGxYyZdDz.getSjmc());
            }else{
                Map queryMap=Maps.newHashMap();
                queryMap.put("sqlxdm",sqxx.getSqlx());
                queryMap.put("djyy",sqxx.getDjyy());
                List<ZdDjyyEntity> djyyList=zdService.getDjyy(queryMap);
                if(CollectionUtils.isNotEmpty(djyyList)){
                    sqxx.setDjyyMc(djyyList.get(0).getMc());
                    requestInitSqxxDataEntity.setDjyymc(djyyList.get(0).getMc());
                    requestInitSqxxDataEntity.setDjyydm(sqxx.getDjyy());
                }
            }
            // slly falls back to "wwsq" when nantong.ts.slly is blank or absent.
            if(StringUtils.isNotBlank(AppConfig.getProperty("nantong.ts.slly"))){
                requestInitSqxxDataEntity.setSlly(AppConfig.getProperty("nantong.ts.slly"));
            }else{
                requestInitSqxxDataEntity.setSlly("wwsq");
            }
            requestInitSqxxDataEntity.setBarq(sqxx.getBarq());
            requestInitSqxxDataEntity.setHtqdrq(sqxx.getHtqdrq());

            requestInitSqxxDataEntity.setDyfs(sqxx.getDyfs());
            requestInitSqxxDataEntity.setDyfw(sqxx.getDyfw());
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))){
                requestInitSqxxDataEntity.setDykssj(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxksrq(),cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))){
                requestInitSqxxDataEntity.setDyjssj(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxjsrq(),cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
            }
            requestInitSqxxDataEntity.setDyzxyy(sqxx.getBz());
            requestInitSqxxDataEntity.setBdcdjzmh(sqxx.getDyzmh());


            //获取权利人信息
            List<Qlr> qlrList=qlrService.selectQlrBySqid(sqxx.getSqid());
            if(CollectionUtils.isNotEmpty(qlrList)){
                List<RequestInitSqxxGxrxxEntity> gxrxx=new ArrayList<RequestInitSqxxGxrxxEntity>();
                for(Qlr qlr:qlrList){
                    // Parties with qlrlx "2" are left out of the push only when sqlx is "15" and
                    // register.dwdm is "340100". Under any other combination every party is sent.
                    if (StringUtils.equals("15",sqxx.getSqlx())&&StringUtils.equals(qlr.getQlrlx(),"2")&&StringUtils.equals("340100",AppConfig.getProperty("register.dwdm"))) {
                        continue;
                    }
                    RequestInitSqxxGxrxxEntity gxr=new RequestInitSqxxGxrxxEntity();
                    gxr.setGxrmc(qlr.getQlrmc());
                    gxr.setGxrsfzjzl(qlr.getQlrsfzjzl());
                    gxr.setGxrzjh(qlr.getQlrzjh());
                    gxr.setGxrlxdh(qlr.getQlrlxdh());
                    gxr.setGxrtxdz(qlr.getQlrtxdz());
                    gxr.setGxrzldm(qlr.getGxrzldm());
                    gxr.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                    gxr.setGxrdlr(qlr.getDlrmc());
                    gxr.setGxrdlrzjzl(qlr.getDlrsfzjzl());
                    gxr.setGxrdlrzjh(qlr.getDlrzjh());
                    // The service-tier code takes a prefix. It is "0" for qlrlx "1" and "1" for
                    // every other party, and the party's fwtc is appended to it. For example, fwtc
                    // "2" gives "02" for a qlr and "12" for a ywr. When fwtc is blank the prefix
                    // is dropped and fwtc stays unset.
                    StringBuffer fwtcDm=new StringBuffer();
                    if(StringUtils.equals("1",qlr.getQlrlx())){
                        gxr.setGxrlx("qlr");
                        fwtcDm.append("0");
                    }else{
                        gxr.setGxrlx("ywr");
                        fwtcDm.append("1");
                        //未设置权属面链时取义务人的权属面链
                        if(StringUtils.isBlank(requestInitSqxxDataEntity.getQsmln())&&StringUtils.isNotBlank(qlr.getQsmln())){
                            requestInitSqxxDataEntity.setQsmln(qlr.getQsmln());
                         }
                    }
                    gxr.setQlbl(qlr.getQlbl());
                    if(StringUtils.isNotBlank(qlr.getFwtc())){
                        gxr.setFwtc(fwtcDm.append(qlr.getFwtc()).toString());
                    }
                    gxr.setSfbdhj(zdService.getRedisUtilsDictDmByMc("HJLX", qlr.getSfbdhj()));
                    if (StringUtils.isNotBlank(qlr.getGyfs())) {
                        // gyfs may hold either a code or a name. Chinese text is taken as the name
                        // and its code is looked up. Anything else is taken as the code and its
                        // name is looked up.
                        if (PublicUtil.isChinese(qlr.getGyfs())) {
                            gxr.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS",qlr.getGyfs()));
                            gxr.setGyfsmc(qlr.getGyfs());
                        } else {
                            gxr.setGyfsmc(zdService.getRedisUtilsDictMcByDm("GYFS",qlr.getGyfs()));
                            gxr.setGyfs(qlr.getGyfs());
                        }
                    }
                    gxr.setGxrdlrdh(qlr.getDlrdh());
                    gxr.setHyzt(qlr.getHyztMc());
                    gxr.setSh(qlr.getSh());


                    //家庭成员信息
                    Map hashMap = new HashMap();
                    hashMap.put("sqid", qlr.getSqid());
                    hashMap.put("qlrid", qlr.getQlrid());
                    hashMap.put("sftm","N");
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMap);
                    // An explicit skjm always wins. Otherwise it is "1" when hyzt, fwtc or any
                    // family member is present, and "0" when none is. This is why the family query
                    // runs before this branch.
                    if(StringUtils.isNotBlank(qlr.getSkjm())){
                        gxr.setSkjm(qlr.getSkjm());
                    }else if(StringUtils.isNotBlank(qlr.getHyzt())||StringUtils.isNotBlank(qlr.getFwtc())||CollectionUtils.isNotEmpty(qlrJtcyList)){
                        gxr.setSkjm("1");
                    }else{
                        gxr.setSkjm("0");
                    }
                    if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                        List<RequestInitSqxxGxrJtcyEntity> jtcyEntityList= new ArrayList<RequestInitSqxxGxrJtcyEntity>();
                        for(QlrJtcy qlrJtcy:qlrJtcyList){
                            RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity=new RequestInitSqxxGxrJtcyEntity();
                            requestInitSqxxGxrJtcyEntity.setJtcymc(qlrJtcy.getJtcymc());
                            requestInitSqxxGxrJtcyEntity.setJtcyzjh(qlrJtcy.getJtcyzjh());
                            if(StringUtils.isNotBlank(qlrJtcy.getJtcyzjzl())){
                                requestInitSqxxGxrJtcyEntity.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                            }else{
                                requestInitSqxxGxrJtcyEntity.setJtcyzjzl("1"); //证件种类代码
                            }
                            requestInitSqxxGxrJtcyEntity.setJtgx(qlrJtcy.getJtgx());
                            jtcyEntityList.add(requestInitSqxxGxrJtcyEntity);
                        }
                        gxr.setJtcy(jtcyEntityList);
                    }
                    gxrxx.add(gxr);
                    // The same list is set again on each pass. If every party is skipped, gxrxx is
                    // never set on the entity.
                    requestInitSqxxDataEntity.setGxrxx(gxrxx);
                }
            }
            requestInitSqxxDataEntityArrayList.add(requestInitSqxxDataEntity);
        }
        return requestInitSqxxDataEntityArrayList;
    }


    /**
     * 推送新增我的消息
     * @param slbh
     * @param isTsSuccess
     */
    public void tsWdxx(String slbh,Boolean isTsSuccess){
        if(StringUtils.equals("true",AppConfig.getProperty("is.using.wdxx"))){
            String userGuid="";
            try {
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                if(userAndOrg!=null&&StringUtils.isNotBlank(userAndOrg.getUserGuid())){
                    userGuid=userAndOrg.getUserGuid();
                }
            } catch (Exception e) {
                // userGuid becomes "系统通知" only when the lookup throws. A null user or a blank guid
                // leaves it as "".
                userGuid="系统通知";
            }
            String nr ="";
            if(Boolean.TRUE.equals(isTsSuccess)){
                nr="推送至登记系统创建项目成功,受理编号："+slbh;
            }else{
                nr="推送至登记系统创建项目失败,受理编号："+slbh;
            }
            List<Qlr> qlrList=qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
            ArrayList<String> wdxxJsrZjhList=new ArrayList<String>();
            if(CollectionUtils.isNotEmpty(qlrList)){
                // Messages go to the agent when dlrzjh is present and to the party otherwise.
                // Either number is decrypted with Constants.AES_KEY before it is stored.
                for(Qlr qlr:qlrList){
                    if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                    }else{
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    }
                }
            }

            gxYyWdxxService.insertWdxx(
                    "1005",
                    userGuid,
                    null,
                    null,
                    wdxxJsrZjhList,
                    slbh,
                    "申请信息推送结果通知",
                    nr,
                    "1");
        }
    }


    /**
     * Attachments are pushed only after the application data returned "0000". The result is
     * "260010" for a blank slbh or a failed data push, "260011" when the data went through but the
     * attachments did not, and "0000" when both succeeded.
     */
    public String transToPubllicFileCenter(String slbh) {
        String code = "260010";
        if(StringUtils.isNotBlank(slbh)){
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            String result = exchangeModelService.sqxxToPublic(sqxxList,slbh);
            if(StringUtils.equals("0000",result)){
                result = exchangeModelService.fjxxToPublic(sqxxList,slbh);
                if(StringUtils.equals("0000",result)){
                    code ="0000";
                }else{
                    code = "260011";
                }
            }
        }
        return code;
    }

    /**
     * True only for the six listed sqlx codes. A null sqlx returns false.
     */
    public Boolean isCfdj(String sqlx) {
        Boolean flag=false;
        if(StringUtils.equals("641441", sqlx)||StringUtils.equals("641442", sqlx)||StringUtils.equals("641443", sqlx)||StringUtils.equals("90004019", sqlx)||StringUtils.equals("80004001", sqlx)||StringUtils.equals("80004002", sqlx)){
            flag=true;
        }
        return flag;
    }

    /**
     * Returns "0000" after setting slzt 12 for the whole slbh, or null when nothing qualified. An
     * empty or missing record list returns null and changes nothing. sfxyys is read only from the
     * first record's sqlx.
     */
    @Override
    public String beforeTrans(String slbh) {
        String code =null;
        boolean flag=false;
        boolean judge=false;
        List<Sqxx> sqxxList=sqxxService.getSqxxSlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            String sfxyys="";
            if(StringUtils.isBlank(sfxyys)) {
                Sqlx sqlx =sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                if(sqlx!=null){
                    sfxyys=sqlx.getSfxyys();
                }
            }
            if (StringUtils.isNotBlank(sfxyys)) {
                String yszdsh=AppConfig.getProperty("sqxx.yszdsh");
                // Records are approved straight away when sfxyys is anything other than "1", or
                // when sqxx.yszdsh is "true". A blank sfxyys or a missing sqlx reaches the same
                // result through the else branch below.
                if (!StringUtils.equals(sfxyys, "1") || StringUtils.equals("true", yszdsh)) {
                    judge = true;
                }else{
                    for(Sqxx sqxx:sqxxList){
                        Sqlx sqlx=sqlxService.getSqlxByDm(sqxx.getSqlx());
                        String sqlxPz=AppConfig.getProperty("wdck.sqlx");
                        if(StringUtils.isNotBlank(sqlxPz)){
                            List<String> sqlxList=Arrays.asList(sqlxPz.split(","));
                            //申请类型在 wdck.sqlx 配置中时置位
                            for(String btsSqlx:sqlxList){
                                if (StringUtils.equals(btsSqlx, sqlx.getDm())) {
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        //受理状态须全部为 4、12 或 3
                        if (Integer.parseInt("4") == sqxx.getSlzt()||Integer.parseInt("12") == sqxx.getSlzt()||Integer.parseInt("3") == sqxx.getSlzt()) {
                            flag = true;
                        } else {
                            flag = false;
                            break;
                        }
                    }

                    if (flag) {
                        judge = true;
                    }
                }
            }else {
                judge = true;
            }

            if (judge) {
                Sqxx sqxx=new Sqxx();
                sqxx.setSlbh(slbh);
                sqxx.setSlzt(Integer.parseInt("12"));
                sqxxService.examineSqxx(sqxx);
                code="0000";
            } else if(flag){
                if (StringUtils.isNotBlank(AppConfig.getProperty("wdck.sqlx"))) {
                    Sqxx sqxx=new Sqxx();
                    sqxx.setSlbh(slbh);
                    sqxx.setSlzt(Integer.parseInt("8"));
                    sqxxService.examineSqxx(sqxx);
                }
            }
        }
        return code;
    }

    /**
     * Maps the push result onto slzt for every record under slbh. "0000" sets 1. "2001" sets no
     * slzt, so only slbh reaches examineSqxx. Any other code, including null, sets 3, or 20 when
     * Constants.register_dwdm is "320400". The code is returned unchanged.
     */
    @Override
    public String afterTrans(String slbh, String code) {
        Sqxx sqxx=new Sqxx();
        sqxx.setSlbh(slbh);
        if (StringUtils.equals("0000",code)) {
            sqxx.setSlzt(Integer.parseInt("1"));
            logger.info("推送后，需要把受理状态改为审核中"+slbh);
        }else{
            if(!StringUtils.equals(code,"2001")){
                sqxx.setSlzt(Integer.parseInt("3"));
                if(StringUtils.equals("320400",Constants.register_dwdm)){
                    sqxx.setSlzt(Integer.parseInt("20"));
                }
            }
            // This line is also logged for "2001", even though slzt is not changed in that case.
            logger.info("推送后，需要把受理状态改为未通过"+slbh);
        }
        sqxxService.examineSqxx(sqxx);
        return code;
    }
}
