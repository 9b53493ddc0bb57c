package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import org.apache.http.impl.client.CloseableHttpClient;

public class WebServiceUtils implements Serializable {

}
