// Stand-in for io.realm.Realm (Realm Java). The served Realm artifact needs its native library
// and its bytecode transformer, neither of which runs in this build, so this is a small in-process
// object store with only the members the app calls: getDefaultInstance, where, insert,
// insertOrUpdate, delete(Class), executeTransactionAsync (2 and 3 arguments), close, isClosed, and
// the Transaction / OnSuccess / OnError callbacks. Nothing is written to disk.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One handle on the process-wide store. Every instance sees the same rows: a map from model class
 * to its rows in insertion order. Stored rows are copies of the objects passed in, so changing an
 * object after inserting it does not change the store.
 */
public class Realm implements Closeable {

    /** Guards TABLES; held for the whole of a transaction so transactions do not interleave. */
    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmModel>> TABLES =
            new HashMap<Class<?>, List<RealmModel>>();

    private static Handler sMainHandler;

    private volatile boolean closed;

    private Realm() {
    }

    /** A new handle on the shared store. No Realm.init or configuration is needed. */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** A query over every row of clazz. */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    /** Snapshot of the rows of clazz, in insertion order. */
    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        synchronized (LOCK) {
            List<RealmModel> table = TABLES.get(clazz);
            List<E> result = new ArrayList<E>();
            if (table != null) {
                for (RealmModel row : table) {
                    result.add((E) row);
                }
            }
            return result;
        }
    }

    /** Appends a copy of object to the rows of its class. */
    public void insert(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        RealmModel row = copyOf(object);
        synchronized (LOCK) {
            table(row.getClass()).add(row);
        }
    }

    /**
     * Stores a copy of object. If its class has a field annotated @PrimaryKey and a row with the
     * same key value exists, that row is replaced in place; otherwise the copy is appended.
     */
    public void insertOrUpdate(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        RealmModel row = copyOf(object);
        Field key = primaryKeyField(row.getClass());
        synchronized (LOCK) {
            List<RealmModel> table = table(row.getClass());
            if (key != null) {
                Object value = fieldValue(key, row);
                for (int i = 0; i < table.size(); i++) {
                    Object existing = fieldValue(key, table.get(i));
                    if (value == null ? existing == null : value.equals(existing)) {
                        table.set(i, row);
                        return;
                    }
                }
            }
            table.add(row);
        }
    }

    /** Removes every row of clazz. */
    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (LOCK) {
            TABLES.remove(clazz);
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction,
            Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Runs transaction at once on the calling thread, with all-or-nothing effect: if it throws,
     * the store is put back as it was before (rows changed in place through a reference a query
     * returned are not put back). Then onSuccess, or onError with the exception, is posted to the
     * main looper; it is skipped if the returned task was cancelled or this Realm was closed in
     * the meantime. A failure with no onError is rethrown there, as the real Realm does.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
            final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Throwable failure = null;
        synchronized (LOCK) {
            Map<Class<?>, List<RealmModel>> backup = new HashMap<Class<?>, List<RealmModel>>();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : TABLES.entrySet()) {
                backup.put(entry.getKey(), new ArrayList<RealmModel>(entry.getValue()));
            }
            Realm transactionRealm = new Realm();
            try {
                transaction.execute(transactionRealm);
            } catch (Throwable e) {
                TABLES.clear();
                TABLES.putAll(backup);
                failure = e;
            } finally {
                transactionRealm.close();
            }
        }
        final Throwable error = failure;
        final SimpleAsyncTask task = new SimpleAsyncTask();
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (task.isCancelled() || closed) {
                    return;
                }
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new RuntimeException("Async transaction failed", error);
                }
            }
        });
        return task;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closes this handle: the shared store keeps its rows, its pending callbacks are dropped. */
    @Override
    public void close() {
        closed = true;
    }

    /** A write run by executeTransactionAsync. */
    public interface Transaction {
        void execute(Realm realm);

        /** Called on the main thread after the transaction has been applied. */
        interface OnSuccess {
            void onSuccess();
        }

        /** Called on the main thread with the exception the transaction threw. */
        interface OnError {
            void onError(Throwable error);
        }
    }

    private static final class SimpleAsyncTask implements RealmAsyncTask {
        private volatile boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    private static List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<RealmModel>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    /** The field annotated @PrimaryKey in clazz or its superclasses, or null. */
    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Object fieldValue(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A field-by-field copy made through the no-argument constructor. A class without one is
     * stored as the object itself.
     */
    private static RealmModel copyOf(RealmModel source) {
        Class<?> clazz = source.getClass();
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            RealmModel copy = (RealmModel) constructor.newInstance();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class;
                    c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(copy, field.get(source));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            return source;
        }
    }
}
