/*
 * Carries the fields used to create a signing task: scene and business codes, matter id and name,
 * validity, return addresses for web, iOS and Android, a third-party order number and the
 * per-signer task list. Values are stored as given; none of the setters checks format or
 * uniqueness.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.ahswszwfwpt;

import java.util.List;

/**
 * 安徽数字证务平台创建任务入参
 */
public class SignTaskCreate {
    //业务场景
    private String businessScene;
    //业务编号
    private String businessCode;
    //政务服务事项标识
    private String matterId;
    //政务服务事项名称
    private String matterName;
    //签署有效期（天）
    private String signValidity;
    //回调地址
    private String redirectUrl;
    //ios回调scheme
    private String iosScheme;
    //Android回调scheme
    private String androidScheme;
    //第三方唯一订单标识（不能重复）
    private String  thirdOrderNo;
    //签署人任务列表
    private List<SignTaskQsr> taskList;

    public String getBusinessScene() {
        return businessScene;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getMatterId() {
        return matterId;
    }

    public void setMatterId(String matterId) {
        this.matterId = matterId;
    }

    public String getMatterName() {
        return matterName;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }

    public String getSignValidity() {
        return signValidity;
    }

    /**
     * The validity is held as a String although it counts days, so a caller wanting arithmetic
     * must parse it, e.g. "30" becomes 30.
     */
    public void setSignValidity(String signValidity) {
        this.signValidity = signValidity;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getIosScheme() {
        return iosScheme;
    }

    public void setIosScheme(String iosScheme) {
        this.iosScheme = iosScheme;
    }

    public String getAndroidScheme() {
        return androidScheme;
    }

    public void setAndroidScheme(String androidScheme) {
        this.androidScheme = androidScheme;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    /**
     * Uniqueness of the order number is left to the caller; this setter accepts a repeated value
     * unchanged.
     */
    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public List<SignTaskQsr> getTaskList() {
        return taskList;
    }

    /**
     * Keeps the passed list reference, so later edits to that list show up here.
     */
    public void setTaskList(List<SignTaskQsr> taskList) {
        this.taskList = taskList;
    }
}
