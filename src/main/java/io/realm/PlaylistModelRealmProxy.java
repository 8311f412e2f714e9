/*
 * Maps PlaylistModel objects onto rows of the stored table class_PlaylistModel, which has eleven
 * columns with id as its String primary key. validateTable checks an existing table against the
 * expected layout and returns a ColumnInfo of column indexes, while createExpectedObjectSchemaInfo
 * describes that same layout to the schema builder. copyOrUpdate, copy and copyValues move an
 * unmanaged object's field values into a stored row, and the caller's cache map ensures each
 * source object yields one row per operation. Each proxy instance reads and writes its row through
 * proxyState, using the indexes in columnInfo that q_ fills from the shared context object.
 * equals, hashCode and toString work from the row's location and values, not from Java object
 * identity.
 */
package io.realm;

import com.dorralix.realdarbuka.models.PlaylistModel;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every accessor dereferences proxyState and columnInfo, so both must be set by q_ before any
 * getter, setter, equals, hashCode or toString runs on an instance; otherwise the call fails with
 * a NullPointerException.
 */
public class PlaylistModelRealmProxy extends PlaylistModel
    implements io.realm.internal.k, h {

    /**
     * Holds one column index per stored field so accessors can address columns by number instead
     * of looking names up on each call.
     */
    static final class ColumnInfo extends io.realm.internal.c_2 {
        /**
         * These eleven index fields follow the same order as FIELD_NAMES and the schema builder.
         * Any field a constructor or the copy routine leaves unset stays at 0, which is the first
         * column's index.
         */
        long idIndex;
        long fileTypeIndex;
        long pathIndex;
        long titleIndex;
        long thumbnailIndex;
        long fileNameIndex;
        long descriptionIndex;
        long favoriteIndex;
        long dateIndex;
        long durationIndex;
        long midiJsonIndex;

        /**
         * Resolves each index from the live table by field name, passing the type that
         * validateTable also requires for that name.
         */
        ColumnInfo(SharedRealm realm, Table table) {
            // The count passed to super must match the number of index fields resolved below;
            // adding or removing a stored field means changing this value, the assignments, the
            // copy routine, FIELD_NAMES, the schema builder and the counts in validateTable
            // together.
            super(11);
            this.idIndex = a(table, "id", RealmFieldType.STRING);
            this.fileTypeIndex = a(table, "fileType", RealmFieldType.INTEGER);
            this.pathIndex = a(table, "path", RealmFieldType.STRING);
            this.titleIndex = a(table, "title", RealmFieldType.STRING);
            this.thumbnailIndex = a(table, "thumbnail", RealmFieldType.STRING);
            this.fileNameIndex = a(table, "fileName", RealmFieldType.STRING);
            this.descriptionIndex = a(table, "description", RealmFieldType.STRING);
            this.favoriteIndex = a(table, "favorite", RealmFieldType.BOOLEAN);
            this.dateIndex = a(table, "date", RealmFieldType.INTEGER);
            this.durationIndex = a(table, "duration", RealmFieldType.INTEGER);
            this.midiJsonIndex = a(table, "midiJson", RealmFieldType.STRING);
        }

        /**
         * Copy constructor. It hands the source and the mutable flag to super, then runs the
         * field-by-field copy so the new instance starts with the same eleven indexes.
         */
        ColumnInfo(io.realm.internal.c_2 src, boolean mutable) {
            super(src, mutable);
            a(src, this);
        }

        @Override
        protected final io.realm.internal.c_2 a(boolean mutable) {
            return new ColumnInfo(this, mutable);
        }

        @Override
        protected final void a(io.realm.internal.c_2 src, io.realm.internal.c_2 dst) {
            ColumnInfo source = (ColumnInfo) src;
            ColumnInfo target = (ColumnInfo) dst;
            target.idIndex = source.idIndex;
            target.fileTypeIndex = source.fileTypeIndex;
            target.pathIndex = source.pathIndex;
            target.titleIndex = source.titleIndex;
            target.thumbnailIndex = source.thumbnailIndex;
            target.fileNameIndex = source.fileNameIndex;
            target.descriptionIndex = source.descriptionIndex;
            target.favoriteIndex = source.favoriteIndex;
            target.dateIndex = source.dateIndex;
            target.durationIndex = source.durationIndex;
            target.midiJsonIndex = source.midiJsonIndex;
        }
    }

    /**
     * Unmodifiable list of the eleven stored field names, in the same order as the ColumnInfo
     * fields and the schema builder calls.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Static initializers run in textual order, so this schema is built before the static block
     * below fills FIELD_NAMES. createExpectedObjectSchemaInfo does not read FIELD_NAMES, and it
     * must not start to, or it would see null.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both instance fields stay null until q_ assigns them from the shared context.
     */
    private ColumnInfo columnInfo;
    private i<PlaylistModel> proxyState;

    static {
        List arrayList = new ArrayList();
        arrayList.add("id");
        arrayList.add("fileType");
        arrayList.add("path");
        arrayList.add("title");
        arrayList.add("thumbnail");
        arrayList.add("fileName");
        arrayList.add("description");
        arrayList.add("favorite");
        arrayList.add("date");
        arrayList.add("duration");
        arrayList.add("midiJson");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    PlaylistModelRealmProxy() {
        this.proxyState.e();
    }

    /**
     * Overwrites every non-key field of an existing stored row with the values from newObject and
     * returns that same row object. id is skipped because the row was found by that key, and its
     * setter refuses changes. The realm and cache parameters are not read here.
     */
    static PlaylistModel copyValues(j realm, PlaylistModel realmObject, PlaylistModel newObject, Map<o, io.realm.internal.k> cache) {
        h target = (h) realmObject;
        h source = (h) newObject;
        target.a(source.l());
        target.g(source.m());
        target.h(source.n());
        target.i(source.o());
        target.j(source.p());
        target.k(source.q());
        target.b(source.r());
        target.c(source.s());
        target.d(source.t());
        target.l(source.u());
        return realmObject;
    }

    /**
     * Returns a stored object holding the values of object. If update is true and a row with the
     * same id already exists, that row is overwritten; otherwise a new row is created through
     * copy. Results are recorded in cache so a source met twice maps to one row.
     */
    public static PlaylistModel copyOrUpdate(j realm, PlaylistModel object, boolean update, Map<o, io.realm.internal.k> cache) {
        boolean isProxy = object instanceof io.realm.internal.k;
        if (isProxy) {
            io.realm.internal.k proxy = (io.realm.internal.k) object;
            // A managed source is accepted only if its proxy state's a() is null or its c value
            // matches this realm's c; any other value throws, since the message forbids copying
            // objects that belong to Realm instances on other threads.
            if (!(proxy.r_().a() == null || proxy.r_().a().c == realm.c)) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        // A second pass over the same proxy check: when the source already lives in a Realm whose
        // f() string equals this realm's, it is returned as is, and no copy or update happens.
        if (isProxy) {
            io.realm.internal.k proxy = (io.realm.internal.k) object;
            // already managed by a Realm at the same path: nothing to copy
            if (proxy.r_().a() != null && proxy.r_().a().f().equals(realm.f())) {
                return object;
            }
        }
        // q_ reads the column info and proxy state values from this same context object, so the
        // context has to be filled before the proxy below is built and cleared again afterwards.
        io.realm.a_2.b_2 objectContext = (io.realm.a_2.b_2) io.realm.a_2.g_3.get();
        // A cache hit means this source was already copied during the current operation, so the
        // earlier result is returned and no second row is made.
        io.realm.internal.k cachedObject = (io.realm.internal.k) cache.get(object);
        if (cachedObject != null) {
            return (PlaylistModel) cachedObject;
        }
        PlaylistModel realmObject = null;
        if (update) {
            Table table = realm.b(PlaylistModel.class);
            long pkColumnIndex = table.c();
            String primaryKey = ((h) object).k();
            // A null key is looked up through table.k and a non-null key through table.a; both
            // return -1 when no row matches. For example, id "abc" with no stored row gives -1.
            long rowIndex = primaryKey == null ? table.k(pkColumnIndex) : table.a(pkColumnIndex, primaryKey);
            if (rowIndex != -1) {
                try {
                    // The finally block calls objectContext.f even if the context setup or the
                    // proxy construction throws, so the context filled for this row does not stay
                    // behind for a later object.
                    objectContext.a(realm, table.f(rowIndex), realm.f.c(PlaylistModel.class), false, Collections.emptyList());
                    realmObject = new PlaylistModelRealmProxy();
                    // The existing row is cached before its fields are overwritten, which matches
                    // the cache-first order used in copy.
                    cache.put(object, (io.realm.internal.k) realmObject);
                } finally {
                    objectContext.f();
                }
            } else {
                // With no matching row there is nothing to update, so update is cleared and the
                // final line creates a new row through copy instead.
                update = false;
            }
        }
        return update ? copyValues(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Checks the stored class_PlaylistModel table against the expected layout and returns the
     * resolved column indexes. The first mismatch throws RealmMigrationNeededException, so at most
     * one problem is reported per call.
     */
    public static ColumnInfo validateTable(SharedRealm realm, boolean allowExtraColumns) {
        if (realm.a("class_PlaylistModel")) {
            Table table = realm.b("class_PlaylistModel");
            long columnCount = table.b();
            // Fewer than 11 columns always fails. More than 11 fails only when allowExtraColumns
            // is false; when it is true, the count is logged and checking goes on. For example, 12
            // columns with extras allowed logs "expected 11 but was 12", and the extra column is
            // then ignored by the name-based checks.
            if (columnCount != 11) {
                if (columnCount < 11) {
                    throw new RealmMigrationNeededException(realm.g(), "Field count is less than expected - expected 11 but was " + columnCount);
                } else if (!allowExtraColumns) {
                    throw new RealmMigrationNeededException(realm.g(), "Field count is more than expected - expected 11 but was " + columnCount);
                } else {
                    RealmLog.a("Field count is more than expected - expected 11 but was %1$d", Long.valueOf(columnCount));
                }
            }
            // Maps each column name to its type across all columnCount columns, extra ones
            // included, so the checks below find fields by name whatever their position.
            HashMap columnTypes = new HashMap();
            for (long index = 0; index < columnCount; index++) {
                columnTypes.put(table.b(index), table.c(index));
            }
            // Built before the per-field checks because the nullability tests and the primary-key
            // comparison need these indexes.
            ColumnInfo columnInfo = new ColumnInfo(realm, table);
            // The primary-key checks come first: the table must define a key, the key column must
            // be the column resolved for id, and id must exist as a STRING.
            if (!table.d()) {
                throw new RealmMigrationNeededException(realm.g(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
            } else if (table.c() != columnInfo.idIndex) {
                throw new RealmMigrationNeededException(realm.g(), "Primary Key annotation definition was changed, from field " + table.b(table.c()) + " to field id");
            } else if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("id") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'String' for field 'id' in existing Realm file.");
            } else if (!table.a(columnInfo.idIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
            } else if (!table.j(table.a("id"))) {
                throw new RealmMigrationNeededException(realm.g(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            } else if (!columnTypes.containsKey("fileType")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'fileType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("fileType") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'int' for field 'fileType' in existing Realm file.");
            } else if (table.a(columnInfo.fileTypeIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'fileType' does support null values in the existing Realm file. Use corresponding boxed type for field 'fileType' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("path")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'path' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("path") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'String' for field 'path' in existing Realm file.");
            } else if (!table.a(columnInfo.pathIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'path' is required. Either set @Required to field 'path' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("title")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("title") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'String' for field 'title' in existing Realm file.");
            } else if (!table.a(columnInfo.titleIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("thumbnail")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'thumbnail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("thumbnail") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'String' for field 'thumbnail' in existing Realm file.");
            } else if (!table.a(columnInfo.thumbnailIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'thumbnail' is required. Either set @Required to field 'thumbnail' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("fileName")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'fileName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("fileName") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'String' for field 'fileName' in existing Realm file.");
            } else if (!table.a(columnInfo.fileNameIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'fileName' is required. Either set @Required to field 'fileName' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("description")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("description") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'String' for field 'description' in existing Realm file.");
            } else if (!table.a(columnInfo.descriptionIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'description' is required. Either set @Required to field 'description' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("favorite")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'favorite' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("favorite") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'boolean' for field 'favorite' in existing Realm file.");
            } else if (table.a(columnInfo.favoriteIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'favorite' does support null values in the existing Realm file. Use corresponding boxed type for field 'favorite' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("date")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("date") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'long' for field 'date' in existing Realm file.");
            } else if (table.a(columnInfo.dateIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'date' does support null values in the existing Realm file. Use corresponding boxed type for field 'date' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("duration")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'duration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("duration") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'long' for field 'duration' in existing Realm file.");
            } else if (table.a(columnInfo.durationIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'duration' does support null values in the existing Realm file. Use corresponding boxed type for field 'duration' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("midiJson")) {
                throw new RealmMigrationNeededException(realm.g(), "Missing field 'midiJson' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("midiJson") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(realm.g(), "Invalid type 'String' for field 'midiJson' in existing Realm file.");
            } else if (!table.a(columnInfo.midiJsonIndex)) {
                throw new RealmMigrationNeededException(realm.g(), "Field 'midiJson' is required. Either set @Required to field 'midiJson' or migrate using RealmObjectSchema.setNullable().");
            } else {
                // Reached only when every check above has passed, so the returned indexes match a
                // table that has been fully checked.
                return columnInfo;
            }
        } else {
            // A missing table is reported as a migration problem, the same as any field mismatch.
            throw new RealmMigrationNeededException(realm.g(), "The 'PlaylistModel' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Creates a new stored row for newObject, or returns the row already created for it in this
     * operation.
     */
    public static PlaylistModel copy(j realm, PlaylistModel newObject, boolean update, Map<o, io.realm.internal.k> cache) {
        io.realm.internal.k cachedObject = (io.realm.internal.k) cache.get(newObject);
        if (cachedObject != null) {
            return (PlaylistModel) cachedObject;
        }
        // The primary key goes in when the row is created, and the remaining ten fields are set
        // afterwards through the setters below.
        PlaylistModel realmObject = realm.a(PlaylistModel.class, ((h) newObject).k(), false, Collections.emptyList());
        // Caching happens before the fields are copied, so any lookup of the same source during
        // the copy finds this row instead of creating a second one.
        cache.put(newObject, (io.realm.internal.k) realmObject);
        h source = (h) newObject;
        h target = (h) realmObject;
        target.a(source.l());
        target.g(source.m());
        target.h(source.n());
        target.i(source.o());
        target.j(source.p());
        target.k(source.q());
        target.b(source.r());
        target.c(source.s());
        target.d(source.t());
        target.l(source.u());
        return realmObject;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Describes the expected layout under the class name PlaylistModel. Only id has its first two
     * flags set to true. The last flag is true for fileType, favorite, date and duration and false
     * for every String field, which is the same split validateTable applies to nullability.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("PlaylistModel");
        builder.a("id", RealmFieldType.STRING, true, true, false);
        builder.a("fileType", RealmFieldType.INTEGER, false, false, true);
        builder.a("path", RealmFieldType.STRING, false, false, false);
        builder.a("title", RealmFieldType.STRING, false, false, false);
        builder.a("thumbnail", RealmFieldType.STRING, false, false, false);
        builder.a("fileName", RealmFieldType.STRING, false, false, false);
        builder.a("description", RealmFieldType.STRING, false, false, false);
        builder.a("favorite", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("date", RealmFieldType.INTEGER, false, false, true);
        builder.a("duration", RealmFieldType.INTEGER, false, false, true);
        builder.a("midiJson", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Must equal the name that validateTable looks up; the stored name adds the class_ prefix to
     * the schema class name.
     */
    public static String getTableName() {
        return "class_PlaylistModel";
    }

    @Override
    public void q_() {
        if (this.proxyState == null) {
            io.realm.a_2.b_2 objectContext = (io.realm.a_2.b_2) io.realm.a_2.g_3.get();
            // The cast assumes the context holds a ColumnInfo for this class; any other c_2 type
            // throws ClassCastException here.
            this.columnInfo = (ColumnInfo) objectContext.c();
            this.proxyState = new i<>(this);
            this.proxyState.a(objectContext.a());
            this.proxyState.a(objectContext.b());
            this.proxyState.a(objectContext.d());
            this.proxyState.a(objectContext.e());
        }
    }

    @Override // io.realm.internal.k
    public i<?> r_() {
        return this.proxyState;
    }

    @Override // io.realm.h
    public String k() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.idIndex);
    }

    @Override // io.realm.h
    public void f(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override // io.realm.h
    public int l() {
        this.proxyState.a().e();
        // The column stores a long, and the cast keeps only its low 32 bits. For example, a stored
        // 4294967297 is returned as 1.
        return (int) this.proxyState.b().f(this.columnInfo.fileTypeIndex);
    }

    @Override // io.realm.h
    public void a(int value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            this.proxyState.b().a(this.columnInfo.fileTypeIndex, (long) value);
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            row.b().a(this.columnInfo.fileTypeIndex, row.c(), (long) value, true);
        }
    }

    @Override // io.realm.h
    public String m() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.pathIndex);
    }

    @Override // io.realm.h
    public void g(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.pathIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.pathIndex, value);
            }
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.pathIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.pathIndex, row.c(), value, true);
            }
        }
    }

    @Override // io.realm.h
    public String n() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.titleIndex);
    }

    @Override // io.realm.h
    public void h(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.titleIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.titleIndex, value);
            }
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.titleIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.titleIndex, row.c(), value, true);
            }
        }
    }

    @Override // io.realm.h
    public String o() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.thumbnailIndex);
    }

    @Override // io.realm.h
    public void i(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.thumbnailIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.thumbnailIndex, value);
            }
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.thumbnailIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.thumbnailIndex, row.c(), value, true);
            }
        }
    }

    @Override // io.realm.h
    public String p() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.fileNameIndex);
    }

    @Override // io.realm.h
    public void j(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.fileNameIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.fileNameIndex, value);
            }
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.fileNameIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.fileNameIndex, row.c(), value, true);
            }
        }
    }

    @Override // io.realm.h
    public String q() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.descriptionIndex);
    }

    @Override // io.realm.h
    public void k(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.descriptionIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.descriptionIndex, value);
            }
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.descriptionIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.descriptionIndex, row.c(), value, true);
            }
        }
    }

    @Override // io.realm.h
    public String u() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.midiJsonIndex);
    }

    @Override // io.realm.h
    public void l(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.midiJsonIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.midiJsonIndex, value);
            }
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            if (value == null) {
                row.b().a(this.columnInfo.midiJsonIndex, row.c(), true);
            } else {
                row.b().a(this.columnInfo.midiJsonIndex, row.c(), value, true);
            }
        }
    }

    @Override // io.realm.h
    public boolean r() {
        this.proxyState.a().e();
        return this.proxyState.b().g(this.columnInfo.favoriteIndex);
    }

    @Override // io.realm.h
    public void b(boolean value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            this.proxyState.b().a(this.columnInfo.favoriteIndex, value);
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            row.b().a(this.columnInfo.favoriteIndex, row.c(), value, true);
        }
    }

    @Override // io.realm.h
    public long s() {
        this.proxyState.a().e();
        return this.proxyState.b().f(this.columnInfo.dateIndex);
    }

    @Override // io.realm.h
    public void c(long value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            this.proxyState.b().a(this.columnInfo.dateIndex, value);
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            row.b().a(this.columnInfo.dateIndex, row.c(), value, true);
        }
    }

    @Override // io.realm.h
    public long t() {
        this.proxyState.a().e();
        return this.proxyState.b().f(this.columnInfo.durationIndex);
    }

    @Override // io.realm.h
    public void d(long value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            this.proxyState.b().a(this.columnInfo.durationIndex, value);
        } else if (this.proxyState.c()) {
            io.realm.internal.m row = this.proxyState.b();
            row.b().a(this.columnInfo.durationIndex, row.c(), value, true);
        }
    }

    /**
     * Two proxies are equal when they share the realm path, the table name and the row index, even
     * if they are different Java objects. Objects of any other class are never equal, including a
     * plain PlaylistModel with the same values.
     */
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaylistModelRealmProxy playlistModelRealmProxy = (PlaylistModelRealmProxy) obj;
        String realmPath = this.proxyState.a().f();
        String otherRealmPath = playlistModelRealmProxy.proxyState.a().f();
        // A null path on both sides counts as a match; a null path on only one side does not.
        if (realmPath == null ? otherRealmPath != null : !realmPath.equals(otherRealmPath)) {
            return false;
        }
        String tableName = this.proxyState.b().b().i();
        String otherTableName = playlistModelRealmProxy.proxyState.b().b().i();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        // Row indexes are compared last, once the path and table are known to match, because an
        // index only has meaning within a single table.
        if (this.proxyState.b().c() != playlistModelRealmProxy.proxyState.b().c()) {
            z = false;
        }
        return z;
    }

    /**
     * Built from the same path, table name and row index that equals compares, so equal proxies
     * get equal hashes. For example, a null path, a null table name and row 5 give 527, then
     * 16337, and finally 5 + 16337 × 31 = 506452.
     */
    public int hashCode() {
        int tableNameHash = 0;
        String realmPath = this.proxyState.a().f();
        String tableName = this.proxyState.b().b().i();
        long rowIndex = this.proxyState.b().c();
        int hashCode = (realmPath != null ? realmPath.hashCode() : 0) + 527;
        int result = 31 * hashCode;
        if (tableName != null) {
            tableNameHash = tableName.hashCode();
        }
        // Folding the high 32 bits into the low ones keeps row indexes above the int range from
        // hashing only on their low bits.
        return ((int) (rowIndex ^ (rowIndex >>> 32))) + ((tableNameHash + result) * 31);
    }

    public String toString() {
        // For an object that fails p.b, the method returns early, so no getter is called and no
        // read fails.
        if (!p.b(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder();
        // The output has the form PlaylistModel = proxy[{id:…},{fileType:…},…,{midiJson:…}], with
        // the fields in FIELD_NAMES order.
        sb.append("PlaylistModel = proxy[");
        sb.append("{id:");
        // "null" is the text printed for a null String field. The same variable is later reused
        // for midiJson, since it still holds "null" at that point.
        String str = "null";
        sb.append(k() != null ? k() : str);
        sb.append("}");
        sb.append(",");
        sb.append("{fileType:");
        sb.append(l());
        sb.append("}");
        sb.append(",");
        sb.append("{path:");
        sb.append(m() != null ? m() : str);
        sb.append("}");
        sb.append(",");
        sb.append("{title:");
        sb.append(n() != null ? n() : str);
        sb.append("}");
        sb.append(",");
        sb.append("{thumbnail:");
        sb.append(o() != null ? o() : str);
        sb.append("}");
        sb.append(",");
        sb.append("{fileName:");
        sb.append(p() != null ? p() : str);
        sb.append("}");
        sb.append(",");
        sb.append("{description:");
        sb.append(q() != null ? q() : str);
        sb.append("}");
        sb.append(",");
        sb.append("{favorite:");
        sb.append(r());
        sb.append("}");
        sb.append(",");
        sb.append("{date:");
        sb.append(s());
        sb.append("}");
        sb.append(",");
        sb.append("{duration:");
        sb.append(t());
        sb.append("}");
        sb.append(",");
        sb.append("{midiJson:");
        // Each String getter is called twice, once for the null test and once for the value, so it
        // reads the row twice.
        if (u() != null) {
            str = u();
        }
        sb.append(str);
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }
}
