/*
 * Holds five String properties, mobile, uuid, cardid, name and usertype, with Lombok-generated
 * accessors and equality.
 */
package cn.syvatec.estateplat.olcommon.entity.userIntegrated;

import java.io.Serializable;
import lombok.Data;

@Data
public class JszwfwUser implements Serializable {

    private String mobile;
    private String uuid;
    private String cardid;
    private String name;
    private String usertype;

}
