/*
 * Builds the endpoint addresses for an e-signature service, without sending any request. Two bases
 * are read from configuration. HOST feeds the methods that assemble token, account, organization,
 * file and sign-flow paths. ESIGN_URL prefixes most of the ESIGN_* constants and the video
 * authentication path. Constants are fixed once at class initialization, so later configuration
 * changes are not seen, and every method concatenates its arguments into the path or query
 * verbatim.
 */
package cn.syvatec.estateplat.olcommon.util.qz;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang.StringUtils;

public class EsignUrlUtil {
    /** esign服务前缀 */
    public static final String HOST = AppConfig.getProperty("esign.url");
    public static final String PROJECT_ID = AppConfig.getProperty("esign.project.id");
    public static final String PROJECT_SECRET = AppConfig.getProperty("esign.project.secret");
    /**
     * Base for each ESIGN_* constant built with a configured relative path and for
     * videoWillAuthFileURL; each address is this base plus the path, so a wrong base breaks all of
     * them at once.
     */
    public static final String ESIGN_URL = AppConfig.getProperty("rd.esign.url");
    public static final String ESIGN_PROJECT_ID = AppConfig.getProperty("rd.esign.project.id");
    public static final String ESIGN_CREATE_NB_ACCOUTN = ESIGN_URL + AppConfig.getProperty("rd.esign.create.nb.account.url");
    public static final String ESIGN_CREATE_WB_ACCOUTN = ESIGN_URL + AppConfig.getProperty("rd.esign.create.wb.account.url");
    /**
     * Not an address: like the secret, callback and initiator values below, it is taken from
     * configuration without the ESIGN_URL prefix.
     */
    public static final String ESIGN_CREATE_WB_TYPE = AppConfig.getProperty("rd.esign.project.type");
    public static final String ESIGN_UPDATE_OUTER_ACCOUTN = ESIGN_URL + AppConfig.getProperty("rd.esign.update.outer.account.url");
    public static final String ESIGN_CREATE_OUTER_ORGANS = ESIGN_URL + AppConfig.getProperty("rd.esign.create.outer.organs.url");
    public static final String ESIGN_OUTER_ORGANS_BIND_AGENT = ESIGN_URL + AppConfig.getProperty("rd.esign.outer.organs.bind.agent.url");
    public final static String ESIGN_OUTER_ORGANS_QUERY = ESIGN_URL + AppConfig.getProperty("rd.esign.outer.organs.query.url");
    public static final String ESIGN_OUTER_ACCOUNTS_QUERY =  ESIGN_URL + AppConfig.getProperty("rd.esign.outer.accounts.query.url");
    public static final String ESIGN_SECRET = AppConfig.getProperty("rd.esign.secret");
    public static final String ESIGN_FILE_UPLOAD_URL = ESIGN_URL + AppConfig.getProperty("rd.esign.file.upload.url");
    public static final String ESIGN_CREATE_FLOWS_URL = ESIGN_URL + AppConfig.getProperty("rd.esign.create.flows.url");
    public static final String ESIGN_DOWNLOAD_FILE_URL = ESIGN_URL + AppConfig.getProperty("rd.esign.download.file.url");
    public static final String ESIGN_GET_SIGN_FLOWDOC_URL = ESIGN_URL + AppConfig.getProperty("rd.esign.get.sign.flowdoc.url");
    public static final String ESIGN_SIGN_DETAIL_URL = ESIGN_URL + AppConfig.getProperty("rd.esign.sign.detail.url");
    public static final String ESIGN_CANCEL_FLOWS_URL = ESIGN_URL + AppConfig.getProperty("rd.esign.cancel.flows.url");
    public static final String ESIGN_SIGN_URLS_URL = ESIGN_URL + AppConfig.getProperty("rd.esign.sign.urls.url");
    /**
     * The callback, initiator account and initiator organization values are used exactly as
     * configured, unlike the endpoint fields around them.
     */
    public static final String ESIGN_CALL_BACK_URL = AppConfig.getProperty("rd.esign.callback.url");
    public static final String ESIGN_INITIATOR_ACCOUNTID = AppConfig.getProperty("rd.esign.initiator.accountId");
    public static final String ESIGN_INITIATOR_ORGANIZEID = AppConfig.getProperty("rd.esign.initiator.organizeId");
    /**
     * Fixed file names; the no-suffix constant matches the first name with its ".pdf" extension
     * removed.
     */
    public static final String ESIGN_FILE_NAME = "e签宝身份验证.pdf";
    public static final String ESIGN_FILE_NAME_RUDONG = "e签宝签名.png";
    public static final String ESIGN_FILE_NAME_NO_SUFFIX = "e签宝身份验证";

    /**
     * 获取token
     * @param appId
     * @param secret
     * @return
     */
    public static final String getTokenURL(String appId, String secret){
        // appId and secret go into the query string as given, and grantType is fixed to
        // client_credentials, so this address only asks for a fresh token.
        return HOST + "/v1/oauth2/access_token?appId=" + appId + "&secret=" + secret + "&grantType=client_credentials";
    }

    /**
     * 刷新token
     * @param appId
     * @param refreshToken
     * @return
     */
    public static final String refreshTokenURL(String appId, String refreshToken){
        // Same endpoint family as getTokenURL, but it takes a refresh token instead of the secret
        // and fixes grantType to refresh_token.
        return HOST + "/v1/oauth2/refresh_token?appId=" + appId + "&refreshToken=" + refreshToken + "&grantType=refresh_token";
    }

    //账号
    /**
     * 创建个人账号 url
     * @return
     */
    public static final String createPerAccURL(){
        return HOST + "/v1/accounts/createByThirdPartyUserId";
    }

    /**
     * 修改个人账号 url
     * @param accountId
     * @return
     */
    public static final String modifyPerAccByIdURL(String accountId) {
        // accountId becomes a path segment, e.g. "acc1" gives HOST + "/v1/accounts/acc1".
        return HOST + "/v1/accounts/" + accountId;
    }

    /**
     * 创建机构 url
     * @return
     */
    public static final String createOrgAccURL(){
        return HOST + "/v1/organizations/createByThirdPartyUserId";
    }

    //文件
    /**
     * 申请文件上传地址url
     * @return
     */
    public static final String fileUploadURL() {
        return HOST + "/v1/files/getUploadUrl";
    }

    //流程
    /**
     * 创建流程url
     * @return
     */
    public static final String createFlowsURL() {
        return HOST + "/v1/signflows";
    }

    /**
     * 撤销流程url
     * @param  flowId
     * @return
     */
    public static final String revokeSignFlowsURL(String flowId){
        // flowId is placed between "/v1/signflows/" and "/revoke"; the start and archive addresses
        // below follow the same pattern with their own suffix.
        return HOST + "/v1/signflows/" + flowId + "/revoke";
    }

    /**
     * 文件操作相关url
     * @return
     */
    public static final String aboutDocumentURL(String flowId, String fileIds){
        String url = HOST + "/v1/signflows/" + flowId + "/documents";

        // The query is added only for non-blank input, e.g. "f1,f2" gives
        // ".../documents?fileIds=f1,f2", while null, "" or spaces leave the bare documents path.
        if(StringUtils.isNotBlank(fileIds)){
            url += "?fileIds="+ fileIds;
        }
        return url;
    }

    /**
     * 添加手动签章模式下的个人用户签名区
     * @return
     */
    public static final String addHandSignfieldsForPersonURL(String flowId){
        return HOST + "/v1/signflows/" + flowId + "/signfields/handSign";
    }

    /**
     * 开启流程
     * @param flowId
     * @return
     */
    public static final String startFlowsURL(String flowId){
        return HOST + "/v1/signflows/" + flowId + "/start";
    }

    /**
     * 签署地址url
     * @param flowId
     * @return
     */
    public static final String signURL(String flowId, String accountId, String organizeId,String urlType){
        // accountId is always appended, so a null value produces the text "null" in the query.
        String url = HOST + "/v1/signflows/" + flowId + "/executeUrl?accountId="+ accountId;
        // Each optional parameter is added only when non-blank, e.g. organizeId blank and urlType
        // "1" give "...executeUrl?accountId=a&urlType=1".
        if(StringUtils.isNotBlank(organizeId)){
            url += "&organizeId="+organizeId;
        }
        if(StringUtils.isNotBlank(urlType)){
            url += "&urlType="+urlType;
        }
        return url;
    }

    /**
     * 查询签署信息
     * @return
     */
    public static final String signflowsIdentityURL(){
        // The only address here on the v2 prefix; it takes no arguments and carries no query.
        return HOST + "/v2/signflows/identity/detail";
    }

    /**
     * 归档url
     * @param flowId
     * @return
     */
    public static final String archiveFlowsURL(String flowId) {
        return HOST + "/v1/signflows/" + flowId + "/archive";
    }

    /**
     * 查询关键字位置信息
     * @param flowId
     * @param fileId
     * @param keywords
     * @return
     */
    public static final String getKeywordsPositionURL(String flowId, String fileId, String keywords){
        // keywords is appended as given, e.g. flowId "f", fileId "d", keywords "甲方" give
        // ".../signflows/f/documents/d/searchWordsPosition?keywords=甲方".
        return HOST + "/v1/signflows/" + flowId + "/documents/" + fileId + "/searchWordsPosition?keywords="+ keywords;
    }

    public static final String  videoWillAuthFileURL(){
        // Built on ESIGN_URL rather than HOST, so it follows the rd.esign.url setting.
        return ESIGN_URL+"/esignpro/rest/authentication/videoWillAuthFile";
    }

}
