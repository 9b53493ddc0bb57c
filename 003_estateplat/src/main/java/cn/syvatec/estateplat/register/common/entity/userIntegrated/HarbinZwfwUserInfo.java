package cn.syvatec.estateplat.register.common.entity.userIntegrated;

import java.io.Serializable;
import lombok.Data;

@Data
public class HarbinZwfwUserInfo implements Serializable {

    private String userType;
    private LegalUserInfo legalUserInfo;
    private Boolean autonym;
    private String userInfo;

}
