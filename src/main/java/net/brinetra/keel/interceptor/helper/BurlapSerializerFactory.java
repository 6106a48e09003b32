/*
 * Burlap serializer factory that looks up serializers and deserializers in three static
 * registries, filled once in the static block, before falling back on type checks. Class lookups
 * go through getSerializer and getDeserializer(Class). Wire type names go through
 * getDeserializer(String), which checks the name registry, unwraps a leading "[" for arrays, or
 * loads the class and defers to the Class lookup. readList, readMap and getObjectDeserializer fall
 * back on ArrayList or HashMap when a name resolves to nothing. The registries are static, so
 * every instance shares them.
 */
package net.brinetra.keel.interceptor.helper;

import com.caucho.burlap.io.AbstractBurlapInput;
import com.caucho.burlap.io.ArrayDeserializer;
import com.caucho.burlap.io.ArraySerializer;
import com.caucho.burlap.io.BasicDeserializer;
import com.caucho.burlap.io.BasicSerializer;
import com.caucho.burlap.io.BurlapProtocolException;
import com.caucho.burlap.io.BurlapRemoteObject;
import com.caucho.burlap.io.ClassDeserializer;
import com.caucho.burlap.io.ClassSerializer;
import com.caucho.burlap.io.CollectionDeserializer;
import com.caucho.burlap.io.CollectionSerializer;
import com.caucho.burlap.io.Deserializer;
import com.caucho.burlap.io.JavaDeserializer;
import com.caucho.burlap.io.JavaSerializer;
import com.caucho.burlap.io.MapDeserializer;
import com.caucho.burlap.io.MapSerializer;
import com.caucho.burlap.io.RemoteSerializer;
import com.caucho.burlap.io.Serializer;
import com.caucho.burlap.io.SerializerFactory;
import com.caucho.burlap.io.SqlDateDeserializer;
import com.caucho.burlap.io.StackTraceElementDeserializer;
import com.caucho.burlap.io.StringValueDeserializer;
import com.caucho.burlap.io.StringValueSerializer;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BurlapSerializerFactory extends SerializerFactory {
    public Serializer getSerializer(Class cl) throws BurlapProtocolException {
        // Registered types win. Otherwise order matters: a class that is both a Map and a
        // Collection gets a MapSerializer, because Map is tested first.
        Serializer serializer = (Serializer) _serializerMap.get(cl);

        if (serializer != null)
            return serializer;

        // remote objects
        if (BurlapRemoteObject.class.isAssignableFrom(cl))
            return new RemoteSerializer();

        else if (Map.class.isAssignableFrom(cl))
            return new MapSerializer();

        else if (Collection.class.isAssignableFrom(cl))
            return new CollectionSerializer();

        else if (cl.isArray())
            return new ArraySerializer();

        return getDefaultSerializer(cl);
    }

    /**
     * Returns the default serializer for a class that isn't matched directly. The
     * default strategy is to use the JavaSerializer.
     */
    public Serializer getDefaultSerializer(Class cl) {
        // Created on first use and then reused by this instance only, since the field is not
        // static.
        if (_defaultSerializer == null)
            _defaultSerializer = new JavaSerializer();

        return _defaultSerializer;
    }

    public Deserializer getDeserializer(Class cl) throws BurlapProtocolException {
        Deserializer deserializer = (Deserializer) _deserializerMap.get(cl);

        if (deserializer != null)
            return deserializer;

        // A null or plain Object type is read as a map with no fixed class.
        if (cl == null || Object.class.equals(cl))
            return new MapDeserializer(null);

        else if (Collection.class.isAssignableFrom(cl))
            return new CollectionDeserializer(cl);

        else if (Map.class.isAssignableFrom(cl))
            return new MapDeserializer(cl);

        else if (cl.isArray())
            return new ArrayDeserializer(getDeserializer(cl.getComponentType()));

        return new JavaDeserializer(cl);
    }

    public Object readList(AbstractBurlapInput in, int length, String type)
            throws BurlapProtocolException, IOException {
        // A null deserializer means the name was empty or could not be resolved, so the list is
        // read into an ArrayList.
        Deserializer deserializer = getDeserializer(type);

        if (deserializer != null)
            return deserializer.readList(in, length);
        else
            return new CollectionDeserializer(ArrayList.class).readList(in, length);
    }

    public Object readMap(AbstractBurlapInput in, String type)
            throws BurlapProtocolException, IOException {
        Deserializer deserializer = getDeserializer(type);

        if (deserializer != null)
            return deserializer.readMap(in);
        else
            return new MapDeserializer(HashMap.class).readMap(in);
    }

    public Deserializer getObjectDeserializer(String type) throws BurlapProtocolException {
        Deserializer deserializer = getDeserializer(type);

        if (deserializer != null)
            return deserializer;
        else
            return new MapDeserializer(HashMap.class);
    }

    public Deserializer getDeserializer(String type) throws BurlapProtocolException {
        // Null or empty names return null, so each caller applies its own fallback.
        if (type == null || type.equals(""))
            return null;

        Deserializer deserializer = (Deserializer) _typeMap.get(type);
        if (deserializer != null)
            return deserializer;

        // Each leading bracket adds one array level: "[[int" misses the registry, strips to the
        // registered "[int", and wraps that once.
        if (type.startsWith("[")) {
            Deserializer subDeserializer = getDeserializer(type.substring(1));

            return new ArrayDeserializer(subDeserializer);
        }

        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // The class is loaded without initialization through the context class loader; any
            // Exception, such as an unknown name, yields null.
            Class cl = Class.forName(type, false, loader);

            return getDeserializer(cl);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Registers one type under its Class in both class maps and under its name in the type map.
     * Wrappers and primitives share names, so the later primitive call overwrites the name entry,
     * for example "int".
     */
    private static void addBasic(Class cl, String typeName, int type) {
        _serializerMap.put(cl, new BasicSerializer(type));

        BasicDeserializer deserializer = new BasicDeserializer(type);
        _deserializerMap.put(cl, deserializer);
        _typeMap.put(typeName, deserializer);
    }

    /**
     * These declarations must stay above the static block: static initializers run in textual
     * order, so moving them below would leave the maps null when addBasic runs.
     */
    private static HashMap _serializerMap = new HashMap();

    private static HashMap _deserializerMap = new HashMap();

    private static HashMap _typeMap = new HashMap();

    private Serializer _defaultSerializer;

    static {
        addBasic(Boolean.class, "boolean", BasicSerializer.BOOLEAN);
        addBasic(Byte.class, "byte", BasicSerializer.BYTE);
        addBasic(Short.class, "short", BasicSerializer.SHORT);
        addBasic(Integer.class, "int", BasicSerializer.INTEGER);
        addBasic(Long.class, "long", BasicSerializer.LONG);
        addBasic(Float.class, "float", BasicSerializer.FLOAT);
        addBasic(Double.class, "double", BasicSerializer.DOUBLE);
        addBasic(Character.class, "char", BasicSerializer.CHARACTER);
        addBasic(String.class, "string", BasicSerializer.STRING);
        addBasic(Date.class, "date", BasicSerializer.DATE);

        addBasic(Boolean.TYPE, "boolean", BasicSerializer.BOOLEAN);
        addBasic(Byte.TYPE, "byte", BasicSerializer.BYTE);
        addBasic(Short.TYPE, "short", BasicSerializer.SHORT);
        addBasic(Integer.TYPE, "int", BasicSerializer.INTEGER);
        addBasic(Long.TYPE, "long", BasicSerializer.LONG);
        addBasic(Float.TYPE, "float", BasicSerializer.FLOAT);
        addBasic(Double.TYPE, "double", BasicSerializer.DOUBLE);
        addBasic(Character.TYPE, "char", BasicSerializer.CHARACTER);

        addBasic(boolean[].class, "[boolean", BasicSerializer.BOOLEAN_ARRAY);
        addBasic(byte[].class, "[byte", BasicSerializer.BYTE_ARRAY);
        addBasic(short[].class, "[short", BasicSerializer.SHORT_ARRAY);
        addBasic(int[].class, "[int", BasicSerializer.INTEGER_ARRAY);
        addBasic(long[].class, "[long", BasicSerializer.LONG_ARRAY);
        addBasic(float[].class, "[float", BasicSerializer.FLOAT_ARRAY);
        addBasic(double[].class, "[double", BasicSerializer.DOUBLE_ARRAY);
        addBasic(char[].class, "[char", BasicSerializer.CHARACTER_ARRAY);
        addBasic(String[].class, "[string", BasicSerializer.STRING_ARRAY);
        addBasic(Object[].class, "[object", BasicSerializer.OBJECT_ARRAY);

        // Class has no name entry, so a name lookup for it loads the class and then reaches this
        // deserializer.
        _serializerMap.put(Class.class, new ClassSerializer());
        _deserializerMap.put(Class.class, new ClassDeserializer());

        //
        // Big number serialization
        //

        _serializerMap.put(BigDecimal.class, new StringValueSerializer());

        try {
            _deserializerMap.put(BigDecimal.class, new StringValueDeserializer(BigDecimal.class));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //
        // SQL Date serialization
        //

        _serializerMap.put(java.sql.Date.class, new FixedSqlDateSerializer());
        _serializerMap.put(Time.class, new FixedSqlDateSerializer());
        _serializerMap.put(Timestamp.class, new FixedSqlDateSerializer());

        try {
            _deserializerMap.put(java.sql.Date.class, new SqlDateDeserializer(java.sql.Date.class));
            _deserializerMap.put(Time.class, new SqlDateDeserializer(Time.class));
            _deserializerMap.put(Timestamp.class, new SqlDateDeserializer(Timestamp.class));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // StackTraceElement is looked up by name and registered only if loading succeeds; any
            // error is ignored without a trace.
            Class stackTrace = Class.forName("java.lang.StackTraceElement");
            _deserializerMap.put(stackTrace, new StackTraceElementDeserializer());
        } catch (Throwable e) {
        }
    }
}
