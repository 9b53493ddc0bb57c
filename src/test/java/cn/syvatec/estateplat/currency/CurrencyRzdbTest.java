package cn.syvatec.estateplat.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.currency.rzdb.common.RzdbCs;
import cn.syvatec.estateplat.currency.rzdb.service.impl.RzdbServiceImpl;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;

/**
 * 010_currency's people-and-ID comparison (rest/v1.0/rzdb/rlsb/{user}) through the started program: a user bound to
 * a device (pz/rzdbConfig.json) is logged in at its address, subscribed and ended again (the SDK's stand-in sends no
 * comparison); a user bound to none is refused.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrencyRzdbTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void aBoundUserIsComparedAtItsDevice() {
        ResponseEntity<String> answer = rest.getForEntity("/currency/rest/v1.0/rzdb/rlsb/window01", String.class);
        assertEquals(200, answer.getStatusCodeValue());
        assertNull(answer.getBody(), "no comparison came in the time waited");
        RzdbCs rzdbCs = RzdbServiceImpl.rzsbMap.get("window01");
        assertNotEquals(0, rzdbCs.getLoginHandle().longValue(), "logged in at the device");
        assertEquals(0, rzdbCs.getM_hAttachHandle().longValue(), "its subscription ended");

        assertEquals(500, rest.getForEntity("/currency/rest/v1.0/rzdb/rlsb/nobody", String.class).getStatusCodeValue());
    }
}
