<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>匹配房产证</title>
</head>
<body>
<h3>匹配房产证</h3>
<form id="matchForm">
    <input type="hidden" name="proid" value="${proid!}">
    <input type="hidden" name="wiid" value="${wiid!}">
    原项目(gdproid) <input name="gdproid">
    <input type="hidden" name="ygdproid">
    <button type="submit">匹配</button>
</form>
<div id="result"></div>
<script>
    var form = document.getElementById("matchForm");
    function show(text) { document.getElementById("result").textContent = text; }
    function match() {
        fetch("/server/matchFwtdz/matchData?" + new URLSearchParams(new FormData(form)))
            .then(function (r) { return r.text(); }).then(show);
    }
    form.onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/matchFwtdz/hasMatchtdz?" + new URLSearchParams(new FormData(form)))
            .then(function (r) { return r.json(); })
            .then(function (m) {
                form.ygdproid.value = m.ygdproid || "";
                if (m.msg === "" || (m.isMatch && m.ygdproid && confirm(m.msg))) { match(); } else { show(m.msg); }
            });
    };
</script>
</body>
</html>
