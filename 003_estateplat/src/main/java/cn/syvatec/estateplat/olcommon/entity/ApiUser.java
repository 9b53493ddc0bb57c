/*
 * Holds a userName and userPwd pair; Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class ApiUser implements Serializable {

    private String userName;
    private String userPwd;

}
