package com.alnerex.fileCenter.service;

import com.alnerex.fileCenter.model.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's file centre (com.alnerex.fileCenter.service.FileService): puts files into a
 * folder of the file store ({@link NodeService}) and gives their content back by node id. The store keeps
 * no versions, so the platform's last upload flag changes nothing here.
 */
public class FileService {

    private final NamedParameterJdbcTemplate jdbc;
    private final NodeService nodes;

    public FileService(NamedParameterJdbcTemplate jdbc, NodeService nodes) {
        this.jdbc = jdbc;
        this.nodes = nodes;
    }

    public Node uploadFile(java.io.File file, Integer parentId, String name) throws IOException {
        return uploadFile(file, parentId, name, null, false, false);
    }

    public Node uploadFile(java.io.File file, Integer parentId, String name, String description, boolean overwrite,
                           boolean versioned) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return uploadFile(in, parentId, name, description, overwrite, versioned);
        }
    }

    public Node uploadFile(InputStream in, Integer parentId, String name) throws IOException {
        return uploadFile(in, parentId, name, null, false, false);
    }

    /** Saves the content as a file of the folder; with overwrite, a file of the same name there is replaced. */
    public Node uploadFile(InputStream in, Integer parentId, String name, String description, boolean overwrite,
                           boolean versioned) throws IOException {
        nodes.getNode(parentId);
        List<Integer> same = overwrite ? jdbc.queryForList("select node_id from fc_node where parent_id = :parent"
                        + " and name = :name and node_type = :type order by node_id",
                new MapSqlParameterSource("parent", parentId).addValue("name", name).addValue("type", NodeService.FILE),
                Integer.class) : List.of();
        Integer id = same.isEmpty() ? nodes.insert(parentId, name, NodeService.FILE, description) : same.get(0);
        Path content = nodes.content(id);
        try {
            Files.createDirectories(content.getParent());
            Files.copy(in, content, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            if (same.isEmpty()) {
                nodes.remove(id);
            }
            throw e;
        }
        return nodes.getNode(id);
    }

    /** Writes a file's content to the path; NodeNotFoundException for an unknown id. */
    public void downloadToFile(Integer id, String path) throws IOException {
        nodes.getNode(id);
        Path target = Paths.get(path).toAbsolutePath();
        Files.createDirectories(target.getParent());
        Files.copy(nodes.content(id), target, StandardCopyOption.REPLACE_EXISTING);
    }
}
