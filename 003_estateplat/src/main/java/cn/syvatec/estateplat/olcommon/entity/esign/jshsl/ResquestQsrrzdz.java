/*
 * Three strings, an untyped Object slbh and a list of ResquestQsrrzdzGrxx entries, with @Data
 * accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.jshsl;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResquestQsrrzdz implements Serializable {

    private Object slbh;
    private String userGuid;
    private String csdm;
    private String hddz;
    private List<ResquestQsrrzdzGrxx> grxx;

}
