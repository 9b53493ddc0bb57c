/*
 * Describes one entry of the TREE_NODE list: a file number, CODEBAR placement (type, data, page, X
 * and Y), rule settings, several type and data tags, and FTP connection details with download,
 * file and save paths. Every field is a String except IS_CODEBAR, and each @JSONField pins the
 * JSON key to the exact uppercase name, so renaming a Java field or accessor does not change the
 * JSON keys. The class only holds values; nothing here checks that related fields are filled
 * together.
 */
package cn.syvatec.estateplat.olcommon.entity.dzqz;

import com.alibaba.fastjson.annotation.JSONField;

public class FileListEntity {

    //文件编号
    @JSONField(name = "FILE_NO")
    private String FILE_NO;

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

    //文件操作类型
    @JSONField(name = "CJ_TYPE")
    private String CJ_TYPE;

    //模板标志
    @JSONField(name = "MODEL_NAME")
    private String MODEL_NAME;

    //应用数据（用key、value做标识）
    @JSONField(name = "APP_DATA")
    private String APP_DATA;

    //请求类型
    @JSONField(name = "REQUEST_TYPE")
    private String REQUEST_TYPE;

    //FTP同步的文件路径
    @JSONField(name = "FTP_DOWNPATH")
    private String FTP_DOWNPATH;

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

    //文件路径
    @JSONField(name = "FILE_PATH")
    private String FILE_PATH;

    //返回的文件路径
    @JSONField(name = "FTP_SAVEPATH")
    private String FTP_SAVEPATH;

    public String getFILE_NO() {
        return FILE_NO;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left is the field; giving the parameter the field's exact name would make this a
     * self-assignment that leaves the field unchanged. Every setter below follows the same
     * pattern.
     */
    public void setFILE_NO(String fILE_NO) {
        FILE_NO = fILE_NO;
    }

    /**
     * Returns the boxed Boolean, which is null when never set or absent from parsed JSON; unboxing
     * it into a boolean without a null check throws NullPointerException.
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

    /**
     * Page and the X and Y coordinates are kept as text, so any numeric parsing and range checking
     * is left to the caller; a page of "2" stays the string "2".
     */
    public String getCODEBAR_PAGE() {
        return CODEBAR_PAGE;
    }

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

    /**
     * Nothing here ties RULE_LIST to RULE_TYPE, so callers must set both themselves.
     */
    public void setRULE_LIST(String rULE_LIST) {
        RULE_LIST = rULE_LIST;
    }

    public String getCJ_TYPE() {
        return CJ_TYPE;
    }

    public void setCJ_TYPE(String cJ_TYPE) {
        CJ_TYPE = cJ_TYPE;
    }

    public String getMODEL_NAME() {
        return MODEL_NAME;
    }

    public void setMODEL_NAME(String mODEL_NAME) {
        MODEL_NAME = mODEL_NAME;
    }

    public String getAPP_DATA() {
        return APP_DATA;
    }

    public void setAPP_DATA(String aPP_DATA) {
        APP_DATA = aPP_DATA;
    }

    public String getREQUEST_TYPE() {
        return REQUEST_TYPE;
    }

    public void setREQUEST_TYPE(String rEQUEST_TYPE) {
        REQUEST_TYPE = rEQUEST_TYPE;
    }

    public String getFTP_DOWNPATH() {
        return FTP_DOWNPATH;
    }

    public void setFTP_DOWNPATH(String fTP_DOWNPATH) {
        FTP_DOWNPATH = fTP_DOWNPATH;
    }

    public String getFTP_ADDRESS() {
        return FTP_ADDRESS;
    }

    public void setFTP_ADDRESS(String fTP_ADDRESS) {
        FTP_ADDRESS = fTP_ADDRESS;
    }

    /**
     * The port is a String, so whatever opens the connection must convert it to a number itself.
     */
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
     * The password is held as plain text and is written out with the other fields whenever this
     * object is serialized to JSON.
     */
    public void setFTP_PWD(String fTP_PWD) {
        FTP_PWD = fTP_PWD;
    }

    public String getFILE_PATH() {
        return FILE_PATH;
    }

    public void setFILE_PATH(String fILE_PATH) {
        FILE_PATH = fILE_PATH;
    }

    public String getFTP_SAVEPATH() {
        return FTP_SAVEPATH;
    }

    public void setFTP_SAVEPATH(String fTP_SAVEPATH) {
        FTP_SAVEPATH = fTP_SAVEPATH;
    }

}
