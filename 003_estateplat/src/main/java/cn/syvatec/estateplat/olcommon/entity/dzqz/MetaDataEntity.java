/*
 * Carries the META_DATA block: a merge flag, the return file type, a file number, CODEBAR
 * placement, rule settings, and FTP connection details with a save path. Fifteen of its seventeen
 * fields repeat FileListEntity's fields under the same JSON keys and types, but the two classes
 * share no superclass, so keeping them in step means editing both by hand. Only IS_MERGER and
 * RET_FILE_TYPE exist here alone.
 */
package cn.syvatec.estateplat.olcommon.entity.dzqz;

import com.alibaba.fastjson.annotation.JSONField;

public class MetaDataEntity {

    //是否合并成pdf再返回
    @JSONField(name = "IS_MERGER")
    private Boolean IS_MERGER;

    //文件编号
    @JSONField(name = "FILE_NO")
    private String FILE_NO;

    //返回文件类型
    @JSONField(name = "RET_FILE_TYPE")
    private String RET_FILE_TYPE;

    //是否需要验证码
    @JSONField(name = "IS_CODEBAR")
    private Boolean IS_CODEBAR;

    //验证码类型
    @JSONField(name = "CODEBAR_TYPE")
    private String CODEBAR_TYPE;

    //验证码值
    @JSONField(name = "CODEBAR_DATA")
    private String CODEBAR_DATA;

    //页码（验证码所在页）
    @JSONField(name = "CODEBAR_PAGE")
    private String CODEBAR_PAGE;

    //X坐标（验证码所在X坐标）
    @JSONField(name = "X_COORDINAT")
    private String X_COORDINAT;

    //Y坐标（验证码所在Y坐标）
    @JSONField(name = "Y_COORDINATE")
    private String Y_COORDINATE;

    //盖章规则类型
    @JSONField(name = "RULE_TYPE")
    private String RULE_TYPE;

    //规则编号
    @JSONField(name = "RULE_NO")
    private String RULE_NO;

    //印章根据性质(RULE_TYPE=S 时一起传)
    @JSONField(name = "RULE_LIST")
    private String RULE_LIST;

    //FTP文件服务器路径
    @JSONField(name = "FTP_SAVEPATH")
    private String FTP_SAVEPATH;

    //FTP服务器地址
    @JSONField(name = "FTP_ADDRESS")
    private String FTP_ADDRESS;

    //FTP端口
    @JSONField(name = "FTP_PORT")
    private String FTP_PORT;

    //FTP帐号
    @JSONField(name = "FTP_USER")
    private String FTP_USER;

    //FTP密码
    @JSONField(name = "FTP_PWD")
    private String FTP_PWD;

    /**
     * IS_MERGER is a boxed Boolean, so null means the flag was never set; testing it directly as a
     * condition throws NullPointerException on null.
     */
    public Boolean getIS_MERGER() {
        return IS_MERGER;
    }

    public void setIS_MERGER(Boolean iS_MERGER) {
        IS_MERGER = iS_MERGER;
    }

    public String getFILE_NO() {
        return FILE_NO;
    }

    public void setFILE_NO(String fILE_NO) {
        FILE_NO = fILE_NO;
    }

    /**
     * RET_FILE_TYPE is free text; no set of allowed values is defined or checked in this class.
     */
    public String getRET_FILE_TYPE() {
        return RET_FILE_TYPE;
    }

    public void setRET_FILE_TYPE(String rET_FILE_TYPE) {
        RET_FILE_TYPE = rET_FILE_TYPE;
    }

    /**
     * Like IS_MERGER this can be null, and Boolean.TRUE.equals(...) reads it without risking a
     * NullPointerException.
     */
    public Boolean getIS_CODEBAR() {
        return IS_CODEBAR;
    }

    public void setIS_CODEBAR(Boolean iS_CODEBAR) {
        IS_CODEBAR = iS_CODEBAR;
    }

    public String getCODEBAR_TYPE() {
        return CODEBAR_TYPE;
    }

    public void setCODEBAR_TYPE(String cODEBAR_TYPE) {
        CODEBAR_TYPE = cODEBAR_TYPE;
    }

    public String getCODEBAR_DATA() {
        return CODEBAR_DATA;
    }

    public void setCODEBAR_DATA(String cODEBAR_DATA) {
        CODEBAR_DATA = cODEBAR_DATA;
    }

    public String getCODEBAR_PAGE() {
        return CODEBAR_PAGE;
    }

    /**
     * Page and coordinates are strings here too, matching FileListEntity, so both classes pass
     * numeric text through unchanged.
     */
    public void setCODEBAR_PAGE(String cODEBAR_PAGE) {
        CODEBAR_PAGE = cODEBAR_PAGE;
    }

    public String getX_COORDINAT() {
        return X_COORDINAT;
    }

    public void setX_COORDINAT(String x_COORDINAT) {
        X_COORDINAT = x_COORDINAT;
    }

    public String getY_COORDINATE() {
        return Y_COORDINATE;
    }

    public void setY_COORDINATE(String y_COORDINATE) {
        Y_COORDINATE = y_COORDINATE;
    }

    public String getRULE_TYPE() {
        return RULE_TYPE;
    }

    public void setRULE_TYPE(String rULE_TYPE) {
        RULE_TYPE = rULE_TYPE;
    }

    public String getRULE_NO() {
        return RULE_NO;
    }

    public void setRULE_NO(String rULE_NO) {
        RULE_NO = rULE_NO;
    }

    public String getRULE_LIST() {
        return RULE_LIST;
    }

    public void setRULE_LIST(String rULE_LIST) {
        RULE_LIST = rULE_LIST;
    }

    /**
     * Here FTP_SAVEPATH sits beside the connection fields, with no FILE_PATH as in FileListEntity;
     * the getter returns whatever string was last set or parsed.
     */
    public String getFTP_SAVEPATH() {
        return FTP_SAVEPATH;
    }

    public void setFTP_SAVEPATH(String fTP_SAVEPATH) {
        FTP_SAVEPATH = fTP_SAVEPATH;
    }

    public String getFTP_ADDRESS() {
        return FTP_ADDRESS;
    }

    public void setFTP_ADDRESS(String fTP_ADDRESS) {
        FTP_ADDRESS = fTP_ADDRESS;
    }

    public String getFTP_PORT() {
        return FTP_PORT;
    }

    public void setFTP_PORT(String fTP_PORT) {
        FTP_PORT = fTP_PORT;
    }

    public String getFTP_USER() {
        return FTP_USER;
    }

    public void setFTP_USER(String fTP_USER) {
        FTP_USER = fTP_USER;
    }

    public String getFTP_PWD() {
        return FTP_PWD;
    }

    /**
     * Assigns through the bare uppercase name, which works only because the parameter's first
     * letter is lowercase.
     */
    public void setFTP_PWD(String fTP_PWD) {
        FTP_PWD = fTP_PWD;
    }


}
