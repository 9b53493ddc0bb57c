package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public class HttpUtils implements Serializable {

}
