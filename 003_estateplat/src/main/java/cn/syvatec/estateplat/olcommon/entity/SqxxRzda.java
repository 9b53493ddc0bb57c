package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class SqxxRzda implements Serializable {

    private String userGuid;
    private String slbh;
    private String id;
    private String sfdlrzTime;
    private String sfdlrz;
    private String sqxxrzTime;
    private String sqxxrz;
    private String tjsqxxrzTime;
    private String tjsqxxrz;

}
