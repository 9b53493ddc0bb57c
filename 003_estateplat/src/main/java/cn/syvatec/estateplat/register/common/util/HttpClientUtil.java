package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.http.HttpResponse;

public class HttpClientUtil implements Serializable {

}
