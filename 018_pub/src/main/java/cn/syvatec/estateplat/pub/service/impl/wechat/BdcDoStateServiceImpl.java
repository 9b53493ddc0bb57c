/*
 * Looks up the handling-state records for one slbh through SysBdcDoStateService, copies each into
 * a BdcDoStateResultVo tagged with msg "0", and serializes the list to a JSON array with fastjson.
 * When nothing is found, the array instead holds a single result whose only set field is msg "1".
 * The JSON is then encrypted with the configured "password" environment value, or returned as
 * plain text when no value is set.
 */
package cn.syvatec.estateplat.pub.service.impl.wechat;

import cn.syvatec.egovplat.core.env.Env;
import cn.syvatec.estateplat.model.wechat.BdcDoStateResultVo;
import cn.syvatec.estateplat.pub.service.wechat.BdcDoStateService;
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
        // A null list and an empty list both lead to the msg "1" branch rather than an empty
        // array, so callers always get at least one element.
        List<BdcDoState> bdcDoStateVoList=sysBdcDoStateService.queryBdcDoStateList(slbh);

        if(bdcDoStateVoList!=null&&bdcDoStateVoList.size()>0){
            List<BdcDoStateResultVo> bdcDoStateResultVoList=new ArrayList<BdcDoStateResultVo>();
            for(BdcDoState bdcDoStateVo:bdcDoStateVoList){
                // Each found record is marked "0", which lets a client tell real results apart
                // from the placeholder element built in the else branch.
                BdcDoStateResultVo bdcDoStateResultVo=createBdcDoStateResultVo(bdcDoStateVo,"0");
                bdcDoStateResultVoList.add(bdcDoStateResultVo);
            }
            bdcDoStateJson=JSONArray.toJSONString(bdcDoStateResultVoList);
        }else{
            List<BdcDoStateResultVo> bdcDoStateResultVoList=new ArrayList<BdcDoStateResultVo>();
            BdcDoStateResultVo bdcDoStateResultVo=new BdcDoStateResultVo();
            bdcDoStateResultVo.setMsg("1");
            bdcDoStateResultVoList.add(bdcDoStateResultVo);
            bdcDoStateJson=JSONArray.toJSONString(bdcDoStateResultVoList);
        }

        //对接收的json进行加密
        String password ="";
        // If Env.get yields null the JSON goes out unencrypted, so a client has to handle both the
        // encrypted and the plain form.
        password= Env.get("password");
        String encryptBdcDoStateJson="";
        if(password!=null){
            // AESEncrypter.encrypt returns raw bytes, and parseByte2HexStr turns them into a
            // string that can be returned as response text.
            byte[] encryptResult = AESEncrypter.encrypt(bdcDoStateJson, password);
            encryptBdcDoStateJson = AESEncrypter.parseByte2HexStr(encryptResult);
        }else{
            encryptBdcDoStateJson=bdcDoStateJson;
        }
        return encryptBdcDoStateJson;
    }

    /**
     * Copies the six display fields from a BdcDoState and sets msg to resultMsg;
     * queryBdcDoStateJson always passes "0" here.
     */
    private BdcDoStateResultVo createBdcDoStateResultVo(BdcDoState bdcDoStateVo,String resultMsg){
        BdcDoStateResultVo bdcDoStateResultVo=new BdcDoStateResultVo();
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
