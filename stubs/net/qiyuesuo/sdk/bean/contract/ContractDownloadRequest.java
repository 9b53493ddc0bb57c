package net.qiyuesuo.sdk.bean.contract;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.OutputStream;

/**
 * Stand-in for a contract's download request of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class ContractDownloadRequest {
    private Long contractId;
    private String[] downloadItems;
    private boolean needCompressForOneFile;
    private OutputStream outputStream;
    public Long getContractId() { return contractId; }
    public void setContractId(Long contractId) { this.contractId = contractId; }
    public String[] getDownloadItems() { return downloadItems; }
    public void setDownloadItems(String[] downloadItems) { this.downloadItems = downloadItems; }
    public boolean isNeedCompressForOneFile() { return needCompressForOneFile; }
    public void setNeedCompressForOneFile(boolean needCompressForOneFile) { this.needCompressForOneFile = needCompressForOneFile; }
    /** Not part of the request's JSON (the program logs the request; the stream is where the file goes). */
    @JSONField(serialize = false)
    public OutputStream getOutputStream() { return outputStream; }
    public void setOutputStream(OutputStream outputStream) { this.outputStream = outputStream; }
}
