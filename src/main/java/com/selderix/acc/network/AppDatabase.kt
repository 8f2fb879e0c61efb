package com.selderix.acc.network

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Version 1; changing NetworkCacheEntity's columns requires raising this version.
 */
@Database(entities = [NetworkCacheEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun networkCacheDao(): NetworkCacheDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Application): AppDatabase {
            // The volatile read returns an already built instance without locking; building
            // happens under the companion's lock, once, after a second read there.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                ).build()
                INSTANCE = instance
                instance
            }
        }
    }
}
