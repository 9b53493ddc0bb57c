package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SpwxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxZjjg;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxZjjgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyYiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.LdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SpwxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    UserService userService;

    @Autowired
    ZdService zdService;

    @Autowired
    EvaluateService evaluateService;

    @Autowired
    SpwxService spwxService;

    @Autowired
    GxYyFwXxService fwXxService;

    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    SqlxService sqlxService;

    @Autowired
    LdxxService ldxxService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    QlrDao qlrDao;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    GxYySqxxZjjgService gxYySqxxZjjgService;

    @Autowired
    GxYyYiyixxService gxYyYiyixxService;
    
    
    private GxYySqxxZjjg getZjjgBySlbhAndSqid(String slbh, String sqid,boolean getHis) {
        Map zjjgMap = new HashMap();
        zjjgMap.put("slbh", slbh);
        zjjgMap.put("sqid", sqid);
        zjjgMap.put("getHis", getHis);
        return gxYySqxxZjjgService.queryGxYySqxxZjjgByMap(zjjgMap);
    }
    
    
    /**
     * 所有码转为中文
     * @param gxYySpwxSm
     * @return
     */
    public GxYySpwxSm changeGxYySpwxSmDmToMc(GxYySpwxSm gxYySpwxSm) {
        if (StringUtils.isNotBlank(gxYySpwxSm.getSqlx())) {
            gxYySpwxSm.setSqlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx",gxYySpwxSm.getSqlx()));
        }
        if (StringUtils.isNotBlank(gxYySpwxSm.getSpwxyy())) {
            gxYySpwxSm.setSpwxyymc(zdService.getZdMcByDm("gx_yy_zd_spwxyy",gxYySpwxSm.getSpwxyy()));
        }
        if (StringUtils.isNotBlank(gxYySpwxSm.getYysddm())) {
            GxyyYysd gxyyYysd = zdService.getGxYySdByDm(gxYySpwxSm.getYysddm());
            gxYySpwxSm.setYysdms(gxyyYysd.getYysdms());
        }
        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("base.url"));
        if (StringUtils.isNotBlank(checkUploadPath)) {
            String uploadPath = checkUploadPath + "/estateplat-olcommon/api/v2/applyModel/showSpwxFjPic?sqid=";
            if(StringUtils.isNotBlank(gxYySpwxSm.getFilepath())){
                gxYySpwxSm.setFilepath(uploadPath + gxYySpwxSm.getSqid() + "&fileType=1");
            }
            if(StringUtils.isNotBlank(gxYySpwxSm.getBlfilepath())){
                gxYySpwxSm.setBlfilepath(uploadPath + gxYySpwxSm.getSqid() + "&fileType=2");
            }
            if(StringUtils.isNotBlank(gxYySpwxSm.getWtsfilepath())){
                gxYySpwxSm.setWtsfilepath(uploadPath + gxYySpwxSm.getSqid() + "&fileType=3");
            }
        }
        return gxYySpwxSm;
    }

    /**
     * 根据条件查询SpwxModel列表
     * @param hashMap
     * @return
     */
    @Override
    public List<SpwxModel> getSqxxSpwxModelByMap(HashMap hashMap) {
        List<SpwxModel> spwxModelList = new ArrayList<>();
        HashMap paramMap = new HashMap();
        List<GxYySpwxSm> gxYySpwxSmList = spwxService.getGxYySpwxSmByMap(hashMap);
        if (CollectionUtils.isNotEmpty(gxYySpwxSmList)) {
            for (GxYySpwxSm gxYySpwxSm : gxYySpwxSmList) {
                        SpwxModel spwxModel = new SpwxModel();
                        //所有码转为中文
                        GxYySpwxSm sqxxlxzh = changeGxYySpwxSmDmToMc(gxYySpwxSm);
                        //申请信息
                        spwxModel.setSqxx(sqxxlxzh);
                        //申请受理编号
                        spwxModel.setSlbh(sqxxlxzh.getSlbh());
                        //权利人
                        spwxModel.setQlrList(qlrService.getQlrListBySqid(sqxxlxzh.getSqid()));
                        paramMap.put("slbh", sqxxlxzh.getSlbh());
                        //评价信息
                        List<GxYyEvaluate> gxYyEvaluateList = evaluateService.queryEvaluateByMap(paramMap);
                        if (CollectionUtils.isNotEmpty(gxYyEvaluateList) && gxYyEvaluateList.size() == 1) {
                            spwxModel.setGxYyEvaluate(gxYyEvaluateList.get(0));
                        }
                spwxModelList.add(spwxModel);
            }
        }
        return spwxModelList;
    }

    @Override
    public List<Map> getSqxxListByslbh(Map map) {
        return sqxxService.getSqxxListByslbh(map) ;
    }

    /**
     * 向Sqxx中添加GxYySpwxSm的信息
     * @param sqxx
     * @return
     */
    public Sqxx addSpwx(Sqxx sqxx){
        HashMap spwxhashMap = new HashMap();
        spwxhashMap.put("sqid", sqxx.getSqid());
        spwxhashMap.put("slbh",sqxx.getSlbh());
        List<GxYySpwxSm> gxYySpwxSmList = spwxService.getGxYySpwxSmByMap(spwxhashMap);
        if (gxYySpwxSmList.size() == 1) {
            GxYySpwxSm gxYySpwxSm = changeGxYySpwxSmDmToMc(gxYySpwxSmList.get(0));
            sqxx.setSpwxyyxq(gxYySpwxSm.getSpwxyyxq());
            sqxx.setSmr(gxYySpwxSm.getSmr());
            sqxx.setSfzjhm(gxYySpwxSm.getSfzjhm());
            sqxx.setSpwxyy(gxYySpwxSm.getSpwxyy());
            sqxx.setSpwxyymc(gxYySpwxSm.getSpwxyymc());
            sqxx.setSpwxyyxq(gxYySpwxSm.getSpwxyyxq());
        }
        return sqxx;
    }

    @Override
    public String updateSqxx(SqxxModel sqxxModel) {
        String code = "0000";
        if (StringUtils.isBlank(sqxxModel.getSlbh())){
            code = "20021";
        }else {
            String sqid = "";
            List<Sqxx> sqxxList=sqxxService.getSqxxBySlbh(sqxxModel.getSlbh());
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                if (sqxxModel.getSqxx() != null) {
                    if(StringUtils.isNotBlank(sqxxModel.getSqxx().getSqid())){
                        sqid = sqxxModel.getSqxx().getSqid();
                    }else{
                        sqid = sqxxList.get(0).getSqid();
                    }
                    sqxxModel.getSqxx().setSqid(sqid);
                    sqxxModel.getSqxx().setCreateDate(new Date());
                    Sqxx sqxx = changeMcToDm(sqxxModel.getSqxx());
                    if(StringUtils.isBlank(sqxxList.get(0).getSqdjlx()) ){
                        sqxx.setSlzt(1);
                    }
                    if(CommonUtil.indexOfStrs(Constants.BANJIE_SQLX, sqxx.getSqlx())){
                        sqxx.setSlzt(Integer.parseInt("7"));
                    }
                    if(StringUtils.isNotBlank(sqxxModel.getSqxx().getTddymj())){
                        sqxx.setTddymj(sqxxModel.getSqxx().getTddymj());
                    }
                    if(StringUtils.isNotBlank(sqxxModel.getSqxx().getFwdymj())){
                        sqxx.setFwdymj(sqxxModel.getSqxx().getFwdymj());
                    }
                    sqxxService.updateSqxx(sqxx);
                }

                if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                    qlrService.deleteQlrBySqid(sqid);
                    for (Qlr qlr : sqxxModel.getQlrList()) {
                        qlr.setQlrid(PublicUtil.hex32());
                        qlr.setSqid(sqid);
                        qlrService.saveSingleQlr(qlr);
                    }
                }
                if(sqxxModel.getFwXx()!=null){
                    if (!StringUtils.equals("", sqxxModel.getFwXx().getFwzh()) || !StringUtils.equals("", sqxxModel.getFwXx().getFwfh())
                            || !StringUtils.equals("", sqxxModel.getFwXx().getFwszc()) || !StringUtils.equals("", sqxxModel.getFwXx().getFwzcs())
                            || !StringUtils.equals("", sqxxModel.getFwXx().getJzmj())) {
                        sqxxModel.getFwXx().setSlbh(sqxxModel.getSlbh());
                        fwXxService.updateGxYyFwXxBySlbh(sqxxModel.getFwXx());
                    }
                }
            } else {
                code = "2002";
            }
        }

        return code;
    }

    /**
     * 申请信息更新
     *
     * @param sqxxModel
     * @return
     */
    @Override
    public String updateSqxxByLyg(SqxxModel sqxxModel) {
        String code = "0000";
        if (StringUtils.isBlank(sqxxModel.getSlbh())) {
            code = "20021";
        } else {
            String sqid = "";
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                if (sqxxModel.getSqxx() != null) {
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getSqid())) {
                        sqid = sqxxModel.getSqxx().getSqid();
                    } else {
                        sqid = sqxxList.get(0).getSqid();
                    }
                    sqxxModel.getSqxx().setSqid(sqid);
                    sqxxModel.getSqxx().setCreateDate(new Date());
                    Sqxx sqxx = changeMcToDm(sqxxModel.getSqxx());
                    if (StringUtils.isNotBlank(sqxx.getCreateUserid())) {
                        User user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
                        if (user != null) {
                            sqxx.setCreateUser(user.getUserName());
                        }
                    }
                    if (StringUtils.isBlank(sqxxList.get(0).getSqdjlx()) ) {
                        sqxx.setSlzt(8);
                    }
                    sqxxService.updateSqxx(sqxx);
                }
                if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                    qlrService.deleteQlrBySqid(sqid);
                    sqxxService.deleteSqxxHqBySlbh(sqxxModel.getSlbh());
                    for (Qlr qlr : sqxxModel.getQlrList()) {
                        //权利人添加解密字段
                        qlr = (Qlr) DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class,"dataTm");
                        qlr.setQlrid(PublicUtil.hex32());
                        qlr.setSqid(sqid);
                        qlrDao.saveQlr(qlr);
                       //新增身份关联
                        SqxxHq sqxxHq = new SqxxHq();
                        sqxxHq.setSlbh(qlr.getSlbh());
                        sqxxHq.setQlrid(qlr.getQlrid());
                        String zjh;
                        //SM4密匙方式
                        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                            zjh = SM4Util.encryptData_ECB(qlr.getQlrzjh());
                        } else {
                            zjh = AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                        }
                        User user = userService.getUserByLoginNameOrZjh(null, zjh);
                        sqxxHq.setUserGuid(user == null ? null : user.getUserGuid());
                        sqxxHq.setCreateTime(new Date());
                        //申请类型不需义务人核权时直接认证
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                        if(sqlx!=null && "0".equals(sqlx.getYwrsfhq())){
                            sqxxHq.setRzTime(new Date());
                            qlr.setSfhqrz(0);
                        } else
                       {
                            qlr.setSfhqrz(1);
                        }
                        sqxxHq.setSfrz(qlr.getSfhqrz());

                        //非权利人、义务人无需认证
                        if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                            qlr.setSfhqrz(0);
                            sqxxHq.setRzTime(new Date());
                        }
                        sqxxHqService.insertSqxxHq(sqxxHq);

                    }

                    StringBuffer qlrmcBuffer = new StringBuffer();
                    StringBuffer ywrmcBuffer = new StringBuffer();
                    StringBuffer qlrzjhBuffer = new StringBuffer();
                    StringBuffer ywrzjhBuffer = new StringBuffer();
                    //权利人 义务人 顺序号
                    Integer qlrsxh = 0;
                    Integer ywrsxh = 0;

                    for (Qlr qlr : sqxxModel.getQlrList()) {
                        //冗余字段设值

                        //权利人信息设值
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlr.setSxh((++qlrsxh).toString());
                            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                qlrmcBuffer.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                                qlrzjhBuffer.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                            }else {
                                qlrmcBuffer.append(",").append(qlr.getQlrmc());
                                qlrzjhBuffer.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                        }
                        //义务人信息设值
                        else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            qlr.setSxh((++ywrsxh).toString());
                            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                ywrmcBuffer.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                                ywrzjhBuffer.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                            }else {
                                ywrmcBuffer.append(",").append(qlr.getQlrmc());
                                ywrzjhBuffer.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                        }
                    }

                    try {
                        Sqxx ry = new Sqxx();
                        ry.setSqid(sqid);
                        ry.setQlrmc(qlrmcBuffer.toString().replaceFirst(",", ""));
                        ry.setQlrzjh(qlrzjhBuffer.toString().replaceFirst(",", ""));
                        ry.setYwrmc(ywrmcBuffer.toString().replaceFirst(",", ""));
                        ry.setYwrzjh(ywrzjhBuffer.toString().replaceFirst(",", ""));
                        sqxxService.updateSqxxRyzdBySqid(ry);
                    } catch (Exception e) {
                        logger.error("冗余字段插入数据库失败，SQID：" + sqid);
                    }
                }
                //更新抵押信息
                if(CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())){
                    for(GxYySqxxDyxx dyxx:sqxxModel.getDyxxList()){
                        sqxxDyxxService.updateSqxxDyxx(dyxx);
                    }
                }
                if(sqxxModel.getFwXx()!=null){
                    if (!StringUtils.equals("", sqxxModel.getFwXx().getFwzh()) || !StringUtils.equals("", sqxxModel.getFwXx().getFwfh())
                            || !StringUtils.equals("", sqxxModel.getFwXx().getFwszc()) || !StringUtils.equals("", sqxxModel.getFwXx().getFwzcs())
                            || !StringUtils.equals("", sqxxModel.getFwXx().getJzmj())) {
                        sqxxModel.getFwXx().setSlbh(sqxxModel.getSlbh());
                        fwXxService.updateGxYyFwXxBySlbh(sqxxModel.getFwXx());
                    }
                }
            } else {
                code = "2002";
            }
        }

        return code;
    }

    /**
     * 删除申请信息时校验
     */
    @Override
    public String deleteSqxxYz(HashMap hashMap) {
        String code = "0000";
        String noDelSlzt = AppConfig.getProperty("apply.no.del.slzt");
        if (StringUtils.isBlank(noDelSlzt)) {
            return code;
        }
        if ((hashMap.containsKey("sqids")&&hashMap.get("sqids")!=null ) || (hashMap.containsKey("qlrids")&&hashMap.get("qlrids")!=null )|| (hashMap.containsKey("slbhs") && hashMap.get("slbhs")!=null) ) {
            if (hashMap.get("slbhs") != null) {
                List<String> slbhs = (List<String>) hashMap.get("slbhs");
                if(CollectionUtils.isNotEmpty(slbhs)){
                    List<Map> sqxxSlztList = sqxxService.getSqxxSlztBySlbhs(slbhs);
                    if(CollectionUtils.isNotEmpty(sqxxSlztList)){
                        for(Map<String,String> slztMap:sqxxSlztList){
                            String slzt = CommonUtil.formatEmptyValue(slztMap.get("slzt"));
                            List<String> noDelSlztYz = Arrays.asList(noDelSlzt.split(","));
                            for (String sqlxdmPz : noDelSlztYz) {
                                if (StringUtils.equals(slzt, sqlxdmPz)) {
                                    code = "200229";
                                    return code;
                                }
                            }
                        }
                    }
                }
            }
        }
        return code;
    }

    /**
     * 根据条件删除申请信息
     * @param hashMap
     * @return
     */
    @Override
    public String deleteSqxx(HashMap hashMap) {
        String code = "0000";
        if ((hashMap.containsKey("sqids") && hashMap.get("sqids")!=null ) || (hashMap.containsKey("qlrids") && hashMap.get("qlrids")!=null )|| (hashMap.containsKey("slbhs") && hashMap.get("slbhs")!=null)) {
            if (hashMap.get("slbhs") != null) {
                try {
                    List<String> slbhs = (List<String>) hashMap.get("slbhs");
                    for (String slbh : slbhs) {
                        gxYyFwXxService.deleteFwxxBySlbh(slbh);
                        ldxxService.deleteLdxxBySlbh(slbh);
                        qlrService.deleteQlrBySlbh(slbh);
                        sqxxService.deleteSqxxAllBySlbh(slbh);
                        gxYyYiyixxService.deleteYiyixxBySlbh(slbh);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage());
                    code = "0005";
                }
            } else if (hashMap.get("sqids") != null) {
                try {
                    List<String> sqidList = (List<String>) hashMap.get("sqids");
                    for (String sqid : sqidList) {
                        sqxxService.deleteSqxxBySqid(sqid);
                        qlrService.deleteQlrBySqid(sqid);
                        tdxxService.deleteTdxxBySqid(sqid);
                        gxYyFwXxService.deleteFwxxBySqid(sqid);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage());
                    code = "0005";
                }
            } else if (hashMap.get("qlrids") != null) {
                try {
                    List<String> qlridList = (List<String>) hashMap.get("qlrids");
                    for (String qlrid : qlridList) {
                        qlrService.deleteQlrByQlrid(qlrid);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage());
                    code = "0005";
                }
            }
        }
        return code;
    }

}
