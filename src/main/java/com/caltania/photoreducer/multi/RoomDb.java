/*
 * Room schema for the saved-uri list: one entity table, a DAO that reads rows newest first and
 * deletes rows by uri text, and a version-1 database class that CompressedPhotosFragment builds
 * under the name "uris-db".
 */
package com.caltania.photoreducer.multi;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.Insert;
import androidx.room.PrimaryKey;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import java.util.List;

/**
 * The "uris-db" database: one row per saved compressed photo, holding its uri as text.
 */
public final class RoomDb {

    @Entity
    public static class PhotoEntity {
        /**
         * With autoGenerate, an id of 0 on insert lets Room assign the next id, so ids grow with
         * each insert and getAll's ORDER BY id DESC lists the newest first.
         */
        @PrimaryKey(autoGenerate = true)
        public int id;
        public String uri;

        public PhotoEntity(int id, String uri) {
            this.id = id;
            this.uri = uri;
        }
    }

    @Dao
    public interface PhotoDao {
        @Insert
        void insert(PhotoEntity photo);

        @Query("SELECT * FROM PhotoEntity ORDER BY id DESC")
        List<PhotoEntity> getAll();

        /**
         * Removes every row whose stored text equals the given uri exactly, so duplicate rows all
         * go together.
         */
        @Query("DELETE FROM PhotoEntity WHERE uri = :uri")
        void deleteByUri(String uri);
    }

    /**
     * No schema file is exported, and version 1 has no migrations.
     */
    @Database(entities = {PhotoEntity.class}, version = 1, exportSchema = false)
    public abstract static class AppDatabase extends RoomDatabase {
        public abstract PhotoDao photoDao();
    }
}
