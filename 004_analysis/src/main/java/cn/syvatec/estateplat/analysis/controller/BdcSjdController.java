/*
 * Spring MVC endpoints under /bdcsjd that list receipt-form project records, record views and
 * prints of receipt forms, applications, approval tables, issue records and certificates, and
 * change certificate print status. Each recording endpoint rebuilds a criteria map from the
 * request: whitespace-stripped search fields, a cztype code, a readable cxlb label and, when the
 * bdcsjd Config sets userDwdm to true, a dwdm region code. It serializes that map to JSON and
 * passes it to BdcsjdService once per URL, then sends the whole map once more with the collected
 * URL entries. For certificate views, saveCzjl first logs in to CAS to get session cookies, which
 * getBdcZsZmsUrl reuses to resolve analysis-service URLs. The HTTP sections run inside
 * synchronized(this), so they run one at a time on the controller instance.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcZsDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcXmService;
import cn.syvatec.estateplat.analysis.service.BdcXxcxjgService;
import cn.syvatec.estateplat.analysis.service.BdcZsService;
import cn.syvatec.estateplat.analysis.service.BdcsjdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcsjd")
public class BdcSjdController extends BaseController {

	private Logger logger = Logger.getLogger(this.getClass());

	@Autowired
	private BdcXmService bdcXmService;

	/**
	 * Used only by getBdcZsZmsUrl: a non-empty seizure lookup for the certificate id sets cfdyzt
	 * to 2.
	 */
	@Autowired
	private BdcCfDao bdcCfDao;

	/**
	 * Used only by getBdcZsZmsUrl: a non-empty mortgage lookup sets cfdyzt to 3, but only when no
	 * seizure was found.
	 */
	@Autowired
	private BdcDyaqDao bdcDyaqDao;

	/**
	 * Supplies the qszt status for a certificate id in getBdcZsZmsUrl, where only the value 2 is
	 * treated as set.
	 */
	@Autowired
	private BdcZsDao bdcZsDao;

	/**
	 * Used only by the three print-status endpoints at the end, all through
	 * updateZsInfoByWiidZsid.
	 */
	@Autowired
	private BdcZsService bdcZsService;

	/**
	 * Used by saveFr3Printjl to write jgbz onto each result row saved from the fetched XML.
	 */
	@Autowired
	private BdcXxcxjgService bdcXxcxjgService;

	@Autowired
	private BdcsjdService bdcsjdService;

	/**
	 * Paged search for receipt-form records. The caller's map is cleared and refilled, so any key
	 * not copied below is dropped. page, rows and type are always copied, even when blank. The
	 * other fields are copied only when non-blank, and bh, zl, bdcdyh, bdcqzh, qlr and ywr also
	 * lose all whitespace, so "A 12 3" is sent as "A123".
	 */
	@ResponseBody
	@RequestMapping("/queryBdcxmsjd/list")
	public Object queryBdcXmSjdList(@RequestBody Map<String, Object> params) {
		ResponseEntity re = new ResponseEntity();
		String bh = CommonUtil.ternaryOperator(params.get("bh"));
		String zl = CommonUtil.ternaryOperator(params.get("zl"));
		String bdcdyh = CommonUtil.ternaryOperator(params.get("bdcdyh"));
		String bdcqzh = CommonUtil.ternaryOperator(params.get("bdcqzh"));
		String qlr = CommonUtil.ternaryOperator(params.get("qlr"));
		String ywr = CommonUtil.ternaryOperator(params.get("ywr"));
		String sqlx = CommonUtil.ternaryOperator(params.get("sqlx"));
		String creatbeginTime = CommonUtil.ternaryOperator(params.get("creatbeginTime"));
		String creatoverTime = CommonUtil.ternaryOperator(params.get("creatoverTime"));
		String instancebeginTime = CommonUtil.ternaryOperator(params.get("instancebeginTime"));
		String instanceoverTime = CommonUtil.ternaryOperator(params.get("instanceoverTime"));
		String page = CommonUtil.ternaryOperator(params.get("page"));
		String rows = CommonUtil.ternaryOperator(params.get("rows"));
		String type = CommonUtil.ternaryOperator(params.get("type"));

		params.clear();
		params.put("page", page);
		params.put("rows", rows);
		params.put("type", type);
		if (StringUtils.isNotBlank(bh)) params.put("bh", StringUtils.deleteWhitespace(bh));
		if (StringUtils.isNotBlank(zl)) params.put("zl", StringUtils.deleteWhitespace(zl));
		if (StringUtils.isNotBlank(bdcdyh)) params.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
		if (StringUtils.isNotBlank(bdcqzh)) params.put("bdcqzh", StringUtils.deleteWhitespace(bdcqzh));
		if (StringUtils.isNotBlank(qlr)) params.put("qlr", StringUtils.deleteWhitespace(qlr));
		if (StringUtils.isNotBlank(ywr)) params.put("ywr", StringUtils.deleteWhitespace(ywr));
		if (StringUtils.isNotBlank(sqlx)) params.put("sqlx", sqlx);
		if (StringUtils.isNotBlank(creatbeginTime)) params.put("creatbeginTime", creatbeginTime);
		if (StringUtils.isNotBlank(creatoverTime)) params.put("creatoverTime", creatoverTime);
		if (StringUtils.isNotBlank(instancebeginTime)) params.put("instancebeginTime", instancebeginTime);
		if (StringUtils.isNotBlank(instanceoverTime)) params.put("instanceoverTime", instanceoverTime);
		// cztype is fixed at 1 for the listing. The recording endpoints take it from czlb instead
		// and default it to 6 or 8.
		params.put("cztype","1");

		// userDwdm is true only when the first userDwdm entry in the bdcsjd Config equals "true",
		// ignoring case. A missing entry or any other value leaves dwdm out of the criteria, so
		// the query is not limited by the region from getWhereXzqdm.
		boolean userDwdm = false;
		List<Config> dwdmList = ReadXmlProps
				.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"),
						"userDwdm");
		if (CollectionUtils.isNotEmpty(dwdmList)) {
			userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(0).getValue());
		}
		if (userDwdm) {
			params.put("dwdm", getWhereXzqdm());
		}

		long start = System.currentTimeMillis();
		try {
			// The service takes the criteria as one JSON string and returns a map. total and
			// records are parsed from their toString text, so they must be numeric.
			Map<String, Object> result = bdcXmService.queryBdcxmSjdInfoList(JSONObject.fromObject(params).toString());
			re.setRows(result.get("rows"));
			re.setTotal(Long.valueOf(result.get("total").toString()));
			re.setRecords(Long.valueOf(result.get("records").toString()));
		} catch (Exception e) {
			logger.info(e);
			logger.error("msg", e);
			re.setTotal(0L);
			re.setRecords(0L);
		}
		// page is read back from the rebuilt map, and 0 is used only when that entry is null.
		// qtime is the elapsed milliseconds measured from just before the service call.
		re.setPage(Integer.parseInt(params.get("page") != null ? params.get("page").toString() : "0"));
		re.setQtime(System.currentTimeMillis() - start);
		return re;
	}

	/**
	 * 不动产收件单查看、打印记录保存
	 * @param params
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/saveCzjl", method = RequestMethod.POST, produces = {"application/json;charset=UTF-8"})
	public Object saveCzjl(@RequestBody Map<String, Object> params) {
		// czlb picks the operation code. 6 and 8 are the values mapped to view and print labels
		// further down, and a blank czlb makes cztype 6.
		String czlb = CommonUtil.ternaryOperator(params.get("czlb"));
		//cxlb 包括sjd,sqs,zszm,spb,fzjl
		String cxlb = CommonUtil.ternaryOperator(params.get("cxlb"));
		// param is optional. urls holds ready-made page links and data holds report descriptors,
		// and which of them is present decides the recording branch below.
		JSONObject param = params.get("param") != null ? JSONObject.fromObject(params.get("param")) : null;
		JSONArray urls = null != param && param.containsKey("urls") ? (JSONArray) param.get("urls") : null;
		JSONArray data = null != param && param.containsKey("data") ? JSONArray.fromObject(param.get("data")) : null;
		String bh = CommonUtil.ternaryOperator(params.get("bh"));
		String zl = CommonUtil.ternaryOperator(params.get("zl"));
		String bdcdyh = CommonUtil.ternaryOperator(params.get("bdcdyh"));
		String bdcqzh = CommonUtil.ternaryOperator(params.get("bdcqzh"));
		String qlr = CommonUtil.ternaryOperator(params.get("qlr"));
		String ywr = CommonUtil.ternaryOperator(params.get("ywr"));
		String sqlx = CommonUtil.ternaryOperator(params.get("sqlx"));
		String creatbeginTime = CommonUtil.ternaryOperator(params.get("creatbeginTime"));
		String creatoverTime = CommonUtil.ternaryOperator(params.get("creatoverTime"));
		String instancebeginTime = CommonUtil.ternaryOperator(params.get("instancebeginTime"));
		String instanceoverTime = CommonUtil.ternaryOperator(params.get("instanceoverTime"));
		String type = CommonUtil.ternaryOperator(params.get("type"));
		// The login name is looked up before params is cleared. It is added only to the final
		// record, after all per-URL saves.
		String loginName = sysUserService.getUserVo(getUserId()).getLoginName();

		params.clear();
		params.put("type", type);
		if (StringUtils.isNotBlank(bh)) params.put("bh", StringUtils.deleteWhitespace(bh));
		if (StringUtils.isNotBlank(zl)) params.put("zl", StringUtils.deleteWhitespace(zl));
		if (StringUtils.isNotBlank(bdcdyh)) params.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
		if (StringUtils.isNotBlank(bdcqzh)) params.put("bdcqzh", StringUtils.deleteWhitespace(bdcqzh));
		if (StringUtils.isNotBlank(qlr)) params.put("qlr", StringUtils.deleteWhitespace(qlr));
		if (StringUtils.isNotBlank(ywr)) params.put("ywr", StringUtils.deleteWhitespace(ywr));
		if (StringUtils.isNotBlank(sqlx)) params.put("sqlx", sqlx);
		if (StringUtils.isNotBlank(creatbeginTime)) params.put("creatbeginTime", creatbeginTime);
		if (StringUtils.isNotBlank(creatoverTime)) params.put("creatoverTime", creatoverTime);
		if (StringUtils.isNotBlank(instancebeginTime)) params.put("instancebeginTime", instancebeginTime);
		if (StringUtils.isNotBlank(instanceoverTime)) params.put("instanceoverTime", instanceoverTime);
		params.put("cztype", StringUtils.isNotBlank(czlb) ? czlb : "6");

		boolean userDwdm = false;
		List<Config> dwdmList = ReadXmlProps
				.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"),
						"userDwdm");
		if (CollectionUtils.isNotEmpty(dwdmList)) {
			userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(0).getValue());
		}
		// backCasLoginUserName comes from the same Config file. When present it is sent to the
		// service and used as the CAS user_card for the certificate login; when absent it stays
		// empty and is not put in params.
		List<Config> casLoginNameList = ReadXmlProps
				.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"),
						"backCasLoginUserName");
		String backCasLoginUserName = "";
		if (CollectionUtils.isNotEmpty(casLoginNameList)) {
			backCasLoginUserName = casLoginNameList.get(0).getValue();
			params.put("backCasLoginUserName",backCasLoginUserName);
		}
		if (userDwdm) {
			params.put("dwdm", getWhereXzqdm());
		}

		// map serves as scratch space for each URL's query parameters and is also the return
		// value. The response therefore holds the parameters of the last certificate URL parsed,
		// or is empty for every other branch.
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> urlMap;
		List<Map<String, Object>> urlList = new ArrayList<Map<String, Object>>();

		String[] urlParams;
		// Certificate views (cxlb zszm) need a CAS session. One GET to the CAS custom endpoint
		// with the configured user fills the context's cookie store, then each link in urls is
		// parsed and rewritten by getBdcZsZmsUrl using those cookies.
		if (StringUtils.equalsIgnoreCase("zszm", cxlb)) {
			// Locks on the controller instance, so concurrent certificate-view requests do their
			// login and rewriting one after another.
			synchronized (this) {
				HttpGet httpGet = null;
				CloseableHttpClient httpclient = HttpClients.createDefault();
				HttpClientContext context = HttpClientContext.create();
				CloseableHttpResponse http_response = null;
				try {
					httpGet = new HttpGet(Constants.CAS_URL + "/custom?session_id=test&user_card="
							+ backCasLoginUserName + "&password=&url=" + Constants.ANALYSIS_URL + "/syvatec");
					http_response = httpclient.execute(httpGet, context);
					CookieStore cookieStore = context.getCookieStore();
					for (int i = 0; i < urls.size(); i++) {
						urlMap = new HashMap<String, Object>();
						// The text after the first ? is split on & and then =. For example,
						// x?proid=P1&zsid=Z2&iszs=1 gives proid P1, zsid Z2 and iszs 1. A pair
						// without = gets an empty value.
						urlParams = urls.get(i).toString().split("\\?")[1].split("&");
						map.clear();
						for (int j = 0; j < urlParams.length; j++) {
							map.put(urlParams[j].split("=")[0], urlParams[j].split("=").length > 1 ? urlParams[j].split("=")[1] : "");
						}
						// A failure rewriting one link is logged and that link is left out of
						// urlList, so the remaining links are still processed.
						try {
							urlMap.put("url", this.getBdcZsZmsUrl(map, cookieStore));
							urlList.add(urlMap);
						} catch (Exception e) {
							logger.info(e);
							logger.error("msg", e);
						}
					}
					// Closing happens here on success and again in finally, which also covers the
					// path where an exception skips these lines.
					http_response.getEntity().getContent().close();
					http_response.close();
					httpclient.close();
				} catch (Exception e) {
					logger.info("发送GET请求出现异常！" + e);
					logger.info(httpGet);
				} finally {
					try {
						if (http_response != null) {
							http_response.getEntity().getContent().close();
							http_response.close();
						}
						if (httpclient != null) {
							httpclient.close();
						}
					} catch (IOException e) {
						logger.info(e);
						logger.error("msg", e);
					}
				}
			}
		}
		// Turns the code pair into a readable label. zszm, fzjl, sqs, spb or sjd with czlb 6 gives
		// a view label, and fzjl, sqs, spb or sjd with czlb 8 gives a print label. Every other
		// pair, including zszm with 8, keeps the raw cxlb.
		if (StringUtils.equalsIgnoreCase("zszm", cxlb) && StringUtils.equalsIgnoreCase("6", czlb)) {
			cxlb = "证书证明查看";
		} else if (StringUtils.equalsIgnoreCase("fzjl", cxlb) && StringUtils.equalsIgnoreCase("6", czlb)) {
			cxlb = "发证记录查看";
		} else if (StringUtils.equalsIgnoreCase("sqs", cxlb) && StringUtils.equalsIgnoreCase("6", czlb)) {
			cxlb = "申请书查看";
		} else if (StringUtils.equalsIgnoreCase("spb", cxlb) && StringUtils.equalsIgnoreCase("6", czlb)) {
			cxlb = "审批表查看";
		} else if (StringUtils.equalsIgnoreCase("sjd", cxlb) && StringUtils.equalsIgnoreCase("6", czlb)) {
			cxlb = "收件单查看";
		} else if (StringUtils.equalsIgnoreCase("fzjl", cxlb) && StringUtils.equalsIgnoreCase("8", czlb)) {
			cxlb = "发证记录打印";
		} else if (StringUtils.equalsIgnoreCase("sqs", cxlb) && StringUtils.equalsIgnoreCase("8", czlb)) {
			cxlb = "申请书打印";
		} else if (StringUtils.equalsIgnoreCase("spb", cxlb) && StringUtils.equalsIgnoreCase("8", czlb)) {
			cxlb = "审批表打印";
		} else if (StringUtils.equalsIgnoreCase("sjd", cxlb) && StringUtils.equalsIgnoreCase("8", czlb)) {
			cxlb = "收件单打印";
		}
		params.put("cxlb", cxlb);

		// Only one URL source is recorded: rewritten certificate links first, else the raw urls,
		// else the report descriptors in data. Each entry gets its own saveBdcsjdCkDyjl call with
		// the shared criteria JSON, and the returned map is merged into that entry.
		if(CollectionUtils.isNotEmpty(urlList)) {
            String paramString = JSONObject.fromObject(params).toString();
            for ( int i = 0; i < urlList.size(); i++) {
                try {
                    urlList.get(i).putAll(bdcsjdService.saveBdcsjdCkDyjl(paramString));
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
            }
        }else if(CollectionUtils.isNotEmpty(urls)) {
            String paramString = JSONObject.fromObject(params).toString();
            for (int i = 0; i < urls.size(); i++) {
                urlMap = new HashMap<String, Object>();
                urlMap.put("url", urls.get(i).toString());
                try {
					urlMap.putAll(bdcsjdService.saveBdcsjdCkDyjl(paramString));
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
                urlList.add(urlMap);
            }
        }else if(CollectionUtils.isNotEmpty(data)){
            String paramString = JSONObject.fromObject(params).toString();
		    for(int i = 0; i<data.size();i++){
                urlMap = new HashMap<String, Object>();
                JSONObject json = (JSONObject) data.get(i);
                // Each data element must be a JSON object with a reportlet key. Its other keys are
                // appended unencoded as query parameters, so {reportlet:a.cpt, proid:P1} gives
                // REPORT_URL/ReportServer?reportlet=a.cpt&proid=P1.
                String reportUrl = Constants.REPORT_URL+"/ReportServer?reportlet=" + json.getString("reportlet");
                // The label is chosen per element. A blank label, or a 证书打印 or 证明书打印 label left
                // over from the previous element, becomes 证书打印 when reportlet contains bdcqzPrint
                // and 证明书打印 otherwise. Any other incoming label is kept for all elements.
                if(!org.apache.commons.lang3.StringUtils.isNotBlank(cxlb)){
                    if(StringUtils.contains(json.getString("reportlet"),"bdcqzPrint")){
                        cxlb="证书打印";
                    }else{
                        cxlb="证明书打印";
                    }
                }else{
                    if(org.apache.commons.lang3.StringUtils.equalsIgnoreCase(cxlb,"证书打印")){
                        cxlb="";
                    }
                    if(org.apache.commons.lang3.StringUtils.equalsIgnoreCase(cxlb,"证明书打印")){
                        cxlb="";
                    }
                    if(org.apache.commons.lang3.StringUtils.isBlank(cxlb)){
                        if(StringUtils.contains(json.getString("reportlet"),"bdcqzPrint")){
                            cxlb="证书打印";
                        }else{
                            cxlb="证明书打印";
                        }
                    }
                }
                params.put("cxlb", cxlb);
                // The criteria are reserialized after cxlb changes, so each saved record carries
                // its own element's label.
                paramString  = JSONObject.fromObject(params).toString();
                for (Iterator it = json.keys(); it.hasNext(); ) {
                    String key = String.valueOf(it.next());
                    String value = json.get(key).toString();
                    if(!org.apache.commons.lang3.StringUtils.equalsIgnoreCase(key,"reportlet")){
                        reportUrl += "&"+key+"="+value;
                    }
                }
                urlMap.put("url", reportUrl);
                try {
                    urlMap.putAll(bdcsjdService.saveBdcsjdCkDyjl(paramString));
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
                urlList.add(urlMap);
            }
        }
		// After the per-URL saves, the criteria, the URL entries and the login name go to
		// saveBdcsjdJgIntoJl in one call. Unlike the per-URL saves, an exception here is not
		// caught.
		params.put("urls", urlList);
		params.put("loginName",loginName);
		bdcsjdService.saveBdcsjdJgIntoJl(params);
		return map;
	}

	@ResponseBody
	@RequestMapping("/savePrintjl")
	public Object savePrintjl(String paramString) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject param;
		JSONArray urls;
		try {
			String paramStringTemp = URLDecoder.decode(paramString, "UTF-8").replaceAll("@@", "&");
			param = JSONObject.fromObject(paramStringTemp);
			urls = JSONArray.fromObject(param.get("param"));
		} catch (Exception e) {
			logger.info(e);
			logger.error("msg", e);
			return map;
		}
		// Unlike saveCzjl, cxlb is mapped to a print label whatever czlb is, and a blank czlb
		// makes cztype 6.
		String czlb = CommonUtil.ternaryOperator(param.get("czlb"));
		//cxlb 包括zs,zms,fzjl,sqs,spb,sjd
		String cxlb = CommonUtil.ternaryOperator(param.get("cxlb"));
		String jgbz = CommonUtil.ternaryOperator(param.get("jgbz"));
		String bh = CommonUtil.ternaryOperator(param.get("bh"));
		String zl = CommonUtil.ternaryOperator(param.get("zl"));
		String bdcdyh = CommonUtil.ternaryOperator(param.get("bdcdyh"));
		String bdcqzh = CommonUtil.ternaryOperator(param.get("bdcqzh"));
		String qlr = CommonUtil.ternaryOperator(param.get("qlr"));
		String ywr = CommonUtil.ternaryOperator(param.get("ywr"));
		String sqlx = CommonUtil.ternaryOperator(param.get("sqlx"));
		String creatbeginTime = CommonUtil.ternaryOperator(param.get("creatbeginTime"));
		String creatoverTime = CommonUtil.ternaryOperator(param.get("creatoverTime"));
		String instancebeginTime = CommonUtil.ternaryOperator(param.get("instancebeginTime"));
		String instanceoverTime = CommonUtil.ternaryOperator(param.get("instanceoverTime"));
		String type = CommonUtil.ternaryOperator(param.get("type"));

		params.clear();
		params.put("type", type);
		if (StringUtils.isNotBlank(bh)) params.put("bh", StringUtils.deleteWhitespace(bh));
		if (StringUtils.isNotBlank(zl)) params.put("zl", StringUtils.deleteWhitespace(zl));
		if (StringUtils.isNotBlank(bdcdyh)) params.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
		if (StringUtils.isNotBlank(bdcqzh)) params.put("bdcqzh", StringUtils.deleteWhitespace(bdcqzh));
		if (StringUtils.isNotBlank(qlr)) params.put("qlr", StringUtils.deleteWhitespace(qlr));
		if (StringUtils.isNotBlank(ywr)) params.put("ywr", StringUtils.deleteWhitespace(ywr));
		if (StringUtils.isNotBlank(sqlx)) params.put("sqlx", sqlx);
		if (StringUtils.isNotBlank(creatbeginTime)) params.put("creatbeginTime", creatbeginTime);
		if (StringUtils.isNotBlank(creatoverTime)) params.put("creatoverTime", creatoverTime);
		if (StringUtils.isNotBlank(instancebeginTime)) params.put("instancebeginTime", instancebeginTime);
		if (StringUtils.isNotBlank(instanceoverTime)) params.put("instanceoverTime", instanceoverTime);
		params.put("cztype", StringUtils.isNotBlank(czlb) ? czlb : "6");

		boolean userDwdm = false;
		List<Config> dwdmList = ReadXmlProps
				.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"),
						"userDwdm");
		if (CollectionUtils.isNotEmpty(dwdmList)) {
			userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(0).getValue());
		}
		if (userDwdm) {
			params.put("dwdm", getWhereXzqdm());
		}

		List<Map<String, Object>> urlList = new ArrayList<Map<String, Object>>();
		// zs, zms, fzjl, sqs, spb and sjd map to print labels. Any other code passes through
		// unchanged.
		if (StringUtils.equalsIgnoreCase("zs", cxlb)) {
			cxlb = "证书打印";
		} else if (StringUtils.equalsIgnoreCase("zms", cxlb)) {
			cxlb = "证明书打印";
		} else if (StringUtils.equalsIgnoreCase("fzjl", cxlb)) {
			cxlb = "发证记录打印";
		} else if (StringUtils.equalsIgnoreCase("sqs", cxlb)) {
			cxlb = "申请书打印";
		} else if (StringUtils.equalsIgnoreCase("spb", cxlb)) {
			cxlb = "审批表打印";
		} else if (StringUtils.equalsIgnoreCase("sjd", cxlb)) {
			cxlb = "收件单打印";
		}
		params.put("cxlb", cxlb);

		// Serialized before jgbz and the login name are added, so the per-URL records do not carry
		// them.
		String paramJsonString = JSONObject.fromObject(params).toString();
		if(CollectionUtils.isNotEmpty(urls)) {
			for (int i = 0; i < urls.size(); i++) {
				Map<String, Object> urlMap = new HashMap<String, Object>();
				urlMap.put("url", urls.get(i).toString());
				try {
					urlMap.putAll(bdcsjdService.saveBdcsjdCkDyjl(paramJsonString));
				} catch (Exception e) {
					logger.info(e);
					logger.error("msg", e);
				}
				urlList.add(urlMap);
			}
		}
		// jgbz and the login name reach only the final saveBdcsjdJgIntoJl record.
		params.put("urls", urlList);
		params.put("jgbz",jgbz);
		params.put("loginName",sysUserService.getUserVo(getUserId()).getLoginName());
		bdcsjdService.saveBdcsjdJgIntoJl(params);
		// The returned map is never filled; results exist only in what the service stored.
		return map;
	}

	@ResponseBody
	@RequestMapping("/saveFr3Printjl")
	public Object saveFr3Printjl(String paramString) {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject param;
		JSONArray urls;
		try {
			String paramStringTemp = URLDecoder.decode(paramString, "UTF-8").replaceAll("@@", "&");
			param = JSONObject.fromObject(paramStringTemp);
			urls = JSONArray.fromObject(param.get("param"));
		} catch (Exception e) {
			logger.info(e);
			logger.error("msg", e);
			return map;
		}
		String czlb = CommonUtil.ternaryOperator(param.get("czlb"));
		//cxlb 包括zs,zms,fzjl,sqs,spb,sjd
		String cxlb = CommonUtil.ternaryOperator(param.get("cxlb"));
		String jgbz = CommonUtil.ternaryOperator(param.get("jgbz"));
		String bh = CommonUtil.ternaryOperator(param.get("bh"));
		String zl = CommonUtil.ternaryOperator(param.get("zl"));
		String bdcdyh = CommonUtil.ternaryOperator(param.get("bdcdyh"));
		String bdcqzh = CommonUtil.ternaryOperator(param.get("bdcqzh"));
		String qlr = CommonUtil.ternaryOperator(param.get("qlr"));
		String ywr = CommonUtil.ternaryOperator(param.get("ywr"));
		String sqlx = CommonUtil.ternaryOperator(param.get("sqlx"));
		String creatbeginTime = CommonUtil.ternaryOperator(param.get("creatbeginTime"));
		String creatoverTime = CommonUtil.ternaryOperator(param.get("creatoverTime"));
		String instancebeginTime = CommonUtil.ternaryOperator(param.get("instancebeginTime"));
		String instanceoverTime = CommonUtil.ternaryOperator(param.get("instanceoverTime"));
		String type = CommonUtil.ternaryOperator(param.get("type"));

		params.clear();
		params.put("type", type);
		if (StringUtils.isNotBlank(bh)) params.put("bh", StringUtils.deleteWhitespace(bh));
		if (StringUtils.isNotBlank(zl)) params.put("zl", StringUtils.deleteWhitespace(zl));
		if (StringUtils.isNotBlank(bdcdyh)) params.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
		if (StringUtils.isNotBlank(bdcqzh)) params.put("bdcqzh", StringUtils.deleteWhitespace(bdcqzh));
		if (StringUtils.isNotBlank(qlr)) params.put("qlr", StringUtils.deleteWhitespace(qlr));
		if (StringUtils.isNotBlank(ywr)) params.put("ywr", StringUtils.deleteWhitespace(ywr));
		if (StringUtils.isNotBlank(sqlx)) params.put("sqlx", sqlx);
		if (StringUtils.isNotBlank(creatbeginTime)) params.put("creatbeginTime", creatbeginTime);
		if (StringUtils.isNotBlank(creatoverTime)) params.put("creatoverTime", creatoverTime);
		if (StringUtils.isNotBlank(instancebeginTime)) params.put("instancebeginTime", instancebeginTime);
		if (StringUtils.isNotBlank(instanceoverTime)) params.put("instanceoverTime", instanceoverTime);
		params.put("cztype", StringUtils.isNotBlank(czlb) ? czlb : "8");

		boolean userDwdm = false;
		List<Config> dwdmList = ReadXmlProps
				.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"),
						"userDwdm");
		if (CollectionUtils.isNotEmpty(dwdmList)) {
			userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(0).getValue());
		}
		if (userDwdm) {
			params.put("dwdm", getWhereXzqdm());
		}

		List<Map<String, Object>> urlList = new ArrayList<Map<String, Object>>();
		if (StringUtils.equalsIgnoreCase("zs", cxlb)) {
			cxlb = "证书打印";
		} else if (StringUtils.equalsIgnoreCase("zms", cxlb)) {
			cxlb = "证明书打印";
		} else if (StringUtils.equalsIgnoreCase("fzjl", cxlb)) {
			cxlb = "发证记录打印";
		} else if (StringUtils.equalsIgnoreCase("sqs", cxlb)) {
			cxlb = "申请书打印";
		} else if (StringUtils.equalsIgnoreCase("spb", cxlb)) {
			cxlb = "审批表打印";
		} else if (StringUtils.equalsIgnoreCase("sjd", cxlb)) {
			cxlb = "收件单打印";
		}
		params.put("cxlb", cxlb);
		params.put("jgbz",jgbz);

		HttpGet httpGet = null;
		HttpGet httpGet2 = null;
		CloseableHttpClient httpclient = null;
		CloseableHttpClient httpclient2 = null;
		HttpClientContext context = HttpClientContext.create();
		CloseableHttpResponse http_response = null;
		CloseableHttpResponse http_response2 = null;
		String dataUrl = "";
		String xml = "";
		// Serialized after jgbz is put, so each saved record includes jgbz.
		String paramJsonString = JSONObject.fromObject(params).toString();
		// Locks on the controller instance, so the two-step fetch runs for one request at a time.
		synchronized (this) {
			try {
				httpclient = HttpClients.createDefault();
				httpGet = new HttpGet(urls.getString(0));
				// Both the page URL and the data URL must pass isPrintUrl. If either fails, the
				// endpoint returns an empty map and records nothing.
				if (!isPrintUrl(httpGet.getURI())) {
					return map;
				}
				http_response =  httpclient.execute(httpGet, context);
				CookieStore cookiestore =  context.getCookieStore();
				// The page body must contain dataURL= followed by text ending at |. The text
				// between them is taken, so ...dataURL=P?a=1&amp;b=2|... yields P?a=1&amp;b=2, and
				// removing amp; below makes it P?a=1&b=2. A body without dataURL= throws, which is
				// caught and returns an empty map.
				dataUrl = EntityUtils.toString(http_response.getEntity(), "UTF-8").split("dataURL=")[1].split("\\|")[0];
				// The second client reuses the first request's cookie store, so the data request
				// runs in the same session.
				httpclient2 = HttpClients
						.custom()
						.setDefaultCookieStore(cookiestore)
						.build();
				httpGet2 = new HttpGet(dataUrl.replaceAll("amp;", ""));
				if (!isPrintUrl(httpGet2.getURI())) {
					return map;
				}
				http_response2 =  httpclient2.execute(httpGet2);
				xml = EntityUtils.toString(http_response2.getEntity(), "UTF-8");

				httpclient.close();
				httpclient2.close();
			} catch (Exception e) {
				logger.info("发送GET请求出现异常！" + e);
				logger.info(httpGet);
				logger.info( httpGet2);
				return map;
			} finally {
				try {
					if (http_response != null) {
						http_response.getEntity().getContent().close();
						http_response.close();
					}
					if (httpclient != null) {
						httpclient.close();
					}
					if (http_response2 != null) {
						http_response2.getEntity().getContent().close();
						http_response2.close();
					}
					if (httpclient2 != null) {
						httpclient2.close();
					}
				} catch (IOException e) {
					logger.info(e);
					logger.error("msg", e);
				}
			}
		}

		// Only the first URL was fetched, so every entry saves the same XML. Each save returns a
		// jgid, which is used to set jgbz on that result through BdcXxcxjgService. A failing entry
		// keeps only its url.
		if(CollectionUtils.isNotEmpty(urls)) {
			for (int i = 0; i < urls.size(); i++) {
				Map<String, Object> urlMap = new HashMap<String, Object>();
				urlMap.put("url", urls.get(i).toString());
				try {
					Map<String, Object> resultMap = bdcsjdService.saveBdcsjdFr3JgIntoJl(xml, paramJsonString);
					BdcXxcxjg bdcXxcxjg = new BdcXxcxjg();
					bdcXxcxjg.setJgid(CommonUtil.ternaryOperator(resultMap.get("jgid")));
					bdcXxcxjg.setJgbz(jgbz);
					bdcXxcxjgService.updateBdcXxjg(bdcXxcxjg);
					urlMap.putAll(resultMap);
				} catch (Exception e) {
					logger.info(e);
					logger.error("msg", e);
				}
				urlList.add(urlMap);
			}
		}
		params.put("urls", urlList);
		return map;
	}

	/**
	 * 打印页面及其数据只取自登记系统（server.url）和本系统（analysis.url）的地址
	 */
	private static boolean isPrintUrl(URI uri) {
		// normalize resolves . and .. segments before the prefix test, so SERVER_URL/a/../b is
		// compared as SERVER_URL/b. The slash added after each base keeps a host that merely
		// begins with the same text from matching.
		return StringUtils.startsWithAny(uri.normalize().toString(), Constants.SERVER_URL + "/", Constants.ANALYSIS_URL + "/");
	}

	/**
	 * Builds the view URL for one certificate from its link parameters. When that URL points at
	 * the analysis service, the body the service returns is used instead. Certificates (iszs 1)
	 * get a ReportServer report URL. Other non-blank iszs values get the analysis filterCpt URL,
	 * built with the project's wiid.
	 */
	private String getBdcZsZmsUrl(Map<String, Object> params,CookieStore cookieStore) {
		String number = "0";
		String proid = CommonUtil.ternaryOperator(params.get("proid"));
		String qszt = "";
		String cfdyzt = "";
		String iszs = CommonUtil.ternaryOperator(params.get("iszs"));
		String zsid = CommonUtil.ternaryOperator(params.get("zsid"));
		String zstype = CommonUtil.ternaryOperator(params.get("zstype"));
		String path = CommonUtil.ternaryOperator(params.get("path"));
		String bdcdyid = CommonUtil.ternaryOperator(params.get("bdcdyid"));
		String url = "";
		String pathTemp = "";
		Map<String, Object> paramMap = new HashMap<>();
		List<String> zsidList = new ArrayList<String>();

		// 权属状态：查询结果为2时记为1，否则为0
		if (StringUtils.isBlank(qszt)) {
			paramMap.put("zsid", zsid);
			qszt = bdcZsDao.getQsztByZsid(paramMap);
			qszt = StringUtils.equalsIgnoreCase(qszt, "2") ? "1" : "0";
		}

		// 查封抵押状态：2 表示 查封，3 表示 抵押
		if (StringUtils.isBlank(cfdyzt) && !StringUtils.equalsIgnoreCase("1", qszt)) {
			zsidList.add(zsid);
			paramMap.put("zsid", zsidList);
			if (CollectionUtils.isNotEmpty(bdcCfDao.getCfInfoByBdcdyId(paramMap))) {
				cfdyzt = "2";
			} else if (CollectionUtils.isNotEmpty(bdcDyaqDao.getDyaqInfoByBdcdyId(paramMap))) {
				cfdyzt = "3";
			}
		}

		if (StringUtils.isNotBlank(proid)) {
			if (StringUtils.equals(iszs, "1")) {
				// A zstype containing 首次登记证 picks the fwcq template and any other zstype the bdcqz
				// query template. A non-blank path overrides both and is URL-encoded, while the
				// defaults are used as written.
				if (zstype != null && zstype.contains("首次登记证")) {
					pathTemp = "mul%2Fbdc_fwcq_zmd.cpt";
				} else {
					pathTemp = "bdc_bdcqz_cx.cpt";
				}
				url = Constants.REPORT_URL + "/ReportServer?op=write&ywType=server";
				try {
					url += "&reportlet=query%2F" + (StringUtils.isNotBlank(path) ? URLEncoder.encode(path, "UTF-8") : pathTemp);
				} catch (UnsupportedEncodingException e) {
					logger.info(e);
					logger.error("msg", e);
				}
			} else if (StringUtils.isNotBlank(iszs)) {
			    // Non-certificate links need the project found by proid and its wiid. If either is
			    // missing, AppException is thrown, which saveCzjl catches and logs, dropping that
			    // link.
			    List<BdcXm> list = bdcXmService.queryBdcxmByProid(proid);
				if (CollectionUtils.isEmpty(list)) {
					throw new AppException("未能通过项目ID查询到不动产项目", 71, new Object[]{new Object()});
				}
				if (StringUtils.isBlank(list.get(0).getWiid())) {
					throw new AppException("不动产项目工作流定义ID(wiid)为空", 73, new Object[]{new Object()});
				}
                // cfdyzt is forced to 0 here, so number can only be 1 or 0 for these links.
                cfdyzt="0";
				pathTemp = StringUtils.isNotBlank(path) ? path : "mul/bdcqzms_cx.cpt";
				// Splits the template path at its folder: mul/bdcqzms_cx.cpt gives mulPath mul and
				// cptName bdcqzms_cx, while a plain name.cpt gives an empty mulPath. The path has
				// to contain .cpt for the substring to work.
				String[] paths = pathTemp.substring(0, pathTemp.indexOf(".cpt")).split("/");
				String cptName = "";
				String mulPath = "";
				if (paths.length > 1) {
					cptName = paths[1];
					mulPath = paths[0];
				} else {
					cptName = paths[0];
				}
				 url = Constants.ANALYSIS_URL + "/sysResource/filterCpt?cptName=" + cptName+ "&path=query&mulPath=" + mulPath + "&op=write&wiid=" + list.get(0).getWiid();
				 url += "&wiid=" + list.get(0).getWiid()+"&urlrequest=true";
				if (StringUtils.isNotBlank(bdcdyid)) {
					url+=("&bdcdyid=" + bdcdyid);
				}
			}
		}

		if (StringUtils.isBlank(qszt)) {
			qszt = "0";
		}
		if (StringUtils.isBlank(cfdyzt)) {
			cfdyzt = "0";
		}

		// Trace: a DAO qszt of 2 gives number 1. Otherwise a seizure hit gives 2, a mortgage hit
		// gives 3, and neither gives 0.
		if (StringUtils.equals(qszt, "1")) {
			number = qszt;
		} else if (StringUtils.equals(cfdyzt, "2") || StringUtils.equals(cfdyzt, "3")) {
			number = cfdyzt;
		}
		// These parameters are appended in every case, including when proid is blank and url was
		// still empty.
		url += ("&proid=" + proid + "&number=" + number+"&zsid="+zsid+"&isyl=true");

		// Only analysis-service URLs are resolved. They are fetched with the cookies from
		// saveCzjl's CAS login, and the response body replaces url. If the request fails, the
		// unresolved URL is returned; ReportServer URLs are returned as built.
		if(url.contains(Constants.ANALYSIS_URL)){
			HttpGet httpGet = null;
			CloseableHttpClient httpclient = null;
			CloseableHttpResponse http_response = null;
			synchronized (this){
				try {
					httpclient  =  HttpClients
							.custom()
							.setDefaultCookieStore(cookieStore)
							.build();
					httpGet = new HttpGet(url);
					http_response = httpclient.execute(httpGet);
					url = EntityUtils.toString(http_response.getEntity(), "UTF-8");
					http_response.getEntity().getContent().close();
					http_response.close();
					httpclient.close();
				} catch (Exception e) {
					logger.info("发送GET请求出现异常！" + e);
					logger.info( httpGet);
				} finally {
					try {
						if (http_response != null) {
							http_response.getEntity().getContent().close();
							http_response.close();
						}
						if (httpclient != null) {
							httpclient.close();
						}
					} catch (IOException e) {
						logger.info(e);
						logger.error("msg", e);
					}
				}
			}
		}
		return url;
	}


	/**
	 * 更新证书打印状态为未打印
	 *
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/zsPrintPermit", method = RequestMethod.POST, produces = {"application/json;charset=UTF-8"})
	public Object zsPrintPermit(@RequestBody Map<String, Object> param) {
		// Sets the not-printed dyzt and flags updateDyzt. updateDycs is not set here, unlike the
		// two print-record endpoints. The caller's other keys pass through unchanged, and the
		// response reports the service's updated row count.
		param.put("dyzt", Constants.DYZT_WDY);
		param.put("updateDyzt", "true");
		int updateRows = bdcZsService.updateZsInfoByWiidZsid(param);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("updateRows", updateRows);
		return map;
	}

	/**
	 * 多个证书打印记录
	 *
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/mulZsPrintJl", method = RequestMethod.POST, produces = {"application/json;charset=UTF-8"})
	public Object mulZsPrintJl(@RequestBody Map<String, Object> param) {
	    // Same update as zsPrintPermit, but with the printed dyzt and with updateDycs, so the
	    // print count is updated too.
	    param.put("dyzt",Constants.DYZT_YDY);
        param.put("updateDyzt","true");
        param.put("updateDycs","true");

		int updateRows = bdcZsService.updateZsInfoByWiidZsid(param);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("updateRows", updateRows);
		return map;
	}

	/**
	 * 单个证书打印记录，更新打印状态和打印次数
	 * @param request
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/singleZsPrintJl", method = RequestMethod.GET, produces = {"application/json;charset=UTF-8"})
	public Object zsPrintJl(HttpServletRequest request) {
		// zsid and proid come from the query string, and a missing one is stored as null. The
		// update result is ignored, and the response is always the fixed text
		// successAlert('success').
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("zsid",request.getParameter("zsid"));
		param.put("proid",request.getParameter("proid"));
		param.put("dyzt",Constants.DYZT_YDY);
		param.put("updateDyzt","true");
		param.put("updateDycs","true");
		bdcZsService.updateZsInfoByWiidZsid(param);
		return "successAlert('success')";
	}
}
