package cn.syvatec.estateplat.register.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Pageable;

/**
 * The rules of 003_estateplat's shared utilities that its jobs rest on: stored values decrypt back (and a
 * value that is no cipher is told apart), masks of personal data, the 1-based pages of its queries.
 */
class RegisterCommonUtilTest {

    @Test
    void storedValuesDecryptBackAndPlainValuesAreToldApart() {
        String cipher = AESEncrypterUtil.Encrypt("320102199001011234", "k1");
        assertEquals("320102199001011234", AESEncrypterUtil.Decrypt(cipher, "k1"));
        assertNull(AESEncrypterUtil.Decrypt(cipher, "k2"));
        assertNull(AESEncrypterUtil.Decrypt("张三", "k1"));
        assertEquals("张三", AESEncrypterUtil.DecryptNull("张三", "k1"));
        assertEquals("", AESEncrypterUtil.EncryptNull("", "k1"));
        // without SECRET_KEY the stored data is AES with AES_KEY
        assertEquals("13812345678", EncrypterUtils.decryptData(EncrypterUtils.encryptData("13812345678")));
    }

    @Test
    void personalDataIsMasked() {
        assertEquals("张**", DesensitizedUtils.chineseName("张三丰"));
        assertEquals("320***********1234", DesensitizedUtils.idCardNum("320102199001011234"));
        assertEquals("138****5678", DesensitizedUtils.mobilePhone("13812345678"));
        assertNull(DesensitizedUtils.mobilePhone(null));
    }

    @Test
    void queriesPageFromOneAndJsonIsRecognised() {
        Map<String, Object> query = new HashMap<>();
        query.put("page", "2");
        query.put("size", "5");
        Pageable pageable = PublicUtil.getPageable(query);
        assertEquals(1, pageable.getPageNumber());
        assertEquals(5, pageable.getPageSize());
        assertEquals(0, PublicUtil.getPageable(new HashMap<>()).getPageNumber());
        assertTrue(PublicUtil.isJson("{\"head\":{}}"));
        assertFalse(PublicUtil.isJson("[1]"));
        assertTrue(PublicUtil.isJsonArray("[1]"));
        assertEquals("不动产", PublicUtil.unescape("%u4E0D%u52A8%u4EA7"));
    }
}
