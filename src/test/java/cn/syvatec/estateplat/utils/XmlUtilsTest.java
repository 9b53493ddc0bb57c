/*
 * Writes a DataToPrintXml holding one XmlData to XML through XmlUtils and checks its shape, then
 * reads an upper-case document into a small JAXB class.
 */
package cn.syvatec.estateplat.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;

import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.jupiter.api.Test;

/** The print data source as the print templates read it, and an XML file read back (case-insensitively). */
class XmlUtilsTest {

    /**
     * Bound as folders, while the document read at the end names FOLDERS and NAME, so that read
     * passes only if fromXml with false ignores case.
     */
    @XmlRootElement(name = "folders")
    public static class Folders {
        public String name;
    }

    @Test
    void printDataIsWrittenAsXmlAndReadBack() {
        XmlData value = new XmlData();
        value.setName("dbrq_year");
        value.setType("String");
        value.setValue("2020");
        DataToPrintXml print = new DataToPrintXml();
        print.setData(Collections.singletonList(value));
        String xml = new XmlUtils(DataToPrintXml.class).entityToXml(print, "UTF-8");
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\""), xml);
        // Name and type must come out as attributes of data, and the value as its text.
        assertTrue(xml.contains("<data name=\"dbrq_year\" type=\"String\">2020</data>"), xml);

        Folders folders = (Folders) new XmlUtils(Folders.class).fromXml("<FOLDERS><NAME>a</NAME></FOLDERS>", false);
        assertEquals("a", folders.name);
    }
}
