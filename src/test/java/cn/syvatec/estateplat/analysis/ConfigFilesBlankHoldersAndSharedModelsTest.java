/*
 * Checks three behaviours of the started application: a page-configuration JSON file written into
 * the classpath conf folder is read back by ReadXmlProps, the wujiangxgfccx endpoint refuses a
 * holder list whose name and ID number are blank, and dropping one interface leaves a model that
 * is still linked to another. Each test relies on deleteData running before and after it. That
 * method removes the config file and every row keyed CBS-, so leftovers from a failed run cannot
 * leak into the next one.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.core.entity.MxjkEntity;
import cn.syvatec.estateplat.core.entity.YyjkEntity;
import cn.syvatec.estateplat.core.store.MxjkStore;
import cn.syvatec.estateplat.core.store.YyjkStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 004_analysis's page configurations read from a JSON file without a leading comment, with a type that is a plain
 * word; searchFc's house rights of holders (wujiangxgfccx) asked with a blank holder; 009_core's interfaces deleted
 * while a model they share with another interface stays.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConfigFilesBlankHoldersAndSharedModelsTest {

    /**
     * Base name of the config file: ReadXmlProps is asked for it with a leading slash, and the
     * file on disk gets a .json suffix under conf/.
     */
    private static final String CONFIG = "plainConfigOfTheTest";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private YyjkStore yyjkStore;

    @Autowired
    private MxjkStore mxjkStore;

    /**
     * Running both before and after each test means a run that stops midway still leaves the next
     * run a clean start.
     */
    @BeforeEach
    @AfterEach
    void deleteData() throws Exception {
        Files.deleteIfExists(configFile());
        // Link rows go first, because the subqueries can find them only while the CBS- model and
        // interface rows still exist.
        jdbc.update("delete from hlw_ref_mxjk_yyjk where mxjk_id in (select id from hlw_mxjk where mc like 'CBS-%')"
                + " or yyjk_id in (select id from hlw_yyjk where gjz like 'CBS-%')");
        jdbc.update("delete from hlw_mxjk where mc like 'CBS-%'");
        jdbc.update("delete from hlw_yyjk where gjz like 'CBS-%'");
    }

    /**
     * The file is resolved through the context class loader so it lands in the folder the reader
     * loads from; getResource returns null when conf/ is not on the classpath, and toURI then
     * throws a NullPointerException.
     */
    private static Path configFile() throws Exception {
        return Paths.get(Thread.currentThread().getContextClassLoader().getResource("conf/").toURI()).resolve(CONFIG + ".json");
    }

    @Test
    void aConfigFileWithoutCommentIsReadAndAPlainUnknownTypeStaysUnset() throws Exception {
        // The JSON has no leading comment; the first term's type is dateField and the second's is
        // the plain word lookup.
        Files.write(configFile(), "{\"terms\": [{\"name\": \"djsj\", \"type\": \"dateField\"}, {\"name\": \"qlr\", \"type\": \"lookup\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        // The raw object is read first, so a parse failure is told apart from a mapping failure in
        // getConfig.
        assertEquals(2, ReadXmlProps.getJSONObject("/" + CONFIG).getJSONArray("terms").size());
        List<Config> terms = ReadXmlProps.getConfig("/" + CONFIG, "terms");
        assertEquals(Arrays.asList("djsj", "qlr"), Arrays.asList(terms.get(0).getName(), terms.get(1).getName()));
        assertEquals("dateField", terms.get(0).getType());
        // A type the Config mapping does not take, here lookup, comes back as null instead of the
        // given word.
        assertNull(terms.get(1).getType());
    }

    @Test
    void wujiangxgfccxRefusesABlankHolder() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Both qlr and zjh are empty strings, so the list is present but holds no usable holder.
        JSONObject answer = JSON.parseObject(rest.postForObject("/services/analysis/searchFc/wujiangxgfccx/320509",
                new HttpEntity<>("{\"qlrlist\":[{\"qlr\":\"\",\"zjh\":\"\"}]}", headers), String.class));
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("请求参数不能为空", answer.getString("message"));
    }

    @Test
    void deletingAnInterfaceKeepsTheModelThatAnotherInterfaceUses() {
        // Two interfaces will share one model; gjz CBS-1 and CBS-2 keep them apart and match the
        // cleanup pattern.
        YyjkEntity deleted = yyjkStore.saveOrUpdate(new YyjkEntity().setGjz("CBS-1").setMc("接口"));
        YyjkEntity kept = yyjkStore.saveOrUpdate(new YyjkEntity().setGjz("CBS-2").setMc("接口"));
        MxjkEntity model = mxjkStore.saveOrUpdate(new MxjkEntity().setMc("CBS-模型").setYyjks(Arrays.asList(deleted, kept)));

        // dropInBath takes a list of ids, here holding only the first interface.
        yyjkStore.dropInBath(Collections.singletonList(deleted.getId()));

        assertNull(yyjkStore.findYyjkById(deleted.getId()));
        // The model itself survives, and its link list now holds just the kept interface's id.
        MxjkEntity read = mxjkStore.findById(model.getId());
        assertNotNull(read);
        assertEquals(Collections.singletonList(kept.getId()), read.getYyjks().stream().map(YyjkEntity::getId).collect(Collectors.toList()));
    }
}
