// Stand-in for Realm (io.realm). Realm is served only as an Android native build, which does not
// load on the JVM; this keeps the members the app calls over an in-memory store per configuration
// name, for the life of the process. Objects are matched by their @PrimaryKey field.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm {

    private static final Map<String, Map<Class<?>, Map<Object, RealmModel>>> STORES = new HashMap<>();

    private final Map<Class<?>, Map<Object, RealmModel>> store;
    private final Set<RealmModel> touched = new LinkedHashSet<>();
    private boolean inTransaction;
    private boolean closed;

    private Realm(Map<Class<?>, Map<Object, RealmModel>> store) {
        this.store = store;
    }

    /**
     * The in-memory store keeps no files, so there is nothing to set up.
     */
    public static void init(Context context) {
    }

    /**
     * Each call returns a new Realm over the shared named store, unlike Realm, which caches one
     * reference-counted instance per thread.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Map<Class<?>, Map<Object, RealmModel>> store = STORES.get(configuration.getName());
        if (store == null) {
            store = new HashMap<>();
            STORES.put(configuration.getName(), store);
        }
        return new Realm(store);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Runs the writes; afterwards the listeners of every object written or read in it are told.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            inTransaction = true;
            // If the transaction throws, its writes stay in the store, unlike Realm, which cancels
            // the transaction and rolls them back.
            try {
                transaction.execute(this);
            } finally {
                inTransaction = false;
            }
        }
        for (RealmModel object : touched) {
            if (object instanceof RealmObject) {
                ((RealmObject) object).notifyChanged();
            }
        }
        touched.clear();
    }

    /**
     * Stores a copy of the object, or copies its values onto the stored object with the same key.
     */
    public void insertOrUpdate(RealmModel object) {
        Class<?> clazz = object.getClass();
        Object key = null;
        for (Field field : modelFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = read(field, object);
            }
        }
        // There is no check that a transaction is open, so this stub writes anyway, unlike Realm,
        // which throws IllegalStateException outside one.
        synchronized (store) {
            Map<Object, RealmModel> objects = store.get(clazz);
            if (objects == null) {
                objects = new LinkedHashMap<>();
                store.put(clazz, objects);
            }
            RealmModel stored = objects.get(key);
            if (stored == null) {
                try {
                    stored = (RealmModel) clazz.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("No public no-arg constructor: " + clazz, e);
                }
                objects.put(key, stored);
            }
            for (Field field : modelFields(clazz)) {
                write(field, stored, read(field, object));
            }
            touched(stored);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        // This only sets the flag and later calls still work, unlike Realm, whose methods throw
        // IllegalStateException on a closed instance.
        closed = true;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> objectsOf(Class<E> clazz) {
        synchronized (store) {
            Map<Object, RealmModel> objects = store.get(clazz);
            return objects == null ? new ArrayList<>() : new ArrayList<>((java.util.Collection<E>) objects.values());
        }
    }

    void touched(RealmModel object) {
        if (inTransaction) {
            touched.add(object);
        }
    }

    static List<Field> modelFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : modelFields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
