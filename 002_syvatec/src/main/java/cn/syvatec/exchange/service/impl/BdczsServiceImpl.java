/*
 * Looks up Bdcqz records for qlr and slbh and, only when none are found, Bdczms records, then
 * wraps whichever list applies in a small JSON object with a msg flag and returns it AES-encrypted
 * in string form, using the same fixed-password scheme as the BdcDoState query service.
 */
package cn.syvatec.exchange.service.impl;

import cn.syvatec.exchange.service.BdczsService;
import cn.syvatec.estateplat.model.pub.wechat.Bdcqz;
import cn.syvatec.estateplat.model.pub.wechat.Bdczms;
import cn.syvatec.estateplat.service.pub.wechat.SysBdcqzService;
import cn.syvatec.estateplat.utils.AESEncrypter;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdczsServiceImpl implements BdczsService {
    @Autowired
    SysBdcqzService sysBdcqzService;
    @Override
    public String queryBdcqzJson(String qlr, String slbh) {
        String bdcqzJson = "";
        //query data
        List<Bdcqz> bdcqzVoList = sysBdcqzService.queryBdcqzList(qlr, slbh);
        List<Bdczms> bdczmsVoList = null;
        if (bdcqzVoList == null || bdcqzVoList.size() == 0) {
            bdczmsVoList = sysBdcqzService.queryBdczmsList(qlr, slbh);
        }
        //output data
        if (bdcqzVoList != null && bdcqzVoList.size() > 0) {
            bdcqzJson = JSONArray.toJSONString(bdcqzVoList);
            bdcqzJson = "{\"BDCQZ\":" + bdcqzJson + ",\"msg\":\"0\"}";
        } else if(bdcqzJson.equals("") || bdcqzJson == null){
            bdcqzJson = "{\"BDCQZ\":\"\",\"msg\":\"2\"}";
        }
        // Traced outcomes: Bdcqz rows give BDCQZ with msg 0, since this list was never queried; no
        // Bdcqz rows but some Bdczms rows give BDCQZMS with msg 0, replacing the text set above;
        // neither gives the msg 2 BDCQZ text.
        if (bdczmsVoList != null && bdczmsVoList.size() > 0) {
            bdcqzJson = JSONArray.toJSONString(bdczmsVoList);
            bdcqzJson = "{\"BDCQZMS\":" + bdcqzJson + ",\"msg\":\"0\"}";
        } else if (bdcqzJson.equals("") || bdcqzJson == null){
            bdcqzJson = "{\"BDCQZMS\":\"\",\"msg\":\"2\"}";
        }
        //encode data
       String password = "<AES_PASSWORD>";
        // 二进制
        byte[] encryptResult = AESEncrypter.encrypt(bdcqzJson, password);
        String encryptBdcqzJson = AESEncrypter.parseByte2HexStr(encryptResult);

        return encryptBdcqzJson;
    }

}
