/*
 * Declares the calls of the Hhy group. They cover creating flows from ids and coordinates,
 * uploading files as bytes or from a path, and downloading by fileKey. They also cover creating,
 * updating and querying outer accounts and organs, and cancelling flows. Most results are fastjson
 * JSONObjects or raw Maps. thirdUserId is passed first in most of the account, organ and flow
 * calls.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public interface EsignHhyService {
    /**
     * x and y are plain floats, so they cannot be null, and their unit and origin are left to the
     * implementation.
     */
    Map createSignFlowJmq(String sqxxid, String qlrzjh, String signerBusinessScene, float x, float y);

    String uploadFileByByte(byte[] bytes, String contentType, String fileName);

    String uploadFileByFilePath(String savePath, String fileName, String qsrwid);

    byte[] downloadFlowDocByFileKey(String fileKey);

    /**
     * Every parameter is a String in a fixed order, so an argument placed in the wrong position
     * compiles without warning; the same holds for the update and organ calls below.
     */
    JSONObject createOuterAccounts(String thirdUserId, String accountName, String companyName, String mobile, String idCode, String idAddress, String cardId);

    JSONObject updateOuterAccounts(String thirdUserId, String accountId, String newAccountName, String newCompanyName, String certNo, String newMobile, String newMail, String newCardId);

    JSONObject selectOuterAccounts(String thirdUserId, String accountId);

    /**
     * Takes paging arguments pageNo and pageSize and returns Object, so callers must cast the
     * result.
     */
    Object queryOuterOrgansByOrgname(int pageNo, int pageSize, String organName, String organNum, String region, String city);

    JSONObject outerOrgansBindAgent(String thirdUserId, String organId, List<Map> paramList, String organType);

    JSONObject updateOuterAccountsByAccountId(String serial_number, String thirdUserId, String accountId, String accountName);

    JSONObject createOuterOrgans(String thirdUserId, String serial_number, String orgName, String orgPerCard, String orgPerName, String orgTel);

    Map createSignFlows(String thirdUserId, String sqxxid, List<Map> qlrList, List<Map> pdfs, String wwsqid, List<Map> qszxxList);

    Map signUrls(String signFlowId);

    JSONObject cancelSignFlows(String thirdUserId, String accountId, String flowId);

    String updateSqxxHqSfrzHhy(String sqxxid, String flowId, JSONObject paramJson);

    String downLoadVideoWillAuthFile(String thirdUserId, String accountId, String flowId);

    /**
     * Takes a fourth String key besides sqxxid, qlrzjh and flowId and returns a String.
     */
    String updateSqxxHqSfqz(String sqxxid, String qlrzjh, String flowId, String sqxxidQlrzjhQsrwidKey);
}
