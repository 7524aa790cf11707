/*
 * Posts a URL-encoded form to one fixed URL and returns the response text only for status 200. Any
 * other status or any exception returns null, and exceptions are logged.
 */
package com.zw.gould;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 表单POST请求，返回响应内容；失败返回null
 */
public class HttpConnection {
    private static final Logger log = LoggerFactory.getLogger(HttpConnection.class);
    /**
     * 3-second connect and 5-second socket timeouts, shared by every instance.
     */
    private static final RequestConfig CONFIG = RequestConfig.custom().setConnectTimeout(3000).setSocketTimeout(5000).build();
    private final String url;

    public HttpConnection(String url) {
        this.url = url;
    }

    public String request(UrlEncodedFormEntity entity) {
        HttpPost post = new HttpPost(url);
        post.setConfig(CONFIG);
        post.setEntity(entity);
        // A new client is created for each request and closed by try-with-resources when it ends.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse response = client.execute(post);
            // The body is read before the status is checked, so it is consumed even when null is
            // returned.
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            return response.getStatusLine().getStatusCode() == 200 ? body : null;
        } catch (Exception e) {
            log.error("请求{}异常:{}", url, e.getMessage());
            return null;
        }
    }
}
