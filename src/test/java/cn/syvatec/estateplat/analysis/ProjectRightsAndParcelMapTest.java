/*
 * Calls two analysis beans directly, fetching them from the context of the servlet registered as
 * analysisServlet instead of autowiring them. insertData first clears any A4M- rows left by an
 * earlier run, then adds rights of two projects on one unit and a parcel map stored as three
 * bytes; deleteData removes them after each test. The parcel-map test writes into a JUnit
 * temporary folder, so the file listing it checks holds only what getPic wrote.
 */
package cn.syvatec.estateplat.analysis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.syvatec.estateplat.analysis.dao.QllxVoDao;
import cn.syvatec.estateplat.analysis.service.Daimaguiservice;
import cn.syvatec.estateplat.boot.EstateplatApplication;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 004_analysis's look-ups through the beans of its context: the rights of a project (QllxVoDao.getQllxVo) over the
 * house rights, mortgages, seizures, notices and objections; the parcel map of a parcel number written to a folder
 * (Daimaguiservice.getPic), and the folder left as it was when the parcel has no map.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProjectRightsAndParcelMapTest {

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * The qualifier picks the analysis servlet's registration; its servlet's own context holds the
     * beans under test.
     */
    @Autowired
    @Qualifier("analysisServlet")
    private ServletRegistrationBean<DispatcherServlet> analysisServlet;

    /**
     * A fresh empty folder for each test, removed by JUnit afterwards.
     */
    @TempDir
    Path folder;

    @BeforeEach
    void insertData() {
        // Clearing first means rows left by an aborted run cannot add to the results.
        deleteData();
        jdbc.update("insert into bdc_fdcq (qlid, proid, bdcdyid, qllx, qszt) values ('A4M-F1', 'A4M-P1', 'A4M-DY1', '4', 1)");
        jdbc.update("insert into bdc_dyaq (qlid, proid, bdcdyid, qllx, qszt) values ('A4M-D1', 'A4M-P1', 'A4M-DY1', '18', 1)");
        // This seizure belongs to A4M-P2 on the same unit, so it must not show up among A4M-P1's
        // rights.
        jdbc.update("insert into bdc_cf (qlid, proid, bdcdyid, qllx, qszt) values ('A4M-C1', 'A4M-P2', 'A4M-DY1', '21', 1)");
        // The byte array is bound as one parameter, the content of the map column.
        jdbc.update("insert into djsj_zd_zdt (djh, zdt) values ('A4M-DJH1', ?)", (Object) new byte[]{1, 2, 3});
    }

    @AfterEach
    void deleteData() {
        jdbc.update("delete from bdc_fdcq where qlid like 'A4M-%'");
        jdbc.update("delete from bdc_dyaq where qlid like 'A4M-%'");
        jdbc.update("delete from bdc_cf where qlid like 'A4M-%'");
        jdbc.update("delete from djsj_zd_zdt where djh like 'A4M-%'");
    }

    @Test
    void theRightsOfAProjectAreItsOwnAcrossTheRightTables() {
        // Rows from several right tables come back as maps, and each one must carry the requested
        // proid.
        List<Map<String, Object>> rights = bean(QllxVoDao.class).getQllxVo(params("proid", "A4M-P1"));
        TreeSet<String> qlids = new TreeSet<>();
        for (Map<String, Object> right : rights) {
            assertEquals("A4M-P1", right.get("proid"));
            qlids.add(String.valueOf(right.get("qlid")));
        }
        // The sorted ids are the mortgage and the house right of A4M-P1, without A4M-P2's seizure.
        assertEquals("[A4M-D1, A4M-F1]", qlids.toString());
    }

    @Test
    void aParcelMapIsWrittenToTheFolderAndAParcelWithoutOneLeavesNoFile() throws Exception {
        Map<String, Object> params = params("djh", "A4M-DJH1");
        // path names the target folder; getPic returns the name of the file it wrote there.
        params.put("path", folder.toString());
        String fileName = bean(Daimaguiservice.class).getPic(params);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(folder.resolve(fileName)));

        Map<String, Object> none = params("djh", "A4M-DJH9");
        none.put("path", folder.toString());
        // A parcel number with no map row makes getPic throw.
        assertThrows(RuntimeException.class, () -> bean(Daimaguiservice.class).getPic(none));
        // The folder still holds only the first file, so the failed call left no file behind, not
        // even an empty one.
        assertEquals("[" + fileName + "]", new TreeSet<>(Arrays.asList(folder.toFile().list())).toString());
    }

    private <T> T bean(Class<T> type) {
        return analysisServlet.getServlet().getWebApplicationContext().getBean(type);
    }

    private static Map<String, Object> params(String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
