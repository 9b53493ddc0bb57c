/*
 * Serves the records kept by YgxxDao through two paged queries and one status update. The queries
 * go through the shared Repo paging helper, and a status of "1" also updates a linked record and
 * sends two text messages. Phone and ID values cross this class in encrypted form. Each method
 * uses SM4 in ECB mode when Constants.SECRET_KEY is not blank, and AES with Constants.AES_KEY
 * otherwise, to encrypt a search value going in or decrypt phone numbers coming out. Query results
 * come back as maps holding the row list under ygxxList and the total record count under totalNum.
 */
package cn.syvatec.estateplat.olcommon.service.ygxx.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.YgxxDao;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.ygxx.GetYgxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class GetYgxxImpl implements GetYgxxService {

    private static final Logger logger = LoggerFactory.getLogger(GetYgxxImpl.class);

    @Autowired
    YgxxDao ygxxDao;

    @Autowired
    Repo repository;


    @Autowired
    SmsModelService smsModelService;

    /**
     * Returns ygxxList with the rows of the requested page and totalNum with the count across all
     * pages. The caller's map is changed in place, because its gfrsfzh entry is replaced by the
     * encrypted value.
     */
    @Override
    public Map getAllYgxxByPage(Map map) {
        HashMap resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        // When getPageable yields null, the query falls back to PageRequest.of(0, 10), which is
        // the first page with ten rows.
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        String gfrsfzh = "";
        // The gfrsfzh filter goes through formatEmptyValue and is then encrypted with the same
        // cipher choice used elsewhere here, so the getYgxxByPage query receives the encrypted
        // form rather than the raw input.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(Constants.SECRET_KEY)) {
             gfrsfzh = SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(map.get("gfrsfzh")));
        }else {
             gfrsfzh = AESEncrypterUtil.Encrypt(CommonUtil.formatEmptyValue(map.get("gfrsfzh")), Constants.AES_KEY);
        }
        map.put("gfrsfzh", gfrsfzh);
        Page<Map> list = repository.selectPaging("getYgxxByPage", map, pageable);
        resultMap.put("ygxxList", list.getRows());
        resultMap.put("totalNum", list.getRecords());
        return resultMap;
    }


    /**
     * Writes status and wqzt for the record keyed by ydid and returns a map whose code is 0000
     * once the update call has returned.
     */
    @Override
    public Map updateYgxx(Map map) {
        Map paramMap = new HashMap();
        Map resultMap = new HashMap();
        resultMap.put("code","0005");
        String ydid = CommonUtil.formatEmptyValue(map.get("ydid"));
        String hsid = CommonUtil.formatEmptyValue(map.get("hsid"));
        String status = CommonUtil.formatEmptyValue(map.get("status"));
        String wqzt = CommonUtil.formatEmptyValue(map.get("wqzt"));
        paramMap.put("ydid",ydid);
        paramMap.put("status",status);
        paramMap.put("wqzt",wqzt);
        ygxxDao.updateYgxx(paramMap);
        resultMap.put("code","0000");
        // Only a status of "1" goes further: the record named by hsid gets hszt "1", and then
        // sendMessageToPerson runs before sendMessageToDeveloper, each reloading the record by
        // ydid. Because paramMap is reused, updateHsxx also receives ydid, status and wqzt.
        if(StringUtils.equals(CommonUtil.formatEmptyValue(resultMap.get("code")), "0000") && StringUtils.equals( status,"1")){
            paramMap.put("hszt","1");
            paramMap.put("hsid",hsid);
            ygxxDao.updateHsxx(paramMap);
            sendMessageToPerson(ydid);
            sendMessageToDeveloper(ydid);
        }
        return resultMap;
    }

    /**
     * Unlike getAllYgxxByPage, this method passes the filters to the query unchanged. Each
     * returned row has its gfrlxdh decrypted in place before the rows are put in the result.
     */
    @Override
    public Map getYgxxByDeveloperPage(Map map) {
        HashMap resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<Map> list = repository.selectPaging("getYgxxByDeveloperByPage", map, pageable);
        List<Map> rows = list.getRows();
        for (Map row : rows) {
            String lxdh = "";
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                 lxdh = SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(row.get("gfrlxdh")));
            }else {
                 lxdh = AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(row.get("gfrlxdh")), Constants.AES_KEY);
            }
            row.put("gfrlxdh",lxdh);
        }
        resultMap.put("ygxxList", rows);
        resultMap.put("totalNum", list.getRecords());
        return resultMap;
    }

    /**
     * Loads the record by ydid and fills the template values kfs, xm, bdcdyh and fcdah. It then
     * decrypts gfrlxdh as the recipient number and sends the SMS built from the template key
     * model.fccs.person.huanan.success. The send result code is only logged, not returned.
     */
    private void sendMessageToPerson(String ydid) {
        HashMap hashMap = new HashMap();
        Map paramMap = new HashMap();
        paramMap.put("ydid",ydid);
        Map map = ygxxDao.getYgxxs(paramMap);
        hashMap.put("kfs",CommonUtil.formatEmptyValue(map.get("kfsmc")));
        hashMap.put("xm",CommonUtil.formatEmptyValue(map.get("xmmc")));
        hashMap.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
        hashMap.put("fcdah",CommonUtil.formatEmptyValue(map.get("fcdah")));
        String phone = StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(map.get("gfrlxdh"))) : AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(map.get("gfrlxdh")), Constants.AES_KEY);
        String model = AppConfig.getProperty("model.fccs.person.huanan.success");
        Sms sms = smsModelService.getSms(phone, model, hashMap, null);
        logger.info("sendMessageToDeveloper,sms:{}", JSONObject.toJSONString(sms));
        String code = smsModelService.sendSmsMsg(sms);
        logger.info("sendMessageToDeveloper,sendSms,code:{}", code);
    }

    /**
     * Same flow as sendMessageToPerson, with three differences: the message goes to the decrypted
     * orglxdh number, it uses the developer template, and it carries the decrypted gfrlxdh as
     * ydrsjh in place of kfs.
     */
    private void sendMessageToDeveloper(String ydid) {
        HashMap hashMap = new HashMap();
        Map paramMap = new HashMap();
        paramMap.put("ydid",ydid);
        Map map = ygxxDao.getYgxxs(paramMap);
        hashMap.put("xm",CommonUtil.formatEmptyValue(map.get("xmmc")));
        hashMap.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
        hashMap.put("fcdah",CommonUtil.formatEmptyValue(map.get("fcdah")));
        String gfrlxdh= StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(map.get("gfrlxdh"))) : AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(map.get("gfrlxdh")), Constants.AES_KEY);
        hashMap.put("ydrsjh",gfrlxdh);
        String phone = StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(map.get("orglxdh"))) : AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(map.get("orglxdh")), Constants.AES_KEY);
        String model = AppConfig.getProperty("model.fccs.developer.huanan.success");
        Sms sms = smsModelService.getSms(phone, model, hashMap, null);
        logger.info("sendMessageToDeveloper,sms:{}", JSONObject.toJSONString(sms));
        String code = smsModelService.sendSmsMsg(sms);
        logger.info("sendMessageToDeveloper,sendSms,code:{}", code);
    }
}
