/*
 * Holds one String, dzzzzip, which is null until setDzzzzip stores the given text unchanged; the
 * explicit constructor sets nothing.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

public class ResponseDzzzzipDataEntity {
    private String dzzzzip;

    public ResponseDzzzzipDataEntity() {
    }

    public String getDzzzzip() {
        return dzzzzip;
    }

    public void setDzzzzip(String dzzzzip) {
        this.dzzzzip = dzzzzip;
    }
}
