package cn.syvatec.estateplat.register.common.util;

import java.io.IOException;
import java.io.Serializable;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.HttpResponse;

public class HttpClientUtil implements Serializable {

    /**
     * Posts the parameters as a UTF-8 form to the URL and answers the response body.
     */
    public static String httpRequestMethod(NameValuePair[] params, String url) throws IOException {
        PostMethod post = new PostMethod(url);
        try {
            post.getParams().setContentCharset("UTF-8");
            post.setRequestBody(params);
            new HttpClient().executeMethod(post);
            return post.getResponseBodyAsString();
        } finally {
            post.releaseConnection();
        }
    }

}
