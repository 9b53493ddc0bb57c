package cn.syvatec.estateplat.olcommon.entity.esign.jshsl;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseQsrrzdz implements Serializable {

    private String rzxx;

}
