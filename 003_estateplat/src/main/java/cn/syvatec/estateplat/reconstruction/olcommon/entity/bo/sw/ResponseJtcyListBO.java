/*
 * Wraps a list of ResponseJtcyBO records together with a total kept as a String. Nothing checks
 * that the total matches the list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw;

import java.util.List;

public class ResponseJtcyListBO {

    /**
     * The list's own toString renders each element through ResponseJtcyBO.toString, and a null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "ResponseJtcyListBO{" +
                "responseDataDTOList=" + responseDataDTOList +
                ", total='" + total + '\'' +
                '}';
    }

    private List<ResponseJtcyBO> responseDataDTOList;

    private String total;

    public List<ResponseJtcyBO> getResponseDataDTOList() {
        return responseDataDTOList;
    }

    public void setResponseDataDTOList(List<ResponseJtcyBO> responseDataDTOList) {
        this.responseDataDTOList = responseDataDTOList;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
