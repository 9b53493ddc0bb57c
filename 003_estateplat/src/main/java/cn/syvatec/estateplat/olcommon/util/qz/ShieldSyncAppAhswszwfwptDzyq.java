/*
 * Calls a remote signing service's endpoints synchronously through a client SDK application class.
 * The constructor fills the inherited connection settings from configuration plus fixed values.
 * Each public method builds an ApiRequest for one POST path, attaches its form, multipart or
 * raw-body parameters, and returns the result of the inherited syncInvoke. Calls keep no state of
 * their own beyond what the constructor sets.
 */
package cn.syvatec.estateplat.olcommon.util.qz;

import com.alnerex.config.AppConfig;
import com.iflytek.fsp.shield.java.sdk.enums.Method;
import com.iflytek.fsp.shield.java.sdk.enums.ParamPosition;
import com.iflytek.fsp.shield.java.sdk.http.ApiClient;
import com.iflytek.fsp.shield.java.sdk.http.BaseApp;
import com.iflytek.fsp.shield.java.sdk.model.ApiRequest;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import com.iflytek.fsp.shield.java.sdk.model.ApiSignStrategy;
import com.iflytek.fsp.shield.java.sdk.model.MultipartFile;
import com.iflytek.fsp.shield.java.sdk.model.ResultInfo;

/**
 * shield服务接口调用(同步).
 */
public class ShieldSyncAppAhswszwfwptDzyq extends BaseApp {
    
    /**
     * Reads the app id, secret, host, ports and public key from configuration. Both ports go
     * through Integer.parseInt, so a non-numeric value throws NumberFormatException and no
     * instance is created.
     */
    public ShieldSyncAppAhswszwfwptDzyq() {
        this.apiClient = new ApiClient();
        // The client is created and initialized once per instance, before any request method can
        // run.
        this.apiClient.init();
        this.appId = AppConfig.getProperty("answszwfwpt.app.id");
        this.appSecret = AppConfig.getProperty("answszwfwpt.app.secret");
        this.host = AppConfig.getProperty("answszwfwpt.app.host");
        this.httpPort = Integer.parseInt(AppConfig.getProperty("answszwfwpt.app.http.port"));
        this.httpsPort = Integer.parseInt(AppConfig.getProperty("answszwfwpt.app.https.port"));
        // The stage is fixed in code rather than read from configuration, so every instance uses
        // the same value.
        this.stage = "RELEASE";
        
        // 设备号
        this.equipmentNo = "XXX";
        
        this.signStrategyUrl = "/getSignStrategy";
        this.tokenUrl = "/getTokenUrl";
        
        // 公钥
        this.publicKey = AppConfig.getProperty("answszwfwpt.app.public.key");
        // 密码锁机制
        this.icloudlockEnabled = false;
    }

    private void initSignStrategy(ApiRequest apiRequest) {
        ApiSignStrategy apiSignStrategy = super.getSignStrategy(apiRequest.getPath());
        if (null != apiSignStrategy && "token".equals(apiSignStrategy.getSignType())) {
            ResultInfo resultInfo = super.getTokenInfo(apiSignStrategy);
            if (null != resultInfo && "000000".equals(resultInfo.getCode())) {
                apiRequest.setTokenValue(resultInfo.getData().getTokenValue());
            } else {
                System.err.println("获取token信息失败");
            }
        }
    }

    /**
     * 签署流程详情查询(信息查询)
     * @return
     */
    public ApiResponse signFlowDetailInfo(String flowId, String providerCode) {
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.5.0/bog-cloud-sign-rest/sign/flow/detailInfo", 1, "1");
        // flowId is a required form field and providerCode an optional one; the process and
        // download queries below send the same pair, differing only in path.
        apiRequest.addParam("flowId", flowId , ParamPosition.FORM, true);
        apiRequest.addParam("providerCode", providerCode , ParamPosition.FORM, false);
        return syncInvoke(apiRequest);
    }

    /**
     * 流程进度查询
     * @return
     */
    public ApiResponse signFlowProcess(String flowId, String providerCode){
        // Same parameters as signFlowDetailInfo, sent to the flow process path.
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.5.0/bog-cloud-sign-rest/sign/flow/process", 1, "a0b80c7469b341af823daaa6d7c5b028");
        apiRequest.addParam("flowId", flowId , ParamPosition.FORM, true);
        apiRequest.addParam("providerCode", providerCode , ParamPosition.FORM, false);
        return syncInvoke(apiRequest);
    }

    /**
     * 文件下载
     * @return
     */
    public ApiResponse signDocDownload(String flowId, String providerCode){
        // Same parameters again, sent to the document download path; the response is returned as
        // syncInvoke gives it.
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.5.0/bog-cloud-sign-rest/sign/doc/download", 1, "a0b80c7469b341af823daaa6d7c5b028");
        apiRequest.addParam("flowId", flowId , ParamPosition.FORM, true);
        apiRequest.addParam("providerCode", providerCode , ParamPosition.FORM, false);
        return syncInvoke(apiRequest);
    }

    /**
     * 上传合同信息
     * @return
     */
    public ApiResponse contractUpload(MultipartFile file, String fileName, String providerCode){
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.5.0/bog-cloud-sign-rest/contract/upload", 0, "a0b80c7469b341af823daaa6d7c5b028");
        // Unlike the flow queries, parameters travel as multipart parts: the file and its name are
        // required, providerCode is optional.
        apiRequest.addParam("file", file, ParamPosition.MULTIFORM, true);
        apiRequest.addParam("fileName", fileName, ParamPosition.MULTIFORM, true);
        apiRequest.addParam("providerCode", providerCode, ParamPosition.MULTIFORM, false);
        return syncInvoke(apiRequest);
    }

    /**
     * 签署任务创建
     * @return
     */
    public ApiResponse signTaskCreate(byte[] body){
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.5.0/bog-cloud-sign-rest/sign/task/create", 1,"1");
        // The caller supplies the whole request body as bytes and no other parameters are added,
        // so its format rests entirely with the caller.
        apiRequest.setBody(body);
        return syncInvoke(apiRequest);
    }

    /**
     * 流程创建接口(建立电子签章)
     * @return
     */
    public ApiResponse signFlowCreate(byte[] body){
        ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/api-0.5.0/bog-cloud-sign-rest/sign/flow/create", 1,"a0b80c7469b341af823daaa6d7c5b028");
        // Built like signTaskCreate, with a caller-supplied byte body, but posted to the flow
        // creation path.
        apiRequest.setBody(body);
        return syncInvoke(apiRequest);
    }

}
