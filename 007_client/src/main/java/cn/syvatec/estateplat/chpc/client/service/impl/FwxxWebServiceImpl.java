/*
 * Saves house records and share records for one contract, both sent as JSON arrays, and then
 * reinitialises the contract from them. A pre-check over both lists runs first. The save loops
 * repeat the house lookup and check for each record, and they save only while no message has come
 * back. A non-blank check message is returned instead of "success". Unit code 320700 skips the
 * check, and three other codes also initialise tax information.
 */
package cn.syvatec.estateplat.chpc.client.service.impl;

import cn.syvatec.estateplat.chpc.client.service.FwxxWebService;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwfsss;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfHtSwxxWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwfsssService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FwxxWebServiceImpl implements FwxxWebService {

    /**
     * Unit code read once at class load. It decides whether checkIfOverSbjg runs and whether tax
     * information is initialised.
     */
    private static final String dwdm = AppConfig.getProperty("dwdm");
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private FcjyXjspfMmhtFwxxService fcjyXjspfMmhtFwxxService;
    @Autowired
    private FcjyXjspfMmhtFwfsssService fcjyXjspfMmhtFwfsssService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FcjyXjspfHtSwxxWebService fcjyXjspfHtSwxxWebService;

    @Override
    public String saveFwxxAndFwfsxx(String fwxxJson,String fwfsssJson){
        // Ends as the contract id of the first share record when shares are present, otherwise
        // that of the first house record, otherwise blank.
        String htid="";
        String returnvalue="";
        //保存房屋信息
        if(StringUtils.isNotBlank(fwxxJson)||StringUtils.isNotBlank(fwfsssJson)){
            // A non-blank result here stops every save in both loops below, because each save
            // requires returnvalue to be blank.
            returnvalue = checkAllSbjg(fwxxJson, fwfsssJson);
            List<FcjyXjspfMmhtFwxx> fwxxList = JSON.parseArray(fwxxJson,FcjyXjspfMmhtFwxx.class);
            if(CollectionUtils.isNotEmpty(fwxxList)){
                    htid=fwxxList.get(0).getHtid();
                for(FcjyXjspfMmhtFwxx fwxx:fwxxList){
                    //房屋信息id，合同id，户id有为空就不存
                    if(StringUtils.isNotBlank(fwxx.getFwxxid())&&StringUtils.isNotBlank(fwxx.getHtid())&&StringUtils.isNotBlank(fwxx.getHid())) {
                        //判断是否有此户
                        FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(fwxx.getHid());
                        // All records are checked before any is saved; when a check returns a
                        // message, no record is saved.
                        if(fcjyXjspfh!=null&&StringUtils.isBlank(returnvalue)) {
                            // Unit code 320700 skips the check here too, in line with the early
                            // return in checkAllSbjg.
                            if(!dwdm.equals("320700")){
                                // A message here stops this save and every later one in both
                                // loops. Records earlier in the list have already been passed to
                                // saveMmhtFwxx.
                                returnvalue = fcjyXjspfHService.checkIfOverSbjg(fcjyXjspfh, fwxx);
                            }
                            if(StringUtils.isBlank(returnvalue)){
                                //保存变更信息
                                fcjyXjspfMmhtFwxxService.saveMmhtFwxx(fwxx);
                            }
                        }
                    }
                }
            }
            //保存房屋分摊信息
            if(StringUtils.isNotBlank(fwfsssJson)){
                List<FcjyXjspfMmhtFwfsss> fwfsssList=JSON.parseArray(fwfsssJson,FcjyXjspfMmhtFwfsss.class);
                if(CollectionUtils.isNotEmpty(fwfsssList)){
                    // Overwrites any id taken from the house list, so the share list's contract id
                    // is the one initialised.
                    htid=fwfsssList.get(0).getHtid();
                    for(FcjyXjspfMmhtFwfsss fwfsss:fwfsssList){
                        //判断是否有此户
                        if(StringUtils.isNotBlank(fwfsss.getFwfsssid())&&StringUtils.isNotBlank(fwfsss.getHtid())&&StringUtils.isNotBlank(fwfsss.getHid())) {
                            FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(fwfsss.getHid());
                            // The same gate as the house loop: the house must exist and no message
                            // may have been returned yet.
                            if(fcjyXjspfh!=null&&StringUtils.isBlank(returnvalue)) {
                                if(!dwdm.equals("320700")){
                                    returnvalue = fcjyXjspfHService.checkIfOverSbjg(fcjyXjspfh, fwfsss);
                                }
                                if(StringUtils.isBlank(returnvalue)) {
                                    //保存变更信息
                                    fcjyXjspfMmhtFwfsssService.saveMmhtFwfsss(fwfsss);
                                }
                            }
                        }
                    }
                }
            }
                // Initialisation runs only when no record was rejected and a contract id was
                // found.
                if(StringUtils.isNotBlank(htid)&&StringUtils.isBlank(returnvalue)){
                //初始化
                fcjyXjspfMmhtService.initFwxxFwfsssToFcjyXjspfMmhtByHtid(htid);
                // Tax information is set up only for these three unit codes, and only after the
                // contract has been reinitialised.
                if(StringUtils.equals(dwdm,"210700")||StringUtils.equals(dwdm,"211322")||StringUtils.equals(dwdm,"231084")){
                    //初始化网签时税务信息
                    fcjyXjspfHtSwxxWebService.initSaveHtSwxx(htid);
                }
            }
            // Any non-blank message from the check is returned as-is; blank house and share JSON
            // return an empty string rather than "success".
            if(StringUtils.isBlank(returnvalue)){
                returnvalue="success";
            }

        }
        return returnvalue;
    }

    /**
     * Checks every house record and then every share record with checkIfOverSbjg, and returns the
     * first non-blank message. It returns "" when all pass or when dwdm is 320700. Records missing
     * any of their three ids are skipped, as in the save loops.
     */
    private String checkAllSbjg(String fwxxJson,String fwfsssJson){
        if("320700".equals(dwdm)){
            return "";
        }
        List<FcjyXjspfMmhtFwxx> fwxxList = JSON.parseArray(fwxxJson,FcjyXjspfMmhtFwxx.class);
        if(CollectionUtils.isNotEmpty(fwxxList)){
            for(FcjyXjspfMmhtFwxx fwxx:fwxxList){
                if(StringUtils.isNotBlank(fwxx.getFwxxid())&&StringUtils.isNotBlank(fwxx.getHtid())&&StringUtils.isNotBlank(fwxx.getHid())) {
                    FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(fwxx.getHid());
                    // A house that cannot be found counts as passing, which matches the save loops
                    // that skip such records.
                    String msg = fcjyXjspfh!=null ? fcjyXjspfHService.checkIfOverSbjg(fcjyXjspfh, fwxx) : "";
                    if(StringUtils.isNotBlank(msg)){
                        return msg;
                    }
                }
            }
        }
        // The share JSON is optional. A blank value skips this half of the check.
        if(StringUtils.isNotBlank(fwfsssJson)){
            List<FcjyXjspfMmhtFwfsss> fwfsssList=JSON.parseArray(fwfsssJson,FcjyXjspfMmhtFwfsss.class);
            if(CollectionUtils.isNotEmpty(fwfsssList)){
                for(FcjyXjspfMmhtFwfsss fwfsss:fwfsssList){
                    if(StringUtils.isNotBlank(fwfsss.getFwfsssid())&&StringUtils.isNotBlank(fwfsss.getHtid())&&StringUtils.isNotBlank(fwfsss.getHid())) {
                        FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(fwfsss.getHid());
                        String msg = fcjyXjspfh!=null ? fcjyXjspfHService.checkIfOverSbjg(fcjyXjspfh, fwfsss) : "";
                        if(StringUtils.isNotBlank(msg)){
                            return msg;
                        }
                    }
                }
            }
        }
        // An empty string tells saveFwxxAndFwfsxx that saving may go ahead.
        return "";
    }
}
