/*
 * Holds five String properties; name and userName are separate fields, and nothing keeps them
 * equal or related.
 */
package cn.syvatec.estateplat.olcommon.entity.userIntegrated;

import java.io.Serializable;
import lombok.Data;

@Data
public class MyYzAppUser implements Serializable {

    private String name;
    private String userId;
    private String mobile;
    private String idcard;
    private String userName;

}
