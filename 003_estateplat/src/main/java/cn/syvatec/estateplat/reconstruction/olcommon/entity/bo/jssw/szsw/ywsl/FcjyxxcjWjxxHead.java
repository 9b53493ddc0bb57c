/*
 * Three strings that RequestFcjyxxcjWjxxBO carries as its head, with getters, setters, equals and
 * toString made by Lombok's @Data.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxcjWjxxHead implements Serializable {
    private String serviceMethod;
    private String swjgdm;
    private String swrydm;
}
