<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>KEEL Example</title></head>
<body>
<h1>KEEL Example</h1>
<ul>
  <li><a href="hello.do?name=Keel">hello.do</a></li>
  <li><a href="user/list.do">user/list.do</a></li>
  <li><a href="user/save.do">user/save.do</a> (a form)</li>
  <li><a href="trace/run.do">trace/run.do</a></li>
</ul>
</body>
</html>
