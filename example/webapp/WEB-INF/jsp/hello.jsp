<%@ page contentType="text/html; charset=UTF-8" import="net.brinetra.keel.util.ActionUtils, net.brinetra.keel.example.HelloAction" %>
<% HelloAction hello = (HelloAction) ActionUtils.getLastAction(); %>
<html>
<head><title>Hello</title></head>
<body>
<p id="greeting"><%= hello.getGreeting() %></p>
</body>
</html>
