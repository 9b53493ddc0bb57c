package cn.syvatec.estateplat.core.support.cas;

import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * A client of the CAS sign-in server (setting cas.url): it signs in through the server's login form (its execution
 * key, the user's name and password, or also an ID number) and keeps the ticket-granting cookie CASTGC, with which it
 * asks the pages of the applications that CAS guards; signing out forgets the cookies.
 */
public class CasService {

    private static final Pattern EXECUTION = Pattern.compile("name=\"execution\"\\s+value=\"([^\"]*)\"");

    private final CookieStore cookieStore = new BasicCookieStore();
    private final CloseableHttpClient httpClient = HttpClients.custom().setDefaultCookieStore(cookieStore)
            .setRedirectStrategy(new LaxRedirectStrategy()).build();

    public Boolean loginCas(String username, String password) throws IOException {
        return login(username, password, null);
    }

    public Boolean loginCasByIdNo(String username, String password, String idNo) throws IOException {
        return login(username, password, idNo);
    }

    /**
     * The body of a page asked with the sign-in's cookies; null unless it answers 200.
     */
    public byte[] doGetRequest(String url) throws IOException {
        try (CloseableHttpResponse response = httpClient.execute(new HttpGet(url))) {
            byte[] body = response.getEntity() != null ? EntityUtils.toByteArray(response.getEntity()) : null;
            return response.getStatusLine().getStatusCode() == 200 ? body : null;
        }
    }

    public void loginOutCas(String url) throws IOException {
        try {
            doGetRequest(url);
        } finally {
            cookieStore.clear();
        }
    }

    private Boolean login(String username, String password, String idNo) throws IOException {
        cookieStore.clear();
        String loginUrl = AppConfig.getProperty("cas.url") + "/login";
        byte[] page = doGetRequest(loginUrl);
        Matcher execution = EXECUTION.matcher(page != null ? new String(page, StandardCharsets.UTF_8) : "");
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("username", username));
        form.add(new BasicNameValuePair("password", password));
        if (idNo != null) {
            form.add(new BasicNameValuePair("idNo", idNo));
        }
        form.add(new BasicNameValuePair("execution", execution.find() ? execution.group(1) : ""));
        form.add(new BasicNameValuePair("_eventId", "submit"));
        HttpPost post = new HttpPost(loginUrl);
        post.setEntity(new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
        try (CloseableHttpResponse response = httpClient.execute(post)) {
            EntityUtils.consume(response.getEntity());
        }
        return cookieStore.getCookies().stream().anyMatch(cookie -> "CASTGC".equals(cookie.getName()));
    }
}
