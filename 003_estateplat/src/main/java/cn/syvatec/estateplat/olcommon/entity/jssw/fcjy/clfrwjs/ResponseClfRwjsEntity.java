package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseClfRwjsEntity implements Serializable {

    private String rwjsHouseList;

}
