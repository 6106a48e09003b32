/*
 * Builds two data sources that differ only in password against the same named in-memory H2
 * database. The first creates, fills and reads a table; the second must be refused.
 * DB_CLOSE_DELAY=-1 keeps the database alive after its last connection closes. In H2 the
 * connection that first opens a database sets the credentials that later ones must match.
 */
package net.brinetra.keel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/**
 * SpecialDataSource takes a URL-encoded url and opens connections to an in-memory H2 database.
 */
public class SpecialDataSourceTest
{
    private static SpecialDataSource dataSource(String password) throws Exception
    {
        SpecialDataSource ds = new SpecialDataSource();
        ds.setDriverClassName("org.h2.Driver");
        // URL encoding turns characters such as ';' and '=' into % escapes. The working first
        // connection shows that the data source decodes the url before the driver sees it.
        ds.setUrl(URLEncoder.encode("jdbc:h2:mem:keel_sds;DB_CLOSE_DELAY=-1", "8859_1"));
        ds.setUsername("sa");
        ds.setPassword(password);
        return ds;
    }

    @Test
    public void connectsWithEncodedUrlAndRefusesWrongPassword() throws Exception
    {
        SpecialDataSource ds = dataSource("secret");
        Connection con = ds.getConnection();
        con.createStatement().execute("create table item(id int, name varchar(20))");
        PreparedStatement insert = con.prepareStatement("insert into item values(?, ?)");
        insert.setInt(1, 1);
        insert.setString(2, "keel");
        // executeUpdate returns the number of rows inserted, here one.
        assertEquals(1, insert.executeUpdate());
        ResultSet rs = con.createStatement().executeQuery("select name from item where id = 1");
        assertTrue(rs.next());
        assertEquals("keel", rs.getString(1));
        con.close();

        SpecialDataSource wrong = dataSource("wrong");
        try {
            wrong.getConnection();
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Wrong user name or password"));
        } finally {
            // Closing both in finally also runs when fail() throws.
            wrong.close();
            ds.close();
        }
    }
}
