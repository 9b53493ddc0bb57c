/*
 * Sends a request for a named service method to a server configured through TempConfig and returns
 * the outcome in one response object that the instance reuses. getResponse checks the server URL
 * and client id, then picks one of two transports from an AppConfig flag. A value of "1" wraps the
 * raw post data in CDATA and posts it through postData as a SOAP envelope. Any other value
 * encrypts the data with the client id and hands it to WSHttpClient. Failures reach getResponse as
 * NKLsjkException and are copied into the response code and message, and concurrent calls on one
 * instance share the m_resp field.
 */
package cn.syvatec.estateplat.olcommon.util.jssw;

import com.alnerex.config.AppConfig;
import com.ralvizo.lsjkclient.bean.nklsjkResponse;
import com.ralvizo.lsjkclient.exception.NKLsjkException;
import com.ralvizo.lsjkclient.util.DesCryptBase64;
import com.ralvizo.lsjkclient.util.HtmlUtils;
import com.ralvizo.lsjkclient.util.TempConfig;
import com.ralvizo.lsjkclient.util.WSHttpClient;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsswNklsjkClient {

	private static final Logger LOGGER = LoggerFactory.getLogger(JsswNklsjkClient.class);

	/**
	 * getResponse fills and returns this same object, so a result the caller kept from an earlier
	 * call is overwritten by the next call.
	 */
	private nklsjkResponse m_resp;

	/**
	 * 获取平台的数据
	 *
	 * @param serviceMethod
	 *            方法名
	 * @param postData
	 *            post报文，也是Xml
	 * @return 响应数据
	 */
	public nklsjkResponse getResponse(String serviceMethod, String postData) {
		// Both settings are read again on every call, and a null or empty value ends the call
		// below with a negative code before any network access.
		String url = TempConfig.GetString("server_url");
		String id = TempConfig.GetString("client_id");

		// 获取平台的数据
		if (m_resp == null)
			m_resp = new nklsjkResponse();

		m_resp.clear();
		m_resp.setServiceMethod(serviceMethod);

		// The URL is checked first, so if both settings are missing the code is -10, not -11.
		if (url == null || url.length() == 0) {
			m_resp.setResponseCode(-10);
			m_resp.setResponseMessage("\u672a\u8bbe\u7f6e\u670d\u52a1\u5668\u5730\u5740");
			return m_resp;
		}
		if (id == null || id.length() == 0) {
			m_resp.setResponseCode(-11);
			m_resp.setResponseMessage("\u672a\u8bbe\u7f6e\u5ba2\u6237\u7aefID\uff0c\u6ca1\u6709\u6743\u9650\u3002");
			return m_resp;
		}

		try {
			// Only the exact string "1" selects the SOAP path here. Null, blank, "0" or " 1" with
			// a space all fall through to the encrypted WSHttpClient path.
			String yzNklsjkclient = AppConfig.getProperty("jssw.fcjy.nklsjkclient.lx");
			LOGGER.info("jssw.fcjy.nklsjkclient.lx:{}", yzNklsjkclient);
			if (StringUtils.isNotBlank(yzNklsjkclient) && StringUtils.equals("1", yzNklsjkclient)) {
				// CDATA keeps XML markup in postData as plain text inside the xmlStr element that
				// postData builds around it.
				m_resp.setRequestData("<![CDATA[" + postData + "]]>");
				m_resp.setResponseData(postData(url, m_resp));
			} else {
				// 加密
				m_resp.setRequestData(DesCryptBase64.encrypt(postData, id));
				m_resp.setResponseData(WSHttpClient.postData(url, m_resp));
			}

			// The success message is set only when the chosen transport returned without throwing,
			// and the response code is left as clear() set it.
			m_resp.setResponseMessage("\u83b7\u53d6\u6570\u636e\u6210\u529f");
		} catch (NKLsjkException ex) {
			ex.printStackTrace();

			m_resp.setResponseCode(ex.getErrorCode());
			m_resp.setResponseMessage(ex.getErrorMessage());
		}
		return m_resp;
	}

	/**
	 * Builds a SOAP envelope whose body element is named after the service method, posts it as
	 * UTF-8 and returns the unescaped reply. When a return element is found, only its content is
	 * returned. For example, method "query" with request data "<![CDATA[x]]>" gives
	 * <nan:query><xmlStr><![CDATA[x]]></xmlStr></nan:query> inside the Body.
	 */
	private String postData(String urlServ, nklsjkResponse data)
			throws NKLsjkException {
		URL url = null;
		HttpURLConnection http = null;
		DataOutputStream osw = null;
		byte[] b = null;

		// Each timeout defaults to 300000 ms, which is five minutes, when TempConfig has no value
		// for it.
		int conntimeout = TempConfig.GetValue("connect_timeout", 300000);
		int readtimeout = TempConfig.GetValue("read_timeout", 300000);

		String strPost = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:nan=\"http://www.nankaistar.com\">" +
				"<soapenv:Header/><soapenv:Body><nan:" + data.getServiceMethod() +
				"><xmlStr>" + data.getRequestData() + "</xmlStr></nan:" + data.getServiceMethod() + "></soapenv:Body></soapenv:Envelope>";

		try {
			url = new URL(urlServ);
			byte[] byteStr = strPost.getBytes("utf-8");

			http = (HttpURLConnection) url.openConnection();
			http.setDoInput(true);
			http.setDoOutput(true);
			http.setUseCaches(false);
			http.setConnectTimeout(conntimeout);
			http.setReadTimeout(readtimeout);

			http.setRequestMethod("POST");
			http.setRequestProperty("Content-Type",
					"text/xml; charset=UTF-8");
			// The header value is read from TempConfig again rather than passed in by getResponse.
			http.setRequestProperty("client-id",
					TempConfig.GetString("client_id"));

			http.connect();
			osw = new DataOutputStream(http.getOutputStream());
			osw.write(byteStr);
			osw.flush();
			osw.close();

			// Any status other than 200 is thrown here with the status as its code. Because this
			// throw sits inside the try, the catch (Exception) below receives it and throws it
			// again with code 416, keeping the status only in the message text.
			if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
				NKLsjkException n = new NKLsjkException(
						http.getResponseCode(),
						"HTTP POST\u8bf7\u6c42\u670d\u52a1\u5e73\u53f0\u5931\u8d25\uff0cHTTP\u54cd\u5e94\u7801\uff1a"
								+ http.getResponseCode(), new Exception(
								"http \u8fde\u63a5\u5931\u8d25"));
				throw n;
			}

			// Lines are joined without separators, so line breaks vanish. After unescaping,
			// whitespace between tags is removed, so "</a>  <b>" becomes "</a><b>".
			BufferedReader in = new BufferedReader(new InputStreamReader(
					http.getInputStream(), "UTF-8"));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
			String res = buffer.toString();
			res = HtmlUtils.htmlUnescape(res);
			res = res.replaceAll(">\\s*<", "><");

			// For "<ns:r><return>ok</return></ns:r>", s is 6 and the result is "ok". Because the
			// check is s > 0, a return tag at index 0 or a missing closing tag leaves the whole
			// text unchanged.
			int s = res.indexOf("<return>");
			int e = res.indexOf("</return>");
			if (s > 0 && e > s) {
				res = res.substring(s + "<return>".length(), e);
			}

			return res;
		} catch (SocketTimeoutException te) {
			te.printStackTrace();
			NKLsjkException n = new NKLsjkException(HttpURLConnection.HTTP_CLIENT_TIMEOUT,
					"HTTP POST\u8bf7\u6c42\u670d\u52a1\u5e73\u53f0\u8d85\u65f6\uff1a"
							+ te.getMessage(), te);
			throw n;
		} catch (Exception ex) {
			ex.printStackTrace();
			NKLsjkException n = new NKLsjkException(
					416,
					"HTTP POST\u8bf7\u6c42\u670d\u52a1\u5e73\u53f0\u5931\u8d25\uff1a"
							+ ex.getMessage(), ex);
			throw n;
		} finally {
			// This runs on every path. An IOException here is thrown with code 500 and replaces
			// whatever the try returned or threw.
			try {
				if (osw != null)
					osw.close();
				if (http != null)
					http.disconnect();
			} catch (IOException ex) {
				ex.printStackTrace();
				NKLsjkException n = new NKLsjkException(
						HttpURLConnection.HTTP_INTERNAL_ERROR,
						"HTTP POST\u8bf7\u6c42\u670d\u52a1\u5e73\u53f0\u5f02\u5e38\uff1a"
								+ ex.getMessage(), ex);
				throw n;
			}
		}
	}
}
