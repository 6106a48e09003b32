package net.brinetra.keel.interceptor.helper;

import java.io.IOException;

import com.caucho.burlap.io.AbstractBurlapOutput;
import com.caucho.burlap.io.Serializer;

/**
 * @name FixedSqlDateSerializer
 * @description Serializes java.sql.Date, Time and Timestamp as plain Burlap dates (UTC time).
 */
public class FixedSqlDateSerializer extends Serializer {
    public void writeObject(Object obj, AbstractBurlapOutput out) throws IOException {
        if (obj == null)
            out.writeNull();
        else
            out.writeUTCDate(((java.util.Date) obj).getTime());
    }
}
