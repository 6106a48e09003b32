<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Card</title></head>
<body>
<p id="query"><%= request.getQueryString() %></p>
</body>
</html>
