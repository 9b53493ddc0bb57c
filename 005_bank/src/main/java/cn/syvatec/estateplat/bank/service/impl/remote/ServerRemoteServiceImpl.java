/*
 * Sends requests to a remote service whose base address is looked up under "server.url" and
 * returns its replies as strings or maps. Every call first checks that base address. When it is
 * blank, bankGetBackXm, checkBankCreateXm and wwCheckXmByProject return null, yhZdbj returns an
 * empty string, and the map methods return an empty HashMap. Map parameters are handed to
 * getPostData or getGetData as they are, while wwCheckXmByProject first turns its Project into a
 * JSON string. bankCancelMatch is the only call made with GET.
 */
package cn.syvatec.estateplat.bank.service.impl.remote;

import cn.syvatec.estateplat.bank.service.remote.ServerRemoteService;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.model.server.core.Project;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
* @Description SERVER包远程访问
*/
@Service
public class ServerRemoteServiceImpl extends BaseRemoteService implements ServerRemoteService {

	private static final String SERVER_URL_KEY = "server.url";
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerRemoteServiceImpl.class);

	@Override
	public String baseUrl() {
		return getUrl(SERVER_URL_KEY);
	}

	@Override
	public Logger getLogger() {
		return LOGGER;
	}

	@Override
	public String prefixLog() {
		return "Server";
	}

	@Override
	public <T> T postForObject(String url, Object param, Class<T> clazz) {
		T result = null;
		if (param instanceof Map) {   //Map参数与其他对象分别提交
			result = super.postMapForData(url, param, clazz);
		} else {
			result = super.postNonMapObjectForData(url, param, clazz);
		}
		return result;
	}

	@Override
	public <T> T getGetData(Object param, String url, Class<T> clazz) {
		// Hands the same arguments straight to the inherited implementation.
		return super.getGetData(param,url,clazz);
	}

	@Override
	public String bankGetBackXm(Map param) {
		String url = "/wfProject/bankGetBackXm";
		if (StringUtils.isNotBlank(baseUrl())) {
			return getPostData(param, url, String.class);
		}
		return null;
	}

	@Override
	public Map uploadYhBdcqzmsPdf(Map param) {
		String url = "/bdcZsResource/uploadYhBdcqzmsPdf";
		Map resultMap = new HashMap();
		if (StringUtils.isNotBlank(baseUrl())) {
			JSONObject response = getPostData(param, url, JSONObject.class);
			// Only the "result" entry is converted to a Map; a null reply, or one without that
			// key, leaves the empty map in place.
			if(response!=null&&response.containsKey("result")) {
				resultMap=PublicUtil.getBeanByJsonObj(response.get("result"),Map.class);
			}
		}
		return resultMap;
	}

	@Override
	public String yhZdbj(Map param) {
		String url = "/wfProject/yhZdbj";
		String result="";
		if(StringUtils.isNotBlank(baseUrl())){
			result=getPostData(param,url,String.class);
		}
		return result;
	}

	@Override
	public Map invalidZsbh(Map param) {
		String url = "/bdcZsResource/invalidZsbh";
		Map resultMap = new HashMap();
		if(StringUtils.isNotBlank(baseUrl())){
			resultMap=getPostData(param,url,Map.class);
		}
		return resultMap;
	}

	@Override
	public Map bankCancelMatch(Map param) {
		String url = "/wfProject/bankCancelMatch";
		Map resultMap = new HashMap();
		if(StringUtils.isNotBlank(baseUrl())){
			// Sent as a GET with the map as its parameters, unlike the other calls here, which
			// post.
			resultMap=getGetData(param,url,Map.class);
		}
		return resultMap;
	}

	@Override
	public String checkBankCreateXm(Map param) {
		String url = "/wfProject/checkBankCreateXm";
		if (StringUtils.isNotBlank(baseUrl())) {
			return getPostData(param, url, String.class);
		}
		return null;
	}

	@Override
	public String wwCheckXmByProject(Project project) {
		String url = "/wfProject/wwCheckXmByProject";
		if (StringUtils.isNotBlank(baseUrl())) {
			return getPostData(JSON.toJSONString(project), url, String.class);
		}
		return null;
	}
}
