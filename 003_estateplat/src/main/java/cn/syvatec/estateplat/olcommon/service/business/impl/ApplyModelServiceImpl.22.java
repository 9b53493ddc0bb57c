package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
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
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    BankDyTsService dyTsService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeDzService organizeDzService;

    @Autowired
    GxYyWdxxService wdxxService;

    @Autowired
    ApplyTsService applyTsService;

    private static final Logger log4j = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;

    /**
     * 抵押申请会签保存：核验登录人与权利人，更新会签及代理人信息，全部核验后推送一窗，并保存抵押等信息
     */
    @Override
    public String saveDyApplyHqData(SqxxModel sqxxModel) {
        String code = "0000";
        
        logger.info("saveDyApplyHqData申请会签保存（抵押）:"+PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
        
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(sqxxModel.getSlbh());
        
        if(CollectionUtils.isNotEmpty(sqxxList)){
        		
        	logger.info("saveDyApplyHqData,sqxxList:"+PublicUtil.getBeanByJsonObj(sqxxList, Object.class));
        	
        	Sqlx sqlxDl= sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
        	
            List<String>  wdxxJsrZjhList = new ArrayList<>();
            
            for(Sqxx sqxx : sqxxList) {
                
                if(!"2".equals(String.valueOf(sqxx.getSlzt()))){
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    
                    logger.info("saveDyApplyHqData,qlrList:"+PublicUtil.getBeanByJsonObj(qlrList, Object.class));
                    
                    UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                    
                    logger.info("saveDyApplyHqData，userAndOrg:"+PublicUtil.getBeanByJsonObj(userAndOrg, Object.class));
                    
                    if(CollectionUtils.isNotEmpty(qlrList) && userAndOrg != null && userAndOrg.getRole() != null && StringUtils.isNotBlank(userAndOrg.getRealName())){//只有是自己才生成相应的核验信息
                    		
                        for(Qlr qlr :qlrList){
                            Boolean isOneself = false;
                            
                            if(userAndOrg.getRole().intValue() == 2){ //个人核验流程

                                if(sqxxModel.getSqxxGxrxx() != null && StringUtils.equals(qlr.getQlrmc(), sqxxModel.getSqxxGxrxx().getGxrmc())
                                        && StringUtils.equals(qlr.getQlrzjh(), sqxxModel.getSqxxGxrxx().getGxrzjh())){
                                    isOneself = true;
                                }else {
                                	
                                	 if(StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))){
                                     	logger.info(qlr.getQlrid() + "saveDyApplyHqData，userAndOrg:支持法人核验");
                                       //个人账户下与企业法人一致
                                       if(sqxxModel.getSqxxGxrxx() != null && StringUtils.equals(qlr.getFddbrhfzr(), sqxxModel.getSqxxGxrxx().getGxrmc())
                                               && StringUtils.equals(qlr.getFddbrhfzrzjh(), sqxxModel.getSqxxGxrxx().getGxrzjh())){
                                           isOneself = true;
                                       }
                                  }
                                  if(StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx")) && StringUtils.isNotBlank(qlr.getDlrmc()) && StringUtils.isNotBlank(qlr.getDlrzjh())){
                                  	logger.info(qlr.getQlrid() + "saveDyApplyHqData，userAndOrg:支持代理人核验");
                                      if(sqxxModel.getSqxxGxrxx() != null && StringUtils.equals(qlr.getDlrmc(), sqxxModel.getSqxxGxrxx().getGxrmc())
                                              && StringUtils.equals(qlr.getDlrzjh(), sqxxModel.getSqxxGxrxx().getGxrzjh())){
                                          isOneself = true;
                                      }
                                  }
                                }
                            }else{//非个人核验流程
                            	
                                if(StringUtils.isNotBlank(userAndOrg.getOrgId()) && StringUtils.isNotBlank(userAndOrg.getOrganizeName()) ) {
                                    if(sqxxModel.getSqxxGxrxx() != null && StringUtils.equals(qlr.getQlrmc(), sqxxModel.getSqxxGxrxx().getGxrmc())
                                            && StringUtils.equals(qlr.getQlrzjh(), sqxxModel.getSqxxGxrxx().getGxrzjh())){
                                        isOneself = true;
                                    }else{
                                        //权利人属于登录人所在部门或其上级部门下的组织时也视为本人
                                        GxYyOrganizeDz orgDz = organizeDzService.selectOrganizeDzByOrgIdAndMc(userAndOrg.getOrgId(),qlr.getQlrmc());
                                        if(orgDz != null){
                                            isOneself = true;
                                        }else{
                                            Map orgMap = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(),qlr.getQlrmc());
                                            if( orgMap != null && orgMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgMap.get("orgId")))){
                                                isOneself = true;
                                            }
                                        }
                                    }
                                }
                            }
                            logger.info(qlr.getQlrid() +"saveDyApplyHqData，isOneself:"+ isOneself);
                            if(isOneself){ //登录人和权利人信息一致时更新会签信息，否则不变
                                SqxxHq sqxxHq = new SqxxHq();
                                sqxxHq.setSfrz(0);
                                sqxxHq.setQlrid(qlr.getQlrid());
                                sqxxHq.setRzTime(new Date());
                                if(sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateUserid())){
                                    sqxxHq.setQzUserGuid(sqxxModel.getSqxx().getCreateUserid());
                                }else if(userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())){
                                    sqxxHq.setQzUserGuid(userAndOrg.getUserGuid());
                                }
                                sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                                
                                Map sqxxHqMap = new HashMap();
                                sqxxHqMap.put("sfrz",1);
                                sqxxHqMap.put("slbh",sqxx.getSlbh());
                                if(sqxxModel.getSqxxGxrxx() != null && StringUtils.isNoneBlank(sqxxModel.getSqxxGxrxx().getGxrdlr(),sqxxModel.getSqxxGxrxx().getGxrdlrzjh())) { //用干系人中的代理人信息更新权利人的代理人信息
                                    qlr.setDlrmc(sqxxModel.getSqxxGxrxx().getGxrdlr());
                                    qlr.setDlrdh(AESEncrypterUtil.DecryptNull(sqxxModel.getSqxxGxrxx().getGxrdlrdh(), Constants.AES_KEY));
                                    qlr.setDlrsfzjzl(sqxxModel.getSqxxGxrxx().getGxrdlrzjzl());
                                    qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(sqxxModel.getSqxxGxrxx().getGxrdlrzjh(), Constants.AES_KEY));
                                    
                                    Qlr qlrTm= (Qlr)DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class,"dataTm");
                                    
                                    qlrService.updateQlrDlrxx(qlrTm);
                                }
                                //更新代理人信息
                                //登录人非个人角色且权利人没有代理人证件号时，以登录用户作为代理人
                                if(userAndOrg.getBelongRole().intValue() != 2 && userAndOrg.getRole().intValue() != 2 && StringUtils.isBlank(qlr.getDlrzjh())){
                                    qlr.setDlrid(PublicUtil.hex32());
                                    qlr.setDlrmc(userAndOrg.getUser().getRealName());
                                    qlr.setDlrdh(AESEncrypterUtil.DecryptNull(userAndOrg.getUser().getLxDh(), Constants.AES_KEY));
                                    qlr.setDlrsfzjzl(userAndOrg.getUser().getZjType());
                                    qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(userAndOrg.getUser().getUserZjid(), Constants.AES_KEY));
                                    Qlr qlrTm= (Qlr)DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class,"dataTm");
                                    qlrService.updateQlrDlrxx(qlrTm);

                                   boolean flag = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah"))
                                           && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm) && StringUtils.isNotBlank(qlr.getDlrid())? true : false;

                                   if (Boolean.TRUE.equals(flag)) {
                                   	
                                       Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                                       if (StringUtils.isNotBlank(qlr.getDlrsfqz())) {
                                           qlr.setDlrsfqz(qlr.getDlrsfqz());
                                       }
                                      
                                       else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrdlrsfxyyq())) {
                                           qlr.setDlrsfqz("0");
                                       }
                                       
                                       else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrdlrsfxyyq())) {
                                           qlr.setDlrsfqz("1");
                                       }
                                      
                                       else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrdlrsfxyyq())) {
                                           qlr.setDlrsfqz("0");
                                       }
                                      
                                       else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrdlrsfxyyq())) {
                                           qlr.setDlrsfqz("1");
                                       }
                                       
                                       //未签章时，按申请类型配置决定是否由代理人代替签章
                                       if (StringUtils.isBlank(qlr.getSfqz()) || StringUtils.equals(qlr.getSfqz(), "0")) {
                                           boolean dlr=false;
                                           boolean qlrYzBoolean=false;//权利人
                                           boolean ywrYzBoolean=false;//义务人
                                           if (StringUtils.equals("4", qlr.getQlrlx())) {      	  
                                                 dlr =applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.jkr.qz"), sqlx.getDm());
                                               if(Boolean.TRUE.equals(dlr)) {
                                               	if(StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                               		qlr.setSfqz("1");//是否签章
                                               		qlr.setDlrsfqz("0");
                                               	}else {
                                               		qlr.setSfqz("0");
                                               	}
                                               }
                                           }
                                         //如果是权利人
                                           if (StringUtils.equals("1", qlr.getQlrlx())) {      	  
                                           	 qlrYzBoolean =applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.qlr.qz"), sqlx.getDm());
                                               if(Boolean.TRUE.equals(qlrYzBoolean)) {
                                               	if(StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                               		qlr.setSfqz("1");//是否签章
                                               		qlr.setDlrsfqz("0");
                                               	}else {
                                               		qlr.setSfqz("0");
                                               	}
                                               }
                                           }
                                         
                                         //如果是义务人
                                           if (StringUtils.equals("2", qlr.getQlrlx())) {      	  
                                           	 ywrYzBoolean =applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.ywr.qz"), sqlx.getDm());
                                               if(Boolean.TRUE.equals(ywrYzBoolean)) {
                                               	if(StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                               		qlr.setSfqz("1");//是否签章
                                               		qlr.setDlrsfqz("0");
                                               	}else {
                                               		qlr.setSfqz("0");
                                               	}
                                               }
                                           }
                                       
                                       }
                                       SqxxHq sqxxHqDlr = new SqxxHq();
                                       sqxxHqDlr.setSlbh(sqxxModel.getSlbh());
                                       sqxxHqDlr.setDlrid(qlr.getDlrid());
                                       sqxxHqDlr.setSfrz(0);
                                       sqxxHqDlr.setCreateTime(new Date());
                                       sqxxHqDlr.setRzTime(new Date());

                                       //获取是否需要签章 用于签章逻辑的判断
                                       sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                                       //既不是权利人也不是义务人时签章状态置为1
                                       if (!(StringUtils.equals("1", qlr.getQlrlx()) || StringUtils.equals("2", qlr.getQlrlx()))) {
                                           sqxxHqDlr.setSfqz("1");
                                       }
                                       if (StringUtils.equals("4",qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getDlrsfqz())){
                                           sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                                       }
                                       //已签章时记录签章时间
                                       if(StringUtils.equals(sqxxHqDlr.getSfqz(), "1")) {
                                       	sqxxHqDlr.setQzTime(new Date());
                                       }
                                       
                                       sqxxHqService.insertSqxxHq(sqxxHqDlr);
                                   }
                                }                               
                                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                                //没有剩余待核验的会签记录时推送一窗
                                if(CollectionUtils.isEmpty(sqxxHqList)){
                                	
                                	    String slbh = sqxx.getSlbh();

                                    
                                    if (StringUtils.equals("dbdj2.0", AppConfig.getProperty("choose.system"))) {
                                        applyModelService.transSqxxToAcceptanceNewV2(slbh);
                                    } else {
                                    	 logger.info("saveDyApplyHqData申请会签保存（抵押）调用上传一窗{}++Sftsdj{}",slbh,sqxxModel.getSftsdj());
                                        if(!StringUtils.equals(sqxxModel.getSftsdj(),"false")){
                                    	dyTsService.pushDyxx(slbh);}
                                    }
                                }
                                //记录核验人所属部门
                                if(userAndOrg.getRole().intValue() != 2){
                                    try {
                                        Sqxx orgSqxx = new Sqxx();
                                        orgSqxx.setSqid(sqxx.getSqid());
                                        orgSqxx.setUpdateOrgId(userAndOrg.getOrgId());
                                        sqxxService.updateSqxxUapdateOrgIdBySqid(orgSqxx);
                                    } catch (Exception e) {
                                        logger.error("核验时更新操作人所属部门异常,SQID:" + sqxx.getSqid() + "审核部门："
                                                + userAndOrg.getOrgId() + "异常信息内容：" +  e.getMessage());
                                    }
                                }
                            }
                            if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                                wdxxJsrZjhList.add(qlr.getDlrzjh());
                            }else{
                                wdxxJsrZjhList.add(qlr.getQlrzjh());
                            }
                        }
                        
                        //发送核验结果站内消息
                        if(StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))){
                            String gxrmc = "";
                            String bdcdyh ="";
                            String sqlxMc = "";
                            if(sqxxModel.getSqxxGxrxx() != null && sqxxModel.getSqxxGxrxx().getGxrmc() != null){
                                gxrmc = sqxxModel.getSqxxGxrxx().getGxrmc();
                            }
                            if (sqxxList.size() > 0 && sqxxList.get(0).getBdcdyh() != null){
                                bdcdyh = sqxxList.get(0).getBdcdyh();
                            }
                            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                            if(sqlx != null && StringUtils.isNotBlank(sqlx.getMc())){
                                sqlxMc = sqlx.getMc();
                            }
                            String nr = "申请编号为" + sqxxList.get(0).getSlbh() + "的" + sqlxMc + "流程核验通过，不动产单元号：" + bdcdyh ;
                            wdxxService.insertWdxx("1001", userAndOrg.getUserGuid(), null, null, wdxxJsrZjhList, sqxxModel.getSlbh(), "干系人核验结果通知", nr, "1");
                        }
                    }
                }
            }
    		String hqfs = "";
			if(sqxxModel.getSqxx()!=null){
				hqfs = sqxxModel.getSqxx().getHqfs();
			}
			
			if (StringUtils.isBlank(hqfs)) {
				hqfs = sqxxList.get(0).getHqfs();
			}

            log4j.info("修改会签状态生成pdf:{}",
                   sqxxList.get(0).getSlbh());
            
			updataHyztPdf(sqxxList.get(0).getSlbh(),sqlxDl.getDm(),hqfs,sqlxDl.getSfxyns());
        }else{
            code = "2001";
        }
        logger.info("保存抵押信息");
        saveDyxx(sqxxModel);

        updateGxYyQlr(sqxxModel);

        updateGxYySqxxWlxx(sqxxModel);
        code = saveSfxx(sqxxModel);
        return code;
    }
	
}
