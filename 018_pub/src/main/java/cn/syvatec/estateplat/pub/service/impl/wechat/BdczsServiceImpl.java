/*
 * Finds certificates by qlr and slbh, first through queryBdcqzList and, only when that yields
 * nothing, through queryBdczmsList. Records whose own qlr does not contain the requested qlr are
 * dropped, and the rest are wrapped in a JSON object under BDCQZ or BDCQZMS together with a msg
 * code. The string is encrypted with the configured "password" value when one exists, and
 * otherwise returned as is.
 */
package cn.syvatec.estateplat.pub.service.impl.wechat;

import cn.syvatec.egovplat.core.env.Env;
import cn.syvatec.estateplat.model.pub.wechat.Bdcqz;
import cn.syvatec.estateplat.model.pub.wechat.Bdczms;
import cn.syvatec.estateplat.pub.service.wechat.BdczsService;
import cn.syvatec.estateplat.service.pub.wechat.SysBdcqzService;
import cn.syvatec.estateplat.utils.AESEncrypter;

import com.alibaba.fastjson.JSONArray;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdczsServiceImpl implements BdczsService {

    @Autowired
    SysBdcqzService sysBdcqzService;

    @Override
    public String queryBdcqzJson(String qlr, String slbh){
        String bdcqzJson="";
        List<Bdcqz> bdcqzVoList=null;
        List<Bdczms> bdczmsVoList=null;
        // Because the second query runs only after an empty first result, at most one of the two
        // lists holds records.
        bdcqzVoList=sysBdcqzService.queryBdcqzList(qlr,slbh);
        if( bdcqzVoList==null || bdcqzVoList.size()==0){
            bdczmsVoList=sysBdcqzService.queryBdczmsList(qlr,slbh);
        }

        // This stays "1" if every record is filtered out, giving for example {"BDCQZ":[],"msg":1}.
        String resultMsg="1";//默认填查询没有结果
        if(bdcqzVoList!=null&&bdcqzVoList.size()>0){
            Iterator<Bdcqz> bdcqzVoIterator=bdcqzVoList.iterator();
            while(bdcqzVoIterator.hasNext()){
                Bdcqz bdcqzVo=bdcqzVoIterator.next();
                //查询的权利人和证书中包含的权利人一致
                if(bdcqzVo.getQlr().indexOf(qlr)>-1){
                    resultMsg="0";
                }else{
                    // Iterator.remove drops the record in place, so the serialized list holds only
                    // the matching records.
                    bdcqzVoIterator.remove();
                }
            }
            bdcqzJson=JSONArray.toJSONString(bdcqzVoList);
            //拼接json字符串
            bdcqzJson="{\"BDCQZ\":"+bdcqzJson+",\"msg\":"+resultMsg+"}";
        }else if(bdcqzJson.equals("")||bdcqzJson==null){
            // Reached when the first query found nothing; this text remains the result unless the
            // second query returns records and the block below replaces it.
            bdcqzJson="{\"BDCQZ\":\"\",\"msg\":\"2\"}";//找不到权利人相应信息
        }

        if(bdczmsVoList!=null&&bdczmsVoList.size()>0){
            Iterator<Bdczms> bdczmsVoIterator=bdczmsVoList.iterator();
            while(bdczmsVoIterator.hasNext()){
                Bdczms bdczmsVo=bdczmsVoIterator.next();
                //查询的权利人和证书中包含的权利人一致
                if(bdczmsVo.getQlr().indexOf(qlr)>-1){
                    resultMsg="0";
                }else{
                    bdczmsVoIterator.remove();
                }
            }
            bdcqzJson=JSONArray.toJSONString(bdczmsVoList);
            //拼接json字符串
            bdcqzJson="{\"BDCQZMS\":"+bdcqzJson+",\"msg\":"+resultMsg+"}";
        }else if(bdcqzJson.equals("")||bdcqzJson==null){
            bdcqzJson="{\"BDCQZMS\":\"\",\"msg\":\"2\"}";//找不到权利人相应信息
        }

        //对接收的json进行加密
         String password ="";
        password= Env.get("password");
         String encryptBdcqzJson="";
         // With no configured password the plain JSON text is returned; otherwise the encrypted
         // bytes are converted back to a string.
         if(password!=null){
             byte[] encryptResult = AESEncrypter.encrypt(bdcqzJson, password);
              encryptBdcqzJson = AESEncrypter.parseByte2HexStr(encryptResult);
         }else{
             encryptBdcqzJson=bdcqzJson;
         }
        return encryptBdcqzJson;
    }
}
