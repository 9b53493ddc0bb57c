/*
 * Holds the signed-in account as received: userType, a Boolean autonym that may be null, a
 * userInfo, and a LegalUserInfo. Lombok generates the accessors.
 */
package cn.syvatec.estateplat.register.common.entity.userIntegrated;

import java.io.Serializable;
import lombok.Data;

@Data
public class HarbinZwfwUserInfo implements Serializable {

    private String userType;
    private LegalUserInfo legalUserInfo;
    private Boolean autonym;
    private UserInfo userInfo;

    /** The person who signed in (a natural person's account). */
    @Data
    public class UserInfo implements Serializable {
        /**
         * UserInfo is an inner class, not a static one, so each instance is tied to an enclosing
         * HarbinZwfwUserInfo; all its fields are Strings.
         */
        private String id;
        private String userName;
        private String userIdcode;
        private String userIdcard;
        private String userIdcardType;
        private String userMobile;
    }

}
