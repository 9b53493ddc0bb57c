package com.qiyuesuo.sdk.v2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiyuesuo.sdk.v2.request.ContractDetailRequest;
import com.qiyuesuo.sdk.v2.request.ContractDraftRequest;
import com.qiyuesuo.sdk.v2.request.ContractPageRequest;
import com.qiyuesuo.sdk.v2.request.ContractSendRequest;
import com.qiyuesuo.sdk.v2.request.DocumentAddByFileRequest;
import com.qiyuesuo.sdk.v2.request.DocumentDownloadRequest;
import com.qiyuesuo.sdk.v2.request.SdkRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers
 * (ApplyModelServiceImpl's contracts, ApplyController's download). Each request is posted as JSON, with the access
 * token (header x-qys-accesstoken), to the server's address given (the platform's stand-in QiyuesuoStandIn on this
 * machine): a contract's draft (its contract), a document added from a file (the file's bytes in Base64), a contract
 * sent, its details, a signer's page; the platform's answer is handed back as it came. A server that cannot be reached
 * (or does not answer 200) gives code 1000000 naming its address; a document's download writes its bytes, or fails when it is not given.
 */
public class SdkClient {
    public static final int UNAVAILABLE = 1000000;

    private final String serverUrl;
    private final String accessToken;

    public SdkClient(String serverUrl, String accessToken, String accessSecret) {
        this.serverUrl = serverUrl == null ? "" : serverUrl.trim().replaceAll("/+$", "");
        this.accessToken = accessToken == null ? "" : accessToken;
    }

    public String service(SdkRequest request) {
        String path;
        Object body = request;
        if (request instanceof ContractDraftRequest) {
            path = "/contract/draft";
            body = ((ContractDraftRequest) request).getContract();
        } else if (request instanceof DocumentAddByFileRequest) {
            DocumentAddByFileRequest add = (DocumentAddByFileRequest) request;
            path = "/document/addbyfile";
            try {
                body = new JSONObject().fluentPut("contractId", add.getContractId()).fluentPut("title", add.getTitle())
                        .fluentPut("fileSuffix", add.getFileSuffix()).fluentPut("file", add.getFile() == null ? null : add.getFile().getInputStream().readAllBytes());
            } catch (IOException e) {
                return failure(e.getMessage());
            }
        } else if (request instanceof ContractSendRequest) {
            path = "/contract/send";
        } else if (request instanceof ContractDetailRequest) {
            path = "/contract/detail";
        } else if (request instanceof ContractPageRequest) {
            path = "/contract/pageurl";
        } else {
            return failure("request not served: " + request.getClass().getSimpleName());
        }
        try {
            HttpRequest post = HttpRequest.newBuilder(URI.create(serverUrl + path)).header("Content-Type", "application/json;charset=UTF-8")
                    .header("x-qys-accesstoken", accessToken).POST(HttpRequest.BodyPublishers.ofString(JSON.toJSONString(body))).build();
            HttpResponse<String> answer = HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString());
            return answer.statusCode() == 200 ? answer.body() : failure("e-signature server answered " + answer.statusCode() + ": " + serverUrl + path);
        } catch (IOException | InterruptedException | IllegalArgumentException e) {
            return failure("e-signature server not available: " + serverUrl);
        }
    }

    public void download(DocumentDownloadRequest request, OutputStream outputStream) {
        try {
            HttpRequest get = HttpRequest.newBuilder(URI.create(serverUrl + "/document/download?documentId=" + request.getDocumentId()))
                    .header("x-qys-accesstoken", accessToken).GET().build();
            HttpResponse<byte[]> answer = HttpClient.newHttpClient().send(get, HttpResponse.BodyHandlers.ofByteArray());
            if (answer.statusCode() != 200) {
                throw new IllegalStateException("document not given: " + request.getDocumentId());
            }
            outputStream.write(answer.body());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("e-signature server not available: " + serverUrl, e);
        }
    }

    private static String failure(String message) {
        return new JSONObject().fluentPut("code", UNAVAILABLE).fluentPut("message", message).toJSONString();
    }
}
