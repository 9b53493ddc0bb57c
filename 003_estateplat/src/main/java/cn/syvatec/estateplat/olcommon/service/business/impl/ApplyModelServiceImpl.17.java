package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.ArrayList;
import java.util.List;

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
    RedisUtils redisUtils;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Override
    public String checkacceptanceinitWwsqxx(SqxxModel sqxxModel) {
        String code = "0000";
        if (sqxxModel.getSqxx() == null) {
            code = "2002";
        } else if(sqxxModel.getSqxx()!=null&&StringUtils.isBlank(sqxxModel.getSqxx().getSqlx())){
            code = "20022";
        }
        if ("0000".equals(code)) {
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getRealName()) && StringUtils.isNotBlank(userAndOrg.getUserZjId())) {
                if (sqxxModel.getCqxx() == null) {
                    sqxxModel.setCqxx(new ResponseCqzxxDataDetailEntity());
                }
                if (2 == userAndOrg.getRole().intValue()) {
                    String gxrmc = userAndOrg.getRealName();
                    if (sqxxModel.getCqxx() == null) {
                        sqxxModel.setCqxx(new ResponseCqzxxDataDetailEntity());
                    }
                    sqxxModel.getCqxx().setGxr(gxrmc);
                    sqxxModel.getCqxx().setGxrzjh(userAndOrg.getUserZjId());

                } else if (StringUtils.isNotBlank(userAndOrg.getOrganizeName()) && StringUtils.isNotBlank(userAndOrg.getOrganizeTyXyDm())) {
                    String gxrmc = userAndOrg.getOrganizeName();

                    sqxxModel.getCqxx().setGxr(gxrmc);
                    sqxxModel.getCqxx().setGxrzjh(userAndOrg.getOrganizeTyXyDm());
                } else {
                    code = "1022";
                }
                sqxxModel.getSqxx().setCreateUser(userAndOrg.getUserName());
            } else {
                code = "1022";
            }
        }
        if ("0000".equals(code) && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(sqxxModel.getSlbh());
            if (sqxxList != null && CollectionUtils.isNotEmpty(sqxxList)) {
                code = "200212";
            }
        }
        return code;
    }

    @Override
    public String acceptanceinitWwsqxxMmhth(SqxxModel sqxxModel) {
        String code = "0000";
        if (sqxxModel.getSqxx() != null && sqxxModel.getCqxx()!=null&&StringUtils.isNoneBlank(sqxxModel.getSqxx().getMmhth(), sqxxModel.getCqxx().getFczh())) {
            code = getAcceptanceCqzxxRedisUtils(sqxxModel.getCqxx().getGxrzjh(),sqxxModel, code);
            if ("0000".equals(code)) {
                code = getAcceptanceHtxxRedisUtils(sqxxModel.getCqxx().getGxrzjh() + "_" + sqxxModel.getSqxx().getMmhth(),sqxxModel, code);
            }

        } else if(sqxxModel.getSqxx()!=null&&sqxxModel.getCqxx()!=null) {
            if (StringUtils.isBlank(sqxxModel.getSqxx().getMmhth())) {
                code = "200219";
            } else if(StringUtils.isBlank(sqxxModel.getCqxx().getFczh())&& !StringUtils.equals(Constants.register_dwdm, "320800")) {
                code = "20030";
            }else if(StringUtils.isBlank(sqxxModel.getCqxx().getBdcdybh())&&!StringUtils.equals(Constants.register_dwdm, "320800")) {
                code = "20028";
            }
        }
        else {
            code = "2002";
        }

        return code;
    }

    @Override
    public String acceptanceinitWwsqxxDyzmh(SqxxModel sqxxModel) {
        String code = "0000";
        if (sqxxModel.getSqxx() != null  && sqxxModel.getCqxx()!=null&&StringUtils.isNoneBlank(sqxxModel.getSqxx().getDyzmh(),sqxxModel.getCqxx().getZsly(), sqxxModel.getCqxx().getFczh())) {
            code = getAcceptanceCqzxxRedisUtils(sqxxModel.getCqxx().getGxrzjh(), sqxxModel,code);
            if ("0000".equals(code)) {
                code = getAcceptanceCqzDyxxRedisUtils(sqxxModel.getCqxx().getGxrzjh() + "_" + sqxxModel.getCqxx().getFczh(), sqxxModel.getSqxx().getDyzmh(), sqxxModel, code);
            }
        } else if(sqxxModel.getSqxx()!=null&&sqxxModel.getCqxx()!=null) {
            if (StringUtils.isBlank(sqxxModel.getSqxx().getDyzmh())) {
                code = "200221";
            } else if(StringUtils.isBlank(sqxxModel.getCqxx().getFczh())) {
                code = "20030";
            }else if(StringUtils.isBlank(sqxxModel.getCqxx().getBdcdybh())) {
                code = "20028";
            }
        } else {
            code = "2002";
        }

        return code;
    }

    @Override
    public String acceptanceinitWwsqxxBahth(SqxxModel sqxxModel) {
        String code = "0000";
        code = getAcceptanceBdcspfbacxRedisUtils(sqxxModel.getCqxx().getGxrzjh() + "_" + sqxxModel.getSqxx().getBahth(),sqxxModel, code);
        return code;
    }

    public String getAcceptanceBdcspfbacxRedisUtils(String gxrzjhAndBahth,SqxxModel sqxxModel,String code) {
        Object cqzxxData =  redisUtils.get(gxrzjhAndBahth+ "_acceptance_bdcspfbacx");
        ResponseDwHtxxDataEntity responseDwHtxxDataEntity =null ;
        logger.info("{}_acceptance_bdcspfbacx用户cqzxx产权信息acceptanceinitWwsqxx保存申请信息:{}", gxrzjhAndBahth, cqzxxData);
        if(StringUtils.isNotBlank(sqxxModel.getSqxx().getBdcdyh())){
            List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList =PublicUtil.getBeanListByJsonArray(cqzxxData,ResponseDwHtxxDataEntity.class);
            if(responseDwHtxxDataEntityList!=null){
                for (ResponseDwHtxxDataEntity rresponseDwHtxxDataEntityBdcdyh : responseDwHtxxDataEntityList) {
                    if( StringUtils.equals(sqxxModel.getSqxx().getBdcdyh(),rresponseDwHtxxDataEntityBdcdyh.getBdcdyh())){
                        responseDwHtxxDataEntity=rresponseDwHtxxDataEntityBdcdyh;
                    }
                }
            }

        }else{
            responseDwHtxxDataEntity=(ResponseDwHtxxDataEntity)PublicUtil.getBeanByJsonObj(cqzxxData,ResponseDwHtxxDataEntity.class);
            if(cqzxxData!=null&&responseDwHtxxDataEntity==null){
                responseDwHtxxDataEntity=(ResponseDwHtxxDataEntity)PublicUtil.getBeanByJsonObj(((ArrayList)cqzxxData).get(0),ResponseDwHtxxDataEntity.class);
            }
        }

        if (responseDwHtxxDataEntity != null) {
            //合同信息
            GxYyHtxx gxYyHtxx=new GxYyHtxx();
            //房屋信息
            GxYyFwXx gxYyFwXx=new GxYyFwXx();
            if(StringUtils.isNotBlank(responseDwHtxxDataEntity.getBah())){
                sqxxModel.getSqxx().setMmhth(responseDwHtxxDataEntity.getBah());
                gxYyHtxx.setMmhth(responseDwHtxxDataEntity.getBah());
            }
            if(StringUtils.isNotBlank(responseDwHtxxDataEntity.getBdcdyh())){
                sqxxModel.getSqxx().setBdcdyh(responseDwHtxxDataEntity.getBdcdyh());
            }
            if(StringUtils.isNotBlank(responseDwHtxxDataEntity.getZl())){
                sqxxModel.getSqxx().setZl(responseDwHtxxDataEntity.getZl());
            }
            if(StringUtils.isNotBlank(responseDwHtxxDataEntity.getCqzh())){
                sqxxModel.getSqxx().setFczh(responseDwHtxxDataEntity.getCqzh());
            }
            //房屋价格
            if(StringUtils.isNotBlank(responseDwHtxxDataEntity.getJyjg())){
                sqxxModel.getSqxx().setJyjg(Double.parseDouble(responseDwHtxxDataEntity.getJyjg()));
                gxYyHtxx.setJyjg(Double.parseDouble(responseDwHtxxDataEntity.getJyjg()));
            }
            if(StringUtils.isNotBlank(responseDwHtxxDataEntity.getJydj())){
                gxYyHtxx.setDj(Double.parseDouble(responseDwHtxxDataEntity.getJydj()));
            }
            //房屋面积
            if(StringUtils.isNotBlank(responseDwHtxxDataEntity.getJzmj())){
                sqxxModel.getSqxx().setMj(Double.parseDouble(responseDwHtxxDataEntity.getJzmj()));
                gxYyFwXx.setFwmj(responseDwHtxxDataEntity.getJzmj());
                gxYyFwXx.setJzmj(responseDwHtxxDataEntity.getJzmj());
            }

            sqxxModel.getSqxx().setHtqdrq(responseDwHtxxDataEntity.getHtqdrq());
            if(StringUtils.isNotBlank(responseDwHtxxDataEntity.getHtqdrq())){
                gxYyHtxx.setHtqdrq(cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(responseDwHtxxDataEntity.getHtqdrq(), "yyyy-MM-dd"));
            }
            //房屋备案日期
            if(StringUtils.isNotBlank(responseDwHtxxDataEntity.getBarq())){
                sqxxModel.getSqxx().setBarq(responseDwHtxxDataEntity.getBarq());
                gxYyHtxx.setBarq(responseDwHtxxDataEntity.getBarq());
            }

            gxYyHtxx.setXmmc(responseDwHtxxDataEntity.getXqmc());
            gxYyHtxx.setFkfs(responseDwHtxxDataEntity.getFkfs());
            gxYyFwXx.setBdcxmmc(responseDwHtxxDataEntity.getXqmc());

            //房屋用途
            if (StringUtils.isNotBlank(responseDwHtxxDataEntity.getYt())) {
                sqxxModel.getSqxx().setYt(responseDwHtxxDataEntity.getYt());
            }
            //套内面积
            gxYyFwXx.setSctnmj(responseDwHtxxDataEntity.getTnmj());
            //房屋层数 总层数
            gxYyFwXx.setFwszc(responseDwHtxxDataEntity.getSzc());
            gxYyFwXx.setFwzcs(responseDwHtxxDataEntity.getZcs());
            //幢号
            gxYyFwXx.setFwzh(responseDwHtxxDataEntity.getZrzh());
            //房号
            gxYyFwXx.setFwfh(responseDwHtxxDataEntity.getFjh());
            gxYyFwXx.setFwjg(responseDwHtxxDataEntity.getFwjg());

            if (StringUtils.isNotBlank(responseDwHtxxDataEntity.getCfzt())) {
                sqxxModel.getSqxx().setSfcf(responseDwHtxxDataEntity.getCfzt());
            }

            if (StringUtils.isNotBlank(responseDwHtxxDataEntity.getDyzt())) {
                sqxxModel.getSqxx().setSfdy(responseDwHtxxDataEntity.getDyzt());
            }
            sqxxModel.setGxYyHtxx(gxYyHtxx);
            sqxxModel.setFwXx(gxYyFwXx);
            List<Qlr> qlrList = new ArrayList<Qlr>();
            for (ResponseQlrDataEntity responseQlrDataEntity : responseDwHtxxDataEntity.getQlr()) {
                RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
                requestInitSqxxGxrxxEntity.setGxrmc(responseQlrDataEntity.getQlrmc());
                requestInitSqxxGxrxxEntity.setGxrsfzjzl(responseQlrDataEntity.getQlrzjzl());
                requestInitSqxxGxrxxEntity.setGxrzjh(responseQlrDataEntity.getQlrzjh());
                requestInitSqxxGxrxxEntity.setGxrlx(responseQlrDataEntity.getQlrlx());
                qlrList.add(zhQlrXx(requestInitSqxxGxrxxEntity, sqxxModel));
            }
            sqxxModel.setQlrList(qlrList);
        } else {
            code = "2002";
        }
        return code;
    }
    public String getAcceptanceCqzxxRedisUtils(String gxrzjh ,SqxxModel sqxxModel,String code) {
        Object cqzxxData =  redisUtils.get(gxrzjh + "_acceptance_cqzxx");
        logger.info("{}_acceptance_cqzxx用户cqzxx产权信息acceptanceinitWwsqxx保存申请信息:{}", gxrzjh, cqzxxData);
        ResponseCqzxxDataEntity responseCqzxxDataEntity = (ResponseCqzxxDataEntity) PublicUtil.getBeanByJsonObj(cqzxxData, ResponseCqzxxDataEntity.class);
        if (responseCqzxxDataEntity != null) {

            for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity : responseCqzxxDataEntity.getCqxx()) {
                if(StringUtils.equals(sqxxModel.getCqxx().getFczh(),responseCqzxxDataDetailEntity.getFczh()) &&
                        (StringUtils.equals(sqxxModel.getCqxx().getBdcdybh(),responseCqzxxDataDetailEntity.getBdcdybh())||StringUtils.equals(sqxxModel.getCqxx().getBdcdyh(),responseCqzxxDataDetailEntity.getBdcdyh()))){
                    if(StringUtils.isBlank(sqxxModel.getSqxx().getXmid())){
                        sqxxModel.getSqxx().setXmid(responseCqzxxDataDetailEntity.getXmid());
                    }
                    if(StringUtils.isBlank(sqxxModel.getSqxx().getBdcdyh())){
                        sqxxModel.getSqxx().setBdcdyh(responseCqzxxDataDetailEntity.getBdcdyh());
                    }
                    if(StringUtils.isBlank(sqxxModel.getSqxx().getFczh())){
                        sqxxModel.getSqxx().setFczh(responseCqzxxDataDetailEntity.getFczh());
                    }
                    if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getMj())){
                        sqxxModel.getSqxx().setMj(Double.parseDouble(responseCqzxxDataDetailEntity.getMj()));
                    }
                    if(StringUtils.isBlank(sqxxModel.getSqxx().getZl())){
                        sqxxModel.getSqxx().setZl(responseCqzxxDataDetailEntity.getZl());
                    }
                    if(StringUtils.isBlank(sqxxModel.getSqxx().getSfdy())){
                        sqxxModel.getSqxx().setSfdy(responseCqzxxDataDetailEntity.getSfdy());
                    }
                    if(StringUtils.isBlank(sqxxModel.getSqxx().getSfcf())){
                        sqxxModel.getSqxx().setSfcf(responseCqzxxDataDetailEntity.getSfcf());
                    }
                    if(StringUtils.isBlank(sqxxModel.getSqxx().getZsly())){
                        sqxxModel.getSqxx().setZsly(responseCqzxxDataDetailEntity.getZsly());
                    }
                    if(StringUtils.isBlank(sqxxModel.getSqxx().getBdcdybh())){
                        sqxxModel.getSqxx().setBdcdybh(responseCqzxxDataDetailEntity.getBdcdybh());
                    }
                    code = validateSqxxDyAndCf(sqxxModel.getSqxx());
                    if(responseCqzxxDataDetailEntity.getQlr()!=null){
                        List<Qlr> QlrCqxx = new ArrayList<>();
                        for (DyYwrEntity dyYwrEntity : responseCqzxxDataDetailEntity.getQlr()) {
                            Qlr qlrcqxx = new Qlr();
                            qlrcqxx.setQlrmc(dyYwrEntity.getQlrmc());
                            qlrcqxx.setQlrzjh(dyYwrEntity.getQlrzjh());
                            qlrcqxx.setGyfs(dyYwrEntity.getGyfs());
                            qlrcqxx.setQlbl(dyYwrEntity.getQlbl());
                            qlrcqxx.setFczh(dyYwrEntity.getCqzh());
                            QlrCqxx.add(qlrcqxx);
                        }
                        sqxxModel.setQlrCqxx(QlrCqxx);
                    }
                }
            }
        } else {
            code = "2002";
        }
        return code;
    }

    public String getAcceptanceHtxxRedisUtils(String gxrzjhAndMmhth,SqxxModel sqxxModel,String code) {
        Object qlrxxData =  redisUtils.get(gxrzjhAndMmhth + "_acceptance_htxx");
        logger.info("{}_acceptance_htxx用户Mmhth信息acceptanceinitWwsqxx保存申请信息:{}", gxrzjhAndMmhth, qlrxxData);
        ResponseQlrxxDataEntity responseQlrxxDataEntity = (ResponseQlrxxDataEntity) PublicUtil.getBeanByJsonObj(qlrxxData, ResponseQlrxxDataEntity.class);
        if (responseQlrxxDataEntity != null && responseQlrxxDataEntity.getGxrxx() != null) {
            sqxxModel.getSqxx().setHtqdrq(responseQlrxxDataEntity.getHtqdrq());
            sqxxModel.getSqxx().setBarq(responseQlrxxDataEntity.getBarq());
            if(StringUtils.isNotBlank(responseQlrxxDataEntity.getJyjg())){
                sqxxModel.getSqxx().setJyjg(Double.parseDouble(responseQlrxxDataEntity.getJyjg()));
            }
            if(StringUtils.isBlank(sqxxModel.getSlbh())){
                code = "20021";
            }

            if("0000".equals(code)) {
                zhQlrList(responseQlrxxDataEntity.getGxrxx(),sqxxModel);
            }
        } else {
            code = "2003";
        }
        return code;
    }


}
