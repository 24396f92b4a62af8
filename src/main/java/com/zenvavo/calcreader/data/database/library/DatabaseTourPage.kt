/*
 * Room entity for tour_page rows; fileName must be supplied, and an id of 0 lets Room generate
 * one.
 */
package com.zenvavo.calcreader.data.database.library

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tour_page")
data class DatabaseTourPage(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,
    var position: Int = 0,
    var fileName: String
)
