package cn.syvatec.estateplat.server.utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取配置文件: the part's XML settings on the class path (conf/server/*.xml).
 */
public class ReadXmlProps {

    /** The police query service's session (PoliceQueryService.checkQueryData), shared by every query. */
    private static volatile String referenceId;

    private ReadXmlProps() {
    }

    public static String getreferenceId() {
        return referenceId;
    }

    public static void setreferenceId(String id) {
        referenceId = id;
    }

    /**
     * The application kinds of the projects that a workflow of the application kind sqlxdm posts to the archive, from
     * conf/server/postSqlx.xml (sqlx elements with the attributes dm and xmsqlx, the latter comma-separated); empty
     * for a kind not listed.
     */
    public static List<String> getPostSqlx(String sqlxdm) {
        List<String> list = new ArrayList<>();
        try (InputStream in = ReadXmlProps.class.getClassLoader().getResourceAsStream("conf/server/postSqlx.xml")) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("sqlx");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element sqlx = (Element) nodes.item(i);
                if (StringUtils.equals(sqlx.getAttribute("dm"), sqlxdm)) {
                    for (String xmsqlx : StringUtils.split(sqlx.getAttribute("xmsqlx"), ",")) {
                        list.add(xmsqlx.trim());
                    }
                }
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(ReadXmlProps.class).error("conf/server/postSqlx.xml", e);
        }
        return list;
    }
}
