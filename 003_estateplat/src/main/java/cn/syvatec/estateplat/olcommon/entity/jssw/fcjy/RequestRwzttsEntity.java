package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestRwzttsEntity implements Serializable {

    private List<RequestRwztts> sbzttsxxList;
    private List<RequestRwztts> sbzttsxxlist;

    /** Both names' accessors written, as Lombok makes none for names that differ only in case. */
    public List<RequestRwztts> getSbzttsxxList() {
        return sbzttsxxList;
    }

    public void setSbzttsxxList(List<RequestRwztts> sbzttsxxList) {
        this.sbzttsxxList = sbzttsxxList;
    }

    public List<RequestRwztts> getSbzttsxxlist() {
        return sbzttsxxlist;
    }

    public void setSbzttsxxlist(List<RequestRwztts> sbzttsxxlist) {
        this.sbzttsxxlist = sbzttsxxlist;
    }
}
