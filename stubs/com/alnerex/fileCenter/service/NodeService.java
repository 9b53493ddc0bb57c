package com.alnerex.fileCenter.service;

import com.alnerex.fileCenter.ex.NodeNotFoundException;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.model.impl.File;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's file centre (com.alnerex.fileCenter.service.NodeService): the folders and files
 * of the file store, table fc_node (type 0 folder, 1 file; a work space is a folder without parent); a
 * file's content is kept in the store's folder (setting fileCenter.store.path) under the node's id.
 */
public class NodeService {

    static final int FOLDER = 0;
    static final int FILE = 1;
    private static final String NODE = "select n.node_id, n.parent_id, n.name, n.node_type, n.extension,"
            + " (select count(*) from fc_node c where c.parent_id = n.node_id) child_count from fc_node n";
    private static final RowMapper<Node> NODE_ROW = (rs, i) -> {
        Node node;
        if (rs.getInt("node_type") == FILE) {
            node = new File();
            ((File) node).setExtension(rs.getString("extension"));
        } else {
            node = rs.getObject("parent_id") == null ? new Space() : new Node();
        }
        node.setId(rs.getInt("node_id"));
        node.setName(rs.getString("name"));
        node.setType(rs.getInt("node_type"));
        node.setChildCount(rs.getInt("child_count"));
        return node;
    };

    private final NamedParameterJdbcTemplate jdbc;
    private final Path store;

    public NodeService(NamedParameterJdbcTemplate jdbc, String storePath) {
        this.jdbc = jdbc;
        this.store = Paths.get(storePath);
    }

    public Space getWorkSpace(String name) {
        return getWorkSpace(name, false);
    }

    public Space getWorkSpace(String name, boolean create) {
        List<Node> found = nodes(" where n.parent_id is null and n.name = :name order by n.node_id",
                new MapSqlParameterSource("name", name));
        if (found.isEmpty() && !create) {
            throw new NodeNotFoundException("no work space " + name);
        }
        return (Space) (found.isEmpty() ? getNode(insert(null, name, FOLDER, null)) : found.get(0));
    }

    public Node getNode(Integer id) {
        List<Node> found = nodes(" where n.node_id = :id", new MapSqlParameterSource("id", id));
        if (found.isEmpty()) {
            throw new NodeNotFoundException("no node " + id);
        }
        return found.get(0);
    }

    public Node getNode(Integer parentId, String name) {
        return getNode(parentId, name, false);
    }

    /** The child of a folder by name; with create, a missing one is made as a folder. */
    public Node getNode(Integer parentId, String name, boolean create) {
        List<Node> found = nodes(" where n.parent_id = :parent and n.name = :name order by n.node_id",
                new MapSqlParameterSource("parent", parentId).addValue("name", name));
        if (!found.isEmpty()) {
            return found.get(0);
        }
        if (!create) {
            throw new NodeNotFoundException("no node " + name + " in " + parentId);
        }
        getNode(parentId);
        return getNode(insert(parentId, name, FOLDER, null));
    }

    public List<Node> getChildNodes(Integer parentId) {
        return nodes(" where n.parent_id = :parent order by n.node_id", new MapSqlParameterSource("parent", parentId));
    }

    /** Every node below a folder, at any depth. */
    public List<Node> getAllChildNodes(Integer parentId) {
        List<Node> all = new ArrayList<>();
        for (Node child : getChildNodes(parentId)) {
            all.add(child);
            all.addAll(getAllChildNodes(child.getId()));
        }
        return all;
    }

    /** Removes a node, what is below it and their contents. */
    public void remove(Integer id) {
        for (Node child : getChildNodes(id)) {
            remove(child.getId());
        }
        jdbc.update("delete from fc_node where node_id = :id", new MapSqlParameterSource("id", id));
        try {
            Files.deleteIfExists(content(id));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    Integer insert(Integer parentId, String name, int type, String description) {
        int dot = name.lastIndexOf('.');
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update("insert into fc_node (parent_id, name, node_type, extension, description, create_time)"
                        + " values (:parent, :name, :type, :extension, :description, current_timestamp)",
                new MapSqlParameterSource("parent", parentId).addValue("name", name).addValue("type", type)
                        .addValue("extension", type == FILE && dot >= 0 ? name.substring(dot + 1) : null)
                        .addValue("description", description),
                key, new String[] {"node_id"});
        return key.getKey().intValue();
    }

    public Path content(Integer id) {
        return store.resolve(String.valueOf(id));
    }

    private List<Node> nodes(String where, MapSqlParameterSource params) {
        return jdbc.query(NODE + where, params, NODE_ROW);
    }
}
