<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>档案推送</title>
</head>
<body>
<h3>档案推送</h3>
<form id="cxForm">
    受理编号 <input name="hhSearch">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
    <button type="button" id="post">推送选中项目</button>
</form>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var cxForm = document.getElementById("cxForm"), splitStr = "${splitStr!}";
    function list() {
        fetch("/server/queryPostPDFtoJy/getPostPDFtoJyPagesJson?" + new URLSearchParams(new FormData(cxForm)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th></th><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td><input type=\"checkbox\" value=\"" + row.PROID + "\"></td><td>"
                        + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    }
    document.getElementById("post").onclick = function () {
        var proids = Array.prototype.map.call(document.querySelectorAll("#rows input:checked"), function (c) { return c.value; });
        fetch("/server/queryPostPDFtoJy/postPDFtoJyArchive?proids=" + encodeURIComponent(proids.join(",")), {method: "POST"}).then(list);
    };
    cxForm.onsubmit = function (e) { e.preventDefault(); list(); };
    list();
</script>
</body>
</html>
