/*
 * Holds string fields as a Lombok @Data object; Lombok's toString prints every field in full,
 * wjBase64 included.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxcjWjxxBO implements Serializable {
    private String zjlybz;
    private String wjBm;
    private String wjMc;
    private String nsrmc;
    private String zjHm;
    private String uuid;
    private String wjBase64;
    private String ljdz;
}
