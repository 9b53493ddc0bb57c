package cn.syvatec.estateplat.estateplat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

/**
 * An application's material uploaded with its kind (/estateplat/api/v2/applyFjModel/upload) and found under that kind in
 * the application's tree of materials (/estateplat/api/node/list), on this test's own data (ids AFU-...).
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EstateplatAttachmentUploadTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertData() {
        deleteData();
        jdbc.update("insert into gx_yy_zd_fj (dm, mc) values ('AFU-F1', '身份证明')");
        jdbc.update("insert into gx_yy_fjdm_config (id, sqlx, fjdm, xh) values ('AFU-C1', 'AFU-LX', 'AFU-F1', 1)");
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from gx_yy_fjxx where sqid like 'AFU-%'");
        jdbc.update("delete from gx_yy_fjxm where sqid like 'AFU-%'");
        jdbc.update("delete from gx_yy_zd_fj where dm like 'AFU-%'");
        jdbc.update("delete from gx_yy_fjdm_config where id like 'AFU-%'");
    }

    @Test
    void anUploadedMaterialIsFoundUnderItsKind() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource("%PDF-1.4 AFU".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return "afu.pdf";
            }
        });
        form.add("data", "{\"sqid\":\"AFU-SQ1\",\"slbh\":\"AFU-SL1\",\"fj\":{\"fileName\":\"afu.pdf\"},\"fjxm\":{\"fjlx\":\"AFU-F1\",\"clfs\":\"1\",\"clys\":\"1\"}}");
        JSONObject answer = JSON.parseObject(rest.postForObject("/estateplat/api/v2/applyFjModel/upload", new HttpEntity<>(form, headers), String.class));
        String fjid = answer.getJSONObject("data").getString("fjid");
        JSONObject files = JSON.parseObject(rest.getForObject("/estateplat/api/node/list?nid=AFU-SQ1,AFU-LX,,AFU-F1", String.class));
        assertEquals(fjid, files.getJSONArray("items").getJSONObject(0).getString("id"), files.toJSONString());
    }
}
