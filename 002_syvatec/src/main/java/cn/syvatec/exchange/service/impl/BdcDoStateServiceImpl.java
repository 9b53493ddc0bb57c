/*
 * Looks up BdcDoState records for an slbh, turns them into BdcDoStateResultVo objects and returns
 * them as a JSON array that has been AES-encrypted and converted to a string. Every record found
 * becomes one entry with msg "0"; when nothing is found the array holds a single entry with msg
 * "1" and no copied fields. The encryption password is fixed, so whoever reads the result needs
 * the same one to recover the JSON.
 */
package cn.syvatec.exchange.service.impl;

import cn.syvatec.exchange.service.BdcDoStateService;
import cn.syvatec.estateplat.model.wechat.BdcDoStateResultVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDoState;
import cn.syvatec.estateplat.service.pub.wechat.SysBdcDoStateService;
import cn.syvatec.estateplat.utils.AESEncrypter;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcDoStateServiceImpl implements BdcDoStateService {
    @Autowired
    SysBdcDoStateService sysBdcDoStateService;
    @Override
    public String queryBdcDoStateJson(String slbh) {
        String bdcDoStateJson = "";
        //query data
        List<BdcDoState> bdcDoStateVoList = sysBdcDoStateService.queryBdcDoStateList(slbh);
        //output data
        if (bdcDoStateVoList != null && bdcDoStateVoList.size() > 0) {
            List<BdcDoStateResultVo> bdcDoStateResultVoList = new ArrayList<>();
            for(BdcDoState bdcDoStateVo : bdcDoStateVoList) {
                BdcDoStateResultVo bdcDoStateResultVo = createBdcDoStateResultVo(bdcDoStateVo, "0");
                bdcDoStateResultVoList.add(bdcDoStateResultVo);
            }
            bdcDoStateJson = JSONArray.toJSONString(bdcDoStateResultVoList);
        } else {
            // The no-data case still yields a one-element array whose entry has msg "1" and no
            // copied fields, so the response is never an empty array.
            List<BdcDoStateResultVo> bdcDoStateResultVoList = new ArrayList<>();
            BdcDoStateResultVo bdcDoStateResultVo = new BdcDoStateResultVo();
            bdcDoStateResultVo.setMsg("1");
            bdcDoStateResultVoList.add(bdcDoStateResultVo);
            bdcDoStateJson = JSONArray.toJSONString(bdcDoStateResultVoList);
        }

        String password = "<AES_PASSWORD>";
        // 二进制
        byte[] encryptResult = AESEncrypter.encrypt(bdcDoStateJson, password);
        // The encrypted bytes are turned into a string so they can be returned as the response
        // text.
        String encryptBdcDoStateJson = AESEncrypter.parseByte2HexStr(encryptResult);

        return encryptBdcDoStateJson;
    }

    /**
     * Copies six display fields from the record and sets msg; the only caller passes "0".
     */
    private BdcDoStateResultVo createBdcDoStateResultVo(BdcDoState bdcDoStateVo, String resultMsg) {
        BdcDoStateResultVo bdcDoStateResultVo = new BdcDoStateResultVo();
        bdcDoStateResultVo.setApplyActivity(bdcDoStateVo.getApplyActivity());
        bdcDoStateResultVo.setApplyDate(bdcDoStateVo.getApplyDate());
        bdcDoStateResultVo.setApplyStatus(bdcDoStateVo.getApplyStatus());
        bdcDoStateResultVo.setDjlx(bdcDoStateVo.getDjlx());
        bdcDoStateResultVo.setDjyy(bdcDoStateVo.getDjyy());
        bdcDoStateResultVo.setPromise(bdcDoStateVo.getPromise());
        bdcDoStateResultVo.setMsg(resultMsg);
        return bdcDoStateResultVo;
    }
}
