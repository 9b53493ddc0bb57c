/*
 * Fills a Spring MVC Model for a registration application form or approval table, and returns the
 * view path that the chosen initializer gives back. Each method sets the page title and loads the
 * project by proid. It then has InitSqsMoelService add land and applicant data, picks one
 * form-specific initializer from the project's fields, and adds approval data to the same model.
 */
package cn.syvatec.estateplat.form.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.QllxService;
import cn.syvatec.estateplat.form.service.BdcModelManageService;
import cn.syvatec.estateplat.form.service.core.InitSqsMoelService;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDyq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcYy;
import cn.syvatec.estateplat.model.server.core.QllxVo;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class BdcModelManageServiceImpl implements BdcModelManageService {

    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    QllxService qllxService;
    @Autowired
    InitSqsMoelService initSqsMoelService;


    /**
     * Returns an empty path when proid is empty or no project is found; the model then holds
     * pageTitle plus whatever the land and applicant initializers add.
     */
    @Override
    public String getBdcSqsModel(Model model, String proid, String title, String qlid, String wiid) {
        String path = "";
        String pageTitle = "不动产登记申请书";
        // Only the exact value "spb" selects the approval-table title; null, empty or any other
        // value keeps the application title.
        if(StringUtils.isNotEmpty(title)&&StringUtils.equals(title,"spb")){
            pageTitle = "不动产登记审批表";
        }
        model.addAttribute("pageTitle", pageTitle);
        if (StringUtils.isNotEmpty(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            // These two initializers run before the null check, so they receive a null project
            // when the lookup finds nothing.
            initSqsMoelService.initializeZdbforSqsModel(model,bdcXm);
            //申请人信息
            initSqsMoelService.initializeQlrSqsModel(model,bdcXm);
            if(bdcXm!=null){
                //权利信息
                QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
                // Registration type "400" takes its own initializer whatever the right type, e.g.
                // a mortgage right with type 400 uses initializeZxdjSqsModel rather than
                // initializeDyaqSqsModel.
                if(StringUtils.isNotEmpty(bdcXm.getDjlx()) && StringUtils.equals(bdcXm.getDjlx(),"400")){
                    path =initSqsMoelService.initializeZxdjSqsModel(model,bdcXm);
                }else {
                    //权利信息
                    if (qllxVo instanceof BdcDyaq) {
                        // The instanceof checks run in order and the first match wins; any other
                        // right, including a null QllxVo, falls to the property-right initializer.
                        path =initSqsMoelService.initializeDyaqSqsModel(model,bdcXm);
                    } else if (qllxVo instanceof BdcYg) {
                        path =initSqsMoelService.initializeYgSqsModel(model,bdcXm);
                    }else if (qllxVo instanceof BdcYy) {
                        path =initSqsMoelService.initializeYySqsModel(model,bdcXm);
                    }else if (qllxVo instanceof BdcDyq) {
                        path =initSqsMoelService.initializeDyqSqsModel(model,bdcXm);
                    } else {
                        path =initSqsMoelService.initializeCqSqsModel(model,bdcXm);
                    }
                }
                //权利其他状况
                initSqsMoelService.initializeQlqtzkSqsModel(model,proid,qllxVo);
                //附件申请书
                initSqsMoelService.initializeFjSqsModel(model,proid,qllxVo);
                //审批信息
                initSqsMoelService.initializeSpxxForSqsModel(model,proid);
            }
        }
        return path;
    }

    @Override
    public String getBdcMultiSqsModel(Model model, String proid, String title, String qlid, String wiid) {
        String path = "";
        String pageTitle = "不动产登记申请书";
        if(StringUtils.isNotEmpty(title)&&StringUtils.equals(title,"spb")){
            pageTitle = "不动产登记审批表";
        }
        model.addAttribute("pageTitle", pageTitle);
        if (StringUtils.isNotEmpty(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            //宗地宗海特殊信息
            initSqsMoelService.initializeZdbforMultiSqsModel(model,bdcXm);
            //申请人信息
            initSqsMoelService.initializeQlrMultiSqsModel(model,bdcXm);
            if(bdcXm!= null){
                //权利信息
                if(StringUtils.isNotEmpty(bdcXm.getSqlx()) && StringUtils.equals(bdcXm.getSqlx(),"131") || StringUtils.equals(bdcXm.getSqlx(),"132") || StringUtils.equals(bdcXm.getSqlx(),"130"))
                {
                    // The && binds before the ||s, so this branch is taken for sqlx 131, 132 or
                    // 130; any other value, including null, uses the mortgage initializer.
                    path = initSqsMoelService.initializeCqSqsxxMulti(model, bdcXm);
                }else{
                    path = initSqsMoelService.initializeDyaqSqsxxMulti(model, bdcXm);
                }
            }
            //审批信息
            initSqsMoelService.initializeSpxxForMultiSqsModel(model,proid);
        }
        return path;
    }
}
