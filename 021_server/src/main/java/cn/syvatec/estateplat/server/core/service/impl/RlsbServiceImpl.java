/*
 * Fetches a rights-holder comparison result over HTTP for a project and stores it. compareMessage
 * sends a GET with serviceId set to the project id and passes a 200 response, decoded as GB2312,
 * to saveQlrByJson. saveQlrByJson replaces the project's "qlr" holders with the returned obligees.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.server.core.model.rlsb.AgentMessage;
import cn.syvatec.estateplat.server.core.model.rlsb.CompareModel;
import cn.syvatec.estateplat.server.core.model.rlsb.Obligee;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.RlsbService;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RlsbServiceImpl implements RlsbService {
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private HttpClient httpClient;
    @Override
    public String compareMessage(String url, String proid) {
        // Stays "" on a blank url, a non-200 status or a completed save; any exception sets the
        // failure text. The save's own result message is not passed back.
        String msg="";
        CloseableHttpResponse closeableHttpResponse = null;
        try {
            try{
                if(StringUtils.isNotBlank(url)){
                    HttpGet httpGet = new HttpGet(url+"?serviceId="+proid);
                    // The injected client must be a CloseableHttpClient; a failed cast is caught
                    // below like any request error.
                    closeableHttpResponse = ((CloseableHttpClient) httpClient).execute(httpGet);
                    if(closeableHttpResponse!=null&& 200 == closeableHttpResponse.getStatusLine().getStatusCode()){
                        String returnJson = EntityUtils.toString(closeableHttpResponse.getEntity(), "GB2312");
                        saveQlrByJson(returnJson,proid);
                    }
                }
            } catch (Exception e) {
                msg = "请求失败";
                e.printStackTrace();
            } finally {
                if (closeableHttpResponse != null) {
                    closeableHttpResponse.close();
                }
            }
        } catch (Exception e) {
            // closing the response failed
            msg = "请求失败";
            e.printStackTrace();
        }
        return msg;
    }
    @Override
    public String saveQlrByJson(String returnJson, String proid){
        String msg="保存失败";
        // Malformed JSON throws here; when called from compareMessage, the exception is caught and
        // reported as a failed request.
        CompareModel compareModel = JSON.parseObject(returnJson,CompareModel.class);
        if(compareModel!=null && StringUtils.equals(compareModel.getCode(),"0") && CollectionUtils.isNotEmpty(compareModel.getObligee())){
            // Existing holders of type "qlr" are deleted only after a valid, non-empty result
            // arrives, so a failed reply leaves the old holders untouched.
            bdcQlrService.delBdcQlrByProid(proid,"qlr");
            for(int i=0;i<compareModel.getObligee().size();i++){
                Obligee obligee = compareModel.getObligee().get(i);
                BdcQlr bdcQlr = new BdcQlr();
                // Each holder gets a fresh generated id, so saveOrUpdate inserts new rows rather
                // than matching old ones.
                bdcQlr.setQlrid(UUIDGenerator.generate18());
                bdcQlr.setProid(proid);
                bdcQlr.setQlrmc(obligee.getName());
                bdcQlr.setQlrzjh(obligee.getIdNo());
                bdcQlr.setQlrlx("qlr");
                bdcQlr.setQlrsfzjzl(obligee.getPersonType());
                bdcQlr.setQlrlxdh(obligee.getMobilePhone());
                bdcQlr.setGyqk(obligee.getOwnMethod());
                // The sequence number follows the list order: three obligees get sxh 1, 2 and 3.
                bdcQlr.setSxh(i+1);
                // Agent fields are copied only when the obligee carries agent details; otherwise
                // they stay unset.
                if(obligee.getAgentMessage()!=null){
                    AgentMessage agentMessage = obligee.getAgentMessage();
                    bdcQlr.setQlrdlr(agentMessage.getName());
                    bdcQlr.setQlrdlrzjzl(agentMessage.getPersonType());
                    bdcQlr.setQlrdlrzjh(agentMessage.getIdNo());
                    bdcQlr.setQlrdlrdh(agentMessage.getMobilePhone());
                }
                entityMapper.saveOrUpdate(bdcQlr,bdcQlr.getQlrid());
            }
            // An empty string marks success; any rejected result returns the failure text set at
            // the start.
            msg="";
        }
        return msg;
    }
}
