package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestBdcjySqxxCjxxEntity implements Serializable {

    private String csfgyfsDm;

}
