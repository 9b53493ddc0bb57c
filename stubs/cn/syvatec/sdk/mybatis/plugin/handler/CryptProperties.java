package cn.syvatec.sdk.mybatis.plugin.handler;

import cn.syvatec.sdk.mybatis.plugin.executor.CryptType;
import lombok.Data;

/**
 * Stand-in for the settings of the maker's MyBatis crypt plugin (cn.syvatec.sdk): the values that the parts set
 * (encrypySm4CryptKey, the versions and the switches are carried, not read by the executors).
 */
@Data
public class CryptProperties {
    private Boolean cryptEnable;
    private Boolean encryptWithAnnotation;
    private Boolean decryptWithAnnotation;
    private CryptType cryptType;
    private String systemVersion;
    private String parentSystemVersion;
    private String encrypySm4CryptKey;
    private String sm4Key;
    private Boolean sm4SaltEnable;
    private String sm4Salt;
    private Boolean sm4EncryptHexEnable;
    private String aesKey;
    private String aesModel;
    private Boolean aesSaltEnable;
    private String aesSalt;
    private Boolean aesEncryptHexEnable;
    private String encoding;
    private boolean userAesKeyEnable;
    private boolean userSm4KeyEnable;
    private String separator;
}
