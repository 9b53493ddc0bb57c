package net.qiyuesuo.sdk.impl;

import com.alibaba.fastjson.JSON;
import java.util.Map;
import net.qiyuesuo.sdk.SDKClient;
import net.qiyuesuo.sdk.api.ContractService;
import net.qiyuesuo.sdk.bean.contract.ContractDownloadRequest;
import net.qiyuesuo.sdk.bean.document.CreateDocumentRequest;
import net.qiyuesuo.sdk.bean.document.CreateDocumentResult;
import net.qiyuesuo.sdk.common.exception.PrivateAppException;

/**
 * Stand-in for the contract service over the client of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 * Each request goes through SDKClient (which fails: the server is not rebuilt).
 */
public class ContractServiceImpl implements ContractService {
    private final SDKClient client;

    public ContractServiceImpl(SDKClient client) {
        this.client = client;
    }

    @Override
    public CreateDocumentResult createByFile(CreateDocumentRequest request) throws PrivateAppException {
        Map<String, Object> answer = client.doServiceWithJson("/document/createbyfile", JSON.toJSONString(request));
        CreateDocumentResult result = new CreateDocumentResult();
        result.setDocumentId(Long.valueOf(String.valueOf(answer.get("documentId"))));
        return result;
    }

    @Override
    public void download(ContractDownloadRequest request) throws PrivateAppException {
        client.doServiceWithJson("/contract/download", JSON.toJSONString(request));
    }
}
