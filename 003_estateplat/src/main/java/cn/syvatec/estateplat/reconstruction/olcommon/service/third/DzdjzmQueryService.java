package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;

/**
 * The electronic registration certificates (电子登记证明) of an application (slbh).
 */
public interface DzdjzmQueryService {

    /** The certificate of the application (slbh) as a PDF to download. */
    ResponseEntity<byte[]> dzdjzmXz(HashMap paramMap);

    /** The certificate of the application (slbh) written to the response as a PDF to view. */
    void getDzdjzmOutPutStream(HashMap paramMap, HttpServletResponse response);
}
