package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestRwzttsEntity implements Serializable {

    private List<RequestRwztts> sbzttsxxList;
    private ArrayList<Object> sbzttsxxlist;

}
