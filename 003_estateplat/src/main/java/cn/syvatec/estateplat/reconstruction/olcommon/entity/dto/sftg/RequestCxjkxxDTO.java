/*
 * Request body holding a list of slbh values; toString prints the list itself, so an unset list
 * shows as slbhs=null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sftg;

import java.util.List;

public class RequestCxjkxxDTO {
    private List<String>slbhs;

    public List<String> getSlbhs() {
        return slbhs;
    }

    public void setSlbhs(List<String> slbhs) {
        this.slbhs = slbhs;
    }

    @Override
    public String toString() {
        return "RequestCxjkxxDTO{" +
                "slbhs=" + slbhs +
                '}';
    }
}
