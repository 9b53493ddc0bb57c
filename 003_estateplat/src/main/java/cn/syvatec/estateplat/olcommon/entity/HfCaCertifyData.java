/*
 * @Data holder of five strings; the generated toString prints every field, userPwd and signData
 * among them.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class HfCaCertifyData implements Serializable {

    private String ca;
    private String lxDh;
    private String userPwd;
    private String signData;
    private String certData;

}
