package net.qiyuesuo.sdk.impl;

import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Map;
import net.qiyuesuo.sdk.SDKClient;
import net.qiyuesuo.sdk.api.ContractService;
import net.qiyuesuo.sdk.bean.contract.ContractDownloadRequest;
import net.qiyuesuo.sdk.bean.document.CreateDocumentRequest;
import net.qiyuesuo.sdk.bean.document.CreateDocumentResult;
import net.qiyuesuo.sdk.common.exception.PrivateAppException;
import net.qiyuesuo.sdk.common.http.StreamFile;

/**
 * Stand-in for the contract service over the client of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 * Each request goes through SDKClient to the server given (QiyuesuoStandIn on this machine).
 */
public class ContractServiceImpl implements ContractService {
    private final SDKClient client;

    public ContractServiceImpl(SDKClient client) {
        this.client = client;
    }

    /** The document's file (its bytes, Base64), kind, title and form sent; the server's documentId answered. */
    @Override
    public CreateDocumentResult createByFile(CreateDocumentRequest request) throws PrivateAppException {
        JSONObject body = new JSONObject().fluentPut("fileType", request.getFileType()).fluentPut("title", request.getTitle())
                .fluentPut("form", request.getForm());
        if (request.getFile() instanceof StreamFile) {
            try (InputStream file = ((StreamFile) request.getFile()).getStream()) {
                body.put("file", file.readAllBytes());
            } catch (IOException e) {
                throw new PrivateAppException("file not read: " + e.getMessage());
            }
        }
        Map<String, Object> answer = client.doServiceWithJson("/document/createbyfile", body.toJSONString());
        CreateDocumentResult result = new CreateDocumentResult();
        result.setDocumentId(Long.valueOf(String.valueOf(answer.get("documentId"))));
        return result;
    }

    /** The contract's file (Base64 in the server's answer) written to the request's output stream. */
    @Override
    public void download(ContractDownloadRequest request) throws PrivateAppException {
        JSONObject body = new JSONObject().fluentPut("contractId", request.getContractId())
                .fluentPut("downloadItems", request.getDownloadItems()).fluentPut("needCompressForOneFile", request.isNeedCompressForOneFile());
        Object file = client.doServiceWithJson("/contract/download", body.toJSONString()).get("file");
        if (file == null || request.getOutputStream() == null) {
            throw new PrivateAppException("contract file not given: " + request.getContractId());
        }
        try {
            request.getOutputStream().write(Base64.getDecoder().decode(String.valueOf(file)));
            request.getOutputStream().flush();
        } catch (IOException e) {
            throw new PrivateAppException("contract file not written: " + e.getMessage());
        }
    }
}
