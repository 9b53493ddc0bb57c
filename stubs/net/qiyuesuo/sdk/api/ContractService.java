package net.qiyuesuo.sdk.api;

import net.qiyuesuo.sdk.bean.contract.ContractDownloadRequest;
import net.qiyuesuo.sdk.bean.document.CreateDocumentRequest;
import net.qiyuesuo.sdk.bean.document.CreateDocumentResult;
import net.qiyuesuo.sdk.common.exception.PrivateAppException;

/**
 * Stand-in for the contract service of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public interface ContractService {
    CreateDocumentResult createByFile(CreateDocumentRequest request) throws PrivateAppException;

    void download(ContractDownloadRequest request) throws PrivateAppException;
}
