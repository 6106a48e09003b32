/*
 * A DBCP BasicDataSource whose URL, username and password setters transform their input before
 * storing it: the URL through URLUtils.decode with the 8859_1 encoding name, and both credentials
 * through SecurityUtils.decodeBySelf.
 */
package net.brinetra.keel.dao;

import net.brinetra.keel.util.SecurityUtils;
import net.brinetra.keel.util.URLUtils;

import org.apache.commons.dbcp.BasicDataSource;

public class SpecialDataSource extends BasicDataSource {
    @Override
    public void setUrl(String url) {
        super.setUrl(URLUtils.decode(url, "8859_1"));
    }

    @Override
    public void setUsername(String username) {
        super.setUsername(SecurityUtils.decodeBySelf(username));
    }

    @Override
    public void setPassword(String password) {
        super.setPassword(SecurityUtils.decodeBySelf(password));
    }
}
