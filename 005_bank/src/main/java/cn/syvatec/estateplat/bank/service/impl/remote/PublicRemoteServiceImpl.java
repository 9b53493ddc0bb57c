/*
 * Calls a remote REST service whose base address is looked up under "public.url", sending each
 * parameter object as a JSON string and turning the replies into lists of maps. Each query first
 * checks that base address; when it is blank, no request is sent and an empty list comes back.
 * isReturnSuccess adds an envelope check (head, data and return code) on top of the inherited
 * check. getfwzhsByBdcdyh uses that stricter check and reads only the data field, while the other
 * two queries use the inherited check alone and parse the whole reply as a list.
 */
package cn.syvatec.estateplat.bank.service.impl.remote;

import cn.syvatec.estateplat.bank.model.RequestJsonEntity;
import cn.syvatec.estateplat.bank.model.ResponseEntity;
import cn.syvatec.estateplat.bank.service.remote.PublicRemoteService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PublicRemoteServiceImpl extends BaseRemoteService implements PublicRemoteService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PublicRemoteServiceImpl.class);
    private static final String PUBLIC_URL_KEY = "public.url";

    @Override
    public String baseUrl() {
        return getUrl(PUBLIC_URL_KEY);
    }

    @Override
    public Logger getLogger() {
        return LOGGER;
    }

    @Override
    public String prefixLog() {
        return "Public";
    }

    /**
     * Returns false if the inherited check fails, if the reply parses to no entity, if it has no
     * head or no data, or if isCodeSuccess rejects its return code.
     */
    @Override
    public boolean isReturnSuccess(Object response) {
        if(super.isReturnSuccess(response)){
            ResponseEntity responseEntity=super.getResponseData(response,ResponseEntity.class);
            return responseEntity!=null&&responseEntity.getHead()!=null&&responseEntity.getData()!=null
                    &&super.isCodeSuccess(responseEntity.getHead().getReturncode());
        }else{
            // Only a failure of the inherited check is logged here; a reply that passes it but
            // fails the envelope check returns false without a log line.
            LOGGER.error("Public包接口获取失败，获取结果：{}",response);
        }
        return false;
    }

    @Override
    public List<Map> getfwzhsByBdcdyh(RequestJsonEntity param) {
        String url = "/rest/v2/djsj/fwzhs-bdcdyh";
        List<Map> dataResult = new ArrayList<Map>();

        if (StringUtils.isNotBlank(baseUrl())) {
            String response = getPostData(JSON.toJSONString(param), url, String.class);
            if(isReturnSuccess(response)){
                ResponseEntity responseEntity = super.getResponseData(response, ResponseEntity.class);
                // Only the data field of the envelope is unpacked into maps, not the whole reply.
                dataResult=super.getResponseListData(responseEntity.getData(),Map.class);
            }else{
                LOGGER.error("public包接口根据bdcdyh获取附属设施信息失败");
            }
        }
        return dataResult;
    }

    @Override
    public List<Map> getBdcqzxx(Map param) {
        String url = "/rest/v2/getBdcqzxx";
        List<Map> resultList = new ArrayList<Map>();

        if (StringUtils.isNotBlank(baseUrl())) {
            String response = getPostData(JSON.toJSONString(param), url, String.class);
            // Calls the inherited check directly and so skips this class's envelope check; the
            // whole reply string is then parsed as the list.
            if(super.isReturnSuccess(response)){
                resultList=super.getResponseListData(response,Map.class);
            }else{
                LOGGER.error("public包接口根据bdcqzh获取不动产信息、附属设施信息失败");
            }
        }
        return resultList;
    }

    @Override
    public List<Map> getXzxxByBdcqzhBdcdyh(Map param) {
        String url = "/rest/v2/xzxx-BdcqzhBdcdyh";
        List<Map> resultList = new ArrayList<Map>();

        if (StringUtils.isNotBlank(baseUrl())) {
            String response = getPostData(JSON.toJSONString(param), url, String.class);
            if(super.isReturnSuccess(response)){
                resultList = super.getResponseListData(response, Map.class);
            }else{
                LOGGER.error("public包接口根据bdcqzh或bdcdyh获取产权限制信息失败");
            }
        }
        return resultList;
    }
}
